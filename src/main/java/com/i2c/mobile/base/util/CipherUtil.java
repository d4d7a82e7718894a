/*
 * Encrypts and decrypts bytes with AES in GCM mode, using a key derived from a password. getHash
 * applies SHA-256 to the salt and the password's UTF-8 bytes, then hashes the digest again
 * iterations more times and encodes the result with Base64. The instance methods use the first 16
 * characters of that text as the key and call the static methods. The static encrypt and decrypt
 * both use the same ivBytes, so output from encrypt decrypts with the same key.
 */
package com.i2c.mobile.base.util;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtil {

    public static String CIPHER_KEY = "CIPHER_KEY_PLACEHOLDER";
    /**
     * Extra digest rounds after the first one; with 2, SHA-256 runs three times in all.
     */
    private static int iterations = 2;
    private static String stringSalt = "SALT_PLACEHOLDER";
    /**
     * Bytes of stringSalt in the platform default charset, fed to the digest before the password.
     */
    private static byte[] salt = stringSalt.getBytes();

    private final String password;

    public CipherUtil(String password) {
        this.password = password;
    }

    /**
     * Each byte becomes two uppercase hex digits, high nibble first. Masking keeps the sign bit
     * from shifting in, so (byte) -1 gives "FF". A null input returns null.
     */
    public static String byteToHex(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder result = new StringBuilder(2 * bytes.length);

        for (byte aByte : bytes) {
            result.append("0123456789ABCDEF".charAt((aByte & 0xf0) >> 4))
                    .append("0123456789ABCDEF".charAt((aByte & 0x0f)));
        }
        return result.toString();
    }

    private static final byte[] ivBytes = "*b^4%&v67H#C6*%6".getBytes();

    public static byte[] decrypt(byte[] encryptionKey, byte[] cipherText)
            throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {

        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        // The key must be 16, 24 or 32 bytes long, or init throws InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(encryptionKey, "AES");

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);

        // GCM checks the authentication tag at the end of cipherText. Altered input throws
        // AEADBadTagException, a subclass of BadPaddingException.
        byte[] decrypted = cipher.doFinal(cipherText);

        return decrypted;
    }

    public static byte[] encrypt(byte[] encryptionKey, byte[] clearText)
            throws UnsupportedEncodingException, NoSuchAlgorithmException,
            NoSuchPaddingException, InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException {

        IvParameterSpec iv = new IvParameterSpec(ivBytes);
        SecretKeySpec skeySpec = new SecretKeySpec(encryptionKey, "AES");

        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);

        // In GCM mode the output carries the authentication tag after the encrypted bytes.
        byte[] encrypted = cipher.doFinal(clearText);

        return encrypted;

    }

    public byte[] decrypt(byte[] cipherText) throws Exception {
        // A SHA-256 digest of 32 bytes encodes to 44 Base64 characters, so substring(0, 16) keeps
        // the first 16. Those ASCII characters give a 16-byte AES-128 key. If getHash returns
        // null, this line throws a NullPointerException.
        String hash = getHash(this.password).substring(0, 16);
        return decrypt(hash.getBytes(), cipherText);
    }

    public byte[] encrypt(byte[] clearText) throws Exception {
        String hash = getHash(this.password).substring(0, 16);
        return encrypt(hash.getBytes(), clearText);
    }

    public static String getHash(String password) {
        MessageDigest digest = null;
        String hashValue = null;
        try {
            digest = MessageDigest.getInstance("SHA-256");
            digest.reset();
            digest.update(salt);

            // digest() both adds the password bytes to the salt already given and resets the
            // digest. The first result therefore covers the salt followed by the password.
            byte[] input = digest.digest(password.getBytes("UTF-8"));

            for (int i = 0; i < iterations; i++) {

                digest.reset();

                input = digest.digest(input);
            }
            hashValue = Base64.encodeBytes(input, 0);
        } catch (Exception e) {
        }

        // Stays null when anything in the try block throws, including a null password.
        return hashValue;
    }

    /**
     * Reads two hex digits per byte, so "0A1F" gives {0x0A, 0x1F}. An odd-length string throws
     * StringIndexOutOfBoundsException on its last character. A non-hex character gives -1 from
     * Character.digit, which corrupts that byte.
     */
    public static byte[] hexToByte(String hexString) {
        int len = hexString.length();
        byte[] ba = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            ba[i / 2] = (byte) ((Character.digit(hexString.charAt(i), 16) << 4)
                    + Character.digit(hexString.charAt(i + 1), 16));
        }
        return ba;
    }
}
