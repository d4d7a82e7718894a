/*
 * Carries one transaction's data: description, merchant and acceptor details, account number,
 * amount with currency code and symbol, business and transaction dates, identifiers, message type,
 * and device id and type. Each field except deviceType is a String. Getters and setters store and
 * return values unchanged, nothing is parsed, checked or derived, and unset fields read as null.
 */
package app.model;

/**
 * Unlike CardDetails it does not implement Serializable, and with no equals or hashCode, instances
 * compare by identity.
 */
public class TransactionDetails {

    private String description;
    /**
     * ARN and MCC keep upper-case field names. JavaBeans introspection leaves a name unchanged
     * when its first two letters are capitals, so getARN and getMCC yield the properties ARN and
     * MCC, while getAmount yields amount.
     */
    private String ARN;
    private String acceptorNameAndLocation;
    private String accountNumber;
    private String additional;
    /**
     * amount is text, so '100.50' is kept exactly as given. Any sum or comparison needs the caller
     * to convert it, for example to BigDecimal.
     */
    private String amount;
    private String businessDate;
    private String cardAcceptorId;
    private String currencyCode;
    private String currencySymbol;
    private String MCC;
    private String merchantName;


    public String getAdditional() {
        return additional;
    }

    public void setAdditional(String additional) {
        this.additional = additional;
    }

    public String getBusinessDate() {
        return businessDate;
    }

    public void setBusinessDate(String businessDate) {
        this.businessDate = businessDate;
    }

    /**
     * These fields sit after the first accessors, but every method can still use them, since
     * declaration order in a class body does not limit access from methods.
     */
    private String messageTypeIdentifier;
    private String transDate;
    private String transId;
    private String transTypeId;
    private String deviceId;
    /**
     * deviceType is the only field that is not a String. It is null until set, so readers must
     * check it before calling its methods.
     */
    private DeviceType deviceType;

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public DeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(DeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getARN() {
        return ARN;
    }

    public void setARN(String ARN) {
        this.ARN = ARN;
    }

    public String getAcceptorNameAndLocation() {
        return acceptorNameAndLocation;
    }

    public void setAcceptorNameAndLocation(String acceptorNameAndLocation) {
        this.acceptorNameAndLocation = acceptorNameAndLocation;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCardAcceptorId() {
        return cardAcceptorId;
    }

    public void setCardAcceptorId(String cardAcceptorId) {
        this.cardAcceptorId = cardAcceptorId;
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

    public String getMCC() {
        return MCC;
    }

    public void setMCC(String MCC) {
        this.MCC = MCC;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMessageTypeIdentifier() {
        return messageTypeIdentifier;
    }

    public void setMessageTypeIdentifier(String messageTypeIdentifier) {
        this.messageTypeIdentifier = messageTypeIdentifier;
    }

    public String getTransDate() {
        return transDate;
    }

    public void setTransDate(String transDate) {
        this.transDate = transDate;
    }

    public String getTransId() {
        return transId;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public String getTransTypeId() {
        return transTypeId;
    }

    public void setTransTypeId(String transTypeId) {
        this.transTypeId = transTypeId;
    }

}
