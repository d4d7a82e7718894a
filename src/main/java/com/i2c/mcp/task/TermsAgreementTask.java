/*
 * Records whether the enrollment terms were accepted by posting cardEnrollment.termsAccepted. It
 * posts to saveEnrTermsAgreement.action when the request's isMovoEnrollment flag is set, and to
 * saveTermsAgreement.action otherwise. The reply's whole responseObject is mapped into an
 * McpResponse. Unlike most tasks here, responseCode and responseDescription are not set
 * separately, so they come only from that mapping. A failed post returns null, and an unparsable
 * reply returns an empty McpResponse.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.TermsAgreementRequest;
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

public abstract class TermsAgreementTask extends McpBaseAsyncTask {
	private String responseJson;
	public TermsAgreementTask(Activity activity, View view, int progressMessageId, String dialogTitle){
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... requestParam) {
		// The first argument must be a TermsAgreementRequest; its getTermsAccepted value is sent
		// as returned, and the same single field goes to either endpoint.
		TermsAgreementRequest termsAgreementRequest = (TermsAgreementRequest) requestParam[0];
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cardEnrollment.termsAccepted",termsAgreementRequest.getTermsAccepted()));
		JSONObject responseObject = null;
		try {
			if(termsAgreementRequest.isMovoEnrollment)
				responseJson = sessionHelper.postForm("saveEnrTermsAgreement.action", params);
			else
				responseJson = sessionHelper.postForm("saveTermsAgreement.action", params);

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {
			responseObject = new JSONObject(responseJson).getJSONObject("responseObject");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		McpResponse enrollmentResponse = new McpResponse();
		// responseObject is null only when the reply could not be parsed or lacked responseObject;
		// that case returns the unfilled McpResponse.
		if (responseObject != null)
			enrollmentResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), McpResponse.class);
		return enrollmentResponse;
	}
}
