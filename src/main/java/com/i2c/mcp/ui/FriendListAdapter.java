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

/**
 * This is an adapter class used to maintain friend list.
 * 
 */
public class FriendListAdapter extends ArrayAdapter<Buddy> {
	/**
	 * For keeping reference of context.
	 */
	private Context context;

	/**
	 * Constructor for setup the context , view id and array of friends.
	 * 
	 * @param context
	 *            : context on which interested for
	 * @param textViewResourceId
	 *            : resource id for view
	 * @param objects
	 *            : list of friends
	 */
	public FriendListAdapter(Context context, int textViewResourceId,
			List<Buddy> objects) {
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
		FriendListViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.new_item_friends_n_family,
					null);

			holder = new FriendListViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.txtFnFName);
			holder.nick = (TextView) convertView.findViewById(R.id.txtFnFNick);
			holder.createdOn = (TextView) convertView
					.findViewById(R.id.txtCreatedOn);
			holder.cardNo = (TextView) convertView
					.findViewById(R.id.txtCardNo);

			convertView.setTag(holder);
		} else {
			holder = (FriendListViewHolder) convertView.getTag();
		}

		if (holder != null) {
			Buddy friend = getItem(position);

			String name = "";

			if (!CardUtils.isNullOrEmptyValue(friend.getFirstName())) {
				name += friend.getFirstName() + " ";
			}

			if (!CardUtils.isNullOrEmptyValue(friend.getLastName())) {
				name += friend.getLastName();
			}

			// Trimmed so a first name alone shows without a trailing space.
			holder.name.setText(name.trim());
			
			// Hidden when neither name part is present; visibility is set both ways because rows
			// are recycled.
			if(CardUtils.isNullOrEmptyValue(name)){
				holder.name.setVisibility(View.GONE);
			}else{
				holder.name.setVisibility(View.VISIBLE);
			}

			// Nick and creation date are cleared when absent, so a recycled row does not keep the
			// previous friend's values.
			if (!CardUtils.isNullOrEmptyValue(friend.getBuddyNick())) {
				holder.nick.setText(friend.getBuddyNick());
			} else {
				holder.nick.setText("");
			}
			
			if(friend.getCreatedAt() != null){
				holder.createdOn.setText(CardUtils.formatDateString(friend.getCreatedAt(), context));
			} else {
				holder.createdOn.setText("");
			}

			String cardNo = friend.getMaskedCardNo();

			// Set to empty rather than skipped so a recycled row's earlier card number is cleared.
			if (CardUtils.isNullOrEmptyValue(cardNo)) {
				cardNo = "";
			}
			holder.cardNo.setText(cardNo);
		}
		return convertView;
	}

	/**
	 * This is a class used to to keep the references of all ui elements.
	 *
	 * 
	 */
	class FriendListViewHolder {

		/**
		 * For keeping the reference of card No.
		 */
		TextView cardNo;

		/**
		 * For keeping the reference of friend name.
		 */
		TextView name;

		/**
		 * For keeping the reference of nick.
		 */
		TextView nick;
		
		/**
		 * For keeping the reference of created on.
		 */
		TextView createdOn;

	}

}
