/*
 * Shows and submits the form for creating or editing one alert on a card account. Fields are set
 * through a constructor; then onCreateView settles the currency code and onActivityCreated sets up
 * the title bar, the form rows for the alert type, default or stored values, channel rows and
 * click listeners. The operator, time zone and time pickers write their choice into text views and
 * shared fields. submitForm reads the widgets back and validates them, then sendAlertRequest
 * builds an AlertRequest and runs SubmitAlertTask in the background to create or edit the alert.
 * The response code decides which dialog or navigation follows.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.GetTimeZonesTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.widget.AmountEditText;

import app.image.McpServiceProvider;
import app.model.AlertEntry;
import app.model.Card;
import app.card.model.AlertRequest;
import app.banking.model.ItemListResponse;
import app.banking.model.ResponseStatus;
import app.banking.model.TimeZoneInfo;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * This fragment is used to render the alert entry form
 * for both new alert creation and existing alert editing.
 */
public class AlertAddEdit extends BaseFragmentActivities implements View.OnClickListener
{

  /**
   * Alert type code from the constructor; it picks the form layout in add mode and is sent as the
   * request's alert type in both modes.
   */
  private String alertType;
  /**
   * Account the alert belongs to; onCreateView, onActivityCreated and sendAlertRequest read it
   * without their own null check.
   */
  private Card account;
  /**
   * Currency shown in the card account row; applyWalletCurrencyCode may replace the value passed
   * to the constructor.
   */
  private String currencyCode;
  /**
   * Set by applyAlertType for types that have no threshold; it is never reset to false in this
   * class, and it turns off the operator and amount checks in submitForm.
   */
  private boolean hideFormFields = false;
  /**
   * Set only for CARD_BAL_INQ, so that the time zone and time rows show again after hideFormFields
   * hid them.
   */
  private boolean showTimeFields = false;
  private BaseFragmentActivities.ResultListener resultListener;
  /**
   * Time zone codes cached for the picker; built from timeZoneList the first time the picker opens
   * with a non-empty list.
   */
  String[] timeZones;

  private String pageTitle;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // applyWalletCurrencyCode runs before onActivityCreated, so applyAlertType already sees the
    // final currency code when it fills the card account row.
    inflateContentView(inflater, container, R.layout.alerts_form);
    applyWalletCurrencyCode();
    
    return contentView;
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * Index of the chosen operator: -1 until chosen, 0 for "G" and 1 for "L". sendAlertRequest sends
   * "G" only for 0, so -1 is sent as "L".
   */
  private int operatorIndex = -1;

  /**
   * Stored alert being edited; null when the add constructor is used, which setEditFieldEnabled
   * checks before reading it.
   */
  private AlertEntry alert;
  /**
   * True only when the edit constructor passes true; it picks populateForm over defaults, adds the
   * id to the request and chooses editAlert over createAlert.
   */
  private boolean editMode = false;

