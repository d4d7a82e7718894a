/*
 * Sends an institution's name and address to sendInstituteEmail.action and returns an McpResponse
 * with the server's response code and description. doInBackground builds nine form fields under
 * the cardEnrollment prefix from an InstituteEmailRequest and posts them. It reads
 * responseObject.responsePayload as a JSON array and tries to map that array onto an McpResponse.
 * Only then are the code and description set.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import app.card.model.InstituteEmailRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class SendInstituteEmailTask extends McpBaseAsyncTask {
    public SendInstituteEmailTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The first argument must be an InstituteEmailRequest. State and country each go out
        // twice, as instState with instStateName and as instCountry with instCountryName.
        InstituteEmailRequest request = (InstituteEmailRequest) params[0];
        nameValuePairs.add(new BasicNameValuePair("cardEnrollment.instName", request.getInstName()));
        nameValuePairs.add(new BasicNameValuePair("cardEnrollment.instAddressLine1", request.getInstAddressLine1()));
        nameValuePairs.add(new BasicNameValuePair("cardEnrollment.instAddressLine2", request.getInstAddressLine2()));
        nameValuePairs.add(new BasicNameValuePair("cardEnrollment.instCity", request.getInstCity()));
        nameValuePairs.add(new BasicNameValuePair("cardEnrollment.instState", request.getInstState()));
        nameValuePairs.add(new BasicNameValuePair("cardEnrollment.instStateName", request.getInstStateName()));
        nameValuePairs.add(new BasicNameValuePair("cardEnrollment.instZip", request.getInstZip()));
        nameValuePairs.add(new BasicNameValuePair("cardEnrollment.instCountry", request.getInstCountry()));
        nameValuePairs.add(new BasicNameValuePair("cardEnrollment.instCountryName", request.getInstCountryName()));

        try {
            rawResponse = sessionHelper.postForm("sendInstituteEmail.action", nameValuePairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject object = null;
        JSONArray payData = null;

        try {
            JSONObject root = new JSONObject(rawResponse);
            object = root.getJSONObject("responseObject");
            // A payload that is absent, or is an object rather than an array, leaves payData null,
            // and the default McpResponse is used.
            payData = object.getJSONArray("responsePayload");
        } catch (Exception ex) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        McpResponse response = new McpResponse();

        if (payData != null) {
            // Unlike the other tasks, the mapping is wrapped here, so a failed or null mapping of
            // the array keeps the default McpResponse instead of losing the result.
            try {
                McpResponse mapped = JsonManager.getInstance().transformJsonToObject(payData.toString(), McpResponse.class);
                if (mapped != null)
                    response = mapped;
            } catch (Exception ex) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
            }
        }

        try {
            // If responseObject was unreadable, object is null and both fields stay unset. The
            // response is still returned, so callers must handle a missing code.
            response.setResponseCode(object.getString("responseCode"));
            response.setResponseDescription(object.getString("responseDescription"));
        } catch (Exception ex) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        return response;
    }
}
