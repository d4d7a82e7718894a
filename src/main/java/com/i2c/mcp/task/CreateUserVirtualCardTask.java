/*
 * Posts user id, password and card reference fields to createUserVirtualCard.action and returns
 * the outcome as an McpResponse. The post is skipped when the AvailabilityRequest is flagged
 * isMovoEnrollment, and in that case this call does not set the response field. The reply's
 * responseObject supplies the code and description. If it also carries a responsePayload object,
 * that payload is mapped into a fresh McpResponse, which receives the same code and description. A
 * request that throws returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.card.model.AvailabilityRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class CreateUserVirtualCardTask extends McpBaseAsyncTask {


    /**
     * Holds the raw reply of the post. This class uses its own field here instead of the inherited
     * rawResponse.
     */
    private String response;

    public CreateUserVirtualCardTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        // params[0] must be an AvailabilityRequest, or the cast throws before any form is built.
        AvailabilityRequest request = (AvailabilityRequest) params[0];
        List<NameValuePair> list = new ArrayList<>();

        list.add(new BasicNameValuePair("appReqBean.userId", request.getUserId()));
        list.add(new BasicNameValuePair("appReqBean.password", request.getPassword()));
        list.add(new BasicNameValuePair("appReqBean.confirmPassword", request.getConfirmPassword()));
        list.add(new BasicNameValuePair("appReqBean.cardReferenceNo", request.getCardReferenceNo()));

        // Email is optional. When it is null the key is left out of the form entirely rather than
        // sent empty.
        if (request.getEmail() != null) {
            list.add(new BasicNameValuePair("appReqBean.email", request.getEmail()));
        }


        JSONObject responsePayload = null;
        try {
            // With isMovoEnrollment set, nothing is posted and response keeps its earlier value,
            // which is null on a task that has not posted yet.
            if (!request.isMovoEnrollment) {
                response = sessionHelper.postForm("createUserVirtualCard.action", list);
            }
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        // Code and description are set one at a time. A reply missing responseDescription
        // therefore still returns with its code set.
        McpResponse mcpResponse = new McpResponse();
        String responseCode = null;
        String responseDescription = null;
        try {
            JSONObject responseObject = new JSONObject(response).getJSONObject("responseObject");
            responseCode = responseObject.getString("responseCode");
            mcpResponse.setResponseCode(responseCode);
            responseDescription = responseObject.getString("responseDescription");
            mcpResponse.setResponseDescription(responseDescription);
            // A missing or non-object payload throws here and leaves responsePayload null, so the
            // McpResponse built above is kept.
            responsePayload = responseObject.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        if (responsePayload != null) {
            // A payload object replaces mcpResponse with the object mapped from the payload,
            // keeping the code and description read above.
            mcpResponse = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(), McpResponse.class);
            mcpResponse.setResponseCode(responseCode);
            mcpResponse.setResponseDescription(responseDescription);
        }

        return mcpResponse;
    }


}
