/*
 * Describes one card type by its code, display name and card-number pattern, all plain strings set
 * one at a time.
 */
package app.model;

public class CreditCardType {

	private String creditCardType;
	/**
	 * Held as text only; nothing here compiles or checks the pattern, so an invalid one fails only
	 * where a caller uses it.
	 */
	private String creditCardNoRegex;
	private String creditCardTypeName;
	
	public String getCreditCardType() {
		return creditCardType;
	}
	public String getCreditCardNoRegex() {
		return creditCardNoRegex;
	}
	public String getCreditCardTypeName() {
		return creditCardTypeName;
	}
	
	public void setCreditCardType(String creditCardType) {
		this.creditCardType = creditCardType;
	}
	public void setCreditCardNoRegex(String creditCardNoRegex) {
		this.creditCardNoRegex = creditCardNoRegex;
	}
	public void setCreditCardTypeName(String creditCardTypeName) {
		this.creditCardTypeName = creditCardTypeName;
	}
}
