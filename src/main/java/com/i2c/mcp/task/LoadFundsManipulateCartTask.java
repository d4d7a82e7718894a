/*
 * Sends the cart's load-funds line items, plus an optional quote id, and returns the server's
 * responseObject mapped into a WrappedPayloadResponse. Each cart item becomes a pair of indexed
 * form fields. Unlike its neighbours, it never builds a default object. It returns null when the
 * post fails and also when the reply is not parseable JSON, so callers must treat null as either
 * case.
 */
package com.i2c.mcp.task;

import org.apache.http.NameValuePair;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.banking.model.WrappedPayloadResponse;
import app.card.model.CardList;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.cart.CartItem;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;
import com.i2c.mobile.base.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class LoadFundsManipulateCartTask extends McpBaseAsyncTask {

    /**
     * Raw reply text, set only by doInBackground.
     */
    private String responseJson;

    private static final String TAG = LoadFundsManipulateCartTask.class
            .getName();

    public LoadFundsManipulateCartTask(Context context, View view,
                                       int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        try {

            // The cast sits inside the try, so a request that is not a CardList is logged and
            // gives null.
            CardList request = (CardList) params[0];
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // Index i ties each currency to its amount. With two items, the form carries
            // lineItemList[0].fromCurrency, [0].fromAmount, [1].fromCurrency and [1].fromAmount,
            // in that order. An empty cart sends no line items.
            for (int i = 0; i < request.getItems().size(); i++) {
                // Every element must be a CartItem. Any other type throws here and ends the task
                // with null.
                CartItem item = (CartItem) request.getItems().get(i);
                nameValuePairs.add(new BasicNameValuePair(
                        "loadFundsReqObj.lineItemList[" + i + "].fromCurrency",
                        item.getFromCurrency()));
                nameValuePairs.add(new BasicNameValuePair(
                        "loadFundsReqObj.lineItemList[" + i + "].fromAmount",
                        item.getFromAmount()));
            }
            // The quote id is sent only when a quote exists and its id is non-empty. The null
            // check comes first so that getQuoteId is never called on null.
            if (request.getQuote() != null && !StringUtil.isNullOrEmptyString(request.getQuote().getQuoteId())) {
                nameValuePairs.add(new BasicNameValuePair(
                        "loadFundsReqObj.quoteId",
                        request.getQuote().getQuoteId()));
            }
            responseJson = this.sessionHelper.postForm(
                    "loadFundsManipulateCart.action", nameValuePairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        WrappedPayloadResponse responseObj = null;
        try {
            // The whole responseObject is mapped, so code and description reach the result through
            // the mapper, not through separate setters.
            JSONObject responseAsJson = new JSONObject(responseJson)
                    .getJSONObject("responseObject");

            responseObj = JsonManager.getInstance().transformJsonToObject(
                    responseAsJson.toString(), WrappedPayloadResponse.class);
        } catch (JSONException e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        // This is null when the reply could not be parsed as JSON.
        return responseObj;
    }

}
