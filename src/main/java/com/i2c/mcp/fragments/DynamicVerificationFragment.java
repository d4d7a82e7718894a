/*
 * Runs a verification step for a card task. The caller supplies a CardTask and a ResultListener,
 * then calls fetchVerificationParams or fetchPublicVerificationParams. Each posts the task id with
 * either the card reference number or the card program id. The listener receives the response when
 * fields came back, or the field map when none did. The fetched list is kept in
 * verificationFields, and when the activity is created CardSelectorController builds the form from
 * it and shows Submit. Submit collects the values through the same controller and reports the map.
 * Back and the back key remove the fragment and call onDismiss.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.model.CardTask;
import app.model.ProcessingGroup2;
import app.card.model.CardStatus;
import app.banking.model.PaymentInfoResponse;
import app.util.CardUtils;
import app.util.CardSelectorController;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardProgramTaskRequest;
import com.i2c.mcp.task.CardTaskRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the verification fields for a module, renders them as a dynamic form, and hands the
 * entered values to the callback set by setResultListener.
 */
public class DynamicVerificationFragment extends BaseFragmentActivities {

    /**
     * Must be set through setResultListener before onCreate; onResult and onDismiss are called on
     * it directly.
     */
    private ResultListener resultListener;
    /**
     * Replaced with a new HashMap by collectViewTree and by submitForm. The fetch methods report
     * it as it stands when no fields came back, which is null if neither has run yet.
     */
    Map<String, String> fieldValues;
    private CardTask moduleData;
    /**
     * Set by a fetch method. buildVerificationForm builds nothing when it is null or empty, so a
     * form appears only if a fetch returned fields before onActivityCreated.
     */
    private List<ProcessingGroup2> verificationFields;
    /**
     * Passed to CardSelectorController.setCardMode just before the form is built.
     */
    private boolean fieldsEnabled;
    /**
     * Copied from the latest response payload by either fetch method whenever the payload is
     * present, even if it has no verification fields.
     */
    String smsAccessAllowed, emailAccessAllowed;
    /**
     * When true, onResume removes the fragment, so returning to it closes it.
     */
    private boolean finishOnResume = false;

