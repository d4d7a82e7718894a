/*
 * Contract for an object that keeps network observers and notifies them of status changes.
 */
package com.i2c.mobile.base.connectivity.network;

public interface NetworkObservable {
    void notifyObservers();

    void registerObserver(NetworkObserver observer);

    void removeObserver(NetworkObserver observer);
}
