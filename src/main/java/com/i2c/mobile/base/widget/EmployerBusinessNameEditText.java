/*
 * Employer or business name field that capitalises words, restricts characters to the name filter
 * string, caps length at 50 and rejects an empty value with its own error message.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class EmployerBusinessNameEditText extends BaseEditText {

    public EmployerBusinessNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default hint is applied only when the layout gave none, so an XML hint takes
        // precedence.
        if (TextUtils.isEmpty(this.getHint()))
            this.setHintRes(R.string.hint_employer_business_name);

        this.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);

        setDegits(context.getString(R.string.name_text_filters));

    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.empty_employer_business_name);
    }

    @Override
    public int getMaxLength() {
        return 50;
    }

}
