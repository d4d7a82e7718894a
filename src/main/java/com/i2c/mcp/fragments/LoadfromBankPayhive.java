/*
 * Runs a card load through a hosted payment page shown in a web view. Setup fetches a detail flag
 * that decides whether a stored-cards link is shown. It then fetches page content for the current
 * stored-card mode and shows it on the first of three flipper pages: the web page, the amount form
 * and the success page. A success code from that page builds the card selector and moves to the
 * form. Submitting posts the amount and either shows the success page directly or, when the
 * response asks for 3DS, hands off to PayhiveWebViewTask for a second web page.
 */
package com.i2c.mcp.fragments;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.model.Card;
import app.mobile.sdk.model.request.FetchPayhiveRequest;
import app.mobile.sdk.model.request.LoadPayhiveRequest;
import app.banking.model.AccountPayloadResponse;
import app.mobile.sdk.model.response.FetchPayhiveResponse;
import app.banking.model.SingleItemResponse;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.model.BankLoadCallback;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchPayhiveUiTask;
import com.i2c.mcp.task.PayhiveDetailTask;
import com.i2c.mcp.task.SubmitPayhiveTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.BaseButton;

import androidx.core.content.ContextCompat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class LoadfromBankPayhive extends BaseFragmentActivities {
    ViewFlipper viewFlipper;
    BaseButton homeButton;
    /**
     * These tags are stored on the stored-cards link, and each is also the mode string passed to
     * loadPayhiveWebView, so a tag names the mode that the link's next tap will request.
     */
    String useStoredTag = "S";
    String deleteStoredTag = "D";
    private Card selectedCard;
    private Card preselectedCard;
    /**
     * When true, setupCardSelector selects preselectedCard after installing the adapter.
     */
    private Boolean preselectedCardFlag = false;
    private View firstPageView;
    private TextView toCardText;
    private TextView dateText;
    private TextView orderNoText;
    private TextView amountText;
    AmountEditText amountEdit;
    private CardSelectorView cardSelector;
    private SubmitPayhiveTask submitTask;
    /**
     * Static, so it is shared by all instances. loadWithoutStoredCards and onDestroy reset it to "" so a
     * new screen starts in the default mode.
     */
    static private String storedCardMode = "";
    /**
     * This is a static, nullable Boolean. It is set from the detail response and reset to false on
     * a fresh load and in onDestroy. onBackPressed unboxes it to decide whether the link stays
     * visible.
     */
    public static Boolean showStoredCards;
    View webViewPage;
    /**
     * Set by the submit response. Only when it is true does back from the web page return to the
     * amount form instead of leaving the screen.
     */
    private Boolean threeDSEnabled = false;
    AccountPayloadResponse loadResponse;
    View successView;

    public LoadfromBankPayhive(Card preselectedCard, Boolean flag, String selectedFlagText){
        this.preselectedCardFlag = flag;
        this.preselectedCard = preselectedCard;
    }
    public LoadfromBankPayhive(){

    }

    /**
     * Pages are added in a fixed order, so child 0 is the web page, child 1 the amount form and
     * child 2 the success page. onBackPressed and PayhiveWebViewTask rely on these indexes.
     */
    private void initFlipperPages() {
        viewFlipper = (ViewFlipper) contentView.findViewById(R.id.load_from_bank_container);
        webViewPage = LayoutInflater.from(activity).inflate(R.layout.payhive_webview, null);
        webViewPage.setId(R.id.payhive_webview);
        firstPageView = LayoutInflater.from(activity).inflate(R.layout.load_from_payhive_1st, null);
        firstPageView.setId(R.id.load_from_payhive);
        successView = LayoutInflater.from(activity).inflate(R.layout.load_from_payhive_success, null);
        successView.setId(R.id.load_from_bank_success);
        viewFlipper.addView(webViewPage);
        viewFlipper.addView(firstPageView);
        viewFlipper.addView(successView);
    }

    /**
     * Sends the amount for the selected card. onClick checks isInputValid first. An empty amount
     * returns after the reference number is set but before any task is created.
     */
    private void submitLoadRequest() {
        final LoadPayhiveRequest request = new LoadPayhiveRequest();
        request.setCardReferenceNo(selectedCard.getReferenceNo());
        if (CardUtils.isNullOrEmptyValue(amountEdit.getText().toString())) {
            return;
        }
        // Parsing and printing again normalises the text: "12" becomes "12.0" and "012.50" becomes
        // "12.5".
        request.setAmount(Double.toString(Double.parseDouble(amountEdit.getText().toString())));

        submitTask = new SubmitPayhiveTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                AccountPayloadResponse accountResponse = (AccountPayloadResponse) response;

                // A null response or payload leaves the form as it is.
                if (accountResponse != null && accountResponse.getResponsePayload() != null) {

                    loadResponse = accountResponse;
                    if (accountResponse.getResponsePayload() != null) {
                        // With 3DS, the settle step runs in a second web page, so the stored-cards
                        // link is hidden and only back is offered. Without 3DS, the flipper moves
                        // from the form (1) to the success page (2).
                        if(accountResponse.getResponsePayload().getThreeDSEnabled()){
                            threeDSEnabled = true;
                            startWebViewTask(accountResponse);
                            TextView showStoredView=(TextView) contentView.findViewById(R.id.txtStoredCards);
                            showStoredView.setVisibility(View.GONE);
                            actionBar.hideAllActions().showBackeButton();
                        }else {
                            threeDSEnabled = false;
                            showNextPage();
                            showSuccessScreen(accountResponse,null);
                        }

                    }
                }

            }

            @Override
            public void handleMessage(String message) {

            }
        };
        submitTask.execute(request);
    }

    /**
     * showNext moves one child forward, so called from the form (index 1) it shows the success
     * page (index 2).
     */
    private void showNextPage() {
        hideKeyborad();
        viewFlipper.setInAnimation(activity,R.anim.in_from_right);
        viewFlipper.setOutAnimation(activity,R.anim.out_to_left);
        viewFlipper.showNext();
    }

    private boolean isInputValid() {
        return cardSelector.validateSelection() && amountEdit.validate();
    }

    /**
     * On any detail response, the web page is first reloaded in the current storedCardMode. The
     * link is then shown, with the use-stored text and tag, only when the payload's
     * showStoredCards flag is true. On a message, the page loads with an empty mode and the link
     * is left unchanged.
     */
    public void loadPayhiveDetails(){
        TextView redirectedView = (TextView)contentView.findViewById(R.id.txtStoredCards);
        PayhiveDetailTask loadPayhiveDetailTask = new PayhiveDetailTask(activity,contentView,R.string.processing,getTitle()){
            @Override
            public void handleResponse(McpResponse response) {
                loadPayhiveWebView(storedCardMode);
                SingleItemResponse detailResponse=(SingleItemResponse)response;
                if(detailResponse != null && detailResponse.getResponsePayload() != null) {
                    detailResponse.getResponsePayload().setShowStoredCards(detailResponse.getResponsePayload().showStoredCards);
                    showStoredCards=detailResponse.getResponsePayload().isShowStoredCards();
                    if (detailResponse.getResponsePayload().isShowStoredCards()) {
                        redirectedView.setVisibility(View.VISIBLE);
                        redirectedView.setText(getResources().getString(R.string.use_stored_cards));
                        redirectedView.setTag(useStoredTag);
                    } else {
                        redirectedView.setVisibility(View.GONE);
                    }
                }else{
                    redirectedView.setVisibility(View.GONE);
                }
            }

            @Override
            public void handleMessage(String message) {
                loadPayhiveWebView("");
            }
        };
        loadPayhiveDetailTask.execute();
    }

    /**
     * Clears the static mode and flag so the page loads in the default mode before the detail
     * fetch decides about the link.
     */
    public void loadWithoutStoredCards() {
        storedCardMode="";
        showStoredCards = false;
        loadPayhiveDetails();
    }
    /**
     * initFlipperPages must run before loadWithoutStoredCards, because the fetch it starts shows its
     * result in the flipper's web view page.
     */
    public void setupViews() {
        actionBar.hideAllActions().showToggleButton();
        initFlipperPages();
        loadWithoutStoredCards();
        TextView loadStoredCards=(TextView) contentView.findViewById(R.id.txtStoredCards);
        // The underline makes the text read as a link. The first tap swaps in
        // StoredCardsToggleListener.
        loadStoredCards.setPaintFlags(loadStoredCards.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        loadStoredCards.setOnClickListener(new StoredCardsLinkListener(this,loadStoredCards));

    }

    /**
     * Called only after the web page returns a success code, so the amount field and selector are
     * looked up once the form page is in use. Each call installs a new adapter.
     */
    public void setupCardSelector() {
        amountEdit = (AmountEditText) contentView.findViewById(R.id.load_amount_edit);

        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {
                // Cards are compared by reference, so reselecting the same object leaves the typed
                // amount untouched.
                if (selectedCard == card) {
                    // No change to the selected item.
                    return;
                }
                selectedCard = card;

                // The amount input is set up for the new card's currency, and any amount already
                // typed is reformatted in that currency.
                CardUtils.setupAmountInput(amountEdit, selectedCard.getCurrencyCode());
                if (!CardUtils.isNullOrEmptyValue(amountEdit.getText().toString()))
                    amountEdit.setText(CardUtils.formatCurrencyAmount("" + amountEdit
                            .getText().toString(), selectedCard.getCurrencyCode()));
            }

            @Override
            public boolean isCardAutoSelected() {
                return true;

            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

            @Override
            public int getDefaultIndex() {
                // The resource is read only while the fragment is attached; otherwise index 0 is
                // used.
                if (isAdded()) {
                    return activity.getResources().getInteger(R.integer.load_from_bank_card_format);
                }
                return 0;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return true;
            }

            @Override
            public int getCardFilter() {
                return 9;

            }

            @Override
            public int getLabelResId() {
                return R.string.transfers_b2c_card_from_new_bank;
            }
        });

        if(preselectedCardFlag){
            cardSelector.setSelectedCard(preselectedCard);
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (actionBar != null) {
            // The title comes from the menu name registered for the "m_Payhive" task id.
            actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_Payhive"));
        }
        setupViews();

    }

    @Override
    public boolean onBackPressed() {
        // Index 2 is the success page, where back leaves the screen.
        if (viewFlipper.getDisplayedChild() == 2) {
            return super.onBackPressed();
        } else if(viewFlipper.getDisplayedChild() != 0){
            resetActionBarColor();
            TextView redirectedView = (TextView)contentView.findViewById(R.id.txtStoredCards);
            loadPayhiveWebView(storedCardMode);
            if(showStoredCards){
                redirectedView.setVisibility(View.VISIBLE);
                switch (storedCardMode){
                    case "D":
                        redirectedView.setTag(useStoredTag);
                        redirectedView.setText(getResources().getString(R.string.use_stored_cards));
                        break;
                    case "S":
                      redirectedView.setText(getResources().getString(R.string.delete_stored_records));
                      redirectedView.setTag(deleteStoredTag);
                      loadPayhiveWebView(useStoredTag);
                     break;
                    default:
                        redirectedView.setText(getResources().getString(R.string.use_stored_cards));
                        redirectedView.setTag(useStoredTag);
                        loadPayhiveWebView("");
                        break;
                }
            }else{
                redirectedView.setVisibility(View.GONE);
            }
            viewFlipper.setDisplayedChild(0);
            actionBar.hideAllActions().showToggleButton();
            return true;
        } else{
            // On the web page, back returns to the amount form only in a 3DS flow, and the web
            // view is hidden. Otherwise back leaves the screen.
            if(threeDSEnabled && viewFlipper.getDisplayedChild() == 0){
                viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(firstPageView));
                actionBar.hideAllActions().showBackeButton().showSubmitButton();
                viewFlipper.getChildAt(0).findViewById(R.id.payhiveWebView).setVisibility(View.GONE);
                return true;
            }else {
                return super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Submit checks the card selection and the amount first. An invalid form simply stays open
        // with the keyboard hidden.
        switch (v.getId()) {

            case R.id.btnSubmit:
                hideKeyborad();
                if (isInputValid()) {
                    submitLoadRequest();
                } else {
                    return;
                }
                break;

            case R.id.btnBack:
                onBackPressed();
                break;

            // Both home buttons clear the content fragment.
            case R.id.btnHome:
                clearContentFragment();
                break;

            case R.id.btn_back_home:
                clearContentFragment();
                break;

            case R.id.Cancel:
                onBackPressed();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.load_from_bank_pager);

        return contentView;
    }
    @Override
    public void onDestroy() {
        // Resets the statics so the next instance starts in the default mode without the link.
        super.onDestroy();
        showStoredCards = false;
        storedCardMode ="";
        resetActionBarColor();
    }
    /**
     * Records mode as the static storedCardMode before fetching, so back navigation and later
     * detail responses reuse it. On a response, the web page is shown and given the returned HTML.
     */
    public void loadPayhiveWebView(String mode){
        final FetchPayhiveRequest request = new FetchPayhiveRequest();
        request.setStoredMode(mode);
        storedCardMode=mode;
        FetchPayhiveUiTask fetchPayhiveUiTask = new FetchPayhiveUiTask(activity,contentView,R.string.processing,getTitle()){
            @Override
            public void handleResponse(McpResponse response) {
                FetchPayhiveResponse loadResponse=(FetchPayhiveResponse)response;
                if(loadResponse != null && loadResponse.getResponse()!= null) {
                    viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(webViewPage));
                    WebViewContentView webView = ((WebViewContentView) contentView.findViewById(R.id.payhiveWebView));
                    webView.setVisibility(View.VISIBLE);
                    webView.loadData("https://portal.payments.example/mobile/", loadResponse.getResponse());

                    webView.disableOverviewMode();
                    webView.setCallBack(new BankLoadCallback() {
                        @Override
                        public void onError() {

                        }

                        @Override
                        public void onResult(Map<String, String> result, boolean received3ds) {

                            // A null or empty result is ignored. A responseCode of "00" or "=00",
                            // in any case, builds the selector and shows the form with back and
                            // submit. Any other code shows responseDescription in an alert.
                            if (result != null && result.size() > 0) {
                                if (result.containsKey("responseCode")
                                        && ("=00".equalsIgnoreCase(result.get("responseCode")) || "00"
                                        .equalsIgnoreCase(result.get("responseCode")))) {

                                    setupCardSelector();
                                    viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(firstPageView));
                                    actionBar.hideAllActions().showBackeButton().showSubmitButton();

                                } else {
                                    DialogManager.getAlertDialog(
                                            activity,
                                            getTitle(),
                                            result.get("responseDescription"),getString(R.string.btn_ok))
                                            .show();
                                }
                            }
                        }
                    });
                }
            }

            @Override
            public void handleMessage(String message) {

            }
        };
        fetchPayhiveUiTask.execute(request);

    }

