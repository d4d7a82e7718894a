/*
 * Holds the fields of a request for an alert of a given type on a card: the mcc list, the active
 * flag, and use flags for email, SMS and push together with the email address and mobile number.
 * It only exposes getters.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;
import java.util.List;

public class MccAlertRequest extends McpRequest {

	private String active;

	private String alertType;

	private String cardReferenceNo;

	private String emailAddress;

	private List mccs;

	private String mobileNo;

	private String useEmail;

	private String usePushNotification;

	private String useSms;

	public String getActive() {
		return active;
	}

	public String getAlertType() {
		return alertType;
	}

	public String getCardReferenceNo() {
		return cardReferenceNo;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public List getMccs() {
		return mccs;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getUseEmail() {
		return useEmail;
	}

	public String getUsePushNotification() {
		return usePushNotification;
	}

	public String getUseSms() {
		return useSms;
	}
}
