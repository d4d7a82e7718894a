package app.card.model;

import com.i2c.mcp.models.McpRequest;
import java.util.Map;

/**
 * A label and a string map for one card reference. headerMap is kept by reference, so changes to
 * the caller's map show through getHeaderMap.
 */
public class LabeledMapRecord extends McpRequest {
   private Map<String, String> headerMap;
    private String cardReferenceNo;
    private String taskId;

    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }
}
