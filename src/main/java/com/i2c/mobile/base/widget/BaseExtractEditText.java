/*
 * Extract-mode text field whose attribute constructor and setters route font selection through
 * FontManager; the plain constructor applies no font.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.inputmethodservice.ExtractEditText;
import android.util.AttributeSet;

import com.i2c.mobile.base.font.FontManager;

public class BaseExtractEditText extends ExtractEditText{
	public BaseExtractEditText(Context context) {
		super(context);
	}

	public BaseExtractEditText(Context context, AttributeSet attrs) {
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
