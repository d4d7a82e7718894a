/*
 * Holds identifiers, limits, response codes, a redirect target and display flags for one gateway
 * payment, each exposed through a matching getter and setter that store or return the field
 * unchanged.
 */
package app.model;

import java.io.Serializable;

/**
 * Gateway result kept entirely as strings, amounts and limits included. Any numeric use must parse
 * them and handle null or non-numeric text. No serialVersionUID is declared, so the runtime
 * computes one from the class shape, and adding or removing members makes earlier serialized forms
 * unreadable.
 */
public class ExchangeRate implements Serializable {

	/**
	 * Plain text; no length or character rules are applied.
	 */
	private String accountTitle;

	/**
	 * A flag kept as text; nothing in this class interprets it, so whoever sets it decides what
	 * counts as on or off.
	 */
	private String addFeeToAmount;

	/**
	 * availableMinLimit and availableMaxLimit are not checked against each other, nor against
	 * minParam and maxParam.
	 */
	private String availableMaxLimit;

	private String availableMinLimit;

	/**
	 * Stored as given; nothing here links it to any other identifier field.
	 */
	private String customerNo;

	/**
	 * gatewayRespCode/gatewayRespDesc and respCode/respDesc are two separate code pairs. Nothing
	 * here keeps one in step with the other.
	 */
	private String gatewayRespCode;
	private String gatewayRespDesc;
	/**
	 * Stored and returned unchanged, null until setHousingInstructionNo is called.
	 */
	private String housingInstructionNo;

	/**
	 * ioConfCode and ioInstName are independent; setting one does not fill the other.
	 */
	private String ioConfCode;

	private String ioInstName;
	/**
	 * Stored only; no amount in this class is scaled or converted by it.
	 */
	private String loadAmountUnit;
	/**
	 * maxParam and minParam are text, so comparing them as numbers needs parsing; a plain String
	 * comparison would order "10" before "9".
	 */
	private String maxParam;
	private String minParam;
	private String onlinePaymentNo;
	/**
	 * A deadline kept as text; no date parsing or time zone handling happens here.
	 */
	private String paymentDeadline;
	private String paymentGatewayId;
	/**
	 * paymentSrno, paymentTransId, onlinePaymentNo and transferId are four separate identifiers;
	 * setting one leaves the others as they were.
	 */
	private String paymentSrno;
	private String paymentTransId;

	/**
	 * pendingAccumulation and showPendingAmt are separate fields; neither is computed from the
	 * other.
	 */
	private String pendingAccumulation;

	/**
	 * Stored without validation, so it may be null, relative or malformed when read back.
	 */
	private String redirectUrl;

	private String respCode;

	private String respDesc;

	/**
	 * Holds the whole content as one string; nothing here parses it into the other fields.
	 */
	private String responseContent;

	private String showPendingAmt;

	private String transferId;

	/**
	 * Declared explicitly, so this public no-argument constructor stays available even if another
	 * constructor is added.
	 */
	public ExchangeRate() {
		// The explicit super() runs Object's constructor, exactly what the implicit call would do;
		// every field starts as null.
		super();
	}

	/**
	 * Like every getter here, returns the stored field, null if its setter was never called.
	 */
	public String getAccountTitle() {
		return accountTitle;
	}

	public String getAddFeeToAmount() {
		return addFeeToAmount;
	}

	public String getAvailableMaxLimit() {
		return availableMaxLimit;
	}

	public String getAvailableMinLimit() {
		return availableMinLimit;
	}

	public String getCustomerNo() {
		return customerNo;
	}

	public String getGatewayRespCode() {
		return gatewayRespCode;
	}

	public String getGatewayRespDesc() {
		return gatewayRespDesc;
	}

	public String getHousingInstructionNo() {
		return housingInstructionNo;
	}

	public String getIoConfCode() {
		return ioConfCode;
	}

	public String getIoInstName() {
		return ioInstName;
	}

	public String getLoadAmountUnit() {
		return loadAmountUnit;
	}

	public String getMaxParam() {
		return maxParam;
	}

	public String getMinParam() {
		return minParam;
	}

	public String getOnlinePaymentNo() {
		return onlinePaymentNo;
	}

	public String getPaymentDeadline() {
		return paymentDeadline;
	}

	public String getPaymentGatewayId() {
		return paymentGatewayId;
	}

	public String getPaymentSrno() {
		return paymentSrno;
	}

	public String getPaymentTransId() {
		return paymentTransId;
	}

	public String getPendingAccumulation() {
		return pendingAccumulation;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getRespCode() {
		return respCode;
	}

	public String getRespDesc() {
		return respDesc;
	}

	public String getResponseContent() {
		return responseContent;
	}

	public String getShowPendingAmt() {
		return showPendingAmt;
	}

	public String getTransferId() {
		return transferId;
	}

	/**
	 * Like every setter here, stores the argument as is, accepting null or empty text.
	 */
	public void setAccountTitle(String accountTitle) {
		this.accountTitle = accountTitle;
	}

	public void setAddFeeToAmount(String addFeeToAmount) {
		this.addFeeToAmount = addFeeToAmount;
	}

	public void setAvailableMaxLimit(String availableMaxLimit) {
		this.availableMaxLimit = availableMaxLimit;
	}

	public void setAvailableMinLimit(String availableMinLimit) {
		this.availableMinLimit = availableMinLimit;
	}

	public void setCustomerNo(String customerNo) {
		this.customerNo = customerNo;
	}

	public void setGatewayRespCode(String gatewayRespCode) {
		this.gatewayRespCode = gatewayRespCode;
	}

	public void setGatewayRespDesc(String gatewayRespDesc) {
		this.gatewayRespDesc = gatewayRespDesc;
	}

	public void setHousingInstructionNo(String housingInstructionNo) {
		this.housingInstructionNo = housingInstructionNo;
	}

	public void setIoConfCode(String ioConfCode) {
		this.ioConfCode = ioConfCode;
	}

	public void setIoInstName(String ioInstName) {
		this.ioInstName = ioInstName;
	}

	public void setLoadAmountUnit(String loadAmountUnit) {
		this.loadAmountUnit = loadAmountUnit;
	}

	public void setMaxParam(String maxParam) {
		this.maxParam = maxParam;
	}

	public void setMinParam(String minParam) {
		this.minParam = minParam;
	}

	public void setOnlinePaymentNo(String onlinePaymentNo) {
		this.onlinePaymentNo = onlinePaymentNo;
	}

	public void setPaymentDeadline(String paymentDeadline) {
		this.paymentDeadline = paymentDeadline;
	}

	public void setPaymentGatewayId(String paymentGatewayId) {
		this.paymentGatewayId = paymentGatewayId;
	}

	public void setPaymentSrno(String paymentSrno) {
		this.paymentSrno = paymentSrno;
	}

	public void setPaymentTransId(String paymentTransId) {
		this.paymentTransId = paymentTransId;
	}

	public void setPendingAccumulation(String pendingAccumulation) {
		this.pendingAccumulation = pendingAccumulation;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public void setRespDesc(String respDesc) {
		this.respDesc = respDesc;
	}

	public void setResponseContent(String responseContent) {
		this.responseContent = responseContent;
	}

	public void setShowPendingAmt(String showPendingAmt) {
		this.showPendingAmt = showPendingAmt;
	}

	public void setTransferId(String transferId) {
		this.transferId = transferId;
	}

}
