/*
 * Holds a setting description and a card-to-card transfer as a Serializable object, not an
 * McpRequest. The setting covers name, label, type, group, mode, scope, note, value and unit, and
 * these fields pair setters and getters of the same name. The transfer covers source and
 * destination references, amount, currency, comments, frequency, date and id; its fields have
 * their own setters plus aliases. setFromReferenceNo writes fromCardReferenceNo, setToReferenceNo
 * writes toCard and setTransactionType writes frequency. Because an alias shares its field, the
 * later of the two calls decides what the getter returns, and all values are strings, null until
 * set.
 */
package app.card.model;

import java.io.Serializable;

public class CardSettings implements Serializable {

    /**
     * A fixed serialization version id; changing it makes earlier serialized forms of this class
     * fail to load.
     */
    private static final long serialVersionUID = 1L;

    private String settingName;
    private String settingLabel;

    private String settingType;
    private String settingGroup;
    private String settingMode;

    private String settingScope;
    private String settingNote;

    /**
     * settingValue and settingUnit are separate strings, so combining a value with its unit is
     * left to the caller.
     */
    private String settingValue;
    private String settingUnit;


    public String getSettingNote() {
        return settingNote;
    }

    public String getSettingScope() {
        return settingScope;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public void setSettingGroup(String settingGroup) {
        this.settingGroup = settingGroup;
    }

    public void setSettingMode(String settingMode) {
        this.settingMode = settingMode;
    }

    public void setSettingValue(String settingValue) {
        this.settingValue = settingValue;
    }

    public void setSettingUnit(String settingUnit) {
        this.settingUnit = settingUnit;
    }

    public void setSettingName(String settingName) {
        this.settingName = settingName;
    }

    public void setSettingLabel(String settingLabel) {
        this.settingLabel = settingLabel;
    }

    public void setSettingNote(String settingNote) {
        this.settingNote = settingNote;
    }

    public void setSettingScope(String settingScope) {
        this.settingScope = settingScope;
    }

    public String getSettingType() {
        return settingType;
    }

    public String getSettingGroup() {
        return settingGroup;
    }

    public String getSettingMode() {
        return settingMode;
    }

    public String getSettingValue() {
        return settingValue;
    }

    public String getSettingUnit() {
        return settingUnit;
    }

    public String getSettingName() {
        return settingName;
    }

    public String getSettingLabel() {
        return settingLabel;
    }

    private String fromCardReferenceNo;

    public void setFromCardReferenceNo(String fromCardReferenceNo) {
        this.fromCardReferenceNo = fromCardReferenceNo;
    }

    /**
     * toCard holds the destination reference, and toPrimaryCardReferenceNo is a separate field, so
     * setting one does not set the other.
     */
    private String toCard;

    public void setToCard(String toCard) {
        this.toCard = toCard;
    }

    private String toPrimaryCardReferenceNo;

    public void setToPrimaryCardReferenceNo(String toPrimaryCardReferenceNo) {
        this.toPrimaryCardReferenceNo = toPrimaryCardReferenceNo;
    }

    /**
     * amount is a string that is neither parsed nor checked against currencyCode.
     */
    private String amount;

    public void setAmount(String amount) {
        this.amount = amount;
    }

    private String currencyCode;

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    private String comments;

    public void setComments(String comments) {
        this.comments = comments;
    }

    /**
     * Shared with setTransactionType, so frequency may hold a transaction type instead. Example:
     * setFrequency("M") followed by setTransactionType("T") leaves getFrequency returning "T".
     */
    private String frequency;

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    private String transferDate;

    public void setTransferDate(String transferDate) {
        this.transferDate = transferDate;
    }

    private String transferId;

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    /**
     * An alias of setFromCardReferenceNo; both write fromCardReferenceNo.
     */
    public void setFromReferenceNo(String fromReferenceNo) {
        this.fromCardReferenceNo = fromReferenceNo;
    }

    /**
     * An alias of setToCard; both write toCard, which is read back with getToCard.
     */
    public void setToReferenceNo(String toReferenceNo) {
        this.toCard = toReferenceNo;
    }

    public void setTransactionType(String transactionType) {
        this.frequency = transactionType;
    }

    public String getFromCardReferenceNo() {
        return fromCardReferenceNo;
    }

    public String getToCard() {
        return toCard;
    }

    public String getAmount() {
        return amount;
    }

    public String getComments() {
        return comments;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getTransferDate() {
        return transferDate;
    }

    public String getToPrimaryCardReferenceNo() {
        return toPrimaryCardReferenceNo;
    }

    public String getTransferId() {
        return transferId;
    }
}
