/*
 * Shows one merchant location: its name, distance, address, acquirer network icon, phone and
 * business hours are written into the inflated lcl_details layout, and then a map with a single
 * marker is requested asynchronously. The constructor supplies the location, the coordinates, the
 * mode and a start address, and onActivityCreated creates the MapView and fills the views when a
 * location exists. The map-ready callback places the marker and wires the directions button, which
 * calls openDirections. openDirections either opens a maps URL built from coordinates at once, or
 * runs GeocodeAddressTask, which fetches geocode JSON through fetchUrlContent off the main thread
 * and opens directions from the first formatted address.
 */
package com.i2c.mcp.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.model.GeocodeResponse;
import app.model.GeocodeResult;
import app.model.MerchantLocation;
import app.util.CardUtils;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.dialog.DialogManager;

import java.io.InputStream;
import java.io.InputStreamReader;

import com.google.gson.Gson;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * The no-argument constructor sets no fields, so location stays null and onActivityCreated shows
 * the invalid-location toast instead of filling the screen.
 */
public class LCLocationDetails extends BaseFragmentActivities implements View.OnClickListener {

    private MapView mapView;
    /**
     * Start point for the coordinate-based directions URL; it is set only by the constructor.
     */
    private LatLng userLatLng;
    /**
     * When this is null nothing is filled and getMapAsync is never called, so the directions
     * button gets no listener.
     */
    private MerchantLocation location;

    /**
     * This is registered only at the end of showLocationDetails, so it runs only when a
     * location was supplied. The directions button gets its listener here, so it does nothing
     * until the map is ready.
     */
    private OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            if (location != null && googleMap != null) {
                // Removes anything added by an earlier call, so exactly one marker is shown.
                googleMap.clear();

                // Coordinates arrive as strings; a non-numeric value makes parseDouble throw
                // NumberFormatException, and the callback then stops before the button listener is
                // set.
                LatLng latLng = new LatLng(Double.parseDouble(location.getLatitude()),
                        Double.parseDouble(location.getLongitude()));

                MarkerOptions markerOptions = new MarkerOptions();
                markerOptions.position(latLng);

                if (location.getCompany() != null) {
                    markerOptions.title(location.getCompany());
                }

                if (location.getAcquirerName() != null) {
                    // The marker icon is replaced only when an acquirer name exists; without one
                    // the map's default marker is used.
                    int markerIconResId = DialogUtils.getStatusDrawable(location.getAcquirerName());

                    if (markerIconResId > 0) {
                        markerIconResId = DialogUtils.getStatusDrawable(location.getAcquirerName());
                    }
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(markerIconResId));
                }


                googleMap.addMarker(markerOptions);

