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
        // A device without Google Play services gets the platform's notice; the user answers OK.
        if (driver.showingDialog() instanceof android.app.AlertDialog
                && driver.screenTexts().toString().contains("Google Play services")) {
            System.out.println("Answered OK to: " + driver.screenTexts().get(driver.screenTexts().size() - 2));
            driver.tapDialogButton((android.app.AlertDialog) driver.showingDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
            driver.idle();
        }
        System.out.println("Screen: " + driver.current.getClass().getName());
        for (String text : driver.screenTexts())
            System.out.println("  " + text);
        File png = driver.savePng("start");
        System.out.println("Saved " + png.getPath());
    }
}
