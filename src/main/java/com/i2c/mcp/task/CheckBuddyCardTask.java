/*
 * Asks the server about a buddy card by card number and returns the reply as an
 * ItemDetailResponse. doInBackground posts the number through the inherited sessionHelper and
 * keeps the reply text in the inherited rawResponse field. It then parses the reply in guarded
 * steps: locate the response objects, map them into the result, and copy the code and description.
 * A failed post returns null, but a failed parse is only logged, so the caller still gets an
 * object. The class is abstract, so it is used through a subclass.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.ItemDetailResponse;
import app.card.model.RemarkRecord;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class CheckBuddyCardTask extends McpBaseAsyncTask {

    public CheckBuddyCardTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... mcpRequests) {
        // Only the first request is read, and it must be a RemarkRecord or the cast throws
        // ClassCastException.
        RemarkRecord record = (RemarkRecord) mcpRequests[0];
        List<NameValuePair> nvp = new ArrayList<NameValuePair>();
        nvp.add(new BasicNameValuePair("cardBuddy.cardNumber", record.getCardNumber()));

        JSONObject responseObject = null;
        JSONObject payloadObject = null;

        try {
            // Any exception from the post ends the task with null, so callers must treat null as a
            // transport failure and not as an empty reply.
            rawResponse = sessionHelper.postForm("checkBuddyCardInfo.action", nvp);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(rawResponse);
            responseObject = jsonObject.getJSONObject("responseObject");
            // If responsePayload is absent or not an object, payloadObject stays null while
            // responseObject may still be set, so the code and description below can still be
            // filled.
            payloadObject = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        // With no payload, this empty response is returned, carrying at most the code and
        // description.
        ItemDetailResponse response = new ItemDetailResponse();
        if (payloadObject != null) {
            JsonManager jm = JsonManager.getInstance();
            // The whole responseObject is mapped, not only the payload, so ItemDetailResponse
            // fields are matched against responseObject's own keys.
            response = jm.transformJsonToObject(responseObject.toString(), ItemDetailResponse.class);
        }
        try {
            // When the reply could not be parsed, responseObject is null, this step drops into the
            // catch, and the response comes back without a code.
            response.setResponseCode(responseObject.getString("responseCode"));
            response.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return response;
    }
}
