/*
 * Adds paging, a show-count flag for send/receive history and a card reference number to
 * McpRequest. Two setters act as aliases: setPageNumber writes pageNo and setFetchFlag writes
 * showTransCount.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class SendReceiveHistoryRequest extends McpRequest {

    /**
     * The show-transaction-count flag is stored as free text, unchecked.
     */
    private String showTransCount;
    private String cardReferenceNo;
    /**
     * A primitive int that is 0 when no page setter has been called; no lower bound is checked, so
     * a negative page is stored as is.
     */
    private int pageNo;

    public void setShowTransCount(String showTransCount) {
        this.showTransCount = showTransCount;
    }
    public String getCardReferenceNo() {
        return cardReferenceNo;
    }
    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageNo() {
        return pageNo;
    }

    public String getShowTransCount() {
        return showTransCount;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNo = pageNumber;
    }

    public void setFetchFlag(String fetchFlag) {
        this.showTransCount = fetchFlag;
    }
}
