package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import app.mobile.core.model.request.GenerateVerificationCodesRequest;
import app.mobile.core.model.request.VerifyGeneratedCodesRequest;
import app.banking.model.ContactCodeIds;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.GenerateVerificationCodesTask;
import com.i2c.mcp.task.VerifyGeneratedCodesTask;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.widget.SimpleEditText;

/**
 * Fragment with no visible content of its own. On creation it asks the server for phone and email
 * codes, then shows a dialog to enter them. Every outcome goes to resultListener, so that field
 * must be non-null before any request completes.
 */
public class VerificationFragment extends BaseFragmentActivities {

    private String verificationRequestType;
    private String verificationRequestId;
    private Dialog confirmationDialog;
    private VerificationCallback resultListener;
    /**
     * Replaced by each successful generate call, including resends. Submission always uses the ids
     * from the latest response.
     */
    ContactCodeIds codeResponse;

    /**
     * <b>showConfirmationDialog</b>
     *
     * <div>Shows the dialog in which the user enters the phone and email verification codes.</div>
     */
    private void showConfirmationDialog() {
        // Builds a new dialog on every call. Only the first load (showDialog true) calls this, so
        // one dialog stays open.
        confirmationDialog = new Dialog(getActivity());
        confirmationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        confirmationDialog.setContentView(R.layout.dialog_phone_email_confirmation);

        final SimpleEditText layout2FAPhone = confirmationDialog.findViewById(R.id.edtPhoneVerificationCode);
        final SimpleEditText layout2FAemail = confirmationDialog.findViewById(R.id.edtEmailVerificationCode);

        // Only "Y", in any case, shows a field. Calling equalsIgnoreCase on the literal also
        // treats a null setting as "not shown".
        if ("Y".equalsIgnoreCase(SessionState.verificationParams.getVRFY_EMAIL())) {
            layout2FAemail.setVisibility(View.VISIBLE);
        } else {
            layout2FAemail.setVisibility(View.GONE);
        }


        if ("Y".equalsIgnoreCase(SessionState.verificationParams.getVRFY_MOBILENO())) {
            layout2FAPhone.setVisibility(View.VISIBLE);
        } else {
            layout2FAPhone.setVisibility(View.GONE);
        }

        // Both fields get a validator whether visible or not. Verify validates only visible fields.
        layout2FAPhone.setValidator(new EmptyValidator(R.string.error_empty_phone_varificiation_field));
        layout2FAemail.setValidator(new EmptyValidator(R.string.error_empty_email_varificiation_field));

        confirmationDialog.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyborad();
                confirmationDialog.dismiss();
                // Failure is reported before the host steps back.
                resultListener.onFailure();
                activity.onBackPressed();
            }
        });
        confirmationDialog.findViewById(R.id.btnVerify).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyborad();
                // With &&, the email field is not validated, and shows no error, while the phone
                // field fails.
                if (layout2FAPhone.validate() && layout2FAemail.validate()) {
                    submitVerificationCodes(codeResponse, layout2FAPhone.getText().toString(), layout2FAemail.getText().toString());
                }
            }
        });
        confirmationDialog.findViewById(R.id.btnResend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyborad();
                // false keeps the open dialog. Only codeResponse is refreshed, so the next
                // verify sends the new code ids.
                loadVerificationData(false);
            }
        });
        confirmationDialog.show();
    }

    /**
     * @see Fragment#onActivityCreated(Bundle)
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog appears only after codes are generated. If generation fails, no dialog is
        // shown at all.
        loadVerificationData(true);
    }

    /**
     * @see Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The visible UI is the dialog; this layout only gives the base class a contentView.
        inflateContentView(inflater, container, R.layout.transparent_layout);
        return contentView;
    }

    /**
     * <b>submitVerificationCodes</b>
     * <div>Submit and verify verification codes provided by the user.</div>
     *
     * @param codeResponse     previous response returned from server having verification codes id
     * @param phoneCode        verification code entered by user for phone
     * @param verificationCode verification code entered by user for email
     */
    @Override
    public void submitVerificationCodes(ContactCodeIds codeResponse, String phoneCode, String verificationCode) {
        VerifyGeneratedCodesRequest codeRequest = new VerifyGeneratedCodesRequest();
        // These ids tie the entered codes to the generate call that sent them. codeResponse is
        // non-null here because the dialog only exists after a successful generate.
        codeRequest.setEmailExternalCodeId(codeResponse.getEmailExternalCodeId());
        codeRequest.setSmsExternalCodeId(codeResponse.getSmsExternalCodeId());
        codeRequest.setPhoneCode(phoneCode);
        codeRequest.setEmailCode(verificationCode);


        new VerifyGeneratedCodesTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                // Dismissed on success, and on failure before the host steps back.
                confirmationDialog.dismiss();
                resultListener.onSuccess();
            }

            @Override
            public void handleMessage(String message) {
                confirmationDialog.dismiss();
                resultListener.onFailure();
                VerificationFragment.this.activity.onBackPressed();
            }
        }.execute(codeRequest);
    }

    /**
     * Sets the request type and id the generate call sends, and the listener every outcome goes
     * to. Called before the fragment is added.
     */
    public void setVerificationRequest(String requestType, String requestId, VerificationCallback listener) {
        this.verificationRequestType = requestType;
        this.verificationRequestId = requestId;
        this.resultListener = listener;
    }

    public void loadVerificationData(final boolean showDialog) {
        GenerateVerificationCodesRequest request = new GenerateVerificationCodesRequest();
        // The mobile number field carries the request type, not a number.
        request.setMobileNo(verificationRequestType);
        request.setEmailAddress(verificationRequestId); // using email address to send dynamic value
        new GenerateVerificationCodesTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                codeResponse = (ContactCodeIds) response;
                if (showDialog)
                showConfirmationDialog();
            }

            @Override
            public void handleMessage(String message) {
                // Steps back before reporting failure, the reverse of the cancel button's order.
                VerificationFragment.this.activity.onBackPressed();
                resultListener.onFailure();
            }
        }.execute(request);
    }
}
