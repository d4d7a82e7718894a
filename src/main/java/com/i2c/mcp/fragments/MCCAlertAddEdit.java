package com.i2c.mcp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.AlertEntry;
import app.banking.model.ResponseStatus;
import app.card.model.OrderDetails;
import app.card.model.OrderDetails2;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.dialog.DialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Form for adding an MCC alert (alert is null) or editing an existing one (alert is set). Creating
 * sends an OrderDetails2, while updating sends an OrderDetails after a confirmation dialog.
 */
public class MCCAlertAddEdit extends BaseFragmentActivities implements
		View.OnClickListener {

	private AlertEntry alert;
	private String cardAccount;
	private String accountNumber;
	private String alertType;
	// These values are used much like a return result from an activity
	BaseFragmentActivities.ResultListener resultListener;

	private int titleResId;

	private boolean hideSeparators = false;

	/**
	 * Codes currently listed as rows. In edit mode this starts as the alert's merchant categories;
	 * AddMCCSearch can replace it.
	 */
	private List<String> mccCodes;
	/**
	 * Codes the user removed from mccCodes with a row's button, or returned by AddMCCSearch as data[0].
	 * On update they are sent as item names.
	 */
	private List<String> removedMccCodes;

	LinearLayout mccListLayout;
	LayoutInflater inflater;

	/**
	 * Progress dialog shown while the edit-mode rows load; it is null in create mode.
	 */
	Dialog ddV;

	public MCCAlertAddEdit() {
	}

	/**
	 * Constructor for creating a new alert entry.
	 * 
	 * @param alertType
	 * @param cardAccount
	 * @param accountNumber
	 * @param callback
	 */
	public MCCAlertAddEdit(String alertType, String cardAccount,
			String accountNumber, ResultListener callback) {
		super();
		this.alertType = alertType;
		this.cardAccount = cardAccount;
		this.accountNumber = accountNumber;
		this.resultListener = callback;
	}

	/**
	 * Constructor for editing an existing alert entry.
	 * 
	 * @param alert
	 * @param cardAccount
	 * @param accountNumber
	 * @param alertType
	 * @param callback
	 */
	public MCCAlertAddEdit(AlertEntry alert, String cardAccount,
			String accountNumber, String alertType, ResultListener callback) {
		super();
		this.alert = alert;
		this.cardAccount = cardAccount;
		this.accountNumber = accountNumber;
		this.alertType = alertType;
		this.resultListener = callback;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.mcc_alerts_form);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		mccListLayout = (LinearLayout) contentView.findViewById(R.id.alertsList);
		LayoutInflater layoutInflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = layoutInflater.inflate(R.layout.footer_layout, null,
				false);

		inflater = activity.getLayoutInflater();

		mccListLayout.removeAllViews();

		// Edit mode: the rows are not built here but by showMccRows about 500 ms
		// later. That call also dismisses ddV.
		if (alert != null) {
			if (removedMccCodes == null) {
				mccCodes = alert.getMerchantCategories();
				removedMccCodes = new ArrayList<String>();
			}

			HashMap<String, String> map = new HashMap<String, String>();

			ddV = DialogManager.createProgressDialog(activity,
					getString(R.string.alert_processing_text));
			ddV.show();
			// Timer runs run() on a background thread. showMccRows only inflates rows
			// there and posts each addView to the layout's queue, so the views are attached on the
			// UI thread.
			Timer t = new Timer();
			t.schedule(new TimerTask() {
				@Override
				public void run() {
					showMccRows();
				}
			}, 500);

		} else if (mccCodes != null) {
			// Create mode, back from AddMCCSearch (this view is new): the rows of the codes chosen.
			showMccRows();
		} else {

			final View itemView = inflater.inflate(R.layout.item_spinner_selector_mcc,
					mccListLayout, false);
			TextView selectedText = (TextView) itemView
					.findViewById(R.id.txtMCCName);
			View radioButton = itemView
					.findViewById(R.id.radio_spinner);

			selectedText.setText("No MCC Alerts Defined");
			radioButton.setVisibility(View.GONE);

			// Posting queues the add on the UI thread, so it runs after this method returns.
			mccListLayout.post(new Runnable() {
				public void run() {
					mccListLayout.addView(itemView);
				}
			});
		}

		// With no account number, the method returns here. The title and fields are not set up,
		// the buttons get no listeners; only super.onActivityCreated is called.
		String accountNo = accountNumber;
		if (CardUtils.isNullOrEmptyValue(accountNo)) {
			super.onActivityCreated(savedInstanceState);
			return;
		}

		if (this.alert == null) {

			// CREATE NEW MODE
			//
			// change the header to "Add Alert"
			// setup the listeners for the buttons

			titleResId = R.string.addEditAlert_title_add;
			setTitle(getString(titleResId));
			applyAlertType(alertType);

			// Init some defaults
			((CheckBox) contentView.findViewById(R.id.chkActiveAlert))
					.setChecked(true);

			// Hide the Alert Status rows as only applicable to edit mode
			contentView.findViewById(R.id.separator5).setVisibility(View.GONE);
			contentView.findViewById(R.id.formRow6).setVisibility(View.GONE);

		} else {

			((CheckBox) contentView.findViewById(R.id.chkActiveAlert))
					.setChecked(true);

			// The alert status rows are only shown in edit mode.
			contentView.findViewById(R.id.separator5).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.formRow6).setVisibility(View.VISIBLE);

			// EDIT MODE
			//
			// change the header to "Edit Alert"
			// setup the listeners for the buttons
			// fill in the current values to the fields

			titleResId = R.string.addEditAlert_title_edit;
			setTitle(getString(titleResId));
			// Edit mode takes the type from the stored alert, not the alertType passed to the
			// constructor.
			applyAlertType(alert.getType());

			// Init the entry fields
			fillAlertFields();

		}

		contentView.findViewById(R.id.btnCancel).setOnClickListener(this);
		contentView.findViewById(R.id.btnUpdate).setOnClickListener(this);
		contentView.findViewById(R.id.btnAddAlertMCC).setOnClickListener(this);

		// Add listeners for the check boxes
		((CheckBox) contentView.findViewById(R.id.chkEmailAlert))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checking a channel enables its field and moves focus to it.
						setInputEnabled(R.id.edtEmailAlert, isChecked);
					}
				});

		((CheckBox) contentView.findViewById(R.id.chkSMSAlert))
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						setInputEnabled(R.id.edtSMSAlert, isChecked);
					}
				});

		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Validates the form and submits a new alert or confirms an update.
	 */
	private void validateAndSave() {

		final String emailAlert = ((EditText) contentView
				.findViewById(R.id.edtEmailAlert)).getText().toString();
		final String smsAlert = ((EditText) contentView
				.findViewById(R.id.edtSMSAlert)).getText().toString();
		final boolean chkEmailAlert = ((CheckBox) contentView
				.findViewById(R.id.chkEmailAlert)).isChecked();
		final boolean chkSMSAlert = ((CheckBox) contentView
				.findViewById(R.id.chkSMSAlert)).isChecked();
		final boolean chkActiveAlert = ((CheckBox) contentView
				.findViewById(R.id.chkActiveAlert)).isChecked();
		final boolean chkPNAlert = ((CheckBox) contentView
				.findViewById(R.id.chkPNAlert)).isChecked();

		// Checks run in order and only the first failure is reported. For example, an empty email
		// with email checked shows only the email message, even if SMS would also fail.
		String message = null;
		boolean isValidPass = false;

		// Validation
		// 1. If EMAIL checkbox is checked, then the email textfield cannot be
		// empty
		if (chkEmailAlert && CardUtils.isNullOrEmptyValue(emailAlert)) {
			message = getString(R.string.addEditAlert_validationMsg_email);
		}
		// 1.1. EMAIL has to be in a proper format
		else if (chkEmailAlert && !CardUtils.isValidEmail(emailAlert)) {
			message = getString(R.string.addEditAlert_validationMsg_email_format);
		}
		// 2. If SMS checkbox is checked, then the SMS textfield cannot be empty
		else if (chkSMSAlert && CardUtils.isNullOrEmptyValue(smsAlert)) {
			message = getString(R.string.addEditAlert_validationMsg_mobile);
		}
		// 2.1 Mobile has to be in a proper format
		else if (chkSMSAlert && smsAlert.length() < 10) {
			// The only mobile format rule is length: with SMS checked, "555123456" (9 characters)
			// fails and any 10 characters pass.
			message = getString(R.string.addEditAlert_validationMsg_mobile_format);
		}
		// 3. At least one of the Alert Modes have to be checked
		else if (!chkEmailAlert && !chkSMSAlert && !chkPNAlert) {
			message = getString(R.string.addEditAlert_validationMsg_zeroChannels);
		}
		// All pass validation
		else {
			isValidPass = true;
		}

		if (!isValidPass) {
			new AlertDialog.Builder(activity)
					.setTitle(titleResId)
					.setMessage(message)
					.setPositiveButton(R.string.alert_buttonText_ok, null)
					.show();
		}

		else {

			// if NEW then submit the alert
			if (this.alert == null) {
				submitNewAlert(emailAlert, smsAlert, chkEmailAlert, chkSMSAlert,
						chkActiveAlert, chkPNAlert);
			} else if (this.alert != null) {
				confirmAndUpdateAlert(emailAlert, smsAlert, chkEmailAlert,
						chkSMSAlert, chkActiveAlert, chkPNAlert);

			}
		}
	}

	/**
	 * Rebuilds the MCC rows from mccCodes, one per code, or a single "No MCC Alerts Defined" row when mccCodes
	 * is null or empty. It then closes the progress dialog shown in edit mode.
	 */
	public void showMccRows() {

		if (mccCodes != null && mccCodes.size() > 0) {
			for (int i = 0; i < mccCodes.size(); i++) {
				final View itemView = inflater.inflate(
						R.layout.item_spinner_selector_mcc, mccListLayout,
						false);

				TextView selectedText = (TextView) itemView
						.findViewById(R.id.txtMCCName);
				View radioButton = itemView
						.findViewById(R.id.radio_spinner);

				// The label is the code plus its name, taken from the alert's MCC map if it has the
				// code, else from SessionState.mccNames (codes chosen in AddMCCSearch).
				if (alert != null && mccCodes != null && alert.getMCCMap() != null && alert.getMCCMap().containsKey(mccCodes.get(i)))
					selectedText.setText(mccCodes.get(i) + " "
							+ alert.getMCCMap().get(mccCodes.get(i)));
				else
					selectedText.setText(mccCodes.get(i) + " "
							+ SessionState.mccNames.get(mccCodes.get(i)));

				// Each row's button carries its index into mccCodes. The index is only valid until mccCodes
				// changes, so the whole list is cleared and rebuilt after every removal.
				radioButton.setTag(i);
				radioButton.setOnClickListener(this);

				// hide seperator for last added row add
				if (i == mccCodes.size() - 1) {
					// The last row drops its separator. For a list of 1, row 0 is both first and
					// last.
					FrameLayout ff = (FrameLayout) itemView
							.findViewById(R.id.separator1);
					ff.setVisibility(View.GONE);

				}

				mccListLayout.post(new Runnable() {
					public void run() {
						mccListLayout.addView(itemView);
					}
				});
				if (mccCodes.size() == 1) {
					FrameLayout ff = (FrameLayout) itemView
							.findViewById(R.id.separator1);
					ff.setVisibility(View.GONE);

				}

			}

		} else {

			final View itemView = inflater.inflate(
					R.layout.item_spinner_selector_mcc, mccListLayout, false);
			TextView selectedText = (TextView) itemView
					.findViewById(R.id.txtMCCName);
			View radioButton = itemView
					.findViewById(R.id.radio_spinner);

			selectedText.setText("No MCC Alerts Defined");
			radioButton.setVisibility(View.GONE);
			FrameLayout ff = (FrameLayout) contentView
					.findViewById(R.id.separator1);

			mccListLayout.post(new Runnable() {
				public void run() {
					mccListLayout.addView(itemView);
				}
			});

		}

		if (ddV != null) {
			ddV.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnAddAlertMCC:
			CardUtils.logDeviceDetails("Add More MCC from List :",
					"open search MCC list Activity");

			// AddMCCSearch receives the current mccCodes. Its result gives data[0] as the removed codes
			// and data[1] as the kept codes, both cast to ArrayList.
			AddMCCSearch ff = new AddMCCSearch(mccCodes, new ResultListener() {

				@Override
				public void onResult(Object... data) {

					mccListLayout.removeAllViews(); // clean

					mccCodes = (ArrayList<String>) data[1];
					if (removedMccCodes == null) {
						removedMccCodes = (ArrayList<String>) data[0];
					} else if (data[0] != null) {
						removedMccCodes.addAll((ArrayList<String>) data[0]);
					}
					if (removedMccCodes != null && mccCodes != null) {
						removedMccCodes.removeAll(mccCodes);
					}

					showMccRows();

				}

				@Override
				public void onDismiss() {
				}
			});
			this.getDashboard().addContentFragmentOnTop(ff);

			break;

		case R.id.btnCancel:
			getDashboard().removeContentFragment();
			break;
		case R.id.btnUpdate:
			validateAndSave();
			break;
		case R.id.radio_spinner:
			mccListLayout.removeAllViews(); // clean
			// The tag is unboxed into an int so that mccCodes.remove(position) below picks remove(int)
			// and removes by index, not remove(Object), which would look for an Integer in a list
			// of strings.
			int position = (Integer) v.getTag();
			// The code is copied into removedMccCodes before it is removed from mccCodes, because after remove(int)
			// the same index points at the next code.
			removedMccCodes.add(mccCodes.get(position));

			mccCodes.remove(position);
			CardUtils.logDeviceDetails("List Count", mccCodes.size() + "");
			// The rows were removed above straight away; they come back about 500 ms later,
			// rebuilt from the shortened mccCodes.
			mccListLayout.postDelayed(new Runnable() {
				public void run() {
					showMccRows();
				}
			}, 500);
			break;
		default: // Nothing to do

		}
	}

	/**
	 * Fills in the form fields from the alert being edited.
	 */
	private void fillAlertFields() {

		// Fill in the fields
		String email;
		String sms;
		boolean emailActive;
		boolean smsActive;
		boolean pnActive;

		email = alert.getEmail();
		email = CardUtils.isNullOrEmptyValue(email) ? "" : email;
		sms = alert.getContactNumber();
		sms = CardUtils.isNullOrEmptyValue(sms) ? "" : sms;
		emailActive = alert.isEmailActive();
		smsActive = alert.isSmsActive();
		pnActive = alert.isPNActive();

		((TextView) contentView.findViewById(R.id.edtEmailAlert)).setText(email);
		((TextView) contentView.findViewById(R.id.edtSMSAlert)).setText(sms);
		((CheckBox) contentView.findViewById(R.id.chkEmailAlert))
				.setChecked(emailActive);
		((CheckBox) contentView.findViewById(R.id.chkSMSAlert))
				.setChecked(smsActive);
		((CheckBox) contentView.findViewById(R.id.chkActiveAlert))
				.setChecked(alert.isActive());
		((CheckBox) contentView.findViewById(R.id.chkPNAlert))
				.setChecked(pnActive);
		// Turning a channel off through setInputEnabled clears its field, so a stored email or
		// number with its flag off appears empty.
		setInputEnabled(R.id.edtEmailAlert, emailActive);
		setInputEnabled(R.id.edtSMSAlert, smsActive);

	}

	/**
	 * Shows the title, description and card account for the alert type.
	 */
	private void applyAlertType(String alertType) {

		Resources resources = getResources();
		// -1 marks an unrecognised type, which leaves the title and description blank.
		int msgResId = -1;
		String title = "";

		if ("DP".equals(alertType)) {
			msgResId = R.string.alerts_list_DP_off_msg;
			title = resources.getString(R.string.alerts_title_DP);
		} else if ("CP".equals(alertType)) {
			msgResId = R.string.alerts_list_CP_off_msg;
			title = resources.getString(R.string.alerts_title_CP);
		} else if ("BT".equals(alertType)) {
			msgResId = R.string.alerts_list_BT_off_msg;
			title = resources.getString(R.string.alerts_title_BT);
		} else if ("BP".equals(alertType)) {
			msgResId = R.string.alerts_list_BP_off_msg;
			title = resources.getString(R.string.alerts_title_BP);
		} else if ("NSF".equals(alertType)) {
			msgResId = R.string.alerts_list_NSF_off_msg;
			title = resources.getString(R.string.alerts_title_NSF);
			// NSF and PDCL hide rows 2 and 3. hideSeparators is never set back to false in this
			// class.
			hideSeparators = true;
		} else if ("PDCL".equals(alertType)) {
			msgResId = R.string.alerts_list_PDCL_off_msg;
			title = resources.getString(R.string.alerts_title_PDCL);
			hideSeparators = true;
		} else if ("MCC".equals(alertType)) {
			msgResId = R.string.alerts_list_MCC_off_msg;
			title = resources.getString(R.string.alerts_title_MCC);
		}

		String description = "";
		if (msgResId != -1) {
			description = resources.getString(msgResId);
		}
		((TextView) contentView.findViewById(R.id.txtAlertTitle)).setText(title);
		((TextView) contentView.findViewById(R.id.txtAlertDescription))
				.setText(description);

		// A null or empty card account is stored back into the field as "".
		if (CardUtils.isNullOrEmptyValue(cardAccount)) {
			cardAccount = "";
		}
		((TextView) contentView.findViewById(R.id.txtCardAccount))
				.setText(cardAccount);

		if (hideSeparators) {
			contentView.findViewById(R.id.separator1).setVisibility(View.GONE);
			contentView.findViewById(R.id.formRow2).setVisibility(View.GONE);
			contentView.findViewById(R.id.separator2).setVisibility(View.GONE);
			contentView.findViewById(R.id.formRow3).setVisibility(View.GONE);
		}

	}

	private void setInputEnabled(int inputResId, boolean enable) {

		EditText input = (EditText) contentView.findViewById(inputResId);
		if (enable) {
			input.setEnabled(true);
			input.setFocusable(true);
			input.setFocusableInTouchMode(true);
			input.requestFocus();
		} else {
			// Unchecking a channel also discards its text, so re-checking it starts from an empty
			// field.
			input.setText("");
			input.setEnabled(false);
			input.setFocusable(false);
			input.setFocusableInTouchMode(false);
		}
	}

	/**
	 * 
	 * @param email
	 * @param sms
	 * @param chkEmailAlert
	 * @param chkSMSAlert
	 * @param chkActiveAlert
	 * @param chkPNAlert
	 */
	private void submitNewAlert(String email, String sms, boolean chkEmailAlert,
			boolean chkSMSAlert, boolean chkActiveAlert, boolean chkPNAlert) {

		// Show the progress dialog
		Dialog dialog = createProgressDialogRes(activity,
				R.string.alert_processing_text);
		dialog.show();

		// Initialize OrderDetails2 object
		OrderDetails2 alert = new OrderDetails2();
		// The local alert shadows the field, which is reached as this.alert. Channel and status
		// flags are sent as "Y" or "N".
		alert.setAlertType("MCC");
		alert.setCardReferenceNo(accountNumber);
		if (email != null) {
			alert.setUseEmail(chkEmailAlert ? "Y" : "N");
			alert.setEmailAddress(email);
		}
		if (sms != null) {
			alert.setUseSms(chkSMSAlert ? "Y" : "N");
			alert.setMobileNo(sms);
		}
		alert.setUsePushNotification(chkPNAlert ? "Y" : "N");
		alert.setActive(chkActiveAlert ? "Y" : "N");

		if (this.alert != null)
			alert.setAlertId(this.alert.getId());

		// An empty or null mccCodes sends no added MCCs.
		if (mccCodes != null && mccCodes.size() > 0) {
			alert.setAddedMccs(mccCodes);
		}
		if (this.alert == null) {
			new SubmitAlertTask(dialog, true).execute(alert);
		} else {
			new SubmitAlertTask(dialog, false).execute(alert);
		}
	}

	private void confirmAndUpdateAlert(final String emailAlert,
			final String smsAlert, final boolean chkEmailAlert,
			final boolean chkSMSAlert, final boolean chkActiveAlert,
			final boolean chkPNAlert) {
		// Create the progress dialog
		final Dialog dialog = createProgressDialogRes(activity,
				R.string.alert_processing_text);
		// Display an alert asking the user to confirm the update
		new AlertDialog.Builder(activity)
				.setTitle(R.string.addEditAlert_update_alert_title)
				.setMessage(R.string.addEditAlert_update_alert_confirmMsg)
				.setPositiveButton(R.string.alert_buttonText_yes,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface,
									int which) {
								// The request is only built after the user confirms; "No" closes
								// the dialog and sends nothing.
								dialog.show();
								// Initialize OrderDetails object
								OrderDetails alert = new OrderDetails();
								alert.setOrderStatus(accountNumber);
								if (MCCAlertAddEdit.this.alert != null) {
									alert.setOrderId(MCCAlertAddEdit.this.alert
											.getId());
								}
								// Kept codes go as item codes and removed codes as item names. An
								// empty or null list is left out.
								if (mccCodes != null && mccCodes.size() > 0) {
									alert.setItemCodes(mccCodes);
								}
								if (removedMccCodes != null && removedMccCodes.size() > 0) {
									alert.setItemNames(removedMccCodes);
								}
								alert.setOrderStatus(accountNumber);
								if (emailAlert != null) {
									alert.setShippingMethod(chkEmailAlert ? "Y"
											: "N");
									alert.setPaymentMethod(emailAlert);
								}
								if (smsAlert != null) {
									alert.setBillingZip(chkSMSAlert ? "Y" : "N");
									alert.setNotes(smsAlert);
								}
								alert.setBillingCity(chkPNAlert ? "Y" : "N");
								alert.setInvoiceNumber(chkActiveAlert ? "Y"
										: "N");
								new ProcessUpdateTask(dialog).execute(alert);
							}
						}).setNegativeButton(R.string.alert_buttonText_no, null)
				.show();
	}

	/**
	 * A task to update an alert.
	 */
	private class ProcessUpdateTask extends
			AsyncTask<OrderDetails, Integer, ResponseStatus> {
		private Dialog dialog;

		public ProcessUpdateTask(Dialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		protected ResponseStatus doInBackground(OrderDetails... params) {
			return McpServiceProvider.getInstance(activity).editMccAlertCodes(params[0]);
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			// The dialog is dismissed before branching, so every outcome closes it, including a
			// null response.
			dialog.dismiss();
			if (result == null) {
				buildAlertDialogWithResTitle(
						activity,
						titleResId,
						activity.getResources().getString(
								com.i2c.mobile.R.string.mcp_NullResponse),
						R.string.alert_buttonText_ok).show();
			} else if ("RAU".equals(result.getResponseCode())) {
				// An "RAU" response hands control to CardUtils.finishWithResult instead of showing
				// a message.
				CardUtils.finishWithResult(activity);
			} else if ("SMF".equals(result.getResponseCode())) {
				buildAlertDialogWithResTitle(
						activity,
						titleResId,
						activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
						R.string.alert_buttonText_ok).show();
			} else if ("00".equals(result.getResponseCode())) {
				buildPlainAlertDialog(activity, getString(titleResId),
						getString(R.string.addEditAlert_successMsg_update), "")
						.setPositiveButton(R.string.alert_buttonText_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// resultListener is reported only after the user presses OK on
										// the success message, and only then is the fragment
										// removed. resultListener is set only by the constructors that
										// take a callback.
										resultListener.onResult(Activity.RESULT_OK);
										getDashboard()
												.removeContentFragment();
									}
								}).show();
			} else {
				buildAlertDialogWithResTitle(activity, titleResId,
						ErrorMessages.getErrorMessage(activity, result),
						R.string.alert_buttonText_ok).show();
			}

		}
	}

	/**
	 * A task to submit a new alert.
	 */
	private class SubmitAlertTask extends
			AsyncTask<OrderDetails2, Integer, ResponseStatus> {

		private Dialog dialog;
		private boolean isCreate;

		public SubmitAlertTask(Dialog dialog, boolean isCreate) {
			super();
			this.dialog = dialog;
			this.isCreate = isCreate;
		}

		@Override
		protected ResponseStatus doInBackground(OrderDetails2... params) {
			// isCreate selects createAlert or editAlert, and onPostExecute chooses the matching
			// success message.
			if (isCreate) {
				return McpServiceProvider.getInstance(activity).createMccAlert(params[0]);
			} else {
				return McpServiceProvider.getInstance(activity).editMccAlert(params[0]);
			}
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			dialog.dismiss();
			if (result == null) {
				buildAlertDialogWithResTitle(activity, titleResId,
						getString(com.i2c.mobile.R.string.mcp_NullResponse),
						R.string.alert_buttonText_ok).show();
			} else if ("RAU".equals(result.getResponseCode())) {
				CardUtils.finishWithResult(activity);
			} else if ("SMF".equals(result.getResponseCode())) {
				buildAlertDialogWithResTitle(
						activity,
						titleResId,
						activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
						R.string.alert_buttonText_ok).show();
			} else if ("00".equals(result.getResponseCode())) {

				String message = null;
				if (isCreate) {
					message = getString(R.string.addEditAlert_successMsg_create);
				} else {
					message = getString(R.string.addEditAlert_successMsg_edit);
				}

				buildPlainAlertDialog(activity, getString(titleResId), message,
						"")
						.setPositiveButton(R.string.alert_buttonText_ok,
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										resultListener.onResult(Activity.RESULT_OK);
										getDashboard()
												.removeContentFragment();
									}
								}).show();
			} else {
				buildAlertDialogWithResTitle(activity, titleResId,
						ErrorMessages.getErrorMessage(activity, result),
						R.string.alert_buttonText_ok).show();
			}
		}
	}
}
