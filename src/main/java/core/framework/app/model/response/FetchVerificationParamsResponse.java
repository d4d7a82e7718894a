package core.framework.app.model.response;

import core.framework.app.model.VerificationParamsPayload;

import com.i2c.mcp.model.ResponseObject;

public class FetchVerificationParamsResponse extends ResponseObject {

	private VerificationParamsPayload responsePayload;

	public VerificationParamsPayload getResponsePayload() {
		return responsePayload;
	}
}
