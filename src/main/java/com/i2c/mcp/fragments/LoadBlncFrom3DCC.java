/*
 * Runs a three-page flow that loads money onto one of the user's cards from an external credit
 * card, using a ViewFlipper to move between an entry page, a verify page and a result page.
 * Picking a card in the card selector fetches that card's load limits into shared fields (min,
 * max, amount multiple and the add-fee flag). Next validates the input against those limits, then
 * asks the server for the fee, and the reply fills the verify page. Confirm or Verify sends the
 * card details and amount, and the server's HTML reply is shown in a WebView on the last page.
 * setupViews must run before any of this, because every handler reads widgets that it looks up.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.Calendar;

import app.model.Card;
import app.card.model.CardLoadRequest;
import app.card.model.ConvenienceLoadRequest;
import app.banking.model.EnrollmentResponse;
import app.banking.model.LoadFeeInfo;
import app.banking.model.PayloadResponse;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardUrlRequestTask;
import com.i2c.mcp.task.FetchLoadFeeTask;
import com.i2c.mcp.task.LoadBalanceFrom3DCCTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.CardExpiryDateEditText;
import com.i2c.mobile.base.widget.CreditCardEditText;
import com.i2c.mobile.base.widget.SecurityCodeEditText;

/**
 * Hosts the pages in contentView and drives the action bar buttons. Button clicks arrive through
 * onClick, and the back key arrives through onBackPressed.
 */
public class LoadBlncFrom3DCC extends BaseFragmentActivities {

  /**
   * Holds the entry, verify and success pages in that order. showNextPage and showPreviousPage
   * step through them, and onBackPressed finds the current step by comparing page ids.
   */
  private ViewFlipper pager;
  private View firstPageView;
  private View verifyPageView;
  private View successPageView;
  private CardSelectorView cardSelector;
  private Card selectedCard;
  private TextView pendingPaymentText,availableAmountText;

  private TextView cardNumberText,expirationDateText,nameOnCardText,billingAddressText;
  private TextView toCardText,amountText, transferFeeText,debitAmountText,feeFromAccountText;

  /**
   * showConfirmation recomputes these on each visit to the verify page, so they only mirror the
   * last confirmation shown.
   */
  private double amount, loadFee, totalAmount;
  private CreditCardEditText cardNumberEdt;
  private CardExpiryDateEditText expiryDateEdt;
  private SecurityCodeEditText securityCodeEdt;
  private AmountEditText amountEdt;  
  /**
   * validateAmount divides by this. The start value 1 rejects fractions, so 250.5 % 1 = 0.5 fails.
   * A unit of 50 from applyLoadParams rejects 275 and accepts 300.
   */
  private Integer amountMultiple = 1;

  private WebView webView;
  /**
   * submitLoad fills year and month from the expiry picker just before sending.
   */
  private String year;

  private String month;
  private ImageButton securityInfoButton;
  /**
   * Set by applyLoadParams from the server's flag. It decides whether the debit total shown on the
   * verify page includes the fee.
   */
  private boolean addFeeToAmount;  
  /**
   * The one-letter brand code picked in updateCardImage from the first digit typed.
   */
  private String cardType;
  /**
   * Limits used by validateAmount until applyLoadParams replaces them with the selected card's
   * values.
   */
  private double minAmount=200, maxAmount=0, pendingAccumulation=0;
  private Integer loadAmountUnit=1;

