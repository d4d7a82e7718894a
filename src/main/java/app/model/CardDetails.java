/*
 * Carries one card's data as a serializable bean. The data covers the customer and name, a
 * five-line address with city, state, country and zip, several forms of the card number, expiry
 * and CVV, program and status codes, currency, balances, delivery and tracking, and display flags.
 * Every field is a String with a plain getter and setter that stores or returns the value
 * unchanged, with no validation, parsing or cross-field logic. Callers can fill it in any order,
 * and they read back exactly what they set, or null for anything never set.
 */
package app.model;

import java.io.Serializable;

/**
 * Declares no serialVersionUID, so Java computes one from the class shape. Adding, removing or
 * retyping a field or non-private method changes that number, and streams written with the older
 * shape then fail to deserialize with InvalidClassException. No field is transient, so default
 * serialization writes every value held, including cvv, clearCardNo and the enc-prefixed fields.
 * There is no equals, hashCode or toString, so two instances with identical values compare
 * unequal.
 */
public class CardDetails implements Serializable {

    /**
     * Every field starts as null and stays null until its setter runs, so readers must check for
     * null before calling String methods on a getter's result.
     */
    private String customerId;
    private String cardSerialNo;
    private String firstName;
    private String lastName;
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private String address5;
    /**
     * The five card-number fields (fullMaskedCardNo, maskedCardNo, cardNo, clearCardNo, encCardNo)
     * are independent. Setting one never derives or updates another, so whoever fills the object
     * must keep them consistent.
     */
    private String fullMaskedCardNo;
    private String maskedCardNo;
    private String cardNo;
    /**
     * cvv and encCVV are separate slots with no link, as are expiryDate and encExpiryDate, so
     * clearing one leaves the other set.
     */
    private String cvv;
    private String clearCardNo;
    private String encCardNo;
    /**
     * expiryDate is free text with no format check, and this class never consults showExpiryDate
     * when returning it.
     */
    private String expiryDate;
    private String encCVV;
    private String delivery;
    private String email;
    private String moibleNo;
    private String city;
    private String state;
    private String country;
    /**
     * zipCode is text, so a leading zero as in 0123 is preserved where a numeric type would drop
     * it.
     */
    private String zipCode;
    private String cardLinkType;
    private String cardProgAbrv;
    private String cardProgProdType;
    private String cardProgrameName;
    private String statusCode;
    /**
     * parentCardReferenceNo is a plain string. Nothing here checks that it differs from
     * cardReferenceNo, so equal values are accepted.
     */
    private String cardReferenceNo;
    private String parentCardReferenceNo;
    private String currencyCode;
    private String currencySymbol;
    /**
     * exchangeRate and the balance fields below are text, and nothing here parses or rounds them.
     * A value such as 1.25 is returned exactly as set, and any arithmetic needs an explicit
     * conversion by the caller.
     */
    private String exchangeRate;
    private String currencyDesc;
    /**
     * cardProgramId and cardLogoId are text ids, so comparing them needs equals, not ==.
     */
    private String cardProgramId;
    private String cardLogoId;
    /**
     * addressBitmap is stored as text, and nothing in this class reads it or relates it to
     * address1 through address5.
     */
    private String addressBitmap;
    private String availableBalance;
    private String accumulativeBalance;
    private String ledgerBalance;
    /**
     * balanceToShow is kept apart from availableBalance, accumulativeBalance and ledgerBalance. No
     * code here picks one of them, so it holds whatever was last set.
     */
    private String balanceToShow;

    /**
     * These accessors use fields declared further down. Methods see every field of the class
     * regardless of where it is declared, so moving the declarations does not affect them.
     */
    public String getSecondBalanceCurrencyCode() {
        return secondBalanceCurrencyCode;
    }

    public void setSecondBalanceCurrencyCode(String secondBalanceCurrencyCode) {
        this.secondBalanceCurrencyCode = secondBalanceCurrencyCode;
    }

    public String getSecondBalanceCurrencySymbol() {
        return secondBalanceCurrencySymbol;
    }

    public void setSecondBalanceCurrencySymbol(String secondBalanceCurrencySymbol) {
        this.secondBalanceCurrencySymbol = secondBalanceCurrencySymbol;
    }

    public String getSecondBalanceToShow() {
        return secondBalanceToShow;
    }

    public void setSecondBalanceToShow(String secondBalanceToShow) {
        this.secondBalanceToShow = secondBalanceToShow;
    }

