/*
 * Keeps the app's menu state in the single INSTANCE: the menu mode, the dashboard and sliding item
 * lists, and the tab, menu and public toolbars that later selection calls update. setMenuMode maps
 * a layout code to a mode and must run before setSlidingMenuItems, because that setter inserts
 * Home entries only in the two dashboard modes. The adapter factories filter the stored lists by
 * menu type codes and wrap them in expandable, grid or toolbar adapters bound to an activity or
 * context. setupSlidingMenu and setupDashboardToolbar create the toolbars, and selectMenuItem
 * highlights items only once the matching toolbar fields are set.
 */
package com.i2c.mcp.dashboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.PublicDashBoard;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.fragments.Login;
import com.i2c.mcp.fragments.SubmenuFragment;
import com.i2c.mobile.actionbar.view.ActionBarView;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listheader.BaseLoggedUserInfoHeader;
import com.i2c.mobile.base.menu.BaseMenuAdapter;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.menu.ExpandableMenuAdapter;
import com.i2c.mobile.base.menu.GridMenuAdapter;
import com.i2c.mobile.base.toolbar.ToolbarAdapter;
import com.i2c.mobile.base.toolbar.ToolbarView;
import com.i2c.mobile.base.util.BitmapUtil;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;
import com.i2c.mobile.modules.dashboard.IOnMenuClickListener;

import java.util.List;

public enum DashboardMenuManager {
    INSTANCE;

    /**
     * Chosen by setMenuMode; most factory and setup methods branch on it.
     */
    enum MenuMode {
        SLIDING, DASHBOARD, DASHBOARD_SLIDING
    }

    private boolean isDashboardLayout() {
        return isDashboard();
    }

    /**
     * Null until setMenuMode is called. While null, isDashboard, isSliding and isDashboardSliding
     * all return false.
     */
    private MenuMode menuMode;
    private List<DashboardMenuItem> dashboardMenuItems, slidingMenuItems;
    /**
     * setupSlidingMenu builds the tab and menu toolbars together in DASHBOARD mode, and
     * clearSlidingItems drops them. createDashboardToolbar builds publicToolbar, and
     * clearDashboardItems drops it.
     */
    private ToolbarView menuToolbar, tabToolbar, publicToolbar;
    private DashboardMenuItem loginMenuItem;

    // Puts "Home" entries of type "t" and "m" at the top unless the list already has one of that type
    private void addHomeMenuItem(List<DashboardMenuItem> menuItems) {
        // Only the first entry with task id m_Home is examined, and its name is reused for any
        // entries inserted below.
        DashboardMenuItem existingHome = findMenuItem(menuItems, "m_Home");
        String name = "Home";
        boolean addTab = true, addMenu = true;
        if (existingHome != null) {
            name = existingHome.getMenuName();
            addTab = !"t".equalsIgnoreCase(existingHome.getMenuType());
            addMenu = !"m".equalsIgnoreCase(existingHome.getMenuType());
        }
        // With no Home entry, the tab entry goes in at index 0 and the menu entry is then put in
        // front of it, giving [Home m, Home t, ...]. If the existing Home has type "t", only the
        // "m" entry is added. The type comparison ignores case.
        if (addTab) {
            DashboardMenuItem home = new DashboardMenuItem();
            home.setMenuName(name);
            home.setTaskId("m_Home");
            home.setMenuType("t");
            menuItems.add(0, home);
        }
        if (addMenu) {
            DashboardMenuItem home = new DashboardMenuItem();
            home.setMenuName(name);
            home.setTaskId("m_Home");
            home.setMenuType("m");
            menuItems.add(0, home);
        }
    }

    /**
     * Points each first-level submenu item back at its owner. selectMenuItem relies on this to
     * highlight the top-level button when a submenu item is chosen. Deeper levels are not linked.
     */
    private void linkSubMenuParents(List<DashboardMenuItem> menuItems) {
        if (menuItems == null)
            return;
        for (DashboardMenuItem menuItem : menuItems) {
            if (menuItem.getSubMenus() != null)
                for (DashboardMenuItem subMenu : menuItem.getSubMenus())
                    subMenu.setParent(menuItem);
        }
    }

    public boolean isDashboard() {
        return menuMode == MenuMode.DASHBOARD;
    }

    public boolean isSliding() {
        return menuMode == MenuMode.SLIDING;
    }

    public boolean isDashboardToolbar() {
        return isDashboard();
    }

