/*
 * Lets a user set a new password with a challenge token, outside a logged-in session. onCreateView
 * inflates the form and onActivityCreated finds the two password fields. validateAndSubmit
 * therefore needs onActivityCreated to have run first. It packs both entries with the login id,
 * challenge id and token into a RegionalAddress and sends it with ChangePasswordTask. On a
 * response it can clear the logged-in flag and shows a success dialog whose OK button pops content
 * fragments.
 */
package com.i2c.mcp.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.card.model.RegionalAddress;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.ChangePasswordTask;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.PasswordEditText;

public class PublicChangePassword extends BaseFragmentActivities
{

	private PasswordEditText newPasswordField;
	private PasswordEditText confirmPasswordField;
	private boolean toolbarHidden = false;
	
	/**
	 * Only the four-argument constructor sets these; with the no-argument constructor they stay
	 * null and logoutAfterChange stays false.
	 */
	protected String loginId;
	protected String challengeId;
	protected String token;
	/**
	 * When true, a response clears the logged-in flag and the OK button pops three content
	 * fragments instead of two.
	 */
	protected boolean logoutAfterChange;
	
	public PublicChangePassword(){}
	
	public PublicChangePassword(String loginId, String challengeId, String token,
			boolean logoutAfterChange) {
		this.loginId = loginId;
		this.challengeId = challengeId;
		this.token = token;
		this.logoutAfterChange = logoutAfterChange;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.public_change_password);

		return contentView;
	}

    protected void validateAndSubmit()
	{
		final String newPassword = newPasswordField.getText().toString();
		final String confirmPassword = confirmPasswordField.getText().toString();
		// Done before the validate calls, so the confirm field is already paired with the
		// new-password field when it validates.
		confirmPasswordField.setConfirmEditText(newPasswordField);

		// Nothing is sent unless both fields validate; because && short-circuits, the confirm
		// field is only validated after the new one passes.
		if (newPasswordField.validate() && confirmPasswordField.validate()) {
			RegionalAddress request = new RegionalAddress();
			request.setNewPassword(newPassword);
			request.setConfirmPassword(confirmPassword);
			// The login id, challenge id and token from the constructor travel with the request,
			// so they are null when the no-argument constructor was used.
			request.setUserId(loginId);
			request.setExternalCodeId(challengeId);
			request.setExternalCode(token);

			new ChangePasswordTask(activity, contentView, R.string.alert_processing_text, request) {
				@Override
				public void handleMessage(String message) {
				}
				@Override
				public void handleResponse(McpResponse response) {
					if(logoutAfterChange)
					{					
						// Clears the logged-in flag before the dialog appears, so it is cleared
						// even if the user never taps OK.
						DialogUtils.setLoggedIn(PublicChangePassword.this.activity, false);
					}
					buildAlertDialogMixedIds(PublicChangePassword.this.activity, PublicChangePassword.this.getTitle(),
									R.string.change_password_success,
									R.string.alert_buttonText_ok)
							.setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialogInterface, int i) {
									// Two fragments are popped on every success, and a third only
									// when logoutAfterChange is true.
									clearContentFragment();
									clearContentFragment();
									if (logoutAfterChange) {
										clearContentFragment();
									}
								}
							}).show();
				}
			}.execute();
		}
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // The title is the menu name of the m_ForgetPassword item, and the subtitle below names
        // the change-password step.
        setTitle(CardUtils.findMenuItemInAllMenus("m_ForgetPassword").getMenuName());
        actionBar.setSubTitle(R.string.title_chnage_password);
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setChangeButtonVisibility(View.VISIBLE);

        // The guidelines icon reports clicks to this fragment, where onClick shows the password
        // guidelines dialog.
        contentView.findViewById(R.id.ImgNew_password).setOnClickListener(this);
		newPasswordField = (PasswordEditText) contentView.findViewById(R.id.new_password);
		confirmPasswordField = (PasswordEditText) contentView.findViewById(R.id.confirm_password);
        // When the cache holds a non-empty allowed-character string, both fields drop their
        // default input filter and get setDegits with that string; otherwise the default filter
        // stays.
        if ( ! BaseMethods.isNullOrEmptyString(BaseCache.newPasswordAlwdChars)) {
            newPasswordField.removeDefaultInputFilter();
            confirmPasswordField.removeDefaultInputFilter();
            newPasswordField.setDegits(BaseCache.newPasswordAlwdChars);
            confirmPasswordField.setDegits(BaseCache.newPasswordAlwdChars);
        }
    }

    @Override
	public void onClick(View v) {
        // The keyboard is hidden before either action, so it does not cover the dialog that
        // follows.
        hideKeyborad();
        switch (v.getId()) {
            case R.id.btnChange:
                validateAndSubmit();
                break;
            case R.id.ImgNew_password:
                buildAlertDialogFromResIds(activity, R.string.password_guidlines, com.i2c.mobile.R.string.valid_password_gudielines, R.string.alert_buttonText_ok).show();
                break;
        }
    }


	@Override
	public void onDetach() {
		// Shows the dashboard toolbar again as the fragment detaches, before the superclass detach
		// runs.
		getDashboardActivity().showToolbar();
		super.onDetach();
	}
}
