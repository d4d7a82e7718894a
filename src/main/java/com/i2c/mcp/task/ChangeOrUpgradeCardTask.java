/*
 * Sends a card change or upgrade request, built from a TransactionRecord, to
 * changeOrUpgradeCard.action and turns the reply into a ChangeCardResponse carrying the server's
 * code and description. doInBackground runs the whole path: it flattens the record into form
 * pairs, posts them through the inherited sessionHelper, then reads responseObject from the reply
 * text. A failed post yields null. A reply that cannot be parsed still yields a
 * ChangeCardResponse, just with no code set. The class is abstract, so it is used through a
 * subclass.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.TransactionRecord;
import app.banking.model.ChangeCardResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class ChangeOrUpgradeCardTask extends McpBaseAsyncTask {
    /**
     * Holds the raw reply of the post and is read only within the same doInBackground call that
     * set it.
     */
    private String responseText;

    public ChangeOrUpgradeCardTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        JSONObject serviceResponseObject = null;
        // Only params[0] is read, and it must be a TransactionRecord.
        TransactionRecord record = (TransactionRecord) params[0];
        List<NameValuePair> pairs = new ArrayList<>();
        // The four card-level fields go first and are added even when their values are null or
        // blank, unlike the map entries below.
        pairs.add(new BasicNameValuePair("cardReferenceNo", record.getCardReferenceNo()));
        pairs.add(new BasicNameValuePair("updateCardRequest.toCardPrgId", record.getToCardProgramId()));
        pairs.add(new BasicNameValuePair("updateCardRequest.shippingMethod", record.getShippingMethod()));
        pairs.add(new BasicNameValuePair("updateCardRequest.generateNewPlastic", record.getGenerateNewPlastic()));
        // The personal, address and form value maps are all flattened into updateCardRequest fields;
        // for example, key "x" with value "1" becomes updateCardRequest.x=1. Blank values are
        // skipped, and a key present in more than one map is sent once per map.
        Map<String, String> headersMap = record.getPersonalValues();
        if (headersMap != null && headersMap.size() > 0) {
            for (Map.Entry<String, String> entry : headersMap.entrySet()) {
                if (!CardUtils.isNullOrEmptyValue(entry.getValue())) {
                    pairs.add(new BasicNameValuePair("updateCardRequest." + entry.getKey(), entry.getValue()));
                }
            }
        }
        Map<String, String> paramsMap = record.getAddressValues();
        if (paramsMap != null && paramsMap.size() > 0) {
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                if (!CardUtils.isNullOrEmptyValue(entry.getValue())) {
                    pairs.add(new BasicNameValuePair("updateCardRequest." + entry.getKey(), entry.getValue()));
                }
            }
        }
        Map<String, String> attributesMap = record.getFormValues();
        if (attributesMap != null && attributesMap.size() > 0) {
            for (Map.Entry<String, String> entry : attributesMap.entrySet()) {
                if (!CardUtils.isNullOrEmptyValue(entry.getValue())) {
                    pairs.add(new BasicNameValuePair("updateCardRequest." + entry.getKey(), entry.getValue()));
                }
            }
        }
        // The fee, quantity and shipping description fields come after the map fields and are sent
        // unconditionally.
        pairs.add(new BasicNameValuePair("updateCardRequest.upgradeFee", record.getUpgradeFee()));
        pairs.add(new BasicNameValuePair("updateCardRequest.cardsQuantity", record.getCardsQuantity()));
        pairs.add(new BasicNameValuePair("updateCardRequest.changeCardFee", record.getChangeCardFee()));
        pairs.add(new BasicNameValuePair("updateCardRequest.shippingFee", record.getShippingFee()));
        pairs.add(new BasicNameValuePair("updateCardRequest.shippingMethodDesc", record.getShippingMethodDesc()));
        pairs.add(new BasicNameValuePair("updateCardRequest.totalUpgradeFee", record.getTotalUpgradeFee()));
        try {
            // Any failure in the post is logged and ends the task with null, so a null result
            // means no reply was obtained.
            this.responseText = sessionHelper.postForm("changeOrUpgradeCard.action", pairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            // Parse errors are logged but not rethrown; if the text is not JSON or lacks
            // responseObject, serviceResponseObject stays null.
            serviceResponseObject = new JSONObject(this.responseText).getJSONObject("responseObject");
            serviceResponseObject.getJSONObject("responsePayload");
        } catch (Exception e2) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e2));
        }
        ChangeCardResponse response = new ChangeCardResponse();
        try {
            // This throws when serviceResponseObject is null or responseCode is missing; the catch
            // logs it and still returns the ChangeCardResponse, with neither field set. If only
            // the description is missing, the code is kept.
            response.setResponseCode(serviceResponseObject.getString("responseCode"));
            response.setResponseDescription(serviceResponseObject.getString("responseDescription"));
            return response;
        } catch (Exception e3) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e3));
            return response;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Dismisses the base task's progress dialog, because a cancelled AsyncTask gets
        // onCancelled instead of onPostExecute.
        this.progressDialog.dismiss();
    }
}
