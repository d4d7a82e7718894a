/*
 * Fetches one page of offers for a given offer type, card product, category and country, and
 * returns them as an OfferListResponse. doInBackground posts the five request values and keeps the
 * reply in its own responseJson field. It reads totalOfferCount from the top level of the reply
 * and responsePayload as an array inside responseObject. When the array was read, the whole
 * responseObject is mapped. The total count, code and description are set afterwards. A failed
 * post returns null, and cancelling dismisses the inherited progressDialog.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.OfferListResponse;
import app.card.model.VisaOffersRequest;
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
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class VisaOffersListTask extends McpBaseAsyncTask {
	private String responseJson;
	
	public VisaOffersListTask(Activity activity, View view,
			int progressMessageId, String dialogTitle, boolean progressEnabled,
			boolean showDialogs) {
		super(activity, view, progressMessageId, dialogTitle, progressEnabled,
				showDialogs);
	}

	@Override
	protected McpResponse doInBackground(McpRequest... requestParam) {
		// The first argument must be of the request type cast here; its five getters are posted as
		// returned, with no null filtering.
		VisaOffersRequest request = (VisaOffersRequest) requestParam[0];
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("offerType", request.getOfferType()));
		params.add(new BasicNameValuePair("pageNo", request.getPageNo()));
		params.add(new BasicNameValuePair("offerCardProd", request.getOfferCardProduct()));
		params.add(new BasicNameValuePair("offerAndPromotionRequestInfo.offerCategory", request.getOfferCategory()));
		params.add(new BasicNameValuePair("offerAndPromotionRequestInfo.offerCountry", request.getOfferCountry()));
		try {
			responseJson = sessionHelper.postForm("fetchVisaOffersListService.action", params);
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
			return null;
		}
		JSONObject responseObject = null;
		JSONArray responsePayload = null;
		String totalOfferCount = null;
		try {
			JSONObject jsonResponse = new JSONObject(responseJson);
			responseObject = jsonResponse.getJSONObject("responseObject");
			// totalOfferCount is read from the reply's top level, not from responseObject, and
			// before the payload. If it is missing, getString throws and responsePayload stays
			// null. The default OfferListResponse is then returned with a null count, but
			// responseObject's code and description are still set.
			totalOfferCount = jsonResponse.getString("totalOfferCount");
			// getJSONArray throws when responsePayload is missing or not an array; that exception
			// is caught below, and responsePayload stays null.
			if (responseObject.getJSONArray("responsePayload") != null) {
				responsePayload = responseObject.getJSONArray("responsePayload");
			} else
				responseObject.getJSONObject("responsePayload");
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		OfferListResponse offerListResponse = new OfferListResponse();
		if (responsePayload != null)
			offerListResponse = JsonManager.getInstance().transformJsonToObject(responseObject.toString(), OfferListResponse.class);
		// Runs on every path that reaches this point, so the count is null whenever it could not
		// be read.
		offerListResponse.setTotalOfferCount(totalOfferCount);
		try {
			offerListResponse.setResponseCode(responseObject.getString("responseCode"));
			offerListResponse.setResponseDescription(responseObject.getString("responseDescription"));
		} catch (Exception e) {
			CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
		}
		return offerListResponse;
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		progressDialog.dismiss();
	}
}
