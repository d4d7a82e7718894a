/*
 * Robolectric tests that drive the app through an AppDriver as a cardholder would, then check both
 * the screens and the cardholder record the driver's server holds. Each test starts with open,
 * which signs in and then opens a menu item by its task id; later menu items come through openMenu
 * in the same session, so open must run first. Every wait goes through driver.runUntil with a
 * description and a condition, and each step waits for its own views instead of sleeping. Views
 * are found by resource id names turned into ids through getIdentifier, and the current screen is
 * known by the simple class name of the dashboard's content fragment. Server data is reached
 * through cardholder(), so asserts compare values read before and after an action.
 */
package com.i2c.mcp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i2c.mcp.AppDriver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The transfer and payment jobs, each from the launcher activity against the stand-in server:
 * sign in, open the menu item by its task id as the dashboard's menu does, check what the screen
 * loaded, submit, and check the server's data and the result screen. App classes are reached
 * reflectively so this class compiles whatever the build leaves out.
 */
@RunWith(RobolectricTestRunner.class)
public class TransfersJobsTest {
    /**
     * A new driver for each test, made in setUp and stopped in tearDown; every step and helper
     * below goes through this one field.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // JUnit runs this after each test, passed or failed, so the driver is stopped before the
        // next test builds its own.
        driver.stop();
    }

    /** Card to card with currency conversion, USD card to EUR card. */
    @Test
    public void cardToCardTransferMovesMoneyBetweenCards() throws Exception {
        // Balances and the transfer count are read before anything is done, so the asserts below
        // check differences rather than fixed totals.
        double from = balance("CR0001"), to = balance("CR0002");
        int before = transfers();
        open("m_ShareTransfer", "CardToCardTransfer");
        // The form counts as ready only when its selector exists and no dialog covers it, so the
        // taps that follow reach the form itself.
        driver.runUntil("the transfer form", () -> driver.viewById("fromcardSelectorView") != null && driver.showingDialog() == null);
        // From and to cards are chosen in their own pickers, each of which must close before the
        // next selector is touched.
        selectCard("fromcardSelectorView", "CR0001");
        selectCard("tocardSelectorView", "CR0002");
        // The first of the frequency choices; another test picks the second to get a later date.
        pickFirst("txtFrequency");

        ((EditText) driver.viewById("edtAmount")).setText("20.00");
        click("btnNextContinue"); // the action bar's next button of this module
        waitForText("18.40"); // the server's quote: 20 USD at 0.92
        // labelled returns the label drawn before the view and then the view's text, each ending
        // in "|".
        assertEquals("Amount received|€18.40 EUR|", labelled("txtTotalAmount"));

        click("btnTransferMoney");
        // The count must grow by exactly one, so this wait also fails to end if the submit creates
        // two records.
        driver.runUntil("the transfer", () -> transfers() == before + 1);
        // Worked numbers: CR0001 loses the 20.00 entered and a further 2, CR0002 gains the quoted
        // 18.40; the 0.001 delta absorbs double rounding.
        assertEquals(from - 20 - 2, balance("CR0001"), 0.001);
        assertEquals(to + 18.40, balance("CR0002"), 0.001);
        assertEquals("S", lastTransfer().get("statusId").getAsString());
        // The new id is awaited on screen first, because labelled throws at once when its view is
        // not yet shown.
        waitForText(lastTransfer().get("transferId").getAsString());
        assertEquals("Transaction ID|" + lastTransfer().get("transferId").getAsString() + "|", labelled("txtTransactionId"));
        waitForText("Transfer complete"); // the result's title
    }

    /** History lists the server's transfers; a scheduled one is opened and cancelled. */
    @Test
    public void scheduledTransferIsListedAndCancelled() throws Exception {
        open("m_TransferHistory", "TransferHistory");
        // rowTexts builds every row from the adapter, so the wait ends once the server's list has
        // loaded, even for rows not drawn yet.
        driver.runUntil("the transfer history", () -> rowTexts("listTransferHistory").contains("Travel card"));
        // Chooses the row by the amount drawn in it, not by its position.
        tapRowShowing("listTransferHistory", "$50.00");
        // The details screen is ready when its id view is shown and no dialog is over it.
        driver.runUntil("the transfer's details", () -> visible("txtTransactionId") && driver.showingDialog() == null);
        waitForText("TR0901");
        assertEquals("Transfer ID|TR0901|", labelled("txtTransactionId"));
        // Both card fields are checked against display names, so an id in place of a name fails
        // here.
        assertEquals("From card|Everyday card USD|", labelled("txtFrom")); // the card's name, not its reference number
        assertEquals("To card|Travel card EUR|", labelled("txtTo"));
        assertEquals("Fee|2.00|", labelled("txtTransferFee"));

        // Same session as the history screen: openMenu does not sign in again.
        openMenu("m_SchTransferHistory", "ScheduledTransferHistory");
        // Either name in the list means the scheduled transfers have arrived.
        driver.runUntil("the scheduled transfers", () -> rowTexts("listTransferHistory").contains("Monthly top-up")
                || rowTexts("listTransferHistory").contains("Travel card"));
        ListView list = list("listTransferHistory");
        int row = list.getHeaderViewsCount() + 1; // under the date header
        StringBuilder drawn = new StringBuilder();
        // Gathers the texts of the row as the list draws it, which is what a user would read.
        collect(driver.row(list, row), drawn);
        assertTrue(drawn.toString(), drawn.toString().contains("Card to card")); // its type, not the code "N"
        driver.tapRow(list, row);
        driver.runUntil("the transfer details", () -> visible("btnCancelTransfer") && driver.showingDialog() == null);
        // The whole screen's texts go in as the message, so a failure shows what was drawn
        // instead.
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().toString().contains("Monthly top-up"));
        assertEquals("Transfer type|Card to card|", labelled("txtTransferType"));

