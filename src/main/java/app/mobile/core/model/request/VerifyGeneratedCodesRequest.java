/*
 * Maps email and phone codes and their ids onto fields inherited from VerifyCodesRequest.
 */
package app.mobile.core.model.request;

import app.model.request.VerifyCodesRequest;

public class VerifyGeneratedCodesRequest extends VerifyCodesRequest {

	public void setEmailCode(String emailCode) {
		this.emailExternalCode = emailCode;
	}

	public void setEmailExternalCodeId(String emailExternalCodeId) {
		this.emailExternalCodeId = emailExternalCodeId;
	}

	/**
	 * The phone code lands in smsExternalCode, so readers find it under the SMS name.
	 */
	public void setPhoneCode(String phoneCode) {
		this.smsExternalCode = phoneCode;
	}

	public void setSmsExternalCodeId(String smsExternalCodeId) {
		this.smsExternalCodeId = smsExternalCodeId;
	}
}
