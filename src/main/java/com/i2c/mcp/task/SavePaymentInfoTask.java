/*
 * Saves payment details for card enrollment. It posts the card, load amount and shipping method
 * under the cardEnrollment prefix, plus the billing address when billing differs from shipping.
 * The isMovoEnrollment flag on the request picks between two save endpoints. The reply's
 * responsePayload is mapped into a McpResponse, and the code and description from responseObject
 * are then set on it. A failed post returns null; parsing errors are logged and an object is still
 * returned.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.AccountRequest;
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

public abstract class SavePaymentInfoTask extends McpBaseAsyncTask {
    /**
     * Holds the raw reply of the last post, used here in place of the inherited rawResponse.
     */
    private String response;

    public SavePaymentInfoTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... request) {
        // The first request must be an AccountRequest; the card number, expiry and CVV are added
        // as given, with no formatting.
        AccountRequest paymentInfo = (AccountRequest) request[0];
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cardEnrollment.creditCardType", paymentInfo.getCreditCardType()));
        params.add(new BasicNameValuePair("cardEnrollment.creditCardNo", paymentInfo.getCreditCardNo()));
        params.add(new BasicNameValuePair("cardEnrollment.creditCardExpiry", paymentInfo.getCreditCardExpiry()));
        params.add(new BasicNameValuePair("cardEnrollment.creditCardCVV", paymentInfo.getCreditCardCvv()));
        params.add(new BasicNameValuePair("cardEnrollment.loadAmount", paymentInfo.getLoadAmount()));
        params.add(new BasicNameValuePair("cardEnrollment.shippingMethod", paymentInfo.getShippingMethod()));
        params.add(new BasicNameValuePair("cardEnrollment.shippingMethodName", paymentInfo.getShippingMethodName()));
        // Billing fields go out only when sameAsShippingAddress equals false in any letter case,
        // e.g. "False"; "true" or any other text sends none of them. The value must be non-null: a
        // null throws here, outside any try block, before the post.
        if (paymentInfo.getSameAsShippingAddress().equalsIgnoreCase("false")) {
            params.add(new BasicNameValuePair("cardEnrollment.billCountry", paymentInfo.getBillCountry()));
            params.add(new BasicNameValuePair("cardEnrollment.billCountryName", paymentInfo.getBillCountryName()));
            params.add(new BasicNameValuePair("cardEnrollment.billAddressLine1", paymentInfo.getBillAddressLine1()));
            params.add(new BasicNameValuePair("cardEnrollment.billAddressLine2", paymentInfo.getBillAddressLine2()));
            params.add(new BasicNameValuePair("cardEnrollment.billAddressLine3", paymentInfo.getBillAddressLine3()));
            params.add(new BasicNameValuePair("cardEnrollment.billAddressLine4", paymentInfo.getBillAddressLine4()));
            params.add(new BasicNameValuePair("cardEnrollment.billAddressLine5", paymentInfo.getBillAddressLine5()));
            params.add(new BasicNameValuePair("cardEnrollment.billState", paymentInfo.getBillState()));
            params.add(new BasicNameValuePair("cardEnrollment.billStateName", paymentInfo.getBillStateName()));
            params.add(new BasicNameValuePair("cardEnrollment.billCity", paymentInfo.getBillCity()));
            params.add(new BasicNameValuePair("cardEnrollment.billZip", paymentInfo.getBillZip()));
        }
        // The flag itself is always sent, after any billing fields.
        params.add(new BasicNameValuePair("cardEnrollment.sameAsShippingAddress", paymentInfo.getSameAsShippingAddress()));
        try {
            // A true isMovoEnrollment posts to saveEnrPaymentInformation.action; false posts the
            // same parameters to savePaymentInformation.action.
            if (paymentInfo.isMovoEnrollment) {
                response = sessionHelper.postForm("saveEnrPaymentInformation.action", params);
            } else {
                response = sessionHelper.postForm("savePaymentInformation.action", params);
            }
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        JSONObject responseObject = null;
        JSONObject payload = null;
        try {
            responseObject = new JSONObject(response).getJSONObject("responseObject");
            payload = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        McpResponse mcpResponse = new McpResponse();
        // Without a payload object the result stays an empty McpResponse that only receives the
        // code and description.
        if (payload != null) {
            JsonManager jsonMgr = JsonManager.getInstance();
            mcpResponse = jsonMgr.transformJsonToObject(payload.toString(), McpResponse.class);
        }
        try {
            // Overrides any code and description mapped from the payload. If responseObject is null, the
            // exception is caught and they stay unset.
            mcpResponse.setResponseCode(responseObject.getString("responseCode"));
            mcpResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return mcpResponse;
    }
}
