/*
 * Runs a three-step transfer from a card to a bank account: an entry form, a verify screen with
 * the service fee, and a result screen. onActivityCreated starts a supplementary-card lookup, and
 * every path of that lookup ends in loadTransferData. loadTransferData reads cards and bank
 * accounts from SessionState and shows step 1, prefilling it from a TransferRecord when edit mode
 * is on. Next runs validateForm and then ServiceFeeTask, which opens the verify layout on a "00"
 * reply; Confirm runs submitTransfer and TransferTask. Form values are copied into fields so they
 * survive each layout swap, and updateStepView writes them back.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.AccountDetails;
import app.model.Card;
import app.model.PurseAccount;
import app.model.TransferRecord;
import app.card.model.CardReference;
import app.card.model.TerminalRecord;
import app.card.model.TransactionRequest;
import app.banking.model.FeeAmountResponse;
import app.banking.model.LookupResponse;
import app.banking.model.TransferResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.SupplementaryCardsTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;
import com.i2c.mobile.base.widget.TransactionEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class CardToBankTransfer extends BaseFragmentActivities implements View.OnClickListener {

	/**
	 * Rebound in showStep(1) each time the entry layout is shown, because setContentLayout swaps
	 * in new views; it is null until that first call.
	 */
	private CardSelectorView cardSelector = null;
	private boolean oneTimeMode = false;
	/**
	 * Passed to setupFrequencySelector when the entry layout is rebuilt; nothing in this class
	 * assigns it, so it stays false.
	 */
	private boolean defaultOneTime = false;
	/**
	 * -1 means no frequency has been chosen yet. In submitTransfer, 0 sends "O", 1 sends "OD" with
	 * a start date, and any other value sends no frequency.
	 */
	private int frequencyIndex;
	/**
	 * Set by validateForm from edtComments or by fillFromTransfer; submitTransfer, the verify
	 * screen and the result screen all read it.
	 */
	private String comments;
	private AccountDetails toAccount;
	private Card fromCard;
	/**
	 * Start date of the transfer. It is reset to the current time whenever the date row is hidden
	 * or the frequency is not 1.
	 */
	private Calendar date;
	/**
	 * Copies of transferAmount and transferFee, taken in updateStepView(true), that showSuccess
	 * reads to fill the result screen.
	 */
	private double amount;
	private double fee;
	/**
	 * Display texts captured by validateForm so that updateStepView and showSuccess can write them
	 * into the next layout.
	 */
	private String cardLabel;
	private String toAccountLabel;
	private String frequencyLabel;
	private String dateText;
	/**
	 * Filtered lists set by loadTransferData; the pickers and the
	 * findCardByNumber/findAccountByMaskedNo lookups search them.
	 */
	private List<Card> cards;
	private List<AccountDetails> accounts;
	/**
	 * Set by lookupSupplementaryCard before loadTransferData runs, and read by the card selector's
	 * getCardFilter.
	 */
	private boolean hasSupplementaryCard;
	/**
	 * Fee from a "00" ServiceFeeTask reply; updateStepView(true) copies it into fee and uses it to
	 * show or hide the fee row.
	 */
	private double transferFee;
	/**
	 * Parsed from the amount field in validateForm, or taken from the record in fillFromTransfer;
	 * this is the value sent in the request.
	 */
	private double transferAmount;
	/**
	 * The record being edited; submitTransfer and showSuccess reuse its id when editMode is on.
	 */
	private TransferRecord transfer;
	private ResultListener listener;
	/**
	 * Set from outside through setEditMode. It changes titles and subtitles, triggers prefill,
	 * adds the transaction id to the request and enables the listener callback.
	 */
	private boolean editMode;

	/**
	 * Clears the entry widgets and field errors. The frequency goes back to -1 and the date to the
	 * current time, so a later submit carries no frequency.
	 */
	private void clearForm() {
		((TextView) contentView.findViewById(R.id.txtCardAccountNumber)).setText("");
		((TextView) contentView.findViewById(R.id.txtToAccount)).setText("");
		((TextView) contentView.findViewById(R.id.txtFrequency)).setText("");
		((EditText) contentView.findViewById(R.id.edtAmount)).setText("");
		((EditText) contentView.findViewById(R.id.edtComments)).setText("");
		frequencyIndex = -1;
		date = Calendar.getInstance();

		// Index 0 hides the date row and its separator, empties txtDate and resets date again.
		updateDateRow(0);

		clearFieldErrors(contentView);

	}

	/**
	 * Builds the to-account picker from the bank accounts whose ACH type is "1" or "2". Because
	 * listedAccounts is filled in the same loop as the display strings, a picked index maps
	 * straight back to the account it shows.
	 */
	private void setupToAccountSelector() {
		ArrayList<String> accts = new ArrayList<String>();
		// accounts in the same order as the shown items
		final List<AccountDetails> listedAccounts = new ArrayList<AccountDetails>();
		if (accounts != null) {

			// Example: accounts with ACH types "1", "3" and "2" give two items, and index 1 maps
			// to the third account, not the second.
			for (AccountDetails act : accounts) {
				if (act.getAchType().equals("1") || act.getAchType().equals("2")) {
					accts.add(act.getAccountNickName() + " " + act.getMaskedAccountNo());
					listedAccounts.add(act);
				}
			}
		}
		final String[] items = accts.toArray(new String[accts.size()]);
		final String title = getStringOrDefault(R.string.spinner_fromAccounts_title);

		// If the fragment is no longer attached, no adapter is installed and the lists built above
		// are dropped.
		if (!isAdded()) {
			return;
		}

		SimpleItemSelectorEditText toAccount = ((SimpleItemSelectorEditText) contentView
				.findViewById(R.id.txtToAccount));
		if (toAccount != null) {
			toAccount.setAdapter(new SimpleItemSelectorAdapter() {

				@Override
				public String[] getItemArray() {
					return items;
				}

				@Override
				public String getTitle() {
					return title;
				}

				@Override
				public void onItemSelected(String val, int index) {

					// Qualified with the outer class because the local view variable below has the
					// same name as the field.
					CardToBankTransfer.this.toAccount = listedAccounts.get(index);
					SimpleItemSelectorEditText toAccount = ((SimpleItemSelectorEditText) contentView
							.findViewById(R.id.txtToAccount));
					toAccount.setText(items[index]);
				}

				@Override
				public String getErrorString() {
					return getStringOrDefault(R.string.c2b_validationMsg_toAccount);
				}

				@Override
				public void showEmptyListAlert() {

					buildAlertDialogResButtonListener(activity, getTitle(),
							getStringOrDefault(R.string.no_account_message), R.string.alert_buttonText_ok,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// A boolean resource decides whether OK also opens the
									// add-bank-account screen with argument "2"; the dialog is
									// dismissed either way.
									if (activity.getResources().getBoolean(R.bool.movocash_transfer)) {
										addContentFragment(new BankAccountAddEdit("2"));
									}

									dialog.dismiss();
								}
							}).show();
				}
			});
		}

	}

	/**
	 * Builds the request from the values captured in validateForm. The progress dialog shown here
	 * is dismissed by TransferTask in onPostExecute.
	 */
	private void submitTransfer() {
		Dialog progressDialog = createProgressDialogRes(activity, R.string.processing_transfer_funds);
		progressDialog.show();
		TransactionRequest request = new TransactionRequest();

		if (fromCard != null) {
			request.setFromCardReferenceNo(fromCard.getReferenceNo());
		}
		if (toAccount != null) {
			request.setAccountSerialNo(toAccount.getAccountSerialNo());
		}
		request.setAmount(transferAmount);
		// An empty comment is sent as a single space; any other text is passed through.
		if (comments.length() > 0) {
			request.setComments(comments);
		}
		else {
			request.setComments(" ");
		}
		CardUtils.logDeviceDetails("Request", "*" + request.toString() + "*");
		// Only frequency 1 sends a start date; its text uses the DeviceInfo.dateFormatSlash
		// pattern applied to date.
		switch (frequencyIndex) {
		case 0:
			request.setFrequency("O");
			break;
		case 1:
			request.setFrequency("OD");
			SimpleDateFormat sdfMotley = new SimpleDateFormat(DeviceInfo.dateFormatSlash);
			request.setStartDate(sdfMotley.format(date.getTime()));
			break;
		default:
			break;
		}

		// In edit mode the request carries the id of the record being edited.
		if (editMode) {
			request.setTransactionId(transfer.getId());
		}

		// editMode is passed to the task, which forwards it to submitC2BTransfer and uses it to
		// decide whether the listener is called.
		new TransferTask(progressDialog, editMode).execute(request);
	}

	/**
	 * Prefills step 1 from transfer. The card is matched by number, the account by masked number,
	 * and the frequency is forced to 1 so the date row shows the record's date. If there is no
	 * match, that selector stays empty.
	 */
	private void fillFromTransfer() {
		fromCard = findCardByNumber(transfer.getFromCard());
		toAccount = findAccountByMaskedNo(transfer.getToCard());
		date = transfer.getDate();
		frequencyIndex = 1;
		updateDateRow(frequencyIndex);
		transferAmount = transfer.getAmount();
		comments = transfer.getComments();

		if (fromCard != null) {
			// The label joins the card's nickname with the number stored on the record, not the
			// number held on the card object.
			cardLabel = CardUtils.getCardNick(fromCard) + " " + transfer.getFromCard();
			cardSelector.setSelectedCard(fromCard);
		}
		if (toAccount != null) {
			toAccountLabel = toAccount.getAccountNickName() + " " + toAccount.getMaskedAccountNo();
			((TextView) contentView.findViewById(R.id.txtToAccount)).setText(toAccountLabel);
		}
		frequencyLabel = DeviceInfo.transferFrequencies.get(frequencyIndex);
		((TextView) contentView.findViewById(R.id.txtFrequency)).setText(frequencyLabel);
		// Formats to two decimals, so an amount of 12.5 is shown as "12.50".
		DecimalFormat formatter = new DecimalFormat("0.00");
		((EditText) contentView.findViewById(R.id.edtAmount)).setText(formatter.format(transferAmount));
		((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatCalendar(date, activity));
		// A null or empty comment becomes a single space, the same value submitTransfer sends for
		// empty comments.
		if (comments == null || comments.equals(""))
			comments = " ";
		((TextView) contentView.findViewById(R.id.edtComments)).setText(comments);
	}

	/**
	 * Runs only after the supplementary lookup, so hasSupplementaryCard is already set when
	 * showStep(1) installs the card filter.
	 */
	private void loadTransferData() {
		if (editMode)
			actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_SchTransferHistory"));
		// Cards and accounts must be loaded before showStep(1), because setupToAccountSelector
		// builds its items from accounts.
		cards = CardUtils.filterOutFailedCards(SessionState.accountsPrimary);

		accounts = CardUtils.filterAccountsByStatus(SessionState.bankAccounts);

		showStep(1);
		contentView.findViewById(R.id.edtAmount).clearFocus();

		// Defaults for a new transfer; fillFromTransfer overrides both in edit mode.
		date = Calendar.getInstance();
		frequencyIndex = -1;

		if (editMode)
			fillFromTransfer();
	}

	/**
	 * showStep(2) reads txtFeeFromAccount and transferFee from the newly set layout, and
	 * updateStepView(true) then fills the summary from the captured fields.
	 */
	private void showVerifyScreen() {
		setContentLayout(R.layout.card_to_bank_2nd);
		showStep(2);
		updateStepView(true);
	}

	/**
	 * Copies every widget value into fields before validating, so the verify step can show them
	 * once the layout is swapped. Returns false as soon as the date check fails; the widget checks
	 * below short-circuit, so only the first widget that fails runs its validate.
	 */
	private boolean validateForm() {
		cardLabel = cardSelector.getText().toString();

		toAccountLabel = ((SimpleItemSelectorEditText) contentView.findViewById(R.id.txtToAccount)).getText()
				.toString();
		String amountStr = ((TextView) contentView.findViewById(R.id.edtAmount)).getText().toString();
		frequencyLabel = ((TextView) contentView.findViewById(R.id.txtFrequency)).getText().toString();
		dateText = ((TextView) contentView.findViewById(R.id.txtDate)).getText().toString();
		// Only the dated frequency takes the picker's calendar; in every other case date becomes
		// the current time.
		if (frequencyIndex == 1)
			date = ((TransactionEditText) contentView.findViewById(R.id.txtDate)).getSelectedCalendarInstance();
		else
			date = Calendar.getInstance();
		if (frequencyIndex == 1) {
			if (date != null) {
				// Any moment before now fails with the future-date error, and validation stops
				// there.
				if (date.getTime().before(Calendar.getInstance().getTime())) {
					((TransactionEditText) contentView.findViewById(R.id.txtDate))
							.setError(getResources().getString(R.string.c2b_validationMsg_date_future));
					return false;
				}
			}
		}
		comments = ((TextView) contentView.findViewById(R.id.edtComments)).getText().toString();
		// An empty amount leaves transferAmount at its previous value; the AmountEditText check
		// below then decides whether the form passes.
		if (!CardUtils.isNullOrEmptyValue(amountStr)) {
			// A comma decimal separator is accepted: "12,50" becomes "12.50" and parses to 12.5.
			amountStr = amountStr.replace(",", ".");
			transferAmount = Double.parseDouble(amountStr);
		}

		if (cardSelector.validateSelection()
				&& ((SimpleItemSelectorEditText) contentView.findViewById(R.id.txtToAccount)).validate()
				&& ((AmountEditText) contentView.findViewById(R.id.edtAmount)).validate()
				&& ((SimpleItemSelectorEditText) contentView.findViewById(R.id.txtFrequency)).validate()
				&& ((TransactionEditText) contentView.findViewById(R.id.txtDate)).validate()) {
			return true;
		}

		return false;
	}

	/**
	 * The parameter hides the field of the same name, so this method changes only visibility, the
	 * date text and date, never frequencyIndex.
	 */
	private void updateDateRow(int frequencyIndex) {
		if (frequencyIndex == 0) {
			contentView.findViewById(R.id.formRowDate).setVisibility(View.GONE);
			contentView.findViewById(R.id.separatorDate).setVisibility(View.GONE);
			((TextView) contentView.findViewById(R.id.txtDate)).setText("");
			date = Calendar.getInstance();
		}
		else {
			// Every index other than 0 shows the row, including -1 (no choice yet) and 1.
			contentView.findViewById(R.id.formRowDate).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.separatorDate).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Decides hasSupplementaryCard and then calls loadTransferData exactly once on every path: at
	 * once when there is no default card reference, otherwise from the task's response or message
	 * callback.
	 */
	public void lookupSupplementaryCard() {
		String sCard = CardUtils.getDefaultCardReference();
		if (!CardUtils.isNullOrEmptyValue(sCard)) {

			CardReference cardRef = new CardReference();
			cardRef.setCardReferenceNo(sCard);
			SupplementaryCardsTask lookupTask = new SupplementaryCardsTask(activity, contentView, R.string.processing,
					getTitle()) {

				@Override
				public void handleResponse(McpResponse response) {
					LookupResponse lookupResponse = ((LookupResponse) response);
					// A missing response or payload counts the same as no supplementary card.
					if (lookupResponse != null && lookupResponse.getResponsePayload() != null) {
						hasSupplementaryCard = lookupResponse.getResponsePayload().showSuuplementaryCard();
					}
					else
						hasSupplementaryCard = false;
					loadTransferData();
				}

				@Override
				public void handleMessage(String message) {
					hasSupplementaryCard = false;
					loadTransferData();
				}

			};

			lookupTask.execute(cardRef);
		}
		else {
			hasSupplementaryCard = false;
			loadTransferData();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Form data loads only when this lookup ends, so step 1 is not set up directly in
		// onCreateView.
		lookupSupplementaryCard();
	}

	@Override
	public boolean onBackPressed() {
		// While the back button is visible, back rebuilds the entry layout, restores the captured
		// values through updateStepView(false) and consumes the event; otherwise the base class
		// handles it.
		if (isBackButtonVisible()) {
			setContentLayout(R.layout.card_to_bank_1st);
			setupFrequencySelector(defaultOneTime);
			showStep(1);
			updateStepView(false);
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// After this switch, super.onClick runs for every id, including ids handled here.
		hideKeyborad();
		switch (v.getId()) {
		case R.id.txtToAccount:
			// Replaces the picker with one over all accounts, without the ACH-type filter from
			// setupToAccountSelector.
			showToAccountPicker(2);
			break;

		case R.id.btnNext:
			// A valid form triggers a fee lookup for service "ACH_WITHD" on the selected card; the
			// verify screen opens only from the task's "00" reply.
			if (validateForm()) {
				TerminalRecord termRequest = new TerminalRecord();
				termRequest.setServiceId("ACH_WITHD");
				termRequest.setCardReferenceNo(fromCard.getReferenceNo());
				ServiceFeeTask serviceFeeTask = new ServiceFeeTask(activity, contentView,
						R.string.processing_service_fee);

				serviceFeeTask.execute(termRequest);

			}
			break;

		case R.id.btnBack:
			onBackPressed();
			break;

		case R.id.btnClear:
			clearForm();
			break;

		case R.id.btnConfirm:
			submitTransfer();
			break;

		// onBackPressed first restores step 1. The resource value then picks a screen, ignoring
		// case: "T" replaces the content with TransferHistory, "S" adds ScheduledTransferHistory
		// on top, and any other value opens nothing.
		case R.id.btnTransferHistory:
			onBackPressed();
			if ("T".equalsIgnoreCase(getStringOrDefault(R.string.show_transfer_hist_c2b_b2c))) {
				TransferHistory history = (TransferHistory) CardUtils.createFragmentForClass(activity,
						TransferHistory.class);
				if (history != null) {
					getDashboard().setContentFragment(history);
				}
			}
			else if ("S".equalsIgnoreCase(getStringOrDefault(R.string.show_transfer_hist_c2b_b2c))) {
				ScheduledTransferHistory history = (ScheduledTransferHistory) CardUtils.createFragmentForClass(activity,
						ScheduledTransferHistory.class);

				if (history != null) {
					getDashboard().addContentFragmentOnTop(history);
				}
			}
			break;
		// Leaves edit mode and restarts on a fresh entry layout with no frequency and the current
		// date; the captured labels keep their old values until the next validateForm.
		case R.id.btnNewTransaction:
			editMode = false;
			setContentLayout(R.layout.card_to_bank_1st);
			setupFrequencySelector(defaultOneTime);
			showStep(1);
			date = Calendar.getInstance();
			frequencyIndex = -1;
			break;
		default:
			break;
		}

		super.onClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates the step 1 layout; its widgets are wired later, when showStep(1) runs from
		// loadTransferData.
		inflateContentView(inflater, container, R.layout.card_to_bank_1st);

		return contentView;
	}

	@Override
	public void onDestroy() {
		// Undoes the action bar color that step 3 applies and clears the subtitle set by the other
		// steps.
		resetActionBarColor();
		clearSubtitle();
		super.onDestroy();
	}

	/**
	 * By default the items come from DeviceInfo.transferFrequencies. In one-time mode they are
	 * replaced by transfer_frequency_onetime, the index is forced to 0 and the date row is hidden.
	 */
	private void setupFrequencySelector(boolean singleTime) {
		oneTimeMode = singleTime;
		String[] items = null;
		items = DeviceInfo.transferFrequencies.toArray(new String[DeviceInfo.transferFrequencies.size()]);
		if (oneTimeMode) {
			frequencyIndex = 0;
			items = activity.getResources().getStringArray(R.array.transfer_frequency_onetime);
			updateDateRow(0);
		}
		final String title = getStringOrDefault(R.string.spinner_transferFrequency_title);

		SimpleItemSelectorEditText frequency = ((SimpleItemSelectorEditText) contentView
				.findViewById(R.id.txtFrequency));
		if (frequency != null) {
			// The final copy lets the adapter map a picked index back to the exact text shown,
			// whichever array was chosen above.
			final String[] list = items;
			frequency.setAdapter(new SimpleItemSelectorAdapter() {

				@Override
				public String[] getItemArray() {
					return list;
				}

				@Override
				public String getTitle() {
					return title;
				}

				@Override
				public void onItemSelected(String val, int index) {
					// Picking index 0 hides the date row and resets date; any other index shows
					// the row.
					frequencyIndex = index;
					updateDateRow(index);
					SimpleItemSelectorEditText frequency = ((SimpleItemSelectorEditText) contentView
							.findViewById(R.id.txtFrequency));
					frequency.setText(list[index]);
				}

				@Override
				public String getErrorString() {
					return getStringOrDefault(R.string.c2b_validationMsg_frequency);
				}
			});
		}

	}

	/**
	 * Configures the action bar and views for step 1, 2 or 3; other numbers change nothing in the
	 * switch. Every call, whatever the step, ends by resetting the frequency adapter to the full
	 * list, and the null check covers layouts that have no frequency field.
	 */
	private void showStep(int stepNumber) {
		switch (stepNumber) {
		case 3:
			actionBar.hideSubtitle();

			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(this.activity, R.color.succes_screen_background));
			actionBar.hideAllActions();
			String title = getStringOrDefault(R.string.c2b_title_step3);
			actionBar.setTitle(title);
			actionBar.setToggleButtonVisibility(View.VISIBLE);
			actionBar.setTitle(title);
			break;

		case 2:
			// The fee note joins the note text, the formatted transferFee, the deduction text and
			// the first line of cardLabel; for a label "Nick 1234\nsecond line" only "Nick 1234"
			// is used.
			actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(this.activity, com.i2c.mobile.R.color.action_bar_background));
			actionBar.hideAllActions();
			actionBar.setBackeButtonVisibility(View.VISIBLE);
			actionBar.setConfirmButtonVisibility(View.VISIBLE);
			TextView fee = (TextView) contentView.findViewById(R.id.txtFeeFromAccount);
			fee.setText(
					getStringOrDefault(R.string.note)
							+ CardUtils.formatAmountWithCurrencyCode(fromCard.getCurrencySymbol(),
									Double.valueOf(transferFee), fromCard.getCurrencyCode())
							+ " " + getStringOrDefault(R.string.c2b_fee_deduction_msg) + " "
							+ cardLabel.split("\n")[0]);
			break;
		case 1:
			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(this.activity, com.i2c.mobile.R.color.action_bar_background));
			if (editMode)
				actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_SchTransferHistory"));
			else
				actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_WithdrawFunds"));
			actionBar.hideAllActions();
			actionBar.setToggleButtonVisibility(View.VISIBLE);
			actionBar.setNextButtonVisibility(View.VISIBLE);
			// Found again on every step 1 call, because the layout may have been replaced since
			// the last lookup.
			cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);

			if (cardSelector != null) {
				cardSelector.setCardSelectorAdapter(new CardPickerBase() {

					@Override
					public void onCardListEmptyChecked(Boolean isEmpty) {

					}

					@Override
					public void onCardSelected(Card card) {
						// Apart from fillFromTransfer, this callback is the only place that sets
						// fromCard, which the fee lookup and the summaries read.
						fromCard = card;

					}

					@Override
					public boolean isDefaultCurrencyOnly() {
						return true;
					}

					@Override
					public int getCardFilter() {
						// The title depends on the supplementary-card flag set by the lookup in
						// lookupSupplementaryCard.
						if (hasSupplementaryCard)
							return 11;
						else
							return 9;
					}

					@Override
					public int getLabelResId() {
						return R.string.transfers_c2b_card_from_new;
					}
				});

			}

			if (editMode)
				actionBar.showSubtitle().setSubTitle(R.string.sub_title_edit);
			else
				actionBar.showSubtitle().setSubTitle(R.string.sub_title_move);
			// Runs after the card selector is set up and uses the accounts already loaded by
			// loadTransferData.
			setupToAccountSelector();
			break;
		default:
			break;
		}

		// The frequency field gets this fragment as its click listener only on step 1; onClick has
		// no case for it, so only super.onClick handles it.
		if (stepNumber == 1) {
			View txtFrequency = contentView.findViewById(R.id.txtFrequency);
			if (txtFrequency != null) {
				txtFrequency.setOnClickListener(this);
			}
		}

		setupFrequencySelector(false);
	}

	/**
	 * Step 1 does nothing. Step 2 lists every account in order, so a picked index maps straight
	 * into accounts; an empty list returns early and keeps the previous adapter.
	 */
	private void showToAccountPicker(int step) {
		ArrayList<String> accts;
		switch (step) {
		case 1:

			break;

		case 2:
			accts = new ArrayList<String>();
			for (AccountDetails act : accounts) {
				accts.add(act.getAccountNickName() + " " + act.getMaskedAccountNo());
			}
			if (accts.size() == 0)
				return;
			final String[] list = accts.toArray(new String[accts.size()]);
			final String title = getStringOrDefault(R.string.spinner_fromAccounts_title);

			((SimpleItemSelectorEditText) contentView.findViewById(R.id.txtToAccount))
					.setAdapter(new SimpleItemSelectorAdapter() {

						@Override
						public String[] getItemArray() {
							return list;
						}

						@Override
						public String getTitle() {
							return title;
						}

						@Override
						public void onItemSelected(String val, int index) {

							toAccount = accounts.get(index);
							SimpleItemSelectorEditText toAccount = ((SimpleItemSelectorEditText) contentView
									.findViewById(R.id.txtToAccount));
							toAccount.setText(list[index]);

						}

						@Override
						public String getErrorString() {
							return getStringOrDefault(R.string.c2b_validationMsg_toAccount);
						}
					});

			break;

		default:
			break;
		}
	}

	/**
	 * Looks for an exact number match in the filtered cards first, then in
	 * SessionState.purseAccounts by masked number, converting a purse hit into a Card. Returns
	 * null for empty input or when nothing matches.
	 */
	public Card findCardByNumber(String cardNumber) {
		if (CardUtils.isNullOrEmptyValue(cardNumber)) {
			return null;
		}

		Card aCard = null;
		if (cards != null) {
			for (Card card : cards) {
				if (cardNumber.equals(card.getNumber())) {
					aCard = card;
					break;
				}
			}
		}
		if (aCard == null) {
			PurseAccount p;
			Iterator<PurseAccount> iterator = SessionState.purseAccounts.iterator();
			while (iterator.hasNext()) {
				p = iterator.next();
				if (cardNumber.equals(p.getMaskedCardNo())) {
					aCard = CardUtils.convertToCard(p);
					break;
				}
			}
		}
		return aCard;
	}

	public void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	/**
	 * Returns the first account whose masked number equals the input exactly, or null for empty
	 * input, when accounts is not loaded, or when nothing matches.
	 */
	public AccountDetails findAccountByMaskedNo(String maskedAccountNo) {
		if (CardUtils.isNullOrEmptyValue(maskedAccountNo)) {
			return null;
		}

		AccountDetails aAcct = null;
		if (accounts != null) {
			for (AccountDetails acct : accounts) {
				if (maskedAccountNo.equals(acct.getMaskedAccountNo())) {
					aAcct = acct;
					break;
				}
			}
		}
		return aAcct;
	}

	public void setTransfer(TransferRecord transfer) {
		this.transfer = transfer;
	}

	public void setListener(ResultListener listener) {
		this.listener = listener;
	}

	/**
	 * Sends the transfer off the UI thread and branches on the reply's response code in
	 * onPostExecute.
	 */
	private class TransferTask extends AsyncTask<TransactionRequest, Integer, TransferResponse> {

		Dialog progressDialog;
		private boolean notifyListener;

		public TransferTask(Dialog progressDialog, boolean editMode) {
			this.progressDialog = progressDialog;
			this.notifyListener = editMode;
		}

		@Override
		protected TransferResponse doInBackground(TransactionRequest... params) {

			return McpServiceProvider.getInstance(activity).submitC2BTransfer(params[0], notifyListener);
		}

		@Override
		protected void onPostExecute(TransferResponse result) {
			// The dialog passed in from submitTransfer is dismissed first, on every result path.
			progressDialog.dismiss();
			boolean updateView = false;
			if (result != null && result.getStatus() != null) {
				// "CS" shows the server text and opens menu item "m_ConUserSes"; "ST" stores the
				// text and logs out; "RAU" finishes the activity with a result; "SMF" shows a
				// fixed message. Every code except "00" also falls through to the step 1 rebuild
				// at the end.
				if ("CS".equals(result.getStatus().getResponseCode())) {
					DialogUtils.createAlertBuilderWithTitleId(activity, R.string.c2b_alert_title,
							result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();

					CardUtils.openMenuItem(activity, "m_ConUserSes");
				}
				else if ("ST".equals(result.getStatus().getResponseCode())) {
					// Keeps the server's message in SessionState.sessionEndMessage before the session is
					// ended.
					SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
					DialogUtils.logout(activity, true, true);
				}
				else if ("RAU".equals(result.getStatus().getResponseCode())) {
					CardUtils.finishWithResult(activity);
				}
				else if ("SMF".equals(result.getStatus().getResponseCode())) {
					buildAlertDialogWithResTitle(activity, R.string.c2b_alert_title,
							getStringOrDefault(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
				}
				else if ("00".equals(result.getStatus().getResponseCode())) {
					// Marks success so the step 1 rebuild at the end of this method is skipped.
					updateView = true;

					setContentLayout(R.layout.card_to_bank_3rd);
					showStep(3);
					showSuccess(result);
					TransferHistory history = (TransferHistory) CardUtils.createFragmentForClass(activity,
							TransferHistory.class);
					ScheduledTransferHistory s_history = (ScheduledTransferHistory) CardUtils
							.createFragmentForClass(activity, ScheduledTransferHistory.class);

					// Whether the history button shows depends only on creating TransferHistory.
					if (history == null) {
						contentView.findViewById(R.id.btnTransferHistory).setVisibility(View.GONE);

					}
					else {
						contentView.findViewById(R.id.btnTransferHistory).setVisibility(View.VISIBLE);

					}

					contentView.findViewById(R.id.btnTransferHistory).setOnClickListener(CardToBankTransfer.this);

					contentView.findViewById(R.id.btnNewTransaction).setOnClickListener(CardToBankTransfer.this);

					// -987 marks a response without a balance
					if (result.getBalance() != -987.0d) {
						fromCard.setBalance(result.getBalance());
					}

					// Refreshes the card list after a successful transfer.
					new CardListRefreshTask(activity, null).execute();

					// Only an edited transfer, on success, calls the listener.
					if (notifyListener && notifyListener) {
						if (listener != null) {
							listener.onResult();
						}
					}
				}
				else {
					buildAlertDialogWithResTitle(activity, R.string.c2b_alert_title,
							ErrorMessages.getErrorMessage(activity, result.getStatus()), R.string.alert_buttonText_ok)
									.show();
				}
			}
			else {
				buildAlertDialogWithResTitle(activity, R.string.c2b_alert_title,
						getStringOrDefault(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok)
								.show();

			}
			// On every outcome except "00", the entry layout is rebuilt and the captured values
			// are written back, so the user can retry.
			if (!updateView) {
				setContentLayout(R.layout.card_to_bank_1st);
				showStep(1);
				updateStepView(false);
			}
		}
	}

	/**
	 * Fetches the service fee for the chosen card. Its own progress dialog opens in the
	 * constructor, before execute is called.
	 */
	private class ServiceFeeTask extends BaseAsyncTask<TerminalRecord, Integer, FeeAmountResponse> {
		Dialog progressDialog;

		public ServiceFeeTask(Context context, View rootView, int progressMessage) {
			super(context, rootView, progressMessage);
			progressDialog = createProgressDialogRes(activity, R.string.processing);
			progressDialog.show();
		}

		@Override
		protected FeeAmountResponse doInBackground(TerminalRecord... params) {

			return McpServiceProvider.getInstance(activity).retrieveServiceFee(params[0]);
		}

		@Override
		protected void onPostExecute(FeeAmountResponse result) {
			// The dialog is dismissed before the isAdded check, so it closes even when the
			// fragment has been detached; after that the reply is ignored.
			progressDialog.dismiss();
			if (!CardToBankTransfer.this.isAdded())
				return;

			if (result != null && result.getStatus() != null) {
				if ("CS".equals(result.getStatus().getResponseCode())) {
					DialogUtils.createAlertBuilderWithTitleId(activity, R.string.c2b_alert_title,
							result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
					CardUtils.openMenuItem(activity, "m_ConUserSes");
				}
				else if ("ST".equals(result.getStatus().getResponseCode())) {
					SessionState.sessionEndMessage = result.getStatus().getResponseDesc();
					DialogUtils.logout(activity, true, true);
				}
				else if ("RAU".equals(result.getStatus().getResponseCode())) {
					CardUtils.finishWithResult(activity);
				}
				else if ("SMF".equals(result.getStatus().getResponseCode())) {
					buildAlertDialogWithResTitle(activity, R.string.c2b_alert_title,
							getStringOrDefault(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
				}
				else if ("00".equals(result.getStatus().getResponseCode())) {
					// Only a "00" reply stores the fee and moves to the verify step; every other
					// reply leaves step 1 in place with an alert or a session action.
					transferFee = result.getFee();

					showVerifyScreen();

				}
				else {
					buildAlertDialogWithResTitle(activity, R.string.c2b_alert_title,
							ErrorMessages.getErrorMessage(activity, result.getStatus()), R.string.alert_buttonText_ok)
									.show();
				}
			}
			else {
				buildAlertDialogWithResTitle(activity, R.string.c2b_alert_title,
						getStringOrDefault(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok)
								.show();

			}
		}
	}

	/**
	 * Fills the result layout from the amount and fee copies that updateStepView(true) stored on
	 * the verify step. The transaction id comes from the edited record in edit mode, and otherwise
	 * from the response.
	 */
	private void showSuccess(TransferResponse response) {
		((TextView) contentView.findViewById(R.id.txtAmount_success))
				.setText(CardUtils.formatCardBalanceWithValue(fromCard, amount));
		((TextView) contentView.findViewById(R.id.txtCardAccount)).setText(cardLabel.split("\n")[0]);
		((TextView) contentView.findViewById(R.id.txtToAccount)).setText(toAccountLabel);
		// An empty dateText, left by a hidden date row, falls back to formatting the date field.
		if (TextUtils.isEmpty(dateText))
			((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatCalendar(date, activity));
		else
			((TextView) contentView.findViewById(R.id.txtDate)).setText(dateText);
		((TextView) contentView.findViewById(R.id.txtAmount))
				.setText(CardUtils.formatAmountWithCurrencyCode(fromCard.getCurrencySymbol(),
						Double.valueOf(amount), fromCard.getCurrencyCode()));
		((TextView) contentView.findViewById(R.id.txtTransferFee))
				.setText(CardUtils.formatAmountWithCurrencyCode(fromCard.getCurrencySymbol(),
						Double.valueOf(fee), fromCard.getCurrencyCode()));

		// Example: an amount of 50.00 and a fee of 1.50 show a total of 51.50.
		double total = amount + fee;
		((TextView) contentView.findViewById(R.id.txtTotalAmount))
				.setText(CardUtils.formatAmountWithCurrencyCode(fromCard.getCurrencySymbol(),
						Double.valueOf(total), fromCard.getCurrencyCode()));

		// An empty comment hides the comments row, its label with it.
		if (CardUtils.isNullOrEmptyValue(comments)) {
			((View) contentView.findViewById(R.id.txtComments).getParent()).setVisibility(View.GONE);
		}

		((TextView) contentView.findViewById(R.id.txtComments)).setText(comments);
		((TextView) contentView.findViewById(R.id.txtStatus))
				.setText(CardUtils.getTransactionStatusLabel(response.getTransferStatus(), activity));
		if (editMode)
			((TextView) contentView.findViewById(R.id.txtTransactionId)).setText(transfer.getId());
		else
			((TextView) contentView.findViewById(R.id.txtTransactionId)).setText(response.getTransferId());
	}

	/**
	 * With showFooter true it fills the verify summary and copies transferFee and transferAmount
	 * into fee and amount. With false it writes the captured values back into a freshly set step 1
	 * layout.
	 */
	private void updateStepView(boolean showFooter) {
		((TextView) contentView.findViewById(R.id.txtToAccount)).setText(toAccountLabel);
		if (showFooter) {
			((TextView) contentView.findViewById(R.id.txtCardAccount)).setText(cardLabel.split("\n")[0]);

			fee = transferFee;

			amount = transferAmount;
			if (TextUtils.isEmpty(dateText))
				((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatCalendar(date, activity));
			else
				((TextView) contentView.findViewById(R.id.txtDate)).setText(dateText);

			((TextView) contentView.findViewById(R.id.txtAmount))
					.setText(CardUtils.formatAmountWithCurrencyCode(fromCard.getCurrencySymbol(),
							Double.valueOf(transferAmount), fromCard.getCurrencyCode()));
			((TextView) contentView.findViewById(R.id.txtTransferFee))
					.setText(CardUtils.formatAmountWithCurrencyCode(fromCard.getCurrencySymbol(),
							Double.valueOf(transferFee), fromCard.getCurrencyCode()));

			double total = transferAmount + transferFee;
			((TextView) contentView.findViewById(R.id.txtTotalAmount))
					.setText(CardUtils.formatAmountWithCurrencyCode(fromCard.getCurrencySymbol(), Double.valueOf(total),
							fromCard.getCurrencyCode()));
			// Empty comments hide the comments row on the verify screen.
			if (CardUtils.isNullOrEmptyValue(comments)) {
				contentView.findViewById(R.id.formRow7).setVisibility(View.GONE);
			}

			View feeRowView = contentView.findViewById(R.id.formRow4);
			View feeView = contentView.findViewById(R.id.txtFeeFromAccount);
			// An exact zero fee hides both the fee row and the fee note; any other value shows
			// them again.
			if (transferFee == 0) {
				if (feeRowView != null) {
					feeRowView.setVisibility(View.GONE);
				}
				if (feeView != null) {
					feeView.setVisibility(View.GONE);
				}
			}
			else {
				if (feeRowView != null) {
					feeRowView.setVisibility(View.VISIBLE);
				}
				if (feeView != null) {
					feeView.setVisibility(View.VISIBLE);
				}
			}

			((TextView) contentView.findViewById(R.id.txtComments))
					.setText(getStringOrDefault(R.string.loadFunds_cc2c_comments) + "\n" + comments);
		}
		else {
			((CardSelectorView) contentView.findViewById(R.id.cardSelectorView)).setText(cardLabel);

			((TextView) contentView.findViewById(R.id.txtFrequency)).setText(frequencyLabel);
			// Restores the amount with two decimals, so 7 becomes "7.00".
			DecimalFormat formatter = new DecimalFormat("0.00");
			((EditText) contentView.findViewById(R.id.edtAmount)).setText(formatter.format(transferAmount));
			((EditText) contentView.findViewById(R.id.edtComments)).setText(comments);
			// Shows or hides the date row from frequencyIndex; for frequency 1 the picker's
			// selected calendar is set back to date as well.
			updateDateRow(frequencyIndex);
			if (frequencyIndex == 1) {
				((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils.formatCalendar(date, activity));
				((TransactionEditText) contentView.findViewById(R.id.txtDate)).setSelectedCalendarInstance(date);
			}

		}
	}
}
