/*
 * Posts a card reference number to the account statements action on a background thread and turns
 * the JSON reply into a PaperlessListResponse. The reply is read in three nested levels: the
 * top-level object, its responseObject, and that object's responsePayload. The payload is mapped
 * to the result through JsonManager, and the code and description are then copied from
 * responseObject. A failed post returns null, while parse failures are logged and leave fields
 * unset.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.PaperlessListResponse;
import app.card.model.CardReferenceEntry;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class AccountStatementsTask extends McpBaseAsyncTask{

	public AccountStatementsTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);

	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// call doPost method and parse JSON

		CardReferenceEntry cardRequest = (CardReferenceEntry) params[0];

		List<NameValuePair> args = new ArrayList<NameValuePair>();

		args.add(new BasicNameValuePair("cardReferenceNo", cardRequest.getCardReferenceNo()));

		JSONObject jsonObject = null;
		JSONObject jresponseObject = null;
		JSONObject jresponsePayload = null;
		try {
			// rawResponse and sessionHelper come from McpBaseAsyncTask. A thrown exception here
			// ends the task with a null result, which callers see apart from a reply that carries
			// an error code.
			rawResponse = sessionHelper.postForm("fetchAccountStatements.action", args);
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {
			jsonObject = new JSONObject(rawResponse);
			jresponseObject = jsonObject.getJSONObject("responseObject");
			jresponsePayload = jresponseObject.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Starts from an empty response so the code and description can still be set when the
		// payload is absent or unparsable. The mapped object replaces it only when responsePayload
		// was read.
		PaperlessListResponse paperless = new PaperlessListResponse();
		if (jresponsePayload!= null){
			paperless = JsonManager.getInstance().transformJsonToObject(jresponsePayload.toString(), PaperlessListResponse.class);
		}

		try {
			paperless.setResponseCode(jresponseObject.getString("responseCode"));
			paperless.setResponseDescription(jresponseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		} 
		return paperless;
	}
}
