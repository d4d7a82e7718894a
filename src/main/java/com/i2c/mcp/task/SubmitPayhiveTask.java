/*
 * Posts a card reference number and an optional transfer amount to the submit-Payhive endpoint and
 * returns an AccountPayloadResponse. Mapping runs only when responsePayload is present, but the
 * object mapped is the whole responseObject, so code, description and the nested payload all pass
 * through the mapper. Code and description are then set again from responseObject. Cancelling also
 * dismisses progressDialog, and a failed post returns null.
 */
package com.i2c.mcp.task;

import org.apache.http.NameValuePair;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.AccountPayloadResponse;
import app.mobile.sdk.model.request.LoadPayhiveRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class SubmitPayhiveTask extends McpBaseAsyncTask {

	private String responseJson;

	public SubmitPayhiveTask(Activity activity, View view,
			int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		// params[0] must be a LoadPayhiveRequest. The cast is outside any try, so a wrong type
		// throws.
		LoadPayhiveRequest request = (LoadPayhiveRequest) params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// The card reference number is always sent, even when it is null.
		nameValuePairs.add(new BasicNameValuePair("appReqBean.cardReferenceNo",
				request.getCardReferenceNo()));
		// The transfer amount is added only when CardUtils.isNullOrEmptyValue rejects it as empty,
		// so an empty amount leaves the field out entirely.
		if (!CardUtils.isNullOrEmptyValue(request.getTransferAmount())) {
			nameValuePairs.add(new BasicNameValuePair(
					"appReqBean.transferAmount", request.getTransferAmount()));
		}

		JSONObject jsonObject = null;
		JSONObject responseBlock = null;
		try {
			responseJson = sessionHelper.postForm(
					"submitPayhive.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {

			responseBlock = new JSONObject(responseJson)
					.getJSONObject("responseObject");

			jsonObject = responseBlock
					.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Parse the response
		AccountPayloadResponse responseObj = new AccountPayloadResponse();
		// Whether the payload exists decides if mapping happens at all. However, responseBlock,
		// not the payload, is what gets mapped.
		if (jsonObject != null) {
			responseObj = JsonManager.getInstance().transformJsonToObject(
					responseBlock.toString(), AccountPayloadResponse.class);
		}
		try {
			// If responseBlock is null, this throws, and the error is logged, leaving the empty
			// AccountPayloadResponse.
			responseObj.setResponseCode(responseBlock
					.getString("responseCode"));
			responseObj
					.setResponseDescription(responseBlock
							.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return responseObj;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// The dialog is dismissed after the base cancel handling, so progressDialog must exist
		// once the task can be cancelled.
		progressDialog.dismiss();
	}

}
