/*
 * Holds the look and behaviour settings that DashboardView reads when it inflates its layout and
 * builds its menu adapters. Callers fill it through setters and then pass it to
 * DashboardView.setConfigurations. The view also builds a second instance for a submenu grid,
 * copying a few fields from the parent instance. Five setters (listener, menu item layout, menus,
 * sub-item layout, view layout) return this so they can be chained. The rest return void, so a
 * chain has to stop at them.
 */
package com.i2c.mobile.base.dashboard;

import android.graphics.Point;
import android.view.Gravity;
import android.view.View;

import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.modules.dashboard.IOnMenuClickListener;

import java.util.List;

public class DashboardConfig {

    private int backgroundColor;
    private int borderColor;
    /**
     * Starts at Integer.MAX_VALUE rather than 0; the submenu configuration built in
     * DashboardView.showChildMenus replaces it with Color.BLACK.
     */
    private int menuIconColor = Integer.MAX_VALUE;
    /**
     * DashboardView reacts to a parent item expanding only while this is true; the submenu
     * configuration sets it to false, so tapping its items opens no further level.
     */
    private boolean expandable = true;
    private boolean showMenuLeftArrow;
    /**
     * Kept as the enum but exposed by getDirection as its Gravity constant, so it must not be set
     * to null.
     */
    private MenuDirection direction = MenuDirection.LEFT;
    /**
     * When true, both lists use a grid and an expanded item opens the child grid. When false, the
     * top list is a single column with dividers, header and footer.
     */
    private boolean isBottomSheetMenu;
    private int moreButtonResId;
    private int moreButtonImageresId;
    private int moreButtonImageColor;
    private int bottomBarButtonResId;
    private int bottomBarButtonBackgroundResId;
    private int maxItemsToShowInBottomBar;
    private int bottomBarHeight;
    private int alreadyExpandedPosition;
    private boolean isAlreadyExpanded;
    private int subMenuViewResId;
    private String shouldShowMenuIcon;
    private int menuItemHeight;
    private int menuItemWidth;
    /**
     * Added to footerFrame only in list mode; an Android View can have just one parent, so the
     * same instance cannot be attached twice.
     */
    private View footerView;
    private String shouldShowExpandedMenu;
    private Point menuIconSize;
    /**
     * Added to headerFrame only in list mode, under the same one-parent rule as the footer view.
     */
    private View headerView;
    private boolean isSecureMenu;
    private String textSize;
    private String textColor;
    private String expandedMenuColor;
    /**
     * Layout inflated into DashboardView; it must contain views with ids menuListView and
     * childMenuListView and may contain headerFrame and footerFrame. The submenu configuration
     * reuses the same layout.
     */
    private int viewResId;
    private int menuItemResId;
    /**
     * DashboardView attaches an adapter only when this is non-null and non-empty, and
     * showChildMenus reads it by the expanded position.
     */
    private List<DashboardMenuItem> menus;
    /**
     * The submenu configuration uses this as both its item layout and its sub-item layout.
     */
    private int subMenuItemResId;
    private int menuItemBackgroundResId;
    /**
     * Column count for both GridLayoutManagers in bottom-sheet mode; GridLayoutManager rejects
     * values below 1.
     */
    private int menusInRow = 3;
    /**
     * Set on the top-level adapter and copied into the submenu configuration and its adapter, so
     * one listener receives clicks from both levels.
     */
    private IOnMenuClickListener listener;
    /**
     * Copied into the submenu configuration only when it is non-null.
     */
    private DashboardMenuItem selectedMenu;

