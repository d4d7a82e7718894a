/*
 * Sets up a plain text field for a company name, limited to 26 characters and the comment
 * character filter, with the company hint and AllIsWellValidator for validation.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.BaseValidator;

public class CompanyNameEditText extends BaseEditText {
    public CompanyNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT);
        setDegits(context.getString(R.string.comments_text_filter));
        setHint(R.string.car_company_hint);
    }

    @Override
    public BaseValidator getValidator() {
        return new AllIsWellValidator();
    }

    @Override
    public int getMaxLength() {
        // This cap is well below the 80 allowed for the company description field.
        return 26;
    }

}
