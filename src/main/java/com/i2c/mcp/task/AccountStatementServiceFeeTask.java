/*
 * Posts the card reference number to fetchAcctStmtServiceFee.action and turns the JSON reply into
 * a DeliveryFeeInfo. doInBackground maps responseObject.responsePayload with JsonManager, then
 * copies responseCode and responseDescription from responseObject onto the result.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.DeliveryFeeInfo;
import app.card.model.CardReferenceDetail;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class AccountStatementServiceFeeTask extends McpBaseAsyncTask {
	public AccountStatementServiceFeeTask(Activity context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// Requires at least one argument, and it must be a CardReferenceDetail. The cast sits
		// outside any try, so a wrong type fails the task instead of returning null.
		final CardReferenceDetail detail = (CardReferenceDetail) params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", detail.getCardReferenceNo()));
		try {
			rawResponse = sessionHelper.postForm("fetchAcctStmtServiceFee.action", nameValuePairs);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			// A failed post yields null. A parse failure below still returns a DeliveryFeeInfo.
			return null;
		}
		JSONObject object = null;
		JSONObject payData = null;
		try {
			JSONObject root = new JSONObject(rawResponse);
			object = root.getJSONObject("responseObject");
			payData = object.getJSONObject("responsePayload");
		} catch (Exception ex) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		DeliveryFeeInfo response = new DeliveryFeeInfo();
		// With no payload, the empty DeliveryFeeInfo is kept so the code and description can still
		// be attached to it.
		if (payData != null) {
			response = JsonManager.getInstance().transformJsonToObject(payData.toString(), DeliveryFeeInfo.class);
		}

		try {
			response.setResponseCode(object.getString("responseCode"));
			response.setResponseDescription(object.getString("responseDescription"));
		} catch (Exception ex) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		return response;
	}
}
