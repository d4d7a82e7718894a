/*
 * Posts a card reference, the signed-in user id and any non-empty validation fields to
 * verifyVirtualCard.action, and turns the JSON reply into a CardInfoResponse. All inputs come from
 * the constructor and session state; the request varargs are not read. doInBackground builds the
 * form, posts it through the inherited sessionHelper and keeps the reply in the inherited
 * rawResponse. It then maps responseObject.responsePayload and copies responseCode and
 * responseDescription onto the result. A failed post yields null, while a reply that cannot be
 * parsed yields a CardInfoResponse holding whatever was set before the failure.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.banking.model.CardInfoResponse;
import app.card.model.CardFees;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class CardVerifyTask extends McpBaseAsyncTask {

	/**
	 * Optional; when null, only the card reference and the user id are sent.
	 */
	CardFees validationRequest;
	String cardReferenceNo;

	public CardVerifyTask(Context context, View view, int progressMessageId, String cardRef,
			CardFees validationRequest) {
		super(context, view, progressMessageId);
		this.cardReferenceNo = cardRef;
		this.validationRequest = validationRequest;
	}

	@Override
	protected McpResponse doInBackground(McpRequest... requestParam) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("appReqBean.cardReferenceNo",
				cardReferenceNo));
		// appReqBean.userId is sent only when SessionState.signInUserId is non-null, and carries that
		// value.
		if (SessionState.signInUserId != null)
			params.add(new BasicNameValuePair("appReqBean.userId",
					SessionState.signInUserId));

		if (validationRequest != null) {
			// Each non-empty entry becomes a form field with the cardValidationBean. prefix, so
			// key k with value v is posted as cardValidationBean.k=v; null or empty values are
			// dropped.
			for (Map.Entry<String, String> e : validationRequest.getFields().entrySet()) {
				if (!CardUtils.isNullOrEmptyValue(e.getValue()))
					params.add(new BasicNameValuePair(
							"cardValidationBean" + "." + e.getKey(), e
									.getValue()));
			}
		}
		JSONObject responsePayload = null;
		// A transport failure ends the task with null, which callers must tell apart from a reply
		// that carries an error code.
		try {
			rawResponse = sessionHelper.postForm("verifyVirtualCard.action",
					params);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		CardInfoResponse cardInfoResponse = new CardInfoResponse();
		try {
			JSONObject responseObject = new JSONObject(rawResponse)
					.getJSONObject("responseObject");
			// isNull is true both for a missing key and for a JSON null, so either case keeps the
			// empty CardInfoResponse but still gets the code and description.
			if (!responseObject.isNull("responsePayload")) {
				responsePayload = responseObject
						.getJSONObject("responsePayload");
			}
			if (responsePayload != null)
				cardInfoResponse = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(),
								CardInfoResponse.class);
			cardInfoResponse.setResponseCode(responseObject
					.getString("responseCode"));
			cardInfoResponse.setResponseDescription(responseObject
					.getString("responseDescription"));
		} catch (Exception e) {
			// If responseObject or either string is missing, the exception lands here and the
			// partly filled result is still returned.
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return cardInfoResponse;
	}

}
