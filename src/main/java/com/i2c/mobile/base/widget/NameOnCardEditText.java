package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;

/**
 * Used for Name on card edit text
 */

public class NameOnCardEditText extends BaseEditText {



    /**
     * Constructor of the widget.
     *
     * @param context    Activity in which the widget is created.
     * @param attributes Attributes define in the XML through which widget is
     *                   created.
     */
    public NameOnCardEditText(Context context, AttributeSet attributes) {
        super(context, attributes);
        // The default hint is applied only when the XML did not supply one.
        if (TextUtils.isEmpty(getHint())) {
            this.setHintRes(R.string.hint_name_on_card);
        }
    }

    @Override
    public BaseValidator getValidator() {
        // ALL_TRUE requires both checks to pass: the name must not be empty and must be 4 to 60
        // characters long. A new validator is built on every call.
        final MultiValidator multiValidator = new MultiValidator(
                BaseValidator.VALIDATION_RULE.ALL_TRUE);
        multiValidator.add(new EmptyValidator(R.string.error_empty_name_on_card));
        multiValidator.add(new LengthValidator(R.string.error_invalid_name_on_card, 4, 60));
        return multiValidator;
    }

    @Override
    public int getMaxLength() {
        // Input is capped at 20 characters.
        return 20;
    }
}
