/*
 * Asks the server to check limits for a quote on a card by posting the quote id and card reference
 * number to evaluateLimitsAtQuoteLevel.action. Only the response code and description are read
 * back and any payload is ignored, so the result is a plain McpResponse. A failed post returns
 * null, while parse errors are logged and yield a response with no code set.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.CardDisplay;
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

public abstract class EvaluateLimitsTask extends McpBaseAsyncTask {

    public EvaluateLimitsTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... request) {
        // The first request must be a CardDisplay; both values are added without a null check.
        CardDisplay cardInfo = (CardDisplay) request[0];
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("loadFundsReqObj.quoteId", cardInfo.getQuoteId()));
        params.add(new BasicNameValuePair("loadFundsReqObj.cardReferenceNo", cardInfo.getCardReferenceNo()));

        try {
            rawResponse = sessionHelper.postForm("evaluateLimitsAtQuoteLevel.action", params);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        JSONObject json = null;
        try {
            JSONObject jObj = new JSONObject(rawResponse);
            // Only responseObject is needed here; if it is missing, json stays null and the code
            // and description below are left unset.
            json = jObj.getJSONObject("responseObject");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        McpResponse mcpResponse = new McpResponse();
        try {
            mcpResponse.setResponseCode(json.getString("responseCode"));
            mcpResponse.setResponseDescription(json.getString("responseDescription"));

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return mcpResponse;
    }
}
