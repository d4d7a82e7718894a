/*
 * Result holder, not an McpResponse, pairing a list of TransactionDetails with a ResponseStatus;
 * both are null until set.
 */
package app.banking.model;

import app.model.TransactionDetails;
import java.util.List;

public class MiniStatementResult {

    private List<TransactionDetails> miniStatements;
    /**
     * Status travels beside the list, so a caller can read it even when miniStatements is null or
     * empty.
     */
    private ResponseStatus status;

    public List<TransactionDetails> getMiniStatements() {
        return this.miniStatements;
    }

    public ResponseStatus getStatus() {
        return this.status;
    }

    public void setMiniStatements(List<TransactionDetails> miniStatements) {
        this.miniStatements = miniStatements;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
