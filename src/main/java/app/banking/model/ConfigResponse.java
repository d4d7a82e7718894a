/*
 * Carries eight login and validation settings on top of the McpResponse base: user id and password
 * lengths, an email pattern, a fee summary flag, a login option, allowed password characters, sra
 * and a timestamp. Every setting is a plain string.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class ConfigResponse extends McpResponse {

	/**
	 * Lengths are stored as text, so a reader must parse them and handle null or non-numeric
	 * values itself.
	 */
	private String chUserIdLength;
	private String chUserPwdLength;
	/**
	 * Kept as a raw string; compiling it into a pattern, and handling a bad one, is left to
	 * whoever reads it.
	 */
	private String emailRegex;
	private String fetchFeeSummary;
	private String loginOption;
	private String newPasswordAlwdChars;
	private String sra;
	private String timeStamp;

	public String getChUserIdLength() {
		return chUserIdLength;
	}

	public String getChUserPwdLength() {
		return chUserPwdLength;
	}

	public String getEmailRegex() {
		return emailRegex;
	}

	public String getFetchFeeSummary() {
		return fetchFeeSummary;
	}

	public String getLoginOption() {
		return loginOption;
	}

	public String getNewPasswordAlwdChars() {
		return newPasswordAlwdChars;
	}

	public String getSra() {
		return sra;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setChUserIdLength(String chUserIdLength) {
		this.chUserIdLength = chUserIdLength;
	}

	public void setChUserPwdLength(String chUserPwdLength) {
		this.chUserPwdLength = chUserPwdLength;
	}

	public void setEmailRegex(String emailRegex) {
		this.emailRegex = emailRegex;
	}

	public void setFetchFeeSummary(String fetchFeeSummary) {
		this.fetchFeeSummary = fetchFeeSummary;
	}

	public void setLoginOption(String loginOption) {
		this.loginOption = loginOption;
	}

	public void setNewPasswordAlwdChars(String newPasswordAlwdChars) {
		this.newPasswordAlwdChars = newPasswordAlwdChars;
	}

	public void setSra(String sra) {
		this.sra = sra;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

}
