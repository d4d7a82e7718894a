/*
 * Holds a response code and description as strings; the fields are capitalized, so field-based
 * serializers use the names ResponseCode and ResponseDesc.
 */
package app.banking.model;

import java.io.Serializable;

public class ResponseStatus implements Serializable {

	private String ResponseCode;
	private String ResponseDesc;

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
