/*
 * Groups the purse accounts, the available purse accounts and the cards returned for an account,
 * plus a ResponseStatus, on top of the McpResponse base. Getters hand back the stored list
 * references without copying, so a change a caller makes to a returned list shows up in this
 * object.
 */
package app.banking.model;

import app.model.Card;
import app.model.PurseAccount;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class AccountGroupResponse extends McpResponse {
    /**
     * Null until set, so callers should not assume an empty list.
     */
    private List<PurseAccount> availablePurseAccountList;
    private List<Card> cardsList;
    private List<PurseAccount> purseAccountList;
    private ResponseStatus status;

    public List<PurseAccount> getAvailablePurseAccountList() {
        return this.availablePurseAccountList;
    }

    public List<Card> getCardsList() {
        return this.cardsList;
    }

    public List<PurseAccount> getPurseAccountList() {
        return this.purseAccountList;
    }

    public ResponseStatus getStatus() {
        return this.status;
    }

    public void setAvailablePurseAccountList(List<PurseAccount> availablePurseAccountList) {
        this.availablePurseAccountList = availablePurseAccountList;
    }

    public void setCardsList(List<Card> cardsList) {
        this.cardsList = cardsList;
    }

    public void setPurseAccountList(List<PurseAccount> purseAccountList) {
        this.purseAccountList = purseAccountList;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
