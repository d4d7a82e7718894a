/*
 * Lets the user pick one entry from a list shown by the selector base class, and keeps the
 * matching code by position. The adapter set in the constructor supplies the list, the title and
 * the error text. A pick stores its index and shows the name, and getStateCode looks up that same
 * index in the parallel code array. Both arrays are loaded from resources at construction and can
 * be replaced through the setters.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class IdentificationTypeEditText extends SimpleItemSelectorEditText {

    private String[] types = getContext().getResources().getStringArray(R.array.US_states_library);
    private String[] typesCode = getContext().getResources().getStringArray(R.array.US_state_codes_library);
    /**
     * Index of the last pick in types. The value -1 means nothing was picked through the adapter,
     * and getStateCode turns that into an empty string.
     */
    private int indexOFType = -1;

    public IdentificationTypeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_state);
        setAdapter(new SimpleItemSelectorAdapter() {
            @Override
            public String getErrorString() {
                return getContext().getString(R.string.error_identification_type);
            }

            @Override
            public String[] getItemArray() {
                return types;
            }

            @Override
            public String getTitle() {
                return getContext().getString(R.string.car_identification_type_hint);
            }

            @Override
            public void onItemSelected(String item, int index) {
                indexOFType = index;
                setText(item);
            }
        });
    }

    public String getState() {
        return getText().toString();
    }
    /**
     * Needs typesCode to be in the same order as types and at least as long. A pick at index 3
     * returns typesCode[3].
     */
    public String getStateCode() {
        if (indexOFType == -1)
            return "";
        else
            return typesCode[indexOFType];
    }


    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_state);
    }

    /**
     * The adapter reads this field on each getItemArray call. A stored indexOFType is not reset
     * here, so it then indexes into the new arrays.
     */
    public void setTypes(String[] types) {
        this.types = types;
    }

    public void setTypesCode(String[] typesCode) {
        this.typesCode = typesCode;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // Hides the soft keyboard before the base focus handling, so gaining focus does not bring
        // up typing input.
        hideKeyBoard();
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }
}
