/*
 * Base for fingerprint authentication callbacks: start, error and success must be handled, while
 * dialog clicks and failed attempts do nothing unless overridden.
 */
package com.i2c.mobile.base.listener;

import android.os.CancellationSignal;

public abstract class FingerprintListener {
    public abstract void onStartAuthSucceeded(CancellationSignal cancellationSignal);
    public abstract void onAuthenticationError(int errMsgId);
    public abstract void onAuthenticationSucceeded();
    public void onDialogButtonClick(int which) {

    }
    public void onAuthenticationFailed() {

    }
}
