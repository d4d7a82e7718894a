package com.i2c.mobile.base.listener;

/**
 * State changes a toggling input widget reports.
 */
public interface ToggleInputWidgetInterface {

    void onState();

    void offState();

    void pressed(String actionType);

    void released(String actionType);
}
