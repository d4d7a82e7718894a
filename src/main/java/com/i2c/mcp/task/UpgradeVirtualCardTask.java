/*
 * Asks the server to upgrade a virtual card and reports only the response code and description.
 * The card comes from the constructor rather than from the task parameters, so the arguments
 * passed to execute are ignored. A failed post returns null.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.model.Card;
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

public abstract class UpgradeVirtualCardTask extends McpBaseAsyncTask {
    /**
     * Set in the constructor. Its reference number is the only form field posted.
     */
    Card virtualCard;

    public UpgradeVirtualCardTask(Context context, View view, int progressMessageId, Card virtualCard) {
        // Calls the base constructor with three arguments and passes no dialog title.
        super(context, view, progressMessageId);
        this.virtualCard = virtualCard;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... prams) {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new BasicNameValuePair("cardReferenceNo", virtualCard.getReferenceNo()));
        try {
            rawResponse = sessionHelper.postForm("upgradeVirtualCard.action", nvps);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject mainJson = null;
        McpResponse mcpResponse = new McpResponse();
        try {
            mainJson = new JSONObject(rawResponse).getJSONObject("responseObject");
            // A missing responseObject or responseCode leaves both fields unset. A missing
            // description alone keeps the code, because the code is set first.
            mcpResponse.setResponseCode(mainJson.getString("responseCode"));
            mcpResponse.setResponseDescription(mainJson.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return mcpResponse;
    }
}
