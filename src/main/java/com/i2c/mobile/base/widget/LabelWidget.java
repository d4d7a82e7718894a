/*
 * Shows one configurable text label and renders its value as plain, HTML, date, amount, fee,
 * currency or exchange-rate text, optionally masked, depending on the FIELD_TYPE property. getView
 * reads that property once into type flags and builds the text view, placing it inside a toggle
 * layout when validateProperties found SHOW_TOGGLE. applyProperties then styles the view, gathers
 * message, currency and format values into propMap, formats and masks the text, and hands it to
 * the matching setter. propMap is the shared state behind later setText, setAmountText, pressed,
 * released and reApplyProperties calls, and it only exists after applyProperties or
 * reApplyProperties has run. Most lookups prefer the parent fragment's shared data and fall back
 * to the CacheManager widget data, and empty data usually leads to setEmptyData's alternate
 * message and styling.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.i2c.mobile.R;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.FieldType;
import com.i2c.mobile.base.enums.Flags;
import com.i2c.mobile.base.enums.MaskingType;
import com.i2c.mobile.base.enums.TextEllipsize;
import com.i2c.mobile.base.enums.TextGravity;
import com.i2c.mobile.base.enums.WidgetSource;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.ToggleInputWidgetInterface;
import com.i2c.mobile.base.ui.CustomTypefaceSpan;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.sufficientlysecure.htmltextview.HtmlTextView;

/**
 * Serves as the toggle listener for its MultiStatesWidget: pressed reveals the stored message and
 * released shows it masked again, while onState and offState do nothing.
 */
public class LabelWidget extends AbstractWidget implements ToggleInputWidgetInterface {

    private static final String ALTRNT_CURRENCY_SYMBOL = "altrnt_currency_symbol";
    private static final String ALTRNT_CURRENCY_CODE = "altrnt_currency_code";
    /**
     * Text shown for a zero fee when no alternate message is configured.
     */
    private static final String FREE_TEXT = "FREE";
    /**
     * textView represents TextView.
     */
    private TextView textView;
    /**
     * labelText represents String.
     */
    private String labelText;
    /**
     * isHtmlField represents boolean.
     */
    private boolean isHtmlField;
    /**
     * isToggleField represents boolean.
     */
    private boolean isToggleField;
    /**
     * multiStatesWidget represents MultiStatesWidget.
     */
    private MultiStatesWidget multiStatesWidget;
    /**
     * isAmountField represents boolean.
     */
    private boolean isAmountField;
    /**
     * isFeeField represents boolean.
     */
    private boolean isFeeField;
    /**
     * isDateField represents boolean.
     */
    private boolean isDateField;
    /**
     * isSecureInput represents boolean.
     */
    protected boolean isSecureInput;
    /**
     * isCurrencyField represents boolean.
     */
    private boolean isCurrencyField;
    /**
     * Key for From Currency field
     */
    private static final String KEY_FROMCURRENCY = "From_Currency";
    /**
     * Key for To Currency field
     */
    private static final String KEY_TOCURRENCY = "To_Currency";
    /**
     * Key for Exchange Rate field
     */
    private static final String KEY_EXRATE = "Exchange_Rate";
    /**
     * Key for ToCurrency Symbol field
     */
    private static final String KEY_TOCURRENCY_SYM = "To_CurrencySymbol";
    /**
     * Key for FromCurrency Symbol
     */
    private static final String KEY_FROMCURRENCY_SYM = "From_CurrencySymbol";
    /**
     * isExchangeRate represents boolean.
     */
    private boolean isExchangeRate;
    /**
     * isExchangeRate2 represents boolean.
     */
    private boolean isExchangeRate2;
    /**
     * Key for Currency Code
     */
    private static final String KEY_CURRENCYCODE = "currency_code";
    /**
     * Key for Currency Symbol
     */
    private static final String KEY_CURRENCYSYMBL = "currency_symbol";
    /**
     * propMap represents Map<String, String>.
     */
    private Map<String, String> propMap;

    /**
     * Constructor definition for initializing the Label Element
     *
     * @param context
     * @param widObj
     */
    public LabelWidget(Context context, Map<String, String> widObj, Map<String, String> properties, BaseFragment parentFragment) {
        // Only the base class runs here. The field-type flags and the text view are set in
        // getView, isToggleField in validateProperties, and propMap on the first applyProperties
        // or reApplyProperties call, so setters that touch propMap need one of those to have run.
        super(context, widObj, properties, parentFragment);
    }

