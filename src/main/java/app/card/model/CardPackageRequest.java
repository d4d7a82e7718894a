/*
 * Request holding a card program type and a login-type value.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardPackageRequest extends McpRequest {

	private String cardProgramType;

	private String socialLoginType;

	public void setCardProgramType(String cardProgramType) {
		this.cardProgramType = cardProgramType;
	}

	public void setSocialLoginType(String socialLoginType) {
		this.socialLoginType = socialLoginType;
	}

	/**
	 * Returns socialLoginType under another name, matching how CardEnrollmentRequest maps
	 * setSocialLoginType.
	 */
	public String getReceiveMoneyOption() {
		return socialLoginType;
	}
}
