/*
 * Runs a multi-step card registration wizard inside one inflated layout, showing one content panel
 * at a time and hiding the rest. stepOrder holds step codes (1 card number, 2 verification, 3
 * personal, 4 address, 5 mailing address, 6 identification, 7 user account, 8 register), and
 * currentStep indexes it. Each Next tap validates the visible panel, copies its values into the
 * shared formData map and moves forward through proceedNext and advanceStep, while goBack walks
 * the index down. Server work runs in AsyncTasks in a fixed order: CardInfoTask looks up the card
 * and builds the step table, CardVerifyTask checks the verification answers, ConfigTask loads the
 * secret questions and RegisterTask submits formData. The tasks map the server's response code to
 * a dialog, a logout, a hand-off to CardUtils.finishWithResult or the next panel.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import app.banking.model.RegistrationResponse;
import app.banking.model.ResponseStatus;
import app.card.model.TransferParties;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.UserIdAvailabilityTask;
import com.i2c.mcp.ui.StepNavigationController;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.FixedLengthValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.RegexValidator;
import com.i2c.mobile.base.widget.AccessCodeEditText;
import com.i2c.mobile.base.widget.AddressEditText;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.CardExpiryDateEditText;
import com.i2c.mobile.base.widget.CityEditText;
import com.i2c.mobile.base.widget.CompanyDescriptionEditText;
import com.i2c.mobile.base.widget.CompanyNameEditText;
import com.i2c.mobile.base.widget.CountrySelectorEditText;
import com.i2c.mobile.base.widget.DateOfBirthEditText;
import com.i2c.mobile.base.widget.DrivingLicenseEditText;
import com.i2c.mobile.base.widget.EmailEditText;
import com.i2c.mobile.base.widget.FirstNameEditText;
import com.i2c.mobile.base.widget.GenderSelectorEditText;
import com.i2c.mobile.base.widget.HomePhoneEditText;
import com.i2c.mobile.base.widget.HomePhoneFourDigitEditText;
import com.i2c.mobile.base.widget.LastNameEditText;
import com.i2c.mobile.base.widget.MobilePhoneEditText;
import com.i2c.mobile.base.widget.PINCodeEditText;
import com.i2c.mobile.base.widget.PasswordEditText;
import com.i2c.mobile.base.widget.SSNFullEditText;
import com.i2c.mobile.base.widget.SSNLastFourDigitsEditText;
import com.i2c.mobile.base.widget.SecretAnswerEditText;
import com.i2c.mobile.base.widget.SecurityCodeEditText;
import com.i2c.mobile.base.widget.SimpleEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;
import com.i2c.mobile.base.widget.StateSelectorEditText;
import com.i2c.mobile.base.widget.UserNameEditText;
import com.i2c.mobile.base.widget.ZipcodeEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the wizard's state in fields that are shared by the step methods, the save methods and the
 * inner task classes. contentView, activity and actionBar are used here without being declared in
 * this class.
 */
public class RegisterCard extends BaseFragmentActivities implements View.OnClickListener {

    /**
     * Digits of the card being registered. startCardLookup sets it from the typed or preset
     * number, and maskCardNumber may replace it with the number the server returns. It is written
     * to formData under cardNo after the lookup and again before the secret-question request.
     */
    private String cardNumber;
    /**
     * Request payload shared by every save method and every task. Each save method puts a key for
     * a field that is shown and removes the key for one that is hidden, so the map follows what
     * the user can see. resetFormData empties it after a card lookup, and CardVerifyTask empties
     * it again on success, keeping only cardNo.
     */
    public Map<String, String> formData;
    /**
     * Registration settings from the last successful card lookup, set in applyRegistrationInfo.
     * Most step methods call cardInfo.getRegInfo() without a null check, so they must run only
     * after that lookup has succeeded.
     */
    protected RegistrationResponse cardInfo;
    /**
     * Result of ConfigTask. The entry under responseObject holds the ResponseStatus, and every
     * other entry maps a question key to its display text. prepareUserAccountStep lists the texts,
     * and saveUserAccountInfo maps the chosen text back to its key.
     */
    private Map<String, Object> secretQuestions;
    private Calendar dobCalendar;
    private Calendar expiryCalendar;
    /**
     * Code-to-name lookups built by loadStateAndCountryMaps, which runs in the preset-card path of
     * onActivityCreated.
     */
    private Map<String, String> stateNames;
    private Map<String, String> countryNames;
    private String maskedCardNumber;

    /**
     * Step codes in the order the wizard visits them. onActivityCreated fixes entries 0 and 1 at
     * codes 1 and 2, and configureSteps fills the rest. The unused tail of the ten slots stays 0,
     * and the switches in advanceStep and goBack have no case for 0, so a 0 code does nothing
     * there.
     */
    protected int[] stepOrder;
    /**
     * Index into stepOrder, not a step code. It moves forward in advanceStep, in
     * applyRegistrationInfo and when proceedNext skips the mailing panel. It moves back in goBack.
     */
    private int currentStep = 0;
    /**
     * Progress indicator, replaced with a new hidden instance by initTitleAndCardField on each
     * reset. configureSteps sets its step count, and each show method sets its position.
     */
    private StepNavigationController stepIndicator;
    /**
     * Both fields are assigned by savePersonalInfo. validateAndProceed reads them right after
     * validateCurrentStep has run that method. saveUserAccountInfo and checkUserIdAvailability
     * check emailField for null, because the personal panel is not part of the flow for
     * personalized cards.
     */
    private MobilePhoneEditText mobilePhoneField;
    private EmailEditText emailField;
    private boolean showAddress1 = true;
    private boolean showAddress2 = true;
    private boolean showAddress3 = false;
    private boolean showAddress4 = false;
    private boolean showAddress5 = false;
    /**
     * User id returned by the card lookup. It prefills the user-id field and is the fallback value
     * for oldEmail and for the availability check.
     */
    private String defaultUserId;
    /**
     * Card number given to the two-argument constructor. When it is set, onActivityCreated starts
     * the lookup at once instead of waiting for a Next tap.
     */
    String presetCardNumber = null;
    /**
     * Time in milliseconds of the last Next tap, used by onClick to drop taps within 500 ms of the
     * previous one; 0 means no tap yet.
     */
    protected long lastClickTime = 0;

    ImageButton securityInfoButton;
    /**
     * Secret-question picker, looked up and given its adapter in prepareUserAccountStep once the
     * questions have arrived.
     */
    SimpleItemSelectorEditText secretQuestionField;

