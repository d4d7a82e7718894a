/*
 * Fetches the DD_FORM_EMAIL and DD_FORM_FAX lists for one card and copies them into a
 * DdFormDelivery. The card reference number given at construction is posted to a fixed action.
 * doInBackground then parses responseObject and responsePayload and fills the result step by step
 * in one try block, so a failure keeps the steps before it. A failed post returns null.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.banking.model.DdFormDelivery;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class ChannelIdTask extends McpBaseAsyncTask {

	/**
	 * Package-private and set only by the constructor; the request list passed to doInBackground
	 * is not read.
	 */
	String cardReferenceNo;


	public ChannelIdTask(Context context, View view, int progressMessageId, String cardReferenceNo) {
		super(context, view, progressMessageId);
		this.cardReferenceNo = cardReferenceNo;
	}

	  protected McpResponse doInBackground(McpRequest... requests)
	  {

		  List<NameValuePair> postParams = new ArrayList<NameValuePair>();
		  postParams.add(new BasicNameValuePair("cardReferenceNo", cardReferenceNo));

		  try
		  {
			  rawResponse = sessionHelper.postForm("fetchChannelId.action", postParams);
		  } catch (Exception e) {
			  CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			  return null;
		  }


		  JSONObject jStatus = null;
		  JSONObject jResponsePayload = null;

		  DdFormDelivery ddFormDeliveryObj = new DdFormDelivery();

	        // Only JSONException is caught here. On one, jStatus or jResponsePayload stays null,
	        // and the next block fails on it and logs.
	        try
	        {
	        	JSONObject obj = new JSONObject(rawResponse);
	        	jStatus = obj.getJSONObject("responseObject");
	            jResponsePayload = jStatus.getJSONObject("responsePayload");

	        } catch (JSONException e) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			}

	        // Order matters: code and description are set first, so a reply missing
	        // responsePayload, or either array, still reports its status. For example, a payload
	        // with DD_FORM_EMAIL but no DD_FORM_FAX sets the email list and leaves the fax list
	        // unset.
	        try{
	        	ddFormDeliveryObj.setResponseCode(jStatus.getString("responseCode"));
	        	ddFormDeliveryObj.setResponseDescription(jStatus.getString("responseDescription"));
				
				JSONArray jDdFormEmail   = jResponsePayload.getJSONArray("DD_FORM_EMAIL");
				
				/* Converting JSON Array of dd form emails
				 * into the ArrayList value */
				ArrayList<String> ddFormEmail = new ArrayList<String>(jDdFormEmail.length());
				// Each array element is read as a string, in order; an empty array gives an empty
				// list, which is still set on the result.
				for (int i = 0; i < jDdFormEmail.length(); i++) 
				{
					String email = jDdFormEmail.getString(i);
					ddFormEmail.add(email);
				}
				
				ddFormDeliveryObj.setDD_FORM_EMAIL(ddFormEmail);

				JSONArray jDdFormFax     = jResponsePayload.getJSONArray("DD_FORM_FAX");

				/* Converting JSON Array of dd form fax numbers
				 * into the ArrayList value */
				ArrayList<String> ddFormFax = new ArrayList<String>(jDdFormFax.length());
				for (int i = 0; i < jDdFormFax.length(); i++) 
				{
					String fax = jDdFormFax.getString(i);
					ddFormFax.add(fax);
				}
				
				ddFormDeliveryObj.setDD_FORM_FAX(ddFormFax);
				
	        } catch (Exception e) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
	        }
	        
			return ddFormDeliveryObj;

	  }
}
