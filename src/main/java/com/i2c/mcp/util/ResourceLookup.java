/*
 * Looks up resource ids by name in the context's own package. getIdentifier gives 0 for an unknown
 * name, while -1 follows only an exception, which is logged.
 */
package com.i2c.mcp.util;

import android.content.Context;
import android.util.Log;

import app.util.CardUtils;
import app.util.DeviceInfo;

public class ResourceLookup
{
	/**
	 * Holds no state; both lookups are static.
	 */
	public ResourceLookup()
	{

	}

	public static int getDrawableId(Context context, String type)
	{

		try
		{
			return context.getResources().getIdentifier(type, "drawable", context.getPackageName());
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return -1;
	}

	public static int getStringId(Context context, String menuItem)
	{
		try
		{
			return context.getResources().getIdentifier(menuItem, "string", context.getPackageName());
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return -1;
	}

}
