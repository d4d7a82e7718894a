/*
 * Sends a card's updated contact details to the server and returns only the reply's code and
 * description. Unlike most tasks here, the data comes from the constructor and is held in two
 * fields; the request arguments passed to doInBackground are ignored. The reply text is parsed
 * only far enough to reach responseObject. A failed post returns null. A failed parse still
 * returns an empty McpResponse.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.core.common.model.request.ContactUpdateRequest;
import app.model.ContactInfo;
import app.util.DeviceInfo;
import app.util.CardUtils;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class EditContactInfoTask extends McpBaseAsyncTask {
    /**
     * This request is passed in at construction and read once in doInBackground. It supplies the
     * contact info and the old mobile number.
     */
    ContactUpdateRequest profile;
    /**
     * This value is always sent as the first form field, even when there is no contact info.
     */
    String cardReferenceNo;

    public EditContactInfoTask(Context context, View view, int progressMessageId, ContactUpdateRequest request, String cardReferenceNo) {
        // This constructor passes no dialog title to the base class.
        super(context, view, progressMessageId);
        profile = request;
        this.cardReferenceNo = cardReferenceNo;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... mcpRequests) {
        // The mcpRequests argument is not used. Every value sent comes from the fields set in the
        // constructor.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", cardReferenceNo));
        ContactInfo contactInfo = profile.getContactInfo();
        // When getContactInfo returns null, only cardReferenceNo is posted. In that case
        // oldMobileNo is also left out, because it sits inside this block.
        if (contactInfo != null) {
            nameValuePairs.add(new BasicNameValuePair("email", contactInfo.getEmail()));
            nameValuePairs.add(new BasicNameValuePair("homePhone", contactInfo.getPhoneHome()));
            nameValuePairs.add(new BasicNameValuePair("mobileNo", contactInfo.getPhoneMobile()));
            nameValuePairs.add(new BasicNameValuePair("schoolZipCode", contactInfo.getSchoolZipCode()));
            nameValuePairs.add(new BasicNameValuePair("workZipCode", contactInfo.getWorkZipCode()));
            // The old number is read from the request itself, not from ContactInfo. The server
            // gets both the new and the old mobile numbers in one post.
            nameValuePairs.add(new BasicNameValuePair("oldMobileNo", profile.getOldMobileNo()));
        }
        McpResponse mcpResponse = null;


        JSONObject responseObject = null;

        try {
            rawResponse = sessionHelper.postForm("editContactInfo.action", nameValuePairs);
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(rawResponse);
            // No payload is read. A missing responseObject leaves it null and is only logged.
            responseObject = jsonObject.getJSONObject("responseObject");
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
        // A plain McpResponse is built here, with no mapping. Only the code and description below
        // are ever set on it.
        mcpResponse = new McpResponse();
        try {
            // If parsing failed, responseObject is null, this step drops into the catch, and the
            // empty McpResponse is returned.
            mcpResponse.setResponseCode(responseObject.getString("responseCode"));
            mcpResponse.setResponseDescription(responseObject.getString("responseDescription"));
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return mcpResponse;
    }
}
