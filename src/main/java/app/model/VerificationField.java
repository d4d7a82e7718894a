/*
 * Describes one input field as plain String properties: name, description, type and data type,
 * length and value limits, a validation regex, active, lookup and mandatory flags, an orderBy key,
 * three proc ids and a unit. No property is typed as a number or boolean, so every check on them
 * needs the caller to parse the text.
 */
package app.model;

public class VerificationField {

	private String fieldDataType;
	private String fieldDesc;
	/**
	 * Length and value limits are text; Integer.parseInt on a null or non-numeric value throws
	 * NumberFormatException, so any parse needs a guard.
	 */
	private String fieldMaxLength;
	private String fieldMaxValue;
	private String fieldMinLength;
	private String fieldMinValue;
	private String fieldName;
	private String fieldType;
	/**
	 * Stored as raw text; Pattern.compile on malformed text throws PatternSyntaxException.
	 */
	private String fieldValidRegex;
	/**
	 * The three flags are Strings with no fixed true or false form in this class.
	 */
	private String isActive;
	private String isLookup;
	private String isMandatory;
	/**
	 * Compared as text, "10" sorts before "9", so ordering fields by this key needs a numeric
	 * parse first.
	 */
	private String orderBy;
	private String procFieldId;
	private String procGroupId;
	private String procOptId;
	private String unit;
	
	public String getFieldDataType() {
		return fieldDataType;
	}
	public String getFieldDesc() {
		return fieldDesc;
	}
	public String getFieldMaxLength() {
		return fieldMaxLength;
	}
	public String getFieldMaxValue() {
		return fieldMaxValue;
	}
	public String getFieldMinLength() {
		return fieldMinLength;
	}
	public String getFieldMinValue() {
		return fieldMinValue;
	}
	public String getFieldName() {
		return fieldName;
	}
	public String getFieldType() {
		return fieldType;
	}
	public String getFieldValidRegex() {
		return fieldValidRegex;
	}
	public String getIsActive() {
		return isActive;
	}
	public String getIsLookup() {
		return isLookup;
	}
	public String getIsMandatory() {
		return isMandatory;
	}
	public String getOrderBy() {
		return orderBy;
	}
	public String getProcFieldId() {
		return procFieldId;
	}
	public String getProcGroupId() {
		return procGroupId;
	}
	public String getProcOptId() {
		return procOptId;
	}
	public String getUnit() {
		return unit;
	}
	public void setFieldDataType(String fieldDataType) {
		this.fieldDataType = fieldDataType;
	}
	public void setFieldDesc(String fieldDesc) {
		this.fieldDesc = fieldDesc;
	}
	public void setFieldMaxLength(String fieldMaxLength) {
		this.fieldMaxLength = fieldMaxLength;
	}
	public void setFieldMaxValue(String fieldMaxValue) {
		this.fieldMaxValue = fieldMaxValue;
	}
	public void setFieldMinLength(String fieldMinLength) {
		this.fieldMinLength = fieldMinLength;
	}
	public void setFieldMinValue(String fieldMinValue) {
		this.fieldMinValue = fieldMinValue;
	}
	public void setFieldName(String fieldName) {
		this.fieldName = fieldName;
	}
	public void setFieldType(String fieldType) {
		this.fieldType = fieldType;
	}
	public void setFieldValidRegex(String fieldValidRegex) {
		this.fieldValidRegex = fieldValidRegex;
	}
	public void setIsActive(String isActive) {
		this.isActive = isActive;
	}
	public void setIsLookup(String isLookup) {
		this.isLookup = isLookup;
	}
	public void setIsMandatory(String isMandatory) {
		this.isMandatory = isMandatory;
	}
	public void setOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}
	public void setProcFieldId(String procFieldId) {
		this.procFieldId = procFieldId;
	}
	public void setProcGroupId(String procGroupId) {
		this.procGroupId = procGroupId;
	}
	public void setProcOptId(String procOptId) {
		this.procOptId = procOptId;
	}
	public void setUnit(String unit) {
		this.unit = unit;
	}
	
	
	
}
