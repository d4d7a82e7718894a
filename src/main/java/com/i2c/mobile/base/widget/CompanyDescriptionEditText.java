/*
 * Sets up a plain text field for a company description, limited to 80 characters and the comment
 * character filter, with the description hint and AllIsWellValidator for validation.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.BaseValidator;

public class CompanyDescriptionEditText extends BaseEditText {
    public CompanyDescriptionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_TEXT);
        // Shares the comment filter resource with the company name field, so changing that
        // resource changes both fields.
        setDegits(context.getString(R.string.comments_text_filter));
        setHint(R.string.car_company_desc_hint);
    }

    @Override
    public BaseValidator getValidator() {
        return new AllIsWellValidator();
    }

    @Override
    public int getMaxLength() {
        return 80;
    }

}
