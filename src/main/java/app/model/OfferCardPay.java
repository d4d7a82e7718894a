/*
 * Holder for one card-pay option of an offer, with an id, a description, an active flag and a
 * display order.
 */
package app.model;

public class OfferCardPay {

    private String offerCardPayId;
    private String offerCardPayDesc;
    /**
     * isActive and displayOrder are kept as strings, so nothing here parses them, validates them
     * or orders by them.
     */
    private String isActive;
    private String displayOrder;

    public String getOfferCardPayId() {
        return this.offerCardPayId;
    }

    public void setOfferCardPayId(String offerCardPayId) {
        this.offerCardPayId = offerCardPayId;
    }

    public String getOfferCardPayDesc() {
        return this.offerCardPayDesc;
    }

    public void setOfferCardPayDesc(String offerCardPayDesc) {
        this.offerCardPayDesc = offerCardPayDesc;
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
