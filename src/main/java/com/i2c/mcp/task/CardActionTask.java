/*
 * Posts a single card reference to a server action whose name the caller supplies at construction,
 * so one class serves several card operations. The reply envelope is parsed and mapped to a
 * PaymentInfoResponse, and the response code and description are copied from the envelope. A null
 * result means either that no action name was given or that the post itself failed. Parse failures
 * still return an object.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.PaymentInfoResponse;
import app.card.model.CardActionRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class CardActionTask extends McpBaseAsyncTask {
    /**
     * The action path used for the post. It is checked for null or empty before any network call.
     */
    private String actionName;

    public CardActionTask(Activity context, View view, int progressMessageId, String dialogTitle, String actionName) {
        super(context, view, progressMessageId, dialogTitle);
        this.actionName = actionName;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        CardActionRequest cardActionRequest = (CardActionRequest) params[0];
        JSONObject responseObject = null;
        JSONObject responsePayload = null;
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        values.add(new BasicNameValuePair("cardReferenceNo", cardActionRequest.getCardReferenceNo()));
        // The check comes after the form is built but before posting, so an empty action name
        // sends no request and gives a null result.
        if (CardUtils.isNullOrEmptyValue(actionName)) {
            return null;
        }
        try {
            rawResponse = sessionHelper.postForm(actionName, values);
        } catch (Exception e1) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e1));
            return null;
        }
        try {
            JSONObject responseJson = new JSONObject(rawResponse);
            responseObject = responseJson.getJSONObject("responseObject");
            // The payload must be a JSON object here. If it is an array or absent, it stays null
            // and the mapping below is skipped.
            responsePayload = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        PaymentInfoResponse paymentInfoResponse = new PaymentInfoResponse();
        if (responsePayload != null) {
            // Maps the envelope, not the payload, into PaymentInfoResponse. Without a payload the
            // caller gets an empty PaymentInfoResponse.
            paymentInfoResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), PaymentInfoResponse.class);
        }
        try {
            // If responseObject stayed null, the exception is logged and the code and description
            // remain unset.
            paymentInfoResponse.setResponseCode(responseObject.getString("responseCode"));
            paymentInfoResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return paymentInfoResponse;
    }
}
