package com.i2c.mcp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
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
 * The account-access jobs (issue 8), each from the launcher activity against the stand-in server.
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

    /** Job 3: forgotten password, from the Login screen's link to the new password. */
    @Test
    public void forgotPasswordSetsTheNewPasswordWithTheSentCode() throws Exception {
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> shown("forgot_password") != null);
        shown("forgot_password").performClick();
        // The terms come from the server; the agree button shows once they have content.
        driver.runUntil("the terms", () -> shown("btnAgree") != null);
        shown("btnAgree").performClick();
        driver.runUntil("the user id step", () -> shown("user_id") != null);

        type("user_id", cardholder().get("userId").getAsString());
        click("btnSubmit");
        driver.runUntil("the code step", () -> shown("secret_code") != null);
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


    /** Job 32: link a card the cardholder holds, after checking its details. */
    @Test
    public void linkCardAddsTheVerifiedCardToTheCardholder() throws Exception {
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
    }

    /** Job 27: send the access code of the card on screen after answering the card's questions. */
    @Test
    public void sendAccessCodeSendsItOnTheChosenChannel() throws Exception {
        signInAndOpen("m_SndAccCode");
        // The fields to answer come from the server, for the default card.
        driver.runUntil("the verification fields", () -> driver.screenTexts().contains("CVV2"));
        String ref = answerForCardOnScreen();
        click(shown("btnNext") != null ? "btnNext" : "btnSend");
        // The server lets the cardholder choose the channel.
        driver.runUntil("the channel step", () -> shown("radio_btn_email") != null);
        click("radio_btn_email");
        click("btnSend");
        driver.runUntil("the sent screen", () -> shown("send_access_success_ok") != null);
        JsonArray codes = cardholder().getAsJsonArray("sentCodes");
        assertEquals(1, codes.size());
        assertEquals("E", codes.get(0).getAsJsonObject().get("channel").getAsString());
        assertEquals(ref, codes.get(0).getAsJsonObject().get("cardReferenceNo").getAsString());
    }

    /** Job 5: activate an issued card, after answering the card's questions. */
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

    /** Job 31: the virtual card's details, and ordering its plastic card. */
    @Test
    public void virtualCardShowsTheCardAndOrdersItsPlasticCard() throws Exception {
        for (com.google.gson.JsonElement card : cardholder().getAsJsonArray("cardsList"))
            card.getAsJsonObject().addProperty("isVirtualCard", "Y");
        signInAndOpen("m_VirtualCard");
        // The details come from the cards the server sent at sign-in.
        driver.runUntil("the card details", () -> driver.screenTexts().contains("Jane Smith"));
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().contains("M100200"));
        click("upgradePeso_Button");
        String ordered = driver.current.getString(com.i2c.mcp.achievecard.R.string.virtual_card_upgraded);
        driver.runUntil("the ordered screen", () -> driver.screenTexts().contains(ordered));
        JsonArray orders = cardholder().getAsJsonArray("plasticOrders");
        assertEquals(1, orders.size());
        for (com.google.gson.JsonElement card : cardholder().getAsJsonArray("cardsList"))
            if (card.getAsJsonObject().get("cardReferenceNo").getAsString().equals(orders.get(0).getAsString()))
                assertEquals("N", card.getAsJsonObject().get("isVirtualCard").getAsString());
    }

    // ---- steps ----


    /** Signs in as the data file's cardholder and clicks the menu item with this task id. */
    private void signInAndOpen(String taskId) throws Exception {
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> shown("btnLogin") != null);
        type("edtUserId", cardholder().get("userId").getAsString());
        type("edtPassword", cardholder().get("password").getAsString());
        click("btnLogin");
        driver.runUntil("the secure dashboard", driver::hasStartedActivity);
        driver.followStartedActivity();
        assertEquals("SecureDashBoard", driver.current.getClass().getSimpleName());
        com.i2c.mobile.base.menu.DashboardMenuItem item = null;
        for (com.i2c.mobile.base.menu.DashboardMenuItem m : com.i2c.mcp.dashboard.DashboardMenu2.INSTANCE.getSlidingMenuItems())
            if (taskId.equals(m.getTaskId()))
                item = m;
        assertNotNull(taskId + " not in the menu", item);
        ((com.i2c.mobile.modules.dashboard.BaseDashboardActivity) driver.current).onMenuClicked(item, null, null, 0, 0);
        driver.idle();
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
        v.performClick();
        driver.idle();
    }

    private void type(String idName, String text) {
        View v = shown(idName);
        assertNotNull(idName + " not shown; screen: " + driver.screenTexts(), v);
        ((EditText) v).setText(text);
    }
}
