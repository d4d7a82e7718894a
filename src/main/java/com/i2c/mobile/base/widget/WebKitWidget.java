/*
 * Shows one of three kinds of content, chosen by setters called before setView: a web page loaded
 * from a URL, an HTML string, or a PDF held as bytes. getView inflates the layout and binds the
 * web view, the PDF pager and a four-dot loading indicator. applyProperties then reads configured
 * flags and styles that indicator, so it needs getView to have run first. setView sizes and pads
 * the view, applies settings, installs the dialog and navigation clients and loads the content,
 * writing PDF bytes to a file that the pager then reads back. The page start and finish callbacks
 * toggle the loading indicator and reapply the web view's height according to afterLoadSetting.
 */
package com.i2c.mobile.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.ui.TouchWebView;
import com.i2c.mobile.base.util.BaseMethods;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

/**
 * Widget that shows a web page, HTML content or a PDF document.
 */
public class WebKitWidget extends AbstractWidget {

    /**
     * Same value that afterLoadSetting uses to select a content-wrapping height.
     */
    public static final int WRAP = 1;
    private TouchWebView webKitView;
    private FrameLayout lytWebWidgt;
    private PDFViewPager pdfViewPager;

    /**
     * <p/>
     * URL schemes that need to be processed in the web view
     * </p>
     */
    public interface UrlSchemes {
        /**
         * The string overload of shouldOverrideUrlLoading matches this as a URL prefix, while the
         * request overload compares it to the parsed scheme, ignoring case.
         */
        String PHONE = "tel";
    }

    private String webUrl;
    private String html;
    private boolean javaScriptEnabled;
    private boolean zoomEnabled;
    private boolean showProgressbar;
    /**
     * Four comma-separated values in left, top, right, bottom order, which setWebViewPadding reads
     * by index.
     */
    private String padding[];
    private boolean clearForm;
    private boolean clearHistory;
    private boolean clearCache;
    private boolean maintainStack;
    /**
     * Decides in setView whether the PDF pager or the web view is shown.
     */
    private boolean isPdf = false;
    private Context context;
    private byte[] pdfByteArray;
    /**
     * While this stays empty, setView neither writes nor displays a PDF, even when isPdf is true.
     */
    private String fileName = "";
    /**
     * A value of 1 makes the page callbacks size the web view to its content; any other value uses
     * getSuitableHeight. setView sets it to 1 whenever it loads HTML.
     */
    private int afterLoadSetting = 0;

    public WebKitWidget(Context context, Map<String, String> properties, BaseFragment owner) {
        super(context, properties, owner);
        this.context = context;
    }

