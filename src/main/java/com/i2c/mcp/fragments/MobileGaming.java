/*
 * Signs the user on to an external page and shows it in a WebView. onActivityCreated shows a
 * non-cancelable progress dialog and runs the sign-on task, whose response goes to loadWebPage.
 * That method stores menuUrl and posts the built data to that URL through webViewClient. The
 * client hides the dialog when a page finishes and reports load failures. Links to the same host
 * as menuUrl stay in the WebView, while links to other hosts are handed to another app and close
 * the fragment. Every error path shows an alert whose close button clears the fragment.
 */
package com.i2c.mcp.fragments;

import android.net.http.SslError;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.banking.model.MenuLink;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.ExternalSignOnTask;
import com.i2c.mobile.base.dialog.DialogManager;

import org.apache.http.util.EncodingUtils;

public class MobileGaming extends BaseFragmentActivities {


    /**
     * Created in onActivityCreated. Several paths dismiss it, so hideProgressDialog checks that it
     * exists and is showing.
     */
    private Dialog progressDialog;
    /**
     * Set by loadWebPage and read by webViewClient to tell the main page from other URLs and
     * hosts.
     */
    private String menuUrl;

    @Override
    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        progressDialog = DialogManager.createProgressDialog(activity, getString(R.string.title_loading));
        // Not cancelable, so the user waits until the page finishes or an error dialog replaces
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        new ExternalSignOnTask(activity, contentView, R.string.processing, "", true, false) {
            @Override
            public void handleResponse(McpResponse response) {
                loadWebPage(response);
            }

            @Override
            public void handleMessage(String message) {
                // When sign-on fails, the progress dialog is replaced by the task's message, and
                // closing the alert leaves the fragment.
                MobileGaming.this.hideProgressDialog();
                new AlertDialog.Builder(MobileGaming.this.activity)
                        .setTitle(R.string.error)
                        .setMessage(message)
                        .setPositiveButton(R.string.close,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(
                                            DialogInterface dialog, int whichButton) {
                                        clearContentFragment();
                                    }
                                }).show();

            }
        }.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.webview_activity);
        return contentView;
    }

    protected void loadWebPage(final McpResponse response) {
        // The response must be a MenuLink. An empty URL ends here with an error alert, and nothing
        // is loaded.
        MenuLink linkData = (MenuLink) response;
        menuUrl = linkData.getMenuUrl();
        if (CardUtils.isNullOrEmptyValue(menuUrl)) {
            hideProgressDialog();
            new AlertDialog.Builder(activity)
                    .setTitle(R.string.error)
                    .setMessage(R.string.error_webpageload)
                    .setPositiveButton(R.string.close,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    clearContentFragment();
                                }
                            }).show();
            return;
        }
        WebView webView = (WebView) contentView.findViewById(R.id.webView);
        webView.getSettings().setAllowFileAccess(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.setScrollbarFadingEnabled(true);

        String postData = CardUtils.buildCouponLogoUrl(linkData.getUrlParamValue());
        // The client is attached before postUrl so that its callbacks apply to the very first
        // load.
        webView.setWebViewClient(webViewClient);
        // The menu URL is requested with a POST whose body is the text built from the response's
        // parameter value, converted to bytes by EncodingUtils under the charset name BASE64.
        webView.postUrl(linkData.getMenuUrl(), EncodingUtils.getBytes(
                postData, "BASE64"));
    }

    protected WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {
            // Any finished page dismisses the progress dialog, including pages reached later by
            // navigation.
            hideProgressDialog();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            // Only a failure of the main URL, or any failure while menuUrl is still null, shows
            // the error alert; other failing URLs are ignored.
            if (menuUrl == null || failingUrl.equalsIgnoreCase(menuUrl)) {
                hideProgressDialog();
                try {
                    new AlertDialog.Builder(activity)
                            .setTitle(R.string.error)
                            .setMessage(R.string.error_webpageload)
                            .setPositiveButton(R.string.close,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            clearContentFragment();
                                        }
                                    }).show();
                } catch (Exception e) {
                }
            }
        }

        public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                                       SslError error) {
            // Shows a certificate warning. Each of the two buttons calls handler.cancel, so the
            // page with the certificate error is not loaded.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(com.i2c.mobile.R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton(R.string.button_continue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            builder.create().show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself.
            if (Uri.parse(menuUrl) == null || Uri.parse(url).getHost() == null) {
                return false;
            }

            // Links to other hosts are opened outside the app
            if (url != null && Uri.parse(url).getHost().equalsIgnoreCase(Uri.parse(menuUrl).getHost())) {
                return false;
            }
            // For example, a link to host B from a page on host A opens in another app through
            // ACTION_VIEW, and this fragment is then cleared.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
            clearContentFragment();
            return true;
        }
    };

}
