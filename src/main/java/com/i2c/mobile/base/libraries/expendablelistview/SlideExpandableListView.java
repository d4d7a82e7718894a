/*
 * A ListView that wraps whatever adapter it is given in a SlideExpandableListAdapter, and routes
 * instance-state saving and restoring through that wrapper so open rows can be brought back. Save
 * and collapse fall back when no adapter is set, so restoring an adapter SavedState assumes
 * setAdapter has already run.
 */
package com.i2c.mobile.base.libraries.expendablelistview;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

class SlideExpandableListView extends ListView {

    private SlideExpandableListAdapter adapter;

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Only a state built by the adapter carries the list's own state inside it; anything else
        // goes straight to ListView.
        if (state instanceof AbstractSlideExpandableListAdapter.SavedState) {
            AbstractSlideExpandableListAdapter.SavedState ss = (AbstractSlideExpandableListAdapter.SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());
            adapter.onRestoreInstanceState(ss);
        } else {
            super.onRestoreInstanceState(state);
        }
    }

    @Override
    public Parcelable onSaveInstanceState() {
        if (adapter == null) {
            return super.onSaveInstanceState();
        }
        return adapter.onSaveInstanceState(super.onSaveInstanceState());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The one-argument wrapper uses the default row IDs, so rows from the given adapter need
        // those IDs.
        this.adapter = new SlideExpandableListAdapter(adapter);
        super.setAdapter(this.adapter);
    }

    public boolean collapse() {
        if (adapter != null) {
            return adapter.collapseLastOpen();
        }
        return false;
    }

    public void enableExpandOnItemClick() {
        this.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because setAdapter installs the wrapper; a row click then acts as
                // a tap on that row's toggle button.
                SlideExpandableListAdapter adapter = (SlideExpandableListAdapter)getAdapter();
                adapter.getExpandToggleButton(view).performClick();
            }
        });
    }

    public SlideExpandableListView(Context context) {
        super(context);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlideExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
