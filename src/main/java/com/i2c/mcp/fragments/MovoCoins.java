/*
 * Shows the coin cards linked to a chosen source card and takes the user through viewing one card,
 * showing its number as a QR code, renaming it and transferring its balance back. Picking a source
 * card in the CardSelectorView runs CardListTask, whose result reaches showCards; tapping a row
 * runs CardDetailsTask, which fills cardNumber and cvv and opens the details page. From there
 * transferBalance fetches a fee, toggleQrView moves to the confirm page, and the confirm button
 * runs TransferTask, which ends in showTransferSuccess. The flipper page, its step count and the
 * action bar mode are set together, and onBackPressed reads the step count to go back. Copying the
 * card number also starts ManageClipBoard, which later clears the clipboard if it still holds that
 * number.
 */
package com.i2c.mcp.fragments;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import app.image.ImageLoader;
import app.image.McpApi;
import app.image.McpServiceProvider;
import app.model.Card;
import app.model.CardDetails2;
import app.banking.model.AccountsOverview;
import app.banking.model.FeeAmountResponse;
import app.banking.model.MovoCoinListResponse;
import app.banking.model.TransferResult2;
import app.card.model.ReferenceHolder;
import app.card.model.TerminalRecord;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DateFormatter;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.FetchFeeTask;
import com.i2c.mcp.task.UpdateCardNickTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.AccountsOverviewCallback;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.BaseViewFlipper;
import com.i2c.mobile.base.widget.EnterNameEditText;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment for the coin card screen; the fields below are shared across every step, so one step's
 * result is only valid once the task that sets it has finished.
 */
public class MovoCoins extends BaseFragmentActivities {

    // Card chosen in the card selector.
    private Card selectedCard;

    /**
     * Built by showCards; kept so a recreated view can redraw its items and a nickname update can
     * refresh the rows.
     */
    private MovoCoins.CardAdapter cardAdapter;

    /**
     * Holds the screen's pages: details on 1, name edit on 3 and success on 4, moved with show,
     * next and pre; onBackPressed reads its step count.
     */
    private BaseViewFlipper flipper;

    private Button transferBalanceButton;

    private EnterNameEditText nameField;

    /**
     * Source card passed by the caller; it is matched by reference number on the first selector
     * callback.
     */
    private Card initialCard;

    /**
     * Coin card currently shown; set by the constructor, a list tap or auto-selection, and read by
     * every task and page builder.
     */
    private CardDetails2 selectedCardDetails;

    /**
     * When true, the next list shown opens a card's details without a tap; it is cleared on first
     * use.
     */
    private boolean autoSelectPending = false;

    private TextView cardNumberView;

    private TextView cvvView;

    private PullToRefreshListView cardListView;

    /**
     * Four service ids sent with the fee request. Which one is used depends on whether the
     * source and coin currencies match and whether the source card type is 1.
     */
    private String fundsTransferCode = "C2C_FUNDS_TRSFR";
    private String fundsTransferMovoCode = "C2C_FUNDS_TRSFR_M";
    private String selfTransferCode = "C2C_SELF_TRSFR";
    private String selfTransferMovoCode = "C2C_SELF_TRSFR_M";

    /**
     * Full card number from the last CardDetailsTask that returned code 00, decrypted when an
     * encrypted form came back; used for display, copying and the QR code.
     */
    private String cardNumber;

    /**
     * CVV from the same fetch, chosen by the same rule as cardNumber.
     */
    private String cvv;

    private CardSelectorView cardSelector = null;

    /**
     * Fee from the last fee response; zero or less hides the fee rows on the confirm and success
     * pages.
     */
    private double fee;

    /**
     * amount and totalAmount are taken from the fee response as they are, and debitAmount is
     * worked out in transferBalance as amount minus fee.
     */
    private double amount, totalAmount, debitAmount;

    /**
     * True while a coin list load or a transfer is running. reloadCards will not start another
     * list load while it is set. Only CardListTask clears it.
     */
    private boolean busy = false;
    /**
     * Decrypts the encrypted expiry, CVV and card number values.
     */
    DateFormatter cryptoHelper = DateFormatter
            .getInstance();

    /**
     * Set only by the three-argument constructor, so the first selector callback goes to
     * initialCard instead of loading a list.
     */
    private boolean initialSelectionPending;

    /**
     * Opens the screen on a given source card and, if wanted, a given coin card; with
     * autoSelectPending true, showCards looks up selectedCardDetails by reference number in the
     * loaded list.
     */
    public MovoCoins(Card initialCard, boolean autoSelectPending, CardDetails2 selectedCardDetails) {
        initialSelectionPending = true;
        this.initialCard = initialCard;
        this.autoSelectPending = autoSelectPending;
        this.selectedCardDetails = selectedCardDetails;
    }

    /**
     * Puts the plain card number on the clipboard and gives ManageClipBoard only its SHA-256 hex;
     * the service later compares hashes to decide whether to clear the clipboard.
     */
    private void copyCardNumber() {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("MovoCoin", cardNumber);
        clipboard.setPrimaryClip(clip);
        Toast toast = Toast.makeText(getContext(), R.string.movo_coin_copy_text, Toast.LENGTH_LONG);
        toast.show();
        Intent serviceIntent = new Intent(activity, ManageClipBoard.class);
        try {
            // If SHA-256 is unavailable the extra is left out, so the service stores an empty hash
            // and its onDestroy leaves the clipboard as it is.
            serviceIntent.putExtra("encCardNumber", toHex(sha256(cardNumber)));
        } catch (NoSuchAlgorithmException e) {
            e.getMessage();
        }
        // Starting the service again while it runs only replaces the stored hash in
        // onStartCommand; the stop timer set in onCreate keeps its first deadline.
        activity.startService(serviceIntent);
    }

    /**
     * Service that stops itself three minutes after it is created. As it stops, it wipes the
     * clipboard only if the first item still hashes to the copied card number, so text the user
     * copied later is kept.
     */
    public static class ManageClipBoard extends Service {

        private String encCardNumber;

        /**
         * One timer for each service instance; it is cancelled in onDestroy so the stop task
         * cannot fire after the service is gone.
         */
        private Timer timer = new Timer();

        TimerTask stopServiceTask = new TimerTask() {
            @Override
            public void run() {
                stopSelf();
            }
        };

        @Override
        public void onCreate() {
            super.onCreate();
            // 3 * 60 * 1000 = 180000 ms, so stopSelf runs three minutes after the service is first
            // created.
            timer.schedule(stopServiceTask, 3 * 60 * 1000);
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }

