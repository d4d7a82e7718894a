/*
 * Request that adds one task id, written through its setter, to McpRequest.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardRequest3 extends McpRequest {

	private String taskId;

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}
}