                // Centres on the location at zoom level 15; moveCamera jumps there at once and
                // animateCamera then runs the same update.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(latLng, 15);
                googleMap.moveCamera(cameraUpdate);
                googleMap.animateCamera(cameraUpdate);
            }

            //get directions button
            contentView.findViewById(R.id.btnGetDirections).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // These are the cases in which openDirections builds the URL from coordinates,
                    // so a missing user location is reported here with a toast; otherwise
                    // openDirections geocodes acquirerAddress and does not read the coordinates.
                    if (locationMode == 1 || CardUtils.isNullOrEmptyValue(acquirerAddress)) {
                        if (userLatLng == null) {
                            Toast.makeText(activity, R.string.lcl_errorMsg_userLocation, Toast.LENGTH_LONG).show();
                        } else {
                            openDirections(userLatLng, new LatLng(Double.parseDouble(location.getLatitude()),
                                    Double.parseDouble(location.getLongitude())));
                        }
                    } else {
                        openDirections(userLatLng, new LatLng(Double.parseDouble(location.getLatitude()),
                                Double.parseDouble(location.getLongitude())));
                    }
                }
            });
        }
    };

    /**
     * A value of 1 forces coordinate-based directions and a value of 3 hides the distance label;
     * other values are only passed through.
     */
    private int locationMode;
    /**
     * Free-text start address; when set, and the mode is not 1, it is geocoded to become the
     * directions start point.
     */
    private String acquirerAddress;
    /**
     * Written by openDirections and read later by GeocodeAddressTask.onPostExecute as the
     * directions destination; it is a field because the task finishes after openDirections has
     * returned.
     */
    String address;

    public LCLocationDetails() {
    }

    public LCLocationDetails(int locationMode, String query, MerchantLocation location, String strAddress, LatLng userLatLng,
                             ResultListener callback) {
        // Only the location, coordinates, mode and start address are kept, for the detail views
        // and the directions logic.
        this.location = location;
        this.userLatLng = userLatLng;
        this.locationMode = locationMode;
        this.acquirerAddress = strAddress;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions().showBackeButton();
        actionBar.setTitle(R.string.lcl_title_map);

        mapView = (MapView) contentView.findViewById(R.id.mapViewDetail);

        // The MapView has to receive onCreate before getMapAsync and the lifecycle calls forwarded
        // further down.
        mapView.onCreate(savedInstanceState);

        if (location == null) {
            Toast.makeText(activity, R.string.lcl_errorMsg_invalidLocation, Toast.LENGTH_SHORT).show();
        } else {
            showLocationDetails();
        }

        // Hide Distance label
        if (locationMode == 3) {
            // GONE also removes the label's space from the layout.
            contentView.findViewById(R.id.txtLocationDistance).setVisibility(View.GONE);
        }
    }


    private void showLocationDetails() {

        ((TextView) contentView.findViewById(R.id.txtLocationName)).setText(location.getCompany());
        ((TextView) contentView.findViewById(R.id.txtLocationDistance)).setText(location.getDistance() + " " + getString(R.string.lcl_label_miles));
        // Builds "street, city, state", for example "1 A St, Springfield, IL"; string
        // concatenation turns a null part into the text "null".
        final String address = location.getAddress() + ", " + location.getCity() + ", " + location.getState();
        ((TextView) contentView.findViewById(R.id.txtLocationAddress)).setText(address);

        String strAcquirerName = location.getAcquirerName();
        ((TextView) contentView.findViewById(R.id.txtLoadNetwork)).setText(strAcquirerName != null ? strAcquirerName.trim() : "");
        ImageView imgLoadNetwork = (ImageView) contentView.findViewById(R.id.imgLoadNetwork);
        // The network icon is set only for a non-empty acquirer name; INVISIBLE keeps the icon's
        // space, so the layout does not shift.
        if (!CardUtils.isNullOrEmptyValue(strAcquirerName))
            imgLoadNetwork.setImageResource(DialogUtils.getStatusDrawable(strAcquirerName.trim()));
        else
            imgLoadNetwork.setVisibility(View.INVISIBLE);


        String phoneNumber = location.getPhone();
        // The phone row is hidden when there is no number; otherwise it shows the phone label, a
        // colon and the number.
        if (CardUtils.isNullOrEmptyValue(phoneNumber)) {
            ((TextView) contentView.findViewById(R.id.txtLocationPhone)).setVisibility(View.GONE);
        } else {
            ((TextView) contentView.findViewById(R.id.txtLocationPhone)).setText(getString(R.string.lcl_label_phone) + ": " + phoneNumber);
        }

        // The three flags record which hour rows show the closed text, so the whole hours block
        // can be hidden when all three do.
        boolean weekClosed = false;
        boolean satClosed = false;
        boolean sunClosed = false;

        // Monday's times are used for the whole Monday-to-Friday row.
        String opensAtOnMonday = CardUtils.formatTime(location.getOpensAtOnMonday());
        String closesAtOnMonday = CardUtils.formatTime(location.getClosesAtOnMonday());

        // The weekday row counts as closed when either formatted time is empty; unlike Saturday
        // and Sunday, there is no check for raw "0" values.
        if (CardUtils.isNullOrEmptyValue(opensAtOnMonday) || CardUtils.isNullOrEmptyValue(closesAtOnMonday)) {
            ((TextView) contentView.findViewById(R.id.txtMonToFri)).setText(getString(R.string.lcl_location_closed));
            weekClosed = true;
        } else {
            ((TextView) contentView.findViewById(R.id.txtMonToFri)).setText(opensAtOnMonday + " " + getString(R.string.lcl_label_to) + " " + closesAtOnMonday);
            weekClosed = false;
        }

        String opensAtOnSaturday = CardUtils.formatTime(location.getOpensAtOnSaturday());
        String closesAtOnSaturday = CardUtils.formatTime(location.getClosesAtOnSaturday());

        // Saturday counts as closed when both raw times are "0", or when either formatted time is
        // empty.
        if (("0".equals(location.getOpensAtOnSaturday()) && "0".equals(location.getClosesAtOnSaturday())) || CardUtils.isNullOrEmptyValue(opensAtOnSaturday) || CardUtils.isNullOrEmptyValue(closesAtOnSaturday)) {
            ((TextView) contentView.findViewById(R.id.txtSat)).setText(getString(R.string.lcl_location_closed));
            satClosed = true;
        } else {
            ((TextView) contentView.findViewById(R.id.txtSat)).setText(opensAtOnSaturday + " " + getString(R.string.lcl_label_to) + " " + closesAtOnSaturday);
            satClosed = false;
        }

        String opensAtOnSunday = CardUtils.formatTime(location.getOpensAtOnSunday());
        String closesAtOnSunday = CardUtils.formatTime(location.getClosesAtOnSunday());

        // Sunday uses the same closed rule as Saturday.
        if (("0".equals(location.getOpensAtOnSunday()) && "0".equals(location.getClosesAtOnSunday())) || CardUtils.isNullOrEmptyValue(opensAtOnSunday) || CardUtils.isNullOrEmptyValue(closesAtOnSunday)) {
            ((TextView) contentView.findViewById(R.id.txtSun)).setText(getString(R.string.lcl_location_closed));
            sunClosed = true;
        } else {
            ((TextView) contentView.findViewById(R.id.txtSun)).setText(opensAtOnSunday + " " + getString(R.string.lcl_label_to) + " " + closesAtOnSunday);
            sunClosed = false;
        }

        // The block is hidden only when weekdays, Saturday and Sunday all count as closed; one
        // open day keeps it visible.
        if (weekClosed && satClosed && sunClosed) {
            contentView.findViewById(R.id.BusinessHoursInfo).setVisibility(View.GONE);
        }

        // The map is requested only after the text views are filled; its callback then adds the
        // marker and the button listener.
        mapView.getMapAsync(mapReadyCallback);
    }

    @Override
    public boolean onBackPressed() {
        // While the back button is shown, back pops this content fragment; otherwise the base
        // class handles it.
        if (isBackButtonVisible()) {
            clearContentFragment();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Only btnBack is handled; any other id is ignored.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.lcl_details);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView gets the fragment lifecycle events forwarded in this method and the three
        // below.
        mapView.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Opens Google map with directions to the selected location's address, starting
     * from the user location or from the geocoded {@code acquirerAddress}.
     *
     * @param userLatLng        User location
     * @param destinationLatLng Destination location (the address is used instead)
     */
    private void openDirections(LatLng userLatLng, LatLng destinationLatLng) {

        // The destination is this text address, not destinationLatLng; it is kept in the field so
        // the asynchronous task can use it.
        String address = location.getAddress() + ", " + location.getCity() + ", " + location.getState();
        this.address = address;
        // This is the same condition as the button's else branch: with a start address, and a mode
        // other than 1, the start point comes from geocoding.
        if (locationMode != 1 && !CardUtils.isNullOrEmptyValue(acquirerAddress)) {
            new GeocodeAddressTask().execute(acquirerAddress);
        } else {
            StringBuilder sb = new StringBuilder();
            // For userLatLng (40.5, -74.25) and the address "1 A St, B, C", the URL ends in
            // saddr=40.5,-74.25&daddr=1%20A%20St%2C%20B%2C%20C&hl=en, because Uri.encode escapes
            // spaces and commas.
            sb.append("https://maps.google.com/maps?f=d&saddr=");
            sb.append(userLatLng.latitude);
            sb.append(",");
            sb.append(userLatLng.longitude);
            sb.append("&daddr=");
            sb.append(Uri.encode(address));
            sb.append("&hl=en");
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(sb.toString()));
            // No target package is set here, so the system chooses the handler for the URL.
            startActivity(intent);
        }
    }

    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = activity.getPackageManager();
        boolean installed = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, and that
            // exception is the only thing that makes this return false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground runs on a worker
     * thread; as an inner class the task reads the fragment's address, activity and helpers.
     */
    public class GeocodeAddressTask extends AsyncTask<String, Void, String> {

        private ProgressDialog progressDialog;

        @Override
        protected String doInBackground(String... address) {
            // The address is URL-encoded before it goes into the query string, e.g. "12
            // Main St" becomes "12%20Main%20St". This overwrites the caller's array element.
            address[0] = Uri.encode(address[0]);
            // The encoded start address goes into the geocode query string.
            String url = "https://maps.google.com/maps/api/geocode/json?address=" + address[0] + "&ka&sensor=true";
            // The result is null on any network or read failure, which leads to the error dialog
            // in onPostExecute.
            String returnString = fetchUrlContent(url);

            if (returnString != null) {
                Gson converter = new Gson();
                // Gson maps the JSON body onto GeocodeResponse, and only the first result's
                // formatted address is used.
                GeocodeResponse response = converter.fromJson(returnString, GeocodeResponse.class);

                // A null or empty result list returns null, which also leads to the error dialog.
                if (response.getResults() != null && response.getResults().size() > 0) {
                    GeocodeResult result = response.getResults().get(0);
                    return result.getFormatted_address();
                }
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage(getString(R.string.processing));
            // Not cancelable, so the user cannot dismiss it while the request runs; onPostExecute
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String formattedAddress) {
            super.onPostExecute(formattedAddress);
            // The dialog is dismissed before either branch, so it closes on both success and
            // failure.
            CardUtils.dismissDialog(progressDialog);

            if (formattedAddress == null) {
                DialogManager.getAlertDialog(activity, getTitle(),
                        getString(R.string.lcl_get_directions_error),
                        getString(R.string.btn_ok)).show();

            } else {
                StringBuilder sbtemp = new StringBuilder();
                sbtemp.append("https://maps.google.com/maps?f=d&saddr=");
                // Both ends are text here: saddr is the geocoded start address and daddr is the
                // location address saved by openDirections.
                sbtemp.append(Uri.encode(formattedAddress));
                sbtemp.append("&daddr=");
                sbtemp.append(Uri.encode(address));
                sbtemp.append("&hl=en");

                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(sbtemp.toString()));
                // The intent is sent to the Google Maps app when that package is installed;
                // otherwise the system picks a handler.
                if (isPackageInstalled("com.google.android.apps.maps"))
                    intent.setClassName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");

                startActivity(intent);

            }
        }
    }

    /**
     * Blocking GET that returns the response body as text, or null if any exception occurs; it
     * makes network I/O, so it is called from doInBackground and not on the main thread.
     */
    public String fetchUrlContent(String url) {
        HttpGet httpget = new HttpGet(url);
        HttpClient httpclient = new DefaultHttpClient();

        StringBuilder sb = new StringBuilder();
        InputStream is = null;
        int c;
        try {
            HttpResponse response = httpclient.execute(httpget);
            HttpEntity entity = response.getEntity();
            is = entity.getContent();
            InputStreamReader reader = new InputStreamReader(is, "UTF-8");
            // The body is decoded as UTF-8 one character at a time until read returns -1 at the
            // end of the stream.
            while ((c = reader.read()) != -1) {
                sb.append((char) c);
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The finally block runs on both the normal path and the catch's return, closing the
            // stream and shutting down the client's connections.
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    // ignored
                }
            }
            httpclient.getConnectionManager().shutdown();
        }

        return sb.toString();
    }
}
