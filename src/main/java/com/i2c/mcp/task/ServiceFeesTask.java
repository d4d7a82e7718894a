/*
 * Fetches the fees of one service from fetchServiceFees.action, keyed by the service ID of a
 * CardFlag. It maps the reply's whole "responseObject" into a StringMapResponse. null comes back
 * in three cases: no usable service ID, a failed post, or a reply that cannot be parsed.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import app.banking.model.StringMapResponse;
import app.card.model.CardFlag;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.json.JsonManager;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ServiceFeesTask extends McpBaseAsyncTask {
    private static final String TAG = ServiceFeesTask.class.getName();

    public ServiceFeesTask(Activity activity, View view, int progressMessageId,
            String dialogTitle) {
	super(activity, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
	StringMapResponse responseCodeResponse = null;
	try {
	    CardFlag cardFlag = (CardFlag) params[0];
	    // A null flag, or a null or empty service ID, returns null without any request being made.
	    if (cardFlag != null && !BaseMethods.isNullOrEmptyString(cardFlag.getServiceId())) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("serviceFeeBean.serviceId", cardFlag
		        .getServiceId()));
		rawResponse = sessionHelper.postForm("fetchServiceFees.action", nameValuePairs);
	    } else {
		return null;
	    }
	} catch (Exception e) {
	    CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
	    return null;
	}
	try {
	    // Only JSONException is caught; on it responseCodeResponse stays null and null is
	    // returned.
	    JSONObject jsonObject = new JSONObject(rawResponse);
	    JSONObject responseObject = jsonObject.getJSONObject("responseObject");
	    String jsonString = responseObject.toString();
	    // The envelope is mapped whole, so code, description and payload all land on one object.
	    responseCodeResponse = JsonManager.getInstance().transformJsonToObject(jsonString,
	            StringMapResponse.class);
	} catch (JSONException e1) {
	    CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e1));
	}
	return responseCodeResponse;
    }
}
