/*
 * A picker field for countries. Tapping opens the base list selector over an array of country
 * names, and a pick stores its index, whose entry in the parallel code array gives the country
 * code. setDefaultCountry preselects a country by code and notifies the change listener the way a
 * user pick would.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class CountrySelectorEditText extends SimpleItemSelectorEditText{

	/**
	 * Field initializers run after the super constructor returns, so getContext is ready here; the
	 * name and code arrays must stay index-aligned.
	 */
	private String[] countries = getContext().getResources().getStringArray(R.array.country_library);
	private String[] countryCodes = getContext().getResources().getStringArray(R.array.countryCodes_library);

	/**
	 * -1 means nothing is picked, and getCountryCode then returns an empty string.
	 */
	private int indexOfCountry = -1;

	public CountrySelectorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHintRes( R.string.car_id_country_hint );

		setAdapter(
				new SimpleItemSelectorAdapter() {

					@Override
					public String[] getItemArray() {
						// Reads the field on each call, so setCountryList takes effect the next
						// time the list opens.
						return countries;
					}

					@Override
					public String getTitle() {
						return getContext().getString(R.string.car_id_country_hint);
					}

					@Override
					public void onItemSelected(String item, int index) {

						indexOfCountry = index;
						setText(item);

					}

					@Override
					public String getErrorString() {
						return getContext().getString(R.string.error_country);
					}
				}
				);
	}

	@Override
	public BaseValidator getValidator() {
		return new EmptyValidator( R.string.car_id_country_hint );
	}
	
	public String getCountry() {
		return getText().toString();
	}
	
	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// The value comes from the list, so the soft keyboard is hidden before the base class
		// handles focus.
		hideKeyBoard();
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	public void setDefaultCountry(String defaultCountry){
		// A tag of "cps" replaces the argument with "AUS".
		if(getTag() != null && "cps".equalsIgnoreCase(getTag().toString())){
			defaultCountry = "AUS";
		}
		for(int i = 0; i < countryCodes.length; i++) {
			// The match ignores case and the first match wins; with no match, the text and index
			// stay unchanged.
			if (countryCodes[i].equalsIgnoreCase(defaultCountry)) {
				indexOfCountry = i;
				getAdapter().onItemSelected(countries[indexOfCountry], indexOfCountry);
				if(getOnItemChangedListener() != null)
					getOnItemChangedListener().onItemChanged(countries[indexOfCountry], indexOfCountry);
				break;
			}
		}
	}

	public int getIndex() {
		return indexOfCountry;
	}
	
	public void setCountryList( String[] countryList){
		countries = countryList;
	}
	
	public void setCountryCode(String[] countryCodes){
		this.countryCodes = countryCodes;
	}
	
	public String getCountryCode(){
		if(indexOfCountry == -1) {
			return "";
		}
		return countryCodes[indexOfCountry];
	}
	
	public String getCountryCode(int countryCodePosition){
		// Also moves the selection index to the given position without changing the shown text.
		indexOfCountry = countryCodePosition;
		return countryCodes[countryCodePosition];
	}

    public void setIndex(int index) {
		this.indexOfCountry=index;
    }

	public int getIndexOfCountry() {
		return indexOfCountry;
	}

	public void setIndexOfCountry(int indexOfCountry) {
		this.indexOfCountry = indexOfCountry;
	}
}
