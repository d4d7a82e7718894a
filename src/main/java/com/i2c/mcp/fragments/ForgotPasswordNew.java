/*
 * Drives a reset that identifies the user, then checks a secret code before handing off to
 * PublicChangePassword. Submit runs lookupUser, or acceptTerms first when terms info was given;
 * acceptTerms then calls lookupUser on success. The lookup response supplies an external code id
 * and reveals the code entry, and verifySecretCode sends that id with the typed code. On success
 * it opens the change-password fragment with the user id, code id, code and whether terms were
 * involved. A resource flag can turn the resend button into a second verify button.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.model.TermsAcceptance;
import app.card.model.CardLocation;
import app.card.model.ForgotPasswordRequest;
import app.card.model.SecretCodeRequest;
import app.banking.model.ExternalCodeHolder;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.ForgotPasswordTask;
import com.i2c.mcp.task.SubmitTermsTask;
import com.i2c.mcp.task.CardSelectionListener;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.widget.NotEmptyEditText;
import com.i2c.mobile.base.widget.UserNameEditText;

public class ForgotPasswordNew extends BaseFragmentActivities{

    protected UserNameEditText userIdEditText;

    protected NotEmptyEditText secretCodeEditText;

    /**
     * Comes from the latest lookup response and must be set before verifySecretCode sends it; each
     * resend replaces it.
     */
    protected String externalCodeId;

    private TextView resendCodeView;

    /**
     * The latest lookup request; its user id is what gets passed on to PublicChangePassword.
     */
    protected ForgotPasswordRequest userLookup;

    /**
     * Set after a successful verification so that when this fragment's view is built again,
     * onActivityCreated reopens the code entry.
     */
    protected Boolean codeVerified=false;

    /**
     * A non-null value makes Submit go through terms acceptance first, and its presence is passed
     * on as a flag to the change-password fragment.
     */
    protected TermsAcceptance tncInfo;

    public ForgotPasswordNew(TermsAcceptance tncInfo) {
        this.tncInfo=tncInfo;
    }
    public ForgotPasswordNew()
    {

    }
    /**
     * Locks the user id field once a code has been issued, and switches the Submit action to
     * Verify.
     */
    private void showCodeEntry() {
        actionBar.setBackeButtonVisibility(View.VISIBLE).hideToggleButton();
        actionBar.setSubTitle(R.string.sub_title_verify_secret_code);
        actionBar.setSubmitButtonVisibility(View.GONE).showVerifyButton();
        contentView.findViewById(R.id.secretCodeFlow).setVisibility(View.VISIBLE);
        userIdEditText.disableField();
    }

    /**
     * Nothing is sent unless the code field validates. The request is final so the callback can
     * pass the same code to the next fragment, and the code field is cleared before the handoff.
     */
    private void verifySecretCode() {
        if (secretCodeEditText.validate()) {

            final SecretCodeRequest request = new SecretCodeRequest();

            request.setSecretCode(secretCodeEditText.getText().toString());
            request.setExternalCodeId(externalCodeId);

            new CardSelectionListener(activity, contentView, R.string.processing, getTitle()) {
                @Override
                public void handleResponse(McpResponse response) {

                    secretCodeEditText.setText("");
                    codeVerified=true;
                    BaseFragment publicChangePassword = new PublicChangePassword(userLookup.getUserId(), externalCodeId
                            , request.getSecretCode(), tncInfo!=null);
                    publicChangePassword.setDashboard(getDashboardActivity());
                    publicChangePassword.setDashboardMenuItem(getDashboardMenuItem());
                    addContentFragment(publicChangePassword);
                }

                @Override
                public void handleMessage(String message) {
                }
            }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, request);
        }
    }

    /**
     * Builds a new request on each call, so resending through this method also refreshes
     * externalCodeId.
     */
    private void lookupUser() {
        if (userIdEditText.validate()) {
            userLookup = new ForgotPasswordRequest();
            userLookup.setUserId(userIdEditText.getText().toString());
            new ForgotPasswordTask(activity, contentView, R.string.processing, getTitle()) {
                @Override
                public void handleResponse(McpResponse response) {
                    ExternalCodeHolder codeHolder = (ExternalCodeHolder) response;
                    externalCodeId = codeHolder.getExternalCodeId();
                    showCodeEntry();
                }

                @Override
                public void handleMessage(String message) {
                }
            }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, userLookup);
        }
    }

    /**
     * Submits terms acceptance with fixed flow and accept values. On
     * success it continues to lookupUser; on a message it goes back.
     */
    protected void acceptTerms() {

        CardLocation cardLocation =new CardLocation();
        // The terms instance id is set only when terms info exists; onClick reaches acceptTerms
        // only in that case.
        if(tncInfo!=null)
        {
            cardLocation.setTncInstId(tncInfo.getTncInstId());
        }

        // The user id is read here without calling validate, unlike lookupUser.
        cardLocation.setUserId(userIdEditText.getText().toString());
        cardLocation.setFlowType("F");
        cardLocation.setAcceptFlag("Y");
        new SubmitTermsTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                lookupUser();
            }

            @Override
            public void handleMessage(String message) {
                onBackPressed();
            }
        }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, cardLocation);

    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        getDashboardActivity().setActionBarVisiblity(true);
        actionBar.hideAllActions().showToggleButton();
        // The title comes from the menu entry found for the forgot-password task id.
        setTitle(CardUtils.findMenuItemInAllMenus("m_ForgetPassword").getMenuName());
        actionBar.setSubTitle(R.string.sub_title_verify_user);

        getDashboardActivity().setActionBarVisiblity(true);
        actionBar.hideAllActions().showToggleButton();
        actionBar.setSubmitButtonVisibility(View.VISIBLE);

        // The secret code field and both resend controls are wired at once, while the code section
        // stays hidden until showCodeEntry.
        contentView.findViewById(R.id.UserIDFlow).setVisibility(View.VISIBLE);
        userIdEditText = (UserNameEditText) contentView.findViewById(R.id.user_id);


        secretCodeEditText = (NotEmptyEditText) contentView.findViewById(R.id.secret_code);

        contentView.findViewById(R.id.resend_code).setOnClickListener(this);
        resendCodeView = (TextView) contentView.findViewById(R.id.resendCode);
        resendCodeView.setOnClickListener(this);




        // When this resource flag is true, the resend row is shown and its button is relabelled
        // Verify, matching the verify branch in onClick.
        if( true == activity.getResources().getBoolean(R.bool.forgot_password_resend_btn_to_verify)) {
            contentView.findViewById(R.id.resendLinkRow).setVisibility(View.VISIBLE);
            ((Button) contentView.findViewById(R.id.resend_code)).setText(activity.getResources().getString(com.i2c.mobile.R.string.btn_verify));
        }
        if(codeVerified){
            showCodeEntry();
        }


    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any action runs.
        hideKeyborad();
        switch (v.getId()) {
            case R.id.btnSubmit:
                if (this.tncInfo ==null) {
                    lookupUser();
                }else{
                    acceptTerms();
                }
                break;
            case R.id.btnVerify:

                    verifySecretCode();

                break;
            // This button verifies or looks up again depending on the same resource flag, while
            // the resendCode view always looks up again and so triggers a new code.
            case R.id.resend_code:
                if( true == activity.getResources().getBoolean(R.bool.forgot_password_resend_btn_to_verify))
                {
                        verifySecretCode();
                }else{
                    lookupUser();
                }

                break;
            case R.id.resendCode:
                lookupUser();
                break;
            case R.id.btnBack:

                // Back closes the whole fragment from either stage.
                clearContentFragment();
                break;
            default:
                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The forgot_password_new layout holds the user id, secret code and resend views that
        // onActivityCreated looks up.
        inflateContentView(inflater, container, R.layout.forgot_password_new);
        return contentView;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}
