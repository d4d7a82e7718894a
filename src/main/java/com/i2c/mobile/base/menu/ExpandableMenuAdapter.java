/*
 * Expandable-list variant of the menu adapter. It uses the dashboard_menu and dashboard_sub_menu
 * layouts with their item layouts, has no header or footer, and fixes the type to EXPENDABLE
 * through a final getMenuType; subclasses still provide the items.
 */
package com.i2c.mobile.base.menu;

import android.view.View;

import com.i2c.mobile.R;

public abstract class ExpandableMenuAdapter extends BaseMenuAdapter {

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
        return MenuType.EXPENDABLE;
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
