/*
 * Two callbacks: a neutral-state click, and a toggle passing isOn.
 */
package com.i2c.mobile.base.listener;

public interface MultiStateWidgetClickListener {

    void onNeutralStateClick();

    void onToggleState(boolean isOn);
}
