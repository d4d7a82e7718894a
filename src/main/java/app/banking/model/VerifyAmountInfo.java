/*
 * Carries verify-amount show settings, two params, a status text and test amounts, all as strings
 * on an McpResponse. Every field is package-private, so code in the same package can read or write
 * them without the accessors.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class VerifyAmountInfo extends McpResponse {
	String b2cParam;
	String c2bParam;
	String showVerifyAmount1;
	String showVerifyAmount2;
	String showVerifyAmount3;
	String showVerifyAmount4;
	/**
	 * This status is a plain String, not the ResponseStatus type that other classes in this
	 * package use.
	 */
	String status;
	/**
	 * Test amounts are text, so a value such as "0.12" is kept as given with no rounding or
	 * parsing.
	 */
	String testAmount3;
	String testAmount4;

	public String getB2cParam() {
		return b2cParam;
	}

	public String getC2bParam() {
		return c2bParam;
	}

	public String getShowVerifyAmount1() {
		return showVerifyAmount1;
	}

	public String getShowVerifyAmount2() {
		return showVerifyAmount2;
	}

	public String getShowVerifyAmount3() {
		return showVerifyAmount3;
	}

	public String getShowVerifyAmount4() {
		return showVerifyAmount4;
	}

	public String getStatus() {
		return status;
	}

	public String getTestAmount3() {
		return testAmount3;
	}

	public String getTestAmount4() {
		return testAmount4;
	}

	public void setB2cParam(String b2cParam) {
		this.b2cParam = b2cParam;
	}

	public void setC2bParam(String c2bParam) {
		this.c2bParam = c2bParam;
	}

	public void setShowVerifyAmount1(String showVerifyAmount1) {
		this.showVerifyAmount1 = showVerifyAmount1;
	}

	public void setShowVerifyAmount2(String showVerifyAmount2) {
		this.showVerifyAmount2 = showVerifyAmount2;
	}

	public void setShowVerifyAmount3(String showVerifyAmount3) {
		this.showVerifyAmount3 = showVerifyAmount3;
	}

	public void setShowVerifyAmount4(String showVerifyAmount4) {
		this.showVerifyAmount4 = showVerifyAmount4;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTestAmount3(String testAmount3) {
		this.testAmount3 = testAmount3;
	}

	public void setTestAmount4(String testAmount4) {
		this.testAmount4 = testAmount4;
	}
}
