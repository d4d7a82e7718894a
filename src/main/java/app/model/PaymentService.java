/*
 * Holds one payment option as four text values, an id, a name, a service id and an ID-document
 * flag, each read and written as given.
 */
package app.model;

public class PaymentService {
	
	/**
	 * A String rather than a boolean, so callers compare its text.
	 */
	private String isIdDocReq;
	private String paymentId;
	private String paymentName;
	private String serviceId;
	
	public String getIsIdDocReq() {
		return isIdDocReq;
	}
	public String getPaymentId() {
		return paymentId;
	}
	public String getPaymentName() {
		return paymentName;
	}
	public String getServiceId() {
		return serviceId;
	}
	public void setIsIdDocReq(String isIdDocReq) {
		this.isIdDocReq = isIdDocReq;
	}
	public void setPaymentId(String paymentId) {
		this.paymentId = paymentId;
	}
	public void setPaymentName(String paymentName) {
		this.paymentName = paymentName;
	}
	public void setServiceId(String serviceId) {
		this.serviceId = serviceId;
	}
	
}
