/*
 * Shows the details of one transfer and lets the user edit or cancel it unless the screen is
 * read-only. The fragment receives a summary TransferRecord and keeps it as initialTransfer.
 * onActivityCreated either fills the views at once, or starts LoadTransferDetailsTask to fetch the
 * full record into transferDetails. populateDetails then reads each field from the loaded record
 * first and falls back to the summary. The edit action opens a transfer editor chosen by owner ACH
 * type. Cancel asks for confirmation, then runs CancelTransferTask, whose response code decides
 * the dialog, logout or finish that follows.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.TransferRecord;
import app.card.model.AccountInfo;
import app.banking.model.TransferResult;
import app.banking.model.ResponseStatus;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

/**
 * Buttons in the content view and the action bar both route through onClick, so this class
 * registers itself as their listener.
 */
public class TransferDetails extends BaseFragmentActivities implements View.OnClickListener {
    /**
     * Full record returned by LoadTransferDetailsTask. It stays null until a load answers "00"
     * with non-null details, and onActivityCreated checks it to decide between populating and
     * loading.
     */
    private TransferRecord transferDetails = null;
    /**
     * Summary record passed to the constructor. It supplies the owner ACH type, the user id, the
     * amount for card-to-card types, and fallback values wherever the loaded record has none.
     */
    private TransferRecord initialTransfer = null;
    /**
     * When true, the cancel button is hidden, the edit action is never shown, and the title uses
     * the m_TransferHistory menu name instead of m_SchTransferHistory.
     */
    private boolean readOnly = false;
    /**
     * Optional callback. It is called after a successful cancel and is handed to whichever edit
     * fragment openEditTransfer opens; it may be null.
     */
    private ResultListener refreshListener;

    /**
     * Leaves initialTransfer null, so loadDetails returns without fetching anything.
     */
    public TransferDetails() {
    }

    /**
     * The record goes into initialTransfer, not transferDetails, so the first onActivityCreated
     * always starts a load rather than populating directly.
     */
    public TransferDetails(TransferRecord transferDetails, boolean readOnly, ResultListener listener) {
        initialTransfer = transferDetails;
        this.refreshListener = listener;
        this.readOnly = readOnly;
    }

