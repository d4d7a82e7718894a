/*
 * Drives authentication through the androidx BiometricPrompt on API N and later. The constructor
 * calls preparePrompt, which builds the prompt and ensures the keystore key when the device has a
 * fingerprint feature and availability is success or none enrolled. With no such feature it
 * reports onBiometricUnavailable instead. authenticate builds the prompt text from the base class
 * and starts the prompt with a crypto object around createCipher. If the prompt was never built,
 * authenticate reports none enrolled when that is the status and otherwise does nothing.
 */
package com.i2c.mcp.biometric;

import android.content.pm.PackageManager;

import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.Fragment;

import androidx.core.content.ContextCompat;

import com.i2c.mobile.base.fragment.BaseFragment;

import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.concurrent.Executor;

/**
 * A fingerprint authenticator implemented with {@link BiometricPrompt} class for devices that have
 * API level N or greater.
 */
public class BiometricPromptAuthenticator extends BiometricAuthBase {
    /**
     * Null until createPrompt succeeds; authenticate checks it before use.
     */
    private BiometricPrompt prompt;

    /**
     * Errors with either code, or a user cancel, show no dialog, but the callback still receives them.
     */
    private int negativeButtonCode = BiometricPrompt.ERROR_NEGATIVE_BUTTON;
    private int canceledCode = BiometricPrompt.ERROR_CANCELED;

    protected BiometricPromptAuthenticator(BaseFragment fragment, BiometricCallback callback) {
        super(fragment, callback);
        preparePrompt();
    }

    public void preparePrompt() {
        if (hasFingerprintFeature()) {
            // The prompt is also built when no biometric is enrolled; other statuses leave it null
            // without any callback.
            if (BiometricStatus.BIOMETRIC_SUCCESS == getAvailability() || BiometricStatus.BIOMETRIC_ERROR_NONE_ENROLLED == getAvailability()) {
                try {
                    createPrompt(fragment);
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

    public boolean hasFingerprintFeature() {
        if (fragment.getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return true;
        }
        return false;
    }

    @Override
    public BiometricStatus getAvailability() {
        BiometricManager biometricManager = BiometricManager.from(fragment.getContext());
        biometricManager.canAuthenticate();
        // Codes outside the four handled ones fall through to HW_UNAVAILABLE.
        switch (biometricManager.canAuthenticate()) {
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                return BiometricStatus.BIOMETRIC_ERROR_HW_UNAVAILABLE;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                return BiometricStatus.BIOMETRIC_ERROR_NO_HARDWARE;
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                return BiometricStatus.BIOMETRIC_ERROR_NONE_ENROLLED;
            case BiometricManager.BIOMETRIC_SUCCESS:
                return BiometricStatus.BIOMETRIC_SUCCESS;
        }
        return BiometricStatus.BIOMETRIC_ERROR_HW_UNAVAILABLE;
    }

    public void createPrompt(Fragment fragment) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException,
            NoSuchProviderException {

        // The main executor lets the callbacks below show dialogs and touch the UI directly.
        Executor executor = ContextCompat.getMainExecutor(fragment.getContext());
        prompt = new BiometricPrompt(fragment, executor,
                new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errMsgId, CharSequence errString) {
                        super.onAuthenticationError(errMsgId, errString);

                        if (errMsgId != negativeButtonCode && errMsgId != canceledCode
                                && errMsgId != BiometricPrompt.ERROR_USER_CANCELED) {
                            showErrorDialog(errString.toString());
                        }
                        callback.onAuthError(errMsgId, errString.toString());
                    }

                    @Override
                    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        callback.onAuthSucceeded();
                    }

                    // Called for a biometric that did not match; the prompt stays open for another
                    // try.
                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();

                        callback.onAuthFailed();
                    }
                });
        // Generates the keystore key on first use; later calls return at once while the stored
        // flag is set.
        ensureSecretKey();
    }

    @Override
    public void authenticate(String description) {
        PromptInfo promptInfo = createPromptInfo(description);
        BiometricPrompt.PromptInfo.Builder builder =
                new BiometricPrompt.PromptInfo.Builder();
        builder.setTitle(promptInfo.title);
        builder.setDescription(promptInfo.description);
        builder.setNegativeButtonText(promptInfo.negativeButtonText);
        BiometricPrompt.PromptInfo pInfo = builder.build();

        // Enrollment is rechecked on each call, so a user with no enrolled biometrics gets
        // onNoneEnrolled instead of a prompt.
        if (BiometricStatus.BIOMETRIC_ERROR_NONE_ENROLLED == getAvailability()) {
            callback.onNoneEnrolled();
        } else {
            if (prompt != null && pInfo != null) {
                try {

                    // Wrapping the cipher in a crypto object lets a successful match unlock the
                    // authentication-bound key for it.
                    prompt.authenticate(pInfo, new BiometricPrompt.CryptoObject(createCipher()));
                } catch (Exception exception) {
                    exception.getMessage();
                    prompt.cancelAuthentication();
                    callback.onAuthFailed();
                }
            }
        }
    }
}
