/*
 * A TextClock whose typeface comes from FontManager: it is read from layout attributes in the
 * attribute constructor or set later by font name or font resource, while the one-argument
 * constructor keeps the platform font.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextClock;

import com.i2c.mobile.base.font.FontManager;

public class BaseTextClock extends TextClock {

    public BaseTextClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontManager.INSTANCE.setFont(this, attrs);
    }

    public BaseTextClock(Context context) {
        super(context);
    }

    public void setFont(String fontName) {
        FontManager.INSTANCE.setFont(this, fontName);
    }

    public void setFont(int fontRes) {
        FontManager.INSTANCE.setFont(this, fontRes);
    }
}
