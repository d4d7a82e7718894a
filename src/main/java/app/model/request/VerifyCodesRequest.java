/*
 * Request with two code and id pairs, one for email and one for SMS. The fields are protected, so
 * subclasses and classes of this package can set them; any other code can only read them.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class VerifyCodesRequest extends McpRequest {

	protected String emailExternalCode;

	protected String emailExternalCodeId;

	protected String smsExternalCode;

	protected String smsExternalCodeId;

	public String getEmailExternalCode() {
		return emailExternalCode;
	}

	public String getEmailExternalCodeId() {
		return emailExternalCodeId;
	}

	public String getSmsExternalCode() {
		return smsExternalCode;
	}

	public String getSmsExternalCodeId() {
		return smsExternalCodeId;
	}
}
