package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Module verification request fields on an McpRequest. Each getter returns null until its setter has run.
 */
public class CardStatus extends McpRequest {

    private String cardProgramId;
    private String taskId;
    private String cardReferenceNo;

    public void setCardProgramId(String cardProgramId) {
        this.cardProgramId = cardProgramId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getCardProgramId() {
        return cardProgramId;
    }

    public String getTaskId() {
        return taskId;
    }
}
