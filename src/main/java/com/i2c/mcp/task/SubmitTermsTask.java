/*
 * Submits a terms-and-conditions choice for a card to submitPublicTermsAndConditionInfo.action and
 * returns the reply as AccountInfoResponse2. doInBackground builds the form from a CardLocation
 * and sends it. It then reads responseObject, maps the whole object and copies the response code
 * and description. The second constructor also passes progressEnabled and showDialogs to the base
 * task.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.AccountInfoResponse2;
import app.card.model.CardLocation;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class SubmitTermsTask extends McpBaseAsyncTask
{
    /**
     * Raw reply body, set by the send and read by the parse step.
     */
    private String response;

    public SubmitTermsTask(Activity context, View view, int progressMessageId, String dialogTitle)
    {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params)
    {
        try
        {
            // The cast and the form building share the send's try block, so a wrong request type
            // returns null, just as a failed send does.
            CardLocation cardLocation = (CardLocation) params[0];
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", cardLocation
                    .getCardReferenceNo()));
            nameValuePairs.add(new BasicNameValuePair("userId", cardLocation.getUserId()));
            // The three terms fields go under the termsAndConditionReqObj prefix, while
            // cardReferenceNo and userId are sent without a prefix.
            nameValuePairs.add(new BasicNameValuePair("termsAndConditionReqObj.tncLocationCode",
                    cardLocation.getTncLocationCode()));
            nameValuePairs.add(new BasicNameValuePair("termsAndConditionReqObj.userOptIn",
                    cardLocation.getUserOptIn()));
            nameValuePairs.add(new BasicNameValuePair("termsAndConditionReqObj.tncInstId",
                    cardLocation.getTncInstId()));

            response = sessionHelper.postForm("submitPublicTermsAndConditionInfo.action", nameValuePairs);

        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
            return null;
        }

        JSONObject mJSONObject = null;
        try
        {
            mJSONObject = new JSONObject(response).getJSONObject("responseObject");
            // The result is discarded; a missing payload only logs, and mJSONObject stays set.
            mJSONObject.getJSONObject("responsePayload");
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        AccountInfoResponse2 mProfileResponse2 = new AccountInfoResponse2();

        // Mapping depends only on responseObject, so a reply without a payload is still mapped in
        // full.
        if (mJSONObject != null)
        {
            mProfileResponse2 = JsonManager.getInstance().transformJsonToObject(mJSONObject.toString(),
                    AccountInfoResponse2.class);
        }

        try
        {
            // If responseObject was never read, mJSONObject is null; the exception is logged and
            // the default instance is returned without codes.
            mProfileResponse2.setResponseCode(mJSONObject.getString("responseCode"));
            mProfileResponse2.setResponseDescription(mJSONObject.getString("responseDescription"));
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }
        return mProfileResponse2;
    }

    /**
     * Lets callers set progress display and dialog display, where the Activity constructor above
     * uses the four-argument base constructor.
     */
    public SubmitTermsTask(Context context, View view, int progressMessageId, String dialogTitle,
            boolean progressEnabled, boolean showDialogs)
    {
        super(context, view, progressMessageId, dialogTitle, progressEnabled, showDialogs);
    }
}
