/*
 * Saves merchant restriction settings for a card by posting every line item of a LineItemBatch to
 * updateMerchantRestrictions.action as indexed form fields. It returns an EmptyResponse holding
 * only the server's code and description. Each CardSettings item becomes a block of
 * restrictions[i] fields in list order. Blank notification flags default to N and a blank card
 * maximum defaults to 0. Only a failed post returns null; once a reply arrives, the task returns
 * an EmptyResponse even if the reply cannot be parsed.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.model.CardSettings;
import app.card.model.LineItemBatch;
import app.banking.model.EmptyResponse;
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

public abstract class UpdateMerchantRestrictionsTask extends McpBaseAsyncTask {
    public UpdateMerchantRestrictionsTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        LineItemBatch request = (LineItemBatch) params[0];
        List<NameValuePair> pairs = new ArrayList<>();
        pairs.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
        // The module id is fixed to MR for every request from this task.
        pairs.add(new BasicNameValuePair("moduleId", "MR"));
        pairs.add(new BasicNameValuePair("restReqObj.cardRecieptOpt", request.getReceiptOption()));
        // The index counts items in list order, so each item's fields share one
        // restrictions[index] prefix, starting from restrictions[0].
        int index = 0;
        for (CardSettings item : request.getLineItems()) {
            // For example, the second item's id is sent as restReqObj.restrictions[1].id.
            pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].id", item.getId()));
            pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].restrictionAllowed", item.getRestrictionAllowed()));
            // A blank email flag is sent as N rather than left empty, and the SMS flag below
            // follows the same rule.
            if (CardUtils.isNullOrEmptyValue(item.getCardNotifyViaEmail())) {
                pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].cardNotifyViaEmail", "N"));
            } else {
                pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].cardNotifyViaEmail", item.getCardNotifyViaEmail()));
            }
            if (CardUtils.isNullOrEmptyValue(item.getCardNotifyViaSms())) {
                pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].cardNotifyViaSms", "N"));
            } else {
                pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].cardNotifyViaSms", item.getCardNotifyViaSms()));
            }
            pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].cardProgParamType", item.getCardProgParamType()));
            // A blank card maximum is sent as 0. The program-level values after it are sent as
            // they are, blank or not.
            if (CardUtils.isNullOrEmptyValue(item.getCardParamMaxVal())) {
                pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].cardParamMaxVal", "0"));
            } else {
                pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].cardParamMaxVal", item.getCardParamMaxVal()));
            }
            pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].cardProgParamMaxVal", item.getCardProgParamMaxVal()));
            pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].cardProgNotifyViaEmail", item.getCardProgNotifyViaEmail()));
            pairs.add(new BasicNameValuePair("restReqObj.restrictions[" + index + "].cardProgNotifyViaSms", item.getCardProgNotifyViaSms()));
            index++;
        }
        try {
            this.rawResponse = sessionHelper.postForm("updateMerchantRestrictions.action", pairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        JSONObject jsonObjectResponse = null;
        try {
            // Only responseObject is read; no payload is taken from this reply.
            JSONObject serviceResponseObject = new JSONObject(this.rawResponse);
            jsonObjectResponse = serviceResponseObject.getJSONObject("responseObject");
        } catch (Exception e2) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e2));
        }
        EmptyResponse emptyResponse = new EmptyResponse();
        try {
            emptyResponse.setResponseCode(jsonObjectResponse.getString("responseCode"));
            emptyResponse.setResponseDescription(jsonObjectResponse.getString("responseDescription"));
        } catch (Exception e3) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e3));
        }
        // Parse and field errors are logged above, so a reply without responseObject still returns
        // an EmptyResponse, just with no code set.
        return emptyResponse;
    }
}
