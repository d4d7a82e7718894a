/*
 * Holds note text and a card reference on an McpRequest that also declares Serializable.
 * cardLinkType has a getter but no setter in this class, so it reads null unless assigned
 * elsewhere.
 */
package app.card.model;

import com.i2c.mcp.models.McpRequest;

import java.io.Serializable;

public class CardNote extends McpRequest implements Serializable {
    private String noteText;
    private String cardReferenceNo;

    public void setNoteText(String noteText) {
        this.noteText = noteText;
    }

    public String getCardReferenceNo() {
        return cardReferenceNo;
    }

    public void setCardReferenceNo(String cardReferenceNo) {
        this.cardReferenceNo = cardReferenceNo;
    }

    public String getNoteText() {
        return noteText;
    }

    private String cardLinkType;

    public String getCardLinkType() {
        return cardLinkType;
    }
}
