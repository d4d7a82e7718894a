/*
 * Holds a response code and its description as plain strings, set and read through accessors with
 * no checks.
 */
package com.i2c.mobile.base.connectivity.dao;

public class ResponseStatus {
	
	private String ResponseCode,ResponseDesc;

	public String getResponseCode() {
		return ResponseCode;
	}

	public String getResponseDesc() {
		return ResponseDesc;
	}

	public void setResponseCode(String responseCode) {
		ResponseCode = responseCode;
	}

	public void setResponseDesc(String responseDesc) {
		ResponseDesc = responseDesc;
	}

	
	

}
