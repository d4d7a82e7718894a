/*
 * Dispute screen modes with int codes: log 1, view 2, none 0.
 */
package com.i2c.mobile.base.enums;

public enum DisputeViewTypes {

    LOG_DISPUTE(1), VIEW_DISPUTE(2), NONE(0);


    private int disputeViewType;

    private DisputeViewTypes(int key) {
        this.disputeViewType = key;
    }

    public int getDisputeViewType() {
        return disputeViewType;
    }

    /**
     * Changes the code on the shared constant for all callers.
     */
    public void setDisputeViewType(int disputeViewType) {
        this.disputeViewType = disputeViewType;
    }
}
