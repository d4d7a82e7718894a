/*
 * Carries the full detail of one card design as a Serializable bean: image bytes and their type
 * string, group and external ids, and two flags. Its one piece of logic reads the customization
 * flag: isCustomDesign turns the stored string into a boolean, and isBackUpCard and
 * getIsBackUpCard both expose the same boolean field.
 */
package app.model;

import java.io.Serializable;

public class CardDesignDetail implements Serializable {
	private String cardDesignAbrv;
	private String cardDesignId;
	private byte[] cardDesignImage;
	private String cardDesignImageType;
	private String cardDesignName;
	private String designGroupId;
	private String externalDesignId;
	/**
	 * Read by both isBackUpCard and getIsBackUpCard, and written only by setBackUpCard.
	 */
	private boolean isBackUpCard;
	private String isCustomized;

	public String getCardDesignAbrv() {
		return cardDesignAbrv;
	}

	public String getCardDesignId() {
		return cardDesignId;
	}

	public byte[] getCardDesignImage() {
		return cardDesignImage;
	}

	public String getCardDesignImageType() {
		return cardDesignImageType;
	}

	public String getCardDesignName() {
		return cardDesignName;
	}

	public String getDesignGroupId() {
		return designGroupId;
	}

	public String getExternalDesignId() {
		return externalDesignId;
	}

	public boolean getIsBackUpCard() {
		return isBackUpCard;
	}

	public String getIsCustomized() {
		return isCustomized;
	}

	public boolean isBackUpCard() {
		return this.isBackUpCard;
	}

	/**
	 * True only when isCustomized equals "Y" ignoring case: "y" gives true, while "N", "Yes" or
	 * null give false, since the literal is the receiver and null never matches.
	 */
	public boolean isCustomDesign() {
		return "Y".equalsIgnoreCase(isCustomized);
	}

	public void setBackUpCard(boolean b) {
		isBackUpCard = b;
	}

	public void setCardDesignAbrv(String cardDesignAbrv) {
		this.cardDesignAbrv = cardDesignAbrv;
	}

	public void setCardDesignId(String cardDesignId) {
		this.cardDesignId = cardDesignId;
	}

	public void setCardDesignImage(byte[] cardDesignImage) {
		this.cardDesignImage = cardDesignImage;
	}

	public void setCardDesignImageType(String cardDesignImageType) {
		this.cardDesignImageType = cardDesignImageType;
	}

	public void setCardDesignName(String cardDesignName) {
		this.cardDesignName = cardDesignName;
	}

	public void setDesignGroupId(String designGroupId) {
		this.designGroupId = designGroupId;
	}

	public void setExternalDesignId(String externalDesignId) {
		this.externalDesignId = externalDesignId;
	}

	public void setIsCustomized(String isCustomized) {
		this.isCustomized = isCustomized;
	}

}
