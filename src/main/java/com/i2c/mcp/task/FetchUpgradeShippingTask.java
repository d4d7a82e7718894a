/*
 * Fetches shipping information for a card upgrade by posting the card reference number to
 * fetchUpgradeShippingInfo.action. The reply becomes a TransactionResponse, with the response code
 * and description copied from responseObject. A failed post returns null; parse failures are
 * logged and still produce a result object.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.TransactionResponse;
import app.card.common.model.request.ShippingInfoRequest;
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

public abstract class FetchUpgradeShippingTask extends McpBaseAsyncTask {

    public FetchUpgradeShippingTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... request) {
        // Only the card reference number is taken from the ShippingInfoRequest.
        ShippingInfoRequest cardInfo = (ShippingInfoRequest) request[0];
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cardReferenceNo", cardInfo.getCardReferenceNo()));
        try {
            rawResponse = sessionHelper.postForm("fetchUpgradeShippingInfo.action", params);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        JSONObject json = null;
        JSONObject payload = null;
        try {
            JSONObject jObj = new JSONObject(rawResponse);
            json = jObj.getJSONObject("responseObject");
            payload = json.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        TransactionResponse transResponse = new TransactionResponse();
        // The payload only decides whether mapping happens. When responsePayload is a JSON object,
        // the whole responseObject, not the payload alone, is mapped into TransactionResponse.
        if (payload != null) {
            JsonManager jsonMgr = JsonManager.getInstance();
            transResponse = jsonMgr.transformJsonToObject(json.toString(), TransactionResponse.class);
        }
        try {
            // Overwrites anything the mapping set for these two fields; they stay unset when
            // responseObject could not be read.
            transResponse.setResponseCode(json.getString("responseCode"));
            transResponse.setResponseDescription(json.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return transResponse;
    }
}
