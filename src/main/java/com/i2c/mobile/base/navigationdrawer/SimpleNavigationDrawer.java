package com.i2c.mobile.base.navigationdrawer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * A DrawerLayout around the dashboard content, with a menu drawer on the left and optionally one
 * on the right.
 */
public class SimpleNavigationDrawer extends DrawerLayout {

    private final int drawerWidth;

    public SimpleNavigationDrawer(Context context) {
        super(context);
        drawerWidth = (int) (280 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The main content, shown under the drawers.
     */
    public void setContentView(View contentView) {
        addView(contentView, 0, new DrawerLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenuView(View menuView) {
        addDrawer(menuView, Gravity.START);
    }

    public void setMenuViewRight(View menuView) {
        addDrawer(menuView, Gravity.END);
    }

    private void addDrawer(View view, int gravity) {
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(drawerWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        params.gravity = gravity;
        addView(view, params);
    }

    /**
     * Opens the left drawer, or closes it when it is open.
     */
    public void toggle() {
        if (isDrawerOpen(Gravity.START)) {
            closeDrawer(Gravity.START);
        } else {
            openDrawer(Gravity.START);
        }
    }

    /**
     * Closes whichever drawer is open.
     */
    public void closeDrawer() {
        closeDrawers();
    }
}
