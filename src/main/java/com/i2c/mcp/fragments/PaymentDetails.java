/*
 * Shows one scheduled or past payment and lets the user edit or cancel it. onActivityCreated sets
 * up the action bar from the isHistory flag, fills the labels through bindPaymentDetails, and
 * shows the button panel only for status "S". Cancelling goes through a confirmation dialog, a
 * progress dialog and CancelPaymentTask, which calls the server off the UI thread. The task then
 * turns the response code into an alert, a session finish, or a success dialog that notifies the
 * listener and closes the fragment. Editing opens EditPayment with a listener that closes this
 * fragment once it reports a result.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.Card;
import app.model.ScheduledPaymentDetails;
import app.banking.model.ResponseStatus;
import app.image.McpApi;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;

import com.i2c.mcp.achievecard.R;

public class PaymentDetails extends BaseFragmentActivities implements
		View.OnClickListener {

	private ResultListener listener;
	/**
	 * When true, the cancel button is hidden, the payment history title is used and the action bar
	 * edit button is not shown.
	 */
	private boolean isHistory = false;

	/**
	 * Null when the default constructor is used; onActivityCreated then skips binding and leaves
	 * the button panel as the layout sets it.
	 */
	private ScheduledPaymentDetails payment;

	/**  This is the empty Constructor */
	public PaymentDetails() {
	}

	public PaymentDetails(ScheduledPaymentDetails payment, boolean isHistory,
			ResultListener listener) {
		this.listener = listener;
		this.payment = payment;
		this.isHistory = isHistory;

	}

	/** This method asks the user to confirm cancelling the payment
	 */
	private void confirmCancel() {
		buildPlainAlertDialog(activity, getString(R.string.scheduledPayments_alert_cancel_title),
						getString(R.string.scheduledPayments_alert_cancel_msg), "")
				.setNegativeButton(R.string.alert_buttonText_cancel, null)
				.setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {

									public void onClick(DialogInterface dialog, int which) {
										{
											// The progress dialog is shown before the task starts,
											// and the task's onPostExecute dismisses it on every
											// outcome, including a null result.
											Dialog progressDialog = PaymentDetails.this.createProgressDialogRes(activity,
													R.string.alert_processing_text);
											progressDialog.show();
											// Only the payment id is sent to the server. The task
											// dismisses progressDialog when it finishes.
											new CancelPaymentTask(progressDialog).execute( payment
													.getPaymentId());
										}
									}
								}).show();

	}
	
	/*	
	 * This class is responsible for cancelling a scheduled payment on the server
	 */
