/*
 * Describes one configurable input field: its name, description, type and value, and the length,
 * value and pattern limits to check it against. It also holds the messages for missing or invalid
 * input, the active, lookup and mandatory flags, its sort position, and the processing group and
 * option ids. Every field is a String with a plain getter and setter, and the class enforces none
 * of its own limits, so applying them is up to its readers.
 */
package app.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so changing its fields changes the computed value and stops older
 * serialized forms from being read.
 */
public class FieldConfig implements Serializable {

    private String fieldDataType;
    private String fieldDesc;
    /**
     * The min and max lengths and values are text that readers must parse. Integer.parseInt throws
     * NumberFormatException on null or on text such as 'ten', so an unset bound needs handling
     * before parsing.
     */
    private String fieldMaxLength;
    private String fieldMaxValue;
    private String fieldMinLength;
    private String fieldMinValue;
    private String fieldName;
    private String fieldType;
    /**
     * fieldValidRegex is kept as source text and never compiled here. Pattern.compile throws
     * PatternSyntaxException for a malformed pattern, and null must be handled separately.
     */
    private String fieldValidRegex;
    private String fieldValue;
    private String invalidErrorMessage;
    private String isActive;
    private String isLookup;
    private String isMandatory;
    private String mandatoryErrorMessage;
    /**
     * orderBy is text, so sorting by it as a String puts '10' before '2'; parse it to a number for
     * numeric order.
     */
    private String orderBy;
    /**
     * procFieldId, procGroupId and procOptId are stored without any check against procGroupName or
     * against each other.
     */
    private String procFieldId;
    private String procGroupId;
    private String procGroupName;
    private String procOptId;
    private String unit;
    /**
     * updateAllCards is a String like the other flags, so it reads as null until set.
     */
    private String updateAllCards;

    public String getFieldDataType() {
        return fieldDataType;
    }

    public void setFieldDataType(String fieldDataType) {
        this.fieldDataType = fieldDataType;
    }

    public String getFieldDesc() {
        return fieldDesc;
    }

    public void setFieldDesc(String fieldDesc) {
        this.fieldDesc = fieldDesc;
    }

    public String getFieldMaxLength() {
        return fieldMaxLength;
    }

    public void setFieldMaxLength(String fieldMaxLength) {
        this.fieldMaxLength = fieldMaxLength;
    }

    public String getFieldMaxValue() {
        return fieldMaxValue;
    }

    public void setFieldMaxValue(String fieldMaxValue) {
        this.fieldMaxValue = fieldMaxValue;
    }

    public String getFieldMinLength() {
        return fieldMinLength;
    }

    public void setFieldMinLength(String fieldMinLength) {
        this.fieldMinLength = fieldMinLength;
    }

    public String getFieldMinValue() {
        return fieldMinValue;
    }

    public void setFieldMinValue(String fieldMinValue) {
        this.fieldMinValue = fieldMinValue;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldType() {
        return fieldType;
    }

    public void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public String getFieldValidRegex() {
        return fieldValidRegex;
    }

    public void setFieldValidRegex(String fieldValidRegex) {
        this.fieldValidRegex = fieldValidRegex;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public String getInvalidErrorMessage() {
        return invalidErrorMessage;
    }

    public void setInvalidErrorMessage(String invalidErrorMessage) {
        this.invalidErrorMessage = invalidErrorMessage;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsLookup() {
        return isLookup;
    }

    public void setIsLookup(String isLookup) {
        this.isLookup = isLookup;
    }

    public String getIsMandatory() {
        return isMandatory;
    }

    public void setIsMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    public String getMandatoryErrorMessage() {
        return mandatoryErrorMessage;
    }

    public void setMandatoryErrorMessage(String mandatoryErrorMessage) {
        this.mandatoryErrorMessage = mandatoryErrorMessage;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(String orderBy) {
        this.orderBy = orderBy;
    }

    public String getProcFieldId() {
        return procFieldId;
    }

    public void setProcFieldId(String procFieldId) {
        this.procFieldId = procFieldId;
    }

    public String getProcGroupId() {
        return procGroupId;
    }

    public void setProcGroupId(String procGroupId) {
        this.procGroupId = procGroupId;
    }

    public String getProcGroupName() {
        return procGroupName;
    }

    public void setProcGroupName(String procGroupName) {
        this.procGroupName = procGroupName;
    }

    public String getProcOptId() {
        return procOptId;
    }

    public void setProcOptId(String procOptId) {
        this.procOptId = procOptId;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUpdateAllCards() {
        return updateAllCards;
    }

    public void setUpdateAllCards(String updateAllCards) {
        this.updateAllCards = updateAllCards;
    }
}
