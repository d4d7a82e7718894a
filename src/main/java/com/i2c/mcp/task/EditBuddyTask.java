/*
 * Renames a buddy by posting its nickname and serial number to editBuddy.action. It returns an
 * McpResponse holding only the reply's code and description. The buddy is fixed at construction,
 * and the params passed to doInBackground are ignored.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.model.Buddy;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EditBuddyTask extends McpBaseAsyncTask {
    /**
     * Set once by the constructor; must be non-null, since doInBackground reads it outside any try
     * block.
     */
    Buddy buddy;

    public EditBuddyTask(Context context, View view, int progressMessageId,
            Buddy buddy) {
        super(context, view, progressMessageId);
        this.buddy = buddy;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("buddyNick", buddy.getBuddyNick()));
        nameValuePairs.add(new BasicNameValuePair("buddySrNo", buddy.getBuddySerialNo()));
        try {
            // Stored in the inherited rawResponse field; any exception from the post returns null.
            rawResponse = sessionHelper.postForm("editBuddy.action", nameValuePairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        McpResponse mcpResponse = new McpResponse();
        // Only JSONException is caught here. A reply that is not JSON, or has no "responseObject",
        // returns the empty McpResponse.
        try {
            JSONObject jsonObject = new JSONObject(rawResponse);
            JSONObject responseObject = jsonObject.getJSONObject("responseObject");
            mcpResponse.setResponseCode(responseObject.getString("responseCode"));
            mcpResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (JSONException e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return mcpResponse;
    }

}
