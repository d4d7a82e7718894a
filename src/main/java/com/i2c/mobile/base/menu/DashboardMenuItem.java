/*
 * One entry of the dashboard menu, filled either through chained setters or from JSON by Gson, and
 * Serializable. An entry can hold children in two lists: subMenus (JSON key "subMenu") and
 * childMenu. getSubMenus picks between them using the global CacheManager.menuType, and the same
 * choice feeds the expandable-list library through getChildItemList. Ordering comes from menuType:
 * getWeight maps each type code to a number, and compareTo sorts heavier types first. isSame
 * matches entries by taskId rather than by object identity.
 */
package com.i2c.mobile.base.menu;

import android.text.TextUtils;

import com.bignerdranch.expandablerecyclerview.Model.ParentListItem;
import com.google.gson.annotations.SerializedName;

import com.i2c.mobile.R;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.modules.dashboard.IOnMenuClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DashboardMenuItem implements Serializable, Comparable<DashboardMenuItem>, ParentListItem {

    /**
     * When CacheManager.menuType equals this value, getSubMenus returns childMenu instead of
     * subMenus.
     */
    public static final String MENU_VALUE_TYPE_NEW = "2";

    public static final String SHOW_SUB_MENU_OPTS_SEPARATE_MODULE = "5";
    /**
     * E means external URL
     */
    public static final String TRAGET_URL_EXTERNAL_GET = "E";

    /**
     * O means external POST URL
     */
    public static final String TRAGET_URL_EXTERNAL_POST = "O";

    public static final String TRAGET_URL_INTERNAL_GET = "G";
    /**
     * B means show in internal browser
     */
    public static final String TRAGET_URL_INTERNEL_BROWSER = "B";
    /**
     * C means show in fullscreen browser
     */
    public static final String TRAGET_URL_INTERNEL_FULLSCREEN_BROWSER = "C";
    public static final String TRAGET_URL_INTERNAL_POST = "P";
    /**
     * Type codes that getWeight, isPublic and isShouldShowInPopup compare against menuType,
     * ignoring case.
     */
    public static final String TYPE_HARD_CODE = "H";
    public static final String TYPE_MENU = "m";
    public static final String TYPE_POPUP = "D";
    public static final String TYPE_PUBLIC = "p";
    public static final String TYPE_SECURE_TOOLBAR = "st";
    public static final String TYPE_SUB_MENU = "s";
    public static final String TYPE_TOOLBAR = "t";
    private static final long serialVersionUID = 1L;
    private String activityForTaskId;
    private String brandId;
    private String cardsFilterAllowed;
    /**
     * Starts as an empty list in both constructors, unlike subMenus, which stays null until
     * setSubMenus or addSubMenus gives it a list.
     */
    private List<DashboardMenuItem> childMenu;
    private boolean comingSoon;
    private String iconDrawableName;
    private int iconResId;
    private int id;
    private String isPublic;
    private String isRoot;
    private String menuDesc;
    private String menuId;
    private String menuMapIndex = "-1";
    private String menuName;
    private String menuOrder;
    private String menuType;
    private String menuUrl;
    private String minVersionNo;
    private IOnMenuClickListener listener;
    private DashboardMenuItem parent;
    private String parentMenuId;
    private String separatorNeeded;
    private int showAsActionFlag;
    private String showMenuOpts;
    @SerializedName("subMenu")
    private List<DashboardMenuItem> subMenus;
    private String toolTip;
    private String taskId;
    private Map<String, String> urlParamVelue;
    private String urlTarget;
    private String webViewTaskId;

    /**
     * Gson uses a no-argument constructor when one exists, so entries parsed from JSON also start
     * with these defaults before their fields are filled in. cardsFilterAllowed becomes "0" when
     * the is_app_v4 resource is true and "1" otherwise, which needs the application context's
     * resources.
     */
    public DashboardMenuItem() {
        if (BaseApplication.getContext().getResources().getBoolean(R.bool.is_app_v4))
            cardsFilterAllowed = "0";
        else
            cardsFilterAllowed = "1";
        childMenu = new ArrayList<>();
    }

    /**
     * menuType is not set here, so getWeight returns 0 until setMenuType is called. This
     * constructor applies the same cardsFilterAllowed and childMenu defaults as the no-argument
     * constructor.
     */
    public DashboardMenuItem(String menuName, int iconResId, String taskId, boolean comingSoon) {
        this.menuName = menuName;
        this.iconResId = iconResId;
        this.taskId = taskId;
        this.comingSoon = comingSoon;
        if (BaseApplication.getContext().getResources().getBoolean(R.bool.is_app_v4))
            cardsFilterAllowed = "0";
        else
            cardsFilterAllowed = "1";
        childMenu = new ArrayList<>();
    }

    /**
     * Creates subMenus on first use. The new entry's parent is not set, and the entry is not added
     * to childMenu, so getSubMenus shows it only when the new menu type is off.
     */
    public void addSubMenus(DashboardMenuItem subMenu) {
        if (subMenus == null) {
            subMenus = new ArrayList<>();
        }
        subMenus.add(subMenu);
    }

    public String getActivityForTaskId() {
        return activityForTaskId;
    }

    public String getBrandId() {
        return brandId;
    }

    public String getCardsFilterAllowed() {
        return cardsFilterAllowed;
    }

    /**
     * Gives the expandable-list library the same list that getSubMenus picks, so an expanded entry
     * shows childMenu or subMenus according to CacheManager.menuType.
     */
    @Override
    public List<?> getChildItemList() {
        return getSubMenus();
    }

    public List<DashboardMenuItem> getChildMenu() {
        return childMenu;
    }

    public String getIconDrawableName() {
        return iconDrawableName;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getId() {
        return id;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public String getIsRoot() {
        return isRoot;
    }

    public IOnMenuClickListener getListener() {
        return listener;
    }

    public String getMenuDesc() {
        return menuDesc;
    }

    public String getMenuId() {
        return menuId;
    }

    public String getMenuMapIndex() {
        return menuMapIndex;
    }

    public String getMenuName() {
        return menuName;
    }

    public String getMenuOrder() {
        return menuOrder;
    }

    public String getMenuType() {
        return menuType;
    }

    public String getMenuUrl() {
        return menuUrl;
    }

    public String getMinVersionNo() {
        return minVersionNo;
    }

    public DashboardMenuItem getParent() {
        return parent;
    }

    public String getParentMenuId() {
        return parentMenuId;
    }

    public String getSeparatorNeeded() {
        return separatorNeeded;
    }

    public int getShowAsActionFlag() {
        return showAsActionFlag;
    }

    public String getShowMenuOpts() {
        return showMenuOpts;
    }

    /**
     * Reads the static CacheManager.menuType on every call, so changing that value changes which
     * list every entry reports. With "2" it returns childMenu. Any other value, including null,
     * returns subMenus, which can be null.
     */
    public List<DashboardMenuItem> getSubMenus() {
        AppManager.getCacheManager();
        if(MENU_VALUE_TYPE_NEW.equals(CacheManager.menuType)){
            return childMenu;
        }else {
            return subMenus;
        }
    }

    /**
     * Always returns subMenus, whatever the menu type switch says.
     */
    public List<DashboardMenuItem> getSubMenusAll() {
        return subMenus;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getToolTip() {
        return toolTip;
    }

    public Map<String, String> getUrlParamVelue() {
        return urlParamVelue;
    }

    public String getUrlTarget() {
        return urlTarget;
    }

    public String getWebViewTaskId() {
        return webViewTaskId;
    }

    /**
     * The match ignores case; for example, "ST" gives 8 and "t" gives 6. Popup "D", sub-menu "s",
     * any unknown code and a null menuType all give 0.
     */
    public int getWeight() {
        if (TYPE_HARD_CODE.equalsIgnoreCase(getMenuType())) {
            return 11;
        } else if (TYPE_MENU.equalsIgnoreCase(getMenuType())) {
            return 10;
        } else if (TYPE_SECURE_TOOLBAR.equalsIgnoreCase(getMenuType())) {
            return 8;
        } else if (TYPE_TOOLBAR.equalsIgnoreCase(getMenuType())) {
            return 6;
        } else if (TYPE_PUBLIC.equalsIgnoreCase(getMenuType())) {
            return 7;
        }
        return 0;
    }

    @Override
    public boolean isInitiallyExpanded() {
        return false;
    }

    /**
     * Tests menuType against TYPE_PUBLIC. The isPublic string field is separate and is read back
     * only through getIsPublic.
     */
    public boolean isPublic() {
        return TYPE_PUBLIC.equalsIgnoreCase(getMenuType());
    }

    /**
     * Two entries match when their taskIds are equal ignoring case, such as "Pay" and "PAY", or
     * when both taskIds are null or empty. No other fields are compared.
     */
    public boolean isSame(DashboardMenuItem item) {
        if (item == null) {
            return false;
        }

        if (this == item) {
            return true;
        }

        if (TextUtils.isEmpty(taskId)) {
            return TextUtils.isEmpty(item.getTaskId());
        }

        return taskId.equalsIgnoreCase(item.getTaskId());
    }

    public boolean isShouldShowInPopup() {
        return TYPE_POPUP.equalsIgnoreCase(getMenuType());
    }

    /**
     * Most setters return this so calls can be chained. Several, such as setCardsFilterAllowed and
     * setParent, return void and end a chain.
     */
    public DashboardMenuItem setActivityForTaskId(String activityForTaskId) {
        this.activityForTaskId = activityForTaskId;
        return this;
    }

    public DashboardMenuItem setBrandId(String brandId) {
        this.brandId = brandId;
        return this;
    }


    public void setCardsFilterAllowed(String cardsFilterAllowed) {
        this.cardsFilterAllowed = cardsFilterAllowed;
    }

    public void setChildMenu(List<DashboardMenuItem> childMenu) {
        this.childMenu = childMenu;
    }

    public void setIconDrawableName(String iconDrawableName) {
        this.iconDrawableName = iconDrawableName;
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public DashboardMenuItem setId(int id) {
        this.id = id;
        return this;
    }

    public DashboardMenuItem setIsPublic(String menuType) {
        this.isPublic = menuType;
        return this;
    }

    public DashboardMenuItem setIsRoot(String isRoot) {
        this.isRoot = isRoot;
        return this;
    }

    public DashboardMenuItem setMenuDesc(String menuDesc) {
        this.menuDesc = menuDesc;
        return this;
    }

    public DashboardMenuItem setMenuId(String menuId) {
        this.menuId = menuId;
        return this;
    }

    public DashboardMenuItem setMenuMapIndex(String menuMapIndex) {
        this.menuMapIndex = menuMapIndex;
        return this;
    }

    public DashboardMenuItem setMenuName(String menuName) {
        this.menuName = menuName;
        return this;
    }

    public DashboardMenuItem setMenuOrder(String menuOrder) {
        this.menuOrder = menuOrder;
        return this;
    }

    public DashboardMenuItem setMenuType(String menuType) {
        this.menuType = menuType;
        return this;
    }

    public DashboardMenuItem setMenuUrl(String menuUrl) {
        this.menuUrl = menuUrl;
        return this;
    }

    public void setMinVersionNo(String minVersionNo) {
        this.minVersionNo = minVersionNo;
    }

    public DashboardMenuItem setOnClickListener(IOnMenuClickListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only stores the reference; it does not add this entry to the parent's child lists.
     */
    public void setParent(DashboardMenuItem parent) {
        this.parent = parent;
    }

    public DashboardMenuItem setParentMenuId(String parentMenuId) {
        this.parentMenuId = parentMenuId;
        return this;
    }

    public DashboardMenuItem setSeparatorNeeded(String separatorNeeded) {
        this.separatorNeeded = separatorNeeded;
        return this;
    }

    public DashboardMenuItem setShowAsActionFlag(int showAsActionFlag) {
        this.showAsActionFlag = showAsActionFlag;
        return this;
    }

    public void setShowMenuOpts(String showMenuOpts) {
        this.showMenuOpts = showMenuOpts;
    }

    public DashboardMenuItem setSubMenus(List<DashboardMenuItem> subMenus) {
        this.subMenus = subMenus;
        return this;
    }

    public DashboardMenuItem setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public DashboardMenuItem setToolTip(String toolTip) {
        this.toolTip = toolTip;
        return this;
    }

    public DashboardMenuItem setUrlParamVelue(Map<String, String> urlParamVelue) {
        this.urlParamVelue = urlParamVelue;
        return this;
    }

    public DashboardMenuItem setUrlTarget(String urlTarget) {
        this.urlTarget = urlTarget;
        return this;
    }

    public DashboardMenuItem setWebViewTaskId(String webViewTaskId) {
        this.webViewTaskId = webViewTaskId;
        return this;
    }

    /**
     * Orders by descending weight, so sorting gives H, m, st, p, t, then all other types. Example:
     * if this entry is "t" (6) and another is "H" (11), 1 is returned and "t" sorts after "H".
     * Equal weights return 0, so a stable sort keeps those entries in their original order.
     */
    @Override
    public int compareTo(DashboardMenuItem another) {
        int thisWeight = getWeight();
        int anotherWeight = another.getWeight();
        return thisWeight == anotherWeight ? 0 : anotherWeight > thisWeight ? 1 : -1;
    }
}
