/*
 * Asks the server to unlink a card. The unlink reference number from a CardMemo is posted to a
 * fixed action, and only the response code and description of the reply are kept, in a plain
 * McpResponse. No payload is read. A failed post returns null. An unreadable reply returns an
 * McpResponse with no code set.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.card.model.CardMemo;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class CardUnlinkTask extends McpBaseAsyncTask {

	public CardUnlinkTask(Activity activity, View view, int progressMessageId, String dialogTitle)
	{
		super(activity, view, progressMessageId, dialogTitle);
	}

	protected McpResponse doInBackground(McpRequest... requests)
	{
		CardMemo card = (CardMemo) requests[0];

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();

		// The field name carries the cardLinkUnlinkReqObj prefix, unlike the plain cardReferenceNo
		// used by the other tasks here. Its value comes from getUnlinkCardReferenceNo.
		postParams.add(new BasicNameValuePair("cardLinkUnlinkReqObj.cardReferenceNo", card.getUnlinkCardReferenceNo()));

		try
		{
			rawResponse = sessionHelper.postForm("unlinkCard.action", postParams);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}


		JSONObject jStatus = null;

		// Only responseObject is needed, so a reply without responsePayload still parses without
		// error.
		try
		{
			JSONObject obj = new JSONObject(rawResponse);
        	jStatus = obj.getJSONObject("responseObject");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		McpResponse statusObj = new McpResponse();

		try{
			statusObj.setResponseCode(jStatus.getString("responseCode"));
			statusObj.setResponseDescription(jStatus.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return statusObj;

	}

}
