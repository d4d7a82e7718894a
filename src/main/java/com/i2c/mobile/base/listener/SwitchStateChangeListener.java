/*
 * Callback receiving a switch's checked state as a boolean.
 */
package com.i2c.mobile.base.listener;

public interface SwitchStateChangeListener {

    void onSwitchStateChanged(boolean isChecked);
}
