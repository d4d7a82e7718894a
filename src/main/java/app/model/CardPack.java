/*
 * Holds one card pack's settings as plain mutable fields, set and read through matching accessors
 * with no validation or cross-field logic. Every field except the fee is text and starts as null,
 * while the fee is a double that reads 0.0 until it is set. The only derived value is the
 * identification-step flag, which turns its stored text into a boolean.
 */
package app.model;

public class CardPack {

    private String applyDL;

    private String applyFID;

    private String applySSN;

    private String cardProgLink;

    private String defCardPrgId;

    private String name;

    private String packCatId;

    private String packDesc;

    /**
     * Independent of packDesc: setting one never fills or clears the other, so code that reads a
     * description has to choose which of the two its source fills.
     */
    private String packDescription;

    /**
     * Kept as a double, so a fee that was never set reads as 0.0 and can't be told apart from a
     * real zero fee; its currency is held separately in packFeeCurrency.
     */
    private double packFee;

    private String packFeeCurrency;

    private String packId;

    private String showIdentificationStep;

    public String getApplyDL() {
        return this.applyDL;
    }

    public String getApplyFID() {
        return this.applyFID;
    }

    public String getApplySSN() {
        return this.applySSN;
    }

    public String getCardProgLink() {
        return this.cardProgLink;
    }

    public String getDefCardPrgId() {
        return this.defCardPrgId;
    }

    public String getName() {
        return this.name;
    }

    public String getPackCatId() {
        return this.packCatId;
    }

    public String getPackDesc() {
        return this.packDesc;
    }

    public String getPackDescription() {
        return this.packDescription;
    }

    public double getPackFee() {
        return this.packFee;
    }

    public String getPackFeeCurrency() {
        return this.packFeeCurrency;
    }

    public String getPackId() {
        return this.packId;
    }

    public String getShowIdentificationStep() {
        return this.showIdentificationStep;
    }

    /**
     * Compares ignoring case, so "true", "TRUE" and "True" give true, while null, empty text,
     * "yes" or "1" give false; calling equalsIgnoreCase on the literal keeps a null field from
     * throwing.
     */
    public boolean isShowIdentificationStep() {
        if ("true".equalsIgnoreCase(this.showIdentificationStep)) {
            return true;
        }
        return false;
    }

    public void setApplyDL(final String applyDL) {
        this.applyDL = applyDL;
    }

    public void setApplyFID(final String applyFID) {
        this.applyFID = applyFID;
    }

    public void setApplySSN(final String applySSN) {
        this.applySSN = applySSN;
    }

    public void setCardProgLink(final String cardProgLink) {
        this.cardProgLink = cardProgLink;
    }

    public void setDefCardPrgId(final String defCardPrgId) {
        this.defCardPrgId = defCardPrgId;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setPackCatId(final String packCatId) {
        this.packCatId = packCatId;
    }

    public void setPackDesc(final String packDesc) {
        this.packDesc = packDesc;
    }

    public void setPackDescription(final String packDescription) {
        this.packDescription = packDescription;
    }

    public void setPackFee(final double packFee) {
        this.packFee = packFee;
    }

    public void setPackFeeCurrency(final String packFeeCurrency) {
        this.packFeeCurrency = packFeeCurrency;
    }

    public void setPackId(final String packId) {
        this.packId = packId;
    }

    public void setShowIdentificationStep(final String showIdentificationStep) {
        this.showIdentificationStep = showIdentificationStep;
    }

}
