/*
 * Saves a card's spending restrictions by flattening a LineItemSummary into indexed form fields
 * and posting them to updateSpendingRestrictions.action. The top-level pairs carry the card
 * reference, a fixed module ID and the receipt option taken from the status code. Each
 * CardSettings entry then adds its own group of restrictions[i] fields. The reply's payload is
 * ignored: only the envelope's code and description are copied into a BlankResponse. A failed post
 * returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.BlankResponse;
import app.model.CardSettings;
import app.card.model.LineItemSummary;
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

public abstract class SpendingRestrictionsTask extends McpBaseAsyncTask {

    public SpendingRestrictionsTask(Activity activity, View view, int progressMessageId,
            String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {

        BlankResponse respInfo = null;
        JSONObject responseObject = null;
        // Must be a LineItemSummary with a non-null line item list. Everything up to the post runs
        // outside any try block, so a bad parameter throws.
        LineItemSummary lineItemSummary = (LineItemSummary) params[0];
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        nameValuePairList.add(new BasicNameValuePair("cardReferenceNo", lineItemSummary
                .getCardReferenceNo()));
        // Sent unchanged on every call.
        nameValuePairList.add(new BasicNameValuePair("moduleId", "SC"));
        nameValuePairList.add(new BasicNameValuePair("restReqObj.cardRecieptOpt",
                lineItemSummary.getStatusCode()));
        List<CardSettings> cardSettingsList = lineItemSummary.getLineItems();
        // The index i is the entry's position in the list, so two settings give restrictions[0].id
        // and restrictions[1].id. An empty list posts only the three top-level pairs.
        for (int i = 0; i < cardSettingsList.size(); i++) {
            CardSettings cardSettings = cardSettingsList.get(i);
            nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i + "].id",
                    cardSettings.getId()));
            nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                    + "].restrictionAllowed", cardSettings.getRestrictionAllowed()));
            nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                    + "].cardProgParamType", cardSettings.getCardProgParamType()));
            nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                    + "].cardParamVal", cardSettings.getCardParamVal()));
            // Blank notification flags are sent as "N", so every entry carries both an email flag
            // and an SMS flag.
            if (CardUtils.isNullOrEmptyValue(cardSettings.getCardNotifyViaEmail())) {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardNotifyViaEmail", "N"));
            } else {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardNotifyViaEmail", cardSettings.getCardNotifyViaEmail()));
            }
            if (CardUtils.isNullOrEmptyValue(cardSettings.getCardNotifyViaSms())) {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardNotifyViaSms", "N"));
            } else {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardNotifyViaSms", cardSettings.getCardNotifyViaSms()));
            }
            // Blank max and min values are sent as "0" instead of being left out.
            if (CardUtils.isNullOrEmptyValue(cardSettings.getCardProgParamMaxVal())) {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardProgParamMaxVal", "0"));
            } else {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardProgParamMaxVal", cardSettings.getCardProgParamMaxVal()));
            }
            if (CardUtils.isNullOrEmptyValue(cardSettings.getCardParamMaxVal())) {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardParamMaxVal", "0"));
            } else {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardParamMaxVal", cardSettings.getCardParamMaxVal()));
            }
            if (CardUtils.isNullOrEmptyValue(cardSettings.getCardParamMinVal())) {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardParamMinVal", "0"));
            } else {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardParamMinVal", cardSettings.getCardParamMinVal()));
            }
            if (CardUtils.isNullOrEmptyValue(cardSettings.getCardParamVal())) {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardParamVal", "0"));
            } else {
                nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                        + "].cardParamVal", cardSettings.getCardParamVal()));
            }
            // The card-program notification flags get no default and are sent as they are, null
            // included.
            nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                    + "].cardProgNotifyViaEmail", cardSettings.getCardProgNotifyViaEmail()));
            nameValuePairList.add(new BasicNameValuePair("restReqObj.restrictions[" + i
                    + "].cardProgNotifyViaSms", cardSettings.getCardProgNotifyViaSms()));
        }
        try {
            rawResponse = sessionHelper.postForm("updateSpendingRestrictions.action", nameValuePairList);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // A failed post returns null instead of a BlankResponse.
            return null;
        }
        try {
            // If the reply cannot be parsed, responseObject stays null. The getString calls below
            // then throw and are caught, and an empty BlankResponse is returned.
            responseObject = new JSONObject(rawResponse).getJSONObject("responseObject");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        respInfo = new BlankResponse();
        try {
            respInfo.setResponseCode(responseObject.getString("responseCode"));
            respInfo.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return respInfo;

    }
}
