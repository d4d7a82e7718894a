package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model.OptionNode;
import app.model.Card;
import app.model.ProcessingGroup2;
import app.model.FieldConfig;
import app.card.model.CardToken;
import app.card.model.CustomerContact;
import app.banking.model.ContactCodeIds;
import app.banking.model.DetailListResponse;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.GenerateCodesTask;
import com.i2c.mcp.task.GenerateVerificationCodeTask;
import com.i2c.mcp.task.StatesListTask;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MinMaxValueValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.RegexValidator;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.BaseRadioButton;
import com.i2c.mobile.base.widget.BaseTextView;
import com.i2c.mobile.base.widget.CardExpiryDateEditText;
import com.i2c.mobile.base.widget.DatePickerEditText;
import com.i2c.mobile.base.widget.DatePickerWithMinMaxDateEditText;
import com.i2c.mobile.base.widget.ExpiryDatePicker;
import com.i2c.mobile.base.widget.GenBaseEditText;
import com.i2c.mobile.base.widget.PasswordEditText;
import com.i2c.mobile.base.widget.SelectorBaseEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;

import org.apache.commons.lang3.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Reached only through getInstance, since the constructor is private. Every build therefore reuses
 * this one object, and its widget fields point at whichever form was built last.
 */
public class CardSelectorController {

    /**
     * Index order matters. STATE_FIELD_IDS[0] is the state field driven by COUNTRY_FIELD_IDS[0],
     * and index 1 pairs the same way. These ids, with "Selector" or "EditText" appended, are also
     * the keys under which the state widgets are stored in selectorFields.
     */
    private static final String[] STATE_FIELD_IDS = new String[]{"mblState", "mblBillState"};

    /**
     * A pick in the index 0 country updates selectedCountry and rebinds the index 0 state widgets.
     * A pick in the index 1 country does the same through selectedCountryOther and the index 1
     * state widgets.
     */
    private static final String[] COUNTRY_FIELD_IDS = new String[]{"mblCountry", "mblBillCountry"};

    /**
     * applyFieldRules passes these ids to ArrayUtils.contains to pick the digits filter and the phone or zip
     * hyphen resources.
     */
    private static final String[] PHONE_FIELD_IDS = new String[]{"mblHomePhone", "mblMobileNo"};

    /**
     * applyFieldRules tests these ids only after the phone ids fail to match, so an id that
     * appeared in both arrays would get the phone resources.
     */
    private static final String[] ZIP_FIELD_IDS = new String[]{"mblZipCode", "mblBillZipCode"};

    /**
     * collectFormValues appends the caller's prefix to these keys. CODE_ID_KEY is written when the
     * last verification data type is not "A"; the SMS and email keys are written when it is "A".
     * None of them is written while its id is still empty.
     */
    private static String CODE_ID_KEY = "mblCodeId";
    private static String SMS_CODE_ID_KEY = "mblSmsCodeId";
    private static String EMAIL_CODE_ID_KEY = "mblEmailCodeId";

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final CardSelectorController INSTANCE = new CardSelectorController();

    /**
     * These widget fields are reassigned for every inflated row, so after a build they point at
     * the last row's widgets. setupVerification and sendVerificationRequest copy them into final
     * locals so that a row's listeners keep that row's own widgets.
     */
    private BaseButton sendBothChannelsButton;
    private BaseButton sendCodeButton;
    private BaseTextView verificationDescription;
    private BaseTextView enterCodeLabel;
    private BaseTextView enterOtpLabel;
    private GenBaseEditText enterCodeEditText;
    private GenBaseEditText enterOtpEditText;
    private BaseRadioButton emailRadio;
    private BaseRadioButton mobileRadio;
    private CardExpiryDateEditText expiryDateEditText;
    private SelectorBaseEditText otherOptionEditText;
    private DatePickerWithMinMaxDateEditText dateEditText;
    private BaseEditText textField;
    private PasswordEditText passwordEditText;
    private SimpleItemSelectorEditText simpleItemSelector;
    private LinearLayout nonVerificationSection, verificationSection, otpVerificationSection, selectorLayout;
    /**
     * Holds the option key of the index 0 country, as set from a prefill, the default country or a
     * pick. collectFormValues passes it to CardUtils.getKeyByValue to find the states cache entry
     * for the index 0 state.
     */
    private String selectedCountry = "";
    private String selectedCountryOther = "";
    /**
     * Hold the country field values as they came from the configuration or the default country
     * resource. bindSelector uses them as the states cache key when binding a state field. They
     * are set only during a build, not when a country is picked later.
     */
    private String selectedCountryValue, selectedCountryOtherValue;
    /**
     * Set only by buildWithUserInfo. buildWithoutUserInfo leaves whatever an earlier build stored,
     * and sendVerification does nothing while it is null.
     */
    private Card userInfo = null;
    /**
     * Filled from code-task responses. codeId serves single-channel sends. smsCodeId and
     * emailCodeId serve "A" sends, where both channels are requested at once.
     */
    private String codeId = "", smsCodeId = "", emailCodeId = "";
    /**
     * Overwritten by each verification row's setupVerification, so with several verification rows
     * only the last one's data type decides which code ids collectFormValues writes.
     */
    private String dataType = "";
    /**
     * Sent as the task id of a verification request when cardMode is false.
     */
    private String cardReferenceNo;
    /**
     * Chooses the request path in sendVerification. It stays false until setCardMode is called.
     */
    private boolean cardMode;
    /**
     * Length of the countdown during which the send buttons stay disabled after a send.
     * setupVerification derives it from the field's max value.
     */
    private int resendDelayMillis = 0;
    /**
     * Compared with the two toggle drawables during a build. Any other value, including the
     * initial -1, leaves group titles without a toggle icon or click listener, and groupExpanded
     * false.
     */
    private int lastToggleIconRes = -1;
    private boolean groupExpanded = false;
    /**
     * Must be an Activity for sendVerification and loadStateList to start their tasks; any other
     * Context makes them return early.
     */
    Context context = null;
    View rootView = null;
    /**
     * Copied from the caller's map on each build and keyed by field id. The lists inside are the
     * caller's own instances, since putAll copies only the entries.
     */
    private Map<String, ArrayList<OptionNode>> optionsByFieldId;
    /**
     * Holds the state selector and its free-text field under the state id plus "Selector" or
     * "EditText". attachSelectorAdapter reads these entries when a country changes.
     */
    private Map<String, BaseEditText> selectorFields;
    /**
     * groupLayouts, groupTitleViews and fieldsByGroup are all keyed by the group id string the
     * build assigns. fieldsByGroup is a LinkedHashMap, so collectFormValues visits the groups in
     * the order they were built.
     */
    private Map<String, LinearLayout> groupLayouts;
    private Map<String, TextView> groupTitleViews;
    private Map<String, ArrayList<BaseEditText>> fieldsByGroup;

    private CardSelectorController() {
    }

    /**
     * Tolerates a null widget, because the build calls it right after findViewById.
     */
    private void showView(BaseEditText textField) {
        if (textField != null)
            textField.setVisibility(View.VISIBLE);
    }

    /**
     * Uses the field's invalid message unchanged, unlike buildValidator, which rewrites it. A null
     * validator is skipped, but configField must not be null because it is dereferenced first.
     */
    private MultiValidator addRegexValidator(MultiValidator multiValidator, FieldConfig configField) {
        if (multiValidator != null && configField.getFieldValidRegex() != null) {
            multiValidator.add(new RegexValidator(configField.getInvalidErrorMessage(), configField.getFieldValidRegex()));
        }
        return multiValidator;
    }


    /**
     * minMaxType records which bounds parsed: 3 for both, 1 for min only, 2 for max only. For
     * example, min "18" with max "abc" fails in the pair branch after minValue is already 18; the
     * type stays 0, so the min-only branch runs and yields type 1.
     */
    private MultiValidator addMinMaxValidator(MultiValidator multiValidator, FieldConfig configField) {
        if (multiValidator != null && (configField.getFieldMinValue() != null || configField.getFieldMaxValue() != null)) {
            int minValue = 0, maxValue = 0, minMaxType = 0;

            if (configField.getFieldMinValue() != null && configField.getFieldMaxValue() != null) {
                try {
                    minValue = Integer.parseInt((configField.getFieldMinValue()));
                    maxValue = Integer.parseInt((configField.getFieldMaxValue()));
                    minMaxType = 3;
                } catch (Exception ex) {
                    CardUtils.logInfo("StringToInteger", ex.getMessage());
                }
            }

            // Reached with type 0 either when max is null or when the pair failed to parse. If min
            // also fails, minValue becomes -1 and the max branch is still tried.
            if (configField.getFieldMinValue() != null && minMaxType == 0) {
                try {
                    minValue = Integer.parseInt(configField.getFieldMinValue());
                    minMaxType = 1;
                } catch (Exception ex) {
                    minValue = -1;
                }
            }

            // If both bounds fail to parse, minValue and maxValue both end at -1 and the validator
            // is still added with type 0.
            if (configField.getFieldMaxValue() != null && minMaxType == 0) {
                try {
                    maxValue = Integer.parseInt(configField.getFieldMaxValue());
                    minMaxType = 2;
                } catch (Exception ex) {
                    maxValue = -1;
                }
            }

            if (multiValidator != null)
                multiValidator.add(new MinMaxValueValidator(configField.getInvalidErrorMessage(), minValue, maxValue, minMaxType));
        }
        return multiValidator;
    }


    /**
     * The validators are added in the order mandatory, length, regex, min/max, and ALL_TRUE
     * requires every one of them to pass. This replaces any validator the field had;
     * applyFieldRules, which runs afterwards, does not set a validator, so this one stays.
     */
    private BaseEditText applyTextRules(BaseEditText textField, FieldConfig field) {
        if (textField != null && field != null) {
            MultiValidator multiValidator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
            addMandatoryValidator(multiValidator, field);
            addLengthValidator(multiValidator, field);
            addRegexValidator(multiValidator, field);
            addMinMaxValidator(multiValidator, field);
            textField.setValidator(multiValidator);
        }
        return textField;
    }

    /**
     * Decides the keyboard class from the field's data type, compared in upper case. An empty or
     * null type falls back to multi-line text, and any unlisted type behaves like "T" without the
     * email case.
     */
    private BaseEditText applyInputType(BaseEditText textField, FieldConfig field) {
        if (field != null && textField != null) {
            if (CardUtils.isNullOrEmptyValue(field.getFieldDataType())) {
                textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                return textField;
            }
            switch (field.getFieldDataType().toUpperCase()) {
                case "T":
                    if (textField instanceof PasswordEditText) {
                        textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        // Only the field id mblEmail gets the email-address variation; other "T"
                        // text fields get multi-line text.
                        if ("mblEmail".equalsIgnoreCase(field.getProcFieldId())) {
                            textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                        } else {
                            textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                        }
                    }
                    break;
                case "N":
                    if (textField instanceof PasswordEditText) {
                        textField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                    } else {
                        // Non-password "N" fields get the phone class rather than the number
                        // class.
                        textField.setInputType(InputType.TYPE_CLASS_PHONE);
                    }
                    break;

                case "A":
                    if (textField instanceof PasswordEditText) {
                        textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    }
                    // Verification fields ("V") keep unrestricted characters even with data type
                    // "A"; every other "A" field is limited to the characters in the
                    // alphabets_only resource.
                    if (!"V".equalsIgnoreCase(field.getFieldType())) {
                        textField.setDegits(context.getString(com.i2c.mobile.R.string.alphabets_only));
                    }
                    break;
                default:
                    if (textField instanceof PasswordEditText) {
                        textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                    }
                    break;
            }

        }
        return textField;
    }

