/*
 * Sends a card task request for a card program and turns the JSON reply into a
 * PaymentInfoResponse. The reference number, task id and, when set, card program id come from a
 * CardStatus and are posted to the action chosen at construction. doInBackground builds the form
 * and posts it through the inherited sessionHelper. It then unwraps responseObject and
 * responsePayload, maps the reply and copies the response code and description. It returns null
 * when the action is empty or the post fails.
 */
package com.i2c.mcp.task;

import android.app.Activity;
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
import org.json.JSONObject;

import app.banking.model.PaymentInfoResponse;
import app.card.model.CardStatus;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class CardProgramTaskRequest extends McpBaseAsyncTask {

	/**
	 * Fixed per instance; a null or empty value makes every run return null before any network
	 * call.
	 */
	private String actionUrl;

	public CardProgramTaskRequest(Activity activity, View view, int progressMessageId, String dialogTitle, String actionUrl) {
		super(activity, view, progressMessageId, dialogTitle);

		this.actionUrl = actionUrl;
	}

	protected McpResponse doInBackground(McpRequest... requests)
	{
		// The first request must be a CardStatus, which carries the task id and the card program
		// id.
		CardStatus cardStatus = (CardStatus) requests[0];

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		postParams.add(new BasicNameValuePair("cardReferenceNo", cardStatus.getCardReferenceNo()));
		postParams.add(new BasicNameValuePair("taskId", cardStatus.getTaskId()));

		// cardProgramId is sent only when present, so the server never receives an
		// empty value.
		if (!CardUtils.isNullOrEmptyValue(cardStatus.getCardProgramId()))
			postParams.add(new BasicNameValuePair("cardProgramId", cardStatus.getCardProgramId()));

		// The form is built first, but nothing is sent when the action is empty; the caller then
		// sees null, the same as after a failed post.
		if (CardUtils.isNullOrEmptyValue(actionUrl)) return null;

		try
		{
			rawResponse = sessionHelper.postForm(actionUrl, postParams);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}


		JSONObject jStatus = null;
		JSONObject jResponsePayload = null;

		try
		{
			JSONObject obj = new JSONObject(rawResponse);
        	jStatus = obj.getJSONObject("responseObject");
            jResponsePayload = jStatus.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		PaymentInfoResponse statusObj = new PaymentInfoResponse();

        // Mapping runs only when responsePayload was found, but the whole responseObject is
        // mapped; otherwise the empty PaymentInfoResponse is kept.
        if(jResponsePayload!=null)
        	statusObj = JsonManager.getInstance().transformJsonToObject(jStatus.toString(), PaymentInfoResponse.class);

		// If responseObject was never read, the lookup throws, is logged, and the result comes
		// back with no code set.
		try{
			statusObj.setResponseCode(jStatus.getString("responseCode"));
			statusObj.setResponseDescription(jStatus.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return statusObj;

	}
}
