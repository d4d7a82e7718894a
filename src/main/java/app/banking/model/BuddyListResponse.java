/*
 * Pairs a list of Buddy entries with a ResponseStatus; unlike the McpResponse subclasses in this
 * package it carries only these two fields.
 */
package app.banking.model;

import app.model.Buddy;

import java.util.List;

public class BuddyListResponse {
    private List<Buddy> buddies;
    private ResponseStatus status;

    public List<Buddy> getBuddies() {
        return this.buddies;
    }

    public ResponseStatus getStatus() {
        return this.status;
    }

    public void setBuddies(List<Buddy> buddies) {
        this.buddies = buddies;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }
}
