/*
 * Runs fingerprint authentication through FingerprintManager on API M, with its own dialog in
 * place of a system prompt. The constructor calls prepareKey, which ensures the keystore key only
 * when hardware is present and availability is success, and reports onBiometricUnavailable when
 * hardware is absent. authenticate rechecks availability, which also stores the FingerprintManager
 * in a field, then shows the dialog and starts the sensor with a crypto object around
 * createCipher. A CancellationSignal is shared between the sensor and the dialog buttons. Sensor
 * results and button clicks both close the dialog and report to the BiometricCallback, while a
 * non-matching finger keeps it open with a retry title.
 */
package com.i2c.mcp.biometric;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.BaseTextView;

/**
 * A fingerprint authenticator built on {@link FingerprintManager} with its own verification dialog.
 * <p>
 * This class is for devices with API level older than N.
 */
public class FingerprintAuthenticator extends BiometricAuthBase {
    private int canceledErrorCode = FingerprintManager.FINGERPRINT_ERROR_CANCELED;

    /**
     * Set by showAuthDialog; before the first dialog it is null and setStatusText does nothing.
     */
    private BaseTextView titleView;
    private Dialog dialog;
    /**
     * Assigned only by getAvailability; authenticate relies on its own availability check having
     * set it.
     */
    private FingerprintManager fingerprintManager;

    private View credentialsButton;

    protected FingerprintAuthenticator(BaseFragment fragment, BiometricCallback callback) {
        super(fragment, callback);
        prepareKey();
    }

    @Override
    public BiometricStatus getAvailability() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) fragment.getContext().getSystemService(Context.FINGERPRINT_SERVICE);
            KeyguardManager keyguardManager = (KeyguardManager) fragment.getContext().getSystemService(Context.KEYGUARD_SERVICE);
            // Checks run in order: hardware, then enrolled fingerprints, then a secure lock
            // screen; a device with fingerprints but no secure lock screen reports HW_UNAVAILABLE,
            // not NONE_ENROLLED.
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected()) {
                return BiometricStatus.BIOMETRIC_ERROR_HW_UNAVAILABLE;
            } else if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints()) {
                return BiometricStatus.BIOMETRIC_ERROR_NONE_ENROLLED;
            } else if (fingerprintManager != null && !keyguardManager.isKeyguardSecure()) {
                return BiometricStatus.BIOMETRIC_ERROR_HW_UNAVAILABLE;
            } else {
                return BiometricStatus.BIOMETRIC_SUCCESS;
            }
        } else {
            // Below M there is no FingerprintManager, so the hardware is reported unavailable.
            return BiometricStatus.BIOMETRIC_ERROR_HW_UNAVAILABLE;
        }
    }

    public void prepareKey() {
        if (isHardwareAvailable()) {
            // Only success sets up the key here; none enrolled or no secure lock screen skip it
            // and report nothing.
            if (BiometricStatus.BIOMETRIC_SUCCESS == getAvailability()) {
                try {
                    ensureKeyForFragment(fragment);
                } catch (Exception e) {
                    e.getMessage();
                    showErrorDialog(configErrorMessage);
                    callback.onException(e);
                }
            }
        } else {
            callback.onBiometricUnavailable();
        }
    }

    public boolean isHardwareAvailable() {
        // Uses its own lookup, so it does not set the fingerprintManager field.
        FingerprintManager fingerprintManager = (FingerprintManager) fragment.getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        if (fingerprintManager == null) {
            return false;
        }
        return fingerprintManager.isHardwareDetected();
    }

    /**
     * Sets the text of the dialog title.
     */
    public void setStatusText(String text) {
        if (titleView != null) {
            titleView.setText(text);
        }
    }

    /**
     * Shows the enter-credentials button if it is hidden.
     */
    public void showCredentialsButton() {
        // Only a GONE button is changed, so repeat calls after several failed matches do nothing.
        if (credentialsButton != null && credentialsButton.getVisibility() == View.GONE) {
            credentialsButton.setVisibility(View.VISIBLE);
        }
    }

    public void ensureKeyForFragment(Fragment fragment) {
        ensureSecretKey();
    }

    public void showAuthDialog(CancellationSignal cancellationSignal, String description) {
        FingerprintAuthenticator.PromptInfo info = createPromptInfo(description);
        dialog = new Dialog(fragment.getContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do not close it; only its buttons and
        // the sensor callbacks do.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.touch_id_verification);

        titleView = dialog.findViewById(R.id.titleTouchId);
        // Same title format as createPromptInfo, built here from the context instead of read from
        // info.
        titleView.setText(fragment.getContext().getString(R.string.touch_id_title) + " \"" +
                fragment.getContext().getString(R.string.app_name) + "\"");

        BaseTextView txtDesc = dialog.findViewById(R.id.descTouchId);
        txtDesc.setText(info.description);

        BaseTextView cancelView = dialog.findViewById(R.id.CancelTouchId);
        // Each button dismisses the dialog, cancels the sensor through the shared signal and
        // reports its own view id to the callback.
        cancelView.setOnClickListener(v -> {
            dialog.dismiss();

            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
            callback.onButtonClick(cancelView.getId());
        });

        credentialsButton = dialog.findViewById(R.id.enterCredentialsTouchId);
        // Hidden at the start of each dialog; onAuthenticationFailed reveals it only when a
        // description was passed.
        credentialsButton.setVisibility(View.GONE);
        credentialsButton.setOnClickListener(v -> {
            dialog.dismiss();

            if (cancellationSignal != null) {
                cancellationSignal.cancel();
            }
            callback.onButtonClick(credentialsButton.getId());
        });

        dialog.show();
    }

    @Override
    public void authenticate(String description) {
        if (BiometricStatus.BIOMETRIC_ERROR_NONE_ENROLLED == getAvailability()) {
            callback.onNoneEnrolled();
        } else {
            // A new signal is made per call, since a canceled CancellationSignal stays canceled.
            CancellationSignal cancellationSignal = new CancellationSignal();

            // The dialog opens before the sensor starts; the callbacks below and the catch each
            // dismiss it.
            showAuthDialog(cancellationSignal, description);

            try {
                fingerprintManager.authenticate(new FingerprintManager.CryptoObject(createCipher()), cancellationSignal,
                        0, new FingerprintManager.AuthenticationCallback() {
                            @Override
                            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                                // An error ends the operation with no further callbacks, so the
                                // dialog is closed before the error dialog and the callback.
                                if (dialog != null) {
                                    dialog.dismiss();
                                }

                                // No error dialog when the authentication was canceled.
                                if (canceledErrorCode != errMsgId) {
                                    showErrorDialog(errString.toString());
                                }
                                callback.onAuthError(errMsgId, errString.toString());
                            }

                            // Help messages are not shown; the dialog stays as it is.
                            @Override
                            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                            }

                            @Override
                            public void onAuthenticationFailed() {
                                // A non-matching finger leaves the sensor running; the title
                                // changes to the retry text and, when a description was passed,
                                // the credentials button appears.
                                if (!BaseMethods.isNullOrEmptyString(description)) {
                                    showCredentialsButton();
                                }
                                setStatusText(fragment.getContext().getString(com.i2c.mobile.R.string.try_again));
                            }

                            @Override
                            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                                if (dialog != null) {
                                    dialog.dismiss();
                                }
                                callback.onAuthSucceeded();
                            }
                        }, null);
            } catch (Exception e) {
                // The sensor did not start, so the dialog is closed and the caller is told.
                if (dialog != null) {
                    dialog.dismiss();
                }
                callback.onException(e);
            }
        }
    }
}
