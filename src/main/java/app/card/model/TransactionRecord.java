package app.card.model;

import com.i2c.mcp.models.McpRequest;
import java.util.Map;

/**
 * Transaction context for one card reference: account and channel codes, client details, and three
 * string maps.
 */
public class TransactionRecord  extends McpRequest {

    private String cardReferenceNo;
    private String branchName;
    private String accountHolder;
    private String accountStatus;
    /**
     * The three maps are kept by reference, never copied or defaulted. Each getter returns null
     * until its setter runs, and it reflects later changes made to the caller's map.
     */
    private Map<String, String> attributesMap;
    private Map<String, String> headersMap;
    private Map<String, String> paramsMap;
    /**
     * currencyCode is free text; no check against a code list happens here.
     */
    private String currencyCode;
    private String transactionType;
    private String channelCode;
    private String statusReason;
    /**
     * clientIp and userAgent are stored exactly as supplied. No address parsing or length limit
     * applies.
     */
    private String clientIp;
    private String userAgent;

    public String getAccountHolder() {
        return accountHolder;
    }

    public String getClientIp() {
        return clientIp;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getBranchName() {
        return branchName;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setParamsMap(Map<String, String> paramsMap) {
        this.paramsMap = paramsMap;
    }

    public void setHeadersMap(Map<String, String> headersMap) {
        this.headersMap = headersMap;
    }

    public void setAccountStatus(String accountStatus) {
        this.accountStatus = accountStatus;
    }

    public void setStatusReason(String statusReason) {
        this.statusReason = statusReason;
    }

    public void setAccountHolder(String accountHolder) {
        this.accountHolder = accountHolder;
    }

    public void setClientIp(String clientIp) {
        this.clientIp = clientIp;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public Map<String, String> getParamsMap() {
        return paramsMap;
    }

    public Map<String, String> getHeadersMap() {
        return headersMap;
    }

    public Map<String, String> getAttributesMap() {
        return attributesMap;
    }

    public String getAccountStatus() {
        return accountStatus;
    }

    public String getStatusReason() {
        return statusReason;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public void setAttributesMap(Map<String, String> attributesMap) {
        this.attributesMap = attributesMap;
    }
}
