/*
 * Submits a user id, a security question id and the user's answer to the forgot-password action
 * and reports only the server's verdict. The request comes from the constructor field. The reply's
 * payload is never read, so the returned ResponseEnvelope2 carries just responseCode and
 * responseDescription.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.card.model.SecretAnswerRequest;
import app.banking.model.ResponseEnvelope2;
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

public abstract class ForgotPasswordSecretAnswerTask extends McpBaseAsyncTask 
{
	/**
	 * Supplied at construction and read in doInBackground; a null value fails before the post,
	 * outside any try.
	 */
	SecretAnswerRequest request;
	public ForgotPasswordSecretAnswerTask(Context context, View view, int progressMessageId,SecretAnswerRequest request) 
	{
		super(context, view, progressMessageId);
		this.request =request;
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) 
	{
		List<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
		dataToSend.add(new BasicNameValuePair("userId",request.getUserId()));
		dataToSend.add(new BasicNameValuePair("questionId",request.getQuestionId()));
		dataToSend.add(new BasicNameValuePair("questionAnswer",request.getQuestionAnswer()));
		try{
			rawResponse = sessionHelper.postForm("fetchForgetPassword.action", dataToSend);
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			return null;
		}				
	
			JSONObject envelope = null;
			// Created before parsing, so a malformed reply still returns an object, with no code
			// or description when the envelope is missing.
			ResponseEnvelope2 response = new ResponseEnvelope2();
			try
			{
				JSONObject outputJson = new JSONObject(rawResponse);
				envelope = outputJson.getJSONObject("responseObject");
				response.setResponseCode(envelope.getString("responseCode"));
				response.setResponseDescription(envelope.getString("responseDescription"));
			}catch(Exception ex){
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			}
			return response;
		    

	}
}
