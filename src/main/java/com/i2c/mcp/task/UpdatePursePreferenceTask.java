/*
 * Updates which purses are preferred for a card and returns only the reply's code and description.
 * The form carries the card reference, then one purseCardReferenceNo pair per purse from a
 * TagListRecord request. The post goes through the inherited sessionHelper, and the reply text is
 * held in this class's responseJson field. A failed post returns null, and a parse failure only
 * logs.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.card.model.TagListRecord;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class UpdatePursePreferenceTask extends McpBaseAsyncTask {
	/**
	 * This field holds the raw reply for this task alone, instead of the inherited rawResponse.
	 */
	private String responseJson;

	public UpdatePursePreferenceTask(Activity activity, View view,
			int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... mcpRequests) {
		McpResponse mcpResponse = null;
		// The first request must be a TagListRecord. Its card reference is read before the list is
		// checked.
		TagListRecord record = (TagListRecord) mcpRequests[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// The card reference is always the first pair, ahead of any purse pairs.
		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", record.getCardReferenceNo()));
		// Each purse reference becomes its own purseCardReferenceNo pair, so that key repeats once
		// per purse. An empty list sends only the card reference.
		if(record != null && !record.getPurseCardReferenceNos().isEmpty()){
			for(String purseRef : record.getPurseCardReferenceNos()){
				nameValuePairs.add(new BasicNameValuePair("purseCardReferenceNo", purseRef));
			}
		}
		
		JSONObject responseObject = null;
		
		try {
			// Any exception from the post returns null. Nothing is parsed in that case.
			responseJson = sessionHelper.postForm("updatePursePreferenceWithStale.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		try {
			JSONObject jsonObject = new JSONObject(responseJson);
			responseObject = jsonObject.getJSONObject("responseObject");
			// The payload is not used; a missing one is only logged
			responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// A plain McpResponse is used with no mapping. Only the code and description are ever
		// filled in.
		mcpResponse = new McpResponse();
		try {
			// If responseObject is null, these calls fail into the catch and the empty response is
			// returned.
			mcpResponse.setResponseCode(responseObject.getString("responseCode"));
			mcpResponse.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		
		return mcpResponse;
	}
}
