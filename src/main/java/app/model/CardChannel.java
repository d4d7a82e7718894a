/*
 * Mutable request holder for a card reference number and a channel id. It extends the imported
 * request base class and implements the card-channel request interface.
 */
package app.model;

import com.mobile.app.model.CardChannelRequest;

import com.i2c.mcp.models.McpRequest;

public class CardChannel extends McpRequest implements CardChannelRequest {
    /**
     * Both fields stay null until set, and neither setter checks its argument.
     */
    private String cardReferenceNo;
    private String channelId;

    public String getCardReferenceNo() {
        return this.cardReferenceNo;
    }

    public String getChannelId() {
        return this.channelId;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
