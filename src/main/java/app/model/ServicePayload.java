/*
 * Serializable carrier for a payment gateway's outcome: response code and description, raw
 * response content, a serial number, a redirect URL, the threeDSEnabled flag and the transfer
 * amount. Every value is stored and returned as given, with no parsing or checks.
 */
package app.model;

import java.io.Serializable;

public class ServicePayload implements Serializable {
	private String paymentGateWayRespCode;
	private String paymentGateWayRespDesc;
	private String paymentRespContent;
	private String paymentSrNo;
	private String redirectUrl;
	/**
	 * Boxed Boolean, so it has three states: true, false, or null when never set. Unboxing it into
	 * a boolean while it is null throws NullPointerException.
	 */
	private Boolean threeDSEnabled;
	/**
	 * The amount is kept as text, so callers parse it before doing any arithmetic.
	 */
	private String transferAmount;

	public String getPaymentGateWayRespCode() {
		return paymentGateWayRespCode;
	}

	public String getPaymentGateWayRespDesc() {
		return paymentGateWayRespDesc;
	}

	public String getPaymentRespContent() {
		return paymentRespContent;
	}

	public String getPaymentSrNo() {
		return paymentSrNo;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public Boolean getThreeDSEnabled() {
		return threeDSEnabled;
	}

	public String getTransferAmount() {
		return transferAmount;
	}

	public void setPaymentGateWayRespCode(String paymentGateWayRespCode) {
		this.paymentGateWayRespCode = paymentGateWayRespCode;
	}

	public void setPaymentGateWayRespDesc(String paymentGateWayRespDesc) {
		this.paymentGateWayRespDesc = paymentGateWayRespDesc;
	}

	public void setPaymentRespContent(String paymentRespContent) {
		this.paymentRespContent = paymentRespContent;
	}

	public void setPaymentSrNo(String paymentSrNo) {
		this.paymentSrNo = paymentSrNo;
	}

	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	public void setThreeDSEnabled(Boolean threeDSEnabled) {
		this.threeDSEnabled = threeDSEnabled;
	}

	public void setTransferAmount(String transferAmount) {
		this.transferAmount = transferAmount;
	}

}
