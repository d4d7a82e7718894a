/*
 * Posts a card reference number and a channel id to a URL supplied by the caller, and returns only
 * the result code and description. The channel field name is built from a prefix the caller also
 * supplies. The URL and the prefix are fixed at construction. doInBackground returns null before
 * any network call when either one is null or empty, when the request is null, or when the post
 * fails.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.mobile.app.model.CardChannelRequest;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class ChannelRequestTask extends McpBaseAsyncTask {

	/**
	 * Action path for the post. The empty default counts as missing and makes the task return
	 * null.
	 */
	private String			url 				= "";
	/**
	 * Prefix for the channel field name. For example, a prefix of card sends the id as
	 * card.channelId.
	 */
	private String 			channelPrefix		= "";

	public ChannelRequestTask(Activity context, View view, int progressMessageId, String dialogTitle, String url, String channelPrefix) {
		super(context, view, progressMessageId, dialogTitle);
		this.url 				= url;
		this.channelPrefix		= channelPrefix;
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		CardChannelRequest request 		= (CardChannelRequest) params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// The prefix is checked before any pairs are built because it forms a field name. The URL
		// is checked after the pairs are built, but still before posting.
		if(request == null || CardUtils.isNullOrEmptyValue(channelPrefix))
			return null;
			
		// Adding and name value pairs to be sent over the HTTP..
		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo",		request.getCardReferenceNo()));
		nameValuePairs.add(new BasicNameValuePair(channelPrefix+".channelId", request.getChannelId()));

		if(CardUtils.isNullOrEmptyValue(url))
			return null;

		try {
			rawResponse 	= sessionHelper.postForm(url, nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		JSONObject responsePayload 	= null;
		JSONObject responseObject 	= null;
		try {
			responseObject 	= new JSONObject(rawResponse).getJSONObject("responseObject");
			// responseObject is assigned first, so a reply without responsePayload still leaves
			// the code and description readable below.
			responsePayload = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		// The result carries only code and description. No payload is mapped into it.
		McpResponse response 	= new McpResponse();


		try {
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}
}
