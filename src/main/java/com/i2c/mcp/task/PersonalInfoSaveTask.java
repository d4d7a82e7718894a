/*
 * Saves the personal-information step of a card enrollment. It turns a CardEnrollmentRequest into
 * form fields, posts them to one of two endpoints and maps the reply's payload into a
 * CardPackOrder. doInBackground picks saveEnrPersonalInformation.action when the request's
 * isMovoEnrollment flag is set, and savePersonalInformation.action otherwise. buildParams supplies
 * the same fields to either endpoint, plus receiveMoneyOption for the first. After the post,
 * responseObject and responsePayload are parsed and responseCode and responseDescription are
 * copied onto the result. A failed post, or an exception while building the fields, returns null.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.util.Log;
import android.view.View;

import app.card.model.CardEnrollmentRequest;
import app.banking.model.CardPackOrder;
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

public abstract class PersonalInfoSaveTask extends McpBaseAsyncTask {
	private String responseJson;

	public PersonalInfoSaveTask(Context context, View view, int progressMessageId, String dialogTitle) {
		super(context, view, progressMessageId, dialogTitle);
		// Assigns the inherited context field directly from the constructor argument.
		this.context = context;
	}

	/**
	 * Maps each request getter to a field under the cardEnrollment. prefix. Values are added as
	 * returned, with no filtering of null or empty strings, and always in the same order.
	 */
	private List<NameValuePair> buildParams(CardEnrollmentRequest enrollmentRequest) {

		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("cardEnrollment.firstName", enrollmentRequest.getFirstName()));
		params.add(new BasicNameValuePair("cardEnrollment.lastName", enrollmentRequest.getLastName()));
		params.add(new BasicNameValuePair("cardEnrollment.gender", enrollmentRequest.getGender()));
		params.add(new BasicNameValuePair("cardEnrollment.email", enrollmentRequest.getEmail()));
		params.add(new BasicNameValuePair("cardEnrollment.dateOfBirth", enrollmentRequest.getDateOfBirth()));
		params.add(new BasicNameValuePair("cardEnrollment.nameEmbossedOnCard", enrollmentRequest.getNameEmbossedOnCard()));
		params.add(new BasicNameValuePair("cardEnrollment.homePhone", enrollmentRequest.getHomePhone()));
		params.add(new BasicNameValuePair("cardEnrollment.mobilePhone", enrollmentRequest.getMobilePhone()));
		params.add(new BasicNameValuePair("cardEnrollment.workPhone", enrollmentRequest.getWorkPhone()));
		params.add(new BasicNameValuePair("cardEnrollment.country", enrollmentRequest.getCountry()));
		params.add(new BasicNameValuePair("cardEnrollment.countryName", enrollmentRequest.getCountryName()));
		params.add(new BasicNameValuePair("cardEnrollment.addressLine1", enrollmentRequest.getAddressLine1()));
		params.add(new BasicNameValuePair("cardEnrollment.addressLine2", enrollmentRequest.getAddressLine2()));
		params.add(new BasicNameValuePair("cardEnrollment.addressLine3", enrollmentRequest.getAddressLine3()));
		params.add(new BasicNameValuePair("cardEnrollment.addressLine4", enrollmentRequest.getAddressLine4()));
		params.add(new BasicNameValuePair("cardEnrollment.addressLine5", enrollmentRequest.getAddressLine5()));
		params.add(new BasicNameValuePair("cardEnrollment.state", enrollmentRequest.getState()));
		params.add(new BasicNameValuePair("cardEnrollment.stateName", enrollmentRequest.getStateName()));
		params.add(new BasicNameValuePair("cardEnrollment.city", enrollmentRequest.getCity()));
		params.add(new BasicNameValuePair("cardEnrollment.zip", enrollmentRequest.getZip()));
		params.add(new BasicNameValuePair("cardEnrollment.middleName", enrollmentRequest.getMiddleName()));
		params.add(new BasicNameValuePair("cardEnrollment.placeOfBirth", enrollmentRequest.getPlaceOfBirth()));
		// getSameAsPhysicalAddress must be non-null or this call throws. Shipping fields are added
		// only when the value is "false" in any letter case. "true", "" or any other text leaves
		// all eleven ship fields out.
		if (enrollmentRequest.getSameAsPhysicalAddress().equalsIgnoreCase("false")) {
			params.add(new BasicNameValuePair("cardEnrollment.shipCountry",
					enrollmentRequest.getShipCountry()));
			params.add(new BasicNameValuePair("cardEnrollment.shipCountryName",enrollmentRequest.getShipCountryName()));
			params.add(new BasicNameValuePair("cardEnrollment.shipAddressLine1",enrollmentRequest.getShipAddressLine1()));
			params.add(new BasicNameValuePair("cardEnrollment.shipAddressLine2",enrollmentRequest.getShipAddressLine2()));
			params.add(new BasicNameValuePair("cardEnrollment.shipAddressLine3",enrollmentRequest.getShipAddressLine3()));
			params.add(new BasicNameValuePair("cardEnrollment.shipAddressLine4",enrollmentRequest.getShipAddressLine4()));
			params.add(new BasicNameValuePair("cardEnrollment.shipAddressLine5",enrollmentRequest.getShipAddressLine5()));
			params.add(new BasicNameValuePair("cardEnrollment.shipState",enrollmentRequest.getShipState()));
			params.add(new BasicNameValuePair("cardEnrollment.shipStateName",enrollmentRequest.getShipStateName()));
			params.add(new BasicNameValuePair("cardEnrollment.shipCity",enrollmentRequest.getShipCity()));
			params.add(new BasicNameValuePair("cardEnrollment.shipZip",enrollmentRequest.getShipZip()));
		}
		// The flag itself is always sent, after any ship fields, whatever its value.
		params.add(new BasicNameValuePair("cardEnrollment.sameAsPhysicalAddress", enrollmentRequest.getSameAsPhysicalAddress()));

		// receiveMoneyOption is added only in the isMovoEnrollment flow, the same condition that
		// selects saveEnrPersonalInformation.action in doInBackground.
		if(enrollmentRequest.isMovoEnrollment)
			params.add(new BasicNameValuePair("cardEnrollment.receiveMoneyOption", enrollmentRequest.getReceiveMoneyOption()));


		return params;
	}

	@Override
	protected McpResponse doInBackground(McpRequest... requestParam) {
		// The first argument must be a CardEnrollmentRequest; a different type throws
		// ClassCastException before any try block.
		CardEnrollmentRequest enrollmentRequest = (CardEnrollmentRequest) requestParam[0];
		JSONObject responseObject = null;
		JSONObject responsePayload = null;
		// buildParams is called inside this try. A NullPointerException from a null
		// sameAsPhysicalAddress is therefore logged and returns null, just like a network failure.
		try {
			if(enrollmentRequest.isMovoEnrollment)
				responseJson = sessionHelper.postForm("saveEnrPersonalInformation.action", buildParams(enrollmentRequest));
			else
				responseJson = sessionHelper.postForm("savePersonalInformation.action", buildParams(enrollmentRequest));

		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		try {
			// If responsePayload is missing or not an object, responsePayload stays null while
			// responseObject is already set, so the code and description can still be copied.
			responseObject = new JSONObject(responseJson).getJSONObject("responseObject");
			responsePayload = responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		CardPackOrder enrollmentResponse = new CardPackOrder();
		// Without a payload, the default CardPackOrder is returned carrying only the code and
		// description.
		if (responsePayload != null)
			enrollmentResponse = JsonManager.getInstance().transformJsonToObject(responsePayload.toString(), CardPackOrder.class);
		try {
			enrollmentResponse.setResponseCode(responseObject.getString("responseCode"));
			enrollmentResponse.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return enrollmentResponse;
	}
	
}
