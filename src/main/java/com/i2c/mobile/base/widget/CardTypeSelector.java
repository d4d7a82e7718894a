/*
 * Pick-list field for card types. setCardType supplies the display names, and setCardTypeCode
 * supplies a codes array matched to them by position. Choosing an item records its index and shows
 * the name, so getCardTypeCode returns the code at the same position, or "" before any choice. The
 * keyboard is hidden on focus changes, since the value comes from the list.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class CardTypeSelector extends SimpleItemSelectorEditText {
    private String[] cardTypes = {};
    private String[] cardTypeCodes = {};
    /**
     * -1 means nothing has been chosen yet.
     */
    private int selectedIndex = -1;

    public CardTypeSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_card_type);
        setAdapter(new SimpleItemSelectorAdapter() {

            @Override
            public String getTitle() {
                return CardTypeSelector.this.getContext().getString(R.string.hint_card_type);
            }

            @Override
            public String[] getItemArray() {
                return cardTypes;
            }

            @Override
            public String getErrorString() {
                return CardTypeSelector.this.getContext().getString(R.string.error_card_type);
            }

            @Override
            public void onItemSelected(String item, int index) {
                selectedIndex = index;
                CardTypeSelector.this.setText(item);

            }
        });
    }

    public void setCardType(String[] cardTypes) {
        this.cardTypes = cardTypes;
    }

    public String getCardTypeCode() {
        if (selectedIndex == -1)
            return "";
        return cardTypeCodes[selectedIndex];
    }

    public String getCardType() {
        return getText().toString();

    }

    public void setCardTypeCode(String[] cardTypeCodes) {
        this.cardTypeCodes = cardTypeCodes;
    }

    /**
     * Only checks that a type was chosen, reusing the hint text as the message.
     */
    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.hint_card_type);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        hideKeyBoard();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Also records this index as the selection, so later calls to getCardTypeCode() return the
     * same code.
     */
    public String getCardTypeCode(int selectionIndex) {
        selectedIndex = selectionIndex;
        return cardTypeCodes[selectionIndex];
    }
}
