/*
 * Receives the outcome of the settle web page started by PayhiveWebViewTask and acts on the owning
 * fragment. A responseCode of "00" or "=00", ignoring case, flips to the success page and fills it
 * from the submit response the task holds. Any other code shows responseDescription in an alert,
 * and a null or empty result does nothing.
 */
package com.i2c.mcp.fragments;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.model.BankLoadCallback;
import com.i2c.mobile.base.dialog.DialogManager;

import java.util.Map;

class PayhiveWebViewCallback implements BankLoadCallback {
    final PayhiveWebViewTask task;

    PayhiveWebViewCallback(PayhiveWebViewTask task) {
        this.task = task;
    }

    public void onError() {
    }

    public void onResult(Map<String, String> result, boolean received3ds) {
        if (result != null && result.size() > 0) {
            if (result.containsKey("responseCode") && ("=00".equalsIgnoreCase(result.get("responseCode")) || "00".equalsIgnoreCase(result.get("responseCode")))) {
                this.task.fragment.viewFlipper.setDisplayedChild(this.task.fragment.viewFlipper.indexOfChild(this.task.fragment.successView));
                this.task.fragment.showSuccessScreen(this.task.accountResponse, null);
                return;
            }
            DialogManager.getAlertDialog(this.task.fragment.activity, this.task.fragment.getTitle(), result.get("responseDescription"), this.task.fragment.getString(R.string.btn_ok)).show();
        }
    }
}
