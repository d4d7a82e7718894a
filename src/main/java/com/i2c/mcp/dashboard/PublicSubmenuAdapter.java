/*
 * Shows a public toolbar button's submenu items in a popup, taking the icon color and both layouts
 * from the public resources.
 */
package com.i2c.mcp.dashboard;

import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.menu.ExpandableMenuAdapter;

import java.util.List;

/**
 * <p>Popup submenu adapter of the public toolbar.</p>
 */
class PublicSubmenuAdapter extends ExpandableMenuAdapter {

    /**
     * The toolbar adapter that created this popup. Only its context is used, to look up the icon
     * color.
     */
    final PublicToolbarAdapter adapter;
    final List items;

    PublicSubmenuAdapter(PublicToolbarAdapter adapter, final List subMenuItems) {
        this.adapter = adapter;
        this.items = subMenuItems;
    }

    @Override
    public List<DashboardMenuItem> getDashboardMenuItems() {
        return items;
    }

    /**
     * Uses the same color as the public toolbar's own icons.
     */
    @Override
    public int getMenuIconColor() {
        return ContextCompat.getColor(adapter.context, R.color.public_toolbar_icon_color);
    }

    @Override
    public int getMenuItemRes() {
        return R.layout.public_popup_menu_item;
    }

    @Override
    public int getMenuRes() {
        return R.layout.public_popup_menu;
    }
}
