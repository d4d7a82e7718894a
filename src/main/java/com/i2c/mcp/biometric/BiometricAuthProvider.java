package com.i2c.mcp.biometric;

import android.os.Build;

import com.i2c.mobile.base.fragment.BaseFragment;

/**
 * Wrapper class for biometric implementations that picks one by API level: {@link BiometricPromptAuthenticator}
 * from N on, {@link FingerprintAuthenticator} on M.
 * <p>
 * This class is providing a unified way of getting resources for biometric state.
 */
public class BiometricAuthProvider implements BiometricAuthenticator {

    private BiometricAuthenticator authenticator;

    /**
     * Constructing an authenticator sets up keys or the prompt, and may call back at once.
     */
    public void setup(BaseFragment activity, BiometricCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            authenticator = new BiometricPromptAuthenticator(activity, callback);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            authenticator = new FingerprintAuthenticator(activity, callback);
        }
    }

    @Override
    public BiometricStatus getAvailability() {
        if (authenticator != null) {
            return authenticator.getAvailability();
        }
        // Before setup, or below M, the status is hardware unavailable, and authenticate does
        // nothing without calling back.
        return BiometricStatus.BIOMETRIC_ERROR_HW_UNAVAILABLE;
    }

    @Override
    public void authenticate(String description) {
        if (authenticator != null) {
            authenticator.authenticate(description);
        }
    }
}
