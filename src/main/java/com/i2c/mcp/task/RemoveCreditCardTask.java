/*
 * Removes a stored credit card by posting its index to removeCreditCardInfo.action and returns the
 * reply as a plain McpResponse. doInBackground sends, extracts responseObject, maps it and copies
 * the codes, in that order. The payload is fetched only as a check and never kept, so mapping
 * depends only on responseObject being present.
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

import core.framework.app.banking.request.CardSelectorDialog;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

/**
 * Remove credit card task
 */
public abstract class RemoveCreditCardTask extends McpBaseAsyncTask
{
    /**
     * Raw reply body, kept from the send for the parse step.
     */
    private String response;

    public RemoveCreditCardTask(Activity context, View view, int progressMessageId, String dialogTitle)
    {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params)
    {
        JSONObject mJSONObject = null;
        try
        {
            // params[0] must be a CardSelectorDialog. The cast sits inside the try block, so a wrong type
            // returns null just like a failed send.
            CardSelectorDialog creditCard = (CardSelectorDialog) params[0];
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // creditCardIndex is the only form field sent.
            nameValuePairs.add(new BasicNameValuePair("creditCardIndex", creditCard.getCreditCardIndex()));
            response = sessionHelper.postForm("removeCreditCardInfo.action", nameValuePairs);
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
            return null;
        }

        try
        {
            mJSONObject = new JSONObject(response).getJSONObject("responseObject");
            // The result is discarded; a missing payload only logs an exception, and mJSONObject
            // stays set.
            mJSONObject.getJSONObject("responsePayload");
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        McpResponse mResponse = new McpResponse();

        // Mapping runs whenever responseObject was read, even with no payload, because the check
        // uses mJSONObject.
        if (mJSONObject != null)
        {
            mResponse = JsonManager.getInstance().transformJsonToObject(mJSONObject.toString(),
                    McpResponse.class);
        }

        try
        {
            // Copies the codes explicitly after mapping; if mJSONObject is null the exception is
            // logged and the default McpResponse is returned without codes.
            mResponse.setResponseCode(mJSONObject.getString("responseCode"));
            mResponse.setResponseDescription(mJSONObject.getString("responseDescription"));
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        return mResponse;
    }
}
