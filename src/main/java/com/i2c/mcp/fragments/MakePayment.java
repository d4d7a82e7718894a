/*
 * Runs a three-step bill payment in one fragment. Step 1 collects the payee, source card, amount,
 * date and comments. Step 2 confirms them and adds the payee's default fee, and step 3 shows the
 * server's result. Each move swaps the layout with setContentLayout, then calls showStep to set up
 * the action bar and views. It then calls populateFields or showPaymentResult to refill the new
 * views from the fields the fragment keeps. Payees load in the background once the card selector
 * reports cards. Confirming runs PaymentSubmitTask, and any response other than "00" rebuilds step
 * 1.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.banking.model.PayeeListResponse2;
import app.banking.model.PaymentStatusResponse2;
import app.card.model.ContactRequest;
import app.image.McpServiceProvider;
import app.model.Address;
import app.model.Card;
import app.model.Payee;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.PlaceholderDialog;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.PayeeListTask;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.PaymentDateEditText;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MakePayment extends BaseFragmentActivities {

	/**
	 * Set by the payee picker or by the one-argument constructor. populateFields, submitPayment
	 * and showPaymentResult dereference it, so they need a payee to be chosen first.
	 */
	private Payee selectedPayee = null;
	/**
	 * Set by the card selector callback. showStep(1) puts it back into the selector so the choice
	 * survives each layout swap.
	 */
	private Card selectedCard;
	private CardSelectorView cardSelector = null;
	/**
	 * Written by validateForm only when the field parses. It survives layout swaps and is shown
	 * again as "0.00" text when step 1 is refilled.
	 */
	private double amount;
	/**
	 * The date field's display text, captured in validateForm and written back unchanged on the
	 * confirmation, result and refilled step-1 screens.
	 */
	private String paymentDateText;
	private Calendar paymentDate;
	private String comments;
	/**
	 * showStep(2) reads this for its note before populateFields(true) runs. populateFields then
	 * sets it from the payee's default fee and rewrites the same note.
	 */
	private double fee = 0.0;
	/**
	 * The card selector's text as captured by validateForm. It is cut by CardUtils.getFirstLine
	 * with the card_detail_on_confrm integer for the later screens, and put back into the selector
	 * when step 1 is refilled.
	 */
	private String cardText;
	/**
	 * Holds 1, 2 or 3 and is set only by showStep. onBackPressed checks it to step back from the
	 * confirmation.
	 */
	private int step = 1;
	/**
	 * Handed to AddPayeeSearch so that adding a payee throws away the cached list and fetches it
	 * again.
	 */
	private ResultListener payeeListener = new ResultListener() {

		@Override
		public void onResult(Object... params) {
			// loadPayees fetches only while payees is null, so clearing it here forces a fresh
			// request.
			payees = null;
			loadPayees();
		}

		@Override
		public void onDismiss() {
		}
	};

	/**
	 * Hides the rows below the payee and empties the amount, comment and date text. The amount,
	 * comments and selectedPayee fields keep their values.
	 */
	private void clearForm() {

		contentView.findViewById(R.id.formRow2).setVisibility(View.GONE);
		contentView.findViewById(R.id.separator1).setVisibility(View.GONE);
		contentView.findViewById(R.id.formRow3).setVisibility(View.GONE);

		((AmountEditText) contentView.findViewById(R.id.edtAmount)).setText("");
		((EditText) contentView.findViewById(R.id.edtComments)).setText("");
		// Resets the date to the current moment; validateForm later overwrites it from the date
		// field.
		paymentDate = Calendar.getInstance();
		((TextView) contentView.findViewById(R.id.txtDate)).setText("");
		clearFieldErrors(contentView);

	}

	private NumberKeyListener numberKey = new NumberKeyListener() {

		@Override
		public int getInputType() {
			return 0;
		}

		@Override
		protected char[] getAcceptedChars() {
			char accepted[] = {};
			return accepted;
		}
	};

	/**
	 * Starts at most one fetch per empty cache. loadingPayees stays true until either callback
	 * runs, and openPayeeSelector ignores taps on the payee row in the meantime.
	 */
	private void loadPayees() {
		if (payees == null) {
			loadingPayees = true;
			new PayeeListTask(activity, contentView,
					R.string.makePayment_title_step1, getTitle()){

				@Override
				public void handleResponse(McpResponse result) {
					// The task's result is cast to PayeeListResponse2, so the task must hand back
					// that type.
					PayeeListResponse2 payeeResp = (PayeeListResponse2) result;
					loadingPayees = false;
					payees = payeeResp.getPayees();
					
				}

				@Override
				public void handleMessage(String msg) {
					// On a message, payees stays null. Opening the chooser then shows the no-payee
					// alert, and the next step-1 rebuild with cards present schedules another
					// load.
					loadingPayees = false;
					
					
				}
			}.execute();
		}
	}

	/**
	 * Builds the request from the card reference number, the amount, the date and the payee's
	 * serial and account numbers. Comments and the fee are not sent. The progress dialog is handed
	 * to the task, which dismisses it.
	 */
	private void submitPayment() {
		Dialog dialog = createProgressDialogRes(activity, R.string.processing);
		dialog.show();

		ContactRequest request = new ContactRequest();
		request.setReferenceNo(this.selectedCard.getReferenceNo());
		request.setAmount(amount);
		// paymentDate is the calendar picked in the date field, read in validateForm, and is
		// formatted with DeviceInfo.dateFormatSlash.
		SimpleDateFormat sdf = new SimpleDateFormat(DeviceInfo.dateFormatSlash);
		String dateStr = sdf.format(paymentDate.getTime());
		request.setPaymentDate(dateStr);
		request.setSerialNo(selectedPayee.getSerialNo());
		request.setAccountNumber(selectedPayee.getAccountNumber());

		new PaymentSubmitTask(dialog).execute(request);
	}

	/**
	 * Calls makePayment off the main thread. onPostExecute maps the status response code to an
	 * alert, a logout, finishing, or the result screen.
	 */
	private class PaymentSubmitTask extends
			AsyncTask<ContactRequest, Integer, PaymentStatusResponse2> {

		private Dialog dialog;

		public PaymentSubmitTask(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		protected PaymentStatusResponse2 doInBackground(ContactRequest... params) {
			return McpServiceProvider.getInstance(activity).makePayment(
					params[0]);
		}

		@Override
		protected void onPostExecute(PaymentStatusResponse2 result) {
			// The dialog is dismissed before any branching, so even a null response clears it.
			dialog.dismiss();
			boolean success = false;
			if (result != null && result.getStatus() != null) {
				// For "CS", the server's description is shown in an alert and the "m_ConUserSes"
				// menu item is opened.
				if ("CS".equals(result.getStatus().getResponseCode())) {
					DialogUtils.createAlertBuilderWithTitleId(activity,
							R.string.makePayment_alert_title, result
									.getStatus().getResponseDesc(),
							R.string.alert_buttonText_ok).show();
					CardUtils.openMenuItem(activity, "m_ConUserSes");

				} else if ("ST".equals(result.getStatus().getResponseCode())) {

					// The description is stored for the session-end screen before
					// DialogUtils.logout runs.
					SessionState.sessionEndMessage = result.getStatus()
							.getResponseDesc();
					DialogUtils.logout(activity,true,true);

				} else if ("RAU".equals(result.getStatus().getResponseCode())) {
					CardUtils.finishWithResult(activity);
				} else if ("SMF".equals(result.getStatus().getResponseCode())) {
					buildAlertDialogWithResTitle(activity, R.string.makePayment_alert_title,
							activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
							R.string.alert_buttonText_ok).show();
				} else if ("00".equals(result.getStatus().getResponseCode())) {
					// Only the "00" branch sets success, which skips the step-1 rebuild below. The
					// result layout must be in place before showStep(3) and showPaymentResult,
					// which write into its views.
					setContentLayout(R.layout.make_payment_3rd);
					showStep(3);
					showPaymentResult(result);
					success = true;
					// Both result buttons route to onClick, which opens payment history or a new
					// payment for the same payee.
					contentView.findViewById(R.id.btnPaymentActivity)
							.setOnClickListener(MakePayment.this);
					contentView.findViewById(R.id.btnNewPayment)
							.setOnClickListener(MakePayment.this);

				} else {

					// Any other code is turned into a message by ErrorMessages.getErrorMessage.
					buildAlertDialogWithResTitle(activity, R.string.makePayment_alert_title,
							ErrorMessages.getErrorMessage(activity,
									result.getStatus()), R.string.alert_buttonText_ok)
							.show();
				}

			} else {

				buildAlertDialogWithResTitle(activity, R.string.makePayment_alert_title,
						activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
						R.string.alert_buttonText_ok).show();
			}

			// Every path except "00" returns to a fresh form refilled from the saved fields, so
			// the user can retry without typing again.
			if (!success) {
				setContentLayout(R.layout.make_payment_1st);
				showStep(1);
				populateFields(false);
			}
		}

	}

	/**
	 * Reads every field into the fragment's state before checking anything, so the values are kept
	 * even when validation fails. An empty payee fails at once, and the error is shown after a
	 * delay. Otherwise the card, amount and date checks run in that order. Comments are never
	 * checked.
	 */
	private boolean validateForm() {
		boolean valid = false;
		String payee = ((TextView) contentView.findViewById(R.id.txtPayee))
				.getText().toString();

		cardText = ((CardSelectorView) contentView
				.findViewById(R.id.cardSelectorView)).getText().toString();

		String stringAmount = ((TextView) contentView
				.findViewById(R.id.edtAmount)).getText().toString();

		paymentDateText = (((PaymentDateEditText) contentView
				.findViewById(R.id.txtDate)).getText()).toString();
		paymentDate = ((PaymentDateEditText) contentView
				.findViewById(R.id.txtDate)).getSelectedCalendarInstance();

		comments = ((TextView) contentView.findViewById(R.id.edtComments))
				.getText().toString();
		// Treats a comma as the decimal separator: "12,50" becomes 12.5. With an empty or
		// malformed field, amount keeps its earlier value.
		if (!CardUtils.isNullOrEmptyValue(stringAmount)) {
			try {
				amount = Double.parseDouble(stringAmount.replace(",", "."));
			} catch (NumberFormatException e) {
				// Malformed text leaves the amount untouched; the amount field's validation reports it.
			}
		}

		if (CardUtils.isNullOrEmptyValue(payee)) {
			Handler handler = new Handler();
			// The focus and error are applied 500 ms later, on the payee view, through a Handler.
			handler.postDelayed(new Runnable() {
				public void run() {
					((TextView) contentView.findViewById(R.id.txtPayee))
							.requestFocus();
					((TextView) contentView.findViewById(R.id.txtPayee))
							.setError(getString(R.string.makePayment_validationMsg_payee));
				}
			}, 500);

		} else {

			// && stops at the first failure; for example, a missing card means the amount and date
			// checks never run or mark their fields.
			if (cardSelector.validateSelection()
					&& ((AmountEditText) contentView
							.findViewById(R.id.edtAmount)).validate()
					&& ((PaymentDateEditText) contentView
							.findViewById(R.id.txtDate)).validate()) {
				valid = true;
			}
		}
		return valid;
	}

	/**
	 * Looks up views in contentView, so callers must call setContentLayout first. Only step 1 sets
	 * up the card selector and the payee row's click handler.
	 */
	private void showStep(int stepPayment) {

		switch (stepPayment) {

		case 1:
			step = 1;
			// A payee from the constructor or the picker is shown as soon as the form is built.
			if (selectedPayee != null)
				showPayeeDetails(selectedPayee);

			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
					com.i2c.mobile.R.color.action_bar_background));

			
			actionBar.hideAllActions().showNextButton().showToggleButton();
			actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_BillPayment"));
			
			actionBar.showSubtitle().setSubTitle(R.string.sub_title_move);

			cardSelector = (CardSelectorView) contentView
					.findViewById(R.id.cardSelectorView);
			// The selector is asked for default-currency cards only, with filter value 9 and this
			// label.
			cardSelector.setCardSelectorAdapter(new CardPickerBase() {

				@Override
				public void onCardSelected(Card card) {
					selectedCard = card;
				}

				@Override
				public void onCardListEmptyChecked(Boolean isEmpty) {
					// The first payee load waits until the card list is known to be non-empty,
					// with no cache, and runs 500 ms later.
					if (!isEmpty && payees == null) {
						@SuppressWarnings("deprecation")
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {
							public void run() {
								loadPayees();
							}
						}, 500);
					}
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
					return R.string.paybill_mkpayment_from_card_new;
				}
			});

			// Puts the previous choice back after a layout swap; null is passed on the first
			// visit.
			cardSelector.setSelectedCard(selectedCard);
			paymentDate = Calendar.getInstance();
			contentView.findViewById(R.id.formRow2).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.formRow3).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.separator1).setVisibility(
					View.VISIBLE);

			break;
		case 2:
			step = 2;
			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
					com.i2c.mobile.R.color.action_bar_background));

			actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
			actionBar.hideAllActions().showBackeButton()
					.showConfirmButton();
			// Builds the fee note for the confirmation from the card text, cut to the
			// card_detail_on_confrm count of lines.
			String detailCard1 = CardUtils
					.getFirstLine(activity.getResources().getInteger(
							R.integer.card_detail_on_confrm), cardText
							.toString());

			((TextView) contentView.findViewById(R.id.txtFeeFromAccount))
					.setText(getStringOrDefault(R.string.note)
							+ CardUtils.formatCardBalanceWithValue(
									selectedCard, fee) + " "
							+ getStringOrDefault(R.string.c2b_fee_deduction_msg) + " "
							+ detailCard1);
			break;
		case 3:
			step = 3;
			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
					R.color.succes_screen_background));
			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
					R.color.success_screen_background_color));
			setTitleRes(R.string.c2c_title_step3);
			actionBar.setSubTitle("").hideSubtitle();
			actionBar.hideAllActions().showToggleButton();
			break;
		}

		// Taps on the payee row reach onClick, which clears its error and opens the chooser.
		if (stepPayment == 1) {
			View view = contentView.findViewById(R.id.txtPayee);

			if (view != null) {
				view.setOnClickListener(this);

			}
		}
	}

	/**
	 * Only step 1 does more than set the colour. It returns silently while payees load. With no
	 * payees it offers an add-payee shortcut when the "m_Payee" menu is available, otherwise a
	 * plain alert. With payees it opens PayeesSelectorFragment.
	 */
	private void openPayeeSelector(int step) {
		switch (step) {

		case 1:
			if (loadingPayees)
				return;
			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
					com.i2c.mobile.R.color.action_bar_background));
			if (payees == null || payees.size() == 0) {
				// The menu fragment is created once to test that it exists and again to borrow its
				// title for the button.
				if (CardUtils.createFragmentForMenuId(activity, "m_Payee") != null) {
					
					AlertDialog.Builder alert = buildAlertDialogWithResTitle(
							activity, R.string.makePayment_alert_title,
							getString(R.string.no_payee_message) + ". " + getString(R.string.please_add_payee), R.string.alert_buttonText_ok);
					alert.setPositiveButton(CardUtils.createFragmentForMenuId(activity, "m_Payee").getTitle(),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									
									// The new screen is placed on top, and its listener reloads
									// payees once one is added.
									BaseFragment addPayeeFragment = new AddPayeeSearch(payeeListener);
									addPayeeFragment.setDashboard(getDashboardActivity());
									addPayeeFragment.setDashboardMenuItem(getDashboardMenuItem());
									getDashboardActivity().addContentFragmentOnTop(addPayeeFragment);
								}
							});
					alert.setNegativeButton(getStringOrDefault(R.string.button_cancel),
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									
								}
							});
					alert.show();
					
				}else
					buildAlertDialogWithResTitle(activity,
							R.string.makePayment_alert_title,
							getString(R.string.no_payee_message), R.string.alert_buttonText_ok).show();
				return;
			}

			String title = getString(R.string.makePayment_spinner_payees_title);
			Intent dialog = new Intent(activity, PlaceholderDialog.class);
			dialog.putExtra("listName",title);
			// The list is passed as an ArrayList, so payees must be an ArrayList when it reaches
			// this cast.
			dialog.putExtra("listData", payees==null?null: (ArrayList<Payee>)payees);
			addContentFragment(new PayeesSelectorFragment(activity, dialog, new ResultListener() {
				
				public void onResult(Object... data) {
					// data[0] is an index into payees. The list is not reloaded while the chooser
					// is open, so the index stays valid.
					int selectedIndex = (Integer) data[0];
					// The fresh layout comes first, because showSelectedPayee and showStep(1)
					// write into its views.
					setContentLayout(R.layout.make_payment_1st);
					Payee selected = payees.get(selectedIndex);
					showSelectedPayee(selected);
					showStep(1);
				}

				@Override
				public void onDismiss() {
					
				}
			}));
			break;
		case 2:
			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
					com.i2c.mobile.R.color.action_bar_background));
			break;
		case 3:
			actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
					R.color.succes_screen_background));
			break;
		}
	}

	private List<Payee> payees;

	/**
	 * Guards openPayeeSelector against opening while a fetch is running; it is cleared by either
	 * PayeeListTask callback.
	 */
	boolean loadingPayees = false;

	@Override
	public void onActivityCreated(Bundle arg0) {
		super.onActivityCreated(arg0);
		// clearForm hides rows that showStep(1) then shows again, so the first screen opens with
		// every row visible and the date set to now.
		clearForm();
		showStep(1);

	}

	@Override
	public boolean onBackPressed() {
		// From the confirmation, back returns to the refilled form and consumes the event; on
		// steps 1 and 3 the base class handles it.
		if (step == 2) {
			this.setContentLayout(R.layout.make_payment_1st);
			showStep(1);
			populateFields(false);
			return true;
		} else {
			return super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden before any button acts.
		hideKeyborad();
		switch (v.getId()) {
		case R.id.btnNext:
			// Moves to the confirmation only when validateForm passes; the layout swap comes
			// before showStep and populateFields fill it.
			if (validateForm()) {
				this.setContentLayout(R.layout.make_payment_2nd);
				showStep(2);
				populateFields(true);
			}
			break;
		case R.id.btnConfirm:
			submitPayment();
			break;
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.txtPayee:
			((TextView) contentView.findViewById(R.id.txtPayee)).setError(null);
			openPayeeSelector(1);
			break;
		case R.id.btnClear:
			this.clearForm();
			break;
		case R.id.btnPaymentActivity:
			addContentFragment(new PaymentHistory());
			break;
		case R.id.btnNewPayment:
			// A new instance is created with the same payee, so its form opens with that payee
			// already shown.
			if (selectedPayee != null) {
				addContentFragment(new MakePayment(selectedPayee));
			}

			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Step 1's layout is the first content; later steps replace it through setContentLayout.
		inflateContentView(inflater, container, R.layout.make_payment_1st);
		return contentView;
	}

	@Override
	public void onDestroy() {
		// Restores the shared action bar's colour and subtitle before the fragment goes away.
		resetActionBarColor();
		clearSubtitle();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_BillPayment"));
		super.onResume();
	}

	/**
	 * With validated true it fills the confirmation layout; with false it refills the step-1
	 * layout. Both need selectedPayee. A payee with an empty id shows the 4-7 business days text,
	 * any other payee the 2-3 days text.
	 */
	private void populateFields(boolean validated) {
		((TextView) contentView.findViewById(R.id.txtPayee)).setText(selectedPayee
				.getName());
		// setting the delivery time
		if(CardUtils.isNullOrEmptyValue(selectedPayee.getId()))
			((TextView) contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_4_7));
		else
			((TextView) contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_2_3));

		if (validated) {

			String cardAccountStr = CardUtils
					.getFirstLine(activity.getResources().getInteger(
							R.integer.card_detail_on_confrm), cardText
							.toString());

			((TextView) contentView.findViewById(R.id.txtCardAccount))
					.setText(cardAccountStr);

			((TextView) contentView.findViewById(R.id.txtDate))
					.setText(paymentDateText);
			((TextView) contentView.findViewById(R.id.txtAmount))
					.setText(CardUtils.formatAmountWithCurrencyCode(
							selectedCard.getCurrencySymbol(), amount,
							selectedCard.getCurrencyCode()));

			// The total adds the payee's default fee to the amount, e.g. 25.00 plus 1.50 shows
			// 26.50.
			fee = selectedPayee.getDefaultFee();

			((TextView) contentView.findViewById(R.id.txtTransferFee))
					.setText(CardUtils.formatAmountWithCurrencyCode(
							selectedCard.getCurrencySymbol(), fee,
							selectedCard.getCurrencyCode()));

			double totalAmount = amount + fee;
			((TextView) contentView.findViewById(R.id.txtTotalAmount))
					.setText(CardUtils.formatAmountWithCurrencyCode(
							selectedCard.getCurrencySymbol(), totalAmount,
							selectedCard.getCurrencyCode()));

			// The comment row is hidden when there is no comment, so no empty label is left.
			if (!CardUtils.isNullOrEmptyValue(comments)) {
				((TextView) contentView.findViewById(R.id.txtComments))
						.setText(getString(R.string.loadFunds_cc2c_comments)
								+ "\n" + comments);
			} else {
				contentView.findViewById(R.id.formRow8).setVisibility(
						View.GONE);
			}

			((TextView) contentView.findViewById(R.id.txtFeeFromAccount))
					.setText(getStringOrDefault(R.string.note)
							+ " "
							+ CardUtils.formatCardBalanceWithValue(
									selectedCard, fee) + " "
							+ getStringOrDefault(R.string.c2b_fee_deduction_msg) + " "
							+ cardAccountStr);
		} else {

			((CardSelectorView) contentView
					.findViewById(R.id.cardSelectorView)).setText(cardText);

			// A last payment of zero or less shows "-" instead of an amount and date.
			if (selectedPayee.getLastPaymentAmount() > 0) {

				String price = CardUtils.formatAmountWithCurrencyCode(
						selectedPayee.getCurrencySymbol(),
						selectedPayee.getLastPaymentAmount(),
						selectedPayee.getCurrencyCode());
				String lastDate = CardUtils.formatDateString(
						selectedPayee.getLastPaymentDate(), activity);

				((TextView) contentView.findViewById(R.id.txtLastPayment))
						.setText(getString(R.string.makePayment_amount_text,
								price, lastDate));
			} else {

				((TextView) contentView.findViewById(R.id.txtLastPayment))
						.setText("-");
			}
			// DecimalFormat follows the default locale, so 12.5 may show as "12,50"; validateForm
			// turns the comma back into a point.
			DecimalFormat df = new DecimalFormat("0.00");
			((AmountEditText) contentView.findViewById(R.id.edtAmount)).setText(df
					.format(amount));
			((EditText) contentView.findViewById(R.id.edtComments)).setText(comments);
			((TextView) contentView.findViewById(R.id.txtDate)).setText(CardUtils
					.formatCalendar(paymentDate, activity));
			((TextView) contentView.findViewById(R.id.txtDate))
					.setText(paymentDateText);

		}

	}

	/**
	 * Stores the payee and reveals the payment rows of the current layout. payment_section is
	 * checked for null here because this can run on layouts that lack it.
	 */
	private void showSelectedPayee(Payee payee) {
		selectedPayee = payee;
		if(contentView.findViewById(R.id.payment_section)!=null)
			contentView.findViewById(R.id.payment_section).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.separator3).setVisibility(
				View.VISIBLE);
		contentView.findViewById(R.id.formRow2).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.formRow3).setVisibility(View.VISIBLE);

		((TextView) contentView.findViewById(R.id.txtPayee)).setText(payee.getName());

		// Shows the last payment as the amount, the "on" text and the date on the next line, or
		// "-" when none was made.
		if (payee.getLastPaymentAmount() > 0) {
			

			String price = CardUtils.formatAmountWithCurrencyCode(payee
					.getCurrencySymbol(), payee.getLastPaymentAmount(), payee
					.getCurrencyCode());
			String lastDate = CardUtils.formatDateString(payee
					.getLastPaymentDate(), activity);

			((TextView) contentView.findViewById(R.id.txtLastPayment))
					.setText(price + " " + getStringOrDefault(R.string.on) +" \n"+ lastDate);
		} else {

			((TextView) contentView.findViewById(R.id.txtLastPayment))
					.setText("-");
		}
		
		// The same delivery-time rule as in populateFields: an empty payee id selects the 4-7 days
		// text.
		if(CardUtils.isNullOrEmptyValue(payee.getId())){
			((TextView) contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_4_7));
		}
		else
			((TextView) contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_2_3));

	}

	/**
	 * Used for "new payment" from the result screen; step 1 then shows this payee straight away.
	 */
	public MakePayment(Payee payee) {
		selectedPayee = payee;
	}

	public MakePayment() {
		
	}

	/**
	 * Fills the result layout from the response's payment id and the fields saved before
	 * submitting. It needs selectedPayee and selectedCard to still be set.
	 */
	private void showPaymentResult(PaymentStatusResponse2 result) {
		getDashboardActivity().makeActionbarTransparent();
		String subscriberPrefix ="";
		if(!CardUtils.isNullOrEmptyValue(selectedPayee.getCardNumber())) {
			// A payee card number is shown after the name as " *" plus the number.
			subscriberPrefix =" *" + selectedPayee.getCardNumber();
		}
		((TextView) contentView.findViewById(R.id.txtPayee)).setText(selectedPayee.getName()+subscriberPrefix);

		((TextView) contentView.findViewById(R.id.txtTransactionId))
				.setText(result.getPaymentId());
		String detailCard = CardUtils.getFirstLine(activity.getResources().getInteger(
				R.integer.card_detail_on_confrm), cardText.toString());
		((TextView) contentView.findViewById(R.id.txtCardAccount))
				.setText(detailCard);
		
		if(CardUtils.isNullOrEmptyValue(selectedPayee.getId()))
			((TextView) contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_4_7));
		else
			((TextView) contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_2_3));	
		
		((TextView) contentView.findViewById(R.id.txtDate))
				.setText(paymentDateText);

		((TextView) contentView.findViewById(R.id.txtAmount))
				.setText(CardUtils.formatAmountWithCurrencyCode(
						selectedCard.getCurrencySymbol(),
						amount,selectedCard.getCurrencyCode()));

		((TextView) contentView.findViewById(R.id.txtAmount_success)).setText(
				CardUtils.formatCardBalanceWithValue(selectedCard, amount));
		
		// The fee is read again from the payee instead of the field, so the result matches the
		// payee's current default fee.
		double fee = selectedPayee.getDefaultFee();
	
		
			((TextView) contentView.findViewById(R.id.txtTransferFee)).setText(CardUtils.formatAmountWithCurrencyCode(
					selectedCard.getCurrencySymbol(), fee,
					selectedCard.getCurrencyCode()));
		

		// Same total as on the confirmation: amount plus the payee's default fee.
		double totalAmount = amount + fee;
		((TextView) contentView.findViewById(R.id.txtTotalAmount)).setText(CardUtils.formatAmountWithCurrencyCode(
				selectedCard.getCurrencySymbol(), totalAmount,
				selectedCard.getCurrencyCode()));

		((TextView) contentView.findViewById(R.id.txtComments)).setText(comments);
		if (CardUtils.isNullOrEmptyValue(comments)) // no comment: its row, label with it, is hidden
			((View) contentView.findViewById(R.id.txtComments).getParent()).setVisibility(View.GONE);
	}

	/**
	 * Reveals the payee section and fills the payee name, last payment and delivery time from
	 * selectedPayee, not from the argument.
	 */
	private void showPayeeDetails(Payee item) {
		contentView.findViewById(R.id.payment_section).setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.separator3).setVisibility(
				View.VISIBLE);
		
		setTitle(CardUtils.getMenuNameByTaskId("m_MyPayee"));

		
		((TextView) contentView.findViewById(R.id.txtPayee)).setText(selectedPayee.getName());
		if (selectedPayee.getLastPaymentAmount() > 0) {

			String price = CardUtils.formatAmountWithCurrencyCode(selectedPayee
					.getCurrencySymbol(), selectedPayee.getLastPaymentAmount(),
					selectedPayee.getCurrencyCode());
			String lastDate = CardUtils.formatDateString(selectedPayee
					.getLastPaymentDate(), activity);

			((TextView) contentView.findViewById(R.id.txtLastPayment))
					.setText(price + " " + getStringOrDefault(R.string.on) +" \n"+ lastDate);
		} else {

			((TextView) contentView.findViewById(R.id.txtLastPayment))
					.setText("-");
		}
		
		if(CardUtils.isNullOrEmptyValue(selectedPayee.getId()))
			((TextView) contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_4_7));
		else
			((TextView) contentView.findViewById(R.id.txtDeliveryTime)).setText(getStringOrDefault(R.string.business_days_2_3));

		// The payee address is assembled here but not displayed
		StringBuffer address = new StringBuffer();
		// Parts are joined only when non-empty: the first street, then the second after a space,
		// then city, state and zip, each after a comma.
		Address add = selectedPayee.getAddress();
		if (add != null) {
			if (!CardUtils.isNullOrEmptyValue(add.getStreet1()))
				address.append(add.getStreet1());
			if (!CardUtils.isNullOrEmptyValue(add.getStreet2()))
				address.append(" " + add.getStreet2());
			if (!CardUtils.isNullOrEmptyValue(add.getCity()))
				address.append(", " + add.getCity());
			if (!CardUtils.isNullOrEmptyValue(add.getState()))
				address.append(", " + add.getState());
			if (!CardUtils.isNullOrEmptyValue(add.getZipCode()))
				address.append(", " + add.getZipCode());
			
		}

	}
}
