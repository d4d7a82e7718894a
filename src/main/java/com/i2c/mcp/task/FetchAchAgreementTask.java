/*
 * Fetches the ACH agreement by posting an empty form to fetchACHAgreement.action and returns it as
 * an AgreementDocument. The nested responsePayload is mapped into the document, and the code and
 * description from the outer responseObject are then set on it. A failed request returns null.
 * Parse failures are logged and leave an empty AgreementDocument.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.AgreementDocument;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class FetchAchAgreementTask extends McpBaseAsyncTask {

    public FetchAchAgreementTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {

        ArrayList<NameValuePair> list = new ArrayList<>();

        try {
            rawResponse = sessionHelper.postForm("fetchACHAgreement.action", list);
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject ResponseObject = null, ResponsePayload = null;

        try {
            ResponseObject = new JSONObject(rawResponse).getJSONObject("responseObject");

            // A missing payload throws after ResponseObject is already set, so the code and
            // description still reach the empty document.
            ResponsePayload = ResponseObject.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }


        AgreementDocument AgreementDocument = new AgreementDocument();

        if (ResponsePayload != null) {
            // Only the payload is mapped. The outer code and description are added separately
            // below.
            AgreementDocument = JsonManager.getInstance().transformJsonToObject(ResponsePayload.toString(), AgreementDocument.class);
        }
        try {
            // A null ResponseObject makes these calls throw into the catch, and the document is
            // returned without a code or description.
            AgreementDocument.setResponseCode(ResponseObject.getString("responseCode"));
            AgreementDocument.setResponseDescription(ResponseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return AgreementDocument;
    }


}
