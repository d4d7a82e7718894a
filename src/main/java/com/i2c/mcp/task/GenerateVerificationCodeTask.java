/*
 * Asks generateVerificationCode.action to create a verification code for a customer contact and
 * returns the reply payload as ContactCodeIds. doInBackground builds the form only from contact
 * fields that CardUtils.isNullOrEmptyValue does not flag. It then sends the form, reads
 * responseObject, maps responsePayload and copies the response code and description. Parse
 * failures do not abort the task; the returned object carries whatever could be read.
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
 * generate verification code task
 */
public abstract class GenerateVerificationCodeTask extends McpBaseAsyncTask
{
    /**
     * Endpoint name, set at the start of each doInBackground run before the send.
     */
    private String action;

    public GenerateVerificationCodeTask(Activity context, View view, int progressMessageId, String dialogTitle)
    {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params)
    {
        // params[0] must be a CustomerContact; the cast is outside any try, so a different request
        // type throws here.
        CustomerContact contact = (CustomerContact) params[0];
        action = "generateVerificationCode.action";

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // Each of the four fields is optional: a null or empty value leaves its key out of the
        // form instead of sending it blank. Example: a contact with isEmail set and isSms empty
        // sends isEmail and no isSMS key.
        if (!CardUtils.isNullOrEmptyValue(contact.getIsEmail()))
        {
            nameValuePairs.add(new BasicNameValuePair("isEmail", contact.getIsEmail()));

        }
        if (!CardUtils.isNullOrEmptyValue(contact.getIsSms()))
        {
            nameValuePairs.add(new BasicNameValuePair("isSMS", contact.getIsSms()));

        }
        if (!CardUtils.isNullOrEmptyValue(contact.getCardReferenceNo()))
        {
            nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", contact.getCardReferenceNo()));

        }

        if (!CardUtils.isNullOrEmptyValue(contact.getTaskId()))
        {
            nameValuePairs.add(new BasicNameValuePair("taskId", contact.getTaskId()));
        }

        JSONObject mJSONObject = null;
        JSONObject data = null;
        try
        {
            // The raw response body is stored in the inherited rawResponse field.
            // A failed send returns null, which callers must treat as no
            // response.
            rawResponse = sessionHelper.postForm(action, nameValuePairs);
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
            return null;
        }

        try
        {
            // A reply without responsePayload still sets mJSONObject, so its codes are read even
            // though data stays null.
            mJSONObject = new JSONObject(rawResponse).getJSONObject("responseObject");
            data = mJSONObject.getJSONObject("responsePayload");
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        ContactCodeIds mContactResponse = new ContactCodeIds();

        // Only the payload is mapped; with no payload the empty ContactCodeIds is returned
        // carrying only the codes.
        if (data != null)
        {
            mContactResponse = JsonManager.getInstance().transformJsonToObject(data.toString(),
                    ContactCodeIds.class);
        }

        try
        {
            // If responseObject was never read, mJSONObject is null; the exception is logged and
            // no codes are set.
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
