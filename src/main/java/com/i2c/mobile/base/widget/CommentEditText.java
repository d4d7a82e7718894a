package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.BaseValidator;

/**
 * The comment edit text used to user input an free comment as string.
 */
public class CommentEditText extends BaseEditText {

    /**
     * Instantiate a new Comment edit text.
     *
     * @param context the context for this view
     * @param attrs the attributes of this view which come from the XML file
     */
    public CommentEditText(Context context, AttributeSet attrs) {
        // Multi-line free comment limited to comments_text_filter characters and 255 characters.
        super(context, attrs);

        setHintRes(R.string.comments_hint);
        setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_VARIATION_PERSON_NAME
                | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        setDegits(getContext().getString(R.string.comments_text_filter));
        // Keeps the field wrapping over several lines, matching the multi-line input flag and
        // isMultiLine.
        setSingleLine(false);
    }

    @Override
    public boolean isMultiLine() {
        return true;
    }

    @Override
    public BaseValidator getValidator() {

        return new AllIsWellValidator();
    }

    @Override
    public int getMaxLength() {
        return 255;
    }


}
