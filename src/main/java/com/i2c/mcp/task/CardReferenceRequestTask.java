/*
 * Posts a card reference number to an action URL fixed at construction and turns the JSON reply
 * into a PaymentStatusResponse. doInBackground builds the form, sends it through sessionHelper
 * into the inherited rawResponse, and then parses it in steps that each log their own failure.
 * Null is returned when the URL is empty or the post throws; otherwise the built response object
 * is returned, possibly without a code or description.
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

import app.banking.model.PaymentStatusResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class CardReferenceRequestTask extends com.i2c.mcp.models.McpBaseAsyncTask {
    /**
     * Starts empty and is replaced in the constructor; a null or empty value makes doInBackground
     * stop before any network call.
     */
    private String actionUrl="";
    public CardReferenceRequestTask(Activity activity, View view, int progressMessageId, String dialogTitle, String url) {
        super(activity, view, progressMessageId, dialogTitle);
        actionUrl=url;
    }

    @Override
    protected com.i2c.mcp.models.McpResponse doInBackground(com.i2c.mcp.models.McpRequest... mcpRequests) {

        // The first request must be a CardActionRequest; this cast runs before the URL check, so a
        // wrong type fails even when the URL is empty.
        app.card.model.CardActionRequest appReqBean = (app.card.model.CardActionRequest)mcpRequests[0];
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        postData.add(new BasicNameValuePair("cardReferenceNo", appReqBean.getCardReferenceNo()));

        if(app.util.CardUtils.isNullOrEmptyValue(actionUrl)) {
            return null;
        }

        try {
            // rawResponse is the inherited field that the parse step below reads.
            rawResponse = sessionHelper.postForm(actionUrl, postData);
        } catch (Exception e) {
            app.util.CardUtils.logInfo(app.util.DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject  responseObject = null;
        JSONObject responsePayload = null;
        try {
            JSONObject json = new JSONObject(rawResponse);
            responseObject  = json.getJSONObject("responseObject");
            responsePayload = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        PaymentStatusResponse responseWithPayload = new PaymentStatusResponse();
        if(responsePayload != null){
            JsonManager mJsonManager =  JsonManager.getInstance();
            // The full responseObject is mapped, and only when its payload is a JSON object; a
            // missing or non-object payload leaves the blank PaymentStatusResponse.
            responseWithPayload = mJsonManager.transformJsonToObject(responseObject.toString(), PaymentStatusResponse.class);
        }

        try {
            // Both cases take code and description from responseObject; if it failed to parse it
            // is null, the calls throw into the log, and the fields stay unset.
            responseWithPayload.setResponseCode(responseObject.getString("responseCode"));
            responseWithPayload.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return responseWithPayload;
    }
}
