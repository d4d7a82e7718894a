/*
 * Callback interface through which a finished refresh hands back the fetched AccountsOverview.
 */
package com.i2c.mcp.ui;

import app.banking.model.AccountsOverview;

public interface AccountsOverviewCallback {
    void onResult(AccountsOverview result);
}
