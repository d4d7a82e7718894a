/*
 * Submits the enrollment form fields held in an AvailabilityRequest to one of two save actions.
 * When isMovoEnrollment is set, the money-receiving option and a mobile verification code are
 * added and the enrollment save action is used; otherwise the plain save action is used. Only the
 * reply's response code and description are kept, in a plain McpResponse, and a failed post
 * returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.AvailabilityRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class UserEnrollmentTask extends McpBaseAsyncTask {

    private String responseJson;

    public UserEnrollmentTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }


    @Override
    protected McpResponse doInBackground(McpRequest... args) {
        // args[0] must be an AvailabilityRequest; any other type, or an empty array, throws here,
        // outside any try, before a request is sent.
        AvailabilityRequest secretR = (AvailabilityRequest) args[0];
        JSONObject jsonObjResp = null;
        List<NameValuePair> reqList = new ArrayList<NameValuePair>();
        // These eight fields are sent on both paths.
        reqList.add(new BasicNameValuePair("cardEnrollment.userId", secretR.getUserId()));
        reqList.add(new BasicNameValuePair("cardEnrollment.password", secretR.getPassword()));
        reqList.add(new BasicNameValuePair("cardEnrollment.confirmPassword", secretR.getConfirmPassword()));
        reqList.add(new BasicNameValuePair("cardEnrollment.secretQuestion", secretR.getSecretQuestion()));
        reqList.add(new BasicNameValuePair("cardEnrollment.secretAnswer", secretR.getSecretAnswer()));
        reqList.add(new BasicNameValuePair("cardEnrollment.secretQuestionDescription", secretR.getSecretQuestionDescription()));
        reqList.add(new BasicNameValuePair("cardEnrollment.mobilePhone", secretR.getMobilePhone()));
        reqList.add(new BasicNameValuePair("cardEnrollment.email", secretR.getEmail()));

        try {
            // The two extra fields are appended after the common eight, so the enrollment post
            // carries ten parameters.
            if (secretR.isMovoEnrollment) {
                reqList.add(new BasicNameValuePair("cardEnrollment.receiveMoneyOption", secretR.getReceiveMoneyOption()));
                reqList.add(new BasicNameValuePair("verificationBean.mblVerificationCode", secretR.getVerificationCode()));
                responseJson = sessionHelper.postForm("saveEnrUserInformation.action", reqList);

            } else {
                responseJson = sessionHelper.postForm("saveUserInformation.action", reqList);
            }

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        try {
            // A reply that is not JSON, or that lacks responseObject, leaves jsonObjResp null.
            jsonObjResp = new JSONObject(responseJson).getJSONObject("responseObject");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        // No payload is read, so callers receive only the code and description.
        McpResponse response = new McpResponse();

        try {
            // With jsonObjResp null this throws; the exception is caught and an McpResponse with
            // no code is returned rather than null.
            response.setResponseCode(jsonObjResp.getString("responseCode"));
            response.setResponseDescription(jsonObjResp
                    .getString("responseDescription"));

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return response;

    }

}
