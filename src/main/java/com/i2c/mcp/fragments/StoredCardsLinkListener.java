package com.i2c.mcp.fragments;

import android.view.View;
import android.widget.TextView;

/**
 * The first tap only installs StoredCardsToggleListener and loads nothing, so toggling starts on
 * the second tap.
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
        this.storedCardsView.setOnClickListener(new StoredCardsToggleListener(this));
    }
}
