/*
 * Runs a card replacement flow of three pages in a BaseViewFlipper: choose a card and one of two
 * reasons, review the fee, then see the reissue result. proceedToNextStep drives it from Next. On
 * step 1 it fetches the fee with ServiceFeeTask3 and moves to the fee page; on step 2 it sends
 * ReissueCardTask and shows the success page. requestType and feeCode, chosen on step 1, are
 * reused on step 2, and feeText carries the fee to the success page. Back steps from page 2 to
 * page 1; on the other pages it goes to the base class.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.Card;
import app.model.CardReplacement;
import app.card.model.BankInfo;
import app.card.model.TerminalRecord;
import app.banking.model.CardReissueInfo;
import app.banking.model.ServiceFeeResponse;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.ReissueCardTask;
import com.i2c.mcp.task.ServiceFeeTask3;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.BaseViewFlipper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * LifeCycle class for order a replacement card menu
 *
 */
public class OrderReplacementCard extends BaseFragmentActivities {
    private CardSelectorView cardSelectorView;
    private List<CardReplacement> reasons = new ArrayList<CardReplacement>();
    private ListView reasonList;
    private BaseViewFlipper viewFlipper;
    private ReasonAdapter reasonAdapter;
    /**
     * null until a reason row is tapped; proceedToNextStep shows an alert while it is null.
     */
    private CardReplacement selectedReason = null;
    private TextView maskedCardView;
    private TextView feeView;
    private TextView balanceView;
    private TextView feeSuccessView;
    private TextView oldCardView;
    private TextView reissuedDateView;
    /**
     * Set on step 1 from the chosen reason, and sent with both the fee request and the step 2
     * reissue request.
     */
    private String requestType;
    /**
     * Chosen on step 1 and sent as the reissue option on step 2.
     */
    private String feeCode;
    /**
     * The formatted fee built from the fee response. It is shown on the fee page and again on the
     * success page, and becomes an empty string if it was never set.
     */
    private String feeText;
    /**
     * The card the selector reports; it stays null until a card is picked, and proceedToNextStep
     * rejects that case with an alert.
     */
    private Card selectedCard;

