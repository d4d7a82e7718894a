/*
 * Saves purse preferences for a card by posting its reference number to a fixed action path,
 * together with one purseCardReferenceNo field for each purse in the request. The reply is reduced
 * to a plain McpResponse carrying responseCode and responseDescription. A failed post returns
 * null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.mobile.app.model.request.PursePreferenceRequest;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class UpdatePurseTask extends McpBaseAsyncTask {
	
	/**
	 * Raw reply text, kept here rather than in the inherited rawResponse.
	 */
	private String lastResponse;
	
	public UpdatePurseTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}
	
	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// The first parameter must be a PursePreferenceRequest, which supplies the card and purse
		// references.
		PursePreferenceRequest request 		= (PursePreferenceRequest) params[0];

		// Add your data
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
		// Each purse reference adds its own purseCardReferenceNo pair, so the name repeats once per entry. An
		// empty list sends cardReferenceNo alone.
		if(request != null && !request.getPurseCardReferenceNos().isEmpty())
			for (String pCardRefNo : request.getPurseCardReferenceNos())
				nameValuePairs.add(new BasicNameValuePair("purseCardReferenceNo", pCardRefNo));
		try {
			lastResponse 	= sessionHelper.postForm("updatePursePreference.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		JSONObject responsePayload 	= null;
		JSONObject responseObject 	= null;
		try {
			responseObject 	= new JSONObject(lastResponse).getJSONObject("responseObject");
			// responseObject is set first, so a reply lacking responsePayload still yields code
			// and description.
			responsePayload = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Nothing from the payload is mapped. The result holds only code and description.
		McpResponse response 	= new McpResponse();
		
		try {
			// For example, a reply whose responseObject holds both keys returns both values. A
			// reply that does not parse leaves both unset after logging.
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return response;
	}
}
