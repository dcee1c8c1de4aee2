package com.dorronex.xbldhw_tv.db;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dorronex.xbldhw_tv.bean.RecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The watch history as HistoryPresenter and VideoAdapterPresenter query it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordEntityDaoTest {

    private static RecordEntity record(long resId, boolean watched, long time) {
        return new RecordEntity(resId, (int) resId, 40, "video " + resId, "http://img.example/" + resId,
                watched, time);
    }

    @Test
    public void watchedRecordsComeNewestFirstWithOneRowPerKey() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "xbldhw.db");
        DaoMaster master = new DaoMaster(helper.getWritableDatabase());
        RecordEntityDao dao = master.newSession().getRecordEntityDao();
        dao.insertOrReplace(record(11, true, 100));
        dao.insertOrReplace(record(12, true, 200));
        dao.insertOrReplace(record(13, false, 400));
        dao.insertOrReplace(record(11, true, 300));

        // A new session has an empty identity scope, so rows are read from the cursor.
        List<RecordEntity> list = master.newSession().getRecordEntityDao().queryBuilder()
                .where(RecordEntityDao.Properties.IsWatch.eq(true))
                .orderDesc(RecordEntityDao.Properties.WatchTime)
                .limit(9 + 3).build().list();
        assertEquals(2, list.size());
        RecordEntity latest = list.get(0);
        assertEquals(11, latest.getResId());
        assertEquals(40, latest.getSetId());
        assertEquals("video 11", latest.getVideoName());
        assertEquals("http://img.example/11", latest.getImage());
        assertEquals(300, latest.getWatchTime());
        assertEquals(12, list.get(1).getResId());
        assertEquals(3, dao.count());
        helper.close();
    }
}
