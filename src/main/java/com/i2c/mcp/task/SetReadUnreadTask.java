/*
 * Posts an inbox message id to setReadUnread.action and returns the outcome as an McpResponse. The
 * id comes from a CardNickname request. When the reply carries a responsePayload object, the whole
 * responseObject is mapped. The code and description from responseObject are set in either case. A
 * failed request returns null, and cancelling the task dismisses the progress dialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.card.model.CardNickname;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class SetReadUnreadTask extends McpBaseAsyncTask {


    /**
     * Raw reply of the post, held in this class's own field rather than the inherited rawResponse.
     */
    private String response;

    public SetReadUnreadTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        // params[0] must be a CardNickname, and its msgId is the only value sent.
        CardNickname updateNickname = (CardNickname) params[0];
        List<NameValuePair> list = new ArrayList<>();
        list.add(new BasicNameValuePair("inboxMessageBean.msgId", updateNickname.getMsgId()));
        try {
            response = sessionHelper.postForm("setReadUnread.action", list);
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject responseObject = null;
        JSONObject responsePayload = null;

        try {
            responseObject = new JSONObject(response).getJSONObject("responseObject");
            // A missing or non-object payload throws here, leaving a plain McpResponse to be
            // returned.
            responsePayload = responseObject.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        McpResponse mcpResponse = new McpResponse();

        if (responsePayload != null) {
            // Maps responseObject rather than the payload. The payload is only used as the
            // condition for mapping.
            mcpResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), McpResponse.class);
        }
        try {
            // A null responseObject throws into the catch, and the McpResponse is returned without
            // a code or description.
            mcpResponse.setResponseCode(responseObject.getString("responseCode"));
            mcpResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return mcpResponse;
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Closes the inherited progressDialog after the base cancel handling.
        progressDialog.dismiss();
    }
}
