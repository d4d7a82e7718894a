/*
 * Posts a card's reference number and task id, both taken from a CardStatus, to the action given
 * at construction, and turns the JSON reply into a PaymentInfoResponse. doInBackground posts
 * through the inherited sessionHelper and stores the reply in the inherited rawResponse. It then
 * unwraps responseObject and responsePayload, maps the result and copies the response code and
 * description. Unlike CardProgramTaskRequest, it never sends a card program id.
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
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.PaymentInfoResponse;
import app.card.model.CardStatus;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class CardTaskRequest extends McpBaseAsyncTask {

    /**
     * Set once in the constructor; a null or empty value makes doInBackground return null without
     * posting.
     */
    private String actionUrl;

    public CardTaskRequest(Activity activity, View view, int progressMessageId, String dialogTitle, String actionUrl) {
        super(activity, view, progressMessageId, dialogTitle);

        this.actionUrl = actionUrl;
    }

    protected McpResponse doInBackground(McpRequest... requests)
    {
        // The first request must be a CardStatus, which carries the task id.
        CardStatus cardStatus = (CardStatus) requests[0];

        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("cardReferenceNo", cardStatus.getCardReferenceNo()));
        postParams.add(new BasicNameValuePair("taskId", cardStatus.getTaskId()));


        // Returning null here gives the caller the same signal as a failed post.
        if (CardUtils.isNullOrEmptyValue(actionUrl)) return null;

        try
        {
            rawResponse = sessionHelper.postForm(actionUrl, postParams);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }


        JSONObject jStatus = null;
        JSONObject jResponsePayload = null;

        try
        {
            JSONObject obj = new JSONObject(rawResponse);
            jStatus = obj.getJSONObject("responseObject");
            jResponsePayload = jStatus.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        PaymentInfoResponse statusObj = new PaymentInfoResponse();

        // The payload only gates mapping. The source is the whole responseObject, so
        // PaymentInfoResponse fields are read from that level.
        if(jResponsePayload!=null)
            statusObj = JsonManager.getInstance().transformJsonToObject(jStatus.toString(), PaymentInfoResponse.class);


        // A missing responseCode or responseDescription, or no responseObject at all, is logged,
        // and the partly filled result is still returned.
        try{
            statusObj.setResponseCode(jStatus.getString("responseCode"));
            statusObj.setResponseDescription(jStatus.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return statusObj;

    }
}
