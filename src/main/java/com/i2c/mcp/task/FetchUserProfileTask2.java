/*
 * Loads a user profile for one card by posting its reference number, under the orderSuppCardInfo
 * prefix, to fetchUserProfile.action. The responsePayload is mapped into a UserProfileResponse and
 * the response code and description from responseObject are added. A failed post returns null. A
 * reply without a payload still yields an empty profile carrying whatever code and description
 * could be read.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.response.UserProfileResponse;
import app.card.model.CardPreference;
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

public abstract class FetchUserProfileTask2 extends McpBaseAsyncTask {

    public FetchUserProfileTask2(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    /**
     * Holds the raw reply of the last run; this task keeps it here rather than in the inherited
     * rawResponse that the other tasks fill.
     */
    private String response;

    @Override
    protected McpResponse doInBackground(McpRequest... request) {

        // Only the card reference number of the CardPreference is sent.
        CardPreference cardPreference = (CardPreference) request[0];

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("orderSuppCardInfo.cardReferenceNo", cardPreference.getCardReferenceNo()));

        try {
            response = sessionHelper.postForm("fetchUserProfile.action", params);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        JSONObject json = null;
        JSONObject payload = null;
        try {
            JSONObject jObj = new JSONObject(response);
            json = jObj.getJSONObject("responseObject");
            payload = json.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        UserProfileResponse userProfile = new UserProfileResponse();
        if (payload != null) {
            JsonManager jsonMgr = JsonManager.getInstance();
            userProfile = jsonMgr.transformJsonToObject(payload.toString(), UserProfileResponse.class);
        }
        // A null json, from a reply that was not JSON or had no responseObject, throws here and is
        // caught, leaving both fields unset.
        try {
            userProfile.setResponseCode(json.getString("responseCode"));
            userProfile.setResponseDescription(json.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return userProfile;
    }

}
