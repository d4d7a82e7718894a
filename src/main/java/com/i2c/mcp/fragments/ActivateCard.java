/*
 * Runs a multi-step card activation flow inside a fragment whose layout holds every step's
 * container, with only one shown at a time. The user enters a card number, which
 * CardActivationTask sends to McpServiceProvider to load CardActivationFields. That response
 * decides which verification, identification, contact, PIN, address and authentication steps go
 * into stepPlan, and stepIndex walks that plan as Next and Back are pressed. Each step's validate
 * method checks its widgets and copies values of visible fields into the shared requestParams map,
 * removing keys of hidden ones. A final task posts requestParams to activate the card, then the
 * user goes to registration or leaves; foreign ID types are fetched into responseData only when
 * the response asks for them.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.banking.model.CardActivationFields;
import app.banking.model.ResponseStatus;
import app.image.McpServiceProvider;
import app.util.DeviceInfo;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.StepNavigationController;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.widget.AccessCodeEditText;
import com.i2c.mobile.base.widget.AddressEditText;
import com.i2c.mobile.base.widget.BaseConformationEditText;
import com.i2c.mobile.base.widget.CardExpiryDateEditText;
import com.i2c.mobile.base.widget.CityEditText;
import com.i2c.mobile.base.widget.CountrySelectorEditText;
import com.i2c.mobile.base.widget.CreditCardEditText;
import com.i2c.mobile.base.widget.DateOfBirthEditText;
import com.i2c.mobile.base.widget.DrivingLicenseEditText;
import com.i2c.mobile.base.widget.EmailEditText;
import com.i2c.mobile.base.widget.FirstNameEditText;
import com.i2c.mobile.base.widget.ForeignIDEditText;
import com.i2c.mobile.base.widget.HomePhoneEditText;
import com.i2c.mobile.base.widget.HomePhoneFourDigitEditText;
import com.i2c.mobile.base.widget.LastNameEditText;
import com.i2c.mobile.base.widget.MTCNEditText;
import com.i2c.mobile.base.widget.MobilePhoneEditText;
import com.i2c.mobile.base.widget.PINCodeEditText;
import com.i2c.mobile.base.widget.SSNFullEditText;
import com.i2c.mobile.base.widget.SSNLastFourDigitsEditText;
import com.i2c.mobile.base.widget.SecurityCodeEditText;
import com.i2c.mobile.base.widget.SimpleEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;
import com.i2c.mobile.base.widget.StateSelectorEditText;
import com.i2c.mobile.base.widget.ZipcodeEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles its own clicks: Next and Activate validate and advance, Back steps back, Clear empties
 * the current step, and the two info icons open help dialogs.
 */
public class ActivateCard extends BaseFragmentActivities implements View.OnClickListener {
    /**
     * Modes for CardActivationTask, only compared with each other, so their values just need to
     * differ. activateMode loads the activation fields for a card number, and pinChangeMode
     * submits requestParams to activate the card.
     */
    private static int pinChangeMode = 753;
    private static int activateMode = 951;
    /**
     * Last successful load result; it drives step planning, which option rows appear, PIN length
     * limits and prefilled identification values, so the show and validate methods expect it to be
     * set.
     */
    protected CardActivationFields activationResponse;
    protected CreditCardEditText cardNoField;
    /**
     * cardNumber holds the typed number with dashes removed, later replaced by the server's number
     * in maskCardNumber. rawCardNumber keeps the text as typed for restoring the field and for
     * registration, and maskedCardNumber holds the '*' plus last four shown while the steps run.
     */
    protected String cardNumber;
    protected String rawCardNumber;
    protected String maskedCardNumber;
    /**
     * Position in stepPlan of the step on screen. initView starts it at 1 (card entry) and
     * onActivationLoaded moves it to 2; Next advances it only for step codes 3 to 7, and Back
     * lowers it and leaves the screen at 0.
     */
    protected int stepIndex = 0;
    /**
     * Set by onActivationLoaded when NonUSCipAct is 'N'; it selects planNonUsSteps and makes
     * showCardActOptions read getCardActOptions instead of getCardActVerificationOptions.
     */
    protected boolean nonUsAct = false;
    /**
     * Accumulates the activation request across steps. Validators put values of visible fields and
     * remove keys of hidden ones, so a step revisited with different rows leaves no stale entry
     * for them; resetForm clears it and onActivationLoaded then adds cardNo.
     */
    protected Map<String, String> requestParams = new HashMap<String, String>();
    // Step codes: 1 card number, 2 verification, 3 identification, 4 contact,
    // 5 PIN, 6 address, 7 non-US authentication, 8 submit activation
    protected int[] stepPlan;
    /**
     * Code-to-name maps filled by loadStateAndCountryMaps. They are used forward to display names
     * for codes sent by the server, and in reverse through findKeyByValue to turn a picked state
     * name back into its code.
     */
    public Map<String, String> stateNames = new HashMap<String, String>();
    public Map<String, String> countryNames = new HashMap<String, String>();
    /**
     * Row suffixes of the verification step; showCardActOptions hides "formRow" plus suffix and
     * "separator" plus suffix for each one before showing the rows the server lists.
     */
    private String[] sectionNames = new String[]{"accesscode", "dob", "fullssn",
            "last4ssndigits", "last4Cellno", "homephone", "zipcode", "securitycode",
            "mtcn", "expirydate", "pin"};
    private String fullSsn;
    private StepNavigationController stepIndicator;
    /**
     * Foreign ID types from LoadResponseTask, code to label, plus a "responseObject" entry holding
     * the ResponseStatus, which the identification step skips when listing labels.
     */
    public Map<String, Object> responseData;
    /**
     * Time of the previous Next or Activate tap in milliseconds, 0 before the first; onClick uses
     * it to drop taps that come within 500 ms.
     */
    protected long lastClickTime = 0;

    /**
     * Clear action for step code 6: empties the address widgets and drops their request keys, so
     * the next validateNonUsAddress starts from nothing.
     */
    private void clearNonUsAddressFields() {
        ((EditText) contentView.findViewById(R.id.edtnonusaddressline1)).setText("");
        ((EditText) contentView.findViewById(R.id.edtnonusaddressline2)).setText("");
        ((EditText) contentView.findViewById(R.id.edtnonuscity)).setText("");
        ((EditText) contentView.findViewById(R.id.edtnonusstateOpentField)).setText("");
        ((EditText) contentView.findViewById(R.id.edtnonusstate)).setText("");
        ((EditText) contentView.findViewById(R.id.edtnonuszipcode)).setText("");
        ((EditText) contentView.findViewById(R.id.edtnonuscountry)).setText("");

        requestParams.remove("address1");
        requestParams.remove("address2");
        requestParams.remove("city");
        requestParams.remove("state");
        requestParams.remove("additionalZipCode");
        requestParams.remove("countryCode");
    }

    /**
     * Clear action for step code 2: empties each verification input, shown or hidden, and removes
     * the request keys validateAccessForm fills from them.
     */
    private void clearAccessFields() {
        ((EditText) contentView.findViewById(R.id.edtaccesscode)).setText("");
        ((EditText) contentView.findViewById(R.id.edtdob)).setText("");
        ((EditText) contentView.findViewById(R.id.edtfullssn)).setText("");
        ((EditText) contentView.findViewById(R.id.edtlast4ssndigits)).setText("");
        ((EditText) contentView.findViewById(R.id.edthomephone)).setText("");
        ((EditText) contentView.findViewById(R.id.edtzipcode)).setText("");
        ((EditText) contentView.findViewById(R.id.edtmtcn)).setText("");
        ((EditText) contentView.findViewById(R.id.edtsecuritycode)).setText("");
        ((EditText) contentView.findViewById(R.id.edtexpirydate)).setText("");
        ((EditText) contentView.findViewById(R.id.edtpin)).setText("");
        ((EditText) contentView.findViewById(R.id.edtlast4CellNo)).setText("");

        requestParams.remove("aac");
        requestParams.remove("dob");
        requestParams.remove("last4SSNDigits");
        requestParams.remove("zipCode");
        requestParams.remove("paymentRefNoMTCN");
        requestParams.remove("expiryDate");
        requestParams.remove("pin");
        requestParams.remove("securityCode");
        requestParams.remove("aac");
        requestParams.remove("aac");
        requestParams.remove("cellNoLastFourDigit");
    }

