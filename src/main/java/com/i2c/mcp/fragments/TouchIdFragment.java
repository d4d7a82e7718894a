/*
 * Screen that lets the signed-in user turn fingerprint sign-in on or off. onCreateView inflates
 * the layout, onActivityCreated builds the biometric provider and binds the views, and onResume
 * rebuilds the icon and text from the stored token, flag and user id. A debounced tap either shows
 * the already-configured dialog, clears the stored state locally, or starts biometric
 * authentication. A successful authentication sends an enrollment request through
 * TouchIdConfigTask, and setTouchIdToken stores the returned token. touchIdEnabled and
 * alreadyConfigured carry the state from each refresh to the next tap.
 */
package com.i2c.mcp.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.card.model.CardLimitSettings;
import app.banking.model.TouchIdTokenResponse;
import app.util.SessionState;
import app.util.CardUtils;

import com.i2c.mcp.task.TouchIdConfigTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.biometric.BiometricCallback;
import com.i2c.mcp.biometric.BiometricStatus;
import com.i2c.mcp.biometric.BiometricAuthProvider;
import com.i2c.mcp.util.DateFormatter;
import com.i2c.mobile.R;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.BaseTextView;

public class TouchIdFragment extends BaseFragmentActivities implements BiometricCallback {

    private BaseTextView statusText;

    private ImageView touchIdIcon;
    private boolean touchIdEnabled;
    private BiometricAuthProvider biometricHelper;

    /**
     * Time of the last accepted tap; zero lets the next tap through at once, which is why
     * setTouchIdToken and the cancel button reset it.
     */
    private long lastClickTime = 0;
    private long clickIntervalMs = 1000;
    /**
     * Passed as the action of every enrollment request; nothing in this class changes it.
     */
    private String pendingAction = "enable";
    /**
     * Set only by updateTouchIdState, when the stored fingerprint user differs from the signed-in
     * user.
     */
    private boolean alreadyConfigured;

    /**
     * Turning off needs no server call, because clearing the enabled flag is enough to show the
     * feature as disabled. Turning on starts authentication only when the status is success or
     * none-enrolled; any other status leaves the tap with no effect.
     */
    private void toggleTouchId() {

        if (touchIdEnabled) {
            setTouchIdToken("");

        } else if (biometricHelper != null && (BiometricStatus.BIOMETRIC_SUCCESS == biometricHelper.getAvailability() ||
                BiometricStatus.BIOMETRIC_ERROR_NONE_ENROLLED == biometricHelper.getAvailability())) {
            biometricHelper.authenticate(null);
        }
    }

    /**
     * Rejects clicks that follow the previous accepted click too closely.
     */
    private boolean isClickAllowed() {
        // Example with the 1000 ms interval: a tap at 5000 is accepted; one at 5600 gives 600 <
        // 1000 and is rejected without moving lastClickTime; one at 6000 gives 1000, which is not
        // less, and is accepted.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime < clickIntervalMs) {
            return false;
        }
        lastClickTime = currentTime;

