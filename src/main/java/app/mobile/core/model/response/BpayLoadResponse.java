/*
 * Response carrying a BpayDetails payload, returned by getResponsePayload and null until something
 * assigns it.
 */
package app.mobile.core.model.response;

import app.mobile.core.model.BpayDetails;

import com.i2c.mcp.network.BaseResponse;

public class BpayLoadResponse extends BaseResponse {

	private BpayDetails responsePayload;

	public BpayDetails getResponsePayload() {
		return responsePayload;
	}
}
