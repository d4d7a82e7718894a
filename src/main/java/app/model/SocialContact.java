/*
 * Social contact with name parts, a picture address and a user id, exposed through getters only.
 */
package app.model;

public class SocialContact {

	private String firstName;

	private String lastName;

	private String middleName;

	/**
	 * Kept apart from the name parts; nothing builds it from them.
	 */
	private String name;

	private String profilePictureURL;

	private String userId;

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getName() {
		return name;
	}

	public String getProfilePictureURL() {
		return profilePictureURL;
	}

	public String getUserId() {
		return userId;
	}
}
