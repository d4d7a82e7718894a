/*
 * Static UI helpers for the signed-in session: async image loading, status and alert label lookup,
 * a hyphenating card-number formatter, dialog builders, and the login and logout flow. The login
 * flag lives in the private LoginPref preferences under isLoggedIn. setLoggedIn writes it and
 * isLoggedIn reads it. logout clears that flag and DeviceInfo.isSignedIn, runs the server logout
 * off the main thread and resets the dashboard menu state. The card formatter keeps its watcher
 * and delete flag in static fields, so only the most recently formatted field is tracked.
 */
package com.i2c.mcp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import java.lang.ref.WeakReference;

import app.banking.model.ResponseStatus;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.fragments.Login;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

public class DialogUtils
{
	/**
	 * Fetches the profile bitmap on a background thread and sets it on the main thread in
	 * onPostExecute; a null result leaves the current image in place.
	 */
	public static void loadProfileImage(final Context context, final ImageView profileImage)
	{
		AsyncTask<Object, Object, Bitmap> asyncTask = new AsyncTask<Object, Object, Bitmap>()
		{
			@Override
			protected Bitmap doInBackground(Object... params)
			{
				return McpServiceProvider.getInstance(context).getProfileImage();
			}

			@Override
			protected void onPostExecute(Bitmap result)
			{
				if (result != null)
				{
					profileImage.setImageBitmap(result);
				}
			}
		};
		asyncTask.execute();
	}

	public static boolean isLoggedIn(Context context)
	{
		SharedPreferences mPref = context.getSharedPreferences("LoginPref", Context.MODE_PRIVATE);
		// Defaults to false when the flag has never been written.
		return mPref.getBoolean("isLoggedIn", false);
	}

	/**
	 * Same flow as loadProfileImage, but fetches the image for the given url.
	 */
	public static void loadImageFromUrl(final Context context, final ImageView profileImage, final String url)
	{
		AsyncTask<Object, Object, Bitmap> asyncTask = new AsyncTask<Object, Object, Bitmap>()
		{
			@Override
			protected Bitmap doInBackground(Object... params)
			{
				return McpServiceProvider.getInstance(context).getConsumerProfileImage(url);
			}

			@Override
			protected void onPostExecute(Bitmap result)
			{
				if (result != null)
				{
					profileImage.setImageBitmap(result);
				}
			}
		};
		asyncTask.execute();
	}

	/**
	 * Matches the trimmed status case-insensitively. green dot gives green, and Money gram Int or
	 * Money gram give red. Anything else, including null or empty, gives yellow.
	 */
	public static int getStatusDrawable(final String status)
	{
		return (!CardUtils.isNullOrEmpty(status) && status.trim().equalsIgnoreCase("green dot")) ? R.drawable.green
				: (!CardUtils.isNullOrEmpty(status) && (status.trim().equalsIgnoreCase("Money gram Int") || status.trim().equalsIgnoreCase("Money gram"))) ? R.drawable.red
						: R.drawable.yellow;
	}

	/**
	 * Only a trimmed upper-case G or L maps to a label; lower case, other codes and null give an
	 * empty string.
	 */
	public static String getAlertTypeLabel(String type, Resources resources)
	{
		if (!CardUtils.isNullOrEmpty(type))
			type = type.trim();
		return "G".equals(type) ? resources.getString(R.string.alerts_type_greater) : "L".equals(type) ? resources
				.getString(R.string.alerts_type_lesser) : "";
	}

	/**
	 * Holds the watcher from the latest applyCardFormatter call, so removeCardFormatter can detach
	 * only that one.
	 */
	private static TextWatcher textWatcher = null;

	public static void removeCardFormatter(EditText mEditText)
	{
		if (textWatcher != null && mEditText != null)
			mEditText.removeTextChangedListener(textWatcher);
	}

	/**
	 * Set by the key listener on a delete key so that the next text change skips formatting; every
	 * formatted field shares it.
	 */
	static boolean ignoreNextDelete = false;

