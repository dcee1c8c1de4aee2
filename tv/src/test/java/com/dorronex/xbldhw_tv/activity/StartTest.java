package com.dorronex.xbldhw_tv.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dorronex.xbldhw_tv.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.annotation.ConscryptMode;

import java.time.Duration;

import stubs.server.ContentServer;
import stubs.server.TvRoutes;

/**
 * The start: the splash counts down 4-3-2-1 and opens the main screen, whose handpick tab fills its
 * rows from the server; moving down a tab loads that tab's group.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StartTest {
    private static ContentServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = ContentServer.start(new TvRoutes());
        server.useAsProxy();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void splashCountsDownToMainWithHandpickRows() throws Exception {
        // the host plays the splash sound (dhw_splash.mp3) for a second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        TextView count = splash.findViewById(R.id.tv_splash_count);
        for (String expected : new String[]{"4", "3", "2", "1"}) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(expected, count.getText().toString());
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        RecyclerView rows = main.get().findViewById(R.id.vgv_handpick);
        // play row, recommend row, two page rows
        waitFor(rows, 4);
        assertEquals(0, MainActivity.mPlayIndex);
        TextView firstRecommend = rows.getChildAt(1).findViewById(R.id.tv_recommend_one_title);
        assertEquals("tile 13-3", firstRecommend.getText().toString());
        // each page shows its own set's videos (sets 8 and 1)
        LoginPayTest.waitUntil(() -> pageTitle(rows, 3).equals("Songs 1"));
        assertEquals("Stories 1", pageTitle(rows, 2));
        // RIGHT goes along the recommend row, LEFT from a page's small tile reaches its big one
        View one = rows.getChildAt(1).findViewById(R.id.arl_recommend_one);
        View small = rows.getChildAt(2).findViewById(R.id.arl_recommend_index_one);
        one.requestFocus();
        small.requestFocus();
        waitFor(rows, 4);
        assertEquals(R.id.arl_recommend_two, one.focusSearch(View.FOCUS_RIGHT).getId());
        assertEquals(R.id.arl_recommend_page, small.focusSearch(View.FOCUS_LEFT).getId());

        EventBus.getDefault().post(1);
        assertEquals(1, MainActivity.mPlayIndex);
        shadowOf(Looper.getMainLooper()).idle();
        waitFor((RecyclerView) main.get().findViewById(R.id.vgv_recommend), 2);
        assertEquals("14", server.received("common/recommend").get(2).params.get("group_id"));
        main.destroy();
    }

    private static String pageTitle(RecyclerView rows, int row) throws InterruptedException {
        waitFor(rows, 4);
        return ((TextView) rows.getChildAt(row).findViewById(R.id.tv_recommend_main_title)).getText().toString();
    }

    private static void waitFor(RecyclerView grid, int rows) throws InterruptedException {
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getItemCount() < rows); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(rows, grid.getAdapter().getItemCount());
        grid.measure(1920, 1080);
        grid.layout(0, 0, 1920, 1080);
    }
}
