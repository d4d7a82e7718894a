/*
 * Specializes the item selector for source of income using two parallel arrays: display labels and
 * codes. `selectedSourceOfIncome` indexes both, and -1 means nothing is chosen. The adapter reads
 * the label array each time it is asked, so lists set after construction take effect. Defaults can
 * be chosen by code or by label; either path sets the text through the adapter and notifies any
 * item-change listener.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class SourceOfIncomeSelectorEditText extends SimpleItemSelectorEditText {
	private String[] sourceOfIncome = new String[0];
	private String[] sourceOfIncomeCodes = new String[0];
	/**
	 * -1 means no selection; `getSourceOfIncomeCode()` then returns "".
	 */
	private int selectedSourceOfIncome = -1;

	public SourceOfIncomeSelectorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		setHintRes(R.string.hint_source_of_income);
		setAdapter(new SimpleItemSelectorAdapter() {

			@Override
			public String getErrorString() {
				return SourceOfIncomeSelectorEditText.this.getContext().getString(R.string.empty_source_of_income);
			}

			@Override
			public String[] getItemArray() {
				return sourceOfIncome;
			}

			@Override
			public String getTitle() {
				return SourceOfIncomeSelectorEditText.this.getContext().getString(R.string.title_source_income);
			}

			@Override
			public void onItemSelected(String item, int index) {
				// Setting the text here is what displays the choice, whether it comes from the
				// picker or from a default setter.
				selectedSourceOfIncome = index;
				setText(item);
			}

		});
	}

	public void clearSelection() {
		setText("");
		selectedSourceOfIncome = -1;
	}

	public int getIndex() {
		return selectedSourceOfIncome;
	}

	public String getSourceOfIncome() {
		return getText().toString();
	}

	/**
	 * With codes {"A","B"} and index 1, this returns "B". The code array must be at least as long
	 * as the label array.
	 */
	public String getSourceOfIncomeCode() {
		if (selectedSourceOfIncome == -1) {
			return "";
		}
		return sourceOfIncomeCodes[selectedSourceOfIncome];
	}

	@Override
	public BaseValidator getValidator() {
		return new EmptyValidator(R.string.empty_source_of_income);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		hideKeyBoard();
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	/**
	 * Case-insensitive match on the code; the first match wins. Example: "b" against {"A","B"}
	 * selects index 1 and shows label 1. With no match, the selection and text stay unchanged.
	 */
	public void setDefaultSourceOfIncome(String replacementBy) {
		for (int i = 0; i < sourceOfIncomeCodes.length; i++) {
			if (sourceOfIncomeCodes[i].equalsIgnoreCase(replacementBy)) {
				selectedSourceOfIncome = i;
				getAdapter().onItemSelected(sourceOfIncome[selectedSourceOfIncome], selectedSourceOfIncome);
				if (getOnItemChangedListener() != null) {
					getOnItemChangedListener().onItemChanged(sourceOfIncome[selectedSourceOfIncome], selectedSourceOfIncome);
				}
				break;
			}
		}

	}

	/**
	 * Same as `setDefaultSourceOfIncome`, but it matches against the display labels.
	 */
	public void setDefaultSourceOfIncomeDesc(String replacementBy) {
		for (int i = 0; i < sourceOfIncome.length; i++) {
			if (sourceOfIncome[i].equalsIgnoreCase(replacementBy)) {
				selectedSourceOfIncome = i;
				getAdapter().onItemSelected(sourceOfIncome[selectedSourceOfIncome], selectedSourceOfIncome);
				if (getOnItemChangedListener() != null) {
					getOnItemChangedListener().onItemChanged(sourceOfIncome[selectedSourceOfIncome], selectedSourceOfIncome);
				}
				break;
			}
		}

	}

	public void setIndex(int index) {
		selectedSourceOfIncome = index;
	}

	public void setSourceOfIncomeCodeList(String[] codes) {
		this.sourceOfIncomeCodes = codes;
	}

	public void setSourceOfIncomeList(String[] sourceOfIncome) {
		this.sourceOfIncome = sourceOfIncome;
	}

	/**
	 * Updates the stored index without changing the displayed text.
	 */
	public String getSourceOfIncomeCode(int spinnerSelectedIndex) {
		this.selectedSourceOfIncome = spinnerSelectedIndex;
		return sourceOfIncomeCodes[spinnerSelectedIndex];
	}

}
