/*
 * Supplies the card selector on the LoadWalletCC screen with its display settings and reacts when
 * the user picks a card. onCardSelected reads and writes the fragment's package-visible fields
 * selectedCard, cardDisclaimers and cartItems directly. It reapplies a cached debit-card-only
 * disclaimer or requests one, and reloads the currency list for the new card. When the card
 * changes while the cart holds items, it shows a yes/no dialog. ProceedListener and
 * RevertCardListener handle its buttons and reach back through this object's loadWallet and view
 * fields.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;

import app.model.Card;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;

class CardPickerCallback extends CardPickerBase {
    /**
     * Both fields are package-visible because the dialog listeners read them to reach the fragment
     * and the selector.
     */
    final LoadWalletCC loadWallet;
    final CardSelectorView view;
    CardPickerCallback(LoadWalletCC loadWalletCC, CardSelectorView cardSelectorView) {
        loadWallet = loadWalletCC;
        view = cardSelectorView;
    }

    @Override
    public void onCardSelected(Card selected) {
        // A selection that arrives after the fragment is detached is dropped, since everything
        // below uses its activity, views and resources.
        if (!loadWallet.isAdded()) {
            return;
        }
        // Acts only while LoadWalletCC is the dashboard's current content, so a selector left over
        // from another screen has no effect.
        if (loadWallet.getDashboardActivity().getCurrentContentFragment() != null
                && loadWallet.getDashboardActivity().getCurrentContentFragment() instanceof LoadWalletCC) {
            // This call can overwrite loadWallet.selectedCard before the comparison further down:
            // it sets it to null when the selector is shown and to the default card when it is
            // hidden.
            loadWallet.updateCardSelectorVisibility(view);
            // Once the cache holds any entry, a cached value is copied onto the selected Card
            // without a request, and a miss triggers a request. An empty cache always triggers
            // loadDisclaimer, even when selected is null.
            if (loadWallet.cardDisclaimers != null && loadWallet.cardDisclaimers.size() > 0) {
                if (selected != null) {
                    String disclaimer = loadWallet.cardDisclaimers.get(selected);
                    if (disclaimer == null) {
                        loadWallet.loadDisclaimer(selected);
                    } else {
                        selected.setAllowDebitCardOnlyParamVal(disclaimer);
                    }
                }
            } else {
                loadWallet.loadDisclaimer(selected);
            }
            // The card is switching from one to another. With items in the cart the user must
            // confirm, and selectedCard keeps the old card meanwhile so RevertCardListener can
            // restore it.
            if (loadWallet.selectedCard != null && !loadWallet.selectedCard.equals(selected)) {
                loadWallet.clearInputs();
                loadWallet.loadCurrencies(selected);
                if (loadWallet.cartItems != null && loadWallet.cartItems.size() > 0) {
                    new AlertDialog.Builder(loadWallet.activity)
                            .setTitle(R.string.loadFunds_warning_picker_title)
                            .setMessage(R.string.loadFunds_warning_picker_confirmMsg)
                            .setPositiveButton(R.string.alert_buttonText_yes, new ProceedListener(CardPickerCallback.this))
                            .setNegativeButton(R.string.alert_buttonText_no, new RevertCardListener(CardPickerCallback.this)).show();


                } else {
                    loadWallet.selectedCard = selected;
                    loadWallet.loadCurrencies(selected);
                }
            } else {
                // First choice, or the same card again: adopt it and load its currencies.
                loadWallet.selectedCard = selected;
                loadWallet.loadCurrencies(selected);
            }
        }
    }

    @Override
    public boolean isCollapsible() {
        return true;
    }

    @Override
    public boolean isCardAutoSelected() {
        return true;
    }

    @Override
    public boolean isNameShownWithNumber() {
        return true;
    }

    @Override
    public boolean isShowIcons() {
        // Icons are hidden when the FilterInActiveCards resource flag is true, and status follows
        // FilterInActivePurse the same way.
        return !loadWallet.activity.getResources().getBoolean(R.bool.FilterInActiveCards);
    }

    @Override
    public boolean isShowStatus() {
        return !loadWallet.activity.getResources().getBoolean(R.bool.FilterInActivePurse);
    }

    @Override
    public boolean isShowBalance() {
        if (loadWallet.activity.getResources().getBoolean(R.bool.FilterExpiredCards)) {
        }
        // Balance is shown whatever FilterExpiredCards holds.
        return true;
    }

    @Override
    public boolean isAllCardsIncluded() {
        return false;
    }

    @Override
    public int getCardFilter() {
        return 391;
    }

    @Override
    public int getLabelResId() {
        return R.string.select_card;
    }
}
