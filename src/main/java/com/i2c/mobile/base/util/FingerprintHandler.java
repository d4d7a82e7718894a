/*
 * Drives fingerprint authentication on the legacy FingerprintManager API and turns its errors into
 * messages for the user. getFingerprintStatus checks the device and also stores the
 * FingerprintManager that startAuth uses, so it has to run first on the same instance.
 * startFingerprintEnrollmentFlow then makes a new CancellationSignal and tries an AES cipher key,
 * falling back to an EC signing key. Each key is created in the Android keystore with user
 * authentication required and wrapped in a CryptoObject before startAuth. Results reach the caller
 * only through the FingerprintListener, and the verification dialog's buttons cancel the signal
 * and report which button was pressed.
 */
package com.i2c.mobile.base.util;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.view.Window;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.IConfigurationManager;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.listener.FingerprintListener;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.widget.BaseTextView;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.ProviderException;
import java.security.Signature;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.spec.ECGenParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * FingerprintHandler is a util to handle the functionalities related to fingerprint
 */
public class FingerprintHandler {

    /**
     * Serves two roles: it is the placeholder token replaced in configured messages, and the
     * keystore alias under which both the AES key and the EC key pair are generated, so each newly
     * generated key replaces the one before it.
     */
    public static final String BIOMETRIC_TYPE_KEY= "$BiometryType$";
    public static final String BIOMETRIC_TYPE_KEY_NEW = "$BiometricType$";
    public static final String ENABLE_BIOMETRIC_PARAM = "enable";

    public static final String LOG_TAG = "FingerprintHandler";
    /**
     * Assigned only in getFingerprintStatus and read by startAuth.
     */
    private FingerprintManager fingerprintManager;
    private CancellationSignal cancellationSignal;
    private Context context;
    /**
     * Message ids looked up through the configuration manager in getErrorMsg; each one has a local
     * string resource as its fallback.
     */
    public static String DB_MESSAGE_2071 = "2071";
    public static String DB_MESSAGE_2072 = "2072";
    public static String DB_MESSAGE_2074 = "2074";
    public static String DB_MESSAGE_2076 = "2076";
    public static String DB_MESSAGE_3250= "3250";
    /**
     * Status codes returned by getFingerprintStatus, where 0 means every check passed.
     */
    public static int FINGERPRINT_ERROR_HARDWARE_DETECT = 2;
    public static int FINGERPRINT_DETECT_SUCCESS = 0;
    public static int FINGERPRINT_ERROR_ENROLLED_FINGER_PRINTS = 1;
    public static int FINGERPRINT_ERROR_KEY_GUARD_SECURE = 3;
    /**
     * Custom error ids that go through getErrorMsg's switch alongside FingerprintManager error
     * codes. A switch may not hold duplicate case values, so these must stay distinct from
     * FINGERPRINT_ERROR_HW_UNAVAILABLE, FINGERPRINT_ERROR_LOCKOUT_PERMANENT and
     * FINGERPRINT_ERROR_CANCELED. 101 is also what startFingerprintEnrollmentFlow reports when
     * neither key can be set up.
     */
    public static final int FINGER_PRINT_AUTHENTICATION_FAILED = 101;
    public static final int FINGER_PRINT_KEY_GUARD_SECURE_ALERT_ID = 102;
    private Dialog verifyTouchIdDialog;
    private BaseTextView titleTouchId;
    /**
     * Button ids passed to FingerprintListener.onDialogButtonClick from the verification dialog.
     */
    public static final int CANCEL_TOUCH_BUTTON_ID = 0;
    public static final int ENTER_CREDENTIALS_TOUCH_BUTTON_ID = 1;
    private BaseTextView enterCredentialsTouchId;

    // biometric signature
    private static final String ALGORITHM_PARAMETER = "secp256r1";
    // Security configs
    private static final String ALGORITHM_NAME = "SHA256withECDSA";
    private static final String PROVIDER = "AndroidKeyStore";
    /**
     * Set by whichever key setup succeeds and passed to authenticate in startAuth, so a direct
     * startAuth call uses the last object built, or null before any was built.
     */
    private FingerprintManager.CryptoObject cryptoObject;
    private FingerprintListener fingerprintListener;

    public FingerprintHandler(Context context, FingerprintListener fingerprintListener){
        this.context = context;
        this.fingerprintListener = fingerprintListener;
    }

