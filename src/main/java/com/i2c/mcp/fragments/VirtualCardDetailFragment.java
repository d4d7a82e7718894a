/*
 * Shows a virtual card's details once the user has passed a verification form.
 * loadVerificationParams asks the server for the verification fields of the card's reference
 * number, and CardSelectorController builds them as a form on the first page of a two-page
 * flipper. The relabelled action bar Activate button then runs fetchCardDetails, which collects
 * the form values, posts them, decrypts the returned CardDetails and fills the second page,
 * including a barcode of the card number. The card, heading and cardDetails fields carry state
 * between these steps, and onDestroy restores the action bar that was changed along the way.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import app.model.Card;
import app.model.CardDetails;
import app.model.ProcessingGroup2;
import app.card.model.CardActionRequest;
import app.card.model.CardLimits;
import app.banking.model.AccountInfoResponse;
import app.banking.model.PaymentInfoResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.CardSelectorController;

import com.google.zxing.BarcodeFormat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.AmountFormatter;
import com.i2c.mcp.task.CardActionTask;
import com.i2c.mcp.task.GenericActionTask;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.HashMap;
import java.util.List;

public class VirtualCardDetailFragment extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * The card whose details are shown; it is null when the no-argument constructor is used, and
     * then loadVerificationParams shows the empty state.
     */
    private Card card;

    /**
     * Title passed to both tasks; setupFlipper sets it from the action bar title.
     */
    private String heading = "";

    /**
     * Holds two pages: the verification form comes first and the card details second.
     */
    private ViewFlipper cardFlipper;

    private View dynamicAttrsView;

    private View cardDetailView;

    /**
     * Fields returned by the verification request and used to build the form.
     */
    private List<ProcessingGroup2> verificationFields;

    BaseTextView programNameView;

    BaseTextView cardNoView;

    BaseTextView balanceView;

    BaseTextView expiryView;

    BaseTextView cvvView;

    BaseTextView currencyView;

    /**
     * Decrypted details from the last successful fetchCardDetails; populateCardDetails reads them.
     */
    private CardDetails cardDetails;

    public VirtualCardDetailFragment(Card card) {
        this.card = card;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        actionBar.hideAllActions().showBackeButton();
        actionBar.setTitle(getStringOrDefault(R.string.virtual_card_heading)).setSubTitle(
                getStringOrDefault(R.string.verification_detail));
        // The flipper and heading must be ready before loadVerificationParams, because its task
        // uses heading as its title.
        setupFlipper();
        loadVerificationParams();
    }

    private void setupFlipper() {
        cardFlipper = (ViewFlipper) contentView.findViewById(R.id.virtual_card_detail_container);
        dynamicAttrsView = LayoutInflater.from(activity).inflate(R.layout.view_virtual_card_dynamic_attrs, null);
        dynamicAttrsView.setId(R.id.virtual_card_detail_1);
        cardDetailView = LayoutInflater.from(activity).inflate(R.layout.virtual_card_detail, null);
        cardDetailView.setId(R.id.virtual_card_detail_1);

        // The order matters: the form page is added first so it is shown first, and flipToNextPage
        // later moves to the details page.
        cardFlipper.addView(dynamicAttrsView);
        cardFlipper.addView(cardDetailView);

        // Falls back to the same heading string that onActivityCreated set when the action bar has
        // no title text.
        if (actionBar.getTitle() != null && actionBar.getTitle().getText() != null) {
            heading = actionBar.getTitle().getText().toString();
        } else {
            heading = getStringOrDefault(R.string.virtual_card_heading);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.virtual_card_detail_pager);
        return contentView;
    }

    public void loadVerificationParams() {
        hideKeyborad();

        final String message = getStringOrDefault(R.string.no_verification_found);

        String cardRefNo = "";

        if (card != null) {
            cardRefNo = card.getReferenceNo();
        } else {
            // With no card the reference stays empty, so the check below shows the empty state and
            // stops.
            Toast.makeText(activity, "No Card Reference Found", Toast.LENGTH_LONG).show();
        }

        if (CardUtils.isNullOrEmptyValue(cardRefNo)) {
            showEmptyState(true, message);
            return;
        }

        CardActionRequest request = new CardActionRequest();
        request.setCardReferenceNo(cardRefNo);

        CardActionTask task = new CardActionTask(activity,
                                                 contentView,
                                                 R.string.processing,
                                                 heading,
                                                 "fetchCardDetailsVerificationParams.action") {

            @Override
            public void handleResponse(McpResponse response) {
                PaymentInfoResponse infoResponse = (PaymentInfoResponse) (response);
                // Only a payload with a non-null field list hides the empty state; anything else
                // shows the empty state and an alert. A non-null empty list also passes here, and
                // showVerificationFields then builds no form.
                if (infoResponse != null && infoResponse.getResponsePayload() != null && infoResponse.getResponsePayload().getVerificationFields() != null) {
                    showEmptyState(false, "");
                    verificationFields = infoResponse.getResponsePayload().getVerificationFields();
                    // Any exception thrown while building the form is logged instead of being
                    // thrown on, and the empty state stays hidden.
                    try{showVerificationFields();}catch (Exception ex){CardUtils.logInfo("Illegal State Argument","Illegal State Argument");}
                } else {
                    showEmptyState(true, message);
                    DialogManager.getAlertDialog(VirtualCardDetailFragment.this.getActivity(), heading, R.string.no_verification_found,R.string.btn_ok).show();
                }
            }

            @Override
            public void handleMessage(String errorMessage) {
                // A message callback shows only the empty state, with no alert.
                showEmptyState(true, message);
            }
        };

        task.execute(request);
    }

    private void showVerificationFields() {
        // The action bar Activate button is relabelled to act as the "show details" submit;
        // onClick sends btnActivate to fetchCardDetails.
        actionBar.getBtnActivate().setText(R.string.show_details);
        actionBar.showActivateButton();
        if (verificationFields != null && verificationFields.size() > 0) {

            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LayoutInflater.from(activity);

            LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.dynamic_main_row);
            // The form row is cleared first, so a repeated call rebuilds the form instead of
            // adding to it.
            linearLayout.removeAllViews();

            CardSelectorController.getInstance().buildWithUserInfo(card, activity, contentView, inflater, linearLayout, verificationFields, null, "m_ViewCardDetails");
        }
    }

    private void showEmptyState(boolean show, String message) {
        if (show) {
            showEmptyView(message, getString(R.string.no_verification_found), R.drawable.no_data_cart_activity);
        } else {
            hideEmptyView();
        }
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btnBack:
                activity.onBackPressed();
                break;
            case R.id.btnActivate:
                // The relabelled Activate button submits the verification form.
                fetchCardDetails();
                break;
            default:
                break;
        }
    }

    public void fetchCardDetails() {

        hideKeyborad();

        final CardLimits cardValidateBean = new CardLimits();
        HashMap<String, String> limits = new HashMap<>();

        // Form values are collected into limits, and a false result stops here before any request
        // is sent.
        boolean dataValid = CardSelectorController.getInstance().collectFormValues(limits, "");

        if (!dataValid) {
            return;
        }
        String cardRefNo = "";

        // Unlike loadVerificationParams, a missing card falls back to the default card reference
        // here; an empty reference still stops the request.
        if (card != null) {
            cardRefNo = card.getReferenceNo();
        } else {
            cardRefNo = CardUtils.getDefaultCardReference();
        }

        if (CardUtils.isNullOrEmptyValue(cardRefNo)){
            return;
        }

        cardValidateBean.setCardReferenceNo(cardRefNo);
        cardValidateBean.setLimits(limits);

        GenericActionTask task = new GenericActionTask(activity,
                                                       contentView,
                                                       R.string.processing,
                                                       heading,
                                                       "fetchCardDetails.action",
                                                       "cardValidationBean") {

            @Override
            public void handleResponse(McpResponse result) {
                AccountInfoResponse cardDetailsResponse = (AccountInfoResponse) result;
                if (cardDetailsResponse != null && cardDetailsResponse.getResponsePayload() != null) {
                    CardDetails cardDetail = cardDetailsResponse.getResponsePayload();
                    // The details are decrypted before they are stored, so cardDetails holds the
                    // values that populateCardDetails shows.
                    CardUtils.decryptCardRequest(cardDetail);
                    cardDetails = cardDetail;
                    showCardDetails();
                }
                else
                {
                    DialogManager.getAlertDialog(VirtualCardDetailFragment.this.getActivity(), heading, R.string.no_card_detail_found, R.string.btn_ok).show();
                }
            }

            @Override
            public void handleMessage(String message) {
            }
        };

        task.execute(cardValidateBean);
    }

    private void showCardDetails() {
        bindCardViews();
    }

    private void bindCardViews() {
        programNameView = (BaseTextView) contentView.findViewById(R.id.txt_card_prg_name);
        cardNoView = (BaseTextView) contentView.findViewById(R.id.txt_card_no_masked);
        balanceView = (BaseTextView) contentView.findViewById(R.id.txt_cumulative_blnc);
        expiryView = (BaseTextView) contentView.findViewById(R.id.txt_expiry_date);
        cvvView = (BaseTextView) contentView.findViewById(R.id.txt_cvv);
        currencyView = (BaseTextView) contentView.findViewById(R.id.txt_currency);

        populateCardDetails();

    }

    private void populateCardDetails() {
        if (cardDetails != null) {
            setTextIfNotEmpty(programNameView, cardDetails.getNickName());
            setTextIfNotEmpty(cardNoView, cardDetails.getCardNo());

            // The balance comes from the card field, not from cardDetails. The currency symbol and
            // code from cardDetails are added only when that balance is non-empty, so if
            // formatBalance returns 10.00 with symbol $ and code USD, the text is $10.00 USD.
            String amount = formatBalance(card);

            if (!CardUtils.isNullOrEmptyValue(amount)) {
                if (!CardUtils.isNullOrEmptyValue(cardDetails.getCurrencySymbol())) {
                    amount = cardDetails.getCurrencySymbol() + amount;
                }
                if (!CardUtils.isNullOrEmptyValue(cardDetails.getCurrencyCode())) {
                    amount = amount + " " + cardDetails.getCurrencyCode();
                }
            }
            setTextIfNotEmpty(balanceView, amount);
            final String expiryDate = CardUtils.formatDateString(cardDetails.getExpiryDate(), activity);
            setTextIfNotEmpty(expiryView, expiryDate);
            setTextIfNotEmpty(cvvView, cardDetails.getCvv());
            setTextIfNotEmpty(currencyView, cardDetails.getCurrencyDesc());

            // The action bar switches to the details layout before the flip to the second page.
            actionBar.hideAllActions().showToggleButton().hideSubtitle().setTitle(R.string.virtual_card_details);
            flipToNextPage();

            ImageView qrCodeView = (ImageView) contentView.findViewById(R.id.imgBrCode);
            BaseTextView cardNoLabel = (BaseTextView) contentView.findViewById(R.id.lbl_cardNo);
            try {

                // Draws the card number as a CODE_128 barcode of 250 by 75 dp; the label and image
                // are set only if encoding succeeds, and a WriterException is only logged.
                Bitmap qrCode = AmountFormatter.generateBarcode(cardDetails.getCardNo(), BarcodeFormat.CODE_128, dpToPx(250), dpToPx(75));
                cardNoLabel.setText(cardDetails.getCardNo());
                qrCodeView.setImageBitmap(qrCode);
            } catch (com.google.zxing.WriterException ex) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
            }

        }
    }

    /**
     * Scales by the screen's horizontal dots per inch over DENSITY_DEFAULT, which is 160: with an
     * xdpi of 320, 250 dp gives Math.round(250 * 2.0) = 500 px.
     */
    public int dpToPx(int dp) {
        DisplayMetrics displayMetrics = activity.getResources().getDisplayMetrics();
        return Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    private void flipToNextPage() {
        hideKeyborad();
        cardFlipper.setInAnimation(activity, R.anim.in_from_right);
        cardFlipper.setOutAnimation(activity, R.anim.out_to_left);
        // The form slides out to the left and the details slide in from the right as showNext
        // moves from the form page to the details page.
        cardFlipper.showNext();

    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (actionBar != null) {
            // Puts back the Activate label that showVerificationFields changed before resetting
            // the action bar; showToolbar runs even when actionBar is null.
            actionBar.getBtnActivate().setText(R.string.btn_activate);
            resetActionBar();
        }
        getDashboardActivity().showToolbar();

    }

    /**
     * Picks the balance by the card's balanceToShow flag, ignoring case. A formats the
     * accumulative balance, C the current balance, and N gives an empty string. Any other value
     * formats the current balance only when formatDecimalString gives a non-empty result, and a
     * null card gives an empty string.
     */
    public static String formatBalance(Card card) {
        String formattedBalance = "";
        if (card != null) {
            if ("A".equalsIgnoreCase(card.getBalanceToShow())) {
                formattedBalance = CardUtils.formatNumber(card.getAccumulativeBalance(), card.getCurrencyCode());
            } else if ("C".equalsIgnoreCase(card.getBalanceToShow())) {
                formattedBalance = CardUtils.formatNumber(String.valueOf(card.getBalance()), card.getCurrencyCode());
            } else if ("N".equalsIgnoreCase(card.getBalanceToShow())) {
                formattedBalance = "";
            } else {
                String balance = CardUtils.formatDecimalString(String.valueOf(card.getBalance()));
                if (!CardUtils.isNullOrEmptyValue(balance))
                formattedBalance = CardUtils.formatNumber(String.valueOf(card.getBalance()), card.getCurrencyCode());
            }
        }
        return formattedBalance;

    }

    /**
     * Keeps the view's existing text when CardUtils.isNullOrEmptyValue reports the value empty, so
     * a missing field does not replace the layout's text.
     */
    public void setTextIfNotEmpty(BaseTextView view, String value) {
        if (view != null && !CardUtils.isNullOrEmptyValue(value)) {
            view.setText(value);
        }
    }

    /**
     * Leaves card null, so loading shows a toast and the empty state instead of sending a request.
     */
    public VirtualCardDetailFragment() {
        super();
    }
}
