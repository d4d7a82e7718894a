/*
 * Sends a batch of card status changes to blockUnblockCard.action and turns the JSON reply into an
 * ItemListResponse2. The caller passes a CardTransactionList whose entries are CardStatusItem
 * objects, and each entry becomes a pair of indexed form fields. The reply then goes through
 * posting, envelope parsing and mapping. Only a failed post yields null, while parse problems
 * still return an object. The class is abstract, so callers run a subclass of it.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.ItemListResponse2;
import app.card.model.CardStatusItem;
import app.card.model.CardTransactionList;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BlockUnblockCardTask extends McpBaseAsyncTask {

    public BlockUnblockCardTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        CardTransactionList cardTransactionList = (CardTransactionList) params[0];
        JSONObject responseObject = null;
        JSONArray responsePayload = null;
        List<NameValuePair> values = new ArrayList<NameValuePair>();
        // Reference numbers and statuses share one index, so they are matched by position. For two
        // entries the form carries cardReferenceNoList[0], cardStatusList[0],
        // cardReferenceNoList[1] and cardStatusList[1]. An empty list still posts an empty form.
        for (int i = 0; i < cardTransactionList.getEntries().size(); i++) {
            values.add(new BasicNameValuePair("blockUnblockCardRequest.cardReferenceNoList[" + i + "]", ((CardStatusItem) cardTransactionList.getEntries().get(i)).getCardReferenceNo()));
            values.add(new BasicNameValuePair("blockUnblockCardRequest.cardStatusList[" + i + "]", ((CardStatusItem) cardTransactionList.getEntries().get(i)).getCardStatus()));
        }
        try {
            // A failed post ends the task with a null result instead of a response object.
            rawResponse = sessionHelper.postForm("blockUnblockCard.action", values);
        } catch (Exception e1) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e1));
            return null;
        }
        try {
            JSONObject responseJson = new JSONObject(rawResponse);
            responseObject = responseJson.getJSONObject("responseObject");
            // The payload must be a JSON array here. If it is missing or is an object, the
            // exception is logged and the payload stays null.
            responsePayload = responseObject.getJSONArray("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        ItemListResponse2 itemListResponse = new ItemListResponse2();
        // The whole responseObject is mapped, not just the payload. The payload only decides
        // whether mapping happens, and without it the result is an empty ItemListResponse2.
        if (responsePayload != null) {
            itemListResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), ItemListResponse2.class);
        }
        try {
            // This runs even when parsing failed. A null responseObject throws here, the exception
            // is logged, and the returned object carries no code or description.
            itemListResponse.setResponseCode(responseObject.getString("responseCode"));
            itemListResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return itemListResponse;
    }
}