    private CardPickerBase cardSelectorCallback = new CardPickerBase() {
        @Override
        public void onCardSelected(Card card) {
            // Re-selecting the same Card instance is ignored.
            if (card == selectedCard) {
                return;
            }
            selectedCard = card;

        }

        @Override
        public void onCardListEmptyChecked(Boolean isEmpty) {

        }

        @Override
        public boolean isCardAutoSelected() {
            return true;
        }

        @Override
        public int getCardFilter() {
            return 1;
        }

        @Override
        public int getLabelResId() {
            return 0;
        }

        @Override
        public int getCustomLayoutResId() {
            return R.layout.balance_info_header;
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewFlipper = (BaseViewFlipper) contentView
                .findViewById(R.id.view_flipper_order_replacement);
        // Step 1 starts with the next button and the menu toggle.
        actionBar.hideAllActions().showNextButton().showToggleButton();
        loadReasons();
    }

    @Override
    public boolean onBackPressed() {
        // Step 1 and the success step 3 leave through the base class; only step 2 goes back to the
        // reason page and swaps the back button for the toggle. true is returned in every case, so
        // the event always counts as handled.
        if (viewFlipper.getStepCount() == 1) {
            super.onBackPressed();
        } else if (viewFlipper.getStepCount() == 3) {
            super.onBackPressed();
        } else {
            actionBar.showToggleButton().hideBackButton();
            goToPreviousStep();
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                proceedToNextStep();
                break;

            case R.id.btnBack:
                // The action bar back button follows the same rules as the device back key.
                onBackPressed();
                break;

            default:
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.order_replacement_card);

        return contentView;
    }

    private void proceedToNextStep() {
        // Checks run in order, a card first and then a reason, each failing with its own alert; on
        // step 3 nothing happens.
        if (selectedCard == null) {
            DialogManager.getAlertDialog(activity, getTitle(), getStringOrDefault(R.string.no_card), R.string.btn_ok).show();
        } else if (selectedReason != null) {
            if (viewFlipper.getStepCount() < 3) {
                if (viewFlipper.getStepCount() == 1) {
                    // The fee request record carries the selected card's reference number.
                    TerminalRecord record = new TerminalRecord();
                    record.setCardReferenceNo(selectedCard.getReferenceNo());
                    // fee code "3" for reason 1, "4" for reason 2
                    if (selectedReason.getReplacementId() == 1) {
                        requestType = "CARD_REISSUE";
                        feeCode = "3";
                    } else if (selectedReason.getReplacementId() == 2) {
                        requestType = "CARD_REISSUE";
                        feeCode = "4";
                    }
                    // Both reasons set CARD_REISSUE, so the service id field carries the
                    // request type here.
                    record.setServiceId(requestType);
                    new ServiceFeeTask3(activity, contentView, R.string.processing,
                            getTitle(), "fetchFeeService.action") {
                        @Override
                        public void handleResponse(McpResponse result) {
                            ServiceFeeResponse feeResponse = null;
                            // A null result, or one that is not a ServiceFeeResponse, leaves the
                            // flow on step 1; the cast failure is only logged.
                            if (result != null) {
                                try {
                                    feeResponse = (ServiceFeeResponse) result;
                                } catch (Exception e) {
                                    CardUtils.logInfo("Service Fee Parsing", e.getLocalizedMessage());
                                }
                                if (feeResponse != null) {
                                    // For example, symbol "$", formatted fee "5.00" and code "USD"
                                    // give "$5.00 USD".
                                    feeText = selectedCard.getCurrencySymbol() + CardUtils.formatNumber(feeResponse.getFee(), selectedCard.getCurrencyCode()) + " " +selectedCard.getCurrencyCode();
                                    viewFlipper.next();
                                    showFeeDetails();
                                    // On the fee page the back button replaces the toggle, so the
                                    // user can return to the reasons.
                                    actionBar.hideToggleButton().showBackeButton();
                                }
                            }
                        }

                        @Override
                        public void handleMessage(String message) {
                        }
                    }.execute(record);
                }
                if (viewFlipper.getStepCount() == 2) {
                    // The reissue request carries feeCode as the reissue option and requestType as
                    // the service id, both chosen during step 1.
                    BankInfo client = new BankInfo();
                    client.setCardReferenceNo(selectedCard.getReferenceNo());
                    client.setReissueOption(feeCode);
                    client.setServiceId(requestType);

                    new ReissueCardTask(activity, contentView, R.string.processing, getTitle()) {
                        @Override
                        public void handleResponse(McpResponse result) {
                            // showSuccessStep handles a null response by hiding the new card
                            // number row.
                            CardReissueInfo response = (CardReissueInfo) result;
                            // handle success response here
                            showSuccessStep(response);

                        }


                        @Override
                        public void handleMessage(String message) {
                        }


                    }.execute(client);
                }


            }
        } else {
            DialogManager.getAlertDialog(activity, getTitle(), getStringOrDefault(R.string.error_card_type),
                    R.string.btn_ok).show();
        }
    }

    /**
     * Fills the fee page with the masked card number, the current balance as symbol, formatted
     * amount and code, and the fee text, which falls back to an empty string.
     */
    private void showFeeDetails() {
        maskedCardView = (TextView) contentView
                .findViewById(R.id.txtMaskedCardNo);
        feeView = (TextView) contentView
                .findViewById(R.id.txtORCFee);
        balanceView = (TextView) contentView
                .findViewById(R.id.txtORCBalance);

        maskedCardView.setText(selectedCard.getFullMaskedCardNo());
        balanceView.setText(selectedCard.getCurrencySymbol() + CardUtils.formatNumber(selectedCard.getBalance()+"",selectedCard.getCurrencyCode()) +" "+ selectedCard.getCurrencyCode());
        if (feeText == null) {
            feeText = "";
        }
        feeView.setText(feeText);
    }

    /**
     * Adds the two fixed reasons, ids 1 and 2, to the reasons field. proceedToNextStep maps
     * these ids to fee codes "3" and "4".
     */
    private void loadReasons() {
        CardReplacement item1 = new CardReplacement();
        CardReplacement item2 = new CardReplacement();

        reasonList = (ListView) contentView
                .findViewById(R.id.order_replacement_card_reasons);

        item1.setTitle(activity.getResources().getString(
                R.string.order_replacement_card_item_1_title));
        item1.setDesc(activity.getResources().getString(
                R.string.order_replacement_card_item_1_description));
        item1.setReplacementId(1);
        reasons.add(item1);

        item2.setTitle(activity.getResources().getString(
                R.string.order_replacement_card_item_2_title));
        item2.setDesc(activity.getResources().getString(
                R.string.order_replacement_card_item_2_description));
        item2.setReplacementId(2);
        reasons.add(item2);

        // The adapter and the click listener share the reasons list; tapping a row records it as
        // selectedReason and highlights it.
        reasonAdapter = new ReasonAdapter(reasons);
        reasonList.setAdapter(reasonAdapter);

        cardSelectorView = (CardSelectorView) contentView.findViewById(R.id.ORCcardSelectorView);

        // Hands the callback to the selector, so picks arrive in onCardSelected.
        cardSelectorView.setCardSelectorAdapter(cardSelectorCallback);

        reasonList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                reasonAdapter.setSelectedPosition(position);
                selectedReason = reasonAdapter.getItem(position);
            }
        });
    }

    /**
     * Slides from the left back to the previous page, then lowers the step count by hand so that
     * onBackPressed and proceedToNextStep see the earlier step.
     */
    private void goToPreviousStep() {
        // Animation
        viewFlipper.setInAnimation(activity,
                R.anim.in_from_left);
        viewFlipper.setOutAnimation(activity,
                R.anim.out_to_right);
        viewFlipper.showPrevious();
        viewFlipper.setStepCount(viewFlipper.getStepCount() - 1);

    }

    /**
     * Advances to the success page, restyles the action bar for success and fills in the result.
     */
    private void showSuccessStep(CardReissueInfo response) {
        viewFlipper.next();
        actionBar.hideAllActions();

        String title = getString(R.string.c2c_title_step3);
        actionBar.setTitle(title);
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.success_screen_background_color));
        actionBar.hideSubtitle().setSubTitle("");
        // When the response is null or has no new masked number, the whole row for the new card is
        // hidden instead of left blank.
        if (response != null && !CardUtils.isNullOrEmptyValue(response.getNewMaskedCardNumber())) {
            TextView newCardView = (TextView)
                    contentView.findViewById(R.id.txtNewCardNumber);
            newCardView.setText(response.getNewMaskedCardNumber());
        } else {
            RelativeLayout row2 = (RelativeLayout) contentView.findViewById(R.id.orcFormRow2);
            row2.setVisibility(View.GONE);
        }
        feeSuccessView = (TextView) contentView.findViewById(R.id.txtFeeSuccess);
        oldCardView = (TextView) contentView.findViewById(R.id.txtOldCardNumber);
        TextView newCardView = (TextView) contentView
                .findViewById(R.id.txtNewCardNumber);
        reissuedDateView = (TextView) contentView.findViewById(R.id.txtReissuedDate);
        // The reissue date is the device's current date, formatted with the pattern from the
        // date_format string, not a value from the response.
        String pattern = activity.getResources().getString(R.string.date_format);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String date = simpleDateFormat.format(new Date());
        reissuedDateView.setText(date);
        feeSuccessView.setText(feeText);
        oldCardView.setText(selectedCard.getFullMaskedCardNo());
		// Starts a card list refresh so that other screens pick up the replacement.
		new CardListRefreshTask(activity, null).execute();
    }

    /**
     * Adapter for the reason list; it tracks one selected row and draws that row highlighted.
     */
    class ReasonAdapter extends BaseAdapter {

        private List<CardReplacement> reasons;
        /**
         * -1 means no row is selected, so every row starts in the plain style.
         */
        private int selectedPosition = -1;

        public ReasonAdapter(List<CardReplacement> reason) {
            this.reasons = reason;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;

            // Redraws all rows so the old selection loses its highlight and the new one gains it.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (reasons != null) ? reasons.size() : 0;
        }

        @Override
        public CardReplacement getItem(int position) {
            return reasons.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; selection is tracked by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CardReplacement access = getItem(position);
            // Inflates a new row on each call; the holder just groups the views found in it.
            ViewHolder holder = new ViewHolder();

            LayoutInflater inflater = activity.getLayoutInflater();
            View v = inflater.inflate(R.layout.order_replacement_card_list_item,
                    parent, false);

            holder.titleView = (TextView) v.findViewById(androidx.legacy.v4.R.id.title);
            holder.descriptionView = (TextView) v.findViewById(R.id.description);
            holder.titleLayout = (LinearLayout) v.findViewById(R.id.lyt_title);
            holder.indicatorView = (ImageView) v.findViewById(R.id.indicater);

            holder.titleView.setText(access.getTitle());
            holder.descriptionView.setText(access.getDesc());


            // The selected row gets the selected background, a visible indicator, white title
            // text, and a content description prefixed with the selected string for screen
            // readers. Other rows get the plain style.
            if (selectedPosition == position) {
                holder.titleLayout.setBackgroundResource(R.drawable.item_package_title_selected);
                holder.indicatorView.setVisibility(View.VISIBLE);
                holder.titleView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, android.R.color.white));
                holder.titleView.setContentDescription(activity.getResources().getString(com.i2c.mobile.R.string.selected) + access.getTitle());
            } else {
                holder.titleLayout.setBackgroundResource(R.drawable.item_package_title);
                holder.indicatorView.setVisibility(View.GONE);
                holder.titleView.setTextColor(androidx.core.content.ContextCompat.getColor(activity, android.R.color.black));
                holder.titleView.setContentDescription(access.getTitle());
            }


            return v;
        }

        class ViewHolder {
            private TextView titleView;
            private TextView descriptionView;
            private LinearLayout titleLayout;
            private ImageView indicatorView;
        }


    }


}