    /**
     * Generate signature for authentication
     */
    private boolean genSignatureAndStartAuth() {
        // Creates a P-256 EC key pair for signing with SHA-256, usable only after the user
        // authenticates, then initialises a SHA256withECDSA Signature with its private key, read
        // back from the keystore with a null password. Any of the listed exceptions returns false
        // so that startFingerprintEnrollmentFlow can report failure.
        try {

            // generating key pairs
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC,
                    PROVIDER);
            // initializing key pair generator
            keyPairGenerator.initialize(new KeyGenParameterSpec.Builder(BIOMETRIC_TYPE_KEY,
                    KeyProperties.PURPOSE_SIGN).setDigests(KeyProperties.DIGEST_SHA256)
                    .setAlgorithmParameterSpec(new ECGenParameterSpec(ALGORITHM_PARAMETER))
                    .setUserAuthenticationRequired(true).build());
            // generating key pair
            keyPairGenerator.generateKeyPair();
            // checking key store info
            KeyStore keyStore = KeyStore.getInstance(PROVIDER);
            // loading key store
            keyStore.load(null);
            // getting signature obj
            Signature signature = Signature.getInstance(ALGORITHM_NAME);
            // initializing signature
            signature.initSign((PrivateKey) keyStore.getKey(BIOMETRIC_TYPE_KEY, null));
            // Wrapping the signature ties this authentication to the key, so the private key can
            // sign only once authentication succeeds.
            cryptoObject = new FingerprintManager.CryptoObject(signature);
            // starting authentication flow
            startAuth();
            if (this.fingerprintListener != null) {
                this.fingerprintListener.onStartAuthSucceeded(this.cancellationSignal);
            }
            return true;
        }
        catch (ProviderException | NoSuchProviderException
                | InvalidAlgorithmParameterException
                | KeyStoreException | CertificateException
                | UnrecoverableKeyException | IOException
                | NoSuchAlgorithmException | InvalidKeyException e) {
            return false;
        }
    }

    /**
     * replaces dynamic values
     *
     * @param message
     * @param placeHolderKey
     */
    public static String getDynamicMessages(String message, String placeHolderKey) {
        // Replaces every occurrence of the token only when the map holds a value for it; otherwise
        // the message comes back unchanged. For example, with the map entry $BiometryType$ to
        // Fingerprint, "Enable $BiometryType$" becomes "Enable Fingerprint".
        String processedString = message;
        if (IConfigurationManager.placeHoldersMap.containsKey(placeHolderKey)) {
            processedString = message.replace(placeHolderKey, IConfigurationManager.placeHoldersMap.get(placeHolderKey));
        }
        return processedString;
    }

    /**
     * returns error message based on error code
     *
     * @param context
     * @param error
     * @return
     */
    public static String getErrorMsg(Context context, int error) {
        String message;
        // Each case reads a configured message by id, substitutes the biometric type and, if the
        // result is null or empty, falls back to a local string resource; the lookup runs twice,
        // once for the test and once for the value.
        switch (error){
            case FINGER_PRINT_KEY_GUARD_SECURE_ALERT_ID:
                message = BaseMethods.isNullOrEmptyString(getDynamicMessages(
                        AppManager.getConfigManager().getMessages(context, DB_MESSAGE_2074), BIOMETRIC_TYPE_KEY)) ?
                        context.getString(R.string.touchIdPasscodeErrorMsg) : getDynamicMessages(
                        AppManager.getConfigManager().getMessages(context, DB_MESSAGE_2074), BIOMETRIC_TYPE_KEY);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_HW_UNAVAILABLE:
                message = BaseMethods.isNullOrEmptyString(getDynamicMessages(
                        AppManager.getConfigManager().getMessages(context, DB_MESSAGE_2076), BIOMETRIC_TYPE_KEY)) ?
                        context.getString(R.string.touchIdHardWareNotAvailableMsg) : getDynamicMessages(
                        AppManager.getConfigManager().getMessages(context, DB_MESSAGE_2076), BIOMETRIC_TYPE_KEY);
                break;
            case FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT:
                message = BaseMethods.isNullOrEmptyString(getDynamicMessages(
                        AppManager.getConfigManager().getMessages(context, DB_MESSAGE_3250), BIOMETRIC_TYPE_KEY)) ?
                        context.getString(R.string.touchIdLockedMsg) : getDynamicMessages(
                        AppManager.getConfigManager().getMessages(context, DB_MESSAGE_3250), BIOMETRIC_TYPE_KEY);
                break;
            // Authentication failure and the default case share message 2071 but fall back to
            // different string resources.
            case FINGER_PRINT_AUTHENTICATION_FAILED:
                message = BaseMethods.isNullOrEmptyString(getDynamicMessages(
                        AppManager.getConfigManager().getMessages(context, DB_MESSAGE_2071), BIOMETRIC_TYPE_KEY)) ?
                        context.getString(R.string.touchIdAuthFailed) : getDynamicMessages(
                        AppManager.getConfigManager().getMessages(context, DB_MESSAGE_2071), BIOMETRIC_TYPE_KEY);
                break;
            // Cancellation maps to an empty message, so showFingerprintErrorAlert shows no dialog
            // for it.
            case FingerprintManager.FINGERPRINT_ERROR_CANCELED:
                message = "";
                break;
            default:
                message = BaseMethods.isNullOrEmptyString(getDynamicMessages(
                        AppManager.getConfigManager().getMessages(context, DB_MESSAGE_2071), BIOMETRIC_TYPE_KEY)) ?
                        context.getString(R.string.touchIdVerificationMsg) : getDynamicMessages(
                        AppManager.getConfigManager().getMessages(context, DB_MESSAGE_2071), BIOMETRIC_TYPE_KEY);
                break;
        }
        return message;
    }

    /**
     * Initializing cipher object and starting authentication
     */
    private boolean initCipherAndStartAuth() {

        // Generates a new AES key for CBC mode with PKCS7 padding that requires user
        // authentication, then initialises a matching cipher for encryption with it. Any of the
        // listed exceptions returns false, which makes startFingerprintEnrollmentFlow try the EC
        // signature path instead.
        try {
            KeyStore keyStore = KeyStore.getInstance(PROVIDER);
            // Setup key generator
            keyStore.load(null);
            KeyGenerator keyGen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                    PROVIDER);
            keyGen.init(new KeyGenParameterSpec.Builder(BIOMETRIC_TYPE_KEY,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                    .build());
            keyGen.generateKey();
            // setup cipher
            Cipher cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyStore.load(null);
            cipher.init(Cipher.ENCRYPT_MODE,
                    (SecretKey) keyStore.getKey(BIOMETRIC_TYPE_KEY, null));
            // As with the signature path, the cipher becomes usable with the key only after
            // authentication succeeds.
            cryptoObject = new FingerprintManager.CryptoObject(cipher);
            // starting authentication flow
            startAuth();
            if (this.fingerprintListener != null) {
                this.fingerprintListener.onStartAuthSucceeded(this.cancellationSignal);
            }
            return true;
        } catch (ProviderException | NoSuchProviderException
                | InvalidAlgorithmParameterException | CertificateException
                | KeyStoreException | UnrecoverableKeyException
                | IOException | NoSuchAlgorithmException
                | NoSuchPaddingException | InvalidKeyException e) {
            return false;
        }
    }

    /**
     * Unlike getFingerprintStatus, this answers true below Android M and when no
     * FingerprintManager is available; it returns false only when a manager exists and reports no
     * hardware.
     */
    public static boolean isHardwareDetected(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        } else {
            FingerprintManager fingerprintManager = (FingerprintManager) context
                    .getSystemService(Context.FINGERPRINT_SERVICE);
            if (fingerprintManager != null && !fingerprintManager.isHardwareDetected()) {
                return false;
            }
        }
        return true;
    }

    /**
     * prepares dialog for error message based on error code
     *
     * @param context Activity/Fragment context
     * @param error   Error Code
     */
    public static void showFingerprintErrorAlert(Context context, int error, boolean isTouchIdEnabled) {
        // A dialog appears only when the message is non-empty and biometrics are enabled, so a
        // cancel error or a disabled setting shows nothing.
        String dialogMessage = getErrorMsg(context, error);
        if (!BaseMethods.isNullOrEmptyString(dialogMessage) && isTouchIdEnabled)
            DialogManager.showDialog(context, dialogMessage);
    }

    /**
     * Dismissing touch id dialog
     */
    public void dismissFingerprintDialog() {
        if (verifyTouchIdDialog != null && verifyTouchIdDialog.isShowing()) {
            verifyTouchIdDialog.dismiss();
        }
    }

    /**
     * returns the fingerprint status
     *
     * @return
     */
    public int getFingerprintStatus() {
        // Also stores the FingerprintManager in the field that startAuth reads, so this must run
        // before startFingerprintEnrollmentFlow; below Android M the result is always the hardware
        // error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) context.getSystemService(
                    Context.FINGERPRINT_SERVICE);
            KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(
                    Context.KEYGUARD_SERVICE);

            // Checks run in order: hardware, then enrolled fingerprints, then secure keyguard, and
            // the first failure wins. A null manager is reported as missing hardware.
            if (fingerprintManager == null || !fingerprintManager.isHardwareDetected())
                return FINGERPRINT_ERROR_HARDWARE_DETECT;
            if (fingerprintManager != null && !fingerprintManager.hasEnrolledFingerprints())
                return FINGERPRINT_ERROR_ENROLLED_FINGER_PRINTS;
            if (fingerprintManager != null && !keyguardManager.isKeyguardSecure())
                return FINGERPRINT_ERROR_KEY_GUARD_SECURE;
            return FINGERPRINT_DETECT_SUCCESS;
        } else
            return FINGERPRINT_ERROR_HARDWARE_DETECT;
    }

    /**
     * Show/Enabling credentials button for enabling TouchId
     */
    public void showCredentialsTouchIdButton() {
        // The button starts hidden in showVerificationAlert; this reveals it, and does nothing
        // before the dialog has been built.
        if (enterCredentialsTouchId != null && enterCredentialsTouchId.getVisibility() == View.GONE) {
            enterCredentialsTouchId.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the alert used to verify touch id
     */
    public void showVerificationAlert(final Context context, final CancellationSignal cancellationSignal
            , String msg) {
        // Builds a new dialog on each call and makes it non-cancelable, so only its two buttons
        // close it. Both buttons dismiss it, cancel the signal passed in here (not necessarily the
        // field) and tell the listener which button was pressed.
        verifyTouchIdDialog = new Dialog(context);
        verifyTouchIdDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verifyTouchIdDialog.setCancelable(false);
        verifyTouchIdDialog.setContentView(R.layout.touch_id_verification);
        titleTouchId = ((BaseTextView) verifyTouchIdDialog.findViewById(R.id.titleTouchId));
        titleTouchId.setText(context.getString(R.string.touch_id_title) + " \"" + context.getString(R.string.app_name) + "\"");
        BaseTextView txtMessage = ((BaseTextView) verifyTouchIdDialog.findViewById(R.id.descTouchId));
        txtMessage.setText(msg);
        BaseTextView cancel_touch_Button = ((BaseTextView) verifyTouchIdDialog.findViewById(R.id.CancelTouchId));
        cancel_touch_Button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                verifyTouchIdDialog.dismiss();
                if (cancellationSignal != null) {
                    cancellationSignal.cancel();
                }
                fingerprintListener.onDialogButtonClick(CANCEL_TOUCH_BUTTON_ID);
            }
        });
        enterCredentialsTouchId = ((BaseTextView) verifyTouchIdDialog.findViewById(R.id.enterCredentialsTouchId));
        enterCredentialsTouchId.setVisibility(View.GONE);
        enterCredentialsTouchId.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                verifyTouchIdDialog.dismiss();
                if (cancellationSignal != null) {
                    cancellationSignal.cancel();
                }
                fingerprintListener.onDialogButtonClick(ENTER_CREDENTIALS_TOUCH_BUTTON_ID);
            }
        });
        verifyTouchIdDialog.show();
    }

    /**
     * set title of the alert used to verify touch id
     * @param title
     */
    public void showVerificationAlertTitle(String title) {
        // Has effect only after showVerificationAlert has built the dialog.
        if (titleTouchId != null)
            titleTouchId.setText(title);
    }

    /**
     * Authenticating fingerprint
     */
    public void startAuth() {
        // Needs the fingerprintManager set by getFingerprintStatus on API 23 or later. It passes
        // flags 0 and no handler; help messages are dropped, while error, failure and success
        // callbacks go to the listener when one is set.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0,
                new FingerprintManager.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationError(int errorCode, CharSequence errString) {
                        if (fingerprintListener != null) {
                            fingerprintListener.onAuthenticationError(errorCode);
                        }
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        if (fingerprintListener != null) {
                            fingerprintListener.onAuthenticationFailed();
                        }
                    }

                    @Override
                    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {

                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            FingerprintManager.AuthenticationResult result) {
                        if (fingerprintListener != null) {
                            fingerprintListener.onAuthenticationSucceeded();
                        }
                    }
                }, null);
    }

    /**
     * Start fingerprint enrollment and authentication flow
     */
    public void startFingerprintEnrollmentFlow() {
        // A cancelled CancellationSignal stays cancelled, so each flow gets a new one, which the
        // key setup methods hand to the listener. The cipher path is tried first and the signature
        // path second, and error 101 is reported only if both fail.
        cancellationSignal = new CancellationSignal();
        if (!initCipherAndStartAuth()) {
            if (!genSignatureAndStartAuth()) {
                if (this.fingerprintListener != null) {
                    this.fingerprintListener.onAuthenticationError(FINGER_PRINT_AUTHENTICATION_FAILED);
                }
            }
        }
    }
}
