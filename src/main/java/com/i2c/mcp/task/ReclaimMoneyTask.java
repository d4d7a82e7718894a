/*
 * Posts a transfer id and its card reference from a CardHolder to reclaimMoney.action. When the
 * reply has a payload object, it is mapped into a CardRegistrationInfo; otherwise a plain
 * McpResponse is returned. Either way the code and description come from responseObject, and a
 * failed post returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.CardHolder;
import app.banking.model.CardRegistrationInfo;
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

public abstract class ReclaimMoneyTask extends McpBaseAsyncTask {
    public ReclaimMoneyTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        CardHolder request = (CardHolder) params[0];
        List<NameValuePair> pairs = new ArrayList<>();
        // The card reference sent is the holder's transfer card reference.
        pairs.add(new BasicNameValuePair("cardReferenceNo", request.getTransferCardReferenceNo()));
        pairs.add(new BasicNameValuePair("sendReceiveMoney.transferId", request.getTransferId()));
        try {
            this.rawResponse = sessionHelper.postForm("reclaimMoney.action", pairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        JSONObject serviceResponseObject = null;
        JSONObject jsonObjectResponse = null;
        try {
            serviceResponseObject = new JSONObject(this.rawResponse).getJSONObject("responseObject");
            jsonObjectResponse = serviceResponseObject.getJSONObject("responsePayload");
        } catch (Exception e2) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e2));
        }
        // Callers cannot assume a CardRegistrationInfo, because without a payload object the
        // result is a bare McpResponse.
        McpResponse response = new McpResponse();
        if (jsonObjectResponse != null) {
            response = JsonManager.getInstance().transformJsonToObject(jsonObjectResponse.toString(), CardRegistrationInfo.class);
        }
        try {
            // Throws if parsing left serviceResponseObject null, in which case the response is
            // returned without a code or description.
            response.setResponseCode(serviceResponseObject.getString("responseCode"));
            response.setResponseDescription(serviceResponseObject.getString("responseDescription"));
            return response;
        } catch (Exception e3) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e3));
            return response;
        }
    }
}
