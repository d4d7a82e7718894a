/*
 * Shows Facebook and Twitter enable/disable toggles whose state comes from the server and changes
 * only through a confirmed server request. At creation, loginWithFacebook fetches the sharing
 * settings, and applySocialMediaState shows the allowed rows, sets each toggle and the matching
 * facebookEnabled or twitterEnabled flag, then attaches the toggle listeners. A user tap is
 * reverted at once and starts a social login. The resulting contact arrives through the
 * SocialMediaListener callbacks, and toggleSocialMedia sends an enable or disable request chosen
 * from the current flag. On response, the flag and toggle are updated, both toggle states are
 * stored as preferences, and the listeners are attached again.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import app.card.model.CardDates;
import app.banking.model.SettingsResponse;
import app.banking.model.SocialSharingSettings;
import app.util.CardUtils;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchSocialMediaSettingsTask;
import com.i2c.mcp.task.SocialMediaTask;
import com.i2c.mobile.base.bo.Contact;
import com.i2c.mobile.base.bo.Contact.ContactType;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.social.SocialMediaHelper;

public class SocialMediaSettings extends SocialMediaFragment implements SocialMediaFragment.SocialMediaListener {
	private View facebookLayout;
	private View twitterLayout;
	private CheckBox facebookToggle;
	private CheckBox twitterToggle;
	/**
	 * Last server-confirmed Facebook state; toggleSocialMedia reads it to choose between the
	 * enable and disable actions.
	 */
	private boolean facebookEnabled;
	private boolean twitterEnabled;
	public static String facebookEnabledKey = "isFBEnabled";
	public static String twitterEnabledKey = "isTwitterEnabled";

	/**
	 * Rows the server does not allow are hidden, and their toggle and flag are left as they were,
	 * so the flags keep their default false. Listeners are attached only at the end, so on the
	 * first call the setChecked calls here trigger no login.
	 */
	private void applySocialMediaState(SocialSharingSettings data) {
		if (data.isFacebookAllowed()) {
			facebookLayout.setVisibility(View.VISIBLE);
			if (data.isFacebookActive()) {
				facebookToggle.setChecked(true);
				facebookEnabled = true;
			} else {
				facebookToggle.setChecked(true);
				facebookToggle.setChecked(false);
				facebookEnabled = false;
			}
		} else {
			facebookLayout.setVisibility(View.GONE);
		}
		if (data.isTwitterAllowed()) {
			twitterLayout.setVisibility(View.VISIBLE);
			if (data.isTwitterActive()) {
				twitterToggle.setChecked(true);
				twitterEnabled = true;
			} else {
				twitterToggle.setChecked(true);
				twitterToggle.setChecked(false);
				twitterEnabled = false;
			}
		} else
			twitterLayout.setVisibility(View.GONE);
		setListeners();
	}

	/**
	 * Despite its name, this method only fetches the sharing settings and applies them. The
	 * message callback is empty, so on that path nothing is applied and setListeners is not
	 * called.
	 */
	private void loginWithFacebook() {
		FetchSocialMediaSettingsTask task = new FetchSocialMediaSettingsTask(
				activity, contentView, R.string.processing, getTitle()) {
			@Override
			public void handleMessage(String message) {
			}

			@Override
			public void handleResponse(McpResponse result) {
				SocialSharingSettings data = ((SettingsResponse) result).getResponsePayload();
				SocialMediaSettings.this.applySocialMediaState(data);
			}
		};
		task.execute();
	}

    /**
     * Both toggles are written each time as the strings "true" or "false" under the two public
     * keys, whichever network was changed.
     */
    private void saveToggleStates() {
        CardUtils.putPreference(this.activity, facebookEnabledKey, String.valueOf(facebookToggle.isChecked()));
        CardUtils.putPreference(this.activity, twitterEnabledKey, String.valueOf(twitterToggle.isChecked()));
    }

	private void setListeners() {

		// The user's change is undone here; the toggle is only updated once the request succeeds
		facebookToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked)
					facebookToggle.setChecked(false);
				else
					facebookToggle.setChecked(true);
				reloginFacebook();
			}
		});
		// Same revert pattern as Facebook. The new state is decided by the server response that
		// follows the Twitter login.
		twitterToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked)
					twitterToggle.setChecked(false);
				else
					twitterToggle.setChecked(true);
				loginWithTwitter();
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar.hideAllActions().showToggleButton();
		setListener(this);
		facebookToggle = (CheckBox) contentView
				.findViewById(R.id.toggle_facebook);
		twitterToggle = (CheckBox) contentView.findViewById(R.id.toggle_twitter);

		facebookLayout = contentView.findViewById(R.id.lyt_facebook);
		twitterLayout = contentView.findViewById(R.id.lyt_twitter);
		// Runs after the views are looked up, because the settings response writes into these
		// toggles and layouts.
		loginWithFacebook();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		inflateContentView(inflater, container,
				R.layout.fragment_social_media_settings);
		return contentView;
	}

	@Override
	public void onFacebookCancel() {
		// Guards against a callback arriving after the fragment has detached, when getString would
		// throw.
		if (activity != null && isAdded()) {
			DialogManager.getAlertDialog(activity,
					getTitle(),
					getStringOrDefault(R.string.fb_profile_loading_failed),
					getString(R.string.btn_ok)).show();
		}
	}

	@Override
	public void onFacebookContact(Contact contact) {
		toggleSocialMedia(contact);
	}

	@Override
	public void onFacebookError(FacebookException exception) {
		if (activity != null && isAdded()) {
			DialogManager.getAlertDialog(activity,
					getTitle(), exception.getMessage(), getString(R.string.btn_ok)).show();
		}
	}

	@Override
	public void onFacebookLogin(LoginResult loginResult) {
	}

	@Override
	public void onFacebookNoProfile() {
		if (activity != null && isAdded()) {
			DialogManager.getAlertDialog(activity,
					getTitle(),
					getStringOrDefault(R.string.fb_profile_loading_failed),
					getString(R.string.btn_ok)).show();
		}
	}
	/**
	 * Builds the request from the contact and the stored tokens. The flag gives the action, for
	 * example facebookEnabled true gives "disableSocialMediaId.action", and a successful response
	 * then sets facebookEnabled to false and unchecks the toggle. For any other contact type none
	 * of these fields are filled in here, and the response handler only attaches the listeners
	 * again.
	 */
	private void toggleSocialMedia(final Contact contact) {
		final CardDates dates = new CardDates();
		if (contact.getContactType() == ContactType.FACEBOOK) {
			dates.setAccessToken(SocialMediaHelper.getFacebookAccessToken(activity));
			dates.setSocialMediaType("FACEBOOK");
			dates.setAppName(getStringOrDefault(R.string.send_money_fb_app_name));
			dates.setSocialMediaId(contact.getId());
			if (facebookEnabled == false) {
				dates.setAction("enableSocialMediaId.action");
			} else {
				dates.setAction("disableSocialMediaId.action");
			}
		} else if (contact.getContactType() == ContactType.TWITTER) {
			dates.setAccessToken(SocialMediaHelper.getTwitterAccessToken(activity));
			dates.setAccessTokenSecret(SocialMediaHelper.getTwitterAccessTokenSecret(activity));
			dates.setSocialMediaType("TWITTER");
			dates.setAppName(getStringOrDefault(R.string.send_money_twitter_app_name));
			dates.setSocialMediaId(contact.getId());
			if (twitterEnabled == false) {
				dates.setAction("enableSocialMediaId.action");
			} else {
				dates.setAction("disableSocialMediaId.action");
			}
		}
		SocialMediaTask mediaTask = new SocialMediaTask(activity, contentView,
				R.string.processing, getTitle()) {
			// On the message path only the listeners come back. The toggle was already reverted on
			// tap, so it still shows the confirmed state.
			@Override
			public void handleMessage(String message) {
				setListeners();
			}

			@Override
			public void handleResponse(McpResponse result) {
				// The new flag is taken from the action that was sent, not from the response
				// payload.
				if (contact.getContactType() == ContactType.FACEBOOK) {

					if ("disableSocialMediaId.action".equals(dates.getAction())) {
						facebookEnabled = false;
					} else {
						facebookEnabled = true;
					}

					// The listener is removed first so that this programmatic change does not run
					// the revert-and-login handler. setListeners attaches it again at the end.
					facebookToggle.setOnCheckedChangeListener(null);
					facebookToggle.setChecked(facebookEnabled);
					if (facebookToggle.isChecked()) {
						DialogManager.getAlertDialog(activity, getTitle(), "Facebook is enabled",
								activity.getString(R.string.btn_ok)).show();
                        saveToggleStates();
					} else {
						((SecureDashBoard)activity).revokeFacebookPermissions();
						DialogManager.getAlertDialog(activity, getTitle(), "Facebook is disabled",
								getString(R.string.btn_ok)).show();
						((SecureDashBoard)activity).revokeFacebookPermissions();
                        saveToggleStates();
					}
				} else if (contact.getContactType() == ContactType.TWITTER) {

					if ("disableSocialMediaId.action".equals(dates.getAction())) {
						twitterEnabled = false;
					} else {
						twitterEnabled = true;
					}

					twitterToggle.setOnCheckedChangeListener(null);
					twitterToggle.setChecked(twitterEnabled);

					if (twitterToggle.isChecked()) {
						DialogManager.getAlertDialog(activity, getTitle(), "Twitter is enabled",
								getString(R.string.btn_ok)).show();
                        saveToggleStates();
					} else {
						DialogManager.getAlertDialog(activity, getTitle(), "Twitter is disabled",
								getString(R.string.btn_ok)).show();

						// Disabling Twitter also logs the user out of Twitter through the helper,
						// before the states are saved.
						SocialMediaHelper.logoutTwitterUser(activity);
                        saveToggleStates();
					}

				}
				setListeners();
			}
		};
		mediaTask.execute(dates);
	}

	@Override
	public void onTwitterContact(Contact contact) {
		toggleSocialMedia(contact);
	}

	@Override
	public void onTwitterLoginFailed() {
		if (activity != null && isAdded()) {
			DialogManager.getAlertDialog(activity,
					getTitle(),
					getStringOrDefault(R.string.twitter_login_failed),
					getString(R.string.btn_ok)).show();
		}
	}
	@Override
	public void onTwitterNoProfile() {
		if (activity != null && isAdded()) {
			DialogManager
					.getAlertDialog(activity,
							getTitle(),
							getStringOrDefault(R.string.twitter_profile_loading_failed),
							getString(R.string.btn_ok)).show();
		}
	}

}
