/*
 * Process-wide singleton that base64-decodes text and decrypts it with an AES256JNCryptor engine,
 * using either a primary or a secondary password held as a char array. setKey or setSecondaryKey
 * must run before either decrypt method, since they are the only places the engine is created.
 * Decryption failures are logged and yield null. clearInstance discards the singleton, so the next
 * getInstance starts with no keys.
 */
package com.i2c.mcp.util;

import android.text.TextUtils;
import android.util.Log;

import app.util.CardUtils;
import app.util.DeviceInfo;

import org.cryptonode.jncryptor.AES256JNCryptor;
import org.cryptonode.jncryptor.CryptorException;
import org.cryptonode.jncryptor.JNCryptor;
import com.i2c.mobile.base.util.BaseMethods;

import org.apache.commons.codec.binary.Base64;

public class DateFormatter
{
	private char[] key;
	private char[] secondaryKey;
	private static DateFormatter instance = null;
	private JNCryptor engine;

	private DateFormatter()
	{

	}

	/**
	 * Lazy creation without synchronization; every caller shares the one instance and its keys.
	 */
	public static DateFormatter getInstance()
	{
		if (DateFormatter.instance == null)
		{
			DateFormatter.instance = new DateFormatter();

		}
		return DateFormatter.instance;
	}

	/**
	 * Returns null for null or empty input and when decryption throws.
	 */
	public String decrypt(String text)
	{
		String decryptedString = null;
		if (BaseMethods.isNullOrEmptyString(text))
			return decryptedString;
		byte[] decoded = Base64.decodeBase64(text.getBytes());
		try
		{
			decryptedString = new String(engine.decryptData(decoded, key));
		}
		catch (CryptorException e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return decryptedString;

	}

	public void setKey(String deviceinfo)
	{
		// A null or empty argument keeps the previous key, but the engine is still replaced.
		if (!TextUtils.isEmpty(deviceinfo))
			key = deviceinfo.toCharArray();
		engine = new AES256JNCryptor();
	}

	public void setSecondaryKey(String deviceinfo)
	{
		if (!TextUtils.isEmpty(deviceinfo))
			secondaryKey = deviceinfo.toCharArray();
		engine = new AES256JNCryptor();
	}

	public String decryptWithSecondaryKey(String text)
	{
		String decryptedString = null;
		if (BaseMethods.isNullOrEmptyString(text))
			return decryptedString;
		// Without a secondary key the input is not decoded, and null is returned.
		if (secondaryKey != null)
		{
			byte[] decoded = Base64.decodeBase64(text.getBytes());
			try
			{
				decryptedString = new String(engine.decryptData(decoded, secondaryKey));
			}
			catch (CryptorException e)
			{
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			}
		}
		return decryptedString;

	}

	public static void clearInstance()
	{
		getInstance().setKey(null);
		DateFormatter.instance = null;

	}

}
