/*
 * Asks isSocialIdExist.action whether a social media identity exists and returns a
 * SocialIdExistResponse. It posts the site name, app name, user id, access token and token secret
 * from a SocialMediaRequest. The reply's responseObject is mapped into the response, and its code
 * and description are copied on top. A failed post returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.SocialMediaRequest;
import app.banking.model.SocialIdExistResponse;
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

public abstract class IsSocialIdExistTask extends McpBaseAsyncTask {
    /**
     * Raw reply text, set by the post and parsed in the same call.
     */
    private String responseText;

    public IsSocialIdExistTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        JSONObject jsonObjectResponse = null;
        // Only params[0] is read and it must be a SocialMediaRequest. The cast runs before any try
        // block, so its exceptions are not turned into a null result.
        SocialMediaRequest request = (SocialMediaRequest) params[0];
        List<NameValuePair> parameters = new ArrayList<>();
        // All five fields are added even when null or blank; nothing is filtered here.
        parameters.add(new BasicNameValuePair("socialMediaRequest.accessToken", request.getAccessToken()));
        parameters.add(new BasicNameValuePair("socialMediaRequest.socialMediaSiteName", request.getSocialMediaSiteName()));
        parameters.add(new BasicNameValuePair("socialMediaRequest.socialMediaAppName", request.getSocialMediaAppName()));
        parameters.add(new BasicNameValuePair("socialMediaRequest.socialMediaUserId", request.getSocialMediaUserId()));
        parameters.add(new BasicNameValuePair("socialMediaRequest.tokenSecret", request.getTokenSecret()));
        try {
            this.responseText = sessionHelper.postForm("isSocialIdExist.action", parameters);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            // Keeps the responseObject itself. If it is missing, jsonObjectResponse stays null and
            // the empty SocialIdExistResponse below is returned without a code.
            jsonObjectResponse = new JSONObject(this.responseText).getJSONObject("responseObject");
            jsonObjectResponse.getJSONObject("responsePayload");
        } catch (Exception e2) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e2));
        }
        McpResponse response = new SocialIdExistResponse();
        if (jsonObjectResponse != null) {
            // Maps the entire responseObject rather than the payload alone.
            response = JsonManager.getInstance().transformJsonToObject(jsonObjectResponse.toString(), SocialIdExistResponse.class);
        }
        try {
            response.setResponseCode(jsonObjectResponse.getString("responseCode"));
            response.setResponseDescription(jsonObjectResponse.getString("responseDescription"));
            return response;
        } catch (Exception e3) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e3));
            return response;
        }
    }
}
