/*
 * Holds the outcome of an ACH account request: a record id, status code and message, error code
 * and message, and response code, each stored by its setter and returned unchanged. Beside these
 * sit six key strings under the "achAccount." prefix. They are set once at construction and only
 * read, so every instance returns the same literal from each getKey method. No field is checked or
 * derived from another.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class AchAccountRecord  extends McpRequest{

    /**
     * These six fields start null and stay null until their setters run; each setter stores its
     * argument as given, including an empty string.
     */
    private String recordId;
    private String statusCode;
    private String statusMessage;
    private String errorCode;
    private String errorMessage;
    private String responseCode;
    /**
     * No method in this class assigns these key fields, so each instance keeps the literal it was
     * created with.
     */
    private String keyAccountSerialNo ="achAccount.accountSerialNo";
    private String keyAccountNo ="achAccount.accountNo";
    private String keyTestAmount1 ="achAccount.testAmount1";
    private String keyTestAmount2 ="achAccount.testAmount2";
    private String keyTestAmount3 ="achAccount.testAmount3";
    private String keyTestAmount4 ="achAccount.testAmount4";

    public String getKeyTestAmount4() {
        return keyTestAmount4;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getKeyAccountNo() {
        return keyAccountNo;
    }

    public String getKeyAccountSerialNo() {
        return keyAccountSerialNo;
    }

    public String getKeyTestAmount1() {
        return keyTestAmount1;
    }

    public String getKeyTestAmount2() {
        return keyTestAmount2;
    }

    public String getKeyTestAmount3() {
        return keyTestAmount3;
    }
}
