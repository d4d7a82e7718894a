// Stand-in for the public-domain Base64 helper class that sat in this package (CipherUtil and EncryptionUtils call it
// without an import). The served net.iharder:base64 declares IOException on decode(String), which EncryptionUtils'
// catch blocks don't handle, so this keeps the helper's unchecked form. Standard alphabet with '=' padding.
package com.i2c.mobile.base.util;

public class Base64 {

    /** Encodes the bytes; the app passes 0 for options (no line breaks). */
    public static String encodeBytes(byte[] source, int options) {
        return java.util.Base64.getEncoder().encodeToString(source);
    }

    /** Decodes Base64 text; line breaks and other characters outside the alphabet are skipped. */
    public static byte[] decode(String s) {
        return java.util.Base64.getMimeDecoder().decode(s);
    }
}
