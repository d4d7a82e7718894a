/*
 * An abstract background task that loads the user's payee list. It posts an empty form to
 * "listPayee.action" through the inherited session helper and expects JSON with a "responseObject"
 * holding "responsePayload", "responseCode" and "responseDescription". Each payload entry is
 * parsed into a Payee and passed through CardUtils.preparePayeeList. The result comes back in a
 * PayeeListResponse2. Only a failed post returns null; a response that fails to parse still
 * produces a result with an empty list.
 */
package com.i2c.mcp.ui;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.banking.model.PayeeListResponse2;
import app.image.JsonResponseParser;
import app.model.Payee;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class PayeeListTask extends McpBaseAsyncTask {

    public PayeeListTask(Activity parentActivity, View parentView,
                         int progressMsgId, String userId) {
        super(parentActivity, parentView, progressMsgId, userId);
    }

    public PayeeListTask(Context parentActivity, View parentView, int progressMsgId) {
        super(parentActivity, parentView, progressMsgId);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... request) {

        // Left empty: the request sends no form fields of its own.
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        JSONObject jsonObjectResponse = null;
        JSONArray jsonPayeeArray = null;
        PayeeListResponse2 response = null;
        try {
            // The raw body is kept in the inherited field rawResponse before parsing.
            rawResponse = (sessionHelper.postForm("listPayee.action", nameValuePairs));
        } catch (Exception e) {
            CardUtils.logError(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // A failed post returns null, so result handlers must allow for a null response.
            return null;
        }
        try {
            // If the body is not this shape, the error is logged and jsonPayeeArray stays null,
            // which leads to an empty payee list below.
            jsonObjectResponse = new JSONObject(rawResponse).getJSONObject("responseObject");
            jsonPayeeArray = jsonObjectResponse.getJSONArray("responsePayload");
        } catch (Exception e) {
            CardUtils.logError(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        response = new PayeeListResponse2();

        ArrayList<Payee> payees = new ArrayList<Payee>();
        JsonResponseParser parser = new JsonResponseParser();
        if (jsonPayeeArray != null) {
            // Each entry is parsed on its own, so a malformed entry is logged and skipped while
            // the rest still load.
            for (int i = 0; i < jsonPayeeArray.length(); i++) {
                try {
                    payees.add(parser.parsePayee(jsonPayeeArray.getJSONObject(i)));
                } catch (JSONException e) {
                    CardUtils.logError(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
                }
            }
        }

        CardUtils.preparePayeeList(payees);
        response.setPayees(payees);
        try {
            // If responseObject never parsed, jsonObjectResponse is null and this throws, so the
            // catch leaves the code and description unset.
            response.setResponseCode(jsonObjectResponse.getString("responseCode"));
            response.setResponseDescription(jsonObjectResponse.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logError(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return response;

    }

}
