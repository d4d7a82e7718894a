package app.core.lib.model.request;

import app.card.model.AccountRequest;

/**
 * A payee to add or edit, filled in by the payee form under the form's own field names and read
 * through AccountRequest's getters when it is sent.
 */
public class PayeeRequest extends AccountRequest {

	public void setAccountNumber(String accountNumber) {
		this.consumerAcctNo = accountNumber;
	}

	public void setAddress(String address) {
		this.street1 = address;
	}

	public void setAddressSerial(String addressSerial) {
		this.addressSrNo = addressSerial;
	}

	public void setName(String name) {
		this.payeeName = name;
	}

	public void setNickname(String nickname) {
		this.payeeNick = nickname;
	}

	public void setPayeeAccountNumber(String payeeAccountNumber) {
		this.prevConsumerAcctNo = payeeAccountNumber;
	}

	public void setPayeeId(String payeeId) {
		this.payeeCid = payeeId;
	}

	public void setPayeeSerial(String payeeSerial) {
		this.payeeSrNo = payeeSerial;
	}

	public void setZipCode(String zipCode) {
		this.zipPostalCode = zipCode;
	}
}
