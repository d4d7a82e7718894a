/*
 * Ends a user session by posting its login serial number to killUserSession.action and returns the
 * reply's envelope as an McpResponse. The serial number is set at construction, and params are not
 * read. Unlike the payload-based tasks, it maps the whole "responseObject", so code and
 * description come from that mapping.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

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

public abstract class KillSessionTask extends McpBaseAsyncTask {
    /**
     * Login serial number sent as appReqBean.loginSerialNo; a null value is passed to the form as
     * is.
     */
    private String loginSerialNo;

    public KillSessionTask(Context context, View view, int progressMessageId, String dialogTitle,
            String extra, String loginSerialNo) {
        super(context, view, progressMessageId, dialogTitle);
        this.loginSerialNo = loginSerialNo;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("appReqBean.loginSerialNo", loginSerialNo));
        try {
            rawResponse = sessionHelper.postForm("killUserSession.action", nameValuePairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // A failed post returns null.
            return null;
        }
        McpResponse mcpResponse = new McpResponse();
        try {
            JSONObject jsonObject = new JSONObject(rawResponse);
            JSONObject responseObject = jsonObject.getJSONObject("responseObject");
            // These lookups throw when either key is missing, which skips the mapping and returns
            // the empty McpResponse.
            String responseCode = responseObject.getString("responseCode");
            String responseDesc = responseObject.getString("responseDescription");
            if (responseObject != null) {
                String jsonString = responseObject.toString();
                mcpResponse = JsonManager.getInstance().transformJsonToObject(jsonString,
                        McpResponse.class);
            }
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return mcpResponse;
    }
}
