/*
 * Lists transaction categories by their value text, recycling rows with a holder kept in each
 * view's tag; a null category list shows nothing.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.Category;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class TransactionOptionAdapter extends BaseAdapter {

    private final Context context;
    private List<Category> categories;

    public TransactionOptionAdapter(Context context, List<Category> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        if (categories != null) {
            return categories.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CategoryViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.category_list_row, null);
            holder = new CategoryViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }

        // This guard matters only for a null list, which getCount already reports as zero rows.
        if (categories != null) {
            holder.categoryName.setText(categories.get(position).getValue());
        }

        return view;
    }


    /**
     * Looks up the category name view once, when the row is inflated.
     */
    private class CategoryViewHolder {
        public TextView categoryName;

        public CategoryViewHolder(View viewRoot) {
            categoryName = (TextView) viewRoot.findViewById(R.id.tv_cat_name);
        }
    }

}
