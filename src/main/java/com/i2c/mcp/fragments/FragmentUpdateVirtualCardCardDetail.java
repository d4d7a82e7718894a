/*
 * Shows a virtual card's details and one follow-up action button. The data comes either from a
 * Card (Vo mode) or from a CardInfoResponse, and newInstance stores either one on the instance
 * that is later shown. onCreateView inflates the layout and calls setupViews, which binds the
 * views and picks the button's label and actionMode from the response's flags. populateCardVo or
 * populateCardInfo then decrypts and formats the fields into those views. onClick uses actionMode
 * to open user creation, the secure dashboard or login, and the last two clear the virtual card
 * flow state before leaving.
 */
package com.i2c.mcp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.Card;
import app.banking.model.CardInfoResponse;
import app.banking.model.CardProgramInfo2;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.util.StringUtil;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.Arrays;

public class FragmentUpdateVirtualCardCardDetail extends BaseFragmentActivities implements View.OnClickListener{

    private static final String TAG = FragmentUpdateVirtualCardCardDetail.class.getName();
    private BaseTextView currencyText,cvvText,expiryDateText,cashAdvLimitText,creditLimitText,
            cumulativeBalanceText,cardNoText,cardProgramNameText;
    private BaseButton createUserButton;
    /**
     * 0 opens user creation, 1 opens the secure dashboard and 2 goes to login. 3 matches no branch
     * in onClick, so the button does nothing unless setupViews picks a mode.
     */
    private int actionMode = 3;
    private boolean isVoMode =false;
    private Card cardVo;
    private CardInfoResponse cardResponse;

    /**
     * Must run after inflateContentView, since every lookup goes through contentView. In Vo mode
     * the button is hidden and actionMode keeps its initial value; otherwise cardResponse must be
     * non-null. The flags are tested in order, so a showUserCreationScreen of "Y" wins over
     * isSameUserLogin, and when no flag matches the button keeps the layout's text.
     */
    private void setupViews() {
        currencyText = (BaseTextView) contentView.findViewById(R.id.txt_currency);
        cvvText = (BaseTextView) contentView.findViewById(R.id.txt_CVV);
        expiryDateText = (BaseTextView) contentView.findViewById(R.id.txt_card_exp_date);
        cashAdvLimitText = (BaseTextView) contentView.findViewById(R.id.txt_cash_adv_limit);
        creditLimitText = (BaseTextView) contentView.findViewById(R.id.txt_credit_limit);
        cumulativeBalanceText = (BaseTextView) contentView.findViewById(R.id.txt_cumulative_blnc);
        cardNoText = (BaseTextView) contentView.findViewById(R.id.txt_card_no);
        cardProgramNameText = (BaseTextView) contentView.findViewById(R.id.txt_card_prg_name);
        createUserButton = (BaseButton) contentView.findViewById(R.id.btn_create_user);

        createUserButton.setOnClickListener(this);

        if (isVoMode) {
            createUserButton.setVisibility(View.GONE);
        } else {

            if (cardResponse.getShowUserCreationScreen() != null && cardResponse.getShowUserCreationScreen().equals("Y")) {

                createUserButton.setText(getString(R.string.create_user_credentials));
                actionMode = 0;
            } else if (cardResponse.getIsSameUserLogin() != null && cardResponse.getIsSameUserLogin().equals("Y")) {
                // Requires SessionState.userProfile to be non-null.
                createUserButton.setText(CardUtils.getScreenTitle(SessionState.userProfile.getDefaultScreen()));
                actionMode = 1;
            } else if (cardResponse.getIsSameUserLogin() != null && cardResponse.getIsSameUserLogin().equals("N")) {
                createUserButton.setText(getString(R.string.login_title));
                actionMode = 2;
            }
        }



    }

