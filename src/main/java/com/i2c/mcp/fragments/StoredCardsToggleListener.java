/*
 * Toggles the stored-cards link between two states and reloads the web page on each tap. With tag
 * "D", the page loads in mode "D" and the link switches back to the use-stored text and tag "S".
 * Otherwise it shows the delete text, takes tag "D" and loads mode "S". The tag is set whenever
 * the link is made visible.
 */
package com.i2c.mcp.fragments;

import android.view.View;

import com.i2c.mcp.achievecard.R;

class StoredCardsToggleListener implements View.OnClickListener {
    final StoredCardsLinkListener linkListener;

    StoredCardsToggleListener(StoredCardsLinkListener l) {
        this.linkListener = l;
    }

    public void onClick(View v) {
        if (this.linkListener.storedCardsView.getTag().equals(this.linkListener.fragment.deleteStoredTag)) {
            this.linkListener.fragment.loadPayhiveWebView(this.linkListener.fragment.deleteStoredTag);
            this.linkListener.storedCardsView.setTag(this.linkListener.fragment.useStoredTag);
            this.linkListener.storedCardsView.setText(this.linkListener.fragment.getResources().getString(R.string.use_stored_cards));
            return;
        }
        this.linkListener.storedCardsView.setText(this.linkListener.fragment.getResources().getString(R.string.delete_stored_records));
        this.linkListener.storedCardsView.setTag(this.linkListener.fragment.deleteStoredTag);
        this.linkListener.fragment.loadPayhiveWebView(this.linkListener.fragment.useStoredTag);
    }
}
