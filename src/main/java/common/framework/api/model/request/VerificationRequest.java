/*
 * Writes the email and SMS external codes and their ids, fields it inherits from
 * VerifyCodesRequest, through shorter setter names.
 */
package common.framework.api.model.request;

import app.model.request.VerifyCodesRequest;

public class VerificationRequest extends VerifyCodesRequest {

	public void setEmailCode(String emailCode) {
		this.emailExternalCode = emailCode;
	}

	public void setEmailCodeId(String emailCodeId) {
		this.emailExternalCodeId = emailCodeId;
	}

	public void setSmsCode(String smsCode) {
		this.smsExternalCode = smsCode;
	}

	public void setSmsCodeId(String smsCodeId) {
		this.smsExternalCodeId = smsCodeId;
	}
}
