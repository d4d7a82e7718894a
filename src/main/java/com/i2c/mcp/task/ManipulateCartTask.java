/*
 * Sends the cart's line items, an optional quote id and the card reference number to
 * manipulateCart.action. It returns the whole responseObject mapped into a WrappedPayloadResponse.
 * Building the parameters and posting share one try block, so any failure there, including a bad
 * cast, returns null. Only JSON errors are caught while parsing, and then the result is also null.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.card.model.CardList;
import app.banking.model.WrappedPayloadResponse;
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ManipulateCartTask extends McpBaseAsyncTask {
    private String response;
    private static final String TAG = ManipulateCartTask.class.getName();

    public ManipulateCartTask(Context context, View view, int progressMessageId,
                              String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... request) {
        WrappedPayloadResponse walletResponse = null;
        try {
            // The first request must be a CardList whose items are all CartItem instances.
            CardList cardList = (CardList) request[0];
            List<NameValuePair> params = new ArrayList<>();
            // Each item adds two indexed fields in item order. Two items give
            // lineItemList[0].fromCurrency, lineItemList[0].fromAmount,
            // lineItemList[1].fromCurrency and lineItemList[1].fromAmount. An empty list adds
            // none.
            for (int i = 0; i < cardList.getItems().size(); i++) {
                CartItem cartItem = (CartItem) cardList.getItems().get(i);
                params.add(new BasicNameValuePair("loadFundsReqObj.lineItemList[" + i + "].fromCurrency", cartItem.getFromCurrency()));
                params.add(new BasicNameValuePair("loadFundsReqObj.lineItemList[" + i + "].fromAmount", cartItem.getFromAmount()));
            }
            // The quote id is sent only when a quote exists and its id is neither null nor empty.
            if (cardList.getQuote() != null) {
                if (!StringUtil.isNullOrEmptyString(cardList.getQuote().getQuoteId())) {
                    params.add(new BasicNameValuePair("loadFundsReqObj.quoteId", cardList.getQuote().getQuoteId()));
                }
            }
            params.add(new BasicNameValuePair("loadFundsReqObj.cardReferenceNo", cardList.getCardReferenceNo()));
            response = sessionHelper.postForm("manipulateCart.action", params);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            JSONObject jObj = new JSONObject(response);
            JSONObject json = jObj.getJSONObject("responseObject");
            // The code and description are not set separately here; they come only from mapping
            // responseObject.
            walletResponse = JsonManager.getInstance().transformJsonToObject(json.toString(), WrappedPayloadResponse.class);
        } catch (JSONException e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return walletResponse;
    }
}
