/*
 * Links another card to the user by its card number across two flipper pages. On the first page,
 * the Link button validates the number and fetches the verification fields and access-code options
 * for that card. The second page builds those fields as a dynamic form, with optional SMS and
 * email access-code buttons. Submit collects the form values and posts them to the link action.
 * The success dialog then triggers reloadCards, which refreshes the stored card list and restarts
 * the dashboard, opens a redirect screen or clears the content.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import app.model.Card;
import app.model.CardChannel;
import app.model.ProcessingGroup2;
import app.card.model.CardActionRequest;
import app.card.model.CardLimits;
import app.banking.model.AccountsOverview;
import app.banking.model.PaymentInfoResponse;
import app.banking.model.SingleResultResponse;
import app.util.CardUtils;
import app.util.CardSelectorController;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.AmountFormatter;
import com.i2c.mcp.task.CardActionTask;
import com.i2c.mcp.task.ChannelActionTask;
import com.i2c.mcp.task.GenericActionTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.AccountsOverviewCallback;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.widget.CreditCardEditText;

import java.util.HashMap;
import java.util.List;

/**
 * Fragment for card linking
 */
public class LinkCardFragment extends BaseFragmentActivities implements View.OnClickListener {
    private ViewFlipper flipper;
    private CreditCardEditText cardNumberInput;
    /**
     * Created from the typed number in lookupVerificationFields; its reference number feeds
     * submitVerification and sendAccessCode, which stays a no-op while this is null.
     */
    private Card linkedCard;
    /**
     * Field definitions from the lookup response, handed to CardSelectorController to build the
     * second page's form.
     */
    private List<ProcessingGroup2> verificationFields;
    private Button smsCodeButton;
    private Button emailCodeButton;
    /**
     * Server flag strings; a button is shown only when its flag equals "true", ignoring case.
     */
    private String allowSmsCode;
    private String allowEmailCode;
    private TextView accessCodeHeader;
    /**
     * Task id from the link response; reloadCards uses it to choose the screen that follows.
     */
    private String redirectTask;
    /**
     * Given fixed ids so onBackPressed can tell from the flipper's current view whether the first
     * page is showing.
     */
    private View firstPage, finalPage;

    /**
     * Adds both pages to the flipper in order, so the card-number page shows first and
     * showNext/showPrevious move between the two. The card input is found through the activity's
     * view tree after the page is added.
     */
    private void setupFirstPage() {
        flipper = contentView.findViewById(R.id.link_card_container);
        firstPage = LayoutInflater.from(activity).inflate(R.layout.link_card_1st, null);
        firstPage.setId(R.id.link_first);

        finalPage = LayoutInflater.from(activity).inflate(R.layout.link_card_dynamic, null);
        finalPage.setId(R.id.link_final);

        flipper.addView(firstPage);
        flipper.addView(finalPage);
        cardNumberInput = activity.findViewById(R.id.edtCardNo);
        cardNumberInput.setHint(activity.getResources().getString(R.string.car_card_no_hint));
        actionBar.hideAllActions().showLinkButton().showToggleButton();
    }

    /**
     * Hides the keyboard, then slides the next page in from the right.
     */
    private void showNextPage() {
        hideKeyborad();
        flipper.setInAnimation(activity, R.anim.in_from_right);
        flipper.setOutAnimation(activity, R.anim.out_to_left);
        flipper.showNext();
    }

    private void showPreviousPage() {
        flipper.setInAnimation(activity, R.anim.in_from_left);
        flipper.setOutAnimation(activity, R.anim.out_to_right);
        flipper.showPrevious();
    }

