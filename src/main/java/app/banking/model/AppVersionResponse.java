/*
 * Serializable holder for the app version check result: a running-state code and name, store
 * links, an update message, a delay, the version number and a ResponseStatus. Every value except
 * the status is a plain string with no parsing or validation, set and read through getter and
 * setter pairs.
 */
package app.banking.model;

import java.io.Serializable;

public class AppVersionResponse implements Serializable {

	/**
	 * The fixed version id keeps serialized instances readable after field edits; changing it
	 * makes older serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String appRunningStateCode;
	private String appRunningStateName;
	private String appStoreUrl;
	private String appUpdateMessage;
	/**
	 * Kept as text, so any numeric use needs parsing by the reader.
	 */
	private String delay;
	private String directStoreUrl;
	private ResponseStatus status;
	private String versionNo;


	public String getAppRunningStateCode() {
		return appRunningStateCode;
	}

	public String getAppRunningStateName() {
		return appRunningStateName;
	}

	public String getAppStoreUrl() {
		return appStoreUrl;
	}

	public String getAppUpdateMessage() {
		return appUpdateMessage;
	}

	public String getDelay() {
		return delay;
	}

	public String getDirectStoreUrl() {
		return directStoreUrl;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public String getVersionNo() {
		return versionNo;
	}

	public void setAppRunningStateCode(String appRunningStateCode) {
		this.appRunningStateCode = appRunningStateCode;
	}

	public void setAppRunningStateName(String appRunningStateName) {
		this.appRunningStateName = appRunningStateName;
	}

	public void setAppStoreUrl(String appStoreUrl) {
		this.appStoreUrl = appStoreUrl;
	}

	public void setAppUpdateMessage(String appUpdateMessage) {
		this.appUpdateMessage = appUpdateMessage;
	}

	public void setDelay(String delay) {
		this.delay = delay;
	}

	public void setDirectStoreUrl(String directStoreUrl) {
		this.directStoreUrl = directStoreUrl;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public void setVersionNo(String versionNo) {
		this.versionNo = versionNo;
	}
}
