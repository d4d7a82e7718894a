/*
 * Fetches amount fields from fetchAmountFields.action with an empty form and maps the reply
 * payload into a VerifyAmountInfo. doInBackground sends, parses and maps, in that order. A failed
 * send gives null. Parse failures leave a default VerifyAmountInfo carrying whatever codes could
 * be read.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.banking.model.VerifyAmountInfo;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

/**
 * Fetch amount fields task
 */
public abstract class FetchAmountFieldsTask extends McpBaseAsyncTask
{
    public FetchAmountFieldsTask(Activity context, View view, int progressMessageId, String dialogTitle)
    {
        // Passes false as the fifth base argument, where most tasks here use the four-argument
        // base constructor.
        super(context, view, progressMessageId, dialogTitle, false);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params)
    {
        // No parameters are sent, and the params argument is never read.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        JSONObject mJSONObject = null;
        JSONObject data = null;
        try
        {
            // The response body overwrites the inherited rawResponse field.
            rawResponse = sessionHelper.postForm("fetchAmountFields.action", nameValuePairs);
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
            return null;
        }

        try
        {
            // Parsing stops at the first missing key; a missing responsePayload still leaves
            // mJSONObject set, so the response code can be read below.
            mJSONObject = new JSONObject(rawResponse).getJSONObject("responseObject");
            data = mJSONObject.getJSONObject("responsePayload");
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        VerifyAmountInfo mProfileResponse = new VerifyAmountInfo();
        // Only the responsePayload object is mapped; without it the empty VerifyAmountInfo is
        // returned with just the codes.
        if (data != null)
        {
            mProfileResponse = JsonManager.getInstance().transformJsonToObject(
                    data.toString(),
                    VerifyAmountInfo.class);
        }

        try
        {
            // If responseObject was missing, mJSONObject is null; the exception is logged and the
            // codes stay unset.
            mProfileResponse.setResponseCode(mJSONObject.getString("responseCode"));
            mProfileResponse.setResponseDescription(mJSONObject.getString("responseDescription"));

        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        return mProfileResponse;
    }
}
