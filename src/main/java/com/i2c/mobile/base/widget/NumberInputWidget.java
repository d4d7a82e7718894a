/*
 * Shows a numeric amount or percentage value that the user changes through a custom bottom-sheet
 * keyboard or the optional minus and plus images, while the edit field itself takes no typed
 * input. applyProperties reads the configured properties to style the views and pick the field
 * type. It then seeds the value from the hint, the shared widget cache or the parent module's
 * shared data, and finally wires the click listeners. Most values pass through getFormattedText,
 * which adds the sign and precision for amounts, and then getSpannableText, which styles the sign
 * or appends a percent sign. The result is written to both the edit field and the text view.
 * Keyboard results and the delayed default arrive in onDataSelected, which reports them to the
 * parent fragment keyed by identifier or widget id.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.i2c.mobile.R;
import com.i2c.mobile.base.activities.BaseActivity;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.dialog.AmountKeyboard;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.BaseModuleContainerCallback;
import com.i2c.mobile.base.listener.BaseSelectorCallback;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.ui.CustomTypefaceSpan;
import com.i2c.mobile.base.util.BaseMethods;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as the BaseSelectorCallback for the amount keyboard it opens, so keyboard results come back
 * to this widget.
 */
public class NumberInputWidget extends AbstractInputWidget implements BaseSelectorCallback {

    /**
     * AMOUNT and PERCENTAGE are the FIELD_TYPE values, matched case-insensitively; any other type
     * skips currency and percent handling. AMOUNT and KEYBOARD are also the keys of values
     * reported to the parent fragment. These fields are static and not final, so every instance
     * shares them.
     */
    public static String AMOUNT = "Amount";
    public static String PERCENTAGE = "Percentage";
    private static String SIGN_PERCENTAGE = "%";
    public static String DEFAULT = "Default";
    public static String KEYBOARD = "Keyboard";
    /**
     * Static, so a HINT_MSG read by any instance replaces this fallback for all of them; it is
     * what an empty input reads as and what the delayed default reports.
     */
    private static String defaultAmount = "0";
    /**
     * When set, replaces widgetId as the target passed to the parent fragment's
     * onDataSelectorSelected.
     */
    private String identifier;
    private String fieldType;
    private ImageView ivLeftImg, ivRightImg;
    private TextView tvInputField, tvBottomInfoMessage;
    /**
     * Decimal places for this widget only; when empty, getPrecision falls back to the shared cache
     * value, then "2".
     */
    private String precision;
    private String textColor, errorTextColor;
    private String currencySign;
    /**
     * Step used by the minus and plus images; applyProperties defaults it to 1, and a configured
     * OPERATOR_VALUE must parse as an int.
     */
    private int operatorValue;
    private String vcName;
    /**
     * Records that the bottom info message is enabled, so hideError can bring it back after
     * showError hid it.
     */
    private boolean isShowBottomMsg;
    /**
     * Set by loadSourceText when a source value was shown; the delayed task in applyProperties
     * then skips the default.
     */
    private boolean isSourceTextLoaded;
    private boolean showCurrSymbol;
    private boolean isShowOperators;
    private TextView tvErrorMessage;
    /**
     * Keyed by property id, holds only the configured currency symbol font, size and colour;
     * getSpannableText reads it to style the sign.
     */
    private Map<String, String> currencySymbolHashMap;

    public NumberInputWidget(final Context context, Map<String, String> properties, BaseFragment parentFragment) {
        super(context, properties, parentFragment);
    }

