/*
 * Binds the name text and icon of a submenu row in the expandable dashboard menu. setMenuIcon
 * loads a resized drawable for the icon id and then tints it with the dashboard's menu icon color
 * when one is set.
 */
package com.i2c.mobile.base.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ChildViewHolder;
import com.i2c.mobile.R;
import com.i2c.mobile.base.dashboard.DashboardConfig;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.util.BitmapUtil;

/**
 * View holder for a submenu row of the expandable dashboard menu.
 */
public class SubViewHolder extends ChildViewHolder {

    public TextView txtMenuName;
    private ImageView imgMenu;
    /**
     * Needed by setMenuIcon to load the resized drawable and to tint it.
     */
    private Context mContext;

    public SubViewHolder(View itemView, Context context) {
        super(itemView);
        mContext = context;
        txtMenuName = itemView.findViewById(R.id.txtMenuName);
        imgMenu = itemView.findViewById(R.id.imgMenuIcon);
    }

    public ImageView getImgMenu() {
        return imgMenu;
    }

    /**
     * Same as MainViewHolder.setMenuIcon: Integer.MAX_VALUE means no tint is configured.
     */
    public void setMenuIcon(int menuIconId, DashboardConfig dashboardConfig) {
        // The icon view may be absent from the row layout, so both steps check it for null.
        if (imgMenu != null) {
            imgMenu.setImageDrawable(BaseMethods.resizeImageDrawable(mContext, menuIconId, 0, 0));
        }
        // Tinting runs after the new drawable is set, so it colors the freshly loaded icon.
        if (imgMenu != null && dashboardConfig.getMenuIconColor() != Integer.MAX_VALUE) {
            Drawable tintedDrawable = BitmapUtil.changeDrawableColor(mContext, imgMenu.getDrawable(), dashboardConfig.getMenuIconColor());
            imgMenu.setImageDrawable(tintedDrawable);
        }
    }
}