	/**
	 * Before the newly typed character, inserts a hyphen whenever the text in front of it reaches
	 * a hyphen point. Those points are groups, 2*groups+1, 3*groups+2 and 4*groups+3, i.e. 4, 9,
	 * 14 and 19 for groups 4. Typing 5 after 1234 therefore sets the text to 1234-5.
	 */
	public static void applyCardFormatter(final EditText editText, final int groups)
	{
		editText.setOnKeyListener(new View.OnKeyListener()
		{
			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent arg2)
			{
				// Returning false lets the delete key go on to edit the text as usual.
				if (keyCode == KeyEvent.KEYCODE_DEL)
				{
					ignoreNextDelete = true;
				}
				return false;
			}
		});
		// A weak reference keeps the static watcher from holding the field alive after its screen
		// is gone.
		final WeakReference<EditText> editTextRef = new WeakReference<EditText>(editText);
		textWatcher = new TextWatcher()
		{
			public void afterTextChanged(Editable s)
			{
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// Skipping the one change after a delete stops a removed hyphen from being put
				// straight back.
				if (ignoreNextDelete)
				{
					ignoreNextDelete = false;
					return;
				}

				EditText target = editTextRef.get();
				if (target == null)
					return;

				try
				{
					// Splits the text into everything before the last character and that
					// character. Empty text makes substring throw, and the catch below ignores it.
					String textValue = s.toString();
					// Last typed character
					String tempString = textValue.substring(textValue.length() - 1);
					textValue = textValue.substring(0, textValue.length() - 1);

					StringBuffer strBuffer = new StringBuffer(textValue);
					int textLen = textValue.length();
					int hyphenIndex = textLen;

					if (strBuffer.length() == groups || strBuffer.length() == groups * 2 + 1 || strBuffer.length() == groups * 3 + 2
							|| strBuffer.length() == groups * 4 + 3)
					{
						strBuffer.insert(hyphenIndex, "-");
					}

					// setText fires this listener again, but on that pass the prefix ends in the
					// new hyphen and is one longer than a hyphen point. Nothing changes, and the
					// recursion stops after one level; e.g. 1234-5 has prefix length 5.
					if (strBuffer.length() != textLen)
					{
						target.setText(strBuffer.toString() + tempString);
						// Moves the cursor to the end, because setText places it at the start.
						target.setSelection(target.getText().toString().length());
					}
				}
				catch (Exception e)
				{
				}
			}
		};

