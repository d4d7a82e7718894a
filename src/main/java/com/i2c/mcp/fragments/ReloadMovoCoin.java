/*
 * Moves funds from a source account into a Movo coin card in three steps: amount entry, fee
 * verification and result. btnNext validates the amount and calls fetchFee, whose response stores
 * the fee and shows step 2. btnConfirm calls submitTransfer, whose TransferTask shows the step-3
 * layout on code 00 and otherwise rebuilds step 1 with the last amount. Each step swaps the layout
 * with setContentLayout, so every findViewById applies to the current layout. sourceAccount and
 * card must be set through the setters before the first step, which dereferences card.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.image.McpApi;
import app.image.McpServiceProvider;
import app.model.Card;
import app.model.CardDetails2;
import app.card.model.CardSettings;
import app.card.model.TerminalRecord;
import app.banking.model.FeeAmountResponse;
import app.banking.model.TransferResult2;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;


import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.FetchC2CFeeExchRateTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mobile.base.widget.AmountEditText;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Transfers funds from a source account to a Movo coin card in three steps:
 * amount entry, verification and result.
 */
public class ReloadMovoCoin extends BaseFragmentActivities implements
		View.OnClickListener {

	private TextView movoCoinNameView;
	private Card sourceAccount;
	
	/**
	 * Last parsed amount; an empty field leaves it unchanged, so it keeps the previous value (0.0
	 * at first).
	 */
	private double amount;
	private CardDetails2 card;
	/**
	 * The source-account label as read back from the step-1 view; steps 2 and 3 show only its
	 * first line, split on "\n".
	 */
	private String accountSummary;
	/**
	 * Fee from the last fee lookup; a null response keeps the previous value.
	 */
	private double fee;
	private String movoCoinTitle = "";
	
	/**
	 * Set by showStep(3) and never cleared, so after a success, back leads to a fresh MovoCoins.
	 */
	private boolean onSuccessStep = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.reload_movo_coin_1st);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showFirstStep();
	}

	@Override
	public void onClick(View v) {
		hideKeyborad();
		switch (v.getId()) {
		case R.id.btnNext:
			// The fee lookup runs only when readAmount validates the field. submitTransfer then
			// submits the transfer.
			if (readAmount()) {
				fetchFee();
			}
			break;
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnConfirm:
			submitTransfer();
			break;
		case R.id.btnViewMovoCoin:
			// Opens MovoCoins for the same source account and card, giving it the dashboard and
			// the m_MovoCoin menu item before it becomes the content fragment.
			MovoCoins ins = new MovoCoins(sourceAccount, true,card);
			ins.setDashboard(getDashboardActivity());
			ins.setDashboardMenuItem(CardUtils
					.findMenuItemByTaskId("m_MovoCoin"));
			getDashboard().setContentFragment(ins);

			break;
		default:
			break;
		}
	}

	@Override
	public boolean onBackPressed() {
		// Step 2 is the step that makes the back button visible, so back from verification
		// rebuilds step 1 with the source label and last amount refilled; other cases go to
		// MovoCoins or the superclass.
		if (isBackButtonVisible()) {
			setContentLayout(R.layout.reload_movo_coin_1st);
			showStep(1);
			showSelectedCard();
			populateFields(false);
			return true;
		} else if (onSuccessStep) {
			MovoCoins movoCoins = (MovoCoins) CardUtils.createFragmentForClass(activity, MovoCoins.class);
			clearContentFragment();
			getDashboard().replaceContetFragment(movoCoins);
			return true;
		} else {
			return super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		// Undoes the subtitle and action-bar colour that showStep changed.
		clearSubtitle();
		resetActionBarColor();
		super.onDestroy();
	}

	/**
	 * Sends the transfer in the background and reads the response code on the main thread;
	 * submitTransfer always passes confirmed as false.
	 */
	private class TransferTask extends AsyncTask<CardSettings, Integer, TransferResult2> {
		private Dialog progressDialog;
		private boolean confirmed;

		public TransferTask(Dialog progressDialog, boolean confirmed) {
			this.progressDialog = progressDialog;
			this.confirmed = confirmed;
		}

		protected TransferResult2 doInBackground(CardSettings... params) {
			McpApi service = McpServiceProvider.getInstance(activity);
			TransferResult2 result = service.submitC2CTransfer(params[0], confirmed);
			return result;
		}

		protected void onPostExecute(TransferResult2 result) {
			progressDialog.dismiss();

			boolean success = false;
			// CS shows the message and opens m_ConUserSes, ST stores the session-end message and
			// logs out, RAU finishes the activity with a result, and SMF or any other code shows
			// an error; only 00 counts as success.
			if (result != null && result.getStatus() != null) {
				if ("CS"
						.equals(result.getStatus().getResponseCode())) {
					DialogUtils.createAlertBuilderWithButtonId(activity, getTitle(),
							result.getStatus().getResponseDesc(),
							R.string.alert_buttonText_ok).show();
					CardUtils.openMenuItem(activity,
							"m_ConUserSes");
				} else if ("ST".equals(result.getStatus()
						.getResponseCode())) {
					SessionState.sessionEndMessage = result.getStatus()
							.getResponseDesc();

					DialogUtils.logout(activity, true, true);

				}else if ("RAU".equals(result.getStatus()
						.getResponseCode())) {

					CardUtils.finishWithResult(activity);
				}else if("SMF".equals(result.getStatus().getResponseCode()))
				{
					buildAlertDialogWithResButton( activity,getTitle(), activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();

				}else if ("00".equals(result.getStatus()
						.getResponseCode())) {
					success = true;
					// The step-3 layout must be in place before showSuccess and the button lookup
					// below look for its views.
					setContentLayout(R.layout.reload_movo_coin_3rd);
					showStep(3);
					ReloadMovoCoin.this.showSuccess(result);

					contentView.findViewById(R.id.btnViewMovoCoin)
							.setOnClickListener(ReloadMovoCoin.this);

					// Reloads the card list after a success; the second argument is null.
					CardListRefreshTask cardListLoader = new CardListRefreshTask(
							activity, null);
					cardListLoader.execute();

				} else {
					buildAlertDialogWithResButton(activity, getTitle(),
							ErrorMessages.getErrorMessage(activity,result.getStatus()),
							R.string.alert_buttonText_ok).show();
				}
			} else {
				buildAlertDialogWithResButton(activity, getTitle(), activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
						R.string.alert_buttonText_ok).show();
			}

			// Every result other than 00, including a null response, rebuilds step 1 after its
			// dialog, refilling the label and the last amount.
			if (!success) {
				setContentLayout(R.layout.reload_movo_coin_1st);
				showStep(1);
				showSelectedCard();
				populateFields(false);
			}
		}
	}

	private void fetchFee() {
		// With card or sourceAccount null nothing is sent, so btnNext leaves the user on step 1.
		if (card != null && sourceAccount != null) {

			// Example: a card of type 4 whose currency differs from the source gives
			// C2C_SELF_TRSFR_M, and a type 2 card in the same currency gives C2C_FUNDS_TRSFR.
			TerminalRecord terminalRecord = new TerminalRecord();
			// Card types 1 and 4 use the self-transfer service; differing currencies add "_M".
			terminalRecord
					.setServiceCode(((card.getCardType() == 1 || card
							.getCardType() == 4) ? "C2C_SELF_TRSFR"
							: "C2C_FUNDS_TRSFR")
									+ ((card.getCurrencyCode()
											.equalsIgnoreCase(sourceAccount
													.getCurrencyCode())) ? ""
											: "_M"));

			terminalRecord.setCardReferenceNo(sourceAccount.getReferenceNo());
			terminalRecord.setToCurrencyCode(card.getCurrencyCode());
			terminalRecord.setFromCurrencyCode(sourceAccount.getCurrencyCode());
			// The request's currency is the target card's, with the source currency sent as the
			// from-currency.
			terminalRecord.setCurrencyCode(card.getCurrencyCode());
			// The double is turned into text the same way as String.valueOf in submitTransfer: 10
			// becomes "10.0" and 12.5 becomes "12.5".
			terminalRecord.setAmount("" + amount);
			new FetchC2CFeeExchRateTask(activity, contentView,
					R.string.processing_service_fee_new, getTitle()) {
				@Override
				public void handleMessage(String message) {
					// Errors only show a dialog; showSecondStep is not reached, so the user stays
					// on step 1.
					ReloadMovoCoin.this.buildAlertDialogWithResButton(ReloadMovoCoin.this.activity, rawResponse, message,
							R.string.alert_buttonText_ok).show();
				}

				@Override
				public void handleResponse(McpResponse response) {
					// The response is cast to FeeAmountResponse; a null result keeps the old fee,
					// and step 2 is shown in both cases.
					FeeAmountResponse f = (FeeAmountResponse) response;
					if (f != null) {
						fee = f.getFee();
					}
					showSecondStep();
				}
			}.execute(new McpRequest[]{terminalRecord});
		}
	}

	private void submitTransfer() {
		// Shown here and dismissed in TransferTask.onPostExecute, whatever the result.
		Dialog progressDialog = createProgressDialogRes(activity,
				R.string.processing_transfer_funds_new);
		progressDialog.show();

		CardSettings settings = new CardSettings();
		settings.setFromReferenceNo(sourceAccount.getReferenceNo());
		settings.setToReferenceNo(card.getCardReferenceNo());
		settings.setAmount(String.valueOf(amount));
		// The source account's currency is used unless it is null or empty; then the card's
		// currency is used.
		settings.setCurrencyCode(!CardUtils.isNullOrEmptyValue(sourceAccount
				.getCurrencyCode()) ? sourceAccount.getCurrencyCode() : card
				.getCurrencyCode());
		settings.setTransactionType("O");

		TransferTask transferTask = new TransferTask(progressDialog, false);
		transferTask.execute(settings);
	}

	private void showSelectedCard() {
		TextView textField = (TextView) contentView
				.findViewById(R.id.selectedCardField);
		textField.setText(CardUtils.getCardLabel(activity, sourceAccount));
		// Reading the label back from the view keeps accountSummary equal to the displayed text.
		accountSummary = textField.getText().toString();

		movoCoinNameView = (TextView) contentView
				.findViewById(R.id.movoCoinNameField);
		// The view is kept in a field because populateFields and showSuccess copy its text into
		// later layouts after the step-1 layout is replaced.
		movoCoinNameView.setText(card.getNickName()
				+ " " + card.getMaskedCardNo());
	}

	private void showFirstStep() {

		// Unlike the back path, it does not call populateFields, so the amount field starts as
		// laid out.
		showStep(1);
		showSelectedCard();

		contentView.findViewById(R.id.edtAmount).clearFocus();

	}

	private void showSecondStep() {
		setContentLayout(R.layout.reload_movo_coin_2nd);
		showStep(2);
		populateFields(true);
	}

	/**
	 * Commas become dots before parsing, so "12,50" gives 12.5. The result is
	 * AmountEditText.validate(), so amount can already be updated when validation fails.
	 */
	private boolean readAmount() {
		String amountText = null;

		if (contentView.findViewById(R.id.edtAmount) != null) {
			amountText = ((TextView) contentView.findViewById(R.id.edtAmount))
					.getText().toString();
		}

		if (!CardUtils.isNullOrEmptyValue(amountText)) {
			amountText = amountText.replace(",", ".");

			amountText = amountText.trim();

			amount = Double.parseDouble(amountText);
		}

		EditText editText = (EditText) contentView.findViewById(R.id.edtAmount);

		return ((AmountEditText) editText).validate();
	}

	private void showStep(int step) {
		switch (step) {
		case 1:
			// Each call to step 1 restores the default bar colour, since step 3 switches to the
			// success colour.
			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
					com.i2c.mobile.R.color.action_bar_background));
			actionBar.hideAllActions();
			actionBar.setToggleButtonVisibility(android.view.View.VISIBLE);
			actionBar.setNextButtonVisibility(android.view.View.VISIBLE);
			actionBar.showSubtitle().setSubTitle(R.string.movoCoinSubtitle);
			 // The title is looked up from the m_MovoCoin menu item each time step 1 is shown.
			 movoCoinTitle= CardUtils.getMenuNameByTaskId("m_MovoCoin");
			actionBar.setTitle(movoCoinTitle);
			
			break;
		case 2:
			actionBar.hideAllActions();
			actionBar.setBackeButtonVisibility(android.view.View.VISIBLE);
			actionBar.setConfirmButtonVisibility(android.view.View.VISIBLE);
			actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
					com.i2c.mobile.R.color.action_bar_background));
			TextView feeFromAccount = (TextView) contentView
					.findViewById(R.id.txtFeeFromAccount);
			// The note is the note string, the fee in the source account's symbol and code, the
			// deduction message, then the first line of accountSummary.
			feeFromAccount
					.setText(getStringOrDefault(R.string.note)
							+ CardUtils.formatAmountWithCurrencyCode(
									sourceAccount.getCurrencySymbol(),
									Double.valueOf(fee),
									sourceAccount.getCurrencyCode())
							+ " "
							+ getStringOrDefault(R.string.c2b_fee_deduction_msg)
							+ " " + accountSummary.split("\n")[0]);
			break;
		case 3:
			// Never reset here, so once step 3 shows, back leads to MovoCoins.
			onSuccessStep=true;
			actionBar.hideAllActions();
			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
					R.color.succes_screen_background));
			String title = getString(R.string.b2c_title_step3);
			actionBar.setTitle(title);
			actionBar.setToggleButtonVisibility(android.view.View.VISIBLE);
			actionBar.hideSubtitle().setSubTitle("");
			break;
		default:
			break;
		}

		// Only step 1 gives txtFromAccount this fragment as click listener, and only when the
		// current layout has that view.
		if (step == 1) {
			View btnSelectCard = contentView.findViewById(R.id.txtFromAccount);
			if (btnSelectCard != null) {
				btnSelectCard.setOnClickListener(this);
			}
		}
	}

	/**
	 * true fills the step-2 verification views; false refills the step-1 form. DecimalFormat
	 * "0.00" turns 12.5 into "12.50" with the default locale's separator, which readAmount accepts
	 * as comma or dot.
	 */
	private void populateFields(boolean isConfirmed) {
		if (isConfirmed) {
			((TextView) contentView.findViewById(R.id.txtFromAccount))
					.setText(accountSummary.split("\n")[0]);

			TextView textView = (TextView) contentView
					.findViewById(R.id.txtDate);
			textView.setText(CardUtils.formatCalendarDate(
					Calendar.getInstance(), activity));

			((TextView) contentView.findViewById(R.id.txtAmount))
					.setText(CardUtils.formatAmountWithCurrencyCode(
							sourceAccount.getCurrencySymbol(),
							Double.valueOf(amount),
							sourceAccount.getCurrencyCode()));

			((TextView) contentView.findViewById(R.id.txtMovoCoinName))
					.setText(movoCoinNameView.getText());

		} else {
			((TextView) contentView.findViewById(R.id.selectedCardField))
					.setText(accountSummary);

			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			((EditText) contentView.findViewById(R.id.edtAmount))
					.setText(decimalFormat.format(amount));
		}
	}

	/**
	 * The amount appears twice: once through formatCardBalanceWithValue with the source account,
	 * and once with its currency symbol and code.
	 */
	private void showSuccess(TransferResult2 result) {
		TextView transactionId = (TextView) contentView
				.findViewById(R.id.txtTransactionId);

		// The transfer id shown is the one the response returned.
		transactionId.setText(result.getTransferId());

		((TextView) contentView.findViewById(R.id.txtAmount_success))
				.setText(CardUtils.formatCardBalanceWithValue(sourceAccount,
						Double.valueOf(amount)));

		((TextView) contentView.findViewById(R.id.txtFromAccount))
				.setText(accountSummary.split("\n")[0]);

		TextView textView = (TextView) contentView.findViewById(R.id.txtDate);
		textView.setText(CardUtils.formatCalendarDate(Calendar.getInstance(),
				activity));

		((TextView) contentView.findViewById(R.id.txtAmount))
				.setText(CardUtils.formatAmountWithCurrencyCode(
						sourceAccount.getCurrencySymbol(),
						Double.valueOf(amount),
						sourceAccount.getCurrencyCode()));

		((TextView) contentView.findViewById(R.id.txtMovoCoinName))
				.setText(movoCoinNameView.getText());
	}

	/**
	 * Both setters must run before onActivityCreated, because showFirstStep reads sourceAccount
	 * and card.
	 */
	public void setSourceAccount(Card sourceAccount) {
		this.sourceAccount = sourceAccount;
	}

	public void setCard(CardDetails2 card) {
		this.card = card;
	}

}
