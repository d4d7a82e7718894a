/*
 * Account type picker that shows names from one array and reports codes from a parallel array by
 * index. The adapter's onItemSelected stores the chosen position in selectedIndex and fills the
 * text, and getAccountTypeCode() maps that index to a code, giving "" while nothing is chosen.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.i2c.mobile.R;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;

public class BankAccountSelectorEditText extends SimpleItemSelectorEditText {

	/**
	 * Display names. Entry i must match accountTypeCode entry i.
	 */
	private String[] accountType = getResources().getStringArray(R.array.bank_account_type);
	/**
	 * Codes, parallel to accountType.
	 */
	private String[] accountTypeCode = getResources().getStringArray(R.array.bank_account_type_code);

	/**
	 * Index of the selected item. -1 means nothing is selected.
	 */
	private int selectedIndex = -1;

	public BankAccountSelectorEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHintRes(R.string.hint_account_type);
		setAdapter(new SimpleItemSelectorAdapter() {

			@Override
			public String getErrorString() {
				return getContext().getString(R.string.hint_account_type);
			}

			@Override
			public String[] getItemArray() {
				return accountType;
			}

			@Override
			public String getTitle() {
				return getContext().getString(R.string.tile_account_type);
			}

			@Override
			public void onItemSelected(String item, int position) {
				// Saving the position is what lets getAccountTypeCode() return the matching code
				// later.
				selectedIndex = position;
				setText(item);
			}
		});
	}

	public String getAccountType() {
		return getText().toString();
	}

	/**
	 * Besides returning the code, this changes selectedIndex to index. An index outside the array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String getAccountTypeCode(int index) {
		this.selectedIndex = index;
		return accountTypeCode[index];
	}

	public int getIndex() {
		return selectedIndex;
	}

	@Override
	public BaseValidator getValidator() {
		// The hint string doubles as the empty error.
		return new EmptyValidator(R.string.hint_account_type);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		// Hides the soft keyboard on every focus change, gained or lost, before the parent handles
		// it.
		hideKeyBoard();
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	public void setAccountTypeList(String[] accountType) {
		// selectedIndex is not reset, so an earlier index now points into the new list.
		this.accountType = accountType;
	}

	public void setAccountTypeListCode(String[] accountCode) {
		this.accountTypeCode = accountCode;
	}

	public void setIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public String getAccountTypeCode() {
		if (selectedIndex == -1) {
			return "";
		} else {
			// If the code array is shorter than the selected position, this throws.
			return accountTypeCode[selectedIndex];
		}
	}
}
