/*
 * Builds a numeric keypad widget. A grid of key labels taken from the DATA_SOURCE property edits
 * an EditText whose system soft keyboard is suppressed, through onGridItemClick. With keyboard
 * type "amount", the handler allows at most one "." (triggered by the decimal key label), strips a
 * redundant leading zero, prefixes a bare dot with "0" and trims digits beyond the precision. Any
 * other type just inserts or deletes at the cursor. getView must create the field before
 * applyProperties styles it and builds the grid adapter. A numeric maximum length, from
 * setMaxLength or setView, must exist before insertStr runs, because insertStr parses it.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class KeyboardWidget extends AbstractWidget {

    private EditText mEditField;
    private GridView gridView;
    /**
     * "." is the character written into the field, while decimalOprtr is only the key label that
     * triggers it.
     */
    private static String DOT_OPERATOR = ".";
    private static String ZERO_CHAR = "0";
    /**
     * Cached text of mEditField that only getInputText refreshes, so handlers call getInputText
     * before any helper that reads this field.
     */
    private Editable editable;
    private String maxLength;
    /**
     * Maximum number of characters allowed after the dot in amount mode. At its default of 0, a
     * trailing dot is kept but any digit after it is cut.
     */
    private int precision;
    /**
     * Label of the key that inserts a dot, matched with equals against the pressed label.
     */
    private String decimalOprtr = "•";
    private String deleteOprtr = "<";

    private static String KEYBOARD_TYPE_AMOUNT = "amount";
    private static String KEYBOARD_TYPE_NUMBER = "number";
    private String currencyCode;
    private String keyboardMaxValue;
    private String keyboardMinValue;
    private String keyboardMaxLength;
    private String keyboardType;
    private boolean isSecureInput;
    private char[] keyBoardArray;

    private String lblFontSize;
    private String lblFont;
    private String decimalOprtrReplacement;

    public KeyboardWidget(Context mContext, Map<String, String> propertyMap, BaseFragment fragment) {
        super(mContext, propertyMap, fragment);
    }

    /**
     * Drops a leading "0" when the pressed key is neither decimal nor delete. For "0", pressing 7
     * removes it so the later append gives "7". For "0.5", the zero goes only when the cursor is
     * at 1, so pressing 3 there gives ".5" and then "3.5".
     */
    private void checkForStartingZero(String charPressed, String inputText, Editable editable, int cursorPosition) {

        if (inputText.startsWith(ZERO_CHAR) && !charPressed.equals(decimalOprtr) && !charPressed.equals(deleteOprtr)) {
            if (inputText.startsWith(ZERO_CHAR + DOT_OPERATOR)) {
                if (cursorPosition == 1)
                    editable.delete(0, 1);
            } else
                editable.delete(0, 1);
        }
    }

    /**
     * Deletes only a non-empty range that starts at 0 or later, so a delete with the cursor at 0
     * does nothing. If the text then begins with ".", a "0" goes in at the cursor, which the
     * deletion left at 0, so deleting the zero of "0.5" restores "0.5".
     */
    private void deleteStr(Editable editable, int startLoc, int endLoc) {
        if (endLoc > startLoc && startLoc >= 0) {
            editable.delete(startLoc, endLoc);
            if (editable.toString().startsWith(DOT_OPERATOR))
                insertStr(ZERO_CHAR, mEditField);
        }
    }

    /**
     * Cuts everything past the allowed digits after the dot: "12.345" with precision 2 deletes
     * from 2+2+1=5 to the end, leaving "12.34".
     */
    private void handlePrecision(String input) {
        if (isInValidPrecision(input))
            deleteStr(editable, input.indexOf(DOT_OPERATOR) + getPrecision() + 1, input.length());

    }

    private View init() {
        View widget = getLayoutInflater().inflate(R.layout.keyboard_widget, null);
        gridView = (GridView) widget.findViewById(R.id.gridview);
        mEditField = (EditText) widget.findViewById(R.id.edt_field);
        return widget;
    }

    private void initViews() {
        // The adapter gets this widget, the key characters and the label font settings, so it must
        // be built after applyProperties has read them.
        KeyBoardGridAdapter keyBoardGridAdapter = new KeyBoardGridAdapter(this, context, keyBoardArray, lblFontSize, lblFont);
        gridView.setAdapter(keyBoardGridAdapter);
    }

    /**
     * Inserts only while the field is shorter than getMaxLength(), which must be an integer string
     * or parseInt throws NumberFormatException. A negative selection start counts as 0, and a dot
     * at position 0 becomes "0.". The cursor ends after the inserted text: "" with "." gives "0."
     * and cursor 2.
     */
    private void insertStr(String charPressed, EditText amountText) {

        if (amountText.getText().length() < Integer.parseInt(getMaxLength())) {
            String curText = amountText.getText().toString();
            int cursorPosition = 0;
            if (amountText.getSelectionStart() >= 0)
                cursorPosition = amountText.getSelectionStart();
            StringBuilder stringBuilder = new StringBuilder(curText);

            if (cursorPosition == 0 && charPressed.equals(DOT_OPERATOR))
                charPressed = ZERO_CHAR + DOT_OPERATOR;

            stringBuilder.insert(cursorPosition, charPressed);
            amountText.setText(stringBuilder.toString());
            amountText.setSelection(cursorPosition + charPressed.length());
        }
    }

    private boolean isDeleteAble(Editable editable, String charPressed) {
        return deleteOprtr.equalsIgnoreCase(charPressed) && editable != null && editable.length() > 0;
    }

    private boolean isInValidPrecision(String input) {
        // True when more than precision characters follow the dot: "1.23" with precision 1 gives
        // 4-1-1=2, which exceeds 1.
        return input.contains(DOT_OPERATOR) && getPrecision() < input.length() - 1 - input.indexOf(DOT_OPERATOR);
    }

    /**
     * Accepts the decimal key only while the text has no dot, so an amount holds at most one.
     */
    private boolean isValidDecimal(String charPressed, String inputText, Editable editable) {
        if (charPressed.equalsIgnoreCase(decimalOprtr) && editable != null)
            return !inputText.contains(DOT_OPERATOR) && true;

        return false;
    }

    /**
     * Order matters here. getInputText refreshes editable for the helpers. containsAtLast is taken
     * before a leading zero may be removed, while startLoc and endLoc are read afterwards, so they
     * match the cursor in the trimmed text.
     */
    private void onAmountItemClick(String charPressed) {
        int cursorPosition = mEditField.getSelectionEnd();
        String inputText = getInputText();
        boolean containsAtLast = inputText.length() == cursorPosition;

        checkForStartingZero(charPressed, inputText, editable, cursorPosition);

        int startLoc = mEditField.getSelectionEnd() - 1;
        int endLoc = mEditField.getSelectionEnd();
        // With the cursor at 0, start and end are both 0, and a delete key removes nothing.
        if (startLoc < 0) startLoc = 0;

        if (isValidDecimal(charPressed, inputText, editable)) {
            if (editable.length() > 0)
                insertStr(DOT_OPERATOR, mEditField);
            else {
                // An empty field becomes "0." directly, with the cursor at its end.
                mEditField.setText(ZERO_CHAR + DOT_OPERATOR);
                mEditField.setSelection(mEditField.getText().length());
                mEditField.requestFocus();
            }

        } else if (isDeleteAble(editable, charPressed)) {
            // Removes the single character before the cursor.
            deleteStr(editable, startLoc, endLoc);
        } else if (!charPressed.equals(decimalOprtr) && !charPressed.equals(deleteOprtr)) {

            // Appending at the end skips insertStr's length check, but the LengthFilter installed
            // by setView still caps every edit.
            if (containsAtLast)
                mEditField.append(charPressed);
            else
                insertStr(charPressed, mEditField);
        }

        // Runs after every key, including delete, on freshly read text.
        handlePrecision(getInputText());
    }

    /**
     * Plain mode has no decimal, leading-zero or precision rules. The delete key removes the
     * character before the cursor, and any other label, the decimal label included, is inserted at
     * the cursor.
     */
    private void onOtherItemClick(String charPressed) {

        int cursorPosition = mEditField.getSelectionEnd();
        String inputText = getInputText();
        boolean containsAtLast = inputText.length() == cursorPosition;
        int startLoc = mEditField.getSelectionEnd() - 1;
        int endLoc = mEditField.getSelectionEnd();
        if (startLoc < 0) startLoc = 0;

        if (isDeleteAble(editable, charPressed))
            deleteStr(editable, startLoc, endLoc);
        else if (!charPressed.equals(deleteOprtr)) {
            if (containsAtLast)
                mEditField.append(charPressed);
            else
                insertStr(charPressed, mEditField);
        }
    }

    @Override
    protected void applyProperties() {
        super.applyProperties();
        // If no type is configured, keyboardType stays null, and onGridItemClick then uses plain
        // mode.
        if (isPropertyConfigured(PropertyId.KEYBOARD_TYPE.getPropertyId()))
            keyboardType = getPropertyValue(PropertyId.KEYBOARD_TYPE.getPropertyId());

        if (isPropertyConfigured(PropertyId.SECURE_INPUT.getPropertyId())) {
            // Only "1", in any letter case, enables secure input, which switches the field to a
            // numeric password type.
            isSecureInput = getPropertyValue(PropertyId.SECURE_INPUT.getPropertyId()).equalsIgnoreCase("1");
            if (isSecureInput)
                mEditField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        }

        if (isPropertyConfigured(PropertyId.DATA_SOURCE.getPropertyId()))
            keyBoardArray = getPropertyValue(PropertyId.DATA_SOURCE.getPropertyId()).toCharArray();

        if (isPropertyConfigured(PropertyId.LBL_FONT_SIZE.getPropertyId()))
            lblFontSize = getPropertyValue(PropertyId.LBL_FONT_SIZE.getPropertyId());

        if (isPropertyConfigured(PropertyId.LBL_FONT.getPropertyId()))
            lblFont = getPropertyValue(PropertyId.LBL_FONT.getPropertyId());

        if (isPropertyConfigured(PropertyId.DECIMAL_OPERATOR.getPropertyId())) {
            decimalOprtr = getPropertyValue(PropertyId.DECIMAL_OPERATOR.getPropertyId());
            // A configured "." is replaced by "•", so the decimal key is recognized only with the
            // label "•".
            if (decimalOprtr.equals(DOT_OPERATOR))
                decimalOprtr = "•";
        }

        if (isPropertyConfigured(PropertyId.DELETE_OPERATOR.getPropertyId()))
            deleteOprtr = getPropertyValue(PropertyId.DELETE_OPERATOR.getPropertyId());

        if (isPropertyConfigured(PropertyId.DECIMAL_OPERATOR_REP.getPropertyId()))
            decimalOprtrReplacement = getPropertyValue(PropertyId.DECIMAL_OPERATOR_REP.getPropertyId());

        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId()))
            mEditField.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));

        if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId()))
            mEditField.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));

        if (isPropertyConfigured(PropertyId.TEXT_COLOR.getPropertyId()))
            mEditField.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR.getPropertyId())));

        if (isPropertyConfigured(PropertyId.HINT_COLOR.getPropertyId()))
            mEditField.setHintTextColor(Color.parseColor(getPropertyValue(PropertyId.HINT_COLOR.getPropertyId())));

        if (isPropertyConfigured(PropertyId.HINT_MSG.getPropertyId()))
            mEditField.setHint(getPropertyValue(PropertyId.HINT_MSG.getPropertyId()));

        if (isPropertyConfigured(PropertyId.MAX_VALUE.getPropertyId()))
            keyboardMaxValue = getPropertyValue(PropertyId.MAX_VALUE.getPropertyId());
        if (isPropertyConfigured(PropertyId.MIN_VALUE.getPropertyId()))
            keyboardMinValue = getPropertyValue(PropertyId.MIN_VALUE.getPropertyId());

        // Long press is disabled and the system soft keyboard stays hidden on focus, so text comes
        // from the grid. The cursor stays visible to mark where keys insert.
        mEditField.setLongClickable(false);
        mEditField.setShowSoftInputOnFocus(false);
        mEditField.setCursorVisible(true);
        // Runs last so the adapter sees keyBoardArray and the label font settings read above.
        initViews();
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getInputText() {

        // Refreshes the shared editable as a side effect. Null or empty text yields "".
        editable = mEditField.getText();

        return editable == null || editable.length() <= 0 ? "" : mEditField.getText().toString();
    }

    public String getMaxLength() {
        return maxLength;
    }

    public int getPrecision() {
        return precision;
    }

    @Override
    protected View getView() {
        return init();
    }

    public void onGridItemClick(String text) {
        // Calling equalsIgnoreCase on the constant tolerates a null keyboardType.
        if (KEYBOARD_TYPE_AMOUNT.equalsIgnoreCase(keyboardType))
            onAmountItemClick(text);
        else
            onOtherItemClick(text);
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setMaxLength(String maxLength) {
        this.maxLength = maxLength;
    }

    public void setPrecision(int precision) {
        this.precision = precision;
    }

    /**
     * Does nothing until getView has created the field.
     */
    public void setText(String amount) {
        if (mEditField != null) {
            mEditField.setText(amount);
            mEditField.requestFocus();
        }
    }

    public void setView() {
        // Falls back to the MAX_LENGTH property only when no length is set or it is empty. The
        // LengthFilter then caps every change to the field.
        if (BaseMethods.isNullOrEmptyString(getMaxLength()))
            setMaxLength(getPropertyValue(PropertyId.MAX_LENGTH.getPropertyId()));
        mEditField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Integer.parseInt(getMaxLength()))});
    }
}
