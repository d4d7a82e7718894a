/*
 * Callback with a single no-argument method, onTextChange; it carries no data.
 */
package com.i2c.mobile.base.listener;

public interface MandatoryInputWidgetListener {

    void onTextChange();
}
