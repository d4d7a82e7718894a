/*
 * Runs the e-mail forgot-password flow on a two-page ViewFlipper: a terms page, then a form with
 * user id, e-mail and confirmed e-mail. Once the activity is created, the views are set up and
 * terms of type "F" are fetched into termsResponse and shown. Agreeing clears the form and flips
 * to it. Submitting validates the fields, records acceptance of the terms with SubmitTermsTask and
 * then requests a temporary password by e-mail. Back on the form page flips to the terms and
 * restores their action bar; on the terms page, back is left to the base class.
 */
package com.i2c.mcp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ViewFlipper;

import app.banking.model.AccountInfoResponse2;
import app.card.model.CardBalance;
import app.card.model.CardLocation;
import app.model.TermsAcceptance;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchTermsAndConditionTask;
import com.i2c.mcp.task.ForgetPasswordUsingEmailTask;
import com.i2c.mcp.task.SubmitTermsTask;
import com.i2c.mobile.base.widget.EmailEditText;
import com.i2c.mobile.base.widget.UserNameEditText;

/**
 * Forgot Password view controller
 *
 */
public class ForgotPasswordUsingEmail extends BaseFragmentActivities {

    /**
     * Terms payload from the fetch. Its tncInstId is sent with the acceptance when present;
     * otherwise the acceptance goes out without it.
     */
    private TermsAcceptance termsResponse;

    private ViewFlipper viewFlipper;
    private WebView termsWebView;
    private UserNameEditText userNameField;
    private EmailEditText emailField, confirmEmailField;

    /**
     * clears the user id and e-mail fields
     */
    private void clearFields() {
        userNameField.setText("");
        emailField.setText("");
        confirmEmailField.setText("");
    }

