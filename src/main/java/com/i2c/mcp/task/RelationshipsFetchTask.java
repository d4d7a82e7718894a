/*
 * Fetches relationships by posting an empty form to fetchRelationships.action and maps the reply
 * into RelationshipInfo. Unlike the tasks that need a payload object, it maps whenever
 * responseObject parsed, because the payload is an array and is only checked for shape. A failed
 * post returns null; other failures are logged and an object is still returned.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.banking.model.RelationshipInfo;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class RelationshipsFetchTask extends com.i2c.mcp.models.McpBaseAsyncTask {
    /**
     * Raw reply text, set by the post and read by the parse.
     */
    private String response;
    public RelationshipsFetchTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected com.i2c.mcp.models.McpResponse doInBackground(com.i2c.mcp.models.McpRequest... mcpRequests) {
        RelationshipInfo depositResponse = null;
        // No form fields are sent.
        List<NameValuePair> postData = new ArrayList<NameValuePair>();

        try {
            response = sessionHelper.postForm("fetchRelationships.action", postData);
        } catch (Exception e) {
            app.util.CardUtils.logInfo(app.util.DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        JSONObject  responseObject = null;
        try {
            JSONObject json = new JSONObject(response);
            responseObject  = json.getJSONObject("responseObject");
            // The payload is expected to be an array; any other shape is logged.
            responseObject.getJSONArray("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        depositResponse = new RelationshipInfo();
        if(responseObject != null){
            JsonManager mJsonManager =  JsonManager.getInstance();
            // The full responseObject is mapped, so the payload array goes to the mapper with it
            // even when the shape check above logged an error.
            depositResponse = mJsonManager.transformJsonToObject(responseObject.toString(), RelationshipInfo.class);
        }

        try {
            // A null responseObject makes these calls throw into the log, leaving the code unset.
            depositResponse.setResponseCode(responseObject.getString("responseCode"));
            depositResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return depositResponse;
    }
}
