/*
 * View holder for parent rows of the expandable RecyclerView library that styles its views from a
 * list of WidgetInfo entries via BaseMethods. Each constructor applies the properties once, at
 * creation, and a null list skips styling. A given fragment callback reaches BaseMethods together
 * with the properties.
 */
package com.i2c.mobile.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.expandablerecyclerview.ViewHolder.ParentViewHolder;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.List;

public class BaseRecycleViewHolder<T> extends ParentViewHolder {

    /**
     * Styles contentView rather than itemView, for rows whose configurable views sit inside a
     * separate content container.
     */
    public BaseRecycleViewHolder(View itemView, List<WidgetInfo> hashMap, View contentView) {
        super(itemView);
        assignWidgetProperties((ViewGroup) contentView, hashMap);
    }

    private void assignWidgetProperties(ViewGroup view, List<WidgetInfo> hashMap, BaseFragment callback) {
        if (hashMap != null) {
            BaseMethods.assignWidgetProperties(view, hashMap, callback);
        }
    }

    public void assignWidgetProperties(ViewGroup view, List<WidgetInfo> hashMap) {
        if (hashMap != null) {
            BaseMethods.assignWidgetProperties(view, hashMap);
        }
    }

    /**
     * The cast requires itemView to be a ViewGroup; otherwise a ClassCastException is thrown.
     */
    public BaseRecycleViewHolder(View itemView, List<WidgetInfo> hashMap) {
        super(itemView);
        assignWidgetProperties((ViewGroup) itemView, hashMap);
    }

    public BaseRecycleViewHolder(View itemView, List<WidgetInfo> hashMap, BaseFragment callback) {
        super(itemView);

        assignWidgetProperties((ViewGroup) itemView, hashMap, callback);
    }

}
