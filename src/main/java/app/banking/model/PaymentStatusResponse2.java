/*
 * Serializable holder pairing a payment ID string with its ResponseStatus.
 */
package app.banking.model;

import java.io.Serializable;

public class PaymentStatusResponse2 implements Serializable{

	/**
	 * A fixed ID keeps serialized forms compatible as long as the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	
	private String paymentId;
	private ResponseStatus status ;

	public String getPaymentId() {
		return paymentId;
	}

	public ResponseStatus getStatus() {
		return status;
	}

	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}
	

}
