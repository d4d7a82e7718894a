/*
 * Radio button with FontManager font support and a caller-assigned group name string. It exposes
 * validate, which passes only when the button is checked.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.i2c.mobile.base.font.FontManager;

public class BaseRadioButton extends RadioButton {

	public BaseRadioButton(final Context context) {
		super(context);
	}

	public BaseRadioButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		FontManager.INSTANCE.setFont(this, attrs);
	}

	public String getParentGroup() {
		return parentGroup;
	}

	public void setFont(String font) {
		FontManager.INSTANCE.setFont(this, font);
	}

	public void setParentGroup(final String parentGroup) {
		this.parentGroup = parentGroup;
	}

	public boolean validate() {
		return isChecked();
	}

	/**
	 * A free-form label stored and returned as is; nothing in this class reads it.
	 */
	private String parentGroup;

	public void setFont(int id) {
		FontManager.INSTANCE.setFont(this, id);
	}
}
