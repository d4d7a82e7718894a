/*
 * Gathers in one object the user's balance info, cards split into primary, supplementary and
 * combined lists, purse accounts, achAccounts, credit card details, fnfList buddies, login
 * sessions, menu items, currency defaults, tokens and several display flags, plus a
 * ResponseStatus. It does not extend McpResponse. Status is the only field with a helper,
 * createStatus; every other field is set and read through plain accessors. Getters return the
 * stored references, so a caller that edits a returned list edits this object's state.
 */
package app.banking.model;

import app.model.AccountBalanceInfo;
import app.model.AccountDetails;
import app.model.Buddy;
import app.model.Card;
import app.model.LoginSession;
import app.model.PurseAccount;
import com.i2c.mobile.base.menu.DashboardMenuItem;

import java.util.List;

public class DashboardDataResponse {
    /**
     * The balance is held as text rather than a number, so summing or comparing it needs parsing
     * by the reader.
     */
    private String accumulativeBalance;
    private List<AccountDetails> achAccounts;
    /**
     * Flag fields such as this one, enforcePasscode, pickerOption and showTimerTasks are plain
     * strings, and their accepted values are not checked here.
     */
    private String allowCardsFilter;
    private List<PurseAccount> availablePurseAccountList;
    private List<Card> cardsList;
    /**
     * Exposed through getConcSessionRespCode and setConcSessionRespCode, so the accessor property
     * name differs from the field name; a mapper keyed on one name will not find the other.
     */
    private String concurrentSessionRespCode;
    /**
     * Backs two accessor pairs, getCreditCardInfo/setCreditCardInfo and
     * getCreditCardsInfo/setCreditCardsInfo, so setting through either name changes what both
     * getters return.
     */
    private List<CreditCardDetails> creditCardsInfo;
    private List<DashboardMenuItem> dashboardMenuItems;
    private String defaultCurrencyCode;
    private String defaultCurrencySymbol;
    private String enforcePasscode;
    private List<Buddy> fnfList;
    private String gatewayCurrencyCode;
    private String newTouchIDToken;
    private String pickerOption;
    /**
     * The PIN length arrives as text; parse it before using it as a count.
     */
    private String pinLength;
    private List<Card> primaryCards;
    private List<PurseAccount> purseAccountList;
    private String securityToken;
    private String showTimerTasks;
    /**
     * Null until createStatus or setStatus runs, so callers that read the status first must check
     * for null.
     */
    private ResponseStatus status;
    /**
     * Separate from primaryCards and cardsList; each setter writes only its own list, so nothing
     * here keeps the three consistent.
     */
    private List<Card> supplementaryCards;
    private AccountBalanceInfo user;
    private List<LoginSession> userSessions;

    /**
     * Replaces any existing status with a fresh ResponseStatus and discards whatever an earlier
     * setStatus stored; call it before filling status fields.
     */
    public void createStatus() {
        this.status = new ResponseStatus();
    }

    public String getAccumulativeBalance() {
        return this.accumulativeBalance;
    }


    public List<AccountDetails> getAchAccounts() {
        return this.achAccounts;
    }

    public String getAllowCardsFilter() {
        return this.allowCardsFilter;
    }

    public List<PurseAccount> getAvailablePurseAccountList() {
        return this.availablePurseAccountList;
    }

    public List<Card> getCardsList() {
        return this.cardsList;
    }

    /**
     * Reads concurrentSessionRespCode under the shorter property name.
     */
    public String getConcSessionRespCode() {
        return this.concurrentSessionRespCode;
    }

    /**
     * Returns the same list as getCreditCardsInfo, because both names read one field.
     */
    public List<CreditCardDetails> getCreditCardInfo() {
        return this.creditCardsInfo;
    }

    public List<CreditCardDetails> getCreditCardsInfo() {
        return this.creditCardsInfo;
    }

    public List<DashboardMenuItem> getDashboardMenuItems() {
        return this.dashboardMenuItems;
    }

    public String getDefaultCurrencyCode() {
        return this.defaultCurrencyCode;
    }


    public String getDefaultCurrencySymbol() {
        return this.defaultCurrencySymbol;
    }


    public String getEnforcePasscode() {
        return this.enforcePasscode;
    }

