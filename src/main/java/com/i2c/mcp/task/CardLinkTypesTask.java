/*
 * Fetches the card link types by posting an empty form to a fixed action and maps the reply into a
 * CardLinkTypesResponse. The background step posts, unwraps responseObject, maps it and then
 * copies its response code and description onto the result. A failed post returns null. An
 * unreadable reply returns an empty CardLinkTypesResponse.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

import app.banking.model.CardLinkTypesResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class CardLinkTypesTask extends McpBaseAsyncTask {

    public CardLinkTypesTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    protected McpResponse doInBackground(McpRequest... requests)
    {
        List<NameValuePair> postParams = new ArrayList<>();


        try
        {
            rawResponse = sessionHelper.postForm("fetchCardLinkTypes.action", postParams);
        } catch (Exception e)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject jStatus = null;
        JSONObject jResponsePayload = null;

        // Any exception, not only JSONException, is logged here. jStatus keeps whatever was read
        // before the failure, so a reply with responseObject but no responsePayload still has
        // jStatus set.
        try
        {
            JSONObject obj = new JSONObject(rawResponse);
            jStatus = obj.getJSONObject("responseObject");
            jResponsePayload = jStatus.getJSONObject("responsePayload");

        } catch (Exception e)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        CardLinkTypesResponse statusObj = new CardLinkTypesResponse();

        // Unlike the sibling tasks, mapping hinges on responseObject alone, so a reply without
        // responsePayload is still mapped into the result.
        if(jStatus!=null)
            statusObj = JsonManager.getInstance().transformJsonToObject(jStatus.toString(), CardLinkTypesResponse.class);
        try{
            statusObj.setResponseCode(jStatus.getString("responseCode"));
            statusObj.setResponseDescription(jStatus.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return statusObj;

    }

}
