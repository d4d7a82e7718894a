/*
 * Holds a card reference and the holder's name, phone, zip code and city for an McpRequest, each
 * stored and read back as given.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardHolderDetails extends McpRequest {

    private String cardReferenceNo;
    private String holderName;
    private String holderPhone;
    private String holderZip;
    private String holderCity;

    public void setHolderName(String holderName) {
        this.holderName = holderName;
    }

    public void setHolderPhone(String holderPhone) {
        this.holderPhone = holderPhone;
    }

    public void setHolderCity(String holderCity) {
        this.holderCity = holderCity;
    }

    public void setHolderZip(String holderZip) {
        this.holderZip = holderZip;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getHolderName() {
        return holderName;
    }

    public String getHolderPhone() {
        return holderPhone;
    }

    public String getHolderCity() {
        return holderCity;
    }

    public String getHolderZip() {
        return holderZip;
    }

    /**
     * Returns holderName, so setHolderName also changes what getFileId reports. The next three
     * getters mirror holderPhone, holderZip and holderCity in the same way.
     */
    public String getFileId() {
        return holderName;
    }

    public String getSendOnEmail() {
        return holderPhone;
    }

    public String getSendOnMail() {
        return holderZip;
    }

    public String getSendOnFax() {
        return holderCity;
    }
}
