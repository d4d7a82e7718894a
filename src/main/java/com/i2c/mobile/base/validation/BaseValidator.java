/*
 * Holds an error message, given as text or as a string resource id, plus an error icon. It turns a
 * subclass's isValid(String) into checks on edit widgets. The validate methods read the widget
 * text and call isValid. On failure they mark the widget, take focus and set its error text: after
 * a one-second delay for BaseEditText, at once for BaseWidget. validateWithPop shows the text
 * message in a dialog instead. When both are present, the text message wins over the resource id.
 * The icon starts as a transparent drawable, so errors draw no visible icon unless one is set.
 */
package com.i2c.mobile.base.validation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.i2c.mobile.R;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.BaseWidget;
import com.i2c.mobile.base.widget.CreditCardEditText;
import com.i2c.mobile.base.widget.GenBaseEditText;
import com.i2c.mobile.base.widget.PhoneEmailEditText;

/**
 * Abstract base class for all validator
 */
public abstract class BaseValidator {
	public enum VALIDATION_RULE {ALL_TRUE, ANY_TRUE};
	/**
	 * Setting this to null makes validate call setError without a drawable.
	 */
	protected Drawable errorIcon = new ColorDrawable(Color.TRANSPARENT);

	protected String errorMessage;
	/**
	 * This stays 0 when the message was given as text; showErrorWithIcon ignores any id of zero or
	 * less.
	 */
	protected int errorMessageResId;
	protected boolean showErrorOnEditText;


