/*
 * Starts password recovery by posting a user id to verifyUser.action and returning the secret
 * question the server sends back. The user comes from the constructor, not from the execute
 * arguments, which doInBackground ignores. The reply is read into a SecretQuestionInfo in one try
 * block, so fields already set stay set when a later step fails.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.banking.model.SecretQuestionInfo;
import app.card.model.ForgotPasswordRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VerifyUserTask extends McpBaseAsyncTask {

    /**
     * Uses the base constructor without a dialog title. userInfo must be non-null before the task
     * runs, since getUserId is called outside any try block.
     */
    public VerifyUserTask(Context context, View view, int progressMessageId, ForgotPasswordRequest userInfo) {
        super(context, view, progressMessageId);
        this.userInfo = userInfo;
    }

    ForgotPasswordRequest userInfo;

    @Override
    protected McpResponse doInBackground(McpRequest... unused) {

        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("userId", this.userInfo.getUserId()));

        try {
            rawResponse = sessionHelper.postForm("verifyUser.action", params);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        //parse response
        JSONObject json = null;
        SecretQuestionInfo secretQuestion = new SecretQuestionInfo();
        try {
            JSONObject jObj = new JSONObject(rawResponse);
            json = jObj.getJSONObject("responseObject");
            // Code and description are set before the payload is read, so a reply without a
            // question array still carries them.
            secretQuestion.setResponseCode(json.getString("responseCode"));
            secretQuestion.setResponseDescription(json.getString("responseDescription"));
            // The array must hold at least two entries; with only one, the question code is set
            // and the question text stays unset.
            JSONArray questionArr = json.getJSONArray("responsePayload");
            secretQuestion.setSecredQuestionCode(questionArr.getString(0));//code is at first index in array
            secretQuestion.setSecredQuestion(questionArr.getString(1));//set question from response payload array at index 1

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return secretQuestion;
    }
}
