/*
 * Builds a menu dashboard inside a FrameLayout once setConfigurations is called; the constructors
 * do no setup. It inflates the layout named by the config, centres an optional header view, and
 * sets up a spaced vertical list with short item animations. When the config has menus, an
 * expandable adapter is attached, and for expandable configs opening one parent closes the others.
 */
package com.i2c.mobile.base.dashboard;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bignerdranch.expandablerecyclerview.Adapter.ExpandableRecyclerAdapter;
import com.i2c.mobile.R;
import com.i2c.mobile.base.adapter.RecyclerExpandableAdapter;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.ui.VerticalSpaceItemDecoration;

import jp.wasabeef.recyclerview.animators.FadeInDownAnimator;

public class SubMenuDashboardView extends FrameLayout {

    /**
     * Set only by setConfigurations, and must be non-null because initView reads it for the layout
     * id before its own null check.
     */
    private DashboardConfig config;

    public SubMenuDashboardView(@NonNull Context context) {
        super(context);
    }

    private void initView() {
        inflate(getContext(), config.getViewResId(), this);

        RecyclerView recyclerView = findViewById(R.id.menuListView);

        FrameLayout headerFrame = findViewById(R.id.headerFrame);

        // The inflated layout may lack a header frame, and the config may have no header view;
        // either case skips the header.
        if (headerFrame != null && config.getHeaderView() != null) {
            LayoutParams params = new LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            params.gravity= Gravity.CENTER_HORIZONTAL;
            headerFrame.addView(config.getHeaderView(), params);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(BaseApplication.getContext()));
        // Spacing is 10dp turned into pixels for the screen density, e.g. 20 px at density 2.0.
        recyclerView.addItemDecoration(new VerticalSpaceItemDecoration((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                10, getResources().getDisplayMetrics())));
        recyclerView.invalidateItemDecorations();
        recyclerView.setItemAnimator(new FadeInDownAnimator(new OvershootInterpolator(1f)));
        // The add, remove, move and change animations all last 100 ms.
        recyclerView.getItemAnimator().setAddDuration(100);
        recyclerView.getItemAnimator().setRemoveDuration(100);
        recyclerView.getItemAnimator().setMoveDuration(100);
        recyclerView.getItemAnimator().setChangeDuration(100);
        // With no menus, no adapter is set and the list stays empty.
        if (config != null && config.getMenus() != null && config.getMenus().size() > 0) {
            RecyclerExpandableAdapter adapter = new RecyclerExpandableAdapter(getContext(), config, null);
            adapter.setMenuClickListener(config.getListener());
            adapter.setExpandCollapseListener(new ExpandableRecyclerAdapter.ExpandCollapseListener() {
                @Override
                public void onListItemExpanded(int i) {
                    // Only one parent stays expanded at a time
                    if (config.isExpandable()) {
                        // Collapsing every parent and then expanding i again leaves i as the only
                        // open parent.
                        adapter.collapseAllParents();
                        adapter.expandParent(i);
                    }
                }

                @Override
                public void onListItemCollapsed(int i) {

                }
            });
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Must be called before the view shows anything, since all setup happens in initView.
     */
    public void setConfigurations(DashboardConfig config) {
        this.config = config;
        initView();
    }

    public SubMenuDashboardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SubMenuDashboardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
