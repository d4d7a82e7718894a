/*
 * Logs the user into Facebook or Twitter and turns the signed-in profile into a Contact passed to
 * a SocialMediaListener. For Facebook with no valid access token, it registers a login callback,
 * sets awaitingFacebookLogin and starts login. The result comes back through onActivityResult to
 * callbackManager, and on success loginWithFacebook runs again, now taking the token branch and
 * sending a Graph "me" request. For Twitter it starts a login activity when needed and, once
 * signed in, fetches the profile in TwitterProfileTask. Both flows share one progressDialog field.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.bo.Contact;
import com.i2c.mobile.social.SocialMediaHelper;

import app.social.TwitterHelper;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.Arrays;

import twitter.TwitterUser;

import org.json.JSONException;
import org.json.JSONObject;

public class SocialMediaFragment extends BaseFragmentActivities  {


	private ProgressDialog progressDialog;
	private Activity attachedActivity;
	private Contact currentContact;

	private CallbackManager callbackManager;
	/**
	 * These flags tell onActivityResult which login a result belongs to; Twitter is checked first
	 * and each flag is cleared when used.
	 */
	private boolean awaitingFacebookLogin = false;
	private boolean awaitingTwitterLogin = false;

	private SocialMediaListener listener;

	public interface SocialMediaListener {
		void onFacebookContact(Contact contact);

		void onFacebookLogin(LoginResult loginResult);

		void onFacebookCancel();

		void onFacebookError(FacebookException error);

		void onFacebookNoProfile();

		void onTwitterContact(Contact contact);

		void onTwitterNoProfile();

		void onTwitterLoginFailed();
	}

	private void loginWithFacebook() {
		initializeFacebookSdk();
		final AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// An expired token is treated the same as having no token.
		if (accessToken == null || accessToken.isExpired()) {
			callbackManager = CallbackManager.Factory.create();
			LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
				@Override
				public void onSuccess(LoginResult loginResult) {
					listener.onFacebookLogin(loginResult);
					// Calling itself again after success finds the new current token and takes the
					// Graph branch, which delivers the Contact.
					loginWithFacebook();
				}

				@Override
				public void onCancel() {
					if (listener != null) {
						listener.onFacebookCancel();
					}
				}

				@Override
				public void onError(FacebookException error) {
					if (listener != null) {
						listener.onFacebookError(error);
					}

				}
			});
			awaitingFacebookLogin = true;

			// Uses the base activity while the fragment is added, otherwise the activity saved in
			// onAttach.
			if(isAdded()) {
				LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(new String[]{"public_profile", "user_friends", "email", "user_birthday"}));
			}else {
				LoginManager.getInstance().logInWithReadPermissions(attachedActivity, Arrays.asList(new String[]{"public_profile", "user_friends", "email", "user_birthday"}));
			}
		} else {

			showProgressDialog(activity);
			GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
				@Override
				public void onCompleted(JSONObject me, GraphResponse response) {
					hideProgressDialog();
					hideProgressDialog();
					if (me != null) {
						Contact contact = new Contact();
						try {
							// Each field is read in its own try block, so a missing key only
							// leaves that field unset and the rest are still filled.
							contact.setId(me.getString("id"));
						} catch (JSONException ex) {
							CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
						}
						try {
							contact.setName(me.getString("name"));
						} catch (JSONException ex) {
							CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
						}
						try {
							contact.setFirstName(me.getString("first_name"));
						} catch (JSONException ex) {
							CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
						}
						try {
							contact.setLastName(me.getString("last_name"));
						} catch (JSONException ex) {
							CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
						}
						try {
							contact.setDateOfBirth(me.getString("birthday"));
						} catch (JSONException ex) {
							CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
						}
						try {
							contact.setEmail(me.getString("email"));
						} catch (JSONException ex) {
							CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
						}
						try {
							contact.setGender(me.getString("gender"));
						} catch (JSONException ex) {
							CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
						}
						// The picture address is built from the id read above.
						contact.setProfilePictureURL("https://graph.facebook.com/" + contact.getId() + "/picture?type=large");
						contact.setContactType(Contact.ContactType.FACEBOOK);
						currentContact = contact;
						if(listener!=null) {
							listener.onFacebookContact(currentContact);
						}
					} else {
						if (listener != null) {
							listener.onFacebookNoProfile();
						}
					}
				}
			});

			// The dialog already exists at this point, so this only calls show on it again.
			showProgressDialog(attachedActivity);
			request.executeAsync();
		}

	}

	public class TwitterProfileTask extends AsyncTask<Void, Integer, TwitterUser> {
		public TwitterProfileTask(Context context, int statusMessageId) {
			super();

			showProgressDialog(context);
		}

		@Override
		protected TwitterUser doInBackground(Void... arg0) {
			// Runs on a background thread; a null result means no profile and leads to
			// onTwitterNoProfile.
			return TwitterHelper.fetchCurrentUser(attachedActivity);
		}

		@Override
		protected void onPostExecute(TwitterUser user) {
			hideProgressDialog();
			if (user != null) {
				Contact contact = new Contact();
				contact.setName(user.getName());
				contact.setContactType(Contact.ContactType.TWITTER);
				contact.setProfilePictureURL(user.getProfileImageUrl());
				contact.setTag(user);
				// The numeric id is stored as a string, and the full user object is kept as the
				// contact's tag.
				contact.setId("" + user.getId());
				currentContact = contact;
				if(listener!=null) {
					listener.onTwitterContact(currentContact);
				}
			} else {
				if(listener!=null) {
					listener.onTwitterNoProfile();
				}
			}
		}
	}



	public void initializeFacebookSdk() {
		
		// The SDK is initialized only the first time, using the base activity.
		if (!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(activity);
		}
		

	}

	public void fetchTwitterProfile() {

		TwitterProfileTask twitterProfileTask = new TwitterProfileTask(attachedActivity, R.string.processing);
		twitterProfileTask.execute();

	}

	public void reloginFacebook() {
		initializeFacebookSdk();

		loginWithFacebook();

	}

	public void loginWithTwitter() {
		if (!SocialMediaHelper.isTwitterUserLoggedIn(attachedActivity)) {

			awaitingTwitterLogin = true;
			// onActivityResult does not check this request code; the flag routes the result.
			startActivityForResult(SocialMediaHelper.createTwitterLoginIntent(attachedActivity), 4525);
		} else {
			fetchTwitterProfile();
		}
	}



	@Override
	public void hideProgressDialog() {
		try {
			// Cleared after dismiss so the next showProgressDialog builds a new dialog.
			// Exceptions from dismissing are ignored.
			if (this.progressDialog != null && this.progressDialog.isShowing()) {
				this.progressDialog.dismiss();
				this.progressDialog = null;
			}
		} catch (Exception e) {
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (awaitingTwitterLogin) {
			awaitingTwitterLogin = false;
			if (!SocialMediaHelper.isTwitterUserLoggedIn(attachedActivity)) {
				if(listener!=null) {
					listener.onTwitterLoginFailed();
				}
			} else {
				fetchTwitterProfile();
			}
		} else if (awaitingFacebookLogin) {
			awaitingFacebookLogin = false;
			// Forwarding to callbackManager is what calls the FacebookCallback registered in
			// loginWithFacebook.
			callbackManager.onActivityResult(requestCode, resultCode, data);
		}

		// The base class also gets every result, after this fragment has handled it.
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps the last non-null activity, which the Twitter flow uses and the Facebook flow uses
		// when the fragment is not added.
		if (activity != null) {
			attachedActivity = activity;
		}
	}

	protected void showProgressDialog(Context context) {
		// An existing dialog is reused. If creating or showing it throws, the field goes back to
		// null and the error is logged, so the flow continues without a dialog.
		if (this.progressDialog == null) {
			try {
				this.progressDialog = new ProgressDialog(context);
				this.progressDialog.setIndeterminate(true);
				this.progressDialog.setCancelable(false);
				this.progressDialog.setMessage(getStringOrDefault(R.string.processing));
				this.progressDialog.show();
			} catch (Exception e) {
				this.progressDialog = null;
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			}
		} else {
			this.progressDialog.show();
		}

	}

	public void setListener(SocialMediaListener socialMediaListener) {
		// The listener can be null; every callback except onFacebookLogin checks it first.
		this.listener = socialMediaListener;
	}

}
