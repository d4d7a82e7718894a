package com.i2c.mcp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i2c.mcp.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The account-access jobs, each from the launcher activity against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccessJobsTest {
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

    /** Forgotten password, from the Login screen's link to the new password. */
    @Test
    public void forgotPasswordSetsTheNewPasswordWithTheSentCode() throws Exception {
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> shown("forgot_password") != null);
        driver.tap(shown("forgot_password"));
        // The terms come from the server; the agree button shows once they have content.
        driver.runUntil("the terms", () -> shown("btnAgree") != null);
        driver.tap(shown("btnAgree"));
        driver.runUntil("the user id step", () -> shown("user_id") != null);
        // the user id step shows its own field alone, none of the code step's
        assertEquals(null, shown("secret_code"));

        type("user_id", cardholder().get("userId").getAsString());
        click("btnSubmit");
        driver.runUntil("the code step", () -> shown("secret_code") != null && driver.showingDialog() == null);
        JsonArray codes = cardholder().getAsJsonArray("sentCodes");
        assertEquals(1, codes.size());

        type("secret_code", codes.get(0).getAsJsonObject().get("code").getAsString());
        click("btnVerify");
        driver.runUntil("the new password step", () -> shown("new_password") != null);
        type("new_password", "Fresh@2027");
        type("confirm_password", "Fresh@2027");
        click("btnChange");
        String success = driver.current.getString(com.i2c.mcp.achievecard.R.string.change_password_success);
        driver.runUntil("the success dialog", () -> driver.screenTexts().contains(success));
        assertEquals("Fresh@2027", cardholder().get("password").getAsString());
    }


    /**
     * From the Login screen's button, activate an issued card, go on to register it,
     * then sign in with the new account.
     */
    @Test
    public void activateAndRegisterCardCreatesTheOnlineAccount() throws Exception {
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> shown("CardActivationRegistrationMenu") != null);
        click("CardActivationRegistrationMenu");
        click("AlreadyHaveACard");
        JsonObject entry = driver.server.data().getAsJsonArray("registrationCards").get(0).getAsJsonObject();
        String accessCode = entry.get("accessCode").getAsString();
        type("edtCardNo", entry.get("cardNumber").getAsString());
        nextStep();
        // The server's activation settings ask for the card's access code.
        driver.runUntil("the activation step", () -> shown("edtaccesscode") != null);
        // the step shows the card's number masked to its last four digits
        String number = entry.get("cardNumber").getAsString();
        assertEquals("*" + number.substring(number.length() - 4), labelled("Card number"));
        type("edtaccesscode", accessCode);
        nextStep();
        String activated = driver.current.getString(com.i2c.mcp.achievecard.R.string.Car_success);
        driver.runUntil("the activated dialog", () -> driver.screenTexts().contains(activated));
        assertEquals("B", entry.getAsJsonObject("card").get("statusCode").getAsString());
        clickDialogOk();

        // Registration starts with the card number carried over; its verify type asks the access code.
        driver.runUntil("the verification step", () -> shown("edtUAVaccesscode") != null);
        type("edtUAVaccesscode", accessCode);
        nextStep();
        // The secret questions come from the server.
        driver.runUntil("the account step", () -> shown("edtUAIuserid") != null);
        type("edtUAIuserid", "slee2027");
        type("edtUAIpassword", "Fresh@2027");
        type("edtUAIpasswordconfirm", "Fresh@2027");
        type("edtUAIsecretquestion", "In which city were you born?");
        type("edtUAIsecretanswer", "Austin");
        click("btnRegister");
        String done = driver.current.getString(com.i2c.mcp.achievecard.R.string.Car_reg_success);
        driver.runUntil("the registered dialog", () -> driver.screenTexts().contains(done));
        assertEquals(0, driver.server.data().getAsJsonArray("registrationCards").size());
        clickDialogOk();

        signIn("slee2027", "Fresh@2027");
        // Signed in to the new account, which holds the registered card.
        assertEquals(entry.getAsJsonObject("card").get("cardReferenceNo").getAsString(),
                app.util.SessionState.getAccountList().get(0).getReferenceNo());
    }

    /** Link a card the cardholder holds, after checking its details; then unlink it again. */
    @Test
    public void linkCardAddsTheVerifiedCardAndUnlinkTakesItOut() throws Exception {
        signInAndOpen("m_LinkCard");
        driver.runUntil("the card number step", () -> shown("edtCardNo") != null);
        type("edtCardNo", "4111111111111111");
        click("btnLink");
        // The fields to answer come from the server.
        driver.runUntil("the verification fields", () -> driver.screenTexts().contains("CVV2"));
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().contains("Billing ZIP code"));
        List<EditText> fields = inputs("edt_base_text");
        assertEquals(2, fields.size());
        fields.get(0).setText("321");
        fields.get(1).setText("10001");
        click("btnSubmit");
        String linked = driver.current.getString(com.i2c.mcp.achievecard.R.string.card_linked_success);
        driver.runUntil("the linked dialog", () -> driver.screenTexts().contains(linked));
        assertTrue(cardholder().getAsJsonArray("cardsList").toString().contains("CR0009"));
        assertEquals(0, driver.server.data().getAsJsonArray("unlinkedCards").size());
        clickDialogOk();
        // OK reloads the cards; the linked card is then among them, and "Processing…" gone.
        driver.runUntil("the reloaded cards", () -> (app.util.SessionState.getAccountList().toString().contains("CR0009")
                || cardRefs().contains("CR0009")) && !(driver.showingDialog() instanceof android.app.ProgressDialog));

        open("m_UnlinkCard");
        pickCard("Gift card");
        click("btnUnlink");
        int yes = driver.current.getResources().getIdentifier("btn_yes", "id", driver.current.getPackageName());
        driver.runUntil("the confirmation", () -> driver.showingDialog() != null && driver.showingDialog().findViewById(yes) != null);
        driver.tap(driver.showingDialog().findViewById(yes));
        String unlinked = driver.current.getString(com.i2c.mcp.achievecard.R.string.card_unlink_success);
        driver.runUntil("the unlinked dialog", () -> driver.screenTexts().contains(unlinked));
        assertTrue(driver.server.data().getAsJsonArray("unlinkedCards").toString().contains("CR0009"));
        assertTrue(!cardholder().getAsJsonArray("cardsList").toString().contains("CR0009"));
    }

    /** Make one card the backup of another, after agreeing to the backup card's terms. */
    @Test
    public void backupCardIsLinkedToThePrimaryCardAfterTheTerms() throws Exception {
        signInAndOpen("m_LinkBackupCard");
        // the info says what a backup card is; its Close closes it
        driver.tap(shown("infoBtnObc"));
        driver.idle();
        android.app.Dialog info = driver.showingDialog();
        assertTrue(driver.screenTexts().toString(), info != null && driver.screenTexts().contains(driver.current.getString(com.i2c.mcp.achievecard.R.string.backup_card_info_text)));
        driver.tap(info.findViewById(id("close_dialog_icon")));
        driver.idle();
        assertFalse(info.isShowing());
        pickCard("primaryCardsSelectorObc", "Everyday card");
        pickCard("BackupCardSelectorObc", "Travel card");
        click("btnLink");
        // The terms come from the server; agreeing records them and links the cards.
        android.widget.ViewFlipper flipper = (android.widget.ViewFlipper) shown("view_flipper_order_backup_supplementary");
        driver.runUntil("the terms", () -> flipper.getDisplayedChild() == 1);
        click("btnAgree");
        driver.runUntil("the linked summary", () -> flipper.getDisplayedChild() == 2);
        assertEquals("CR0002", cardByRef("CR0001").get("backupCardReferenceNo").getAsString());
        assertEquals("CR0001", cardByRef("CR0002").get("parentCardReferenceNo").getAsString());
    }

    /** Send the access code of the card on screen after answering the card's questions. */
    @Test
    public void sendAccessCodeSendsItOnTheChosenChannel() throws Exception {
        signInAndOpen("m_SndAccCode");
        // The fields to answer come from the server, for the default card.
        driver.runUntil("the verification fields", () -> driver.screenTexts().contains("CVV2"));
        // the answer rows show their fields alone, none of a sent code's views
        assertFalse(driver.screenTexts().toString(), driver.screenTexts().contains("Send code") || driver.screenTexts().contains("Enter code"));
        String ref = answerForCardOnScreen();
        click(shown("btnNext") != null ? "btnNext" : "btnSend");
        // The server lets the cardholder choose the channel.
        driver.runUntil("the channel step", () -> shown("radio_btn_email") != null);
        assertEquals(cardByRef(ref).get("moibleNo").getAsString(), labelled("Mobile number"));
        click("radio_btn_email");
        click("btnSend");
        driver.runUntil("the sent screen", () -> shown("send_access_success_ok") != null);
        JsonArray codes = cardholder().getAsJsonArray("sentCodes");
        assertEquals(1, codes.size());
        assertEquals("E", codes.get(0).getAsJsonObject().get("channel").getAsString());
        assertEquals(ref, codes.get(0).getAsJsonObject().get("cardReferenceNo").getAsString());
        // the sent screen names the card by its number and the channel by the card's address
        List<String> sent = driver.screenTexts(); // each value on its label's line
        assertTrue(sent.toString(), sent.contains(driver.current.getString(com.i2c.mcp.achievecard.R.string.card_number) + "\n" + cardByRef(ref).get("fullMaskedCardNo").getAsString())
                && sent.contains("Email \n" + cardByRef(ref).get("email").getAsString()));
        // OK leaves the sent screen; the bar is back, and its menu opens the next job
        click("send_access_success_ok");
        open("m_ChgAccCode");
        driver.runUntil("the access code screen", () -> shown("edtCurrentAccessCode") != null);
    }

    /** Activate an issued card, after answering the card's questions. */
    @Test
    public void activateCardActivatesTheVerifiedCard() throws Exception {
        // The data file's cards are issued and not yet active ("A"); active is "B".
        signInAndOpen("m_ActSecCard");
        // The first card is picked; the fields to answer come from the server.
        driver.runUntil("the verification fields", () -> driver.screenTexts().contains("CVV2"));
        String ref = answerForCardOnScreen();
        assertEquals("A", cardByRef(ref).get("statusCode").getAsString());
        click("btnSubmit");
        String activated = driver.current.getString(com.i2c.mcp.achievecard.R.string.card_activated_success);
        driver.runUntil("the activated dialog", () -> driver.screenTexts().contains(activated));
        assertEquals("B", cardByRef(ref).get("statusCode").getAsString());
    }

    /** The virtual card's details, and ordering its plastic card. */
    @Test
    public void virtualCardShowsTheCardAndOrdersItsPlasticCard() throws Exception {
        for (com.google.gson.JsonElement card : cardholder().getAsJsonArray("cardsList"))
            card.getAsJsonObject().addProperty("isVirtualCard", "Y");
        signInAndOpen("m_VirtualCard");
        // The details come from the cards the server sent at sign-in.
        driver.runUntil("the card details", () -> driver.screenTexts().contains("Jane Smith"));
        assertEquals("Jane Smith", labelled("Cardholder name"));
        assertEquals("M100200", labelled("Member ID"));
        // The shown card's number (in fours) and CVV2, from the card list of the sign-in.
        String ref = null;
        for (java.util.Map.Entry<String, JsonElement> n : cardholder().getAsJsonObject("cardNumbers").entrySet())
            if (n.getValue().getAsString().replaceAll("(\\d{4})(?=\\d)", "$1-").equals(labelled("Card number")))
                ref = n.getKey();
        assertNotNull(labelled("Card number"), ref);
        assertEquals(cardholder().getAsJsonObject("cardVerification").getAsJsonObject(ref).get("cvv2").getAsString(), labelled("CVV2"));
        click("upgradePeso_Button");
        String ordered = driver.current.getString(com.i2c.mcp.achievecard.R.string.virtual_card_upgraded);
        driver.runUntil("the ordered screen", () -> driver.screenTexts().contains(ordered));
        JsonArray orders = cardholder().getAsJsonArray("plasticOrders");
        assertEquals(1, orders.size());
        for (com.google.gson.JsonElement card : cardholder().getAsJsonArray("cardsList"))
            if (card.getAsJsonObject().get("cardReferenceNo").getAsString().equals(orders.get(0).getAsString()))
                assertEquals("N", card.getAsJsonObject().get("isVirtualCard").getAsString());
    }

    /** A virtual card's full details from My Cards, after answering the card's questions. */
    @Test
    public void virtualCardDetailsShowTheCardAfterVerification() throws Exception {
        cardByRef("CR0001").addProperty("isVirtualCard", "Y");
        signInAndOpen("m_StatementV2");
        int detail = driver.current.getResources().getIdentifier("tvCardDetailLabel", "id", driver.current.getPackageName());
        driver.runUntil("the virtual card's details link", () -> rowView(detail) != null);
        driver.tap(rowView(detail));
        driver.idle();
        // The fields to answer come from the server.
        driver.runUntil("the verification fields", () -> driver.screenTexts().contains("CVV2"));
        List<EditText> fields = inputs("edt_base_text");
        assertEquals(2, fields.size());
        fields.get(0).setText("482");
        fields.get(1).setText("10001");
        click("btnActivate");
        driver.runUntil("the card details", () -> driver.screenTexts().contains("4000123412344821"));
        assertEquals("4000123412344821", labelled("Card number"));
        assertEquals("Everyday card", labelled("Card name"));
        java.time.YearMonth expiry = java.time.YearMonth.parse(cardByRef("CR0001").get("expiryDate").getAsString(), java.time.format.DateTimeFormatter.ofPattern("MM/yy"));
        assertEquals(expiry.atEndOfMonth().format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy")), labelled("Expiry date"));
    }

    /**
     * The one-time-code step the flows share (BaseFragmentActivities), on the profile's
     * e-mail change: a wrong code shows the server's message and nothing is changed.
     */
    @Test
    public void wrongOneTimeCodeShowsTheServersMessage() throws Exception {
        signInAndOpen("m_MyProfile");
        driver.runUntil("the profile", () -> driver.screenTexts().contains("Jane Smith") && shown("edtEmail") != null);
        type("edtEmail", "jane.new@example.com");
        click("btnUpdate");
        int verify = driver.current.getResources().getIdentifier("btnVerify", "id", driver.current.getPackageName());
        driver.runUntil("the code dialog", () -> driver.showingDialog() != null && driver.showingDialog().findViewById(verify) != null);
        android.app.Dialog codes = driver.showingDialog();
        for (JsonElement e : cardholder().getAsJsonArray("outbox")) {
            JsonObject m = e.getAsJsonObject();
            String wrong = String.format("%06d", (Integer.parseInt(m.get("code").getAsString()) + 1) % 1000000);
            String field = "sms".equals(m.get("channel").getAsString()) ? "edtPhoneVerificationCode" : "edtEmailVerificationCode";
            ((EditText) codes.findViewById(driver.current.getResources().getIdentifier(field, "id", driver.current.getPackageName()))).setText(wrong);
        }
        driver.tap(codes.findViewById(verify));
        driver.runUntil("the server's message", () -> driver.screenTexts().contains("The verification code you entered is not valid."));
        assertTrue(codes.isShowing());
        assertEquals("jane.smith@example.com", cardholder().getAsJsonObject("contactInfo").get("email").getAsString());
    }

    /**
     * Apply for a new card from the public dashboard; the steps the program asks for are
     * saved on the server, the filed application opens the account, which then signs in.
     */
    @Test
    public void applyForCardOpensTheAccountThatThenSignsIn() throws Exception {
        applyUpToTheIdentityQuestions();
        answerIdentityQuestions(true);
        // Filed: the success step shows the new account, which the server now holds.
        driver.runUntil("the success step", () -> shown("ccart_done") != null);
        assertEquals("ann.lee@example.com", labelled("Email"));
        JsonObject holder = newCardholder("annlee27");
        assertNotNull("no new cardholder", holder);
        assertEquals("Ann", holder.getAsJsonObject("profile").get("firstName").getAsString());
        click("ccart_done");
        signIn("annlee27", "Fresh@2027");
        assertEquals(holder.getAsJsonArray("cardsList").get(0).getAsJsonObject().get("cardReferenceNo").getAsString(),
                app.util.SessionState.getAccountList().get(0).getReferenceNo());
    }

    /** A wrong answer to the identity questions declines the application; back to Login. */
    @Test
    public void wrongIdentityAnswerDeclinesTheApplication() throws Exception {
        applyUpToTheIdentityQuestions();
        answerIdentityQuestions(false);
        driver.runUntil("the declined message", () -> driver.screenTexts().contains("We could not confirm who you are, so we cannot open your card account."));
        clickDialogOk();
        driver.runUntil("the Login screen", () -> shown("btnLogin") != null);
        assertEquals(null, newCardholder("annlee27"));
        assertEquals("declined", driver.server.data().getAsJsonArray("cardApplications").get(0).getAsJsonObject().get("status").getAsString());
    }

    // ---- steps ----

    /**
     * From the public dashboard's item through the steps the program asks for (account, codes,
     * personal details, address, billing address, identification, confirmation, terms).
     */
    private void applyUpToTheIdentityQuestions() throws Exception {
        driver.startToPublicDashboard();
        openPublic("m_ApplyCard");
        // The program's package and settings come from the server; its first step is the account.
        driver.runUntil("the account step", () -> shown("edtUAIuserid") != null);
        type("edtUAIuserid", "annlee27");
        type("edtUAIpassword", "Fresh@2027");
        type("edtUAIpasswordconfirm", "Fresh@2027");
        type("edtMobile_phone", "2125550187");
        type("edtemail", "ann.lee@example.com");
        pick("edtUAIsecretquestion", "In which city were you born?");
        type("edtUAIsecretanswer", "Austin");
        nextStep();
        // The mobile number and e-mail are checked with the codes sent to them.
        driver.runUntil("the code dialog", () -> driver.showingDialog() != null
                && driver.showingDialog().findViewById(id("edtPhoneVerificationCode")) != null
                && driver.server.data().has("publicOutbox"));
        JsonArray sent = driver.server.data().getAsJsonObject("publicOutbox").entrySet().iterator().next().getValue().getAsJsonArray();
        ((EditText) driver.showingDialog().findViewById(id("edtPhoneVerificationCode"))).setText(sent.get(0).getAsJsonObject().get("code").getAsString());
        ((EditText) driver.showingDialog().findViewById(id("edtEmailVerificationCode"))).setText(sent.get(1).getAsJsonObject().get("code").getAsString());
        driver.tap(driver.showingDialog().findViewById(id("btnVerify")));
        driver.idle();
        nextStep();
        driver.runUntil("the personal step", () -> shown("personal_first_name") != null);
        type("personal_first_name", "Ann");
        type("personal_last_name", "Lee");
        ((com.i2c.mobile.base.widget.DatePickerEditText) shown("personal_dob")).setDate("06/15/1990", "MM/dd/yyyy");
        pick("personal_gender", null);
        nextStep();
        driver.runUntil("the address step", () -> shown("address_info_line1") != null);
        type("address_info_line1", "12 Elm Street");
        type("address_info_city", "Austin");
        type("edt_state", "TX");
        type("address_info_zip", "73301");
        nextStep();
        driver.runUntil("the billing step", () -> shown("billing_info_line1") != null);
        type("billing_info_line1", "40 Oak Avenue");
        type("billing_info_city", "Dallas");
        type("edt_billing_state", "TX");
        type("billing_info_zip", "75201");
        nextStep();
        // The package asks for an identification: the social security number, given twice.
        driver.runUntil("the identification step", () -> shown("ssn_number") != null);
        type("ssn_number", "123456789");
        type("ssn_number_confirm", "123456789");
        nextStep();
        // What the server holds is shown to check, then the terms, then the application is filed.
        driver.runUntil("the confirmation", () -> driver.screenTexts().contains("40 Oak Avenue, Dallas, TX 75201"));
        assertEquals("40 Oak Avenue, Dallas, TX 75201", labelled("Billing address"));
        click("btnConfirm");
        driver.runUntil("the terms", () -> shown("btnAgree") != null);
        click("btnAgree");
    }

    /** Answers each identity question of the data file, rightly or with a wrong choice. */
    private void answerIdentityQuestions(boolean right) throws Exception {
        for (JsonElement e : driver.server.data().getAsJsonObject("enrollment").getAsJsonArray("identityQuiz")) {
            JsonObject q = e.getAsJsonObject();
            driver.runUntil("the question", () -> driver.screenTexts().contains(q.get("questionText").getAsString()));
            android.widget.ListView answers = (android.widget.ListView) shown("answersView");
            JsonArray choices = q.getAsJsonArray("choices");
            for (int i = 0; i < choices.size(); i++)
                if (right == choices.get(i).getAsJsonObject().get("choiceId").getAsString().equals(q.get("answerChoiceId").getAsString())) {
                    driver.tap(driver.row(answers, i).findViewById(id("selectionButton")));
                    break;
                }
            click("submitQs");
        }
    }

    /** The text shown just after this label (the value under it). */
    private String labelled(String label) {
        List<String> texts = driver.screenTexts();
        int at = texts.indexOf(label);
        assertTrue(label + " not shown: " + texts, at >= 0 && at + 1 < texts.size());
        return texts.get(at + 1);
    }

    /** Signs in as the data file's cardholder and clicks the menu item with this task id. */
    private void signInAndOpen(String taskId) throws Exception {
        driver.startToPublicDashboard();
        signIn(cardholder().get("userId").getAsString(), cardholder().get("password").getAsString());
        open(taskId);
    }

    /** Clicks the secure menu item with this task id. */
    private void open(String taskId) throws Exception {
        driver.openMenu(taskId);
    }

    private JsonObject newCardholder(String userId) {
        for (JsonElement e : driver.server.data().getAsJsonArray("cardholders"))
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString()))
                return e.getAsJsonObject();
        return null;
    }

    /** Clicks the public dashboard's item with this task id. */
    private void openPublic(String taskId) throws Exception {
        driver.openMenu(taskId);
    }

    /** Picks this item (null: the first) of the selector's list: a touch on the field, then on the item's row. */
    private void pick(String idName, String item) {
        com.i2c.mobile.base.widget.SimpleItemSelectorEditText selector = (com.i2c.mobile.base.widget.SimpleItemSelectorEditText) shown(idName);
        assertNotNull(idName + " not shown; screen: " + driver.screenTexts(), selector);
        String[] items = selector.getAdapter().getItemArray();
        int index = item == null ? 0 : java.util.Arrays.asList(items).indexOf(item);
        assertTrue(item + " not offered", index >= 0);
        driver.tap(selector);
        driver.tapRow(((android.app.AlertDialog) driver.showingDialog()).getListView(), index);
        driver.idle();
        assertEquals(items[index], selector.getText().toString());
    }

    private int id(String idName) {
        return driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
    }

    /** Signs in from the Login screen shown on the public dashboard. */
    private void signIn(String userId, String password) throws Exception {
        driver.runUntil("the Login screen", () -> shown("btnLogin") != null);
        type("edtUserId", userId);
        type("edtPassword", password);
        click("btnLogin");
        driver.runUntil("the secure dashboard", driver::hasStartedActivity);
        driver.followStartedActivity();
        assertEquals("SecureDashBoard", driver.current.getClass().getSimpleName());
        driver.awaitFirstScreen();
    }

    /** Opens the card selector and picks the card with this nickname, as a cardholder does. */
    private void pickCard(String nick) throws Exception {
        pickCard("cardSelectorView", nick);
    }

    private void pickCard(String selectorId, String nick) throws Exception {
        click(selectorId);
        int listId = driver.current.getResources().getIdentifier("listSpinnerScreen", "id", driver.current.getPackageName());
        driver.runUntil("the card picker", () -> driver.showingDialog() != null
                && driver.showingDialog().findViewById(listId) instanceof android.widget.ExpandableListView);
        android.widget.ExpandableListView list = driver.showingDialog().findViewById(listId);
        android.widget.ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++)
            for (int c = 0; c < adapter.getChildrenCount(g); c++)
                if (nick.equals(((app.model.Card) adapter.getChild(g, c)).getNick())) {
                    if (!list.isGroupExpanded(g)) // the card's group opens on a touch on its header
                        driver.tapRow(list, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForGroup(g)));
                    android.app.Dialog picker = driver.showingDialog();
                    driver.tapRow(list, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(g, c)));
                    driver.idle();
                    assertFalse("the picker stayed up", picker.isShowing());
                    return;
                }
        throw new AssertionError("no card " + nick + " in the picker");
    }

    private static String cardRefs() {
        StringBuilder refs = new StringBuilder();
        for (app.model.Card c : app.util.SessionState.getAccountList())
            refs.append(c.getReferenceNo()).append(' ');
        return refs.toString();
    }

    private void clickDialogOk() {
        driver.tapDialogButton((android.app.AlertDialog) driver.showingDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        driver.idle();
    }

    /** Next on a step screen that ignores taps within half a second (enrollment: 800 ms) of the last one. */
    private void nextStep() throws Exception {
        Thread.sleep(900);
        click("btnNext");
    }

    private JsonObject cardByRef(String ref) {
        for (com.google.gson.JsonElement c : cardholder().getAsJsonArray("cardsList"))
            if (c.getAsJsonObject().get("cardReferenceNo").getAsString().equals(ref))
                return c.getAsJsonObject();
        throw new AssertionError("no card " + ref);
    }

    /** Types the data file's answers for the card the screen shows; returns its reference. */
    private String answerForCardOnScreen() {
        JsonObject card = null;
        for (com.google.gson.JsonElement c : cardholder().getAsJsonArray("cardsList"))
            if (driver.screenTexts().toString().contains(c.getAsJsonObject().get("maskedCardNo").getAsString()))
                card = c.getAsJsonObject();
        assertNotNull("no card on screen: " + driver.screenTexts(), card);
        String ref = card.get("cardReferenceNo").getAsString();
        JsonObject answers = cardholder().getAsJsonObject("cardVerification").getAsJsonObject(ref);
        List<EditText> fields = inputs("edt_base_text");
        assertEquals(2, fields.size());
        fields.get(0).setText(answers.get("cvv2").getAsString());
        fields.get(1).setText(answers.get("zipCode").getAsString());
        return ref;
    }

    /** The view with this id in a row of the shown list, as the list draws it (scrolled to), or null. */
    private View rowView(int id) {
        List<View> lists = new ArrayList<View>();
        collectLists(driver.current.getWindow().getDecorView(), lists);
        for (View l : lists) {
            android.widget.ListView list = (android.widget.ListView) l;
            // past the list's header (a pull-to-refresh list's pull header) to its own rows
            for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
                View found = driver.row(list, i).findViewById(id);
                if (found != null && found.getVisibility() == View.VISIBLE && found.hasOnClickListeners())
                    return found;
            }
        }
        return null;
    }

    private static void collectLists(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v instanceof android.widget.ListView)
            out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collectLists(((ViewGroup) v).getChildAt(i), out);
    }

    /** The shown edit texts with this id, in screen order. */
    private List<EditText> inputs(String idName) {
        int id = driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
        List<View> found = new ArrayList<View>();
        collect(driver.current.getWindow().getDecorView(), id, found);
        List<EditText> out = new ArrayList<EditText>();
        for (View v : found)
            if (v instanceof EditText)
                out.add((EditText) v);
        return out;
    }

    /** The shown view with this id that reacts to clicks (else the first shown one), or null. */
    private View shown(String idName) {
        int id = driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
        List<View> found = new ArrayList<View>();
        collect(driver.current.getWindow().getDecorView(), id, found);
        for (View v : found)
            if (v.hasOnClickListeners())
                return v;
        return found.isEmpty() ? null : found.get(0);
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getVisibility() != View.VISIBLE)
            return;
        if (v.getId() == id)
            out.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    /**
     * Clicks the shown view with this id that reacts to clicks; else the dashboard's action bar
     * button (the secure dashboard keeps its action bar view out of the window).
     */
    private void click(String idName) throws Exception {
        View v = shown(idName);
        if (v == null || !v.hasOnClickListeners()) {
            View bar = (View) driver.current.getClass().getMethod("getActionbarCustomView").invoke(driver.current);
            View button = bar == null ? null : bar.findViewById(
                    driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName()));
            if (button != null && button.getVisibility() == View.VISIBLE)
                v = button;
        }
        assertNotNull(idName + " not shown; screen: " + driver.screenTexts(), v);
        driver.tap(v);
        driver.idle();
    }

    private void type(String idName, String text) {
        View v = shown(idName);
        assertNotNull(idName + " not shown; screen: " + driver.screenTexts(), v);
        ((EditText) v).setText(text);
    }

    /**
     * The link in a virtual card's e-mail, opened while the app shows its Login screen
     * (the manifest routes it to AppLinkActivity, which opens m_virtualupdate): the card is
     * activated with its answers, its details shown, its online account created, which signs in.
     */
    @Test
    public void emailedVirtualCardLinkActivatesTheCardAndOpensItsAccount() throws Exception {
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> shown("btnLogin") != null);
        JsonObject entry = driver.server.data().getAsJsonArray("emailedVirtualCards").get(0).getAsJsonObject();
        openLink("https://api.example/app/virtualCard?ref=" + entry.get("cardReferenceNo").getAsString());
        // The card's status and the fields to answer come from the server.
        driver.runUntil("the verification fields", () -> driver.screenTexts().contains("CVV2"));
        List<EditText> fields = inputs("edt_base_text");
        fields.get(1).setText("10001");
        driver.tap(shown("btnActivate"));
        assertEquals("Please enter the CVV2.", errorOn(fields.get(0)));
        fields.get(0).setText(entry.getAsJsonObject("verification").get("cvv2").getAsString());
        driver.tap(shown("btnActivate"));
        String activated = driver.current.getString(com.i2c.mcp.achievecard.R.string.your_card_activated);
        driver.runUntil("the activated screen", () -> driver.screenTexts().contains(activated));
        assertEquals("B", entry.getAsJsonObject("card").get("statusCode").getAsString());
        driver.tap(shown("btn_view_details"));
        driver.runUntil("the card details", () -> driver.screenTexts().contains("Virtual Prepaid"));
        assertEquals("Virtual Prepaid", labelled("Card program"));
        driver.tap(shown("btn_create_user"));
        driver.runUntil("the account step", () -> shown("edtConfirmPassword") != null);
        // The keyboard's next checks the user ID: one that is taken says so, a free one that it is available.
        type("edtUserId", "jsmith");
        ((EditText) shown("edtUserId")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
        String taken = driver.current.getString(com.i2c.mcp.achievecard.R.string.user_id_duplicate_error);
        driver.runUntil("the taken message", () -> driver.screenTexts().contains(taken));
        type("edtUserId", "rortiz27");
        ((EditText) shown("edtUserId")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
        String available = driver.current.getString(com.i2c.mcp.achievecard.R.string.user_available);
        driver.runUntil("the available message", () -> driver.screenTexts().contains(available));
        type("edtEmail", "ray.ortiz@example.com");
        type("edtPassword", "Fresh@2027");
        type("edtConfirmPassword", "Fresh@2027");
        driver.tap(shown("btn_create_user"));
        String created = driver.current.getString(com.i2c.mcp.achievecard.R.string.user_creation_success_message);
        driver.runUntil("the account created screen", () -> driver.screenTexts().contains(created));
        driver.tap(shown("btn_view_details"));
        signIn("rortiz27", "Fresh@2027");
        assertEquals("CR0041", app.util.SessionState.getAccountList().get(0).getReferenceNo());
    }

    /**
     * Forgotten password by e-mail sets a temporary password, which signs in and is
     * then changed (m_ChangePasswordExt).
     */
    @Test
    public void forgotPasswordByEmailSendsATemporaryPasswordThatSignsIn() throws Exception {
        driver.startToPublicDashboard();
        openPublic("m_FrgtPwdEmail");
        driver.runUntil("the terms", () -> org.robolectric.Shadows.shadowOf((android.webkit.WebView) shown("web_view_terms_conditions"))
                .getLastLoadDataWithBaseURL() != null);
        click("btnAgree");
        type("edt_user_id", "jsmith");
        type("edt_email", "jane.smith@example.com");
        type("edt_confirm_email", "jane.smith@example.org");
        click("btnSubmit");
        assertNotNull(errorOn((EditText) shown("edt_confirm_email")));
        type("edt_confirm_email", "jane.smith@example.com");
        click("btnSubmit");
        String sent = driver.current.getString(com.i2c.mcp.achievecard.R.string.email_temporary_password);
        driver.runUntil("the sent dialog", () -> driver.screenTexts().contains(sent));
        driver.tapDialogButton((android.app.AlertDialog) driver.showingDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        JsonArray mailed = cardholder().getAsJsonArray("sentPasswords");
        String temporary = mailed.get(mailed.size() - 1).getAsString();
        signIn("jsmith", temporary);

        open("m_ChangePasswordExt");
        driver.runUntil("the change password screen", () -> shown("old_password") != null);
        type("old_password", temporary);
        type("new_password", "Fresh@2027");
        type("confirm_password", "Fresh@2027");
        click("btnChange");
        String changed = driver.current.getString(com.i2c.mcp.achievecard.R.string.change_password_success);
        driver.runUntil("the changed dialog", () -> driver.screenTexts().contains(changed));
        assertEquals("Fresh@2027", cardholder().get("password").getAsString());
    }

    /** Change a card's access code, after a confirmation that does not match. */
    @Test
    public void changeAccessCodeReplacesTheCardsCode() throws Exception {
        signInAndOpen("m_ChgAccCode");
        driver.runUntil("the access code screen", () -> shown("edtCurrentAccessCode") != null);
        pickCard("Travel card");
        type("edtCurrentAccessCode", "7730");
        type("edtNewAccessCode", "2468");
        type("edtConfirmAccessCode", "2469");
        click("btnChange");
        assertEquals(driver.current.getString(com.i2c.mcp.achievecard.R.string.err_accesscode_mismatch),
                errorOn((EditText) shown("edtConfirmAccessCode")));
        type("edtConfirmAccessCode", "2468");
        click("btnChange");
        String changed = driver.current.getString(com.i2c.mcp.achievecard.R.string.change_accesscode_success);
        driver.runUntil("the changed dialog", () -> driver.screenTexts().contains(changed));
        assertEquals("2468", cardholder().getAsJsonObject("accessCodes").get("CR0002").getAsString());
    }

    /** The error a field shows, which its validator sets a second after the tap. */
    private String errorOn(EditText field) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        return field.getError() == null ? null : field.getError().toString();
    }

    /** Opens a link as the system does: the activity the manifest routes it to, over the app. */
    private void openLink(String url) throws Exception {
        android.app.Activity app = driver.current;
        android.content.Intent link = new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
                .addCategory(android.content.Intent.CATEGORY_BROWSABLE).setPackage(app.getPackageName());
        List<android.content.pm.ResolveInfo> found = app.getPackageManager().queryIntentActivities(link, 0);
        assertEquals(1, found.size());
        @SuppressWarnings("unchecked")
        Class<? extends android.app.Activity> cls = (Class<? extends android.app.Activity>) Class.forName(found.get(0).activityInfo.name);
        org.robolectric.Robolectric.buildActivity(cls, link).setup();
        driver.idle();
    }
}
