/*
 * Confirms loading an amount onto a target card and turns the reply's payload into a
 * CardProgramInfo. The target card reference number and the amount, both from a CardAmount, are
 * posted to a fixed action. The amount is written with a comma decimal separator when the device
 * language is French. A failed post returns null. An unreadable reply returns an empty
 * CardProgramInfo with no code set.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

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

import app.banking.model.CardProgramInfo;
import app.card.model.CardAmount;
import app.util.CardUtils;
import app.util.DeviceInfo;

public abstract class LoadBalanceTask extends McpBaseAsyncTask {


	public LoadBalanceTask(Activity activity, View view, int progressMessageId, String dialogTitle)
	{
		super(activity, view, progressMessageId, dialogTitle);
	}

	protected McpResponse doInBackground(McpRequest... requests)
	{
		CardAmount card = (CardAmount) requests[0];

		List<NameValuePair> postParams = new ArrayList<NameValuePair>();

		String convertedAmount = "" + card.getToAmount();

		// French locale uses a comma as decimal separator
		if(Locale.getDefault() != null && Locale.getDefault().getLanguage() != null){
            // Only the language is compared, so fr_FR and fr_CA both match. Example: an amount
            // rendered as 12.5 is sent as 12,5 under French and as 12.5 otherwise. Every dot is
            // replaced, not just the first.
            if(Locale.getDefault().getLanguage().equals(new Locale("fr").getLanguage())) {
                convertedAmount = convertedAmount.replace(".",",");
            }
        }

		postParams.add(new BasicNameValuePair("cardReferenceNo", card.getTargetCardReferenceNo()));
		// The leading empty string adds nothing, since convertedAmount is already text.
		postParams.add(new BasicNameValuePair("loadBalanceReqObj.toAmount", "" + convertedAmount));

		try
		{
			rawResponse = sessionHelper.postForm("confirmLoadBalanceFromPayhive.action", postParams);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}


		JSONObject jStatus = null;
		JSONObject jResponsePayload = null;

		try
		{
			JSONObject obj = new JSONObject(rawResponse);
        	jStatus = obj.getJSONObject("responseObject");
            jResponsePayload = jStatus.getJSONObject("responsePayload");

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		CardProgramInfo statusObj = new CardProgramInfo();

        // Unlike most sibling tasks, only responsePayload itself is mapped, so CardProgramInfo
        // fields are read from inside the payload; code and description still come from
        // responseObject next.
        if (jResponsePayload != null)
            statusObj = JsonManager.getInstance().transformJsonToObject(jResponsePayload.toString(), CardProgramInfo.class);

		try{
			statusObj.setResponseCode(jStatus.getString("responseCode"));
			statusObj.setResponseDescription(jStatus.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return statusObj;

	}

}
