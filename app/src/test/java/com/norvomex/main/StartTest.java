package com.norvomex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

import android.app.Dialog;
import android.content.Intent;

import com.dorronex.xbldhwtv.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.engine.ShadowNorvomex;
import stubs.server.AppRoutes;
import stubs.server.ContentServer;

/** The start: the splash opens the home screen, which shows the list the server answers. */
@Config(instrumentedPackages = "com.norvomex.main.Norvomex", shadows = ShadowNorvomex.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashOpensHomeWithTheServersList() throws Exception {
        ContentServer server = ContentServer.start(new AppRoutes());
        server.useAsProxy();
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            shadowMainLooper().idleFor(Duration.ofSeconds(6));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(Norvomex.class.getName(), next.getComponent().getClassName());
            Norvomex home = Robolectric.buildActivity(Norvomex.class, next).setup().get();
            // the bundled list (three items) shows first, until the server's answer replaces it
            for (int i = 0; i < 100 && (server.received("confignew.json").isEmpty()
                    || DataCenter.getInstance().getmRecommendInfoList().size() < 6); i++) {
                Thread.sleep(50);
                shadowMainLooper().idleFor(Duration.ofMillis(100));
            }
            assertEquals(1, server.received("confignew.json").size());
            assertEquals(6, DataCenter.getInstance().getmRecommendInfoList().size());

            // Back asks before leaving; its cancel button keeps the home screen
            home.onBackPressed();
            Dialog exit = ShadowDialog.getLatestDialog();
            exit.findViewById(R.id.tv_exit_cancel_id).performClick();
            assertFalse(exit.isShowing());
            assertFalse(home.isFinishing());
        } finally {
            server.stop();
        }
    }
}
