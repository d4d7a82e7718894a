/*
 * Gets the fee and exchange rate for a card-to-card transfer from fetchC2CFeeExchRate.action and
 * returns a FeeAmountResponse built from the reply's payload. The request is a TerminalRecord that
 * supplies the service, card, currency pair, amount and currency code, all sent as form fields.
 * When no payload object comes back, the caller receives a bare McpResponse carrying only the
 * envelope's code and description. In that case the result is not a FeeAmountResponse, so callers
 * cannot always treat it as one.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.FeeAmountResponse;
import app.card.model.TerminalRecord;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class FetchC2CFeeExchRateTask extends McpBaseAsyncTask {

    public FetchC2CFeeExchRateTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        TerminalRecord terminalRecord = (TerminalRecord) params[0];
        JSONObject responseObject = null;
        JSONObject responsePayload = null;
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        // All six values are sent as the strings the TerminalRecord returns. The amount and
        // currencies are not formatted or validated here.
        values.add(new BasicNameValuePair("serviceId", terminalRecord.getServiceId()));
        values.add(new BasicNameValuePair("cardReferenceNo", terminalRecord.getCardReferenceNo()));
        values.add(new BasicNameValuePair("fromCurrency", terminalRecord.getFromCurrency()));
        values.add(new BasicNameValuePair("toCurrency", terminalRecord.getToCurrency()));
        values.add(new BasicNameValuePair("amount", terminalRecord.getAmount()));
        values.add(new BasicNameValuePair("currencyCode", terminalRecord.getCurrencyCode()));

        try {
            // A failed post returns null instead of a response object.
            rawResponse = sessionHelper.postForm("fetchC2CFeeExchRate.action", values);
        } catch (Exception e1) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e1));
            return null;
        }
        try {
            JSONObject responseJson = new JSONObject(rawResponse);
            responseObject = responseJson.getJSONObject("responseObject");
            // The payload must be a JSON object. An array or a missing key leaves it null and
            // keeps the bare McpResponse.
            responsePayload = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        McpResponse response = new McpResponse();
        if (responsePayload != null) {
            // Maps the payload alone, and the FeeAmountResponse replaces the bare McpResponse
            // created above.
            response = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(), FeeAmountResponse.class);
        }
        try {
            // These calls run on whichever object was chosen above. A null envelope throws, the
            // exception is logged, and both fields stay unset.
            response.setResponseCode(responseObject.getString("responseCode"));
            response.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return response;
    }
}
