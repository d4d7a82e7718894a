/*
 * Both the item list and the quote are stored by reference, so a caller that changes the list
 * after setItems changes what getItems returns. Null is accepted for each, and each getter returns
 * null until its setter runs.
 */
package app.card.model;

import app.model.FxQuote;
import com.i2c.mcp.cart.CartItem;
import com.i2c.mcp.models.McpRequest;

import java.util.List;

/**
 * Groups an FxQuote, a list of CartItem and a card reference on an McpRequest.
 */
public class CardList extends McpRequest {

    private FxQuote quote;
    /**
     * The list may be empty or null, and nothing here checks or counts its entries.
     */
    private List<CartItem> items;
    private String cardReferenceNo;

    public void setItems(List<CartItem> items) {
        this.items = items;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public FxQuote getQuote() {
        return quote;
    }

    public List<CartItem> getItems() {
        return items;
    }

    public void setQuote(FxQuote quote) {
        this.quote = quote;
    }
}
