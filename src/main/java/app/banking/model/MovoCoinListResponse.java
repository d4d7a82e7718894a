/*
 * Pairs a list of CardDetails2 entries with a ResponseStatus without extending McpResponse; the
 * getter returns the stored list itself, so caller edits change this object.
 */
package app.banking.model;

import app.model.CardDetails2;

import java.util.List;

public class MovoCoinListResponse {
    private List<CardDetails2> movoCoinList;
    private ResponseStatus status;

    public List<CardDetails2> getMovoCoinList() {
        return this.movoCoinList;
    }

    public ResponseStatus getStatus() {
        return this.status;
    }

    public void setMovoCoinList(List<CardDetails2> movoCoinList) {
        this.movoCoinList = movoCoinList;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
