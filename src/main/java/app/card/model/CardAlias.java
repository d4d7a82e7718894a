package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class CardAlias extends McpRequest {

    private String alias;
    private String note;

    public void setNote(String note) {
        this.note = note;
    }

    /**
     * The card reference is stored in the alias field; this class has no separate alias accessor.
     */
    public String getCardReferenceNo() {
        return alias;
    }

    public void setCardReferenceNo(String alias) {
        this.alias = alias;
    }

    public String getNote() {
        return note;
    }
}
