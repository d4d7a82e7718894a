/*
 * Carries the outcome of a card reissue, such as the new card number, masked number, expiry,
 * reference numbers, trace audit number and current balance, as strings on a serializable
 * McpResponse. No serialVersionUID is declared here, so Java derives one from the class shape, and
 * adding or removing a member changes it.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;
import java.io.Serializable;

public class CardReissueInfo  extends McpResponse implements Serializable {

	/**
	 * The balance is kept as text, so its format and sign come from whoever sets it.
	 */
	private String currentBalance;
	private String isoSerialNumber;
	/**
	 * The field name starts with a capital letter, so setNewCardNumber assigns it without this;
	 * the accessor pair still gives the property name newCardNumber.
	 */
	private String NewCardNumber;
	private String newCardReferenceNumber;
	private String newExpiry;
	private String newMaskedCardNumber;
	private String refernceId;
	private String traceAuditNumber;
	
	public String getCurrentBalance() {
		return currentBalance;
	}
	public String getIsoSerialNumber() {
		return isoSerialNumber;
	}
	public String getNewCardNumber() {
		return NewCardNumber;
	}
	public String getNewCardReferenceNumber() {
		return newCardReferenceNumber;
	}
	public String getNewExpiry() {
		return newExpiry;
	}
	public String getNewMaskedCardNumber() {
		return newMaskedCardNumber;
	}
	public String getRefernceId() {
		return refernceId;
	}
	public String getTraceAuditNumber() {
		return traceAuditNumber;
	}
	public void setCurrentBalance(String currentBalance) {
		this.currentBalance = currentBalance;
	}
	public void setIsoSerialNumber(String isoSerialNumber) {
		this.isoSerialNumber = isoSerialNumber;
	}
	public void setNewCardNumber(String newCardNumber) {
		NewCardNumber = newCardNumber;
	}
	public void setNewCardReferenceNumber(String newCardReferenceNumber) {
		this.newCardReferenceNumber = newCardReferenceNumber;
	}
	public void setNewExpiry(String newExpiry) {
		this.newExpiry = newExpiry;
	}
	public void setNewMaskedCardNumber(String newMaskedCardNumber) {
		this.newMaskedCardNumber = newMaskedCardNumber;
	}
	public void setRefernceId(String refernceId) {
		this.refernceId = refernceId;
	}
	public void setTraceAuditNumber(String traceAuditNumber) {
		this.traceAuditNumber = traceAuditNumber;
	}
	
}
