/*
 * Drives an EditText-based form input whose behaviour comes from a string property map.
 * applyProperties copies the properties into fields and sets the field's filters, key listener and
 * input type. initInputFieldType then attaches a focus listener and one of two watchers. The text
 * watcher rebuilds each edit against a pattern in which '*' marks a slot for one typed character,
 * optionally showing a mask character per slot while originalString keeps the real characters. The
 * amount watcher limits the fraction while focused, and focus changes strip or add currency
 * decorations. validate checks the text, and subclasses supply showError, hideError and the change
 * and focus hooks.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;

import com.i2c.mobile.R;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.KeyboardType;
import com.i2c.mobile.base.enums.MultiStateActionType;
import com.i2c.mobile.base.filter.DecimalDigitsInputFilter;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.MandatoryInputWidgetListener;
import com.i2c.mobile.base.model.CurrencyDetail;
import com.i2c.mobile.base.ui.CustomTypefaceSpan;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.InputWidgetValidator;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Subclasses must assign edInputField and implement the error display and the text and focus
 * hooks; the watchers and validate read and write the shared fields below.
 */
public abstract class AbstractInputWidget extends AbstractWidget {

    /**
     * Starting limit for card numbers; applyProperties replaces it with the largest CARD_LENGTHS
     * entry, compared as strings, so "15,16" gives 16.
     */
    protected int cardMaxLength = 16;
    /**
     * isErrorShown is set when validate fails and is cleared, with the error hidden, by the next
     * edit that passes through a watcher.
     */
    protected boolean isMandatory, isAmountField, isSecureInput, isErrorShown;
    /**
     * userInputText holds the formatted, possibly masked, text shown by the text watcher, or the
     * digits-and-dot amount from the amount watcher; the text watcher compares each new edit
     * against it to detect a deleted separator.
     */
    protected String maxLength, minLength, regex, userInputText;
    /**
     * Appended once per typed character while masking is active, and stripped again from new text
     * in onSaveOriginalString.
     */
    protected String maskingCharacter = "\u2022";
    /**
     * textFormat is a pattern in which each '*' takes one typed character and every other
     * character is inserted literally; for example "***-***" turns "123456" into "123-456".
     */
    protected String textFormat, customSecureInput, allowedCharacterSet, minValue, maxValue;
    protected EditText edInputField;
    /**
     * originalString is the unmasked, formatted copy kept by onSaveOriginalString; separatorStr
     * holds the non-'*' characters of textFormat, and only its first character is checked when a
     * deletion is handled; serverValue is only read by compareServerWithUserInput.
     */
    protected String serverValue, originalString, separatorStr;
    /**
     * Keys used both in the CacheManager widget data and in the parent fragment's shared data.
     */
    private static final String KEY_CURRENCYCODE = "currency_code";
    private static final String KEY_CURRENCYSYMBL = "currency_symbol";
    /**
     * Reset to true by applyProperties; the text watcher shows mask characters only while it is
     * true and secure or toggle masking is configured.
     */
    protected boolean isMaskingOn;

    /**
     * cursorPosition is the caret after an edit, re-read at the start of each watcher pass;
     * inputSelection is the selection start recorded just before the edit; decimalPlaces defaults
     * to 2 and may come from the currency details.
     */
    private int cursorPosition, inputSelection, decimalPlaces;
    /**
     * True while an amount field is unfocused; the amount watcher trims the fraction only when it
     * is false.
     */
    private boolean amountFocusout = true;

    protected MandatoryInputWidgetListener mandatoryInputWidgetListener;

    public AbstractInputWidget(Context context, Map<String, String> properties, BaseFragment basePage) {
        super(context, properties, basePage);
        // Field initializers, including the three listeners below, run after the super constructor
        // returns and before this call; nothing is attached if edInputField is still null here.
        initInputFieldType();
    }

    public AbstractInputWidget(Context context, Map<String, String> properties, Map<String, String> extraProperties, BaseFragment basePage) {
        super(context, properties, extraProperties, basePage);
        initInputFieldType();
    }

