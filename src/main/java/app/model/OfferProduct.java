/*
 * Holder linking an offer to a product, with a description, an active flag and a display order;
 * every field, including both ids, is a string.
 */
package app.model;

public class OfferProduct {

    /**
     * offerId is a String here, while Merchant2 and OfferImage2 hold offerId as an Integer, so
     * matching them needs a conversion.
     */
    private String offerId;
    private String productId;
    private String productDesc;
    private String isActive;
    private String displayOrder;

    public String getOfferId() {
        return this.offerId;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getIsActive() {
        return this.isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getDisplayOrder() {
        return this.displayOrder;
    }

    public void setDisplayOrder(String displayOrder) {
        this.displayOrder = displayOrder;
    }
}
