/*
 * Shows contacts as list rows with a full name, an optional nickname line and an optional
 * created-on line. Views are cached in a holder stored as the row's tag. Each bind fills them from
 * the contact at that position. Lines with missing data are set to "" so recycled rows lose stale
 * text.
 */
package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.Buddy;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;

import java.util.List;

public class FriendsAdapter extends ArrayAdapter<Buddy> {

	private Context context;

	public FriendsAdapter(Context context, int textViewResourceId,
			List<Buddy> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		FriendsViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_friends_n_family, null);

			holder = new FriendsViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.txtFnFName);

			holder.nickView = (TextView) convertView
					.findViewById(R.id.txtFnFNick);

			holder.createdOnView = (TextView) convertView
					.findViewById(R.id.txtCreatedOn);

			convertView.setTag(holder);
		} else {
			holder = (FriendsViewHolder) convertView.getTag();
		}
		if (holder != null) {
			Buddy buddy = getItem(position);

			// First and last name are joined with a space, and trim drops the trailing space when
			// the last name is missing. For example, first "Ann" with no last name gives "Ann ",
			// which trims to "Ann". Neither name present gives "".
			String name = "";
			if(CardUtils.isNullOrEmptyValue(buddy.getFirstName()) == false){
				name = name + buddy.getFirstName() + " ";
			}
			if(CardUtils.isNullOrEmptyValue(buddy.getLastName()) == false){
				name = name + buddy.getLastName();
			}

			holder.nameView.setText(name.trim());
			// Shown as "<nick label>: <nick>", and cleared when there is no nickname.
			if(CardUtils.isNullOrEmptyValue(buddy.getBuddyNick()) == false){
				holder.nickView.setText(context.getString(R.string.fnf_label_nick) + ": "
						+ buddy.getBuddyNick());
			} else {
				holder.nickView.setText("");
			}
			// The date is formatted by CardUtils.formatCalendar with the context and prefixed with
			// the created-on label.
			if(buddy.getCreatedAt() != null){
			holder.createdOnView.setText(context
					.getString(R.string.fnf_label_createdOn)
					+ ": "
					+ CardUtils
							.formatCalendar(buddy.getCreatedAt(),
									context));
			} else {
				holder.createdOnView.setText("");
			}
		}
		return convertView;
	}

	/**
	 * Caches the three text views of one contact row.
	 */
	class FriendsViewHolder {
		TextView nameView;
		TextView nickView;
		TextView createdOnView;
	}

}
