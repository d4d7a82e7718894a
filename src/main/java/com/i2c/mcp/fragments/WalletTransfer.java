/*
 * Runs a three-page transfer between wallet currencies: a form page, a verify page and a success
 * page inside one ViewFlipper. The user picks a from and a to currency through read-only fields.
 * These open either a flat currency list or a card-grouped picker, and both end in selectCurrency,
 * which records each side's code, symbol and balance and enables the amount. A quote request
 * stores the result in quote and calls applyQuote, which shows the rate and the Next button and
 * restarts the countdown; Next then fills the verify page from that quote. Confirming sends a
 * transfer request built from the same quote and fields, and its response fills the success page.
 * The countdown's expiry resets the form, and onDestroy cancels the countdown and both tasks.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;

import app.model.PurseAccount;
import app.model.Purse;
import app.model.Card;
import app.model.CardSummary2;
import app.card.model.CurrencyConvertRequest;
import app.card.model.LoadFundsRequest;
import app.banking.model.QuoteResponse;
import app.banking.model.WalletTransferResponse;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.adapters.CurrencyBalanceAdapter;
import com.i2c.mcp.adapters.WalletCurrencyAdapter;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.task.WalletTransferTask;
import com.i2c.mcp.task.BaseTransactionTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.validation.AmountvalidatorWithoutReplaceComa;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.CountdownTimerView;
import com.i2c.mobile.base.widget.GenBaseEditText;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Screen whose fields hold the transfer state shared by the pickers, the quote step and the
 * transfer step. Page views are found through contentView, so lookups work only after the pages
 * have been added to the flipper.
 */
public class WalletTransfer extends BaseFragmentActivities {
	protected ImageButton calculateButton;
	protected TextView exchangeRateNotice;
	private TextView exchangeRateNoticeText;
	protected TextView deductNoteText;
	protected TextView currencySymbolText;
	private TextView toFromCurrencyText;
	/**
	 * Flips on each accepted press of the swap control and is cleared by selectCurrency. Both of
	 * its branches swap the currencies, so the flag only records how many presses there have been
	 * since the last pick, odd or even.
	 */
	protected boolean reversed;



	/**
	 * Transaction id taken from the transfer response and shown on the success page.
	 */
	private String transactionId;
	/**
	 * Latest quote result. fillConfirmation, submitTransfer and showConfirmation all read it, so
	 * each of them may run only after a quote has arrived.
	 */
	protected QuoteResponse quote;
	private BaseButton confirmButton;
	private BaseButton cancelButton;
	protected ViewFlipper flipper;

	protected View formView;
	private View verifyView;
	private View successView;
	protected AmountEditText amountInput;
	protected TextView confirmFromText;
	protected TextView confirmToText;
	protected TextView confirmAmountText;
	protected TextView confirmExchangeRateText;
	protected TextView confirmDateText;
	protected TextView confirmTotalText;
	protected Button calculateActionButton;

	private CountdownTimerView countdownTimer;
	private View countdownView;

	// success view
	private TextView successTotalText;
	private TextView successTransactionIdText;
	private TextView successFromText;
	private TextView successToText;
	private TextView successAmountText;
	private TextView successExchangeRateText;
	private TextView successDateText;
	private TextView successTransferAmountText;


	/**
	 * Kept so cancelPendingWork can cancel a quote request that is still running.
	 */
	protected BaseTransactionTask quoteTask;

	/**
	 * Kept so cancelPendingWork can cancel a transfer that is still running.
	 */
	protected WalletTransferTask transferTask;


	/**
	 * Time captured when the verify page is filled; its formatted text is later sent as the
	 * transaction date.
	 */
	private Calendar calendar;

	private BaseButton historyButton;
	/**
	 * Per-side currency state: code, balance string and symbol. selectCurrency sets them and
	 * swapCurrencies exchanges them together.
	 */
	private String fromCode = null;
	private String toCode = null;
	private String toBalance = null;
	private String fromBalance = null;
	private String toSymbol = null;
	private String fromSymbol = null;


	/*-------Start for multiple from and to*/
	protected GenBaseEditText fromCurrencyInput =null;
	protected GenBaseEditText toCurrencyInput =null;
	/**
	 * Scratch lists rebuilt by showCurrencyPicker, then cleared and refilled for each card by the
	 * two option builders, which need them to be non-null.
	 */
	List<PurseAccount> fromAccounts;
	List<PurseAccount> toAccounts;
	/**
	 * Cards chosen in the card-grouped picker. Their reference numbers go into the quote and
	 * transfer requests, and they are swapped along with the currencies.
	 */
	protected Card fromCard;
	protected Card toCard;
	/*-------End for multiple from and to*/

