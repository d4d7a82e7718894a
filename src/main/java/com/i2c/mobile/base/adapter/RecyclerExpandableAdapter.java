/*
 * Binds the menus of a DashboardConfig to an expandable list, with one parent row per menu and
 * child rows for its sub menus. The config decides the layouts, whether rows expand, whether icons
 * show, and the colours and selected state used in bottom-sheet mode. Child rows report clicks
 * through an ordinary click listener. Parent rows use a touch listener that reports the click only
 * for leaf menus, or for menus whose sub menus all carry option "5", and otherwise leaves the tap
 * to the library's expand handling. The menu click listener is used without a null check, so it
 * must be set before any row is tapped.
 */
package com.i2c.mobile.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.res.ResourcesCompat;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.i2c.mobile.R;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.dashboard.DashboardConfig;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.viewholders.MainViewHolder;
import com.i2c.mobile.base.viewholders.SubViewHolder;
import com.i2c.mobile.modules.dashboard.IOnMenuClickListener;

import java.util.List;

public class RecyclerExpandableAdapter extends ExpandableRecyclerAdapter<MainViewHolder, SubViewHolder> {
    private final DashboardConfig config;
    private DashboardConfig parentConfig = null;
    private LayoutInflater mInflater;
    private List<WidgetInfo> appWidgetsProperties = null;
    private Context ctx;
    private IOnMenuClickListener menuClickListener;

