/*
 * Loads personal profile data for one card from myProfileInfo.action and returns it in a
 * ProfileStatusResponse. The card reference number is fixed at construction and is not taken from
 * the params. All parsing happens in one try block: the response code and description are filled
 * first, then the payload. The first failure stops everything after it.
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

import app.image.JsonResponseParser;
import app.model.ContactInfo;
import app.banking.model.ProfileStatusResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

/**
 * my profile info task
 */
public abstract class MyProfileInfoTask extends McpBaseAsyncTask
{
    /**
     * Card reference sent on each run of doInBackground; set once in the constructor.
     */
    private String cardReferenceNo;

    /**
     * Takes a plain Context and uses the base constructor that has no dialog title.
     */
    public MyProfileInfoTask(Context context, View view, int progressMessageId, String cardReferenceNo)
    {
        super(context, view, progressMessageId);
        this.cardReferenceNo = cardReferenceNo;
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params)
    {
        // params is not read; the only form field comes from the constructor.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", cardReferenceNo));

        try
        {
            // The response body overwrites the inherited rawResponse field. A failed send returns null.
            this.rawResponse = sessionHelper.postForm("myProfileInfo.action", nameValuePairs);
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
            return null;
        }

        ProfileStatusResponse profileStatusResponse = new ProfileStatusResponse();

        try
        {
            // Any failure from here on, including a body that is not JSON, is logged, and the
            // response built so far is returned.
            JSONObject mJSONObject = new JSONObject(rawResponse);
            JSONObject data = mJSONObject.getJSONObject("responseObject");

            JsonResponseParser mResponseParser = new JsonResponseParser();

            profileStatusResponse.setResponseCode(data.getString("responseCode"));
            profileStatusResponse.setResponseDescription(data.getString("responseDescription"));
            // Read after the codes: an error reply has no payload, and its code and description
            // are kept.
            JSONObject responsePayload = data.getJSONObject("responsePayload");

            ContactInfo mContact = new ContactInfo();
            // fillPersonalInfo fills the new ContactInfo from the payload; the contact is attached
            // only if that call returns normally.
            mResponseParser.fillPersonalInfo(mContact, responsePayload);

            profileStatusResponse.setProfile(mContact);

        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }
        return profileStatusResponse;
    }
}
