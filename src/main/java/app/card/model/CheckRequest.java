package app.card.model;

import java.util.List;

import com.i2c.mcp.models.McpRequest;

public class CheckRequest extends McpRequest {

	private String alertType;

	public String getAlertType() {
		return alertType;
	}

	private List<String> mccs;

	public List<String> getMccs() {
		return mccs;
	}

	private String cardReferenceNo;

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	private String useEmail;

	public String getUseEmail() {
		return useEmail;
	}

	private String emailAddress;

	public String getEmailAddress() {
		return emailAddress;
	}

	private String useSms;

	public String getUseSms() {
		return useSms;
	}

	private String mobileNo;

	public String getMobileNo() {
		return mobileNo;
	}

	private String active;

	public String getActive() {
		return active;
	}

	private String usePushNotification;

	public String getUsePushNotification() {
		return usePushNotification;
	}
}
