/*
 * Shows a US state picker as a text field that takes no typing. The adapter offers the state names
 * from resources, and a pick stores its index and shows the name. The matching code comes from the
 * parallel code array at that same index. setDefaultState lets a code preselect a state through
 * the same adapter path, and the validator only requires a non-empty choice.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class StateSelectorEditText extends SimpleItemSelectorEditText {

    /**
     * -1 means nothing has been picked yet, and getStateCodeReg returns an empty string for it.
     */
    private int indexOfState = -1;
    /**
     * states and stateCodes are parallel, so entry i of one pairs with entry i of the other. Both
     * must keep the same length and order, also after setStateList or setStateCode.
     */
    private String[] states = getContext().getResources().getStringArray(R.array.US_states_library);
    private String[] stateCodes = getContext().getResources().getStringArray(R.array.US_state_codes_library);

    public StateSelectorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_state);
        setAdapter(new SimpleItemSelectorAdapter() {

            @Override
            public String getErrorString() {
                return getContext().getString(R.string.error_empty_state);
            }

            @Override
            public String[] getItemArray() {
                // Returns the field at call time, so a later setStateList changes what the picker
                // lists.
                return states;
            }

            @Override
            public String getTitle() {
                return getContext().getString(R.string.hint_state);
            }

            @Override
            public void onItemSelected(String value, int index) {
                indexOfState = index;
                setText(value);
            }
        });
    }

    public int getIndex() {
        return indexOfState;
    }

    public String getState() {
        return getText().toString();
    }

    /**
     * Looks the code up by the shown name rather than the stored index, so it also works when the
     * text was set without a pick. No match, including empty text, gives an empty string.
     */
    public String getStateCode() {
        String state = getText().toString();

        for (int i = 0; i < states.length; i++) {
            if (states[i].equals(state)) {
                return stateCodes[i];
            }
        }

        return "";
    }

    public String getStateCodeReg() {
        return indexOfState == -1 ? "" : stateCodes[indexOfState];
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_state);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        // Hides the soft keyboard on every focus change, since values come only from the picker.
        hideKeyBoard();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Matches the code ignoring case, so "ab" and "AB" select the same entry. It goes through the
     * adapter's onItemSelected so the index and text are set the same way as a user pick, then
     * tells any change listener. Null, empty or unknown codes return false and change nothing.
     */
    public boolean setDefaultState(String code) {
        if (BaseMethods.isNullOrEmptyString(code)) {
            return false;
        }
        for (int i = 0; i < stateCodes.length; i++) {
            if (stateCodes[i].equalsIgnoreCase(code)) {
                indexOfState = i;
                getAdapter().onItemSelected(states[indexOfState], indexOfState);

                if (getOnItemChangedListener() != null) {
                    getOnItemChangedListener().onItemChanged(
                            states[indexOfState], indexOfState);
                }

                return true;
            }
        }
        return false;
    }

    /**
     * Sets only the index; the shown text is not updated.
     */
    public void setIndex(int indexOfState) {
        this.indexOfState = indexOfState;
    }

    public void setStateCode(String[] stateCode) {
        stateCodes = stateCode;
    }

    public void setStateList(String[] states) {
        this.states = states;
    }
}
