/*
 * Base for bottom-toolbar menu adapters built on BaseMenuAdapter. It locks most dashboard layout
 * hooks to null or 0, leaves button styling and the click listener to subclasses, and supplies
 * overridable defaults for item count, colors, icon size, toolbar height and plain buttons.
 * getSubmenuAdapter wraps a list of items in an ExpandableMenuAdapter that uses the popup layouts.
 */
package com.i2c.mobile.base.toolbar;

import android.graphics.Color;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;

import com.i2c.mobile.R;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.menu.BaseMenuAdapter;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.menu.ExpandableMenuAdapter;
import com.i2c.mobile.modules.dashboard.IOnMenuClickListener;

import java.util.List;

public abstract class ToolbarAdapter extends BaseMenuAdapter {

    @Override
    public final BaseMenuAdapter.MenuType getMenuType() {
        return null;
    }

    @Override
    public final View getDashboardHeader() {
        return null;
    }

    @Override
    public final View getDashboardFooter() {
        return null;
    }


    /**
     * Unlike the other resource hooks it is not final, so a subclass can still supply a menu
     * layout.
     */
    @Override
    public int getMenuRes() {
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

    /**
     * Default of 4 items on the bar; subclasses may override it.
     */
    public int getMaxItemsToshow() {
        return 4;
    }

    public abstract void resetButton(Button view);

    public abstract void setButtonSelected(Button view);

    public int getBorderColor() {
        return Color.BLACK;
    }

    public int getBackgroundColor() {
        return Color.TRANSPARENT;
    }

    public abstract IOnMenuClickListener getOnClickListener();

    public BaseMenuAdapter getSubmenuAdapter(final List<DashboardMenuItem> subMenuItems) {
        return new ExpandableMenuAdapter() {
            @Override
            public List<DashboardMenuItem> getDashboardMenuItems() {
                return subMenuItems;
            }

            @Override
            public int getMenuItemRes() {
                return R.layout.popup_menu_item;
            }

            @Override
            public int getMenuRes() {
                return R.layout.popup_menu;
            }
        };
    }

    /**
     * Integer.MAX_VALUE is the value BottombarView's updateImage checks before it skips tinting.
     */
    @Override
    public int getMenuIconColor() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Point getMenuIconSize() {
        // Square icon size taken from the inherited DEFAULT_TOOLBAR_ICON_SIZE.
        return new Point(DEFAULT_TOOLBAR_ICON_SIZE, DEFAULT_TOOLBAR_ICON_SIZE);
    }

    /**
     * Cache for getToolbarHeight; -1234567 marks it as not yet resolved.
     */
    int toolbarHeight = -1234567;

    /**
     * Resolves the app theme's actionBarSize first, then the framework's, converts it to pixels
     * with the display metrics and caches the result. When neither attribute resolves it returns 0
     * without caching, so the lookup runs again on the next call.
     */
    public int getToolbarHeight() {
        if (toolbarHeight != -1234567) {
            return toolbarHeight;
        }
        TypedValue tv = new TypedValue();
        if (BaseApplication.getContext().getTheme().resolveAttribute(R.attr.actionBarSize, tv, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, BaseApplication.getContext().getResources().getDisplayMetrics());
        } else if (BaseApplication.getContext().getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            toolbarHeight = TypedValue.complexToDimensionPixelSize(tv.data, BaseApplication.getContext().getResources().getDisplayMetrics());
        } else {
            return 0;
        }
        return toolbarHeight;
    }

    public Button getToolbarMoreButton() {
        // Created with the application context, and its label is always the fixed English text.
        Button btn = new Button(BaseApplication.getContext());
        btn.setText("More");
        return btn;
    }

    public Button getToolbarButton() {
        return new Button(BaseApplication.getContext());
    }

}
