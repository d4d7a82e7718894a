/*
 * A numeric passcode field whose text is drawn transparent, so the digits stay hidden. It toggles
 * its selected state whenever the text becomes empty or non-empty, for the selector background to
 * use. Validation uses AllIsWellValidator.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.BaseValidator;

/**
 * Passcode edit text
 */
public class PasscodeEditText extends BaseEditText {
    
    private String text;
    
    public PasscodeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The digits are still stored and readable through getText(). Only their drawing is
        // hidden.
        setTextColor(Color.TRANSPARENT); // make the text color transparent so that it is not
        // shown in the screen
        setBackgroundResource(R.drawable.passcode_selector);
    }
    
    @Override
    public BaseValidator getValidator() {
        return new AllIsWellValidator();
    }
    
    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);
        // Checks the current content instead of the callback's arguments, so deleting the last
        // digit clears the selected state and typing the first digit sets it.
        if (TextUtils.isEmpty(getText().toString())) {
            setSelected(false);
        } else {
            setSelected(true);
        }
    }
    
    @Override
    public String toString() {
        // Returns the text field, not the editor's content from getText().
        return text;
    }
}
