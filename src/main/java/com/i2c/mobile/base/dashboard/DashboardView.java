/*
 * Shows dashboard menus in a FrameLayout holding two RecyclerViews, a top-level list and a child
 * grid, both inflated from the layout named in a DashboardConfig. setConfigurations stores the
 * config and builds the views and the top-level adapter. setWidgetProperties must therefore come
 * before it, and setExpandMenuCallBack must come before any item expands. In bottom-sheet mode an
 * expanded item swaps the top list for a grid of its submenus through showChildMenus, and
 * onBackPressed swaps back.
 */
package com.i2c.mobile.base.dashboard;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.i2c.mobile.R;
import com.i2c.mobile.base.adapter.RecyclerExpandableAdapter;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.listener.MenuExpandCallback;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.viewholders.SimpleDividerItemDecoration;

import java.util.List;

import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;

public class DashboardView extends FrameLayout {

    /**
     * Null until initView finds them in the inflated layout; onBackPressed and showChildMenus use
     * both.
     */
    RecyclerView menuListView, childMenuListView;
    private DashboardConfig config;
    private MenuExpandCallback expandMenuCallBack;
    /**
     * Passed to each RecyclerExpandableAdapter when it is built, so replacing the list later does
     * not reach adapters already created.
     */
    private List<WidgetInfo> appWidgetProperties;

