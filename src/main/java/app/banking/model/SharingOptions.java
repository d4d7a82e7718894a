/*
 * Holds a list of enabled sharing channel names and answers whether a given channel appears in it.
 */
package app.banking.model;

import android.content.Context;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;

import java.util.List;

public class SharingOptions extends McpResponse {

	private List<String> responsePayload;

	/**
	 * Null and empty lists both count as empty, so each is...Enabled check returns false before it
	 * touches the list.
	 */
	private boolean isEmpty() {
		return responsePayload == null || responsePayload.size() == 0;
	}

	public List<String> getResponsePayload() {
		return responsePayload;
	}

	/**
	 * Matches the literal CONTACTS with an exact, case-sensitive List.contains check.
	 */
	public boolean isContactsEnabled(Context context) {
		if (isEmpty()) {
			return false;
		}

		if (responsePayload
				.contains("CONTACTS")) {
			return true;
		}
		return false;
	}

	/**
	 * Compares against a string resource, so the expected name comes from the app resources and
	 * can vary by locale; the match must be exact.
	 */
	public boolean isFacebookEnabled(Context context) {
		if (isEmpty()) {
			return false;
		}

		if (responsePayload
				.contains(context.getString(R.string.send_money_fb_app_name))) {
			return true;
		}
		return false;
	}

	public boolean isTwitterEnabled(Context context) {
		if (isEmpty()) {
			return false;
		}
		if (responsePayload
				.contains(context.getString(R.string.send_money_twitter_app_name))) {
			return true;
		}
		return false;
	}

	public void setResponsePayload(List<String> responsePayload) {
		this.responsePayload = responsePayload;
	}
}
