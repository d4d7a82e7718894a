package com.i2c.mcp.biometric;

/**
 * The set of status of biometric availability.
 */
public enum BiometricStatus {
    /**
     * Biometric is available and the user is ready to authenticate with it.
     */
    BIOMETRIC_SUCCESS,
    /**
     * Biometric feature is currently unavailable.
     */
    BIOMETRIC_ERROR_HW_UNAVAILABLE,
    /**
     * The user does not have any enrolled biometrics that can be used for authentication.
     */
    BIOMETRIC_ERROR_NONE_ENROLLED,
    /**
     * There is no biometric hardware.
     */
    BIOMETRIC_ERROR_NO_HARDWARE,
}
