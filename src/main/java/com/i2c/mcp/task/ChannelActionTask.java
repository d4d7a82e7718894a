/*
 * Posts a card reference and channel id from a CardChannel to an endpoint chosen at construction,
 * then reports the server's response code and description in a plain McpResponse. Because the
 * constructor fixes both the action path and the request-object prefix, one doInBackground can
 * drive different channel operations. A null request, a blank prefix, a blank path or a failed
 * post each end the task with null before any parsing.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.model.CardChannel;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class ChannelActionTask extends McpBaseAsyncTask {
    /**
     * The form action that gets posted to; it is checked for blank only at run time, after the
     * pairs are built.
     */
    private String actionPath;
    /**
     * Prefix for the channel id field name: a prefix of "req" sends req.channelId.
     */
    private String paramPrefix;

    public ChannelActionTask(Activity context, View view, int progressMessageId, String dialogTitle, String actionPath, String paramPrefix) {
        super(context, view, progressMessageId, dialogTitle);
        this.actionPath = actionPath;
        this.paramPrefix = paramPrefix;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        CardChannel request = (CardChannel) params[0];
        List<NameValuePair> pairs = new ArrayList<>();
        if (request != null) {
            // A blank prefix is rejected before any network call, so no field is sent under an
            // empty prefix.
            if (CardUtils.isNullOrEmptyValue(this.paramPrefix)) {
                return null;
            }
            pairs.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
            // paramPrefix names the request object that carries the channel id
            pairs.add(new BasicNameValuePair(String.valueOf(this.paramPrefix) + ".channelId", request.getChannelId()));
            if (CardUtils.isNullOrEmptyValue(this.actionPath)) {
                return null;
            }
            try {
                // Stores the reply in the inherited rawResponse field, which the parsing step
                // below reads.
                this.rawResponse = sessionHelper.postForm(this.actionPath, pairs);
            } catch (Exception e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
                return null;
            }
        } else {
            return null;
        }
        JSONObject serviceResponseObject = null;
        try {
            serviceResponseObject = new JSONObject(this.rawResponse).getJSONObject("responseObject");
            serviceResponseObject.getJSONObject("responsePayload");
        } catch (Exception e2) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e2));
        }
        McpResponse response = new McpResponse();
        try {
            // Throws when parsing left serviceResponseObject null; the catch then returns the
            // response with no code set.
            response.setResponseCode(serviceResponseObject.getString("responseCode"));
            response.setResponseDescription(serviceResponseObject.getString("responseDescription"));
            return response;
        } catch (Exception e3) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e3));
            return response;
        }
    }
}
