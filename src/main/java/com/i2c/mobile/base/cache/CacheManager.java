/*
 * Holds the app's session data in one shared object: menus, the security token, the pre-login
 * response, selector lists, widget messages, encrypted task ids, currency details and some
 * settings. Most values sit in the session map under a private enum key. init() creates that map
 * and clearSession() empties it. A few values live in plain or static fields that survive
 * clearSession(). Setters store a value under its key and getters cast it back, so each slot must
 * be read as the type its setter stored. The keyed sub-maps (selector sets and maps, widget data,
 * encrypted ids, services cache) are created on first use.
 */
package com.i2c.mobile.base.cache;

import com.i2c.mobile.base.fetchPreLoginResponse.FetchPreLoginResponse;
import com.i2c.mobile.base.manager.BaseManager;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.model.CurrencyDetail;
import com.i2c.mobile.base.model.KeyValuePair;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager extends BaseManager {

    private static CacheManager instance;
    /**
     * These three are static, so every caller shares them, and neither init() nor clearSession()
     * resets them.
     */
    public static String inputStyle = "1";
    public static String menuType = "1";
    public static String isPendingDialogMsg = "";
    private Map<String, String> encryptedTaskIdMap;

    /**
     * Keys for cached values
     */
    private enum KEY {
        /**
         * Each constant names one slot in session, and the value type of a slot is fixed by its
         * setter. For example, PUBLIC_MENUS holds a List of DashboardMenuItem, while
         * SECURITY_TOKEN holds a String.
         */
        PUBLIC_MENUS,           /* Session level data */
        SECURE_MENUS,           /* Session level data */
        SECURITY_TOKEN,
        PUBLIC_SLIDER_MENUS,
        PUBLIC_BOTTOM_BAR_MENUS,
        PUBLIC_LOGIN_MENUS,
        PUBLIC_MANAGE_ACCOUNT_MENUS,
        SECURE_SLIDER_MENUS,
        SECURE_BOTTOM_BAR_MENUS,
        APP_PROPERTIES,
        PARAM_MERCHANT_CATEGORY,
        PRE_LOGIN_INFO_RESPONSE,
        SERVICES_CACHE,
        SELECTOR_DATA_SETS,
        SELECTOR_DATA_MAP,
        WIDGET_DATA,
        SECURE_ACTIONS,
        ENCRYPTED_TASKID,
        CURRENCY_DETAILS,
        DEFAULT_LANGUAGE,
        PRECISION,
        ACTIVATE_CARD_NUMBER
    }

    /**
     * Return the only instance of cache manager available
     *
     * @return instance of CacheManager
     */
    public static CacheManager getInstance() {
        // The object is built lazily on the first call, and every later call returns that same
        // object.
        if (instance == null) instance = new CacheManager();
        return instance;
    }

    /**
     * This map is null until init() runs. Until then, any method here that uses it without a null
     * check throws NullPointerException.
     */
    private Map<KEY, Object> session;   /* cache map for application session data */

    /**
     * These values are plain fields rather than session entries, so clearSession() leaves them as
     * they are for the life of the instance.
     */
    private String userId;
    private long timeDifference;
    private Integer PwdExpireDays;
    private String searchedKeyWordTH;
    private String showNachaFundTransferNote;

    /**
     * A slot that is absent, or holds null, gets a new empty HashMap. That map is stored before
     * being returned, so entries the caller adds to it persist in the session.
     */
    private Map<String, String> getOrCreateCache(KEY key) {
        if (session.get(key) == null)
            session.put(key, new HashMap<String, String>());
        return (Map<String, String>) session.get(key);
    }

    /**
     * A ConcurrentHashMap rejects null keys and values, so this guard also prevents a
     * NullPointerException. A call such as addEncryptData("", "x") simply does nothing. The map is
     * created lazily the first time a valid pair arrives.
     */
    public void addEncryptData(String key, String value) {
        if (!BaseMethods.isNullOrEmptyString(key)
                && !BaseMethods.isNullOrEmptyString(value)) {
            if (!session.containsKey(KEY.ENCRYPTED_TASKID) || session.get(KEY.ENCRYPTED_TASKID) == null)
                session.put(KEY.ENCRYPTED_TASKID, new ConcurrentHashMap<String, String>());
            ((ConcurrentHashMap<String, String>) session.get(KEY.ENCRYPTED_TASKID)).put(key, value);
        }
    }

    /**
     * A null value is skipped, so the ConcurrentHashMap never receives one. Putting a second map
     * under the same key replaces the first.
     */
    public void addSelectorDataMap(String key, Map<String, KeyValuePair> value) {
        if (!BaseMethods.isNullOrEmptyString(key) && value != null) {
            if (!session.containsKey(KEY.SELECTOR_DATA_MAP) || session.get(KEY.SELECTOR_DATA_MAP) == null)
                session.put(KEY.SELECTOR_DATA_MAP, new ConcurrentHashMap<String, Object>());
            ConcurrentHashMap<String, Object> selectorDataMaps = (ConcurrentHashMap<String, Object>) session.get(KEY.SELECTOR_DATA_MAP);
            assert selectorDataMaps != null;
            selectorDataMaps.put(key, value);
        }
    }

    /**
     * The list is stored under its type name, for example "ABC", and getSelectorDataSet("ABC")
     * returns that same list. Storing another list under "ABC" replaces it.
     */
    public void addSelectorDataSets(String type, List<KeyValuePair> selectorSets) {
        if (BaseMethods.isNullOrEmptyString(type) || selectorSets == null) return;
        if (!session.containsKey(KEY.SELECTOR_DATA_SETS) || session.get(KEY.SELECTOR_DATA_SETS) == null)
            session.put(KEY.SELECTOR_DATA_SETS, new ConcurrentHashMap<String, Object>());
        ConcurrentHashMap<String, Object> selectorDataSets = (ConcurrentHashMap<String, Object>) session.get(KEY.SELECTOR_DATA_SETS);
        assert selectorDataSets != null;
        selectorDataSets.put(type, selectorSets);
    }

    /**
     * Entries with an empty type or empty message are dropped. To delete an entry, use
     * removeWidgetData, because an empty message never clears anything.
     */
    public void addWidgetData(String type, String message) {
        if (!BaseMethods.isNullOrEmptyString(type)
                && !BaseMethods.isNullOrEmptyString(message)) {
            if (!session.containsKey(KEY.WIDGET_DATA) || session.get(KEY.WIDGET_DATA) == null)
                session.put(KEY.WIDGET_DATA, new ConcurrentHashMap<String, String>());

            ConcurrentHashMap<String, String> widgetSets = (ConcurrentHashMap<String, String>) session.get(KEY.WIDGET_DATA);
            assert widgetSets != null;
            widgetSets.put(type, message);
        }
    }

    /**
     * This writes the same slot as setSecurityToken, so whichever of the two runs last decides the
     * token that getSecurityToken returns.
     */
    public void cacheSecurityToken(String token) {
        session.put(KEY.SECURITY_TOKEN, token);
    }

    /**
     * Only the session map is emptied. userId, timeDifference, PwdExpireDays, the other plain
     * fields and the static fields keep their values.
     */
    public void clearSession() {
        this.session.clear();
    }

    /**
     * A slot set to null still passes containsKey, and then null is returned. The result is the
     * same as when the key was never set.
     */
    public String getActivatedCardNumber() {
        if (this.session.containsKey(KEY.ACTIVATE_CARD_NUMBER)) {
            return (String) this.session.get(KEY.ACTIVATE_CARD_NUMBER);
        }

        return null;
    }

    public String getAppDefaultLanguage() {
        return (String) session.get(KEY.DEFAULT_LANGUAGE);
    }

    public Map<String, String> getAppProperties() {
        return (Map<String, String>) session.get(KEY.APP_PROPERTIES);
    }

    /**
     * When nothing is cached, a new empty map is returned but not stored. Entries put into it do
     * not reach the cache, so callers must use setCurrencyDetails instead.
     */
    public Map<String, CurrencyDetail> getCurrencyDetails() {
        if (this.session != null && this.session.containsKey(KEY.CURRENCY_DETAILS) && this.session.get(KEY.CURRENCY_DETAILS) != null) {
            return (HashMap<String, CurrencyDetail>) this.session.get(KEY.CURRENCY_DETAILS);
        }

        return new HashMap<>();
    }

    /**
     * The result is null when the session, the map or the key is missing, so callers cannot tell
     * these cases apart.
     */
    public String getEncryptData(String key) {
        if (this.session != null && this.session.containsKey(KEY.ENCRYPTED_TASKID) && this.session.get(KEY.ENCRYPTED_TASKID) != null) {
            ConcurrentHashMap<String, String> items = (ConcurrentHashMap<String, String>) this.session.get(KEY.ENCRYPTED_TASKID);
            if (items.containsKey(key))
                return items.get(key);
            return null;
        }

        return null;
    }

    public String getParamMerchantCategory() {
        return (String) session.get(KEY.PARAM_MERCHANT_CATEGORY);
    }

    public String getPrecision() {
        return (String) session.get(KEY.PRECISION);
    }

    public FetchPreLoginResponse getPreloginInfoResponse() {
        return (FetchPreLoginResponse) session.get(KEY.PRE_LOGIN_INFO_RESPONSE);
    }

    public List<DashboardMenuItem> getPublicBottomBarMenus() {
        return (List<DashboardMenuItem>) session.get(KEY.PUBLIC_BOTTOM_BAR_MENUS);
    }

    public List<DashboardMenuItem> getPublicLoginMenus() {
        return (List<DashboardMenuItem>) session.get(KEY.PUBLIC_LOGIN_MENUS);
    }

    public List<DashboardMenuItem> getPublicManageAccountMenus() {
        return (List<DashboardMenuItem>) session.get(KEY.PUBLIC_MANAGE_ACCOUNT_MENUS);
    }

    public List<DashboardMenuItem> getPublicMenus() {
        return (List<DashboardMenuItem>) session.get(KEY.PUBLIC_MENUS);
    }

    public List<DashboardMenuItem> getPublicSliderMenus() {
        return (List<DashboardMenuItem>) session.get(KEY.PUBLIC_SLIDER_MENUS);
    }

    public Integer getPwdExpireDays() {
        return this.PwdExpireDays;
    }

    public String getSearchedKeyWordTH() {
        return searchedKeyWordTH;
    }

    public List<String> getSecureActions() {
        return (List<String>) session.get(KEY.SECURE_ACTIONS);
    }

    public List<DashboardMenuItem> getSecureBottomBarMenus() {
        return (List<DashboardMenuItem>) session.get(KEY.SECURE_BOTTOM_BAR_MENUS);
    }

    public List<DashboardMenuItem> getSecureMenus() {
        return (List<DashboardMenuItem>) session.get(KEY.SECURE_MENUS);
    }

    public List<DashboardMenuItem> getSecureSliderMenus() {
        return (List<DashboardMenuItem>) session.get(KEY.SECURE_SLIDER_MENUS);
    }

    public String getSecurityToken() {
        return (String) session.get(KEY.SECURITY_TOKEN);
    }

    /**
     * Reading has a side effect: an empty map is created and stored when none exists. Once init()
     * has run, this method therefore never returns null.
     */
    public ConcurrentHashMap<String, Object> getSelectorDataMap() {
        if (this.session.get(KEY.SELECTOR_DATA_MAP) == null) {
            this.session.put(KEY.SELECTOR_DATA_MAP, new ConcurrentHashMap<String, Object>());
        }
        return (ConcurrentHashMap<String, Object>) this.session.get(KEY.SELECTOR_DATA_MAP);
    }

    /**
     * getSelectorDataSets creates the map if it is missing, so the check passes once the session
     * exists. An unknown type, for example one never passed to addSelectorDataSets, yields null
     * from the map lookup.
     */
    public List<KeyValuePair> getSelectorDataSet(String type) {
        if (getSelectorDataSets() != null) {
            return (List<KeyValuePair>) getSelectorDataSets().get(type);
        }
        return null;
    }

    /**
     * Like getSelectorDataMap, this stores an empty map on first read. Later adds and removes then
     * work on that same map.
     */
    public ConcurrentHashMap<String, Object> getSelectorDataSets() {
        if (this.session.get(KEY.SELECTOR_DATA_SETS) == null) {
            this.session.put(KEY.SELECTOR_DATA_SETS, new ConcurrentHashMap<String, Object>());
        }
        return (ConcurrentHashMap<String, Object>) this.session.get(KEY.SELECTOR_DATA_SETS);
    }

    /**
     * The returned map is the live cached one, so entries added through it are kept until
     * clearSession() or setServicesCache replaces it.
     */
    public Map<String, String> getServicesCache() {
        return getOrCreateCache(KEY.SERVICES_CACHE);
    }

    /**
     * This returns the live session map, not a copy. Changes made through it alter the cache
     * directly.
     */
    public Map<KEY, Object> getSession() {
        return this.session;
    }

    public String getShowNachaFundTransferNote() {
        return showNachaFundTransferNote;
    }

    public long getTimeDifference() {
        return this.timeDifference;
    }

    public String getUserId() {
        return this.userId;
    }

    /**
     * When no widget data exists, the empty map returned here is not stored. Writes to it are
     * lost, so callers must use addWidgetData.
     */
    public ConcurrentHashMap<String, String> getWidgetData() {
        if (this.session != null && this.session.containsKey(KEY.WIDGET_DATA) && this.session.get(KEY.WIDGET_DATA) != null) {
            return (ConcurrentHashMap<String, String>) this.session.get(KEY.WIDGET_DATA);
        }

        return new ConcurrentHashMap<>();
    }

    @Override
    public void init() {
        // init() replaces the map, so calling it again discards every cached session value. It
        // does not reset the plain fields.
        this.session = new HashMap<KEY, Object>();
    }

    /**
     * This does nothing when no selector set map has been created yet or when the type is empty.
     * Removing an unknown type is also harmless.
     */
    public void removeSelectorDataSet(String type) {
        if (BaseMethods.isNullOrEmptyString(type))
            return;
        if (session.containsKey(KEY.SELECTOR_DATA_SETS) && session.get(KEY.SELECTOR_DATA_SETS) != null) {
            ConcurrentHashMap<String, Object> selectorDataSets = (ConcurrentHashMap<String, Object>) session.get(KEY.SELECTOR_DATA_SETS);
            selectorDataSets.remove(type);
        }
    }

    /**
     * Only the slot's null check guards this call. A missing type in the map is simply ignored by
     * remove.
     */
    public void removeWidgetData(String type) {
        if (!BaseMethods.isNullOrEmptyString(type)
                && session.get(KEY.WIDGET_DATA) != null) {
            ConcurrentHashMap<String, String> widgetSets = (ConcurrentHashMap<String, String>) session.get(KEY.WIDGET_DATA);
            widgetSets.remove(type);
        }
    }

    /**
     * The response is stored as given. A null argument leaves the slot null, and
     * getPreloginInfoResponse then returns null.
     */
    public void savePreLoginResponse(FetchPreLoginResponse response) {
        session.put(KEY.PRE_LOGIN_INFO_RESPONSE, response);
    }

    public void setActivatedCardNumber(String cardNumber) {
        this.session.put(KEY.ACTIVATE_CARD_NUMBER, cardNumber);
    }

    public void setAppDefaultLanguage(String defaultLanguage) {
        session.put(KEY.DEFAULT_LANGUAGE, defaultLanguage);
    }

    public void setAppProperties(Map<String, String> props) {
        session.put(KEY.APP_PROPERTIES, props);
    }

    /**
     * A null argument is ignored, so this setter cannot clear cached details. Only clearSession()
     * or init() removes them.
     */
    public void setCurrencyDetails(HashMap<String, CurrencyDetail> currencyDetails) {
        if (currencyDetails != null) {
            this.session.put(KEY.CURRENCY_DETAILS, currencyDetails);
        }
    }

    public void setParamMerchantCategory(String paramMerchantCategory) {
        session.put(KEY.PARAM_MERCHANT_CATEGORY, paramMerchantCategory);
    }

    public void setPrecision(String precision) {
        this.session.put(KEY.PRECISION, precision);
    }

    public void setPublicBottomBarMenus(List<DashboardMenuItem> bottomBarMenus) {
        session.put(KEY.PUBLIC_BOTTOM_BAR_MENUS, bottomBarMenus);
    }

    public void setPublicLoginMenus(List<DashboardMenuItem> menuItems) {
        session.put(KEY.PUBLIC_LOGIN_MENUS, menuItems);
    }

    public void setPublicManageAccountMenus(List<DashboardMenuItem> menuItems) {
        session.put(KEY.PUBLIC_MANAGE_ACCOUNT_MENUS, menuItems);
    }

    public void setPublicMenus(List<DashboardMenuItem> items) {
        session.put(KEY.PUBLIC_MENUS, items);
    }

    public void setPublicSliderMenus(List<DashboardMenuItem> sliderMnus) {
        session.put(KEY.PUBLIC_SLIDER_MENUS, sliderMnus);
    }

    public void setPwdExpireDays(Integer pwdExpireDays) {
        PwdExpireDays = pwdExpireDays;
    }

    public void setSearchedKeyWordTH(String searchedKeyWordTH) {
        this.searchedKeyWordTH = searchedKeyWordTH;
    }

    public void setSecureActions(List<String> secureActions) {
        session.put(KEY.SECURE_ACTIONS, secureActions);
    }

    public void setSecureBottomBarMenus(List<DashboardMenuItem> bottomBarMenus) {
        session.put(KEY.SECURE_BOTTOM_BAR_MENUS, bottomBarMenus);
    }

    public void setSecureMenus(List<DashboardMenuItem> secureMenu) {
        session.put(KEY.SECURE_MENUS, secureMenu);
    }

    public void setSecureSliderMenus(List<DashboardMenuItem> sliderMnus) {
        session.put(KEY.SECURE_SLIDER_MENUS, sliderMnus);
    }

    /**
     * This is the same slot that cacheSecurityToken writes.
     */
    public void setSecurityToken(String securityToken) {
        session.put(KEY.SECURITY_TOKEN, securityToken);
    }

    /**
     * This replaces every selector set type at once. If map is null, the next getSelectorDataSets
     * call creates a fresh empty map.
     */
    public void setSelectorDataSets(ConcurrentHashMap<String, Object> map) {
        session.put(KEY.SELECTOR_DATA_SETS, map);
    }

    public void setServicesCache(Map<String, String> servicesCache) {
        session.put(KEY.SERVICES_CACHE, servicesCache);
    }

    public void setShowNachaFundTransferNote(String showNachaFundTransferNote) {
        this.showNachaFundTransferNote = showNachaFundTransferNote;
    }

    public void setTimeDifference(long timeDifference) {
        this.timeDifference = timeDifference;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * This replaces all widget entries at once. The later add, get and remove methods cast this
     * slot to ConcurrentHashMap.
     */
    public void setWidgetData(Map<String, String> value) {
        session.put(KEY.WIDGET_DATA, value);
    }
}
