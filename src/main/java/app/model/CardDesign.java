/*
 * Holds a card design's id, name and raw image bytes through plain getters and setters that check
 * nothing.
 */
package app.model;

public class CardDesign {

	private String cardDesignId;
	private byte[] cardDesignImage;
    private String cardDesignName;
    
    
	public String getCardDesignId() {
		return cardDesignId;
	}
	/**
	 * Returns the stored array itself, so edits by the caller change this object's image.
	 */
	public byte[] getCardDesignImage() {
		return cardDesignImage;
	}
	public String getCardDesignName() {
		return cardDesignName;
	}
	public void setCardDesignId(String cardDesignId) {
		this.cardDesignId = cardDesignId;
	}
	public void setCardDesignImage(byte[] cardDesignImage) {
		this.cardDesignImage = cardDesignImage;
	}
	public void setCardDesignName(String cardDesignName) {
		this.cardDesignName = cardDesignName;
	}
	
}
