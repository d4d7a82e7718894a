/*
 * Settings screen that swaps between two layouts in one fragment: a main settings view whose
 * On/Off label opens a passcode view, and that passcode view with a switch row and a change row.
 * Both rows open a Passcode fragment configured through intent extras, and they read the same
 * PinCodeSettings preferences that Passcode writes. onResume refreshes the passcode view from
 * those preferences after that fragment closes, and the boolean flags record which layout is shown
 * so back from the passcode view returns to the main one.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.util.CardUtils;
import app.util.SessionState;

import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.fragment.BaseFragment;

public class PasscodeSettings extends BaseFragmentActivities implements BaseFragmentActivities.ResultListener{
    private TextView onOffLabel;

    /**
     * settingsShown is set whenever either view is drawn and cleared by back; changeRequested and
     * switchRequested are set to true just before being put into an intent.
     */
    private boolean settingsShown = false, changeRequested = false,switchRequested = false;
    /**
     * True while the passcode layout is showing; onBackPressed and onResume depend on it.
     */
    private boolean passcodeSettingsShown = false;

    private boolean isPinEnabled() {
		SharedPreferences pref = activity.getSharedPreferences("PinCodeSettings", Context.MODE_PRIVATE);
		return pref.getBoolean("PinCodeStatus", false);
	}
    
    private String getSavedPin(){
		SharedPreferences pref = activity.getSharedPreferences("PinCodeSettings", Context.MODE_PRIVATE);
		return pref.getString("PinCode", "");
	}
    
    /**
     * Replaces the content with the passcode layout. With no saved passcode the change row is
     * greyed and hidden; when the passcode is on the switch offers Off and the change label is
     * black, otherwise the switch offers On and the change label is grey.
     */
    private void showPasscodeSettings(){
        setContentLayout(R.layout.passcode_settings);
        actionBar.hideAllActions().showBackeButton();
        passcodeSettingsShown = true;
        actionBar.setSubTitle(R.string.passcode_passcodesettings_title).showSubtitle();
        contentView.findViewById(R.id.txtchanngePasscode).setOnClickListener(this);
        //Pin Settings
        contentView.findViewById(R.id.txtPasscodeSwitch).setOnClickListener(this);
        if(CardUtils.isNullOrEmptyValue(getSavedPin())){
        	//No passcode saved, so changing it is not offered
        	((TextView) contentView.findViewById(R.id.lblChangePasscode)).setTextColor(Color.LTGRAY);
        	((TextView) contentView.findViewById(R.id.txtchanngePasscode)).setVisibility(View.GONE);
        }
        if(isPinEnabled()){
        	((TextView)contentView.findViewById(R.id.lblPasscodeSwitch)).setText(getStringOrDefault(R.string.passcode_off));
        	((TextView)contentView.findViewById(R.id.lblChangePasscode)).setTextColor(ContextCompat.getColor(activity,android.R.color.black));
        }
        else {
        	((TextView)contentView.findViewById(R.id.lblChangePasscode)).setTextColor(Color.LTGRAY);
            ((TextView)contentView.findViewById(R.id.lblPasscodeSwitch)).setText(getStringOrDefault(R.string.passcode_on));

		}

		
		}
    
    /**
     * Redraws the main layout; the label shows a green On only when the passcode is enabled,
     * otherwise it keeps the layout's own text.
     */
    private void showSettings(){
    	setContentLayout(R.layout.settings);
        actionBar.hideAllActions().showToggleButton();
        setTitle(getDashboardMenuItem().getMenuName());
        actionBar.setSubTitle("").hideSubtitle();
    	//Switch button
    	onOffLabel = (TextView)contentView.findViewById(R.id.lblOnOff);

        //Pin Settings
        onOffLabel.setOnClickListener(this);
        if(isPinEnabled()){
        	onOffLabel.setText("On");
        	onOffLabel.setTextColor(Color.GREEN);
        }
        settingsShown = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showSettings();
        actionBar.hideAllActions().showToggleButton();


    }
    
    @Override
    public boolean onBackPressed() {    	
    	// Back from the passcode settings view redraws the settings view. Back from the
    	// settings view goes to super.
    	if(passcodeSettingsShown){
    		showSettings();
    		// Both flags are cleared after showSettings, which had just set settingsShown to true.
    		settingsShown = false;
    		passcodeSettingsShown = false;
    		return true;
    	}
    	return super.onBackPressed();
    }

    @Override
    public void onClick(View v){
    	switch(v.getId()){
        case R.id.btnBack:
    		onBackPressed();
    		break;

    	// Opens the passcode layout inside this fragment; back later returns through
    	// onBackPressed.
    	case R.id.lblOnOff:
    		showPasscodeSettings();
            settingsShown = true;
    		break;
    	
    	case R.id.txtchanngePasscode:
    		
    		// Change is launched only while the passcode is on; otherwise the tap does nothing.
    		if(isPinEnabled()){
    		Intent in = new Intent();
    		changeRequested = true;
			in.putExtra("ChangePasscode", changeRequested);
    		Passcode newFragment = new Passcode(in, PasscodeSettings.this);
    		addContentFragment(newFragment);
    		}
    		
    		break;
    	case R.id.txtPasscodeSwitch:
    		
    		//while the passcode is on and the flag is "Y", the switch is locked
    		if(isPinEnabled()){
    			// The flag is compared ignoring case, and the listener is removed so later taps
    			// are ignored too, until showPasscodeSettings attaches it again.
    			String defaultFlag= SessionState.enforcePasscode;
    			if(defaultFlag!=null&&"Y".equalsIgnoreCase(defaultFlag)){
    				contentView.findViewById(R.id.txtPasscodeSwitch).setOnClickListener(null);
    				break;
    			}
    		}
    	 Intent in = new Intent();
		// With no saved passcode the set flow opens; otherwise verification opens in switch mode,
		// with the switch label's current text passed as the title.
		if (CardUtils.isNullOrEmptyValue(getSavedPin())) {
    		switchRequested = true;
			in.putExtra("SetPasscode", switchRequested);
		}
		else
    	{
    		in.putExtra("EnterPasscode", true);
    		in.putExtra("Switch",true);

			TextView newPinInfoLabel = (TextView)contentView.findViewById(R.id.lblPasscodeSwitch);
    		in.putExtra("msg",newPinInfoLabel.getText().toString());
    	}
		BaseFragment newFragment = new Passcode(in,PasscodeSettings.this);
		newFragment.setDashboard(getDashboardActivity());
    	addContentFragment(newFragment);
    		break;
    	
    }
    }
    
    @Override   
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.settings);

        return contentView;
	}
    
	/**
	 * Runs only while the passcode layout is showing, and refreshes the switch text and change row
	 * from preferences, since the Passcode fragment may have changed them; each view lookup is
	 * null-checked before use.
	 */
	@Override
	public void onResume() {
		//Pin Passcode(On or Off)
		if(passcodeSettingsShown){

			if(isPinEnabled()){
	        	if(contentView.findViewById(R.id.lblPasscodeSwitch) != null) {
					((TextView) contentView.findViewById(R.id.lblPasscodeSwitch)).setText(getStringOrDefault(R.string.passcode_off));
				}

	        }
	        else {
	        	if(contentView.findViewById(R.id.lblPasscodeSwitch) != null)
	            ((TextView)contentView.findViewById(R.id.lblPasscodeSwitch)).setText(getStringOrDefault(R.string.passcode_on));

			}
			
			//set colour at resume
			if(CardUtils.isNullOrEmptyValue(getSavedPin())){
				//No passcode saved, so changing it is not offered
				if(contentView.findViewById(R.id.lblChangePasscode) != null)
				((TextView) contentView.findViewById(R.id.lblChangePasscode)).setTextColor(Color.LTGRAY);
				if(contentView.findViewById(R.id.txtchanngePasscode)!= null)
				((TextView) contentView.findViewById(R.id.txtchanngePasscode)).setVisibility(View.GONE);
			}
			else{
				// Unlike showPasscodeSettings, a saved passcode here always makes the change row
				// visible and its label black, whether or not the passcode is on.
				if(contentView.findViewById(R.id.lblChangePasscode) != null)
					((TextView)contentView.findViewById(R.id.lblChangePasscode)).setTextColor(Color.BLACK);
				if(contentView.findViewById(R.id.txtchanngePasscode) != null)
					((TextView)contentView.findViewById(R.id.txtchanngePasscode)).setVisibility(View.VISIBLE);
			}
		}

        super.onResume();
	}

	/**
	 * Results from the Passcode fragments are not used here; the screen picks up their effects in
	 * onResume.
	 */
	@Override
	public void onResult(Object... objects) {

	}

	@Override
	public void onDismiss() {

	}
}
