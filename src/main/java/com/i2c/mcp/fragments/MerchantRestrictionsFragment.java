/*
 * Lets the user view and edit a card's merchant restrictions and send them back to the server.
 * Picking a card in the top selector starts a fetch task, and the Copy button starts a copy task
 * from the card picked in the bottom selector. The task's response handler fills restrictionList,
 * receiptOption and maxBudget, then refreshRestrictionList rebuilds one row per restriction. Row
 * listeners write straight into the shared CardSettings entries and recompute totalAmount, and
 * Apply submits the list only while totalAmount stays within maxBudget. setupActionBar must run
 * first, because the response handlers use the receipt checkboxes it looks up.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.model.Card;
import app.model.CardSettings;
import app.model.CardDisplayConfig;
import app.model.request.CardRestrictionRequest;
import common.core.app.model.request.UpdateMerchantRestrictionsRequest;
import app.banking.model.RestCardListResponse;
import app.banking.model.CardReceiptSettings;
import app.util.SessionState;
import android.text.TextUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardRestrictionsTask;
import com.i2c.mcp.task.UpdateMerchantRestrictionsTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.widget.AmountEditText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows merchant restrictions for the selected card and lets the user change them. Each row has an
 * allowed flag, an optional amount limited by a program budget, and SMS/email notification. A
 * receipt option is chosen with three exclusive boxes. Restrictions can be copied from another
 * card. All edits go into the CardSettings objects in restrictionList.
 */