    /**
     * A null list is accepted, because linkSubMenuParents returns early on null.
     */
    public void setDashboardMenuItems(List<DashboardMenuItem> menuItems) {
        dashboardMenuItems = menuItems;
        linkSubMenuParents(dashboardMenuItems);
    }

    public void setSlidingMenuItems(List<DashboardMenuItem> menuItems) {
        slidingMenuItems = menuItems;
        // A null list, as passed by clearSlidingItems, stores null and skips both Home insertion
        // and parent linking.
        if (slidingMenuItems == null)
            return;
        // Home entries are inserted into the caller's list itself, in both DASHBOARD and
        // DASHBOARD_SLIDING modes.
        if (isDashboardSliding() || isDashboard())
            addHomeMenuItem(menuItems);
        linkSubMenuParents(menuItems);
    }

    /**
     * Returns the field when it is set. Otherwise it builds a new "m_Login" item of type "st" on
     * each call, since the result is not stored in the field.
     */
    public DashboardMenuItem getLoginMenuItem() {
        if (loginMenuItem != null)
            return loginMenuItem;
        DashboardMenuItem dashboardMenuItem = new DashboardMenuItem();
        dashboardMenuItem.setTaskId("m_Login");
        dashboardMenuItem.setMenuName("Login");
        dashboardMenuItem.setMenuType("st");
        return dashboardMenuItem;
    }

    /**
     * Clears only the dashboard side; the mode, the sliding items and the tab and menu toolbars
     * stay.
     */
    public void clearDashboardItems() {
        dashboardMenuItems = null;
        publicToolbar = null;
    }

    public void clearSlidingItems() {
        setSlidingMenuItems(null);
        tabToolbar = null;
        menuToolbar = null;
    }

    public List<DashboardMenuItem> getAllDashboardMenuItems() {
        return dashboardMenuItems;
    }

    public List<DashboardMenuItem> getSlidingMenuItems() {
        return slidingMenuItems;
    }

    public boolean isDashboardSliding() {
        return menuMode == MenuMode.DASHBOARD_SLIDING;
    }

    /**
     * Code 1 gives SLIDING, 2 gives DASHBOARD and 3 gives DASHBOARD_SLIDING. Any other value, such
     * as 0 or 4, falls back to SLIDING.
     */
    public void setMenuMode(int layoutType) {
        switch (layoutType) {
            case 1:
                menuMode = MenuMode.SLIDING;
                break;
            case 2:
                menuMode = MenuMode.DASHBOARD;
                break;
            case 3:
                menuMode = MenuMode.DASHBOARD_SLIDING;
                break;
            default:
                menuMode = MenuMode.SLIDING;
                break;
        }
    }

    // For DashBoardLayouts
    protected List<DashboardMenuItem> filterDashboardItems(List<DashboardMenuItem> dashboardMenuItems) {
        // Removes type "m" and then type "st". setupSlidingMenu uses the result for the tab
        // toolbar, and filterTabItems does the reverse for the menu toolbar.
        return CardUtils.excludeMenuType(CardUtils.excludeMenuType(dashboardMenuItems, "m"), "st");
    }

    private View createDashboardToolbar(Context context, final IOnMenuClickListener onClickListener) {
        // Replaces any earlier public toolbar. selectMenuItem highlights on this one for
        // PublicDashBoard activities.
        publicToolbar = new ToolbarView(context);
        List<DashboardMenuItem> dashboardMenuItems = getAllDashboardMenuItems();
        // The login item goes into the stored dashboard list itself, so setDashboardMenuItems must
        // have stored a non-null list first. The item also shows up in getAllDashboardMenuItems
        // afterwards.
        dashboardMenuItems.add(0, getLoginMenuItem());
        publicToolbar.setAdapter(new PublicToolbarAdapter(this, dashboardMenuItems, onClickListener, context));
        return publicToolbar;
    }

    // Dashboard layout
    public void setupDashboardToolbar(BaseDashboardActivity activity) {
        // Acts only in DASHBOARD mode. The activity serves as both context and click listener, and
        // the toggle is hidden and locked and the menu disabled, so the toolbar is the only
        // navigation.
        if (isDashboardLayout()) {
            activity.setToolbar(createDashboardToolbar(activity, activity));
            ((ActionBarView) activity.getActionbarCustomView()).hideToggleButton().setLockToggleButton(true);
            activity.disableMenu();
        }
    }

