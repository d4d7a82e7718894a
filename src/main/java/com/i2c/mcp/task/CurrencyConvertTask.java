/*
 * Requests a currency conversion quote from convertCurrencyExchRate.action, sending the source and
 * target currency, amount, currency code and card reference from a CurrencyConvertRequest. The
 * reply's responsePayload is mapped to a QuoteResponse through JsonManager, and responseCode and
 * responseDescription from responseObject are copied onto it. A failed post returns null. A reply
 * without a payload yields a plain McpResponse holding only the code and description.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.QuoteResponse;
import app.card.model.CurrencyConvertRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class CurrencyConvertTask extends McpBaseAsyncTask{

	public CurrencyConvertTask(Activity context, View view, int progressMessageId,
			String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		// call doPost method and parse JSON
		CurrencyConvertRequest request = (CurrencyConvertRequest) params[0];

		List<NameValuePair> args = new ArrayList<NameValuePair>();

		// Values go into the form in this order. The amount is sent as the string the request
		// holds, with no formatting here.
		args.add(new BasicNameValuePair("fromCurrency", request.getFromCurrency()));
		args.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
		args.add(new BasicNameValuePair("toCurrency", request.getToCurrency()));
		args.add(new BasicNameValuePair("amount", request.getAmount()));
		args.add(new BasicNameValuePair("currencyCode", request.getCurrencyCode()));

		JSONObject jsonObject = null;
		JSONObject jresponseObject = null;
		JSONObject jresponsePayload = null;
		try {
			rawResponse = sessionHelper.postForm("convertCurrencyExchRate.action", args);
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			jsonObject = new JSONObject(rawResponse);
			jresponseObject = jsonObject.getJSONObject("responseObject");
			jresponsePayload = jresponseObject.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Declared as McpResponse so the fallback can be a base instance. A caller expecting a
		// QuoteResponse has to check the runtime type, since a reply without a payload gives the
		// base type.
		McpResponse quoteResponse = new McpResponse();

		if (jresponsePayload != null) {
			quoteResponse = JsonManager.getInstance().transformJsonToObject(jresponsePayload.toString(), QuoteResponse.class); 		}
		try {
			quoteResponse.setResponseCode(jresponseObject.getString("responseCode"));
			quoteResponse.setResponseDescription(jresponseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return quoteResponse;
	}

}