    /**
     * Method to set the webview settings after view intitialization
     */
    private void applySettings() {
        webKitView.getSettings().setJavaScriptEnabled(javaScriptEnabled);
        // File-scheme pages may not read other file URLs or reach content from any origin.
        webKitView.getSettings().setAllowFileAccessFromFileURLs(false);
        webKitView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webKitView.getSettings().setBuiltInZoomControls(zoomEnabled);
        webKitView.getSettings().setUseWideViewPort(false);
        webKitView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webKitView.getSettings().setDomStorageEnabled(true);
        // These clearing steps run inside setView before any content is loaded, so a new page
        // starts without the old history, form data or cache.
        if (clearHistory)
            webKitView.clearHistory();
        if (clearForm)
            webKitView.clearFormData();
        if (clearCache)
            webKitView.clearCache(true);
        webKitView.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void applyProperties() {
        // The superclass applies its own properties first; the rest of this method only reads this
        // widget's keys.
        super.applyProperties();
        if (isPropertyConfigured(PropertyId.IS_JS_ENABLE
                .getPropertyId())) {
            // Each boolean flag becomes true only for the value "1", in any letter case. An
            // unconfigured key leaves the field at its default of false.
            javaScriptEnabled = getPropertyValue(
                    PropertyId.IS_JS_ENABLE.getPropertyId())
                    .equalsIgnoreCase("1");
        }
        if (isPropertyConfigured(PropertyId.IS_ZOOM_ENABLE
                .getPropertyId())) {
            zoomEnabled = getPropertyValue(
                    PropertyId.IS_ZOOM_ENABLE
                            .getPropertyId()).equalsIgnoreCase("1");
        }
        if (isPropertyConfigured(PropertyId.SHOW_PROGRESSBAR
                .getPropertyId())) {
            showProgressbar = getPropertyValue(
                    PropertyId.SHOW_PROGRESSBAR
                            .getPropertyId()).equalsIgnoreCase("1");
        }
        if (isPropertyConfigured(PropertyId.PADDING_LTRB
                .getPropertyId())) {
            // For example, "0,10,0,10" splits into four strings, one per side, which
            // setWebViewPadding converts with heightAdjustment.
            padding = getPropertyValue(
                    PropertyId.PADDING_LTRB.getPropertyId()).split(
                    "[,]");
        }

        if (isPropertyConfigured(PropertyId.IS_CLEAR_HISTORY
                .getPropertyId())) {
            clearHistory = getPropertyValue(PropertyId.IS_CLEAR_HISTORY
                    .getPropertyId()).equalsIgnoreCase("1");

        }
        if (isPropertyConfigured(PropertyId.IS_CLEAR_FORM
                .getPropertyId())) {
            clearForm = getPropertyValue(PropertyId.IS_CLEAR_FORM
                    .getPropertyId()).equalsIgnoreCase("1");

        }
        if (isPropertyConfigured(PropertyId.IS_CLEAR_CACHE
                .getPropertyId())) {
            clearCache = getPropertyValue(PropertyId.IS_CLEAR_CACHE
                    .getPropertyId()).equalsIgnoreCase("1");

        }
        if (isPropertyConfigured(PropertyId.IS_GO_BACK.getPropertyId())) {
            maintainStack = getPropertyValue(PropertyId.IS_GO_BACK.getPropertyId())
                    .equalsIgnoreCase("1");
        }

        // tvLoadingMessage is bound by setupLoadingProgressBar, which runs from getView, so this
        // styling depends on getView having been called earlier.
        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
            tvLoadingMessage.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
            tvLoadingMessage.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
        }

        // The label is hidden when the message key is missing or its value is empty; otherwise it
        // shows the configured text.
        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            String message = getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId());
            if (TextUtils.isEmpty(message)) {
                tvLoadingMessage.setVisibility(View.GONE);
            } else {
                tvLoadingMessage.setText(message);
            }
        } else {
            tvLoadingMessage.setVisibility(View.GONE);
        }

        if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
            tvLoadingMessage.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));
        }

        tvLoadingMessage.setPadding(0, heightAdjustment("30"), 0, 0);

        // Dots at indices 0 to 2 each get a square size and a right margin of
        // heightAdjustment("9"), which spaces them apart. The last dot gets no margin, so the row
        // does not end in a gap.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(heightAdjustment("9"), heightAdjustment("9"));
        layoutParams.setMargins(0, 0, heightAdjustment("9"), 0);

        for (int i = 0; i < TOTAL_SHAPES - 1; i++) {
            circles[i].setLayoutParams(layoutParams);
        }
        layoutParams = new LinearLayout.LayoutParams(heightAdjustment("9"), heightAdjustment("9"));
        layoutParams.setMargins(0, 0, 0, 0);
        circles[TOTAL_SHAPES - 1].setLayoutParams(layoutParams);

        if (isPropertyConfigured(PropertyId.LOADING_COLOR.getPropertyId())) {
            for (int i = 0; i < TOTAL_SHAPES; i++) {
                // The same parsed color tints the background of all four dots.
                circles[i].getBackground().setTint(Color.parseColor(getPropertyValue(PropertyId.LOADING_COLOR.getPropertyId())));
            }
        }
    }

    public int getAfterLoadSetting() {
        return afterLoadSetting;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHtml() {
        return html;
    }

    public byte[] getPdfByteArray() {
        return pdfByteArray;
    }

    protected String getPdfPathOnSDCard() {
        // Builds the same path that saveFileTemporarily writes to, so the pager opens the bytes
        // saved just before.
        File file = new File(context.getExternalFilesDir("MCPCC"), fileName);
        return file.getAbsolutePath();
    }

    public int getSuitableHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) getContext()).getWindowManager()
                .getDefaultDisplay()
                .getMetrics(displayMetrics);
        // Screen height in pixels minus the adjusted value of "160". The cast requires the
        // widget's context to be an Activity.
        return displayMetrics.heightPixels - heightAdjustment("160");
    }

    @Override
    public View getView() {
        // The loading views are bound before the content views, and both are bound before the tag
        // is set on the web view.
        View view = getLayoutInflater().inflate(R.layout.webkit_widget, null, false);
        setupLoadingProgressBar(view);
        initializeView(view);
        // The tag joins vcId and widgetId with no separator after the "WebKit:" prefix.
        webKitView.setTag("WebKit:" + vcId + widgetId);
        return view;
    }

    /**
     * Method to handle the initlilization of components
     *
     * @param view
     */
    private void initializeView(View view) {
        webKitView = view.findViewById(R.id.webKitView);
        pdfViewPager = view.findViewById(R.id.pdfViewPager);
        lytWebWidgt = view.findViewById(R.id.container);
    }

    public boolean isPdf() {
        return isPdf;
    }

    public boolean onBackPressed() {
        // Returns true only when the go-back property is set and the web view has history; the
        // press is then consumed by stepping back one page. Otherwise it returns false and the
        // caller handles the press.
        if (maintainStack && webKitView.canGoBack()) {
            webKitView.goBack();
            return true;
        }
        return false;
    }

    public void saveFileTemporarily() {
        File file = new File(context.getExternalFilesDir("MCPCC"), fileName);
        // Creates the file if it is missing, then overwrites its contents with pdfByteArray. An
        // IOException from either step is caught and is not passed to the caller.
        if (!file.exists()) try {
            file.createNewFile();
        } catch (IOException e) {
            e.getLocalizedMessage();
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(file.getPath());
            fos.write(pdfByteArray);
            fos.close();
        } catch (IOException e) {
            e.getLocalizedMessage();
        }
    }

    public void scrollToTop() {
        webKitView.scrollTo(0, 0);
    }

    public void setAfterLoadSetting(int afterLoadSetting) {
        this.afterLoadSetting = afterLoadSetting;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public void setPdf(boolean pdf) {
        isPdf = pdf;
    }

    public void setPdfByteArray(byte[] pdfByteArray) {
        this.pdfByteArray = pdfByteArray;
    }

    public void setURL(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Method that set initial view
     */
    public void setView() {
        // HTML content wraps its height; URL and PDF modes use the screen-derived height.
        if (html != null)
            webKitView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        else
            webKitView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getSuitableHeight()));

        setWebViewPadding();
        // In PDF mode the bytes are written to disk before the adapter is built further down,
        // because the adapter opens the file by path.
        if (isPdf) {
            webKitView.setVisibility(View.GONE);
            pdfViewPager.setVisibility(View.VISIBLE);
            if (!BaseMethods.isNullOrEmptyString(fileName))
                saveFileTemporarily();
        } else {
            // The loading dots start only for URL loads, and they start before loading begins.
            if (webUrl != null) {
                setupLoadingAnimations();
            }
            webKitView.setVisibility(View.VISIBLE);
            pdfViewPager.setVisibility(View.GONE);
        }
        try {
            // The settings and both clients are installed before any load call, so the first page
            // already triggers the callbacks below.
            applySettings();
            setWebChromeClient(webKitView);
            setWebClient(webKitView);
            if (isPdf && !BaseMethods.isNullOrEmptyString(fileName)) {
                PDFPagerAdapter adapter = new PDFPagerAdapter(context, getPdfPathOnSDCard());
                pdfViewPager.setAdapter(adapter);
                pdfViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            } else {
                if (html != null) {
                    // HTML takes precedence over webUrl when both are set. Setting 1 here keeps
                    // the page callbacks from resizing the view to screen height.
                    afterLoadSetting = 1;
                    // Loads the string with a null base URL as UTF-8 HTML.
                    webKitView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                } else if (webUrl != null)
                    webKitView.loadUrl(webUrl);
            }
        } catch (Exception e) {
            e.getLocalizedMessage();
        }
    }

    /**
     * that method sets up the web chrome client to handle events that can occur
     * during loading of pages.
     */
    private void setWebChromeClient(WebView webView) {
        // JavaScript alert, confirm and prompt each open an app dialog with a single OK button
        // that calls confirm on the result. Each handler returns true, so the WebView shows no
        // dialog of its own. Every dialog is set non-cancelable, so only the OK button closes it.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                DialogManager.getAlertDialog(context, BaseMethods.getTitle(), message, context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).show().setCancelable(false);
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                DialogManager.getAlertDialog(context, BaseMethods.getTitle(), message, context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).show().setCancelable(false);
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                DialogManager.getAlertDialog(context, BaseMethods.getTitle(), message, context.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                }).show().setCancelable(false);
                return true;
            }
        });
    }

    /**
     * that method sets up the web client to handles pages navigation and url
     * monitoring and handling internal url shemas , for example a telephone
     * link is handled here by starting the dial intent
     */
    private void setWebClient(WebView webView) {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Stops the dots that onPageStarted started when the progress bar is enabled, or
                // that setView started for a URL load.
                if (showProgressbar || webUrl != null)
                    stopAnimation();
                view.setBackgroundColor(Color.TRANSPARENT);
                // The height is reapplied after each page finishes, using the same rule as
                // onPageStarted.
                if (afterLoadSetting == 1)
                    webKitView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                else
                    webKitView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getSuitableHeight()));
                super.onPageFinished(view, url);

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (afterLoadSetting == 1)
                    webKitView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                else
                    webKitView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getSuitableHeight()));

                // Only the progress-bar flag starts the dots on each page start; URL loads also
                // get the initial start from setView.
                if (showProgressbar)
                    startAnimation();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // A phone link opens the system dialer instead of loading in the web view, and
                // returning true cancels the load. FLAG_ACTIVITY_NEW_TASK is needed because the
                // activity is started from the application context rather than an Activity.
                if (url.startsWith(UrlSchemes.PHONE)) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BaseApplication.getContext().startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // This overload receives a request object and checks the parsed scheme, for
                // example "tel" in "tel:123".
                if (UrlSchemes.PHONE.equalsIgnoreCase(request.getUrl().getScheme())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(request.getUrl().toString()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    BaseApplication.getContext().startActivity(intent);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    private void setWebViewPadding() {
        // The padding array must hold at least four entries here. Each entry is converted with
        // heightAdjustment and applied to the container, not to the web view itself.
        int paddingLeft = heightAdjustment(padding[0]);
        int paddingTop = heightAdjustment(padding[1]);
        int paddingRight = heightAdjustment(padding[2]);
        int paddingBottom = heightAdjustment(padding[3]);
        lytWebWidgt.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    /**
     * Matches the four circle views bound in setupLoadingProgressBar.
     */
    private final static int TOTAL_SHAPES = 4;

    private View[] circles;
    private TextView tvLoadingMessage;

    private void setupLoadingAnimations() {
        tvLoadingMessage.setVisibility(View.VISIBLE);
        // Each dot's fade animation starts 100 ms after the one before it, at now plus 100, 200,
        // 300 and 400 ms, which gives a staggered wave.
        long currentAnimTime = AnimationUtils.currentAnimationTimeMillis();
        for (int i = 0; i < TOTAL_SHAPES; i++) {
            circles[i].setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in_out);
            currentAnimTime += 100;
            anim.setStartTime(currentAnimTime);
            circles[i].setAnimation(anim);
        }
    }

    public void setupLoadingProgressBar(View view) {
        tvLoadingMessage = view.findViewById(R.id.tvLoadingMessage);
        // Must run before applyProperties or any start or stop of the animation, because those
        // methods index into this array and use the label.
        circles = new View[TOTAL_SHAPES];
        circles[0] = view.findViewById(R.id.circle1);
        circles[1] = view.findViewById(R.id.circle2);
        circles[2] = view.findViewById(R.id.circle3);
        circles[3] = view.findViewById(R.id.circle4);
    }

    public void startAnimation() {
        setupLoadingAnimations();
    }

    public void stopAnimation() {
        // Clearing each animation as well as hiding the dot means a later setupLoadingAnimations
        // restarts from fresh animations.
        tvLoadingMessage.setVisibility(View.GONE);
        for (int i = 0; i < TOTAL_SHAPES; i++) {
            circles[i].setAnimation(null);
            circles[i].setVisibility(View.GONE);
        }
    }
}
