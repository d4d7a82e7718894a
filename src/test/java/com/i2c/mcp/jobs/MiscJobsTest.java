/*
 * Robolectric tests that drive the app through an AppDriver against JSON server data, one menu job
 * per test. Most tests sign in with the first cardholder's credentials, open a dashboard item by
 * task id, check what the window draws, act with taps and typed text, and then read the same JSON
 * back to see what the app changed. Recursive helpers walk view trees to find drawn text, a row's
 * texts and buttons, and rows() counts adapter items without header and footer views. A new driver
 * is built before each test and stopped after it. Tests that set filters clear static SessionState
 * fields in finally blocks, because those fields outlive one test.
 */
package com.i2c.mcp.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.i2c.mcp.AppDriver;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The remaining menu jobs, each from the launcher activity against the stand-in
 * server: sign in, open the menu item, see the server's data, act, see the server's data change.
 */
@RunWith(RobolectricTestRunner.class)
public class MiscJobsTest {
    /**
     * Built anew for each test, so no test sees another test's screens or its changes to the
     * server data.
     */
    private AppDriver driver;

    @Before
    public void setUp() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void tearDown() {
        // Runs after every test, including failed ones, so a test that stops halfway still
        // releases the driver before the next one starts.
        driver.stop();
    }

    private JsonObject cardholder() {
        // Read again on every call, so edits the app makes to the server data appear in later
        // calls. The tests use only the first cardholder.
        return driver.server.data().getAsJsonArray("cardholders").get(0).getAsJsonObject();
    }

    /** Signs in as the data file's cardholder and opens the menu item with the task id. */
    private void signInAndOpen(String taskId) throws Exception {
        // The order is needed because the menu items are opened from the secure dashboard, which
        // exists only once sign-in has finished.
        signIn();
        open(taskId);
    }

    private void signIn() throws Exception {
        driver.startToPublicDashboard();
        // The fields are looked up only once the Login button exists; read earlier, viewById could
        // return null and the cast-and-setText lines would throw.
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        ((EditText) driver.viewById("edtUserId")).setText(cardholder().get("userId").getAsString());
        ((EditText) driver.viewById("edtPassword")).setText(cardholder().get("password").getAsString());
        // Tapping Login starts another activity. The driver must follow it before driver.current
        // refers to the dashboard, and the class-name check makes a failed sign-in fail here
        // rather than at some later lookup.
        driver.tap(driver.viewById("btnLogin"));
        driver.runUntil("the secure dashboard", driver::hasStartedActivity);
        driver.followStartedActivity();
        assertEquals("SecureDashBoard", driver.current.getClass().getSimpleName());
        driver.awaitFirstScreen();
    }

    /** Clicks the dashboard's menu item with the task id, as the cardholder does. */
    private void open(String taskId) throws Exception {
        driver.openMenu(taskId);
    }

    private void waitForTexts(String... texts) throws Exception {
        // Each round settles first so that pending frames are laid out. The check passes only when
        // every text is drawn in the same round, and any missing text returns false and the wait
        // goes on.
        driver.runUntil("the texts " + String.join(", ", texts), () -> {
            driver.settle();
            for (String t : texts)
                if (!hasText(t))
                    return false;
            return true;
        });
    }

    /** True if the window, or a dialog over it, draws a text with the words inside the window. */
    private boolean hasText(String text) {
        // The dialog is null when none is showing, and its window is checked for null before use,
        // so only the activity's own window is searched in those cases.
        android.app.Dialog d = driver.showingDialog();
        return drawsText(driver.current.getWindow().getDecorView(), text)
                || (d != null && d.getWindow() != null && drawsText(d.getWindow().getDecorView(), text));
    }

