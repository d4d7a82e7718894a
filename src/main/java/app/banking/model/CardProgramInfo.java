/*
 * Plain data holder for a card program id, card start numbers, load fee and user id, built with
 * the no-argument constructor and filled by setters, all kept as strings with no parsing or
 * checks.
 */
package app.banking.model;

import com.i2c.mcp.models.McpResponse;

public class CardProgramInfo extends McpResponse {
    private String cardProgramId;
    private String cardStartNos;
    /**
     * Kept as a string, so callers must convert it before doing any arithmetic.
     */
    private String loadFee;
    private String userId;

    public CardProgramInfo() {
    }

    public String getCardProgramId() {
        return cardProgramId;
    }

    public String getCardStartNos() {
        return cardStartNos;
    }

    public String getLoadFee() {
        return loadFee;
    }

    public String getUserId() {
        return userId;
    }

    public void setCardProgramId(String cardProgramId) {
        this.cardProgramId = cardProgramId;
    }

    public void setCardStartNos(String cardStartNos) {
        this.cardStartNos = cardStartNos;
    }

    public void setLoadFee(String loadFee) {
        this.loadFee = loadFee;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
