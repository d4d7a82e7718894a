/*
 * Fetches pre-login configuration from fetchPreLoginInfo.action with an empty form. It returns a
 * ConfigResponse mapped from responseObject.responsePayload, with the server's response code and
 * description laid over it. It passes a progressEnabled flag to the base constructor, and it
 * handles a failure of SSL peer verification apart from other post failures.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.banking.model.ConfigResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.models.McpRequest;

public abstract class PreLoginInfoTask extends McpBaseAsyncTask {
    private String responseText;

    public PreLoginInfoTask(Context context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled) {
        super(context, view, progressMessageId, dialogTitle, progressEnabled);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        try {

            responseText = sessionHelper.postForm("fetchPreLoginInfo.action", nameValuePairs);

        } catch (SSLPeerUnverifiedException e) {
            McpResponse response = new McpResponse();
            response.setResponseCode("NPC");
            response.setResponseDescription(e.getLocalizedMessage());
            return response;
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // Any other post failure logs the stack trace and returns null.
            return null;
        }

        JSONObject object = null;
        JSONObject payData = null;

        try {
            JSONObject root = new JSONObject(responseText);

            object = root.getJSONObject("responseObject");

            payData = object.getJSONObject("responsePayload");
        } catch (Exception ex) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        ConfigResponse response = new ConfigResponse();

        // Without a payload, the empty ConfigResponse is kept and still receives the code and
        // description.
        if (payData != null)
            response = JsonManager.getInstance().transformJsonToObject(payData.toString(), ConfigResponse.class);

        try {
            response.setResponseCode(object.getString("responseCode"));
            response.setResponseDescription(object.getString("responseDescription"));
        } catch (Exception ex) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        return response;
    }
}
