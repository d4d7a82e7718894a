package com.i2c.mcp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i2c.mcp.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

/**
 * The security and settings jobs, each from the launcher activity against the
 * stand-in card server: sign in, open the menu item, see the server's data, submit, see the
 * server's data change and the result on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
        java.security.Security.removeProvider("AndroidKeyStore"); // the touch id test's key store leaves with its device
    }

    /** Change the card PIN; an empty PIN shows the code's message first. */
    @Test
    public void changeCardPin() throws Exception {
        openMenu("m_ChangeCardPin");
        driver.runUntil("the change PIN screen", () -> view("new_pin") != null);

        driver.tap(view("btn_next"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(driver.current.getString(com.i2c.mcp.achievecard.R.string.Car_pin_code_empty),
                String.valueOf(((EditText) view("new_pin")).getError()));

        setText("new_pin", "4826");
        setText("confirm_pin", "4826");
        driver.tap(view("btn_next"));
        driver.runUntil("the PIN changed message", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.pin_change_message_pivot_master_card)));
        assertEquals("4826", cardholder().getAsJsonObject("cardPins").get("CR0001").getAsString());
    }

    /** When the server asks for a PIN at sign-in, the PIN screen comes first and sets it. */
    @Test
    public void pinSetAfterSignInWhenServerAsks() throws Exception {
        cardholder().getAsJsonObject("profile").addProperty("showSetPinScreen", "Y");
        signIn();
        driver.runUntil("the set PIN screen", () -> "ChangePin".equals(contentFragment()));

        setText("new_pin", "9024");
        setText("confirm_pin", "9024");
        driver.tap(view("btn_next"));
        driver.runUntil("the PIN changed message", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.pin_change_message_pivot_master_card)));
        assertEquals("9024", cardholder().getAsJsonObject("cardPins").get("CR0001").getAsString());
        assertEquals("N", cardholder().getAsJsonObject("profile").get("showSetPinScreen").getAsString());
    }

    /** Passcode: when the server enforces one, the cardholder sets it (entered twice) after sign-in. */
    @Test
    public void passcodeSetAfterSignInWhenEnforced() throws Exception {
        cardholder().addProperty("enforcePasscode", "Y");
        signIn();
        driver.runUntil("the set passcode screen", () -> "Passcode".equals(contentFragment()));

        for (int round = 0; round < 2; round++)
            for (int i = 1; i <= 4; i++)
                setText("txtNewpwd" + i, String.valueOf(i + 5));
        driver.runUntil("the passcode screen closed", () -> !"Passcode".equals(contentFragment()));
        android.content.SharedPreferences prefs = driver.current.getSharedPreferences("PinCodeSettings", 0);
        assertTrue(prefs.getBoolean("PinCodeStatus", false));
        assertTrue(prefs.getString("PinCode", "").length() > 0 && !"6789".equals(prefs.getString("PinCode", "")));
    }

    /** Send the PIN; the cardholder answers the server's question and the PIN goes out by SMS. */
    @Test
    public void sendPinBySms() throws Exception {
        openMenu("m_SendPin");
        answerPinQuestion("62701");
        driver.runUntil("the PIN message", () -> cardholder().has("outbox"));
        assertTrue(cardholder().getAsJsonArray("outbox").get(0).getAsJsonObject().get("text").getAsString().endsWith(" is 1357."));
        driver.runUntil("the sent screen", () -> text("txt_cardNo").startsWith("Card Number"));
    }

    /** Unlock the locked PIN of the card. */
    @Test
    public void unlockPin() throws Exception {
        openMenu("m_ResetPin");
        answerPinQuestion("62701");
        driver.runUntil("the unlocked PIN", () -> "N".equals(cardholder().getAsJsonObject("lockedPins").get("CR0001").getAsString()));
        driver.runUntil("the unlocked screen", () -> text("txt_cardNo").startsWith("Card Number"));
    }

    /** Reveal the PIN; the server sends it encrypted and the app shows it plain. */
    @Test
    public void revealPin() throws Exception {
        openMenu("m_RevealPinV3");
        answerPinQuestion("62701");
        driver.runUntil("the PIN dialog", () -> dialogView("tvRevealPin") != null);
        assertEquals("PIN|1357", labelled(dialogView("tvRevealPin")));
    }

    /** Sessions on other devices: the server's list is shown; kill all ends them on the server. */
    @Test
    public void sessionsOnOtherDevicesKillAll() throws Exception {
        openMenu("m_ConUserSes");
        driver.runUntil("the sessions from the server", () -> listCount("list_view_session") == 2);
        assertEquals("IP address|198.51.100.7", labelled(driver.row((ListView) view("list_view_session"), 1).findViewById(id("ip_adress_TextView"))));

        driver.tap(view("kill_all_Button"));
        driver.runUntil("the emptied list", () -> listCount("list_view_session") == 0);
        assertEquals(0, cardholder().getAsJsonArray("otherSessions").size());
        assertEquals(View.GONE, view("kill_all_Button").getVisibility());
    }

    /** The card's alerts load; an alert's amount is changed (an empty amount is refused first). */
    @Test
    public void alertsEditAnAlert() throws Exception {
        openMenu("m_Alerts");
        driver.runUntil("the alerts from the server", () -> listCount("alert_list") == 3 && driver.showingDialog() == null);

        ListView list = (ListView) view("alert_list");
        View group = driver.row(list, 0);
        assertEquals(driver.current.getString(com.i2c.mcp.achievecard.R.string.alerts_title_DP),
                ((TextView) group.findViewById(id("txtHeaderBT"))).getText().toString());
        int containerId = driver.current.getResources().getIdentifier("container", "id", driver.current.getPackageName());
        driver.tap(((android.view.ViewGroup) group.findViewById(containerId)).getChildAt(1)); // under the header
        driver.runUntil("the alert form", () -> view("edtAmount") != null && view("edtAmount").isShown());
        assertEquals("Amount|100.00", labelled(view("edtAmount")).replace(",", ""));

        setText("edtAmount", "");
        driver.tap(view("btnUpdate"));
        driver.runUntil("the empty amount message", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.addEditAlert_validationMsg_amount)));
        driver.answerDialog();

        setText("edtAmount", "250");
        driver.tap(view("btnUpdate"));
        driver.runUntil("the saved alert", () -> alert("CR0001", "1").getAsJsonObject("threshold").get("amount").getAsDouble() == 250.0);
        driver.runUntil("the result on screen", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.addEditAlert_successMsg_edit)));
    }

    /** On a phone whose decimal mark is a comma: the alert's amount shows as 100.00, so saving it unchanged keeps 100. */
    @Test
    public void alertsAmountKeptOnACommaDecimalPhone() throws Exception {
        Locale phone = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        try {
            openMenu("m_Alerts");
            driver.runUntil("the alerts from the server", () -> listCount("alert_list") == 3 && driver.showingDialog() == null);
            View group = driver.row((ListView) view("alert_list"), 0);
            int containerId = driver.current.getResources().getIdentifier("container", "id", driver.current.getPackageName());
            driver.tap(((android.view.ViewGroup) group.findViewById(containerId)).getChildAt(1));
            driver.runUntil("the alert form", () -> view("edtAmount") != null && view("edtAmount").isShown());
            assertEquals("100.00", ((TextView) view("edtAmount")).getText().toString());
            driver.tap(view("btnUpdate"));
            driver.runUntil("the result on screen", () -> driver.screenTexts().contains(
                    driver.current.getString(com.i2c.mcp.achievecard.R.string.addEditAlert_successMsg_edit)));
            assertEquals(100.0, alert("CR0001", "1").getAsJsonObject("threshold").get("amount").getAsDouble(), 0);
        } finally {
            Locale.setDefault(phone);
        }
    }

    /**
     * An MCC alert is added by searching the server's merchant categories; the list then
     * shows it from the server, and an edit adds a second category to it.
     */
    @Test
    public void alertsAddAndEditMccAlert() throws Exception {
        openMenu("m_Alerts");
        driver.runUntil("the alerts from the server", () -> listCount("alert_list") == 3 && driver.showingDialog() == null);
        assertEquals(driver.current.getString(com.i2c.mcp.achievecard.R.string.alerts_title_MCC),
                ((TextView) alertGroup(2).findViewById(id("txtHeaderBT"))).getText().toString());
        driver.tap(alertGroup(2).findViewById(id("btnAddAlertBT")));
        driver.runUntil("the MCC alert form", () -> view("btnAddAlertMCC") != null && view("btnAddAlertMCC").isShown());
        pickCategory("gro", "5411", "Grocery stores and supermarkets");
        driver.tap(view("chkEmailAlert"));
        setText("edtEmailAlert", "jane.smith@example.com");
        driver.tap(view("btnUpdate"));
        driver.runUntil("the result on screen", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.addEditAlert_successMsg_create)));
        assertEquals("[\"5411\"]", alert("CR0001", "4").get("MCCs").toString());
        driver.tap(driver.showingDialog().findViewById(android.R.id.button1));

        driver.runUntil("the new alert listed", () -> listCount("alert_list") == 3 && driver.showingDialog() == null
                && mccRows().getChildCount() == 3); // the header, then the rows
        driver.tap(mccRows().getChildAt(2));
        driver.runUntil("the alert's category", () -> driver.screenTexts().contains("5411 Grocery stores and supermarkets"));
        pickCategory("res", "5812", "Restaurants");
        driver.tap(view("btnUpdate"));
        String confirm = driver.current.getString(com.i2c.mcp.achievecard.R.string.addEditAlert_update_alert_confirmMsg);
        driver.runUntil("the confirmation", () -> driver.screenTexts().contains(confirm));
        driver.tap(driver.showingDialog().findViewById(android.R.id.button1));
        driver.runUntil("the saved categories", () -> "[\"5411\",\"5812\"]".equals(alert("CR0001", "4").get("MCCs").toString()));
        driver.runUntil("the result on screen", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.addEditAlert_successMsg_update)));

        // a category removed with its row's button is still removed after another is added by search
        driver.tap(driver.showingDialog().findViewById(android.R.id.button1));
        driver.runUntil("the alert listed again", () -> listCount("alert_list") == 3 && driver.showingDialog() == null
                && mccRows().getChildCount() == 3);
        driver.tap(mccRows().getChildAt(2));
        driver.runUntil("the alert's categories", () -> driver.screenTexts().contains("5411 Grocery stores and supermarkets"));
        android.view.ViewGroup codes = (android.view.ViewGroup) view("alertsList");
        for (int i = 0; i < codes.getChildCount(); i++)
            if (((TextView) codes.getChildAt(i).findViewById(id("txtMCCName"))).getText().toString().startsWith("5411"))
                driver.tap(codes.getChildAt(i).findViewById(id("radio_spinner")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the rows come back half a second later
        driver.runUntil("the category removed", () -> !driver.screenTexts().contains("5411 Grocery stores and supermarkets")
                && driver.screenTexts().contains("5812 Restaurants"));
        pickCategory("ele", "5732", "Electronics stores");
        driver.tap(view("btnUpdate"));
        driver.runUntil("the confirmation", () -> driver.screenTexts().contains(confirm));
        driver.tap(driver.showingDialog().findViewById(android.R.id.button1));
        driver.runUntil("the saved categories", () -> "[\"5812\",\"5732\"]".equals(alert("CR0001", "4").get("MCCs").toString()));
    }

    /** The card's spending controls load; switching one off is saved on the server. */
    @Test
    public void spendingControlsSwitchOneOff() throws Exception {
        openMenu("m_SpendingControls");
        driver.runUntil("the spending controls from the server", () -> driver.screenTexts().contains("ATM withdrawals"));
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().contains("Daily ATM limit $300.00"));
        // Edit is the row the code binds: it opens the control's limit
        driver.tap(view("ll_edit"));
        driver.runUntil("the limit's dialog", () -> driver.showingDialog() != null);
        assertEquals("Limit|300.00", labelled(driver.showingDialog().findViewById(id("edt_daily_purchase_limit1"))));
        driver.tap(driver.showingDialog().findViewById(id("btn_update_limit")));
        driver.runUntil("the dialog closed", () -> driver.showingDialog() == null);

        driver.tap(view("chk_spending_item"));
        clickBarButton("btnDone");
        driver.runUntil("the saved control", () -> "N".equals(restriction("SC", "CR0001", "11").get("restrictionAllowed").getAsString()));
        assertEquals("Y", restriction("SC", "CR0001", "12").get("restrictionAllowed").getAsString());

        // the card's "Send alerts to" part; then a card with no controls (the shopping card) keeps the screen up with the code's message and without that part
        driver.runUntil("the saved message", () -> driver.screenTexts().contains("Your spending controls have been saved."));
        java.util.ArrayList<View> gotIt = new java.util.ArrayList<View>();
        driver.showingDialog().getWindow().getDecorView().findViewsWithText(gotIt, "Got it", View.FIND_VIEWS_WITH_TEXT);
        driver.tap(gotIt.get(0));
        driver.runUntil("the message closed", () -> driver.showingDialog() == null);
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().contains("Send alerts to"));
        driver.savePng("spending-controls-alerts-to");
        driver.touch(view("cardSelectorView"));
        driver.runUntil("the card picker", () -> driver.showingDialog() != null
                && driver.showingDialog().findViewById(id("listSpinnerScreen")) instanceof android.widget.ExpandableListView);
        android.widget.ExpandableListView picker = driver.showingDialog().findViewById(id("listSpinnerScreen"));
        long packed = -1;
        for (int g = 0; g < picker.getExpandableListAdapter().getGroupCount(); g++)
            for (int c = 0; c < picker.getExpandableListAdapter().getChildrenCount(g); c++)
                if ("CR0003".equals(((app.model.Card) picker.getExpandableListAdapter().getChild(g, c)).getReferenceNo()))
                    packed = android.widget.ExpandableListView.getPackedPositionForChild(g, c);
        assertTrue("the card with no controls in the picker", packed != -1);
        int group = android.widget.ExpandableListView.getPackedPositionGroup(packed);
        if (!picker.isGroupExpanded(group)) // the card's group opens on a touch on its header
            driver.tapRow(picker, picker.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(group)));
        driver.tapRow(picker, picker.getFlatListPosition(packed));
        driver.runUntil("the no-restrictions message", () -> "No restrictions exists. Please select different card"
                .equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        driver.idle();
        assertEquals("SpendingControls", contentFragment());
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().contains("Shopping card XXXX-XXXX-XXXX-1195")
                && !driver.screenTexts().contains("ATM withdrawals") && !driver.screenTexts().contains("Send alerts to"));
        driver.savePng("spending-controls-no-controls");
    }

    /** The card's merchant restrictions load; disallowing one is saved on the server. */
    @Test
    public void merchantRestrictionsDisallowOne() throws Exception {
        openMenu("m_MerchRestrictions");
        driver.runUntil("the merchant restrictions from the server", () -> driver.screenTexts().contains("Restaurants"));
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().contains("Gas stations"));

        for (View v : viewsWithTag(driver.current.getWindow().getDecorView(), "21"))
            if (v instanceof android.widget.CheckBox)
                driver.tap(v);
        clickBarButton("btnApply");
        driver.runUntil("the saved restriction", () -> "N".equals(restriction("MR", "CR0001", "21").get("restrictionAllowed").getAsString()));
        driver.runUntil("the result on screen", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.merch_restrictions_updated_success)));
    }

    /** The profile loads from the server; a new email address is saved there. */
    @Test
    public void profileChangeEmail() throws Exception {
        openMenu("m_MyProfile");
        driver.runUntil("the profile from the server", () -> "Jane Smith".equals(text("txtName")));
        assertEquals("Name|Jane Smith", labelled(view("txtName")));
        assertEquals("Address|12 Elm Street, Springfield, Illinois 62701, United States of America", labelled(view("txtAddress")));

        setText("edtEmail", "jane.new@example.com");
        clickBarButton("btnUpdate");
        enterSentCodes();
        driver.runUntil("the saved email", () -> "jane.new@example.com".equals(
                cardholder().getAsJsonObject("contactInfo").get("email").getAsString()));
        driver.runUntil("the result on screen", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.editProfile_successMsg_update)));
    }

    /** Edit Profile from the profile screen: a new mobile number is saved and the profile shows it. */
    @Test
    public void editProfileChangeMobile() throws Exception {
        openMenu("m_MyProfile");
        driver.runUntil("the profile from the server", () -> "Jane Smith".equals(text("txtName")));
        driver.tap(view("btnEditProfile"));
        driver.runUntil("the edit profile form", () -> "EditProfile".equals(contentFragment()));
        assertEquals("Email|jane.smith@example.com", labelled(view("edtEmail")));

        setText("edtMobile", "217-555-0123");
        driver.tap(view("btnUpdate"));
        driver.runUntil("the saved number", () -> "2175550123".equals(
                cardholder().getAsJsonObject("contactInfo").get("mobileNo").getAsString()));
        driver.runUntil("the result on screen", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.editProfile_successMsg_update)));
        driver.tap(driver.showingDialog().findViewById(android.R.id.button1));
        // Back on the profile; opened again from the menu (the dashboard ignores a tap within a
        // second of the last one, by the wall clock) it loads the new number from the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1100);
        clickMenu("m_MyProfile");
        driver.runUntil("the profile showing the new number", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return "2175550123".equals(text("edtMobile").replace("-", ""));
        });
    }

    // ---- shared steps ----

    private int id(String idName) {
        return driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
    }

    /** The simple class name of the fragment shown in the dashboard's content frame. */
    private String contentFragment() {
        Object f = ((androidx.fragment.app.FragmentActivity) driver.current).getSupportFragmentManager()
                .findFragmentById(id("content_frame"));
        return f == null ? null : f.getClass().getSimpleName();
    }

    private JsonObject cardholder() {
        return driver.server.data().getAsJsonArray("cardholders").get(0).getAsJsonObject();
    }

    private JsonObject card(String referenceNo) {
        for (JsonElement e : cardholder().getAsJsonArray("cardsList"))
            if (referenceNo.equals(e.getAsJsonObject().get("cardReferenceNo").getAsString()))
                return e.getAsJsonObject();
        throw new AssertionError("no card " + referenceNo);
    }

    /** Signs in as the data file's cardholder and clicks the menu item with this task id. */
    private void openMenu(String taskId) throws Exception {
        signIn();
        clickMenu(taskId);
    }

    /** Clicks the menu item with this task id, as the cardholder does in the dashboard's menu. */
    private void clickMenu(String taskId) throws Exception {
        driver.openMenu(taskId);
    }

    /** From the launcher to the secure dashboard, signed in as the data file's cardholder. */
    private void signIn() throws Exception {
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        ((EditText) driver.viewById("edtUserId")).setText(cardholder().get("userId").getAsString());
        ((EditText) driver.viewById("edtPassword")).setText(cardholder().get("password").getAsString());
        driver.tap(driver.viewById("btnLogin"));
        driver.runUntil("the secure dashboard", driver::hasStartedActivity);
        driver.followStartedActivity();
        assertEquals("SecureDashBoard", driver.current.getClass().getSimpleName());
        driver.awaitFirstScreen();
    }

    /** Answers the server's verification question (postal code) on a PIN screen and submits. */
    private void answerPinQuestion(String postalCode) throws Exception {
        driver.runUntil("the verification question", () -> driver.current.getWindow().getDecorView().findViewWithTag("mblZipCode") != null);
        for (View field : viewsWithTag(driver.current.getWindow().getDecorView(), "mblZipCode"))
            if (field instanceof EditText)
                ((EditText) field).setText(postalCode);
        clickBarButton("btnSubmit");
    }

    private static List<View> viewsWithTag(View root, Object tag) {
        List<View> found = new java.util.ArrayList<View>();
        if (tag.equals(root.getTag()))
            found.add(root);
        if (root instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++)
                found.addAll(viewsWithTag(((android.view.ViewGroup) root).getChildAt(i), tag));
        return found;
    }

    /** Types the codes the server sent (the last SMS and email in the outbox) into the code dialog. */
    private void enterSentCodes() throws Exception {
        driver.runUntil("the verification code dialog", () -> dialogView("btnVerify") != null);
        for (JsonElement e : cardholder().getAsJsonArray("outbox")) {
            JsonObject m = e.getAsJsonObject();
            String field = "sms".equals(m.get("channel").getAsString()) ? "edtPhoneVerificationCode" : "edtEmailVerificationCode";
            ((EditText) dialogView(field)).setText(m.get("code").getAsString());
        }
        driver.tap(dialogView("btnVerify"));
        driver.idle();
    }

    private View dialogView(String idName) {
        android.app.Dialog d = driver.showingDialog();
        int id = driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
        return d == null ? null : d.findViewById(id);
    }

    /** The alert list's group (one alert type) at this position, as its adapter draws it. */
    private View alertGroup(int position) {
        ListView list = (ListView) view("alert_list");
        return driver.row(list, position);
    }

    /** The rows of the MCC alerts group (the third: DP, CP, MCC). */
    private android.view.ViewGroup mccRows() {
        return (android.view.ViewGroup) alertGroup(2).findViewById(id("container"));
    }

    /** On the MCC alert form: Add MCC lists the server's categories; one found by name is checked and shown on the form. */
    private void pickCategory(String typed, String code, String name) throws Exception {
        driver.tap(view("btnAddAlertMCC"));
        driver.runUntil("the server's merchant categories", () -> listCount("listMCCS") == 10);
        setText("txtMerchantName", typed);
        assertEquals(1, listCount("listMCCS"));
        assertEquals(code + " - " + name, rowText("listMCCS", 0, "txtMCCName"));
        ListView list = (ListView) view("listMCCS");
        driver.tap(driver.row(list, 0).findViewById(id("checkBox")));
        driver.tap(view("btnUpdate"));
        driver.runUntil("the category on the alert form", () -> driver.screenTexts().contains(code + " " + name));
    }

    private JsonObject alert(String cardRef, String alertId) {
        for (JsonElement e : cardholder().getAsJsonObject("alerts").getAsJsonArray(cardRef))
            if (alertId.equals(e.getAsJsonObject().get("alertId").getAsString()))
                return e.getAsJsonObject();
        throw new AssertionError("no alert " + alertId);
    }

    private JsonObject restriction(String module, String cardRef, String id) {
        for (JsonElement e : cardholder().getAsJsonObject("restrictions").getAsJsonObject(module)
                .getAsJsonObject(cardRef).getAsJsonArray("restrictionsList"))
            if (id.equals(e.getAsJsonObject().get("id").getAsString()))
                return e.getAsJsonObject();
        throw new AssertionError("no restriction " + id);
    }

    /** The label drawn just above this view in its column, then the view's text: "label|value". */
    private static String labelled(View value) {
        android.view.ViewGroup column = (android.view.ViewGroup) value.getParent();
        return ((TextView) column.getChildAt(column.indexOfChild(value) - 1)).getText() + "|" + ((TextView) value).getText();
    }

    private String text(String idName) {
        View v = view(idName);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    private void clickBarButton(String idName) throws Exception {
        View bar = (View) driver.current.getClass().getMethod("getActionbarCustomView").invoke(driver.current);
        int id = driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
        View button = bar.findViewById(id);
        assertNotNull("action bar button " + idName, button);
        assertEquals(idName + " shown", View.VISIBLE, button.getVisibility());
        driver.tap(button);
        driver.idle();
    }

    private View view(String idName) {
        return driver.viewById(idName);
    }

    private void setText(String idName, String text) {
        ((EditText) view(idName)).setText(text);
    }

    private int listCount(String idName) {
        ListView list = (ListView) view(idName);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        return adapter == null ? -1 : adapter.getCount();
    }

    /** The text of a view in one row of a list, as the list draws it. */
    private String rowText(String listId, int position, String idName) {
        View row = driver.row((ListView) view(listId), position);
        int id = driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    // ---- reveal PIN v2, MCC search, fingerprint sign-in, the settings screens ----

    /** Reveal PIN (v2): the server's questions; an empty password is refused, right answers show the PIN. */
    @Test
    public void revealPinV2AfterQuestions() throws Exception {
        openMenu("m_RevealPinV2");
        driver.runUntil("the server's questions", () -> view("llDynamic") != null && ((android.view.ViewGroup) view("llDynamic")).getChildCount() == 2);
        tapBar("btnSubmit");
        assertEquals("Please enter password", String.valueOf(revealAnswer(0, 1).getError()));

        revealAnswer(0, 1).setText("Card@1234");
        revealAnswer(1, 2).setText("0199");
        tapBar("btnSubmit");
        driver.runUntil("the PIN dialog", () -> dialogView("tvRevealPin") != null);
        assertEquals("PIN|1357", labelled(dialogView("tvRevealPin")));
    }

    /** MCC alert: a category ticked under one search text is kept when another is ticked under the next. */
    @Test
    public void mccAlertSearchKeepsEarlierChoices() throws Exception {
        openMenu("m_Alerts");
        driver.runUntil("the alerts from the server", () -> listCount("alert_list") == 3 && driver.showingDialog() == null);
        driver.tap(driver.row((ListView) view("alert_list"), 2).findViewById(id("btnAddAlertBT")));
        driver.runUntil("the MCC alert form", () -> view("btnAddAlertMCC") != null && view("btnAddAlertMCC").isShown());
        driver.tap(view("btnAddAlertMCC"));
        driver.runUntil("the server's merchant categories", () -> listCount("listMCCS") == 10);
        setText("txtMerchantName", "gro");
        driver.tap(driver.row((ListView) view("listMCCS"), 0).findViewById(id("checkBox")));
        setText("txtMerchantName", "ele");
        driver.tap(driver.row((ListView) view("listMCCS"), 0).findViewById(id("checkBox")));
        setText("txtMerchantName", "");
        driver.tap(view("btnUpdate"));
        driver.runUntil("both categories on the form", () -> driver.screenTexts().contains("5411 Grocery stores and supermarkets")
                && driver.screenTexts().contains("5732 Electronics stores"));

        driver.tap(view("chkEmailAlert"));
        setText("edtEmailAlert", "jane.smith@example.com");
        driver.tap(view("btnUpdate"));
        driver.runUntil("the saved alert", () -> cardholder().getAsJsonObject("alerts").getAsJsonArray("CR0001").size() == 4);
        assertEquals("[\"5411\",\"5732\"]", alert("CR0001", "4").get("MCCs").toString());
    }

    /** MCC alert: the phone is turned on the category search; Update on the restored search closes it. */
    @Test
    public void mccSearchIsUpdatedAfterThePhoneIsTurned() throws Exception {
        openMenu("m_Alerts");
        driver.runUntil("the alerts from the server", () -> listCount("alert_list") == 3 && driver.showingDialog() == null);
        driver.tap(driver.row((ListView) view("alert_list"), 2).findViewById(id("btnAddAlertBT")));
        driver.runUntil("the MCC alert form", () -> view("btnAddAlertMCC") != null && view("btnAddAlertMCC").isShown());
        driver.tap(view("btnAddAlertMCC"));
        driver.runUntil("the server's merchant categories", () -> listCount("listMCCS") == 10);
        driver.turn("land");
        // the recreated dashboard puts its start screen over the restored one once the new-message count is in
        driver.runUntil("the start screen", () -> !"AddMCCSearch".equals(contentFragment()) && driver.showingDialog() == null);
        driver.current.onBackPressed(); // back: the search, restored
        driver.runUntil("the restored search", () -> "AddMCCSearch".equals(contentFragment())
                && listCount("listMCCS") == 10 && driver.showingDialog() == null);
        driver.tap(driver.row((ListView) view("listMCCS"), 0).findViewById(id("checkBox")));
        driver.tap(view("btnUpdate"));
        driver.runUntil("the search closed", () -> !"AddMCCSearch".equals(contentFragment()));
    }

    /**
     * Fingerprint sign-in: the screen opens showing it off; a tap on the switch runs the app's own
     * key and prompt code on a device with a fingerprint enrolled (its key store stands in), the
     * finger is given to the platform's prompt, and the server's token is kept on the device; a tap
     * turns it off.
     */
    @Test
    public void touchIdTurnedOnPastThePrompt() throws Exception {
        com.i2c.mcp.DeviceKeyStore.install();
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature(android.content.pm.PackageManager.FEATURE_FINGERPRINT, true);
        ((org.robolectric.shadows.ShadowBiometricManager) org.robolectric.shadow.api.Shadow.extract(org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.hardware.biometrics.BiometricManager.class))).setCanAuthenticate(true);
        openMenu("m_TouchID");
        driver.runUntil("the fingerprint screen", () -> view("touchIdEnableText") != null);
        assertEquals(driver.current.getString(com.i2c.mcp.achievecard.R.string.touch_on_msg_text), text("touchIdEnableText"));

        driver.tap(view("touchIdEnableBtn"));
        driver.runUntil("the fingerprint prompt", () -> org.robolectric.shadows.ShadowBiometricPrompt.getCurrentPrompt() != null);
        org.robolectric.shadows.ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully(); // the enrolled finger on the sensor
        driver.runUntil("the server's token", () -> cardholder().has("touchIdTokens") && cardholder().getAsJsonObject("touchIdTokens").size() == 1);
        String token = cardholder().getAsJsonObject("touchIdTokens").entrySet().iterator().next().getValue().getAsString();
        String on = driver.current.getString(com.i2c.mcp.achievecard.R.string.touch_off_msg_text);
        driver.runUntil("fingerprint sign-in on", () -> on.equals(text("touchIdEnableText")));
        assertEquals(token, app.util.CardUtils.getTouchIdToken(driver.current));

        Thread.sleep(1100); // the switch ignores a tap within a second of the one before
        driver.tap(view("touchIdEnableBtn"));
        assertEquals(driver.current.getString(com.i2c.mcp.achievecard.R.string.touch_on_msg_text), text("touchIdEnableText"));
    }

    /** Change PIN with verification: an empty current PIN is refused; the current PIN and a new one change it. */
    @Test
    public void changePinWithCurrentPin() throws Exception {
        openMenu("m_ChangePinV2");
        driver.runUntil("the card's verification option", () -> driver.showingDialog() == null && view("lyt_old_pin").isShown());
        assertTrue("the old PIN step shows no password", view("old_pin").isShown() && !view("edt_password").isShown());
        tapBar("btnChange");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(driver.current.getString(com.i2c.mcp.achievecard.R.string.Car_pin_code_empty),
                String.valueOf(((EditText) view("old_pin")).getError()));

        setText("old_pin", "1357");
        setText("new_pin", "4826");
        setText("confirm_pin", "4826");
        tapBar("btnChange");
        driver.runUntil("the PIN changed message", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.change_pin_success)));
        assertEquals("4826", cardholder().getAsJsonObject("cardPins").get("CR0001").getAsString());
    }

    /** Change email (ProfileTIS): a confirmation that differs is refused; a matching one is saved after the codes. */
    @Test
    public void profileEmailChangeConfirmed() throws Exception {
        openMenu("m_ProfileEmail");
        driver.runUntil("the card's email", () -> "jane.smith@example.com".equals(text("txt_email_old")));
        assertEquals("Current email|jane.smith@example.com", labelled(view("txt_email_old")));
        setText("edt_email", "jane.work@example.com");
        setText("edt_confirm_email", "jane.wrk@example.com");
        tapBar("btnUpdate");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(((EditText) view("edt_confirm_email")).getError());

        setText("edt_confirm_email", "jane.work@example.com");
        tapBar("btnUpdate");
        enterSentCodes();
        driver.runUntil("the saved email", () -> "jane.work@example.com".equals(
                cardholder().getAsJsonObject("contactInfo").get("email").getAsString()));
        driver.runUntil("the result on screen", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.editProfile_successMsg_update)));
    }

    /** Change email (ProfileTIS) on a profile with no mobile number: Update sends the code to the new email. */
    @Test
    public void profileEmailChangeWithoutAMobileNumberSendsTheCode() throws Exception {
        cardholder().getAsJsonObject("contactInfo").remove("mobileNo");
        openMenu("m_ProfileEmail");
        driver.runUntil("the card's email", () -> "jane.smith@example.com".equals(text("txt_email_old")));
        setText("edt_email", "jane.work@example.com");
        setText("edt_confirm_email", "jane.work@example.com");
        tapBar("btnUpdate");
        driver.runUntil("the verification code dialog", () -> dialogView("btnVerify") != null);
        assertEquals("jane.work@example.com", cardholder().getAsJsonArray("outbox").get(0).getAsJsonObject().get("to").getAsString());
    }

    /** Passcode settings: a confirmation that differs is refused; the passcode entered twice turns the lock on. */
    @Test
    public void passcodeTurnedOnFromSettings() throws Exception {
        openMenu("m_PasscodeSettings");
        driver.runUntil("the settings screen", () -> view("lblOnOff") != null);
        driver.tap(view("lblOnOff"));
        // the switch's tap target lies over the label a cardholder reads
        driver.settle();
        android.graphics.Rect label = new android.graphics.Rect(), target = new android.graphics.Rect();
        view("lblPasscodeSwitch").getGlobalVisibleRect(label);
        view("txtPasscodeSwitch").getGlobalVisibleRect(target);
        assertTrue(target + " over " + label, !label.isEmpty() && target.contains(label));
        driver.tap(view("txtPasscodeSwitch"));
        driver.runUntil("the set passcode screen", () -> "Passcode".equals(contentFragment()));
        enterPasscode("1234");
        enterPasscode("4321");
        driver.runUntil("the mismatch message", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.passcode_confim_invalid)));
        driver.tapDialogButton((android.app.AlertDialog) driver.showingDialog(), android.content.DialogInterface.BUTTON_POSITIVE);

        enterPasscode("2580");
        enterPasscode("2580");
        driver.runUntil("the passcode on", () -> driver.current.getSharedPreferences("PinCodeSettings", 0).getBoolean("PinCodeStatus", false));
    }

    /**
     * Manage profile: the server's form with the country's states; an empty email is refused, a new
     * one saved with a state picked from the list; the form opened again keeps that state and Update is accepted.
     */
    @Test
    public void manageProfileChangeEmail() throws Exception {
        openMenu("m_ManageProfile");
        driver.runUntil("the state among the country's states", () -> "Illinois".equals(taggedText("mblState")));
        EditText email = (EditText) tagged("mblEmail", EditText.class);
        assertEquals("Email*|jane.smith@example.com", labelled(email));
        email.setText("");
        tapBar("btnUpdate");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Please enter your email address.", String.valueOf(email.getError()));

        email.setText("jane.home@example.com");
        driver.touch(tagged("mblState", com.i2c.mobile.base.widget.SimpleItemSelectorEditText.class));
        ListView states = ((android.app.AlertDialog) driver.showingDialog()).getListView();
        for (int i = 0; i < states.getCount(); i++)
            if ("Texas".equals(states.getItemAtPosition(i)))
                driver.tapRow(states, i);
        assertEquals("Texas", taggedText("mblState"));
        tapBar("btnUpdate");
        driver.runUntil("the saved email and state", () -> "jane.home@example.com".equals(
                cardholder().getAsJsonObject("contactInfo").get("email").getAsString())
                && "TX".equals(cardholder().getAsJsonObject("contactInfo").get("state").getAsString()));
        driver.runUntil("the result on screen", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.update_profile_message)));
        driver.tap(driver.showingDialog().findViewById(android.R.id.button1));

        // Opened again from the menu (the dashboard ignores a tap within a second of the last one)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Thread.sleep(1100);
        clickMenu("m_ManageProfile");
        driver.runUntil("the new form with the saved email", () -> tagged("mblEmail", EditText.class) != null && tagged("mblEmail", EditText.class) != email
                && "jane.home@example.com".equals(((EditText) tagged("mblEmail", EditText.class)).getText().toString()));
        assertEquals("Texas", taggedText("mblState"));
        ((EditText) tagged("mblEmail", EditText.class)).setText("jane.work@example.com");
        tapBar("btnUpdate");
        driver.runUntil("the saved email", () -> "jane.work@example.com".equals(
                cardholder().getAsJsonObject("contactInfo").get("email").getAsString()));
        assertEquals("TX", cardholder().getAsJsonObject("contactInfo").get("state").getAsString());
        driver.runUntil("the result on screen", () -> driver.screenTexts().contains(
                driver.current.getString(com.i2c.mcp.achievecard.R.string.update_profile_message)));
    }

    /** Communication preferences: the card's choice from the server; another one checked and saved. */
    @Test
    public void communicationPreferenceSaved() throws Exception {
        openMenu("m_CommPreference");
        driver.runUntil("the server's options", () -> view("llCommunicationPreferenceView") != null
                && ((android.view.ViewGroup) view("llCommunicationPreferenceView")).getChildCount() == 3);
        assertTrue(preference(0).isChecked());
        driver.tap(preference(1));
        assertTrue(!preference(0).isChecked());
        tapBar("btnSave");
        driver.runUntil("the saved choice", () -> "S".equals(
                cardholder().getAsJsonObject("communicationPreference").get("CR0001").getAsString()));
    }

    /**
     * Social media: the server's settings show; past the Twitter sign-in (not rebuilt: the token it
     * stores and the profile it reads are handed over as it would) the account is linked on the server.
     */
    @Test
    public void socialMediaTwitterLinked() throws Exception {
        openMenu("m_SocialMedia");
        driver.runUntil("the server's settings", () -> view("lyt_twitter") != null && view("lyt_twitter").isShown());
        assertTrue(!((android.widget.CheckBox) view("toggle_twitter")).isChecked());
        com.twitt4droid.Twitt4droid.saveAuthenticationInfo(driver.current, new twitter4j.auth.AccessToken("tw-token", "tw-secret"));
        com.i2c.mobile.base.bo.Contact contact = new com.i2c.mobile.base.bo.Contact();
        contact.setId("4242");
        contact.setContactType(com.i2c.mobile.base.bo.Contact.ContactType.TWITTER);
        ((com.i2c.mcp.fragments.SocialMediaFragment.SocialMediaListener) contentFragmentObject()).onTwitterContact(contact);
        driver.runUntil("the message", () -> driver.screenTexts().contains("Twitter is enabled"));
        assertEquals("Y", cardholder().getAsJsonObject("socialMedia").getAsJsonObject("tw").get("active").getAsString());
        assertTrue(((android.widget.CheckBox) view("toggle_twitter")).isChecked());
    }

    /** Activity restrictions, merchant categories and spending alerts open from their menu items. */
    @Test
    public void restrictionScreensOpen() throws Exception {
        signIn();
        String[][] screens = {{"m_ActivityRestrictions", "ActivityRestrictions"}, {"m_MerchantRestrictions", "MerchantRestrictions"},
                {"m_SpendingAlerts", "SpendingControlsAlerts"}};
        for (String[] screen : screens) {
            Thread.sleep(1100);
            clickMenu(screen[0]);
            driver.runUntil(screen[1], () -> screen[1].equals(contentFragment()));
        }
    }

    private Object contentFragmentObject() {
        return ((androidx.fragment.app.FragmentActivity) driver.current).getSupportFragmentManager().findFragmentById(id("content_frame"));
    }

    /** Taps a button of the action bar; it must be shown. */
    private void tapBar(String idName) throws Exception {
        View bar = (View) driver.current.getClass().getMethod("getActionbarCustomView").invoke(driver.current);
        driver.tap(bar.findViewById(id(idName)));
    }

    /** A reveal-PIN answer box: the row's fields are label, password box, text box. */
    private EditText revealAnswer(int row, int child) {
        android.view.ViewGroup rows = (android.view.ViewGroup) view("llDynamic");
        return (EditText) ((android.view.ViewGroup) ((android.view.ViewGroup) rows.getChildAt(row)).getChildAt(0)).getChildAt(child);
    }

    private void enterPasscode(String digits) {
        for (int i = 1; i <= 4; i++)
            setText("txtNewpwd" + i, digits.substring(i - 1, i));
        driver.idle();
    }

    /** The shown view of this type carrying the tag (a profile form field's procFieldId). */
    private View tagged(String tag, Class<?> type) {
        for (View v : viewsWithTag(driver.current.getWindow().getDecorView(), tag))
            if (type.isInstance(v) && v.isShown())
                return v;
        return null;
    }

    private String taggedText(String tag) {
        View v = tagged(tag, com.i2c.mobile.base.widget.SimpleItemSelectorEditText.class);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    private android.widget.RadioButton preference(int row) {
        android.view.ViewGroup rows = (android.view.ViewGroup) view("llCommunicationPreferenceView");
        return (android.widget.RadioButton) ((android.view.ViewGroup) rows.getChildAt(row)).getChildAt(0);
    }
}

