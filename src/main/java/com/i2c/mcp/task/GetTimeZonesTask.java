/*
 * Fetches the list of time zones from getTimeZones.action and wraps it in an ItemListResponse.
 * responsePayload is read here as a JSON array. Gson turns it into TimeZoneInfo entries, which are
 * set as the response payload. The response code and description are copied afterwards, and a
 * failed send returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import app.banking.model.ItemListResponse;
import app.banking.model.TimeZoneInfo;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

/**
 * get time zones task
 */
public abstract class GetTimeZonesTask extends McpBaseAsyncTask
{
    /**
     * Raw reply body, written by the send and read by the parse step.
     */
    private String response;

    public GetTimeZonesTask(Activity context, View view, int progressMessageId, String dialogTitle)
    {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params)
    {
        // An empty form is posted; the params argument is never read.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        try
        {
            response = this.sessionHelper.postForm("getTimeZones.action", nameValuePairs);
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
            return null;
        }

        JSONObject mJSONObject = null;
        JSONArray data = null;
        try
        {
            mJSONObject = new JSONObject(response).getJSONObject("responseObject");
            // If responsePayload is absent or is not an array, getJSONArray throws and data stays
            // null, leaving the payload unset.
            data = mJSONObject.getJSONArray("responsePayload");
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }
        ItemListResponse timeZoneResponse = new ItemListResponse();
        if (data != null)
        {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // TimeZoneInfo objects instead of generic maps.
            ArrayList<TimeZoneInfo> timeZoneList = gson.fromJson(data
                    .toString(),
                    new TypeToken<ArrayList<TimeZoneInfo>>()
                    {
                    }.getType());
            timeZoneResponse.setResponsePayload(timeZoneList);
        }

        try
        {
            // Runs even without a payload; a null mJSONObject makes this throw, and the exception
            // is only logged.
            timeZoneResponse.setResponseCode(mJSONObject.getString("responseCode"));
            timeZoneResponse.setResponseDescription(mJSONObject.getString("responseDescription"));
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        return timeZoneResponse;
    }
}