  /**
   * Validates every field first, and a failure stops here with the field's error shown. After
   * that, only the amount and the card reference go to the fee request. A non-null reply, cast to
   * LoadFeeInfo, moves the user to the verify page, and a null reply leaves them on the entry
   * page.
   */
  private void confirmLoadBalance() {
    if (!validateAllFields()) {
      return;
    }
    ConvenienceLoadRequest request = new ConvenienceLoadRequest();
    request.setAmount(amountEdt.getText().toString());
    request.setReferenceNo(selectedCard.getReferenceNo());
    request.setAction("confirmLoadBalanceFrom3DCC.action");

    new FetchLoadFeeTask(activity, contentView,
      R.string.processing, getTitle()) {
      @Override
      public void handleResponse(McpResponse mcpResponse) {
        if(mcpResponse!=null) {
          LoadFeeInfo loadFeeInfo = (LoadFeeInfo) mcpResponse;
          showConfirmation(loadFeeInfo);
        }
      }

      @Override
      public void handleMessage(String e) {
      }
    }.execute(new McpRequest[]{request});
  }

  
  /**
   * Runs on each change of selected card. The card's reference number is sent, and the reply is
   * handed to applyLoadParams to reset limits, pending amount and the fee flag.
   */
  private void fetchLoadBalanceParams(){

    ConvenienceLoadRequest request = new ConvenienceLoadRequest();
    request.setReferenceNo(selectedCard.getReferenceNo());
    request.setAction("fetchLoadBalanceParams.action");
    new CardUrlRequestTask(activity, contentView, R.string.processing, getTitle()) {
     
      @Override
      public void handleResponse(McpResponse mcpResponse) {
        if(mcpResponse!=null) {
          applyLoadParams((PayloadResponse)mcpResponse);
        }
      }

      @Override
      public void handleMessage(String error) {
      }
    }.execute(new McpRequest[]{request});
  }


  /**
   * Inflates the three pages with no parent and then adds them to the flipper, so they become part
   * of contentView. setupViews calls this first, so that its findViewById lookups can reach
   * widgets on the pages. The explicit ids let onBackPressed tell the pages apart.
   */
  private void inflateViews(){
    pager = (ViewFlipper)contentView. findViewById(R.id.load_from_credit_container);
    firstPageView = LayoutInflater.from(activity).inflate(R.layout.load_from_credit_1st, null);
    firstPageView.setId(R.id.load_from_credit);
    verifyPageView  = LayoutInflater.from(activity).inflate(R.layout.load_from_credit_2nd, null);
    verifyPageView.setId(R.id.load_from_credit_verify);

    successPageView  = LayoutInflater.from(activity).inflate(R.layout.load_from_credit_3rd, null);
    successPageView.setId(R.id.load_from_credit_success);

    pager.addView(firstPageView);
    pager.addView(verifyPageView);
    pager.addView(successPageView);

  }

    /**
     * Builds the load request from the raw field text and the selected card reference. The result
     * page opens only when the reply and its payload are both non-null.
     */
    private void submitLoad() {

    CardLoadRequest loadRequest = new CardLoadRequest();
    // Calendar.MONTH is zero-based, so March gives 2 + 1 = "3". The month is not zero-padded.
    month = (expiryDateEdt.getSelectedCalendarInstance().get(Calendar.MONTH) + 1) + "";
    year = expiryDateEdt.getSelectedCalendarInstance().get(Calendar.YEAR) + "";
    // Keeps the last two digits of the four-digit year, so "2027" becomes "27".
    year = year.substring(2, 4);
    loadRequest.setCardReferenceNo(selectedCard.getReferenceNo());
      loadRequest.setCardNumber(cardNumberEdt.getText().toString());
    loadRequest.setExpiryMonth(month);
    loadRequest.setExpiryYear(year);
    loadRequest.setSecurityCode(securityCodeEdt.getText().toString());
    loadRequest.setAmount(amountEdt.getText().toString());
    // The WebView's user agent goes along with the request, and the same WebView later renders the
    // reply.
    loadRequest.setUserAgent(webView.getSettings().getUserAgentString());
    new LoadBalanceFrom3DCCTask(activity, contentView, R.string.processing, getTitle()) {
      @Override
      public void handleResponse(McpResponse mcpResponse) {
        EnrollmentResponse enrollmentResponse  = (EnrollmentResponse) mcpResponse;
        if(enrollmentResponse!=null && enrollmentResponse.getResponsePayload()!=null) {
          showResponsePage(enrollmentResponse);
        }
      }

      @Override
      public void handleMessage(String e) {
      }
    }.execute(new McpRequest[]{loadRequest});
  }