        click("btnCancelTransfer");
        driver.runUntil("the cancel question", () -> driver.showingDialog() != null);
        // The positive button answers yes to the cancel question.
        driver.tapDialogButton((AlertDialog) driver.showingDialog(), AlertDialog.BUTTON_POSITIVE);
        // Done only when the server's record of TR0902 has its status set to "X"; transfer throws
        // if that id is missing.
        driver.runUntil("the server to cancel it", () -> "X".equals(transfer("TR0902").get("statusId").getAsString()));
        // The expected message comes from the app's own string resource, so the text is not
        // repeated here.
        waitForText(driver.current.getString(com.i2c.mcp.achievecard.R.string.transferDetails_successMsg_cancel));
    }

    /** Card to bank, with the service fee. */
    @Test
    public void cardToBankTransferDebitsTheCard() throws Exception {
        double from = balance("CR0001");
        int before = transfers();
        // Same sign-in and menu path as the other jobs, with this job's task id and screen name.
        open("m_WithdrawFunds", "CardToBankTransfer");
        // txtToAccount being shown marks this form as loaded.
        driver.runUntil("the transfer form", () -> visible("txtToAccount") && driver.showingDialog() == null);
        selectCard("cardSelectorView", "CR0001");
        pickFirst("txtToAccount");
        // The first bank account offered must be the server's "Home checking".
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().toString().contains("Home checking"));
        pickFirst("txtFrequency");
        ((EditText) driver.viewById("edtAmount")).setText("100");
        click("btnNext");
        // The fee is waited for as text because it arrives from the server after Next.
        waitForText("1.25"); // the server's service fee
        assertEquals("Fee|$1.25 USD|", labelled("txtTransferFee"));

        click("btnConfirm");
        driver.runUntil("the transfer", () -> transfers() == before + 1);
        // Worked numbers: 100 sent plus the 1.25 fee shown, so CR0001 falls by 101.25.
        assertEquals(from - 100 - 1.25, balance("CR0001"), 0.001);
        // The new record's ownerAchType is the one this direction is expected to send.
        assertEquals("2", lastTransfer().get("ownerAchType").getAsString());
        waitForText(lastTransfer().get("transferId").getAsString());
        assertEquals("Transaction ID|" + lastTransfer().get("transferId").getAsString() + "|", labelled("txtTransactionId"));
    }

    /** Bank to card. */
    @Test
    public void bankToCardTransferLoadsTheCard() throws Exception {
        double to = balance("CR0001");
        int before = transfers();
        open("m_LoadFunds", "BankToCardTransfer");
        // txtFromAccount being shown marks the bank to card form as loaded.
        driver.runUntil("the transfer form", () -> visible("txtFromAccount") && driver.showingDialog() == null);
        selectCard("cardSelectorView", "CR0001");
        pickFirst("txtFromAccount");
        pickFirst("txtFrequency");
        ((EditText) driver.viewById("edtAmount")).setText("40");
        ((EditText) driver.viewById("edtComments")).setText("R"); // a comment of one letter is kept
        click("btnNext");
        waitForText("0.50"); // the server's service fee
        assertEquals("Fee|$0.50 USD|", labelled("txtTransferFee"));

        click("btnConfirm");
        driver.runUntil("the transfer", () -> transfers() == before + 1);
        // Worked numbers: the card gets the 40 loaded less the 0.50 fee, 39.50 in all.
        assertEquals(to + 40 - 0.50, balance("CR0001"), 0.001);
        assertEquals("1", lastTransfer().get("ownerAchType").getAsString());
        // The one-letter comment reaches the server unchanged.
        assertEquals("R", lastTransfer().get("comments").getAsString());
        waitForText(lastTransfer().get("transferId").getAsString());
        assertEquals("Transaction ID|" + lastTransfer().get("transferId").getAsString() + "|", labelled("txtTransactionId"));
    }

    /** The server's bank accounts are listed; one is linked, verified by its test deposits, renamed and removed. */
    @Test
    public void bankAccountIsLinkedVerifiedEditedAndDeleted() throws Exception {
        open("m_ACHList", "BankAccounts");
        driver.runUntil("the bank accounts", () -> rowTexts("listBankAccounts").contains("Home checking"));
        // The list shows each account's kind as text derived from its ACH type, checked on the
        // server's existing account.
        assertTrue(rowTexts("listBankAccounts"), rowTexts("listBankAccounts").contains("Type: Bank to card")); // its kind, from its ACH type
        click("btnAdd");
        // Adding goes through a screen of account kinds first; lyt_b2c is the kind chosen.
        driver.runUntil("the account kinds", () -> "ACHAccountEnabledSection".equals(contentScreen()));
        click("lyt_b2c");
        driver.runUntil("the account form", () -> "BankAccountAddEdit".equals(contentScreen()));
        // type looks only inside the current screen's view, so these fields are the form's own
        // even where earlier screens hold the same ids.
        type("bank_name", "Second Example Bank");
        type("bank_routing_no", "123456789");
        type("confirm_bank_routing_no", "123456789");
        pickFirst("account_type");
        type("bank_Account_no", "9876543210");
        type("confirm_bank_account", "9876543210");
        type("nick_name", "Savings");
        // No waits between Next, Confirm and Agree: each click waits until its button is shown
        // with a listener.
        click("btnNext");
        click("btnConfirm");
        click("btnAgree"); // the agreement, fetched from the server
        // bankAccount returns null until the server holds an account with this nickname.
        driver.runUntil("the new account", () -> bankAccount("Savings") != null);
        // A newly linked account starts with status "P" on the server.
        assertEquals("P", bankAccount("Savings").get("status").getAsString());

        // openAccount goes back through the menu, so the details come from a fresh list.
        openAccount("Savings");
        waitForText("Second Example Bank");
        assertEquals("Bank name|Second Example Bank|", labelled("txtBankName"));
        click("btnVerify");
        // The amount fields count only once shown, not merely present in the layout.
        driver.runUntil("the amount fields", () -> screen("trans_amount_2") != null && screen("trans_amount_2").isShown());
        // The test deposit amounts are read from the server's record of this account, so the typed
        // values match whatever the server set.
        type("trans_amount_1", bankAccount("Savings").get("testAmount1").getAsString());
        type("trans_amount_2", bankAccount("Savings").get("testAmount2").getAsString());
        click("btnNext");
        click("btnConfirm");
        // Verification is done when the server moves the account to status "A".
        driver.runUntil("the verification", () -> "A".equals(bankAccount("Savings").get("status").getAsString()));

        openAccount("Savings");
        click("btnEdit");
        driver.runUntil("the edit form", () -> "BankAccountAddEdit".equals(contentScreen()));
        type("nick_name", "RainyDay");
        click("btnNext");
        click("btnConfirm");
        driver.runUntil("the new nickname", () -> bankAccount("RainyDay") != null);
        // The server's change alone is not enough; the result screen must show the new nickname
        // before it is read.
        driver.runUntil("the edit's result", () -> visible("success_nick_name"));
        assertEquals("Nickname|RainyDay|", labelled("success_nick_name"));
        assertEquals("Routing number|*****6789|", labelled("success_bank_routing_no")); // from the masked number the edit form shows
        driver.current.onBackPressed(); // back from the result: the account list
        // The list must come back and show the new nickname, proving the rename reached it.
        driver.runUntil("the bank accounts", () -> rowTexts("listBankAccounts").contains("RainyDay"));

        openAccount("RainyDay");
        click("btnDeleteBankAccount");
        driver.runUntil("the delete question", () -> driver.showingDialog() != null);
        driver.tapDialogButton((AlertDialog) driver.showingDialog(), AlertDialog.BUTTON_POSITIVE);
        // Null again once the server has removed the account.
        driver.runUntil("the account removed", () -> bankAccount("RainyDay") == null);
        // The confirmation text must be on screen after the delete.
        waitForText("The bank account has been deleted.");
    }

    /** The phone is turned on the details and the verify screens: the account comes back with each screen and is verified by its test deposits. */
    @Test
    public void bankAccountIsVerifiedAfterThePhoneIsTurned() throws Exception {
        open("m_ACHList", "BankAccounts");
        driver.runUntil("the bank accounts", () -> rowTexts("listBankAccounts").contains("Home checking"));
        click("btnAdd");
        driver.runUntil("the account kinds", () -> "ACHAccountEnabledSection".equals(contentScreen()));
        click("lyt_b2c");
        driver.runUntil("the account form", () -> "BankAccountAddEdit".equals(contentScreen()));
        type("bank_name", "Second Example Bank");
        type("bank_routing_no", "123456789");
        type("confirm_bank_routing_no", "123456789");
        pickFirst("account_type");
        type("bank_Account_no", "9876543210");
        type("confirm_bank_account", "9876543210");
        type("nick_name", "Savings");
        click("btnNext");
        click("btnConfirm");
        click("btnAgree");
        driver.runUntil("the new account", () -> bankAccount("Savings") != null);

        openAccount("Savings");
        waitForText("Second Example Bank");
        // Turning the phone recreates the activity; the helpers read driver.current, so they
        // follow the new one.
        driver.turn("land");
        // the recreated dashboard puts its start screen over the restored one once the new-message count is in
        driver.runUntil("the start screen", () -> !"BankAccountDetails".equals(contentScreen()) && driver.showingDialog() == null);
        // Back leaves the start screen that was put over the restored details.
        driver.current.onBackPressed(); // back: the details screen, restored
        driver.runUntil("the details", () -> "BankAccountDetails".equals(contentScreen()) && driver.showingDialog() == null);
        // The restored details still show the bank name loaded before the turn.
        assertEquals("Bank name|Second Example Bank|", labelled("txtBankName"));
        click("btnVerify");
        driver.runUntil("the amount fields", () -> screen("trans_amount_2") != null && screen("trans_amount_2").isShown());
        // A second turn, this time on the verify screen with its amount fields shown.
        driver.turn("port");
        // the recreated dashboard puts its start screen over the restored one once the new-message count is in
        driver.runUntil("the start screen", () -> !"VerifyBankAccount".equals(contentScreen()) && driver.showingDialog() == null);
        driver.current.onBackPressed(); // back: the verify screen, restored
        // The restored verify screen must be current, with its fields shown and no dialog over it.
        driver.runUntil("the amount fields", () -> "VerifyBankAccount".equals(contentScreen())
                && screen("trans_amount_2") != null && screen("trans_amount_2").isShown() && driver.showingDialog() == null);
        // The account's bank name survives the turn on the verify screen as well.
        assertEquals("Second Example Bank", ((android.widget.TextView) screen("bank_name")).getText().toString());
        // The deposits are typed after the turn, into the restored fields.
        type("trans_amount_1", bankAccount("Savings").get("testAmount1").getAsString());
        type("trans_amount_2", bankAccount("Savings").get("testAmount2").getAsString());
        click("btnNext");
        click("btnConfirm");
        driver.runUntil("the verification", () -> "A".equals(bankAccount("Savings").get("status").getAsString()));
    }

    /** A biller found on the directory's second page becomes a payee, listed from the server with its details, and is renamed. */
    @Test
    public void payeeIsAddedFromTheDirectoryAndEdited() throws Exception {
        open("m_Payee", "AddPayeeSearch");
        // The search term is typed into the search screen's field before the search is run.
        type("txtPayeeName", "City"); // 12 billers: a page of 10, then 2
        click("btnSearchPayee");
        // One footer view means the "Show more" row is there, which marks the first page as
        // loaded.
        driver.runUntil("the first page", () -> list("listPayees") != null && list("listPayees").getFooterViewsCount() == 1);
        ListView list = list("listPayees");
        // Worked numbers: 10 billers on the first page plus the footer row make 11.
        assertEquals(11, list.getCount());
        StringBuilder footer = new StringBuilder();
        // Position 10 is the footer, just after the ten billers at 0 to 9.
        collect(driver.row(list, 10), footer);
        assertEquals("Show more|", footer.toString());
        driver.tapRow(list, 10);
        // Worked numbers: after the second page 12 rows hold all billers and the footer is gone,
        // so no more pages are offered.
        driver.runUntil("the second page", () -> list.getCount() == 12 && list.getFooterViewsCount() == 0);
        tapRowShowing("listPayees", "City Hospital");
        driver.runUntil("the payee form", () -> "AddPayee".equals(contentScreen()));
        // The payee form loads the chosen biller's own address, awaited before it is read.
        waitForText("500 Care Blvd"); // its own address in the directory
        assertEquals("Address|500 Care Blvd|", labelled("txtAddress"));
        type("txtNickname", "HospitalBill");
        type("txtAccountNumber", "778100");
        type("txtConfirmAccount", "778100");
        click("btnNext");
        // the confirmation shows its own values, each under its label, and none of the form's fields
        assertEquals("Nickname|HospitalBill|", labelled("txtNickname"));
        // The parent row of the confirmed nickname holds no shown text field, so the confirmation
        // is plain text.
        assertTrue(shownFields((View) shown("txtNickname").getParent()).isEmpty());
        click("btnConfirm");
        // The payees array is searched as JSON text for the account number, which appears only
        // once the new payee is saved.
        driver.runUntil("the new payee", () -> cardholder().getAsJsonArray("payees").toString().contains("778100"));
        // The new payee is taken as the last element of the array.
        JsonObject added = cardholder().getAsJsonArray("payees").get(cardholder().getAsJsonArray("payees").size() - 1).getAsJsonObject();
        // The address serial and street kept are the ones of the directory entry chosen, not of
        // another biller's address.
        assertEquals("A13", added.getAsJsonObject("bpPayeeAddrs").get("addrSno").getAsString());
        assertEquals("500 Care Blvd", added.getAsJsonObject("bpPayeeAddrs").get("street1").getAsString());

        openMenu("m_MyPayee", "MyPayees");
        // waitWithClock advances the clock on each check, since this list asks the server only
        // after a delay.
        waitWithClock("the payees", () -> rowTexts("listMyPayees").contains("HospitalBill"));
        ListView payees = list("listMyPayees");
        // Rows are built from the adapter, so a payee not drawn yet is still found.
        for (int i = 0; i < payees.getAdapter().getCount(); i++)
            if (rowText(payees, i).contains("HospitalBill"))
                driver.tapRow(payees, i);
        driver.runUntil("the payee details", () -> "PayeeDetails".equals(contentScreen()));
        waitForText("778100");
        assertEquals("Account number|778100|", labelled("txtPayeeAccountNo"));

        click("btnEdit");
        // Typing waits until the form holds the saved nickname, so the form has loaded before the
        // new one is entered.
        driver.runUntil("the payee's edit form", () -> "AddPayee".equals(contentScreen())
                && "HospitalBill".equals(((EditText) screen("txtNickname")).getText().toString()));
        type("txtNickname", "HomeCare");
        // The confirmation field is typed again for the edit to pass its check.
        type("txtConfirmAccount", "778100");
        click("btnNext");
        click("btnConfirm");
        // Done when the server's payees hold the new nickname.
        driver.runUntil("the new nickname", () -> cardholder().getAsJsonArray("payees").toString().contains("HomeCare"));
    }

    /** A scheduled payment is changed; the server keeps the new amount. */
    @Test
    public void scheduledPaymentIsEdited() throws Exception {
        open("m_ScheduledPayment", "ScheduledPayments");
        driver.runUntil("the scheduled payments", () -> rowTexts("listScheduledPayments").contains("Mobile Telecom"));
        ListView list = list("listScheduledPayments");
        // The first row after the headers is a date header, so the first payment sits one row
        // lower.
        int row = list.getHeaderViewsCount() + 1; // under the date header
        driver.tapRow(list, row);
        // The cancel button being shown marks the payment's details as loaded.
        driver.runUntil("the payment details", () -> visible("btnCancelPayment"));
        click("btnEdit");
        driver.runUntil("the edit form", () -> "EditPayment".equals(contentScreen()));
        // The edit form's payee arrives after a delay, so the clock is advanced while waiting for
        // it.
        waitWithClock("the payment's payee", () -> ((android.widget.TextView) screen("txtPayee")).getText().toString().contains("Mobile Telecom"));
        type("edtAmount", "40");
        click("btnNext");
        // The fee appears after Next, from the payee.
        waitForText("0.50"); // the payee's fee
        assertEquals("Fee|$0.50 USD|", labelled("txtTransferFee"));
        click("btnConfirm");
        // The wait compares doubles exactly; 40 is exact in binary, so the server's stored amount
        // matches.
        driver.runUntil("the server to change it", () -> payment("BP4902").get("amount").getAsDouble() == 40);
        // The edited payment keeps status "H" on the server.
        assertEquals("H", payment("BP4902").get("statusId").getAsString());
        waitForText("BP4902");
        // The result shows the same payment id as before the edit.
        assertEquals("Payment ID|BP4902|", labelled("txtTransactionId"));
    }

    /** Payment history and scheduled payments from the server; a scheduled one is cancelled. */
    @Test
    public void scheduledPaymentIsListedAndCancelled() throws Exception {
        open("m_PaymentHistory", "PaymentHistory");
        driver.runUntil("the payment history", () -> rowTexts("listPaymentHistory").contains("City Electric"));
        tapRowShowing("listPaymentHistory", "City Electric");
        // The history's details show the payment id, awaited before labelled reads it.
        waitForText("BP4901");
        assertEquals("Payment ID|BP4901|", labelled("txtPaymentId"));
        // The address joins street, city, state and postal code with commas.
        assertEquals("Address|1 Power Plaza, Austin, TX, 73301|", labelled("txtPayeeAddress")); // the payee's address

        openMenu("m_ScheduledPayment", "ScheduledPayments");
        driver.runUntil("the scheduled payments", () -> rowTexts("listScheduledPayments").contains("Mobile Telecom"));
        ListView list = list("listScheduledPayments");
        // Same layout as the edit test: the first payment is one row under the date header.
        int row = list.getHeaderViewsCount() + 1; // under the date header
        driver.tapRow(list, row);
        driver.runUntil("the payment details", () -> visible("btnCancelPayment"));

        click("btnCancelPayment");
        driver.runUntil("the cancel question", () -> driver.showingDialog() != null);
        driver.tapDialogButton((AlertDialog) driver.showingDialog(), AlertDialog.BUTTON_POSITIVE);
        // Cancelled when the server sets BP4902 to status "X"; payment throws if that id is gone.
        driver.runUntil("the server to cancel it", () -> "X".equals(payment("BP4902").get("statusId").getAsString()));
    }

    /** The payees from the server; a bill payment to one found by the picker's search (not the first payee), paid today from a card. */
    @Test
    public void billPaymentDebitsTheCard() throws Exception {
        double from = balance("CR0001");
        // The count of payments before, whose value is also the index the new payment takes in the
        // array.
        int before = cardholder().getAsJsonArray("payments").size();
        open("m_MyPayee", "MyPayees");
        waitWithClock("the payees", () -> rowTexts("listMyPayees").contains("Power bill"));
        // Each payee row shows its last payment's amount and date.
        assertTrue(rowTexts("listMyPayees"), rowTexts("listMyPayees").contains("Last payment: 64.20 on 11/20/2026"));
        openMenu("m_BillPayment", "MakePayment");
        // field returns null until the payment screen's payees field is set, so this waits for its
        // data and not just its views.
        waitWithClock("the payees", () -> field("payees") != null);
        click("txtPayee");
        driver.runUntil("the payee list", () -> "PayeesSelectorFragment".equals(contentScreen()));
        // Unsearched, the picker lists City Electric first, so the search below is what picks
        // Mobile Telecom.
        assertTrue(rowTexts("listSpinnerScreen"), rowTexts("listSpinnerScreen").startsWith("City Electric|"));
        // the search in the action bar: "signal" (Mobile Telecom's street) leaves only that payee
        java.util.ArrayList<View> search = new java.util.ArrayList<View>();
        // The search action is found by its content description, which must equal the app's
        // hint_payee_search string.
        driver.current.getWindow().getDecorView().findViewsWithText(search,
                driver.current.getString(driver.current.getResources().getIdentifier("hint_payee_search", "string", driver.current.getPackageName())),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Tapping it opens the search field; search_src_text is looked up by name like any other
        // id.
        driver.tap(search.get(0));
        driver.runUntil("the search field", () -> visible("search_src_text"));
        ((EditText) driver.viewById("search_src_text")).setText("signal");
        // The filter leaves one row, so the search matched a single payee.
        driver.runUntil("the found payee", () -> list("listSpinnerScreen").getAdapter().getCount() == 1);
        assertTrue(rowTexts("listSpinnerScreen"), rowTexts("listSpinnerScreen").startsWith("Mobile Telecom|"));
        tapRowShowing("listSpinnerScreen", "Mobile Telecom");
        driver.runUntil("the payment form", () -> "MakePayment".equals(contentScreen()));
        waitForText("Mobile Telecom");
        assertEquals("Payee|Mobile Telecom|", labelled("txtPayee"));

        selectCard("cardSelectorView", "CR0001");
        ((EditText) driver.viewById("edtAmount")).setText("25");
        ((EditText) driver.viewById("txtDate")).setText(new java.text.SimpleDateFormat("MM/dd/yyyy", java.util.Locale.US).format(new java.util.Date()));
        click("btnNext");
        waitForText("0.50"); // the payee's fee
        assertEquals("Fee|$0.50 USD|", labelled("txtTransferFee"));

        click("btnConfirm");
        // The payment is counted by the array growing by exactly one.
        driver.runUntil("the payment", () -> cardholder().getAsJsonArray("payments").size() == before + 1);
        // Worked numbers: 25 paid plus the 0.50 fee, so CR0001 falls by 25.50.
        assertEquals(from - 25 - 0.50, balance("CR0001"), 0.001);
        JsonElement payments = cardholder().get("payments");
        // The new payment is read at index before, the end of the earlier array.
        JsonObject paid = payments.getAsJsonArray().get(before).getAsJsonObject();
        assertEquals("Mobile Telecom", paid.get("payeeName").getAsString());
        // The payment names the payee picked by the search, by its serial.
        assertEquals("CP02", paid.getAsJsonObject("bpPayees").get("payeeSno").getAsString());
        waitForText(payments.getAsJsonArray().get(before).getAsJsonObject().get("transId").getAsString());
        assertEquals("Payment ID|" + payments.getAsJsonArray().get(before).getAsJsonObject().get("transId").getAsString() + "|", labelled("txtTransactionId"));
    }

    // ---- steps ----

    private JsonObject cardholder() {
        // Always the first cardholder in the server data, fetched again on every call so each read
        // sees the server's state at that moment.
        return driver.server.data().getAsJsonArray("cardholders").get(0).getAsJsonObject();
    }

    /**
     * Starts at the public dashboard and signs in with the credentials stored for that cardholder.
     */
    private void signIn() throws Exception {
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        ((EditText) driver.viewById("edtUserId")).setText(cardholder().get("userId").getAsString());
        ((EditText) driver.viewById("edtPassword")).setText(cardholder().get("password").getAsString());
        driver.tap(driver.viewById("btnLogin"));
        // Login starts another activity; the driver follows it and the class name check proves it
        // is the secure dashboard.
        driver.runUntil("the secure dashboard", driver::hasStartedActivity);
        driver.followStartedActivity();
        assertEquals("SecureDashBoard", driver.current.getClass().getSimpleName());
        // Later steps expect the dashboard's first screen to be up before any menu item is opened.
        driver.awaitFirstScreen();
    }

    /**
     * Each test's entry point: sign in, then open its first menu item.
     */
    private void open(String taskId, String screen) throws Exception {
        signIn();
        openMenu(taskId, screen);
    }

    /** Opens the menu item with this task id from the dashboard's menu. */
    private void openMenu(String taskId, String screen) throws Exception {
        // as a cardholder, first waits for the screen's requests to end
        driver.runUntil("the screen's requests", () -> driver.showingDialog() == null);
        driver.openMenu(taskId);
        // The wait ends when the content fragment's simple class name equals the screen name
        // given.
        driver.runUntil(screen, () -> screen.equals(contentScreen()));
    }

    /** A field of the screen shown (what it has loaded). */
    private Object field(String name) {
        // Returns null on any failure: no content fragment, no such declared field, or a field not
        // yet set.
        try {
            Object f = driver.current.getClass().getMethod("getCurrentContentFragment").invoke(driver.current);
            // getDeclaredField sees only fields declared by the fragment's own class, not by its
            // superclasses.
            java.lang.reflect.Field field = f.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(f);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Null only when the dashboard has no content fragment; any reflection failure ends the test
     * instead of returning null.
     */
    private String contentScreen() {
        try {
            Object f = driver.current.getClass().getMethod("getCurrentContentFragment").invoke(driver.current);
            return f == null ? null : f.getClass().getSimpleName();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Touches a card selector and, in the picker it opens, the signed-in cardholder's card (its group opened first; the list answers a row by its child click). */
    private void selectCard(String selectorId, String referenceNo) throws Exception {
        // The picker is a dialog holding an ExpandableListView with the id listSpinnerScreen.
        driver.tap(driver.viewById(selectorId));
        int listId = driver.current.getResources().getIdentifier("listSpinnerScreen", "id", driver.current.getPackageName());
        driver.runUntil("the card picker", () -> driver.showingDialog() != null
                && driver.showingDialog().findViewById(listId) instanceof ExpandableListView);
        ExpandableListView list = driver.showingDialog().findViewById(listId);
        android.widget.ExpandableListAdapter cards = list.getExpandableListAdapter();
        // Each child of each group is checked, and a card is matched by the reference number its
        // object returns from getReferenceNo.
        for (int g = 0; g < cards.getGroupCount(); g++)
            for (int c = 0; c < cards.getChildrenCount(g); c++) {
                Object card = cards.getChild(g, c);
                if (referenceNo.equals(card.getClass().getMethod("getReferenceNo").invoke(card))) {
                    // The group is opened first, because a child of a closed group has no flat
                    // position in the list to tap.
                    if (!list.isGroupExpanded(g))
                        driver.tapRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g)));
                    // The child's flat position is worked out after the expansion, when the list's
                    // rows have shifted.
                    driver.tapRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)));
                    // Choosing a card closes the picker, and the helper returns only once it has.
                    driver.runUntil("the picker to close on the card", () -> driver.showingDialog() == null);
                    return;
                }
            }
        // Reached when no group holds the card.
        throw new AssertionError("card " + referenceNo + " not in the picker");
    }

    /** Taps an item selector and picks its first item. */
    private void pickFirst(String viewId) throws Exception {
        View field = driver.viewById(viewId);
        assertNotNull(viewId, field);
        // The selector opens on a touch, and idling lets its choice dialog appear.
        driver.touch(field);
        driver.idle();
        driver.runUntil("the choices of " + viewId, () -> driver.showingDialog() != null);
        Dialog dialog = driver.showingDialog();
        // The choices are an AlertDialog list; row 0 is the first item.
        ListView items = ((AlertDialog) dialog).getListView();
        driver.tapRow(items, 0);
        driver.idle();
    }

    /** Waits for a shown view with this id that has a click listener and clicks it. */
    private void click(String viewId) throws Exception {
        // The tap happens inside the wait's condition, so it is retried until a matching view is
        // found and then made once.
        driver.runUntil("a shown " + viewId + " to click", () -> tryClick(viewId));
    }

    /** Clicks the shown view with this id that has a click listener (the action bar has its own buttons). */
    private boolean tryClick(String viewId) {
        List<View> found = new java.util.ArrayList<View>();
        int id = driver.current.getResources().getIdentifier(viewId, "id", driver.current.getPackageName());
        // The current screen is searched first, then the whole window, so a view may be listed
        // twice; the first shown one with a listener is tapped.
        find(screenView(), id, found);
        find(driver.current.getWindow().getDecorView(), id, found);
        for (View v : found)
            if (v.isShown() && v.hasOnClickListeners()) {
                driver.tap(v);
                driver.idle();
                return true;
            }
        // the dashboard's action bar view, where the screen's next/confirm buttons are
        View bar = actionBar();
        if (bar != null && bar.getVisibility() == View.VISIBLE) {
            found.clear();
            find(bar, id, found);
            for (View v : found)
                if (v.getVisibility() == View.VISIBLE && v.hasOnClickListeners()) {
                    driver.tap(v);
                    driver.idle();
                    return true;
                }
        }
        // False keeps click waiting.
        return false;
    }

    /** The view with this id on the screen shown. */
    private View screen(String viewId) {
        List<View> found = new java.util.ArrayList<View>();
        // Searches only the current screen's view, so fields of screens left beneath it are not
        // found.
        find(screenView(), driver.current.getResources().getIdentifier(viewId, "id", driver.current.getPackageName()), found);
        // The first match in tree order, or null.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The shown view with this id (a screen that changes its step holds new views). */
    private View shown(String viewId) {
        List<View> found = new java.util.ArrayList<View>();
        // Searches the whole window and returns the first match that is shown; hidden copies are
        // skipped.
        find(driver.current.getWindow().getDecorView(), driver.current.getResources().getIdentifier(viewId, "id", driver.current.getPackageName()), found);
        for (View v : found)
            if (v.isShown())
                return v;
        // The message lists the texts on screen to show what was there instead.
        throw new AssertionError("no shown " + viewId + "; screen shows: " + driver.screenTexts());
    }

    /** The label drawn just above the shown view with this id, then the view's text: "label|value|". */
    private String labelled(String viewId) {
        View value = shown(viewId);
        // The label is taken to be the sibling just before the value in the same parent.
        android.view.ViewGroup row = (android.view.ViewGroup) value.getParent();
        StringBuilder texts = new StringBuilder();
        // An index of -1 gives no child, so a value with no earlier sibling yields only its own
        // text.
        collect(row.getChildAt(row.indexOfChild(value) - 1), texts);
        collect(value, texts);
        return texts.toString();
    }

    /** The text fields shown inside this view. */
    private static List<View> shownFields(View v) {
        List<View> fields = new java.util.ArrayList<View>();
        // Only EditText views that are shown count.
        if (v instanceof EditText && v.isShown())
            fields.add(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                fields.addAll(shownFields(((android.view.ViewGroup) v).getChildAt(i)));
        return fields;
    }

    private void type(String viewId, String text) {
        // Looked up in the current screen only; the test fails if the id is missing there.
        View field = screen(viewId);
        assertNotNull(viewId, field);
        ((EditText) field).setText(text);
    }

    /** Opens the bank accounts from the menu and the account with this nickname. */
    private void openAccount(String nickname) throws Exception {
        // Opens the bank accounts list from the menu each time, even when it is already shown.
        openMenu("m_ACHList", "BankAccounts");
        driver.runUntil("the bank accounts", () -> rowTexts("listBankAccounts").contains(nickname));
        ListView list = list("listBankAccounts");
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (rowText(list, i).contains(nickname)) // touched on its name: a pending account's Verify button lies at the row's middle
                driver.touch(driver.row(list, i).findViewById(driver.current.getResources().getIdentifier("txtAccountTitle", "id", driver.current.getPackageName())));
        driver.runUntil("the account details", () -> "BankAccountDetails".equals(contentScreen()));
    }

    private JsonObject bankAccount(String nickname) {
        // Scans the server's ACH accounts for a matching nickname; null if none.
        for (JsonElement a : cardholder().getAsJsonArray("achAccountsList"))
            if (nickname.equals(a.getAsJsonObject().get("accountNickName").getAsString()))
                return a.getAsJsonObject();
        return null;
    }

    /** Taps the row of the list that shows this text as it is drawn (the list scrolled to it). */
    private void tapRowShowing(String viewId, String text) {
        ListView list = list(viewId);
        // Header and footer rows are skipped; the bounds exclude them from the list's count.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            StringBuilder drawn = new StringBuilder();
            // driver.row gives the row as drawn, the list scrolled to it.
            collect(driver.row(list, i), drawn);
            if (drawn.toString().contains(text)) {
                driver.tapRow(list, i);
                return;
            }
        }
        throw new AssertionError("no row shows " + text + "; screen shows: " + driver.screenTexts());
    }

    private static String rowText(ListView list, int row) {
        StringBuilder text = new StringBuilder();
        // Built from the adapter with no recycled view, so the row need not be on screen.
        collect(list.getAdapter().getView(row, null, list), text);
        return text.toString();
    }

    /** The view of the screen shown (earlier screens stay under it). */
    private View screenView() {
        try {
            Object f = driver.current.getClass().getMethod("getCurrentContentFragment").invoke(driver.current);
            // A null fragment throws inside the try, so the window's view is used then, as for any
            // other failure.
            return (View) f.getClass().getMethod("getView").invoke(f);
        } catch (Exception e) {
            return driver.current.getWindow().getDecorView();
        }
    }

    private View actionBar() {
        try {
            // Null when the activity has no such method or the call fails.
            return (View) driver.current.getClass().getMethod("getActionbarCustomView").invoke(driver.current);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Depth-first: the view itself, then every child of a ViewGroup, in order; a null view adds
     * nothing.
     */
    private static void find(View v, int id, List<View> out) {
        if (v == null)
            return;
        if (v.getId() == id)
            out.add(v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                find(((android.view.ViewGroup) v).getChildAt(i), id, out);
    }

    private boolean visible(String viewId) {
        View v = driver.viewById(viewId);
        // Present and shown, so a view inside a hidden parent counts as not visible.
        return v != null && v.isShown();
    }

    private ListView list(String viewId) {
        View v = driver.viewById(viewId);
        if (v == null)
            return null;
        try {
            // A view offering getRefreshableView yields the list it returns; otherwise the view
            // itself if it is a ListView, else null.
            return (ListView) v.getClass().getMethod("getRefreshableView").invoke(v);
        } catch (Exception e) {
            return v instanceof ListView ? (ListView) v : null;
        }
    }

    /** The texts of the list's rows, as its adapter makes them. */
    private String rowTexts(String viewId) {
        ListView list = list(viewId);
        // An empty string when the list or its adapter is missing, so a contains check fails and
        // the wait goes on.
        if (list == null || list.getAdapter() == null)
            return "";
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            collect(list.getAdapter().getView(i, null, list), texts);
        return texts.toString();
    }

    private static void collect(View v, StringBuilder out) {
        // Buttons and fields are TextViews too, so their texts are collected; each text ends in
        // "|", even an empty one.
        if (v instanceof android.widget.TextView)
            out.append(((android.widget.TextView) v).getText()).append('|');
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++)
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    private double balance(String referenceNo) {
        // Fails the test if no card has this reference number.
        for (JsonElement c : cardholder().getAsJsonArray("cardsList"))
            if (referenceNo.equals(c.getAsJsonObject().get("cardReferenceNo").getAsString()))
                return c.getAsJsonObject().get("availableBalance").getAsDouble();
        throw new AssertionError("no card " + referenceNo);
    }

    /** Waits while the clock runs on: these screens ask the server half a second after they show. */
    private void waitWithClock(String what, java.util.function.BooleanSupplier done) throws Exception {
        driver.runUntil(what, () -> {
            // Each check moves the main looper's clock 100 ms on, so a half-second delay ends
            // after about five checks.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return done.getAsBoolean();
        });
    }

    private void waitForText(String text) throws Exception {
        driver.runUntil("\"" + text + "\" on screen", () -> driver.screenTexts().toString().contains(text));
    }

    private int transfers() {
        // The number of transfers the server holds for the cardholder.
        return cardholder().getAsJsonArray("transfers").size();
    }

    private JsonObject lastTransfer() {
        com.google.gson.JsonArray all = cardholder().getAsJsonArray("transfers");
        // The newest transfer, taken as the last element; the array must not be empty.
        return all.get(all.size() - 1).getAsJsonObject();
    }

    private JsonObject payment(String id) {
        for (JsonElement p : cardholder().getAsJsonArray("payments"))
            if (id.equals(p.getAsJsonObject().get("transId").getAsString()))
                return p.getAsJsonObject();
        // Fails the test when no payment has this id.
        throw new AssertionError("no payment " + id);
    }

    private JsonObject transfer(String id) {
        for (JsonElement t : cardholder().getAsJsonArray("transfers"))
            if (id.equals(t.getAsJsonObject().get("transferId").getAsString()))
                return t.getAsJsonObject();
        // Fails the test when no transfer has this id.
        throw new AssertionError("no transfer " + id);
    }

    // ---- jobs that newly work ----

    /** The shown view of this id with a click listener: on the screen, else in the action bar. */
    private View shownButton(String viewId) {
        // Unlike tryClick, there is no action bar fallback, and null is returned when nothing
        // matches.
        int id = driver.current.getResources().getIdentifier(viewId, "id", driver.current.getPackageName());
        List<View> found = new java.util.ArrayList<View>();
        find(screenView(), id, found);
        find(driver.current.getWindow().getDecorView(), id, found);
        for (View v : found)
            if (v.isShown() && v.hasOnClickListeners())
                return v;
        return null;
    }

    /** Taps the shown button of this id once one is shown. */
    private void tap(String viewId) throws Exception {
        driver.runUntil("a shown " + viewId + " to tap", () -> shownButton(viewId) != null);
        // Looked up again after the wait and tapped once, with no idle after.
        driver.tap(shownButton(viewId));
    }

    /** Opens an item selector (it opens on touch, as pickFirst does) and taps the item at the position. */
    private void pick(String viewId, int position) throws Exception {
        View field = screen(viewId);
        // Unlike pickFirst, the selector must be found on the current screen and shown.
        assertTrue(viewId + " shown", field != null && field.isShown());
        driver.touch(field);
        driver.runUntil("the choices of " + viewId, () -> driver.showingDialog() != null);
        // position counts from 0 among the dialog's choices.
        driver.tapRow(((AlertDialog) driver.showingDialog()).getListView(), position);
    }

    /** Waits for the field's error, which the app's validators show a second after the check. */
    private void fieldError(String viewId) throws Exception {
        // The error is awaited with the clock advancing, since validators set it after a delay.
        waitWithClock("the error on " + viewId, () -> ((EditText) screen(viewId)).getError() != null);
    }

    private static String day(int daysFromToday) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.add(java.util.Calendar.DATE, daysFromToday);
        // Worked example: from 2027-01-05, day(10) gives "2027-01-15".
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(c.getTime());
    }

    /** A scheduled card-to-card transfer is edited; its date comes back as the form reads it (an empty amount is refused first). */
    @Test
    public void scheduledCardToCardTransferIsEdited() throws Exception {
        // The count is kept to show below that editing adds no transfer.
        int before = transfers();
        open("m_SchTransferHistory", "ScheduledTransferHistory");
        driver.runUntil("the scheduled transfers", () -> rowTexts("listTransferHistory").contains("Travel card"));
        ListView list = list("listTransferHistory");
        driver.tapRow(list, list.getHeaderViewsCount() + 1); // under the date header
        driver.runUntil("the transfer details", () -> visible("btnCancelTransfer") && driver.showingDialog() == null);
        tap("btnEdit");
        driver.runUntil("the edit form", () -> "CardToCardTransfer".equals(contentScreen()));
        // The saved date is shown in month/day/year form in the edit form.
        waitForText("01/15/2027");
        assertEquals("Date|01/15/2027|", labelled("txtDate"));

        // An empty amount must raise an error on the field before a valid one is typed.
        type("edtAmount", "");
        tap("btnNextContinue");
        fieldError("edtAmount");

        type("edtAmount", "30"); // in the destination card's currency, as the form offers it
        tap("btnNextContinue");
        // The amount of 30 is shown in euros on the confirmation.
        waitForText("€30.00 EUR");
        assertEquals("Exchange rate|1 EUR = 1.0870 USD|", labelled("txtExchangeRate")); // the rate of the currency the amount was given in
        tap("btnTransferMoney");
        // Worked numbers: 30 EUR at 1 EUR = 1.0870 USD gives 32.61 USD, the amount the server
        // stores.
        driver.runUntil("the server to change it", () -> transfer("TR0902").get("amount").getAsDouble() == 32.61);
        // The edited transfer keeps status "H".
        assertEquals("H", transfer("TR0902").get("statusId").getAsString());
        assertEquals("2027-01-15T00:00:00", transfer("TR0902").get("transferDate").getAsString());
        // Editing changed TR0902 in place; no new transfer was added.
        assertEquals(before, transfers());
    }

    /** Card to bank on a later date waits, scheduled (Next with no amount is refused first). */
    @Test
    public void cardToBankTransferOnALaterDateIsScheduled() throws Exception {
        double from = balance("CR0001");
        int before = transfers();
        open("m_WithdrawFunds", "CardToBankTransfer");
        driver.runUntil("the transfer form", () -> visible("txtToAccount") && driver.showingDialog() == null);
        selectCard("cardSelectorView", "CR0001");
        pickFirst("txtToAccount");
        // The second frequency choice, checked by its text on the next line.
        pick("txtFrequency", 1);
        assertTrue(driver.screenTexts().toString(), driver.screenTexts().toString().contains("On a later date"));

        View date = screen("txtDate");
        driver.touch(date);
        driver.runUntil("the date picker", () -> driver.showingDialog() instanceof android.app.DatePickerDialog);
        // Year, month and day of the date ten days ahead, as strings.
        String[] later = day(10).split("-");
        ((android.app.DatePickerDialog) driver.showingDialog()).updateDate(Integer.parseInt(later[0]), Integer.parseInt(later[1]) - 1, Integer.parseInt(later[2]));
        driver.tapDialogButton((AlertDialog) driver.showingDialog(), AlertDialog.BUTTON_POSITIVE);

        tap("btnNext");
        // Next with no amount leaves an error on the amount field.
        fieldError("edtAmount");
        type("edtAmount", "100");
        tap("btnNext");
        waitForText("1.25"); // the server's service fee
        assertEquals("Fee|$1.25 USD|", labelled("txtTransferFee"));
        tap("btnConfirm");
        driver.runUntil("the transfer", () -> transfers() == before + 1);
        assertEquals("H", lastTransfer().get("statusId").getAsString());
        // The server stores the picked date with a midnight time.
        assertEquals(day(10) + "T00:00:00", lastTransfer().get("transferDate").getAsString());
        assertEquals("USD", lastTransfer().get("fromCardCurrency").getAsString());
        // A scheduled transfer leaves the balance unchanged.
        assertEquals(from, balance("CR0001"), 0.001);
    }

    /** A second payee at one biller is added and edited by its own serial number (a mistyped confirmation is refused first). */
    @Test
    public void secondPayeeAtOneBillerIsEditedByItsOwnSerial() throws Exception {
        open("m_Payee", "AddPayeeSearch");
        type("txtPayeeName", "Electric");
        tap("btnSearchPayee");
        // The search for "Electric" goes straight to the payee form, with no list to pick from.
        driver.runUntil("the payee form", () -> "AddPayee".equals(contentScreen()));
        waitForText("1 Power Plaza");
        assertEquals("Address|1 Power Plaza|", labelled("txtAddress"));
        type("txtNickname", "GaragePower");
        type("txtAccountNumber", "330044");
        // The confirmation differs in its last digit, so Next must be refused.
        type("txtConfirmAccount", "330045");
        tap("btnNext");
        fieldError("txtConfirmAccount");
        type("txtConfirmAccount", "330044");
        tap("btnNext");
        tap("btnConfirm");
        // Done when the server holds three payees.
        driver.runUntil("the new payee", () -> cardholder().getAsJsonArray("payees").size() == 3);

        openMenu("m_MyPayee", "MyPayees");
        waitWithClock("the payees", () -> rowTexts("listMyPayees").contains("GaragePower"));
        ListView list = list("listMyPayees");
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (rowText(list, i).contains("GaragePower")) {
                driver.tapRow(list, i);
                // Only the first matching row is tapped.
                break;
            }
        driver.runUntil("the payee details", () -> "PayeeDetails".equals(contentScreen()));
        waitForText("330044");
        assertEquals("Account number|330044|", labelled("txtPayeeAccountNo"));
        tap("btnEdit");
        driver.runUntil("the payee's edit form", () -> "AddPayee".equals(contentScreen())
                && "GaragePower".equals(((EditText) screen("txtNickname")).getText().toString()));
        type("txtNickname", "ShedPower");
        type("txtConfirmAccount", "330044");
        tap("btnNext");
        tap("btnConfirm");
        driver.runUntil("the new nickname", () -> cardholder().getAsJsonArray("payees").toString().contains("ShedPower"));
        // The other payee at this biller keeps its name, so the edit changed only the payee with
        // its own serial.
        assertTrue(cardholder().getAsJsonArray("payees").toString().contains("Power bill"));
    }

    /** At the amount's nine whole digits a tenth is refused and a deleted one goes; the rest stays as typed. */
    @Test
    public void cardToCardAmountAtItsMostDigitsKeepsItsDigits() throws Exception {
        open("m_ShareTransfer", "CardToCardTransfer");
        driver.runUntil("the transfer form", () -> driver.viewById("edtAmount") != null && driver.showingDialog() == null);
        EditText amount = (EditText) driver.viewById("edtAmount");
        amount.setText("123456789");
        amount.requestFocus();
        // The cursor sits after the ninth digit, where the next key would add a tenth.
        amount.setSelection(9); // the cursor after the last digit
        amount.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_5));
        // The tenth digit is refused and the nine stay as typed.
        assertEquals("123456789", amount.getText().toString());
        amount.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL));
        // Delete removes the last digit, leaving eight.
        assertEquals("12345678", amount.getText().toString());
    }
}
