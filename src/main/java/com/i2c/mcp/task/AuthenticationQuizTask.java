/*
 * Fetches the authentication quiz in the background and returns it as an
 * AuthenticationQuizResponse. It posts an empty form to fetchAuthenticationQuiz.action through the
 * inherited sessionHelper, then parses the JSON reply in stages that each tolerate failure. A
 * failed post returns null. A failed parse is logged and still returns an empty response object.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.model.response.AuthenticationQuizResponse;

public abstract class AuthenticationQuizTask extends com.i2c.mcp.models.McpBaseAsyncTask {
    /**
     * Raw reply text from the last post; only the parse step in doInBackground reads it.
     */
    private String response;
    public AuthenticationQuizTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected com.i2c.mcp.models.McpResponse doInBackground(com.i2c.mcp.models.McpRequest... mcpRequests) {
        AuthenticationQuizResponse mPayloadResponse = null;
        ArrayList<NameValuePair> postData = new ArrayList<NameValuePair>();

        try {
            response = sessionHelper.postForm("fetchAuthenticationQuiz.action", postData);
        } catch (Exception e) {
            app.util.CardUtils.logInfo(app.util.DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // Null here means the post itself failed, unlike the parse errors below, which are
            // logged and still return an object.
            return null;
        }
        JSONObject  responseObject = null;
        JSONObject responsePayload = null;
        try {
            JSONObject json = new JSONObject(response);
            responseObject  = json.getJSONObject("responseObject");
            responsePayload = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            app.util.CardUtils.logInfo(app.util.DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        mPayloadResponse = new AuthenticationQuizResponse();
        if(responsePayload != null){
            JsonManager mJsonManager =  JsonManager.getInstance();
            // The whole responseObject is mapped, not just its payload, and only when
            // responsePayload parsed as a JSON object; otherwise the blank response from the line
            // above is kept.
            mPayloadResponse = mJsonManager.transformJsonToObject(responseObject.toString(), AuthenticationQuizResponse.class);
        }

        try {
            // Code and description are copied even when there is no payload; if responseObject is
            // null, getString throws and the catch leaves both unset.
            mPayloadResponse.setResponseCode(responseObject.getString("responseCode"));
            mPayloadResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            app.util.CardUtils.logInfo(app.util.DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return mPayloadResponse;
    }
    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the progress dialog
        // is closed here after the base handling.
        progressDialog.dismiss();
    }
}
