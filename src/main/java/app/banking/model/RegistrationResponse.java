/*
 * Pairs a CardRegistration with a ResponseStatus as a plain object; it does not extend
 * McpResponse, so its status is carried only by the responseStatus field.
 */
package app.banking.model;

import app.model.CardRegistration;

public class RegistrationResponse {

	private CardRegistration regInfo;
	private ResponseStatus responseStatus;
	
	public CardRegistration getRegInfo() {
		return regInfo;
	}
	public ResponseStatus getResponseStatus() {
		return responseStatus;
	}
	public void setRegInfo(CardRegistration regInfo) {
		this.regInfo = regInfo;
	}
	public void setResponseStatus(ResponseStatus responseStatus) {
		this.responseStatus = responseStatus;
	}
	
}
