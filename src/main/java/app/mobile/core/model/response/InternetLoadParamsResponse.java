package app.mobile.core.model.response;

import app.model.PaymentSettings;

import com.i2c.mcp.network.BaseResponse;

public class InternetLoadParamsResponse extends BaseResponse {

	private PaymentSettings responsePayload;

	public PaymentSettings getResponsePayload() {
		return responsePayload;
	}
}
