package com.i2c.mobile.base.util;

import android.text.TextUtils;

import com.google.android.gms.common.util.Base64Utils;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;

/**
 * Singleton holding three separate keys, each stored by its own initializer. Every initializer
 * also replaces the shared cryptor, so the last one called decides which cryptor instance all
 * instance methods use.
 */
public class EncryptionUtils {

    private JNCryptor cryptor;
    private char[] encKey;
    private char[] encryptionKey;
    private char[] encryptionKeyForSafetyNet;
    private static EncryptionUtils instance;

    // Constructor
    private EncryptionUtils() {
    }

    // Creating Singleton Class Instance
    public static EncryptionUtils getInstance() {
        // Created lazily on first use, and again on the first call after dispose().
        if (instance == null) {
            instance = new EncryptionUtils();
        }
        return instance;
    }

    // destroy instance
    public static void dispose() {
        // initialize encryptor
        getInstance().init(null);
        // free instance
        instance = null;
    }

    // initialize encryptor
    public void init(String key) {
        // A null or empty key keeps the previous encKey and only replaces cryptor. dispose()
        // relies on nulling instance afterwards, so the next getInstance() starts with no keys.
        if (!TextUtils.isEmpty(key)) {
            // storing key into char array
            encKey = key.toCharArray();
        }
        // Initializing Encryptor
        cryptor = new AES256JNCryptor();
    }

    // initialize encryptor
    public void initializeTokenEncyptor(String keyStoreAlias) {
        if (!TextUtils.isEmpty(keyStoreAlias)) {
            // storing key into char array
            encryptionKey = keyStoreAlias.toCharArray();
        }
        // Initializing Encryptor
        cryptor = new AES256JNCryptor();
    }

    public void initializeEncyptorForSafteyNet(String keyStoreAlias) {
        if (!TextUtils.isEmpty(keyStoreAlias)) {
            // storing key into char array
            encryptionKeyForSafetyNet = keyStoreAlias.toCharArray();
        }
        // Initializing Encryptor
        cryptor = new AES256JNCryptor();
    }

    // Decrypt Base64 encoded encrypted string using the key set in init
    public String decryptField(String str) {
        // Null or empty input and an CryptorException failure both return null, so callers cannot tell empty
        // input from a failed decode.
        if (BaseMethods.isNullOrEmptyString(str))
            return null;
        try {
            byte[] encryptedBytes = Base64.decode(str);
            byte[] decryptedBytes = cryptor.decryptData(encryptedBytes, encKey);
            // Bytes become a String in the platform default charset, which must match the charset
            // the encrypting side used.
            return new String(decryptedBytes);
        } catch (CryptorException e) {
            return null;
        }
    }

    // Decrypt Base64 encoded encrypted string using session key
    public String decryptFieldUsingSessionKey(String str) {
        if (BaseMethods.isNullOrEmptyString(str))
            return null;
        // Without a key from initializeTokenEncyptor this returns null and never touches cryptor.
        if (encryptionKey != null) {
            try {
                byte[] encryptedBytes = Base64.decode(str);
                byte[] decryptedBytes = cryptor.decryptData(encryptedBytes, encryptionKey);
                return new String(decryptedBytes);
            } catch (CryptorException e) {
                e.getMessage();
            }
        }
        return null;
    }

    // decryption using the given key
    public String decryptField(String str, String encryptionKey) {
        // The key is checked before the input; either being empty returns null.
        if (TextUtils.isEmpty(encryptionKey))
            return null;

        if (BaseMethods.isNullOrEmptyString(str)) {
            return null;
        }

        try {
            byte[] encryptedBytes = Base64.decode(str);
            byte[] decryptedBytes = (cryptor != null ? cryptor : new AES256JNCryptor())
                    .decryptData(encryptedBytes, encryptionKey.toCharArray());
            return new String(decryptedBytes);
        } catch (CryptorException e) {
            e.getMessage();
        }
        return null;
    }

    // static decryption
    public static String decryptFieldUsingKey(String str, String encryptionKey) {
        if (TextUtils.isEmpty(encryptionKey))
            return null;

        if (BaseMethods.isNullOrEmptyString(str)) {
            return null;
        }

        try {
            byte[] encryptedBytes = Base64.decode(str);
            // Uses its own AES256JNCryptor instance, so this static path works without any init call on the
            // singleton.
            byte[] decryptedBytes = new AES256JNCryptor().decryptData(encryptedBytes, encryptionKey.toCharArray());
            return new String(decryptedBytes);
        } catch (CryptorException e) {
            e.getMessage();
        }
        return null;
    }

    // encrypt any data for safety net
    public byte[] encryptKeyForSafetyNet(String string) {

        byte[] encryptedBytes = null;
        // encrypt token
        if (cryptor != null && !BaseMethods.isNullOrEmptyString(string) && encryptionKeyForSafetyNet != null) {
            try {
                encryptedBytes = string.getBytes();
                char[] key = encryptionKeyForSafetyNet;
                encryptedBytes = cryptor.encryptData(encryptedBytes, key);
            } catch (CryptorException e) {
            }
        }
        return encryptedBytes;
    }


    public String encryptNonce(String stringToEncrypt , String secKey){
        if (BaseMethods.isNullOrEmptyString(stringToEncrypt)
                || BaseMethods.isNullOrEmptyString(secKey)) {
            return null;
        }
        // Stays null when the call below throws CryptorException.
        String  encNonce = null;

        // This local cryptor shadows the field, so the result does not depend on which initializer
        // ran last.
        JNCryptor cryptor = new AES256JNCryptor();
        byte[] nameBytes = stringToEncrypt.getBytes();

        try {
            byte[] encName = cryptor.encryptData(nameBytes, secKey.toCharArray());
            encNonce = Base64Utils.encode(encName);

        } catch (CryptorException e) {
        }
        return encNonce;
    }
}
