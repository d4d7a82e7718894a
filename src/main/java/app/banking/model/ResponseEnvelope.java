/*
 * Serializable response model that wraps a single ResponseStatus on top of McpResponse.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;
import java.io.Serializable;

public class ResponseEnvelope extends McpResponse implements Serializable {
	/**
	 * Fixed serialization version id; changing it breaks deserialization of earlier serialized
	 * instances.
	 */
	private static final long serialVersionUID = -8015272357639139690L;
	private ResponseStatus response;

	public ResponseStatus getResponse() {
		return response;
	}

	public void setResponse(ResponseStatus response) {
		this.response = response;
	}
}
