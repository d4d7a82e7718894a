/*
 * Holds beneficiary details (type, name, id, status, nickname) and offer search filters on top of
 * McpRequest. Every value is a String stored unchecked. Each offer filter is written by a setter
 * with a different name: setPageNumber fills pageNo, setTabName fills offerType, setCardType fills
 * offerCardProduct, setCategory fills offerCategory and setCountry fills offerCountry.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class VisaOffersRequest extends McpRequest {

    private String beneficiaryType;
    private String beneficiaryName;
    private String beneficiaryId;
    private String status;
    private String nickname;

    public void setBeneficiaryType(String beneficiaryType) {
        this.beneficiaryType = beneficiaryType;
    }

    public void setBeneficiaryId(String beneficiaryId) {
        this.beneficiaryId = beneficiaryId;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBeneficiaryType() {
        return beneficiaryType;
    }

    public String getBeneficiaryId() {
        return beneficiaryId;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Filled by setTabName, so the tab name a caller passes becomes the offer type.
     */
    private String offerType;

    public String getOfferType() {
        return offerType;
    }

    /**
     * The page number is a String here, so no numeric default applies: it is null until
     * setPageNumber runs, and "0" and "abc" are stored alike.
     */
    private String pageNo;

    public String getPageNo() {
        return pageNo;
    }

    private String offerCardProduct;

    public String getOfferCardProduct() {
        return offerCardProduct;
    }

    private String offerCategory;

    public String getOfferCategory() {
        return offerCategory;
    }

    private String offerCountry;

    public String getOfferCountry() {
        return offerCountry;
    }

    public void setPageNumber(String pageNumber) {
        this.pageNo = pageNumber;
    }

    public void setTabName(String tabName) {
        this.offerType = tabName;
    }

    public void setCardType(String cardType) {
        this.offerCardProduct = cardType;
    }

    public void setCategory(String category) {
        this.offerCategory = category;
    }

    public void setCountry(String country) {
        this.offerCountry = country;
    }
}
