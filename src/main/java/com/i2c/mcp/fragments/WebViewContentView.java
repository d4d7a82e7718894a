/*
 * Wraps a WebView inflated from a layout and loads either a URL or an HTML string into it,
 * clearing the cookie store and setting a JSESSIONID cookie from SessionState before each load
 * made through setData, setUrl or an in-page navigation. The WebViewClient shows a non-cancelable
 * progress dialog from page start to page finish. When a callback is set, it turns navigations to
 * URLs containing the recognized com.mcp markers into a map of decoded query parameters and passes
 * them to BankLoadCallback.onResult instead of loading them. Without a callback, those URLs are
 * loaded in the view like any other. The WebChromeClient replaces JavaScript alert, confirm and
 * prompt with single-button native dialogs.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import android.net.http.SslError;

import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.model.BankLoadCallback;
import com.i2c.mobile.base.dialog.DialogManager;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class WebViewContentView extends FrameLayout {

    private WebView webView;
    /**
     * Last HTML string given to setData, loadData or loadDataWithBaseUrl; setUrl leaves it
     * unchanged.
     */
    private String data;
    private int title;
    /**
     * Shared by onPageStarted and onPageFinished; a new dialog is created only when none is
     * showing, so overlapping page starts reuse one dialog.
     */
    protected Dialog progressDialog;
    /**
     * The error dialog appears only for a failing URL equal to this one, ignoring case; while it
     * is null every load error is ignored, since equalsIgnoreCase(null) returns false.
     */
    protected String errorUrl;
    /**
     * Receives parsed query parameters from intercepted URLs and the Close action of the
     * load-error dialog.
     */
    BankLoadCallback callBack;

    public WebViewContentView(Context context) {
        super(context);
        initView();
    }

    public WebViewContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public WebViewContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }


    public WebViewContentView(Context context, AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    /**
     * Fits content to the screen width by combining a single-column layout with a wide viewport
     * and overview mode, so the page opens zoomed out; disableOverviewMode undoes the last two.
     */
    public void applyOverviewLayout(){
        this.webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        this.webView.getSettings().setLoadWithOverviewMode(true);
        this.webView.getSettings().setUseWideViewPort(true);
    }

    /**
     * Called by every constructor, so webView is set before any other method runs. JavaScript and
     * DOM storage are on for the loaded pages, while file access and form-data saving are off.
     */
    public void initView() {
        inflate(getContext(), R.layout.webview_activity, this);
        this.webView = (WebView) findViewById(R.id.webView);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setAllowFileAccess(false);
        this.webView.getSettings().setSupportZoom(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.setScrollbarFadingEnabled(true);
        this.webView.getSettings().setSaveFormData(false);
        // setSavePassword is only called below API 18, where the setting still applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            this.webView.getSettings().setSavePassword(false);
        }
        this.webView.setWebViewClient(webViewClient);
        this.webView.setWebChromeClient(webChromeClient);
        this.webView.requestFocus(View.FOCUS_DOWN);
        // The inflated layout may include a toolbar; this view hides it when present.
        if (findViewById(R.id.toolbar) != null){
            findViewById(R.id.toolbar).setVisibility(GONE);
        }
    }

    protected WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // Any exception from dismiss is ignored, so a page finish never throws from here.
            if (progressDialog != null && progressDialog.isShowing()) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Redirects can fire several page starts, and this check keeps them to one dialog; it
            // is non-cancelable and closes only in onPageFinished or onReceivedError.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = DialogManager.createProgressDialog(getContext(),
                        getContext().getString(R.string.title_loading));
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                String failingUrl) {
            if (!failingUrl.equalsIgnoreCase(errorUrl)) {
                return;
            }
            // Progress is dismissed before the alert so the two dialogs do not stack; pressing
            // Close calls callBack.onError only when a callback is set.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // Any exception from building or showing the alert is ignored.
            try {
                AlertDialog.Builder alertDialogBuilder =
                        new AlertDialog.Builder(getContext()).setTitle(R.string.error)
                                .setMessage(R.string.error_webpageload)
                                .setPositiveButton(R.string.close,
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dlg, int sumthin) {
                                                if (callBack != null) {
                                                    callBack.onError();
                                                }
                                            }
                                        });
                alertDialogBuilder.show();
            } catch (Exception e) {

            }
        }

        // Overload with a non-framework error type; WebView does not call it.
        public void onReceivedSslError(WebView view, final SslErrorHandler handler,
                SslError error) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(com.i2c.mobile.R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton(R.string.button_continue,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
            builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    handler.cancel();
                }
            });

            final AlertDialog dialog = builder.create();
            dialog.show();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Interception needs both a callback and a URL containing one of these markers;
            // anything else falls to the else branch.
            if (callBack != null && (url.startsWith("com.mcp.loadfrombank")
                    || url.contains("com.mcp.loadfrombank")
                    || url.contains("com.mcp.loadwallet")
                    || url.contains("com.mcp.kyc")
                    || url.contains("com.mcp.payhive")
                    || url.contains("com.mcp.payhivetoken")
            )) {

                Uri uri = Uri.parse(url);
                Map<String, String> params = new LinkedHashMap<String, String>();
                try {
                    // A null query becomes an empty string, whose split yields one empty piece
                    // that is skipped, so params stays empty. For a=1&b=x%20y&flag the map is
                    // {a=1, b=x y}; flag has no '=' and is dropped, and a repeated key keeps its
                    // first position but takes the last value.
                    for (String param : (uri.getQuery() != null ? uri.getQuery() : "").split("&")) {
                        int index = param.indexOf("=");
                        if (index < 0) {
                            continue;
                        }
                        // Splits at the first '=', so a value may itself contain '='; both sides
                        // are URL-decoded as UTF-8, which also turns '+' into a space.
                        params.put(URLDecoder.decode(param.substring(0, index), "UTF-8"), URLDecoder.decode(param.substring(index + 1), "UTF-8"));
                    }
                } catch (UnsupportedEncodingException e) {
                    e.getStackTrace();
                }
                // The second argument is always false here; returning true stops the WebView from
                // loading the intercepted URL.
                callBack.onResult(params, false);
                return true;
            } else {
                    // Every other navigation is reloaded through loadContent so the session cookie
                    // is reset first; returning true keeps the WebView from also loading it on its
                    // own.
                    loadContent(url,null);
                return true;
            }
        }
    };

    WebChromeClient webChromeClient = new WebChromeClient() {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
           // Requires the context to be a SecureDashBoard with a current content fragment. The
           // title is the menu item's name, empty when that name is null, or the activity title
           // when there is no menu item.
           if(((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem() != null){
               String title = "";
               if(((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getMenuName() != null){
                   title = ((SecureDashBoard) getContext()).getCurrentContentFragment().getDashboardMenuItem().getMenuName();
               }
               // The dialog is made non-cancelable after show, so OK is the only way out; it
               // confirms the result and lets the page script continue.
               DialogManager.getAlertDialog(getContext(), title, message,
                       getContext().getString(R.string.btn_ok),
                       new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialogInterface, int i) {
                               result.confirm();
                           }
                       }).show().setCancelable(false);
               return true;
           } else {
               DialogManager.getAlertDialog(getContext(), getActivityTitle(getContext()), message,
                       getContext().getString(R.string.btn_ok),
                       new DialogInterface.OnClickListener() {
                           public void onClick(DialogInterface dialogInterface, int i) {
                               result.confirm();
                           }
                       }).show().setCancelable(false);
               return true;
           }
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            // Only an OK button is offered and the dialog cannot be cancelled, so JavaScript
            // confirm always receives true.
            DialogManager.getAlertDialog(getContext(), getActivityTitle(getContext()), message,
                    getContext().getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            result.confirm();
                        }
                    }).show().setCancelable(false);
            return true;
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                final JsPromptResult result) {
            // Only the message and OK are shown; defaultValue is not displayed and confirm() is
            // called without a value.
            DialogManager.getAlertDialog(getContext(), getActivityTitle(getContext()), message,
                    getContext().getString(R.string.btn_ok),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialogInterface, int i) {
                            result.confirm();
                        }
                    }).show().setCancelable(false);
            return true;
        }
    };

    public String getData() {
        return this.data;
    }

    public int getTitle() {
        return title;
    }

    public void setCallBack(BankLoadCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Stores the HTML and loads it through loadContent, so it gets the session cookie.
     */
    public void setData(String data) {
        this.data = data;
        if (this.webView != null) {
            loadContent(null,data);
        }
    }

    public void setTitle(int title) {
        this.title = title;
    }

    /**
     * Unlike setData, the URL is not stored in data.
     */
    public void setUrl(String url) {
        if (this.webView != null) {
            loadContent(url,null);
        }
    }


    /**
     * Loads directly into the WebView and skips loadContent, so cookies are neither cleared nor
     * set.
     */
    public void loadData(String baseUrl, String data) {
        this.data = data;
        if (this.webView != null) {
            this.webView.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);
        }
    }

    public void loadDataWithBaseUrl(String baseUrl, String data, String mimeType, String encoding,
            String historyUrl) {
        this.data = data;
        if (this.webView != null) {
            this.webView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    /**
     * Reverts overview mode and the wide viewport but leaves the layout algorithm set by
     * applyOverviewLayout as it is.
     */
    public void disableOverviewMode() {
        this.webView.getSettings().setLoadWithOverviewMode(false);
        this.webView.getSettings().setUseWideViewPort(false);
    }

    /**
     * The cast requires an Activity context; the fallback string is used only when the activity's
     * title is null.
     */
    public String getActivityTitle(Context context){
        Activity activity = ((Activity) context);
        if (activity != null && activity.getTitle() != null ) {
            return activity.getTitle().toString();
        } else {
            return context.getString(R.string.menu_loadFunds_title);
        }
    }

    private void loadContent(final String url,final String data){
        // Built on each call from the current SessionState.sessionCookie, so a session replaced
        // later is picked up by the next load.
        final String cookie = "JSESSIONID=" + SessionState.sessionCookie;
        final CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Below API 21 the cookie store is cleared, set and synced synchronously through
        // CookieSyncManager before loading.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.createInstance(getContext());
            cookieManager.removeAllCookie();
            cookieManager.setCookie("https://web.service.example/app/", cookie);
            CookieSyncManager.getInstance().sync();
            // data takes priority over url; with both null nothing is loaded, though the cookies
            // are still reset.
            if(data!= null){
                WebViewContentView.this.webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            } else if(url != null){
                webView.loadUrl(url);
            }
        } else {
            // From API 21, removeAllCookies is asynchronous, so the cookie is set and the content
            // loaded only in its callback; setting the cookie earlier would let the pending
            // removal erase it.
            cookieManager.removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean aBoolean) {
                    cookieManager.setCookie("https://web.service.example/app/", cookie);
                    if(data!= null){
                        WebViewContentView.this.webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
                    } else if(url != null){
                        webView.loadUrl(url);
                    }
                }
            });
        }
    }
}
