/*
 * Asks the server for the current card's status and returns it as a CardNumberItem. The card
 * reference comes from the static DeviceInfo.CARD_REFERENCE_NO, and the request arguments are not
 * read. Parsing and mapping share one try block, so any failure there returns the item as it stood
 * when the exception was thrown.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.CardNumberItem;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class CardStatusTask extends com.i2c.mcp.models.McpBaseAsyncTask {
    public CardStatusTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(com.i2c.mcp.models.McpRequest... mcpRequests) {
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        // The field name carries the appReqBean. prefix, unlike the plain cardReferenceNo posted
        // by the other tasks here.
        postData.add(new BasicNameValuePair("appReqBean.cardReferenceNo", DeviceInfo.CARD_REFERENCE_NO));
        String responsePayload = null;
        try {
            rawResponse = sessionHelper.postForm("fetchCardStatus.action", postData);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject responseObject = null;
        CardNumberItem responseWithPayload = new CardNumberItem();
        try {
            JSONObject json = new JSONObject(rawResponse);
            responseObject = json.getJSONObject("responseObject");
            // isNull is true for a missing key as well as a JSON null, so either case keeps
            // responsePayload null instead of throwing.
            if(!responseObject.isNull("responsePayload")) {
                responsePayload = responseObject.getString("responsePayload");
            }
            if(responseObject != null){
                JsonManager mJsonManager =  JsonManager.getInstance();
                // The whole responseObject is mapped; the payload text is then stored on the item
                // separately on the next line.
                responseWithPayload = mJsonManager.transformJsonToObject(responseObject.toString(), CardNumberItem.class);
            }
            // This runs after mapping, so the payload string read above overrides whatever the
            // mapper put in that property.
            responseWithPayload.setResponsePayload(responsePayload);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return responseWithPayload;
    }
}
