/*
 * Runs a two-step screen that loads a voucher onto a card. In step one the user picks a card and
 * enters a voucher number, PIN and promo code. Next validates these, builds the voucher request
 * and starts FeeTask to fetch the service fee. A "00" fee reply stores the fee and switches to a
 * read-only summary, from which LoadVoucherTask sends the stored request. The fields written in
 * step one (the text snapshots, voucherRequest and fee) are read by step two and the load task, so
 * validation and the fee fetch must finish before a load makes sense.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.model.Card;
import app.card.model.AddressRequest;
import app.card.model.TerminalRecord;
import app.banking.model.BalanceInfo;
import app.banking.model.FeeAmountResponse;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.CvvDialog;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.widget.PromotionalCodeEditText;
import com.i2c.mobile.base.widget.VoucherEditText;
import com.i2c.mobile.base.widget.VoucherPinEditText;

import java.util.List;

/**
 * One onClick method handles every view registered in onActivityCreated and picks its branch from
 * the view id.
 */
public class LoadVoucher extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * Holds the card the request is built for. It is set to the first filtered card at startup,
     * then replaced by the picker. It stays null when there are no cards, and validateInputs reads
     * its reference number only after the selector check passes.
     */
    private Card selectedCard;
    /**
     * Holds the request LoadVoucherTask sends. It is replaced only when validateInputs succeeds,
     * so a failed validation keeps the previous request.
     */
    AddressRequest voucherRequest;
    /**
     * Primary session accounts after CardUtils.filterOutFailedCards. Only the first entry is used
     * directly, as the initial selection.
     */
    private List<Card> cards;

    /**
     * Stays null until onActivityCreated assigns it, so showEntryStep, showVerifyStep and
     * validateInputs must not run before that.
     */
    private CardSelectorView cardSelector = null;

    /**
     * Set only from a "00" fee reply, just before showVerifyStep formats it into the step-two
     * note.
     */
    public double fee;
    /**
     * The four snapshots are refreshed on every validateInputs call, even when validation fails,
     * and are shown as typed in step two.
     */
    String cardText = null;
    String voucherNumber = null;
    String voucherPin = null;
    String promoCode = null;

    /**
     * True while step two is visible. onBackPressed reads it to decide whether back returns to
     * step one or leaves the screen.
     */
    private boolean verifyStep = false;


    /**
     * Empties only the three text fields. The card selection, the snapshots and voucherRequest are
     * left as they are.
     */
    private void clearInputs() {
        ((EditText) contentView.findViewById(R.id.edtVoucherNumber)).setText("");
        ((EditText) contentView.findViewById(R.id.edtVoucherPIN)).setText("");
        ((EditText) contentView.findViewById(R.id.edtPromotionalCode)).setText("");


    }

    /**
     * Builds the selector label as the card nick, a space, then the number; nick "Main" and number
     * "1234" give "Main 1234".
     */
    private void refreshSelectedCard() {
        String accountNick;

        // A null or empty number becomes "", so the label is the nick followed by a trailing
        // space.
        if (CardUtils.isNullOrEmptyValue(selectedCard.getNumber()))
            accountNick = "";
        else
            accountNick = selectedCard.getNumber();

        accountNick = CardUtils.getCardNick(selectedCard) + " " + accountNick;

        // Looks the selector up by id instead of using the field, because onActivityCreated calls
        // this before the field is assigned.
        CardSelectorView cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        cardSelector.setText(accountNick);

    }


    /**
     * Field text is captured before validation so step two can show exactly what was typed. A new
     * request is built only when a card is selected and all three fields pass; on failure
     * voucherRequest keeps its previous value.
     */
    private boolean validateInputs() {
        // showVerifyStep shows this whole text on the account line, but only the part before the
        // first newline in the fee note.
        cardText = ((CardSelectorView) contentView.findViewById(R.id.cardSelectorView)).getText().toString();
        voucherNumber = ((EditText) contentView.findViewById(R.id.edtVoucherNumber)).getText().toString();
        voucherPin = ((EditText) contentView.findViewById(R.id.edtVoucherPIN)).getText().toString();
        promoCode = ((EditText) contentView.findViewById(R.id.edtPromotionalCode)).getText().toString();

        //check Fields, stopping at the first invalid one
        if (cardSelector.validateSelection()
                && ((VoucherEditText) contentView.findViewById(R.id.edtVoucherNumber)).validate()
                && ((VoucherPinEditText) contentView.findViewById(R.id.edtVoucherPIN)).validate()
                && ((PromotionalCodeEditText) contentView.findViewById(R.id.edtPromotionalCode)).validate()) {
            // The request is stored in the field before it is filled. Both names refer to the same
            // object, so the setters below update the stored request.
            AddressRequest request = new AddressRequest();
            this.voucherRequest = request;
            request.setCardReferenceNo(selectedCard.getReferenceNo());
            request.setVoucherNumber(voucherNumber);
            request.setVoucherPin(voucherPin);
            request.setPromoCode(promoCode);
            return true;
        }


        // Nothing is replaced on failure. The snapshots above were still updated, but
        // voucherRequest keeps whatever the last successful validation built.
        return false;
    }

    /**
     * Restores step one. The field values are not cleared, so going back from step two keeps what
     * was typed.
     */
    public void showEntryStep() {
        cardSelector.setBackgroundResource(R.color.card_selector_color);
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setNextButtonVisibility(View.VISIBLE);
        actionBar.showSubtitle().setSubTitle(R.string.sub_title_info);


        // Cleared here so a later back press leaves the screen instead of staying on step one.
        verifyStep = false;
        this.contentView.findViewById(R.id.btnEdit).setVisibility(View.GONE);
        this.contentView.findViewById(R.id.btnClear).setVisibility(View.VISIBLE);
        this.contentView.findViewById(R.id.btnNext).setVisibility(View.VISIBLE);
        this.contentView.findViewById(R.id.btnLoadVoucher).setVisibility(View.GONE);

        this.contentView.findViewById(R.id.LoadVoucherStepOne).setVisibility(View.VISIBLE);
        this.contentView.findViewById(R.id.LoadVoucherStepTwo).setVisibility(View.GONE);

    }

    /**
     * Fills step two from fee and the snapshots, so they must be set first. The fee note joins
     * load_voucher_note, the formatted fee, msg_fee_deductin and the first line of cardText;
     * cardText "Main 1234\nextra" contributes "Main 1234".
     */
    public void showVerifyStep() {
        actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
        actionBar.hideAllActions();
        actionBar.setBackeButtonVisibility(View.VISIBLE);
        actionBar.setLoadButtonVisibility(View.VISIBLE);

        verifyStep = true;
        contentView.findViewById(R.id.btnEdit).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.btnClear).setVisibility(View.GONE);
        contentView.findViewById(R.id.btnNext).setVisibility(View.GONE);
        contentView.findViewById(R.id.btnLoadVoucher).setVisibility(View.VISIBLE);

        contentView.findViewById(R.id.LoadVoucherStepOne).setVisibility(View.GONE);
        contentView.findViewById(R.id.LoadVoucherStepTwo).setVisibility(View.VISIBLE);


        ((TextView) contentView.findViewById(R.id.txtFeeFromAccount)).setText(getString(R.string.load_voucher_note) + CardUtils.formatTwoDecimals(fee) + getString(R.string.msg_fee_deductin) + cardText.split("\n")[0]);
        ((TextView) contentView.findViewById(R.id.txtCardAccountStep2)).setText(cardText);
        ((TextView) contentView.findViewById(R.id.txtVoucherNumber)).setText(voucherNumber);
        ((TextView) contentView.findViewById(R.id.txtVoucherPIN)).setText(voucherPin);
        ((TextView) contentView.findViewById(R.id.txtPromotionalCode)).setText(promoCode);

        // Step two drops the selector background; showEntryStep puts the color back.
        cardSelector.setBackground(null);
    }

    /**
     * Order matters: the card list and first selection are set before the adapter is attached, and
     * the listeners are registered before any click can arrive.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the shared session account list. If it is null or empty, no card is preselected.
        cards = CardUtils.filterOutFailedCards(SessionState.accountsPrimary);


        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setNextButtonVisibility(View.VISIBLE);


        //Reg Event Catchers
        this.contentView.findViewById(R.id.imgVoucherNumber).setOnClickListener(this);
        this.contentView.findViewById(R.id.imgVoucherPIN).setOnClickListener(this);
        this.contentView.findViewById(R.id.btnClear).setOnClickListener(this);
        this.contentView.findViewById(R.id.btnLoadVoucher).setOnClickListener(this);
        this.contentView.findViewById(R.id.btnEdit).setOnClickListener(this);
        this.contentView.findViewById(R.id.btnNext).setOnClickListener(this);
        this.contentView.findViewById(R.id.btnEdit).setOnClickListener(this);
        this.contentView.findViewById(R.id.btnEdit).setOnClickListener(this);
        this.contentView.findViewById(R.id.btnEdit).setOnClickListener(this);


        // Guards against an empty list, which leaves selectedCard null and the label untouched.
        if (cards != null && cards.size() > 0) {
            selectedCard = cards.get(0);
            refreshSelectedCard();
        }

        cardSelector = (CardSelectorView) this.contentView.findViewById(R.id.cardSelectorView);


        // The adapter's callbacks keep selectedCard and the label in step with the picker.
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {


            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
            }


            @Override
            public void onCardSelected(Card selectedCard) {
                // Compares object identity, so picking the same Card instance again skips the
                // relabel.
                if (selectedCard == LoadVoucher.this.selectedCard) return;
                LoadVoucher.this.selectedCard = selectedCard;
                LoadVoucher.this.refreshSelectedCard();
            }

            @Override
            public boolean isCardAutoSelected() {
                // Returns true for every call, so the selector may pick a card without user input.
                return true;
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
                // Supplies the header layout the selector uses for its card display.
                return R.layout.balance_info_header;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

        });

    }

    /**
     * Returns true to consume back in step two. Otherwise the base class decides.
     */
    @Override
    public boolean onBackPressed() {
        if (verifyStep) {
            this.showEntryStep();
            return true;
        } else {
            return super.onBackPressed();
        }
    }


    //Create Fragment Content
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // inflateContentView assigns contentView, which every findViewById in this class relies
        // on.
        this.inflateContentView(inflater, container, R.layout.load_voucher);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the subtitle set by showEntryStep and showVerifyStep after the base teardown.
        this.clearSubtitle();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnNext:
                // Keyboard hiding and the fee request happen only when all inputs are valid.
                if (validateInputs()) {
                    //Hide keyboard here
                    try {
                        // Any failure while hiding the keyboard is swallowed, so the fee request
                        // is still sent.
                        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(this.contentView.findViewById(R.id.edtVoucherNumber).getWindowToken(), 0);
                        inputManager.hideSoftInputFromWindow(this.contentView.findViewById(R.id.edtVoucherPIN).getWindowToken(), 0);
                        inputManager.hideSoftInputFromWindow(this.contentView.findViewById(R.id.edtPromotionalCode).getWindowToken(), 0);
                    } catch (Exception e) {

                    }


                    //prepare request for service charge
                    TerminalRecord request = new TerminalRecord();
                    // The fee is requested for the "LOAD_VOUCHER" service on the selected card,
                    // which validateInputs has just confirmed.
                    request.setServiceId("LOAD_VOUCHER");
                    request.setCardReferenceNo(selectedCard.getReferenceNo());

                    // The progress indicator comes from the FeeTask constructor, so it shows
                    // before execute runs.
                    new FeeTask(activity, this.contentView, R.string.processing_service_fee)
                            .execute(request);
                }
                break;
            // Both load buttons share this branch. It sends voucherRequest as the last successful
            // validation left it.
            case R.id.btnLoad:
            case R.id.btnLoadVoucher:
                // This method creates and shows the dialog, and the task owns dismissing it when
                // the reply arrives.
                Dialog progressDialog = createProgressDialogRes(activity, R.string.processing_voucher);
                progressDialog.show();
                new LoadVoucherTask(progressDialog).execute(voucherRequest);
                break;
            case R.id.imgVoucherNumber:
                // Opens a help dialog built from a voucher-specific layout.
                CvvDialog vouch = new CvvDialog(activity, R.layout.load_voucher_dialouge);
                vouch.show();
                break;

            case R.id.imgVoucherPIN:
                CvvDialog vouchpin = new CvvDialog(activity, R.layout.load_voucher_pin_dialouge);
                vouchpin.show();
                break;
            case R.id.btnClear:
                clearInputs();
                break;
            case R.id.btnBack:
                // Same effect as a back press from step two.
                this.showEntryStep();
                break;
            default:
                break;
        }
    }

    //Task to load voucher
    private class LoadVoucherTask extends AsyncTask<AddressRequest, Integer, BalanceInfo> {
        /**
         * Created and shown by onClick. onPostExecute dismisses it before anything else.
         */
        Dialog progressDialog;

        public LoadVoucherTask(Dialog progressDialog) {
            super();
            this.progressDialog = progressDialog;
        }

        @Override
        protected BalanceInfo doInBackground(AddressRequest... params) {
            // Sends the voucherRequest field and ignores params, so the request is whatever the
            // field holds when the background work runs.
            return McpServiceProvider.getInstance(activity).loadVoucher(voucherRequest);
        }

        /**
         * Dismisses progress first, then branches on the reply. A null reply or status shows a
         * fixed message, each known code gets its own branch, "00" reports success, and any other
         * code is shown through ErrorMessages.
         */
        protected void onPostExecute(BalanceInfo balanceResponse) {
            progressDialog.dismiss();
            if (balanceResponse == null || balanceResponse.getStatus() == null) {
                //error occured
                buildAlertDialogFromResIds(activity, R.string.load_voucher_title, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else if ("CS".equals(balanceResponse.getStatus().getResponseCode())) {
                // Shows the server's description, then opens the "m_ConUserSes" menu item.
                DialogUtils.createAlertBuilderWithTitleId(activity, R.string.load_voucher_title, balanceResponse.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");


            } else if ("ST".equals(balanceResponse.getStatus().getResponseCode())) {
                // The description goes into SessionState.sessionEndMessage before the session dialog
                // opens.
                SessionState.sessionEndMessage = balanceResponse.getStatus().getResponseDesc();
                // The logout flag values are passed through unchanged, as the fee task does for
                // the same code.
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(balanceResponse.getStatus().getResponseCode())) {
                // Finishes the activity with a result instead of showing a dialog.
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(balanceResponse.getStatus().getResponseCode())) {
                // Shows a fixed SMF message rather than the server description.
                buildAlertDialogWithResTitle(activity, R.string.load_voucher_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();

            } else if ("00".equals(balanceResponse.getStatus().getResponseCode())) {
                // Reset before the dialog so a back press no longer returns to step one.
                verifyStep = false;
                //If Success
                StringBuilder SBTrxSuccess = new StringBuilder();

                // Builds load_voucher_a, a space, the deposited amount and load_voucher_success.
                // When a balance is present, it adds a new line with the new-balance text and the
                // balance.
                SBTrxSuccess.append(getStringOrDefault(R.string.load_voucher_a));
                SBTrxSuccess.append(" ");
                SBTrxSuccess.append(CardUtils.formatDecimalString(balanceResponse.getLastDepositAmount()));
                SBTrxSuccess.append(getStringOrDefault(R.string.load_voucher_success));
                // show Balance after Addition
                if (balanceResponse.getBalance() != null) {
                    SBTrxSuccess.append("\n" + getStringOrDefault(R.string.load_voucher_new_balance_msg));
                    SBTrxSuccess.append(CardUtils.formatDecimalString(balanceResponse.getBalance()));
                    // The balance arrives as a string. A parse failure is swallowed, so the
                    // message still shows while the card's cached balance stays unchanged.
                    try {
                        selectedCard.setBalance(Double.parseDouble(balanceResponse.getBalance()));
                    } catch (Exception e) {
                    }
                }
                String msg = SBTrxSuccess.toString();
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        activity);

                // Not cancelable, so the only way out is OK, which always reloads the screen.
                alertDialogBuilder.setTitle(getString(R.string.transcation_success))
                        .setMessage(msg)
                        .setCancelable(false)
                        .setPositiveButton(getString(com.i2c.mobile.R.string.button_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int id) {
                                // reload this screen with a fresh instance
                                BaseFragment fragment = CardUtils.createFragmentForClass(activity, LoadVoucher.class);
                                // Replaces this fragment with a new instance, which starts again
                                // at step one with empty fields.
                                getDashboard().setContentFragment(fragment);
                            }
                        });


                AlertDialog alertDialog = alertDialogBuilder.create();

                alertDialog.show();
            } else {
                //Error occured
                buildAlertDialogWithResTitle(activity, R.string.load_voucher_title,
                        ErrorMessages.getErrorMessage(activity, balanceResponse.getStatus()), R.string.alert_buttonText_ok).show();
            }
        }
    }

    //Task to get fee
    private class FeeTask extends BaseAsyncTask<TerminalRecord, Integer, FeeAmountResponse> {


        /**
         * Calls showProgress in the constructor, so the indicator appears when the task is created
         * rather than when it runs.
         */
        public FeeTask(Context context, View parentView, int msgResId) {
            super(context, parentView, msgResId);
            showProgress();
        }

        @Override
        protected FeeAmountResponse doInBackground(TerminalRecord... params) {


            // onClick passes exactly one request, so params[0] is always present.
            return McpServiceProvider.getInstance(activity).retrieveServiceFee(params[0]);
        }

        protected void onPostExecute(FeeAmountResponse response) {
            // Progress is hidden before the isAdded check. A detached fragment then just returns,
            // with no dialogs and no change to fee.
            hideProgress();
            if (!isAdded()) {
                return;
            }
            if (response == null || response.getStatus() == null) {
                //error occured
                buildAlertDialogWithResTitle(activity, R.string.load_voucher_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok).show();
            } else if ("CS".equals(response.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(activity, R.string.load_voucher_title, response.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");


            } else if ("ST".equals(response.getStatus().getResponseCode())) {
                // Stored before logout, in the same order LoadVoucherTask uses for this code.
                SessionState.sessionEndMessage = response.getStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(response.getStatus().getResponseCode())) {
                // Finishes the activity with a result.
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(response.getStatus().getResponseCode())) {
                // Shows the fixed SMF message, matching the load task's handling of this code.
                buildAlertDialogWithResTitle(activity, R.string.load_voucher_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();

            } else if ("00".equals(response.getStatus().getResponseCode())) {
                //Else successful response
                fee = response.getFee();
                // fee is assigned just above because showVerifyStep formats it into the step-two
                // note.
                showVerifyStep();
            } else {
                //Error occured
                buildAlertDialogWithResTitle(activity, R.string.load_voucher_title,
                        ErrorMessages.getErrorMessage(activity, response.getStatus()), R.string.alert_buttonText_ok).show();
            }

        }
    }
}
