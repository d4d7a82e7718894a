/*
 * Holds a list of CardStatusItem entries on an McpRequest, stored and returned by reference. Null
 * is allowed and is returned as is.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

import java.util.List;

public class CardTransactionList extends McpRequest {

    private List<CardStatusItem> entries;

    public void setEntries(List<CardStatusItem> entries) {
        this.entries = entries;
    }

    public List<CardStatusItem> getEntries() {
        return entries;
    }
}
