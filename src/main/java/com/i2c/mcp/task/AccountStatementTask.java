/*
 * Asks generateAccountStatement.action to produce an account statement for one card and file and
 * to send it by the chosen channels. doInBackground builds the form from a CardHolderDetails and
 * posts it with the inherited sessionHelper into the inherited rawResponse. It returns an
 * McpResponse mapped from responseObject.responsePayload, with the response code and description
 * laid over it.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.card.model.CardHolderDetails;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class AccountStatementTask extends McpBaseAsyncTask {
    public AccountStatementTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {

        // The first argument must be a CardHolderDetails. Five fields go in the form: card
        // reference, file id, and the email, mail and fax delivery flags as their getters return
        // them.
        CardHolderDetails accountDetails = (CardHolderDetails) params[0];
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", accountDetails.getCardReferenceNo()));
        nameValuePairs.add(new BasicNameValuePair("fileId", accountDetails.getFileId()));
        nameValuePairs.add(new BasicNameValuePair("sendAccountStmtOnEmail", accountDetails.getSendOnEmail()));
        nameValuePairs.add(new BasicNameValuePair("sendAccountStmtOnMail", accountDetails.getSendOnMail()));
        nameValuePairs.add(new BasicNameValuePair("sendAccountStmtOnFax", accountDetails.getSendOnFax()));

        try {
            rawResponse = sessionHelper.postForm("generateAccountStatement.action", nameValuePairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject object = null;
        JSONObject payData = null;

        try {
            // Parsing stops at the first failure. If responseObject is present but responsePayload
            // is absent or not an object, object is kept and only payData stays null.
            JSONObject root = new JSONObject(rawResponse);
            object = root.getJSONObject("responseObject");
            payData = object.getJSONObject("responsePayload");
        } catch (Exception ex) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        McpResponse cardDetails = new McpResponse();

        if (payData != null)
            cardDetails = JsonManager.getInstance().transformJsonToObject(payData.toString(), McpResponse.class);

        try {
            // If object is null this throws and both fields stay unset. If only
            // responseDescription is missing, the code is set and the description is not.
            cardDetails.setResponseCode(object.getString("responseCode"));
            cardDetails.setResponseDescription(object.getString("responseDescription"));
        } catch (Exception ex) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        return cardDetails;
    }
}
