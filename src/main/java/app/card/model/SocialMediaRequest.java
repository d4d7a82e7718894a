/*
 * Request carrying a social-login token, secret, app name, site name and user id. The token and
 * secret have setters with matching names, while setAppName, setSocialId and setSocialType fill
 * socialMediaAppName, socialMediaUserId and socialMediaSiteName.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class SocialMediaRequest extends McpRequest {

	private String accessToken;

	private String socialMediaAppName;

	private String socialMediaSiteName;

	private String socialMediaUserId;

	private String tokenSecret;

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getSocialMediaAppName() {
		return socialMediaAppName;
	}

	public String getSocialMediaSiteName() {
		return socialMediaSiteName;
	}

	public String getSocialMediaUserId() {
		return socialMediaUserId;
	}

	public String getTokenSecret() {
		return tokenSecret;
	}

	public void setTokenSecret(String tokenSecret) {
		this.tokenSecret = tokenSecret;
	}

	public void setAppName(String appName) {
		this.socialMediaAppName = appName;
	}

	public void setSocialId(String socialId) {
		this.socialMediaUserId = socialId;
	}

	/**
	 * The social type is stored as the site name, so setSocialType("x") makes
	 * getSocialMediaSiteName() return "x".
	 */
	public void setSocialType(String socialType) {
		this.socialMediaSiteName = socialType;
	}
}
