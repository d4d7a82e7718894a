package core.mobile.app.common;

import android.text.TextUtils;
import android.util.Log;

import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.List;

/**
 * Menu helpers for the secure dashboard: finds the signed-in menu's items by task id or type.
 */
public class AppUtil {

    /** The fragment for the menu item with this task id, or null when the menu has no such item. */
    public static BaseFragment getFragment(SecureDashBoard activity, String taskId) {
        DashboardMenuItem item = findMenuItem(DashboardMenuManager.INSTANCE.getSlidingMenuItems(), taskId);
        if (item == null)
            return null;
        return BaseMethods.getFragmentForTaskId(activity, item);
    }

    /** A new instance of the given fragment class (the screen need not be in the menu). */
    public static BaseFragment getFragmentByClass(SecureDashBoard activity, Class<? extends BaseFragment> fragmentClass) {
        return (BaseFragment) BaseMethods.createFragment(fragmentClass.getName());
    }

    public static String getMenuName(String taskId) {
        DashboardMenuItem item = findMenuItem(DashboardMenuManager.INSTANCE.getSlidingMenuItems(), taskId);
        return item == null ? "" : item.getMenuName();
    }

    /** A task is enabled when the signed-in menu holds it. */
    public static boolean isTaskEnabled(String taskId) {
        return findMenuItem(DashboardMenuManager.INSTANCE.getSlidingMenuItems(), taskId) != null;
    }

    /** The first item, submenus included, whose menu type is the given one. */
    public static DashboardMenuItem findMenuItemByType(List<DashboardMenuItem> items, String menuType) {
        if (items == null)
            return null;
        for (DashboardMenuItem item : items) {
            if (menuType.equalsIgnoreCase(item.getMenuType()))
                return item;
            DashboardMenuItem found = findMenuItemByType(item.getSubMenus(), menuType);
            if (found != null)
                return found;
        }
        return null;
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static boolean isEmpty(String value) {
        return TextUtils.isEmpty(value);
    }

    private static DashboardMenuItem findMenuItem(List<DashboardMenuItem> items, String taskId) {
        if (items == null || taskId == null)
            return null;
        for (DashboardMenuItem item : items) {
            if (taskId.equalsIgnoreCase(item.getTaskId()))
                return item;
            DashboardMenuItem found = findMenuItem(item.getSubMenus(), taskId);
            if (found != null)
                return found;
        }
        return null;
    }
}
