package app.image;

import android.content.Context;

import app.util.CardUtils;

/**
 * Holds the single {@link McpApi} instance.
 */
public class McpServiceProvider {

	private static McpApi instance;

	/**
	 * Get the instance of the McpApi.
	 * 
	 * @param context
	 *            the context
	 * @return the instance of McpApi
	 */
	public static McpApi getInstance(Context context) {
		// Created only on the first call, using that call's context; later calls return the same
		// instance and ignore their context.
		if (instance == null) {
			CardUtils.logDeviceDetails("McpOperations","Instance is null, Creating new");
			
			CardUtils.logDeviceDetails("McpOperations", "Instance is null, Creating new instance");
			
			instance = new CardApiClient(context);
		}
		return instance;
	}

}
