/*
 * Runs the login screen: onActivityCreated builds the form, restores the remembered user id, shows
 * menu-driven forgot-password and card-activation buttons, sets up the biometric helper and reads
 * the advertising id in the background. A login can start from the login button, the keyboard Go
 * action or a biometric success, and always goes performLogin → submitLoginRequest → LoginTask.
 * LoginTask's onPostExecute branches on the server response code; on "00" with a security token it
 * fills the static SessionState and DeviceInfo through applyLoginResponse, then routes through
 * handleConcurrentSessions or proceedAfterLogin. State is shared through those statics and through
 * preferences, and setupViews must run before anything touches rememberCheckBox.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;
import app.model.Card;
import app.card.model.CardPin;
import app.card.model.TaxSummary;
import app.banking.model.DashboardDataResponse;
import app.banking.model.MediaTileContent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.task.MediaTileTask;
import com.i2c.mcp.biometric.BiometricStatus;
import com.i2c.mcp.biometric.BiometricAuthProvider;
import com.i2c.mcp.biometric.BiometricCallback;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.AmountFormatter;
import com.i2c.mcp.util.DateFormatter;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.util.BitmapUtil;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.PasswordNotEmptyEditText;
import com.i2c.mobile.base.widget.UserNameEditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Entry fragment for the MCP login flow.
 *
 * <p>This class is responsible for:
 * <ul>
 *     <li>Rendering the login form and handling user credential input</li>
 *     <li>Coordinating remember-user and biometric (Touch ID) login behavior</li>
 *     <li>Delegating authentication work to {@link LoginTask} via {@link McpServiceProvider}</li>
 *     <li>Populating {@link SessionState} and navigation targets based on the login response</li>
 * </ul>
 * </p>
 */
