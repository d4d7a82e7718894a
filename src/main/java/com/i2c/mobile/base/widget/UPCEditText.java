/*
 * Text field for a product UPC. Input is limited to the characters of a resource filter and to 20
 * characters. Validation requires a non-empty value of 1 to 20 characters, and empty input has its
 * own error message.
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

public class UPCEditText extends BaseEditText{

    public UPCEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The default hint applies only when the layout gave none.
        if (TextUtils.isEmpty(getHint()))
            setHintRes(R.string.hint_product_upc);
        // Plain text input; the digit filter set on the next line still limits which characters
        // are accepted.
        setInputType(InputType.TYPE_CLASS_TEXT);
        setDegits(getContext().getString(R.string.comments_text_filter));
    }

    @Override
    public int getMaxLength() {
        return 20;
    }

    @Override
    public BaseValidator getValidator() {
        // ALL_TRUE means both validators must pass; the length range matches getMaxLength.
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.error_empty_product_upc))
                .add(new LengthValidator(R.string.error_ivalid_product_upc,
                        1, 20));
    }
}
