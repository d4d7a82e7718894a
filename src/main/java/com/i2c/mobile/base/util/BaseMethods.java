/*
 * Static helpers shared across the app's base module, grouped around formatting input and dates,
 * building fragments by class name, reading configuration held by AppManager's cache and config
 * managers, and drawing or resizing views and bitmaps. Several groups share static state: the
 * Typeface cache, the card-number hyphen watcher and backspace flag, and the device-id
 * SharedPreferences used by both getDeviceId and storeDeviceId. Menu items become fragments by
 * taking the task id, looking up a string resource holding a class name, and instantiating that
 * class reflectively through createClassInstanceByName. Request nonces are built from the cookie
 * session id, reordered by alterJSession and hashed by sha256, then encrypted through
 * EncryptionUtils. Encrypted configuration files are stored in app-private storage as hex text.
 */
package com.i2c.mobile.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import androidx.core.content.ContextCompat;

import c.i.a.a_2;

import com.i2c.mobile.R;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.IConfigurationManager;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.databases.WidgetProperties.ViewControllerDao;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.fragment.WidgetPropertiesObserver;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.model.CurrencyDetail;
import com.i2c.mobile.base.model.OrderedFragment;
import com.i2c.mobile.base.networking.cookie.NetworkCookieHandler;
import com.i2c.mobile.base.widget.BaseWidgetView;
import com.i2c.mobile.base.widget.EditTextLabel;
import com.i2c.mobile.base.widget.InputFields;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

/**
 * This class provides different types of useful methods
 */
public class BaseMethods {

    /**
     * Suffix matching the ".action" literal that actionSecured appends to each configured action
     * before comparing.
     */
    private static final String ACTION_EXTENSION = ".action";
    /**
     * DATE FORMAT
     */
    private final static String DATE_FORMAT = "yyyy-MM-dd";

    private static final String TAG = BaseMethods.class.getName();
    /**
     * Holds only the watcher created by the most recent addCardNumberFormatter or
     * addCardNumberFormatterInput call; each call overwrites it, so earlier fields keep their
     * listeners but lose this reference.
     */
    private static TextWatcher defaultCardNumberWatcher;

    /**
     * Typeface cache keyed by font name, filled lazily by getTypeface so each font asset is loaded
     * once per process; Hashtable synchronizes each individual get and put.
     */
    private static final Map<String, Typeface> cache = new Hashtable<String, Typeface>();

    /**
     * Set to true by the card-number key listeners whenever Delete is pressed; nothing in this
     * class ever resets it to false.
     */
    static boolean backpressed = false;

    /**
     * Returns true when taskId equals, ignoring case, one of the secured action names plus
     * ".action"; for example "Transfer" in the list matches the task id "transfer.action". The
     * list in BaseCache is used whenever it is non-empty, and the cache manager's list is used
     * otherwise. Blank or "null" entries are skipped.
     */
    public static boolean actionSecured(String taskId) {
        if (BaseCache.securedActions != null && BaseCache.securedActions.size() > 0) {
            for (String securedActions : BaseCache.securedActions) {
                if (!isNullOrEmptyString(securedActions) && taskId.equalsIgnoreCase(securedActions + ".action"))
                    return true;
            }
        } else if (AppManager.getCacheManager().getSecureActions() != null && AppManager.getCacheManager().getSecureActions().size() > 0) {
            // This fallback is consulted only when BaseCache.securedActions is null or empty; a
            // non-empty BaseCache list with no match returns false without checking this list.
            for (String securedActions : AppManager.getCacheManager().getSecureActions()) {
                if (!isNullOrEmptyString(securedActions) && taskId.equalsIgnoreCase(securedActions + ".action"))
                    return true;
            }

        }

        return false;

    }


