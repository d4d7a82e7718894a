package app.core.data.model;

public class CardTypeInfo {

	private String creditCardNoRegex;

	private String creditCardType;

	public String getCreditCardNoRegex() {
		return creditCardNoRegex;
	}

	public String getCreditCardType() {
		return creditCardType;
	}
}
