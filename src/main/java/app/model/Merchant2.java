/*
 * Holder for a merchant tied to an offer: ids, name, an untyped images value and a map of extra
 * named properties.
 */
package app.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Merchant2 {

    private Integer merchantId;
    private Object merchantImages;
    private String merchantName;
    private Integer offerId;
    /**
     * Extra properties go into a ConcurrentHashMap, which rejects null keys and null values with a
     * NullPointerException. A repeated name overwrites the earlier value.
     */
    private Map<String, Object> additionalProperties = new ConcurrentHashMap<>();

    /**
     * Returns the live map, not a copy, so callers can add or remove entries directly.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    public Integer getMerchantId() {
        return this.merchantId;
    }

    public Object getMerchantImages() {
        return this.merchantImages;
    }

    public String getMerchantName() {
        return this.merchantName;
    }

    public Integer getOfferId() {
        return this.offerId;
    }

    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }

    public void setMerchantId(Integer merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantImages(Object merchantImages) {
        this.merchantImages = merchantImages;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setOfferId(Integer offerId) {
        this.offerId = offerId;
    }
}
