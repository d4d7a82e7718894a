/*
 * Starts password recovery by posting userId, email and confirmEmail to
 * forgetPasswordUsingEmail.action. The input arrives as a CardBalance, which carries those three
 * values. A responsePayload object in the reply is mapped into a CardRegistrationInfo, which is
 * returned through the McpResponse type. The outer code and description are then set on whichever
 * object results. A failed request returns null, and parse failures leave a plain McpResponse.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.CardRegistrationInfo;
import app.card.model.CardBalance;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class ForgetPasswordUsingEmailTask extends McpBaseAsyncTask {

    public ForgetPasswordUsingEmailTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }


    @Override
    protected McpResponse doInBackground(McpRequest... params) {

        // params[0] must be a CardBalance. Any other McpRequest type throws ClassCastException
        // before anything is sent.
        CardBalance request = (CardBalance) params[0];
        List<NameValuePair> list = new ArrayList<>();

        // email and confirmEmail both go to the server as given, and no comparison between them
        // happens here.
        list.add(new BasicNameValuePair("userId", request.getUserId()));
        list.add(new BasicNameValuePair("email", request.getEmail()));
        list.add(new BasicNameValuePair("confirmEmail", request.getConfirmEmail()));


        try {
            rawResponse = sessionHelper.postForm("forgetPasswordUsingEmail.action", list);
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject responseObject = null;
        JSONObject responsePayload = null;

        try {
            responseObject = new JSONObject(rawResponse).getJSONObject("responseObject");
            responsePayload = responseObject.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }


        McpResponse mcpResponse = new McpResponse();
        if (responsePayload != null) {
            // CardRegistrationInfo is assignable to McpResponse, so callers must downcast to read
            // its own fields. Without a payload they get a plain McpResponse instead.
            mcpResponse = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(), CardRegistrationInfo.class);
        }
        try {
            // This applies to either object. A null responseObject makes these calls throw into
            // the catch.
            mcpResponse.setResponseCode(responseObject.getString("responseCode"));
            mcpResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return mcpResponse;
    }

}
