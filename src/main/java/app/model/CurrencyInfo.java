/*
 * Describes a currency by abbreviation, description, symbol and number of decimal places, all
 * stored as strings and serializable.
 */
package app.model;

import java.io.Serializable;

public class CurrencyInfo implements Serializable{ 

	private static final long serialVersionUID = 1L;
	
	private String currencyAbrv;
	private String currencyDesc;
	private String currencySymbol;
	/**
	 * The decimal count is text, so callers formatting amounts must convert it to a number first.
	 */
	private String decimalPlaces;
	
	public String getCurrencyAbrv() {
		
		return currencyAbrv;
	}
	
	public String getCurrencyDesc() {
		return currencyDesc;
	}
	
	public String getCurrencySymbol() {
		return currencySymbol;
	}
	
	public String getDecimalPlaces() {
		
		return decimalPlaces;
	}
	
	public void setCurrencyAbrv(String currencyAbrv) {
		this.currencyAbrv = currencyAbrv;
	}
	
	public void setCurrencyDesc(String currencyDesc) {
		this.currencyDesc = currencyDesc;
	}
	
	public void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}
	
	public void setDecimalPlaces(String decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}
}
