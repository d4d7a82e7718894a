/*
 * Feeds inbox messages into a paging list view, one row per message, using a view holder kept in
 * each row's tag so recycled rows skip the child lookups. Each row shows the sender category, the
 * subject, an HTML-rendered body, and a date reparsed and reformatted through the shared formats
 * on MessageBox. The mail icon state and the subject weight follow the new flag, and the
 * attachment icon appears only when the message has one.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.model.InboxMessage;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.fragments.MessageBox;
import com.i2c.mobile.base.widget.BaseImageView;
import com.i2c.mobile.base.widget.BaseTextView;
import com.paging.listview.PagingBaseAdapter;

import java.util.Date;
import java.util.List;

public class MessageAdapter extends PagingBaseAdapter<InboxMessage> {
	private static final String TAG = MessageAdapter.class.getName();
	Context context;
	/**
	 * Stored as given by the constructor, so count and items reflect later changes the caller
	 * makes to this list.
	 */
	List<InboxMessage> messages;

	/**
	 * Caches the six child views of one row so that a recycled row can be refilled without calling
	 * findViewById again.
	 */
	class MessageViewHolder {

		BaseTextView senderName;
		BaseTextView dateTime;
		BaseTextView subject;
		BaseTextView body;
		BaseImageView mailIcon;
		BaseImageView attachmentIcon;
	}

	public MessageAdapter(Context context, List<InboxMessage> messages) {
		this.context = context;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever items are inserted or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = convertView;
		MessageViewHolder holder = null;
		final InboxMessage msg = (InboxMessage) getItem(position);
		// A null convertView means no recycled row is available. A new row is inflated against the
		// parent without attaching it, and its holder is stored in the tag.
		if (view == null) {
			holder = new MessageViewHolder();

			view = LayoutInflater.from(context).inflate(
					R.layout.message_box_item, parent, false);
			holder.senderName = (BaseTextView) view
					.findViewById(R.id.message_box_sender_name);
			holder.dateTime = (BaseTextView) view
					.findViewById(R.id.message_box_date_time);
			holder.subject = (BaseTextView) view
					.findViewById(R.id.mesage_box_subject);
			holder.body = (BaseTextView) view
					.findViewById(R.id.mesage_box_message);
			holder.mailIcon = (BaseImageView) view
					.findViewById(R.id.message_box_mail_icon);
			holder.attachmentIcon = (BaseImageView) view
					.findViewById(R.id.mesage_box_attachment);
			view.setTag(holder);

		} else {
			// * Can read from cache - no findViewById!
			holder = (MessageViewHolder) view.getTag();
		}

		try {
			// Date and time are joined with one space before parsing, so the input format must
			// expect that shape. Any parse or format failure leaves the date text empty.
			Date dateTime = MessageBox.inputDateFormat.parse(msg
					.getDate() + " " + msg.getTime());
			holder.dateTime.setText(MessageBox.displayDateFormat.format(dateTime));
			
		} catch (Exception e) {
			e.getStackTrace().toString();
			holder.dateTime.setText("");
		}
		
		holder.senderName.setText(msg.getFromCategory());
		holder.subject.setText(msg.getSubject());
		holder.body.setText(Html.fromHtml(msg.getBody()));

		// Typeface, icon state and visibility are set on every call because a recycled row keeps
		// whatever the previous message left. A flag of "N" selects the mail icon and uses a
		// normal subject. Any other value deselects the icon and bolds the subject.
		if (msg.getIsNew().equals("N")) {
			holder.mailIcon.setSelected(true);
			holder.subject.setTypeface(null, Typeface.NORMAL);
		} else {
			holder.mailIcon.setSelected(false);
			holder.subject.setTypeface(null, Typeface.BOLD);
		}

		if (msg.isAttachmentExist()) {
			holder.attachmentIcon.setVisibility(View.VISIBLE);
		} else {
			holder.attachmentIcon.setVisibility(View.GONE);
		}

		return view;

	}

}