	private void bindSuccessViews() {
		// Also installs the amount watcher below, which depends on initFormViews having already
		// set amountInput.
		successTotalText = (TextView) contentView.findViewById(R.id.TransferAmountSuccess);
		successTransactionIdText = (TextView) contentView.findViewById(R.id.success_TransactionId);
		successFromText = (TextView) contentView.findViewById(R.id.success_From);
		successToText = (TextView) contentView.findViewById(R.id.success_To);
		successAmountText = (TextView) contentView.findViewById(R.id.success_Amount);
		successExchangeRateText = (TextView) contentView.findViewById(R.id.success_lblExcRate);
		successDateText = (TextView) contentView.findViewById(R.id.success_Date);
		successTransferAmountText = (TextView) contentView.findViewById(R.id.success_TransferAmount);
		historyButton = (BaseButton) this.contentView.findViewById(R.id.btnHistory);
		if (historyButton != null) {
			historyButton.setOnClickListener(this);
		}

		// Any edit hides Next until applyQuote shows it again for a fresh quote, so the verify
		// page can be reached only right after a quote.
		this.amountInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				actionBar.hideNextButton();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				actionBar.hideNextButton();
				// The hint is cleared while text is present and restored once the field is empty.
				if (!(CardUtils.isNullOrEmptyValue(amountInput.getText().toString()))) {
					amountInput.setHint("");
				}
				else {
					amountInput.setHint(R.string.amount_hint_wallet_transfer);
				}
			}
		});
	}

	private void inflateTransferViews() {
		// Pages are inflated without a parent and added in the order form, verify, success, so
		// child 0 is the form page the countdown handler returns to. The ids set here are what
		// onBackPressed compares.
		this.flipper = (ViewFlipper) this.contentView.findViewById(R.id.container);
		this.formView = LayoutInflater.from(this.activity).inflate(R.layout.wallet_transfers, null);
		this.formView.setId(R.id.id_wallet_transfer_form);
		this.verifyView = LayoutInflater.from(this.activity).inflate(R.layout.wallet_transfer_confrm, null);
		this.verifyView.setId(R.id.id_wallet_transfer_verify);
		this.successView = LayoutInflater.from(this.activity).inflate(R.layout.wallet_transfer_success, null);
		this.successView.setId(R.id.id_wallet_transfer_success);
		this.flipper.addView(this.formView);
		this.flipper.addView(this.verifyView);
		this.flipper.addView(this.successView);
	}

	private void swapCurrencies() {
		// Swaps every per-side value together: code, balance, symbol and card. The amount text is
		// left alone, so the same number is now read in the new from currency.
		String tempcode = this.fromCode;
		this.fromCode = this.toCode;
		this.toCode = tempcode;

		String tempbalance = this.fromBalance;
		this.fromBalance = this.toBalance;
		this.toBalance = tempbalance;


		String tempsymbol = this.fromSymbol;
		this.fromSymbol = this.toSymbol ;
		this.toSymbol = tempsymbol;


		Card tempCard = this.toCard;
		this.toCard = this.fromCard;
		this.fromCard = tempCard;


		// Request a new quote for the swapped currencies
		this.fetchQuote(false);

	}



	private void showConfirmation() {
		// Stops the countdown, then fills the success page. The to-side transfer amount from the
		// quote is shown twice with the to code, and the other rows copy the verify page's texts.
		countdownTimer.stopCountDown();
		String currencySymbol = CardUtils.lookupCurrencySymbol(this.toCode);
		if (currencySymbol == null) {
			currencySymbol ="";
		}
		// Example with an English default locale: a TRNF_AMOUNT of "1234.5" formats as "1,234.50".
		// The from-side total from the verify page goes into successAmountText.
		BigDecimal bg = new BigDecimal(this.quote.getTRNF_AMOUNT());
		String totalAmount = createDecimalFormat("#,##0.00").format(bg);
		this.successTotalText.setText(currencySymbol + totalAmount + " " +this.toCode);
		this.successTransactionIdText.setText(this.transactionId);
		this.successFromText.setText(this.confirmFromText.getText());
		this.successToText.setText(this.confirmToText.getText());
		this.successAmountText.setText(this.confirmTotalText.getText());
		this.successExchangeRateText.setText(this.confirmExchangeRateText.getText());
		this.successDateText.setText(this.confirmDateText.getText());
		this.successTransferAmountText.setText(currencySymbol + totalAmount + " " +this.toCode);
		this.actionBar.hideAllActions().setTitle(R.string.c2c_title_step3).hideSubtitle().showToggleButton();
		this.actionBar.setActionBarColor(ContextCompat.getColor(this.activity, R.color.wallet_transfer_confrm));
		// Starts a card list refresh on the thread pool once the transfer has succeeded.
		new CardListRefreshTask(this.activity, null).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);

	}

	private void submitTransfer() {
		// Builds the request from the quote's id and rate, the current codes and the amount field
		// rather than the quote amounts. The date is the text that fillConfirmation wrote.
		LoadFundsRequest transferFundsRequest = new LoadFundsRequest();
		transferFundsRequest.setQuoteId(this.quote.getQuoteId());
		transferFundsRequest.setFromCurrencyCode(fromCode);
		transferFundsRequest.setAmount(normalizeAmount(amountInput.getText().toString()));
		transferFundsRequest.setToCurrencyCode(toCode);
		transferFundsRequest.setExchangeRate(this.quote.getEXCH_RATE());
		transferFundsRequest.setFromCurrencySymbol(CardUtils.lookupCurrencySymbol(fromCode));
		transferFundsRequest.setToCurrencySymbol(CardUtils.lookupCurrencySymbol(toCode));
		transferFundsRequest.setTransactionDate(confirmDateText.getText().toString());
		// Only the from card's reference number is sent. Picks made from the flat list leave
		// fromCard as it was.
		if(fromCard!=null && fromCard.getReferenceNo()!=null) {
			transferFundsRequest.setReferenceNo(fromCard.getReferenceNo());
		}
		// The alert flag comes from a boolean resource and is sent as "Y" or "N".
		if(activity.getResources().getBoolean(R.bool.send_alert_in_wallet_transfer)){
			transferFundsRequest.setSendAlert("Y");
		} else{
			transferFundsRequest.setSendAlert("N");
		}
		transferFundsRequest.setFromCurrencyCode(fromCode);
		// Stopping the countdown first keeps its expiry handler from resetting the form while the
		// request runs.
		this.stopTimer();
		executeTransfer(transferFundsRequest);
	}

	protected void cancelPendingWork() {
		// Called from onDestroy. It stops the countdown, cancels whichever tasks exist with
		// interruption, and restores the action bar colour and subtitle.
		this.countdownTimer.stopCountDown();
		if (this.quoteTask != null) {
			this.quoteTask.cancel(true);
		}
		if (this.transferTask != null) {
			this.transferTask.cancel(true);
		}
		this.resetActionBarColor();
		this.clearSubtitle();
	}

	public void initViews() {
		// Order matters: the pages must be in the flipper before any lookup, and initFormViews
		// must come before bindSuccessViews, which attaches a watcher to amountInput.
		inflateTransferViews();
		this.initCountdown();
		this.initCurrencyFields();
		this.initFormViews();
		this.initConfirmViews();
		this.bindSuccessViews();
		this.reversed = false;
	}



	protected void openHistory() {
		// TransferHistory opens when it can be created, otherwise WalletActivity. When neither can
		// be created, the task-not-enabled message is shown.
		WalletActivity walletActivity = (WalletActivity) CardUtils.createFragmentForClass(this.activity, WalletActivity.class);
		TransferHistory transferHistory = (TransferHistory) CardUtils.createFragmentForClass(this.activity, TransferHistory.class);
		if (transferHistory != null) 			{
			addContentFragment(transferHistory);
		} 
		else if (walletActivity != null) 			{
			addContentFragment(walletActivity);
		} else {
			this.showTaskNotEnabled();
		}

	}

	protected void initFormViews() {
		this.toFromCurrencyText = (TextView) this.contentView.findViewById(R.id.to_from_currency);

		this.exchangeRateNotice = (TextView) this.contentView.findViewById(R.id.notf_exc);


		this.amountInput = (AmountEditText) this.contentView.findViewById(R.id.txtAmount);
		// The amount stays disabled until selectCurrency has both codes.
		this.amountInput.setEnabled(false);

		// The empty-amount and amount validators are attached only when the thousand-separator
		// resource is on.
		if(activity.getResources().getBoolean(com.i2c.mobile.R.bool.thousand_separator_wallet)){
			amountInput.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
			.add(new EmptyValidator(R.string.error_empty_amount)).add(new AmountvalidatorWithoutReplaceComa(R.string.error_ivalid_amount)));
		}

		this.amountInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Done requests a quote first; the request reads the amount before formatAmount
				// rewrites it. formatAmount runs only for a non-empty value, because it parses the
				// text as a number.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					validateAndFetchQuote(false);
					if(activity.getResources().getBoolean(com.i2c.mobile.R.bool.thousand_separator_wallet) && !CardUtils.isNullOrEmptyValue(v.getText().toString())){
						formatAmount();
					}
					return true;
				}
				return false;
			}
		});
		this.calculateButton = (ImageButton) this.contentView.findViewById(R.id.calculate);
		this.calculateButton.setEnabled(false);
		this.calculateButton.setOnClickListener(this);
		this.exchangeRateNoticeText = (TextView) this.contentView.findViewById(R.id.notf_exc_txt);
		// The rate label stays hidden until a quote with a rate arrives.
		this.exchangeRateNoticeText.setVisibility(View.INVISIBLE);
		this.calculateActionButton = (Button) this.contentView.findViewById(R.id.btn_calculate);
		this.calculateActionButton.setOnClickListener(this);
		// The integer resource is passed straight to setVisibility, so it must hold one of View's
		// visibility constants.
		this.calculateActionButton.setVisibility(activity.getResources().getInteger(R.integer.wallettransfer_hidebtn));

		this.currencySymbolText = (TextView) this.contentView.findViewById(R.id.currency_symbol);
		// This is the same history id that bindSuccessViews looks up; both register this screen as
		// its click listener.
		this.contentView.findViewById(R.id.btnHistory).setOnClickListener(this);
	}

	protected void initConfirmViews() {
		this.confirmFromText = (TextView) this.contentView.findViewById(R.id.confirm_From);
		this.confirmToText = (TextView) this.contentView.findViewById(R.id.confirm_To);
		this.confirmAmountText = (TextView) this.contentView.findViewById(R.id.confirm_Amount);
		this.confirmExchangeRateText = (TextView) this.contentView.findViewById(R.id.confirm_lblExcRate);
		this.confirmDateText = (TextView) this.contentView.findViewById(R.id.confirm_Date);
		this.confirmTotalText = (TextView) this.contentView.findViewById(R.id.confirm_TotalAmount);
		this.deductNoteText = (TextView) this.contentView.findViewById(R.id.deductAmountnote);
		// Confirm and Cancel on the verify page are routed through onClick to submitTransfer and
		// onBackPressed.
		this.confirmButton = (BaseButton) this.contentView.findViewById(R.id.Confirm);
		this.confirmButton.setOnClickListener(this);
		this.cancelButton = (BaseButton) this.contentView.findViewById(R.id.Cancel);
		this.cancelButton.setOnClickListener(this);
	}

	protected void initCurrencyFields(){
		this.fromCurrencyInput = (GenBaseEditText) this.contentView.findViewById(R.id.selectFromCurrencytemp);
		this.toCurrencyInput = (GenBaseEditText) this.contentView.findViewById(R.id.selectToCurrencytemp);


		// Currencies are preloaded into both fields only when the session filter flag is "Y" and
		// the current menu item allows card filtering with "1". showCurrencyPicker tests the same
		// condition.
		if(SessionState.cardsFilterFlag!=null && "Y".equalsIgnoreCase(SessionState.cardsFilterFlag)&&
				((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem()!=null &&
				((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed() != null &&
				"1".equalsIgnoreCase(((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed())){
			CardUtils.loadCurrencies(activity,this.fromCurrencyInput,this.toCurrencyInput);
		}

		// The fields are read-only and act as buttons: a click clears the field's error and opens
		// the picker. The from field asks for from accounts only; the to field asks for both
		// lists.
		this.makeReadOnly(this.fromCurrencyInput );

		this.fromCurrencyInput .setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				fromCurrencyInput.setError(null);
				Boolean fromWallet = true;
				showCurrencyPicker(true, false, fromCurrencyInput, fromWallet);
			}
		});

		this.makeReadOnly(this.toCurrencyInput );
		this.toCurrencyInput .setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toCurrencyInput.setError(null);
				Boolean fromWallet = false;
				showCurrencyPicker(true, true, toCurrencyInput, fromWallet);

			}
		});


	}

	protected void initCountdown() {
		TextView excUpdateTimeText = (TextView) this.contentView.findViewById(R.id.excUpdate);
		this.countdownTimer = (CountdownTimerView) this.contentView.findViewById(R.id.countDownTimerView);
		// On expiry a dialog appears. Its OK button returns to page 0 and clears the fields,
		// labels and both codes, so new picks are needed before another quote.
		this.countdownTimer.setCountDownTimerCallback(new CountdownTimerView.CountDownTimerCallback() {
			public void onTick(long millisUntilFinished) {
			}

			public void onFinish() {
				DialogManager.getAlertDialog(WalletTransfer.this.activity, WalletTransfer.this.getTitle(), WalletTransfer.this.getString(R.string.count_down_finish_msg), R.string.btn_ok)
				.setPositiveButton(WalletTransfer.this.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						flipper.setDisplayedChild(0);
						actionBar.hideAllActions();
						actionBar.showToggleButton();
						actionBar.hideNextButton();
						toCurrencyInput.setText("");
						fromCurrencyInput.setText("");
						amountInput.setText("");
						exchangeRateNotice.setText("");
						exchangeRateNoticeText.setText("");
						currencySymbolText.setText("");
						toFromCurrencyText.setText("");
						toCode = null;
						fromCode = null;

					}
				}).show();
			}
		});
		this.countdownView = this.contentView.findViewById(R.id.countdown_timer);
		// A quote timeout of zero or less hides the countdown row.
		if (CountdownTimerView.getQuoteTimeout() <= 0) {
			this.countdownView.setVisibility(View.GONE);
		} else {
			this.countdownView.setVisibility(View.VISIBLE);
		}
	}

	protected void formatAmount(){
		// Rewrites the amount with two decimals, grouped when the thousand-separator resource is
		// on. normalizeAmount strips every comma, so only the at-least-1 test decides; values
		// below 1 such as "0.5" stay as typed. Example with an English locale: "1234.5" becomes
		// "1,234.50" with grouping or "1234.50" without. The text must be non-empty, since
		// Double.valueOf throws on "".
		String normalizedAmount = normalizeAmount(this.amountInput.getText().toString());
		if(!normalizedAmount.contains(",")&&Double.valueOf(normalizedAmount)>=1.0){
			if(activity.getResources().getBoolean(com.i2c.mobile.R.bool.thousand_separator_wallet)){
				BigDecimal bg = new BigDecimal(normalizedAmount);
				String formatAmount = createDecimalFormat("#,##0.00").format(bg);
				this.amountInput.setText(formatAmount);
			}else{
				BigDecimal bg = new BigDecimal(normalizedAmount);
				String formatAmount = createDecimalFormat("0.00").format(bg);
				this.amountInput.setText(formatAmount);
			}
		}
	}

	protected void fillConfirmation() {
		// Fills the verify page from the current quote. AMOUNT is the from-side sum and
		// TRNF_AMOUNT the to-side sum; each is formatted to two decimals after its currency
		// symbol, or after no symbol when the lookup returns null.
		this.calendar = Calendar.getInstance();
		this.confirmFromText.setText(this.fromCode);
		this.confirmToText.setText(this.toCode);

		String currencySymbol = CardUtils.lookupCurrencySymbol(this.toCode);
		if (currencySymbol == null) {
			currencySymbol ="";
		}
		String fromcurrencySymbol = CardUtils.lookupCurrencySymbol(this.fromCode);
		if (fromcurrencySymbol == null) {
			fromcurrencySymbol ="";
		}
		String toamount = currencySymbol + this.quote.getAMOUNT();
		// The rate text is copied from the form page's notice, so applyQuote must have set it.
		this.confirmExchangeRateText.setText(this.exchangeRateNotice.getText());
		this.confirmDateText.setText(CardUtils.formatCalendar(this.calendar, this.activity));
		BigDecimal bg = new BigDecimal(this.quote.getTRNF_AMOUNT());
		DecimalFormat df = createDecimalFormat("#,##0.00");
		String totalAmount = currencySymbol + df.format(bg);
		this.confirmAmountText.setText(totalAmount);
		// Example: an AMOUNT of "100", a TRNF_AMOUNT of "92.5" and the from code USD give a total
		// of the from symbol plus "100.00 USD" and an amount of the to symbol plus "92.50". The
		// note repeats the total.
		String totalAmountWithCurrency = df.format(new BigDecimal(this.quote.getAMOUNT()));
		this.confirmTotalText.setText(fromcurrencySymbol + totalAmountWithCurrency + " " +this.fromCode);
		this.deductNoteText.setText("Note: " + this.confirmTotalText.getText() + " will be deducted from " + this.fromCode + " currency wallet");
	}

	protected void showShareStep() {
		// Restores the form-step action bar: the share subtitle, Next and the toggle are shown,
		// and back and verify are hidden.
		this.actionBar.setSubTitle(R.string.sub_title_share).hideAllActions().showNextButton().showToggleButton().hideBackButton().hideVerifyButton();
	}

	protected void showNextPage() {
		// Forward moves slide in from the right; showPreviousPage uses the mirrored animations and
		// leaves the keyboard alone.
		hideKeyborad();
		this.flipper.setInAnimation(this.activity, R.anim.in_from_right);
		this.flipper.setOutAnimation(this.activity, R.anim.out_to_left);
		this.flipper.showNext();
	}

	protected void showPreviousPage() {
		this.flipper.setInAnimation(this.activity, R.anim.in_from_left);
		this.flipper.setOutAnimation(this.activity, R.anim.out_to_right);
		this.flipper.showPrevious();
	}

	protected void onTransferSuccess() {
		// After a successful transfer the countdown row is hidden, the success page is filled, and
		// the flipper moves from verify to success.
		this.countdownView.setVisibility(View.GONE);
		this.showConfirmation();
		this.showNextPage();
	}

	protected void stopTimer() {
		// The null check lets stopTimer be called before initCountdown has run.
		if (countdownTimer != null) {
			countdownTimer.stopCountDown();
		}
	}

	/**
	 * initViews looks up views through contentView, so it runs only after onCreateView has
	 * inflated it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		actionBar.setSubTitle(R.string.sub_title_share).showSubtitle().showToggleButton();
		actionBar.getBtnVerify().setText(R.string.button_confirm);
	}

	@Override
	public boolean onBackPressed() {
		// Back is left unhandled (false) while the flipper, the form page, the amount field, the
		// window or its focused view is missing.
		if(this.flipper == null || this.flipper.getCurrentView()==null || this.formView==null 
				|| this.activity.getWindow()==null || this.activity.getWindow().getCurrentFocus()== null
				|| this.amountInput == null){
			return false;
		}
		// On the form page with focus in the amount field, back is consumed and does nothing.
		// Elsewhere on the form page, or on the success page, the base class handles it. On the
		// verify page it flips back and restores the form action bar.
		if (this.flipper.getCurrentView().getId() == this.formView.getId() && this.activity.getWindow().getCurrentFocus().getId() == this.amountInput.getId()) {
			return true;

		} else if (this.flipper.getCurrentView().getId() == this.formView.getId() || this.flipper.getCurrentView().getId() == this.successView.getId()) {
			return super.onBackPressed();
		} else {
			showPreviousPage();
			this.showShareStep();
			return true;
		}
	}

	@Override
	public void onClick(View v) {
		// The base handler runs first for every click.
		super.onClick(v);
		switch (v.getId()) {
		// The calculate button formats a non-empty amount, then validates and requests a quote
		// without moving to the next page.
		case R.id.btn_calculate:
			if (!(CardUtils.isNullOrEmptyValue(this.amountInput.getText().toString()))){

				this.formatAmount();
			}

			this.validateAndFetchQuote(false);

			break;
		case R.id.btnNext:
			// Next builds the verify page from the last quote and switches the action bar to the
			// verify step.
			fillConfirmation();
			showNextPage();
			this.actionBar.setSubTitle(R.string.sub_title_verify).hideAllActions().hideToggleButton().hideNextButton().showBackeButton().showVerifyButton();
			break;
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnVerify:
			// The action bar's verify button and the page's Confirm button both submit the
			// transfer.
			this.submitTransfer();
			break;
		case R.id.calculate:
			// The swap control needs a valid amount and both currency fields valid. Either branch
			// sets the label to the new direction before swapping. Example: from USD to EUR gives
			// "EUR to USD", then fromCode EUR and toCode USD, and a fresh quote.
			if (this.amountInput.validate()) {
				if (this.reversed) {
					if (this.fromCurrencyInput.validate() && this.toCurrencyInput.validate()) {
						this.toFromCurrencyText.setText(this.toCode + " to " + this.fromCode);
						this.reversed = false;
						this.swapCurrencies();
					}
				} else {

					if (this.fromCurrencyInput.validate() && this.toCurrencyInput.validate()) {
						this.toFromCurrencyText.setText(this.toCode + " to " + this.fromCode);
						this.reversed = true;
						this.swapCurrencies();
					}
				}

				// Runs whenever the amount is valid, showing each side as code, two spaces, a
				// colon, the symbol and the raw balance string. The return then skips the break.
				this.toCurrencyInput.setText(toCode + "  : " + toSymbol + " " + toBalance);
				this.fromCurrencyInput.setText(fromCode + "  : " + fromSymbol + " " + fromBalance);

				return;
			}
			break;
		case R.id.Cancel:
			// Cancel goes through onBackPressed, which on the verify page returns to the form.
			onBackPressed();
			break;
		case R.id.Confirm:
			submitTransfer();
			break;
		case R.id.btnHistory:
			this.openHistory();
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates the pager layout into contentView; the flipper pages are added later, in
		// initViews.
		inflateContentView(inflater, container, R.layout.wallet_transfer_pager);
		return contentView;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pending work is cancelled after the base teardown.
		cancelPendingWork();
	}

	@Override
	public void onResume() {
		super.onResume();
		actionBar.hidePusesButton();
	}

	protected void validateAndFetchQuote(boolean shouldNext) {

		// The keyboard is hidden first. && stops at the first field that fails, and choosing the
		// same currency on both sides shows a dialog instead of requesting a quote.
		hideKeyborad();
		if (fromCurrencyInput.validate() && toCurrencyInput.validate() && this.amountInput.validate()) {
			if (this.toCode.equalsIgnoreCase(this.fromCode)) {
				DialogManager.getAlertDialog( this.activity, WalletTransfer.this.getTitle(), this.activity.getResources().getString(R.string.wallet_transfer_diff_curr), R.string.btn_ok).show();
			} else {
				this.fetchQuote(shouldNext);
			}
		}
	}

	protected void applyQuote(boolean shouldNext) {
		// A non-empty exchange rate counts as a usable quote: Next appears, the label and rate
		// notice are set, the calculate control unlocks and the countdown restarts. Example: from
		// USD to EUR with a rate of "0.92" shows " 1 USD = 0.92 EUR".
		if (!CardUtils.isNullOrEmptyValue(this.quote.getEXCH_RATE())) {
			this.actionBar.showNextButton();
			String exchangeRate = " 1 " + this.fromCode + " = " + this.quote.getEXCH_RATE() + " " + this.toCode;
			toFromCurrencyText.setText(this.fromCode + " to " + this.toCode);
			this.exchangeRateNoticeText.setVisibility(View.VISIBLE);
			this.calculateButton.setEnabled(true);
			this.exchangeRateNotice.setText(exchangeRate);
			this.countdownTimer.restartTimer();
			this.currencySymbolText.setText(this.fromCode);
			// shouldNext also jumps to the verify page; every caller in this class passes false.
			if (shouldNext) {
				this.fillConfirmation();
				this.showNextPage();
				this.actionBar.setSubTitle(R.string.sub_title_verify).hideAllActions().hideToggleButton().hideNextButton().showBackeButton().showVerifyButton();
			}
		} else {
			// Without a rate, the amount is cleared, the notice is emptied and hidden, the
			// calculate control is disabled and the countdown is reset.
			this.amountInput.setText("");
			this.exchangeRateNotice.setText("");
			this.exchangeRateNoticeText.setVisibility(View.INVISIBLE);
			this.calculateButton.setEnabled(false);
			this.countdownTimer.resetTimer();
		}
	}

	protected DecimalFormat createDecimalFormat(String format) {
		// Builds a pattern formatter with at most two fraction digits and the default locale's
		// symbols. DecimalFormat rounds half-even by default, so a BigDecimal of 2.345 formats as
		// "2.34" and 2.355 as "2.36".
		DecimalFormat df = new DecimalFormat(format);
		df.setMaximumFractionDigits(2);
		return df;
	}

	/**
	 * Reference numbers are sent only for cards chosen through the card picker. The amount goes
	 * through normalizeAmount, as in submitTransfer.
	 */
	protected void fetchQuote(boolean shouldNext) {
		CurrencyConvertRequest request = new CurrencyConvertRequest();

		this.toFromCurrencyText.getText().toString().split(" to ");

		// The request carries the current codes, the card reference numbers when they are set, and
		// the normalized amount.
		request.setFromCurrencyCode(fromCode);
		request.setToCurrencyCode(toCode);
		if(fromCard!=null && fromCard.getReferenceNo()!=null) {
			request.setFromReferenceNo(fromCard.getReferenceNo());
		}
		if(toCard!=null && toCard.getReferenceNo()!=null) {
			request.setToReferenceNo(toCard.getReferenceNo());
		}

		request.setAmount(normalizeAmount(this.amountInput.getText().toString()));
		// The task is labelled with the menu item's name. Its result is stored in quote before
		// applyQuote runs, and the task stays in quoteTask so it can be cancelled.
		this.quoteTask = new BaseTransactionTask(this.activity, getDashboardMenuItem().getMenuName()) {
			protected void handleResult(QuoteResponse response) {
				WalletTransfer.this.quote = response;
				WalletTransfer.this.applyQuote(shouldNext);
			}
		};
		this.quoteTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, request);
	}



	public String normalizeAmount(String amount) {
		// Null or empty input gives "". Under a French default language, commas become decimal
		// points; otherwise they are dropped as grouping marks. Letters, dollar signs and all
		// whitespace are then removed. Examples: French "12,5" gives "12.5"; English "1,234.50
		// USD" gives "1234.50".
		if (CardUtils.isNullOrEmptyValue(amount)) {
			return "";
		} else {

			if (Locale.getDefault() != null && Locale.getDefault().getLanguage() != null) {

				String local_ = Locale.getDefault().getLanguage();
				String french = new Locale("fr").getLanguage();

				if (local_.equals(french)) {
					amount = amount.replaceAll(",", ".");

				} else {
					amount = amount.replaceAll(",", "");

				}
			} else {
				amount = amount.replaceAll(",", "");

			}
			return amount.replaceAll("[a-zA-Z$]", "").trim().replaceAll("\\s", "").trim();
		}
	}
	protected List<Purse> sortByCurrencyCode(List<Purse> purses){
		// Sorts in place and returns the same list; null input comes back as null. Null codes
		// count as "" and so sort first, and the order is case-sensitive String order: codes
		// "USD", null and "EUR" end up as null, "EUR", "USD".
		if(purses!= null){
			Collections.sort(purses, new Comparator<Purse>() {
				@Override
				public int compare(Purse purse1, Purse purse2) {
					int purseCurrencyCodeComparison = (purse1.getPurseCurrencyCode() == null ? "" : purse1.getPurseCurrencyCode()).compareTo(purse2.getPurseCurrencyCode() == null ? "" : purse2.getPurseCurrencyCode());
					return purseCurrencyCodeComparison;
				}
			});
		}

		return purses;
	}


	public void showCardPicker(final String title, final Boolean fromWallet, final TextView selectedView){
		// Builds one group per card for an expandable picker: own cards first, then supplementary,
		// same-profile shared and different-profile shared cards, each with its own currency list.
		List<CardSummary2> cardSummariesAll = new ArrayList<>();
		HashMap<CardSummary2, List<Purse>> cardCurrenciesAll = new HashMap<>();
		int ownCardsCount =0;
		int suppementaryCardsCount =0;
		int sameProfileCardsCount =0;
		int diffProfileCardsCount =0;

		// When the menu item allows filtering with "0", all session cards are used with
		// listCurrencyOptions, which keeps every purse account. In any other case the filtered
		// cards are used with collectCurrencyOptions, which keeps only selectable accounts.
		if(((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem()!=null &&
				((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed() != null &&
				"0".equalsIgnoreCase(((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed())){
			if (SessionState.getAllCards() != null){
				for(Card card:SessionState.getAllCards()){
					cardSummariesAll.add(new CardSummary2(card.getFullMaskedCardNo(), String.valueOf(card.getBalance()), card.getCurrencySymbol(), card ));
					// ownCardsCount counts cards. The other three counters count parent cards that
					// have at least one linked card, not the linked cards: a parent with three
					// supplementary cards adds three groups but only one to
					// suppementaryCardsCount.
					ownCardsCount++;
				}
			}

			for (Card cardChild: SessionState.getAllCards()) {
				if(cardChild.getSupplementeryCardsList()!=null && cardChild.getSupplementeryCardsList().size() > 0){
					for(Card supplementeryCard:cardChild.getSupplementeryCardsList()){
						cardSummariesAll.add(new CardSummary2(supplementeryCard.getFullMaskedCardNo(), String.valueOf(supplementeryCard.getBalance()), supplementeryCard.getCurrencySymbol(), supplementeryCard ));
					}
					++suppementaryCardsCount;
				}
			}
			for (Card cardSharedSamePro: SessionState.getAllCards()) {
				if(cardSharedSamePro.getSharedBalSameProfCardsList()!=null && cardSharedSamePro.getSharedBalSameProfCardsList().size() > 0){
					for(Card supplementeryCard:cardSharedSamePro.getSharedBalSameProfCardsList()){
						cardSummariesAll.add(new CardSummary2(supplementeryCard.getFullMaskedCardNo(), String.valueOf(supplementeryCard.getBalance()), supplementeryCard.getCurrencySymbol(), supplementeryCard ));
					}
					++sameProfileCardsCount;
				}
			}
			for (Card cardSharedSamePro: SessionState.getAllCards()) {
				if(cardSharedSamePro.getSharedBalDiffProfCardsList()!=null && cardSharedSamePro.getSharedBalDiffProfCardsList().size() > 0){
					for(Card supplementeryCard:cardSharedSamePro.getSharedBalDiffProfCardsList()){
						cardSummariesAll.add(new CardSummary2(supplementeryCard.getFullMaskedCardNo(), String.valueOf(supplementeryCard.getBalance()), supplementeryCard.getCurrencySymbol(), supplementeryCard ));
					}
					++diffProfileCardsCount;
				}
			}



			for (CardSummary2 cardDetails: cardSummariesAll) {
				// Each call clears and refills the shared fromAccounts and toAccounts but returns
				// a fresh list, so every card keeps its own result.
				cardCurrenciesAll.put(cardDetails,listCurrencyOptions(cardDetails.getCard(), fromWallet));
			}
		}else {
			if (SessionState.filteredCards != null) {
				for(Card card:SessionState.filteredCards){
					cardSummariesAll.add(new CardSummary2(card.getFullMaskedCardNo(), String.valueOf(card.getBalance()), card.getCurrencySymbol(), card ));
					ownCardsCount++;
				}

				for (Card cardChild: SessionState.filteredCards) {
					if(cardChild.getSupplementeryCardsList()!=null && cardChild.getSupplementeryCardsList().size() > 0){
						for(Card supplementeryCard:cardChild.getSupplementeryCardsList()){
							cardSummariesAll.add(new CardSummary2(supplementeryCard.getFullMaskedCardNo(), String.valueOf(supplementeryCard.getBalance()), supplementeryCard.getCurrencySymbol(), supplementeryCard ));
						}
						++suppementaryCardsCount;
					}
				}
				for (Card cardSharedSamePro: SessionState.filteredCards) {
					if(cardSharedSamePro.getSharedBalSameProfCardsList()!=null && cardSharedSamePro.getSharedBalSameProfCardsList().size() > 0){
						for(Card supplementeryCard:cardSharedSamePro.getSharedBalSameProfCardsList()){
							cardSummariesAll.add(new CardSummary2(supplementeryCard.getFullMaskedCardNo(), String.valueOf(supplementeryCard.getBalance()), supplementeryCard.getCurrencySymbol(), supplementeryCard ));
						}
						++sameProfileCardsCount;
					}
				}
				for (Card cardSharedSamePro: SessionState.filteredCards) {
					if(cardSharedSamePro.getSharedBalDiffProfCardsList()!=null && cardSharedSamePro.getSharedBalDiffProfCardsList().size() > 0){
						for(Card supplementeryCard:cardSharedSamePro.getSharedBalDiffProfCardsList()){
							cardSummariesAll.add(new CardSummary2(supplementeryCard.getFullMaskedCardNo(), String.valueOf(supplementeryCard.getBalance()), supplementeryCard.getCurrencySymbol(), supplementeryCard ));
						}
						++diffProfileCardsCount;
					}
				}



				for (CardSummary2 cardDetails: cardSummariesAll) {
					cardCurrenciesAll.put(cardDetails,collectCurrencyOptions(cardDetails.getCard(), fromWallet));
				}
			}
		}

		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
		View alertView = LayoutInflater.from(getActivity()).inflate(R.layout.wallet_transfer_currency, null, false);
		final ExpandableListView currencyexpandableLV = (ExpandableListView)alertView.findViewById(R.id.currencyexpandableLV);
		WalletCurrencyAdapter expandableListAdapter = new WalletCurrencyAdapter(this.activity, cardSummariesAll, cardCurrenciesAll,ownCardsCount,suppementaryCardsCount,sameProfileCardsCount,diffProfileCardsCount);
		currencyexpandableLV.setAdapter(expandableListAdapter);

		// Keep only one card group expanded at a time
		currencyexpandableLV.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			// Remembers the last expanded group across expand events, so expanding another group
			// collapses it.
			int previousGroup = -1;
			@Override
			public void onGroupExpand(int groupPosition) {
				if(groupPosition != previousGroup)
					currencyexpandableLV.collapseGroup(previousGroup);
				previousGroup = groupPosition;

			}
		});


		LayoutInflater inflater = this.layoutInflater;
		View convertView=    inflater.inflate(R.layout.custom_title_alert_transfers, null);

		TextView titleText = (TextView) convertView.findViewById(com.i2c.mobile.R.id.tv_title);

		titleText.setText(title);
		alertDialogBuilder.setView(alertView);
		alertDialogBuilder.setCustomTitle(convertView);
		final AlertDialog alertDialog = alertDialogBuilder.create();




		currencyexpandableLV.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
				// A child pick builds the field text from the code, two spaces, a colon, the
				// symbol and the formatted balance. It passes that to selectCurrency with the
				// current codes and records the group's card as fromCard or toCard.
				if (cardCurrenciesAll != null) {

					String fullCurrencyCode = (cardCurrenciesAll.get(cardSummariesAll.get(groupPosition)).get(childPosition).getPurseCurrencyCode()) + "  : " + (cardCurrenciesAll.get(cardSummariesAll.get(groupPosition)).get(childPosition).getPurseCurrencySymbol()) +CardUtils.formatBalance(cardCurrenciesAll.get(cardSummariesAll.get(groupPosition)).get(childPosition).getPurseCurrencyBalance(), cardCurrenciesAll.get(cardSummariesAll.get(groupPosition)).get(childPosition).getPurseCurrencyCode());
					WalletTransfer.this.selectCurrency(cardCurrenciesAll.get(cardSummariesAll.get(groupPosition)).get(childPosition).getPurseCurrencyCode(), cardCurrenciesAll.get(cardSummariesAll.get(groupPosition)).get(childPosition).getPurseCurrencySymbol(), WalletTransfer.this.toCode, WalletTransfer.this.fromCode, fromWallet, selectedView, fullCurrencyCode,cardCurrenciesAll.get(cardSummariesAll.get(groupPosition)).get(childPosition).getPurseCurrencyBalance());
					if(fromWallet){
						if (cardSummariesAll != null) {
							fromCard=cardSummariesAll.get(groupPosition).getCard();
						}
					}else{
						toCard=cardSummariesAll.get(groupPosition).getCard();
					}
				}
				alertDialog.cancel();
				return true;
			}
		});

		// A dialog that has just been created is not showing, so this branch shows it.
		if ((alertDialog != null) && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
		else {
			alertDialog.show();
		}
	}


	public  List<Purse> collectCurrencyOptions(Card card,boolean fromWallet) {

		// Needs fromAccounts and toAccounts to be non-null; showCurrencyPicker sets them before
		// opening the card picker. Both are emptied here before reuse.
		if(this.fromAccounts!=null && this.fromAccounts.size()>0 ){
			this.fromAccounts.clear();
		}
		if(this.toAccounts!=null && this.toAccounts.size()>0 ){
			this.toAccounts.clear();
		}

		// Missing symbols and balances are filled in on the card's own lists before filtering.
		fillMissingBalances(card.getPurseAccountListLocal());
		fillMissingBalances(card.getAvailaAblePurseAccountList());

		List<Purse> collectcurrencyresulsList =new ArrayList<>();


		if(card!=null && card.getPurseAccountListLocal()!=null){
			for (PurseAccount purseAccount : card.getPurseAccountListLocal()) {
				// Only accounts whose selectable value is affirmative are kept.
				if(purseAccount.getSelectable() != null &&  CardUtils.isAffirmative(purseAccount.getSelectable())){
					this.fromAccounts.add(purseAccount);
				}
			}
		}
		if(card!=null && card.getAvailaAblePurseAccountList() != null){
			for (PurseAccount purseAccount : card.getAvailaAblePurseAccountList()) {
				if(purseAccount.getSelectable() != null &&  CardUtils.isAffirmative(purseAccount.getSelectable())){
					this.toAccounts.add(purseAccount);
				}
			}
		}

		//Adding wallet Currency and Available Balance
		if(card != null){
			// The list starts with the card's own currency and balance, followed by the from
			// accounts.
			collectcurrencyresulsList.add(new Purse(card.getCurrencyCode(), card.getCurrencySymbol(), String.valueOf(card.getBalance())));
		}
		if(this.fromAccounts != null){
			for (PurseAccount fromCurrency : this.fromAccounts) {
				if(fromCurrency != null){
					collectcurrencyresulsList.add(new Purse(fromCurrency.getCurrencyCode(), fromCurrency.getCurrencySymbol(), String.valueOf(fromCurrency.getAvailableBalance())));
				}

			}
		}

		// To accounts are added only for the to-side picker.
		if(!fromWallet){
			if(this.toAccounts != null){
				for (PurseAccount toCurrency : this.toAccounts) {
					if(toCurrency != null){
						collectcurrencyresulsList.add(new Purse(toCurrency.getCurrencyCode(), toCurrency.getCurrencySymbol(), String.valueOf(toCurrency.getAvailableBalance())));
					}
				}
			}
		}




		return  collectcurrencyresulsList;



	}

	public void showCurrencyPicker(Boolean showFromAccounts, Boolean showToAccounts, TextView selectedView, Boolean fromWallet) {
		List<Purse> purses = new ArrayList<Purse>();

		// Fresh lists each time, so earlier picks leave nothing behind.
		this.fromAccounts=new ArrayList<PurseAccount>();
		this.toAccounts=new ArrayList<PurseAccount>();


		String title=null;
		if(fromWallet){
			title = this.activity.getResources().getString(R.string.walletTransfer_fromWallet);
		}else {
			title = this.activity.getResources().getString(R.string.walletTransfer_toWallet);
		}

		// With filtering on, the card-grouped picker opens when the resource allows it and more
		// than one selectable card exists. Otherwise the selectable accounts of every filtered
		// card are merged.
		if(SessionState.cardsFilterFlag!=null && "Y".equalsIgnoreCase(SessionState.cardsFilterFlag)&&
				((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem()!=null &&
				((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed() != null &&
				"1".equalsIgnoreCase(((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed()))  {
			if (this.activity.getResources().getBoolean(R.bool.allowMultipleCardCurrencyPickerInWalletTransfer) &&
					SessionState.filteredCards != null && CardUtils.countSelectableCards() >1) {
				showCardPicker(title,fromWallet, selectedView);
				return;
			} else 		if (SessionState.filteredCards != null) {
				for (Card card : SessionState.filteredCards) {

					if (card != null && card.getPurseAccountListLocal()!=null) {
						this.fromAccounts.addAll(fillMissingBalances((CardUtils.filterSelectableAccounts(card.getPurseAccountListLocal()))));
					}
					if (card != null && card.getAvailaAblePurseAccountList()!=null) {
						this.toAccounts.addAll(fillMissingBalances((CardUtils.filterSelectableAccounts(card.getAvailaAblePurseAccountList()))));
					}
				}
			}
		}else {
			// The session lists are filled in place and then copied into the from and to
			// lists.
			SessionState.purseAccounts = fillMissingBalances(SessionState.purseAccounts);
			SessionState.availablePurseAccounts = fillMissingBalances(SessionState.availablePurseAccounts);

			// Copies are made so that later clearing of fromAccounts and toAccounts does not empty
			// the session lists.
			this.fromAccounts=SessionState.purseAccounts != null ? new ArrayList<PurseAccount>(SessionState.purseAccounts) : null;
			this.toAccounts=SessionState.availablePurseAccounts != null ? new ArrayList<PurseAccount>(SessionState.availablePurseAccounts) : null;

			// Without filtering, the card-grouped picker opens when the resource allows it, bank
			// accounts are present and there is more than one account.
			if (this.activity.getResources().getBoolean(R.bool.allowMultipleCardCurrencyPickerInWalletTransfer) &&
					SessionState.getAccountList() != null  &&
					SessionState.bankAccounts != null  &&
					SessionState.getAccountList().size() > 1) {
				showCardPicker(title,fromWallet, selectedView);
				return;
			}
		}

		// From accounts come first when requested. To accounts are then appended whether or not
		// the list already has entries.
		if(showFromAccounts){
			if(this.fromAccounts!=null) {
				for (PurseAccount fromCurrency : this.fromAccounts) {
					if(fromCurrency != null){
						purses.add(new Purse(fromCurrency.getCurrencyCode() , fromCurrency.getCurrencySymbol(),  String.valueOf(fromCurrency.getAvailableBalance() ) ) );
					}
				}
			}
		}
		if(showToAccounts){
			if(purses.size()==0) {
				if(this.toAccounts!=null) {
					for (PurseAccount toCurrency : this.toAccounts)  {
						if(toCurrency != null){
							purses.add(new Purse(toCurrency.getCurrencyCode() , toCurrency.getCurrencySymbol(),  String.valueOf(toCurrency.getAvailableBalance() ) ) );
						}
					}
				}
			}else{
				if(this.toAccounts!=null) {
					for (PurseAccount toCurrency : this.toAccounts)  {
						if(toCurrency != null){
							purses.add(new Purse(toCurrency.getCurrencyCode() , toCurrency.getCurrencySymbol(),  String.valueOf(toCurrency.getAvailableBalance() ) ) );
						}
					}
				}
			}
		}

		// Wallet currency and balance of the card(s) go first
		if(SessionState.cardsFilterFlag!=null && "Y".equalsIgnoreCase(SessionState.cardsFilterFlag)&&
				((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem()!=null &&
				((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed() != null &&
				"1".equalsIgnoreCase(((SecureDashBoard)getContext()).getCurrentContentFragment().getDashboardMenuItem().getCardsFilterAllowed())){
			// With filtering on, each selectable card's own currency is put at the front;
			// otherwise only the default card's currency is.
			for(int cardCounter =0; SessionState.filteredCards != null && cardCounter < SessionState.filteredCards.size() ;cardCounter++ ){
				Card card = CardUtils.getDefaultCardAt(cardCounter);
				if(card != null && card.getSelectable() != null && "true".equalsIgnoreCase(card.getSelectable())) {
					purses.add(0, new Purse(card.getCurrencyCode(), card.getCurrencySymbol(), String.valueOf(card.getBalance())));
				}
			}
		}else{
			Card card = CardUtils.getDefaultCard();
			purses.add(0, new Purse(card.getCurrencyCode(), card.getCurrencySymbol(),  String.valueOf(card.getBalance() ) ) );
		}

		// The sort orders the whole list by code, card entries included.
		sortByCurrencyCode(purses);


		AlertDialog.Builder currencyDialogBuilder = new AlertDialog.Builder(this.getActivity());
		currencyDialogBuilder.setTitle(this.getResources().getString(R.string.c2c_selected_currency));
		View convertView = LayoutInflater.from(this.getActivity()).inflate(R.layout.currency_balances_list, null, false);

		ListView currencyLV = (ListView)convertView.findViewById(R.id.lv_currency_balance);


		// Null symbols and codes become "", so the adapter and the click handler always get
		// strings.
		for(int i =0;i<purses.size();i++){
			if(purses.get(i).getPurseCurrencySymbol() == null ){
				purses.get(i).setPurseCurrencySymbol("");
			}
			if(purses.get(i).getPurseCurrencyCode() == null ){
				purses.get(i).setPurseCurrencyCode("");
			}

		}

		CurrencyBalanceAdapter currencyBalanceAdapter = new CurrencyBalanceAdapter(purses, this.getActivity());
		currencyLV.setAdapter(currencyBalanceAdapter);
		// An empty list can occur only in the filter branch, since the other branch always adds
		// the default card's entry. It shows a no-currencies dialog instead of the picker.
		if(purses.size() == 0) {
			DialogManager.getAlertDialog( this.activity, activity.getResources().getString(R.string.wallet_transfers), this.activity.getResources().getString(R.string.wallet_transfer_no_curr), R.string.btn_ok).show();
		}else {

			currencyDialogBuilder.setView(convertView);
			final AlertDialog currencyDialog = currencyDialogBuilder.create();
			currencyLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


					// Rows missing a code or a balance close the dialog without selecting
					// anything.
					if (purses != null && purses.get(position).getPurseCurrencyCode() != null && purses.get(position).getPurseCurrencyBalance() != null) {

						String fullCurrencyCode = (purses.get(position).getPurseCurrencyCode()) + "  : " + (purses.get(position).getPurseCurrencySymbol()) +CardUtils.formatBalance(purses.get(position).getPurseCurrencyBalance(), purses.get(position).getPurseCurrencyCode());
						WalletTransfer.this.selectCurrency(purses.get(position).getPurseCurrencyCode(), purses.get(position).getPurseCurrencySymbol(), WalletTransfer.this.toCode, WalletTransfer.this.fromCode, fromWallet, selectedView, fullCurrencyCode,purses.get(position).getPurseCurrencyBalance());
					}
					currencyDialog.dismiss();
				}


			});



			if ((currencyDialog != null) && currencyDialog.isShowing()) {

				currencyDialog.dismiss();
			} else {
				currencyDialog.show();


			}
		}
	}


	public List<Purse> listCurrencyOptions(Card cardDao,boolean fromWallet) {

		// Works like collectCurrencyOptions but keeps every purse account, not only selectable
		// ones. fromAccounts and toAccounts must be non-null.
		if(this.fromAccounts!=null && this.fromAccounts.size()>0 ){
			this.fromAccounts.clear();
		}
		if(this.toAccounts!=null && this.toAccounts.size()>0 ){
			this.toAccounts.clear();
		}


		List<Purse> currencyresulsList =new ArrayList<>();


		if(cardDao!=null && cardDao.getPurseAccountListLocal()!=null){
			// fillMissingBalances edits the card's lists in place; all their entries are then
			// copied into the scratch lists.
			this.fromAccounts.addAll(fillMissingBalances(cardDao.getPurseAccountListLocal()));
		}
		if(cardDao!=null && cardDao.getAvailaAblePurseAccountList() != null){
			this.toAccounts.addAll(fillMissingBalances(cardDao.getAvailaAblePurseAccountList()));
		}

		//Adding wallet Currency and Available Balance
		if(cardDao != null){
			currencyresulsList.add(new Purse(cardDao.getCurrencyCode(), cardDao.getCurrencySymbol(), String.valueOf(cardDao.getBalance())));
		}
		if(this.fromAccounts != null){
			for (PurseAccount fromCurrency : this.fromAccounts) {
				if(fromCurrency != null){
					currencyresulsList.add(new Purse(fromCurrency.getCurrencyCode(), fromCurrency.getCurrencySymbol(), String.valueOf(fromCurrency.getAvailableBalance())));
				}

			}
		}

		if(!fromWallet){
			if(this.toAccounts != null){
				for (PurseAccount toCurrency : this.toAccounts) {
					if(toCurrency != null){
						currencyresulsList.add(new Purse(toCurrency.getCurrencyCode(), toCurrency.getCurrencySymbol(), String.valueOf(toCurrency.getAvailableBalance())));
					}
				}
			}
		}




		return  currencyresulsList;

	}
	protected List<PurseAccount> fillMissingBalances(List<PurseAccount> accountsList){


		// Patches each account in place: a null or empty symbol becomes "", and a balance whose
		// string form is empty becomes 0.0. It returns the same list, and null or empty input is
		// returned unchanged.
		if(accountsList != null && accountsList.size() > 0) {

			for (int fromAccountsCounter = 0; fromAccountsCounter < accountsList.size(); fromAccountsCounter++) {
				if (accountsList.get(fromAccountsCounter).getCurrencySymbol() == null || String.valueOf(accountsList.get(fromAccountsCounter).getCurrencySymbol()).equalsIgnoreCase("")) {
					accountsList.get(fromAccountsCounter).setCurrencySymbol("");
				}

				if (String.valueOf(accountsList.get(fromAccountsCounter).getAvailableBalance()) == null || String.valueOf(accountsList.get(fromAccountsCounter).getAvailableBalance()).equalsIgnoreCase("")) {
					accountsList.get(fromAccountsCounter).setAvailableBalance(0.0);
				}
			}
		}
		return accountsList;
	}

	protected void selectCurrency(String selectedCurrency, String selectedSymbol, String currentTo, String currentFrom, boolean fromWallet, TextView selectedField, String fullCurrencyCode,String selectedCurrencyBalance) {
		// Clearing reversed means the next swap press starts from the newly picked direction.
		this.reversed = false;

		// Picking the currency already chosen on the other side is rejected with a dialog and a
		// reset hint; nothing else changes.
		if ((fromWallet && selectedCurrency.equals(currentTo)) || ((!fromWallet) && selectedCurrency.equals(currentFrom))) {
			DialogManager.getAlertDialog(this.activity, WalletTransfer.this.getTitle(), this.activity.getResources().getString(R.string.wallet_transfer_diff_curr), R.string.btn_ok).show();
			selectedField.setHint(this.activity.getResources().getString(R.string.c2c_selected_currency));
			return;
		}

		// Each side stores its own code, symbol and balance and rewrites the other side's code
		// with the value passed in, which is the current one.
		if (fromWallet) {
			selectedField.setText(fullCurrencyCode);
			this.fromCode = selectedCurrency;
			this.toCode = currentTo;
			this.fromSymbol = selectedSymbol;
			this.fromBalance = selectedCurrencyBalance;

		} else {
			selectedField.setText(fullCurrencyCode);
			this.toCode = selectedCurrency;
			this.fromCode = currentFrom;
			this.toSymbol = selectedSymbol;
			this.toBalance = selectedCurrencyBalance;

		}

		// The re-quote checks the codes from before this pick, and the label shows that older
		// pair. Trace: picking from USD and then to EUR requests no quote, since one earlier code
		// was empty each time. Changing the to side to GBP with an amount of 50 labels "USD to
		// EUR" and fetches a USD to GBP quote.
		if (!(CardUtils.isNullOrEmptyValue(currentFrom))
				&& !(CardUtils.isNullOrEmptyValue(currentTo))
				&& !(CardUtils.isNullOrEmptyValue(amountInput.getText().toString()))) {
			this.toFromCurrencyText.setText(currentFrom + " to " + currentTo);
			this.toFromCurrencyText.setVisibility(View.VISIBLE);
			if (this.amountInput.validate()) {
				this.fetchQuote(false);
			}
		}

		// Amount editing opens once both codes exist.
		if (this.toCode != null && this.fromCode != null) {
			this.amountInput.setEnabled(true);
		}


	}


	protected void executeTransfer(final LoadFundsRequest request) {
		// The response is cast to WalletTransferResponse for the transaction id, then the success
		// page is built. A message from the task only stops the countdown.
		this.transferTask = new WalletTransferTask(this.activity, this.contentView, R.string.processing, getTitle()) {
			public void handleResponse(McpResponse response) {
				WalletTransfer.this.transactionId = ((WalletTransferResponse) response).getTransId();
				WalletTransfer.this.onTransferSuccess();
			}

			public void handleMessage(String str) {
				WalletTransfer.this.stopTimer();
			}
		};
		this.transferTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, request);
	}

	private void makeReadOnly(GenBaseEditText appCompatEditText) {

		// The null key listener and the non-focusable state block typing, while setting the field
		// clickable keeps the picker listener working.
		appCompatEditText.setKeyListener(null);
		appCompatEditText.setFocusable(false);
		appCompatEditText.setClickable(true);
		appCompatEditText.setClearable(false);

	}





}
