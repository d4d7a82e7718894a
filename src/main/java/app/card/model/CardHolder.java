package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Holder id and name, set independently and null until set.
 */
public class CardHolder extends McpRequest {

    private String id;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    private String transferCardReferenceNo;

    public String getTransferCardReferenceNo() {
        return transferCardReferenceNo;
    }

    public void setTraceAuditNo(String traceAuditNo) {
        this.id = traceAuditNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.transferCardReferenceNo = cardReferenceNo;
    }
}
