/*
 * Fetches card-upgrade data for one card and returns it as a DetailResponse. The CardHolderRef
 * request supplies the card reference, which is posted to fetchUpgradeCardData.action through
 * sessionHelper. The reply is parsed in stages that each log their own failure: a failed post
 * returns null, and a failed parse leaves an empty response. Cancelling dismisses the progress
 * dialog after the base handling.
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

import app.banking.model.DetailResponse;

public abstract class UpgradeCardDataTask extends com.i2c.mcp.models.McpBaseAsyncTask {
    /**
     * Raw reply text of the most recent post; only the parse step reads it.
     */
    private String response;
    public UpgradeCardDataTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected com.i2c.mcp.models.McpResponse doInBackground(com.i2c.mcp.models.McpRequest... mcpRequests) {
        // The first request must be a CardHolderRef, or this cast throws; only its card reference
        // is sent.
        app.card.model.CardHolderRef cardHolderRef = (app.card.model.CardHolderRef)mcpRequests[0];
        DetailResponse mDetailResponse = null;
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("cardReferenceNo", cardHolderRef.getCardReferenceNo()));

        try {
            response = sessionHelper.postForm("fetchUpgradeCardData.action", postData);
        } catch (Exception e) {
            app.util.CardUtils.logInfo(app.util.DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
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

        mDetailResponse = new DetailResponse();
        if(responsePayload != null){
            JsonManager mJsonManager =  JsonManager.getInstance();
            // The whole responseObject is mapped, but only when its payload parsed as a JSON
            // object; otherwise the empty DetailResponse is kept.
            mDetailResponse = mJsonManager.transformJsonToObject(responseObject.toString(), DetailResponse.class);
        }

        try {
            // The code and description are copied in both cases; a null responseObject makes these
            // calls throw into the log.
            mDetailResponse.setResponseCode(responseObject.getString("responseCode"));
            mDetailResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            app.util.CardUtils.logInfo(app.util.DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return mDetailResponse;
    }
    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the dialog is closed
        // here.
        progressDialog.dismiss();
    }
}
