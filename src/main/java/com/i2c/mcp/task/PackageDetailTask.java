/*
 * Fetches card package details and maps the reply into a CardPackOrder. The request's
 * isMovoEnrollment flag chooses between the enrollment package action and the plain package
 * action. Only the responsePayload object is mapped, after which the response code and description
 * are copied from responseObject. A failed post returns null, and a reply without a payload yields
 * a fresh CardPackOrder that still carries the codes when they are readable.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.CardPackageRequest;
import app.banking.model.CardPackOrder;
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

public abstract class PackageDetailTask extends McpBaseAsyncTask {

    private String responseJson;

    public PackageDetailTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... args) {
        // args[0] must be a CardPackageRequest. Any other type, or an empty args array, throws
        // before a request is sent.
        CardPackageRequest secretR = (CardPackageRequest) args[0];
        JSONObject jsonObjResp = null;
        JSONObject novoEnrollmentJsonObject = null;
        List<NameValuePair> reqList = new ArrayList<NameValuePair>();
        try {
            // The enrollment path sends one field, receiveMoneyOption; the other path posts
            // reqList empty.
            if (secretR.isMovoEnrollment) {
                reqList.add(new BasicNameValuePair("cardEnrollment.receiveMoneyOption", secretR.getReceiveMoneyOption()));
                responseJson = sessionHelper.postForm("fetchEnrPackageDetail.action", reqList);

            } else {
                responseJson = sessionHelper.postForm("fetchPackageDetail.action", reqList);
            }
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            jsonObjResp = new JSONObject(responseJson).getJSONObject("responseObject");
            // jsonObjResp is set before this line, so a missing payload still leaves the codes
            // readable below.
            novoEnrollmentJsonObject = jsonObjResp.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        CardPackOrder cardPackResp = new CardPackOrder();
        // Only the payload object is mapped, so fields of responseObject outside it are not
        // carried into the result.
        if (novoEnrollmentJsonObject != null) {
            cardPackResp = JsonManager.getInstance().transformJsonToObject(
                    novoEnrollmentJsonObject.toString(), CardPackOrder.class);
        }
        try {
            // When the reply had no responseObject, jsonObjResp is null and this throws; the
            // exception is caught and the codes stay unset.
            cardPackResp.setResponseCode(jsonObjResp.getString("responseCode"));
            cardPackResp.setResponseDescription(jsonObjResp.getString("responseDescription"));

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return cardPackResp;

    }

}
