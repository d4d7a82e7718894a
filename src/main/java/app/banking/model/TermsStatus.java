/*
 * Holds a ResponseStatus together with a terms URL string, each with a getter and setter.
 */
package app.banking.model;

public class TermsStatus {

	private ResponseStatus status;
	private String termsUrl;

	public ResponseStatus getStatus() {
		return status;
	}

	public String getTermsUrl() {
		return termsUrl;
	}

	public void setStatus(ResponseStatus status) {
		this.status = status;
	}

	public void setTermsUrl(String termsUrl) {
		this.termsUrl = termsUrl;
	}

	

}
