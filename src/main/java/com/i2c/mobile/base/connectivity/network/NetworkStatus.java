/*
 * Value object describing the current connection as a type code, a display string, a colour and a
 * connected flag, with constants for the three states that NetworkUtil produces.
 */
package com.i2c.mobile.base.connectivity.network;

public class NetworkStatus {
    /**
     * These codes belong to this class; NetworkUtil.getNetworkStatusCode maps ConnectivityManager
     * types onto them.
     */
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_DISCONNECTED = 0;

    /**
     * Packed ARGB colours with full alpha: yellow for mobile data, green for Wi-Fi and red for
     * disconnected.
     */
    public static final int COLOR_CONNECTED_TO_MOBILE = 0xFFFFFF00;
    public static final int COLOR_CONNECTED_TO_WIFI = 0xFF00FF00;
    public static final int COLOR_DISCONNECTED = 0xFFFF0000;

    public static final String TYPE_WIFI_STRING = "Wifi Connected";
    public static final String TYPE_MOBILE_STRING = "Mobile Internet Connected";
    public static final String TYPE_DISCONNECTED_STRING = "Disconnected";

    private int sourceType;
    private int statusColor;
    private String sourceTypeString;
    private boolean isUInternetConnected;

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceTypeString() {
        return sourceTypeString;
    }

    public void setSourceTypeString(String sourceTypeString) {
        this.sourceTypeString = sourceTypeString;
    }

    public int getStatusColor() {
        return statusColor;
    }

    public void setStatusColor(int statusColor) {
        this.statusColor = statusColor;
    }

    public boolean isInternetConnected() {
        return isUInternetConnected;
    }

    public void setInternetConnected(boolean internetConnected) {
        this.isUInternetConnected = internetConnected;
    }
}
