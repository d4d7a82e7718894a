/*
 * Defines integer codes one to seven for kinds of card and stores one code in cardType.
 */
package app.model;

public class CardType2 {

	public static final int TYPE_PRIMARY = 1;
	
	public static final int TYPE_SUPPLEMENTARY = 2;
	
	public static final int TYPE_FNF = 3;
	
	public static final int TYPE_PURSE = 4;
	
	public static final int TYPE_AVAILABLE_PURSE = 5;
	
	public static final int TYPE_UNKNOWN = 6;
	
	public static final int TYPE_MOVO_COIN = 7;
	
	/**
	 * Defaults to 0, which matches none of the constants until setCardType runs.
	 */
	private int cardType;
	
	public int getCardType() {
		return cardType;
	}
	
	public void setCardType(int cardType) {
		this.cardType = cardType;
	}
	
	
	
	
}
