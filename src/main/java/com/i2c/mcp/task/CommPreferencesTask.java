/*
 * Fetches the communication preferences of one card from fetchCommunicationPreferences.action and
 * returns them as a CommunicationPreferencesResponse, typed as McpResponse. The card reference
 * comes from a CardReferenceWrapper in the first parameter. The payload is mapped through
 * JsonManager, and the envelope's code and description are then copied on top. A failed post
 * yields null, an unreadable reply an empty McpResponse.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.CommunicationPreferencesResponse;
import app.card.model.CardReferenceWrapper;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class CommPreferencesTask extends McpBaseAsyncTask {
    private String responseJson;

    public CommPreferencesTask(Activity activity, View view, int progressMessageId,
            String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {

        CardReferenceWrapper cardReferenceNo;
        JSONObject responseObject = null;
        JSONObject jsonObject = null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        try {
            // The cast sits inside the try, so a wrong parameter type or an empty array returns
            // null here instead of throwing.
            cardReferenceNo = (CardReferenceWrapper) params[0];
            // A null wrapper still posts, with an empty form.
            if (cardReferenceNo != null) {
                nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", cardReferenceNo
                        .getCardReferenceNo()));
            }

            this.responseJson = sessionHelper.postForm("fetchCommunicationPreferences.action",
                    nameValuePairs);

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            responseObject = new JSONObject(this.responseJson).getJSONObject("responseObject");
            jsonObject = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        McpResponse commRes = new McpResponse();

        // Without a payload the plain McpResponse is kept, so callers cannot assume the
        // CommunicationPreferencesResponse type.
        if (jsonObject != null) {
            String jsonString = jsonObject.toString();
            commRes = JsonManager.getInstance().transformJsonToObject(jsonString,
                    CommunicationPreferencesResponse.class);
        }
        try {
            // Set after mapping so envelope values win; a null responseObject makes this throw,
            // and the error is only logged.
            commRes.setResponseCode(responseObject.getString("responseCode"));
            commRes.setResponseDescription(responseObject
                    .getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return commRes;
    }
}
