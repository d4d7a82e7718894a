/*
 * Place-of-birth field filled by choosing from a list of city names instead of typing. indexOfCity
 * records the chosen position and maps it to the matching entry in citiesCodes, so both arrays
 * must be set in the same order and be the same length. Callers fill the arrays through the
 * setters, and can preselect a city by code or by name.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class PlaceOfBirthSelectorEditText extends SimpleItemSelectorEditText {
    /**
     * A value of -1 means nothing is selected, and getCityCode() then returns "".
     */
    private int indexOfCity = -1;

    //city data
    private String[] cities = new String[0];
    private String[] citiesCodes = new String[0];

    public PlaceOfBirthSelectorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_place_of_birth_selector);

        // getItemArray reads the cities field on each call, so a list set later with setCitiesList
        // is still shown.
        setAdapter(new SimpleItemSelectorAdapter() {

            @Override
            public String[] getItemArray() {
                return cities;
            }

            @Override
            public String getTitle() {
                return PlaceOfBirthSelectorEditText.this.getContext().getString(R.string.hint_place_of_birth_selector);
            }

            @Override
            public void onItemSelected(String item, int index) {
                // Stores the index first so getCityCode() matches the text set just after.
                indexOfCity = index;
                PlaceOfBirthSelectorEditText.this.setText(item);
            }

            @Override
            public String getErrorString() {
                return PlaceOfBirthSelectorEditText.this.getContext().getString(R.string.error_place_of_birth_selector);
            }
        });
    }

    public String getCity() {
        // Returns the displayed text, which may not match indexOfCity if the text was set some
        // other way.
        return getText().toString();
    }

    public String getCityCode() {
        if (indexOfCity == -1) {
            return "";
        } else {
            // An index past the end of citiesCodes throws ArrayIndexOutOfBoundsException.
            return citiesCodes[indexOfCity];
        }
    }

    public int getIndex() {
        return indexOfCity;
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_place_of_birth_selector);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // Hides the soft keyboard because the value comes from the list, not from typing.
        hideKeyBoard();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }


    public void setCitiesCode(String[] citiesCode) {
        this.citiesCodes = citiesCode;
    }

    public void setCitiesList(String[] cities) {
        this.cities = cities;
    }

    public void setDefaultCity(String iataCode) {
        // A "cps" tag forces the code "AUS" whatever the caller passed.
        if (getTag() != null && "cps".equalsIgnoreCase(getTag().toString())) {
            iataCode = "AUS";
        }
        // The first case-insensitive match wins, and no match leaves the current selection
        // unchanged. Selection goes through the adapter so the text updates just as a user pick
        // would, then the listener is notified.
        for (int i = 0; i < citiesCodes.length; i++) {
            if (citiesCodes[i].equalsIgnoreCase(iataCode)) {
                this.indexOfCity = i;
                getAdapter().onItemSelected(cities[indexOfCity], indexOfCity);
                if (getOnItemChangedListener() != null) {
                    getOnItemChangedListener().onItemChanged(cities[indexOfCity], indexOfCity);
                }
                break;
            }
        }
    }

    public boolean setDefaultCityUsingDesc(String cityName) {
        boolean isCitySet = false;
        // Returns true on the first name match; false means the previous selection is kept.
        for (int i = 0; i < cities.length; i++) {
            if (cities[i].equalsIgnoreCase(cityName)) {
                this.indexOfCity = i;
                getAdapter().onItemSelected(cities[indexOfCity], indexOfCity);
                if (getOnItemChangedListener() != null) {
                    getOnItemChangedListener().onItemChanged(cities[indexOfCity], indexOfCity);
                }
                isCitySet = true;
                return isCitySet;
            }
        }
        return isCitySet;
    }

    public void setIndex(int indexOfCity) {
        // Sets only the index; the displayed text is not updated.
        this.indexOfCity = indexOfCity;
    }

    public String getCityCode(int index) {
        // Also changes the stored selection as a side effect, and an index of -1 throws.
        this.indexOfCity = index;
        return citiesCodes[indexOfCity];
    }
}
