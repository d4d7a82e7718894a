package app.model.response;

import app.banking.model.ResponseStatus;

/**
 * The result of sending a credit card's data: the server's status.
 */
public class CreditCardTransferResponse {

	private ResponseStatus status;

	public ResponseStatus getStatus() {
		return status;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}
}
