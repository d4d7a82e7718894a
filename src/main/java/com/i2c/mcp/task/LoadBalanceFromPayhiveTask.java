/*
 * Loads a balance onto a card by posting an amount and credit card details to
 * loadBalanceFromPayhive.action. doInBackground formats the amount for the device locale and adds
 * each optional field under the loadBalanceReqObj prefix only when present. Before posting, it
 * also shortens a four-digit expiry year in place on the ApplicationForm. The reply's payload
 * becomes a TransferStatusInfo, and the code and description from responseObject are copied onto
 * it. A failed post returns null; parse errors are logged and an object is still returned.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.TransferStatusInfo;
import app.card.model.ApplicationForm;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class LoadBalanceFromPayhiveTask extends McpBaseAsyncTask {
	public LoadBalanceFromPayhiveTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... request) {
		// The first request must be an ApplicationForm; it is read and, for the expiry year,
		// changed.
		ApplicationForm appForm = (ApplicationForm) request[0];
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null amount becomes the text "null".
		String cardAmount = appForm.getAmount() + "";
        if (Locale.getDefault() != null
                && Locale.getDefault().getLanguage() != null) {
            // Under a French default locale every decimal point becomes a comma, e.g. an amount
            // text of 12.5 gives "12,5"; other languages keep the text produced by string
            // concatenation.
            if (Locale.getDefault().getLanguage()
                    .equals(new Locale("fr").getLanguage()))
            {
                cardAmount = cardAmount.replace(".", ",");
            }
        }
        // cardReferenceNo has no prefix and is left out entirely when null.
        if(appForm.getCardReferenceNo() != null)
        {
            params.add(new BasicNameValuePair("cardReferenceNo", appForm.getCardReferenceNo()));
        }
		// The amount is always sent, formatted as above.
		params.add(new BasicNameValuePair("loadBalanceReqObj.toAmount", cardAmount));
        // The security code is sent only when non-empty.
        if (!CardUtils.isNullOrEmptyValue(appForm.getSecurityCode())) {
            params.add(new BasicNameValuePair("loadBalanceReqObj.securityCode", appForm.getSecurityCode()));
        }
        // The card number is sent whenever it is non-null, even if empty.
        if (appForm.getCreditCardNumber() != null) {
            params.add(new BasicNameValuePair("loadBalanceReqObj.creditCardNumber", appForm.getCreditCardNumber()));
        }
        // The expiry month is always sent, even when null.
        params.add(new BasicNameValuePair("loadBalanceReqObj.expMonth", appForm.getExpiryMonth()));
        // An expiry year of four or more characters loses its first two, e.g. "2027" becomes "27", while
        // "27" is kept. The result is written back to appForm, so a reused form keeps the
        // shortened value.
        if (!CardUtils.isNullOrEmptyValue(appForm.getExpiryYear())) {
            if (appForm.getExpiryYear().length() >= 4) {
                appForm.setExpiryYear(appForm.getExpiryYear().substring(2));
            }
        }
        // Sent even when null or empty, unlike the optional fields that follow.
        params.add(new BasicNameValuePair("loadBalanceReqObj.expYear", appForm.getExpiryYear()));
        // The card nickname, credit card index and save-card choice are each sent only when
        // non-null.
        if (appForm.getCardNickName() != null) {
            params.add(new BasicNameValuePair("loadBalanceReqObj.nickName", appForm.getCardNickName()));
        }
        if (appForm.getCreditCardIndex() != null) {
            params.add(new BasicNameValuePair("loadBalanceReqObj.creditCardIndex", appForm.getCreditCardIndex()));
        }
        if (appForm.getSaveCardDetails() != null) {
            params.add(new BasicNameValuePair("loadBalanceReqObj.saveCardDetails", appForm.getSaveCardDetails()));
        }
		try {
			rawResponse = sessionHelper.postForm("loadBalanceFromPayhive.action", params);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		JSONObject json = null;
		JSONObject payload = null;
		try {
			JSONObject jObj = new JSONObject(rawResponse);
			json = jObj.getJSONObject("responseObject");
			payload = json.getJSONObject("responsePayload");
		} catch(Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		// Stays an empty TransferStatusInfo when no payload object was found, so the code and
		// description can still be attached.
		TransferStatusInfo balanceTransferResponse = new TransferStatusInfo();
		if(payload != null) {
			JsonManager jsonMgr = JsonManager.getInstance();
			balanceTransferResponse = jsonMgr.transformJsonToObject(payload.toString(), TransferStatusInfo.class);
		}
		try {
			// Runs after mapping, so these values replace any set from the payload; a null json
			// leaves them unset.
			balanceTransferResponse.setResponseCode(json.getString("responseCode"));
			balanceTransferResponse.setResponseDescription(json.getString("responseDescription"));
		}
		catch(Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return balanceTransferResponse;
	}
}
