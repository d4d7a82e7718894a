/*
 * Runs a three-page bank load flow inside a ViewFlipper: an entry page for card, amount and, for
 * gateway "12", kanji and kana names; a confirmation page with fee and debit totals; and a result
 * page. Selecting a card calls fetchLoadParams, and applyLimits stores the returned limits, amount
 * multiple, gateway id and add-fee flag that validateAmount and showConfirmation read later. Next
 * runs validateAndRequestFee, which asks the server for the fee and then flips to the confirmation
 * page; Confirm runs submitBankLoad. For gateway "14" the submit response opens a web page with
 * this fragment as callback, and onResult then fills the result page; other gateways go straight
 * to showSuccessScreen. The successShown flag keeps the inflated view and action bar across
 * re-creation after such a result.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import app.model.Card;
import app.card.model.ConvenienceLoadRequest;
import app.card.model.InternetLoadRequest;
import app.banking.model.LoadFeeInfo;
import app.banking.model.ExchangeRateResponse;
import app.banking.model.PayloadResponse;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.CardUrlRequestTask;
import com.i2c.mcp.task.InternetLoadBalanceTask;
import com.i2c.mcp.task.FetchLoadFeeTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.model.BankLoadCallback;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.CommentEditText;
import com.i2c.mobile.base.widget.FirstNameEditText;
import com.i2c.mobile.base.widget.FirstNameKanjiEditText;
import com.i2c.mobile.base.widget.LastNameEditText;

import java.util.Calendar;
import java.util.Map;

/**
 * Fragment for loading a card from a bank in three flipper pages: amount entry, confirmation,
 * result. Gateway "14" sends the payment to a web page, and the outcome comes back through
 * onResult(Map, boolean).
 */
