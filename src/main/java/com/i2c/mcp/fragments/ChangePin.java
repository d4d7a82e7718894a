/*
 * Form for setting a new card PIN: the two fields are validated and ChangePinTask posts them to
 * changeCardPin.action. A 00 reply shows a message chosen by the offline PIN flag and sets the
 * profile's PIN-screen value to N. In standalone mode, as opened by ChangeCardPlan.openChangePin,
 * menu and toolbar are locked, the drawer toggle hidden, a logout icon shown on the right, and
 * Back offers the exit dialog instead of leaving; a successful change unlocks the menu. The
 * standalone flag is saved in onSaveInstanceState and restored in onActivityCreated.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.banking.model.OfflinePinResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.widget.PINCodeEditText;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChangePin extends BaseFragmentActivities implements View.OnClickListener {
    /**
     * True when the screen must lock navigation until a PIN is set; ChangeCardPlan.openChangePin
     * passes true.
     */
    private boolean standalone;
    private PINCodeEditText newPinField;
    private PINCodeEditText confirmPinField;

    /**
     * Android recreates fragments through this constructor; standalone then comes back from the
     * state onSaveInstanceState saved.
     */
    public ChangePin() {
    }

    public ChangePin(boolean standalone) {
        this.standalone = standalone;
    }

    /**
     * Validates the form and submits. Linking confirm to new makes
     * confirm's validation check that the two PINs match.
     */
    private void validateAndSubmit() {
        String pin = newPinField.getText().toString();
        String confirmPin = confirmPinField.getText().toString();
        confirmPinField.setConfirmEditText(newPinField);
        if (newPinField.validate() && confirmPinField.validate()) {
            new ChangePinTask(activity, contentView, R.string.alert_processing_text, pin, confirmPin).execute(new McpRequest[0]);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only a false value is overwritten, so a true flag from the constructor is kept; after
        // recreation it comes back from the saved state.
        if (!standalone && savedInstanceState != null) {
            standalone = savedInstanceState.getBoolean("standalone");
        }

        actionBar.hidePusesButton();
        this.newPinField = (PINCodeEditText) this.contentView.findViewById(R.id.new_pin);
        this.confirmPinField = (PINCodeEditText) this.contentView.findViewById(R.id.confirm_pin);
        this.newPinField.requestFocus();

        this.contentView.findViewById(R.id.btn_next).setOnClickListener(this);

        this.confirmPinField
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, final int actionId, final KeyEvent event) {
                        boolean consumed = false;

                        // The keyboard's Go action on the confirm field hides the keyboard and
                        // submits, the same as the next button.
                        if ((actionId == EditorInfo.IME_ACTION_GO)) {
                            InputMethodManager imm = (InputMethodManager) activity
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);

                            imm.hideSoftInputFromWindow(
                                    contentView
                                            .findViewById(R.id.confirm_pin)
                                            .getWindowToken(), 0);
                            validateAndSubmit();
                            consumed = true;
                        }
                        return consumed;
                    }
                });

        // Navigation stays locked until a successful change unlocks it in
        // ChangePinTask.handleResponse.
        if (this.standalone) {
            getDashboardActivity().disableMenu();
            getDashboardActivity().hideToolbar();
            actionBar
                    .showImageBtnRight()
                    .getRightImageButton()
                    .setImageResource(R.drawable.sidebar_logout_icon_white);
            actionBar.getRightImageButton().setBackgroundResource(
                    android.R.color.transparent);
            actionBar.hideToggleButton();
        }
    }

    @Override
    public boolean onBackPressed() {
        // In standalone mode Back never leaves the screen; it offers the exit dialog and reports
        // the event handled.
        if (this.standalone) {
            DialogUtils.showExitDialog(this.activity);
            return true;
        } else {
            return super.onBackPressed();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Empties both PIN fields.
            case R.id.btnClear:
                ((EditText) this.contentView.findViewById(R.id.new_pin)).setText("");
                ((EditText) this.contentView.findViewById(R.id.confirm_pin)).setText("");
                break;
            case R.id.btn_next:
                validateAndSubmit();
                break;
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so the no-argument constructor used on recreation can get standalone mode back.
        outState.putBoolean("standalone", standalone);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.change_pin);

        return this.contentView;
    }

    /**
     * Posts pin and confirmPin as form fields and maps the JSON reply's responseObject into an
     * OfflinePinResponse for handleResponse.
     */
    private class ChangePinTask extends McpBaseAsyncTask {
        String pin;
        String confirmPin;
        private String responseText;

        public ChangePinTask(Context context, View contentView, int resId, String pin, String confirmPin) {
            super(context, contentView, resId);
            this.pin = pin;
            this.confirmPin = confirmPin;
        }

        @Override
        protected McpResponse doInBackground(McpRequest... params) {
            List nameValuePairs = new ArrayList();
            nameValuePairs.add(new BasicNameValuePair("pin", this.pin));
            nameValuePairs.add(new BasicNameValuePair("confirmPin", this.confirmPin));

            JSONObject responseObject = null;
            try {
                // A transport failure is logged and returns null from doInBackground.
                responseText = sessionHelper.postForm("changeCardPin.action", nameValuePairs);
            } catch (Exception e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
                return null;
            }
            // A reply that is not JSON or lacks responseObject is logged and leaves responseObject
            // null; the next block then throws, is logged too, and an empty OfflinePinResponse is
            // returned.
            try {
                responseObject = new JSONObject(responseText)
                        .getJSONObject("responseObject");
            } catch (Exception e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            }

            OfflinePinResponse offlinePinResponse = new OfflinePinResponse();

            // Fields are read in order and a missing key stops the block, e.g. a reply without
            // responsePayload keeps code and description but no offline status.
            try {
                offlinePinResponse.setResponseCode(responseObject.getString("responseCode"));
                offlinePinResponse.setResponseDescription(responseObject.getString("responseDescription"));

                JSONObject payload = responseObject.getJSONObject("responsePayload");
                if (payload != null) {
                    offlinePinResponse.setOfflinePinStatus(payload.getString("isOfflinePinOffset"));
                }
            } catch (Exception e) {
                CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            }


            return offlinePinResponse;
        }


        @Override
        public void handleResponse(McpResponse response) {
            // Only 00 gets handling here; any other code shows nothing from this method.
            if ("00".equals(response.getResponseCode())) {
                // The offline PIN flag picks between two success messages.
                int msgId=((OfflinePinResponse)response).getOfflinePinStatusAsBoolean()? R.string.offline_pin_changed_message_pivot_master_card:R.string.pin_change_message_pivot_master_card;
                buildAlertDialogWithResTitle(ChangePin.this.activity, R.string.change_pin_title, getStringOrDefault(msgId), R.string.alert_buttonText_ok).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        clearContentFragment();
                    }
                }).show();
                // Setting N stops ChangeCardPlan from sending Back and the menu lock through the
                // PIN screen again.
                SessionState.userProfile.setShowPINScreen("N");
                // Standalone mode re-enables the menu; the toolbar returns only when the dashboard
                // is set to show one.
                if (ChangePin.this.standalone) {
                    getDashboardActivity().enableMenu();
                    if (DashboardMenuManager.INSTANCE.isDashboardToolbar()) {
                        getDashboardActivity().showToolbar();
                    }
                }
            }
        }


        @Override
        public void handleMessage(String responseCode) {
        }

        @Override
        protected void onPostExecute(final McpResponse result) {
            super.onPostExecute(result);

        }
    }
}
