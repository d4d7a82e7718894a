/*
 * Serializable record of a login's browser user agent, IP address and OS version, each a String
 * stored as passed.
 */
package app.model;

import java.io.Serializable;

public class UserAgentInfo implements Serializable {

	private String browserUserAgent;
	private String loginIp;
	private String osVersion;

	public String getBrowserUserAgent() {
		return this.browserUserAgent;
	}

	public String getLoginIp() {
		return this.loginIp;
	}

	public String getOsVersion() {
		return this.osVersion;
	}

	public void setBrowserUserAgent(String userAgent) {
		this.browserUserAgent = userAgent;
	}

	public void setLoginIp(String remoteAddress) {
		this.loginIp = remoteAddress;
	}

	/**
	 * Stores its argument as osVersion unchanged, whatever the caller passes.
	 */
	public void setOsVersion(String valueOf) {
		this.osVersion = valueOf;
	}

}
