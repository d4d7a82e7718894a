/*
 * A checkbox that shows its error message whenever it is unchecked and clears it when checked,
 * while still passing changes on to a listener set from outside. The view always keeps this object
 * as its registered listener, and the override stores any caller's listener in mListener, which
 * onCheckedChanged runs after toggling the error. setChecked and toggle with notifyListener false
 * detach the listener for the change, so neither the error nor the outside listener runs.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;

public class BaseCheckBox extends CheckBox implements CompoundButton.OnCheckedChangeListener {

	private String isMandatory;
	private String mandatoryErrorMessage = "";
	private OnCheckedChangeListener mListener;

	public BaseCheckBox(Context context) {
		super(context);
		setOnCheckedChangeListener(this);
	}

	public BaseCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Every constructor registers the error toggling. Registering through the override
		// also records this as mListener.
		setOnCheckedChangeListener(this);
	}

	public BaseCheckBox(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setOnCheckedChangeListener(this);
	}

	public BaseCheckBox(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		setOnCheckedChangeListener(this);
	}

	public String getIsMandatory() {
		return isMandatory;
	}

	public String getMandatoryErrorMessage() {
		return mandatoryErrorMessage;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			setError(null);
		} else {
			setError(getMandatoryErrorMessage());
		}
		// Constructors register this object, so mListener equals this until a caller sets its own;
		// skipping it prevents the method from calling itself endlessly.
		if (mListener != null && mListener != this) {
			mListener.onCheckedChanged(buttonView, isChecked);
		}
	}

	/**
	 * These calls go to super directly, so mListener is kept and the listener is restored right
	 * after the change without firing.
	 */
	public void setChecked(boolean checked, boolean notifyListener) {
		if (!notifyListener) {
			super.setOnCheckedChangeListener(null);
			super.setChecked(checked);
			super.setOnCheckedChangeListener(this);
		} else {
			super.setChecked(checked);
		}
	}

	/**
	 * Focuses the box and then shows the stored message, so a failed check is brought into view.
	 */
	public void setError() {
		requestFocus();
		setError(getMandatoryErrorMessage());
	}

	public void setIsMandatory(String isMandatory) {
		this.isMandatory = isMandatory;
	}

	public void setMandatoryErrorMessage(String mandatoryErrorMessage) {
		this.mandatoryErrorMessage = mandatoryErrorMessage;
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
		// Keeps a copy that runs after the error toggling, which stays registered on the view.
		mListener = l;
		super.setOnCheckedChangeListener(this);
	}

	/**
	 * Same detach-and-restore as setChecked(boolean, boolean), applied to flipping the current
	 * state.
	 */
	public void toggle(boolean notifyListener) {
		if (!notifyListener) {
			super.setOnCheckedChangeListener(null);
			super.toggle();
			super.setOnCheckedChangeListener(this);
		} else {
			super.toggle();
		}
	}
}
