/*
 * Sends a createMovoCoin.action request for one card and returns only the server's response code
 * and description. Unlike tasks that read params, it takes the request in its constructor and
 * keeps it in a field. It never reads responsePayload.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.card.model.MovoCoinRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class CreateMovoCoinTask extends McpBaseAsyncTask {
    /**
     * Set once in the constructor and read by doInBackground. A null request makes the first
     * getter call there throw.
     */
    MovoCoinRequest request;

    public CreateMovoCoinTask(Context context, View view, int progressMessageId, MovoCoinRequest request) {
        super(context, view, progressMessageId);
        this.request = request;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
        // Appending an empty string turns whatever getAmount returns into its String form, so for
        // example 10 is sent as "10".
        nameValuePairs.add(new BasicNameValuePair("amount", request.getAmount() + ""));
        nameValuePairs.add(new BasicNameValuePair("cardNickName", request.getCardNickName()));
        try {
            rawResponse = sessionHelper.postForm("createMovoCoin.action", nameValuePairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject object = null;

        try {
            JSONObject root = new JSONObject(rawResponse);
            object = root.getJSONObject("responseObject");
        } catch (Exception ex) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        // After a successful post a fresh McpResponse is always returned. If responseObject could
        // not be read, its code and description remain unset.
        McpResponse response = new McpResponse();
        try {
            response.setResponseCode(object.getString("responseCode"));
            response.setResponseDescription(object.getString("responseDescription"));
        } catch (Exception ex) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }
        return response;
    }

}
