/*
 * Shows the dashboard menu as a popover anchored to a view. The constructor builds a DashboardMenu
 * view from the menu adapter and fixes its size and background once. show wraps that same view in
 * a new Popover on each call, and dismiss closes only the most recent one. The static
 * showLikeQuickAction places any PopupWindow centered across the screen, just above an anchor.
 */
package com.i2c.mobile.base.menu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.i2c.mobile.base.thirdparty.quickaction.Popover;
import com.i2c.mobile.base.toolbar.ToolbarAdapter;
import com.i2c.mobile.base.util.UIUtil;
import com.i2c.mobile.modules.dashboard.DashboardMenu;
import com.i2c.mobile.modules.dashboard.IOnMenuClickListener;

public class PopupMenu {
    private Context context;

    private BaseMenuAdapter menuAdapter;

    private ToolbarAdapter toolbarAdapter;

    private View dashboardMenu;

    private Popover popupWindow;

    public PopupMenu(Context context, BaseMenuAdapter menuAdapter, ToolbarAdapter toolbarAdapter, IOnMenuClickListener listener) {
        this.context = context;
        this.menuAdapter = menuAdapter;
        this.toolbarAdapter = toolbarAdapter;

        dashboardMenu = new DashboardMenu(context, menuAdapter, listener);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        dashboardMenu.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));

        // Height is the smaller of the space left on screen and the full item list. Example: a
        // 1920 px screen with a 168 px toolbar leaves 1920 - 504 = 1416 px. Ten items of 132 px
        // need 1320 px, so 1320 is used. A toolbar height of 0 or less reserves 100 px instead.
        int menuWidth = menuAdapter.getMenuItemWidth();
        int menuHeight = Math.min(size.y - (toolbarAdapter.getToolbarHeight() > 0 ? 3 * toolbarAdapter.getToolbarHeight() : 100),
                menuAdapter.getMenuItemHeight() * menuAdapter.getDashboardMenuItems().size());
        dashboardMenu.setLayoutParams(new LayoutParams(menuWidth, menuHeight));
        // When a toolbarAdapter is present, its background color replaces the transparent
        // background set above.
        if(this.toolbarAdapter!=null)
        dashboardMenu.setBackgroundColor(this.toolbarAdapter.getBackgroundColor());

    }
    public static void showLikeQuickAction(PopupWindow popupWindow,View contentView, View anchor, WindowManager windowManager, int dx,int dy) {
        int[] location = new int[2];

        anchor.getLocationOnScreen(location);

        Rect anchorRect = new Rect(location[0], location[1], location[0] + anchor.getWidth(), location[1] + anchor.getHeight());
        contentView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int contentWidth  = contentView.getMeasuredWidth();
        int contentHeight = contentView.getMeasuredHeight();
        Point mScreenSize = new Point();
        windowManager.getDefaultDisplay().getSize(mScreenSize);
        // With NO_GRAVITY, x and y are offsets from the screen's top-left corner. Example: a 1080
        // px wide screen and 600 px wide content with dx 0 give x = 240. An anchor top of 1500 and
        // content height of 400 with dy 10 give y = 1110.
        int x = (mScreenSize.x - contentWidth)/2 + dx;
        int y = (anchorRect.top - contentHeight)+dy;
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
    }


    /**
     * Does nothing if show was never called.
     */
    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    public void show(View anchor) {
        popupWindow = new Popover(context, dashboardMenu);
        popupWindow.setBackground(toolbarAdapter.getBorderColor());
        popupWindow.setArrowVisibility(menuAdapter.shouldShowArrow());
        popupWindow.show(anchor, 0, (int) UIUtil.dipToPixels(context, 15.0f));
    }
}