public class LoadFromBank extends BaseFragmentActivities implements
		BankLoadCallback {

	private TextView availableAmountText, pendingPaymentText, balanceText;

	private View firstPageView, verifyPageView,successPageView;

	private ViewFlipper pagesFlipper;

	private CardSelectorView cardSelectorView;
	private AmountEditText amountEdit;

	/** Minimum transfer amount, default 200 */
	private double minAmount = 200;
	/**
	 * Divisor checked by validateAmount. It is copied from loadAmountUnit when a params response
	 * gives a positive unit; otherwise it is 1.
	 */
	private Integer amountMultiple = 1;
	/** Maximum transfer amount, set from the load params response */
	private double maxAmount = 0;
	/** Pending accumulated amount, set from the load params response */
	private double pendingAccumulation = 0;
	/**
	 * Amount unit, load amount should be multiple of this unit. Set from the
	 * load params response
	 */
	private Integer loadAmountUnit = 1;
	/**
	 * Payment gateway id. "12" shows the Japanese name fields, "14" loads
	 * through POLI. Set from the load params response
	 */
	private String paymentGatewayId = "";
	/**
	 * Add fee to amount flag. Set from the load params response
	 */
	private boolean addFeeToAmount = false;;

	private FirstNameKanjiEditText firstNameKanjiEdit;
	private FirstNameEditText firstNameEdit;
	private LastNameEditText lastNameKanjiEdit;
	private LastNameEditText lastNameKanaEdit;

	private LinearLayout japNameLayout, pendingAmountLayout, japNameConfirmLayout, paymentDateLayout;
	private TextView cardNumberText, nameKanjiText, nameKatakanaText, dueDateText,amountText, debitAmountText, transferFeeText, feeFromAccountText, successAmountText, receiptText, housingInstText,customerNoText,moneyText, processingDateText, paymentDeadlineText,
			bankReceiptText, cardText, loadAmountText, paymentReferenceText, feeText, amountPayableText, bankNameText, payerText, transferDateText, bankCodeText, payerAccountText;
	private InternetLoadBalanceTask submitTask;
	private Card selectedCard;
	/**
	 * Filled by showConfirmation. totalAmount equals amount plus fee only while addFeeToAmount is
	 * set, and equals amount otherwise.
	 */
	private double fee, amount, totalAmount;
	LinearLayout successLayout,poliSuccessLayout;

	/**
	 * Last submit response that carried a payload. onResult ignores gateway results while this is
	 * null and passes it to showPaymentResult.
	 */
	ExchangeRateResponse confirmResponse = null;
	/**
	 * If this flag is <strong>true</strong>, the next-continue and load amount
	 * buttons are used instead of the next and confirm buttons.
	 */
	private boolean moduleSpecificButtons;

	/**
	 * Set when onResult sees respCode "00" and cleared by the make-another-transaction button.
	 * While true, onCreateView reuses contentView, onActivityCreated skips initForm, and initForm
	 * does not force the entry page.
	 */
	boolean successShown = false;

	public LoadFromBank() {
	}

	/**
	 * Runs the full form check, then posts the entered amount and the selected card's reference
	 * number to the fee action. A non-null response moves to the confirmation page through
	 * showConfirmation. A failed check, or a message instead of a response, leaves the user on the
	 * entry page.
	 */
	private void validateAndRequestFee() {
		hideKeyborad();
		if (validateForm()) {
			
			ConvenienceLoadRequest posDepositRequest = new ConvenienceLoadRequest();
			

			if (!CardUtils.isNullOrEmptyValue(amountEdit.getText().toString())) {
				// The amount is parsed and turned back into text with Double.toString, so an entry
				// of "250" is sent as "250.0".
				posDepositRequest.setAmount( Double
						.toString(Double.parseDouble(amountEdit.getText()
								.toString())));
				posDepositRequest.setReferenceNo(selectedCard.getReferenceNo());
				// The same confirm action name is used here whatever the gateway id is.
				posDepositRequest.setActionName("confirmLoadBalanceFromPOLI.action");

				new FetchLoadFeeTask(activity, contentView,
						R.string.processing, getTitle()) {

					@Override
					public void handleResponse(McpResponse result) {

						if (result != null) {
							showConfirmation((LoadFeeInfo)result);
						}
					}

					@Override
					public void handleMessage(String message) {

					}
				}.execute(posDepositRequest);
			}

		}
	}

	/**
	 * Requests limits and gateway settings for selectedCard. A menu item task id of
	 * "m_LoadBlncFromPoli" chooses the POLI params action, and any other id chooses the bank one.
	 * Both selectedCard and the dashboard menu item must be set, because both are dereferenced.
	 */
	private void fetchLoadParams() {
		ConvenienceLoadRequest posDepositRequest = new ConvenienceLoadRequest();
		posDepositRequest.setReferenceNo(selectedCard.getReferenceNo());

		
		if(getDashboardMenuItem().getTaskId().equals("m_LoadBlncFromPoli"))
		{
			posDepositRequest.setActionName("fetchLoadBalancePOLIParams.action");
		} else{
			posDepositRequest.setActionName("fetchLoadBalanceBankParams.action");

		}
		new CardUrlRequestTask(activity, contentView, R.string.processing,
				getTitle()) {

			@Override
			public void handleResponse(McpResponse result) {

				if (result != null) {
					// Runs for every card change. Fields the response leaves empty keep the values
					// from the previous response.
					applyLimits((PayloadResponse)result);
				}
			}

			@Override
			public void handleMessage(String message) {

			}
		}.execute(posDepositRequest);
	}

	/**
	 * Inflates all three pages again and gives each a fixed id; onBackPressed compares these ids
	 * with the current view. Because the pages are attached to the flipper inside contentView,
	 * this must run before initForm looks up the page widgets through contentView.findViewById.
	 */
	private void initPages() {
		pagesFlipper = (ViewFlipper) contentView
				.findViewById(R.id.load_from_bank_container);

		firstPageView = LayoutInflater.from(activity).inflate(
				R.layout.load_from_bank_1st, null);
		firstPageView.setId(R.id.load_from_bank);

		verifyPageView = LayoutInflater.from(activity).inflate(
				R.layout.load_from_bank_2nd, null);
		verifyPageView.setId(R.id.load_from_bank_verify);

		successPageView = LayoutInflater.from(activity).inflate(
				R.layout.load_from_bank_3rd, null);
		successPageView.setId(R.id.load_from_bank_success);

		// Clearing first stops repeated initForm calls, such as the one from onError, from
		// stacking extra pages into the flipper.
		pagesFlipper.removeAllViews();
		pagesFlipper.addView(firstPageView);
		pagesFlipper.addView(verifyPageView);
		pagesFlipper.addView(successPageView);
	}

	/**
	 * Builds the final load request from the amount field and, for gateway "12" only, the four
	 * name fields. Gateway "14" uses the POLI load action and every other gateway uses the bank
	 * one. If the amount text is empty, no request is sent.
	 */
	private void submitBankLoad() {
		InternetLoadRequest posDepositRequest = new InternetLoadRequest();

		posDepositRequest.setCardReferenceNo(selectedCard.getReferenceNo());
		if (!CardUtils.isNullOrEmptyValue(amountEdit.getText().toString())) {
			posDepositRequest.setAmount(Double
					.toString(Double.parseDouble(amountEdit.getText()
							.toString())));
			if ("12".equalsIgnoreCase(paymentGatewayId)) {
				posDepositRequest.setFirstNameKanji(firstNameKanjiEdit
						.getText().toString());
				posDepositRequest.setLastNameKanji(lastNameKanjiEdit
						.getText().toString());
				posDepositRequest.setFirstNameKana(firstNameEdit
						.getText().toString());
				posDepositRequest.setLastNameKana(lastNameKanaEdit
						.getText().toString());
			}
			if ("14".equalsIgnoreCase(paymentGatewayId)) {

				posDepositRequest.setActionName("loadBalanceFromPOLI.action");
			} else {

				posDepositRequest.setActionName("loadBalanceFromBank.action");
			}
			submitTask = new InternetLoadBalanceTask(activity, contentView,
					R.string.processing, getTitle()) {

				@Override
				public void handleResponse(McpResponse resp) {

					// The response is cast without a type check, so the task must deliver an
					// ExchangeRateResponse or null.
					ExchangeRateResponse result = (ExchangeRateResponse) resp;
					if (result != null && result.getResponsePayload() != null) {
						// Kept before any redirect, because onResult(Map, boolean) ignores
						// gateway results while this is null.
						confirmResponse = result;


						if (result.getResponsePayload() != null) {

							if ("14".equalsIgnoreCase(paymentGatewayId)) {
								String redirectUrl=result.getResponsePayload().getRedirectUrl();
								if(!BaseMethods.isNullOrEmptyString(redirectUrl)){
									// The web fragment gets this fragment as its BankLoadCallback,
									// which is how onResult is reached once the gateway page
									// finishes. It also gets the same dashboard menu item.
									BaseFragment fragment=new WebViewActivity(redirectUrl, false, 0, LoadFromBank.this);
									fragment.setDashboardMenuItem(LoadFromBank.this.getDashboardMenuItem());
									addContentFragment(fragment);
								}else{
									// An empty redirect URL leaves the user on the confirmation
									// page with a null-response alert.
									DialogManager.getAlertDialog(LoadFromBank.this.activity, dialogTitle,
											context
													.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), "OK")
											.show();
								}

							} else {

								// Gateways other than "14" skip the web step and pass no gateway
								// map.
								showSuccessScreen(result,null);
							}

						}

					}
				}

				@Override
				public void handleMessage(String message) {

				}
			};
			submitTask.execute(posDepositRequest);
		}
	}

	/**
	 * Moves forward one child. Callers rely on the flipper order of entry, confirmation and
	 * result: showConfirmation moves from page one to two, and both result methods move from two
	 * to three.
	 */
	private void showNextPage() {
		hideKeyborad();
		pagesFlipper.setInAnimation(activity, R.anim.in_from_right);
		pagesFlipper.setOutAnimation(activity, R.anim.out_to_left);

		pagesFlipper.showNext();
	}

	/**
	 * Needs no keyboard hiding; it is only reached from the confirmation page, which has no text
	 * input of its own.
	 */
	private void showPreviousPage() {
		pagesFlipper.setInAnimation(activity, R.anim.in_from_left);
		pagesFlipper.setOutAnimation(activity, R.anim.out_to_right);
		pagesFlipper.showPrevious();
	}

	/**
	 * Checks the parsed amount against minAmount, then maxAmount, then amountMultiple, and sets an
	 * error on the field for the first failure. Unparseable text becomes 0 and fails the minimum
	 * check while minAmount is positive. Example: with min 200, max 1000 and multiple 50, 1000
	 * passes, 1020 fails the maximum, and 225 fails the multiple check because 225 % 50 is 25.
	 * Until a response sets maxAmount above 0, every amount is rejected.
	 */
	private boolean validateAmount() {
		double dAmount = 0;

		try {
			dAmount = Double.parseDouble(amountEdit.getText().toString());
		} catch (Exception e) {

		}

		if (dAmount < minAmount) {
			amountEdit.setError(activity.getResources().getString(
					R.string.min_amount_error)
					+ " " + minAmount);
			return false;
		}

		if (dAmount > maxAmount) {
			amountEdit.setError(activity.getResources().getString(
					R.string.max_amount_error)
					+ " " + maxAmount);
			return false;
		}

		// The remainder is taken on doubles, so 250.5 with a multiple of 1 leaves 0.5 and is
		// rejected.
		if (dAmount % amountMultiple != 0) {
			amountEdit.setError(activity.getResources().getString(
					R.string.amount_multiple_error)
					+ " " + amountMultiple);
			return false;
		}
		return true;

	}

	private boolean validateForm() {


		// Short-circuits at the first failing check, so a later field shows no error until every
		// earlier one passes.
		return cardSelectorView.validateSelection()
				&& amountEdit.validate()
				&& validateAmount()
				&& firstNameKanjiEdit.validate()
				&& lastNameKanjiEdit.validate()
				&& firstNameEdit.validate()
				&& lastNameKanaEdit.validate();
	}

	/**
	 * Sets the action bar for the entry page, rebuilds the pages, binds the widgets of all three
	 * pages and wires the card selector. contentView must already be inflated. It runs from
	 * onActivityCreated and again from onError. If a card is already selected, the balance and
	 * limits are refreshed at once; otherwise this waits for onCardSelected.
	 */
	public void initForm() {
		// This resource picks between the next-continue/load-amount buttons and the next/confirm
		// buttons everywhere in this class.
		moduleSpecificButtons = activity.getResources().getBoolean(
				R.bool.module_specific_buttons);

		if (moduleSpecificButtons) {
			actionBar.hideAllActions().setToggleButtonVisibility(View.VISIBLE)
					.showNextContinueButton().setSubTitle(R.string.sub_title_share_bank);

		} else {
			actionBar.hideAllActions().setToggleButtonVisibility(View.VISIBLE)
					.showNextButton().setSubTitle(R.string.sub_title_share_bank);

		}

		initPages();

		// The entry page is forced only while no result has been shown.
		if(!successShown) {
			pagesFlipper.setDisplayedChild(pagesFlipper.indexOfChild(firstPageView));
		}

		pendingPaymentText = (TextView) contentView
				.findViewById(R.id.pendingPaymentAmount);

		balanceText = (TextView) contentView.findViewById(R.id.current_balance);
		availableAmountText = (TextView) contentView
				.findViewById(R.id.availableAmount);
		firstNameKanjiEdit = (FirstNameKanjiEditText) contentView
				.findViewById(R.id.first_name_edit_1);
		firstNameEdit = (FirstNameEditText) contentView
				.findViewById(R.id.first_name_edit_2);
		lastNameKanjiEdit = (LastNameEditText) contentView
				.findViewById(R.id.last_name_edit_1);
		lastNameKanaEdit = (LastNameEditText) contentView
				.findViewById(R.id.last_name_edit_2);

		CommentEditText comments = (CommentEditText) contentView
				.findViewById(R.id.edtComments);


		japNameLayout = (LinearLayout) contentView
				.findViewById(R.id.japName);

		pendingAmountLayout = (LinearLayout) contentView
				.findViewById(R.id.pending_amount);

		// second page views
		cardNumberText = (TextView) contentView.findViewById(R.id.card_number);
		nameKanjiText = (TextView) contentView.findViewById(R.id.name_kanji);
		nameKatakanaText = (TextView) contentView.findViewById(R.id.name_katakana);
		dueDateText = (TextView) contentView.findViewById(R.id.due_date);
		amountText = (TextView) contentView.findViewById(com.i2c.mobile.R.id.amount);

		debitAmountText = (TextView) contentView.findViewById(R.id.debit_amount);
		transferFeeText = (TextView) contentView.findViewById(R.id.transfer_fee);
		feeFromAccountText = (TextView) contentView.findViewById(R.id.txtFeeFromAccount);
		japNameConfirmLayout = (LinearLayout) contentView
				.findViewById(R.id.japNameConfm);

		paymentDateLayout = (LinearLayout) contentView
				.findViewById(R.id.payment_date_layout);

		// third page views
		successAmountText = (TextView) contentView.findViewById(R.id.txtAmount_success);
		receiptText = (TextView) contentView.findViewById(R.id.receipt);
		housingInstText = (TextView) contentView.findViewById(R.id.housing_inst);
		customerNoText = (TextView) contentView.findViewById(R.id.customer_no);
		moneyText = (TextView) contentView.findViewById(R.id.money);
		processingDateText = (TextView) contentView.findViewById(R.id.processing_date);
		paymentDeadlineText = (TextView) contentView.findViewById(R.id.payment_deadline);
		TextView transactionReference = (TextView) contentView.findViewById(R.id.tv_transaction_reference);

		// POLI result page views - Start
		bankReceiptText = (TextView) contentView.findViewById(R.id.tv_bank_receipt);
		cardText = (TextView) contentView.findViewById(R.id.tv_card);
		loadAmountText = (TextView) contentView.findViewById(R.id.tv_load_amount);
		paymentReferenceText = (TextView) contentView.findViewById(R.id.id_payment_reference);
		feeText = (TextView) contentView.findViewById(R.id.tv_fee);
		amountPayableText= (TextView) contentView.findViewById(R.id.tv_amount_payable);
		bankNameText = (TextView) contentView.findViewById(R.id.tv_bank_name);
		payerText = (TextView) contentView.findViewById(R.id.tv_payer);
		transferDateText = (TextView) contentView.findViewById(R.id.transferDate_s);
		bankCodeText = (TextView) contentView.findViewById(R.id.bank_code_value);
		payerAccountText = (TextView) contentView.findViewById(R.id.payer_account_value);
		TextView note = (TextView) contentView.findViewById(R.id.note);
		// POLI result page views - End

		Button btnFinnish = (Button) contentView.findViewById(R.id.btnHome);

		successLayout = (LinearLayout) contentView.findViewById(R.id.xy);
		poliSuccessLayout = (LinearLayout) contentView.findViewById(R.id.llPoliSuccessScreen);

		amountEdit = (AmountEditText) contentView
				.findViewById(R.id.load_amount_edit);
		if (selectedCard != null) {
			balanceText.setText(selectedCard.getCurrencySymbol()
					+ CardUtils.formatCurrencyAmount(""
					+ selectedCard.getBalance(),
					selectedCard.getCurrencyCode())
					+ " "
					+ selectedCard.getCurrencyCode());

			// Applies the currency's input rules first, then reformats any text already in the
			// field to that currency.
			CardUtils.setupAmountInput(amountEdit,
					selectedCard.getCurrencyCode());
			if (!CardUtils.isNullOrEmptyValue(amountEdit.getText().toString())) {
				amountEdit.setText(CardUtils.formatCurrencyAmount(""
						+ amountEdit.getText().toString(),
						selectedCard.getCurrencyCode()));
			}

			fetchLoadParams();
		}
		cardSelectorView = (CardSelectorView) contentView
				.findViewById(R.id.cardSelectorView);
		cardSelectorView.setCardSelectorAdapter(new CardPickerBase() {

			@Override
			public void onCardSelected(Card card) {
				// Compares references, so selecting the same Card object again does nothing and
				// limits are fetched only when the selection changes.
				if (selectedCard != card) {
					selectedCard = card;
					balanceText.setText(card.getCurrencySymbol()
							+ CardUtils.formatCurrencyAmount(
									"" + card.getBalance(),
									card.getCurrencyCode()) + " "
							+ card.getCurrencyCode());

					CardUtils.setupAmountInput(amountEdit,
							selectedCard.getCurrencyCode());
					if (!CardUtils.isNullOrEmptyValue(amountEdit.getText()
							.toString())) {
						amountEdit.setText(CardUtils.formatCurrencyAmount(""
								+ amountEdit.getText().toString(),
								selectedCard.getCurrencyCode()));
					}
					fetchLoadParams();
				}

			}

			@Override
			public int getDefaultIndex() {
				// Resources are read through the activity, so the configured index is returned
				// only while attached and 0 otherwise.
				if (isAdded())
					return activity.getResources().getInteger(
							R.integer.load_from_bank_card_format);
				else
					return 0;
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
				return true;
			}

			@Override
			public int getCardFilter() {
				return 9;
			}

			@Override
			public int getLabelResId() {
				return R.string.transfers_b2c_card_from_new_bank;
			}
		});

		// Reads whatever gateway id the previous params response left. applyLimits sets the
		// pending layout again when its own response arrives.
		if (paymentGatewayId != null
				&& "14".equalsIgnoreCase(paymentGatewayId)) {
			pendingAmountLayout.setVisibility(View.GONE);
			actionBar.showToggleButton();

		} else {
			pendingAmountLayout.setVisibility(View.VISIBLE);
			actionBar.showToggleButton();
		}
	}

	/**
	 * Rebuilds the whole form. This resets to the entry page unless a result has been shown, and
	 * requests params again if a card is selected.
	 */
	@Override
	public void onError() {
		initForm();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// On re-creation after a result, only the action bar colour and toggle are restored,
		// because the existing view and its pages are kept.
		if(!successShown)
		{
			initForm();
		} else
		{
			if(successShown)
			{
				actionBar
						.hideAllActions()
						.setActionBarColor(ContextCompat.getColor(activity, R.color.succes_screen_background))
						.showToggleButton();
			}
		}

	}

	@Override
	public boolean onBackPressed() {
		// From the entry or result page the default back handling runs. From the confirmation page
		// the flipper steps back one page, the entry page's subtitle and buttons are restored, and
		// true is returned to consume the event.
		if (pagesFlipper.getCurrentView().getId() == firstPageView.getId() || pagesFlipper.getCurrentView().getId() == successPageView.getId()) {
			return super.onBackPressed();
		} else {
			showPreviousPage();
			if (moduleSpecificButtons) {
				actionBar.setSubTitle(R.string.sub_title_share_bank).hideAllActions().showNextContinueButton().showToggleButton()
						.hideBackButton().hideVerifyButton();

			} else {

				actionBar.setSubTitle(R.string.sub_title_share_bank).hideAllActions().showNextButton().showToggleButton()
						.hideBackButton().hideVerifyButton();

			}

			return true;
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// Each module-specific button acts like its standard twin: load amount and confirm submit,
		// next-continue and next request the fee, back and cancel step back, and home clears the
		// content fragment.
		switch (v.getId()) {
			case R.id.btnLoadAmount :
			case R.id.btnConfirm :
				submitBankLoad();
				break;
			case R.id.btnNextContinue:
			case R.id.btnNext :
				validateAndRequestFee();
				break;
			case R.id.btnBack :
			case R.id.Cancel :

				onBackPressed();
				break;
			case R.id.btnHome:
				clearContentFragment();
				break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// When a result has been shown, the existing contentView is returned without inflating, so
		// the filled result page is kept.
		if(!successShown)
		{
			inflateContentView(inflater, container, R.layout.load_from_bank_pager);

		}
		return contentView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Restores the action bar colour that the result screens change.
		resetActionBarColor();

	}
	/**
	 * Result page for gateways that return directly. It shows the general success layout, hides
	 * the POLI layout, and fills the transfer id from the response and today's date as the
	 * processing date. The responseMap argument is not read.
	 */
	private void showSuccessScreen(ExchangeRateResponse result,Map<String,String> responseMap){
		actionBar
				.setActionBarColor(
						ContextCompat.getColor(activity, R.color.succes_screen_background));
		actionBar
				.hideSubtitle()
				.hideAllActions()
				.showToggleButton();
		successLayout.setVisibility(View.VISIBLE);
		poliSuccessLayout.setVisibility(View.GONE);

		// placeholder texts
		String bankVal = "From Server";
		String customerVal = "From Server";
		String depDeadlineVal = "From server";
		// amountText holds the amount showConfirmation formatted with the card's currency, so both
		// pages show the same string.
		CharSequence depAmountVal = amountText.getText();
		housingInstText.setText(bankVal);
		customerNoText.setText(customerVal);
		paymentDeadlineText.setText(depDeadlineVal);
		successAmountText.setText(depAmountVal);
		receiptText.setText(result.getResponsePayload().getTransferId());
		moneyText.setText(amountText.getText());
		Calendar cal=Calendar.getInstance();
		processingDateText.setText(CardUtils.formatCalendar(cal, activity));

		showNextPage();
	}
	/**
	 * Fills the confirmation page from the form and the fee response, then moves forward. Example
	 * with addFeeToAmount set: an entered 1000 and a load fee of "25" give totalAmount 1025 as the
	 * debit amount, and the fee note is shown. Without the flag the debit amount is 1000 and the
	 * note is hidden. An unparseable amount or fee counts as 0.
	 */
	private void showConfirmation(LoadFeeInfo result) {
		if (moduleSpecificButtons) {
			actionBar.setSubTitle(R.string.title_confirmation_bank).hideAllActions().showBackeButton().showLoadAmountButton();
		} else {
			actionBar.setSubTitle(R.string.title_confirmation_bank).hideAllActions().showBackeButton().showConfirmButton();
		}

		String tempMsg = "";

		if ("12".equalsIgnoreCase(paymentGatewayId)) {
			japNameConfirmLayout.setVisibility(View.VISIBLE);
			nameKanjiText.setText(firstNameKanjiEdit.getText().toString()+lastNameKanjiEdit
					.getText().toString());
			nameKatakanaText.setText(firstNameEdit
					.getText().toString()+lastNameKanaEdit.getText().toString());

		} else {
			japNameConfirmLayout.setVisibility(View.GONE);
		}
		if (cardSelectorView != null && !CardUtils.isNullOrEmptyValue(cardSelectorView.getText())) {
			// Only the first line of the selector's text, trimmed, is shown as the card number.
			cardNumberText.setText(cardSelectorView.getText().split("\n")[0].trim());
		}

		// Both "12" and "14" pass this test, but the "14" check just below hides the row again, so
		// only gateway "12" ends with today's date shown.
		if ("12".equalsIgnoreCase(paymentGatewayId) || "14".equalsIgnoreCase(paymentGatewayId)) {
			paymentDateLayout.setVisibility(View.VISIBLE);
			Calendar cal=Calendar.getInstance();
			dueDateText.setText(CardUtils.formatCalendar(cal, activity));
		} else {
			paymentDateLayout.setVisibility(View.GONE);
		}
		if ("14".equalsIgnoreCase(paymentGatewayId)) {
			paymentDateLayout.setVisibility(View.GONE);

		}

		//amount
		try {
			amount = Double.parseDouble(amountEdit.getText().toString());

		} catch (Exception e) {
			this.amount = 0;
		}
		tempMsg = CardUtils.formatCardBalanceWithValue(
				selectedCard, this.amount);
		amountText
				.setText(tempMsg);

		//transfer fee
		try {
			fee = Double.parseDouble(result.getLoadFee());

		} catch (Exception e) {
			this.fee = 0;
		}
		String feeMsg = CardUtils.formatCardBalanceWithValue(
				selectedCard, this.fee);
		transferFeeText.setText(feeMsg);

		// debit amount
		if (addFeeToAmount) {
			this.totalAmount = this.amount + this.fee;
		} else {
			this.totalAmount = this.amount;
		}
		tempMsg = CardUtils.formatCardBalanceWithValue(
				selectedCard, this.totalAmount);
		debitAmountText.setText(tempMsg);

		// fee from account
		feeFromAccountText.setText(getStringOrDefault(R.string.note) +
		feeMsg + " " + getStringOrDefault(R.string.c2b_fee_deduction_msg) + " *");

		if (addFeeToAmount) {

			feeFromAccountText.setVisibility(View.VISIBLE);

		} else {
			feeFromAccountText.setVisibility(View.GONE);
		}
		showNextPage();
	}

	/**
	 * Show payment result if transaction is successful
	 */
	private void showPaymentResult(ExchangeRateResponse result, Map<String,String> responseMap) {
		actionBar.hideAllActions().setToggleButtonVisibility(View.VISIBLE).setBackgroundColor(ContextCompat.getColor(activity, R.color.succes_screen_background));

		new CardListRefreshTask(activity, null).execute();

		successLayout.setVisibility(View.GONE);
		poliSuccessLayout.setVisibility(View.VISIBLE);
		if(responseMap!=null && responseMap.size()>0){
			bankReceiptText.setText(BaseMethods.isNullOrEmptyString(responseMap.get("ioConfCode"))?"":responseMap.get("ioConfCode"));
			cardText.setText(selectedCard.getNick() + " " + (selectedCard.getNumber() == null ? "" : selectedCard.getNumber())); // show nick name and card number
			loadAmountText.setText(amountText.getText());
			feeText.setText(transferFeeText.getText());
			amountPayableText.setText(debitAmountText.getText());
			bankNameText.setText(BaseMethods.isNullOrEmptyString(responseMap.get("ioInstName"))?"":responseMap.get("ioInstName"));
			payerText.setText(BaseMethods.isNullOrEmptyString(responseMap.get("accountTitle"))?"":responseMap.get("accountTitle"));
			paymentReferenceText.setText(BaseMethods.isNullOrEmptyString(responseMap.get("paymentTransId"))?"":responseMap.get("paymentTransId"));
			Calendar cal = Calendar.getInstance();
			transferDateText.setText(CardUtils.formatCalendar(cal, activity));// set current date.
			// Only the module-specific button set shows the bank code and payer account rows and
			// the button for another transaction.
			if (moduleSpecificButtons) {

				LinearLayout poliBankCodecontainer=(LinearLayout)contentView.findViewById(R.id.poliBankCodeRow);
				poliBankCodecontainer.setVisibility(View.VISIBLE);
				poliBankCodecontainer=(LinearLayout)contentView.findViewById(R.id.payer_account_row);
				poliBankCodecontainer.setVisibility(View.VISIBLE);
				((LinearLayout)contentView.findViewById(R.id.containerMakeAnotherTransiction)).setVisibility(View.VISIBLE);
				bankCodeText.setText(BaseMethods.isNullOrEmptyString(responseMap.get("bankCode"))?"":responseMap.get("bankCode"));
				payerAccountText.setText(BaseMethods.isNullOrEmptyString(responseMap.get("payerAccount"))?"":responseMap.get("payerAccount"));
				Button btnMakeAnotherTransiction=(Button)contentView.findViewById(R.id.btnMakeAnotherTransiction);
				btnMakeAnotherTransiction.setVisibility(View.VISIBLE);
				// Clears the amount and the success flag on this instance, then replaces it with a
				// new LoadFromBank. That instance's menu item carries the poli_task_id string,
				// which its fetchLoadParams uses to choose an action.
				btnMakeAnotherTransiction.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (amountEdit != null) {
							amountEdit.setText("");
						}
						successShown = false;
						// Add the MenuItem beforehand
						DashboardMenuItem item = new DashboardMenuItem();
						item.setTaskId(getStringOrDefault(R.string.poli_task_id));

						BaseFragment baseFragment  =  new LoadFromBank();
						baseFragment.setDashboardMenuItem(item);

						replaceContentFragment(baseFragment);
					}
				});
			}
		}
		// Moves from the confirmation page to the result page even when the map is empty and the
		// POLI fields stay unfilled.
		showNextPage();
	}

	/**
	 * Copies server limits into the fields that validateAmount and showConfirmation read, and sets
	 * the layouts that depend on them. Empty values leave the earlier value in place. The payload
	 * and selectedCard must both be non-null, because both are dereferenced throughout.
	 */
	private void applyLimits(PayloadResponse result) {

		// the max limit is only parsed as a check here
		try {
			Double.parseDouble(result.getResponsePayload().getAvailableMaxLimit());
			// This shares the try block with the max-limit parse, so an unparseable max limit also
			// leaves pendingAccumulation at its previous value.
			pendingAccumulation = Double.parseDouble(result.getResponsePayload()
					.getPendingAccumulation());

		} catch (Exception e) {

		}

		if (!CardUtils.isNullOrEmptyValue(result.getResponsePayload().getAvailableMinLimit())) {
			try {
				minAmount = Double.parseDouble(result.getResponsePayload().getAvailableMinLimit());
			} catch (Exception e) {

			}
		}
		if (!CardUtils.isNullOrEmptyValue(result.getResponsePayload().getAvailableMaxLimit())) {
			try {
				maxAmount = Double.parseDouble(result.getResponsePayload().getAvailableMaxLimit());
			} catch (Exception e) {
				// A non-numeric max sets the limit to 0, which makes validateAmount reject every
				// amount.
				maxAmount = 0;
			}
		}

		if (!CardUtils.isNullOrEmptyValue(result.getResponsePayload().getPaymentGatewayId())) {

			if ("12".equalsIgnoreCase(result.getResponsePayload().getPaymentGatewayId())) {
				japNameLayout.setVisibility(View.VISIBLE);
			} else {
				japNameLayout.setVisibility(View.GONE);
			}
		} else {
			japNameLayout.setVisibility(View.GONE);
		}

		// Stored only when present, so a response without a gateway id keeps the previous card's
		// id, while the name layout above is still hidden.
		if (!CardUtils.isNullOrEmptyValue(result.getResponsePayload().getPaymentGatewayId())) {

			paymentGatewayId = result.getResponsePayload().
					getPaymentGatewayId();
		}

		// show pending amount if enabled
		if (!CardUtils.isNullOrEmptyValue(result.getResponsePayload().getShowPendingAmount())) {
			// Only an exact, case-sensitive "Y" shows the pending row, using pendingAccumulation
			// as parsed above.
			if ("Y".equals(result.getResponsePayload()
					.getShowPendingAmount())) {
				pendingAmountLayout.setVisibility(View.VISIBLE);
				pendingPaymentText.setText(CardUtils.formatAmountWithCurrencyCode(
						selectedCard.getCurrencySymbol(), pendingAccumulation,
						selectedCard.getCurrencyCode()));
			} else {
				pendingAmountLayout.setVisibility(View.GONE);
			}

		} else {
			pendingAmountLayout.setVisibility(View.GONE);
		}

		// Rounds the maximum down to a whole number of units. Example: a max of 1030 with a unit
		// of 50 gives 1030 - 30 = 1000, and 50 becomes the multiple validateAmount checks. A
		// non-numeric unit resets both values to 1 and keeps the max unrounded; a zero or negative
		// unit also keeps it unrounded and sets the multiple to 1.
		if (!CardUtils.isNullOrEmptyValue(result.getResponsePayload().getLoadAmountUnit())) {
			try {
				loadAmountUnit = Integer.parseInt(result.getResponsePayload()
						.getLoadAmountUnit());
				if (loadAmountUnit > 0) {
					maxAmount = maxAmount - maxAmount%loadAmountUnit;
				}
			} catch (Exception e) {
				loadAmountUnit = 1;
			}

			if (loadAmountUnit > 0) {
				amountMultiple = loadAmountUnit;
			} else {
				amountMultiple = 1;
			}
		}

		// Shows the maximum after any unit rounding, so it matches the limit validateAmount
		// enforces.
		availableAmountText.setText(CardUtils.formatAmountWithCurrencyCode(
				selectedCard.getCurrencySymbol(), maxAmount,
				selectedCard.getCurrencyCode()));

		// Case-insensitive, so "y" also counts; any other value, including a missing one, clears
		// the flag for this card.
		if ("Y".equalsIgnoreCase(result.getResponsePayload().getAddFeeToAmount())) {
			addFeeToAmount = true;
		} else {
			addFeeToAmount = false;
		}
	}

	/**
	 * Callback from the web page fragment. It does nothing unless a submit response was stored and
	 * the map is non-empty. A respCode of "00" sets successShown and shows the POLI result page,
	 * and "06" is dropped without a message. Any other code, or a missing one, shows a
	 * non-cancelable error dialog with gatewayRespDesc when present, or respDesc otherwise.
	 */
	@Override
	public void onResult(Map<String, String> result, boolean isPending) {
			if (confirmResponse != null && result != null && result.size() > 0) {

				if(result.containsKey("respCode") && result.get("respCode").equals("00"))
				{
					successShown = true;
					showPaymentResult(confirmResponse, result);
				} else  if(!"06".equals(result.get("respCode"))) {
					if(result.containsKey("gatewayRespDesc") && !BaseMethods.isNullOrEmptyString(result.get("gatewayRespDesc"))) {
						DialogManager.getAlertDialog(activity, "Error", result.get("gatewayRespDesc"), "OK").show().setCancelable(false);
					} else
					{
						DialogManager.getAlertDialog(activity, "Error", result.get("respDesc"), "OK").show().setCancelable(false);

					}
				}
			}
	}

}
