/*
 * Request object holding a card reference number and a channel id, each filled through its own
 * setter.
 */
package core.framework.app.model;

import com.i2c.mcp.model.RequestObject;

public class SendAccessCodeRequest extends RequestObject {

	private String cardReferenceNo;

	private String channelId;

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}
}
