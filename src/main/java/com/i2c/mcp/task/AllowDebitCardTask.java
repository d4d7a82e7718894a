/*
 * Posts a card reference number to allowDebitCardParam.action on a background thread and turns the
 * JSON reply into a DebitCardParamResponse. doInBackground runs in a fixed order: send, pick out
 * responseObject and its responsePayload, map the result, then copy the response code and
 * description. A failed send yields null. A reply that parses only partly still yields an object
 * holding whatever could be read. onCancelled also closes the inherited progress dialog.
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

import app.model.banking.DebitCardParamResponse;
import app.card.model.CardNumber;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

/**
 * Allow debit card task
 */

public abstract class AllowDebitCardTask extends McpBaseAsyncTask
{
    /**
     * Raw body of the latest reply, written by the send and read by the parse step that follows.
     */
    private String response;

    public AllowDebitCardTask(Activity context, View view, int progressMessageId, String dialogTitle)
    {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params)
    {
        // params[0] must be a CardNumber; this cast sits outside any try block, so another request
        // type throws here.
        CardNumber cardNumber = (CardNumber) params[0];

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("loadFundsReqObj.cardReferenceNo", cardNumber
                .getCardReferenceNo()));

        JSONObject mJSONObject = null;
        JSONObject data = null;
        try
        {
            // Any exception from the send ends the task with null, so callers must treat a null
            // result as no reply.
            response = sessionHelper.postForm("allowDebitCardParam.action", nameValuePairs);

        }
        catch (Exception ex)
        {
            String logTag = DeviceInfo.LOG_TAG;
            return null;
        }

        try
        {
            // If the body is not JSON or lacks responseObject, both locals stay null; if only
            // responsePayload is missing, mJSONObject is set and data stays null.
            mJSONObject = new JSONObject(response).getJSONObject("responseObject");
            data = mJSONObject.getJSONObject("responsePayload");
        }
        catch (Exception ex)
        {
            String logTag = DeviceInfo.LOG_TAG;
            Log.e(logTag, "Could not parse allowDebitCardParam response", ex);
        }

        DebitCardParamResponse mProfileResponse = new DebitCardParamResponse();

        // The whole responseObject, not only its payload, is passed to the mapper; without a
        // payload the empty default instance is kept.
        if (data != null)
        {
            mProfileResponse = JsonManager.getInstance().transformJsonToObject(
                    mJSONObject.toString(), DebitCardParamResponse.class);
        }

        try
        {
            // When responseObject could not be read, mJSONObject is null; the exception is caught
            // and the code and description stay unset.
            mProfileResponse.setResponseCode(mJSONObject.getString("responseCode"));
            mProfileResponse.setResponseDescription(mJSONObject.getString("responseDescription"));
        }
        catch (Exception ex)
        {
            String logTag = DeviceInfo.LOG_TAG;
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
