/*
 * Fetches a Visa offer's details by posting its offerId to fetchVisaOfferDetail.action and returns
 * the reply as ItemListResponse4. Mapping only happens when responsePayload is a JSON array, but
 * it is the whole responseObject that gets mapped. The outer code and description are then set on
 * the result. A failed request returns null, and cancelling the task also dismisses the progress
 * dialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.ItemListResponse4;
import app.card.model.OfferDetailRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FetchVisaOfferDetailTask extends McpBaseAsyncTask {


    /**
     * Raw reply of the post, kept in this class's own field instead of the inherited rawResponse.
     */
    private String response;

    public FetchVisaOfferDetailTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        // params[0] must be an OfferDetailRequest, or the cast throws before posting.
        OfferDetailRequest offer = (OfferDetailRequest) params[0];
        List<NameValuePair> list = new ArrayList<>();

        list.add(new BasicNameValuePair("offerId", offer.getOfferId()));
        try {
            response = sessionHelper.postForm("fetchVisaOfferDetail.action", list);
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONArray responseArray = null;
        JSONObject responseObject = null;

        try {
            responseObject = new JSONObject(response).getJSONObject("responseObject");
            // getJSONArray throws when the payload is missing or is an object. That leaves
            // responseArray null and skips the mapping below.
            responseArray = responseObject.getJSONArray("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        ItemListResponse4 itemListResponse = new ItemListResponse4();

        if (responseArray != null) {
            // responseObject cannot be null here, because responseArray is only set after it.
            itemListResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), ItemListResponse4.class);
        }
        try {
            // A null responseObject makes these calls throw into the catch, and the empty result
            // is returned without a code or description.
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
