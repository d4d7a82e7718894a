/*
 * Holds settings for a verification step: whether access codes may be sent by email or SMS, a
 * preferred channel option, whether a card activation screen is shown, and a list of
 * ProcessingGroup2 verification fields. It does not extend McpResponse and has no logic beyond
 * getters and setters.
 */
package app.banking.model;

import app.model.ProcessingGroup2;

import java.util.List;

public class VerificationSettings {

	/**
	 * The flags are kept as raw strings and nothing here parses them, so callers decide which
	 * values mean enabled.
	 */
	private String allowSendAccessCodeEmail;
	private String allowSendAccessCodeSMS;
	private String preferedChanlOptParam;
	private String showCardActScreen;
	private List<ProcessingGroup2> verificationFields;

	public String getAllowSendAccessCodeEmail() {
		return allowSendAccessCodeEmail;
	}

	public String getAllowSendAccessCodeSMS() {
		return allowSendAccessCodeSMS;
	}

	public String getPreferedChanlOptParam() {
		return preferedChanlOptParam;
	}

	public String getShowCardActScreen() {
		return showCardActScreen;
	}

	public List<ProcessingGroup2> getVerificationFields() {
		return verificationFields;
	}

	public void setAllowSendAccessCodeEmail(String allowSendAccessCodeEmail) {
		this.allowSendAccessCodeEmail = allowSendAccessCodeEmail;
	}

	public void setAllowSendAccessCodeSMS(String allowSendAccessCodeSMS) {
		this.allowSendAccessCodeSMS = allowSendAccessCodeSMS;
	}

	public void setPreferedChanlOptParam(String preferedChanlOptParam) {
		this.preferedChanlOptParam = preferedChanlOptParam;
	}

	public void setShowCardActScreen(String showCardActScreen) {
		this.showCardActScreen = showCardActScreen;
	}

	public void setVerificationFields(
			List<ProcessingGroup2> verificationFields) {
		this.verificationFields = verificationFields;
	}
}
