/*
 * Holds device, app and locale facts, plus shared key names and format strings, as static members
 * filled when the class first loads. Field initializers run first, in declaration order; appId
 * reads its value through BaseApplication's context, so that context must exist by then. The
 * static block then loads the device IDs, builds appCredsPrefKey from the app_id resource, reads
 * the package versionName and the configuration locale, and last derives the two touch ID keys
 * from appCredsPrefKey. Each lookup in the block sits in its own try, so one failure leaves only
 * that field at its default.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.image.ImageLoader;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.application.BaseApplication;

import java.util.List;
import java.util.Locale;

public class DeviceInfo {

    public static final String LOG_TAG = "MCP";
    public static final String DEFAULT_CURRENCY_CODE = "USD";
    /**
     * Has no initializer and is never assigned in this class, so it stays null until other code
     * sets it.
     */
    public static String CARD_REFERENCE_NO;
    public static String versionName;
    public static List<String> transferFrequencies;

    /*
     * Properties of the current device.
	 */
    public static String appId = BaseApplication.getContext().getResources().getString(R.string.app_id);
    public static String deviceId;
    public static String androidId;
    /**
     * Build values are fixed for the device, so they are read once at class load.
     */
    public static String deviceModel = android.os.Build.MODEL;
    public static String deviceManufacturer = android.os.Build.MANUFACTURER;
    /**
     * For example, a VERSION.RELEASE of "13" gives "android 13".
     */
    public static String osVersion = "android " + android.os.Build.VERSION.RELEASE;
    /**
     * Null until the static block reads the configuration locale, and null for good if that read
     * throws first.
     */
    public static String languageCode = null;
    public static String isoLanguageCode = null;
    public static boolean isOnline = false;
    public static String firstTimePrefName = "appFirstTimeLaunchPref";
    public static String firstTimeKey = "isFirstTime";
    public static String touchIdFlagKey = "TOUCH_ID_FLAG";
    // assigned in the static block, after appCredsPrefKey has been set
    public static String touchIdsKey;
    public static String errorStatus = "Error";
    public static String yesValue = "Y";
    public static String noValue = "N";
    public static String pendingValue = "P";
    public static String last4SsnKey = "LAST_4_SSN_DIGITS";
    public static String dateOfBirthKey = "dateOfBirth";
    public static String last4HomeOrMobileKey = "last4OfHomeOrMobileNo";
    public static String zipCodeKey = "zipCode";
    public static String homePhoneKey = "homePhone";
    public static String cardReissueKey = "CARD_REISSUE";
    public static String emptyValue = "--";
    public static boolean virtualCardFlowFinished = false;
    public static String trueValue = "true";
    public static String appCredsPrefKey;
    public static String appVersionName;
    public static boolean isTablet;
    public static String dateFormatLong = "MMMM dd, yyyy";
    public static String dateFormatLongWithDay = "EEEE, MMMM dd, yyyy";
    public static String dateFormatIso = "yyyy-MM-dd";
    public static String dateFormatSlash = "MM/dd/yyyy";
    /**
     * One ImageLoader is built at class load and shared by every reader of this field.
     */
    public static ImageLoader imageLoader = new ImageLoader();
    public static boolean isSignedIn = false;
    public static String pwdChangedFlag = "F";
    public static String firstUserKey = "first_user";
    /**
     * The field is final and has no initializer, so Java requires the static block to assign it
     * exactly once; that happens only after appCredsPrefKey is set.
     */
    public static final String touchIdFingerprintsKey;
    public static List<String> supportedLocales = null;

    static {
        Context context = BaseApplication.getContext();
        // Runs first in the block so deviceId and androidId are ready early;
        // AppsFlyerTracker.initAppsFlyer reads androidId.
        loadDeviceIds();
        try {
            // If the resource lookup throws, appCredsPrefKey stays null, and string concatenation
            // makes both touch ID keys below begin with "null".
            DeviceInfo.appCredsPrefKey = "appCreds_" + context.getResources().getString(R.string.app_id);
        } catch (Exception ex) {

        }
        try {
            // The chained assignment gives versionName and appVersionName the same value; if the
            // package is not found, both stay null.
            DeviceInfo.versionName = DeviceInfo.appVersionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ex) {
        }
        try {
            DeviceInfo.deviceManufacturer = android.os.Build.MANUFACTURER;
        } catch (Exception e) {
        }
        try {
            // getISO3Language throws MissingResourceException when no three-letter code exists;
            // the catch then leaves isoLanguageCode null while languageCode is already set.
            Configuration conf = context.getResources().getConfiguration();
            // These two calls read the locale of the resource configuration.
            languageCode = conf.locale.getLanguage();
            isoLanguageCode = conf.locale.getISO3Language();
        } catch (Exception e) {
        }
        // assigned after appCredsPrefKey has been set
        touchIdFingerprintsKey = DeviceInfo.appCredsPrefKey + "_touchIdFingerPrints";
        // With appCredsPrefKey "appCreds_X", the keys become "appCreds_X_touchIdFingerPrints" and
        // "appCreds_X_touchIds".
        touchIdsKey = DeviceInfo.appCredsPrefKey + "_touchIds";

    }

    /**
     * Public, so it can be called again later to refresh deviceId and androidId from the current
     * context.
     */
    public static void loadDeviceIds() {
        Context context = BaseApplication.getContext();
        try {
            // Any exception here, such as a SecurityException without phone-state permission or a
            // null service, is swallowed and leaves deviceId unchanged.
            deviceId = ((TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception ex) {

        }
        // A null or empty IMEI result is logged and then replaced by the Settings.Secure
        // ANDROID_ID.
        if (CardUtils.isNullOrEmptyValue(deviceId)) {

            CardUtils.logCurrentAppInfo(DeviceInfo.class.getName(),
                    "IMEI not found. Will check DEVICE_ID instead.");
            deviceId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }

        // Read on every call, even when deviceId already holds this same ANDROID_ID value.
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

    }

}
