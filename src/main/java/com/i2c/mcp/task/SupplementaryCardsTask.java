/*
 * Requests the supplementary cards of one card and maps the reply into a LookupResponse. The
 * card's reference number, taken from a CardReference, is posted to the fixed
 * showC2BSupplementaryCards action. doInBackground posts through the inherited sessionHelper and
 * keeps the text in rawResponse. It then unwraps responseObject and responsePayload, maps
 * responseObject when the payload exists, and copies the response code and description. A failed
 * post returns null.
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

import app.banking.model.LookupResponse;
import app.card.model.CardReference;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class SupplementaryCardsTask extends McpBaseAsyncTask {

	public SupplementaryCardsTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

    @Override
    protected McpResponse doInBackground(McpRequest... requests)
    {

        // The first request must be a CardReference; any other type throws here, before anything
        // is sent.
        CardReference card  = (CardReference) requests[0];

        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("cardReferenceNo", card.getCardReferenceNo()));


        try
        {
            rawResponse = sessionHelper.postForm("showC2BSupplementaryCards.action", postParams);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }


        JSONObject jStatus = null;
        JSONObject jResponsePayload = null;

        // Any parse failure is logged; a reply with responseObject but no responsePayload keeps
        // jStatus, so its status is still reported.
        try
        {
            JSONObject obj = new JSONObject(rawResponse);
            jStatus = obj.getJSONObject("responseObject");
            jResponsePayload = jStatus.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        LookupResponse statusObj = new LookupResponse();

        // Without a payload the empty LookupResponse is kept, carrying only the status set below.
        if(jResponsePayload!=null)
            statusObj = JsonManager.getInstance().transformJsonToObject(jStatus.toString(), LookupResponse.class);


        // With no responseObject at all, the lookup throws and is logged, and the empty
        // LookupResponse is returned with no code.
        try{
            statusObj.setResponseCode(jStatus.getString("responseCode"));
            statusObj.setResponseDescription(jStatus.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return statusObj;

    }

}