  /**
   * Replaces currencyCode with the account's own code only when the wallet info picker resource is
   * false, the account type is "v" or "V" and the account has a currency code; otherwise the
   * constructor value stays.
   */
  public void applyWalletCurrencyCode()
  {
    if (!activity.getResources().getBoolean(R.bool.show_wallet_info_picker)) {
      if (!CardUtils.isNullOrEmptyValue(account.getType()) && account.getType().equalsIgnoreCase("v")) {
        if (!CardUtils.isNullOrEmptyValue(account.getCurrencyCode())) {
          currencyCode = account.getCurrencyCode();
        }
      }
    } else {
      return;
    }
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    // Pan mode moves the window instead of resizing it when the keyboard opens.
    getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

    // BEGIN: Title Area Setup
    if (CardUtils.isTablet(getContext()))
    {
      actionBar.hideAllActions();
    }
    else
    {
      pageTitle = CardUtils.getMenuNameByTaskId("m_Alerts");
      actionBar.setTitle(pageTitle);
      setTitle(pageTitle);

      // hide buttons by default
      actionBar.hideAllActions();

      // enable/show action buttons according to activity requirements
      actionBar.setBackeButtonVisibility(View.VISIBLE);
      actionBar.setUpdateButtonVisibility(View.VISIBLE);
    }
    // END: Title Area Setup
    
    if (! CardUtils.isNullOrEmptyValue(account.getReferenceNo()))
    {
      // The stored alert's own type decides the rows in edit mode, but the channel check further
      // down still uses the alertType field.
      if (editMode)
      {
        if (!CardUtils.isTablet(getContext()))
        {
          actionBar.hideAllActions().setUpdateButtonVisibility(View.VISIBLE);
          actionBar.showBackeButton();
          actionBar.setSubTitle(R.string.sub_title_edit);
        }
        // applyAlertType must run before populateForm, because populateForm reads the
        // hideFormFields flag that applyAlertType sets.
        this.applyAlertType(alert.getType());
        // populateForm sets the checkboxes before their change listeners are attached further
        // down, so it calls setEditFieldEnabled itself.
        this.populateForm();
        
        if (CardUtils.isTablet(getContext()))
        {
        }
      }
      else
      {
        if (!CardUtils.isTablet(getContext()))
        {
          actionBar.hideAllActions().showAddButton().showBackeButton();
          actionBar.setSubTitle(R.string.sub_title_add);
        }
        // The new alert is prefilled from the account: active is checked, and email and SMS are
        // checked when the account has those values.
        this.applyAlertType(alertType);
        // turn on active alert checkbox by default.
        CheckBox activeCheckbox = (CheckBox) contentView.findViewById(R.id.chkActiveAlert);
        activeCheckbox.setChecked(true);
        // Row 6 and separator 5 are hidden for new alerts; separator 5 is made visible again below
        // if the SMS channel is enabled.
        contentView.findViewById(R.id.separator5).setVisibility(View.GONE);
        contentView.findViewById(R.id.formRow6).setVisibility(View.GONE);
        if (account != null && ! CardUtils.isNullOrEmptyValue(account.getEmail()))
        {
          EditText emailEditText = (EditText) contentView.findViewById(R.id.edtEmailAlert);
          emailEditText.setText(account.getEmail());
          CheckBox alertEmailCheckbox = (CheckBox) contentView.findViewById(R.id.chkEmailAlert);
          alertEmailCheckbox.setChecked(true);
        }
        // The textView1 note follows the SMS checkbox: visible when a mobile number is prefilled
        // and checked, hidden otherwise.
        if (account != null && ! CardUtils.isNullOrEmptyValue(account.getMoibleNo()))
        {
          EditText mobileNoEditText = (EditText) contentView.findViewById(R.id.edtSMSAlert);
          mobileNoEditText.setText(account.getMoibleNo());
          CheckBox alertSMSCheckbox = (CheckBox) contentView.findViewById(R.id.chkSMSAlert);
          alertSMSCheckbox.setChecked(true);
          TextView textView = (TextView) contentView.findViewById(com.i2c.mobile.R.id.textView1);
          textView.setVisibility(View.VISIBLE);
        }
        else
        {
          TextView textView = (TextView) contentView.findViewById(com.i2c.mobile.R.id.textView1);
          textView.setVisibility(View.GONE);
        }
      }
      
      // The amount input is set up with the account's currency code, not the currencyCode field
      // shown in the account row.
      AmountEditText amountEditText = (AmountEditText) contentView.findViewById(R.id.edtAmount);
      CardUtils.setupAmountInput(amountEditText, account.getCurrencyCode());
      
      contentView.findViewById(R.id.edtAmount).clearFocus();
      contentView.findViewById(R.id.txtAlertOperator).setOnClickListener(this);
      contentView.findViewById(R.id.txtAlertTimeZone).setOnClickListener(this);
      contentView.findViewById(R.id.txtAlertTimePicker).setOnClickListener(this);
      contentView.findViewById(R.id.btnCancel).setOnClickListener(this);
      contentView.findViewById(R.id.btnUpdate).setOnClickListener(this);

      // Email and SMS rows are shown only when channel settings exist, an alert type is set and it
      // is not CAMP_INBOX_MSG_PUSH; otherwise they keep their layout visibility.
      if (SessionState.alertChannels != null && alertType != null && !alertType.equalsIgnoreCase("CAMP_INBOX_MSG_PUSH"))
      {
        if (SessionState.alertChannels.getEmail().equalsIgnoreCase("Y"))
        {
          contentView.findViewById(R.id.formRow4).setVisibility(View.VISIBLE);
          contentView.findViewById(R.id.separator4).setVisibility(View.VISIBLE);
        }
        if (SessionState.alertChannels.getSms().equalsIgnoreCase("Y"))
        {
          contentView.findViewById(R.id.formRow5).setVisibility(View.VISIBLE);
          contentView.findViewById(R.id.separator5).setVisibility(View.VISIBLE);
        }
        else
        {
          TextView textView = (TextView) contentView.findViewById(com.i2c.mobile.R.id.textView1);
          textView.setVisibility(View.GONE);
        }
      }

      // The push row depends only on the mobile push channel flag, so it can show even for
      // CAMP_INBOX_MSG_PUSH.
      if (SessionState.alertChannels!=null && SessionState.alertChannels.getMobilePush().equalsIgnoreCase("Y")) {
        contentView.findViewById(R.id.formRow7).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.separator7).setVisibility(View.VISIBLE);
      }
      ((CheckBox) contentView.findViewById(R.id.chkEmailAlert)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
          // These listeners are attached after the initial setChecked calls, so they react only to
          // later toggles, enabling and prefilling the field or clearing and disabling it.
          setEditFieldEnabled(R.id.edtEmailAlert, isChecked);
        }
      });
      ((CheckBox) contentView.findViewById(R.id.chkSMSAlert)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
      {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
          // Besides the edit field, an SMS toggle also shows or hides the textView1 note.
          setEditFieldEnabled(R.id.edtSMSAlert, isChecked);
          CheckBox alertSMSCheckbox = (CheckBox) contentContainer.findViewById(R.id.chkSMSAlert);
          if (alertSMSCheckbox.isChecked())
          {
            TextView textView = (TextView) contentView.findViewById(com.i2c.mobile.R.id.textView1);
            textView.setVisibility(View.VISIBLE);
          }
          else
          {
            TextView textView = (TextView) contentView.findViewById(com.i2c.mobile.R.id.textView1);
            textView.setVisibility(View.GONE);
          }
        }
      });
    }
    else
    {
      // With no reference number the form is left without click or checkbox listeners.
      return;
    }
  }

  /**
   * Maps an alert type code to its title and description strings and hides rows for types that
   * have no threshold. DP, CP, BT, MCC and INT_TRANS keep the operator and amount rows; every
   * other listed type hides them. An unknown type leaves definitionId at -1, so title and
   * description are empty.
   */
  private void applyAlertType(String alertType)
  {
    Resources res = this.getResources();
    int definitionId = -1;
    String title = "";

    if ("DP".equals(alertType))
    {
      definitionId = R.string.alerts_list_DP_off_msg;
      title = res.getString(R.string.alerts_title_DP);
    }
    else if ("CP".equals(alertType))
    {
      definitionId = R.string.alerts_list_CP_off_msg;
      title = res.getString(R.string.alerts_title_CP);
    }
    else if ("BT".equals(alertType))
    {
      definitionId = R.string.alerts_list_BT_off_msg;
      title = res.getString(R.string.alerts_title_BT);
    }
    else if ("BP".equals(alertType))
    {
      definitionId = R.string.alerts_list_BP_off_msg;
      title = res.getString(R.string.alerts_title_BP);
      // From here on hideFormFields is only ever set to true, never back to false.
      hideFormFields = true;
    }
    else if ("NSF".equals(alertType))
    {
      definitionId = R.string.alerts_list_NSF_off_msg;
      title = res.getString(R.string.alerts_title_NSF);
      hideFormFields = true;
    }
    else if ("PDCL".equals(alertType))
    {
      definitionId = R.string.alerts_list_PDCL_off_msg;
      title = res.getString(R.string.alerts_title_PDCL);
      hideFormFields = true;
    }

    else if ("BILL_PAY_FAIL".equals(alertType))
    {
      definitionId = R.string.alerts_list_BILL_PAY_FAIL_off_msg;
      title = res.getString(R.string.alerts_title_BILL_PAY_FAIL);
      hideFormFields = true;
    }

    else if ("PREAUTH_DECLINE".equals(alertType))
    {
      definitionId = R.string.alerts_list_PREAUTH_DECLINE_off_msg;
      title = res.getString(R.string.alerts_title_PREAUTH_DECLINE);
      hideFormFields = true;
    }

    else if ("MERCHANT_TRANS".equals(alertType))
    {
      definitionId = R.string.alerts_list_MERCHANT_TRANS_off_msg;
      title = res.getString(R.string.alerts_title_MERCHANT_TRANS);
      hideFormFields = true;
    }

    else if ("PIN_CHANGE".equals(alertType))
    {
      definitionId = R.string.alerts_list_PIN_CHANGE_off_msg;
      title = res.getString(R.string.alerts_title_PIN_CHANGE);
      hideFormFields = true;
    }

    else if ("SPLMTRY_CARD_GEN".equals(alertType))
    {
      definitionId = R.string.alerts_list_SPLMTRY_CARD_GEN_off_msg;
      title = res.getString(R.string.alerts_title_SPLMTRY_CARD_GEN);
      hideFormFields = true;
    }

    else if ("CARD_ACTIVATION".equals(alertType))
    {
      definitionId = R.string.alerts_list_CARD_ACTIVATION_off_msg;
      title = res.getString(R.string.alerts_title_CARD_ACTIVATION);
      hideFormFields = true;
    }

    else if ("CLOSE_ACCOUNT".equals(alertType))
    {
      definitionId = R.string.alerts_list_CLOSE_ACCOUNT_off_msg;
      title = res.getString(R.string.alerts_title_CLOSE_ACCOUNT);
      hideFormFields = true;
    }
    else if ("CARD_BAL_INQ".equals(alertType))
    {
      definitionId = R.string.alerts_list_CARD_BAL_INQ_off_msg;
      title = res.getString(R.string.alerts_title_CARD_BAL_INQ);
      hideFormFields = true;
      // CARD_BAL_INQ is the only type that hides the threshold rows but shows the time zone and
      // time rows again below.
      showTimeFields=true;
    }

    else if ("PROFILE_CHNG".equals(alertType))
    {
      definitionId = R.string.alerts_list_PROFILE_CHNG_off_msg;
      title = res.getString(R.string.alerts_title_PROFILE_CHNG);
      hideFormFields = true;
    }

    else if ("PASWD_CHNG".equals(alertType))
    {
      definitionId = R.string.alerts_list_PASWD_CHNG_off_msg;
      title = res.getString(R.string.alerts_title_PASWD_CHNG);
      hideFormFields = true;
    }

    else if ("MCC".equals(alertType))
    {
      definitionId = R.string.alerts_list_MCC_off_msg;
      title = res.getString(R.string.alerts_title_MCC);
    }
    else if ("INT_TRANS".equals(alertType))
    {
      definitionId = R.string.alerts_list_INT_TRANS_off_msg;
      title = res.getString(R.string.alerts_title_INT_TRANS);
    }

    else if ("CAMP_INBOX_MSG_PUSH".equals(alertType))
    {
      definitionId = R.string.alerts_list_CAMP_INBOX_MSG_PUSH_off_msg;
      title = res.getString(R.string.alerts_title_CAMP_INBOX_MSG_PUSH);
      hideFormFields=true;
    }
    else if ("LOAD_FAIL_ADVICE".equals(alertType))
    {
      definitionId = R.string.alerts_list_LOAD_FAIL_ADVICE_off_msg;
      title = res.getString(R.string.alerts_title_LOAD_FAIL_ADVICE);
      hideFormFields=true;
    }
    // -1 means no type matched, so the description is empty instead of calling getString with an
    // invalid id.
    String copyMessage = definitionId != -1 ? res.getString(definitionId) : "";
    
    TextView txtAlertTitle = (TextView) contentView.findViewById(R.id.txtAlertTitle);
    txtAlertTitle.setText(title);

    TextView txtAlertDescription = (TextView) contentView.findViewById(R.id.txtAlertDescription);
    txtAlertDescription.setText(copyMessage);

    // A null or empty currency code becomes "" before it is written to the card account row.
    if (CardUtils.isNullOrEmptyValue(currencyCode))
    {
      currencyCode = "";
    }
    
    TextView txtCardAccount = (TextView) contentView.findViewById(R.id.txtCardAccount);
    
    txtCardAccount.setText(currencyCode);
    
    // Time rows are hidden together with the threshold rows and shown again only when
    // showTimeFields is set; when hideFormFields is false they keep their layout visibility.
    if (hideFormFields)
    {
      contentView.findViewById(R.id.separator1).setVisibility(View.GONE);
      contentView.findViewById(R.id.formRow2).setVisibility(View.GONE);
      contentView.findViewById(R.id.separator2).setVisibility(View.GONE);
      contentView.findViewById(R.id.formRow3).setVisibility(View.GONE);

      contentView.findViewById(R.id.formRowTimeZone).setVisibility(View.GONE);
      contentView.findViewById(R.id.separatorTimeZone).setVisibility(View.GONE);

      contentView.findViewById(R.id.formRowTimePicker).setVisibility(View.GONE);
      contentView.findViewById(R.id.separatorTimePicker).setVisibility(View.GONE);

      // For CARD_BAL_INQ this gives: rows 2 and 3 hidden, time zone and time picker rows visible.
      if(showTimeFields){
        contentView.findViewById(R.id.formRowTimeZone).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.separatorTimeZone).setVisibility(View.VISIBLE);

        contentView.findViewById(R.id.formRowTimePicker).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.separatorTimePicker).setVisibility(View.VISIBLE);
      }

    }
  }

  /**
   * Copies the stored alert into the widgets in edit mode. Threshold rows are filled only for
   * types that keep them and are blanked otherwise; time zone, time, email, mobile and checkboxes
   * are always filled, and the edit fields follow their checkbox state.
   */
  private void populateForm()
  {
    if (!hideFormFields)
    {
      // The operator label comes from the stored threshold type, and operatorIndex is set to match
      // so a resubmit without reopening the picker sends the same type.
      String thresholdType = alert.getThresholdType();
      String operator = DialogUtils.getAlertTypeLabel(thresholdType, getResources());

      TextView txtAlertOperator = (TextView) contentView.findViewById(R.id.txtAlertOperator);
      txtAlertOperator.setText(operator);

      EditText edtAmount = (EditText) contentView.findViewById(R.id.edtAmount);
      edtAmount.setText(CardUtils.formatCurrencyAmount( "" + alert.getThresholdAmount(), account.getCurrencyCode()));

      // A threshold type other than "G" or "L" leaves operatorIndex at -1, which sendAlertRequest
      // later sends as "L".
      if ("G".equals(thresholdType))
      {
        operatorIndex = 0;
      }
      else if ("L".equals(thresholdType))
      {
        operatorIndex = 1;
      }

    }
    else
    {
      // Empty operator and amount keep values for threshold-free types out of the request.
      TextView txtAlertOperator = (TextView) contentView.findViewById(R.id.txtAlertOperator);
      txtAlertOperator.setText("");

      EditText edtAmount = (EditText) contentView.findViewById(R.id.edtAmount);
      edtAmount.setText("");
    }


    TextView timeZone = (TextView) contentView.findViewById(R.id.txtAlertTimeZone);
    timeZone.setText(alert.getTimeZone());

    TextView cutoverTime = (TextView) contentView.findViewById(R.id.txtAlertTimePicker);
    cutoverTime.setText(alert.getCutoverTime());

    String email = alert.getEmail();
    email = CardUtils.isNullOrEmptyValue(email) ? "" : email;
    TextView edtEmailAlert = (TextView) contentView.findViewById(R.id.edtEmailAlert);
    edtEmailAlert.setText(email);

    String contactNumber = alert.getContactNumber();
    contactNumber = CardUtils.isNullOrEmptyValue(contactNumber) ? "" : contactNumber;
    TextView edtSMSAlert = (TextView) contentView.findViewById(R.id.edtSMSAlert);
    edtSMSAlert.setText(contactNumber);

    boolean emailEnabled = alert.isEmailActive();
    boolean smsEnabled = alert.isSmsActive();

    CheckBox chkEmailAlert = (CheckBox) contentView.findViewById(R.id.chkEmailAlert);
    CheckBox chkSMSAlert = (CheckBox) contentView.findViewById(R.id.chkSMSAlert);
    chkEmailAlert.setChecked(emailEnabled);
    chkSMSAlert.setChecked(smsEnabled);
    if (smsEnabled)
    {
      TextView textView = (TextView) contentView.findViewById(com.i2c.mobile.R.id.textView1);
      textView.setVisibility(View.VISIBLE);
    }
    else
    {
      TextView textView = (TextView) contentView.findViewById(com.i2c.mobile.R.id.textView1);
      textView.setVisibility(View.GONE);
    }
    ((CheckBox) contentView.findViewById(R.id.chkActiveAlert)).setChecked(alert.isActive());
    ((CheckBox) contentView.findViewById(R.id.chkPNAlert)).setChecked(alert.isPNActive());


    // Called directly here because the checkbox listeners are not attached yet when populateForm
    // runs.
    setEditFieldEnabled(R.id.edtEmailAlert, emailEnabled);
    setEditFieldEnabled(R.id.edtSMSAlert, smsEnabled);
  }

  /**
   * Opens a 24-hour time picker at the current time and writes the choice into the time row.
   */
  private void showTimePicker()
  {
    final Calendar c = Calendar.getInstance();
    int hourOfDay = c.get(Calendar.HOUR_OF_DAY);
    int minute= c.get(Calendar.MINUTE);
    TimePickerDialog mTimePicker = new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
      @Override
      public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute)
      {
        TextView cutoverTime = (TextView) contentView.findViewById(R.id.txtAlertTimePicker);
        // Hour and minute are joined without zero padding, so 9:05 becomes the text "9:5", which
        // is what submitForm sends.
        cutoverTime.setText(selectedHour + ":" + selectedMinute);
      }
    }, hourOfDay, minute, true);// 24 hour time
    mTimePicker.setTitle("Set Time");
    mTimePicker.show();
  }

  /**
   * Lists the alert_operators array and stores the picked position in operatorIndex; index 0 maps
   * to "G" and any other to "L", so the array order must match.
   */
  private void showOperatorPicker()
  {
    String title = getString(R.string.addEditAlert_spinnerOperator_title);
    title = getString(R.string.addEditAlert_spinnerOperator_title);

    final String[] operators = activity.getResources().getStringArray(R.array.alert_operators);

    DialogUtils.createListDialog(activity, title, operators, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        TextView txtAlertOperator = (TextView) contentView.findViewById(R.id.txtAlertOperator);
        txtAlertOperator.setText(operators[which]);

        // operatorIndex, not the label text, decides the threshold type sent to the server.
        operatorIndex = which;
      }
    }).show();
  }

  /**
   * Shows the cached time zone codes and writes the chosen code into the time zone row.
   */
  private void showTimeZonePicker()
  {
    String title = getString(R.string.addEditAlert_spinner_time_zone_title);
    title = getString(R.string.addEditAlert_spinner_time_zone_title);
    // The cache is rebuilt whenever it is empty, so an earlier empty build is retried once
    // timeZoneList has entries.
    if(timeZones==null || timeZones.length<1){
      timeZones = buildTimeZoneList().toArray(new String[buildTimeZoneList().size()]);
    }

    DialogUtils.createListDialog(activity, title, timeZones, new DialogInterface.OnClickListener()
    {
      @Override
      public void onClick(DialogInterface dialog, int which)
      {
        TextView timeZone = (TextView) contentView.findViewById(R.id.txtAlertTimeZone);
        timeZone.setText(timeZones[which]);
      }
    }).show();
  }

  /**
   * Reads every field, then runs the checks in order and stops at the first failure, showing its
   * message in a dialog. Row visibility, through isShown and hideFormFields, decides which checks
   * apply. Only a fully valid form reaches sendAlertRequest.
   */
  private void submitForm()
  {
    String operator = ((TextView) contentContainer.findViewById(R.id.txtAlertOperator)).getText().toString();
    String amount = ((EditText) contentContainer.findViewById(R.id.edtAmount)).getText().toString();
    String email = ((EditText) contentContainer.findViewById(R.id.edtEmailAlert)).getText().toString();
    String mobileNo = ((EditText) contentContainer.findViewById(R.id.edtSMSAlert)).getText().toString();
    String cutoverTime = ((TextView) contentContainer.findViewById(R.id.txtAlertTimePicker)).getText().toString();
    String timeZone = ((TextView) contentContainer.findViewById(R.id.txtAlertTimeZone)).getText().toString();
    boolean emailAlert = ((CheckBox) contentContainer.findViewById(R.id.chkEmailAlert)).isChecked();
    boolean smsAlert = ((CheckBox) contentContainer.findViewById(R.id.chkSMSAlert)).isChecked();
    boolean pushAlert = ((CheckBox) contentContainer.findViewById(R.id.chkPNAlert)).isChecked();
    boolean activeAlert = ((CheckBox) contentContainer.findViewById(R.id.chkActiveAlert)).isChecked();
    // isShown is false when the view or any parent is hidden, so these flags say which channel
    // rows are actually on screen.
    boolean showEmailCheckbox = ((CheckBox) contentContainer.findViewById(R.id.chkEmailAlert)).isShown();
    boolean showSMSCheckbox = ((CheckBox) contentContainer.findViewById(R.id.chkSMSAlert)).isShown();
    boolean showPushCheckbox = ((CheckBox) contentContainer.findViewById(R.id.chkPNAlert)).isShown();

    // Checks run in this order: time zone, time, operator, amount, amount format, email, mobile,
    // single-shown-channel cases, then at least one channel.
    String errorMsg = null;
    boolean isValid = false;
    if(((TextView) contentContainer.findViewById(R.id.txtAlertTimeZone)).isShown() && CardUtils.isNullOrEmptyValue(timeZone)){
      errorMsg = getString(R.string.addEditAlert_validationMsg_time_zone);
    }else if(((TextView) contentContainer.findViewById(R.id.txtAlertTimePicker)).isShown() && CardUtils.isNullOrEmptyValue(cutoverTime)){
      errorMsg = getString(R.string.addEditAlert_validationMsg_time);
    }else  if (!hideFormFields && CardUtils.isNullOrEmptyValue(operator))
    {
      errorMsg = getString(R.string.addEditAlert_validationMsg_operator);
    }
    else if (!hideFormFields && CardUtils.isNullOrEmptyValue(amount))
    {
      errorMsg = getString(R.string.addEditAlert_validationMsg_amount);
    }
    else if (!CardUtils.isValidAmountFormat(amount))
    {
      errorMsg = getString(R.string.addEditAlert_validationMsg_amount_format);
    }
    else if (emailAlert && CardUtils.isNullOrEmptyValue(email))
    {
      errorMsg = getString(R.string.addEditAlert_validationMsg_email);
    }
    else if (emailAlert && !CardUtils.isValidEmail(email))
    {
      errorMsg = getString(R.string.addEditAlert_validationMsg_email_format);
    }
    else if (smsAlert && CardUtils.isNullOrEmptyValue(mobileNo))
    {
      errorMsg = getString(R.string.addEditAlert_validationMsg_mobile);
    }
    else if (smsAlert && mobileNo.length() < 10)
    {
      // A mobile number is accepted from 10 characters up; for example "555123456" has 9 and
      // fails.
      errorMsg = getString(R.string.addEditAlert_validationMsg_mobile_format);
    }
    else if (showEmailCheckbox && !emailAlert && !showSMSCheckbox && !showPushCheckbox)
    {
      // This and the next two cases apply when only one channel row is shown. Example: email row
      // shown, SMS and push rows hidden, email unchecked, so the email message is used instead of
      // the general one.
      errorMsg = "Please select email channel to deliver alert";
    }
    else if (showSMSCheckbox && !smsAlert && !showEmailCheckbox && !showPushCheckbox)
    {
      errorMsg = "Please select sms channel to deliver alert";
    }
    else if (showPushCheckbox && !pushAlert && !showSMSCheckbox && !showEmailCheckbox)
    {
      errorMsg = "Please select push notification channel to deliver alert";
    }
    else if (!emailAlert && !smsAlert && !pushAlert)
    {
      // With several channel rows shown, none checked falls through to this general message.
      errorMsg = "Please select at least one channel to deliver alert";
    }
    else
    {
      isValid = true;
    }

    if (!isValid)
    {
      AlertDialog.Builder builder = new AlertDialog.Builder(activity);
      builder.setTitle(getTitle());
      builder.setMessage(errorMsg);
      builder.setPositiveButton(R.string.alert_buttonText_ok, null);
      builder.show();
    }
    else
    {
      sendAlertRequest(operator, amount, email, mobileNo, emailAlert, smsAlert, activeAlert, pushAlert,
        showEmailCheckbox, showSMSCheckbox, showPushCheckbox, cutoverTime, timeZone);
    }
  }

  /**
   * Builds the AlertRequest from the validated values and starts SubmitAlertTask behind a progress
   * dialog. The task dismisses the dialog when it finishes.
   */
  private void sendAlertRequest(String operator, String amount, String email, String mobileNo,
                                boolean emailAlert, boolean smsAlert, boolean activeAlert, boolean pushAlert,
                                boolean showEmailCheckbox, boolean showSMSCheckbox, boolean showPushCheckbox, String cutoverTime, String timeZone)
  {
    Dialog dialog = this.createProgressDialogRes(activity, R.string.alert_processing_text);
    dialog.show();

    AlertRequest alert = new AlertRequest();
    // Only an edit carries the stored alert's id; a create request has no id.
    if(editMode){
      alert.setId(this.alert.getId());
    }
    alert.setAlertType(alertType);

    // A comma is turned into a dot, so "12,50" is sent as "12.50".
    amount = amount != null ? amount.replace(",", ".") : amount;
    alert.setThresholdAmount(amount);

    // Example: a BP alert never opens the operator picker, so operatorIndex stays -1 and "L" is
    // sent with the blanked amount.
    if (operatorIndex == 0)
    {
      alert.setThresholdType("G");
    }
    else
    {
      alert.setThresholdType("L");
    }

    alert.setReferenceNo(account.getReferenceNo());

    alert.setActive(activeAlert ? "Y" : "N");

    // Empty time and time zone are left unset on the request rather than sent as empty strings.
    if(!CardUtils.isNullOrEmptyValue(cutoverTime)){
      alert.setCutoverTime(cutoverTime);
    }
    if(!CardUtils.isNullOrEmptyValue(timeZone)){
      alert.setTimeZone(timeZone);
    }
    // A channel whose row is hidden is always sent as "N" and its email or number is not set, even
    // if its checkbox is checked.
    if(showEmailCheckbox){
      String emailActive = emailAlert && showEmailCheckbox ? "Y" : "N";
      alert.setEmailActive(emailActive);
      alert.setEmail(email);
    }else {
      alert.setEmailActive("N");
    }

    if(showSMSCheckbox){
      String smsActive = smsAlert ? "Y" : "N";
      alert.setSmsActive(smsActive);
      alert.setContactNumber(mobileNo);
    }else {
      alert.setSmsActive("N");
    }

    if(showPushCheckbox){
      String pushActive = pushAlert ? "Y" : "N";
      alert.setPushActive(pushActive);
    }else {
      alert.setPushActive("N");
    }
    // editMode false means createMode true, which sends createAlert instead of editAlert.
    if (editMode){
      new SubmitAlertTask(dialog, false).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, alert);
    }else {
      new SubmitAlertTask(dialog, true).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, alert);
    }

  }

  /**
   * Sends one AlertRequest in the background and handles the ResponseStatus on the UI thread.
   * createMode picks the service call and the success message.
   */
  private class SubmitAlertTask extends BaseAsyncTask<AlertRequest, Integer, ResponseStatus>
  {
    private Dialog dialog;
    private boolean createMode = false;

    public SubmitAlertTask(Dialog dialog, boolean createMode) {
      this.dialog = dialog;
      this.createMode = createMode;
    }

    @Override
    protected ResponseStatus doInBackground(AlertRequest... params)
    {
      if (createMode){
       return  McpServiceProvider.getInstance(activity).createAlert(params[0]);
      }else {
        return  McpServiceProvider.getInstance(activity).editAlert(params[0]);
      }
    }

    @Override
    protected void onPostExecute(ResponseStatus status)
    {
      // The progress dialog is dismissed first, so it closes on every outcome, including a null
      // status.
      dialog.dismiss();
      if (status == null)
      {
       buildAlertDialogWithResButton(activity, AlertAddEdit.this.getTitle(), getString(com.i2c.mobile.R.string.mcp_NullResponse),
          R.string.alert_buttonText_ok).show();
       return;
      }
      
      // Response codes CS, ST, RAU and SMF each have their own handling; "00" is success, and any
      // other code shows the message from ErrorMessages.
      if ("CS".equals(status.getResponseCode()))
      {
        DialogUtils.createAlertBuilderWithButtonId(activity, AlertAddEdit.this.getTitle(), status.getResponseDesc(),  R.string.alert_buttonText_ok).show();
        CardUtils.openMenuItemByTaskId(activity, "m_ConUserSes");
      }
      else if ("ST".equals(status.getResponseCode()))
      {
        // The server text is stored in SessionState.sessionEndMessage before the timeout handling runs.
        SessionState.sessionEndMessage = status.getResponseDesc();
        DialogUtils.logout(activity, true, true);
      }
      else if ("RAU".equals(status.getResponseCode()))
      {
        CardUtils.finishWithResult(activity);
      } 
      else if ("SMF".equals(status.getResponseCode()))
      {  
        buildAlertDialogWithResButton(activity, AlertAddEdit.this.getTitle(), activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
      }
      else if ("00".equals(status.getResponseCode()))
      {
         String successText = null;
         if (createMode ){
           successText = getString(R.string.addEditAlert_successMsg_create);
         }else {
           successText = getString(R.string.addEditAlert_successMsg_edit);
         }

         buildPlainAlertDialog(activity, AlertAddEdit.this.getTitle(), successText, "")
         .setPositiveButton(R.string.alert_buttonText_ok,new DialogInterface.OnClickListener()
         {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The listener gets RESULT_OK only after the user confirms the success dialog, and
                // then the form is removed.
                resultListener.onResult(Activity.RESULT_OK);
                getDashboard().removeContentFragment();
            }
         }).show();
      }
      else
      {
        buildAlertDialogWithResButton(activity, AlertAddEdit.this.getTitle(), ErrorMessages.getErrorMessage(activity, status), R.string.alert_buttonText_ok).show();
      }
    }
  }

  /**
   * When the back button is visible the form is cleared and the press is consumed; otherwise the
   * base class handles it.
   */
  @Override
  public boolean onBackPressed()
  {
    if (isBackButtonVisible()) {
      this.clearContentFragment();
      return true;
    }
    
    return super.onBackPressed();
  }

  /**
   * Sends taps on pickers and action buttons to their handlers; Update and Add both submit the
   * form.
   */
  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
      case R.id.txtAlertOperator:
      {
        showOperatorPicker();
      }
      break;

      case R.id.txtAlertTimeZone:
      {
        // The first time zone tap loads the list from the server, and its response opens the
        // picker; later taps open it directly.
        if(timeZoneList.isEmpty()){
          loadTimeZones();
        }else {
          showTimeZonePicker();
        }
      }
      break;

      case R.id.txtAlertTimePicker:
      {
        showTimePicker();
      }
      break;
      case R.id.btnUpdate:
      case R.id.btnAdd:
      {
        submitForm();
      }
      break;
      
      case R.id.btnBack:
      {
        onBackPressed();
      }
      break;
    }
  }

  /**
   * Turns an email or SMS input on or off. Turning on restores the stored alert's value when there
   * is one and focuses the field; turning off clears it. Example: in add mode, unchecking then
   * checking SMS leaves the number empty, because there is no stored alert to restore from.
   */
  private void setEditFieldEnabled(int fieldId, boolean enabled)
  {
    EditText field = (EditText) contentView.findViewById(fieldId);

    if (enabled)
    {
      if (fieldId == R.id.edtEmailAlert && alert != null && !CardUtils.isNullOrEmptyValue(alert.getEmail()))
      {
        field.setText(alert.getEmail());
      }
      else if (fieldId == R.id.edtSMSAlert && alert != null && !CardUtils.isNullOrEmptyValue(alert.getContactNumber()))
      {
        field.setText(alert.getContactNumber());
      }
      field.setEnabled(true);
      field.setFocusable(true);
      field.setFocusableInTouchMode(true);
      field.requestFocus();
    }
    else
    {
      // Clearing here means a hidden or unchecked channel's old text is not submitted.
      field.setText("");
      field.setEnabled(false);
      field.setFocusable(false);
      field.setFocusableInTouchMode(false);
    }
  }

  public AlertAddEdit()
  {
  }

  /**
   * Constructor for a new alert: editMode stays false and alert stays null.
   */
  public AlertAddEdit(String alertType, String currencyCode, Card account, BaseFragmentActivities.ResultListener callback)
  {
    this.alertType = alertType;
    this.currencyCode = currencyCode;
    this.account = account;
    this.resultListener = callback;
  }

  /**
   * Constructor for an existing alert; editMode is unboxed here, and passing true sends the stored
   * alert's id with the request.
   */
  public AlertAddEdit(Card account, AlertEntry alert, String alertType, String currencyCode, BaseFragmentActivities.ResultListener callback, Boolean editMode)
  {
    this.account = account;
    this.alert = alert;
    this.alertType = alertType;
    this.currencyCode = currencyCode;
    this.resultListener = callback;
    this.editMode = editMode;
  }
  /**
   * Time zones from the server; starts empty, and its emptiness tells onClick whether to load the
   * list first.
   */
  List<TimeZoneInfo> timeZoneList = new ArrayList<>();

  /**
   * Runs GetTimeZonesTask; on a response it stores the payload and opens the picker, and messages
   * passed to handleMessage are ignored.
   */
  private void loadTimeZones() {
    new GetTimeZonesTask(activity, contentView,  R.string.processing, getTitle()) {
      @Override
      public void handleResponse(McpResponse response) {
        ItemListResponse resp = (ItemListResponse) response;
        // The response is cast to ItemListResponse, and its payload replaces the list that
        // showTimeZonePicker builds its cache from.
        timeZoneList = resp.getResponsePayload();
        showTimeZonePicker();
      }

      @Override
      public void handleMessage(String message) {
      }


    }.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, new McpRequest[0]);

  }

  /**
   * Turns timeZoneList into the picker's code strings, returning an empty list for a null or empty
   * source.
   */
  private List<String> buildTimeZoneList() {
    List<String> list = new ArrayList<>();
    if(timeZoneList!=null && !timeZoneList.isEmpty()) {
        for(TimeZoneInfo timeZoneInfo:timeZoneList){
          // Entries with no code are skipped, so the picker can list fewer items than timeZoneList
          // holds.
          if(!CardUtils.isNullOrEmptyValue(timeZoneInfo.getTimeZoneJDkCode())){
            list.add(timeZoneInfo.getTimeZoneJDkCode());
          }
        }
    }
    return list;
  }
}
