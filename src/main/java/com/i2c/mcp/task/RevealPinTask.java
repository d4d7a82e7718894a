/*
 * Requests a card's PIN from revealPin.action and returns a PayloadWrapperResponse. It sends the
 * card reference and whichever identity checks the ContactDetails holds. The reply's
 * "responsePayload" is parsed with Gson into PinDetails and set as the payload, then the
 * envelope's code and description are copied on. A failed post or a bad parameter yields null; a
 * failed parse yields a response with fields left unset.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import app.banking.model.PayloadWrapperResponse;
import app.card.model.ContactDetails;
import app.model.PinDetails;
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

public abstract class RevealPinTask extends McpBaseAsyncTask {
    private static final String TAG = RevealPinTask.class.getName();

    public RevealPinTask(Context context, View view, int progressMessageId,
            String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        PayloadWrapperResponse wrapperResponse = null;
        JSONObject jsonData = null;
        JSONObject jsonData1 = null;
        ContactDetails details = null;
        // The cast and every getter sit inside this try, so a wrong parameter type, an empty array
        // or a failed post all return null.
        try {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            // Each non-null getter value is sent under the form key written beside it. Null values
            // are left out of the request.
            details = (ContactDetails) params[0];
            // The card reference is added whatever its value; only the fields below are skipped
            // when null.
            nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", details.getCardReferenceNo()));
            if (details.getPassword() != null) {
                nameValuePairs.add(new BasicNameValuePair("revealPinBean.password",  details.getPassword()));
            }
            if (details.getDateOfBirth() != null) {
                nameValuePairs.add(new BasicNameValuePair("revealPinBean.dateOfBirth",  details.getDateOfBirth()));
            }
            if (details.getHomePhone() != null) {
                nameValuePairs.add(new BasicNameValuePair("revealPinBean.homePhone",  details.getHomePhone()));
            }
            if (details.getLast4CellNo() != null) {
                nameValuePairs.add(new BasicNameValuePair("revealPinBean.last4CellNo",  details.getLast4CellNo()));
            }
            if (details.getLast4OfHomeOrMobileNo() != null) {
                nameValuePairs.add(new BasicNameValuePair("revealPinBean.last4OfHomeOrMobileNo",  details.getLast4OfHomeOrMobileNo()));
            }
            rawResponse = sessionHelper.postForm("revealPin.action", nameValuePairs);

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            // If either lookup fails, the error is logged and the missing parts stay null. An
            // envelope without a payload still gets its code and description copied below.
            jsonData1 = new JSONObject(rawResponse).getJSONObject("responseObject");
            jsonData = jsonData1.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        wrapperResponse = new PayloadWrapperResponse();

        PinDetails pinDetails = null;
        // A Gson failure leaves the payload unset, while code and description are still filled
        // below.
        if (jsonData != null) {
            try {
                Gson gson = new Gson();
                String jsonString = jsonData.toString();
                pinDetails = gson.fromJson(jsonString, PinDetails.class);
                wrapperResponse.setResponsePayload(pinDetails);
            } catch (Exception e1) {
                e1.getStackTrace().toString();
            }
        }
        try {
            // jsonData1 is null when the reply was not parsed, so this throws and the success log
            // is skipped.
            wrapperResponse.setResponseCode(jsonData1.getString("responseCode"));
            wrapperResponse.setResponseDescription(jsonData1
                    .getString("responseDescription"));
            // Reached only when both values were read.
            CardUtils.logInfo("Success", "Response Parse Successfully");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return wrapperResponse;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        // Runs after the superclass handling so the inherited progressDialog is closed on
        // cancellation.
        progressDialog.dismiss();
    }
}
