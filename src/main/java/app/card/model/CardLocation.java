/*
 * Holds a location (latitude, longitude and address), a card reference, a user id and tnc fields
 * on an McpRequest. The coordinates are strings and are not parsed or range checked. Several
 * setters share one field. setTncLocationCode, setActionCode, setTncType, setFlowType and
 * setLocationCode all write tncLocationCode. setAcceptedFlag, setAcceptFlag and setOptInFlag all
 * write userOptIn, and setTncInstId and setInstId both write tncInstId; when two of these run, the
 * later call wins.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardLocation extends McpRequest {

    private String latitude;
    private String longitude;
    private String cardReferenceNo;
    private String address;
    private String tncLocationCode;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setTncLocationCode(String tncLocationCode) {
        this.tncLocationCode = tncLocationCode;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getAddress() {
        return address;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTncLocationCode() {
        return tncLocationCode;
    }

    /**
     * Read through both getUserOptIn and getOptInFlag, which return the same value.
     */
    private String userOptIn;

    public String getUserOptIn() {
        return userOptIn;
    }

    private String tncInstId;

    public String getTncInstId() {
        return tncInstId;
    }

    public void setTncInstId(String tncInstId) {
        this.tncInstId = tncInstId;
    }

    public void setActionCode(String actionCode) {
        this.tncLocationCode = actionCode;
    }

    public void setAcceptedFlag(String acceptedFlag) {
        this.userOptIn = acceptedFlag;
    }

    /**
     * Example: setTncType("A") followed by setFlowType("B") leaves getTncLocationCode returning
     * "B", because both write the same field.
     */
    public void setTncType(String tncType) {
        this.tncLocationCode = tncType;
    }

    public void setFlowType(String flowType) {
        this.tncLocationCode = flowType;
    }

    public void setAcceptFlag(String acceptFlag) {
        this.userOptIn = acceptFlag;
    }

    public void setLocationCode(String locationCode) {
        this.tncLocationCode = locationCode;
    }

    public void setInstId(String instId) {
        this.tncInstId = instId;
    }

    public String getOptInFlag() {
        return userOptIn;
    }

    public void setOptInFlag(String optInFlag) {
        this.userOptIn = optInFlag;
    }
}