private class CancelPaymentTask extends AsyncTask<String, Integer, ResponseStatus> 
	{
		/**
		 * Owned by the task and dismissed first in onPostExecute, before any result alert is
		 * shown.
		 */
		private Dialog dialog;
    	
		/**
		 * Constructor
		 * @param progressDialog
		 */
    	public CancelPaymentTask(Dialog progressDialog)
    	{
    		this.dialog=progressDialog;
    	}
		/** This method requests the cancellation of the payment
		  * 
		  */
		protected ResponseStatus doInBackground(String... prop) 
    	{
    		McpApi ins = McpServiceProvider.getInstance(activity);
    		// Runs on a background thread, and only the payment id in prop[0] is sent to the
    		// server.
    		return ins.cancelPayment(prop[0]);
    	}
		/**This method shows the result of the cancellation
		 * 
		 */
		protected void onPostExecute(ResponseStatus result) 
    	{
    		dialog.dismiss();
				// Order of checks: a null result, then "RAU", "SMF" and "00", and any other code
				// is turned into a message by ErrorMessages.
				if (result == null) {
					buildAlertDialogWithResTitle(activity, R.string.scheduledPayments_alert_cancel_title,
									activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok)
							.show();
				} else if ("RAU".equals(result.getResponseCode())) {
					// For "RAU" no alert is shown; CardUtils.finishWithResult ends the activity
					// instead.
					CardUtils.finishWithResult(activity);
				} else if ("SMF".equals(result.getResponseCode())) {
					buildAlertDialogWithResTitle(activity, R.string.scheduledPayments_alert_cancel_title,
									activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok)
							.show();
				} else if ("00".equals(result.getResponseCode())) {
					// On "00" the listener is told only after the user presses OK on the success
					// dialog, and the fragment is then cleared.
					buildAlertDialogFromResIds(activity, R.string.scheduledPayments_alert_cancel_title,
									R.string.scheduledPayments_successMsg_cancel,
									0)
							.setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {

										public void onClick(DialogInterface dialog, int which) {
											if (listener != null)
											{
												// Called with no arguments; the listener only learns
												// that a cancellation succeeded.
												listener.onResult();
											}

										
											clearContentFragment();

										}
									}).show();
					
				} else {
	    			buildAlertDialogWithResTitle(activity, R.string.scheduledPayments_alert_cancel_title,
									ErrorMessages.getErrorMessage(activity, result),
									R.string.alert_buttonText_ok)
							.show();
	    		}
	    	}
	    }


	/**
	 * This method moves to the edit payment
	 */
	private void openEditPayment() {
		// The listener given to EditPayment clears this fragment on any result, and its onDismiss
		// does nothing.
		addContentFragment(new EditPayment(payment, isHistory,
				new ResultListener() {

					public void onResult(Object... result) {

						clearContentFragment();
					}

					public void onDismiss() {
					}
				}));
	}
	
	/**This method binds the view with the values
	 * 
	 */
	private void bindPaymentDetails() {
		// Payee name;
		String payeeName = payment.getPayeeName();
		// Each missing field is shown as "--" so no label is left blank.
		if (CardUtils.isNullOrEmptyValue(payeeName)) //payee name
		{
			payeeName = "--";
		}
		((TextView)contentView.findViewById(R.id.txtPayeeName)).setText(payeeName);

		// Address;
		StringBuffer address = new StringBuffer();
		if (!CardUtils.isNullOrEmptyValue(payment.getStreet())) {
			address.append(payment.getStreet());
		}
		if (!CardUtils.isNullOrEmptyValue(payment.getCity())) {
			// A separator is added only when earlier parts exist. For example, street "1 Main",
			// empty city, state "CA" and zip "90001" give "1 Main, CA, 90001".
			address.append((address.length() > 0 ? ", " : "") + payment.getCity());
		}
		if (!CardUtils.isNullOrEmptyValue(payment.getState())) {
			address.append((address.length() > 0 ? ", " : "") + payment.getState());
		}
		if (!CardUtils.isNullOrEmptyValue(payment.getZipCode())) {
			address.append((address.length() > 0 ? ", " : "") + payment.getZipCode());
		}
		// The check runs on the trimmed text, so an address made only of whitespace also shows
		// "--".
		if (CardUtils.isNullOrEmptyValue(address.toString().trim()))//address
		{
			address = new StringBuffer("--");
		}
		((TextView)contentView.findViewById(R.id.txtPayeeAddress)).setText(address.toString().trim());

		// Paying Account Number;
		String payingAccountNo = payment.getAccountNo();
		if (CardUtils.isNullOrEmptyValue(payingAccountNo))//PayeeAccountNo;
		{
			payingAccountNo = "--";
		}
		((TextView)contentView.findViewById(R.id.txtAccountNo)).setText(payingAccountNo);
		
		// Payment Nickname;
		String paymentNickName = "";
		// paymentNickName is always empty at this point, so this label always shows "--".
		if (CardUtils.isNullOrEmptyValue(paymentNickName))//payeeNick
		{
			paymentNickName = "--";
		}

		((TextView)contentView.findViewById(R.id.txtNickname)).setText(paymentNickName);
		// paymentId
		String paymentIds = payment.getPaymentId();
		if (CardUtils.isNullOrEmptyValue(paymentIds))//PaymentId
		{
			paymentIds = "--";
		}
		((TextView)contentView.findViewById(R.id.txtPaymentId)).setText(paymentIds);

		// If no card matches the reference number, the card nick stays empty.
		Card card = CardUtils.findCardByReferenceNo(payment.getCardReferenceNumber());
		String cardNickName = "";
		if (card != null) {
			cardNickName = CardUtils.getCardNick(card);
		}

		// The nick and the masked number are joined and then trimmed. For example, no nick and
		// "XXXX1234" gives " XXXX1234", shown as "XXXX1234".
		String maskedCardNumber = payment.getCardNumber();
		if (CardUtils.isNullOrEmptyValue(maskedCardNumber)) {
			maskedCardNumber = "";
		}

		((TextView)contentView.findViewById(R.id.txtFromCard)).setText((cardNickName + " " + maskedCardNumber).trim());//cardNick number

		CardUtils.formatTwoDecimals(payment.getAmount());
		double value = payment.getAmount();
		int iValue = (value > 0 ? 1 : (value == 0 ? 0 : -1));
		
		((TextView)contentView.findViewById(R.id.txtAmount)).setText(CardUtils
				.formatAmountWithCurrencyCode(payment.getCurrencySymbol(),
						payment.getAmount(), payment.getCurrencyCode()));

		String fee = "";
		// fee is always empty here, so the fee label always shows "--".
		if (CardUtils.isNullOrEmptyValue(fee))
		{
			fee = "--";
		}
		((TextView)contentView.findViewById(R.id.txtFee)).setText(fee);

		String seheduledDate = "";//Payment Date
		// A null schedule or response date shows "--" instead of being passed to formatDateString.
		if (payment.getScheduleDate() != null) {
			seheduledDate = CardUtils.formatDateString(
					payment.getScheduleDate(), activity);
		} else {
			seheduledDate = "--";
		}
		((TextView)contentView.findViewById(R.id.txtPaymentDate)).setText(seheduledDate);

		String deliveryDate = "";//DeliveryDate
		if (payment.getResponseDate() != null) {
			deliveryDate = CardUtils.formatDateString(
					payment.getResponseDate(), activity);
		} else {
			deliveryDate = "--";
		}
		((TextView)contentView.findViewById(R.id.txtDeliveryDate)).setText(deliveryDate);
		((TextView)contentView.findViewById(R.id.txtStatus)).setText(CardUtils.getStatusLabel(payment.getStatusId(),activity));
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar.hideAllActions();

		if (isHistory) 
		{
			contentView.findViewById(R.id.btnCancelPayment).setVisibility(View.GONE);
			actionBar.setTitle(
					CardUtils.getMenuNameByTaskId("m_PaymentHistory"));

		} else {
			actionBar.setEditButtonVisibility(View.VISIBLE);
			actionBar.setTitle(CardUtils
					.getMenuNameByTaskId("m_ScheduledPayment"));
		}
		
		actionBar.setSubTitle(R.string.sub_title_detail)
				.showSubtitle();
		actionBar.setBackeButtonVisibility(View.VISIBLE);
		if (payment != null) {
			
			bindPaymentDetails();	
		}
		
		// Only status "S" makes the edit and cancel button panel visible; for any other status the
		// layout's visibility stays.
		if(payment != null && "S".equals(payment.getStatusId()))//status 
		{
			contentView.findViewById(R.id.ButtonsPanel).setVisibility(View.VISIBLE);
		}

		// The listeners are attached whether or not the buttons are visible.
		contentView.findViewById(R.id.btnEditPayment).setOnClickListener(
				this);
		contentView.findViewById(R.id.btnCancelPayment).setOnClickListener(
				this);

	}


	@Override
	public boolean onBackPressed() {
		if (isBackButtonVisible()) {
			clearContentFragment();
			return true;
		}
		return super.onBackPressed();
	}

	/**
	 * This method calls corresponding events for the buttons 
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			onBackPressed();
			return;
		// The action bar edit button and the in-page edit button both open the edit screen.
		case R.id.btnEdit:
		case R.id.btnEditPayment:
			openEditPayment();
			return;
		case R.id.btnCancelPayment:
			confirmCancel();
			return;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.payment_details);
		return contentView;
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes the subtitle that onActivityCreated set, so it does not carry over to the next
		// screen.
		this.clearSubtitle();
	}
}
