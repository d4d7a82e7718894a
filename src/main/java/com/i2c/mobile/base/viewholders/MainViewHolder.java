/*
 * Binds one main-menu row: its name text, its icon, an optional dropdown arrow and an optional
 * selector button from the item layout. The adapter drives the row by calling the setters.
 * setExpanded rotates the arrow between 0 and -90 degrees and, when changeColor is set, switches
 * the name text between the stored selected and unselected colors. A view missing from the layout
 * is null, and most setters skip it.
 */
package com.i2c.mobile.base.viewholders;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.adapter.BaseRecycleViewHolder;
import com.i2c.mobile.base.dashboard.DashboardConfig;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.util.BitmapUtil;
import com.i2c.mobile.base.widget.BaseWidgetView;
import com.i2c.mobile.base.widget.SelectorButtonWidget;

import java.util.List;

/**
 * This class is used as a View Holder for the Main menu option
 */
public class MainViewHolder extends BaseRecycleViewHolder {
    /**
     * Arrow rotation needs View.setRotation, which arrived in Honeycomb, so on older releases
     * setExpanded does nothing beyond the base call.
     */
    private static final boolean HONEYCOMB_AND_ABOVE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    // Roatation of the View
    private static final float INITIAL_POSITION = 0.0F;
    private static final float ROTATED_POSITION = -90.0F;
    // Image to be shown rotating
    private ImageView mParentDropDownArrow;
    private TextView txtMenuName;
    private ImageView imgMenu;
    private boolean changeColor = false;
    private Context mContext;
    /**
     * Both colors are 0 until their setters run, so set them before calling setExpanded when
     * changeColor is true.
     */
    private int selectedColor, unSelectedColor;
    private BaseWidgetView selectorButtonWidget;


    public MainViewHolder(View itemView, Context context, List<WidgetInfo> listWidgetInfo) {
        super(itemView, listWidgetInfo);
        mContext = context;
        selectorButtonWidget = itemView.findViewById(R.id.gridSelectorMenuItem);
        txtMenuName = itemView.findViewById(R.id.txtMenuName);
        imgMenu = itemView.findViewById(R.id.imgMenuIcon);
        mParentDropDownArrow = itemView.findViewById(R.id.imgArrow);
        // The extra top and bottom padding is 10 design units scaled to the screen height. It is
        // only added in layouts that contain the selector widget, and imgMenu must exist there or
        // this call throws.
        if (selectorButtonWidget != null) {
            imgMenu.setPadding(0, BaseMethods.heightAdjustment("10", mContext),
                    0, BaseMethods.heightAdjustment("10", mContext));
        }
    }

    private void setMenuColorSelelcted(boolean isSelected) {
        if (txtMenuName != null) {
            if (isSelected)
                txtMenuName.setTextColor(selectedColor);
            else
                txtMenuName.setTextColor(unSelectedColor);
        }
    }

    // for getting image menu
    public ImageView getImgMenu() {
        return imgMenu;
    }

    public boolean isChangeColor() {
        return changeColor;
    }

    public void setChangeColor(boolean changeColor) {
        this.changeColor = changeColor;
    }

    /**
     * This method is used to show or hide the dropdown arrow on the main menu tab
     *
     * @param isVisible holds the visiblity value
     */
    public void setDropDownArrowVisibility(int isVisible) {
        if (mParentDropDownArrow != null)
            mParentDropDownArrow.setVisibility(isVisible);
    }

    /**
     * This method is used to set the layout changes when item is expanded or collapsed
     *
     * @param isExpanded holds the value of whether item is expanded or not
     */
    @Override
    public void setExpanded(boolean isExpanded) {
        // The base state is updated even on older releases, where the visual change below is
        // skipped.
        super.setExpanded(isExpanded);
        if (!HONEYCOMB_AND_ABOVE)
            return;

        // The color changes sit inside the arrow check, so a row without an arrow never changes
        // its text color here.
        if (mParentDropDownArrow != null) {
            if (isExpanded) {
                mParentDropDownArrow.setRotation(INITIAL_POSITION);
                if (changeColor)
                    setMenuColorSelelcted(true);
            } else {
                mParentDropDownArrow.setRotation(ROTATED_POSITION);
                if (changeColor)
                    setMenuColorSelelcted(false);
            }
        }
    }

    public void setMenuIcon(int menuIconId, DashboardConfig dashboardConfig) {
        if (imgMenu != null) {
            imgMenu.setImageDrawable(BaseMethods.resizeImageDrawable(mContext, menuIconId, 0
                    , 0));
        }

        // A menu icon color of Integer.MAX_VALUE means no tint; any other value recolors the
        // drawable just set and puts it back. dashboardConfig is only read when imgMenu exists.
        if (imgMenu != null && dashboardConfig.getMenuIconColor() != Integer.MAX_VALUE) {
            Drawable tintedDrawable = BitmapUtil.changeDrawableColor(mContext, imgMenu.getDrawable(), dashboardConfig.getMenuIconColor());
            imgMenu.setImageDrawable(tintedDrawable);
        }
    }

    // for setting menu name
    public void setMenuName(String name) {
        if (txtMenuName != null) {
            txtMenuName.setText(name);
        }
    }

    public void setSelected() {
        // The wrapped view is cast to SelectorButtonWidget, so this holder expects that widget
        // type inside gridSelectorMenuItem.
        if (selectorButtonWidget != null && ((SelectorButtonWidget) selectorButtonWidget.getWidgetView()) != null)
            ((SelectorButtonWidget) selectorButtonWidget.getWidgetView()).setSelected(true);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setUnSelected() {
        if (selectorButtonWidget != null && selectorButtonWidget != null && ((SelectorButtonWidget) selectorButtonWidget.getWidgetView()) != null)
            ((SelectorButtonWidget) selectorButtonWidget.getWidgetView()).setSelected(false);
    }

    public void setUnSelectedColor(int unSelectedColor) {
        this.unSelectedColor = unSelectedColor;
    }
}
