/*
 * Fetches the convenience store list by posting an empty form through the inherited session
 * helper, logging the action name first, and converts the reply into a
 * ConvenienceStoreListResponse. The responsePayload array inside the reply's responseObject is
 * deserialised with Gson into ConvenienceStore items. The response code and description are then
 * copied from responseObject. Each parsing step fails on its own: a missing array leaves the
 * payload unset, while a failed post returns null. Cancelling the task also dismisses the
 * inherited progress dialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.model.ConvenienceStore;
import app.banking.model.ConvenienceStoreListResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ConvenienceStoresTask extends McpBaseAsyncTask {

    private static final String TAG = ConvenienceStoresTask.class
            .getName();

    /**
     * Holds the raw reply text of the latest run.
     */
    private String responseJson;

    public ConvenienceStoresTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... args) {
        JSONObject jsonObj = null;
        JSONArray jsonArray = null;
        try {
            CardUtils.logAppDetails("URL-TIS", "fetchConvenienceStores.action");
            responseJson = sessionHelper.postForm("fetchConvenienceStores.action", new ArrayList<NameValuePair>());
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            // If responsePayload is missing or is not an array, jsonObj is already set, so code
            // and description are still copied below while the list stays unset.
            jsonObj = new JSONObject(responseJson).getJSONObject("responseObject");
            jsonArray = jsonObj.getJSONArray("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        ConvenienceStoreListResponse response = new ConvenienceStoreListResponse();
        if (jsonArray != null) {
            try {
                // The anonymous TypeToken subclass keeps the generic element type that a plain
                // class literal would lose, so Gson can build ConvenienceStore items for the list.
                Type listType = new TypeToken<ArrayList<ConvenienceStore>>() {
                }.getType();
                ArrayList<ConvenienceStore> list = new Gson().fromJson(jsonArray
                        .toString(), listType);
                response.setResponsePayload(list);
            } catch (Exception e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            }
        }

        try {
            // A null jsonObj makes this throw; the exception is caught and the response is
            // returned without a code.
            response.setResponseCode(jsonObj.getString("responseCode"));
            response.setResponseDescription(jsonObj
                    .getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return response;
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Closes the progress dialog opened for this task when the task is cancelled.
        progressDialog.dismiss();
    }


}
