/*
 * Runs a card task against an action URL given at construction. The LabeledMapRecord request
 * supplies a card reference, a task id and optional extra form fields, all posted through
 * sessionHelper. Only the reply's payload object, not the whole responseObject, is mapped into
 * EncryptedCardDetails, and the code and description are copied from responseObject. Null is
 * returned when the post throws; parse failures are logged and an object is still returned.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.EncryptedCardDetails;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class CardTaskRequestTask extends com.i2c.mcp.models.McpBaseAsyncTask {
    /**
     * Set once in the constructor and used as the post target with no empty check.
     */
    private String actionUrl="";
    public CardTaskRequestTask(Activity activity, View view, int progressMessageId, String dialogTitle, String url) {
        super(activity, view, progressMessageId, dialogTitle);
        actionUrl=url;
    }

    @Override
    protected com.i2c.mcp.models.McpResponse doInBackground(com.i2c.mcp.models.McpRequest... mcpRequests) {

        app.card.model.LabeledMapRecord appReqBean = (app.card.model.LabeledMapRecord)mcpRequests[0];
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        Map<String, String> params = appReqBean.getExtraParams();
        // Fixed fields go first, so extra parameters follow them; a key equal to cardReferenceNo
        // or taskId is appended a second time rather than replacing the first.
        postData.add(new BasicNameValuePair("cardReferenceNo", appReqBean.getCardReferenceNo()));
        postData.add(new BasicNameValuePair("taskId", appReqBean.getTaskId()));

        // A null map adds nothing. Entries with null or empty values are skipped, and keys
        // are posted unchanged.
        if(params != null) {
            for (Map.Entry<String, String> param : params.entrySet())
            {
                // For example, extras {amount=10, note=""} add only amount=10.
                if(!app.util.CardUtils.isNullOrEmptyValue(param.getValue())) {
                    postData.add(new BasicNameValuePair(param.getKey(), param.getValue()));
                }
            }
        }

        try {
            rawResponse = sessionHelper.postForm(actionUrl, postData);
        } catch (Exception e) {
            app.util.CardUtils.logInfo(app.util.DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject  responseObject = null;
        JSONObject responsePayload = null;
        try {
            JSONObject json = new JSONObject(rawResponse);
            responseObject  = json.getJSONObject("responseObject");
            responsePayload = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        EncryptedCardDetails responseWithEncryptedPayload = new EncryptedCardDetails();
        if(responsePayload != null) {
            JsonManager mJsonManager =  JsonManager.getInstance();
            // Only the payload object is mapped, so nothing else in responseObject reaches the
            // result except the code and description set below.
            responseWithEncryptedPayload = mJsonManager.transformJsonToObject(responsePayload.toString(), EncryptedCardDetails.class);
        }

        try {
            // If responseObject failed to parse it is null, so these calls throw and the blank
            // result is returned without a code.
            responseWithEncryptedPayload.setResponseCode(responseObject.getString("responseCode"));
            responseWithEncryptedPayload.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return responseWithEncryptedPayload;
    }
}
