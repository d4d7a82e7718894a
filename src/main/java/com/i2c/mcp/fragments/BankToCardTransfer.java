/*
 * Moves money from a bank account to a card in three screens: an entry form, a verify screen with
 * the fee, and a result screen. onActivityCreated starts loadSupplementaryCardSetting, which
 * always ends in setupViews and so in setStep(1), where the card picker, account selector and
 * frequency selector are installed. Next runs validateInput and then ServiceFeeTask; a "00" fee
 * reply leads to showVerifyStep, and Confirm runs submitTransfer and then ConfirmTransferTask,
 * which shows showResult on "00" and otherwise rebuilds the entry form. The layout is swapped at
 * each step, so the entered values live in fields and are written back by bindConfirmation. For
 * the edit path, setEditMode and setScheduledTransfer must be called before onActivityCreated.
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

import app.banking.model.FeeAmountResponse;
import app.banking.model.LookupResponse;
import app.banking.model.TransferResponse;
import app.card.model.CardReference;
import app.card.model.TerminalRecord;
import app.card.model.TransactionRequest;
import app.image.McpApi;
import app.image.McpServiceProvider;
import app.model.AccountDetails;
import app.model.Card;
import app.model.PurseAccount;
import app.model.TransferRecord;
import app.util.AppsFlyerTracker;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.ShowSupplementaryCardsTask;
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
import java.util.List;

public class BankToCardTransfer extends BaseFragmentActivities implements
		View.OnClickListener{

	/**
	 * Text of the chosen frequency item, read in validateInput and written back to the frequency
	 * field by bindConfirmation(false).
	 */
	private String frequencyLabel;
	
	/**
	 * Bank accounts from SessionState after status filtering; setupFromAccountSelector offers only
	 * those whose ACH type is "1".
	 */
	private List<AccountDetails> accountList;
	/**
	 * Source account, preselected as the first ACH account and replaced by the selector or by
	 * populateFromScheduled.
	 */
	private AccountDetails fromAccount;
	/**
	 * Primary cards after failed cards are removed; findCardByNumber searches this list first.
	 */
	private List<Card> cardList;
	/**
	 * Destination card, set by the picker's onCardSelected or by populateFromScheduled; the fee,
	 * verify and result steps all read its reference number and currency.
	 */
	private Card toCard;
	/**
	 * Current time for one-time transfers; for frequencyIndex 1, the date taken from the date
	 * picker.
	 */
	private Calendar transferDate;
	/**
	 * Assigned in setupFromAccountSelector; validateInput calls validate on it, so setStep(1) must
	 * have run first.
	 */
	private SimpleItemSelectorEditText fromAccountSelector;
	private String fromAccountLabel, toCardLabel;
	private CardSelectorView cardSelector = null;
	/**
	 * Parsed in validateInput with commas turned into dots, so "12,50" becomes 12.5.
	 */
	private double amount;
	private String comments;
	/**
	 * -1 means nothing picked, 0 means one time and 1 means dated; submitTransfer sets a
	 * transaction type only for 0 and 1.
	 */
	private int frequencyIndex;
	/**
	 * Mode last passed to setFrequencyMode; a click on the frequency field reinstalls the adapter
	 * with it.
	 */
	private boolean oneTimeOnly = false;
	/**
	 * Passed to setFrequencyMode whenever the entry form is rebuilt; the shown code never changes
	 * it from false.
	 */
	private boolean oneTimeDefault = false;
	/**
	 * True while editing an existing scheduled transfer; it switches titles, adds the scheduled id
	 * to the request and picks which id the result shows.
	 */
	private boolean scheduledEdit;
	private String dateLabel;
	private TransferRecord scheduledTransfer;
	/**
	 * Chooses the card picker filter in setStep(1): 11 when true, 9 otherwise.
	 */
	private boolean supplementaryCardAllowed = false;
	
	/**
	 * Fee from the last successful ServiceFeeTask, shown on the verify step.
	 */
	private double transferFee;
	/**
	 * Values copied by bindConfirmation(true) on entering verify; the result screen and purchase
	 * tracking use these copies.
	 */
	private double confirmedAmount;
	private double confirmedFee;

	/**
	 * Title captured the first time step 1 is built and restored on later builds.
	 */
	private String savedTitle;
	
	/**
	 * Called only after a successful submit made in scheduled-edit mode.
	 */
	private ResultListener completionListener;

	/**
	 * Read by setupViews and setStep, so set it before the fragment's activity is created.
	 */
	public void setEditMode(boolean schedEdit) {
		scheduledEdit = schedEdit;
	}
	
	/**
	 * Empties the entry fields. Because the frequency goes back to -1, the user must pick it
	 * again, and setDateVisible(0) hides the date row and resets transferDate to now.
	 */
	private void clearForm() {
		// clear all fields
		((TextView) contentView.findViewById(R.id.txtCardAccountNumber))
				.setText("");
		((CardSelectorView) contentView.findViewById(R.id.cardSelectorView))
				.setText("");
		((TextView) contentView.findViewById(R.id.txtFrequency)).setText("");
		((android.widget.EditText) contentView.findViewById(R.id.edtAmount))
				.setText("");
		((android.widget.EditText) contentView.findViewById(R.id.edtComments))
				.setText("");
		frequencyIndex = -1;
		transferDate = Calendar.getInstance();
		setDateVisible(0);
		clearFieldErrors(contentView);
	}

	/**
	 * Builds the request from the fields filled by validateInput and the pickers; the progress
	 * dialog is handed to ConfirmTransferTask, which dismisses it when the reply arrives.
	 */
	private void submitTransfer() {
		Dialog dlg = createProgressDialogRes(activity,
				R.string.processing_transfer_funds);
		dlg.show();
		TransactionRequest request = new TransactionRequest();
		request.setCardReferenceNo(toCard.getReferenceNo());
		request.setAccountSerialNo(fromAccount.getAccountSerialNo());
		request.setAmount(amount);

		// An empty comment is sent as a single space instead of an empty string.
		if (comments.length() > 0)
			request.setComments(comments);
		else
			request.setComments(" ");
		// Index 0 is sent as type "O" with no date; index 1 is sent as "OD" with the chosen date.
		if (frequencyIndex == 0) {
			// One Time
			request.setTransactionType("O");
		} else if (frequencyIndex == 1) {
			request.setTransactionType("OD");
			// The date goes out as text in DeviceInfo.dateFormatSlash form.
			SimpleDateFormat dfmt = new SimpleDateFormat(DeviceInfo.dateFormatSlash);
			request.setTransactionDate(dfmt.format(transferDate.getTime()));
		}
		// In edit mode the request carries the scheduled transfer's id so that record is changed.
		if (scheduledEdit) {
			request.setScheduledId(scheduledTransfer.getId());
		}
		ConfirmTransferTask confirm = new ConfirmTransferTask(dlg, scheduledEdit);
		confirm.execute(request);
	}

	/**
	 * Refills the form from scheduledTransfer. The account is matched by masked number and the
	 * card by number, with a fallback to purse accounts; the frequency is forced to the dated one.
	 * When a lookup returns null, that field's label and selection are left as they were.
	 */
	private void populateFromScheduled() {
		fromAccount = findAccountByMask(scheduledTransfer.getFromCard());
		toCard = findCardByNumber(scheduledTransfer.getToCard());
		transferDate = scheduledTransfer.getDate();
		frequencyIndex = 1;
		setDateVisible(frequencyIndex);
		amount = scheduledTransfer.getAmount();
		comments = scheduledTransfer.getComments();

		if (fromAccount != null) {
			fromAccountLabel = fromAccount.getAccountNickName() + " "
					+ fromAccount.getMaskedAccountNo();
			((TextView) contentView.findViewById(R.id.txtFromAccount))
					.setText(fromAccountLabel);
		}
		if (toCard != null) {
			// The card label joins the card nickname and the card number stored in the scheduled
			// record.
			toCardLabel = CardUtils.getCardNick(toCard) + " "
					+ scheduledTransfer.getToCard();
			cardSelector.setSelectedCard(toCard);
		}
		// Position 1 of DeviceInfo.transferFrequencies is the item the frequency selector lists at
		// index 1 outside one-time mode, so this label matches frequencyIndex 1, the dated ("OD")
		// transfer.
		frequencyLabel = DeviceInfo.transferFrequencies.get(frequencyIndex);
		((TextView) contentView.findViewById(R.id.txtFrequency))
				.setText(frequencyLabel);

		// Formats the amount with two decimals, so 25 shows as "25.00".
		DecimalFormat formatter = new DecimalFormat("0.00");
		((EditText) contentView.findViewById(R.id.edtAmount)).setText(formatter
				.format(amount));
		((TextView) contentView.findViewById(R.id.txtDate))
				.setText(CardUtils.formatCalendar(transferDate, activity));
		// A missing or empty comment is shown as a single space.
		if (comments == null || comments.equals("")) {
			comments = " ";
		}
		((TextView) contentView.findViewById(R.id.edtComments))
				.setText(comments);
	}

	/**
	 * Runs after the supplementary-card setting is known. cardSelector must be assigned before
	 * setStep(1) because step 1 installs an adapter on it. The date and frequency are reset after
	 * the step setup, and populateFromScheduled then overwrites them in edit mode.
	 */
	private void setupViews() {
		if (scheduledEdit) {
			actionBar.setTitle(CardUtils
					.getMenuNameByTaskId("m_SchTransferHistory"));
		}
		contentView.findViewById(R.id.btnClear)
				.setOnClickListener(this);
		contentView.findViewById(R.id.btnNext)
				.setOnClickListener(this);

		cardList = CardUtils.filterOutFailedCards(SessionState.accountsPrimary);
		accountList = CardUtils.filterAccountsByStatus(SessionState.bankAccounts);
		cardSelector = (CardSelectorView) contentView
				.findViewById(R.id.cardSelectorView);
		setStep(1);

		contentView.findViewById(R.id.edtAmount).clearFocus();

		transferDate = Calendar.getInstance();
		frequencyIndex = -1;

		if (scheduledEdit) {
			populateFromScheduled();
		}
	}

	/**
	 * Shown only after a "00" fee reply. setStep(2) reads transferFee and toCardLabel, and
	 * bindConfirmation(true) copies the values that the confirm and result steps use.
	 */
	private void showVerifyStep() {
		setContentLayout(R.layout.bank_to_card_2nd);
		setStep(2);
		bindConfirmation(true);
		contentView.findViewById(R.id.btnEdit)
				.setOnClickListener(this);
		contentView.findViewById(R.id.btnConfirm)
				.setOnClickListener(this);
	}

	/**
	 * Copies every widget's text into the fields, then runs each widget's own check in form order.
	 * The amount is parsed before the checks so that a parse failure also counts as invalid.
	 */
	private boolean validateInput() {
		fromAccountLabel = (((TextView) contentView
				.findViewById(R.id.txtFromAccount)).getText().toString());
		toCardLabel = (((CardSelectorView) contentView
				.findViewById(R.id.cardSelectorView)).getText().toString());
		String amountTxt = ((TextView) contentView.findViewById(R.id.edtAmount))
				.getText().toString();
		frequencyLabel = (((TextView) contentView.findViewById(R.id.txtFrequency))
				.getText().toString());
		dateLabel = ((TransactionEditText) contentView.findViewById(R.id.txtDate))
				.getText().toString();
		toCardLabel = cardSelector.getText().toString();
		// Only the dated frequency takes the picker's calendar; any other index uses the current
		// time.
		if (frequencyIndex == 1)
			transferDate = ((TransactionEditText) contentView
					.findViewById(R.id.txtDate)).getSelectedCalendarInstance();
		else
			transferDate = Calendar.getInstance();
		comments = (((TextView) contentView.findViewById(R.id.edtComments))
				.getText().toString());
		// Empty amount text skips parsing and leaves amount at its earlier value; in that case the
		// amount field's own validate() gives the result.
		boolean amountParsed = true;
		if (CardUtils.isNullOrEmptyValue(amountTxt) == false) {
			try {
				amount = Double.parseDouble(amountTxt.replace(",", "."));
			} catch (NumberFormatException e) {
				amountParsed = false;
			}
		}

		// stops at the first field that fails
		boolean valid = fromAccountSelector.validate()
				&& cardSelector.validateSelection()
				&& ((AmountEditText) contentView.findViewById(R.id.edtAmount))
						.validate()
				&& ((SimpleItemSelectorEditText) contentView
						.findViewById(R.id.txtFrequency)).validate()
				&& ((TransactionEditText) contentView
						.findViewById(R.id.txtDate)).validate()
				&& amountParsed;

		return valid;
	}

	/**
	 * Builds two lists in step: display strings and the matching ACH accounts. A selector position
	 * therefore indexes both, and position 2 maps to achAccounts.get(2). The first match is
	 * preselected; with no match, fromAccount keeps its earlier value.
	 */
	public void setupFromAccountSelector() {
		ArrayList<String> list = new ArrayList<String>();
		final List<AccountDetails> achAccounts = new ArrayList<AccountDetails>();
		String item;
		for (AccountDetails acc : accountList) {
			// only accounts with ACH type "1" are offered as the source
			if (acc.getAchType().equals("1")) {
				item = acc.getAccountNickName() + " "
						+ acc.getMaskedAccountNo();
				list.add(item);
				achAccounts.add(acc);
			}
		}
		String[] items = list.toArray(new String[list.size()]);
		final String title = getString(R.string.spinner_fromAccounts_title);
		final String[] fItems = items;
		if (items != null) {

			if (items.length > 0) {
				// Preselects the first ACH account so the form starts with a source filled in.
				fromAccount = achAccounts.get(0);
				((TextView) contentView.findViewById(R.id.txtFromAccount))
						.setText(items[0]);
			}
		}

		fromAccountSelector = (SimpleItemSelectorEditText) contentView
				.findViewById(R.id.txtFromAccount);
		SimpleItemSelectorAdapter adapter = new SimpleItemSelectorAdapter() {

			@Override
			public String[] getItemArray() {
				return fItems;
			}

			@Override
			public String getTitle() {
				return title;
			}

			@Override
			public void onItemSelected(String itemName, int selectedPosition) {
				// Maps the tapped position back to the account through the parallel list.
				fromAccount = achAccounts.get(selectedPosition);
				((TextView) contentView.findViewById(R.id.txtFromAccount))
						.setText(fItems[selectedPosition]);
			}

			@Override
			public String getErrorString() {
				return getString(R.string.b2c_validationMsg_fromAccount);
			}

			@Override
			public void showEmptyListAlert() {
				// With no ACH accounts, the OK button also opens BankAccountAddEdit("1"), but only
				// when the movocash_transfer boolean resource is true.
				buildAlertDialogResButtonListener(activity, getTitle(), getString(R.string.no_account_message), R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {	
						if (activity.getResources().getBoolean(R.bool.movocash_transfer)) {
							addContentFragment(new BankAccountAddEdit("1"));
						}
						dialog.dismiss();
					}
				}).show();
			}
			
		};
		fromAccountSelector.setAdapter(adapter);
	}

	/**
	 * Decides whether supplementary cards may be picked, then builds the form. With a default card
	 * reference, the lookup runs async and both its callbacks end in setupViews. The early return
	 * stops a second setupViews call, and without a reference the setting is false at once.
	 */
	public void loadSupplementaryCardSetting() {
		String defaultRef = CardUtils.getDefaultCardReference();
		if (CardUtils.isNullOrEmptyValue(defaultRef) == false) {
			CardReference request = new CardReference();
			request.setCardReferenceNo(defaultRef);
			new ShowSupplementaryCardsTask(activity,contentView, R.string.processing, getTitle()){
				@Override
				public void handleResponse(McpResponse response) {
					LookupResponse loResponse = (LookupResponse) response;
					boolean hasPayload = (loResponse != null);
					// A null reply or a reply without a payload counts as not allowed.
					boolean succeeded = hasPayload && loResponse.getResponsePayload() != null;
					if (succeeded) {
						supplementaryCardAllowed = loResponse.getResponsePayload().showSuuplementaryCard();
					}else
						supplementaryCardAllowed = false;
					setupViews();
				}
				
				@Override
				public void handleMessage(String message) {
					supplementaryCardAllowed = false;
					setupViews();
				}
			}.execute(request);
			return;
		}
		supplementaryCardAllowed = false;
		setupViews();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Starts the form build chain; views from onCreateView exist by now.
		loadSupplementaryCardSetting();
	}

	@Override
	public boolean onBackPressed() {

		// A visible back button means the verify step is showing, so the entry form is rebuilt and
		// bindConfirmation(false) writes the kept values back; otherwise the default handling
		// runs.
		if (isBackButtonVisible() == true) {
			// return to the entry step with the entered values
			setContentLayout(R.layout.bank_to_card_1st);
			setFrequencyMode(oneTimeDefault);
			setStep(1);
			bindConfirmation(false);
			contentView.findViewById(R.id.btnClear)
					.setOnClickListener(this);
			contentView.findViewById(R.id.btnNext)
					.setOnClickListener(this);

			return true;
		}
		return super.onBackPressed();
		
	}

	@Override
	public void onClick(View view) {
		// The keyboard is hidden before any action so a layout swap does not leave it open.
		hideKeyborad();
		switch (view.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnClear:
			clearForm();
			break;
		case R.id.btnNext:
			// After validation passes, the fee for service "ACH_USE" on the destination card is
			// fetched; the verify step appears only when that reply is "00".
			if (validateInput() == true) {
				TerminalRecord request = new TerminalRecord();
				request.setServiceId("ACH_USE");
				request.setCardReferenceNo(toCard.getReferenceNo());

				new ServiceFeeTask(activity, contentView,
						R.string.processing_service_fee).execute(request);
			}

			break;
		case R.id.btnConfirm:
			submitTransfer();
			break;
		case R.id.btnTransferHistory:
			// A resource string picks the target: "T" opens the transfer history, "S" the
			// scheduled history, and any other value does nothing.
			String value = activity.getResources().getString(R.string.show_transfer_hist_c2b_b2c);
			if("T".equalsIgnoreCase(value)){
				TransferHistory fragment = (TransferHistory) CardUtils.createFragmentForClass(
						activity, TransferHistory.class);
				if (fragment != null) {
					getDashboard().setContentFragment(fragment);
				}
			}else if("S".equalsIgnoreCase(value)){
				ScheduledTransferHistory fragment = (ScheduledTransferHistory) CardUtils.createFragmentForClass(
						activity, ScheduledTransferHistory.class);
				if (fragment != null) {
					getDashboard().setContentFragment(fragment);
				}
			}
			break;
		case R.id.btnNewTransaction:
			// Leaves edit mode and rebuilds step 1 without calling bindConfirmation, so the
			// earlier values are not put back into the new form.
			scheduledEdit = false;
			setContentLayout(R.layout.bank_to_card_1st);
			setFrequencyMode(oneTimeDefault);
			setStep(1);
			transferDate = Calendar.getInstance();
			frequencyIndex = -1;
			contentView.findViewById(R.id.btnClear)
					.setOnClickListener(this);
			contentView.findViewById(R.id.btnNext)
					.setOnClickListener(this);

			break;
		case R.id.txtFrequency:
			// Reinstalls the frequency adapter in the current mode when the field is tapped.
			setFrequencyMode(oneTimeOnly);
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layout = R.layout.bank_to_card_1st;
		inflateContentView(inflater, container, layout);
		SimpleItemSelectorEditText sel = (SimpleItemSelectorEditText) contentView
				.findViewById(R.id.txtFromAccount);
		// The account field is made non-focusable so it cannot be edited from the keyboard and
		// only works through its selector.
		sel.setFocusable(false);
		return contentView;
	}

	@Override
	public void onDestroy() {
		// Restores the action bar color and subtitle that the steps changed.
		resetActionBarColor();
		clearSubtitle();
		super.onDestroy();
	}

	/**
	 * When true, only the one-time list from resources is offered, the index is forced to 0 and
	 * the date row is hidden. When false, the full DeviceInfo list is offered and the index is
	 * left alone. The tapped position becomes frequencyIndex, so list order decides the mapping: 0
	 * is one time and 1 is dated.
	 */
	private void setFrequencyMode(boolean longMode) {

		this.oneTimeOnly = longMode;
		String[] fItems = null;
		
		if (this.oneTimeOnly) {
			frequencyIndex = 0;
			setDateVisible(0);
			fItems = activity.getResources().getStringArray(
					R.array.transfer_frequency_onetime);
		} else {
			fItems = (String[]) DeviceInfo.transferFrequencies
					.toArray(new String[DeviceInfo.transferFrequencies.size()]);
		}
		final String title = getString(R.string.spinner_transferFrequency_title);
		final String[] items = fItems;
		SimpleItemSelectorEditText frequencySel = (SimpleItemSelectorEditText) contentView
				.findViewById(R.id.txtFrequency);
		SimpleItemSelectorAdapter adapter = new SimpleItemSelectorAdapter() {

			@Override
			public String[] getItemArray() {
				return items;
			}

			@Override
			public String getTitle() {
				return title;
			}

			@Override
			public void onItemSelected(String itemName, int selectedPosition) {
				// Stores the position as the frequency and shows or hides the date row to match.
				frequencyIndex = selectedPosition;
				setDateVisible(frequencyIndex);
				((TextView) contentView.findViewById(R.id.txtFrequency))
						.setText(items[selectedPosition]);
			}

			@Override
			public String getErrorString() {
				return getString(R.string.c2b_validationMsg_frequency);

			}

		};
		frequencySel.setAdapter(adapter);

	}

	/**
	 * Sets up the action bar and handlers for each screen: 1 is entry, 2 is verify and 3 is
	 * result. Each case expects the layout for that step to be loaded already.
	 */
	private void setStep(int step) {

		switch (step) {
		case 1:
			actionBar.setActionBarColor(ContextCompat.getColor(activity,
					com.i2c.mobile.R.color.action_bar_background));
			// The first build caches the title; later builds put it back after other steps changed
			// it.
			if (savedTitle == null) {
				savedTitle = getTitle();
			} else {
				setTitle(savedTitle);
			}

			actionBar.hideAllActions();
			actionBar.setToggleButtonVisibility(View.VISIBLE);
			actionBar.setNextButtonVisibility(View.VISIBLE);
			// The picker is reinstalled on every build of step 1, because each layout swap gives a
			// new form.
			cardSelector.setCardSelectorAdapter(new CardPickerBase() {

				@Override
				public int getCardFilter() {
					if (supplementaryCardAllowed) {
						// The filter code is 11 when supplementary cards are allowed and 9
						// otherwise.
						return 11;
					}
					return 9;
				}

				@Override
				public void onCardListEmptyChecked(Boolean isEmpty) {

				}

				@Override
				public void onCardSelected(Card card) {
					// Stores the chosen card and moves focus to the amount field.
					toCard = card;
					TextView amntEdit = (TextView) contentView.findViewById(R.id.edtAmount);
					amntEdit.requestFocus();
				}

				 @Override
				 public int getLabelResId() {
					 return R.string.transfers_b2c_card_from_new;
				 }

				@Override
				public boolean isDefaultCurrencyOnly() {

					return true;
				}

			});
			// Rebuilds the account selector, which also preselects the first ACH account again.
			setupFromAccountSelector();
			if (scheduledEdit) {
				actionBar.showSubtitle().setSubTitle(R.string.sub_title_edit);
				actionBar.setTitle(CardUtils
						.getMenuNameByTaskId("m_SchTransferHistory"));
			} else {
				actionBar.showSubtitle().setSubTitle(R.string.sub_title_load);
				actionBar.setTitle(CardUtils
						.getMenuNameByTaskId("m_LoadFunds"));
			}
			setFrequencyMode(oneTimeDefault);
			break;
		case 2:

			String amountLabel = CardUtils.getCardResourceString(activity,
					R.string.loadFunds_cc2c_amount,
					getDashboardMenuItem().getTaskId(), "s2");
			((TextView) contentView.findViewById(R.id.lblAmount))
					.setText(amountLabel);

			actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);

			actionBar.setActionBarColor(ContextCompat.getColor(activity,
					com.i2c.mobile.R.color.action_bar_background));
			actionBar.hideAllActions();
			actionBar.setBackeButtonVisibility(View.VISIBLE);
			actionBar.setConfirmButtonVisibility(View.VISIBLE);

			// A boolean resource hides the fee note; otherwise the note is built from a label, the
			// formatted fee, a message and the first line of the card label.
			if (activity.getResources().getBoolean(R.bool.hide_note_show_transfer_fee_cupre_verify_b2c)) {
				((TextView) contentView.findViewById(R.id.txtFeeFromAccount))
						.setVisibility(View.GONE);
			} else {
				((TextView) contentView.findViewById(R.id.txtFeeFromAccount)).setText(getStringOrDefault(R.string.note)+CardUtils.formatAmountWithCurrencyCode(toCard.getCurrencySymbol(),transferFee,toCard.getCurrencyCode()) + " " +getStringOrDefault(R.string.c2b_fee_deduction_msg)+" "+toCardLabel.split("\n")[0]);
			}
			break;
		case 3:
			actionBar.setActionBarColor(ContextCompat.getColor(activity,
					R.color.succes_screen_background));
			String resTitle = getString(R.string.b2c_title_step3);
			actionBar.hideAllActions();
			actionBar.setTitle(resTitle);
			actionBar.setToggleButtonVisibility(View.VISIBLE);
			actionBar.hideSubtitle().setSubTitle("");
			
			// Tracks the purchase with the amount copied at the verify step.
			AppsFlyerTracker.trackPurchase(activity, this.toCard, this.confirmedAmount);
			
			break;
		}
		// On the entry form, taps on the frequency field reach onClick's txtFrequency case; taps
		// on the date field fall through to its default branch.
		if (step == 1) {
			View fromAccountEdit = contentView
					.findViewById(R.id.txtFromAccount);
			View frequencyEdit = contentView
					.findViewById(R.id.txtFrequency);
			if (frequencyEdit != null)
				frequencyEdit.setOnClickListener(this);
			View dateEdit = (View) contentView.findViewById(R.id.txtDate);
			if (dateEdit != null)
				dateEdit.setOnClickListener(this);
		}
	}

	private void setDateVisible(int frequency) {

		// Index 0 hides the date row, clears its text and resets the date to now. Any other value,
		// including -1, shows the row.
		if (frequency == 0) {
			contentView.findViewById(R.id.formRowDate)
					.setVisibility(View.GONE);
			contentView.findViewById(R.id.separatorDate).setVisibility(
					View.GONE);
			((TextView) contentView.findViewById(R.id.txtDate)).setText("");
			transferDate = Calendar.getInstance();
		} else {
			contentView.findViewById(R.id.formRowDate).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.separatorDate).setVisibility(
					View.VISIBLE);
		}

	}

	/**
	 * Returns null for null or empty input. Otherwise it returns the first card in cardList whose
	 * number equals the input exactly, or else the first purse account whose masked card number
	 * equals it, converted to a Card; it returns null if neither matches.
	 */
	public Card findCardByNumber(String cardNumber) {
		if (CardUtils.isNullOrEmptyValue(cardNumber))
			return null;
		Card result = null;
		if (cardList != null) {
			for (Card card : cardList) {
				if (cardNumber.equals(card.getNumber())) {
					result = card;
					break;
				}
			}
		}

		if (result == null) {
			// fall back to the purse accounts
			for (PurseAccount vcn : SessionState.purseAccounts) {
				if (cardNumber.equals(vcn.getMaskedCardNo())) {
					result = CardUtils.convertToCard(vcn);
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Searches only the filtered accountList, so an account that was filtered out returns null
	 * even if its masked number matches.
	 */
	public AccountDetails findAccountByMask(String accountNumber) {
		if (CardUtils.isNullOrEmptyValue(accountNumber))
			return null;
		AccountDetails result = null;
		if (accountList != null){
			for (AccountDetails accnt : accountList) {
				if (accountNumber.equals(accnt.getMaskedAccountNo())) {
					result = accnt;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Required before onActivityCreated when edit mode is on, since populateFromScheduled and
	 * showResult read it.
	 */
	public void setScheduledTransfer(TransferRecord scheduledTransfer) {
		this.scheduledTransfer = scheduledTransfer;
	}

	/**
	 * Fetches the service fee for the destination card off the main thread and routes the reply by
	 * its status code; progress is shown as soon as the task is built.
	 */
	private class ServiceFeeTask extends
			BaseAsyncTask<TerminalRecord, Integer, FeeAmountResponse> {

		public ServiceFeeTask(Context context, View parentView, int messageId) {
			super(context, parentView, messageId);
			showProgress();
		}

		@Override
		protected FeeAmountResponse doInBackground(TerminalRecord... arg0) {
			McpApi provider = McpServiceProvider
					.getInstance(activity);
			return provider.retrieveServiceFee(arg0[0]);
		}

		@Override
		protected void onPostExecute(FeeAmountResponse response) {
			hideProgress();
			// Progress is hidden first; a result for a fragment that is no longer attached is then
			// dropped.
			if (!isAdded()){
				return;
			}
			if (response != null && response.getStatus()!=null) {
				// "CS" shows the server text and opens the "m_ConUserSes" menu item; "RAU"
				// finishes the activity; "SMF" and other codes show an alert; only "00" moves on
				// to verify.
				if ("CS".equals(response.getStatus().getResponseCode())) {
					DialogUtils.createAlertBuilderWithTitleId(activity,
							R.string.b2c_alert_title,
							response.getStatus().getResponseDesc(),
							R.string.alert_buttonText_ok).show();
					CardUtils.openMenuItem(activity, "m_ConUserSes");
				} else if ("ST".equals(response.getStatus().getResponseCode())) {
					// The description is stored in SessionState.sessionEndMessage before the timeout
					// dialog is shown.
					SessionState.sessionEndMessage = response.getStatus().getResponseDesc();
					DialogUtils.logout(activity, true, true);
				}else if("RAU".equals(response.getStatus().getResponseCode())){
					CardUtils.finishWithResult(activity);
				}else if("SMF".equals(response.getStatus().getResponseCode())){
					buildAlertDialogWithResTitle(activity,
							R.string.b2c_alert_title,
							activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
							R.string.alert_buttonText_ok).show();
				}else if ("00".equals(response.getStatus().getResponseCode())) {
					transferFee = response.getFee();
					showVerifyStep();
				} else {

					buildAlertDialogWithResTitle(activity,
							R.string.b2c_alert_title,
							ErrorMessages.getErrorMessage(activity, response.getStatus()),
							R.string.alert_buttonText_ok).show();
				}
			} else {
				buildAlertDialogFromResIds(activity,
						R.string.b2c_alert_title,
						com.i2c.mobile.R.string.mcp_NullResponse,
						R.string.alert_buttonText_ok).show();
			}

		}

	}

	/**
	 * Fills the result layout from the values copied at verify time, so later edits to amount or
	 * fee do not change it. The total is amount plus fee, so 100 plus 2.5 shows 102.5.
	 */
	private void showResult(TransferResponse response) {

		((TextView) contentView.findViewById(R.id.txtAmount_success))
				.setText(CardUtils.formatCardBalanceWithValue(toCard, confirmedAmount));

		((TextView) contentView.findViewById(R.id.txtFromAccount))
				.setText(fromAccountLabel);
		((TextView) contentView.findViewById(R.id.txtCardAccount))
				.setText(toCardLabel.split("\n")[0]);

		// With no date text from the picker, the stored date is formatted instead.
		if (TextUtils.isEmpty(dateLabel)) {
			((TextView) contentView.findViewById(R.id.txtDate))
					.setText(CardUtils.formatCalendar(transferDate, activity));
		} else {
			((TextView) contentView.findViewById(R.id.txtDate))
					.setText(dateLabel);
		}

		((TextView) contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatAmountWithCurrencyCode(toCard.getCurrencySymbol(),confirmedAmount,toCard.getCurrencyCode()));
		((TextView) contentView.findViewById(R.id.txtTransferFee)).setText(CardUtils.formatAmountWithCurrencyCode(toCard.getCurrencySymbol(),confirmedFee,toCard.getCurrencyCode()));
		double totalAmount = confirmedAmount + confirmedFee;
		((TextView) contentView.findViewById(R.id.txtTotalAmount)).setText(CardUtils.formatAmountWithCurrencyCode(toCard.getCurrencySymbol(),totalAmount,toCard.getCurrencyCode()));
		((TextView) contentView.findViewById(R.id.txtStatus)).setText(CardUtils
				.getTransactionStatusLabel(response.getTransferStatus(),
						activity));

		// An empty comment hides the whole row that holds the comment text.
		if (CardUtils.isNullOrEmptyValue(comments)) {
			((View) contentView.findViewById(R.id.txtComments).getParent()).setVisibility(View.GONE);
		}
		((TextView) contentView.findViewById(R.id.txtComments))
				.setText(comments);

		// An edit shows the scheduled record's id; a new transfer shows the id the server
		// returned.
		if (scheduledEdit) {
			((TextView) contentView.findViewById(R.id.txtTransactionId))
					.setText(scheduledTransfer.getId());
		} else {
			((TextView) contentView.findViewById(R.id.txtTransactionId))
					.setText(response.getTransferId());
		}
	}

	/**
	 * With readOnly true, fills the verify layout and copies amount and fee for later steps. With
	 * false, writes the kept values back into a freshly loaded entry form.
	 */
	private void bindConfirmation(boolean readOnly) {

		((TextView) contentView.findViewById(R.id.txtFromAccount))
				.setText(fromAccountLabel);
		if (readOnly) {
			((TextView) contentView.findViewById(R.id.txtCardAccount))
					.setText(toCardLabel.split("\n")[0]);
			
			// These copies are what showResult and purchase tracking use.
			confirmedFee = transferFee;
			confirmedAmount = amount;

			if (TextUtils.isEmpty(dateLabel)) {
				((TextView) contentView.findViewById(R.id.txtDate))
						.setText(CardUtils.formatCalendar(transferDate,
								activity));
			} else {
				((TextView) contentView.findViewById(R.id.txtDate))
						.setText(dateLabel);
			}
			
			((TextView) contentView.findViewById(R.id.txtAmount)).setText(CardUtils.formatAmountWithCurrencyCode(toCard.getCurrencySymbol(),amount,toCard.getCurrencyCode()));
			((TextView) contentView.findViewById(R.id.txtTransferFee)).setText(CardUtils.formatAmountWithCurrencyCode(toCard.getCurrencySymbol(),transferFee,toCard.getCurrencyCode()));
			double totaAmount = amount + transferFee;
			((TextView) contentView.findViewById(R.id.txtTotalAmount)).setText(CardUtils.formatAmountWithCurrencyCode(toCard.getCurrencySymbol(),totaAmount,toCard.getCurrencyCode()));

			final View row4 = contentView.findViewById(R.id.formRow4);
			View transferView = contentView
					.findViewById(R.id.txtFeeFromAccount);
			// A zero fee hides the fee row and the fee note.
			if (transferFee == 0) {
				// hide
				if (row4 != null)
					row4.setVisibility(View.GONE);
				if (transferView != null)
					transferView.setVisibility(View.GONE);
			} else {
				// showing
				if (row4 != null)
					row4.setVisibility(View.VISIBLE);
				if (transferView != null)
					transferView.setVisibility(View.VISIBLE);
			}
			
			// When this resource flag is set, the note stays hidden but the fee row is forced
			// visible, even for a zero fee.
			if (activity.getResources().getBoolean(R.bool.hide_note_show_transfer_fee_cupre_verify_b2c)) {
				if (transferView != null) {
					transferView.setVisibility(View.GONE);
				}
				
				if (row4 != null) {
					row4.setVisibility(View.VISIBLE);
				}	

			}
			
			if (CardUtils.isNullOrEmptyValue(comments)) {
				((TextView) contentView.findViewById(R.id.txtComments)).setVisibility(View.GONE);
				
			}
			
			((TextView) contentView.findViewById(R.id.txtComments)).setText(getString(R.string.loadFunds_cc2c_comments) + "\n" + comments);
		} else {
			((CardSelectorView) contentView
					.findViewById(R.id.cardSelectorView)).setText(toCardLabel);
			((TextView) contentView.findViewById(R.id.txtFrequency))
					.setText(frequencyLabel);

			DecimalFormat formatter = new DecimalFormat("0.00");
			((EditText) contentView.findViewById(R.id.edtAmount))
					.setText(formatter.format(amount));
			((EditText) contentView.findViewById(R.id.edtComments))
					.setText(comments);

			// The date row's visibility is set first; for the dated frequency, both the text and
			// the picker's calendar are set, so a later validateInput reads the same date back.
			setDateVisible(frequencyIndex);
			if (frequencyIndex == 1) {
				((TextView) contentView.findViewById(R.id.txtDate))
						.setText(CardUtils.formatCalendar(transferDate,
								activity));
				((TransactionEditText) contentView.findViewById(R.id.txtDate))
						.setSelectedCalendarInstance(transferDate);
			}
		}
	}

	public void setCompletionListener(ResultListener completionListener) {
		this.completionListener = completionListener;
	}

	/**
	 * Submits the transfer off the main thread. The scheduled flag is fixed when the task is built
	 * and passed to submitB2CTransfer.
	 */
	private class ConfirmTransferTask extends
			AsyncTask<TransactionRequest, Integer, TransferResponse> {

		Dialog dialog;
		private boolean scheduled;

		public ConfirmTransferTask(Dialog dlg, boolean scheduled) {
			this.dialog = dlg;
			this.scheduled = scheduled;
		}

		@Override
		protected TransferResponse doInBackground(TransactionRequest... args) {
			McpApi provider = McpServiceProvider
					.getInstance(activity);
			return provider.submitB2CTransfer(args[0], scheduled);
		}

		@Override
		protected void onPostExecute(TransferResponse response) {
			// A result for a fragment that is no longer attached is dropped without touching the
			// UI.
			if (!isAdded())
				return;
			dialog.dismiss();
			boolean success = false;
			if (response != null && response.getStatus()!=null) {
				
				if ("CS".equals(response.getStatus().getResponseCode())) {
					DialogUtils.createAlertBuilderWithTitleId(activity,
							R.string.b2c_alert_title,
							response.getStatus().getResponseDesc(),
							R.string.alert_buttonText_ok).show();
					CardUtils.openMenuItem(activity, "m_ConUserSes");
				} else if ("ST".equals(response.getStatus().getResponseCode())) {
					SessionState.sessionEndMessage = response.getStatus().getResponseDesc();
					DialogUtils.logout(activity, true, true);
				}else if("RAU".equals(response.getStatus().getResponseCode())){
					CardUtils.finishWithResult(activity);
				}else if("SMF".equals(response.getStatus().getResponseCode())){
					buildAlertDialogWithResTitle(activity,
							R.string.b2c_alert_title,
							activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
							R.string.alert_buttonText_ok).show();
				}else if ("00".equals(response.getStatus().getResponseCode())) {
					// Only this branch counts as success: it loads the result layout, sets up step
					// 3 and fills it.
					success = true;
					setContentLayout(R.layout.bank_to_card_3rd);
					setStep(3);
					showResult(response);
					TransferHistory fragment = (TransferHistory) CardUtils.createFragmentForClass(
							activity, TransferHistory.class);
					ScheduledTransferHistory scheduledFragment = (ScheduledTransferHistory) CardUtils.createFragmentForClass(
							activity, ScheduledTransferHistory.class);
					// The history button is hidden when the TransferHistory fragment cannot be
					// created.
					if (fragment == null) {
						contentView.findViewById(
								R.id.btnTransferHistory)
								.setVisibility(View.GONE);
					}
					contentView
							.findViewById(R.id.btnTransferHistory)
							.setOnClickListener(
									BankToCardTransfer.this);
					contentView.findViewById(
							R.id.btnNewTransaction)
							.setOnClickListener(
									BankToCardTransfer.this);

					// Any balance other than -987.0 is copied onto the destination card.
					if (response.getBalance() != -987.0) {
						toCard.setBalance(response.getBalance());
					}
					// Reloads the card list in the background after a completed transfer.
					CardListRefreshTask reload = new CardListRefreshTask(activity, null);
					reload.execute();

					// The completion listener runs only for scheduled edits.
					if (scheduled)
						if (completionListener != null) {
							completionListener.onResult();
						}

				} else {
					buildAlertDialogWithResTitle(activity,
							R.string.b2c_alert_title,
							ErrorMessages.getErrorMessage(activity, response.getStatus()),
							R.string.alert_buttonText_ok).show();
				}
			} else {
				buildAlertDialogWithResTitle(activity,
						R.string.b2c_alert_title,
						activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
						R.string.alert_buttonText_ok).show();
			}
			// Every non-success outcome, including the session and alert codes, rebuilds the entry
			// form and writes the entered values back so the user can retry.
			if (!success) {
				setContentLayout(R.layout.bank_to_card_1st);
				setFrequencyMode(oneTimeDefault);
				setStep(1);
				bindConfirmation(false);
				contentView.findViewById(R.id.btnClear)
						.setOnClickListener(BankToCardTransfer.this);
				contentView.findViewById(R.id.btnNext)
						.setOnClickListener(BankToCardTransfer.this);
			}
		}

	}

}
