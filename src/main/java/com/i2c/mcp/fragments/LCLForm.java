/*
 * A locator form where the user ticks acquirers and searches for locations near the device
 * position, by zip code, or by city and state. Acquirer checkboxes are built from
 * SessionState.acquirers, which are fetched once with AcquirerListTask when missing. A nearby
 * search needs fine-location permission, then uses a cached fix or waits up to 10 seconds for a
 * GPS fix. Every search runs an AcquirerSearchTask whose searchType (1 coordinates, 2 zip, 3
 * city/state) picks the service call. On success the task stacks an LCLocations list over the
 * form. The form writes the fields latitude, longitude, stateCode and searchByZip, and the task
 * and request builders read them.
 */
package com.i2c.mcp.fragments;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.MerchantLocation;
import app.card.model.ServiceRequest;
import app.banking.model.LocationsResponse;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.PublicDashBoard;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.AcquirerListTask;
import com.i2c.mobile.base.widget.CityEditText;
import com.i2c.mobile.base.widget.StateSelectorEditText;
import com.i2c.mobile.base.widget.ZipcodeEditTextFiveDigits;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LCLForm extends BaseFragmentActivities {

    /**
     * Shown while waiting for a GPS fix. Either the location listener or the timeout handler
     * dismisses it, whichever acts first.
     */
    private Dialog progressDialog;
    private LocationManager locationManager;
    private LocationListener locationListener;
    /**
     * Set to true once a fix arrives or GPS is turned off. The timeout handler reads it to decide
     * whether to report a failure.
     */
    private boolean locationFound;
    /**
     * Holds the coordinates of the last coordinate search. On success they are handed to
     * LCLocations; for address searches they keep earlier values, or 0.0 if none.
     */
    private double latitude;
    private double longitude;

    /**
     * Chosen in performSearch and read in searchByAddress to pick searchType 2 (zip) over 3
     * (city/state).
     */
    private boolean searchByZip;

    /**
     * Counts separators added by populateAcquirers. It is reset at the start of each call.
     */
    int separatorCount = 0;

    private String lastQuery = null;

    /**
     * The state selector's code, captured just before an address search and sent with city/state
     * requests.
     */
    private String stateCode;
    /**
     * Static, so it is shared by all instances. It is written back into the state selector when
     * the results list reports code 777.
     */
    private static int selectedIndex = -1;

    /**
     * Holds one checkbox per acquirer that passed the filter in populateAcquirers, rebuilt on each
     * call. It stays null until the first population.
     */
    private List<CheckBox> acquirerCheckBoxes;

    private void clearForm() {
        ((EditText) contentView.findViewById(R.id.edtZipCode)).setText("");
        ((EditText) contentView.findViewById(R.id.edtCity)).setText("");
        ((TextView) contentView.findViewById(R.id.txtState)).setText("");
        ((EditText) contentView.findViewById(R.id.edtZipCode)).requestFocus();
        clearFieldErrors(contentView);
    }

    /**
     * Collects the tag (acquirer code) of each checked box, never the display name. For example, a
     * checked MGI box and an unchecked GreenDot box give ["MGI"]. Before the boxes exist it
     * returns an empty list, which callers treat as nothing selected.
     */
    private List<String> getSelectedAcquirers() {
        ArrayList<String> selectedAcquirers = new ArrayList<String>();
        if (acquirerCheckBoxes == null) {
            return selectedAcquirers;
        }
        for (CheckBox acquirerCheckBox : acquirerCheckBoxes) {
            if (acquirerCheckBox.isChecked() && acquirerCheckBox.getTag() != null) {
                // tag(code) is added, not the text
                selectedAcquirers.add(acquirerCheckBox.getTag().toString());
            }
        }
        return selectedAcquirers;
    }

    /**
     * Runs after location permission is granted. An empty acquirer selection stops it with an
     * alert before location is touched.
     */
    private void startNearbySearch() {

        final List<String> selectedAcquirers = getSelectedAcquirers();

        if (selectedAcquirers == null || selectedAcquirers.size() == 0) {
            buildAlertDialogFromResIds(
                    activity,
                    R.string.lcl_alert_title,
                    R.string.lcl_validationMsg_acquirers,
                    R.string.alert_buttonText_ok).show();
            return;
        }

        // GPS must be enabled even when the position finally comes from another provider's cached
        // fix.
        locationManager = (LocationManager) this.activity.getSystemService(this.activity.LOCATION_SERVICE);
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

            List<String> availableProviders = locationManager.getAllProviders();
            Location lastKnownLocation = null;
            // Takes the first non-null last-known fix in getAllProviders order. That fix may be
            // old; no age check is made.
            for (String provider : availableProviders) {
                lastKnownLocation = locationManager.getLastKnownLocation(provider);
                if (lastKnownLocation != null) {
                    break;
                }
            }

            if (lastKnownLocation != null) {
                double lat = lastKnownLocation.getLatitude();
                double lon = lastKnownLocation.getLongitude();
                searchByCoordinates(lat, lon);
            } else {
                // no cached position: wait for a GPS fix, give up after a timeout
                locationFound = false;
                progressDialog = createProgressDialogRes(activity, R.string.lcl_alert_progress_searchingUserLocation);
                progressDialog.show();

                locationListener = new LocationUpdateListener();
                // A zero minimum time and distance deliver the first fix as soon as possible. The
                // listener removes itself after that fix.
                locationManager.requestLocationUpdates(
                        LocationManager.GPS_PROVIDER,
                        /*minTimeMs*/0,
                        /*minDistanceM*/0,
                        locationListener
                        );
                // The delay is 10 * 1000 = 10000 ms. The empty message only triggers
                // timeoutHandler, which acts only if locationFound is still false.
                timeoutHandler.sendMessageDelayed(new Message(),10 * 1000);
            }
        } else {
            buildAlertDialogFromResIds(
                    activity,
                    R.string.lcl_alert_title,
                    R.string.lcl_errorMsg_gpsIsOff,
                    R.string.alert_buttonText_ok).show();
        }

    }

    /**
     * Two cases lead to a search. First, with the zip field empty, city and state must both
     * validate, and a city/state search (type 3) runs. Second, if the zip validates and city and
     * state are both empty, a zip search (type 2) runs at once. If city or state also has text, a
     * confirmation dialog runs the zip search on OK. For example, zip "10001" with city "Boston"
     * asks first and then sends only the zip. If none of the checks pass, no search runs.
     */
    private void performSearch() {
        final ZipcodeEditTextFiveDigits zipView = (ZipcodeEditTextFiveDigits) contentView.findViewById(R.id.edtZipCode);
        final CityEditText cityView = (CityEditText) contentView.findViewById(R.id.edtCity);
        final StateSelectorEditText stateView = (StateSelectorEditText) contentView.findViewById(R.id.txtState);
        final List<String> selectedAcquirers = getSelectedAcquirers();
        // Reset before the branches so that a zip search from an earlier tap cannot leave the flag
        // true for a city/state search.
        searchByZip = false;
        //no zip: validate city, state and search by them
        if (CardUtils.isNullOrEmptyValue(zipView.getText().toString()) && cityView.validate() && stateView.validate()) {
            stateCode = stateView.getStateCode();
            searchByZip = false;
            searchByAddress(zipView.getText().toString(), cityView.getText().toString(), selectedAcquirers);
        } else if (zipView.validate()) {
            //validate zip; if valid continue
            searchByZip = true;
            if (CardUtils.isNullOrEmptyValue(cityView.getText().toString()) && CardUtils.isNullOrEmptyValue(stateView.getText().toString())) {
                stateCode = stateView.getStateCode();
                searchByAddress(zipView.getText().toString(), cityView.getText().toString(), selectedAcquirers);
            } else {
                buildAlertDialogFromResIds(
                        activity,
                        R.string.lcl_alert_title,
                        R.string.lcl_confirm_searchByZip,
                        0)
                        .setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The state code is read when OK is tapped, so edits made while
                                // the dialog is open are used.
                                stateCode = stateView.getStateCode();
                                searchByAddress(
                                        zipView.getText().toString(),
                                        cityView.getText().toString(),
                                        selectedAcquirers
                                );
                            }
                        })
                        .setNegativeButton(R.string.alert_buttonText_cancel, null)
                        .show();
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.getDashboardActivity().setActionBarVisiblity(true);
        this.actionBar.hideAllActions().showToggleButton();
        this.actionBar.setFindButtonVisibility(View.VISIBLE);

        contentView.findViewById(R.id.edtZipCode).clearFocus();
        contentView.findViewById(R.id.edtCity).clearFocus();
        contentView.findViewById(R.id.btnSearchNearby).setOnClickListener(this);
        contentView.findViewById(R.id.btnFind).setOnClickListener(this);
        contentView.findViewById(R.id.txtState).setOnClickListener(this);
        contentView.findViewById(R.id.btnClear).setOnClickListener(this);

        // The title is looked up differently for the public dashboard host than for other hosts.
        if (activity instanceof PublicDashBoard) {
            this.setTitle(CardUtils.findMenuItemInAllMenus("m_MerchantLocator").getMenuName());
        } else {
            this.setTitle(CardUtils.getMenuNameByTaskId("m_MerchantLocator"));
        }
        locationFound = false;
        // The acquirer map is cached in SessionState, so it is fetched over the network only when
        // it is absent.
        if (SessionState.acquirers != null) {

            populateAcquirers(SessionState.acquirers);
        } else {
            final AcquirerListTask getAcquirersListTask = new AcquirerListTask(
                    activity,
                    contentView,
                    R.string.loading_acquirers_list,
                    getTitle(),
                    true) {
                @Override
                public void handleResponse(McpResponse response) {
                    super.handleResponse(response);
                    // Reads SessionState.acquirers after super.handleResponse has run. If that is
                    // still null, populateAcquirers returns without building any boxes.
                    populateAcquirers(SessionState.acquirers);
                }
            };
            getAcquirersListTask.execute(new McpRequest[0]);
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    /**
     * Runs 10 seconds after a GPS wait starts. If no fix came and GPS was not reported off, it
     * closes the progress dialog, shows a not-found alert and stops updates. Any failure while
     * removing updates is ignored.
     */
    Handler timeoutHandler = new Handler(){
        public void handleMessage(Message msg) {
            if (!locationFound) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                buildAlertDialogFromResIds(
                        activity,
                        R.string.lcl_alert_title,
                        R.string.lcl_errorMsg_gpsLocationNotFound,
                        R.string.alert_buttonText_ok).show();
                try {
                    locationManager.removeUpdates(locationListener);
                } catch (Exception e) {
                }

            }
        };
    };

    /**
     * The nearby search does not start here. It continues in onPermissionsGranted once the
     * permission request succeeds.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.btnSearchNearby):
                this.requestAppPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION});
                break;
            case R.id.btnFind:
                // Hides the keyboard for both text fields before searching. A failure to hide it
                // is ignored so the search still runs.
                try {
                    InputMethodManager imm = (InputMethodManager) activity
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(contentView.findViewById(R.id.edtZipCode).getWindowToken(), 0);
                    imm.hideSoftInputFromWindow(contentView.findViewById(R.id.edtCity).getWindowToken(), 0);
                } catch (Exception e) {
                }
                performSearch();
                break;
            case R.id.btnClear:
                this.clearForm();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.lcl_form_temp);
        return contentView;
    }

    /**
     * Stops location updates if a manager was obtained. The manager is nulled in the finally block
     * even when removal throws.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationManager != null) {
            try {
                locationManager.removeUpdates(locationListener);
            } catch (Exception e) {
            } finally {
                locationManager = null;
            }
        }
    }

    /**
     * The request code is not checked, so any granted request starts a nearby search.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);
        this.startNearbySearch();
    }

    public class LocationUpdateListener implements LocationListener {

        @Override
        public void onLocationChanged(Location location) {
            if (progressDialog != null)
                progressDialog.dismiss();
            // The search starts before locationFound is set. Both happen on the listener's
            // callback before the timeout can see the flag.
            searchByCoordinates(location.getLatitude(), location.getLongitude());
            locationFound = true;
            try {
                locationManager.removeUpdates(locationListener);
            } catch (Exception e) {
            }

        }

        @Override
        public void onProviderDisabled(String provider) {
            if (progressDialog != null)
                progressDialog.dismiss();
            buildAlertDialogFromResIds(
                    activity,
                    R.string.lcl_alert_title,
                    R.string.lcl_errorMsg_gpsIsOff,
                    R.string.alert_buttonText_ok).show();
            // Marked as found even though no fix came, so the timeout handler does not show a
            // second alert after this GPS-off alert.
            locationFound = true;
            try {
                locationManager.removeUpdates(locationListener);
            } catch (Exception e) {
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            //Empty Body
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            //Empty Body
        }

    }

    /**
     * Runs one location search off the main thread and shows the outcome. searchType 1, 2 or 3
     * picks the coordinate, zip or city/state service call. Any other value returns null, which
     * then shows the null-response alert.
     */
    private class AcquirerSearchTask extends
            AsyncTask<ServiceRequest, Integer, LocationsResponse> {

        private int searchType;
        private Dialog dialog;
        private ServiceRequest searchRequest;

        public AcquirerSearchTask(Dialog dialog, int searchType) {
            this.dialog = dialog;
            this.searchType = searchType;
        }

        @Override
        protected LocationsResponse doInBackground(
                ServiceRequest... searchRequests) {
            // Kept so that onPostExecute can build the search-criteria label from the request that
            // was sent.
            searchRequest = searchRequests[0];
            if (searchType == 1) {
                return McpServiceProvider.getInstance(activity)
                        .searchLoadCentersByLatLng(searchRequests[0]);
            } else if (searchType == 2) {
                return McpServiceProvider.getInstance(activity)
                        .searchLoadCentersByAddress(searchRequests[0]);
            } else if (searchType == 3) {
                return McpServiceProvider.getInstance(activity)
                        .searchLoadCentersByCityState(searchRequests[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(LocationsResponse response) {
            // The progress dialog is dismissed before any response handling, so every outcome
            // closes it.
            dialog.dismiss();

            // Response codes are checked in this order. A missing response or status shows a
            // generic alert. "CS" shows the server text and opens m_ConUserSes. "ST" saves the
            // message and logs out. "RAU" finishes the activity with a result. "SMF" and "SSL"
            // show fixed alerts. Any other code except "00" goes through ErrorMessages. "00" shows
            // the results.
            if (response == null || response.getStatus() == null) {
                buildAlertDialogFromResIds(
                        activity,
                        R.string.lcl_alert_title,
                        com.i2c.mobile.R.string.mcp_NullResponse,
                        R.string.alert_buttonText_ok).show();
            } else if ("CS"
                    .equals(response.getStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(
                        activity,
                        R.string.lcl_alert_title,
                        response.getStatus().getResponseDesc(),
                        R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(
                        activity,
                        "m_ConUserSes");
            } else if ("ST"
                    .equals(response.getStatus().getResponseCode())) {
                // Expire response
                SessionState.sessionEndMessage = response.getStatus()
                        .getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU"
                    .equals(response.getStatus().getResponseCode())) {
                CardUtils.finishWithResult(activity);
            } else if ("SMF"
                    .equals(response.getStatus().getResponseCode())) {
                buildAlertDialogFromResIds(activity,
                        R.string.lcl_alert_title,
                        com.i2c.mobile.R.string.mcp_SMF,
                        R.string.alert_buttonText_ok).show();
            } else if ("SSL".equals(response.getStatus().getResponseCode())) {
                buildAlertDialog(
                        activity,
                        getString(R.string.lcl_alert_title),
                        activity.getResources().getString(R.string.ssl_exception),
                        getString(R.string.ssl_exception_button)).show();
            } else if (!"00".equals(response
                    .getStatus().getResponseCode())) {
                // Normal error
                buildAlertDialogWithResTitle(
                        activity,
                        R.string.lcl_alert_title,
                        ErrorMessages.getErrorMessage(activity,
                                response.getStatus()),
                        R.string.alert_buttonText_ok).show();
            } else {
                // Success response
                List<MerchantLocation> locations = response.getLocations();
                // A successful reply with a null or empty list shows a zero-found alert instead of
                // an empty results screen.
                if (locations == null || locations.size() == 0) {
                    buildAlertDialogFromResIds(
                            activity,
                            R.string.lcl_alert_title,
                            R.string.lcl_successMsg_zeroFound,
                            R.string.alert_buttonText_ok).show();
                } else {
                    // Builds the label from the request that was sent. Type 1 uses the "me"
                    // string, type 2 the zip, and type 3 "city, state". For example, Austin with
                    // stateCode TX gives "Austin, TX".
                    String searchCriteria = "";
                    switch (searchType) {
                        case (0):
                            searchCriteria = "";
                            break;
                        case (1):
                            searchCriteria = getString(R.string.lcl_label_me);
                            break;
                        case (2):
                            searchCriteria = searchRequest.getZipCode();
                            break;
                        case (3):
                            searchCriteria = searchRequest.getCity() + ", " + searchRequest.getStateCode();
                            break;
                    }
                    LCLocations listFragment = new LCLocations(
                            lastQuery,
                            locations,
                            searchCriteria,
                            searchType,
                            latitude,
                            longitude,
                            new ResultListener() {
                                @Override
                                public void onResult(Object... result) {
                                    // Code 777 clears the content fragment and restores the saved
                                    // state-selector index. Other codes are ignored. result[0]
                                    // must be an Integer for the cast to work.
                                    if ((Integer) result[0] == 777) {
                                        clearContentFragment();
                                        ((StateSelectorEditText) contentView.findViewById(R.id.txtState))
                                                .setIndex(selectedIndex);
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                }
                            });
                    // The list is added over the form rather than replacing it.
                    addContentFragment(listFragment);
                }

            }
        }
    }

    /**
     * The argument is only checked for null; the entries are read from SessionState.acquirers.
     * Only the codes westunion, MGI, MSGacq and GreenDot (case-insensitive) get a row, and each
     * row starts checked with its code as tag. The container stays hidden unless at least one
     * allowed code is present.
     */
    private void populateAcquirers(Map<String, String> acquirers) {

        if (acquirers == null) {
            return;
        }

        // count is decremented for every entry before filtering, so inside the loop it holds the
        // number of entries after the current one.
        int count = SessionState.acquirers.size();

        acquirerCheckBoxes = new ArrayList<CheckBox>();
        separatorCount = 0;

        LinearLayout acquirerContainerLayout = (LinearLayout) contentView
                .findViewById(R.id.TypeSelection);
        acquirerContainerLayout.setVisibility(View.GONE);

        for (Map.Entry<String, String> entry : SessionState.acquirers
                .entrySet()) {

            System.out.println("value of acquirers" + entry.getKey() + ", "
                    + entry.getValue());
            String code = entry.getKey().toString();
            String name = entry.getValue().toString();
            count--;

            if (!code.equalsIgnoreCase("westunion")
                    && !code.equalsIgnoreCase("MGI")
                    && !code.equalsIgnoreCase("MSGacq")
                    && !code.equalsIgnoreCase("GreenDot")) {
                continue;
            }

            acquirerContainerLayout.setVisibility(View.VISIBLE);

            // making sample field
            RelativeLayout layout = (RelativeLayout) this.getActivity()
                    .getLayoutInflater()
                    .inflate(
                            R.layout.item_acqurier,
                            null, false);

            ImageView acquirerImage = (ImageView) layout
                    .findViewById(R.id.imgAquirer);
            TextView acquirerText = (TextView) layout
                    .findViewById(R.id.txtAquirer);
            CheckBox acquirerCheckBox = (CheckBox) layout
                    .findViewById(R.id.chkAquirer);

            acquirerCheckBoxes.add(acquirerCheckBox);

            // Looks up a drawable named after the lower-cased code. A result of 0 or -1 leaves the
            // layout's default image.
            int imgid = getDrawableId(code.toLowerCase());
            if (imgid > 0) {
                acquirerImage.setImageResource(imgid);
            }

            acquirerText.setText(name);

            acquirerCheckBox.setTag(code);
            acquirerCheckBox.setChecked(true);

            acquirerContainerLayout.addView(layout);

            // The condition amounts to separatorCount <= count. With four allowed entries: count
            // 3, 0<=3 adds one; count 2, 1<=2 adds one; count 1, 2<=1 adds none; count 0 adds
            // none. That gives two separators.
            if (separatorCount < count || separatorCount == count) {
                FrameLayout separartor = (FrameLayout) getActivity()
                        .getLayoutInflater().inflate(
                                R.layout.submenu_separator, null, false);
                acquirerContainerLayout.addView(separartor);
                separatorCount++;

            }

        }
    }

    /**
     * getIdentifier returns 0 for an unknown name. -1 is returned only when the lookup throws.
     * Callers treat any value above 0 as found.
     */
    public int getDrawableId(String AttachmentName) {

        try {

            return activity.getResources().getIdentifier(
                    AttachmentName, "drawable",
                    activity.getPackageName());
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return -1;
        }
    }

    /**
     * search by end user's coordinates
     *
     * @param latitude
     * @param longitude
     */
    private void searchByCoordinates(double latitude, double longitude) {
        // create task request and execute it.
        this.latitude = latitude;
        this.longitude = longitude;
        Dialog dialog = createProgressDialogRes(activity,
                R.string.lcl_alert_progress_searching);
        dialog.show();
        AcquirerSearchTask task = new AcquirerSearchTask(dialog, 1);
        ServiceRequest request = new ServiceRequest();
        // The coordinates are sent as strings made by concatenation, so 43.65 becomes "43.65".
        request.setLatitude(latitude + "");
        request.setLongitude(longitude + "");
        // The acquirer selection is read again from the checkboxes at this moment rather than
        // taken from the caller.
        request.setAcquirers(getSelectedAcquirers());
        task.execute(request);
    }

    private void searchByAddress(String zip, String city, List<String> acquirers) {
        // This is the guard for address searches, because performSearch does not check the
        // selection itself.
        if (acquirers.isEmpty()) {
            buildAlertDialogMixedIds(
                    activity,
                    getTitle(),
                    R.string.lcl_acquirer_empty,
                    R.string.alert_buttonText_ok)
                    .show();
            return;
        }

        Dialog dialog = createProgressDialogRes(activity,
                R.string.lcl_alert_progress_searching);
        dialog.show();
        AcquirerSearchTask task;
        ServiceRequest request = new ServiceRequest();
        // A zip search sends only the zip code. A city/state search sends the city plus the
        // stateCode captured earlier.
        if (searchByZip) {
            task = new AcquirerSearchTask(dialog, 2);
            request.setZipCode(zip);
        } else {
            task = new AcquirerSearchTask(dialog, 3);
            request.setCity(city);
            request.setStateCode(stateCode);
        }
        request.setAcquirers(acquirers);
        task.execute(request);
    }

}
