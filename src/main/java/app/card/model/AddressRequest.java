/*
 * Plain holder of tenant identifiers (id, name, code, region) together with a card reference
 * number, a voucher number, a voucher PIN and a promo code. Unlike most request classes beside it,
 * it neither extends McpRequest nor is Serializable. Every field is a String that starts null and
 * is returned exactly as last set; nothing is validated or combined.
 */
package app.card.model;

public class AddressRequest {
    private String tenantId;
    private String tenantName;
    private String tenantCode;
    private String tenantRegion;

    public String getTenantId() {
        return tenantId;
    }

    public String getTenantRegion() {
        return tenantRegion;
    }

    public String getTenantName() {
        return tenantName;
    }

    public String getTenantCode() {
        return tenantCode;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantRegion(String tenantRegion) {
        this.tenantRegion = tenantRegion;
    }

    public void setTenantName(String tenantName) {
        this.tenantName = tenantName;
    }

    public void setTenantCode(String tenantCode) {
        this.tenantCode = tenantCode;
    }

    /**
     * Set and read on its own; no method ties the card and voucher fields to the tenant fields.
     */
    private String cardReferenceNo;

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    private String voucherNumber;

    public void setVoucherNumber(String voucherNumber) {
        this.voucherNumber = voucherNumber;
    }

    /**
     * The voucher PIN is held as a plain String and returned as is by getVoucherPin.
     */
    private String voucherPin;

    public void setVoucherPin(String voucherPin) {
        this.voucherPin = voucherPin;
    }

    private String promoCode;

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public String getVoucherNumber() {
        return voucherNumber;
    }

    public String getVoucherPin() {
        return voucherPin;
    }

    public String getPromoCode() {
        return promoCode;
    }
}
