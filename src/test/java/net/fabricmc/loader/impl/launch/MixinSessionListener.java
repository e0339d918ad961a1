package net.fabricmc.loader.impl.launch;

import org.junit.platform.launcher.LauncherSession;
import org.junit.platform.launcher.LauncherSessionListener;

/** Loads the tests through the Launcher, as the game is loaded, so that they run with the mixins applied. */
public class MixinSessionListener implements LauncherSessionListener {

    @Override
    public void launcherSessionOpened(LauncherSession session) {
        try {
            // JUnit loads the test classes through this context loader, so they run on the
            // Launcher with the mixins applied.
            Thread.currentThread().setContextClassLoader(Launcher.setup());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
