// Stand-in for the PagingListView library's com.paging.listview.PagingBaseAdapter (not served by Maven Central): a list
// adapter that PagingListView.onFinishLoading hands each newly loaded page to.
package com.paging.listview;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class PagingBaseAdapter<T> extends BaseAdapter {

    protected List<T> items = new ArrayList<>();

    /** Appends a loaded page and refreshes the list. */
    public void addMoreItems(List<T> newItems) {
        this.items.addAll(newItems);
        notifyDataSetChanged();
    }
}
