/*
 * Multi-select autocomplete text view whose attribute constructor and both setFont overloads apply
 * fonts through FontManager; the plain constructor applies none.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MultiAutoCompleteTextView;

import com.i2c.mobile.base.font.FontManager;

public class BaseMultiAutoCompleteTextView extends MultiAutoCompleteTextView{
	public BaseMultiAutoCompleteTextView(Context context) {
		super(context);
	}

	public BaseMultiAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		FontManager.INSTANCE.setFont(this, attrs);
	}

	public  void setFont(String font){
		FontManager.INSTANCE.setFont(this, font);
	}

	public void setFont(int id) {
		FontManager.INSTANCE.setFont(this, id);
	}
}
