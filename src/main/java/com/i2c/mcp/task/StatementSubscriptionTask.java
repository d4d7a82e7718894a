/*
 * Saves the statement delivery choice for a card by posting its reference number and delivery flag
 * to saveActStmtSubscription.action. The reply's payload, when present, is mapped into an
 * McpResponse through JsonManager. The envelope's code and description are then set on it. A
 * failed post returns null; an unreadable reply returns an empty McpResponse.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.SessionRecord;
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

public abstract class StatementSubscriptionTask extends McpBaseAsyncTask {
    public StatementSubscriptionTask(Activity activity, View view, int progressMessageId,
            String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {

        // Must be a SessionRecord; the cast runs outside any try block, so a wrong type or an
        // empty array throws.
        SessionRecord statementCardContact =(SessionRecord) params[0];
        JSONObject responseObject = null;
        JSONObject jsonObject = null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", statementCardContact.getCardReferenceNo()));
        nameValuePairs.add(new BasicNameValuePair("deliveryFlag", statementCardContact.getDeliveryFlag()));
        try {
            rawResponse = sessionHelper.postForm("saveActStmtSubscription.action", nameValuePairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // Any exception from the post returns null.
            return null;
        }
        try {
            responseObject = new JSONObject(rawResponse).getJSONObject("responseObject");
            // A reply with an envelope but no payload still keeps responseObject, so code and
            // description are set below.
            jsonObject = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        McpResponse mcpResponse = new McpResponse();
        if (jsonObject != null) {
            String jsonString = jsonObject.toString();
            mcpResponse = JsonManager.getInstance().transformJsonToObject(jsonString,
                    McpResponse.class);
        }
        try {
            // Set after mapping so the envelope values win over payload fields; a null
            // responseObject throws here, and the error is only logged.
            mcpResponse.setResponseCode(responseObject.getString("responseCode"));
            mcpResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return mcpResponse;
    }
}
