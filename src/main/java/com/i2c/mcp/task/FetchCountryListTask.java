/*
 * Fetches the country list and returns it as a NamedListResponse. The post sends no parameters.
 * The reply is mapped only when responsePayload is a JSON array. A constructor variant passes
 * progress and dialog switches to the base task. The task also overrides cancellation so the
 * progress dialog is closed. A failed post returns null, and a parse failure only logs.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import app.banking.model.NamedListResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class FetchCountryListTask extends McpBaseAsyncTask {
    /**
     * This field holds the raw reply for this task alone, instead of the inherited rawResponse
     * field.
     */
    private String responseJson;

    public FetchCountryListTask(Activity activity, View view,
                                int progressMessageId, String dialogTitle,
                                boolean progressEnabled, boolean showDialogs) {
        // progressEnabled and showDialogs are handed to the base constructor unchanged. Their
        // effect is decided there.
        super(activity, view, progressMessageId, dialogTitle, progressEnabled, showDialogs);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... mcpRequests) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        JSONObject responseObject = null;
        JSONArray payloadObject = null;

        try {
            responseJson = sessionHelper.postForm("fetchCountryList.action", nameValuePairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(responseJson);
            responseObject = jsonObject.getJSONObject("responseObject");
            // responsePayload is read as an array. A payload of any other shape leaves
            // payloadObject null and skips the mapping step.
            payloadObject = responseObject.getJSONArray("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        NamedListResponse response = new NamedListResponse();
        // Without an array payload, the empty NamedListResponse is returned, with only the code
        // and description.
        if (payloadObject != null) {
            JsonManager jm = JsonManager.getInstance();
            // Mapping uses the full responseObject, so the list must sit under keys
            // NamedListResponse expects within that object.
            response = jm.transformJsonToObject(responseObject.toString(), NamedListResponse.class);
        }
        try {
            // If responseObject is null, this step drops into the catch and no code is set.
            response.setResponseCode(responseObject.getString("responseCode"));
            response.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return response;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        progressDialog.dismiss();
    }
}
