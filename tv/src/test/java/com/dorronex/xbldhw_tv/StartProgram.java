package com.dorronex.xbldhw_tv;

import com.dorronex.xbldhw_tv.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import stubs.run.ProgramRunner;
import stubs.server.ContentServer;
import stubs.server.TvRoutes;

/**
 * Starts program B from its launcher with the stand-in server running (README: "Start"); not one
 * of the tests (surefire runs it only when named with -Dtest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(new TvRoutes());
        server.useAsProxy();
        ProgramRunner.run(SplashActivity.class, Integer.getInteger("seconds", 15));
        server.stop();
    }
}