    public BaseMenuAdapter createDashboardAdapter(final BaseDashboardActivity activity) {
        // In DASHBOARD mode there is no menu adapter, so callers get null.
        if (isDashboard())
            return null;
        // DASHBOARD_SLIDING keeps everything except types "m" and "st"; SLIDING keeps everything
        // except "st" and "p". The filtered list becomes the adapter's fixed item list.
        final List<DashboardMenuItem> dashboardMenuItems = isDashboardSliding() ? CardUtils.excludeMenuType(CardUtils.excludeMenuType(slidingMenuItems, "m"), "st") : CardUtils.excludeMenuType(CardUtils.excludeMenuType(slidingMenuItems, "st"), "p");
        return new DashboardMenuAdapter(this, dashboardMenuItems, activity);
    }

    public void setupSlidingMenu(final BaseDashboardActivity activity) {
        // In DASHBOARD mode the sliding menu is switched off and its toggle hidden and locked,
        // leaving the toolbars to navigate.
        if (isDashboard()) {
            activity.getSlidingMenu().setTouchModeAbove(2);
            activity.getSlidingMenu().setEnabled(false);
            activity.disableMenu();
            ((ActionBarView) activity.getActionbarCustomView()).hideToggleButton().setLockToggleButton(true);
        }

        if (isDashboard()) {
            tabToolbar = new ToolbarView(activity);
            // The tab toolbar shows items without "m" and "st", and the menu toolbar shows items
            // without "t" and "st". Through createToolbarAdapter, both send clicks to the
            // activity.
            tabToolbar.setAdapter(createToolbarAdapter(activity, filterDashboardItems(slidingMenuItems)));

            menuToolbar = new ToolbarView(activity);
            menuToolbar.setAdapter(createToolbarAdapter(activity, filterTabItems(slidingMenuItems)));
        }
        // isDashboardToolbar matches isDashboard, so in DASHBOARD mode the menu toolbar is shown
        // first. selectMenuItem may swap in the tab toolbar later.
        if (isDashboardToolbar())
            activity.setToolbar(menuToolbar);
    }

    /**
     * Builds the menu shown before login. It has a header that opens the Login fragment, the same
     * footer rules as the logged-in adapter plus hiding alignBottom, and the dashboard items
     * without static menus.
     */
    public BaseMenuAdapter createSlidingAdapter(final BaseDashboardActivity activity) {
        return new ExpandableMenuAdapter() {
            @Override
            public int getBehindOffset() {
                return (int) activity.getResources().getDimension(R.dimen.sliding_menu_offset);
            }

            @Override
            public View getDashboardFooter() {
                if (activity.getResources().getBoolean(R.bool.Show_logo)) {
                    View footer = LayoutInflater.from(activity).inflate(R.layout.menu_footer, null);
                    if (!activity.getResources().getBoolean(R.bool.Show_logo_img)) {
                        footer.findViewById(R.id.imgi2cLogo).setVisibility(View.GONE);
                        // INVISIBLE rather than GONE, so the view still takes its space in the
                        // footer layout.
                        footer.findViewById(R.id.alignBottom).setVisibility(View.INVISIBLE);
                    }
                    footer.setEnabled(false);
                    return footer;
                } else {
                    return null;
                }
            }

            @Override
            public View getDashboardHeader() {
                View.OnClickListener backToLoginListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openLoginFragment();
                    }
                };

                BaseLoggedUserInfoHeader loggedUserInfoView = new BaseLoggedUserInfoHeader(activity, "");
                if (CardUtils.isTablet(activity))
                    loggedUserInfoView.setBackGroundImage(com.i2c.mobile.R.drawable.menu_strip);

                loggedUserInfoView.setUserPicture(R.drawable.lock_icon, backToLoginListener);
                loggedUserInfoView.setUserName(activity.getString(R.string.back_to_login), backToLoginListener);
                // Errors while clearing the picture's accessibility text are caught, so the header
                // is still returned.
                try {
                    loggedUserInfoView.getUserProfileImageView().setContentDescription("");
                    loggedUserInfoView.getUserProfileImageView().setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                } catch (Exception e){
                    e.getStackTrace();
                }
                return loggedUserInfoView;
            }

            @Override
            public List<DashboardMenuItem> getDashboardMenuItems() {
                // Reads the stored dashboard list, not the sliding list, on every call, so it
                // follows later setDashboardMenuItems calls.
                return CardUtils.excludeStaticMenus(getAllDashboardMenuItems());
            }

            @Override
            public int getMenuIconColor() {
                if (!activity.getResources().getBoolean(R.bool.default_menu_icons))
                    return ContextCompat.getColor(activity, com.i2c.mobile.R.color.menu_icon_color);
                return super.getMenuIconColor();
            }

