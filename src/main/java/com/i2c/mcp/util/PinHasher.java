/*
 * Hashes a PIN with SHA-1. The salt bytes and then the UTF-8 PIN are digested together, the digest
 * is rehashed iterations times, and the result is Base64-encoded.
 */
package com.i2c.mcp.util;

import android.util.Base64;
import android.util.Log;

import app.util.CardUtils;
import app.util.DeviceInfo;

import java.security.MessageDigest;

public class PinHasher
{

	private int iterations = 1;
	private String salt = "YOUR_SALT";
	private byte[] saltBytes = this.salt.getBytes();

	/**
	 * Returns null if hashing throws, e.g. for a null pin. With iterations 1 the result is SHA-1
	 * of SHA-1 of salt plus pin.
	 */
	public String hash(String pin)
	{
		String hashedString = null;

		try
		{
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			digest.reset();

			digest.update(this.saltBytes);
			byte[] bytes = digest.digest(pin.getBytes("UTF-8"));

			for (int i = 0; i < this.iterations; i++)
			{
				digest.reset();
				bytes = digest.digest(bytes);
			}

			// Flag 0 is Base64.DEFAULT, whose output ends in a newline, so the 20-byte digest
			// gives 28 characters plus that line break.
			hashedString = Base64.encodeToString(bytes, 0);
		}
		catch (Exception ignored)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ignored));
		}

		return hashedString;
	}

}
