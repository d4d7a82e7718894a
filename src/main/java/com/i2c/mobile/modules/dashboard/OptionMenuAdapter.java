/*
 * Partial BaseMenuAdapter for the option menu type, with no header or footer and 0 for every
 * layout resource. All these overrides are final, so subclasses can supply no layouts and
 * implement only BaseMenuAdapter's other abstract members.
 */
package com.i2c.mobile.modules.dashboard;

import android.view.View;

import com.i2c.mobile.base.menu.BaseMenuAdapter;

public abstract class OptionMenuAdapter extends BaseMenuAdapter {

    @Override
    public final MenuType getMenuType() {
        return MenuType.OPTION;
    }

    /**
     * OptionMenuAdapter shows no Header / Footer
     * @return null
     */
    @Override
    public final View getDashboardHeader() {
        return null;
    }

    /**
     * OptionMenuAdapter shows no Header / Footer
     * @return null
     */
    @Override
    public final View getDashboardFooter() {
        return null;
    }

    /**
     * 0 is Android's null resource id, so none of these four names a real layout.
     */
    @Override
    public final int getMenuRes() {
        return 0;
    }

    @Override
    public final int getMenuItemRes() {
        return 0;
    }

    @Override
    public final int getSubMenuRes() {
        return 0;
    }

    @Override
    public final int getSubMenuItemRes() {
        return 0;
    }
}
