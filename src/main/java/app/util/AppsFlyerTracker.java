/*
 * Sends install and in-app events to the AppsFlyer SDK. Every method first reads the app_flyer_key
 * string resource and returns without doing anything when that value is null or empty, so a blank
 * key turns all tracking off. initAppsFlyer sets up the SDK and starts tracking with the key, and
 * each event method builds a fresh parameter map and sends it under an af_ event name.
 */
package app.util;

import android.app.Activity;
import android.app.Application;

import app.model.Card;

import com.appsflyer.AppsFlyerLib;
import com.i2c.mcp.achievecard.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AppsFlyerTracker {

    public static void initAppsFlyer(Application application) {
        if (CardUtils.isNullOrEmptyValue(application.getResources().getString(R.string.app_flyer_key)))
            return;
        // Both settings are applied before startTracking, so the SDK starts with IMEI collection
        // off and the Android ID already attached.
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        // Reading DeviceInfo here runs its static initializer if it has not run yet.
        AppsFlyerLib.getInstance().setAndroidIdData(DeviceInfo.androidId);
        AppsFlyerLib.getInstance().startTracking(application, application.getResources().getString(R.string.app_flyer_key));
    }

    public static void trackContentView(Activity activity, int step) {

        if (CardUtils.isNullOrEmptyValue(activity.getResources().getString(R.string.app_flyer_key)))
            return;
        Map<String, Object> map = new ConcurrentHashMap<String, Object>();

        // Step 1 sends content type RegStart and step 2 sends RegSuccess; any other step sends the
        // event with an empty map.
        if (step == 1)
            map.put("af_content_type", "RegStart");
        else if (step == 2)
            map.put("af_content_type", "RegSuccess");
        AppsFlyerLib.getInstance().trackEvent(activity, "af_content_view", map);
    }

    public static void trackAccountView(Activity activity, Card card) {
        if (CardUtils.isNullOrEmptyValue(activity.getResources().getString(R.string.app_flyer_key)))
            return;
        Map<String, Object> map = new ConcurrentHashMap<String, Object>();
        // ConcurrentHashMap rejects null values, so card.getBalance() must be non-null here; a
        // null card just leaves out the price.
        if (card != null)
            map.put("af_price", card.getBalance());
        map.put("af_content_type", "Accounts");
        map.put("af_currency", "USD");
        AppsFlyerLib.getInstance().trackEvent(activity, "af_content_view", map);
    }

    public static void trackPurchase(Activity activity, Card card, double loadAmount) {
        if (CardUtils.isNullOrEmptyValue(activity.getResources().getString(R.string.app_flyer_key)))
            return;
        Map<String, Object> map = new ConcurrentHashMap<String, Object>();
        // loadAmount is autoboxed to Double and sent as revenue, while card is never read by this
        // method.
        map.put("af_revenue", loadAmount);
        map.put("af_currency", "USD");
        map.put("af_content_type", "BankLoadSuccess");
        AppsFlyerLib.getInstance().trackEvent(activity, "af_purchase", map);
    }
}