public class Login extends BaseFragmentActivities
		implements View.OnClickListener, BiometricCallback {

	private static final String logTag = Login.class.getName();

	// Form and action references
	private CheckBox rememberCheckBox;
	/**
	 * Looked up in onActivityCreated; updateTouchIdVisibility returns early while it is still
	 * null.
	 */
	private LinearLayout touchIdLayout;
	private ImageView touchIdImage;
	private Button cardActivationButton;
	/**
	 * Used only to decide whether the forgot-password button is shown, to relabel it and to
	 * compare task ids with cardActivationFragment; the screen actually opened on click comes from
	 * getForgotPasswordDestination.
	 */
	private BaseFragment forgotPasswordFragment;
	/**
	 * Stored as the card activation button's tag and read back from that tag in onClick.
	 */
	private BaseFragment cardActivationFragment;

	/**
	 * Created at the end of onActivityCreated; its availability is read in updateTouchIdVisibility
	 * on each resume and in handleTouchIdClick before prompting.
	 */
	private BiometricAuthProvider biometricHelper;

	/**
	 * True while the password is shown as plain text; flipped by each click on show_password.
	 */
	boolean showPassword = false;
	/**
	 * Starts empty and is written by the background lookup in fetchAdvertisingId;
	 * submitLoginRequest sends it only when non-empty, so a login submitted before the lookup
	 * finishes goes without it.
	 */
	private String advertisingId = "";

	// Prevent dialog spamming from biometric API
	private long lastBiometricTime = 0;
	/**
	 * Minimum gap in milliseconds between biometric prompts, checked against lastBiometricTime in
	 * shouldAllowBiometricPrompt; a cancel in onButtonClick resets lastBiometricTime to 0 so the
	 * next tap is allowed at once.
	 */
	private long biometricIntervalMs = 1000;

	/**
	 * Time of the last handled click, used to throttle clicks.
	 */
	long lastClickTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Fills contentView, which every findViewById in this class reads.
		inflateContentView(inflater, container, R.layout.login);
		// Restores the static app id under the same key onSaveInstanceState writes;
		// onActivityCreated stops early if the id is still null.
		if (null != savedInstanceState) {
			DeviceInfo.appId = savedInstanceState.getString("PARAM_APP_ID_VALUE");
		}
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setShouldClearCompleteBackstackForcefully(true);
		actionBar.hideAllActions();
		actionBar.setToggleButtonVisibility(View.VISIBLE);
		actionBar.setSubTitle("");
		actionBar.setTitle("");
		// Phones get the login background color on the action bar and a tinted toggle button;
		// tablets keep the default colors.
		if (!CardUtils.isTablet(getContext())) {
			actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.login_background));
			BitmapUtil.changeDrawableColor(getActivity(), actionBar.getBtnToggle(), ContextCompat.getColor(activity, R.color.login_toggle_button_color));
		}

		// Empties the sliding menu; applyLoginResponse fills it again after a successful login.
		DashboardMenuManager.INSTANCE.clearSlidingItems();
		getDashboardActivity().showToolbar();
		// Must come before checkAndInitializeRememberMe, which dereferences rememberCheckBox
		// assigned here; setupViews checks the box and the next call then sets it from the stored
		// id.
		setupViews();
		String rememberedUserId = CardUtils.getPreference(activity, DeviceInfo.appCredsPrefKey);
		checkAndInitializeRememberMe(rememberedUserId);
		// Swaps the on and off labels on every change without reading isChecked, so it relies on
		// the labels already matching the box; it is attached after checkAndInitializeRememberMe,
		// so that method's setChecked does not swap them.
		rememberCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (activity.getResources().getBoolean(R.bool.login_toggle_text)) {
					if (((TextView) contentView.findViewById(R.id.toggle_off_text)).getVisibility() == View.VISIBLE) {
						((TextView) contentView.findViewById(R.id.toggle_off_text)).setVisibility(View.GONE);
						((TextView) contentView.findViewById(R.id.toggle_on_text)).setVisibility(View.VISIBLE);
					} else if (((TextView) contentView.findViewById(R.id.toggle_on_text)).getVisibility() == View.VISIBLE) {
						((TextView) contentView.findViewById(R.id.toggle_off_text)).setVisibility(View.VISIBLE);
						((TextView) contentView.findViewById(R.id.toggle_on_text)).setVisibility(View.GONE);
					}
				}
			}
		});
		CardUtils.isTablet(getContext());
		touchIdLayout = (LinearLayout) contentView.findViewById(R.id.llTouchIdVerification);
		touchIdImage = (ImageView) contentView.findViewById(R.id.ivTouchId);
		// The layout may not contain the Touch ID image, so the listener is attached only when it
		// exists.
		if (touchIdImage != null) {
			touchIdImage.setOnClickListener(this);
		}
		// Marks the user as signed out; applyLoginResponse sets it back to true.
		DeviceInfo.isSignedIn = false;
		((EditText) contentView.findViewById(R.id.edtPassword)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean isExcuted = false;
				// Only the Go action hides the keyboard and starts a password login; any other
				// action returns false so the editor's default handling continues.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(contentView.findViewById(R.id.edtPassword).getWindowToken(), 0);
					performLogin(false);
					isExcuted = true;
				}
				return isExcuted;
			}
		});
		CardUtils.clearCache();
		// Second attempt to recover the app id from saved state; if it is still null the content
		// fragment is cleared and the rest of setup, including the biometric helper and the
		// advertising id lookup, is skipped.
		if (DeviceInfo.appId == null) {
			if (savedInstanceState != null) {
				DeviceInfo.appId = savedInstanceState.getString("PARAM_APP_ID_VALUE");
			} else {
				CardUtils.logDeviceDetails(getString(R.string.button_login), "SavedInstanceState is not available ");

			}
		}
		if (DeviceInfo.appId == null) {
			clearContentFragment();
			return;
		}

		// The app id is compared ignoring case against four values, one read from resources; any
		// other id hides both the bank message and the issuer statement.
		if (!DeviceInfo.appId.equalsIgnoreCase(getStringOrDefault(R.string.login_mPower)) &&
				!DeviceInfo.appId.equalsIgnoreCase("mymPowerCard") &&
				!DeviceInfo.appId.equalsIgnoreCase("achieveCard") &&
				!DeviceInfo.appId.equalsIgnoreCase("achieveCardBC")) {
			contentView.findViewById(R.id.txtBankMessage).setVisibility(View.GONE);
			((TextView) contentView.findViewById(R.id.txtIssuerStatement)).setVisibility(View.GONE);
		} else {
			// The bank message is shown only on an exact, case-sensitive match with
			// app_id_bankcorp, while the issuer statement text is set for all four ids.
			if (DeviceInfo.appId.equals(getString(R.string.app_id_bankcorp))) {
				View viewById = contentView.findViewById(R.id.txtBankMessage);
				if (viewById != null) viewById.setVisibility(View.VISIBLE);
			}

			String issuerStatement = getString(R.string.issuer_statement_bankcorp);
			((TextView) contentView.findViewById(R.id.txtIssuerStatement)).setText(issuerStatement);
		}
		// The button is made visible only when one of the three forgot-password task ids yields a
		// fragment; otherwise it keeps its layout visibility.
		forgotPasswordFragment = findForgotPasswordFragment();
		if (null != forgotPasswordFragment) {
			contentView.findViewById(R.id.forgot_password).setVisibility(View.VISIBLE);
			Button viewById = (BaseButton) contentView.findViewById(R.id.forgot_password);
			if (activity.getResources().getBoolean(R.bool.txtclr_white_forgotpassword)) {
				viewById.setTextColor(ContextCompat.getColor(activity, R.color.white));
			}
			// For this one app id the button label becomes the menu item's name instead of the
			// layout text.
			if ("cibc".equalsIgnoreCase(getString(R.string.app_id))) {
				viewById.setText(forgotPasswordFragment.getDashboardMenuItem().getMenuName());
			}
		}
		List<DashboardMenuItem> dashboardMenuItems2 = DashboardMenuManager.INSTANCE.getAllDashboardMenuItems();
		// The activation button is set up only when the menu list is non-empty and filterMenuType
		// returns at least one item for type "p"; otherwise it is hidden.
		if (null != dashboardMenuItems2 && dashboardMenuItems2.size() > 0 && CardUtils.filterMenuType(DashboardMenuManager.INSTANCE.getAllDashboardMenuItems(), "p").size() > 0) {
			cardActivationButton = (Button) contentView.findViewById(R.id.CardActivationRegistrationMenu);

			DashboardMenuItem menuItem;
			List<DashboardMenuItem> filteredMenu = CardUtils.excludeStaticMenus(DashboardMenuManager.INSTANCE.getAllDashboardMenuItems());
			int index = 0;
			// Picks the first entry of the filtered menu whose task id is not m_Login; for example
			// with [m_Login, m_Activate] index 0 matches m_Login, the loop runs again and stops on
			// m_Activate.
			do {
				menuItem = filteredMenu.get(index++);
			} while (menuItem != null && "m_Login".equalsIgnoreCase(menuItem.getTaskId()));
			// A menu item with a URL opens in a web view fragment; one without a URL gets the
			// fragment mapped to its task id.
			if (!BaseMethods.isNullOrEmptyString(menuItem.getMenuUrl())) {
				cardActivationFragment = new WebViewActivity(menuItem.getMenuUrl(), false, 0);
				cardActivationFragment.setDashboardMenuItem(menuItem);
			} else {
				cardActivationFragment = CardUtils.createFragmentForMenu(activity, menuItem.getTaskId());
			}
			if (null != cardActivationFragment) {
				// The button is hidden when its task id matches the forgot-password fragment's
				// task id, ignoring case, so the same task is not offered by two buttons.
				if ((forgotPasswordFragment != null && forgotPasswordFragment.getDashboardMenuItem().getTaskId().equalsIgnoreCase(cardActivationFragment.getDashboardMenuItem().getTaskId()))) {
					cardActivationButton.setVisibility(View.GONE);
				} else {
					// The tag carries the fragment to onClick, which reads it back instead of
					// rebuilding it.
					cardActivationButton.setTag(cardActivationFragment);
					cardActivationButton.setVisibility(View.VISIBLE);
					cardActivationButton.setOnClickListener(this);
					cardActivationButton.setText(menuItem.getMenuName());
				}
			} else {
				cardActivationButton.setVisibility(View.GONE);
			}
		} else {
			contentView.findViewById(R.id.CardActivationRegistrationMenu).setVisibility(View.GONE);
		}
		// Style switch from resources: value 1 makes both fields italic and the remember label
		// bold, value 2 makes both fields white text, and any other value leaves the layout
		// styling.
		if (activity.getResources().getInteger(R.integer.login_text_default) == 1) {
			((UserNameEditText) contentView.findViewById(R.id.edtUserId)).setTypeface(null, Typeface.ITALIC);
			((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).setTypeface(null, Typeface.ITALIC);
			((TextView) contentView.findViewById(R.id.edtRemember)).setTypeface(null, Typeface.BOLD);
		} else if (activity.getResources().getInteger(R.integer.login_text_default) == 2) {
			((UserNameEditText) contentView.findViewById(R.id.edtUserId)).setTextColor(ContextCompat.getColor(activity, R.color.white));
			((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).setTextColor(ContextCompat.getColor(activity, R.color.white));
		}
		// Hint and remember label come from card-specific resource strings looked up for m_Login.
		applyLocalizedTexts();

		// With a card reference present and a virtual card still pending, the virtual card
		// activation fragment is added over the login form.
		if (!CardUtils.isNullOrEmptyValue(DeviceInfo.CARD_REFERENCE_NO) && SessionState.isVirtualCardPending) {
			addContentFragment(new FragmentUpdateVirtualCardActivate());
		}


		biometricHelper = new BiometricAuthProvider();
		// Registers this fragment as the callback target, so the biometric results arrive in
		// onAuthSucceeded, onNoneEnrolled, onKeyInvalidated and the other callbacks below.
		biometricHelper.setup(this,this);

		fetchAdvertisingId();
	}

	/**
	 * Looks up the advertising id off the main thread; onPostExecute does nothing, so the result
	 * reaches the rest of the class only through the advertisingId field written in
	 * doInBackground.
	 */
	private void fetchAdvertisingId() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected void onPostExecute(String s) {
			}

			@Override
			protected String doInBackground(Void... voids) {
				// If any lookup exception is caught the info stays null, getId then throws and is
				// caught too, and advertisingId keeps its previous value, initially empty.
				AdvertisingIdClient.Info advertisingIdInfo = null;
				try {
					advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(activity);

				} catch (com.google.android.gms.common.GooglePlayServicesNotAvailableException e) {
					Arrays.toString(e.getStackTrace());
				} catch (com.google.android.gms.common.GooglePlayServicesRepairableException e) {
					Arrays.toString(e.getStackTrace());
				} catch (Exception e) {
					Arrays.toString(e.getStackTrace());
				}
				try {
					advertisingId = advertisingIdInfo.getId();
				} catch (Exception e) {
					Arrays.toString(e.getStackTrace());
				}
				return advertisingId;
			}
		}.execute();
	}

	/**
	 * Tries the three forgot-password task ids in a fixed order and returns the first fragment
	 * found, or null when none is configured.
	 */
	private BaseFragment findForgotPasswordFragment() {
		BaseFragment forgotPasswordFrag = CardUtils.createFragmentForMenu(activity, "m_ForgetPassword");
		if (forgotPasswordFrag != null) {
			return forgotPasswordFrag;
		}

		forgotPasswordFrag = CardUtils.createFragmentForMenu(activity, "m_FrgtPwdEmail");
		if (forgotPasswordFrag != null) {
			return forgotPasswordFrag;
		}

		return CardUtils.createFragmentForMenu(activity, "m_FrgtSQ");
	}

	/**
	 * Uses the same three task ids in the same order as findForgotPasswordFragment, but each
	 * branch looks up the m_ForgetPassword menu item; if that item has a URL, a web view titled
	 * with its menu name is returned instead of the found fragment.
	 */
	private BaseFragment getForgotPasswordDestination() {
		BaseFragment passwordFragmentPreference = CardUtils.createFragmentForMenu(activity, "m_ForgetPassword");
		if (passwordFragmentPreference != null) {
			DashboardMenuItem menuItem = CardUtils.findMenuItemInAllMenus("m_ForgetPassword");
			return menuItem != null && !CardUtils.isNullOrEmptyValue(menuItem.getMenuUrl())
					? new WebViewActivity(menuItem.getMenuUrl(), false, 0, true, menuItem.getMenuName())
					: passwordFragmentPreference;
		}

		passwordFragmentPreference = CardUtils.createFragmentForMenu(activity, "m_FrgtPwdEmail");
		if (passwordFragmentPreference != null) {
			DashboardMenuItem menuItem = CardUtils.findMenuItemInAllMenus("m_ForgetPassword");
			return menuItem != null && !CardUtils.isNullOrEmptyValue(menuItem.getMenuUrl())
					? new WebViewActivity(menuItem.getMenuUrl(), false, 0, true, menuItem.getMenuName())
					: passwordFragmentPreference;
		}

		passwordFragmentPreference = CardUtils.createFragmentForMenu(activity, "m_FrgtSQ");
		if (passwordFragmentPreference != null) {
			DashboardMenuItem menuItem = CardUtils.findMenuItemInAllMenus("m_ForgetPassword");
			return menuItem != null && !CardUtils.isNullOrEmptyValue(menuItem.getMenuUrl())
					? new WebViewActivity(menuItem.getMenuUrl(), false, 0, true, menuItem.getMenuName())
					: passwordFragmentPreference;
		}

		// Reached only when no forgot-password task id maps to a fragment.
		return null;
	}

	/**
	 * Adjusts the visibility of the Touch ID UI based on:
	 * <ul>
	 *     <li>App-level toggle ({@link CardUtils#isTouchIdEnabled})</li>
	 *     <li>Hardware availability</li>
	 *     <li>Device/SDK capabilities</li>
	 * </ul>
	 */
	private void updateTouchIdVisibility() {
		// Checks run in order: missing layout, API below M, app-level Touch ID flag, then hardware
		// availability; only when all pass is the layout shown.
		if (touchIdLayout == null) {
			return;
		}
		final int apiLevel = Build.VERSION.SDK_INT;
		// Below API M the layout keeps whatever visibility it already has.
		if (apiLevel < Build.VERSION_CODES.M) {
			return;
		}

		if (!CardUtils.isTouchIdEnabled(activity)) {
			// Turns the stored flag off as well as hiding the layout, through setTouchIdEnabled.
			setTouchIdEnabled(false);
			return;
		}
		// With no helper the availability check is skipped and the layout is shown.
		if (biometricHelper != null && BiometricStatus.BIOMETRIC_SUCCESS != biometricHelper.getAvailability()) {
			setTouchIdEnabled(false);
			return;
		}

		touchIdLayout.setVisibility(View.VISIBLE);
		return;
	}

	/**
	 * Handles the tap on the Touch ID image and starts the fingerprint
	 * authentication flow.
	 */
	private void handleTouchIdClick() {
		// Throttled first, so a rejected tap does not query availability or show any dialog.
		if(shouldAllowBiometricPrompt() == false) {
			return;
		}
		// Hardware unavailable and no enrolled biometrics both turn Touch ID off and hide the
		// layout through their callbacks instead of prompting.
		if (BiometricStatus.BIOMETRIC_ERROR_HW_UNAVAILABLE == biometricHelper.getAvailability()) {
			onBiometricUnavailable();
			return;
		}

		if (BiometricStatus.BIOMETRIC_ERROR_NONE_ENROLLED == biometricHelper.getAvailability()) {
			onNoneEnrolled();
			return;
		}

		// Prompts only while the app-level Touch ID flag is on; otherwise the tap does nothing.
		if (CardUtils.isTouchIdEnabled(activity)) {
			if (activity != null && activity.getResources().getBoolean(R.bool.ChkTouchIdDomainState)) {
				// With the domain state check enabled, API 29 and above prompts directly, while
				// API 28 and below first requires the enrolled fingerprints to be unchanged.
				if (Build.VERSION.SDK_INT > 28) {
					biometricHelper.authenticate(getString(com.i2c.mobile.R.string.use_touch_id_for_login_msg));

				} else {

					boolean check = CardUtils.areFingerprintsUnchanged(activity);
					if (check) {
						biometricHelper.authenticate(getString(com.i2c.mobile.R.string.use_touch_id_for_login_msg));

					} else {
						// This path turns the stored flag off but does not hide the layout, since
						// it calls CardUtils directly rather than the local setTouchIdEnabled.
						DialogManager.showDialog(activity, getStringOrDefault(R.string.touch_id_configuration_chnage));
						CardUtils.setTouchIdEnabled(activity, false);
					}
				}

			} else {

				biometricHelper.authenticate(getString(com.i2c.mobile.R.string.use_touch_id_for_login_msg));
			}
		}

	}

	/**
	 * Allows a prompt only when at least biometricIntervalMs has passed since the last allowed
	 * one, and records the time only when allowing; for example, after an allowed prompt at time
	 * t, a tap at t+600 is refused and one at t+1000 is allowed.
	 */
	private boolean shouldAllowBiometricPrompt() {
		long now = System.currentTimeMillis();
		if(now - lastBiometricTime < biometricIntervalMs) {
			return false;
		}
		lastBiometricTime = now;
		return true;
	}

	/**
	 * Applies the "remember credentials" logic:
	 * <ul>
	 *     <li>Restores the last used login id if present</li>
	 *     <li>Sets the "remember me" toggle state and its label</li>
	 * </ul>
	 *
	 * @param rememberLogin Stored login id used to prefill the form
	 */
	private void checkAndInitializeRememberMe(String rememberLogin) {
		// A stored user id fills the field, checks the box, shows the on label and moves focus to
		// the password; an empty one unchecks the box and shows the off label.
		if (!CardUtils.isNullOrEmptyValue(rememberLogin)) {
			if (CardUtils.isTablet(getContext())) {
			}
			((UserNameEditText) contentView.findViewById(R.id.edtUserId)).setText(rememberLogin);
			rememberCheckBox.setChecked(true);
			if (activity.getResources().getBoolean(R.bool.login_toggle_text)) {
				((TextView) contentView.findViewById(R.id.toggle_on_text)).setVisibility(View.VISIBLE);
			}
			((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).requestFocus();
		} else {
			if (CardUtils.isTablet(getContext())) {
			}
			rememberCheckBox.setChecked(false);
			if (activity.getResources().getBoolean(R.bool.login_toggle_text)) {
				((TextView) contentView.findViewById(R.id.toggle_on_text)).setVisibility(View.GONE);
				((TextView) contentView.findViewById(R.id.toggle_off_text)).setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Refreshes the on-screen strings on the login form
	 * using the current locale and configuration.
	 */
	private void applyLocalizedTexts() {
		((UserNameEditText) contentView.findViewById(R.id.edtUserId)).setHint(CardUtils.getCardResourceString(activity, R.string.car_user_id, "m_Login", null));
		((TextView) contentView.findViewById(R.id.edtRemember)).setText(CardUtils.getCardResourceString(activity, R.string.txt_remeber, "m_Login", null));
	}

	/**
	 * Finds all interactive views for the login form and wires up listeners
	 * for login, navigation and the ePayments button.
	 */
	private void setupViews() {
		// Focus starts on the user id field.
		contentView.findViewById(R.id.edtPassword).clearFocus();
		contentView.findViewById(R.id.edtUserId).requestFocus();

		contentView.findViewById(R.id.btnLogin).setOnClickListener(this);
		contentView.findViewById(R.id.forgot_password).setOnClickListener(this);
		contentView.findViewById(R.id.CardActivationRegistrationMenu).setOnClickListener(this);
		rememberCheckBox = (CheckBox) contentView.findViewById(R.id.tgl_remember);
		// The show-password icon responds only in style mode 2.
		if (activity.getResources().getInteger(R.integer.login_text_default) == 2) {
			contentView.findViewById(R.id.show_password).setOnClickListener(this);
		}
		// The box starts checked; checkAndInitializeRememberMe and onResume set it from the stored
		// user id afterwards.
		rememberCheckBox.setChecked(true);
		if (activity.getResources().getBoolean(R.bool.login_toggle_text)) {
			((TextView) contentView.findViewById(R.id.toggle_on_text)).setVisibility(View.VISIBLE);
		}
		if (CardUtils.isTablet(getContext())) {
		}
		// Opens the cart screen on top of the current content.
		contentView.findViewById(R.id.btnCCart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BaseFragment ccartFragment = new CCart();
				ccartFragment.setDashboard(getDashboardActivity());
				getDashboardActivity().addContentFragmentOnTop(ccartFragment);
			}
		});
		if (CardUtils.isTablet(getContext())) {
		}
	}

	/**
	 * Entry point for credential based login using the values
	 * currently in the form fields. In case of biometric authentication,
	 * the stored encrypted token, if any, is used as the password.
	 *
	 * @param isBiometricAuth Whether this login is initiated via biometric flow
	 */
	private void performLogin(boolean isBiometricAuth) {
		// The progress dialog is shown before validation and hidden here only when validation
		// fails; otherwise LoginTask dismisses it.
		showProgressDialog();
		String userId = ((UserNameEditText) contentView.findViewById(R.id.edtUserId)).getText().toString();
		String password = ((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).getText().toString();
		String secondKeyPart = null;
		if (isBiometricAuth) {
			// Only the biometric path reads the stored token.
			secondKeyPart = CardUtils.getTouchIdToken(activity);
		}
		// A password login needs both field validators to pass; a biometric login needs only a
		// valid user id and a non-empty stored token, and the password field is not validated.
		if ((isBiometricAuth == false
				&& ((UserNameEditText) contentView.findViewById(R.id.edtUserId)).validate()
				&& ((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).validate())
				|| (isBiometricAuth == true
				&& ((UserNameEditText) contentView.findViewById(R.id.edtUserId)).validate() && !CardUtils.isNullOrEmptyValue(secondKeyPart))) {
			// The password field is still read in the biometric path; if it is not empty,
			// submitLoginRequest sends it instead of the token.
			submitLoginRequest(userId, password, secondKeyPart, null);
		} else {
			hideProgressDialog();
		}
	}

	/**
	 * Disables biometric login when the hardware is no longer available.
	 */
	@Override
	public void onBiometricUnavailable() {
		// Also hides the Touch ID layout.
		setTouchIdEnabled(false);
	}

	/**
	 * Handles successful biometric authentication by pre-filling the user id
	 * from stored values and triggering a login attempt with the stored token.
	 */
	@Override
	public void onAuthSucceeded() {
		EditText usernamefield = (UserNameEditText) contentView.findViewById(R.id.edtUserId);
		String userName = CardUtils.getTouchIdUserId(activity);
		String password = CardUtils.getTouchIdToken(activity);
		// Nothing happens unless both the stored user id and the stored token are non-empty; no
		// login is attempted and no message is shown.
		if (!CardUtils.isNullOrEmptyValue(userName) && !CardUtils.isNullOrEmptyValue(password)) {
			usernamefield.setText(userName);
			performLogin(true);
		}
	}

	@Override
	public void onAuthFailed() {
	}

	/**
	 * Called when the user has not enrolled any biometric credentials;
	 * the Touch ID option is turned off.
	 */
	@Override
	public void onNoneEnrolled() {
		setTouchIdEnabled(false);
	}

	@Override
	public boolean onBackPressed() {
		// Closes the host activity instead of returning to an earlier screen; true marks the back
		// press as handled.
		activity.finish();
		return true;
	}

	@Override
	public void onClick(View view) {
		// Throttling click
		long now = System.currentTimeMillis();
		// Ignores clicks within 700 ms of the last handled one; for example, after a click at 1000
		// a click at 1500 is dropped because 1700 > 1500, and one at 1700 is handled.
		if (lastClickTime + 700 > now) {
			return;
		}
		lastClickTime = now;

		switch (view.getId()) {
			case R.id.btnLogin:
				// api call on button login click. validates the user name and password field.
				performLogin(false);
				break;
			case R.id.forgot_password:
				addContentFragment(getForgotPasswordDestination());
				break;
			case R.id.CardActivationRegistrationMenu:
				// The fragment comes from the tag set in onActivityCreated; a button without a tag
				// does nothing.
				BaseFragment fragment = (BaseFragment) cardActivationButton.getTag();
				if (null != fragment) {
					addContentFragment(fragment);
				}
				break;
			case R.id.ivTouchId:
				handleTouchIdClick();
				break;

			case R.id.show_password:
				// When the password is visible the masking transformation is restored, otherwise
				// it is removed; either way the selection is set to the text length so the cursor
				// stays at the end.
				if (showPassword) {
					((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).setTransformationMethod(new PasswordTransformationMethod());
					((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).setSelection(((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).getText().length());
					showPassword = false;
					((ImageView) contentView.findViewById(R.id.show_password)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.show));
				} else {
					((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).setTransformationMethod(null);
					((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).setSelection(((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).getText().length());
					showPassword = true;
					((ImageView) contentView.findViewById(R.id.show_password)).setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.hide));
				}
				break;
		}
	}

	/**
	 * Persists the selected application id across configuration changes.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The static app id is written under the key that onCreateView and onActivityCreated read
		// back.
		outState.putString("PARAM_APP_ID_VALUE", DeviceInfo.appId);
	}

	/**
	 * Restores the remembered login id, clears the password and updates
	 * the Touch ID visibility whenever the fragment resumes.
	 */
	@Override
	public void onResume() {
		// Runs setupViews if views were never set up, which also checks the remember box by
		// default.
		if (rememberCheckBox == null) {
			setupViews();
		}
		// A stored user id refills the field and moves focus to the password; the password field
		// is then cleared on every resume.
		String rememberedUserId = CardUtils.getPreference(activity, DeviceInfo.appCredsPrefKey);
		if (!CardUtils.isNullOrEmptyValue(rememberedUserId)) {
			((UserNameEditText) contentView.findViewById(R.id.edtUserId)).setText(rememberedUserId);
			rememberCheckBox.setChecked(true);
			contentView.findViewById(R.id.edtPassword).requestFocus();
		}
		((EditText) contentView.findViewById(R.id.edtPassword)).setText("");

		if (((EditText) contentView.findViewById(R.id.edtUserId)).getText() != null) {
			((EditText) contentView.findViewById(R.id.edtUserId)).setText(((EditText) contentView
					.findViewById(R.id.edtUserId)).getText());
		}
		// Rechecked on each resume so the Touch ID layout follows the app flag and the current
		// hardware state.
		updateTouchIdVisibility();
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Shows the configuration-changed message and turns Touch ID off when the
	 * domain state check is enabled; otherwise starts the Touch ID flow again.
	 */
	@Override
	public void onKeyInvalidated() {
		// With the domain state check enabled, a dialog is shown and the stored flag turned off
		// without hiding the layout; otherwise the Touch ID flow restarts through
		// handleTouchIdClick, subject to its throttle.
		if (activity != null && activity.getResources().getBoolean(R.bool.ChkTouchIdDomainState)) {
			DialogManager.showDialog(activity, getStringOrDefault(R.string.touch_id_configuration_chnage));
			CardUtils.setTouchIdEnabled(activity, false);
		} else {

			handleTouchIdClick();
		}

	}

	@Override
	public void onException(Exception e) {
		// Any biometric exception turns Touch ID off and hides its layout.
		setTouchIdEnabled(false);
	}

	@Override
	public void onAuthError(int errMsgId, String errString) {

	}


	@Override
	public void onButtonClick(final int buttonId) {
		// The enter-credentials button fills only the stored user id and focuses the password
		// field; cancel clears the prompt throttle.
		if (R.id.enterCredentialsTouchId == buttonId) {

			EditText usernamefield = (UserNameEditText) contentView.findViewById(R.id.edtUserId);
			String userName = CardUtils.getTouchIdUserId(activity);

			if (!CardUtils.isNullOrEmptyValue(userName)) {
				usernamefield.setText(userName);
				((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).requestFocus();
			}

		} else if (R.id.CancelTouchId == buttonId) {
			lastBiometricTime =0;
		}
	}

	/**
	 * Persists the newly issued touch id token from the backend after a
	 * successful login so the user can authenticate using biometrics next time.
	 *
	 * @param newTokenResp Encrypted token returned by the server
	 */
	private void storeTouchIdToken(String newTokenResp) {
		// The token is decrypted with the secondary key, which applyLoginResponse sets just before
		// calling here; it is saved under SessionState.signInUserId and the flag enabled only when
		// decryption gives a non-empty result.
		if (!CardUtils.isNullOrEmptyValue(newTokenResp)) {
			newTokenResp = DateFormatter.getInstance().decryptWithSecondaryKey(newTokenResp);
			if (!CardUtils.isNullOrEmptyValue(newTokenResp)) {
				CardUtils.saveTouchIdCredentials(activity, SessionState.signInUserId, newTokenResp);
				CardUtils.setTouchIdEnabled(activity, true);
			}
		}
	}

	/**
	 * Creates and starts the {@link LoginTask} which performs the
	 * actual login request with the provided credentials.
	 *
	 * @param userId     Login id or username
	 * @param password   Password entered by the user (may be empty in biometric flow)
	 * @param touchToken Stored biometric token used when no password is given
	 * @param dialog     Progress dialog associated with this login attempt
	 */
	private void submitLoginRequest(String userId, String password, String touchToken, Dialog dialog) {
		// The password takes precedence; the touch token is sent only when the password is empty,
		// and neither is set when both are empty.
		TaxSummary request = new TaxSummary();
		request.setUserId(userId);
		if (!CardUtils.isNullOrEmptyValue(password)) {
			request.setPassword(password);
		} else if (!CardUtils.isNullOrEmptyValue(touchToken)) {
			request.setTouchIdToken(touchToken);
		}
		request.ignoreAppVersion(DeviceInfo.appVersionName);
		// The advertising id is included only once the background lookup has stored a non-empty
		// value.
		if (!CardUtils.isNullOrEmptyValue(advertisingId)) {
			request.setAdvertisementId(advertisingId);
		}
		new LoginTask(dialog).execute(request);
	}

	/**
	 * Persists the biometric enabled state and toggles the visibility
	 * of the Touch ID layout accordingly.
	 *
	 * @param enabled Whether Touch ID should be enabled for this user
	 */
	private void setTouchIdEnabled(boolean enabled) {
		// Persists the flag and shows or hides the layout to match it.
		CardUtils.setTouchIdEnabled(activity, enabled);
		touchIdLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	/**
	 * Async task responsible for performing the server side login
	 * and applying the result to local state (SessionState, preferences, etc.).
	 */
	private class LoginTask extends BaseAsyncTask<TaxSummary, Integer, DashboardDataResponse> {
		/**
		 * Kept from doInBackground so applyLoginResponse can read the submitted user id and
		 * password afterwards.
		 */
		private TaxSummary request;
		private Dialog progressDialog;

		public LoginTask(Dialog dialog) {
			this.progressDialog = dialog;
		}

		@Override
		protected DashboardDataResponse doInBackground(TaxSummary... loginRequest) {
			request = loginRequest[0];
			// The login call runs on the background thread; a null result is handled in
			// onPostExecute.
			return McpServiceProvider.getInstance(activity).login(request);
		}

		/**
		 * Applies the successful dashboard response to the local
		 * {@link SessionState}, including user details, cards, accounts,
		 * token information and timeout configuration.
		 *
		 * @param dashboardDataResponse Dashboard response from the backend
		 */
		public void applyLoginResponse(DashboardDataResponse dashboardDataResponse) {
			DeviceInfo.isOnline = true;

			SessionState.defaultCurrencyCode = dashboardDataResponse.getDefaultCurrencyCode();
			SessionState.defaultCurrencySymbol = dashboardDataResponse.getDefaultCurrencySymbol();
			DialogUtils.setLoggedIn(activity, true);
			SessionState.securityToken = dashboardDataResponse.getSecurityToken();
			// The primary key is derived from the submitted password before the card, account and
			// user lists below are decrypted.
			DateFormatter.getInstance().setKey(CardUtils.deriveKey(request.getPassword()));
			SessionState.isVirtualCardPending = false;
			SessionState.userProfile = dashboardDataResponse.getUser();
			// The timeout comes in seconds and is stored in milliseconds, e.g. 300 becomes 300000;
			// zero or negative values keep the current timeout.
			if (dashboardDataResponse.getUser().getAppInactiveTimeout() > 0) {
				SessionState.sessionTimeoutMillis = (dashboardDataResponse.getUser().getAppInactiveTimeout() * 1000L);
			}

			CardUtils.decryptList(dashboardDataResponse.getCreditCardInfo());
			CardUtils.decryptCards(dashboardDataResponse.getCardsList());
			CardUtils.decryptAccounts(dashboardDataResponse.getPurseAccountList());
			CardUtils.decryptAccounts(dashboardDataResponse.getAvailablePurseAccountList());
			CardUtils.decryptUserList(dashboardDataResponse.getFnfList());
			SessionState.signInUserId = request.getUserId();
			SessionState.bankAccounts = dashboardDataResponse.getAchAccounts();
			// Null lists from the response are replaced with empty lists so SessionState always
			// holds a list.
			if (SessionState.bankAccounts == null) {
				SessionState.bankAccounts = new ArrayList<>();
			}
			SessionState.fnfList = dashboardDataResponse.getFnfList();
			if (SessionState.fnfList == null) {
				SessionState.fnfList = new ArrayList<>();
			}

			if (dashboardDataResponse.getDashboardMenuItems() != null) {

				List<DashboardMenuItem> menuItemList = dashboardDataResponse.getDashboardMenuItems();
				// Unsupported menus are removed from the response list, which is then set back on
				// the response.
				CardUtils.removeUnsupportedMenus(menuItemList, activity);
				dashboardDataResponse.setDashboardMenuItems(menuItemList);
			}
			SessionState.dashboardMenuItems = dashboardDataResponse.getDashboardMenuItems();
			// Linking a card is required only when the default screen is m_LinkCard. In that
			// case the sliding menu gets only the filterTypeT subset of the menu.
			if (SessionState.userProfile != null && "m_LinkCard".equalsIgnoreCase(SessionState.userProfile.getDefaultScreen())) {
				SessionState.linkCardRequired = true;
			} else {
				SessionState.linkCardRequired = false;
			}
			if (SessionState.linkCardRequired) {
				DashboardMenuManager.INSTANCE.setSlidingMenuItems(CardUtils.filterTypeT(dashboardDataResponse.getDashboardMenuItems()));
			} else {
				DashboardMenuManager.INSTANCE.setSlidingMenuItems(dashboardDataResponse.getDashboardMenuItems());
			}
			SessionState.isVirtualCardPending = false;
			// With no menu in the response the sliding menu ends up as an empty list instead of
			// null.
			if (dashboardDataResponse.getDashboardMenuItems() == null) {
				DashboardMenuManager.INSTANCE.setSlidingMenuItems(new ArrayList<DashboardMenuItem>());
			}
			// Works on the sliding menu chosen above, so in the link-card case only the filtered
			// subset is prepared.
			AmountFormatter.prepareMenu(DashboardMenuManager.INSTANCE.getSlidingMenuItems(), activity);
			SessionState.creditCards = dashboardDataResponse.getCreditCardInfo();
			if (SessionState.creditCards == null) {
				SessionState.creditCards = new ArrayList<>();
				CardUtils.logInfo("Save CreditCards", "" + SessionState.creditCards.size());
			}
			SessionState.availablePurseAccounts = dashboardDataResponse.getAvailablePurseAccountList();
			if (SessionState.availablePurseAccounts == null) {
				SessionState.availablePurseAccounts = new ArrayList<>();
			}
			SessionState.purseAccounts = dashboardDataResponse.getPurseAccountList();
			if (SessionState.purseAccounts == null) {
				SessionState.purseAccounts = new ArrayList<>();
			}
			SessionState.accumulativeBalance = dashboardDataResponse.getAccumulativeBalance();
			if (SessionState.accumulativeBalance == null) {
				SessionState.accumulativeBalance = "";
			}
			// The account list is set twice: first from the raw cards to load primary and
			// secondary accounts, then again after child card lists are assigned.
			SessionState.setAccountList(dashboardDataResponse.getCardsList());
			SessionState.loadPrimaryAccounts();
			SessionState.loadSecondaryAccounts();
			List<Card> accountList = dashboardDataResponse.getCardsList();
			CardUtils.assignChildCardLists(accountList);
			SessionState.setAccountList(accountList);
			CardUtils.assignCardTypes(SessionState.getAccountList());
			SessionState.gatewayCurrencyCode = dashboardDataResponse.getGatewayCurrencyCode();
			SessionState.showTimerTasks = dashboardDataResponse.getShowTimerTasks();
			// Must run before storeTouchIdToken, which decrypts with this key; the key comes from
			// the reversed user id, so "abc" is passed as "cba".
			DateFormatter.getInstance().setSecondaryKey(CardUtils.deriveKeyFromToken(CardUtils.reverseString(request.getUserId())));
			if (!CardUtils.isNullOrEmptyValue(dashboardDataResponse.getNewTouchIDToken())) {
				storeTouchIdToken(dashboardDataResponse.getNewTouchIDToken());
			}
			SessionState.setSignInPassword(request.getPassword());
			// A checked box stores the user id for prefill on the next launch; an unchecked box
			// stores an empty string, so checkAndInitializeRememberMe will uncheck it.
			if (rememberCheckBox.isChecked()) {
				CardUtils.putPreference(activity, DeviceInfo.appCredsPrefKey, request.getUserId());
			} else {
				CardUtils.putPreference(activity, DeviceInfo.appCredsPrefKey, "");
			}
			DeviceInfo.isSignedIn = true;
			DeviceInfo.pwdChangedFlag = dashboardDataResponse.getUser().getIsPwdChanged();
			SessionState.currentDateText = CardUtils.getCurrentDateText(activity);
			// The first user id is recorded only while none is stored, so later logins with other
			// ids leave it unchanged.
			String firstUser = CardUtils.getPreference(activity, DeviceInfo.firstUserKey);
			if (CardUtils.isNullOrEmptyValue(firstUser)) {
				CardUtils.putPreference(activity, DeviceInfo.firstUserKey, request.getUserId());
			}
		}

		@Override
		protected void onPostExecute(final DashboardDataResponse dashboardDataResponse) {
			// A result arriving after the fragment is detached is dropped without touching views
			// or the progress dialog.
			if (!isAdded()) {
				return;
			}
			// Every failure branch shows a dialog, clears the password and dismisses progress; a
			// null response or status gets the null-response message.
			if (dashboardDataResponse != null && dashboardDataResponse.getStatus() != null) {
				if ("RAU".equals(dashboardDataResponse.getStatus().getResponseCode())) {
					CardUtils.finishWithResult(activity);
					((EditText) contentView.findViewById(R.id.edtPassword)).setText("");
					dismissProgress();
				} else if ("SMF".equals(dashboardDataResponse.getStatus().getResponseCode())) {
					buildPlainAlertDialog(activity, getString(R.string.button_login), activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), getString(com.i2c.mobile.R.string.button_ok)).show();
					((EditText) contentView.findViewById(R.id.edtPassword)).setText("");
					dismissProgress();
				} else if ("SSL".equals(dashboardDataResponse.getStatus().getResponseCode())) {
					buildAlertDialog(activity, getString(R.string.button_login), activity.getResources().getString(R.string.ssl_exception), getString(R.string.ssl_exception_button)).show();
					((EditText) contentView.findViewById(R.id.edtPassword)).setText("");
					dismissProgress();
				} else if ("UL".equals(dashboardDataResponse.getStatus().getResponseCode())) {
					// The lock time is placed between two resource strings, e.g. a lock time of 15
					// gives the user-lock text, then 15, then the minutes text.
					String message = activity.getResources().getString(com.i2c.mobile.R.string.mcp_user_lock) + " " + dashboardDataResponse.getUser().getLockTime() + " " + getString(R.string.minuts);
					((EditText) contentView.findViewById(R.id.edtPassword)).setText("");
					buildPlainAlertDialog(activity, "Security Message", message, getString(com.i2c.mobile.R.string.button_ok)).show();
					dismissProgress();
				} else if ("00".equals(dashboardDataResponse.getStatus().getResponseCode()) && !CardUtils.isNullOrEmptyValue(dashboardDataResponse.getSecurityToken())) {
					applyLoginResponse(dashboardDataResponse);

					// When this resource flag is "Y" the media tiles are fetched before
					// navigating; handleResponse and handleMessage continue the same way, so a
					// failed tile fetch still completes the login.
					if ("Y".equalsIgnoreCase(activity.getResources().getString(R.string.should_call_server_for_dashboard_grid_view))) {
						CardPin mrequest = new CardPin();
						mrequest.setPin("1");
						new MediaTileTask(activity, contentView, R.string.processing_login, getTitle(), false, false) {
							@Override
							public void handleResponse(McpResponse result) {
								SessionState.mediaTileContent = ((MediaTileContent) result).getMediaTileContent();
								LoginTask.this.dismissProgress();
								if (dashboardDataResponse.getUserSessions() != null) {
									LoginTask.this.handleConcurrentSessions(dashboardDataResponse);
								} else {
									LoginTask.this.proceedAfterLogin();
								}
							}

							@Override
							public void handleMessage(String statusCode) {
								LoginTask.this.dismissProgress();
								if (dashboardDataResponse.getUserSessions() != null) {
									LoginTask.this.handleConcurrentSessions(dashboardDataResponse);
								} else {
									LoginTask.this.proceedAfterLogin();
								}
							}
						}.execute(new McpRequest[]{mrequest});
					} else {
						dismissProgress();
						if (dashboardDataResponse.getUserSessions() != null) {
							handleConcurrentSessions(dashboardDataResponse);
						} else {
							proceedAfterLogin();
						}
					}
				} else {
					buildPlainAlertDialog(activity, getString(R.string.button_login), ErrorMessages.getErrorMessage(activity, dashboardDataResponse.getStatus()), "OK").show();
					((EditText) contentView.findViewById(R.id.edtPassword)).setText("");
					dismissProgress();
				}
			} else {
				buildPlainAlertDialog(activity, getString(R.string.button_login), activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), getString(com.i2c.mobile.R.string.button_ok)).show();
				((EditText) contentView.findViewById(R.id.edtPassword)).setText("");
				dismissProgress();
			}
		}

		/**
		 * Hides the progress dialog and dismisses the dialog
		 * passed to this task, if any.
		 */
		void dismissProgress() {
			// Any exception while hiding or dismissing is swallowed so navigation can still
			// continue.
			try {
				hideProgressDialog();
				if (progressDialog != null) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {

			}
		}

		/**
		 * Interprets the concurrent session response codes returned
		 * by the backend and updates {@link SessionState} accordingly before
		 * continuing with standard navigation.
		 *
		 * @param response Dashboard response containing concurrent session info
		 */
		void handleConcurrentSessions(DashboardDataResponse response) {
			// Codes "00" and "SLE" mark concurrent sessions for display and store the session
			// list; any other code records "FS" and turns the display off, and every branch then
			// calls proceedAfterLogin.
			if ("00".equals(response.getConcSessionRespCode())) {
				SessionState.showConcurrentSessions = true;
				SessionState.concurrentSessionCode = "00";
				SessionState.userSessions = response.getUserSessions();
				proceedAfterLogin();
			} else if ("SLE".equals(response.getConcSessionRespCode())) {
				SessionState.showConcurrentSessions = true;
				SessionState.concurrentSessionCode = "SLE";
				SessionState.userSessions = response.getUserSessions();
				proceedAfterLogin();
			} else {
				SessionState.showConcurrentSessions = false;
				SessionState.concurrentSessionCode = "FS";
				proceedAfterLogin();
			}
		}

		/**
		 * Decides the next destination after a successful login. If the
		 * password is marked as changed it opens the change password screen
		 * (depending on configuration), otherwise navigates to SecureDashBoard
		 * activity.
		 */
		void proceedAfterLogin() {
			// pwdChangedFlag was set from getIsPwdChanged in applyLoginResponse. On this success path
			// the password field was not cleared, so the typed password can be passed to the
			// change password screen.
			if ("Y".equalsIgnoreCase(DeviceInfo.pwdChangedFlag) && activity.getResources().getBoolean(R.bool.change_password_after_forgotpassword)) {
				// Both the server flag and the resource flag are needed for this path; otherwise
				// SecureDashBoard is started below.
				String password = ((PasswordNotEmptyEditText) contentView.findViewById(R.id.edtPassword)).getText().toString();
				// The change-password fragment gets the typed password and the menu item found by
				// the configured change-password task id.
				BaseFragment destination = new ChangePasswordActivity(true, password);
				destination.setDashboardMenuItem(CardUtils.findMenuItemByTaskId(getStringOrDefault(R.string.task_id_change_password)));
				try {
					// Dismissal failures, including a task created without a dialog, are ignored
					// before the fragment is added.
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				addContentFragment(destination);
			} else {
				// The dashboard is started from the application context, and the fragment's
				// progress dialog is hidden afterwards.
				startActivity(new Intent(getActivity().getApplicationContext(), SecureDashBoard.class));
				hideProgressDialog();
			}
		}
	}
}
