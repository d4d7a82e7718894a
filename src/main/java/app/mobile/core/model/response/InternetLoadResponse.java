package app.mobile.core.model.response;

import app.model.ExchangeRate;

import com.i2c.mcp.network.BaseResponse;

public class InternetLoadResponse extends BaseResponse {

	private ExchangeRate responsePayload;

	public ExchangeRate getResponsePayload() {
		return responsePayload;
	}
}
