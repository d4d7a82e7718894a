/*
 * Groups name-based resource lookup, dashboard menu preparation, account masking, price text and
 * barcode rendering. prepareMenu walks the top-level menu list and gives each item of type st the
 * index of another entry with the same task id. It then resolves every item and its submenus
 * against the string resource named by the task id. generateBarcode encodes text with ZXing and
 * paints each matrix cell black or white into an ARGB bitmap. It adds a UTF-8 hint only when
 * detectEncoding finds a character above 255.
 */
package com.i2c.mcp.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import app.util.CardUtils;
import app.util.DeviceInfo;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.i2c.mobile.base.menu.DashboardMenuItem;

import java.util.Hashtable;
import java.util.List;

public class AmountFormatter
{

	/**
	 * getIdentifier returns 0 for an unknown name; -1 comes only from an exception, which is
	 * logged.
	 */
	public static int getDrawableId(String type, Context context)
	{

		try
		{
			return context.getResources().getIdentifier(type, "drawable", context.getApplicationContext().getPackageName());
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return -1;
	}

	public static String getStringResource(String string, Context context)
	{
		try
		{
			int stringId = context.getResources().getIdentifier(string, "string", context.getApplicationContext().getPackageName());
			// A missing name yields 0, so null is returned instead of calling getString with that
			// id.
			if (stringId <= 0)
			{
				return null;
			}
			return context.getString(stringId);
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return null;
	}

	public static int getIdResource(String string, Context context)
	{
		try
		{
			return context.getResources().getIdentifier(string, "id", context.getApplicationContext().getPackageName());
		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return -1;
	}

	/**
	 * The try wraps the whole loop, so one failing item stops every later item from being
	 * processed.
	 */
	public static void prepareMenu(List<DashboardMenuItem> menuList, Context context)
	{
		try
		{
			for (int i = 0; i < menuList.size(); i++)
			{
				DashboardMenuItem menuItem = menuList.get(i);
				if ("st".equalsIgnoreCase(menuItem.getMenuType()))
				{
					menuItem.setMenuMapIndex(findDuplicateIndex(menuList, menuItem));
				}
				resolveMenuItem(menuItem, context);

			}

		}
		catch (Exception e)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

	}

	/**
	 * Recurses depth-first through submenus. A failure inside the submenu walk is swallowed, and
	 * items already resolved keep their values.
	 */
	private static void resolveMenuItem(DashboardMenuItem item, Context context)
	{
		item.setActivityForTaskId(getStringResource(item.getTaskId(), context));
		try
		{
			List<DashboardMenuItem> list = item.getSubMenus();
			if (list != null && list.size() > 0)
			{
				for (int i = 0; i < list.size(); i++)
				{
					resolveMenuItem(list.get(i), context);
				}
			}
		}
		catch (Exception e)
		{

		}

	}

	/**
	 * Returns, as a string, the position of the first other entry whose task id matches
	 * case-insensitively, or -1; e.g. for [A pay, B PAY], B gets 0. A null task id always gives
	 * -1.
	 */
	private static String findDuplicateIndex(List<DashboardMenuItem> menuList, DashboardMenuItem item)
	{
		String index = "-1";
		for (int i = 0; i < menuList.size(); i++)
		{
			DashboardMenuItem dashboardMenuItem = menuList.get(i);
			if (item.getTaskId() != null && item.getTaskId().equalsIgnoreCase(dashboardMenuItem.getTaskId()) && !dashboardMenuItem.equals(item))
			{
				index = String.valueOf(i);
				break;
			}
		}
		return index;
	}

	public static String maskAccountNumber(String accountNumber)
	{

		if (accountNumber != null && !accountNumber.trim().equals(""))
		{
			accountNumber = accountNumber.trim();
			accountNumber = accountNumber.replaceAll("-", "");
			// Keeps at most the last four characters: 1234-5678-9012 becomes *9012, and 12 becomes
			// *12.
			accountNumber = "*" + accountNumber.substring(accountNumber.length() - Math.min(accountNumber.length(), 4));

			return accountNumber;
		}

		return "";
	}

	public static CharSequence formatAmount(double amount, String currency)
	{

		// Zero gives FREE; otherwise the raw double is appended, so 5 prints as $5.0.
		if (amount == 0)
		{
			return "FREE";
		}
		return "$" + amount;
	}

	public static Bitmap generateBarcode(String data, BarcodeFormat barcodeFormat, int width, int height) throws WriterException
	{

		String format = detectEncoding(data);
		Hashtable hints = null;
		if (format != null)
		{
			hints = new Hashtable(2);
			hints.put(EncodeHintType.CHARACTER_SET, format);

		}
		MultiFormatWriter mEncoder = new MultiFormatWriter();
		BitMatrix matrix = mEncoder.encode(data, barcodeFormat, width, height, hints);

		// The writer may return a matrix of a different size than requested, so the bitmap follows
		// the matrix dimensions.
		width = matrix.getWidth();
		height = matrix.getHeight();
		int[] pixels = new int[width * height];
		for (int y = 0; y < height; y++)
		{
			// Pixels are stored row by row, so cell (x, y) lands at y * width + x, which matches
			// the stride passed to setPixels.
			int offset = y * width;

			for (int x = 0; x < width; x++)
			{
				pixels[offset + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

		return bitmap;

	}

	// UTF-8 is needed only when the data holds characters beyond Latin-1
	private static String detectEncoding(CharSequence qrData)
	{
		for (int i = 0; i < qrData.length(); i++)
		{
			if (qrData.charAt(i) > 255)
			{
				return "UTF-8";
			}
		}

		// A null result leaves the hints map null, so ZXing encodes with its default character
		// set.
		return null;
	}
}
