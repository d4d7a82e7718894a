/*
 * Posts a card reference to an action URL carried by the request itself and returns the reply as a
 * PayloadResponse. The ConvenienceLoadRequest supplies both the target action and the reference
 * number, so one task class serves any action that takes only that field. A failed post returns
 * null, and a failed parse is logged and leaves an empty response. Cancelling dismisses the
 * progress dialog after the base handling.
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

import app.banking.model.PayloadResponse;

public abstract class CardUrlRequestTask extends com.i2c.mcp.models.McpBaseAsyncTask {
    /**
     * Raw reply text of the most recent post, kept per task instance.
     */
    private String response;
    public CardUrlRequestTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected com.i2c.mcp.models.McpResponse doInBackground(com.i2c.mcp.models.McpRequest... mcpRequests) {
        // The first request must be a ConvenienceLoadRequest, or this cast throws.
        app.card.model.ConvenienceLoadRequest request = (app.card.model.ConvenienceLoadRequest)mcpRequests[0];
        PayloadResponse transactionDetailsResponse = null;
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("cardReferenceNo", request.getReferenceNo()));

        try {
            // The action URL is used exactly as the request returns it, with no empty check.
            response = sessionHelper.postForm(request.getActionUrl(), postData);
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

        transactionDetailsResponse = new PayloadResponse();
        if(responsePayload != null){
            JsonManager mJsonManager =  JsonManager.getInstance();
            // The whole responseObject is mapped, and only when its payload parsed as a JSON
            // object.
            transactionDetailsResponse = mJsonManager.transformJsonToObject(responseObject.toString(), PayloadResponse.class);
        }

        try {
            // A null responseObject makes these calls throw into the log, leaving the code unset.
            transactionDetailsResponse.setResponseCode(responseObject.getString("responseCode"));
            transactionDetailsResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            app.util.CardUtils.logInfo(app.util.DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return transactionDetailsResponse;
    }
    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the dialog is closed
        // here.
        progressDialog.dismiss();
    }
}
