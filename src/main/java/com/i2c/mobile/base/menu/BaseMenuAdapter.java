/*
 * Abstract description of a dashboard menu that the menu-building code queries for layouts, items,
 * sizes and behavior. Subclasses must supply the menu and sub-menu layout resources, the item
 * list, the header and footer views, and the menu type. Every other method returns a default that
 * subclasses may override. Sizes are returned in pixels, converted from dip values.
 */
package com.i2c.mobile.base.menu;

import android.graphics.Point;
import android.view.View;

import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.util.UIUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.List;

public abstract class BaseMenuAdapter {
    /**
     * These sizes are converted once, when the class is first initialized, through
     * BaseApplication.getContext(), so they depend on the application context being available at
     * that point.
     */
    public static final int DEFAULT_MENU_ICON_SIZE = (int) UIUtil.dipToPixels(BaseApplication.getContext(), 25.0f);
    public static final int DEFAULT_TOOLBAR_ICON_SIZE = (int) UIUtil.dipToPixels(BaseApplication.getContext(), 26.0f);
    public static final int POPUP_MENU_ITEM_HEIGHT = (int) UIUtil.dipToPixels(BaseApplication.getContext(), 44.0f);
    public static final int POPUP_MENU_ITEM_WIDTH = (int) UIUtil.dipToPixels(BaseApplication.getContext(), 260.0f);
    /**
     * SERVER_DEFINED is the value getNameFormat returns unless a subclass overrides it.
     */
    public static int TO_LOWER = 2;
    public static int TO_UPPER = 1;
    public static int SERVER_DEFINED = 3;


    /**
     * Recomputed from 49 dip on every call, unlike the cached static sizes above.
     */
    public int getBehindOffset() {
        return (int) UIUtil.dipToPixels(49.0f);
    }

    public float getBehindScrollScale() {
        return 0.25f;
    }

    public String getMenuIconResourceSufix() {
        return "";
    }

    public abstract View getDashboardFooter();

    public int getUpArrowColor() {
        return 0;
    }

    public float getFadeDegree() {
        return 0.25f;
    }

    /**
     * Returns a new Point on each call, so a caller may change it without affecting later results.
     */
    public Point getMenuIconSize() {
        return new Point(DEFAULT_MENU_ICON_SIZE, DEFAULT_MENU_ICON_SIZE);
    }

    public int getMenuIconColor() {
        return Integer.MAX_VALUE;
    }

    public abstract int getMenuItemRes();

    public abstract int getMenuRes();

    public int getNameFormat() {
        return SERVER_DEFINED;
    }

    public abstract View getDashboardHeader();


    public int getMenuShadowWidth() {
        return (int) UIUtil.dipToPixels(15.0f);
    }

    public int getMenuItemWidth() {
        return POPUP_MENU_ITEM_WIDTH;
    }

    public int getMenuItemHeight() {
        return POPUP_MENU_ITEM_HEIGHT;
    }

    public abstract MenuType getMenuType();

    public abstract int getSubMenuItemRes();

    public abstract int getSubMenuRes();

    public abstract List<DashboardMenuItem> getDashboardMenuItems();

    public boolean getSlidingActionBarEnabled() {
        return true;
    }

    public int getSlidingMode() {
        return SlidingMenu.LEFT;
    }

    /**
     * By default this reports false for every item and does nothing else; subclasses override it
     * to react to a click.
     */
    public boolean handleMenuItemClicked(DashboardMenuItem item) {
        return false;
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onMenuSubmenuSwitched(DashboardMenuItem item, boolean wasMenuSelected) {
        // empty for overriding
    }

    public boolean shouldShowArrow() {
        return false;
    }

    public View getCustomActionBarViewForMenu() {
        return null;
    }

    public enum MenuType {
        EXPENDABLE, SLIDING, GRID, OPTION
    }
}
