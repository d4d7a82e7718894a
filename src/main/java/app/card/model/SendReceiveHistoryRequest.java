package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class SendReceiveHistoryRequest extends McpRequest {

    /**
     * Source code is stored as free text, unchecked.
     */
    private String sourceCode;
    private String cardReferenceNo;
    /**
     * Defaults to 0 when unset, and the setter accepts any int, including negatives.
     */
    private int sequenceNo;

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }
    public String getCardReferenceNo() {
        return cardReferenceNo;
    }
    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
    public int getSequenceNo() {
        return sequenceNo;
    }
    public String getSourceCode() {
        return sourceCode;
    }
    public void setSequenceNo(int sequenceNo) {
        this.sequenceNo = sequenceNo;
    }

    public int getPageNo() {
        return sequenceNo;
    }

    public String getShowTransCount() {
        return sourceCode;
    }

    public void setPageNumber(int pageNumber) {
        this.sequenceNo = pageNumber;
    }

    public void setFetchFlag(String fetchFlag) {
        this.sourceCode = fetchFlag;
    }
}
