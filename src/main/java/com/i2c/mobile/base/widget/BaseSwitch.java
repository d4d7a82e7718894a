/*
 * A Switch whose typeface comes from FontManager: the attribute constructor reads it from the
 * layout, the one-argument constructor keeps the default, and the setFont overloads change it by
 * name or by font resource.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

import com.i2c.mobile.base.font.FontManager;

public class BaseSwitch extends Switch {

    public BaseSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        FontManager.INSTANCE.setFont(this, attrs);
    }

    public BaseSwitch(Context context) {
        super(context);
    }

    public void setFont(String fontName) {
        FontManager.INSTANCE.setFont(this, fontName);
    }

    public void setFont(int fontRes) {
        FontManager.INSTANCE.setFont(this, fontRes);
    }
}
