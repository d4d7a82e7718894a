/*
 * Presents a flat list of strings in a ListView, where some entries are section headers and the
 * rest are plain items. Headers are recorded by their index when they are added, and
 * getItemViewType uses those indices to choose the header or item layout. Rows are recycled per
 * type, with a ViewHolder kept in each view's tag.
 */
package com.i2c.mobile.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.i2c.mobile.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class SectionAdapter extends BaseAdapter {

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_SEPARATOR = 1;
    /**
     * These defaults are always replaced by the layout ids passed to the constructor.
     */
    private int itemResId = R.layout.main_item_list;
    private int headerResId = R.layout.section_list_item;
    private List<String> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    /**
     * A sorted set of positions in mData that are headers.
     */
    private Set<Integer> sectionHeader = new TreeSet<>();

    public SectionAdapter(Context ctx, int headerResId, int itemResId) {
        mInflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.headerResId = headerResId;
        this.itemResId = itemResId;
    }

    public void addItem(final String item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * The header's index is the last slot after adding it. For example, after addItem("a"),
     * addSectionHeaderItem("H") records index 1.
     */
    public void addSectionHeaderItem(final String item) {
        mData.add(item);
        sectionHeader.add(mData.size() - 1);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public int getHeaderResId() {
        return headerResId;
    }

    public int getItemResId() {
        return itemResId;
    }

    @Override
    public int getItemViewType(int position) {
        return sectionHeader.contains(position) ? TYPE_SEPARATOR : TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types let ListView keep separate recycle pools, so a convertView handed back
        // matches the row's type and its holder's TextView comes from the right layout.
        return 2;
    }

    @Override
    public View getView(final int position, View convertView,
                        final ViewGroup parent) {
        ViewHolder holder = null;
        int type = getItemViewType(position);

        if (convertView == null) {
            holder = new ViewHolder();
            switch (type) {
                case TYPE_ITEM:
                    convertView = mInflater.inflate(itemResId,
                            null);
                    // Item layouts must contain a TextView with id text, and header layouts one
                    // with id textSeparator; otherwise textView is null and setText fails.
                    holder.textView = (TextView) convertView
                            .findViewById(R.id.text);
                    break;

                case TYPE_SEPARATOR:
                    convertView = mInflater.inflate(
                            headerResId, null);
                    holder.textView = (TextView) convertView
                            .findViewById(R.id.textSeparator);
                    break;
            }
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(mData.get(position));
        return convertView;
    }

    /**
     * Changing either layout affects only newly inflated rows, because recycled rows are reused as
     * they are.
     */
    public void setHeaderResId(int headerResId) {
        this.headerResId = headerResId;
    }

    public void setItemResId(int itemResId) {
        this.itemResId = itemResId;
    }

    public static class ViewHolder {
        public TextView textView;
    }

    @Override
    public String getItem(int position) {
        return mData.get(position);

    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids are not stable across inserts.
        return position;
    }

}
