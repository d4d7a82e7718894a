/*
 * Runs a spending-controls screen that loads the restriction rows for one card, lets the user edit
 * them, and submits them back. Picking a card in the top selector sets cardReference and calls
 * fetchRestrictions(false). The response fills the restrictions list, sets the receipt checkboxes
 * and calls renderRestrictionItems, which builds one row per restriction. Row toggles and the
 * limit dialog write straight into the CardSettings objects of that list and then re-render it.
 * The bottom selector and the copy button instead fetch with isCopy true, so the copy response's
 * rows replace the working list. Done runs validateAndSave, which checks card limits against
 * program limits, fills blank limits and submits the list with the receipt option under
 * cardReference.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import app.model.Card;
import app.model.CardDisplayConfig;
import app.model.CardSettings;
import app.model.request.CardRestrictionRequest;
import app.card.model.LineItemSummary;
import app.banking.model.CardReceiptSettings;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.CardRestrictionsTask;
import com.i2c.mcp.task.SpendingRestrictionsTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.BaseButton;

import java.util.List;

/**
 * Fields such as activity, contentView and actionBar are not declared here and come from
 * BaseFragmentActivities. The fragment is also the copy button's click listener, through onClick.
 */
public class SpendingControls extends BaseFragmentActivities {

    /**
     * Assigned first by initTopCardSelector and then by initBottomCardSelector, so after
     * onActivityCreated it holds the bottom selector. No other code in this class reads it.
     */
    private CardSelectorView cardSelector;

    /**
     * The working list from the last fetch, null until one returns rows, and emptied by a later
     * plain fetch that returns none. Every edit on this
     * screen mutates these objects in place, and Done submits this list.
     */
    List<CardSettings> restrictions;
    /**
     * Assigned from the same fetch response as restrictions. It is read by getProgEmailNotify and
     * getProgSmsNotify, which supply program-level notify flags when rows are re-rendered after a
     * limit edit. It stays null until a fetch returns rows.
     */
    List<CardSettings> originalRestrictions;

    /**
     * Compared with each row's restrictionAllowed in renderRestrictionItems. The match is
     * case-sensitive, so a row holding "y" renders unchecked.
     */
    private String allowedValue = "Y";

    /**
     * Receipt choice sent as the summary's status code on save. It is "1", "2" or "3" from the
     * three cardholder checkboxes, or "" when the checked box is cleared. After a fetch with rows
     * it holds whatever getCardReceiptOpts returned.
     */
    private String receiptOption = "";

    /**
     * Reference of the card picked in the top selector; fetches, copies and saves all target it.
     * fetchRestrictions sends nothing while it is empty.
     */
    private String cardReference = "";

    /**
     * Prefixed to every amount shown in rows and limit errors. A newly picked card without a
     * symbol leaves the previous card's symbol in place.
     */
    private String currencySymbol = "";

    /**
     * Card picked in the bottom selector, used as the copy source. The code enables the copy
     * button only when this and cardReference are both set and differ.
     */
    private String copySourceReference = "";

    //Checkbox check

    private CheckBox cardholderCheckBox;
    /**
     * Together with cardholderCheckBox and bothCardholderCheckBox, forms a one-of-three choice
     * that the listeners in initCardholderCheckBoxes keep exclusive.
     */
    private CheckBox primaryCardholderCheckBox;
    private CheckBox bothCardholderCheckBox;

    /**
     * Starts a copy through onClick. Selector callbacks and onClick change its enabled state, so
     * it must be assigned before the selectors are set up.
     */
    private Button copyButton;

    /**
     * Reassigned for every row during renderRestrictionItems, so after rendering these point at
     * the last row's boxes. The row click listeners look up their own boxes instead of using these
     * fields.
     */
    CheckBox emailCheckBox;
    CheckBox smsCheckBox;

    /**
     * Blocks the save if any row's card-level max exceeds its program max. Only rows where both
     * values are non-empty are compared. Example: card max "600" and program max "500" give 600 >
     * 500, so the loop stops and nothing is submitted. Values go through Double.parseDouble, which
     * throws NumberFormatException on non-numeric text.
     */
    private void validateAndSave() {

        Boolean isValid = true;

        for (int i = 0; i < restrictions.size(); i++) {

            if (!CardUtils.isNullOrEmptyValue(restrictions.get(i).getCardProgParamMaxVal()) &&
                    !CardUtils.isNullOrEmptyValue(restrictions.get(i).getCardParamMaxVal())) {

                if (Double.parseDouble(restrictions.get(i).getCardParamMaxVal()) > Double.parseDouble(restrictions.get(i).getCardProgParamMaxVal())) {
                    isValid = false;
                    break;
                }
            }
        }

        if (isValid) {
            // Call the API to save the change
            normalizeRestrictionLimits();
            LineItemSummary lineItemSummary = new LineItemSummary();
            // The summary goes out under the top card's reference, with receiptOption as its
            // status code. It carries the same CardSettings objects the screen has been editing.
            lineItemSummary.setCardReferenceNo(cardReference);
            lineItemSummary.setStatusCode(receiptOption);
            lineItemSummary.setLineItems(restrictions);
            // An empty working list, as left by a plain fetch that found nothing, passes the loop
            // above with no checks but is not submitted here.
            if (lineItemSummary.getLineItems() != null && lineItemSummary.getLineItems().size() > 0) {

                SpendingRestrictionsTask restrictionsTask = new SpendingRestrictionsTask(activity, contentView, R.string.processing, getTitle()) {
                    @Override
                    public void handleResponse(McpResponse response) {
                        // A response from the save task shows the success popup.
                        SpendingControls.this.showSuccessPopup(SpendingControls.this.activity);
                    }

                    @Override
                    public void handleMessage(String message) {


                    }
                };

                restrictionsTask.execute(lineItemSummary);

            }

        }

    }

