/*
 * Describes one input field of a processing group: its name, description, type and data type,
 * length and value limits, a validation pattern, lookup and mandatory markers, a unit and a sort
 * position. Every limit and marker is held as a String and nothing here parses, compares or
 * enforces them, so validation is left to the code that reads these values.
 */
package app.model;

import java.io.Serializable;

public class ProcessingField implements Serializable {

	private String fieldDataType;
	private String fieldDesc;
	/**
	 * Length and value limits are strings, so a caller comparing them must parse them first and
	 * handle blank or non-numeric text; nothing checks that the minimum is not above the maximum.
	 */
	private String fieldMaxLength;
	private String fieldMaxValue;
	private String fieldMinLength;
	private String fieldMinValue;
	private String fieldName;
	private String fieldType;
	/**
	 * Kept as pattern text; it is not compiled or tried against any input here.
	 */
	private String fieldValidRegex;
	private String isLookup;
	private String isMandatory;
	/**
	 * The only int field: a field never given a position reads as 0, not null, so it cannot be
	 * told apart from one set to 0.
	 */
	private int orderBy;
	private String procFieldId;
	private String procGroupId;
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

	public String getIsLookup() {
		return isLookup;
	}

	public String getIsMandatory() {
		return isMandatory;
	}

	public int getOrderBy() {
		return orderBy;
	}

	public String getProcFieldId() {
		return procFieldId;
	}

	public String getProcGroupId() {
		return procGroupId;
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

	public void setIsLookup(String isLookup) {
		this.isLookup = isLookup;
	}

	public void setIsMandatory(String isMandatory) {
		this.isMandatory = isMandatory;
	}

	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}

	public void setProcFieldId(String procFieldId) {
		this.procFieldId = procFieldId;
	}

	public void setProcGroupId(String procGroupId) {
		this.procGroupId = procGroupId;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
