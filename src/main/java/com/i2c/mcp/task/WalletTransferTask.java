/*
 * Submits a wallet transfer by posting the fields of a LoadFundsRequest to walletTransfer.action
 * and returns the reply as WalletTransferResponse. Each field goes out under a
 * loadFundsReqObj.-prefixed key: the quote id, both currencies and their symbols, the target
 * amount, the transfer date, the exchange rate, the card reference and the alert flag. A
 * responsePayload object is mapped into the result, and the code and description from the outer
 * responseObject are then set on it. A failed request returns null, and cancelling dismisses the
 * progress dialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.WalletTransferResponse;
import app.card.model.LoadFundsRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class WalletTransferTask extends McpBaseAsyncTask {

    /**
     * Raw reply of the post, kept in this class's own field instead of the inherited rawResponse.
     */
    private String response;

    public WalletTransferTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        // params[0] must be a LoadFundsRequest. Any other type throws ClassCastException before
        // posting.
        LoadFundsRequest loadFundsReqObj = (LoadFundsRequest) params[0];
        List<NameValuePair> list = new ArrayList<>();


        // Values are sent exactly as the getters return them. Nothing is validated or formatted
        // here, so amounts, rates and dates reach the server in whatever form the request holds.
        list.add(new BasicNameValuePair("loadFundsReqObj.quoteId", loadFundsReqObj.getQuoteId()));
        list.add(new BasicNameValuePair("loadFundsReqObj.fromCurrency", loadFundsReqObj.getFromCurrency()));
        list.add(new BasicNameValuePair("loadFundsReqObj.toCurrency", loadFundsReqObj.getToCurrency()));
        // Only the target amount is sent. The form carries no source-amount field, alongside the
        // quote id and exchange rate.
        list.add(new BasicNameValuePair("loadFundsReqObj.toAmount", loadFundsReqObj.getToAmount()));
        list.add(new BasicNameValuePair("loadFundsReqObj.fromCurrSymbol", loadFundsReqObj.getFromCurrSymbol()));
        list.add(new BasicNameValuePair("loadFundsReqObj.toCurrSymbol", loadFundsReqObj.getToCurrSymbol()));
        list.add(new BasicNameValuePair("loadFundsReqObj.transferDate", loadFundsReqObj.getTransferDate()));
        list.add(new BasicNameValuePair("loadFundsReqObj.exchangeRate", loadFundsReqObj.getExchangeRate()));
        list.add(new BasicNameValuePair("loadFundsReqObj.cardReferenceNo", loadFundsReqObj.getCardReferenceNo()));
        list.add(new BasicNameValuePair("loadFundsReqObj.sendAlert", loadFundsReqObj.getSendAlert()));


        try {
            // Any exception from the post ends the task with a null result instead of a
            // WalletTransferResponse.
            response = sessionHelper.postForm("walletTransfer.action", list);
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject responseObject = null;
        JSONObject responsePayload = null;

        try {
            responseObject = new JSONObject(response).getJSONObject("responseObject");
            // A missing payload throws after responseObject is already set, so the empty
            // WalletTransferResponse below still gets its code and description.
            responsePayload = responseObject.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        WalletTransferResponse itemListResponse = new WalletTransferResponse();

        if (responsePayload != null) {
            // Only the payload is mapped here. The outer code and description are not part of it
            // and are copied next.
            itemListResponse = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(), WalletTransferResponse.class);
        }
        try {
            // A null responseObject throws into the catch, and the result is returned without a
            // code or description.
            itemListResponse.setResponseCode(responseObject.getString("responseCode"));
            itemListResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return itemListResponse;
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Closes the inherited progressDialog once the base cancel handling has run.
        progressDialog.dismiss();
    }

}