    /**
     * The secondBalance trio parallels currencyCode, currencySymbol and balanceToShow by name
     * only. Nothing ties the two sets together, so each must be set on its own.
     */
    private String secondBalanceCurrencyCode;
    private String secondBalanceCurrencySymbol;
    private String secondBalanceToShow;
    private String defaultCard;
    private String priority;
    private String isVirtualCard;
    private String shippingMethod;
    /**
     * trackingNo is returned whether or not showTrackingNo allows display; honouring that flag is
     * left to whoever reads both.
     */
    private String trackingNo;
    private String type;
    private String isMainCard;
    private String nickName;
    private String cardDesign;
    private String cipCleared;
    private String allowBlockCard;
    /**
     * The last* date and amount fields are free text with no enforced format. Ordering them as
     * strings matches real order only if every value uses the same fixed-width layout, since '9'
     * sorts after '10'.
     */
    private String lastDepositDate;
    private String lastDepositAmount;
    private String lastTransDate;
    private String lastTransAmount;
    private String lastActivityDate;

    public String getLastDepositDate() {
        return lastDepositDate;
    }

    /**
     * Setters assign the argument as is. Passing null clears the field, passing an empty string
     * stores an empty string, and neither is rejected.
     */
    public void setLastDepositDate(String lastDepositDate) {
        this.lastDepositDate = lastDepositDate;
    }

    public String getLastDepositAmount() {
        return lastDepositAmount;
    }

    public void setLastDepositAmount(String lastDepositAmount) {
        this.lastDepositAmount = lastDepositAmount;
    }

    public String getLastTransDate() {
        return lastTransDate;
    }

    public void setLastTransDate(String lastTransDate) {
        this.lastTransDate = lastTransDate;
    }

    public String getLastTransAmount() {
        return lastTransAmount;
    }

    public void setLastTransAmount(String lastTransAmount) {
        this.lastTransAmount = lastTransAmount;
    }

    public String getLastActivityDate() {
        return lastActivityDate;
    }

    public void setLastActivityDate(String lastActivityDate) {
        this.lastActivityDate = lastActivityDate;
    }

    /**
     * encDob has no plain counterpart in this class, unlike the card number, CVV and expiry date.
     */
    private String encDob;
    private String optOutAllowed;
    private String optInAllowed;
    /**
     * showExpiryDate and showTrackingNo are Strings, not booleans, so an unset value reads as null
     * rather than false. Callers must decide how to treat null.
     */
    private String showExpiryDate;
    private String showTrackingNo;

    public String getOptOutAllowed() {
        return optOutAllowed;
    }

    public void setOptOutAllowed(String optOutAllowed) {
        this.optOutAllowed = optOutAllowed;
    }

    public String getOptInAllowed() {
        return optInAllowed;
    }

    public void setOptInAllowed(String optInAllowed) {
        this.optInAllowed = optInAllowed;
    }

    public String getEncDob() {
        return encDob;
    }

    public void setEncDob(String encDob) {
        this.encDob = encDob;
    }

