/*
 * Fetches the content of one media tile from fetchMediaTileContent.action and maps the reply's
 * payload into a MediaTileContent. The tile id travels in a CardPin request, read from its pin
 * field. doInBackground keeps the raw reply in its own responseJson field and parses
 * responseObject and responsePayload. It then copies responseCode and responseDescription onto the
 * result. A failed post returns null, and cancelling also dismisses the inherited progressDialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.MediaTileContent;
import app.card.model.CardPin;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class MediaTileTask extends McpBaseAsyncTask {
	private String responseJson;
	public MediaTileTask(Activity activity, View view, int progressMessageId,
			String dialogTitle, boolean progressEnabled, boolean showDialogs) {
		super(activity, view, progressMessageId, dialogTitle, progressEnabled,
				showDialogs);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... requestParam) {
		// The first argument must be a CardPin; its getPin value is posted as
		// mediaTileReqObj.tileId, and no other argument is read.
		CardPin enrollMediaTileRequest = (CardPin) requestParam[0];
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair(
				"mediaTileReqObj.tileId",enrollMediaTileRequest.getPin()));
		try {
			responseJson = sessionHelper.postForm("fetchMediaTileContent.action",
					params);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		JSONObject responseObject = null;
		JSONObject responsePayload = null;
		try {
			responseObject = new JSONObject(responseJson).getJSONObject("responseObject");
			responsePayload = responseObject
					.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		MediaTileContent mediaTileContentResponse = new MediaTileContent();
		// Without a payload object the default MediaTileContent is kept, so callers get only the
		// code and description.
		if (responsePayload != null)
			mediaTileContentResponse = JsonManager.getInstance()
					.transformJsonToObject(responsePayload.toString(),
							MediaTileContent.class);
		// A null responseObject from a failed parse makes both calls throw; the exception is
		// logged and the result goes back without a code.
		try {
			mediaTileContentResponse.setResponseCode(responseObject
					.getString("responseCode"));
			mediaTileContentResponse
					.setResponseDescription(responseObject
							.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return mediaTileContentResponse;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		progressDialog.dismiss();
	}
}
