/*
 * Submits a card reissue request and returns the server's reply as CardReissueInfo. The BankInfo
 * request supplies the card reference, service id and reissue option, which are posted to
 * reissueCard.action through sessionHelper. The reply's payload object is mapped, and the code and
 * description are copied from the enclosing responseObject. A failed post returns null, a failed
 * parse leaves an empty result, and cancelling dismisses the progress dialog.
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

import app.banking.model.CardReissueInfo;

public abstract class ReissueCardTask extends com.i2c.mcp.models.McpBaseAsyncTask {
    /**
     * Raw text of the last reply; only the parse step reads it.
     */
    private String response;
    public ReissueCardTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected com.i2c.mcp.models.McpResponse doInBackground(com.i2c.mcp.models.McpRequest... mcpRequests) {
        // The first request must be a BankInfo; all three form fields come from it and are added
        // even when empty.
        app.card.model.BankInfo reissueRequest = (app.card.model.BankInfo)mcpRequests[0];
        CardReissueInfo mCardReissueResponse = null;
        List<NameValuePair> postData = new ArrayList<NameValuePair>();

        postData.add(new BasicNameValuePair("cardReferenceNo", reissueRequest.getCardReferenceNo()));
        postData.add(new BasicNameValuePair("serviceId", reissueRequest.getServiceId()));

        postData.add(new BasicNameValuePair("reissueOption", reissueRequest.getReissueOption()));

        try {
            response = sessionHelper.postForm("reissueCard.action", postData);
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

        mCardReissueResponse = new CardReissueInfo();
        if(responsePayload != null){
            JsonManager mJsonManager =  JsonManager.getInstance();
            // Only the payload object is mapped here, not the whole responseObject as in several
            // of the other tasks.
            mCardReissueResponse = mJsonManager.transformJsonToObject(responsePayload.toString(), CardReissueInfo.class);
        }

        try {
            // Code and description sit beside the payload, so they are set after mapping; a null
            // responseObject makes this throw into the log.
            mCardReissueResponse.setResponseCode(responseObject.getString("responseCode"));
            mCardReissueResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            app.util.CardUtils.logInfo(app.util.DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return mCardReissueResponse;
    }
    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the dialog is closed
        // here.
        progressDialog.dismiss();
    }
}
