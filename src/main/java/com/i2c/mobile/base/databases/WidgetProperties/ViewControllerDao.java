/*
 * Holds one configuration row for a view controller: its serial number, view-controller id, task
 * id, and a property id with its value and value type, all as strings with plain getters and
 * setters.
 */
package com.i2c.mobile.base.databases.WidgetProperties;

/**
 * One property row of a view controller in the configuration database.
 */
public class ViewControllerDao {

    /**
     * Kept as a String like every column here; nothing parses or checks it.
     */
    private String srNo;
    private String vcId;
    private String taskId;
    private String propertyId;
    /**
     * The raw value; nothing here converts it according to valueType.
     */
    private String propertyValue;
    private String valueType;

    public String getSrNo() {
        return srNo;
    }

    public void setSrNo(String srNo) {
        this.srNo = srNo;
    }

    public String getVcId() {
        return vcId;
    }

    public void setVcId(String vcId) {
        this.vcId = vcId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getPropertyId() {
        return propertyId;
    }

    public void setPropertyId(String propertyId) {
        this.propertyId = propertyId;
    }

    public String getPropertyValue() {
        return propertyValue;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }
}
