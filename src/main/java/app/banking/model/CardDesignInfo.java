/*
 * Carries a card design as an Android Bitmap on an McpResponse, held by reference with no copy
 * made.
 */
package app.banking.model;

import android.graphics.Bitmap;
import com.i2c.mcp.models.McpResponse;

public class CardDesignInfo extends McpResponse {
	
	private Bitmap cardDesignImage;

	public Bitmap getCardDesignImage() {
		return cardDesignImage;
	}
	
	public void setCardDesignImage(Bitmap cardDesignImage) {
		this.cardDesignImage = cardDesignImage;
	}
	
	
}
