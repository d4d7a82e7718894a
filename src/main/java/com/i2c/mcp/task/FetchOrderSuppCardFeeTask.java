/*
 * Requests the fee for ordering a supplementary card and returns it as a ServiceFeeResponse. The
 * service id is always sent. Card reference, card program id and link type are sent only when they
 * are not null or empty. The reply is mapped whenever responseObject parses, even when it has no
 * responsePayload. Code and description are then copied on top of the mapped object.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.ServiceFeeResponse;
import app.card.model.TerminalRecord;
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

public abstract class FetchOrderSuppCardFeeTask extends McpBaseAsyncTask {
	/**
	 * actionName starts empty and is only assigned in doInBackground, so the post goes to
	 * fetchFeeOrderSupCard.action.
	 */
	private String actionName = "", response;
		
	public FetchOrderSuppCardFeeTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... prams) {
		JSONObject mainJson = null;
		ServiceFeeResponse serviceFeeResponse = null;
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		TerminalRecord terminalRecord = (TerminalRecord) prams[0];
		
		nvps.add(new BasicNameValuePair("serviceId", terminalRecord.getServiceId()));
		
		if(!CardUtils.isNullOrEmptyValue(terminalRecord.getCardReferenceNo()))
			nvps.add(new BasicNameValuePair("orderSuppCardInfo.cardReferenceNo", terminalRecord.getCardReferenceNo()));
		
		if(!CardUtils.isNullOrEmptyValue(terminalRecord.getCardProgramId()))
			nvps.add(new BasicNameValuePair("orderSuppCardInfo.cardPrgId", terminalRecord.getCardProgramId()));
		
		if(!CardUtils.isNullOrEmptyValue(terminalRecord.getCardLinkType()))
			nvps.add(new BasicNameValuePair("orderSuppCardInfo.cardLinkType", terminalRecord.getCardLinkType()));
		
		try {
			// Falls back to the fee action when no action name is set. The field is private and is
			// not assigned anywhere else in this class.
			if(CardUtils.isNullOrEmptyValue(actionName))
				actionName="fetchFeeOrderSupCard.action";
			response = sessionHelper.postForm(actionName, nvps);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		
		try {
			mainJson = new JSONObject(response).getJSONObject("responseObject");
			// only logs when the payload is missing
			mainJson.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		serviceFeeResponse = new ServiceFeeResponse();
		// Mapping depends on mainJson, not on the payload, so a responseObject without
		// responsePayload is still mapped into ServiceFeeResponse.
		if (mainJson != null) {
			JsonManager jsonManager = JsonManager.getInstance();
			serviceFeeResponse = jsonManager.transformJsonToObject(mainJson.toString(), ServiceFeeResponse.class);
		}
		
		try {
			// If mainJson is null, the NullPointerException is caught and logged, and the empty
			// ServiceFeeResponse created above is returned.
			serviceFeeResponse.setResponseCode(mainJson.getString("responseCode"));
			serviceFeeResponse.setResponseDescription(mainJson.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
        return serviceFeeResponse;
	}
}
