/*
 * Lets the user pick a secret question from a list and reports the matching code. secretQuestion
 * and secretQuestionCodes are parallel arrays set by the caller. The adapter reads the question
 * array, and a selection stores its position in selectedIndex, which then indexes the code array.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class SecretQuestionSelector extends SimpleItemSelectorEditText {
	private String[]		secretQuestion	= new String[]{};
	private String[]		secretQuestionCodes	= new String[]{};
	/**
	 * -1 means nothing is selected, and getSecretQuestionCode returns an empty string in that
	 * case.
	 */
	private int		selectedIndex	= -1;

	public SecretQuestionSelector(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHintRes(R.string.select_secret_question);
		setAdapter(new SimpleItemSelectorAdapter() {

			@Override
			public String[] getItemArray() {

				// The field is read on every call, so a list set after construction is the one
				// shown.
				return secretQuestion;
			}

			@Override
			public String getTitle() {
				return SecretQuestionSelector.this.getContext().getString(R.string.select_secret_question);
			}

			@Override
			public String getErrorString() {
				return SecretQuestionSelector.this.getContext().getString(R.string.select_secret_question);
			}

			@Override
			public void onItemSelected(String item, int position) {
				// Both the index and the displayed text are updated, keeping getSecretQuestionCode
				// in step with the question shown.
				selectedIndex= position;
				SecretQuestionSelector.this.setText(item);
			}
		});
	}

	/**
	 * Returns the displayed question text.
	 */
	public String getCountry() {
		return getText().toString();
	}

	public String getSecretQuestionCode() {
		if(selectedIndex==-1)
		{
			return "";
		}
		// The code array must be at least as long as the question list; for example, selection 2
		// returns secretQuestionCodes[2].
		return secretQuestionCodes[selectedIndex];
	}

	@Override
	public BaseValidator getValidator() {
		return new EmptyValidator(R.string.select_secret_question);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// The keyboard is hidden on every focus change because input comes from the adapter's
		// list, not from typing.
		hideKeyBoard();
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	/**
	 * Replacing the arrays does not reset selectedIndex, so an earlier selection then indexes the
	 * new arrays.
	 */
	public void setSecretQuestionCodes(String[] countryCodes) {
		this.secretQuestionCodes = countryCodes;
	}

	public void setSecretQuestionList(String[] secretQuestions) {
		this.secretQuestion = secretQuestions;
	}

	public String geSecretQuestionCode(int selectedIndex) {
		// Besides returning the code, this records the index as the current selection without
		// changing the displayed text, so getSecretQuestionCode returns the same code afterwards.
		this.selectedIndex = selectedIndex;
		return secretQuestionCodes[selectedIndex];
	}

}
