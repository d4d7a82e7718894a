/*
 * Holds email, mobile push and SMS preference values as strings together with a ResponseStatus,
 * and can be written with Java serialization.
 */
package app.banking.model;

import java.io.Serializable;

public class NotificationPreference  implements Serializable {
	
	/**
	 * Fixed serialization id; streams written with a different value are rejected on
	 * deserialization.
	 */
	private static final long serialVersionUID = -9156843436108774112L;
	
	private String email;
	private String mobilePush, sms;

	private ResponseStatus status;

	public String getEmail() {
		return email;
	}

	public String getMobilePush() {
		return mobilePush;
	}

	public String getSms() {
		return sms;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobilePush(String mobilePush) {
		this.mobilePush = mobilePush;
	}

	public void setSms(String sms) {
		this.sms = sms;
	}

	/**
	 * The parameter is named response, but it sets the status field that getStatus reads.
	 */
	public void setStatus(ResponseStatus response) {
		this.status = response;
	}
}
