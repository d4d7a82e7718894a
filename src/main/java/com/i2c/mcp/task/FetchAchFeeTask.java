/*
 * Posts an empty form to fetchACHFee.action and maps the reply's responseObject into a
 * FeeResponse. The check on responsePayload only decides whether a stack trace is logged. Mapping
 * still goes ahead whenever responseObject parsed. The code and description are then copied from
 * responseObject, and a failed request returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.FeeResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class FetchAchFeeTask extends McpBaseAsyncTask {

    public FetchAchFeeTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {

        ArrayList<NameValuePair> list = new ArrayList<>();

        try {
            // The form carries no parameters. An exception from the post ends the task with a null
            // result.
            rawResponse = sessionHelper.postForm("fetchACHFee.action", list);
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject ResponseObject = null;

        try {
            ResponseObject = new JSONObject(rawResponse).getJSONObject("responseObject");

            // Fails into the catch when the payload is missing
            ResponseObject.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }


        FeeResponse FeeResponse = new FeeResponse();

        if (ResponseObject != null) {
            // Maps the whole responseObject rather than its payload, even when the payload check
            // above threw.
            FeeResponse = JsonManager.getInstance().transformJsonToObject(ResponseObject.toString(), FeeResponse.class);
        }
        try {
            // This throws into the catch only when responseObject is null or lacks either key.
            FeeResponse.setResponseCode(ResponseObject.getString("responseCode"));
            FeeResponse.setResponseDescription(ResponseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return FeeResponse;
    }

}