    /**
     * Formats every non-amount edit: it recovers real characters for masked input, strips filtered
     * and pattern characters, rebuilds the text against textFormat and writes it back.
     */
    private TextWatcher textFormatter = new TextWatcher() {

        // Writing the rebuilt text into the editable fires this watcher again; the flag makes that
        // nested call return at once.
        private boolean isRunning = false;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Kept as the insertion point for onSaveOriginalString when several characters arrive
            // in one edit, such as a paste.
            inputSelection = edInputField.getSelectionStart();
        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable editableText) {
            if (isRunning) {
                return;
            }

            isRunning = true;

            cursorPosition = edInputField.getSelectionEnd();
            String inputString = editableText.toString();
            // Copy of the text as the user left it; its length is the range that setText replaces
            // and is part of the caret check below.
            String secureRawString = editableText.toString();

            // With custom secure input "1" the editable may show mask characters, so
            // onSaveOriginalString updates originalString and returns the edited text.
            if (!BaseMethods.isNullOrEmptyString(customSecureInput) && "1".equalsIgnoreCase(customSecureInput)) {
                inputString = onSaveOriginalString(inputString);

            } else if (isPropertyConfigured(PropertyId.MASKING_ENABLED.getPropertyId())
                    && IS_FIELD_ENABLED.equals(getPropertyValue(PropertyId.MASKING_ENABLED.getPropertyId()))
                    && isPropertyConfigured(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId())
                    && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId()))
                    && getPropertyValue(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId()).length() >= 3
                    && MultiStateActionType.TOGGLE_MASKING.getValue()
                    .equalsIgnoreCase("" + getPropertyValue(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId()).charAt(2))) {
                // the third character of the toggle action type selects the masking toggle
                inputString = onSaveOriginalString(inputString);
            } else if (!BaseMethods.isNullOrEmptyString(textFormat) && !BaseMethods.isNullOrEmptyString(userInputText)) {
                // a deleted separator also removes the character in front of it
                if (separatorStr != null && separatorStr.length() > 0 && userInputText.length() > inputString.length()) {
                    // The field shrank and the old text has the separator where the caret now
                    // sits, so the user deleted a separator and the character before it goes too.
                    // With "***-***", backspacing the '-' of "123-4" leaves "1234" with the caret
                    // at 3; the '-' at index 3 of "123-4" moves the caret to 2 and removes '3',
                    // giving "124".
                    if (userInputText.charAt(cursorPosition) == separatorStr.toCharArray()[0]) {
                        StringBuilder stringBuilder = new StringBuilder(inputString);
                        cursorPosition = cursorPosition - 1;
                        inputString = stringBuilder.deleteCharAt(cursorPosition).toString();
                    }
                }
            }

            if (!BaseMethods.isNullOrEmptyString(allowedCharacterSet)) {
                inputString = BaseMethods.removeUnwantedCharSet(inputString, allowedCharacterSet, null);
            }

            if (!BaseMethods.isNullOrEmptyString(textFormat)) {
                // Strips the pattern's characters, such as its separators, so only user characters
                // reach the rebuild loop.
                inputString = BaseMethods.removeUnwantedCharSet(inputString, null, textFormat);
            }


            // For each input character, any literal pattern characters at the current pattern
            // position are appended first, up to the next '*'. With "(***) ***" and "1234" this
            // gives "(123) 4"; trailing literals appear only once the next character is typed, and
            // characters beyond the pattern are appended unchanged.
            StringBuilder textObject = new StringBuilder();
            for (int textPosition = 0, patternPosition = 0; textPosition < inputString.length(); ) {
                if (!BaseMethods.isNullOrEmptyString(textFormat) && patternPosition < textFormat.length() && textFormat.charAt(patternPosition) != '*') {

                    while (true) {
                        textObject.append(textFormat.charAt(patternPosition));

                        patternPosition++;

                        if (patternPosition >= textFormat.length() || textFormat.charAt(patternPosition) == '*') {
                            break;
                        }
                    }
                }

                // With masking active, each slot gets the mask character instead of the typed one,
                // while the literal pattern characters stay visible.
                if (!BaseMethods.isNullOrEmptyString(customSecureInput) && "1".equalsIgnoreCase(customSecureInput) && isMaskingOn) {
                    textObject.append(maskingCharacter);
                } else if (isPropertyConfigured(PropertyId.MASKING_ENABLED.getPropertyId())
                        && IS_FIELD_ENABLED.equals(getPropertyValue(PropertyId.MASKING_ENABLED.getPropertyId()))
                        && isMaskingOn
                        && isPropertyConfigured(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId()))
                        && getPropertyValue(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId()).length() >= 3
                        && MultiStateActionType.TOGGLE_MASKING.getValue()
                        .equalsIgnoreCase("" + getPropertyValue(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId()).charAt(2))) {
                    textObject.append(maskingCharacter);
                } else {
                    textObject.append(inputString.charAt(textPosition));
                }

                textPosition++;
                patternPosition++;
            }

            // Stored before writing back so the next edit is compared with exactly what is
            // displayed.
            userInputText = textObject.toString();
            // Replaces the whole old content; the nested watcher call this causes is stopped by
            // isRunning.
            setText(edInputField, secureRawString, textObject);

            // The caret stays where it was unless it sat at the end of the old text or lies past
            // the new text; it then goes to the end, so typing at the end follows any inserted
            // separators.
            if (cursorPosition <= edInputField.getText().length() && cursorPosition != secureRawString.length()) {
                edInputField.setSelection(cursorPosition);
            } else {
                edInputField.setSelection(edInputField.getText().length());
            }

            // The listener is notified first, then the subclass hook gets the formatted text, and
            // only then is a shown error cleared.
            if (mandatoryInputWidgetListener != null) {
                mandatoryInputWidgetListener.onTextChange();
            }

            onInputTextChanged(textObject.toString());

            if (isErrorShown) {
                isErrorShown = false;
                hideError();
            }

            isRunning = false;
        }
    };

    /**
     * Only amount fields are rewritten here. Gaining focus strips the text to digits and dots for
     * editing, and losing focus adds the currency symbol and code back. The subclass hook runs for
     * every field.
     */
    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean isFocused) {
            if (isAmountField) {
                String inputStr = edInputField.getText().toString();
                String rawInputStr = edInputField.getText().toString();

                if (isFocused) {
                    String formattedAmt = removeCurrencyConfig(inputStr);
                    // This replace fires the amount watcher while amountFocusout is still true, so
                    // the stripped value is not trimmed on entry.
                    edInputField.getEditableText().replace(0, rawInputStr.length(), formattedAmt);
                    amountFocusout = false;
                } else {
                    StringBuilder formattedValue = addAmountConfig(inputStr);
                    // Set before setText so the watcher that setText triggers does not trim the
                    // decorated text; that watcher then resets userInputText to digits and dots
                    // only, replacing the value addAmountConfig stored.
                    amountFocusout = true;
                    setText(edInputField, rawInputStr, formattedValue);
                }
            }
            onFocusChanged(isFocused);
        }
    };

    /**
     * Keeps an amount field's text and userInputText in step, limiting the fraction to
     * decimalPlaces while the field has focus.
     */
    private TextWatcher amountFormatter = new TextWatcher() {


        private boolean isRunning = false;


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }


        @Override
        public void afterTextChanged(Editable editableText) {
            if (isRunning) {
                return;
            }

            isRunning = true;

            cursorPosition = edInputField.getSelectionEnd();
            String inputString = editableText.toString();
            String rawString = editableText.toString();

            // Only the part after the first dot is measured; with decimalPlaces 0, "12.5" becomes
            // "12.", keeping the dot.
            if (!amountFocusout) {
                inputString = removeCurrencyConfig(inputString);
                if (inputString.contains(".")) {
                    String amt = inputString.substring(inputString.indexOf(".") + 1);
                    if (amt.length() > decimalPlaces) {
                        // A fraction longer than decimalPlaces digits is cut to decimalPlaces digits, taken
                        // after the first dot. For example, "12.345" with 2 places becomes
                        // "12.34".
                        inputString = inputString.substring(0, inputString.indexOf(".") + 1 + decimalPlaces);
                    }
                }
            }

            // userInputText keeps only digits and dots, whatever the display shows.
            userInputText = removeCurrencyConfig(inputString);
            // Writing back fires this watcher again, which the isRunning flag stops.
            edInputField.getEditableText().replace(0, rawString.length(), inputString);


            if (cursorPosition <= edInputField.getText().length() && cursorPosition != rawString.length()) {
                edInputField.setSelection(cursorPosition);
            } else {
                edInputField.setSelection(edInputField.getText().length());
            }

            if (mandatoryInputWidgetListener != null) {
                mandatoryInputWidgetListener.onTextChange();
            }

            onInputTextChanged(inputString);

            if (isErrorShown) {
                isErrorShown = false;
                hideError();
            }

            isRunning = false;
        }
    };

    /**
     * Builds symbol + value + " " + code. Each part is added only when its SHOW_ property is "1",
     * the cache holds a non-empty value for it and the value does not already contain it, so a
     * symbol "$" and code "USD" turn "12.50" into "$12.50 USD". An empty or null value returns an
     * empty builder and leaves userInputText unchanged.
     */
    private StringBuilder addAmountConfig(String value) {
        StringBuilder onSaveString = new StringBuilder();

        if (!BaseMethods.isNullOrEmptyString(value)) {
            if (isPropertyConfigured(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId())
                    && getPropertyValue(PropertyId.SHOW_CURRENCY_SYMBOL.getPropertyId()).equalsIgnoreCase("1")) {

                String currencySymbol = "";
                if (CacheManager.getInstance().getWidgetData().containsKey(KEY_CURRENCYSYMBL)) {
                    currencySymbol = CacheManager.getInstance().getWidgetData().get(KEY_CURRENCYSYMBL);
                }

                if (!BaseMethods.isNullOrEmptyString(currencySymbol) && !value.contains(currencySymbol)) {
                    onSaveString.append(currencySymbol);
                }
            }

            onSaveString.append(value);

            if (isPropertyConfigured(PropertyId.SHOW_CURRENCY_CODE.getPropertyId())
                    && getPropertyValue(PropertyId.SHOW_CURRENCY_CODE.getPropertyId()).equalsIgnoreCase("1")) {
                String currencyCode = "";
                if (CacheManager.getInstance().getWidgetData().containsKey(KEY_CURRENCYCODE)) {
                    currencyCode = CacheManager.getInstance().getWidgetData().get(KEY_CURRENCYCODE);
                }
                if (!BaseMethods.isNullOrEmptyString(currencyCode) && !value.contains(currencyCode)) {
                    onSaveString.append(" ");
                    onSaveString.append(currencyCode);
                }
            }
            userInputText = onSaveString.toString();
        }


        return onSaveString;
    }

    /**
     * Receives the rebuilt, possibly masked, text from the text watcher or the trimmed amount from
     * the amount watcher, after the mandatory listener has been notified.
     */
    protected abstract void onInputTextChanged(String value);

    /**
     * Runs after an amount field has been converted for the new focus state.
     */
    protected abstract void onFocusChanged(boolean isFocused);

    private void initAmountInputField() {


        // addTextChangedListener adds rather than replaces, so each call attaches this watcher
        // once more.
        edInputField.addTextChangedListener(amountFormatter);
    }

    protected void initTextFormatter() {


        edInputField.addTextChangedListener(textFormatter);
    }

    /**
     * Only one of the two watchers is attached, chosen by isAmountField as it stands at this call.
     */
    private void initInputFieldType() {

        if (edInputField != null) {

            edInputField.setOnFocusChangeListener(onFocusChangeListener);

            if (isAmountField) {
                initAmountInputField();
            } else {
                initTextFormatter();
            }
        }
    }

    /**
     * Resets originalString, decimalPlaces and isMaskingOn, then applies each configured property.
     * Order matters: SECURE_INPUT is read before KEYBOARD_TYPE because the input type depends on
     * it, TEXT_FORMAT before MAX_LENGTH so the length filter can count separators, and the amount
     * block after both length blocks because setFilters replaces the whole filter array.
     */
    @Override
    protected void applyProperties() {
        super.applyProperties();
        originalString = "";
        decimalPlaces = 2;
        isMaskingOn = true;
        if (edInputField != null) {
            edInputField.setSingleLine(true);

            if (isPropertyConfigured(PropertyId.MULTILINE.getPropertyId())
                    && "1".equals(getPropertyValue(PropertyId.MULTILINE.getPropertyId()))) {
                edInputField.setSingleLine(false);
            }

            if (isPropertyConfigured(PropertyId.CUSTOM_SECURE_INPUT.getPropertyId())) {
                customSecureInput = getPropertyValue(PropertyId.CUSTOM_SECURE_INPUT.getPropertyId());
                // Custom secure input resets the mask to the default character.
                maskingCharacter = "\u2022";
            }

            if (isPropertyConfigured(PropertyId.REGEX_ANDROID.getPropertyId())) {
                regex = getPropertyValue(PropertyId.REGEX_ANDROID.getPropertyId());
            }

            if (isPropertyConfigured(PropertyId.MIN_LENGTH.getPropertyId())) {
                minLength = getPropertyValue(PropertyId.MIN_LENGTH.getPropertyId());
            }

            if (isPropertyConfigured(PropertyId.MAX_LENGTH.getPropertyId())) {
                maxLength = getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId());
            }

            if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
                edInputField.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
            }

            if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
                edInputField.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));
            }

            if (isPropertyConfigured(PropertyId.BG_COLOR.getPropertyId())) {
                edInputField.setBackgroundColor(Color.parseColor(getPropertyValue(PropertyId.BG_COLOR.getPropertyId())));
            }

            if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId())) {
                edInputField.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));
            }

            if (isPropertyConfigured(PropertyId.HINT_MSG.getPropertyId())) {
                edInputField.setHint(getPropertyValue(PropertyId.HINT_MSG.getPropertyId()));
            }

            if (isPropertyConfigured(PropertyId.HINT_COLOR.getPropertyId())) {
                edInputField.setHintTextColor(Color.parseColor(getPropertyValue(PropertyId.HINT_COLOR.getPropertyId())));
            }

            if (isPropertyConfigured(PropertyId.IS_KEYBOARD_ENABLED.getPropertyId())) {
                String enableDisable = getPropertyValue(PropertyId.IS_KEYBOARD_ENABLED.getPropertyId());
                // Any non-empty value other than "1" makes the field unfocusable; an empty value
                // leaves it as it is.
                if (!BaseMethods.isNullOrEmptyString(enableDisable) && !enableDisable.equalsIgnoreCase("1")) {
                    edInputField.setFocusable(false);
                }
            }

            if (isPropertyConfigured(PropertyId.IS_READ_ONLY.getPropertyId())) {
                String enableDisable = getPropertyValue(PropertyId.IS_READ_ONLY.getPropertyId());
                if (!BaseMethods.isNullOrEmptyString(enableDisable) && enableDisable.equalsIgnoreCase("1")) {
                    edInputField.setFocusable(false);
                    edInputField.setEnabled(false);
                }
            }

            if (isPropertyConfigured(PropertyId.IS_MANDATORY.getPropertyId())) {
                if (getPropertyValue(PropertyId.IS_MANDATORY.getPropertyId()).equalsIgnoreCase("1")) {
                    isMandatory = true;
                } else {
                    isMandatory = false;
                }
            }

            if (isPropertyConfigured(PropertyId.SECURE_INPUT.getPropertyId())) {
                if (getPropertyValue(PropertyId.SECURE_INPUT.getPropertyId()).equalsIgnoreCase("1")) {
                    isSecureInput = true;
                }
            }

            if (isPropertyConfigured(PropertyId.KEYBOARD_TYPE.getPropertyId())) {
                // The property must parse as an integer; KeyboardType maps the code together with
                // the secure flag to an input type.
                edInputField.setInputType(KeyboardType.getEnum(Integer.parseInt(getPropertyValue(PropertyId.KEYBOARD_TYPE.getPropertyId())), isSecureInput));
            }

            if (isPropertyConfigured(PropertyId.TEXT_FORMAT.getPropertyId())) {
                textFormat = getPropertyValue(PropertyId.TEXT_FORMAT.getPropertyId());
            }

            // The limit counts typed characters plus the pattern's separators; MAX_LENGTH 6 with
            // "***-***" gives one separator and a filter of 7.
            if (isPropertyConfigured(PropertyId.MAX_LENGTH.getPropertyId())) {
                int formattingLength = 0;
                if (!BaseMethods.isNullOrEmptyString(textFormat)) {
                    textFormat = getPropertyValue(PropertyId.TEXT_FORMAT.getPropertyId());
                    separatorStr = BaseMethods.removeUnwantedCharSet(textFormat, null, "\\*");
                    if (separatorStr != null) {
                        formattingLength = separatorStr.length();
                    }
                }
                edInputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId())) + formattingLength)});
            }

            // Overrides the MAX_LENGTH filter; with CARD_LENGTHS "15,16" and "****-****-****-****"
            // the filter becomes 16 + 3 = 19.
            if (isPropertyConfigured(PropertyId.CARD_LENGTHS.getPropertyId())) {
                List<String> cardLengthList = Arrays.asList(getPropertyValue(PropertyId.CARD_LENGTHS.getPropertyId()).split(","));
                if (!cardLengthList.isEmpty()) {
                    cardMaxLength = Integer.parseInt(Collections.max(cardLengthList));
                }

                int formattingLength = 0;

                if (!BaseMethods.isNullOrEmptyString(textFormat)) {
                    textFormat = getPropertyValue(PropertyId.TEXT_FORMAT.getPropertyId());
                    separatorStr = BaseMethods.removeUnwantedCharSet(textFormat, null, "\\*");
                    if (separatorStr != null) {
                        formattingLength = separatorStr.length();
                    }
                }

                edInputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(cardMaxLength + formattingLength)});
            }

            // The currency code is taken from the parent's shared data when present, otherwise
            // from the cache; its currency detail, if any, sets decimalPlaces.
            String currencyCode = "";
            if (parentFragment != null && parentFragment.baseModuleCallBack != null &&
                    !BaseMethods.isNullOrEmptyString(parentFragment.baseModuleCallBack.getWidgetSharedData(KEY_CURRENCYCODE))) {
                currencyCode = parentFragment.baseModuleCallBack.getWidgetSharedData(KEY_CURRENCYCODE);
            } else if (CacheManager.getInstance().getWidgetData().containsKey(KEY_CURRENCYCODE)) {
                currencyCode = CacheManager.getInstance().getWidgetData().get(KEY_CURRENCYCODE);
            }

            if (!BaseMethods.isNullOrEmptyString(currencyCode)) {
                CurrencyDetail currencyDetail = (CurrencyDetail) CacheManager.getInstance().getCurrencyDetails().get(currencyCode);
                if (currencyDetail != null && !BaseMethods.isNullOrEmptyString(currencyDetail.getDecimalPlaces())) {
                    decimalPlaces = Integer.parseInt(currencyDetail.getDecimalPlaces());
                }
            }

            if (isPropertyConfigured(PropertyId.IS_AMOUNT_FIELD.getPropertyId())
                    && getPropertyValue(PropertyId.IS_AMOUNT_FIELD.getPropertyId()).equalsIgnoreCase("1")) {
                isAmountField = true;

                // Replaces every length filter set above and needs MAX_LENGTH to hold an integer;
                // the input type and key listener set next override the keyboard settings applied
                // earlier.
                edInputField.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(Integer.parseInt(getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId())), 2)});

                edInputField.setInputType(InputType.TYPE_CLASS_NUMBER);
                edInputField.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.amount_filter)));
            }

            if (isPropertyConfigured(PropertyId.ALLOWED_CHARACTER_SET.getPropertyId())) {
                allowedCharacterSet = getPropertyValue(PropertyId.ALLOWED_CHARACTER_SET.getPropertyId());
            }

            if (isPropertyConfigured(PropertyId.SECURE_INPUT.getPropertyId())) {
                if (getPropertyValue(PropertyId.SECURE_INPUT.getPropertyId()).equalsIgnoreCase("1")) {
                    isSecureInput = true;
                    edInputField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    // The caret moves to the end because the transformation is applied to text
                    // that may already be present.
                    edInputField.setSelection(edInputField.getText().length());
                }
            }

            if (isPropertyConfigured(PropertyId.MIN_VALUE.getPropertyId())) {
                minValue = getPropertyValue(PropertyId.MIN_VALUE.getPropertyId());
                // When the value type marks a parent source, the bound is looked up in the
                // parent's shared data under the property id rather than used literally.
                if (isValueTypeExist(PropertyId.MIN_VALUE.getPropertyId())
                        && PARENT_TYPE_SOURCE.equals(getValueType(PropertyId.MIN_VALUE.getPropertyId()))) {
                    minValue = parentFragment.baseModuleCallBack.getWidgetSharedData(PropertyId.MIN_VALUE.getPropertyId());
                }
            }

            if (isPropertyConfigured(PropertyId.MAX_VALUE.getPropertyId())) {
                maxValue = getPropertyValue(PropertyId.MAX_VALUE.getPropertyId());
                if (isValueTypeExist(PropertyId.MAX_VALUE.getPropertyId())
                        && PARENT_TYPE_SOURCE.equals(getValueType(PropertyId.MAX_VALUE.getPropertyId()))) {
                    maxValue = parentFragment.baseModuleCallBack.getWidgetSharedData(PropertyId.MAX_VALUE.getPropertyId());
                }
            }

            // Masking with the toggle selected by the third character of the action type restricts
            // keys to the number_space_dot resource set, replacing any earlier key listener.
            if (isPropertyConfigured(PropertyId.MASKING_ENABLED.getPropertyId())
                    && IS_FIELD_ENABLED.equals(getPropertyValue(PropertyId.MASKING_ENABLED.getPropertyId()))) {
                if (isPropertyConfigured(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId())
                        && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId()))
                        && getPropertyValue(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId()).length() >= 3
                        && MultiStateActionType.TOGGLE_MASKING.getValue()
                        .equalsIgnoreCase("" + getPropertyValue(PropertyId.TOGGLE_ACTION_TYPE.getPropertyId()).charAt(2))) {
                    edInputField.setKeyListener(DigitsKeyListener.getInstance(context.getString(R.string.number_space_dot)));
                }
            }
        }
    }

    /**
     * Displays a value that already carries '*' placeholders: each becomes replacementChar, and
     * one masking-font span, plus an optional colour span, covers the first to the last
     * replacement. When no replacement character is present, indexOf gives -1 and setSpan throws,
     * and the catch leaves the plain text.
     */
    private void loadMaskProperty(String input) {
        if (isPropertyConfigured(PropertyId.MASKING_ENABLED.getPropertyId())
                && IS_FIELD_ENABLED.equals(getPropertyValue(PropertyId.MASKING_ENABLED.getPropertyId()))) {
            input = input.replaceAll("\\*", replacementChar);
            edInputField.setText(input);

            try {
                Typeface typeface = BaseMethods.getTypeface(context, MASKING_FONT);
                edInputField.getEditableText().setSpan(new CustomTypefaceSpan("", typeface), input.indexOf(replacementChar), input.lastIndexOf(replacementChar) + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                if (isPropertyConfigured(PropertyId.MASK_CHAR_COLOR.getPropertyId())) {
                    String maskColor = getPropertyValue(PropertyId.MASK_CHAR_COLOR.getPropertyId());
                    edInputField.getEditableText().setSpan(new ForegroundColorSpan(Color.parseColor(maskColor)), input.indexOf(replacementChar), input.lastIndexOf(replacementChar) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } catch (IndexOutOfBoundsException e) {
                e.getLocalizedMessage();
            }

        }
    }

    /**
     * Refreshes only the validation-related settings; unlike applyProperties it leaves
     * originalString, masking and the amount setup untouched.
     */
    public void reApplyProperties() {

        if (isPropertyConfigured(PropertyId.REGEX_ANDROID.getPropertyId())) {
            regex = getPropertyValue(PropertyId.REGEX_ANDROID.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.MIN_LENGTH.getPropertyId())) {
            minLength = getPropertyValue(PropertyId.MIN_LENGTH.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.MAX_LENGTH.getPropertyId())) {
            maxLength = getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.MAX_LENGTH.getPropertyId())) {
            int formattingLength = 0;
            if (!BaseMethods.isNullOrEmptyString(textFormat)) {
                textFormat = getPropertyValue(PropertyId.TEXT_FORMAT.getPropertyId());
                // Same separator count as in applyProperties: MAX_LENGTH plus the non-'*'
                // characters of the pattern.
                formattingLength = BaseMethods.removeUnwantedCharSet(textFormat, null, "\\*").length();
            }
            edInputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId())) + formattingLength)});
        }

        if (isPropertyConfigured(PropertyId.IS_MANDATORY.getPropertyId())) {
            if (getPropertyValue(PropertyId.IS_MANDATORY.getPropertyId()).equalsIgnoreCase("1")) {
                isMandatory = true;
            } else {
                isMandatory = false;
            }
        }

        if (isPropertyConfigured(PropertyId.ALLOWED_CHARACTER_SET.getPropertyId())) {
            allowedCharacterSet = getPropertyValue(PropertyId.ALLOWED_CHARACTER_SET.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.CUSTOM_SECURE_INPUT.getPropertyId())) {
            customSecureInput = getPropertyValue(PropertyId.CUSTOM_SECURE_INPUT.getPropertyId());
        }

        if (isPropertyConfigured(PropertyId.MIN_VALUE.getPropertyId())) {
            minValue = getPropertyValue(PropertyId.MIN_VALUE.getPropertyId());
            if (isValueTypeExist(PropertyId.MIN_VALUE.getPropertyId())
                    && PARENT_TYPE_SOURCE.equals(getValueType(PropertyId.MIN_VALUE.getPropertyId()))) {
                minValue = parentFragment.baseModuleCallBack.getWidgetSharedData(PropertyId.MIN_VALUE.getPropertyId());
            }
        }

        if (isPropertyConfigured(PropertyId.MAX_VALUE.getPropertyId())) {
            maxValue = getPropertyValue(PropertyId.MAX_VALUE.getPropertyId());
            if (isValueTypeExist(PropertyId.MAX_VALUE.getPropertyId())
                    && PARENT_TYPE_SOURCE.equals(getValueType(PropertyId.MAX_VALUE.getPropertyId()))) {
                maxValue = parentFragment.baseModuleCallBack.getWidgetSharedData(PropertyId.MAX_VALUE.getPropertyId());
            }
        }

        if (isPropertyConfigured(PropertyId.IS_READ_ONLY.getPropertyId())) {
            String enableDisable = getPropertyValue(PropertyId.IS_READ_ONLY.getPropertyId());
            if (!BaseMethods.isNullOrEmptyString(enableDisable) && enableDisable.equalsIgnoreCase("1")) {
                edInputField.setFocusable(false);
                edInputField.setEnabled(false);
            }
        }
    }

    /**
     * Replaces $KEY$ placeholders only when REPLACE_PLACEHOLDER is "1". The message is split on
     * '$' and every piece is wrapped in dollars as a lookup key, so "Max is $LIMIT$" tries "$Max
     * is $" and "$LIMIT$", and only keys found in the parent's shared data or the cache are
     * replaced.
     */
    protected String replacePlaceHolder(String message) {

        if (BaseMethods.isNullOrEmptyString(message)) {
            return message;
        }

        if (!isPropertyConfigured(PropertyId.REPLACE_PLACEHOLDER.getPropertyId())
                || !getPropertyValue(PropertyId.REPLACE_PLACEHOLDER.getPropertyId()).equalsIgnoreCase("1")) {
            return message;
        }

        String[] messagePlaceHolder = message.split("\\$");

        // split never returns null; an empty array comes from a message made only of dollar signs.
        if (messagePlaceHolder == null || messagePlaceHolder.length <= 0) {
            return message;
        }

        for (String keyId : messagePlaceHolder) {
            keyId = "$" + keyId + "$";

            String sharedValue = null;
            if (parentFragment != null && parentFragment.baseModuleCallBack != null) {
                sharedValue = parentFragment.baseModuleCallBack.getWidgetSharedData(keyId);
            }

            // A null from the parent falls back to the cache; a key found in neither leaves the
            // text as it is.
            if (sharedValue != null) {
                message = message.replace(keyId, sharedValue);
            } else if (CacheManager.getInstance().getWidgetData().containsKey(keyId)) {
                String value = CacheManager.getInstance().getWidgetData().get(keyId);
                if (value != null) {
                    message = message.replace(keyId, value);
                }
            }

        }

        return message;
    }

    /**
     * Applies the same pattern walk as the text watcher without masking; callers must already have
     * removed the pattern characters, or the literals would be doubled.
     */
    protected String applyFormatter(String editableText) {

        if (!BaseMethods.isNullOrEmptyString(allowedCharacterSet)) {
            editableText = BaseMethods.removeUnwantedCharSet(editableText, allowedCharacterSet, null);
        }


        SpannableStringBuilder textObject = new SpannableStringBuilder();
        for (int textPosition = 0, patternPosition = 0; textPosition < editableText.length(); ) {
            if (!BaseMethods.isNullOrEmptyString(textFormat) && patternPosition < textFormat.length() && textFormat.charAt(patternPosition) != '*') {

                while (true) {
                    textObject.append(textFormat.charAt(patternPosition));

                    patternPosition++;

                    if (patternPosition >= textFormat.length() || textFormat.charAt(patternPosition) == '*') {
                        break;
                    }
                }
            }

            textObject.append(editableText.charAt(textPosition));

            textPosition++;
            patternPosition++;
        }

        return textObject.toString();
    }

    /**
     * Mirrors an edit of the masked display into originalString at the same positions and returns
     * the edited text. A shorter text deletes at the caret, and a deleted separator removes the
     * character before it as well. A longer text inserts the new characters, and equal lengths
     * only reformat.
     */
    private String onSaveOriginalString(String editableText) {
        if (originalString.length() > editableText.length()) {
            StringBuilder stringBuilder = new StringBuilder(originalString);
            if (separatorStr != null && separatorStr.length() > 0 && originalString.charAt(cursorPosition) == separatorStr.toCharArray()[0]) {
                StringBuilder stringTempBuilder = new StringBuilder(editableText);
                cursorPosition = cursorPosition - 1;

                editableText = stringTempBuilder.deleteCharAt(cursorPosition).toString();

                // Both the preceding character and the separator leave originalString, since
                // originalString still holds the separator at that index.
                stringBuilder = stringBuilder.deleteCharAt(cursorPosition).deleteCharAt(cursorPosition);
            } else {
                stringBuilder = stringBuilder.deleteCharAt(cursorPosition);
            }


            originalString = stringBuilder.toString();

        } else if (originalString.length() < editableText.length()) {
            editableText = BaseMethods.removeUnwantedCharSet(editableText, null, textFormat);
            StringBuilder stringBuilder = new StringBuilder(originalString);
            // Removing the mask characters leaves only the newly typed characters; with
            // originalString "12" shown as two masks, typing '3' gives insertString "3", inserted
            // at index 2 to make "123".
            String insertString = editableText.replaceAll(maskingCharacter, "");
            int maxLength = insertString.length();
            if (!BaseMethods.isNullOrEmptyString(this.maxLength) && maxLength > Integer.parseInt(this.maxLength)) {
                maxLength = Integer.parseInt(this.maxLength);
            }

            if (insertString.length() > 1) {
                // A multi-character insertion goes at the selection start recorded before the
                // edit, and a single character goes just before the caret; both are capped at
                // maxLength.
                stringBuilder.insert(inputSelection, insertString, 0, maxLength);
            } else {
                stringBuilder.insert(cursorPosition - 1, insertString, 0, maxLength);
            }
            originalString = stringBuilder.toString();

        }

        // Re-formatting from the stripped string puts separators back in the right places after
        // any insert or delete.
        originalString = BaseMethods.removeUnwantedCharSet(originalString, null, textFormat);

        originalString = applyFormatter(originalString);

        return editableText;
    }

    /**
     * Keeps digits and dots only, so "$1,234.50 USD" becomes "1234.50".
     */
    private String removeCurrencyConfig(String value) {
        return value.replaceAll("[^0-9.]", "");
    }

    /**
     * Stores the value as userInputText and shows it either through loadMaskProperty or, for
     * amount fields, decorated with currency. Writing the field fires the attached watcher, which
     * may replace userInputText again. A null value or missing field changes nothing.
     */
    public void setText(String value) {
        if (edInputField != null && value != null) {
            userInputText = value;

            if (isPropertyConfigured(PropertyId.MASKING_ENABLED.getPropertyId())
                    && IS_FIELD_ENABLED.equals(getPropertyValue(PropertyId.MASKING_ENABLED.getPropertyId()))) {
                loadMaskProperty(value);
            } else {
                if (isAmountField) {
                    value = addAmountConfig(userInputText).toString();
                }
                edInputField.setText(value);

            }

        }
    }

    /**
     * Returns an empty string when the field is hidden (IS_VISIBLE "0") or nothing was entered.
     * Amount fields return digits and dots only and store that stripped form back.
     */
    public String getText() {
        if (userInputText != null) {
            if (!isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId())
                    || !"0".equals(getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId()))
                    ) {
                if (isAmountField) {
                    userInputText = removeCurrencyConfig(userInputText);
                }
                return userInputText;
            }
        }

        return "";
    }

    public void setMandatoryInputWidgetListener(MandatoryInputWidgetListener mandatoryInputWidgetListener) {
        this.mandatoryInputWidgetListener = mandatoryInputWidgetListener;
    }

    /**
     * True only when serverValue is non-empty and equals userInputText, ignoring case.
     */
    public boolean compareServerWithUserInput() {
        boolean status = false;

        if (!BaseMethods.isNullOrEmptyString(serverValue)) {
            if (serverValue.equalsIgnoreCase(userInputText)) {
                status = true;
            }
        }

        return status;
    }

    /**
     * A hidden field always passes. Otherwise every check runs, and the message of the first
     * failing one is kept: the empty message, then ERROR_MSG for length or regex, then
     * MIN_MAX_ERROR_MSG, falling back to ERROR_MSG, for amount bounds. The result shows or hides
     * the error.
     */
    public boolean validate() {

        if (isPropertyConfigured(PropertyId.IS_VISIBLE.getPropertyId())
                && "0".equals(getPropertyValue(PropertyId.IS_VISIBLE.getPropertyId()))
                ) {
            return true;
        }

        String errorMessage = null;
        boolean status = true;

        // Rewrites userInputText without pattern characters, taking them from originalString when
        // masking is "1" so the real characters are checked; getText afterwards returns this
        // stripped form.
        if (!BaseMethods.isNullOrEmptyString(textFormat)) {
            if (isPropertyConfigured(PropertyId.MASKING_ENABLED.getPropertyId())
                    && "1".equals(getPropertyValue(PropertyId.MASKING_ENABLED.getPropertyId()))) {
                userInputText = BaseMethods.removeUnwantedCharSet(originalString, null, textFormat);
            } else {
                userInputText = BaseMethods.removeUnwantedCharSet(userInputText, null, textFormat);
            }
        }
        if (isMandatory && BaseMethods.isNullOrEmptyString(userInputText)) {
            status = false;
            if (isPropertyConfigured(PropertyId.EMPTY_MSG_ID.getPropertyId())) {
                errorMessage = getPropertyValue(PropertyId.EMPTY_MSG_ID.getPropertyId());
            }

        }

        if (!InputWidgetValidator.isValidLength(minLength, maxLength, userInputText)) {
            status = false;
            if (isPropertyConfigured(PropertyId.ERROR_MSG.getPropertyId()) && errorMessage == null) {
                errorMessage = getPropertyValue(PropertyId.ERROR_MSG.getPropertyId());
            }
        }

        if (!InputWidgetValidator.isValidRegex(regex, userInputText)) {
            status = false;
            if (isPropertyConfigured(PropertyId.ERROR_MSG.getPropertyId()) && errorMessage == null) {
                errorMessage = getPropertyValue(PropertyId.ERROR_MSG.getPropertyId());
            }
        }


        if (isAmountField && !InputWidgetValidator.isValidValue(minValue, maxValue, userInputText)) {
            status = false;
            if (isPropertyConfigured(PropertyId.MIN_MAX_ERROR_MSG.getPropertyId())) {
                if (errorMessage == null) {
                    errorMessage = getPropertyValue(PropertyId.MIN_MAX_ERROR_MSG.getPropertyId());
                }
            } else {
                if (isPropertyConfigured(PropertyId.ERROR_MSG.getPropertyId()) && errorMessage == null) {
                    errorMessage = getPropertyValue(PropertyId.ERROR_MSG.getPropertyId());
                }
            }
        }

        // Placeholders are resolved just before display; a null message passes through unchanged.
        errorMessage = replacePlaceHolder(errorMessage);

        if (!status) {
            // Marks the error so the next edit passing through a watcher hides it.
            isErrorShown = true;
            showError(errorMessage);
        } else {
            hideError();
        }


        return status;
    }

    public abstract void showError(String errorMessage);

    protected abstract void hideError();

    /**
     * Replaces the range 0..length of the text captured before formatting, which covers the whole
     * current content; subclasses may override how the rebuilt text is written.
     */
    protected void setText(EditText editText, String editableText, StringBuilder textObject) {
        editText.getEditableText().replace(0, editableText.length(), textObject.toString());
    }
}
