package core.shared.app.model.card;

import app.card.model.AchAccountRequest;

/**
 * The AchAccountRequest DeleteAchAccountTask sends: its two pairs name the account by number and
 * by serial number.
 */
public class DeleteBankAccountRequest extends AchAccountRequest {

	private String accountSerialNo;

	public void setAccountSerialNo(String accountSerialNo) {
		this.accountSerialNo = accountSerialNo;
	}

	public String getFirstKey() {
		return "achAccount.accountNo";
	}

	public String getFirstValue() {
		return getAccountNo();
	}

	public String getSecondKey() {
		return "achAccount.accountSerialNo";
	}

	public String getSecondValue() {
		return accountSerialNo;
	}
}
