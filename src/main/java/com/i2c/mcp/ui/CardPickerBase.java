package com.i2c.mcp.ui;

import app.model.Card;

/**
 * Base settings for a card picker; subclasses override the defaults they need.
 */
public abstract class CardPickerBase {
    /**
     * These flags are public fields, so callers can change them without a subclass. The matching
     * getters just return them.
     */
    public boolean collapsible = false;
public boolean showBalance=true;
    public boolean isShowBalance() {
        return showBalance;
    }

    public boolean isShowIcons() {
        return showIcons;
    }

    public boolean isShowStatus() {
        return showStatus;
    }

    public boolean showStatus=true;
    public boolean showIcons=true;

    /**
     * Each picker must supply its own label resource and card filter and handle the picked card.
     */
    public abstract int getLabelResId();

    public abstract void onCardSelected(Card picked);

    public String getLabel() {
        return "";
    }


    public int getSelectErrorResId() {
        return 0;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public boolean isCardAutoSelected() {
        return false;
    }

    public boolean isDefaultCurrencyOnly() {
        return false;
    }

    public int getSelectHintResId() {
        return 0;
    }

    public int getDefaultIndex() {
        return 0;
    }

    public int getCustomLayoutResId() {
        return 0;
    }

    public boolean isBalanceSuppressed() {
        return false;
    }

    /**
     * By default every card is accepted; a subclass overrides this to filter cards.
     */
    public boolean isCardAllowed(Card picked) {
        return true;
    }

    public abstract int getCardFilter();

    public boolean isAllCardsIncluded() {
        return true;
    }

    public boolean isCompact() {
        return false;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isBalanceShownAsCardText() {
        return false;
    }

    public boolean isBackupCardsShown() {
        return false;
    }

    public boolean isHeaderShown() {
        return true;
    }

    public boolean isSingleGroupAutoSelected() {
        return true;
    }

    public boolean isNameShownWithNumber() {
        return false;
    }

    public boolean isActiveCardsOnly() {
        return false;
    }

    /**
     * Empty by default. A subclass overrides it to react once a load shows whether the card list is empty.
     */
    public void onCardListEmptyChecked(Boolean isEmpty) {

    }

    public boolean isNickShownInLabel() {
        return false;
    }

    public int getHintResId() {
        return 0;
    }


}
