/*
 * Binds one adapter's transfer rows and tags each row view with the section id passed at
 * construction. In getView, whether the transfer type equals the send constant decides the name
 * source, the title text, the sign and whether reclaim is offered. The reclaim button passes the
 * row's debit trace audit number to the listener. The helpers join and text turn null or empty
 * fields into empty strings, so a row never shows "null".
 */
package com.i2c.mcp.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.TransferDetails2;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.fragments.SendReceiveMoneyHistory;

import java.util.ArrayList;

/**
 * Rows of one date section of the send/receive money history: who the money went to or came
 * from, the amount and status, and a reclaim button on sent transfers the server says can still
 * be reclaimed.
 */
public class SendReceiveHistoryAdapter extends ArrayAdapter<TransferDetails2> {

	private final Activity activity;
	private final int sectionId;
	private final SendReceiveMoneyHistory.ReclaimListener reclaimListener;

	public SendReceiveHistoryAdapter(Activity activity, int layoutId, ArrayList<TransferDetails2> details, int sectionId,
			SendReceiveMoneyHistory.ReclaimListener reclaimListener) {
		super(activity, layoutId, details);
		this.activity = activity;
		this.sectionId = sectionId;
		this.reclaimListener = reclaimListener;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, but there is no view holder, so every bind looks each child
		// view up again with findViewById.
		if (convertView == null)
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_sendmoney_history, parent, false);
		final TransferDetails2 detail = getItem(position);
		convertView.setTag(R.id.Section1, sectionId);

		// For example, a receive record gives "+" and the sender's name. A send record gives "-"
		// and the recipient's name, and it can show the reclaim button.
		boolean sent = TransferDetails2.TRANSFER_TYPE_SEND.equals(detail.getTransferType());
		// join skips blank parts, so first "Ana", middle null and last "Ruiz" give "Ana Ruiz" with
		// a single space.
		String name = sent ? join(detail.getRecFirstName(), detail.getRecMiddleName(), detail.getRecLastName())
				: join(detail.getSenderFirstName(), detail.getSenderMiddleName(), detail.getSenderLastName());
		((TextView) convertView.findViewById(R.id.txtTransferTitle)).setText(
				activity.getString(sent ? R.string.send_money_history_sent_to : R.string.send_money_history_received_from) + " " + name);
		((TextView) convertView.findViewById(R.id.txtTransferTo)).setText(text(detail.getTransferTo()));
		((TextView) convertView.findViewById(R.id.txtTransferFrom)).setText(text(detail.getTransferDate()));
		((TextView) convertView.findViewById(R.id.txtTransferStatus)).setText(statusLabel(detail.getTransferStatus()));
		((TextView) convertView.findViewById(R.id.balance_indicator)).setText(sent ? "-" : "+");
		((TextView) convertView.findViewById(R.id.txtTransferAmount)).setText(
				text(detail.getCurrencySymbol()) + text(detail.getTransferAmount()));

		// Both branches set visibility because a recycled row may still show the button from its
		// last record. The listener is replaced on every bind, so it captures this row's detail.
		View reclaim = convertView.findViewById(R.id.btnReclaim);
		if (sent && "true".equalsIgnoreCase(detail.getReclaimAvailable())) {
			reclaim.setVisibility(View.VISIBLE);
			reclaim.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (reclaimListener != null)
						reclaimListener.onReclaim(detail.getDebitTraceAuditNo());
				}
			});
		} else {
			reclaim.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Only the in-progress constant and "C" get their own labels. Any other value, null included,
	 * is shown as completed.
	 */
	private String statusLabel(String status) {
		if (TransferDetails2.TRANSFER_STATUS_IN_PROGRESS.equals(status))
			return activity.getString(R.string.send_money_history_status_in_progress);
		if ("C".equals(status))
			return activity.getString(R.string.send_money_history_status_reclaimed);
		return activity.getString(R.string.send_money_history_status_completed);
	}

	private static String join(String... parts) {
		StringBuilder sb = new StringBuilder();
		for (String p : parts)
			if (!CardUtils.isNullOrEmptyValue(p))
				sb.append(sb.length() > 0 ? " " : "").append(p);
		return sb.toString();
	}

	private static String text(String s) {
		return CardUtils.isNullOrEmptyValue(s) ? "" : s;
	}
}