    public int getAlreadyExpandedPosition() {
        return alreadyExpandedPosition;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getBorderColor() {
        return borderColor;
    }

    public int getBottomBarButtonBackgroundResId() {
        return bottomBarButtonBackgroundResId;
    }

    public int getBottomBarButtonResId() {
        return bottomBarButtonResId;
    }

    public int getBottomBarHeight() {
        return bottomBarHeight;
    }

    /**
     * Returns Gravity.LEFT or Gravity.RIGHT as an int, not the enum value.
     */
    public int getDirection() {
        return direction.direction;
    }

    public String getExpandedMenuColor() {
        return expandedMenuColor;
    }

    public View getFooterView() {
        return footerView;
    }

    public View getHeaderView() {
        return headerView;
    }

    public IOnMenuClickListener getListener() {
        return listener;
    }

    public int getMaxItemsToShowInBottomBar() {
        return maxItemsToShowInBottomBar;
    }

    public int getMenuIconColor() {
        return menuIconColor;
    }

    public Point getMenuIconSize() {
        return menuIconSize;
    }

    public int getMenuItemBackgroundResId() {
        return menuItemBackgroundResId;
    }

    public int getMenuItemHeight() {
        return menuItemHeight;
    }

    public int getMenuItemResId() {
        return menuItemResId;
    }

    public int getMenuItemWidth() {
        return menuItemWidth;
    }

    /**
     * Returns the list held by this object itself, so changes the caller makes to it are seen by
     * later reads.
     */
    public List<DashboardMenuItem> getMenus() {
        return menus;
    }

    public int getMenusInRow() {
        return menusInRow;
    }

    public int getMoreButtonImageColor() {
        return moreButtonImageColor;
    }

    public int getMoreButtonImageresId() {
        return moreButtonImageresId;
    }

    public int getMoreButtonResId() {
        return moreButtonResId;
    }

    public DashboardMenuItem getSelectedMenu() {
        return selectedMenu;
    }

    public int getSubMenuItemResId() {
        return subMenuItemResId;
    }

    public int getSubMenuViewResId() {
        return subMenuViewResId;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getTextSize() {
        return textSize;
    }

    public int getViewResId() {
        return viewResId;
    }

    public boolean isAlreadyExpanded() {
        return isAlreadyExpanded;
    }

    public boolean isBottomSheetMenu() {
        return isBottomSheetMenu;
    }

    public boolean isExpandable() {
        return expandable;
    }

    public boolean isSecureMenu() {
        return isSecureMenu;
    }

    /**
     * Returns the string as set; the submenu configuration copies it unchanged from the parent.
     */
    public String isShouldShowMenuIcon() {
        return shouldShowMenuIcon;
    }

    public boolean isShowMenuLeftArrow() {
        return showMenuLeftArrow;
    }

    public void setAlreadyExpanded(boolean alreadyExpanded) {
        isAlreadyExpanded = alreadyExpanded;
    }

    public void setAlreadyExpandedPosition(int alreadyExpandedPosition) {
        this.alreadyExpandedPosition = alreadyExpandedPosition;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }

    public void setBottomBarButtonBackgroundResId(int bottomBarButtonBackgroundResId) {
        this.bottomBarButtonBackgroundResId = bottomBarButtonBackgroundResId;
    }

    public void setBottomBarButtonResId(int bottomBarButtonResId) {
        this.bottomBarButtonResId = bottomBarButtonResId;
    }

    public void setBottomBarHeight(int bottomBarHeight) {
        this.bottomBarHeight = bottomBarHeight;
    }

    public void setBottomSheetMenu(boolean bottomSheetMenu) {
        isBottomSheetMenu = bottomSheetMenu;
    }

    public void setDirection(MenuDirection direction) {
        this.direction = direction;
    }

    public void setExpandable(boolean expandable) {
        this.expandable = expandable;
    }

    public void setExpandedMenuColor(String expandedMenuColor) {
        this.expandedMenuColor = expandedMenuColor;
    }

    public void setFooterView(View footerView) {
        this.footerView = footerView;
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Returns this so it can be chained with the other builder-style setters.
     */
    public DashboardConfig setListener(IOnMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void setMaxItemsToShowInBottomBar(int maxItemsToShowInBottomBar) {
        this.maxItemsToShowInBottomBar = maxItemsToShowInBottomBar;
    }

    public void setMenuIconColor(int menuIconColor) {
        this.menuIconColor = menuIconColor;
    }

    public void setMenuIconSize(Point menuIconSize) {
        this.menuIconSize = menuIconSize;
    }

    public void setMenuItemBackgroundResId(int menuItemBackgroundResId) {
        this.menuItemBackgroundResId = menuItemBackgroundResId;
    }

    public void setMenuItemHeight(int menuItemHeight) {
        this.menuItemHeight = menuItemHeight;
    }

    public DashboardConfig setMenuItemResId(int menuItemResId) {
        this.menuItemResId = menuItemResId;
        return this;
    }

    public void setMenuItemWidth(int menuItemWidth) {
        this.menuItemWidth = menuItemWidth;
    }

    /**
     * Accepts a list of any element type and casts it without checking. A list of other objects
     * only fails with ClassCastException when an element is read as DashboardMenuItem, as
     * showChildMenus does.
     */
    @SuppressWarnings("unchecked")
    public DashboardConfig setMenus(List<?> menus) {
        this.menus = (List<DashboardMenuItem>) menus;
        return this;
    }

    public void setMenusInRow(int menusInRow) {
        this.menusInRow = menusInRow;
    }

    public void setMoreButtonImageColor(int moreButtonImageColor) {
        this.moreButtonImageColor = moreButtonImageColor;
    }

    public void setMoreButtonImageresId(int moreButtonImageresId) {
        this.moreButtonImageresId = moreButtonImageresId;
    }

    public void setMoreButtonResId(int moreButtonResId) {
        this.moreButtonResId = moreButtonResId;
    }

    public void setSecureMenu(boolean secureMenu) {
        isSecureMenu = secureMenu;
    }

    public void setSelectedMenu(DashboardMenuItem selectedMenu) {
        this.selectedMenu = selectedMenu;
    }

    public void setShouldShowExpandedMenu(String shouldShowExpandedMenu) {
        this.shouldShowExpandedMenu = shouldShowExpandedMenu;
    }

    public void setShouldShowMenuIcon(String shouldShowMenuIcon) {
        this.shouldShowMenuIcon = shouldShowMenuIcon;
    }

    public void setShowMenuLeftArrow(boolean showMenuLeftArrow) {
        this.showMenuLeftArrow = showMenuLeftArrow;
    }

    public DashboardConfig setSubMenuItemResId(int subMenuItemResId) {
        this.subMenuItemResId = subMenuItemResId;
        return this;
    }

    public void setSubMenuViewResId(int subMenuViewResId) {
        this.subMenuViewResId = subMenuViewResId;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(String textSize) {
        this.textSize = textSize;
    }

    public DashboardConfig setViewResId(int viewResId) {
        this.viewResId = viewResId;
        return this;
    }

    /**
     * Maps each side to its android.view.Gravity constant, held in direction and read by
     * DashboardConfig.getDirection.
     */
    public enum MenuDirection {
        LEFT(Gravity.LEFT),
        RIGHT(Gravity.RIGHT);
        int direction;

        MenuDirection(int direction) {
            this.direction = direction;
        }
    }
}
