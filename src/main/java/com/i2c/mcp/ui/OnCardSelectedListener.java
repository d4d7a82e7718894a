package com.i2c.mcp.ui;

import app.model.Card;

/**
 * Callback interface for spinner selector
 *
 * 
 */
public interface OnCardSelectedListener {
	
	/**
	 * Called when the selector selects an item.
	 * 
	 * @param selectedCard the card that is selected.
	 */
    void onSelected(Card selectedCard);
}
