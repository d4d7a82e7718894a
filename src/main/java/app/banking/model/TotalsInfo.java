/*
 * Plain String holder for one account's details: type, ddAccountNo, masking flag, routing number,
 * account name and bank name, each with a matching getter and setter.
 */
package app.banking.model;

public class TotalsInfo {

	private String accountType;

	/**
	 * Kept as text with no conversion, so any leading zeros or separators stay as given.
	 */
	private String ddAccountNo;

	/**
	 * The masking flag is a String, not a boolean, so callers compare its text; no format is
	 * enforced here.
	 */
	private String isAccountMasked;

	private String routingNumber;

	private String accountName;

	private String bankName;

	private String encDDAccountNo;

	public String getAccountType() {
		return accountType;
	}

	public void setAccountType(String accountType) {
		this.accountType = accountType;
	}

	public String getDdAccountNo() {
		return ddAccountNo;
	}

	public void setDdAccountNo(String ddAccountNo) {
		this.ddAccountNo = ddAccountNo;
	}

	public String getIsAccountMasked() {
		return isAccountMasked;
	}

	public void setIsAccountMasked(String isAccountMasked) {
		this.isAccountMasked = isAccountMasked;
	}

	public String getRoutingNumber() {
		return routingNumber;
	}

	public void setRoutingNumber(String routingNumber) {
		this.routingNumber = routingNumber;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setEncDDAccountNo(String encDDAccountNo) {
		this.encDDAccountNo = encDDAccountNo;
	}
}
