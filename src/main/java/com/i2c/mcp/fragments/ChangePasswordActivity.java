/*
 * Form for changing the account password, with the old password typed by the user or, in prefilled
 * mode, supplied by the caller with its row hidden. The change button validates the fields, builds
 * a ChangePasswordRequest and sends it with ChangePasswordTask2 to one of two actions chosen by
 * the menu item's task id. Success shows a confirmation whose OK clears the content fragment, and
 * in prefilled mode the logged-in state is also reset. The toolbar is hidden in prefilled mode and
 * shown again on detach.
 */
package com.i2c.mcp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mobile.app.model.request.ChangePasswordRequest;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.ChangePasswordTask2;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.PasswordEditText;
import com.i2c.mobile.base.widget.PasswordNotEmptyEditText;

public class ChangePasswordActivity extends BaseFragmentActivities {
    private PasswordEditText confirmPasswordField;
    private PasswordEditText newPasswordField;
    private PasswordNotEmptyEditText oldPasswordField;
    private String prefilledOldPassword;
    private boolean prefilled = false;

    /**
     * Normal mode: the user enters the old password and it is validated.
     */
    public ChangePasswordActivity() {
    }

    /**
     * Prefilled mode: the old password comes from the caller, its row is hidden, and only new and
     * confirm are validated.
     */
    public ChangePasswordActivity(boolean isPrefilled, String password) {
        this.prefilled = isPrefilled;
        this.prefilledOldPassword = password;
    }

    /**
     * Validates the form and sends the change request. Linking confirm to
     * new makes confirm's validation compare the two fields.
     */
    private void validateAndSubmit() {
        String oldPassword = oldPasswordField.getText().toString();
        String newPassword = newPasswordField.getText().toString();
        String confirmPassword = confirmPasswordField.getText().toString();
        boolean isValid = false;
        if (prefilled) {

            // Old-password validation is skipped here because the field is hidden and filled from
            // prefilledOldPassword.
            confirmPasswordField.setConfirmEditText(newPasswordField);
            if (newPasswordField.validate() && confirmPasswordField.validate()) {
                isValid = true;
            }
        } else {

            confirmPasswordField.setConfirmEditText(newPasswordField);
            if (oldPasswordField.validate() && newPasswordField.validate() && confirmPasswordField.validate()) {
                isValid = true;
            }
        }
        if (isValid) {
            ChangePasswordRequest request = new ChangePasswordRequest();
            // The old password is sent only when non-empty, so an empty prefilled value leaves it
            // off the request.
            if (!CardUtils.isNullOrEmptyValue(oldPassword)) {
                request.setOldPassword(oldPassword);
            }
            request.setNewPassword(newPassword);
            request.setConfirmPassword(confirmPassword);

            // Task id m_ChangePasswordExt selects the extended action; any other id uses the
            // standard one.
            if ("m_ChangePasswordExt".equals(getDashboardMenuItem().getTaskId())) {
                request.setAction("changePasswordExt.action");
            } else {
                request.setAction("changePassword.action");
            }


            // The request goes in through the task constructor, which is why execute gets an empty
            // argument array.
            new ChangePasswordTask2(this.activity, this.contentView, R.string.processing, request) {
                @Override
                public void handleResponse(McpResponse response) {


                    // In prefilled mode the logged-in flag is cleared through
                    // DialogUtils.setLoggedIn before the success dialog.
                    if(prefilled)
                    {
                        DialogUtils.setLoggedIn(ChangePasswordActivity.this.activity, false);
                    }
                    // The built OK button is replaced with one that clears the content fragment,
                    // closing this form.
                    buildAlertDialogFromResIds(ChangePasswordActivity.this.activity,
                            R.string.title_chnage_password,
                            R.string.change_password_success,
                            R.string.alert_buttonText_ok)
                            .setPositiveButton(R.string.alert_buttonText_ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            clearContentFragment();
                                        }
                                    })
                            .show();
                }

                @Override
                public void handleMessage(String responseCode) {

                }
            }.execute(new McpRequest[0]);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The title comes from the menu item only when one was set.
        if (getDashboardMenuItem() != null)
            setTitle(getDashboardMenuItem().getMenuName());

        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setChangeButtonVisibility(View.VISIBLE);

        // The info icon beside the new password field opens the password guidelines dialog through
        // onClick.
        contentView.findViewById(R.id.ImgNew_password).setOnClickListener(this);

        oldPasswordField = (PasswordNotEmptyEditText) contentView.findViewById(R.id.old_password);
        // Prefilled mode hides the old password row and its separator and fills the hidden field.
        if (prefilled) {
            contentView.findViewById(R.id.formRowUAIpassword).setVisibility(View.GONE);
            contentView.findViewById(R.id.separatorUAIpassword).setVisibility(View.GONE);
            oldPasswordField.setText(prefilledOldPassword);
        }
        newPasswordField = (PasswordEditText) contentView.findViewById(R.id.new_password);
        confirmPasswordField = (PasswordEditText) contentView.findViewById(R.id.confirm_password);

        // A non-empty cached allowed-character set replaces the default input filter on both new
        // and confirm fields, so both accept the same characters.
        if (!BaseMethods.isNullOrEmptyString(BaseCache.newPasswordAlwdChars)) {
            newPasswordField.removeDefaultInputFilter();
            confirmPasswordField.removeDefaultInputFilter();
            newPasswordField.setDegits(BaseCache.newPasswordAlwdChars);
            confirmPasswordField.setDegits(BaseCache.newPasswordAlwdChars);
        }

        if (prefilled) {
            getDashboardActivity().hideToolbar();
        }
    }

    @Override
    public void onDetach() {
        // Restores the toolbar that prefilled mode hid; it runs in both modes.
        getDashboardActivity().showToolbar();
        super.onDetach();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ImgNew_password:
                buildAlertDialogFromResIds(ChangePasswordActivity.this.activity,
                        R.string.password_guidlines,
                        com.i2c.mobile.R.string.valid_password_gudielines,
                        R.string.alert_buttonText_ok)
                        .show();
                break;
            case R.id.btnChange:
                validateAndSubmit();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container,
                R.layout.change_password_actvity);

        return this.contentView;
    }
}
