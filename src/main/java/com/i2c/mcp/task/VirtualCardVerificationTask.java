/*
 * Fetches the parameters for verifying a virtual card, sending the card reference number held in
 * DeviceInfo, and maps the reply into a VirtualCardVerificationResponse. The cardType given at
 * construction picks the action: B selects the verify-parameters action and any other value the
 * activation-parameters action. Parsing, mapping and copying the code and description share one
 * try block, so the first failure stops the rest and leaves the response as filled so far.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.base.model.response.VirtualCardVerificationResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class VirtualCardVerificationTask extends McpBaseAsyncTask {

    /**
     * Set once in the constructor and read only to choose the action.
     */
    String cardType;

    public VirtualCardVerificationTask(Activity activity, View view, int progressMessageId, String cardType, String dialogTitle) {
        super(activity, view, progressMessageId, dialogTitle);
        this.cardType = cardType;

    }

    @Override
    protected McpResponse doInBackground(McpRequest... args) {
        JSONObject jsonObj = null;
        JSONObject jsonObjResp = null;
        ArrayList<NameValuePair> reqList = new ArrayList<NameValuePair>();
        // The card reference comes from DeviceInfo, and the args passed to the task are not read.
        reqList.add(new BasicNameValuePair("appReqBean.cardReferenceNo", DeviceInfo.CARD_REFERENCE_NO));
        try {
            // A null cardType throws here inside the try, and the catch then returns null, as for
            // a failed post.
            if (cardType.equals("B")) {
                rawResponse = sessionHelper
                        .postForm("fetchVerifyVirtualCardVerificationParams.action",
                                reqList);
            } else {
                rawResponse = sessionHelper
                        .postForm("fetchActVirtualCardVerificationParams.action",
                                reqList);
            }

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        VirtualCardVerificationResponse response = new VirtualCardVerificationResponse();


        try {
            jsonObjResp = new JSONObject(rawResponse).getJSONObject("responseObject");
            // isNull is true both for an absent key and for a JSON null, so either case leaves
            // jsonObj null and skips the mapping.
            if (!jsonObjResp.isNull("responsePayload")) {
                jsonObj = jsonObjResp.getJSONObject("responsePayload");
            }

            if (jsonObj != null) {
                // The whole responseObject is mapped, not the payload object; the payload only
                // decides whether mapping happens.
                response = JsonManager.getInstance().transformJsonToObject(
                        jsonObjResp.toString(),
                        VirtualCardVerificationResponse.class);

            }
            response.setResponseCode(jsonObjResp.getString("responseCode"));
            response.setResponseDescription(jsonObjResp
                    .getString("responseDescription"));

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        return response;

    }
}