    /**
     * The Cancel button has a null listener and only dismisses the dialog. OK builds the
     * AccountInfo request and starts CancelTransferTask behind a progress dialog.
     */
    private void confirmCancel() {
        AlertDialog.Builder dialogueBuilder = buildAlertDialog(activity,
                getString(R.string.transferDetails_alert_cancel_title),
                getString(R.string.transferDetails_alert_cancel_msg),
                "");

        dialogueBuilder.setNegativeButton(R.string.alert_buttonText_cancel, null).setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {


                // Before the details load, the record passed in gives the same id and cards.
                TransferRecord transferDetails = TransferDetails.this.transferDetails != null ? TransferDetails.this.transferDetails : initialTransfer;
                // achType and the card number stay null unless the owner type is "1" or "2". For a
                // "Y" transfer, for example, only the transfer id is sent.
                String achType = null;
                String actualAccountName = null;
                if ("1".equals(initialTransfer.getOwnerAchType()) || "2".equals(initialTransfer.getOwnerAchType())) {
                    achType = initialTransfer.getOwnerAchType();
                    // Type "1" identifies the account by its from card and type "2" by its to
                    // card, each resolved through CardUtils.findCardNumber.
                    if ("1".equals(initialTransfer.getOwnerAchType())) {
                        actualAccountName = CardUtils.findCardNumber(transferDetails.getFromCard());
                    }
                    if ("2".equals(initialTransfer.getOwnerAchType())) {
                        actualAccountName = CardUtils.findCardNumber(transferDetails.getToCard());
                    }
                }
                // Id, type and card number are the only fields set on the request object.
                AccountInfo accInfo = new AccountInfo();
                accInfo.setTransferId(transferDetails.getId());
                accInfo.setTransferType(achType);
                accInfo.setCardNo(actualAccountName);

                // The progress dialog is created here but owned by the task, which dismisses it
                // first thing in onPostExecute.
                Dialog progressDialog = createProgressDialogRes(activity, R.string.alert_processing_text);
                progressDialog.show();
                CancelTransferTask task = new CancelTransferTask(progressDialog);
                // Exactly one AccountInfo is passed; doInBackground reads only accList[0].
                task.execute(new AccountInfo[]{accInfo});
            }
        });

        dialogueBuilder.show();
    }

    /**
     * Picks the editor from the trimmed owner type: "1" opens BankToCardTransfer, "2" opens
     * CardToBankTransfer, and "Y" or "N" in any case opens CardToCardTransfer. Each editor gets
     * refreshListener, edit mode and the loaded transferDetails. A null type returns at once, and
     * any other value opens nothing.
     */
    private void openEditTransfer() {
        String achType = initialTransfer.getOwnerAchType();
        if(achType == null)
            return;
        // Trimming here means " 1" still matches, while populateDetails compares the untrimmed
        // type.
        if ("1".equals(achType.trim())) {
            BankToCardTransfer btcFrag = (BankToCardTransfer) CardUtils.createFragmentForClass(activity, BankToCardTransfer.class);
            btcFrag.setCompletionListener(refreshListener);
            btcFrag.setEditMode(true);
            btcFrag.setScheduledTransfer(transferDetails);
            addContentFragment(btcFrag);
        } else if ("2".equals(achType.trim())) {
            CardToBankTransfer ctbFrag = (CardToBankTransfer) CardUtils.createFragmentForClass(activity, CardToBankTransfer.class);
            ctbFrag.setListener(refreshListener);
            ctbFrag.setEditMode(true);
            ctbFrag.setTransfer(transferDetails);
            addContentFragment(ctbFrag);
        } else if ("Y".equalsIgnoreCase(achType.trim()) || "N".equalsIgnoreCase(achType.trim())) {
            CardToCardTransfer ctcFrag = (CardToCardTransfer) CardUtils.createFragmentForClass(activity, CardToCardTransfer.class);
            ctcFrag.setTransferCompleteListener(refreshListener);
            ctcFrag.setEditMode(true);
            ctcFrag.setTransferDetails(transferDetails);
            addContentFragment(ctcFrag);
        }
    }

    /**
     * Needs contentView inflated and transferDetails non-null, since its getters are called
     * without checks. Each displayed value follows one pattern: take the loaded field, use the
     * initial record's value if the loaded one is null or empty per CardUtils.isNullOrEmptyValue,
     * and otherwise use a placeholder.
     */
    private void populateDetails() {
        // When not read-only, types "1" and "2" show the edit button only if the user id equals
        // SessionState.getSignInUserId(). Other types always show it. In read-only mode it stays
        // hidden by hideAllActions in onActivityCreated.
        if (!readOnly && null != initialTransfer) {
            // The user id is turned into a String so that it can be compared with
            // SessionState.getSignInUserId() by equals.
            String userId = initialTransfer.getUserId().toString();
            if ("1".equals(initialTransfer.getOwnerAchType()) || "2".equals(initialTransfer.getOwnerAchType())) {
                if (userId.equals(SessionState.getSignInUserId())) {
                    actionBar.showEditButton();
                } else {
                    actionBar.hideEditButton();
                }
            } else {
                actionBar.showEditButton();
            }
        } else if (!readOnly) {
            actionBar.showEditButton();
        }


        // The type always comes from the initial record, because the loaded record is never asked
        // for one.
        String achType = initialTransfer.getOwnerAchType();

        ((TextView) contentView.findViewById(R.id.txtTransferType)).setText(CardUtils.getTransferTypeLabel(achType, activity));

        // The subtitle is made visible here and toggled again by onPause and onResume.
        actionBar.setSubTitleVisibility(View.VISIBLE);
        actionBar.setSubTitle(CardUtils.getTransferTypeLabel(achType, activity));

        String transferId = transferDetails.getId();
        // A missing id shows the initial record's id, or "--" if that is missing too.
        if (CardUtils.isNullOrEmptyValue(transferId)) {
            /**
             * If the transferId is missing in the loaded details,
             * it is taken from the initial transfer record
             */
            if (initialTransfer != null &&
                    !CardUtils.isNullOrEmptyValue(initialTransfer.getId())) {
                transferId = initialTransfer.getId();
            } else {
                transferId = "--";
            }
        }

        ((TextView) contentView.findViewById(R.id.txtTransactionId)).setText(transferId);

        ((TextView) contentView.findViewById(R.id.lblTransactionId)).setText(CardUtils.getCardResourceString(activity, R.string.loadFunds_cc2c_transferId, "m_SchTransferHistory", "s2"));
        // Labels are set before values, so the From and To captions match the type being shown.
        setFromToLabels(achType);

        String fromName;
        String fromCard;

        // For type "1" the from side is an account, so its title is used. Other types use the from
        // name, or the main from card plus the loaded currency when showMultiCurrency is on; for
        // example main card "Main" and currency "EUR" give "Main EUR".
        if ("1".equals(achType)) {
            fromName = transferDetails.getAccountTitle();
        } else if(!activity.getResources().getBoolean(R.bool.showMultiCurrency)){
            fromName = transferDetails.getFromName();
        } else {
            fromName = initialTransfer.getMainFromCard() + " " + transferDetails.getFromCardCurrency();
        }

        // The fallback follows the same three branches as above, reading the initial record and
        // ending in an empty string.
        if (CardUtils.isNullOrEmptyValue(fromName)) {
            /**
             * If the fromName is missing in the loaded details,
             * it is taken from the initial transfer record
             */
            if ("1".equals(achType)) {
                if (initialTransfer != null &&
                        !CardUtils.isNullOrEmptyValue(initialTransfer.getAccountTitle())) {
                    fromName = initialTransfer.getAccountTitle();
                } else {
                    fromName = "";
                }
            } else if(!activity.getResources().getBoolean(R.bool.showMultiCurrency)) {
                    if (initialTransfer != null &&
                            !CardUtils.isNullOrEmptyValue(initialTransfer.getFromName())) {
                        fromName = initialTransfer.getFromName();
                    } else {
                        fromName = "";
                    }
            } else {
                if (initialTransfer != null &&
                        !CardUtils.isNullOrEmptyValue(initialTransfer.getFromCardCurrency())) {
                    fromName = initialTransfer.getMainFromCard() + " " + initialTransfer.getFromCardCurrency();
                } else {
                    fromName = "";
                }
            }
        }

        fromCard = transferDetails.getFromCard();

        // A from card missing from both records becomes an empty string, so the concatenation
        // below never contains "null".
        if (CardUtils.isNullOrEmptyValue(fromCard)) {
            /**
             * If the fromCard is missing in the loaded details,
             * it is taken from the initial transfer record
             */
            if (initialTransfer != null &&
                    !CardUtils.isNullOrEmptyValue(initialTransfer.getFromCard())) {
                fromCard = initialTransfer.getFromCard();
            } else {
                fromCard = "";
            }
        }

        // The card number is appended only when multi-currency is off. Name "Savings" with card
        // "1234" gives "Savings 1234"; with multi-currency on it gives "Savings ", and trim later
        // removes the trailing space.
        String fromDetails = fromName + " " + (activity.getResources().getBoolean(R.bool.showMultiCurrency)?"":fromCard);

        // A card_detail_on_confrm value of 1 shows only the name. Any other value shows the
        // trimmed name-plus-card text, for both From and To.
        int detailsVerbosity = activity.getResources().getInteger(R.integer.card_detail_on_confrm);
        if (1 == detailsVerbosity) {
            ((TextView) contentView.findViewById(R.id.txtFrom)).setText(fromName);

        } else {
            // show full details
            ((TextView) contentView.findViewById(R.id.txtFrom)).setText(fromDetails.trim());

        }

        String toName;
        String toCard;
        // Mirrors the from side. Type "2" has the account on the to side, so its account title is
        // used here.
        if ("2".equals(achType)) {
            toName = transferDetails.getAccountTitle();
        } else if(!activity.getResources().getBoolean(R.bool.showMultiCurrency)){
            toName = transferDetails.getToName();
        } else{
            toName = initialTransfer.getMainToCard() + " " + transferDetails.getToCardCurrency();
        }

        // The fallback again follows the three branches: account title for "2", to name without
        // multi-currency, and main to card plus currency with it.
        if (CardUtils.isNullOrEmptyValue(toName)) {
            /**
             * If the toName is missing in the loaded details,
             * it is taken from the initial transfer record
             */
            if ("2".equals(achType)) {
                if (initialTransfer != null &&
                        !CardUtils.isNullOrEmptyValue(initialTransfer.getAccountTitle())) {
                    toName = initialTransfer.getAccountTitle();
                } else {
                    toName = "";
                }
            } else
                if(!activity.getResources().getBoolean(R.bool.showMultiCurrency)) {
                    if (initialTransfer != null &&
                            !CardUtils.isNullOrEmptyValue(initialTransfer.getToName())) {
                        toName = initialTransfer.getToName();
                    } else {
                        toName = "";
                    }
                }else{
                if (initialTransfer != null &&
                    !CardUtils.isNullOrEmptyValue(initialTransfer.getToCardCurrency())) {
                    toName = initialTransfer.getMainToCard() + " " + initialTransfer.getToCardCurrency();
                } else {
                    toName = "";
                }
                }
        }

        // A to card missing from both records becomes an empty string.
        toCard = transferDetails.getToCard();
        if (CardUtils.isNullOrEmptyValue(toCard)) {
            /**
             * If the toCard is missing in the loaded details,
             * it is taken from the initial transfer record
             */
            if (initialTransfer != null &&
                    !CardUtils.isNullOrEmptyValue(initialTransfer.getToCard())) {
                toCard = initialTransfer.getToCard();
            } else {
                toCard = "";
            }
        }

        // Built the same way as fromDetails, with the to card left out when multi-currency is on.
        String toDetails = toName + " " + (activity.getResources().getBoolean(R.bool.showMultiCurrency)?"":toCard);

        if (1 == detailsVerbosity) {
            ((TextView) contentView.findViewById(R.id.txtTo)).setText(toName);

        } else {
            // show full details
            ((TextView) contentView.findViewById(R.id.txtTo)).setText(toDetails.trim());

        }

        // Show exchange rate
        if (DeviceInfo.yesValue.equals(initialTransfer.getShowExchangeRate())) {
            ((RelativeLayout) contentView.findViewById(R.id.formRow4)).setVisibility(View.VISIBLE);
            // The exchange-rate row is shown only when the initial record's flag equals
            // DeviceInfo.yesValue. Each currency falls back to the initial record, then to an
            // empty string.
            String toCurrency = transferDetails.getToCardCurrency(); //Beneficiary currency
            if (CardUtils.isNullOrEmptyValue(toCurrency)) {
                if (initialTransfer != null &&
                        !CardUtils.isNullOrEmptyValue(initialTransfer.getToCardCurrency())) {
                    toCurrency = initialTransfer.getToCardCurrency();
                } else {
                    toCurrency = "";
                }
            }

            String fromCurrency = transferDetails.getFromCardCurrency();
            if (CardUtils.isNullOrEmptyValue(fromCurrency)) {
                if (initialTransfer != null &&
                        !CardUtils.isNullOrEmptyValue(initialTransfer.getFromCardCurrency())) {
                    fromCurrency = initialTransfer.getFromCardCurrency();
                } else {
                    fromCurrency = "";
                }
            }

            // A rate missing from both records shows as "0.00". From "USD", rate "0.85" and to
            // "EUR" the row reads "1 USD=0.85 EUR".
            String exchangeRate = transferDetails.getExchangeRate();
            if (CardUtils.isNullOrEmptyValue(exchangeRate)) {
                if (initialTransfer != null &&
                        !CardUtils.isNullOrEmptyValue(initialTransfer.getExchangeRate())) {
                    exchangeRate = initialTransfer.getExchangeRate();
                }else{
                    exchangeRate = "0.00";
                }
            }


            ((TextView) contentView.findViewById(R.id.exchange_rate_history_detail)).setText(
                    "1 " + fromCurrency + "=" + exchangeRate
                            + " " + toCurrency);
        } else {
            ((RelativeLayout) contentView.findViewById(R.id.formRow4)).setVisibility(View.GONE);
        }
        // For type "y" in any case with show_card_as_purses on, this overwrites the From and To
        // text set above with main card plus loaded currency, whatever the verbosity setting.
        if(activity.getResources().getBoolean(R.bool.show_card_as_purses) && achType != null && "y".equalsIgnoreCase(achType.trim())){
            ((TextView) contentView.findViewById(R.id.txtFrom)).setText(initialTransfer.getMainFromCard() + " " + transferDetails.getFromCardCurrency());
            ((TextView) contentView.findViewById(R.id.txtTo)).setText(initialTransfer.getMainToCard() + " " + transferDetails.getToCardCurrency());
        }
        // For types "1" and "2" the loaded amount is used when the loaded currency symbol and code
        // are present, and the initial record's otherwise. Every other type always formats the
        // initial record's amount, symbol and code.
        if ("1".equals(achType)) {
            if (!CardUtils.isNullOrEmptyValue(transferDetails.getFromCardCurrencySymbol()) && !CardUtils.isNullOrEmptyValue(transferDetails.getAmount() + "") && !CardUtils.isNullOrEmptyValue(transferDetails.getFromCardCurrency())) {
                ((TextView) contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatAmountWithCurrencyCode(transferDetails.getFromCardCurrencySymbol(), transferDetails.getAmount(), transferDetails.getFromCardCurrency()));
            } else if (initialTransfer != null) {
                ((TextView) contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatAmountWithCurrencyCode(initialTransfer.getFromCardCurrencySymbol(), initialTransfer.getAmount(), initialTransfer.getFromCardCurrency()));
            }
        } else if ("2".equalsIgnoreCase(achType)) {
            if (!CardUtils.isNullOrEmptyValue(transferDetails.getFromCardCurrencySymbol()) && !CardUtils.isNullOrEmptyValue(transferDetails.getAmount() + "") && !CardUtils.isNullOrEmptyValue(transferDetails.getFromCardCurrency())) {
                ((TextView) contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatAmountWithCurrencyCode(transferDetails.getFromCardCurrencySymbol(), transferDetails.getAmount(), transferDetails.getFromCardCurrency()));
            } else if (initialTransfer != null) {
                ((TextView) contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatAmountWithCurrencyCode(initialTransfer.getFromCardCurrencySymbol(), initialTransfer.getAmount(), initialTransfer.getFromCardCurrency()));
            }
        } else if ("Y".equalsIgnoreCase(achType)) {
            ((TextView) contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatAmountWithCurrencyCode(initialTransfer.getFromCardCurrencySymbol(), initialTransfer.getAmount(), initialTransfer.getFromCardCurrency()));
        }else {
            ((TextView) contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatAmountWithCurrencyCode(initialTransfer.getFromCardCurrencySymbol(), initialTransfer.getAmount(), initialTransfer.getFromCardCurrency()));
        }

        // Fee and total come only from the loaded record, with no fallback. The total is amount
        // plus fee, e.g. 100.0 + 2.5 = 102.5, and it is formatted by formatTwoDecimals.
        String txtFee = CardUtils.formatTwoDecimals(transferDetails.getFee());
        ((TextView) contentView.findViewById(R.id.txtTransferFee)).setText(txtFee);

        // total amount formatting
        double txtTotalAmount = transferDetails.getAmount() + transferDetails.getFee();
        ((TextView) contentView.findViewById(R.id.txtTotalAmount)).setText(CardUtils.formatTwoDecimals(txtTotalAmount));

        // The date and status text come from CardUtils, which maps the loaded date and status id
        // to display strings using the activity.
        String dateStr = CardUtils.formatDateString(transferDetails.getDate(), activity);
        ((TextView) contentView.findViewById(R.id.txtDate)).setText(dateStr);

        String status = CardUtils.getTransactionStatusLabel(transferDetails.getStatusId(), activity);
        ((TextView) contentView.findViewById(R.id.txtStatus)).setText(status);

        // Comments are set even when empty; the row's visibility is decided just below.
        String comments = transferDetails.getComments();
        ((TextView) contentView.findViewById(R.id.txtComments)).setText(comments);
        // no comment: its row, label with it, is hidden
        ((View) contentView.findViewById(R.id.txtComments).getParent()).setVisibility(CardUtils.isNullOrEmptyValue(comments) ? View.GONE : View.VISIBLE);

    }

    /**
     * The order matters: the action bar is reset, read-only decides the title and cancel button,
     * and only then does populateDetails add the edit action. Because transferDetails is a field,
     * a view recreated after a successful load populates without a second request.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentView.findViewById(R.id.btnEditTransfer).setOnClickListener(this);
        contentView.findViewById(R.id.btnCancelTransfer).setOnClickListener(this);
        // Clearing every action first means the edit action appears only if populateDetails shows
        // it.
        actionBar.hideAllActions();

        if (!readOnly) {
            actionBar.showBackeButton();

            actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_SchTransferHistory"));

            contentView.findViewById(R.id.btnCancelTransfer).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.btnEditTransfer).setOnClickListener(this);
            contentView.findViewById(R.id.btnCancelTransfer).setOnClickListener(this);
        } else {
            actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_TransferHistory"));
            contentView.findViewById(R.id.btnCancelTransfer).setVisibility(View.GONE);
            // update the button visibility
            actionBar.hideAllActions().showBackeButton();
        }

        // If details are already loaded they are shown at once; otherwise they are fetched using
        // the initial record.
        if (transferDetails != null) {
            populateDetails();
        } else {
            loadDetails(initialTransfer);
        }
    }

    /**
     * When the back button is visible this fragment removes itself and consumes the event;
     * otherwise the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (isBackButtonVisible()) {
            clearContentFragment();
        } else {
            return super.onBackPressed();
        }
        return true;
    }

    /**
     * Super runs first. Back, edit and cancel-transfer ids are handled here, and any other id is
     * ignored.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnEdit:
                openEditTransfer();
                break;

            case R.id.btnCancelTransfer:
                confirmCancel();
                break;
        }
    }

    /**
     * Inflates transfer_details into contentView, which every other method reads. It must
     * therefore run before onActivityCreated touches any view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.transfer_details);
        return contentView;
    }

    /**
     * The subtitle set by populateDetails is cleared before the base teardown runs.
     */
    @Override
    public void onDestroy() {
        clearSubtitle();
        super.onDestroy();
    }

    /**
     * The subtitle is hidden while paused so it does not linger over other screens, and onResume
     * shows it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        actionBar.setSubTitleVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBar.setSubTitleVisibility(View.VISIBLE);
    }

    /**
     * Starts from the default card captions. Type "1" changes the from caption and "2" changes the
     * to caption. "Y", matched with exact case unlike elsewhere, replaces both through the
     * m_SchTransferHistory2 lookup.
     */
    void setFromToLabels(String achType)
    {
        String fromLabel = getString(R.string.lbl_from_card);
        if ("1".equals(achType)) {
            fromLabel = getString(R.string.transfers_c2c_from);
        }

        String toLabel = CardUtils.getCardResourceString(activity, R.string.lbl_to_card, "m_SchTransferHistory", "s2");
        if ("2".equals(achType)) {
            toLabel = getString(R.string.transfers_c2c_to);
        }

        if ("Y".equals(achType)) {
            fromLabel = CardUtils.getCardResourceString(activity, R.string.lbl_from_card, "m_SchTransferHistory2", null);
            toLabel = CardUtils.getCardResourceString(activity, R.string.lbl_to_card, "m_SchTransferHistory2", null);
        }

        ((TextView) contentView.findViewById(R.id.lblFrom)).setText(fromLabel);
        ((TextView) contentView.findViewById(R.id.lblTo)).setText(toLabel);
    }

    /**
     * A null record returns without a request, which leaves the views unfilled. The owner type is
     * sent only when it is "1" or "2"; otherwise null goes to viewTransferDetail.
     */
    private void loadDetails(TransferRecord transferRecord) {
        if (transferRecord == null)
            return;


        String achType = null;
        if ("1".equals(transferRecord.getOwnerAchType()) || "2".equals(transferRecord.getOwnerAchType())) {
            achType = transferRecord.getOwnerAchType();
        }
        // The task's constructor calls showProgress, so the spinner appears before execute runs.
        LoadTransferDetailsTask loadTask = new LoadTransferDetailsTask(activity, contentView, R.string.alert_processing_text, transferRecord.getId(), achType);
        loadTask.execute(new Object[]{});

    }

    /**
     * Fetches the full record through McpServiceProvider.viewTransferDetail off the main thread,
     * then acts on the response code in onPostExecute.
     */
    private class LoadTransferDetailsTask extends BaseAsyncTask<Object, Integer, TransferResult> {
        private String transferId = null;
        private String ownerAchType = null;
        public LoadTransferDetailsTask(Context context, View loadingSpinnerParent, int loadingMsgResId, String id, String ownerAchType) {
            super(context, loadingSpinnerParent, loadingMsgResId);
            this.transferId = id;
            this.ownerAchType = ownerAchType;
            showProgress();
        }

        @Override
        protected void onPostExecute(TransferResult result) {
            // Progress is hidden before the isAdded check, so the spinner is cleared even if the
            // fragment has been detached.
            hideProgress();

            // Make sure activity is still active
            if (!isAdded()) {
                return;
            }

            // An error dialog appears unless a branch below clears this flag. The CS, ST, RAU and
            // "00" branches clear it.
            boolean showDialog = true;
            String msg = "";
            // A null result or a null status shows the null-response message. RAU finishes the
            // activity with no dialog, and CS and ST show only their own. SMF and any other code
            // but "00" show an error whose OK closes this fragment.
            if (result != null && result.getStatus() != null) {
                // CS shows the status description in an alert and opens the m_ConUserSes menu
                // item.
                if ("CS".equals(result.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(activity, R.string.manageAlerts_alert_title,
                            result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    CardUtils.openMenuItem(activity, "m_ConUserSes");
                    showDialog = false;
                } else if ("ST".equals(result.getStatus().getResponseCode())) {
                    // ST stores the description in SessionState.sessionEndMessage before
                    // DialogUtils.logout runs.
                    SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                    showDialog = false;
                } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                    showDialog = false;
                } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                    msg = activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF);
                } else if (!"00".equals(result.getStatus().getResponseCode())) {
                    msg = ErrorMessages.getErrorMessage(activity, result.getStatus());
                } else {
                    // On "00" the loaded record is kept. If it is null, nothing is populated and
                    // no dialog is shown, so the view stays empty.
                    transferDetails = result.getTransferDetails();
                    if (transferDetails != null) {
                        populateDetails();
                    }
                    showDialog = false;
                }
            } else {
                msg = activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse);
            }
            if (showDialog) {
                // The error dialog's OK closes the whole fragment, because without details there
                // is nothing to show.
                AlertDialog.Builder dialogueBuilder = buildAlertDialogWithResTitle(activity, R.string.transferDetails_alert_title, msg, R.string.alert_buttonText_ok);
                dialogueBuilder.setPositiveButton(activity.getResources().getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // close the fragment
                        clearContentFragment();
                    }
                });
                dialogueBuilder.show();
            }
        }

        @Override
        protected TransferResult doInBackground(Object... params) {
            // Uses the id and type captured by the constructor; the params array is ignored.
            return McpServiceProvider.getInstance(activity).viewTransferDetail(transferId, ownerAchType);
        }

    }


    /**
     * Sends the cancel request off the main thread. Unlike the load task, it has no CS or ST
     * handling, and its error dialogs leave the fragment open.
     */
    private class CancelTransferTask extends AsyncTask<AccountInfo, Integer, ResponseStatus> {

        private Dialog progressDialog;

        public CancelTransferTask(Dialog progressDialog) {
            this.progressDialog = progressDialog;
        }

        protected ResponseStatus doInBackground(AccountInfo... accList) {
            // Only the first AccountInfo is sent.
            return McpServiceProvider.getInstance(activity).cancelTransfer(accList[0]);
        }

        @Override
        protected void onPostExecute(ResponseStatus result) {
            // The progress dialog is dismissed on every outcome, null included, before any dialog
            // is shown.
            progressDialog.dismiss();
            // A null response shows the null-response message under the cancel title.
            if (result == null) {
                AlertDialog.Builder alert = buildAlertDialogWithResTitle(activity, R.string.transferDetails_alert_cancel_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok);
                alert.show();
            } else if ("RAU".equals(result.getResponseCode())) {
                // RAU finishes the activity through CardUtils.finishWithResult, with no dialog.
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(result.getResponseCode())) {
                AlertDialog.Builder dialog = buildAlertDialogWithResTitle(activity, R.string.transferDetails_alert_cancel_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok);
                dialog.show();
            } else if ("00".equals(result.getResponseCode())) {
                AlertDialog.Builder alertDialogBuilder = buildAlertDialogFromResIds(activity, R.string.transferDetails_alert_cancel_title, R.string.transferDetails_successMsg_cancel, 0);
                alertDialogBuilder.setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
                    // The listener is notified before the fragment closes, so the list it
                    // refreshes is already current when the user returns to it.
                    public void onClick(DialogInterface dialog, int id) {
                        if (refreshListener != null) {
                            refreshListener.onResult();
                        }
                        clearContentFragment();
                    }
                });
                alertDialogBuilder.show();

            } else {
                String errorMsg = ErrorMessages.getErrorMessage(activity, result);
                AlertDialog.Builder dialog = buildAlertDialogWithResTitle(activity, R.string.transferDetails_alert_cancel_title, errorMsg, R.string.alert_buttonText_ok);
                dialog.show();
            }

        }
    }
}
