/*
 * Submits a password change to publicChangePassword.action using a RegionalAddress given at
 * construction. It returns a plain McpResponse that carries only the server's response code and
 * description. The params passed to execute are not read, because the request comes from the
 * field. A failed post returns null, while a malformed reply returns an McpResponse with nothing
 * set.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import app.card.model.RegionalAddress;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class ChangePasswordTask extends McpBaseAsyncTask {
    /**
     * Source of the new password, its confirmation, the user id and the external code id and code.
     * It is set once in the constructor.
     */
    RegionalAddress request;

    public ChangePasswordTask(Context context, View view, int progressMessageId, RegionalAddress address) {
        super(context, view, progressMessageId);
        this.request = address;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        JSONObject responseObject = null;
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        // The password and its confirmation are both sent as given, and they are not compared
        // here.
        values.add(new BasicNameValuePair("userPassword", request.getNewPassword()));
        values.add(new BasicNameValuePair("confirmUserPassword", request.getConfirmPassword()));
        values.add(new BasicNameValuePair("userId", request.getUserId()));
        values.add(new BasicNameValuePair("externalCodeId", request.getExternalCodeId()));
        values.add(new BasicNameValuePair("externalCode", request.getExternalCode()));
        try {
            rawResponse = sessionHelper.postForm("publicChangePassword.action", values);
        } catch (Exception e1) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e1));
            return null;
        }
        try {
            JSONObject responseJson = new JSONObject(rawResponse);
            // Only the envelope is read, and any payload in the reply is ignored.
            responseObject = responseJson.getJSONObject("responseObject");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        McpResponse response = new McpResponse();
        try {
            // A null responseObject from a failed parse throws here. The exception is logged and
            // the response is left without a code or description.
            response.setResponseCode(responseObject.getString("responseCode"));
            response.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return response;
    }
}
