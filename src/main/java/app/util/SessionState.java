/*
 * Process-wide session cache: every member is static, so all screens, tasks and helpers share the
 * same values, which last until they are reassigned or the process ends. Most members are plain
 * fields with defaults. The card lists are the exception. setCards or setAccountList stores the
 * full list after CardUtils.assignChildCardLists has run on it. updateCardCache then rebuilds
 * accountsPrimary and accountsSecondary from CardUtils. updateCardIndex reads only
 * accountsPrimary, so it reflects a new list only after updateCardCache or loadPrimaryAccounts has
 * run.
 */
package app.util;

import app.banking.model.CreditCardDetails;
import app.banking.model.VerificationFieldsResponse;
import app.model.CreditCardType;
import app.model.ProfileListResponse;
import app.model.ProfileOptionsResponse;
import app.banking.model.KeyValuePair2;
import app.banking.model.KeyValuePair3;
import app.banking.model.LocationSearchRequest;
import app.banking.model.NotificationPreference;
import app.banking.model.ResponseWithN5Payload;
import app.banking.model.RestCardListResponse;
import app.banking.model.VerifyContactRequest;
import app.model.AccountBalanceInfo;
import app.model.AccountDetails;
import app.model.AccountSettings;
import app.model.Buddy;
import app.model.Card;
import app.model.CardProgramConfig;
import app.model.Category;
import app.model.ConvenienceStore;
import app.model.CurrencyInfo;
import app.model.LoginSession;
import app.model.OptionNode;
import app.model.Payee;
import app.model.PurseAccount;
import app.model.StakeholderAddress;
import app.model.StatusInfo;
import app.model.TransferDetails;

