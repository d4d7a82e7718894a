/*
 * Runs a three-step direct deposit request screen. Step 1 shows a card selector: choosing a card
 * fetches its account details and fills in the account name, type, routing number and grouped
 * account number, and the generate button then fetches the form-delivery options. Step 2 swaps in
 * a slip form with payment method, amount or percentage, contact person and email or fax, and a
 * validated form becomes depositRequest. Step 3 opens the signature screen. The static
 * resultCallback attaches the signature bytes and submits the request in the background. The step
 * field drives back navigation, so each transition must set it.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.image.McpApi;
import app.image.McpServiceProvider;
import app.model.Card;
import app.banking.model.DdFormDelivery;
import app.banking.model.ResponseStatus;
import app.banking.model.TotalsResponse;
import app.card.model.CardImage;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardDataTask;
import com.i2c.mcp.task.ChannelIdTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.EmailEditText;
import com.i2c.mobile.base.widget.FaxEditText;
import com.i2c.mobile.base.widget.FirstNameEditText;
import com.i2c.mobile.base.widget.PercentageEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Handles the assisted direct deposit flow.
 */
public class AssistedDirectDeposit extends BaseFragmentActivities implements
		OnClickListener {
	/**
	 * Card picked in the selector. It feeds the account lookup, the slip request, the fee currency
	 * formatting and the request's reference number, and it survives a return to step 1 so it can
	 * be set again.
	 */
	private Card selectedCard;
	/**
	 * Maps the keys A, P and C, which are sent in the request, to the localized labels shown in
	 * the picker; validateForm maps a chosen label back to its key.
	 */
	private Map<String, String> paymentMethods;
	/**
	 * Public and static, so it can be reached without a reference to this fragment; it is
	 * reassigned on every setupScreen call, so only the latest setup handles results.
	 */
	public static ResultListener resultCallback;
	/**
	 * Null until validateForm succeeds. Both resultCallback and SubmitDirectDepositTask read it,
	 * so a signature must arrive only after the form has been validated.
	 */
	private CardImage depositRequest = null;
	private CardSelectorView cardSelector = null;
	/**
	 * 1 is account details, 2 is the slip form, 3 means the signature screen was opened;
	 * onBackPressed uses it to decide whether to rebuild step 1.
	 */
	private int step = 1;

	/**
	 * Asks the server for the form-delivery options of the selected card, then moves to step 2.
	 * Callers must make sure selectedCard is set, as onClick does.
	 */
	private void requestSlipData() {
		new ChannelIdTask(activity, contentView,
				R.string.processing_direct_deposit_generate_slip,
				selectedCard.getReferenceNo()) {
			public void handleResponse(McpResponse result) {
				step = 2;
				showSlipStep((DdFormDelivery) result);
			}

			public void handleMessage(String messageText) {
			}
		}.execute();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.assisted_direct_deposit);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setupScreen(false);

	}

	/**
	 * Builds step 1. On the first call onCreateView has already inflated the layout, so only a
	 * refresh from onBackPressed reloads it. The label map, click handler, card selector and
	 * signature callback are all recreated, and step is reset last.
	 */
	private void setupScreen(boolean isRefresh) {
		if (isRefresh) {
			setContentLayout(R.layout.assisted_direct_deposit);
		}
		actionBar.setTitle(getDashboardMenuItem().getMenuName());
		actionBar.hideAllActions();
		actionBar.setToggleButtonVisibility(View.VISIBLE);

		paymentMethods = new HashMap<String, String>();
		paymentMethods.put("A", getStringOrDefault(R.string.amount_paycheck));
		paymentMethods
				.put("P", getStringOrDefault(R.string.pecentage_paycheck));
		paymentMethods.put("C", getStringOrDefault(R.string.entire_paycheck));

		contentView.findViewById(R.id.btnGenerateDirectDeposit)
				.setOnClickListener(this);
		cardSelector = ((CardSelectorView) contentView
				.findViewById(R.id.cardSelectorView));
		cardSelector.setCardSelectorAdapter(new CardPickerBase() {

			@Override
			public int getCardFilter() {
				return 1;
			}

			@Override
			public int getLabelResId() {
				return 0;
			}

			@Override
			public boolean isDefaultCurrencyOnly() {
				return false;
			}

			@Override
			public int getCustomLayoutResId() {
				return 0;
			}

			@Override
			public void onCardListEmptyChecked(Boolean isEmpty) {
				isEmpty.booleanValue();
			}

			@Override
			public boolean isCardAutoSelected() {
				return true;
			}

			@Override
			public void onCardSelected(Card card) {
				// Each selection stores the card and fetches its direct deposit account details,
				// which fill the step 1 labels.
				selectedCard = card;
				new CardDataTask(activity, contentView,
						R.string.alert_processing_text, card.getReferenceNo(),
						"fetchAssistedDirectDepositInfo.action") {

					@Override
					public void handleResponse(McpResponse result) {
						showAccountDetails((TotalsResponse) result);
					}

					@Override
					public void handleMessage(String messageText) {
					}
				}.execute();
			}
		});
		// On a refresh, the card chosen before is set again on the newly built selector.
		if (selectedCard != null) {
			cardSelector.setSelectedCard(selectedCard);
		}

		resultCallback = new ResultListener() {
			@Override
			public void onResult(Object... result) {
				// The first result element must be the signature image as bytes. The progress
				// dialog is handed to the task, which dismisses it when the submission finishes.
				byte[] photo = (byte[]) result[0];
				Dialog dialog;
				dialog = DialogManager.createProgressDialog(activity, activity
						.getResources().getString(
								R.string.alert_processing_text));
				dialog.show();

				depositRequest.setSignature(photo);

				new SubmitDirectDepositTask(dialog)
						.execute(new CardImage[] { depositRequest });
			}

			@Override
			public void onDismiss() {
			}
		};
		step = 1;
	}

	/**
	 * Fills step 1 from the account lookup. When the server sends no account name, the card
	 * holder's first and last names are joined by a space; a missing first name leaves just the
	 * last name, and if both are missing the label is blank.
	 */
	private void showAccountDetails(TotalsResponse totalsResponse) {
		if (CardUtils.isNullOrEmptyValue(totalsResponse.getResponsePayload()
				.getAccountName())) {

			String cardName = "";

			if (!CardUtils.isNullOrEmptyValue(selectedCard.getFirstName())) {
				cardName = selectedCard.getFirstName() + " ";
			}
			if (!CardUtils.isNullOrEmptyValue(selectedCard.getLastName())) {
				cardName = cardName + selectedCard.getLastName();
			}
			((TextView) contentView.findViewById(R.id.txtAccountName))
					.setText(cardName);
		} else {
			((TextView) contentView.findViewById(R.id.txtAccountName))
					.setText(totalsResponse.getResponsePayload()
							.getAccountName());
		}

		((TextView) contentView.findViewById(R.id.txtAccountType))
				.setText(totalsResponse.getResponsePayload().getAccountType());

		((TextView) contentView.findViewById(R.id.txtRoutingNumber))
				.setText(totalsResponse.getResponsePayload().getRoutingNumber());

		// Insert a space before the 5th and 9th digit of the account number
		StringBuffer stringBuffer = new StringBuffer("");
        // Example: 1234567890 becomes 1234 5678 90, since a space goes before indexes 4 and 8; an
        // empty or null number shows as an empty string.
        String accountnumber= totalsResponse.getResponsePayload().getDdAccountNo();
		if (!CardUtils.isNullOrEmptyValue(accountnumber)) {
			char[] accountNoStr = accountnumber.toCharArray();
			for (int i = 0; i < accountNoStr.length; i++) {
				if (i == 4 || i == 8) {
					stringBuffer.append(" ");
				}
				stringBuffer.append(accountNoStr[i]);
			}
		}

		// When the server marks the number as masked, a resource text is appended after the
		// grouped digits.
		if(totalsResponse.getResponsePayload().getIsAccountMasked().equalsIgnoreCase("Y")){
		((TextView) contentView.findViewById(R.id.txtAccountNo))
		.setText(stringBuffer
				.toString() + activity.getResources().getString(R.string.directDeposit_last10_disgits));
		}else{
			((TextView) contentView.findViewById(R.id.txtAccountNo))
			.setText(stringBuffer.toString());
			
		}
	}

	/**
	 * Besides the step 1 generate button, this also handles the btnBack and btnNext ids.
	 * Generating a slip needs a selected card; without one, a no-card alert is shown instead.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnGenerateDirectDeposit:
			if (selectedCard != null) {
				requestSlipData();
			} else {
				DialogManager
						.getAlertDialog(
								activity,
								getResources()
										.getString(
												R.string.assisted_direct_deposit_module_name),
								getResources().getString(R.string.no_card),
								R.string.btn_ok).show();
			}
			break;
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnNext:
			if (validateForm()) {
				openSignature();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Linear reverse lookup: returns the first key whose value equals the given label, or null
	 * when none matches. If two labels were equal, which key is returned would depend on HashMap
	 * iteration order.
	 */
	private String findKeyByValue(Map<String, String> map, String value) {
		String matchingKey = null;
		Set<?> s = map.entrySet();
		Iterator<?> it = s.iterator();
		while (it.hasNext()) {
			Map.Entry<?, ?> m = (Map.Entry<?, ?>) it.next();
			String key = (String) m.getKey();
			String pvalue = (String) m.getValue();
			if (pvalue.equals(value)) {
				return key;
			}
		}
		return matchingKey;
	}

	/**
	 * Reads the slip form, converts the picked label to its key and runs the widget validators in
	 * order. The && chain stops at the first failure, and the email-or-fax check passes as soon as
	 * the email validates, in which case the fax validator is not run. Only on success is a new
	 * depositRequest built, so a failed attempt leaves any earlier one in place.
	 */
	private boolean validateForm() {
		String employeeName = ((EditText) contentView
				.findViewById(R.id.edtEmployeeName)).getText().toString();
		String paymentMethod = ((TextView) contentView
				.findViewById(R.id.txtPaymentMethod)).getText().toString();
		String amount = ((EditText) contentView.findViewById(com.i2c.mobile.R.id.amount))
				.getText().toString();
		((EditText) contentView.findViewById(R.id.percentage)).getText().toString();

		try {
			Double.parseDouble(amount);
        }
        catch (Exception e) {
        	
        }

		String contactPerson = ((EditText) contentView
				.findViewById(R.id.edtContactPersonName)).getText().toString();
		String email = ((EditText) contentView.findViewById(R.id.edtEmail))
				.getText().toString();
		String fax = ((EditText) contentView.findViewById(R.id.edtFax))
				.getText().toString();

		// An empty label is left as it is; otherwise it becomes A, P or C, or null if it matches
		// no entry.
		if (!CardUtils.isNullOrEmptyValue(paymentMethod)) {
			paymentMethod = findKeyByValue(paymentMethods, paymentMethod);
		}

		if (((FirstNameEditText) contentView
				.findViewById(R.id.edtEmployeeName))
				.validate()
				&& ((PercentageEditText) contentView.findViewById(R.id.percentage)).validate() 
				&& ((FirstNameEditText) contentView
						.findViewById(R.id.edtContactPersonName))
						.validate()
						&& ((AmountEditText) contentView
								.findViewById(com.i2c.mobile.R.id.amount)).validate()
						&& (((EmailEditText) contentView.findViewById(R.id.edtEmail)).validate() || ((FaxEditText) contentView
								.findViewById(R.id.edtFax)).validate())) {
			depositRequest = new CardImage();
			depositRequest.setReferenceNo(selectedCard.getReferenceNo());
			depositRequest.setEmployeeName(employeeName);
			depositRequest.setContactPersonName(contactPerson);
			depositRequest.setPaymentMethod(paymentMethod);
			// Only the field for the chosen method is filled: percentage for P, amount for A,
			// neither for C.
			if(paymentMethod.equalsIgnoreCase("P")){
			depositRequest.setPercentage((((EditText) contentView.findViewById(R.id.percentage)).getText().toString()));
			}
			if(paymentMethod.equalsIgnoreCase("A")){
				
				String amntBeforSending ="";
				if(amount!= null){
					// Commas become dots, so 12,50 is sent as 12.50; every comma is replaced, so
					// 1,000 would become 1.000.
					amntBeforSending = amount.replace(",", ".");
				}
				depositRequest.setAmount(amntBeforSending);
			}
			// Email and fax are attached only when typed in, so the request carries whichever
			// contact route was given.
			if (CardUtils.isNullOrEmptyValue(email) == false) {
				depositRequest.setEmail(email);
			}
			if (CardUtils.isNullOrEmptyValue(fax) == false) {
				depositRequest.setFax(fax);
			}
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Empties every slip input, including the payment method label, without changing which amount
	 * or percentage row is visible.
	 */
	protected void clearSlipForm() {
		((EditText) contentView.findViewById(R.id.edtEmployeeName)).setText("");
		((TextView) contentView.findViewById(R.id.txtPaymentMethod))
				.setText("");
		((EditText) contentView.findViewById(com.i2c.mobile.R.id.amount)).setText("");
		((EditText) contentView.findViewById(R.id.percentage)).setText("");
		((EditText) contentView.findViewById(R.id.edtContactPersonName))
				.setText("");
		((EditText) contentView.findViewById(R.id.edtEmail)).setText("");
		((EditText) contentView.findViewById(R.id.edtFax)).setText("");
	}

	/**
	 * From the slip form, or after the signature screen, back rebuilds step 1 and consumes the
	 * event; at step 1 it returns false so the caller handles it.
	 */
	@Override
	public boolean onBackPressed() {
		switch (step) {
		case 3:
		case 2:
			setupScreen(true); // go to first Step
			return true;
		}
		return false;
	}

	/**
	 * Step 3 is set before launching, so a later back press returns to step 1. resultCallback is
	 * what attaches a signature to the validated request.
	 */
	private void openSignature() {
		step = 3;
		DeviceInfo.isOnline = true;
		startActivity(new Intent(activity, SignatureActivity.class));
	}

	/**
	 * Builds step 2 from the delivery options. The email and fax lists each hold a Y flag at index
	 * 0 and a fee amount at index 1; a Y reveals that contact row and adds its fee to the note.
	 * With both enabled the note shows the email fee and label, then " & ", then the fax fee and
	 * label; with neither, the note is only its label.
	 */
	public void showSlipStep(DdFormDelivery ddFormDelivery) {
		setContentLayout(R.layout.assisted_direct_deposit_step2);
		actionBar.hideAllActions().showBackeButton().showNextButton();

		String feeText = "";
		TextView textViewEmail = (TextView) contentView
				.findViewById(R.id.edtEmail);
		TextView textViewFax = (TextView) contentView.findViewById(R.id.edtFax);
		TextView textViewFeeFromAccount = (TextView) contentView
				.findViewById(R.id.txtFeeFromAccount);

		if (ddFormDelivery.getDD_FORM_EMAIL().get(0)
				.equalsIgnoreCase("Y")) {
			contentView.findViewById(R.id.separatorEmail).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.formRowEmail).setVisibility(
					View.VISIBLE);
			feeText = CardUtils.formatAmountWithLabels(
					selectedCard.getCurrencySymbol(), ddFormDelivery
							.getDD_FORM_EMAIL().get(1), selectedCard
							.getCurrencyCode())
					+ getStringOrDefault(R.string.fee_email_charge);
		}

		if (ddFormDelivery.getDD_FORM_FAX().get(0)
				.equalsIgnoreCase("Y")) {
			contentView.findViewById(R.id.separatorFax).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.formRowFax).setVisibility(
					View.VISIBLE);
			if (ddFormDelivery.getDD_FORM_EMAIL().get(0)
					.equalsIgnoreCase("Y")) {
				feeText += " & "
						+ CardUtils.formatAmountWithLabels(
								selectedCard.getCurrencySymbol(),
								ddFormDelivery.getDD_FORM_FAX().get(1),
								selectedCard.getCurrencyCode())
						+ getStringOrDefault(R.string.fee_fax_charge);
			} else {
				feeText = CardUtils.formatAmountWithLabels(selectedCard
						.getCurrencySymbol(), ddFormDelivery.getDD_FORM_FAX()
						.get(1), selectedCard.getCurrencyCode())
						+ getStringOrDefault(R.string.fee_fax_charge);
			}
		}

		// The picker lists labels in HashMap value order, not in the A, P, C order they were put
		// in; the selected position indexes into this same array.
		final String[] items = new String[paymentMethods.size()];
		paymentMethods.values().toArray(items);
		((SimpleItemSelectorEditText) contentView
				.findViewById(R.id.txtPaymentMethod))
				.setAdapter(new SimpleItemSelectorAdapter() {
					@Override
					public String getTitle() {
						return AssistedDirectDeposit.this.getString(R.string.spinner_select_state_list);
					}

					@Override
					public String[] getItemArray() {
						return items;
					}

					@Override
					public void onItemSelected(String item, int position) {
						selectPaymentMethod(items[position],
								R.id.txtPaymentMethod);
					}

					@Override
					public String getErrorString() {
						return AssistedDirectDeposit.this.getString(R.string.c2b_validationMsg_toAccount);
					}
				});
		textViewFeeFromAccount.setText(getStringOrDefault(R.string.note)
				+ feeText);

		// Confirm follows the same validate-then-sign path as the btnNext case in onClick; Edit
		// only clears the inputs.
		contentView.findViewById(R.id.btnConfirm)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (validateForm()) {
							openSignature();
						}
					}
				});

		contentView.findViewById(R.id.btnEdit)
				.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						clearSlipForm();
					}
				});
	}

	/**
	 * Shows the input for the chosen label: amount shows an emptied amount field, percentage shows
	 * the percentage field prefilled with 100, and entire paycheck hides the detail row and both
	 * fields. Labels are compared case-insensitively against the same resources used to build
	 * paymentMethods.
	 */
	private void selectPaymentMethod(String method, int resourceId) {
		TextView view = ((TextView) contentView.findViewById(resourceId));
		view.setText(method);
		view.setTag(method);

		TextView selectionText = ((TextView) contentView
				.findViewById(R.id.lblPaymentMethodDetail));
		EditText amountValue = ((EditText) contentView
				.findViewById(com.i2c.mobile.R.id.amount));
		EditText percentageValue = ((EditText) contentView
				.findViewById(R.id.percentage));
		if (method.equalsIgnoreCase(getStringOrDefault(R.string.amount_paycheck))) {
			contentView.findViewById(R.id.formRowPaymentMethodDetail)
					.setVisibility(View.VISIBLE);
			contentView.findViewById(com.i2c.mobile.R.id.amount).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.separatorPaymentMethodDetail)
					.setVisibility(View.VISIBLE);
			selectionText.setText(getString(R.string.paycheque_basic_amount_lbl));
			contentView.findViewById(R.id.percentage).setVisibility(View.GONE);
			amountValue.setText("");
			amountValue.setHint(getString(R.string.paycheque_basic_amount_hint));
		} else if (method.equalsIgnoreCase(getStringOrDefault(R.string.pecentage_paycheck))) {
			contentView.findViewById(R.id.formRowPaymentMethodDetail)
					.setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.separatorPaymentMethodDetail)
					.setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.percentage).setVisibility(View.VISIBLE);
			contentView.findViewById(com.i2c.mobile.R.id.amount).setVisibility(View.GONE);
			selectionText.setText(getString(R.string.paycheque_basic_percentage_lbl));
			percentageValue.setText("100");
			percentageValue.setHint(getString(R.string.paycheque_basic_percentage_hint));
		} else if (method.equalsIgnoreCase(getStringOrDefault(R.string.entire_paycheck))) {
			contentView.findViewById(R.id.formRowPaymentMethodDetail)
					.setVisibility(View.GONE);
			contentView.findViewById(R.id.separatorPaymentMethodDetail)
					.setVisibility(View.GONE);
			amountValue.setVisibility(View.GONE);
			percentageValue.setVisibility(View.GONE);
		}
	}

	/**
	 * Submits depositRequest off the main thread and reports the outcome on it. It reads the
	 * field, not its argument, so the field must hold the request to send.
	 */
	private class SubmitDirectDepositTask extends
			AsyncTask<CardImage, Integer, ResponseStatus> {
		Dialog dialog;

		public SubmitDirectDepositTask(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		protected ResponseStatus doInBackground(CardImage... params) {
			McpApi m2uServiceProvider = McpServiceProvider
					.getInstance(activity);

			return m2uServiceProvider.assistDirectDeposit(depositRequest);
		}

		@Override
		protected void onPostExecute(ResponseStatus responseStatus) {

			dialog.dismiss();

			// RAU finishes through CardUtils.finishWithResult; SMF and unknown codes show an
			// alert; 00 shows a success dialog; a null response or code shows a null-response
			// alert.
			if (responseStatus != null
					&& responseStatus.getResponseCode() != null) {
				if ("RAU".equals(responseStatus.getResponseCode())) {
					CardUtils.finishWithResult(activity);
				} else if ("SMF".equals(responseStatus.getResponseCode())) {

					buildAlertDialogWithResTitle(
							activity,
							R.string.directDeposit_alert_title,
							activity.getResources().getString(
									com.i2c.mobile.R.string.mcp_SMF),
							R.string.alert_buttonText_ok).show();

					
				} else if ("00".equals(responseStatus.getResponseCode())) {
					// On success the screen is locked to portrait; getActivity can be null if the
					// fragment has been detached by now.
					if (getActivity() != null) {
						getActivity().setRequestedOrientation(
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	                builder.setTitle(getStringOrDefault(R.string.titile_success))
	                       .setMessage(
	                               getStringOrDefault(R.string.request_processed_successfully))
	                       .setCancelable(false)
	                       .setPositiveButton(
	                               activity.getResources().getString(
	                                       com.i2c.mobile.R.string.button_ok),
	                               new DialogInterface.OnClickListener() {
	                                   @Override
	                                   public void onClick(
	                                           DialogInterface dialog, int id) {
	                                       // Confirming replaces the dashboard content with a new
	                                       // instance of this fragment, which starts again at step
	                                       // 1.
	                                       getDashboard()
	                                               .setContentFragment(
	                                                       CardUtils
	                                                               .createFragmentForClass(
	                                                                       activity,
	                                                                       AssistedDirectDeposit.class));
	                                   }
	                               });
	                builder.create().show();
				} else {
					
					buildAlertDialogWithResTitle(
							activity,
							R.string.directDeposit_alert_title,
							ErrorMessages.getErrorMessage(activity,
									responseStatus),
							R.string.alert_buttonText_ok).show();
					
				}
			} else {
				buildAlertDialogFromResIds(activity, R.string.directDeposit_alert_title, com.i2c.mobile.R.string.mcp_NullResponse,R.string.alert_buttonText_ok).show();
			}
		}
	}
}
