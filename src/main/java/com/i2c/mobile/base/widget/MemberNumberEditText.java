/*
 * Defines a member number field on the confirmation-capable base. It sets its hint resource and
 * rejects empty input with its own message.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

/**
 * MemberNumberEditText is a {@link BaseConformationEditText} which must not be empty
 */
public class MemberNumberEditText extends BaseConformationEditText {

    public MemberNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHintRes(R.string.hint_member_number);
    }

    @Override
    protected int getMisMatchError() {
        // The mismatch message is shared with the member ID field.
        return R.string.error_member_id_mismatch;
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_member_number);
    }
}
