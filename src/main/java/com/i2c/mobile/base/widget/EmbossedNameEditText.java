/*
 * Input for the name embossed on a card: it capitalises each word, limits typed characters to the
 * nickname filter string, caps length at 30, and uses AllIsWellValidator instead of an empty
 * check.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.BaseValidator;

public class EmbossedNameEditText extends BaseEditText {

	public EmbossedNameEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
		setHintRes(R.string.hint_enter_name_embossed_on_card);
		setDegits(context.getString(R.string.nickname_text_filter));
	}

	@Override
	public BaseValidator getValidator() {
		return new AllIsWellValidator();
	}

	@Override
	public int getMaxLength() {
		return 30;
	}


}