    /**
     * Always advances to the second page, but builds the form only when fields exist. The
     * container is cleared first so repeated lookups do not stack rows. The access-code header
     * appears when at least one button is visible; the separator appears only when both are. For
     * example, email "TRUE" and SMS "false" show the email button and the header, and hide the SMS
     * button and the separator.
     */
    private void showVerificationPage() {
        setSubmitText(activity.getResources().getString(com.i2c.mobile.R.string.btnSubmitText));
        actionBar.hideAllActions().showSubmitButton().showBackeButton();
        actionBar.setTitle(getStringOrDefault(R.string.verification));
        if (verificationFields != null && verificationFields.size() > 0) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout getItemCountMain = contentView.findViewById(R.id.dynamic_main_row);
            getItemCountMain.removeAllViews();
            LayoutInflater.from(activity);
            CardSelectorController.getInstance().buildWithUserInfo(linkedCard, activity, contentView, inflater, getItemCountMain, verificationFields, null, "m_LinkCard");
            smsCodeButton = contentView.findViewById(R.id.link_card_sms_code);
            emailCodeButton = contentView.findViewById(R.id.link_card_email_code);
            accessCodeHeader = contentView.findViewById(R.id.access_code_header_txt);
            accessCodeHeader.setVisibility(View.GONE);
            smsCodeButton.setOnClickListener(this);
            emailCodeButton.setOnClickListener(this);
            if ("true".equalsIgnoreCase(allowEmailCode)) {
                emailCodeButton.setVisibility(View.VISIBLE);
                accessCodeHeader.setVisibility(View.VISIBLE);

            } else {
                emailCodeButton.setVisibility(View.GONE);
            }
            if ("true".equalsIgnoreCase(allowSmsCode)) {
                smsCodeButton.setVisibility(View.VISIBLE);
                accessCodeHeader.setVisibility(View.VISIBLE);
            } else {
                smsCodeButton.setVisibility(View.GONE);
            }
            if ("true".equalsIgnoreCase(allowEmailCode) && "true".equalsIgnoreCase(allowSmsCode)) {
                LinearLayout smsEmailSeparator = contentView.findViewById(R.id.sms_email_separator);
                smsEmailSeparator.setVisibility(View.VISIBLE);
            } else {
                LinearLayout smsEmailSeparator = contentView.findViewById(R.id.sms_email_separator);
                smsEmailSeparator.setVisibility(View.GONE);
            }

        }
        showNextPage();
    }

    /**
     * Stops on an invalid number with no request sent. An empty reference shows the no-card empty
     * view instead of calling the server.
     */
    public void lookupVerificationFields() {
        hideKeyborad();
        boolean valid = cardNumberInput.validate();
        if (!valid)
            return;
        linkedCard = new Card();
        linkedCard.setReferenceNo(cardNumberInput.toString());
        String linkedCardNo = "";
        if (linkedCard != null) {
            linkedCardNo = linkedCard.getReferenceNo();
        } else {
            Toast.makeText(activity, "No Card Reference Found", Toast.LENGTH_LONG).show();
        }
        if (!CardUtils.isNullOrEmptyValue(linkedCardNo)) {
            CardActionRequest actionRequest = new CardActionRequest();
            actionRequest.setCardReferenceNo(linkedCardNo);
            String serviceURL = "fetchCardLinkVerificationParams.action";
            new CardActionTask(activity, contentView, R.string.processing, getTitle(), serviceURL) {
                @Override
                public void handleResponse(McpResponse response) {
                    PaymentInfoResponse responseObject = (PaymentInfoResponse) response;
                    // A usable response needs a payload with a verification-field list; anything
                    // else shows the error empty view plus an alert.
                    if (responseObject != null && responseObject.getResponsePayload() != null && responseObject.getResponsePayload().getVerificationFields() != null) {
                        allowEmailCode = responseObject.getResponsePayload().getAllowSendAccessCodeEmail();
                        allowSmsCode = responseObject.getResponsePayload().getAllowSendAccessCodeSMS();
                        // Clears any error view from an earlier failed lookup before moving on.
                        showVerificationError(false, "");
                        verificationFields = responseObject.getResponsePayload().getVerificationFields();
                        try {
                            showVerificationPage();
                        } catch (Exception ex) {
                            CardUtils.logInfo("Illegal State Argument", "Illegal State Argument");
                        }
                    } else {
                        String fields = getStringOrDefault(R.string.no_verification_found);
                        showVerificationError(true, fields);
                        DialogManager.getAlertDialog(getActivity(), actionBar.getTitle().getText().toString(), R.string.no_verification_found, R.string.btn_ok).show();
                    }
                }

                @Override
                public void handleMessage(String errorMessage) {
                    String fields = getStringOrDefault(R.string.no_verification_found);
                    showVerificationError(true, fields);
                }
            }.execute(actionRequest);
        } else {
            showNoCardError(true);
        }

    }

    /**
     * Refreshes the cards and stores them in SessionState before choosing where to go.
     */
    public void reloadCards() {
        new CardListRefreshTask(activity, new AccountsOverviewCallback() {
            @Override
            public void onResult(AccountsOverview overviewResponse) {
                SessionState.setAccountList(overviewResponse.getCardsList());
                // When linking was required, the flag is cleared and cardJustLinked and the
                // redirect id are passed on through SessionState. The menus are rebuilt, a fresh
                // SecureDashBoard is started and this activity is finished.
                if (SessionState.linkCardRequired) {
                    SessionState.linkCardRequired = false;
                    SessionState.cardJustLinked = true;
                    SessionState.redirectTaskId = redirectTask;
                    DashboardMenuManager.INSTANCE.clearSlidingItems();
                    DashboardMenuManager.INSTANCE.setSlidingMenuItems(SessionState.dashboardMenuItems);
                    AmountFormatter.prepareMenu(DashboardMenuManager.INSTANCE.getSlidingMenuItems(), activity);
                    getDashboardActivity().setMenuAdapter(DashboardMenuManager.INSTANCE.createToolbarAdapter(getDashboardActivity(), SessionState.dashboardMenuItems));
                    startActivity(new Intent(getActivity().getApplicationContext(), SecureDashBoard.class));
                    try {
                        (new Handler()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                            }
                        }, 100L);
                    } catch (Exception e) {
                    }
                    activity.finish();

                } else {
                    // Otherwise it opens the redirect task's screen when one maps to a fragment,
                    // does nothing when none maps, and clears the content when there is no
                    // redirect task.
                    if (!CardUtils.isNullOrEmptyValue(redirectTask)) {
                        BaseFragment fragment = CardUtils.createFragmentForMenuId(activity, redirectTask);
                        if (fragment != null) {
                            actionBar.setTitle(CardUtils.getMenuNameByTaskId(redirectTask));
                            getDashboard().setContentFragment(fragment);
                        }
                    } else {
                        clearContentFragment();
                    }

                }
            }
        }).execute();
    }

    /**
     * Collects the dynamic form values into a map and stops when they are invalid. The card
     * reference comes from linkedCard, or the default card reference when linkedCard is null, and
     * an empty reference also stops the call. The values travel in a CardLimits request to
     * "linkCard.action".
     */
    public void submitVerification() {
        hideKeyborad();
        CardLimits cardLimits = new CardLimits();
        HashMap<String, String> limitSetting = new HashMap<>();
        boolean isValid = CardSelectorController.getInstance().collectFormValues(limitSetting, "");
        if (!isValid)
            return;
        String secNo = "";
        if (linkedCard != null) {
            secNo = linkedCard.getReferenceNo();
        } else {
            secNo = CardUtils.getDefaultCardReference();
        }
        if (CardUtils.isNullOrEmptyValue(secNo)) {
            return;
        }
        cardLimits.setCardReferenceNo(secNo);
        cardLimits.setLimits(limitSetting);
        String serviceURL = "linkCard.action";
        new GenericActionTask(activity, contentView, R.string.processing, getTitle(), serviceURL, "cardLinkUnLinkValidationBean") {
            @Override
            public void handleResponse(McpResponse response) {
                SingleResultResponse responseObject = (SingleResultResponse) response;
                String message = getString(R.string.card_linked_success);
                // The default success message is replaced by the server message only when both the
                // redirect task and the message are non-empty. For example, redirect "X" with an
                // empty message keeps the default.
                if (responseObject != null && responseObject.getResponsePayload() != null) {
                    SessionState.linkedCardReferenceNo = responseObject.getResponsePayload().getCardReferenceNo();
                    redirectTask = responseObject.getResponsePayload().getLinkCardRedirectTask();
                    if (!CardUtils.isNullOrEmptyValue(responseObject.getResponsePayload().getLinkCardRedirectTask()) && !CardUtils.isNullOrEmptyValue(responseObject.getResponsePayload().getMessage())) {
                        message = responseObject.getResponsePayload().getMessage();
                    }
                }


                // The dialog cannot be cancelled, so reloadCards runs only after OK is tapped.
                buildAlertDialogResButtonListener(activity, getTitle(), message, R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reloadCards();
                    }
                }).setCancelable(false).show();

            }

            @Override
            public void handleMessage(String errorMessage) {

            }
        }.execute(cardLimits);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupFirstPage();
    }

    @Override
    public boolean onBackPressed() {
        // On the first page the base result is returned; on the second page it steps back,
        // restores the Link actions and resets the title to getTitle, or to the link-card text
        // when that is empty.
        if (flipper.getCurrentView().getId() == firstPage.getId()) {
            return super.onBackPressed();
        } else {
            showPreviousPage();
            actionBar.hideAllActions().showLinkButton().showToggleButton();

            if (!CardUtils.isNullOrEmptyValue(getTitle())) {
                actionBar.setTitle(getTitle());
            } else {
                actionBar.setTitle(getStringOrDefault(R.string.link_card));
            }
        }
        return true;

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;

            case R.id.btnLink:
                lookupVerificationFields();

                break;

            case R.id.btnSubmit:
                submitVerification();

                break;

            case R.id.link_card_sms_code:
                // Channel id "S" requests the access code by SMS; "E" below requests it by email.
                sendAccessCode("S");
                break;

            case R.id.link_card_email_code:
                sendAccessCode("E");
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.link_card_pager);
        return contentView;
    }

    /**
     * Restores the shared action bar, the submit button and the dashboard toolbar that this screen
     * changed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetActionBar();
        resetSubmitButton();
        getDashboardActivity().showToolbar();
    }

    /**
     * Changes only the action bar's submit button label.
     */
    private void setSubmitText(String string) {
        actionBar.changeTextOfParametrisedButton(R.id.btnSubmit, string);
    }

    /**
     * Does nothing until a lookup has set linkedCard. Success shows a confirmation alert; failure
     * shows nothing.
     */
    private void sendAccessCode(String channel_id) {
        hideKeyborad();
        String serviceURL = "sendAccessCodeWOAuth.action";
        CardChannel cardChannel = new CardChannel();
        if (linkedCard == null)
            return;
        cardChannel.setCardReferenceNo(linkedCard.getReferenceNo());
        cardChannel.setChannelId(channel_id);
        new ChannelActionTask(activity, contentView, R.string.processing, getTitle(), serviceURL, "sendAccessCodeReqObj") {
            @Override
            public void handleResponse(McpResponse response) {
                DialogManager.getAlertDialog(activity, getTitle(), activity.getResources().getString(R.string.access_code_success), R.string.btn_ok).show();
            }

            @Override
            public void handleMessage(String errorMessage) {

            }
        }.execute(cardChannel);

    }

    /**
     * true shows the no-card empty view; false hides it and restores the first page's actions.
     */
    private void showNoCardError(boolean show) {
        if (show) {
            showEmptyView(getString(R.string.no_card), getString(R.string.link_card_empty_msg), R.drawable.no_data_cart_activity);
        } else {
            hideEmptyView();
            actionBar.hideAllActions().showLinkButton().showToggleButton();
        }
    }

    /**
     * true shows the empty view with the given message; false, used after a successful lookup,
     * hides it and restores the first page's actions.
     */
    private void showVerificationError(boolean show, String message) {
        if (show) {
            showEmptyView(message, getString(R.string.no_data_list_found), R.drawable.no_data_cart_activity);
        } else {
            hideEmptyView();
            actionBar.hideAllActions().showLinkButton().showToggleButton();
        }
    }
}