    /**
     * The addFlagToTextView method add flag to textView.
     * @param textView <code>TextView</code>
     * @param currencyCode <code>String</code>
     * @return AppCompatTextView
     */
    private AppCompatTextView addFlagToTextView(TextView textView, String currencyCode) {
        // Finds the Flags constant whose name is the lowercased code, then a drawable with the
        // name that constant gives. An unknown code makes Flags.valueOf throw
        // IllegalArgumentException, which setAmountText and setCurrencyText catch and drop, so the
        // label shows no flag.
        int id = getResources().getIdentifier(Flags.valueOf(currencyCode.toLowerCase()).getValue(), "drawable", context.getPackageName());
        // getIdentifier returns 0 when no drawable of that name exists, and the view is then
        // returned untouched.
        if (id != 0) {
            // The gap between text and flag changes only when FLAG_PADDING is configured, and it
            // is scaled by widthAdjustment.
            if (isPropertyConfigured(PropertyId.FLAG_PADDING.getPropertyId()))
                textView.setCompoundDrawablePadding(widthAdjustment(getPropertyValue(PropertyId.FLAG_PADDING.getPropertyId())));
            // The flag goes into the right-hand compound drawable slot. The left, top and bottom
            // slots are set to null, so any drawable already there is removed.
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, BaseMethods.resizeImage(context, id, getFlagSize()), null);
        }
        // Callers assign the returned view back to textView, so the label keeps working with the
        // same object.
        return (AppCompatTextView) textView;
    }

    /**
     * appendCurrCode method
     *
     * @param formattedText
     * @param fromCurCode
     * @param equalToSymbol
     * @param exchRate
     * @param toCurCode
     */
    private String appendCurrCode(String formattedText, String fromCurCode, String equalToSymbol,
                                     String exchRate, String toCurCode) {
        // Plain concatenation with no spaces added around the codes: "10.00", "EUR", " = ",
        // "11.20", "USD" gives "10.00EUR = 11.20USD".
        formattedText = formattedText + fromCurCode + equalToSymbol + exchRate + toCurCode;
        return formattedText;
    }

    /**
     * appendCurrCodeAndSymbol method
     *
     * @param fromCurrSym
     * @param formattedText
     * @param fromCurCode
     * @param equalToSymbol
     * @param toCurrSym
     * @param exchRate
     * @param toCurCode
     */
    private String appendCurrCodeAndSymbol(String fromCurrSym, String formattedText, String fromCurCode,
                                         String equalToSymbol, String toCurrSym, String exchRate, String toCurCode) {
        // Same as appendCurrCode, but each side is prefixed with its symbol: "€", "10.00", "EUR",
        // " = ", "$", "11.20", "USD" gives "€10.00EUR = $11.20USD".
        formattedText = fromCurrSym + formattedText + fromCurCode + equalToSymbol + toCurrSym + exchRate + toCurCode;
        return formattedText;
    }


    /**
     * appendImage method
     *
     * @param fromCurrSym
     * @param formattedText
     * @param fromCurrImage
     * @param equalToSymbol
     * @param toCurrSym
     * @param exchRate
     * @param toCurrImage
     */
    private SpannableString appendImage(String fromCurrSym, String formattedText,
                                        Drawable fromCurrImage, String equalToSymbol, String toCurrSym, String exchRate, Drawable toCurrImage) {
        // Three spaces follow the amount and serve as the slot for the first flag image.
        Spannable spannable = new SpannableString(fromCurrSym + formattedText + "   " + equalToSymbol);
        // Bounds must be set before the drawable goes into an ImageSpan, because the span draws it
        // at those bounds; without them the image has no size.
        fromCurrImage.setBounds(0, 0, fromCurrImage.getIntrinsicWidth(), fromCurrImage.getIntrinsicHeight());
        // The image replaces the second and third of the three spaces and keeps the first as a
        // gap. For example, symbol "€" and amount "10" give "€10    = " of length 9, and the span
        // runs from 1+2+1=4 to 9-3=6.
        spannable.setSpan(new ImageSpan(fromCurrImage,
                        ImageSpan.ALIGN_BASELINE), fromCurrSym.length() + formattedText.length() + 1,
                spannable.length() - equalToSymbol.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // The right side is symbol, rate and three trailing spaces, and its image covers the last
        // two of them: "$" + "11.20" + "   " has length 8, so the span runs from 6 to 8.
        String toRateText = toCurrSym + exchRate + "   ";
        Spannable toSpannable = new SpannableString(toRateText);
        toCurrImage.setBounds(0, 0, toCurrImage.getIntrinsicWidth(), toCurrImage.getIntrinsicHeight());

        toSpannable.setSpan(new ImageSpan(toCurrImage,
                        ImageSpan.ALIGN_BASELINE), toRateText.length() - 2,
                toRateText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        // TextUtils.concat keeps the spans of both parts in the joined text.
        return SpannableString.valueOf(TextUtils.concat(spannable, toSpannable));
    }

    /**
     * The applyMaskingFormat method keeps the characters marked by '#' in the format
     * and takes the remaining characters from the format itself.
     * @param text <code>String</code>
     * @param maskingFormat <code>String</code>
     * @return masked text <code>String</code>
     */
    private String applyMaskingFormat(String text, String maskingFormat) {
        // Null text or a null format returns the text as given, and a format lacking either '#' or
        // '*' also leaves the text unchanged.
        if (text != null && maskingFormat != null) {
            StringBuilder builder = new StringBuilder();
            // '#' marks the run of characters taken from the text and '*' the literal mask
            // characters. The run is measured from the first to the last '#', counting anything
            // between them.
            int firstVisible = maskingFormat.indexOf("#");
            int lastVisible = maskingFormat.lastIndexOf("#");
            int firstMasked = maskingFormat.indexOf("*");
            int lastMasked = maskingFormat.lastIndexOf("*");
            if (firstMasked != -1 && firstVisible != -1) {
                // For a format that starts with '#', the first characters of the text are kept and
                // the rest of the format is appended, so "####****" on "12345678" gives
                // "1234****".
                if (firstVisible == 0) {
                    int visibleCount = lastVisible - firstVisible + 1;
                    // A text no longer than the visible run is kept whole, so "12" with "####****"
                    // gives "12****".
                    if (text.length() > visibleCount) {
                        builder.append(text.substring(0, visibleCount));
                    } else {
                        builder.append(text);
                    }
                    builder.append(maskingFormat.substring(lastVisible + 1));
                } else if (firstMasked == 0 && lastMasked < firstVisible) {
                    builder.append(maskingFormat.substring(firstMasked, firstVisible));
                    int visibleCount = lastVisible - firstVisible + 1;
                    if (text.length() > visibleCount) {
                        builder.append(text.substring(text.length() - visibleCount));
                    } else {
                        builder.append(text);
                    }
                }
                // Any other layout, such as '#' between '*' characters, matches neither branch and
                // leaves the builder empty, so the method returns an empty string.
                text = builder.toString();
            }
        }
        return text;
    }

    /**
     * The applyAmountTheme method styles the amount, currency symbol and currency code of the current text.
     * @param currencySymbol <code>String</code>
     * @param currencyCode <code>String</code>
     */
    public void applyAmountTheme(String currencySymbol, String currencyCode) {
        // Reads the text already on the view as a plain string, so this only has an effect after a
        // text setter has run, and spans already on that text are not carried over.
        String text = textView.getText().toString();
        // Empty or missing text returns without changing the view.
        if (BaseMethods.isNullOrEmptyString(text))
            return;
        Spannable spannable = new SpannableString(text);
        // Amount styles cover the whole string. Symbol and code styles are added afterwards on
        // sub-ranges, so within those ranges they are layered over the amount styles.
        if (isPropertyConfigured(PropertyId.AMOUNT_FONT.getPropertyId())) {
            Typeface typeface = BaseMethods.getTypeface(context, getPropertyValue(PropertyId.AMOUNT_FONT.getPropertyId()));
            spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        if (isPropertyConfigured(PropertyId.AMOUNT_FONT_SIZE.getPropertyId()))
            spannable.setSpan(new AbsoluteSizeSpan((int) textSizeAdjustment(PropertyId.AMOUNT_FONT_SIZE.getPropertyId()), true), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Color.parseColor throws IllegalArgumentException for a value it cannot parse; this
        // applies to every color property read in this class.
        if (isPropertyConfigured(PropertyId.AMOUNT_TEXT_COLOR.getPropertyId()))
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor(getPropertyValue(PropertyId.AMOUNT_TEXT_COLOR.getPropertyId()))), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The symbol range is the first currencySymbol.length() characters, so the text must begin
        // with the symbol for the style to land on it. A text shorter than the symbol makes
        // setSpan throw.
        if (!BaseMethods.isNullOrEmptyString(currencySymbol)) {
            if (isPropertyConfigured(PropertyId.CURR_SYM_FONT.getPropertyId())) {
                Typeface typeface = BaseMethods.getTypeface(context, getPropertyValue(PropertyId.CURR_SYM_FONT.getPropertyId()));
                spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, currencySymbol.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (isPropertyConfigured(PropertyId.CURR_SYM_FONT_SIZE.getPropertyId()))
                spannable.setSpan(new AbsoluteSizeSpan((int) textSizeAdjustment(PropertyId.CURR_SYM_FONT_SIZE.getPropertyId()), true), 0, currencySymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isPropertyConfigured(PropertyId.CURR_SYM_TEXT_COLOR.getPropertyId()))
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(getPropertyValue(PropertyId.CURR_SYM_TEXT_COLOR.getPropertyId()))), 0, currencySymbol.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        if (!BaseMethods.isNullOrEmptyString(currencyCode)) {
            // The code is taken to end the text: for "100.00USD" and "USD", codeStart is 9-3=6, so
            // the spans cover exactly "USD".
            int codeStart = text.length() - currencyCode.length();
            if (isPropertyConfigured(PropertyId.CURR_CODE_FONT.getPropertyId())) {
                Typeface typeface = BaseMethods.getTypeface(context, getPropertyValue(PropertyId.CURR_CODE_FONT.getPropertyId()));
                spannable.setSpan(new CustomTypefaceSpan("", typeface), codeStart, text.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            if (isPropertyConfigured(PropertyId.CURR_CODE_FONT_SIZE.getPropertyId()))
                spannable.setSpan(new AbsoluteSizeSpan((int) textSizeAdjustment(PropertyId.CURR_CODE_FONT_SIZE.getPropertyId()), true), codeStart, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isPropertyConfigured(PropertyId.CURR_CODE_TEXT_COLOR.getPropertyId()))
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor(getPropertyValue(PropertyId.CURR_CODE_TEXT_COLOR.getPropertyId()))), codeStart, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The rebuilt spannable replaces the text on the view.
        textView.setText(spannable);
    }


    /**
     * Property Implementation for the Label View
     */
    @Override
    public void applyProperties() {
        // Base properties are applied first, and everything below assumes that getView has already
        // created textView.
        super.applyProperties();
        // This block runs only when SHOW_TOGGLE is configured, which is exactly when
        // validateProperties set isToggleField and getView inflated the layout holding
        // multiStatesWidget.
        if (isPropertyConfigured(PropertyId.SHOW_TOGGLE.getPropertyId())) {
            String showToggle = getPropertyValue(PropertyId.SHOW_TOGGLE.getPropertyId());
            // Only the value "1" shows the toggle. The toggle then gets this widget's properties
            // and this object as its listener, which is how pressed and released get called.
            if (!BaseMethods.isNullOrEmptyString(showToggle) && showToggle.equalsIgnoreCase("1")) {
                multiStatesWidget.setVisibility(View.VISIBLE);
                multiStatesWidget.setWidgetProperties(getWidgetProperties());
                multiStatesWidget.applyProperties();
                multiStatesWidget.setInputWidgetInterface(this);
            } else {
                // Any other value hides the toggle with INVISIBLE, so it still takes up its layout
                // space.
                multiStatesWidget.setVisibility(View.INVISIBLE);
            }
        }

        // propMap lives across calls, so keys from earlier passes remain. As a ConcurrentHashMap
        // it throws NullPointerException on a null value, so every put needs a non-null string.
        if (propMap == null)
            propMap = new ConcurrentHashMap<>();

        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
            textView.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
            textView.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
        }

        // The message comes from LBL_MSG_ID. The local labelText here shadows the field, so the
        // field is not changed by this step.
        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            String labelText = "";
            // Only the literal tag "<br>" becomes a line break, so "Line1<br>Line2" is stored as
            // two lines. The contains check looks only for "br", so text holding "br" without the
            // tag is stored as it is.
            if (getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()).contains("br")) {
                labelText = getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()).replaceAll("<br>", "\n");
                propMap.put(PropertyId.MESSAGE.getPropertyId(), labelText);
            } else {
                propMap.put(PropertyId.MESSAGE.getPropertyId(), getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()));
            }
        }

        // TEXT_FORMAT is kept in propMap because propMap is the input that
        // FieldType.getFormattedText receives.
        if (isPropertyConfigured(PropertyId.TEXT_FORMAT.getPropertyId()))
            propMap.put(PropertyId.TEXT_FORMAT.getPropertyId(), getPropertyValue(PropertyId.TEXT_FORMAT.getPropertyId()));

        // There are three background cases. A border gives a rectangle with a 1 dp stroke, a
        // corner radius alone gives a filled rounded rectangle, and otherwise only a flat
        // background color is set.
        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId())) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            // When the border color's value type is PARENT_TYPE_SOURCE, the property value is a
            // key into the parent fragment's shared data. If that lookup yields null, no stroke is
            // drawn.
            if (PARENT_TYPE_SOURCE.equals(getValueType(PropertyId.BORDER_COLOR.getPropertyId()))) {
                if (parentFragment != null && parentFragment.baseModuleCallBack != null && parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId())) != null)
                    shape.setStroke(BaseMethods.dpToPx(1), Color.parseColor(parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId()))));
            } else
                shape.setStroke(BaseMethods.dpToPx(1), Color.parseColor(getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId())));
            if (isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId()))
                shape.setCornerRadius((isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId())) ? heightAdjustment(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId())) : 0);
            // The fill color follows the same rule: a shared-data key under PARENT_TYPE_SOURCE,
            // otherwise a literal color string.
            if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId()))
                if (PARENT_TYPE_SOURCE.equals(getValueType(PropertyId.BG_COLOR.getPropertyId()))) {
                    if (parentFragment != null && parentFragment.baseModuleCallBack != null && parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.BG_COLOR.getPropertyId())) != null)
                        shape.setColor(Color.parseColor(parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.BG_COLOR.getPropertyId()))));
                } else
                    shape.setColor(Color.parseColor(getPropertyValue(PropertyId.BG_COLOR.getPropertyId())));

            // Shaped backgrounds get fixed padding of 20 on each side, 7 on top and 8 at the
            // bottom, each passed through the screen adjustment helpers.
            textView.setPadding(widthAdjustment("20"), heightAdjustment("7"), widthAdjustment("20"), heightAdjustment("8"));
            textView.setBackground(shape);
        } else if (isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId())) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);

            if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())) {
                if (PARENT_TYPE_SOURCE.equals(getValueType(PropertyId.BG_COLOR.getPropertyId()))) {
                    if (parentFragment != null && parentFragment.baseModuleCallBack != null && parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.BG_COLOR.getPropertyId())) != null)
                        shape.setColor(Color.parseColor(parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.BG_COLOR.getPropertyId()))));
                } else
                    shape.setColor(Color.parseColor(getPropertyValue(PropertyId.BG_COLOR.getPropertyId())));
            }

            shape.setCornerRadius((isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId())) ? heightAdjustment(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId())) : 0);
            textView.setPadding(widthAdjustment("20"), heightAdjustment("7"), widthAdjustment("20"), heightAdjustment("8"));
            textView.setBackground(shape);
        } else {
            // In this flat case the value is always parsed as a literal color, with no shared-data
            // lookup.
            if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId()))
                textView.setBackgroundColor(Color.parseColor(getPropertyValue(PropertyId.BG_COLOR.getPropertyId())));
        }

        // Text color uses the same shared-data-or-literal rule as the border and fill colors.
        if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
            if (PARENT_TYPE_SOURCE.equals(getValueType(PropertyId.TEXT_COLOR.getPropertyId()))) {
                if (parentFragment != null && parentFragment.baseModuleCallBack != null && parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())) != null)
                    textView.setTextColor(Color.parseColor(parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId()))));
            } else
                textView.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));
        }

        // TextGravity maps the configured alignment name to a gravity value.
        if (isPropertyConfigured(PropertyId.TEXT_ALIGNMENT.getPropertyId()))
            textView.setGravity(TextGravity.getEnum(getPropertyValue(PropertyId.TEXT_ALIGNMENT.getPropertyId())));

        // The spacing is scaled by heightAdjustment, converted with convertPixelsToDp, and added
        // as extra spacing with a multiplier of 1.
        if (isPropertyConfigured(PropertyId.TEXT_LINE_SPACING.getPropertyId()))
            textView.setLineSpacing(convertPixelsToDp(heightAdjustment((getPropertyValue(PropertyId.TEXT_LINE_SPACING.getPropertyId()))), context), 1f);

        // The symbol is chosen by first match. The alternate currency symbol from shared data wins
        // when USE_ALTRNT_CURRENCY is "1" and that value is non-empty. Otherwise, with
        // SHOW_CURRENCY_SYMBOL "1", the fragment's currency_symbol is used, then the cache's, then
        // an empty string. The first test reads parentFragment.baseModuleCallBack without a null
        // check, so both must exist whenever USE_ALTRNT_CURRENCY is configured.
        if (isPropertyConfigured(PropertyId.USE_ALTRNT_CURRENCY.getPropertyId()) && "1".equals(getPropertyValue(PropertyId.USE_ALTRNT_CURRENCY.getPropertyId())) && !BaseMethods.isNullOrEmptyString(parentFragment.baseModuleCallBack.getWidgetSharedData(WidgetSource.altrnt_currency_symbol.getValue()))) {
            // The symbol is stored under the SHOW_CURRENCY_SYMBOL id, which is the key the amount
            // and fee dispatch below reads.
            propMap.put(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId(), parentFragment.baseModuleCallBack.getWidgetSharedData(WidgetSource.altrnt_currency_symbol.getValue()));
        } else if (isPropertyConfigured(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId()) && getPropertyValue(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId()).equalsIgnoreCase("1")) {
            if (parentFragment != null && parentFragment.baseModuleCallBack != null && !BaseMethods.isNullOrEmptyString(parentFragment.baseModuleCallBack.getWidgetSharedData(KEY_CURRENCYSYMBL)))
                propMap.put(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId(), parentFragment.baseModuleCallBack.getWidgetSharedData(KEY_CURRENCYSYMBL));
            else
                propMap.put(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId(), CacheManager.getInstance().getWidgetData().containsKey(KEY_CURRENCYSYMBL) ? CacheManager.getInstance().getWidgetData().get(KEY_CURRENCYSYMBL) : "");
        }

        // The code is chosen the same way as the symbol: the alternate code first. Otherwise the
        // fragment's value is preferred over the cache's, but only when CURRENCY_CODE_OPTS is
        // configured and the cache already holds a non-empty currency_code. With no cached code,
        // propMap keeps whatever code an earlier pass stored.
        if (isPropertyConfigured(PropertyId.USE_ALTRNT_CURRENCY.getPropertyId()) && "1".equals(getPropertyValue(PropertyId.USE_ALTRNT_CURRENCY.getPropertyId())) && !BaseMethods.isNullOrEmptyString(parentFragment.baseModuleCallBack.getWidgetSharedData(WidgetSource.altrnt_currency_code.getValue()))) {
            propMap.put(KEY_CURRENCYCODE, parentFragment.baseModuleCallBack.getWidgetSharedData(WidgetSource.altrnt_currency_code.getValue()));
        } else if (isPropertyConfigured(PropertyId.CURRENCY_CODE_OPTS.getPropertyId()) && !BaseMethods.isNullOrEmptyString(CacheManager.getInstance().getWidgetData().get(KEY_CURRENCYCODE))) {
            if (parentFragment != null && parentFragment.baseModuleCallBack != null && !BaseMethods.isNullOrEmptyString(parentFragment.baseModuleCallBack.getWidgetSharedData(KEY_CURRENCYCODE)))
                propMap.put(KEY_CURRENCYCODE, parentFragment.baseModuleCallBack.getWidgetSharedData(KEY_CURRENCYCODE));
            else
                propMap.put(KEY_CURRENCYCODE, CacheManager.getInstance().getWidgetData().containsKey(KEY_CURRENCYCODE) ? CacheManager.getInstance().getWidgetData().get(KEY_CURRENCYCODE) : "");
        }

        // OR-ing in the underline flag keeps the paint flags that are already set.
        if (isPropertyConfigured(PropertyId.IS_TITLE_UNDERLINED.getPropertyId()) && getPropertyValue(PropertyId.IS_TITLE_UNDERLINED.getPropertyId()).equalsIgnoreCase("1"))
            textView.setPaintFlags(textView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // SOURCE names a data key whose value replaces MESSAGE, taken from fragment shared data
        // first and the cache second. Because this runs after the LBL_MSG_ID step, it overrides
        // that text. When neither source has the key, MESSAGE is left as it was.
        if (isPropertyConfigured(PropertyId.SOURCE.getPropertyId())) {
            if (parentFragment != null && parentFragment.baseModuleCallBack != null && !BaseMethods.isNullOrEmptyString(parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.SOURCE.getPropertyId()))))
                propMap.put(PropertyId.MESSAGE.getPropertyId(), parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.SOURCE.getPropertyId())));
            else if (CacheManager.getInstance().getWidgetData().containsKey(getPropertyValue(PropertyId.SOURCE.getPropertyId())))
                propMap.put(PropertyId.MESSAGE.getPropertyId(), CacheManager.getInstance().getWidgetData().containsKey(getPropertyValue(PropertyId.SOURCE.getPropertyId())) ? CacheManager.getInstance().getWidgetData().get(getPropertyValue(PropertyId.SOURCE.getPropertyId())) : "");
        }

        // The alternate-style values are copied into propMap because setEmptyData decides what to
        // apply by checking which keys are present in propMap.
        if (isPropertyConfigured(PropertyId.ALTRNT_MSG_ID.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_MSG_ID.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_MSG_ID.getPropertyId()));

        if (isPropertyConfigured(PropertyId.ALTRNT_FONT_COLOR.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_FONT_COLOR.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_FONT_COLOR.getPropertyId()));

        if (isPropertyConfigured(PropertyId.ALTRNT_FONT_NAME.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_FONT_NAME.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_FONT_NAME.getPropertyId()));

        if (isPropertyConfigured(PropertyId.ALTRNT_FONT_SIZE.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_FONT_SIZE.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_FONT_SIZE.getPropertyId()));

        if (isPropertyConfigured(PropertyId.ALTRNT_BG_COLOR.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_BG_COLOR.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_BG_COLOR.getPropertyId()));

        if (isPropertyConfigured(PropertyId.ALTRNT_CORNER_RADIUS.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_CORNER_RADIUS.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_CORNER_RADIUS.getPropertyId()));

        // Date formats go into propMap as further input to getFormattedText.
        if (isPropertyConfigured(PropertyId.DATE_FROM_FORMAT.getPropertyId()))
            propMap.put(PropertyId.DATE_FROM_FORMAT.getPropertyId(), getPropertyValue(PropertyId.DATE_FROM_FORMAT.getPropertyId()));

        if (isPropertyConfigured(PropertyId.DATE_TO_FORMAT.getPropertyId()))
            propMap.put(PropertyId.DATE_TO_FORMAT.getPropertyId(), getPropertyValue(PropertyId.DATE_TO_FORMAT.getPropertyId()));

        // The field labelText is built by the FieldType constant whose exact name is FIELD_TYPE,
        // using the values gathered in propMap. An unknown name makes valueOf throw
        // IllegalArgumentException.
        if (isPropertyConfigured(PropertyId.FIELD_TYPE.getPropertyId()))
            labelText = FieldType.valueOf(getPropertyValue(PropertyId.FIELD_TYPE.getPropertyId())).getFormattedText(propMap);

        // Masking runs on the formatted text, so the view shows the masked form.
        if (isPropertyConfigured(PropertyId.MASKING_TYPE.getPropertyId()))
            labelText = MaskingType.valueOf(getPropertyValue(PropertyId.MASKING_TYPE.getPropertyId())).getMaskedText(labelText);

        // When formatting yields nothing, the raw MESSAGE is shown instead.
        if (BaseMethods.isNullOrEmptyString(labelText) && !BaseMethods.isNullOrEmptyString(propMap.get(PropertyId.MESSAGE.getPropertyId())))
            labelText = propMap.get(PropertyId.MESSAGE.getPropertyId());

        // replacePlaceHolder also rewrites the field labelText in place, so the text shown below
        // already has its placeholders filled, and MESSAGE receives the same string.
        if (isPropertyConfigured(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()) && getPropertyValue(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()).equalsIgnoreCase("1"))
            propMap.put(PropertyId.MESSAGE.getPropertyId(), replacePlaceHolder());
        // "-1" keeps the view's default line limit. Any other value must parse as an int, or
        // Integer.parseInt throws NumberFormatException.
        if (isPropertyConfigured(PropertyId.MAX_LINES.getPropertyId()) && !"-1".equals(getPropertyValue(PropertyId.MAX_LINES.getPropertyId())))
            textView.setMaxLines(Integer.parseInt(getPropertyValue(PropertyId.MAX_LINES.getPropertyId())));

        if (isPropertyConfigured(PropertyId.ELLIPSIZE.getPropertyId()))
            textView.setEllipsize(TextEllipsize.getEnum(getPropertyValue(PropertyId.ELLIPSIZE.getPropertyId())));

        // Null becomes an empty string so that SpannableString and the index lookups below get a
        // real string.
        labelText =  BaseMethods.isNullOrEmptyString(labelText) ? "" : labelText;
        Spannable spannable = new SpannableString(labelText);
        try {
            // Mask bullets get a fixed typeface and, when MASK_CHAR_COLOR is set, a color, over
            // the range from the first to the last '•' including anything between: "•••• ••••
            // 1234" styles indices 0 to 8. With no bullet, indexOf gives -1, setSpan throws
            // IndexOutOfBoundsException, and the catch leaves the text unstyled.
            if (isPropertyConfigured(PropertyId.MASKING_TYPE.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.MASKING_TYPE.getPropertyId()))) {
                Typeface dotTypeface = BaseMethods.getTypeface(context, "SFProText-Regular");
                if (isPropertyConfigured(PropertyId.MASK_CHAR_COLOR.getPropertyId())) {
                    String maskingColor = getPropertyValue(PropertyId.MASK_CHAR_COLOR.getPropertyId());
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(maskingColor)), labelText.indexOf("•"),
                            labelText.lastIndexOf("•") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannable.setSpan(new CustomTypefaceSpan("", dotTypeface), labelText.indexOf("•"),
                        labelText.lastIndexOf("•") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        } catch (IndexOutOfBoundsException ignore) {
        }
        // Display is chosen by field type, in this order. Amount, fee and currency labels use
        // MESSAGE and the currency entries in propMap rather than labelText. Empty data goes to
        // setEmptyData, except for fee labels, where an empty message leaves the view as it was.
        if (isAmountField) {
            if (BaseMethods.isNullOrEmptyString(propMap.get(PropertyId.MESSAGE.getPropertyId())))
                setEmptyData();
            else {
                setAmountText(propMap.get(KEY_CURRENCYCODE), propMap.get(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId()), propMap.get(PropertyId.MESSAGE.getPropertyId()));
            }
        } else if (isFeeField) {
            if (!BaseMethods.isNullOrEmptyString(propMap.get(PropertyId.MESSAGE.getPropertyId()))) {
                setAmountText(propMap.get(KEY_CURRENCYCODE), propMap.get(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId()), propMap.get(PropertyId.MESSAGE.getPropertyId()));
            }
        } else if (isCurrencyField) {
            if (BaseMethods.isNullOrEmptyString(propMap.get(PropertyId.MESSAGE.getPropertyId())))
                setEmptyData();
            else
                setCurrencyText(propMap.get(KEY_CURRENCYCODE), propMap.get(PropertyId.MESSAGE.getPropertyId()));
        } else if (isExchangeRate || isExchangeRate2) {
            // Exchange-rate labels ignore labelText and build their text from cache entries.
            setExchangeRateText();
        } else if (isHtmlField) {
            // HTML text goes through HtmlTextView.setHtml, which is why getView creates that view
            // type for this field.
            if (BaseMethods.isNullOrEmptyString(labelText)) {
                setEmptyData();
            } else {
                ((HtmlTextView) textView).setHtml(labelText);
            }
        } else if (isDateField) {
            // Date labels show the formatted labelText without the bullet spans.
            if (BaseMethods.isNullOrEmptyString(labelText)) {
                setEmptyData();
            } else {
                textView.setText(labelText);
            }
        } else if(BaseMethods.isNullOrEmptyString(labelText))
            setEmptyData();
        else
            textView.setText(spannable);
        // isSecureInput is only ever set to true here. Nothing in this class clears it, so once
        // set it stays set for later passes.
        if (isPropertyConfigured(PropertyId.SECURE_INPUT.getPropertyId()) && getPropertyValue(PropertyId.SECURE_INPUT.getPropertyId()).equalsIgnoreCase("1"))
            isSecureInput = true;
    }

    /**
     * The getText takes text from TextView.
     * @return text <code>String</code>
     */
    public String getText() {
        // Returns null before getView has created the view; otherwise returns the shown text as a
        // plain string without spans.
        if (textView != null)
            return textView.getText().toString();
        return null;
    }

    /**
     * Property Implementation for the Label View
     */
    @Override
    protected View getView() {
        // The flags are exact, case-sensitive matches against distinct FieldType names, so at most
        // one is true. With no FIELD_TYPE all of them stay false and the label is plain.
        if (isPropertyConfigured(PropertyId.FIELD_TYPE.getPropertyId())) {
            String fieldType = getPropertyValue(PropertyId.FIELD_TYPE.getPropertyId());
            isHtmlField = fieldType.equals(FieldType.Html.name());
            isAmountField = fieldType.equals(FieldType.Amount.name());
            isFeeField = fieldType.equals(FieldType.Fee.name());
            isDateField = fieldType.equals(FieldType.Date.name());
            isCurrencyField = fieldType.equals(FieldType.Currency.name());
            isExchangeRate = fieldType.equals(FieldType.ExchangeRate.name());
            isExchangeRate2 = fieldType.equals(FieldType.ExchangeRate2.name());
        }
        // A toggle label comes from a layout that holds both the text view and the
        // MultiStatesWidget, and the whole layout is returned as the widget's view.
        if (isToggleField) {
            // Inflating with a null root means the layout parameters on the layout's root element
            // are not applied.
            View view = getLayoutInflater().inflate(R.layout.default_label_widget, null);
            textView = view.findViewById(R.id.textView);
            multiStatesWidget = view.findViewById(R.id.toggleBtn);
            // The tag joins the prefix, vcId and widgetId with no separator; for example, "Label:"
            // + 12 + 5 gives "Label:125".
            textView.setTag("Label:" + vcId + widgetId);
            return view;
        } else {
            // A non-toggle HTML label needs an HtmlTextView because the setters cast textView to
            // that type. Every other field type gets an AppCompatTextView.
            if (isHtmlField)
                textView = new HtmlTextView(context);
            else
                textView = new AppCompatTextView(context);
            // The view fills its parent in both directions.
            textView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            textView.setTag("Label:" + vcId + widgetId);
            return textView;
        }
    }

    /**
     * The label has no separate on or off appearance; the toggle changes its text only through
     * pressed and released.
     */
    @Override
    public void offState() {

    }

    @Override
    public void onState() {

    }

    /**
     * Shows MESSAGE from propMap as plain text. setText and the masked branches store MESSAGE
     * before the MaskingType is applied, so this is the unmasked form. A missing entry gives null,
     * which TextView shows as empty.
     */
    @Override
    public void pressed(String property) {
        if (textView != null)
            textView.setText(propMap.get(PropertyId.MESSAGE.getPropertyId()));
    }

    /**
     * reApplyProperties
     * called to reapply properties to render widget on screen.
     */
    public void reApplyProperties() {
        // This is a shorter pass than applyProperties. It refreshes font, size, text color,
        // message and currency values and renders again, but leaves backgrounds, borders,
        // alignment, line settings, underline and the toggle as they are.
        if (propMap == null)
            propMap = new ConcurrentHashMap<>();

        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
            textView.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
            textView.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
        }

        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId())) {
            String labelText = "";
            if (getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()).contains("br")) {
                labelText = getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()).replaceAll("<br>", "\n");
                propMap.put(PropertyId.MESSAGE.getPropertyId(), labelText);
            } else {
                propMap.put(PropertyId.MESSAGE.getPropertyId(), getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()));
            }
        }

        if (isPropertyConfigured(PropertyId.TEXT_FORMAT.getPropertyId()))
            propMap.put(PropertyId.TEXT_FORMAT.getPropertyId(), getPropertyValue(PropertyId.TEXT_FORMAT.getPropertyId()));

        if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
            if (PARENT_TYPE_SOURCE.equals(getValueType(PropertyId.TEXT_COLOR.getPropertyId()))) {
                if (parentFragment != null && parentFragment.baseModuleCallBack != null && parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())) != null)
                    textView.setTextColor(Color.parseColor(parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId()))));
            } else
                textView.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));
        }

        // Like applyProperties, a SOURCE value found in shared data or the cache replaces MESSAGE.
        if (isPropertyConfigured(PropertyId.SOURCE.getPropertyId())) {
            if (parentFragment != null && parentFragment.baseModuleCallBack != null && !BaseMethods.isNullOrEmptyString(parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.SOURCE.getPropertyId()))))
                propMap.put(PropertyId.MESSAGE.getPropertyId(), parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.SOURCE.getPropertyId())));
            else if (CacheManager.getInstance().getWidgetData().containsKey(getPropertyValue(PropertyId.SOURCE.getPropertyId())))
                propMap.put(PropertyId.MESSAGE.getPropertyId(), CacheManager.getInstance().getWidgetData().containsKey(getPropertyValue(PropertyId.SOURCE.getPropertyId())) ? CacheManager.getInstance().getWidgetData().get(getPropertyValue(PropertyId.SOURCE.getPropertyId())) : "");
        }

        if (isPropertyConfigured(PropertyId.ALTRNT_MSG_ID.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_MSG_ID.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_MSG_ID.getPropertyId()));

        if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId()))
            propMap.put(PropertyId.MESSAGE.getPropertyId(), getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()));

        if (isPropertyConfigured(PropertyId.ALTRNT_FONT_COLOR.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_FONT_COLOR.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_FONT_COLOR.getPropertyId()));

        if (isPropertyConfigured(PropertyId.ALTRNT_FONT_NAME.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_FONT_NAME.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_FONT_NAME.getPropertyId()));

        if (isPropertyConfigured(PropertyId.ALTRNT_FONT_SIZE.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_FONT_SIZE.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_FONT_SIZE.getPropertyId()));

        if (isPropertyConfigured(PropertyId.ALTRNT_BG_COLOR.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_BG_COLOR.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_BG_COLOR.getPropertyId()));

        if (isPropertyConfigured(PropertyId.ALTRNT_CORNER_RADIUS.getPropertyId()))
            propMap.put(PropertyId.ALTRNT_CORNER_RADIUS.getPropertyId(), getPropertyValue(PropertyId.ALTRNT_CORNER_RADIUS.getPropertyId()));

        // The symbol is refreshed only when an earlier applyProperties stored one under
        // SHOW_CURRENCY_SYMBOL. Here it goes under the currency_symbol key, which the amount and
        // fee calls below read, and the only fallback is the cache, not the fragment's
        // currency_symbol.
        if (propMap.containsKey(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId())) {
            if (isPropertyConfigured(PropertyId.USE_ALTRNT_CURRENCY.getPropertyId()) && "1".equals(getPropertyValue(PropertyId.USE_ALTRNT_CURRENCY.getPropertyId())) && !BaseMethods.isNullOrEmptyString(parentFragment.baseModuleCallBack.getWidgetSharedData(WidgetSource.altrnt_currency_symbol.getValue()))) {
                propMap.put(KEY_CURRENCYSYMBL, parentFragment.baseModuleCallBack.getWidgetSharedData(WidgetSource.altrnt_currency_symbol.getValue()));
            } else {
                propMap.put(KEY_CURRENCYSYMBL, CacheManager.getInstance().getWidgetData().containsKey(KEY_CURRENCYSYMBL) ? CacheManager.getInstance().getWidgetData().get(KEY_CURRENCYSYMBL) : "");
            }
        }

        // With CURRENCY_CODE_OPTS configured, the code is always rewritten: the alternate code
        // when it is enabled and non-empty, otherwise the cache's value or an empty string.
        if (isPropertyConfigured(PropertyId.CURRENCY_CODE_OPTS.getPropertyId())) {
            if (isPropertyConfigured(PropertyId.USE_ALTRNT_CURRENCY.getPropertyId()) && "1".equals(getPropertyValue(PropertyId.USE_ALTRNT_CURRENCY.getPropertyId())) && !BaseMethods.isNullOrEmptyString(parentFragment.baseModuleCallBack.getWidgetSharedData(WidgetSource.altrnt_currency_code.getValue()))) {
                propMap.put(KEY_CURRENCYCODE, parentFragment.baseModuleCallBack.getWidgetSharedData(WidgetSource.altrnt_currency_code.getValue()));
            } else {
                propMap.put(KEY_CURRENCYCODE, CacheManager.getInstance().getWidgetData().containsKey(KEY_CURRENCYCODE) ? CacheManager.getInstance().getWidgetData().get(KEY_CURRENCYCODE) : "");
            }
        }

        // Any configured REPLACE_PLACEHOLDER value triggers this call, but the substitution inside
        // it happens only for "1". Either way, MESSAGE receives the current field labelText.
        if (isPropertyConfigured(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()))
            propMap.put(PropertyId.MESSAGE.getPropertyId(), replacePlaceHolder());
        // This local labelText shadows the field. FIELD_TYPE must be configured, because nothing
        // guards the FieldType.valueOf call.
        String labelText = FieldType.valueOf(getPropertyValue(PropertyId.FIELD_TYPE.getPropertyId())).getFormattedText(propMap);

        if (isPropertyConfigured(PropertyId.MASKING_TYPE.getPropertyId()))
            labelText = MaskingType.valueOf(getPropertyValue(PropertyId.MASKING_TYPE.getPropertyId())).getMaskedText(labelText);

        // A fee label with empty text still reaches setAmountText, which returns at once on an
        // empty message. Every other empty label gets the alternate presentation.
        if (BaseMethods.isNullOrEmptyString(labelText) && !isFeeField)
            setEmptyData();
        else {
            Spannable spannable = new SpannableString(labelText);
            try {
                // Unlike applyProperties, bullet styling here applies only when the masking type
                // is the cardMasking value. The resulting spannable is used only by the plain-text
                // branch at the end.
                if (isPropertyConfigured(PropertyId.MASKING_TYPE.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.MASKING_TYPE.getPropertyId())) && MaskingType.cardMasking.getValue().equals(getPropertyValue(PropertyId.MASKING_TYPE.getPropertyId()))) {
                    Typeface dotTypeface = BaseMethods.getTypeface(context, "SFProText-Regular");
                    if (isPropertyConfigured(PropertyId.MASK_CHAR_COLOR.getPropertyId())) {
                        String maskingColor = getPropertyValue(PropertyId.MASK_CHAR_COLOR.getPropertyId());
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(maskingColor)), labelText.indexOf("•"),
                                labelText.lastIndexOf("•") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spannable.setSpan(new CustomTypefaceSpan("", dotTypeface), labelText.indexOf("•"),
                            labelText.lastIndexOf("•") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } catch (IndexOutOfBoundsException ignore) {
            }
            // Amount and fee labels both render through setAmountText, using the currency_symbol
            // entry set above. Exchange-rate labels have no branch here and fall through to the
            // plain spannable.
            if (isAmountField)
                setAmountText(propMap.get(KEY_CURRENCYCODE), propMap.get(KEY_CURRENCYSYMBL), propMap.get(PropertyId.MESSAGE.getPropertyId()));
            else if (isFeeField)
                setAmountText(propMap.get(KEY_CURRENCYCODE), propMap.get(KEY_CURRENCYSYMBL), propMap.get(PropertyId.MESSAGE.getPropertyId()));
            else if (isHtmlField)
                ((HtmlTextView) textView).setHtml(labelText);
            else if (isCurrencyField)
                setCurrencyText(propMap.get(KEY_CURRENCYCODE), propMap.get(PropertyId.MESSAGE.getPropertyId()));
            else if (isDateField)
                textView.setText(labelText);
            else
                textView.setText(spannable);
        }
    }

    /**
     * The released method release the label element.
     * @param property <code>String</code>
     */
    @Override
    public void released(String property) {
        if (textView != null) {
            // Masks the view again by running MESSAGE through the MaskingType named by
            // MASKING_TYPE, so that property must name a MaskingType constant.
            textView.setText(MaskingType.valueOf(getPropertyValue(PropertyId.MASKING_TYPE.getPropertyId())).getMaskedText(propMap.get(PropertyId.MESSAGE.getPropertyId())));
        }
    }

    /**
     * The replacePlaceHolder method replace the PlaceHolder.
     * @param whetherToPersist <code>boolean</code>
     */
    public void replacePlaceHolder(boolean whetherToPersist) {
        // Persisting writes "1" to REPLACE_PLACEHOLDER, so the private replacePlaceHolder passes
        // its check now and later applyProperties passes keep substituting. Without persisting,
        // substitution happens only if the property is already "1".
        if (whetherToPersist) {
            putPropertyValue(PropertyId.REPLACE_PLACEHOLDER.getPropertyId(), "1");
        }
        String tmpString = replacePlaceHolder();
        // An empty result leaves the current text on the view.
        if (!BaseMethods.isNullOrEmptyString(tmpString)) {
            if (textView != null)
                textView.setText(tmpString);
        }
    }

    /**
     * The setAmountText method set the Amount text.
     * @param currCode <code>String</code>
     * @param currSym <code>String</code>
     * @param message  <code>String</code>
     */
    public void setAmountText(String currCode, String currSym, String message) {
        // An empty message returns at once and leaves the view unchanged.
        if (BaseMethods.isNullOrEmptyString(message))
            return;
        // MESSAGE is seeded before the fee check, so pressed has a value even when the fee path
        // returns early.
        if (!propMap.containsKey(PropertyId.MESSAGE.getPropertyId()))
            propMap.put(PropertyId.MESSAGE.getPropertyId(), message);
        // Worked case with "0.00" as the message. Option "0" makes getFeeText return an empty fee,
        // and the text is cleared. Option "1", or no option, returns "0.00" unchanged and
        // formatting continues. Option "2" returns a different string, which sends the label to
        // setEmptyData. Positive fees always come back unchanged.
        if (isFeeField) {
            String fee = getFeeText(message);
            if (BaseMethods.isNullOrEmptyString(fee)) {
                textView.setText("");
                return;
            } else if (!message.equalsIgnoreCase(fee)) {
                setEmptyData();
                return;
            }
        }
        // MESSAGE must hold this amount before getFormattedText runs, because that method formats
        // from propMap.
        propMap.put(PropertyId.MESSAGE.getPropertyId(), message);
        // A null symbol leaves any earlier currency_symbol entry in place.
        if (currSym != null)
            propMap.put(KEY_CURRENCYSYMBL, currSym);
        String formattedText = getFormattedText();

        // CURRENCY_CODE_OPTS "flag" puts a flag drawable beside the text, and "code" appends the
        // code with no space, so "100.00" + "USD" gives "100.00USD". Any other value adds nothing,
        // and nothing is added without a currency code.
        if (isPropertyConfigured(PropertyId.CURRENCY_CODE_OPTS.getPropertyId()) && !BaseMethods.isNullOrEmptyString(currCode)) {
            String currencyCodeType = getPropertyValue(PropertyId.CURRENCY_CODE_OPTS.getPropertyId());
            if (currencyCodeType.equalsIgnoreCase("flag")) {
                try {
                    // Failures such as an unknown currency code are swallowed, so the text is
                    // still shown, just without a flag.
                    textView = addFlagToTextView(textView, currCode);
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            } else if (currencyCodeType.equalsIgnoreCase("code")) {
                formattedText = formattedText + currCode;
            }
        }
        // setSpannableText colors a leading minus sign and applies auto-resize when it is
        // configured.
        setSpannableText(formattedText);
    }

    /**
     * The setCurrencyText method set the currency text.
     * @param currencyCode <code>String</code>
     * @param message <code>String</code>
     */
    public void setCurrencyText(String currencyCode, String message) {
        // Works like setAmountText without the fee check. MESSAGE is always overwritten, and only
        // the "flag" option has an effect, so a "code" setting appends nothing here.
        if (BaseMethods.isNullOrEmptyString(message)) {
            return;
        }
        propMap.put(PropertyId.MESSAGE.getPropertyId(), message);
        String formattedText = getFormattedText();

        if (isPropertyConfigured(PropertyId.CURRENCY_CODE_OPTS.getPropertyId()) && !BaseMethods.isNullOrEmptyString(currencyCode)) {
            String currencyCodeType = getPropertyValue(PropertyId.CURRENCY_CODE_OPTS.getPropertyId());
            if (currencyCodeType.equalsIgnoreCase("flag")) {
                try {
                    textView = addFlagToTextView(textView, currencyCode);
                } catch (Exception e) {
                    e.getLocalizedMessage();
                }
            }
        }
        setSpannableText(formattedText);
    }

    /**
     * The setEllipsize method set ellipsize to text.
     * @param truncateAt
     */
    public void setEllipsize(TextUtils.TruncateAt truncateAt) {
        // Calls made before getView, or with a null mode, are ignored.
        if (textView != null && truncateAt != null)
            textView.setEllipsize(truncateAt);
    }

    /**
     * The setMaxLines method set maximum lines to text.
     * @param maxLines
     */
    public void setMaxLines(int maxLines) {
        // Ignored until getView has created the view.
        if (textView != null)
            textView.setMaxLines(maxLines);
    }

    /**
     * The setSpannableText method set the spannable text.
     * @param formattedText
     */
    public void setSpannableText(String formattedText) {
        // Only a leading '-' is colored, over indices 0 to 1, so "-25.00" gets the color on the
        // minus sign alone.
        Spannable spannable = new SpannableString(formattedText);
        if (formattedText.startsWith("-")) {
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#ffa1a1")), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannable);
        // With AUTO_RESIZE "1", the view shrinks text uniformly in 1 sp steps between minTextSize
        // and the adjusted FONT_SIZE; both bounds are cast to int, so fractional sizes are
        // truncated. The platform call needs API level 26 (O), so older devices use
        // TextViewCompat.
        if (isPropertyConfigured(PropertyId.AUTO_RESIZE.getPropertyId()) && getPropertyValue(PropertyId.AUTO_RESIZE.getPropertyId()).equalsIgnoreCase("1")) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                textView.setAutoSizeTextTypeUniformWithConfiguration((int) minTextSize, (int) textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()), 1, TypedValue.COMPLEX_UNIT_SP);
            } else {
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, (int) minTextSize, (int) textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()), 1, TypedValue.COMPLEX_UNIT_SP);
            }
        }
    }

    /**
     * The setStatusBackgroundColor method tints the background of textView.
     * @param backgroundColor
     */
    public void setStatusBackgroundColor(int backgroundColor) {
        // Tints the current background drawable, such as the shape set in applyProperties. With no
        // background nothing happens, and textView must already exist.
        if (textView.getBackground() != null)
            textView.getBackground().setTint(backgroundColor);
    }

    /**
     * The setText method set the text.
     * @param text
     */
    public void setText(String text) {
        // Null text, or no view yet, does nothing. The text first passes through the '#'/'*'
        // masking format when MASKING_FORMAT is configured.
        if (textView != null && text != null) {
            String msgMasked;
            if (isPropertyConfigured(PropertyId.MASKING_FORMAT.getPropertyId())) {
                msgMasked = applyMaskingFormat(text, getPropertyValue(PropertyId.MASKING_FORMAT.getPropertyId()));
            } else {
                msgMasked = text;
            }
            // For toggle or MaskingType labels, MESSAGE keeps the format-masked text so pressed
            // can reveal it, and the view shows the MaskingType output.
            if (isToggleField || isPropertyConfigured(PropertyId.MASKING_TYPE.getPropertyId())) {
                propMap.put(PropertyId.MESSAGE.getPropertyId(), msgMasked);
                msgMasked = MaskingType.valueOf(getPropertyValue(PropertyId.MASKING_TYPE.getPropertyId())).getMaskedText(propMap.get(PropertyId.MESSAGE.getPropertyId()));
                textView.setText(msgMasked);
            } else if (isHtmlField) {
                ((HtmlTextView) textView).setHtml(msgMasked);
                // HTML labels return here and skip the bullet styling below.
                return;
            } else if (isDateField) {
                // Date labels store the text as MESSAGE and show FieldType.Date's formatting of
                // it. An empty result returns and keeps the previous text.
                propMap.put(PropertyId.MESSAGE.getPropertyId(), msgMasked);
                msgMasked = FieldType.Date.getFormattedText(propMap);
                if (BaseMethods.isNullOrEmptyString(msgMasked))
                    return;
                textView.setText(msgMasked);
            } else {
                textView.setText(msgMasked);
            }

            // The shown text is wrapped again so the bullet typeface and color can be added. With
            // no '•', the span calls throw and the catch leaves the text plain.
            String newText = msgMasked;
            Spannable spannable = new SpannableString(newText);
            try {
                if (isPropertyConfigured(PropertyId.MASKING_TYPE.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.MASKING_TYPE.getPropertyId()))) {
                    Typeface dotTypeface = BaseMethods.getTypeface(context, "SFProText-Regular");
                    if (isPropertyConfigured(PropertyId.MASK_CHAR_COLOR.getPropertyId())) {
                        String maskingColor = getPropertyValue(PropertyId.MASK_CHAR_COLOR.getPropertyId());
                        spannable.setSpan(new ForegroundColorSpan(Color.parseColor(maskingColor)), newText.indexOf("•"),
                                newText.lastIndexOf("•") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spannable.setSpan(new CustomTypefaceSpan("", dotTypeface), newText.indexOf("•"),
                            newText.lastIndexOf("•") + 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                }
            } catch (IndexOutOfBoundsException ignore) {
            }
            // Replaces the text set in the branches above with the same string carrying the spans.
            textView.setText(spannable);
        }
    }

    /**
     * The setTextColor method set text color to textView.
     * @param color
     */
    public void setTextColor(int color) {
        if (textView != null)
            textView.setTextColor(color);
    }

    /**
     * The setTextViewPadding method set the padding to textView.
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public void setTextViewPadding(int left, int top, int right, int bottom) {
        // textView must already exist, because there is no null check here.
        textView.setPadding(left, top, right, bottom);
    }

    /**
     * The validateProperties method validate the properties.
     */
    @Override
    protected void validateProperties() {
        // isToggleField depends only on SHOW_TOGGLE being configured, not on its value. A value of
        // "0" still makes getView inflate the toggle layout, and applyProperties then hides the
        // toggle.
        super.validateProperties();
        isToggleField = isPropertyConfigured(PropertyId.SHOW_TOGGLE.getPropertyId());
    }

    /**
     * The replacePlaceHolder method replace the placeholder.
     * @return labelText <code>String</code>
     */
    private String replacePlaceHolder() {
        // Works on the field labelText, which applyProperties sets, and only when
        // REPLACE_PLACEHOLDER is "1". Otherwise it returns labelText unchanged, which may be null.
        if (!BaseMethods.isNullOrEmptyString(labelText) && isPropertyConfigured(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()) && getPropertyValue(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()).equalsIgnoreCase("1")) {
            String tmpArr[], tmpVal, tmpKey;
            // Placeholders are written as $key$. Splitting on '$' yields the pieces between dollar
            // signs, and each piece is tried as a key wrapped in '$'. For "Pay $amt$ now", the
            // pieces are "Pay ", "amt" and " now", so "$Pay $", "$amt$" and "$ now$" are looked
            // up; if "$amt$" maps to "10", the text becomes "Pay 10 now".
            tmpArr = labelText.split("\\$");
            if (tmpArr != null && tmpArr.length > 0) {
                for (String key : tmpArr) {
                    tmpVal = null;
                    tmpKey = "$" + key + "$";
                    // The fragment's shared data wins, a null there falls back to the cache, and a
                    // key found in neither leaves the placeholder as written. String.replace
                    // changes every occurrence.
                    if ((parentFragment != null && parentFragment.baseModuleCallBack != null) && ((tmpVal = parentFragment.baseModuleCallBack.getWidgetSharedData(tmpKey)) != null)) {
                        labelText = labelText.replace(tmpKey, tmpVal);
                    } else if (CacheManager.getInstance().getWidgetData().containsKey(tmpKey)) {
                        tmpVal = CacheManager.getInstance().getWidgetData().get(tmpKey);
                        if (tmpVal != null)
                            labelText = labelText.replace(tmpKey, tmpVal);
                    }
                }
            }
        }
        // The field itself now holds the substituted text, so a later call finds no placeholder
        // left to fill.
        return labelText;
    }


    /**
     * Builds the rate line from the amount formatted by FIELD_TYPE. Without CURRENCY_CODE_OPTS, or
     * without either currency code, only that amount is shown, through setSpannableText.
     */
    public void setExchangeRateText(String curFrom, String currFromSym, String toCurrRate, String curTo, String curTosym, String symbolOperator) {
        String formattedText = getFormattedText();
        if (isPropertyConfigured(PropertyId.CURRENCY_CODE_OPTS.getPropertyId()) && !BaseMethods.isNullOrEmptyString(curFrom) && !BaseMethods.isNullOrEmptyString(curTo)) {
            if ("flag".equalsIgnoreCase(getPropertyValue(PropertyId.CURRENCY_CODE_OPTS.getPropertyId()))) {
                try {
                    // Both flags are resolved the same way as in addFlagToTextView. An unknown
                    // code throws from Flags.valueOf, and the catch below drops the exception,
                    // leaving the plain amount.
                    int idCurFrom = getResources().getIdentifier(Flags.valueOf(curFrom.toLowerCase()).getValue(), "drawable", context.getPackageName());
                    int idCurTo = getResources().getIdentifier(Flags.valueOf(curTo.toLowerCase()).getValue(), "drawable", context.getPackageName());
                    Drawable curFromSel = null;
                    if (idCurFrom != 0)
                        curFromSel = BaseMethods.resizeImage(context, idCurFrom, getFlagSize());
                    Drawable curToSel = null;
                    if (idCurTo != 0)
                        curToSel = BaseMethods.resizeImage(context, idCurTo, getFlagSize());
                    // If either flag drawable is missing, the line falls back to symbols and codes
                    // as text.
                    if (curFromSel == null || curToSel == null) {
                        formattedText = appendCurrCodeAndSymbol(currFromSym, formattedText, curFrom, " = ", curTosym, toCurrRate, curTo);
                    } else {
                        // ExchangeRate uses the symbol-and-flag layout, and ExchangeRate2 uses the
                        // amount-code-flag layout with an operator image. Both return early, so no
                        // minus coloring or auto-resize is applied. A label of neither type gets
                        // no text set at all on this path.
                        if (isExchangeRate) {
                            textView.setText(appendImage(currFromSym, formattedText, curFromSel, " = ", curTosym, toCurrRate, curToSel));
                        } else if (isExchangeRate2) {
                            textView.setText(exchangeRateWithCurrencyCode(curFromSel, formattedText, curFrom, symbolOperator, curToSel, toCurrRate, curTo));
                        }
                        return;
                    }
                } catch (Exception exp) {
                    exp.getLocalizedMessage();
                }
            } else {
                // Without flags, ExchangeRate2 still uses its own layout with no images, while
                // other types get the codes as plain text.
                if (isExchangeRate2) {
                    textView.setText(exchangeRateWithCurrencyCode(null, formattedText, curFrom, symbolOperator, null, toCurrRate, curTo));
                    return;
                } else {
                    formattedText = appendCurrCode(formattedText, curFrom, " = ", toCurrRate, curTo);
                }
            }
        }
        setSpannableText(formattedText);
    }

    private SpannableString exchangeRateWithCurrencyCode(Drawable fromCurrCodeImage, String amount, String fromCurrCode, String symbolOperator,
                                                         Drawable toCurrCodeImage, String toAmount, String toCurrCode) {

        // The left part is the amount, a space, the code and six trailing spaces; the last three
        // of those spaces hold the operator image.
        Spannable spannable = new SpannableString(""
                + amount + " " + fromCurrCode + "      ");
        // With a flag, four leading spaces are added and the image replaces the first three,
        // leaving one space before the amount. For example, amount "1" and code "USD" give "    1
        // USD      " of length 15.
        if (fromCurrCodeImage != null) {
            spannable = new SpannableString("    "
                    + amount + " " + fromCurrCode + "      ");
            fromCurrCodeImage.setBounds(0, 0, fromCurrCodeImage.getIntrinsicWidth(),
                    fromCurrCodeImage.getIntrinsicHeight());
            spannable.setSpan(new ImageSpan(fromCurrCodeImage,
                            ImageSpan.ALIGN_BASELINE), 0,
                    3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        if (!BaseMethods.isNullOrEmptyString(symbolOperator)) {
            // symbolOperator is a drawable resource name. When given, it must name a real
            // drawable, because an id of 0 makes getDrawable throw Resources.NotFoundException.
            int idOperator = getResources().getIdentifier(symbolOperator, "drawable", context.getPackageName());
            Drawable operatorDrawable = getResources().getDrawable(idOperator);
            operatorDrawable.setBounds(0, 0, operatorDrawable.getIntrinsicWidth(),
                    operatorDrawable.getIntrinsicHeight());
            // The operator covers the last three characters; in the length-15 example above, that
            // is indices 12 to 15.
            spannable.setSpan(new ImageSpan(operatorDrawable,
                            ImageSpan.ALIGN_BASELINE), spannable.length() - 3,
                    spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        // The right part starts with one space. With a flag, seven spaces are used instead and the
        // image covers indices 2 to 5, leaving two spaces on each side of it before the rate.
        Spannable toSpannable = new SpannableString(" "
                + toAmount + " " + toCurrCode);
        if (toCurrCodeImage != null) {
            toSpannable = new SpannableString("       "
                    + toAmount + " " + toCurrCode);
            toCurrCodeImage.setBounds(0, 0, toCurrCodeImage.getIntrinsicWidth(),
                    toCurrCodeImage.getIntrinsicHeight());
            toSpannable.setSpan(new ImageSpan(toCurrCodeImage,
                            ImageSpan.ALIGN_BASELINE), 2,
                    5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // TextUtils.concat joins both parts and keeps every image span.
        return SpannableString.valueOf(TextUtils.concat(spannable, toSpannable));
    }

    /**
     * The setAmountText method stores the amount as the message.
     * @param amount <code>String</code>
     */
    public void setAmountText(String amount) {
        // Stores the amount as MESSAGE after the same fee check as the three-argument
        // setAmountText, but renders nothing itself; a later applyProperties or reApplyProperties
        // pass formats and shows it. propMap must already exist.
        if (BaseMethods.isNullOrEmptyString(amount))
            return;
        if (!propMap.containsKey(PropertyId.MESSAGE.getPropertyId()))
            propMap.put(PropertyId.MESSAGE.getPropertyId(), amount);
        // For fees, a cleared zero fee blanks the view, and a replaced zero fee shows setEmptyData
        // at once.
        if (isFeeField) {
            String fee = getFeeText(amount);
            if (BaseMethods.isNullOrEmptyString(fee)) {
                textView.setText("");
                return;
            } else if (!amount.equalsIgnoreCase(fee)) {
                setEmptyData();
                return;
            }
        }
        propMap.put(PropertyId.MESSAGE.getPropertyId(), amount);
    }

    /**
     * The setText method set the text.
     * @param msg <code>String</code>
     * @param hideIfEmpty <code>boolean</code>
     */
    public void setText(String msg, boolean hideIfEmpty) {
        // Unlike setText(String), this ignores MASKING_FORMAT and adds no bullet spans. Non-empty
        // text makes the view visible. Empty text hides the view with GONE only when hideIfEmpty
        // is true; otherwise both text and visibility are left alone.
        if (textView != null) {
            String msgMasked;
            if (!BaseMethods.isNullOrEmptyString(msg)) {
                textView.setVisibility(View.VISIBLE);
                if (isToggleField || isPropertyConfigured(PropertyId.MASKING_TYPE.getPropertyId())) {
                    // MESSAGE keeps the raw text so pressed can reveal it.
                    propMap.put(PropertyId.MESSAGE.getPropertyId(), msg);
                    msgMasked = MaskingType.valueOf(getPropertyValue(PropertyId.MASKING_TYPE.getPropertyId())).getMaskedText(propMap.get(PropertyId.MESSAGE.getPropertyId()));
                    textView.setText(msgMasked);
                } else if (isHtmlField) {
                    ((HtmlTextView) textView).setHtml(msg);
                } else {
                    textView.setText(msg);
                }
            } else if (hideIfEmpty) {
                textView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the fee string itself unless the fee is zero or below, so callers detect a rewrite
     * by comparing the result with their input.
     */
    private String getFeeText(String fee) {
        Double feev = 0d;
        // Text that does not parse as a double leaves feev at 0 and is handled as a zero fee, so
        // "abc" goes down the zero-fee path.
        try {
            feev = Double.parseDouble(fee);
        } catch (Exception exp) {
            exp.getStackTrace();
        }
        if (feev <= 0) {
            // The app-wide shw_zero_fee_opts setting picks the zero-fee text. "0" gives an empty
            // string, "2" gives ALTRNT_MSG_ID or FREE_TEXT, and "1", any other value or no setting
            // keep the input.
            String getTextOpts = BaseMethods.getAppProperty("shw_zero_fee_opts");
            if (!BaseMethods.isNullOrEmptyString(getTextOpts)) {
                switch (getTextOpts) {
                    case "0" :
                        fee = "";
                        break;
                    case "1" :
                        break;
                    case "2" :
                        if (isPropertyConfigured(PropertyId.ALTRNT_MSG_ID.getPropertyId())) {
                            fee = getPropertyValue(PropertyId.ALTRNT_MSG_ID.getPropertyId());
                        } else {
                            fee = FREE_TEXT;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return fee;
    }

    /**
     * The getFlagSize method returns the flag size, capped at the adjusted width of 14.
     * @return flag size <code>int</code>
     */
    private int getFlagSize() {
        // The size matches the text size in pixels but is capped. With a 42 px text size and
        // widthAdjustment("14") returning 28, the size is 28; a 20 px text keeps 20.
        int textSize = (int) textView.getTextSize();
        int maxSize = widthAdjustment("14");
        return textSize > maxSize ? maxSize : textSize;
    }

    private String getFormattedText() {
        // FIELD_TYPE must name a FieldType constant, and propMap must already hold the MESSAGE to
        // format, which is why callers put it there first.
        return FieldType.valueOf(getPropertyValue(PropertyId.FIELD_TYPE.getPropertyId())).getFormattedText(propMap);
    }

    /**
     * Sets the alternate presentation for a label with no data. The message is the ALTRNT_MSG_ID
     * property, used only when a properties pass has copied that key into propMap; otherwise the
     * view is cleared.
     */
    private void setEmptyData() {
        String message = "";
        if (propMap.containsKey(PropertyId.ALTRNT_MSG_ID.getPropertyId())) {
            message = getPropertyValue(PropertyId.ALTRNT_MSG_ID.getPropertyId());
        }

        // Alternate color, font and size apply when present. Text setters elsewhere in this class
        // do not undo them; only a later properties pass sets font, size and color again.
        if (propMap.containsKey(PropertyId.ALTRNT_FONT_COLOR.getPropertyId()))
            textView.setTextColor(Color.parseColor(propMap.get(PropertyId.ALTRNT_FONT_COLOR.getPropertyId())));
        if (propMap.containsKey(PropertyId.ALTRNT_FONT_NAME.getPropertyId()))
            textView.setTypeface(BaseMethods.getTypeface(context, propMap.get(PropertyId.ALTRNT_FONT_NAME.getPropertyId())));

        if (propMap.containsKey(PropertyId.ALTRNT_FONT_SIZE.getPropertyId()))
            textView.setTextSize(textSizeAdjustment(PropertyId.ALTRNT_FONT_SIZE.getPropertyId()));

        // With an alternate corner radius, a rounded shape gets the alternate fill and the same
        // fixed padding as applyProperties. Otherwise only an alternate flat color is set, and
        // with neither the background stays as it was.
        if (propMap.containsKey(PropertyId.ALTRNT_CORNER_RADIUS.getPropertyId())) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.RECTANGLE);
            if (isPropertyConfigured(PropertyId.ALTRNT_BG_COLOR.getPropertyId()))
                shape.setColor(Color.parseColor(getPropertyValue(PropertyId.ALTRNT_BG_COLOR.getPropertyId())));
            shape.setCornerRadius((isPropertyConfigured(PropertyId.ALTRNT_CORNER_RADIUS.getPropertyId())) ? heightAdjustment(getPropertyValue(PropertyId.ALTRNT_CORNER_RADIUS.getPropertyId())) : 0);
            textView.setPadding(widthAdjustment("20"), heightAdjustment("7"), widthAdjustment("20"), heightAdjustment("8"));
            textView.setBackground(shape);
        } else {
            if (propMap.containsKey(PropertyId.ALTRNT_BG_COLOR.getPropertyId()))
                textView.setBackgroundColor(Color.parseColor(getPropertyValue(PropertyId.ALTRNT_BG_COLOR.getPropertyId())));
        }

        textView.setText(message);
    }

    private void setExchangeRateText() {
        // Rate data is read from the cache alone, and each missing entry becomes an empty string.
        // An empty currency code makes setExchangeRateText show only the formatted amount.
        String curTo = CacheManager.getInstance().getWidgetData().containsKey(KEY_TOCURRENCY) ? CacheManager.getInstance().getWidgetData().get(KEY_TOCURRENCY) : "";
        String curFr = CacheManager.getInstance().getWidgetData().containsKey(KEY_FROMCURRENCY) ? CacheManager.getInstance().getWidgetData().get(KEY_FROMCURRENCY) : "";
        String curRate = CacheManager.getInstance().getWidgetData().containsKey(KEY_EXRATE) ? CacheManager.getInstance().getWidgetData().get(KEY_EXRATE) : "";
        String curToSym = CacheManager.getInstance().getWidgetData().containsKey(KEY_TOCURRENCY_SYM) ? CacheManager.getInstance().getWidgetData().get(KEY_TOCURRENCY_SYM) : "";
        String curFrSym = CacheManager.getInstance().getWidgetData().containsKey(KEY_FROMCURRENCY_SYM) ? CacheManager.getInstance().getWidgetData().get(KEY_FROMCURRENCY_SYM) : "";
        // No operator image is used on this path.
        String symbolOpr = "";
        setExchangeRateText(curFr, curFrSym, curRate, curTo, curToSym, symbolOpr);
    }
}
