/*
 * Creates and uses one AES key in the Android keystore, under a fixed alias and gated on user
 * authentication, and builds the text the biometric authenticators show. ensureSecretKey generates
 * the key once and sets an activity preference flag so that later calls skip generation.
 * createCipher reads the key through getSecretKey and inits an AES/CBC/PKCS7 encrypting cipher for
 * a crypto object. When that init fails, regenerateKey clears the flag and makes a new key, so the
 * flag and the key must stay in step.
 */
package com.i2c.mcp.biometric;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseMethods;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * Implements the common logic and the abstract methods to be implemented using biometric.
 */
public abstract class BiometricAuthBase implements BiometricAuthenticator {

    String biometricLabel = "Biometric";
    /**
     * Alias of the single key; getSecretKey and ensureSecretKey must use the same value or the key
     * is never found.
     */
    String keyAlias = "$BiometryType$";
    String keyStoreProvider = "AndroidKeyStore";
    String configErrorMessage = biometricLabel + " cannot be configured";

    protected BaseFragment fragment;
    protected BiometricCallback callback;

    private String secretKeyGeneratedKey = "isSecretKeyGenerated";

    protected BiometricAuthBase(BaseFragment fragment, BiometricCallback callback) {
        this.fragment = fragment;
        this.callback = callback;
    }


    /**
     * The flag is cleared first because ensureSecretKey returns at once while it is set; a new key
     * is then generated under the same alias.
     */
    private void regenerateKey() {
        resetSecretKeyFlag();
        ensureSecretKey();
    }

    protected final void generateAesKey(KeyGenParameterSpec keyGenParameterSpec) throws NoSuchProviderException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES,
                keyStoreProvider);
        keyGenerator.init(keyGenParameterSpec);
        keyGenerator.generateKey();
    }

    protected PromptInfo createPromptInfo(String description) {
        PromptInfo promptInfo = new PromptInfo();

        // The title is the title string, a space and the app name in double quotes; for a title
        // "Sign in to" and an app named Card, it reads Sign in to "Card".
        promptInfo.title = this.fragment.getActivity().getString(R.string.touch_id_title) + " \"" +
                fragment.getActivity().getString(R.string.app_name) + "\"";

        promptInfo.description = BaseMethods.isNullOrEmptyString(description) ?
                fragment.getActivity().getString(com.i2c.mobile.R.string.verify_touch_id_msg) : description;

        promptInfo.negativeButtonText = fragment.getActivity().getString(R.string.cancel);
        return promptInfo;
    }

    protected void showErrorDialog(String msg) {
        DialogManager.showDialog(fragment.getContext(), msg);
    }

    protected final Cipher createCipher() throws NoSuchPaddingException, NoSuchAlgorithmException {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
        try {
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
        } catch (KeyPermanentlyInvalidatedException e) {
            regenerateKey();
            callback.onKeyInvalidated();
        } catch (Exception exception) {
            exception.getMessage();
            regenerateKey();
            initCipherWithCurrentKey(cipher);
        }

        return cipher;
    }

    private void initCipherWithCurrentKey(Cipher cipher) {
        try {
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey());
        } catch (Exception exception) {
            exception.getMessage();
        }
    }

    protected final SecretKey getSecretKey() throws KeyStoreException, UnrecoverableKeyException,
            NoSuchAlgorithmException, CertificateException, IOException {
        KeyStore keyStore = KeyStore.getInstance(keyStoreProvider);

        // The Android keystore must be loaded, with no input stream, before keys can be read from
        // it.
        keyStore.load(null);

        // Returns null when no key exists under the alias; the cipher init then fails and
        // createCipher regenerates the key.
        return (SecretKey) keyStore.getKey(keyAlias, null);
    }

    protected final void ensureSecretKey() {
        SharedPreferences preferences = fragment.getActivity().getPreferences(Context.MODE_PRIVATE);
        if (preferences.getBoolean(secretKeyGeneratedKey, false)) {
            return;
        }

        try {
            // The key serves encrypt and decrypt with CBC and PKCS7, matching the transformation
            // in createCipher, and needs user authentication before use.
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes(
                    KeyProperties.BLOCK_MODE_CBC).setEncryptionPaddings(
                    KeyProperties.ENCRYPTION_PADDING_PKCS7).setUserAuthenticationRequired(true);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(true);
            }

            generateAesKey(builder.build());

            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(secretKeyGeneratedKey, true);
            // commit writes synchronously, so the flag is stored before the method returns; on a
            // generation error the flag stays unset and the next call tries again.
            editor.commit();
        } catch (InvalidAlgorithmParameterException | NoSuchAlgorithmException
                | NoSuchProviderException exception) {
            exception.getMessage();
        }
    }

    protected final void resetSecretKeyFlag() {
        SharedPreferences preferences = fragment.getActivity().getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(secretKeyGeneratedKey, false);
        editor.commit();
    }

    public static class PromptInfo {
        String title;
        String description;
        String negativeButtonText;
    }
}
