/*
 * Holds the fields of a request that edits an alert chosen by alert id: the card reference, the
 * active flag, the mcc lists added and removed, and per-channel use flags with the email address
 * and mobile number they go to. The class only reads its fields through getters and sets none of
 * them.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;
import java.util.List;

public class EditMccAlertRequest extends McpRequest {

	private String active;

	private List addedMccs;

	private String alertId;

	private String cardRefNo;

	private String emailAddress;

	private String mobileNo;

	private List<String> removedMccs;

	private String useEmail;

	private String usePushNotification;

	private String useSms;

	public String getActive() {
		return active;
	}

	public List getAddedMccs() {
		return addedMccs;
	}

	public String getAlertId() {
		return alertId;
	}

	public String getCardRefNo() {
		return cardRefNo;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public List<String> getRemovedMccs() {
		return removedMccs;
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
