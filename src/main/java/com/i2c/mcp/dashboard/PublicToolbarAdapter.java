/*
 * Drives the public dashboard's toolbar, which createDashboardToolbar builds with the login item
 * first. It supplies public colors and button layouts, weight-ordered items, popup submenus
 * through PublicSubmenuAdapter, and the click listener given at construction. A button shows it is
 * selected through its selected state, so the selector background set on each regular button
 * decides how that looks.
 */
package com.i2c.mcp.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.menu.BaseMenuAdapter;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.toolbar.ToolbarAdapter;
import com.i2c.mobile.modules.dashboard.IOnMenuClickListener;

import java.util.List;

/**
 * <p>Toolbar adapter of the public dashboard.</p>
 */
class PublicToolbarAdapter extends ToolbarAdapter {

    /**
     * The same list object the manager passed in.
     */
    final List items;
    final IOnMenuClickListener listener;
    /**
     * Also read by PublicSubmenuAdapter for its icon color.
     */
    final Context context;

    PublicToolbarAdapter(DashboardMenuManager dashboardMenu, List menuItems, IOnMenuClickListener onClickListener, Context context) {
        this.items = menuItems;
        this.listener = onClickListener;
        this.context = context;
    }

    @Override
    public int getBackgroundColor() {
        return ContextCompat.getColor(context, R.color.public_toolbar_bg_color);
    }

    @Override
    public int getBorderColor() {
        return ContextCompat.getColor(context, R.color.public_toolbar_top_border_color);
    }

    @Override
    public List<DashboardMenuItem> getDashboardMenuItems() {
        List items = this.items;
        // Runs on every call, on the held list. The held list itself is returned and any return
        // value of the sort call is ignored.
        CardUtils.sortMenuByWeight(items);
        return items;
    }

    @Override
    public int getMenuIconColor() {
        return ContextCompat.getColor(context, R.color.public_toolbar_icon_color);
    }

    @Override
    public IOnMenuClickListener getOnClickListener() {
        return listener;
    }

    @Override
    public BaseMenuAdapter getSubmenuAdapter(final List<DashboardMenuItem> subMenuItems) {
        return new PublicSubmenuAdapter(this, subMenuItems);
    }

    @Override
    public Button getToolbarButton() {
        Button button = (Button) LayoutInflater.from(context).inflate(R.layout.public_toolbar_button, null);
        button.setBackgroundResource(R.drawable.selector_public_toolbar_button);
        return button;
    }

    @Override
    public Button getToolbarMoreButton() {
        // The more button gets the overflow icon on top but no selector background, unlike the
        // regular buttons.
        Button button = (Button) LayoutInflater.from(context).inflate(R.layout.public_toolbar_button, null);
        button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_dashboard_android_more, 0, 0);
        return button;
    }

    @Override
    public void resetButton(Button button) {
        // Only the selected state changes. The selector background from getToolbarButton changes
        // the button's look.
        button.setSelected(false);
    }

    @Override
    public void setButtonSelected(Button button) {
        button.setSelected(true);
    }
}
