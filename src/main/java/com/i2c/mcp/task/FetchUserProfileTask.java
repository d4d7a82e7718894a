/*
 * Requests a user profile for one card from fetchUserProfile.action and builds a
 * UserProfileResponse from the reply. The caller decides whether progress is shown through the
 * constructor flag. doInBackground runs send, parse, mapping and code copying in that order. A
 * send failure returns null, while a reply missing responseObject or responsePayload still returns
 * an object. onCancelled closes the inherited progress dialog.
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

import app.mobile.core.model.banking.UserProfileResponse;
import app.mobile.core.model.card.CardReferenceRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

/**
 * fetch user profile task
 */
public abstract class FetchUserProfileTask extends McpBaseAsyncTask
{
    /**
     * Raw body of the latest reply, kept between the send and the parse steps.
     */
    private String response;

    /**
     * progressEnabled is handed unchanged to the base task.
     */
    public FetchUserProfileTask(Activity context, View view, int progressMessageId,
            String dialogTitle, boolean progressEnabled)
    {
        super(context, view, progressMessageId, dialogTitle, progressEnabled);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params)
    {
        // params[0] must be a CardReferenceRequest. Only its card reference number is sent, under
        // the orderSuppCardInfo prefix.
        CardReferenceRequest supplementaryCardInfo = (CardReferenceRequest)params[0];
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.cardReferenceNo",
                supplementaryCardInfo.getCardReferenceNo()));

        JSONObject mJSONObject = null;
        JSONObject data = null;
        try
        {
            // Every failure of the send is logged through CardUtils and ends the task with null.
            response = sessionHelper.postForm("fetchUserProfile.action", nameValuePairs);
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
            return null;
        }

        try
        {
            // A missing responsePayload leaves mJSONObject set but data null, so the reply's codes
            // are still copied below.
            mJSONObject = new JSONObject(response).getJSONObject("responseObject");
            data = mJSONObject.getJSONObject("responsePayload");
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        UserProfileResponse mProfileResponse = new UserProfileResponse();
        
        // When a payload exists, the whole responseObject, not only responsePayload, is passed to
        // the mapper.
        if (data != null)
        {
            mProfileResponse = JsonManager.getInstance().transformJsonToObject(
                    mJSONObject.toString(), UserProfileResponse.class);
        }

        try
        {
            // With no responseObject, mJSONObject is null; the exception is logged and a default
            // object without codes is returned.
            mProfileResponse.setResponseCode(mJSONObject.getString("responseCode"));
            mProfileResponse.setResponseDescription(mJSONObject.getString("responseDescription"));
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }
        return mProfileResponse;
    }

    @Override
    protected void onCancelled()
    {
        super.onCancelled();
        // Closes the inherited progress dialog after the base cancel handling.
        progressDialog.dismiss();
    }
}
