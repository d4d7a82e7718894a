package core.framework.app.model.request;

import com.i2c.mcp.model.RequestObject;

public class FetchVerificationParamsRequest extends RequestObject {

	private String cardReferenceNo;

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}
}