        @Override
        public void onDestroy() {
            ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE);
            if (clipboard.hasPrimaryClip()) {
                try {
                    // Hashes the first clip item's text the same way copyCardNumber did; a missing
                    // item or one with no text gives an empty string, and that cannot equal the
                    // non-empty hash required on the next line.
                    String clipboardContent = clipboard.getPrimaryClip().getItemAt(0) != null && clipboard.getPrimaryClip().getItemAt(0).getText() != null ? toHex(sha256(clipboard.getPrimaryClip().getItemAt(0).getText().toString())) : "";
                    // The hex digests are compared ignoring case; an empty stored hash skips the
                    // clearing.
                    if (!CardUtils.isNullOrEmptyValue(encCardNumber) && clipboardContent.equalsIgnoreCase(encCardNumber)) {
                        // From API 28, clearPrimaryClip is used; older releases replace the clip
                        // with one whose text is null.
                        if (Build.VERSION.SDK_INT >= 28) {
                            clipboard.clearPrimaryClip();
                        } else {
                            ClipData clip = ClipData.newPlainText("MovoCoin", null);
                            clipboard.setPrimaryClip(clip);
                        }
                    }
                } catch (NoSuchAlgorithmException ex) {
                    ex.getMessage();
                }

            }
            timer.cancel();
            super.onDestroy();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            // Reset first, so a start intent without the extra leaves no hash from an earlier
            // start.
            encCardNumber = "";
            if (!CardUtils.isNullOrEmptyValue(intent.getStringExtra("encCardNumber"))) {
                encCardNumber = intent.getStringExtra("encCardNumber");
            }
            // If the process is killed, the system restarts the service and delivers the intent
            // again, so the hash comes back with it.
            return START_REDELIVER_INTENT;
        }
    }

    /**
     * Loads the coin list for the chosen source card with a progress dialog; it does nothing when
     * no source card is set or while busy is true.
     */
    private void reloadCards() {
        if (selectedCard != null && !busy) {
            new CardListTask(activity, contentView, R.string.alert_processing_text, true).execute();
        }
    }

    /**
     * Constructor with no arguments: initialSelectionPending stays false and the card fields stay
     * null until the user chooses.
     */
    public MovoCoins() {

        // Blank constructor

    }

    /**
     * Chooses the service id, asks for the fee of moving the whole coin balance, and moves to the
     * confirm page when a response comes back.
     */
    private void transferBalance() {
        hideKeyborad();

        TerminalRecord request = new TerminalRecord();

        // Stays empty when the coin card has no currency code; the comparison below is then true
        // only if the source card's code is also empty.
        String toCurrencyCode = "";

        if (!CardUtils.isNullOrEmptyValue(selectedCardDetails.getCurrencyCode())) {
            toCurrencyCode = selectedCardDetails.getCurrencyCode();
        }
        boolean isSameCurrencyCode = selectedCard.getCurrencyCode().equalsIgnoreCase(toCurrencyCode);

        // Example: source USD, coin USD and source card type 1 give selfTransferCode; source USD,
        // coin EUR and type 2 give fundsTransferMovoCode.
        if (isSameCurrencyCode) {
            if (selectedCard.getCardType() == 1) {
                request.setServiceId(selfTransferCode);
            } else {
                request.setServiceId(fundsTransferCode);
            }
        } else {
            if (selectedCard.getCardType() == 1) {
                request.setServiceId(selfTransferMovoCode);
            } else {
                request.setServiceId(fundsTransferMovoCode);
            }
        }

        // The TerminalRecord fields carry the transfer parameters: toCurrency holds the source
        // currency, fromCurrency and currencyCode hold the coin currency, and amount holds the
        // coin balance as text.
        request.setCardReferenceNo(selectedCardDetails.getCardReferenceNo());
        request.setToCurrency(selectedCard.getCurrencyCode());
        request.setFromCurrency(selectedCardDetails.getCurrencyCode());
        request.setCurrencyCode(selectedCardDetails.getCurrencyCode());
        // The balance becomes text by string concatenation, so a double of 25.0 is sent as "25.0".
        request.setAmount(selectedCardDetails.getAvailableBalance() + "");

        // The fee request runs in the background; fee, amount, totalAmount and debitAmount hold
        // the new values only after handleResponse has run.
        new FetchFeeTask(activity, contentView, R.string.processing_service_fee_new, getTitle()) {

            @Override
            public void handleResponse(McpResponse result) {
                FeeAmountResponse resultRes = (FeeAmountResponse) result;

                if (resultRes != null) {
                    fee = resultRes.getFee();
                    amount = resultRes.getAmount();
                    // Example: amount 50.00 and fee 1.50 give debitAmount 48.50, which is shown as
                    // the total debit.
                    debitAmount = amount - fee;
                    totalAmount = resultRes.getTransAmonut();

                    // Passing the transfer button id sends toggleQrView down its transfer branch,
                    // which moves the flipper on and fills the confirm page.
                    toggleQrView(R.id.btnTransferBalance);
                } else {
                    // On a null response the user stays on the details page and sees an alert.
                    buildAlertDialogWithResTitle(MovoCoins.this.activity, R.string.c2c_alert_title, MovoCoins.this.activity.getString(com.i2c.mobile.R.string.mcp_NullResponse),
                            R.string.alert_buttonText_ok).show();
                }
            }

            @Override
            public void handleMessage(String message) {

            }
        }.execute(request);
    }

    /**
     * Writes the fee figures to the confirm page, each formatted in the coin card's currency, and
     * makes the fee note visible; bindConfirmDetails sets the note's text afterwards.
     */
    private void bindFeeBreakdown() {
        //fill the fee row
        View formRowfee, SuccessFormRowRowFee;
        formRowfee = contentView
                .findViewById(R.id.formRowfee);
        SuccessFormRowRowFee = contentView
                .findViewById(R.id.formRow5);
        // A fee of zero or less hides the confirm fee row and a success page fee row, so a free
        // transfer shows no fee line.
        if (fee <= 0) {
            SuccessFormRowRowFee
                    .setVisibility(View.GONE);
            formRowfee.setVisibility(View.GONE);
        } else {
            SuccessFormRowRowFee
                    .setVisibility(View.VISIBLE);
            formRowfee.setVisibility(View.VISIBLE);
        }

        ((TextView) contentView.findViewById(R.id.txtAmount))
                .setText(CardUtils.formatAmountForCurrency(selectedCardDetails, amount));

        ((TextView) contentView.findViewById(R.id.txtTotalAmount))
                .setText(CardUtils.formatAmountForCurrency(selectedCardDetails, totalAmount));


        ((TextView) contentView.findViewById(R.id.txtTransferFee))
                .setText(CardUtils.formatAmountForCurrency(selectedCardDetails, fee));


        ((TextView) contentView.findViewById(R.id.txtTotalDebitAmount))
                .setText(CardUtils.formatAmountForCurrency(selectedCardDetails, debitAmount));

        View view = contentView.findViewById(R.id.txtFeeFromAccount);
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the confirm page's from and to labels, date and fee figures from selectedCardDetails
     * and the selector's current text.
     */
    private void bindConfirmDetails() {

        // Integer resource passed to getFirstLine as the width limit for shortening both account
        // labels.
        int widthInPixels = activity.getResources().getInteger(R.integer.card_detail_on_confrm);
        String fromAccountDetails = "";
        //show nick name and masked card number
        if (!CardUtils.isNullOrEmptyValue(selectedCardDetails.getNickName())) {
            fromAccountDetails = selectedCardDetails.getNickName() + " ";
        }
        fromAccountDetails = fromAccountDetails + selectedCardDetails.getMaskedCardNo();
        String cardName = cardSelector.getText();
        // The selector text may span several lines; only the first, the card name, is kept. Text
        // with no line break is kept whole.
        String[] parts = cardName.split("\n");
        String toAccountDetails = parts[0];
        String fromAccount = CardUtils.getFirstLine(widthInPixels, fromAccountDetails);
        String ToAccount = CardUtils.getFirstLine(widthInPixels, toAccountDetails);


        ((TextView) contentView.findViewById(R.id.txtFromCard)).setText(fromAccount);

        ((TextView) contentView.findViewById(R.id.txtToCard)).setText(ToAccount);

        Calendar calendar = Calendar.getInstance();
        ((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatCalendarDisplay(calendar, activity));

        // Must run before the note text below: bindFeeBreakdown makes txtFeeFromAccount visible,
        // and this method then fills it.
        bindFeeBreakdown();

        ((TextView) contentView.findViewById(R.id.txtFeeFromAccount))
                .setText(getStringOrDefault(R.string.note) + CardUtils.formatAmountWithCurrencyCode(selectedCardDetails.getCurrencySymbol(), fee, selectedCardDetails.getCurrencyCode()) + " " + getStringOrDefault(R.string.c2b_fee_deduction_msg) + " " + fromAccountDetails);

    }

    /**
     * List adapter for coin cards; each row shows the nickname and masked number, the balance, an
     * optional primary label and the status label.
     */
    public class CardAdapter extends BaseAdapter {
        private Context context;

        /**
         * A raw list, so setItems can take null; getCount treats null as an empty list.
         */
        private List items;

        public CardAdapter(Context context, List<CardDetails2> items) {
            this.context = context;
            new ImageLoader();
            this.items = items;
        }

        public List getItems() {
            return items;
        }

        public void setItems(List items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return null == items ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows are looked up by position only.
            return 0;
        }

        class CardViewHolder {
            TextView cardInfoView;

            TextView balanceView;

            TextView activityLinkView;

            ImageView cardLogoView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater mInflater = LayoutInflater.from(context);
            // Inflates a new row on each call and fills it from the item at this position.
            View theConvertView = mInflater.inflate(R.layout.item_card_summary, null);
            CardViewHolder holder = new CardViewHolder();
            holder.cardInfoView = (TextView) theConvertView.findViewById(R.id.txtCardInfo);
            holder.balanceView = (TextView) theConvertView.findViewById(R.id.txtBalance);
            holder.activityLinkView = (TextView) theConvertView.findViewById(R.id.lblViewActivity);
            holder.cardLogoView = (ImageView) theConvertView.findViewById(R.id.card_logo);
            theConvertView.setTag(holder);

            if (holder != null) {
                CardDetails2 card = (CardDetails2) getItem(position);

                String maskedNumber = "";

                if (!CardUtils.isNullOrEmptyValue(card.getMaskedCardNo())) {
                    maskedNumber = card.getMaskedCardNo();
                }

                holder.cardInfoView.setText(card.getNickName() + " " + maskedNumber);

                // The balance goes in as text built from the double, with the currency symbol and
                // code added as labels.
                String amount = CardUtils.formatAmountWithLabels(card.getCurrencySymbol(), card.getAvailableBalance() + "", card.getCurrencyCode());

                holder.balanceView.setText(amount);

                StringBuilder sb = new StringBuilder("");

                holder.cardLogoView.setImageResource(R.drawable.movocoin_card);

                // The primary label comes first; the status label follows after three spaces in
                // parentheses, and it is left out when getCardStatusLabel returns null.
                if (Card.TYPE_PRIMARY.equalsIgnoreCase(card.getType())) {
                    sb.append(activity.getString(R.string.cardSummary_label_primaryCard));
                }

                String cardStatus = CardUtils.getCardStatusLabel(card.getStatusCode(), activity);

                if (cardStatus != null) {
                    sb.append("   (");
                    sb.append(cardStatus);
                    sb.append(")");
                }
                holder.activityLinkView.setText(sb);
            }

            return theConvertView;
        }
    }

    /**
     * Alert shown when the history screen could not be created; its OK button only closes it.
     */
    private void showTaskNotFound() {
        buildAlertDialogResButtonListener(activity, getTitle(), getString(R.string.lblTaskNotFound),
                R.string.alert_buttonText_ok, (dialogInterface, i) -> {

                }).setCancelable(false).show();

    }

    /**
     * Fills the details page from selectedCardDetails and from the cardNumber and cvv fetched by
     * CardDetailsTask, then shows page 1 with step count 2, which onBackPressed uses to return to
     * the list.
     */
    private void showCardDetails() {

        configureActionBar(2);

        String currencySymbol = "";
        String currencyCode = "";
        String firstName = "";
        String lastName = "";
        // The decrypted expiry is used when it is not empty; otherwise the plain expiry date from
        // the card details is parsed.
        String expiry = cryptoHelper
                .decrypt(selectedCardDetails.getEncExpiryDate());


        if (!CardUtils.isNullOrEmptyValue(selectedCardDetails.getCurrencySymbol())) {
            currencySymbol = selectedCardDetails.getCurrencySymbol();
        }
        if (!CardUtils.isNullOrEmptyValue(selectedCardDetails.getCurrencyCode())) {
            currencyCode = selectedCardDetails.getCurrencyCode();
        }
        if (!CardUtils.isNullOrEmptyValue(selectedCardDetails.getFirstName())) {
            firstName = selectedCardDetails.getFirstName();
        }

        if (!CardUtils.isNullOrEmptyValue(selectedCardDetails.getLastName())) {
            lastName = selectedCardDetails.getLastName();
        }


        ((TextView) contentView.findViewById(R.id.balance)).setText(CardUtils.formatAmountWithCurrencyCode(currencySymbol, selectedCardDetails.getAvailableBalance(), currencyCode));

        ((TextView) contentView.findViewById(com.i2c.mobile.R.id.nickName)).setText(selectedCardDetails.getNickName() + " " + selectedCardDetails.getMaskedCardNo());

        // insertSpaces groups the card number in fours; with no number the field is blanked.
        if (!CardUtils.isNullOrEmptyValue(cardNumber)) {
            cardNumberView.setText(CardUtils.insertSpaces(cardNumber, 4));

        } else {
            cardNumberView.setText("");

        }
        if (!BaseMethods.isNullOrEmptyString(cvv)) {
            cvvView.setText("CVV " + cvv);

        } else {
            cvvView.setText("CVV ");

        }
        ((TextView) contentView.findViewById(R.id.name)).setText(firstName + " " + lastName);


        try {
            // Expiry is read as year-month text. Example: 2027-09 splits into {2027, 09}, giving
            // MONTH/YEAR over 09/27.
            String[] expiryDate = !CardUtils.isNullOrEmptyValue(expiry) ? expiry.split("-") : selectedCardDetails.getExpiryDate().split("-");

            String fullYear = expiryDate[0];
            String lastTwoDigits = fullYear.substring(2, 4);

            String expiryLabel = "MONTH/YEAR";
            ((TextView) contentView.findViewById(R.id.expiry)).setText(expiryLabel + "\n" + expiryDate[1] + "/" + lastTwoDigits);
        } catch (Exception e) {
            // A short year, a missing month part or a null plain expiry ends up here; the expiry
            // view keeps its old text and the page still opens.
            CardUtils.logInfo(activity.getLocalClassName(), e.getMessage());
        }
        flipper.show(1);
        flipper.setStepCount(2);
    }

    /**
     * Opens the nickname editor on page 3 with step count 5, which onBackPressed sends back to the
     * details page.
     */
    private void showNameEdit() {
        configureActionBar(6);
        nameField = (EnterNameEditText) contentView.findViewById(R.id.movoCoinNameField);
        flipper.show(3);
        flipper.setStepCount(5);

    }

    /**
     * Shows the given cards, or the empty view when the list is null or empty, and does nothing
     * while the fragment is not attached.
     */
    private void showCards(List<CardDetails2> cards) {

        if (isAdded()) {
            if (cards != null && !cards.isEmpty()) {

                showEmptyState(false);

                // A new adapter is built on each call, and the click listener captures this cards
                // list, so a tap always indexes the list shown last.
                cardAdapter = new CardAdapter(activity, cards);
                cardListView.setAdapter(cardAdapter);

                cardListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // The position is lowered by one, so list position 1 maps to cards index
                        // 0; position 0 becomes -1 and fails the range check below.
                        position = position - 1;

                        if (position < cards.size() && position > -1) {
                            selectedCardDetails = cards.get(position);

                            // The transfer controls appear only when the card's flag equals
                            // DeviceInfo.trueValue, ignoring case.
                            if (selectedCardDetails.getBalanceTransferAllowed().equalsIgnoreCase(DeviceInfo.trueValue)) {
                                // A missing currency symbol is taken from the session's currency
                                // table by the card's currency code and trimmed; if the table
                                // lacks that code, the symbol stays null.
                                if (selectedCardDetails.getCurrencySymbol() == null) {
                                    if (SessionState.currencyInfoByCode != null && SessionState.currencyInfoByCode.get(selectedCardDetails.getCurrencyCode()) != null &&
                                            SessionState.currencyInfoByCode.get(selectedCardDetails.getCurrencyCode()).getCurrencySymbol() != null && selectedCardDetails.getCurrencyCode() != null) {
                                        String currencySymbol = SessionState.currencyInfoByCode.get(selectedCardDetails.getCurrencyCode()).getCurrencySymbol().trim();
                                        selectedCardDetails.setCurrencySymbol(currencySymbol);
                                    }
                                }
                                transferBalanceButton.setVisibility(View.VISIBLE);

                                ((TextView) contentView.findViewById(R.id.tvTransferBalance)).setVisibility(View.VISIBLE);
                            } else {
                                transferBalanceButton.setVisibility(View.GONE);
                                ((TextView) contentView.findViewById(R.id.tvTransferBalance)).setVisibility(View.GONE);
                            }
                            // Loads details for the tapped card; CardDetailsTask switches the page
                            // once the number and CVV arrive.
                            new CardDetailsTask(activity, contentView,
                                    R.string.alert_processing_text).execute();

                        }
                    }
                });


                // Runs once for each fragment. Example: a constructor card with reference R1 and a
                // list {R0, R1} selects the R1 entry; with no match, the constructor's object
                // stays selected; with no card given, the first card is used.
                if (autoSelectPending) {
                    autoSelectPending = false;

                    if (selectedCardDetails != null) {
                        for (CardDetails2 cCard : cards) {
                            if (!CardUtils.isNullOrEmptyValue(selectedCardDetails.getCardReferenceNo()) && !CardUtils.isNullOrEmptyValue(cCard.getCardReferenceNo())
                                    && selectedCardDetails.getCardReferenceNo().equals(cCard.getCardReferenceNo())) {
                                selectedCardDetails = cCard;
                                break;
                            }
                        }
                    } else {
                        selectedCardDetails = cards.get(0);
                    }

                    new CardDetailsTask(activity, contentView, R.string.alert_processing_text).execute();

                }
            } else {
                // Clearing the adapter's items makes getCount return 0, so old rows do not show
                // behind the empty view.
                if (cardAdapter != null) {
                    cardAdapter.setItems(null);
                }
                showEmptyState(true);
            }
        }
    }

    private void showEmptyState(boolean show) {
        if (show) {
            showEmptyView(getString(R.string.default_empty_msg), getString(R.string.no_schedlule_transcation_found_msg2), R.drawable.no_movocoin_found);
        } else {
            hideEmptyView();
        }
    }

    /**
     * Fills the success page from the transfer response and the fee figures and shows page 4;
     * onBackPressed has no case for step count 4, so back goes to the base class.
     */
    private void showTransferSuccess(TransferResult2 transactionResponse) {
        flipper.show(4);
        flipper.setStepCount(4);

        ((TextView) contentView.findViewById(R.id.txtAmount_success))
                .setText(CardUtils.formatAmountForCurrency(selectedCard, totalAmount));


        ((TextView) contentView.findViewById(R.id.txtTransactionId)).setText(transactionResponse.getTransferId());

        ((TextView) contentView.findViewById(R.id.lblFromCard)).setText(CardUtils.getCardResourceString(activity, R.string.transfers_from_c2c, getDashboardMenuItem()
                .getTaskId(), null));
        ((TextView) contentView.findViewById(R.id.lblToCard)).setText(CardUtils.getCardResourceString(activity, R.string.transfers_to_c2c, getDashboardMenuItem()
                .getTaskId(), null));


        int widthInPixels = activity.getResources().getInteger(R.integer.card_detail_on_confrm);
        String fromAccountDetails = "";
        //show nick name and masked card number
        if (!CardUtils.isNullOrEmptyValue(selectedCardDetails.getNickName())) {
            fromAccountDetails = selectedCardDetails.getNickName() + " ";
        }
        fromAccountDetails = fromAccountDetails + selectedCardDetails.getMaskedCardNo();
        String cardName = cardSelector.getText();
        String[] parts = cardName.split("\n");
        String toAccountDetails = parts[0];
        String fromAccount = CardUtils.getFirstLine(widthInPixels, fromAccountDetails);
        String ToAccount = CardUtils.getFirstLine(widthInPixels, toAccountDetails);


        ((TextView) contentView.findViewById(R.id.txtCardAccount)).setText(fromAccount);

        ((TextView) contentView.findViewById(R.id.txtToAccount)).setText(ToAccount);

        // txtAmount_success was set from totalAmount above and is set again below from
        // debitAmount, and the value set later is the one shown.
        Calendar calendar = Calendar.getInstance();
        ((TextView) contentView.findViewById(R.id.successTxtDate)).setText(CardUtils.formatCalendarDisplay(calendar, activity));

        ((TextView) contentView.findViewById(R.id.txtAmount_success))
                .setText(CardUtils.formatAmountForCurrency(selectedCardDetails, debitAmount));

        ((TextView) contentView.findViewById(R.id.txtSuccessTotalAmount))
                .setText(CardUtils.formatAmountForCurrency(selectedCardDetails, totalAmount));


        ((TextView) contentView.findViewById(R.id.txtSuccessTransferFee))
                .setText(CardUtils.formatAmountForCurrency(selectedCardDetails, fee));


        ((TextView) contentView.findViewById(R.id.txtSuccessTotalDebitAmount))
                .setText(CardUtils.formatAmountForCurrency(selectedCardDetails, debitAmount));

        // Applies the confirm page's zero-fee rule to the success page rows.
        if (fee <= 0) {

            contentView.findViewById(R.id.successformRow5).setVisibility(View.GONE);
            contentView.findViewById(R.id.formRow8).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.successformRow5).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.formRow8).setVisibility(View.VISIBLE);
        }

        // After the success page is filled, the account overview is refreshed in the background;
        // this method does not reload the coin list.
        new CardListRefreshTask(activity,
                new AccountsOverviewCallback() {

                    @Override
                    public void onResult(AccountsOverview allCard2) {


                    }
                }

        ).execute();

    }

    /**
     * Sends the transfer for the reference number of selectedCardDetails and handles the result by
     * response code.
     */
    private class TransferTask extends BaseAsyncTask<String, Integer, TransferResult2> {

        private ProgressDialog progressDialog;

        public TransferTask(Context context, View view, int loadingStringResourceId) {
            super(context, view, loadingStringResourceId);
        }

        @Override
        protected TransferResult2 doInBackground(String... arg0) {
            McpApi p = McpServiceProvider.getInstance(activity);
            // Only the coin card's reference number is sent; the service id and fee figures from
            // transferBalance are not passed to this call.
            return p.makeMovoTransfer(selectedCardDetails.getCardReferenceNo());
        }

        protected void onPreExecute() {

            super.onPreExecute();
            // Marks the screen busy, so a change of source card does not start a list load during
            // the transfer.
            busy = true;
            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            LayoutInflater inflater = LayoutInflater.from(activity);

            View view = inflater.inflate(R.layout.mcp_custom_progress_dialog, null, false);

            TextView textViewMessage = view.findViewById(R.id.txtMessage);

            textViewMessage.setText(getString(R.string.processing));

            progressDialog.setContentView(view);
        }

        @Override
        protected void onPostExecute(TransferResult2 result) {
            // Dismissed before the attached check, so the dialog is closed even when the fragment
            // has been detached.
            CardUtils.dismissDialog(progressDialog);
            if (!isAdded()) {
                return;
            }

            if (result == null) {
                buildAlertDialogMixedIds(activity, getTitle(),
                        com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else {
                // Codes are checked in a fixed order: CS shows the message and opens the
                // m_ConUserSes menu item, ST stores the message and logs out, RAU finishes with a
                // result, SMF shows a fixed message, 00 is success, and any other code is mapped
                // by ErrorMessages.
                if ("CS".equals(result.getStatus().getResponseCode())) {

                    DialogUtils.createAlertBuilderWithButtonId(activity, getTitle(),
                            result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    CardUtils.openMenuItem(activity, "m_ConUserSes");
                } else if ("ST".equals(result.getStatus().getResponseCode())) {
                    SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);

                } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                    String message = activity.getResources().getString((com.i2c.mobile.R.string.mcp_SMF));
                    buildAlertDialogWithResButton(
                            activity, getTitle(),
                            message, R.string.alert_buttonText_ok).show();
                } else {
                    if ("00".equals(result.getStatus().getResponseCode())) {
                        // Mode 5 comes before showTransferSuccess; it sets the success colours and
                        // wires the history button.
                        configureActionBar(5);
                        showTransferSuccess(result);
                    } else
                        buildAlertDialogWithResButton(
                                activity, getTitle(),
                                ErrorMessages.getErrorMessage(activity.getApplicationContext(), result.getStatus()), R.string.alert_buttonText_ok).show();
                }
            }
        }

    }

    /**
     * Fetches the full card number and CVV for selectedCardDetails and handles codes the same way
     * as TransferTask; on 00 it stores both values and opens the details page. Its dialog is
     * dismissed last, after any alert is shown.
     */
    private class CardDetailsTask extends BaseAsyncTask<String, Integer, app.banking.model.CardDetails2> {

        private ProgressDialog progressDialog;

        public CardDetailsTask(Context context, View view,
                               int loadingStringResourceId) {
            super(context, view, loadingStringResourceId);
        }

        @Override
        protected app.banking.model.CardDetails2 doInBackground(String... arg0) {
            McpApi p = McpServiceProvider.getInstance(activity);
            return p.fetchCvc2(selectedCardDetails.getCardReferenceNo());
        }

        protected void onPreExecute() {

            super.onPreExecute();

            progressDialog = new ProgressDialog(activity);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();

            LayoutInflater inflater = LayoutInflater.from(MovoCoins.this.activity);

            View view = inflater.inflate(R.layout.mcp_custom_progress_dialog, null, false);

            TextView textViewMessage = view.findViewById(R.id.txtMessage);

            textViewMessage.setText(activity.getString(R.string.processing));

            progressDialog.setContentView(view);
        }


        @Override
        protected void onPostExecute(app.banking.model.CardDetails2 result) {

            if (isAdded()) {
                if (result != null && result.getStatus() != null) {

                    if ("CS".equals(result.getStatus().getResponseCode())) {
                        DialogUtils.createAlertBuilderWithButtonId(activity, getTitle(),
                                result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                        CardUtils.openMenuItem(activity, "m_ConUserSes");
                    } else if ("ST".equals(result.getStatus().getResponseCode())) {
                        SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                        DialogUtils.logout(activity, true, true);

                    } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                        CardUtils.finishWithResult(activity);
                    } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                        String message = activity.getResources().getString((com.i2c.mobile.R.string.mcp_SMF));
                        buildAlertDialogWithResButton(
                                activity, getTitle(),
                                message, R.string.alert_buttonText_ok).show();
                    } else if ("00".equals(result.getStatus().getResponseCode())) {
                        // The plain CVV is the fallback, and a non-empty decryption of the
                        // encrypted CVV replaces it; the card number below follows the same rule.
                        cvv = result.getCvc2();
                        if (!BaseMethods.isNullOrEmptyString(result.getEncCvc2())) {
                            String decryptedCvv = cryptoHelper
                                    .decrypt(result.getEncCvc2());
                            if (!BaseMethods.isNullOrEmptyString(decryptedCvv)) {
                                cvv = decryptedCvv;
                            }
                        }
                        cardNumber = result.getCardNo();
                        if (!BaseMethods.isNullOrEmptyString(result.getEncCardNo())) {
                            String decryptedCardNo = cryptoHelper
                                    .decrypt(result.getEncCardNo());
                            if (!BaseMethods.isNullOrEmptyString(decryptedCardNo)) {
                                cardNumber = decryptedCardNo;
                            }
                        }
                        // Reached only on code 00, so a failed fetch never opens the details page.
                        showCardDetails();
                    } else
                        buildAlertDialogWithResButton(
                                activity, getTitle(),
                                ErrorMessages.getErrorMessage(activity.getApplicationContext(), result.getStatus()), R.string.alert_buttonText_ok).show();
                } else
                    buildAlertDialogMixedIds(activity, getTitle(),
                            com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            }
            CardUtils.dismissDialog(progressDialog);
        }
    }

    /**
     * Loads the coin cards under the reference number of selectedCard; reloadCards runs it with a
     * dialog and pull-to-refresh runs it without one.
     */
    private class CardListTask extends BaseAsyncTask<String, Integer, MovoCoinListResponse> {
        private boolean showProgress = true;
        private ProgressDialog progressDialog;

        public CardListTask(Context context, View view,
                            int loadingStringResourceId, boolean showProgress) {
            super(context, view, loadingStringResourceId);
            this.showProgress = showProgress;
        }

        @Override
        protected MovoCoinListResponse doInBackground(String... arg0) {
            McpApi p = McpServiceProvider.getInstance(activity);
            return p.fetchMovoCoinCards(selectedCard.getReferenceNo());
        }

        protected void onPreExecute() {

            super.onPreExecute();
            // Set for both kinds of load and cleared near the end of onPostExecute.
            busy = true;
            if (showProgress) {

                progressDialog = new ProgressDialog(activity);
                progressDialog.setCancelable(false);
                progressDialog.setIndeterminate(true);
                progressDialog.show();

                LayoutInflater inflater = LayoutInflater.from(activity);

                View view = inflater.inflate(R.layout.mcp_custom_progress_dialog, null, false);

                TextView textViewMessage = view.findViewById(R.id.txtMessage);

                textViewMessage.setText(getString(R.string.processing));

                progressDialog.setContentView(view);
            }
        }

        @Override
        protected void onPostExecute(MovoCoinListResponse result) {
            CardUtils.dismissDialog(progressDialog);
            // Returning here skips the rest of the method, including onRefreshComplete and the
            // reset of busy.
            if (!isAdded()) {
                return;
            }

            if (result == null) {
                buildAlertDialogMixedIds(activity, getTitle(),
                        com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else {
                if ("CS".equals(result.getStatus().getResponseCode())) {

                    DialogUtils.createAlertBuilderWithButtonId(activity, getTitle(),
                            result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    CardUtils.openMenuItem(activity, "m_ConUserSes");
                } else if ("ST".equals(result.getStatus().getResponseCode())) {
                    SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);

                } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                    String message = activity.getResources().getString((com.i2c.mobile.R.string.mcp_SMF));
                    buildAlertDialogWithResButton(
                            activity, getTitle(),
                            message, R.string.alert_buttonText_ok).show();
                } else {
                    // onCardsLoaded is wrapped, so an exception while building the list is logged
                    // and does not stop the steps below.
                    if ("00".equals(result.getStatus().getResponseCode())) {
                        try {
                            onCardsLoaded(result);
                        } catch (Exception e) {
                            CardUtils.logInfo("Activity not Attached", "Activity not Attached");
                        }
                    } else
                        buildAlertDialogWithResButton(
                                activity, getTitle(),
                                ErrorMessages.getErrorMessage(activity.getApplicationContext(), result.getStatus()), R.string.alert_buttonText_ok).show();
                }
            }

            // Ends the pull-to-refresh indicator, whether the user pulled the list or the load
            // started from code.
            cardListView.onRefreshComplete();
            try {
                busy = false;
                CardUtils.dismissDialog(progressDialog);

            } catch (Exception ex) {
                // Ignored.

            }

        }

    }

    /**
     * Passes the coin list to showCards, or null when the response holds no cards, which shows the
     * empty view.
     */
    public void onCardsLoaded(MovoCoinListResponse result) {
        if (isAdded()) {
            if (result != null && result.getMovoCoinList().size() > 0) {
                showCards(result.getMovoCoinList());
            } else {
                showCards(null);
            }
        }
    }

    /**
     * Moves on from the details page: the QR button id shows the QR layout with the balance and
     * the encoded card number; any other id shows and fills the transfer confirm layout.
     */
    private void toggleQrView(int id) {
        if (id == R.id.btnInstoreQrCode) {
            configureActionBar(3);
            contentView.findViewById(R.id.fundTransferLayout).setVisibility(View.GONE);
            contentView.findViewById(R.id.qrCodeViewLayout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.qrCodeButtonLayout).setVisibility(View.VISIBLE);

            // Both branches move to the same next flipper page; the layouts made visible decide
            // whether it shows the QR code or the confirm form.
            flipper.next();

            String currencySymbol = "";
            String currencyCode = "";


            if (!CardUtils.isNullOrEmptyValue(selectedCardDetails.getCurrencySymbol())) {
                currencySymbol = selectedCardDetails.getCurrencySymbol();
            }
            if (!CardUtils.isNullOrEmptyValue(selectedCardDetails.getCurrencyCode())) {
                currencyCode = selectedCardDetails.getCurrencyCode();
            }
            ((TextView) contentView.findViewById(R.id.balance_qr)).setText(CardUtils.formatAmountWithCurrencyCode(currencySymbol, selectedCardDetails.getAvailableBalance(), currencyCode));

            ((ImageView) contentView.findViewById(R.id.imgQR)).setImageBitmap(generateQrBitmap(cardNumber));
        } else {
            configureActionBar(4);
            contentView.findViewById(R.id.fundTransferLayout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.qrCodeViewLayout).setVisibility(View.GONE);
            contentView.findViewById(R.id.qrCodeButtonLayout).setVisibility(View.GONE);

            flipper.next();

            bindTransferLabels();
        }
    }

    /**
     * Sets the from and to captions for the menu item's task, then fills the confirm values.
     */
    private void bindTransferLabels() {
        ((TextView) contentView.findViewById(R.id.lblFromCard)).setText(CardUtils.getCardResourceString(activity, R.string.transfers_from_c2c, getDashboardMenuItem().getTaskId(), null));
        ((TextView) contentView.findViewById(R.id.lblToCard)).setText(CardUtils.getCardResourceString(activity, R.string.transfers_to_c2c, getDashboardMenuItem().getTaskId(), null));

        bindConfirmDetails();
    }


    /**
     * Sets the action bar for a screen state: 1 coin list, 2 and 3 details with back, 4 confirm
     * with a confirm button, 5 transfer success, 6 nickname edit with an update button. Any other
     * value changes nothing.
     */
    private void configureActionBar(int mode) {

        switch (mode) {
            case 1:
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                actionBar.hideAllActions();
                actionBar.setToggleButtonVisibility(View.VISIBLE);
                actionBar.setAddMovoCoinButtonVisibility(View.VISIBLE);
                actionBar.setAddMovoCoinButtonVisibility(View.VISIBLE);
                actionBar.setSubTitleVisibility(View.GONE);
                break;
            case 2:
                actionBar.hideAllActions();
                actionBar.setBackeButtonVisibility(View.VISIBLE);
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_detail);


                break;
            case 3:
                actionBar.hideAllActions();
                actionBar.setBackeButtonVisibility(View.VISIBLE);
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_detail);

                break;
            case 4:
                actionBar.hideAllActions();
                actionBar.setBackeButtonVisibility(View.VISIBLE);
                actionBar.showSubtitle().setSubTitle(R.string.verify);
                actionBar.setConfirmButtonVisibility(View.VISIBLE);

                break;
            case 5:
                actionBar.hideAllActions();
                String title = getString(R.string.c2c_title_step3_new);
                actionBar.setTitle(title);
                actionBar.setToggleButtonVisibility(View.VISIBLE);
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.success_screen_background_color));
                actionBar.hideSubtitle().setSubTitle("");

                // The history button belongs to the success page, so its listener is attached when
                // that page is set up.
                contentView.findViewById(R.id.btnTransferHistory).setOnClickListener(this);
                break;
            case 6:
                actionBar.hideAllActions();
                actionBar.setBackeButtonVisibility(View.VISIBLE);
                actionBar.setUpdateButtonVisibility(View.VISIBLE);
                actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_MovoCoin"));
                actionBar.showSubtitle().setSubTitle(R.string.sub_title_detail);
                actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
                break;

        }
    }

    /**
     * Checks the new nickname and sends it; on success it updates the local card and redraws the
     * details page and the list rows.
     */
    private void updateNickName() {

        // An empty name is cleared and flagged with an error, and validate is not called.
        if (CardUtils.isNullOrEmptyValue(nameField.getText().toString())) {
            nameField.setText("");
            nameField.setError(getString(R.string.error_empty_name));

        } else if (nameField.validate()) {
            hideKeyborad();
            ReferenceHolder rHolder = new ReferenceHolder();
            rHolder.setCardReferenceNo(selectedCardDetails.getCardReferenceNo());
            rHolder.setCardNickName(nameField.getText().toString());

            new UpdateCardNickTask(activity,
                    contentView, R.string.processing, getTitle(), true) {


                @Override
                public void handleMessage(String message) {
                    buildAlertDialogWithResButton(
                            MovoCoins.this.activity, dialogTitle,
                            message, R.string.alert_buttonText_ok).show();
                }

                @Override
                public void handleResponse(McpResponse result) {
                    buildAlertDialogResButtonListener(MovoCoins.this.activity, MovoCoins.this.getTitle(),
                            MovoCoins.this.getString(R.string.nickUpdateSuccessMsg),
                            R.string.alert_buttonText_ok,
                            (dialogInterface, i) -> {
                                // The local copy changes only after the user dismisses the success
                                // dialog.
                                selectedCardDetails.setNickName(nameField.getText().toString());
                                showCardDetails();
                                if (cardAdapter != null) {
                                    cardAdapter.notifyDataSetChanged();
                                }

                            }).setCancelable(false).show();
                }

            }.execute(rHolder);
        }
    }

    /**
     * Sends each click to its step of the flow; the base class handler then runs for every view,
     * including ids not listed here.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnInstoreQrCode:
                toggleQrView(v.getId());
                break;
            case R.id.btnTransferBalance:

                transferBalance();
                break;
            // Moves the flipper back one page.
            case R.id.btnShowMyCards:
                flipper.pre();
                break;
            case R.id.btnAddMovoCoin:

                addContentFragment(new AddMovoCoin());
                break;
            case R.id.editNickIcon:

                showNameEdit();
                break;
            case R.id.cpyCardNum:
                copyCardNumber();
                break;
            // The reload screen gets both the source card and the coin card shown now.
            case R.id.reloadMovoCoinBtn:
                ReloadMovoCoin movoCoin = new ReloadMovoCoin();
                movoCoin.setSourceAccount(selectedCard);
                movoCoin.setCard(selectedCardDetails);
                addContentFragment(movoCoin);
                break;
            case R.id.btnUpdate:
                updateNickName();
                break;
            case R.id.btnTransferHistory:
                // A null from createFragmentForClass means the history screen could not be built,
                // so an alert is shown instead.
                TransferHistory history = (TransferHistory) CardUtils.createFragmentForClass(activity, TransferHistory.class);
                if (history == null) {
                    showTaskNotFound();
                } else {
                    addContentFragment(history);
                }
                break;
            // Confirm starts the transfer at once; the fee on screen is the one fetched in
            // transferBalance.
            case R.id.btnConfirm:
                new TransferTask(activity,
                        contentView, R.string.alert_processing_text).execute();
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
        }
        super.onClick(v);

    }

    /**
     * Wires the selector, buttons, list and flipper once the view exists, and redraws an earlier
     * loaded list when this instance's fields are still set.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {

            @Override
            public void onCardSelected(Card card) {
                // A card equal to the current one returns at once, so the same list is not loaded
                // again.
                if (card.equals(selectedCard)) {
                    // Card was not actually changed. Just return.
                    return;
                }

                // First callback after the three-argument constructor: finds initialCard by
                // reference number in the selector's group 0 and asks the selector to select it.
                // This pass leaves selectedCard unset and loads no list; with the flag now false,
                // the next selection takes the else branch.
                if (initialCard != null && initialSelectionPending) {
                    initialSelectionPending = false;
                    ArrayList<Card> nCards = cardSelector.getCardsMap().get(0);
                    for (Iterator<Card> iterator = nCards.iterator(); iterator.hasNext(); ) {
                        Card mCard = iterator.next();
                        if (initialCard.getReferenceNo().equals(mCard.getReferenceNo())) {
                            cardSelector.setSelectedCard(mCard);
                            break;
                        }
                    }
                } else {
                    // Usual path: stores the card and loads its coin list.
                    selectedCard = card;
                    reloadCards();
                }
            }

            @Override
            public boolean isCardAutoSelected() {
                // The selector picks a card by itself only while none has been chosen here.
                return selectedCard == null;
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getCardFilter() {
                return 1;
            }

            @Override
            public int getLabelResId() {
                return 0;
            }

            @Override
            public int getCustomLayoutResId() {
                return R.layout.balance_info_header;
            }
        });


        configureActionBar(1);

        contentView.findViewById(R.id.cpyCardNum).setOnClickListener(this);
        contentView.findViewById(R.id.btnInstoreQrCode).setOnClickListener(this);
        contentView.findViewById(R.id.reloadMovoCoinBtn).setOnClickListener(this);
        contentView.findViewById(R.id.editNickIcon).setOnClickListener(this);
        // The listener for this button is attached at the end of the method.
        transferBalanceButton = contentView.findViewById(R.id.btnTransferBalance);
        contentView.findViewById(R.id.btnShowMyCards).setOnClickListener(this);
        cardNumberView = contentView.findViewById(R.id.card_no);
        cvvView = contentView.findViewById(R.id.cvv);

        cardListView = contentView.findViewById(R.id.listCardSummary);
        // Each pull of the list updates its label with the session's last update time.
        cardListView.setOnPullEventListener(new PullToRefreshBase.OnPullEventListener<ListView>() {


            @Override
            public void onPullEvent(
                    PullToRefreshBase<ListView> refreshView,
                    PullToRefreshBase.State state,
                    PullToRefreshBase.Mode direction) {
                // On Pull Event,Update the label
                cardListView.setLastUpdatedLabel(getStringOrDefault(R.string.last_updated) + SessionState.lastUpdated);
            }

        });

        cardListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(
                    PullToRefreshBase<ListView> refreshView) {

                // Pull-to-refresh does not check busy and reloads without a dialog; with no source
                // card, no load starts.
                if (null != selectedCard) {
                    new CardListTask(activity,
                            contentView, R.string.alert_processing_text, false).execute();
                }
            }

        });


        flipper = (BaseViewFlipper) contentView.findViewById(R.id.flipper);

        // When both fields are already set from an earlier view of this instance, the stored items
        // are redrawn without a network call.
        if (cardAdapter != null && selectedCard != null) {
            cardSelector.setSelectedCard(selectedCard);
            showCards(cardAdapter.getItems());
        }
        transferBalanceButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    /**
     * Inflates the movo_coins layout into contentView, which every other method reads its views
     * from.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.movo_coins);
        return contentView;
    }

    /**
     * Calls hidePusesButton on the action bar each time the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        actionBar.hidePusesButton();
    }

    /**
     * Encodes the text as a 350 by 350 QR matrix and copies it pixel by pixel into an RGB_565
     * bitmap, black for set modules and white for all others.
     */
    private Bitmap generateQrBitmap(String qrContent) {
        com.google.zxing.qrcode.QRCodeWriter writer = new com.google.zxing.qrcode.QRCodeWriter();

        com.google.zxing.common.BitMatrix bitMatrix = null;
        try {
            // An encoding error is logged with its stack trace under DeviceInfo.errorStatus.
            bitMatrix = writer.encode(qrContent, com.google.zxing.BarcodeFormat.QR_CODE, 350, 350);
        } catch (WriterException e) {
            CardUtils.logInfo(DeviceInfo.errorStatus, Log.getStackTraceString(e));
        }

        int width = bitMatrix.getWidth();

        int height = bitMatrix.getHeight();

        Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);

        for (int x = 0; x < width; x++) {

            for (int y = 0; y < height; y++) {

                bmp.setPixel(x, y, bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE);

            }

        }

        return bmp;

    }

    /**
     * Handles back within the screen by step count: 5, the name editor, reopens details; 3 steps
     * back one page and sets the details bar; 2 steps back to the list bar. Any other count goes
     * to the base class.
     */
    @Override
    public boolean onBackPressed() {

        if (flipper.getStepCount() == 5) {
            showCardDetails();
            return true;
        } else if (flipper.getStepCount() == 3) {
            flipper.pre();
            configureActionBar(2);
            return true;
        } else if (flipper.getStepCount() == 2) {
            flipper.pre();
            configureActionBar(1);
            return true;
        }
        return super.onBackPressed();
    }

    /**
     * SHA-256 over the UTF-8 bytes; equal input always gives the same 32 bytes, so the service can
     * compare without holding the card number.
     */
    private static byte[] sha256(String str) throws NoSuchAlgorithmException {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        return digest.digest(str.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * BigInteger with signum 1 reads the bytes as an unsigned number, and toString(16) drops
     * leading zeros; the loop adds zeros in front until the text is at least 32 characters.
     * Example: bytes {0x00, 0x0f} give 15, then "f", then 31 zeros followed by "f".
     */
    private static String toHex(byte[] bytes) {
        BigInteger bi = new BigInteger(1, bytes);
        StringBuilder hex = new StringBuilder(bi.toString(16));
        while (hex.length() < 32)
            hex.insert(0, '0');

        return hex.toString();
    }

    /**
     * Hides the empty-state view when the layout has one; nothing happens if it is missing.
     */
    @Override
    protected void hideEmptyView() {
        View view = contentView.findViewById(R.id.EmptyView);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
