package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.i2c.mcp.achievecard.R;

import java.util.List;

/**
 * This is an adapter class used to maintain the merchant restriction list.
 * 
 */
public class RestrictionAdapter extends ArrayAdapter<String> {

	/**
	 * For Keeping reference of context.
	 */
	private Context context;

	/**
	 * Constructor for initializing the reference variables.
	 * 
	 * @param context
	 *            : interested context
	 * @param textViewResourceId
	 *            : View resource id
	 * @param objects
	 *            : list of restrictions
	 */
	public RestrictionAdapter(Context context, int textViewResourceId,
			List<String> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RestrictionViewHolder holder = null;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflated with a null parent, so the list does not supply layout params to the row's
			// root.
			convertView = inflater.inflate(R.layout.item_merchant_restriction,
					null);

			holder = new RestrictionViewHolder();
			holder.restrictionTitle = (TextView) convertView
					.findViewById(R.id.restriction_title);
			CheckBox mCheck = (CheckBox) convertView.findViewById(R.id.chk);
			convertView.setTag(holder);
		}

		else {
			holder = (RestrictionViewHolder) convertView.getTag();
		}

		// holder is null only when a recycled view carries no tag; such a row is returned unbound.
		if (holder != null) {
			String restriction = getItem(position);

			// Only the title is set per position.
			holder.restrictionTitle.setText(restriction);
		}
		return convertView;
	}

	/**
	 * This is a view holder class which contains the restriction ui references.
	 * 
	 *
	 */
	class RestrictionViewHolder {
		/**
		 * For Keeping reference of restriction title.
		 */
		TextView restrictionTitle;

	}

}
