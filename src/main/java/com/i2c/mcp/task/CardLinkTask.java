/*
 * Links one card to another as its backup by posting the primary and backup card reference numbers
 * to linkPrimaryAsBackupCard.action, then turns the JSON reply into an McpResponse. doInBackground
 * posts first, then reads the "responseObject" envelope and maps its "responsePayload" if present.
 * It then copies the envelope's code and description onto the result. A failed post yields null,
 * while a reply that cannot be parsed still yields a non-null, empty response.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.CardLinkRequest;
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

public abstract class CardLinkTask extends McpBaseAsyncTask {

    /**
     * Raw reply text of the latest run; written and read only inside doInBackground.
     */
    private String responseJson;

    public CardLinkTask(Activity activity, View view, int progressMessageId,
            String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {

        CardLinkRequest cardLinkRequest;
        JSONObject responseObject = null;
        JSONObject jsonObject = null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The first parameter must be a CardLinkRequest; a wrong type or an empty array throws
        // here, outside any try block.
        cardLinkRequest = (CardLinkRequest) params[0];

        nameValuePairs.add(new BasicNameValuePair("cardLinkUnlinkReqObj.cardReferenceNo",
                cardLinkRequest.getPrimaryCardReferenceNo()));
        nameValuePairs.add(new BasicNameValuePair("cardLinkUnlinkReqObj.backupCardReferenceNo",
                cardLinkRequest.getBackupCardReferenceNo()));

        try {

            this.responseJson = sessionHelper.postForm("linkPrimaryAsBackupCard.action",
                    nameValuePairs);

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // Any exception from postForm ends the run with null, so callers must treat null as a
            // failed request rather than a server reply.
            return null;
        }
        try {
            responseObject = new JSONObject(this.responseJson).getJSONObject("responseObject");
            jsonObject = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        McpResponse commRes = new McpResponse();

        if (jsonObject != null) {
            String jsonString = jsonObject.toString();
            commRes = JsonManager.getInstance().transformJsonToObject(jsonString,
                    McpResponse.class);
        }
        try {
            // Applied after mapping, so the envelope's code and description replace any same-named
            // payload fields. If the envelope was not parsed, responseObject is null, the call
            // throws, and the empty response is returned.
            commRes.setResponseCode(responseObject.getString("responseCode"));
            commRes.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return commRes;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Runs after the superclass handling so the inherited progressDialog is closed when the
        // task is cancelled.
        progressDialog.dismiss();
    }
}
