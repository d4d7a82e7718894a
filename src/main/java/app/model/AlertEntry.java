/*
 * Holds one alert setting as a serializable bean. It carries a threshold amount and type, contact
 * details, email, SMS and PN on/off flags, a visibility flag, a level, a cutover time with its
 * time zone, and the merchant categories it covers. Each field is read and written only through
 * its own getter and setter, with no checks or conversions. The one exception is getMCCforCode,
 * which looks a code up in the stored category map. Nothing links the fields, so callers must set
 * related ones, such as a channel flag and its contact, themselves.
 */
package app.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AlertEntry implements Serializable {

	/**
	 * Kept fixed so that a change to the class does not by itself change the computed stream
	 * version; incompatible field changes still need care.
	 */
	private static final long serialVersionUID = 1L;

	private String alertDetail;
	private String allowChEdit;
	private String contactNumber;
	private String cutoverTime;
	private String email;
	private String id;
	/**
	 * The boolean flags start false and the threshold starts at 0.0 until their setters run.
	 */
	private boolean isActive;
	private boolean isEmailActive;

	private boolean isPNActive;

	private boolean isSmsActive;

	private boolean isVisible;

	private String level;

	/**
	 * Kept by reference as passed to setMCCMap, and getMCCforCode reads straight from it, so later
	 * changes made by the caller show up in lookups.
	 */
	private Map<String, String> MCCMap;

	private List<String> merchantCategories;
	private double thresholdAmount;
	private String thresholdType;
	private String timeZone;

	private String type;

	public AlertEntry() {
		super();
	}

	public String getAlertDetail() {
		return alertDetail;
	}

	public String getAllowChEdit() {
		return allowChEdit;
	}

	public String getContactNumber() {
		return contactNumber;
	}

	public String getCutoverTime() {
		return cutoverTime;
	}

	public String getEmail() {
		return email;
	}

	public String getId() {
		return id;
	}

	public String getLevel() {
		return level;
	}

	public Map<String, String> getMCCMap() {
		return MCCMap;
	}

	/**
	 * Looks the code up in the stored map. It returns null when the code has no entry and throws
	 * NullPointerException if no map was ever set.
	 */
	public String getMCCforCode(String code) {
		return this.MCCMap.get(code);
	}

	public List<String> getMerchantCategories() {
		return merchantCategories;
	}

	public double getThresholdAmount() {
		return thresholdAmount;
	}

	public String getThresholdType() {
		return thresholdType;
	}

	public String getTimeZone() {
		return timeZone;
	}

	public String getType() {
		return type;
	}

	public boolean isActive() {
		return isActive;
	}

	public boolean isEmailActive() {
		return isEmailActive;
	}

	public boolean isPNActive() {
		return isPNActive;
	}

	public boolean isSmsActive() {
		return isSmsActive;
	}

	public boolean isVisible() {
		return isVisible;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void setAlertDetail(String alertDetail) {
		this.alertDetail = alertDetail;
	}

	public void setAllowChEdit(String allowChEdit) {
		this.allowChEdit = allowChEdit;
	}

	public void setContactNumber(String contactNumber) {
		this.contactNumber = contactNumber;
	}

	public void setCutoverTime(String cutoverTime) {
		this.cutoverTime = cutoverTime;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setEmailActive(boolean isEmailActive) {
		this.isEmailActive = isEmailActive;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIsVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setMCCMap(Map<String, String> mCCMap) {
		MCCMap = mCCMap;
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setMerchantCategories(List<String> merchantCategories) {
		this.merchantCategories = merchantCategories;
	}

	public void setPNActive(boolean isPNActive) {
		this.isPNActive = isPNActive;
	}

	public void setSmsActive(boolean isSmsActive) {
		this.isSmsActive = isSmsActive;
	}

	public void setThresholdAmount(double thresholdAmount) {
		this.thresholdAmount = thresholdAmount;
	}

	public void setThresholdType(String thresholdType) {
		this.thresholdType = thresholdType;
	}

	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}

	public void setType(String type) {
		this.type = type;
	}

}
