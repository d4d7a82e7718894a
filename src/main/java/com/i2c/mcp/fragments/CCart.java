package com.i2c.mcp.fragments;

import android.view.View;

/**
 * Cart screen whose institution search shows the layout's empty view when nothing matches.
 */
public class CCart extends BaseFragmentActivities {

    /**
     * Shows or hides the EmptyView of this screen's layout; does nothing before the layout is
     * inflated or when it has no EmptyView.
     */
    public void setEmptyViewVisible(boolean visible) {
        View emptyView = contentView == null ? null : contentView.findViewById(com.i2c.mcp.achievecard.R.id.EmptyView);
        if (emptyView != null) {
            emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
