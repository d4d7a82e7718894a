/*
 * Shows every row of a ListAdapter as a child of a vertical LinearLayout. All children are rebuilt
 * from scratch when the adapter, its data or the click listener changes. setupChildren removes all
 * views and gets one new view per position with no convertView, so nothing is recycled and the
 * cost grows with the row count.
 */
package com.i2c.mobile.base.libraries.linearlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A vertical LinearLayout that shows every row of a ListAdapter (no scrolling, no recycling), for
 * short lists inside scroll views.
 */
public class LinearListView extends LinearLayout {

    public interface OnItemClickListener {

        void onItemClick(LinearListView parent, View view, int position, long id);
    }

    private ListAdapter adapter;
    private OnItemClickListener onItemClickListener;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            setupChildren();
        }

        @Override
        public void onInvalidated() {
            setupChildren();
        }
    };

    public LinearListView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinearListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ListAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(ListAdapter adapter) {
        // Unregistering first stops the old adapter from rebuilding this view.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
        setupChildren();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        // Click handlers are attached only while children are built, so a new listener needs a
        // rebuild.
        setupChildren();
    }

    private void setupChildren() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            final View child = adapter.getView(i, null, this);
            final int position = i;
            // Rows the adapter reports as disabled, and all rows when no listener is set, get no
            // click handler.
            if (onItemClickListener != null && adapter.isEnabled(i)) {
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from the adapter at click time, not when the row is
                        // built.
                        onItemClickListener.onItemClick(LinearListView.this, v, position, adapter.getItemId(position));
                    }
                });
            }
            addView(child);
        }
    }
}
