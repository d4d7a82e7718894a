/*
 * Runs the settle request after a submit that has 3DS enabled, and shows the returned HTML in the
 * fragment's web page. It keeps the fragment and the submit response so PayhiveWebViewCallback can
 * later show the success screen from them.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.view.View;

import app.banking.model.AccountPayloadResponse;
import app.banking.model.SettlePayhiveResponse;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.SettlePayhiveTask;
import com.i2c.mcp.models.McpResponse;

class PayhiveWebViewTask extends SettlePayhiveTask {
    final LoadfromBankPayhive fragment;
    final AccountPayloadResponse accountResponse;

    PayhiveWebViewTask(LoadfromBankPayhive fragment, Activity activity, View view, int messageResId, String title, AccountPayloadResponse accountPayloadResponse) {
        super(activity, view, messageResId, title);
        this.fragment = fragment;
        this.accountResponse = accountPayloadResponse;
    }

    public void handleResponse(McpResponse responseObject) {
        SettlePayhiveResponse settlePayhiveResponse = (SettlePayhiveResponse) responseObject;
        // A null response or null content leaves the current page showing. Child 0 is the web page
        // because initFlipperPages adds it first. The callback is attached only after the content
        // is loaded and the overview layout is applied.
        if (settlePayhiveResponse != null && settlePayhiveResponse.getResponse() != null) {
            this.fragment.viewFlipper.setDisplayedChild(this.fragment.viewFlipper.indexOfChild(this.fragment.webViewPage));
            this.fragment.viewFlipper.getChildAt(0).findViewById(R.id.payhiveWebView).setVisibility(View.VISIBLE);
            WebViewContentView webView = (WebViewContentView) this.fragment.contentView.findViewById(R.id.payhiveWebView);
            webView.loadData("https://portal.payments.example/mobile/", settlePayhiveResponse.getResponse());
            webView.applyOverviewLayout();
            webView.setCallBack(new PayhiveWebViewCallback(this));
        }
    }

    public void handleMessage(String message) {
    }
}
