package core.framework.app.model.request;

import com.i2c.mcp.model.RequestObject;
import java.util.HashMap;

public class VerifyAccessCodeRequest extends RequestObject {

	private String cardReferenceNo;

	private HashMap<String,String> limits;

	public void setCardReferenceNo(String cardReferenceNo) {
		this.cardReferenceNo = cardReferenceNo;
	}

	public void setLimits(HashMap<String,String> limits) {
		this.limits = limits;
	}
}
