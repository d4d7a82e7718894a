/*
 * Fetches detail data from fetchPayhiveDetail.action with an empty form and returns it as a
 * SingleItemResponse. Unlike the other tasks, it maps the whole responseObject into the result,
 * not just its payload. The response code and description are then set from that same object.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.banking.model.SingleItemResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpResponse;

public abstract class PayhiveDetailTask extends McpBaseAsyncTask {
    private String responseText;
    /**
     * Counts parse failures. The first stage sets it to 1 and the second adds one, so it reaches 2
     * when both fail.
     */
    private int errorCount = 0;

    public PayhiveDetailTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(com.i2c.mcp.models.McpRequest... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        try {
            responseText = sessionHelper.postForm("fetchPayhiveDetail.action", nameValuePairs);

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject object = null;

        try {
            JSONObject root = new JSONObject(responseText);
            object = root.getJSONObject("responseObject");
            // The result is discarded. The call only throws when responsePayload is missing or not
            // an array, and by then object is already assigned, so the mapping below still
            // happens.
            object.getJSONArray("responsePayload");
        } catch (Exception ex) {
            errorCount = 1;
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        SingleItemResponse response = new SingleItemResponse();

        if (object != null) {
            response = JsonManager.getInstance().transformJsonToObject(object.toString(), SingleItemResponse.class);
        }

        try {
            response.setResponseCode(object.getString("responseCode"));
            response.setResponseDescription(object.getString("responseDescription"));
        } catch (Exception ex) {
            errorCount++;
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        return response;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Closes the inherited progress dialog after the superclass's cancellation handling has
        // run.
        progressDialog.dismiss();
    }
}
