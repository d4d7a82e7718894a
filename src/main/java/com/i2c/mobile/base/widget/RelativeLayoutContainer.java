/*
 * RelativeLayout that can be created in code only, since it declares just the Context constructor.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class RelativeLayoutContainer extends RelativeLayout {
    public RelativeLayoutContainer(Context context) {
        super(context);
    }
}
