/*
 * Reads the active network from ConnectivityManager and reduces it to one of NetworkStatus's three
 * codes. The other methods turn that code into a display string or a filled NetworkStatus.
 * isNetworkAvailable is a separate check based on whether the active network is connected.
 */
package com.i2c.mobile.base.connectivity.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {
    public static String getConnectivityStatusAsString(Context context) {
        int conn = getNetworkStatusCode(context);
        String status = null;
        // The connected cases use their own wording, which differs from the TYPE_ strings in
        // NetworkStatus; any other code would leave status null, but getNetworkStatusCode returns
        // only the three handled values.
        switch (conn) {
            case NetworkStatus.TYPE_DISCONNECTED:
                status = NetworkStatus.TYPE_DISCONNECTED_STRING;
                break;
            case NetworkStatus.TYPE_WIFI:
                status = "Wifi enabled";
                break;
            case NetworkStatus.TYPE_MOBILE:
                status = "Mobile data enabled";
                break;
        }
        return status;

    }

    public static NetworkStatus getNetworkStatus(Context context) {
        NetworkStatus status = new NetworkStatus();
        int conn = getNetworkStatusCode(context);
        // Each code that getNetworkStatusCode can return has a case, so all four fields are always
        // set.
        switch (conn) {
            case NetworkStatus.TYPE_DISCONNECTED:
                status.setSourceType(NetworkStatus.TYPE_DISCONNECTED);
                status.setSourceTypeString(NetworkStatus.TYPE_DISCONNECTED_STRING);
                status.setStatusColor(NetworkStatus.COLOR_DISCONNECTED);
                status.setInternetConnected(false);
                break;
            case NetworkStatus.TYPE_WIFI:
                status.setSourceType(NetworkStatus.TYPE_WIFI);
                status.setSourceTypeString(NetworkStatus.TYPE_WIFI_STRING);
                status.setStatusColor(NetworkStatus.COLOR_CONNECTED_TO_WIFI);
                status.setInternetConnected(true);
                break;
            case NetworkStatus.TYPE_MOBILE:
                status.setSourceType(NetworkStatus.TYPE_MOBILE);
                status.setSourceTypeString(NetworkStatus.TYPE_MOBILE_STRING);
                status.setStatusColor(NetworkStatus.COLOR_CONNECTED_TO_MOBILE);
                status.setInternetConnected(true);
                break;
        }
        return status;

    }

    public static int getNetworkStatusCode(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Only the network's type is checked, not whether it is connected; an active network of
        // any other type, such as Ethernet, is reported as disconnected.
        if (networkInfo != null) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return NetworkStatus.TYPE_WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return NetworkStatus.TYPE_MOBILE;
            }
        }
        return NetworkStatus.TYPE_DISCONNECTED;
    }

    public static boolean isNetworkAvailable(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

        // Unlike getNetworkStatusCode, this requires the active network to be connected and
        // accepts any network type.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
