/*
 * Serializable holder for one parameter's settings: its name and type, a current value, minimum
 * and maximum bounds, available limits and a pending accumulation. All nine fields are Strings
 * stored unchanged, so any numeric comparison must parse them elsewhere, and nothing here checks
 * that the minimum stays below the maximum.
 */
package app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * renaming a field changes it.
 */
public class FraudParameter implements Serializable {
	
	private String fraudParameter;
	private String paramType;
	/**
	 * The limits arrive as text and are null when unset, so a caller must handle null before
	 * parsing and comparing them.
	 */
	private String availableMinLimit;
	private String availableMaxLimit;
	private String pendingAccumulation;
	private String paramMinVal;
	private String paramName;
	private String paramVal;
	private String paramMaxVal;
	
	public String getFraudParameter() {
		return fraudParameter;
	}
	public String getParamType() {
		return paramType;
	}
	public String getAvailableMinLimit() {
		return availableMinLimit;
	}
	public String getAvailableMaxLimit() {
		return availableMaxLimit;
	}
	public String getPendingAccumulation() {
		return pendingAccumulation;
	}
	public String getParamMinVal() {
		return paramMinVal;
	}
	public String getParamName() {
		return paramName;
	}
	public String getParamVal() {
		return paramVal;
	}
	public String getParamMaxVal() {
		return paramMaxVal;
	}
	public void setFraudParameter(String fraudParameter) {
		this.fraudParameter = fraudParameter;
	}
	public void setParamType(String paramType) {
		this.paramType = paramType;
	}
	public void setAvailableMinLimit(String availableMinLimit) {
		this.availableMinLimit = availableMinLimit;
	}
	public void setAvailableMaxLimit(String availableMaxLimit) {
		this.availableMaxLimit = availableMaxLimit;
	}
	public void setPendingAccumulation(String pendingAccumulation) {
		this.pendingAccumulation = pendingAccumulation;
	}
	public void setParamMinVal(String paramMinVal) {
		this.paramMinVal = paramMinVal;
	}
	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public void setParamVal(String paramVal) {
		this.paramVal = paramVal;
	}
	public void setParamMaxVal(String paramMaxVal) {
		this.paramMaxVal = paramMaxVal;
	}
	
}
