/*
 * Response model with two separate string fields for agreement content; each is set on its own and
 * reads back null until its setter runs.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class AgreementDocument extends McpResponse {
	/**
	 * Independent of agreementURL; either, both or neither may be filled.
	 */
	private String agreementData;
	private String agreementURL;

	public String getAgreementData() {
		return agreementData;
	}

	public String getAgreementURL() {
		return agreementURL;
	}

	public void setAgreementData(String agreementData) {
		this.agreementData = agreementData;
	}

	public void setAgreementURL(String agreementURL) {
		this.agreementURL = agreementURL;
	}

}
