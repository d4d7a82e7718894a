/*
 * Gets the payment types for loading funds by posting an empty form to
 * loadFundsPaymentTypes.action and mapping the reply's responseObject into a FetchPaymentList. The
 * responsePayload check only logs a trace when the payload is missing. Mapping proceeds whenever
 * responseObject parsed. The code and description from responseObject are then set on the list,
 * and a failed request returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.FetchPaymentList;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class LoadFundsPaymentTypesTask extends McpBaseAsyncTask {


    /**
     * Holds the raw reply in this class's own field rather than the inherited rawResponse.
     */
    private String response;

    public LoadFundsPaymentTypesTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        try {
            response = sessionHelper.postForm("loadFundsPaymentTypes.action", new ArrayList<NameValuePair>());
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject responseObject = null;

        try {
            responseObject = new JSONObject(response).getJSONObject("responseObject");
            // Fails into the catch when the payload is missing
            responseObject.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }


        FetchPaymentList paymentList = new FetchPaymentList();

        if (responseObject != null) {
            // Maps the full responseObject, payload included, even if the payload check above
            // threw.
            paymentList = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), FetchPaymentList.class);
        }
        try {
            // This throws into the catch only when responseObject is null or either key is absent.
            paymentList.setResponseCode(responseObject.getString("responseCode"));
            paymentList.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return paymentList;
    }
}
