/*
 * Requests one page of send/receive money history for a card from
 * fetchSendReceiveMoneyHistory.action and returns it as a TransactionHistoryResponse. The card
 * reference, page number and per-page count come from a SendReceiveHistoryRequest. The reply's
 * responseObject is mapped into the response and its code and description are copied on.
 * transTotalCount is then read from the top level of the reply, so the caller gets the overall
 * count alongside the page.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.card.model.SendReceiveHistoryRequest;
import app.banking.model.TransactionHistoryResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class FetchSendReceiveHistoryTask extends McpBaseAsyncTask {
    private String responseText;

    public FetchSendReceiveHistoryTask(Context context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled) {
        super(context, view, progressMessageId, dialogTitle, progressEnabled);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        JSONObject jsonObjectResponse = null;
        JSONObject serviceResponseObject = null;
        try {
            // Building the request sits inside the same try as the post, so a wrong request type
            // or a null first argument is logged and returns null, just like a failed post.
            SendReceiveHistoryRequest request = (SendReceiveHistoryRequest) params[0];
            List<NameValuePair> pairs = new ArrayList<>();
            pairs.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
            // Concatenating with an empty string turns the page number into text; for page 2 the
            // pair is sendReceiveMoney.pageNo=2.
            pairs.add(new BasicNameValuePair("sendReceiveMoney.pageNo", "" + request.getPageNo()));
            pairs.add(new BasicNameValuePair("sendReceiveMoney.showTransCount", request.getShowTransCount()));
            this.responseText = sessionHelper.postForm("fetchSendReceiveMoneyHistory.action", pairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            // The top-level object is kept because transTotalCount is read from it later.
            serviceResponseObject = new JSONObject(this.responseText);
            jsonObjectResponse = serviceResponseObject.getJSONObject("responseObject");
            jsonObjectResponse.getJSONObject("responsePayload");
        } catch (Exception e2) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e2));
        }
        McpResponse response = new TransactionHistoryResponse();
        if (jsonObjectResponse != null) {
            // Maps the whole responseObject, not just its payload, into the response.
            response = JsonManager.getInstance().transformJsonToObject(jsonObjectResponse.toString(), TransactionHistoryResponse.class);
        }
        try {
            // If transTotalCount is missing, the throw comes after the code and description are
            // set, so both remain in the returned response.
            response.setResponseCode(jsonObjectResponse.getString("responseCode"));
            response.setResponseDescription(jsonObjectResponse.getString("responseDescription"));
            // the total count sits beside responseObject, not inside it
            ((TransactionHistoryResponse) response).setTransTotalCount(serviceResponseObject.getInt("transTotalCount"));
            return response;
        } catch (Exception e3) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e3));
            return response;
        }
    }
}
