/*
 * Receives a loaded map of string entries with a success flag, or an error signal with no data.
 */
package com.i2c.mcp.model;

import java.util.Map;

public interface BankLoadCallback
{
	public void onResult(Map<String, String> entries, boolean isSuccess);

	public void onError();
}