public class MerchantRestrictionsFragment extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * Program-wide amount cap, parsed from the first restriction's program maximum after each
     * successful fetch or copy. It stays 0 when that value is missing or not a number, and then
     * the budget label and all amount rows are hidden.
     */
    private double maxBudget = 0d;
    private String currencySymbol;
    /**
     * Holds "1", "2" or "3" for whichever receipt box is checked, or "" when none is. The response
     * handler may also set it straight from the server value.
     */
    private String receiptOption = "";
    private List<CardSettings> restrictionList;
    CardSelectorView cardSelector;
    CardSelectorView bottomCardSelector;
    /**
     * Card whose restrictions are shown and submitted. It is set only by the top selector and
     * compared by object identity, so picking the same object again does not refetch.
     */
    private Card selectedCard;
    private Map<String, Boolean> restrictionChecked = new HashMap<>();
    private CheckBox cardholderCheck, primaryCardholderCheck, cardholderBothCheck;
    /**
     * Source card for the copy action, picked in the bottom selector. It stays null until the user
     * picks one, because that selector does not auto-select, and copying is skipped while it is
     * null.
     */
    private Card copySourceCard = null;
    /**
     * Sum of all stored restriction amounts across the whole list, not only the visible rows. It
     * is rebuilt by updateAmountAndTotal and compared against maxBudget before submitting.
     */
    private double totalAmount = 0d;
    /**
     * This is either the same list object as restrictionList (no filter) or a new list of the same
     * CardSettings objects. Edits made through rows therefore change restrictionList
     * directly, and that list is what gets submitted.
     */
    private List<CardSettings> filteredRestrictions;


    // Builds the bit flags of card types the card selectors should list
    private int getCardTypeFlags() {
        // Each enabled config option ORs in its own bit. For example, primary cards plus purses
        // gives 1 | 8 = 9. With no card list config in the session, 0 is returned.
        int flag = 0;

        if (SessionState.cardListResponse != null && SessionState.cardListResponse.getRestCardListConfig() != null) {
            CardDisplayConfig cardListConfig = SessionState.cardListResponse.getRestCardListConfig();

            if ("Y".equalsIgnoreCase(cardListConfig.getShowPrimaryCards())) {
                flag = flag | 1;
            }
            if ("Y".equalsIgnoreCase(cardListConfig.getShowSupplementaryCards())) {
                flag = flag | 2;
            }
            if ("Y".equalsIgnoreCase(cardListConfig.getShowSharedBalSameProfCards())) {
                flag = flag | 256;
            }
            if ("Y".equalsIgnoreCase(cardListConfig.getShowSharedBalDiffProfCards())) {
                flag = flag | 128;
            }
            if ("Y".equalsIgnoreCase(cardListConfig.getShowPurses())) {
                flag = flag | 8;
            }
            if ("Y".equalsIgnoreCase(cardListConfig.getShowFriendAndFamilyCards())) {
                flag = flag | 4;
            }

        }

        // Both selectors call this through getCardFilter, so they list the same card types.
        return flag;

    }


    private void setupActionBar() {
        // Finds both selectors and the receipt checkboxes and wires up all listeners. The fetch
        // and copy response handlers assume these fields are already set.
        actionBar.hideAllActions().showApplyButton().showToggleButton();
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);

        // The top selector auto-selects a card, so a first fetch can start without user action.
        // Its label and header layout come from the resources returned below.
        cardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public int getLabelResId() {
                return R.string.cvc;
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
            public void onCardSelected(Card card) {
                // Identity check: only a different Card object triggers a new fetch.
                if (card == selectedCard)
                    return;

                selectedCard = card;
                fetchOrCopyRestrictions(false);
                // The currency symbol is reset to "" before reading it, so a card with no symbol
                // does not keep the previous card's symbol in the budget texts.
                currencySymbol = "";

                if (!TextUtils.isEmpty(selectedCard.getCurrencySymbol())) {
                    currencySymbol = selectedCard.getCurrencySymbol();
                }
            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

            @Override
            public int getCardFilter() {
                return getCardTypeFlags();
            }

            @Override
            public int getCustomLayoutResId() {
                return R.layout.balance_info_header;
            }
        });

        bottomCardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorViewBottom);

        // The bottom selector only records the copy source. The copy itself waits for the Copy
        // button.
        bottomCardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public int getLabelResId() {
                return R.string.merch_restrictions_bottom_selector_label;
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
            public void onCardSelected(Card card) {
                // Reselecting the same object changes nothing.
                if (card == copySourceCard)
                    return;

                copySourceCard = card;

            }

            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {

            }

            @Override
            public int getCardFilter() {
                return getCardTypeFlags();
            }

            @Override
            public int getCustomLayoutResId() {
                return 0;
            }
        });

        EditText txtpayee = (EditText) contentView.findViewById(R.id.txtPayeeName);
        // Each keystroke rebuilds the rows from restrictionList using the lowercased text.
        // filterRestrictions compares against lowercased names, so matching ignores case.
        txtpayee.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "Gas" filters with "gas", which matches a restriction named
                // "Gas Stations".
                String strtext = s.toString();
                strtext = strtext.toLowerCase();
                refreshRestrictionList(strtext);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }
        });

        ((View) activity.findViewById(R.id.btnCopy)).setOnClickListener(this);

        cardholderCheck = (CheckBox) activity.findViewById(R.id.chk_Cardholder);
        primaryCardholderCheck = (CheckBox) activity.findViewById(R.id.chk_PrimaryCardholder);
        cardholderBothCheck = (CheckBox) activity.findViewById(R.id.chk_cardholder_both);

        // The three receipt boxes act as a radio group. Checking one unchecks the other two, and
        // unchecking the checked box leaves none selected with receiptOption "".
        cardholderCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The other boxes are unchecked before the value is assigned. If one of them was
                // checked, its listener sets receiptOption to "", and the assignment below then
                // overwrites that with this box's value.
                if (isChecked) {
                    cardholderBothCheck.setChecked(false);
                    primaryCardholderCheck.setChecked(false);
                    receiptOption = "1";
                } else {
                    receiptOption = "";
                }
            }
        });

        primaryCardholderCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cardholderBothCheck.setChecked(false);
                    cardholderCheck.setChecked(false);
                    receiptOption = "2";

                } else {
                    receiptOption = "";
                }
            }
        });

        cardholderBothCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    primaryCardholderCheck.setChecked(false);
                    cardholderCheck.setChecked(false);
                    receiptOption = "3";
                } else {
                    receiptOption = "";
                }
            }
        });
    }

    /**
     * Submits the whole restrictionList as edited in the UI, with receiptOption as the receipt
     * option. Nothing is sent when the list is null or empty. The caller checks selectedCard for
     * null.
     */
    private void submitRestrictions() {

        // Sends every entry of restrictionList, including rows hidden by the search filter,
        // together with their allowed flags, amounts and notification choices as edited in the
        // rows.
        UpdateMerchantRestrictionsRequest request = new UpdateMerchantRestrictionsRequest();
        request.setCardReferenceNo(selectedCard.getReferenceNo());
        request.setReceiptOption(receiptOption);
        request.setLineItems(restrictionList);

        // After a failed fetch, restrictionList is null, so no request is sent.
        if (request.getLineItems() != null && request.getLineItems().size() > 0) {
            UpdateMerchantRestrictionsTask task = new UpdateMerchantRestrictionsTask(activity, contentView,
                    R.string.processing, getTitle()) {
                @Override
                public void handleResponse(McpResponse resultBean) {
                    // On success, only a confirmation dialog is shown. The rows and stored values
                    // are left as they are.
                    MerchantRestrictionsFragment.this.buildAlertDialog(activity, MerchantRestrictionsFragment.this.getTitle(),
                            getStringOrDefault(R.string.merch_restrictions_updated_success),
                            getStringOrDefault(R.string.btn_ok)).show();
                }

                @Override
                public void handleMessage(String resultBean) {

                }
            };

            task.execute(request);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupActionBar();
    }

    @Override
    public boolean onBackPressed() {

        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.btnApply:

                // Submission happens only when the total of all amounts is within maxBudget. When
                // the total is over the budget, this click does nothing, and the inline error
                // shown by updateAmountAndTotal is the only feedback.
                if (maxBudget >= totalAmount) {
                    if (selectedCard != null)
                        submitRestrictions();
                    else
                        Toast.makeText(activity, getString(R.string.merch_restrictions_max_budget_error).replace("#maxVal#", currencySymbol + maxBudget), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnCopy:
                // Copies restrictions from copySourceCard onto selectedCard.
                // fetchOrCopyRestrictions returns early when no source is picked or when the
                // source has the same reference number as the selected card.
                fetchOrCopyRestrictions(true);
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.merchant_restrictions_fragment);
        return contentView;
    }

    /**
     * Rebuilds the whole row list from the filtered entries and sets up the budget label. Each
     * row's widgets carry the restriction id as their tag, so their listeners can find and update
     * the matching CardSettings entry.
     */
    private void refreshRestrictionList(String filter) {
        final LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final LinearLayout list = (LinearLayout) contentView.findViewById(R.id.items);
        // Removing all views first stops rows from earlier renders or filters from piling up.
        list.removeAllViews();

        // After this call filteredRestrictions is never null, since it becomes at least an empty
        // list. The loop below relies on that.
        filterRestrictions(filter);

        final LayoutInflater inflateSubHeader =
                LayoutInflater.from(activity);

        if (filteredRestrictions != null && filteredRestrictions.size() > 0) {

            RestCardListResponse config = SessionState.cardListResponse;
            // The budget label is shown only when the session config allows amounts and a positive
            // budget was parsed. With maxBudget 500 and symbol "$", the label gets "$ 500.0" for
            // its placeholder.
            if (config != null && "Y".equalsIgnoreCase(config.getAllowRestAmount()) && maxBudget > 0) {

                View getFooter = activity.findViewById(R.id.txt_max_budget);
                getFooter.setVisibility(View.VISIBLE);
                ((TextView) activity.findViewById(R.id.txt_max_budget)).setText(getString(R.string.merch_restrictions_max_budget_lbl).replace("#maxVal#", currencySymbol + " " + maxBudget));
                activity.findViewById(R.id.seprator_budget).setVisibility(View.VISIBLE);
                // Recomputes totalAmount from the stored values without changing any entry, and
                // updates the budget label or error for the current total.
                updateAmountAndTotal("", "");


            } else {
                activity.findViewById(R.id.txt_max_budget).setVisibility(View.GONE);
                activity.findViewById(R.id.seprator_budget).setVisibility(View.GONE);
                activity.findViewById(R.id.txt_max_budget_error).setVisibility(View.GONE);
            }
        } else {
            activity.findViewById(R.id.txt_max_budget).setVisibility(View.GONE);
            activity.findViewById(R.id.seprator_budget).setVisibility(View.GONE);
            activity.findViewById(R.id.txt_max_budget_error).setVisibility(View.GONE);
        }

        int i = 0;
        // i counts the rows already added, so when i equals the list size the current row is the
        // last one and its separator is hidden.
        for (CardSettings restriction : filteredRestrictions) {

            i++;
            final LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.item_merchant_restriction_new, null);

            if (filteredRestrictions.size() == i) {
                itemView.findViewById(R.id.seprator).setVisibility(View.INVISIBLE);
            }
            list.addView(itemView);

            TextView lblName = (TextView) itemView.findViewById(R.id.restriction_title);
            lblName.setText(restriction.getRestrictionName());

            final CheckBox ch = (CheckBox) itemView.findViewById(R.id.chk);
            final AmountEditText edtAmount = (AmountEditText) itemView.findViewById(R.id.edtAmount);

            // The restriction id is stored as the tag on the amount field, checkbox and
            // notification panels. All later lookups into restrictionList match on this id.
            edtAmount.setTag(restriction.getId());
            ch.setTag(restriction.getId());
            // The stored flag is applied before the listener below is attached, so setting the
            // initial state does not fire it. A row that is not allowed has its stored amount
            // cleared by setAmountEnabled on every render.
            if ("Y".equals(restriction.getRestrictionAllowed())) {
                ch.setChecked(true);

                itemView.findViewById(R.id.btn_section).setVisibility(View.VISIBLE);
                setAmountEnabled(edtAmount, true);
                setRestrictionAllowed(true, ch.getTag().toString());

            } else {
                ch.setChecked(false);

                itemView.findViewById(R.id.btn_section).setVisibility(View.GONE);
                setAmountEnabled(edtAmount, false);
                setRestrictionAllowed(false, ch.getTag().toString());

            }

            // Toggling the checkbox writes the allowed flag into the entry, shows or hides the
            // notification section, and turns the amount field on or off. Turning it off clears
            // the field, and the field's text watcher then drops that amount from the total.
            ch.setOnCheckedChangeListener(new OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Keeps the latest checked state per restriction id.
                    restrictionChecked.put(buttonView.getTag().toString(), isChecked);
                    setRestrictionAllowed(isChecked, buttonView.getTag().toString());
                    if (isChecked) {

                        itemView.findViewById(R.id.btn_section).setVisibility(View.VISIBLE);
                        EditText amt = (EditText) itemView.findViewById(R.id.edtAmount);
                        setAmountEnabled(amt, true);
                    } else {
                        itemView.findViewById(R.id.btn_section).setVisibility(View.GONE);
                        EditText amt = (EditText) itemView.findViewById(R.id.edtAmount);
                        setAmountEnabled(amt, false);
                    }
                }
            });

            final LinearLayout ll_sms = (LinearLayout) itemView.findViewById(R.id.ll_sms);
            final CheckBox alertSmsCheck = (CheckBox) itemView.findViewById(R.id.chk_sms);

            ll_sms.setTag(restriction.getId());
            // The row panel shows the card-level SMS choice. The panel's click handler flips the
            // stored flag and mirrors the new state in the checkbox and background.
            if ("Y".equals(restriction.getCardNotifyViaSms())) {
                alertSmsCheck.setChecked(true);
                ll_sms.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.merchant_selected_background));
            } else {
                alertSmsCheck.setChecked(false);
                ll_sms.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.merchant_unselected_background));
            }

            // toggleSmsNotify returns the new state. It returns false when no entry has this id,
            // and the panel is then drawn unselected.
            ll_sms.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (toggleSmsNotify(ll_sms.getTag().toString())) {
                        ll_sms.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.merchant_selected_background));
                        CheckBox alertSmsCheck1 = (CheckBox) ll_sms.findViewById(R.id.chk_sms);
                        alertSmsCheck1.setChecked(true);
                    } else {
                        ll_sms.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.merchant_unselected_background));
                        CheckBox alertSmsCheck1 = (CheckBox) ll_sms.findViewById(R.id.chk_sms);
                        alertSmsCheck1.setChecked(false);
                    }
                }
            });

            // The card-program flag decides whether SMS notification can be offered at all for
            // this restriction. When it is not "Y", the panel is hidden.
            if ("Y".equals(restriction.getCardProgNotifyViaSms())) {
                ll_sms.setVisibility(View.VISIBLE);

            } else {
                ll_sms.setVisibility(View.GONE);
            }

            final LinearLayout ll_email = (LinearLayout) itemView.findViewById(R.id.ll_email);
            final CheckBox email_sms = (CheckBox) itemView.findViewById(R.id.chk_email);
            ll_email.setTag(restriction.getId());
            if ("Y".equals(restriction.getCardNotifyViaEmail())) {
                email_sms.setChecked(true);
                ll_email.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.merchant_selected_background));
            } else {
                email_sms.setChecked(false);
                ll_email.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.merchant_unselected_background));
            }

            ll_email.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (toggleEmailNotify(ll_email.getTag().toString())) {
                        ll_email.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.merchant_selected_background));
                        CheckBox email_sms1 = (CheckBox) ll_email.findViewById(R.id.chk_email);
                        email_sms1.setChecked(true);
                    } else {
                        ll_email.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.merchant_unselected_background));
                        CheckBox email_sms1 = (CheckBox) ll_email.findViewById(R.id.chk_email);
                        email_sms1.setChecked(false);
                    }
                }
            });

            if ("Y".equals(restriction.getCardProgNotifyViaEmail())) {
                ll_email.setVisibility(View.VISIBLE);

            } else {
                ll_email.setVisibility(View.GONE);
            }

            RestCardListResponse itemConfig = SessionState.cardListResponse;
            // Each row's amount field follows the same rule as the budget label: config must allow
            // amounts and maxBudget must be positive.
            if (itemConfig != null && "Y".equalsIgnoreCase(itemConfig.getAllowRestAmount()) && maxBudget > 0) {
                itemView.findViewById(R.id.formRowAmount).setVisibility(View.VISIBLE);

            } else {
                itemView.findViewById(R.id.formRowAmount).setVisibility(View.GONE);
            }

            // The stored amount is copied in before the watcher is attached, so filling the field
            // does not count as an edit or recompute the total.
            if (!TextUtils.isEmpty(restriction.getCardParamMaxVal()))
                edtAmount.setText(restriction.getCardParamMaxVal());

            // Every change writes the new text into the entry with this id and recomputes the
            // total across all restrictions.
            edtAmount.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    updateAmountAndTotal(s.toString(), edtAmount.getTag().toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            });

            edtAmount.setClearable(false);

        }

    }

    /**
     * Flips the email flag of the first entry whose id matches and returns the new state: true
     * means "Y" is now stored. Any value other than "Y" (case-insensitive), including null, counts
     * as off. It returns false when no entry matches.
     */
    private boolean toggleEmailNotify(String cardrefNo) {

        // Loops over restrictionList, not the filtered list, so the edit lands in the list that is
        // submitted.
        for (CardSettings res : restrictionList) {
            if (res != null && res.getId().equals(cardrefNo)) {
                if ("Y".equalsIgnoreCase(res.getCardNotifyViaEmail())) {
                    res.setCardNotifyViaEmail("N");
                    return false;
                } else {
                    res.setCardNotifyViaEmail("Y");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Same flip-and-return rule as toggleEmailNotify, applied to the SMS flag.
     */
    private boolean toggleSmsNotify(String cardrefNo) {

        for (CardSettings res : restrictionList) {
            if (res != null && res.getId().equals(cardrefNo)) {
                if ("Y".equalsIgnoreCase(res.getCardNotifyViaSms())) {
                    res.setCardNotifyViaSms("N");
                    return false;
                } else {
                    res.setCardNotifyViaSms("Y");
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Builds one request for either a fetch of selectedCard's restrictions or a copy from
     * copySourceCard, both in module "MR". The response handler then replaces restrictionList and
     * redraws everything.
     */
    private void fetchOrCopyRestrictions(final boolean isCopy) {
        CardRestrictionRequest request = new CardRestrictionRequest();

        if (isCopy) {

            // Copying is skipped when no source is picked or when the source and target share a
            // reference number.
            if (copySourceCard == null || selectedCard.getReferenceNo().equals(copySourceCard.getReferenceNo())) {
                return;
            }

            request.setCardReferenceNo(selectedCard.getReferenceNo());
            request.setCopySource(copySourceCard.getReferenceNo());
            request.setAction("copyMerchantRestrictions.action");
            request.setModule("MR");


        } else {
            request.setCardReferenceNo(selectedCard.getReferenceNo());
            request.setAction("fetchMerchantRestrictions.action");
            request.setModule("MR");
        }


        request.setCardReferenceNo(selectedCard.getReferenceNo());
        // No task is started when the selected card has no reference number.
        if (!TextUtils.isEmpty(request.getCardReferenceNo())) {
            CardRestrictionsTask task = new CardRestrictionsTask(activity, contentView,
                    R.string.processing, getTitle()) {
                @Override
                public void handleResponse(McpResponse resultBean) {
                    CardReceiptSettings response = (CardReceiptSettings) resultBean;


                    // A null response or an empty list counts as failure. A fetch clears the rows
                    // and hides the budget and alert UI, while a failed copy only shows a toast
                    // and keeps the current restrictions.
                    if (response == null || response.getRestrictionsList() == null || response.getRestrictionsList().size() <= 0) {
                        if (!isCopy) {
                            final LayoutInflater inflater = (LayoutInflater)
                                    activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                            final LinearLayout list = (LinearLayout) contentView.findViewById(R.id.items);
                            list.removeAllViews();

                            // Setting restrictionList to null makes a later Apply send nothing,
                            // because submitRestrictions only sends a non-empty list.
                            restrictionList = null;
                            activity.findViewById(R.id.txt_max_budget).setVisibility(View.GONE);
                            activity.findViewById(R.id.seprator_budget).setVisibility(View.GONE);
                            activity.findViewById(R.id.txt_max_budget_error).setVisibility(View.GONE);

                            Toast.makeText(activity, getStringOrDefault(R.string.merch_restrictions_error), Toast.LENGTH_SHORT).show();
                            activity.findViewById(R.id.alert_Pannel).setVisibility(View.GONE);

                        } else {
                            Toast.makeText(activity, getStringOrDefault(R.string.merch_restrictions_copy_error), Toast.LENGTH_SHORT).show();
                        }

                        return;
                    }
                    // The list from the response becomes the shared list that all row edits change
                    // and that Apply submits.
                    restrictionList = response.getRestrictionsList();

                    // Checking a box here fires its listener, which also unchecks the other boxes.
                    // An empty value clears all three boxes.
                    receiptOption = response.getCardReceiptOpts();
                    if (!TextUtils.isEmpty(receiptOption)) {
                        if ("1".equals(receiptOption)) {
                            cardholderCheck.setChecked(true);
                        } else if ("2".equals(receiptOption)) {
                            primaryCardholderCheck.setChecked(true);
                        } else if ("3".equals(receiptOption)) {
                            cardholderBothCheck.setChecked(true);
                        }

                    } else {
                        cardholderCheck.setChecked(false);
                        primaryCardholderCheck.setChecked(false);
                        cardholderBothCheck.setChecked(false);
                    }

                    // Only the first entry's program maximum is read as the budget. For example,
                    // "500" gives 500.0, while null or "abc" gives 0 and hides the budget and
                    // amount UI.
                    try {
                        maxBudget = Double.parseDouble(restrictionList.get(0).getCardProgParamMaxVal());
                    } catch (Exception e) {
                        maxBudget = 0d;
                    }
                    // The alert panel is shown only if the first entry's program allows email or
                    // SMS notification.
                    if (!"Y".equalsIgnoreCase(restrictionList.get(0).getCardProgNotifyViaEmail())
                            && !"Y".equalsIgnoreCase(restrictionList.get(0).getCardProgNotifyViaSms())) {
                        activity.findViewById(R.id.alert_Pannel).setVisibility(View.GONE);
                    } else {
                        activity.findViewById(R.id.alert_Pannel).setVisibility(View.VISIBLE);
                    }

                    // The total is reset and the rows are rebuilt unfiltered, even if the search
                    // field still holds text. The render then recomputes the total from the new
                    // list.
                    totalAmount = 0d;
                    refreshRestrictionList("");

                }

                @Override
                public void handleMessage(String resultBean) {
                    // An error message on a fetch clears the screen the same way an empty response
                    // does. On a copy, the existing restrictions stay as they are.
                    if (!isCopy) {
                        final LayoutInflater inflater = (LayoutInflater)
                                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                        final LinearLayout list = (LinearLayout) contentView.findViewById(R.id.items);
                        list.removeAllViews();

                        restrictionList = null;
                        activity.findViewById(R.id.txt_max_budget).setVisibility(View.GONE);
                        activity.findViewById(R.id.seprator_budget).setVisibility(View.GONE);
                        activity.findViewById(R.id.txt_max_budget_error).setVisibility(View.GONE);
                        activity.findViewById(R.id.alert_Pannel).setVisibility(View.GONE);

                    }

                }
            };
            task.execute(request);
        }
    }

    /**
     * Sets "Y" or "N" on every entry whose id matches. The loop does not stop at the first match.
     */
    private void setRestrictionAllowed(boolean isAllowed, String restrictionID) {
        for (CardSettings res : restrictionList) {
            if (res != null && res.getId().equals(restrictionID)) {
                if (isAllowed) {
                    res.setRestrictionAllowed("Y");
                } else {
                    res.setRestrictionAllowed("N");
                }

            }
        }
    }

    private void updateAmountAndTotal(String amount, String restrictionID) {

        // The total is rebuilt from every restriction in restrictionList, not only the filtered
        // rows. Clearing a field clears the matching stored value, as disabling a row does.
        // Unparseable values are skipped: "40", "abc" and "25.5" give 65.5.
        totalAmount = 0d;

        for (CardSettings res : restrictionList) {
            if (res != null && res.getId().equals(restrictionID)) {
                res.setCardParamMaxVal(TextUtils.isEmpty(amount) ? null : amount);
            }

            try {
                if (res != null && !TextUtils.isEmpty(res.getCardParamMaxVal()))
                    totalAmount += Double.parseDouble(res.getCardParamMaxVal());
            } catch (Exception e) {
            }

        }


        // At the budget exactly, for example a total of 500 against 500, the amounts are still
        // accepted. Only a total above the budget shows the error line.
        if (maxBudget >= totalAmount) {
            ((TextView) activity.findViewById(R.id.txt_max_budget)).setText(getString(R.string.merch_restrictions_max_budget_lbl).replace("#maxVal#", currencySymbol + maxBudget));
            activity.findViewById(R.id.txt_max_budget_error).setVisibility(View.GONE);
        } else {
            ((TextView) activity.findViewById(R.id.txt_max_budget_error)).setText(getString(R.string.merch_restrictions_max_budget_error).replace("#maxVal#", currencySymbol + maxBudget));
            activity.findViewById(R.id.txt_max_budget_error).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds filteredRestrictions from restrictionList. When the filter is empty, the same list
     * object is reused. When restrictionList is null, the result is an empty list.
     */
    private void filterRestrictions(String filterText) {
        filteredRestrictions = new ArrayList<>();
        if (restrictionList != null) {
            if (TextUtils.isEmpty(filterText)) {
                // Reusing the list object means rows rendered without a filter edit exactly the
                // entries that get submitted.
                filteredRestrictions = restrictionList;
            } else {
                for (int i = 0; i < restrictionList.size(); i++) {
                    // The filter must already be lowercase, since only the name is lowercased
                    // here. Entries with an empty or null name always pass, so they show up under
                    // every search.
                    if (TextUtils.isEmpty(restrictionList.get(i).getRestrictionName()) || restrictionList.get(i).getRestrictionName().toLowerCase().contains(filterText)) {
                        filteredRestrictions.add(restrictionList.get(i));
                    }
                }
            }
        }
    }

    /**
     * Enables or disables the amount field for touch, focus and editing. Disabling also clears the
     * stored amount of the matching entry and empties the field.
     */
    private void setAmountEnabled(EditText amount, boolean flag) {
        if (amount != null) {
            amount.setClickable(flag);
            amount.setEnabled(flag);
            amount.setFocusable(flag);
            amount.setFocusableInTouchMode(flag);
            // Enabling a field changes no stored value. Only the disable path touches the entry,
            // and it returns after the first entry with a matching id.
            for (CardSettings res : restrictionList) {
                if (res != null && res.getId().equals(amount.getTag().toString())) {
                    if (!flag) {
                        res.setCardParamMaxVal(null);
                        amount.setText("");
                        return;
                    }
                }
            }
        }
    }
}
