/*
 * Lists merchant locations supplied by the caller and switches between a list and a map that shows
 * all of them as markers. onActivityCreated sets the action bar and the count subtitle, requests
 * the map, whose callback fits the camera to every marker, and fills the ListView through
 * LocationAdapter. Tapping a row opens LCLocationDetails for that entry as a content fragment.
 * mapVisible records which view is showing and decides what the back and map buttons do, and back
 * from the list replaces this screen with a new LCLForm.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import app.model.MerchantLocation;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.LocationAdapter;
import com.i2c.mobile.base.fragment.BaseFragment;

import java.util.List;

/**
 * onClick overrides a method of BaseFragmentActivities, and this instance is passed as the click
 * listener of the two view-toggle buttons.
 */
public class LCLocations extends BaseFragmentActivities {

    private ListView listView;
    private MapView mapView;
    /**
     * True while the map is showing instead of the list; it is reset to false in
     * onActivityCreated.
     */
    private boolean mapVisible = false;

    /**
     * May be null, which is treated the same as an empty list.
     */
    private List<MerchantLocation> locations;

    /**
     * Shown after the count in the subtitle and info text, and passed on to the details screen as
     * its start address.
     */
    private String searchLocation;
    private String searchQuery;
    /**
     * Passed unchanged to LocationAdapter and LCLocationDetails.
     */
    private int mode;
    /**
     * Set by the constructor and overwritten with the tapped row's coordinates in
     * openLocationDetails.
     */
    private double latitude;
    private double longitude;


    public LCLocations() {
    }

    public LCLocations(String query, List<MerchantLocation> location, String strAddress, int locationMode,
                       double latitude, double longitude, ResultListener callback) {
        // Only the query, list, address, mode and coordinates are kept.
        this.searchQuery = query;
        this.locations = location;
        this.searchLocation = strAddress;
        this.mode = locationMode;
        this.latitude = latitude;
        this.longitude = longitude;

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mapVisible = false;
        actionBar.hideAllActions().showBackeButton().setMapButtonVisibility(View.VISIBLE).
                setTitle(R.string.lcl_load_centers).setSubTitleVisibility(View.VISIBLE);


        showLocationCount();

        mapView = (MapView) contentView.findViewById(R.id.LCL_MapView);
        listView = (ListView) contentView.findViewById(R.id.listLCLocations);
        // onCreate must reach the MapView before getMapAsync and the lifecycle calls forwarded
        // below.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(mapReadyCallback);

        contentView.findViewById(R.id.btnViewOnMap).setOnClickListener(this);

        contentView.findViewById(R.id.btnViewInList).setOnClickListener(this);

        showLocations();
    }

    private void showLocationCount() {
        // A null list counts as zero; getQuantityString picks the plural form for count and
        // formats count into it, so 1 and 5 give the singular and the plural phrase.
        int count = locations == null ? 0 : locations.size();
        String strLocations = activity.getResources().getQuantityString(R.plurals.lcl_locations, count,
                count);
        actionBar.setSubTitle(strLocations + " " + getString(R.string.lcl_locations_near) + " " + searchLocation);
    }


