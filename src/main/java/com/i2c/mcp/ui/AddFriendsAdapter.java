package com.i2c.mcp.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageLoader;

import app.model.Friend;

import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.fragments.NewAddFriendsAndFamily;

import java.util.List;

/**
 * This is an adapter class used to maintain friends list.
 * 
 */
public class AddFriendsAdapter extends ArrayAdapter<Friend> {

	/**
	 * For keeping reference of the context.
	 */
	private Context context;

	private String profileImageUrl;
	private int clickCount = 0;
	private List<Friend> friends;
	private NewAddFriendsAndFamily.OnFriendClickListener listener;

	private ImageLoader imageLoader;

	/**
	 * @param context
	 *            : interested context
	 * @param textViewResourceId
	 *            : View resource id
	 * @param objects
	 *            : list of friends
	 * @param listener
	 *            : notified when the add button of a row is clicked
	 */
	public AddFriendsAdapter(Context context, int textViewResourceId,
			List<Friend> objects,
			NewAddFriendsAndFamily.OnFriendClickListener listener) {
		super(context, textViewResourceId, objects);
		this.context = context;
		// getCount and getItem read this list directly.
		this.friends = objects;
		this.listener = listener;

		imageLoader = new ImageLoader();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getCount()
	 */
	@Override
	public int getCount() {
		return friends.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.ArrayAdapter#getItem(int)
	 */
	@Override
	public Friend getItem(int position) {
		return friends.get(position);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.ArrayAdapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FriendViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.item_addfriends_n_family,
					null);

			holder = new FriendViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.txtFnFName);
			holder.city = (TextView) convertView.findViewById(R.id.FnFCity);
			holder.state = (TextView) convertView.findViewById(R.id.FnFState);
			holder.cardNumber = (TextView) convertView
					.findViewById(R.id.FNFCard_number);

			holder.avatar = (ImageView) convertView
					.findViewById(R.id.img_profile);

			holder.addButton = (ImageButton) convertView
					.findViewById(R.id.imgAdd);

			convertView.setTag(holder);
		} else {
			holder = (FriendViewHolder) convertView.getTag();
		}

		if (holder != null) {

			clickCount++;

			Friend friend = getItem(position);

			String name = "";

			// First name plus a space, then last name; a first name alone keeps a trailing space.
			if (!CardUtils.isNullOrEmptyValue(friend.getFirstName())) {
				name += friend.getFirstName() + " ";
			}

			if (!CardUtils.isNullOrEmptyValue(friend.getLastName())) {
				name += friend.getLastName();
			}

			holder.name.setText(name);

			// Fields are set when present and cleared otherwise, so a recycled row shows
			// nothing for a city, state or card number this friend lacks.
			if (!CardUtils.isNullOrEmptyValue(friend.getCity())) {
				holder.city.setText(friend.getCity());
			} else {
				holder.city.setText("");
			}

			if (!CardUtils.isNullOrEmptyValue(friend.getState())) {
				holder.state.setText(friend.getState());
			} else {
				holder.state.setText("");
			}

			if (!CardUtils.isNullOrEmptyValue(friend.getMaskCardNo())) {
				holder.cardNumber.setText(friend.getMaskCardNo());
			} else {
				holder.cardNumber.setText("");
			}

			// The URL is built even for an empty user id but only loaded when the id is present;
			// otherwise the avatar view shows the default image.
			profileImageUrl = CardUtils.buildProfileImageUrl(friend.getUserId());
			if (!CardUtils.isNullOrEmptyValue(friend.getUserId())) {
				imageLoader.loadImageInContext(context, profileImageUrl,
						holder.avatar, R.drawable.avatar);
			} else {
				holder.avatar.setImageResource(R.drawable.avatar);
			}

			// Final copy so the click handler can pass this row's avatar view. Position is
			// captured at each bind, so a recycled row reports its current position.
			final FriendViewHolder viewHolder = holder;
			holder.addButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// listener is used without a null check, so one must be supplied for clicks to
					// work.
					listener.onFriendClicked(position, viewHolder.avatar);

				}
			});

		}
		return convertView;
	}

	/**
	 * This class contains the references of all ui elements.
	 * 
	 * 
	 */
	class FriendViewHolder {

		/**
		 * For keeping reference of friend name.
		 */
		TextView name;

		/**
		 * For keeping reference of city.
		 */
		TextView city;

		/**
		 * For keeping reference of state.
		 */
		TextView state;

		/**
		 * For keeping reference card number.
		 */
		TextView cardNumber;

		/**
		 * For keeping reference of friend avatar.
		 */
		ImageView avatar;

		/**
		 * For keeping reference of Add button.
		 */
		ImageButton addButton;
	}

}
