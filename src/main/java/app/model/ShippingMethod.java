/*
 * Describes one shipping option by id, service id, abbreviation, description and fee, all as text
 * with plain getters and setters. It is serializable without a declared version id, so the JVM
 * computes one from the class shape, and changes to its members can change that id.
 */
package app.model;

import java.io.Serializable;

public class ShippingMethod implements Serializable {

    private String shippingMethodAbrv;

    private String shippingMethodDesc;

    /**
     * The fee is text, unlike CardPack's double fee, so callers must parse it before any
     * arithmetic; null and empty values pass through unchanged.
     */
    private String shippingMethodFee;

    private String shippingMethodId;

    private String shippingMethodServiceId;

    public String getShippingMethodAbrv() {
        return this.shippingMethodAbrv;
    }

    public String getShippingMethodDesc() {
        return this.shippingMethodDesc;
    }

    public String getShippingMethodFee() {
        return this.shippingMethodFee;
    }

    public String getShippingMethodId() {
        return this.shippingMethodId;
    }

    public String getShippingMethodServiceId() {
        return this.shippingMethodServiceId;
    }

    public void setShippingMethodAbrv(final String shippingMethodAbrv) {
        this.shippingMethodAbrv = shippingMethodAbrv;
    }

    public void setShippingMethodDesc(final String shippingMethodDesc) {
        this.shippingMethodDesc = shippingMethodDesc;
    }

    public void setShippingMethodFee(final String shippingMethodFee) {
        this.shippingMethodFee = shippingMethodFee;
    }

    public void setShippingMethodId(final String shippingMethodId) {
        this.shippingMethodId = shippingMethodId;
    }

    public void setShippingMethodServiceId(final String shippingMethodServiceId) {
        this.shippingMethodServiceId = shippingMethodServiceId;
    }

}
