/*
 * A serializable holder for integrity and mendatory strings and minlength and maxlength ints. The
 * ints stay 0 until set, and the setters check nothing.
 */
package com.i2c.mobile.base.validation;

import java.io.Serializable;

public class FieldValidations implements Serializable{

	private String integrity;

	private int maxlength;

	private String mendatory;

	private int minlength;

	public String getIntegrity() {
		return integrity;
	}

	public int getMaxlength() {
		return maxlength;
	}

	public String getMendatory() {
		return mendatory;
	}

	public int getMinlength() {
		return minlength;
	}

	public void setIntegrity(String integrity) {
		this.integrity = integrity;
	}

	public void setMaxlength(int maxlength) {
		this.maxlength = maxlength;
	}

	public void setMendatory(String mendatory) {
		this.mendatory = mendatory;
	}

	public void setMinlength(int minlength) {
		this.minlength = minlength;
	}

}
