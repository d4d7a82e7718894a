/*
 * Serializable description of one coupon. It holds ids, status, value, percent and currency as
 * strings, plus retailer, terms, an info link and a Calendar expiry date, and its getters and
 * setters pass values straight through.
 */
package app.model;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 
 * Coupon class model implemented Serializable
 */
public class Coupon implements Serializable 
{
    /**
     * This is the fixed serialization version. Changing it makes coupons serialized under the old
     * value fail to deserialize with an InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
	private String basis;
    private String couponId;
    private String couponStatus;
    /**
     * couponValue and percent are both kept as text, and nothing here parses them or decides which
     * one applies.
     */
    private String couponValue;
    private String currency;
    private String desc;
    /**
     * This is the only non-string field: a mutable Calendar stored and returned by reference. A
     * caller that changes the object passed to setExpiryDate or returned by getExpiryDate changes
     * this coupon's expiry too.
     */
    private Calendar expiryDate;
    private String infoLink;
    private String percent;
    private String programId;
    private String retailer;
    private String terms;

    public String getBasis() {
        return this.basis;
    }

    public String getCouponId() {
        return this.couponId;
    }

    public String getCouponStatus() {
        return this.couponStatus;
    }

    public String getCouponValue() {
        return this.couponValue;
    }

    public String getCurrency() {
        return this.currency;
    }

    public String getDesc() {
        return this.desc;
    }

    public Calendar getExpiryDate() {
        return this.expiryDate;
    }

    public String getInfoLink() {
        return this.infoLink;
    }

    public String getPercent() {
        return this.percent;
    }

    public String getProgramId() {
        return this.programId;
    }

    public String getRetailer() {
        return this.retailer;
    }

    public String getTerms() {
        return this.terms;
    }

    public void setBasis(String basis) {
        this.basis = basis;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponStatus(String couponStatus) {
        this.couponStatus = couponStatus;
    }

    public void setCouponValue(String couponValue) {
        this.couponValue = couponValue;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setExpiryDate(Calendar expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setInfoLink(String infoLink) {
        this.infoLink = infoLink;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setRetailer(String retailer) {
        this.retailer = retailer;
    }

    public void setTerms(String terms) {
        this.terms = terms;
    }
}
