/*
 * Asks the server for the fee of loading an amount onto a card and returns it in a LoadFeeInfo.
 * The card reference number and target amount are posted to an action name supplied by the request
 * itself. Only loadFee is read from the payload, and code and description come from
 * responseObject. No general JSON mapping is done. Cancelling also dismisses progressDialog.
 */
package com.i2c.mcp.task;

import org.apache.http.NameValuePair;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.LoadFeeInfo;
import app.card.model.ConvenienceLoadRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class FetchLoadFeeTask extends McpBaseAsyncTask {

	private String responseJson;

	public FetchLoadFeeTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		// params[0] must be a ConvenienceLoadRequest. The cast sits outside any try, so a wrong
		// type throws.
		ConvenienceLoadRequest request = (ConvenienceLoadRequest) params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", request.getReferenceNo()));
		nameValuePairs.add(new BasicNameValuePair("loadBalanceReqObj.toAmount", request.getToAmount()));

		JSONObject jsonObject = null;
		JSONObject responseBlock = null;
		try {
			// The endpoint comes from request.getActionName(), not from a constant, so the request
			// must carry a valid action name.
			responseJson = sessionHelper.postForm(request.getActionName(), nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {

			responseBlock = new JSONObject(responseJson).getJSONObject("responseObject");

			jsonObject = responseBlock.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Parse the response
		LoadFeeInfo info = new LoadFeeInfo();
		// The three setters share one try and run in order. If responseBlock is null, nothing is
		// set. If the payload or its loadFee key is missing, code and description are set but the
		// fee is not.
		try {
			info.setResponseCode(responseBlock.getString("responseCode"));
			info.setResponseDescription(responseBlock.getString("responseDescription"));
			info.setLoadFee(jsonObject.getString("loadFee"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return info;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// The dialog is dismissed right after the base cancel handling, so progressDialog must be
		// non-null by the time the task can be cancelled.
		progressDialog.dismiss();
	}

}
