/*
 * Broadcast receiver that, on each broadcast it receives, works out the current network status and
 * pushes it to every registered observer. Observers are kept in a static list. Status is read with
 * the application context captured when the class loads, not with the context passed to onReceive.
 */
package com.i2c.mobile.base.connectivity.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.i2c.mobile.base.application.BaseApplication;

import java.util.ArrayList;
import java.util.List;

public class NetworkMonitor extends BroadcastReceiver {
    private static List<NetworkObserver> observers = new ArrayList<>();
    private static Context context = BaseApplication.getContext();

    public static void notifyObservers() {
        NetworkStatus status = NetworkUtil.getNetworkStatus(context);
        for (NetworkObserver observer : observers) {
            observer.update(status);

        }

    }

    public static void registerObserver(NetworkObserver observer) {
        observers.add(observer);
        // A new observer gets the current status at once instead of waiting for the next
        // broadcast; registering the same observer twice adds it twice.
        observer.update(NetworkUtil.getNetworkStatus(context));

    }

    public static void unRegisterObserver(NetworkObserver observer) {

        observers.remove(observer);
    }


    @Override
    public void onReceive(final Context context, final Intent intent) {
        notifyObservers();
    }
}