    private void showLocations() {
        // With no locations, the info line and both toggle buttons are hidden and the empty view
        // is shown.
        if (locations == null || locations.size() == 0) {
            contentView.findViewById(R.id.LocationsInfo).setVisibility(View.GONE);
            setEmptyViewVisible(true);
        } else {
            setEmptyViewVisible(false);
            String strLocations = activity.getResources().getQuantityString(R.plurals.lcl_locations, locations.size(),
                    locations.size());
            ((TextView) contentView.findViewById(R.id.txtLocationsInfo)).setText(strLocations + " " + getString(R.string.lcl_locations_near) + " " + searchLocation);
            LocationAdapter adapter = new LocationAdapter(activity, 0, locations, mode);
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes locations directly, because the adapter is built from
                    // that same list.
                    openLocationDetails(position);
                }
            });
        }
    }

    /**
     * The empty view and the two toggle buttons are always shown opposite to each other.
     */
    private void setEmptyViewVisible(boolean visible) {
        if (visible) {
            contentView.findViewById(R.id.EmptyView).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.btnViewOnMap).setVisibility(View.GONE);
            contentView.findViewById(R.id.btnViewInList).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.EmptyView).setVisibility(View.GONE);
            contentView.findViewById(R.id.btnViewOnMap).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.btnViewInList).setVisibility(View.VISIBLE);
        }
    }

    private void openLocationDetails(int position) {
        // The tapped row's coordinates are stored in the fields and passed to the details screen
        // as its userLatLng argument.
        latitude = Double.parseDouble(locations.get(position).getLatitude());
        longitude = Double.parseDouble(locations.get(position).getLongitude());

        LCLocationDetails fragment = new LCLocationDetails(mode, searchQuery, locations.get(position), searchLocation, new LatLng(latitude, longitude),
                new ResultListener() {

                    @Override
                    public void onResult(Object... objects) {
                        // objects[0] must be an Integer; only 777 is handled, and it pops the
                        // content fragment.
                        switch ((Integer) objects[0]) {
                            case 777:
                                clearContentFragment();
                                break;
                        }
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
        addContentFragment(fragment);
    }

    @Override
    public boolean onBackPressed() {
        // While the back button is shown, back replaces this screen with a new LCLForm that
        // carries the same dashboard and menu item.
        if (isBackButtonVisible()) {
            BaseFragment f = new LCLForm();
            f.setDashboard(getDashboardActivity());
            f.setDashboardMenuItem(getDashboardMenuItem());
            getDashboardActivity().setContentFragment(f);
            return true;

        } else {
            return super.onBackPressed();
        }
    }

    private OnMapReadyCallback mapReadyCallback = new OnMapReadyCallback() {
        @Override
        public void onMapReady(GoogleMap googleMap) {
            // Without locations or a map there is nothing to draw.
            if (locations == null || googleMap == null) {
                return;
            }

            googleMap.clear();

            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            LatLng latLng = null;
            for (MerchantLocation location : locations) {
                // Entries that are null or lack a coordinate are skipped; latLng keeps the last
                // point that was included.
                if (location != null && location.getLatitude() != null && location.getLongitude() != null) {
                    latLng = new LatLng(Double.parseDouble(location.getLatitude()),
                            Double.parseDouble(location.getLongitude()));

                    builder.include(latLng);
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(latLng);

                    if (location.getCompany() != null) {
                        markerOptions.title(location.getCompany());
                    }
                    if (location.getAcquirerName() != null) {
                        markerOptions.icon(BitmapDescriptorFactory.fromResource(DialogUtils.getStatusDrawable(location.getAcquirerName())));
                    }

                    googleMap.addMarker(markerOptions);
                }
            }
            // A non-null latLng means at least one point reached the builder; build throws
            // IllegalStateException when no point was included.
            if (latLng != null) {
                LatLngBounds bounds = builder.build();
                // Fits every marker on screen with 50 pixels of padding on each side.
                CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 50);
                googleMap.moveCamera(cameraUpdate);
                googleMap.animateCamera(cameraUpdate);
            }
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnBack:
                // While the map is showing, back returns to the list instead of leaving the
                // screen.
                if (mapVisible) {
                    contentView.findViewById(R.id.LCL_MapView).setVisibility(View.GONE);
                    contentView.findViewById(R.id.LCL_ListView).setVisibility(View.VISIBLE);
                    actionBar.setTitle(R.string.lcl_load_centers).setSubTitleVisibility(View.VISIBLE);
                    mapVisible = false;
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btnMap:
            case R.id.btnViewOnMap:
            case R.id.btnViewInList:
                // The list's visibility, the map's visibility when showing it, and the title change
                // here; mapVisible records which one is showing.
                if (view.getId() == R.id.btnViewInList || (view.getId() == R.id.btnMap && mapVisible)) {
                    contentView.findViewById(R.id.LCL_ListView).setVisibility(View.VISIBLE);
                    actionBar.setTitle(R.string.lcl_load_centers).setSubTitleVisibility(View.VISIBLE);
                    mapVisible = false;
                } else {
                    // Shows the map and hides the list.
                    actionBar.setTitle(R.string.lcl_load_centers_map).setSubTitleVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.LCL_MapView).setVisibility(View.VISIBLE);
                    contentView.findViewById(R.id.LCL_ListView).setVisibility(View.GONE);
                    mapVisible = true;
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.lcl_locations);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The MapView gets the fragment lifecycle events forwarded in this method and the ones
        // below.
        mapView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the subtitle set in showLocationCount so it does not carry over to the
        // next screen.
        clearSubtitle();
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
}
