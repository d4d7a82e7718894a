/*
 * Describes one currency by abbreviation, description, symbol and decimal places, all held as text
 * and all null until set.
 */
package com.i2c.mobile.base.model;

import java.io.Serializable;

public class CurrencyDetail implements Serializable {

	/**
	 * Java serialization compares this value when reading an object back, and a mismatch fails
	 * with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String currencyAbrv;
	private String currencyDesc;
	private String currencySymbol;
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

	/**
	 * decimalPlaces is a String, so callers must parse it before using it as a count.
	 */
	public void setDecimalPlaces(String decimalPlaces) {
		this.decimalPlaces = decimalPlaces;
	}

}
