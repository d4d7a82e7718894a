/*
 * Looks up the fee for a service on a card through retrieveServiceFee.action and returns it as a
 * FeeAmountResponse. The service id and card reference come from the TerminalRecord given to the
 * constructor, not from execute arguments. Here responsePayload is a plain number, read directly
 * with getDouble rather than mapped through JsonManager.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.FeeAmountResponse;
import app.card.model.TerminalRecord;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class ServiceFeeTask extends McpBaseAsyncTask {
	
	/**
	 * Set once in the constructor and read by doInBackground on the background thread.
	 */
	private TerminalRecord serviceRequest;

	public ServiceFeeTask(Context context, View view, int progressMessageId, TerminalRecord serviceRequest) {
		super(context, view, progressMessageId);
		this.serviceRequest = serviceRequest;
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// call doPost method and parse JSON
		
		List<NameValuePair> args = new ArrayList<NameValuePair>();
		
		args.add(new BasicNameValuePair("serviceId", serviceRequest.getServiceId() ));
		args.add(new BasicNameValuePair("cardReferenceNo", serviceRequest.getCardReferenceNo() ));
		
		JSONObject jsonObject = null;
		JSONObject jresponseObject = null;
		try {
			rawResponse = sessionHelper.postForm("retrieveServiceFee.action", args);
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			jsonObject = new JSONObject(rawResponse);
			jresponseObject = jsonObject.getJSONObject("responseObject");

		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Nothing is mapped from JSON here. Each field of the result comes only from the setters
		// below, in order.
		FeeAmountResponse feeResponse = new FeeAmountResponse();

		try {
			feeResponse.setResponseCode(jresponseObject.getString("responseCode"));
			feeResponse.setResponseDescription(jresponseObject.getString("responseDescription"));
			// getDouble also accepts a numeric string; for example, "2.50" becomes 2.5. A missing
			// or non-numeric payload throws, leaving the fee unset after the code and description
			// were already stored.
			feeResponse.setFee(jresponseObject.getDouble("responsePayload"));
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return feeResponse;
	}
}
