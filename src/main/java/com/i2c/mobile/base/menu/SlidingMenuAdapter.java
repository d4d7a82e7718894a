/*
 * Sliding-drawer variant of the menu adapter, fixed to SLIDING by a final getMenuType. It uses the
 * same dashboard_menu layouts as ExpandableMenuAdapter and has no header or footer; subclasses
 * still provide the items.
 */
package com.i2c.mobile.base.menu;

import android.view.View;

import com.i2c.mobile.R;

public abstract class SlidingMenuAdapter extends BaseMenuAdapter {

    public View getDashboardFooter() {
        return null;
    }

    public View getDashboardHeader() {
        return null;
    }

    @Override
    public int getMenuItemRes() {
        return R.layout.dashboard_menu_item;
    }

    @Override
    public int getMenuRes() {
        return R.layout.dashboard_menu;
    }

    @Override
    public final MenuType getMenuType() {
        return MenuType.SLIDING;
    }

    @Override
    public int getSubMenuItemRes() {
        return R.layout.dashboard_sub_menu_item;
    }

    @Override
    public int getSubMenuRes() {
        return R.layout.dashboard_sub_menu;
    }
}
