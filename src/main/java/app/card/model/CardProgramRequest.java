/*
 * Request for a card program choice; its setters and getters use different names for the same six
 * fields.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardProgramRequest extends McpRequest {

	private String cardProgramId;

	private String cardProgramLink;

	private String confirmMemberNumber;

	private String memberNumber;

	private String packCategoryId;

	private String packId;

	public void setCardProgramId(String cardProgramId) {
		this.cardProgramId = cardProgramId;
	}

	public void setCardProgramLink(String cardProgramLink) {
		this.cardProgramLink = cardProgramLink;
	}

	public void setConfirmMemberNumber(String confirmMemberNumber) {
		this.confirmMemberNumber = confirmMemberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public void setPackCategoryId(String packCategoryId) {
		this.packCategoryId = packCategoryId;
	}

	public void setPackId(String packId) {
		this.packId = packId;
	}

	public String getCardProgramId() {
		return cardProgramId;
	}

	/**
	 * The getters rename fields: memberNumber comes back as getMemberId, confirmMemberNumber as
	 * getConfirmMemberId, and cardProgramLink as getCardProgLink. Nothing here compares
	 * memberNumber with confirmMemberNumber; both are held as given.
	 */
	public String getMemberId() {
		return memberNumber;
	}

	public String getConfirmMemberId() {
		return confirmMemberNumber;
	}

	public String getPackId() {
		return packId;
	}

	public String getCardProgLink() {
		return cardProgramLink;
	}

	/**
	 * packCategoryId is read back as the brand id, so setPackCategoryId("7") makes getBrandId()
	 * return "7".
	 */
	public String getBrandId() {
		return packCategoryId;
	}
}
