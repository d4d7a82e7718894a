/*
 * Serializable McpResponse that adds one ResponseStatus, held in the response field alongside the
 * inherited members.
 */
package app.banking.model;

import java.io.Serializable;

import com.i2c.mcp.models.McpResponse;

public class ResponseEnvelope2 extends McpResponse implements Serializable {

	private static final long serialVersionUID = -8015272357639139690L;

	private ResponseStatus response ;

	public ResponseStatus getResponse() {
		return response;
	}

	public void setResponse(ResponseStatus response) {
		this.response = response;
	}

	
}
