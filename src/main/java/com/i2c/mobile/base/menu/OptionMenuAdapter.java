/*
 * Option-menu variant: every layout resource is 0 and there is no header or footer. Every override
 * except getMenuItemRes is final, so subclasses can change only that, the items and the base
 * defaults.
 */
package com.i2c.mobile.base.menu;

import android.view.View;

public abstract class OptionMenuAdapter extends BaseMenuAdapter {

    @Override
    public final View getDashboardFooter() {
        return null;
    }

    @Override
    public final View getDashboardHeader() {
        return null;
    }

    @Override
    public int getMenuItemRes() {
        return 0;
    }

    @Override
    public final int getMenuRes() {
        return 0;
    }

    @Override
    public final MenuType getMenuType() {
        return MenuType.OPTION;
    }

    @Override
    public final int getSubMenuItemRes() {
        return 0;
    }

    @Override
    public final int getSubMenuRes() {
        return 0;
    }
}