    /**
     * Clears dynamic_fields_container first, so calling it again replaces the form instead of
     * adding a second copy.
     */
    private void buildVerificationForm() {

        if (verificationFields != null && verificationFields.size() > 0) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout parent = (LinearLayout) contentView.findViewById(R.id.dynamic_fields_container);
            parent.removeAllViews();

            CardSelectorController.getInstance().setCardMode(fieldsEnabled);
            CardSelectorController.getInstance().buildWithUserInfo(moduleData.getCard(), activity, contentView, inflater, parent, verificationFields, null, moduleData.getTaskID());
            actionBar.showSubmitButton();

        }

    }

    /**
     * The keyboard is hidden first in every case. If collectFormValues returns false, the method
     * stops without calling the listener; only a true result reports the filled map.
     */
    private void submitForm() {
        hideKeyborad();
        fieldValues = new HashMap<String, String>();
        if (!CardSelectorController.getInstance().collectFormValues(fieldValues, moduleData.getRequestBean())) {
            return;
        }
        resultListener.onResult(fieldValues);

    }

    private void collectViewTree(View v) {
        LinearLayout parent = (LinearLayout) v.findViewById(R.id.dynamic_fields_container);
        fieldValues = new HashMap<String, String>();
    }

    /**
     * Requires a card, a task id and a card reference number; if any is missing, the fragment
     * removes itself and sends no request.
     */
    public void fetchVerificationParams(Activity activity) {

        CardStatus verificationRequest = new CardStatus();
        if (moduleData.getCard() == null || CardUtils.isNullOrEmptyValue(moduleData.getTaskID()) || CardUtils.isNullOrEmptyValue(moduleData.getCard().getReferenceNo())) {

            removeCurrentFragment();

        } else {

            verificationRequest.setTaskId(moduleData.getTaskID());
            verificationRequest.setCardReferenceNo(moduleData.getCard().getReferenceNo());
            new CardTaskRequest(activity, contentView, R.string.processing, getTitle(), "fetchModuleVerificationParams.action") {
                @Override
                public void handleResponse(McpResponse mcpResponse) {
                    PaymentInfoResponse response = (PaymentInfoResponse) mcpResponse;
                    if (response != null && response.getResponsePayload() != null) {
                        emailAccessAllowed = response.getResponsePayload().getAllowSendAccessCodeEmail();
                        smsAccessAllowed = response.getResponsePayload().getAllowSendAccessCodeSMS();
                    }

                    if (response != null && response.getResponsePayload() != null && response.getResponsePayload().getVerificationFields() != null && response.getResponsePayload().getVerificationFields().size() > 0) {
                        verificationFields = response.getResponsePayload().getVerificationFields();
                        // On success the listener receives the whole response rather than a map,
                        // so the caller must tell the two onResult cases apart.
                        resultListener.onResult(response);

                    } else {

                        DynamicVerificationFragment.this.getStringOrDefault(R.string.no_verification_found);
                        // With no fields, the listener gets fieldValues instead, which may be an
                        // empty map or null.
                        resultListener.onResult(fieldValues);

                    }

                }

                @Override
                public void handleMessage(String message) {
                    // Only hides the progress dialog; the listener is not called, so the caller
                    // gets no result in this case.
                    DynamicVerificationFragment.this.hideProgressDialog();
                }
            }.execute(verificationRequest);

        }
    }

    /**
     * Same flow as fetchVerificationParams, but keyed by card program id instead of card reference
     * number and posted to the public action; a card is still required.
     */
    public void fetchPublicVerificationParams(Activity activity) {

        CardStatus verificationRequest = new CardStatus();
        if (moduleData.getCard() == null || CardUtils.isNullOrEmptyValue(moduleData.getTaskID()) || CardUtils.isNullOrEmptyValue(moduleData.getCardProgramId())) {

            removeCurrentFragment();

        } else {

            verificationRequest.setTaskId(moduleData.getTaskID());
            verificationRequest.setCardProgramId(moduleData.getCardProgramId());
            new CardProgramTaskRequest(activity, contentView, R.string.processing, getTitle(), "fetchPublicModuleVerificationParams.action") {
                @Override
                public void handleResponse(McpResponse mcpResponse) {
                    PaymentInfoResponse response = (PaymentInfoResponse) mcpResponse;
                    if (response != null && response.getResponsePayload() != null) {
                        emailAccessAllowed = response.getResponsePayload().getAllowSendAccessCodeEmail();
                        smsAccessAllowed = response.getResponsePayload().getAllowSendAccessCodeSMS();
                    }

                    if (response != null && response.getResponsePayload() != null && response.getResponsePayload().getVerificationFields() != null && response.getResponsePayload().getVerificationFields().size() > 0) {
                        verificationFields = response.getResponsePayload().getVerificationFields();
                        resultListener.onResult(response);

                    } else {

                        DynamicVerificationFragment.this.getStringOrDefault(R.string.no_verification_found);
                        resultListener.onResult(fieldValues);

                    }

                }

                @Override
                public void handleMessage(String message) {
                    DynamicVerificationFragment.this.hideProgressDialog();
                }
            }.execute(verificationRequest);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions();

        // Falls back to the literal title "Verification" when no menu name is mapped to the
        // dashboard item's task id.
        if (CardUtils.isNullOrEmptyValue(CardUtils.getMenuNameByTaskId(getDashboardMenuItem().getTaskId()))) {
            actionBar.setTitle("Verification");
        } else {
            actionBar.setTitle(CardUtils.getMenuNameByTaskId(getDashboardMenuItem().getTaskId()));
        }
        actionBar.setBackeButtonVisibility(View.VISIBLE);
        actionBar.setSubmitButtonVisibility(View.VISIBLE);
        // Resets fieldValues to an empty map, so a no-fields result after this point reports an
        // empty map rather than null.
        collectViewTree(contentView);


        actionBar.setSubmitOnClickListener(this);
        actionBar.setBackOnClickListener(this);

        // Any exception while building the form is logged and not rethrown, which leaves the
        // screen without fields.
        try {
            buildVerificationForm();
        } catch (Exception e) {
            CardUtils.logInfo("Illegal State Argument","Illegal State Argument");
        }


    }

    /**
     * Removes the fragment and calls onDismiss, then returns true to mark the back press as
     * handled.
     */
    @Override
    public boolean onBackPressed() {
        removeCurrentFragment();
        resultListener.onDismiss();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.fragment_dynamic_verfication);
        return contentView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        // Only btnBack and btnSubmit act here; any other id does nothing after the base class
        // handling.
        if (id != R.id.btnBack) {
            if (id == R.id.btnSubmit) {
                submitForm();
            }
        } else {

            removeCurrentFragment();
            resultListener.onDismiss();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // moduleData and resultListener must be set before onCreate. Otherwise the fragment removes
        // itself.
        if (moduleData == null || resultListener == null) {
            removeCurrentFragment();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (finishOnResume) {
            removeCurrentFragment();
        }
    }

    public void setFinishOnResume(boolean finishOnResume) {
        this.finishOnResume = finishOnResume;
    }

    public void setFieldsEnabled(boolean fieldsEnabled) {
        this.fieldsEnabled = fieldsEnabled;
    }

    public void setResultListener(ResultListener callback) {
        this.resultListener = callback;
    }

    /**
     * Required before onCreate and before either fetch method, which read its card and task id
     * directly.
     */
    public void setModuleData(CardTask moduleData) {
        this.moduleData = moduleData;
    }
}
