/*
 * Pairs a verification-required flag, held as a String, with a list of VerificationField
 * descriptions; the list is stored and returned by reference.
 */
package app.model;

import java.util.List;

public class VerificationConfig {

	private String isVerificationRequired;
	private List<VerificationField> verificaionParams;

	public String getIsVerificationRequired() {
		return isVerificationRequired;
	}

	public List<VerificationField> getVerificaionParams() {
		return verificaionParams;
	}

	public void setIsVerificationRequired(String isVerificationRequired) {
		this.isVerificationRequired = isVerificationRequired;
	}

	public void setVerificaionParams(List<VerificationField> verificaionParams) {
		this.verificaionParams = verificaionParams;
	}
	
	
	
}
