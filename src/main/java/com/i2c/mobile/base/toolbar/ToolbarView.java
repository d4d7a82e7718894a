/*
 * Builds a bottom toolbar from a ToolbarAdapter: setAdapter calls configureLayout, which stores
 * the adapter, and configureView then builds a 1-pixel border strip above a horizontal bar of
 * equally weighted menu buttons. Menu items beyond the adapter's maximum go behind a "more" button
 * that opens a PopupMenu. A toolbar button click either opens that item's submenus in a popup or
 * calls a listener. A popup selection comes back through onMenuClicked, which closes the popup and
 * calls the sub-item's or the adapter's listener. setItemSelected and unSelectAllItems read the
 * buttons built by configureView, so setAdapter must run first.
 */
package com.i2c.mobile.base.toolbar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.menu.PopupMenu;
import com.i2c.mobile.base.util.BitmapUtil;
import com.i2c.mobile.modules.dashboard.IOnMenuClickListener;

import java.util.ArrayList;
import java.util.List;

public class ToolbarView extends LinearLayout implements IOnMenuClickListener, View.OnClickListener {

    private LinearLayout bottomBar;
    /**
     * Holds the most recently shown popup, so that showSubMenu and onMenuClicked can dismiss it.
     */
    private PopupMenu popupMenu;
    /**
     * Buttons for the first N menu items, in list order; null until configureView builds them.
     */
    private Button[] itemsInToolbar;
    /**
     * Set only when there are more items than the adapter's maximum; otherwise it stays null and
     * is still passed to the adapter by setItemSelected and unSelectAllItems.
     */
    private Button btnMore;
    private ToolbarAdapter adapter;

    public ToolbarView(Context context) {
        super(context);
    }

    public ToolbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A weight of -1 means "no weight", so the button keeps the given width. Any other weight with
     * width 0 shares the bar's free space: with 4 item buttons and a More button, each of weight
     * 1, each gets 1/5 of the width.
     */
    private void addButton(Button btn, int width, int height, float weight) {
        if (weight == -1) {
            bottomBar.addView(btn, new LinearLayout.LayoutParams(width, height));
        } else {
            bottomBar.addView(btn, new LinearLayout.LayoutParams(width, height, weight));
        }
    }

    private void configureLayout(ToolbarAdapter adapter) {
        this.adapter = adapter;
        configureView();
    }

