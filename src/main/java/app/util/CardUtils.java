/*
 * Static helpers over the app's shared session state: most look-ups read SessionState's card and
 * purse lists, filter flag, currency table and menu tree, and a few write to it (findCardByRef,
 * clearCache, and the card-list helpers that change cards in place). Amounts all go through
 * formatNumber, which takes its decimal places from the session currency table. Dates are parsed
 * through parseCalendar's chain of patterns and printed with DeviceInfo's patterns. Encrypted
 * fields are decrypted in place through DateFormatter's shared instance, which clearCache drops
 * along with the session lists. Menu and fragment helpers search the signed-in menu tree before
 * DashboardMenuManager's menus.
 */
package app.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.os.Environment;
import android.text.InputType;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.banking.model.CreditCardDetails;
import app.banking.model.TotalsInfo;
import app.model.AccountDetails;
import app.model.Buddy;
import app.model.Card;
import app.model.CardDetails;
import app.model.CurrencyInfo;
import app.model.DocumentType;
import app.model.OptionItem;
import app.model.OptionNode;
import app.model.Payee;
import app.model.PaymentService;
import app.model.PurseAccount;

import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.util.DateFormatter;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.bo.CurrencyDAO;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.GenBaseEditText;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Static helpers shared by the screens, tasks and the client: empty checks, logging, amount and
 * date formatting, card and menu look-ups in the session, fragments by class or task id, and the
 * small preference store. Many names are synonyms kept for their callers; each delegates to one body.
 */
public class CardUtils {

    /**
     * Name of the one private SharedPreferences file that every stored-value helper below reads
     * and writes; renaming it leaves values saved under the old name unreadable to this code.
     */
    private static final String PREFS = "mcpCardUtilsPrefs";
    /**
     * Tried as the second pattern in parseCalendar's chain and used alone by parseServerDate; it
     * is parsed with Locale.US and is not lenient.
     */
    private static final String SERVER_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    // region empty checks

    public static boolean isNullOrEmptyValue(String value) {
        // Null, text made only of whitespace, and the literal word "null" in any case and with any
        // padding (for example "  NULL ") all count as empty; every synonym below delegates here,
        // so a change to this line changes them all.
        return value == null || value.trim().length() == 0 || "null".equalsIgnoreCase(value.trim());
    }

    public static boolean isNullOrEmpty(String value) {
        return isNullOrEmptyValue(value);
    }

    public static boolean isEmpty(String value) {
        return isNullOrEmptyValue(value);
    }

    public static boolean isAffirmative(String value) {
        // After trimming, "Y" and "true" in any case and "1" exactly are affirmative; "yes", "N",
        // "0", empty text and null are not.
        return value != null && ("Y".equalsIgnoreCase(value.trim()) || "true".equalsIgnoreCase(value.trim()) || "1".equals(value.trim()));
    }

