package com.i2c.mobile.modules.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.menu.BaseMenuAdapter;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.menu.GridMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The dashboard menu: the adapter's menu items in a list (with the adapter's header and footer)
 * or, for a grid adapter, in a grid. Clicking an item with submenus opens them in the same view;
 * back returns to the parent level.
 */
public class DashboardMenu extends RelativeLayout {

    private static final String INBOX_TASK_ID = "m_InboxMsgs";

    private final BaseMenuAdapter menuAdapter;
    private final IOnMenuClickListener listener;
    private final AbsListView menuListView;
    private View headerView;
    private DashboardMenuItem openedParent;
    private List<DashboardMenuItem> shownItems = new ArrayList<>();
    private String newMessageCount;
    private final ItemsAdapter itemsAdapter = new ItemsAdapter();

    public DashboardMenu(Context context, BaseMenuAdapter menuAdapter, IOnMenuClickListener listener) {
        this(context, menuAdapter, listener, null);
    }

    /**
     * @param newMessageCount unread inbox messages, shown on the inbox item
     */
    public DashboardMenu(Context context, BaseMenuAdapter menuAdapter, IOnMenuClickListener listener, String newMessageCount) {
        super(context);
        this.menuAdapter = menuAdapter;
        this.listener = listener;
        LayoutInflater.from(context).inflate(menuAdapter.getMenuRes(), this, true);
        menuListView = findViewById(R.id.menuListView);
        if (menuListView instanceof ListView) {
            headerView = menuAdapter.getDashboardHeader();
            if (headerView != null) {
                ((ListView) menuListView).addHeaderView(headerView, null, false);
            }
            View footer = menuAdapter.getDashboardFooter();
            if (footer != null) {
                ((ListView) menuListView).addFooterView(footer, null, false);
            }
        } else if (menuListView instanceof GridView && menuAdapter instanceof GridMenuAdapter) {
            ((GridView) menuListView).setNumColumns(((GridMenuAdapter) menuAdapter).getColumnCount());
        }
        menuListView.setAdapter(itemsAdapter);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object clicked = parent.getItemAtPosition(position);
                if (clicked instanceof DashboardMenuItem) {
                    onItemClicked((DashboardMenuItem) clicked, view, position, id);
                }
            }
        });
        this.newMessageCount = newMessageCount;
        showItems(menuAdapter.getDashboardMenuItems());
    }

    private void showItems(List<DashboardMenuItem> items) {
        shownItems = items != null ? items : new ArrayList<DashboardMenuItem>();
        itemsAdapter.notifyDataSetChanged();
    }

    private void onItemClicked(DashboardMenuItem item, View view, int position, long id) {
        if (menuAdapter.handleMenuItemClicked(item)) {
            return;
        }
        if (item.getSubMenus() != null && !item.getSubMenus().isEmpty()) {
            openedParent = item;
            menuAdapter.onMenuSubmenuSwitched(item, true);
            showItems(item.getSubMenus());
            return;
        }
        IOnMenuClickListener target = item.getListener() != null ? item.getListener() : listener;
        if (target != null) {
            target.onMenuClicked(item, openedParent, view, position, id);
        }
    }

    /**
     * Goes back from a submenu level to the top level. Returns true when it did.
     */
    public boolean onBackPressed() {
        if (openedParent == null) {
            return false;
        }
        menuAdapter.onMenuSubmenuSwitched(openedParent, false);
        openedParent = null;
        showItems(menuAdapter.getDashboardMenuItems());
        return true;
    }

    public void setNewMessageCount(String newMessageCount) {
        this.newMessageCount = newMessageCount;
        itemsAdapter.notifyDataSetChanged();
    }

    public AbsListView getMenuListView() {
        return menuListView;
    }

    public View getHeaderView() {
        return headerView;
    }

    private class ItemsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownItems.size();
        }

        @Override
        public Object getItem(int position) {
            return shownItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                int res = openedParent != null ? menuAdapter.getSubMenuItemRes() : menuAdapter.getMenuItemRes();
                convertView = LayoutInflater.from(getContext()).inflate(res, parent, false);
            }
            DashboardMenuItem item = shownItems.get(position);
            String name = item.getMenuName();
            if (name != null && menuAdapter.getNameFormat() == BaseMenuAdapter.TO_UPPER) {
                name = name.toUpperCase();
            } else if (name != null && menuAdapter.getNameFormat() == BaseMenuAdapter.TO_LOWER) {
                name = name.toLowerCase();
            }
            if (INBOX_TASK_ID.equals(item.getTaskId()) && newMessageCount != null && !newMessageCount.isEmpty()
                    && !"0".equals(newMessageCount)) {
                name = name + " (" + newMessageCount + ")";
            }
            TextView nameView = convertView.findViewById(R.id.txtMenuName);
            nameView.setText(name);
            ImageView iconView = convertView.findViewById(R.id.imgMenuIcon);
            if (iconView != null) {
                if (item.getIconResId() != 0) {
                    iconView.setImageResource(item.getIconResId());
                } else {
                    iconView.setImageDrawable(null);
                }
            }
            return convertView;
        }
    }
}
