package app.banking.model;

import app.model.Buddy;
import app.model.Card;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

/**
 * Response that declares two list fields instead of a responsePayload field: Buddy entries in
 * fnfCardsList and Card entries in primaryCardsList. Each list is set and read independently, with
 * no link kept between them.
 */
public class FnfPrimaryCardsResponse extends McpResponse {

    private List<Buddy> fnfCardsList;
    private List<Card> primaryCardsList;

    public List<Buddy> getFnfCardsList() {
        return fnfCardsList;
    }

    public List<Card> getPrimaryCardsList() {
        return primaryCardsList;
    }

    public void setFnfCardsList(List<Buddy> fnfCardsList) {
        this.fnfCardsList = fnfCardsList;
    }

    public void setPrimaryCardsList(List<Card> primaryCardsList) {
        this.primaryCardsList = primaryCardsList;
    }
}