    /**
     * Builds the selector's card-type mask from the session config's "Y" flags and hands it out
     * through getCardFilter. Example: primary plus purses gives 1 | 8 = 9. It is 0 when the config
     * is absent. Shared-same is 256 and shared-diff is 128, so keep the bits as they are.
     */
    private int getCardTypeFlags() {

        int showFlag = 0;

        if (SessionState.cardListResponse != null && SessionState.cardListResponse.getRestCardListConfig() != null) {


            CardDisplayConfig cfg = SessionState.cardListResponse.getRestCardListConfig();
            // equalsIgnoreCase against the literal returns false for null, so a missing config
            // value leaves its bit clear.
            boolean primary = "Y".equalsIgnoreCase(cfg.getShowPrimaryCards());
            boolean supplementary = "Y".equalsIgnoreCase(cfg.getShowSupplementaryCards());
            boolean sharedSame = "Y".equalsIgnoreCase(cfg.getShowSharedBalSameProfCards());
            boolean sharedDiff = "Y".equalsIgnoreCase(cfg.getShowSharedBalDiffProfCards());
            boolean purses = "Y".equalsIgnoreCase(cfg.getShowPurses());
            boolean friend = "Y".equalsIgnoreCase(cfg.getShowFriendAndFamilyCards());

            if (primary) showFlag |= 1;      // Primary Cards
            if (supplementary) showFlag |= 2;     // Supplementary Cards
            if (sharedSame) showFlag |= 256;
            if (sharedDiff) showFlag |= 128;
            if (purses) showFlag |= 8;       // Purses
            // Example: supplementary and friend cards alone give 2 | 4 = 6.
            if (friend) showFlag |= 4;

        }

        return showFlag;

    }

    /**
     * Removes every row view from the item container, so the previous card's rows disappear while
     * the new fetch runs. The restrictions list itself is left unchanged.
     */
    private void clearItemContainer() {

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout linearLayoutInner = (LinearLayout) contentView.findViewById(R.id.ll_itemContainer);

        linearLayoutInner.removeAllViews();
    }

    /**
     * Wires the top selector, which picks the card to view and edit. getCardFilter reuses
     * getCardTypeFlags, so both selectors are given the same card-type mask.
     */
    private void initTopCardSelector() {

        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);

        cardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {
                // Re-picking the current card returns at once, so it neither clears the rows nor
                // refetches, and edits in the list are kept.
                if (!CardUtils.isNullOrEmptyValue(cardReference) && card.getReferenceNo().equals(cardReference)) {
                    return;
                } else {
                    cardReference = card.getReferenceNo();

                    if (!CardUtils.isNullOrEmptyValue(card.getCurrencySymbol()))
                        currencySymbol = card.getCurrencySymbol();

                    // Rows are cleared before the fetch starts. If that fetch returns no rows, or
                    // its task calls handleMessage, the container stays empty.
                    clearItemContainer();

                    // populating restrictions by card selection
                    fetchRestrictions(false);

                    // A new target that differs from an already chosen copy source enables copy.
                    // If the two match, that is handled when copy is pressed, which disables the
                    // button.
                    if (!CardUtils.isNullOrEmptyValue(copySourceReference) && !CardUtils.isNullOrEmptyValue(cardReference) && !cardReference.equals(copySourceReference)) {
                        copyButton.setEnabled(true);
                    }
                }
            }

