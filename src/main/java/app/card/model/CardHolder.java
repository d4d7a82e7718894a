/*
 * setTraceAuditNo and setTransferId both write transferId, so whichever runs last decides what
 * getTransferId returns. setCardReferenceNo fills transferCardReferenceNo.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

/**
 * Reclaim request: transfer id, name and card reference, each null until set.
 */
public class CardHolder extends McpRequest {

    private String transferId;
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public void setTransferId(String transferId) {
        this.transferId = transferId;
    }

    public String getTransferId() {
        return transferId;
    }

    public String getName() {
        return name;
    }

    private String transferCardReferenceNo;

    public String getTransferCardReferenceNo() {
        return transferCardReferenceNo;
    }

    /**
     * Example: setTransferId("A") followed by setTraceAuditNo("B") leaves getTransferId returning
     * "B".
     */
    public void setTraceAuditNo(String traceAuditNo) {
        this.transferId = traceAuditNo;
    }

    /**
     * There is no getCardReferenceNo; read the value back with getTransferCardReferenceNo.
     */
    public void setCardReferenceNo(String cardReferenceNo) {
        this.transferCardReferenceNo = cardReferenceNo;
    }
}
