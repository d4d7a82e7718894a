package com.i2c.mobile.base.listener;

/**
 * Callback for adding, reading, removing and clearing string data shared between widgets, keyed by
 * string.
 */
public interface BaseModuleContainerCallback {
    void addWidgetSharedData(String action, String data);
    void clearSharedData();
    String getWidgetSharedData(String key);
    void removeWidgetSharedData(String key);
}
