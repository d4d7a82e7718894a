/*
 * Holds a user's id, name and profile image URL, read only through its getters.
 */
package twitter;

public class TwitterUser {

	private String id;

	private String name;

	private String profileImageUrl;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getProfileImageUrl() {
		return profileImageUrl;
	}
}
