/*
 * Describes a merchant by abbreviation, code and name as serializable strings.
 */
package app.model;

import java.io.Serializable;

public class Merchant implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String merAbrv;
	private String merCode;
	private String merName;
	
	public String getMerAbrv() {
		return merAbrv;
	}
	/**
	 * Returns the stored code as is; null if never set.
	 */
	public String getMerCode() {
		
		return merCode;
	}
	public String getMerName() {
		return merName;
	}
	
	
	
	public void setMerAbrv(String merAbrv) {
		this.merAbrv = merAbrv;
	}
	public void setMerCode(String merCode) {
		this.merCode = merCode;
	}
	public void setMerName(String merName) {
		this.merName = merName;
	}
	
	
}
