/*
 * Receives CardListLoadTask outcomes: a response, or null with a message.
 */
package com.i2c.mcp.ui;

import app.banking.model.FnfPrimaryCardsResponse;

public interface ResultCallback {
    void onResult(final FnfPrimaryCardsResponse response, final String error);
}
