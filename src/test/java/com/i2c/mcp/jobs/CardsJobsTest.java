/*
 * Drives the app's card features end to end under Robolectric, one test per feature. Each test
 * signs a cardholder in through the login screen, opens a secure menu item by its task id, and
 * waits for texts that come from the server's JSON data. It then acts on views and reads that same
 * data back to check what the app sent. AppDriver owns the current activity, the main looper and
 * the server, and every helper reads driver.current, so lookups, dialog checks and loading()
 * follow it when a new activity is followed or it is reassigned. Views are found by find, a
 * depth-first walk that tests only VISIBLE views; listRow reaches list rows, and message and
 * loading pick dialogs of the current activity. Waits poll with driver.runUntil, and order
 * matters: sign in before opening a menu item, and edit server data before signing in when the app
 * must load the edited values.
 */
package com.i2c.mcp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i2c.mcp.AppDriver;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Predicate;

/**
 * The cardholder's card jobs, each from the launcher activity against the stand-in
 * server: sign in, open the menu item, see the server's data, act, see the server's data change.
 */
@RunWith(RobolectricTestRunner.class)
public class CardsJobsTest {
    /**
     * Set anew by setUp before each test and stopped by tearDown after it; every helper reaches
     * the app, its current activity and the server through it.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        // The constructor may throw, which fails the test before its body runs.
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods whether the test passed or failed, so the driver is stopped
        // either way.
        driver.stop();
    }

    /**
     * Returns the first entry of the cardholders array, the one signInAndOpen signs in as. Tests
     * that edit this object before signing in expect the app to load the edited values, so they
     * rely on data() handing out the objects the server answers from.
     */
    private JsonObject cardholder() {
        return driver.server.data().getAsJsonArray("cardholders").get(0).getAsJsonObject();
    }

