/*
 * Posts an empty form to achAccountEnabledSection.action and turns the reply into an
 * AchAccountSections object. A request that throws returns null. Otherwise the whole
 * responseObject is mapped, not a nested payload, and its responseCode and responseDescription are
 * then copied onto the result. Parse errors are logged and leave a default AchAccountSections in
 * place.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.AchAccountSections;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public abstract class AchAccountEnabledSectionTask extends McpBaseAsyncTask {

    public AchAccountEnabledSectionTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {

        ArrayList<NameValuePair> list = new ArrayList<>();

        try {
            // No parameters are sent, and the reply goes into the inherited rawResponse field. Any
            // exception here returns null instead of a response.
            rawResponse = sessionHelper.postForm("achAccountEnabledSection.action", list);
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject ResponseObject = null;

        try {
            ResponseObject = new JSONObject(rawResponse).getJSONObject("responseObject");


        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }


        AchAccountSections AchAccountSections = new AchAccountSections();

        if (ResponseObject != null) {
            // The whole responseObject, including its code and description, is mapped. If parsing
            // failed, the empty instance created above is returned instead.
            AchAccountSections = JsonManager.getInstance().transformJsonToObject(ResponseObject.toString(), AchAccountSections.class);
        }
        try {
            // When responseObject is null these calls throw and are caught, so the result goes
            // back without a code or description.
            AchAccountSections.setResponseCode(ResponseObject.getString("responseCode"));
            AchAccountSections.setResponseDescription(ResponseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return AchAccountSections;
    }
}