    public List<Buddy> getFnfList() {
        return this.fnfList;
    }

    public String getGatewayCurrencyCode() {
        return this.gatewayCurrencyCode;
    }

    public String getNewTouchIDToken() {
        return this.newTouchIDToken;
    }

    public String getPickerOption() {
        return this.pickerOption;
    }

    public String getPinLength() {
        return this.pinLength;
    }

    public List<Card> getPrimaryCards() {
        return this.primaryCards;
    }

    public List<PurseAccount> getPurseAccountList() {
        return this.purseAccountList;
    }

    public String getSecurityToken() {
        return this.securityToken;
    }

    public String getShowTimerTasks() {
        return this.showTimerTasks;
    }

    public ResponseStatus getStatus() {
        return this.status;
    }

    public List<Card> getSupplementaryCards() {
        return this.supplementaryCards;
    }

    public AccountBalanceInfo getUser() {
        return this.user;
    }

    public List<LoginSession> getUserSessions() {
        return this.userSessions;
    }

    /**
     * Setters only assign, with no copying or validation, so a list passed in stays shared with
     * the caller.
     */
    public void setAccumulativeBalance(String accumulativeBalance) {
        this.accumulativeBalance = accumulativeBalance;
    }

    public void setAchAccounts(List<AccountDetails> achAccounts) {
        this.achAccounts = achAccounts;
    }

    public void setAllowCardsFilter(String allowCardsFilter) {
        this.allowCardsFilter = allowCardsFilter;
    }

    public void setAvailablePurseAccountList(
            List<PurseAccount> availablePurseAccountList) {
        this.availablePurseAccountList = availablePurseAccountList;
    }

    public void setCardsList(List<Card> cardsList) {
        this.cardsList = cardsList;
    }

    public void setConcSessionRespCode(String concurrentSessionRespCode) {
        this.concurrentSessionRespCode = concurrentSessionRespCode;
    }

    /**
     * Writes the same field as setCreditCardsInfo, so the last call to either one wins.
     */
    public void setCreditCardInfo(List<CreditCardDetails> creditCardsInfo) {
        this.creditCardsInfo = creditCardsInfo;
    }

    public void setCreditCardsInfo(List<CreditCardDetails> creditCardsInfo) {
        this.creditCardsInfo = creditCardsInfo;
    }

    public void setDashboardMenuItems(List<DashboardMenuItem> dashboardMenuItems) {
        this.dashboardMenuItems = dashboardMenuItems;
    }

    public void setDefaultCurrencyCode(String defaultCurrencyCode) {
        this.defaultCurrencyCode = defaultCurrencyCode;
    }

    public void setDefaultCurrencySymbol(String defaultCurrencySymbol) {
        this.defaultCurrencySymbol = defaultCurrencySymbol;
    }

    public void setEnforcePasscode(String enforcePasscode) {
        this.enforcePasscode = enforcePasscode;
    }

    public void setFnfList(List<Buddy> fnfList) {
        this.fnfList = fnfList;
    }

    public void setGatewayCurrencyCode(String gatewayCurrencyCode) {
        this.gatewayCurrencyCode = gatewayCurrencyCode;
    }

    public void setNewTouchIDToken(String newTouchIDToken) {
        this.newTouchIDToken = newTouchIDToken;
    }

    public void setPickerOption(String pickerOption) {
        this.pickerOption = pickerOption;
    }

    public void setPinLength(String pinLength) {
        this.pinLength = pinLength;
    }

    public void setPrimaryCards(List<Card> primaryCards) {
        this.primaryCards = primaryCards;
    }

    public void setPurseAccountList(List<PurseAccount> purseAccountList) {
        this.purseAccountList = purseAccountList;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setShowTimerTasks(String showTimerTasks) {
        this.showTimerTasks = showTimerTasks;
    }

    public void setStatus(ResponseStatus status) {
        this.status = status;
    }

    public void setSupplementaryCards(List<Card> supplementaryCards) {
        this.supplementaryCards = supplementaryCards;
    }

    public void setUser(AccountBalanceInfo user) {
        this.user = user;
    }

    /**
     * Replaces the entire session list with the given one; a null argument leaves the field null.
     */
    public void setUserSessions(List<LoginSession> userSession) {
        this.userSessions = userSession;
    }
}
