/*
 * Callback that receives a NetworkStatus each time network state is reported.
 */
package com.i2c.mobile.base.connectivity.network;

public interface NetworkObserver {
    void update(NetworkStatus networkStatus);
}
