/*
 * Fetches the attributes for revealing a card's PIN by posting the card reference number, then
 * parses the payload array into ProcessingField objects inside an OptionListResponse. The payload
 * is decoded with Gson and a TypeToken, so the list's element type survives generic erasure. The
 * task returns null when the post fails, when the first parameter is not a ContactDetails, or when
 * the payload array cannot be decoded. Cancelling it dismisses the progress dialog.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import app.model.ProcessingField;
import app.card.model.ContactDetails;
import app.banking.model.OptionListResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class FetchRevealPinTask extends McpBaseAsyncTask {
	private static final String logTag = FetchRevealPinTask.class.getName();

	public FetchRevealPinTask(Context context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		JSONArray responsePayload 	= null;
		JSONObject responseObject;
		// Add your data
		try{
			// The action path is logged inside the same try as the post, so a failure at this step
			// also returns null.
			CardUtils.logAppDetails("URL-TIS","fetchRevealPinAttributes.action");
			// The cast sits inside the try, so a wrong request type is logged and yields null
			// instead of throwing.
			ContactDetails object 		= (ContactDetails) params[0];
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("cardReferenceNo",	object.getCardReferenceNo()));
			rawResponse = sessionHelper.postForm("fetchRevealPinAttributes.action", nameValuePairs);
			responseObject = null;
		}catch (Exception e) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		try {
			responseObject 	= new JSONObject(rawResponse).getJSONObject("responseObject");
			responsePayload = responseObject.getJSONArray("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		OptionListResponse response 	= new OptionListResponse();
		if(responsePayload != null){
			try {
				Gson gson 						= new Gson();
				// An anonymous TypeToken subclass captures ArrayList<ProcessingField>, which lets
				// Gson build ProcessingField elements instead of generic maps.
				Type type 						= new TypeToken<ArrayList<ProcessingField>>() {}.getType();
				ArrayList<ProcessingField> p 		= gson.fromJson(responsePayload.toString(), type);
				response.setResponsePayload(p);

			}catch(Exception e) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
				// A payload that does not decode ends the whole task with null, even when
				// responseObject held a code and description.
				return null;
			}
		}
		try {
			// Also reached when the payload is null, so a reply without responsePayload yields an
			// OptionListResponse holding only code and description.
			response.setResponseCode(responseObject.getString("responseCode"));
			response.setResponseDescription(responseObject.getString("responseDescription"));
			CardUtils.logInfo("Success", "Response Parse Successfully");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return response;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		progressDialog.dismiss();
	}
}
