/*
 * Saves a cardholder's identification details, choosing the enrollment action or the regular
 * action by the record's isMovoEnrollment flag. buildParams turns the record into form fields
 * whose set depends on the identification type. doInBackground posts those fields, maps the
 * reply's responsePayload object into a McpResponse and stamps it with the envelope's code and
 * description. A failed post returns null, while a reply that fails to parse still yields a
 * response object.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.card.model.BankingAddressRecord;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class SaveIdentificationTask extends McpBaseAsyncTask 
{
	/**
	 * Raw reply text from the post; the local result variable declared in doInBackground shadows
	 * it.
	 */
	private String response;
	public SaveIdentificationTask(Activity context, View view, int progressMessageId, String dialogTitle) 
	{
		super(context, view, progressMessageId, dialogTitle);
	}

	/**
	 * Always adds the identificationType field first, then adds fields for the type, matched
	 * ignoring case. SSN adds the number and its confirmation; DL adds the licence, its
	 * confirmation and the state; FI adds eight foreign-id and nationality fields. Any other type
	 * sends only the type field. For example, a record with type "dl" yields four pairs, and one
	 * with type "fi" yields nine.
	 */
	private List<NameValuePair> buildParams(BankingAddressRecord record)
	{
		List<NameValuePair> dataToSend = new ArrayList<NameValuePair>();
		dataToSend.add(new BasicNameValuePair("cardEnrollment.identificationType",record.getIdentificationType()));

		if(record.getIdentificationType().equalsIgnoreCase("SSN"))
		{
			dataToSend.add(new BasicNameValuePair("cardEnrollment.socialSecurityNo",record.getSocialSecurityNo()));
			dataToSend.add(new BasicNameValuePair("cardEnrollment.confirmSocialSecurityNo",record.getConfirmSocialSecurityNo()));			
		}			
		else if(record.getIdentificationType().equalsIgnoreCase("DL"))
		{
			dataToSend.add(new BasicNameValuePair("cardEnrollment.driversLicense",record.getDriversLicense()));	
			dataToSend.add(new BasicNameValuePair("cardEnrollment.confirmDriversLicense",record.getConfirmDriversLicense()));	
			dataToSend.add(new BasicNameValuePair("cardEnrollment.driversLicenseState",record.getDriversLicenseState()));				
		}				
		else if(record.getIdentificationType().equalsIgnoreCase("FI"))
		{
			dataToSend.add(new BasicNameValuePair("cardEnrollment.ForeignIdType",record.getForeignIdType()));	
			dataToSend.add(new BasicNameValuePair("cardEnrollment.ForeignIdTypeDesc",record.getForeignIdTypeDesc()));	
			dataToSend.add(new BasicNameValuePair("cardEnrollment.ForeignId",record.getForeignId()));
			dataToSend.add(new BasicNameValuePair("cardEnrollment.ForeignIdDesc",record.getForeignIdDesc()));
			dataToSend.add(new BasicNameValuePair("cardEnrollment.ForeignIdCountry",record.getForeignIdCountry()));
			dataToSend.add(new BasicNameValuePair("cardEnrollment.nationality",record.getNationality()));				
			dataToSend.add(new BasicNameValuePair("cardEnrollment.nationalityDesc",record.getNationalityDesc()));				
			// foreignIdCountryCode is filled from getForeignIdCountry, so it carries the same
			// value as the ForeignIdCountry field.
			dataToSend.add(new BasicNameValuePair("cardEnrollment.foreignIdCountryCode",record.getForeignIdCountry()));				

		}				
		return dataToSend;
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) 
	{		
		BankingAddressRecord record = (BankingAddressRecord)params[0];
		JSONObject payload = null;
		JSONObject envelope = null;
		try
		{
			// buildParams runs inside this try, so a null identification type makes the task
			// return null without posting.
			if(record.isMovoEnrollment)
				response = sessionHelper.postForm("saveEnrIdentificationInformation.action", buildParams(record));
			else
				response = sessionHelper.postForm("saveIdentificationInformation.action", buildParams(record));		
		}
		catch(Exception ex)
		{
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			return null;
		}		

		try{
			JSONObject outputJson = new JSONObject(response);
			envelope = outputJson.getJSONObject("responseObject");
			payload =envelope.getJSONObject("responsePayload");
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		McpResponse response = new McpResponse();
		// Only the payload object is mapped; a missing or non-object payload leaves a bare
		// McpResponse that gets just the code and description.
		if(payload!=null)
		{				
			response = JsonManager.getInstance().transformJsonToObject(payload.toString(), McpResponse.class);				
		}
		try
		{
			response.setResponseCode(envelope.getString("responseCode"));
			response.setResponseDescription(envelope.getString("responseDescription"));
		}catch(Exception ex){
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
		}
		return response;
	}
}