            private void openLoginFragment() {
                BaseFragment fragment = new Login();
                // Gives the fragment the login menu item from getLoginMenuItem before it replaces
                // the current content.
                fragment.setDashboardMenuItem(getLoginMenuItem());
                activity.switchContentFragment(fragment, true);
            }
        };
    }

    /**
     * Builds the dashboard tile grid. It has no offset or footer and a header only on tablets,
     * takes its column and row counts from resources, and keeps names as the server defines them.
     */
    public BaseMenuAdapter createGridAdapter(final Context context, final IOnMenuClickListener onClickListener) {

        return new GridMenuAdapter() {
            @Override
            public int getBehindOffset() {
                return 0;
            }

            @Override
            public View getDashboardFooter() {
                return null;
            }

            @Override
            public View getDashboardHeader() {
                if (CardUtils.isTablet(context))
                    return LayoutInflater.from(context).inflate(R.layout.header_tablet, null);
                else
                    return null;
            }

            @Override
            public List<DashboardMenuItem> getDashboardMenuItems() {
                // Filter out all tab items from dashboard
                final List<DashboardMenuItem> dashboardMenuItems = CardUtils.excludeMenuType(slidingMenuItems, "t");
                // After tab items are dropped, duplicates are removed and then the Home entry is
                // taken out, so the grid shows no Home tile.
                List<DashboardMenuItem> dashboardItems = CardUtils.removeDuplicateMenuItems(dashboardMenuItems);

                dashboardItems.remove(CardUtils.getMenuItemByTaskId(dashboardItems, "m_Home"));
                return dashboardItems;
            }

            @Override
            public int getMenuIconColor() {
                // With default_menu_icons off, this returns Integer.MAX_VALUE instead of a color
                // resource; otherwise the base value applies.
                if (!context.getResources().getBoolean(R.bool.default_menu_icons))
                    return Integer.MAX_VALUE;
                return super.getMenuIconColor();
            }

            @Override
            public int getColumnCount() {
                return context.getResources().getInteger(R.integer.grid_col_count_on_dashboard);
            }

            @Override
            public int getRowsCount() {
                // Non-empty media tile content in the session switches to the row count kept for
                // the layout with a web view.
                if (CardUtils.isNullOrEmptyValue(SessionState.mediaTileContent)) {
                    return context.getResources().getInteger(R.integer.grid_row_count_on_dashboard);
                } else {
                    return context.getResources().getInteger(R.integer.grid_row_count_on_dashboard_with_web_view);
                }
            }

            @Override
            public int getNameFormat() {
                return SERVER_DEFINED;
            }

            @Override
            public boolean handleMenuItemClicked(DashboardMenuItem dashboardMenuItem) {
                // An item with at least one submenu opens a SubmenuFragment on top of the content
                // and reports the click as handled. This requires the grid's context to be a
                // BaseDashboardActivity. Returning false leaves other items to the default click
                // handling.
                if (dashboardMenuItem.getSubMenus() != null && !dashboardMenuItem.getSubMenus().isEmpty()) {
                    BaseFragment fragment = new SubmenuFragment();
                    fragment.setDashboardMenuItem(dashboardMenuItem);
                    ((BaseDashboardActivity) context).addContentFragmentOnTop(fragment);
                    return true;
                }
                return false;
            }

            @Override
            public boolean getSlidingActionBarEnabled() {
                return false;
            }

            @Override
            public int getMenuItemRes() {
                return R.layout.item_grid_menu;
            }

            @Override
            public int getSubMenuItemRes() {
                return R.layout.item_grid_sub_menu;
            }
        };
    }

    /**
     * Builds the logged-in toolbar adapter: a fixed item list, colors from resources, the activity
     * as click listener and popup submenus as expandable adapters. A button shows it is selected
     * through recolored text and icon.
     */
    public ToolbarAdapter createToolbarAdapter(final BaseDashboardActivity activity, final List<DashboardMenuItem> menuItems) {
        return new ToolbarAdapter() {

            @Override
            public List<DashboardMenuItem> getDashboardMenuItems() {
                return menuItems;
            }

            @Override
            public int getBackgroundColor() {
                return ContextCompat.getColor(activity, R.color.toolbar_bg_color);
            }

            @Override
            public int getBorderColor() {
                return ContextCompat.getColor(activity, R.color.toolbar_top_border_color);
            }

            @Override
            public int getMenuIconColor() {
                return ContextCompat.getColor(activity, R.color.toolbar_icon_color);
            }

            @Override
            public IOnMenuClickListener getOnClickListener() {
                return activity;
            }

            @Override
            public BaseMenuAdapter getSubmenuAdapter(final List<DashboardMenuItem> subMenuItems) {
                return new ExpandableMenuAdapter() {
                    @Override
                    public List<DashboardMenuItem> getDashboardMenuItems() {
                        return subMenuItems;
                    }

                    @Override
                    public int getMenuIconColor() {
                        return ContextCompat.getColor(activity, R.color.toolbar_icon_color);

                    }

                    @Override
                    public int getMenuItemRes() {
                        return R.layout.popup_menu_item;
                    }

                    @Override
                    public int getSubMenuItemRes() {
                        return R.layout.popup_sub_menu_item;
                    }

                    @Override
                    public int getMenuRes() {
                        return R.layout.popup_menu;
                    }
                };
            }

            @Override
            public Button getToolbarButton() {
                Button button = (Button) LayoutInflater.from(activity).inflate(R.layout.toolbar_button, null);
                button.setBackgroundResource(R.drawable.selector_toolbar_button);
                return button;
            }

            @Override
            public Button getToolbarMoreButton() {
                Button button = (Button) LayoutInflater.from(activity).inflate(R.layout.toolbar_button, null);
                button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_dashboard_android_more, 0, 0);
                return button;
            }

            @Override
            public void resetButton(Button button) {
                // Restores the normal toolbar text color on both the label and the top icon.
                int textColor = ContextCompat.getColor(activity, R.color.toolbar_text_color);
                setButtonTextColor(activity, button, textColor);
            }

            @Override
            public void setButtonSelected(Button button) {
                // Marks selection by painting the label and top icon in the action bar background
                // color.
                int actionbarBackgroundColor = ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background);
                setButtonTextColor(activity, button, actionbarBackgroundColor);
            }

            @Override
            public int getMenuRes() {
                return R.layout.grid_dashboard;
            }
        };
    }

    /**
     * Recolors the text and the top drawable, which is index 1 in getCompoundDrawables' left, top,
     * right, bottom order. Setting the drawables again with nulls removes any left, right or
     * bottom drawable.
     */
    protected void setButtonTextColor(Context context, Button button, int color) {
        button.setTextColor(color);
        Drawable previousDrawable = button.getCompoundDrawables()[1];
        Drawable newDrawable = BitmapUtil.changeDrawableColor(context, previousDrawable, color);
        button.setCompoundDrawablesWithIntrinsicBounds(null, newDrawable, null, null);
    }

    protected List<DashboardMenuItem> filterTabItems(List<DashboardMenuItem> menuItems) {
        return CardUtils.excludeMenuType(CardUtils.excludeMenuType(menuItems, "t"), "st");
    }

    /**
     * Compares task ids exactly, with case, and returns the first match. Returns null for a null
     * list, a null or empty id, or no match.
     */
    private DashboardMenuItem findMenuItem(List<DashboardMenuItem> menuItems, String taskId) {
        if (menuItems == null || TextUtils.isEmpty(taskId))
            return null;
        for (DashboardMenuItem menuItem : menuItems)
            if (taskId.equals(menuItem.getTaskId()))
                return menuItem;
        return null;
    }

    public void selectMenuItem(BaseDashboardActivity activity, DashboardMenuItem menuItem) {
        if (menuItem == null)
            return;

        // This path applies only on SecureDashBoard in DASHBOARD mode, after setupSlidingMenu has
        // built both toolbars. A submenu item is replaced by its parent, one level up, so its
        // top-level button is highlighted.
        if (activity != null && activity instanceof SecureDashBoard && isDashboard() && tabToolbar != null && menuToolbar != null) {
            if (menuItem.getParent() != null)
                menuItem = menuItem.getParent();

            ToolbarView toolbar;
            // A submenu item whose parent has type "t" selects on the tab toolbar, as does any
            // m_Home item; a parent of type "m" goes to the menu toolbar. The chosen toolbar is
            // swapped in only when it is not already shown.
            if ("t".equalsIgnoreCase(menuItem.getMenuType()) || "m_Home".equalsIgnoreCase(menuItem.getTaskId()))
                toolbar = tabToolbar;
            else
                toolbar = menuToolbar;
            if (activity.getToolbar() != toolbar)
                activity.setToolbar(toolbar);
            toolbar.setItemSelected(menuItem);
        } else if (activity != null && activity instanceof PublicDashBoard && publicToolbar != null) {
            // Public dashboards highlight on the toolbar from createDashboardToolbar, after the
            // same one-level step up to the parent.
            if (menuItem.getParent() != null)
                menuItem = menuItem.getParent();
            publicToolbar.setItemSelected(menuItem);
        }
    }
}
