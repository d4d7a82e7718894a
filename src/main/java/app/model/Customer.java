package app.model;

/**
 * A customer profile as sent with a transfer; the address is the profile's, the email is its own field.
 */
public class Customer extends CustomerProfile {

	private String emailAddress;

	public String getEmailAddress() {
		return emailAddress;
	}
}
