/*
 * Checks a buddy nickname with the server and returns the reply as an AccountDetailResponse.
 * doInBackground takes the nickname from the first request and posts it as a single form field
 * through the inherited sessionHelper. The reply text goes into the inherited rawResponse field
 * and is parsed step by step. Each step catches and logs its own failure, so a bad reply still
 * yields a response object. Only a failed post returns null. The class is abstract and needs a
 * subclass to run.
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

import app.banking.model.AccountDetailResponse;
import app.card.model.CheckBuddyNickRequest;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class CheckBuddyNickTask extends McpBaseAsyncTask {

    public CheckBuddyNickTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... mcpRequests) {
        // The first request must be a CheckBuddyNickRequest; any other McpRequest type fails the
        // cast before anything is sent.
        CheckBuddyNickRequest record = (CheckBuddyNickRequest) mcpRequests[0];
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();
        nvp.add(new BasicNameValuePair("cardBuddy.buddyNick", record.getBuddyNick()));

        JSONObject responseObject = null;
        JSONObject payloadObject = null;

        try {
            // A thrown exception here is logged and turned into a null result, which is different
            // from the non-null result a malformed reply gives.
            rawResponse = sessionHelper.postForm("checkBuddyNickInfo.action", nvp);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(rawResponse);
            responseObject = jsonObject.getJSONObject("responseObject");
            // responsePayload must be a JSON object. Otherwise payloadObject stays null and the
            // mapping step below is skipped.
            payloadObject = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        // This is the fallback result when the payload is missing. Only the code and description
        // may get filled in.
        AccountDetailResponse response = new AccountDetailResponse();
        if (payloadObject != null) {
            JsonManager jm = JsonManager.getInstance();
            // Mapping reads the full responseObject text, so AccountDetailResponse is built from
            // the outer object's keys.
            response = jm.transformJsonToObject(responseObject.toString(), AccountDetailResponse.class);
        }
        try {
            // If responseObject is null because the reply could not be parsed, this block falls
            // into the catch and the response keeps no code.
            response.setResponseCode(responseObject.getString("responseCode"));
            response.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return response;
    }
}
