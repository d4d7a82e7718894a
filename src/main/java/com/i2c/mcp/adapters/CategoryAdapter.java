/*
 * Shows category names in category_list_row rows from one of three optional lists, using a view
 * holder so each recycled row keeps its TextView. The count comes from the first non-null list in
 * the order KeyValuePair2, KeyValuePair3, Category.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Category;
import app.banking.model.KeyValuePair2;
import app.banking.model.KeyValuePair3;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class CategoryAdapter extends BaseAdapter {
    private final Context context;
    private List<KeyValuePair2> firstList;
    private List<KeyValuePair3> secondList;
    private List<Category> thirdList;

    public CategoryAdapter(Context context, List<KeyValuePair2> f, List<KeyValuePair3> s, List<Category> thirdList) {

        this.context = context;
        this.firstList = f;
        this.secondList = s;
        this.thirdList = thirdList;
    }

    @Override
    public int getCount() {

        if (firstList != null) {
            return firstList.size();
        } else if (secondList != null) {
            return secondList.size();
        } else if (thirdList != null) {
            return thirdList.size();
        }
        return 0;
    }

    /**
     * Returns the boxed position, not a list element.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        CategoryViewHolder holder;
        // The TextView is found once when a row is inflated and is reached through the tag after
        // that.
        if (rowView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.category_list_row, null);
            holder = new CategoryViewHolder(rowView);
            rowView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) rowView.getTag();
        }

        if (firstList != null) {
            holder.nameText.setText(firstList.get(position).getValue());
        } else if (secondList != null) {
            holder.nameText.setText(secondList.get(position).getValue());
        }

        // Checked on its own, so a non-null Category list replaces any text set just above. With
        // two lists set, the count and the names can come from different lists.
        if (thirdList != null) {
            holder.nameText.setText(thirdList.get(position).getValue());
        }


        return rowView;

    }

    /**
     * Caches the name TextView of one row.
     */
    private class CategoryViewHolder {

        public TextView nameText;

        public CategoryViewHolder(View rowView) {

            nameText = (TextView) rowView.findViewById(R.id.tv_cat_name);

        }
    }
}
