/*
 * Sets up a product abbreviation text field limited to the characters in a string resource, and
 * validates it as non-empty and 1 to 20 characters long.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

public class ProductAbbrivationEditText extends BaseEditText {

    public ProductAbbrivationEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default hint applies only when no hint is already set after the super constructor.
        if (TextUtils.isEmpty(getHint())) {
            setHintRes(R.string.hint_product_abbrivation);
        }
        setInputType(InputType.TYPE_CLASS_TEXT);
        setDegits(getContext().getString(R.string.comments_text_filter));
    }

    @Override
    public BaseValidator getValidator() {
        // The upper bound of 20 in the length rule equals the value returned by getMaxLength.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.error_empty_product_abbrivation))
                .add(new LengthValidator(R.string.error_ivalid_product_abbrivation, 1, 20));
    }

    @Override
    public int getMaxLength() {
        return 20;
    }

}