    /**
     * encExpiryDate is the only protected field; every other field is private. Subclasses and
     * classes in app.model can therefore read and write it directly without going through the
     * setter.
     */
    protected String encExpiryDate;
    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }


    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCvv() {
        return cvv;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getCardSerialNo() {
        return cardSerialNo;
    }

    public void setCardSerialNo(String cardSerialNo) {
        this.cardSerialNo = cardSerialNo;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getAddress5() {
        return address5;
    }

    public void setAddress5(String address5) {
        this.address5 = address5;
    }

    public String getFullMaskedCardNo() {
        return fullMaskedCardNo;
    }

    public void setFullMaskedCardNo(String fullMaskedCardNo) {
        this.fullMaskedCardNo = fullMaskedCardNo;
    }

    public String getMaskedCardNo() {
        return maskedCardNo;
    }

    public void setMaskedCardNo(String maskedCardNo) {
        this.maskedCardNo = maskedCardNo;
    }

    public String getClearCardNo() {
        return clearCardNo;
    }

    public void setClearCardNo(String clearCardNo) {
        this.clearCardNo = clearCardNo;
    }

    public String getEncCardNo() {
        return encCardNo;
    }

    public void setEncCardNo(String encCardNo) {
        this.encCardNo = encCardNo;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public String getEncExpiryDate() {
        return encExpiryDate;
    }

    public void setEncExpiryDate(String encExpiryDate) {
        this.encExpiryDate = encExpiryDate;
    }

    public String getEncCVV() {
        return encCVV;
    }

    public void setEncCVV(String encCVV) {
        this.encCVV = encCVV;
    }

    public String getDelivery() {
        return delivery;
    }

    public void setDelivery(String delivery) {
        this.delivery = delivery;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The spelling moibleNo is part of the accessor names, so JavaBeans introspection reports the
     * property as moibleNo. Renaming these methods changes that property name for anything that
     * maps fields by name.
     */
    public String getMoibleNo() {
        return moibleNo;
    }

    public void setMoibleNo(String moibleNo) {
        this.moibleNo = moibleNo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getCardLinkType() {
        return cardLinkType;
    }

    public void setCardLinkType(String cardLinkType) {
        this.cardLinkType = cardLinkType;
    }

    public String getCardProgAbrv() {
        return cardProgAbrv;
    }

    public void setCardProgAbrv(String cardProgAbrv) {
        this.cardProgAbrv = cardProgAbrv;
    }

    public String getCardProgProdType() {
        return cardProgProdType;
    }

    public void setCardProgProdType(String cardProgProdType) {
        this.cardProgProdType = cardProgProdType;
    }

    public String getCardProgrameName() {
        return cardProgrameName;
    }

    public void setCardProgrameName(String cardProgrameName) {
        this.cardProgrameName = cardProgrameName;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getParentCardReferenceNo() {
        return parentCardReferenceNo;
    }

    public void setParentCardReferenceNo(String parentCardReferenceNo) {
        this.parentCardReferenceNo = parentCardReferenceNo;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public void setExchangeRate(String exchangeRate) {
        this.exchangeRate = exchangeRate;
    }

    public String getCurrencyDesc() {
        return currencyDesc;
    }

    public void setCurrencyDesc(String currencyDesc) {
        this.currencyDesc = currencyDesc;
    }

    public String getCardProgramId() {
        return cardProgramId;
    }

    public void setCardProgramId(String cardProgramId) {
        this.cardProgramId = cardProgramId;
    }

    public String getCardLogoId() {
        return cardLogoId;
    }

    public void setCardLogoId(String cardLogoId) {
        this.cardLogoId = cardLogoId;
    }

    public String getAddressBitmap() {
        return addressBitmap;
    }

    public void setAddressBitmap(String addressBitmap) {
        this.addressBitmap = addressBitmap;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getAccumulativeBalance() {
        return accumulativeBalance;
    }

    public void setAccumulativeBalance(String accumulativeBalance) {
        this.accumulativeBalance = accumulativeBalance;
    }

    public String getLedgerBalance() {
        return ledgerBalance;
    }

    public void setLedgerBalance(String ledgerBalance) {
        this.ledgerBalance = ledgerBalance;
    }

    public String getBalanceToShow() {
        return balanceToShow;
    }

    public void setBalanceToShow(String balanceToShow) {
        this.balanceToShow = balanceToShow;
    }

    public String getDefaultCard() {
        return defaultCard;
    }

    public void setDefaultCard(String defaultCard) {
        this.defaultCard = defaultCard;
    }

    /**
     * priority is text, so comparing it as a String puts '10' before '2'; parse it first for
     * numeric order.
     */
    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    /**
     * Because the return type is String, getIsVirtualCard defines the JavaBeans property
     * isVirtualCard, not virtualCard, and getIsMainCard likewise gives isMainCard. The accepted
     * tokens for these flag-like fields are whatever callers store.
     */
    public String getIsVirtualCard() {
        return isVirtualCard;
    }

    public void setIsVirtualCard(String isVirtualCard) {
        this.isVirtualCard = isVirtualCard;
    }

    public String getShippingMethod() {
        return shippingMethod;
    }

    public void setShippingMethod(String shippingMethod) {
        this.shippingMethod = shippingMethod;
    }

    public String getTrackingNo() {
        return trackingNo;
    }

    public void setTrackingNo(String trackingNo) {
        this.trackingNo = trackingNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getIsMainCard() {
        return isMainCard;
    }

    public void setIsMainCard(String isMainCard) {
        this.isMainCard = isMainCard;
    }

    public String getCardDesign() {
        return cardDesign;
    }

    public void setCardDesign(String cardDesign) {
        this.cardDesign = cardDesign;
    }

    public String getCipCleared() {
        return cipCleared;
    }

    public void setCipCleared(String cipCleared) {
        this.cipCleared = cipCleared;
    }

    public String getAllowBlockCard() {
        return allowBlockCard;
    }

    public void setAllowBlockCard(String allowBlockCard) {
        this.allowBlockCard = allowBlockCard;
    }

    /**
     * Get whether expiry date is to be shown or not
     */
    public String getShowExpiryDate() {
        return showExpiryDate;
    }

    /**
     * set whether expiry date is to be shown or not
     */
    public void setShowExpiryDate(String showExpiryDate) {
        this.showExpiryDate = showExpiryDate;
    }

    /**
     * get whether tracking number is to be shown or not
     */
    public String getShowTrackingNo() {
        return showTrackingNo;
    }

    /**
     * set whether tracking number is to be shown or not
     */
    public void setShowTrackingNo(String showTrackingNo) {
        this.showTrackingNo = showTrackingNo;
    }

    /**
     * flagIconURL is only stored; nothing here checks its form or fetches it.
     */
    private String flagIconURL;

    public String getFlagIconURL() {
        return flagIconURL;
    }

    public void setFlagIconURL(String flagIconURL) {
        this.flagIconURL = flagIconURL;
    }
}
