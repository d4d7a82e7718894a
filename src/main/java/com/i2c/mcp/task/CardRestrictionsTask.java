/*
 * Sends a card restriction request to the endpoint named by the request's action name and turns
 * the reply into a CardReceiptSettings. doInBackground does all the work. It casts the first
 * request, posts the form through the inherited sessionHelper and keeps the reply in the inherited
 * rawResponse. It then maps responseObject.responsePayload and copies the response code and
 * description onto the result. A failed post returns null; parsing failures are only logged, so
 * the caller still gets an object.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.CardReceiptSettings;
import app.model.request.CardRestrictionRequest;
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

public abstract class CardRestrictionsTask extends McpBaseAsyncTask {

    public CardRestrictionsTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... request) {
        // Only the first request is read; it must be a CardRestrictionRequest or the cast throws
        // before any network call.
        CardRestrictionRequest cardInfo = (CardRestrictionRequest) request[0];
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cardReferenceNo", cardInfo.getCardReferenceNo()));
        params.add(new BasicNameValuePair("moduleId", cardInfo.getModuleId()));
        // fromCardReferenceNo is added only when it is neither null nor empty, so requests without
        // a source card never carry the key.
        if(!CardUtils.isNullOrEmptyValue(cardInfo.getFromCardReferenceNo())) {
            params.add(new BasicNameValuePair("fromCardReferenceNo", cardInfo.getFromCardReferenceNo()));
        }

        try {
            // The endpoint is not fixed here: getActionName() on the request picks it, so this
            // task posts to whichever action the request names.
            rawResponse = sessionHelper.postForm(cardInfo.getActionName(), params);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject json = null;
        JSONObject payload = null;
        try {
            JSONObject jObj = new JSONObject(rawResponse);
            json = jObj.getJSONObject("responseObject");
            payload = json.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        // Starts as an empty object so the code and description can still be attached when
        // responsePayload is missing or is not an object.
        CardReceiptSettings cardReciptReponse = new CardReceiptSettings();
        if (payload != null) {
            JsonManager jsonMgr = JsonManager.getInstance();
            cardReciptReponse = jsonMgr.transformJsonToObject(payload.toString(), CardReceiptSettings.class);
        }
        try {
            // If the reply was not JSON or lacked responseObject, json is null; the exception is
            // caught and both fields stay unset.
            cardReciptReponse.setResponseCode(json.getString("responseCode"));
            cardReciptReponse.setResponseDescription(json.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return cardReciptReponse;
    }
}
