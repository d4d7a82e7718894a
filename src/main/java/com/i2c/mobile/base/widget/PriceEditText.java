/*
 * Configures a single-line decimal price field with a 10-character limit, and supplies its
 * validation: a non-empty check followed by an amount check.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.filter.DecimalDigitsInputFilter;
import com.i2c.mobile.base.validation.Amountvalidator;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class PriceEditText extends BaseEditText {

    public PriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // setFilters takes a whole filter array, so after construction this one filter is the only
        // input filter on the field.
        InputFilter amountFilter = new DecimalDigitsInputFilter(9, 2);
        setFilters(new InputFilter[] { amountFilter });
        // The default price hint is used only when the view has no hint after the super
        // constructor, for example when the layout attributes gave none.
        if (TextUtils.isEmpty(getHint())) {
            setHintRes(R.string.hint_price);
        }
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setMaxLines(1);
    }

    @Override
    public BaseValidator getValidator() {
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.error_empty_price))
                .add(new Amountvalidator(R.string.error_ivalid_price));
    }

    @Override
    public int getMaxLength() {
        return 10;
    }

}
