/*
 * Holds one transaction record as a mutable bean, with card, merchant, balance, points and trace
 * fields, each read and written through a getter and setter that return or assign the field
 * directly. No constructor is declared, so a new instance starts with every reference field null
 * and the lone primitive flag false, and setters may be called in any order or not at all. No
 * method parses, copies or converts a value, so amounts and dates leave in exactly the form the
 * caller supplied. Many fields are typed Object, which lets them carry any value, including a
 * nested list or map, but forces a cast before use.
 */
package app.model;

import java.util.Date;

public class CashBackTransaction {

    /**
     * Declared as Object, like many fields here: the setter accepts any value and the getter hands
     * back that same reference, so a caller must know the real runtime type and cast it, and a
     * wrong guess fails only at the cast, with ClassCastException.
     */
    private Object accountNo;
    private Object accountNoToken;
    private Object accountType;
    private String accpNameAndLoc;
    private Object additionalData1;
    private Object additionalData2;
    private Object additionalData3;
    /**
     * Amounts and balances are kept as String, not a numeric type, so nothing here checks format
     * or sign; arithmetic needs the caller to parse, for example new
     * BigDecimal("12.50").subtract(new BigDecimal("2.50")) gives 10.00, while a null or
     * non-numeric value makes that parse throw.
     */
    private String amount;
    private String amountReq;
    private String arn;
    private String availableBalance;
    private String balance;
    private Object billCurrencyCode;
    private Object billExchangeRate;
    private String branchFiid;
    private String businessDate;
    private String cardAcceptorId;
    private String cardNo;
    private String cardPrgAbrv;
    private String cardPrgId;
    private String cardSeqNo;
    private Object cardStatus;
    private String cardType;
    /**
     * Kept as String; the class imposes no format or allowed values, so interpreting it, and
     * handling null, is left entirely to the caller.
     */
    private String cashAdvanced;
    private String city;
    private Object clearAccountNo;
    /**
     * The card-number fields (cardNo, clearCardNo, maskedCardNo and the Object-typed existing,
     * new, primary, funding and to-card variants) are independent: setting one never updates
     * another, so keeping clear and masked forms consistent is up to whoever populates the object.
     */
    private String clearCardNo;
    private Object clearFundingCardNo;
    private String clearPurseNo;
    private Object clearToCardNo;
    private Object consumerEntry;
    private Object contactId;
    private String creditCardPayment;
    private String currencyCode;
    private String currencyCodeReq;
    private String currencySymbol;
    private Object customerId;
    private String description;
    private String deviceId;
    private String deviceType;
    /**
     * earnedOn is the only java.util.Date field; transDate, businessDate, statementDate and
     * redeemedOn are Strings and postedDate and expiryOn are Object, so comparing dates across
     * fields needs conversion by the caller.
     */
    private Date earnedOn;
    /**
     * earnedPoints is a Double while redeemedPoints is a String, so a points difference needs a
     * parse: earned 12.5 with redeemed "10" gives 12.5 - Double.parseDouble("10") = 2.5, and
     * unboxing a null earnedPoints in that expression throws NullPointerException.
     */
    private Double earnedPoints;
    private Object existingCardNumber;
    private Object existingCardRefrNo;
    private Object existingClearCardNo;
    private Object existingMaskedCardNo;
    private Object expiryOn;
    private Object feeAmount;
    private String firstName;
    private Object fundingCardNo;
    private Object includeUnbilledTrans;
    /**
     * The only primitive field, so it defaults to false rather than null; its accessors
     * isDateViewVisible() and setDateViewVisible() make it the bean property dateViewVisible,
     * unlike isMainCard below, a String read through getIsMainCard().
     */
    private boolean isDateViewVisible;
    private String isMainCard;
    private String isoMessageType;
    private String lastName;
    private String maskedCardNo;
    private Object maskedFundingCardNo;
    private String maskedPurseNo;
    private Object maskedToCardNo;
    private String mcc;
    private String merchantLocation;
    private String merchantName;
    private String messageTypeIdentifier;
    private Object newCardNo;
    private Object newCardRefNo;
    private Object newCardSrNo;
    private Object newClearCardNo;
    private Object newMaskedCardNo;
    private Object orgTraceAudit;
    private Object postedDate;
    private Object primaryCardNo;
    private Object primaryCardRefrNo;
    private Object primaryClearCardNo;
    private Object primaryMaskedCardNo;
    private Object purseInterfaceId;
    private String purseNo;
    private String redeemedOn;
    private String redeemedPoints;
    /**
     * Integer, Boolean and Double fields are boxed and start as null; assigning a getter result to
     * a primitive, as in int days = getRedemptionDays(), throws NullPointerException until the
     * setter has stored a value.
     */
    private Integer redemptionDays;
    private Object referenceId;
    private String remainingBalance;
    private String responseCode;
    private String revRespCode;
    /**
     * revTraceAudit is an Integer while sysTraceAuditNo and traceAuditNo are Strings and
     * orgTraceAudit is Object, so matching them against each other needs explicit conversion:
     * "42".equals(Integer.valueOf(42)) is false, but Integer.valueOf("42").equals(42) is true.
     */
    private Integer revTraceAudit;
    private Object serviceId;
    /**
     * Boxed flags have three states, true, false and null; using a null one directly in an if
     * condition throws NullPointerException on unboxing.
     */
    private Boolean splitAdjustedTrans;
    /**
     * The list-like fields (splitTransList, transReceiptList, transTagList) are typed Object, so
     * the compiler knows no element type, and the stored reference is shared with whoever set it,
     * so later changes to that collection show through this object.
     */
    private Object splitTransList;
    private Boolean splitedTrans;
    private Object state;
    private String statementDate;
    private String switchId;
    private String sysTraceAuditNo;
    private Object toCardNo;
    private String traceAuditNo;
    private Object transCode;
    private String transDate;
    private String transDesc;
    private String transId;
    private Integer transIndicator;
    private Object transReceiptList;
    private Object transTagList;
    private Object transTypeAbbrv;
    private String transTypeId;

