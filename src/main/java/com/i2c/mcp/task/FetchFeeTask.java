/*
 * Posts card, service, currency and amount values to fetchMovoFee.action and returns the fee
 * result. The reply's responseObject.responsePayload is mapped into a FeeAmountResponse, returned
 * through the McpResponse type, and the code and description are then copied from responseObject.
 * A failed post returns null. A reply without a usable payload gives a plain McpResponse carrying
 * only the code and description.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.FeeAmountResponse;
import app.card.model.TerminalRecord;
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

/**
 * Fetches a fee from fetchMovoFee.action. TerminalRecord fields carry the request values under
 * the same names.
 */
public abstract class FetchFeeTask extends McpBaseAsyncTask{

	public FetchFeeTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... request) {
		// The first request must be a TerminalRecord. All six fields are added without null
		// checks, in a fixed order.
		TerminalRecord record = (TerminalRecord) request[0];
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("serviceId", record.getServiceId()));
		params.add(new BasicNameValuePair("cardReferenceNo", record.getCardReferenceNo()));
		params.add(new BasicNameValuePair("fromCurrency", record.getFromCurrency()));
		params.add(new BasicNameValuePair("toCurrency", record.getToCurrency()));
		params.add(new BasicNameValuePair("amount", record.getAmount()));
		params.add(new BasicNameValuePair("currencyCode", record.getCurrencyCode()));
		try {
			rawResponse = sessionHelper.postForm("fetchMovoFee.action", params);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		JSONObject json = null;
		JSONObject payload = null;
		try {
			JSONObject jObj = new JSONObject(rawResponse);
			json = jObj.getJSONObject("responseObject");
			payload = json.getJSONObject("responsePayload");
		} catch(Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));	
		}
		// Callers that need fee fields must check the runtime type: it is a FeeAmountResponse only
		// when a payload object was found.
		McpResponse mcpResponse = new McpResponse();
		if(payload != null) {
			JsonManager jsonMgr = JsonManager.getInstance();
			mcpResponse = jsonMgr.transformJsonToObject(payload.toString(), FeeAmountResponse.class);
		}
		try {
			// Set after mapping, so these outer values replace any same-named fields from the
			// payload; a null json leaves them unset.
			mcpResponse.setResponseCode(json.getString("responseCode"));
			mcpResponse.setResponseDescription(json.getString("responseDescription"));
		}
		catch(Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return mcpResponse;
	}

}
