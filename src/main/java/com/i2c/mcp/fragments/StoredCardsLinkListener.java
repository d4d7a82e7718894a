package com.i2c.mcp.fragments;

import android.view.View;
import android.widget.TextView;

/**
 * The first tap installs StoredCardsToggleListener and passes itself on to it, so toggling starts
 * on the first tap.
 */
class StoredCardsLinkListener implements View.OnClickListener {
    final LoadfromBankPayhive fragment;
    final TextView storedCardsView;

    StoredCardsLinkListener(LoadfromBankPayhive fragment, TextView textView) {
        this.fragment = fragment;
        this.storedCardsView = textView;
    }

    public void onClick(View loadStoredCards) {
        // From here on the toggle listener handles the clicks.
        View.OnClickListener toggleListener = new StoredCardsToggleListener(this);
        this.storedCardsView.setOnClickListener(toggleListener);
        toggleListener.onClick(loadStoredCards);
    }
}
