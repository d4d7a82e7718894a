/*
 * Response model that extends McpResponse with two lists, one of DocumentType and one of
 * PaymentService entries.
 */
package app.banking.model;

import java.util.List;

import com.i2c.mcp.models.McpResponse;

import app.model.DocumentType;
import app.model.PaymentService;

public class DocumentAndPaymentMethods extends McpResponse {
	
	private List<DocumentType> documentType ;
	private List<PaymentService> paymentMethod ;

	public List<DocumentType> getDocumentType() {
		return documentType;
	}

	public List<PaymentService> getPaymentMethod() {
		return paymentMethod;
	}

	/**
	 * Setters store the given list reference and getters return it unchanged, so a change made
	 * through either reference shows up in both.
	 */
	public void setDocumentType(List<DocumentType> documentType) {
		this.documentType = documentType;
	}

	public void setPaymentMethod(List<PaymentService> paymentMethod) {
		this.paymentMethod = paymentMethod;
	}

	
}
