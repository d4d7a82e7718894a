package com.i2c.mcp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command: {@code mvn -q test -Dtest=StartApp}. Starts the stand-in card server, points
 * the app at it, launches the manifest's launcher activity and lets the app's own flow run
 * (Splash: pre-login config, currency codes, dashboard option, update check, menus, terms) to
 * the public dashboard with Login; then prints the texts on the screen and saves
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    @Test
    public void start() throws Exception {
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        System.out.println("Screen: " + driver.current.getClass().getName());
        for (String text : driver.screenTexts())
            System.out.println("  " + text);
        File png = driver.savePng("start");
        System.out.println("Saved " + png.getPath());
    }
}