	public BaseValidator(int errorMessage) {
		this.errorMessageResId = errorMessage;
	}
	protected BaseValidator(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public BaseValidator(String errorMessage,Drawable errorIcon) {
		this.errorMessage = errorMessage;
		this.errorIcon = errorIcon;
	}

	public Drawable getErrorIcon() {
		return errorIcon;
	}


	public String getErrorMessage() {
		return errorMessage;
	}

	public int getErrorMessageResId() {
		return errorMessageResId;
	}

	/**
	 * Check if the input is valid
	 * 
	 * @param input
	 *            the string to validate
	 * @return true if valid, false
	 */
	public abstract boolean isValid(String input);

	public boolean isValid(BaseEditText input) {

		String text = null;

		// These widget types are read through toString instead of their editable text, so the
		// string checked is whatever those classes return from toString.
		if ((input instanceof CreditCardEditText)
				|| (input instanceof PhoneEmailEditText)
				|| (input instanceof GenBaseEditText)) {
			text = input.toString();
		} else if (input.getEditableText() != null) {
			text = input.getEditableText().toString();
		}

		if (text != null) {
			return isValid(text);
		}

		// Input with no readable text counts as invalid.
		return false;
	}

	/**
	 * Reads the text the same way as isValid(BaseWidget); the context plays no part in the result.
	 */
	public boolean isValidwithPopup(Context con, BaseWidget input) {
		String text = null;

		if (input.getEditableText() != null) {
			text = input.getEditableText().toString();
		}

		if (text != null) {
			return isValid(text);
		}

		return false;
	}

	public boolean isValid(BaseWidget input) {

		String text = null;

		if (input.getEditableText() != null) {
			text = input.getEditableText().toString();
		}

		if (text != null) {
			return isValid(text);
		}

		return false;
	}

	public void setErrorIcon(Drawable errorIcon) {
		this.errorIcon = errorIcon;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public void setErrorMessageResId(int errorMessageResId) {
		this.errorMessageResId = errorMessageResId;
	}

	private void setFocus(final BaseEditText edt) {
		edt.dialogAlreadyVisible = true;
		edt.setFocusableInTouchMode(true);
		edt.requestFocus();
	}

	private void setFocus(BaseWidget baseWidget) {
		baseWidget.dialogAlreadyVisible = true;
		baseWidget.setFocusableInTouchMode(true);
		baseWidget.requestFocus();
	}

	public void showError(final EditText edt, int errorMessageResId) {

		if (this.errorMessageResId > 0) {
			String message = edt.getContext().getResources()
					.getString(this.errorMessageResId);
			edt.setError(message);
		}
	}

	public void showError(final EditText edt, String errorMessage) {

		if (this.errorMessage != null)
			edt.setError(errorMessage);
	}

	/**
	 * Looks up the resource string and sets it as the error with the given icon; an id of zero or
	 * less shows nothing.
	 */
	public void showErrorWithIcon(EditText edt, int errorMessageResId,
			Drawable errorIconDrawable) {
		if (errorMessageResId > 0) {
			String message = edt.getContext().getResources()
					.getString(errorMessageResId);
			edt.setError(message, errorIconDrawable);
		}
	}

	public void showErrorWithIcon(EditText edt, String errorMessage,
			Drawable errorIconDrawable) {
		if (errorMessage != null)
			edt.setError(errorMessage, errorIconDrawable);
	}

	/**
	 * Validate and mark the editfield with error and focus
	 * 
	 * @param edt
	 *            the edittext field
	 * @param showErrorOnEditText
	 *            Should show error message and error icon on edittext
	 * @return true if valid, false otherwise
	 */
	public boolean validate(final BaseEditText edt,
			boolean showErrorOnEditText) {
		this.showErrorOnEditText = showErrorOnEditText;

		if (edt instanceof AmountEditText) {
			String text = edt.getText().toString();

			if (text != null) {
				// When the wallettransfercommas resource is "false", commas become dots, so
				// "12,50" is rewritten as "12.50" before validation.
				if ("false".equals(edt.getContext().getResources()
						.getString(R.string.wallettransfercommas))) {
					text = text.replace(",", ".");
				}
				// The text is written back even when unchanged, so the field shows exactly the
				// string that isValid checks.
				edt.setText(text);
			}
		}

		if (!isValid(edt)) {
			// The widget is marked even when showErrorOnEditText is false.
			edt.dialogAlreadyVisible = true;

			if (showErrorOnEditText) {
				setFocus(edt);
				// The runnable reads the fields when it runs, 1000 ms later, so a message changed
				// within that second is the one shown.
				edt.postDelayed(new Runnable() {

					@Override
					public void run() {
						if (errorIcon != null) {
							if (errorMessage != null) {
								showErrorWithIcon(edt, errorMessage,
										errorIcon);
							} else {
								showErrorWithIcon(edt, errorMessageResId,
										errorIcon);
							}
						} else {
							if (errorMessage != null) {
								showError(edt, errorMessage);
							} else {
								showError(edt, errorMessageResId);
							}
						}
					}
				}, 1000);

			}

			return false;
		}
		return true;
	}

	public boolean validate(BaseWidget baseWidget, boolean showErrorOnEditText) {

		this.showErrorOnEditText = showErrorOnEditText;

		// Focus is requested before the check, so the widget gains focus even when it proves
		// valid.
		baseWidget.requestFocus();

		if (!isValid(baseWidget)) {
			baseWidget.dialogAlreadyVisible = true;

			if (showErrorOnEditText) {
				setFocus(baseWidget);

				if (errorIcon != null) {
					if (errorMessage != null) {
						showErrorWithIcon(baseWidget, errorMessage, errorIcon);
					} else {
						showErrorWithIcon(baseWidget, errorMessageResId,
								errorIcon);
					}
				} else {
					if (errorMessage != null) {
						showError(baseWidget, errorMessage);
					} else {
						showError(baseWidget, errorMessageResId);
					}
				}
			}

			return false;
		}
		return true;
	}

	/**
	 * Shows only a text message, so a validator built with only a resource id shows nothing here.
	 * The dialog appears 1000 ms later, and the widget gets no error mark.
	 */
	public boolean validateWithPop(final Context context,
			final BaseWidget baseWidget, boolean showError) {
		this.showErrorOnEditText = showError;
		baseWidget.requestFocus();
		if (!isValidwithPopup(context, baseWidget)) {
			baseWidget.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (errorMessage != null) {
						DialogManager.showDialog(context, errorMessage);
					}
				}

			}, 1000);
			return false;
		}
		return true;
	}

}
