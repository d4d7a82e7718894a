/*
 * Shows category names in category_list_row rows, taken from one of three optional lists. The row
 * count comes from the first non-null list in the order KeyValuePair2, KeyValuePair3, Category.
 * getView reads names in that same order, except that a non-null Category list always supplies the
 * text.
 */
package com.i2c.mcp.adapters;

import android.app.Activity;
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

public class ActivityCategoryAdapter extends BaseAdapter {

        private List<KeyValuePair2> firstList;
        private List<KeyValuePair3> secondList;
        private List<Category> thirdList;
        private Activity activity;
        /**
         * The inflater belongs to this adapter and is taken from its activity.
         */
        private LayoutInflater inflater = null;

        /**
         * Keeps the caller's list references as given, so the caller's later changes to them are
         * seen by the next getCount or getView.
         */
        public ActivityCategoryAdapter(Activity a, List<KeyValuePair2> f,List<KeyValuePair3> s,List<Category> thirdList) {
                this.activity = a;
                this.firstList = f;
                this.secondList = s;
                this.thirdList = thirdList;
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {

                if (firstList != null) {
                        return firstList.size();
                }else if (secondList != null) {
                        return secondList.size();
                }else if (thirdList != null) {
                        return thirdList.size();
                }
                return 0;
        }

        /**
         * Returns the boxed position, not a list element.
         */
        public Object getItem(int position) {
                return position;
        }

        public long getItemId(int position) {
                return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
                View vi = convertView;
                // A recycled row is reused; a new row is inflated without a parent.
                if (convertView == null)
                        vi = inflater.inflate(R.layout.category_list_row, null);

                TextView category = (TextView) vi.findViewById(R.id.tv_cat_name);

               if(firstList!=null){
                       category.setText(firstList.get(position).getValue());
               }else if(secondList != null){
                       category.setText(secondList.get(position).getValue());
               }
                // Checked separately from the branch above. With firstList and thirdList both set,
                // the text comes from thirdList while the count came from firstList.
                if(thirdList != null){
                        category.setText(thirdList.get(position).getValue());
                }




                return vi;
        }
        }
