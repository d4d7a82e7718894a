/*
 * Renders a configured HTML message in a styled box and turns its links into callbacks instead of
 * browser navigation. getView inflates the layout and finds the box and label that applyProperties
 * later styles, so getView must run first. applyProperties reads border, background, radius and
 * link colour settings, optionally fills $NAME$ placeholders, then passes the text to setHTML.
 * setHTML swaps each link span for a clickable span. Its click sends the link's key and visible
 * text to the callback given through initData, which also supplies the map used to resolve link
 * keys.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.selector.callback.DataFetcherCallback;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HTMLWidget extends AbstractWidget {

    public static final String KEY_TITLE = "TITLE";
    public static final String KEY_URL = "URL";
    public static final String KEY_PDF = "PDF";
    public static final String KEY_HTML = "HTML";

    private String radius, bgColor, borderWidth, borderColor, linkColor;
    private TextView lblInfo;
    private RelativeLayout layoutInfoWidget;
    /**
     * Keys searched by getTagString; stays null until initData is called.
     */
    private Map<String, Object> htmlDataArray;
    private DataFetcherCallback callback;

    public HTMLWidget(Context context, Map<String, String> widgetData, BaseFragment parentFragment) {
        super(context, widgetData, parentFragment);
    }

    /**
     * Builds the two pairs sent on a click, URL first and TITLE second. The title is the link text
     * recorded by makeLinkClickable under the same URL.
     */
    private List<KeyValuePair> getKeyValuePairs(URLSpan span, Map<String, CharSequence> titleMap) {
        KeyValuePair urlPair = new KeyValuePair();
        urlPair.setValue(getTagString(span));
        KeyValuePair titlePair = new KeyValuePair();
        titlePair.setValue(titleMap.get(span.getURL()).toString());

        List<KeyValuePair> kvpList = new ArrayList<KeyValuePair>();
        urlPair.setKey(KEY_URL);
        kvpList.add(urlPair);
        titlePair.setKey(KEY_TITLE);
        kvpList.add(titlePair);
        return kvpList;
    }

    /**
     * Resolves a link URL to the first key in htmlDataArray, in the map's iteration order, that
     * contains the URL as a substring. For example, URL terms with a key terms_pdf gives
     * terms_pdf. With no map, an empty URL or no containing key, the URL itself is returned.
     */
    private String getTagString(URLSpan span) {
        String spanString;
        String tag = span.getURL();
        if (BaseMethods.isNullOrEmptyString(tag) || htmlDataArray == null) {
            return tag;
        } else {
            for (String key : htmlDataArray.keySet()) {
                if (key.contains(tag)) {
                    spanString = key;
                    return spanString;
                }
            }
            spanString = tag;
            return spanString;

        }
    }

    private void initializeView(View layout) {
        layoutInfoWidget = (RelativeLayout) layout.findViewById(R.id.layoutInfoWidget);
        lblInfo = (TextView) layout.findViewById(R.id.lblInfo);
    }

    /**
     * Splits on $ and tries every piece as a $piece$ token. For Hi $NAME$! the pieces are Hi ,
     * NAME and !, so $Hi $, $NAME$ and $!$ are each looked up. Values shared through the parent
     * fragment's callback win over the cache. Tokens found in neither place stay as written.
     */
    private String replacePlaceHolder(String mssgId) {
        String replacedMessage = mssgId;

        if (!BaseMethods.isNullOrEmptyString(mssgId) &&
                isPropertyConfigured(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()) &&
                getPropertyValue(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()).equalsIgnoreCase("1")) {

            String[] strings = mssgId.split("\\$");
            if (strings != null && strings.length > 0) {
                for (String str : strings) {
                    String placeHolder = "$" + str + "$";
                    String text;
                    if (parentFragment != null && parentFragment.baseModuleCallBack != null &&
                            (text = parentFragment.baseModuleCallBack.getWidgetSharedData(placeHolder)) != null) {
                        replacedMessage = replacedMessage.replace(placeHolder, text);

                    } else if (CacheManager.getInstance().getWidgetData().containsKey(placeHolder)) {
                        String placeholderString = CacheManager.getInstance().getWidgetData().get(placeHolder);

                        if (placeholderString != null) {
                            replacedMessage = replacedMessage.replace(placeHolder, placeholderString);
                        }
                    }
                }
            }
        }
        return replacedMessage;

    }

    private void setLayoutBorder() {
        // mutate keeps the colour and stroke changes from reaching other views that share this
        // background. The background must be a GradientDrawable for the cast to succeed.
        GradientDrawable shape = (GradientDrawable) layoutInfoWidget.getBackground().mutate();

        // A stroke is drawn only when both width and colour are set. The width is truncated to
        // whole pixels, so 1.5 gives 1.
        if (!BaseMethods.isNullOrEmptyString(borderWidth) && !BaseMethods.isNullOrEmptyString(borderColor)) {
            shape.setStroke((int) Float.parseFloat(borderWidth), Color.parseColor(borderColor));
        }

        if (!BaseMethods.isNullOrEmptyString(bgColor))
            shape.setColor(Color.parseColor(bgColor));


        if (!BaseMethods.isNullOrEmptyString(radius)) {
            shape.setCornerRadius(Float.parseFloat(radius));
        }
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();

        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId()))
            borderWidth = getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId());
        if (isPropertyConfigured(PropertyId.BORDER_COLOR.getPropertyId()))
            borderColor = getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId());
        if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId()))
            bgColor = getPropertyValue(PropertyId.BG_COLOR.getPropertyId());
        if (isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId())) {
            radius = getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId());
        }
        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            String mssgId = getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId());
            if (isPropertyConfigured(PropertyId.REPLACE_PLACEHOLDER.getPropertyId())
                    && getPropertyValue(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()).equalsIgnoreCase("1")) {
                mssgId = replacePlaceHolder(mssgId);
            }
            // setHTML runs before linkColor is read below, but the click spans read linkColor each
            // time they are drawn, not when they are created.
            setHTML(mssgId);
        }
        if (isPropertyConfigured(PropertyId.HYPERLINK_TXT_COLOR.getPropertyId())) {
            linkColor = getPropertyValue(PropertyId.HYPERLINK_TXT_COLOR.getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(linkColor))
                lblInfo.setLinkTextColor(Color.parseColor(linkColor));
        }

        setLayoutBorder();
    }

    @Override
    protected View getView() {
        View layout = getLayoutInflater().inflate(R.layout.html_widget, null, false);
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        initializeView(layout);
        return layout;
    }

    public void initData(Map<String, Object> htmlDataArray, DataFetcherCallback callback) {
        this.callback = callback;
        this.htmlDataArray = htmlDataArray;
    }

    /**
     * Records the link's visible text under its URL, using the span's positions, before the spans
     * are swapped. Links that share a URL share one titleMap entry, and the last one recorded
     * wins. The URLSpan is removed so that only the callback handles the tap.
     */
    protected void makeLinkClickable(final Map<String, CharSequence> titleMap, SpannableStringBuilder strBuilder, final URLSpan span) {
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                List<KeyValuePair> list = getKeyValuePairs(span, titleMap);
                if (callback != null)
                    callback.onDataFetched(list);
            }

            // Applies the configured link colour, if any, and drops the underline.
            @Override
            public void updateDrawState(TextPaint ds) {
                if (!BaseMethods.isNullOrEmptyString(linkColor))
                    ds.setColor(Color.parseColor(linkColor));
                ds.setUnderlineText(false);
            }
        };
        titleMap.put(span.getURL(), strBuilder.subSequence(start, end));
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
    }

    /**
     * LinkMovementMethod is what lets the TextView pass taps on to the clickable spans.
     */
    public void setHTML(String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        Map<String, CharSequence> titleMap = new HashMap<String, CharSequence>();
        for (URLSpan span : urls) {
            makeLinkClickable(titleMap, strBuilder, span);
        }
        lblInfo.setMovementMethod(LinkMovementMethod.getInstance());
        lblInfo.setText(strBuilder);
    }

}
