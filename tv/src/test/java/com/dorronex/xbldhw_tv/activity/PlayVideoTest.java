package com.dorronex.xbldhw_tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorronex.xbldhw_tv.R;
import com.dorronex.xbldhw_tv.app.DataCenter;
import com.dorronex.xbldhw_tv.app.XBLApplication;
import com.dorronex.xbldhw_tv.view.CornerVideoTextureView;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.ConscryptMode;

import java.util.concurrent.Callable;

import stubs.server.ContentServer;
import stubs.server.TvRoutes;

/**
 * The player as the main screen opens it (set_id, info_id): a free episode plays and comes first
 * in the history, a paid one is held at the buy state for a user who is not VIP, and the play time
 * reaches statistics/duration when the player closes.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class PlayVideoTest {
    private static ContentServer server;
    private static TvRoutes routes;

    @BeforeClass
    public static void startServer() throws Exception {
        routes = new TvRoutes();
        server = ContentServer.start(routes);
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Before
    public void loggedOut() {
        XBLApplication.exitAccount();
        DataCenter.getPayGoodsList().clear();
        DataCenter.setmAllCourseBean(null);
    }

    @Test
    public void freeEpisodeFromTheMainScreenPlaysAndComesFirstInHistory() throws Exception {
        open(8, 800).pause().stop().destroy();
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        final RecyclerView rows = main.get().findViewById(R.id.vgv_handpick);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0;
            }
        });
        rows.measure(1920, 1080);
        rows.layout(0, 0, 1920, 1080);
        // the home's auto-play window opens the player on the episode it shows
        rows.getChildAt(0).findViewById(R.id.arl_video_play).performClick();
        Intent play = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), play.getComponent().getClassName());
        ActivityController<PlayVideoActivity> player = open(play);
        assertEquals("https://cdn.example/video/1_0.mp4", player.get().getLoadVideo());
        assertTrue(((CornerVideoTextureView) player.get().findViewById(R.id.video_view)).isPlaying());
        player.pause().stop().destroy();

        rows.getChildAt(0).findViewById(R.id.iv_record).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        RecyclerView grid = history.findViewById(R.id.rv_history);
        grid.measure(1920, 1080);
        grid.layout(0, 0, 1920, 1080);
        assertEquals("Songs 1", ((TextView) grid.getChildAt(0).findViewById(R.id.tv_history_title)).getText().toString());
        assertEquals("Stories 1", ((TextView) grid.getChildAt(1).findViewById(R.id.tv_history_title)).getText().toString());
        grid.getChildAt(0).performClick();
        Intent replay = shadowOf(history).getNextStartedActivity();
        assertEquals(PlayVideoActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals(100, replay.getIntExtra("info_id", 0));
        assertEquals(1, replay.getIntExtra("set_id", 0));
        main.pause().stop().destroy();
    }

    @Test
    public void paidEpisodeWaitsAtBuyUntilTheSetIsBought() throws Exception {
        final ActivityController<PlayVideoActivity> player = open(1, 101);
        final PlayVideoActivity activity = player.get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataCenter.getmAllCourseBean() != null;
            }
        });
        View buy = activity.findViewById(R.id.btn_buy);
        assertEquals(View.VISIBLE, buy.getVisibility());
        assertTrue(buy.hasFocus());
        assertNull(activity.getLoadVideo());
        assertFalse(((CornerVideoTextureView) activity.findViewById(R.id.video_view)).isPlaying());
        RecyclerView episodes = activity.findViewById(R.id.rv_video_collection);
        episodes.measure(1920, 1080);
        episodes.layout(0, 0, 1920, 1080);
        // the free episode is a trial of the set, the paid one is locked
        assertEquals(View.VISIBLE, episodes.getChildAt(0).findViewById(R.id.img_try_see).getVisibility());
        assertEquals(View.GONE, episodes.getChildAt(0).findViewById(R.id.img_video_mask).getVisibility());
        assertEquals(View.VISIBLE, episodes.getChildAt(1).findViewById(R.id.img_vip).getVisibility());
        assertEquals(View.VISIBLE, episodes.getChildAt(1).findViewById(R.id.img_video_mask).getVisibility());

        // signed out, from 我的: the buy button signs in, then one purchase screen of the set
        // opens; once it answers bought, the episode plays and the player answers 6 to its caller
        ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
        buy.performClick();
        LoginPayTest.signIn(Robolectric.buildActivity(LoginActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get());
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("com.dorronex.xbldhw_tv.activity.PreparePayActivity", pay.getComponent().getClassName());
        assertEquals(1, pay.getIntExtra("PAY_ACTIVITY_ENTER_SETID", 0));
        DataCenter.getPayGoodsList().add(1);
        shadowOf(activity).receiveResult(pay, 6, null);
        assertEquals("https://cdn.example/video/1_1.mp4", activity.getLoadVideo());
        assertEquals(View.GONE, buy.getVisibility());
        assertEquals(6, shadowOf(activity).getResultCode());
        player.pause().stop().destroy();
        settings.destroy();
    }

    @Test
    public void playTimeReachesTheServerWhenThePlayerCloses() throws Exception {
        int before = routes.durations().size();
        ActivityController<PlayVideoActivity> player = open(1, 100);
        Thread.sleep(300);
        player.pause().stop().destroy();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return routes.durations().size() > before;
            }
        });
        JsonObject report = routes.durations().get(before);
        assertEquals(1, report.get("set_id").getAsInt());
        assertEquals(1, report.getAsJsonArray("list").size());
        JsonObject monitor = report.getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(100, monitor.get("res_id").getAsInt());
        assertEquals(1000, monitor.get("all_time").getAsInt());
        int playTime = monitor.get("play_time").getAsInt();
        assertTrue("play_time " + playTime, playTime >= 300);
    }

    private static ActivityController<PlayVideoActivity> open(int setId, int infoId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayVideoActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("set_id", setId);
        intent.putExtra("info_id", infoId);
        intent.putExtra("group_id", 13);
        intent.putExtra("from_position", "daohang1_topic1_playtime");
        return open(intent);
    }

    private static ActivityController<PlayVideoActivity> open(Intent intent) throws Exception {
        final ActivityController<PlayVideoActivity> player = Robolectric.buildActivity(PlayVideoActivity.class, intent).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.get().getAlbumCollection() != null;
            }
        });
        return player;
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