/**
 * Fills the success page, which showNextPage or PayhiveWebViewCallback has already displayed, from
 * the submit response and the current inputs. The order number is set only when present. The date
 * is the current time in the format from R.string.data_format.
 */
void showSuccessScreen(AccountPayloadResponse response, Map<String,String> responseMap){
    actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.succes_screen_background));
    actionBar.hideAllActions().showToggleButton();
    actionBar.setTitle(R.string.title_confirmation);
    amountText = (TextView) contentView.findViewById(R.id.txt_amount_success);
    dateText = (TextView) contentView.findViewById(R.id.txt_date_success);
    orderNoText = (TextView) contentView.findViewById(R.id.txt_order_no);
    toCardText = (TextView) contentView.findViewById(R.id.txt_to_card);
    if(response.getResponsePayload()!=null) {
        if(response.getResponsePayload().getPaymentSrNo()!=null){
            orderNoText.setText(response.getResponsePayload().getPaymentSrNo());
        }
    }
    if(selectedCard!= null){
        // The amount is read again from the field, so the field must still hold a number. The
        // card's currency formatting is applied.
        double amount = Double.valueOf(amountEdit.getText().toString());
        amountText.setText(CardUtils.formatCardAmount(selectedCard, amount));
    }
    Date date = new Date();
    SimpleDateFormat sdf = new SimpleDateFormat(getStringOrDefault(R.string.data_format));
    String loadDate = sdf.format(date);
    dateText.setText(loadDate);
    // Shows the nickname followed by the number, with the number left blank when it is null.
    toCardText.setText(selectedCard.getNick()+" "+(selectedCard.getNumber() == null ? "" : selectedCard.getNumber()));
    homeButton = (BaseButton) contentView.findViewById(R.id.btn_back_home);
    homeButton.setOnClickListener(this);
}
    /**
     * Hands the submit response to the settle task so the success screen can use it after the
     * second web page.
     */
    private void startWebViewTask(AccountPayloadResponse loadRespone){
        PayhiveWebViewTask payhiveWebviewTask = new PayhiveWebViewTask(this,activity,contentView,R.string.processing,getTitle(),loadRespone);
        payhiveWebviewTask.execute();

    }


}
