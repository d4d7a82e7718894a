/*
 * A list-picker field for card types. The base selector shows the names given to
 * setCreditCardTypes, a pick stores its index and shows the name, and that index selects the
 * matching code. Both arrays start empty, so the list shows nothing until they are set.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class CreditCardTypeSelector extends SimpleItemSelectorEditText{
    private String[] creditCardTypes = new String[0];
    private String[] creditCardTypeCodes = new String[0];

    public CreditCardTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes( R.string.hint_shipping_method );

        setAdapter(
                new SimpleItemSelectorAdapter() {

                    @Override
                    public String[] getItemArray() {
                        // Read on each call, so a later setCreditCardTypes call shows up the next
                        // time the list opens.
                        return creditCardTypes;
                    }

                    @Override
                    public String getTitle() {
                        return getContext().getString(R.string.hint_shipping_method);
                    }

                    @Override
                    public void onItemSelected(String item, int index) {

                        selectedIndex = index;
                        setText(item);

                    }

                    @Override
                    public String getErrorString() {
                        return getContext().getString(R.string.car_id_country_hint);
                    }
                }
        );
    }
   /**
    * Stores the display names.
    */
   public void setCreditCardTypes(String[] creditCardTypes){
       this.creditCardTypes = creditCardTypes;
    }

    /**
     * Stores the codes. They must line up with the names given to setCreditCardTypes.
     */
    public void setCreditCardTypeCodes(String[] creditCardTypeCodes){
        this.creditCardTypeCodes = creditCardTypeCodes;
    }

    /**
     * Although declared after the constructor, this field is set to -1 before the constructor body
     * runs, like every field initializer.
     */
    private int selectedIndex = -1;

    public String getCreditCardType() {
        return getText().toString();
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator( R.string.hint_shipping_method );
    }
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // The value is chosen from the list, so the soft keyboard is hidden before the base class
        // handles focus.
        hideKeyBoard();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    public String getCreditCardTypeCode() {
        if (selectedIndex == -1) {
            // Nothing has been picked yet.
            return "";
        }
        return creditCardTypeCodes[selectedIndex ];
    }

    public String getCreditCardTypeCode(int position){
        // Moves the selection to this position without updating the shown text.
        this.selectedIndex = position;
        return this.creditCardTypeCodes[position];
    }
}
