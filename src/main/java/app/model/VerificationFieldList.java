/*
 * Wraps a list of ProcessGroup entries in a Serializable holder; serialization succeeds only if
 * the list and its entries are serializable.
 */
package app.model;

import java.io.Serializable;
import java.util.List;

public class VerificationFieldList implements Serializable {
	List<ProcessGroup> verificationFields;

	public List<ProcessGroup> getVerificationFields() {
		return verificationFields;
	}

	public void setVerificationFields(List<ProcessGroup> verificationFields) {
		this.verificationFields = verificationFields;
	}
	
	
	
}
