/*
 * Requests an inbox attachment by its binary file id from downloadAttachedFiles.action and returns
 * the JSON reply mapped to a SingleResponse. The request object is a CardNickname that carries the
 * file id. The reply goes through the same steps as the other tasks in this package: post, parse
 * the envelope, map it when a payload object exists, then copy the code and description.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.SingleResponse;
import app.card.model.CardNickname;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class DownloadAttachmentTask extends McpBaseAsyncTask {

    public DownloadAttachmentTask(Context context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        CardNickname cardNickname = (CardNickname) params[0];
        JSONObject responseObject = null;
        JSONObject responsePayload = null;
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        // The file id is the only form field. The reply is parsed as JSON text, so any attachment
        // data has to arrive inside the JSON envelope.
        values.add(new BasicNameValuePair("inboxMessageBean.binary_file_id", cardNickname.getBinaryFileId()));
        try {
            rawResponse = sessionHelper.postForm("downloadAttachedFiles.action", values);
        } catch (Exception e1) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e1));
            // A failed post returns null.
            return null;
        }
        try {
            JSONObject responseJson = new JSONObject(rawResponse);
            responseObject = responseJson.getJSONObject("responseObject");
            // The payload must be a JSON object. If it is missing, mapping is skipped and an empty
            // SingleResponse is returned with only the code and description.
            responsePayload = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        SingleResponse singleResponse = new SingleResponse();
        if (responsePayload != null) {
            // The whole envelope is mapped, not the payload alone.
            singleResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), SingleResponse.class);
        }
        try {
            // This runs whatever the payload was. If the envelope was never parsed, the exception
            // is logged and the fields stay unset.
            singleResponse.setResponseCode(responseObject.getString("responseCode"));
            singleResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return singleResponse;
    }
}
