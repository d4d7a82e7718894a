/*
 * Carries two card billing settings as raw strings plus a ResponseStatus, with no logic beyond
 * getters and setters; CardDetails nests one of these next to its own copies of the same two
 * settings.
 */
package app.banking.model;

public class BillingInfoResponse {

	/**
	 * Package-private, so classes in this package can read or write it without the setter.
	 */
	String creditCardStoreOption;
	String editAddressForCreditCard;
	private ResponseStatus status;

	public String getCreditCardStoreOption() {
		return creditCardStoreOption;
	}

	public String getEditAddressForCreditCard() {
		return editAddressForCreditCard;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setCreditCardStoreOption(String creditCardStoreOption) {
		this.creditCardStoreOption = creditCardStoreOption;
	}

	public void setEditAddressForCreditCard(String editAddressForCreditCard) {
		this.editAddressForCreditCard = editAddressForCreditCard;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

}