    /**
     * Sorts the list in place, and the build also stores it back on the group. Orders compare as
     * integers, so "2" comes before "10" (2 - 10 = -8), where a string comparison would put "10"
     * first. If parsing fails, the side that failed and any side not yet parsed stay at 0.
     */
    private List<FieldConfig> sortByOrder(List<FieldConfig> fields) {
        if (fields != null) {
            Collections.sort(fields, new Comparator<FieldConfig>() {
                @Override
                public int compare(FieldConfig o1, FieldConfig o2) {
                    int o1Int = 0, o2Int = 0;
                    try {
                        o1Int = Integer.parseInt(o1.getOrderBy());
                        o2Int = Integer.parseInt(o2.getOrderBy());
                    } catch (Exception ex) {
                        CardUtils.logInfo("Sorting", ex.getLocalizedMessage());
                    }

                    return o1Int - o2Int;
                }
            });
        }
        return fields;
    }

    /**
     * The title's tag holds the group id, which finds the group's field layout. A VISIBLE layout
     * becomes GONE with the down icon, and a GONE layout becomes VISIBLE with the up icon;
     * INVISIBLE is left as it is.
     */
    private void toggleGroup(TextView groupTitleView) {
        if (groupTitleView != null) {
            switch (groupLayouts.get(groupTitleView.getTag().toString()).getVisibility()) {
                case View.VISIBLE: {
                    groupLayouts.get(groupTitleView.getTag().toString()).setVisibility(View.GONE);
                    groupTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_down, 0);
                    break;
                }
                case View.GONE: {
                    groupLayouts.get(groupTitleView.getTag().toString()).setVisibility(View.VISIBLE);
                    groupTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Prepares one verification row: description text, radio labels and visibility, exclusive
     * radio clicks, resend delay, send listeners and the code validator. For every data type
     * except "B" it sends a code right away, so userInfo, cardMode and the context must already be
     * in place when the row is built.
     */
    private void setupVerification(final FieldConfig configFieldField) {
        if (configFieldField != null) {
            dataType = configFieldField.getFieldDataType();
            if (!CardUtils.isNullOrEmptyValue(configFieldField.getFieldDesc())) {
                String verificationText = configFieldField.getFieldDesc();
                // A placeholder is replaced only when it appears inside parentheses. For "Code
                // sent to ($email)", only "$email" is replaced, so the parentheses stay around the
                // user's email.
                if (userInfo != null && verificationText.contains("($email)"))
                    verificationText = verificationText.replace("$email", userInfo.getEmail());
                if (userInfo != null && verificationText.contains("($mobile)"))
                    verificationText = verificationText.replace("$mobile", userInfo.getMoibleNo());
                verificationDescription.setText(verificationText);
            }
            if (configFieldField != null && configFieldField.getFieldName() != null && context != null) {
                emailRadio.setText(context.getResources().getString(com.i2c.mobile.R.string.verification_code_email).replace("#FieldName", configFieldField.getFieldName()));
                mobileRadio.setText(context.getResources().getString(com.i2c.mobile.R.string.verification_code_mobile).replace("#FieldName", configFieldField.getFieldName()));
                // With data type "A" only the both-channels button shows, labelled as resend.
                // Every other type shows only the single send button, labelled with the field
                // name.
                if ("A".equals(dataType)) {
                    sendBothChannelsButton.setText(context.getResources().getString(R.string.btn_resend_code));
                    sendCodeButton.setVisibility(GONE);
                } else {
                    sendCodeButton.setText(context.getResources().getString(com.i2c.mobile.R.string.send_verification).replace("#FieldName", configFieldField.getFieldName()));
                    sendBothChannelsButton.setVisibility(GONE);
                }

            }
            // Empty, "B" and unrecognised types show both radios with email checked. "S" shows
            // only mobile, "E" shows only email, and "A" shows neither, because sendVerification
            // ignores the radios for "A".
            if (CardUtils.isNullOrEmptyValue(dataType)) {
                emailRadio.setVisibility(VISIBLE);
                emailRadio.setChecked(true);
                mobileRadio.setVisibility(VISIBLE);
            } else if ("B".equalsIgnoreCase(dataType)) {
                emailRadio.setVisibility(VISIBLE);
                emailRadio.setChecked(true);
                mobileRadio.setVisibility(VISIBLE);
            } else if ("S".equalsIgnoreCase(dataType)) {
                emailRadio.setVisibility(GONE);
                mobileRadio.setVisibility(VISIBLE);
                mobileRadio.setChecked(true);
            } else if ("E".equalsIgnoreCase(dataType)) {
                emailRadio.setVisibility(VISIBLE);
                mobileRadio.setVisibility(GONE);
                emailRadio.setChecked(true);
            } else if ("A".equalsIgnoreCase(dataType)) {
                emailRadio.setVisibility(GONE);
                mobileRadio.setVisibility(GONE);
            } else {
                emailRadio.setVisibility(VISIBLE);
                emailRadio.setChecked(true);
                mobileRadio.setVisibility(VISIBLE);
            }
            // The row's widgets are copied into finals because the fields change with the next
            // inflated row. The click listeners uncheck the opposite radio, making the pair
            // exclusive even if they do not share a radio group.
            final BaseRadioButton rowEmailRadio = emailRadio;
            final BaseRadioButton rowMobileRadio = mobileRadio;
            final BaseButton rowSendCodeButton = sendCodeButton;
            emailRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rowMobileRadio.setChecked(false);
                }
            });
            mobileRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    rowEmailRadio.setChecked(false);
                }
            });
            // The max value is read as seconds: "60" gives 60000 ms. A missing or unparsable value
            // keeps the 300000 ms default, and a negative result is replaced by 300000.
            int delayResendMillies = 300000;
            try {
                delayResendMillies = Integer.parseInt(configFieldField.getFieldMaxValue()) * 1000;
            } catch (Exception ex) {
                CardUtils.logInfo("String to Integer", ex.getMessage());
            }
            resendDelayMillis = delayResendMillies < 0 ? 300000 : delayResendMillies;
            sendCodeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Puts this row's widgets back into the fields before sending, because
                    // sendVerification reads emailRadio and mobileRadio, and
                    // sendVerificationRequest copies the fields.
                    emailRadio = rowEmailRadio;
                    mobileRadio = rowMobileRadio;
                    sendCodeButton = rowSendCodeButton;
                    sendVerification(configFieldField.getFieldDataType());
                }
            });
            sendBothChannelsButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    sendVerification(configFieldField.getFieldDataType());
                }
            });
            // The code field gets only mandatory, length and regex checks, with the configured
            // messages unchanged.
            MultiValidator verificationValidator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
            addMandatoryValidator(verificationValidator, configFieldField);
            addLengthValidator(verificationValidator, configFieldField);
            addRegexValidator(verificationValidator, configFieldField);
            enterCodeEditText.setValidator(verificationValidator);
            // "B" rows wait for a button tap. Any other type requests a code while the row is
            // being built, using the radios set just above.
            if (!"B".equalsIgnoreCase(dataType)) {
                sendVerification(dataType);
            }
        }
    }

    /**
     * Returns the builder without showing it; the empty-list alerts call show themselves.
     */
    private AlertDialog.Builder buildAlertDialog(String title,
                                                 String message, String btnText, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context).setTitle(title).setMessage(message).setPositiveButton(btnText, listener);

        return alertDialogBuilder;
    }

    private void disableField(BaseEditText baseEditText) {
        if (baseEditText != null) {
            baseEditText.setEnabled(false);
        }
    }


    /**
     * Builds the validator for the free-text option field. Any "select", in any letter case, in
     * the messages becomes "enter", so "Please Select a state" reads "Please enter a state". It
     * returns null only for a null configField. Missing or unparsable lengths pass -1 to
     * LengthValidator.
     */
    private MultiValidator buildValidator(FieldConfig configField) {
        MultiValidator multiValidator = null;
        if (configField != null) {
            String invalidMessage = "", emptyMessage = "";
            if (!BaseMethods.isNullOrEmptyString(configField.getInvalidErrorMessage())) {
                invalidMessage = configField.getInvalidErrorMessage().replaceAll("(?i)select", "enter");
            }
            if (!BaseMethods.isNullOrEmptyString(configField.getMandatoryErrorMessage())) {
                emptyMessage = configField.getMandatoryErrorMessage().replaceAll("(?i)select", "enter");
            }

            multiValidator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
            if (configField.getIsMandatory() != null && DeviceInfo.yesValue.equalsIgnoreCase(configField.getIsMandatory())) {
                multiValidator.add(new EmptyValidator(emptyMessage));
            }
            if (configField.getFieldMaxLength() != null || configField.getFieldMinLength() != null) {
                int maxLen = -1, minlen = -1;
                try {
                    maxLen = Integer.parseInt(configField.getFieldMaxLength());
                } catch (Exception ex) {
                    CardUtils.logInfo("StringToNumber", ex.getMessage());
                }
                try {
                    minlen = Integer.parseInt(configField.getFieldMinLength());
                } catch (Exception ex) {
                    CardUtils.logInfo("StringToNumber", ex.getMessage());
                }
                multiValidator.add(new LengthValidator(invalidMessage, minlen, maxLen));
            }
            if (configField.getFieldValidRegex() != null) {
                multiValidator.add(new RegexValidator(invalidMessage, configField.getFieldValidRegex()));
            }

            // Follows the same bound rules as addMinMaxValidator (type 3, 1, 2 or 0, with -1 for a
            // bound that fails on its own) but uses the rewritten invalid message.
            if (configField.getFieldMinValue() != null || configField.getFieldMaxValue() != null) {
                int minValue = 0, maxValue = 0, minMaxType = 0;

                if (configField.getFieldMinValue() != null && configField.getFieldMaxValue() != null) {
                    try {
                        minValue = Integer.parseInt(configField.getFieldMinValue());
                        maxValue = Integer.parseInt((configField.getFieldMaxValue()));
                        minMaxType = 3;
                    } catch (Exception ex) {
                        CardUtils.logInfo("StringToInteger", ex.getMessage());
                    }
                }

                if (configField.getFieldMinValue() != null && minMaxType == 0) {
                    try {
                        minValue = Integer.parseInt((configField.getFieldMinValue()));
                        minMaxType = 1;
                    } catch (Exception ex) {
                        minValue = -1;
                    }
                }
                if (configField.getFieldMaxValue() != null && minMaxType == 0) {
                    try {
                        maxValue = Integer.parseInt((configField.getFieldMaxValue()));
                        minMaxType = 2;
                    } catch (Exception ex) {
                        maxValue = -1;
                    }
                }

                multiValidator.add(new MinMaxValueValidator(invalidMessage, minValue, maxValue, minMaxType));
            }
        }
        return multiValidator;
    }

    /**
     * Binds one selector row. It validates the free-text field, picks the option list (state
     * fields use the per-country cache), shows either the chosen option or the free-text value,
     * and installs an adapter whose picks can change countries and toggle the free-text field.
     * With no options the row falls back to free text only.
     */
    private void bindSelector(SimpleItemSelectorEditText selectorTextView,
                              SelectorBaseEditText otherOptionEditText,
                              final FieldConfig configFieldField,
                              final Map<String, ArrayList<OptionNode>> optionsByFieldId,
                              final Map<String, BaseEditText> selectorFields) {
        if (configFieldField != null) {
            String hint = "";
            if (!BaseMethods.isNullOrEmptyString(configFieldField.getFieldDesc())) {
                hint = configFieldField.getFieldDesc().replaceAll("(?i)select", "enter");
            }
            // Defaults to 255 when the max length is empty or unparsable, matching
            // applyFieldRules.
            int maxLength = 255;
            if (!BaseMethods.isNullOrEmptyString(configFieldField.getFieldMaxLength())) {
                try {
                    maxLength = Integer.parseInt(configFieldField.getFieldMaxLength());
                } catch (Exception ex) {
                    //Do Nothing
                }
            }
            applyFieldRules(otherOptionEditText, configFieldField);
            MultiValidator multiValidator = buildValidator(configFieldField);
            if (multiValidator != null) {
                otherOptionEditText.setValidator(multiValidator);
            }

            // The default list comes from the option map by field id. For a state field it may be
            // replaced by a states cache list, or by null when that country has no cache entry.
            List<OptionNode> appParams = optionsByFieldId.get(configFieldField.getProcFieldId());

            // For state ids with a chosen country, options come from the per-country states cache
            // instead of the option map. selectedCountryValue and selectedCountryOtherValue hold the
            // country field value, which is the cache key.
            if ((STATE_FIELD_IDS[0].equalsIgnoreCase(configFieldField.getProcFieldId()) && !CardUtils.isNullOrEmptyValue(selectedCountryValue)) ||
                    (STATE_FIELD_IDS[1].equalsIgnoreCase(configFieldField.getProcFieldId()) && !CardUtils.isNullOrEmptyValue(selectedCountryOtherValue))) {

                if (STATE_FIELD_IDS[0].equalsIgnoreCase(configFieldField.getProcFieldId())) {
                    appParams = SessionState.statesByCountry.get(selectedCountryValue);
                } else if (STATE_FIELD_IDS[1].equalsIgnoreCase(configFieldField.getProcFieldId())) {
                    appParams = SessionState.statesByCountry.get(selectedCountryOtherValue);
                }
            }

            final String[] items = CardUtils.getValueArray(appParams);
            selectorTextView.setFocusable(false);
            selectorTextView.setFocusableInTouchMode(false);
            String fieldValue = configFieldField.getFieldValue();
            if (items != null && items.length > 0) {
                // The prefilled value is looked up in the field's own option map entry, even when
                // the shown items come from the states cache.
                String selectedValue = CardUtils.getValueForKey(fieldValue, optionsByFieldId.get(configFieldField.getProcFieldId()));
                String otherFieldValue = CardUtils.getOtherOptionValue(appParams);
                // A prefill that matches no option, on a list that has an "other" option, shows
                // the free-text field holding the prefill and puts the other option's label in the
                // selector. Otherwise the selector shows the matched value and the free-text field
                // is hidden while still keeping the prefill as text.
                if (!CardUtils.isNullOrEmptyValue(fieldValue) && CardUtils.isNullOrEmptyValue(selectedValue) && !CardUtils.isNullOrEmptyValue(otherFieldValue)) {
                    otherOptionEditText.setVisibility(VISIBLE);
                    otherOptionEditText.setOtherField(true);
                    selectorTextView.setText(otherFieldValue);
                    selectorTextView.setIsMandatory(DeviceInfo.yesValue);
                    otherOptionEditText.setText(fieldValue);
                } else {
                    otherOptionEditText.setText(fieldValue);
                    otherOptionEditText.setVisibility(GONE);
                    otherOptionEditText.setOtherField(false);
                    selectorTextView.setText(selectedValue);
                    selectorTextView.setIsMandatory(DeviceInfo.yesValue);
                }


                final String[] finalItems = items;
                final List<OptionNode> finalParams = appParams;
                selectorTextView.setAdapter(new SimpleItemSelectorAdapter() {
                    @Override
                    public String getErrorString() {
                        return configFieldField.getMandatoryErrorMessage();
                    }

                    @Override
                    public String[] getItemArray() {
                        return finalItems;
                    }

                    @Override
                    public void showEmptyListAlert() {

                        AlertDialog.Builder builder = buildAlertDialog(getTitle(), context.getString(R.string.empty_selector_message), context.getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.show();

                    }


                    @Override
                    public String getTitle() {
                        String title = "Select an Item";
                        if (!CardUtils.isNullOrEmptyValue(configFieldField.getFieldDesc()) && configFieldField.getFieldDesc().length() > 0) {
                            title = configFieldField.getFieldDesc();
                        }
                        return title;
                    }

                    @Override
                    public void onItemSelected(String key, int position) {
                        // Assumes the item array lines up with the last entries of the node list.
                        // With 5 nodes and 4 items the offset is 1, so picking position 2 reads
                        // node 3.
                        int offsiet = finalParams.size() - finalItems.length;
                        selectorTextView.setText(finalItems[position]);
                        // For a country pick, the picked key is stored, and the lookup result for
                        // that key is used as the states cache key. A cached list, or a country
                        // already marked loaded, rebinds the state selector at once; otherwise a
                        // states request is started.
                        if (Arrays.asList(COUNTRY_FIELD_IDS).contains(configFieldField.getProcFieldId())) {

                            if (COUNTRY_FIELD_IDS[0].equalsIgnoreCase(configFieldField.getProcFieldId())) {
                                selectedCountry = key;
                            } else if (COUNTRY_FIELD_IDS[1].equalsIgnoreCase(configFieldField.getProcFieldId())) {
                                selectedCountryOther = key;
                            }
                            String countryKey = CardUtils.getValueForKey(key, optionsByFieldId.get(configFieldField.getProcFieldId()));
                            if (key != null && countryKey != null) {
                                if (SessionState.statesByCountry.get(countryKey) != null || DeviceInfo.yesValue.equalsIgnoreCase(SessionState.statesLoaded.get(countryKey))) {
                                    List<OptionNode> statesListByCountry = SessionState.statesByCountry.get(countryKey);
                                    attachSelectorAdapter(configFieldField, statesListByCountry, selectorFields);
                                } else {
                                    loadStateList(key, countryKey, configFieldField, selectorFields);
                                }
                            }


                        }

                        // A node flagged to show the other option reveals the free-text field. It
                        // is cleared unless the original prefill matched no option, in which case
                        // the prefill is put back.
                        if (finalParams.get(position + offsiet).isShowOtherOption()) {
                            otherOptionEditText.setVisibility(VISIBLE);
                            otherOptionEditText.setOtherField(true);
                            String value = CardUtils.getValueForKey(fieldValue, optionsByFieldId.get(configFieldField.getProcFieldId()));
                            if (CardUtils.isNullOrEmptyValue(fieldValue) || !CardUtils.isNullOrEmptyValue(value)) {
                                otherOptionEditText.setText("");
                            } else {
                                otherOptionEditText.setText(fieldValue);
                            }
                        } else {
                            otherOptionEditText.setVisibility(GONE);
                            otherOptionEditText.setOtherField(false);
                            selectorTextView.setFocusable(false);
                            selectorTextView.setFocusableInTouchMode(false);
                        }
                    }
                });

                // These limits and hints are applied only when the selector has items. The
                // free-text hint uses the rewritten description, while the selector hint keeps the
                // original wording.
                otherOptionEditText.setMaxLength(maxLength);
                selectorTextView.setMaxLength(maxLength);
                otherOptionEditText.setIsMandatory(configFieldField.getIsMandatory());
                selectorTextView.setIsMandatory(configFieldField.getIsMandatory());
                otherOptionEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                selectorTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                otherOptionEditText.setHint(hint);
                selectorTextView.setHint(configFieldField.getFieldDesc());
                otherOptionEditText.setValidateInCaseofInvisible(true);
                selectorTextView.setValidateInCaseofInvisible(true);
            } else {
                // With no options the row becomes a plain text entry. The selector is hidden and
                // marked not mandatory, and the free-text field is flagged as the other field, so
                // collectFormValues reads it.
                otherOptionEditText.setVisibility(VISIBLE);
                otherOptionEditText.setOtherField(true);
                if (!BaseMethods.isNullOrEmptyString(fieldValue))
                    otherOptionEditText.setText(fieldValue);
                otherOptionEditText.setMaxLength(maxLength);
                otherOptionEditText.setIsMandatory(configFieldField.getIsMandatory());
                otherOptionEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                otherOptionEditText.setHint(hint);
                otherOptionEditText.setValidateInCaseofInvisible(true);
                selectorTextView.setValidateInCaseofInvisible(true);
                selectorTextView.setVisibility(GONE);
                selectorTextView.setIsMandatory(DeviceInfo.noValue);
            }
        }
    }


    /*
    Adds the length validator
     */
    private MultiValidator addLengthValidator(MultiValidator multiValidator, FieldConfig configField) {
        // A missing or unparsable bound is passed as -1. configField must not be null, although a
        // null validator is tolerated.
        if (configField.getFieldMaxLength() != null || configField.getFieldMinLength() != null) {
            int maxLen = -1, minlen = -1;
            try {
                maxLen = Integer.parseInt(configField.getFieldMaxLength());
            } catch (Exception ex) {
                CardUtils.logInfo("StringToNumber", ex.getMessage());
            }

            try {
                minlen = Integer.parseInt(configField.getFieldMinLength());
            } catch (Exception ex) {
                CardUtils.logInfo("StringToNumber", ex.getMessage());
            }
            if (multiValidator != null)
                multiValidator.add(new LengthValidator(configField.getInvalidErrorMessage(), minlen, maxLen));

        }
        return multiValidator;
    }


    /**
     * Treats the field's max and min values as age limits on the date picker. Empty values are
     * skipped, and unparsable ones are logged and skipped, so one bound can be set without the
     * other.
     */
    private DatePickerWithMinMaxDateEditText applyAgeLimits(DatePickerWithMinMaxDateEditText dateEditTextGeneric, FieldConfig configField) {
        if (dateEditTextGeneric != null && configField != null) {
            String maxAge = configField.getFieldMaxValue();
            String minAge = configField.getFieldMinValue();


            if (!BaseMethods.isNullOrEmptyString(maxAge)) {
                try {
                    dateEditTextGeneric.setAgeMaxLimit(Integer.parseInt(maxAge));
                } catch (Exception ex) {
                    CardUtils.logInfo("String to Integer", ex.getMessage());
                }
            }

            if (!BaseMethods.isNullOrEmptyString(minAge)) {
                try {
                    dateEditTextGeneric.setAgeMinLimit(Integer.parseInt(minAge));
                } catch (Exception ex) {
                    CardUtils.logInfo("String to Integer", ex.getMessage());
                }
            }
        }
        return dateEditTextGeneric;
    }

    public static CardSelectorController getInstance() {
        return INSTANCE;
    }

    /**
     * Renders every group into view and keeps references for collectFormValues and the
     * verification flow. Nothing happens unless userInfo, context, both views and a non-empty
     * group list are given; in that case the state from the previous build remains.
     */
    public void buildWithUserInfo(Card userInfo,
                                  Context context,
                                  final View defView,
                                  LayoutInflater layoutInflater,
                                  final LinearLayout view,
                                  List<ProcessingGroup2> groups,
                                  Map<String, ArrayList<OptionNode>> optionsByFieldId,
                                  String cardReferenceNo) {

        if (userInfo != null & context != null & defView != null && view != null && groups != null && groups.size() > 0) {
            this.context = context;
            this.cardReferenceNo = cardReferenceNo;
            this.rootView = defView;
            this.userInfo = userInfo;

            // New maps drop references to the previous form's views. Fields such as
            // selectedCountry, codeId and dataType are not reset and carry over until overwritten.
            groupLayouts = new HashMap<>();
            fieldsByGroup = new LinkedHashMap<>();
            groupTitleViews = new HashMap<>();
            selectorFields = new HashMap<>();
            this.optionsByFieldId = new HashMap<>();
            if (optionsByFieldId != null)
                this.optionsByFieldId.putAll(optionsByFieldId);
            int i = 0;
            for (ProcessingGroup2 procGroup : groups) {
                // The group id is the index counter as a string, which is advanced only after a
                // group with fields has been built. It serves as the title tag and as the key in
                // all three group maps.
                procGroup.setProcGroupId("" + i);
                List<FieldConfig> groupFields = procGroup.getProcOptFieldList();
                if (groupFields != null && groupFields.size() > 0) {
                    sortByOrder(groupFields);
                    procGroup.setProcOptFieldList(groupFields);
                    final LinearLayout groupLayout = (LinearLayout) layoutInflater
                            .inflate(R.layout.dynamic_main_row, null);
                    groupLayout.setFocusable(true);
                    view.addView(groupLayout);

                    final TextView groupTitleTextView = (TextView) groupLayout
                            .findViewById(R.id.main_row_label);
                    if (groupTitleTextView != null) {
                        if (DeviceInfo.noValue.equalsIgnoreCase(procGroup.getShowGroupDesc())) {
                            groupTitleTextView.setVisibility(GONE);
                        } else {
                            groupTitleTextView.setVisibility(VISIBLE);
                        }
                        groupTitleTextView.setText(procGroup.getProcGroupName());
                        groupTitleTextView.setTag(procGroup.getProcGroupId());
                        groupTitleTextView.setContentDescription(procGroup.getProcGroupName());
                        // The toggle icon and listener are installed only when lastToggleIconRes
                        // holds a toggle drawable; the first group gets the up icon because it
                        // starts expanded.
                        if (lastToggleIconRes == R.drawable.icon_toggle_up || lastToggleIconRes == R.drawable.icon_toggle_down) {
                            groupExpanded = true;
                            if (i == 0) {
                                groupTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
                            }
                            groupTitleTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toggleGroup(groupTitleTextView);
                                }
                            });
                        } else {
                            groupTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            groupExpanded = false;
                        }

                        // Runs after the show-or-hide choice above, so every group title ends up
                        // GONE whatever getShowGroupDesc returns.
                        groupTitleTextView.setVisibility(GONE);

                    }
                    groupTitleViews.put(procGroup.getProcGroupId(), groupTitleTextView);
                    ArrayList<BaseEditText> fieldViews = new ArrayList<>();
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout layout = (LinearLayout) groupLayout.findViewById(R.id.subRows);
                    layout.setFocusable(true);
                    // Clears any children the template layout brings before the field rows are
                    // added.
                    layout.removeAllViews();

                    for (final FieldConfig field_description : procGroup.getProcOptFieldList()) {


                        LinearLayout subRow = (LinearLayout) inflater
                                .inflate(R.layout.dynamic_sub_row, null);
                        subRow.setFocusable(true);
                        TextView label = (BaseTextView) subRow
                                .findViewById(R.id.lbl_text);
                        if (label != null) {
                            label.setText(field_description.getFieldName());
                            label.setContentDescription(field_description.getFieldName());
                        }

                        // Each row inflates a fresh set of widgets and stores them in the shared
                        // fields. All of them are hidden first, and the type switch then shows
                        // only the widgets the field needs.
                        textField = (GenBaseEditText) subRow
                                .findViewById(R.id.edt_base_text);
                        textField.setHorizontallyScrolling(false);
                        nonVerificationSection = (LinearLayout) subRow.findViewById(R.id.non_verification_section);
                        verificationSection = (LinearLayout) subRow.findViewById(R.id.verification_section);
                        otpVerificationSection = (LinearLayout) subRow.findViewById(R.id.otp_verification_layout);
                        selectorLayout = (LinearLayout) subRow.findViewById(R.id.selector_layout);
                        simpleItemSelector = (SimpleItemSelectorEditText) subRow
                                .findViewById(R.id.simple_item_selector);
                        otherOptionEditText = (SelectorBaseEditText) subRow
                                .findViewById(R.id.edt_other_option);
                        dateEditText = (DatePickerWithMinMaxDateEditText) subRow
                                .findViewById(R.id.edt_date_generic);
                        passwordEditText = (PasswordEditText) subRow
                                .findViewById(R.id.password_edt_text);
                        enterCodeLabel = (BaseTextView) subRow.findViewById(R.id.lbl_enter_code);
                        enterOtpLabel = (BaseTextView) subRow.findViewById(R.id.lbl_enter_otp_code);
                        verificationDescription = (BaseTextView) subRow
                                .findViewById(R.id.verification_description);
                        emailRadio = (BaseRadioButton) subRow.findViewById(R.id.btn_verf_by_email);
                        mobileRadio = (BaseRadioButton) subRow.findViewById(R.id.btn_verf_by_mobile);
                        sendCodeButton = (BaseButton) subRow.findViewById(R.id.btn_send_verification);
                        sendBothChannelsButton = (BaseButton) subRow.findViewById(R.id.btn_send_verification_both_channel);
                        enterCodeEditText = (GenBaseEditText) subRow.findViewById(R.id.edt_enter_code);
                        enterOtpEditText = (GenBaseEditText) subRow.findViewById(R.id.edt_enter_otp_code);
                        nonVerificationSection.setVisibility(VISIBLE);
                        verificationSection.setVisibility(GONE);
                        otpVerificationSection.setVisibility(GONE);
                        selectorLayout.setVisibility(GONE);
                        textField.setVisibility(GONE);
                        simpleItemSelector.setVisibility(GONE);
                        dateEditText.setVisibility(GONE);
                        passwordEditText.setVisibility(GONE);
                        otherOptionEditText.setVisibility(GONE);


                        if (!CardUtils.isNullOrEmptyValue(field_description.getFieldType())) {
                            String fieldType = field_description.getFieldType().toUpperCase();
                            switch (fieldType) {
                                case "T": // Text Input
                                    showView(textField);
                                    // applyTextRules sets the validator and applyFieldRules sets
                                    // the limits, input type, hint and prefill. The content
                                    // description then reads the prefilled text, or the hint when
                                    // there is no text.
                                    textField = (BaseEditText) applyTextRules(textField, field_description);
                                    textField = applyFieldRules(textField, field_description);
                                    textField.setTag(field_description.getProcFieldId());

                                    if (textField.getText() != null && !CardUtils.isNullOrEmptyValue(textField.getText().toString())) {

                                        textField.setContentDescription(textField.getText().toString());
                                    } else if (textField.getText() != null && textField.getHint() != null && !CardUtils.isNullOrEmptyValue(textField.getHint().toString())) {
                                        textField.setContentDescription(textField.getHint().toString());
                                    }
                                    fieldViews.add(textField);
                                    break;
                                case "D": // Date Input
                                    // The tag is set before the rules run. applyFieldRules fills a
                                    // prefill through setDateText rather than setText, because the
                                    // widget is a date picker.
                                    showView(dateEditText);
                                    dateEditText.setTag(field_description.getProcFieldId());
                                    dateEditText = (DatePickerWithMinMaxDateEditText) applyDateRules(dateEditText, field_description);
                                    dateEditText = (DatePickerWithMinMaxDateEditText) applyFieldRules(dateEditText, field_description);
                                    fieldViews.add(dateEditText);
                                    break;
                                // Registers state widgets in selectorFields and sets up country
                                // prefills. If the country row is built before its state row,
                                // attachSelectorAdapter finds no state widgets yet; the state row
                                // then reads the states cache through bindSelector, or a pending
                                // states response rebinds it later.
                                case "S": // Selector
                                    selectorLayout.setVisibility(VISIBLE);
                                    showView(simpleItemSelector);
                                    simpleItemSelector.setTag(field_description.getProcFieldId());
                                    otherOptionEditText.setTag(field_description.getProcFieldId());
                                    simpleItemSelector = (SimpleItemSelectorEditText) applySelectorRules(simpleItemSelector, field_description);

                                    if (Arrays.asList(STATE_FIELD_IDS).contains(field_description.getProcFieldId())) {
                                        selectorFields.put(field_description.getProcFieldId() + "Selector", simpleItemSelector);
                                        selectorFields.put(field_description.getProcFieldId() + "EditText", otherOptionEditText);
                                    } else if (Arrays.asList(COUNTRY_FIELD_IDS).contains(field_description.getProcFieldId())) {
                                        String defaultKey = "";
                                        if (!CardUtils.isNullOrEmptyValue(field_description.getFieldValue())) {
                                            String key = CardUtils.getValueForKey(field_description.getFieldValue(), this.optionsByFieldId.get(field_description.getProcFieldId()));
                                            if (COUNTRY_FIELD_IDS[0].equalsIgnoreCase(field_description.getProcFieldId())) {
                                                selectedCountry = key;
                                                selectedCountryValue = field_description.getFieldValue();
                                            } else if (COUNTRY_FIELD_IDS[1].equalsIgnoreCase(field_description.getProcFieldId())) {
                                                selectedCountryOther = key;
                                                selectedCountryOtherValue = field_description.getFieldValue();
                                            }
                                        } else {
                                            // With no prefill, the default_country resource is
                                            // looked up in the country options. If a key is found,
                                            // it is treated like a prefill and written back into
                                            // the field value, so bindSelector preselects it.
                                            defaultKey = CardUtils.getValueForKey(context.getResources().getString(R.string.default_country), this.optionsByFieldId.get(field_description.getProcFieldId()));
                                            if (!CardUtils.isNullOrEmptyValue(defaultKey)) {
                                                if (COUNTRY_FIELD_IDS[0].equals(field_description.getProcFieldId())) {
                                                    selectedCountry = defaultKey;
                                                    selectedCountryValue = context.getResources().getString(R.string.default_country);
                                                } else if (COUNTRY_FIELD_IDS[1].equals(field_description.getProcFieldId())) {
                                                    selectedCountryOther = defaultKey;
                                                    selectedCountryOtherValue = context.getResources().getString(R.string.default_country);
                                                }
                                                field_description.setFieldValue(context.getResources().getString(R.string.default_country));
                                            }
                                        }
                                        if (!CardUtils.isNullOrEmptyValue(field_description.getFieldValue()) || !CardUtils.isNullOrEmptyValue(defaultKey)) {
                                            // The cache is keyed by the country field value, not
                                            // by its option key.
                                            if (SessionState.statesByCountry.get(field_description.getFieldValue()) != null || DeviceInfo.yesValue.equalsIgnoreCase(SessionState.statesLoaded.get(field_description.getFieldValue()))) {
                                                List<OptionNode> statesListByCountry = SessionState.statesByCountry.get(field_description.getFieldValue());
                                                attachSelectorAdapter(field_description, statesListByCountry, selectorFields);
                                            } else {
                                                loadStateList(field_description.getFieldValue(), field_description.getFieldValue(), field_description, selectorFields);
                                            }
                                        }
                                    }
                                    // bindSelector sets a lower-case "enter" hint, and this
                                    // replaces it with a capitalised "Enter" version.
                                    bindSelector(simpleItemSelector, otherOptionEditText, field_description, this.optionsByFieldId, selectorFields);
                                    if (!CardUtils.isNullOrEmptyValue(field_description.getFieldDesc())) {
                                        String hint = field_description.getFieldDesc().replaceAll("(?i)select", "Enter");
                                        otherOptionEditText.setHint(hint);
                                    }
                                    // Both widgets are listed. collectFormValues decides by the
                                    // other-field flag whether the free-text value or the
                                    // selector's option key is sent.
                                    fieldViews.add(simpleItemSelector);
                                    fieldViews.add(otherOptionEditText);
                                    break;
                                // Read-only rows get no validator and are not added to fieldViews,
                                // so collectFormValues never sends them. A date-of-birth prefill
                                // is shown after conversion by getAppParamDate and is left blank
                                // if that gives nothing.
                                case "C": // Read-only text
                                    showView(textField);
                                    textField.setTag(field_description.getProcFieldId());
                                    textField = applyFieldRules(textField, field_description);
                                    if ("mblDateOfBirth".equalsIgnoreCase(field_description.getProcFieldId())) {
                                        String dateValue = field_description.getFieldValue();
                                        if (!BaseMethods.isNullOrEmptyString(dateValue)) {
                                            String date = DatePickerEditText.getAppParamDate(context, dateValue);
                                            dateValue = !BaseMethods.isNullOrEmptyString(date) ? date : "";
                                            if (!BaseMethods.isNullOrEmptyString(dateValue)) {
                                                textField.setText(dateValue);
                                            }
                                        }
                                    }
                                    if (textField != null)
                                        disableField(textField);
                                    break;
                                case "P": // Password
                                    showView(passwordEditText);
                                    passwordEditText.setTag(field_description.getProcFieldId());
                                    passwordEditText = (PasswordEditText) applyFieldRules(passwordEditText, field_description);
                                    passwordEditText = (PasswordEditText) applyPasswordRules(passwordEditText, field_description);
                                    if (passwordEditText.getText() != null && !CardUtils.isNullOrEmptyValue(passwordEditText.getText().toString())) {

                                        passwordEditText.setContentDescription(passwordEditText.getText().toString());
                                    } else if (passwordEditText.getText() != null && passwordEditText.getHint() != null && !CardUtils.isNullOrEmptyValue(passwordEditText.getHint().toString())) {
                                        passwordEditText.setContentDescription(passwordEditText.getHint().toString());
                                    }
                                    fieldViews.add(passwordEditText);
                                    break;
                                case "V": // Verification code
                                    nonVerificationSection.setVisibility(GONE);
                                    verificationSection.setVisibility(VISIBLE);
                                    // For "A" the OTP field is stored on the code field under a
                                    // keyed tag. collectFormValues reads it back through
                                    // getOtpText, since only the code field is listed.
                                    if ("A".equals(field_description.getFieldDataType())) {
                                        otpVerificationSection.setVisibility(VISIBLE);
                                        enterCodeEditText.setTag(R.id.edt_enter_otp_code, enterOtpEditText);
                                        // A comma-separated name splits into OTP label first and
                                        // code label second: "OTP,Email Code" labels the code
                                        // field "Email Code" and the OTP field "OTP". Only the
                                        // first two parts are used.
                                        if (field_description.getFieldName() != null && field_description.getFieldName().contains(",")) {
                                            String[] fieldNames = field_description.getFieldName().split(",");
                                            enterCodeLabel.setText(fieldNames[1]);
                                            enterOtpLabel.setText(fieldNames[0]);
                                            applyFieldRules(enterCodeEditText, field_description);
                                            applyFieldRules(enterOtpEditText, field_description);

                                            enterCodeEditText.setHint(context.getResources().getString(R.string.enter_text) + fieldNames[1]);
                                            enterOtpEditText.setHint(context.getResources().getString(R.string.enter_text) + fieldNames[0]);
                                        } else {
                                            enterCodeLabel.setText(field_description.getFieldName());
                                            enterOtpLabel.setText(field_description.getFieldName());
                                            applyFieldRules(enterCodeEditText, field_description);
                                            applyFieldRules(enterOtpEditText, field_description);

                                            enterCodeEditText.setHint(context.getResources().getString(R.string.enter_text) + field_description.getFieldName());
                                            enterOtpEditText.setHint(context.getResources().getString(R.string.enter_text) + field_description.getFieldName());
                                        }
                                    } else {
                                        enterCodeLabel.setText(field_description.getFieldName());
                                        applyFieldRules(enterCodeEditText, field_description);
                                        enterCodeEditText.setHint(context.getResources().getString(R.string.enter_text) + field_description.getFieldName());
                                    }
                                    // Called after applyFieldRules, so the validator it sets on
                                    // the code field is not followed by further setup. The plain
                                    // tag set next is separate from the keyed OTP tag.
                                    setupVerification(field_description);
                                    enterCodeEditText.setTag(field_description.getProcFieldId());
                                    fieldViews.add(enterCodeEditText);
                                    break;
                                default:
                                    // Unknown type codes, like an empty type below, become
                                    // ordinary validated text fields.
                                    showView(textField);
                                    textField = (BaseEditText) applyTextRules(textField, field_description);
                                    textField = applyFieldRules(textField, field_description);
                                    textField.setTag(field_description.getProcFieldId());
                                    fieldViews.add(textField);
                            }
                        } else {
                            showView(textField);
                            textField = (BaseEditText) applyTextRules(textField, field_description);
                            textField = applyFieldRules(textField, field_description);
                            textField.setTag(field_description.getProcFieldId());
                            fieldViews.add(textField);
                        }

                        layout.addView(subRow);
                    }

                    // Group layouts are collapsed only when toggling is enabled; the first group
                    // stays open and the others are hidden.
                    if (layout != null && groupExpanded) {
                        if (i == 0) {
                            layout.setVisibility(VISIBLE);
                        } else {
                            layout.setVisibility(GONE);
                        }
                    }
                    groupLayouts.put(procGroup.getProcGroupId(), layout);

                    fieldsByGroup.put(procGroup.getProcGroupId(), fieldViews);
                    i++;
                }
            }
        }
    }

    /**
     * Same build as buildWithUserInfo, except that it leaves userInfo untouched, adds card expiry
     * ("E") rows and builds verification rows without the OTP section. Setting up several
     * verification rows still overwrites dataType and the delay for the whole form.
     */
    public void buildWithoutUserInfo(Context context,
                                     final View defView,
                                     LayoutInflater layoutInflater,
                                     final LinearLayout view,
                                     List<ProcessingGroup2> groups,
                                     Map<String, ArrayList<OptionNode>> optionsByFieldId,
                                     String cardReferenceNo) {

        if (context != null && defView != null && view != null && groups != null && groups.size() > 0) {
            this.context = context;
            this.cardReferenceNo = cardReferenceNo;
            this.rootView = defView;


            // Resets the per-form maps exactly as buildWithUserInfo does; the country and code-id
            // fields carry over.
            groupLayouts = new HashMap<>();
            fieldsByGroup = new LinkedHashMap<>();
            groupTitleViews = new HashMap<>();
            selectorFields = new HashMap<>();
            this.optionsByFieldId = new HashMap<>();
            if (optionsByFieldId != null)
                this.optionsByFieldId.putAll(optionsByFieldId);
            int i = 0;
            for (ProcessingGroup2 procGroup : groups) {
                procGroup.setProcGroupId("" + i);
                List<FieldConfig> groupFields = procGroup.getProcOptFieldList();
                if (groupFields != null && groupFields.size() > 0) {
                    sortByOrder(groupFields);
                    procGroup.setProcOptFieldList(groupFields);
                    final LinearLayout groupLayout = (LinearLayout) layoutInflater
                            .inflate(R.layout.dynamic_main_row, null);
                    groupLayout.setFocusable(true);
                    view.addView(groupLayout);

                    final TextView groupTitleTextView = (TextView) groupLayout
                            .findViewById(R.id.main_row_label);
                    if (groupTitleTextView != null) {
                        if (DeviceInfo.noValue.equalsIgnoreCase(procGroup.getShowGroupDesc())) {
                            groupTitleTextView.setVisibility(GONE);
                        } else {
                            groupTitleTextView.setVisibility(VISIBLE);
                        }
                        groupTitleTextView.setText(procGroup.getProcGroupName());
                        groupTitleTextView.setTag(procGroup.getProcGroupId());
                        groupTitleTextView.setContentDescription(procGroup.getProcGroupName());
                        if (lastToggleIconRes == R.drawable.icon_toggle_up || lastToggleIconRes == R.drawable.icon_toggle_down) {
                            groupExpanded = true;
                            if (i == 0) {
                                groupTitleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
                            }
                            groupTitleTextView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    toggleGroup(groupTitleTextView);
                                }
                            });
                        } else {
                            groupTitleTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                            groupExpanded = false;
                        }

                        groupTitleTextView.setVisibility(GONE);

                    }
                    groupTitleViews.put(procGroup.getProcGroupId(), groupTitleTextView);
                    ArrayList<BaseEditText> fieldViews = new ArrayList<>();
                    LayoutInflater inflater = (LayoutInflater) context
                            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    LinearLayout layout = (LinearLayout) groupLayout.findViewById(R.id.subRows);
                    layout.setFocusable(true);
                    layout.removeAllViews();

                    for (final FieldConfig field_description : procGroup.getProcOptFieldList()) {


                        LinearLayout subRow = (LinearLayout) inflater
                                .inflate(R.layout.dynamic_sub_row, null);
                        subRow.setFocusable(true);
                        TextView label = (BaseTextView) subRow
                                .findViewById(R.id.lbl_text);
                        if (label != null) {
                            label.setText(field_description.getFieldName());
                            label.setContentDescription(field_description.getFieldName());
                        }

                        textField = (GenBaseEditText) subRow
                                .findViewById(R.id.edt_base_text);
                        textField.setHorizontallyScrolling(false);
                        nonVerificationSection = (LinearLayout) subRow.findViewById(R.id.non_verification_section);
                        verificationSection = (LinearLayout) subRow.findViewById(R.id.verification_section);
                        selectorLayout = (LinearLayout) subRow.findViewById(R.id.selector_layout);
                        simpleItemSelector = (SimpleItemSelectorEditText) subRow
                                .findViewById(R.id.simple_item_selector);
                        otherOptionEditText = (SelectorBaseEditText) subRow
                                .findViewById(R.id.edt_other_option);
                        dateEditText = (DatePickerWithMinMaxDateEditText) subRow
                                .findViewById(R.id.edt_date_generic);
                        passwordEditText = (PasswordEditText) subRow
                                .findViewById(R.id.password_edt_text);
                        expiryDateEditText = (CardExpiryDateEditText) subRow
                                .findViewById(R.id.edtexpirydate);
                        enterCodeLabel = (BaseTextView) subRow.findViewById(R.id.lbl_enter_code);
                        verificationDescription = (BaseTextView) subRow
                                .findViewById(R.id.verification_description);
                        emailRadio = (BaseRadioButton) subRow.findViewById(R.id.btn_verf_by_email);
                        mobileRadio = (BaseRadioButton) subRow.findViewById(R.id.btn_verf_by_mobile);
                        sendCodeButton = (BaseButton) subRow.findViewById(R.id.btn_send_verification);
                        sendBothChannelsButton = (BaseButton) subRow.findViewById(R.id.btn_send_verification_both_channel);
                        enterCodeEditText = (GenBaseEditText) subRow.findViewById(R.id.edt_enter_code);
                        nonVerificationSection.setVisibility(VISIBLE);
                        verificationSection.setVisibility(GONE);
                        selectorLayout.setVisibility(GONE);
                        textField.setVisibility(GONE);
                        simpleItemSelector.setVisibility(GONE);
                        dateEditText.setVisibility(GONE);
                        passwordEditText.setVisibility(GONE);
                        expiryDateEditText.setVisibility(GONE);
                        otherOptionEditText.setVisibility(GONE);


                        if (!CardUtils.isNullOrEmptyValue(field_description.getFieldType())) {
                            String fieldType = field_description.getFieldType().toUpperCase();
                            switch (fieldType) {
                                case "T": // Text Input
                                    showView(textField);
                                    textField = (BaseEditText) applyTextRules(textField, field_description);
                                    textField = applyFieldRules(textField, field_description);
                                    textField.setTag(field_description.getProcFieldId());

                                    if (textField.getText() != null && !CardUtils.isNullOrEmptyValue(textField.getText().toString())) {

                                        textField.setContentDescription(textField.getText().toString());
                                    } else if (textField.getText() != null && textField.getHint() != null && !CardUtils.isNullOrEmptyValue(textField.getHint().toString())) {
                                        textField.setContentDescription(textField.getHint().toString());
                                    }
                                    fieldViews.add(textField);
                                    break;
                                case "D": // Date Input
                                    showView(dateEditText);
                                    dateEditText.setTag(field_description.getProcFieldId());
                                    dateEditText = (DatePickerWithMinMaxDateEditText) applyDateRules(dateEditText, field_description);
                                    dateEditText = (DatePickerWithMinMaxDateEditText) applyFieldRules(dateEditText, field_description);
                                    fieldViews.add(dateEditText);
                                    break;
                                case "E": // Card Expiry Date Input
                                    // The expiry picker gets only a mandatory check.
                                    // applyFieldRules then sets its length, hint and prefill on
                                    // the same object, so its return value is not needed.
                                    showView(expiryDateEditText);
                                    expiryDateEditText.setTag(field_description.getProcFieldId());
                                    expiryDateEditText = (CardExpiryDateEditText) applyExpiryRules(expiryDateEditText, field_description);
                                    applyFieldRules(expiryDateEditText, field_description);
                                    fieldViews.add(expiryDateEditText);
                                    break;
                                case "S": // Selector
                                    selectorLayout.setVisibility(VISIBLE);
                                    showView(simpleItemSelector);
                                    simpleItemSelector.setTag(field_description.getProcFieldId());
                                    otherOptionEditText.setTag(field_description.getProcFieldId());
                                    // applySelectorRules leaves only a mandatory check on the
                                    // selector. The country and state handling that follows is the
                                    // same as in buildWithUserInfo.
                                    simpleItemSelector = (SimpleItemSelectorEditText) applySelectorRules(simpleItemSelector, field_description);

                                    if (Arrays.asList(STATE_FIELD_IDS).contains(field_description.getProcFieldId())) {
                                        selectorFields.put(field_description.getProcFieldId() + "Selector", simpleItemSelector);
                                        selectorFields.put(field_description.getProcFieldId() + "EditText", otherOptionEditText);
                                    } else if (Arrays.asList(COUNTRY_FIELD_IDS).contains(field_description.getProcFieldId())) {
                                        String defaultKey = "";
                                        if (!CardUtils.isNullOrEmptyValue(field_description.getFieldValue())) {
                                            String key = CardUtils.getValueForKey(field_description.getFieldValue(), this.optionsByFieldId.get(field_description.getProcFieldId()));
                                            if (COUNTRY_FIELD_IDS[0].equalsIgnoreCase(field_description.getProcFieldId())) {
                                                selectedCountry = key;
                                                selectedCountryValue = field_description.getFieldValue();
                                            } else if (COUNTRY_FIELD_IDS[1].equalsIgnoreCase(field_description.getProcFieldId())) {
                                                selectedCountryOther = key;
                                                selectedCountryOtherValue = field_description.getFieldValue();
                                            }
                                        } else {
                                            defaultKey = CardUtils.getValueForKey(context.getResources().getString(R.string.default_country), this.optionsByFieldId.get(field_description.getProcFieldId()));
                                            if (!CardUtils.isNullOrEmptyValue(defaultKey)) {
                                                if (COUNTRY_FIELD_IDS[0].equals(field_description.getProcFieldId())) {
                                                    selectedCountry = defaultKey;
                                                    selectedCountryValue = context.getResources().getString(R.string.default_country);
                                                } else if (COUNTRY_FIELD_IDS[1].equals(field_description.getProcFieldId())) {
                                                    selectedCountryOther = defaultKey;
                                                    selectedCountryOtherValue = context.getResources().getString(R.string.default_country);
                                                }
                                                field_description.setFieldValue(context.getResources().getString(R.string.default_country));
                                            }
                                        }
                                        // The states cache or the loaded flag is checked before
                                        // requesting, so each country's states are fetched at most
                                        // once per session unless a request fails.
                                        if (!CardUtils.isNullOrEmptyValue(field_description.getFieldValue()) || !CardUtils.isNullOrEmptyValue(defaultKey)) {
                                            if (SessionState.statesByCountry.get(field_description.getFieldValue()) != null || DeviceInfo.yesValue.equalsIgnoreCase(SessionState.statesLoaded.get(field_description.getFieldValue()))) {
                                                List<OptionNode> statesListByCountry = SessionState.statesByCountry.get(field_description.getFieldValue());
                                                attachSelectorAdapter(field_description, statesListByCountry, selectorFields);
                                            } else {
                                                loadStateList(field_description.getFieldValue(), field_description.getFieldValue(), field_description, selectorFields);
                                            }
                                        }
                                    }
                                    bindSelector(simpleItemSelector, otherOptionEditText, field_description, this.optionsByFieldId, selectorFields);
                                    if (!CardUtils.isNullOrEmptyValue(field_description.getFieldDesc())) {
                                        String hint = field_description.getFieldDesc().replaceAll("(?i)select", "Enter");
                                        otherOptionEditText.setHint(hint);
                                    }
                                    fieldViews.add(simpleItemSelector);
                                    fieldViews.add(otherOptionEditText);
                                    break;
                                case "C": // Read-only text
                                    // Like the read-only rows in buildWithUserInfo, this one is
                                    // disabled and not listed, so its value is never collected.
                                    showView(textField);
                                    textField.setTag(field_description.getProcFieldId());
                                    textField = applyFieldRules(textField, field_description);
                                    if ("mblDateOfBirth".equalsIgnoreCase(field_description.getProcFieldId())) {
                                        String dateValue = field_description.getFieldValue();
                                        if (!BaseMethods.isNullOrEmptyString(dateValue)) {
                                            String date = DatePickerEditText.getAppParamDate(context, dateValue);
                                            dateValue = !BaseMethods.isNullOrEmptyString(date) ? date : "";
                                            if (!BaseMethods.isNullOrEmptyString(dateValue)) {
                                                textField.setText(dateValue);
                                            }
                                        }
                                    }
                                    if (textField != null)
                                        disableField(textField);
                                    break;
                                case "P": // Password
                                    showView(passwordEditText);
                                    passwordEditText.setTag(field_description.getProcFieldId());
                                    passwordEditText = (PasswordEditText) applyFieldRules(passwordEditText, field_description);
                                    passwordEditText = (PasswordEditText) applyPasswordRules(passwordEditText, field_description);
                                    if (passwordEditText.getText() != null && !CardUtils.isNullOrEmptyValue(passwordEditText.getText().toString())) {

                                        passwordEditText.setContentDescription(passwordEditText.getText().toString());
                                    } else if (passwordEditText.getText() != null && passwordEditText.getHint() != null && !CardUtils.isNullOrEmptyValue(passwordEditText.getHint().toString())) {
                                        passwordEditText.setContentDescription(passwordEditText.getHint().toString());
                                    }
                                    fieldViews.add(passwordEditText);
                                    break;
                                case "V": // Verification code
                                    nonVerificationSection.setVisibility(GONE);
                                    verificationSection.setVisibility(VISIBLE);
                                    // Here rules are applied before setupVerification, and the
                                    // label and hint are set after it. The code field is the only
                                    // widget listed for the row.
                                    applyFieldRules(enterCodeEditText, field_description);
                                    setupVerification(field_description);
                                    enterCodeEditText.setTag(field_description.getProcFieldId());
                                    enterCodeLabel.setText(field_description.getFieldName());
                                    enterCodeEditText.setHint(context.getResources().getString(R.string.enter_text) + field_description.getFieldName());

                                    fieldViews.add(enterCodeEditText);
                                    break;
                                default:
                                    showView(textField);
                                    textField = (BaseEditText) applyTextRules(textField, field_description);
                                    textField = applyFieldRules(textField, field_description);
                                    textField.setTag(field_description.getProcFieldId());
                                    fieldViews.add(textField);
                            }
                        } else {
                            showView(textField);
                            textField = (BaseEditText) applyTextRules(textField, field_description);
                            textField = applyFieldRules(textField, field_description);
                            textField.setTag(field_description.getProcFieldId());
                            fieldViews.add(textField);
                        }

                        layout.addView(subRow);
                    }

                    if (layout != null && groupExpanded) {
                        if (i == 0) {
                            layout.setVisibility(VISIBLE);
                        } else {
                            layout.setVisibility(GONE);

                        }
                    }
                    groupLayouts.put(procGroup.getProcGroupId(), layout);

                    fieldsByGroup.put(procGroup.getProcGroupId(), fieldViews);
                    i++;
                }
            }
        }
    }

    /**
     * Builds the contact for a code request. Without userInfo or an Activity context it sends
     * nothing. Card mode always goes through sendVerificationRequest; outside card mode, "A" uses
     * the both-channel task and other types use sendVerificationRequest.
     */
    public void sendVerification(String fieldDataType) {
        CustomerContact customerContact = new CustomerContact();
        if (userInfo == null)
            return;
        // "A" asks for both SMS and email. The addresses are attached only in card mode.
        if ("A".equals(fieldDataType)) {
            customerContact.setIsSms(DeviceInfo.yesValue);
            customerContact.setIsEmail(DeviceInfo.yesValue);
            if (cardMode) {
                customerContact.setEmailAddress(userInfo.getEmail());
                customerContact.setMobileNo(userInfo.getMoibleNo());
            }
        } else if (mobileRadio.isChecked()) {
            customerContact.setMobileNo(userInfo.getMoibleNo());
            customerContact.setIsSms(DeviceInfo.yesValue);
        } else if (emailRadio.isChecked()) {
            customerContact.setEmailAddress(userInfo.getEmail());
            customerContact.setIsEmail(DeviceInfo.yesValue);
        }
        // Outside card mode two reference numbers are attached: the user's goes to cardReferenceNo
        // and the build's card reference goes to taskId.
        if (!cardMode) {
            customerContact.setCardReferenceNo(userInfo.getReferenceNo());
            customerContact.setTaskId(cardReferenceNo);
        }
        Activity parent = null;
        if (context instanceof Activity) {
            parent = (Activity) context;
        }
        if (parent == null) {
            return;
        }
        if (cardMode) {
            sendVerificationRequest(parent, customerContact);
        } else {
            if ("A".equals(fieldDataType)) {
                new GenerateVerificationCodeTask(parent, rootView,
                        R.string.sending_verification_code,
                        context.getString(R.string.sending_verification_code)) {

                    @Override
                    public void handleResponse(McpResponse response) {
                        if (response != null) {
                            ContactCodeIds contactCodeIds = (ContactCodeIds) response;
                            if (contactCodeIds != null) {
                                smsCodeId = contactCodeIds.getSmsExternalCodeId();
                                emailCodeId = contactCodeIds.getEmailExternalCodeId();
                            }
                        }
                        // The buttons and radios are locked even when the response is null. Only
                        // the both-channels button is re-enabled when the countdown ends.
                        sendBothChannelsButton.setEnabled(false);
                        mobileRadio.setEnabled(false);
                        emailRadio.setEnabled(false);
                        // The 1000 ms tick does nothing; only onFinish matters, after
                        // resendDelayMillis, which is 300000 ms by default.
                        new CountDownTimer(resendDelayMillis, 1000) {

                            @Override
                            public void onTick(long millisUntilFinished) {
                                //Do Nothing for Ticks
                            }

                            @Override
                            public void onFinish() {
                                sendBothChannelsButton.setEnabled(true);
                            }

                        }.start();
                    }

                    @Override
                    public void handleMessage(String message) {

                    }

                }.execute(customerContact);
            } else {
                sendVerificationRequest(parent, customerContact);
            }
        }
    }

    /**
     * Copies the current widget fields so the response handler works on the row that started the
     * send, even if the fields move on. codeId takes the email id when the email radio is checked,
     * then the SMS id when the mobile radio is checked, so the SMS id wins if both apply.
     */
    private void sendVerificationRequest(Activity parent, CustomerContact customerContact) {
        final BaseRadioButton rowEmailRadio = emailRadio;
        final BaseRadioButton rowMobileRadio = mobileRadio;
        final BaseButton rowSendCodeButton = sendCodeButton;
        new GenerateCodesTask(parent,
                rootView, R.string.sending_verification_code,
                context.getString(R.string.sending_verification_code)) {

            @Override
            public void handleResponse(McpResponse response) {
                if (response != null) {
                    ContactCodeIds contactCodeIds = (ContactCodeIds) response;

                    if (contactCodeIds != null) {

                        if (!BaseMethods.isNullOrEmptyString(contactCodeIds.getEmailExternalCodeId()) && rowEmailRadio.isChecked()) {
                            codeId = contactCodeIds.getEmailExternalCodeId();
                        }

                        if (!BaseMethods.isNullOrEmptyString(contactCodeIds.getSmsExternalCodeId()) && rowMobileRadio.isChecked()) {
                            codeId = contactCodeIds.getSmsExternalCodeId();
                        }
                    }
                }
                // The send button and radios are disabled even when no ids came back, and all
                // three are re-enabled after resendDelayMillis.
                rowSendCodeButton.setEnabled(false);
                rowMobileRadio.setEnabled(false);
                rowEmailRadio.setEnabled(false);

                new CountDownTimer(resendDelayMillis, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        //Do Nothing for Ticks
                    }

                    @Override
                    public void onFinish() {
                        rowSendCodeButton.setEnabled(true);
                        rowMobileRadio.setEnabled(true);
                        rowEmailRadio.setEnabled(true);
                    }

                }.start();
            }

            @Override
            public void handleMessage(String message) {

            }

        }.execute(customerContact);
    }

    /**
     * Requests the state list for countryKey. A response is cached under countryKey and marked
     * "Y", then bound to the country's state widgets. A null response changes nothing, and
     * exceptions inside the handler are swallowed.
     */
    private void loadStateList(final String key, final String countryKey, final FieldConfig configField, final Map<String, BaseEditText> selectorFields) {
        if (context == null)
            return;
        CardToken cardToken = new CardToken();
        cardToken.setCountryKey(countryKey);
        Activity parent = null;
        if (context instanceof Activity) {
            parent = (Activity) context;
        }
        if (parent == null) {
            return;
        }
        new StatesListTask(parent,
                rootView, R.string.processing, "Getting State List") {

            @Override
            public void handleResponse(McpResponse response) {
                if (response != null) {
                    try {
                        DetailListResponse detailListResponse = (DetailListResponse) response;
                        if (detailListResponse != null) {
                            // Caching the list lets later picks and builds for the same country
                            // skip the request.
                            SessionState.statesByCountry.put(countryKey, detailListResponse.getResponsePayload());
                            SessionState.statesLoaded.put(countryKey, "Y");
                            List<OptionNode> statesListByCountry = detailListResponse.getResponsePayload();
                            attachSelectorAdapter(configField, statesListByCountry, selectorFields);
                        } else {
                            attachSelectorAdapter(configField, null, selectorFields);
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void handleMessage(String message) {

            }

        }.execute(cardToken);
    }

    /**
     * Only country fields rebind states: each country id maps to the state widgets at the same
     * index in selectorFields. Missing widgets leave things unchanged, and a failed cast is
     * logged.
     */
    private void attachSelectorAdapter(
            final FieldConfig configField, List<OptionNode> fieldOptions, final Map<String, BaseEditText> selectorFields) {
        if (Arrays.asList(COUNTRY_FIELD_IDS).contains(configField.getProcFieldId())) {
            if (configField.getProcFieldId().equalsIgnoreCase(COUNTRY_FIELD_IDS[0])) {
                SimpleItemSelectorEditText selector = null;
                SelectorBaseEditText selectorOther = null;
                try {
                    selector = (SimpleItemSelectorEditText) selectorFields.get(STATE_FIELD_IDS[0] + "Selector");
                    selectorOther = (SelectorBaseEditText) selectorFields.get(STATE_FIELD_IDS[0] + "EditText");
                } catch (Exception ex) {
                    CardUtils.logInfo("Casting Exception", ex.getMessage());
                }

                // When createSelectorAdapter returns null, the state row has already been switched
                // to free text, and the old adapter stays attached to the hidden selector.
                if (selector != null && selectorOther != null) {
                    SimpleItemSelectorAdapter adapter = createSelectorAdapter(selector, selectorOther, fieldOptions, configField);
                    if (adapter != null) {
                        selector.setAdapter(adapter);
                    }
                }

            } else if (configField.getProcFieldId().equalsIgnoreCase(COUNTRY_FIELD_IDS[1])) {
                SimpleItemSelectorEditText selector = null;
                SelectorBaseEditText selectorOther = null;
                try {
                    selector = (SimpleItemSelectorEditText) selectorFields.get(STATE_FIELD_IDS[1] + "Selector");
                    selectorOther = (SelectorBaseEditText) selectorFields.get(STATE_FIELD_IDS[1] + "EditText");
                } catch (Exception ex) {
                    CardUtils.logInfo("Casting Exception", ex.getMessage());
                }
                if (selector != null && selectorOther != null) {
                    SimpleItemSelectorAdapter adapter = createSelectorAdapter(selector, selectorOther, fieldOptions, configField);
                    if (adapter != null) {
                        selector.setAdapter(adapter);
                    }
                }
            }
        }
    }

    /**
     * With options, the state selector is shown, and its current text (or, if empty, the free-text
     * value) is looked up in the new list; the selector shows the match or is cleared, and the
     * free-text field is hidden. Without options it hides the selector, shows the free-text field
     * as the other field and returns null.
     */
    private SimpleItemSelectorAdapter createSelectorAdapter(final SimpleItemSelectorEditText selector,
                                                            final SelectorBaseEditText otherOptionTextview,
                                                            final List<OptionNode> optionNodeList,
                                                            final FieldConfig field) {
        String[] options = CardUtils.getValueArray(optionNodeList);

        if (options != null && options.length > 0) {

            String selectedValue = selector.getText().toString();
            String otherValue = otherOptionTextview.getText().toString();
            if (BaseMethods.isNullOrEmptyString(selectedValue) && !BaseMethods.isNullOrEmptyString(otherValue)) {
                selectedValue = otherValue;
            } else if (BaseMethods.isNullOrEmptyString(selectedValue)) {
                selectedValue = "";
            }

            selector.setVisibility(VISIBLE);
            selector.setValidateInCaseofInvisible(true);
            String selectedVal = CardUtils.getValueForKey(selectedValue, optionNodeList);
            if (!CardUtils.isNullOrEmptyValue(selectedVal)) {
                selector.setText(selectedVal);
            } else {
                selector.setText("");
            }
            otherOptionTextview.setVisibility(GONE);
            otherOptionTextview.setOtherField(false);
            final String[] finalOptions = options;
            return new SimpleItemSelectorAdapter() {

                @Override
                public void showEmptyListAlert() {

                    AlertDialog.Builder builder = buildAlertDialog(getTitle(), context.getString(R.string.empty_selector_message), context.getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.show();
                }

                @Override
                public String getTitle() {
                    return context.getString(R.string.lcl_spinner_state_title);
                }

                @Override
                public void onItemSelected(final String key, int position) {
                    // Uses the same offset as bindSelector, assuming the options line up with the
                    // tail of the node list. Here the free-text field is not cleared when shown.
                    int offsiet = optionNodeList.size() - finalOptions.length;
                    selector.setText(finalOptions[position]);
                    if (optionNodeList.get(position + offsiet).isShowOtherOption()) {
                        otherOptionTextview.setVisibility(VISIBLE);
                        otherOptionTextview.setOtherField(true);
                    } else {
                        otherOptionTextview.setVisibility(GONE);
                        otherOptionTextview.setOtherField(false);
                    }
                }

                @Override
                public String getErrorString() {
                    return field.getMandatoryErrorMessage();
                }

                @Override
                public String[] getItemArray() {
                    return options;
                }
            };

        } else {
            selector.setVisibility(GONE);
            selector.setValidateInCaseofInvisible(false);
            otherOptionTextview.setVisibility(VISIBLE);
            String otherfieldString = otherOptionTextview.getText().toString();
            if (CardUtils.isNullOrEmptyValue(otherfieldString)) {
                otherOptionTextview.setText("");
            } else {
                otherOptionTextview.setText(otherfieldString);
            }
            otherOptionTextview.setOtherField(true);
            return null;
        }

    }

    /**
     * Turns off keyboard focus and adds only a mandatory check, so length and regex rules do not
     * apply to the selector.
     */
    private SimpleItemSelectorEditText applySelectorRules(SimpleItemSelectorEditText textField, FieldConfig field) {
        if (textField != null && field != null) {
            textField.setFocusableInTouchMode(false);
            textField.setFocusable(false);
            MultiValidator multiValidator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
            addMandatoryValidator(multiValidator, field);
            textField.setValidator(multiValidator);
        }
        return textField;
    }

    /**
     * Adds a mandatory check and copies the field's min and max values onto the picker as age
     * limits.
     */
    private DatePickerWithMinMaxDateEditText applyDateRules(DatePickerWithMinMaxDateEditText textField, FieldConfig field) {
        if (textField != null && field != null) {
            textField.setFocusableInTouchMode(false);
            textField.setFocusable(false);
            MultiValidator multiValidator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
            addMandatoryValidator(multiValidator, field);
            applyAgeLimits(textField, field);
            textField.setValidator(multiValidator);
        }
        return textField;
    }

    private CardExpiryDateEditText applyExpiryRules(CardExpiryDateEditText textField, FieldConfig field) {
        if (textField != null && field != null) {
            textField.setFocusableInTouchMode(false);
            textField.setFocusable(false);
            MultiValidator multiValidator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
            addMandatoryValidator(multiValidator, field);
            textField.setValidator(multiValidator);
        }
        return textField;
    }

    /**
     * Adds mandatory, length and regex checks but no min/max value check.
     */
    private PasswordEditText applyPasswordRules(PasswordEditText textField, FieldConfig field) {
        if (textField != null && field != null) {
            MultiValidator multiValidator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
            addMandatoryValidator(multiValidator, field);
            addLengthValidator(multiValidator, field);
            addRegexValidator(multiValidator, field);
            textField.setValidator(multiValidator);
        }
        return textField;
    }

    /**
     * A field counts as mandatory only when its flag equals the yes value, compared
     * case-insensitively; a null flag adds nothing. field must not be null.
     */
    private MultiValidator addMandatoryValidator(MultiValidator multiValidator, FieldConfig field) {
        if (multiValidator != null && (field.getIsMandatory() != null && DeviceInfo.yesValue.equalsIgnoreCase(field.getIsMandatory()))) {
            multiValidator.add(new EmptyValidator(field.getMandatoryErrorMessage()));
        }
        return multiValidator;
    }

    /**
     * Applies shared display rules: max length, digit filters and hyphen formatting for phone and
     * zip ids, the mandatory flag, input type, hint and prefill. It sets no validator.
     */
    private BaseEditText applyFieldRules(BaseEditText editText, FieldConfig field) {
        if (editText != null && field != null) {
            int maxLenett = 255;
            if (!CardUtils.isNullOrEmptyValue(field.getFieldMaxLength())) {
                try {
                    maxLenett = Integer.parseInt(field.getFieldMaxLength());
                } catch (Exception ex) {
                    //Do Nothing
                }
            }
            int hyphenAfterDigit = 0;
            int maxHyphen = 0;
            int[] hyphenPattern = null;
            if (ArrayUtils.contains(PHONE_FIELD_IDS, field.getProcFieldId())) {
                editText.setDegits(context.getResources().getString(R.string.digits_text_filter_digits_only));
                // If a resource fails to parse, the values read before it remain. For example, a
                // parsed hyphenAfterDigit with a failing pattern still enables hyphens, with
                // maxHyphen left at 0.
                try {
                    hyphenAfterDigit = Integer.parseInt(context.getResources().getString(R.string.phone_number_hyphen_after_digit));
                    hyphenPattern = context.getResources().getIntArray(R.array.phone_number_hyphen_pattern);
                    maxHyphen = Integer.parseInt(context.getResources().getString(R.string.phone_number_max_hyphnes));
                } catch (Exception ex) {
                    CardUtils.logInfo("Hyphen Parsing", ex.getMessage());
                }
            } else if (ArrayUtils.contains(ZIP_FIELD_IDS, field.getProcFieldId())) {
                editText.setDegits(context.getResources().getString(R.string.digits_text_filter_digits_only));
                try {
                    hyphenAfterDigit = Integer.parseInt(context.getResources().getString(R.string.zip_code_hyphen_after_digit));
                    hyphenPattern = context.getResources().getIntArray(R.array.zip_code_hyphen__pattern);
                    maxHyphen = Integer.parseInt(context.getResources().getString(R.string.zip_code__max_hyphnes));
                } catch (Exception ex) {
                    CardUtils.logInfo("Hyphen Parsing", ex.getMessage());
                }

            }
            // Room is added for hyphens: a max length of "10" with 2 allowed hyphens gives 12.
            if (hyphenAfterDigit > 0) {
                editText.setHyphenAfterDigits(hyphenAfterDigit);
                editText.setMaxHyphen(maxHyphen);
                maxLenett = maxLenett + maxHyphen;
            }
            if (hyphenAfterDigit > 0 && hyphenPattern != null && hyphenPattern.length > 0) {
                editText.setHyphenPattern(hyphenPattern);
            }
            editText.setMaxLength(maxLenett);
            editText.setIsMandatory(field.getIsMandatory());

            // Runs after setDegits. For "A" fields applyInputType sets its own digit filter, which
            // applies only when the field is neither a phone nor a zip field.
            editText = (BaseEditText) applyInputType(editText, field);
            editText.setHint(field.getFieldDesc());
            editText.setValidateInCaseofInvisible(true);

            if (!BaseMethods.isNullOrEmptyString(field.getFieldValue()) && editText instanceof DatePickerWithMinMaxDateEditText) {

                ((DatePickerWithMinMaxDateEditText) editText).setDateText(field.getFieldValue());
            } else if (!BaseMethods.isNullOrEmptyString(field.getFieldValue())) {
                editText.setText(field.getFieldValue());
            }
        }
        return editText;
    }

    /**
     * Returns false before any build, or at the first invalid field; in that case it opens that
     * field's group, shows the up icon and leaves formData partly filled. A field that is optional
     * (flag equal to the no value) and empty is skipped and gets no entry at all.
     */
    public boolean collectFormValues(Map<String, String> formData, String idPrefix) {
        if (fieldsByGroup != null && context != null) {
            SelectorBaseEditText otherField;
            for (Map.Entry<String, ArrayList<BaseEditText>> entry : fieldsByGroup.entrySet()) {
                ArrayList<BaseEditText> views = entry.getValue();

                for (BaseEditText textView : views) {
                    if (!DeviceInfo.noValue.equalsIgnoreCase(textView.getIsMandatory()) || !CardUtils.isNullOrEmptyValue(textView.getText().toString())) {

                        // Date of birth and expiry are identified by tag and converted to server
                        // format before being stored; their validators must pass first.
                        if (textView.getTag().toString().equalsIgnoreCase("mblDateOfBirth")) {
                            if (textView.validate()) {
                                String serverDate = DatePickerEditText.geServerParamDate(context, textView.getText().toString(), false);
                                formData.put(idPrefix + textView.getTag().toString(), serverDate);
                            } else {
                                LinearLayout layout = groupLayouts.get(entry.getKey());
                                if (layout != null) {
                                    layout.setVisibility(VISIBLE);
                                }
                                TextView groupTitle = groupTitleViews.get(entry.getKey());
                                if (groupTitle != null) {
                                    groupTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
                                }
                                return false;
                            }
                            continue;
                        } else if (textView.getTag().toString().equalsIgnoreCase("mblExpiryDate")) {
                            if (textView.validate()) {
                                String serverDate = ExpiryDatePicker.geServerParamDate(context, textView.getText().toString(), true);
                                formData.put(idPrefix + textView.getTag().toString(), serverDate);
                            } else {
                                LinearLayout layout = groupLayouts.get(entry.getKey());
                                if (layout != null) {
                                    layout.setVisibility(VISIBLE);
                                }
                                TextView groupTitle = groupTitleViews.get(entry.getKey());
                                if (groupTitle != null) {
                                    groupTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
                                }
                                return false;
                            }
                            continue;
                        } else if (textView instanceof SelectorBaseEditText) {
                            try {
                                otherField = (SelectorBaseEditText) textView;
                                if (otherField.isOtherField()) {
                                    if (otherField.validate()) {
                                            try {
                                                if (Arrays.asList(STATE_FIELD_IDS).contains(otherField.getTag().toString())) {
                                                    formData.put(idPrefix + textView.getTag().toString(), textView.toString());
                                                } else {
                                                    formData.put(idPrefix + textView.getTag().toString() + "Other", textView.toString());
                                                }
                                            } catch (Exception ex) {
                                                CardUtils.logInfo("Casting Exception", ex.getMessage());
                                            }
                                    } else {
                                        LinearLayout layout = groupLayouts.get(entry.getKey());
                                        if (layout != null) {
                                            layout.setVisibility(VISIBLE);
                                        }
                                        TextView groupTitle = groupTitleViews.get(entry.getKey());
                                        if (groupTitle != null) {
                                            groupTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
                                        }
                                        return false;
                                    }
                                } else {
                                    formData.put(idPrefix + textView.getTag().toString() + "Other", "");
                                }
                            } catch (Exception ex) {

                            }
                            continue;
                        }else if (textView.validate()) {
                            // A selector value is sent as its option key, not its shown text. For
                            // state fields the key of the chosen country is turned back into the
                            // states cache key, and the picked state is looked up in that
                            // country's list.
                            if (textView instanceof SimpleItemSelectorEditText) {
                                if(optionsByFieldId != null) {
                                    if (Arrays.asList(STATE_FIELD_IDS).contains(textView.getTag())) {
                                        if (STATE_FIELD_IDS[0].equalsIgnoreCase(textView.getTag().toString())) {
                                            String appParamkey = CardUtils.getKeyByValue(selectedCountry, optionsByFieldId.get(COUNTRY_FIELD_IDS[0]));
                                            List<OptionNode> optionsForList = SessionState.statesByCountry.get(appParamkey);
                                            String value = CardUtils.getKeyByValue(textView.toString(), optionsForList);
                                            formData.put(idPrefix + textView.getTag().toString(), value);
                                        } else if (STATE_FIELD_IDS[1].equalsIgnoreCase(textView.getTag().toString())) {
                                            String appParamkey = CardUtils.getKeyByValue(selectedCountryOther, optionsByFieldId.get(COUNTRY_FIELD_IDS[1]));
                                            List<OptionNode> optionsForList = SessionState.statesByCountry.get(appParamkey);
                                            String value = CardUtils.getKeyByValue(textView.toString(), optionsForList);
                                            formData.put(idPrefix + textView.getTag().toString(), value);
                                        }
                                    } else {
                                        String value = CardUtils.getKeyByValue(textView.toString(), optionsByFieldId.get(textView.getTag()));
                                        formData.put(idPrefix + textView.getTag().toString(), value);
                                    }
                                }
                            }else if(!CardUtils.isNullOrEmptyValue(getOtpText(textView)) && textView.getTag().toString().equals("mblVerificationCode")){
                                formData.put(idPrefix + textView.getTag().toString(), getOtpText(textView)+","+textView.toString());
                            } else {
                                    formData.put(idPrefix + textView.getTag().toString(), textView.toString());
                            }
                        } else {

                            LinearLayout layout = groupLayouts.get(entry.getKey());
                            if (layout != null) {
                                layout.setVisibility(VISIBLE);
                            }

                            TextView groupTitle = groupTitleViews.get(entry.getKey());
                            if (groupTitle != null) {
                                groupTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
                            }

                            return false;
                        }
                    }
                }
            }

            // The code ids are added only after every field has passed, and they follow the last
            // verification row's data type.
            if ("A".equals(dataType)) {
                if(!CardUtils.isNullOrEmptyValue(smsCodeId))
                formData.put(idPrefix  + SMS_CODE_ID_KEY, smsCodeId);
                if(!CardUtils.isNullOrEmptyValue(emailCodeId))
                formData.put(idPrefix  + EMAIL_CODE_ID_KEY, emailCodeId);
            } else {
                if(!CardUtils.isNullOrEmptyValue(codeId))formData.put(idPrefix  + CODE_ID_KEY, codeId);
            }
            return true;
        }
        return false;
    }

    /**
     * Returns null for code fields without the keyed OTP tag, which are all non-"A" rows, so
     * collectFormValues sends their code alone.
     */
    private String getOtpText(BaseEditText codeField) {
        Object otpField = codeField.getTag(R.id.edt_enter_otp_code);
        return otpField instanceof GenBaseEditText ? ((GenBaseEditText) otpField).getText().toString() : null;
    }

    /**
     * Should be set before building, because setupVerification can send a code during the build,
     * and sendVerification reads this flag for the request path and the attached addresses.
     */
    public void setCardMode(boolean cardMode) {
        this.cardMode = cardMode;
    }

}
