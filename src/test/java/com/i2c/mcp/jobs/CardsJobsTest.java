package com.i2c.mcp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i2c.mcp.AppDriver;
import com.i2c.mcp.dashboard.DashboardMenu2;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

/**
 * The cardholder's card jobs (issue 9), each from the launcher activity against the stand-in
 * server: sign in, open the menu item, see the server's data, act, see the server's data change.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsJobsTest {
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

    private JsonObject serverCard(String ref) {
        for (JsonElement e : cardholder().getAsJsonArray("cardsList"))
            if (ref.equals(e.getAsJsonObject().get("cardReferenceNo").getAsString()))
                return e.getAsJsonObject();
        throw new AssertionError("no card " + ref);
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

    private void waitForTexts(String... texts) throws Exception {
        driver.runUntil("the texts " + String.join(", ", texts), () -> {
            for (String t : texts)
                if (!hasText(t))
                    return false;
            return true;
        });
    }

    /** Lays the window out at the screen's size, so lists create their rows as on a device. */
    private void layout() {
        View decor = driver.current.getWindow().getDecorView();
        int w = decor.getResources().getDisplayMetrics().widthPixels, h = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
    }

    private boolean hasText(String text) {
        layout();
        for (String s : driver.screenTexts())
            if (s.contains(text))
                return true;
        return listRow(row -> textsOf(row).toString().contains(text)) != null;
    }

    /**
     * A row of a list shown on screen, as its adapter makes it (Robolectric gives some of the
     * app's lists no height, so their rows are not laid out).
     */
    private View listRow(Predicate<View> match) {
        View[] found = new View[1];
        findView(v -> {
            if (found[0] == null && v instanceof android.widget.AdapterView && v.isShown()) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() && found[0] == null; i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    if (row != null && match.test(row))
                        found[0] = row;
                }
            }
            return false;
        });
        return found[0];
    }

    private static java.util.List<String> textsOf(View v) {
        java.util.List<String> out = new java.util.ArrayList<String>();
        find(v, x -> {
            if (x instanceof android.widget.TextView && ((android.widget.TextView) x).getText() != null)
                out.add(((android.widget.TextView) x).getText().toString());
            return false;
        });
        return out;
    }

    /** The action bar of the screen shown (its buttons: Add, Save, ...). */
    private com.i2c.mobile.actionbar.view.ActionBarView actionBar() throws Exception {
        Object screen = ((BaseDashboardActivity) driver.current).getCurrentContentFragment();
        java.lang.reflect.Field bar = Class.forName("com.i2c.mcp.fragments.BaseFragmentActivities").getDeclaredField("actionBar");
        bar.setAccessible(true);
        return (com.i2c.mobile.actionbar.view.ActionBarView) bar.get(screen);
    }

    /** The first view under the current window that matches. */
    private View findView(Predicate<View> match) {
        layout();
        return find(driver.current.getWindow().getDecorView(), match);
    }

    private static View find(View v, Predicate<View> match) {
        if (v.getVisibility() == View.VISIBLE && match.test(v))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void job07_cardSummaryShowsTheCardsAndBalances() throws Exception {
        signInAndOpen("m_SecCardData");
        // each card's row shows its type and number (this build shows cards as purses)
        waitForTexts("XXXX-XXXX-XXXX-4821", "XXXX-XXXX-XXXX-7730", "XXXX-XXXX-XXXX-1195");
    }

    @Test
    public void job08_cardActivityShowsTheCardsTransactions() throws Exception {
        signInAndOpen("m_SecCardData");
        waitForTexts("XXXX-XXXX-XXXX-4821");
        View row = listRow(v -> v.getTag(com.i2c.mobile.R.id.content) instanceof app.model.Card
                && "CR0001".equals(((app.model.Card) v.getTag(com.i2c.mobile.R.id.content)).getReferenceNo()) && v.hasOnClickListeners());
        assertNotNull("the Everyday card row", row);
        row.performClick();
        driver.idle();
        // the status list (All, Posted, ...) reports its first item when it is first laid out, as on a device
        android.widget.Spinner statuses = (android.widget.Spinner) find(actionBar(),
                v -> v instanceof android.widget.Spinner && ((android.widget.Spinner) v).getAdapter() != null);
        assertNotNull("the status list", statuses);
        statuses.getOnItemSelectedListener().onItemSelected(statuses, null, statuses.getSelectedItemPosition(), 0);
        waitForTexts("Corner Grocery, Springfield", "City Books, Springfield", "ACME Corp payroll");
    }

    @Test
    public void job09_accountStatementsListsTheCardsStatements() throws Exception {
        signInAndOpen("m_SubStmt");
        driver.runUntil("the card picked", () -> hasText("Everyday card"));
        driver.viewById("layoutGenerateStatement").performClick();
        int listId = driver.current.getResources().getIdentifier("list_account_statement", "id", driver.current.getPackageName());
        driver.runUntil("the two statements listed", () -> findView(v -> v.getId() == listId
                && ((android.widget.AdapterView<?>) v).getAdapter() != null && ((android.widget.AdapterView<?>) v).getCount() == 2) != null);
    }

    @Test
    public void job21_managePurseOpensAnAvailablePurse() throws Exception {
        signInAndOpen("m_ManagePurse");
        waitForTexts("Savings purse");
        actionBar().getBtnAdd().performClick();
        driver.idle();
        waitForTexts("Holiday purse");
        View row = listRow(v -> textsOf(v).toString().contains("Holiday purse"));
        assertNotNull("the Holiday purse row", row);
        View add = find(row, v -> v.getTag() instanceof app.model.PurseAccount && v.hasOnClickListeners());
        assertNotNull("the add button of the Holiday purse", add);
        add.performClick();
        driver.runUntil("the purse opened on the server", () -> cardholder().getAsJsonArray("purseAccountList").size() == 2);
        JsonObject opened = cardholder().getAsJsonArray("purseAccountList").get(1).getAsJsonObject();
        assertEquals("Holiday purse", opened.get("nickName").getAsString());
        assertEquals("P05", opened.get("cardProgramId").getAsString());
        assertEquals(0, cardholder().getAsJsonArray("availablePurseAccountList").size());
    }

    @Test
    public void job28_blockUnblockBlocksTheCard() throws Exception {
        signInAndOpen("m_BlockUnblockCard");
        waitForTexts("Shopping card");
        View check = findView(v -> v instanceof android.widget.CheckBox && "CR0003".equals(v.getTag()));
        assertNotNull("the Shopping card's switch", check);
        ((android.widget.CheckBox) check).setChecked(true);
        driver.idle();
        View save = actionBar().getBtnSave();
        assertEquals(View.VISIBLE, save.getVisibility());
        save.performClick();
        driver.runUntil("the card blocked on the server", () -> "I".equals(serverCard("CR0003").get("statusCode").getAsString()));
        waitForTexts("Card blocked");
    }

    @Test
    public void job29_personalizedCardIsOrderedForItsFee() throws Exception {
        signInAndOpen("m_OrderPersonalizedCard");
        driver.runUntil("the fee", () -> driver.viewById("txtFee") != null && driver.viewById("txtFee").getVisibility() == View.VISIBLE
                && ((android.widget.TextView) driver.viewById("txtFee")).getText().toString().contains("9.95"));
        driver.viewById("txtFee").performClick();
        driver.runUntil("the confirmation", () -> driver.showingDialog() instanceof android.app.AlertDialog);
        ((android.app.AlertDialog) driver.showingDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // the picker's card (the Everyday card) is the one ordered; its fee is taken from its balance
        driver.runUntil("the order on the server", () -> serverCard("CR0001").has("personalizedCardOrdered"));
        assertEquals("1240.30", serverCard("CR0001").get("availableBalance").getAsString());
        waitForTexts("Your request for personalized card processed successfuly.");
    }

    @Test
    public void job36_directDepositShowsTheAccountDetails() throws Exception {
        signInAndOpen("m_DDStatement");
        waitForTexts("021000089", "First Example Bank", "Jane Smith");
    }
}
