/*
 * Wraps a ListAdapter for rows that slide open, telling the abstract base which child views inside
 * each row act as the expandable area, the toggle button and the header button, each found by a
 * stored view ID.
 */
package com.i2c.mobile.base.libraries.expendablelistview;

import android.view.View;
import android.widget.ListAdapter;

import com.i2c.mobile.R;

public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {

    private int expandable_view_id;
    private int toggle_button_id;
    private int header_view_id;
    private String[] arrayOfBtnNames;

    public SlideExpandableListAdapter(ListAdapter listAdapter, int toggle_button_id, int expandable_view_id, String[] arrayOfBtnNames, int header_view_id) {
        super(listAdapter);
        this.toggle_button_id = toggle_button_id;
        this.expandable_view_id = expandable_view_id;
        this.header_view_id = header_view_id;
        this.arrayOfBtnNames = arrayOfBtnNames;
    }

    @Override
    public View getExpandableView(View view, int pos) {
        return view.findViewById(expandable_view_id);
    }

    @Override
    public View getExpandToggleButton(View view) {
        View v = view.findViewById(toggle_button_id);
        // The button-name array is attached as the toggle's tag on every lookup, so whoever
        // handles the toggle can read it back.
        v.setTag(arrayOfBtnNames);
        return v;
    }

    @Override
    public View getHeaderButton(View view) {
        return view.findViewById(header_view_id);
    }

    /**
     * This overload leaves the header ID at 0 and the name array null.
     */
    public SlideExpandableListAdapter(ListAdapter wrapped, int toggle_button_id, int expandable_view_id) {
        super(wrapped);
        this.toggle_button_id = toggle_button_id;
        this.expandable_view_id = expandable_view_id;
    }
    public SlideExpandableListAdapter(ListAdapter wrapped) {
        this(wrapped, R.id.expandable_toggle_button, R.id.expandable, null, R.id.btnHeader);
    }
}
