/*
 * Serializable pair of strings that ties a reference number to a biller code; both start null and
 * are stored as given.
 */
package app.model;

import java.io.Serializable;

public class BillerReference implements Serializable {
	private static final long serialVersionUID = 1L;
	private String referenceNo;
	private String billerCode;
	
	public String getReferenceNo() {
		return referenceNo;
	}

	public void setReferenceNo(String referenceNo) {
		this.referenceNo = referenceNo;
	}
	public String getBillerCode() {
		return billerCode;
	}
	public void setBillerCode(String billerCode) {
		this.billerCode = billerCode;
	}
	/**
	 * Exposes the fixed serialization ID as a static value that does not depend on any instance.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

}
