package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Card design image request: card program id and card design id, set independently as text.
 */
public class DateRangeRecord extends McpRequest {

    private String cardProgramId;
    private String cardDesignId;

    public String getCardDesignId() {
        return cardDesignId;
    }

    public String getCardProgramId() {
        return cardProgramId;
    }

    public void setCardDesignId(String cardDesignId) {
        this.cardDesignId = cardDesignId;
    }

    public void setCardProgramId(String cardProgramId) {
        this.cardProgramId = cardProgramId;
    }
}
