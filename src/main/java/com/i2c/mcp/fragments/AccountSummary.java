/*
 * Shows an account summary for one card, made of a recent direct deposits section, a recent
 * transactions section and an optional order plastic card action. onActivityCreated finds the
 * views and resolves selectedCard. onResume installs a card picker whose selection callback stores
 * the card and starts AccountSummaryTask. The task loads the summary on a background thread, then
 * branches on the response code and, on success, fills both sections through showAccountSummary.
 * Pull-to-refresh reruns the same task without a progress dialog. Ordering a plastic card goes
 * from a confirmation dialog to ReissueCardTask, which opens a success screen or shows a failure
 * dialog.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.Card;
import app.model.DepositStatus;
import app.model.DirectDeposit;
import app.model.TransactionDetails;
import app.banking.model.CardReissueInfo;
import app.banking.model.DirectDepositInfo;
import app.banking.model.MiniStatementResult;
import app.card.model.BankInfo;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import androidx.core.content.ContextCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.ReissueCardTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.BaseViewFlipper;

/**
 * Description: This fragment shows Account Summary of a Card with its recent direct deposits
 * and mini statement transactions.
 */
public class AccountSummary extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * Holds one row per direct deposit; showDirectDeposits and showNoDataMessage clear it before
     * refilling it.
     */
    private LinearLayout recentDepositLayout;
    /**
     * Its visibility records whether a card was found; onResume checks it to decide whether to
     * install the card picker.
     */
    private FrameLayout emptyView;
    private LinearLayout miniStatementsLayout;
    /**
     * Card whose summary is shown; onCardSelected sets it, and the fetch, the order plastic
     * request and View All all read it.
     */
    private Card selectedCard;
    private Button orderPlasticButton;
    /**
     * Last summary passed to showAccountSummary.
     */
    private DepositStatus accountSummary;
    private CardSelectorView cardSelectorView = null;
    private String addressHtml;
    /**
     * Sent unchanged as the reissue option of the order plastic request.
     */
    private String cardOrderType = "3";
	/**
	 * Sent unchanged as the service id of the order plastic request.
	 */
	private String reissueType = "CARD_REISSUE";
	/**
	 * This tag and the closing one wrap the card address before it goes through Html.fromHtml in
	 * confirmOrderPlastic.
	 */
	private String boldOpenTag = "<b>";
	private String boldCloseTag = "</b>";
	/**
	 * onPostExecute calls onRefreshComplete on it after each fetch that reaches the UI.
	 */
	PullToRefreshScrollView scrollView;
    /**
     * Reused for every transaction row; showMiniStatements resets it to 0.0 per row so a value
     * that fails to parse shows as zero.
     */
    double lastAmount = 0.0;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Stops when the fragment is no longer attached, because every step below touches its
        // views and resources.
        if (!isFragmentActive()) {
            return;

        }
        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);
        contentView.findViewById(R.id.viewAll).setOnClickListener(this);

        recentDepositLayout = (LinearLayout) contentView.findViewById(R.id.recentDepositLayout);
        miniStatementsLayout = (LinearLayout) contentView.findViewById(R.id.miniStatementsLayout);
        BaseViewFlipper flipper = (BaseViewFlipper) contentView.findViewById(R.id.view_flipper_order_replacement);

        orderPlasticButton = (Button) contentView.findViewById(R.id.btnOrderPlastiCard);
        cardSelectorView = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        scrollView = (PullToRefreshScrollView) contentView.findViewById(R.id.ptr_scrollView);
        emptyView = (FrameLayout) contentView.findViewById(R.id.EmptyView);
        // Keeps a card picked earlier on this fragment instance and asks CardUtils for the current
        // card only when none is set.
        if(selectedCard==null)
        	selectedCard= CardUtils.getSelectedCard();
        // With no card, the empty view is shown and the method returns before the refresh
        // listeners are set; onResume then sees the visible empty view and skips the picker.
        if (selectedCard == null) {
            orderPlasticButton.setVisibility(View.GONE);
            showEmptyView(getString(R.string.no_card) ,
                    getString(R.string.no_card_available_activity), R.drawable.no_data_cart_activity);
            return;

        } else {
        	hideEmptyView();
            // The button is shown only when the card's flag equals DeviceInfo.yesValue, ignoring
            // case; a null or empty flag hides it. updateOrderButton repeats this test after each
            // card change.
            if (!BaseMethods.isNullOrEmptyString(selectedCard.getIsOrderPlasticEnabled())
                    && DeviceInfo.yesValue.equalsIgnoreCase(selectedCard.getIsOrderPlasticEnabled())) {
                orderPlasticButton.setVisibility(View.VISIBLE);
                orderPlasticButton.setOnClickListener(this);
            } else {
                orderPlasticButton.setVisibility(View.GONE);
            }

        }

        // Pull-to-refresh listeners are set only when SessionState.accountsPrimary is non-null.
        if (SessionState.accountsPrimary != null) {
        	scrollView.setOnPullEventListener(new OnPullEventListener<ScrollView>() {
    			@Override
    			public void onPullEvent(
    					PullToRefreshBase<ScrollView> refreshView,
    					State state, Mode direction) {
    				// On each pull the label is rebuilt from SessionState.lastUpdated, which
    				// onPostExecute sets after a "00" response.
    				scrollView
    						.setLastUpdatedLabel(activity.getResources().getString(R.string.last_updated)
    								+ SessionState.lastUpdated);
    			}
    		});

            scrollView.setOnRefreshListener(new OnRefreshListener<ScrollView>() {
    			@Override
    			public void onRefresh(
    					PullToRefreshBase<ScrollView> refreshView) {
    				// Passing true makes AccountSummaryTask skip its progress dialog.
    				fetchAccountSummary(true);
    			}

    		});
        }
    }

    public boolean isFragmentActive() {

        // This is true only while the fragment is added and neither detached nor being removed.
        return isAdded() && !isDetached() && !isRemoving();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnOrderPlastiCard:
                // Recolors the button to the separator color before the confirmation dialog opens.
                orderPlasticButton.setBackgroundColor(getResources().getColor(com.i2c.mobile.R.color.seperator_color));
                confirmOrderPlastic();
                break;

            case R.id.viewAll:
                // Opens the full activity screen for the card being shown, under this screen's
                // title.
                CardActivity activity = new CardActivity(selectedCard,getTitle());
                addContentFragment(activity);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates into the shared contentView field, which onActivityCreated and the render
        // methods then search for views.
        inflateContentView(inflater, container, R.layout.account_summary);
        return contentView;
    }

    private void confirmOrderPlastic() {

    	// The message is built from the shipping text, the bold address, the change address text,
    	// and a profile menu name. The manage_profile task id is tried first, then
    	// manage_user_profile, and the literal "update profile." is the last fallback. For
    	// example, if only the second id has a menu name, the message ends with that name and a
    	// period.
    	addressHtml = selectedCard.getCompleteAddress();
    	addressHtml = boldOpenTag + addressHtml + boldCloseTag;

		StringBuilder messageBuilder = new StringBuilder();

		messageBuilder.append(getString(R.string.shipping_intimation));
		messageBuilder.append("<b>");
		// StringBuilder.append copies only the characters of the Spanned, so styling from fromHtml
		// is lost; the bold tags on either side carry it into the final string.
		messageBuilder.append(Html.fromHtml(addressHtml));
		messageBuilder.append("</b>");
		messageBuilder.append(getString(R.string.change_address_part1));
		messageBuilder.append(getString(R.string.change_address_part2));
		messageBuilder.append(" ");

		if(CardUtils.hasMenuItemName(getString(R.string.manage_profile_task_id))) {
			messageBuilder.append(CardUtils.getMenuNameByTaskId(getString(R.string.manage_profile_task_id)));
			messageBuilder.append(".");
		} else if(CardUtils.hasMenuItemName(getString(R.string.manage_user_profile_task_id))) {
			messageBuilder.append(CardUtils.getMenuNameByTaskId(getString(R.string.manage_user_profile_task_id)));
			messageBuilder.append(".");
		} else {
			messageBuilder.append("update profile.");
		}


		// Confirm sends the order, the negative callback does nothing, and cancel dismisses the
		// dialog.
		DialogManager.BaseDialogOnClickListener listener = new DialogManager.BaseDialogOnClickListener() {

            @Override
            public void onPositiveButtonClicked(View view) {
                submitOrderPlasticCard();
            }

            @Override
            public void onNegativeButtonClicked(View view) {
            }

			@Override
			public void onCancelButtonClicked(View view) {
				dismissDialog();

			}

        };

		Dialog orderPlasticCardDailog = DialogManager.getCustomAlertDialogMovo(activity, getString(R.string.title_order_plastic_card),
				messageBuilder.toString(), getString(R.string.btn_Confirm), getString(R.string.cancel), listener);

		orderPlasticCardDailog.show();
		// Sets the dim behind the shown dialog to 0.7, on a scale from 0 for none to 1 for fully
		// dark.
		WindowManager.LayoutParams lp = orderPlasticCardDailog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        orderPlasticCardDailog.getWindow().setAttributes(lp);
        orderPlasticCardDailog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    @Override
    public void onResume() {
        // The title is set before super.onResume, on every resume.
        actionBar.setTitle(getTitle());
        super.onResume();
        // When the no card view is showing, no picker is installed, so no fetch starts from here.
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            return;
        } else {

            // The adapter's onCardSelected is the path that starts a non-refresh fetch, through
            // updateOrderButton and reloadSummary.
            cardSelectorView.setCardSelectorAdapter(
                    new CardPickerBase() {
						
						@Override
						public boolean isCollapsible() {

							return true;
						}
						
						@Override
						public int getLabelResId() {
							return 0;
						}
						
						@Override
						public int getCustomLayoutResId() {
							return R.layout.balance_info_header;
						}

						@Override
						public void onCardListEmptyChecked(Boolean isEmpty) {

						}

						@Override
						public boolean isDefaultCurrencyOnly() {
							return false;
						}
						
						@Override
						public boolean isCardAutoSelected() {
							return true;
						}
						
						@Override
						public int getCardFilter() {
							return 139;
						}
						
						@Override
						public boolean isShowStatus() {
							// Status text and icons are shown only when the
							// showInactiveCardsInPicker resource is false.
							return !activity.getResources().getBoolean(R.bool.showInactiveCardsInPicker);
						}
						
						@Override
						public boolean isShowIcons() {
							return !activity.getResources().getBoolean(R.bool.showInactiveCardsInPicker);
						}
						
						@Override
						public boolean isShowBalance() {
							return activity.getResources().getBoolean(R.bool.showInactiveCardsInPicker) ? true
									: true;
						}
						
						@Override
						public void onCardSelected(Card card) {
							// Stores the card first because updateOrderButton and the fetch it
							// starts both read selectedCard.
							selectedCard = card;
							updateOrderButton();
						}
					});
        }

    }

    private void fetchAccountSummary(boolean isRefresh) {
        // A new task is built for each call; isRefresh only decides whether the task shows its
        // progress dialog.
        AccountSummaryTask summary = new AccountSummaryTask(activity, contentView, getString(R.string.processing_account_summary),
                isRefresh);
        summary.execute();
    }

    /* 
     * 
     * Below code is for order plastic card
     * 
     */
    private void submitOrderPlasticCard() {
        // The request carries the card reference number plus the fixed reissue option and service
        // id fields.
        BankInfo inputData = new BankInfo();
        inputData.setCardReferenceNo(selectedCard.getReferenceNo());
        inputData.setReissueOption(cardOrderType);
        inputData.setServiceId(reissueType);

        new ReissueCardTask(activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse result) {
                // A successful response is cast to CardReissueInfo and handed to the success
                // screen along with the card and its formatted balance.
                CardReissueInfo orderPlastic = (CardReissueInfo) result;
                OrderPlasticCardSuccess orderPlasticCardSuccess = new OrderPlasticCardSuccess(selectedCard, orderPlastic, CardUtils.formatCardBalance(selectedCard), AccountSummary.this);
                // This summary is taken off the back stack before the success screen is added in
                // its place.
                removeFragmentFromBackStack(AccountSummary.this);
                addContentFragment(orderPlasticCardSuccess);
            }

            @Override
            public void handleMessage(String result) {

                DialogManager.BaseDialogOnClickListener listener = new DialogManager.BaseDialogOnClickListener() {

                    @Override
                    public void onPositiveButtonClicked(View view) {

                    }

                    @Override
                    public void onNegativeButtonClicked(View view) {

                    }

					@Override
					public void onCancelButtonClicked(View view) {
						dismissDialog();

					}

                };
                // The failure text is three string resources joined by newlines; the text of the
                // failure itself is not shown.
                String msg = getString(R.string.plastic_card_order_failure_1) + '\n' + getString(R.string.plastic_card_order_failure_2) + '\n' + getString(R.string.plastic_card_order_failure_3);
                // Passing null as the second label leaves only the got_it button.
                Dialog messageDialog = DialogManager.getCustomAlertDialogMovo(activity, getString(R.string.title_order_plastic_card),
						msg, getString(R.string.got_it), null, listener);
                messageDialog.show();
				WindowManager.LayoutParams lp = messageDialog.getWindow().getAttributes();
		        lp.dimAmount = 0.7f;
		        messageDialog.getWindow().setAttributes(lp);
				messageDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }.execute(inputData);
    }

    private void updateOrderButton() {
        if (!BaseMethods.isNullOrEmptyString(selectedCard.getIsOrderPlasticEnabled())
                && DeviceInfo.yesValue.equalsIgnoreCase(selectedCard.getIsOrderPlasticEnabled())) {
            orderPlasticButton.setVisibility(View.VISIBLE);
            orderPlasticButton.setOnClickListener(this);
        } else {
            orderPlasticButton.setVisibility(View.GONE);
        }
        // Each card change ends in a fresh summary load for that card.
        reloadSummary();
    }

    private void reloadSummary() {
        // Loads with the progress dialog, unlike a pull-to-refresh.
        fetchAccountSummary(false);
    }

    // End for Order Plastic Cart

    class MiniStatementViewHolder {

        /**
         * Holds one inflated row's views; a new holder is made for every row and none is reused.
         */
        TextView dateView;
        TextView messageView;
        TextView amountView;
        TextView indicatorView;

    }

    public void showAccountSummary(final DepositStatus result) {
        this.accountSummary = result;

        // Each section is visible only when its flag is on, and only visible sections are filled.
        contentView.findViewById(R.id.sectionRecentDeposit)
                .setVisibility(result.isDirectDepositOn() ? View.VISIBLE : View.GONE);
        contentView.findViewById(R.id.sectionRecentTransaction)
                .setVisibility((result.isMiniDepositOn()) ? View.VISIBLE : View.GONE);
        if (result.isDirectDepositOn()) {
            showDirectDeposits(accountSummary.getDDResponse());
        }
        if (result.isMiniDepositOn()) {
            showMiniStatements(accountSummary.getMiniStatementsResponse());
        }
    }

    private void showMiniStatements(MiniStatementResult miniStatements) {
        // A null result, a null list or an empty list all lead to the no data row instead of
        // transactions.
        if ((miniStatements != null) && (miniStatements.getMiniStatements() != null)
                && (miniStatements.getMiniStatements().size() > 0)) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Old rows are removed so a reload replaces the list rather than adding to it.
            miniStatementsLayout.removeAllViews();
            for (int i = 0; i < miniStatements.getMiniStatements().size(); i++) {
                View view = inflater.inflate(R.layout.item_account_summary_mini_statement, null);
                TransactionDetails miniStatement = miniStatements.getMiniStatements().get(i);
                MiniStatementViewHolder holder = new MiniStatementViewHolder();
                holder.amountView = (TextView) view.findViewById(R.id.txtAmount);
                holder.dateView = (TextView) view.findViewById(R.id.txtLastDepositDate);
                holder.messageView = (TextView) view.findViewById(R.id.txtMessage);
                TextView AmountSignView = (TextView)view.findViewById(R.id.txtAmountSign);
                holder.indicatorView = (TextView) view.findViewById(R.id.balance_indicator);


                holder.messageView.setText(miniStatement.getDescription());
                // A null or unparsable amount leaves 0.0, because the exception is swallowed.
                lastAmount = 0.0;
                try {
                    lastAmount = Double.parseDouble(miniStatement.getAmount());
                } catch (Exception e) {
                }

                holder.amountView.setText(CardUtils.formatSignedAmountWithCurrency(miniStatement.getCurrencySymbol(), lastAmount, miniStatement.getCurrencyCode(),true));


                // The sign comes from the parsed amount: "-12.50" gives -12.5 and the negative
                // indicator, while 0 and unparsable text count as plus.
                if (lastAmount < 0) {

                    holder.indicatorView.setText(activity.getResources().getString(R.string.indicator_negative));
                    holder.indicatorView.setTextColor(ContextCompat.getColor(activity, R.color.amount_negative));

                } else {
                    holder.indicatorView.setText(activity.getResources().getString(R.string.indicator_plus));
                    holder.indicatorView.setTextColor(ContextCompat.getColor(activity, R.color.amount_positive));
                }

                // A null date leaves the date cell blank.
                if (miniStatement.getTransDate() != null) {
                    holder.dateView.setText(CardUtils.formatDateString(miniStatement.getTransDate(), activity));
                } else {
                    holder.dateView.setText("");
                }
                miniStatementsLayout.addView(view, params);
                if (i == (miniStatements.getMiniStatements().size() - 1)) {
                }
            }
        } else {
            showNoDataMessage(miniStatementsLayout);
        }
    }

    private void showDirectDeposits(DirectDepositInfo depositList) {

        // A null result, a null list or an empty list shows the no data row instead of deposits.
        if ((depositList != null) && (depositList.getDirectPeposits() != null) && (depositList.getDirectPeposits().size() > 0)) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            recentDepositLayout.removeAllViews();
            for (int i = 0; i < depositList.getDirectPeposits().size(); i++) {
                View view = inflater.inflate(R.layout.item_account_summary_mini_statement, null);
                DirectDeposit miniStatement = depositList.getDirectPeposits().get(i);
                MiniStatementViewHolder holder = new MiniStatementViewHolder();
                holder.amountView = (TextView) view.findViewById(R.id.txtAmount);
                holder.dateView = (TextView) view.findViewById(R.id.txtLastDepositDate);
                holder.messageView = (TextView) view.findViewById(R.id.txtMessage);
                holder.indicatorView = (TextView) view.findViewById(R.id.balance_indicator);


                if (!CardUtils.isNullOrEmptyValue(miniStatement.getCardNo())) {
                    String dotSign = miniStatement.getCardNo();
                }
                // Shows the description followed directly by the status.
                String details = miniStatement.getDescription() + miniStatement.getStatus();
                holder.messageView.setText(details);
                // A local variable here, so the field used by the mini statement rows is not
                // touched.
                double lastAmount = 0.0;
                try {
                    lastAmount = Double.parseDouble(miniStatement.getAmount());
                } catch (Exception e) {
                }
                holder.amountView.setText(CardUtils.formatSignedAmountWithCurrency(miniStatement.getCurrencySymbol(), lastAmount, miniStatement.getCurrencyCode(), true));
                // The sign and colors follow the isPositiveVal flag, not the amount. With the flag
                // equal to DeviceInfo.yesValue, an amount of "-5" still gets the plus indicator
                // and the positive color.
                if (!CardUtils.isNullOrEmptyValue(miniStatement.getIsPositiveVal())
                        && DeviceInfo.yesValue.equalsIgnoreCase(miniStatement.getIsPositiveVal())) {
                    holder.indicatorView.setText(activity.getResources().getString(R.string.indicator_plus));
                    holder.indicatorView.setTextColor(ContextCompat.getColor(activity, R.color.amount_positive));
                    holder.amountView.setTextColor(ContextCompat.getColor(activity, R.color.amount_positive));
                } else {
                    holder.indicatorView.setText(activity.getResources().getString(R.string.indicator_negative));
                    holder.indicatorView.setTextColor(ContextCompat.getColor(activity, R.color.amount_negative));
                    holder.amountView.setTextColor(ContextCompat.getColor(activity, R.color.amount_negative));
                }

                if (miniStatement.getEffectiveDate() != null) {
                    holder.dateView.setText(CardUtils.formatDateString(miniStatement.getEffectiveDate(), activity));
                } else {
                    holder.dateView.setText("");
                }

                recentDepositLayout.addView(view, params);
                // Hides the separator under the last row only.
                if (i == (depositList.getDirectPeposits().size() - 1)) {
                    view.findViewById(R.id.separator).setVisibility(View.GONE);
                }
            }
        } else {
            showNoDataMessage(recentDepositLayout);
        }

    }

    private void showNoDataMessage(LinearLayout layout) {
        // Clears existing rows so only the single no data message remains.
        layout.removeAllViews();
        View messageView = LayoutInflater.from(activity).inflate(R.layout.card_activity_messege, null);
        layout.addView(messageView);
    }

    private class AccountSummaryTask extends BaseAsyncTask<Object, Integer, DepositStatus> {

        public AccountSummaryTask(Context context, View fragmentView, String message,
                                  boolean isRefresh) {
            // The caller's isRefresh decides whether showProgress runs.
            super(context, fragmentView, message);
            // A pull-to-refresh shows its own indicator
            if (!isRefresh) {
                showProgress();
            }

        }

        @Override
        protected void onPostExecute(DepositStatus result) {
            // Progress is hidden before the isAdded check, so the dialog is closed even when the
            // fragment is gone.
            hideProgress();

            // A detached fragment skips all UI work, including onRefreshComplete.
            if (!isAdded()) {
                return;
            }
            // The parent section is revealed for every response, not only on success.
            contentView.findViewById(R.id.parentSection).setVisibility(View.VISIBLE);
            if ((result != null) && (result.getStatus() != null)) {
                // Branches on the response code; only "00" renders the summary, and each other
                // known code gets its own handling.
                if ("CS".equals(result.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(activity, R.string.account_summary_title,
                            result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    // After the alert, the fixed menu item id is opened through CardUtils.
                    CardUtils.openMenuItem(activity, "m_ConUserSes");
                } else if ("ST".equals(result.getStatus().getResponseCode())) {
                    // The response description is stored in SessionState.sessionEndMessage before session
                    // termination is handled.
                    SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                } else if ("RAU".equals(result.getStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(result.getStatus().getResponseCode())) {
                    buildAlertDialogFromResIds(activity, R.string.account_summary_title,
                            com.i2c.mobile.R.string.mcp_SMF, R.string.alert_buttonText_ok).show();
                } else if ("00".equals(result.getStatus().getResponseCode())) {
                    // On success, the sections are drawn and the time is stored for the
                    // pull-to-refresh label.
                    showAccountSummary(result);
                    SessionState.lastUpdated = CardUtils.getCurrentDateText(activity);
                } else {
                    // Codes not handled above are turned into a message by ErrorMessages.
                    buildAlertDialogWithResTitle(activity, R.string.account_summary_title, ErrorMessages
                            .getErrorMessage(activity, result.getStatus()),
                            R.string.alert_buttonText_ok).show();
                }
            } else {
                // A null result or a null status shows the null response message.
                buildAlertDialogFromResIds(activity, R.string.account_summary_title,
                        com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            }
            // Ends the pull indicator for every response that reaches this point.
            scrollView.onRefreshComplete();
        }

        @Override
        protected DepositStatus doInBackground(Object... params) {
            // Runs off the main thread and reads selectedCard when it runs, so the card must be
            // set before execute.
            return McpServiceProvider.getInstance(activity).getAccountSummarySections(selectedCard
                    .getReferenceNo());
        }

    }

}
