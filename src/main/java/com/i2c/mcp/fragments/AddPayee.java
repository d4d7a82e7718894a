/*
 * Runs a three-step screen for adding or editing a payee: step 1 is an entry form, step 2 shows
 * the entered values for checking, and step 3 is a result screen. onActivityCreated wires the
 * step-1 buttons, then ensureDataLoaded loads the program config if needed before
 * populateFirstStep fills fields from a passed payee. Next stores the validated inputs in the
 * string fields, and showFieldValues copies them into each newly inflated layout. Confirm builds a
 * PayeeRequest and runs AddPayeeTask, or EditPayeeTask in mode 1; its onPostExecute shows step 3
 * on "00" and otherwise rebuilds step 1. The step, mode and input strings are state shared by
 * every layout swap.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.model.Address;
import app.model.CardProgramConfig;
import app.model.Payee;
import app.core.lib.model.request.PayeeRequest;
import app.banking.model.PayeeListResponse;
import app.banking.model.ResponseStatus;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchListDataTask;
import com.i2c.mobile.base.widget.AccountNumberEditText;
import com.i2c.mobile.base.widget.AddressEditText;
import com.i2c.mobile.base.widget.BaseConformationEditText;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.CityEditText;
import com.i2c.mobile.base.widget.NickNameEditText;
import com.i2c.mobile.base.widget.PayeeNameEditText;
import com.i2c.mobile.base.widget.StateSelectorEditText;
import com.i2c.mobile.base.widget.ZipcodeEditText;

public class AddPayee extends BaseFragmentActivities implements View.OnClickListener {
	/**
	 * Filled only by readAndValidateInputs and then reused to redisplay the values on later
	 * layouts and to build requests; state holds the display name shown to the user, stateCode the
	 * code sent in requests.
	 */
	private String payeeName, address, city, state, zipCode, nickname,
			accountNumber, stateCode, presetName;
	private Payee payee = null;
	// 0 = add new payee, 1 = edit existing payee, 2 = prefilled from an existing payee
	private int mode = 0;
	/**
	 * Current screen, 1 to 3, set only through setStep; onBackPressed and goBack branch on it.
	 */
	private int step = 1;
	/**
	 * Set only by the three-argument constructor, so it is null for the other two and
	 * onBackPressed checks it.
	 */
	private ResultListener resultListener;
	/**
	 * Makes resultListener fire at most once, even if back is pressed again on step 3.
	 */
	private boolean backPending = true;

	/**
	 * Takes the payee to show or edit, the mode described on the field above, and a listener
	 * called once when back is pressed on step 3.
	 */
	public AddPayee(Payee payee, int mode, ResultListener callback) {
		this.payee = payee;
		this.mode = mode;
		this.resultListener = callback;
	}

	/**
	 * Leaves payee null and mode 0, so the screen starts as an empty add form.
	 */
	public AddPayee() {
		super();
	}

	/**
	 * Same as the three-argument form but without a result listener.
	 */
	public AddPayee(Payee payee, int mode) {
		super();
		this.payee = payee;
		this.mode = mode;

	}

	/**
	 * Sends an edit request off the main thread; the dialog is the progress dialog shown by
	 * submitEditPayee and is dismissed before any outcome is handled.
	 */
	private class EditPayeeTask extends AsyncTask<PayeeRequest, Integer, ResponseStatus> {

		private Dialog dialog;

		public EditPayeeTask(Dialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		protected ResponseStatus doInBackground(PayeeRequest... requests) {

			// Only the first request passed to execute is sent.
			return McpServiceProvider.getInstance(activity).editPayee(requests[0]);
		}

		@Override
		protected void onPostExecute(ResponseStatus responseStatus) {
			boolean isSuccess = false;
			dialog.dismiss();
			// Every branch except "00" leaves isSuccess false, so after its alert the step-1 form
			// is rebuilt below.
			if (responseStatus == null) {
				buildAlertDialogWithResTitle(activity, R.string.payee_edit_alert_title,
						activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse),
						R.string.alert_buttonText_ok).show();
			} else if ("RAU".equals(responseStatus.getResponseCode())) {
				// On "RAU" the activity is finished with a result; isSuccess is still false, so
				// the step-1 rebuild below also runs.
				CardUtils.finishWithResult(activity);
			} else if ("SMF".equals(responseStatus.getResponseCode())) {
				buildAlertDialogWithResTitle(activity, R.string.payee_edit_alert_title,
						activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
						R.string.alert_buttonText_ok).show();
			} else if ("00".equals(responseStatus.getResponseCode())) {
				// On "00" the cached session list is patched so it shows the edit: an entry
				// matches when both its serial and its account number equal the passed payee's,
				// which still holds the pre-edit account number.
				System.out.println("Size of Payee" + SessionState.payees.size());
				for (int i = 0; i < SessionState.payees.size(); i++) {
					Payee serverPayee = SessionState.payees.get(i);
					if (serverPayee.getSerialNo().equals(payee.getSerialNo())
							&& serverPayee.getAccountNumber().equals(payee.getAccountNumber())) {
						System.out.println("is in condition" + " " + i);
						serverPayee.setNick(nickname);
						serverPayee.setAccountNumber(accountNumber);
						serverPayee.getAddress().setStreet1(address);
						serverPayee.getAddress().setCity(city);
						// The stored state is the display name picked in the form, so it is turned
						// back into a code before being saved on the address.
						serverPayee.getAddress().setState(CardUtils.getStateCodeByName(activity, state));
						serverPayee.getAddress().setZipCode(zipCode);
					}

				}

				// On success the button is relabelled, and in mode 1 onClick sends it to MyPayees;
				// transfer history is offered only after an add.
				setContentLayout(R.layout.add_payee_3rd);
				setStep(3);
				showFieldValues(true);
				contentView.findViewById(R.id.btnTransferHistory).setVisibility(View.GONE);
				((Button) contentView.findViewById(R.id.btnNewPayee))
						.setText(getStringOrDefault(R.string.payee_btn_mypayee));
				contentView.findViewById(R.id.btnNewPayee).setOnClickListener(AddPayee.this);
				isSuccess = true;
			} else {
				buildAlertDialogWithResTitle(activity, R.string.payee_edit_alert_title,
						ErrorMessages.getErrorMessage(activity, responseStatus), R.string.alert_buttonText_ok).show();
			}

			// The new layout's views have no listeners, so Clear and Next are rebound here;
			// showFieldValues(false) refills the form with what the user entered.
			if (!isSuccess) {
				setContentLayout(R.layout.add_payee_1st);
				setStep(1);
				showFieldValues(false);
				contentView.findViewById(R.id.btnClear).setOnClickListener(AddPayee.this);
				contentView.findViewById(R.id.btnNext).setOnClickListener(AddPayee.this);
			}
		}
	}

	/**
	 * Sends an add request off the main thread and handles the returned status. "PNE", "IAN" and
	 * "PAE" have dedicated messages and are matched ignoring case, while "RAU", "SMF" and "00"
	 * need an exact match.
	 */
	private class AddPayeeTask extends AsyncTask<PayeeRequest, Integer, PayeeListResponse> {

		private Dialog dialog;

		public AddPayeeTask(Dialog dialog) {
			super();
			this.dialog = dialog;
		}

		@Override
		protected PayeeListResponse doInBackground(PayeeRequest... requests) {

			return McpServiceProvider.getInstance(activity).addPayee(requests[0]);
		}

		@Override
		protected void onPostExecute(PayeeListResponse resp) {
			boolean isSuccess = false;
			dialog.dismiss();
			// A missing response and a response without a status both get the null-response alert.
			if (resp == null || resp.getStatus() == null) {
				buildAlertDialogFromResIds(activity, R.string.addPayee_alert_title,
						com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
			} else if ("RAU".equals(resp.getStatus().getResponseCode())) {
				CardUtils.finishWithResult(activity);
			} else if ("SMF".equals(resp.getStatus().getResponseCode())) {
				buildAlertDialogFromResIds(activity, R.string.addPayee_alert_title, com.i2c.mobile.R.string.mcp_SMF,
						R.string.alert_buttonText_ok).show();
			} else if ("PNE".equalsIgnoreCase(resp.getStatus().getResponseCode())) {
				buildAlertDialogFromResIds(activity, R.string.addPayee_alert_title, R.string.addPayee_errorMsg_PNE,
						R.string.alert_buttonText_ok).show();
			} else if ("IAN".equalsIgnoreCase(resp.getStatus().getResponseCode())) {
				buildAlertDialogFromResIds(activity, R.string.addPayee_alert_title, R.string.addPayee_errorMsg_IAN,
						R.string.alert_buttonText_ok).show();
			} else if ("PAE".equalsIgnoreCase(resp.getStatus().getResponseCode())) {
				buildAlertDialogFromResIds(activity, R.string.addPayee_alert_title, R.string.addPayee_errorMsg_PAE,
						R.string.alert_buttonText_ok).show();
			} else if ("00".equals(resp.getStatus().getResponseCode())) {
				setContentLayout(R.layout.add_payee_3rd);
				setStep(3);
				showFieldValues(true);
				// After an add, both the transfer-history and new-payee buttons are active on the
				// step-3 layout.
				contentView.findViewById(R.id.btnTransferHistory).setOnClickListener(AddPayee.this);
				contentView.findViewById(R.id.btnNewPayee).setOnClickListener(AddPayee.this);
				isSuccess = true;
			} else {
				buildAlertDialogWithResTitle(activity, R.string.addPayee_alert_title,
						ErrorMessages.getErrorMessage(activity, resp.getStatus()), R.string.alert_buttonText_ok).show();
			}

			if (!isSuccess) {
				setContentLayout(R.layout.add_payee_1st);
				setStep(1);
				showFieldValues(false);
				contentView.findViewById(R.id.btnClear).setOnClickListener(AddPayee.this);
				contentView.findViewById(R.id.btnNext).setOnClickListener(AddPayee.this);
			}
		}
	}

	/**
	 * Runs after onCreateView has inflated the step-1 layout into contentView, so the buttons
	 * looked up here exist. Both non-edit branches use the same menu title.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		if (mode == 1) {
			setTitle(CardUtils.getMenuNameByTaskId("m_MyPayee"));
		}

		else if (payee != null) {
			setTitle(CardUtils.getMenuNameByTaskId("m_Payee"));
		} else {
			setTitle(CardUtils.getMenuNameByTaskId("m_Payee"));
		}

		contentView.findViewById(R.id.btnClear).setOnClickListener(this);
		contentView.findViewById(R.id.btnNext).setOnClickListener(this);
		contentView.findViewById(R.id.txtState).setOnClickListener(this);

		// Called last, after the listeners are bound, because populateFirstStep may run at once if
		// the config is already cached.
		ensureDataLoaded();

	}

	/**
	 * On steps 1 and 2 back is consumed and handled by goBack, so the user steps back within the
	 * flow instead of leaving. On step 3 it notifies the listener once, then defers to the base
	 * class.
	 */
	@Override
	public boolean onBackPressed() {
		if (step != 3) {
			goBack();
			return true;
		} else {
			if (resultListener != null && backPending) {
				backPending = false;
				resultListener.onResult();
			}
			return super.onBackPressed();
		}
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id; every branch that changes screens hides the keyboard first.
		switch (v.getId()) {
		case R.id.btnTransferHistory:
			hideKeyborad();
			addContentFragment(new TransferHistory());
			break;
		case R.id.btnEdit:
		// Edit on step 2 and Back both return to the step-1 form through goBack.
		case R.id.btnBack:
			hideKeyborad();
			goBack();
			break;

		case R.id.btnNext:
			hideKeyborad();
			// Moves to the verify step only when every field validates; otherwise the form stays
			// with its field errors.
			if (readAndValidateInputs()) {
				setContentLayout(R.layout.add_payee_2nd);
				setStep(2);
				showFieldValues(true);
				contentView.findViewById(R.id.btnEdit).setOnClickListener(this);
				contentView.findViewById(R.id.btnConfirm).setOnClickListener(this);
			}
			break;
		case R.id.btnNewPayee:
			hideKeyborad();
			// In mode 1 this button was relabelled to My Payees by EditPayeeTask, so it opens the
			// payee list; after an add it closes this fragment instead.
			if (mode == 1) {
				addContentFragment(CardUtils.createFragmentForClass(activity, MyPayees.class));
			} else {
				clearContentFragment();
			}
			break;
		case R.id.btnConfirm:
			hideKeyborad();
			// Only mode 1 edits; modes 0 and 2 both add a new payee.
			if (mode == 1) {
				submitEditPayee();
			} else {
				submitAddPayee();
			}
			break;
		case R.id.btnClear:
			clearFields();
			break;
		}

	}

	/**
	 * Inflates the step-1 layout into contentView, which every other method reads its views from.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.add_payee_1st);
		return contentView;
	}

	/**
	 * Restores the action-bar colour and subtitle that setStep changed before the fragment goes
	 * away.
	 */
	@Override
	public void onDestroy() {
		resetActionBarColor();
		clearSubtitle();
		super.onDestroy();
	}

	/**
	 * With a payee (prefilled mode), the request points at the existing payee and address serials
	 * and sends no address text. Without one, it sends the entered address, city, state code and
	 * zip. The address serial is added only when the payee has an address.
	 */
	private void submitAddPayee() {
		Dialog dialog = createProgressDialogRes(activity, R.string.processing);
		dialog.show();

		PayeeRequest payeeRequest = new PayeeRequest();
		payeeRequest.setName(payeeName);
		payeeRequest.setNickname(nickname);
		payeeRequest.setAccountNumber(accountNumber);
		if (payee != null) {

			payeeRequest.setPayeeSerial(payee.getSerialNo());
			if (payee.getAddress() != null) {
				payeeRequest.setAddressSerial(payee.getAddress().getSerialNo());
			}
		} else {
			payeeRequest.setAddress(address);
			payeeRequest.setCity(city);
			payeeRequest.setState(stateCode);
			payeeRequest.setZipCode(zipCode);
		}
		new AddPayeeTask(dialog).execute(payeeRequest);
	}

	/**
	 * Clears field errors, then empties fields. The payee name is kept whenever a payee was
	 * passed, since populateFromPayee locked it. Address fields are cleared for such a payee only
	 * if its id is empty or it has no address. Nickname and both account fields are always
	 * cleared.
	 */
	private void clearFields() {
		clearFieldErrors(contentView);
		if (payee != null) {
			if (CardUtils.isNullOrEmptyValue(payee.getId())) {
				((TextView) contentView.findViewById(R.id.txtAddress)).setText("");
				((TextView) contentView.findViewById(R.id.txtCity)).setText("");
				((TextView) contentView.findViewById(R.id.txtState)).setText("");
				((TextView) contentView.findViewById(R.id.txtZipCode)).setText("");
			} else {
				if (payee.getAddress() == null) {
					((TextView) contentView.findViewById(R.id.txtAddress)).setText("");
					((TextView) contentView.findViewById(R.id.txtCity)).setText("");
					((TextView) contentView.findViewById(R.id.txtState)).setText("");
					((TextView) contentView.findViewById(R.id.txtZipCode)).setText("");
				}
			}
		} else {
			((TextView) contentView.findViewById(R.id.txtPayeeName)).setText("");
			((TextView) contentView.findViewById(R.id.txtAddress)).setText("");
			((TextView) contentView.findViewById(R.id.txtCity)).setText("");
			((TextView) contentView.findViewById(R.id.txtState)).setText("");
			((TextView) contentView.findViewById(R.id.txtZipCode)).setText("");
		}
		((TextView) contentView.findViewById(R.id.txtNickname)).setText("");
		((TextView) contentView.findViewById(R.id.txtAccountNumber)).setText("");
		((TextView) contentView.findViewById(R.id.txtConfirmAccount)).setText("");
	}

	/**
	 * Sends the new account number together with the payee's current one, plus its serials, id and
	 * the entered address, city, state code and zip.
	 */
	private void submitEditPayee() {
		Dialog dialog = createProgressDialogRes(activity, R.string.processing);
		dialog.show();

		PayeeRequest payeeRequest = new PayeeRequest();
		payeeRequest.setName(payeeName);
		payeeRequest.setNickname(nickname);
		payeeRequest.setAccountNumber(accountNumber);
		if (payee != null) {
			payeeRequest.setPayeeSerial(payee.getSerialNo());
			payeeRequest.setPayeeId(payee.getId());
			payeeRequest.setPayeeAccountNumber(payee.getAccountNumber());
			payeeRequest.setAddressSerial(payee.getAddress().getSerialNo());
			payeeRequest.setAddress(address);
			payeeRequest.setCity(city);
			payeeRequest.setState(stateCode);
			payeeRequest.setZipCode(zipCode);
		}
		new EditPayeeTask(dialog).execute(payeeRequest);
	}

	/**
	 * If the session has no program config, it fetches one, stores it in SessionState for later
	 * screens and then fills step 1. handleMessage does nothing here, so in that case the form is
	 * left unfilled.
	 */
	private void ensureDataLoaded() {
		if (SessionState.programConfig == null) {
			new FetchListDataTask(activity, contentView, R.string.processing, getTitle(), true) {
				@Override
				public void handleResponse(McpResponse resp) {
					SessionState.programConfig = (CardProgramConfig) resp;
					populateFirstStep();
				}

				@Override
				public void handleMessage(String userMsg) {
				}
			}.execute();

		} else {
			populateFirstStep();
		}
	}

	/**
	 * From step 1 this closes the fragment. Otherwise it rebuilds the step-1 form;
	 * populateFromPayee runs first to lock fields and set stateCode, then showFieldValues
	 * overwrites the texts with the values the user last entered.
	 */
	private void goBack() {
		if (step == 1) {
			clearContentFragment();
		} else {
			setContentLayout(R.layout.add_payee_1st);
			setStep(1);
			if (payee != null)
				populateFromPayee(payee);
			showFieldValues(false);
			((EditText) contentView.findViewById(R.id.txtPayeeName)).requestFocus();
			contentView.findViewById(R.id.btnClear).setOnClickListener(this);
			contentView.findViewById(R.id.btnNext).setOnClickListener(this);
		}
	}

	/**
	 * Focus is cleared from the name field before filling. presetName is used only when no payee
	 * was passed and it is non-empty.
	 */
	private void populateFirstStep() {
		setStep(1);
		contentView.findViewById(R.id.txtPayeeName).clearFocus();
		if (payee != null) {
			populateFromPayee(payee);
		} else if (!CardUtils.isNullOrEmptyValue(presetName)) {
			((PayeeNameEditText) contentView.findViewById(R.id.txtPayeeName)).setText(presetName);

		}
	}

	/**
	 * Copies every field's text into the matching string field, then validates. The values are
	 * stored even when validation fails.
	 */
	private boolean readAndValidateInputs() {
		payeeName = ((PayeeNameEditText) contentView.findViewById(R.id.txtPayeeName)).getText().toString();
		address = ((AddressEditText) contentView.findViewById(R.id.txtAddress)).getText().toString();
		city = ((CityEditText) contentView.findViewById(R.id.txtCity)).getText().toString();
		state = ((StateSelectorEditText) contentView.findViewById(R.id.txtState)).getText().toString();
		zipCode = ((ZipcodeEditText) contentView.findViewById(R.id.txtZipCode)).getText().toString();
		nickname = ((NickNameEditText) contentView.findViewById(R.id.txtNickname)).getText().toString();
		accountNumber = ((AccountNumberEditText) contentView.findViewById(R.id.txtAccountNumber)).getText().toString();
		((AccountNumberEditText) contentView.findViewById(R.id.txtConfirmAccount)).getText().toString();
		// This replaces the text read above with the selector's own state value, and stateCode
		// comes from the same selector; showFieldValues and the requests use these two.
		state = ((StateSelectorEditText) contentView.findViewById(R.id.txtState)).getState();
		stateCode = ((StateSelectorEditText) contentView.findViewById(R.id.txtState)).getStateCode();

		BaseConformationEditText txtAccountNumber = ((AccountNumberEditText) contentView.findViewById(R.id.txtAccountNumber));
		BaseConformationEditText txtConfirmAccount = ((AccountNumberEditText) contentView.findViewById(R.id.txtConfirmAccount));
		// Links the confirmation field to the account-number field before either is validated.
		txtConfirmAccount.setConfirmEditText(txtAccountNumber);

		// The && chain stops at the first field that fails, in this order, so later fields are not
		// validated on that attempt.
		return ((PayeeNameEditText) contentView.findViewById(R.id.txtPayeeName)).validate()
				&& ((AddressEditText) contentView.findViewById(R.id.txtAddress)).validate()
				&& ((CityEditText) contentView.findViewById(R.id.txtCity)).validate()
				&& ((StateSelectorEditText) contentView.findViewById(R.id.txtState)).validate()
				&& ((ZipcodeEditText) contentView.findViewById(R.id.txtZipCode)).validate()

				&& ((NickNameEditText) contentView.findViewById(R.id.txtNickname)).validate()
				&& txtAccountNumber.validate() && txtConfirmAccount.validate();
	}

	/**
	 * Writes the stored strings into whatever layout is current; the confirm-account field is not
	 * among them.
	 */
	private void showFieldValues(boolean disabled) {
		((TextView) contentView.findViewById(R.id.txtPayeeName)).setText(payeeName);
		((TextView) contentView.findViewById(R.id.txtAddress)).setText(address);
		((TextView) contentView.findViewById(R.id.txtCity)).setText(city);
		((TextView) contentView.findViewById(R.id.txtState)).setText(state);
		((TextView) contentView.findViewById(R.id.txtZipCode)).setText(zipCode);
		((TextView) contentView.findViewById(R.id.txtNickname)).setText(nickname);
		((TextView) contentView.findViewById(R.id.txtAccountNumber)).setText(accountNumber);

	}

	/**
	 * Steps 1 and 2 use the default bar colour: step 1 shows an add or edit subtitle with back and
	 * next, and step 2 shows a verify subtitle with back and confirm. Step 3 switches to the
	 * success colour and title, hides the subtitle and shows only the toggle. Other values only
	 * rebind the state field below.
	 */
	private void setStep(int toStep) {
		switch (toStep) {

		case 1:
			step = 1;

			actionBar.setActionBarColor(getResources().getColor(com.i2c.mobile.R.color.action_bar_background));
			if (mode == 1) {
				actionBar.showSubtitle().setSubTitle(R.string.sub_title_edit);
			} else {
				actionBar.showSubtitle().setSubTitle(R.string.sub_title_add);
			}
			actionBar.hideAllActions().showBackeButton().showNextButton();
			break;

		case 2:
			step = 2;
			actionBar.setActionBarColor(getResources().getColor(com.i2c.mobile.R.color.action_bar_background));
			actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);
			actionBar.hideAllActions().showBackeButton().showConfirmButton();
			break;
		case 3:
			step = 3;
			actionBar.setActionBarColor(getResources().getColor(R.color.succes_screen_background));
			setTitleRes(R.string.addFnF_title_step3);
			actionBar.hideSubtitle().setSubTitle("");
			actionBar.hideAllActions().showToggleButton();
			break;
		}
		// Each setContentLayout replaces the views, so the state field's click listener is rebound
		// on every step change.
		contentView.findViewById(R.id.txtState).setOnClickListener(this);
	}

	/**
	 * The name is always filled and locked. In mode 1 with a non-empty payee id and address
	 * serial, the address fields are filled, greyed and locked; with an empty id they are filled
	 * but left editable. Mode 1 also fills nickname and account number. Mode 2 locks the address
	 * fields when an address exists and moves focus to the nickname. Mode 0 fills only the name.
	 */
	private void populateFromPayee(Payee payee) {
		Address address = payee.getAddress();
		PayeeNameEditText txtPayeeName = ((PayeeNameEditText) contentView.findViewById(R.id.txtPayeeName));
		txtPayeeName.setText(CardUtils.isNullOrEmptyValue(payee.getName()) ? "" : payee.getName());
		txtPayeeName.setInputType(InputType.TYPE_NULL);
		txtPayeeName.setCursorVisible(false);
		txtPayeeName.setKeyListener(noInputListener);
		txtPayeeName.setClearable(false);

		if (mode == 1) {
			if (!CardUtils.isNullOrEmptyValue(this.payee.getId())) {
				if (!CardUtils.isNullOrEmptyValue(address.getSerialNo())) {
					BaseEditText txtAddress = ((BaseEditText) contentView.findViewById(R.id.txtAddress));
					// Street lines are joined with one space only when the second is non-empty:
					// "12 Main St" and "Apt 4" give "12 Main St Apt 4", while an empty second line
					// gives "12 Main St".
					txtAddress
							.setText((CardUtils.isNullOrEmptyValue(address.getStreet1()) ? "" : address.getStreet1())
									+ (CardUtils.isNullOrEmptyValue(address.getStreet2()) ? "" : " "
											+ address.getStreet2()));
					((TextView) contentView.findViewById(R.id.txtAddress)).setTextColor(Color.GRAY);
					txtAddress.setInputType(InputType.TYPE_NULL);
					txtAddress.setCursorVisible(false);
					txtAddress.setKeyListener(noInputListener);
					txtAddress.setClearable(false);

					BaseEditText txtCity = ((BaseEditText) contentView.findViewById(R.id.txtCity));
					txtCity.setText(CardUtils.isNullOrEmptyValue(address.getCity()) ? "" : address.getCity());
					((TextView) contentView.findViewById(R.id.txtCity)).setTextColor(Color.GRAY);
					txtCity.setInputType(InputType.TYPE_NULL);
					txtCity.setCursorVisible(false);
					txtCity.setKeyListener(noInputListener);
					txtCity.setClearable(false);

					StateSelectorEditText txtState = ((StateSelectorEditText) contentView.findViewById(R.id.txtState));
					// stateCode is kept for requests, and the field shows the name mapped from
					// that code by getStatesMap.
					stateCode = CardUtils.isNullOrEmptyValue(address.getState()) ? "" : address.getState();
					txtState.setText((CharSequence) (CardUtils.getStatesMap(activity)).get(stateCode));
					((TextView) contentView.findViewById(R.id.txtState)).setTextColor(Color.GRAY);
					txtState.setInputType(InputType.TYPE_NULL);
					txtState.setCursorVisible(false);
					txtState.setKeyListener(noInputListener);
					txtState.setClearable(false);
					txtState.setEnable(false);

					BaseEditText txtZipCode = ((BaseEditText) contentView.findViewById(R.id.txtZipCode));
					txtZipCode.setText(CardUtils.isNullOrEmptyValue(address.getZipCode()) ? "" : address.getZipCode());
					((TextView) contentView.findViewById(R.id.txtZipCode)).setTextColor(Color.GRAY);
					txtZipCode.setInputType(InputType.TYPE_NULL);
					txtZipCode.setCursorVisible(false);
					txtZipCode.setKeyListener(noInputListener);
					txtZipCode.setClearable(false);

				}
			} else {
				((TextView) contentView.findViewById(R.id.txtAddress)).setText((CardUtils.isNullOrEmptyValue(address
						.getStreet1()) ? "" : address.getStreet1())
						+ (CardUtils.isNullOrEmptyValue(address.getStreet2()) ? "" : " " + address.getStreet2()));

				((TextView) contentView.findViewById(R.id.txtCity)).setText(CardUtils.isNullOrEmptyValue(address
						.getCity()) ? "" : address.getCity());

				stateCode = CardUtils.isNullOrEmptyValue(address.getState()) ? "" : address.getState();
				((TextView) contentView.findViewById(R.id.txtState)).setText((CharSequence) (CardUtils
						.getStatesMap(activity)).get(stateCode));

				((TextView) contentView.findViewById(R.id.txtZipCode)).setText(CardUtils.isNullOrEmptyValue(address
						.getZipCode()) ? "" : address.getZipCode());

			}
			((TextView) contentView.findViewById(R.id.txtNickname)).setText(CardUtils.isNullOrEmptyValue(this.payee.getNick()) ? ""
					: this.payee.getNick());
			((TextView) contentView.findViewById(R.id.txtAccountNumber)).setText(CardUtils.isNullOrEmptyValue(this.payee
					.getAccountNumber()) ? "" : this.payee.getAccountNumber());
		}
		// Prefilled mode locks the payee's address so only nickname and account details are typed,
		// which is why focus moves to the nickname.
		if (mode == 2) {
			if (address != null) {
				BaseEditText txtAddress = ((BaseEditText) contentView.findViewById(R.id.txtAddress));
				txtAddress
						.setText((CardUtils.isNullOrEmptyValue(address.getStreet1()) ? "" : address.getStreet1())
								+ (CardUtils.isNullOrEmptyValue(address.getStreet2()) ? "" : " " + address.getStreet2()));
				txtAddress.setInputType(InputType.TYPE_NULL);
				txtAddress.setCursorVisible(false);
				txtAddress.setKeyListener(noInputListener);
				txtAddress.setClearable(false);

				BaseEditText txtCity = ((BaseEditText) contentView.findViewById(R.id.txtCity));
				txtCity.setText(CardUtils.isNullOrEmptyValue(address.getCity()) ? "" : address.getCity());

				txtCity.setInputType(InputType.TYPE_NULL);
				txtCity.setCursorVisible(false);
				txtCity.setKeyListener(noInputListener);
				txtCity.setClearable(false);

				StateSelectorEditText txtState = ((StateSelectorEditText) contentView.findViewById(R.id.txtState));
				stateCode = CardUtils.isNullOrEmptyValue(address.getState()) ? "" : address.getState();
				txtState.setText((CharSequence) (CardUtils.getStatesMap(activity)).get(stateCode));
				txtState.setInputType(InputType.TYPE_NULL);
				txtState.setCursorVisible(false);
				txtState.setKeyListener(noInputListener);
				txtState.setEnable(false);

				BaseEditText txtZipCode = ((BaseEditText) contentView.findViewById(R.id.txtZipCode));
				txtZipCode.setText(CardUtils.isNullOrEmptyValue(address.getZipCode()) ? "" : address.getZipCode());
				txtZipCode.setInputType(InputType.TYPE_NULL);
				txtZipCode.setCursorVisible(false);
				txtZipCode.setKeyListener(noInputListener);
				txtZipCode.setClearable(false);

			}
			((EditText) contentView.findViewById(R.id.txtNickname)).requestFocus();
		}

	}

	// Key listener that accepts no characters, making the field read-only
	NumberKeyListener noInputListener = new NumberKeyListener() {

		// Reports no input type, so the field raises no soft keyboard type.
		@Override
		public int getInputType() {
			return InputType.TYPE_NULL;
		}

		// An empty accepted-character array makes the number filter reject every typed character;
		// one instance is shared by all locked fields.
		@Override
		protected char[] getAcceptedChars() {
			return new char[0];
		}
	};

}
