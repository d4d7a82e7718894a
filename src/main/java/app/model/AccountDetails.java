/*
 * Holds one linked bank account as returned for display, with raw codes and Y/N flags stored as
 * strings beside derived accessors that turn them into labels or booleans. Setters only store
 * values, and the description and is-methods compute their answers from those fields on every
 * call. Routing number is reachable under two getter and setter names that share one field.
 */
package app.model;

import com.i2c.mcp.models.McpResponse;

import java.io.Serializable;

public class AccountDetails extends McpResponse implements Serializable {

	private static final long serialVersionUID = 1L;
	
	private String accountNickName;
	private String accountNo;
	private String accountSerialNo;
	private String accountTitle;
	private String accountType;
	private String achType;
	private String bankName;
	private String comments;
	private String deleteAllowed;
	private String editAllowed;
	private String maskedAccountNo;
	private String maskedRoutingNo;
	private String routingNo;
	private String status;
	private String verificationAllowed;
	
	/**
	 * Maps the ACH type code to a label by exact string match: "1" gives "Bank to Card", "2" gives
	 * "Card to Bank". Any other value, for example "3", comes back unchanged, and a null code
	 * returns null rather than throwing, because the literal is the receiver of equals.
	 */
	public String getACHTypeDescription(){
		if("1".equals(achType)) return "Bank to Card";
		if("2".equals(achType)) return "Card to Bank";
		
		return achType;
		
	}
	public String getAccountNickName() {
		return accountNickName;
	}
	public String getAccountNo() {
		return accountNo;
	}
	
	public String getAccountSerialNo() {
		return accountSerialNo;
	}
	public String getAccountTitle() {
		return accountTitle;
	}
	public String getAccountType() {
		return accountType;
	}
	/**
	 * Matches the account type code as exact text, so "01" gives "Checking" but "1" does not match
	 * and comes back as "1". Null and unknown codes return as they are.
	 */
	public String getAccountTypeDescription() {
		
		if("01".equals(accountType)) return "Checking";
		if("11".equals(accountType)) return "Saving";
		
		return accountType;
	}
	public String getAchType() {
		return achType;
	}
	public String getBankName() {
		return bankName;
	}
	public String getComments() {
		return comments;
	}
	public String getDeleteAllowed() {
		return deleteAllowed;
	}
	public String getEditAllowed() {
		return editAllowed;
	}
	
	public String getMaskedAccountNo() {
		return maskedAccountNo;
	}
	
	public String getMaskedRoutingNo() {
		return maskedRoutingNo;
	}
	
	public String getRoutingNo() {
		return routingNo;
	}
	
	/**
	 * Alias of getRoutingNo that reads the same routingNo field.
	 */
	public String getRoutingNumber() {
		return routingNo;
	}
	
	public String getStatus() {
		return status;
	}
	
	public String getVerificationAllowed() {
		return verificationAllowed;
	}
	
	/**
	 * True for "Y" or "y" only, because the match ignores case; "N", other text and null all give
	 * false.
	 */
	public boolean isEditAllowed() {
		return "Y".equalsIgnoreCase(editAllowed);
	}
	
	public boolean isVerificationAllowed() {
		
		
		return "Y".equalsIgnoreCase(verificationAllowed);
		
	}
	public void setAccountNickName(String accountNickName) {
		this.accountNickName = accountNickName;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
	
	public void setAccountSerialNo(String accountSerialNo) {
		this.accountSerialNo = accountSerialNo;
	}
	
	public void setAccountTitle(String accountTitle) {
		this.accountTitle = accountTitle;
	}
	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}
	public void setAchType(String achType) {
		this.achType = achType;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public void setComments(String comments) {
		this.comments = comments;
	}
	
	public void setDeleteAllowed(String deleteAllowed) {
		this.deleteAllowed = deleteAllowed;
	}
	public void setEditAllowed(String editAllowed) {
		this.editAllowed = editAllowed;
	}
	public void setMaskedAccountNo(String maskedAccountNo) {
		this.maskedAccountNo = maskedAccountNo;
	}
	public void setMaskedRoutingNo(String maskedRoutingNo) {
		this.maskedRoutingNo = maskedRoutingNo;
	}
	public void setRoutingNo(String routingNo) {
		this.routingNo = routingNo;
	}
	
	/**
	 * Writes the same field as setRoutingNo, so whichever of the two is called last decides the
	 * value.
	 */
	public void setRoutingNumber(String routingNo) {
		this.routingNo = routingNo;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setVerificationAllowed(String verificationAllowed) {
		this.verificationAllowed = verificationAllowed;
	}
	
	
}
