/*
 * Callback receiving a DashboardMenuItem and an isSubMenuShown boolean.
 */
package com.i2c.mobile.base.listener;

import com.i2c.mobile.base.menu.DashboardMenuItem;

public interface MenuExpandCallback {

    void expandMenuCallback(DashboardMenuItem menuDisplayed, boolean isSubMenuShown);
}
