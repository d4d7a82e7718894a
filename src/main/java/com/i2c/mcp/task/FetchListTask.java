/*
 * Fetches a list for the dashboard item currently shown by posting its task id to
 * fetchList.action, and returns the reply as DocumentAndPaymentMethods. The task id is read from
 * the hosting SecureDashBoard's current content fragment when the task runs. The nested
 * responsePayload is mapped into the result, and the outer responseObject's code and description
 * are then set on it. Request failures return null. Parse failures are logged and yield an empty
 * result.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import app.banking.model.DocumentAndPaymentMethods;
import app.util.CardUtils;
import app.util.DeviceInfo;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class FetchListTask extends McpBaseAsyncTask {

    public FetchListTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }


    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        try {
            ArrayList<NameValuePair> list = new ArrayList<>();
            // context must be a SecureDashBoard that has a current content fragment and menu item.
            // A failed cast or a null anywhere along this chain is caught below and returns null
            // without posting.
            list.add(new BasicNameValuePair("taskId",((SecureDashBoard)context).getCurrentContentFragment().getDashboardMenuItem().getTaskId()));
            rawResponse = sessionHelper.postForm("fetchList.action",list);
        } catch (Exception e) {


            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        JSONObject ResponseObject = null, ResponsePayload = null;

        try {
            ResponseObject = new JSONObject(rawResponse).getJSONObject("responseObject");

            // When the payload is missing, ResponseObject is already set, so an empty result still
            // gets its code and description.
            ResponsePayload = ResponseObject.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }


        DocumentAndPaymentMethods DocumentAndPaymentMethods = new DocumentAndPaymentMethods();

        if (ResponsePayload != null) {
            DocumentAndPaymentMethods = JsonManager.getInstance().transformJsonToObject(ResponsePayload.toString(), DocumentAndPaymentMethods.class);
        }
        try {
            // A null ResponseObject throws here. The catch logs it, and the result goes back
            // without a code or description.
            DocumentAndPaymentMethods.setResponseCode(ResponseObject.getString("responseCode"));
            DocumentAndPaymentMethods.setResponseDescription(ResponseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return DocumentAndPaymentMethods;
    }

}
