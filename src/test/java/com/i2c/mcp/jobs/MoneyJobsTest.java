/*
 * Drives the app's money features end to end under Robolectric, checking both the screen and the
 * server's JSON data. Every test signs in as the first cardholder in that data, opens one
 * dashboard menu item by its task id, fills fields and taps buttons found by resource id name, and
 * then reads the server's JSON to confirm what changed. Views are found by walking the current
 * window's tree, preferring shown and clickable ones, because earlier screens and the action bar
 * can hold views with the same id. Steps are kept in order by conditions given to the driver's
 * runUntil rather than by fixed sleeps. Helpers such as shown and shownConfirm turn a missing view
 * into false so they can serve as those conditions.
 */
package com.i2c.mcp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i2c.mcp.AppDriver;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.modules.dashboard.IOnMenuClickListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.model.Card;

/**
 * The money-to-people jobs, each from the launcher activity against the stand-in
 * server: sign in, open the job's menu item, see the server's data, submit, see the server's
 * data change and the result on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {
    /**
     * A new driver is built before each test and stopped after it. The server data that the
     * assertions read is reached through driver.server.data() at the moment of each check, so it
     * reflects every call the app has made so far.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /**
     * Picks a cardholder by position in the server's cardholders array; Gson throws
     * IndexOutOfBoundsException for a position past the end.
     */
    private JsonObject cardholder(int index) {
        return driver.server.data().getAsJsonArray("cardholders").get(index).getAsJsonObject();
    }

    /** The data file's cardholder with this user id (the recipient is added by data-money.json). */
    private JsonObject cardholder(String userId) {
        // Looks the cardholder up by user id instead of by position, so the order of entries in
        // the data does not matter.
        return find(driver.server.data().getAsJsonArray("cardholders"), "userId", userId);
    }

    /**
     * A linear scan that returns the first element whose key, read as a string, equals the value.
     * Each element must be a JSON object holding that key.
     */
    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items)
            if (e.getAsJsonObject().get(key).getAsString().equals(value))
                return e.getAsJsonObject();
        // Ends the test with the key and value it looked for, rather than returning null for the
        // caller to trip over later.
        throw new AssertionError("no " + key + " " + value);
    }

    /**
     * Reads a card's balance as the server now holds it, for the cardholder at that position and
     * the card with that reference number.
     */
    private double balance(int holder, String cardReferenceNo) {
        return find(cardholder(holder).getAsJsonArray("cardsList"), "cardReferenceNo", cardReferenceNo)
                .get("availableBalance").getAsDouble();
    }

    /** Signs in as the data file's first cardholder and clicks the menu item of the task id. */
    private void signInAndOpen(String taskId) throws Exception {
        // The login screen is reached from the public dashboard, so the test waits for the login
        // button before typing the first cardholder's own credentials from the data.
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        ((EditText) driver.viewById("edtUserId")).setText(cardholder(0).get("userId").getAsString());
        ((EditText) driver.viewById("edtPassword")).setText(cardholder(0).get("password").getAsString());
        driver.tap(driver.viewById("btnLogin"));
        // A successful login starts a new activity. The driver must follow it before any view
        // lookup, because every helper below reads driver.current.
        driver.runUntil("the secure dashboard", driver::hasStartedActivity);
        driver.followStartedActivity();
        assertEquals("SecureDashBoard", driver.current.getClass().getSimpleName());
        driver.awaitFirstScreen();
        // Menu clicks are only made once no dialog is showing, so a progress or message dialog
        // from the sign-in cannot swallow the tap.
        driver.runUntil("the dashboard to settle", () -> driver.showingDialog() == null);
        driver.openMenu(taskId);
    }

    private void waitForText(String what, String text) throws Exception {
        // Matches on the whole list of screen texts turned into one string, so the text may be
        // part of a longer label and may come from any view.
        driver.runUntil(what, () -> driver.screenTexts().toString().contains(text));
    }

    private void setText(String idName, String text) {
        ((EditText) shownView(idName)).setText(text);
    }

    /** The shown view of that id (layouts and the action bar may both hold one). */
    private View shownView(String idName) {
        // Turns the id name into the app's numeric resource id, then gathers every view with that
        // id, because hidden earlier screens may still hold one.
        int id = driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
        List<View> found = new ArrayList<View>();
        collect(driver.current.getWindow().getDecorView(), id, found);
        // First choice is a shown view that can be acted on, either one with a click listener or
        // an edit field. This skips shown labels that happen to share the id.
        for (View v : found)
            if (v.isShown() && (v.hasOnClickListeners() || v instanceof EditText))
                return v;
        // Second choice is the action bar's own button. It is checked with getVisibility instead
        // of isShown because the custom bar view may sit outside the decor view that collect
        // walks.
        View bar = actionBar();
        View button = bar == null ? null : bar.findViewById(id);
        if (button != null && button.getVisibility() == View.VISIBLE && button.hasOnClickListeners())
            return button;
        // Last choice is any shown view of the id, such as a read-only field. Callers that need a
        // button check hasOnClickListeners themselves.
        for (View v : found)
            if (v.isShown())
                return v;
        // Puts the screen's texts in the failure message, so a missed wait shows what was on
        // screen instead.
        throw new AssertionError("no shown view " + idName + "; screen shows: " + driver.screenTexts());
    }

    /** The dashboard's action bar view (its buttons: Next, Confirm, Proceed...). */
    private View actionBar() {
        try {
            // Calls getActionbarCustomView by reflection, because driver.current is only typed as
            // an activity here.
            return (View) driver.current.getClass().getMethod("getActionbarCustomView").invoke(driver.current);
        } catch (Exception e) {
            // Any failure, whether the method is missing, the call throws or the cast fails, gives
            // null, so activities without that method simply skip the action-bar step.
            return null;
        }
    }

    /**
     * Walks the tree depth first, adding a parent before its children, so the list comes out in
     * tree order and shownView's first match is the earliest in that order.
     */
    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id)
            out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    private void click(String idName) {
        // Idles after the tap so that work the tap posts has run before the next step reads the
        // screen.
        driver.tap(shownView(idName));
        driver.idle();
    }

    /** Opens the card selector and picks the card with this nickname, as a cardholder does. */
    private void pickCard(String nick) throws Exception {
        // The card selector opens a dialog; the wait holds until that dialog has an
        // ExpandableListView under the picker's id, since an earlier dialog may still be on
        // screen.
        click("cardSelectorView");
        int listId = driver.current.getResources().getIdentifier("listSpinnerScreen", "id", driver.current.getPackageName());
        driver.runUntil("the card picker", () -> driver.showingDialog() != null
                && driver.showingDialog().findViewById(listId) instanceof ExpandableListView);
        ExpandableListView list = driver.showingDialog().findViewById(listId);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Every child of every group is checked against the nickname; the adapter's children are
        // cast to Card, the app's model.
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                if (nick.equals(((Card) adapter.getChild(g, c)).getNick())) {
                    // Children only have flat list positions while their group is expanded, so a
                    // collapsed group's header is tapped first.
                    if (!list.isGroupExpanded(g)) // the card's group opens on a tap on its header
                        driver.tapRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
                    // The child's packed position is turned into its current flat position, which
                    // counts every group header and expanded child above it.
                    driver.tapRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
                    // The pick is done when the dialog has closed and the form shows the chosen
                    // nickname.
                    driver.runUntil("the picked card", () -> driver.showingDialog() == null && driver.screenTexts().toString().contains(nick));
                    return;
                }
        // With no match, every nickname in the picker is gathered for the failure message.
        List<String> nicks = new ArrayList<String>();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                nicks.add(((Card) adapter.getChild(g, c)).getNick());
        throw new AssertionError("no card " + nick + " in the picker: " + nicks);
    }


    /** Send money by email to another cardholder; the amount and fee leave the card. */
    @Test
    public void sendMoneyToAnotherCardholderByEmail() throws Exception {
        signInAndOpen("m_SRMoneyHist");
        // The server offers phone contacts only: the Facebook and Twitter pickers are hidden.
        driver.runUntil("the send options", () -> driver.viewById("imgPickFacebookContact") != null
                && driver.viewById("imgPickFacebookContact").getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, driver.viewById("imgPickContact").getVisibility());
        assertEquals(View.GONE, driver.viewById("imgPickTwittercontact").getVisibility());

        // Picking a card other than the preselected one is what lets the two balance checks below
        // tell the cards apart.
        pickCard("Travel card"); // not the preselected card
        setText("edtToContact", cardholder("bjones").getAsJsonObject("profile").get("email").getAsString());
        setText("edtAmount", "20");
        setText("edtComments", "Lunch");
        click("btnNext");
        // A total of €21.00 for an amount of 20 means the server's fee is 1, the same 1 that the
        // balance check below subtracts.
        waitForValue("the confirmation with the server's fee", com.i2c.mcp.achievecard.R.string.money_label_total, "€21.00 EUR");
        click("btnConfirm");
        waitForText("the result", driver.current.getString(com.i2c.mcp.achievecard.R.string.send_successfully));

        // The picked card goes from 170.25 to 149.25, which is the amount of 20 plus the fee of 1.
        assertEquals(170.25 - 20 - 1, balance(0, "CR0002"), 0.001);
        // The preselected card keeps its 1250.25, so the charge went only to the picked card.
        assertEquals(1250.25, balance(0, "CR0001"), 0.001);
        // The recipient's card rises from 80 to 100; the fee is not passed on to the recipient.
        assertEquals(80 + 20, find(cardholder("bjones").getAsJsonArray("cardsList"), "cardReferenceNo", "CR0101")
                .get("availableBalance").getAsDouble(), 0.001);
        // SR1 is the first entry in the sender's history, and it records the recipient's e-mail as
        // its transferTo.
        assertEquals("bob.jones@example.com", find(cardholder(0).getAsJsonArray("sendReceiveHistory"), "transferId", "SR1")
                .get("transferTo").getAsString());
    }

    /** A send to a cardholder refused for its amount; sent then to an address no cardholder has, it waits to be claimed. */
    @Test
    public void sendMoneyToANewAddressAfterARefusedSend() throws Exception {
        signInAndOpen("m_SRMoneyHist");
        driver.runUntil("the send options", () -> driver.viewById("imgPickContact") != null && driver.viewById("imgPickContact").isShown());
        setText("edtToContact", cardholder("bjones").getAsJsonObject("profile").get("email").getAsString());
        // An amount of 5000 is one the server turns down, not one the form itself rejects, since
        // the form goes on to the confirmation step.
        setText("edtAmount", "5000");
        click("btnNext");
        driver.runUntil("the confirmation", () -> shownConfirm());
        click("btnConfirm");
        // The server's refusal is recognised as an alert dialog whose positive button has text,
        // which tells it apart from a progress dialog.
        driver.runUntil("the server's refusal", () -> driver.showingDialog() instanceof android.app.AlertDialog && ((android.app.AlertDialog)
                driver.showingDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().length() > 0);
        driver.answerDialog();
        // Going back after the refusal returns to the send form, where the recipient and amount
        // are typed again.
        click("btnBack");
        setText("edtToContact", "new.friend@example.com");
        setText("edtAmount", "20");
        click("btnNext");
        driver.runUntil("the confirmation", () -> shownConfirm());
        click("btnConfirm");
        // Sending to an address no cardholder has ends with the payment_logged message rather than
        // send_successfully.
        waitForText("the result", driver.current.getString(com.i2c.mcp.achievecard.R.string.payment_logged));

        // The refused send left the cardholder's card at 80.
        assertEquals(80, find(cardholder("bjones").getAsJsonArray("cardsList"), "cardReferenceNo", "CR0101")
                .get("availableBalance").getAsDouble(), 0.001);
        // SR1 is the accepted send to the new address, and it is marked reclaimable. The flag is
        // compared as the string "true", which is how the data holds it.
        assertEquals("true", find(cardholder(0).getAsJsonArray("sendReceiveHistory"), "transferId", "SR1")
                .get("reclaimAvailable").getAsString());
    }

    /** Next with no recipient asks for one; a malformed e-mail typed then is refused by the field's own check. */
    @Test
    public void sendMoneyRefusesAMalformedEmailAfterAnEmptyRecipient() throws Exception {
        signInAndOpen("m_SRMoneyHist");
        driver.runUntil("the send options", () -> driver.viewById("imgPickContact") != null && driver.viewById("imgPickContact").isShown());
        setText("edtAmount", "20");
        // Next with an amount but no recipient brings up a dialog asking for a contact; it must be
        // answered before the field can be edited again.
        click("btnNext");
        waitForText("the request for a contact", "Please select contact");
        driver.answerDialog();
        setText("edtToContact", "bob.jones@");
        click("btnNext");
        // An address missing its domain is caught by the field's own check, which sets an error on
        // the field rather than showing a dialog.
        fieldError("the e-mail field's own check", "edtToContact");
    }

    /** The buddies come with the sign-in; one is renamed (an empty nickname is refused first). */
    @Test
    public void friendsAndFamilyRenameBuddy() throws Exception {
        signInAndOpen("m_CardBuddy");
        waitForText("the buddies", "Mum");
        // The count line is checked against the full screen text, so the list holds exactly the
        // two buddies of the data.
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().toString().contains("2 friends and family members"));

        ListView list = (ListView) driver.viewById("listFnF");
        // Row 0 is the first buddy in the list, B1 in the server data, the one whose nickname the
        // test then checks.
        driver.tapRow(list, 0);
        driver.idle();
        driver.runUntil("the buddy's details", () -> driver.viewById("btnEdit") != null);
        click("btnEdit");
        driver.runUntil("the edit screen", () -> driver.viewById("btnDone") != null && driver.viewById("btnDone").isShown());
        // Every view with the Done id is gathered and the hidden ones are dropped. Exactly one
        // must be left, so the layout shows no second Done beside the bar's.
        List<View> dones = new ArrayList<View>();
        collect(driver.current.getWindow().getDecorView(), driver.viewById("btnDone").getId(), dones);
        dones.removeIf(v -> !v.isShown());
        assertEquals("Done on the bar alone", 1, dones.size());

        // An empty nickname is refused with a message dialog, which is answered before the valid
        // nickname is typed.
        setText("txtNickname", "");
        click("btnDone");
        waitForText("the empty-nickname message", driver.current.getString(com.i2c.mcp.achievecard.R.string.editFnF_validationMsg_nick));
        driver.answerDialog();

        setText("txtNickname", "Mother");
        click("btnDone");
        waitForText("the update message", driver.current.getString(com.i2c.mcp.achievecard.R.string.editFnF_successMsg_update));
        JsonArray buddies = cardholder(0).getAsJsonObject("profile").getAsJsonArray("fnfCardsList");
        // The rename reached the server: buddy B1 in the first cardholder's fnfCardsList now has
        // the nickname Mother.
        assertEquals("Mother", find(buddies, "buddySerialNo", "B1").get("buddyNick").getAsString());
    }

    /** The phone is turned on a buddy's edit screen: the screen is restored and the new nickname saved. */
    @Test
    public void buddyIsRenamedAfterThePhoneIsTurned() throws Exception {
        signInAndOpen("m_CardBuddy");
        waitForText("the buddies", "Mum");
        driver.tapRow((ListView) driver.viewById("listFnF"), 0);
        driver.runUntil("the buddy's details", () -> driver.viewById("btnEdit") != null);
        click("btnEdit");
        driver.runUntil("the edit screen", () -> driver.viewById("btnDone") != null && driver.viewById("btnDone").isShown());
        // Turning to landscape recreates the activity, so everything below works on the new
        // driver.current.
        driver.turn("land");
        // the recreated dashboard puts its start screen over the restored one once the new-message count is in
        driver.runUntil("the start screen", () -> !"NewEditFriendsAndFamily".equals(contentFragment()) && driver.showingDialog() == null);
        // Pressing back on the start screen is expected to return to the restored edit screen, and
        // the wait below checks its fragment class name.
        driver.current.onBackPressed(); // back: the edit screen, restored
        // Typing only begins once the restored fragment is back in content_frame and no dialog
        // covers it.
        driver.runUntil("the restored edit screen", () -> "NewEditFriendsAndFamily".equals(contentFragment()) && driver.showingDialog() == null);
        setText("txtNickname", "Mother");
        click("btnDone");
        waitForText("the update message", driver.current.getString(com.i2c.mcp.achievecard.R.string.editFnF_successMsg_update));
        assertEquals("Mother", find(buddies(), "buddySerialNo", "B1").get("buddyNick").getAsString());
    }

    /**
     * Gives the simple class name of the fragment now in content_frame, or null if there is none.
     * It requires the current activity to be a FragmentActivity.
     */
    private String contentFragment() {
        Object f = ((androidx.fragment.app.FragmentActivity) driver.current).getSupportFragmentManager()
                .findFragmentById(driver.current.getResources().getIdentifier("content_frame", "id", driver.current.getPackageName()));
        return f == null ? null : f.getClass().getSimpleName();
    }

    /** The card's coins load from the server; a new coin is loaded from the card. */
    @Test
    public void movoCoinsListAndAddCoin() throws Exception {
        signInAndOpen("m_MovoCoin");
        waitForText("the card's coins", "Lunch coin");

        click("btnAddMovoCoin");
        driver.runUntil("the add coin screen", () -> driver.viewById("edtAmount") != null && driver.viewById("edtAmount").isShown());
        pickCard("Everyday card");
        // A lone decimal point must give a field error, checked by fieldError, and the test goes
        // on without the app failing.
        setText("edtAmount", "."); // only a decimal point is refused, not a crash
        click("btnNext");
        fieldError("the amount's own check", "edtAmount");
        setText("edtAmount", "30");
        setText("movoCoinNameField", "Bus coin");
        click("btnNext");
        driver.runUntil("the confirmation step", () -> shownConfirm());
        click("btnConfirm");
        // The first cardholder starts with one coin, so a size of 2 means the server created the
        // new one.
        driver.runUntil("the created coin", () -> cardholder(0).getAsJsonArray("movoCoins").size() == 2);
        // The success step counts as shown once no dialog is up and the amount label reads $30.00
        // USD.
        driver.runUntil("the success step", () -> driver.showingDialog() == null && "$30.00 USD".equals(valueOf(com.i2c.mcp.achievecard.R.string.money_label_amount)));

        JsonObject coin = cardholder(0).getAsJsonArray("movoCoins").get(1).getAsJsonObject();
        assertEquals("Bus coin", coin.get("nickName").getAsString());
        assertEquals(30, coin.get("availableBalance").getAsDouble(), 0.001);
        // The card is charged 31.50 and drops from 1250.25 to 1219.75, the 30 moved into the coin
        // plus a fee of 0.5.
        assertEquals(1250.25 - 30 - 0.5, balance(0, "CR0001"), 0.001);

        // Reopening the menu reloads the list from the server, which must now include the first
        // new coin.
        driver.openMenu("m_MovoCoin"); // a second new coin gets a card number of its own
        waitForText("the coins", "Bus coin");
        click("btnAddMovoCoin");
        driver.runUntil("the add coin screen", () -> driver.viewById("edtAmount") != null && driver.viewById("edtAmount").isShown());
        pickCard("Everyday card");
        setText("edtAmount", "20");
        setText("movoCoinNameField", "Tram coin");
        click("btnNext");
        driver.runUntil("the confirmation step", () -> shownConfirm());
        click("btnConfirm");
        driver.runUntil("the second created coin", () -> cardholder(0).getAsJsonArray("movoCoins").size() == 3);
        driver.runUntil("the success step", () -> driver.showingDialog() == null && "Tram coin".equals(valueOf(com.i2c.mcp.achievecard.R.string.money_label_coin_name)));
        driver.openMenu("m_MovoCoin");
        waitForText("the coins", "Tram coin");
        // Row 0 is the list's header, so row 3 is the third coin: Lunch at 1, Bus at 2 and Tram at
        // 3.
        driver.tapRow(shownList("listCardSummary"), 3); // under the header, after the Lunch and Bus coins
        waitForValue("the new coin's own card number", com.i2c.mcp.achievecard.R.string.money_label_card_number, "5300 0012 3456 9003");
    }

    /** The text shown under (or beside) the label of this string id, null while none is shown. */
    private String valueOf(int labelId) {
        // Relies on screenTexts keeping screen order, so a label's value is the text straight
        // after it. For example, the texts "Fee", "$2.50" give "$2.50" for the fee label.
        List<String> texts = driver.screenTexts();
        int at = texts.indexOf(driver.current.getString(labelId));
        // Only the first occurrence of the label counts. A missing label, or one that is the last
        // text on screen, gives null, so runUntil keeps waiting.
        return at < 0 || at + 1 >= texts.size() ? null : texts.get(at + 1);
    }

    /** Waits for the value under its label. */
    private void waitForValue(String what, int labelId, String value) throws Exception {
        // The expected value is put first in equals, so a null from valueOf just means not yet.
        driver.runUntil(what, () -> value.equals(valueOf(labelId)));
    }

    /**
     * shownView may settle on a shown view without a listener, so the click listener is what shows
     * the Confirm button is live. The AssertionError for a missing view becomes false so this
     * works as a runUntil condition.
     */
    private boolean shownConfirm() {
        try {
            return shownView("btnConfirm").hasOnClickListeners();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** The payment methods load for the menu item; the card's whole balance is cashed out. */
    @Test
    public void cashOutWholeBalance() throws Exception {
        signInAndOpen("m_AllCashOut");
        waitForValue("the payment methods", com.i2c.mcp.achievecard.R.string.money_label_payment_method, "Cash pickup");

        // The cash-out form is expected to have preselected the card in the default currency, the
        // one with the Everyday nickname.
        driver.runUntil("the default-currency card", () -> driver.screenTexts().toString().contains("Everyday card"));
        waitForValue("the card's delivery address", com.i2c.mcp.achievecard.R.string.money_label_delivery_address, "12 Elm Street,Springfield,IL,United States,62701");
        click("btnProceed");
        driver.runUntil("the confirmation", () -> shownConfirm());
        // The fee is read as the text after its label. If the label were missing, indexOf's -1
        // would give element 0, and the message with all texts would show why the check failed.
        List<String> texts = driver.screenTexts(); // each value under its label
        assertEquals(texts.toString(), "$2.50", texts.get(texts.indexOf(driver.current.getString(com.i2c.mcp.achievecard.R.string.money_label_fee)) + 1));
        click("btnConfirm");
        // The server adds a cashOuts array to the cardholder only once a payout is made, so its
        // appearance shows the request arrived.
        driver.runUntil("the cash out", () -> cardholder(0).has("cashOuts"));
        waitForValue("the confirmation number", com.i2c.mcp.achievecard.R.string.money_label_confirmation_no, "CO1");

        // Cashing out the whole balance leaves the card at 0.
        assertEquals(0, balance(0, "CR0001"), 0.001);
        JsonObject payout = cardholder(0).getAsJsonArray("cashOuts").get(0).getAsJsonObject();
        // The fee comes out of the balance, so the payout is 1250.25 minus 2.50, which is 1247.75.
        assertEquals(1250.25 - 2.5, payout.get("amount").getAsDouble(), 0.001);
    }

    // ---- jobs that newly work ----

    /** The shown list of this id (earlier screens keep theirs under the one shown). */
    private ListView shownList(String idName) {
        // Returns the first shown view with the id. One that is not a plain ListView is taken to
        // be a pull-to-refresh wrapper, and its inner list is returned.
        int id = driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
        List<View> found = new ArrayList<View>();
        collect(driver.current.getWindow().getDecorView(), id, found);
        for (View v : found)
            if (v.isShown())
                return v instanceof ListView ? (ListView) v : ((com.handmark.pulltorefresh.library.PullToRefreshListView) v).getRefreshableView();
        throw new AssertionError("no shown list " + idName + "; screen shows: " + driver.screenTexts());
    }

    /** Waits for the field's error, which the app's validators show a second after the check. */
    private void fieldError(String what, String idName) throws Exception {
        // Each poll advances the main looper's clock by 200 ms, so validator work posted with a
        // delay comes due over a few polls without any real waiting.
        driver.runUntil(what, () -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
            return ((EditText) shownView(idName)).getError() != null;
        });
    }

    /**
     * True only for a shown view with a click listener, as a button needs. A missing view gives
     * false rather than failing the wait.
     */
    private boolean shown(String idName) {
        try {
            return shownView(idName).hasOnClickListeners();
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Whether the view is shown yet (a reply may still be on its way). */
    private boolean onScreen(String idName) {
        // shownView either returns a view or throws, so this is true exactly when some shown view
        // has the id, clickable or not.
        try {
            return shownView(idName) != null;
        } catch (AssertionError e) {
            return false;
        }
    }

    /**
     * The first cardholder's buddies as the server holds them, read again on each call so waits
     * see new entries.
     */
    private JsonArray buddies() {
        return cardholder(0).getAsJsonObject("profile").getAsJsonArray("fnfCardsList");
    }

    /** A cardholder found by e-mail is added as a buddy (a malformed e-mail is refused first). */
    @Test
    public void friendsAndFamilyAddByEmail() throws Exception {
        signInAndOpen("m_CardBuddy");
        waitForText("the buddies", "Mum");
        // The Add button opens the search form; its e-mail search button being live shows the form
        // is ready.
        driver.tap(shownView("btnAdd"));
        driver.runUntil("the search form", () -> shown("btn_email_search"));

        setText("edt_Email", "bob.jones@");
        driver.tap(shownView("btn_email_search"));
        fieldError("the e-mail field's own check", "edt_Email");

        // A mixed-case address must still find the cardholder, which the single row below
        // confirms.
        setText("edt_Email", "Bob.Jones@example.com");
        driver.tap(shownView("btn_email_search"));
        // onScreen is checked first, so shownList is only called once the list exists and cannot
        // throw inside the wait.
        driver.runUntil("the cardholder found", () -> onScreen("listFnF") && shownList("listFnF").getChildCount() == 1);
        // The add action sits on the row's imgAdd view, so the view is looked up inside the first
        // child row and touched directly.
        driver.touch(shownList("listFnF").getChildAt(0).findViewById(com.i2c.mcp.achievecard.R.id.imgAdd)); // the word "Add" is the button
        driver.runUntil("the nickname step", () -> onScreen("NickNamed"));
        setText("NickNamed", "Bobby");
        driver.tap(shownView("btnAdd"));
        driver.runUntil("the add-now step", () -> shown("btnAddnow"));
        driver.tap(shownView("btnAddnow"));
        driver.runUntil("the confirmation", () -> shown("btnFnFList"));

        // The buddy added under the nickname Bobby points at card CR0101; cardReffrenceNo is the
        // key as the data spells it.
        assertEquals("CR0101", find(buddies(), "buddyNick", "Bobby").get("cardReffrenceNo").getAsString());
        // The two buddies from the data plus the new one make 3.
        assertEquals(3, buddies().size());
    }

    /** The older screens: a buddy added by card number (a mistyped confirmation is refused first). */
    @Test
    public void friendsAndFamilyOlderScreensAddByCardNumber() throws Exception {
        signInAndOpen("m_FriendsAndFamily");
        waitForText("the buddies", "Mum");
        driver.tap(shownView("btnAdd"));
        driver.runUntil("the add form", () -> shown("btnNext"));

        setText("txtAccountNo", "4000001234565511");
        // The confirmation number differs from the account number in its last digit, which the
        // field's check must catch.
        setText("txtAccountNoConfirm", "4000001234565512");
        setText("txtNickname", "Bobby");
        driver.tap(shownView("btnNext"));
        fieldError("the confirmation field's own check", "txtAccountNoConfirm");

        setText("txtAccountNoConfirm", "4000001234565511");
        driver.tap(shownView("btnNext"));
        driver.runUntil("the verify step", () -> shown("btnConfirm"));
        driver.tap(shownView("btnConfirm"));
        // The buddy count reaching 3 shows the server stored the card before the success step is
        // checked.
        driver.runUntil("the server's new buddy", () -> buddies().size() == 3);
        driver.runUntil("the success step", () -> shown("btnAddFnF"));
        assertEquals("CR0101", find(buddies(), "buddyNick", "Bobby").get("cardReffrenceNo").getAsString());

        // the same card again: the server's BAE in the app's own words
        driver.tap(shownView("btnAddFnF"));
        // The second add uses the same card and nickname, and the server's refusal is expected in
        // the app's own wording.
        driver.runUntil("the add form", () -> shown("btnNext"));
        setText("txtAccountNo", "4000001234565511");
        setText("txtAccountNoConfirm", "4000001234565511");
        setText("txtNickname", "Bobby");
        driver.tap(shownView("btnNext"));
        driver.runUntil("the verify step", () -> shown("btnConfirm"));
        driver.tap(shownView("btnConfirm"));
        waitForText("the error", "This card is already among your friends and family.");
    }

    /**
     * The add-buddy flow of LinkCardVerifyFragment: a card found by its number leads to
     * the nickname step; back on the search, the same cardholder found by e-mail is added.
     */
    @Test
    public void linkCardVerifyAddsBuddyFoundByCardNumberOrEmail() throws Exception {
        signInAndOpen("m_LinkCardVerify");
        // The action bar's search-type spinner must be loaded with its three options before a row
        // can be picked from it.
        driver.runUntil("the search options", () -> onScreen("spinnerRight")
                && ((android.widget.Spinner) shownView("spinnerRight")).getCount() == 3);
        pickSearch(2); // search by card
        driver.runUntil("the card search", () -> shown("btn_cardno_search"));

        setText("edt_CardNo", "4000001234569999");
        driver.tap(shownView("btn_cardno_search"));
        waitForText("the server's answer", "No other cardholder's card has this number.");
        // Dismisses the server's not-found message so that the next search can be tapped.
        driver.tapDialogButton((android.app.AlertDialog) driver.showingDialog(), android.app.AlertDialog.BUTTON_POSITIVE);

        setText("edt_CardNo", "4000001234565511");
        driver.tap(shownView("btn_cardno_search"));
        driver.runUntil("the nickname step", () -> onScreen("NickNamed"));
        waitForText("the card's holder", "Bob Jones");
        // Back from the nickname step returns to the search, which the wait below confirms with no
        // dialog left open.
        driver.tap(shownView("btnBack"));

        driver.runUntil("the search again", () -> shown("btn_cardno_search") && driver.showingDialog() == null);
        pickSearch(0); // search by e-mail
        setText("edt_Email", "bob.jones@example.com");
        driver.tap(shownView("btn_email_search"));
        driver.runUntil("the cardholder found", () -> onScreen("listFnF") && shownList("listFnF").getCount() == 1);
        // driver.row gives the list's row 0, and the tap goes to that row's imgAdd view.
        driver.tap(driver.row(shownList("listFnF"), 0).findViewById(com.i2c.mcp.achievecard.R.id.imgAdd));
        driver.runUntil("the nickname step", () -> onScreen("NickNamed"));
        waitForText("the friend's name", "Bob Jones");
        setText("NickNamed", "Bobcat");
        driver.tap(shownView("btnAdd"));
        driver.runUntil("the add-now step", () -> shown("btnAddnow"));
        driver.tap(shownView("btnAddnow"));
        // Adding via this flow also brings the server's buddy count to 3, linked to the same card.
        driver.runUntil("the server's new buddy", () -> buddies().size() == 3);
        assertEquals("CR0101", find(buddies(), "buddyNick", "Bobcat").get("cardReffrenceNo").getAsString());
    }

    /** Opens the action bar's search-type dropdown and taps its row (0 e-mail, 1 name, 2 card). */
    private void pickSearch(int row) throws Exception {
        // Tapping the spinner opens a popup, and Robolectric's shadow application hands back the
        // most recent popup window.
        driver.tap(shownView("spinnerRight"));
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(driver.current.getApplication()).getLatestPopupWindow();
        List<View> lists = new ArrayList<View>();
        // The first ListView found in the popup's content is taken as the dropdown; a popup with
        // no list would fail at lists.get(0).
        collectLists(popup.getContentView(), lists);
        driver.tapRow((ListView) lists.get(0), row);
    }

    /**
     * A ListView is also a ViewGroup, so any lists nested inside are collected as well, after the
     * list that holds them.
     */
    private static void collectLists(View v, List<View> out) {
        if (v instanceof ListView)
            out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collectLists(((ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Finds one of the first cardholder's coins in the server data by its card reference number.
     */
    private JsonObject coin(String referenceNo) {
        return find(cardholder(0).getAsJsonArray("movoCoins"), "cardReferenceNo", referenceNo);
    }

    /** Opens the Movo coins and taps the first coin (the list has a header row). */
    private void openFirstCoin() throws Exception {
        signInAndOpen("m_MovoCoin");
        waitForText("the card's coins", "Lunch coin");
        // The status label under the list is expected to show the coin as Active before its row is
        // opened.
        assertEquals(driver.screenTexts().toString(), "(Active)", valueOf(com.i2c.mcp.achievecard.R.string.money_label_status));
        // Row 1 is the first coin, because row 0 is the header.
        driver.tapRow(shownList("listCardSummary"), 1);
        waitForValue("the coin's card number", com.i2c.mcp.achievecard.R.string.money_label_card_number, "5300 0012 3456 9001");
    }

    /** A coin's details (card number and CVV from the server), rename (an empty name is refused first), transfer back. */
    @Test
    public void movoCoinDetailsRenameAndTransferBack() throws Exception {
        openFirstCoin();
        // The screen shows the CVV from the server next to the card number that openFirstCoin
        // checked.
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().toString().contains("CVV 417"));
        assertEquals("Jane Smith", valueOf(com.i2c.mcp.achievecard.R.string.money_label_name_on_card)); // the holder's name on the coin

        // The edit icon opens the rename field; an empty name must get a field error before any
        // request is sent.
        driver.tap(shownView("editNickIcon"));
        setText("movoCoinNameField", "");
        driver.tap(shownView("btnUpdate"));
        fieldError("the name field's own check", "movoCoinNameField");
        setText("movoCoinNameField", "Snack coin");
        driver.tap(shownView("btnUpdate"));
        waitForText("the rename message", driver.current.getString(com.i2c.mcp.achievecard.R.string.nickUpdateSuccessMsg));
        // The rename success dialog is closed with its positive button, so the later taps reach
        // the screen.
        driver.tapDialogButton((android.app.AlertDialog) driver.showingDialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals("Snack coin", coin("MC0001").get("nickName").getAsString());

        driver.tap(shownView("btnTransferBalance"));
        driver.runUntil("the transfer confirmation", () -> shown("btnConfirm"));
        waitForValue("the server's fee", com.i2c.mcp.achievecard.R.string.money_label_fee, "$1.00 USD");
        driver.tap(shownView("btnConfirm"));
        // The transfer empties the coin. Waiting on the server's coin balance reaching 0 keeps the
        // card balance check below in order.
        driver.runUntil("the transfer", () -> coin("MC0001").get("availableBalance").getAsDouble() == 0);
        // The coin's 25 comes back to the card less the fee of 1, so 1250.25 becomes 1274.25.
        assertEquals(1250.25 + 25 - 1, balance(0, "CR0001"), 0.001);
        waitForValue("the transfer's id", com.i2c.mcp.achievecard.R.string.money_label_transaction_id, "MT1");
        // the result's button opens the transfer history, which lists the transfer
        driver.tap(shownView("btnTransferHistory"));
        waitForText("the transfer in the history", "From: Snack coin");
    }

    /** A coin reloaded from its card. */
    @Test
    public void movoCoinReload() throws Exception {
        openFirstCoin();
        driver.tap(shownView("reloadMovoCoinBtn"));
        driver.runUntil("the reload form", () -> shown("btnNext"));
        setText("edtAmount", "10");
        driver.tap(shownView("btnNext"));
        driver.runUntil("the reload confirmation", () -> shown("btnConfirm"));
        driver.tap(shownView("btnConfirm"));
        // Reloading 10 takes the coin from 25 to 35; the fee is not taken from the coin.
        driver.runUntil("the reload", () -> coin("MC0001").get("availableBalance").getAsDouble() == 35);
        // The card pays the 10 plus a fee of 1, so 1250.25 becomes 1239.25.
        assertEquals(1250.25 - 10 - 1, balance(0, "CR0001"), 0.001);
        // The id shown on screen must match the transferId of the third entry in the cardholder's
        // transfers array.
        waitForValue("the transfer's id", com.i2c.mcp.achievecard.R.string.money_label_transaction_id, cardholder(0).getAsJsonArray("transfers").get(2).getAsJsonObject().get("transferId").getAsString());
    }

    /** Emergency cash, delivered (Proceed with no amount is refused first). */
    @Test
    public void emergencyCash() throws Exception {
        signInAndOpen("m_EmergencyFunds");
        driver.runUntil("the form", () -> shown("btnProceed"));
        pickCard("Everyday card");
        // Proceed with no amount typed must put an error on the amount field.
        driver.tap(shownView("btnProceed"));
        fieldError("the amount field's own check", "txt_amount");

        setText("txt_amount", "50");
        // The first payment method is expected to be chosen without a tap.
        waitForValue("the first payment method, chosen", com.i2c.mcp.achievecard.R.string.money_label_payment_method, "Delivered to your address");
        waitForValue("the card's delivery address (the cardholder's mailing address)", com.i2c.mcp.achievecard.R.string.money_label_delivery_address, "12 Elm Street,Springfield,IL,United States,62701");
        setText("txt_email_no", "jane.smith@example.com");
        driver.tap(shownView("btnProceed"));
        driver.runUntil("the confirmation", () -> shown("btnConfirm"));
        driver.tap(shownView("btnConfirm"));
        driver.runUntil("the payout", () -> cardholder(0).has("cashOuts"));
        waitForValue("the confirmation number", com.i2c.mcp.achievecard.R.string.money_label_confirmation_no, "EC1");
        // The payout takes 50 plus a fee of 5, so 1250.25 becomes 1195.25.
        assertEquals(1250.25 - 50 - 5, balance(0, "CR0001"), 0.001);
        // The payout the server stored carries the same delivery address that the form showed.
        assertEquals("12 Elm Street,Springfield,IL,United States,62701", cardholder(0).getAsJsonArray("cashOuts").get(0).getAsJsonObject().get("deliveryAddress").getAsString());
    }
}
