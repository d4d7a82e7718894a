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

/**
 * Loads balance through loadBalanceFromPayhive.action. ApplicationForm fields carry the card
 * details under other names.
 */
public abstract class LoadBalanceFromPayhiveTask extends McpBaseAsyncTask {
	public LoadBalanceFromPayhiveTask(Activity activity, View view, int progressMessageId, String dialogTitle) {
		super(activity, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... request) {
		ApplicationForm appForm = (ApplicationForm) request[0];
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A null middle name becomes the text "null".
		String cardAmount = appForm.getMiddleName() + "";
        // Under a French default locale the decimal point becomes a comma, e.g. "12.50" is sent as
        // "12,50".
        if (Locale.getDefault() != null
                && Locale.getDefault().getLanguage() != null) {
            if (Locale.getDefault().getLanguage()
                    .equals(new Locale("fr").getLanguage()))
            {
                cardAmount = cardAmount.replace(".", ",");
            }
        }
        if(appForm.getCardReferenceNo() != null)
        {
            params.add(new BasicNameValuePair("cardReferenceNo", appForm.getCardReferenceNo()));
        }
		params.add(new BasicNameValuePair("loadBalanceReqObj.toAmount", cardAmount));
        // Nickname carries the security code and is sent only when non-empty.
        if (!CardUtils.isNullOrEmptyValue(appForm.getNickname())) {
            params.add(new BasicNameValuePair("loadBalanceReqObj.securityCode", appForm.getNickname()));
        }
        // Employer carries the card number and is sent whenever it is non-null, even if empty.
        if (appForm.getEmployer() != null) {
            params.add(new BasicNameValuePair("loadBalanceReqObj.creditCardNumber", appForm.getEmployer()));
        }
        // Occupation carries the expiry month and is always sent, even when null.
        params.add(new BasicNameValuePair("loadBalanceReqObj.expMonth", appForm.getOccupation()));
        // Income of four or more characters loses its first two, e.g. "2027" becomes "27", while
        // "27" is kept. The result is written back to appForm, so a reused form keeps the
        // shortened value.
        if (!CardUtils.isNullOrEmptyValue(appForm.getIncome())) {
            if (appForm.getIncome().length() >= 4) {
                appForm.setIncome(appForm.getIncome().substring(2));
            }
        }
        params.add(new BasicNameValuePair("loadBalanceReqObj.expYear", appForm.getIncome()));
        // Dependents, marital status and residency status carry nickName, creditCardIndex and
        // saveCardDetails. Each is sent only when non-null.
        if (appForm.getDependents() != null) {
            params.add(new BasicNameValuePair("loadBalanceReqObj.nickName", appForm.getDependents()));
        }
        if (appForm.getMaritalStatus() != null) {
            params.add(new BasicNameValuePair("loadBalanceReqObj.creditCardIndex", appForm.getMaritalStatus()));
        }
        if (appForm.getResidencyStatus() != null) {
            params.add(new BasicNameValuePair("loadBalanceReqObj.saveCardDetails", appForm.getResidencyStatus()));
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
		TransferStatusInfo balanceTransferResponse = new TransferStatusInfo();
		if(payload != null) {
			JsonManager jsonMgr = JsonManager.getInstance();
			balanceTransferResponse = jsonMgr.transformJsonToObject(payload.toString(), TransferStatusInfo.class);
		}
		try {
			balanceTransferResponse.setResponseCode(json.getString("responseCode"));
			balanceTransferResponse.setResponseDescription(json.getString("responseDescription"));
		}
		catch(Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return balanceTransferResponse;
	}
}
