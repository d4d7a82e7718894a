/*
 * Fetches terms-and-conditions information for a card and a location code and returns an
 * AccountInfoResponse2. Unlike the payload-only mappers, it maps the whole responseObject and
 * reads code and description from that same block. It offers two constructors: the Activity form
 * fixes two base flags, and the Context form passes a caller-chosen progressEnabled. The request
 * cast and form building sit inside the first try, so bad input returns null just as a failed post
 * does.
 */
package com.i2c.mcp.task;

import org.apache.http.NameValuePair;
import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.card.model.CardLocation;
import app.banking.model.AccountInfoResponse2;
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

public abstract class FetchTermsAndConditionTask2 extends McpBaseAsyncTask {

	public FetchTermsAndConditionTask2(Activity activity, View view,
									   int progressMessageId, String dialogTitle) {
		// Uses the base constructor with two extra boolean flags, fixed here at true and false.
		// The Context constructor below passes a single caller-chosen flag instead.
		super(activity, view, progressMessageId, dialogTitle, true, false);
	}

	/**
	 * Raw reply text, written only by doInBackground.
	 */
	private String responseJson;

	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		JSONObject jsonObject = null;
		try {
			// Because this cast is inside the try, a params value that is not a CardLocation makes
			// the method log the error and return null instead of throwing.
			CardLocation request = (CardLocation) params[0];
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
			nameValuePairs.add(new BasicNameValuePair("termsAndConditionReqObj.tncLocationCode", request.getTncLocationCode()));

			responseJson = sessionHelper.postForm("fetchTermsAndConditionInfo.action", nameValuePairs);

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {

			// jsonObject is assigned before the payload check, so a reply without responsePayload
			// is still mapped and still yields a code and description.
			jsonObject = new JSONObject(responseJson).getJSONObject("responseObject");

			// Only checks that the payload block is present
			jsonObject.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Parse the response
		AccountInfoResponse2 responseObj = new AccountInfoResponse2();
		if (jsonObject != null) {
			// The whole responseObject is mapped, so any payload data ends up nested under
			// responsePayload in the mapped JSON rather than as top-level fields.
			responseObj = JsonManager.getInstance().transformJsonToObject(jsonObject.toString(),
					AccountInfoResponse2.class);
		}
		try {
			// A null jsonObject makes this line throw, and the error is logged, leaving the empty
			// AccountInfoResponse2 without a code.
			responseObj.setResponseCode(jsonObject.getString("responseCode"));
			responseObj.setResponseDescription(jsonObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return responseObj;
	}

	/**
	 * Second entry point, for callers that hold only a Context and choose progressEnabled themselves.
	 */
	public FetchTermsAndConditionTask2(Context context, View view,
									   int progressMessageId, String dialogTitle, boolean progressEnabled) {
		super(context, view, progressMessageId, dialogTitle, progressEnabled);
	}

}