    public RegisterCard() {
        // Listener instances are created but never registered.
        new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar now = Calendar.getInstance();
                // Accepts an expiry month that is not in the past: any later year, or the current
                // year with a month equal to or after the current one. For example, if the current
                // zero-based month is 5, picking month 4 of the same year shows the date_future
                // alert.
                if (year >= now.get(Calendar.YEAR) && (month >= now.get(Calendar.MONTH) || year != now.get(Calendar.YEAR))) {
                    expiryCalendar.set(Calendar.YEAR, year);
                    expiryCalendar.set(Calendar.MONTH, month);
                    expiryCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    SimpleDateFormat format = new SimpleDateFormat("MMMM yyyy");
                    ((EditText) contentView.findViewById(R.id.edtUAVexpirydate)).setText(format.format(expiryCalendar.getTime()));
                } else {
                    buildAlertDialogFromResIds(activity, R.string.Car_title_cardaccoutVerification, R.string.cc2c_validationMsg_date_future, R.string.alert_buttonText_ok).show();
                }
            }
        };
        new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar now = Calendar.getInstance();
                // Accepts only dates before today: an earlier year, the current year with an
                // earlier month, or the current month with an earlier day. Picking today itself
                // fails the last check and shows the date_valid alert.
                if (year <= now.get(Calendar.YEAR) && (month <= now.get(Calendar.MONTH) || year != now.get(Calendar.YEAR))
                        && (dayOfMonth < now.get(Calendar.DAY_OF_MONTH) || month != now.get(Calendar.MONTH) || year != now.get(Calendar.YEAR))) {
                    dobCalendar.set(Calendar.YEAR, year);
                    dobCalendar.set(Calendar.MONTH, month);
                    dobCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    ((EditText) contentView.findViewById(R.id.edtdob)).setText(CardUtils.formatDate(dobCalendar, activity));
                } else {
                    buildAlertDialogFromResIds(activity, R.string.Car_title_cardaccoutVerification, R.string.car_validationMsg_date_valid, R.string.alert_buttonText_ok).show();
                }
            }
        };
    }

    /**
     * usePreset is unboxed, so a null Boolean throws here. When it is false, the number is ignored
     * and the wizard starts at the card-number panel.
     */
    public RegisterCard(Boolean usePreset, String presetNumber) {
        this();
        if (usePreset)
            presetCardNumber = presetNumber;
    }

    /**
     * Sends the completed form. It is started by the Register button, or by advanceStep when the
     * next code is 8.
     */
    private class RegisterTask extends AsyncTask<String, Integer, ResponseStatus> {
        ProgressDialog progressDialog;

        public RegisterTask(Context context) {
            // The dialog is built and shown here on the UI thread, before execute is called.
            progressDialog = createProgressDialog(context);

        }

        @Override
        protected ResponseStatus doInBackground(String... params) {
            // The whole formData map goes to registerUser, so the request is made of the keys left
            // in it by the earlier save methods, from cardNo to the user-account fields.
            return McpServiceProvider.getInstance(activity).registerUser(formData);
        }


        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ResponseStatus returnData) {
            // The dialog is dismissed only if it is still showing.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            // A null result shows the NullResponse message, and the user stays on the final panel
            // with the form intact.
            if (returnData == null) {
                buildAlertDialogFromResIds(activity, R.string.car_register_title, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else if ("RAU".equals(returnData.getResponseCode())) {
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(returnData.getResponseCode())) {
                buildAlertDialogWithResTitle(activity, R.string.car_register_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
            } else if ("SSL".equals(returnData.getResponseCode())) {
                buildAlertDialog(activity, getString(R.string.car_register_title), activity.getResources().getString(
                        R.string.ssl_exception), getString(R.string.ssl_exception_button)).show();
            } else if ("00".equals(returnData.getResponseCode()) || "RDS".equalsIgnoreCase(returnData.getResponseCode()) || "UCS".equalsIgnoreCase(returnData.getResponseCode())) {
                AlertDialog.Builder builder = buildAlertDialogWithResTitle(activity, R.string.car_register_title, activity.getResources()
                        .getString(R.string.Car_reg_success), R.string.alert_buttonText_ok);
                // This listener makes the OK tap build a Login fragment with the dashboard's login
                // menu item and put it in place of this wizard.
                builder.setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        BaseFragment loginFragement = new Login();
                        loginFragement.setDashboardMenuItem(DashboardMenuManager.INSTANCE.getLoginMenuItem());
                        loginFragement.setDashboard(getDashboardActivity());
                        getDashboardActivity().replaceFragment(loginFragement);
                    }
                });
                // The dialog is not cancelable, so back or an outside tap cannot close it and
                // leave the user on the completed form without reaching Login.
                builder.setCancelable(false);
                builder.show();
            } else {
                // Any other code is turned into a message by ErrorMessages.getErrorMessage, and
                // the user stays on the final panel.
                buildAlertDialogWithResTitle(activity, R.string.car_register_title, ErrorMessages.getErrorMessage(activity, returnData), R.string.alert_buttonText_ok).show();
            }
        }


    }


    /**
     * Checks the verification answers saved on code 2. submitCardVerification starts it only when
     * the card has a verify type.
     */
    private class CardVerifyTask extends BaseAsyncTask<String, Integer, ResponseStatus> {
        private ProgressDialog progressDialog;

        public CardVerifyTask(Context context, View rootView, int loadingMessageId) {
            super(context, rootView, loadingMessageId);
            progressDialog = createProgressDialog(context);
        }

        @Override
        protected ResponseStatus doInBackground(String... params) {
            return McpServiceProvider.getInstance(activity).submitCardVerification(formData);
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(ResponseStatus returnData) {

            // The progress dialog is dismissed before the isAdded check, so it does not stay on
            // screen if the fragment was detached while the request ran. After a detach, nothing
            // touches views or shows dialogs.
            CardUtils.dismissDialog(progressDialog);
            if (!isAdded()) {
                return;
            }
            if (returnData == null) {
                buildAlertDialogFromResIds(activity, R.string.car_register_title, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else if ("CS".equals(returnData.getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(activity, R.string.car_register_title, returnData.getResponseDesc(), R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");
            } else if ("ST".equals(returnData.getResponseCode())) {
                // Code ST stores the server description in SessionState for the session-end
                // message and logs out through DialogUtils.
                SessionState.sessionEndMessage = returnData.getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(returnData.getResponseCode())) {
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(returnData.getResponseCode())) {
                buildAlertDialogWithResTitle(activity, R.string.car_register_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
            } else if ("SSL".equals(returnData.getResponseCode())) {
                buildAlertDialog(activity, getString(R.string.car_register_title), activity.getResources().getString(
                        R.string.ssl_exception), getString(R.string.ssl_exception_button)).show();
            } else if ("00".equals(returnData.getResponseCode())) {
                // On success, the map is emptied and only cardNo is put back, so the verification
                // answers are not carried into later requests. loadConfiguration then fetches the
                // secret questions, and that task moves the wizard on.
                formData.clear();
                formData.put("cardNo", cardNumber);
                loadConfiguration();

            } else {
                buildAlertDialogWithResTitle(activity, R.string.car_register_title, ErrorMessages.getErrorMessage(activity, returnData), R.string.alert_buttonText_ok).show();
            }
        }
    }

    /**
     * Loads the secret questions. It runs after a successful verification, or straight away when
     * the card has no verify type.
     */
    private class ConfigTask extends BaseAsyncTask<String, Integer, Map<String, Object>> {
        ProgressDialog progressDialog;

        public ConfigTask(Context context, View rootView, int loadingMessageId) {
            super(context, rootView, loadingMessageId);
            progressDialog = createProgressDialog(context);
        }

        @Override
        protected Map<String, Object> doInBackground(String... params) {
            return McpServiceProvider.getInstance(activity).getSecretQuestions();
        }

        @Override
        protected void onPostExecute(Map<String, Object> returnData) {
            CardUtils.dismissDialog(progressDialog);
            if (!isAdded()) {
                return;
            }
            ResponseStatus responseStatus = null;
            // The status travels inside the same map as the questions, under responseObject. A
            // missing map and a missing status entry are both treated as no response.
            if (returnData != null) responseStatus = (ResponseStatus) returnData.get("responseObject");
            if (returnData == null || responseStatus == null) {
                buildAlertDialogFromResIds(activity, R.string.car_register_title, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else if ("CS".equals(responseStatus.getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(activity, R.string.car_register_title, responseStatus.getResponseDesc(), R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");
            } else if ("ST".equals(responseStatus.getResponseCode())) {
                SessionState.sessionEndMessage = responseStatus.getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(responseStatus.getResponseCode())) {
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(responseStatus.getResponseCode())) {
                buildAlertDialogWithResTitle(activity, R.string.car_register_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
            } else if ("SSL".equals(responseStatus.getResponseCode())) {
                buildAlertDialog(activity, getString(R.string.car_register_title), activity.getResources().getString(
                        R.string.ssl_exception), getString(R.string.ssl_exception_button)).show();
            } else if ("00".equals(responseStatus.getResponseCode())) {
                // The whole map is kept, status entry included; prepareUserAccountStep skips
                // responseObject when listing questions. advanceStep then leaves the verification
                // panel at index 1 for the code at index 2, which is 3 for an unpersonalized card
                // and 7 otherwise.
                secretQuestions = returnData;
                advanceStep();
            } else {
                buildAlertDialogWithResTitle(activity, R.string.car_register_title, ErrorMessages.getErrorMessage(activity, responseStatus), R.string.alert_buttonText_ok).show();
            }
        }
    }


    /**
     * Applies a successful card lookup and moves from the card-number panel to the verification
     * panel. The increment here, not advanceStep, is what moves currentStep past code 1, so a
     * failed lookup leaves the user on the card panel.
     */
    private void applyRegistrationInfo(RegistrationResponse returnData) {
        cardInfo = returnData;
        // resetFormData must run before configureSteps, because it builds a fresh stepIndicator
        // and configureSteps sets the step count on whichever indicator is current.
        resetFormData();
        hideAllStepViews();
        // maskCardNumber may replace cardNumber with the number the server returned, so it runs
        // before cardNo is written below.
        maskCardNumber();
        configureSteps();
        formData.put("cardNo", cardNumber);
        formData.put("verifyType", returnData.getRegInfo().getVerifyType());
        // Index 0 (code 1) becomes index 1 (code 2), which showVerificationStep then displays.
        currentStep++;
        showVerificationStep();
    }

    private void resetFormData() {
        formData.clear();
        initTitleAndCardField();
    }

    /**
     * Hides the view with id visibleViewId and shows the view with id hiddenViewId. Callers pass
     * the free-text state field first and the state picker second, so choosing the United States
     * shows the picker. The address panel's state row is made visible on every call, whichever
     * panel calls it.
     */
    private void swapStateFields(int visibleViewId, int hiddenViewId) {
        ((RelativeLayout) contentView.findViewById(R.id.formRowAIstate)).setVisibility(View.VISIBLE);
        ((EditText) contentView.findViewById(hiddenViewId)).setVisibility(View.VISIBLE);
        ((EditText) contentView.findViewById(visibleViewId)).setVisibility(View.GONE);
    }

    /**
     * Looks up the typed card number and returns the registration settings that drive the rest of
     * the wizard: verify type, personalization, allowed ID types and address-line flags.
     */
    private class CardInfoTask extends BaseAsyncTask<String, Integer, RegistrationResponse> {
        /**
         * This is the task's own copy of the number passed to the constructor; startCardLookup
         * sets the outer cardNumber separately before starting the task.
         */
        private String cardNumber;
        ProgressDialog progressDialog;

        public CardInfoTask(Context context, View rootView, int loadingMessageId, String card) {
            super(context, rootView, loadingMessageId);
            cardNumber = card;
            progressDialog = createProgressDialog(context);
        }

        @Override
        protected RegistrationResponse doInBackground(String... params) {

            return McpServiceProvider.getInstance(activity).verifyCard(cardNumber);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(RegistrationResponse returnData) {
            CardUtils.dismissDialog(progressDialog);
            if (!isAdded()) {
                return;
            }
            // A null response and a response without a status are both treated as no response,
            // which keeps the later branches free of null checks.
            if (returnData == null || returnData.getResponseStatus() == null) {
                buildAlertDialogFromResIds(activity, R.string.car_register_title, com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else if ("CS".equals(returnData.getResponseStatus().getResponseCode())) {
                DialogUtils.createAlertBuilderWithTitleId(activity, R.string.car_register_title, returnData.getResponseStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                CardUtils.openMenuItem(activity, "m_ConUserSes");
            } else if ("ST".equals(returnData.getResponseStatus().getResponseCode())) {
                SessionState.sessionEndMessage = returnData.getResponseStatus().getResponseDesc();
                DialogUtils.logout(activity, true, true);
            } else if ("RAU".equals(returnData.getResponseStatus().getResponseCode())) {
                CardUtils.finishWithResult(activity);
            } else if ("SMF".equals(returnData.getResponseStatus().getResponseCode())) {
                buildAlertDialogWithResTitle(activity, R.string.car_register_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
            } else if ("SSL".equals(returnData.getResponseStatus().getResponseCode())) {
                buildAlertDialog(activity, getString(R.string.car_register_title), activity.getResources().getString(
                        R.string.ssl_exception), getString(R.string.ssl_exception_button)).show();
            } else if ("00".equals(returnData.getResponseStatus().getResponseCode())) {
                // Only this branch moves the wizard forward. The address-line flags and the
                // default user id are read after applyRegistrationInfo has shown the verification
                // panel. They are first needed by the address and user-account panels, which come
                // later.
                applyRegistrationInfo(returnData);
                showAddress1 = CardUtils.isAffirmative(returnData.getRegInfo().getShowAddress1Field());
                showAddress2 = CardUtils.isAffirmative(returnData.getRegInfo().getShowAddress2Field());
                showAddress3 = CardUtils.isAffirmative(returnData.getRegInfo().getShowAddress3Field());
                showAddress4 = CardUtils.isAffirmative(returnData.getRegInfo().getShowAddress4Field());
                showAddress5 = CardUtils.isAffirmative(returnData.getRegInfo().getShowAddress5Field());
                defaultUserId = returnData.getRegInfo().getUserId();

            } else {
                buildAlertDialogWithResTitle(activity, R.string.car_register_title, ErrorMessages.getErrorMessage(activity, returnData.getResponseStatus()),
                        R.string.alert_buttonText_ok).show();
            }

        }
    }

    /**
     * Wires every click target to onClick, sets up the action bar and the first two step codes,
     * and starts the lookup at once for a preset card. formData is created in this method, so it
     * must run before any save method or task touches the map.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentView.findViewById(R.id.ImgNew_password).setOnClickListener(this);
        contentView.findViewById(R.id.edtUAVexpirydate).setOnClickListener(this);
        contentView.findViewById(R.id.edtdob).setOnClickListener(this);
        contentView.findViewById(R.id.edtgender).setOnClickListener(this);
        contentView.findViewById(R.id.edtAIstate).setOnClickListener(this);
        contentView.findViewById(R.id.edtAIcountry).setOnClickListener(this);
        contentView.findViewById(R.id.edtMIstate).setOnClickListener(this);
        contentView.findViewById(R.id.edtMIcountry).setOnClickListener(this);
        contentView.findViewById(R.id.edtIdentificationType).setOnClickListener(this);
        contentView.findViewById(R.id.edtDriversLicenceState).setOnClickListener(this);
        contentView.findViewById(R.id.edtIDType).setOnClickListener(this);
        contentView.findViewById(R.id.edtissuingCountry).setOnClickListener(this);
        contentView.findViewById(R.id.edtUAIsecretquestion).setOnClickListener(this);
        securityInfoButton = (ImageButton) contentView.findViewById(R.id.imgSecurityCodeInfoSaved);
        securityInfoButton.setOnClickListener(this);

        setupActionBar();
        contentView.findViewById(R.id.imgAccessCode).setOnClickListener(this);
        // A boolean resource decides whether the access-code help icon is shown.
        if (activity.getResources().getBoolean(R.bool.showAccessCodeToolTip)) {
            contentView.findViewById(R.id.imgAccessCode).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.imgAccessCode).setVisibility(View.GONE);
        }
        // The map is created before the preset lookup below, which needs it when its result
        // arrives.
        formData = new HashMap<String, String>();
        ((AppCompatActivity) activity).getSupportActionBar().show();
        // The dashboard menu item's name becomes the title when it has non-blank text; otherwise
        // the registration title string is used.
        if (getDashboardMenuItem() != null && getDashboardMenuItem().getMenuName() != null && !TextUtils.isEmpty(getDashboardMenuItem().getMenuName().trim())) {
            setTitle(getDashboardMenuItem().getMenuName());
        } else {
            setTitle(getString(R.string.car_register_title));
        }
        actionBar.setSubTitleVisibility(View.VISIBLE);
        initTitleAndCardField();
        // Ten slots are allocated. Only indexes 0 and 1 are set here, and configureSteps fills the
        // rest once the lookup says which panels apply.
        stepOrder = new int[10];
        currentStep = 0;
        stepOrder[currentStep] = 1; // Card Number
        stepOrder[currentStep + 1] = 2; // Verification Information


        // A preset number skips the first Next tap: the number is shown in the card field and
        // looked up straight away. currentStep stays at 0 until the lookup succeeds.
        if (!CardUtils.isNullOrEmptyValue(presetCardNumber)) {
            EditText ed = (EditText) contentView.findViewById(R.id.edtCardNo);
            if (ed != null) ed.setText(presetCardNumber);
            // Dashes are stripped before the lookup, so 4111-1111-1111-1111 becomes
            // 4111111111111111.
            String number = presetCardNumber.replace("-", "").trim();
            startCardLookup(number);
            // The state and country maps are built only in this preset path.
            loadStateAndCountryMaps();

        }

        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        contentView.setFocusableInTouchMode(true);
        contentView.requestFocus();
        contentView.setOnKeyListener( new View.OnKeyListener(){
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ){
                // Only the key-up of back is handled, so one press runs goBack once rather than on
                // both the down and up events.
                if( event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK ){
                    goBack();
                    return true;
                }
                return false;
            }
        } );


        BaseEditText pswEditText = (PasswordEditText) contentView.findViewById(R.id.edtUAIpassword);
        BaseEditText pswConfirmView = (PasswordEditText) contentView.findViewById(R.id.edtUAIpasswordconfirm);

        // When the cache holds an allowed-character set for new passwords, both password fields
        // drop their default input filter and take that set through setDegits.
        if(!BaseMethods.isNullOrEmptyString(BaseCache.newPasswordAlwdChars)){
            pswEditText.removeDefaultInputFilter();
            pswConfirmView.removeDefaultInputFilter();
            pswEditText.setDegits(BaseCache.newPasswordAlwdChars);
            pswConfirmView.setDegits(BaseCache.newPasswordAlwdChars);
        }
    }

    /**
     * Leaves the wizard by replacing the dashboard content with ActivateCard. goBack calls it when
     * stepping back from the first panel.
     */
    protected void openActivateCard() {
        getDashboard().setContentFragment(new ActivateCard());
    }


    /**
     * The Clear and Next buttons and the card-number subtitle belong to the first panel; later
     * show methods reset the action bar for their own panels.
     */
    protected void setupActionBar() {
        contentView.findViewById(R.id.btnClear).setOnClickListener(this);
        contentView.findViewById(R.id.btnNext).setOnClickListener(this);
        actionBar.hideAllActions()
                .showBackeButton()
                .showNextButton()
                .setSubTitle(R.string.Car_title_cardNumberVerification);
    }

    /**
     * Back is consumed here so the dashboard does not pop the fragment on its own; goBack decides
     * where to go.
     */
    @Override
    public boolean onBackPressed() {
        goBack();
        return true;
    }

    /**
     * Rule used when the email doubles as the user id: the text must not be empty, and it must
     * match the pattern of name characters, @, domain characters, a dot and a 2-to-5-letter
     * ending.
     */
    BaseValidator buildEmailValidator() {
        return new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                .add(new EmptyValidator(R.string.error_empty_email))
                .add(new RegexValidator(R.string.error_invalid_email, "(([A-Za-z0-9_\\-\\.])+\\@([A-Za-z0-9_\\-\\.])+\\.([A-Za-z]{2,5}))"));
    }

    /**
     * Steps back one index and shows that panel. From index 1 (verification), the index becomes 0,
     * code 1, which leaves to ActivateCard. From index 0, it becomes -1 with the same result.
     */
    public void goBack() {
        currentStep--;
        if (currentStep < 0) {
            actionBar.setSubTitleVisibility(View.GONE);
            openActivateCard();
            return;
        }
        switch (stepOrder[currentStep]) {

            case 1:
                actionBar.setSubTitleVisibility(View.GONE);
                openActivateCard();
                return;

            case 2:
                showVerificationStep();
                break;

            case 3:
                showPersonalStep();
                break;

            case 4:
                showAddressStep();
                break;

            case 5:
                // When the mailing panel was skipped on the way forward, going back skips it too:
                // onBackPressed calls goBack again, dropping one more index. For example, from
                // identification at index 5, the index drops to 4 (code 5) and then to 3 (code 4),
                // showing the address panel.
                if (isMailingAddressSame()) {
                    onBackPressed();
                    return;
                }
                showMailingAddressStep();
                break;
            case 6:
                showIdentificationStep();
                break;

            default:
                break;
        }
        // Going back from the last panel swaps the Register button back to Next.
        showNextButtonState("Next");

    }

    /**
     * Every tap hides the keyboard and logs the view id before dispatching on that id.
     */
    @Override
    public void onClick(View view) {
        hideKeyborad();
        CardUtils.logDeviceDetails("OnClick", "By + " + view.getId());
        switch (view.getId()) {

            case R.id.btnNext:
                long currentTime = System.currentTimeMillis();
                // Taps within 500 ms of the previous tap are ignored but still update
                // lastClickTime. With taps at 1000, 1300 and 1700 ms, only the first runs, because
                // each later tap comes 300 or 400 ms after the one before it.
                if (lastClickTime == 0 || currentTime - lastClickTime > 500) {
                    // validateCurrentStep both validates and saves the panel into formData;
                    // validateAndProceed repeats that check before it moves on.
                    if (validateCurrentStep()) {
                        validateAndProceed(view);
                    }
                }
                lastClickTime = currentTime;
                break;

            case R.id.btnClear:
                clearCurrentStepFields();
                break;

            case R.id.btnBack:
                goBack();
                break;

            case R.id.btnRegister:
                // Register saves the user-account panel once more and submits only if every field
                // on it validates.
                if (saveUserAccountInfo()) {
                    submitFinalRegistration();
                }
                break;

            case R.id.imgSecurityCodeInfoSaved:
                // The security-code help is the cvv_info layout in a dialog with a plain OK
                // button.
                View savedCardInfoDialog = LayoutInflater.from(activity).inflate(R.layout.cvv_info, null);
                AlertDialog.Builder savedCardInfoDialogBuilder = new AlertDialog.Builder(activity);
                savedCardInfoDialogBuilder.setTitle(getStringOrDefault(R.string.cc2c_about_security_card));
                savedCardInfoDialogBuilder.setView(savedCardInfoDialog);
                savedCardInfoDialogBuilder.setPositiveButton(getStringOrDefault(R.string.alert_buttonText_ok),
                        null);
                savedCardInfoDialogBuilder.create().show();
                break;

            case R.id.imgAccessCode:

                // The access-code help is a title and message pair from string resources.
                AlertDialog.Builder ssnDialog = new AlertDialog.Builder(activity);
                ssnDialog.setTitle(getStringOrDefault(R.string.whats_access_code));
                ssnDialog.setMessage(getStringOrDefault(R.string.last_4_ssn_tooltip));
                ssnDialog.setPositiveButton(getStringOrDefault(R.string.alert_buttonText_ok), null);
                ssnDialog.create().show();
                break;

            case R.id.ImgNew_password:

                // Shows the password guidelines text from the shared library's resources.
                AlertDialog.Builder builder = buildAlertDialogFromResIds(activity, R.string.title_chnage_password,com.i2c.mobile.R.string.valid_password_gudielines, R.string.alert_buttonText_ok);
                builder.show();

                break;

            default:
                break;

        }
    }

    /**
     * Hides the six step panels and the optional company and user-email sections. Each show method
     * calls this first, so only one panel is visible, and the optional sections stay hidden until
     * the method that needs them turns them on. Each lookup is null-checked, so a layout missing
     * one of these views still works.
     */
    protected void hideAllStepViews() {
        View uavContent = contentView.findViewById(R.id.APcontentUAV);
        if (uavContent != null) {
            uavContent.setVisibility(View.GONE);
        }
        View uaiContent = contentView.findViewById(R.id.APcontentUAI);
        if (uaiContent != null) {
            uaiContent.setVisibility(View.GONE);

        }
        View miContent = contentView.findViewById(R.id.APcontentMI);
        if (miContent != null) {
            miContent.setVisibility(View.GONE);

        }
        View ciContent = contentView.findViewById(R.id.APcontentCI);
        if (ciContent != null) {
            ciContent.setVisibility(View.GONE);

        }

        View piContent = contentView.findViewById(R.id.APcontentPI);
        if (piContent != null) {
            piContent.setVisibility(View.GONE);
        }

        View aiContent = contentView.findViewById(R.id.APcontentAI);
        if (aiContent != null) {
            aiContent.setVisibility(View.GONE);

        }

        View companysec = contentView.findViewById(R.id.formRowcompanySection);
        if (companysec != null) {
            companysec.setVisibility(View.GONE);
        }
        View userEmailSec = contentView.findViewById(R.id.formRowUAIEmailSection);
        if (userEmailSec != null) {
            userEmailSec.setVisibility(View.GONE);
        }


    }


    /**
     * Fills stepOrder from index 2 and sizes the indicator. For an unpersonalized card whose
     * getIsSSN is not A, the table becomes 1,2,3,4,5,6,7,8, counter ends at 8 and the count is 5.
     * For an unpersonalized card whose getIsSSN is A, it becomes 1,2,3,4,5,7,8 with a count of 4.
     * For a personalized card, it becomes 1,2,7,8 with a count of 2.
     */
    protected void configureSteps() {
        int counter = 2;
        boolean addsPersonalSteps = false;
        // Only the text false, in any case, adds the personal panels; any other value, such as
        // true, goes straight to the user-account panel. getIsPersonalized must not return null
        // here.
        if (cardInfo.getRegInfo().getIsPersonalized().equalsIgnoreCase("false")) {
            addsPersonalSteps = true;
            stepOrder[counter] = 3;
            counter++;
            stepOrder[counter] = 4;
            counter++;
            stepOrder[counter] = 5;
            counter++;
            // The identification panel is added unless getIsSSN is A in any letter case.
            if (!cardInfo.getRegInfo().getIsSSN().equalsIgnoreCase("A")) {
                stepOrder[counter] = 6;
                counter++;
            }

        }

        stepOrder[counter] = 7; //This is the user Account Information
        counter++;
        stepOrder[counter] = 8; //This is where you register
        counter++;
        // The card-number panel is never counted. On the personal path, the mailing panel shares
        // the address panel's position, which accounts for the extra one subtracted.
        if (addsPersonalSteps) stepIndicator.setStepCount(counter - 3);
        else stepIndicator.setStepCount(counter - 2);
        stepIndicator.setLayoutVisible(true);
        stepIndicator.setContainerVisible(true);
        stepIndicator.setStepOffset(1);

    }

    /**
     * Sets the title and creates a new, hidden StepNavigationController. It runs at startup and on
     * every reset, so a step count set on the previous controller does not carry over.
     */
    private void initTitleAndCardField() {
        if (getDashboardMenuItem() != null && getDashboardMenuItem().getMenuName() != null && !TextUtils.isEmpty(getDashboardMenuItem().getMenuName().trim())) {
            setTitle(getDashboardMenuItem().getMenuName());
        } else {
            setTitle(getString(R.string.car_register_title));
        }

        EditText cardNoEdt = (EditText) contentView.findViewById(R.id.edtCardNo);
        // The previous controller is replaced, not reused.
        stepIndicator = new StepNavigationController(activity);
        stepIndicator.setContainerVisible(false);

    }

    /**
     * Starts RegisterTask with formData as it stands.
     */
    protected void submitFinalRegistration() {
        new RegisterTask(activity).execute();
    }

    /**
     * The user-account panel shows Back and Next; advanceStep switches Next to Register afterwards
     * when code 8 follows.
     */
    protected void showUserAccountHeader() {
        actionBar.hideAllActions()
                .setBackeButtonVisibility(View.VISIBLE)
                .setNextButtonVisibility(View.VISIBLE);
        actionBar.setSubTitle(getStringOrDefault(R.string.Car_title_userAccountInformation));

    }

    /**
     * Hides the DL, SSN and FID sections so updateIdentificationType can show just the one that
     * matches the chosen type.
     */
    private void hideOptionalSections() {
        View dlSection = contentView.findViewById(R.id.DLSection);
        if (dlSection != null) {
            dlSection.setVisibility(View.GONE);
        }
        View ssnSection = contentView.findViewById(R.id.SSNSection);
        if (ssnSection != null) {
            ssnSection.setVisibility(View.GONE);
        }
        View fidSection = contentView.findViewById(R.id.FIDSection);
        if (fidSection != null) {
            fidSection.setVisibility(View.GONE);
        }
    }

    private void hideKeyboard() {
        // Fails silently when nothing has focus
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
        }
    }


    /* Assign Identification view based on type selected */
    private void updateIdentificationType(String identificationValue) {

        // Clears the other identification sections, writes the chosen type into the picker field
        // and reveals the matching section.
        hideOptionalSections();


        int viewIdentifier = 0;

        {
            String identificationName = getIdentificationCode(identificationValue);
            EditText edtIdentification = (EditText) contentView.findViewById(R.id.edtIdentificationType);
            edtIdentification.setText(identificationValue);

            // The SSN type also shows the register_msg_smi text, rendered as HTML with clickable
            // links, when that string is not empty; every other type hides the message.
            if ("SSN".equalsIgnoreCase(identificationName)) {
                if (CardUtils.isNullOrEmptyValue(activity.getResources().getString(R.string.register_msg_smi))) {
                    contentView.findViewById(R.id.tv_active_msgcontentreg).setVisibility(View.GONE);

                } else {
                    contentView.findViewById(R.id.tv_active_msgcontentreg).setVisibility(View.VISIBLE);
                    ((TextView) contentView.findViewById(R.id.tv_active_msgcontentreg)).setText(Html.fromHtml(activity.getResources().getString(R.string.register_msg_smi)));
                    ((TextView) contentView.findViewById(R.id.tv_active_msgcontentreg)).setMovementMethod(LinkMovementMethod.getInstance());
                }
            } else {
                contentView.findViewById(R.id.tv_active_msgcontentreg).setVisibility(View.GONE);
            }
            // The section id is found by name. US Resident gives code SSN and the name SSNSection,
            // US Driver's License Holder gives DLSection, and Others gives FIDSection. A null code
            // produces the name nullSection through string concatenation.
            viewIdentifier = getViewIdentifier(identificationName + "Section");


            // Only a positive id is used: getIdentifier gives 0 for an unknown name, and
            // getViewIdentifier gives -1 on an exception.
            if (viewIdentifier > 0) {
                View identificationSection = contentView.findViewById(viewIdentifier);
                if (identificationSection != null)
                    identificationSection.setVisibility(View.VISIBLE);
            }


        }

    }

    /* Convert identification values to server codes */
    private String getIdentificationCode(String identificationValue) {
        // Others matches in any letter case, while the other two labels must match exactly.
        // Anything else, including an empty string, gives null.
        if (identificationValue.equalsIgnoreCase("Others")) {
            return "FID";
        } else if (identificationValue.equals("US Resident")) {
            return "SSN";
        } else if (identificationValue.equals("US Driver's License Holder")) {
            return "DL";
        } else {
            return null;
        }
    }

    /**
     * Resolves an id resource by name in the app's package; updateIdentificationType uses it to
     * turn a type code into its section view.
     */
    public int getViewIdentifier(String identificationName) {
        try {
            return activity.getResources().getIdentifier(identificationName, "id", activity.getPackageName());
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
            return -1;
        }
    }

    /**
     * Shows the verification panel with the input row that matches the card's verify type. An
     * unknown or null type shows the required_config empty view instead, hides Next and hides the
     * indicator, so the wizard cannot go further.
     */
    protected void showVerificationStep() {
        hideAllStepViews();
        if (stepIndicator != null) {
            stepIndicator.setCurrentStep(currentStep);

        }
        setSubTitleFromResource(R.string.Car_title_cardaccoutVerification);
        View source = null;
        String verifyType = cardInfo.getRegInfo().getVerifyType();

        // Type letters match in any case: A is the access-code row, P the PIN row, S the
        // security-code section, N the full-SSN row, and D the combined home-phone, expiry and
        // date-of-birth section.
        if ("A".equalsIgnoreCase(verifyType)) {
            source = contentView.findViewById(R.id.formRowaUAVaccesscode);
        } else if ("P".equalsIgnoreCase(verifyType)) {
            source = contentView.findViewById(R.id.formRowUAVpin);
        } else if ("S".equalsIgnoreCase(verifyType)) {
            source = contentView.findViewById(R.id.formRowUAVsecuritycodeSection);
        } else if ("N".equalsIgnoreCase(verifyType)) {
            source = contentView.findViewById(R.id.formRowUAVfullssn);
        } else if ("D".equalsIgnoreCase(verifyType)) {
            source = contentView.findViewById(R.id.formSectionUAVLast4HomePhoneExpiryDOB);
        } else {
            showEmptyState(true, getStringOrDefault(R.string.required_config), "");
            actionBar.hideNextButton();
            stepIndicator.setLayoutVisible(false);
        }
        // The row alone is not enough: its parent APcontentUAV, hidden by hideAllStepViews, is
        // turned back on here.
        if (source != null) {
            source.setVisibility(View.VISIBLE);
            View uavContent = contentView.findViewById(R.id.APcontentUAV);
            if (uavContent != null) {
                uavContent.setVisibility(View.VISIBLE);
                contentView.invalidate();
            }
        }
    }

    /**
     * The message is used for both texts of the empty view.
     */
    protected void showEmptyState(boolean showIt, String message, String smallText) {
        if (showIt) {
            showEmptyView(message, message, R.drawable.no_data_cart_activity);
        } else {
            hideEmptyView();
        }
    }


    protected void showRegisterButton() {
        // The activation menu hides the bar when it closes on the way here from activation.
        getDashboardActivity().setActionBarVisiblity(true);
        actionBar.setNextButtonVisibility(View.GONE)
                .setRegisterButtonVisibility(View.VISIBLE);
    }

    /**
     * Runs the validate-and-save method for the current code; each returns false when a field
     * fails its validator. Unknown codes pass.
     */
    protected boolean validateCurrentStep() {
        boolean result = false;
        switch (stepOrder[currentStep]) {
            case 1:
                result = validateCardNumber();
                break;
            case 2:
                result = saveVerificationInfo();
                break;
            case 3:
                result = savePersonalInfo();
                break;
            case 4:
                result = saveAddressInfo();
                break;
            case 5:
                result = saveMailingAddressInfo();
                break;
            case 6:
                result = saveDriverLicenseInfo();
                break;
            case 7:
                result = saveUserAccountInfo();
                break;
            case 8:
                result = isStepBlocked();
                break;

            default:
                result = true;
                break;
        }
        return result;
    }


    /**
     * Validates and saves the user-account panel. secretQuestions must already be loaded, because
     * the chosen text is looked up in it; ConfigTask loads it before the flow reaches this panel.
     */
    protected boolean saveUserAccountInfo() {
        String userId = ((EditText) contentView.findViewById(R.id.edtUAIuserid)).getText().toString();
        String userPassword = ((EditText) contentView.findViewById(R.id.edtUAIpassword)).getText().toString();
        String confirmUserPassword = ((EditText) contentView.findViewById(R.id.edtUAIpasswordconfirm)).getText().toString();
        String secretQuestion = ((EditText) contentView.findViewById(R.id.edtUAIsecretquestion)).getText().toString();
        // The picker shows question texts, but the request carries the question's key. The result
        // is null when no entry matches the text.
        secretQuestion = findKeyByValue(secretQuestions, secretQuestion);
        String secretAns = ((EditText) contentView.findViewById(R.id.edtUAIsecretanswer)).getText().toString();
        String userEmail = ((EditText) contentView.findViewById(R.id.edtUAIEmail)).getText().toString();
        UserNameEditText userid = (UserNameEditText) contentView.findViewById(R.id.edtUAIuserid);
        PasswordEditText userPass = (PasswordEditText) contentView.findViewById(R.id.edtUAIpassword);
        PasswordEditText confirmPswEt = (PasswordEditText) contentView.findViewById(R.id.edtUAIpasswordconfirm);
        SimpleItemSelectorEditText ques = (SimpleItemSelectorEditText) contentView.findViewById(R.id.edtUAIsecretquestion);
        SecretAnswerEditText secAns = (SecretAnswerEditText) contentView.findViewById(R.id.edtUAIsecretanswer);
        EmailEditText email = (EmailEditText) contentView.findViewById(R.id.edtUAIEmail);

        // When the email is not the user id, the user-id field gets a rule built from three parts.
        // First, a non-empty check. Second, a length rule built with 4 and -1. Third, either a
        // pattern of letters, digits, underscores and dots, or an email pattern;
        // BaseCache.emailRegex replaces the built-in email pattern when it is set. When the email
        // is the user id, the validator from prepareUserAccountStep stays in place.
        if (cardInfo == null || cardInfo.getRegInfo() == null || cardInfo.getRegInfo().getUseEmailAsUserId() == null || !isFlagEnabled(cardInfo.getRegInfo().getUseEmailAsUserId())) {
            if (CardUtils.isNullOrEmptyValue(BaseCache.emailRegex))
                userid.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.user_id_empty)).add(new LengthValidator(R.string.Car_ui_error, 4, -1))
                        .add(new MultiValidator(BaseValidator.VALIDATION_RULE.ANY_TRUE).add(new RegexValidator(activity.getResources().getString(R.string.card_registration_user_id_regex_error_msg), "^([a-zA-Z0-9_.])*$")).add(new RegexValidator(activity.getResources().getString(R.string.card_registration_user_id_regex_error_msg), "^^.+\\@(\\[?)[a-zA-Z0-9\\-\\.]+\\.([a-zA-Z]{2,5}|[0-9]{1,3})(\\]?)$"))));
            else
                userid.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.user_id_empty)).add(new LengthValidator(R.string.Car_ui_error, 4, -1))
                        .add(new MultiValidator(BaseValidator.VALIDATION_RULE.ANY_TRUE).add(new RegexValidator(activity.getResources().getString(R.string.card_registration_user_id_regex_error_msg), "^([a-zA-Z0-9_.])*$")).add(new RegexValidator(activity.getResources().getString(R.string.card_registration_user_id_regex_error_msg), BaseCache.emailRegex))));
        }
        // Ties the confirmation field to the password field before validation runs.
        confirmPswEt.setConfirmEditText(userPass);
        // All six fields must pass. && stops at the first failure, so later fields are not
        // validated on that tap.
        if (userid.validate() && userPass.validate() && confirmPswEt.validate() && ques.validate() && secAns.validate() && email.validate()) {
            if (userid.isShown())
                formData.put("userId", userId);
            else formData.remove("userId");
            // Both password keys are written only when both fields are shown; if either is hidden,
            // both keys are removed.
            if (userPass.isShown()) {

                if (confirmPswEt.isShown()) {
                    formData.put("confirmUserPassword", confirmUserPassword);
                    formData.put("userPassword", userPassword);
                } else {
                    formData.remove("confirmUserPassword");
                    formData.remove("userPassword");
                }
            } else {
                formData.remove("confirmUserPassword");
                formData.remove("userPassword");
            }
            if (ques.isShown())
                formData.put("secretQuest", secretQuestion);
            else formData.remove("secretQuest");

            if (secAns.isShown())
                formData.put("secretAns", secretAns);
            else formData.remove("secretAns");

            if (email.isShown())
                formData.put("userEmail", userEmail);
            else formData.remove("userEmail");

            // With email as user id, oldEmail carries the email typed on the personal panel. It
            // falls back to the server's default user id when that email is empty or the personal
            // panel was never part of the flow.
            if (cardInfo != null && cardInfo.getRegInfo() != null && !CardUtils.isNullOrEmptyValue(cardInfo.getRegInfo().getUseEmailAsUserId()) && isFlagEnabled(cardInfo.getRegInfo().getUseEmailAsUserId())) {
                if (emailField != null && emailField.getText() != null && !CardUtils.isNullOrEmptyValue(emailField.getText().toString())) {
                    formData.put("oldEmail", emailField.getText().toString());
                } else if (!CardUtils.isNullOrEmptyValue(defaultUserId))
                    formData.put("oldEmail", defaultUserId);
            }

            return true;
        }

        return false;
    }

    /**
     * Moves forward after validation. On the personal panel (code 3), the move waits for
     * beginVerification to report success for the phone and email just saved; failure leaves the
     * user on the panel. Every other code moves at once.
     */
    protected void validateAndProceed(View rootView) {
        if (!validateCurrentStep()) return;
        if (stepOrder[currentStep] == 3) {
            beginVerification(mobilePhoneField.toString(), emailField.getText().toString(), new VerificationCallback() {

                @Override
                public void onSuccess() {
                    proceedNext();
                }

                @Override
                public void onFailure() {
                }
            });
        } else {

            proceedNext();
        }

    }

    private void proceedNext() {
        // the verification step submits the card details first
        if (stepOrder[currentStep] == 2) {
            submitCardVerification();
        } else if (stepOrder[currentStep + 1] == 5) {
            // skip the mailing address step when it matches the address
            if (isMailingAddressSame()) {
                // For example, on the address panel at index 3 with the toggle on, the index moves
                // to 4 (the mailing code). advanceStep then reads index 5 and shows identification
                // or user account.
                currentStep++;
            }
            advanceStep();

        } else {
            advanceStep();
        }
    }

    /**
     * This is the check for code 8 in validateCurrentStep, and it returns false.
     */
    private boolean isStepBlocked() {
        return false;
    }

    /**
     * Hook that runs after the secret-question field is found and before its adapter is set; the
     * body is empty here, so an override can adjust the field first.
     */
    protected void onSecretQuestionsReady() {
    }

    /**
     * Empties the identification fields and removes their keys, including every SSN and
     * confirm-SSN part.
     */
    private void clearDriverLicenseFields() {
        ((EditText) contentView.findViewById(R.id.edtDriversLicence)).setText("");
        ((EditText) contentView.findViewById(R.id.edtConfirmDriversLicence)).setText("");
        ((EditText) contentView.findViewById(R.id.edtDriversLicenceState)).setText("");
        ((EditText) contentView.findViewById(R.id.edtSSSNfor2nd)).setText("");
        ((EditText) contentView.findViewById(R.id.edtSSSNConfirmfor2nd)).setText("");
        formData.remove("drivingLicenseNo");
        formData.remove("driverLicenseConfirm");
        formData.remove("drivingState");
        formData.remove("ssn1");
        formData.remove("ssn2");
        formData.remove("ssn3");
        formData.remove("confirmSSN1");
        formData.remove("confirmSSN2");
        formData.remove("confirmSSN3");
    }

    /**
     * Empties the user-account fields and removes the matching keys; oldEmail is left as it is.
     */
    private void clearUserAccountFields() {
        ((EditText) contentView.findViewById(R.id.edtUAIuserid)).setText("");
        ((EditText) contentView.findViewById(R.id.edtUAIpassword)).setText("");
        ((EditText) contentView.findViewById(R.id.edtUAIpasswordconfirm)).setText("");
        ((EditText) contentView.findViewById(R.id.edtUAIsecretquestion)).setText("");
        ((EditText) contentView.findViewById(R.id.edtUAIsecretanswer)).setText("");
        ((EditText) contentView.findViewById(R.id.edtUAIEmail)).setText("");
        formData.remove("userId");
        formData.remove("userPassword");
        formData.remove("confirmUserPassword");
        formData.remove("secretQuest");
        formData.remove("secretAns");
        formData.remove("userEmail");
    }

    /**
     * Empties the home-address fields, including the free-text state, and removes their keys.
     * isMailingInfoSame and the address3 to address5 keys are left untouched.
     */
    private void clearAddressFields() {
        ((EditText) contentView.findViewById(R.id.edtAIaddressline1)).setText("");
        ((EditText) contentView.findViewById(R.id.edtAIaddressline2)).setText("");
        ((EditText) contentView.findViewById(R.id.edtAIcity)).setText("");
        ((EditText) contentView.findViewById(R.id.edtAIstate)).setText("");
        ((EditText) contentView.findViewById(R.id.edtAIzipcode)).setText("");
        ((EditText) contentView.findViewById(R.id.edtAIcountry)).setText("");
        ((EditText) contentView.findViewById(R.id.edtAIstateOpentField)).setText("");
        formData.remove("address1");
        formData.remove("address2");
        formData.remove("city");
        formData.remove("state");
        formData.remove("zipCode");
        formData.remove("country");
    }

    /**
     * Empties all five mailing lines, city, both state fields, zip and country, and removes the
     * mailing keys.
     */
    private void clearMailingAddressFields() {
        ((EditText) contentView.findViewById(R.id.edtMIaddressline1)).setText("");
        ((EditText) contentView.findViewById(R.id.edtMIaddressline2)).setText("");
        ((EditText) contentView.findViewById(R.id.edtMIaddressline3)).setText("");
        ((EditText) contentView.findViewById(R.id.edtMIaddressline4)).setText("");
        ((EditText) contentView.findViewById(R.id.edtMIaddressline5)).setText("");
        ((EditText) contentView.findViewById(R.id.edtMIcity)).setText("");
        ((EditText) contentView.findViewById(R.id.edtMIstate)).setText("");
        ((EditText) contentView.findViewById(R.id.edtMIzipcode)).setText("");
        ((EditText) contentView.findViewById(R.id.edtMIcountry)).setText("");
        ((EditText) contentView.findViewById(R.id.edtMIstateOpentField)).setText("");
        formData.remove("mailingAddress1");
        formData.remove("mailingAddress2");
        formData.remove("mailingCity");
        formData.remove("mailingState");
        formData.remove("mailingZipCode");
        formData.remove("mailingCountry");
    }

    /**
     * Empties the personal fields and removes their keys, including all three parts of each phone
     * number.
     */
    private void clearPersonalFields() {
        ((EditText) contentView.findViewById(R.id.edtfisrstname)).setText("");
        ((EditText) contentView.findViewById(R.id.edtlastname)).setText("");
        ((EditText) contentView.findViewById(R.id.edtdob)).setText("");
        ((EditText) contentView.findViewById(R.id.edtgender)).setText("");
        ((EditText) contentView.findViewById(R.id.edthomephone)).setText("");
        ((EditText) contentView.findViewById(R.id.edtmobilephone)).setText("");
        ((EditText) contentView.findViewById(R.id.edtemail)).setText("");
        ((EditText) contentView.findViewById(R.id.edtcompany)).setText("");
        ((EditText) contentView.findViewById(R.id.edtcompanydesc)).setText("");
        formData.remove("firstName");
        formData.remove("lastName");
        formData.remove("dateOfBirth");
        formData.remove("gender");
        formData.remove("email");
        formData.remove("companyName");
        formData.remove("companyDescription");
        formData.remove("homePhone1");
        formData.remove("homePhone2");
        formData.remove("homePhone3");
        formData.remove("mobileNo1");
        formData.remove("mobileNo2");
        formData.remove("mobileNo3");

    }

    /**
     * The card formatter is removed while the text is emptied, then applied again with argument 4,
     * so the next number typed is formatted again.
     */
    private void clearCardNumberField() {
        DialogUtils.removeCardFormatter((EditText) contentView.findViewById(R.id.edtCardNo));
        ((EditText) contentView.findViewById(R.id.edtCardNo)).setText("");
        DialogUtils.applyCardFormatter((EditText) contentView.findViewById(R.id.edtCardNo), 4);

    }

    /**
     * Clear acts only on the current code. Code 2 has no case, so the verification fields keep
     * their text, but clearFieldErrors still runs over the whole content view.
     */
    private void clearCurrentStepFields() {
        switch (stepOrder[currentStep]) {
            case 1:
                clearCardNumberField();
                break;
            case 3:
                clearPersonalFields();
                break;
            case 4:
                clearAddressFields();
                break;
            case 5:
                clearMailingAddressFields();
                break;
            case 6:
                clearDriverLicenseFields();
                break;
            case 7:
                clearUserAccountFields();
                break;
            default:
                break;
        }
        clearFieldErrors(contentView);
    }

    /**
     * Shows the panel for the next code. Codes 3 to 7 increment currentStep before showing their
     * panel. Code 2 does not, because applyRegistrationInfo increments once the lookup succeeds,
     * and code 8 submits without moving.
     */
    private void advanceStep() {
        hideKeyborad();
        // Both keyboard helpers run; hideKeyboard swallows any exception, such as when no view has
        // focus.
        hideKeyboard();
        switch (stepOrder[currentStep + 1]) {
            case 2: {
                lookupCardNumber();
                break;
            }
            case 3: {
                currentStep++;
                showPersonalStep();
                break;
            }
            case 4: {
                currentStep++;
                showAddressStep();
                break;
            }
            case 5: {
                currentStep++;
                showMailingAddressStep();
                break;
            }
            case 6: {
                currentStep++;
                showIdentificationStep();
                break;
            }
            case 7: {
                currentStep++;
                // With email as user id, the user-account panel is prepared once the availability
                // check answers; otherwise it is prepared at once.
                if (cardInfo != null && cardInfo.getRegInfo() != null && !CardUtils.isNullOrEmptyValue(cardInfo.getRegInfo().getUseEmailAsUserId()) && isFlagEnabled(cardInfo.getRegInfo().getUseEmailAsUserId())) {
                    checkUserIdAvailability();
                } else {
                    prepareUserAccountStep(false);
                }
                break;
            }
            case 8: {
                submitFinalRegistration();
                break;
            }
            default:
                break;
        }
        // This is checked after the move. On the user-account panel the next code is 8, so
        // Register replaces Next.
        if (stepOrder[currentStep + 1] == 8) {
            showRegisterButton();
        }
    }

    /**
     * Shows the home-address panel with the indicator at currentStep, installs the country
     * listener and applies the address-line flags.
     */
    private void showAddressStep() {
        hideAllStepViews();
        if (stepIndicator != null) {
            stepIndicator.setCurrentStep(currentStep);
            stepIndicator.setTitle(getStringOrDefault(R.string.Car_title_addressInformation));

        }
        actionBar.hideAllActions()
                .setBackeButtonVisibility(View.VISIBLE)
                .setNextButtonVisibility(View.VISIBLE);
        actionBar.setSubTitle(getStringOrDefault(R.string.Car_title_addressInformation));
        View addressContent = contentView.findViewById(R.id.APcontentAI);
        if (addressContent != null) {
            addressContent.setVisibility(View.VISIBLE);
            final CountrySelectorEditText edtCountry = (CountrySelectorEditText) contentView.findViewById(R.id.edtAIcountry);
            // Each visit installs the country listener again on the same field.
            edtCountry.setOnItemChangedListener(new SimpleItemSelectorEditText.OnItemChangedListener() {
                @Override
                public void onItemChanged(String value, int position) {
                    // The United States of America shows the state picker and hides the free-text
                    // state. Other countries go to configureStateVisibility, which hides the
                    // picker.
                    if (value.equalsIgnoreCase("United States of America")) {
                        swapStateFields(R.id.edtAIstateOpentField, R.id.edtAIstate);
                    } else {
                        configureStateVisibility(R.id.edtAIstateOpentField, R.id.edtAIstate);
                    }
                    BaseEditText edtZip = (ZipcodeEditText) contentView.findViewById(R.id.edtAIzipcode);
                    if (value.equalsIgnoreCase("New Zealand")) {
                        ((TextView) contentView.findViewById(R.id.lblAIaddressline3)).setText(R.string.lbl_address3);
                        ((EditText) contentView.findViewById(R.id.edtAIaddressline3)).setHint("");
                        edtZip.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                                .add(new EmptyValidator(R.string.error_empty_zip))
                                .add(new LengthValidator(R.string.error_invalid_zip_cps, new int[]{4, 4})));
                    } else {
                        ((TextView) contentView.findViewById(R.id.lblAIaddressline3)).setText(R.string.address_line_3);
                        ((EditText) contentView.findViewById(R.id.edtAIaddressline3)).setHint("");
                        edtZip.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                                .add(new EmptyValidator(R.string.error_empty_zip))
                                .add(new FixedLengthValidator(R.string.error_invalid_zip, new int[]{5, 10})));

                    }

                }
            });
            // The default country comes from the default_country_code string resource.
            edtCountry.setDefaultCountry(getStringOrDefault(R.string.default_country_code));

            AddressEditText addressline3Field = (AddressEditText) contentView.findViewById(R.id.edtAIaddressline3);

            setAddressValidator(addressline3Field);
            // Each address line's row, separator and field follow the flags read from the card
            // lookup.
            setThreeViewsVisibility(R.id.formRowAIaddressline1, R.id.separatorAIaddressline1, R.id.edtAIaddressline1,
                    showAddress1);
            setThreeViewsVisibility(R.id.formRowAIaddressline2, R.id.separatorAIaddressline2, R.id.edtAIaddressline2,
                    showAddress2);
            setThreeViewsVisibility(R.id.formRowAIaddressline3, R.id.separatorAIaddressline3, R.id.edtAIaddressline3,
                    showAddress3);
            setThreeViewsVisibility(R.id.formRowAIaddressline4, R.id.separatorAIaddressline4, R.id.edtAIaddressline4,
                    showAddress4);
            setThreeViewsVisibility(R.id.formRowAIaddressline5, R.id.separatorAIaddressline5, R.id.edtAIaddressline5,
                    showAddress5);

        }


    }

    protected void showNextButtonState(String actionName) {
        actionBar.setRegisterButtonVisibility(View.GONE)
                .setNextButtonVisibility(View.VISIBLE);
    }

    /**
     * Shows the mailing-address panel. Its country listener follows the same rules as the address
     * panel.
     */
    private void showMailingAddressStep() {
        hideAllStepViews();

        if (stepIndicator != null) {
            // currentStep - 1 gives the mailing panel the address panel's indicator position: at
            // index 4 it shows 3, the same as the address panel at index 3.
            stepIndicator.setCurrentStep(currentStep - 1);

        }
        actionBar.hideAllActions()
                .setBackeButtonVisibility(View.VISIBLE)
                .setNextButtonVisibility(View.VISIBLE);
        actionBar.setSubTitle(getStringOrDefault(R.string.Car_title_mailingAddressInformation));
        View mailingAddressContent = contentView.findViewById(R.id.APcontentMI);
        final CountrySelectorEditText edtCountry = (CountrySelectorEditText) contentView.findViewById(R.id.edtMIcountry);
        edtCountry.setOnItemChangedListener(new SimpleItemSelectorEditText.OnItemChangedListener() {
            @Override
            public void onItemChanged(String value, int position) {
                if (value.equalsIgnoreCase("United States of America")) {
                    ((RelativeLayout) contentView.findViewById(R.id.formRowMIstate)).setVisibility(View.VISIBLE);
                    swapStateFields(R.id.edtMIstateOpentField, R.id.edtMIstate);
                } else {
                    configureStateVisibility(R.id.edtMIstateOpentField, R.id.edtMIstate);
                }
                BaseEditText edtZip = (ZipcodeEditText) contentView.findViewById(R.id.edtMIzipcode);
                if (value.equalsIgnoreCase("New Zealand")) {
                    ((TextView) contentView.findViewById(R.id.lblAIaddressline3)).setText(R.string.lbl_address3);
                    ((EditText) contentView.findViewById(R.id.edtAIaddressline3)).setHint("");
                    edtZip.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                            .add(new EmptyValidator(R.string.error_empty_zip))
                            .add(new LengthValidator(R.string.error_invalid_zip_cps, new int[]{4, 4})));
                } else {
                    ((TextView) contentView.findViewById(R.id.lblAIaddressline3)).setText(R.string.address_line_3);
                    ((EditText) contentView.findViewById(R.id.edtAIaddressline3)).setHint("");
                    edtZip.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                            .add(new EmptyValidator(R.string.error_empty_zip))
                            .add(new FixedLengthValidator(R.string.error_invalid_zip, new int[]{5, 10})));
                }
            }
        });
        edtCountry.setDefaultCountry(getStringOrDefault(R.string.default_country_code));
        if (mailingAddressContent != null) {
            mailingAddressContent.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.edtMIcountry);
        }
        AddressEditText addressline3Field = (AddressEditText) contentView.findViewById(R.id.edtMIaddressline3);

        setAddressValidator(addressline3Field);
        setThreeViewsVisibility(R.id.formRowMIaddressline1, R.id.separatorMIaddressline1, R.id.edtMIaddressline1,
                showAddress1);
        setThreeViewsVisibility(R.id.formRowMIaddressline2, R.id.separatorMIaddressline2, R.id.edtMIaddressline2,
                showAddress2);
        setThreeViewsVisibility(R.id.formRowMIaddressline3, R.id.separatorMIaddressline3, R.id.edtMIaddressline3,
                showAddress3);
        setThreeViewsVisibility(R.id.formRowMIaddressline4, R.id.separatorMIaddressline4, R.id.edtMIaddressline4,
                showAddress4);
        setThreeViewsVisibility(R.id.formRowMIaddressline5, R.id.separatorMIaddressline5, R.id.edtMIaddressline5,
                showAddress5);

    }

    /**
     * Shows the personal panel; the company section appears only for registration method 2.
     */
    private void showPersonalStep() {
        hideAllStepViews();
        if (stepIndicator != null) {
            stepIndicator.setCurrentStep(currentStep);
        }
        actionBar.hideAllActions()
                .setBackeButtonVisibility(View.VISIBLE)
                .setNextButtonVisibility(View.VISIBLE);
        actionBar.setSubTitle(getStringOrDefault(R.string.Car_title_personalInformation));
        View personalInfoContent = contentView.findViewById(R.id.APcontentPI);
        if (personalInfoContent != null) {
            personalInfoContent.setVisibility(View.VISIBLE);

        }

        String registrationMethod = cardInfo.getRegInfo().getCardRegMethod();
        // getCardRegMethod must not be null here; any value other than 2 leaves the company
        // section hidden.
        if (registrationMethod.equals("2")) {

            View companysec = contentView.findViewById(R.id.formRowcompanySection);
            if (companysec != null) {
                companysec.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the identification panel and, on the first visit, builds the type picker from the
     * allowed types.
     */
    private void showIdentificationStep() {

        hideAllStepViews();
        if (stepIndicator != null) {
            // On the full path, index 5 shows position 4, one past the position shared by the
            // address and mailing panels.
            stepIndicator.setCurrentStep(currentStep - 1);

        }
        actionBar.hideAllActions()
                .setBackeButtonVisibility(View.VISIBLE)
                .setNextButtonVisibility(View.VISIBLE);
        actionBar.setSubTitle(getStringOrDefault(R.string.Car_title_cardHolderIdentificationInoformation));
        EditText identitificationType = (EditText) contentView.findViewById(R.id.edtIdentificationType);
        if (identitificationType != null) {

            if (identitificationType.getText() != null) {
                String idType = identitificationType.getText().toString();

                // The picker is built only while the type field is empty, which is the first
                // visit. Later visits keep the user's choice and the existing adapter.
                if (idType.equals("")) {

                    new Intent();

                    String idTypeValue = "";
                    // The default type is US Resident when SSN is allowed, otherwise the
                    // driver's-license label when DL is allowed, otherwise empty, which matches no
                    // section.
                    if (isFlagEnabled(cardInfo.getRegInfo().getIsSSNAllowed())) {
                        idTypeValue = "US Resident";
                    } else if (isFlagEnabled(cardInfo.getRegInfo().getIsDLAllowed())) {
                        idTypeValue = "US Driver's License Holder";
                    }
                    updateIdentificationType(idTypeValue);
                    // Only allowed types are offered; for example, SSN allowed and DL not allowed
                    // gives a one-item list.
                    ArrayList<String> idArrayList = new ArrayList<String>();
                    if (isFlagEnabled(cardInfo.getRegInfo().getIsSSNAllowed())) {
                        idArrayList.add("US Resident");
                    }
                    if (isFlagEnabled(cardInfo.getRegInfo().getIsDLAllowed())) {
                        idArrayList.add("US Driver's License Holder");
                    }

                    final String[] idTypeArray = idArrayList.toArray((new String[idArrayList.size()]));

                    ((SimpleItemSelectorEditText) contentView.findViewById(R.id.edtIdentificationType)).setAdapter(new SimpleItemSelectorAdapter() {

                        @Override
                        public String getErrorString() {
                            return RegisterCard.this.getString(R.string.error_identification_type);
                        }

                        @Override
                        public String[] getItemArray() {
                            return idTypeArray;
                        }

                        @Override
                        public String getTitle() {
                            return RegisterCard.this.getString(R.string.spinner_transferFrequency_title);
                        }

                        @Override
                        public void onItemSelected(String selectedItem, int position) {

                            // position indexes the same array that getItemArray returns.
                            updateIdentificationType(idTypeArray[position]);
                        }
                    });

                }
            }
        }
        View identificationContent = contentView.findViewById(R.id.APcontentCI);
        if (identificationContent != null) {
            identificationContent.setVisibility(View.VISIBLE);

        }


    }

    // Configuration methods
    private void loadStateAndCountryMaps() {
        // Builds code-to-name maps from parallel string arrays. Each code array must be at least
        // as long as its name array, and a repeated code keeps the last name put.
        stateNames = new HashMap<>();
        countryNames = new HashMap<>();
        String[] stateNameList = activity.getResources().getStringArray(R.array.states);
        String[] stateCodeList = activity.getResources().getStringArray(R.array.stateCodes);
        String[] countryNameList = activity.getResources().getStringArray(R.array.country);
        String[] countryCodeList = activity.getResources().getStringArray(R.array.countryCodes);

        for (int i = 0; i < stateNameList.length; i++) {
            stateNames.put(stateCodeList[i], stateNameList[i]);
        }
        for (int i = 0; i < countryNameList.length; i++) {
            countryNames.put(countryCodeList[i], countryNameList[i]);
        }
    }

    /**
     * Starts ConfigTask; its success branch is what advances the wizard out of the verification
     * panel.
     */
    private void loadConfiguration() {
        new ConfigTask(activity, contentView, R.string.alert_processing_text).execute();
    }


    /**
     * Sets the outer cardNumber before starting, so it holds the number while the lookup runs.
     */
    private void startCardLookup(String number) {
        cardNumber = number;
        new CardInfoTask(activity, contentView, R.string.alert_processing_text, number).execute(null, null, null);

    }

    protected void lookupCardNumber() {
        EditText cardNumber = (EditText) contentView.findViewById(R.id.edtCardNo);
        if (cardNumber != null) {
            // Dashes are removed the same way as in the preset path.
            String number = cardNumber.getText().toString().replaceAll("-", "").trim();
            startCardLookup(number);
        }
    }

    private void submitCardVerification() {
        // With no verify type there is nothing to check, so the secret questions load at once with
        // only cardNo added to formData.
        if (cardInfo.getRegInfo().getVerifyType() == null) {
            formData.put("cardNo", cardNumber);
            loadConfiguration();
        } else {
            new CardVerifyTask(activity, contentView, R.string.alert_processing_text).execute();
        }
    }

    /**
     * Validates and saves the home-address panel and records whether the mailing address is the
     * same.
     */
    private boolean saveAddressInfo() {
        AddressEditText address1 = (AddressEditText) contentView.findViewById(R.id.edtAIaddressline1);
        AddressEditText address2 = (AddressEditText) contentView.findViewById(R.id.edtAIaddressline2);
        AddressEditText address3 = (AddressEditText) contentView.findViewById(R.id.edtAIaddressline3);
        AddressEditText address4 = (AddressEditText) contentView.findViewById(R.id.edtAIaddressline4);
        AddressEditText address5 = (AddressEditText) contentView.findViewById(R.id.edtAIaddressline5);
        CityEditText city = (CityEditText) contentView.findViewById(R.id.edtAIcity);

        StateSelectorEditText state = (StateSelectorEditText) contentView.findViewById(R.id.edtAIstate);
        ZipcodeEditText zipCode = (ZipcodeEditText) contentView.findViewById(R.id.edtAIzipcode);
        CountrySelectorEditText country = (CountrySelectorEditText) contentView.findViewById(R.id.edtAIcountry);
        SimpleEditText stateTxt = (SimpleEditText) contentView.findViewById(R.id.edtAIstateOpentField);

        validateAddressField(address2);
        validateAddressField(address4);
        validateAddressField(address5);

        if (CardUtils.isNullOrEmptyValue(address3.getText().toString()))
            address3.setValidator(new AllIsWellValidator());
        else
            setAddressValidator(address3);


        if (address1.validate() && city.validate() && state.validate() && stateTxt.validate() && zipCode.validate() && country.validate()) {
            String addr1 = address1.getText().toString();
            String addr2 = address2.getText().toString();
            String addr3 = address3.getText().toString();
            String addr4 = address4.getText().toString();
            String addr5 = address5.getText().toString();
            String cty = city.getText().toString();
            EditText otherSt = stateTxt;
            String st = state.getStateCode();
            String zip = zipCode.toString();
            String countryCode = country.getCountryCode();

            if (address1.isShown()) {
                formData.put("address1", addr1);
            } else {
                formData.remove("address1");
            }
            if (address2.isShown()) {
                formData.put("address2", addr2);
            } else {
                formData.remove("address2");
            }
            if (address3.getVisibility() == View.VISIBLE) {
                formData.put("address3", addr3);
            } else {
                formData.remove("address3");
            }
            if ((address4.getVisibility() == View.VISIBLE)) {
                formData.put("address4", addr4);
            } else {
                formData.remove("address4");
            }
            if ((address5.getVisibility() == View.VISIBLE)) {
                formData.put("address5", addr5);
            } else {
                formData.remove("address5");
            }
            if (city.isShown()) {
                formData.put("city", cty);
            } else {
                formData.remove("city");
            }
            // The state picker's code wins when the picker is shown; otherwise the free-text state
            // is sent if shown, and failing both the key is removed.
            if (state.isShown()) {
                formData.put("state", st);
            } else {
                if (otherSt.isShown()) {
                    formData.put("state", otherSt.getText().toString());

                } else formData.remove("state");
            }
            if (zipCode.isShown()) {
                formData.put("zipCode", zip);
            } else {
                formData.remove("zipCode");
            }
            if (country.isShown()) {
                formData.put("country", countryCode);
            } else {
                formData.remove("country");
            }
            // The toggle is sent as Y or N, and proceedNext also uses it to decide whether to skip
            // the mailing panel.
            if (isMailingAddressSame()) {
                formData.put("isMailingInfoSame", "Y");
            } else {
                formData.put("isMailingInfoSame", "N");
            }
            return true;
        }
        return false;
    }

    /**
     * Validates and saves the verification panel for whichever verify type is showing.
     */
    private boolean saveVerificationInfo() {

        AccessCodeEditText accessCodeField = (AccessCodeEditText) contentView.findViewById(R.id.edtUAVaccesscode);
        SSNLastFourDigitsEditText ssnLast4Field = (SSNLastFourDigitsEditText) contentView.findViewById(R.id.edtUAVfullssn);
        SecurityCodeEditText securityCodeField = (SecurityCodeEditText) contentView.findViewById(R.id.edtsecuritycode);
        CardExpiryDateEditText expiryDateField = (CardExpiryDateEditText) contentView.findViewById(R.id.edtUAVexpirydate);
        PINCodeEditText pinCodeField = (PINCodeEditText) contentView.findViewById(R.id.edtUAVpin);
        CardExpiryDateEditText expiryDateFielddeffered = (CardExpiryDateEditText) contentView.findViewById(R.id.edtUAVexpirydateD);
        HomePhoneFourDigitEditText homePhoneFourDigitD = (HomePhoneFourDigitEditText) contentView.findViewById(R.id.edtUAVhomephone);
        DateOfBirthEditText DOBfieldD = (DateOfBirthEditText) contentView.findViewById(R.id.edtUAVdob);

        // Every verification field is validated whether or not it is shown; only shown fields are
        // written to formData.
        if (accessCodeField.validate() && ssnLast4Field.validate() && securityCodeField.validate() && expiryDateField.validate() && pinCodeField.validate() && DOBfieldD.validate() && homePhoneFourDigitD.validate() && expiryDateFielddeffered.validate()) {
            String accessCode = accessCodeField.getText().toString();
            String securityCode = securityCodeField.getText().toString();
            String ssn = ssnLast4Field.toString();
            String expiryDate = expiryDateField.getServerParamDate();
            String pinCode = pinCodeField.getText().toString();

            String expiryDateDeffered = expiryDateFielddeffered.getServerParamDate();
            String homeorMOBField = homePhoneFourDigitD.getText().toString();
            String dateOfBirth = DOBfieldD.getServerParamDate();
            if (accessCodeField.isShown()) {
                formData.put("accessCode", accessCode);
            } else {
                formData.remove("accessCode");
            }
            if (ssnLast4Field.isShown()) {
                formData.put("ssn", ssn);
            } else {
                formData.remove("ssn");
            }
            if (securityCodeField.isShown()) {
                formData.put("securityCode", securityCode);
            } else {
                formData.remove("securityCode");
            }
            if (expiryDateField.isShown()) {
                formData.put("expiryDate", expiryDate);
            } else {
                formData.remove("expiryDate");
            }
            // The PIN is sent under accessCode, and it overwrites the access code when both fields
            // are shown.
            if (pinCodeField.isShown()) {
                formData.put("accessCode", pinCode);
            }
            // For type D, the deferred fields set the expiryDate key and add last4OfHomeOrMobileNo
            // and dateOfBirth.
            if (cardInfo != null && cardInfo.getRegInfo() != null && "D".equalsIgnoreCase(cardInfo.getRegInfo().getVerifyType())) {
                if (expiryDateFielddeffered.isShown()) {
                    formData.put("expiryDate", expiryDateDeffered);
                } else {
                    formData.remove("expiryDate");
                }
                if (homePhoneFourDigitD.isShown()) {
                    formData.put("last4OfHomeOrMobileNo", homeorMOBField);
                } else {
                    formData.remove("last4OfHomeOrMobileNo");
                }
                if (expiryDateFielddeffered.isShown()) {
                    formData.put("dateOfBirth", dateOfBirth);
                } else {
                    formData.remove("dateOfBirth");
                }
            }

            return true;
        }
        return false;
    }

    /**
     * Validates and saves the identification panel as either a driver's license or a split SSN.
     */
    private boolean saveDriverLicenseInfo() {

        DrivingLicenseEditText drivingLicenseField = (DrivingLicenseEditText) contentView.findViewById(R.id.edtDriversLicence);
        DrivingLicenseEditText cdrivingLicenseField = (DrivingLicenseEditText) contentView.findViewById(R.id.edtConfirmDriversLicence);
        StateSelectorEditText drivingStateField = (StateSelectorEditText) contentView.findViewById(R.id.edtDriversLicenceState);
        SSNFullEditText ssnDL = (SSNFullEditText) contentView.findViewById(R.id.edtSSSNfor2nd);
        SSNFullEditText confirmssnDL = (SSNFullEditText) contentView.findViewById(R.id.edtSSSNConfirmfor2nd);
        // Every identification key is removed before validation, so the map never keeps values
        // from a type the user switched away from, even when validation then fails.
        formData.remove("drivingLicenseNo");
        formData.remove("driverLicenseConfirm");
        formData.remove("drivingState");

        formData.remove("ssn1");
        formData.remove("ssn2");
        formData.remove("ssn3");

        formData.remove("confirmSSN1");
        formData.remove("confirmSSN2");
        formData.remove("confirmSSN3");
        formData.remove("verifySSN");

        // Each confirmation field is tied to its original before validation.
        cdrivingLicenseField.setConfirmEditText(drivingLicenseField);
        confirmssnDL.setConfirmEditText(ssnDL);


        if (drivingLicenseField.validate() && cdrivingLicenseField.validate() && drivingStateField.validate() && ssnDL.validate() && confirmssnDL.validate()) {
            String drivingLicense = drivingLicenseField.getText().toString();
            cdrivingLicenseField.getText().toString();
            String drivingState = drivingStateField.getStateCode();
            String ssn = ssnDL.toString();
            String confirmssn = confirmssnDL.toString();

            // When the license field is shown, the license number is sent with verifySSN set to N
            // and no SSN parts. Otherwise a shown SSN field is split and sent with verifySSN set
            // to Y.
            if (drivingLicenseField.isShown()) {
                formData.put("drivingLicenseNo", drivingLicense);
                formData.put("verifySSN", "N");
                formData.remove("ssn1");
                formData.remove("ssn2");
                formData.remove("ssn3");

                formData.remove("confirmSSN1");
                formData.remove("confirmSSN2");
                formData.remove("confirmSSN3");
            } else {
                formData.remove("drivingLicenseNo");
                if (ssnDL.isShown()) {

                    // The number is split 3-2-4, so 123456789 gives 123, 45 and 6789; the
                    // confirmation is split the same way. Both strings must be at least nine
                    // characters.
                    String ssn1 = ssn.substring(0, 3);
                    String ssn2 = ssn.substring(3, 5);
                    String ssn3 = ssn.substring(5, 9);
                    formData.put("ssn1", ssn1);
                    formData.put("ssn2", ssn2);
                    formData.put("ssn3", ssn3);

                    String confirmssn1 = confirmssn.substring(0, 3);
                    String confirmssn2 = confirmssn.substring(3, 5);
                    String confirmssn3 = confirmssn.substring(5, 9);
                    formData.put("confirmSSN1", confirmssn1);
                    formData.put("confirmSSN2", confirmssn2);
                    formData.put("confirmSSN3", confirmssn3);

                    formData.put("verifySSN", "Y");

                } else {
                    formData.remove("ssn1");
                    formData.remove("ssn2");
                    formData.remove("ssn3");
                    formData.remove("confirmSSN1");
                    formData.remove("confirmSSN2");
                    formData.remove("confirmSSN3");
                }
            }
            // The license state is sent as the picker's state code.
            if (drivingStateField.isShown()) {
                formData.put("drivingState", drivingState);
            } else {
                formData.remove("drivingState");
            }


            return true;
        }
        return false;

    }

    /**
     * Validates and saves the mailing-address panel under mailing-prefixed keys.
     */
    private boolean saveMailingAddressInfo() {
        AddressEditText mAddress1 = (AddressEditText) contentView.findViewById(R.id.edtMIaddressline1);
        AddressEditText mAddress2 = (AddressEditText) contentView.findViewById(R.id.edtMIaddressline2);
        AddressEditText mAddress3 = (AddressEditText) contentView.findViewById(R.id.edtMIaddressline3);
        EditText mAddress4 = (AddressEditText) contentView.findViewById(R.id.edtMIaddressline4);
        EditText mAddress5 = (AddressEditText) contentView.findViewById(R.id.edtMIaddressline5);
        CityEditText mCity = (CityEditText) contentView.findViewById(R.id.edtMIcity);
        StateSelectorEditText mState = (StateSelectorEditText) contentView.findViewById(R.id.edtMIstate);
        ZipcodeEditText mZipCode = (ZipcodeEditText) contentView.findViewById(R.id.edtMIzipcode);
        CountrySelectorEditText mCountry = (CountrySelectorEditText) contentView.findViewById(R.id.edtMIcountry);
        SimpleEditText mStateTxt = (SimpleEditText) contentView.findViewById(R.id.edtMIstateOpentField);


        if (CardUtils.isNullOrEmptyValue(mAddress2.getText().toString()))
            mAddress2.setValidator(new AllIsWellValidator());
        else
            mAddress2.setValidator(new EmptyValidator(R.string.error_empty_address));

        if (CardUtils.isNullOrEmptyValue(mAddress3.getText().toString()))
            mAddress3.setValidator(new AllIsWellValidator());
        else
            setAddressValidator(mAddress3);

        if (mAddress1.validate() && mCity.validate() && mState.validate() && mStateTxt.validate() && mZipCode.validate() && mCountry.validate()) {
            String mailingAddress1 = mAddress1.getText().toString();

            String mailingAddress2 = mAddress2.getText().toString();
            String mailingAddress3 = mAddress3.getText().toString();
            String mailingAddress4 = mAddress4.getText().toString();
            String mailingAddress5 = mAddress5.getText().toString();
            String mailingCity = mCity.getText().toString();
            String mailingState = mState.getStateCode();
            EditText mailingStateTxt = mStateTxt;
            String mailingZipCode = mZipCode.toString();
            String mailingCountry = mCountry.getCountryCode();
            if (mAddress1.isShown()) {
                formData.put("mailingAddress1", mailingAddress1);
            } else {
                formData.remove("mailingAddress1");
            }
            if (mAddress2.isShown()) {
                formData.put("mailingAddress2", mailingAddress2);
            } else {
                formData.remove("mailingAddress2");
            }

            if ((mAddress3.getVisibility() == View.VISIBLE)) {
                formData.put("mailingAddress3", mailingAddress3);
            } else {
                formData.remove("mailingAddress3");
            }
            if ((mAddress4.getVisibility() == View.VISIBLE)) {
                formData.put("mailingAddress4", mailingAddress4);
            } else {
                formData.remove("mailingAddress4");
            }
            if ((mAddress5.getVisibility() == View.VISIBLE)) {
                formData.put("mailingAddress5", mailingAddress5);
            } else {
                formData.remove("mailingAddress5");
            }
            if (mCity.isShown()) {
                formData.put("mailingCity", mailingCity);
            } else {
                formData.remove("mailingCity");
            }
            // State resolution follows the same order as on the address panel.
            if (mState.isShown()) {
                formData.put("mailingState", mailingState);
            } else {
                if (mailingStateTxt.isShown()) {
                    formData.put("mailingState", mailingStateTxt.getText().toString());
                } else {
                    formData.remove("mailingState");

                }
            }
            if (mZipCode.isShown()) {
                formData.put("mailingZipCode", mailingZipCode);
            } else {
                formData.remove("mailingZipCode");
            }
            if (mCountry.isShown()) {
                formData.put("mailingCountry", mailingCountry);
            } else {
                formData.remove("mailingCountry");
            }
            return true;
        }
        return false;
    }

    /**
     * Validates and saves the personal panel, splitting both phone numbers into three parts.
     */
    private boolean savePersonalInfo() {

        FirstNameEditText firstNameView = (FirstNameEditText) contentView.findViewById(R.id.edtfisrstname);
        LastNameEditText lastNameView = (LastNameEditText) contentView.findViewById(R.id.edtlastname);
        DateOfBirthEditText DOBEditText = (DateOfBirthEditText) contentView.findViewById(R.id.edtdob);
        GenderSelectorEditText genderSelector = (GenderSelectorEditText) contentView.findViewById(R.id.edtgender);

        HomePhoneEditText homePhoneEt = (HomePhoneEditText) contentView.findViewById(R.id.edthomephone);
        // These two widgets stay stored in fields after the method returns, for validateAndProceed
        // and the user-account panel.
        mobilePhoneField = (MobilePhoneEditText) contentView.findViewById(R.id.edtmobilephone);
        emailField = (EmailEditText) contentView.findViewById(R.id.edtemail);
        CompanyNameEditText companyDepartment = (CompanyNameEditText) contentView.findViewById(R.id.edtcompany);
        CompanyDescriptionEditText companyDepartmentDesc = (CompanyDescriptionEditText) contentView.findViewById(R.id.edtcompanydesc);


        if (firstNameView.validate() && lastNameView.validate() && DOBEditText.validate() &&
                genderSelector.validate() && homePhoneEt.validate() && mobilePhoneField.validate() && emailField.validate() &&
                companyDepartment.validate() && companyDepartmentDesc.validate()) {
            String firstName = firstNameView.getText().toString();
            String lastName = lastNameView.getText().toString();
            String dob = DOBEditText.getServerParamDate();
            String gender = genderSelector.getGenderCode();

            String homePhoneNo = homePhoneEt.getText().toString();
            String mobileNo = mobilePhoneField.getText().toString();
            String email = emailField.getText().toString();
            String companyName = companyDepartment.getText().toString();
            String companyDesc = companyDepartmentDesc.getText().toString();
            if (firstNameView.isShown()) {
                formData.put("firstName", firstName);
            } else {
                formData.remove("firstName");
            }
            if (lastNameView.isShown())
                formData.put("lastName", lastName);
            else formData.remove("lastName");
            if (DOBEditText.isShown())
                formData.put("dateOfBirth", dob);
            else formData.remove("dateOfBirth");
            if (genderSelector.isShown())
                formData.put("gender", gender);
            else formData.remove("gender");

            // The split points depend on length. 9 digits, such as 123456789, give 12, 345 and
            // 6789. 10 digits, such as 5551234567, give 555, 123 and 4567. 11 digits, such as
            // 12345678901, give 123, 4567 and 8901.
            if (homePhoneEt.isShown()) {
                int firstSplitIndex = 0;
                int secondSplitIndex = 0;
                if (homePhoneNo.length() == 9) {
                    firstSplitIndex = 2;
                    secondSplitIndex = 5;
                } else if (homePhoneNo.length() == 10) {
                    firstSplitIndex = 3;
                    secondSplitIndex = 6;
                } else if (homePhoneNo.length() == 11) {
                    firstSplitIndex = 3;
                    secondSplitIndex = 7;
                }
                // Any other length keeps both split points at 0, so the first two parts are empty
                // and the third part is the last four characters.
                String homePhone1 = homePhoneNo.substring(0, firstSplitIndex);
                String homePhone2 = homePhoneNo.substring(firstSplitIndex, secondSplitIndex);
                String homePhone3 = homePhoneNo.substring(homePhoneNo.length() - 4, homePhoneNo.length());
                formData.put("homePhone1", homePhone1);
                formData.put("homePhone2", homePhone2);
                formData.put("homePhone3", homePhone3);
            } else {
                formData.remove("homePhone1");
                formData.remove("homePhone2");
                formData.remove("homePhone3");
            }
            if (mobilePhoneField.isShown()) {
                int mobileFirstSplitIndex = 0;
                int mobileSecondSplitIndex = 0;
                if (mobileNo.length() == 9) {
                    mobileFirstSplitIndex = 2;
                    mobileSecondSplitIndex = 5;
                } else if (mobileNo.length() == 10) {
                    mobileFirstSplitIndex = 3;
                    mobileSecondSplitIndex = 6;
                } else if (mobileNo.length() == 11) {
                    mobileFirstSplitIndex = 3;
                    mobileSecondSplitIndex = 7;
                }
                String mobileNo1 = mobileNo.substring(0, mobileFirstSplitIndex);
                String mobileNo2 = mobileNo.substring(mobileFirstSplitIndex, mobileSecondSplitIndex);
                String mobileNo3 = mobileNo.substring(mobileNo.length() - 4, mobileNo.length());
                formData.put("mobileNo1", mobileNo1);
                formData.put("mobileNo2", mobileNo2);
                formData.put("mobileNo3", mobileNo3);
            } else {
                formData.remove("mobileNo1");
                formData.remove("mobileNo2");
                formData.remove("mobileNo3");
            }
            // The email, company name and company description keys are written or removed
            // together, based on whether the email field is shown.
            if (emailField.isShown()) {
                formData.put("email", email);
                formData.put("companyName", companyName);
                formData.put("companyDescription", companyDesc);
            } else {
                formData.remove("email");
                formData.remove("companyName");
                formData.remove("companyDescription");
            }

            return true;
        }
        return false;
    }

    /**
     * register_card_1st holds every panel of the wizard; the show methods only toggle visibility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.register_card_1st);
        return contentView;
    }

    /**
     * The subtitle is cleared before teardown so it does not remain on the dashboard's action bar.
     */
    @Override
    public void onDestroy() {
        clearSubtitle();
        super.onDestroy();
    }

    /**
     * Y, P, 1 and true in any letter case count as on; null and all other text count as off.
     */
    private boolean isFlagEnabled(String flag) {
        if (flag == null) {
            return false;
        }

        return (flag.equalsIgnoreCase("Y") || flag.equalsIgnoreCase("P") || flag
                .equalsIgnoreCase("1") || flag.equalsIgnoreCase("true"));
    }

    /**
     * The toggle's checked state means the mailing address is the same as the home address.
     */
    private boolean isMailingAddressSame() {

        ToggleButton tbApplyMailingAddress = (ToggleButton) contentView.findViewById(R.id.applyMailingAddress);
        return tbApplyMailingAddress.isChecked();

    }

    /**
     * Only checks that something was typed; whether the number is a real card is decided by the
     * server lookup.
     */
    private boolean validateCardNumber() {

        boolean result = true;
        String errorMessage = null;

        // Validate card number
        EditText cardNoFiled = (EditText) contentView.findViewById(R.id.edtCardNo);
        if (CardUtils.isNullOrEmptyValue(cardNoFiled.getText().toString())) {
            result = false;
            errorMessage = getString(R.string.Car_card_no_empty);
        }

        if (result == false) {
            buildAlertDialogWithResTitle(activity, R.string.Car_title_cardNumberVerification, errorMessage, R.string.alert_buttonText_ok).show();

        }
        return (result);
    }

    /**
     * Hides the state picker. A boolean resource then decides whether the state rows of both
     * address panels and the free-text field are shown or both rows are hidden.
     */
    private void configureStateVisibility(int openTxtFieldId, int stateDropDowmId) {

        boolean isStateShownBasedOnDynamicConfig = activity.getResources().getBoolean(R.bool.show_State_CardRegistration);
        (((EditText) contentView.findViewById(stateDropDowmId))).setVisibility(View.GONE);


        if (isStateShownBasedOnDynamicConfig) {
            ((RelativeLayout) contentView.findViewById(R.id.formRowAIstate)).setVisibility(View.VISIBLE);
            ((RelativeLayout) contentView.findViewById(R.id.formRowMIstate)).setVisibility(View.VISIBLE);
            (((EditText) contentView.findViewById(openTxtFieldId))).setVisibility(View.VISIBLE);
        } else {
            ((RelativeLayout) contentView.findViewById(R.id.formRowAIstate)).setVisibility(View.GONE);
            ((RelativeLayout) contentView.findViewById(R.id.formRowMIstate)).setVisibility(View.GONE);
        }
    }

    /**
     * Builds the blocking progress dialog used by every task; it is not cancelable and has an
     * indeterminate progress style.
     */
    private ProgressDialog createProgressDialog(Context context){
        ProgressDialog builder =new ProgressDialog(context);
        builder.setMessage(getString(R.string.alert_processing_text));
        builder.setCancelable(false);
        builder.setIndeterminate(true);
        builder.show();
        View alertView = LayoutInflater.from(context).inflate(R.layout.mcp_custom_progress_dialog, null);
        TextView msgTextView = (TextView) alertView.findViewById(R.id.txtMessage);
        msgTextView.setText(getString(R.string.alert_processing_text));
        // The default content is replaced by the custom layout, which carries the processing text.
        builder.setContentView(alertView);
        return builder;
    }

    /**
     * Resolves the id through getStringOrDefault before it is set as the subtitle.
     */
    protected void setSubTitleFromResource(int titleLabelId) {
        actionBar.setSubTitle(getStringOrDefault(titleLabelId));
    }

    /**
     * Replaces the card field's text with a masked number and locks the field after a successful
     * lookup.
     */
    private void maskCardNumber() {
        EditText edtCardNo = (EditText) contentView.findViewById(R.id.edtCardNo);
        if (edtCardNo != null) {
            if (cardNumber != null && !cardNumber.trim().equals("")) {
                String cardNo = cardInfo.getRegInfo().getCardNo();
                if (!CardUtils.isNullOrEmptyValue(cardNo)) {
                    cardNumber = cardNo;
                }
                // 4111111111111111 becomes *1111; a number shorter than four characters, such as
                // 123, is kept whole as *123.
                maskedCardNumber = "*" + cardNumber.substring(cardNumber.length() - Math.min(cardNumber.length(), 4));
                DialogUtils.removeCardFormatter(edtCardNo);
                edtCardNo.setText(maskedCardNumber);
                // The formatter is removed before the masked text is set, and the field is
                // disabled so the looked-up number cannot be edited.
                edtCardNo.setEnabled(false);

            }
        }
    }

    /**
     * Linear search in which the first matching value wins, with null when none matches. The map
     * must not be null, and every value must be non-null.
     */
    private String findKeyByValue(Map<String, Object> contents, String value) {

        for (String key : contents.keySet()) {

            if (contents.get(key).equals(value))
                return key.toString();
        }

        return null;
    }

    /**
     * The chosen question text is stored as both the field's text and its tag.
     */
    private void setSecretQuestion(String selection) {
        EditText edtSec = (EditText) contentView.findViewById(R.id.edtUAIsecretquestion);
        edtSec.setText(selection);
        edtSec.setTag(selection);
    }

    /**
     * Shows the user-account panel, prefills the user id and loads the question picker. When
     * isEmailValueAsUserId is true and the prefilled id is a valid email, the user-id field is
     * locked.
     */
    private void prepareUserAccountStep(boolean isEmailValueAsUserId) {
        hideAllStepViews();
        if (stepIndicator != null) {
            // Above index 3 the mailing panel shares a position, so the index is reduced by one.
            // Index 6 on the full path shows position 5, and index 2 on the personalized path
            // shows position 2.
            if (currentStep > 3) {
                stepIndicator.setCurrentStep(currentStep - 1);
            } else {
                stepIndicator.setCurrentStep(currentStep);
            }
        }
        showUserAccountHeader();
        View uaiContent = contentView.findViewById(R.id.APcontentUAI);
        if (uaiContent != null) {
            uaiContent.setVisibility(View.VISIBLE);

        }
        UserNameEditText edtUserID = (UserNameEditText) contentView.findViewById(R.id.edtUAIuserid);

        //Email Value As User ID
        if (cardInfo != null && cardInfo.getRegInfo() != null && !CardUtils.isNullOrEmptyValue(cardInfo.getRegInfo().getUseEmailAsUserId()) && isFlagEnabled(cardInfo.getRegInfo().getUseEmailAsUserId())) {
            edtUserID.setHint(getString(R.string.email));
            edtUserID.setValidator(null);
            edtUserID.setValidator(buildEmailValidator());
            // The input is capped at 254 characters while the email serves as the user id.
            edtUserID.addInputFilter(new InputFilter.LengthFilter(254));
            // The prefill prefers the email saved from the personal panel and falls back to the
            // server's default user id.
            if (formData != null && formData.containsKey("email") && !CardUtils.isNullOrEmptyValue(formData.get("email"))) {
                edtUserID.setText(formData.get("email"));
            } else {
                edtUserID.setText(defaultUserId);
            }
        } else {
            edtUserID.setText(defaultUserId);
        }

        // When the availability check answered yes and the prefilled text is a valid email, the
        // field is disabled and unfocusable, so the user id cannot be changed.
        if (isEmailValueAsUserId && edtUserID.getText() != null && !CardUtils.isNullOrEmptyValue(edtUserID.getText().toString()) && CardUtils.isValidEmail(edtUserID.getText().toString())) {
            edtUserID.setEnabled(false);
            edtUserID.setFocusable(false);
            edtUserID.setCursorVisible(false);
        }

        // The user-email section is shown only when the isEmail flag is on; hideAllStepViews hid
        // it earlier.
        if (isFlagEnabled(cardInfo.getRegInfo().getIsEmail())) {
            View userEmailSec = contentView.findViewById(R.id.formRowUAIEmailSection);
            if (userEmailSec != null) {
                userEmailSec.setVisibility(View.VISIBLE);
            }
        }
        View secQuestionView = contentView.findViewById(R.id.formRowUAIsecretquestion);
        FrameLayout secQuestionLay = (FrameLayout) contentView.findViewById(R.id.separatorUAIsecretquestion);
        View secAnswerView = contentView.findViewById(R.id.formRowUAIsecretanswer);

        // The question and answer rows are shown on every visit, whatever the registration
        // settings say.
        secQuestionView.setVisibility(View.VISIBLE);
        if (secQuestionLay != null)
            secQuestionLay.setVisibility(View.VISIBLE);
        secAnswerView.setVisibility(View.VISIBLE);
        if (secretQuestions != null) {
            ArrayList<String> listStr = new ArrayList<>();
            for (String question : secretQuestions.keySet()) {
                // The status entry is skipped, and the question texts are trimmed before listing.
                if (!question.equalsIgnoreCase("responseObject"))
                    listStr.add(secretQuestions.get(question).toString().trim());
            }
            // The list is sorted in String natural order, which is case-sensitive, so the picker
            // order does not depend on map order.
            Collections.sort(listStr);
            final String[] items = listStr.toArray((new String[listStr.size()]));
            secretQuestionField = (SimpleItemSelectorEditText) contentView.findViewById(R.id.edtUAIsecretquestion);
            onSecretQuestionsReady();
            secretQuestionField.setAdapter(new SimpleItemSelectorAdapter() {

                @Override
                public String getErrorString() {
                    return RegisterCard.this.getString(R.string.Car_sec_question_empty);
                }

                @Override
                public String[] getItemArray() {
                    return items;
                }

                @Override
                public String getTitle() {
                    return RegisterCard.this.getString(R.string.title_secret_questions);
                }

                @Override
                public void onItemSelected(String selectedItem, int position) {
                    setSecretQuestion(selectedItem);
                }
            });
        }


    }

    /**
     * Asks the server about the user id before the user-account panel is shown in email-as-user-id
     * mode.
     */
    private void checkUserIdAvailability() {
        TransferParties payee = new TransferParties();
        // The id to check is the email typed on the personal panel, else the server's default user
        // id; with neither, the panel opens without a check.
        if (emailField != null && emailField.getText() != null && !CardUtils.isNullOrEmptyValue(emailField.getText().toString())) {
            payee.setUserId(emailField.getText().toString());
        } else if (!CardUtils.isNullOrEmptyValue(defaultUserId)) {
            payee.setUserId(defaultUserId);
        } else {
            prepareUserAccountStep(false);
            return;
        }
        // The action name tells the request which public endpoint to call.
        payee.setAction("checkUserIdAvailabilityPublic.action");
        new UserIdAvailabilityTask(activity, contentView, R.string.processing, getTitle(), true, false) {
            @Override
            public void handleResponse(McpResponse returnData) {
                // The description is compared with DeviceInfo.yesValue. A yes locks the user-id
                // field through prepareUserAccountStep(true), and any other answer leaves it
                // editable.
                if (returnData.getResponseDescription().equals(DeviceInfo.yesValue)) {
                    prepareUserAccountStep(true);
                } else {
                    prepareUserAccountStep(false);
                }

            }

            // Messages from the task are ignored; only handleResponse moves the wizard.
            @Override
            public void handleMessage(String message) {
                //Do nothing
            }
        }.execute(payee);
    }

}
