/*
 * Holds a merchant's ID, name, offer ID and an array of OfferImage entries, each set and read
 * through plain accessors.
 */
package app.model;

public class MerchantOffer {
    private String merchantId;
    /**
     * A C-style array declaration. The getter and setter pass this array reference through
     * unchanged, so changes to its elements are shared with the caller.
     */
    private OfferImage merchantImages[];
    private String merchantName;
    private String offerId;

    public String  getMerchantId() {
        return merchantId;
    }

    public OfferImage[] getMerchantImages() {
        return merchantImages;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getOfferId() {
        return offerId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantImages(OfferImage[] merchantImages) {
        this.merchantImages = merchantImages;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOfferId(String offerId) {
        this.offerId = offerId;
    }
}
