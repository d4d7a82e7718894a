/*
 * Submits a send-money transfer described by a CardProfile to submitSendMoney.action and maps the
 * reply payload into SharingOptions. doInBackground first adds fixed fields for the sender card,
 * amount, comments and recipient name. It then adds a contact block chosen by sendMoneyOption and
 * any non-empty extra parameters from the profile's map. After the send it reads responseObject
 * and responsePayload, maps the payload and copies the response code and description. A failed
 * send returns null; later failures are logged and a partly filled SharingOptions is returned.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.SharingOptions;
import app.card.model.CardProfile;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

/**
 * Submit send money task
 */
public abstract class SubmitSendMoneyTask extends McpBaseAsyncTask
{
    /**
     * Raw reply body from the send, read by the parse step.
     */
    private String response;

    public SubmitSendMoneyTask(Activity context, View view, int progressMessageId, String dialogTitle)
    {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params)
    {
        // params[0] must be a CardProfile; the cast is outside any try block.
        CardProfile cardProfile = (CardProfile)params[0];
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        // These eight fields are always added, whether or not their values are empty, unlike the
        // extra parameters below.
        nameValuePairs.add(new BasicNameValuePair("cardReferenceNo", cardProfile
                .getCardReferenceNo()));
        nameValuePairs.add(new BasicNameValuePair("sendReceiveMoney.sendMoneyOption", cardProfile
                .getSendMoneyOption()));
        nameValuePairs.add(new BasicNameValuePair("sendReceiveMoney.amount", cardProfile.getAmount()));
        nameValuePairs
                .add(new BasicNameValuePair("sendReceiveMoney.comments", cardProfile.getComments()));
        nameValuePairs.add(new BasicNameValuePair("sendReceiveMoney.toCardReferenceNo", cardProfile
                .getToCardReferenceNo()));
        nameValuePairs
                .add(new BasicNameValuePair("sendReceiveMoney.recFirstName", cardProfile.getRecFirstName()));
        nameValuePairs.add(new BasicNameValuePair("sendReceiveMoney.recMiddleName", cardProfile
                .getRecMiddleName()));
        nameValuePairs
                .add(new BasicNameValuePair("sendReceiveMoney.recLastName", cardProfile.getRecLastName()));

        // Option "E" adds the email address and "M" the mobile number; any other value, including
        // null, adds the three sclMdia fields instead. Example: option "M" sends mobileNo and no
        // email or sclMdia keys.
        if ("E".equals(cardProfile.getSendMoneyOption()))
        {
            nameValuePairs.add(new BasicNameValuePair("sendReceiveMoney.emailAddress", cardProfile
                    .getEmailAddress()));
        }
        else if ("M".equals(cardProfile.getSendMoneyOption()))
        {
            nameValuePairs.add(new BasicNameValuePair("sendReceiveMoney.mobileNo", cardProfile.getMobileNo()));
        }
        else
        {
            nameValuePairs.add(new BasicNameValuePair("sendReceiveMoney.sclMdiaSiteName",
                    cardProfile.getSclMdiaSiteName()));
            nameValuePairs.add(new BasicNameValuePair("sendReceiveMoney.sclMdiaAppName",
                    cardProfile.getSclMdiaAppName()));
            nameValuePairs.add(new BasicNameValuePair("sendReceiveMoney.sclMdiaUserId",
                    cardProfile.getSclMdiaUserId()));
        }

        // Extra parameters are sent under their own map keys after the fixed fields; a null map
        // adds nothing.
        Map<String, String> contactGroups = cardProfile.getAdditionalParams();

        if (contactGroups != null)
        {
            for (Iterator<Map.Entry<String, String>> it =
                 contactGroups.entrySet().iterator(); it.hasNext();)
            {
                Map.Entry<String, String> item = it.next();
                // Entries with null or empty values are skipped; a key already used above is added
                // again as a second pair and does not replace the first.
                if (!CardUtils.isNullOrEmptyValue(item.getValue()))
                {
                    nameValuePairs.add(new BasicNameValuePair(item.getKey(), item.getValue()));
                }
            }
        }

        JSONObject mJSONObject = null;
        JSONObject data = null;
        try
        {
            response = sessionHelper.postForm("submitSendMoney.action", nameValuePairs);
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
            return null;
        }

        try
        {
            mJSONObject = new JSONObject(response).getJSONObject("responseObject");
            // A missing responsePayload leaves mJSONObject set, so the codes are still copied
            // below.
            data = mJSONObject.getJSONObject("responsePayload");
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        SharingOptions mProfileResponse = new SharingOptions();

        // Only the payload is mapped; without it the empty SharingOptions carries just the codes.
        if (data != null)
        {
            mProfileResponse = JsonManager.getInstance().transformJsonToObject(data.toString(),
                    SharingOptions.class);
        }

        try
        {
            // A null mJSONObject makes this call throw; the exception is logged and no codes are
            // set.
            mProfileResponse.setResponseCode(mJSONObject.getString("responseCode"));
            mProfileResponse.setResponseDescription(mJSONObject.getString("responseDescription"));
        }
        catch (Exception ex)
        {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        return mProfileResponse;
    }
}