    public static boolean isValidEmail(String email) {
        // The empty check runs first, so trim is never called on null; the trimmed text must match
        // Android's EMAIL_ADDRESS pattern.
        return !isNullOrEmptyValue(email) && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    public static boolean isValidAmountFormat(String amount) {
        // Digits with at most two decimals: "12", "12.", ".5" and "12.34" pass, while "12.345",
        // "1,000" and "-5" fail; a lone "." is rejected by hand because the regex alone would
        // accept it. The two-decimal limit holds whatever the currency is.
        return !isNullOrEmptyValue(amount) && amount.trim().matches("\\d*(\\.\\d{0,2})?") && !".".equals(amount.trim());
    }

    // endregion

    // region logging

    public static void logInfo(String tag, String message) {
        // Info output goes out only once DeviceInfo.virtualCardFlowFinished is true; before that
        // it is dropped. Appending "" turns a null message into the text "null", so Log.i never
        // gets a null string.
        if (DeviceInfo.virtualCardFlowFinished)
            Log.i(tag, message + "");
    }

    public static void log(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logDebug(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logError(String tag, String message) {
        // Unlike logInfo, this always writes, whatever the state of the virtualCardFlowFinished
        // flag.
        Log.e(tag, message + "");
    }

    /**
     * This and the other named variants of log here all route through logInfo, so they are gated
     * by the same flag.
     */
    public static void logAppDetails(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logDeviceDetails(String tag, String message) {
        logInfo(tag, message);
    }

    public static void logCurrentAppInfo(String tag, String message) {
        logInfo(tag, message);
    }

    // endregion

    // region numbers and amounts

    private static int decimalPlaces(String currencyCode) {
        // Looks the code up in the session currency table; a missing code, table, entry or value,
        // or a value that is not an integer (that error is logged), falls through to the default
        // of 2.
        if (currencyCode != null && SessionState.currencyInfoByCode != null) {
            CurrencyInfo info = SessionState.currencyInfoByCode.get(currencyCode);
            if (info != null && !isNullOrEmptyValue(info.getDecimalPlaces())) {
                try {
                    return Integer.parseInt(info.getDecimalPlaces().trim());
                } catch (NumberFormatException e) {
                    logInfo(DeviceInfo.LOG_TAG, e.getMessage());
                }
            }
        }
        // For example, a currency whose entry gives "0" formats with no fraction, while an unknown
        // code gets two places.
        return 2;
    }

    private static double toDouble(String amount) {
        // Empty text, "null" and text that does not parse all give 0, so a bad amount shows as
        // zero instead of throwing. Grouping commas are stripped first, so "1,250.5" parses to
        // 1250.5.
        if (isNullOrEmptyValue(amount))
            return 0;
        try {
            return Double.parseDouble(amount.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Grouped with commas, with the currency's decimal places (2 when unknown). */
    public static String formatNumber(String amount, String currencyCode) {
        // The pattern grows one "0" per decimal place: 3 places give "#,##0.000", 0 places give
        // "#,##0" with no decimal point.
        int places = decimalPlaces(currencyCode);
        StringBuilder pattern = new StringBuilder("#,##0");
        if (places > 0) {
            pattern.append('.');
            for (int i = 0; i < places; i++)
                pattern.append('0');
        }
        // US symbols fix the separators to "," and "." whatever the device locale, so "1250.5"
        // with 2 places becomes "1,250.50". DecimalFormat rounds half-even by default, unlike
        // roundAmount's half-up.
        return new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US)).format(toDouble(amount));
    }

    public static String formatNumber(String amount) {
        return formatNumber(amount, null);
    }

    public static String formatAmountWithCommas(String amount) {
        return formatNumber(amount, null);
    }

    public static String formatAmountWithCurrency(String amount, String currencyCode) {
        return formatNumber(amount, currencyCode);
    }

    /** Without grouping commas, as its callers put it back into an amount field that is parsed as a number. */
    public static String formatCurrencyAmount(String amount, String currencyCode) {
        return formatNumber(amount, currencyCode).replace(",", "");
    }

    public static String formatDecimalAmount(String amount, String currencyCode) {
        return formatNumber(amount, currencyCode);
    }

    public static String formatBalance(String amount, String currencyCode) {
        return formatNumber(amount, currencyCode);
    }

    public static String formatDecimalString(String amount) {
        return formatNumber(amount, null);
    }

    public static String formatTwoDecimals(double amount) {
        // No Locale is given, so this uses the device locale's decimal separator, unlike
        // formatNumber, and it never groups: 1250.5 gives "1250.50" under a US locale.
        return new DecimalFormat("0.00").format(amount);
    }

    public static double roundAmount(double amount, String currencyCode) {
        // BigDecimal.valueOf takes the double's shortest decimal text, so 2.675 with 2 places
        // rounds half-up to 2.68 rather than being thrown off by the binary value; the result is a
        // double again.
        return BigDecimal.valueOf(amount).setScale(decimalPlaces(currencyCode), RoundingMode.HALF_UP).doubleValue();
    }

    /** symbol + amount + " " + code, for example "$1,250.00 USD"; a negative amount's minus stands before the symbol ("-$2.00 USD"). */
    public static String formatAmountWithLabels(String symbol, String amount, String currencyCode) {
        String number = formatNumber(amount, currencyCode);
        // Any minus that formatNumber produced is moved ahead of the symbol: "-2.00" becomes "-" +
        // "$" + "2.00". A null symbol adds nothing, and a blank code adds no trailing space.
        return (number.startsWith("-") ? "-" : "") + (symbol == null ? "" : symbol) + number.replaceFirst("^-", "") + (isNullOrEmptyValue(currencyCode) ? "" : " " + currencyCode);
    }

    public static String formatAmountWithCurrencyCode(String symbol, double amount, String currencyCode) {
        return formatAmountWithLabels(symbol, String.valueOf(amount), currencyCode);
    }

    public static String formatAmountWithCurrencyCode(String symbol, Double amount, String currencyCode) {
        // A null Double is formatted as 0.
        return formatAmountWithCurrencyCode(symbol, amount == null ? 0 : amount.doubleValue(), currencyCode);
    }

    public static String formatCurrency(String symbol, double amount, String currencyCode) {
        return formatAmountWithCurrencyCode(symbol, amount, currencyCode);
    }

    public static String formatServiceFee(String symbol, String amount, String currencyCode) {
        return formatAmountWithLabels(symbol, amount, currencyCode);
    }

    public static String formatCashbackAmount(String symbol, String amount, String currencyCode) {
        return formatAmountWithLabels(symbol, amount, currencyCode);
    }

    public static String formatCashbackAmount(String symbol, double amount, String currencyCode) {
        return formatAmountWithCurrencyCode(symbol, amount, currencyCode);
    }

    public static String formatAmountWithSymbolAndCode(String symbol, String amount, String currencyCode) {
        return formatAmountWithLabels(symbol, amount, currencyCode);
    }

    /** The amount with the symbol before it and the code after it, as its callers pass them. */
    public static String formatPrefixedAmount(String symbol, double amount, String currencyCode) {
        return formatAmountWithCurrencyCode(symbol, amount, currencyCode);
    }

    public static String formatPrefixedAmount(String symbol, Double amount, String currencyCode) {
        return formatPrefixedAmount(symbol, amount == null ? 0 : amount.doubleValue(), currencyCode);
    }

    /** A negative amount gets a leading "-", unless the caller shows the sign in a view of its own (signShownApart). */
    public static String formatSignedAmountWithCurrency(String symbol, double amount, String currencyCode, boolean signShownApart) {
        // The inner formatter gets the absolute value, so it never adds a minus of its own. With
        // signShownApart set, -5 becomes "$5.00 USD" and the caller draws the sign itself.
        String sign = amount < 0 && !signShownApart ? "-" : "";
        return sign + formatAmountWithCurrencyCode(symbol, Math.abs(amount), currencyCode);
    }

    public static String formatAmountWithSymbol(String amount, String currencyCode) {
        // The symbol comes from the session currency table (empty when unknown) and no code is
        // appended; for a negative amount the minus stays after the symbol, as in "$-2.00".
        return lookupCurrencySymbol(currencyCode) + formatNumber(amount, currencyCode);
    }

    public static String formatAmount(Card card, String amount) {
        // The symbol and code come from the card itself; only the number of decimal places is
        // looked up by code in the session table.
        return formatAmountWithLabels(card.getCurrencySymbol(), amount, card.getCurrencyCode());
    }

    /** The number alone: its callers put the symbol or code before it. */
    public static String formatAmount(String amount, String currencyCode) {
        return formatNumber(amount, currencyCode);
    }

    public static String formatAmountForCard(Card card, String amount) {
        return formatAmount(card, amount);
    }

    public static String formatCardAmount(Card card, double amount) {
        return formatAmount(card, String.valueOf(amount));
    }

    public static String formatCardBalanceWithValue(Card card, double amount) {
        return formatCardAmount(card, amount);
    }

    public static String formatCardBalanceWithValue(Card card, Double amount) {
        return formatCardAmount(card, amount == null ? 0 : amount.doubleValue());
    }

    public static String formatCardBalance(Card card) {
        return formatCardAmount(card, card.getBalance());
    }

    /** The accumulated balance when the card shows it ("A"), else the card balance. */
    public static String formatDisplayBalance(Card card) {
        // When the flag asks for the accumulated balance but that value is empty or "null", the
        // plain card balance is shown instead.
        if (Card.BALANCE_TO_SHOW_ACCUMULATED_BALANCE.equals(card.getBalanceToShow()) && !isNullOrEmptyValue(card.getAccumulativeBalance()))
            return formatAmountForCard(card, card.getAccumulativeBalance());
        return formatCardBalance(card);
    }

    public static String formatAmountForCurrency(app.model.CardDetails2 card, double amount) {
        // The same as the Card overload below, but reading the symbol and code from a
        // CardDetails2.
        return formatAmountWithCurrencyCode(card.getCurrencySymbol(), amount, card.getCurrencyCode());
    }

    public static String formatAmountForCurrency(Card card, double amount) {
        return formatCardAmount(card, amount);
    }

    public static void setupAmountInput(AmountEditText input, String currencyCode) {
        // A currency with zero decimal places gets a digits-only keyboard; any other allows a
        // decimal point, but this does not limit how many digits may follow it.
        input.setInputType(decimalPlaces(currencyCode) > 0 ? InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL : InputType.TYPE_CLASS_NUMBER);
    }

    // endregion

    // region currencies

    public static String lookupCurrencySymbol(String currencyCode) {
        // Returns "" rather than null when the code or its entry is unknown, so callers can
        // concatenate the result directly.
        if (currencyCode != null && SessionState.currencyInfoByCode != null) {
            CurrencyInfo info = SessionState.currencyInfoByCode.get(currencyCode);
            if (info != null && info.getCurrencySymbol() != null)
                return info.getCurrencySymbol();
        }
        return "";
    }

    public static String getCurrencySymbol(String currencyCode) {
        return lookupCurrencySymbol(currencyCode);
    }

    public static String getCurrencySymbolForCode(String currencyCode) {
        return lookupCurrencySymbol(currencyCode);
    }

    public static String getCurrencyDescription(String currencyCode) {
        // Like lookupCurrencySymbol, it falls back to "" when the code, the table or the entry is
        // missing.
        if (currencyCode != null && SessionState.currencyInfoByCode != null) {
            CurrencyInfo info = SessionState.currencyInfoByCode.get(currencyCode);
            if (info != null && info.getCurrencyDesc() != null)
                return info.getCurrencyDesc();
        }
        return "";
    }

    public static String getDefaultCurrencyCode() {
        // Null when the session holds no cards at all.
        Card card = getDefaultCard();
        return card == null ? null : card.getCurrencyCode();
    }

    public static String[] getCurrencyCodes(List<PurseAccount> purses) {
        // The LinkedHashSet keeps the order in which codes are first seen and drops repeats:
        // purses in USD, EUR, USD give ["USD", "EUR"]. Purses with an empty code are skipped.
        Set<String> codes = new LinkedHashSet<String>();
        if (purses != null)
            for (PurseAccount purse : purses)
                if (!isNullOrEmptyValue(purse.getCurrencyCode()))
                    codes.add(purse.getCurrencyCode());
        return codes.toArray(new String[codes.size()]);
    }

    private static CurrencyDAO toCurrencyDao(String code, String symbol, String description) {
        CurrencyDAO dao = new CurrencyDAO();
        dao.setCurrencyCode(code);
        dao.setCurrencySymbol(symbol);
        dao.setCurrencyDesc(description);
        return dao;
    }

    public static List<CurrencyDAO> toCurrencyDaos(List<PurseAccount> purses) {
        // One entry per purse, in order and with no de-duplication, unlike getCurrencyCodes; a
        // null list gives an empty list.
        List<CurrencyDAO> list = new ArrayList<CurrencyDAO>();
        if (purses != null)
            for (PurseAccount purse : purses)
                list.add(toCurrencyDao(purse.getCurrencyCode(), purse.getCurrencySymbol(), purse.getCurrencyDesc()));
        return list;
    }

    public static CurrencyDAO getDefaultCurrencyDao() {
        return getDefaultCurrencyDaoAt(0);
    }

    /** The currency of the card at that index of the primary cards (the default card when out of range). */
    public static CurrencyDAO getDefaultCurrencyDaoAt(int index) {
        // Returns null only when the session has no card at all; an index outside the primary list
        // falls back to the default card.
        Card card = getDefaultCardAt(index);
        if (card == null)
            return null;
        return toCurrencyDao(card.getCurrencyCode(), card.getCurrencySymbol(), card.getCurrencyDesc());
    }

    public static void loadCurrencies(Activity activity, GenBaseEditText fromCurrency, GenBaseEditText toCurrency) {
        // Both fields get the same default code; when no card exists, neither field is changed.
        String code = getDefaultCurrencyCode();
        if (code != null) {
            fromCurrency.setText(code);
            toCurrency.setText(code);
        }
    }

    // endregion

    // region dates

    public static Calendar parseCalendar(String date, String format) {
        if (isNullOrEmptyValue(date))
            return null;
        // The caller's format is tried first, then the server form, the space-separated and
        // date-only forms, and finally the app's display form. Null or blank patterns are skipped,
        // for example a caller format of null. Full timestamps must be tried before "yyyy-MM-dd",
        // because SimpleDateFormat.parse ignores trailing text and would otherwise drop the time.
        String[] formats = {format, SERVER_DATE_FORMAT, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", DeviceInfo.dateFormatSlash};
        for (String f : formats) {
            if (isNullOrEmptyValue(f))
                continue;
            try {
                SimpleDateFormat sdf = new SimpleDateFormat(f, Locale.US);
                // Non-lenient parsing makes an impossible month or day fail and move on to the
                // next pattern, instead of rolling over into the following month.
                sdf.setLenient(false);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(sdf.parse(date.trim()));
                return calendar;
            } catch (Exception e) {
                // try the next format
            }
        }
        // Null only when no pattern in the chain fits the text.
        return null;
    }

    public static Calendar parseServerDate(String date) {
        return parseCalendar(date, SERVER_DATE_FORMAT);
    }

    private static String format(Calendar calendar, String format) {
        // A null calendar, such as a failed parse, prints as "" so the views show a blank.
        if (calendar == null)
            return "";
        // Output uses the device locale, so month and AM/PM names are localised, while parsing
        // always uses Locale.US.
        return new SimpleDateFormat(format, Locale.getDefault()).format(calendar.getTime());
    }

    /** The app's display date, MM/dd/yyyy. */
    public static String formatCalendar(Calendar calendar, Context context) {
        return format(calendar, DeviceInfo.dateFormatSlash);
    }

    public static String formatDateString(Calendar calendar, Context context) {
        return formatCalendar(calendar, context);
    }

    public static String formatDateString(String date, Context context) {
        // The text is parsed through the chain that starts with the server pattern; text that fits
        // no pattern comes out as "".
        return formatCalendar(parseServerDate(date), context);
    }

    public static String formatDate(Calendar calendar, Context context) {
        return formatCalendar(calendar, context);
    }

    public static String formatCalendarDate(Calendar calendar, Context context) {
        return formatCalendar(calendar, context);
    }

    public static String formatActivityDate(Calendar calendar, Context context) {
        return formatCalendar(calendar, context);
    }

    /** Long form, e.g. "March 05, 2024". */
    public static String formatCalendarDisplay(Calendar calendar, Context context) {
        return format(calendar, DeviceInfo.dateFormatLong);
    }

    /** The text of a date field: the form its picker reads back (R.string.date_format). */
    public static String formatCalendarText(Calendar calendar, Context context) {
        return formatCalendar(calendar, context);
    }

    public static String formatDateMonthYear(Calendar calendar, Context context) {
        // Two-digit month and year separated by "/".
        return format(calendar, "MM/yy");
    }

    public static String formatExpiryDate(Calendar calendar, Context context) {
        return formatDateMonthYear(calendar, context);
    }

    public static String formatExpiryDate(String date, Context context) {
        Calendar calendar = parseCalendar(date, "MMyy");
        // "MMyy" is tried first, so "0326" becomes "03/26"; because the chain continues, a full
        // server timestamp is also cut down to month and year. Text that fits no pattern is
        // returned unchanged, and null gives "".
        return calendar == null ? (date == null ? "" : date) : formatDateMonthYear(calendar, context);
    }

    public static String getCurrentDateText(Context context) {
        // The display date followed by 12-hour time with an AM/PM marker.
        return format(Calendar.getInstance(), DeviceInfo.dateFormatSlash + " hh:mm a");
    }

    public static String getCurrentDate(Context context) {
        return formatCalendar(Calendar.getInstance(), context);
    }

    public static String getCurrentDateString(Context context) {
        return getCurrentDate(context);
    }

    public static String reformatDate(String date, String fromFormat, String toFormat) {
        Calendar calendar = parseCalendar(date, fromFormat);
        // Text that fits no pattern, null included, is returned unchanged, so callers may get back
        // their raw input.
        return calendar == null ? date : format(calendar, toFormat);
    }

    public static String formatDate(Context context, String date, String fromFormat, String toFormat) {
        return reformatDate(date, fromFormat, toFormat);
    }

    public static String formatDateWith(Activity activity, String date, String fromFormat, String toFormat) {
        return reformatDate(date, fromFormat, toFormat);
    }

    /** "1".."12" to the month's name. */
    public static String getMonthName(String month) {
        // The input is trimmed and parsed, so " 3" gives the third entry of getMonths() in the
        // device locale. Null, non-numeric text or a number outside 1 to 12 is logged and the
        // input is returned unchanged.
        try {
            int m = Integer.parseInt(month.trim());
            if (m >= 1 && m <= 12)
                return new DateFormatSymbols().getMonths()[m - 1];
        } catch (Exception e) {
            logInfo(DeviceInfo.LOG_TAG, e.getMessage());
        }
        return month;
    }

    /** "HHmm" or "HH:mm" to "hh:mm a". */
    public static String formatTime(String time) {
        if (isNullOrEmptyValue(time))
            return "";
        String value = time.trim();
        // The pattern is chosen by whether the text has a colon: "1430" uses "HHmm" and becomes
        // "02:30 PM". Text that fits no pattern is returned trimmed.
        Calendar calendar = parseCalendar(value, value.contains(":") ? "HH:mm" : "HHmm");
        return calendar == null ? value : format(calendar, "hh:mm a");
    }

    // endregion

    // region text

    public static String insertSpaces(String value, int groupSize) {
        // Null, or a group size of zero or less, returns the input unchanged.
        if (value == null || groupSize <= 0)
            return value;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            // A space goes before each group except the first: "1234567890" with 4 gives "1234
            // 5678 90".
            if (i > 0 && i % groupSize == 0)
                sb.append(' ');
            sb.append(value.charAt(i));
        }
        return sb.toString();
    }

    public static String formatWithDashes(String value) {
        if (value == null)
            return null;
        // Every non-digit is stripped first, so "(123) 456 7890" becomes "123-456-7890"; any other
        // digit count returns the original text with its own punctuation.
        String digits = value.replaceAll("\\D", "");
        if (digits.length() == 10)
            return digits.substring(0, 3) + "-" + digits.substring(3, 6) + "-" + digits.substring(6);
        return value;
    }

    /** Every character but the last `visible` ones becomes "*". */
    public static String maskCardNumber(String number, int visible) {
        if (number == null)
            return "";
        // visible must be zero or more. A value larger than the length masks nothing: "1234" with
        // 6 stays "1234"; "4111111111111111" with 4 gives twelve "*" followed by "1111".
        int keep = Math.min(visible, number.length());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < number.length() - keep; i++)
            sb.append('*');
        return sb.append(number.substring(number.length() - keep)).toString();
    }

    public static String getLastChars(String value, int count) {
        if (value == null)
            return "";
        // A value that is no longer than count is returned whole.
        return value.length() <= count ? value : value.substring(value.length() - count);
    }

    public static String reverseString(String value) {
        return value == null ? null : new StringBuilder(value).reverse().toString();
    }

    /** The text up to its first line break, cut to what fits the given pixel width (about 10 px a character). */
    public static String getFirstLine(int widthInPixels, String text) {
        if (text == null)
            return "";
        // Only the text before the first "\n" is kept; text that starts with a line break gives
        // "".
        String line = text.split("\n")[0];
        // The width allows one character per 10 px: 120 px allows 12, so a longer line keeps 9
        // characters plus "...". Below 40 px (max 3 or less) nothing is cut.
        int max = widthInPixels / 10;
        if (max > 3 && line.length() > max)
            line = line.substring(0, max - 3) + "...";
        return line;
    }

    // endregion

    // region cards

    public static List<Card> getAllCards() {
        List<Card> cards = SessionState.getAccountList();
        // Never returns null: when the session holds no list, a fresh empty one is returned.
        return cards == null ? new ArrayList<Card>() : cards;
    }

    public static List<Card> getCardsOfType(String type) {
        List<Card> result = new ArrayList<Card>();
        // Type matching ignores case; a null type matches nothing, so the result is empty.
        for (Card card : getAllCards())
            if (type != null && type.equalsIgnoreCase(card.getType()))
                result.add(card);
        return result;
    }

    public static List<Card> getCardsByType(String type) {
        return getCardsOfType(type);
    }

    public static List<Card> getCardsByTypeAndLink(String type, String linkType) {
        List<Card> result = new ArrayList<Card>();
        // Both the type and the link type must match, ignoring case; a null link type gives an
        // empty list.
        for (Card card : getCardsOfType(type))
            if (linkType != null && linkType.equalsIgnoreCase(card.getCardLinkType()))
                result.add(card);
        return result;
    }

    public static List<Card> getSessionCards(String type, String linkType) {
        return getCardsByTypeAndLink(type, linkType);
    }

    public static List<Card> getSharedCardsByType(Context context, String type, String linkType, boolean includeAll) {
        // With includeAll false, cards marked not selectable are removed after the type and link
        // filter.
        return includeAll ? getCardsByTypeAndLink(type, linkType) : filterOutFailedCards(getCardsByTypeAndLink(type, linkType));
    }

    /**
     * All cards of the type, or only the selectable ones when includeAll is not set. On a screen
     * whose cards are filtered (cardsFilterFlag "Y", its menu item's cardsFilterAllowed "1"), the
     * cards are those its picker fetched for it (SessionState.filteredCards, with their purses).
     */
    public static List<Card> getCardsByFilter(Context context, String type, boolean includeAll) {
        List<Card> cards = getCardsOfType(type);
        // The menu item comes from the dashboard's current content fragment; any other context, or
        // a dashboard showing no fragment, always keeps the plain session cards.
        DashboardMenuItem item = context instanceof BaseDashboardActivity && ((BaseDashboardActivity) context).getCurrentContentFragment() != null
                ? ((BaseDashboardActivity) context).getCurrentContentFragment().getDashboardMenuItem() : null;
        // All four conditions must hold for the picker's cards to replace the session cards; they
        // are still narrowed to the asked type below.
        if (SessionState.filteredCards != null && "Y".equalsIgnoreCase(SessionState.cardsFilterFlag) && item != null && "1".equalsIgnoreCase(item.getCardsFilterAllowed())) {
            cards = new ArrayList<Card>();
            for (Card card : SessionState.filteredCards)
                if (type != null && type.equalsIgnoreCase(card.getType()))
                    cards.add(card);
        }
        return includeAll ? cards : filterOutFailedCards(cards);
    }

    public static List<Card> getCardsForFilter(Context context, String type, boolean includeAll) {
        return getCardsByFilter(context, type, includeAll);
    }

    public static List<Card> getPrimaryCards() {
        // Unlike getSupplementaryCards, this may return null when the session has no primary list.
        return SessionState.accountsPrimary;
    }

    public static List<Card> getSupplementaryCards() {
        return SessionState.accountsSecondary == null ? new ArrayList<Card>() : SessionState.accountsSecondary;
    }

    public static List<Card> toCardList(List<Card> cards) {
        // A shallow copy: callers can add, remove or reorder without touching the input list, but
        // the Card objects are shared.
        return cards == null ? new ArrayList<Card>() : new ArrayList<Card>(cards);
    }

    public static List<Card> getSelectedCards(Activity activity, boolean includeAll) {
        // Primary cards only, with the same screen filter rule as getCardsByFilter.
        return getCardsByFilter(activity, Card.TYPE_PRIMARY, includeAll);
    }

    /** Cards that are not selectable ("N") are left out. */
    public static List<Card> filterOutFailedCards(List<Card> cards) {
        List<Card> result = new ArrayList<Card>();
        if (cards != null)
            for (Card card : cards)
                if (!"N".equalsIgnoreCase(card.getSelectable()))
                    result.add(card);
        return result;
    }

    public static List<Card> filterSelectable(List<Card> cards) {
        return filterOutFailedCards(cards);
    }

    public static List<PurseAccount> filterSelectableAccounts(List<PurseAccount> accounts) {
        List<PurseAccount> result = new ArrayList<PurseAccount>();
        if (accounts != null)
            for (PurseAccount account : accounts)
                if (!"N".equalsIgnoreCase(account.getSelectable()))
                    result.add(account);
        return result;
    }

    public static boolean isFirstSelectable(List<Card> cards) {
        // Looks only at the first card; an empty or null list gives false.
        return cards != null && !cards.isEmpty() && !"N".equalsIgnoreCase(cards.get(0).getSelectable());
    }

    public static int countSelectableCards() {
        // Counts from the picker's filtered cards, not from the full session list; a null list
        // counts as 0.
        return filterOutFailedCards(SessionState.filteredCards).size();
    }

    public static int countVirtualSelectableCards() {
        int count = 0;
        // Only the session's primary cards are counted, and only those that are selectable and
        // virtual.
        for (Card card : filterOutFailedCards(SessionState.accountsPrimary))
            if (card.getIsVirtualCard())
                count++;
        return count;
    }

    /** Counts the cards, leaving out the non-selectable, purse and supplementary ones where asked. */
    public static int countCardsExcluding(List<Card> cards, boolean excludeUnselectable, boolean excludePurses, boolean excludeSupplementary) {
        int count = 0;
        if (cards != null)
            for (Card card : cards) {
                // Each flag is checked on its own; a card that matches several excluded kinds is
                // still skipped only once.
                if (excludeUnselectable && "N".equalsIgnoreCase(card.getSelectable()))
                    continue;
                if (excludePurses && card.isPurse())
                    continue;
                if (excludeSupplementary && card.isSuplementory())
                    continue;
                count++;
            }
        return count;
    }

    /**
     * Cards of the given currency code (the selector passes SessionState.defaultCurrencyCode)
     * and section title, when
     * those are set; the flags are the selector's display options and do not narrow the list.
     */
    public static List<Card> filterCardsByCurrencyAndSection(List<Card> cards, String currencyCode, String sectionTitle, boolean collapsible,
                                                 boolean showStatus, boolean showIcons, boolean showBalance) {
        List<Card> result = new ArrayList<Card>();
        if (cards == null)
            return result;
        for (Card card : cards) {
            // A blank currency code disables this check; otherwise the code is trimmed and
            // compared ignoring case.
            if (!isNullOrEmptyValue(currencyCode) && !currencyCode.trim().equalsIgnoreCase(card.getCurrencyCode()))
                continue;
            // A card with no section title is kept even when a title is asked for; only a
            // different title excludes it.
            if (!isNullOrEmptyValue(sectionTitle) && card.getSectionTitle() != null && !sectionTitle.equalsIgnoreCase(card.getSectionTitle()))
                continue;
            result.add(card);
        }
        return result;
    }

    public static List<Card> filterCards(Activity activity, List<Card> cards, String currencyCode, String sectionTitle, boolean collapsible,
                                         boolean showStatus, boolean showIcons, boolean showBalance) {
        return filterCardsByCurrencyAndSection(cards, currencyCode, sectionTitle, collapsible, showStatus, showIcons, showBalance);
    }

    public static List<Card> excludeSecondaryCards(List<Card> cards) {
        // Keeps every card for which isSuplementory() is false, in the input order.
        List<Card> result = new ArrayList<Card>();
        if (cards != null)
            for (Card card : cards)
                if (!card.isSuplementory())
                    result.add(card);
        return result;
    }

    /** Primary cards, each followed by its supplementary cards. */
    public static List<Card> assignSecondaryCards(List<Card> cards) {
        List<Card> result = new ArrayList<Card>();
        if (cards == null)
            return result;
        // A supplementary card is skipped where it stands and appears only right after its parent,
        // through the parent's list: [P1, S1, P2], with P1 listing S1, gives [P1, S1, P2]. A
        // supplementary card whose parent is not in the input is left out.
        for (Card card : cards) {
            if (card.isSuplementory())
                continue;
            result.add(card);
            if (card.getSupplementeryCardsList() != null)
                result.addAll(card.getSupplementeryCardsList());
        }
        return result;
    }

    public static List<Card> getChildCards(List<Card> cards, String parentReferenceNo) {
        List<Card> result = new ArrayList<Card>();
        if (cards != null)
            for (Card card : cards)
                if (parentReferenceNo != null && parentReferenceNo.equals(card.getParentCardReferenceNo()))
                    result.add(card);
        return result;
    }

    /** Gives every primary card its list of supplementary cards (those whose parent it is). */
    public static void assignChildCardLists(List<Card> cards) {
        if (cards == null)
            return;
        // Children are found in this same list, so supplementary cards must be in it; any list a
        // card already had is replaced. Cards for which isPrimary() is false get no list.
        for (Card card : cards)
            if (card.isPrimary())
                card.setSupplementeryCardsList(getChildCards(cards, card.getReferenceNo()));
    }

    /** A card without a type counts as primary. */
    public static void assignCardTypes(List<Card> cards) {
        if (cards == null)
            return;
        for (Card card : cards)
            if (isNullOrEmptyValue(card.getType()))
                card.setType(isNullOrEmptyValue(card.getParentCardReferenceNo()) ? Card.TYPE_PRIMARY : Card.TYPE_SECONDRY);
    }

    public static Card findCardByReferenceNo(String referenceNo) {
        if (referenceNo == null)
            return null;
        // The cards the pickers loaded from the server come first: they carry the purse lists.
        List<Card> cards = new ArrayList<Card>();
        if (SessionState.filteredCards != null)
            cards.addAll(SessionState.filteredCards);
        cards.addAll(getAllCards());
        // The first match wins, and a card can sit in both lists; each card's purses are checked
        // right after the card itself, so a filtered card's purse is found before a later session
        // card with the same reference.
        for (Card card : cards) {
            if (referenceNo.equals(card.getReferenceNo()))
                return card;
            // Both purse lists of each card are searched, one level deep only; purses of purses
            // are never visited.
            for (List<Card> children : new List[]{card.getPurseAccountList(), card.getAvailablePurseAccountList()})
                if (children != null)
                    for (Card child : children)
                        if (referenceNo.equals(child.getReferenceNo()))
                            return child;
        }
        return null;
    }

    /**
     * The card, once every card the picker loaded is given the purses and the offers of the last
     * purse action's answer (the session's lists) that name it, as the picker's list gives them.
     */
    public static Card findCardByRef(String referenceNo) {
        // This runs only while the session purse list is set; nulling it afterwards makes later
        // calls skip straight to the look-up until a new answer fills it again. Each filtered card
        // needs a reference number here, since getCardPurses compares against it.
        if (SessionState.filteredCards != null && SessionState.purseAccountList != null) {
            for (Card card : SessionState.filteredCards) {
                card.setPurseAccountListLocal(getCardPurses(SessionState.purseAccountList, card.getReferenceNo()));
                card.setAvailaAblePurseAccountList(getCardPurses(SessionState.availablePurseAccountList, card.getReferenceNo()));
            }
            // Only the purse list is cleared; the available list stays in the session.
            SessionState.purseAccountList = null;
        }
        return findCardByReferenceNo(referenceNo);
    }

    private static List<PurseAccount> getCardPurses(List<PurseAccount> purses, String referenceNo) {
        List<PurseAccount> result = new ArrayList<PurseAccount>();
        // Matches on each purse's parent card reference, exactly and with case.
        if (purses != null)
            for (PurseAccount purse : purses)
                if (referenceNo.equals(purse.getParentCardReferenceNo()))
                    result.add(purse);
        return result;
    }

    /** The session's current copy of the card, or the card itself when the session has none. */
    public static Card findCardInList(Card card) {
        if (card == null)
            return null;
        // Looks in the picker's cards first, then the session cards, and also in their purse
        // lists.
        Card found = findCardByReferenceNo(card.getReferenceNo());
        return found == null ? card : found;
    }

    /** The card number of the session card with that reference number, else the value itself. */
    public static String findCardNumber(String referenceNo) {
        Card card = findCardByReferenceNo(referenceNo);
        // A card found with no number gives null; an unknown reference is returned as the number
        // itself.
        return card == null ? referenceNo : card.getNumber();
    }

    public static Card getDefaultCard() {
        // When the primary list exists it is used even if it is empty, and then null is returned
        // without looking at the full card list.
        List<Card> cards = SessionState.accountsPrimary != null ? SessionState.accountsPrimary : getAllCards();
        // The first card flagged as default wins; with none flagged, the first card in the list is
        // returned.
        for (Card card : cards)
            if (card.isDefaultCard())
                return card;
        return cards.isEmpty() ? null : cards.get(0);
    }

    public static Card getCurrentCard() {
        return getDefaultCard();
    }

    public static Card getSelectedCard() {
        return getDefaultCard();
    }

    public static Card getDefaultCardAt(int index) {
        // An index outside the primary list, or a missing list, falls back to getDefaultCard.
        List<Card> cards = SessionState.accountsPrimary;
        if (cards != null && index >= 0 && index < cards.size())
            return cards.get(index);
        return getDefaultCard();
    }

    public static String getDefaultCardReference() {
        Card card = getDefaultCard();
        // "" rather than null when there is no card.
        return card == null ? "" : card.getReferenceNo();
    }

    public static String getCardNick(Card card) {
        if (card == null)
            return "";
        // An empty or "null" nickname falls back to the program name, and then to "".
        return !isNullOrEmptyValue(card.getNick()) ? card.getNick() : (card.getCardProgrameName() == null ? "" : card.getCardProgrameName());
    }

    public static String getCardHolderName(Card card) {
        // Trimming drops the stray space when either name is missing; the card itself must not be
        // null.
        return ((card.getFirstName() == null ? "" : card.getFirstName()) + " " + (card.getLastName() == null ? "" : card.getLastName())).trim();
    }

    /** Nick and card number, e.g. "Travel card 4111********1111". */
    public static String getCardLabel(Activity activity, Card card) {
        if (card == null)
            return "";
        // Trimmed, so a card with no nickname, program name or number gives "".
        return (getCardNick(card) + " " + (card.getNumber() == null ? "" : card.getNumber())).trim();
    }

    public static String getCardDisplayText(Activity activity, Card card) {
        return getCardLabel(activity, card);
    }

    public static String formatCardLabel(Activity activity, Card card, int defaultIndex) {
        return getCardLabel(activity, card);
    }

    /** The card network code from the card number's first digit: 3 A, 4 V, 5 M, 6 S. */
    public static String getCardTypeCode(Character firstDigit) {
        if (firstDigit == null)
            return "";
        switch (firstDigit.charValue()) {
            case '3': return "A";
            case '4': return "V";
            case '5': return "M";
            case '6': return "S";
            // Any other first digit, including a digit outside 3 to 6, gives "".
            default: return "";
        }
    }

    public static String getCardTypeLabel(Card card, Context context) {
        // Supplementary is checked before purse, so a card that is both is labelled
        // "Supplementary".
        if (card.isSuplementory())
            return "Supplementary";
        if (card.isPurse())
            return "Purse";
        return "Primary";
    }

    public static String getCardStatusLabel(String statusCode, Context context) {
        // Active maps to "Active" and issued to "Inactive"; any other non-empty code is "Blocked",
        // and an empty or "null" code gives "".
        if (Card.STATUS_ACTIVE.equalsIgnoreCase(statusCode))
            return "Active";
        if (Card.STATUS_ISSUED.equalsIgnoreCase(statusCode))
            return "Inactive";
        return isNullOrEmptyValue(statusCode) ? "" : "Blocked";
    }

    public static PurseAccount convertCardToAccount(Card card) {
        // A field-by-field copy: the masked number goes into maskedCardNo and the balance into
        // availableBalance. The CVV and the child and purse lists are not carried over.
        PurseAccount purse = new PurseAccount();
        purse.setCardReferenceNo(card.getReferenceNo());
        purse.setParentCardReferenceNo(card.getParentCardReferenceNo());
        purse.setCardNo(card.getCardNo());
        purse.setEncCardNo(card.getEncCardNo());
        purse.setMaskedCardNo(card.getNumber());
        purse.setNickName(card.getNick());
        purse.setCardProgrameName(card.getCardProgrameName());
        purse.setCardProgAbrv(card.getCardProgAbrv());
        purse.setCardProgramId(card.getProgramId());
        purse.setAvailableBalance(card.getBalance());
        purse.setLedgerBalance(card.getLedgerBalance());
        purse.setCurrencyCode(card.getCurrencyCode());
        purse.setCurrencySymbol(card.getCurrencySymbol());
        purse.setCurrencyDesc(card.getCurrencyDesc());
        purse.setExchangeRate(card.getExchangeRate());
        purse.setStatusCode(card.getStatusCode());
        purse.setSelectable(card.getSelectable());
        purse.setType(card.getType());
        purse.setAllowBlockCard(card.getAllowBlockCard());
        purse.setFlagIconURL(card.getFlagIconURL());
        purse.setDefaultCard(card.isDefaultCard());
        purse.setFirstName(card.getFirstName());
        purse.setLastName(card.getLastName());
        purse.setLastActivityDate(card.getLastActivityDate());
        return purse;
    }

    public static PurseAccount getCardAsPurse(Card card) {
        return convertCardToAccount(card);
    }

    public static Card convertAccountToCard(PurseAccount purse) {
        // The reverse of convertCardToAccount for the same set of fields, so a round trip keeps
        // only those fields.
        Card card = new Card();
        card.setReferenceNo(purse.getCardReferenceNo());
        card.setParentCardReferenceNo(purse.getParentCardReferenceNo());
        card.setCardNo(purse.getCardNo());
        card.setEncCardNo(purse.getEncCardNo());
        card.setNumber(purse.getMaskedCardNo());
        card.setNick(purse.getNickName());
        card.setCardProgrameName(purse.getCardProgrameName());
        card.setCardProgAbrv(purse.getCardProgAbrv());
        card.setProgramId(purse.getCardProgramId());
        card.setBalance(purse.getAvailableBalance());
        card.setLedgerBalance(purse.getLedgerBalance());
        card.setCurrencyCode(purse.getCurrencyCode());
        card.setCurrencySymbol(purse.getCurrencySymbol());
        card.setCurrencyDesc(purse.getCurrencyDesc());
        card.setExchangeRate(purse.getExchangeRate());
        card.setStatusCode(purse.getStatusCode());
        card.setSelectable(purse.getSelectable());
        card.setType(purse.getType());
        card.setAllowBlockCard(purse.getAllowBlockCard());
        card.setFlagIconURL(purse.getFlagIconURL());
        // The purse stores the default flag as a boolean and the card as text, so it is turned
        // into "Y" or "N" here.
        card.setDefaultCard(purse.isDefaultCard() ? "Y" : "N");
        card.setFirstName(purse.getFirstName());
        card.setLastName(purse.getLastName());
        card.setLastActivityDate(purse.getLastActivityDate());
        return card;
    }

    public static Card convertPurseToCard(PurseAccount purse) {
        return convertAccountToCard(purse);
    }

    public static Card convertToCard(PurseAccount purse) {
        return convertAccountToCard(purse);
    }

    // endregion

    // region decryption of session data

    private static String decrypt(String value) {
        // Empty values are returned as they are. Decryption goes through DateFormatter's shared
        // instance, which clearCache drops.
        if (isNullOrEmptyValue(value))
            return value;
        try {
            return DateFormatter.getInstance().decrypt(value);
        } catch (Exception e) {
            // A failure is logged (gated by logInfo) and gives null, so the target field becomes
            // null rather than keeping cipher text.
            logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    /** Fills the plain card number and CVV from their encrypted forms. */
    public static void decryptCards(List<Card> cards) {
        if (cards == null)
            return;
        // The plain fields are overwritten only when an encrypted form is present; otherwise they
        // keep whatever they held.
        for (Card card : cards) {
            if (!isNullOrEmptyValue(card.getEncCardNo()))
                card.setCardNo(decrypt(card.getEncCardNo()));
            if (!isNullOrEmptyValue(card.getEncCVV()))
                card.setCvv(decrypt(card.getEncCVV()));
            // The recursion descends into each card's purse list, but not into its available purse
            // list or supplementary cards.
            decryptCards(card.getPurseAccountList());
        }
    }

    public static void prepareCards(List<Card> cards) {
        decryptCards(cards);
    }

    public static void decryptAccounts(List<PurseAccount> accounts) {
        if (accounts == null)
            return;
        for (PurseAccount account : accounts) {
            if (!isNullOrEmptyValue(account.getEncCardNo()))
                account.setCardNo(decrypt(account.getEncCardNo()));
            if (!isNullOrEmptyValue(account.getEncCVV()))
                account.setCvv(decrypt(account.getEncCVV()));
        }
    }

    public static void decryptCardRequest(CardDetails details) {
        if (details == null)
            return;
        // Number, expiry and CVV are each decrypted only when their encrypted field is non-empty.
        if (!isNullOrEmptyValue(details.getEncCardNo()))
            details.setCardNo(decrypt(details.getEncCardNo()));
        if (!isNullOrEmptyValue(details.getEncExpiryDate()))
            details.setExpiryDate(decrypt(details.getEncExpiryDate()));
        if (!isNullOrEmptyValue(details.getEncCVV()))
            details.setCvv(decrypt(details.getEncCVV()));
    }

    public static void decryptCardRequest(TotalsInfo info) {
        decryptDdAccount(info);
    }

    public static void decryptDdAccount(TotalsInfo info) {
        // The cipher text is replaced in the same field, so after this call the encrypted form is
        // no longer held.
        if (info != null && !isNullOrEmptyValue(info.getDdAccountNo()))
            info.setDdAccountNo(decrypt(info.getDdAccountNo()));
    }

    public static void decryptUserList(List<Buddy> buddies) {
        if (buddies == null)
            return;
        for (Buddy buddy : buddies) {
            if (!isNullOrEmptyValue(buddy.getEncUserId()))
                buddy.setUserId(decrypt(buddy.getEncUserId()));
            if (!isNullOrEmptyValue(buddy.getEncDefaultCardNo()))
                buddy.setDefaultCardNo(decrypt(buddy.getEncDefaultCardNo()));
            if (!isNullOrEmptyValue(buddy.getEncCardNumber()))
                buddy.setCardNumber(decrypt(buddy.getEncCardNumber()));
        }
    }

    /** Stored credit cards come with their numbers already masked; only their CVV is cleared. */
    public static void decryptList(List<CreditCardDetails> cards) {
        if (cards == null)
            return;
        for (CreditCardDetails card : cards)
            card.setCvv(decrypt(card.getCvv()));
    }

    public static String decrypt(String value, String key) {
        return decryptBase64(value, key);
    }

    public static String decryptBase64(String value, String key) {
        if (isNullOrEmptyValue(value))
            return value;
        // An empty value is returned as it is, before the key is checked; a null key gives null.
        if (key == null)
            return null;
        try {
            // The value is Base64-decoded, decrypted with JNCryptor's AES-256 format using the
            // key's characters as the password, and read as UTF-8 text. Any failure is logged and
            // gives null.
            return new String(new org.cryptonode.jncryptor.AES256JNCryptor().decryptData(Base64.decode(value, Base64.DEFAULT), key.toCharArray()), "UTF-8");
        } catch (Exception e) {
            logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    /** SHA-256 of the value, Base64 encoded. */
    public static String deriveKey(String value) {
        if (value == null)
            return null;
        try {
            // SHA-256 always yields 32 bytes, so the result is always 44 Base64 characters;
            // NO_WRAP keeps it on one line with no trailing newline.
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(value.getBytes("UTF-8"));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            // If hashing fails, the input itself is returned unchanged.
            return value;
        }
    }

    public static String deriveKeyFromToken(String token) {
        return deriveKey(token);
    }

    // endregion

    // region accounts, options, payments, documents

    /** Bank accounts that are not deleted ("D"). */
    public static List<AccountDetails> filterAccountsByStatus(List<AccountDetails> accounts) {
        List<AccountDetails> result = new ArrayList<AccountDetails>();
        if (accounts != null)
            for (AccountDetails account : accounts)
                if (!"D".equalsIgnoreCase(account.getStatus()))
                    result.add(account);
        return result;
    }

    public static void fillEmptyAccountFields(AccountDetails account) {
        if (account == null)
            return;
        // Only null fields become ""; the text "null" is left as it is.
        if (account.getAccountNickName() == null)
            account.setAccountNickName("");
        if (account.getBankName() == null)
            account.setBankName("");
        if (account.getAccountTitle() == null)
            account.setAccountTitle("");
        if (account.getComments() == null)
            account.setComments("");
    }

    /** The bank_account_type name at the position of the code in bank_account_type_code. */
    public static String getAccountTypeName(String accountType, Context context) {
        String[] codes = context.getResources().getStringArray(com.i2c.mcp.achievecard.R.array.bank_account_type_code);
        String[] names = context.getResources().getStringArray(com.i2c.mcp.achievecard.R.array.bank_account_type);
        // The two arrays are paired by index and the loop stops at the shorter one; the match
        // ignores case and the first one wins.
        for (int i = 0; i < codes.length && i < names.length; i++)
            if (codes[i].equalsIgnoreCase(accountType))
                return names[i];
        // An unknown code is returned as it is, and null gives "".
        return accountType == null ? "" : accountType;
    }

    public static String getAchTypeLabel(String achType, Context context) {
        // "1" and "2" map to the two alert title strings; any other value is returned as it is,
        // and null gives "".
        if ("1".equals(achType))
            return context.getString(com.i2c.mcp.achievecard.R.string.b2c_alert_title);
        if ("2".equals(achType))
            return context.getString(com.i2c.mcp.achievecard.R.string.c2b_alert_title);
        return achType == null ? "" : achType;
    }

    public static String getVerificationStatusLabel(String status, Context context) {
        // Both "V" and "A", in any case, count as verified.
        if ("V".equalsIgnoreCase(status) || "A".equalsIgnoreCase(status))
            return "Verified";
        if ("P".equalsIgnoreCase(status))
            return "Pending verification";
        if ("F".equalsIgnoreCase(status))
            return "Verification failed";
        return status == null ? "" : status;
    }

    public static int getCardStatusIcon(String status) {
        return DialogUtils.getStatusDrawable(status);
    }

    public static int getStatusIconRes(String statusId) {
        return DialogUtils.getStatusDrawable(statusId);
    }

    public static String getStatusLabel(String statusId, Context context) {
        return getTransactionStatusLabel(statusId, context);
    }

    public static String getTransactionStatusLabel(String statusId, Context context) {
        if (statusId == null)
            return "";
        // The id is trimmed and upper-cased with Locale.US before the switch, so " p" still maps
        // to "Pending"; an unknown id is returned raw, untrimmed.
        switch (statusId.trim().toUpperCase(Locale.US)) {
            case "P": return "Pending";
            case "S": case "C": return "Completed";
            case "X": return "Cancelled";
            case "F": case "R": return "Failed";
            case "H": return "Scheduled";
            default: return statusId;
        }
    }

    public static String getTransferTypeLabel(String type, Context context) {
        // "Y" and "N" in any case both mean card to card; the numeric codes must match exactly.
        if ("Y".equalsIgnoreCase(type) || "N".equalsIgnoreCase(type))
            return "Card to card";
        if ("2".equals(type))
            return "Card to bank";
        if ("1".equals(type))
            return "Bank to card";
        return type == null ? "" : type;
    }

    public static String getInvitationStatusLabel(String status) {
        if (status == null)
            return "";
        // Like the transaction labels, the code is trimmed and upper-cased first, and an unknown
        // one is returned raw.
        switch (status.trim().toUpperCase(Locale.US)) {
            case "N": return "New";
            case "I": return "Invited";
            case "A": return "Accepted";
            case "D": return "Declined";
            case "U": return "Redeemed";
            case "E": return "Expired";
            default: return status;
        }
    }

    public static String getStatusCodeByIndex(List<String> codes, int index) {
        // Null for a null list or an index outside it.
        return codes != null && index >= 0 && index < codes.size() ? codes.get(index) : null;
    }

    /** The screen of this class among the activity's fragments, or null. */
    public static BaseFragment findFragment(FragmentActivity activity, Class<? extends BaseFragment> type) {
        // isInstance also matches subclasses; the first match in the fragment manager's list wins.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return (BaseFragment) fragment;
        return null;
    }

    public static String getLabel(String taskId) {
        return getMenuNameByTaskId(taskId);
    }

    /** Key of the option whose value matches. */
    public static String getKeyByValue(String value, List<OptionNode> options) {
        // The value match ignores case, and the first option that matches wins.
        if (options != null && value != null)
            for (OptionNode option : options)
                if (value.equalsIgnoreCase(option.getValue()))
                    return option.getKey();
        return null;
    }

    /** Value of the option whose key matches. */
    public static String getValueForKey(String key, List<OptionNode> options) {
        // The key match ignores case, and the first option that matches wins; null when nothing
        // matches.
        if (options != null && key != null)
            for (OptionNode option : options)
                if (key.equalsIgnoreCase(option.getKey()))
                    return option.getValue();
        return null;
    }

    public static String[] getValueArray(List<OptionNode> options) {
        if (options == null)
            return new String[0];
        String[] values = new String[options.size()];
        // One entry per option, in list order, so an index in the result is an index into options.
        for (int i = 0; i < options.size(); i++)
            values[i] = options.get(i).getValue();
        return values;
    }

    /** Value of the option that asks for free text ("other"). */
    public static String getOtherOptionValue(List<OptionNode> options) {
        // The first option that shows the free-text field wins.
        if (options != null)
            for (OptionNode option : options)
                if (option.isShowOtherOption())
                    return option.getValue();
        return null;
    }

    public static String[] getOptionLabels(List<OptionItem> options, Card card) {
        if (options == null)
            return new String[0];
        String[] labels = new String[options.size()];
        for (int i = 0; i < options.size(); i++)
            labels[i] = optionLabel(options.get(i), card);
        return labels;
    }

    private static String optionLabel(OptionItem option, Card card) {
        // The label is the option's value; the card does not change it.
        return option.getValue();
    }

    /** Key of the option whose label (with the fee when withFee) matches. */
    public static String getOptionKeyByLabel(String label, List<OptionItem> options, Card card, boolean withFee) {
        if (options != null && label != null)
            for (OptionItem option : options)
                if (label.equals(optionLabel(option, card)))
                    return option.getKey();
        return null;
    }

    public static String[] getPaymentNames(List<PaymentService> services) {
        if (services == null)
            return new String[0];
        String[] names = new String[services.size()];
        // Names are given in list order, so a picker's index maps straight back to services.
        for (int i = 0; i < services.size(); i++)
            names[i] = services.get(i).getPaymentName();
        return names;
    }

    private static PaymentService findPayment(String name, List<PaymentService> services) {
        // The name must match exactly, case included; the first service with that name wins.
        if (services != null && name != null)
            for (PaymentService service : services)
                if (name.equals(service.getPaymentName()))
                    return service;
        return null;
    }

    public static String getPaymentServiceId(String name, List<PaymentService> services) {
        PaymentService service = findPayment(name, services);
        return service == null ? null : service.getServiceId();
    }

    public static String getPaymentIdByName(String name, List<PaymentService> services) {
        PaymentService service = findPayment(name, services);
        return service == null ? null : service.getPaymentId();
    }

    public static String getServiceIdByPaymentName(String name, List<PaymentService> services) {
        return getPaymentServiceId(name, services);
    }

    public static String getPaymentServiceCode(String name, List<PaymentService> services) {
        PaymentService service = findPayment(name, services);
        // Returns the payment id, the same value as getPaymentIdByName.
        return service == null ? null : service.getPaymentId();
    }

    public static boolean isDocumentRequired(String name, List<PaymentService> services) {
        PaymentService service = findPayment(name, services);
        // The flag counts as set for "Y", "true" or "1" (see isAffirmative); an unknown name gives
        // false.
        return service != null && isAffirmative(service.getIsIdDocReq());
    }

    public static boolean isIdDocRequired(String name, List<PaymentService> services) {
        return isDocumentRequired(name, services);
    }

    public static String[] getDocumentTypeNames(List<DocumentType> types) {
        if (types == null)
            return new String[0];
        String[] names = new String[types.size()];
        for (int i = 0; i < types.size(); i++)
            names[i] = types.get(i).getDocumentTypeName();
        return names;
    }

    private static DocumentType findDocumentType(String name, List<DocumentType> types) {
        // The name must match exactly, case included; the first type with that name wins.
        if (types != null && name != null)
            for (DocumentType type : types)
                if (name.equals(type.getDocumentTypeName()))
                    return type;
        return null;
    }

    public static String getDocumentTypeIdByName(String name, List<DocumentType> types) {
        DocumentType type = findDocumentType(name, types);
        return type == null ? null : type.getDocumentTypeId();
    }

    public static String getDocumentTypeCode(String name, List<DocumentType> types) {
        DocumentType type = findDocumentType(name, types);
        // Returns the same document type id as getDocumentTypeIdByName.
        return type == null ? null : type.getDocumentTypeId();
    }

    /** Fills each payee's account number from its encrypted form. */
    public static void preparePayeeList(ArrayList<Payee> payees) {
        if (payees == null)
            return;
        for (Payee payee : payees)
            if (!isNullOrEmptyValue(payee.getEncConsumerAcctNo()))
                payee.setAccountNumber(decrypt(payee.getEncConsumerAcctNo()));
    }

    public static List<Buddy> getUsersForFilter(Context context) {
        // The session friends list itself is returned, and it may be null.
        return SessionState.fnfList;
    }

    // endregion

    // region states

    /** State code to name, from the stateCodes and states arrays (same order). */
    public static Map<String, String> getStatesMap(Activity activity) {
        // The map is rebuilt from resources on each call and keeps array order; if a code repeats,
        // the later name wins.
        Map<String, String> map = new LinkedHashMap<String, String>();
        String[] codes = activity.getResources().getStringArray(com.i2c.mcp.achievecard.R.array.stateCodes);
        String[] names = activity.getResources().getStringArray(com.i2c.mcp.achievecard.R.array.states);
        for (int i = 0; i < codes.length && i < names.length; i++)
            map.put(codes[i], names[i]);
        return map;
    }

    public static String getStateNameByCode(Activity activity, String code) {
        String name = getStatesMap(activity).get(code);
        // An unknown code is returned as it is.
        return name == null ? code : name;
    }

    public static String getStateCodeByName(Activity activity, String name) {
        // A linear scan with a case-insensitive name match; an unknown name is returned as it is.
        for (Map.Entry<String, String> entry : getStatesMap(activity).entrySet())
            if (entry.getValue() != null && entry.getValue().equalsIgnoreCase(name))
                return entry.getKey();
        return name;
    }

    // endregion

    // region menus

    private static DashboardMenuItem findIn(List<DashboardMenuItem> items, String taskId) {
        if (items == null || taskId == null)
            return null;
        // The search is depth-first: an item is checked before its submenus, and a whole subtree
        // before the next sibling, so [A with child A1, B] checks A, A1 and then B. The first
        // match wins and task ids are compared ignoring case.
        for (DashboardMenuItem item : items) {
            if (taskId.equalsIgnoreCase(item.getTaskId()))
                return item;
            DashboardMenuItem child = findIn(item.getSubMenus(), taskId);
            if (child != null)
                return child;
        }
        return null;
    }

    public static DashboardMenuItem findMenuItem(List<DashboardMenuItem> items, String taskId) {
        return findIn(items, taskId);
    }

    public static DashboardMenuItem getMenuItemByTaskId(List<DashboardMenuItem> items, String taskId) {
        return findIn(items, taskId);
    }

    public static DashboardMenuItem findMenuItemByTaskId(String taskId) {
        return findIn(SessionState.dashboardMenuItems, taskId);
    }

    /** Looks in the signed-in menus, then the dashboard and sliding menus. */
    public static DashboardMenuItem findMenuItemInAllMenus(String taskId) {
        // The signed-in menus win over the dashboard menus, and those over the sliding menus, when
        // the same task id appears in more than one.
        DashboardMenuItem item = findIn(SessionState.dashboardMenuItems, taskId);
        if (item == null)
            item = findIn(DashboardMenuManager.INSTANCE.getAllDashboardMenuItems(), taskId);
        if (item == null)
            item = findIn(DashboardMenuManager.INSTANCE.getSlidingMenuItems(), taskId);
        return item;
    }

    public static DashboardMenuItem getMenuItem(String taskId) {
        return findMenuItemInAllMenus(taskId);
    }

    public static boolean hasMenuItemName(String taskId) {
        return findMenuItemInAllMenus(taskId) != null;
    }

    public static String getMenuNameByTaskId(String taskId) {
        DashboardMenuItem item = findMenuItemInAllMenus(taskId);
        // "" when the item is missing or has no name.
        return item == null || item.getMenuName() == null ? "" : item.getMenuName();
    }

    public static String getMenuTitle(String taskId) {
        return getMenuNameByTaskId(taskId);
    }

    public static String getScreenTitle(String taskId) {
        return getMenuNameByTaskId(taskId);
    }

    public static List<DashboardMenuItem> filterMenuType(List<DashboardMenuItem> items, String menuType) {
        List<DashboardMenuItem> result = new ArrayList<DashboardMenuItem>();
        if (items != null)
            for (DashboardMenuItem item : items)
                if (menuType != null && menuType.equalsIgnoreCase(item.getMenuType()))
                    result.add(item);
        return result;
    }

    public static List<DashboardMenuItem> excludeMenuType(List<DashboardMenuItem> items, String menuType) {
        List<DashboardMenuItem> result = new ArrayList<DashboardMenuItem>();
        if (items != null)
            for (DashboardMenuItem item : items)
                if (menuType == null || !menuType.equalsIgnoreCase(item.getMenuType()))
                    result.add(item);
        return result;
    }

    public static List<DashboardMenuItem> filterTypeT(List<DashboardMenuItem> items) {
        // Removes the items of menu type "t" in any case and keeps all others.
        return excludeMenuType(items, "t");
    }

    /** Leaves out the static ("st") menu items. */
    public static List<DashboardMenuItem> excludeStaticMenus(List<DashboardMenuItem> items) {
        return excludeMenuType(items, "st");
    }

    public static List<DashboardMenuItem> removeDuplicateMenuItems(List<DashboardMenuItem> items) {
        List<DashboardMenuItem> result = new ArrayList<DashboardMenuItem>();
        Set<String> seen = new LinkedHashSet<String>();
        if (items != null)
            for (DashboardMenuItem item : items)
                if (item.getTaskId() == null || seen.add(item.getTaskId()))
                    result.add(item);
        return result;
    }

    /** Removes the items whose task id maps to no screen in this build. */
    public static void removeUnsupportedMenus(List<DashboardMenuItem> items, Activity activity) {
        if (items == null)
            return;
        // The walk goes backwards so that removing an item does not shift the next one past the
        // loop. The list is changed in place, so it must be modifiable.
        for (int i = items.size() - 1; i >= 0; i--) {
            DashboardMenuItem item = items.get(i);
            boolean hasChildren = item.getSubMenus() != null && !item.getSubMenus().isEmpty();
            // Items that have submenus are kept even when their own task maps to no screen, and
            // the submenus themselves are not pruned.
            if (!hasChildren && BaseMethods.getFragmentNameForTaskId(activity, item.getTaskId()) == null)
                items.remove(i);
        }
    }

    public static void sortMenuByWeight(List<DashboardMenuItem> items) {
        if (items == null)
            return;
        // Ascending by weight; Collections.sort is stable, so items with equal weight keep their
        // order.
        Collections.sort(items, new Comparator<DashboardMenuItem>() {
            @Override
            public int compare(DashboardMenuItem a, DashboardMenuItem b) {
                return a.getWeight() - b.getWeight();
            }
        });
    }

    // endregion

    // region fragments and navigation

    /** The item of the signed-in menus whose task opens this screen class, or null. */
    private static DashboardMenuItem findMenuItemForClass(Activity activity, List<DashboardMenuItem> items, String className) {
        if (items != null)
            for (DashboardMenuItem item : items) {
                // An item whose own task maps to another class still has its submenus searched;
                // class names are compared exactly.
                DashboardMenuItem found = className.equals(BaseMethods.getFragmentNameForTaskId(activity, item.getTaskId())) ? item
                        : findMenuItemForClass(activity, item.getSubMenus(), className);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * The screen of this class with its menu item: that of the task it is mapped to, else that of
     * the screen it is opened from (as the screens hand theirs on to the steps they open).
     */
    public static BaseFragment createFragmentForClass(Activity activity, Class<? extends Fragment> cls) {
        try {
            // The class needs a public no-argument constructor and must be a BaseFragment;
            // otherwise the exception is logged and null is returned.
            BaseFragment fragment = (BaseFragment) cls.newInstance();
            // The search order is the signed-in menus, then the sliding menus, then the menu item
            // of the screen now shown; if none has one, the item stays null.
            DashboardMenuItem item = findMenuItemForClass(activity, SessionState.dashboardMenuItems, cls.getName());
            if (item == null)
                item = findMenuItemForClass(activity, DashboardMenuManager.INSTANCE.getSlidingMenuItems(), cls.getName());
            if (item == null && activity instanceof BaseDashboardActivity && ((BaseDashboardActivity) activity).getCurrentContentFragment() != null)
                item = ((BaseDashboardActivity) activity).getCurrentContentFragment().getDashboardMenuItem();
            fragment.setDashboardMenuItem(item);
            return fragment;
        } catch (Exception e) {
            logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    public static BaseFragment createFragment(Activity activity, Class<? extends Fragment> cls) {
        return createFragmentForClass(activity, cls);
    }

    public static BaseFragment newFragment(Activity activity, Class<? extends Fragment> cls) {
        return createFragmentForClass(activity, cls);
    }

    public static BaseFragment getFragmentInstance(Activity activity, Class<? extends Fragment> cls) {
        return createFragmentForClass(activity, cls);
    }

    /** The screen for the task id, with its menu item (a bare item carrying the task id when the menus lack it). */
    public static BaseFragment createFragmentForMenu(Activity activity, String taskId) {
        DashboardMenuItem item = findMenuItemInAllMenus(taskId);
        // A bare item carrying only the task id lets BaseMethods still build the screen when no
        // menu lists the task.
        if (item == null)
            item = new DashboardMenuItem().setTaskId(taskId);
        return BaseMethods.getFragmentForTaskId(activity, item);
    }

    public static BaseFragment createFragmentForMenuId(Activity activity, String taskId) {
        return createFragmentForMenu(activity, taskId);
    }

    /** Shows the task's screen in the dashboard the context belongs to. */
    public static void openMenuItem(Context context, String taskId) {
        // Nothing happens outside a dashboard activity, and a task with no screen leaves the
        // current one shown.
        if (!(context instanceof BaseDashboardActivity))
            return;
        BaseFragment fragment = createFragmentForMenu((Activity) context, taskId);
        if (fragment != null)
            ((BaseDashboardActivity) context).setContentFragment(fragment);
    }

    public static void openMenuItemByTaskId(Activity activity, String taskId) {
        openMenuItem(activity, taskId);
    }

    public static void handleSessionConflict(Activity activity, String taskId) {
        // This only opens the task's screen, as openMenuItem does; it clears no session data
        // (clearCache does that).
        openMenuItem(activity, taskId);
    }

    public static void clearSession(Context context, String taskId) {
        // Despite its name, this only opens the task's screen; it leaves SessionState untouched.
        openMenuItem(context, taskId);
    }

    public static void endSession(Activity activity, String taskId) {
        openMenuItem(activity, taskId);
    }

    /** Signs out and goes back to the start screen. */
    public static void handleReauthentication(Activity activity) {
        DialogUtils.logout(activity, true, false);
    }

    public static void reauthenticate(Activity activity) {
        handleReauthentication(activity);
    }

    /** Ends the activity with RESULT_OK, when the context is one. */
    public static void finishWithResult(Context context) {
        if (context instanceof Activity) {
            ((Activity) context).setResult(Activity.RESULT_OK);
            ((Activity) context).finish();
        }
    }

    public static void restartApp(Context context) {
        // Null when the package has no launcher activity, and then nothing happens.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // CLEAR_TASK with NEW_TASK drops the current task so the app starts afresh from its
            // launcher activity; NEW_TASK also lets a non-activity context start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }

    public static void dismissDialog(ProgressDialog dialog) {
        // Any exception from dismiss, for example once the dialog's window is gone, is logged and
        // swallowed.
        try {
            if (dialog != null && dialog.isShowing())
                dialog.dismiss();
        } catch (Exception e) {
            logInfo(DeviceInfo.LOG_TAG, e.getMessage());
        }
    }

    public static void hideKeyboard(Activity activity) {
        BaseMethods.hideKeyboard(activity);
    }

    /** Clears the signed-in session data. */
    public static void clearCache() {
        // After this, the card look-ups return empty lists or null. The currency table, the filter
        // flag and the other session fields not named here keep their values.
        SessionState.securityToken = null;
        SessionState.setAccountList(null);
        SessionState.accountsPrimary = null;
        SessionState.accountsSecondary = null;
        SessionState.fnfList = null;
        SessionState.creditCards = null;
        SessionState.bankAccounts = null;
        SessionState.payees = null;
        SessionState.purseAccounts = null;
        SessionState.purseAccountList = null;
        SessionState.filteredCards = null;
        SessionState.availablePurseAccountList = null;
        SessionState.dashboardMenuItems = null;
        SessionState.isLoggedIn = false;
        // Dropped last; the decryption helpers depend on this shared instance.
        DateFormatter.clearInstance();
    }

    // endregion

    // region device

    public static boolean isTablet(Context context) {
        // Both the large and the extra-large size classes count as tablets.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isDebuggable(Context context) {
        // Read from the application's own flags, so it reflects how the installed build was made.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static int getScreenHeight(FragmentActivity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static void setCardTypeIcon(Activity activity, String network, ImageView image) {
        if (isNullOrEmptyValue(network))
            return;
        // The network name is lower-cased and spaces become "_": "Master Card" looks for a
        // drawable named "master_card". When no such drawable exists, the id is 0 and the image is
        // left unchanged.
        int id = activity.getResources().getIdentifier(network.trim().toLowerCase(Locale.US).replace(" ", "_"), "drawable", activity.getPackageName());
        if (id != 0)
            image.setImageResource(id);
    }

    public static String getCardResourceString(Context activity, int resId, String taskId, String variant) {
        // Returns the string for resId; taskId and variant do not change the result.
        return activity.getString(resId);
    }

    public static int getCardResourceId(Activity activity, int resId, String taskId, String variant) {
        return resId;
    }

    // endregion

    // region image urls

    private static String base() {
        // Every URL builder below appends its action and query to this base; the values are
        // appended as given with no URL encoding, so they must already be URL-safe.
        return app.image.CardApiClient.baseUrl();
    }

    public static String buildProfileImageUrl(String userId) {
        return base() + "getConsumerProfileImage.action?userId=" + userId;
    }

    public static String buildSecureLogoUrl(String cardReferenceNo) {
        return base() + "getCardLogo.action?cardReferenceNo=" + cardReferenceNo;
    }

    public static String buildCardDesignUrl(String designId, String programId) {
        return base() + "getCardDesign.action?designId=" + designId + "&cardProgramId=" + programId;
    }

    public static String buildCouponLogoUrl(String programId) {
        return base() + "getCouponLogo.action?programId=" + programId;
    }

    /** The parameters as a query string, "a=1&b=2". */
    public static String buildCouponLogoUrl(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        if (params != null)
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (sb.length() > 0)
                    sb.append('&');
                sb.append(entry.getKey()).append('=').append(entry.getValue());
            }
        return sb.toString();
    }

    /** From the enrollment reply's flags, in the order its caller passes them. */
    public static String buildEnrollmentMessage(Activity activity, String userCreated, String cardActivated, String socialLinked, String moneyReceived, String activateCardOnEnrollment) {
        StringBuilder sb = new StringBuilder();
        // Each affirmative flag adds one sentence in a fixed order; trim drops the trailing space,
        // and all flags false give "".
        if (isAffirmative(userCreated))
            sb.append("Your online account has been created. ");
        if (isAffirmative(cardActivated))
            sb.append("Your card has been activated. ");
        if (isAffirmative(socialLinked))
            sb.append("Your social account has been linked. ");
        if (isAffirmative(moneyReceived))
            sb.append("Your money has been received.");
        return sb.toString().trim();
    }

    // endregion

    // region stored values

    private static SharedPreferences prefs(Context context) {
        // MODE_PRIVATE keeps the file to this app; all helpers below share the same file.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void putPreference(Activity activity, String key, String value) {
        // apply() writes to disk in the background, but the in-memory value is updated at once, so
        // getPreference sees it straight away.
        prefs(activity).edit().putString(key, value).apply();
    }

    public static String getPreference(Activity activity, String key) {
        // Null when the key was never stored or has been removed.
        return prefs(activity).getString(key, null);
    }

    public static void removePreference(Activity activity, String key) {
        prefs(activity).edit().remove(key).apply();
    }

    /** Saves the two parts of the stored sign-in (user id and touch id token). */
    public static void saveTouchIdCredentials(Activity activity, String first, String second) {
        // Both parts go into one edit and one apply, so they are saved together, under the
        // credentials key with "_1" and "_2" appended.
        prefs(activity).edit().putString(DeviceInfo.appCredsPrefKey + "_1", first).putString(DeviceInfo.appCredsPrefKey + "_2", second).apply();
    }

    public static String getTouchIdUserId(Activity activity) {
        return prefs(activity).getString(DeviceInfo.appCredsPrefKey + "_1", null);
    }

    public static String getTouchIdToken(Activity activity) {
        return prefs(activity).getString(DeviceInfo.appCredsPrefKey + "_2", null);
    }

    public static void setTouchIdEnabled(Activity activity, boolean value) {
        prefs(activity).edit().putBoolean(DeviceInfo.touchIdFlagKey, value).apply();
    }

    public static boolean isTouchIdEnabled(Activity activity) {
        // False until it is first set.
        return prefs(activity).getBoolean(DeviceInfo.touchIdFlagKey, false);
    }

    public static String getEnrolledFingerprintIds(Activity activity) {
        try {
            androidx.core.hardware.fingerprint.FingerprintManagerCompat fm = androidx.core.hardware.fingerprint.FingerprintManagerCompat.from(activity);
            // This returns "true" or "false" for whether any fingerprint is enrolled, not a list
            // of ids; any failure gives null.
            return String.valueOf(fm.hasEnrolledFingerprints());
        } catch (Exception e) {
            return null;
        }
    }

    public static void saveEnrolledFingerprints(Activity activity, String value) {
        prefs(activity).edit().putString(DeviceInfo.touchIdFingerprintsKey, value).apply();
    }

    /** Whether the enrolled fingerprints are the same as when they were stored. */
    public static boolean areFingerprintsUnchanged(Activity activity) {
        String saved = prefs(activity).getString(DeviceInfo.touchIdFingerprintsKey, null);
        // With nothing saved, the fingerprints count as unchanged. Since both values are "true" or
        // "false", a saved "true" against no enrolled fingerprints now, or a null current value,
        // gives false.
        return saved == null || saved.equals(getEnrolledFingerprintIds(activity));
    }

    /** Writes the Base64 content to the app's external files directory under that name. */
    public static void saveFileToExternal(String fileName, String base64Content) {
        try {
            // The file goes to the shared public Downloads directory, not the app's own files
            // directory, and an existing file of that name is overwritten.
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            FileOutputStream out = new FileOutputStream(new File(dir, fileName));
            out.write(Base64.decode(base64Content, Base64.DEFAULT));
            out.close();
        } catch (Exception e) {
            // Any failure, from decoding or from writing, is logged through the gated logInfo and
            // is otherwise swallowed.
            logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }
    }

    // endregion
}
