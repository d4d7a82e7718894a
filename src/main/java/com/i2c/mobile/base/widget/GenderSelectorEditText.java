/*
 * Gender picker field offering two localized choices and mapping them to single-letter codes. The
 * adapter callback and setGender both keep indexOfGender in step with the shown text, and
 * getGenderCode reads that index. The array order, male first and female second, therefore fixes
 * which code each item yields.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class GenderSelectorEditText extends SimpleItemSelectorEditText {

    private String[] gender = null;

    /**
     * -1 means nothing chosen; it is set by the adapter callback and by setGender.
     */
    private int indexOfGender = -1;

    public GenderSelectorEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHintRes(R.string.car_gender_hint);
        gender = new String[2];
        gender[0] = context.getString(R.string.male);
        gender[1] = context.getString(R.string.female);

        setAdapter(new SimpleItemSelectorAdapter() {

            @Override
            public String getErrorString() {
                return getContext().getString(R.string.Car_gender_empty);
            }

            @Override
            public String[] getItemArray() {
                return gender;
            }

            @Override
            public String getTitle() {
                return getContext().getString(R.string.car_gender_hint);
            }

            @Override
            public void onItemSelected(String item, int index) {
                indexOfGender = index;
                setText(item);
            }
        });
    }

    public String getGender() {
        return getText().toString();
    }

    /**
     * Index 0 yields M and every other index yields F.
     */
    public String getGenderCode() {
        if (getText().toString() != null) {
            if (indexOfGender == 0) {
                return "M";
            } else {
                return "F";
            }
        } else {
            return null;
        }
    }

    @Override
    public BaseValidator getValidator() {
        return new EmptyValidator(R.string.Car_gender_empty);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        hideKeyBoard();
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    /**
     * Accepts M or F in any case and shows the matching localized label. Any other value,
     * including null, clears both the text and the index.
     */
    public void setGender(String gender) {
        if ("M".equalsIgnoreCase(gender)) {
            indexOfGender = 0;
            setText(this.gender[0]);
        } else if ("F".equalsIgnoreCase(gender)) {
            indexOfGender = 1;
            setText(this.gender[1]);
        } else {
            indexOfGender = -1;
            setText("");
        }
    }
}
