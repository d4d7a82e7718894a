/*
 * Grid variant of the menu adapter, fixed to the GRID type by a final getMenuType. By default it
 * lays items out in three columns and three rows, with round icons and a hover and stroke color.
 * It uses no menu shadow and uses grid_dashboard as both the menu and the sub-menu layout.
 * Subclasses still provide getDashboardMenuItems.
 */
package com.i2c.mobile.base.menu;

import android.graphics.Color;
import android.view.View;

import com.i2c.mobile.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public abstract class GridMenuAdapter extends BaseMenuAdapter {
    
    public int getColumnCount() {
        return 3;
    }

    @Override
    public View getDashboardFooter() {
        return null;
    }

    @Override
    public View getDashboardHeader() {
        return null;
    }

    public int getIconHoverColor() {
        return Color.GREEN;
    }

    public int getIconStrokeColor() {
        return Color.RED;
    }

    public float getIconStrokeThiknes() {
        return 5.0f;
    }

    @Override
    public int getMenuItemRes() {
        return R.layout.item_grid_dashboard_menu;
    }

    @Override
    public int getMenuRes() {
        return R.layout.grid_dashboard;
    }

    @Override
    public final MenuType getMenuType() {
        return MenuType.GRID;
    }

    /**
     * Returns zero in place of the base class's 15 dip.
     */
    @Override
    public int getMenuShadowWidth() {
        return 0;
    }

    public int getRowsCount() {
        return 3;
    }

    /**
     * LEFT_RIGHT overrides the base default of LEFT.
     */
    @Override
    public int getSlidingMode() {
        return SlidingMenu.LEFT_RIGHT;
    }

    @Override
    public int getSubMenuItemRes() {
        return R.layout.item_grid_dashboard_sub_menu;
    }

    @Override
    public int getSubMenuRes() {
        return R.layout.grid_dashboard;
    }

    public boolean shouldUseRoundIcon() {
        return true;
    }
}
