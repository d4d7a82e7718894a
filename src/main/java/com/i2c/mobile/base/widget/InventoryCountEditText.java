/*
 * A single-line decimal field for an inventory count. Typing is limited by a decimal-digits
 * filter, and the validator chain requires a non-empty, valid amount, each check with its own
 * error message.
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

public class InventoryCountEditText extends BaseEditText{
    public InventoryCountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Replaces any filters set earlier; DecimalDigitsInputFilter receives 9 and 2 as its digit
        // limits.
        setFilters(new InputFilter[]{new DecimalDigitsInputFilter(9, 2)});
        // A hint already given through the layout attributes is kept, and the default hint applies
        // only when none was set.
        if (TextUtils.isEmpty(getHint())) {
            setHintRes(R.string.hint_product_inventory_count);
        }
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setMaxLines(1);
    }

    @Override
    public BaseValidator getValidator() {
        // ALL_TRUE requires both checks to pass, with the empty check added before the amount
        // check.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.error_empty_product_inventory_count))
                .add(new Amountvalidator(R.string.error_ivalid_product_inventory_count));
    }

    @Override
    public int getMaxLength() {
        return 10;
    }
}
