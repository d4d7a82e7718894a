/*
 * Lists the supplementary cards linked to one card by posting its reference number to
 * showB2CSupplementaryCards.action, then maps the reply to a LookupResponse. The flow is post,
 * parse the envelope, map the envelope when a payload object is present, then copy the envelope's
 * code and description. Only a failed post yields null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.LookupResponse;
import app.card.model.CardReference;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class ShowSupplementaryCardsTask extends McpBaseAsyncTask {

    public ShowSupplementaryCardsTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        CardReference cardReference = (CardReference) params[0];
        JSONObject responseObject = null;
        JSONObject responsePayload = null;
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        // The card reference number is the only form field sent.
        values.add(new BasicNameValuePair("cardReferenceNo", cardReference.getCardReferenceNo()));
        try {
            rawResponse = sessionHelper.postForm("showB2CSupplementaryCards.action", values);
        } catch (Exception e1) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e1));
            // A network or session failure ends the task with a null result.
            return null;
        }
        try {
            JSONObject responseJson = new JSONObject(rawResponse);
            responseObject = responseJson.getJSONObject("responseObject");
            // A payload that is missing or is not a JSON object is logged, and the result stays an
            // empty LookupResponse.
            responsePayload = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        LookupResponse lookupResponse = new LookupResponse();
        if (responsePayload != null) {
            // Maps the full envelope rather than the payload object found above. The payload only
            // decides whether mapping happens.
            lookupResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), LookupResponse.class);
        }
        try {
            // If the envelope itself was not parsed, this throws and the exception is logged. The
            // empty LookupResponse is then returned without a code.
            lookupResponse.setResponseCode(responseObject.getString("responseCode"));
            lookupResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return lookupResponse;
    }
}
