/*
 * Fetches dynamic credit card data from fetchDynamicCreditCardStrtNoRegEx.action and returns it as
 * a CurrencyMapResponse. The constructor also passes flags for showing progress and dialogs to
 * McpBaseAsyncTask. An optional task id from the DynamicCardRequest is the only form field. When
 * responsePayload is present, the whole responseObject is mapped through JsonManager before the
 * code and description are copied. Cancelling the task dismisses the progress dialog.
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

import app.banking.model.CurrencyMapResponse;
import app.card.model.DynamicCardRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class DynamicCreditCardTask extends McpBaseAsyncTask {

    /**
     * Holds the raw reply text in this subclass instead of the inherited rawResponse, and is
     * overwritten on each run.
     */
    private String response;

    public DynamicCreditCardTask(Activity context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled, boolean showDialogs) {
        super(context, view, progressMessageId, dialogTitle, progressEnabled, showDialogs);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        // call doPost method and parse JSON
        DynamicCardRequest dynamicCreditCardRequest = (DynamicCardRequest) params[0];

        List<NameValuePair> args = new ArrayList<NameValuePair>();

        // The cast above passes a null first argument through, so this check turns a null request
        // into an empty form instead of an exception. An empty or null task id is left out as
        // well.
        if (dynamicCreditCardRequest != null && !CardUtils.isNullOrEmptyValue(dynamicCreditCardRequest.getTaskId())) {
            args.add(new BasicNameValuePair("taskId", dynamicCreditCardRequest.getTaskId()));
        }

        JSONObject jsonObject = null;
        JSONObject jresponseObject = null;
        JSONObject jresponsePayload = null;

        try {
            response = sessionHelper.postForm("fetchDynamicCreditCardStrtNoRegEx.action", args);
        } catch (Exception e) {
            CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        try {
            jsonObject = new JSONObject(response);
            jresponseObject = jsonObject.getJSONObject("responseObject");
            jresponsePayload = jresponseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        CurrencyMapResponse dynamicCreditCardResponse = new CurrencyMapResponse();

        if(jresponsePayload!= null){
            dynamicCreditCardResponse = JsonManager.getInstance().transformJsonToObject(jresponseObject.toString(), CurrencyMapResponse.class); }
        try{
            dynamicCreditCardResponse.setResponseCode(jresponseObject.getString("responseCode"));
            dynamicCreditCardResponse.setResponseDescription(jresponseObject.getString("responseDescription"));
        }
        catch(Exception e){
            CardUtils.log(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return dynamicCreditCardResponse;
    }

    /**
     * progressDialog comes from the base task. Android calls onCancelled instead of onPostExecute
     * after a cancel, so the dialog is closed here or it would stay on screen.
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        progressDialog.dismiss();
    }
}
