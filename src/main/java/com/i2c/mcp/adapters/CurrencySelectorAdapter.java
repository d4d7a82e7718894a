/*
 * Supplies the currency choices for a picker built on SimpleItemSelectorAdapter. Subclasses decide
 * whether local purse accounts, available purse accounts, or both contribute. getItemArray builds
 * a sorted list of distinct currency codes from one card's selectable purse accounts, plus the
 * card's own currency when the card itself is selectable. getItemArrayImages builds CurrencyDAO
 * entries from session-wide state in SessionState, merging every filtered card when multi-currency
 * mode is on. The context also supplies the dialog title, the validation error text and an
 * empty-list alert.
 */
package com.i2c.mcp.adapters;

import android.content.Context;

import app.model.Card;
import app.model.PurseAccount;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mobile.base.bo.CurrencyDAO;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;

import org.apache.commons.lang3.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class CurrencySelectorAdapter extends SimpleItemSelectorAdapter {
    private final Context context;
    /**
     * Card whose purse accounts feed getItemArray; when it is null, getItemArray returns null.
     */
    private Card card;

    public CurrencySelectorAdapter(Context context, Card card) {
        this.card = card;
        this.context = context;
    }


    /**
     * Falls back to the default card from CardUtils when no card is passed.
     */
    public CurrencySelectorAdapter(Context ctx) {
        this.context = ctx;
        card = CardUtils.getDefaultCard();
    }

    /**
     * Subclass switch: when true, local purse accounts contribute currencies.
     */
    public abstract boolean isLocalAccountsEnabled();

    /**
     * Subclass switch: when true, available purse accounts contribute currencies. When both
     * switches are on, their results are concatenated.
     */
    public abstract boolean isAvailableAccountsEnabled();

    /**
     * Keeps only accounts whose selectable flag is the string "true" in any letter case. Null or
     * empty input yields an empty list, never null. For example, flags "TRUE", "false" and null
     * keep only the first account.
     */
    public List<PurseAccount> filterSelectable(List<PurseAccount> purseAccounts) {

        List<PurseAccount> filteredAccounts = new ArrayList<>();
        if (purseAccounts != null && purseAccounts.size() > 0) {

            for (PurseAccount purseAccount : purseAccounts) {

                if (purseAccount.getSelectable() != null && "true".equalsIgnoreCase(purseAccount.getSelectable())) {
                    filteredAccounts.add(purseAccount);
                }
            }
        }
        return filteredAccounts;
    }

    @Override
    public void showEmptyListAlert() {
        if (context != null) {
            String msg = context.getResources().getString(R.string.wallet_transfer_no_curr);
            // The context is cast to SecureDashBoard to title the alert with the current
            // fragment's menu name, so this adapter must be created with that activity as its
            // context. A null context skips the alert.
            DialogManager.getAlertDialog(context, ((SecureDashBoard) context).getCurrentContentFragment().getDashboardMenuItem().getMenuName(), msg, R.string.btn_ok).show();
        }
    }

    @Override
    public String getErrorString() {
        return context.getString(R.string.error_select_currency);
    }

    @Override
    public String[] getItemArray() {

        List<PurseAccount> purseList = new ArrayList<PurseAccount>();
        List<PurseAccount> availablePurseList = new ArrayList<PurseAccount>();
        String[] currencies = null;
        if (card != null) {
            if (card != null && card.getPurseAccountList() != null) {
                purseList.addAll(filterSelectable(card.getPurseAccountListLocal()));
            }
            if (card != null && card.getAvailaAblePurseAccountList() != null) {
                availablePurseList.addAll(filterSelectable(card.getAvailaAblePurseAccountList()));
            }
            if (isLocalAccountsEnabled()) {
                currencies = CardUtils.getCurrencyCodes(purseList);
            }
            // If local currencies were already gathered, the available ones are appended, so the
            // same code can appear twice until the de-duplication below.
            if (isAvailableAccountsEnabled()) {
                currencies = currencies == null ? CardUtils.getCurrencyCodes(availablePurseList) : ArrayUtils.addAll(currencies, CardUtils.getCurrencyCodes(availablePurseList));
            }
            // A selectable card adds its own currency code. ArrayUtils.addAll accepts a null first
            // array, so this works even when no purse currencies were gathered.
            if (card != null && card != null && card.getSelectable() != null && "true".equalsIgnoreCase(card.getSelectable())) {
                String defaultCurrencyCode = card.getCurrencyCode();
                currencies = ArrayUtils.addAll(currencies, new String[]{defaultCurrencyCode});
            }
        }
        // Duplicates are dropped through a HashSet, which keeps no order, so the result is sorted
        // again. For example, USD, EUR, USD becomes EUR, USD.
        if (currencies != null) {
            Arrays.sort(currencies);

            int length = currencies.length;
            Set<String> c = new HashSet<String>();
            for (int i = 0; i < length; i++) {
                c.add(currencies[i]);
            }
            currencies = c.toArray(new String[c.size()]);
            Arrays.sort(currencies);
        }
        return currencies;
    }

    @Override
    public List<CurrencyDAO> getItemArrayImages() {
        List<CurrencyDAO> currencies = new ArrayList<CurrencyDAO>();

        if (SessionState.multiCurrencyCode != null && "Y".equalsIgnoreCase(SessionState.multiCurrencyCode) && SessionState.multiCurrencyEnabled) {
            List<PurseAccount> purseList = new ArrayList<PurseAccount>();
            List<PurseAccount> availablePurseList = new ArrayList<PurseAccount>();

            if (SessionState.filteredCards != null && SessionState.filteredCards.size() > 0) {

                for (Card card : SessionState.filteredCards) {
                    if (card != null && card.getPurseAccountListLocal() != null) {
                        purseList.addAll(card.getPurseAccountListLocal());
                    }
                    if (card != null && card.getAvailaAblePurseAccountList() != null) {
                        availablePurseList.addAll(card.getAvailaAblePurseAccountList());
                    }
                }
                // Lists are converted only when non-empty, so an empty merge leaves currencies
                // unset rather than an empty list.
                if (isLocalAccountsEnabled() && purseList.size() > 0) {
                    currencies = CardUtils.toCurrencyDaos(purseList);
                }
                if (isAvailableAccountsEnabled() && availablePurseList.size() > 0) {
                    if (currencies == null) {
                        currencies = CardUtils.toCurrencyDaos(availablePurseList);
                    } else {
                        currencies.addAll(CardUtils.toCurrencyDaos(availablePurseList));
                    }
                }
                if (SessionState.filteredCards != null) {

                    for (int i = 0; i < SessionState.filteredCards.size(); i++) {
                        // The card and its currency are both looked up by the same index i, once
                        // per filtered card.
                        Card card = CardUtils.getDefaultCardAt(i);
                        if (card != null) {
                            if (card != null && card.getSelectable() != null && "true".equalsIgnoreCase(card.getSelectable())) {
                                if (SessionState.filteredCards != null) {
                                    currencies.add(CardUtils.getDefaultCurrencyDaoAt(i));
                                }
                            }
                        }
                    }
                }

            }
            if (currencies == null) {
                if (SessionState.filteredCards != null) {

                    for (int i = 0; i < SessionState.filteredCards.size(); i++) {

                        Card card = CardUtils.getDefaultCardAt(i);
                        if (card != null) {
                            if (card != null && card.getSelectable() != null && "true".equalsIgnoreCase(card.getSelectable())) {
                                if (SessionState.filteredCards != null) {
                                    for (int j = 0; j < SessionState.filteredCards.size(); j++) {
                                        currencies.add(CardUtils.getDefaultCurrencyDaoAt(i));
                                    }
                                }
                            }
                        }
                    }
                }
            }

        } else {
            // Single-currency path: uses the session's own purse lists rather than any card's.
            if (isLocalAccountsEnabled() && SessionState.purseAccounts != null
                    && SessionState.purseAccounts.size() > 0) {
                currencies = CardUtils.toCurrencyDaos(SessionState.purseAccounts);
            }
            if (isAvailableAccountsEnabled() && SessionState.availablePurseAccounts != null
                    && SessionState.availablePurseAccounts.size() > 0) {
                if (currencies == null) {
                    currencies = new ArrayList<>();
                    currencies = CardUtils.toCurrencyDaos(SessionState.availablePurseAccounts);
                } else {
                    currencies.addAll(CardUtils.toCurrencyDaos(SessionState.availablePurseAccounts));
                }
            }
            // The default currency is appended to an existing list, or becomes the only entry when
            // no purse currencies were found. An empty default code leaves the result as it is,
            // which may be null.
            if (currencies != null && !CardUtils.isNullOrEmptyValue(CardUtils.getDefaultCurrencyCode())) {
                currencies.add(CardUtils.getDefaultCurrencyDao());
            }
            if (currencies == null && !CardUtils.isNullOrEmptyValue(CardUtils.getDefaultCurrencyCode())) {
                currencies = new ArrayList<>();
                currencies.add(CardUtils.getDefaultCurrencyDao());
            }
        }
        return currencies;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.dialog_title_select_currency);
    }

}
