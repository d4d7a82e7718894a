/*
 * Posts a balance load for a card and turns the reply into an ExchangeRateResponse. doInBackground
 * builds the form from params[0], which must be an InternetLoadRequest, posts it through the base
 * class's sessionHelper and reads the responseObject envelope. A failed post returns null. A reply
 * that cannot be parsed still yields a response object, with code and description filled only when
 * the envelope was read. onCancelled closes the base class's progress dialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.ExchangeRateResponse;
import app.card.model.InternetLoadRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class InternetLoadBalanceTask extends McpBaseAsyncTask {
    /**
     * Raw text of the latest reply, overwritten on each run.
     */
    private String response;

    public InternetLoadBalanceTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... prams) {
        JSONObject jResp = null;
        JSONObject mainJson = null;
        ExchangeRateResponse exchangeRateResponse = null;
        InternetLoadRequest loadMobileRequest = (InternetLoadRequest) prams[0];
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        // cardReferenceNo goes at top level, while every other field carries the loadBalanceReqObj
        // prefix.
        nvps.add(new BasicNameValuePair("cardReferenceNo", loadMobileRequest.getCardReferenceNo()));

        // Each name is sent only when non-null and non-empty, so a blank second name adds no field
        // at all; toAmount below is always sent.
        if (!CardUtils.isNullOrEmptyValue(loadMobileRequest.getFirstName1()))
            nvps.add(new BasicNameValuePair("loadBalanceReqObj.firstName1", loadMobileRequest
                    .getFirstName1()));

        if (!CardUtils.isNullOrEmptyValue(loadMobileRequest.getLastName1()))
            nvps.add(new BasicNameValuePair("loadBalanceReqObj.lastName1", loadMobileRequest
                    .getLastName1()));

        if (!CardUtils.isNullOrEmptyValue(loadMobileRequest.getFirstName2()))
            nvps.add(new BasicNameValuePair("loadBalanceReqObj.firstName2", loadMobileRequest
                    .getFirstName2()));

        if (!CardUtils.isNullOrEmptyValue(loadMobileRequest.getLastName2()))
            nvps.add(new BasicNameValuePair("loadBalanceReqObj.lastName2", loadMobileRequest
                    .getLastName2()));

        nvps.add(new BasicNameValuePair("loadBalanceReqObj.toAmount", loadMobileRequest.getToAmount()));
        try {
            // A null or empty action name falls back to loadBalanceFromBank.action.
            if (!CardUtils.isNullOrEmptyValue(loadMobileRequest.getActionName())) {
                response = sessionHelper.postForm(loadMobileRequest.getActionName(), nvps);
            } else {
                response = sessionHelper.postForm("loadBalanceFromBank.action", nvps);
            }
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // Null means the post itself failed, which callers can tell apart from a parse
            // failure.
            return null;
        }

        try {
            // A reply that is not JSON or has no responseObject leaves mainJson null; a missing
            // responsePayload leaves only jResp null.
            mainJson = new JSONObject(response).getJSONObject("responseObject");
            jResp = mainJson.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        exchangeRateResponse = new ExchangeRateResponse();
        // A payload must exist for mapping, yet the whole envelope, not the payload, is passed to
        // the mapper.
        if (jResp != null) {
            JsonManager jsonManager = JsonManager.getInstance();
            exchangeRateResponse = jsonManager.transformJsonToObject(mainJson.toString(), ExchangeRateResponse.class);
        }
        try {
            // When mainJson is null these calls throw and are caught, so the empty
            // ExchangeRateResponse is returned.
            exchangeRateResponse.setResponseCode(mainJson.getString("responseCode"));
            exchangeRateResponse.setResponseDescription(mainJson.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return exchangeRateResponse;
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
        // A cancelled task skips onPostExecute, so the dialog is dismissed here.
        progressDialog.dismiss();
    }
}
