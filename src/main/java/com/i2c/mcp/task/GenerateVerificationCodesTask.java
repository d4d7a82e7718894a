/*
 * Sends a mobile number, an email address or both to generateVerificationCodes.action and maps the
 * reply payload into ContactCodeIds. doInBackground adds each contact field only when it is
 * non-empty and posts the form. It then extracts responseObject and responsePayload and copies the
 * response code and description. A failed send returns null; later failures are logged and a
 * partly filled object is returned.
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

import app.banking.model.ContactCodeIds;
import app.card.model.CustomerContact;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

/**
 * generate verification codes
 */
public abstract class GenerateVerificationCodesTask extends McpBaseAsyncTask
{
    public GenerateVerificationCodesTask(Activity context, View view, int progressMessageId, String dialogTitle)
    {
        super(context, view, progressMessageId, dialogTitle);

    }

    @Override
    protected McpResponse doInBackground(McpRequest... params)
    {
        // params[0] must be a CustomerContact; this cast is not inside a try block.
        CustomerContact contact = (CustomerContact) params[0];

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // Null or empty values are left out, so the form holds zero, one or two fields; with both
        // blank an empty form is still posted.
        if (!CardUtils.isNullOrEmptyValue(contact.getMobileNo()))
        {

            nameValuePairs.add(new BasicNameValuePair("mobileNo", contact.getMobileNo()));
        }
        if (!CardUtils.isNullOrEmptyValue(contact.getEmailAddress()))
        {

            nameValuePairs.add(new BasicNameValuePair("emailAddress", contact.getEmailAddress()));
        }

        JSONObject mJSONObject = null;
        JSONObject data = null;
        try
        {
            // The response body is stored in the inherited rawResponse field.
            // A failed send returns null.
            rawResponse = sessionHelper.postForm("generateVerificationCodes.action",
                    nameValuePairs);
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
            return null;
        }

        try
        {
            // If responsePayload is missing, mJSONObject is kept and data stays null, so only the
            // codes are filled below.
            mJSONObject = new JSONObject(rawResponse).getJSONObject("responseObject");
            data = mJSONObject.getJSONObject("responsePayload");
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        ContactCodeIds mContactResponse = new ContactCodeIds();

        if (data != null)
        {
            // Only the payload object is mapped into ContactCodeIds; otherwise the empty default
            // instance is kept.
            mContactResponse = JsonManager.getInstance().transformJsonToObject(data.toString(),
                    ContactCodeIds.class);
        }

        try
        {
            // When responseObject could not be read, mJSONObject is null; the exception is logged
            // and the codes stay unset.
            mContactResponse.setResponseCode(mJSONObject.getString("responseCode"));
            mContactResponse.setResponseDescription(mJSONObject.getString("responseDescription"));
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        return mContactResponse;
    }

}
