/*
 * Declares a Dialog subclass whose only constructor is protected and passes a null context to
 * Dialog.
 */
package com.i2c.mcp.activities;

import android.app.Dialog;

public class PlaceholderDialog extends Dialog {
    protected PlaceholderDialog() {
        super(null);
    }
}
