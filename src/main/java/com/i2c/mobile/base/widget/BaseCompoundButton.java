/*
 * A CompoundButton whose font FontManager sets from the XML attributes at inflation, or later by
 * name or key; the context-only constructor leaves the default font.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.i2c.mobile.base.font.FontManager;

public class BaseCompoundButton extends CompoundButton {
	public BaseCompoundButton(Context context) {
		super(context);
	}

	public BaseCompoundButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontManager.INSTANCE.setFont(this, attrs);

	}

	public void setFont(String font) {
		FontManager.INSTANCE.setFont(this, font);
	}

	public void setFont(int fontKey) {
		FontManager.INSTANCE.setFont(this, fontKey);
	}

}
