/*
 * Fetches shipping data for a card and returns one of two response types, depending on the action
 * posted. Built with the Activity constructor, beanPrefix and actionName stay null. doInBackground
 * then sends the card number as orderSuppCardInfo.cardNo to fetchShippingInfo.action and maps the
 * payload to a RegistrationScreenConfig. Built with the Context constructor, it posts the caller's
 * action with keys under beanPrefix and maps the whole envelope to a ServiceListResponse. In both
 * cases the envelope's code and description are copied on last, and a failed post returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import app.banking.model.RegistrationScreenConfig;
import app.banking.model.ServiceListResponse;
import app.card.model.CardAlias;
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

public abstract class ShippingInfoTask extends McpBaseAsyncTask {

    private String responseJson;
    /**
     * Prefix for form keys, used only when actionName is set.
     */
    private String beanPrefix;
    /**
     * Action to post; when null or empty, doInBackground replaces it with
     * fetchShippingInfo.action.
     */
    private String actionName;

    public ShippingInfoTask(Activity activity, View view, int progressMessageId,
            String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
    }


    public ShippingInfoTask(Context context, View view, int progressMessageId, String dialogTitle,
            String beanPrefix, String actionName, boolean progressEnabled) {
        super(context, view, progressMessageId, dialogTitle, progressEnabled);
        this.beanPrefix = beanPrefix;
        this.actionName = actionName;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        CardAlias cardAlias;
        JSONObject responseObject = null;
        JSONObject jsonObject = null;
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        // The first parameter must be a non-null CardAlias; a wrong type or null throws outside
        // any try block.
        cardAlias = (CardAlias) params[0];
        if (!CardUtils.isNullOrEmptyValue(actionName)) {
            if (!CardUtils.isNullOrEmptyValue(cardAlias.getCardReferenceNo())) {
                nameValuePairList.add(new BasicNameValuePair(beanPrefix + ".cardReferenceNo", cardAlias.getCardReferenceNo()));
            }

            if(!CardUtils.isNullOrEmptyValue(cardAlias.getCardProgramId())) {
                // The program ID key depends on the action. With prefix p,
                // fetchSuppShippingMethodList.action gets p.cardPrgId and any other action gets
                // p.cardProgramId.
                if("fetchSuppShippingMethodList.action".equalsIgnoreCase(actionName)) {
                    nameValuePairList.add(new BasicNameValuePair(beanPrefix + ".cardPrgId", cardAlias.getCardProgramId()));
                } else {
                    nameValuePairList.add(new BasicNameValuePair(beanPrefix + ".cardProgramId", cardAlias.getCardProgramId()));
                }

            }

        }else{
            if (!CardUtils.isNullOrEmptyValue(cardAlias.getCardReferenceNo())) {
                nameValuePairList.add(new BasicNameValuePair("orderSuppCardInfo.cardNo", cardAlias.getCardReferenceNo()));
            }
            // Reassigning the field makes the reply check below choose the
            // RegistrationScreenConfig branch.
            actionName = "fetchShippingInfo.action";
        }
        try {
            this.responseJson = sessionHelper.postForm(actionName, nameValuePairList);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
        try {
            responseObject = new JSONObject(this.responseJson).getJSONObject("responseObject");
            // A missing payload leaves jsonObject null but keeps responseObject, which the
            // service-list branch maps on its own.
            jsonObject = responseObject.getJSONObject("responsePayload");

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        // A caller-supplied action equal to fetchShippingInfo.action, in any letter case, also
        // takes this branch.
        if("fetchShippingInfo.action".equalsIgnoreCase(actionName)){
            RegistrationScreenConfig registrationScreenConfig = new RegistrationScreenConfig();
            // Without a payload the empty config is kept, and only code and description are
            // filled.
            if (jsonObject != null) {
                String jsonString = jsonObject.toString();
                registrationScreenConfig = JsonManager.getInstance().transformJsonToObject(jsonString,
                        RegistrationScreenConfig.class);
            }
            try {
                registrationScreenConfig.setResponseCode(responseObject.getString("responseCode"));
                registrationScreenConfig.setResponseDescription(responseObject.getString("responseDescription"));
            } catch (Exception e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            }
            return registrationScreenConfig;
        }else{
            ServiceListResponse serviceListResponse = new ServiceListResponse();
            if (responseObject != null) {
                String jsonString = responseObject.toString();
                serviceListResponse = JsonManager.getInstance().transformJsonToObject(jsonString,
                        ServiceListResponse.class);
            }
            // Set after mapping, so the envelope values win. If parsing failed, responseObject is
            // null, the calls throw, and an empty response is returned.
            try {
                serviceListResponse.setResponseCode(responseObject.getString("responseCode"));
                serviceListResponse.setResponseDescription(responseObject.getString("responseDescription"));
            } catch (Exception e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            }
            return serviceListResponse;
        }
    }
}
