/*
 * Holds a limit definition of code, type, period, value and currency, plus touchId, user and
 * device fields, on an McpRequest. The limit fields, userId and userPassword pair setters and
 * getters of the same name. The remaining fields use other setter names: setAction fills
 * touchIdStatus, setStoredToken fills touchIdToken and setDeviceModel fills deviceName. All values
 * are strings and are null until set.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardLimitSettings extends McpRequest {

    private String limitCode;
    private String limitType;
    private String limitPeriod;
    /**
     * limitValue is text, so comparing it with an amount needs parsing by the caller, and nothing
     * here enforces a range.
     */
    private String limitValue;
    private String limitCurrency;

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public void setLimitValue(String limitValue) {
        this.limitValue = limitValue;
    }

    public void setLimitCurrency(String limitCurrency) {
        this.limitCurrency = limitCurrency;
    }

    public void setLimitPeriod(String limitPeriod) {
        this.limitPeriod = limitPeriod;
    }

    public void setLimitCode(String limitCode) {
        this.limitCode = limitCode;
    }

    public String getLimitType() {
        return limitType;
    }

    public String getLimitValue() {
        return limitValue;
    }

    public String getLimitCurrency() {
        return limitCurrency;
    }

    public String getLimitPeriod() {
        return limitPeriod;
    }

    public String getLimitCode() {
        return limitCode;
    }

    private String touchIdStatus;

    public String getTouchIdStatus() {
        return touchIdStatus;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    private String userPassword;

    public String getUserPassword() {
        return userPassword;
    }

    private String touchIdToken;

    public String getTouchIdToken() {
        return touchIdToken;
    }

    private String deviceName;

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Example: setAction("x") makes getTouchIdStatus return "x"; this class has no getAction.
     */
    public void setAction(String action) {
        this.touchIdStatus = action;
    }

    public void setStoredToken(String storedToken) {
        this.touchIdToken = storedToken;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceName = deviceModel;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
}
