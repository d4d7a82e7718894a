/*
 * Lets the user pick a nationality from a list and reports both the shown name and a matching
 * code. Two parallel arrays hold the names and the codes. indexOfCountry is the shared cursor into
 * both: the adapter's onItemSelected, setDefaultCountry, setIndex and getCountryCode(int) all move
 * it, and getCountryCode() reads the code it points at. Call setCountryList and setCountryCode
 * before any selection, with both arrays in the same order.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class NationalitySelectorEditText extends SimpleItemSelectorEditText {
    
    private String[] countries = new String[0];
    /**
     * Must line up one-to-one with countries, so the code for countries[i] is countryCodes[i].
     */
    private String[] countryCodes = new String[0];
    
    /**
     * -1 means nothing has been chosen, and getCountryCode() then returns an empty string.
     */
    private int indexOfCountry = -1;
    
    public NationalitySelectorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.nationality_hint);
        setAdapter(new SimpleItemSelectorAdapter() {
            @Override
            public String getTitle() {
                return getContext().getString(R.string.nationality_hint);
            }
            
            @Override
            public String getErrorString() {
                return getContext().getString(R.string.error_nationality);
            }
            
            @Override
            public String[] getItemArray() {
                return countries;
            }
            
            @Override
            public void onItemSelected(String item, int selectedIndex) {
                indexOfCountry = selectedIndex;
                setText(item);
            }
        });
    }
    
    public String getCountry() {
        return getText().toString();
    }
    
    public String getCountryCode() {
        if (indexOfCountry == -1) {
            return "";
        } else {
            return countryCodes[indexOfCountry];
        }
    }
    
    public int getIndex() {
        return indexOfCountry;
    }
    
    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.nationality_hint);
    }
    
    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Hides the keyboard on every focus change, whether focus is gained or lost, before the
        // normal focus handling runs.
        hideKeyBoard();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }
    
    public void setCountryCode(String[] countryCodes) {
        this.countryCodes = countryCodes;
    }
    
    public void setCountryList(String[] countries) {
        this.countries = countries;
    }
    
    public void setDefaultCountry(String countryCode) {
        // Codes are compared case-insensitively, so "ab" matches an entry "AB". If no code
        // matches, the index and text stay as they were and no listener fires.
        for (int i = 0; i < countryCodes.length; ++i) {
            if (countryCodes[i].equalsIgnoreCase(countryCode)) {
                indexOfCountry = i;
                // Goes through the adapter so the text is set the same way as a user pick. The
                // item-changed listener is called only here, because this adapter's onItemSelected
                // does not call it.
                getAdapter().onItemSelected(countries[indexOfCountry], indexOfCountry);
                if (getOnItemChangedListener() != null) {
                    getOnItemChangedListener().onItemChanged(countries[indexOfCountry], indexOfCountry);
                }
                return;
            }
        }
    }
    
    public void setDefaultCountryOfFirstIndex() {
        // Needs a non-empty countries array, because with the default empty array countries[0]
        // throws ArrayIndexOutOfBoundsException. Unlike setDefaultCountry, it tells no listener.
        setText(countries[0]);
        indexOfCountry = 0;
    }
    
    public void setIndex(int index) {
        indexOfCountry = index;
    }
    
    public String getCountryCode(int index) {
        // Moves the selection index as a side effect but leaves the shown text unchanged. An index
        // outside countryCodes throws.
        indexOfCountry = index;
        return countryCodes[index];
    }
    
}