    /**
     * This method add the hyphen in proper format
     *
     * @param editCardNumber
     * @param hyphenAfterDigits
     * @param hyphenPattern
     */
    public static void addCardNumberFormatter(final EditText editCardNumber, final int hyphenAfterDigits, final int[] hyphenPattern) {
        // The hyphen position and pattern are static settings on Hyphen, so configuring a second
        // field replaces the pattern used for every field formatted this way.
        Hyphen.setHyphenAfterDigits(hyphenAfterDigits);
        Hyphen.setHyphenPattern(hyphenPattern);
        // The listener only records that backspace was pressed, so the text watcher can handle
        // deletions differently from typing.
        editCardNumber.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    backpressed = true;
                }
                // Returning false leaves the key event unconsumed, so the Delete key still removes
                // the character.
                return false;
            }
        });
        // Only onTextChanged does work; each edit hands the new text and change range to
        // Hyphen.addHyphens, which inserts the separators into the field.
        defaultCardNumberWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Hyphen.addHyphens(editCardNumber, s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editCardNumber.addTextChangedListener(defaultCardNumberWatcher);
    }


    /**
     * This method add the hyphen in proper format
     *
     * @param editCardNumber
     * @param hyphenAfterDigits
     * @param hyphenPattern
     */
    public static void addCardNumberFormatterInput(final InputFields editCardNumber, final int hyphenAfterDigits, final int[] hyphenPattern) {
        // Same setup as addCardNumberFormatter, applied to the InputFields widget instead of a
        // plain EditText; the two variants share the same static Hyphen settings and the same
        // watcher field.
        Hyphen.setHyphenAfterDigits(hyphenAfterDigits);
        Hyphen.setHyphenPattern(hyphenPattern);
        editCardNumber.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    //this is for backspace
                    backpressed = true;
                }
                return false;
            }
        });
        defaultCardNumberWatcher = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Receives the InputFields widget itself, so the hyphen formatting works on the
                // custom widget rather than on an inner EditText.
                Hyphen.addHyphens(editCardNumber, s, start, before, count);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        editCardNumber.addTextChangedListener(defaultCardNumberWatcher);
    }

    /**
     * rearranges the parts of the session id
     *
     * @param jSessionId
     * @return
     */
    private static String alterJSession(String jSessionId) {
        String firstPart = "";
        String secondPart = "";
        String thirdPart = "";
        // For ids of 32 or more characters, the result is characters 29 to 31, then 0 to 4, then 5
        // to 28 reversed, so it is always 32 characters long and anything past index 31 is
        // dropped. For example, a 40-character id yields 32 characters. Shorter ids are reversed
        // whole.
        if (!BaseMethods.isNullOrEmptyString(jSessionId) && jSessionId.length() >= 32) {
            firstPart = jSessionId.substring(0, 5);
            secondPart = jSessionId.substring(5, 29);
            thirdPart = jSessionId.substring(29, 32);
            secondPart = new StringBuilder(secondPart).reverse().toString();
            return thirdPart + firstPart + secondPart;
        } else
            return new StringBuilder(jSessionId).reverse().toString();
    }

    /**
     * Builds a new list of the items whose menu type equals menuType, ignoring case, and keeps
     * their original order; the input list is not changed.
     */
    public static List<DashboardMenuItem> applyDashboardItemFilter(List<DashboardMenuItem> dashboardItems, String menuType) {
        List<DashboardMenuItem> filteredItems = new ArrayList<DashboardMenuItem>();
        for (int i = 0; i < dashboardItems.size(); i++) {
            if (menuType.equalsIgnoreCase(dashboardItems.get(i).getMenuType())) {
                filteredItems.add(dashboardItems.get(i));
            }
        }
        return filteredItems;
    }

    /**
     * THIS METHODS ASSIGNS THE WIDGET PROPERTIES TO EVERY WIDGET PRESENT
     * INSIDE THE FRAGMENT
     *
     * @param viewGroup
     */
    public static void assignWidgetProperties(ViewGroup viewGroup,
                                              List<WidgetInfo> widgetInfos) {
        // Walks the whole view tree depth-first, so every widget nested at any depth under
        // viewGroup receives the same property list.
        if (viewGroup == null)
            return;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                // EditTextLabel and BaseWidgetView are containers that take the properties
                // themselves and are still recursed into below, so their child widgets are also
                // visited; both types must implement WidgetPropertiesObserver, or the casts throw.
                if (v instanceof EditTextLabel) {
                    ((WidgetPropertiesObserver) v).setAppWidgetsProperties(widgetInfos);
                } else if (v instanceof BaseWidgetView) {
                    ((WidgetPropertiesObserver) v).setAppWidgetsProperties(widgetInfos);
                }
                // The recursion runs for every ViewGroup child, whether or not that child took the
                // properties itself.
                assignWidgetProperties((ViewGroup) v, widgetInfos);
            } else if (v != null && v instanceof WidgetPropertiesObserver) {
                ((WidgetPropertiesObserver) v).setAppWidgetsProperties(widgetInfos);
            }
        }
    }

    /**
     * change color of vector image
     *
     * @param view
     * @param color
     */
    public static void changeImageColor(ImageView view, int color) {
        if (view != null)
            view.setColorFilter(color);
    }

    /**
     * This method converts the date from given format to the format required by the parameter
     *
     * @param dateString
     * @param givenDateFormat
     * @param requiredDateFormat
     * @return
     */
    public static String convertDate(String dateString, String givenDateFormat, String requiredDateFormat) {
        // Both formats use the default locale; parsing reads only as much of dateString as the
        // given pattern covers.
        SimpleDateFormat dateFormat = new SimpleDateFormat(givenDateFormat);
        SimpleDateFormat requiredFormat = new SimpleDateFormat(requiredDateFormat);
        Date date;
        try {
            date = dateFormat.parse(dateString);
            dateString = requiredFormat.format(date);
        } catch (ParseException e) {
            // On a parse failure the original dateString is returned unchanged, so callers cannot
            // tell from the result alone that the conversion failed.
            e.getMessage();
        }

        return dateString;
    }

    /**
     * Converts a date time in the format as mentioned in the given
     * format parameter to a date string for the current locale.
     *
     * @param dateTime the date time to format
     * @param format   the format string
     * @return the formatted date string
     */
    public static String convertToDateString(final Date dateTime,
                                             final String format) {

        // The pattern is applied with the default locale, so month and day names follow the device
        // language.
        DateFormat df = new SimpleDateFormat(format);
        return df.format(dateTime);

    }

    /**
     * copy the stream to the given file
     *
     * @param ctx
     * @param in
     * @param tempFile
     * @param actualFileName
     */
    public static void copyFile(Context ctx, InputStream in, String tempFile, String actualFileName) {
        // Writes the stream to the path actualFileName and replaces any existing file there; every
        // exception is swallowed, so callers get no signal of failure. Both streams are closed
        // again in finally, which is harmless after the earlier close.
        FileOutputStream fos = null;
        try {
            File file = new File(actualFileName);
            fos = new FileOutputStream(file, false);
            int size = 0;
            //Read the bytes 1024 at a time and write them
            byte[] buff = new byte[1024];
            // Stops on a read of 0 bytes as well as at end of stream (-1).
            while ((size = in.read(buff)) > 0) {
                fos.write(buff, 0, size);
            }
            fos.flush();
            fos.close();

            if (in != null) {
                in.close();
            }

        } catch (Exception e) {
            String s = "configurationFile not found" + e.getMessage();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                }
            }
        }
    }

    /**
     * Creates class instance for the passed class name
     *
     * @param className the class name
     * @return an object of the passed class name
     */
    public static Object createClassInstanceByName(String className) {
        // Needs a public no-argument constructor; an unknown class, a missing constructor or an
        // exception thrown by the constructor all result in null.
        Constructor<?> target = null;
        Object instance = null;
        Class<?> newClass = null;
        try {
            newClass = Class.forName(className);
            target = newClass.getConstructor();
            instance = target.newInstance();
        } catch (Exception e) {

        }
        return instance;
    }

    /**
     * Creates class instance for the passed class name
     *
     * @param className the class name
     * @return an object of the passed class name
     */
    public static Fragment createFragment(String className) {

        // The cast needs the class to extend BaseFragment; a null instance passes through as null,
        // but an instance of another type throws ClassCastException here.
        BaseFragment baseFramgement = (BaseFragment) createClassInstanceByName(className);
        return baseFramgement != null ? baseFramgement : null;
    }

    /**
     * Creates class instance for the passed class name
     *
     * @param className the class name
     * @param cls       the class for whose constructor will be called
     * @param cnstr     constructor parameter object
     * @return an object of the passed class name
     */
    public static Object createFragmentWithConstructor(String className, Class<Context> cls, Context cnstr) {

        // Looks up a public constructor whose single parameter type is cls and passes cnstr to it;
        // any reflection failure yields null.
        Constructor<?> target = null;
        Object instance = null;
        Class<?> newClass = null;
        try {
            newClass = Class.forName(className);
            target = newClass.getConstructor(cls);
            instance = target.newInstance(cnstr);
        } catch (Exception e) {

        }
        return instance != null ? instance : null;
    }


    // Converting dp to pixel
    public static int dpToPx(int dp) {
        // Uses the system density instead of an activity's, and truncates the result: 10 dp at
        // density 2.75 gives 27 px.
        Resources r = Resources.getSystem();
        return (int) (dp * r.getDisplayMetrics().density);
    }

    /**
     * This Method filter Properties Map by view Type .
     *
     * @param Properties
     * @param vcType
     * @return the filtered map
     */
    public static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> filterVcPropertiesMapByVcType(
            ConcurrentHashMap<String, ConcurrentHashMap<String, String>> Properties, String vcType)  {
        // Changes and returns the same map rather than a copy, keeping only entries whose VC_TYPE
        // equals vcType, ignoring case.
        if (Properties != null) {

            // Removing through the iterator is the safe way to drop entries while looping; a
            // ConcurrentHashMap also tolerates concurrent changes during the walk.
            for (Iterator<Map.Entry<String, ConcurrentHashMap<String, String>>> it = Properties.entrySet().iterator(); it
                    .hasNext(); ) {
                Map.Entry<String, ConcurrentHashMap<String, String>> icEntry = it.next();
                String entryVcType = icEntry.getValue().get(PropertyId.VC_TYPE.getPropertyId());
                // Entries with a blank or missing VC_TYPE are always removed.
                if ((isNullOrEmptyString(entryVcType) || !entryVcType.equalsIgnoreCase(vcType))) {
                    it.remove();
                }
            }

            return Properties;
        } else
            return null;

    }

    /**
     * returns the amount formatted with the given number of decimal digits
     *
     * @param value           // raw amount to be formatted
     * @param decimalDigits // number of decimal digits
     * @return
     */
    public static String formatDecimals(String value, int decimalDigits) {
        // Builds a DecimalFormat pattern with one zero per decimal digit, for example "#,##0.00"
        // for 2, so "1234.5" becomes "1,234.50"; with 0 digits the pattern is "#,##0". Grouping
        // and decimal symbols follow the default locale.
        String decimalPattern = decimalDigits > 0 ? "#,##0." : "#,##0";
        for (int i = 0; i < decimalDigits; i++) {
            decimalPattern += "0";
        }
        DecimalFormat formatedAmount = new DecimalFormat(decimalPattern);

        double temp = 0;
        try {
            // The bullet character is turned into a dot before parsing; text that cannot be parsed
            // leaves temp at 0, so the result is zero in the requested format, such as "0.00".
            temp = Double.parseDouble(value.replace("\u2022", "."));
        } catch (NumberFormatException e) {
            e.getLocalizedMessage();
        }

        return formatedAmount.format(temp);
    }

    /**
     * Returns null unless a session id is present and a[2] bytes come back from a_2.c(). The plain
     * nonce is four parts joined by "-": the SHA-256 hex of the session id, the adjusted
     * timestamp, the hex of those bytes, and the task id up to its first dot. This string is
     * encrypted through EncryptionUtils using the reordered session id from alterJSession.
     */
    public static String generateNonce(String taskId) {
        long timeStamp = 0;
        if (!isNullOrEmptyString(NetworkCookieHandler.jSessionId)) {
            String alteredSessionId = BaseMethods.alterJSession(NetworkCookieHandler.jSessionId);
            if (!BaseMethods.isNullOrEmptyString(alteredSessionId)) {

                long currentTime = System.currentTimeMillis();
                // The server time offset from BaseCache is used when it is non-zero; otherwise the
                // cache manager's offset is used. When both offsets are 0, timeStamp stays 0
                // rather than the current time.
                if (0 == BaseCache.timeDifference) {
                    if (0 != AppManager.getCacheManager().getTimeDifference()) {
                        timeStamp = currentTime + AppManager.getCacheManager().getTimeDifference();
                    }
                } else
                    timeStamp = currentTime + BaseCache.timeDifference;

                byte[] arr = a_2.c();
                if (arr != null) {

                    String nonce = CipherUtil.byteToHex(arr);
                    // split on the escaped dot keeps only the action name, so "transfer.action"
                    // contributes "transfer".
                    String publicNonceString = sha256(NetworkCookieHandler.jSessionId) + "-" + timeStamp + "-" + nonce + "-" + taskId.split("\\.")[0];
                    // The encryptor is set up again with the current session id before every
                    // encryption, so the nonce is always tied to the session in effect now.
                    EncryptionUtils.getInstance().initializeEncyptorForSafteyNet(alteredSessionId);
                    String encryptedNonce = EncryptionUtils.getInstance().encryptNonce(publicNonceString, alteredSessionId);
                    if (encryptedNonce != null)
                        return encryptedNonce;
                }
            }
        }

        return null;
    }


    /**
     * Loads assets/fonts/<fontName>.ttf on first use and serves later calls from the cache. A font
     * that fails to load returns null and is not cached, so the next call tries the load again.
     */
    public static Typeface getTypeface(Context c, String fontName) {
        try {
            if (!cache.containsKey(fontName)) {
                Typeface t = Typeface.createFromAsset(c.getAssets(),
                        String.format("fonts/%s.ttf", fontName));
                cache.put(fontName, t);
            }
            return cache.get(fontName);

        } catch (Exception e) {
            return null;
        }

    }

    public static float getAdjustedTextSize(String textSize, Context context) {
        if (isNullOrEmptyString(textSize) || context == null)
            return 0.0f;

        // Scales the text size by densityDpi/410 and by 2.45/density. For example, with densityDpi
        // 420, density 2.625 and textSize "16", the result is 16 × 1.0244 × 0.9333 ≈ 15.30. A
        // non-numeric textSize throws NumberFormatException.
        return (float) (((float) context.getResources().getDisplayMetrics().densityDpi / 410d) * Float.parseFloat(textSize) * (2.45d / (double) context.getResources().getDisplayMetrics().density));
    }

    /**
     * Gets the day month and year combination for the app
     *
     * @param context
     * @param date
     * @return
     */
    public static String getAppDateFormat(Context context, String date) {

        if (isNullOrEmptyString(date) || context == null)
            return null;

        // A date containing "/" or "-" is treated as a full date and gets the format with a day;
        // otherwise it is treated as month and year only.
        if (date.contains("/") || date.contains("-")) {
            return context.getString(R.string.app_date_format);
        }
        return context.getString(R.string.app_date_format_without_day);
    }

    public static String getAppProperty(String key) {
        String returnValue = "";
        // Returns "" rather than null when the key is blank or absent, so callers can compare the
        // result directly.
        if ((!isNullOrEmptyString(key) && AppManager.getCacheManager() != null && AppManager.getCacheManager().getAppProperties() != null && AppManager.getCacheManager().getAppProperties().containsKey(key))) {
            returnValue = AppManager.getCacheManager().getAppProperties().get(key);
        }
        return returnValue;
    }

    private static int getAppVersion(Context context) throws PackageManager.NameNotFoundException {
        // Flag 0 requests basic package info only; versionCode is the value stored next to the
        // device id.
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), 0);
        return packageInfo.versionCode;
    }

    public static Bitmap getBackGroundView(Activity activity) {
        // Turns on the decor view's drawing cache to capture the whole window, then crops off the
        // status bar. The cache is destroyed afterwards, which is why a new bitmap is cut from it
        // instead of returning the cache bitmap itself.
        View rootview = activity.getWindow().getDecorView();
        rootview.setDrawingCacheEnabled(true);
        rootview.buildDrawingCache();
        Bitmap bitmap = rootview.getDrawingCache();
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The top of the visible display frame is taken as the status bar height.
        int statusBarHeight = r.top;
        // The crop uses the display's full width and its height minus the status bar, read from
        // the default display.
        bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
        rootview.destroyDrawingCache();
        return bitmap;
    }


    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        // Renders any drawable resource, vector or not, into a new ARGB_8888 bitmap at its
        // intrinsic size; a drawable with no intrinsic size (reported as -1) cannot become a
        // bitmap here.
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);
        // Below Lollipop the drawable is wrapped and mutated, so compat tinting applies and
        // changes do not leak into the shared resource state.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            drawable = (androidx.core.graphics.drawable.DrawableCompat.wrap(drawable)).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * @param image
     * @param radius
     * @return
     */
    public static Bitmap getBlurredBackground(Bitmap image, int radius) {
        if (image != null) {
            // Blurring is delegated to the BlurKit library instance; a null image returns null
            // without calling it.
            return io.alterac.blurkit.BlurKit.getInstance().blur(image, radius);
        }
        return null;
    }

    /**
     * Returns a calendar object filled with data from provide date and its format
     *
     * @param date
     * @param dateFormat
     * @return
     */
    public static Calendar getCalanderInstance(String date, String dateFormat) {
        // Returns null for a blank date or one that does not parse; a blank format falls back to
        // yyyy-MM-dd. SimpleDateFormat is lenient by default, so out-of-range fields roll over
        // instead of failing.
        if (isNullOrEmptyString(date))
            return null;
        if (isNullOrEmptyString(dateFormat))
            dateFormat = DATE_FORMAT;
        SimpleDateFormat df = new SimpleDateFormat(dateFormat);
        Date currDate;
        try {
            currDate = df.parse(date);
        } catch (ParseException e) {
            e.getMessage();
            return null;
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(currDate);
        return cal;
    }

    /**
     * get Currency predcision
     *
     * @param currencyCode
     * @return
     */
    public static String getCurrencyPrecision(String currencyCode) {
        String currencyDecimalValue = "";
        if (!isNullOrEmptyString(currencyCode)) {
            // Lookup is by exact currency code in the cache manager's currency map; an unknown
            // code leaves the result as "".
            CurrencyDetail currencyDetail = CacheManager.getInstance().getCurrencyDetails().get(currencyCode);
            if (currencyDetail != null) {
                currencyDecimalValue = currencyDetail.getDecimalPlaces();
            }
        }
        return currencyDecimalValue;
    }

    public static String getCurrentDate(String format) {
        // Formats the current device time in the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(Calendar.getInstance().getTime());
    }

    public static String getDatabasePath(Context context) {
        ContextWrapper wrapper = new ContextWrapper(context);
        File dbPath = wrapper.getDatabasePath("*");
        String path = dbPath.getAbsolutePath();
        if (path != null && path.length() > 0 && path.charAt(path.length() - 1) == '*') {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    public static String getDateFormat(String date) {
        if (isNullOrEmptyString(date))
            return null;

        // Same separator test as getAppDateFormat, but returns fixed patterns: "MM/dd/yyyy" when
        // "/" or "-" appears, "MMyy" otherwise.
        if (date.contains("/") || date.contains("-")) {
            return "MM/dd/yyyy";
        }
        return "MMyy";
    }

    /**
     * Gets the day from date in provided format
     *
     * @param date
     * @param forMat
     * @return
     */
    public static int getDay(String date, String forMat) {
        // Returns 0 when the date is blank or does not parse in the given format (yyyy-MM-dd when
        // forMat is blank).
        Calendar cal = getCalanderInstance(date, forMat);
        if (cal != null) {
            try {
                return cal.get(Calendar.DAY_OF_MONTH);
            } catch (NullPointerException e) {
                e.getMessage();
                return 0;
            }
        }
        return 0;
    }

    /**
     * @param context
     * @return
     */
    public static String getDeviceId(Context context) {
        // The id is read from private SharedPreferences; on first use a random UUID is generated
        // and saved. If storeDeviceId cannot read the app version it saves nothing, and the next
        // call generates a different id.
        String deviceId = readDeviceId(context);
        if (deviceId == null || TextUtils.isEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            storeDeviceId(context, deviceId);
        }
        return deviceId;
    }

    public static String getDeviceLanguage(Context context) {
        String language = "";
        // From Android N the first locale in the resource configuration is used; older versions
        // use the JVM default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            language = context.getResources().getConfiguration().getLocales().get(0).getLanguage();
        } else {
            Locale locale = context.getResources().getConfiguration().locale;
            language = Locale.getDefault().getLanguage();
        }

        return language;
    }

    public static String getDynamicMessages(String msgText, String placeHolderKey) {
        String message = "";
        // Replaces every occurrence of placeHolderKey in msgText with its mapped value; an unknown
        // or null key returns msgText unchanged.
        if (placeHolderKey != null && IConfigurationManager.placeHoldersMap.containsKey((placeHolderKey))) {
            message = msgText.replace(placeHolderKey, IConfigurationManager.placeHoldersMap.get(placeHolderKey));
            return message;
        }
        return msgText;
    }

    public static String getDynamicMessagesForAllKeys(String msgText) {

        // Applies each placeholder in the shared map in the map's iteration order, so a value that
        // contains another key may or may not be replaced, depending on that order.
        Map<String, String> placeHoldersMap = IConfigurationManager.placeHoldersMap;
        for (Map.Entry<String, String> entry : placeHoldersMap.entrySet()) {
            String placeHolderKey = entry.getKey();
            if (placeHolderKey != null && msgText.contains(placeHolderKey) && IConfigurationManager.placeHoldersMap.containsKey((placeHolderKey))) {
                msgText = msgText.replace(placeHolderKey, IConfigurationManager.placeHoldersMap.get(placeHolderKey));
            }
        }

        return msgText;

    }

    public static List<DashboardMenuItem> getFilteredMenuItems(List<DashboardMenuItem> menuItemList) {
        List<DashboardMenuItem> filteredMenuItemList = new ArrayList<DashboardMenuItem>();
        // Keeps items whose show option is blank, "null", "1" or "2"; items with any other value
        // are dropped. A null or empty input gives an empty list, never null.
        if (menuItemList != null && menuItemList.size() > 0) {
            for (DashboardMenuItem menuItem : menuItemList) {
                if (isNullOrEmptyString(menuItem.getShowMenuOpts()) ||
                        menuItem.getShowMenuOpts().equalsIgnoreCase("1")) {
                    filteredMenuItemList.add(menuItem);
                } else if (menuItem.getShowMenuOpts().equalsIgnoreCase("2")) {
                    filteredMenuItemList.add(menuItem);
                }
            }

        }
        return filteredMenuItemList;
    }

    /**
     * FETCHES THE FRAGMENT CLASS FOR THE TASK ID
     *
     * @param context
     * @param menuItem
     * @return
     */
    public static BaseFragment getFragmentForTaskId(Context context, DashboardMenuItem menuItem) {
        String taskId = "";
        try {
            // The task id names a string resource whose value is the fragment class name; a
            // missing resource, an instance that cannot be created or any other exception yields
            // null.
            taskId = menuItem.getTaskId();
            String fragmentClassName = getFragmentNameForTaskId(context, taskId);
            BaseFragment baseFragment = (BaseFragment) createClassInstanceByName(fragmentClassName);
            // When the class name does not resolve, the instance is null and this call throws a
            // NullPointerException, which the catch below turns into a null result.
            baseFragment.setDashboardMenuItem(menuItem);
            return baseFragment;
        } catch (Exception e) {
            String exceptionAsString = Arrays.toString(e.getStackTrace());
        }
        return null;
    }

    /**
     * RETURNS THE FRAGMENT CLASS NAME FOR THE RESPECTIVE TASK ID
     *
     * @param context
     * @param taskId
     * @return
     */
    public static String getFragmentNameForTaskId(Context context, String taskId) {
        String fragmentClassName = null;
        try {
            // AppUtil supplies the resource id for the string named by taskId; if that lookup
            // fails or getString throws, the result is null.
            int resId = AppUtil.getStringId(context, taskId);

            fragmentClassName = context.getResources().getString(
                    resId);
        } catch (Exception e) {
            fragmentClassName = null;
        }

        return fragmentClassName;
    }


    /**
     * CREATES THE FULL SCREEN WEB VIEW FRAGMENT FOR THE MENU ITEM
     *
     * @param context
     * @param menuItem
     * @return
     */
    private static BaseFragment getFullScreenWebViewFragment(Context context, DashboardMenuItem menuItem) {
        BaseFragment baseFragment = null;
        try {
            // Fixed class name of the full-screen web view fragment; the menu item is attached
            // only when the instance was created.
            String fragmentClassName = "com.i2c.mcpcc.fragment.FullScreenWebview";
            baseFragment = (BaseFragment) createClassInstanceByName(fragmentClassName);
            if (baseFragment != null)
                baseFragment.setDashboardMenuItem(menuItem);
        } catch (Exception e) {
            String exceptionAsString = Arrays.toString(e.getStackTrace());
        }
        return baseFragment;
    }

    private static SharedPreferences getDeviceIdPreferences(Context context) {

        // Read and write of the device id both use this private preferences file, so readDeviceId
        // sees exactly what storeDeviceId committed.
        return context.getSharedPreferences(DEVICE_ID_PREFERENCE.getClass()
                .getName(), Context.MODE_PRIVATE);

    }

    /**
     * Gets the index of the value from sorted String array
     *
     * @param spinnerValues a String array of values between which the search is to be performed
     * @param value         the value to be searched
     * @return the index of the value if found else -1
     */
    public static int getIndex(String[] spinnerValues, String value) {
        // Linear scan with a case-insensitive comparison that returns the first match, so the
        // array need not be sorted; a null array or blank value returns -1.
        int answer = -1;
        if (spinnerValues != null && !isNullOrEmptyString(value)) {
            for (int i = 0; i < spinnerValues.length; i++) {
                if (value.equalsIgnoreCase(spinnerValues[i])) {
                    answer = i;
                    break;
                }
            }
        }
        return answer;
    }

    /**
     * this method return the widget input type
     *
     * @param editTextId
     * @param isSecure
     * @return
     */
    public static int getInputType(String editTextId, boolean isSecure) {
        // Listed numeric field ids get a number keyboard; the secure flag wins over the decimal
        // flag, so a secure "amount" gets a numeric password field without a decimal point.
        if ("access_code".equals(editTextId) || "pin_code".equals(editTextId) || "passcode".equals(editTextId) || "card_no".equals(editTextId) || "mobile_number".equals(editTextId) ||
                "phone_number".equals(editTextId) || "security_code".equals(editTextId) || "expirydate".equals(editTextId) || "homephone".equals(editTextId) || "full_ssn".equals(editTextId) ||
                "confirm_ssn".equals(editTextId) || "last4ssndigits".equals(editTextId) || "last4Cellno".equals(editTextId) || "zipcode".equals(editTextId) ||
                "mtcn".equals(editTextId) || "amount".equals(editTextId) || "account_no".equals(editTextId) || "routing_no".equals(editTextId) ||
                "pin".equals(editTextId) || "confirmPin".equals(editTextId) || "oldPin".equals(editTextId)) {
            if (isSecure) {
                return InputType.TYPE_NUMBER_VARIATION_PASSWORD | InputType.TYPE_CLASS_NUMBER;
            } else if ("amount".equals(editTextId))
                return InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;
            // Non-secure numeric ids other than "amount" get plain digits with no decimal point or
            // sign.
            return InputType.TYPE_CLASS_NUMBER;
        } else if ("amount".equals(editTextId)) {
            return InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER;
        } else {
            // Any id not listed is treated as text, and as password text when isSecure is true.
            if (isSecure) {
                return InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT;
            }
            return InputType.TYPE_CLASS_TEXT;
        }
    }

    /**
     * gets the label message of the widget
     *
     * @param context
     * @param taskId
     * @param vcId
     * @param vcWidgetId
     * @return
     */
    public static String getLabelProperties(Context context, String taskId, String vcId, String vcWidgetId) {
        String answer = "";
        // Returns "" when no map is found, but may return null when the map
        // lacks the label key.
        Map<String, String> mp = getWidgetProperties(context, vcWidgetId, taskId, vcId, "label",
                "lbl_msg");

        if (mp != null)
            answer = mp.get(PropertyId.LBL_MSG_ID.getPropertyId());

        return answer;
    }

    public static Point getLayoutCoordinatesInViewGroup(View view, ViewGroup parent) {
        Point coordinates = new Point();
        Rect frame = new Rect();
        // The view's drawing rectangle is mapped into the parent's coordinates; the view must be a
        // descendant of parent.
        view.getDrawingRect(frame);
        parent.offsetDescendantRectToMyCoords(view, frame);
        coordinates.x = frame.left;
        // y is the bottom edge rather than the top, so the point marks the view's lower-left
        // corner, where something can be placed just below it.
        coordinates.y = frame.bottom;
        return coordinates;
    }

    /**
     * Gets the messages to be shown to the user for the particular key and context supplied
     *
     * @param context the application context
     * @param id      the identifier of the message
     * @return the value of the message
     */
    public static String getMessages(Context context, String id) {
        String messages = "";
        if (!isNullOrEmptyString(id)) {
            // A blank id returns "" without calling the config manager.
            messages = AppManager.getConfigManager().getMessages(context, id);
        }
        return messages;
    }


    /**
     * Gets the month from date in provided format
     *
     * @param date
     * @param forMat
     * @return
     */
    public static int getMonth(String date, String forMat) {
        Calendar cal = getCalanderInstance(date, forMat);
        if (cal != null) {
            try {
                // Calendar.MONTH is zero-based, so January returns 0, which is also the value
                // returned for an unparseable date.
                return cal.get(Calendar.MONTH);
            } catch (NullPointerException e) {
                e.getMessage();
                return 0;
            }
        }
        return 0;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(metrics);
        // Reads the default display's height in pixels into a new DisplayMetrics.
        return metrics.heightPixels;
    }

    public static int getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();

        activity.getWindowManager().getDefaultDisplay()

                .getMetrics(metrics);



        // Despite the method name, only the width in pixels is returned.
        int width = metrics.widthPixels;

        return width;


    }

    public static List<OrderedFragment> getSortedFragmentsListByVcType(Context context,
                                                                       ConcurrentHashMap<String, ConcurrentHashMap<String, String>> Properties)

    {
        // Consumes the input map: every entry is removed as it is read, so the map is empty
        // afterwards. Entries are keyed by their VC_ORDER value, and a missing or non-numeric
        // order throws NumberFormatException.
        if (Properties != null) {
            List<OrderedFragment> sortedFragmentList = null;
            Map<Integer, OrderedFragment> fragmentsMap = new ConcurrentHashMap<Integer, OrderedFragment>();
            for (Iterator<Map.Entry<String, ConcurrentHashMap<String, String>>> it = Properties.entrySet().iterator(); it
                    .hasNext(); ) {
                OrderedFragment orderedFragment = new OrderedFragment();
                Map.Entry<String, ConcurrentHashMap<String, String>> icEntry = it.next();
                String vcOrder = icEntry.getValue().get(PropertyId.VC_ORDER.getPropertyId());
                int order = Integer.parseInt(vcOrder);
                orderedFragment.setVcId(icEntry.getValue().get(PropertyId.VC_CLASS_NAME.getPropertyId()));
                // The fragment is built from VC_CLASS_NAME through createFragment, so the class
                // must extend BaseFragment; the same class name is also stored as the id.
                orderedFragment.setFragment(createFragment(icEntry.getValue()
                        .get(PropertyId.VC_CLASS_NAME.getPropertyId())));
                String titleMsg = icEntry.getValue().get(PropertyId.VC_TITLE_MSG_ID.getPropertyId());
                if (!isNullOrEmptyString(titleMsg)) {
                    // The title id is resolved to message text; a blank id or an unresolved
                    // message both leave the title as "".
                    titleMsg = AppManager.getConfigManager().getMessages(context, titleMsg);
                    if (!isNullOrEmptyString(titleMsg)) {
                        orderedFragment.setTitleMsg(titleMsg);
                    } else {
                        orderedFragment.setTitleMsg("");
                    }
                } else {
                    orderedFragment.setTitleMsg("");

                }
                // Two entries with the same order share one key, so the one processed later
                // replaces the earlier fragment.
                fragmentsMap.put(order, orderedFragment);
                it.remove();
            }
            // Copying into a TreeMap sorts by the integer order key, so orders 3, 1, 2 come out as
            // fragments 1, 2, 3.
            Map<Integer, OrderedFragment> treeMap = new TreeMap<Integer, OrderedFragment>(
                    fragmentsMap);
            sortedFragmentList = new ArrayList<OrderedFragment>(
                    treeMap.values());
            return sortedFragmentList;
        } else
            return null;
    }

    public static ConcurrentHashMap<String, ConcurrentHashMap<String, String>> getVCPropertiesMap(List<ViewControllerDao> vcClassProperties) {
        if (vcClassProperties != null) {
            ConcurrentHashMap<String, ConcurrentHashMap<String, String>> vcPropertiesMap = new ConcurrentHashMap<String, ConcurrentHashMap<String, String>>();
            for (int i = 0; i < vcClassProperties.size(); i++) {
                // Groups the property rows by vcId into one inner map per view controller; a null
                // input list returns null.
                if (vcPropertiesMap.get(vcClassProperties.get(i).getVcId()) != null) {
                    // Later rows for a known vcId store their value even when it is blank, using
                    // "" in its place.
                    vcPropertiesMap.get(vcClassProperties.get(i).getVcId()).put(vcClassProperties.get(i).getPropertyId(),
                            (isNullOrEmptyString(vcClassProperties.get(i).getPropertyValue())) ? "" : vcClassProperties.get(i).getPropertyValue());
                    vcPropertiesMap.put(vcClassProperties.get(i).getVcId(),
                            vcPropertiesMap.get(vcClassProperties.get(i).getVcId()));
                } else {
                    ConcurrentHashMap<String, String> innerMap = new ConcurrentHashMap<String, String>();
                    // The first row seen for a vcId creates its inner map, and that row's property
                    // is kept only when both id and value are non-blank, so a blank first value
                    // leaves no entry.
                    if (!isNullOrEmptyString(vcClassProperties.get(i).getPropertyId()) && !isNullOrEmptyString(vcClassProperties.get(i).getPropertyValue())) {
                        innerMap.put(vcClassProperties.get(i).getPropertyId(), vcClassProperties.get(i).getPropertyValue());
                    }
                    vcPropertiesMap.put(vcClassProperties.get(i).getVcId(), innerMap);
                }
            }

            return vcPropertiesMap;
        }
        return null;


    }


    public static String getValueFromKey(String[] valueStrings, String[] keyStrings, String matchingKey) {
        // keyStrings and valueStrings are parallel arrays: the value at the index of the first
        // case-insensitive key match is returned, and no match gives null.
        if (valueStrings != null && keyStrings != null && !isNullOrEmptyString(matchingKey)) {
            for (int i = 0; i < keyStrings.length; i++) {
                if (keyStrings[i].equalsIgnoreCase(matchingKey))
                    return valueStrings[i];
            }
        }
        return null;
    }


    public static BaseFragment getWebViewActivity(Context context, DashboardMenuItem item) {


        // A URL target of "C", ignoring case, opens the full-screen web view; any other target,
        // including null, uses the regular web view fragment.
        if (item.getUrlTarget() != null && "C".equalsIgnoreCase(item.getUrlTarget())) {

            return getFullScreenWebViewFragment(context, item);
        } else return getWebViewFragment(context, item);
    }

    /**
     * CREATES THE WEB VIEW FRAGMENT FOR THE MENU ITEM
     *
     * @param context
     * @param menuItem
     * @return
     */
    private static BaseFragment getWebViewFragment(Context context, DashboardMenuItem menuItem) {
        BaseFragment baseFragment = null;
        try {
            // The app property app_framework_version decides the class: "4.0" selects the module
            // container fragment, and any other value selects the web view fragment.
            String fragmentClassName = "4.0".equalsIgnoreCase(getAppProperty("app_framework_version")) ?
                    "com.i2c.mcpcc.modulecontainer.fragments.ModuleContainer" : "com.i2c.mcpcc.fragment.WebViewActivity";
            baseFragment = (BaseFragment) createClassInstanceByName(fragmentClassName);
            if (baseFragment != null)
                baseFragment.setDashboardMenuItem(menuItem);
        } catch (Exception e) {
            String exceptionAsString = Arrays.toString(e.getStackTrace());
        }
        return baseFragment;
    }

    public static Map<String, String> getWidgetProperties(Context context, String vcWidgetId, String taskId, String vcId,
                                                          String widgetId, String widgetTypeId) {
        // Passes the arguments straight to the config manager, in the config manager's order,
        // which differs from this method's parameter order.
        return AppManager.getConfigManager().getWidgetProperties(context, vcWidgetId, taskId, vcId,
                widgetId, widgetTypeId);
    }

    /**
     * Gets the year from date in provided format
     *
     * @param date
     * @param forMat
     * @return
     */
    public static int getYear(String date, String forMat) {
        Calendar cal = getCalanderInstance(date, forMat);
        if (cal != null) {
            try {
                // Returns the four-digit calendar year, or 0 when the date is blank or does not
                // parse.
                return cal.get(Calendar.YEAR);
            } catch (NullPointerException e) {
                e.getMessage();
                return 0;
            }
        }
        return 0;
    }

    public static int heightAdjustment(String h, Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        // Scales a design height from a 812-unit-tall layout to the screen: h "406" on a 2400 px
        // screen gives 1200 px. context must be an Activity.
        return (int) ((float) height * (float) (Float.parseFloat(h) / 812d));
    }

    /**
     * @param activity
     */
    public static void hideKeyboard(Activity activity) {
        try {
            // Both the window's soft-input mode and the input method manager are used; with no
            // focused view, getCurrentFocus returns null and the exception is swallowed after the
            // mode has already been set.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            String s = e.getLocalizedMessage();
        }
    }

    /**
     * Returns the absolute value as text: "-12.5" gives "12.5" and "-100" gives "100.0" in
     * Double.toString form, while any zero gives "0.00". Unparseable input, including null, gives
     * "".
     */
    public static String inverseAmount(String amount) {
        Double d = 0.0d;
        try {
            d = Double.parseDouble(amount);
            if (d < 0)
                d = d * (-1);
            if (d == 0.0)
                return "0.00";

            return d.toString();
        } catch (Exception e) {
            return "";
        }

    }


    public static boolean isCacheAllowed() {
        String allowCache = getAppProperty(cacheAllowProperty);
        // Caching is on only when the CacheServiceResponse app property is "Y", ignoring case.
        if (!isNullOrEmptyString(allowCache) && allowCache.equalsIgnoreCase(YES)) {
            return true;
        }
        return false;
    }

    public static boolean isFloatNumber(String num) {
        if (!isNullOrEmptyString(num)) {
            try {
                // Anything Float.parseFloat accepts passes, including exponent forms such as "1e3"
                // and surrounding whitespace.
                Float.parseFloat(num);
            } catch (Exception nfe) {
                return false;
            }
            return true;
        }
        return false;

    }

    public static boolean isForamtContainDay(String dateFormat) {
        // Any letter d or D anywhere in the pattern counts, so "dd/MM/yyyy" is true and "MMyy" is
        // false.
        if (!isNullOrEmptyString(dateFormat)
                && (dateFormat.contains("d") || dateFormat.contains("D")))
            return true;
        return false;
    }

    public static boolean isNullOrEmptyString(String text) {
        // Whitespace-only text and the literal word null in any case, such as " NULL ", count as
        // empty, as well as real null.
        if (text == null || text.trim().equals("")
                || text.trim().equalsIgnoreCase("null")) {
            return true;
        } else
            return false;
    }

    public static boolean isNumber(String num) {
        if (!isNullOrEmptyString(num)) {
            try {
                for (int i = 0; i < num.length(); i++) {
                    // Each character is parsed on its own, so signs, dots and letters fail and
                    // "12a" is false; parseInt also accepts Unicode digits.
                    int x = Integer.parseInt("" + num.charAt(i));
                }
            } catch (Exception nfe) {
                return false;
            }
            return true;
        }
        return false;

    }

    public static boolean isPhoneNumber(String phoneNumber) {
        if (isNullOrEmptyString(phoneNumber))
            return false;
        for (int i = 0; i < phoneNumber.length(); i++) {
            // Plus signs are allowed at any position and any number of times, so "+1+2" passes;
            // every other character must be a digit.
            if (phoneNumber.charAt(i) != '+')
                if (!Character.isDigit(phoneNumber.charAt(i)))
                    return false;
        }
        return true;
    }

    public static boolean isSecure(String secure) {
        // Only the exact string "1" means secure; null and any other value mean not secure.
        if ("1".equals(secure)) {
            return true;
        }
        return false;
    }

    public static boolean isServiceCacheAble(String action){
        // The action must match an entry in the cached_actions array exactly, with case mattering.
        return (Arrays.asList(BaseApplication.getContext().getResources()
                .getStringArray(R.array.cached_actions)).contains(action));
    }

    public static boolean isTablet(Context context) {
        // Both resource flags must be true, so tablet layouts can be turned off by resource
        // configuration even on tablet-sized screens.
        return (context.getResources().getBoolean(R.bool.isTablet) && context.getResources().getBoolean(R.bool.isTabletEnabled));
    }

    public static boolean isValidEmail(String target) {
        String emailPattern = "^^.+\\@(\\[?)[a-zA-Z0-9\\-\\.]+\\.([a-zA-Z]{2,3}|[0-9]{1,3})(\\]?)$";
        return Pattern.compile(emailPattern, Pattern.CASE_INSENSITIVE).matcher(target).matches();

    }

    /**
     * This method returns the last digitsToBeSelected characters of the string
     *
     * @param string
     * @param digitsToBeSelected
     * @return
     */
    public static String lastDigits(String string, int digitsToBeSelected) {

        // Null returns null, empty returns "", and a string shorter than the count is returned
        // whole; "1234567890" with 4 gives "7890".
        if (string == null) {
            return null;
        } else if (string.isEmpty()) {
            return "";
        } else if (string.length() < digitsToBeSelected) {
            return string;
        }
        return string.substring(string.length() - digitsToBeSelected);
    }

    private static String readDeviceId(Context context) {

        final SharedPreferences prefs = getDeviceIdPreferences(context);

        // An id that was never stored reads back as "", which getDeviceId treats as missing.
        return prefs.getString(PROPERTY_DEVICE_ID, "");

    }

    /**
     * Read from file method call.
     *
     * @param context
     * @param CONFIG_FILE_LOCATION
     * @return
     */
    public static String readFromStorage(Context context, String CONFIG_FILE_LOCATION) {
        FileInputStream fis = null;
        String content = null;
        byte[] bufferData = null;
        try {
            // Reads the whole private file into memory in 1024-byte chunks; a missing file or any
            // read error returns null.
            fis = context.openFileInput(CONFIG_FILE_LOCATION);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int lenght = 0;
            lenght = fis.read(buffer, 0, buffer.length);

            while (lenght != -1) {
                os.write(buffer, 0, lenght);

                lenght = fis.read(buffer, 0, buffer.length);

            }
            bufferData = os.toByteArray();
        } catch (FileNotFoundException e) {
            return null;
        } catch (IOException e) {
            return null;
        } catch (Exception e) {
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e2) {

                }
            }
        }
        if (bufferData == null) {
            return null;
        }
        // The file holds hex text, which is decoded to bytes and decrypted with
        // CipherUtil.CIPHER_KEY; a decryption failure also returns null.
        content = new String(bufferData);
        CipherUtil cipherUtil = new CipherUtil(CipherUtil.CIPHER_KEY);
        // Convert the hex content back to bytes
        byte[] enc = CipherUtil.hexToByte(content);
        try {
            content = new String(cipherUtil.decrypt(enc));
        } catch (Exception e) {
            return null;
        }

        return content;

    }

    /**
     * this methods remove all non digit char from input string
     *
     * @param input
     * @return
     */
    public static String removeNonDigits(String input) {
        // Removes every character other than ASCII 0-9, so "12-34 5" becomes "12345".
        return input.replaceAll("[^0-9]+", "");
    }

    /**
     * this method remove all the unwanted char set from input string
     *
     * @param input
     * @param includedCharSet (string of char included from the entered field)
     * @param excludedCharSet (string of char excluded from the entered field)
     * @return
     */
    public static String removeUnwantedCharSet(String input, String includedCharSet, String excludedCharSet) {
        StringBuilder sb = new StringBuilder();
        if (!isNullOrEmptyString(input)) {
            for (int i = 0; i < input.length(); i++) {
                // Characters found in includedCharSet are kept, and characters missing from
                // excludedCharSet are also kept; each check appends on its own, and a null set
                // turns its check off.
                if (includedCharSet != null && includedCharSet.contains((input.charAt(i) + ""))) {
                    sb.append(input.charAt(i));
                }
                if (excludedCharSet != null && !excludedCharSet.contains(input.charAt(i) + "")) {
                    sb.append(input.charAt(i));
                }
            }
        }

        return sb.toString();
    }

    public static Drawable resizeImage(Context context, int bitMapID, int newWidth, int newHeight) {

        Bitmap bitmapOrg = getBitmapFromVectorDrawable(context, bitMapID);

        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();
        // Width and height are scaled separately, so the result exactly fills newWidth by
        // newHeight even if the aspect ratio changes.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmapOrg, 0, 0, width, height, matrix, true);
        // The drawable uses the context's resources so its density matches the display.
        return new BitmapDrawable(context.getResources(), resizedBitmap);
    }


    public static Drawable resizeImageDrawable(Context context, int drawableId, int newWidth, int newHeight) {
        // A drawableId of 0 or less returns null. Vector drawables are rasterized by BitmapUtil;
        // any other drawable must be a BitmapDrawable, or the cast throws.
        if (drawableId > 0) {
            Drawable drawable = context.getDrawable(drawableId);
            Bitmap bitmapOrg = null;
            if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
                bitmapOrg = BitmapUtil.convertVectorDrawableToBitmap(drawable);
            } else {
                bitmapOrg = ((BitmapDrawable) drawable).getBitmap();
            }
            int height = bitmapOrg.getHeight();
            int width = bitmapOrg.getWidth();

            float scale;
            // One scale factor is used for both sides, so the aspect ratio is kept. Equal non-zero
            // sizes scale by width for wide or square images and by height for tall ones;
            // otherwise the larger requested side decides, so a 100×50 image with 40×20 gives
            // scale 0.4 and a 40×20 result. With both sizes 0, context must be an Activity.
            if (newWidth == newHeight && newWidth == 0) {
                // no size given: scale relative to a 375dp wide screen
                DisplayMetrics metrics = new DisplayMetrics();
                ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

                float logicalDensity = metrics.density;
                // Screen width in dp divided by 375: 1080 px at density 2.75 is about 392.7 dp,
                // giving a scale of about 1.047.
                scale = (float) (metrics.widthPixels / logicalDensity / 375d);

            } else if (newWidth == newHeight ? height <= width : newWidth > newHeight) {
                scale = (float) newWidth / width;
            } else {
                scale = (float) newHeight / height;
            }
            // Target sizes are truncated to whole pixels, and filtering is on for smoother
            // scaling.
            Bitmap resized = Bitmap.createScaledBitmap(bitmapOrg, (int) (width * scale), (int) (height * scale), true);

            return new BitmapDrawable(context.getResources(), resized);
        }
        return null;
    }

    public static void setCustomBGView(View view, int color, int strokeColor, int strokeWidth, int shape) {


        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setShape(shape);
        // Eight values give a 10-pixel radius to both axes of all four corners, so a rectangle
        // shape gets evenly rounded corners.
        drawable.setCornerRadii(new float[]{(float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10, (float) 10});
        view.setBackground(drawable);
    }

    public static String sha256(String nonce) {
        String sha256 = "";
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            // Hashes the UTF-8 bytes and returns lowercase or uppercase hex as
            // CipherUtil.byteToHex produces it; any exception, including a null input, returns "".
            digest.update(nonce.getBytes("UTF-8"));
            sha256 = CipherUtil.byteToHex(digest.digest());
        } catch (Exception e) {
        }
        return sha256;
    }

    public static void slideDown(final View v) {
        // The view is hidden at once and then animated down by its own height over 250 ms;
        // fillAfter keeps it at the end position.
        v.setVisibility(View.INVISIBLE);
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, v.getHeight());
        anim.setDuration(250);
        anim.setFillAfter(true);
        v.startAnimation(anim);
    }

    public static void slideUp(final View v) {
        if (v!=null){
            // Posting the work waits until the view has been laid out, so getHeight gives the real
            // height as the starting offset for the upward slide.
            v.post(new Runnable() {
                @Override
                public void run() {
                    v.setVisibility(View.VISIBLE);
                    TranslateAnimation anim = new TranslateAnimation(0, 0, v.getHeight(), 0);
                    anim.setDuration(400);
                    anim.setFillAfter(true);
                    v.startAnimation(anim);
                }
            });
        }
    }

    public static int spToPx(float sp, Context context) {
        // Converts using the context's display metrics and the user's font scale, truncating to an
        // int.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,1 * sp, context.getResources().getDisplayMetrics());
    }

    private static void storeDeviceId(Context context, String deviceId) {
        final SharedPreferences prefs = getDeviceIdPreferences(context);
        try {
            // The app versionCode is saved with the id; if it cannot be read, neither value is
            // written.
            int appVersion = getAppVersion(context);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(PROPERTY_DEVICE_ID, deviceId);
            editor.putInt(PROPERTY_APP_VERSION, appVersion);
            // commit writes synchronously, so a readDeviceId right after this call sees the new
            // id.
            editor.commit();
        } catch (PackageManager.NameNotFoundException e) {
        }
    }

    /**
     * Same capture as getBackGroundView: the window without the status bar, cut from the decor
     * view's drawing cache, which is then destroyed.
     */
    public static Bitmap takeScreenShot(Activity activity) {
        View rootview = activity.getWindow().getDecorView();
        rootview.setDrawingCacheEnabled(true);
        rootview.buildDrawingCache();
        Bitmap bitmap = rootview.getDrawingCache();
        Rect r = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int statusBarHeight = r.top;
        bitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, activity.getWindowManager().getDefaultDisplay().getWidth(), activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight);
        rootview.destroyDrawingCache();
        return bitmap;
    }

    public static float viewPositionOnScreen(View view, float percent) {
        if (view == null)
            return 0.0f;
        else {
            float viewPosition = view.getY();
            // Adds percent of the view's height to its y position inside its parent: y 100, height
            // 200 and percent 50 give 200.
            float viewHeight = view.getHeight() * (percent / 100f);
            return viewPosition + viewHeight;
        }
    }

    public static int widthAdjustment(String w, Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        // Scales a design width from a 375-unit-wide layout to the screen: w "187.5" on a 1080 px
        // screen gives 540 px. context must be an Activity.
        return (int) ((float) width * (float) (Float.parseFloat(w) / 375d));
    }

    /**
     * Writes the text to the file
     *
     * @param context
     * @return boolean specifies whether operation is successful or not
     */
    public static boolean writeToStorage(Context context, String CONFIG_FILE_LOCATION, String configurations) {
        boolean returnValue = false;
        // Encrypts the text with CipherUtil, stores the ciphertext as hex, and overwrites the
        // private file in full.
        CipherUtil cipherUtil = new CipherUtil("CIPHER_KEY_PLACEHOLDER");
        byte[] encKey = null;
        try {
            encKey = cipherUtil.encrypt(configurations.getBytes());
        } catch (Exception ex) {
            String exceptionAsString = Arrays.toString(ex.getStackTrace());
        }
        configurations = CipherUtil.byteToHex(encKey);
        FileOutputStream fos = null;
        try {
            fos = context.openFileOutput(CONFIG_FILE_LOCATION, Context.MODE_PRIVATE);
            byte[] elements = configurations.getBytes();
            fos.write(elements);
            // true is returned only after the write call succeeds; any exception leaves the result
            // false.
            returnValue = true;
        } catch (FileNotFoundException e) {
            returnValue = false;
        } catch (IOException e) {
            returnValue = false;

        } catch (Exception e) {
            returnValue = false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e2) {

                }
            }
        }

        return returnValue;
    }

    public static Drawable resizeImage(Context context, int bitMapID, int newHeight) {
        Bitmap bitmapOrg = getBitmapFromVectorDrawable(context, bitMapID);
        int width = bitmapOrg.getWidth();
        int height = bitmapOrg.getHeight();

        // The width scale copies the height scale, so the aspect ratio is kept: a 48×24 image with
        // newHeight 12 becomes 24×12.
        float scaleHeight = ((float) newHeight) / height;
        float scaleWidth = scaleHeight;
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmapOrg, (int) (width * scaleWidth), (int) (height * scaleHeight), true);
        return new BitmapDrawable(context.getResources(), resizedBitmap);
    }


    /**
     * THIS METHODS ASSIGNS THE WIDGET PROPERTIES TO EVERY WIDGET PRESENT
     * INSIDE THE FRAGMENT
     *
     * @param viewGroup
     */
    public static void assignWidgetProperties(ViewGroup viewGroup,
                                              List<WidgetInfo> widgetInfos, BaseFragment fragment) {
        // Same depth-first walk as the two-argument version, except that BaseWidgetView containers
        // also receive the fragment; EditTextLabel and leaf widgets get only the property list.
        if (viewGroup == null)
            return;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof ViewGroup) {
                if (v instanceof EditTextLabel) {
                    ((WidgetPropertiesObserver) v).setAppWidgetsProperties(widgetInfos);
                } else if (v instanceof BaseWidgetView) {
                    ((WidgetPropertiesObserver) v).setAppWidgetsProperties(widgetInfos, fragment);
                }
                assignWidgetProperties((ViewGroup) v, widgetInfos, fragment);
            } else if (v != null && v instanceof WidgetPropertiesObserver) {
                ((WidgetPropertiesObserver) v).setAppWidgetsProperties(widgetInfos);
            }
        }
    }

    /**
     * Always returns "".
     */
    public static String getTitle() {
        return "";
    }

    public static String getWidgetId(int widgetCode) {
        String widgetValue = "";
        // Maps widget category codes 1 to 5 to their id strings; any other code gives "".
        switch (widgetCode) {
            case 1:
                widgetValue = "input";
                break;
            case 2:
                widgetValue = "label";
                break;
            case 3:
                widgetValue = "button";
                break;
            case 4:
                widgetValue = "selectors";
                break;
            case 5:
                widgetValue = "pickers";
                break;

            default:
                break;
        }
        return widgetValue;
    }

    /**
     * Gets the corresponding widget id value for the widget type
     *
     * @param widgetCode the widget id
     * @return the widget id value
     */
    public static String getWidgetTypeId(int widgetCode) {
        String widgetValue = "";
        // Maps widget type codes to their id strings; codes 29 to 34, and any code outside the
        // listed cases, give "".
        switch (widgetCode) {
            case 1:
                widgetValue = "phone_number";
                break;
            case 2:
                widgetValue = "mobile_number";
                break;
            case 3:
                widgetValue = "user_id";
                break;
            case 4:
                widgetValue = "card_no";
                break;
            case 5:
                widgetValue = "password";
                break;
            case 6:
                widgetValue = "pin_code";
                break;
            case 7:
                widgetValue = "secret_answer";
                break;
            case 8:
                widgetValue = "lbl_msg";
                break;
            case 9:
                widgetValue = "btn_msg";
                break;
            case 10:
                widgetValue = "passcode";
                break;
            case 11:
                widgetValue = "access_code";
                break;
            case 12:
                widgetValue = "security_code";
                break;
            case 13:
                widgetValue = "full_ssn";
                break;
            case 14:
                widgetValue = "homephone";
                break;
            case 15:
                widgetValue = "last4ssndigits";
                break;
            case 16:
                widgetValue = "last4Cellno";
                break;
            case 17:
                widgetValue = "zipcode";
                break;
            case 18:
                widgetValue = "mtcn";
                break;
            case 19:
                widgetValue = "expirydate";
                break;
            case 20:
                widgetValue = "dob";
                break;
            case 21:
                widgetValue = "secret_question";
                break;
            case 22:
                widgetValue = "state";
                break;
            case 23:
                widgetValue = "city";
                break;
            case 24:
                widgetValue = "address";
                break;
            case 25:
                widgetValue = "email";
                break;
            case 26:
                widgetValue = "exp_date_sel";
                break;
            case 27:
                widgetValue = "first_name";
                break;
            case 28:
                widgetValue = "last_name";
                break;
            case 35:
                widgetValue = "bank_name";
                break;
            case 36:
                widgetValue = "nick_name";
                break;
            case 37:
                widgetValue = "account_type_sel";
                break;
            case 38:
                widgetValue = "account_no";
                break;
            case 39:
                widgetValue = "routing_no";
                break;
            case 40:
                widgetValue = "amount";
                break;
            case 41:
                widgetValue = "tgl_msg";
                break;
            case 42:
                widgetValue = "payee_name";
                break;
            case 43:
                widgetValue = "piggy_name";
                break;
            case 44:
                widgetValue = "recurring_date";
                break;

            default:
                break;
        }
        return widgetValue;
    }

    /**
     * Preference key under which a registration id is kept.
     */
    public static final String PROPERTY_REG_ID = "registration_id";

    /**
     * Preference key for the app versionCode that storeDeviceId writes next to the device id.
     */
    private static final String PROPERTY_APP_VERSION = "appVersion";

    /**
     * DEVICEID PROPERTY
     */
    public static final String PROPERTY_DEVICE_ID = "device_id";

    /**
     * DEVICE ID SHARED PREFERENCE
     */
    private static final String DEVICE_ID_PREFERENCE = "DEVICE_ID_PREFERENCE";


    /**
     * YES constant
     */
    private static String YES = "Y";


    /**
     * App property name read by isCacheAllowed, whose value is compared with YES.
     */
    private static String cacheAllowProperty = "CacheServiceResponse";


    /**
     * Key name for the zero-fee display option setting.
     */
    public static final String SHOW_ZERO_FEE_OPTS = "shw_zero_fee_opts";

}
