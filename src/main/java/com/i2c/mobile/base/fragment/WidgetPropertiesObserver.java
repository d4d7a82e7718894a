/*
 * Callback contract for receiving a list of widget properties, optionally with the BaseFragment
 * they belong to.
 */
package com.i2c.mobile.base.fragment;

import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;

import java.util.List;

public interface WidgetPropertiesObserver {
    abstract void setAppWidgetsProperties(List<WidgetInfo> appWidgetsProperties);

    abstract void setAppWidgetsProperties(List<WidgetInfo> appWidgetsProperties, BaseFragment fragment);
}
