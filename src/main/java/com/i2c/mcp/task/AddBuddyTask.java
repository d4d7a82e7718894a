/*
 * Registers a buddy by nickname with addBuddyWithNick.action and returns the buddy list the server
 * sends back. doInBackground posts eight form fields from an AddBuddyRequest and reads
 * responseObject.responsePayload as a JSON array. It turns that array into a list with
 * JsonResponseParser and passes the list to CardUtils.decryptUserList. Finally it copies the
 * response code and description onto the BuddyList.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.BuddyList;
import app.card.model.AddBuddyRequest;
import app.image.JsonResponseParser;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class AddBuddyTask extends McpBaseAsyncTask {

	public AddBuddyTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The first argument must be an AddBuddyRequest. The buddy's nick, card number and
		// comments go under cardBuddy, and the five identity checks go under buddyValidationBean.
		AddBuddyRequest request = (AddBuddyRequest) params[0];
		nameValuePairs.add(new BasicNameValuePair("cardBuddy.buddyNick", request.getBuddyNick()));
		nameValuePairs.add(new BasicNameValuePair("cardBuddy.cardNumber", request.getCardNumber()));
		nameValuePairs.add(new BasicNameValuePair("cardBuddy.comments", request.getComments()));
		nameValuePairs.add(new BasicNameValuePair("buddyValidationBean.ssn", request.getSsn()));
		nameValuePairs.add(new BasicNameValuePair("buddyValidationBean.dateOfBirth", request.getDateOfBirth()));
		nameValuePairs.add(new BasicNameValuePair("buddyValidationBean.zipCode", request.getZipCode()));
		nameValuePairs.add(new BasicNameValuePair("buddyValidationBean.homePhone", request.getHomePhone()));
		nameValuePairs.add(new BasicNameValuePair("buddyValidationBean.last4OfHomeOrMobileNo", request.getLast4HomeOrMobileNo()));

		JSONArray payData = null;

		try {
			rawResponse = sessionHelper.postForm("addBuddyWithNick.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			// Null marks a failed post. Parse failures below still return a BuddyList.
			return null;
		}

		JsonResponseParser jsonManager = new JsonResponseParser();
		JSONObject object = null;

		try {
			JSONObject root = new JSONObject(rawResponse);

			object = root.getJSONObject("responseObject");
			// A payload that is an object rather than an array makes getJSONArray throw, so
			// payData stays null and the list is never set. The object read just before is kept
			// either way.
			payData = object.getJSONArray("responsePayload");
		} catch (Exception ex) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}

		BuddyList buddyList = new BuddyList();
		if (payData != null) {
			buddyList.setBuddies(jsonManager.parseBuddyList(payData));
		}

		// Guarded because the list stays null when there was no payload or the parser returned
		// null.
		if (buddyList.getBuddies() != null) {
			CardUtils.decryptUserList(buddyList.getBuddies());
		}

		try {
			buddyList.setResponseCode(object.getString("responseCode"));
			buddyList.setResponseDescription(object.getString("responseDescription"));
		} catch (Exception ex) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}

		return buddyList;
	}

}
