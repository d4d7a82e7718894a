/*
 * Drives the app's fund-loading screens end to end under Robolectric, one test per way of loading,
 * through an AppDriver that starts the app, signs in and runs the main looper until a condition
 * holds. Each test reads the card server's JSON data through driver.server.data(), first to pick
 * the cardholder to sign in as and, after submitting, to check balances, recorded loads, quotes
 * and kept cards. The private helpers find views by resource-id name and use reflection for app
 * types and fields the test has no compile-time access to. Where a gateway's page is involved, the
 * test plays that page by posting its form to the server and handing the returned address to the
 * web view's client. Helpers that read the current screen go through driver.current, so they work
 * only after a test has signed in and opened a menu item.
 */
package com.i2c.mcp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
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
 * The jobs that load funds onto a card, each from the launcher activity against the
 * stand-in card server: sign in, open the menu item, see the server's data, submit, see the
 * server's data change and the result on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadsJobsTest {
    /**
     * One driver per test, built in setUp and stopped in tearDown; every helper goes through it,
     * and driver.current is the activity most helpers reflect on.
     */
    private AppDriver driver;

    /**
     * JUnit runs this before each test, so no test is handed another test's driver.
     */
    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Stops the driver after each test, including failed ones, because @After runs whatever
        // the outcome.
        driver.stop();
    }

    /** Load through internet banking (POLi); the gateway's page is played by the test. */
    @Test
    public void loadFromInternetBankingThroughPoli() throws Exception {
        // Signs in as the first cardholder in the server data and opens the POLi load item; CR0001
        // is then taken from the card selector's picker.
        openMenu("m_LoadBlncFromPoli");
        selectCard("cardSelectorView", "CR0001");
        // The limit appears only after the server answers for the picked card, so the test waits
        // for its formatted value instead of reading it at once.
        driver.runUntil("the POLi limits", () -> text("availableAmount").contains("5,000.00"));
        assertEquals("You can load up to", labelOf("availableAmount"));

        setText("load_amount_edit", "100");
        clickBarButton("btnNextContinue");
        // The confirmation page shows the server's fee; the 100 typed plus the 1.50 fee gives the
        // 101.50 total checked next.
        driver.runUntil("the fee on the confirmation page", () -> text("transfer_fee").contains("1.50"));
        assertTrue(text("debit_amount"), text("debit_amount").contains("101.50"));
        assertEquals("Total to pay", labelOf("debit_amount"));

        clickBarButton("btnLoadAmount");
        // webView() is null until the view is shown, so this waits both for the page to be visible
        // and for a URL to have been loaded into it.
        driver.runUntil("the payment page", () -> webView() != null && shadowOf(webView()).getLastLoadedUrl() != null);
        String pageUrl = shadowOf(webView()).getLastLoadedUrl();
        // The app points the web view at the server's own POLi pay path, whose last segment is the
        // payment token used below.
        assertTrue(pageUrl, pageUrl.startsWith(driver.server.baseUrl() + "poli/pay/"));

        // What the payment page does once paid: settles the load, then leads to the return address.
        String token = pageUrl.substring(pageUrl.lastIndexOf('/') + 1);
        // Posted as the payment page would post once the payer has paid; the values are
        // URL-encoded because the body is application/x-www-form-urlencoded and the bank name and
        // account title hold spaces and the account holds asterisks.
        JsonObject settled = post("settleLoadBalancePOLI", "token=" + token + "&bankName="
                + URLEncoder.encode("First Example Bank", "UTF-8") + "&accountTitle=" + URLEncoder.encode("Jane Smith", "UTF-8")
                + "&bankCode=062000&payerAccount=" + URLEncoder.encode("****6789", "UTF-8"));
        // The server's answer nests the return address at
        // responseObject.responsePayload.returnUrl; a missing key throws and fails the test.
        String returnUrl = settled.getAsJsonObject("responseObject").getAsJsonObject("responsePayload").get("returnUrl").getAsString();
        WebView web = webView();
        // Hands the return address to the app's WebViewClient as a navigation would; true means
        // the app takes the address over instead of letting the web view load it, which is what
        // moves it on to the receipt.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, returnUrl));

        // text() gives an empty string until the view exists, so this wait cannot fail on a null;
        // the receipt number starts with BR once the return has been processed.
        driver.runUntil("the POLi receipt", () -> text("tv_bank_receipt").startsWith("BR"));
        assertEquals("Bank receipt", labelOf("tv_bank_receipt"));
        assertEquals("First Example Bank", text("tv_bank_name"));
        assertEquals("Bank", labelOf("tv_bank_name"));
        assertEquals("062000", text("bank_code_value"));
        assertEquals("Bank code", labelOf("bank_code_value"));
        assertEquals("****6789", text("payer_account_value"));
        assertEquals("Payer account", labelOf("payer_account_value"));
        assertFalse("the receipt's Done, bound to nothing", view("btnHome").isShown());
        // 1350.25 is 100 above the 1250.25 the Payhive test reads for CR0001 before its own load.
        assertEquals("1350.25", card("CR0001").get("availableBalance").getAsString());
    }

    /** Load a voucher; an empty voucher number shows the code's message first. */
    @Test
    public void loadVoucher() throws Exception {
        openMenu("m_LoadVoucher");
        selectCard("cardSelectorView", "CR0001");

        // Next with the voucher number still empty runs the form's check, which sets its message
        // on the field after a delay.
        clickBarButton("btnNext");
        waitMillis(1100); // the field shows its error a second after the check
        // String.valueOf turns a null error into the text null, so a missing error fails the
        // equality with a readable value instead of throwing.
        assertEquals("Please enter the voucher number.", String.valueOf(((EditText) view("edtVoucherNumber")).getError()));

        setText("edtVoucherNumber", "70010020030001");
        setText("edtVoucherPIN", "4321765");
        setText("edtPromotionalCode", "2026001");
        clickBarButton("btnNext");
        // The second step shows the fee and repeats the voucher number; reaching it at all proves
        // the filled form passed the check.
        driver.runUntil("the voucher fee", () -> text("txtFeeFromAccount").contains("0.75"));
        assertEquals("70010020030001", text("txtVoucherNumber"));
        assertEquals("Voucher number", labelOf("txtVoucherNumber"));
        // isShown is false when the view or any ancestor is not visible, so this checks that the
        // first step's selector is hidden under the second step.
        assertFalse("the card selector of step one on step two", view("cardSelectorView").isShown());

        clickBarButton("btnLoad");
        // screenTexts collects the texts on screen; waiting for the success message covers the
        // server round trip of the load.
        driver.runUntil("the load result", () -> driver.screenTexts().contains("Transaction successful."));
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().toString().contains("1,299.50"));
        // The server's record gives 1299.50 for CR0001, the same value shown on screen in the
        // app's grouped format as 1,299.50.
        assertEquals("1299.50", card("CR0001").get("availableBalance").getAsString());
    }

    /** Load a voucher with no card on the account: Next on a filled form asks for a card. */
    @Test
    public void loadVoucherWithNoCardAsksForOne() throws Exception {
        // Empties the cardholder's card list in the server data before signing in, so the app
        // receives no card to offer.
        cardholder().add("cardsList", new JsonArray());
        openMenu("m_LoadVoucher");
        // Waits for the selector to be wired and for any progress dialog to be gone, since a tap
        // while loading would reach nothing.
        driver.runUntil("the card selector", () -> view("cardSelectorView") != null && view("cardSelectorView").hasOnClickListeners()
                && driver.showingDialog() == null);

        setText("edtVoucherNumber", "70010020030001");
        setText("edtVoucherPIN", "4321765");
        setText("edtPromotionalCode", "2026001");
        clickBarButton("btnNext");
        waitMillis(1100); // the selector shows its error half a second after the check
        // The error is read from the account-number text view, not an EditText, because the card
        // selector shows its error there.
        assertEquals("Please select a card.", String.valueOf(((TextView) view("txtCardAccountNumber")).getError()));
    }

    /** Load from a credit or debit card; an empty card number shows the code's message. */
    @Test
    public void loadFromCreditCard() throws Exception {
        // The credit card item uses tocardSelectorView as its selector id; selectCard waits for it
        // before tapping.
        openMenu("m_LoadBlncFromCC");
        selectCard("tocardSelectorView", "CR0001");
        driver.runUntil("the card's load limits", () -> text("availableAmount").contains("2,000.00"));
        assertEquals("You can load up to", labelOf("availableAmount"));

        clickBarButton("btnNext");
        // The delay lets the field's delayed error be posted before it is read.
        waitMillis(1100);
        assertEquals("Please enter the card number.", String.valueOf(((EditText) view("cc_no_edt")).getError()));

        setText("cc_no_edt", "4111111111111111");
        // The expiry field opens a month and year picker; pickExpiryDate accepts the month it
        // opens with.
        pickExpiryDate("expiry_date_edt");
        setText("security_code_edt", "123");
        setText("load_amount_edit", "100");
        clickBarButton("btnNext");
        driver.runUntil("the fee on the confirmation page", () -> text("transfer_fee").contains("2.50"));
        // The confirmation shows the funding card masked down to its last four digits.
        assertEquals("*1111", text("credit_card_number"));
        assertEquals("Fee", labelOf("transfer_fee"));
        assertEquals("Credit or debit card number", labelOf("credit_card_number"));

        clickBarButton("btnConfirm");
        // The receipt is loaded into lfccWebview as data with a base URL, not from an address, so
        // the shadow's last loaded data is polled until it is set.
        driver.runUntil("the receipt page", () -> shadowOf((WebView) view("lfccWebview")).getLastLoadDataWithBaseURL() != null);
        String receipt = shadowOf((WebView) view("lfccWebview")).getLastLoadDataWithBaseURL().data;
        // The receipt names the card being loaded by its own masked number, which differs from the
        // 4111 card paying.
        assertTrue(receipt, receipt.contains("USD 100.00 has been loaded onto card XXXX-XXXX-XXXX-4821"));
        assertEquals("1350.25", card("CR0001").get("availableBalance").getAsString());
    }

    /** Leaving the credit card load for another menu item closes it and opens that item. */
    @Test
    public void loadFromCreditCardLeftForAnotherItem() throws Exception {
        openMenu("m_LoadBlncFromCC");
        selectCard("tocardSelectorView", "CR0001");
        driver.runUntil("the card's load limits", () -> text("availableAmount").contains("2,000.00"));
        // Opens the next item straight through the driver without signing in again; the session
        // from openMenu carries over.
        driver.openMenu("m_LoadThroughIBanking");
        selectCard("tocardSelectorView", "CR0001");
        // Reaching the internet banking limit of 4,000.00 shows that the credit card screen gave
        // way to the new item.
        driver.runUntil("the internet banking limits", () -> text("availableAmount").contains("4,000.00"));
    }

    /** Load through internet banking: the card's limits, the server's fee, then the load and its receipt. */
    @Test
    public void loadThroughInternetBanking() throws Exception {
        openMenu("m_LoadThroughIBanking");
        selectCard("tocardSelectorView", "CR0001");
        driver.runUntil("the internet banking limits", () -> text("availableAmount").contains("4,000.00"));
        assertEquals("You can load up to", labelOf("availableAmount"));

        setText("load_amount_edit", "100");
        setText("first_name_edit_1", "Jane");
        setText("last_name_edit_1", "Smith");
        setText("first_name_edit_2", "Jane");
        setText("last_name_edit_2", "Smith");
        clickBarButton("btnNext");
        driver.runUntil("the fee on the confirmation page", () -> text("transfer_fee").contains("1.00"));
        assertEquals("the fee's label beside it", "Fee", labelOf("transfer_fee"));
        assertTrue(text("debit_amount"), text("debit_amount").contains("100.00"));
        assertEquals("Total to pay", labelOf("debit_amount"));

        clickBarButton("btnConfirm");
        driver.runUntil("the receipt", () -> !text("receipt").isEmpty());
        // lastLoad reads the newest entry of the cardholder's loads array, so the receipt on
        // screen is matched against what the server recorded.
        JsonObject load = lastLoad(cardholder());
        assertEquals(text("receipt"), load.get("transferId").getAsString());
        assertEquals("Receipt", labelOf("receipt"));
        // The server records which way the load came in and the names typed on the form.
        assertEquals("internet", load.get("way").getAsString());
        assertEquals("Smith", load.get("lastName1").getAsString());
        assertEquals("Jane", load.get("firstName2").getAsString());
        assertEquals("1350.25", card("CR0001").get("availableBalance").getAsString());
    }

    /** Load with cash at a store: the store from the server's list, the fee, then the load waiting for the cash. */
    @Test
    public void loadWithCashAtConvenienceStore() throws Exception {
        openMenu("m_LoadFromConvenience");
        selectCard("tocardSelectorView", "CR0001");
        driver.runUntil("the store load limits", () -> text("availableAmount").contains("1,000.00"));
        assertEquals("You can load up to", labelOf("availableAmount"));
        // The store field opens a grid of the server's stores; the wait requires exactly two
        // entries before one is tapped.
        driver.tap(view("convenience_store_list"));
        driver.runUntil("the stores", () -> view("gridViewImage") instanceof GridView && ((GridView) view("gridViewImage")).getCount() == 2);
        // Row 1 is the second store, whose name the field then shows.
        driver.tapRow((GridView) view("gridViewImage"), 1);
        driver.runUntil("the store picked", () -> "Daily Stop".equals(text("convenience_store_list")));
        // Picking a store brings the limits again, so they are awaited before the amount is typed.
        driver.runUntil("the limits after the store", () -> text("availableAmount").contains("1,000.00"));
        assertEquals("You can load up to", labelOf("availableAmount"));
        setText("load_amount_edit", "100");
        setText("first_name_edit_1", "Jane");
        setText("last_name_edit_1", "Smith");
        setText("mobile_no_edit", "5550101234");
        clickBarButton("btnNext");
        // The 100 typed plus the 2.20 fee gives the 102.20 total checked next.
        driver.runUntil("the fee on the confirmation page", () -> text("transfer_fee").contains("2.20"));
        assertTrue(text("debit_amount"), text("debit_amount").contains("102.20"));
        assertEquals("Fee", labelOf("transfer_fee"));
        assertEquals("Total to pay", labelOf("debit_amount"));

        clickBarButton("btnConfirm");
        driver.runUntil("the receipt", () -> !text("receipt").isEmpty());
        JsonObject load = lastLoad(cardholder());
        assertEquals(text("receipt"), load.get("transferId").getAsString());
        assertEquals("Receipt", labelOf("receipt"));
        assertEquals("convenience", load.get("way").getAsString());
        // Status P, and the card stays at 1250.25, the value the Payhive test reads before any
        // load, so a load waiting for its cash does not credit the card.
        assertEquals("P", load.get("status").getAsString());
        assertEquals("1250.25", card("CR0001").get("availableBalance").getAsString());
    }

    /** The first store of the list, once tapped, is the store of the load. */
    @Test
    public void convenienceStoreLoadTakesTheFirstStore() throws Exception {
        openMenu("m_LoadFromConvenience");
        selectCard("tocardSelectorView", "CR0001");
        driver.runUntil("the store load limits", () -> text("availableAmount").contains("1,000.00"));
        driver.tap(view("convenience_store_list"));
        driver.runUntil("the stores", () -> view("gridViewImage") instanceof GridView && ((GridView) view("gridViewImage")).getCount() == 2);
        // Row 0 checks that the grid's first position maps to its own store and not to the next
        // one.
        driver.tapRow((GridView) view("gridViewImage"), 0);
        driver.runUntil("the store picked", () -> "Corner Mart".equals(text("convenience_store_list")));
    }

    /** A cart of currency to load, quoted by the server, paid by BPAY: the biller code and reference. */
    @Test
    public void loadFundsCartPaidByBpay() throws Exception {
        // Signs in as the cardholder whose user id is mlopez instead of the first one in the data.
        JsonObject holder = cardholder("mlopez");
        fillCartAndPay(holder, "BPAY");
        // find on fragmentView searches only the top screen's visible views, since screens stacked
        // below keep views with the same ids.
        driver.runUntil("the BPAY step", () -> find(fragmentView(), v -> v.getId() == id("btn_cancl")) != null);
        // The cancel button showing means the BPAY step is up; its submit button is tapped in that
        // same fragment.
        driver.tap(find(fragmentView(), v -> v.getId() == id("btn_submit")));

        // Waits until the server's BPAY answer fills the biller code; the reference shown must
        // then equal the transfer id of the newest recorded load.
        driver.runUntil("the biller code", () -> text("biller_code").equals("254789"));
        JsonObject load = lastLoad(holder);
        assertEquals("Biller code", labelOf("biller_code"));
        assertEquals(load.get("transferId").getAsString(), text("reference"));
        assertEquals("Payment reference", labelOf("reference"));
        assertEquals("bpay", load.get("way").getAsString());
        assertEquals("100.00", load.get("amount").getAsString());
        assertTrue(text("total_amount"), text("total_amount").contains("100.00 USD"));
        assertEquals("Amount to load", labelOf("total_amount"));
    }

    /** The cart's quote paid by credit or debit card: the card is charged, the currency credited. */
    @Test
    public void loadFundsCartPaidByCard() throws Exception {
        JsonObject holder = cardholder("mlopez");
        fillCartAndPay(holder, "Credit or debit card");
        // The card form comes up under a progress dialog; the wait also needs the dialog gone so
        // the typing and taps reach the form.
        driver.runUntil("the card form", () -> find(fragmentView(), v -> v.getId() == id("txtCardNo")) != null && driver.showingDialog() == null);
        ((EditText) find(fragmentView(), v -> v.getId() == id("txtCardNo"))).setText("4111111111111111");
        pickExpiryDate("txtExpireationDate");
        ((EditText) find(fragmentView(), v -> v.getId() == id("edtSecurityCode"))).setText("123");
        clickBarButton("btnNext");
        // The confirmation shows the card number ending in the typed 1111.
        driver.runUntil("the confirmation", () -> text("txtcardNoConfirmation").endsWith("1111"));
        assertEquals("Credit or debit card number", labelOf("txtcardNoConfirmation"));
        assertTrue(text("txtTotalAmount"), text("txtTotalAmount").contains("101.00"));
        assertEquals("Total to pay", labelOf("txtTotalAmount"));

        // btn2Submit sits in the screen, so it is tapped directly and not through the action bar.
        driver.tap(view("btn2Submit"));
        driver.runUntil("the receipt", () -> !text("txtTransactionIdWT").isEmpty());
        JsonObject load = lastLoad(holder);
        assertEquals(load.get("transferId").getAsString(), text("txtTransactionIdWT"));
        assertEquals("Transaction reference", labelOf("txtTransactionIdWT"));
        // The server keeps the funding card masked to its last four digits.
        assertEquals("XXXX-1111", load.get("fundingCard").getAsString());
        // mlopez's first card reads 900.00 here and 854.35 after the wallet transfer's 54.35, both
        // 800.00 plus what each test adds.
        assertEquals("900.00", holder.getAsJsonArray("cardsList").get(0).getAsJsonObject().get("availableBalance").getAsString());
    }

    /**
     * Load the wallet: the card's purses (as the card picker loads them) offer the
     * currencies; a currency bought goes into the server's quote.
     */
    @Test
    public void loadWalletCartFromTheCardsPurses() throws Exception {
        JsonObject holder = cardholder("mlopez");
        openMenuAs(holder, "m_LoadWalletFromCC");
        waitMillis(400); // the screen binds its card selector a moment after it opens; the
        // picker then loads the cards with their purses from the server
        driver.runUntil("the picker's cards", () -> cardIn(pendingAccounts(), "CR0501") != null);
        // the only card, taken by the hidden selector (an earlier screen's card list may still be
        // in the session until the picker's own arrives, so the screen's pick is read)
        driver.runUntil("the card's payment rule", () -> pickedCard() != null && "N".equals(call(pickedCard(), "getAllowDebitCardOnlyParamVal")) && driver.showingDialog() == null);
        // The card the screen holds as picked is read by reflection and must be mlopez's CR0501.
        assertEquals("CR0501", call(pickedCard(), "getReferenceNo"));

        setText("edtAmount", "50");
        pickItem("selectorToCurrency", "EUR");
        // Choosing EUR makes the screen show the USD to EUR rate.
        driver.runUntil("the rate", () -> text("txtExchangeRate").equals("1 USD = 0.92 EUR"));
        assertEquals("Exchange rate", labelOf("txtExchangeRate"));
        driver.tap(view("btnAddToCart"));
        // The order total comes from the server's quote, so the wait covers the quote request.
        driver.runUntil("the server's quote", () -> text("edtYourOrder").contains("55.35"));
        assertEquals("Your order", labelOf("edtYourOrder"));
        // The quotes object in the server data is keyed per quote; its first entry's first line
        // must carry the currency and the amount typed, formatted to two places.
        JsonObject line = holder.getAsJsonObject("quotes").entrySet().iterator().next().getValue()
                .getAsJsonObject().getAsJsonArray("lines").get(0).getAsJsonObject();
        assertEquals("EUR", line.get("toCurrency").getAsString());
        assertEquals("50.00", line.get("toAmount").getAsString());

        // Next: the server checks the quote against the card's limits, then the card payment opens
        clickBarButton("btnNext");
        // screenName gives the class name of the top content fragment, which is how the move to
        // the card payment screen is detected.
        driver.runUntil("the card payment of the quote", () -> "CreditCardToCardTransfer".equals(screenName()));
    }

    /**
     * A wallet transfer from the card summary's Transfers button: the card's purses
     * offered, the server's quote, the money moved from the euro purse to the card.
     */
    @Test
    public void walletTransferBetweenTheCardsPurses() throws Exception {
        JsonObject holder = cardholder("mlopez");
        // The card summary item opens a screen whose Transfers button leads to the wallet
        // transfer.
        openMenuAs(holder, "m_SecCardData");
        driver.runUntil("the card summary", () -> view("btn_my_wallets_transfers") != null);
        driver.tap(view("btn_my_wallets_transfers"));
        driver.runUntil("the wallet transfer", () -> "WalletTransfer".equals(screenName()));
        // The from and to fields list the card's purses by currency; pickPurse taps the row whose
        // code matches.
        pickPurse("selectFromCurrencytemp", "EUR");
        pickPurse("selectToCurrencytemp", "USD");
        setText("txtAmount", "50");
        ((EditText) view("txtAmount")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
        driver.runUntil("the server's quote", () -> text("notf_exc").contains("1 EUR = 1.087 USD"));
        assertEquals("Exchange rate", labelOf("notf_exc"));

        clickBarButton("btnNext");
        // 50 EUR at 1 EUR = 1.087 USD is 54.35 USD, the amount received.
        assertTrue(text("confirm_Amount"), text("confirm_Amount").contains("54.35"));
        assertEquals("Amount received", labelOf("confirm_Amount"));
        clickBarButton("btnVerify");
        driver.runUntil("the transfer done", () -> !text("success_TransactionId").isEmpty());
        assertEquals("Transaction reference", labelOf("success_TransactionId"));
        // The card receives the 54.35, giving 854.35 from 800.00.
        assertEquals("854.35", holder.getAsJsonArray("cardsList").get(0).getAsJsonObject().get("availableBalance").getAsString());
        // Only the EUR purse is checked; it ends at 70.00 once the 50 has left it.
        for (JsonElement purse : holder.getAsJsonArray("purseAccountList"))
            if ("EUR".equals(purse.getAsJsonObject().get("currencyCode").getAsString()))
                assertEquals("70.00", purse.getAsJsonObject().get("availableBalance").getAsString());
    }

    // ---- shared steps ----

    /** Opens a wallet's currency list as a tap does and takes the purse in this currency. */
    private void pickPurse(String fieldId, String currency) {
        // The tap opens the currency list, and idle lets the dialog show before it is read.
        driver.tap(view(fieldId));
        driver.idle();
        android.app.Dialog picker = driver.showingDialog();
        assertNotNull("the currencies of " + fieldId, picker);
        // findViewById on the dialog searches its own window, so the list is found apart from any
        // ids in the screen behind.
        android.widget.ListView list = picker.findViewById(id("lv_currency_balance"));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // driver.row gives the row view at index i so its currency code can be read; the first
            // matching row is tapped and the method returns.
            View row = driver.row(list, i);
            if (currency.equals(((TextView) row.findViewById(id("tv_currency_code"))).getText().toString())) {
                driver.tapRow(list, i);
                driver.idle();
                return;
            }
        }
        // Reached only when no row carries the currency, failing the test with the field named.
        throw new AssertionError(currency + " not offered by " + fieldId);
    }

    /** Signs in, puts USD 100 in the load funds cart, has the server quote it and picks the payment type. */
    private void fillCartAndPay(JsonObject holder, String paymentType) throws Exception {
        // Opens the load funds cart item as the given cardholder.
        openMenuAs(holder, "m_LoadBlnc");
        setText("edtAmount", "100");
        pickItem("selectorToCurrency", "USD");
        // USD to USD shows a rate of 1.000000, so the 100 passes unchanged into the quote.
        driver.runUntil("the rate", () -> text("txtExchangeRate").equals("1 USD = 1.000000 USD"));
        assertEquals("Exchange rate", labelOf("txtExchangeRate"));
        driver.tap(view("btnAddToCart"));
        // The server's quote for 100 USD reads 101.00, the same total the card test later finds to
        // pay.
        driver.runUntil("the server's quote", () -> text("edtYourOrder").contains("101.00"));
        assertEquals("Your order", labelOf("edtYourOrder"));

        clickBarButton("btnNext");
        // The payment types come from the server after Next; waiting for the label text means the
        // list is drawn.
        driver.runUntil("the payment types", () -> driver.screenTexts().contains(paymentType));
        // The label is found by its exact text; its parent holds payment_row, the view that takes
        // the tap.
        TextView type = (TextView) find(fragmentView(), v -> v instanceof TextView && paymentType.equals(((TextView) v).getText().toString()));
        driver.tap(((View) type.getParent()).findViewById(id("payment_row")));
        driver.idle();
    }

    /**
     * Invokes a public no-argument method by name on app objects the test has no compile-time type
     * for; getMethod also finds inherited public methods, and reflective failures become an
     * AssertionError so the test fails without declaring checked exceptions.
     */
    private static Object call(Object target, String method) {
        try {
            return target.getClass().getMethod(method).invoke(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the month/year picker of an expiry field and takes the month it offers (this one). */
    private void pickExpiryDate(String idName) {
        // The field opens its picker on touch, not on click, so driver.touch is used.
        View field = view(idName);
        driver.touch(field);
        driver.idle();
        android.app.Dialog picker = driver.showingDialog();
        assertNotNull("the expiry date picker", picker);
        // The positive button accepts the month and year the picker opens with.
        driver.tapDialogButton((android.app.AlertDialog) picker, android.content.DialogInterface.BUTTON_POSITIVE);
        driver.idle();
        // Any non-empty text shows the pick reached the field; the exact date is not checked.
        assertTrue("expiry date shown", ((TextView) field).getText().length() > 0);
    }

    private JsonObject cardholder() {
        // The first cardholder of the server data; openMenu signs in as this one and card() looks
        // up cards in it.
        return driver.server.data().getAsJsonArray("cardholders").get(0).getAsJsonObject();
    }

    private JsonObject cardholder(String userId) {
        // Linear search by userId: the first match wins if ids repeat, and no match fails the
        // test.
        for (JsonElement e : driver.server.data().getAsJsonArray("cardholders"))
            if (userId.equals(e.getAsJsonObject().get("userId").getAsString()))
                return e.getAsJsonObject();
        throw new AssertionError("no cardholder " + userId);
    }

    private static JsonObject lastLoad(JsonObject holder) {
        // The newest load is the last element; an empty array fails the assertion before get could
        // be called with -1.
        JsonArray loads = holder.getAsJsonArray("loads");
        assertTrue("a load recorded", loads.size() > 0);
        return loads.get(loads.size() - 1).getAsJsonObject();
    }

    private JsonObject card(String referenceNo) {
        // Looks up a card by cardReferenceNo in the first cardholder's cardsList only, so mlopez's
        // cards are not found here.
        for (JsonElement e : cardholder().getAsJsonArray("cardsList"))
            if (referenceNo.equals(e.getAsJsonObject().get("cardReferenceNo").getAsString()))
                return e.getAsJsonObject();
        throw new AssertionError("no card " + referenceNo);
    }

    /** Signs in as the data file's cardholder and clicks the menu item with this task id. */
    private void openMenu(String taskId) throws Exception {
        openMenuAs(cardholder(), taskId);
    }

    private void openMenuAs(JsonObject holder, String taskId) throws Exception {
        // Starts at the public dashboard, which carries the login form.
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        ((EditText) driver.viewById("edtUserId")).setText(holder.get("userId").getAsString());
        ((EditText) driver.viewById("edtPassword")).setText(holder.get("password").getAsString());
        driver.tap(driver.viewById("btnLogin"));
        // Login starts a new activity; the driver waits for the start, then follows it so
        // driver.current becomes the secure dashboard.
        driver.runUntil("the secure dashboard", driver::hasStartedActivity);
        driver.followStartedActivity();
        assertEquals("SecureDashBoard", driver.current.getClass().getSimpleName());
        // The menu item is clicked only after the dashboard's first screen is up.
        driver.awaitFirstScreen();
        driver.openMenu(taskId);
    }

    private void waitMillis(long ms) {
        // Robolectric's paused main looper runs the tasks posted to run within the next ms
        // milliseconds and moves its clock by that much; delayed error messages and deferred
        // bindings need this, since a plain idle runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Picks the signed-in cardholder's card as a cardholder does: a tap on the card selector opens
     * its picker once its cards are loaded, a tap on the card's row takes it.
     */
    private Object selectCard(String selectorId, String referenceNo) throws Exception {
        // The selector must have a click listener and no dialog may be up; otherwise a progress
        // dialog could be taken for the picker.
        driver.runUntil("the card selector's cards", () -> view(selectorId) != null && view(selectorId).hasOnClickListeners()
                && driver.showingDialog() == null);
        driver.tap(view(selectorId));
        // The picker is the showing dialog once it holds listSpinnerScreen, an expandable list
        // grouping the cards.
        driver.runUntil("the card picker", () -> driver.showingDialog() != null && driver.showingDialog().findViewById(id("listSpinnerScreen")) != null);
        ExpandableListView list = driver.showingDialog().findViewById(id("listSpinnerScreen"));
        ExpandableListAdapter cards = list.getExpandableListAdapter();
        // Each child is a card object whose getReferenceNo is read by reflection; the first match
        // in group-then-child order is taken.
        for (int g = 0; g < cards.getGroupCount(); g++)
            for (int c = 0; c < cards.getChildrenCount(g); c++)
                if (referenceNo.equals(call(cards.getChild(g, c), "getReferenceNo"))) {
                    // A child's row is in the flat list only while its group is expanded, so a
                    // collapsed group is tapped open first and the child's flat position is worked
                    // out after that.
                    if (!list.isGroupExpanded(g))
                        driver.tapRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
                    // getFlatListPosition turns the packed group and child position into the row
                    // index tapRow expects.
                    driver.tapRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
                    driver.runUntil("the picker closed on the card", () -> driver.showingDialog() == null);
                    // Returns the picked card object; the tests here do not use it.
                    return cards.getChild(g, c);
                }
        throw new AssertionError("no card " + referenceNo + " in the picker of " + selectorId);
    }

    private static List<?> pendingAccounts() {
        try {
            // Reads the public static field filteredCards of the app's SessionState by name; get
            // takes null because the field is static.
            return (List<?>) Class.forName("app.util.SessionState").getField("filteredCards").get(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Null when the session has no list yet or no card with that reference, which keeps runUntil
     * polling.
     */
    private static Object cardIn(List<?> cards, String referenceNo) {
        try {
            if (cards != null)
                for (Object c : cards)
                    if (referenceNo.equals(c.getClass().getMethod("getReferenceNo").invoke(c)))
                        return c;
            return null;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a list selector as a tap does and takes the item with this text. */
    private void pickItem(String selectorId, String value) {
        // The selector opens on touch; its list then shows as an AlertDialog.
        driver.touch(view(selectorId));
        driver.idle();
        android.app.AlertDialog picker = (android.app.AlertDialog) driver.showingDialog();
        assertNotNull("the list of " + selectorId, picker);
        for (int i = 0; i < picker.getListView().getAdapter().getCount(); i++)
            if (value.equals(String.valueOf(picker.getListView().getAdapter().getItem(i)))) {
                driver.tapRow(picker.getListView(), i);
                driver.idle();
                return;
            }
        throw new AssertionError(value + " not offered by " + selectorId);
    }

    /** The view of the screen on top (the content fragment), where screens stacked below hold the same ids. */
    private View fragmentView() {
        try {
            // The activity's current content fragment, fetched by reflection; getView gives its
            // root so searches stay within the top screen.
            Object fragment = driver.current.getClass().getMethod("getCurrentContentFragment").invoke(driver.current);
            return (View) fragment.getClass().getMethod("getView").invoke(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The card the wallet-load screen holds as picked. */
    private Object pickedCard() {
        try {
            Object fragment = driver.current.getClass().getMethod("getCurrentContentFragment").invoke(driver.current);
            // getDeclaredField sees only fields declared on the fragment's own class, and
            // setAccessible allows reading a private one.
            java.lang.reflect.Field picked = fragment.getClass().getDeclaredField("selectedCard");
            picked.setAccessible(true);
            return picked.get(fragment);
        } catch (NoSuchFieldException e) {
            return null; // another screen is still current
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private String screenName() {
        try {
            // The simple class name of the current content fragment, compared with names such as
            // CreditCardToCardTransfer and ManageCards.
            return driver.current.getClass().getMethod("getCurrentContentFragment").invoke(driver.current).getClass().getSimpleName();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private int id(String idName) {
        // Resolves an id name in the app's own package; getIdentifier returns 0 when the name is
        // unknown.
        return driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
    }

    private static View find(View v, java.util.function.Predicate<View> test) {
        // Views that are not VISIBLE, and everything under them, are skipped, so copies of an id
        // on hidden screens are not matched.
        if (v == null || v.getVisibility() != View.VISIBLE)
            return null;
        // Depth-first, parent before children, returning the first match.
        if (test.test(v))
            return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) v).getChildAt(i), test);
                if (found != null)
                    return found;
            }
        return null;
    }

    private View view(String idName) {
        // Delegates to the driver's lookup by id name.
        return driver.viewById(idName);
    }

    private String text(String idName) {
        View v = view(idName);
        // An empty string for a missing or non-text view lets the runUntil conditions call string
        // methods without a null check.
        return v instanceof TextView ? ((TextView) v).getText().toString() : "";
    }

    /** The text of the view just before this one in its row or column: its label. */
    private String labelOf(String idName) {
        View v = view(idName);
        android.view.ViewGroup parent = (android.view.ViewGroup) v.getParent();
        // Takes the sibling just before the view in its parent, so the layout must put each label
        // immediately ahead of its value.
        return ((TextView) parent.getChildAt(parent.indexOfChild(v) - 1)).getText().toString();
    }

    private void setText(String idName, String value) {
        ((EditText) view(idName)).setText(value);
    }

    /** Clicks a button of the app's action bar (where the screens put next/confirm/submit). */
    private void clickBarButton(String idName) throws Exception {
        // The action bar's custom view is fetched from the activity by reflection; Next, Confirm
        // and Submit live there, not in the fragment.
        View bar = (View) driver.current.getClass().getMethod("getActionbarCustomView").invoke(driver.current);
        int id = driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName());
        View button = bar.findViewById(id);
        assertNotNull("action bar button " + idName, button);
        // The button must exist and be VISIBLE before the tap; idle afterwards runs the click's
        // work.
        assertEquals(idName + " shown", View.VISIBLE, button.getVisibility());
        driver.tap(button);
        driver.idle();
    }

    private WebView webView() {
        View v = view("webView");
        // Null unless the view is a WebView and shown, so waits on it pass only once it is
        // visible.
        return v instanceof WebView && v.isShown() ? (WebView) v : null;
    }

    /** Posts a form to the card server as an outside party (a payment page) would. */
    private JsonObject post(String endpoint, String form) throws Exception {
        // The endpoint name gets the .action suffix of the server's paths.
        HttpURLConnection c = (HttpURLConnection) new URL(driver.server.baseUrl() + endpoint + ".action").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading the input stream throws an IOException on an error status, failing the test; the
        // \A delimiter makes next() return the whole body, which is parsed as a JSON object.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
        }
    }

    /**
     * Load through Payhive: the gateway's page (played by the test) takes the card to pay
     * with; a load from 500 on is approved on the 3-D Secure page before the card is credited.
     */
    @Test
    public void loadThroughPayhiveWithThreeDSecure() throws Exception {
        openMenu("m_Payhive");
        // The Payhive page is loaded as data into the web view; its card form holds a cardNumber
        // field.
        driver.runUntil("the Payhive page", () -> payhivePage() != null && payhivePage().contains("cardNumber"));
        assertTrue("the stored cards link on the gateway's page", view("txtStoredCards").isShown());
        // Submits the card form with a number, an expiry and a security code, then follows the
        // server's return address.
        followPayhivePage("op=card&cardNumber=4111111111111111&expiry=1230&securityCode=123");
        driver.runUntil("the load form", () -> view("load_amount_edit") != null && view("load_amount_edit").isShown());
        // The stored cards link is shown only together with the gateway's page.
        assertFalse("the link went with the gateway's page", view("txtStoredCards").isShown());
        selectCard("cardSelectorView", "CR0001");

        // Submit with no amount runs the field's check.
        tapBarButton("btnSubmit");
        waitMillis(1100); // the field shows its error a second after the check
        assertTrue("the amount is asked for", ((EditText) view("load_amount_edit")).getError() != null);
        setText("load_amount_edit", "600");
        tapBarButton("btnSubmit");
        // 600 is above the 500 threshold, so the 3-D Secure page asks to approve USD 600.00 before
        // the card is credited.
        driver.runUntil("the 3-D Secure page", () -> payhivePage() != null && payhivePage().contains("Approve the payment of USD 600.00"));
        // Still 1250.25: nothing is credited before approval.
        assertEquals("1250.25", card("CR0001").get("availableBalance").getAsString());
        followPayhivePage("op=approve");
        driver.runUntil("the receipt", () -> !text("txt_order_no").isEmpty() && view("txt_order_no").isShown());
        assertEquals(lastLoad(cardholder()).get("transferId").getAsString(), text("txt_order_no"));
        assertEquals("Transaction reference", labelOf("txt_order_no"));
        // 1250.25 plus the 600 approved gives 1850.25.
        assertEquals("1850.25", card("CR0001").get("availableBalance").getAsString());
    }

    /** The stored cards link on the Payhive page offers the kept cards at its first tap. */
    @Test
    public void payhiveStoredCardsLinkOffersTheKeptCardsAtTheFirstTap() throws Exception {
        openMenu("m_Payhive");
        driver.runUntil("the Payhive page", () -> payhivePage() != null && payhivePage().contains("cardNumber"));
        driver.tap(view("txtStoredCards"));
        // The kept cards page offers a use button per card; the first tap on the link must already
        // lead there.
        driver.runUntil("the kept cards page", () -> payhivePage() != null && payhivePage().contains("value=\"use\""));
        assertTrue(payhivePage(), payhivePage().contains("Work card"));
    }

    /**
     * The wallet's load paid by card: the card the selector picks (the only one, so the
     * selector stays hidden) brings its purses' currencies; the card payment checks the card
     * number, shows the order to confirm, and Submit pays it: the result shows the server's
     * transaction id and the pound purse is credited.
     */
    @Test
    public void loadWalletPaidByCard() throws Exception {
        JsonObject holder = cardholder("mlopez");
        openMenuAs(holder, "m_LoadWalletFromCC");
        waitMillis(400);
        // Also waits for no dialog, so the amount is typed once loading has ended.
        driver.runUntil("the picker's cards", () -> cardIn(pendingAccounts(), "CR0501") != null && driver.showingDialog() == null);
        setText("edtAmount", "50");
        pickItem("selectorToCurrency", "GBP");
        driver.runUntil("the rate", () -> text("txtExchangeRate").startsWith("1 USD = "));
        driver.tap(view("btnAddToCart"));
        driver.runUntil("the server's quote on screen", () -> !text("edtYourOrder").isEmpty() && driver.showingDialog() == null);
        // The server's quotes must hold a GBP line, checked on the JSON text.
        assertTrue(holder.get("quotes").toString(), holder.get("quotes").toString().contains("\"toCurrency\":\"GBP\""));
        tapBarButton("btnNext");
        driver.runUntil("the card payment", () -> "CreditCardToCardTransfer".equals(screenName()) && view("txtCardNo") != null && view("txtCardNo").isShown()
                && driver.showingDialog() == null);

        // Next on the empty card form runs the card number check.
        tapBarButton("btnNext");
        waitMillis(1100);
        assertTrue("the card number is asked for", ((EditText) view("txtCardNo")).getError() != null);
        setText("txtCardNo", "4111111111111111");
        pickExpiryDate("txtExpireationDate");
        setText("edtSecurityCode", "123");
        setText("edtNameOnCardNew", "Maria Lopez");
        tapBarButton("btnNext");
        driver.runUntil("the order to confirm", () -> text("txtcardNoConfirmation").endsWith("1111"));

        tapBarButton("btnConfirm");
        driver.runUntil("the transaction id", () -> !text("txtTransactionIdWT").isEmpty() && driver.showingDialog() == null);
        assertTrue(view("txtTransactionIdWT").isShown());
        assertEquals(lastLoad(holder).get("transferId").getAsString(), text("txtTransactionIdWT"));
        assertEquals("Transaction reference", labelOf("txtTransactionIdWT"));
        // The result shows the paying card masked to its last four digits.
        assertEquals("*1111", text("txtcardNoSuccessWT"));
        // Only the GBP purse is checked; it ends at 100.00.
        for (JsonElement purse : holder.getAsJsonArray("purseAccountList"))
            if ("GBP".equals(purse.getAsJsonObject().get("currencyCode").getAsString()))
                assertEquals("100.00", purse.getAsJsonObject().get("availableBalance").getAsString());
    }

    /** Load with 3-D Secure from the menu; an empty card number shows the code's message. */
    @Test
    public void loadWithThreeDSecureFromTheMenu() throws Exception {
        openMenu("m_LoadBlncFrom3DCC");
        selectCard("tocardSelectorView", "CR0002"); // the travel card, not the everyday card shown first
        // The travel card's limit is in euros, so the wait matches the euro-formatted amount.
        driver.runUntil("the travel card's load limits", () -> text("availableAmount").contains("€2,000.00"));
        assertEquals("You can load up to", labelOf("availableAmount"));

        tapBarButton("btnNext");
        waitMillis(1100);
        assertEquals("Please enter the card number.", String.valueOf(((EditText) view("cc_no_edt")).getError()));
        setText("cc_no_edt", "5555555555554444");
        // Typing the number sets a brand image beside it; the shadow reports which drawable
        // resource made it, checked against R.drawable.master.
        android.graphics.drawable.Drawable brand = ((android.widget.ImageView) view("imgCreditCard")).getDrawable();
        assertNotNull("the brand image beside the card number", brand);
        assertEquals("the Mastercard image", com.i2c.mcp.achievecard.R.drawable.master, shadowOf(brand).getCreatedFromResId());
        pickExpiryDate("expiry_date_edt");
        setText("security_code_edt", "321");
        setText("load_amount_edit", "40");
        tapBarButton("btnNext");
        driver.runUntil("the fee on the confirmation page", () -> text("transfer_fee").contains("2.50"));

        tapBarButton("btnConfirm");
        driver.runUntil("the receipt page", () -> shadowOf((WebView) view("lfccWebview")).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf((WebView) view("lfccWebview")).getLastLoadDataWithBaseURL().data.contains("EUR 40.00 has been loaded"));
        // CR0002, not CR0001, receives the 40.
        assertEquals("210.25", card("CR0002").get("availableBalance").getAsString());
    }

    /**
     * A load from a kept card (its security code asked for first), then the card removed
     * on the kept cards screen.
     */
    @Test
    public void loadFromAKeptCardThenRemoveIt() throws Exception {
        openMenu("m_PayHiveCC");
        // The form first offers the kept card, labelled with its last four digits.
        driver.runUntil("the kept card", () -> driver.screenTexts().contains("Work card *4444"));
        selectCard("txtToCardSelectorSaved", "CR0001");
        driver.runUntil("the card's limits", () -> text("availableAmountSaved").contains("2,000.00"));
        assertEquals("You can load up to", labelOf("availableAmountSaved"));
        setText("edtAmountSaved", "100");
        // Next with no security code runs the check on the kept card's field.
        tapBarButton("btnNextContinue");
        waitMillis(1100);
        assertTrue("the security code is asked for", ((EditText) view("edtSecurityCodeSaved")).getError() != null);

        setText("edtSecurityCodeSaved", "123");
        tapBarButton("btnNextContinue");
        driver.runUntil("the fee", () -> text("txtTransferFee").contains("1.75"));
        assertTrue(view("txtTransferFee").isShown());
        assertEquals("Fee", labelOf("txtTransferFee"));
        // On the confirmation each of the form's input fields is hidden.
        for (String field : new String[]{"edtSecurityCodeSaved", "edtAmountSaved", "txtCardNo", "chkDefaultCardForSaveCard", "chkDefaultCard"})
            assertFalse(field + " on the confirmation", view(field).isShown());
        tapBarButton("btnLoadAmount");
        driver.runUntil("the transfer id", () -> !text("txtTransferIdSuccess").isEmpty());
        // The receipt covers the confirmation, so its fee is no longer shown.
        assertFalse("the confirmation under the receipt", view("txtTransferFee").isShown());
        assertEquals(lastLoad(cardholder()).get("transferId").getAsString(), text("txtTransferIdSuccess"));
        assertEquals("Transaction reference", labelOf("txtTransferIdSuccess"));
        assertEquals("XXXX-4444", lastLoad(cardholder()).get("fundingCard").getAsString());
        assertEquals("1350.25", card("CR0001").get("availableBalance").getAsString());

        // another load, from a new card kept for later
        driver.tap(view("btnMakeAnotherTransiction"));
        driver.runUntil("the form again", () -> driver.screenTexts().contains("Work card *4444"));
        // Switches the form to entering a new card.
        driver.tap(view("radioUseNewCard"));
        selectCard("txtToCardSelector", "CR0001");
        driver.runUntil("the card's limits", () -> text("availableAmount").contains("2,000.00"));
        setText("txtCardNo", "4111111111111111");
        pickExpiryDate("txtExpireationDate");
        setText("edtSecurityCode", "456");
        setText("edtAmount", "50");
        // Ticking this box keeps the new card, so a second entry appears in creditCardsList.
        driver.tap(view("chkDefaultCardForSaveCard"));
        tapBarButton("btnNextContinue");
        driver.runUntil("the fee", () -> text("txtTransferFee").contains("1.75"));
        tapBarButton("btnLoadAmount");
        // Two kept cards once this load ends.
        driver.runUntil("the new card kept", () -> cardholder().getAsJsonArray("creditCardsList").size() == 2);
        // 1400.25 is 1350.25 plus the 50 of this second load.
        assertEquals("1400.25", card("CR0001").get("availableBalance").getAsString());

        // the kept cards: the work card removed, once the screen's requests have ended
        driver.runUntil("the screen's requests", () -> driver.showingDialog() == null);
        // Asks for another load once the screen's requests are done.
        driver.tap(view("btnMakeAnotherTransiction"));
        // the screen's requests: their progress dialog shows its message alone
        assertFalse(driver.screenTexts().toString(), driver.screenTexts().contains("More") || driver.screenTexts().contains("Header"));
        driver.runUntil("the form again", () -> view("radioUseSaveCard").isShown() && driver.showingDialog() == null);
        driver.tap(view("radioUseSaveCard")); // the form comes back on the new card's tab
        driver.runUntil("the kept card", () -> driver.screenTexts().contains("Work card *4444"));
        selectCard("txtToCardSelectorSaved", "CR0001");
        driver.runUntil("the manage button", () -> view("manage_card_btn").isShown() && driver.showingDialog() == null);
        driver.tap(view("manage_card_btn"));
        // ManageCards lists both kept cards; row 0 is tapped and its dialog offers Delete.
        driver.runUntil("the kept cards", () -> "ManageCards".equals(screenName()) && ((android.widget.ListView) view("saved_credit_cards_view")).getCount() == 2);
        driver.tapRow((android.widget.ListView) view("saved_credit_cards_view"), 0);
        // Delete is found by its text anywhere in the showing dialog's window.
        View delete = find(driver.showingDialog().getWindow().getDecorView(), v -> v instanceof TextView && "Delete".equals(((TextView) v).getText().toString()));
        driver.tap(delete);
        driver.runUntil("the card removed", () -> cardholder().getAsJsonArray("creditCardsList").size() == 1);
        // The remaining card is the 1111 one, so row 0 was the work card ending in 4444.
        assertTrue(cardholder().getAsJsonArray("creditCardsList").get(0).toString().contains("1111"));
    }

    // ---- steps of the tests above ----

    /** Taps a button of the app's action bar (where the screens put next/confirm/submit). */
    private void tapBarButton(String idName) throws Exception {
        View bar = (View) driver.current.getClass().getMethod("getActionbarCustomView").invoke(driver.current);
        // Unlike clickBarButton, no check that the button exists or is visible and no idle
        // afterwards; the wait that follows in each test runs the looper.
        driver.tap(bar.findViewById(id(idName)));
    }

    /** The page the Payhive web view shows, or null. */
    private String payhivePage() {
        View page = view("payhiveWebView");
        // Null until the Payhive view is shown and has loaded data, so waits keep polling on it.
        if (page == null || !page.isShown())
            return null;
        // The web view nested inside payhiveWebView.
        WebView web = page.findViewById(id("webView"));
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** Sends the Payhive page's form as the page does, then follows where it leads the app. */
    private void followPayhivePage(String fields) throws Exception {
        // The page token is read from the page's hidden form field, hex digits only.
        java.util.regex.Matcher token = java.util.regex.Pattern.compile("name=\"pageToken\" value=\"([0-9a-f]+)\"").matcher(payhivePage());
        assertTrue(payhivePage(), token.find());
        // The form goes to the server's payhivePage endpoint with the token and the given fields
        // joined by an ampersand.
        JsonObject answer = post("payhivePage", "pageToken=" + token.group(1) + "&" + fields);
        String next = answer.getAsJsonObject("responseObject").getAsJsonObject("responsePayload").get("returnUrl").getAsString();
        WebView web = view("payhiveWebView").findViewById(id("webView"));
        // The app's WebViewClient takes the return address, and idle then runs what follows from
        // it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, next));
        driver.idle();
    }

    /** An amount typed with a decimal comma ("50,25") is validated and sent as 50.25, the app's commas setting being "false". */
    @Test
    public void internetBankingLoadTakesAmountWithDecimalComma() throws Exception {
        openMenu("m_LoadThroughIBanking");
        selectCard("tocardSelectorView", "CR0001");
        driver.runUntil("the internet banking limits", () -> text("availableAmount").contains("4,000.00"));
        // A decimal comma; the confirmation must show 50.25.
        setText("load_amount_edit", "50,25");
        setText("first_name_edit_1", "Jane");
        setText("last_name_edit_1", "Smith");
        setText("first_name_edit_2", "Jane");
        setText("last_name_edit_2", "Smith");
        clickBarButton("btnNext");
        driver.runUntil("the fee on the confirmation page", () -> text("transfer_fee").contains("1.00"));
        assertTrue(text("debit_amount"), text("debit_amount").contains("50.25"));
    }
}