            @Override
            public int getCardFilter() {
                return SpendingControls.this.getCardTypeFlags();
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getLabelResId() {
                return R.string.spending_control_card_account;
            }

            @Override
            public int getCustomLayoutResId() {
                return 0;
            }
        });
    }

    /**
     * Wires the selector for the copy source. A pick here starts no fetch; it only records
     * copySourceReference and may enable the copy button.
     */
    private void initBottomCardSelector() {
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorViewBottom);


        cardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public void onCardSelected(Card card) {

                // Re-picking the same source card does nothing.
                if (!CardUtils.isNullOrEmptyValue(copySourceReference) && card.getReferenceNo().equals(copySourceReference)) {
                    return;
                } else {

                    copySourceReference = card.getReferenceNo();

                    if (!CardUtils.isNullOrEmptyValue(copySourceReference) && !CardUtils.isNullOrEmptyValue(cardReference) && !cardReference.equals(copySourceReference)) {
                        copyButton.setEnabled(true);
                    }


                }


            }

            @Override
            public int getCardFilter() {
                return SpendingControls.this.getCardTypeFlags();
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

            @Override
            public boolean isCardAutoSelected() {
                return false;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }

            @Override
            public int getLabelResId() {
                return R.string.merch_restrictions_bottom_selector_label;
            }

            @Override
            public int getCustomLayoutResId() {
                return 0;
            }
        });
    }

    /**
     * Binds the three receipt checkboxes and the copy button. When checked, each box clears the
     * other two and then writes its own code into receiptOption: "1" for cardholder, "2" for
     * primary, "3" for both. Unchecking a box writes "".
     */
    private void initCardholderCheckBoxes() {
        this.cardholderCheckBox = (CheckBox) contentView.findViewById(R.id.chk_Cardholder);
        primaryCardholderCheckBox = (CheckBox) contentView.findViewById(R.id.chk_PrimaryCardholder);
        bothCardholderCheckBox = (CheckBox) contentView.findViewById(R.id.chk_cardholder_both);


        this.copyButton = ((Button) contentView.findViewById(R.id.btnCopy));
        // The fragment itself handles this click in onClick, under btnCopy.
        copyButton.setOnClickListener(this);

        cardholderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    // Uncheck both other options

                    CheckBox checkBoxToUncheck = SpendingControls.this.primaryCardholderCheckBox;

                    // Clearing a checked sibling fires that sibling's listener with false, which
                    // sets receiptOption to "". That is why this box assigns its own code only
                    // after both siblings are cleared. Example: with "2" selected, checking this
                    // box first sets "" through the primary box and then "1".
                    SpendingControls.this.setCheckedSafely(false, checkBoxToUncheck);

                    checkBoxToUncheck = SpendingControls.this.bothCardholderCheckBox;

                    SpendingControls.this.setCheckedSafely(false, checkBoxToUncheck);

                    SpendingControls.this.receiptOption = "1";
                } else {
                    SpendingControls.this.receiptOption = "";
                }

            }
        });

        primaryCardholderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                if (isChecked) {
                    // Uncheck both other options

                    CheckBox checkBoxToUncheck = SpendingControls.this.cardholderCheckBox;

                    SpendingControls.this.setCheckedSafely(false, checkBoxToUncheck);

                    checkBoxToUncheck = SpendingControls.this.bothCardholderCheckBox;

                    SpendingControls.this.setCheckedSafely(false, checkBoxToUncheck);

                    SpendingControls.this.receiptOption = "2";
                } else {
                    SpendingControls.this.receiptOption = "";
                }

            }
        });


        bothCardholderCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    // Uncheck both other options

                    CheckBox checkBoxToUncheck = SpendingControls.this.primaryCardholderCheckBox;

                    SpendingControls.this.setCheckedSafely(false, checkBoxToUncheck);

                    checkBoxToUncheck = SpendingControls.this.cardholderCheckBox;

                    SpendingControls.this.setCheckedSafely(false, checkBoxToUncheck);

                    SpendingControls.this.receiptOption = "3";
                } else {
                    SpendingControls.this.receiptOption = "";
                }
            }
        });

    }

    /**
     * Before saving, fills blank card-level values from the program max on allowed rows, by the
     * row's program parameter type. M fills both max and min, N fills min, X fills max, and V
     * fills the single value. Rows not allowed, or of other types, are left as they are. Example:
     * type X, allowed "Y", card max "" and program max "1000" end with card max "1000".
     */
    private void normalizeRestrictionLimits() {
        for (CardSettings restr : this.restrictions) {
            // The switch needs a non-null type, because switching on a null String throws
            // NullPointerException. getRestrictionAllowed must also be non-null for M, N, X and V
            // rows, since equals is called on it.
            String key = restr.getCardProgParamType();

            switch (key) {
                case "M":


                    if (restr.getRestrictionAllowed().equals("Y")) {
                        if (CardUtils.isNullOrEmptyValue(restr.getCardParamMaxVal())) {
                            restr.setCardParamMaxVal(restr.getCardProgParamMaxVal());
                        }

                        if (CardUtils.isNullOrEmptyValue(restr.getCardParamMinVal())) {
                            // The min of an M row is also filled from the program max, so a row
                            // with both values blank ends with min equal to max.
                            restr.setCardParamMinVal(restr.getCardProgParamMaxVal());
                        }
                    }

                    break;

                case "N":

                    if (restr.getRestrictionAllowed().equals("Y")) {
                        if (CardUtils.isNullOrEmptyValue(restr.getCardParamMinVal())) {
                            restr.setCardParamMinVal(restr.getCardProgParamMaxVal());
                        }

                    }

                    break;

                case "X":

                    if (restr.getRestrictionAllowed().equals("Y")) {
                        if (CardUtils.isNullOrEmptyValue(restr.getCardParamMaxVal())) {
                            restr.setCardParamMaxVal(restr.getCardProgParamMaxVal());
                        }

                    }

                    break;

                case "V":
                    if (restr.getRestrictionAllowed().equals("Y")) {
                        if (CardUtils.isNullOrEmptyValue(restr.getCardParamVal())) {
                            restr.setCardParamVal(restr.getCardProgParamMaxVal());
                        }

                    }

                    break;
            }
        }


    }

    /**
     * Shows the action bar with only the toggle and Done visible, then sets up the controls. The
     * checkboxes and copy button come first, because the selector callbacks call
     * copyButton.setEnabled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        getDashboardActivity().getSupportActionBar().show();
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setDoneVisibility(View.VISIBLE);

        this.initCardholderCheckBoxes();

        this.initTopCardSelector();

        this.initBottomCardSelector();


    }

    @Override
    public boolean onBackPressed() {
        boolean canGoBack = super.onBackPressed();

        return canGoBack;
    }

    /**
     * Handles Done and the copy button after the base class has seen the click. Both require
     * restrictions to be non-null, meaning some earlier fetch returned rows; otherwise a toast is
     * shown.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btnDone:

                // A list that is non-null but empty, left by a later fetch with no rows, still
                // reaches validateAndSave, which then submits nothing.
                if (restrictions != null) {


                    validateAndSave();

                } else {
                    Toast.makeText(activity, "No restrictions exists.", Toast.LENGTH_SHORT).show();
                }


                break;


            case R.id.btnCopy:

                if (restrictions != null) {

                    // Copy needs both cards chosen; if either is missing the click does nothing.
                    // If the two are the same card, the button is disabled instead of fetching.
                    if (!CardUtils.isNullOrEmptyValue(cardReference) && !CardUtils.isNullOrEmptyValue(copySourceReference)) {
                        if (cardReference.equals(copySourceReference)) {
                            copyButton.setEnabled(false);
                        } else {
                            copyButton.setEnabled(true);
                            // A copy fetch replaces the working list with the response rows. That
                            // list is submitted under cardReference when Done is pressed.
                            fetchRestrictions(true);
                        }
                    }

                } else {
                    Toast.makeText(activity, "No restrictions exists.", Toast.LENGTH_SHORT).show();
                }


                break;
        }

    }

    /**
     * Inflates fragment_spending_controls through the base helper and returns the contentView
     * field that every view lookup in this class reads from.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.fragment_spending_controls);
        return contentView;

    }


    /**
     * Returns the position of the first row with the given id, or 0 when none matches. That 0
     * cannot be told apart from a match at the first row. Example: ids [a, b, c] give 1 for b and
     * 0 for z. The dialog code uses it to read the edited row's program max.
     */
    private int indexOfRestriction(String restrictionId) {

        int result = 0;

        for (int i = 0; i < this.restrictions.size(); i++) {
            if (this.restrictions.get(i).getId().equals(restrictionId)) {
                result = i;

                break;
            }
        }

        return result;
    }

    /**
     * Returns the card-level max of the first row with this id, which may itself be null, or ""
     * when no row matches. It feeds the dialog's upper-limit field.
     */
    private String getMaxLimitById(String id) {

        String result = "";

        for (CardSettings setting : restrictions) {
            if (setting != null && setting.getId().equals(id)) {
                return setting.getCardParamMaxVal();
            }
        }

        return result;
    }

    private String readMaxLimitById(String id) {

        // The matching value is read but not returned; callers always get an empty string.
        for (CardSettings setting : restrictions) {
            if (setting != null && setting.getId().equals(id)) {
                setting.getCardParamMaxVal();

                break;
            }
        }

        return "";
    }

    /**
     * Returns the first matching row's card-level value, used to prefill the dialog for V rows, or
     * "" if no row matches.
     */
    private String getCurrentValueById(String id) {

        String result = "";

        for (CardSettings setting : restrictions) {
            if (setting != null && setting.getId().equals(id)) {
                return setting.getCardParamVal();
            }
        }

        return result;

    }

    /**
     * Flips the first matching row's email flag and returns the new state. "Y" in any case becomes
     * "N" and returns false; anything else, including null, becomes "Y" and returns true. With no
     * matching id it returns false and changes nothing, so the row's click handler paints the area
     * unselected.
     */
    private boolean toggleEmailNotify(String id) {

        boolean result = false;
        for (CardSettings setting : restrictions) {
            if (setting != null && setting.getId().equals(id)) {
                if ("Y".equalsIgnoreCase(setting.getCardNotifyViaEmail())) {
                    setting.setCardNotifyViaEmail("N");
                    result = false;
                    break;
                } else {
                    setting.setCardNotifyViaEmail("Y");
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Same toggle as toggleEmailNotify, applied to the SMS flag.
     */
    private boolean toggleSmsNotify(String id) {

        boolean result = false;
        for (CardSettings setting : restrictions) {
            if (setting != null && setting.getId().equals(id)) {
                if ("Y".equalsIgnoreCase(setting.getCardNotifyViaSms())) {
                    setting.setCardNotifyViaSms("N");
                    result = false;
                    break;
                } else {
                    setting.setCardNotifyViaSms("Y");
                    result = true;
                    break;
                }
            }
        }

        return result;
    }

    /**
     * Rebuilds the whole item container from restrictions, one inflated row per CardSettings. Each
     * row's controls are tied to their restriction by setting the row id as a tag. It runs after
     * each fetch with rows (isCopied false) and after each saved limit edit (isCopied true). When
     * restrictions is null the container is left empty.
     */
    private void renderRestrictionItems(boolean isCopied) {

        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        LinearLayout linearLayoutInner = (LinearLayout) contentView.findViewById(R.id.ll_itemContainer);

        linearLayoutInner.removeAllViews();

        LayoutInflater inflater = LayoutInflater.from(activity);


        if (restrictions != null) {
            // count reaches restrictions.size() on the final row, which is how the last row is
            // detected.
            int count = 0;
            for (final CardSettings item : restrictions) {
                count = count + 1;

                final RelativeLayout item_layout = (RelativeLayout) layoutInflater.inflate(R.layout.item_spending_controls, null);


                // The last row's separator is made INVISIBLE rather than GONE, so it keeps its
                // space but draws nothing.
                if (restrictions.size() == count) {
                    item_layout.findViewById(R.id.spending_separater).setVisibility(View.INVISIBLE);
                }

                linearLayoutInner.addView(item_layout);

                TextView txt_title = (TextView) item_layout.findViewById(R.id.txt_spending_item_title);
                txt_title.setText(item.getRestrictionName());

                final CheckBox checkListener = (CheckBox) item_layout.findViewById(R.id.chk_spending_item);

                checkListener.setTag(item.getId());

                // The initial checked state is set before the listener is attached further down,
                // so building the row does not write back into the list through
                // setRestrictionAllowed.
                if (allowedValue.equals(item.getRestrictionAllowed())) {
                    checkListener.setChecked(true);

                } else {
                    checkListener.setChecked(false);
                }


                // A null or empty description is stored back as "", and the description text below
                // is built from it. The amount is the card max if set, else the program max, else
                // "0". Example: description "Daily limit", symbol "$" and card max "250" show
                // "Daily limit $250".
                if (CardUtils.isNullOrEmptyValue(item.getRestrictionDesc())) {
                    item.setRestrictionDesc("");
                }

                // Display description kind of
                if (!CardUtils.isNullOrEmptyValue(item.getCardParamMaxVal())) {
                    ((TextView) item_layout.findViewById(R.id.txt_spending_item_desc)).setText(
                            item.getRestrictionDesc() + " " + currencySymbol + item.getCardParamMaxVal());
                } else if (!CardUtils.isNullOrEmptyValue(item.getCardProgParamMaxVal())) {
                    ((TextView) item_layout.findViewById(R.id.txt_spending_item_desc)).setText(
                            item.getRestrictionDesc() + " " + currencySymbol + item.getCardProgParamMaxVal());
                } else {
                    ((TextView) item_layout.findViewById(R.id.txt_spending_item_desc)).setText(
                            item.getRestrictionDesc() + " " + currencySymbol + "0");
                }

                // The maximum line always shows the program max, or "0" when that is blank.
                if (!CardUtils.isNullOrEmptyValue(item.getCardProgParamMaxVal())) {
                    ((TextView) item_layout.findViewById(R.id.txt_spending_max_limit)).setText(
                            "Maximum allowed limit " + currencySymbol + item.getCardProgParamMaxVal());
                } else {
                    ((TextView) item_layout.findViewById(R.id.txt_spending_max_limit)).setText(
                            "Maximum allowed limit " + currencySymbol + "0");
                }


                //Notify checkbox

                this.emailCheckBox = (CheckBox) item_layout.findViewById(R.id.chk_email);

                this.smsCheckBox = (CheckBox) item_layout.findViewById(R.id.chk_sms);

                final CheckBox editCheckbox = (CheckBox) item_layout.findViewById(R.id.chk_edit);


                // Email, edit and SMS areas carry the row id as a tag, and their listeners read
                // the tag to find the row to change.
                final LinearLayout emailLayout = (LinearLayout) item_layout.findViewById(R.id.ll_email);

                final LinearLayout editLayout = (LinearLayout) item_layout.findViewById(R.id.ll_edit);

                final LinearLayout smsLayout = (LinearLayout) item_layout.findViewById(R.id.ll_sms);

                emailLayout.setTag(item.getId());
                editLayout.setTag(item.getId());

                smsLayout.setTag(item.getId());


                // When isCopied is true (every call from the limit dialog), originalRestrictions,
                // matched by id, decides whether the SMS and email areas appear. Otherwise the
                // row's own program-level flags decide. In both paths, a shown area takes its
                // background and box state from the card-level flag, where only an exact "Y"
                // counts as on.
                if (isCopied) {

                    // getProgSmsNotify returns "" when originalRestrictions has no row with this
                    // id, which hides the SMS area.
                    String progValue1 = getProgSmsNotify(item.getId());

                    if ("Y".equals(progValue1)) {
                        smsLayout.setVisibility(View.VISIBLE);


                        if ("Y".equals(item.getCardNotifyViaSms())) {
                            smsLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_selected_background));
                            smsCheckBox.setChecked(true);
                        } else {
                            smsCheckBox.setChecked(false);

                            item_layout.findViewById(R.id.ll_sms).setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_unselected_background));

                        }

                    } else {
                        ((LinearLayout) item_layout.findViewById(R.id.ll_sms)).setVisibility(View.GONE);
                    }

                    progValue1 = getProgEmailNotify(item.getId());

                    if ("Y".equals(progValue1)) {
                        emailLayout.setVisibility(View.VISIBLE);


                        if ("Y".equals(item.getCardNotifyViaEmail())) {

                            emailCheckBox.setChecked(true);
                            item_layout.findViewById(R.id.ll_email).setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_selected_background));
                        } else {
                            emailCheckBox.setChecked(false);

                            item_layout.findViewById(R.id.ll_email).setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_unselected_background));

                        }

                    } else {
                        ((LinearLayout) item_layout.findViewById(R.id.ll_email)).setVisibility(View.GONE);
                    }
                } else {
                    //Prog level for sms
                    if ("Y".equals(item.getCardProgNotifyViaSms())) {
                        smsLayout.setVisibility(View.VISIBLE);


                        if ("Y".equals(item.getCardNotifyViaSms())) {
                            smsCheckBox.setChecked(true);


                            item_layout.findViewById(R.id.ll_sms).setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_selected_background));

                        } else {
                            smsCheckBox.setChecked(false);


                            item_layout.findViewById(R.id.ll_sms).setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_unselected_background));

                        }

                    } else {
                        ((LinearLayout) item_layout.findViewById(R.id.ll_sms)).setVisibility(View.GONE);
                    }

                    //Prog level for email
                    if ("Y".equals(item.getCardProgNotifyViaEmail())) {
                        emailLayout.setVisibility(View.VISIBLE);


                        //Card level for email
                        if ("Y".equals(item.getCardNotifyViaEmail())) {

                            emailCheckBox.setChecked(true);
                            item_layout.findViewById(R.id.ll_email).setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_selected_background));

                        } else {
                            emailCheckBox.setChecked(false);

                            item_layout.findViewById(R.id.ll_email).setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_unselected_background));

                        }

                    } else {
                        emailLayout.setVisibility(View.GONE);
                    }
                }

                // Writes the new state into the list through the row id in the tag. It then shows
                // or hides the row's buttons strip to match.
                checkListener.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked_) {

                        // Update allowed check on the selected restriction id
                        setRestrictionAllowed(isChecked_, compoundButton.getTag().toString());

                        if (checkListener.isChecked()) {
                            ((LinearLayout) item_layout.findViewById(R.id.ll_buttons)).setVisibility(View.VISIBLE);
                        } else {
                            ((LinearLayout) item_layout.findViewById(R.id.ll_buttons)).setVisibility(View.GONE);
                        }

                    }
                });


                // The over-limit warning is updated only when the card max is positive and the
                // program max is set; otherwise the panel keeps its inflated visibility. Example:
                // card max 600 over program max 500 shows the panel saying the limit can't exceed
                // the symbol plus 500.
                if (!CardUtils.isNullOrEmptyValue(item.getCardParamMaxVal()) && Double.parseDouble(item.getCardParamMaxVal().toString()) > 0 && !CardUtils.isNullOrEmptyValue(item.getCardProgParamMaxVal())) {
                    if (Double.parseDouble(item.getCardParamMaxVal().toString()) > Double.parseDouble(item.getCardProgParamMaxVal().toString())) {
                        ((LinearLayout) item_layout.findViewById(R.id.ll_spending_limit)).setVisibility(View.VISIBLE);
                        ((TextView) item_layout.findViewById(R.id.txt_spending_greater_limit)).setText("You can't define limit greater than " + currencySymbol + item.getCardProgParamMaxVal());
                    } else {
                        ((LinearLayout) item_layout.findViewById(R.id.ll_spending_limit)).setVisibility(View.GONE);
                    }
                }


                // The buttons strip is shown on allowed rows and hidden on the rest. After this,
                // the checkbox listener keeps it in step.
                if (checkListener.isChecked()) {
                    ((LinearLayout) item_layout.findViewById(R.id.ll_buttons)).setVisibility(View.VISIBLE);
                } else {
                    ((LinearLayout) item_layout.findViewById(R.id.ll_buttons)).setVisibility(View.GONE);
                }

                if (!CardUtils.isNullOrEmptyValue(item.getCardProgParamType())) {
                    // Only the four types that showUpdateLimitDialog and
                    // normalizeRestrictionLimits handle get an edit area.
                    if (item.getCardProgParamType().equals("M") || item.getCardProgParamType().equals("N") || item.getCardProgParamType().equals("X") || item.getCardProgParamType().equals("V")) {
                        editLayout.setVisibility(View.VISIBLE);

                        editLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The upper field is prefilled with the row's card max, and the V
                                // field with its current value. The lower argument comes from
                                // readMaxLimitById, so M and N dialogs open with the first field
                                // empty.
                                showUpdateLimitDialog(SpendingControls.this.activity, item.getCardProgParamType(),
                                        getMaxLimitById(editLayout.getTag().toString()),
                                        readMaxLimitById(editLayout.getTag().toString()),
                                        getCurrentValueById(editLayout.getTag().toString()),
                                        editLayout.getTag().toString()); // Limit updation dialog

                            }
                        });
                    } else {
                        ((LinearLayout) item_layout.findViewById(R.id.ll_edit)).setVisibility(View.GONE);
                    }
                } else {
                    ((LinearLayout) item_layout.findViewById(R.id.ll_edit)).setVisibility(View.GONE);
                }


                emailCheckBox.setTag(item.getId());

                // email click listener
                emailLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Takes the new state from the model toggle and paints the area and its
                        // checkbox from it. The box is looked up inside this row's layout because
                        // the emailCheckBox field points at the last rendered row.
                        boolean state = SpendingControls.this.toggleEmailNotify(emailLayout.getTag().toString());

                        if (state) {
                            emailLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_selected_background));
                            CheckBox emailCheckBox = (CheckBox) emailLayout.findViewById(R.id.chk_email);
                            emailCheckBox.setChecked(true);
                        } else {
                            emailLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_unselected_background));
                            CheckBox emailCheckBox = (CheckBox) emailLayout.findViewById(R.id.chk_email);
                            emailCheckBox.setChecked(false);
                        }


                    }
                });

                smsLayout.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Mirrors the email handler for SMS, through toggleSmsNotify.
                        boolean state = SpendingControls.this.toggleSmsNotify(smsLayout.getTag().toString());

                        if (state) {
                            smsLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_selected_background));
                            CheckBox checkbox = (CheckBox) smsLayout.findViewById(R.id.chk_sms);
                            checkbox.setChecked(true);
                        } else {
                            smsLayout.setBackgroundDrawable(ContextCompat.getDrawable(activity, R.drawable.merchant_unselected_background));
                            CheckBox checkbox = (CheckBox) smsLayout.findViewById(R.id.chk_sms);
                            checkbox.setChecked(false);
                        }

                    }
                });


            }
        }


    }

    /**
     * Loads restrictions for cardReference, either its own (fetchSpendingRestrictions) or copied
     * from copySourceReference (copySpendingRestrictions), both under module "SC". Nothing is sent
     * while cardReference is empty. Results arrive in handleResponse; handleMessage receives the
     * task's messages.
     */
    private void fetchRestrictions(boolean isCopy) {

        final CardRestrictionRequest restrictionRequest = new CardRestrictionRequest();

        if (isCopy) {
            restrictionRequest.setCardReferenceNo(cardReference);
            restrictionRequest.setCopySource(copySourceReference);

            restrictionRequest.setAction("copySpendingRestrictions.action");
            restrictionRequest.setModule("SC");
        } else {
            restrictionRequest.setCardReferenceNo(cardReference);
            restrictionRequest.setAction("fetchSpendingRestrictions.action");
            restrictionRequest.setModule("SC");
        }
        restrictionRequest.setCardReferenceNo(cardReference);

        if (!CardUtils.isNullOrEmptyValue(restrictionRequest.getCardReferenceNo())) {

            CardRestrictionsTask cardRequestTask = new CardRestrictionsTask(activity,

                    contentView, R.string.processing, getTitle()) {

                @Override
                public void handleResponse(McpResponse response) {
                    // The response is cast to CardReceiptSettings, which carries both the rows and
                    // the receipt option.
                    CardReceiptSettings restrictions_ = (CardReceiptSettings) response;

                    // An empty list shows a toast. A plain fetch then empties an existing
                    // restrictions list, and a copy leaves it and the rendered rows as they were.
                    if (restrictions_.getRestrictionsList().size() == 0) {
                        // no restrictions for selected card

                        if (isCopy) {
                            Toast.makeText(SpendingControls.this.activity, "No restrictions exists. Please select different card in 'Copy Setting From'", Toast.LENGTH_SHORT).show();
                        } else {
                            // A plain fetch with no rows also hides the alert panel.
                            SpendingControls.this.activity.findViewById(R.id.alert_Pannel).setVisibility(View.GONE);
                            if (SpendingControls.this.restrictions != null) SpendingControls.this.restrictions = restrictions_.getRestrictionsList();
                            Toast.makeText(SpendingControls.this.activity, "No restrictions exists. Please select different card", Toast.LENGTH_SHORT).show();
                        }
                    }

                    if (restrictions_ != null) {
                        if (restrictions_.getRestrictionsList() != null && restrictions_.getRestrictionsList().size() > 0) {

                            // Both restrictions and originalRestrictions are taken from this
                            // response, replacing whatever the previous card or copy left.
                            SpendingControls.this.restrictions = restrictions_.getRestrictionsList();

                            SpendingControls.this.originalRestrictions = restrictions_.getRestrictionsList();

                            // Rows are rendered with isCopied false, so the notify areas follow
                            // each row's own program flags.
                            renderRestrictionItems(false);

                            // All three boxes are cleared before receiptOption is set, because
                            // clearing a checked box runs its listener and resets receiptOption to
                            // "". The assignment after this survives. Checking the matching box
                            // then runs its listener, which rewrites the same code. A code other
                            // than "1", "2" or "3" stays in receiptOption with no box checked.
                            SpendingControls.this.setCheckedSafely(false, SpendingControls.this.cardholderCheckBox);
                            SpendingControls.this.setCheckedSafely(false, SpendingControls.this.primaryCardholderCheckBox);
                            SpendingControls.this.setCheckedSafely(false, SpendingControls.this.bothCardholderCheckBox);
                            SpendingControls.this.receiptOption = restrictions_.getCardReceiptOpts();

                            if (!CardUtils.isNullOrEmptyValue(SpendingControls.this.receiptOption)) {

                                if ("1".equals(SpendingControls.this.receiptOption)) {
                                    SpendingControls.this.cardholderCheckBox.setChecked(true);

                                } else if ("2".equals(SpendingControls.this.receiptOption)) {
                                    SpendingControls.this.primaryCardholderCheckBox.setChecked(true);

                                } else if ("3".equals(SpendingControls.this.receiptOption)) {
                                    SpendingControls.this.bothCardholderCheckBox.setChecked(true);

                                }
                            }


                            //show/hide alert panel
                            if ("Y".equalsIgnoreCase(SpendingControls.this.restrictions.get(0).getCardProgNotifyViaSms())
                                    || "Y".equalsIgnoreCase(SpendingControls.this.restrictions.get(0).getCardProgNotifyViaEmail())) {

                                // Whether the alert panel shows depends only on the first row's
                                // program-level SMS or email flags, compared in any case.
                                SpendingControls.this.activity.findViewById(R.id.alert_Pannel).setVisibility(View.VISIBLE);
                            } else {
                                SpendingControls.this.activity.findViewById(R.id.alert_Pannel).setVisibility(View.GONE);
                            }


                        }

                    }

                }

                @Override
                public void handleMessage(String message) {
                    // During a copy, handleMessage leaves the alert panel as it was; for a plain
                    // fetch it hides the panel.
                    if (!isCopy) {
                        SpendingControls.this.activity.findViewById(R.id.alert_Pannel).setVisibility(View.GONE);
                    }
                }
            };

            cardRequestTask.execute(restrictionRequest);
        }


    }

    /**
     * Sets the box only when it exists. CompoundButton calls the change listener only when the
     * state actually changes, so clearing an already clear box runs no listener.
     */
    private void setCheckedSafely(Boolean isChecked, CheckBox checkBoxToUncheck) {
        if (checkBoxToUncheck != null)
            checkBoxToUncheck.setChecked(isChecked);
    }


    /**
     * Opens the limit editor for one row, and the type code picks the fields. M shows lower and
     * upper, N only the lower, X only the upper, and V only the current value; all of these use
     * the first field except M's upper. The save button checks input against that row's program
     * max, writes through a set method that dismisses the dialog, and re-renders every row.
     * Rejected input leaves the dialog open with an error or a toast.
     */
    private void showUpdateLimitDialog(Context mContext, String timePeriodCode, String uperlimit, String lowerlimit, final String defaultValue, final String id) {

        View dialogLayout = LayoutInflater.from(mContext).inflate(R.layout.spending_control_update_popup, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(mContext);
        dialogBuilder.setView(dialogLayout);
        final AlertDialog updateDialog = dialogBuilder.create();

        Button btn = (BaseButton) dialogLayout.findViewById(R.id.btn_update_limit);

        final AmountEditText editText1 = (AmountEditText) dialogLayout.findViewById(R.id.edt_daily_purchase_limit1);

        final AmountEditText editText2 = (AmountEditText) dialogLayout.findViewById(R.id.edt_daily_purchase_limit2);

        final LinearLayout layout1 = (LinearLayout) dialogLayout.findViewById(R.id.ll_editText1);

        final LinearLayout layout2 = (LinearLayout) dialogLayout.findViewById(R.id.ll_editText2);

        switch (timePeriodCode) {
            case "M":

                // 2 edit text views needed
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.VISIBLE);
                editText1.setText(lowerlimit); // set lower limit
                editText2.setText(uperlimit); // set upper limit

                break;

            case "N":

                // only 1 edit text views needed
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                editText1.setText(lowerlimit); // set lower limits
                break;
            case "X":

                // only single edit text needed
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                editText1.setText(uperlimit); // set upper limit
                break;
            case "V":
                // only single edit text needed
                layout1.setVisibility(View.VISIBLE);
                layout2.setVisibility(View.GONE);
                editText1.setText(defaultValue); // set current value
                break;
        }


        final TextView errorText = (TextView) dialogLayout.findViewById(R.id.txt_error_limit);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // In M, the first field is the minimum and is checked against the program max; the
                // second is checked only against the first. Example: program max 500, min 100 and
                // max 300 give 100 <= 500 and 100 < 300, so max 300 and min 100 are saved. A min
                // equal to or above the max shows a toast and keeps the dialog open.
                switch (timePeriodCode) {
                    case "M":
                        if (!CardUtils.isNullOrEmptyValue(editText1.getText().toString()) && !CardUtils.isNullOrEmptyValue(SpendingControls.this.restrictions.get(SpendingControls.this.indexOfRestriction(id)).getCardProgParamMaxVal())) {
                            if (Double.parseDouble(editText1.getText().toString()) <= Double.parseDouble(SpendingControls.this.restrictions.get(SpendingControls.this.indexOfRestriction(id)).getCardProgParamMaxVal())) {
                                // minimum limit are always less than max limit always

                                if (!CardUtils.isNullOrEmptyValue(editText2.getText().toString())) {

                                    if (Double.parseDouble(editText1.getText().toString()) < Double.parseDouble(editText2.getText().toString())) {
                                        // The dialog is dismissed inside setMaxAndMinLimit, before
                                        // the rows are rebuilt.
                                        setMaxAndMinLimit(editText2.getText().toString(),
                                                editText1.getText().toString(), id, updateDialog);
                                        renderRestrictionItems(true);

                                    } else {
                                        // Not allowed minmum limit is greater than max limit
                                        Toast.makeText(SpendingControls.this.activity, "Minimum limit should be greater than your maximum limit", Toast.LENGTH_SHORT).show();
                                    }
                                    errorText.setVisibility(View.GONE);
                                } else {
                                    setMaxAndMinLimit(editText1.getText().toString(),
                                            "0", id, updateDialog);
                                    renderRestrictionItems(true);

                                }
                            } else {
                                errorText.setVisibility(View.VISIBLE);

                                showLimitError(errorText, id);

                            }
                        } else if (!CardUtils.isNullOrEmptyValue(editText1.getText().toString())) {

                            // Without a program max, any positive amount is rejected and the error
                            // shows the limit as "0". Only zero or a negative amount is saved.
                            if (Double.parseDouble(editText1.getText().toString()) > 0) {

                                errorText.setVisibility(View.VISIBLE);

                                showLimitError(errorText, id);

                            } else {

                                setMaxAndMinLimit(editText1.getText().toString(),
                                        "0", id, updateDialog);
                                renderRestrictionItems(true);
                                errorText.setVisibility(View.GONE);

                            }


                        } else if (!CardUtils.isNullOrEmptyValue(editText2.getText().toString())) {
                            setMaxAndMinLimit("0",
                                    editText2.getText().toString(), id, updateDialog);
                            renderRestrictionItems(true);

                        } else {
                            // With both fields blank, "0" is saved as both max and min.
                            setMaxAndMinLimit("0",
                                    "0", id, updateDialog);
                            renderRestrictionItems(true);

                        }

                        break;
                    case "N":
                        // N edits only the minimum, under the same program-max and zero rules as
                        // M. A blank field saves "0".
                        if (!CardUtils.isNullOrEmptyValue(editText1.getText().toString()) && !CardUtils.isNullOrEmptyValue(SpendingControls.this.restrictions.get(SpendingControls.this.indexOfRestriction(id)).getCardProgParamMaxVal())) {
                            if (Double.parseDouble(editText1.getText().toString()) <= Double.parseDouble(SpendingControls.this.restrictions.get(SpendingControls.this.indexOfRestriction(id)).getCardProgParamMaxVal())) {
                                setMinLimit(editText1.getText().toString(), id, updateDialog);
                                renderRestrictionItems(true);

                                errorText.setVisibility(View.GONE);

                            } else {

                                errorText.setVisibility(View.VISIBLE);
                                showLimitError(errorText, id);

                            }
                        } else if (!CardUtils.isNullOrEmptyValue(editText1.getText().toString())) {

                            if (Double.parseDouble(editText1.getText().toString()) > 0) {

                                errorText.setVisibility(View.VISIBLE);
                                showLimitError(errorText, id);
                            } else {

                                setMinLimit(editText1.getText().toString(), id, updateDialog);
                                renderRestrictionItems(true);

                                errorText.setVisibility(View.GONE);
                            }

                        } else {
                            setMinLimit("0", id, updateDialog);
                            renderRestrictionItems(true);
                        }

                        break;
                    // X edits the card max under the same rules. For example, a program max of
                    // 1000 accepts 1000 and rejects 1000.5.
                    case "X":
                        if (!CardUtils.isNullOrEmptyValue(editText1.getText().toString()) && !CardUtils.isNullOrEmptyValue(SpendingControls.this.restrictions.get(SpendingControls.this.indexOfRestriction(id)).getCardProgParamMaxVal())) {
                            if (Double.parseDouble(editText1.getText().toString()) <= Double.parseDouble(SpendingControls.this.restrictions.get(SpendingControls.this.indexOfRestriction(id)).getCardProgParamMaxVal())) {
                                setMaxLimit(editText1.getText().toString(), id, updateDialog);
                                renderRestrictionItems(true);
                                errorText.setVisibility(View.GONE);

                            } else {
                                errorText.setVisibility(View.VISIBLE);
                                showLimitError(errorText, id);

                            }
                        } else if (!CardUtils.isNullOrEmptyValue(editText1.getText().toString())) {

                            if (Double.parseDouble(editText1.getText().toString()) > 0) {

                                errorText.setVisibility(View.VISIBLE);
                                showLimitError(errorText, id);
                            } else {

                                setMaxLimit(editText1.getText().toString(), id, updateDialog);
                                renderRestrictionItems(true);

                                errorText.setVisibility(View.GONE);
                            }

                        } else {

                            setMaxLimit("0", id, updateDialog);
                            renderRestrictionItems(true);
                        }
                        break;
                    // V edits the single card value with the same checks, written through
                    // setCardParamValue.
                    case "V":
                        if (!CardUtils.isNullOrEmptyValue(editText1.getText().toString()) && !CardUtils.isNullOrEmptyValue(SpendingControls.this.restrictions.get(SpendingControls.this.indexOfRestriction(id)).getCardProgParamMaxVal())) {
                            if (Double.parseDouble(editText1.getText().toString()) <= Double.parseDouble(SpendingControls.this.restrictions.get(SpendingControls.this.indexOfRestriction(id)).getCardProgParamMaxVal())) {
                                setCardParamValue(editText1.getText().toString(), id, updateDialog);
                                renderRestrictionItems(true);
                                errorText.setVisibility(View.GONE);


                            } else {
                                errorText.setVisibility(View.VISIBLE);
                                showLimitError(errorText, id);

                            }
                        } else if (!CardUtils.isNullOrEmptyValue(editText1.getText().toString())) {

                            if (Double.parseDouble(editText1.getText().toString()) > 0) {

                                errorText.setVisibility(View.VISIBLE);
                                showLimitError(errorText, id);
                            } else {

                                setCardParamValue(editText1.getText().toString(), id, updateDialog);
                                renderRestrictionItems(true);

                                errorText.setVisibility(View.GONE);
                            }

                        } else {
                            setCardParamValue("0", id, updateDialog);

                            renderRestrictionItems(true);
                        }
                        break;

                }

            }
        });


        // Shown last, after the save listener is attached.
        updateDialog.show();
    }

    /**
     * Scans all of originalRestrictions without stopping, so with duplicate ids the last match
     * wins, and "" is returned when none matches. It needs originalRestrictions to have been set
     * by a fetch with rows.
     */
    private String getProgEmailNotify(String id) {
        String val = "";
        for (CardSettings setting : this.originalRestrictions) {
            if (setting != null && setting.getId().equals(id)) {

                val = setting.getCardProgNotifyViaEmail();

            }
        }

        return val;
    }


    /**
     * Writes the min into every row with this id, then dismisses the dialog. The caller re-renders
     * afterwards.
     */
    private void setMinLimit(String value, String id, AlertDialog updateDialog) {
        for (CardSettings setting : this.restrictions) {
            if (setting != null && setting.getId().equals(id)) {
                setting.setCardParamMinVal(value);


            }
        }
        updateDialog.dismiss();
    }

    /**
     * Sets the error text to the edited row's program max, or "0" when that is blank. The row
     * comes from indexOfRestriction, which falls back to the first row for an unknown id.
     */
    private void showLimitError(TextView textView, String id) {
        if (!CardUtils.isNullOrEmptyValue(this.restrictions.get(SpendingControls.this.indexOfRestriction(id)).getCardProgParamMaxVal())) {
            textView.setText("You can't define limit greater than " + this.currencySymbol + this.restrictions.get(SpendingControls.this.indexOfRestriction(id)).getCardProgParamMaxVal());
        } else {
            textView.setText("You can't define limit greater than " + this.currencySymbol + "0");
        }
    }

    /**
     * Writes the card max into every matching row and dismisses the dialog.
     */
    private void setMaxLimit(String value, String id, AlertDialog updateDialog) {
        for (CardSettings setting : this.restrictions) {
            if (setting != null && setting.getId().equals(id)) {
                setting.setCardParamMaxVal(value);
            }
        }
        updateDialog.dismiss();
    }

    /**
     * Sets max and min together on each matching row, then dismisses the dialog. The M branch of
     * the dialog passes its upper field first.
     */
    private void setMaxAndMinLimit(String MaxValue, String MinValue, String id, AlertDialog updateDialog) {
        for (CardSettings setting : this.restrictions) {
            if (setting != null && setting.getId().equals(id)) {
                setting.setCardParamMaxVal(MaxValue);
                setting.setCardParamMinVal(MinValue);

            }
        }
        updateDialog.dismiss();
    }


    /**
     * Stores "Y" or "N" on each row with this id. The save sends it with the rest of the row, and
     * normalizeRestrictionLimits fills limits only on "Y" rows.
     */
    private void setRestrictionAllowed(boolean isChecked, String id) {
        for (CardSettings setting : restrictions) {
            if (setting != null && setting.getId().equals(id)) {

                if (isChecked) {
                    setting.setRestrictionAllowed("Y");
                } else {
                    setting.setRestrictionAllowed("N");
                }

            }
        }
    }

    /**
     * Shows the success dialog after a save. Its single button closes it with cancel, and the
     * restrictions list stays as it was submitted.
     */
    private void showSuccessPopup(Context context) {

        View dialogLayout = LayoutInflater.from(context).inflate(R.layout.spending_control_success_popup, null);
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setView(dialogLayout);
        final AlertDialog updateDialog = dialogBuilder.create();

        Button btn = (BaseButton) dialogLayout.findViewById(R.id.btn_gotit);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.cancel();

            }
        });


        updateDialog.show();
    }

    /**
     * SMS counterpart of getProgEmailNotify, with the same last-match and empty-string rules.
     */
    private String getProgSmsNotify(String id) {
        String val = "";
        for (CardSettings setting : this.originalRestrictions) {
            if (setting != null && setting.getId().equals(id)) {

                val = setting.getCardProgNotifyViaSms();

            }
        }

        return val;
    }


    /**
     * Writes the single card value into every row with this id and dismisses the dialog.
     */
    private void setCardParamValue(String value, String id, AlertDialog updateDialog) {
        for (CardSettings setting : this.restrictions) {
            if (setting != null && setting.getId().equals(id)) {
                setting.setCardParamVal(value);
            }
        }
        updateDialog.dismiss();
    }


}
