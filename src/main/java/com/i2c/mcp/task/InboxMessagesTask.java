/*
 * Loads one page of inbox messages by posting the page number and page size from a CardSecret
 * request to the inbox action, then turns the reply into a MessageListResponse. The message list
 * comes from mapping the reply's responseObject. The total message count is read from the
 * top-level reply object, outside responseObject. A failed post returns null, and a reply without
 * a payload array still returns a response carrying whatever code and description could be read.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.CardSecret;
import app.banking.model.MessageListResponse;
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
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class InboxMessagesTask extends McpBaseAsyncTask {

    private String responseJson;

    public InboxMessagesTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... args) {
        // args[0] must be a CardSecret; any other type, or an empty array, throws before a request
        // is sent.
        CardSecret request = (CardSecret) args[0];
        List<NameValuePair> extraParam = new ArrayList<NameValuePair>();
        // Both values are sent exactly as the request's getters return them, under the
        // inboxMessageBean prefix.
        extraParam.add(new BasicNameValuePair("inboxMessageBean.pageNo",
                request.getPageNo()));
        extraParam.add(new BasicNameValuePair("inboxMessageBean.showMsgCount",
                request.getShowMsgCount()));
        JSONObject jsonObjResp = null;
        JSONObject jsonObject = null;
        JSONArray jsonArray = null;
        try {

            responseJson = sessionHelper.postForm("fetchInboxMessages.action",
                    extraParam);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            jsonObjResp = new JSONObject(responseJson);
            jsonObject = jsonObjResp.getJSONObject("responseObject");
            // If the payload array is missing, jsonObject is already set, so its code and
            // description are still copied below.
            jsonArray = jsonObject.getJSONArray("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        MessageListResponse msgListResp = new MessageListResponse();
        // The response is mapped from the whole responseObject, not from the array alone, and only
        // when the array was found.
        if (jsonArray != null) {
            msgListResp = JsonManager.getInstance().transformJsonToObject(
                    jsonObject.toString(),
                    MessageListResponse.class);
        }

        // An error reply has no totalMsgCount; the count then stays null and the code and
        // description are still set.
        try {
            // If the top-level parse failed, jsonObjResp is null and this first call throws, so
            // none of the three fields is set.
            msgListResp.setTotalMsgCount(jsonObjResp.optString("totalMsgCount", null));
            msgListResp.setResponseCode(jsonObject.getString("responseCode"));
            msgListResp.setResponseDescription(jsonObject.getString("responseDescription"));

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return msgListResp;
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Closes the inherited progress dialog when the task is cancelled.
        progressDialog.dismiss();
    }


}
