/*
 * Sends a virtual card activation request on a background thread and maps the JSON reply to a
 * CardInfoResponse. The card reference and the optional validation fields come in through the
 * constructor and are kept in fields, so the McpRequest arguments passed to execute are not read.
 * The form carries the card reference, the signed-in user id from SessionState when present, and
 * any filled validation fields. The reply's responsePayload, when not JSON null, is mapped through
 * JsonManager, and responseCode and responseDescription are copied onto the result.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.CardInfoResponse;
import app.card.model.CardFees;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class ActivateVirtualCardTask extends McpBaseAsyncTask {

	/**
	 * Both fields are read only in doInBackground. A null validationBean means no validation
	 * fields are sent.
	 */
	String cardReferenceNo;
	CardFees validationBean;

	public ActivateVirtualCardTask(Context context, View view, int progressMessageId,
			String cardReferenceNo, CardFees validationBean) {
		super(context, view, progressMessageId);
		this.cardReferenceNo = cardReferenceNo;
		this.validationBean = validationBean;
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		List<NameValuePair> args = new ArrayList<NameValuePair>();

		JSONObject jsonObject = null;
		JSONObject jresponseObject = null;
		JSONObject jresponsePayload = null;

		args.add(new BasicNameValuePair("appReqBean.cardReferenceNo", cardReferenceNo));
		if (SessionState.signInUserId != null) {
			// The user id field is added only when SessionState.signInUserId is set.
			args.add(new BasicNameValuePair("appReqBean.userId", SessionState.signInUserId));
		}
		if (validationBean != null) {
			// Each non-empty field entry becomes a prefixed field. Key "k" with value "v" is sent as
			// cardValidationBean.k=v. Null or empty values are left out.
			for (Map.Entry<String, String> param : validationBean.getFields().entrySet()) {
				if (!CardUtils.isNullOrEmptyValue(param.getValue())) {
					args.add(new BasicNameValuePair( "cardValidationBean."+ param.getKey(), param.getValue()));
				}
			}
		}

		try {
			rawResponse = sessionHelper.postForm("activateVirtualCard.action", args);
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		CardInfoResponse activateVirtualCardResponsePayload = new CardInfoResponse();
		// Parsing, mapping and copying the codes share one try block, so a failure at any step is
		// logged and the response built so far is returned, possibly only partly filled.
		try {
			jsonObject = new JSONObject(rawResponse);
			jresponseObject = jsonObject.getJSONObject("responseObject");

			// isNull is true for a missing key or a JSON null, so a reply without a payload leaves
			// jresponsePayload null and keeps the empty CardInfoResponse, instead of getJSONObject
			// throwing.
			if (!jresponseObject.isNull("responsePayload")) {
				jresponsePayload = jresponseObject.getJSONObject("responsePayload");
			}

			if (jresponsePayload != null) {
				activateVirtualCardResponsePayload = JsonManager.getInstance().transformJsonToObject(jresponsePayload.toString(), CardInfoResponse.class);
			}

			activateVirtualCardResponsePayload.setResponseCode(jresponseObject.getString("responseCode"));
			activateVirtualCardResponsePayload.setResponseDescription(jresponseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return activateVirtualCardResponsePayload;
	
	}

}
