/*
 * Collects a four-digit passcode through four single-character fields and runs one of three flows
 * chosen by the intent extras: verifying the saved passcode (mode 1), changing it (mode 2) or
 * setting a new one (mode 3). The constructor stores the flags, onActivityCreated maps them to
 * mode and to the first prompt, and each filled fourth field calls onPinEntered, which uses mode
 * and step to decide what the four digits mean. Passcodes are kept in the PinCodeSettings
 * preferences as a PinHasher hash under PinCode, with an on/off flag under PinCodeStatus. On
 * success the listener passed in gets an Intent with checkBox set to 1, and the fragment removes
 * itself.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.util.DeviceInfo;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.util.PinHasher;
import com.i2c.mobile.base.dialog.DialogManager;

public class Passcode extends BaseFragmentActivities {
	private EditText firstDigitField;
	private EditText secondDigitField;
	private EditText thirdDigitField;
	private EditText fourthDigitField;

	/**
	 * Position within the current flow: 0 is the first entry, 1 the second, and 2 is used only in
	 * mode 2 to confirm the new passcode; it goes back to 0 when a set or change flow finishes.
	 */
	int step = 0;
	/**
	 * 1 is verify, 2 is change and 3 is set; it is chosen once in onActivityCreated and checked
	 * first in onPinEntered, and it stays 0 when no flag is given, so entered digits then have no
	 * effect.
	 */
	int mode;
	/** Flag: set new  passcode */
	private boolean setPasscodeMode = false, switchMode = false;
	/** Flag: change existing passcode */
	private boolean changePasscodeMode = false;
	/** Flag: enter passcode for existing or new value */
	private boolean enterPasscodeMode = false, fromLogin = false;

	/**
	 * Holds the plain digits in mode 3 but their hash in modes 1 and 2; the initial text is
	 * overwritten before any comparison.
	 */
	private String enteredPin = "enterCodeValue";
	/**
	 * The last entry of a flow (mode 3 step 1, mode 2 step 2), compared in plain text with
	 * enteredPin or newPin.
	 */
	private String confirmPin = "enterCodeValue";

	/**
	 * Plain new passcode from mode 2 step 1; it survives the mismatch retry so step 2 compares
	 * against it, and it is hashed only inside savePinValue.
	 */
	private String newPin = "enterNewCodeValue";

	/**
	 * showNewPinStep makes showPinPrompt ask for the new passcode instead of the
	 * current one. backBlocked makes back do nothing.
	 */
	private boolean showNewPinStep = false, backBlocked = false;

	/**
	 * Receives the success Intent; it is null after the no-argument constructor, so every call on
	 * it is guarded.
	 */
	private BaseFragmentActivities.ResultListener resultCallback;

	/**
	 * Reads the passcode mode flags and the title message from the intent extras.
	 */
	public Passcode(Intent in, BaseFragmentActivities.ResultListener c) {
		// Flags missing from the extras read as false; with no extras at all every flag stays
		// false and message stays null.
		resultCallback = c;
		Bundle param = in.getExtras();
		if (param == null) {
			return;
		}
		enterPasscodeMode = param.getBoolean("EnterPasscode");
		changePasscodeMode = param.getBoolean("ChangePasscode");
		setPasscodeMode = param.getBoolean("SetPasscode");
		switchMode = param.getBoolean("Switch");
		fromLogin = param.getBoolean("isFromLogin");


		// Used as the title by showEnterPasscodeStep; onActivityCreated replaces it outside switch
		// mode.
		message=param.getString("msg");
	}
	String message;

	/**
	 * Sets the mode 2 prompt: with showNewPinStep it jumps to step 1 and clears the fields to ask
	 * for a new passcode, otherwise it sets the change title and asks for the current passcode.
	 */
	private void showPinPrompt() {
		if (showNewPinStep) {
			step = 1;
			clearPinFields();
			TextView newPinInfoLabel = (TextView) contentView.findViewById(R.id.lblNewPassword);
			newPinInfoLabel.setText(R.string.new_passcode_enter);
		} else {
			setTitleRes(R.string.passcode_ChangePasscode_title);
			TextView newPinInfoLabel = (TextView) contentView.findViewById(R.id.lblNewPassword);
			newPinInfoLabel.setText(R.string.old_passcode_enter);
		}
	}
	
	
	/**
	 * Emptying the fields fires their watchers with length 0, which move focus backwards; the
	 * final requestFocus overrides those moves so entry restarts at the first digit.
	 */
	private void clearPinFields() {
		((TextView) contentView.findViewById(R.id.txtNewpwd1))
				.setText("");
		((TextView) contentView.findViewById(R.id.txtNewpwd2))
				.setText("");
		((TextView) contentView.findViewById(R.id.txtNewpwd3))
				.setText("");
		((TextView) contentView.findViewById(R.id.txtNewpwd4))
				.setText("");
		firstDigitField.requestFocus();
	}
	
	
	private void showEnterPasscodeStep() {
		setTitle(message);
		TextView lblNewPwd = (TextView) contentView.findViewById(R.id.lblNewPassword);
		lblNewPwd.setText(R.string.enter_passcode_enter);
	}
	
	
	/**
	 * Returns the stored hash, or an empty string when nothing has been saved.
	 */
	private String getSavedPin() {
		SharedPreferences pref = activity.getSharedPreferences("PinCodeSettings", Context.MODE_PRIVATE);
		return pref.getString("PinCode", "");
	}
	
	/**
	 * Reads the on/off flag, which is false when it has never been written.
	 */
	private boolean isPinEnabled() {
		SharedPreferences pref = activity.getSharedPreferences("PinCodeSettings", Context.MODE_PRIVATE);
		return pref.getBoolean("PinCodeStatus", false);		
	}
	
	private void showSetPasscodeStep() {
		setTitleRes(R.string.passcode_SetPasscode_title);
		TextView lblNewPwd = (TextView) contentView.findViewById(R.id.lblNewPassword);
		lblNewPwd.setText(R.string.enter_passcode_enter);
	}
	
	
	
	/**
	 * Looks up the four fields and chains them with watchers: one character moves focus forward,
	 * deleting it moves focus back, and a character in the fourth field submits through
	 * onPinEntered. Must run before clearPinFields or any focus call, since those use the field
	 * references set here.
	 */
	private void bindPinFields() {
		firstDigitField = ((EditText) contentView.findViewById(R.id.txtNewpwd1));
		secondDigitField = ((EditText) contentView.findViewById(R.id.txtNewpwd2));
		thirdDigitField = ((EditText) contentView.findViewById(R.id.txtNewpwd3));
		fourthDigitField = ((EditText) contentView.findViewById(R.id.txtNewpwd4));
		firstDigitField.requestFocus();
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

		firstDigitField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() == 1) {
					secondDigitField.requestFocus();
				}
			}
		});

		secondDigitField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() == 1) {
					thirdDigitField.requestFocus();
				} else if (s.toString().length() == 0) {
					firstDigitField.requestFocus();
				}
			}
		});

		thirdDigitField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.toString().length() == 1) {
					fourthDigitField.requestFocus();
				} else if (s.toString().length() == 0) {
					secondDigitField.requestFocus();
				}
			}
		});



		fourthDigitField.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				// Submission happens when the fourth digit arrives; clearing the fields afterwards
				// re-enters this watcher with length 0, which only moves focus.
				if (s.toString().length() == 1) {
					onPinEntered();
				} else if (s.toString().length() == 0) {
					thirdDigitField.requestFocus();
				}
			}
		});
	}
	
	/**
	 * Interprets the four digits by mode and step, each outcome either clearing the fields for
	 * another try or finishing and closing the fragment. Example in mode 2: step 0 must match the
	 * saved hash, step 1 takes a new passcode whose hash must differ from it, step 2 must equal
	 * step 1; a mismatch there returns to step 1, a match saves and closes.
	 */
	private void onPinEntered() {
		if (mode == 1) {
			// Switch variant of verification: a correct passcode flips PinCodeStatus instead of
			// notifying the listener, so the same entry turns the passcode on or off.
			if(switchMode){
				System.out.println("you are in Switch optin");
				enteredPin = firstDigitField.getText().toString() + secondDigitField.getText().toString()
						+ thirdDigitField.getText().toString() + fourthDigitField.getText().toString();
				PinHasher hasher = new PinHasher();
				enteredPin = hasher.hash(enteredPin);
				// A null hash is treated as a failure to verify: only a toast is shown and the
				// entered digits remain in the fields.
				if (enteredPin == null) {
					Toast.makeText(activity, "Unable to verify. Please try again later.", Toast.LENGTH_LONG).show();
					return;
				}
				if (!enteredPin.equals(getSavedPin())) {
					DialogManager.getAlertDialog(activity,
							activity.getResources().getString(R.string.passcode_PasscodeVerification_title),
							activity.getResources().getString(
									R.string.passcode_enter_invalid), "OK").show();
					clearPinFields();
				} else {
					DeviceInfo.isTablet = false;
					if(isPinEnabled()){
						savePinEnabled(false);
					}
					else{
						savePinEnabled(true);
					}
					getDashboardActivity().showToolbar();
					clearContentFragment();					
				}
			}else{
			// Plain verification: a match reports checkBox 1 to the listener and closes the
			// fragment.
			enteredPin = firstDigitField.getText().toString() + secondDigitField.getText().toString()
					+ thirdDigitField.getText().toString() + fourthDigitField.getText().toString();
			PinHasher hasher = new PinHasher();
			enteredPin = hasher.hash(enteredPin);
			if (enteredPin == null) {
				Toast.makeText(activity, "Unable to verify. Please try again later.", Toast.LENGTH_LONG).show();
				return;
			}
			if (!enteredPin.equals(getSavedPin())) {
				DialogManager.getAlertDialog(activity,
						activity.getResources().getString(R.string.passcode_PasscodeVerification_title),
						activity.getResources().getString(
								R.string.passcode_enter_invalid), "OK").show();
				clearPinFields();
			} else {
				Intent result = new Intent();
				result.putExtra("checkBox", 1);
				if(resultCallback != null) {
					resultCallback.onResult(result);
				}
				clearContentFragment();
				DeviceInfo.isTablet = false;
				step = 1;
			}
		}

		} else if (mode == 3) {
			backBlocked = false;
			// Keeps the first entry in plain text; it is hashed only when savePinValue stores it.
			if (step == 0) {
				enteredPin = firstDigitField.getText().toString() + secondDigitField.getText().toString()
						+ thirdDigitField.getText().toString() + fourthDigitField.getText().toString();
				clearPinFields();
				TextView reEnterPinInfoLabel = (TextView) contentView.findViewById(R.id.lblNewPassword);
				reEnterPinInfoLabel.setText(R.string.reenter_passcode_enter);					
				step = 1;
			} else if (step == 1) {
				confirmPin = firstDigitField.getText().toString() + secondDigitField.getText().toString()
						+ thirdDigitField.getText().toString() + fourthDigitField.getText().toString();
				// A mismatch restarts the set flow at step 0, so both entries must be typed again.
				if (!enteredPin.equals(confirmPin)) {
					DialogManager.getAlertDialog(activity,
							activity.getResources().getString(R.string.passcode_SetPasscode_title),
							activity.getResources().getString(
									R.string.passcode_confim_invalid), "OK").show();
					clearPinFields();
					mode = 3;
					step = 0;
					showSetPasscodeStep();
				} else {
					// Stores the hash and turns the passcode on, each in its own commit.
					savePinValue(enteredPin);
					savePinEnabled(true);
					Intent result = new Intent();
					result.putExtra("checkBox", 1);
					if(resultCallback != null) {
						resultCallback.onResult(result);
					}
					step = 0;
					clearContentFragment();
					// When opened from login, the menu and toolbar hidden in onActivityCreated are
					// restored here, the toolbar only if the dashboard uses one.
					if (fromLogin) {
						getDashboardActivity().enableMenu();
						if(DashboardMenuManager.INSTANCE.isDashboardToolbar())
							getDashboardActivity().showToolbar();
					}


				}

			}
		} else if (mode == 2) {
			backBlocked = false;
			if (step == 0) {
				enteredPin = firstDigitField.getText().toString() + secondDigitField.getText().toString()
						+ thirdDigitField.getText().toString() + fourthDigitField.getText().toString();
				PinHasher hasher = new PinHasher();
				enteredPin = hasher.hash(enteredPin);
				if (enteredPin == null) {
					Toast.makeText(activity, "Unable to verify. Please try again later.", Toast.LENGTH_LONG).show();
					return;
				}
				if (!enteredPin.equals(getSavedPin())) {
					buildPlainAlertDialog(activity,
							activity.getResources().getString(R.string.passcode_ChangePasscode_title),
							activity.getResources().getString(
									R.string.passcode_enter_invalid), "OK").show();
					clearPinFields();
				} else {
					step = 1;
					clearPinFields();
					TextView changePinInfoLabel = (TextView) contentView.findViewById(R.id.lblNewPassword);
					changePinInfoLabel.setText(R.string.new_passcode_enter);
				}
			} else if (step == 1) {
				newPin = firstDigitField.getText().toString() + secondDigitField.getText().toString()
						+ thirdDigitField.getText().toString() + fourthDigitField.getText().toString();
				// The saved passcode is stored hashed, so the new one is hashed for the comparison
				if (getSavedPin().equals(new PinHasher().hash(newPin))) {
					DialogManager.getAlertDialog(activity,
							activity.getResources().getString(R.string.passcode_ChangePasscode_title),
							activity.getResources().getString(R.string.passcode_change_error_msg), "OK").show();
					clearPinFields();
				} else {
					// Advances only when the new passcode differs from the saved one.
					step = 2;
					clearPinFields();
					TextView changePinInfoLabel = (TextView) contentView.findViewById(R.id.lblNewPassword);
					changePinInfoLabel.setText(R.string.renew_passcode_enter);
				}
			} else if (step == 2) {
				confirmPin = firstDigitField.getText().toString() + secondDigitField.getText().toString()
						+ thirdDigitField.getText().toString() + fourthDigitField.getText().toString();
				if (!newPin.equals(confirmPin)) {
					DialogManager.getAlertDialog(activity,
							activity.getResources().getString(R.string.passcode_ChangePasscode_title),
							activity.getResources().getString(
									R.string.passcode_confim_invalid), "OK").show();
					clearPinFields();
					mode = 2;
					// A mismatch goes back to step 1 through showPinPrompt, so the
					// current passcode is not asked for again.
					showNewPinStep = true;
					showPinPrompt();
				} else {
					// savePinValue hashes newPin; PinCodeStatus is left unchanged, as the settings
					// screen opens this flow only while the passcode is on.
					savePinValue(newPin);
					Intent result = new Intent();
					result.putExtra("checkBox", 1);
					if(resultCallback != null) {
						resultCallback.onResult(result);
					}
					step = 0;
					hideKeyborad();
					clearContentFragment();
				}
			}
		}
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restores the flags written by onSaveInstanceState; a bundle without them is ignored and
		// the constructor's values remain.
		if (savedInstanceState != null && savedInstanceState.containsKey("EnterPasscode")) {
			enterPasscodeMode = savedInstanceState.getBoolean("EnterPasscode");
			changePasscodeMode = savedInstanceState.getBoolean("ChangePasscode");
			setPasscodeMode = savedInstanceState.getBoolean("SetPasscode");
			switchMode = savedInstanceState.getBoolean("Switch");
			fromLogin = savedInstanceState.getBoolean("isFromLogin");
			message = savedInstanceState.getString("msg");
		}
	
		
		
		actionBar.showBackeButton();
		actionBar.hideSubtitle();
		actionBar.setBackOnClickListener(this);
		// The fields must be bound before the step methods below and the focus request use them.
		bindPinFields();

		// Flags are tested in a fixed order, so if several are true, enter wins over change and
		// change wins over set.
		if (enterPasscodeMode) {
			mode = 1;
			if(switchMode){
				//DO NOTHING
			}
            else {
                // Outside the switch flow verification cannot be left with back, and message is
                // forced to the passcode settings text before showEnterPasscodeStep uses it as the
                // title.
                backBlocked = true;
                actionBar.hideAllActions();
                message = activity.getString(R.string.settings_passcode);
                actionBar.setTitle(activity.getString(R.string.settings_passcode));
                getDashboardActivity().hideToolbar();
            }
			showEnterPasscodeStep();
		} else if (changePasscodeMode) {
			mode = 2;
			showPinPrompt();
			setTitleRes(R.string.passcode_ChangePasscode_title);
		} else if (setPasscodeMode) {
			mode = 3;
			showSetPasscodeStep();		
		} else {
			// With no flag set, mode stays 0 and entered digits are ignored.
			setTitle(activity.getString(R.string.settings_passcode));
		}

		if(enterPasscodeMode){
			// Paired with onDestroy, which re-enables the left menu for the same flag.
			getDashboardActivity().setLeftMenuEnabled(false);
		}
		firstDigitField.requestFocus();

		//Hide Menu and Toolbar
		if(fromLogin){
			getDashboardActivity().disableMenu();
			getDashboardActivity().hideToolbar();
			actionBar.hideAllActions();
			actionBar.showImageBtnRight().getRightImageButton().setImageResource(R.drawable.sidebar_logout_icon_white);
			actionBar.getRightImageButton().setBackgroundResource(android.R.color.transparent);
			actionBar.hideToggleButton();
		}
	}

	@Override
	public boolean onBackPressed() {
		// Order matters: from login, back always offers the exit dialog, even while backBlocked;
		// otherwise a blocked screen swallows back and any other closes the fragment. True is
		// returned in every case, so back never falls through.
		if(fromLogin){
			DialogUtils.showExitDialog(activity);
			return true;
		}
		if(backBlocked){
			return true;
		}
		clearContentFragment();
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnBack) {
			onBackPressed();
		}
		// The base handler still runs after the back button is handled here.
		super.onClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.chang_passcode);
		return contentView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Uses the same keys as the intent extras, so onActivityCreated reads either source the
		// same way.
		outState.putBoolean("EnterPasscode", enterPasscodeMode);
		outState.putBoolean("ChangePasscode", changePasscodeMode);
		outState.putBoolean("SetPasscode", setPasscodeMode);
		outState.putBoolean("Switch", switchMode);
		outState.putBoolean("isFromLogin", fromLogin);
		outState.putString("msg", message);
	}

	@Override
	public void onDestroy() {
		if(enterPasscodeMode){
			getDashboardActivity().setLeftMenuEnabled(true);
		}
		super.onDestroy();
	}

	/**
	 * commit writes synchronously, so a following isPinEnabled sees the new value.
	 */
	private void savePinEnabled(boolean status) {
		SharedPreferences sef = activity.getSharedPreferences("PinCodeSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sef.edit();
		spe.putBoolean("PinCodeStatus", status);
		spe.commit();
	}

	/**
	 * Hashes the plain passcode before storing it; when the hash is null the old PinCode is kept,
	 * a toast is shown, and the edit is still committed without changes.
	 */
	private void savePinValue(String pinCodeValue) {
		SharedPreferences sef = activity.getSharedPreferences("PinCodeSettings", Context.MODE_PRIVATE);
		SharedPreferences.Editor spe = sef.edit();
		PinHasher hasher = new PinHasher();
		pinCodeValue = hasher.hash(pinCodeValue);
		if (pinCodeValue == null) {
			Toast.makeText(activity, "Unable to update pin. Please try again later.", Toast.LENGTH_LONG)
					.show();
		} else {
			spe.putString("PinCode", pinCodeValue);
		}
		spe.commit();
	}

	/**
	 * Leaves every flag false, mode 0 and resultCallback null.
	 */
	public Passcode() {
	}

}
