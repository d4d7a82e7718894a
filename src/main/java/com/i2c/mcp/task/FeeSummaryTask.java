/*
 * Fetches a fee summary for one card, using the card reference number held from the constructor,
 * and maps the reply envelope into a FeeListResponse. It uses the base constructor that takes no
 * dialog title. It reads its input from the field, not from the params passed to doInBackground.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.card.model.CardReferenceRecord;
import app.banking.model.FeeListResponse;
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

public abstract class FeeSummaryTask extends McpBaseAsyncTask 
{
	/**
	 * Set once in the constructor; it must be non-null before the task runs, because
	 * getCardReferenceNo is called on it outside any try.
	 */
	CardReferenceRecord request;

	public FeeSummaryTask(Context context, View view, int progressMessageId,CardReferenceRecord request) 
	{
		super(context, view, progressMessageId);
		this.request = request;
	}


	@Override
	protected McpResponse doInBackground(McpRequest... params) 
	{		
		List<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
		dataToSend.add(new BasicNameValuePair("feeReqBean.cardReferenceNo",request.getCardReferenceNo()));
		try{
			rawResponse = sessionHelper.postForm("fetchFeeSummary.action", dataToSend);
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			return null;
		}

		JSONObject envelope = null;
		FeeListResponse response = new FeeListResponse();
		// Parsing, mapping and stamping share one try, so a failure at any step keeps what was
		// done before it. For example, a missing responseDescription leaves a mapped object with
		// only the code set.
		try
		{
			JSONObject outputJson = new JSONObject(rawResponse);
			envelope = outputJson.getJSONObject("responseObject");
			response = JsonManager.getInstance().transformJsonToObject(envelope.toString(), FeeListResponse.class);
			response.setResponseCode(envelope.getString("responseCode"));
			response.setResponseDescription(envelope.getString("responseDescription"));
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		return response;
	}
}
