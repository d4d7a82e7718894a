/*
 * Adds a single note String to McpRequest; getNote returns what setNote last stored, or null
 * before that.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

public class NoteHolder extends McpRequest {
    private String note;

    public void setNote(String note) {
        this.note=note;
    }
    public String getNote() {
        return note;
    }

    // The given value is not stored.
    public void setPlaceholder(String placeholder) {
    }
}
