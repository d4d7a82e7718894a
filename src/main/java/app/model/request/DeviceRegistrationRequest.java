/*
 * Request describing a device by IMEI, name and token together with an action, each read through a
 * getter.
 */
package app.model.request;

import com.i2c.mcp.models.McpRequest;

public class DeviceRegistrationRequest extends McpRequest {

	private String action;

	private String deviceImei;

	private String deviceName;

	private String deviceToken;

	public String getAction() {
		return action;
	}

	public String getDeviceImei() {
		return deviceImei;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getDeviceToken() {
		return deviceToken;
	}
}