    @Override
    protected View getView() {
        View view = getLayoutInflater().inflate(R.layout.amount_input_widget, null);
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage);
        tvBottomInfoMessage = view.findViewById(R.id.tvBottomInfoMessage);
        edInputField = view.findViewById(R.id.edInputField);
        tvInputField = view.findViewById(R.id.tvInputField);
        ivRightImg = view.findViewById(R.id.ivRightImg);
        ivLeftImg = view.findViewById(R.id.ivLeftImg);
        // Each tag joins a role prefix with vcId and widgetId; the left and right images receive
        // the same Image tag.
        tvErrorMessage.setTag("Error:" + vcId + widgetId);
        edInputField.setTag("Input:" + vcId + widgetId);
        ivLeftImg.setTag("Image:" + vcId + widgetId);
        ivRightImg.setTag("Image:" + vcId + widgetId);
        tvBottomInfoMessage.setTag("Label:" + vcId + widgetId);
        // Fixes the text view's height at the value heightAdjustment derives from 60 for this
        // activity, with full width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, BaseMethods.heightAdjustment("60", parentFragment.activity));
        tvInputField.setLayoutParams(params);
        return view;
    }

    @Override
    public void applyProperties() {
        super.applyProperties();
        // The defaults are set here, not where the fields are declared: field initializers run
        // only after the superclass constructor, which calls this method, and would undo it.
        currencySign = "$";
        operatorValue = 1;
        currencySymbolHashMap = new ConcurrentHashMap<>();
        // Only configured symbol styles are stored, so getSpannableText uses #cccccc and the
        // view's own typeface for the rest.
        if (isPropertyConfigured(PropertyId.CURRENCY_SYM_FONT.getPropertyId())) {
            currencySymbolHashMap.put(PropertyId.CURRENCY_SYM_FONT.getPropertyId(), getPropertyValue(PropertyId.CURRENCY_SYM_FONT.getPropertyId()));
        }
        if (isPropertyConfigured(PropertyId.CURRENCY_SYM_FONT_SIZE.getPropertyId())) {
            currencySymbolHashMap.put(PropertyId.CURRENCY_SYM_FONT_SIZE.getPropertyId(), getPropertyValue(PropertyId.CURRENCY_SYM_FONT_SIZE.getPropertyId()));
        }
        if (isPropertyConfigured(PropertyId.CURRENCY_SYM_TEXT_COLOR.getPropertyId())) {
            currencySymbolHashMap.put(PropertyId.CURRENCY_SYM_TEXT_COLOR.getPropertyId(), getPropertyValue(PropertyId.CURRENCY_SYM_TEXT_COLOR.getPropertyId()));
        }
        // Operators are on only for the value "1"; otherwise both images are hidden with GONE,
        // which also makes their click handlers unreachable.
        if (isPropertyConfigured(PropertyId.SHOW_OPERATORS.getPropertyId()))
            this.isShowOperators = getPropertyValue(PropertyId.SHOW_OPERATORS.getPropertyId()).equalsIgnoreCase("1");
        if (isShowOperators) {
            if (isPropertyConfigured(PropertyId.IMAGE_LEFT.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMAGE_LEFT.getPropertyId())))
                ivLeftImg.setImageDrawable(getDrawable(getPropertyValue(PropertyId.IMAGE_LEFT.getPropertyId())));
            if (isPropertyConfigured(PropertyId.IMAGE_RIGHT.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMAGE_RIGHT.getPropertyId())))
                ivRightImg.setImageDrawable(getDrawable(getPropertyValue(PropertyId.IMAGE_RIGHT.getPropertyId())));
        } else {
            ivLeftImg.setVisibility(View.GONE);
            ivRightImg.setVisibility(View.GONE);
        }
        // The edit field gets the fixed size, while the text view auto-sizes up to that same size.
        if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
            edInputField.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
            setAutoResizeText();
        }
        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
            edInputField.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
            tvInputField.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
        }
        // TEXT_COLOR is kept for hideError and applied here only as the hint colour; a configured
        // HINT_COLOR below replaces that hint colour because it is applied later.
        if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
            textColor = getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId());
            edInputField.setHintTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));
            tvInputField.setHintTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));
        }
        // Length and value limits go into inherited fields as the raw configured strings.
        if (isPropertyConfigured(PropertyId.MIN_LENGTH.getPropertyId())) {
            minLength = getPropertyValue(PropertyId.MIN_LENGTH.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.MAX_LENGTH.getPropertyId())) {
            maxLength = getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.MIN_VALUE.getPropertyId())) {
            minValue = getPropertyValue(PropertyId.MIN_VALUE.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.MAX_VALUE.getPropertyId())) {
            maxValue = getPropertyValue(PropertyId.MAX_VALUE.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.HINT_COLOR.getPropertyId())) {
            edInputField.setHintTextColor(Color.parseColor(getPropertyValue(PropertyId.HINT_COLOR.getPropertyId())));
            tvInputField.setHintTextColor(Color.parseColor(getPropertyValue(PropertyId.HINT_COLOR.getPropertyId())));
        }

        if (isPropertyConfigured(PropertyId.ERROR_FONT.getPropertyId())) {
            tvErrorMessage.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.ERROR_FONT.getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.ERROR_FONT_SIZE.getPropertyId()))
            tvErrorMessage.setTextSize(textSizeAdjustment(PropertyId.ERROR_FONT_SIZE.getPropertyId()));
        if (isPropertyConfigured(PropertyId.ERROR_TXT_COLOR.getPropertyId())) {
            errorTextColor = getPropertyValue(PropertyId.ERROR_TXT_COLOR.getPropertyId());
            tvErrorMessage.setTextColor(Color.parseColor(getPropertyValue(PropertyId.ERROR_TXT_COLOR.getPropertyId())));
        }
        if (isPropertyConfigured(PropertyId.ERROR_MSG.getPropertyId())) {
            tvErrorMessage.setText(getPropertyValue(PropertyId.ERROR_MSG.getPropertyId()));
        }
        // Everything from here to the end, including loading the source, blocking typing and
        // attaching listeners, runs only when FIELD_TYPE is configured; without it none of that
        // happens.
        if (isPropertyConfigured(PropertyId.FIELD_TYPE.getPropertyId())) {
            fieldType = getPropertyValue(PropertyId.FIELD_TYPE.getPropertyId());
            // Currency settings are read only for AMOUNT; other types keep the default "$" sign
            // set above.
            if (fieldType.equalsIgnoreCase(AMOUNT)) {
                if (isPropertyConfigured(PropertyId.SHW_CURR_SYMBOL.getPropertyId())) {
                    showCurrSymbol = getPropertyValue(PropertyId.SHW_CURR_SYMBOL.getPropertyId()).equalsIgnoreCase("1");
                }
                if (isPropertyConfigured(PropertyId.CURRENCY.getPropertyId()))
                    currencySign = getPropertyValue(PropertyId.CURRENCY.getPropertyId());
            }
            if (isPropertyConfigured(PropertyId.VC_NAME.getPropertyId())) {
                vcName = getPropertyValue(PropertyId.VC_NAME.getPropertyId());
            }
            if (isPropertyConfigured(PropertyId.OPERATOR_VALUE.getPropertyId())) {
                // Integer.parseInt throws NumberFormatException on a non-integer value such as
                // "0.5".
                operatorValue = Integer.parseInt(getPropertyValue(PropertyId.OPERATOR_VALUE.getPropertyId()));
            }
            if (isPropertyConfigured(PropertyId.HINT_MSG.getPropertyId())) {
                // The hint doubles as the default amount: it is shown at once, unformatted, and
                // reported later by the delayed task unless a source value loads. For AMOUNT with
                // sign "$" and hint "0.00" the views show "$0.00"; for PERCENTAGE,
                // getSpannableText appends "%".
                defaultAmount = getPropertyValue(PropertyId.HINT_MSG.getPropertyId());

                if (fieldType.equalsIgnoreCase(AMOUNT)) {
                    edInputField.setText(getSpannableText(currencySign + getPropertyValue(PropertyId.HINT_MSG.getPropertyId())));
                    tvInputField.setText(getSpannableText(currencySign + getPropertyValue(PropertyId.HINT_MSG.getPropertyId())));
                } else if (fieldType.equalsIgnoreCase(PERCENTAGE)) {
                    edInputField.setText(getSpannableText(getPropertyValue(PropertyId.HINT_MSG.getPropertyId())));
                    tvInputField.setText(getSpannableText(getPropertyValue(PropertyId.HINT_MSG.getPropertyId())));
                }
            }

            // A cached source value replaces the hint text; loadSourceText below checks the parent
            // module's shared data first and may replace it again.
            if (isPropertyConfigured(PropertyId.SOURCE.getPropertyId())) {
                if (CacheManager.getInstance().getWidgetData().containsKey(getPropertyValue(PropertyId.SOURCE.getPropertyId()))) {
                    edInputField.setText(getSpannableText(getFormattedText(CacheManager.getInstance().getWidgetData().containsKey(getPropertyValue(PropertyId.SOURCE.getPropertyId())) ? CacheManager.getInstance().getWidgetData().get(getPropertyValue(PropertyId.SOURCE.getPropertyId())) : "")));
                    tvInputField.setText(getSpannableText(getFormattedText(CacheManager.getInstance().getWidgetData().containsKey(getPropertyValue(PropertyId.SOURCE.getPropertyId())) ? CacheManager.getInstance().getWidgetData().get(getPropertyValue(PropertyId.SOURCE.getPropertyId())) : "")));
                }
            }
            // This runs 100 ms after applyProperties returns, so it comes after loadSourceText.
            // Unless that loaded a source value, it shows the default amount and reports it to the
            // parent fragment under the AMOUNT key.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isSourceTextLoaded) {
                        return;
                    }
                    if (fieldType.equalsIgnoreCase(AMOUNT)) {
                        onDataSelected(currencySign + defaultAmount, false);
                    } else if (fieldType.equalsIgnoreCase(PERCENTAGE)) {
                        onDataSelected(defaultAmount, false);
                    }
                }
            }, 100);

            // The bottom info message is enabled only for the value "1"; its style and text are
            // applied before it is made visible.
            if (isPropertyConfigured(PropertyId.SHOW_INFO_BTN.getPropertyId()) && getPropertyValue(PropertyId.SHOW_INFO_BTN.getPropertyId()).equalsIgnoreCase("1")) {
                isShowBottomMsg = true;
                if (isPropertyConfigured(PropertyId.BOTTOM_INFO_FONT.getPropertyId())) {
                    tvBottomInfoMessage.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.BOTTOM_INFO_FONT.getPropertyId())));
                }
                if (isPropertyConfigured(PropertyId.BOTTOM_INFO_TXT_COLOR.getPropertyId()))
                    tvBottomInfoMessage.setTextColor(Color.parseColor(getPropertyValue(PropertyId.BOTTOM_INFO_TXT_COLOR.getPropertyId())));
                if (isPropertyConfigured(PropertyId.BOTTOM_INFO_FONT_SIZE.getPropertyId())) {
                    tvBottomInfoMessage.setTextSize(textSizeAdjustment(PropertyId.BOTTOM_INFO_FONT_SIZE.getPropertyId()));
                }
                if (isPropertyConfigured(PropertyId.BOTTOM_INFO_MSG.getPropertyId()))
                    tvBottomInfoMessage.setText(getPropertyValue(PropertyId.BOTTOM_INFO_MSG.getPropertyId()));

                tvBottomInfoMessage.setVisibility(View.VISIBLE);
            }
            // loadSourceText runs here, well before the delayed task fires, so its flag can
            // suppress the default; disabledInputView then takes focus without raising the soft
            // keyboard.
            loadSourceText();
            disabledInputView();
            setListeners();
        }
    }

    /**
     * Auto-sizing uses minTextSize as the floor, the configured FONT_SIZE as the ceiling and 1 sp
     * steps; on older releases the compat helper applies the same configuration.
     */
    public void setAutoResizeText() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            tvInputField.setAutoSizeTextTypeUniformWithConfiguration(
                    (int) minTextSize,
                    (int) textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()),
                    1,
                    TypedValue.COMPLEX_UNIT_SP);
        } else {
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tvInputField,
                    (int) minTextSize,
                    (int) textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()),
                    1,
                    TypedValue.COMPLEX_UNIT_SP);
        }
    }

    @Override
    public void showError(String error) {
        if (!BaseMethods.isNullOrEmptyString(error)) {
            tvErrorMessage.setVisibility(View.VISIBLE);
            tvErrorMessage.setText(error);
            // errorTextColor comes only from ERROR_TXT_COLOR. If that is not configured, the
            // input keeps its text colour. An empty error leaves the view unchanged.
            if (isPropertyConfigured(PropertyId.ERROR_TXT_COLOR.getPropertyId())) {
                edInputField.setTextColor(Color.parseColor(errorTextColor));
                tvInputField.setTextColor(Color.parseColor(errorTextColor));
            }
            // The bottom info message is hidden so only the error shows below the field; hideError
            // restores it when enabled.
            tvBottomInfoMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideError() {
        // Text colour returns to TEXT_COLOR, or black when none is configured; both lines pick the
        // same colour with the condition written two ways.
        tvErrorMessage.setVisibility(View.GONE);
        if (isShowBottomMsg)
            tvBottomInfoMessage.setVisibility(View.VISIBLE);
        edInputField.setTextColor(Color.parseColor(BaseMethods.isNullOrEmptyString(textColor) ? "#000000" : textColor));
        tvInputField.setTextColor(Color.parseColor(!BaseMethods.isNullOrEmptyString(textColor) ? textColor : "#000000"));
    }

    @Override
    protected void onFocusChanged(boolean hasFocus) {
    }

    /**
     * Blocks typing in the edit field: no soft keyboard on focus, no cursor and TYPE_NULL input,
     * so requesting focus afterwards raises no keyboard.
     */
    private void disabledInputView() {
        edInputField.setShowSoftInputOnFocus(false);
        edInputField.setCursorVisible(false);
        edInputField.setInputType(InputType.TYPE_NULL);
        edInputField.requestFocus();
    }

    /**
     * Opens the amount keyboard as a blurred bottom dialog on the visible fragment's child
     * manager, seeded with this widget's sign, precision and current value, with the keyboard's
     * own currency display turned off.
     */
    private void openCustomKeyboard() {
        BaseActivity context = (BaseActivity) parentFragment.getContext();
        AmountKeyboard amountKeyboard = new AmountKeyboard(vcName);
        amountKeyboard.setCurrencyCode(currencySign);
        amountKeyboard.currencyVisibility(false);
        amountKeyboard.setPrecision(Integer.parseInt(getPrecision()));
        try {
            // Only a positive value is passed for editing; zero, a negative, or any exception from
            // getInputText or parsing starts the keyboard blank.
            amountKeyboard.setTextToEdit(Double.parseDouble(getInputText()) > 0.0 ? getInputText() : "");
        } catch (Exception e) {
            amountKeyboard.setTextToEdit("");
        }
        amountKeyboard.setCallBack(this, context);
        // The dialog is shown only when the fragment's context is non-null; otherwise nothing
        // opens.
        if (context != null)
            context.showBottomBlurredDialog(context.getVisibleFragment().getChildFragmentManager(), amountKeyboard);
    }

    /**
     * The widget's own precision wins, then the shared cache value, then "2"; with no own value
     * and an empty cache it returns "2".
     */
    public String getPrecision() {
        if (BaseMethods.isNullOrEmptyString(precision)) {
            return BaseMethods.isNullOrEmptyString(CacheManager.getInstance().getPrecision()) ? "2" : CacheManager.getInstance().getPrecision();
        } else {
            return precision;
        }
    }

    /**
     * Also writes the shared cache, so any other widget without its own precision then uses this
     * value too.
     */
    public void setPrecision(String precision) {
        this.precision = precision;
        CacheManager.getInstance().setPrecision(precision);
    }

    /**
     * setOnClickListener replaces any previous listener, so calling this again from onDataSelected
     * does not stack handlers.
     */
    private void setListeners() {
        tvInputField.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCustomKeyboard();
                // Opening the keyboard also clears any shown error and restores the normal text
                // colour.
                hideError();
            }
        });
        ivLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracts operatorValue and ignores the click if the result would drop below
                // zero. For AMOUNT, "10.50" with step 1 gives 9.5: userInputText becomes "9" after
                // the int cast, while the views show 9.50 at precision 2 via HALF_UP rounding.
                if (fieldType.equalsIgnoreCase(AMOUNT)) {
                    double minusDesiredCnt = Double.parseDouble(getInputText()) - operatorValue;
                    if (minusDesiredCnt >= 0) {
                        userInputText = String.valueOf((int) minusDesiredCnt);
                        edInputField.setText(getSpannableText(getFormattedText(new BigDecimal(minusDesiredCnt)
                                .setScale(Integer.parseInt(getPrecision()), RoundingMode.HALF_UP).toString())));
                        tvInputField.setText(getSpannableText(getFormattedText(new BigDecimal(minusDesiredCnt)
                                .setScale(Integer.parseInt(getPrecision()), RoundingMode.HALF_UP).toString())));
                    }
                } else {
                    // Non-amount types parse as int, so a decimal text such as "2.5" throws
                    // NumberFormatException here; "15" with step 1 becomes "14".
                    int minusDesiredCnt = Integer.parseInt(getInputText()) - operatorValue;
                    if (minusDesiredCnt >= 0) {
                        userInputText = String.valueOf(minusDesiredCnt);
                        edInputField.setText(getSpannableText(getFormattedText(String.valueOf(minusDesiredCnt))));
                        tvInputField.setText(getSpannableText(getFormattedText(String.valueOf(minusDesiredCnt))));
                    }
                }
            }
        });
        ivRightImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds operatorValue with no upper limit; otherwise it mirrors the minus image,
                // including the int cast of userInputText for amounts.
                if (fieldType.equalsIgnoreCase(AMOUNT)) {
                    double addDesiredCnt = Double.parseDouble(getInputText()) + operatorValue;
                    userInputText = String.valueOf((int) addDesiredCnt);
                    edInputField.setText(getSpannableText(getFormattedText(new BigDecimal(addDesiredCnt)
                            .setScale(Integer.parseInt(getPrecision()), RoundingMode.HALF_UP).toString())));
                    tvInputField.setText(getSpannableText(getFormattedText(new BigDecimal(addDesiredCnt)
                            .setScale(Integer.parseInt(getPrecision()), RoundingMode.HALF_UP).toString())));
                } else {
                    int addDesiredCnt = Integer.parseInt(getInputText()) + operatorValue;
                    userInputText = String.valueOf(addDesiredCnt);
                    edInputField.setText(getSpannableText(getFormattedText(String.valueOf(addDesiredCnt))));
                    tvInputField.setText(getSpannableText(getFormattedText(String.valueOf(addDesiredCnt))));
                }
            }
        });
    }

    /**
     * An empty sign or code leaves the current sign and precision; a code sets precision through
     * setPrecision, so it also reaches the shared cache. Both are updated before the amount is
     * formatted, so the new sign and precision apply to it.
     */
    public void setAmountWithCurrencySign(String currencySign, String currencyCode, String amount) {
        if (!BaseMethods.isNullOrEmptyString(currencySign)) {
            this.currencySign = currencySign;
        }
        if (!BaseMethods.isNullOrEmptyString(currencyCode)) {
            setPrecision(BaseMethods.getCurrencyPrecision(currencyCode));
        }
        edInputField.setText(getSpannableText(getFormattedText(amount)));
        tvInputField.setText(getSpannableText(getFormattedText(amount)));
    }

    /**
     * An empty currency returns before anything changes, even when a code is given. Otherwise the
     * views reset to the sign plus defaultAmount, unformatted, e.g. "€" and "0" show "€0".
     */
    public void setCurrencySign(String currency, String currencyCode) {
        if (BaseMethods.isNullOrEmptyString(currency)) {
            return;
        }
        if (!BaseMethods.isNullOrEmptyString(currencyCode)) {
            setPrecision(BaseMethods.getCurrencyPrecision(currencyCode));
        }
        this.currencySign = currency;
        edInputField.setText(getSpannableText(currencySign + defaultAmount));
        tvInputField.setText(getSpannableText(currencySign + defaultAmount));
    }

    @Override
    public boolean validate() {
        isAmountField = true;
        userInputText = getInputText();
        return super.validate();
    }

    @Override
    public void onDataSelected(String value, boolean isFromKeyboard) {
        userInputText = value;
        KeyValuePair selection = new KeyValuePair();
        // An empty value shows the sign plus defaultAmount but still reports the empty value
        // itself.
        if (BaseMethods.isNullOrEmptyString(value)) {
            edInputField.setText(getSpannableText(currencySign + defaultAmount));
            tvInputField.setText(getSpannableText(currencySign + defaultAmount));
        } else {
            edInputField.setText(getSpannableText(getFormattedText(value)));
            tvInputField.setText(getSpannableText(getFormattedText(value)));
            if (userInputText.contains(currencySign)) {
                selection.setDescription(DEFAULT);
            } else {
                selection.setDescription(AMOUNT);
            }
        }
        // Reapplies the no-typing setup and reattaches the click handlers after each selection.
        disabledInputView();
        setListeners();
        if (isFromKeyboard) {
            if (BaseMethods.isNullOrEmptyString(getIdentifier())) {
                parentFragment.onDataSelectorSelected(new KeyValuePair(KEYBOARD, value), widgetId);
            } else {
                parentFragment.onDataSelectorSelected(new KeyValuePair(KEYBOARD, value), getIdentifier());
            }
        } else {
            if (BaseMethods.isNullOrEmptyString(getIdentifier())) {
                parentFragment.onDataSelectorSelected(new KeyValuePair(AMOUNT, value), widgetId);
            } else {
                parentFragment.onDataSelectorSelected(new KeyValuePair(AMOUNT, value), getIdentifier());
            }
        }
    }

    @Override
    protected void onInputTextChanged(String inputText) {

    }

    @Override
    public String getText() {
        // Returns the raw displayed text, including sign, commas or percent; the empty result is
        // chosen only when the text is null and IS_VISIBLE is "0".
        return (edInputField.getText() == null && isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId()) && "0".equals(getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId()))) ? "" : edInputField.getText().toString();
    }

    /**
     * Normalises the display to a plain number: the sign is stripped, and an empty result becomes
     * defaultAmount. For AMOUNT, "$1,234.5" at precision 2 becomes "1234.50"; setScale has no
     * rounding mode, so text with more decimals than the precision, such as "1.234", throws
     * ArithmeticException. For PERCENTAGE, "15%" becomes "15".
     */
    public String getInputText() {
        String text = edInputField.getText() != null ? edInputField.getText().toString() : "";
        text = text.replace(currencySign, "");
        if (BaseMethods.isNullOrEmptyString(text)) {
            return defaultAmount;
        } else {
            if (fieldType.equalsIgnoreCase(AMOUNT)) {
                return new BigDecimal(text.replaceAll(",", "")).setScale(Integer.parseInt(getPrecision())).toString();
            } else if (fieldType.equalsIgnoreCase(PERCENTAGE)) {
                return text.replace(SIGN_PERCENTAGE, "");
            } else {
                return text;
            }
        }
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    /**
     * Lookup order is the parent module's shared data, used only when parent and callback exist
     * and the value is non-null, then the widget cache. A hit in either sets isSourceTextLoaded; a
     * miss in both leaves the current text and lets the delayed default run.
     */
    public void loadSourceText() {
        if (isPropertyConfigured(PropertyId.SOURCE.getPropertyId())) {
            if (parentFragment != null && parentFragment.baseModuleCallBack != null) {
                String text = parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.SOURCE.getPropertyId()));
                if (text != null) {
                    edInputField.setText(getSpannableText(getFormattedText(text)));
                    tvInputField.setText(getSpannableText(getFormattedText(text)));
                    isSourceTextLoaded = true;
                    return;
                }
            }

            ConcurrentHashMap<String, String> widgetData = CacheManager.getInstance().getWidgetData();
            String sourceKey = getPropertyValue(PropertyId.SOURCE.getPropertyId());
            if (widgetData.containsKey(sourceKey)) {
                edInputField.setText(getSpannableText(getFormattedText(CacheManager.getInstance().getWidgetData().get(sourceKey))));
                tvInputField.setText(getSpannableText(getFormattedText(CacheManager.getInstance().getWidgetData().get(sourceKey))));
                isSourceTextLoaded = true;
            }
        }
    }

    /**
     * For AMOUNT, colours the leading currency sign with the symbol colour, or #cccccc, and
     * applies the symbol font over its length when set. Styling needs the text to start with the
     * sign, so a negative such as "-$5.00" from getFormattedText stays unstyled. PERCENTAGE
     * appends "%", and other types return the text unchanged.
     */
    private SpannableString getSpannableText(String value) {
        if (fieldType.equalsIgnoreCase(AMOUNT)) {
            // Rebuilt empty when missing, so the defaults below apply.
            if (currencySymbolHashMap == null)
                currencySymbolHashMap = new ConcurrentHashMap<>();
            String textColor = "#cccccc";
            Typeface typeface = null;
            if (currencySymbolHashMap.containsKey(PropertyId.CURRENCY_SYM_TEXT_COLOR.getPropertyId())) {
                textColor = currencySymbolHashMap.get(PropertyId.CURRENCY_SYM_TEXT_COLOR.getPropertyId());
            }
            if (currencySymbolHashMap.containsKey(PropertyId.CURRENCY_SYM_FONT.getPropertyId())) {
                typeface = BaseMethods.getTypeface(getContext(), currencySymbolHashMap.get(PropertyId.CURRENCY_SYM_FONT.getPropertyId()));
            }
            if (currencySymbolHashMap.containsKey(PropertyId.CURRENCY_SYM_FONT_SIZE.getPropertyId())) {
                BaseMethods.getAdjustedTextSize(currencySymbolHashMap.get(PropertyId.CURRENCY_SYM_FONT_SIZE.getPropertyId()), getContext());
            }
            if (value != null) {
                Spannable spannable = new SpannableString(value);
                if (!BaseMethods.isNullOrEmptyString(currencySign) && value.startsWith(currencySign)) {
                    spannable.setSpan(new ForegroundColorSpan(Color.parseColor(textColor)), 0, currencySign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (typeface != null) {
                        spannable.setSpan(new CustomTypefaceSpan("", typeface), 0, currencySign.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    return SpannableString.valueOf(spannable);
                } else {
                    return SpannableString.valueOf(value);
                }
            } else {
                return SpannableString.valueOf(value);
            }
        } else if (fieldType.equalsIgnoreCase(PERCENTAGE)) {
            return SpannableString.valueOf(value + SIGN_PERCENTAGE);
        } else {
            return SpannableString.valueOf(value);
        }
    }

    /**
     * Builds display text from MESSAGE: an optional minus, the currency symbol when both symbol
     * keys are present, then the number formatted by formatDecimals to getPrecision places. Key
     * presence, not the "1" or "0" value, decides the symbol. MESSAGE "-12.5" with symbol "$" and
     * precision 2 gives "-$" followed by the formatted 12.5; an empty or missing MESSAGE yields
     * "".
     */
    public String getFormattedText(Map<String, String> argumentsMap) {
        String value = argumentsMap.get(PropertyId.MESSAGE.getPropertyId());
        StringBuilder builder = new StringBuilder();

        if (!BaseMethods.isNullOrEmptyString(value)) {

            // A leading minus is kept, a leading plus is dropped
            if (value.startsWith("-"))
                builder.append("-");

            if (argumentsMap.containsKey(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId()) && argumentsMap.containsKey("currency_symbol"))
                builder.append(argumentsMap.get("currency_symbol"));

            // The sign character is cut off before formatting because any minus was already placed
            // ahead of the symbol.
            if (value.startsWith("-") || value.startsWith("+")) {
                if (BaseMethods.isNullOrEmptyString(getPrecision())) {
                    builder.append(BaseMethods.formatDecimals(value.substring(1, value.length()), 2));
                } else {
                    builder.append(BaseMethods.formatDecimals(value.substring(1, value.length()), Integer.parseInt(getPrecision())));
                }
            } else {
                if (BaseMethods.isNullOrEmptyString(getPrecision())) {
                    builder.append(BaseMethods.formatDecimals(value, 2));
                } else {
                    builder.append(BaseMethods.formatDecimals(value, Integer.parseInt(getPrecision())));
                }
            }
        }
        return builder.toString();
    }

    /**
     * For AMOUNT, always supplies both symbol keys with the current sign, so every formatted
     * amount carries it; other types return the text unchanged.
     */
    private String getFormattedText(String text) {
        if (fieldType.equalsIgnoreCase(AMOUNT)) {
            Map<String, String> metaData = new ConcurrentHashMap<>();
            metaData.put(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId(), showCurrSymbol ? "1" : "0");
            metaData.put(PropertyId.MESSAGE.getPropertyId(), text);
            metaData.put("currency_symbol", currencySign);
            return getFormattedText(metaData);
        } else {
            return text;
        }
    }
}
