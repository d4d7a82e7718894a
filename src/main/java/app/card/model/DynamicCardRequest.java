/*
 * Adds a status code and a task id to McpRequest; both are unchecked Strings, null until set and
 * independent of each other.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class DynamicCardRequest extends McpRequest {

    private String statusCode;

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getStatusCode() {
        return statusCode;
    }

    private String taskId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }
}