import com.i2c.mobile.base.menu.DashboardMenuItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SessionState {
    /**
     * 10 * 60 * 1000 = 600000 ms, a ten-minute timeout, kept as a non-final long so it can be
     * changed at run time.
     */
    public static long sessionTimeoutMillis = 10 * 60 * 1000;
    /**
     * Created eagerly, so callers can set its email and mobile number without a null check.
     */
    public static VerifyContactRequest verificationParams = new VerifyContactRequest();
    /**
     * A key that was never put reads back as null from get, not false, so callers must handle
     * null.
     */
    public static Map<String, Boolean> touchIdAttempts = new HashMap<String, Boolean>();
    public static RestCardListResponse cardListResponse = null;
    public static boolean isLoginInProgress = false;
    public static Map<String, CurrencyInfo> currencyInfoByCode = new HashMap<String, CurrencyInfo>();
    public static List<Buddy> buddies = null;
    public static List<Card> filteredCards = null;
    public static boolean sessionTerminated;
    public static Map<String, String> labelMap = null;
    public static List<StakeholderAddress> notifications = new ArrayList<StakeholderAddress>();
    /**
     * Index into accountsPrimary, stored as text; updateCardIndex rewrites it, for example to "2"
     * for the third card.
     */
    public static String selectedIndex = "0";
    public static String enforcePasscode = "N";
    public static String linkedCardReferenceNo = "";
    public static String defaultCurrencySymbol;
    public static String sessionKey = "";
    public static String redirectTaskId = "";
    public static String lastSelectedMenu;
    public static TransferDetails sendMoneyDetails = new TransferDetails();
    public static String defaultCurrencyCode;
    public static String cardCount = "0";
    public static String lastUserId;
    public static String lastCardNo;
    public static String cardNumber = "";
    /**
     * Private, and assigned only in setAccountList; getAllCards and getAccountList both return
     * this same reference.
     */
    private static List<Card> accountList;
    public static String lastLoginDate;
    public static String concurrentSessionCode = "00";
    public static AccountBalanceInfo userProfile;
    public static AccountSettings accountSettings = null;
    public static List<Category> categoryList;
    public static List<Card> accountsPrimary;
    public static List<Category> secondaryCategories;
    public static List<Card> accountsSecondary;
    public static String lastRequestId;
    public static String signInPassword = "";
    public static boolean isProcessing = false;
    public static boolean isAuthenticated;
    /**
     * Timer texts follow the hh:mm:ss layout of their starting value "00:00:00"; CharSequence lets
     * either plain or styled text be stored.
     */
    public static CharSequence sessionTimer = "00:00:00";
    public static CharSequence touchIdTimer = "00:00:00";
    public static CharSequence loginTimer = "00:00:00";
    public static CardProgramConfig cardProgramConfig = null;
    public static CharSequence pendingTimer = "00:00:00";
    public static CharSequence lockTimer = "00:00:00";
    public static CharSequence retryTimer = "00:00:00";
    public static CharSequence syncTimer = "00:00:00";
    public static CharSequence depositTimer = "00:00:00";
    public static CharSequence transferTimer = "00:00:00";
    public static boolean isRefreshing;
    public static boolean isSyncing;
    public static String lastSyncDate;
    public static ResponseWithN5Payload responseWithN5 = null;
    public static String cardStatusFlag = "N";
    public static boolean isExpired;
    public static String userType;
    public static String lastUserType;
    public static String defaultCardFlag = "1";
    public static List<LoginSession> userSessions;
    public static Category defaultCategory;
    public static Category pendingCategory;
    public static String sessionEndMessage = "";
    public static String signInUserId;
    public static List<PurseAccount> purseAccounts;
    public static List<PurseAccount> purseAccountList;
    public static List<AccountDetails> bankAccounts;
    public static Map<String, List<OptionNode>> optionNodes = new HashMap<String, List<OptionNode>>();
    public static Map<String, String> keyValueMap = new HashMap<String, String>();
    public static KeyValuePair2 selectedPair = null;
    public static KeyValuePair3 selectedDescription = null;
    public static boolean isPendingDeposit;
    public static boolean isLimitReached;
    public static String securityToken;
    public static List<Buddy> fnfList;
    public static List<CreditCardDetails> creditCards;
    public static Map<String, StatusInfo> cardStatusMap;
    public static Map<String, String> cardStatusMessage;
    public static boolean linkCardRequired;
    public static Class<?> activityClass;
    public static boolean isLoggedIn;
    public static LocationSearchRequest selectedAccount;
    public static List<Payee> payees;
    public static List<ConvenienceStore> convenienceStores;
    public static NotificationPreference alertChannels;
    /**
     * A boxed Boolean, unlike the other flags, so it can hold null; unboxing it then throws
     * NullPointerException.
     */
    public static Boolean stateFlag = false;
    /**
     * -1 lies outside every valid index of convenienceStores, so no store position is selected
     * until the setter runs.
     */
    public static int selectedStoreIndex = -1;
    public static String lastPaymentId;
    public static boolean showConcurrentSessions;
    public static boolean cardJustLinked;
    public static List<DashboardMenuItem> dashboardMenuItems;
    public static Category activeCategory = null;

    // Members the screens, tasks and client read and write.
    public static Map<String, List<OptionNode>> statesByCountry = new HashMap<String, List<OptionNode>>();
    public static Map<String, String> statesLoaded = new HashMap<String, String>();
    public static Map<String, List<OptionNode>> stateOptions = new HashMap<String, List<OptionNode>>();
    public static Map<String, String> stateLoadedFlags = new HashMap<String, String>();
    public static boolean changePinRequired;
    public static String pickerOption = "1";
    public static String cardsFilterFlag = "N";
    public static String sessionCookie;
    public static String fromDateText;
    public static String toDateText;
    public static String selectorLabel;
    public static String toCardLabel;
    public static String buddyFlag;
    public static List<Buddy> fnfCards;
    public static List<Card> ownCards;
    public static List<Card> linkedCards;
    public static String statusMessage;
    public static String sessionMessage;
    public static String lastRefreshTime;
    public static String lastUpdated;
    public static String lastUpdatedText;
    public static String lastUpdatedAll;
    public static String lastUpdatedBooked;
    public static String lastUpdatedPending;
    public static String lastUpdatedSuffixA = "";
    public static String lastUpdatedSuffixB = "";
    public static String lastUpdatedSuffixP = "";
    public static String transfersLastUpdated;
    public static String paymentsLastUpdated;
    public static String currentDateText;
    public static List<PurseAccount> availablePurseAccounts;
    public static List<PurseAccount> availablePurseAccountList;
    public static String instTotalCount;
    public static Map<String, String> acquirers;
    /**
     * Starts as an empty map, while acquirers above it stays null until assigned.
     */
    public static Map<String, String> mccNames = new HashMap<String, String>();
    public static boolean sessionTimedOutFlag;
    public static boolean showOtherUserLoggedIn;
    public static String multiCurrencyCode;
    public static boolean multiCurrencyEnabled;
    public static Map<String, CreditCardType> creditCardTypes;
    public static Map<String, CreditCardType> cardTypeMap;
    public static String gatewayCurrencyCode;
    public static String accumulativeBalance;
    public static String showTimerTasks;
    public static String mediaTileContent;
    public static boolean loadFundsStarted;
    public static boolean isVirtualCardFlow;
    public static boolean isVirtualCardPending;
    public static VerificationFieldsResponse virtualCardResponse;
    public static ProfileOptionsResponse profileOptions;
    public static ProfileListResponse profileList;
    public static CardProgramConfig programConfig;
    public static boolean cardsFilterEnabled;
    public static boolean cardFilterActive;
    public static boolean refreshRequired;
    public static boolean filtersChanged;
    public static String c2cShareMode;
    public static String disAllowC2CShare = "";
    public static Category selectedCardFilter;
    public static KeyValuePair3 selectedCategoryFilter;
    public static KeyValuePair2 selectedCountryFilter;
    public static Category selectedTransactionStatus;
    public static Category selectedLocalOverseas;
    public static List<Category> transactionStatusOptions;
    public static List<Category> transactionPeriodOptions;
    public static String selectedTabName;
    public static String cardInfoKey;
    public static String cardKey;

    /**
     * Returns the same list as getAccountList; it is null until a list has been set.
     */
    public static List<Card> getAllCards() {
        return accountList;
    }

    /**
     * Delegates to setAccountList, so the CardUtils step runs on this path as well.
     */
    public static void setCards(List<Card> cards) {
        setAccountList(cards);
    }

    /** Reloads the primary and supplementary card lists from the card list. */
    public static void updateCardCache() {
        loadPrimaryAccounts();
        loadSecondaryAccounts();
    }

    /** Points selectedIndex at the default card among the primary cards. */
    public static void updateCardIndex() {
        // With no primary list loaded there is nothing to scan, so selectedIndex keeps its old
        // value.
        if (accountsPrimary == null)
            return;
        // The loop does not stop at the first match, so the last default card wins. With defaults
        // at positions 1 and 2, selectedIndex ends as "2"; with no default, it stays unchanged.
        for (int i = 0; i < accountsPrimary.size(); i++)
            if (accountsPrimary.get(i).isDefaultCard())
                selectedIndex = String.valueOf(i);
    }

    static {
        new HashMap<>();
        new HashMap<>();
    }

    public static List<Card> getAccountList() {
        return accountList;
    }

    public static List<ConvenienceStore> getConvenienceStores() {
        return convenienceStores;
    }

    public static int getSelectedStoreIndex() {
        return selectedStoreIndex;
    }

    public static String getSignInUserId() {

        return signInUserId;
    }

    public static String getSignInPassword() {

        return signInPassword;
    }

    public static void loadPrimaryAccounts() {

        // Replaces the field with whatever CardUtils returns for "p"; the old list is dropped, not
        // merged.
        accountsPrimary = CardUtils.getCardsOfType("p");
    }

    public static void loadSecondaryAccounts() {

        // Same replace-not-merge rule as loadPrimaryAccounts, here using type "s".
        accountsSecondary = CardUtils.getCardsOfType("s");
    }

    public static void setAccountList(List<Card> accountListParameter) {

        // Runs on the list before it is stored, so getAllCards returns the list only after this
        // step has finished.
        CardUtils.assignChildCardLists(accountListParameter);
        accountList = accountListParameter;

    }

    public static void setConvenienceStores(List<ConvenienceStore> stores) {

        convenienceStores = stores;
    }

    public static void setSelectedStoreIndex(int selectedStoreIndex) {

        // The parameter shadows the field, so the class name is needed to reach the static field.
        SessionState.selectedStoreIndex = selectedStoreIndex;
    }

    public static void setSignInPassword(String password) {

        // Pairs with getSignInPassword; the field starts as an empty string rather than null.
        signInPassword = password;
    }
}
