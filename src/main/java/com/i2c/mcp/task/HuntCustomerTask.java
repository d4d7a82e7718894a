/*
 * Looks up customers by email address, mobile number or social media identity, taken from a
 * ProductLine, through huntCustomer.action and returns the matches as a CustomerListResponse. The
 * sendMoneyOption value picks which contact fields are posted, and the option itself is always
 * sent after them. The payload is a JSON array; when it is absent, the response carries an empty
 * list instead.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.card.model.ProductLine;
import app.banking.model.CustomerListResponse;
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
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HuntCustomerTask extends McpBaseAsyncTask {
    public HuntCustomerTask(Context context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled, boolean showDialogs) {
        super(context, view, progressMessageId, dialogTitle, progressEnabled, showDialogs);
        this.context = context;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        JSONArray jsonArrayResponse = null;
        JSONObject serviceResponseObject = null;
        try {
            ProductLine request = (ProductLine) params[0];
            List<NameValuePair> pairs = new ArrayList<>();
            // The option test is case-insensitive for "E" but exact for "M": "e" selects email,
            // while "m" falls to the social media branch.
            if ("E".equalsIgnoreCase(request.getSendMoneyOption())) {
                pairs.add(new BasicNameValuePair("sendReceiveMoney.emailAddress", request.getContact()));
            } else if ("M".equals(request.getSendMoneyOption())) {
                pairs.add(new BasicNameValuePair("sendReceiveMoney.mobileNo", request.getContact()));
            } else {
                // Any option other than E or M, including null, sends the three social media
                // fields instead of the contact.
                pairs.add(new BasicNameValuePair("sendReceiveMoney.sclMdiaAppName", request.getSocialMediaAppName()));
                pairs.add(new BasicNameValuePair("sendReceiveMoney.sclMdiaSiteName", request.getSocialMediaSiteName()));
                pairs.add(new BasicNameValuePair("sendReceiveMoney.sclMdiaUserId", request.getSocialMediaUserId()));
            }
            pairs.add(new BasicNameValuePair("sendReceiveMoney.sendMoneyOption", request.getSendMoneyOption()));
            // A failed post, or a failure while reading the request, is logged and returns null.
            this.rawResponse = sessionHelper.postForm("huntCustomer.action", pairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            serviceResponseObject = new JSONObject(this.rawResponse).getJSONObject("responseObject");
            jsonArrayResponse = serviceResponseObject.getJSONArray("responsePayload");
        } catch (Exception e2) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e2));
        }
        // Starts as an empty CustomerListResponse. When no payload array is found, its payload is
        // set to an empty list, so callers can iterate it without a null check.
        McpResponse response = new CustomerListResponse();
        if (jsonArrayResponse != null) {
            // The whole responseObject is mapped, so the array check only gates whether mapping
            // happens.
            response = JsonManager.getInstance().transformJsonToObject(serviceResponseObject.toString(), CustomerListResponse.class);
        } else {
            ((CustomerListResponse) response).setResponsePayload(new ArrayList<>());
        }
        try {
            response.setResponseCode(serviceResponseObject.getString("responseCode"));
            response.setResponseDescription(serviceResponseObject.getString("responseDescription"));
            return response;
        } catch (Exception e3) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e3));
            return response;
        }
    }
}
