package com.i2c.mcp.biometric;

/**
 * All classes that implement biometric authentication should implement these declarations.
 */
public interface BiometricAuthenticator {
    /**
     * Checks the availability of the biometric sensors and returns relative status.
     *
     * @return the status of biometric availability as {@link BiometricStatus}.
     */
    BiometricStatus getAvailability();

    /**
     * Method to trigger biometric authentication.
     *
     * @param description The description of the purpose of the authentication in human readable
     *                    language.
     */
    void authenticate(String description);
}