    /**
     * None of the constructors inflates anything; the layout appears only once setConfigurations
     * runs.
     */
    public DashboardView(Context context) {
        super(context);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The config must be set before this runs, because the first line reads its layout id.
     */
    private void initView() {
        inflate(getContext(), config.getViewResId(), this);
        menuListView = findViewById(R.id.menuListView);
        childMenuListView = findViewById(R.id.childMenuListView);
        FrameLayout headerFrame = findViewById(R.id.headerFrame);
        // Bottom-sheet mode gives both lists a grid of menusInRow columns; for example, 8 items
        // with 3 per row lay out as rows of 3, 3 and 2.
        if (config.isBottomSheetMenu()) {
            menuListView.setLayoutManager(new GridLayoutManager(BaseApplication.getContext(), config.getMenusInRow()));
            childMenuListView.setLayoutManager(new GridLayoutManager(BaseApplication.getContext(), config.getMenusInRow()));
        } else {
            menuListView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
            menuListView.addItemDecoration(new SimpleDividerItemDecoration(BaseApplication.getContext()));
            // The header is attached only if the inflated layout has a headerFrame and the config
            // supplies a header view.
            if (headerFrame != null && config.getHeaderView() != null) {
                headerFrame.addView(config.getHeaderView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
            FrameLayout footerFrame = findViewById(R.id.footerFrame);
            if (footerFrame != null && config.getFooterView() != null) {
                footerFrame.addView(config.getFooterView(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT));
            }
        }
        menuListView.invalidateItemDecorations();
        // Each of the four item animations lasts 100 ms, and the overshoot interpolator with
        // tension 1 lets items pass their end point slightly before settling.
        menuListView.setItemAnimator(new FadeInDownAnimator(new OvershootInterpolator(1f)));
        menuListView.getItemAnimator().setAddDuration(100);
        menuListView.getItemAnimator().setRemoveDuration(100);
        menuListView.getItemAnimator().setMoveDuration(100);
        menuListView.getItemAnimator().setChangeDuration(100);
        // With no menus no adapter is attached and the list stays empty; onBackPressed checks for
        // a missing adapter.
        if (config != null && config.getMenus() != null && config.getMenus().size() > 0) {
            RecyclerExpandableAdapter crimeExpandableAdapter = new RecyclerExpandableAdapter(getContext(), config, appWidgetProperties);
            crimeExpandableAdapter.setMenuClickListener(config.getListener());
            crimeExpandableAdapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {

                @Override
                public void onListItemExpanded(int position) {
                    if (config.isExpandable()) {
                        if (config.isBottomSheetMenu()) {
                            showChildMenus(position);
                            crimeExpandableAdapter.collapseAllParents();
                        } else {
                            crimeExpandableAdapter.collapseAllParents();
                            crimeExpandableAdapter.expandParent(position);
                        }
                    }
                }

                @Override
                public void onListItemCollapsed(int position) {

                }
            });

            menuListView.setAdapter(crimeExpandableAdapter);
        }
    }

    public RecyclerView getChildMenuListView() {
        return childMenuListView;
    }

    public DashboardConfig getConfig() {
        return config;
    }

    /**
     * Only stores the config; unlike setConfigurations it inflates nothing and builds no adapter.
     */
    public void setConfig(DashboardConfig config) {
        this.config = config;
    }

    public RecyclerView getMenuListView() {
        return menuListView;
    }

    /**
     * Hides the child grid and shows the top list; when animated, the exit animation of the child
     * grid is stretched to 700 ms. The adapter refresh rebinds every top-level item.
     */
    public void onBackPressed(boolean showAnimation) {
        if (showAnimation) {
            Animation in_animation = AnimationUtils.loadAnimation(getContext(), R.anim.in_from_left);
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_to_right);
            out_animation.setDuration(700);
            menuListView.setAnimation(in_animation);
            childMenuListView.setAnimation(out_animation);
        }
        childMenuListView.setVisibility(GONE);
        menuListView.setVisibility(VISIBLE);
        if (menuListView.getAdapter() != null)
            menuListView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Stores the config and builds the views; calling it again inflates another copy of the layout
     * into this view.
     */
    public void setConfigurations(DashboardConfig config) {
        this.config = config;
        initView();
    }

    public void setExpandMenuCallBack(MenuExpandCallback expandMenuCallBack) {
        this.expandMenuCallBack = expandMenuCallBack;
    }

    public void setWidgetProperties(List<WidgetInfo> appWidgetProperties) {
        this.appWidgetProperties = appWidgetProperties;
    }

    /**
     * position is used as an index into the config's top-level menus. A parent with null or empty
     * submenus leaves both lists and the callback untouched.
     */
    public void showChildMenus(int position) {

        DashboardMenuItem selectedMenu = (DashboardMenuItem) config.getMenus().get(position);
        List<DashboardMenuItem> menus = ((DashboardMenuItem) config.getMenus().get(position)).getSubMenus();

        if (menus != null && menus.size() > 0) {
            childMenuListView.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.in_from_right));
            Animation out_animation = AnimationUtils.loadAnimation(getContext(), R.anim.exit_to_left);
            out_animation.setDuration(700);
            menuListView.setAnimation(out_animation);
            menuListView.setVisibility(GONE);
            childMenuListView.setVisibility(VISIBLE);
            // Called without a null check, so setExpandMenuCallBack must have run first; it
            // receives the parent item together with true.
            expandMenuCallBack.expandMenuCallback(selectedMenu, true);
            // The submenu config takes the parent's layout, uses subMenuItemResId as its item
            // layout, and is in grid mode. It is also not expandable and uses black icons, and
            // carries the same listener and selected menu.
            DashboardConfig configuration = new DashboardConfig();
            configuration.setViewResId(config.getViewResId());
            configuration.setMenuItemResId(config.getSubMenuItemResId());
            configuration.setShouldShowMenuIcon(config.isShouldShowMenuIcon());
            configuration.setSubMenuItemResId(config.getSubMenuItemResId());
            configuration.setListener(config.getListener());
            configuration.setBottomSheetMenu(true);
            configuration.setMenus(menus);
            configuration.setExpandable(false);
            configuration.setMenuIconColor(Color.BLACK);
            if (config.getSelectedMenu() != null) {
                configuration.setSelectedMenu(config.getSelectedMenu());
            }
            // The adapter receives both the child and the parent config, and the click listener is
            // set on it directly as well as carried in the child config.
            childMenuListView.setAdapter(new RecyclerExpandableAdapter(getContext(), configuration, config, appWidgetProperties));
            ((RecyclerExpandableAdapter) childMenuListView.getAdapter()).setMenuClickListener(config.getListener());
        }
    }

}
