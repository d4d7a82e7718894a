/*
 * A Spinner that fills itself from a list, an array or a string-array resource. Each
 * setDropDownValues overload ends in the List version. That version wraps the items in an
 * ArrayAdapter that uses the current item layout.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

public class SimpleDropDownList extends Spinner {

    /**
     * The row layout defaults to the platform's simple spinner item.
     */
    private int dropDownresId = android.R.layout.simple_spinner_item;

    public SimpleDropDownList(Context context) {
        super(context);
    }


    public SimpleDropDownList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDropDownList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SimpleDropDownList(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
    }

    public void setDropDownValues(List<String> list){
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getContext(),
                dropDownresId, list);
        setAdapter(dataAdapter);
    }


    /**
     * Affects only adapters built afterwards, so call it before setDropDownValues.
     */
    public void setDropdownResId(int dropdownResId) {
        dropDownresId = dropdownResId;
    }

    public void setDropDownValues(String[] stringArray) {
        setDropDownValues(Arrays.asList(stringArray));
    }


    public void setDropDownValues(int Id) {
        setDropDownValues(getContext().getResources().getStringArray(Id));
    }
}
