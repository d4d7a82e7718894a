/*
 * Posts a request object to a fixed action and reduces the reply to a ResponseObject with its code
 * and description. The constructor fixes the action and the field-name prefix. doInBackground
 * flattens params[0] with Gson, posts it through sessionHelper and reads only the responseObject
 * envelope. handleResponse narrows the base class's McpResponse for the subclass's own abstract
 * handler.
 */
package com.i2c.mcp.tasks;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.i2c.mcp.model.ResponseObject;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.util.CardUtils;
import app.util.DeviceInfo;

/**
 * Posts a request object to the action, each set field as reqObjName.field, and hands back the
 * reply's code and description.
 */
public abstract class SendRequestTask extends McpBaseAsyncTask {

    private final String action;
    private final String reqObjName;

    public SendRequestTask(Activity activity, View view, int progressMessageId, String dialogTitle, String action, String reqObjName) {
        super(activity, view, progressMessageId, dialogTitle);
        this.action = action;
        this.reqObjName = reqObjName;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... requests) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // Gson leaves out null fields by default, and the primitive check skips nested objects and
        // arrays. For example, an amount field of 5 with reqObjName "loadReq" is sent as
        // loadReq.amount=5.
        JsonObject fields = new Gson().toJsonTree(requests[0]).getAsJsonObject();
        for (Map.Entry<String, JsonElement> field : fields.entrySet())
            if (field.getValue().isJsonPrimitive())
                params.add(new BasicNameValuePair(reqObjName + "." + field.getKey(), field.getValue().getAsString()));
        String reply;
        try {
            reply = sessionHelper.postForm(action, params);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // Null means the post failed; a reply that cannot be parsed still returns a response
            // below.
            return null;
        }
        ResponseObject response = new ResponseObject();
        // A reply without responseObject or one of its keys leaves the response partly or wholly
        // empty rather than null.
        try {
            JSONObject status = new JSONObject(reply).getJSONObject("responseObject");
            response.setResponseCode(status.getString("responseCode"));
            response.setResponseDescription(status.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return response;
    }

    @Override
    public void handleResponse(McpResponse mcpResponse) {
        // The cast holds because doInBackground returns only a ResponseObject or null.
        handleResponse((ResponseObject) mcpResponse);
    }

    public abstract void handleResponse(ResponseObject response);
}
