/*
 * Orders a supplementary card through orderSupplementaryCard.action and returns the
 * CardReferenceResponse mapped from the reply. doInBackground turns a CardAccountDetails into a
 * flat form under the orderSuppCardInfo prefix and posts it. It stores the reply in its own
 * responseText field rather than the inherited rawResponse. It then maps
 * responseObject.responsePayload and lays the response code and description over the result. Some
 * fields are sent only when non-empty, the relationship falls back to a default, and the address
 * block goes only when the card does not ship to the primary address.
 */
package com.i2c.mcp.task;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.i2c.mobile.base.json.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

import app.banking.model.CardReferenceResponse;
import app.card.model.CardAccountDetails;
import app.util.CardUtils;
import app.util.DeviceInfo;

import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;

public abstract class OrderSupplementaryCardTask extends McpBaseAsyncTask {
    /**
     * Holds the raw reply between the post and the JSON parse. It is written and read within one
     * doInBackground call.
     */
    private String responseText;

    public OrderSupplementaryCardTask(Activity context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId, dialogTitle);
    }

    @Override
    protected McpResponse doInBackground(McpRequest... params) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The first argument must be a CardAccountDetails. The cast is outside any try, so a
        // different type throws instead of returning null.
        CardAccountDetails details = (CardAccountDetails) params[0];
        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.cardReferenceNo", details.getCardReferenceNo()));

        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.cardPrgId", details.getCardPrgId()));

        // Optional fields such as the access code and ship method are skipped when
        // CardUtils.isNullOrEmptyValue reports them empty. The server then does not receive them
        // at all, rather than receiving a blank value.
        if (!CardUtils.isNullOrEmptyValue(details.getAccessCode()))
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.accessCode", details.getAccessCode()));

        if (!CardUtils.isNullOrEmptyValue(details.getShipMethod()))
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.shipMethod", details.getShipMethod()));

        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.cardDesignId", details.getCardDesignId()));

        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.firstName", details.getFirstName()));

        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.lastName", details.getLastName()));

        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.email", details.getEmail()));

        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.homePhone", details.getHomePhone()));

        if (!CardUtils.isNullOrEmptyValue(details.getGender()))
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.gender", details.getGender()));

        if (!CardUtils.isNullOrEmptyValue(details.getMiddleName()))
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.middleName", details.getMiddleName()));

        if (!CardUtils.isNullOrEmptyValue(details.getMobilePhone()))
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.mobilePhone", details.getMobilePhone()));

        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.dateOfBirth", details.getDateOfBirth()));

        // Relationship is always sent: the entered value if it is non-empty, otherwise whatever
        // getDefaultRelationship returns.
        if (!CardUtils.isNullOrEmptyValue(details.getRelationship())) {
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.relationship", details.getRelationship()));
        } else {
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.relationship", details.getDefaultRelationship()));
        }

        // shipToPrimary goes out as the literal text true or false. Only the false branch adds the
        // nine address fields: address1 to address5, city, state, countryCode and zip.
        if (details.isShipToPrimary()) {
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.shipToPrimary", "true"));
        } else {
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.shipToPrimary", "false"));
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.address1", details.getAddress1()));
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.address2", details.getAddress2()));
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.address3", details.getAddress3()));
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.address4", details.getAddress4()));
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.address5", details.getAddress5()));
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.city", details.getCity()));
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.state", details.getState()));
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.countryCode", details.getCountryCode()));
            nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.zip", details.getZip()));
        }

        // These ten identity and program fields are sent unconditionally, even when their getters
        // return empty values. Across all branches the form has 20 pairs at minimum, for example
        // when shipping to the primary address with no optional fields. It has 34 at most, when
        // shipping elsewhere with all five optional fields filled.
        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.cardLinkType", details.getCardLinkType()));
        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.drivingLicenseNo", details.getDrivingLicenseNo()));
        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.drivingLicenseState", details.getDrivingLicenseState()));
        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.ssn", details.getSsn()));
        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.foreignId", details.getForeignId()));
        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.foreignIdType", details.getForeignIdType()));
        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.foreignIdCountryCode", details.getForeignIdCountryCode()));
        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.identificationStepAvailable", details.getIdentificationStepAvailable()));
        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.identificationType", details.getIdentificationType()));
        nameValuePairs.add(new BasicNameValuePair("orderSuppCardInfo.cardProgCountryCode", details.getCardProgCountryCode()));

        try {

            responseText = sessionHelper.postForm("orderSupplementaryCard.action", nameValuePairs);

        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // A failed post returns null. A reply that cannot be parsed still returns a
            // CardReferenceResponse.
            return null;
        }

        JSONObject object = null;
        JSONObject payData = null;

        try {
            JSONObject root = new JSONObject(responseText);

            object = root.getJSONObject("responseObject");

            payData = object.getJSONObject("responsePayload");
        } catch (Exception ex) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        CardReferenceResponse response = new CardReferenceResponse();

        // With no payload, the empty CardReferenceResponse is kept so the code and description can
        // still be set below.
        if (payData != null)
            response = JsonManager.getInstance().transformJsonToObject(payData.toString(), CardReferenceResponse.class);

        try {
            // When responseObject was missing, object is null and this throws at once, leaving
            // both fields unset on the returned object.
            response.setResponseCode(object.getString("responseCode"));
            response.setResponseDescription(object.getString("responseDescription"));
        } catch (Exception ex) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
        }

        return response;
    }

}
