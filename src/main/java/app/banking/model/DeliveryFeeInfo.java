/*
 * Holds an address and three delivery fees, for email, fax and mail, as unparsed strings on an
 * McpResponse; each fee keeps whatever text it was given and none is computed from the others.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class DeliveryFeeInfo extends McpResponse {
	
	private String address;
	private String emailFee;
	private String faxFee;
	private String mailFee;
	
	public String getAddress() {
		return address;
	}

	public String getEmailFee() {
		return emailFee;
	}

	public String getFaxFee() {
		return faxFee;
	}

	public String getMailFee() {
		return mailFee;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setEmailFee(String emailFee) {
		this.emailFee = emailFee;
	}

	public void setFaxFee(String faxFee) {
		this.faxFee = faxFee;
	}

	public void setMailFee(String mailFee) {
		this.mailFee = mailFee;
	}
}
