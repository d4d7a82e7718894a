/*
 * Holds a set of card-related settings as plain strings: parameter values with their minimums and
 * maximums, a parameter type, email and SMS notification choices, receipt options, a restriction's
 * name, description, allowed flag and value, and balance info. Every member is a getter or setter
 * over one field, with no parsing, validation or cross-checks, so values are stored by setters and
 * returned unchanged.
 */
package app.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding or
 * renaming a field or method changes it, and instances serialized before such a change then fail
 * to deserialize.
 */
public class CardSettings implements Serializable {


	/**
	 * All eighteen fields are strings and default to null. Limits such as cardParamMinVal and
	 * cardParamMaxVal stay as text, so a caller checking a value against its range must parse them
	 * and handle null or non-numeric text itself.
	 */
	private String id, cardParamVal, cardParamMinVal, cardParamMaxVal, cardProgParamType, cardProgParamVal,
			cardProgParamMaxVal, cardProgParamMinVal, cardProgNotifyViaEmail,
			cardProgNotifyViaSms, cardNotifyViaEmail, cardNotifyViaSms, cardReceiptOpts,
			restrictionName, restrictionDesc, restrictionAllowed, restrictionValue,balanceInfo;

	public String getBalanceInfo() {
		return balanceInfo;
	}

	/**
	 * Notification choices come in two sets, the cardNotify and cardProgNotify fields, each with
	 * email and SMS. This class does not choose between the sets, so a caller must decide which
	 * one applies.
	 */
	public String getCardNotifyViaEmail() {
		return cardNotifyViaEmail;
	}
	

	public String getCardNotifyViaSms() {
		return cardNotifyViaSms;
	}

	public String getCardParamMaxVal() {
		return cardParamMaxVal;
	}

	public String getCardParamMinVal() {
		return cardParamMinVal;
	}

	public String getCardParamVal() {
		return cardParamVal;
	}

	public String getCardProgNotifyViaEmail() {
		return cardProgNotifyViaEmail;
	}

	public String getCardProgNotifyViaSms() {
		return cardProgNotifyViaSms;
	}

	public String getCardProgParamMaxVal() {
		return cardProgParamMaxVal;
	}

	public String getCardProgParamMinVal() {
		return cardProgParamMinVal;
	}

	public String getCardProgParamType() {
		return cardProgParamType;
	}

	public String getCardProgParamVal() {
		return cardProgParamVal;
	}

	public String getCardReceiptOpts() {
		return cardReceiptOpts;
	}

	public String getId() {
		return id;
	}

	/**
	 * Returned exactly as stored; no yes or no value is interpreted here, so callers decide what
	 * text counts as allowed.
	 */
	public String getRestrictionAllowed() {
		return restrictionAllowed;
	}

	public String getRestrictionDesc() {
		return restrictionDesc;
	}


	public String getRestrictionName() {
		return restrictionName;	
	}


	public String getRestrictionValue() {
		return restrictionValue;
	}

	public void setBalanceInfo(String balanceInfo) {
		this.balanceInfo = balanceInfo;
	}

	public void setCardNotifyViaEmail(String cardNotifyViaEmail) {
		this.cardNotifyViaEmail = cardNotifyViaEmail;
	}

	public void setCardNotifyViaSms(String cardNotifyViaSms) {
		this.cardNotifyViaSms = cardNotifyViaSms;
	}

	public void setCardParamMaxVal(String cardParamMaxVal) {
		this.cardParamMaxVal = cardParamMaxVal;
	}

	public void setCardParamMinVal(String cardParamMinVal) {
		this.cardParamMinVal = cardParamMinVal;
	}

	public void setCardParamVal(String cardParamVal) {
		this.cardParamVal = cardParamVal;
	}

	public void setCardProgNotifyViaEmail(String cardProgNotifyViaEmail) {
		this.cardProgNotifyViaEmail = cardProgNotifyViaEmail;
	}

	public void setCardProgNotifyViaSms(String cardProgNotifyViaSms) {
		this.cardProgNotifyViaSms = cardProgNotifyViaSms;
	}

	public void setCardProgParamMaxVal(String cardProgParamMaxVal) {
		this.cardProgParamMaxVal = cardProgParamMaxVal;
	}

	public void setCardProgParamMinVal(String cardProgParamMinVal) {
		this.cardProgParamMinVal = cardProgParamMinVal;
	}

	public void setCardProgParamType(String cardProgParamType) {
		this.cardProgParamType = cardProgParamType;
	}

	public void setCardProgParamVal(String cardProgParamVal) {
		this.cardProgParamVal = cardProgParamVal;
	}

	public void setCardReceiptOpts(String cardReceiptOpts) {
		this.cardReceiptOpts = cardReceiptOpts;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setRestrictionAllowed(String restrictionAllowed) {
		this.restrictionAllowed = restrictionAllowed;
	}

	public void setRestrictionDesc(String restrictionDesc) {
		this.restrictionDesc = restrictionDesc;
	}

	public void setRestrictionName(String restrictionName) {
		this.restrictionName = restrictionName;
	}

	public void setRestrictionValue(String restrictionValue) {
		this.restrictionValue = restrictionValue;
	}
}
