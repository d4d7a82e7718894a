/*
 * Fetches card list configuration from fetchRestCardListConfig.action with an empty form and
 * returns it as a RestCardListResponse. The reply's responsePayload object is mapped through
 * JsonManager into the response, and then responseCode and responseDescription from the enclosing
 * responseObject are copied on top. A failed post returns null, while an unparsable reply returns
 * an empty RestCardListResponse.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.RestCardListResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class FetchCardListConfigTask extends McpBaseAsyncTask {
    public FetchCardListConfigTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        JSONObject jsonObjectResponse = null;
        // The endpoint takes no parameters, so an empty list is posted.
        ArrayList<NameValuePair> pairs = new ArrayList<>();
        try {
            this.rawResponse = sessionHelper.postForm("fetchRestCardListConfig.action", pairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        JSONObject serviceResponseObject = null;
        try {
            serviceResponseObject = new JSONObject(this.rawResponse).getJSONObject("responseObject");
            jsonObjectResponse = serviceResponseObject.getJSONObject("responsePayload");
        } catch (Exception e2) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e2));
        }
        // This default is kept when no payload object was found, so a reply without a payload
        // still yields a RestCardListResponse.
        McpResponse response = new RestCardListResponse();
        if (jsonObjectResponse != null) {
            // Only the payload is mapped, not the whole responseObject. The code and description
            // are set separately below because they sit outside the payload.
            response = JsonManager.getInstance().transformJsonToObject(jsonObjectResponse.toString(), RestCardListResponse.class);
        }
        try {
            response.setResponseCode(serviceResponseObject.getString("responseCode"));
            response.setResponseDescription(serviceResponseObject.getString("responseDescription"));
            return response;
        } catch (Exception e3) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e3));
            return response;
        }
    }
}
