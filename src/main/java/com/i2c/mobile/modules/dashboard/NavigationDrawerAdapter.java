/*
 * Partial BaseMenuAdapter for an expandable menu: it fixes the menu type and the four dashboard
 * layouts for menu, item, submenu and submenu item, and gives no header or footer. Unlike
 * OptionMenuAdapter, none of these overrides is final, so subclasses may replace them.
 */
package com.i2c.mobile.modules.dashboard;

import android.view.View;

import com.i2c.mobile.R;
import com.i2c.mobile.base.menu.BaseMenuAdapter;

public abstract class NavigationDrawerAdapter extends BaseMenuAdapter {

    @Override
    public MenuType getMenuType() {
        return MenuType.EXPENDABLE;
    }

    @Override
    public View getDashboardHeader() {
        return null;
    }

    @Override
    public View getDashboardFooter() {
        return null;
    }

    @Override
    public int getMenuRes() {
        return R.layout.dashboard_menu;
    }

    @Override
    public int getMenuItemRes() {
        return R.layout.dashboard_menu_item;
    }

    @Override
    public int getSubMenuRes() {
        return R.layout.dashboard_sub_menu;
    }

    @Override
    public int getSubMenuItemRes() {
        return R.layout.dashboard_sub_menu_item;
    }
}