  /**
   * Refreshes the brand image on every keystroke. Nothing is attached if the card number field was
   * not found.
   */
  private void setupCardNumberWatcher(){
    if(null != cardNumberEdt){
      final ImageView cardImageView = (ImageView)contentView. findViewById(R.id.imgCreditCard);
      TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence c, int start, int before, int count) {
          updateCardImage(cardImageView, c);
        }

        @Override
        public void afterTextChanged(Editable s) {}
      };
      cardNumberEdt.addTextChangedListener(textWatcher);
    }
  }

  /**
   * Hides the keyboard before sliding, so it does not cover the next page. The new page enters
   * from the right.
   */
  private void showNextPage(){
    hideKeyborad();
    pager.setInAnimation(activity, R.anim.in_from_right);
    pager.setOutAnimation(activity, R.anim.out_to_left);
    pager.showNext();

  }

  /**
   * Uses the mirror-image animations, so the page in view slides back out to the right.
   */
  private void showPreviousPage(){

    pager.setInAnimation(activity, R.anim.in_from_left);
    pager.setOutAnimation(activity, R.anim.out_to_right);
    pager.showPrevious();
  }



  /**
   * Wires the widgets, keyboard actions and card selector. The amount field starts in the
   * session's gateway currency until a card is chosen.
   */
  public void setupViews() {
    inflateViews();

    expiryDateEdt = (CardExpiryDateEditText)contentView. findViewById(R.id.expiry_date_edt);
    securityCodeEdt = (SecurityCodeEditText)contentView. findViewById(R.id.security_code_edt);
    pendingPaymentText = (TextView)contentView.findViewById(R.id.pendingPaymentAmount);
    availableAmountText = (TextView)contentView.findViewById(R.id.availableAmount);
    amountEdt = (AmountEditText)contentView. findViewById(R.id.load_amount_edit);
    CardUtils.setupAmountInput(amountEdt, SessionState.gatewayCurrencyCode);

    cardNumberEdt = (CreditCardEditText)contentView.findViewById(R.id.cc_no_edt);
    setupCardNumberWatcher();

    // The expiry field validates only on Done. Returning true marks the action as consumed, so the
    // keyboard's default handling is skipped.
    expiryDateEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
          expiryDateEdt.validate();
          return true;
        }
        return false;
      }
    });

    // The card number and amount fields validate on either Next or Done.
    cardNumberEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT
                || actionId ==  EditorInfo.IME_ACTION_DONE) {
          cardNumberEdt.validate();
          return true;
        }
        return false;
      }
    });

    amountEdt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT
                || actionId ==  EditorInfo.IME_ACTION_DONE) {
          amountEdt.validate();
          return true;
        }
        return false;
      }
    });

    securityInfoButton = (ImageButton)contentView. findViewById(R.id.imgSecurityCodeInfoSaved);
    securityInfoButton.setOnClickListener(this);
    cardNumberText = (TextView)contentView. findViewById(R.id.credit_card_number);
    nameOnCardText = (TextView)contentView. findViewById(R.id.name_on_card);
    billingAddressText = (TextView)contentView. findViewById(R.id.billing_adress);
    toCardText = (TextView)contentView. findViewById(R.id.to_card);
    expirationDateText = (TextView)contentView. findViewById(R.id.expiration_date);
    amountText = (TextView)contentView. findViewById(com.i2c.mobile.R.id.amount);
    debitAmountText = (TextView)contentView. findViewById(R.id.debit_amount);
    transferFeeText = (TextView)contentView. findViewById(R.id.transfer_fee);
    feeFromAccountText = (TextView)contentView. findViewById(R.id.txtFeeFromAccount);
    // The WebView is looked up on the success page itself, since its HTML is loaded there after
    // submit. File access is turned off before any content is loaded.
    webView = (WebView) successPageView.findViewById(R.id.lfccWebview);
    webView.getSettings().setAllowFileAccess(false);

    cardSelector = (CardSelectorView)contentView.findViewById(R.id.tocardSelectorView);
    // The selector never picks a card by itself, so onCardSelected runs only on the user's choice.
    cardSelector.setCardSelectorAdapter(new CardPickerBase() {
      @Override
      public boolean isCardAutoSelected() {
        return false;
      }

      @Override
      public int getCardFilter() {
        return 41;
      }

      @Override
      public int getLabelResId() {
        return R.string.lbl_to_card_cc;
      }

      @Override
      public void onCardSelected(Card card) {
        // Compares by reference, so choosing the same card object again skips the reformat and the
        // refetch.
        if(selectedCard == card){
          return;
        }
        selectedCard = card;
        // Switches the amount input to the new card's currency, then reformats any amount already
        // typed into that currency.
        CardUtils.setupAmountInput(amountEdt, selectedCard.getCurrencyCode());
        if(!CardUtils.isNullOrEmptyValue(amountEdt.getText().toString())){
          amountEdt.setText( CardUtils.formatCurrencyAmount(amountEdt.getText().toString()+"", selectedCard.getCurrencyCode()));
        }
        fetchLoadBalanceParams();
      }

      @Override
      public void onCardListEmptyChecked(Boolean isEmpty) {

      }
    });
  }


  /**
   * Shows the Next button and subtitle for the entry page before the views are wired.
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    actionBar.showNextButton().setSubTitle(R.string.sub_title_share);
    setupViews();
  }
  


  /**
   * On the entry or success page, the back key goes to the default handling. On the verify page it
   * returns to the entry page and restores the entry page's action bar: Next and toggle shown,
   * Back and Verify hidden.
   */
  @Override
  public boolean onBackPressed() {
    if(pager.getCurrentView().getId() == firstPageView.getId()
            || pager.getCurrentView().getId() == successPageView.getId() ){
      return super.onBackPressed();
    }
    showPreviousPage();
    actionBar.setSubTitle(R.string.sub_title_share)
            .hideAllActions()
            .showNextButton()
            .showToggleButton()
            .hideBackButton()
            .hideVerifyButton();
    return true;
  }

  /**
   * Routes clicks after the base class has handled them. Confirm and Verify both submit, Back and
   * Cancel both go through onBackPressed, Next starts validation and the fee check, and the info
   * icon opens the security-code help dialog.
   */
  @Override
  public void onClick(View v) {
    super.onClick(v);

    switch(v.getId()){
      case R.id.btnConfirm:
        submitLoad();
        break;
      case R.id.btnBack:
        onBackPressed();
        break;
      case R.id.btnNext:
        confirmLoadBalance();
        break;
      case R.id.btnHome:
        restartToSplash();
        break;
      case R.id.btnVerify:
        submitLoad();
        break;
      case R.id.Cancel:
        onBackPressed();
        break;
      case R.id.imgSecurityCodeInfoSaved:

        LayoutInflater inflater = LayoutInflater.from(activity);
        View aboutDlg = inflater.inflate(R.layout.cvv_info, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(getStringOrDefault(R.string.cc2c_about_security_card));
        builder.setView(aboutDlg);
        builder.setPositiveButton(getStringOrDefault(R.string.alert_buttonText_ok),null);
        builder.create().show();

    }
  }


  /**
   * Inflates the pager layout into contentView. The pages are added later by inflateViews.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {

    inflateContentView(inflater, container, R.layout.load_from_credit_pager);

    return contentView;
  }

  /**
   * Checks run in order minimum, maximum, multiple, and only the first failure is reported. With
   * min 200, max 1000 and multiple 50: 150 fails the minimum, 1200 fails the maximum, 275 fails
   * the multiple, and 300 passes. Text that does not parse is treated as 0.
   */
  private boolean validateAmount() {
    double value=0;
    try{
      value= Double.parseDouble(amountEdt.getText().toString());
    }catch(Exception e){

    }

    if(value<minAmount){
      amountEdt.setError(activity.getResources().getString(R.string.min_amount_error)+" "+minAmount);
      return false;
    }

    if(value>maxAmount){
      amountEdt.setError(activity.getResources().getString(R.string.max_amount_error)+" "+maxAmount);
      return false;
    }


    if(value%amountMultiple !=0){
      amountEdt.setError(activity.getResources().getString(R.string.amount_multiple_error)+" "+amountMultiple);
      return false;
    }

    return true;
  }


  /**
   * The || chain stops at the first failure, so later fields keep their previous error state. The
   * card selection is checked last.
   */
  private boolean validateAllFields(){
    if(!cardNumberEdt.validate()
            || !expiryDateEdt.validate()
            || !securityCodeEdt.validate()
            || !amountEdt.validate()
            || !validateAmount()
            || !cardSelector.validateSelection()){
      return false;
    }

    return true;
  }

  /**
   * Restores the action bar colour when the screen goes away.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    resetActionBarColor();
  }

  
    /**
     * Fills the verify page from the typed fields and the server fee, then advances. Amount and
     * fee that do not parse become 0.
     */
    private void showConfirmation(LoadFeeInfo loadFeeInfo) {

    actionBar.setSubTitle(R.string.title_confirmation)
            .hideAllActions()
            .showBackeButton()
            .showConfirmButton();

    expirationDateText.setText(expiryDateEdt.getText().toString());
    String nameOnCard="Name on Card";
    nameOnCardText.setText(nameOnCard);
    String cardAddress="Billing Address";
    billingAddressText.setText(cardAddress);
    // Shows only the first line of the selector's text as the destination card.
    toCardText.setText(cardSelector.getText().split("\n")[0].trim());

      try{
      amount = Double.parseDouble( amountEdt.getText().toString());
      }catch(Exception e){
        amount=0;
      }

      String formattedAmount  = CardUtils.formatCardBalanceWithValue(selectedCard,amount);
      amountText.setText(formattedAmount);

    // Dashes are stripped before the last four digits are taken, so "4111-1111-1111-1234" is shown
    // as "*1234".
    String cardNumber = cardNumberEdt.getText().toString().replaceAll("-", "").trim();

    String lastFourDigits = cardNumber.substring(cardNumber.length()-4, cardNumber.length());
    cardNumberText.setText("*"+lastFourDigits);



      try{
          loadFee = Double.parseDouble( loadFeeInfo.getLoadFee());
      }catch(Exception e){
          loadFee=0;
      }
      String formattedFee  = CardUtils.formatCardBalanceWithValue(selectedCard,loadFee);
      transferFeeText.setText(formattedFee);

      // With the flag set, an amount of 500 and a fee of 5 give a debit of 505. Without the flag,
      // the debit is 500.
      if(addFeeToAmount){
          totalAmount = amount+loadFee;
      }else{
          totalAmount = amount;
      }

      String formattedTotalAmount  = CardUtils.formatCardBalanceWithValue(selectedCard,totalAmount);
      debitAmountText.setText(formattedTotalAmount);

    feeFromAccountText.setText(getStringOrDefault(R.string.note)
            +formattedFee
            +" "+getStringOrDefault(R.string.c2b_fee_deduction_msg)
            +" *"+lastFourDigits);
      feeFromAccountText.setVisibility(View.GONE);
    showNextPage();
  }

  /**
   * Advances to the success page, then renders the reply's content as UTF-8 HTML in the WebView.
   */
  private void showResponsePage(EnrollmentResponse enrollmentResponse) {
    actionBar.hideSubtitle()
            .hideAllActions()
            .showToggleButton();
    showNextPage();
    String responseContent = enrollmentResponse.getResponsePayload().getResponseContent();
    webView.loadDataWithBaseURL("", responseContent, "text/html", "UTF-8", "");
  }

  /**
   * Each limit overrides the current value only when the server sends a non-empty string.
   */
  private void applyLoadParams(PayloadResponse response){
    // pendingAccumulation is read after the max limit string parses. If either parse throws, the
    // previous pending value stays.
    try{
        Double.parseDouble(response.getResponsePayload().getAvailableMaxLimit());
        pendingAccumulation=Double.parseDouble(response.getResponsePayload().getPendingAccumulation());
    }catch(Exception e){

    }
      //apply loadAmountMultiple
      if(!CardUtils.isNullOrEmptyValue(response.getResponsePayload().getLoadAmountUnit())){

            // A load unit that does not parse falls back to 1, and that value also becomes the
            // amount multiple.
            try {
                loadAmountUnit=Integer.parseInt(response.getResponsePayload().getLoadAmountUnit());
            }catch(Exception e)
            {
                loadAmountUnit=1;
            }
          amountMultiple=loadAmountUnit;
      }
      //apply minLimit
      if(!CardUtils.isNullOrEmptyValue(response.getResponsePayload().getAvailableMinLimit())){

          // A minimum that does not parse leaves the previous minimum in place. A maximum that
          // does not parse is set to 0.
          try {
              minAmount=Double.parseDouble(response.getResponsePayload().getAvailableMinLimit());

          }catch(Exception e)
          {

          }
      }
      //apply maxLimit
      if(!CardUtils.isNullOrEmptyValue(response.getResponsePayload().getAvailableMaxLimit())){

          try {
              maxAmount=Double.parseDouble(response.getResponsePayload().getAvailableMaxLimit());
          }catch(Exception e)
          {
              maxAmount=0;
          }
      }

      // Both amounts are formatted with the selected card's currency symbol and code.
      String pendingAmount=CardUtils.formatAmountWithCurrencyCode(selectedCard.getCurrencySymbol(), pendingAccumulation,selectedCard.getCurrencyCode());
      pendingPaymentText.setText(pendingAmount);
    String avlAmount=CardUtils.formatAmountWithCurrencyCode(selectedCard.getCurrencySymbol(), maxAmount,selectedCard.getCurrencyCode());
    availableAmountText.setText(avlAmount);


     // Only "Y", in any case, turns the flag on. Any other value, including a missing one, turns
     // it off.
     if("Y".equalsIgnoreCase(response.getResponsePayload().getAddFeeToAmount())) {
            addFeeToAmount = true;
    }
      else{
            addFeeToAmount = false;
    }
  }

  /**
   * Maps the first digit to a brand image and code: 5 gives M, 4 gives V, 6 gives S, 3 gives A.
   * Any other first digit leaves image at 0, so the invalid-card image is shown and cardType keeps
   * its previous value.
   */
  private String updateCardImage(ImageView cardImageView, CharSequence cardNumber) {
    if (cardImageView != null && !CardUtils.isNullOrEmptyValue(cardNumber.toString())) {
      int image = 0;
      switch (cardNumber.charAt(0)) {
        case '5':
          image = R.drawable.master;
          getStringOrDefault(R.string.card_types_mastercard);
          cardType = "M";
          break;
        case '4':
          image = com.i2c.mobile.R.drawable.visa;
          getStringOrDefault(R.string.card_types_visa);
          cardType = "V";
          break;
        case '6':
          image = com.i2c.mobile.R.drawable.discover;
          getStringOrDefault(R.string.card_types_discover);
          cardType = "S";
          break;
        case '3':
          image = com.i2c.mobile.R.drawable.amex;
          getStringOrDefault(R.string.card_types_amex);
          cardType = "A";
          break;

      }
      if(image>0){
        cardImageView.setImageResource(image);
      }else {
        cardImageView.setImageResource(R.drawable.invalid);
      }
      return cardType;
    } else {
      // Clearing the card number field also clears the brand image.
      cardImageView.setImageDrawable(null);
    }
    return "";
  }
}