    /**
     * Stores the three values on the instance it is called on, not on the returned fragment, which
     * gets only an empty argument Bundle. The callers shown call it on the fragment they then add
     * and ignore the return value, so the state lives in fields and is not written to the
     * arguments.
     */
    public FragmentUpdateVirtualCardCardDetail newInstance(CardInfoResponse cardResponse, Card cardVo, boolean isVoMode) {

        Bundle args = new Bundle();
        FragmentUpdateVirtualCardCardDetail fragment = new FragmentUpdateVirtualCardCardDetail();
        this.cardResponse = cardResponse;
        this.isVoMode = isVoMode;
        this.cardVo = cardVo;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions();
        actionBar.setTitle(this.getTitle());
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        // Replaces the title set from getTitle two lines above, so card_detail is the title that
        // shows.
        actionBar.setTitle(getString(R.string.card_detail));
        // Closing through the toggle also ends the virtual card flow in SessionState.
        actionBar.setToggleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDashboardActivity().toggle();
                SessionState.isVirtualCardFlow=false;
            }
        });

    }

    /**
     * Returns false only in Vo mode and true otherwise; the base class decides what each value
     * does.
     */
    @Override
    public boolean onBackPressed() {

        if (isVoMode) {
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // actionMode 0 pushes the user-creation screen on top and hands it the same
            // cardResponse, whose email setting that screen reads.
            case R.id.btn_create_user:
                if (actionMode == 0) {
                    FragmentUserCreationVirtualCard redirect = new FragmentUserCreationVirtualCard();
                    redirect.newInstance(cardResponse);
                    getDashboard().addContentFragmentOnTop(redirect);
                } else if (actionMode == 1) {
                    // Both exits out of the flow clear DeviceInfo.CARD_REFERENCE_NO and
                    // isVirtualCardFlow before leaving.
                    DeviceInfo.CARD_REFERENCE_NO = null;
                    SessionState.isVirtualCardFlow=false;
                    Intent dashBoard = new Intent(getActivity().getApplicationContext(), SecureDashBoard.class);
                    startActivity(dashBoard);
                } else if (actionMode == 2) {
                    DeviceInfo.CARD_REFERENCE_NO = null;
                    SessionState.isVirtualCardFlow=false;
                    // Only the login path marks virtualCardFlowFinished.
                    DeviceInfo.virtualCardFlowFinished = true;
                    DialogUtils.navigateToLogin(getContext());
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.update_virtualcard_carddetail);
        // setupViews must run before the populate methods, because they write into the views it
        // binds. Vo mode fills the screen from cardVo and never reads cardResponse. The other mode
        // needs cardResponse non-null, but a missing card info just leaves the layout's defaults.
        setupViews();
        if (isVoMode) {
            if (cardVo != null) {
                populateCardVo(cardVo);
            }
        } else {
            if(cardResponse.getCardInfo()!=null) {
                populateCardInfo(cardResponse.getCardInfo());
            }
        }

        return contentView;
    }

    /**
     * Fills the views from a CardProgramInfo2, decrypting the card number, CVV and expiry with
     * SessionState.cardInfoKey. A view is written only if its source is present, so absent fields
     * keep the layout's text. It also changes cardInfo itself by blanking a null currency code and
     * symbol.
     */
    private void populateCardInfo(CardProgramInfo2 cardInfo) {

        // Blanking a null code matters for the amount lines below, which start with the code and a
        // space. With a null code a limit would be shown starting with "null "; after blanking it
        // starts with a single space.
        if (StringUtil.isNullOrEmptyString(cardInfo.getCurrencyCode())) {
            cardInfo.setCurrencyCode("");
        }
        if (StringUtil.isNullOrEmptyString(cardInfo.getCurrencySymbol())) {
            cardInfo.setCurrencySymbol("");
        }
        if (!StringUtil.isNullOrEmptyString(cardInfo.getEncCardNo())) {
            String defaultCardNo = CardUtils.decrypt(cardInfo.getEncCardNo(), SessionState.cardInfoKey);
            try {
                // Groups a 16-digit value as 4-4-4-4, so "1234567812345678" becomes "1234 5678
                // 1234 5678"; any characters past index 12 stay in the last group. A value shorter
                // than 12 characters makes substring throw, and the catch leaves the decrypted
                // string unspaced.
                defaultCardNo = defaultCardNo.substring(0, 4) + " " + defaultCardNo.substring(4, 8) + " " + defaultCardNo.substring(8, 12) + " " + defaultCardNo.substring(12);
            } catch (Exception ex) {
                Arrays.toString(ex.getStackTrace());
            }
            cardNoText.setText(defaultCardNo);
        }

        if (!StringUtil.isNullOrEmptyString(cardInfo.getEncCvv())) {
            String encCvv = CardUtils.decrypt(cardInfo.getEncCvv(), SessionState.cardInfoKey);
            cvvText.setText(encCvv);
        }

        // Unlike the other fields, expiry is checked only for null, so an empty string still goes
        // through decrypt and formatExpiryDate.
        if (cardInfo.getEncExpiryDate() != null) {
            String encExpiryDateStr = cardInfo.getEncExpiryDate();
            String decEncExpiryDateStr = CardUtils.decrypt(encExpiryDateStr, SessionState.cardInfoKey);
            String expDate = CardUtils.formatExpiryDate(decEncExpiryDateStr, getContext());
            expiryDateText.setText(expDate);
        }
        // currencyText is written only for a non-empty code, so the blank set above leaves the
        // layout's text in place.
        if (!StringUtil.isNullOrEmptyString(cardInfo.getCurrencyCode())) {
            currencyText.setText(cardInfo.getCurrencyCode());
        }

        if (cardInfo.getCreditCardStatementVo() != null && cardInfo.getCreditCardStatementVo().getCashAdvanceLimit() != null) {
            // The cash advance limit is turned into a string by concatenation before formatting,
            // while the credit limit below is passed to formatAmount as returned.
            this.cashAdvLimitText.setText(cardInfo.getCurrencyCode() + " " + CardUtils.formatAmount(cardInfo.getCreditCardStatementVo().getCashAdvanceLimit() + "", cardInfo.getCurrencyCode()));
        }

        if (cardInfo.getCreditCardStatementVo() != null && cardInfo.getCreditCardStatementVo().getCreditLimit() != null) {
            creditLimitText.setText(cardInfo.getCurrencyCode() + " " + CardUtils.formatAmount(cardInfo.getCreditCardStatementVo().getCreditLimit(), cardInfo.getCurrencyCode()));
        }

        if (!StringUtil.isNullOrEmptyString(cardInfo.getCardProgrameName())) {
            cardProgramNameText.setText(cardInfo.getCardProgrameName());
        }
        if (!StringUtil.isNullOrEmptyString(cardInfo.getAccumulativeBalance())) {
            cumulativeBalanceText.setText(cardInfo.getCurrencyCode() + " " + CardUtils.formatAmount(cardInfo.getAccumulativeBalance(), cardInfo.getCurrencyCode()));
        }
    }

    /**
     * Takes the same steps as populateCardInfo, field for field, but reads a Card and decrypts
     * with SessionState.cardKey instead of cardInfoKey; the CVV getter here is getEncCVV.
     */
    private void populateCardVo(Card cardVo) {
        if (StringUtil.isNullOrEmptyString(cardVo.getCurrencyCode())) {
            cardVo.setCurrencyCode("");
        }
        if (StringUtil.isNullOrEmptyString(cardVo.getCurrencySymbol())) {
            cardVo.setCurrencySymbol("");
        }
        if (!StringUtil.isNullOrEmptyString(cardVo.getEncCardNo())) {
            String defaultCardNo = CardUtils.decrypt(cardVo.getEncCardNo(), SessionState.cardKey);
            try {
                // Same 4-4-4-4 grouping; a short value is shown as the unspaced decrypted string.
                defaultCardNo = defaultCardNo.substring(0, 4) + " " + defaultCardNo.substring(4, 8) + " " + defaultCardNo.substring(8, 12) + " " + defaultCardNo.substring(12);
            } catch (Exception ex) {
                Arrays.toString(ex.getStackTrace());
            }
            cardNoText.setText(defaultCardNo);
        }

        if (!StringUtil.isNullOrEmptyString(cardVo.getEncCVV())) {
            String encCvv = CardUtils.decrypt(cardVo.getEncCVV(), SessionState.cardKey);
            cvvText.setText(encCvv);
        }

        if (cardVo.getEncExpiryDate() != null) {
            String encExpiryDateStr = cardVo.getEncExpiryDate();
            String decEncExpiryDateStr = CardUtils.decrypt(encExpiryDateStr, SessionState.cardKey);
            String expDate= CardUtils.formatExpiryDate(decEncExpiryDateStr,getContext());
            expiryDateText.setText(expDate);
        }
        if (!StringUtil.isNullOrEmptyString(cardVo.getCurrencyCode())) {
            currencyText.setText(cardVo.getCurrencyCode());
        }

        if (cardVo.getCreditCardStatementVo() != null && cardVo.getCreditCardStatementVo().getCashAdvanceLimit() != null) {
            this.cashAdvLimitText.setText(cardVo.getCurrencyCode() + " " + CardUtils.formatAmount(cardVo.getCreditCardStatementVo().getCashAdvanceLimit() + "", cardVo.getCurrencyCode()));
        }

        if (cardVo.getCreditCardStatementVo() != null && cardVo.getCreditCardStatementVo().getCreditLimit() != null) {
            this.creditLimitText.setText(cardVo.getCurrencyCode() + " " + CardUtils.formatAmount(cardVo.getCreditCardStatementVo().getCreditLimit(), cardVo.getCurrencyCode()));
        }

        if (!StringUtil.isNullOrEmptyString(cardVo.getCardProgrameName())) {
            this.cardProgramNameText.setText(cardVo.getCardProgrameName());
        }

        if (!StringUtil.isNullOrEmptyString(cardVo.getAccumulativeBalance())) {
            this.cumulativeBalanceText.setText(cardVo.getCurrencyCode() + " " + CardUtils.formatAmount(cardVo.getAccumulativeBalance(), cardVo.getCurrencyCode()));
        }
    }

}
