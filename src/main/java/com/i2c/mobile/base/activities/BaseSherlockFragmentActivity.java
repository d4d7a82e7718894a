/*
 * Base AppCompat activity that wraps the support action bar with helpers for color, visibility,
 * icon, home-as-up and a list-mode navigation dropdown. It also shows network-status notices as a
 * NetworkObserver. onCreate requests the indeterminate progress window feature and applies the
 * app's configured default action bar color before the superclass creates the activity.
 * showProgress and hideProgress toggle that progress indicator. Network notices arrive through
 * update only after setNetworkMontering(true) registers the activity with NetworkMonitor, and
 * passing false unregisters it.
 */
package com.i2c.mobile.base.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.i2c.mobile.R;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.connectivity.network.NetworkMonitor;
import com.i2c.mobile.base.connectivity.network.NetworkObserver;
import com.i2c.mobile.base.connectivity.network.NetworkStatus;
import com.i2c.mobile.base.util.UIUtil;

import java.util.List;

public class BaseSherlockFragmentActivity extends AppCompatActivity implements NetworkObserver {

    public void hideProgress() {
        setProgressBarIndeterminateVisibility(false);
    }

    /**
     * android.R.color.transparent resolves to 0 and is applied directly here, whereas the
     * configured-color check in onCreate would treat 0 as keep the theme color.
     */
    public void makeActionbarTransparent() {
        setActionBarColor(getResources().getColor(android.R.color.transparent));
    }

    @Override
    public void onCreate(Bundle savedInstanceStatet) {
        // Window features have to be requested before content is set, so this precedes
        // super.onCreate; showProgress and hideProgress depend on this feature.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        int actionbarColor = BaseApplication.getAppConfiguration().getDefaultActionbarColor();
        // Any non-zero value is applied, including ARGB values whose alpha byte is 0x80 or
        // higher. 0 keeps the theme color.
        if (actionbarColor != 0) {
            setActionBarColor(actionbarColor);
        }
        super.onCreate(savedInstanceStatet);

    }

    /**
     * Returns the bar from the list mode set by setNavigationDropDown to plain title display.
     */
    public void removeNavigationDropDown() {

        // Standard navigation mode.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);

    }

    /**
     * Paints the main bar, any custom view on it and the stacked bar (used for tabs) with the same
     * ARGB int so they match; the null check covers bars without a custom view.
     */
    public void setActionBarColor(int color) {
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setBackgroundDrawable(new ColorDrawable(color));
        if (actionbar.getCustomView() != null) {
            actionbar.getCustomView().setBackgroundColor(color);
        }
        actionbar.setStackedBackgroundDrawable(new ColorDrawable(color));

    }

    /**
     * Color.parseColor accepts strings such as "#FF0000" or "#80FF0000" and throws
     * IllegalArgumentException for an unknown format; unlike setActionBarColor, only the main bar
     * background changes.
     */
    public void setActionBarColorString(String color) {
        androidx.appcompat.app.ActionBar actionbar = getSupportActionBar();
        actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(color)));
    }

    /**
     * Same effect as setActionbarVisible, but public so code outside subclasses can show or hide
     * the bar.
     */
    public void setActionBarVisiblity(boolean isVisible) {
        if (isVisible)
            getSupportActionBar().show();
        else
            getSupportActionBar().hide();
    }

    protected void setActionbarVisible(boolean visible) {
        if (visible)
            getSupportActionBar().show();
        else
            getSupportActionBar().hide();
    }

    public void setHomeAsUpEnabled(boolean isEnabled) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(isEnabled);

    }

    public void setIcon(int drawableID) {
        getSupportActionBar().setIcon(drawableID);
    }

    /**
     * Puts the bar into list navigation mode with one row per string, using resourceId for both
     * the closed view and the dropdown rows. A selection passes the string at that index and the
     * index to the listener if one was given; returning false leaves the event marked as not
     * handled.
     */
    public void setNavigationDropDown(final List<String> items, int selectedPosition, int resourceId, final NavigationDropDownItemClickListener onDropDownItemClicked) {
        // Showing dropdown on the action bar.
        ArrayAdapter dataAdapter = new ArrayAdapter<String>(getBaseContext(), resourceId, items);

        // List navigation mode.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);

        androidx.appcompat.app.ActionBar.OnNavigationListener onNavigationListener = new androidx.appcompat.app.ActionBar.OnNavigationListener() {

            @Override
            public boolean onNavigationItemSelected(int itemPosition, long itemId) {
                if (onDropDownItemClicked != null) {

                    onDropDownItemClicked.onDropDownItemClicked(items.get(itemPosition), itemPosition);

                }
                return false;
            }
        };
        dataAdapter.setDropDownViewResource(resourceId);
        getSupportActionBar().setListNavigationCallbacks(dataAdapter, onNavigationListener);
        // Set after the adapter is installed so selectedPosition refers to an index of items.
        getSupportActionBar().setSelectedNavigationItem(selectedPosition);

    }

    /**
     * NetworkMonitor calls update on registered observers, so this flag decides whether status
     * notices appear for this activity.
     */
    protected void setNetworkMontering(boolean value) {


        if (value)
            NetworkMonitor.registerObserver(this);
        else
            NetworkMonitor.unRegisterObserver(this);

    }

    public void showProgress() {
        setProgressBarIndeterminateVisibility(true);
    }

    @Override
    public void update(NetworkStatus status) {
        // Each delivered status is shown through UIUtil with dashboard_content_frame as the layout
        // resource.
        UIUtil.showNetworkInfoTosat(this, R.layout.dashboard_content_frame, status);

    }

    public void setIcon(Drawable drawable) {
        getSupportActionBar().setIcon(drawable);
    }

    /**
     * Listener for setNavigationDropDown; BaseSlidingFragmentActivity reuses this type for its own
     * dropdown.
     */
    public interface NavigationDropDownItemClickListener {
        void onDropDownItemClicked(String selectedItem, int position);
    }

}
