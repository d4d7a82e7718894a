package com.i2c.mobile.base.listener;

import android.view.View;

/**
 * Told when a button widget is touched; the view is the widget.
 */
public interface IWidgetTouchListener {

    void onClick(View view);
}
