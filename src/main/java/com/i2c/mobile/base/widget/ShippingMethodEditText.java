/*
 * A picker field for shipping methods. setShippingMethod supplies the names that are shown, and
 * setShippingMethodCode supplies the codes. The two arrays are parallel: choosing the name at
 * position i stores i and reports that name together with the code at index i. The listener is
 * told of each choice, and the field shows the chosen name.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class ShippingMethodEditText extends SimpleItemSelectorEditText {
    private String[] shippingMethods = new String[0];
    private String[] shippingMethodCodes = new String[0];
    private OnMethodSelected onMethodSelected;
    /**
     * -1 means nothing has been chosen yet.
     */
    private int selectedIndex = -1;

    public ShippingMethodEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_shipping_method);
        setAdapter(new SimpleItemSelectorAdapter() {
            @Override
            public String getErrorString() {
                return getContext().getString(R.string.car_id_country_hint);
            }

            @Override
            public String[] getItemArray() {
                return shippingMethods;
            }

            @Override
            public String getTitle() {
                return getContext().getString(R.string.hint_shipping_method);
            }

            @Override
            public void onItemSelected(String item, int position) {
                selectedIndex = position;
                setText(item);
                // Indexes the codes array with the name's position, so the codes array needs at
                // least as many entries as the names array.
                if (onMethodSelected != null)
                    onMethodSelected.onMethodSelected(item, shippingMethodCodes[position]);
            }
        });
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.hint_shipping_method);
    }

    public String getShippingMethod() {
        return getText().toString();
    }

    public String getShippingMethodCode() {
        // Returns "" until a method has been picked.
        if (selectedIndex == -1){
            return "";
        }
        return shippingMethodCodes[selectedIndex];

    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The keyboard is hidden on every focus change, because the value comes from the picker
        // rather than from typing.
        hideKeyBoard();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }


    public void setOnMethodChangeListener(OnMethodSelected onMethodSelected) {
        this.onMethodSelected = onMethodSelected;
    }

    public void setShippingMethod(String[] stringArray) {
        shippingMethods = stringArray;
    }

    public void setShippingMethodCode(String[] stringArray) {
        shippingMethodCodes = stringArray;
    }

    public interface OnMethodSelected {
        void onMethodSelected(String method, String code);
    }

    public String getShippingMethodCode(int position) {
        // Also records position as the selection, so a later getShippingMethodCode() returns this
        // same code.
        selectedIndex = position;
        return  shippingMethodCodes[position];

    }
}