    private static boolean drawsText(View v, String text) {
        // A match needs the text to contain the words and the view to be shown with a visible
        // area. A matching but hidden TextView returns false at once, and the search goes on
        // through its siblings.
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text))
            return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
        // Depth-first, stopping at the first child that draws the words, so a match deep inside a
        // list row is found without scanning the rest of the tree.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (drawsText(((ViewGroup) v).getChildAt(i), text))
                    return true;
        return false;
    }

    /** True if the window's own layout pass (its next frame let run) has drawn the view with an area inside the window. */
    private boolean drawn(View v) {
        // Settling first lets layout run. A view that was just added has no size until then, and
        // getGlobalVisibleRect would report it as not drawn.
        driver.settle();
        return v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect());
    }

    private JsonObject message(String id) {
        // Ids are compared as strings. A missing message throws AssertionError with the id, so the
        // test fails with a readable message instead of a NullPointerException.
        for (JsonElement e : cardholder().getAsJsonArray("messages"))
            if (id.equals(e.getAsJsonObject().get("id").getAsString()))
                return e.getAsJsonObject();
        throw new AssertionError("no message " + id);
    }

    @Test
    public void cashbackShowsTheCardsEarnedAndRedeemedCashback() throws Exception {
        signInAndOpen("m_Cashback");
        // earned 3.50 + 4.20, redeemed 2.00, worked out by the server from the card's cashback
        waitForTexts("Cashback earned", "$7.70 USD", "Cashback redeemed", "$2.00 USD");
        // Three rows: the two earned entries behind the total and the one redemption.
        ListView list = (ListView) driver.viewById("miniStatementsLayout");
        driver.runUntil("the cashback rows", () -> rows(list) == 3);
        // rowTexts returns a List, so contains means that one TextView holds exactly this text,
        // not that some text includes it.
        assertTrue(rowTexts(list, 0).contains("Cashback at City Books"));
        assertTrue(rowTexts(list, 1).contains("Cashback redeemed"));
        // the redeemed row's one sign is its own minus beside "$2.00 USD" (not "-$-2.00 USD")
        assertTrue(rowTexts(list, 1).contains("-") && rowTexts(list, 1).contains("$2.00 USD"));
        driver.touch(driver.viewById("earned_cashback_balance")); // the earned total opens no details with no transaction (it crashed)
    }

    /** The texts of the list's row at the position as the window draws it (scrolled to). */
    private List<String> rowTexts(AbsListView list, int position) {
        // Texts are gathered depth-first through the row's views, so the list order follows the
        // layout order, and the checks test only whether a text is present.
        List<String> out = new ArrayList<String>();
        collectTexts(driver.row(list, position), out);
        return out;
    }

    /**
     * Every TextView adds its whole text, including empty ones and those inside nested groups, and
     * Buttons also count because Button extends TextView.
     */
    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView)
            out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collectTexts(((ViewGroup) v).getChildAt(i), out);
    }

    /** The rows a list's adapter holds for the screen (its loading footer left out). */
    private static int rows(ListView list) {
        // The adapter is null until the list is first filled. Counting that as zero lets runUntil
        // conditions poll before the data arrives without throwing.
        if (list.getAdapter() == null)
            return 0;
        // Example: an adapter reporting 4 items with one loading footer and no header gives 4 - 1
        // - 0 = 3 rows.
        return list.getAdapter().getCount() - list.getFooterViewsCount() - list.getHeaderViewsCount();
    }

    @Test
    public void inboxOpensANewMessageAndMarksItRead() throws Exception {
        signIn(); // the bar telling of new messages, shown after sign-in, opens the inbox
        // The null check comes first because the bar appears only after the messages are fetched,
        // and drawn() then requires the bar to be laid out with a visible area.
        driver.runUntil("the new-messages bar", () -> driver.viewById("newMessagesBar") != null && drawn(driver.viewById("newMessagesBar")));
        driver.tap(driver.viewById("newMessagesBar"));
        ListView list = (ListView) driver.viewById("message_box_list");
        driver.runUntil("the three messages", () -> rows(list) == 3);
        waitForTexts("Your cashback was credited");
        // Checked before the tap, so that the read flag turning true afterwards can only come from
        // opening the message.
        assertTrue(!message("3").get("read").getAsBoolean());
        driver.tapRow(list, 0); // the newest message comes first
        // The server data is polled rather than asserted once, so the mark-read request has time
        // to reach the server data while the driver runs.
        driver.runUntil("message 3 read on the server", () -> message("3").get("read").getAsBoolean());
        TextView sender = (TextView) driver.viewById("message_box_detail_sender_name");
        // contentEquals compares the sender's CharSequence directly. The sender must also be
        // drawn, because a view that has only been filled in is not yet shown.
        driver.runUntil("the message shown", () -> drawn(sender) && "Rewards team".contentEquals(sender.getText()));
        waitForTexts("From", "Rewards team");
    }

    @Test
    public void contactUsSendsTheInquiry() throws Exception {
        signInAndOpen("m_ContactUsForm");
        SimpleItemSelectorEditText subject = (SimpleItemSelectorEditText) driver.viewById("txtSubject");
        // The subject field's adapter stays null until the server's subject list arrives, so
        // getItemArray would throw if read before this wait.
        driver.runUntil("the subjects from the server", () -> subject.getAdapter() != null);
        assertEquals("A transaction", subject.getAdapter().getItemArray()[1]);
        // Position 1 is picked, the subject checked just above; the inquiry saved on the server
        // later carries inqType TRANS for it.
        subject.getAdapter().onItemSelected("", 1);
        ((EditText) driver.viewById("txtFirstName")).setText("Jane");
        ((EditText) driver.viewById("txtLastName")).setText("Smith");
        ((EditText) driver.viewById("txtEmail")).setText("jane.smith@example.com");

        // the form's own Submit (the action bar has one under the same id)
        View submit = ((View) driver.viewById("ContactUsScroller").getParent()).findViewById(com.i2c.mcp.achievecard.R.id.btnSubmit);
        driver.tap(submit); // no comments yet
        // idleFor moves the main looper's clock forward 1100 ms and runs the tasks due in that
        // time, including the delayed error.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the error shows a second later
        EditText comments = (EditText) driver.viewById("txtComments");
        // String.valueOf turns a null error into the text "null", so a missing error fails the
        // comparison with a readable message.
        assertEquals("Please enter the comments.", String.valueOf(comments.getError()));

        comments.setText("Where is my refund?");
        driver.tap(submit);
        waitForTexts("Your message has been sent.");
        // Exactly one inquiry: the first Submit, with no comments, must not have sent anything to
        // the server.
        JsonArray inquiries = cardholder().getAsJsonArray("inquiries");
        assertEquals(1, inquiries.size());
        assertEquals("TRANS", inquiries.get(0).getAsJsonObject().get("inqType").getAsString());
        assertEquals("Where is my refund?", inquiries.get(0).getAsJsonObject().get("comments").getAsString());
    }

    @Test
    public void helpPageHandsTheMenuAddressToTheWebViewAndAboutShowsTheVersion() throws Exception {
        signInAndOpen("m_Privacy");
        driver.runUntil("the web view", () -> driver.viewById("webView") != null);
        // Robolectric's WebView shadow records the last URL it was asked to load, so the test
        // checks the address handed over without fetching any page.
        assertEquals("https://www.example.com/privacy", shadowOf((WebView) driver.viewById("webView")).getLastLoadedUrl());
        // Lets the web view's page loading finish before the next menu item replaces the screen.
        driver.pagesLoaded();

        // Opened from the same dashboard without signing in again; the About page reads its
        // version text from what the app shows.
        open("m_AboutUs");
        waitForTexts("Version", "2.1.3");
        // the page gone, the screen after it keeps its menu toggle, which opens the next job
        open("m_ContactUsForm");
        driver.runUntil("the contact form", () -> driver.viewById("txtSubject") != null);
    }

    @Test
    public void loadCentreLocatorFindsTheNetworksCentresInAZipCode() throws Exception {
        signInAndOpen("m_MerchantLocator");
        waitForTexts("MoneyGram", "Green Dot", "Western Union");
        // one network ticked: its centre alone is found
        ViewGroup networks = (ViewGroup) driver.viewById("TypeSelection");
        // Each network row may hold a checkbox. Rows without one are skipped by the null check,
        // and every box but the one tagged as kept is tapped once, which unticks it because all
        // start ticked.
        for (int i = 0; i < networks.getChildCount(); i++) {
            CheckBox box = networks.getChildAt(i).findViewById(com.i2c.mcp.achievecard.R.id.chkAquirer);
            if (box != null && !"MGI".equals(box.getTag()))
                driver.tap(box); // untick
        }
        ((EditText) driver.viewById("edtZipCode")).setText("62701");
        driver.tap(driver.viewById("btnFind"));
        // The singular "1 location" confirms that the count line was worked out for one result,
        // and the row check below confirms which centre it is.
        waitForTexts("1 location");
        ListView list = (ListView) driver.viewById("listLCLocations");
        // Asserted once, with no wait, because the count text waited for above is drawn only after
        // the results arrive.
        assertEquals(1, rows(list));
        assertTrue(rowTexts(list, 0).contains("Main Street Pharmacy"));
        assertTrue(rowTexts(list, 0).contains("Network: MoneyGram")); // the network by its name, not its key
        driver.tapRow(list, 0); // the centre's details
        waitForTexts("Main Street Pharmacy", "12 Main St");
    }

    @Test
    public void offersListsTheTabsOffersAndOpensOne() throws Exception {
        signInAndOpen("m_Offers");
        waitForTexts("Deals", "Travel");
        ListView list = (ListView) driver.viewById("listView2");
        // The Deals tab is the first tab, and its two offers fill the list before any filter is
        // applied.
        driver.runUntil("the two deals", () -> rows(list) == 2);
        assertTrue(rowTexts(list, 0).contains("10% off at City Books"));
        assertTrue(rowTexts(list, 1).contains("Free coffee at Corner Grocery"));
        driver.tapRow(list, 0);
        waitForTexts("Pay with your card and save 10% on every book.", "Valid till 31 Jan 2027");
    }

    @Test
    public void offerWithNoMerchantIsListedUnderItsTitle() throws Exception {
        // The server data is edited before sign-in, so the app's first offers request already gets
        // offer 702 with an empty merchant list.
        for (JsonElement e : driver.server.data().getAsJsonArray("offers"))
            if ("702".equals(e.getAsJsonObject().get("offerId").getAsString())) // an offer naming no merchant
                e.getAsJsonObject().add("offerMerchantList", new JsonArray());
        signInAndOpen("m_Offers");
        ListView list = (ListView) driver.viewById("listView2");
        driver.runUntil("the two deals", () -> rows(list) == 2);
        // Row 0 is an offer with a merchant and still shows the merchant's name as a separate
        // text.
        assertTrue(rowTexts(list, 0).contains("City Books"));
        assertTrue(rowTexts(list, 1).contains("Free coffee at Corner Grocery"));
        // Row 1's title contains the merchant's name, but List.contains needs a whole text equal
        // to it. This proves that no separate merchant line is drawn for the offer without
        // merchants.
        assertFalse(rowTexts(list, 1).contains("Corner Grocery"));
    }

    @Test
    public void loyaltyCardsShowsAndChangesTheCardsNumber() throws Exception {
        signInAndOpen("m_LoyaltyCards");
        ListView list = (ListView) driver.viewById("listCards");
        driver.runUntil("the loyalty card of the card", () -> rows(list) == 1);
        // Both the label and the number must be separate texts in the single row.
        assertTrue(rowTexts(list, 0).contains("Loyalty card number") && rowTexts(list, 0).contains("700123456789012345"));

        // Tapping the row opens a dialog listing the actions. Its first entry, tapped next, opens
        // the editor dialog.
        driver.tap(driver.row(list, 0)); // edit or delete
        driver.idle();
        // driver.showingDialog() is cast to AlertDialog because the actions are shown as that
        // dialog's list view.
        driver.tapRow(((android.app.AlertDialog) driver.showingDialog()).getListView(), 0);
        driver.idle();
        android.app.AlertDialog editor = (android.app.AlertDialog) driver.showingDialog();
        EditText number = editor.findViewById(com.i2c.mcp.achievecard.R.id.editText);
        // Eight digits are rejected before any request. The editor stays open with an error, so
        // the same dialog and field are used for the second try.
        number.setText("70012345"); // too short
        driver.tapDialogButton(editor, android.content.DialogInterface.BUTTON_POSITIVE);
        assertNotNull(number.getError());
        number.setText("700123456789099999");
        driver.tapDialogButton(editor, android.content.DialogInterface.BUTTON_POSITIVE);
        // On the server, loyalty card numbers are stored per card id, here under card CR0001, in
        // an array whose first entry is the number shown.
        driver.runUntil("the new number on the server", () -> "700123456789099999".equals(
                cardholder().getAsJsonObject("loyaltyCards").getAsJsonArray("CR0001").get(0).getAsString()));
        // The list is read again until its single row shows the new number, proving the screen
        // reloads after the edit.
        driver.runUntil("the new number on screen", () -> rows(list) == 1 && rowTexts(list, 0).contains("700123456789099999"));
    }

    /** A view of the screen the dashboard shows (its content fragment's own view), not of the menus around it. */
    private View inContent(String idName) {
        // Only the current content fragment's views are searched. Ids are resolved by name at
        // runtime through getIdentifier in the app's package.
        View root = ((BaseDashboardActivity) driver.current).getCurrentContentFragment().getView();
        return root.findViewById(driver.current.getResources().getIdentifier(idName, "id", driver.current.getPackageName()));
    }

    private JsonObject coupon(String id) {
        // Looks only in card CR0001's coupon array and matches on couponId; a missing id fails the
        // test with its name.
        for (JsonElement e : cardholder().getAsJsonObject("coupons").getAsJsonArray("CR0001"))
            if (id.equals(e.getAsJsonObject().get("couponId").getAsString()))
                return e.getAsJsonObject();
        throw new AssertionError("no coupon " + id);
    }

    @Test
    public void couponsListTheCardsCouponsAndAcceptANewOne() throws Exception {
        signInAndOpen("m_ICoupons");
        ListView list = (ListView) driver.viewById("listMyOffers");
        // The two coupons are on the server before the test; the header text is checked next so
        // the tab strip is drawn too.
        driver.runUntil("the card's two coupons", () -> rows(list) == 2);
        waitForTexts("All Offers");
        assertTrue(rowTexts(list, 0).contains("10% off your next book order"));
        assertTrue(rowTexts(list, 1).contains("5 USD off a grocery shop over 50 USD"));
        driver.tapRow(list, 0);
        waitForTexts("By City Books", "One use per card.");
        driver.tap(driver.viewById("btnAccept"));
        // Status A on the server is written by the Accept tap, not by opening the coupon.
        driver.runUntil("the coupon accepted on the server", () -> "A".equals(coupon("C501").get("couponStatus").getAsString()));
        // The confirmation is not waited for by its text but by its positive button being drawn,
        // which means the dialog's layout has run.
        driver.runUntil("the confirmation", () -> driver.showingDialog() != null
                && drawn(((android.app.AlertDialog) driver.showingDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)));
        driver.tapDialogButton((android.app.AlertDialog) driver.showingDialog(), android.content.DialogInterface.BUTTON_POSITIVE);
        // Once the confirmation is dismissed the list reloads behind a progress dialog; no dialog
        // showing means the reload has ended.
        driver.runUntil("the list loaded again", () -> driver.showingDialog() == null); // its progress dialog gone
        driver.tapRow(list, 0); // an accepted coupon can no more be accepted or declined
        driver.runUntil("the detail again", () -> drawn(driver.viewById("txtOfferDetail")));
        waitForTexts("Accepted");
        // With an accepted coupon the Accept and Decline panel is hidden; isShown is false if the
        // panel or any parent is not visible.
        assertFalse(driver.viewById("ButtonsPanel").isShown());
    }

    @Test
    public void couponDeclinedIsConfirmedAsDeclined() throws Exception {
        signInAndOpen("m_ICoupons");
        ListView list = (ListView) driver.viewById("listMyOffers");
        driver.runUntil("the card's two coupons", () -> rows(list) == 2);
        driver.tapRow(list, 0);
        waitForTexts("By City Books", "One use per card.");
        driver.tap(driver.viewById("btnDecline"));
        // Status D on the server comes from the Decline tap, the other branch of the same detail
        // screen.
        driver.runUntil("the coupon declined on the server", () -> "D".equals(coupon("C501").get("couponStatus").getAsString()));
        driver.runUntil("the confirmation", () -> driver.showingDialog() != null
                && drawn(((android.app.AlertDialog) driver.showingDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE)));
        waitForTexts("The coupon has been declined.");
    }

    @Test
    public void chequeDepositTakesBothSidesAndConfirmsTheDeposit() throws Exception {
        signInAndOpen("m_ChequeDeposit");
        // The card is shown masked; only its last four digits appear in the text.
        waitForTexts("Everyday card XXXX-XXXX-XXXX-4821"); // the card to deposit to
        ((EditText) driver.viewById("edtAmount")).setText("125.00");

        // Next with only the amount filled shows a dialog asking for both pictures, which is
        // dismissed through its positive button.
        driver.tap(driver.viewById("btnNext")); // no pictures yet
        driver.idle();
        waitForTexts("Please take pictures of the front and back of the cheque.");
        driver.tapDialogButton((android.app.AlertDialog) driver.showingDialog(), android.content.DialogInterface.BUTTON_POSITIVE);

        // the camera or gallery hands back a picture file for each side
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        for (String side : new String[]{"imgChequeFront", "imgChequeBack"}) {
            driver.tap(driver.viewById(side));
            // The intent the screen started for a result is taken, so the result can be handed
            // back to that same request.
            Intent asked = shadowOf(driver.current).getNextStartedActivityForResult().intent;
            File picture = File.createTempFile("cheque", ".png");
            // A blank 400 by 180 PNG is enough: the screen only needs a readable image file, not a
            // real cheque.
            javax.imageio.ImageIO.write(new BufferedImage(400, 180, BufferedImage.TYPE_INT_RGB), "png", picture);
            // The result comes back as RESULT_OK with the file's URI as data, as a gallery pick
            // would return it, and idle lets the screen process it.
            shadowOf(driver.current).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            driver.idle();
        }
        // Each side's label is shown only once its picture has been accepted, so both must be
        // shown before Next can go on.
        assertTrue(driver.viewById("txt_chk_front").isShown() && driver.viewById("txt_chk_back").isShown());

        driver.tap(driver.viewById("btnNext"));
        // The review page repeats the card and the amount formatted as currency; Confirm then
        // submits and the same amount shows on the final page.
        waitForTexts("Deposit to", "Everyday card XXXX-XXXX-XXXX-4821", "Amount", "$125.00 USD");
        driver.tap(driver.viewById("btnConfirm"));
        waitForTexts("Your cheque has been submitted for deposit.", "Amount", "$125.00 USD");
    }

    @Test
    public void instorePaymentShowsTheCardReferenceAsAQrCode() throws Exception {
        signInAndOpen("m_InstorePay");
        android.widget.ImageView qr = (android.widget.ImageView) driver.viewById("imgQR");
        // Waits for a BitmapDrawable that is also drawn, so the bitmap read below is the finished
        // code, not a placeholder.
        driver.runUntil("the code drawn", () -> qr.getDrawable() instanceof BitmapDrawable && drawn(qr));
        Bitmap code = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int w = code.getWidth(), h = code.getHeight();
        int[] pixels = new int[w * h];
        // getPixels fills the array row by row with ARGB values, stride w, which is the layout
        // RGBLuminanceSource expects.
        code.getPixels(pixels, 0, w, 0, 0, w, h);
        // The library turns the pixels into luminance, binarizes them and decodes; if no code is
        // found, decode throws and the test fails.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
        // The decoded text must equal the first card's cardReferenceNo from the server data, so
        // the code carries the card's reference exactly.
        assertEquals(cardholder().getAsJsonArray("cardsList").get(0).getAsJsonObject().get("cardReferenceNo").getAsString(), read);
    }

    @Test
    public void homeGridOpensTheHelpSubmenuAndAPageInIt() throws Exception {
        signInAndOpen("m_Home");
        AbsListView grid = (AbsListView) inContent("menuListView");
        // Stays -1 if no grid item has the task id; the loop keeps the last match.
        int help = -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if ("m_Help".equals(((DashboardMenuItem) grid.getAdapter().getItem(i)).getTaskId()))
                help = i;
        assertTrue("Help on the grid", help >= 0);
        assertTrue(rowTexts(grid, help).contains("Help"));
        // The sliding menu's adapter is checked for the same item, so Help is reachable from both
        // menus.
        AbsListView side = ((BaseDashboardActivity) driver.current).getMenu().getMenuListView(); // the sliding menu has it too
        boolean inSide = false;
        // The instanceof guard skips entries that are not DashboardMenuItems, and |= keeps the
        // flag true once a match is found.
        for (int i = 0; i < side.getAdapter().getCount(); i++)
            inSide |= side.getAdapter().getItem(i) instanceof DashboardMenuItem && "m_Help".equals(((DashboardMenuItem) side.getAdapter().getItem(i)).getTaskId());
        assertTrue("Help in the sliding menu", inSide);
        driver.tapRow(grid, help);
        driver.idle();

        // Opening Help replaces the grid with a submenu inside the content fragment, looked up
        // there after idle has run the change.
        ListView submenu = (ListView) inContent("submenuListView");
        // Exactly two submenu rows, FAQs and then About; tapping row 1 opens the About page and
        // its version text.
        assertEquals(2, rows(submenu));
        assertTrue(rowTexts(submenu, 0).contains("FAQs"));
        assertTrue(rowTexts(submenu, 1).contains("About"));
        driver.tapRow(submenu, 1);
        driver.idle();
        waitForTexts("Version", "2.1.3");
    }

    /** The list in the drop-down window shown last (a spinner's, the platform's or AppCompat's), if it is showing. */
    private static ListView shownDropDownList() {
        // Robolectric's shadow application keeps the most recent popup window. Null or dismissed
        // popups give null, so callers can poll.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup == null || !popup.isShowing())
            return null;
        View content = popup.getContentView();
        // The popup's content is either the ListView itself or a layout holding one under
        // android.R.id.list.
        return content instanceof ListView ? (ListView) content : content.findViewById(android.R.id.list);
    }

    /**
     * Taps the drop-down field once (a touch that first loads the choices from the server opens the
     * list when they come) and then the row at the position in the list that stays open.
     */
    private void pickFromDropDown(String fieldId, int position) throws Exception {
        // Tapped once only: a second tap could close the list the first tap opened.
        driver.tap(driver.viewById(fieldId));
        driver.runUntil("the list of " + fieldId, () -> {
            driver.settle(); // the window's frames run, as on a device
            return shownDropDownList() != null;
        });
        // shownDropDownList is called again rather than kept from the condition, because the
        // condition returns only a flag.
        driver.tapRow(shownDropDownList(), position);
    }

    /** Taps the date button and sets the date in the picker that opens (month from 0). */
    private void pickDate(String buttonId, int year, int month, int day) {
        driver.tap(driver.viewById(buttonId));
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) driver.showingDialog();
        // updateDate takes months from 0, so month 10 is November; the positive button then
        // applies the date.
        picker.getDatePicker().updateDate(year, month, day);
        driver.tapDialogButton(picker, android.content.DialogInterface.BUTTON_POSITIVE);
    }

    /** Opens the cashback filters, picks the status (1 earned, 2 redeemed) and a date range, and goes back. */
    private void filterCashback(int status, int fromMonth, int toMonth, int toDay) throws Exception {
        driver.tap(driver.viewById("viewAll"));
        driver.runUntil("the statuses from the server", () -> {
            driver.settle(); // the window's frame runs: the lists report their first item as on a device
            // A count of 3 is expected, matching positions 1 and 2 for the two statuses.
            return ((android.widget.Spinner) driver.viewById("list_transaction_filter_value")).getCount() == 3;
        });
        // Picks the status by position in the drop-down that the text field opens, not through the
        // spinner directly.
        pickFromDropDown("txt_transaction_filter_value", status);
        // The date button shows the from and to fields, which each open a date picker.
        driver.tap(driver.viewById("btn_date"));
        pickDate("fromDate", 2026, fromMonth, 1);
        pickDate("toDate", 2026, toMonth, toDay);
        // Done closes the filters and returns to the list, which reloads from the server with the
        // chosen status and range.
        driver.tap(driver.viewById("btnDone"));
    }

    @Test
    public void cashbackFiltersNarrowTheHistoryOnTheServer() throws Exception {
        try {
            signInAndOpen("m_Cashback");
            ListView list = (ListView) driver.viewById("miniStatementsLayout");
            driver.runUntil("the cashback rows", () -> rows(list) == 3);
            // Months count from 0, so from 10/1 to 10/30 is the first to the thirtieth of
            // November.
            filterCashback(1, 10, 10, 30); // earned in November
            ListView shown = (ListView) driver.viewById("miniStatementsLayout");
            // The list is looked up again after filtering, and only one earned row falls in that
            // range.
            driver.runUntil("the November earnings", () -> rows(shown) == 1);
            assertTrue(rowTexts(shown, 0).contains("Cashback at Corner Grocery"));
            // From the first of November to the thirty-first of December; only the redemption
            // falls in that range.
            filterCashback(2, 10, 11, 31); // redeemed in November and December
            ListView again = (ListView) driver.viewById("miniStatementsLayout");
            driver.runUntil("the redemption", () -> rows(again) == 1 && rowTexts(again, 0).contains("Cashback redeemed"));
        } finally { // the chosen filters stay in the app's session state; later tests start without them
            app.util.SessionState.selectedTransactionStatus = null;
            app.util.SessionState.fromDateText = null;
            app.util.SessionState.toDateText = null;
        }
    }

    @Test
    public void cashbackFilterByStatusAloneKeepsEveryDate() throws Exception {
        try {
            signInAndOpen("m_Cashback");
            ListView list = (ListView) driver.viewById("miniStatementsLayout");
            driver.runUntil("the cashback rows", () -> rows(list) == 3);
            driver.tap(driver.viewById("viewAll"));
            driver.runUntil("the statuses from the server", () -> {
                driver.settle();
                return ((android.widget.Spinner) driver.viewById("list_transaction_filter_value")).getCount() == 3;
            });
            // With no dates picked the status alone is sent, so no date limit removes rows.
            pickFromDropDown("txt_transaction_filter_value", 1); // earned, no dates picked
            driver.tap(driver.viewById("btnDone"));
            ListView shown = (ListView) driver.viewById("miniStatementsLayout");
            // Two earned rows remain out of the three, with the earliest-listed one still first.
            driver.runUntil("the earnings of every date", () -> rows(shown) == 2);
            assertTrue(rowTexts(shown, 0).contains("Cashback at City Books"));
        } finally { // the chosen filters stay in the app's session state; later tests start without them
            app.util.SessionState.selectedTransactionStatus = null;
            app.util.SessionState.fromDateText = null;
            app.util.SessionState.toDateText = null;
        }
    }

    /** Opens the offer filters, picks the category at the position and goes back. */
    private void filterOffersByCategory(int position) throws Exception {
        driver.tap(driver.viewById("btnFilters"));
        // The touch both loads the categories from the server and opens their list.
        pickFromDropDown("txt_Select_Category_value", position); // the touch loads the categories and opens their list
        // Three entries are expected in the category spinner.
        assertEquals(3, ((android.widget.Spinner) driver.viewById("list_Select_Category_value")).getCount());
        driver.tap(driver.viewById("btnDone"));
    }

    @Test
    public void offerFiltersAreSentAndApplied() throws Exception {
        try {
            signInAndOpen("m_Offers");
            ListView list = (ListView) driver.viewById("listView2");
            driver.runUntil("the two deals", () -> rows(list) == 2);
            // Position 1 is the food category; the list then shows only the coffee offer.
            filterOffersByCategory(1); // Food and drink
            ListView food = (ListView) driver.viewById("listView2");
            driver.runUntil("the food deal alone", () -> rows(food) == 1 && rowTexts(food, 0).contains("Free coffee at Corner Grocery"));
            // A second filter replaces the first: position 0 keeps only the book offer.
            filterOffersByCategory(0); // Books
            ListView books = (ListView) driver.viewById("listView2");
            driver.runUntil("the book deal alone", () -> rows(books) == 1 && rowTexts(books, 0).contains("10% off at City Books"));

            driver.tap(driver.viewById("btnFilters")); // books in France for the Travel card: none
            pickFromDropDown("filter_card_value", 1); // the touch loads the cards and opens their list
            // The card field shows the name of the card chosen at position 1.
            assertEquals("Travel", ((EditText) driver.viewById("filter_card_value")).getText().toString());
            pickFromDropDown("txt_Local_Overseas_value", 1); // the touch loads the countries and opens their list
            // Two country entries, and choosing position 1 fills the field with France.
            assertEquals(2, ((android.widget.Spinner) driver.viewById("list_Local_Overseas")).getCount());
            assertTrue(hasText("Country"));
            assertEquals("France", ((EditText) driver.viewById("txt_Local_Overseas_value")).getText().toString());
            driver.tap(driver.viewById("btnDone"));
            // Books for the Travel card in France match nothing, so the list is empty and the
            // empty-list text is drawn.
            driver.runUntil("no deal", () -> hasText("No offers to show.") && rows((ListView) driver.viewById("listView2")) == 0);

            // The second tab heading's label view, found by its id inside that heading.
            TextView travel = ((ViewGroup) driver.viewById("lltabHeading")).getChildAt(1).findViewById(com.i2c.mcp.achievecard.R.id.textView5);
            assertEquals("Travel", travel.getText().toString());
            driver.tap(travel); // the Travel tab's filters offer no category, card or country
            waitForTexts("Offers for your trips");
            driver.tap(driver.viewById("btnFilters"));
            driver.runUntil("the filters", () -> driver.viewById("btnDone") != null && driver.viewById("btnDone").isShown());
            // The Travel tab's filters hide all three pickers, so isShown is false for each while
            // Done is shown.
            assertFalse(driver.viewById("txt_Select_Category_value").isShown());
            assertFalse(driver.viewById("filter_card_value").isShown());
            assertFalse(driver.viewById("txt_Local_Overseas_value").isShown());
        } finally {
            app.util.SessionState.selectedCategoryFilter = null;
            app.util.SessionState.selectedCardFilter = null;
            app.util.SessionState.selectedCountryFilter = null;
            app.util.SessionState.selectedTabName = null; // the Travel tab chosen last
        }
    }

    @Test
    public void offerFiltersShowTheCardSectionOfATabWithNoCategoryFilter() throws Exception {
        try {
            // The value is written as the string "N" before sign-in, so the first offer-types
            // response already carries it.
            for (JsonElement e : driver.server.data().getAsJsonArray("offerTypes"))
                if ("Deals".equals(e.getAsJsonObject().get("name").getAsString())) // cards and countries, no categories
                    e.getAsJsonObject().addProperty("isCategoryFilterEnabled", "N");
            signInAndOpen("m_Offers");
            ListView list = (ListView) driver.viewById("listView2");
            driver.runUntil("the two deals", () -> rows(list) == 2);
            driver.tap(driver.viewById("btnFilters"));
            driver.runUntil("the filters", () -> driver.viewById("btnDone") != null && driver.viewById("btnDone").isShown());
            // The card section stays shown even though the category section is hidden.
            assertTrue(driver.viewById("llfilter_card").isShown());
            assertFalse(driver.viewById("llSelect_Category").isShown());
        } finally {
            app.util.SessionState.selectedTabName = null; // stored by the Filters button
        }
    }

    @Test
    public void locatorSearchesEveryTickedNetworkByZipOrCityAndState() throws Exception {
        signInAndOpen("m_MerchantLocator");
        waitForTexts("MoneyGram", "Green Dot", "Western Union");
        driver.tap(driver.viewById("btnFind")); // nothing entered
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100)); // the error shows a second later
        // The error appears on the ZIP field itself; String.valueOf lets a missing error fail with
        // a readable "null".
        assertEquals("Please enter the ZIP code.", String.valueOf(((EditText) driver.viewById("edtZipCode")).getError()));

        ((EditText) driver.viewById("edtZipCode")).setText("62701"); // all networks ticked
        driver.tap(driver.viewById("btnFind"));
        // Both ticked networks have a centre in that ZIP code, so the plural count appears.
        waitForTexts("2 locations");
        ListView list = (ListView) driver.viewById("listLCLocations");
        // The row order is not fixed here, so each name may be in either row.
        assertTrue(rowTexts(list, 0).contains("Main Street Pharmacy") || rowTexts(list, 1).contains("Main Street Pharmacy"));
        assertTrue(rowTexts(list, 0).contains("Capitol Market") || rowTexts(list, 1).contains("Capitol Market"));

        // Back returns from the results to the search form, whose fields keep their values.
        driver.current.onBackPressed();
        driver.idle();
        ((EditText) driver.viewById("edtZipCode")).setText("");
        ((EditText) driver.viewById("edtCity")).setText("Peoria");
        View state = driver.viewById("txtState");
        assertTrue(state.isShown());
        driver.touch(state); // a touch opens the state list
        driver.idle();
        android.app.AlertDialog states = (android.app.AlertDialog) driver.showingDialog();
        // The state list holds 51 entries, with Illinois at index 13.
        assertEquals(51, states.getListView().getAdapter().getCount());
        assertEquals("Illinois", states.getListView().getAdapter().getItem(13));
        // Tapping the row sets the state and closes the list; Find then searches by city and
        // state.
        driver.tapRow(states.getListView(), 13);
        driver.tap(driver.viewById("btnFind"));
        waitForTexts("1 location");
        assertTrue(rowTexts((ListView) driver.viewById("listLCLocations"), 0).contains("Riverside Foods"));
    }

    /**
     * Depth-first, in layout order, so the toolbar's buttons come out left to right as added.
     */
    private static void collectButtons(View v, List<android.widget.Button> out) {
        if (v instanceof android.widget.Button)
            out.add((android.widget.Button) v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                collectButtons(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void menuMode2ShowsThePublicToolbarWhoseButtonsAndMoreOpenTheirScreens() throws Exception {
        // Set before the app starts, so the first dashboard request returns menu mode 2.
        driver.server.data().addProperty("dashboardOption", 2); // the server's menu mode: the dashboard toolbar
        driver.startToPublicDashboard();
        driver.runUntil("the Login screen", () -> driver.viewById("btnLogin") != null);
        driver.settle();
        List<android.widget.Button> buttons = new ArrayList<android.widget.Button>();
        collectButtons(driver.viewById("bottom_tool_bar"), buttons);
        assertEquals(5, buttons.size()); // four menu items, then More
        android.widget.Button faqs = null;
        // Keeps the last button whose text is FAQs; none found leaves faqs null and the tap below
        // fails.
        for (android.widget.Button b : buttons)
            if ("FAQs".contentEquals(b.getText()))
                faqs = b;
        driver.tap(faqs);
        driver.runUntil("the FAQs page", () -> driver.viewById("webView") != null
                && "https://www.example.com/faqs".equals(shadowOf((WebView) driver.viewById("webView")).getLastLoadedUrl()));
        driver.pagesLoaded();

        Thread.sleep(1100); // the dashboard ignores a second menu click within a second
        driver.tap(buttons.get(4)); // More
        // The More button opens a popup holding the rest of the menu, found through the latest
        // popup window.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView more = popup.findViewById(com.i2c.mcp.achievecard.R.id.menuListView);
        int terms = -1;
        // All rows are scanned by their text; getCount includes any header or footer views, which
        // simply do not match.
        for (int i = 0; i < more.getCount(); i++)
            if (rowTexts(more, i).contains("Terms and Conditions"))
                terms = i;
        assertTrue("Terms in the More list", terms >= 0);
        driver.tapRow(more, terms);
        driver.runUntil("the terms page", () -> driver.viewById("webView") != null
                && "https://www.example.com/terms".equals(shadowOf((WebView) driver.viewById("webView")).getLastLoadedUrl()));
    }

    @Test
    public void offersAndDealsMenuItemOpensThePartnerDealsPage() throws Exception {
        // the dashboard opens a menu item that has an address in its own web view
        signInAndOpen("m_OffersAndDeals");
        // The deals page's address comes from the menu item and is checked as the web view's last
        // loaded URL.
        driver.runUntil("the deals page", () -> driver.viewById("webView") != null
                && "https://deals.example.com/cardholders".equals(shadowOf((WebView) driver.viewById("webView")).getLastLoadedUrl()));
        // The screen's title is drawn as text, so the menu item opened its own page and not a
        // generic one.
        waitForTexts("Offers and Deals");
    }
}
