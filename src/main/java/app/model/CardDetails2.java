package app.model;

import java.io.Serializable;

/**
 * Card data carried on top of what CardType2 holds. Every field starts null, false or 0.0 until a
 * setter runs, and nothing here validates or converts values.
 */
public class CardDetails2 extends CardType2 implements
        Serializable {

    /**
     * Accessor names fix the bean property names. The spelling "cardProgrameName" (and "moibleNo"
     * below) is part of those names, so renaming an accessor changes the property seen by anything
     * that maps this class by its accessors.
     */
    private String cardProgrameName;
    private String cardLogoId;
    private String cardProgAbrv;
    private String cardReferenceNo;
    private String type;
    private boolean defaultCard;
    /**
     * availableBalance is a primitive double, so an unset balance reads as 0.0 and cannot be told
     * apart from a real zero balance.
     */
    private double availableBalance;
    private String currencyCode;
    private String currencyDesc;
    private String currencySymbol;
    private String lastName;
    private String firstName;
    private String email;
    private String moibleNo;
    private String maskedCardNo;
    /**
     * encExpiryDate and expiryDate are separate fields. Setting one does not update the other.
     */
    private String encExpiryDate;
    private String cardSerialNo;
    private String expiryDate;
    /**
     * cardNo and maskedCardNo are independent. Setting the full number does not derive or refresh
     * the masked one.
     */
    private String cardNo;
    private String statusCode;
    private String cardProgramId;
    private String lastTransDate;
    /**
     * The last transaction and deposit amounts are Strings, unlike availableBalance, so any
     * arithmetic on them needs parsing first and must handle null.
     */
    private String lastTransAmount;
    private String lastDepositDate;
    private String lastDepositAmount;
    /**
     * balanceTransferAllowed is a String flag, while optInAllowed and optOutAllowed are booleans.
     * Its value has to be compared as text.
     */
    private String balanceTransferAllowed;
    private String flagIconURL;
    private String cardDesign;
    /**
     * ledgerBalance is text, so it reads as null when unset rather than 0.0 like availableBalance.
     */
    private String ledgerBalance;
    private String nickName;
    /**
     * Primitive booleans default to false, so an unset opt-in or opt-out reads as not allowed.
     */
    private boolean optInAllowed;
    private boolean optOutAllowed;

    /**
     * @return the cardProgrameName
     */
    public String getCardProgrameName() {
        return cardProgrameName;
    }

    /**
     * @param cardProgrameName the cardProgrameName to set
     */
    public void setCardProgrameName(String cardProgrameName) {
        this.cardProgrameName = cardProgrameName;
    }

    /**
     * @return the cardLogoId
     */
    public String getCardLogoId() {
        return cardLogoId;
    }

    /**
     * @param cardLogoId the cardLogoId to set
     */
    public void setCardLogoId(String cardLogoId) {
        this.cardLogoId = cardLogoId;
    }

    /**
     * @return the cardProgAbrv
     */
    public String getCardProgAbrv() {
        return cardProgAbrv;
    }

    /**
     * @param cardProgAbrv the cardProgAbrv to set
     */
    public void setCardProgAbrv(String cardProgAbrv) {
        this.cardProgAbrv = cardProgAbrv;
    }

    /**
     * @return the cardReferenceNo
     */
    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    /**
     * @param cardReferenceNo the cardReferenceNo to set
     */
    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    /**
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * @param type the type to set
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * @return the defaultCard
     */
    public boolean isDefaultCard() {
        // The "is" prefix is accepted for primitive boolean getters, so the bean property is
        // "defaultCard".
        return defaultCard;
    }

    /**
     * @param defaultCard the defaultCard to set
     */
    public void setDefaultCard(boolean defaultCard) {
        this.defaultCard = defaultCard;
    }

    /**
     * @return the availableBalance
     */
    public double getAvailableBalance() {
        return availableBalance;
    }

    /**
     * @param availableBalance the availableBalance to set
     */
    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    /**
     * @return the currencyCode
     */
    public String getCurrencyCode() {
        return currencyCode;
    }

    /**
     * @param currencyCode the currencyCode to set
     */
    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * @return the currencyDesc
     */
    public String getCurrencyDesc() {
        return currencyDesc;
    }

    /**
     * @param currencyDesc the currencyDesc to set
     */
    public void setCurrencyDesc(String currencyDesc) {
        this.currencyDesc = currencyDesc;
    }

    /**
     * @return the currencySymbol
     */
    public String getCurrencySymbol() {
        return currencySymbol;
    }

    /**
     * @param currencySymbol the currencySymbol to set
     */
    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    /**
     * @return the lastName
     */
    public String getLastName() {
        return lastName;
    }

    /**
     * @param lastName the lastName to set
     */
    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    /**
     * @return the firstName
     */
    public String getFirstName() {
        return firstName;
    }

    /**
     * @param firstName the firstName to set
     */
    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @return the moibleNo
     */
    public String getMoibleNo() {
        return moibleNo;
    }

    /**
     * @param moibleNo the moibleNo to set
     */
    public void setMoibleNo(String moibleNo) {
        this.moibleNo = moibleNo;
    }

    /**
     * @return the maskedCardNo
     */
    public String getMaskedCardNo() {
        return maskedCardNo;
    }

    /**
     * @param maskedCardNo the maskedCardNo to set
     */
    public void setMaskedCardNo(String maskedCardNo) {
        this.maskedCardNo = maskedCardNo;
    }

    /**
     * @return the encExpiryDate
     */
    public String getEncExpiryDate() {
        return encExpiryDate;
    }

    /**
     * @param encExpiryDate the encExpiryDate to set
     */
    public void setEncExpiryDate(String encExpiryDate) {
        this.encExpiryDate = encExpiryDate;
    }

    /**
     * @return the cardSerialNo
     */
    public String getCardSerialNo() {
        return cardSerialNo;
    }

    /**
     * @param cardSerialNo the cardSerialNo to set
     */
    public void setCardSerialNo(String cardSerialNo) {
        this.cardSerialNo = cardSerialNo;
    }

    /**
     * @return the expiryDate
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    /**
     * @param expiryDate the expiryDate to set
     */
    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * @return the cardNo
     */
    public String getCardNo() {
        return cardNo;
    }

    /**
     * @param cardNo the cardNo to set
     */
    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    /**
     * @return the statusCode
     */
    public String getStatusCode() {
        return statusCode;
    }

    /**
     * @param statusCode the statusCode to set
     */
    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * @return the cardProgramId
     */
    public String getCardProgramId() {
        return cardProgramId;
    }

    /**
     * @param cardProgramId the cardProgramId to set
     */
    public void setCardProgramId(String cardProgramId) {
        this.cardProgramId = cardProgramId;
    }

    /**
     * @return the lastTransDate
     */
    public String getLastTransDate() {
        return lastTransDate;
    }

    /**
     * @param lastTransDate the lastTransDate to set
     */
    public void setLastTransDate(String lastTransDate) {
        this.lastTransDate = lastTransDate;
    }

    /**
     * @return the lastTransAmount
     */
    public String getLastTransAmount() {
        return lastTransAmount;
    }

    /**
     * @param lastTransAmount the lastTransAmount to set
     */
    public void setLastTransAmount(String lastTransAmount) {
        this.lastTransAmount = lastTransAmount;
    }

    /**
     * @return the lastDepositDate
     */
    public String getLastDepositDate() {
        return lastDepositDate;
    }

    /**
     * @param lastDepositDate the lastDepositDate to set
     */
    public void setLastDepositDate(String lastDepositDate) {
        this.lastDepositDate = lastDepositDate;
    }

    /**
     * @return the lastDepositAmount
     */
    public String getLastDepositAmount() {
        return lastDepositAmount;
    }

    /**
     * @param lastDepositAmount the lastDepositAmount to set
     */
    public void setLastDepositAmount(String lastDepositAmount) {
        this.lastDepositAmount = lastDepositAmount;
    }

    /**
     * @return the balanceTransferAllowed
     */
    public String getBalanceTransferAllowed() {
        return balanceTransferAllowed;
    }

    /**
     * @param balanceTransferAllowed the balanceTransferAllowed to set
     */
    public void setBalanceTransferAllowed(String balanceTransferAllowed) {
        this.balanceTransferAllowed = balanceTransferAllowed;
    }

    /**
     * @return the cardDesign
     */
    public String getCardDesign() {
        return cardDesign;
    }

    /**
     * @param cardDesign the cardDesign to set
     */
    public void setCardDesign(String cardDesign) {
        this.cardDesign = cardDesign;
    }

    /**
     * @return the ledgerBalance
     */
    public String getLedgerBalance() {
        return ledgerBalance;
    }

    /**
     * @param ledgerBalance the ledgerBalance to set
     */
    public void setLedgerBalance(String ledgerBalance) {
        this.ledgerBalance = ledgerBalance;
    }

    /**
     * @return the nickName
     */
    public String getNickName() {
        return nickName;
    }

    /**
     * @param nickName the nickName to set
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    /**
     * @return the flagIconURL
     */
    public String getFlagIconURL() {
        return flagIconURL;
    }

    /**
     * @param flagIconURL the flagIconURL to set
     */
    public void setFlagIconURL(String flagIconURL) {
        this.flagIconURL = flagIconURL;
    }

    /**
     * Like isDefaultCard, these getters give the properties "optInAllowed" and "optOutAllowed".
     */
    public boolean isOptInAllowed() {
        return optInAllowed;
    }

    public void setOptInAllowed(boolean optInAllowed) {
        this.optInAllowed = optInAllowed;
    }

    public boolean isOptOutAllowed() {
        return optOutAllowed;
    }

    public void setOptOutAllowed(boolean optOutAllowed) {
        this.optOutAllowed = optOutAllowed;
    }

}
