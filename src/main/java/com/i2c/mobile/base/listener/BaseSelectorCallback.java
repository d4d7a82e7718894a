/*
 * Callback receiving a selected string value and an isFromKeyboard flag.
 */
package com.i2c.mobile.base.listener;

public interface BaseSelectorCallback {

    void onDataSelected(String value, boolean isFromKeyboard);
}
