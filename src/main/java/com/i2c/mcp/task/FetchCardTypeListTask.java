/*
 * Fetches the list of card types from fetchCardTypeList.action and returns it as an
 * OptionsResponse. Unlike the object-payload tasks, it expects responsePayload to be a JSON array.
 * Its constructor passes the progress and dialog flags through to the base task, so callers choose
 * whether these are shown. A failed post returns null, and cancelling the task dismisses its
 * progress dialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.OptionsResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FetchCardTypeListTask extends McpBaseAsyncTask {
    /**
     * Raw reply of the post, read only by the parsing step in the same call.
     */
    private String responseText;

    public FetchCardTypeListTask(Activity context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled, boolean showDialogs) {
        super(context, view, progressMessageId, dialogTitle, progressEnabled, showDialogs);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        ArrayList<NameValuePair> pairs = new ArrayList<>();
        JSONArray jsonArrayResponse = null;
        JSONObject serviceResponseObject = null;
        try {
            this.responseText = sessionHelper.postForm("fetchCardTypeList.action", pairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            serviceResponseObject = new JSONObject(this.responseText).getJSONObject("responseObject");
            // getJSONArray throws if responsePayload is missing or is not an array. In that case
            // jsonArrayResponse stays null while serviceResponseObject is already set.
            jsonArrayResponse = serviceResponseObject.getJSONArray("responsePayload");
        } catch (Exception e2) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e2));
        }
        McpResponse response = new OptionsResponse();
        if (jsonArrayResponse != null) {
            // The whole responseObject is mapped rather than the array itself. The array check
            // only decides whether mapping happens; otherwise the empty OptionsResponse is kept.
            response = JsonManager.getInstance().transformJsonToObject(serviceResponseObject.toString(), OptionsResponse.class);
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

    @Override
    protected void onCancelled() {
        super.onCancelled();
        this.progressDialog.dismiss();
    }
}
