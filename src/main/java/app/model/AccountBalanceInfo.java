/*
 * Carries a signed-in user's profile and display settings between layers as a serializable bean:
 * identity, contact and password fields, screen and lock settings, an inactivity timeout and an
 * aggregate balance string. Nearly every value is kept as a String, and flags are text rather than
 * booleans, so callers must agree on their spelling. Only getShowCurrencyCode turns its flag into
 * a boolean; every other accessor returns the stored value unchanged, which is null until set.
 */
package app.model;

import java.io.Serializable;

public class AccountBalanceInfo implements Serializable {
	private String exchRateDayTime;
	private String showAllAccountsBalance;
	private String userId;
	private String firstName;
	private String lastName;
	private String memberId;
	private String consumerId;
	private String isPwdChanged;
	private String email;
	private String password;

	private String allAccountsBalance;

	private String showCurrencyCode;
	private String role;
	private String lockTime;
	private String defaultScreen;
	private String shwExchRateDayTime;
	/**
	 * Primitive long, so it reads 0 until set rather than null; nothing here checks its unit or
	 * range.
	 */
	private long appInactiveTimeout;
	private String showCardPlanScreen;
	private String showPINScreen;
	private String updateAllProfile;
	/**
	 * The only field given a starting value: a new instance reports "Y" until
	 * setValidatCCOnLodFund replaces it, while every other String field starts null.
	 */
	private String validateCCOnLoadFund = "Y";

	public String getLastLoginDate() {
		return lastLoginDate;
	}

	public String getUpdateAllProfile() {
		return updateAllProfile;
	}

	public void setUpdateAllProfile(String updateAllProfile) {
		this.updateAllProfile = updateAllProfile;
	}

	/**
	 * Declared after its getter; Java resolves fields regardless of declaration order, so moving
	 * it changes nothing.
	 */
	private String lastLoginDate;

	public String getUserId() {
		return userId;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMemberId() {
		return memberId;
	}

	public String getIsPwdChanged() {
		return isPwdChanged;
	}

	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public void setIsPwdChanged(String isPwdChanged) {
		this.isPwdChanged = isPwdChanged;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Fixed serialization ID: bytes written by one build can be read by another only while this
	 * value matches, so it should change when the field layout changes incompatibly.
	 */
	private static final long serialVersionUID = 1L;

	public String getShwExchRateDayTime() {
		return shwExchRateDayTime;
	}

	public void setShwExchRateDayTime(String shwExchRateDayTime) {
		this.shwExchRateDayTime = shwExchRateDayTime;
	}

	public String getShowCardPlanScreen() {
		return showCardPlanScreen;
	}

	public void setShowCardPlanScreen(String showCardPlanScreen) {
		this.showCardPlanScreen = showCardPlanScreen;
	}

	public String getShowPINScreen() {
		return showPINScreen;
	}

	public void setShowPINScreen(String showPINScreen) {
		this.showPINScreen = showPINScreen;
	}

	public long getAppInactiveTimeout() {
		return appInactiveTimeout;
	}

	public void setAppInactiveTimeout(long appInactiveTimeout) {
		this.appInactiveTimeout = appInactiveTimeout;
	}

	public String getDefaultScreen() {
		return defaultScreen;
	}

	public void setDefaultScreen(String defaultScreen) {
		this.defaultScreen = defaultScreen;
	}

	public void setConsumerId(String consumerId) {
		this.consumerId = consumerId;
	}

	public String getConsumerId() {
		return consumerId;
	}

	public String getLockTime() {
		return lockTime;
	}

	public void setLockTime(String lockTime) {
		this.lockTime = lockTime;
	}

	public AccountBalanceInfo() {

	}

	public String getRole() {
		return role;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public String getAllAccountsBalance() {
		return allAccountsBalance;
	}

	public void setAllAccountsBalance(String allAccountsBalance) {
		this.allAccountsBalance = allAccountsBalance;
	}

	/**
	 * Treats anything other than "N" as yes, ignoring case: "n" or "N" gives false, while "Y" or
	 * an unset null field gives true, because calling equalsIgnoreCase on the literal returns
	 * false for a null argument.
	 */
	public boolean getShowCurrencyCode() {
		if ("N".equalsIgnoreCase(showCurrencyCode)) {
			return false;
		} else {
			return true;
		}

	}

	public void setShowCurrencyCode(String showCurrencyCode) {
		this.showCurrencyCode = showCurrencyCode;
	}

	public void setShowAllAccountsBalance(String showAllAccountsBalance) {
		this.showAllAccountsBalance = showAllAccountsBalance;
	}

	public String getShowAllAccountsBalance() {
		return showAllAccountsBalance;
	}

	public String getExchRateDayTime() {
		return exchRateDayTime;
	}

	public void setExchRateDayTime(String exchRateDayTime) {
		this.exchRateDayTime = exchRateDayTime;
	}

	public String getValidatCCOnLodFund() {
		return validateCCOnLoadFund;
	}

	/**
	 * The parameter name differs from the field's, so the plain assignment reaches the field
	 * without needing this.
	 */
	public void setValidatCCOnLodFund(String validateCCOnLodFund) {
		validateCCOnLoadFund = validateCCOnLodFund;
	}

	public void setLastLoginDate(String lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}
}
