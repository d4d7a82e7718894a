/*
 * Lets the user pick a card, fetches that card's verification fields, builds one input row per
 * field, checks what was typed, then requests the PIN and shows it in a dialog that closes itself
 * after a time the server sends. Picking a card calls loadVerificationFields, which replaces
 * verificationFields and rebuilds fieldsContainer. The submit listener walks the container rows in
 * the same index order as verificationFields, fills fieldValues, and calls submitRevealPin only if
 * every row it visited passed. submitRevealPin copies fieldValues into a ContactDetails request
 * and shows the returned PIN. dialogTimer keeps the latest auto-dismiss timer so onBackPressed can
 * cancel it.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.Card;
import app.model.ProcessingField;
import app.banking.model.OptionListResponse;
import app.banking.model.PayloadWrapperResponse;
import app.card.model.ContactDetails;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchRevealPinTask;
import com.i2c.mcp.task.RevealPinTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.widget.DateOfBirthEditText;
import com.i2c.mobile.base.widget.PasswordEditText;
import com.i2c.mobile.base.widget.SimpleEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

public class RevealPinFragment extends BaseFragmentActivities {
	/**
	 * Timer of the most recently shown PIN dialog; each response replaces it, and onBackPressed
	 * cancels it.
	 */
	Timer dialogTimer;
	/**
	 * Built again on every submit tap, keyed by each field's procFieldId.
	 */
	Map<String,String> fieldValues;
	LinearLayout fieldsContainer;
	/**
	 * Holds only the row inflated last, because the build loop overwrites it on every pass.
	 */
	RelativeLayout fieldRow;
	private CardSelectorView cardSelector = null;
	private Card card;
	/**
	 * Points at the password box of the last row built, so clearing it after the dialog affects
	 * only that row.
	 */
	PasswordEditText pinEditText;
	/**
	 * Entry i must match child i of fieldsContainer, because the submit listener pairs them by
	 * index.
	 */
	List<ProcessingField> verificationFields = new ArrayList<ProcessingField>();


	/**
	 * Sends the selected card's reference in a background request; the handler then replaces the
	 * field list and rebuilds the form rows from it.
	 */
	private void loadVerificationFields() {
		ContactDetails params = new ContactDetails();
		params.setCardReferenceNo(this.card.getReferenceNo());
		FetchRevealPinTask fetch = new FetchRevealPinTask(
				activity, contentView,
				R.string.processing, getTitle()) {
			@Override
			public void handleResponse(McpResponse response) {
				CardUtils.logAppDetails("Success", response.getResponseDescription());
				OptionListResponse fetchRevealPinResponse = (OptionListResponse) response;

				// The list is cleared before anything else, so an empty or missing payload leaves
				// no fields and builds no rows.
				verificationFields.clear();
				if (fetchRevealPinResponse.getResponsePayload() != null&& fetchRevealPinResponse.getResponsePayload().size() > 0) {
					// Takes the response's own list rather than a copy, so the sort below reorders
					// that list in place.
					verificationFields = fetchRevealPinResponse.getResponsePayload();
				}

				// Sorts ascending by orderBy using subtraction; with orders 3 and 1 the compare
				// gives 2, so the field with order 1 comes first.
				Collections.sort(verificationFields, new Comparator<ProcessingField>() {
					@Override
					public int compare(ProcessingField lhs, ProcessingField rhs) {
						return lhs.getOrderBy() - rhs.getOrderBy();
					}
				});

				LayoutInflater inflater = (LayoutInflater) getActivity()
						.getApplicationContext()
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Old rows are removed first so switching cards does not stack one card's fields
				// on top of another's.
				fieldsContainer.removeAllViews();
				for (ProcessingField field : verificationFields) {
					// The submit listener reads each row's inner layout by position: label at 0,
					// password box at 1, plain text box at 2, and a date box at 3 when one is
					// added below.
					fieldRow = (RelativeLayout) inflater.inflate(
							R.layout.reveal_pin_row_items, null);
					RelativeLayout dynamicFields = (RelativeLayout) fieldRow
							.findViewById(R.id.rlDynamic);
					TextView lblView = (TextView) dynamicFields
							.findViewById(R.id.tvLbl);
					pinEditText = (PasswordEditText) dynamicFields
							.findViewById(R.id.edtPassword);
					SimpleEditText editText = (SimpleEditText) dynamicFields
							.findViewById(R.id.edtSimple);
					String fieldTextViewHint = null, fieldTextViewId = null, fieldType = null, maxLength = null, minLength = null;
					if (field != null) {

						if (field.getFieldName() != null) {
							// The field name becomes the row's visible label.
							fieldTextViewId = field.getFieldName().toString();
						}
						if (field.getFieldType() != null) {
							fieldType = field.getFieldType().toString();
						}
						if (field.getFieldValidRegex() != null) {
							fieldTextViewHint = field.getFieldValidRegex()
									.toString();
						}
						if (field.getFieldMinLength() != null) {
							minLength = field.getFieldMinLength().toString();
							// Parsing and printing again normalises the number, so "07" becomes
							// "7"; text that is not a number throws NumberFormatException.
							minLength = "" + Integer.parseInt(minLength);
						}
						if (field.getFieldMaxLength() != null) {
							maxLength = field.getFieldMaxLength().toString();
							maxLength = ""
									+ Integer.parseInt(maxLength);
						}
						lblView.setText(fieldTextViewId);

						// Type "P" shows the password box, "D" hides both boxes and adds a date
						// box in code, and any other type shows the plain box with the field
						// description as its hint.
						if (fieldType != null && fieldType.equals("P")) {

							pinEditText.setVisibility(View.VISIBLE);
							editText.setVisibility(View.GONE);
						}else if (fieldType != null && fieldType.equals("D")) {

							pinEditText.setVisibility(View.GONE);
							editText.setVisibility(View.GONE);
							// The date box is added after the inflated children, which is why the
							// submit listener looks for it at child index 3.
							EditText dobEdit = new DateOfBirthEditText(getActivity(), null);
							RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

							dobEdit.setLayoutParams(params1);
							dobEdit.setTextSize(12);
							dynamicFields.addView(dobEdit);
						}
						else {
							pinEditText.setVisibility(View.GONE);
							editText.setVisibility(View.VISIBLE);
							editText.setHint(field.getFieldDesc());
						}
						// Rows are added only for non-null fields, and the submit listener pairs
						// row i with verificationFields.get(i).
						fieldsContainer.addView(fieldRow);
					}
				}
			}
			@Override
			public void handleMessage(String responseMsg) {
				CardUtils.logAppDetails("Success", responseMsg.toString());

			}
		};
		// THREAD_POOL_EXECUTOR lets this request run in parallel with other AsyncTasks instead of
		// waiting in the serial default queue.
		fetch.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
	/**
	 * Copies values into the request by field type: "P" sets the password, "T" picks a phone
	 * setter by procFieldId, and "D" sets the date of birth, each read from fieldValues under a
	 * fixed key.
	 */
	private void submitRevealPin() {
		ContactDetails contactDetails = new ContactDetails();
		// With no card or reference selected, the request goes out without a card reference.
		if(card!=null && card.getReferenceNo()!=null) {
			contactDetails.setCardReferenceNo(card.getReferenceNo());
		}
		if (verificationFields != null && verificationFields.size() > 0) {
			for (int i = 0; i < verificationFields.size(); i++) {
				if ("P".equalsIgnoreCase(verificationFields.get(i).getFieldType())) {
					contactDetails.setPassword(fieldValues.get("password"));
				}
				else if ("T".equalsIgnoreCase(verificationFields.get(i).getFieldType())) {
					if("last4OfHomeOrMobileNo".equalsIgnoreCase(verificationFields.get(i).getProcFieldId())) {
						contactDetails.setLast4OfHomeOrMobileNo(fieldValues.get("last4OfHomeOrMobileNo"));
					} else if("last4CellNo".equalsIgnoreCase(verificationFields.get(i).getProcFieldId())){
						contactDetails.setLast4CellNo(fieldValues.get("last4CellNo"));
					} else if("homePhone".equalsIgnoreCase(verificationFields.get(i).getProcFieldId())){
						contactDetails.setHomePhone(fieldValues.get("homePhone"));
					}
				}
				else if ("D".equalsIgnoreCase(verificationFields.get(i).getFieldType())) {
					contactDetails.setDateOfBirth(fieldValues.get("dateOfBirth"));
				}
			}
		}
		hideKeyborad();
		RevealPinTask task = new RevealPinTask(activity, contentView,

				R.string.processing, getTitle()) {
			@Override
			public void handleResponse(McpResponse response) {
				if (response != null) {
					CardUtils.logAppDetails("Success", response.getResponseDescription());
					// The cast expects a PayloadWrapperResponse; any other response type throws
					// ClassCastException.
					PayloadWrapperResponse wrapperResponse = (PayloadWrapperResponse) response;
					if (wrapperResponse != null
							&& wrapperResponse.getResponsePayload() != null) {
						wrapperResponse.setResponsePayload(wrapperResponse.getResponsePayload());
					}

					String revealpin = null;
					if(wrapperResponse != null && wrapperResponse.getResponsePayload() != null && wrapperResponse.getResponsePayload().getPin() != null ){
						revealpin = wrapperResponse.getResponsePayload().getPin();
					}
					// Seconds are turned into milliseconds, so 30 becomes 30000; without a payload
					// it stays 0 and the timer fires at once.
					int PinDispTimeSecconds = 0;
					if(wrapperResponse != null && wrapperResponse.getResponsePayload() != null){
						PinDispTimeSecconds = 1000 *  wrapperResponse.getResponsePayload().getPinDispTimeSecconds();
					}

					final Dialog dialog = new Dialog(getActivity());
					dialog.getWindow();
					// Android requires window features to be requested before setContentView, so
					// this call must stay ahead of it.
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.custom_dialog_reveal_pin);
					// Back and outside taps do not close the dialog, leaving only the OK button or
					// the timer to dismiss it.
					dialog.setCancelable(false);
					TextView tv = (TextView) dialog.findViewById(R.id.tvRevealPin);

					Button btnOK = (Button) dialog.findViewById(R.id.btnOK);
					btnOK.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// OK clears the password box of the last built row before dismissing.
							if(pinEditText != null)
								pinEditText.setText("");

							dialog.dismiss();
						}
					});
					tv.setText(revealpin);
					dialog.show();

					// TimerTask runs on the Timer's own thread, so the text change is posted to
					// the UI thread. isAdded() skips the text change once the fragment is detached.
					final Activity host = getActivity();
					// A new Timer is created for each response; only the latest is kept in
					// dialogTimer.
					final Timer timer = new Timer();
					dialogTimer = timer;
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							if(isAdded()) {
								getActivity().runOnUiThread(new Runnable() {
									@Override
									public void run() {


										if(pinEditText != null)
											pinEditText.setText("");
									}
								});
							}
							// host is the activity captured when the dialog was shown; the dismiss
							// is skipped once it is finishing, and cancel ends the timer thread
							// after its single run.
							if(!host.isFinishing())
								dialog.dismiss();
							timer.cancel();
						}
					}, PinDispTimeSecconds);


				}

			}

			@Override
			public void handleMessage(String responseMsg) {
				CardUtils.logAppDetails("Success", responseMsg.toString());

			}
		};

		task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, contactDetails);
	}


	@Override
	public void onActivityCreated(Bundle bundle) {
		super.onActivityCreated(bundle);
		actionBar.hideAllActions().setSubmitButtonVisibility(View.VISIBLE);
		actionBar.setToggleButtonVisibility(View.VISIBLE);

		cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
		cardSelector.setCardSelectorAdapter(new CardPickerBase() {
			@Override
			public int getCardFilter() {
				// The filter value is passed to the picker as it stands.
				return 257;
			}

			@Override
			public boolean isCollapsible() {
				return true;
			}

			@Override
			public int getLabelResId() {
				return 0;
			}

			@Override
			public int getCustomLayoutResId() {
				return 0;
			}

			@Override
			public void onCardListEmptyChecked(Boolean isEmpty) {

			}

			@Override
			public void onCardSelected(Card card) {

					// Compares object references, so getting the same Card object again skips the
					// network reload.
					if (card != RevealPinFragment.this.card) {
						RevealPinFragment.this.card = card;
						loadVerificationFields();
					}
				}

			@Override
			public boolean isCardAutoSelected() {
				return true;
			}

			@Override
			public boolean isShowBalance() {
				boolean isHide = activity.getResources().getBoolean(R.bool.FilterExpiredCards);
				// Always returns true; the resource flag read above does not change the result.
				return true;
			}

			@Override
			public boolean isShowStatus() {
				boolean isHide = activity.getResources().getBoolean(R.bool.FilterInActivePurse);
				// Status is shown unless the FilterInActivePurse resource is true.
				return !isHide;
			}

			@Override
			public boolean isShowIcons() {
				boolean isHide = activity.getResources().getBoolean(R.bool.FilterInActiveCards);
				// Icons are shown unless the FilterInActiveCards resource is true.
				return !isHide;
			}

			@Override
			public int getDefaultIndex() {
				boolean isHide = activity.getResources().getBoolean(R.bool.hide_balance_on_reveal_pin_card_picker);

				// When the resource is true the default index is 2; otherwise the base class
				// chooses.
				return isHide?2:super.getDefaultIndex();
			}

			@Override
			public boolean isDefaultCurrencyOnly() {
				return false;
			}

			@Override
			public boolean isNameShownWithNumber() {
				boolean isHide = activity.getResources().getBoolean(R.bool.showFirstNameinCardSelector);
				// Returns the resource flag unchanged.
				return isHide?true:false;
			}
		});

		actionBar.getBtnSubmit().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A fresh map each tap means values from an earlier tap never leak into this
				// submit.
				fieldValues = new HashMap<String,String>();
				boolean isValidated = true;
				if (fieldsContainer != null
						&& fieldsContainer.getChildCount() > 0) {
					// An empty row or invalid plain text stops the loop with break, while an
					// invalid password only marks its error and moves on to the next row.
					for (int i = 0; i < fieldsContainer.getChildCount(); i++) {
						RelativeLayout rlEntireRow = (RelativeLayout) fieldsContainer.getChildAt(i);
						RelativeLayout rlDynamic = (RelativeLayout) fieldsContainer.getChildAt(i);
						// The row root's first child is the inner layout whose children are then
						// cast by position; getChildAt returns null past the end, so rows without
						// a date box get null at index 3.
						rlDynamic = (RelativeLayout) rlDynamic.getChildAt(0);
						TextView txtlabel = (TextView) rlDynamic.getChildAt(0);
						PasswordEditText passswordEditText = (PasswordEditText) rlDynamic.getChildAt(1);
						SimpleEditText normalEditText = (SimpleEditText) rlDynamic.getChildAt(2);
						DateOfBirthEditText dateOfBirth = (DateOfBirthEditText) rlDynamic.getChildAt(3);
						ProcessingField field = verificationFields.get(i);
						// A row is judged by the first non-empty box in this order: password, then
						// date, then plain text, whether or not that box is visible.
						if (passswordEditText != null&&!passswordEditText.getText().toString().trim().equals("")) {
							String uEnteredUserName = passswordEditText.getText().toString().trim();
							String validatedRes = validateField(field,uEnteredUserName, i);
							if (validatedRes != null&& !validatedRes.equals("")&&validatedRes.equalsIgnoreCase("Valid")) {
								fieldValues.put(field.getProcFieldId().toString(),uEnteredUserName);
							} else {
								passswordEditText.setError(validatedRes);
								isValidated = false;
							}
						}

						else if (dateOfBirth != null&&dateOfBirth.getText().toString() != null&&!dateOfBirth.getText().toString().equals("")) {

							// A validator is attached to the date box, but the date text is stored
							// as typed and validateField is not applied to it.
							dateOfBirth.setValidator(
									new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
											.add(new EmptyValidator("Please enter DOB"))
							);
							fieldValues.put(field.getProcFieldId().toString(),dateOfBirth.getText().toString());
						}



						else if (normalEditText != null&&!normalEditText.getText().toString().trim().equals("")) {
							String uEnteredUserName = normalEditText.getText().toString().trim();
							String validatedRes = validateField(field,uEnteredUserName, i);
							if (validatedRes != null&&!validatedRes.equals("")&&validatedRes.equalsIgnoreCase("Valid")) {
								fieldValues.put(field.getProcFieldId().toString(),uEnteredUserName);

							} else {
								normalEditText.setError(validatedRes);
								isValidated = false;
								break;
							}
						} else {
							// When every box in the row is empty, the error goes on the box that
							// matches the field type and checking stops.
							if (field != null && field.getFieldType().equals("P")) {
								passswordEditText.setError("Please enter password");
							} else if (field != null && field.getFieldType().equals("T")) {
								normalEditText.setError("Field should not empty");
							} else if (field != null && field.getFieldType().equals("D")) {
								dateOfBirth.setError("Please enter DOB");
							}
							isValidated = false;
							break;
						}
					}



				}

				// The request is sent only when no visited row failed.
				if(isValidated)
					submitRevealPin();


			}
		});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}


	@Override
	public boolean onBackPressed() {
		// Cancelling stops a pending auto-dismiss so it does not fire after the user leaves.
		if(dialogTimer !=null)
			dialogTimer.cancel();
		return false;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		inflateContentView(inflater, container, R.layout.reveal_pin_1st);
		RelativeLayout revelPinRow;
		revelPinRow = (RelativeLayout) contentView.findViewById(R.id.formRow3);
		fieldsContainer = (LinearLayout) contentView.findViewById(R.id.llDynamic);
		return contentView;
	}
	/**
	 * Returns "Valid" or an error message by checking the minimum length, then the maximum length,
	 * then a case-insensitive full match of the field's regex. For example, with min 4 and max 6,
	 * "123" returns the minimum-length message and "12345" goes on to the regex. Missing limits
	 * default to 0 and Integer.MAX_VALUE. A field with a regex but no known type returns null,
	 * which callers count as a failure.
	 */
	String validateField(ProcessingField field,String password, int main) {
		int minLength = 0, maxLength = Integer.MAX_VALUE;
		if (field != null && field.getFieldMinLength() != null) {
			minLength = Integer.parseInt(field.getFieldMinLength()
					.toString());
		}
		if (field != null && field.getFieldMaxLength() != null) {
			maxLength = Integer.parseInt(field.getFieldMaxLength()
					.toString());
		}
		int length = 0;
		if (password != null)
			length = password.toString().length();
		if (length >= minLength) {
			if (length <= maxLength) {
				if (field.getFieldValidRegex() != null) {

					// matches() needs the whole input to fit the pattern, not just a part of it.
					boolean result = Pattern.compile(
							field.getFieldValidRegex(), Pattern.CASE_INSENSITIVE)
							.matcher(password).matches();
					if (field.getFieldType() != null
							&& field.getFieldType().equals("P")) {
						if (result) {
							return "Valid";
						} else
							return "Invalid Password";
					}else if (field.getFieldType() != null
							&& field.getFieldType().equals("T")) {
						if (result) {
							return "Valid";
						} else
							return "Invalid Text";
					}else if (field.getFieldType() != null
							&& field.getFieldType().equals("D")) {
						if (result) {
							return "Valid";
						} else
							return "Invalid DOB";
					} else
						return null;

				} else
					return "Valid";
			} else
				return "Password have maximum " + maxLength + " characters";
		} else
			return "Password Should have minimum " + minLength + " characters";
	}

}
