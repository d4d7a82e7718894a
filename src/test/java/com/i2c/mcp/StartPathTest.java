/*
 * Drives the app from its launcher activity through AppDriver and checks sign-in against the
 * server's data. Each test gets a fresh driver in setUp and stops it in tearDown. The expected
 * user id, password and signed-in menu all come from that data, so the tests follow it when it
 * changes.
 */
package com.i2c.mcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * The start and sign-in path, each test from the launcher activity against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    private JsonObject cardholder() {
        // The first cardholder's userId and password are the credentials the tests sign in with.
        return driver.server.data().getAsJsonArray("cardholders").get(0).getAsJsonObject();
    }

    /**
     * Returns right after the Login tap; each caller waits for its own outcome, since success
     * starts a new activity and failure does not.
     */
    private void signIn(String userId, String password) throws Exception {
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        ((EditText) driver.viewById("edtUserId")).setText(userId);
        ((EditText) driver.viewById("edtPassword")).setText(password);
        driver.tap(driver.viewById("btnLogin"));
    }

    @Test
    public void startReachesLogin() throws Exception {
        driver.startToPublicDashboard();
        assertEquals("PublicDashBoard", driver.current.getClass().getSimpleName());
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        assertNotNull(driver.viewById("edtUserId"));
        assertNotNull(driver.viewById("edtPassword"));
    }

    @Test
    public void signInReachesSecureDashboardWithTheServersMenu() throws Exception {
        signIn(cardholder().get("userId").getAsString(), cardholder().get("password").getAsString());
        // A successful sign-in starts a new activity; the test waits until one is started, then
        // makes it driver.current.
        driver.runUntil("the secure dashboard", driver::hasStartedActivity);
        driver.followStartedActivity();
        assertEquals("SecureDashBoard", driver.current.getClass().getSimpleName());

        List<String> expected = new ArrayList<String>();
        for (JsonElement e : driver.server.data().getAsJsonArray("secureMenus"))
            expected.add(e.getAsJsonObject().get("taskId").getAsString());
        // List equality also compares order, so the app's menu must keep the server's order of
        // secureMenus.
        assertEquals(expected, slidingMenuTaskIds());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        signIn(cardholder().get("userId").getAsString(), "not-the-password");
        driver.runUntil("the server's message", () -> driver.screenTexts().contains("The user ID or password you entered is incorrect."));
        // A refused sign-in starts no activity, so the current screen is still the public
        // dashboard.
        assertEquals("PublicDashBoard", driver.current.getClass().getSimpleName());
    }

    /** Task ids of the signed-in menu the app holds (DashboardMenuManager.INSTANCE, read reflectively). */
    @SuppressWarnings("unchecked")
    private List<String> slidingMenuTaskIds() throws Exception {
        Class<?> menus = Class.forName("com.i2c.mcp.dashboard.DashboardMenuManager");
        // INSTANCE is read as a static field, hence the null receiver.
        Object instance = menus.getField("INSTANCE").get(null);
        Method get = menus.getMethod("getSlidingMenuItems");
        List<String> ids = new ArrayList<String>();
        for (Object item : (List<Object>) get.invoke(instance))
            ids.add((String) item.getClass().getMethod("getTaskId").invoke(item));
        return ids;
    }
}
