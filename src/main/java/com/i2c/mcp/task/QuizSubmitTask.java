/*
 * Submits quiz answers and turns the reply into a ResponseWithK3Payload. The question and answer
 * lists from a CardOwner are posted as two form fields to a fixed action. The raw reply is parsed
 * for responseObject and responsePayload, and the whole responseObject is mapped when the payload
 * exists. The response code and description are then copied on. Cancelling the task also dismisses
 * its progress dialog.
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

import app.banking.model.ResponseWithK3Payload;
import app.card.model.CardOwner;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class QuizSubmitTask extends McpBaseAsyncTask {

	/**
	 * Per-instance copy of the last reply text, read only inside doInBackground.
	 */
	private String responseBody;

	public QuizSubmitTask(Activity activity, View view, int progressMessageId, String dialogTitle)
	{
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... requests)
	{
		CardOwner cardOwner = (CardOwner) requests[0];

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();

		// Each list travels as one string value exactly as CardOwner supplies it; nothing is
		// encoded or split here.
		postParams.add(new BasicNameValuePair("quizQuestionsList", cardOwner.getQuizQuestionsList()));
		postParams.add(new BasicNameValuePair("quizAnswersList", cardOwner.getQuizAnswersList()));
		try
		{
			// The raw reply is kept in responseBody rather than in rawResponse.
			this.responseBody = sessionHelper.postForm("submitQuizAnswer.action", postParams);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		JSONObject jsonResponse = null;
		JSONObject jResponsePayload = null;

		try
		{
			JSONObject responseBodyObject = new JSONObject(this.responseBody);
			jsonResponse = responseBodyObject.getJSONObject("responseObject");
			jResponsePayload = jsonResponse.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		ResponseWithK3Payload statusObj = new ResponseWithK3Payload();

        // The payload only decides whether mapping happens; the mapped source is responseObject.
        if(jResponsePayload!=null)
            statusObj = JsonManager.getInstance().transformJsonToObject(jsonResponse.toString(), ResponseWithK3Payload.class);

		try{
			statusObj.setResponseCode(jsonResponse.getString("responseCode"));
			statusObj.setResponseDescription(jsonResponse.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return statusObj;
	}

	/**
	 * Calls the base handling first, then closes the inherited progressDialog so it does not stay
	 * on screen after a cancel.
	 */
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		progressDialog.dismiss();
	}
}
