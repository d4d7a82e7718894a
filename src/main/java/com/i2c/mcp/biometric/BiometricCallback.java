/*
 * Receives the outcomes of biometric setup and authentication, including dialog button clicks and
 * key invalidation.
 */
package com.i2c.mcp.biometric;

public interface BiometricCallback {
    void onKeyInvalidated();

    void onAuthSucceeded();

    void onAuthError(int errorCode, String errString);

    void onAuthFailed();

    void onBiometricUnavailable();

    void onNoneEnrolled();

    void onException(Exception e);

    void onButtonClick(int buttonId);

}