        return true;
    }

    private void updateTouchIdState() {

        // Clearing the flag when biometrics stop being usable makes the check below fail, so the
        // screen shows the feature as off.
        if (biometricHelper != null && BiometricStatus.BIOMETRIC_SUCCESS != biometricHelper.getAvailability()) {
            CardUtils.setTouchIdEnabled(activity, false);
        }

        // Both a stored token and the enabled flag are needed; a token left behind with the flag
        // cleared still counts as disabled.
        if(!CardUtils.isNullOrEmptyValue(CardUtils.getTouchIdToken(activity)) &&
                CardUtils.isTouchIdEnabled(activity)) {



            touchIdEnabled = true;

            String signInUserId = SessionState.getSignInUserId();
            String touchIdUserId = CardUtils.getTouchIdUserId(activity);

            // When getSignInUserId differs from the first key part, the icon shows disabled and taps
            // show the already-configured dialog instead of authenticating. If either value is
            // empty, the enabled state stands and alreadyConfigured keeps its earlier value.
            if(!CardUtils.isNullOrEmptyValue(signInUserId) && !CardUtils.isNullOrEmptyValue(touchIdUserId)) {

                if(!signInUserId.equals(touchIdUserId)) {
                    touchIdEnabled = false;
                    alreadyConfigured = true;
                }else{
                    alreadyConfigured = false;
                    touchIdEnabled = true;
                }
            }

        } else {
            touchIdEnabled = false;
        }

        // Same icon and text pairing that setTouchIdToken applies, so a refresh and a server reply
        // draw the screen the same way.
        touchIdIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, touchIdEnabled ? R.drawable.icon_picker_active : R.drawable.icon_picker_deactive));
        statusText.setText(getString(touchIdEnabled ? com.i2c.mcp.achievecard.R.string.touch_off_msg_text : com.i2c.mcp.achievecard.R.string.touch_on_msg_text));
    }

    /**
     * Show dialog to navigate user to touch id setup
     */
    private void showBiometricError() {

        // From API 23 the alert offers a button that opens the system settings; older devices get
        // a not-compatible alert with a single OK button.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {


            DialogManager.getAlertDialog(activity, getString(com.i2c.mcp.achievecard.R.string.fingerprint_error), getString(com.i2c.mcp.achievecard.R.string.touch_id_enroll_msg), getString(com.i2c.mcp.achievecard.R.string.go_to_settings_msg),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
                        }
                    }).show();
        } else {
            DialogManager.getAlertDialog(activity, getTitle(), getString(com.i2c.mcp.achievecard.R.string.device_not_compatible_msg),
                    getStringOrDefault(com.i2c.mcp.achievecard.R.string.btn_ok)).show();
        }
    }


    private void submitEnrollment(String action) {

        // Builds the request from the current session; no UI state is read here, so it can run
        // straight from the authentication callback.
        CardLimitSettings limitSettings = new CardLimitSettings();

        limitSettings.setAction(action);

        // The sign-in user id and password, which Login keeps in signInUserId and signInPassword.
        limitSettings.setUserId(SessionState.getSignInUserId());

        // The password is sent only when the session has one.
        if (!CardUtils.isNullOrEmptyValue(SessionState.getSignInPassword())) {
            limitSettings.setUserPassword(SessionState.getSignInPassword());
        }

        String currentToken = CardUtils.getTouchIdToken(activity);

        if (!CardUtils.isNullOrEmptyValue(currentToken)) {
            limitSettings.setStoredToken(currentToken);
        }


        if (!CardUtils.isNullOrEmptyValue(currentToken)) {
            limitSettings.setStoredToken(currentToken);
        }

        limitSettings.setDeviceModel(Build.MODEL);


        // The reply arrives asynchronously, so handleResponse may run after the fragment is
        // detached; setTouchIdToken checks for that.
        new TouchIdConfigTask(activity, contentView, com.i2c.mcp.achievecard.R.string.processing, getTitle()) {
            @Override
            public void handleMessage(String message) {

            }

            @Override
            public void handleResponse(McpResponse response) {

                TouchIdFragment.this.hideProgressDialog();

                if (response != null) {

                    // The reply is cast to TouchIdTokenResponse. A null reply changes nothing; an
                    // empty new token clears the local state and shows the server's description.
                    TouchIdTokenResponse tokenResponse = (TouchIdTokenResponse) response;
                    if (!CardUtils.isNullOrEmptyValue(tokenResponse.getNewTouchIDToken())) {
                        setTouchIdToken(tokenResponse.getNewTouchIDToken());
                    } else {
                        setTouchIdToken("");
                        DialogManager.showDialog(TouchIdFragment.this.activity, response.getResponseDescription());
                    }
                }
            }


        }.execute(limitSettings);
    }


    private void setTouchIdToken(String value) {

        // Runs from async replies as well; without this guard getString and the view updates would
        // run while the fragment is not attached.
        if (!isAdded()) {
            return;
        }

        if (!CardUtils.isNullOrEmptyValue(value)) {

            // When the token passed through DateFormatter's decrypt comes back empty, nothing is
            // saved and the screen keeps its current state.
            value = DateFormatter.getInstance().decrypt(value);

            if (!CardUtils.isNullOrEmptyValue(value)) {
                // The current getSignInUserId value is stored alongside the token.
                CardUtils.saveTouchIdCredentials(activity, SessionState.getSignInUserId(), value);
                CardUtils.setTouchIdEnabled(activity, true);

                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // On API 23 and above, the enrolled fingerprint ids are saved with the
                    // credentials.
                    CardUtils.saveEnrolledFingerprints(activity, CardUtils.getEnrolledFingerprintIds(activity));
                }

                touchIdIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.icon_picker_active));
                statusText.setText(getString(com.i2c.mcp.achievecard.R.string.touch_off_msg_text));
                touchIdEnabled = true;
            }
        } else {
            // Only the flag is cleared here; the stored token stays, but updateTouchIdState needs
            // both, so the screen still shows disabled.
            CardUtils.setTouchIdEnabled(activity, false);
            touchIdIcon.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.icon_picker_deactive));
            statusText.setText(getString(com.i2c.mcp.achievecard.R.string.touch_on_msg_text));
            touchIdEnabled = false;
            lastClickTime = 0;
        }
    }

    /**
     * Must run before onResume, because updateTouchIdState draws into the two views bound here;
     * taps on the icon go to this class's onClick.
     */
    private void initView() {

        statusText = (BaseTextView) contentView.findViewById(com.i2c.mcp.achievecard.R.id.touchIdEnableText);
        touchIdIcon = (ImageView) contentView.findViewById(com.i2c.mcp.achievecard.R.id.touchIdEnableBtn);
        touchIdIcon.setOnClickListener(this);
        actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_TouchID"))
                .hideAllActions().setToggleButtonVisibility(View.VISIBLE);
    }


    @Override
    public void onAuthSucceeded() {
        // Authentication success is the only path that sends an enrollment request.
        submitEnrollment(pendingAction);
    }

    @Override
    public void onAuthFailed() {

    }

    @Override
    public void onAuthError(int errorCode, String errorMessage) {
    }

    @Override
    public void onNoneEnrolled() {
        // The none-enrolled case sends the user to the setup or not-compatible dialog rather than
        // to enrollment.
        showBiometricError();
    }

    @Override
    public void onBiometricUnavailable() {
    }

    @Override
    public void onException(Exception exception) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        biometricHelper = new BiometricAuthProvider();
        // The provider is given this fragment both as host and as callback, so its results come
        // back to the onAuth and onNoneEnrolled methods here.
        biometricHelper.setup(this, this);

        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        final int viewId = v.getId();

        if (viewId == com.i2c.mcp.achievecard.R.id.touchIdEnableBtn) {
            // Rejected taps are dropped silently; an accepted tap by a different stored user only
            // shows a dialog and never authenticates.
            if (isClickAllowed()) {

                if (alreadyConfigured) {
                    DialogManager.getAlertDialog(activity, getString(com.i2c.mcp.achievecard.R.string.fingerprint_error), getString(com.i2c.mcp.achievecard.R.string.already_configured_fingerprint),
                            getStringOrDefault(com.i2c.mcp.achievecard.R.string.btn_ok)).show();
                } else {
                    toggleTouchId();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, com.i2c.mcp.achievecard.R.layout.fragment_touch_id);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to the screen, so changes made in system settings, such as removing
        // fingerprints, show up here.
        updateTouchIdState();

    }


    @Override
    public void onKeyInvalidated() {
        // If the feature is currently on, this clears it; otherwise it starts authentication
        // again.
        toggleTouchId();
    }

    @Override
    public void onButtonClick(int resId) {
        if (com.i2c.mcp.achievecard.R.id.CancelTouchId == resId) {
            // Cancelling the dialog resets the debounce so the user can tap again straight away.
            lastClickTime = 0;
        }
    }
}
