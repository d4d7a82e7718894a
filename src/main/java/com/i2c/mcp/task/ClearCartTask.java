/*
 * Posts the items of a card list to the clear-cart action as form fields and turns the JSON reply
 * into a WrappedPayloadResponse. doInBackground builds one currency and amount pair per cart item,
 * adds an optional quote id and the card reference number, and posts through the inherited
 * sessionHelper. It then parses the responseObject part of the reply. A failure in either the post
 * or the parse gives null rather than a partly filled response.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;
import com.i2c.mobile.base.util.StringUtil;

import app.card.model.CardList;
import app.banking.model.WrappedPayloadResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.cart.CartItem;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ClearCartTask extends McpBaseAsyncTask {
    private static final String TAG = ClearCartTask.class.getName();
    /**
     * Holds the raw reply text from the post so the parse block after the first try can read it.
     */
    private String response;

    public ClearCartTask(Context context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled) {
        super(context, view, progressMessageId, dialogTitle, progressEnabled);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        JSONObject jResp = null;
        JSONObject cart = null;
        WrappedPayloadResponse jsonResponse = null;
        try {
            CardList cardList = (CardList) params[0];
            List<NameValuePair> nvps = new ArrayList<NameValuePair>();
            // Field names carry the item index, so two items give lineItemList[0].fromCurrency,
            // lineItemList[0].fromAmount, lineItemList[1].fromCurrency and
            // lineItemList[1].fromAmount. An empty item list sends no line items.
            for (int i = 0; i < cardList.getItems().size(); i++) {
                CartItem item = (CartItem) cardList.getItems().get(i);
                nvps.add(new BasicNameValuePair("loadFundsReqObj.lineItemList[" + i + "].fromCurrency", item.getFromCurrency()));
                nvps.add(new BasicNameValuePair("loadFundsReqObj.lineItemList[" + i + "].fromAmount", item.getFromAmount() + ""));
            }
            // The quote id is sent only when a quote exists and its id is not null or empty.
            if (cardList.getQuote() != null && !StringUtil.isNullOrEmptyString(cardList.getQuote().getQuoteId())) {
                nvps.add(new BasicNameValuePair("loadFundsReqObj.quoteId", cardList.getQuote().getQuoteId()));
            }
            nvps.add(new BasicNameValuePair("loadFundsReqObj.cardReferenceNo", cardList.getCardReferenceNo()));
            response = sessionHelper.postForm("clearCart.action", nvps);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            // A reply that is not JSON, or that has no responseObject, throws JSONException here,
            // and the method returns null.
            jResp = new JSONObject(response);
            cart = jResp.getJSONObject("responseObject");
            JsonManager jsonManager = JsonManager.getInstance();
            jsonResponse = jsonManager.transformJsonToObject(cart.toString(), WrappedPayloadResponse.class);
        } catch (JSONException e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            jsonResponse = null;
        }

        return jsonResponse;
    }


}
