package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.model.Merchant;

import app.util.SessionState;

import com.i2c.mcp.achievecard.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter class to manage the MCC code selection
 * 
 */
public class MccSelectorAdapter extends BaseAdapter {

	/** Private Variable of this class. */
	private Context context;
	private List<Merchant> merchants;
	private LayoutInflater inflater = null;
	private List<String> selectedCodes;
	private List<String> removedCodes;

	/**
	 * One flag per merchant, indexed by list position and filled with false in the constructor, so
	 * the merchant list must not change size afterwards.
	 */
	List<Boolean> checkedStates = new ArrayList<Boolean>();
	/**
	 * Constructor that sets Context, merchants and already selected codes
	 * 
	 * @param context
	 *            Variable used to set context of this class
	 * @param merchants
	 *            Variable used to set merchants to be displayed
	 * @param arrayList
	 *            Codes that are already selected, may be null
	 */
	public MccSelectorAdapter(Context context, List<Merchant> merchants,
			List<String> arrayList) {
		this.context = context;
		this.merchants = merchants;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (arrayList == null) {
			selectedCodes = new ArrayList<String>();
		} else {
			// The caller's list is kept by reference, so row clicks add to and remove from that
			// same list.
			selectedCodes = arrayList;
		}
		removedCodes = new ArrayList<String>();
		new HashMap<String, String>();
		// SessionState.mccNames (read by MCCAlertAddEdit for the names of chosen codes) is kept
		// across adapters, so codes ticked before the search text changed keep their names.

		for (int i = 0; i < merchants.size(); i++) {
			checkedStates.add(i, false);
		}

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ListAdapter#getCount ()
	 */
	@Override
	public int getCount() {
		return merchants.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ListAdapter#getViewTypeCount ()
	 */
	@Override
	public int getViewTypeCount() {
		return 1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ListAdapter#getItemViewType(int )
	 */
	@Override
	public int getItemViewType(int position) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ListAdapter#isEnabled(int)
	 */
	@Override
	public boolean isEnabled(int position) {
		// Rows are never selectable as a whole; a merchant is picked only through its row's check
		// box.
		return false;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return merchants.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final MccViewHolder holder;

		if (view == null) {

			view = inflater.inflate(R.layout.item_spinner_selector_search_mcc,
					null);

			holder = new MccViewHolder();
			holder.nameText = (TextView) view.findViewById(R.id.txtMCCName);
			holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);

			view.setTag(holder);
		} else {
			holder = (MccViewHolder) view.getTag();

			// Clears any checked-change listener on a recycled row so the setChecked calls below
			// cannot trigger it.
			holder.checkBox.setOnCheckedChangeListener(null);

		}

		holder.checkBox.setFocusable(false);

		// A click listener rather than a checked-change listener, so only user taps change the
		// lists; the programmatic setChecked calls below do not.
		holder.checkBox.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox ch = (CheckBox) v.findViewById(R.id.checkBox);
				if (ch.isChecked()) {
					checkedStates.set(position, true);
					// The code is appended without checking whether it is already present.
					selectedCodes.add(merchants.get(position).getMerCode());
					SessionState.mccNames.put(merchants.get(position).getMerCode(),
							merchants.get(position).getMerName());
					System.out.println("Add :"
							+ merchants.get(position).getMerCode());
				} else if (!ch.isChecked()) {
					checkedStates.set(position, false);
					selectedCodes.remove(merchants.get(position).getMerCode());
					// Unchecking records the code in removedCodes; the session map entry stays in
					// place.
					removedCodes.add(merchants.get(position).getMerCode());
					System.out.println("Remove :"
							+ merchants.get(position).getMerCode());
				}

			}
		});
		holder.nameText.setText(merchants.get(position).getMerCode() + " - "
				+ merchants.get(position).getMerName());

		// Position state is applied first, then any code already in selectedCodes forces the box
		// on, so preselected codes show checked while their checkedStates flag is still false.
		holder.checkBox.setChecked(checkedStates.get(position));

		if (selectedCodes != null) {
			for (String code : selectedCodes) {

				if (code.equals(merchants.get(position).getMerCode())) {
					holder.checkBox.setChecked(true);

					System.out.println("Code Match");
				}

			}
		}

		return view;
	}

	/**
	 * Simple ViewHolder with a Text View for the merchant and a check box
	 * 
	 * 
	 */
	static class MccViewHolder {

		/**
		 * TextView to display the merchant code and name.
		 */
		TextView nameText;
		CheckBox checkBox;
	}

	/**
	 * Returns the live list, which row clicks keep changing.
	 */
	public List<String> getSelectedCodes() {

		return selectedCodes;

	}

	public List<String> getRemovedCodes() {

		return removedCodes;

	}
}
