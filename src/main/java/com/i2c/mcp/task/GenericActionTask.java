/*
 * Posts a card reference and a prefixed map of limit values to a configurable action URL and
 * builds a response whose type depends on that URL. The constructor fixes the URL and the prefix.
 * doInBackground sends the form through sessionHelper into rawResponse, parses responseObject and
 * its payload, then checks the URL against four known actions. Each of those returns a typed
 * wrapper whose payload is decoded with Gson, but only when a payload object exists. Any other
 * case, including a known action with no payload, falls back to a plain McpResponse holding the
 * code and description.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.i2c.mcp.models.McpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.model.CardDetails;
import app.model.CardLinkResult;
import app.model.PinDetails;
import app.banking.model.AccountInfoResponse;
import app.banking.model.PayloadWrapperResponse;
import app.banking.model.SingleResultResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class GenericActionTask extends com.i2c.mcp.models.McpBaseAsyncTask {
    private final static String logTag = GenericActionTask.class.getName();
    /**
     * actionUrl decides both the post target and the response type; paramPrefix is put, with a
     * dot, in front of every limit key.
     */
    private String actionUrl="", paramPrefix="";
    public GenericActionTask(Activity activity, View view, int progressMessageId, String dialogTitle, String url, String prefix) {
        super(activity, view, progressMessageId, dialogTitle);
        actionUrl=url;
        paramPrefix=prefix;
    }

    @Override
    protected McpResponse doInBackground(com.i2c.mcp.models.McpRequest... mcpRequests) {
        // The first request must be a CardLimits; its limits map becomes the prefixed form fields.
        app.card.model.CardLimits request = (app.card.model.CardLimits) mcpRequests[0];
        List<NameValuePair> postData = new ArrayList<NameValuePair>();
        Map<String, String> params = request.getLimits();

        if(request!=null) {
            // An empty or null card reference adds no field at all.
            if(!app.util.CardUtils.isNullOrEmptyValue(request.getCardReferenceNo())) {
                postData.add(new BasicNameValuePair("cardReferenceNo", request.getCardReferenceNo()));
            }

            if(params != null) {
                for (Map.Entry<String, String> param : params.entrySet())
                {
                    if(!app.util.CardUtils.isNullOrEmptyValue(param.getValue())) {
                        // For example, prefix limits with entry daily=500 posts limits.daily=500;
                        // entries with null or empty values are skipped.
                        postData.add(new BasicNameValuePair(paramPrefix + "." + param.getKey(), param.getValue()));
                    }
                }
            }

            try {
                // rawResponse is the inherited field that the parse step below reads.
                rawResponse = sessionHelper.postForm(actionUrl, postData);
            } catch (Exception e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
                return null;
            }
        }

        JSONObject  responseObject = null;
        JSONObject responsePayload = null;
        try {
            JSONObject json = new JSONObject(rawResponse);
            responseObject  = json.getJSONObject("responseObject");
            responsePayload = responseObject.getJSONObject("responsePayload");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        // Action names are compared ignoring case, so LinkCard.action selects this branch too.
        if(!app.util.CardUtils.isNullOrEmptyValue(actionUrl) && actionUrl.equalsIgnoreCase("linkCard.action")) {
            SingleResultResponse responseWithPayload = new SingleResultResponse();
            if(responsePayload != null){
                try {
                    // Gson is used here rather than JsonManager, and only the payload object is
                    // decoded, into CardLinkResult.
                    responseWithPayload.setResponsePayload(new Gson().fromJson(responsePayload.toString(), CardLinkResult.class));
                    responseWithPayload.setResponseCode(responseObject.getString("responseCode"));
                    responseWithPayload.setResponseDescription(responseObject.getString("responseDescription"));
                }catch (Exception e) {
                    CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
                    // Inside a known-action branch any failure returns null, while the generic
                    // path below logs and still returns a response.
                    return null;
                }

                return responseWithPayload;
            }
        }
        // dynamicRevealPin and dynamicRevealPinV3 are handled the same way: both decode PinDetails
        // into a PayloadWrapperResponse.
        if(!app.util.CardUtils.isNullOrEmptyValue(actionUrl) && actionUrl.equalsIgnoreCase("dynamicRevealPin.action")) {
            PayloadWrapperResponse responseWithPayload = new PayloadWrapperResponse();
            if(responsePayload != null){
                try {
                    responseWithPayload.setResponsePayload(new Gson().fromJson(responsePayload.toString(), PinDetails.class));
                    responseWithPayload.setResponseCode(responseObject.getString("responseCode"));
                    responseWithPayload.setResponseDescription(responseObject.getString("responseDescription"));
                } catch (Exception e) {
                    CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
                    return null;
                }

                return responseWithPayload;
            }
        }
        if(!app.util.CardUtils.isNullOrEmptyValue(actionUrl) && actionUrl.equalsIgnoreCase("dynamicRevealPinV3.action")) {
            PayloadWrapperResponse responseWithPayload = new PayloadWrapperResponse();
            if(responsePayload != null){
                try {
                    responseWithPayload.setResponsePayload(new Gson().fromJson(responsePayload.toString(), PinDetails.class));
                    responseWithPayload.setResponseCode(responseObject.getString("responseCode"));
                    responseWithPayload.setResponseDescription(responseObject.getString("responseDescription"));
                } catch (Exception e) {
                    CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
                    return null;
                }

                return responseWithPayload;
            }
        }
        // fetchCardDetails decodes the payload into CardDetails inside an AccountInfoResponse.
        if(!app.util.CardUtils.isNullOrEmptyValue(actionUrl) && actionUrl.equalsIgnoreCase("fetchCardDetails.action")) {
            AccountInfoResponse responseWithPayload = new AccountInfoResponse();
            if(responsePayload != null){
                try {
                    responseWithPayload.setResponsePayload(new Gson().fromJson(responsePayload.toString(), CardDetails.class));
                    responseWithPayload.setResponseCode(responseObject.getString("responseCode"));
                    responseWithPayload.setResponseDescription(responseObject.getString("responseDescription"));
                } catch (Exception e) {
                    CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
                    return null;
                }

                return responseWithPayload;
            }
        }

        // Reached for any other URL, and for a known URL whose payload did not parse as an object.
        McpResponse responseWithPayload = new McpResponse();

        try {
            // If responseObject is null these calls throw, and the logged exception leaves an
            // McpResponse with no code.
            responseWithPayload.setResponseCode(responseObject.getString("responseCode"));
            responseWithPayload.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return responseWithPayload;
    }
}
