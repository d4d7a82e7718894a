/*
 * AES/GCM encryption helpers plus hex and MD5 conversions. The static encryptAes and decryptAes
 * take a raw key and use the ivBytes constant as the IV. The instance methods derive that key from
 * the constructor's string: they MD5-hash it and use the bytes of the 32 uppercase hex characters,
 * which gives a 32-byte key. bytesToHex and hexToBytes convert between byte arrays and hex text.
 */
package com.i2c.mcp.util;

import android.util.Log;

import app.util.CardUtils;
import app.util.DeviceInfo;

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

public class AesCipher
{

	public static String secretKey = "YOUR_SECRET_KEY";
	private final String key;
	/**
	 * The same IV serves both directions, so decryption only succeeds with the IV that was used to
	 * encrypt.
	 */
	private static final byte[] ivBytes = "*b^4%&v67H#C6*%6".getBytes();

	public AesCipher(String key)
	{
		this.key = key;
	}

	/**
	 * doFinal checks the GCM tag and throws AEADBadTagException, a BadPaddingException, when the
	 * key, IV or content don't match what was encrypted.
	 */
	public static byte[] decryptAes(byte[] key128, byte[] encryptedContent) throws UnsupportedEncodingException, NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
	{
		IvParameterSpec iv = new IvParameterSpec(ivBytes);
		SecretKeySpec skeySpec = new SecretKeySpec(key128, "AES");
		Cipher aesCipher = Cipher.getInstance("AES/GCM/NoPadding");
		aesCipher.init(Cipher.DECRYPT_MODE, skeySpec, iv);
		byte[] result = aesCipher.doFinal(encryptedContent);
		return result;
	}

	/**
	 * The result is the ciphertext with the GCM authentication tag appended, so it is longer than
	 * msg.
	 */
	public static byte[] encryptAes(byte[] key128, byte[] msg) throws UnsupportedEncodingException, NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException
	{
		IvParameterSpec iv = new IvParameterSpec(ivBytes);
		SecretKeySpec skeySpec = new SecretKeySpec(key128, "AES");
		byte[] encrypted;
		Cipher aesCipher = Cipher.getInstance("AES/GCM/NoPadding");
		aesCipher.init(Cipher.ENCRYPT_MODE, skeySpec, iv);
		encrypted = aesCipher.doFinal(msg);
		return encrypted;
	}

	public static String bytesToHex(byte[] bytes)
	{
		if (bytes == null)
		{
			return null;
		}
		final char[] hexArray = "0123456789ABCDEF".toCharArray();
		char[] hexChars = new char[bytes.length * 2];
		int v;
		for (int j = 0; j < bytes.length; j++)
		{
			// Masking with 0xFF turns the signed byte into 0 to 255, so the shift gives a valid
			// table index; e.g. byte -93 becomes 163 and is written as A3.
			v = bytes[j] & 0xFF;
			hexChars[j * 2] = hexArray[v >>> 4];
			hexChars[j * 2 + 1] = hexArray[v & 0x0F];
		}
		return new String(hexChars);
	}

	/**
	 * The key string is hashed again on every call. MD5's 16 bytes become 32 hex characters, and
	 * their bytes form the AES key.
	 */
	public byte[] decrypt(byte[] theBytes) throws Exception
	{
		return decryptAes(AesCipher.md5Hex(this.key).getBytes(), theBytes);
	}

	public byte[] encrypt(byte[] theBytes) throws Exception
	{
		return encryptAes(AesCipher.md5Hex(this.key).getBytes(), theBytes);
	}

	public static byte[] hexToBytes(String str)
	{
		// Reads two characters per byte. An odd length makes charAt throw, and a non-hex character
		// adds -1 from Character.digit, which corrupts that byte.
		int len = str.length();
		byte[] data = new byte[len / 2];
		for (int i = 0; i < len; i += 2)
		{
			data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
		}
		return data;
	}

	public static final String md5Hex(final String s)
	{
		try
		{
			MessageDigest digest = java.security.MessageDigest.getInstance("MD5");
			// Uses the platform default charset, so the digest of non-ASCII text depends on that
			// charset.
			digest.update(s.getBytes());
			byte messageDigest[] = digest.digest();

			// Create Hex String
			StringBuilder hexString = new StringBuilder();
			for (byte aMessageDigest : messageDigest)
				hexString.append(String.format("%02X", aMessageDigest));
			return hexString.toString();

		}
		catch (NoSuchAlgorithmException e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Reached only when MD5 is unavailable, after the exception has been logged.
		return "";
	}
}
