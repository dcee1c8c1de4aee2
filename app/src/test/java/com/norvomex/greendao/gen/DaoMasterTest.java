package com.norvomex.greendao.gen;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.norvomex.main.model.entity.BabyInfoEntity;
import com.norvomex.main.model.entity.RecordEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Writes as PlayVodActivity and BabyInfoActivity do, reads as ParentSettingActivity does. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoMasterTest {

    private static RecordEntity record(long programId, String name, boolean watched, long time) {
        RecordEntity r = new RecordEntity();
        r.setRecordId(programId);
        r.setImage("http://img.example/" + programId + ".png");
        r.setVideoname(name);
        r.setClassID(2);
        r.setGroupID(5);
        r.setIsWatch(watched);
        r.setWatchTime(time);
        return r;
    }

    @Test
    public void historyKeepsOneRowPerProgramNewestFirstAndBabyInfoReadsBack() {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "xbldhw.db");
        DaoMaster master = new DaoMaster(helper.getWritableDatabase());
        DaoSession writer = master.newSession();
        RecordEntityDao recordDao = writer.getRecordEntityDao();
        recordDao.insertOrReplace(record(7, "seven", true, 100));
        recordDao.insertOrReplace(record(8, "eight", true, 200));
        recordDao.insertOrReplace(record(9, "nine", false, 400));
        recordDao.insertOrReplace(record(7, "seven", true, 300));
        BabyInfoEntity baby = new BabyInfoEntity();
        baby.setId(1001L);
        baby.setName("Mimi");
        baby.setAge("3岁2个月");
        baby.setGender(1);
        writer.getBabyInfoEntityDao().insertOrReplace(baby);

        // A new session has an empty identity scope, so rows are read from the cursor.
        DaoSession reader = master.newSession();
        List<RecordEntity> list = reader.getRecordEntityDao().queryBuilder()
                .where(RecordEntityDao.Properties.IsWatch.eq(true))
                .orderDesc(RecordEntityDao.Properties.WatchTime).limit(9).build().list();
        assertEquals(2, list.size());
        assertEquals(Long.valueOf(7), list.get(0).getRecordId());
        assertEquals(300, list.get(0).getWatchTime());
        assertEquals("seven", list.get(0).getVideoname());
        assertEquals("http://img.example/7.png", list.get(0).getImage());
        assertEquals(2, list.get(0).getClassID());
        assertEquals(5, list.get(0).getGroupID());
        assertEquals(Long.valueOf(8), list.get(1).getRecordId());
        assertEquals(3, reader.getRecordEntityDao().count() + reader.getProgramEntityDao().count());

        BabyInfoEntity read = reader.getBabyInfoEntityDao().load(1001L);
        assertEquals("Mimi", read.getName());
        assertEquals("3岁2个月", read.getAge());
        assertEquals(1, read.getGender());
        helper.close();
    }
}
