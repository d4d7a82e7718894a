/*
 * Plain holder of the response code and description strings, null until set; it never compares the
 * code with anything, so judging success is left to whoever reads it.
 */
package com.i2c.mobile.base.connectivity.dao;

/**
 * Code and description every server response carries.
 */
public class BaseResponse {

    private String responseCode;
    private String responseDescription;

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseDescription() {
        return responseDescription;
    }

    public void setResponseDescription(String responseDescription) {
        this.responseDescription = responseDescription;
    }
}
