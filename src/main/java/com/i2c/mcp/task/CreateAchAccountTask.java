/*
 * Sends the fields of an AchAccountRequest as a form to createACHAccount.action and returns the
 * reply as VerificationParams. Each request field goes out under an achAccount.-prefixed key,
 * including the confirm copies of the routing and account numbers. The nested responsePayload is
 * mapped into VerificationParams, and the code and description from the enclosing responseObject
 * are then set on it. A failed request returns null. Parse errors are logged and fall back to an
 * empty VerificationParams.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.VerificationParams;
import app.card.model.AchAccountRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class CreateAchAccountTask extends McpBaseAsyncTask {

    public CreateAchAccountTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        // The first argument must be an AchAccountRequest. Any other McpRequest type throws
        // ClassCastException before anything is sent.
        AchAccountRequest ach = (AchAccountRequest) params[0];
        List<NameValuePair> list = new ArrayList<>();

        // Values go out exactly as the getters return them, with no checks or trimming here.
        // Matching the confirm fields against the originals is not done on this side.
        list.add(new BasicNameValuePair("achAccount.bankName", ach.getBankName()));
        list.add(new BasicNameValuePair("achAccount.routingNo", ach.getRoutingNo()));
        list.add(new BasicNameValuePair("achAccount.confirmRoutingNo", ach.getConfirmRoutingNo()));
        list.add(new BasicNameValuePair("achAccount.accountType", ach.getAccountType()));
        list.add(new BasicNameValuePair("achAccount.accountNo", ach.getAccountNo()));
        list.add(new BasicNameValuePair("achAccount.confirmAccountNo", ach.getConfirmAccountNo()));
        list.add(new BasicNameValuePair("achAccount.accountNickName", ach.getAccountNickName()));
        list.add(new BasicNameValuePair("achAccount.achType", ach.getAchType()));
        list.add(new BasicNameValuePair("achAccount.comments", ach.getComments()));

        try {
            rawResponse = sessionHelper.postForm("createACHAccount.action", list);
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject ResponseObject = null, ResponsePayload = null;

        try {
            ResponseObject = new JSONObject(rawResponse).getJSONObject("responseObject");

            // If responsePayload is absent this throws after ResponseObject is already set. The
            // code and description can then still be copied below onto an empty
            // VerificationParams.
            ResponsePayload = ResponseObject.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }


        VerificationParams verificationParams = new VerificationParams();

        if (ResponsePayload != null) {
            verificationParams = JsonManager.getInstance().transformJsonToObject(ResponsePayload.toString(), VerificationParams.class);
        }
        try {
            // This runs even when mapping was skipped. A null ResponseObject makes these calls
            // throw into the catch.
            verificationParams.setResponseCode(ResponseObject.getString("responseCode"));
            verificationParams.setResponseDescription(ResponseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return verificationParams;
    }
}
