/*
 * Card-activity screen modes, detail and dispute, each holding an int type code, 0 and 1.
 */
package com.i2c.mobile.base.enums;

public enum CardActivityDetailView {
    CARD_ACTIVITY_DETAIL_VIEW(0),
    CARD_ACTIVITY_DISPUTE_VIEW(1);

    private int cardActivityDetailViewType;

    private CardActivityDetailView(int key) {
        this.cardActivityDetailViewType=key;
    }


    public int getCardActivityDetailViewType() {
        return cardActivityDetailViewType;
    }

    /**
     * Overwrites the code on the shared constant, so every later reader in the process sees the
     * new value.
     */
    public void setCardActivityDetailViewType(int cardActivityDetailViewType) {
        this.cardActivityDetailViewType = cardActivityDetailViewType;
    }
}