    /**
     * Getters return the stored reference itself; when an Object field holds a mutable value, the
     * caller and this record share it.
     */
    public Object getAccountNo() {
        return accountNo;
    }

    public Object getAccountNoToken() {
        return accountNoToken;
    }

    public Object getAccountType() {
        return accountType;
    }

    public String getAccpNameAndLoc() {
        return accpNameAndLoc;
    }

    public Object getAdditionalData1() {
        return additionalData1;
    }

    public Object getAdditionalData2() {
        return additionalData2;
    }

    public Object getAdditionalData3() {
        return additionalData3;
    }

    /**
     * Returns the text exactly as set, so it may be null, empty or not numeric at all.
     */
    public String getAmount() {
        return amount;
    }

    public String getAmountReq() {
        return amountReq;
    }

    public String getArn() {
        return arn;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public String getBalance() {
        return balance;
    }

    public Object getBillCurrencyCode() {
        return billCurrencyCode;
    }

    public Object getBillExchangeRate() {
        return billExchangeRate;
    }

    public String getBranchFiid() {
        return branchFiid;
    }

    public String getBusinessDate() {
        return businessDate;
    }

    public String getCardAcceptorId() {
        return cardAcceptorId;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getCardPrgAbrv() {
        return cardPrgAbrv;
    }

    public String getCardPrgId() {
        return cardPrgId;
    }

    public String getCardSeqNo() {
        return cardSeqNo;
    }

    public Object getCardStatus() {
        return cardStatus;
    }

    public String getCardType() {
        return cardType;
    }

    public String getCashAdvanced() {
        return cashAdvanced;
    }

    public String getCity() {
        return city;
    }

    public Object getClearAccountNo() {
        return clearAccountNo;
    }

    public String getClearCardNo() {
        return clearCardNo;
    }

    public Object getClearFundingCardNo() {
        return clearFundingCardNo;
    }

    public String getClearPurseNo() {
        return clearPurseNo;
    }

    public Object getClearToCardNo() {
        return clearToCardNo;
    }

    public Object getConsumerEntry() {
        return consumerEntry;
    }

    public Object getContactId() {
        return contactId;
    }

    public String getCreditCardPayment() {
        return creditCardPayment;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyCodeReq() {
        return currencyCodeReq;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public Object getCustomerId() {
        return customerId;
    }

    public String getDescription() {
        return description;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    /**
     * Returns the same Date instance that was stored, and Date is mutable, so calling setTime on
     * the result also changes this record's earnedOn; copy it with new Date(d.getTime()) when an
     * independent value is needed.
     */
    public Date getEarnedOn() {
        return earnedOn;
    }

    public Double getEarnedPoints() {
        return earnedPoints;
    }

    public Object getExistingCardNumber() {
        return existingCardNumber;
    }

    public Object getExistingCardRefrNo() {
        return existingCardRefrNo;
    }

    public Object getExistingClearCardNo() {
        return existingClearCardNo;
    }

    public Object getExistingMaskedCardNo() {
        return existingMaskedCardNo;
    }

    public Object getExpiryOn() {
        return expiryOn;
    }

    public Object getFeeAmount() {
        return feeAmount;
    }

    public String getFirstName() {
        return firstName;
    }

    public Object getFundingCardNo() {
        return fundingCardNo;
    }

    public Object getIncludeUnbilledTrans() {
        return includeUnbilledTrans;
    }

    /**
     * Returns the String as stored; the class defines no mapping to true or false, so callers
     * compare it themselves and must allow for null.
     */
    public String getIsMainCard() {
        return isMainCard;
    }

    public String getIsoMessageType() {
        return isoMessageType;
    }

    public String getLastName() {
        return lastName;
    }

    public String getMaskedCardNo() {
        return maskedCardNo;
    }

    public Object getMaskedFundingCardNo() {
        return maskedFundingCardNo;
    }

    public String getMaskedPurseNo() {
        return maskedPurseNo;
    }

    public Object getMaskedToCardNo() {
        return maskedToCardNo;
    }

    public String getMcc() {
        return mcc;
    }

    public String getMerchantLocation() {
        return merchantLocation;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMessageTypeIdentifier() {
        return messageTypeIdentifier;
    }

    public Object getNewCardNo() {
        return newCardNo;
    }

    public Object getNewCardRefNo() {
        return newCardRefNo;
    }

    public Object getNewCardSrNo() {
        return newCardSrNo;
    }

    public Object getNewClearCardNo() {
        return newClearCardNo;
    }

    public Object getNewMaskedCardNo() {
        return newMaskedCardNo;
    }

    public Object getOrgTraceAudit() {
        return orgTraceAudit;
    }

    public Object getPostedDate() {
        return postedDate;
    }

    public Object getPrimaryCardNo() {
        return primaryCardNo;
    }

    public Object getPrimaryCardRefrNo() {
        return primaryCardRefrNo;
    }

    public Object getPrimaryClearCardNo() {
        return primaryClearCardNo;
    }

    public Object getPrimaryMaskedCardNo() {
        return primaryMaskedCardNo;
    }

    public Object getPurseInterfaceId() {
        return purseInterfaceId;
    }

    public String getPurseNo() {
        return purseNo;
    }

    public String getRedeemedOn() {
        return redeemedOn;
    }

    public String getRedeemedPoints() {
        return redeemedPoints;
    }

    public Integer getRedemptionDays() {
        return redemptionDays;
    }

    public Object getReferenceId() {
        return referenceId;
    }

    public String getRemainingBalance() {
        return remainingBalance;
    }

    public String getResponseCode() {
        return responseCode;
    }

    public String getRevRespCode() {
        return revRespCode;
    }

    public Integer getRevTraceAudit() {
        return revTraceAudit;
    }

    public Object getServiceId() {
        return serviceId;
    }

    /**
     * Returns the boxed value, null when never set; Boolean.TRUE.equals(getSplitAdjustedTrans())
     * treats null as false without an exception.
     */
    public Boolean getSplitAdjustedTrans() {
        return splitAdjustedTrans;
    }

    public Object getSplitTransList() {
        return splitTransList;
    }

    public Boolean getSplitedTrans() {
        return splitedTrans;
    }

    public Object getState() {
        return state;
    }

    public String getStatementDate() {
        return statementDate;
    }

    public String getSwitchId() {
        return switchId;
    }

    public String getSysTraceAuditNo() {
        return sysTraceAuditNo;
    }

    public Object getToCardNo() {
        return toCardNo;
    }

    public String getTraceAuditNo() {
        return traceAuditNo;
    }

    public Object getTransCode() {
        return transCode;
    }

    public String getTransDate() {
        return transDate;
    }

    public String getTransDesc() {
        return transDesc;
    }

    public String getTransId() {
        return transId;
    }

    public Integer getTransIndicator() {
        return transIndicator;
    }

    public Object getTransReceiptList() {
        return transReceiptList;
    }

    public Object getTransTagList() {
        return transTagList;
    }

    public Object getTransTypeAbbrv() {
        return transTypeAbbrv;
    }

    public String getTransTypeId() {
        return transTypeId;
    }

    /**
     * Primitive getter, so it never returns null; an instance never passed to setDateViewVisible
     * reports false.
     */
    public boolean isDateViewVisible() {
        return isDateViewVisible;
    }

    /**
     * Setters assign the argument as given, null included; calling one twice simply keeps the
     * later value, and passing null returns the field to its unset state.
     */
    public void setAccountNo(Object accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountNoToken(Object accountNoToken) {
        this.accountNoToken = accountNoToken;
    }

    public void setAccountType(Object accountType) {
        this.accountType = accountType;
    }

    public void setAccpNameAndLoc(String accpNameAndLoc) {
        this.accpNameAndLoc = accpNameAndLoc;
    }

    public void setAdditionalData1(Object additionalData1) {
        this.additionalData1 = additionalData1;
    }

    public void setAdditionalData2(Object additionalData2) {
        this.additionalData2 = additionalData2;
    }

    public void setAdditionalData3(Object additionalData3) {
        this.additionalData3 = additionalData3;
    }

    /**
     * Stores the text unchanged, so "12.5" and "12.50" stay different strings here though they
     * denote the same number; compare parsed values, not strings.
     */
    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setAmountReq(String amountReq) {
        this.amountReq = amountReq;
    }

    public void setArn(String arn) {
        this.arn = arn;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setBillCurrencyCode(Object billCurrencyCode) {
        this.billCurrencyCode = billCurrencyCode;
    }

    public void setBillExchangeRate(Object billExchangeRate) {
        this.billExchangeRate = billExchangeRate;
    }

    public void setBranchFiid(String branchFiid) {
        this.branchFiid = branchFiid;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    public void setCardAcceptorId(String cardAcceptorId) {
        this.cardAcceptorId = cardAcceptorId;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setCardPrgAbrv(String cardPrgAbrv) {
        this.cardPrgAbrv = cardPrgAbrv;
    }

    public void setCardPrgId(String cardPrgId) {
        this.cardPrgId = cardPrgId;
    }

    public void setCardSeqNo(String cardSeqNo) {
        this.cardSeqNo = cardSeqNo;
    }

    public void setCardStatus(Object cardStatus) {
        this.cardStatus = cardStatus;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public void setCashAdvanced(String cashAdvanced) {
        this.cashAdvanced = cashAdvanced;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClearAccountNo(Object clearAccountNo) {
        this.clearAccountNo = clearAccountNo;
    }

    /**
     * Assigns only this field; it does not derive or refresh maskedCardNo or cardNo, which have
     * their own setters.
     */
    public void setClearCardNo(String clearCardNo) {
        this.clearCardNo = clearCardNo;
    }

    public void setClearFundingCardNo(Object clearFundingCardNo) {
        this.clearFundingCardNo = clearFundingCardNo;
    }

    public void setClearPurseNo(String clearPurseNo) {
        this.clearPurseNo = clearPurseNo;
    }

    public void setClearToCardNo(Object clearToCardNo) {
        this.clearToCardNo = clearToCardNo;
    }

    public void setConsumerEntry(Object consumerEntry) {
        this.consumerEntry = consumerEntry;
    }

    public void setContactId(Object contactId) {
        this.contactId = contactId;
    }

    public void setCreditCardPayment(String creditCardPayment) {
        this.creditCardPayment = creditCardPayment;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyCodeReq(String currencyCodeReq) {
        this.currencyCodeReq = currencyCodeReq;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setCustomerId(Object customerId) {
        this.customerId = customerId;
    }

    /**
     * Named without the is prefix so it pairs with the isDateViewVisible() getter as one bean
     * property; the parameter shadows the field, hence the this qualifier.
     */
    public void setDateViewVisible(boolean isDateViewVisible) {
        this.isDateViewVisible = isDateViewVisible;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * Keeps the caller's Date instance rather than a copy, so a later change the caller makes to
     * that Date alters earnedOn here as well.
     */
    public void setEarnedOn(Date earnedOn) {
        this.earnedOn = earnedOn;
    }

    public void setEarnedPoints(Double earnedPoints) {
        this.earnedPoints = earnedPoints;
    }

    public void setExistingCardNumber(Object existingCardNumber) {
        this.existingCardNumber = existingCardNumber;
    }

    public void setExistingCardRefrNo(Object existingCardRefrNo) {
        this.existingCardRefrNo = existingCardRefrNo;
    }

    public void setExistingClearCardNo(Object existingClearCardNo) {
        this.existingClearCardNo = existingClearCardNo;
    }

    public void setExistingMaskedCardNo(Object existingMaskedCardNo) {
        this.existingMaskedCardNo = existingMaskedCardNo;
    }

    public void setExpiryOn(Object expiryOn) {
        this.expiryOn = expiryOn;
    }

    public void setFeeAmount(Object feeAmount) {
        this.feeAmount = feeAmount;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setFundingCardNo(Object fundingCardNo) {
        this.fundingCardNo = fundingCardNo;
    }

    public void setIncludeUnbilledTrans(Object includeUnbilledTrans) {
        this.includeUnbilledTrans = includeUnbilledTrans;
    }

    public void setIsMainCard(String isMainCard) {
        this.isMainCard = isMainCard;
    }

    public void setIsoMessageType(String isoMessageType) {
        this.isoMessageType = isoMessageType;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setMaskedCardNo(String maskedCardNo) {
        this.maskedCardNo = maskedCardNo;
    }

    public void setMaskedFundingCardNo(Object maskedFundingCardNo) {
        this.maskedFundingCardNo = maskedFundingCardNo;
    }

    public void setMaskedPurseNo(String maskedPurseNo) {
        this.maskedPurseNo = maskedPurseNo;
    }

    public void setMaskedToCardNo(Object maskedToCardNo) {
        this.maskedToCardNo = maskedToCardNo;
    }

    public void setMcc(String mcc) {
        this.mcc = mcc;
    }

    public void setMerchantLocation(String merchantLocation) {
        this.merchantLocation = merchantLocation;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMessageTypeIdentifier(String messageTypeIdentifier) {
        this.messageTypeIdentifier = messageTypeIdentifier;
    }

    public void setNewCardNo(Object newCardNo) {
        this.newCardNo = newCardNo;
    }

    public void setNewCardRefNo(Object newCardRefNo) {
        this.newCardRefNo = newCardRefNo;
    }

    public void setNewCardSrNo(Object newCardSrNo) {
        this.newCardSrNo = newCardSrNo;
    }

    public void setNewClearCardNo(Object newClearCardNo) {
        this.newClearCardNo = newClearCardNo;
    }

    public void setNewMaskedCardNo(Object newMaskedCardNo) {
        this.newMaskedCardNo = newMaskedCardNo;
    }

    public void setOrgTraceAudit(Object orgTraceAudit) {
        this.orgTraceAudit = orgTraceAudit;
    }

    public void setPostedDate(Object postedDate) {
        this.postedDate = postedDate;
    }

    public void setPrimaryCardNo(Object primaryCardNo) {
        this.primaryCardNo = primaryCardNo;
    }

    public void setPrimaryCardRefrNo(Object primaryCardRefrNo) {
        this.primaryCardRefrNo = primaryCardRefrNo;
    }

    public void setPrimaryClearCardNo(Object primaryClearCardNo) {
        this.primaryClearCardNo = primaryClearCardNo;
    }

    public void setPrimaryMaskedCardNo(Object primaryMaskedCardNo) {
        this.primaryMaskedCardNo = primaryMaskedCardNo;
    }

    public void setPurseInterfaceId(Object purseInterfaceId) {
        this.purseInterfaceId = purseInterfaceId;
    }

    public void setPurseNo(String purseNo) {
        this.purseNo = purseNo;
    }

    public void setRedeemedOn(String redeemedOn) {
        this.redeemedOn = redeemedOn;
    }

    public void setRedeemedPoints(String redeemedPoints) {
        this.redeemedPoints = redeemedPoints;
    }

    /**
     * No range check applies, so zero or negative day counts are stored as given, and null leaves
     * the getter returning null.
     */
    public void setRedemptionDays(Integer redemptionDays) {
        this.redemptionDays = redemptionDays;
    }

    public void setReferenceId(Object referenceId) {
        this.referenceId = referenceId;
    }

    public void setRemainingBalance(String remainingBalance) {
        this.remainingBalance = remainingBalance;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    public void setRevRespCode(String revRespCode) {
        this.revRespCode = revRespCode;
    }

    /**
     * Accepts null or any int value; nothing ties it to the String trace numbers or to
     * orgTraceAudit.
     */
    public void setRevTraceAudit(Integer revTraceAudit) {
        this.revTraceAudit = revTraceAudit;
    }

    public void setServiceId(Object serviceId) {
        this.serviceId = serviceId;
    }

    public void setSplitAdjustedTrans(Boolean splitAdjustedTrans) {
        this.splitAdjustedTrans = splitAdjustedTrans;
    }

    /**
     * Replaces the stored reference only; the previously stored collection is neither cleared nor
     * altered.
     */
    public void setSplitTransList(Object splitTransList) {
        this.splitTransList = splitTransList;
    }

    public void setSplitedTrans(Boolean splitedTrans) {
        this.splitedTrans = splitedTrans;
    }

    public void setState(Object state) {
        this.state = state;
    }

    public void setStatementDate(String statementDate) {
        this.statementDate = statementDate;
    }

    public void setSwitchId(String switchId) {
        this.switchId = switchId;
    }

    public void setSysTraceAuditNo(String sysTraceAuditNo) {
        this.sysTraceAuditNo = sysTraceAuditNo;
    }

    public void setToCardNo(Object toCardNo) {
        this.toCardNo = toCardNo;
    }

    public void setTraceAuditNo(String traceAuditNo) {
        this.traceAuditNo = traceAuditNo;
    }

    public void setTransCode(Object transCode) {
        this.transCode = transCode;
    }

    /**
     * Stores the date as free text in whatever format the caller uses; since nothing is parsed, an
     * unparseable value surfaces only in code that later interprets it.
     */
    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public void setTransDesc(String transDesc) {
        this.transDesc = transDesc;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setTransIndicator(Integer transIndicator) {
        this.transIndicator = transIndicator;
    }

    public void setTransReceiptList(Object transReceiptList) {
        this.transReceiptList = transReceiptList;
    }

    public void setTransTagList(Object transTagList) {
        this.transTagList = transTagList;
    }

    public void setTransTypeAbbrv(Object transTypeAbbrv) {
        this.transTypeAbbrv = transTypeAbbrv;
    }

    /**
     * Like every setter above, it has no effect beyond assigning its one field, so fields can be
     * populated in any order.
     */
    public void setTransTypeId(String transTypeId) {
        this.transTypeId = transTypeId;
    }
}
