package com.norvomex.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorronex.xbldhwtv.R;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.norvomex.greendao.gen.ProgramEntityDao;
import com.norvomex.greendao.gen.RecordEntityDao;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.database.DBHelper;
import com.norvomex.main.util.JavaUtil;
import com.norvomex.main.view.TvRecyclerView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import stubs.server.AppRoutes;
import stubs.server.ContentServer;

/**
 * The player as the home screen opens it: group 21 of the stand-in catalogue holds 2101 and 2102
 * (free) and 2103 (paid); the stand-in player makes every episode SimpleExoPlayer.DURATION_MS long.
 */
// the player's layout is drawn in px for a 1920x1080 TV screen
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class PlayVodActivityTest {
    private static ContentServer server;
    private Norvomex home;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(new AppRoutes());
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /** The home screen is up and has stored the catalogue the server answered. */
    @Before
    public void openHome() throws Exception {
        // the host plays the VIP tip (tsy.mp3) for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        home = Robolectric.buildActivity(Norvomex.class).setup().get();
        ProgramEntityDao programs = DBHelper.getInstance().getSession().getProgramEntityDao();
        for (int i = 0; i < 200 && programs.queryBuilder().where(ProgramEntityDao.Properties.GroupID.eq(21)).count() < 3; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertEquals(3, programs.queryBuilder().where(ProgramEntityDao.Properties.GroupID.eq(21)).count());
    }

    /** A home item as JavaUtil.startPlayWithEnterType starts it, played past its buffering. */
    private PlayVodActivity play(int id) {
        new JavaUtil().startPlayWithEnterType(2, 21, id, "topic0_play_time");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(PlayVodActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PlayVodActivity> c = Robolectric.buildActivity(PlayVodActivity.class, intent).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return c.get();
    }

    private static String title(PlayVodActivity a) {
        return ((TextView) a.findViewById(R.id.tv_title)).getText().toString();
    }

    private static boolean inHistory(long id) {
        return DBHelper.getInstance().getSession().getRecordEntityDao().queryBuilder()
                .where(RecordEntityDao.Properties.RecordId.eq(id)).unique() != null;
    }

    private static boolean vipOverlayShown(PlayVodActivity a) {
        View openUp = a.findViewById(R.id.brn_openup);
        return openUp != null && openUp.isShown();
    }

    @Test
    public void freeEpisodePlaysToItsEndIsInHistoryAndTheNextOneFollows() {
        PlayVodActivity a = play(2101);
        assertEquals("小星星", title(a));
        assertTrue(inHistory(2101));
        assertFalse(vipOverlayShown(a));
        ShadowLooper.idleMainLooper(SimpleExoPlayer.DURATION_MS, TimeUnit.MILLISECONDS);
        assertEquals("两只老虎", title(a));
        assertTrue(inHistory(2102));
    }

    @Test
    public void paidEpisodeShowsTheVipOverlayUnlessTheUserIsVip() {
        BaseApplication.INSTANCE.setVipStatus(false);
        PlayVodActivity a = play(2103);
        assertEquals("数鸭子", title(a));
        assertTrue(vipOverlayShown(a));
        assertFalse(inHistory(2103));
        // the stopped player never reaches the end, so nothing moves on behind the overlay
        ShadowLooper.idleMainLooper(2 * SimpleExoPlayer.DURATION_MS, TimeUnit.MILLISECONDS);
        assertEquals("数鸭子", title(a));
        assertFalse(inHistory(2103));
        a.finish();

        BaseApplication.INSTANCE.setVipStatus(true);
        a = play(2103);
        assertFalse(vipOverlayShown(a));
        assertTrue(inHistory(2103));
    }

    @Test
    public void playlistMovesOnWrapsAroundAndPlaysTheChosenEpisode() {
        BaseApplication.INSTANCE.setVipStatus(false);
        PlayVodActivity a = play(2102);
        ShadowLooper.idleMainLooper(SimpleExoPlayer.DURATION_MS, TimeUnit.MILLISECONDS);
        assertEquals("数鸭子", title(a));
        assertTrue(vipOverlayShown(a));

        a.next();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("小星星", title(a));
        assertFalse(vipOverlayShown(a));

        TvRecyclerView list = (TvRecyclerView) a.findViewById(R.id.recyclerview_playvod);
        View item = list.getLayoutManager().findViewByPosition(1);
        assertNotNull(item);
        item.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("两只老虎", title(a));
    }
}
