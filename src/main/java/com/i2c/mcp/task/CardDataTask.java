/*
 * Posts the card reference number held since construction to a caller-chosen action and turns the
 * JSON reply into a TotalsResponse. doInBackground sends the form through the inherited
 * sessionHelper and keeps the raw text in the inherited rawResponse. It then unwraps
 * responseObject and its responsePayload, maps the result and copies the status onto it. A failed
 * post yields null. A reply that cannot be parsed still yields a TotalsResponse, left empty.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import app.banking.model.TotalsResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class CardDataTask extends McpBaseAsyncTask {

	/**
	 * Both values come only from the constructor and are read once per run; actionUrl is posted to
	 * exactly as given.
	 */
	String cardReferenceNo, actionUrl;

	public CardDataTask(Context context, View view, int progressMessageId, String cardReferenceNo, String actionUrl) {
		super(context, view, progressMessageId);
		this.cardReferenceNo = cardReferenceNo;
		this.actionUrl = actionUrl;
	}

	protected McpResponse doInBackground(McpRequest... requests)
	{
		List<NameValuePair> postParams = new ArrayList<NameValuePair>();

		postParams.add(new BasicNameValuePair("cardReferenceNo", this.cardReferenceNo));
		try
		{
			rawResponse = sessionHelper.postForm(this.actionUrl, postParams);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}


		JSONObject jStatus = null;
		JSONObject jResponsePayload = null;

		TotalsResponse statusObj = new TotalsResponse();

        try
        {
        	JSONObject obj = new JSONObject(rawResponse);
        	jStatus = obj.getJSONObject("responseObject");
            jResponsePayload = jStatus.getJSONObject("responsePayload");

        } catch (JSONException e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

        // Mapping needs responsePayload to exist, yet the whole responseObject, not just the
        // payload, is what gets mapped; without a payload the empty TotalsResponse is kept.
        if(jResponsePayload!=null)
			statusObj = JsonManager.getInstance().transformJsonToObject(jStatus.toString(), TotalsResponse.class);

		// Runs whether or not mapping happened. If responseObject was never read, the lookup
		// fails, is logged, and the bare object is returned with no code set.
		try{
			statusObj.setResponseCode(jStatus.getString("responseCode"));
			statusObj.setResponseDescription(jStatus.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return statusObj;

	}
}
