package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Adds card, issuer, network, BIN and product details to McpRequest. Each is a string stored as
 * given, null until set.
 */
public class InternetLoadRequest extends McpRequest {


    private String cardReferenceNo;

    private String issuerName;
    private String networkName;
    private String issuerCode;
    private String networkCode;
    /**
     * The BIN is kept as text, so leading zeros survive. Its length is not checked.
     */
    private String bin;
    private String productType;

    public void setIssuerName(String issuerName) {
        this.issuerName = issuerName;
    }

    public void setIssuerCode(String issuerCode) {
        this.issuerCode = issuerCode;
    }

    public void setNetworkCode(String networkCode) {
        this.networkCode = networkCode;
    }

    public void setBin(String bin) {
        this.bin = bin;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }


    public String getIssuerName() {
    return issuerName;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getIssuerCode() {
        return issuerCode;
    }

    public String getNetworkCode() {
        return networkCode;
    }

    public String getBin() {
        return bin;
    }

    public String getProductType() {
        return productType;
    }

}
