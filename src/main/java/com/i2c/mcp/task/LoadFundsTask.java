/*
 * Posts a load-funds request with the quote id and amount from a BpayLoadRequest and returns the
 * reply as a BpayLoadResponse. The raw reply is stored in the inherited rawResponse field. A
 * failed post returns null. Otherwise the method builds a response object, mapped from the whole
 * responseObject only when it holds a responsePayload. It then sets the response code and
 * description when they can be read.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import app.mobile.core.model.request.BpayLoadRequest;
import app.mobile.core.model.response.BpayLoadResponse;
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

public abstract class LoadFundsTask extends McpBaseAsyncTask {
    public LoadFundsTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... prams) {
        JSONObject jResp = null;
        JSONObject mainJson = null;
        BpayLoadResponse response = null;
        BpayLoadRequest loadFundsRequest = (BpayLoadRequest) prams[0];
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("loadFundsReqObj.quoteId", loadFundsRequest.getQuoteId()));
        // The load amount is passed on as the request holds it. No formatting or checking is
        // applied here.
        nvps.add(new BasicNameValuePair("loadFundsReqObj.amount", loadFundsRequest.getLoadAmount()));
        try {
            rawResponse = sessionHelper.postForm("loadFunds.action", nvps);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            mainJson = new JSONObject(rawResponse).getJSONObject("responseObject");
            jResp = mainJson.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        response = new BpayLoadResponse();
        // jResp serves only as a presence check. The JSON that gets mapped is mainJson, the full
        // responseObject.
        if (jResp != null) {
            JsonManager jsonManager = JsonManager.getInstance();
            response = jsonManager.transformJsonToObject(mainJson.toString(), BpayLoadResponse.class);
        }
        try {
            // If responseCode is missing, the description is not set either, because the exception
            // ends the block.
            response.setResponseCode(mainJson.getString("responseCode"));
            response.setResponseDescription(mainJson.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return response;
    }
}
