/*
 * Records one login session as a serializable bean: who logged in, from which app and device, on
 * which node, the login and logout dates and times, status flags, and a user-agent object. Every
 * value except the user agent is a String, so flags and timestamps keep whatever text the setter
 * received, with no parsing or checks. All fields other than userAgentBean have package
 * visibility, so code in app.model can also set them directly without the setters.
 */
package app.model;

import java.io.Serializable;

public class LoginSession implements Serializable {

	private static final long serialVersionUID = 1L;
	String action;
	String appId;
	String imeiNo;
	/**
	 * Status flags are held as text, so callers must agree on the exact values they compare
	 * against.
	 */
	String isForcedloggedOut;
	String isloggedIn;
	/**
	 * Date and time are kept as separate strings for both login and logout, and each pair stays
	 * null until it is set.
	 */
	String loginDate;
	String loginSerialNo;
	String loginTime;
	String logoutDate;
	String logoutTime;
	String mobileAppId;
	String nodeIP;
	String sessionId;
	/**
	 * Holds a UserAgentInfo reference; serializing a session with this field non-null also
	 * requires UserAgentInfo to be serializable.
	 */
	private UserAgentInfo userAgentBean;
	String userId;
	String uuId;

	public String getAction() {
		return action;
	}

	public String getAppId() {
		return appId;
	}

	public String getImeiNo() {
		return imeiNo;
	}

	public String getIsForcedloggedOut() {
		return isForcedloggedOut;
	}

	public String getIsloggedIn() {
		return isloggedIn;
	}

	public String getLoginDate() {
		return loginDate;
	}

	public String getLoginSerialNo() {
		return loginSerialNo;
	}

	public String getLoginTime() {
		return loginTime;
	}

	public String getLogoutDate() {
		return logoutDate;
	}

	public String getLogoutTime() {
		return logoutTime;
	}

	public String getMobileAppId() {
		return mobileAppId;
	}

	public String getNodeIP() {
		return nodeIP;
	}

	public String getSessionId() {
		return sessionId;
	}

	public UserAgentInfo getUserAgentBean() {
		return userAgentBean;
	}

	public String getUserId() {
		return userId;
	}

	public String getUuId() {
		return uuId;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setImeiNo(String imeiNo) {
		this.imeiNo = imeiNo;
	}

	public void setIsForcedloggedOut(String isForcedloggedOut) {
		this.isForcedloggedOut = isForcedloggedOut;
	}

	public void setIsloggedIn(String isloggedIn) {
		this.isloggedIn = isloggedIn;
	}

	public void setLoginDate(String loginDate) {
		this.loginDate = loginDate;
	}

	public void setLoginSerialNo(String loginSerialNo) {
		this.loginSerialNo = loginSerialNo;
	}

	public void setLoginTime(String loginTime) {
		this.loginTime = loginTime;
	}

	public void setLogoutDate(String logoutDate) {
		this.logoutDate = logoutDate;
	}

	public void setLogoutTime(String logoutTime) {
		this.logoutTime = logoutTime;
	}

	public void setMobileAppId(String mobileAppId) {
		this.mobileAppId = mobileAppId;
	}

	public void setNodeIP(String nodeIP) {
		this.nodeIP = nodeIP;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setUserAgentBean(UserAgentInfo userAgentBean) {
		this.userAgentBean = userAgentBean;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUuId(String uuId) {
		this.uuId = uuId;
	}

}
