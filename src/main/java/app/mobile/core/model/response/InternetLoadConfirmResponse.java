package app.mobile.core.model.response;

import com.i2c.mcp.network.BaseResponse;

public class InternetLoadConfirmResponse extends BaseResponse {

	private String loadFee;

	public String getLoadFee() {
		return loadFee;
	}
}