    /**
     * A linear scan by userId: the first match wins if ids repeat, and an unknown id fails the
     * test with an AssertionError instead of returning null.
     */
    private JsonObject cardholder(String userId) {
        for (JsonElement e : driver.server.data().getAsJsonArray("cardholders"))
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString()))
                return e.getAsJsonObject();
        throw new AssertionError("no cardholder " + userId);
    }

    /**
     * Searches the first cardholder's cards only; a card of another cardholder needs the
     * two-argument form.
     */
    private JsonObject serverCard(String ref) {
        return serverCard(cardholder(), ref);
    }

    /**
     * Matches cardReferenceNo across the holder's cardsList. A missing reference fails the test,
     * so callers chain get(...) on the result with no null check.
     */
    private static JsonObject serverCard(JsonObject holder, String ref) {
        for (JsonElement e : holder.getAsJsonArray("cardsList"))
            if (ref.equals(e.getAsJsonObject().get("cardReferenceNo").getAsString()))
                return e.getAsJsonObject();
        throw new AssertionError("no card " + ref);
    }

    /** Signs in as the data file's cardholder and opens the menu item with the task id. */
    private void signInAndOpen(String taskId) throws Exception {
        // Sign-in must come first, because the secure menu is reached from the dashboard it ends
        // on.
        signIn(cardholder());
        open(taskId);
    }

    private void signIn(JsonObject holder) throws Exception {
        // The login button is polled for because the login screen's views are not there at once;
        // the fields are filled only after it appears.
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        ((EditText) driver.viewById("edtUserId")).setText(holder.get("userId").getAsString());
        ((EditText) driver.viewById("edtPassword")).setText(holder.get("password").getAsString());
        // The credentials come from the holder's JSON, so any cardholder in the data can sign in
        // this way.
        driver.tap(driver.viewById("btnLogin"));
        // Login starts a new activity. runUntil waits for that start, and followStartedActivity
        // moves driver.current onto it, so every later lookup reads the secure dashboard.
        driver.runUntil("the secure dashboard", driver::hasStartedActivity);
        driver.followStartedActivity();
        // Compared by simple class name, so landing on any other activity fails here, before the
        // menu is touched.
        assertEquals("SecureDashBoard", driver.current.getClass().getSimpleName());
        driver.awaitFirstScreen();
        // the dashboard opens its first screen and loads it before the cardholder goes on
        driver.runUntil("the first screen", () -> ((BaseDashboardActivity) driver.current).getCurrentContentFragment() != null && !loading());
    }

    /** Whether a progress dialog of the current screen is up. */
    private boolean loading() {
        // ShadowDialog's list may hold dialogs no longer showing, so isShowing filters them and
        // ofCurrent drops dialogs of other activities. A dialog counts as loading if it is a
        // ProgressDialog or holds a view whose id is named base_progress_iew, resolved by name in
        // the app's package.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing() && ofCurrent(d.getContext()) && (d instanceof android.app.ProgressDialog
                    || d.findViewById(driver.current.getResources().getIdentifier("base_progress_iew", "id", driver.current.getPackageName())) != null))
                return true;
        return false;
    }

    /** Opens the secure menu's item with the task id. */
    private void open(String taskId) throws Exception {
        driver.openMenu(taskId);
    }

    private void waitForTexts(String... texts) throws Exception {
        // All texts must be found in the same check. runUntil repeats it until it passes and names
        // the texts in its failure message.
        driver.runUntil("the texts " + String.join(", ", texts), () -> {
            for (String t : texts)
                if (!hasText(t))
                    return false;
            return true;
        });
    }

    private boolean hasText(String text) {
        // settle runs pending work first, so the check sees the screen as it stands now. Matching
        // is by substring, so a text also matches inside a longer line.
        driver.settle();
        for (String s : driver.screenTexts())
            if (s.contains(text))
                return true;
        // Falls back to the rows of shown lists. A row's texts are joined as List.toString gives
        // them, so a search text can also match across two views with the ", " between them.
        return listRow(row -> textsOf(row).toString().contains(text)) != null;
    }

    /** A row of a list shown on screen, as the list draws it (scrolled to, as a swipe would). */
    private View listRow(Predicate<View> match) {
        // A one-element array lets the lambda below store the match, since a local it captures
        // must be effectively final.
        View[] found = new View[1];
        if (driver.showingDialog() != null) // the window's lists are under the dialog
            return null;
        // The visitor always returns false, so findView walks the whole window and only found[0]
        // carries the result. The first match in walk order is kept.
        findView(v -> {
            // Only shown AbsListViews are searched, and only while nothing has been found yet.
            if (found[0] == null && v instanceof android.widget.AbsListView && v.isShown()) {
                android.widget.AbsListView list = (android.widget.AbsListView) v;
                // getCount includes header and footer rows, so both are skipped. With one header
                // and a count of five, positions 1 to 4 are checked.
                for (int i = headers(list); i < list.getCount() - footers(list) && found[0] == null; i++) {
                    // driver.row supplies the row view at position i, which the match is then
                    // tested on.
                    View row = driver.row(list, i);
                    if (match.test(row))
                        found[0] = row;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The header rows a list shows above its own (a pull-to-refresh list's pull header). */
    private static int headers(android.widget.AbsListView list) {
        // Only ListView keeps header views; a GridView or another AbsListView counts none.
        return list instanceof android.widget.ListView ? ((android.widget.ListView) list).getHeaderViewsCount() : 0;
    }

    private static int footers(android.widget.AbsListView list) {
        // Same rule as headers, for footer rows.
        return list instanceof android.widget.ListView ? ((android.widget.ListView) list).getFooterViewsCount() : 0;
    }

    private static java.util.List<String> textsOf(View v) {
        java.util.List<String> out = new java.util.ArrayList<String>();
        // Collects the text of every VISIBLE TextView under v in depth-first order, Buttons and
        // EditTexts included since they are TextViews. The visitor returns false so every branch
        // is walked, and a view with no texts gives an empty list, not null.
        find(v, x -> {
            if (x instanceof android.widget.TextView && ((android.widget.TextView) x).getText() != null)
                out.add(((android.widget.TextView) x).getText().toString());
            return false;
        });
        return out;
    }

    /** The action bar of the screen shown (its buttons: Add, Save, ...). */
    private com.i2c.mobile.actionbar.view.ActionBarView actionBar() throws Exception {
        // The dashboard's current content fragment; the cast fails if the current activity is not
        // a BaseDashboardActivity.
        Object screen = ((BaseDashboardActivity) driver.current).getCurrentContentFragment();
        // The field is looked up on the class that declares it, so Field.get throws
        // IllegalArgumentException unless the fragment shown is an instance of that class.
        java.lang.reflect.Field bar = Class.forName("com.i2c.mcp.fragments.BaseFragmentActivities").getDeclaredField("actionBar");
        // Opens access so a non-public field can be read.
        bar.setAccessible(true);
        return (com.i2c.mobile.actionbar.view.ActionBarView) bar.get(screen);
    }

    /** The first view under the current window that matches. */
    private View findView(Predicate<View> match) {
        // Settles first so the walk sees views that pending work creates.
        driver.settle();
        // Starts at the window's decor view, so the action bar and content are searched. A dialog
        // has its own window and is not searched.
        return find(driver.current.getWindow().getDecorView(), match);
    }

    private static View find(View v, Predicate<View> match) {
        // Parent is tested before children. A view that is not VISIBLE is never matched itself,
        // but its children are still searched against their own visibility. Predicates that need
        // every ancestor visible add isShown.
        if (v.getVisibility() == View.VISIBLE && match.test(v))
            return v;
        // Children are tried in index order and the first non-null result ends the search; a
        // branch with no match gives null.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), match);
                if (found != null)
                    return found;
            }
        return null;
    }

    @Test
    public void cardSummaryShowsTheCardsAndBalances() throws Exception {
        signInAndOpen("m_SecCardData");
        // each card's row names its card, its type and balance beside their labels
        waitForTexts("Everyday card", "Travel card", "Shopping card");
        // txtBalance's grandparent is the row holding the label and the value. Its first two texts
        // in walk order must be the label, then the balance.
        assertEquals("[Balance, $1,250.25 USD]", textsOf((View) shown("txtBalance").getParent().getParent()).subList(0, 2).toString());
    }

    @Test
    public void cardActivityShowsTheCardsTransactions() throws Exception {
        signInAndOpen("m_SecCardData");
        waitForTexts("Everyday card");
        // The Everyday card's row is found by the Card model tagged on it under R.id.content with
        // reference CR0001. A click listener is also required, so only a row that opens something
        // is tapped.
        View row = listRow(v -> v.getTag(com.i2c.mobile.R.id.content) instanceof app.model.Card
                && "CR0001".equals(((app.model.Card) v.getTag(com.i2c.mobile.R.id.content)).getReferenceNo()) && v.hasOnClickListeners());
        assertNotNull("the Everyday card row", row);
        // Tapping the row leads to the card's history; idle runs the work the tap posts.
        driver.tap(row);
        driver.idle();
        // the status list (All, Posted, ...) reports its first item when the window first lays it out
        driver.settle();
        waitForTexts("Corner Grocery, Springfield", "City Books, Springfield", "ACME Corp payroll");
        // with showCombinedTransHistory the card's row opens the wallet's history
        assertEquals("WalletActivity", ((BaseDashboardActivity) driver.current).getCurrentContentFragment().getClass().getSimpleName());
    }

    @Test
    public void statementIsSentByMailAndTheSubscriptionChangedToPaper() throws Exception {
        signInAndOpen("m_SubStmt");
        // The screen picks a card itself; the wait lasts until the Everyday card is shown.
        driver.runUntil("the card picked", () -> hasText("Everyday card"));
        driver.tap(driver.viewById("layoutGenerateStatement"));
        // The id is resolved by name in the app's package at run time; getIdentifier gives 0 for a
        // name it does not know.
        int listId = driver.current.getResources().getIdentifier("list_account_statement", "id", driver.current.getPackageName());
        // Waits for an adapter and for exactly two rows, so a list that is still filling keeps the
        // wait going.
        driver.runUntil("the two statements listed", () -> findView(v -> v.getId() == listId
                && ((android.widget.AdapterView<?>) v).getAdapter() != null && ((android.widget.AdapterView<?>) v).getCount() == 2) != null);
        // the November statement, sent by mail too: its fees are shown, then it is requested
        android.widget.ListView list = (android.widget.ListView) findView(v -> v.getId() == listId && ((android.widget.AdapterView<?>) v).getAdapter() != null);
        // Row 0 is the statement whose fees and mailing address are checked next and whose file id
        // the server records.
        driver.tapRow(list, 0);
        waitForTexts("(Fee: $1.50 USD)", "1 Main Street, Springfield");
        // Mail is toggled, and the request the server stores must then have both email and mail
        // set.
        driver.tap(driver.viewById("tglMail"));
        driver.tap(actionBar().getBtnProceed());
        // has() turns true once the server has stored a request under the cardholder.
        driver.runUntil("the statement requested on the server", () -> cardholder().has("statementRequests"));
        JsonObject sent = cardholder().getAsJsonArray("statementRequests").get(0).getAsJsonObject();
        assertEquals("ST202611", sent.get("fileId").getAsString());
        assertTrue(sent.get("email").getAsBoolean() && sent.get("mail").getAsBoolean());
        waitForTexts("Your statement will be sent as requested.");
        // Dismisses the result message so the subscription section can be tapped.
        driver.tapDialogButton(message(), android.content.DialogInterface.BUTTON_POSITIVE);
        // the subscription: paperless as the server keeps it, changed to paper
        driver.tap(driver.viewById("layoutSubscribeAcctStatement"));
        android.widget.CheckBox paper = (android.widget.CheckBox) driver.viewById("tglPaperStatement");
        // the preferences, then the fees they chain, are loaded before the cardholder changes them
        driver.runUntil("the paperless subscription", () -> ((android.widget.CheckBox) driver.viewById("tglPaperlessStatement")).isChecked() && !loading());
        // Paper goes on, then paperless goes off. The server keeps both flags as strings, checked
        // below as "true" and "false".
        driver.tap(paper);
        driver.tap(driver.viewById("tglPaperlessStatement"));
        driver.tap(actionBar().getBtnSave());
        waitForTexts("Your statement preferences have been saved.");
        // Subscriptions are kept per card reference, here the Everyday card's CR0001.
        JsonObject sub = cardholder().getAsJsonObject("statementSubscriptions").getAsJsonObject("CR0001");
        assertEquals("true", sub.get("paperStatement").getAsString());
        assertEquals("false", sub.get("paperlessStatement").getAsString());
    }

    @Test
    public void managePurseOpensAnAvailablePurseMakesItInactiveAndActiveAgain() throws Exception {
        signInAndOpen("m_ManagePurse");
        waitForTexts("Savings purse");
        // the card picker lists each purse once, the one still to open too
        View selector = driver.viewById("cardSelectorView");
        // The selector is tapped only once it has a click listener and no dialog covers the
        // screen.
        driver.runUntil("the card selector's cards", () -> selector.hasOnClickListeners() && driver.showingDialog() == null);
        driver.tap(selector);
        int pickerId = driver.current.getResources().getIdentifier("listSpinnerScreen", "id", driver.current.getPackageName());
        // The picker is a dialog holding an ExpandableListView whose id is named
        // listSpinnerScreen.
        driver.runUntil("the card picker", () -> driver.showingDialog() != null && driver.showingDialog().findViewById(pickerId) != null);
        android.widget.ExpandableListView picker = driver.showingDialog().findViewById(pickerId);
        java.util.List<String> picked = new java.util.ArrayList<String>();
        // Gathers the nickname of every child in every group, in group order, so the checks below
        // see all the purses the picker offers.
        for (int g = 0; g < picker.getExpandableListAdapter().getGroupCount(); g++)
            for (int c = 0; c < picker.getExpandableListAdapter().getChildrenCount(g); c++)
                picked.add(((app.model.Card) picker.getExpandableListAdapter().getChild(g, c)).getNick());
        // Each purse must appear exactly once: a duplicate fails the check, and so does a missing
        // purse. The gathered list is printed on failure.
        assertEquals(picked.toString(), 1, java.util.Collections.frequency(picked, "Holiday purse"));
        assertEquals(picked.toString(), 1, java.util.Collections.frequency(picked, "Savings purse"));
        // Tapping a group header toggles it, so a group already expanded is left alone.
        if (!picker.isGroupExpanded(0))
            driver.tapRow(picker, 0);
        // picked lists group 0's children first, so the card's index there is its child position
        // in group 0 when it is in that group. getFlatListPosition turns that packed position into
        // the row position tapRow needs.
        driver.tapRow(picker, picker.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(0, picked.indexOf("Everyday card"))));
        driver.runUntil("the picker closed on the card", () -> driver.showingDialog() == null);
        // Add opens the purses the card can still open.
        driver.tap(actionBar().getBtnAdd());
        driver.idle();
        waitForTexts("Holiday purse");
        View row = listRow(v -> textsOf(v).toString().contains("Holiday purse"));
        assertNotNull("the Holiday purse row", row);
        // The add control inside that row carries its PurseAccount as the plain tag and has a
        // click listener.
        View add = find(row, v -> v.getTag() instanceof app.model.PurseAccount && v.hasOnClickListeners());
        assertNotNull("the add button of the Holiday purse", add);
        driver.tap(add);
        // The new purse is appended, so the list grows to two entries and index 1 is the purse
        // just opened.
        driver.runUntil("the purse opened on the server", () -> cardholder().getAsJsonArray("purseAccountList").size() == 2);
        // opened is the server's JsonObject itself. The later waits read its statusCode again, so
        // they see a change only if the server updates this same object.
        JsonObject opened = cardholder().getAsJsonArray("purseAccountList").get(1).getAsJsonObject();
        assertEquals("Holiday purse", opened.get("nickName").getAsString());
        assertEquals("P05", opened.get("cardProgramId").getAsString());
        // Once the purse is opened, the server's list of available purses is empty.
        assertEquals(0, cardholder().getAsJsonArray("availablePurseAccountList").size());
        driver.runUntil("the purse opened", () -> message() != null);
        driver.tapDialogButton(message(), android.content.DialogInterface.BUTTON_POSITIVE);
        // without opening the screen again, the offers no longer hold it and Back lists the new purse; it is made inactive
        waitForTexts("Available", "Nothing to show here yet.");
        // No row names the Holiday purse any more, without the screen having been opened again.
        assertNull(listRow(v -> textsOf(v).toString().contains("Holiday purse")));
        // Back returns to the list of the card's purses.
        driver.tap(actionBar().getBtnBack());
        waitForTexts("Holiday purse");
        // Rows here carry their PurseAccount as the tag; the row whose nickname is Holiday purse
        // is the one tapped.
        View holiday = listRow(v -> v.getTag() instanceof app.model.PurseAccount && "Holiday purse".equals(((app.model.PurseAccount) v.getTag()).getNickName()));
        driver.tap(holiday);
        // The purse's options come as a dialog with a list, and row 0 there is the one this test
        // picks to deactivate.
        driver.runUntil("the purse's options", () -> message() != null && message().getListView() != null);
        driver.tapRow(message().getListView(), 0);
        // The confirmation is told apart from the options dialog by having no list view.
        driver.runUntil("the confirmation", () -> message() != null && message().getListView() == null);
        driver.tapDialogButton(message(), android.content.DialogInterface.BUTTON_POSITIVE);
        driver.runUntil("the purse inactive on the server", () -> "I".equals(opened.get("statusCode").getAsString()));
        waitForTexts("The purse has been deactivated.");
        // the inactive purse is listed under its heading and offers only to be made active again
        driver.tapDialogButton(message(), android.content.DialogInterface.BUTTON_POSITIVE);
        waitForTexts("Inactive purses", "Holiday purse");
        driver.tap(listRow(v -> v.getTag() instanceof app.model.PurseAccount && "Holiday purse".equals(((app.model.PurseAccount) v.getTag()).getNickName())));
        driver.runUntil("the activate option", () -> message() != null && message().getListView() != null);
        driver.tapRow(message().getListView(), 0);
        driver.runUntil("the confirmation", () -> message() != null && message().getListView() == null);
        driver.tapDialogButton(message(), android.content.DialogInterface.BUTTON_POSITIVE);
        // B is the status the server gives the purse once active again.
        driver.runUntil("the purse active on the server", () -> "B".equals(opened.get("statusCode").getAsString()));
        waitForTexts("The purse has been activated.");
        driver.tapDialogButton(message(), android.content.DialogInterface.BUTTON_POSITIVE);
        // Both must hold in the same check: the heading is gone, and the purse is still listed.
        driver.runUntil("the purse among the active ones", () -> !hasText("Inactive purses") && hasText("Holiday purse"));
    }

    @Test
    public void blockUnblockBlocksTheCard() throws Exception {
        signInAndOpen("m_BlockUnblockCard");
        waitForTexts("Shopping card");
        // The Shopping card's switch is the CheckBox tagged with its reference, CR0003.
        View check = findView(v -> v instanceof android.widget.CheckBox && "CR0003".equals(v.getTag()));
        assertNotNull("the Shopping card's switch", check);
        driver.tap(check);
        driver.idle();
        View save = actionBar().getBtnSave();
        // Save is expected to be shown once a switch has changed.
        assertEquals(View.VISIBLE, save.getVisibility());
        driver.tap(save);
        driver.runUntil("the card blocked on the server", () -> "I".equals(serverCard("CR0003").get("statusCode").getAsString()));
        waitForTexts("Card blocked");
    }

    @Test
    public void personalizedCardIsOrderedForItsFee() throws Exception {
        signInAndOpen("m_OrderPersonalizedCard");
        // Waits until the fee view exists, is VISIBLE and shows 9.95, which allows for the fee
        // being filled in after the screen opens.
        driver.runUntil("the fee", () -> driver.viewById("txtFee") != null && driver.viewById("txtFee").getVisibility() == View.VISIBLE
                && ((android.widget.TextView) driver.viewById("txtFee")).getText().toString().contains("9.95"));
        driver.tap(driver.viewById("txtFee"));
        // A tap on the fee leads to a confirmation AlertDialog; its positive button places the
        // order.
        driver.runUntil("the confirmation", () -> driver.showingDialog() instanceof android.app.AlertDialog);
        driver.tapDialogButton((android.app.AlertDialog) driver.showingDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        // the picker's card (the Everyday card) is the one ordered; its fee is taken from its balance
        driver.runUntil("the order on the server", () -> serverCard("CR0001").has("personalizedCardOrdered"));
        // The Everyday card's balance less the fee: 1,250.25 − 9.95 = 1,240.30, stored as a
        // string.
        assertEquals("1240.30", serverCard("CR0001").get("availableBalance").getAsString());
        waitForTexts("Your request for personalized card processed successfuly.");
    }

    @Test
    public void plasticCardOfAVirtualCardIsOrderedFromMyCards() throws Exception {
        // The second cardholder, found by user id; its card CR0201 is the one offered a plastic
        // card.
        JsonObject alex = cardholder("akim");
        signIn(alex);
        open("m_StatementV2");
        // A list row holding a view with this id is a card that offers a plastic card.
        int orderId = driver.current.getResources().getIdentifier("tvOrderPlasticCardLabel", "id", driver.current.getPackageName());
        driver.runUntil("the virtual card with its order button", () -> listRow(v -> find(v, x -> x.getId() == orderId) != null) != null);
        // The order label in the card's row must read Order a plastic card.
        assertEquals("Order a plastic card", ((android.widget.TextView) find(listRow(v -> find(v, x -> x.getId() == orderId) != null), x -> x.getId() == orderId)).getText().toString());
        driver.tap(find(listRow(v -> find(v, x -> x.getId() == orderId) != null), x -> x.getId() == orderId));
        // the address on file, the reissue fee and the first way of shipping: $5.00 + $2.50
        waitForTexts("22 Oak Avenue", "Standard mail (5-7 days)", "$5.00 USD", "$7.50 USD");
        // The total's parent holds exactly the label and the value: 5.00 + 2.50 = 7.50.
        assertEquals("[Total, $7.50 USD]", textsOf((View) shown("txt_total_order_card_fee").getParent()).toString());
        // Waits out any progress dialog before the order button is tapped.
        driver.runUntil("nothing loading", () -> !loading());
        driver.tap(driver.viewById("btn_order_card"));
        // plasticCardOrder appears on the card once the server has taken the order.
        driver.runUntil("the order on the server", () -> serverCard(alex, "CR0201").has("plasticCardOrder"));
        assertEquals("237.50", serverCard(alex, "CR0201").get("availableBalance").getAsString());
        // The order reaches the server with the country USA.
        assertEquals("USA", serverCard(alex, "CR0201").getAsJsonObject("plasticCardOrder").get("country").getAsString());
        // The confirmation shows the address on file as one line.
        waitForTexts("22 Oak Avenue Springfield,IL 62704,USA");
        // each value of the order stands beside its label
        assertEquals("[Total, $7.50 USD]", textsOf((View) shown("txt_total_amount").getParent()).toString());
    }

    /** The phone is turned on the plastic card order: the order is restored and placed. */
    @Test
    public void plasticCardIsOrderedAfterThePhoneIsTurned() throws Exception {
        JsonObject alex = cardholder("akim");
        signIn(alex);
        open("m_StatementV2");
        int orderId = driver.current.getResources().getIdentifier("tvOrderPlasticCardLabel", "id", driver.current.getPackageName());
        driver.runUntil("the virtual card with its order button", () -> listRow(v -> find(v, x -> x.getId() == orderId) != null) != null);
        driver.tap(find(listRow(v -> find(v, x -> x.getId() == orderId) != null), x -> x.getId() == orderId));
        waitForTexts("22 Oak Avenue", "$7.50 USD");
        // Turns the phone to landscape; the checks that follow look at the dashboard that results.
        driver.turn("land");
        // the recreated dashboard puts its start screen over the restored one once the new-message count is in
        driver.runUntil("the start screen", () -> !"OrderPlasticCardFragment".equals(contentFragment()) && driver.showingDialog() == null);
        driver.current.onBackPressed(); // back: the order, restored
        // Compared by the simple class name of the fragment in content_frame, and only once
        // nothing is loading.
        driver.runUntil("the restored order", () -> "OrderPlasticCardFragment".equals(contentFragment()) && !loading());
        waitForTexts("22 Oak Avenue", "$7.50 USD");
        driver.tap(driver.viewById("btn_order_card"));
        driver.runUntil("the order on the server", () -> serverCard(alex, "CR0201").has("plasticCardOrder"));
    }

    private String contentFragment() {
        // The fragment in the frame whose id is named content_frame, or null when that frame is
        // empty; the cast fails if the current activity is not a FragmentActivity.
        Object f = ((androidx.fragment.app.FragmentActivity) driver.current).getSupportFragmentManager()
                .findFragmentById(driver.current.getResources().getIdentifier("content_frame", "id", driver.current.getPackageName()));
        return f == null ? null : f.getClass().getSimpleName();
    }

    @Test
    public void accountSummaryShowsTheCardAndOrdersItsPlasticCard() throws Exception {
        JsonObject alex = cardholder("akim");
        signIn(alex);
        open("m_AcctSummary");
        // the summary's sections: recent direct deposits and the latest transactions
        waitForTexts("Payroll deposit Posted", "Streaming subscription");
        // Orders a plastic card straight from the summary.
        driver.tap(driver.viewById("btnOrderPlastiCard"));
        // The confirmation is whichever shown dialog holds a view whose id is named btn_confirm.
        driver.runUntil("the confirmation", () -> driver.showingDialog() != null && driver.showingDialog().findViewById(
                driver.current.getResources().getIdentifier("btn_confirm", "id", driver.current.getPackageName())) != null);
        driver.tap(driver.showingDialog().findViewById(driver.current.getResources().getIdentifier("btn_confirm", "id", driver.current.getPackageName())));
        // reissuedAs appears on the card once the server has reissued it.
        driver.runUntil("the card reissued on the server", () -> serverCard(alex, "CR0201").has("reissuedAs"));
        assertEquals("240.00", serverCard(alex, "CR0201").get("availableBalance").getAsString());
        waitForTexts("Your request has been processed.", "Alex Kim");
        // Each parent holds exactly the label and the value, in that order.
        assertEquals("[Name on card, Alex Kim]", textsOf((View) shown("txtName").getParent()).toString());
        assertEquals("[Card expiry date, 08/29]", textsOf((View) shown("txtExpiryDate").getParent()).toString());
    }

    @Test
    public void cardPlanAskedForAtSignInIsChanged() throws Exception {
        // The third cardholder; after sign-in a card plan notice comes up before any menu item is
        // opened.
        JsonObject maria = cardholder("mlee");
        signIn(maria);
        driver.runUntil("the card plan notice", () -> message() != null);
        driver.tapDialogButton(message(), android.content.DialogInterface.BUTTON_POSITIVE);
        int plansId = driver.current.getResources().getIdentifier("listPlan", "id", driver.current.getPackageName());
        // Waits for the plan list to hold exactly two plans.
        driver.runUntil("the plans", () -> findView(v -> v.getId() == plansId && ((android.widget.AdapterView<?>) v).getCount() == 2) != null);
        // Row 1 is the second plan, whose details name Monthly Plan.
        driver.tapRow((android.widget.ListView) findView(v -> v.getId() == plansId), 1);
        driver.idle();
        waitForTexts("Monthly Plan", "Monthly fee");
        driver.tap(driver.viewById("btnChangePlan"));
        // the terms page is not fetched here: the page is taken as loaded, the terms agreed to
        driver.runUntil("the terms page", () -> {
            // termsPage declares Exception, and a checked exception can't leave the lambda, so it
            // is rethrown as an AssertionError that fails the test.
            try {
                return termsPage() != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // Found again outside the wait, while the message holding it is still queued.
        android.webkit.WebView page = termsPage();
        // The URL the screen asked the WebView to load, as the shadow recorded it.
        assertEquals("https://www.example.com/card-plan-terms", org.robolectric.Shadows.shadowOf(page).getLastLoadedUrl());
        // Robolectric loads no page, so the test reports full progress to the page's
        // WebChromeClient itself, which lets the screen go on to show the terms.
        org.robolectric.Shadows.shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        driver.runUntil("the terms", () -> message() != null);
        android.app.AlertDialog terms = message();
        driver.tap(terms.findViewById(driver.current.getResources().getIdentifier("checkBox", "id", driver.current.getPackageName())));
        // After the box is ticked, the test taps the dialog's negative button and expects the plan
        // change to follow on the server.
        driver.tapDialogButton(terms, android.content.DialogInterface.BUTTON_NEGATIVE);
        // P04 is the program id the server gives the card after the change.
        driver.runUntil("the plan changed on the server", () -> "P04".equals(serverCard(maria, "CR0301").get("cardProgramId").getAsString()));
        // The result dialog is told from the terms dialog by reference.
        driver.runUntil("the result", () -> message() != null && message() != terms);
        waitForTexts("Your card plan has been changed to Monthly Plan!");
    }

    /** The phone is turned on a plan's details: the details are restored and the plans asked for again. */
    @Test
    public void cardPlanDetailsAreRestoredWhenThePhoneIsTurned() throws Exception {
        JsonObject maria = cardholder("mlee");
        signIn(maria);
        driver.runUntil("the card plan notice", () -> message() != null);
        driver.tapDialogButton(message(), android.content.DialogInterface.BUTTON_POSITIVE);
        int plansId = driver.current.getResources().getIdentifier("listPlan", "id", driver.current.getPackageName());
        driver.runUntil("the plans", () -> findView(v -> v.getId() == plansId && ((android.widget.AdapterView<?>) v).getCount() == 2) != null);
        driver.tapRow((android.widget.ListView) findView(v -> v.getId() == plansId), 1);
        driver.idle();
        waitForTexts("Monthly Plan", "Monthly fee");
        driver.turn("land"); // the plan's details are restored with the dashboard
        // the recreated dashboard asks for the plan again over the restored details
        driver.runUntil("the card plan notice", () -> message() != null);
        // The current plan and the restored Monthly Plan details are both on screen.
        waitForTexts("Classic Prepaid", "Monthly Plan");
    }

    @Test
    public void cardIsUpgradedAfterTheIdentityCheckWithANewPlasticCard() throws Exception {
        signInAndOpen("m_HighValueCard");
        // the first card is picked; the higher value card it can move to is offered with its limit
        waitForTexts("XXXX-XXXX-XXXX-4821", "Gold Card", "Daily spending limit", "$5,000.00");
        // Next moves from the card offer to the identity check.
        driver.tap(actionBar().getBtnNext());
        // the identity check: the name on file, the ID number typed; then the address on file
        driver.runUntil("the personal details", () -> formField("mblIdNumber") != null);
        assertEquals("Jane", formField("mblFirstName").getText().toString());
        // Next with the ID field empty must fail validation.
        driver.tap(actionBar().getBtnNext());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the error shows a second later
        // getError gives a CharSequence. String.valueOf turns a missing error into "null", which
        // fails the check.
        assertEquals("Please enter government id number.", String.valueOf(formField("mblIdNumber").getError()));
        // setText fills the field directly, with no typing events.
        formField("mblIdNumber").setText("D1234567");
        driver.tap(actionBar().getBtnNext());
        // The address step is waited for until no progress dialog is up.
        driver.runUntil("the home address", () -> formField("mblCity") != null && !loading());
        assertEquals("12 Elm Street", formField("mblAddress1").getText().toString());
        driver.tap(actionBar().getBtnNext());
        // the verification page is not fetched here: it is handed over, and its return address loaded
        driver.runUntil("the verification page", () -> findView(v -> v instanceof android.webkit.WebView
                && org.robolectric.Shadows.shadowOf((android.webkit.WebView) v).getLastLoadDataWithBaseURL() != null) != null);
        // The first WebView under the window is the one just loaded.
        android.webkit.WebView page = (android.webkit.WebView) findView(v -> v instanceof android.webkit.WebView);
        // The HTML handed to the page carries the verification address.
        assertTrue(org.robolectric.Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("https://kyc.example/verify"));
        // The server has already stored the ID number the form sent, in its first kycChecks entry.
        assertEquals("D1234567", cardholder().getAsJsonArray("kycChecks").get(0).getAsJsonObject().get("mblIdNumber").getAsString());
        // Robolectric follows no redirect, so the app's WebViewClient is handed the result URL in
        // the app's own scheme, with responseCode 00, as if the page had finished.
        org.robolectric.Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "com.mcp.kyc://result?responseCode=00");
        // the Gold card comes as a new plastic card: its fee, then the way it is shipped and its postage
        waitForTexts("Gold Card", "$15.00 USD");
        View shipping = driver.viewById("upgrad_shippingMethod");
        // A touch, not a tap, opens the shipping methods.
        driver.touch(shipping);
        driver.runUntil("the shipping methods", () -> message() != null && message().getListView() != null);
        // Row 0 is the first method, at $2.50.
        driver.tapRow(message().getListView(), 0);
        // The new total is the card fee plus postage: 15.00 + 2.50 = 17.50.
        waitForTexts("Standard mail (5-7 days)", "$2.50 USD", "$17.50 USD");
        driver.runUntil("nothing loading", () -> !loading());
        driver.tap(actionBar().getBtnNext());
        // shipped to the address on file; the order is confirmed
        driver.runUntil("the shipping address", () -> formField("mblZipCode") != null && !loading());
        // the street type is picked from the server's street types
        driver.touch(findView(v -> v instanceof com.i2c.mobile.base.widget.SimpleItemSelectorEditText && "mblStreetType".equals(v.getTag())));
        driver.runUntil("the street types", () -> message() != null && message().getListView() != null);
        // Row 1 of the street types, which the server stores as AVE.
        driver.tapRow(message().getListView(), 1);
        driver.tap(actionBar().getBtnNext());
        // the street type is not on file: the app asks before going on
        driver.runUntil("the profile question", () -> driver.showingDialog() != null && !loading());
        // The profile question is answered so the flow can go on.
        driver.answerDialog();
        waitForTexts("12 Elm Street, Springfield 62701", "$17.50 USD");
        // the order's rows show a label and a value, no empty field beside them
        assertNull(findView(v -> v.isShown() && (v instanceof com.i2c.mobile.base.widget.PasswordEditText || v instanceof android.widget.CheckBox)));
        driver.tap(actionBar().getBtnConfirm());
        // P08 is the program id the server gives the upgraded card.
        driver.runUntil("the card upgraded on the server", () -> "P08".equals(serverCard("CR0001").get("cardProgramId").getAsString()));
        // 1,250.25 − 17.50 = 1,232.75: the fee and the postage both come off the card.
        assertEquals("1232.75", serverCard("CR0001").get("availableBalance").getAsString());
        // The order is kept on the card under upgrade, with its shipping method and address.
        JsonObject order = serverCard("CR0001").getAsJsonObject("upgrade");
        assertEquals("Standard mail (5-7 days)", order.get("shippingMethod").getAsString());
        assertEquals("62701", order.getAsJsonObject("shippingAddress").get("mblZipCode").getAsString());
        assertEquals("AVE", order.getAsJsonObject("shippingAddress").get("mblStreetType").getAsString());
        // The identity check's result is recorded on the cardholder.
        assertTrue(cardholder().get("kycVerified").getAsBoolean());
        // the confirmed page comes once the cards are fetched again (the order page shows the same texts)
        waitForTexts("Confirmation", "Gold Card", "12 Elm Street, Springfield 62701", "$17.50 USD");
    }

    /** The field of the upgrade's form shown, by its field id. */
    private EditText formField(String fieldId) {
        // The first VISIBLE EditText tagged with the field id, or null; callers that chain getText
        // expect it to be present.
        return (EditText) findView(v -> v instanceof EditText && fieldId.equals(v.getTag()));
    }

    /** The message dialog shown (not a progress dialog), or null. */
    private android.app.AlertDialog message() {
        android.app.AlertDialog found = null;
        // The loop keeps the last match, so when several AlertDialogs of the current activity are
        // up, the latest in ShadowDialog's list wins. ProgressDialog extends AlertDialog and is
        // excluded explicitly.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof android.app.AlertDialog && !(d instanceof android.app.ProgressDialog) && ofCurrent(d.getContext()))
                found = (android.app.AlertDialog) d;
        return found;
    }

    private boolean ofCurrent(android.content.Context c) {
        // Walks the context's wrapper chain through getBaseContext, so the activity is found
        // behind any number of wrappers. An activity is itself a ContextWrapper, so the first step
        // compares the context directly, and the walk ends at the first context that is not a
        // wrapper.
        for (; c instanceof android.content.ContextWrapper; c = ((android.content.ContextWrapper) c).getBaseContext())
            if (c == driver.current)
                return true;
        return false;
    }

    /** The WebView a screen has loaded a page into before showing it (its time-out still pending). */
    private static android.webkit.WebView termsPage() throws Exception {
        // mMessages is the head of the main queue's pending messages, and next links each message
        // to the one after it.
        java.lang.reflect.Field head = android.os.MessageQueue.class.getDeclaredField("mMessages");
        java.lang.reflect.Field next = android.os.Message.class.getDeclaredField("next");
        // Both fields are private, so access is opened before reading.
        head.setAccessible(true);
        next.setAccessible(true);
        // Messages are visited in queue order, and only those that post a Runnable are looked
        // into.
        for (android.os.Message m = (android.os.Message) head.get(android.os.Looper.getMainLooper().getQueue()); m != null; m = (android.os.Message) next.get(m))
            if (m.getCallback() != null)
                for (java.lang.reflect.Field f : m.getCallback().getClass().getDeclaredFields())
                    if (android.webkit.WebView.class.isAssignableFrom(f.getType())) {
                        f.setAccessible(true);
                        return (android.webkit.WebView) f.get(m.getCallback());
                    }
        // null when no queued Runnable holds a WebView, which keeps runUntil waiting.
        return null;
    }

    @Test
    public void directDepositShowsTheAccountDetails() throws Exception {
        signInAndOpen("m_DDStatement");
        // Both texts come from the server's direct deposit data.
        waitForTexts("021000089", "Jane Smith");
    }

    @Test
    public void miniStatementLeadsToTheCardsActivityFilteredByStatus() throws Exception {
        signInAndOpen("m_MiniStatement");
        // the account summary's mini statement: the latest transactions of the picked card
        waitForTexts("$30.00 USD", "$42.10 USD", "Direct deposit");
        // viewAll leads from the mini statement to the card's activity.
        driver.tap(driver.viewById("viewAll"));
        // the card's activity, filtered by status: Pending, then Posted
        android.widget.Spinner statuses = (android.widget.Spinner) find(actionBar(),
                v -> v instanceof android.widget.Spinner && ((android.widget.Spinner) v).getAdapter() != null);
        // The status filter is the Spinner in the action bar that has an adapter set.
        driver.tap(statuses);
        // Row 2 of the drop-down leaves Fuel Stop and drops Corner Grocery.
        driver.tapRow(dropDown(), 2);
        waitForTexts("Fuel Stop, Springfield");
        // hasText checks once, without waiting, after waitForTexts has seen the list change.
        assertFalse(hasText("Corner Grocery, Springfield"));
        driver.tap(statuses);
        // Row 1 gives the reverse set: Corner Grocery and the payroll credit, without Fuel Stop.
        driver.tapRow(dropDown(), 1);
        waitForTexts("Corner Grocery, Springfield", "ACME Corp payroll");
        assertFalse(hasText("Fuel Stop, Springfield"));
    }

    @Test
    public void miniStatementRowWithNoAmountShowsZeroNotThePreviousRowsAmount() throws Exception {
        // the Corner Grocery purchase, shown after the $30.00 Fuel Stop one, comes with no amount
        cardholder().getAsJsonObject("transactions").getAsJsonArray("CR0001").get(1).getAsJsonObject().remove("amount");
        // The edit is made before sign-in, so the app loads the transaction without its amount.
        signInAndOpen("m_MiniStatement");
        waitForTexts("$30.00 USD", "Direct deposit");
        // Child 1 of the mini statement layout is the second row, the transaction whose amount was
        // removed.
        View row = ((ViewGroup) shown("miniStatementsLayout")).getChildAt(1);
        int amountId = driver.current.getResources().getIdentifier("txtAmount", "id", driver.current.getPackageName());
        int indicatorId = driver.current.getResources().getIdentifier("balance_indicator", "id", driver.current.getPackageName());
        // A missing amount must show $0.00, not the $30.00 of the row before it.
        assertEquals("$0.00 USD", ((android.widget.TextView) row.findViewById(amountId)).getText().toString());
        // The indicator reads + for that zero amount.
        assertEquals("+", ((android.widget.TextView) row.findViewById(indicatorId)).getText().toString());
    }

    @Test
    public void accountSummaryWithNoDirectDepositInfoShowsTheNoDataMessage() throws Exception {
        // the connection drops on the direct deposit request: the section is on, with no info
        driver.server.register("fetchDDStatement", true, (s, r) -> null);
        // The handler is registered before sign-in, so the first load already meets it.
        signInAndOpen("m_MiniStatement");
        waitForTexts("$30.00 USD", "Direct deposit");
        // The section shows its single no-data text and nothing else.
        assertEquals("[No transactions to show for this card.]", textsOf(shown("recentDepositLayout")).toString());
    }

    /** The list of the drop-down shown (a spinner's choices). */
    private android.widget.ListView dropDown() {
        // The popup shown last in the application, the spinner's drop-down here; its first
        // ListView holds the choices.
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (android.widget.ListView) find(popup.getContentView(), v -> v instanceof android.widget.ListView);
    }

    /** The first view shown on screen with the id name. */
    private View shown(String idName) {
        // Resolved by name in the app's package. isShown also needs every ancestor visible, unlike
        // find's own check.
        int id = driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
        // null when no shown view has the id.
        return findView(v -> v.getId() == id && v.isShown());
    }

    @Test
    public void myCardsTotalIsTheCardsAndPlasticCardsOfferNoPlasticCard() throws Exception {
        signInAndOpen("m_StatementV2");
        // the total of the USD cards, $1,250.25 + $85.40; none of the cards is virtual
        waitForTexts("1,335.65", "XXXX-XXXX-XXXX-4821", "XXXX-XXXX-XXXX-1195");
        int orderId = driver.current.getResources().getIdentifier("tvOrderPlasticCardLabel", "id", driver.current.getPackageName());
        // No row holds the order label, since none of this cardholder's cards is virtual.
        assertNull(listRow(v -> find(v, x -> x.getId() == orderId) != null));
        // a touch on the Everyday card opens its activity
        int cardId = driver.current.getResources().getIdentifier("primary_card_layout", "id", driver.current.getPackageName());
        // Within the row whose texts include the number ending 4821, the primary_card_layout view
        // is tapped.
        driver.tap(find(listRow(v -> textsOf(v).toString().contains("XXXX-XXXX-XXXX-4821")), x -> x.getId() == cardId));
        waitForTexts("Corner Grocery, Springfield");
    }

    @Test
    public void myCardsStatusIconOfACardWithNoStatusShowsNoDialog() throws Exception {
        serverCard("CR0001").remove("statusCode"); // the server sends the Everyday card without a status
        signInAndOpen("m_StatementV2");
        waitForTexts("XXXX-XXXX-XXXX-4821");
        // The status icon inside the Everyday card's row.
        int iconId = driver.current.getResources().getIdentifier("ivPrimaryCardClosedOpenIcon", "id", driver.current.getPackageName());
        driver.tap(find(listRow(v -> textsOf(v).toString().contains("XXXX-XXXX-XXXX-4821")), x -> x.getId() == iconId));
        driver.idle();
        // A card with no status must bring up no dialog.
        assertNull(driver.showingDialog());
    }

    @Test
    public void pursesShowTheirCurrency() throws Exception {
        signInAndOpen("m_ManagePurse");
        waitForTexts("Savings purse", "USD - US Dollar");
        // Add and Back are the bar's alone
        View content = driver.current.findViewById(com.i2c.mobile.R.id.content_frame);
        // Walks all of content_frame; only Buttons that are shown count, so hidden ones in it
        // pass.
        assertNull(find(content, v -> v instanceof android.widget.Button && v.isShown()));
    }

    @Test
    public void assistedDirectDepositFormIsSignedAndSent() throws Exception {
        signInAndOpen("m_AssistedDD");
        waitForTexts("021000089", "9001 2345 6789");
        assertEquals("[Routing number, 021000089]", textsOf((View) shown("txtRoutingNumber").getParent()).toString());
        driver.tap(driver.viewById("btnGenerateDirectDeposit"));
        // shown gives null until the form's employee field is on screen.
        driver.runUntil("the form", () -> shown("edtEmployeeName") != null);
        // The form shows both fees.
        waitForTexts("$1.00 USD", "$2.00 USD");
        // sent empty, the form asks for the employer
        driver.tap(shown("btnConfirm"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the error shows a second later
        // The employer field carries an error after the delayed validation.
        assertNotNull(((EditText) shown("edtEmployeeName")).getError());
        ((EditText) shown("edtEmployeeName")).setText("ACME Corp");
        // A touch opens the payment methods as a dialog list.
        driver.touch(shown("txtPaymentMethod"));
        driver.runUntil("the payment methods", () -> message() != null && message().getListView() != null);
        android.widget.ListView methods = message().getListView();
        int amount = 0;
        // Finds the method's row by item equality. The loop has no bound, so the method must be in
        // the list.
        while (!"A fixed amount of my paycheck".equals(methods.getAdapter().getItem(amount)))
            amount++;
        driver.tapRow(methods, amount);
        ((EditText) shown("amount")).setText("250.00");
        ((EditText) shown("edtContactPersonName")).setText("Ann Lee");
        ((EditText) shown("edtEmail")).setText("payroll@acme.example");
        // Kept so that driver.current can be set back after the signature activity, since the
        // result shows on the dashboard.
        android.app.Activity dashboard = driver.current;
        // Confirm on a filled form starts a new activity for the signature.
        driver.tap(shown("btnConfirm"));
        driver.runUntil("the signature screen", driver::hasStartedActivity);
        // driver.current becomes the signature activity.
        driver.followStartedActivity();
        // Confirm and Cancel are the bar's alone
        assertNull(find(driver.current.findViewById(android.R.id.content), v -> v instanceof android.widget.Button));
        // Here the action bar is a field of the activity's own runtime class; getDeclaredField
        // does not look in superclasses.
        java.lang.reflect.Field bar = driver.current.getClass().getDeclaredField("actionBar");
        bar.setAccessible(true);
        View confirm = ((com.i2c.mobile.actionbar.view.ActionBarView) bar.get(driver.current)).getBtnConfirm();
        // Confirm with an empty pad must fail with a message.
        driver.tap(confirm);
        waitForTexts("Please sign in the box first.");
        driver.tapDialogButton((android.app.AlertDialog) driver.showingDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        View pad = shown("signatureView");
        // Draws one stroke: ACTION_DOWN (0) at (20, 40), ACTION_MOVE (2) to (120, 60), ACTION_UP
        // (1) at (200, 30), each with down and event time 0 and no meta state.
        for (int[] p : new int[][]{{0, 20, 40}, {2, 120, 60}, {1, 200, 30}})
            pad.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, p[0], p[1], p[2], 0));
        driver.tap(confirm);
        // Back to the dashboard, so message(), loading() and the waits below look at it and not at
        // the signature activity.
        driver.current = dashboard;
        driver.runUntil("the form on the server", () -> cardholder().has("directDepositForms"));
        JsonObject form = cardholder().getAsJsonArray("directDepositForms").get(0).getAsJsonObject();
        assertEquals("ACME Corp", form.get("employerName").getAsString());
        // A is what the server stores for the fixed-amount method picked above.
        assertEquals("A", form.get("payCheckBasis").getAsString());
        assertEquals("250.00", form.get("payCheckAmount").getAsString());
        assertEquals("payroll@acme.example", form.get("email").getAsString());
        // The signature reaches the server as a byte count above zero.
        assertTrue(form.get("signatureBytes").getAsInt() > 0);
        // 1,250.25 − 1.00 = 1,249.25 on the Everyday card.
        assertEquals("1249.25", serverCard("CR0001").get("availableBalance").getAsString());
        waitForTexts("Your request has been processed.");
    }

    @Test
    public void supplementaryCardIsBlockedForItsFee() throws Exception {
        JsonObject alex = cardholder("akim");
        signIn(alex);
        open("m_ManageSuppCard");
        waitForTexts("Sam's card XXXX-XXXX-XXXX-2290", "Block card");
        // The row's block button.
        driver.tap(shown("btn_activate_block"));
        driver.runUntil("the fee", () -> message() != null);
        // The fee is looked for among the whole screen's texts, which are printed if it is
        // missing.
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().toString().contains("$1.00 USD"));
        driver.tapDialogButton(message(), android.content.DialogInterface.BUTTON_POSITIVE);
        driver.runUntil("the card blocked on the server", () -> "I".equals(serverCard(alex, "CR0205").get("statusCode").getAsString()));
        assertEquals("39.00", serverCard(alex, "CR0205").get("availableBalance").getAsString());
        waitForTexts("The card's status has been changed.");
        driver.tapDialogButton(message(), android.content.DialogInterface.BUTTON_POSITIVE);
        // Once the result is dismissed, the screen shows Card registration.
        waitForTexts("Card registration");
    }

    @Test
    public void pursePreferencesAreSaved() throws Exception {
        signInAndOpen("m_PurseChain");
        // the card's own balance is spent first, then its Savings purse; one more purse can be chained
        // (the Holiday purse it can open); the count, looked for last, brings the list back to its top
        waitForTexts("Everyday card", "Savings purse", "Holiday purse", "1 more can be added");
        // the order the program sets: the card, then its Savings purse
        driver.tap(shown("imgBtnInfo"));
        // The info dialog lists the default order, where the purse is spelled Savings Purse.
        driver.runUntil("the default order", () -> driver.showingDialog() != null && hasText("Savings Purse"));
        // Closed by its close icon, not by a button.
        driver.tap(driver.showingDialog().findViewById(driver.current.getResources().getIdentifier("close_dialog_icon", "id", driver.current.getPackageName())));
        // Reorder, then Save.
        driver.tap(actionBar().getBtnReorder());
        driver.tap(actionBar().getBtnSave());
        driver.runUntil("the chain kept on the server", () -> cardholder().has("purseChains"));
        // The chain saved for CR0001 must be P01 then P06, in that order, compared as JSON text.
        assertEquals("[\"P01\",\"P06\"]", cardholder().getAsJsonObject("purseChains").get("CR0001").toString());
        waitForTexts("Your purse order has been saved.");
    }

    @Test
    public void replacementCardIsOrderedForTheReissueFee() throws Exception {
        signInAndOpen("m_OrderReplacementCard");
        driver.runUntil("the card picked", () -> hasText("Everyday card"));
        // no reason chosen: the screen asks for one
        driver.tap(actionBar().getBtnNext());
        // Next with no reason picked brings a message instead of the fee step.
        waitForTexts("Please select an option.");
        driver.tapDialogButton((android.app.AlertDialog) driver.showingDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        // Row 0 of the reasons; the server records reissueOption 3 for it.
        driver.tapRow((android.widget.ListView) shown("order_replacement_card_reasons"), 0);
        driver.tap(actionBar().getBtnNext());
        waitForTexts("$5.00 USD", "4532 01XX XXXX 4821");
        // the fee step shows neither the reasons nor the success page
        assertNull(shown("order_replacement_card_reasons"));
        assertNull(shown("txtReissuedDate"));
        driver.tap(actionBar().getBtnNext());
        driver.runUntil("the card reissued on the server", () -> serverCard("CR0001").has("reissuedAs"));
        // 1,250.25 − 5.00 = 1,245.25 after the reissue fee.
        assertEquals("1245.25", serverCard("CR0001").get("availableBalance").getAsString());
        assertEquals("3", serverCard("CR0001").get("reissueOption").getAsString());
        driver.runUntil("the success page", () -> shown("txtReissuedDate") != null);
        waitForTexts("$5.00 USD", "4532 01XX XXXX 4821");
        // The fee step's view must be gone once the success page shows.
        assertNull("the fee step under the success page", shown("txtORCFee"));
    }

    @Test
    public void directDepositAccountNumberIsDecrypted() throws Exception {
        signInAndOpen("m_DDMovo");
        // The account number must appear in full, not masked.
        waitForTexts("900123456789", "021000089", "First Example Bank");
    }

    @Test
    public void pickedPurseWithoutAReferenceIsShownPickedWhenThePickerOpensAgain() throws Exception {
        signInAndOpen("m_ManagePurse");
        waitForTexts("Savings purse");
        View selector = driver.viewById("cardSelectorView");
        int pickerId = driver.current.getResources().getIdentifier("listSpinnerScreen", "id", driver.current.getPackageName());
        int radioId = driver.current.getResources().getIdentifier("radio_spinner", "id", driver.current.getPackageName());
        // Pass 0 picks the Holiday purse; pass 1 opens the picker again and checks that purse's
        // radio button.
        for (int pass = 0; pass < 2; pass++) {
            // Each pass waits until the selector has a click listener, no dialog covers it and
            // nothing is loading.
            driver.runUntil("the card selector's cards", () -> selector.hasOnClickListeners() && driver.showingDialog() == null && !loading());
            driver.tap(selector);
            driver.runUntil("the card picker", () -> driver.showingDialog() != null && driver.showingDialog().findViewById(pickerId) != null);
            android.widget.ExpandableListView picker = driver.showingDialog().findViewById(pickerId);
            if (!picker.isGroupExpanded(0))
                driver.tapRow(picker, 0);
            // Stays -1 if the purse is not among group 0's children.
            int holiday = -1;
            // Only group 0 is searched; the packed child position is turned into the flat row
            // position that tapRow and driver.row use.
            for (int c = 0; c < picker.getExpandableListAdapter().getChildrenCount(0); c++)
                if ("Holiday purse".equals(((app.model.Card) picker.getExpandableListAdapter().getChild(0, c)).getNick()))
                    holiday = picker.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(0, c));
            if (pass == 1) {
                // the purse has no reference of its own: it is known by its card's reference and its program
                assertTrue("the Holiday purse's radio", ((android.widget.RadioButton) driver.row(picker, holiday).findViewById(radioId)).isChecked());
                // The test ends on the second pass.
                return;
            }
            driver.tapRow(picker, holiday);
            // The picker closes either to no dialog or to another dialog, which is answered before
            // the next pass.
            driver.runUntil("the picker closed on the purse", () -> driver.showingDialog() == null || driver.showingDialog().findViewById(pickerId) == null);
            if (driver.showingDialog() != null)
                driver.answerDialog();
        }
    }
}
