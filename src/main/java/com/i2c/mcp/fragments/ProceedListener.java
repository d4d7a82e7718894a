/*
 * Handles the Yes button of the card-change dialog by removing the current cart entry on the
 * LoadWalletCC screen reached through the picker.
 */
package com.i2c.mcp.fragments;

import android.content.DialogInterface;

class ProceedListener implements DialogInterface.OnClickListener {
    final CardPickerCallback picker;

    ProceedListener(CardPickerCallback cardPickerCallback) {
        picker = cardPickerCallback;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        picker.loadWallet.removeCurrentCartEntry();
    }
}
