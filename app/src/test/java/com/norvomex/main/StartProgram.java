package com.norvomex.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.annotation.GraphicsMode;

import stubs.engine.ShadowNorvomex;
import stubs.run.ProgramRunner;
import stubs.server.AppRoutes;
import stubs.server.ContentServer;

/**
 * Starts program A from its launcher with the stand-in server running and the engine stand-in in
 * place (README: "Start"); not one of the tests (surefire runs it only when named with -Dtest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@ConscryptMode(ConscryptMode.Mode.OFF)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi", instrumentedPackages = "com.norvomex.main.Norvomex",
        shadows = ShadowNorvomex.class)
public class StartProgram {

    @Test
    public void start() throws Exception {
        ContentServer server = ContentServer.start(new AppRoutes());
        server.useAsProxy();
        ProgramRunner.run(SplashActivity.class, Integer.getInteger("seconds", 12));
        server.stop();
    }
}
