/*
 * A single-line decimal field for an amount. Input is limited while typing by a decimal-digits
 * filter and checked afterwards by a validator chain that needs the text to be non-empty and a
 * valid amount.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.filter.DecimalDigitsInputFilter;
import com.i2c.mobile.base.validation.Amountvalidator;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class InstitutePercentageEditText extends BaseEditText {

    public InstitutePercentageEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters replaces any filters set earlier. DecimalDigitsInputFilter receives 3 and 2
        // as its digit limits.
        setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3, 2)});
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setMaxLines(1);
    }


    @Override
    public BaseValidator getValidator() {
        // ALL_TRUE requires both checks to pass: the empty check is added first, then the amount
        // check.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.error_empty_amount))
                .add(new Amountvalidator(R.string.error_ivalid_amount));
    }

    @Override
    public int getMaxLength() {
        return 3;
    }


}
