/*
 * Holds one serializable flag, showStoredCards, false until set; the field is public, so writes
 * can bypass the setter.
 */
package app.model;

import java.io.Serializable;

public class ItemDetails implements Serializable {
    public boolean showStoredCards;

    public boolean isShowStoredCards() {
        return showStoredCards;
    }

    public void setShowStoredCards(boolean showStoredCards) {
        this.showStoredCards = showStoredCards;
    }
}
