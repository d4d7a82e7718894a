/*
 * Collects a user ID, password and confirmation, plus an email when the card response allows it,
 * then asks a server task to create the user. onActivityCreated binds the views, then
 * applyEmailRequirement sets isEmailRequired, then attachNextActions reads that flag to decide
 * whether to add the email listener. Pressing next on the user ID or email runs an availability
 * check, and its answer sets isUserIdDuplicate, which blocks the create button until a later check
 * clears it. A completed create request opens the success screen.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.card.model.AvailabilityRequest;
import app.banking.model.CardInfoResponse;
import app.banking.model.RespInfo;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CheckAvailabilityTask;
import com.i2c.mcp.task.CreateUserVirtualCardTask;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseTextView;
import com.i2c.mobile.base.widget.EmailEditText;
import com.i2c.mobile.base.widget.PasswordEditText;
import com.i2c.mobile.base.widget.UserNameEditText;

public class FragmentUserCreationVirtualCard extends BaseFragmentActivities implements View.OnClickListener {

    private EmailEditText emailEditText;
    private UserNameEditText userIdEditText;
    private PasswordEditText passwordEditText, confirmPasswordEditText;
    private RelativeLayout userTakenLayout, emailTakenLayout;
    private BaseTextView errorMessageText, emailErrorMessageText;
    private LinearLayout emailLayout;
    private BaseButton createUserButton;
    /**
     * isUserIdDuplicate is shared by the user ID and email checks, so whichever check answered
     * last decides whether creation is blocked.
     */
    private boolean isUserIdDuplicate = false, isEmailRequired = false;
    private CardInfoResponse cardResponse;

    /**
     * Requires cardResponse and its showEmailIdParam to be non-null. Any value other than "N", in
     * any case, shows and requires the email field. It also sets isEmailRequired, which
     * attachNextActions reads.
     */
    private void applyEmailRequirement() {

        if (cardResponse.getShowEmailIdParam().equalsIgnoreCase("N")) {
            isEmailRequired = false;
            emailLayout.setVisibility(View.GONE);
        } else {
            isEmailRequired = true;
            emailLayout.setVisibility(View.VISIBLE);
        }

        // When BaseCache supplies allowed password characters, that set replaces the default input
        // filter on both password fields.
        if (!BaseMethods.isNullOrEmptyString(BaseCache.newPasswordAlwdChars)) {
            passwordEditText.removeDefaultInputFilter();
            confirmPasswordEditText.removeDefaultInputFilter();
            passwordEditText.setDegits(BaseCache.newPasswordAlwdChars);
            confirmPasswordEditText.setDegits(BaseCache.newPasswordAlwdChars);
        }
    }

    /**
     * Attaches the IME "next" handlers. The email handler is attached only if isEmailRequired is
     * already set, so this must run after applyEmailRequirement.
     */
    private void attachNextActions() {
        userIdEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {

                // An emptied user ID hides the result row and clears the duplicate flag, and a
                // non-empty one goes to the server only if it passes local validation. Returning
                // true consumes the action, and the result handlers then move the focus.
                if (id == EditorInfo.IME_ACTION_NEXT) {
                    if (userIdEditText.getText().toString().trim().equals("")) {
                        userTakenLayout.setVisibility(View.GONE);
                        isUserIdDuplicate = false;
                    } else {


                        if (userIdEditText.validate()) {

                            checkAvailability(true);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        if (isEmailRequired) {
            emailEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {

                    if (id == EditorInfo.IME_ACTION_NEXT) {
                        // Clearing the email also clears the shared duplicate flag, even if the
                        // user ID was reported as taken.
                        if (emailEditText.getText().toString().trim().equals("")) {
                            emailTakenLayout.setVisibility(View.GONE);
                            isUserIdDuplicate = false;
                        } else {


                            if (emailEditText.validate()) {
                                checkAvailability(false);
                            }
                        }
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    /**
     * Besides finding the views, sets up the action bar, whose toggle ends the virtual card flow,
     * and routes the create button and the password info icon to onClick.
     */
    private void bindViews() {
        actionBar.hideAllActions();
        actionBar.setTitle(this.getStringOrDefault(R.string.virtual_card_user_creation));
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setToggleOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDashboardActivity().toggle();
                SessionState.isVirtualCardFlow = false;
            }
        });
        userIdEditText = (UserNameEditText) contentView.findViewById(R.id.edtUserId);
        emailEditText = (EmailEditText) contentView.findViewById(R.id.edtEmail);
        passwordEditText = (PasswordEditText) contentView.findViewById(R.id.edtPassword);
        confirmPasswordEditText = (PasswordEditText) contentView.findViewById(R.id.edtConfirmPassword);
        userTakenLayout = (RelativeLayout) contentView.findViewById(R.id.rel_user_already_taken);
        emailTakenLayout = (RelativeLayout) contentView.findViewById(R.id.rel_email_already_taken);
        errorMessageText = (BaseTextView) contentView.findViewById(R.id.tvErrorMessage);
        emailErrorMessageText = (BaseTextView) contentView.findViewById(R.id.tvEmailErrorMessage);
        emailLayout = (LinearLayout) contentView.findViewById(R.id.linear_email);
        createUserButton = (BaseButton) contentView.findViewById(R.id.btn_create_user);
        contentView.findViewById(R.id.ImgPassword_info).setOnClickListener(this);
        createUserButton.setOnClickListener(this);

    }

    /**
     * Checks stop at the first failure, in this order: user ID, confirmation password, then email
     * when isEmailRequired holds. The password field is not validated on its own here;
     * onCreateClicked links the confirmation field to it before this runs.
     */
    private boolean validateInputs() {

        if (!userIdEditText.validate()) {
            userIdEditText.clearFocus();
            return false;
        } else if (!confirmPasswordEditText.validate()) {
            return false;
        } else if(isEmailRequired && !CardUtils.isNullOrEmptyValue(emailEditText.toString())){ if (!emailEditText.validate()) {
            emailEditText.clearFocus();

            return false;
        }
        }
        return true;
    }

    /**
     * User ID and both passwords are trimmed, but the email is not. The email is sent only for a
     * case-insensitive "Y", so a showEmailIdParam such as "X" shows and validates the field yet
     * leaves it out of the request. DeviceInfo.CARD_REFERENCE_NO goes in as the session data.
     */
    private void submitUserCreation() {

        AvailabilityRequest availabilityRequest = new AvailabilityRequest();
        availabilityRequest.setUserId(userIdEditText.getText().toString().trim());
        availabilityRequest.setPassword(passwordEditText.getText().toString().trim());
        availabilityRequest.setConfirmPassword(confirmPasswordEditText.getText().toString().trim());
        if(cardResponse.getShowEmailIdParam().equalsIgnoreCase("Y")){
            availabilityRequest.setEmail(emailEditText.getText().toString());
        }

        availabilityRequest.setSessionData(DeviceInfo.CARD_REFERENCE_NO);
        CreateUserVirtualCardTask createUserTask = new CreateUserVirtualCardTask(activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse resp) {
                // Runs only while the fragment is still attached. resp is not inspected: any
                // response that reaches here opens the success screen with isUserCreated false,
                // which shows the user creation message and a login button.
                if (FragmentUserCreationVirtualCard.this.isAdded()) {
                    FragmentUpdateVirtualCardSuccess verifyCardCredential = new FragmentUpdateVirtualCardSuccess();
                    verifyCardCredential.newInstance(null, false,true);
                    FragmentUserCreationVirtualCard.this.addContentFragment(verifyCardCredential);

                }
            }

            @Override
            public void handleMessage(String message) {

            }
        };
        createUserTask.execute(availabilityRequest);
    }

    /**
     * The fields are linked on every click, before validation runs.
     */
    private void onCreateClicked() {

        // Link to Password Confirmation EditText to compare with this object
        confirmPasswordEditText.setConfirmEditText(passwordEditText);

        if (validateInputs()) {
            submitUserCreation();
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the views must be bound before applyEmailRequirement touches emailLayout
        // and the password fields, and isEmailRequired must be set before attachNextActions reads
        // it.
        bindViews();

        applyEmailRequirement();
        attachNextActions();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btn_create_user:
                hideKeyborad();
                // A duplicate reported by either availability check shows an alert instead of
                // submitting.
                if (!isUserIdDuplicate) {
                    onCreateClicked();
                } else {
                    buildAlertDialogMixedIds(activity, getTitle(), R.string.user_id_duplicate_error, R.string.alert_buttonText_ok).show();
                }
                break;

            // The info icon only shows the password guideline alert.
            case R.id.ImgPassword_info:
                buildAlertDialogMixedIds(activity, getTitle(), com.i2c.mobile.R.string.valid_password_gudielines, R.string.alert_buttonText_ok).show();
                break;


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.user_creation_virtual_card);

        return contentView;
    }

    /**
     * Sends the user ID or the email to CheckAvailabilityTask and routes the answer to
     * showAvailable or showNotAvailable for the same field.
     */
    private void checkAvailability(final boolean isUserId) {

        AvailabilityRequest availabilityRequest = new AvailabilityRequest();
        // The user ID or the email goes into the request, untrimmed, as isUserId selects.
        // isUserId also picks which row shows the result.
        if (isUserId) {
            availabilityRequest.setUserId(userIdEditText.getText().toString());
        } else {
            availabilityRequest.setEmail(emailEditText.getText().toString());
        }

        CheckAvailabilityTask isUserIdAvailable = new CheckAvailabilityTask(activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse resp) {
                if (FragmentUserCreationVirtualCard.this.isAdded()) {
                    RespInfo selected = (RespInfo) resp;
                    // The response is cast to RespInfo. "Y" goes to showAvailable and "N" to
                    // showNotAvailable, while a null or any other value changes nothing on screen.
                    if (selected.getResp() != null) {
                        if (selected.getResp().equals("Y")) {
                            FragmentUserCreationVirtualCard.this.showAvailable(isUserId);
                        } else if (selected.getResp().equals("N")) {
                            FragmentUserCreationVirtualCard.this.showNotAvailable(isUserId);
                        }
                    }
                }
            }

            @Override
            public void handleMessage(String message) {

            }
        };
        isUserIdAvailable.execute(availabilityRequest);
    }

    /**
     * Writes the available message into the row for the checked field, clears the shared duplicate
     * flag and moves focus on. After the user ID, focus goes to the email when it is required and
     * to the password otherwise; after the email it goes to the password.
     */
    private void showAvailable(boolean isUserId) {

        if (isUserId) {
            userTakenLayout.setVisibility(View.VISIBLE);
            errorMessageText.setText(R.string.user_available);
            errorMessageText.setTextColor(ContextCompat.getColor(activity, R.color.amount_positive));
            isUserIdDuplicate = false;
            if (!isEmailRequired) {
                passwordEditText.requestFocus();
            }else{
                emailEditText.requestFocus();
            }
        } else {
            emailTakenLayout.setVisibility(View.VISIBLE);
            emailErrorMessageText.setText(R.string.email_available);
            emailErrorMessageText.setTextColor(ContextCompat.getColor(activity, R.color.amount_positive));
            isUserIdDuplicate = false;
            passwordEditText.requestFocus();
        }

    }

    /**
     * Mirrors showAvailable with the duplicate messages and the amount_negative color, but sets
     * the shared flag, so creation stays blocked until a later check goes to showAvailable or the
     * checked field is emptied.
     */
    private void showNotAvailable(boolean isUserId) {
        if (isUserId) {
            userTakenLayout.setVisibility(View.VISIBLE);
            errorMessageText.setText(R.string.user_id_duplicate_error);
            errorMessageText.setTextColor(ContextCompat.getColor(activity, R.color.amount_negative));
            isUserIdDuplicate = true;
            if (!isEmailRequired) {
                passwordEditText.requestFocus();
            }else{
                emailEditText.requestFocus();
            }
        } else {
            emailTakenLayout.setVisibility(View.VISIBLE);
            emailErrorMessageText.setText(R.string.email_duplicate_error);
            emailErrorMessageText.setTextColor(ContextCompat.getColor(activity, R.color.amount_negative));
            isUserIdDuplicate = true;
            passwordEditText.requestFocus();
        }
    }

    /**
     * Stores cardInfoResponse on the instance it is called on and returns a fresh fragment with
     * empty arguments. applyEmailRequirement and submitUserCreation read the stored field and need
     * it non-null.
     */
    public FragmentUserCreationVirtualCard newInstance(CardInfoResponse cardInfoResponse) {

        Bundle args = new Bundle();
        FragmentUserCreationVirtualCard fragment = new FragmentUserCreationVirtualCard();
        this.cardResponse = cardInfoResponse;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressed() {
        return true;
    }
}