    /**
     * The config's menu list becomes the library's parent list, so it must be ready before
     * construction.
     */
    public RecyclerExpandableAdapter(Context ctx, DashboardConfig config, List<WidgetInfo> appWidgetsProperties) {
        super(config.getMenus());
        this.ctx = ctx;
        this.config = config;
        this.appWidgetsProperties = appWidgetsProperties;
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * Same as the three-argument constructor, but also stores a parent config.
     */
    public RecyclerExpandableAdapter(Context ctx, DashboardConfig config, DashboardConfig parentConfig, List<WidgetInfo> appWidgetsProperties) {
        super(config.getMenus());
        this.ctx = ctx;
        this.config = config;
        this.parentConfig = parentConfig;
        this.appWidgetsProperties = appWidgetsProperties;
        mInflater = LayoutInflater.from(ctx);
    }

    public DashboardConfig getConfig() {
        return config;
    }

    public void setMenuClickListener(IOnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    /**
     * In bottom-sheet mode the tapped row is marked selected before the full rebind, so bound rows
     * reflect the new choice. The listener then receives the menu, a null second argument, the
     * touched view, the position and the view's id.
     */
    private void menuClick(MainViewHolder holder, DashboardMenuItem dashboardMenuItem, View view, int position) {
        if (config.isBottomSheetMenu()) {
            holder.setSelected();
        }
        notifyDataSetChanged();
        menuClickListener.onMenuClicked(dashboardMenuItem, null, view, position, view.getId());
        BaseMethods.isNullOrEmptyString(config.getExpandedMenuColor());
    }

    @Override
    public void onBindChildViewHolder(SubViewHolder childViewHolder, final int position, Object childListItem) {
        final DashboardMenuItem dashboardMenuItem = (DashboardMenuItem) childListItem;
        childViewHolder.txtMenuName.setText(dashboardMenuItem.getMenuName());
        childViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                menuClickListener.onMenuClicked(dashboardMenuItem, null, view, position, view.getId());
            }
        });
        // An icon is set only when the flag is "1" (any case), the task id is non-empty and
        // BaseApplication returns a non-zero resource id for it. When the flag is "1" but no icon
        // is found, the image view is left as it was. For any other flag value the image is hidden
        // if the holder has one.
        if ("1".equalsIgnoreCase(config.isShouldShowMenuIcon())) {
            if (!BaseMethods.isNullOrEmptyString(dashboardMenuItem.getTaskId())) {
                if (BaseApplication.getMenuIconResIdForTaskId(dashboardMenuItem.getTaskId()) != 0) {
                    childViewHolder.setMenuIcon(BaseApplication.getMenuIconResIdForTaskId(dashboardMenuItem.getTaskId()), config);
                }
            }
        } else if (childViewHolder.getImgMenu() != null)
            childViewHolder.getImgMenu().setVisibility(View.GONE);
        // Tags let rows be found by task id; string concatenation turns a null task id into
        // "ChildMenu:null".
        childViewHolder.itemView.setTag("ChildMenu:" + dashboardMenuItem.getTaskId());
    }

    @Override
    public void onBindParentViewHolder(final MainViewHolder parentViewHolder, final int position, ParentListItem parentListItem) {
        final DashboardMenuItem dashboardMenuItem = (DashboardMenuItem) parentListItem;
        // A menu with no sub menus, or any menu when expansion is off, gets no arrow and no colour
        // change. Only expandable menus that have children show the drop-down arrow.
        if (null == dashboardMenuItem.getSubMenus() || dashboardMenuItem.getSubMenus().size() == 0 ||
                !config.isExpandable()) {
            parentViewHolder.setDropDownArrowVisibility(View.GONE);
            parentViewHolder.setChangeColor(false);
        } else if (config.isExpandable()) {
            parentViewHolder.setDropDownArrowVisibility(View.VISIBLE);
            parentViewHolder.setChangeColor(true);
        }

        if ("1".equalsIgnoreCase(config.isShouldShowMenuIcon())) {
            if (!BaseMethods.isNullOrEmptyString(dashboardMenuItem.getTaskId())) {
                if (BaseApplication.getMenuIconResIdForTaskId(dashboardMenuItem.getTaskId()) != 0) {
                    parentViewHolder.setMenuIcon(BaseApplication.getMenuIconResIdForTaskId(dashboardMenuItem.getTaskId()), config);
                }
            }
        } else if (parentViewHolder.getImgMenu() != null) parentViewHolder.getImgMenu().setVisibility(View.GONE);

        // The selected colour is set only when an expanded menu colour is configured, while the
        // unselected colour is always the black resource.
        if (!BaseMethods.isNullOrEmptyString(config.getExpandedMenuColor())) {
            parentViewHolder.setSelectedColor(Color.parseColor(config.getExpandedMenuColor()));
        }

        parentViewHolder.setUnSelectedColor(ResourcesCompat.getColor(ctx.getResources(), R.color.black, null));

        // The highlight is matched by task id, ignoring case, against the config's selected menu,
        // and is reset on every bind so recycled rows do not keep a stale selection.
        if (config.isBottomSheetMenu()) {
            if (config.getSelectedMenu() != null && config.getSelectedMenu().getTaskId().equalsIgnoreCase(dashboardMenuItem.getTaskId())) {
                parentViewHolder.setSelected();
            } else {
                parentViewHolder.setUnSelected();
            }
        }

        parentViewHolder.setMenuName(dashboardMenuItem.getMenuName());

        // Every branch returns false, so the event is never consumed and the view's own touch and
        // click handling, including the library's expand toggle, still runs. The position is read
        // with getAdapterPosition when the touch happens.
        parentViewHolder.itemView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (dashboardMenuItem.getSubMenus() == null || dashboardMenuItem.getSubMenus().size() == 0 || !config.isExpandable()) {
                            menuClick(parentViewHolder, dashboardMenuItem, v, parentViewHolder.getAdapterPosition());
                        } else if (dashboardMenuItem.getSubMenus() != null && dashboardMenuItem.getSubMenus().size() > 0) {
                            // Only handle the click directly when every sub menu has option "5"
                            boolean isAllFed = true;
                            // Example: sub menus with options "5" and "5" fire a menu click on
                            // release; "5" and "2" stop at the second item, so the tap only
                            // expands or collapses the row.
                            for (DashboardMenuItem item : dashboardMenuItem.getSubMenus()) {
                                if (!"5".equals(item.getShowMenuOpts())) {
                                    isAllFed = false;
                                    break;
                                }
                            }
                            if (isAllFed) {
                                menuClick(parentViewHolder, dashboardMenuItem, v, parentViewHolder.getAdapterPosition());
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        return false;
                    case MotionEvent.ACTION_DOWN:
                        return false;
                }
                return false;
            }
        });
        // The row is forced open when the config records it as already expanded at this position;
        // no branch here collapses it.
        if (config.getAlreadyExpandedPosition() == position && config.isAlreadyExpanded()) {
            parentViewHolder.setExpanded(true);
        }
        parentViewHolder.itemView.setTag("Menu:" + dashboardMenuItem.getTaskId());
    }

    @Override
    public SubViewHolder onCreateChildViewHolder(ViewGroup parentViewGroup) {
        // Parent and child rows use layouts from the config, so the view holders must match those
        // layouts' view ids.
        View view = mInflater.inflate(config.getSubMenuItemResId(), parentViewGroup, false);
        return new SubViewHolder(view, ctx);
    }

    @Override
    public MainViewHolder onCreateParentViewHolder(ViewGroup parentViewGroup) {
        View view = mInflater.inflate(config.getMenuItemResId(), parentViewGroup, false);
        return new MainViewHolder(view, ctx, appWidgetsProperties);
    }
}