    private void configureView() {

        // A null item list hides the whole toolbar. An empty list still shows the border and an
        // empty bar.
        if (adapter.getDashboardMenuItems() == null) {
            setVisibility(View.GONE);
            return;
        } else {
            setVisibility(View.VISIBLE);
        }

        setOrientation(VERTICAL);
        // A toolbar height of 0 means wrap content; any other value is used as a fixed height.
        if (adapter.getToolbarHeight() == 0) {
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, adapter.getToolbarHeight()));
        }

        setGravity(Gravity.TOP);

        // Because this layout is vertical, the 1-pixel strip in the border color is placed above
        // the button bar.
        FrameLayout fl = new FrameLayout(getContext());
        fl.setBackgroundColor(adapter.getBorderColor());
        addView(fl, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));

        bottomBar = new LinearLayout(getContext());
        bottomBar.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, adapter.getToolbarHeight() == 0 ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT));
        bottomBar.setOrientation(HORIZONTAL);
        bottomBar.setBackgroundColor(adapter.getBackgroundColor());
        setBackgroundColor(adapter.getBackgroundColor());

        addView(bottomBar);

        List<DashboardMenuItem> dashboardItems = adapter.getDashboardMenuItems();
        // Starts as a copy of every item; each item shown as a button is removed, leaving only the
        // overflow items. For example, with 7 items and a maximum of 4, it ends holding items 5 to
        // 7. remove drops the first equal element, so duplicate entries still leave one copy
        // behind.
        final List<DashboardMenuItem> moreItems = new ArrayList<DashboardMenuItem>();
        moreItems.addAll(dashboardItems);
        // The count is capped by both the maximum and the list size, so a short list gives fewer
        // buttons and no More button.
        itemsInToolbar = new Button[Math.min(adapter.getMaxItemsToshow(), dashboardItems.size())];
        for (int i = 0; i < itemsInToolbar.length; i++) {
            DashboardMenuItem item = dashboardItems.get(i);
            Button btn = adapter.getToolbarButton();
            btn.setText(item.getMenuName());
            // The icon is looked up by the item's task id, tinted and resized by updateImage, and
            // then drawn above the text.
            btn.setCompoundDrawablesWithIntrinsicBounds(null, updateImage(BaseApplication.getContext().getResources().getDrawable(BaseApplication.getAppConfiguration().getMenuIconResIdForTaskId(item.getTaskId()))), null, null);
            // The tag carries the item that onClick reads back.
            btn.setTag(item);
            btn.setOnClickListener(this);
            itemsInToolbar[i] = btn;
            addButton(btn, 0, adapter.getToolbarHeight() == 0 ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT, 1);
            moreItems.remove(item);
        }

        // Strictly greater, so a list exactly as long as the maximum gets no More button.
        if (dashboardItems.size() > adapter.getMaxItemsToshow()) {
            btnMore = adapter.getToolbarMoreButton();
            // Tints the More button's top compound drawable to its text color. Any failure here,
            // such as having no top drawable, is swallowed and the button keeps its original icon.
            try {
                Drawable drawable = btnMore.getCompoundDrawables()[1];
                drawable = BitmapUtil.changeDrawableColor(getContext(), drawable, btnMore.getCurrentTextColor());
                btnMore.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            } catch (Exception e) {

            }
            addButton(btnMore, 0, adapter.getToolbarHeight() == 0 ? LayoutParams.WRAP_CONTENT : adapter.getToolbarHeight(), 1);
            // The More button has its own listener, so the class's onClick never sees it. It opens
            // the overflow items that were captured in moreItems.
            btnMore.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    showSubMenu(v, moreItems, adapter);
                }
            });
        }
    }

    /**
     * Integer.MAX_VALUE from getMenuIconColor means "no tint", and a null getMenuIconSize means
     * "keep the intrinsic size". Resizing requires the drawable to be a BitmapDrawable, or the
     * cast throws ClassCastException.
     */
    private Drawable updateImage(Drawable image) {
        if (adapter.getMenuIconColor() != Integer.MAX_VALUE) {
            image = BitmapUtil.changeDrawableColor(getContext(), image, adapter.getMenuIconColor());
        }
        if (adapter.getMenuIconSize() != null) {
            Point size = adapter.getMenuIconSize();
            Bitmap b = ((BitmapDrawable) image).getBitmap();
            Bitmap bitmapresized = Bitmap.createScaledBitmap(b, size.x, size.y, true);
            image = new BitmapDrawable(getResources(), bitmapresized);

        }
        return image;

    }

    @Override
    public void onClick(View v) {
        DashboardMenuItem item = (DashboardMenuItem) v.getTag();
        if (item.getSubMenus() != null
                && item.getSubMenus().size() > 0) {
            showSubMenu(v, item.getSubMenus(), adapter);
        } else {
            if (item != null && item.getListener() != null) {
                item.getListener().onMenuClicked(item, null, v, 0, 0);
            } else if (adapter != null) {
                adapter.getOnClickListener().onMenuClicked(item, null, v, 0, 0);
            }
        }

    }

    @Override
    public void onMenuClicked(DashboardMenuItem item, DashboardMenuItem subItem, View v, int pos, long id) {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        if (subItem != null && subItem.getListener() != null) {
            subItem.getListener().onMenuClicked(item, subItem, v, pos, id);
        } else if (adapter != null) {
            adapter.getOnClickListener().onMenuClicked(item, subItem, v, pos, id);
        }
    }

    /**
     * A null adapter is ignored, and the current configuration stays as it is.
     */
    public void setAdapter(ToolbarAdapter adapter) {
        if (adapter == null) {
            return;
        }
        this.configureLayout(adapter);
    }

    /**
     * Matches buttons to the item by comparing text case-insensitively with the menu name, so
     * "CARDS" matches "Cards". A match selects that button and resets the rest. If no button
     * matches, the item is taken to be in the overflow and the More button is selected instead.
     */
    public void setItemSelected(DashboardMenuItem item) {
        if (item == null)
            return;
        boolean contain = false;
        for (Button bt : itemsInToolbar) {
            if (bt.getText().toString().equalsIgnoreCase(item.getMenuName())) {
                adapter.setButtonSelected(bt);
                contain = true;
            } else {
                adapter.resetButton(bt);
            }
        }
        if (contain == false) {
            adapter.setButtonSelected(btnMore);
        } else {
            adapter.resetButton(btnMore);
        }

    }

    /**
     * Dismisses any open popup before showing the new one, so only one popup is open and popupMenu
     * always holds the latest.
     */
    protected void showSubMenu(View anchor, List<DashboardMenuItem> subMenus, ToolbarAdapter adapter) {
        if (popupMenu != null) {
            popupMenu.dismiss();
        }
        popupMenu = new PopupMenu(getContext(), adapter.getSubmenuAdapter(subMenus), adapter, this);
        popupMenu.show(anchor);
    }

    /**
     * Resets every toolbar button and the More button through the adapter.
     */
    public void unSelectAllItems() {
        for (Button bt : itemsInToolbar) {
            adapter.resetButton(bt);
        }
        adapter.resetButton(btnMore);
    }

}
