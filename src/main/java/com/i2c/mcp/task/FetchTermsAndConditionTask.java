/*
 * Fetches the public terms and conditions for a card and location code, then maps the reply to an
 * AccountInfoResponse2. Mapping depends only on the envelope being present. The responsePayload
 * lookup is made but its value is not kept, so a missing payload is only logged. Building the form
 * and posting share one try block, so a wrong request type or a failed post both yield null.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.AccountInfoResponse2;
import app.card.model.CardLocation;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class FetchTermsAndConditionTask extends McpBaseAsyncTask {
    /**
     * Raw reply text from the post, held in this task's own field.
     */
    private String response;

    /**
     * Passes both the progress flag and the showDialogs flag through to the base task.
     */
    public FetchTermsAndConditionTask(Context context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled, boolean showDialogs) {
        super(context, view, progressMessageId, dialogTitle, progressEnabled, showDialogs);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        JSONObject responseObject = null;
        AccountInfoResponse2 accountInfoResponse = null;
        try {
            // The cast is inside the try, so a request that is not a CardLocation is logged and
            // returns null, just like a network failure.
            CardLocation cardLocation = (CardLocation) params[0];
            List<NameValuePair> values = new ArrayList<NameValuePair>();
            values.add(new BasicNameValuePair("cardReferenceNo", cardLocation.getCardReferenceNo()));
            values.add(new BasicNameValuePair("termsAndConditionReqObj.tncLocationCode", cardLocation.getTncLocationCode()));
            response = sessionHelper.postForm("fetchPublicTermsAndConditionInfo.action", values);
        } catch (Exception e1) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e1));
            return null;
        }
        try {
            JSONObject responseJson = new JSONObject(response);
            responseObject = responseJson.getJSONObject("responseObject");
            // This only checks that a payload object exists. If it is absent the exception is
            // logged, but responseObject is already set, so mapping still runs.
            responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        accountInfoResponse = new AccountInfoResponse2();
        if (responseObject != null) {
            // Maps the whole envelope whenever it was parsed, with or without a payload.
            accountInfoResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), AccountInfoResponse2.class);
        }
        try {
            // If the envelope is null, the exception is logged and an empty AccountInfoResponse2
            // is returned.
            accountInfoResponse.setResponseCode(responseObject.getString("responseCode"));
            accountInfoResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return accountInfoResponse;
    }
}
