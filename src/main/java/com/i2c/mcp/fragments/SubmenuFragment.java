/*
 * Lists the sub-menus of this fragment's dashboard menu item and opens the tapped one as a new
 * content fragment on top of the dashboard. The adapter reads getDashboardMenuItem().getSubMenus()
 * on every call, so the count, the rows and the click handler all index the same list by position.
 * An entry with a URL opens in a web view fragment; otherwise a fragment is built from its task
 * id.
 */
package com.i2c.mcp.fragments;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.util.CardUtils;

import androidx.core.content.ContextCompat;

import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mobile.R;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.menu.DashboardMenuItem;

public class SubmenuFragment extends BaseFragmentActivities {
	private void showSubmenu() {

		ListView submenuListView = (ListView) contentView.findViewById(com.i2c.mcp.achievecard.R.id.submenuListView);
		// The divider color comes from the library's R class, while the list and item layouts come
		// from the app's R.
		submenuListView.setDivider(new ColorDrawable(ContextCompat.getColor(activity, R.color.sub_menu_divider_color_grid)));
		submenuListView.setDividerHeight(1);

		class SubmenuViewHolder {
			ImageView icon;
			TextView name;
		}

		BaseAdapter adapter = new BaseAdapter() {

			@Override
			public View getView(int position, View view, ViewGroup parent) {
				SubmenuViewHolder holder;
				// A recycled row reuses the holder stored in its tag, so findViewById runs only
				// when a row view is first created.
				if (view == null) {
					view = LayoutInflater.from(getActivity()).inflate(com.i2c.mcp.achievecard.R.layout.item_grid_sub_menu, null);
					holder = new SubmenuViewHolder();
					holder.icon = (ImageView) view.findViewById(com.i2c.mcp.achievecard.R.id.imgMenuIcon);
					holder.name = (TextView) view.findViewById(com.i2c.mcp.achievecard.R.id.txtMenuName);
					view.setTag(holder);
				} else {
					holder = (SubmenuViewHolder) view.getTag();
				}
				DashboardMenuItem item = getItem(position);
				holder.name.setText(item.getMenuName());
				// The icon is looked up by the item's task id in the app configuration, not stored
				// on the item itself.
				Drawable drawable = BaseApplication.getContext().getResources().getDrawable(BaseApplication.getAppConfiguration().getMenuIconResIdForTaskId(item.getTaskId()));
				holder.icon.setImageDrawable(drawable);
				return view;
			}

			@Override
			public long getItemId(int position) {
				// Every row reports id 0, so the click handler resolves the item by position
				// instead of by id.
				return 0;
			}

			@Override
			public DashboardMenuItem getItem(int position) {
				return getDashboardMenuItem().getSubMenus().get(position);
			}

			@Override
			public int getCount() {
				return getDashboardMenuItem().getSubMenus().size();
			}
		};
		// This is the same ListView found above, looked up again by the same id.
		ListView listView = (ListView) contentView.findViewById(com.i2c.mcp.achievecard.R.id.submenuListView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				openSubMenuItem(getDashboardMenuItem().getSubMenus().get(position));
			}
		});
		listView.setAdapter(adapter);
	}

	/**
	 * A non-empty menu URL takes priority over the task id. In both cases the item is attached to
	 * the new fragment before it is pushed.
	 */
	protected void openSubMenuItem(DashboardMenuItem item) {
		if(!TextUtils.isEmpty(item.getMenuUrl())){
			BaseFragment fragment = new WebViewActivity(item.getMenuUrl(), false, 0);
			fragment.setDashboardMenuItem(item);
			getDashboardActivity().addContentFragmentOnTop(fragment);
		} else {
			BaseFragment fragment = CardUtils.createFragmentForMenuId(getDashboardActivity(), item.getTaskId());
			fragment.setDashboardMenuItem(item);
			getDashboardActivity().addContentFragmentOnTop(fragment);

		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A sliding dashboard menu gets the menu toggle; otherwise a back button is shown, and
		// onClick handles it.
		if(DashboardMenuManager.INSTANCE.isSliding()) {
			actionBar.hideAllActions().showToggleButton();
		} else {
			actionBar.hideAllActions().showBackeButton();
		}

		showSubmenu();
	}

	@Override
	public void onClick(View v) {
		// Back clears this content fragment. Other clicks go to the base class.
		if(v.getId()==com.i2c.mcp.achievecard.R.id.btnBack) {
			clearContentFragment();
		} else {
			super.onClick(v);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, com.i2c.mcp.achievecard.R.layout.dashboard_sub_menu);
		return contentView;
	}

}