		editText.addTextChangedListener(textWatcher);
	}

	/**
	 * Returns false only for a null field. The four setters together turn both focus and typing
	 * off or on.
	 */
	public static boolean setEditable(EditText edittext, boolean enable)
	{

		if (edittext == null)
			return false;

		edittext.setEnabled(enable);
		edittext.setFocusableInTouchMode(enable);
		edittext.setCursorVisible(enable);
		edittext.setFocusable(enable);
		return true;

	}

	/**
	 * OK marks the user logged out and runs logout with navigateToHome true, which finishes the
	 * activity; Cancel only closes the dialog. Neither back nor a touch outside dismisses it.
	 */
	public static void showExitDialog(final Context context)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.exit_msg))
				.setCancelable(false)
				.setPositiveButton(context.getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						setLoggedIn(context, false);
						DialogUtils.logout(context, true, false);
					}
				})
				.setNegativeButton(context.getString(R.string.alert_buttonText_cancel), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();

	}

	/**
	 * The OK listener is empty but the button still dismisses the dialog. The dialog is returned
	 * so the caller can close it early.
	 */
	public static AlertDialog showMessageDialog(final Context context, String title, String message)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title)
				.setPositiveButton(context.getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
					}
				}).setMessage(message);
		AlertDialog alert = builder.create();
		alert.setCanceledOnTouchOutside(false);
		alert.show();
		return alert;
	}

	/**
	 * The dialog is built but not shown; the caller must call show().
	 */
	public static Dialog createListDialog(Context context, String title, String[] items, DialogInterface.OnClickListener listener)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title).setItems(items, listener);
		return builder.create();
	}

	/**
	 * The null listener makes the OK button only dismiss the dialog. The builder is returned
	 * unshown for further setup.
	 */
	public static AlertDialog.Builder createAlertBuilder(Context context, String title, String message, String okButtonLabel)
	{
		return new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(okButtonLabel, null);

	}

	/**
	 * An okButtonId of 0 gives an empty button label instead of a resource lookup, as in the
	 * sibling builders below.
	 */
	public static AlertDialog.Builder createAlertBuilderFromIds(Context context, int titleId, int messageId, int okButtonId)
	{
		Resources r = context.getResources();
		return createAlertBuilder(context, r.getString(titleId), r.getString(messageId), okButtonId != 0 ? r.getString(okButtonId) : "");
	}

	public static AlertDialog.Builder createAlertBuilderWithMessageId(Context context, String title, int messageId, int okButtonId)
	{
		Resources r = context.getResources();
		return createAlertBuilder(context, title, r.getString(messageId), okButtonId != 0 ? r.getString(okButtonId) : "");
	}

	public static AlertDialog.Builder createAlertBuilderWithButtonId(Context context, String title, String message, int okButtonId)
	{
		Resources r = context.getResources();
		return createAlertBuilder(context, title, message, okButtonId != 0 ? r.getString(okButtonId) : "");
	}

	public static AlertDialog.Builder createAlertBuilderWithTitleId(Context context, int titleId, String message, int okButtonId)
	{
		Resources r = context.getResources();
		return createAlertBuilder(context, r.getString(titleId), message, okButtonId != 0 ? r.getString(okButtonId) : "");
	}

	/**
	 * cont must be an Activity, or the cast throws ClassCastException. Local sign-in state is
	 * cleared first and synchronously. The server logout runs in the background, and the cache is
	 * cleared only when it completes.
	 */
	public static void logout(final Context cont, boolean navigateToHome, boolean showSessionTerminated)
	{

		setLoggedIn(cont, false);
		DeviceInfo.isSignedIn = false;
		final Activity context = ((Activity) cont);
		AsyncTask<String, Integer, ResponseStatus> mTask = new AsyncTask<String, Integer, ResponseStatus>()
		{
			@Override
			protected ResponseStatus doInBackground(String... arg0)
			{
				return McpServiceProvider.getInstance(context).logout();
			}

			@Override
			protected void onPostExecute(ResponseStatus resp)
			{
				CardUtils.clearCache();
				super.onPostExecute(resp);
			}
		};
		mTask.execute();
		// Finishing happens at once, without waiting for the server call to return.
		if (navigateToHome)
			context.finish();

		SessionState.sessionTerminated = showSessionTerminated;
		// Menu state is reset whether or not the activity was finished.
		DashboardMenuManager.INSTANCE.clearSlidingItems();
	}

	/**
	 * context must be a BaseDashboardActivity. The new Login fragment gets the login menu item and
	 * the dashboard before it replaces the current fragment.
	 */
	public static void navigateToLogin(Context context)
	{
		BaseDashboardActivity dashboard = (BaseDashboardActivity) context;
		Login login = new Login();
		login.setDashboardMenuItem(DashboardMenuManager.INSTANCE.getLoginMenuItem());
		login.setDashboard(dashboard);
		dashboard.replaceFragment(login);
	}

	public static void setLoggedIn(Context context, boolean isLoggedIn)
	{
		SharedPreferences mPref = context.getSharedPreferences("LoginPref", Context.MODE_PRIVATE);
		SharedPreferences.Editor mEd = mPref.edit();
		// commit writes synchronously, and its boolean result is ignored.
		mEd.putBoolean("isLoggedIn", isLoggedIn).commit();
	}
}
