/*
 * Asks the server whether an email or a user ID is still free and returns the answer in a
 * RespInfo. The request carries one field only: the email when it is non-null, otherwise the user
 * ID, and the same test picks the matching action. The reply's "responsePayload" is kept as a
 * string in resp, beside the envelope's code and description.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.RespInfo;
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

public abstract class CheckAvailabilityTask extends McpBaseAsyncTask {
    /**
     * Raw reply text from the latest post, parsed right after it is stored.
     */
    private String responseJson;

    public CheckAvailabilityTask(Activity activity, View view, int progressMessageId,
            String dialogTitle) {
        // Unlike most tasks here, it passes an extra false to the base constructor.
        super(activity, view, progressMessageId, dialogTitle, false);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        AvailabilityRequest request = (AvailabilityRequest) params[0];
        RespInfo respInfo;
        JSONObject responseObject = null;
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        // Only null counts as absent: an empty email still selects the email field and action.
        // Otherwise the user ID is sent, even if it is null.
        if (request.getEmail() != null) {
            nameValuePairList.add(new BasicNameValuePair("email", request.getEmail()));
        }else{
            nameValuePairList.add(new BasicNameValuePair("userId", request.getUserId()));
        }
        try {
            if(request.getEmail() != null){
                this.responseJson = sessionHelper.postForm("checkEmailAvailability.action", nameValuePairList);
            }else {
                this.responseJson = sessionHelper.postForm("checkUserIdAvailabilityPublic.action", nameValuePairList);
            }
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // A failed post returns null instead of a RespInfo.
            return null;
        }

        // An error reply has no "responsePayload"; the answer then stays null and the code and
        // description are still set.
        respInfo = new RespInfo();
        try {
            // A reply without "responseObject" throws before anything is set, leaving an empty
            // RespInfo.
            responseObject = new JSONObject(this.responseJson);
            responseObject = responseObject.getJSONObject("responseObject");
            String status = responseObject.optString("responsePayload", null);
            respInfo.setResp(status);
            // resp is set before these lookups, so a reply lacking responseCode still keeps its
            // answer but leaves code and description unset.
            respInfo.setResponseCode(responseObject.getString("responseCode"));
            respInfo.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return respInfo;

    }
}
