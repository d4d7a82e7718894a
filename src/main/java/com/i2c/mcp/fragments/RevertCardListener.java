/*
 * Handles the No button of the card-change dialog. It puts the selector back on the fragment's
 * still-unchanged selectedCard, reloads that card's currencies and cancels the dialog.
 */
package com.i2c.mcp.fragments;

import android.content.DialogInterface;

class RevertCardListener implements DialogInterface.OnClickListener {
    final CardPickerCallback picker;

    RevertCardListener(CardPickerCallback cardPickerCallback) {
        picker = cardPickerCallback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        picker.view.setSelectedCard(picker.loadWallet.selectedCard);
        picker.loadWallet.loadCurrencies(picker.loadWallet.selectedCard);
        dialog.cancel();
    }
}
