/*
 * Base class for card-number edit texts. validate passes any non-empty text, or any text at all
 * when empty text is allowed.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

public abstract class CardNumberTextView extends BaseEditText {

	public CardNumberTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean validate() {
		if (isEmptyTextAllowed()) {
			return true;
		} else {
			return (getEditableText() != null && getEditableText().toString() != null && !getEditableText()
					.toString().equalsIgnoreCase(""));
		}
	}

}
