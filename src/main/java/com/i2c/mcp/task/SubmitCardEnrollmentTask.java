/*
 * Submits a card enrollment built from a CardStatement and returns the server's registration ids
 * as CardRegistrationInfo. It collects form fields (the shipping method and one pair per non-null
 * stakeholder) and up to two images. When isMovoEnrollment is set, it adds receive-money and, for
 * "F" or "T", social fields, and posts a plain form to submitEnrollmentRequest.action without the
 * images. Otherwise it posts to submitNewCardRequest.action, as multipart when an image exists and
 * as a plain form when none does. The reply's responsePayload object is mapped, the status is
 * copied on, and a failed post returns null.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import app.banking.model.CardRegistrationInfo;
import app.card.model.CardStatement;
import app.model.StakeholderAddress;
import app.util.CardUtils;
import app.util.DeviceInfo;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public abstract class SubmitCardEnrollmentTask extends McpBaseAsyncTask {
	/**
	 * Raw reply body of whichever post was made.
	 */
	private String response ;
	public SubmitCardEnrollmentTask(Activity context, View view,
			int progressMessageId, String dialogTitle, boolean showDialogs) {
		super(context, view, progressMessageId, dialogTitle, true, showDialogs);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... params) {
		CardStatement request = (CardStatement) params[0];
		
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		
		if (!CardUtils.isNullOrEmptyValue(request.getShippingMethodCode()))
			nameValuePairs.add(new BasicNameValuePair("cardEnrollment.shippingMethod", request.getShippingMethodCode()));
		
		// LinkedHashMap keeps insertion order, so the government id comes before the signature,
		// matching slots 0 and 1 of fileOfDocumentName.
		LinkedHashMap<String, Bitmap> attachmentMap = new LinkedHashMap<String, Bitmap>();
		// Slot 0 names the government id file and slot 1 the signature file, and a slot stays null
		// when its image is absent. A signature alone gives {null, "Signature.png"}.
		String[] fileOfDocumentName=new String[2];
			
			if(request.getGovernmentIdImage() != null){
				attachmentMap.put("cardEnrollment.governmentIdImage", request.getGovernmentIdImage());
				fileOfDocumentName[0] = "GovernmentID.png";
			}
			
			if(request.getSignatureImage() != null){
				attachmentMap.put("cardEnrollment.signatureSpecimenImage", request.getSignatureImage());
				fileOfDocumentName[1] = "Signature.png";
			}
			// Index i is the list position and a null entry is skipped without renumbering, so
			// entries [A, null, B] post institutionsList[0] and institutionsList[2].
			if(request.getStakeholders()!=null && request.getStakeholders().size()>0){
				for (int i = 0; i < request.getStakeholders().size(); i++) {
					if (request.getStakeholders() != null && request.getStakeholders()
							.get(i) != null) {
						// Each non-null entry must be a StakeholderAddress; this cast sits outside
						// any try block.
						nameValuePairs.add(new BasicNameValuePair(
								"cardEnrollment.institutionsList[" + i
										+ "].stakeholderId", ((StakeholderAddress) request
										.getStakeholders().get(i))
										.getStakeholderId()));
						nameValuePairs.add(new BasicNameValuePair(
								"cardEnrollment.institutionsList[" + i
										+ "].denotionPercentage", ((StakeholderAddress) request
										.getStakeholders().get(i))
										.getDenotionPercentage()));
					}
				}
			}

		JSONObject payloadJsonObject = null;

		try {
				// This branch sends only form fields, so the images gathered above are not
				// uploaded here.
				if(request.isMovoEnrollment){
					nameValuePairs.add(new BasicNameValuePair("cardEnrollment.receiveMoneyOption",request.getSocialLoginType()));
					// Compared ignoring case; any other value sends receiveMoneyOption alone.
					if("F".equalsIgnoreCase(request.getSocialLoginType()) || "T".equalsIgnoreCase(request.getSocialLoginType())){
						nameValuePairs.add(new BasicNameValuePair("cardEnrollment.sclMdiaSiteName",request.getSocialType()));
						nameValuePairs.add(new BasicNameValuePair("cardEnrollment.sclMdiaAppName",request.getAppName()));
						nameValuePairs.add(new BasicNameValuePair("cardEnrollment.sclMdiaUserId",request.getSocialId()));
						nameValuePairs.add(new BasicNameValuePair("cardEnrollment.sclMdiaAccessToken",request.getAccessToken()));
						nameValuePairs.add(new BasicNameValuePair("cardEnrollment.tokenSecret",request.getTokenSecret()));										
					}		
					response = sessionHelper.postForm("submitEnrollmentRequest.action", nameValuePairs);
				}else {
					// Either image is enough to switch to multipart, which sends the attachment
					// map and file names with the form fields.
					if(request.getGovernmentIdImage()!=null || request.getSignatureImage()!=null)
						response  = sessionHelper.postMultipart("submitNewCardRequest.action", nameValuePairs, attachmentMap, fileOfDocumentName);
					else
						response = sessionHelper.postForm("submitNewCardRequest.action", nameValuePairs);
					
				}
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}

		JSONObject responseObject = null;

		try {
			final JSONObject serviceResponse = new JSONObject(response);
			responseObject = serviceResponse.getJSONObject("responseObject");
			payloadJsonObject = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		CardRegistrationInfo registrationIdsResponse = new CardRegistrationInfo();

		// Without a payload object, the empty CardRegistrationInfo is returned, carrying only the
		// status if responseObject was read.
		if (payloadJsonObject != null) {
			registrationIdsResponse = JsonManager.getInstance().transformJsonToObject(
					payloadJsonObject.toString(),
					CardRegistrationInfo.class);
		}

		try {
			// Set after mapping, so these values come from responseObject; a null responseObject
			// throws here and the catch leaves them unset.
			registrationIdsResponse.setResponseCode(responseObject.getString("responseCode"));
			registrationIdsResponse.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}

		return registrationIdsResponse;
	}

}