    /**
     * fetches the terms and conditions and shows them once received
     */
    private void loadTerms() {

        CardLocation cardLocation = new CardLocation();
        cardLocation.setCardReferenceNo("");
        cardLocation.setTncType("F");
        new FetchTermsAndConditionTask(activity, null, R.string.processing, getTitle(), true, false) {
            @Override
            public void handleResponse(McpResponse mcpResponse) {
                // The agree button is shown first and showTerms may hide it again when the payload
                // has no HTML, so the final state comes from showTerms.
                actionBar.showAgreeBtnRight();
                termsResponse = ((AccountInfoResponse2) mcpResponse).getResponsePayload();
                showTerms();
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(cardLocation);

    }

    private void initViews() {
        viewFlipper = (ViewFlipper) contentView.findViewById(R.id.container);
        termsWebView = (WebView) contentView.findViewById(R.id.web_view_terms_conditions);
        termsWebView.getSettings().setAllowFileAccess(false);
        termsWebView.getSettings().setJavaScriptEnabled(true);
        termsWebView.getSettings().setSupportZoom(true);
        termsWebView.getSettings().setBuiltInZoomControls(true);
        termsWebView.setScrollbarFadingEnabled(true);
        termsWebView.getSettings().setSaveFormData(false);

        userNameField = (UserNameEditText) contentView.findViewById(R.id.edt_user_id);
        emailField = (EmailEditText) contentView.findViewById(R.id.edt_email);
        confirmEmailField = (EmailEditText) contentView.findViewById(R.id.edt_confirm_email);

        // The action bar starts in its terms-page state; onBackPressed sets the same state when it
        // returns from the form.
        actionBar.hideAllActions().showToggleButton().showAgreeBtnRight().setSubTitle(R.string.terms_and_conditions)
                .showSubtitle();
    }

    private void showNextPage() {
        // Moving forward hides the keyboard and slides the next page in from the right;
        // showPreviousPage mirrors this from the left without touching the keyboard.
        hideKeyborad();
        viewFlipper.setInAnimation(activity, R.anim.in_from_right);
        viewFlipper.setOutAnimation(activity, R.anim.out_to_left);
        viewFlipper.showNext();
    }

    private void showPreviousPage() {
        viewFlipper.setInAnimation(activity, R.anim.in_from_left);
        viewFlipper.setOutAnimation(activity, R.anim.out_to_right);
        viewFlipper.showPrevious();
    }

    private void showTerms() {

        if (CardUtils.isNullOrEmptyValue(termsResponse.getFileData())) {
            actionBar.hideAgreeBtnRight();
        } else {
            actionBar.showAgreeBtnRight();
        }

        termsWebView.loadDataWithBaseURL(null, termsResponse.getFileData(), "text/html", "UTF-8", null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        loadTerms();
    }

    @Override
    public boolean onBackPressed() {

        // The terms web view is the first page, so being on it means there is no page to flip back
        // to and back goes to the base class. Otherwise true is returned to mark the press as
        // handled.
        if (viewFlipper.getCurrentView().getId() == termsWebView.getId()) {
            return super.onBackPressed();
        } else {
            showPreviousPage();
            actionBar.hideAllActions().showToggleButton().showAgreeBtnRight().setSubTitle(R.string.terms_and_conditions);
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden before any click is handled, including the back button.
        hideKeyborad();
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btnSubmit:
                submitForm();

                break;

            case R.id.btnAgree:

                // The fields are cleared each time the terms are agreed to, so a form left half
                // filled after going back starts empty.
                clearFields();
                showNextPage();
                // The form page gets back and submit buttons, and the submit text is switched to
                // the reissue wording.
                actionBar.hideAllActions().showBackeButton().setSubmitButtonVisibility(View.VISIBLE)
                        .setSubTitle(R.string.sub_title_verify_user);

                actionBar.changeSubmitTextToReissue();

                break;

            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.forgot_password_using_email);

        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        resetSubmitButton();
    }

    /**
     * requests a temporary password to be e-mailed to the user
     */
    private void requestTemporaryPassword() {
        CardBalance cardBalance = new CardBalance();
        // The user id, e-mail and confirmation are sent as typed; validation has already run in
        // submitForm.
        cardBalance.setUserId(userNameField.getText().toString());
        cardBalance.setEmail(emailField.getText().toString());
        cardBalance.setConfirmEmail(confirmEmailField.getText().toString());

        new ForgetPasswordUsingEmailTask(activity, contentContainer, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse mcpResponse) {
                buildAlertDialogWithResTitle(activity, R.string.forgot_password_title, activity.getResources().getString(R.string.email_temporary_password),
                        R.string.alert_buttonText_ok)
                        .setPositiveButton(activity.getResources().getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Confirming the dialog clears the content fragment and ends the
                                // flow; a failure message leaves the form in place.
                                clearContentFragment();
                            }
                        }).show();
            }

            @Override
            public void handleMessage(String message) {
            }
        }.execute(cardBalance);
    }

    private void verifyUser() {
        CardLocation cardLocation = new CardLocation();
        if (termsResponse != null)
            cardLocation.setTncInstId(termsResponse.getTncInstId());
        cardLocation.setUserId(userNameField.getText().toString());
        // Type "F" and flag "Y" are sent together with the typed user id; the type matches the one
        // fetched in loadTerms.
        cardLocation.setTncType("F");
        cardLocation.setAcceptedFlag("Y");
        new SubmitTermsTask(activity, contentView, R.string.processing, getTitle(), true, false) {
            @Override
            public void handleResponse(McpResponse mcpResponse) {
                requestTemporaryPassword();
            }

            @Override
            public void handleMessage(String message) {
                // A failed acceptance still goes on to the password request, so the e-mail is
                // requested whether or not the terms step succeeds.
                requestTemporaryPassword();
            }
        }.execute(cardLocation);
    }

    private void submitForm() {
        // The confirmation field is linked to the e-mail field before its validate runs. Because
        // of &&, checking stops at the first field that fails, so later fields are not validated.
        confirmEmailField.setConfirmEditText(emailField);
        if (userNameField.validate() && emailField.validate() && confirmEmailField.validate())
            verifyUser();
    }

}
