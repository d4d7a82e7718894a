/*
 * Defines a member ID field on the confirmation-capable base edit text. It sets a hint, supplies
 * the message used for a mismatch, and rejects empty input with a generic empty-field message.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

/**
 * MemberIdEditText is a {@link BaseConformationEditText} which must not be empty
 */
public class MemberIdEditText extends BaseConformationEditText {

    public MemberIdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHint(R.string.member_id_hint);

    }

    @Override
    protected int getMisMatchError() {
        return R.string.error_member_id_mismatch;
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.error_empty_field);
    }
}