    /**
     * Clear action for step code 3, covering licence, foreign ID, SSN confirmation and second DOB
     * fields plus their request keys.
     */
    private void clearDriverLicenseFields() {
        ((EditText) contentView.findViewById(R.id.edtDriversLicence)).setText("");
        ((EditText) contentView.findViewById(R.id.edtConfirmDriversLicence)).setText("");
        ((EditText) contentView.findViewById(R.id.edtDriversLicenceState)).setText("");
        ((EditText) contentView.findViewById(R.id.edtIDNumber)).setText("");
        ((EditText) contentView.findViewById(R.id.edtIDType)).setText("");
        // The SSN field is emptied only when one of the server's three SSN parts is missing, so an
        // SSN prefilled by showIdentificationStep from ssn1+ssn2+ssn3 survives Clear while its
        // confirmation field is still emptied.
        if (CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getSsn1())
                || CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getSsn2())
                || CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getSsn3())) {
            ((EditText) contentView.findViewById(R.id.edtSSSNfor2nd)).setText("");
        }
        ((EditText) contentView.findViewById(R.id.edtSSSNConfirmfor2nd)).setText("");
        ((EditText) contentView.findViewById(R.id.edtDOB3rd)).setText("");
        ((EditText) contentView.findViewById(R.id.edtissuingCountry)).setText("");
        // ssn1 to ssn3 and dob2 are the keys validateDriverLicenseForm builds from the
        // confirmation SSN and the second DOB field.
        requestParams.remove("driverLicenseNo");
        requestParams.remove("driverLicenseConfirm");
        requestParams.remove("driverLicenseState");
        requestParams.remove("foreignIdNo");
        requestParams.remove("foreignIdType");
        requestParams.remove("foreignIdCountry");
        requestParams.remove("foreignIdCounter");
        requestParams.remove("dob2");
        requestParams.remove("ssn1");
        requestParams.remove("ssn2");
        requestParams.remove("ssn3");
    }

    /**
     * Clear action for step code 7. The mobilePH keys are the same ones the contact step writes,
     * so clearing here also drops a mobile number stored by that step.
     */
    private void clearNonUsPersonalFields() {
        ((EditText) contentView.findViewById(R.id.edtnonusssn)).setText("");
        ((EditText) contentView.findViewById(R.id.edtnonusmobilephone)).setText("");
        ((EditText) contentView.findViewById(R.id.edtnonusfisrstname)).setText("");
        ((EditText) contentView.findViewById(R.id.edtnonuslastname)).setText("");

        requestParams.remove("ssn");
        requestParams.remove("mobilePH1");
        requestParams.remove("mobilePH2");
        requestParams.remove("mobilePH3");
        requestParams.remove("firstName");
        requestParams.remove("lastName");
    }

    /**
     * A server flag counts as set when, after trimming, it equals Y, P or 1 in any case; null and
     * any other value, such as "N", count as unset. Every step-planning and section decision goes
     * through this check.
     */
    private boolean isYes(String value) {
        if (value == null) {
            return false;
        }
        value = value.trim();
        return value.equalsIgnoreCase("Y") || value.equalsIgnoreCase("P") || value.equalsIgnoreCase("1");
    }

    /**
     * Clear action for step code 4: empties the phone and email fields and removes their keys,
     * including the mobilePH keys shared with the authentication step.
     */
    private void clearContactFields() {
        ((EditText) contentView.findViewById(R.id.edthomephonecontact)).setText("");
        ((EditText) contentView.findViewById(R.id.edtmobilephone)).setText("");
        ((EditText) contentView.findViewById(R.id.edtemail)).setText("");
        ((EditText) contentView.findViewById(R.id.edtemailconfirm)).setText("");

        requestParams.remove("contactEmail");
        requestParams.remove("contactEmailConfirm");
        requestParams.remove("homePH1");
        requestParams.remove("homePH2");
        requestParams.remove("homePH3");
        requestParams.remove("mobilePH1");
        requestParams.remove("mobilePH2");
        requestParams.remove("mobilePH3");
    }

    /**
     * Runs when the user picks an identification option. It hides the DL, SSN and FID
     * sub-sections, stores the picked label as the selector's text and its code as its tag, then
     * shows the one sub-section whose id is built from that code.
     */
    private void showIdentificationSection(String sectionName) {
        hideIdentificationSections();
        String sectionCode = toIdTypeCode(sectionName);
        EditText idNoEdiText = ((EditText) contentView.findViewById(R.id.edtIdentificationType));
        idNoEdiText.setText(sectionName);
        idNoEdiText.setTag(sectionCode);
        // The SSN choice shows an extra HTML message with clickable links, but only when the
        // identify_msg_smi string is non-empty; every other choice hides it.
        if (sectionCode.equalsIgnoreCase("SSN")) {
            if (CardUtils.isNullOrEmptyValue(activity.getResources().getString(R.string.identify_msg_smi)))
                contentView.findViewById(R.id.tv_active_msgcontent3).setVisibility(View.GONE);
            else {
                contentView.findViewById(R.id.tv_active_msgcontent3).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_active_msgcontent3)).setText(Html.fromHtml(activity.getResources().getString(R.string.identify_msg_smi)));
                ((TextView) contentView.findViewById(R.id.tv_active_msgcontent3)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else
            contentView.findViewById(R.id.tv_active_msgcontent3).setVisibility(View.GONE);
        // Example: the US resident label maps to "SSN", giving "SSNSection", the same id
        // hideIdentificationSections hides. getResourceId returns 0 for an unknown name, and the >
        // 0 check then leaves all sub-sections hidden.
        String resName = sectionCode + "Section";
        int identSectionId = getResourceId(resName);
        if (identSectionId > 0) {
            View identSection = contentView.findViewById(identSectionId);
            if (identSection != null) {
                identSection.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clear button action: picks the clearing routine by the code of the current step, then
     * removes error markers from all fields. Codes 0 and 1 empty the card number field after
     * taking off its formatter; code 8 or any unknown code only clears errors.
     */
    private void clearFields() {
        switch (stepPlan[stepIndex]) {
            case 2:
                clearAccessFields();
                break;
            case 6:
                clearNonUsAddressFields();
                break;
            case 7:
                clearNonUsPersonalFields();
                break;
            case 0:
            case 1:
                DialogUtils.removeCardFormatter((EditText) contentView.findViewById(R.id.edtCardNo));
                ((EditText) contentView.findViewById(R.id.edtCardNo)).setText("");
                break;
            case 4:
                clearContactFields();
                break;
            case 3:
                clearDriverLicenseFields();
                break;
            case 5:
                clearPinFields();
                break;
        }
        clearFieldErrors(contentView);
    }

    /**
     * Called on each edit of the issuing-country text. A value equal to the united_state_america
     * string, case ignored, shows the state dropdown, and anything else shows the free-text state
     * field; both inputs belong to the address step.
     */
    private void onCountryChanged(String newVal) {
        if (newVal.equalsIgnoreCase(activity.getResources().getString(R.string.united_state_america)))
            showStateDropdown();
        else
            showStateTextField();

    }

    /**
     * Clear action for step code 5: empties the PIN and its confirmation and drops both PIN keys.
     */
    private void clearPinFields() {
        ((EditText) contentView.findViewById(R.id.edtpin5th)).setText("");
        ((EditText) contentView.findViewById(R.id.edtconfirmpinpin5th)).setText("");

        requestParams.remove("changePIN");
        requestParams.remove("changePINConfirm");
    }

    /**
     * Stores the picked foreign ID label as both text and tag; validateDriverLicenseForm later
     * maps the text back to a code through responseData.
     */
    private void setIdTypeText(String str) {
        EditText idTypeEdit = (EditText) contentView.findViewById(R.id.edtIDType);
        idTypeEdit.setText(str);
        idTypeEdit.setTag(str);
    }

    /**
     * Runs LoadResponseTask on the thread pool executor so it can run alongside other AsyncTasks;
     * its result continues the flow through navigateAfterActivation.
     */
    private void fetchResponseData() {
        new LoadResponseTask(activity).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Each sub-section is null-checked, so a layout lacking one of them still works.
     */
    private void hideIdentificationSections() {
        View sdlLayout = contentView.findViewById(R.id.DLSection);
        if (sdlLayout != null) {
            sdlLayout.setVisibility(View.GONE);
        }

        View sssnLayout = contentView.findViewById(R.id.SSNSection);
        if (sssnLayout != null) {
            sssnLayout.setVisibility(View.GONE);
        }

        View sfidLayout = contentView.findViewById(R.id.FIDSection);
        if (sfidLayout != null) {
            sfidLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the soft keyboard for the focused view. When nothing has focus, getCurrentFocus
     * returns null; the resulting exception, like any other here, is swallowed so navigation goes
     * on.
     */
    private void hideKeyboardSafely() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }

    }

    /**
     * Chooses what follows a successful load: "Y" in showRegistration hands off to registration,
     * any other non-null value starts the step flow through onActivationLoaded, and a null value
     * does nothing.
     */
    private void navigateAfterActivation() {
        if (activationResponse.getShowRegistration() != null) {
            if (activationResponse.getShowRegistration().equalsIgnoreCase("Y")) {
                openRegistration(activationResponse);
            } else {
                onActivationLoaded(activationResponse);
            }
        }
    }

    /**
     * Exactly one of the two state inputs ends up visible; validateNonUsAddress uses isShown to
     * decide which one supplies the state value.
     */
    private void showStateTextField() {
        View opentStateText = contentView.findViewById(R.id.edtnonusstateOpentField);
        opentStateText.setVisibility(View.VISIBLE);
        View adptStateText = contentView.findViewById(R.id.edtnonusstate);
        adptStateText.setVisibility(View.GONE);
    }

    private void showStateDropdown() {
        View opentStateText = contentView.findViewById(R.id.edtnonusstateOpentField);

        opentStateText.setVisibility(View.GONE);
        View adptStateText = contentView.findViewById(R.id.edtnonusstate);
        adptStateText.setVisibility(View.VISIBLE);
    }


    /**
     * Validates the address step (code 6) and, on success, copies visible values into
     * requestParams, removing keys of hidden fields. When any check fails it returns false and
     * leaves requestParams unchanged.
     */
    private boolean validateNonUsAddress() {

        AddressEditText edtaddressline1 = ((AddressEditText) contentView.findViewById(R.id.edtnonusaddressline1));
        AddressEditText edtaddressline2 = ((AddressEditText) contentView.findViewById(R.id.edtnonusaddressline2));
        CityEditText edtcity = ((CityEditText) contentView.findViewById(R.id.edtnonuscity));
        StateSelectorEditText edtstate = ((StateSelectorEditText) contentView.findViewById(R.id.edtnonusstate));
        ZipcodeEditText edtzipcode = ((ZipcodeEditText) contentView.findViewById(R.id.edtnonuszipcode));
        CountrySelectorEditText edtcountry = ((CountrySelectorEditText) contentView.findViewById(R.id.edtnonuscountry));

        SimpleEditText edtstateOpentField = ((SimpleEditText) contentView.findViewById(R.id.edtnonusstateOpentField));

        if (CardUtils.isNullOrEmptyValue(edtaddressline2.getText().toString())) {
            edtaddressline2.setValidator(new AllIsWellValidator());
        } else {
            edtaddressline2.setValidator(new EmptyValidator(R.string.error_empty_address));
        }

        // The && chain short-circuits, so fields after the first failing one are not validated on
        // this tap. validate is called whether or not a field is shown; the put and remove steps
        // below are what keep hidden fields out of the request.
        if (edtaddressline1.validate()
                && edtaddressline2.validate()
                && edtcity.validate()
                && edtstateOpentField.validate()
                && edtstate.validate()
                && edtzipcode.validate()
                && edtcountry.validate()
                ) {
            String edtaddressline1Val = ((EditText) contentView.findViewById(R.id.edtnonusaddressline1)).getText().toString();
            String edtaddressline2Val = ((EditText) contentView.findViewById(R.id.edtnonusaddressline2)).getText().toString();
            String edtcityVal = ((EditText) contentView.findViewById(R.id.edtnonuscity)).getText().toString();
            String edtstateVal = ((StateSelectorEditText) contentView.findViewById(R.id.edtnonusstate)).getStateCode();
            String edtzipcodeVal = ((EditText) contentView.findViewById(R.id.edtnonuszipcode)).getText().toString();
            String edtcountryVal = ((EditText) contentView.findViewById(R.id.edtnonuscountry)).getText().toString();


            if (edtaddressline1.isShown())
                requestParams.put("address1", edtaddressline1Val);
            else
                requestParams.remove("address1");

            if (edtaddressline2.isShown())
                requestParams.put("address2", edtaddressline2Val);
            else
                requestParams.remove("address2");

            if (edtcity.isShown())
                requestParams.put("city", edtcityVal);
            else
                requestParams.remove("city");

            // State comes from the dropdown's code when the dropdown is visible, otherwise from
            // the typed text when the free-text field is visible, and the key is removed when
            // neither is shown.
            if (edtstate.isShown())
                requestParams.put("state", edtstateVal);
            else if (edtstateOpentField.isShown())
                requestParams.put("state", edtstateOpentField.getText().toString());
            else
                requestParams.remove("state");

            if (edtzipcode.isShown())
                requestParams.put("additionalZipCode", edtzipcode.toString());
            else
                requestParams.remove("additionalZipCode");

            // Country is sent as the selector's code, not its displayed name.
            if (edtcountry.isShown())
                requestParams.put("countryCode", edtcountry.getCountryCode());
            else
                requestParams.remove("countryCode");


            return true;
        } else {

            return false;
        }
    }

    /**
     * Validates the verification step (code 2). Row visibility comes from showCardActOptions, so
     * each value enters requestParams only when its row is shown and its key is removed otherwise.
     * The short-circuiting chain stops at the first failing field.
     */
    private boolean validateAccessForm() {
        if (((AccessCodeEditText) contentView.findViewById(R.id.edtaccesscode)).validate()
                && ((HomePhoneFourDigitEditText) contentView.findViewById(R.id.edtlast4CellNo)).validate()
                && ((DateOfBirthEditText) contentView.findViewById(R.id.edtdob)).validate()
                && ((SSNFullEditText) contentView.findViewById(R.id.edtfullssn)).validate()
                && ((SSNLastFourDigitsEditText) contentView.findViewById(R.id.edtlast4ssndigits)).validate()
                && ((HomePhoneFourDigitEditText) contentView.findViewById(R.id.edthomephone)).validate()
                && ((ZipcodeEditText) contentView.findViewById(R.id.edtzipcode)).validate()
                && ((MTCNEditText) contentView.findViewById(R.id.edtmtcn)).validate()
                && ((SecurityCodeEditText) contentView.findViewById(R.id.edtsecuritycode)).validate()
                && ((CardExpiryDateEditText) contentView.findViewById(R.id.edtexpirydate)).validate()
                && ((PINCodeEditText) contentView.findViewById(R.id.edtpin)).validate()
                ) {
            String edtaccesscodeVal = ((EditText) contentView.findViewById(R.id.edtaccesscode)).getText().toString();
            // Dates are read with getServerParamDate, the widget's request format, rather than the
            // displayed text; the expiry date is read the same way.
            String edtdovVal = ((DateOfBirthEditText) contentView.findViewById(R.id.edtdob)).getServerParamDate();
            String edtfullssnVal = ((EditText) contentView.findViewById(R.id.edtfullssn)).getText().toString();
            String edtlast4ssndigitsVal = ((EditText) contentView.findViewById(R.id.edtlast4ssndigits)).getText().toString();
            String edthomephoneVal = ((EditText) contentView.findViewById(R.id.edthomephone)).getText().toString();
            String edtzipcodeVal = ((ZipcodeEditText) contentView.findViewById(R.id.edtzipcode)).toString();
            String edtmtcnVal = ((EditText) contentView.findViewById(R.id.edtmtcn)).getText().toString();
            String edtexpirydateVal = ((CardExpiryDateEditText) contentView.findViewById(R.id.edtexpirydate)).getServerParamDate();
            String edtpinVal = ((EditText) contentView.findViewById(R.id.edtpin)).getText().toString();
            String edtsecritycodeVal = ((EditText) contentView.findViewById(R.id.edtsecuritycode)).getText().toString();
            String edtlast4CellNo = ((HomePhoneFourDigitEditText) contentView.findViewById(R.id.edtlast4CellNo)).getText().toString();
            if (((HomePhoneFourDigitEditText) contentView.findViewById(R.id.edtlast4CellNo)).isShown())
                requestParams.put("cellNoLastFourDigit", edtlast4CellNo);
            else
                requestParams.remove("cellNoLastFourDigit");

            if (((EditText) contentView.findViewById(R.id.edtdob)).isShown())
                requestParams.put("dob", edtdovVal);
            else
                requestParams.remove("dob");

            if (((AccessCodeEditText) contentView.findViewById(R.id.edtaccesscode)).isShown())
                requestParams.put("aac", edtaccesscodeVal);
            else
                requestParams.remove("aac");

            // The full SSN is sent as digits only; for example "123-45-6789" becomes "123456789".
            if (((SSNFullEditText) contentView.findViewById(R.id.edtfullssn)).isShown()) {
                edtfullssnVal = edtfullssnVal.replaceAll("-", "").trim();
                requestParams.put("ssn", edtfullssnVal);
            } else
                requestParams.remove("ssn");

            if (((SSNLastFourDigitsEditText) contentView.findViewById(R.id.edtlast4ssndigits)).isShown())
                requestParams.put("last4SSNDigits", edtlast4ssndigitsVal);
            else
                requestParams.remove("last4SSNDigits");

            if (((HomePhoneFourDigitEditText) contentView.findViewById(R.id.edthomephone)).isShown())
                requestParams.put("homePhone", edthomephoneVal);
            else
                requestParams.remove("homePhone");

            if (((ZipcodeEditText) contentView.findViewById(R.id.edtzipcode)).isShown())
                requestParams.put("zipCode", edtzipcodeVal);
            else
                requestParams.remove("zipCode");

            if (((MTCNEditText) contentView.findViewById(R.id.edtmtcn)).isShown())
                requestParams.put("paymentRefNoMTCN", edtmtcnVal);
            else
                requestParams.remove("paymentRefNoMTCN");

            if (((SecurityCodeEditText) contentView.findViewById(R.id.edtsecuritycode)).isShown())
                requestParams.put("securityCode", edtsecritycodeVal);
            else
                requestParams.remove("securityCode");

            if (((CardExpiryDateEditText) contentView.findViewById(R.id.edtexpirydate)).isShown())
                requestParams.put("expiryDate", edtexpirydateVal);
            else
                requestParams.remove("expiryDate");

            if (((PINCodeEditText) contentView.findViewById(R.id.edtpin)).isShown())
                requestParams.put("pin", edtpinVal);
            else
                requestParams.remove("pin");

            return true;
        } else {

            return false;
        }

    }

    /**
     * Validates the identification step (code 3) built by showIdentificationStep, and fills
     * requestParams with the licence number and state, the foreign ID number and type, the SSN
     * parts and the second DOB.
     */
    private boolean validateDriverLicenseForm() {
        DrivingLicenseEditText edtDriversLicence = (DrivingLicenseEditText) contentView.findViewById(R.id.edtDriversLicence);
        DrivingLicenseEditText edtConfirmDriversLicence = (DrivingLicenseEditText) contentView.findViewById(R.id.edtConfirmDriversLicence);
        SimpleItemSelectorEditText edtDriversLicenceState = (SimpleItemSelectorEditText) contentView.findViewById(R.id.edtDriversLicenceState);
        ForeignIDEditText edtIDNumber = (ForeignIDEditText) contentView.findViewById(R.id.edtIDNumber);
        SimpleItemSelectorEditText edtIDType = (SimpleItemSelectorEditText) contentView.findViewById(R.id.edtIDType);
        CountrySelectorEditText edtissuingCountry = (CountrySelectorEditText) contentView.findViewById(R.id.edtissuingCountry);
        SSNFullEditText edtSSSNfor2nd = (SSNFullEditText) contentView.findViewById(R.id.edtSSSNfor2nd);
        SSNFullEditText edtSSSNConfirmfor2nd = (SSNFullEditText) contentView.findViewById(R.id.edtSSSNConfirmfor2nd);
        DateOfBirthEditText edtDOB3rd = (DateOfBirthEditText) contentView.findViewById(R.id.edtDOB3rd);
        // When the SSN field can be edited, the confirmation field is tied to it so that its
        // validation compares the two; a masked SSN prefilled by the server is left without this
        // tie.
        if (!edtSSSNfor2nd.isMasked())
            edtSSSNConfirmfor2nd.setConfirmEditText(edtSSSNfor2nd);
        SimpleItemSelectorEditText idTypeField = ((SimpleItemSelectorEditText) contentView.findViewById(R.id.edtIdentificationType));

        // The licence is checked only when visible, and then both entries must validate and match
        // exactly. A masked SSN skips its own validation, while the identification-type selector
        // must always validate.
        if (idTypeField.validate()
                && (!edtDriversLicence.isShown() || (edtDriversLicence.validate() && edtConfirmDriversLicence.validate()
                && edtDriversLicence.getText().toString().equals(edtConfirmDriversLicence.getText().toString())))
                && edtDriversLicenceState.validate()
                && edtIDType.validate()
                && edtissuingCountry.validate()
                && (edtSSSNfor2nd.isMasked() || edtSSSNfor2nd.validate())
                && edtSSSNConfirmfor2nd.validate()
                && edtDOB3rd.validate()
                ) {
            String edtdrivingLicenceOfficeVal = ((EditText) contentView.findViewById(R.id.edtDriversLicence)).getText().toString();
            String edtConfirmDriversLicenceVal = ((EditText) contentView.findViewById(R.id.edtConfirmDriversLicence)).getText().toString();
            String edtDriversLicenceStateVal = ((EditText) contentView.findViewById(R.id.edtDriversLicenceState)).getText().toString();
            String edtEdtIDNumberVal = ((EditText) contentView.findViewById(R.id.edtIDNumber)).getText().toString();
            String edtIDTypeVal = ((EditText) contentView.findViewById(R.id.edtIDType)).getText().toString();
            String edtIDNumberIssuingCountryVal = ((CountrySelectorEditText) contentView.findViewById(R.id.edtissuingCountry)).getCountry();
            String edtSSSNfor2ndConfirmVal = ((EditText) contentView.findViewById(R.id.edtSSSNfor2nd)).getText().toString();
            String edtSSSNConfirmfor2ndVal = ((EditText) contentView.findViewById(R.id.edtSSSNConfirmfor2nd)).toString();
            String edtDOB3rdVal = ((DateOfBirthEditText) contentView.findViewById(R.id.edtDOB3rd)).getServerParamDate();

            boolean isMaskMode = isYes(activationResponse.getAllowMaskSSN());

            if (edtDriversLicence.isShown())
                requestParams.put("driverLicenseNo", edtdrivingLicenceOfficeVal);
            else
                requestParams.remove("driverLicenseNo");

            // The displayed state name is turned back into its code by scanning stateNames; a name
            // missing from the map is stored as null.
            if (edtDriversLicenceState.isShown()) {
                String stateCode = findKeyByValue(stateNames, edtDriversLicenceStateVal);
                requestParams.put("driverLicenseState", stateCode);
            } else
                requestParams.remove("driverLicenseState");

            if (edtIDNumber.isShown()) {
                edtEdtIDNumberVal = edtEdtIDNumberVal.replaceAll("-", "").trim();
                requestParams.put("foreignIdNo", edtEdtIDNumberVal);
            } else
                requestParams.remove("foreignIdNo");

            if (edtIDType.isShown()) {
                // Same reverse lookup for the foreign ID type, against the code-to-label map in
                // responseData, with both sides trimmed before comparing.
                String idTypeCode = findKeyByObjectValue(responseData, edtIDTypeVal);

                requestParams.put("foreignIdType", idTypeCode);
            } else
                requestParams.remove("foreignIdType");

            // The confirmation SSN is split 3-2-4 into ssn1, ssn2 and ssn3, so "123456789" gives
            // "123", "45" and "6789". The value must have at least nine characters or substring
            // throws.
            if (edtSSSNConfirmfor2nd.isShown()) {
                String edtSSSNConfirmfor2ndVal1 = edtSSSNConfirmfor2ndVal.substring(0, 3);
                String edtSSSNConfirmfor2ndVal2 = edtSSSNConfirmfor2ndVal.substring(3, 5);
                String edtSSSNConfirmfor2ndVal3 = edtSSSNConfirmfor2ndVal.substring(5, 9);

                requestParams.put("ssn1", edtSSSNConfirmfor2ndVal1);
                requestParams.put("ssn2", edtSSSNConfirmfor2ndVal2);
                requestParams.put("ssn3", edtSSSNConfirmfor2ndVal3);

                requestParams.put("dob2", edtDOB3rdVal);
            } else {
                requestParams.remove("ssn1");
                requestParams.remove("ssn2");
                requestParams.remove("ssn3");
            }

            // Runs after the SSN branch, so dob2 ends up set only when the second DOB row is
            // visible, whatever the SSN branch stored.
            if (edtDOB3rd.isShown())
                requestParams.put("dob2", edtDOB3rdVal);
            else
                requestParams.remove("dob2");

            return true;
        } else {

            return false;
        }
    }

    /**
     * Validator for step code 1; the result is just the card field's own validation.
     */
    private boolean validateCardNumber() {
        if (((CreditCardEditText) contentView.findViewById(R.id.edtCardNo)).validate()) {
            return true;
        }
        return false;
    }

    /**
     * Validates the authentication step (code 7), whose rows were chosen by showNonUsAuthOptions,
     * and copies the visible SSN, mobile number and names into requestParams.
     */
    private boolean validateNonUsPersonalForm() {

        SSNFullEditText edtssn = ((SSNFullEditText) contentView.findViewById(R.id.edtnonusssn));
        MobilePhoneEditText edtmobilephone = ((MobilePhoneEditText) contentView.findViewById(R.id.edtnonusmobilephone));
        FirstNameEditText edtifrstname = ((FirstNameEditText) contentView.findViewById(R.id.edtnonusfisrstname));
        LastNameEditText edtlastname = ((LastNameEditText) contentView.findViewById(R.id.edtnonuslastname));

        if (edtssn.validate()
                && edtmobilephone.validate()
                && edtifrstname.validate()
                && edtlastname.validate()
                ) {

            String edtssnVal = ((EditText) contentView.findViewById(R.id.edtnonusssn)).getText().toString();
            String edtmobilephoneVal = ((MobilePhoneEditText) contentView.findViewById(R.id.edtnonusmobilephone)).toString();
            String edtifrstnameVal = ((EditText) contentView.findViewById(R.id.edtnonusfisrstname)).getText().toString();
            String edtlastnameVal = ((EditText) contentView.findViewById(R.id.edtnonuslastname)).getText().toString();

            if (edtssn.isShown()) {
                edtssnVal = edtssnVal.replaceAll("-", "").trim();
                requestParams.put("ssn", edtssnVal);
            } else
                requestParams.remove("ssn");

            if (edtmobilephone.isShown()) {
                String phone1 = "";
                String phone2 = "";
                String phone3 = "";
                // Mobile numbers split by length: 9 characters as 2-3-4, 10 as 3-3-4, 11 as 3-4-4,
                // and any other length keeps only the last four in mobilePH3 with the first two
                // parts empty. For "5551234567" the parts are "555", "123" and "4567". Every
                // branch takes the last four characters, so the value needs at least four.
                if (edtmobilephoneVal.length() == 9) {
                    phone1 = edtmobilephoneVal.substring(0, 2);
                    phone2 = edtmobilephoneVal.substring(2, 5);
                    phone3 = edtmobilephoneVal.substring(edtmobilephoneVal.length() - 4, edtmobilephoneVal.length());
                } else if (edtmobilephoneVal.length() == 10) {
                    phone1 = edtmobilephoneVal.substring(0, 3);
                    phone2 = edtmobilephoneVal.substring(3, 6);
                    phone3 = edtmobilephoneVal.substring(edtmobilephoneVal.length() - 4, edtmobilephoneVal.length());
                } else if (edtmobilephoneVal.length() == 11) {
                    phone1 = edtmobilephoneVal.substring(0, 3);
                    phone2 = edtmobilephoneVal.substring(3, 7);
                    phone3 = edtmobilephoneVal.substring(edtmobilephoneVal.length() - 4, edtmobilephoneVal.length());
                } else {
                    phone3 = edtmobilephoneVal.substring(edtmobilephoneVal.length() - 4, edtmobilephoneVal.length());
                }

                requestParams.put("mobilePH1", phone1);
                requestParams.put("mobilePH2", phone2);
                requestParams.put("mobilePH3", phone3);
            } else {
                requestParams.remove("mobilePH1");
                requestParams.remove("mobilePH2");
                requestParams.remove("mobilePH3");
            }

            if (edtifrstname.isShown())
                requestParams.put("firstName", edtifrstnameVal);
            else
                requestParams.remove("firstName");

            if (edtlastname.isShown())
                requestParams.put("lastName", edtlastnameVal);
            else
                requestParams.remove("lastName");

            return true;
        } else {

            return false;
        }
    }

    /**
     * Validates the contact step (code 4). The confirmation email is tied to the email field
     * before validation so the two are compared. Home and mobile numbers are each split into three
     * request keys by length, and email keys are added when visible.
     */
    private boolean validateContactForm() {
        String homephoneVal = ((HomePhoneEditText) contentView.findViewById(R.id.edthomephonecontact)).toString();
        String mobilephoneVal = ((MobilePhoneEditText) contentView.findViewById(R.id.edtmobilephone)).toString();
        String emailVal = ((EditText) contentView.findViewById(R.id.edtemail)).getText().toString();
        String confirmemailVal = ((EditText) contentView.findViewById(R.id.edtemailconfirm)).getText().toString();


        HomePhoneEditText edthomephone = ((HomePhoneEditText) contentView.findViewById(R.id.edthomephonecontact));
        MobilePhoneEditText edtmobilephone = ((MobilePhoneEditText) contentView.findViewById(R.id.edtmobilephone));
        EmailEditText edtemail = ((EmailEditText) contentView.findViewById(R.id.edtemail));
        EmailEditText edtemailconfirm = ((EmailEditText) contentView.findViewById(R.id.edtemailconfirm));
        edtemailconfirm.setConfirmEditText(edtemail);
        if (edthomephone.validate() && edtmobilephone.validate() && edtemail.validate() && edtemailconfirm.validate()) {
            if (edthomephone.isShown()) {
                String phone1 = "";
                String phone2 = "";
                String phone3 = "";
                // Same split as the authentication step: an 11-character "12345678901" gives
                // "123", "4567" and "8901", while a 9-character "123456789" gives "12", "345" and
                // "6789".
                if (homephoneVal.length() == 9) {
                    phone1 = homephoneVal.substring(0, 2);
                    phone2 = homephoneVal.substring(2, 5);
                    phone3 = homephoneVal.substring(homephoneVal.length() - 4, homephoneVal.length());
                } else if (homephoneVal.length() == 10) {
                    phone1 = homephoneVal.substring(0, 3);
                    phone2 = homephoneVal.substring(3, 6);
                    phone3 = homephoneVal.substring(homephoneVal.length() - 4, homephoneVal.length());
                } else if (homephoneVal.length() == 11) {
                    phone1 = homephoneVal.substring(0, 3);
                    phone2 = homephoneVal.substring(3, 7);
                    phone3 = homephoneVal.substring(homephoneVal.length() - 4, homephoneVal.length());
                } else {
                    phone3 = homephoneVal.substring(homephoneVal.length() - 4, homephoneVal.length());
                }

                requestParams.put("homePH1", phone1);
                requestParams.put("homePH2", phone2);
                requestParams.put("homePH3", phone3);

            } else {
                requestParams.remove("homePH1");
                requestParams.remove("homePH2");
                requestParams.remove("homePH3");
            }

            // Writes the same mobilePH keys as validateNonUsPersonalForm, so whichever of the two
            // steps validates last supplies the mobile number.
            if (edtmobilephone.isShown()) {
                String phone1 = "";
                String phone2 = "";
                String phone3 = "";
                if (mobilephoneVal.length() == 9) {
                    phone1 = mobilephoneVal.substring(0, 2);
                    phone2 = mobilephoneVal.substring(2, 5);
                    phone3 = mobilephoneVal.substring(mobilephoneVal.length() - 4, mobilephoneVal.length());
                } else if (mobilephoneVal.length() == 10) {
                    phone1 = mobilephoneVal.substring(0, 3);
                    phone2 = mobilephoneVal.substring(3, 6);
                    phone3 = mobilephoneVal.substring(mobilephoneVal.length() - 4, mobilephoneVal.length());
                } else if (mobilephoneVal.length() == 11) {
                    phone1 = mobilephoneVal.substring(0, 3);
                    phone2 = mobilephoneVal.substring(3, 7);
                    phone3 = mobilephoneVal.substring(mobilephoneVal.length() - 4, mobilephoneVal.length());
                } else {
                    phone3 = mobilephoneVal.substring(mobilephoneVal.length() - 4, mobilephoneVal.length());
                }

                requestParams.put("mobilePH1", phone1);
                requestParams.put("mobilePH2", phone2);
                requestParams.put("mobilePH3", phone3);
            } else {
                requestParams.remove("mobilePH1");
                requestParams.remove("mobilePH2");
                requestParams.remove("mobilePH3");

            }

            // Both the email and its confirmation are sent when the email row is visible.
            if (edtemail.isShown()) {
                requestParams.put("contactEmail", emailVal);
                requestParams.put("contactEmailConfirm", confirmemailVal);
            } else
                requestParams.remove("contactEmail");

            return true;
        } else {

            return false;
        }
    }

    /**
     * Validates the PIN step (code 5). The confirmation is tied to the PIN field so its validation
     * compares them. On success both values are stored as changePIN and changePINConfirm, and on
     * failure both keys are removed.
     */
    private boolean validatePinForm() {
        String pinHash = ((EditText) contentView.findViewById(R.id.edtpin5th)).getText().toString();
        String confirmPinHash = ((EditText) contentView.findViewById(R.id.edtconfirmpinpin5th)).getText().toString();
        BaseConformationEditText pinEditText = ((PINCodeEditText) contentView.findViewById(R.id.edtpin5th));

        BaseConformationEditText confirmPinEditText = ((PINCodeEditText) contentView.findViewById(R.id.edtconfirmpinpin5th));
        confirmPinEditText.setConfirmEditText(pinEditText);
        if (pinEditText.validate() && confirmPinEditText.validate()) {
            requestParams.put("changePIN", pinHash);
            requestParams.put("changePINConfirm", confirmPinHash);
            return true;
        } else {
            requestParams.remove("changePIN");
            requestParams.remove("changePINConfirm");
            return false;
        }
    }

    /**
     * Sends requestParams to the activation service in pinChangeMode. The empty card number
     * argument is not read in that mode, because doInBackground then sends requestParams, which
     * already holds cardNo from onActivationLoaded.
     */
    protected void submitActivation() {
        if (requestParams != null) {
            CardActivationTask docActTask = new CardActivationTask(activity, "", pinChangeMode);
            docActTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * Back action for both the Back button and the system back key. It lowers stepIndex and
     * redisplays the step at that plan position. Reaching 0 or below, for example pressing Back on
     * card entry at index 1, closes the fragment's content. Returning to code 1 hides the step
     * indicator, restores the typed card number and makes the field clearable again.
     */
    protected void goBackOneStep() {
        hideKeyborad();
        stepIndex--;
        if (stepIndex <= 0) {
            clearContentFragment();
            actionBar.setSubTitleVisibility(View.GONE);
        } else {
            switch (stepPlan[stepIndex]) {
                case 2:
                    showVerificationStep();
                    break;
                case 3:
                    showIdentificationStep();
                    break;
                case 4:
                    showContactStep();
                    break;
                case 5:
                    showPinStep();
                    break;
                case 6:
                    showAddressStep();
                    break;
                case 7:
                    showAuthStep();
                    break;
                case 1:
                    hideAllSections();
                    if (stepIndicator != null) stepIndicator.setLayoutVisible(false);
                    restoreCardNumber();
                    cardNoField.setClearable(true);
                    break;
                case 8:
                    submitActivation();
                    break;
            }
            // Card entry (code 1) shows the toggle button and hides Back. Any other step hides the
            // toggle and Activate buttons and shows Back and Next.
            if (stepPlan[stepIndex] != 1) {
                actionBar.hideActivateButton().hideToggleButton().showBackeButton().showNextButton();
            } else if (stepPlan[stepIndex] == 1) {
                actionBar.hideActivateButton().showToggleButton().setBackeButtonVisibility(View.GONE).showNextButton();
            }
            if (stepIndicator != null) {
                stepIndicator.setCurrentStep(stepIndex);
            }
        }
    }

    /**
     * Hides every step container, the second DOB row and the verification message, after calling
     * the resetSections hook. Each show method starts here, so only the container it then shows
     * stays visible.
     */
    protected void hideAllSections() {
        resetSections();
        View verificationStepLayout = contentView.findViewById(R.id.APcontent2nd);
        if (verificationStepLayout != null) {
            verificationStepLayout.setVisibility(View.GONE);
        }
        View identificationLayout = contentView.findViewById(R.id.APcontent3rd);
        if (identificationLayout != null) {
            identificationLayout.setVisibility(View.GONE);
        }
        View contactLayout = contentView.findViewById(R.id.APcontent4th);
        if (contactLayout != null) {
            contactLayout.setVisibility(View.GONE);
        }

        View locationLayout = contentView.findViewById(R.id.APcontent5th);
        if (locationLayout != null) {
            locationLayout.setVisibility(View.GONE);
        }

        View nonUsAddressLayout = contentView.findViewById(R.id.APcontent6th);
        if (nonUsAddressLayout != null) {
            nonUsAddressLayout.setVisibility(View.GONE);
        }
        View nonUsAuthenticationLayout = contentView.findViewById(R.id.APcontent7th);
        if (nonUsAuthenticationLayout != null) {
            nonUsAuthenticationLayout.setVisibility(View.GONE);
        }

        View dobLayout = contentView.findViewById(R.id.formRowDOB3rd);
        if (dobLayout != null) dobLayout.setVisibility(View.GONE);
        View active_msg = contentView.findViewById(R.id.tv_active_msg);
        if (active_msg != null)
            active_msg.setVisibility(View.GONE);
    }

    /**
     * Sets up the screen. It shows the action bar with the toggle and Next, takes the title from
     * the dashboard menu item's name or the default, and builds the card field. It then creates
     * stepPlan with card entry (1) at index 1 and card-number submission (2) at index 2, sets
     * stepIndex to 1 so the first Next validates the card number, and registers click handlers.
     */
    protected void initView() {
        getDashboardActivity().getSupportActionBar().show();
        actionBar.hideAllActions().showToggleButton().showNextButton();
        if (getDashboardMenuItem() != null
                && getDashboardMenuItem().getMenuName() != null
                && !TextUtils.isEmpty(getDashboardMenuItem().getMenuName()
                .trim())) {
            setTitle(getDashboardMenuItem().getMenuName());

        } else
            setTitleRes(R.string.car_title);
        initCardField();
        getView().setFocusableInTouchMode(true);
        // Ten slots hold the longest plan, which reaches index 6 (2, 3, 4, 5, 8 at indices 2 to 6
        // in planNonUsSteps).
        stepPlan = new int[10];
        stepIndex = 1;
        stepPlan[0] = 0;
        stepPlan[1] = 1;
        stepPlan[2] = 2;

        loadStateAndCountryMaps();
        // click handler
        contentView.findViewById(R.id.btnNext).setOnClickListener(this);
        contentView.findViewById(R.id.btnClear).setOnClickListener(this);

        contentView.findViewById(R.id.edtDOB3rd).setOnClickListener(this);
        contentView.findViewById(R.id.edtIDType).setOnClickListener(this);

        ((View) contentView.findViewById(R.id.btnNext)).setOnClickListener(this);

        ((View) contentView.findViewById(R.id.edtIDType)).setOnClickListener(this);

        ((View) contentView.findViewById(R.id.edtnonusstate)).setOnClickListener(this);
        contentView.findViewById(R.id.imgSecurityCodeInfoSaved).setOnClickListener(this);

        EditText edtCardNo = (EditText) contentView.findViewById(R.id.edtCardNo);

        contentView.findViewById(R.id.imgAccessCode).setOnClickListener(this);
        // The access code info icon appears only when the showAccessCodeToolTip boolean resource
        // is true; onClick opens its dialog.
        if (activity.getResources().getBoolean(R.bool.showAccessCodeToolTip))
            contentView.findViewById(R.id.imgAccessCode).setVisibility(View.VISIBLE);
        else
            contentView.findViewById(R.id.imgAccessCode).setVisibility(View.GONE);
    }

    /**
     * Pairs names and codes by index, so stateCodes[i] maps to states[i]. The loops run over the
     * name arrays' lengths, so each code array must be at least as long as its name array.
     */
    protected void loadStateAndCountryMaps() {
        String[] stateData = activity.getResources().getStringArray(R.array.states);
        String[] stateCodes = activity.getResources().getStringArray(R.array.stateCodes);
        String[] countryName = activity.getResources().getStringArray(R.array.country);
        String[] countryCodes = activity.getResources().getStringArray(R.array.countryCodes);
        for (int i = 0; i < stateData.length; i++) {
            stateNames.put(stateCodes[i], stateData[i]);
        }

        for (int i = 0; i < countryName.length; i++) {
            countryNames.put(countryCodes[i], countryName[i]);
        }
    }

    /**
     * Builds the verification step (code 2) from the server's option list, which depends on
     * nonUsAct. It hides every known row and separator, shows the rows and separators named by the
     * options, then hides the last visible separator so the list does not end with a divider.
     */
    protected void showCardActOptions() {
        hideAllSections();
        setVerificationTitle();
        List<String> cardActOptions;
        if (nonUsAct) {
            cardActOptions = activationResponse.getCardActOptions();
        } else {
            cardActOptions = activationResponse.getCardActVerificationOptions();
        }
        LinearLayout cardActOptionsSection = null;
        if (cardActOptions.size() > 0) {
            cardActOptionsSection = (LinearLayout) contentView
                    .findViewById(R.id.APcontent2nd);
            if (cardActOptionsSection != null) {
                cardActOptionsSection.setVisibility(View.VISIBLE);
            }
        }
        // The Last4SSNDigits option adds an HTML message with clickable links, shown only when the
        // active_msg_smi string is non-empty.
        if (cardActOptions.contains("Last4SSNDigits")) {
            if (CardUtils.isNullOrEmptyValue(activity.getResources().getString(R.string.active_msg_smi)))
                contentView.findViewById(R.id.tv_active_msg).setVisibility(View.GONE);
            else {
                contentView.findViewById(R.id.tv_active_msg).setVisibility(View.VISIBLE);
                ((TextView) contentView.findViewById(R.id.tv_active_msg)).setText(Html.fromHtml(activity.getResources().getString(R.string.active_msg_smi)));
                ((TextView) contentView.findViewById(R.id.tv_active_msg)).setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        // Limits the PIN field to the server's PIN length; parseInt throws if that value is not a
        // number.
        PINCodeEditText edtPin = (PINCodeEditText) contentView.findViewById(R.id.edtpin);
        if (edtPin != null) {
            if (activationResponse != null && activationResponse.getActivateCard() != null)
                if (!CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getPinLength()))
                    edtPin.setMaxLength(Integer.parseInt(activationResponse.getActivateCard().getPinLength()));
        }
        for (int i = 0; i < sectionNames.length; i++) {
            String key = sectionNames[i];
            String rowName = "formRow" + key;
            String sepName = "separator" + sectionNames[i];

            int rowRes = getResourceId(rowName);
            if (rowRes > 0) {
                int sepRes = getResourceId(sepName);
                View row = contentView.findViewById(rowRes);
                FrameLayout sep = (FrameLayout) contentView.findViewById(sepRes);

                if (row != null) {
                    row.setVisibility(View.GONE);
                }
                if (sepRes > 0 && sep != null) {
                    sep.setVisibility(View.GONE);
                }
            }
        }
        // Option keys map to view ids by lowercasing: "Last4SSNDigits" looks up
        // "formRowlast4ssndigits" and "separatorlast4ssndigits". A key with no matching row id is
        // skipped.
        for (String key : cardActOptions) {
            String rowName = "formRow" + key.toLowerCase();
            String sepName = "separator" + key.toLowerCase();
            int rowRes = getResourceId(rowName);
            if (rowRes > 0) {
                int sepRes = getResourceId(sepName);
                View row = contentView.findViewById(rowRes);
                FrameLayout sep = (FrameLayout) contentView.findViewById(sepRes);
                if (row != null) {
                    row.setVisibility(View.VISIBLE);
                }
                if (sepRes > 0 && sep != null) {
                    sep.setVisibility(View.VISIBLE);
                }
            }
        }
        // childCount stays 0 when the option list is empty, because the section is then never
        // looked up, so the loop below does nothing.
        int childCount = 0;
        if (cardActOptionsSection != null) {
            childCount = cardActOptionsSection.getChildCount();
        }

        // hide the trailing visible separator
        for (int i = childCount - 1; i >= 0; i--) {
            View view = cardActOptionsSection.getChildAt(i);
            if (view instanceof FrameLayout) {
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    break;
                }
            }
        }

    }

    /**
     * Builds the identification step (code 3). When applySSN, applyDL or applyFID is set, it
     * prefills fields from the server's activateCard data, lists the allowed identification
     * options, and wires the issuing-country and ID-type selectors. The second DOB row follows
     * applyDOB on its own, and showIdentificationSection swaps sub-sections once the user picks an
     * option.
     */
    protected void showIdentificationStep() {
        hideAllSections();
        actionBar.setSubTitle(R.string.Car_title_cardHolderIdentificationInoformation);
        LinearLayout identificationSection = (LinearLayout) contentView
                .findViewById(R.id.APcontent3rd);
        if (identificationSection != null) {
            identificationSection.setVisibility(View.VISIBLE);
        }
        if (isYes(activationResponse.getApplySSN())
                || isYes(activationResponse.getApplyDL())
                || isYes(activationResponse.getApplyFID())) {
            View ssnLayout = contentView.findViewById(R.id.APcontent3rd);
            if (ssnLayout != null) {
                ssnLayout.setVisibility(View.VISIBLE);
                // The SSN is prefilled, as the concatenation of its three parts, only when all
                // three parts are present. With allowMaskSSN set it is masked and read-only, which
                // makes validateDriverLicenseForm skip its validation and clearDriverLicenseFields
                // keep it.
                if (!CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getSsn1()) &&
                        !CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getSsn2()) &&
                        !CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getSsn3())) {
                    String edtSSSN = activationResponse.getActivateCard().getSsn1() + activationResponse.getActivateCard().getSsn2() + activationResponse.getActivateCard().getSsn3();
                    fullSsn = edtSSSN;
                    SSNFullEditText SSSNNumber2nd = (SSNFullEditText) contentView.findViewById(R.id.edtSSSNfor2nd);
                    if (isYes(activationResponse.getAllowMaskSSN())) {
                        SSSNNumber2nd.showMaskSSN(true);
                        DialogUtils.setEditable(SSSNNumber2nd,false);
                    }else
                        DialogUtils.setEditable(SSSNNumber2nd,true);

                    SSSNNumber2nd.setText(edtSSSN);
                }
                if (!CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getDriverLicenseNo()))
                    ((EditText) contentView.findViewById(R.id.edtDriversLicence)).setText(activationResponse.getActivateCard().getDriverLicenseNo());

                if (!CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getDriverLicenseState())) {
                    // The server sends codes, and stateNames and countryNames turn them into the
                    // names the selectors display. An unknown code leaves the field untouched,
                    // while a missing issuing country falls back to the US label.
                    String value = stateNames.get(activationResponse.getActivateCard().getDriverLicenseState());
                    if (!CardUtils.isNullOrEmptyValue(value))
                        ((EditText) contentView.findViewById(R.id.edtDriversLicenceState)).setText(value);
                }
                if (!CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getForeignIdCountry())) {
                    String value = countryNames.get(activationResponse.getActivateCard().getForeignIdCountry());
                    if (!CardUtils.isNullOrEmptyValue(value))
                        ((EditText) contentView.findViewById(R.id.edtissuingCountry)).setText(value);
                } else
                    ((EditText) contentView.findViewById(R.id.edtissuingCountry)).setText(activity.getResources().getString(R.string.united_state_america));
                if (!CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getForeignIdType())) {
                    String key = activationResponse.getActivateCard().getForeignIdType().toString().trim();
                    // The foreign ID type code is displayed as its label from responseData, the
                    // map LoadResponseTask fetched.
                    String value = (String) responseData.get(key);
                    if (!CardUtils.isNullOrEmptyValue(value))
                        ((EditText) contentView.findViewById(R.id.edtIDType)).setText(value);
                }
                if (!CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getForeignIdNo()))
                    ((EditText) contentView.findViewById(R.id.edtIDNumber)).setText(activationResponse.getActivateCard().getForeignIdNo());
            }
            // Options appear in the fixed order SSN, driver licence, other, each only when its
            // flag is set; onItemSelected indexes this same array by the picked position.
            ArrayList strings = new ArrayList();

            if (isYes(activationResponse.getApplySSN()))
                strings.add(activity.getResources().getString(R.string.us_resident));

            if (isYes(activationResponse.getApplyDL())) {
                strings.add(getStringOrDefault(R.string.us_driver_license_holder));
            }
            if (isYes(activationResponse.getApplyFID())) {
                strings.add(getStringOrDefault(R.string.others));
            }
            final String[] identificationOptions = (String[]) strings.toArray(new String[strings.size()]);

            SimpleItemSelectorEditText edtIdentificationType = (SimpleItemSelectorEditText) contentView.findViewById(R.id.edtIdentificationType);
            edtIdentificationType.setAdapter(new SimpleItemSelectorAdapter() {

                @Override
                public String getErrorString() {
                    return ActivateCard.this.getString(R.string.error_identification_type);
                }

                @Override
                public String[] getItemArray() {
                    return identificationOptions;
                }

                @Override
                public String getTitle() {
                    return ActivateCard.this.getString(R.string.spinner_transferFrequency_title);
                }

                @Override
                public void onItemSelected(String item, int position) {
                    showIdentificationSection(identificationOptions[position]);
                }
            });


            CountrySelectorEditText issuingCountryEdit =
                    (CountrySelectorEditText) contentView.findViewById(R.id.edtissuingCountry);
            // Each edit of the issuing-country text reruns onCountryChanged, which switches the
            // address step's state input between dropdown and free text.
            issuingCountryEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    onCountryChanged(s.toString());
                }
            });
            issuingCountryEdit.setDefaultCountry("USA");

            // ID type labels are all values of responseData except the status entry, trimmed and
            // sorted alphabetically. No adapter is set when responseData was never fetched.
            if (responseData != null) {
                ArrayList stateList = new ArrayList();
                for (Object key : responseData.keySet()) {
                    if(!key.toString().equalsIgnoreCase("responseObject"))
                        stateList.add(responseData.get(key).toString().trim().toString().trim());
                }
                Collections.sort(stateList);
                final String[] stateItems = (String[]) stateList.toArray(new String[stateList.size()]);

                SimpleItemSelectorEditText identificationTypeEdit = (SimpleItemSelectorEditText) contentView.findViewById(R.id.edtIDType);
                identificationTypeEdit.setAdapter(new SimpleItemSelectorAdapter() {

                    @Override
                    public String getErrorString() {
                        return ActivateCard.this.getString(R.string.driving_license_state);
                    }

                    @Override
                    public String[] getItemArray() {
                        return stateItems;
                    }

                    @Override
                    public String getTitle() {
                        return ActivateCard.this.getString(R.string.spinner_transferFrequency_title);
                    }

                    @Override
                    public void onItemSelected(String item, int position) {
                        setIdTypeText(item);
                    }
                });
            }
            String idNo;
            if (isYes(activationResponse.getApplySSN())) {
                idNo = getStringOrDefault(R.string.us_resident);

            } else if (isYes(activationResponse.getApplyDL())) {
                idNo = getStringOrDefault(R.string.us_driver_license_holder);

            } else if (isYes(activationResponse.getApplyFID())) {
                idNo = getStringOrDefault(R.string.others);

            }
        }
        // The second DOB row does not depend on the identification choice and shows whenever
        // applyDOB is set.
        if (isYes(activationResponse.getApplyDOB())) {
            View dobLayout = contentView.findViewById(R.id.formRowDOB3rd);
            if (dobLayout != null) {
                dobLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Prepares rows inside the APcontent6th container for the authentication step (code 7). For
     * each authentication option it shows "formRownonus" plus the lowercased key and its
     * "separatornonus" separator, then hides the last visible separator. The container itself
     * stays hidden until showAuthStep shows it.
     */
    protected void showNonUsAuthOptions() {
        hideAllSections();
        RelativeLayout formRownonus;
        FrameLayout sectionnonus;
        String rowSepID;
        int rowID;
        List<String> cardActAuthenticationOptions = activationResponse.getCardActAuthenticationOptions();

        LinearLayout cardActAuthenticationOption = null;
        if (cardActAuthenticationOptions.size() > 0) {
            cardActAuthenticationOption = (LinearLayout) contentView
                    .findViewById(R.id.APcontent6th);
        }
        for (String key : cardActAuthenticationOptions) {
            String rowName = "formRow" + "nonus" + key.toLowerCase();
            String sepName = "separatornonus" + key.toLowerCase();
            rowID = getResourceId(rowName);
            if (rowID != 0) {
                int sepRes = getResourceId(sepName);

                formRownonus = (RelativeLayout) contentView.findViewById(rowID);
                sectionnonus = (FrameLayout) contentView.findViewById(sepRes);

                formRownonus.setVisibility(View.VISIBLE);
                if (sepRes != 0 && sectionnonus != null) {
                    sectionnonus.setVisibility(View.VISIBLE);
                }
            }

        }
        int childCount = 0;
        if (cardActAuthenticationOption != null) {
            childCount = cardActAuthenticationOption.getChildCount();
        }
        for (int i = childCount - 1; i >= 0; i--) {
            View view = cardActAuthenticationOption.getChildAt(i);
            if (view instanceof FrameLayout) {
                if (view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }

    /**
     * Clears all collected request values and rebuilds the card field state, including a new step
     * indicator; onActivationLoaded calls this before adding cardNo.
     */
    protected void resetForm() {
        requestParams.clear();
        initCardField();
    }

    /**
     * Puts back the card number as typed, dashes included, and re-enables the field when returning
     * to card entry. Nothing changes when no number has been submitted yet.
     */
    protected void restoreCardNumber() {
        EditText edtCardNo = (EditText) contentView.findViewById(R.id.edtCardNo);
        if (edtCardNo != null && cardNumber != null) {
            edtCardNo.setText(rawCardNumber);
            edtCardNo.setEnabled(true);
        }
    }

    /**
     * Caches the card field, makes it non-clearable, and creates a fresh step indicator whose
     * container stays hidden until onActivationLoaded shows it.
     */
    protected void initCardField() {
        cardNoField = (CreditCardEditText) contentView.findViewById(R.id.edtCardNo);
        cardNoField.setClearable(false);
        stepIndicator = new StepNavigationController(activity);
        stepIndicator.setContainerVisible(false);
    }

    protected void setVerificationTitle() {
        actionBar.setSubTitle(R.string.Car_title_cardaccoutVerification);
    }

    /**
     * Replaces the card field text with '*' plus the last four characters and disables the field.
     * A card number from the server, when present, replaces the typed one first. Example:
     * "4111111111111111" becomes "*1111", and a number shorter than four keeps all its characters.
     * The formatter is removed before the masked text is set.
     */
    protected void maskCardNumber() {
        EditText edtCardNo = (EditText) contentView.findViewById(R.id.edtCardNo);
        if (edtCardNo != null) {
            if (cardNumber != null && !cardNumber.trim().equals("")) {
                String num = activationResponse.getActivateCard().getCardNo();
                if (!CardUtils.isNullOrEmptyValue(num)) {
                    cardNumber = num;
                }

                String last4 = "*" + cardNumber.substring(cardNumber
                        .length() - Math.min(cardNumber.length(), 4));
                maskedCardNumber = last4;
                DialogUtils.removeCardFormatter(edtCardNo);
                edtCardNo.setText(last4);
                edtCardNo.setEnabled(false);
            }
        }
    }

    /**
     * Used once the card's fields are loaded: the toggle is replaced by Back.
     */
    protected void showBackOnlyControls() {
        actionBar.hideToggleButton().showBackeButton();
    }

    /**
     * Redisplays the verification container when going back to code 2. Row visibility set earlier
     * by showCardActOptions is kept, and the PIN length limit is applied again.
     */
    protected void showVerificationStep() {
        hideAllSections();
        actionBar.setSubTitle(R.string.Car_title_cardaccoutVerification);

        LinearLayout cardAccountVerificationSection = (LinearLayout) contentView.findViewById(R.id.APcontent2nd);
        if (cardAccountVerificationSection != null)
            cardAccountVerificationSection.setVisibility(View.VISIBLE);

        PINCodeEditText edtPin = (PINCodeEditText) contentView.findViewById(R.id.edtpin);
        if (edtPin != null) {
            if (activationResponse != null && activationResponse.getActivateCard() != null && !CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getPinLength()))
                edtPin.setMaxLength(Integer.parseInt(activationResponse.getActivateCard().getPinLength()));
        }
    }

    /**
     * Shows the contact step (code 4) with its subtitle.
     */
    protected void showContactStep() {
        hideAllSections();
        actionBar.setSubTitle(R.string.Car_title_contactInformation);
        LinearLayout contactFormSection = (LinearLayout) contentView
                .findViewById(R.id.APcontent4th);
        if (contactFormSection != null) {
            contactFormSection.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Shows the address step (code 6), held in the APcontent7th container, and ties the address
     * country selector to the state input: the US label shows the dropdown and any other country
     * shows the free-text field. The default country is then set to "USA".
     */
    protected void showAddressStep() {
        hideAllSections();
        actionBar.setSubTitle(R.string.Car_title_addressInformation);
        View sixthNonUsAddressLayout = contentView.findViewById(R.id.APcontent7th);
        if (sixthNonUsAddressLayout != null) {
            sixthNonUsAddressLayout.setVisibility(View.VISIBLE);
        }


        CountrySelectorEditText edtnonuscountry = (CountrySelectorEditText) contentView.findViewById(R.id.edtnonuscountry);
        edtnonuscountry.setOnItemChangedListener(new SimpleItemSelectorEditText.OnItemChangedListener() {
            @Override
            public void onItemChanged(String item, int position) {
                if (item.equalsIgnoreCase(activity.getResources().getString(R.string.united_state_america)))
                    showStateDropdown();
                else
                    showStateTextField();

            }
        });

        edtnonuscountry.setDefaultCountry("USA");
    }

    /**
     * Shows the authentication step (code 7) in the APcontent6th container, whose rows
     * showNonUsAuthOptions has already set.
     */
    protected void showAuthStep() {
        hideAllSections();
        actionBar.setSubTitle(R.string.Car_title_cardHolderIdentificationInoformation);
        View numbers_layout = (View) contentView.findViewById(R.id.APcontent6th);
        if (numbers_layout != null) {
            numbers_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the PIN step (code 5) and caps both PIN fields at the server's PIN length when one is
     * given.
     */
    protected void showPinStep() {
        hideAllSections();
        actionBar.setSubTitle(R.string.Car_title_PinInformation);
        LinearLayout pinSection = (LinearLayout) contentView
                .findViewById(R.id.APcontent5th);
        if (pinSection != null) {
            pinSection.setVisibility(View.VISIBLE);

            PINCodeEditText edtpin5th = (PINCodeEditText) contentView.findViewById(R.id.edtpin5th);
            PINCodeEditText edtconfirmpinpin5th = (PINCodeEditText) contentView.findViewById(R.id.edtconfirmpinpin5th);
            if (edtpin5th != null && edtconfirmpinpin5th != null) {
                if (activationResponse != null && activationResponse.getActivateCard() != null && !CardUtils.isNullOrEmptyValue(activationResponse.getActivateCard().getPinLength())) {
                    edtpin5th.setMaxLength(Integer.parseInt(activationResponse.getActivateCard().getPinLength()));
                    edtconfirmpinpin5th.setMaxLength(Integer.parseInt(activationResponse.getActivateCard().getPinLength()));
                }
            }
        }
    }

    /**
     * Runs the validator for the code of the step on screen; each validator also stores its values
     * in requestParams. Codes without a validator, such as 0 or 8, pass.
     */
    protected boolean validateCurrentStep() {
        switch (stepPlan[stepIndex]) {
            case 1:
                return validateCardNumber();
            case 2:
                return validateAccessForm();
            case 3:
                return validateDriverLicenseForm();
            case 4:
                return validateContactForm();
            case 5:
                return validatePinForm();
            case 6:
                return validateNonUsAddress();
            case 7:
                return validateNonUsPersonalForm();
        }
        return true;
    }

    /**
     * Keeps the typed text in rawCardNumber and the dash-free digits in cardNumber, so
     * "4111-1111-1111-1111" becomes "4111111111111111", then starts the load task in activateMode.
     * stepIndex is not advanced here; onActivationLoaded does that once the fields arrive.
     */
    protected void submitCardNumber() {

        EditText edtCardNo = (EditText) contentView.findViewById(R.id.edtCardNo);
        if (edtCardNo != null) {
            rawCardNumber = edtCardNo.getText().toString();
            cardNumber = rawCardNumber.replaceAll("-", "").trim();
            CardActivationTask docActTask = new CardActivationTask(activity, cardNumber, activateMode);
            docActTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    /**
     * contentView from onCreateView already exists at this point, which initView needs for its
     * view lookups.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    /**
     * The system back key moves one step back like the Back button and always reports the press as
     * handled.
     */
    @Override
    public boolean onBackPressed() {
        goBackOneStep();
        return true;
    }

    @Override
    public void onClick(View v) {
        CardUtils.logDeviceDetails("OnClick", "By + " + v.getId());
        switch (v.getId()) {
            case R.id.btnNext:
            case R.id.btnActivate: {
                long now = System.currentTimeMillis();
                // Next and Activate taps within 500 ms of the previous tap are dropped: taps at
                // 1000 and 1300 ms are 300 ms apart, so the second is ignored. lastClickTime is
                // updated even for dropped or failing taps, so a run of fast taps keeps being
                // dropped, and only a tap whose step validates moves on.
                if ((lastClickTime == 0 || (now - lastClickTime) > 500) && validateCurrentStep()) {
                    collectViewTree(v);
                }
                lastClickTime = now;
                break;
            }
            case R.id.btnBack:
                goBackOneStep();
                break;
            case R.id.btnClear:
                clearFields();
                break;
            // The access code dialog shows the last_4_ssn_tooltip text with a single OK button
            // that only closes it.
            case R.id.imgAccessCode:
                AlertDialog.Builder accessAlertDialogBuilder = new AlertDialog.Builder(activity);
                accessAlertDialogBuilder.setTitle(getStringOrDefault(R.string.whats_access_code));
                accessAlertDialogBuilder.setMessage(getStringOrDefault(R.string.last_4_ssn_tooltip));
                accessAlertDialogBuilder.setPositiveButton(getStringOrDefault(R.string.alert_buttonText_ok), null);

                // Show AlertDialog on the screen
                AlertDialog accessAlertDialog = accessAlertDialogBuilder.create();
                accessAlertDialog.show();
                break;
            // The security code help dialog uses the cvv_info layout as its body.
            case R.id.imgSecurityCodeInfoSaved:
                LayoutInflater factory = LayoutInflater.from(activity);
                View cvvInfoView = factory.inflate(R.layout.cvv_info, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);

                alertDialogBuilder.setTitle(getStringOrDefault(R.string.cc2c_about_security_card));
                // set layout view to alert dialog builder
                alertDialogBuilder.setView(cvvInfoView);

                alertDialogBuilder.setPositiveButton(getStringOrDefault(R.string.alert_buttonText_ok), null);

                // Show AlertDialog on the screen
                AlertDialog aboutAlertDialog = alertDialogBuilder.create();
                aboutAlertDialog.show();
                break;
        }
    }

    /**
     * Inflates activate_card_1st into contentView, which contains every step's container; the
     * steps only toggle visibility inside it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        inflateContentView(inflater, container, R.layout.activate_card_1st);

        return contentView;
    }

    /**
     * Clears the action bar subtitle that the steps set, so it does not stay after this screen is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        clearSubtitle();
    }

    /**
     * Builds the plan when NonUSCipAct is not "N". With ofacAvsRequired set, authentication (7)
     * follows verification, followed by address (6) when applyAddressInformation is set. Without
     * it, verification goes straight to submission and Activate replaces Next. Example with both
     * flags set: indices 2 to 5 hold 2, 7, 6 and 8, and the step count is 5 + 1 - 3 = 3.
     */
    protected void planSteps(CardActivationFields pack) {
        int nextStep = 0;
        int stepCount = 0;
        stepPlan[2] = 2;
        if (isYes(pack.getActivateCard().getOfacAvsRequired())) {
            stepPlan[3] = 7;
            if (isYes(pack.getApplyAddressInformation())) {
                stepPlan[4] = 6;
                nextStep = 5;

            } else
                nextStep = 4;
        } else {
            showActivateButton(getStringOrDefault(R.string.btn_activate));

            nextStep = 3;
        }
        // Code 8 marks the final submission, and its index minus 2 is the number of steps the
        // indicator counts; 8 at index 3 gives one step.
        stepPlan[nextStep] = 8;
        stepCount = nextStep + 1 - 3;
        stepIndicator.setStepCount(stepCount);
    }

    /**
     * Builds the plan when NonUSCipAct is "N". With ofacAvsRequired set, identification (3) comes
     * first if applySSN, applyDOB or applyFID is set, then contact (4) and PIN (5) as flagged.
     * Example: OFAC, SSN, contact and PIN set give 2, 3, 4, 5 and 8 at indices 2 to 6, for a step
     * count of 4.
     */
    protected void planNonUsSteps(CardActivationFields pack) {
        int nextStep = 4;
        int stepCount = 0;
        stepPlan[2] = 2;
        if (isYes(pack.getActivateCard().getOfacAvsRequired())) {
            if (!isYes(pack.getApplySSN())
                    && !isYes(pack.getApplyDOB())
                    && !isYes(pack.getApplyFID())) {
                nextStep = 3;
            } else {
                stepPlan[3] = 3;
                nextStep = 4;
            }

            if (isYes(pack.getApplyContactInfo())) {
                stepPlan[nextStep] = 4;
                nextStep++;
            }
            if (isYes(pack.getApplySetPIN())) {
                stepPlan[nextStep] = 5;
                nextStep++;
            }
        } else {
            // Without OFAC, a PIN step sits at index 3 and nextStep stays 4, so 8 goes to index 4.
            // With no PIN step, 8 goes to index 3 and Activate replaces Next.
            if (isYes(pack.getApplySetPIN())) {
                stepPlan[3] = 5;
            } else {
                showActivateButton(getStringOrDefault(R.string.btn_activate));
                nextStep = 3;
            }
        }
        stepPlan[nextStep] = 8;
        stepCount = nextStep + 1 - 3;
        if (stepIndicator != null) {
            stepIndicator.setStepCount(stepCount);
        }
    }

    /**
     * Advances after a validated Next or Activate tap by looking at the code after the current
     * one. Codes 3 to 7 show that step and advance stepIndex. Code 2 loads the card's fields and
     * code 8 submits activation, and both leave stepIndex for the async result. The indicator is
     * updated only when the index moved.
     */
    protected void collectViewTree(View view) {
        hideKeyborad();
        final int oldStep = stepIndex;
        switch (stepPlan[stepIndex + 1]) {
            case 2:
                submitCardNumber();
                break;
            case 3:
                showIdentificationStep();
                stepIndex++;
                break;
            case 4:
                actionBar.setSubTitleVisibility(View.VISIBLE);
                showContactStep();
                stepIndex++;
                break;
            case 5:
                showPinStep();
                stepIndex++;
                break;
            case 6:
                showAddressStep();
                stepIndex++;
                break;
            case 7:
                showAuthStep();
                stepIndex++;
                break;
            case 8:
                submitActivation();
                break;
        }
        if (oldStep != stepIndex && stepIndicator != null) {
            stepIndicator.setCurrentStep(stepIndex);
        }
        hideKeyboardSafely();
    }

    /**
     * Replaces this screen with a RegisterCard fragment for the card number as the user typed it.
     */
    protected void openRegistration(CardActivationFields pack) {
        String registrationCardNo = rawCardNumber;
        RegisterCard registrationForm = new RegisterCard(true, registrationCardNo);
        getDashboard().setContentFragment(registrationForm);
    }

    /**
     * Maps an identification option label to the code used in section ids: the "others" label,
     * case ignored, gives FID, the US resident label gives SSN, and the licence-holder label gives
     * DL. Any other label gives null.
     */
    private String toIdTypeCode(String identificationOption) {

        if (identificationOption.equalsIgnoreCase(getStringOrDefault(R.string.others))) {
            return "FID";
        } else if (identificationOption.equals(getStringOrDefault(R.string.us_resident))) {
            return "SSN";
        } else if (identificationOption.equals(getStringOrDefault(R.string.us_driver_license_holder))) {
            return "DL";
        }
        return null;
    }

    /**
     * Reverse lookup comparing the trimmed string form of each value with the trimmed target. It
     * returns the first matching key in HashMap iteration order, or null when none matches; a null
     * value in the map would throw.
     */
    private String findKeyByObjectValue(Map<String, Object> param, String value) {
        for (String key : param.keySet()) {
            if (param.get(key).toString().trim().equals(value.trim())) {
                return key;
            }
        }
        return null;
    }

    /**
     * Swaps the Next button for Activate on the action bar.
     */
    protected void showActivateButton(String text) {
        actionBar.hideNextButton().showActivateButton();

    }

    /**
     * Same reverse scan with exact equality, used to turn a displayed state name into its code;
     * null when no entry matches.
     */
    private String findKeyByValue(Map<String, String> param, String value) {
        for (String key : param.keySet()) {
            if (param.get(key).equals(value)) {
                return key;
            }
        }
        return null;
    }

    /**
     * Starts the step flow once card fields are loaded. It locks and masks the card field, resets
     * requestParams and adds cardNo, plans the steps by the NonUSCipAct flag, and moves to index 2
     * (verification). It then shows the step indicator with an offset of 2 and builds the
     * verification rows.
     */
    protected void onActivationLoaded(CardActivationFields pack) {
        activationResponse = pack;
        cardNoField.setEnabled(false);
        cardNoField.setClearable(false);
        resetForm();
        maskCardNumber();

        requestParams.put("cardNo", cardNumber);

        hideAllSections();
        if (pack.getNonUSCipAct().equalsIgnoreCase("N")) {
            nonUsAct = true;
            planNonUsSteps(pack);
        } else {
            nonUsAct = false;
            planSteps(pack);
            // In this branch the authentication rows are prepared now, so showAuthStep only needs
            // to show their container.
            showNonUsAuthOptions();
        }

        stepIndex++;

        if (stepIndicator != null) {
            stepIndicator.setLayoutVisible(true);
            stepIndicator.setStepOffset(2);
            stepIndicator.setContainerVisible(true);
            stepIndicator.setCurrentStep(stepIndex);
        }
        showCardActOptions();
        // stepIndex is 2 here, so this checks index 3: a plan with nothing between verification
        // and submission gets Activate at once.
        if (stepPlan[stepIndex + 1] == 8) {
            showActivateButton(activity.getResources().getString(R.string.btn_activate));
        }
    }

    /**
     * Looks up a view id by resource name in the app's package. getIdentifier returns 0 for an
     * unknown name, and -1 comes back only when the lookup throws, after the stack trace is
     * logged; callers check for > 0 or != 0.
     */
    public int getResourceId(String resName) {
        int resID = -1;

        try {
            resID = activity.getResources().getIdentifier(resName, "id",
                    activity.getPackageName());
        } catch (Exception e) {
            CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
        }

        return resID;
    }

    /**
     * Fetches the foreign ID type map in the background. On code "00" the map becomes responseData
     * and the flow continues through navigateAfterActivation. Other codes show an alert, log out,
     * finish or open a menu item, and a null map or a missing status shows the null-response
     * alert.
     */
    private class LoadResponseTask extends
            BaseAsyncTask<String, Integer, HashMap<String, Object>> {
        Dialog progressDialog;

        public LoadResponseTask(Context context) {
            progressDialog = createProgressDialogRes(context,
                    R.string.alert_processing_text);

        }

        @SuppressWarnings("unchecked")
        @Override
        protected HashMap<String, Object> doInBackground(String... params) {
            return (HashMap<String, Object>) McpServiceProvider.getInstance(
                    activity).getForeignIdTypes();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
            handleResponse(result);
        }

        private boolean handleResponse(Map<String, Object> result) {
            progressDialog.dismiss();
            ResponseStatus status = null;
            if (result != null) {
                // The status travels inside the same map under "responseObject", which is why the
                // identification step skips that key when listing types.
                status = (ResponseStatus) result.get("responseObject");
            }

            if (result != null && status != null) {
                // The CS, ST, RAU, SMF, SSL and fallback branches act the same as those in
                // CardActivationTask.onPostExecute.
                if ("CS".equals(status.getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(
                            activity, R.string.car_title,
                            status.getResponseDesc(),
                            R.string.alert_buttonText_ok).show();
                    CardUtils.openMenuItem(activity, "m_ConUserSes");
                } else if ("ST".equals(status.getResponseCode())) {
                    SessionState.sessionEndMessage = status.getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                } else if ("RAU".equals(status
                        .getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(status.getResponseCode())) {
                    AlertDialog.Builder dialogBuilder = buildAlertDialogWithResTitle(
                            activity, R.string.car_title,
                            activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
                            R.string.alert_buttonText_ok);
                    dialogBuilder.show();
                } else if ("SSL".equals(status.getResponseCode())) {
                    AlertDialog.Builder dialogBuilder = buildAlertDialog(activity,
                            getString(R.string.car_title), activity
                                    .getResources().getString(
                                            R.string.ssl_exception), getString(
                                    R.string.ssl_exception_button));
                    dialogBuilder.show();

                } else if ("00".equals(status.getResponseCode())) {
                    responseData = result;
                    progressDialog.dismiss();
                    navigateAfterActivation();
                    return true;
                } else {

                    AlertDialog.Builder dialogBuilder = buildAlertDialogWithResTitle(
                            activity, R.string.car_title,
                            ErrorMessages.getErrorMessage(activity, status),
                            R.string.alert_buttonText_ok);
                    dialogBuilder.show();
                }
            } else {
                AlertDialog.Builder dialogBuilder = buildAlertDialogFromResIds(
                        activity, R.string.car_title,
                        com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok);
                dialogBuilder.show();
            }
            return false;
        }
    }

    /**
     * Runs one of two activation service calls off the main thread, chosen by mode. A progress
     * dialog is shown in onPreExecute and dismissed before the result is handled.
     */
    private class CardActivationTask extends
            BaseAsyncTask<String, Integer, CardActivationFields> {
        Dialog progressDialog;
        private int mode;
        private String cardNumber;

        public CardActivationTask(Context context, String cardnumber, int mode) {
            progressDialog = createProgressDialogRes(context,
                    R.string.alert_processing_text);
            this.mode = mode;
            cardNumber = cardnumber;
        }

        /**
         * activateMode loads fields for the card number passed in, and pinChangeMode sends the
         * fragment's requestParams. Any other mode returns null, which onPostExecute reports as a
         * null response.
         */
        @Override
        protected CardActivationFields doInBackground(String... params) {
            if (mode == activateMode) {
                return McpServiceProvider.getInstance(activity)
                        .loadCardActivationFields(cardNumber);
            } else if (mode == pinChangeMode) {
                return McpServiceProvider.getInstance(activity)
                        .activateCard(requestParams);
            }

            return null;
        }

        @Override
        protected void onPreExecute() {
            progressDialog.show();
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final CardActivationFields result) {

            progressDialog.dismiss();
            if (result != null && result.getResponseStatus() != null) {
                if ("CS".equals(result.getResponseStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(
                            activity, R.string.car_title,
                            result.getResponseStatus().getResponseDesc(),
                            R.string.alert_buttonText_ok).show();
                    CardUtils.openMenuItem(activity, "m_ConUserSes");
                } else if ("ST".equals(result.getResponseStatus().getResponseCode())) {
                    SessionState.sessionEndMessage = result.getResponseStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                } else if ("RAU".equals(result.getResponseStatus().getResponseCode())) {
                    CardUtils.finishWithResult(activity);
                } else if ("SMF".equals(result.getResponseStatus().getResponseCode())) {
                    AlertDialog.Builder dialogBuilder = buildAlertDialogWithResTitle(activity, R.string.car_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok);
                    dialogBuilder.show();
                } else if ("SSL".equals(result.getResponseStatus().getResponseCode())) {
                    AlertDialog.Builder dialogBuilder = buildAlertDialog(activity, getString(R.string.car_title), activity.getResources().getString(R.string.ssl_exception), getString(R.string.ssl_exception_button));
                    dialogBuilder.show();
                } else if ("00".equals(result.getResponseStatus().getResponseCode())) {
                    // After a successful load, foreign ID types are fetched first only when
                    // NonUSCipAct is "N" and applyFID is set, since showIdentificationStep reads
                    // them from responseData; otherwise the flow continues at once.
                    if (mode == activateMode) {
                        activationResponse = result;
                        showBackOnlyControls();

                        if (activationResponse.getNonUSCipAct().equalsIgnoreCase("N")
                                && isYes(activationResponse.getApplyFID())) {
                            fetchResponseData();
                        } else
                            navigateAfterActivation();
                    } else if (mode == pinChangeMode) {
                        // A successful activation shows Car_success, or the offline-PIN message
                        // when getOfflinePinStatusAsBoolean is true. The dialog cannot be
                        // cancelled, so OK is the only way out: it opens registration when
                        // showRegistration is "Y" and otherwise closes this screen.
                        int resId = R.string.Car_success;
                        if (result.getOfflinePinStatusAsBoolean()) {
                            resId = R.string.offline_pin_changed_message_card_activate;
                        }
                        AlertDialog.Builder dialogBuilder = buildAlertDialogWithResTitle(
                                activity, R.string.car_title,
                                activity.getResources().getString(resId),
                                R.string.alert_buttonText_ok);
                        dialogBuilder.setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if ("Y".equalsIgnoreCase(result.getShowRegistration())) {
                                            openRegistration(result);
                                        } else {
                                            clearContentFragment();
                                        }
                                    }
                                });
                        dialogBuilder.setCancelable(false);
                        dialogBuilder.show();
                    }
                } else {
                    AlertDialog.Builder dialogBuilder = buildAlertDialogWithResTitle(activity, R.string.car_title,
                            ErrorMessages.getErrorMessage(activity, result.getResponseStatus()), R.string.alert_buttonText_ok);
                    dialogBuilder.show();
                }
            } else {
                AlertDialog.Builder dialogBuilder = buildAlertDialogFromResIds(
                        activity, R.string.car_title,
                        com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok);
                dialogBuilder.show();
            }
        }
    }

    /**
     * Empty hook called at the start of hideAllSections; a subclass can override it to reset
     * further sections.
     */
    protected void resetSections() {
    }


}
