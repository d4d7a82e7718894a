package app.card.model;

import com.i2c.mcp.models.McpRequest;
import java.util.Map;

/**
 * A task id and a map of extra form params for one card reference. extraParams is kept by reference, so changes to
 * the caller's map show through getExtraParams.
 */
public class LabeledMapRecord extends McpRequest {
   private Map<String, String> extraParams;
    private String cardReferenceNo;
    private String taskId;

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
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

    public Map<String, String> getExtraParams() {
        return extraParams;
    }
}
