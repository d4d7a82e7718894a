package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

/**
 * The type City selector edit text which used to select city from city list
 */
public class CitySelectorEditText extends SimpleItemSelectorEditText {

    /**
     * Names and codes are matched by position, so both arrays must keep the same length and order.
     * The defaults come from the country resource arrays.
     */
    private String[] cities = getContext().getResources().getStringArray(R.array.country_library);;
    private String[] cityCodes = getContext().getResources().getStringArray(R.array.countryCodes_library);;
    /**
     * -1 means no entry has been chosen.
     */
    private int indexOfCity = -1;

    /**
     * Instantiate a new City selector edit text.
     *
     * @param context the context for this view
     * @param attrs   the attributes of this view which come from the XML file
     */
    public CitySelectorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_city_selector);
        setAdapter(new SimpleItemSelectorAdapter() {
            @Override
            public String getTitle() {
                return getContext().getString(R.string.hint_city_selector);
            }

            @Override
            public String getErrorString() {
                return getContext().getString(R.string.error_city_selector);
            }

            @Override
            public void onItemSelected(String item, int index) {
                // The same position is later used to read cityCodes.
                indexOfCity = index;
                setText(item);

            }

            @Override
            public String[] getItemArray() {
                return cities;
            }
        });
    }

    /**
     * setter for cities list
     * @param cities the city names
     */
    public void setCityList(String[] cities) {

        // The current index is kept, so a shorter new list can leave it pointing past the end.
        this.cities = cities;
    }
    public void setCityCode(String[] cityCodes) {

        this.cityCodes = cityCodes;
    }

    /**
     * getter for city name
     * @return  city name
     */
    public String geCity() {

        return getText().toString();
    }

    /**
     * getter for city code
     * @return city code
     */
    public String getCityCode() {
        // Returns an empty string until an entry is chosen.
        if (indexOfCity == -1) {
            return "";
        } else {
            return cityCodes[indexOfCity];
        }
    }

    public int getIndex() {

        return indexOfCity;
    }

    /**
     * getter for city code using index
     * @param index the index of the city, which becomes the selected index
     * @return the city code at that index
     */
    public String getCityCode(int index) {
        // This also changes the selection. An index outside cityCodes throws
        // ArrayIndexOutOfBoundsException.
        indexOfCity = index;
        return cityCodes[index];
    }
    public void setIndex(int index) {
        indexOfCity = index;
    }

    /**
     * Setter for default city
     * @param code the city code to select
     */
    public void setDefaultCity(String code) {

        // Selects the first code matching case-insensitively and notifies the adapter and
        // listener. If nothing matches, the current selection is left unchanged.
        for (int i = 0; i < cityCodes.length; i++) {

            if (cityCodes[i].equalsIgnoreCase(code)) {
                indexOfCity = i;
                getAdapter().onItemSelected(cities[indexOfCity], indexOfCity);
                if(getOnItemChangedListener()!=null)
                    getOnItemChangedListener().onItemChanged(cities[indexOfCity], indexOfCity);
                return;
            }
        }
    }

    /**
     * Setter for default city using its description
     * @param countryName the city description to select
     * @return true if a matching city was found
     */
    public boolean setDefaultCityUsingDesc(String countryName) {
        // Same lookup as setDefaultCity but by name. It returns false and leaves the selection
        // unchanged when nothing matches.
        for (int i = 0; i < cities.length; i++) {

            if (cities[i].equalsIgnoreCase(countryName)) {
                indexOfCity = i;
                getAdapter().onItemSelected(cities[indexOfCity], indexOfCity);
                if(getOnItemChangedListener()!=null)
                    getOnItemChangedListener().onItemChanged(cities[indexOfCity], indexOfCity);
                return true;
            }
        }
        return false;
    }


    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_city_selector);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // The keyboard is hidden on every focus change, because the value is picked from a list
        // rather than typed.
        hideKeyBoard();
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }


}
