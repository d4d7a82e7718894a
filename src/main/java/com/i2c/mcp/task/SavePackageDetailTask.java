/*
 * Saves the chosen card package during enrollment by posting six card-enrollment fields to one of
 * two endpoints. The reply payload is mapped into a CardProgramSettings, and its code and
 * description are taken from the enclosing responseObject. The raw reply is kept in the private
 * responseJson field. A failed post returns null, while parse failures leave a default or partly
 * filled result.
 */
package com.i2c.mcp.task;

import org.apache.http.NameValuePair;
import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.CardProgramRequest;
import app.banking.model.CardProgramSettings;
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

public abstract class SavePackageDetailTask extends McpBaseAsyncTask {

	/**
	 * Raw reply text, written only by doInBackground.
	 */
	private String responseJson;

	public SavePackageDetailTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {

		// params[0] must be a CardProgramRequest. The cast is outside any try, so a wrong type
		// throws.
		CardProgramRequest request = (CardProgramRequest) params[0];
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

		// All six fields are added whatever their values. memberId and confirmMemberId are both
		// sent as given, and nothing here checks that they match.
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.cardProgramId", request.getCardProgramId()));
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.memberId", request.getMemberId()));
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.confirmMemberId", request.getConfirmMemberId()));
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.packId", request.getPackId()));
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.cardProgLink", request.getCardProgLink()));
		nameValuePairs.add(new BasicNameValuePair("cardEnrollment.brandId", request.getBrandId()));

		JSONObject jsonObject = null;
		try {
			// The isMovoEnrollment flag chooses the endpoint, and both receive the same six
			// fields.
			if (request.isMovoEnrollment) {
				responseJson = sessionHelper.postForm("saveEnrPackageDetail.action", nameValuePairs);

			} else {
				responseJson = sessionHelper.postForm("savePackageDetail.action", nameValuePairs);
			}

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		JSONObject responseBlock = null;
		try {

			// If this fails, responseBlock stays null and the code setters below throw and are
			// logged.
			responseBlock = new JSONObject(responseJson).getJSONObject("responseObject");

			jsonObject = responseBlock.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Parse the response
		CardProgramSettings responseObj = new CardProgramSettings();
		// Without a payload, the empty CardProgramSettings is kept so that the code and
		// description can still be set.
		if (jsonObject != null) {
			responseObj = JsonManager.getInstance().transformJsonToObject(jsonObject.toString(), CardProgramSettings.class);
		}
		try {
			// These values come from responseObject and overwrite any same-named fields filled by
			// the mapper.
			responseObj.setResponseCode(responseBlock.getString("responseCode"));
			responseObj.setResponseDescription(responseBlock.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return responseObj;
	}

}
