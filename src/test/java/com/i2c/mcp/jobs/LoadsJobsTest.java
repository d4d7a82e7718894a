package com.i2c.mcp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.i2c.mcp.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Scanner;

/**
 * The jobs that load funds onto a card (issue 12), each from the launcher activity against the
 * stand-in card server: sign in, open the menu item, see the server's data, submit, see the
 * server's data change and the result on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadsJobsTest {
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        driver.stop();
    }

    /** Job 17: load through internet banking (POLi); the gateway's page is played by the test. */
    @Test
    public void loadFromInternetBankingThroughPoli() throws Exception {
        openMenu("m_LoadBlncFromPoli");
        selectCard("cardSelectorView", "CR0001");
        driver.runUntil("the POLi limits", () -> text("availableAmount").contains("5,000.00"));

        setText("load_amount_edit", "100");
        clickBarButton("btnNextContinue");
        driver.runUntil("the fee on the confirmation page", () -> text("transfer_fee").contains("1.50"));
        assertTrue(text("debit_amount"), text("debit_amount").contains("101.50"));

        clickBarButton("btnLoadAmount");
        driver.runUntil("the payment page", () -> webView() != null && shadowOf(webView()).getLastLoadedUrl() != null);
        String pageUrl = shadowOf(webView()).getLastLoadedUrl();
        assertTrue(pageUrl, pageUrl.startsWith(driver.server.baseUrl() + "poli/pay/"));

        // What the payment page does once paid: settles the load, then leads to the return address.
        String token = pageUrl.substring(pageUrl.lastIndexOf('/') + 1);
        JsonObject settled = post("settleLoadBalancePOLI", "token=" + token + "&bankName="
                + URLEncoder.encode("First Example Bank", "UTF-8") + "&accountTitle=" + URLEncoder.encode("Jane Smith", "UTF-8"));
        String returnUrl = settled.getAsJsonObject("responseObject").getAsJsonObject("responsePayload").get("returnUrl").getAsString();
        WebView web = webView();
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, returnUrl));

        driver.runUntil("the POLi receipt", () -> text("tv_bank_receipt").startsWith("BR"));
        assertEquals("First Example Bank", text("tv_bank_name"));
        assertEquals("1350.25", card("CR0001").get("availableBalance").getAsString());
    }

    /** Job 18: load a voucher; an empty voucher number shows the code's message first. */
    @Test
    public void loadVoucher() throws Exception {
        openMenu("m_LoadVoucher");
        selectCard("cardSelectorView", "CR0001");

        clickBarButton("btnNext");
        waitMillis(1100); // the field shows its error a second after the check
        assertEquals("Please enter the load voucher number.", String.valueOf(((EditText) view("edtVoucherNumber")).getError()));

        setText("edtVoucherNumber", "70010020030001");
        setText("edtVoucherPIN", "4321765");
        setText("edtPromotionalCode", "2026001");
        clickBarButton("btnNext");
        driver.runUntil("the voucher fee", () -> text("txtFeeFromAccount").contains("0.75"));
        assertEquals("70010020030001", text("txtVoucherNumber"));

        clickBarButton("btnLoad");
        driver.runUntil("the load result", () -> driver.screenTexts().contains("Transaction successful."));
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().toString().contains("1,299.50"));
        assertEquals("1299.50", card("CR0001").get("availableBalance").getAsString());
    }

    /** Job 16: load from a credit or debit card; an empty card number shows the code's message. */
    @Test
    public void loadFromCreditCard() throws Exception {
        openMenu("m_LoadBlncFromCC");
        selectCard("tocardSelectorView", "CR0001");
        driver.runUntil("the card's load limits", () -> text("availableAmount").contains("2,000.00"));

        clickBarButton("btnNext");
        waitMillis(1100);
        assertEquals("Please enter the card number.", String.valueOf(((EditText) view("cc_no_edt")).getError()));

        setText("cc_no_edt", "4111111111111111");
        pickExpiryDate("expiry_date_edt");
        setText("security_code_edt", "123");
        setText("load_amount_edit", "100");
        clickBarButton("btnNext");
        driver.runUntil("the fee on the confirmation page", () -> text("transfer_fee").contains("2.50"));
        assertEquals("*1111", text("credit_card_number"));

        clickBarButton("btnConfirm");
        driver.runUntil("the receipt page", () -> shadowOf((WebView) view("lfccWebview")).getLastLoadDataWithBaseURL() != null);
        String receipt = shadowOf((WebView) view("lfccWebview")).getLastLoadDataWithBaseURL().data;
        assertTrue(receipt, receipt.contains("USD 100.00 has been loaded onto card XXXX-XXXX-XXXX-4821"));
        assertEquals("1350.25", card("CR0001").get("availableBalance").getAsString());
    }

    /** Job 17: the internet banking screen shows the card's limits and the server's fee. */
    @Test
    public void loadThroughInternetBankingShowsLimitsAndFee() throws Exception {
        openMenu("m_LoadThroughIBanking");
        selectCard("tocardSelectorView", "CR0001");
        driver.runUntil("the internet banking limits", () -> text("availableAmount").contains("4,000.00"));

        setText("load_amount_edit", "100");
        setText("first_name_edit_1", "Jane");
        setText("last_name_edit_1", "Smith");
        setText("first_name_edit_2", "Jane");
        setText("last_name_edit_2", "Smith");
        clickBarButton("btnNext");
        driver.runUntil("the fee on the confirmation page", () -> text("transfer_fee").contains("1.00"));
        assertTrue(text("debit_amount"), text("debit_amount").contains("100.00"));
    }

    /**
     * Job 20 (partly): the wallet load screen opens and takes the card's payment rule from the
     * server. The currencies to add to the cart come from the card's purses, which the sign-in
     * data does not attach to the card, so the cart is not reached.
     */
    @Test
    public void loadWalletOpensWithTheCardsPaymentRule() throws Exception {
        openMenu("m_LoadWalletFromCC");
        waitMillis(400); // the screen binds its card selector a moment after it opens
        Object card = selectCard("cardSelectorView", "CR0001");
        driver.runUntil("the card's payment rule", () -> "N".equals(call(card, "getAllowDebitCardOnlyParamVal")));
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().contains("Add to cart"));
    }

    // ---- shared steps ----

    private static Object call(Object target, String method) {
        try {
            return target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the month/year picker of an expiry field and takes the month it offers (this one). */
    private void pickExpiryDate(String idName) {
        View field = view(idName);
        field.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        driver.idle();
        android.app.Dialog picker = driver.showingDialog();
        assertNotNull("the expiry date picker", picker);
        ((android.app.AlertDialog) picker).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        driver.idle();
        assertTrue("expiry date shown", ((TextView) field).getText().length() > 0);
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
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        ((EditText) driver.viewById("edtUserId")).setText(cardholder().get("userId").getAsString());
        ((EditText) driver.viewById("edtPassword")).setText(cardholder().get("password").getAsString());
        driver.viewById("btnLogin").performClick();
        driver.runUntil("the secure dashboard", driver::hasStartedActivity);
        driver.followStartedActivity();
        assertEquals("SecureDashBoard", driver.current.getClass().getSimpleName());

        Object item = null;
        Class<?> menus = Class.forName("com.i2c.mcp.dashboard.DashboardMenu2");
        Object instance = menus.getField("INSTANCE").get(null);
        for (Object i : (List<?>) menus.getMethod("getSlidingMenuItems").invoke(instance))
            if (taskId.equals(i.getClass().getMethod("getTaskId").invoke(i)))
                item = i;
        assertNotNull("menu item " + taskId, item);
        Class<?> itemClass = Class.forName("com.i2c.mobile.base.menu.DashboardMenuItem");
        driver.current.getClass().getMethod("onMenuClicked", itemClass, itemClass, View.class, int.class, long.class)
                .invoke(driver.current, item, null, null, 0, 0L);
        driver.idle();
    }

    private void waitMillis(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Picks the signed-in cardholder's card in a card selector, as its picker hands it back. */
    private Object selectCard(String selectorId, String referenceNo) throws Exception {
        driver.runUntil("the card selector", () -> view(selectorId) != null);
        Object found = null;
        for (Object c : (List<?>) Class.forName("app.util.CardUtils").getMethod("getAllCards").invoke(null))
            if (referenceNo.equals(c.getClass().getMethod("getReferenceNo").invoke(c)))
                found = c;
        assertNotNull("card " + referenceNo + " from the sign-in", found);
        View selector = view(selectorId);
        selector.getClass().getMethod("setSelectedCard", Class.forName("app.model.Card")).invoke(selector, found);
        driver.idle();
        return found;
    }

    private View view(String idName) {
        return driver.viewById(idName);
    }

    private String text(String idName) {
        View v = view(idName);
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    private void setText(String idName, String value) {
        ((EditText) view(idName)).setText(value);
    }

    /** Clicks a button of the app's action bar (where the screens put next/confirm/submit). */
    private void clickBarButton(String idName) throws Exception {
        View bar = (View) driver.current.getClass().getMethod("getActionbarCustomView").invoke(driver.current);
        int id = driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
        View button = bar.findViewById(id);
        assertNotNull("action bar button " + idName, button);
        assertEquals(idName + " shown", View.VISIBLE, button.getVisibility());
        button.performClick();
        driver.idle();
    }

    private WebView webView() {
        View v = view("webView");
        return v instanceof WebView && v.isShown() ? (WebView) v : null;
    }

    /** Posts a form to the card server as an outside party (a payment page) would. */
    private JsonObject post(String endpoint, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + endpoint + ".action").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }
}
