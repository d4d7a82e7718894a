package com.i2c.mcp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i2c.mcp.AppDriver;
import com.i2c.mcp.dashboard.DashboardMenu2;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The remaining menu jobs (issue 14), each from the launcher activity against the stand-in
 * server: sign in, open the menu item, see the server's data, act, see the server's data change.
 * A phone-sized screen, so the lists have room for their rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class MiscJobsTest {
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
        return driver.server.data().getAsJsonArray("cardholders").get(0).getAsJsonObject();
    }

    /** Signs in as the data file's cardholder and opens the menu item with the task id. */
    private void signInAndOpen(String taskId) throws Exception {
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        ((EditText) driver.viewById("edtUserId")).setText(cardholder().get("userId").getAsString());
        ((EditText) driver.viewById("edtPassword")).setText(cardholder().get("password").getAsString());
        driver.viewById("btnLogin").performClick();
        driver.runUntil("the secure dashboard", driver::hasStartedActivity);
        driver.followStartedActivity();
        assertEquals("SecureDashBoard", driver.current.getClass().getSimpleName());
        DashboardMenuItem item = null;
        for (DashboardMenuItem m : DashboardMenu2.INSTANCE.getSlidingMenuItems())
            if (taskId.equals(m.getTaskId()))
                item = m;
        assertNotNull("menu item " + taskId, item);
        Thread.sleep(1100); // the dashboard ignores a second menu click within a second
        ((BaseDashboardActivity) driver.current).onMenuClicked(item, null, null, 0, 0);
        driver.idle();
    }

    /** Lays the window out as a frame on a device would, so lists make their rows (and ask for more). */
    private void layOut() {
        View decor = driver.current.getWindow().getDecorView();
        int w = driver.current.getResources().getDisplayMetrics().widthPixels;
        int h = driver.current.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
    }

    private void waitForTexts(String... texts) throws Exception {
        driver.runUntil("the texts " + String.join(", ", texts), () -> {
            layOut();
            for (String t : texts)
                if (!hasText(t))
                    return false;
            return true;
        });
    }

    private boolean hasText(String text) {
        for (String s : driver.screenTexts())
            if (s.contains(text))
                return true;
        return false;
    }

    private String errors(String... ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids)
            b.append(id).append('=').append(((EditText) driver.viewById(id)).getError()).append(' ');
        return b.toString();
    }

    private JsonObject message(String id) {
        for (JsonElement e : cardholder().getAsJsonArray("messages"))
            if (id.equals(e.getAsJsonObject().get("id").getAsString()))
                return e.getAsJsonObject();
        throw new AssertionError("no message " + id);
    }

    @Test
    public void job37_cashbackShowsTheCardsEarnedAndRedeemedCashback() throws Exception {
        signInAndOpen("m_Cashback");
        // earned 3.50 + 4.20, redeemed 2.00, worked out by the server from the card's cashback
        waitForTexts("$7.70 USD", "$2.00 USD");
        ListView list = (ListView) driver.viewById("miniStatementsLayout");
        driver.runUntil("the cashback rows", () -> rows(list) == 3);
        waitForTexts("Cashback at City Books");
    }

    /** The rows a list's adapter holds for the screen (its loading footer left out). */
    private static int rows(ListView list) {
        if (list.getAdapter() == null)
            return 0;
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    @Test
    public void job40_inboxOpensANewMessageAndMarksItRead() throws Exception {
        signInAndOpen("m_InboxMsgs");
        ListView list = (ListView) driver.viewById("message_box_list");
        driver.runUntil("the three messages", () -> rows(list) == 3);
        waitForTexts("Your cashback was credited");
        assertTrue(!message("3").get("read").getAsBoolean());
        list.performItemClick(null, 0, 0); // the newest message comes first
        driver.runUntil("message 3 read on the server", () -> message("3").get("read").getAsBoolean());
        waitForTexts("Rewards team");
    }

    @Test
    public void job40_contactUsSendsTheInquiry() throws Exception {
        signInAndOpen("m_ContactUsForm");
        SimpleItemSelectorEditText subject = (SimpleItemSelectorEditText) driver.viewById("txtSubject");
        driver.runUntil("the subjects from the server", () -> subject.getAdapter() != null);
        assertEquals("A transaction", subject.getAdapter().getItemArray()[1]);
        subject.getAdapter().onItemSelected("", 1);
        ((EditText) driver.viewById("txtFirstName")).setText("Jane");
        ((EditText) driver.viewById("txtLastName")).setText("Smith");
        ((EditText) driver.viewById("txtEmail")).setText("jane.smith@example.com");

        driver.viewById("btnSubmit").performClick(); // no comments yet
        driver.idle();
        EditText comments = (EditText) driver.viewById("txtComments");
        assertEquals("errors: " + errors("txtSubject", "txtFirstName", "txtLastName", "txtEmail", "txtComments"),
                "Please enter the comments.", String.valueOf(comments.getError()));

        comments.setText("Where is my refund?");
        driver.viewById("btnSubmit").performClick();
        waitForTexts("Contact us sent successful.");
        JsonArray inquiries = cardholder().getAsJsonArray("inquiries");
        assertEquals(1, inquiries.size());
        assertEquals("TRANS", inquiries.get(0).getAsJsonObject().get("inqType").getAsString());
        assertEquals("Where is my refund?", inquiries.get(0).getAsJsonObject().get("comments").getAsString());
    }

    @Test
    public void job40_helpPageHandsTheMenuAddressToTheWebView() throws Exception {
        signInAndOpen("m_Privacy");
        driver.runUntil("the web view", () -> driver.viewById("webView") != null);
        assertEquals("https://www.example.com/privacy", shadowOf((WebView) driver.viewById("webView")).getLastLoadedUrl());
    }

    @Test
    public void job39_loadCentreLocatorFindsTheNetworksCentresInAZipCode() throws Exception {
        signInAndOpen("m_MerchantLocator");
        waitForTexts("MoneyGram", "Green Dot", "Western Union");
        // the stand-in server reads one value per form name, so one network is searched
        ViewGroup networks = (ViewGroup) driver.viewById("TypeSelection");
        for (int i = 0; i < networks.getChildCount(); i++) {
            CheckBox box = networks.getChildAt(i).findViewById(com.i2c.mcp.achievecard.R.id.chkAquirer);
            if (box != null && !"MGI".equals(box.getTag()))
                box.setChecked(false);
        }
        ((EditText) driver.viewById("edtZipCode")).setText("62701");
        driver.viewById("btnFind").performClick();
        waitForTexts("Main Street Pharmacy");
        assertTrue(!hasText("Capitol Market"));
    }

    @Test
    public void job38_offersListsTheTabsOffersAndOpensOne() throws Exception {
        signInAndOpen("m_Offers");
        waitForTexts("Deals", "Travel");
        ListView list = (ListView) driver.viewById("listView2");
        driver.runUntil("the two deals", () -> rows(list) == 2);
        waitForTexts("10% off at City Books");
        list.performItemClick(null, 0, 0);
        waitForTexts("Pay with your card and save 10% on every book.", "Valid till 31 Jan 2027");
    }
}
