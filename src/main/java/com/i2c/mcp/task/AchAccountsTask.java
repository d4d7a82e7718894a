/*
 * Posts an empty form to the ACH accounts action through the inherited session helper on the
 * background thread and turns the reply into a BankAccountsResponse. The reply is unwrapped to its
 * responseObject, which is mapped whole onto the response type, and then responseCode and
 * responseDescription are copied onto it. A failed post yields null, while a malformed reply
 * yields a fresh response holding whatever fields could be read.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.BankAccountsResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class AchAccountsTask extends McpBaseAsyncTask {

    public AchAccountsTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... args) {
        // No parameters are added, so the post carries only what the session helper supplies.
        ArrayList<NameValuePair> extraParam = new ArrayList<NameValuePair>();
        JSONObject jsonObj = null;
        try {

            rawResponse = sessionHelper.postForm(
                    "fetchACHAccountsList.action", extraParam);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            // jsonObj is assigned before the payload check, so a reply without responsePayload
            // still keeps jsonObj and is mapped below.
            jsonObj = new JSONObject(rawResponse).getJSONObject("responseObject");
            // only checks that a payload object is present
            jsonObj.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        BankAccountsResponse response = new BankAccountsResponse();
        // The whole responseObject is mapped, not just its payload.
        if (jsonObj != null) {
            response = JsonManager.getInstance().transformJsonToObject(
                    jsonObj.toString(), BankAccountsResponse.class);

        }
        // If jsonObj is null, the first call throws a NullPointerException, which is caught, so
        // code and description stay unset.
        try {
            response.setResponseCode(jsonObj.getString("responseCode"));
            response.setResponseDescription(jsonObj
                    .getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return response;

    }
}
