/*
 * Sets up a product name field limited to the characters in a string resource, which must be
 * non-empty and 3 to 20 characters long.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class ProductNameEditText extends BaseEditText {

    public ProductNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (TextUtils.isEmpty(getHint())) {
            setHintRes(R.string.hint_product_name);
        }
        // Unlike the abbreviation field, no input type is set here.
        setDegits(getContext().getString(R.string.comments_text_filter));
    }

    @Override
    public BaseValidator getValidator() {
        // The upper bound of 20 equals getMaxLength, and the lower bound of 3 is enforced only by
        // this validator.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.error_empty_product_name))
                .add(new LengthValidator(R.string.error_ivalid_product_name, 3, 20));
    }

    @Override
    public int getMaxLength() {
        return 20;
    }

}
