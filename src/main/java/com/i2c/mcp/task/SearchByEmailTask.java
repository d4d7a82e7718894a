/*
 * Searches card buddies by email. It posts cardBuddy.emailAddress to searchByEmail.action and
 * returns the reply as ItemListResponse3. The reply is mapped only when responsePayload is a JSON
 * array, and then the whole responseObject is mapped, not just the array. The code and description
 * from responseObject are set afterwards on either the mapped or the empty result. A failed
 * request returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.ItemListResponse3;
import app.card.model.CardBuddySearchRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchByEmailTask extends McpBaseAsyncTask {

    public SearchByEmailTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        // The first argument must be a CardBuddySearchRequest. Other types throw
        // ClassCastException before posting.
        CardBuddySearchRequest cardBuddySearchRequest = (CardBuddySearchRequest) params[0];
        List<NameValuePair> list = new ArrayList<>();
        // The email address is the only value sent, and it goes out as given.
        list.add(new BasicNameValuePair("cardBuddy.emailAddress", cardBuddySearchRequest.getEmailAddress()));

        try {
            rawResponse = sessionHelper.postForm("searchByEmail.action", list);
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject responseObject = null;
        JSONArray responseArray = null;

        try {
            responseObject = new JSONObject(rawResponse).getJSONObject("responseObject");
            // This throws for a missing or non-array payload. Such replies return an empty
            // ItemListResponse3 that still carries the code and description.
            responseArray = responseObject.getJSONArray("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        ItemListResponse3 itemListResponse = new ItemListResponse3();

        if (responseArray != null) {
            // responseObject cannot be null here, because responseArray is only set after it.
            itemListResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), ItemListResponse3.class);
        }
        try {
            // A null responseObject throws and is logged, leaving the empty result without a code
            // or description.
            itemListResponse.setResponseCode(responseObject.getString("responseCode"));
            itemListResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return itemListResponse;
    }

}
