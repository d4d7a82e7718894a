/*
 * Runs a multi-step card enrollment wizard inside one fragment. Each step is a page inflated once
 * into a ViewFlipper, and the Next button runs that page's submit method, which validates the
 * fields, sends a background task, and in the task's response handler binds the next page and
 * flips forward. Optional pages (packages, designs, billing, identification, payment, card billing
 * address) are inserted or removed at run time based on server responses and the selected package,
 * so pages are located by their view id rather than by a fixed index. The request objects
 * enrollmentRequest, accountRequest and userInfoRequest are filled across several pages, and
 * programConfig, selectedPackage and SessionState.cardProgramConfig must be set before later setup
 * methods read them. A social path restarts the flow with a different socialLoginType once a
 * Facebook or Twitter id is confirmed as not yet linked, and verification screens pushed on top
 * report back through result listeners that resume the flow.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import app.card.model.AccountRequest;
import app.card.model.AvailabilityRequest;
import app.card.model.BankingAddressRecord;
import app.card.model.CardContact;
import app.card.model.CardEnrollmentRequest;
import app.card.model.CardPackageRequest;
import app.card.model.CardProgramRequest;
import app.card.model.CardStatement;
import app.card.model.ConfirmationRequest;
import app.card.model.DateRangeRecord;
import app.card.model.SocialMediaRequest;
import app.card.model.TermsAgreementRequest;
import app.card.model.ValueRecord;
import app.banking.model.AddressDisplayConfig;
import app.banking.model.CardDesignInfo;
import app.banking.model.CardPackOrder;
import app.banking.model.CardProgramSettings;
import app.banking.model.CardRegistrationInfo;
import app.banking.model.PaymentInfoResponse;
import app.banking.model.ShippingFeeResponse;
import app.banking.model.SharingOptions;
import app.banking.model.SocialIdExistResponse;
import app.model.Card;
import app.model.CardDesign;
import app.model.CardPack;
import app.model.CardProgramConfig;
import app.model.CardTask;
import app.util.AppsFlyerTracker;
import app.util.CardUtils;
import app.util.SessionState;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.MCPDashboardActivity;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.CardDesignImageTask;
import com.i2c.mcp.task.ConfirmCardRequestTask;
import com.i2c.mcp.task.FetchListDataTask;
import com.i2c.mcp.task.FetchSendMoneyOptionsTask;
import com.i2c.mcp.task.FetchServiceFeeTask;
import com.i2c.mcp.task.IsSocialIdExistTask;
import com.i2c.mcp.task.PackageDetailTask;
import com.i2c.mcp.task.PersonalInfoSaveTask;
import com.i2c.mcp.task.SaveCardDesignTask;
import com.i2c.mcp.task.SaveIdentificationTask;
import com.i2c.mcp.task.SavePackageDetailTask;
import com.i2c.mcp.task.SavePaymentInfoTask;
import com.i2c.mcp.task.SubmitCardEnrollmentTask;
import com.i2c.mcp.task.TermsAgreementTask;
import com.i2c.mcp.task.UserEnrollmentTask;
import com.i2c.mcp.ui.StepNavigationController;
import com.i2c.mobile.base.bo.Contact;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.libraries.linearlistview.LinearListView;
import com.i2c.mobile.base.util.BaseCache;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.RegexValidator;
import com.i2c.mobile.base.widget.AddressEditText;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.AspectRatioImageView;
import com.i2c.mobile.base.widget.BaseImageView;
import com.i2c.mobile.base.widget.CityEditText;
import com.i2c.mobile.base.widget.CountrySelectorEditText;
import com.i2c.mobile.base.widget.DateOfBirthEighteenYearsEditText;
import com.i2c.mobile.base.widget.DatePickerEditText;
import com.i2c.mobile.base.widget.DrivingLicenseEditText;
import com.i2c.mobile.base.widget.EmailEditText;
import com.i2c.mobile.base.widget.EmbossedNameEditText;
import com.i2c.mobile.base.widget.FirstNameEditText;
import com.i2c.mobile.base.widget.ForeignIDEditText;
import com.i2c.mobile.base.widget.ForeignIDTypeSelector;
import com.i2c.mobile.base.widget.GenderSelectorEditText;
import com.i2c.mobile.base.widget.HomePhoneEditText;
import com.i2c.mobile.base.widget.LastNameEditText;
import com.i2c.mobile.base.widget.MemberNumberEditText;
import com.i2c.mobile.base.widget.MobilePhoneEditText;
import com.i2c.mobile.base.widget.PasswordEditText;
import com.i2c.mobile.base.widget.SSNFullEditText;
import com.i2c.mobile.base.widget.SecretAnswerEditText;
import com.i2c.mobile.base.widget.SecretQuestionSelector;
import com.i2c.mobile.base.widget.ShippingMethodEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;
import com.i2c.mobile.base.widget.StateEditText;
import com.i2c.mobile.base.widget.StateSelectorEditText;
import com.i2c.mobile.base.widget.UserNameEditText;
import com.i2c.mobile.base.widget.ZipcodeEditText;
import com.i2c.mobile.social.SocialMediaHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The class serves as its own click listener for the toolbar and in-page buttons, and also as its
 * own social media listener: onActivityCreated registers it with setListener, so Facebook and
 * Twitter results arrive at onFacebookContact and onTwitterContact further down.
 */
public class CCartMovo extends SocialMediaFragment implements View.OnClickListener, SocialMediaFragment.SocialMediaListener {
    /**
     * The package the rest of the flow is built on. It is set by the single-package shortcut in
     * setupPackageList, by showPackageSelection when the package page is skipped, or by
     * PackageAdapter.getView whenever it draws the highlighted row. Later steps read its program
     * id, fee, currency and identification flags without null checks, so it has to be set before
     * submitPackageSelection gets past its null alert.
     */
    private CardPack selectedPackage;
    private GenderSelectorEditText genderEditText;
    /**
     * Row view that PackageAdapter last drew as selected. submitPackageSelection reads the member
     * number fields from it. While it is null, the program request goes out with empty member
     * numbers.
     */
    private View packageItemView;
    private HomePhoneEditText mTelephoneNumber;
    /**
     * Created fresh in setupPersonalViews, then filled in turn by submitPersonalInfo,
     * submitAddressInfo and submitBillingAddress before submitCreditInfo sends it. Calling
     * setupPersonalViews again discards whatever was collected before.
     */
    private CardEnrollmentRequest enrollmentRequest;
    private ScrollView scroller;
    private Contact contact;
    /**
     * Read by hasPendingSocial to choose the toolbar buttons, and by submitPersonalInfo, where
     * true forces the strict mobile phone validator even when the field is empty.
     */
    private boolean isSocialFlow;

    /**
     * Shipping address fields, bound once in setupAddressViews. Each line's row is shown or hidden
     * by the matching showAddress flag as it stands at that first binding.
     */
    private AddressEditText addressLine1, addressLine2, addressLine3, addressLine4, addressLine5;
    private CityEditText addressCity;
    private ZipcodeEditText addressZip;
    private CountrySelectorEditText addressCountry;
    private StateSelectorEditText addressState;
    private StateEditText addressStateEditText;
    /**
     * Read when the address page is submitted. Checked removes the billing page and saves at once
     * through submitCreditInfo(true); unchecked inserts the billing page and waits for
     * submitBillingAddress.
     */
    private CheckBox sameBillingAddressCheck;
    private View addressStateSeparator;

    /**
     * Separate billing address fields, bound once in setupBillingViews from the ship country and
     * ship state lists of SessionState.cardProgramConfig. Their values go into enrollmentRequest
     * under the billing setters.
     */
    private CountrySelectorEditText billingCountry;
    private AddressEditText billingLine1, billingLine2;
    private StateSelectorEditText billingState;
    private CityEditText billingCity;
    private ZipcodeEditText billingZip;
    private StateEditText billingStateEditText;
    private View billingStateSeparator;

    /**
     * Card billing address fields for the payment path, bound once in setupPaymentAddressViews
     * from the bill country and bill state lists. Unlike the other address pages, their values are
     * written into accountRequest.
     */
    private CountrySelectorEditText paymentCountry;
    private AddressEditText paymentLine1, paymentLine2, paymentLine3, paymentLine4, paymentLine5;
    private StateSelectorEditText paymentState;
    private CityEditText paymentCity;
    private ZipcodeEditText paymentZip;
    private StateEditText paymentStateEditText;
    private View paymentStateSeparator;

    /**
     * User account fields, bound in setupUserInfoViews. Mobile and email are also read by
     * showDynamicVerification and requestVerificationCodes, and submitPersonalInfo copies them
     * into enrollmentRequest, so the user information page has to be bound before the personal
     * page is submitted.
     */
    private MobilePhoneEditText mobilePhoneEditText;
    private EmailEditText emailEditText;
    private UserNameEditText userNameEditText;
    private PasswordEditText passwordEditText;
    private PasswordEditText confirmPasswordEditText;
    private SecretQuestionSelector secretQuestionSelector;
    private SecretAnswerEditText secretAnswerEditText;

    /**
     * Step pages built once by inflateSteps. Each page gets a fixed id, so findViewById on the
     * flipper can tell whether it is currently attached even after other pages have been added or
     * removed.
     */
    private View optionsView;
    private View programsView;
    private View designsView;
    private View userInfoView;
    private View permissionsView;
    private View personalView;
    private View addressView;
    private View billingView;
    private View identificationView;
    private View paymentView;
    private View paymentAddressView;
    private View confirmationView;
    private View termsView;
    private View successView;

    /**
     * Summary returned by ConfirmCardRequestTask; showConfirmation fills the confirmation page
     * from it, and its load amount feeds the displayed total.
     */
    private CardRegistrationInfo confirmationResponse;
    /**
     * Terms page web view, looked up in setupTermsWebView and reloaded by the retry button of the
     * load error dialog.
     */
    private WebView termsWebView;
    private CardRegistrationInfo successResponse;
    /**
     * Progress dialog for the terms page. setupTermsWebView creates it, and termsWebViewClient
     * dismisses it when the page finishes or fails to load.
     */
    private Dialog loadingDialog;
    private SharingOptions cardInfoResponse;

    /**
     * Identification fields, bound by setupIdentificationViews. submitIdentification validates
     * only the layout that is currently shown.
     */
    private SimpleItemSelectorEditText identificationTypeSelector;
    private View ssnLayout, foreignIdLayout, drivingLicenseLayout;
    private SSNFullEditText ssnEditText, confirmSsnEditText;
    private BaseImageView ssnHideShowIcon;
    private BaseImageView confirmSsnHideShowIcon;
    private RelativeLayout ssnToggleLayout;
    private RelativeLayout confirmSsnToggleLayout;
    private DrivingLicenseEditText drivingLicenseEditText, drivingLicenseConfirmEditText;
    private StateSelectorEditText drivingLicenseState;
    private ForeignIDTypeSelector foreignIdTypeSelector;
    private ForeignIDEditText foreignIdEditText;
    private CountrySelectorEditText foreignIdCountry;
    /**
     * Heading text with #name# replaced by the entered names. It stays null when the message
     * resource is empty, and then the heading view is hidden anyway.
     */
    private String identificationHeadingMsg;

    /**
     * Social id and credentials captured in onFacebookContact or onTwitterContact. They are sent
     * once to check the link and again with the final CardStatement in submitSocialEnrollment.
     */
    private String contactId;
    private String socialAccessToken;
    private String twitterAccessTokenSecret;
    VerifyInfoFragment verifyInfoFragment;
    /**
     * Set when VerifyInfoFragment reports a result. On the next onActivityCreated, the pages are
     * rebuilt and the success page is shown instead of restarting enrollment.
     */
    private boolean isReturningFromVerify;
    private DynamicVerificationFragment dynamicVerificationFragment;
    private boolean isVerificationDone;
    /**
     * Created anew by every submitUserInfo. resultCallback adds the verification code to it before
     * submitUserEnrollment sends it.
     */
    private AvailabilityRequest userInfoRequest;
    /**
     * True while the dynamic verification screen is on top. When this fragment's view is
     * recreated, onCreateView keeps the existing contentView and onActivityCreated only restores
     * the toolbar, so the input already entered survives.
     */
    private boolean isVerificationPending;
    /**
     * Set by resultCallback.onDismiss. restoreAfterVerification resets the toolbar only when this
     * is set, then clears it.
     */
    private boolean isVerificationCallbackDone;

    /**
     * Package list from PackageDetailTask. Its isShowPackageSelectionStep flag decides whether the
     * user picks a package or the first one is used.
     */
    private CardPackOrder packageListResponse;
    private LinearListView cardsList;
    private PackageAdapter packageAdapter;
    /**
     * Program settings returned by SavePackageDetailTask. They decide the design, credit card,
     * shipping, load amount, fee, registration and terms content. needsPaymentStep treats null as
     * needing payment, but most other readers dereference it directly.
     */
    private CardProgramSettings programConfig;
    private CardDesign selectedDesign;
    private LinearListView cardsDesignList;
    private DesignAdapter designAdapter;
    private View selectedDesignView;
    /**
     * Response of SaveCardDesignTask. It is null until a design save has succeeded once, and
     * submitDesignSelection uses that to decide whether a missing design selection raises the
     * alert.
     */
    private AddressDisplayConfig designResponse;

    private ShippingMethodEditText shippingMethodEditText;
    private TextView cardFeeText;
    private TextView shippingFeeText;
    private AmountEditText loadAmountEditText;
    private EmbossedNameEditText embossedNameEditText;
    private LinearLayout paymentLayer;
    private com.devmarvel.creditcardentry.library.CreditCardForm creditCardView;
    /**
     * Fee fetched the last time a shipping method was picked. showConfirmation and the final
     * confirmation request read it whenever shipping methods are shown, so a method must have been
     * picked by then.
     */
    private ShippingFeeResponse shippingFeeResponse;
    private CheckBox sameShippingAddressCheck;

    /**
     * Step indicator created in setupToolbar and updated by updateStepNavigation before every
     * flip.
     */
    private StepNavigationController stepIndicator;
    private ViewFlipper viewFlipper;
    private MCPDashboardActivity dashboardActivity;

    private FirstNameEditText firstNameEditText;
    private LastNameEditText lastNameEditText;
    private DateOfBirthEighteenYearsEditText dobEditText;

    /**
     * currentStep goes up by one on each forward flip and down by one on each back flip, and the
     * submit handlers add extra when they skip pages. btnBack leaves the wizard when it is 1.
     * visibleStepCount and currentStepIndex are recomputed by countVisibleSteps on every
     * navigation.
     */
    private int currentStep = 1;
    private int maxStep = 1;
    private int visibleStepCount = 0;
    private int currentStepIndex = 0;
    /**
     * Sent as the card program type in every package list request.
     */
    private String cardProgramType = "cardplatform-cnb";
    private boolean showAddress1 = true;
    private boolean showAddress2 = true;
    private boolean showAddress3 = false;
    private boolean showAddress4 = false;
    private boolean showAddress5 = false;
    /**
     * Track whether each SSN field is currently shown in plain text; the toggle cases in onClick
     * flip them together with the input type.
     */
    private boolean isSsnVisible = false;
    private boolean isConfirmSsnVisible = false;
    /**
     * Copied into every request object before it is sent.
     */
    private boolean isMovoEnrollment = true;
    /**
     * Starts as "H" for the plain flow. It is switched to "F" or "T" once a social id proves to be
     * unlinked, and loginWithFacebook treats both "F" and "T" as the social flow.
     */
    private String socialLoginType = "H";
    /**
     * Time of the last Next tap, used for the 800 ms tap filter in onClick.
     */
    private long lastNextClickTime = 0L;
    /**
     * Created once with the fragment and filled by submitPaymentInfo and, when a separate card
     * billing address is used, by submitPaymentAddress. Values from an earlier pass remain until
     * they are overwritten.
     */
    private AccountRequest accountRequest = new AccountRequest();

    /**
     * Receives results from DynamicVerificationFragment. A PaymentInfoResponse as the first result
     * means the fragment is ready to be shown. Any other first result is treated as the map of
     * filled form fields, and its verification code goes onto userInfoRequest before the user
     * account is created.
     */
    BaseFragmentActivities.ResultListener resultCallback = new BaseFragmentActivities.ResultListener() {
        @SuppressWarnings("unchecked")
        @Override
        public void onResult(Object... result) {
            // The pending flag is set before the push so that, when this fragment's view is later
            // recreated, onCreateView and onActivityCreated keep the current page instead of
            // restarting.
            if (result[0] instanceof PaymentInfoResponse) {
                isVerificationPending = true;
                addContentFragment(dynamicVerificationFragment);
            } else {
                // The unchecked cast expects a HashMap of field name to value. A null or empty map
                // still leads to submitUserEnrollment, just without a verification code, and then
                // popFragment is not called there.
                HashMap<String, String> formFields = (HashMap<String, String>) result[0];
                isVerificationDone = true;
                if (formFields != null && formFields.size() > 0) {
                    // The key carries the "verificationBean." prefix that showDynamicVerification
                    // sets as the request bean, so the two have to change together.
                    userInfoRequest.setVerificationCode(formFields.get("verificationBean.mblVerificationCode"));
                }
                submitUserEnrollment();
            }
        }

        // Only records that the verifier was dismissed; restoreAfterVerification checks this flag
        // to decide whether to put the user information toolbar back.
        @Override
        public void onDismiss() {
            isVerificationCallbackDone = true;
        }
    };

    /**
     * The Agree button appears when the terms page finishes loading and is hidden on a load error,
     * so agreement is offered only for a page that loaded.
     */
    private WebViewClient termsWebViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            actionBar.showAgreeBtnRight();
            // Any exception from dismiss is swallowed, so a page that finishes after the dialog's
            // window has gone does not stop the flow.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                try {
                    loadingDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }

        // Retry shows the loading dialog again and reloads the same web view; OK keeps Agree
        // hidden, which leaves only the back navigation.
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            actionBar.hideAgreeBtnRight();
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Building or showing the dialog is wrapped, and failures are ignored, for example
            // when the activity is no longer usable.
            try {
                AlertDialog.Builder builder = DialogManager.getAlertDialogRetry(activity, activity.getResources().getString(R.string.error), activity.getResources().getString(R.string.error_webpageload), activity.getResources().getString(R.string.btn_ok), activity.getResources().getString(R.string.button_retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        loadingDialog.show();
                        termsWebView.reload();
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        actionBar.hideAgreeBtnRight();
                        dialog.dismiss();
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } catch (Exception e) {

            }
        }

        @Override
        public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
            // An invalid certificate is never accepted; the user is only told about it.
            handler.cancel();
            // The dialog only offers Cancel, and the handler has already been cancelled, so the
            // page stays unloaded whatever the user taps.
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage(com.i2c.mobile.R.string.notification_error_ssl_cert_invalid);
            builder.setNegativeButton(R.string.cancel, null);
            final AlertDialog dialog = builder.create();
            dialog.show();
        }
    };

    /**
     * Home phone is optional: a non-empty toString() value gets the full validator, while an empty
     * one gets a validator that always passes. The regex alone admits exactly ten digits with a
     * non-zero first digit, for example 2125550123 passes and 0125550123 fails.
     */
    private void submitPersonalInfo() {
        if (!CardUtils.isNullOrEmptyValue(mTelephoneNumber.toString())) {
            mTelephoneNumber.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(com.i2c.mobile.R.string.error_empty_phone)).add(new LengthValidator(R.string.error_home_phone, 10, 15)).add(new RegexValidator(com.i2c.mobile.R.string.error_home_phone_validate, "^[1-9][0-9]{2}[0-9]{3}[0-9]{4}$")));
        } else {
            mTelephoneNumber.setValidator(new AllIsWellValidator());
        }
        if (!CardUtils.isNullOrEmptyValue(mobilePhoneEditText.toString()) || isSocialFlow) {
            mobilePhoneEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(com.i2c.mobile.R.string.error_empty_phone)).add(new LengthValidator(R.string.error_valid_phone_no, 10, 15)).add(new RegexValidator(R.string.error_mobile_phone_validate, "^[1-9][0-9]{2}[0-9]{3}[0-9]{4}$")));
        } else {
            mobilePhoneEditText.setValidator(new AllIsWellValidator());
        }
        // Only these five fields gate this page, checked left to right with short-circuit, so only
        // the first failing field reports. Email and mobile are copied from the user information
        // page, which validated them already. Nothing is sent here; the data waits in
        // enrollmentRequest until submitCreditInfo.
        if (firstNameEditText.validate() && lastNameEditText.validate() && dobEditText.validate() && genderEditText.validate() && mTelephoneNumber.validate()) {
            enrollmentRequest.setFirstName(firstNameEditText.getText().toString());
            enrollmentRequest.setLastName(lastNameEditText.getText().toString());
            enrollmentRequest.setGender(genderEditText.getGenderCode());
            enrollmentRequest.setDateOfBirth(dobEditText.getServerParamDate());
            enrollmentRequest.setEmail(emailEditText.getText().toString());
            enrollmentRequest.setHomePhone(mTelephoneNumber.toString());
            enrollmentRequest.setMobilePhone(mobilePhoneEditText.toString());
            savePersonalInfoAndNext();
        }
    }

    /**
     * The account page. Mobile and email are optional in the social flow ("F" or "T") and
     * mandatory otherwise, but a non-empty optional value must still pass the full check.
     */
    private void submitUserInfo() {
        userInfoRequest = new AvailabilityRequest();
        userInfoRequest.isMovoEnrollment = isMovoEnrollment;
        userInfoRequest.setSocialLoginType(socialLoginType);
        // The confirm field is linked to the password field before validation so that
        // confirmPasswordEditText.validate() has a value to compare against.
        confirmPasswordEditText.setConfirmEditText(passwordEditText);
        if (loginWithFacebook()) {
            if (!CardUtils.isNullOrEmptyValue(mobilePhoneEditText.getText().toString())) {
                mobilePhoneEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.empty_mobile_phone)).add(new LengthValidator(R.string.error_mobile_phone, 10, 15)).add(new RegexValidator(R.string.error_mobile_phone_validate, "^[1-9][0-9]{2}[0-9]{3}[0-9]{4}$")));
            } else {
                mobilePhoneEditText.setValidator(new AllIsWellValidator());
            }
            if (!CardUtils.isNullOrEmptyValue(emailEditText.getText().toString())) {
                emailEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.error_empty_email)).add(new RegexValidator(R.string.error_invalid_email, "[A-Z0-9a-z~!#$%^&*()_\\-+'\"\u201c\u201d,.<:'\"]+@[A-Za-z0-9-.]+\\.[A-Za-z]{2,5}")));
            } else {
                emailEditText.setValidator(new AllIsWellValidator());
            }
        } else {
            mobilePhoneEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.empty_mobile_phone)).add(new LengthValidator(R.string.error_mobile_phone, 10, 15)).add(new RegexValidator(R.string.error_mobile_phone_validate, "^[1-9][0-9]{2}[0-9]{3}[0-9]{4}$")));
            emailEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.error_empty_email)).add(new RegexValidator(R.string.error_invalid_email, "[A-Z0-9a-z~!#$%^&*()_\\-+'\"\u201c\u201d,.<:'\"]+@[A-Za-z0-9-.]+\\.[A-Za-z]{2,5}")));
        }

        // Trimming writes the value back into the field before validation, so leading or trailing
        // spaces neither fail the email regex nor reach the request.
        emailEditText.setText(emailEditText.toString().trim());
        // All seven fields must pass, and the short-circuit means only the first failing field
        // shows an error. On success nothing is sent yet: showDynamicVerification starts
        // verification, and the account is created later from resultCallback through
        // submitUserEnrollment.
        if (mobilePhoneEditText.validate() && emailEditText.validate() && userNameEditText.validate() && passwordEditText.validate() && confirmPasswordEditText.validate() && secretQuestionSelector.validate() && secretAnswerEditText.validate()) {
            userInfoRequest.setMobileNumber(mobilePhoneEditText.toString());
            userInfoRequest.setEmail(emailEditText.getText().toString());
            userInfoRequest.setUserId(userNameEditText.getText().toString());
            userInfoRequest.setPassword(passwordEditText.getText().toString());
            userInfoRequest.setConfirmPassword(confirmPasswordEditText.getText().toString());
            userInfoRequest.setSecretQuestionCode(secretQuestionSelector.getSecretQuestionCode());
            userInfoRequest.setSecretAnswer(secretAnswerEditText.getText().toString());
            userInfoRequest.setSecretQuestion(secretQuestionSelector.getText().toString());
            showDynamicVerification();
        }

    }

    /**
     * The scroll is posted so that it runs after the layout pass triggered by the page change,
     * when the new page's height is known.
     */
    private void scrollToTop() {
        scroller.post(new Runnable() {
            @Override
            public void run() {
                scroller.fullScroll(View.FOCUS_UP);
            }
        });
    }

    /**
     * With exactly one package, that package is preselected and stored. A tap only records the
     * position; PackageAdapter.getView then sets selectedPackage and packageItemView when it
     * redraws the highlighted row.
     */
    private void setupPackageList() {
        cardsList = (LinearListView) contentView.findViewById(R.id.cards_list);
        packageAdapter = new PackageAdapter(packageListResponse.getPackList());
        cardsList.setAdapter(packageAdapter);
        cardsList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                packageAdapter.setSelectedPosition(position);
            }
        });

        if (packageListResponse.getPackList().size() == 1) {
            packageAdapter.setSelectedPosition(0);
            selectedPackage = (CardPack) packageListResponse.getPackList().get(0);
        }
    }

    /**
     * Removes the dynamic verification screen after the account is created. It pops back to the id
     * of the topmost back stack entry.
     */
    private void popFragment() {
        // The fragment manager is not touched once the activity is missing or finishing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FragmentManager fm = getFragmentManager();
        int backStackId = fm.getBackStackEntryCount() - 1;
        backStackId = fm.getBackStackEntryAt(backStackId).getId();
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE, so the topmost entry itself is
        // popped as well. popBackStack throws IllegalStateException once state has been saved; the
        // catch then asks the verification fragment to finish itself when it next resumes.
        try {
            // pop the verification screen off the back stack
            fm.popBackStack(backStackId, 1);
        } catch (IllegalStateException e) {
            dynamicVerificationFragment.setFinishOnResume(true);
            String temp = "" + e.getMessage();
        }
    }

    /**
     * Creates the user account from userInfoRequest. A stored verification code means the
     * verification screen is still on top, so it is popped first. The social flow then moves
     * straight to the personal page, while the plain flow first goes through
     * requestVerificationCodes. handleMessage does nothing, so a failure keeps the user on the
     * current page.
     */
    private void submitUserEnrollment() {
        new UserEnrollmentTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                if (!CardUtils.isNullOrEmptyValue(userInfoRequest.getVerificationCode())) {
                    popFragment();
                }
                if (loginWithFacebook()) {
                    setupPersonalViews();
                    goToNextStep();
                } else {
                    requestVerificationCodes();
                }

            }

            @Override
            public void handleMessage(String errorMessage) {
            }
        }.execute(userInfoRequest);
    }

    /**
     * When the server wants the package page, it is inserted right after the current page if it is
     * missing, and the flow advances only if the options page is on display. Otherwise the first
     * package is taken and submitted at once, or, with an empty list, an alert is shown and the
     * flow stops.
     */
    private void showPackageSelection() {
        contentView.setDrawingCacheEnabled(false);
        if (packageListResponse.isShowPackageSelectionStep()) {
            if (viewFlipper.findViewById(R.id.movo_ccart_programs) == null) {
                viewFlipper.addView(programsView, viewFlipper.getDisplayedChild() + 1);
            }
            // The adapter is rebuilt from the latest list on each call, so a repeated package
            // response replaces the rows.
            setupPackageList();
            if (viewFlipper.getCurrentView().getId() == R.id.movo_ccart_options) {
                goToNextStep();
            }
        } else {
            if (packageListResponse.getPackList().size() <= 0) {
                DialogManager.getAlertDialog(activity, getTitle(), activity.getResources().getString(R.string.ccart_no_package), activity.getResources().getString(R.string.btn_ok)).show();
                return;
            }
            if (viewFlipper.findViewById(R.id.movo_ccart_programs) != null) {
                viewFlipper.removeView(programsView);
            }
            selectedPackage = (CardPack) packageListResponse.getPackList().get(0);
            submitPackageSelection();
        }
    }

    /**
     * updateStepNavigation runs before the flip because it reads the child at the displayed index
     * + 1 to set the title, buttons and indicator. Exactly one child is moved forward; callers
     * that skip pages remove them from the flipper first so that the next child is the intended
     * one.
     */
    private void goToNextStep() {
        updateStepNavigation(false);
        currentStep++;
        maxStep++;
        hideKeyborad();
        viewFlipper.setInAnimation(activity, R.anim.in_from_right);
        viewFlipper.setOutAnimation(activity, R.anim.out_to_left);
        viewFlipper.setDisplayedChild(viewFlipper.getDisplayedChild() + 1);
    }

    /**
     * A null config counts as needing payment. Otherwise any one of fee, shipping methods, load
     * amount or credit card is enough, for example fee and shipping hidden with load amount shown
     * gives true.
     */
    private boolean needsPaymentStep() {
        if (programConfig == null) {
            return true;
        }
        return programConfig.isShowPackageFee() || programConfig.isShowShippingMethods() || programConfig.isShowLoadAmount() || programConfig.isShowCreditCard();
    }

    /**
     * Mirrors goToNextStep with reversed animations. updateStepNavigation(true) looks at the child
     * before the displayed one to prepare the toolbar for it.
     */
    private void goToPreviousStep() {
        updateStepNavigation(true);
        currentStep--;
        maxStep++;
        viewFlipper.setInAnimation(activity, R.anim.in_from_left);
        viewFlipper.setOutAnimation(activity, R.anim.out_to_right);
        viewFlipper.setDisplayedChild(viewFlipper.getDisplayedChild() - 1);
    }

    /**
     * Stores the data for Dynamic Verification Request and calls the DynamicVerificationFragment
     */
    private void showDynamicVerification() {
        CardTask cardTask = new CardTask();
        // selectedPackage has to be set here; its default program id scopes the verification
        // request.
        cardTask.setCardProgramId(selectedPackage.getDefCardPrgId());

        Card cardDao = new Card();
        cardDao.setMoibleNo(mobilePhoneEditText.toString());
        cardDao.setEmail(emailEditText.getText().toString());
        cardTask.setCard(cardDao);

        // The prefix under which the verifier returns its fields; resultCallback reads
        // "verificationBean.mblVerificationCode" using the same prefix.
        cardTask.setRequestBean("verificationBean.");

        cardTask.setTaskID(getDashboardMenuItem().getTaskId());
        dynamicVerificationFragment = new DynamicVerificationFragment();
        dynamicVerificationFragment.setModuleData(cardTask);
        dynamicVerificationFragment.setResultListener(resultCallback);
        dynamicVerificationFragment.setDashboardMenuItem(getDashboardMenuItem());
        dynamicVerificationFragment.setFieldsEnabled(true);
        // The fragment is not pushed here. resultCallback pushes it when a PaymentInfoResponse
        // result arrives, and it gets the full form map back later through the same callback.
        dynamicVerificationFragment.fetchPublicVerificationParams(activity);
    }

    /**
     * Brings the optional pages in line with selectedPackage and programConfig. Identification
     * goes after billing, or after address when billing is absent. Payment and card billing
     * address go right after identification, else after billing, else after address. Example:
     * address at index 5, billing removed and identification at 6 gives payment at 7 and card
     * billing address at 8. With every anchor missing, the reference stays -1 and the page is
     * inserted at index 0.
     */
    private void updateStepViews() {
        if (!selectedPackage.isShowIdentificationStep()) {
            removeStepView(R.id.movo_ccart_identification_info, identificationView);
        } else {
            int ref = viewFlipper.indexOfChild(billingView);
            if (ref == -1) {
                ref = viewFlipper.indexOfChild(addressView);
            }
            if (viewFlipper.findViewById(R.id.movo_ccart_identification_info) == null) {
                viewFlipper.addView(identificationView, ref + 1);
            }
        }

        if (!needsPaymentStep()) {
            removeStepView(R.id.movo_ccart_payment_info, paymentView);
            removeStepView(R.id.movo_ccart_payment_address_info, paymentAddressView);
        } else {
            int ref = viewFlipper.indexOfChild(identificationView);
            if (ref == -1) {
                ref = viewFlipper.indexOfChild(billingView);
            }
            if (ref == -1) {
                ref = viewFlipper.indexOfChild(addressView);
            }
            if (viewFlipper.findViewById(R.id.movo_ccart_payment_info) == null) {
                viewFlipper.addView(paymentView, ref + 1);
            }
            if (viewFlipper.findViewById(R.id.movo_ccart_payment_address_info) == null) {
                viewFlipper.addView(paymentAddressView, ref + 2);
            }
        }
    }

    private void submitAddressInfo() {

        validateAddressField(addressLine2);
        validateAddressField(addressLine4);
        validateAddressField(addressLine5);

        if (CardUtils.isNullOrEmptyValue(addressLine3.getText().toString())) {
            addressLine3.setValidator(new AllIsWellValidator());
        } else {
            setAddressValidator(addressLine3);
        }

        // All ten validations are chained with short-circuit, so the first failure stops the rest.
        // Both the state selector and the free-text state are validated even though only one of
        // them is visible after a country pick.
        if (addressLine1.validate() && addressLine2.validate() && addressLine3.validate() && addressLine4.validate() && addressLine5.validate() && addressCity.validate() && addressCountry.validate() && addressState.validate() && addressStateEditText.validate() && addressZip.validate()) {
            enrollmentRequest.setCountryCode(addressCountry.getCountryCode());
            enrollmentRequest.setCountry(addressCountry.getCountry());
            enrollmentRequest.setAddress1(addressLine1.getText().toString());
            enrollmentRequest.setAddress2(addressLine2.toString());
            enrollmentRequest.setAddress3(addressLine3.toString());
            enrollmentRequest.setAddress4(addressLine4.toString());
            enrollmentRequest.setAddress5(addressLine5.toString());
            // The country adapter shows the selector only for "usa" and the free-text state
            // otherwise. The visible control supplies the value, and free text is used as both
            // state and state code.
            if (addressState.isShown()) {
                enrollmentRequest.setStateCode(addressState.getStateCode());
                enrollmentRequest.setState(addressState.getState());
            } else {
                enrollmentRequest.setState(addressStateEditText.getText().toString());
                enrollmentRequest.setStateCode(addressStateEditText.getText().toString());
            }
            enrollmentRequest.setCity(addressCity.getText().toString());
            enrollmentRequest.setZip(addressZip.toString());
            // Checked: the billing page is dropped and the collected data is saved now with
            // nextStep true, which adds one to currentStep. Unchecked: the billing page is
            // inserted after the current page and shown, and saving waits for
            // submitBillingAddress.
            if (sameBillingAddressCheck.isChecked()) {
                enrollmentRequest.setSameBillingAddress("true");
                if (viewFlipper.findViewById(R.id.movo_ccart_billing_info) != null) {
                    viewFlipper.removeView(billingView);
                }
                submitCreditInfo(true);
            } else {
                if (viewFlipper.findViewById(R.id.movo_ccart_billing_info) == null) {
                    viewFlipper.addView(billingView, viewFlipper.getDisplayedChild() + 1);
                }
                setupBillingViews();
                goToNextStep();
            }
        }

    }

    /**
     * Reached from the Agree button on the terms page. After the agreement is saved, the final
     * enrollment is sent with finishSteps false, so a normal answer shows the success page.
     */
    private void submitTermsAgreement() {
        TermsAgreementRequest agreementRequest = new TermsAgreementRequest();
        agreementRequest.isMovoEnrollment = isMovoEnrollment;
        agreementRequest.setAgreed("true");
        new TermsAgreementTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                submitSocialEnrollment(false);
            }

            @Override
            public void handleMessage(String errorMessage) {
            }
        }.execute(agreementRequest);
    }

    private void submitBillingAddress() {
        validateAddressField(billingLine2);

        if (billingCountry.validate() && billingLine1.validate() && billingLine2.validate() && billingState.validate() && billingStateEditText.validate() && billingCity.validate() && billingZip.validate()) {
            enrollmentRequest.setBillingCountryCode(billingCountry.getCountryCode());
            enrollmentRequest.setBillingCountry(billingCountry.getCountry());
            enrollmentRequest.setBillingAddress1(billingLine1.toString());
            enrollmentRequest.setBillingAddress2(billingLine2.toString());
            if (billingState.isShown()) {
                enrollmentRequest.setBillingStateCode(billingState.getStateCode());
                enrollmentRequest.setBillingState(billingState.getState());
            } else {
                enrollmentRequest.setBillingStateCode(billingStateEditText.getText().toString());
                enrollmentRequest.setBillingState(billingStateEditText.getText().toString());
            }
            enrollmentRequest.setBillingCity(billingCity.getText().toString());
            enrollmentRequest.setBillingZip(billingZip.toString());
            // Marked explicitly as not the same address so that the billing fields just set are
            // used. submitCreditInfo(false) adds no extra count to currentStep for the billing
            // page.
            enrollmentRequest.setSameBillingAddress("false");
            submitCreditInfo(false);
        }

    }

    /**
     * When the program shows the design page, a missing selection triggers the alert only once
     * designResponse is set, that is after a design save has already succeeded. On the first pass,
     * a missing design goes out as a null design id.
     */
    private void submitDesignSelection() {
        if (selectedDesign == null && designResponse != null && programConfig.isShowCardDesignStep()) {
            DialogManager.getAlertDialog(activity, getTitle(), activity.getResources().getString(R.string.ccart_select_design), activity.getResources().getString(R.string.btn_ok)).show();
            return;
        }
        ValueRecord valueRecord = new ValueRecord();
        valueRecord.isMovoEnrollment = isMovoEnrollment;
        if (selectedDesign == null) {
            valueRecord.setCardDesignId(null);
        } else {
            valueRecord.setCardDesignId(selectedDesign.getCardDesignId());
        }
        new SaveCardDesignTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                // Per-line address visibility comes from this response through
                // CardUtils.isAffirmative. The flags must be in place before setupAddressViews and
                // setupPaymentAddressViews bind their rows, because both bind only once.
                designResponse = (AddressDisplayConfig) response;
                showAddress1 = CardUtils.isAffirmative(designResponse.getShowAddress1Field());
                showAddress2 = CardUtils.isAffirmative(designResponse.getShowAddress2Field());
                showAddress3 = CardUtils.isAffirmative(designResponse.getShowAddress3Field());
                showAddress4 = CardUtils.isAffirmative(designResponse.getShowAddress4Field());
                showAddress5 = CardUtils.isAffirmative(designResponse.getShowAddress5Field());
                // setupUserInfoViews also calls updateStepViews, so the optional identification
                // and payment pages are attached or removed before the user reaches them.
                setupUserInfoViews();
                goToNextStep();
            }

            @Override
            public void handleMessage(String errorMessage) {

            }
        }.execute(valueRecord);
    }

    /**
     * When a package row view exists, its member number fields are required and must match,
     * because the confirm field is linked first. Without a row view, the request carries empty
     * member numbers. Both branches send the same program id, link, pack id and category.
     */
    private void submitPackageSelection() {
        if (selectedPackage == null) {
            DialogManager.getAlertDialog(activity, getTitle(), activity.getResources().getString(R.string.ccart_select_package), activity.getResources().getString(R.string.btn_ok)).show();
            return;
        }
        final CardProgramRequest programRequest = new CardProgramRequest();
        programRequest.isMovoEnrollment = isMovoEnrollment;
        if (packageItemView != null) {
            MemberNumberEditText memberNumber = (MemberNumberEditText) packageItemView.findViewById(R.id.member_no);
            MemberNumberEditText confirmMemberNumber = (MemberNumberEditText) packageItemView.findViewById(R.id.confirm_member_no);
            confirmMemberNumber.setConfirmEditText(memberNumber);
            if (memberNumber.validate() && confirmMemberNumber.validate()) {
                programRequest.setCardProgramId(selectedPackage.getDefCardPrgId());
                programRequest.setMemberNumber(memberNumber.getText().toString());
                programRequest.setConfirmMemberNumber(confirmMemberNumber.getText().toString());
                programRequest.setCardProgramLink(selectedPackage.getCardProgLink());
                programRequest.setPackId(selectedPackage.getPackId());
                programRequest.setPackCategoryId(selectedPackage.getPackCatId());
                submitCardProgram(programRequest);
            }
        } else {
            programRequest.setCardProgramId(selectedPackage.getDefCardPrgId());
            programRequest.setMemberNumber("");
            programRequest.setConfirmMemberNumber("");
            programRequest.setCardProgramLink(selectedPackage.getCardProgLink());
            programRequest.setPackId(selectedPackage.getPackId());
            programRequest.setPackCategoryId(selectedPackage.getPackCatId());
            submitCardProgram(programRequest);
        }
    }

    /**
     * Configures the terms web view and starts loading before the flip; updateStepNavigation then
     * enables JavaScript on the same view as the terms page becomes the next page.
     */
    private void confirmTermsAndNext() {
        setupTermsWebView();
        goToNextStep();
    }

    /**
     * Entry point of the server calls, also re-run after a social id proves to be unlinked. If a
     * package list with the package page is already loaded, loadPackageList only advances instead
     * of asking again with the new socialLoginType.
     */
    private void startEnrollment() {
        fetchCardConfig();
    }

    /**
     * Exactly one of the three layouts is made visible by updateIdentificationFields. Its fields
     * are validated and copied with type code "SSN", "DL" or "FI". If none is visible, or
     * validation fails, nothing is sent.
     */
    private void submitIdentification() {
        hideKeyborad();
        BankingAddressRecord identificationRequest = new BankingAddressRecord();
        identificationRequest.isMovoEnrollment = isMovoEnrollment;
        boolean isValid;
        if (ssnLayout.isShown()) {
            confirmSsnEditText.setConfirmEditText(ssnEditText);
            // Before validation, the confirm field is linked to the SSN field and given an
            // empty-field validator with its own message.
            confirmSsnEditText.setValidator(new EmptyValidator(activity.getResources().getString(R.string.SSN_confirm_empty_error)));
            if (!ssnEditText.validate() || !confirmSsnEditText.validate()) {
                return;
            }
            identificationRequest.setSsn(ssnEditText.toString());
            identificationRequest.setConfirmSsn(confirmSsnEditText.toString());
            identificationRequest.setIdentificationType("SSN");
            isValid = true;
        } else if (drivingLicenseLayout.isShown()) {
            drivingLicenseConfirmEditText.setConfirmEditText(drivingLicenseEditText);
            if (!drivingLicenseEditText.validate() || !drivingLicenseConfirmEditText.validate() || !drivingLicenseState.validate()) {
                return;
            }
            identificationRequest.setDrivingLicense(drivingLicenseEditText.getText().toString());
            identificationRequest.setConfirmDrivingLicense(drivingLicenseConfirmEditText.getText().toString());
            identificationRequest.setDrivingLicenseState(drivingLicenseState.getStateCode());
            identificationRequest.setIdentificationType("DL");
            isValid = true;
        } else if (!foreignIdLayout.isShown()) {
            isValid = false;
        } else {
            if (!foreignIdTypeSelector.validate() || !foreignIdEditText.validate() || !foreignIdCountry.validate()) {
                return;
            }
            identificationRequest.setForeignIdType(foreignIdTypeSelector.getForeignIdCode());
            identificationRequest.setForeignId(foreignIdEditText.getText().toString());
            identificationRequest.setForeignIdCountry(foreignIdCountry.getCountryCode());
            identificationRequest.setIdentificationType("FI");
            isValid = true;
        }

        if (!isValid) {
            return;
        }

        new SaveIdentificationTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                // Without payment, the payment page is dropped and the confirmation request goes
                // out; currentStep gains 2 first, for example 7 becomes 9, and showConfirmation's
                // flip makes it 10. With payment, the page is ensured, bound and shown.
                if (!needsPaymentStep()) {
                    currentStep = currentStep + 2;
                    removeStepView(R.id.movo_ccart_payment_info, paymentView);
                    addStepIfMissing(R.id.movo_ccart_confirmation_info, confirmationView);
                    showConfirmation();

                } else {
                    addStepIfMissing(R.id.movo_ccart_payment_info, paymentView);
                    setupPaymentViews();
                    goToNextStep();
                }

            }

            @Override
            public void handleMessage(String errorMessage) {

            }
        }.execute(identificationRequest);

    }

    /**
     * Card billing address page. It applies the same line rules as submitAddressInfo but writes
     * into accountRequest, marks it as not the same as shipping, and saves it with nextStep false.
     */
    private void submitPaymentAddress() {
        validateAddressField(paymentLine2);
        validateAddressField(paymentLine4);
        validateAddressField(paymentLine5);
        if (CardUtils.isNullOrEmptyValue(paymentLine3.getText().toString())) {
            paymentLine3.setValidator(new AllIsWellValidator());
        } else {
            setAddressValidator(paymentLine3);
        }
        enrollmentRequest.isMovoEnrollment = isMovoEnrollment;
        if (paymentCountry.validate() && paymentLine1.validate() && paymentLine2.validate() && paymentLine3.validate() && paymentLine4.validate() && paymentLine5.validate() && paymentState.validate() && paymentStateEditText.validate() && paymentCity.validate() && paymentZip.validate()) {
            accountRequest.setCountryCode(paymentCountry.getCountryCode());
            accountRequest.setCountry(paymentCountry.getCountry());
            accountRequest.setAddress1(paymentLine1.getText().toString());
            accountRequest.setAddress2(paymentLine2.toString());
            accountRequest.setAddress3(paymentLine3.toString());
            accountRequest.setAddress4(paymentLine4.toString());
            accountRequest.setAddress5(paymentLine5.toString());
            if (paymentState.isShown()) {
                accountRequest.setStateCode(paymentState.getStateCode());
                accountRequest.setState(paymentState.getState());
            } else {
                accountRequest.setStateCode(paymentStateEditText.getText().toString());
                accountRequest.setState(paymentStateEditText.getText().toString());
            }
            accountRequest.setCity(paymentCity.getText().toString());
            accountRequest.setZip(paymentZip.toString());
            accountRequest.setSameAsShippingAddress("false");
            submitPaymentDetails(false);

        }
    }

    /**
     * Load amount and embossed name become optional when left empty. Shipping method and load
     * amount are validated first; the card check runs only if both pass, and the embossed name
     * only if the card check passes or no card is required.
     */
    private void submitPaymentInfo() {
        if (CardUtils.isNullOrEmptyValue(loadAmountEditText.getText().toString())) {
            loadAmountEditText.setValidator(new AllIsWellValidator());
        }
        if (CardUtils.isNullOrEmptyValue(embossedNameEditText.getText().toString())) {
            embossedNameEditText.setValidator(new AllIsWellValidator());
        }
        // The card is read from the form before validation, but its fields are used only when the
        // program collects a credit card.
        com.devmarvel.creditcardentry.library.CreditCard creditCard = creditCardView.getCreditCard();
        if (shippingMethodEditText.validate() && loadAmountEditText.validate()) {
            // When the program collects a credit card and creditCardView.isCreditCardValid() returns false, an
            // alert is shown and nothing is stored.
            if (programConfig.isShowCreditCard() && !creditCardView.isCreditCardValid()) {
                DialogManager.getAlertDialog(activity, getTitle(), activity.getResources().getString(R.string.ccart_invalid_creditCard), activity.getResources().getString(R.string.btn_ok)).show();
            } else if (embossedNameEditText.validate()) {
                // Fields for options the program hides are sent as empty strings rather than left
                // over from an earlier pass.
                if (programConfig.isShowShippingMethods()) {
                    accountRequest.setShippingMethodCode(shippingMethodEditText.getShippingMethodCode());
                    accountRequest.setShippingMethod(shippingMethodEditText.getShippingMethod());
                } else {
                    accountRequest.setShippingMethodCode("");
                    accountRequest.setShippingMethod("");
                }
                if (programConfig.isShowLoadAmount()) {
                    String amount = loadAmountEditText.getText().toString();
                    // A decimal comma is turned into a dot, so "25,50" is sent as "25.50".
                    String normalizedAmount = amount != null ? amount.replace(",", ".") : amount;
                    accountRequest.setLoadAmount(normalizedAmount);
                } else {
                    accountRequest.setLoadAmount("");
                }
                if (programConfig.isShowCreditCard()) {
                    // Spaces are removed from the number, for example "1234 5678 9012 3456"
                    // becomes "1234567890123456", and the slash is removed from the expiry. The
                    // card type code is derived by CardUtils.getCardTypeCode from the first digit
                    // of the number.
                    accountRequest.setCardNumber(creditCard.getCardNumber().replace(" ", ""));
                    accountRequest.setExpiryDate(creditCard.getExpDate().replace("/", ""));
                    accountRequest.setCardType(CardUtils.getCardTypeCode(Character.valueOf(creditCard.getCardNumber().charAt(0))));
                    accountRequest.setSecurityCode(creditCard.getSecurityCode());
                } else {
                    accountRequest.setCardNumber("");
                    accountRequest.setExpiryDate("");
                    accountRequest.setCardType("");
                    accountRequest.setSecurityCode("");
                }
                // Same as shipping: the card billing address page is dropped and payment is saved
                // with nextStep true, which adds one to currentStep. Otherwise the page is
                // inserted after the current one, bound and shown.
                if (sameShippingAddressCheck.isChecked()) {
                    accountRequest.setSameAsShippingAddress("true");
                    removeStepView(R.id.movo_ccart_payment_address_info, paymentAddressView);
                    submitPaymentDetails(true);
                } else {
                    addStepIfMissing(R.id.movo_ccart_payment_address_info, paymentAddressView);
                    setupPaymentAddressViews();
                    goToNextStep();
                }
            }
        }
    }

    /**
     * There are three entries. Returning from dynamic verification only restores the toolbar and
     * keeps the view. A first start builds the pages and begins loading. Returning from
     * VerifyInfoFragment rebuilds the pages and jumps to the success page.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (isVerificationPending) {
            restoreAfterVerification();
            return;
        }
        if (!isReturningFromVerify) {
            // Pan mode keeps the focused field visible above the keyboard without resizing the
            // flipper.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            scroller = (ScrollView) contentView.findViewById(R.id.scroller);

            if (hasPendingSocial()) {
                actionBar.hideAllActions().showBackeButton();
            } else {
                actionBar.hideAllActions().showToggleButton();
            }
            // Clears any contact from an earlier social attempt, so personal fields are not
            // prefilled until a new social contact arrives.
            contact = null;
            initializeScreen();
            startEnrollment();
            // Default social type is HARD
            socialLoginType = "H";

            // The icon next to the password field shows the password guidelines through onClick.
            contentView.findViewById(R.id.ImgNew_password).setOnClickListener(this);
            setListener((SocialMediaFragment.SocialMediaListener) this);
            // Any existing Twitter session is logged out and any Facebook permissions revoked, so
            // a social login on this screen starts without a previous session.
            SocialMediaHelper.logoutTwitterUser(activity);
            revokeFacebookPermissions();

            AppsFlyerTracker.trackContentView(activity, 1);

        } else {
            // Fresh pages are needed because the view was recreated. showSuccessScreen reads
            // successResponse, which submitSocialEnrollment must already have stored.
            inflateSteps();
            showSuccessScreen();
            actionBar.hideAllActions().showToggleButton();
            actionBar.setTitle(R.string.movo_ccart_success);
            actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.success_screen_background_color));
            viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(successView));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The back press is always consumed; onBackNavigation decides between leaving the wizard and
     * going one page back.
     */
    @Override
    public boolean onBackPressed() {
        onBackNavigation();
        return true;
    }

    /**
     * Handles toolbar and in-page buttons. super.onClick runs afterwards for every id, including
     * the ones handled here.
     */
    @Override
    public synchronized void onClick(final View view) {
        switch (view.getId()) {

            case R.id.btn_get_card:
                // Starts over with a new instance of this fragment, dropping all state held by the
                // current one.
                BaseFragment fragment = new CCartMovo();
                fragment.setDashboard(getDashboardActivity());
                fragment.setDashboardMenuItem(getDashboardMenuItem());
                getDashboardActivity().setContentFragment(fragment);

                break;
            // Switches between visible-password and password input types and swaps the icon. The
            // cursor is then put back at the end of the text.
            case R.id.rll_ssn_hide_show: {
                if (!isSsnVisible) {
                    isSsnVisible = true;
                    ssnHideShowIcon.setBackgroundResource(R.drawable.show);
                    ssnEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    isSsnVisible = false;
                    ssnHideShowIcon.setBackgroundResource(R.drawable.hide);
                    ssnEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                ssnEditText.setSelection(ssnEditText.length());
                break;
            }
            case R.id.rll_confirm_ssn_hide_show: {
                if (!isConfirmSsnVisible) {
                    isConfirmSsnVisible = true;
                    confirmSsnHideShowIcon.setBackgroundResource(R.drawable.show);
                    confirmSsnEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    isConfirmSsnVisible = false;
                    confirmSsnHideShowIcon.setBackgroundResource(R.drawable.hide);
                    confirmSsnEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                confirmSsnEditText.setSelection(confirmSsnEditText.length());

                break;
            }

            case R.id.btnAgree: {
                submitTermsAgreement();
                break;
            }
            case R.id.ccart_done: {
                clearContentFragment();

                break;
            }
            case R.id.btnConfirm: {
                confirmTermsAndNext();
                break;
            }
            // On the first step, back clears the toolbar and leaves the wizard; later steps go one
            // page back.
            case R.id.btnBack: {
                if (currentStep == 1) {
                    actionBar.hideAllActions();
                    actionBar.setTitle("");
                    actionBar.setSubTitleVisibility(View.GONE);
                    clearContentFragment();
                } else {
                    onBackNavigation();
                }
                break;
            }
            case R.id.btnNext: {
                // ignore repeated taps within 800 ms
                final long now = System.currentTimeMillis();
                if (lastNextClickTime == 0 || now - lastNextClickTime > 800) {
                    onNextClicked();
                }
                // The time is updated even for ignored taps, so steady tapping keeps being
                // filtered: taps at 1000, 1900, 2400 and 3000 ms run the first two, and drop the
                // last two, which come 500 and 600 ms after the tap before them.
                lastNextClickTime = now;
                break;
            }
            case R.id.ImgNew_password:
                buildAlertDialogMixedIds(activity, getTitle(), com.i2c.mobile.R.string.valid_password_gudielines, R.string.alert_buttonText_ok).show();
                break;
            default:
                break;
        }
        super.onClick(view);
    }

    /**
     * While verification is pending, the existing contentView is returned unchanged, so the page
     * and its input survive the recreation.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!isVerificationPending) {
            inflateContentView(inflater, container, R.layout.fragment_ccart_movo);
        }

        return contentView;
    }

    /**
     * The action bar belongs to the activity, so its color and subtitle are reset before the
     * fragment goes away.
     */
    @Override
    public void onDestroy() {
        resetActionBarColor();
        clearSubtitle();
        super.onDestroy();
    }

    /**
     * Runs when the fragment comes back from the dynamic verification screen. The toolbar is reset
     * to the user information page only if the verifier reported a dismiss.
     */
    private void restoreAfterVerification() {
        isVerificationPending = false;
        if (isVerificationCallbackDone) {
            actionBar.hideAllActions().showNextButton().showBackeButton();

            actionBar.setTitle(getTitle());
            actionBar.setSubTitle(R.string.movo_ccart_user_information);

            isVerificationCallbackDone = false;
        }
    }

    /**
     * Program config is cached in SessionState, and when it is present the list request is
     * skipped. The McpRequest is built before the cache check but is used only when fetching.
     */
    private void fetchCardConfig() {
        final McpRequest action = new McpRequest();
        action.isMovoEnrollment = isMovoEnrollment;
        if (SessionState.cardProgramConfig != null) {
            loadPackageList();
            return;
        }
        new FetchListDataTask(activity, contentView, R.string.processing, getTitle(), true) {
            @Override
            public void handleResponse(McpResponse response) {
                SessionState.cardProgramConfig = (CardProgramConfig) response;
                loadPackageList();
            }

            @Override
            public void handleMessage(String errorMessage) {

            }

        }.execute(action);
    }

    /**
     * If a package list that shows the package page is already loaded, this only advances;
     * otherwise it requests the list with the current social login type and program type.
     */
    private void loadPackageList() {
        if (packageListResponse != null && packageListResponse.isShowPackageSelectionStep()) {
            goToNextStep();
        } else {
            CardPackageRequest packageRequest = new CardPackageRequest();
            packageRequest.isMovoEnrollment = isMovoEnrollment;
            packageRequest.setSocialLoginType(socialLoginType);
            packageRequest.setCardProgramType(cardProgramType);
            new PackageDetailTask(activity, contentView, R.string.processing, getTitle()) {
                @Override
                public void handleResponse(McpResponse response) {
                    packageListResponse = (CardPackOrder) response;
                    showPackageSelection();
                    // Next and back buttons appear only after the package list has arrived, so
                    // Next cannot run before the pages have data.
                    actionBar.hideAllActions().showBackeButton().showNextButton();
                }

                @Override
                public void handleMessage(String errorMessage) {

                }

            }.execute(packageRequest);
        }
    }

    private void loadCardInfo() {
        new FetchSendMoneyOptionsTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                cardInfoResponse = (SharingOptions) response;
            }

            @Override
            public void handleMessage(String errorMessage) {

            }
        }.execute();
    }

    /**
     * Replaces this fragment with the login screen; reached from the error dialog's OK when the
     * enrollment is resubmitted after VerifyInfoFragment.
     */
    private void navigateToLogin() {
        BaseFragment login = new Login();
        login.setDashboardMenuItem(DashboardMenuManager.INSTANCE.getLoginMenuItem());
        login.setDashboard(getDashboardActivity());
        getDashboardActivity().replaceFragment(login);
    }

    /**
     * No server call happens here; the personal data waits in enrollmentRequest until the address
     * page calls submitCreditInfo.
     */
    private void savePersonalInfoAndNext() {
        setupAddressViews();
        goToNextStep();
    }

    /**
     * From the success, options or user information page, back leaves the wizard. Anywhere else it
     * goes one page back.
     */
    private void onBackNavigation() {
        hideKeyborad();
        int id = 0;

        if (viewFlipper != null && viewFlipper.getCurrentView() != null) {
            id = viewFlipper.getCurrentView().getId();
        }
        if (id == R.id.movo_ccart_success_info) {
            clearContentFragment();
        } else if (id == R.id.movo_ccart_options) {
            clearContentFragment();
        } else if (id == R.id.movo_ccart_user_information) {
            clearContentFragment();
        } else {
            goToPreviousStep();
        }
    }

    /**
     * Dispatches on the displayed page's id. Pages without input (options, permissions,
     * confirmation, terms, success) just flip forward, and the others run their submit method,
     * which flips only after validation and the server call succeed.
     */
    private void onNextClicked() {
        hideKeyborad();
        int id = viewFlipper.getCurrentView().getId();
        if (id == R.id.movo_ccart_options) {
            goToNextStep();

        } else if (id == R.id.movo_ccart_programs) {
            submitPackageSelection();

        } else if (id == R.id.movo_ccart_designs) {
            submitDesignSelection();

        } else if (id == R.id.movo_ccart_personal_info) {
            submitPersonalInfo();

        } else if (id == R.id.movo_ccart_address_info) {
            submitAddressInfo();

        } else if (id == R.id.movo_ccart_user_information) {
            submitUserInfo();

        } else if (id == R.id.movo_ccart_permissions_terms) {
            goToNextStep();

        } else if (id == R.id.movo_ccart_billing_info) {
            submitBillingAddress();

        } else if (id == R.id.movo_ccart_identification_info) {
            submitIdentification();

        } else if (id == R.id.movo_ccart_payment_info) {
            submitPaymentInfo();

        } else if (id == R.id.movo_ccart_payment_address_info) {
            submitPaymentAddress();
        } else if (id == R.id.movo_ccart_confirmation_info) {
            goToNextStep();
        } else if (id == R.id.movo_ccart_terms_conditions_info) {
            goToNextStep();
        } else if (id == R.id.movo_ccart_success_info) {
            goToNextStep();
        }
    }

    /**
     * Creates stepIndicator and routes the toolbar's Next button to onClick; the indicator has to
     * exist before the first goToNextStep.
     */
    private void setupToolbar() {
        dashboardActivity = (MCPDashboardActivity) getDashboardActivity();
        dashboardActivity.setActionBarVisiblity(true);

        stepIndicator = new StepNavigationController(activity);
        actionBar.hideAllActions().showToggleButton().showNextButton();
        actionBar.setNextOnClickListener(this);
    }

    /**
     * Runs once, guarded by addressCountry, so the showAddress flags and config lists read here
     * stay fixed after the first call.
     */
    private void setupAddressViews() {
        if (addressCountry != null) {
            return; // only setup once
        }
        // The title message is hidden when the resource resolves to empty.
        if (CardUtils.isNullOrEmptyValue(getStringOrDefault(R.string.personal_info_msg))) {
            contentView.findViewById(R.id.address_title_msg).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.address_title_msg).setVisibility(View.VISIBLE);
        }
        if (addressStateSeparator == null) {
            addressStateSeparator = contentView.findViewById(R.id.sep_state);
            addressStateSeparator.setVisibility(View.GONE);
        }

        addressLine1 = (AddressEditText) contentView.findViewById(R.id.address_info_line1);
        addressLine2 = (AddressEditText) contentView.findViewById(R.id.address_info_line2);
        addressLine3 = (AddressEditText) contentView.findViewById(R.id.address_info_line3);
        addressLine4 = (AddressEditText) contentView.findViewById(R.id.address_info_line4);
        addressLine5 = (AddressEditText) contentView.findViewById(R.id.address_info_line5);

        setAddressValidator(addressLine3);

        setViewsVisibility(R.id.lyt_address_info_address1, R.id.address_sep_1, addressLine1, showAddress1);
        setViewsVisibility(R.id.lyt_address_info_address2, R.id.address_sep_2, addressLine2, showAddress2);
        setViewsVisibility(R.id.lyt_address_info_address3, R.id.address3_separator, addressLine3, showAddress3);
        setViewsVisibility(R.id.lyt_address_info_address4, R.id.address_sep_4, addressLine4, showAddress4);
        setViewsVisibility(R.id.lyt_address_info_address5, R.id.address_sep_5, addressLine5, showAddress5);

        addressCity = (CityEditText) contentView.findViewById(R.id.address_info_city);
        addressZip = (ZipcodeEditText) contentView.findViewById(R.id.address_info_zip);
        addressState = (StateSelectorEditText) contentView.findViewById(R.id.address_info_state);
        addressState.setStateList(SessionState.cardProgramConfig.getStateListArray());
        addressState.setStateCode(SessionState.cardProgramConfig.getStateListIdArray());

        addressStateEditText = (StateEditText) contentView.findViewById(R.id.edt_state);

        sameBillingAddressCheck = (CheckBox) contentView.findViewById(R.id.chk_same_physical_billing_address);
        addressCountry = (CountrySelectorEditText) contentView.findViewById(R.id.address_info_country);
        addressCountry.setCountryList(SessionState.cardProgramConfig.getCountriesListArray());
        addressCountry.setCountryCode(SessionState.cardProgramConfig.getCountriesCodeListArray());

        addressCountry.setAdapter(new SimpleItemSelectorAdapter() {
            @Override
            public String getErrorString() {
                return activity.getString(R.string.car_id_country_hint);
            }

            @Override
            public String[] getItemArray() {
                return SessionState.cardProgramConfig.getCountriesListArray();
            }

            @Override
            public String getTitle() {
                return activity.getString(R.string.car_id_country_hint);
            }

            // The first pick reveals the state row. After that, the state selector is shown for
            // country code "usa" in any case and the free-text state for every other code.
            @Override
            public void onItemSelected(String selectedItemString, int ref) {
                contentView.findViewById(R.id.lyt_address_info_state).setVisibility(View.VISIBLE);
                addressStateSeparator.setVisibility(View.VISIBLE);
                addressCountry.setText(selectedItemString);
                String countryCode = addressCountry.getCountryCode(ref);
                if (!"usa".equalsIgnoreCase(countryCode)) {
                    addressState.setVisibility(View.GONE);
                    addressStateEditText.setVisibility(View.VISIBLE);
                } else {
                    addressStateEditText.setVisibility(View.GONE);
                    addressState.setVisibility(View.VISIBLE);
                }
            }
        });
        // A resource flag decides whether the same-billing-address toggle row is shown.
        final boolean show_physical_shipping_toggle = activity.getResources().getBoolean(R.bool.show_physical_shipping_toggle);
        if (true == show_physical_shipping_toggle) {
            LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.physicaltoggle);
            linearLayout.setVisibility(View.VISIBLE);
        } else {
            LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.physicaltoggle);
            linearLayout.setVisibility(View.GONE);
        }
        // This is the same view as addressCountry. It is disabled, and the program's ship country
        // is set as its default below.
        CountrySelectorEditText country = (CountrySelectorEditText) contentView.findViewById(R.id.address_info_country);
        country.setEnable(false);
        country.setBackgroundColor(999999);
        addressCountry.setDefaultCountry(SessionState.cardProgramConfig.getShipCountry());
    }

    /**
     * Runs once, guarded by billingCountry. The billing country stays selectable and defaults to
     * the ship country.
     */
    private void setupBillingViews() {
        if (billingCountry != null) {
            return; // only setup once
        }
        if (CardUtils.isNullOrEmptyValue(getStringOrDefault(R.string.personal_info_msg))) {
            contentView.findViewById(R.id.billing_address_title_msg).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.billing_address_title_msg).setVisibility(View.VISIBLE);
        }
        if (billingStateSeparator == null) {
            billingStateSeparator = contentView.findViewById(R.id.sep_bil_state);
            billingStateSeparator.setVisibility(View.GONE);
        }
        billingStateEditText = (StateEditText) contentView.findViewById(R.id.edt_billing_state);
        // The free-text billing state must not be empty when it is the visible control.
        billingStateEditText.setValidator(new EmptyValidator(R.string.error_state));


        billingLine1 = (AddressEditText) contentView.findViewById(R.id.billing_info_line1);
        billingLine2 = (AddressEditText) contentView.findViewById(R.id.billing_info_line2);
        billingState = (StateSelectorEditText) contentView.findViewById(R.id.billing_info_state);
        billingState.setStateList(SessionState.cardProgramConfig.getShipStateListArray());
        billingState.setStateCode(SessionState.cardProgramConfig.getshipStateListIdArray());
        billingCity = (CityEditText) contentView.findViewById(R.id.billing_info_city);
        billingZip = (ZipcodeEditText) contentView.findViewById(R.id.billing_info_zip);
        billingCountry = (CountrySelectorEditText) contentView.findViewById(R.id.billing_info_country);
        billingCountry.setAdapter(new SimpleItemSelectorAdapter() {
            @Override
            public String getErrorString() {
                return activity.getString(R.string.car_id_country_hint);
            }

            @Override
            public String[] getItemArray() {
                return SessionState.cardProgramConfig.getShipCountriesListArray();
            }

            @Override
            public String getTitle() {
                return activity.getString(R.string.car_id_country_hint);
            }

            @Override
            public void onItemSelected(String selectedItemString, int ref) {
                contentView.findViewById(R.id.lyt_billing_info_state).setVisibility(View.VISIBLE);
                billingStateSeparator.setVisibility(View.VISIBLE);
                billingCountry.setText(selectedItemString);
                String countryCode = billingCountry.getCountryCode(ref);
                if (!"usa".equalsIgnoreCase(countryCode)) {
                    billingState.setVisibility(View.GONE);
                    billingStateEditText.setVisibility(View.VISIBLE);
                } else {
                    billingState.setVisibility(View.VISIBLE);
                    billingStateEditText.setVisibility(View.GONE);
                }
            }
        });
        billingCountry.setCountryList(SessionState.cardProgramConfig.getShipCountriesListArray());
        billingCountry.setCountryCode(SessionState.cardProgramConfig.getshipCountriesListIdArray());
        billingCountry.setDefaultCountry(SessionState.cardProgramConfig.getShipCountry());
    }

    /**
     * Binds the design list from programConfig. Taps on a row whose image is still loading are
     * ignored.
     */
    private void setupDesignViews() {
        cardsDesignList = (LinearListView) contentView.findViewById(R.id.cards_design_list);
        designAdapter = new DesignAdapter(programConfig.getCardDesignsList());
        cardsDesignList.setAdapter(designAdapter);
        cardsDesignList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
            @Override
            public void onItemClick(LinearListView parent, View view, int position, long id) {
                // ignore taps while the design image is still loading
                if ((view.findViewById(R.id.progress).getVisibility()) == View.VISIBLE) {
                    return;
                }
                // Only one row is highlighted: the previous row's indicator and background are
                // reset before the tapped row is marked. The design is taken from the config list
                // by position.
                if (selectedDesignView != null) {
                    selectedDesignView.findViewById(R.id.indicator).setVisibility(View.GONE);
                    selectedDesignView.findViewById(R.id.design_item_container).setBackgroundResource(ContextCompat.getColor(activity, android.R.color.transparent));
                }
                selectedDesignView = view;
                selectedDesignView.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
                selectedDesignView.findViewById(R.id.design_item_container).setBackgroundColor(ContextCompat.getColor(activity, R.color.selected_design_bg));
                selectedDesign = (CardDesign) programConfig.getCardDesignsList().get(position);
            }
        });

        // A single design is selected without a tap. getChildAt(0) expects LinearListView to have
        // created its rows when the adapter was set.
        if (programConfig.getCardDesignsList().size() == 1) {
            selectedDesign = (CardDesign) programConfig.getCardDesignsList().get(0);
            selectedDesignView = cardsDesignList.getChildAt(0);
            selectedDesignView.findViewById(R.id.indicator).setVisibility(View.VISIBLE);
            selectedDesignView.findViewById(R.id.design_item_container).setBackgroundColor(ContextCompat.getColor(activity, R.color.selected_design_bg));
        }
    }

    /**
     * Requests the summary, fills the confirmation page and flips to it. The total is the pack fee
     * (if shown), plus the load amount from the response (if shown), plus the shipping fee (if
     * shown), formatted in the pack fee currency. Example: fee 5.0, load "20" and shipping 3.5
     * give 28.5.
     */
    private void showConfirmation() {
        ConfirmationRequest confirmationRequest = new ConfirmationRequest();
        confirmationRequest.isMovoEnrollment = isMovoEnrollment;
        if (programConfig.isShowShippingMethods()) {
            // shippingFeeResponse must be set whenever shipping methods are shown, because the fee
            // is read without a null check.
            confirmationRequest.setShippingFee("" + shippingFeeResponse.getShippingFee());
        } else {
            confirmationRequest.setShippingFee("");
        }
        new ConfirmCardRequestTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                confirmationResponse = (CardRegistrationInfo) response;
                // The user ID and secret question rows are shown only when the program includes
                // user registration.
                if (!programConfig.isShowUserRegistration()) {
                    contentView.findViewById(R.id.confirmation_login_detail).setVisibility(View.GONE);
                } else {
                    contentView.findViewById(R.id.confirmation_login_detail).setVisibility(View.VISIBLE);
                }
                ((TextView) contentView.findViewById(R.id.confirmation_name)).setText(confirmationResponse.getFirstName() + " " + confirmationResponse.getLastName());
                ((TextView) contentView.findViewById(R.id.confirmation_email)).setText(confirmationResponse.getEmail());
                ((TextView) contentView.findViewById(R.id.confirmation_address)).setText(confirmationResponse.getCompleteShippingAddress());
                ((TextView) contentView.findViewById(R.id.confirm_user_id)).setText(confirmationResponse.getUserId());
                ((TextView) contentView.findViewById(R.id.confirm_secret_question)).setText(confirmationResponse.getSecretQuestionDescription());
                ((TextView) contentView.findViewById(R.id.confirm_secret_answer)).setText(confirmationResponse.getSecretAnswer());
                // needsPaymentStep is true whenever any of the other three is shown, so the
                // payment block is hidden only when fee, load amount, shipping and credit card are
                // all off.
                if (!programConfig.isShowShippingMethods() && !programConfig.isShowPackageFee() && !programConfig.isShowLoadAmount() && !needsPaymentStep()) {
                    contentView.findViewById(R.id.lyt_confirmation_payment).setVisibility(View.GONE);
                } else {
                    contentView.findViewById(R.id.lyt_confirmation_payment).setVisibility(View.VISIBLE);
                    double loadAmount = 0.0;
                    double totalAmount;
                    if (programConfig.isShowPackageFee()) {
                        double packFee = selectedPackage.getPackFee();
                        contentView.findViewById(R.id.lyt_confirm_card_fee).setVisibility(View.VISIBLE);
                        ((TextView) contentView.findViewById(R.id.confirm_card_fee)).setText(CardUtils.formatAmountWithSymbol("" + packFee, selectedPackage.getPackFeeCurrency()));
                        totalAmount = packFee + 0.0;
                    } else {
                        contentView.findViewById(R.id.lyt_confirm_card_fee).setVisibility(View.GONE);
                        totalAmount = 0.0;
                    }
                    if (programConfig.isShowLoadAmount()) {
                        // An empty load amount counts as 0.0. Double.parseDouble throws
                        // NumberFormatException on text that is not a number.
                        if (!CardUtils.isNullOrEmptyValue(confirmationResponse.getLoadAmount())) {
                            loadAmount = Double.parseDouble(confirmationResponse.getLoadAmount());
                        }
                        contentView.findViewById(R.id.lyt_confirm_load_amount).setVisibility(View.VISIBLE);
                        ((TextView) contentView.findViewById(R.id.confirm_load_amount)).setText(CardUtils.formatAmountWithSymbol("" + loadAmount, selectedPackage.getPackFeeCurrency()));
                        totalAmount += loadAmount;
                    } else {
                        contentView.findViewById(R.id.lyt_confirm_load_amount).setVisibility(View.GONE);
                    }
                    if (programConfig.isShowShippingMethods()) {
                        contentView.findViewById(R.id.lyt_confirm_shipping_fee).setVisibility(View.VISIBLE);
                        double shippingFee = shippingFeeResponse.getShippingFee();
                        ((TextView) contentView.findViewById(R.id.confirm_shipping_fee)).setText(CardUtils.formatAmountWithSymbol("" + shippingFee, shippingFeeResponse.getShippingFeeCurrencyCode()));
                        totalAmount += shippingFee;
                    } else {
                        contentView.findViewById(R.id.lyt_confirm_shipping_fee).setVisibility(View.GONE);
                    }
                    ((TextView) contentView.findViewById(R.id.confirm_total_amount)).setText(CardUtils.formatAmountWithSymbol("" + totalAmount, selectedPackage.getPackFeeCurrency()));
                }
                // Only the masked card number returned by the server is displayed.
                if (programConfig.isShowCreditCard()) {
                    ((TextView) contentView.findViewById(R.id.confirm_credit_card)).setText(confirmationResponse.getMaskedCardNumber());
                    contentView.findViewById(R.id.row_creditcard).setVisibility(View.VISIBLE);
                } else {
                    contentView.findViewById(R.id.row_creditcard).setVisibility(View.GONE);
                }
                actionBar.setTitle(R.string.ccart_title_confirmation);
                goToNextStep();
            }

            @Override
            public void handleMessage(String errorMessage) {

            }
        }.execute(confirmationRequest);
    }

    /**
     * Pages are inflated without a parent, tagged with their step ids, and appended in flow order.
     * Optional pages are removed or inserted later by id. optionsView is inflated and tagged but
     * not added to the flipper here.
     */
    private void inflateSteps() {
        viewFlipper = (ViewFlipper) contentView.findViewById(R.id.container);
        optionsView = LayoutInflater.from(activity).inflate(R.layout.ccart_signup_options, null);
        optionsView.setId(R.id.movo_ccart_options);

        programsView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_cards, null);
        programsView.setId(R.id.movo_ccart_programs);

        designsView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_designs, null);
        designsView.setId(R.id.movo_ccart_designs);

        userInfoView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_step_user_information, null);
        userInfoView.setId(R.id.movo_ccart_user_information);

        permissionsView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_permissions, null);
        permissionsView.setId(R.id.movo_ccart_permissions_terms);

        personalView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_step_personal, null);
        personalView.setId(R.id.movo_ccart_personal_info);
        addressView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_step_address, null);
        addressView.setId(R.id.movo_ccart_address_info);
        billingView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_step_billing_address, null);
        billingView.setId(R.id.movo_ccart_billing_info);

        identificationView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_step_identification, null);
        identificationView.setId(R.id.movo_ccart_identification_info);

        paymentView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_payment_information, null);
        paymentView.setId(R.id.movo_ccart_payment_info);

        paymentAddressView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_step_payment_address, null);
        paymentAddressView.setId(R.id.movo_ccart_payment_address_info);

        confirmationView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_confirmation, null);
        confirmationView.setId(R.id.movo_ccart_confirmation_info);

        try {
            termsView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_terms_conditions, null);
            termsView.setId(R.id.movo_ccart_terms_conditions_info);
        } catch (Exception e) {

        }
        successView = LayoutInflater.from(activity).inflate(R.layout.movo_ccart_success, null);
        successView.setId(R.id.movo_ccart_success_info);

        viewFlipper.addView(programsView);
        viewFlipper.addView(designsView);
        viewFlipper.addView(userInfoView);
        viewFlipper.addView(permissionsView);
        viewFlipper.addView(personalView);
        viewFlipper.addView(addressView);
        viewFlipper.addView(billingView);
        viewFlipper.addView(identificationView);
        viewFlipper.addView(paymentView);
        viewFlipper.addView(paymentAddressView);
        viewFlipper.addView(confirmationView);
        viewFlipper.addView(termsView);
        viewFlipper.addView(successView);
    }

    /**
     * Builds the identification types from the package: SSN when getApplySSN is "1", driving
     * license when getApplyDL is "1", and foreign id when getApplyFID is "Y". The first entry is
     * preselected. Example: "0", "1", "Y" gives driving license and foreign id, with driving
     * license shown.
     */
    private void setupIdentificationViews() {
        if (CardUtils.isNullOrEmptyValue(getStringOrDefault(R.string.identification_info_msg))) {
            contentView.findViewById(R.id.identification_heading).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.identification_heading).setVisibility(View.VISIBLE);
            // #name# is replaced by first and last name joined with a space, so "Dear #name#" with
            // Alex and Kim becomes "Dear Alex Kim".
            identificationHeadingMsg = activity.getResources().getString(R.string.identification_info_msg).replace("#name#", firstNameEditText.getText().toString() + " " + lastNameEditText.getText().toString());
        }
        actionBar.setSubTitle(R.string.Car_title_cardHolderIdentificationInoformation);
        ((TextView) contentView.findViewById(R.id.identification_heading)).setText(identificationHeadingMsg);
        identificationTypeSelector = (SimpleItemSelectorEditText) contentView.findViewById(R.id.identification_type_selector);
        ssnLayout = contentView.findViewById(R.id.lyt_ssn);
        foreignIdLayout = contentView.findViewById(R.id.lyt_fi);
        drivingLicenseLayout = contentView.findViewById(R.id.lyt_dl);
        ssnEditText = (SSNFullEditText) contentView.findViewById(R.id.ssn_number);
        ssnHideShowIcon = (BaseImageView) contentView.findViewById(R.id.ssn_hide_show);
        ssnToggleLayout = (RelativeLayout) contentView.findViewById(R.id.rll_ssn_hide_show);
        confirmSsnToggleLayout = (RelativeLayout) contentView.findViewById(R.id.rll_confirm_ssn_hide_show);
        confirmSsnHideShowIcon = (BaseImageView) contentView.findViewById(R.id.confirm_ssn_hide_show);
        // Empty filter arrays remove any input filters from the layout or widget, so the SSN
        // fields accept input without them.
        ssnEditText.setFilters(new InputFilter[]{});
        ssnToggleLayout.setOnClickListener(this);
        confirmSsnToggleLayout.setOnClickListener(this);

        ssnEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmSsnEditText = (SSNFullEditText) contentView.findViewById(R.id.ssn_number_confirm);
        confirmSsnEditText.setHint(activity.getResources().getString(R.string.car_SSN_confirm_hint));
        confirmSsnEditText.setFilters(new InputFilter[]{});
        confirmSsnEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        drivingLicenseEditText = (DrivingLicenseEditText) contentView.findViewById(R.id.dl_license);
        drivingLicenseEditText.setDegits(activity.getResources().getString(R.string.numeric_text_filer));
        drivingLicenseConfirmEditText = (DrivingLicenseEditText) contentView.findViewById(R.id.dl_license_confirm);
        drivingLicenseConfirmEditText.setDegits(activity.getResources().getString(R.string.numeric_text_filer));
        drivingLicenseState = (StateSelectorEditText) contentView.findViewById(R.id.dl_state);
        drivingLicenseState.setStateList(SessionState.cardProgramConfig.getDriversLicenseStateListArray());
        drivingLicenseState.setStateCode(SessionState.cardProgramConfig.getDriversLicenseStateCodeArray());

        foreignIdTypeSelector = (ForeignIDTypeSelector) contentView.findViewById(R.id.fid_type);
        foreignIdTypeSelector.setForeignIDType(SessionState.cardProgramConfig.getForeignIdTypeArray());
        foreignIdTypeSelector.setForeignIDCode(SessionState.cardProgramConfig.getForeignIdTypeCodeArray());
        if (!CardUtils.isNullOrEmptyValue(SessionState.cardProgramConfig.getForeignIDHeaderTitle())) {
            foreignIdTypeSelector.setHeaderTitle(SessionState.cardProgramConfig.getForeignIDHeaderTitle());
        } else {
            foreignIdTypeSelector.setHeaderTitle(getContext().getString(R.string.hint_fi_type));
        }
        foreignIdEditText = (ForeignIDEditText) contentView.findViewById(R.id.fid);
        foreignIdCountry = (CountrySelectorEditText) contentView.findViewById(R.id.fid_country);
        foreignIdCountry.setCountryList(SessionState.cardProgramConfig.getForeignIDCountryListArray());
        foreignIdCountry.setCountryCode(SessionState.cardProgramConfig.getForeignIdCountryCodeListArray());

        ArrayList<String> items = new ArrayList<String>();
        if ("1".equals(selectedPackage.getApplySSN())) {
            // The SSN label is stored without "*" because updateIdentificationFields strips "*"
            // the same way before comparing.
            items.add(activity.getResources().getString(R.string.selector_ssn_opt).replace("*", ""));
        }
        if ("1".equals(selectedPackage.getApplyDL())) {
            items.add(activity.getResources().getString(R.string.title_driving_license));
        }
        if ("Y".equals(selectedPackage.getApplyFID())) {
            items.add(activity.getResources().getString(R.string.title_Foreign_id));
        }
        final String[] itemArray = items.toArray(new String[items.size()]);
        identificationTypeSelector.setAdapter(new SimpleItemSelectorAdapter() {
            @Override
            public String getErrorString() {
                return CCartMovo.this.getString(R.string.error_identification_type);
            }

            @Override
            public String getTitle() {
                return CCartMovo.this.getString(R.string.car_identification_type);
            }

            @Override
            public String[] getItemArray() {
                return itemArray;
            }

            @Override
            public void onItemSelected(String str, int ref) {
                updateIdentificationFields(str);
                identificationTypeSelector.setText(str);
            }
        });
        // Preselecting the first type shows its layout at once, so submitIdentification finds a
        // visible layout without a tap.
        if (itemArray != null && itemArray.length > 0) {
            identificationTypeSelector.setText(itemArray[0]);
            updateIdentificationFields(itemArray[0]);
        }
    }

    /**
     * The subtitle is set on every call, but the fields are bound only on the first call, guarded
     * by paymentCountry.
     */
    private void setupPaymentAddressViews() {

        actionBar.setSubTitle(R.string.loadFunds_cc2c_Billingaddress);
        if (paymentCountry != null) {
            return; // only setup once
        }
        if (paymentStateSeparator == null) {
            paymentStateSeparator = contentView.findViewById(R.id.sep_bil_state_payment);
            paymentStateSeparator.setVisibility(View.GONE);
        }
        paymentStateEditText = (StateEditText) contentView.findViewById(R.id.edt_payment_state);
        paymentStateEditText.setValidator(new EmptyValidator(R.string.error_state));
        paymentLine1 = (AddressEditText) contentView.findViewById(R.id.payment_info_line1);
        paymentLine2 = (AddressEditText) contentView.findViewById(R.id.payment_info_line2);
        paymentLine2.setValidator(new AllIsWellValidator());
        paymentLine3 = (AddressEditText) contentView.findViewById(R.id.payment_info_line3);
        setAddressValidator(paymentLine3);
        paymentLine4 = (AddressEditText) contentView.findViewById(R.id.payment_info_line4);
        paymentLine5 = (AddressEditText) contentView.findViewById(R.id.payment_info_line5);

        setViewsVisibility(R.id.lyt_payment_info_address1, R.id.payment_sep_1, paymentLine1, showAddress1);
        setViewsVisibility(R.id.lyt_payment_info_address2, R.id.payment_sep_2, paymentLine2, showAddress2);
        setViewsVisibility(R.id.lyt_payment_info_address3, R.id.payment_sep_3, paymentLine3, showAddress3);
        setViewsVisibility(R.id.lyt_payment_info_address4, R.id.payment_sep_4, paymentLine4, showAddress4);
        setViewsVisibility(R.id.lyt_payment_info_address5, R.id.payment_sep_5, paymentLine5, showAddress5);

        paymentState = (StateSelectorEditText) contentView.findViewById(R.id.payment_info_state);
        paymentState.setStateList(SessionState.cardProgramConfig.getBillStatesListArray());
        paymentState.setStateCode(SessionState.cardProgramConfig.getBillStatesListCodeArray());
        paymentCity = (CityEditText) contentView.findViewById(R.id.payment_info_city);
        paymentZip = (ZipcodeEditText) contentView.findViewById(R.id.payment_info_zip);
        paymentCountry = (CountrySelectorEditText) contentView.findViewById(R.id.payment_info_country);
        paymentCountry.setAdapter(new SimpleItemSelectorAdapter() {
            @Override
            public String getErrorString() {
                return activity.getString(R.string.car_id_country_hint);
            }

            @Override
            public String[] getItemArray() {
                return SessionState.cardProgramConfig.getBillCountriesListArray();
            }

            @Override
            public String getTitle() {
                return activity.getString(R.string.car_id_country_hint);
            }

            @Override
            public void onItemSelected(String selectedItemString, int ref) {
                contentView.findViewById(R.id.lyt_payment_info_state).setVisibility(View.VISIBLE);
                paymentStateSeparator.setVisibility(View.VISIBLE);
                paymentCountry.setText(selectedItemString);
                String countryCode = paymentCountry.getCountryCode(ref);
                if (!"usa".equalsIgnoreCase(countryCode)) {
                    paymentState.setVisibility(View.GONE);
                    paymentStateEditText.setVisibility(View.VISIBLE);
                } else {
                    paymentState.setVisibility(View.VISIBLE);
                    paymentStateEditText.setVisibility(View.GONE);
                }
            }
        });
        paymentCountry.setCountryList(SessionState.cardProgramConfig.getBillCountriesListArray());
        paymentCountry.setCountryCode(SessionState.cardProgramConfig.getBillCountriesListCodeArray());
        paymentCountry.setDefaultCountry(SessionState.cardProgramConfig.getBillCountry());
    }

    /**
     * Runs each time the payment page is entered. The credit card form is created and added only
     * once, guarded by paymentLayer.
     */
    private void setupPaymentViews() {
        embossedNameEditText = (EmbossedNameEditText) contentView.findViewById(R.id.embossed_name);
        shippingFeeText = (TextView) contentView.findViewById(R.id.shipping_fee);
        loadAmountEditText = (AmountEditText) contentView.findViewById(R.id.load_amount);
        sameShippingAddressCheck = (CheckBox) contentView.findViewById(R.id.chk_same_physical_shipping_address);
        shippingMethodEditText = (ShippingMethodEditText) contentView.findViewById(R.id.shipping_method);
        if (paymentLayer == null) {
            paymentLayer = (LinearLayout) contentView.findViewById(R.id.layer);
            creditCardView = new com.devmarvel.creditcardentry.library.CreditCardForm(activity);
            paymentLayer.addView(creditCardView);
        }
        if (programConfig.isShowCreditCard()) {
            contentView.findViewById(R.id.lyt_credit_card).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.sep_credit_card).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.lyt_card_name).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.sep_card_name).setVisibility(View.VISIBLE);
            embossedNameEditText.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.lyt_check_biling_address).setVisibility(View.VISIBLE);

        } else {
            contentView.findViewById(R.id.lyt_credit_card).setVisibility(View.GONE);
            contentView.findViewById(R.id.sep_credit_card).setVisibility(View.GONE);
            contentView.findViewById(R.id.lyt_card_name).setVisibility(View.GONE);
            contentView.findViewById(R.id.sep_card_name).setVisibility(View.GONE);
            embossedNameEditText.setVisibility(View.GONE);
            contentView.findViewById(R.id.lyt_check_biling_address).setVisibility(View.GONE);
            // Without a credit card, the same-address box is forced checked, so submitPaymentInfo
            // skips the card billing address page.
            sameShippingAddressCheck.setChecked(true);
        }
        if (programConfig.isShowShippingMethods()) {
            contentView.findViewById(R.id.lyt_shipping_method).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.sep_shipping_method).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.lyt_shipping_fee).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.sep_middle_fee).setVisibility(View.VISIBLE);
            shippingMethodEditText.setVisibility(View.VISIBLE);
            shippingMethodEditText.setShippingMethod(programConfig.getShippingMethodArray());
            shippingMethodEditText.setShippingMethodCode(programConfig.getShippingMethodIdArray());
            // Each method pick fetches its fee for the package's program and replaces
            // shippingFeeResponse, which confirmation uses later.
            shippingMethodEditText.setOnMethodChangeListener(new ShippingMethodEditText.OnMethodSelected() {
                @Override
                public void onMethodSelected(String name, String code) {
                    final CardContact shippingFeeRequest = new CardContact();
                    shippingFeeRequest.isMovoEnrollment = isMovoEnrollment;
                    shippingFeeRequest.setCardProgramId(selectedPackage.getDefCardPrgId());
                    shippingFeeRequest.setShippingMethodCode(code);
                    new FetchServiceFeeTask(activity, contentView, R.string.processing, getTitle()) {
                        @Override
                        public void handleResponse(McpResponse response) {
                            shippingFeeResponse = (ShippingFeeResponse) response;
                            shippingFeeText.setText(CardUtils.formatAmountWithSymbol("" + shippingFeeResponse.getShippingFee(), shippingFeeResponse.getShippingFeeCurrencyCode()));
                        }

                        @Override
                        public void handleMessage(String errorMessage) {

                        }
                    }.execute(shippingFeeRequest);

                }
            });
        } else {
            contentView.findViewById(R.id.lyt_shipping_method).setVisibility(View.GONE);
            contentView.findViewById(R.id.sep_shipping_method).setVisibility(View.GONE);
            shippingMethodEditText.setVisibility(View.GONE);
            contentView.findViewById(R.id.lyt_shipping_fee).setVisibility(View.GONE);
            contentView.findViewById(R.id.sep_middle_fee).setVisibility(View.GONE);
        }

        cardFeeText = (TextView) contentView.findViewById(R.id.card_fee);
        // The raw fee is shown with the currency prepended, without the formatting used on the
        // confirmation page.
        cardFeeText.setText(selectedPackage.getPackFeeCurrency() + selectedPackage.getPackFee());
        if (programConfig.isShowPackageFee()) {
            contentView.findViewById(R.id.lyt_card_fee).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.sep_middle_fee).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.lyt_card_fee).setVisibility(View.GONE);
            contentView.findViewById(R.id.sep_middle_fee).setVisibility(View.GONE);
        }
        if (programConfig.isShowLoadAmount()) {
            contentView.findViewById(R.id.lyt_load_amount).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.sep_load_amount).setVisibility(View.VISIBLE);
            loadAmountEditText.setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.lyt_load_amount).setVisibility(View.GONE);
            contentView.findViewById(R.id.sep_load_amount).setVisibility(View.GONE);
            loadAmountEditText.setVisibility(View.GONE);
        }
        // The fee separator shows when either the package fee or the shipping rows are visible.
        if (programConfig.isShowPackageFee() || programConfig.isShowShippingMethods()) {
            contentView.findViewById(R.id.sep_fee).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(R.id.sep_fee).setVisibility(View.GONE);
        }
    }

    /**
     * Creates a new enrollmentRequest, so it must run before any page that fills it. In the social
     * flow with a contact, a Facebook contact supplies first and last name directly; other
     * contacts have their display name split on spaces, so "Mary Ann Smith" gives "Mary" and
     * "Smith", and a single word fills only the first name.
     */
    private void setupPersonalViews() {
        if (CardUtils.isNullOrEmptyValue(getStringOrDefault(R.string.personal_info_msg))) {
            contentView.findViewById(R.id.personal_title_text).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.personal_title_text).setVisibility(View.VISIBLE);
        }
        enrollmentRequest = new CardEnrollmentRequest();
        enrollmentRequest.isMovoEnrollment = isMovoEnrollment;
        firstNameEditText = (FirstNameEditText) contentView.findViewById(R.id.personal_first_name);
        lastNameEditText = (LastNameEditText) contentView.findViewById(R.id.personal_last_name);
        dobEditText = (DateOfBirthEighteenYearsEditText) contentView.findViewById(R.id.personal_dob);
        genderEditText = (GenderSelectorEditText) contentView.findViewById(R.id.personal_gender);
        mTelephoneNumber = (HomePhoneEditText) contentView.findViewById(R.id.personal_home_phone);
        if (loginWithFacebook() && contact != null) {
            if (contact.getContactType() == Contact.ContactType.FACEBOOK) {
                firstNameEditText.setText(contact.getFirstName());
                lastNameEditText.setText(contact.getLastName());
            } else {
                String name = contact.getName();
                if (!CardUtils.isNullOrEmptyValue(name)) {
                    String parts[] = name.split(" ");
                    if (parts.length > 1) {
                        firstNameEditText.setText(parts[0]);
                        lastNameEditText.setText(parts[parts.length - 1]);
                    } else {
                        firstNameEditText.setText(name);
                    }
                }
            }
            if (contact.getGender() != null) {
                // Only the first character of the contact's gender is passed on, so "male" gives
                // "m".
                genderEditText.setGender(contact.getGender().substring(0, 1));
            }
            if (!CardUtils.isNullOrEmptyValue(contact.getDateOfBirth())) {
                dobEditText.setDate(contact.getDateOfBirth(), DatePickerEditText.SERVER_DATE_PARAM_FORMAT);
            }
            // With a known email, focus moves to the home phone field; otherwise it stays on email
            // for the user to fill.
            if (!CardUtils.isNullOrEmptyValue(contact.getEmail())) {
                emailEditText.setText(contact.getEmail());
                mTelephoneNumber.requestFocus();
            } else {
                emailEditText.requestFocus();
            }
        }
    }

    /**
     * successResponse must be set. The status message is built from five flags of the response,
     * and the mobile phone is shown in the success_phone_no field.
     */
    private void showSuccessScreen() {
        contentView.findViewById(R.id.ccart_done).setOnClickListener(this);
        TextView successResponseMessage = (TextView) contentView.findViewById(R.id.txtTransactionStatus_msg);
        successResponseMessage.setText(CardUtils.buildEnrollmentMessage(activity, successResponse.getIsUserAcountCreated(), successResponse.getIsCardActivated(), successResponse.getIsSocialAccountLinked(), successResponse.getIsMoneyReceived(), successResponse.getActCardOnEnrl()));
        TextView holderNameField = (TextView) contentView.findViewById(R.id.success_first_name);
        holderNameField.setText(successResponse.getFirstName());

        holderNameField = (TextView) contentView.findViewById(R.id.success_last_name);
        holderNameField.setText(successResponse.getLastName());

        TextView emailAddressField = (TextView) contentView.findViewById(R.id.success_email);
        emailAddressField.setText(successResponse.getEmail());

        TextView userIdField = (TextView) contentView.findViewById(R.id.success_phone_no);
        userIdField.setText(successResponse.getMobilePhone());
        AppsFlyerTracker.trackContentView(activity, 2);
    }

    /**
     * updateStepViews runs first, so the optional pages match the chosen package before this page
     * is shown.
     */
    private void setupUserInfoViews() {
        updateStepViews();

        if (CardUtils.isNullOrEmptyValue(getStringOrDefault(R.string.movo_user_info_msg))) {
            contentView.findViewById(R.id.user_info_title_msg).setVisibility(View.GONE);
        } else {
            contentView.findViewById(R.id.user_info_title_msg).setVisibility(View.VISIBLE);
        }

        userNameEditText = (UserNameEditText) contentView.findViewById(R.id.edtUAIuserid);
        passwordEditText = (PasswordEditText) contentView.findViewById(R.id.edtUAIpassword);
        confirmPasswordEditText = (PasswordEditText) contentView.findViewById(R.id.edtUAIpasswordconfirm);
        mobilePhoneEditText = (MobilePhoneEditText) contentView.findViewById(R.id.edtMobile_phone);
        emailEditText = (EmailEditText) contentView.findViewById(R.id.edtemail);
        secretQuestionSelector = (SecretQuestionSelector) contentView.findViewById(R.id.edtUAIsecretquestion);
        secretQuestionSelector.setSecretQuestionList(SessionState.cardProgramConfig.getSecretQuestionList());
        secretQuestionSelector.setSecretQuestionCodes(SessionState.cardProgramConfig.getSecretQuestionCodeList());

        secretAnswerEditText = (SecretAnswerEditText) contentView.findViewById(R.id.edtUAIsecretanswer);
        // When BaseCache defines allowed password characters, they replace the default input
        // filter on both password fields.
        if (!BaseMethods.isNullOrEmptyString(BaseCache.newPasswordAlwdChars)) {
            passwordEditText.removeDefaultInputFilter();
            confirmPasswordEditText.removeDefaultInputFilter();
            passwordEditText.setDegits(BaseCache.newPasswordAlwdChars);
            confirmPasswordEditText.setDegits(BaseCache.newPasswordAlwdChars);
        }
        // The labels mark mobile and email as optional in the social flow and as mandatory
        // otherwise, matching the validators chosen in submitUserInfo.
        if (loginWithFacebook()) {
            ((TextView) contentView.findViewById(R.id.lbl7)).setText(R.string.movo_mobile_phone);
            ((TextView) contentView.findViewById(R.id.lbl9)).setText(R.string.movo_confirm_email);
            if (contact != null && contact.getEmail() != null) {
                emailEditText.setText(contact.getEmail());
            }
        } else {
            ((TextView) contentView.findViewById(R.id.lbl7)).setText(R.string.movo_mobile_phone_mendatory);
            ((TextView) contentView.findViewById(R.id.lbl9)).setText(R.string.movo_confirm_email_mendatory);
        }

    }

    /**
     * beginVerification is given the entered mobile and email. Only onSuccess advances to the
     * personal page; onFailure leaves the user on the current page.
     */
    private void requestVerificationCodes() {
        beginVerification(mobilePhoneEditText.toString(), emailEditText.getText().toString(), new BaseFragmentActivities.VerificationCallback() {
            @Override
            public void onSuccess() {
                setupPersonalViews();
                goToNextStep();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    /**
     * Order matters: setupToolbar creates stepIndicator and inflateSteps creates viewFlipper, and
     * both are needed by the first goToNextStep.
     */
    private void initializeScreen() {
        setupToolbar();
        actionBar.hideAllActions().showToggleButton();
        inflateSteps();
        loadCardInfo();
        actionBar.setTitle(R.string.movo_ccart_channels_step);
    }

    /**
     * A terms URL is used in preference to inline HTML. The loading dialog is shown only for the
     * URL case, and inline data loads with an empty base URL.
     */
    private void setupTermsWebView() {
        actionBar.setTitle(R.string.terms_and_conditions);
        termsWebView = (WebView) contentView.findViewById(R.id.webview_terms_condition);
        termsWebView.getSettings().setSupportZoom(true);
        termsWebView.getSettings().setBuiltInZoomControls(true);
        // File access is turned off for the terms web view, so it cannot load local files.
        termsWebView.getSettings().setAllowFileAccess(false);
        termsWebView.setScrollbarFadingEnabled(true);
        termsWebView.setWebViewClient(termsWebViewClient);
        termsWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        loadingDialog = createProgressDialogRes(activity, R.string.title_loading);
        loadingDialog.setCancelable(false);
        if (programConfig != null && programConfig.getTermsURL() != null) {
            termsWebView.loadUrl(programConfig.getTermsURL());
            loadingDialog.show();
        } else if (programConfig != null && programConfig.getTermsData() != null) {
            termsWebView.loadDataWithBaseURL("", programConfig.getTermsData(), "text/html", "UTF-8", "");
        }
        actionBar.hideConfirmButton().showAgreeBtnRight();
    }

    /**
     * Initializes the Facebook SDK if needed. With a current token, it sends a DELETE to
     * /me/permissions/ and logs out when the request completes, whatever the response.
     */
    private void revokeFacebookPermissions() {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(activity);
        }

        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }

        GraphRequest request = new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/", null, HttpMethod.DELETE, new GraphRequest.Callback() {
            @Override
            public void onCompleted(GraphResponse graphResponse) {
                LoginManager.getInstance().logOut();
            }
        });

        request.executeAsync();
    }

    /**
     * True for both "F" and "T", so every check named for Facebook also covers the Twitter flow.
     */
    public boolean loginWithFacebook() {
        return "F".equalsIgnoreCase(socialLoginType) || "T".equalsIgnoreCase(socialLoginType);
    }

    public boolean hasPendingSocial() {
        return isSocialFlow;
    }

    /**
     * Profile load failure and cancel show the same message; the flow stays on its current page.
     */
    @Override
    public void onFacebookNoProfile() {
        DialogManager.getAlertDialog(activity, getTitle(), getStringOrDefault(R.string.fb_profile_loading_failed), getString(R.string.btn_ok)).show();
    }

    @Override
    public void onFacebookCancel() {
        DialogManager.getAlertDialog(activity, getTitle(), getStringOrDefault(R.string.fb_profile_loading_failed), getString(R.string.btn_ok)).show();
    }

    @Override
    public void onTwitterNoProfile() {
        DialogManager.getAlertDialog(activity, getTitle(), getStringOrDefault(R.string.twitter_profile_loading_failed), getString(R.string.btn_ok)).show();
    }

    @Override
    public void onTwitterLoginFailed() {
        DialogManager.getAlertDialog(activity, getTitle(), getStringOrDefault(R.string.twitter_login_failed), getString(R.string.btn_ok)).show();
    }

    /**
     * Saves enrollmentRequest, then picks the next page. currentStep gains 1 when billing was
     * skipped, 1 more when identification is not needed, and 2 more when payment is skipped too.
     * Example: from step 4 all three give 4+1+1+2 = 8, and showConfirmation's flip makes it 9.
     */
    private void submitCreditInfo(final boolean nextStep) {
        enrollmentRequest.setSocialLoginType(socialLoginType);
        new PersonalInfoSaveTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                if (sameBillingAddressCheck.isChecked() && nextStep) {
                    currentStep++;
                }
                if (!selectedPackage.isShowIdentificationStep()) {
                    currentStep++;
                    removeStepView(R.id.movo_ccart_identification_info, identificationView);
                    if (!needsPaymentStep()) {
                        currentStep = currentStep + 2;
                        removeStepView(R.id.movo_ccart_payment_info, paymentView);
                        addStepIfMissing(R.id.movo_ccart_confirmation_info, confirmationView);
                        showConfirmation();

                    } else {
                        addStepIfMissing(R.id.movo_ccart_payment_info, paymentView);
                        setupPaymentViews();
                        goToNextStep();
                    }
                } else {
                    addStepIfMissing(R.id.movo_ccart_identification_info, identificationView);
                    setupIdentificationViews();
                    goToNextStep();
                }
            }

            @Override
            public void handleMessage(String errorMessage) {

            }
        }.execute(enrollmentRequest);
    }

    /**
     * Saves accountRequest. currentStep gains 1 when the card billing address page was skipped,
     * and confirmation always follows.
     */
    private void submitPaymentDetails(final boolean nextStep) {

        new SavePaymentInfoTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                if (sameShippingAddressCheck.isChecked() && nextStep) {
                    programConfig.isShowCreditCard();
                    currentStep++;
                }
                addStepIfMissing(R.id.movo_ccart_confirmation_info, confirmationView);
                showConfirmation();
            }

            @Override
            public void handleMessage(String errorMessage) {

            }
        }.execute(accountRequest);
    }

    /**
     * Final submit. Shipping method and social fields are added only when they apply. Response
     * code "kb" on the first attempt pushes VerifyInfoFragment, whose result resubmits with
     * finishSteps true; a "kb" on that resubmit shows an error whose OK goes to login. A normal
     * first answer shows the success page.
     */
    private void submitSocialEnrollment(final boolean finishSteps) {
        CardStatement cardStatement = new CardStatement();
        cardStatement.isMovoEnrollment = isMovoEnrollment;
        if (programConfig.isShowShippingMethods()) {
            cardStatement.setShippingMethodCode(shippingMethodEditText.getShippingMethodCode());
        }
        cardStatement.setPackId(selectedPackage.getPackId());
        cardStatement.setCardProgramLink(selectedPackage.getCardProgLink());
        cardStatement.setCardProgramId(selectedPackage.getDefCardPrgId());
        if ("F".equalsIgnoreCase(socialLoginType)) {
            cardStatement.setSocialType("FACEBOOK");
            cardStatement.setAppName(getStringOrDefault(R.string.send_money_fb_app_name));
            cardStatement.setSocialId(contactId);
            cardStatement.setAccessToken(socialAccessToken);
        } else if ("T".equalsIgnoreCase(socialLoginType)) {
            cardStatement.setSocialType("TWITTER");
            cardStatement.setAppName(getStringOrDefault(R.string.send_money_twitter_app_name));
            cardStatement.setSocialId(contactId);
            cardStatement.setAccessToken(socialAccessToken);
            cardStatement.setTokenSecret(twitterAccessTokenSecret);
        }
        cardStatement.setSocialLoginType(socialLoginType);

        new SubmitCardEnrollmentTask(activity, contentView, R.string.processing, getTitle(), false) {
            @Override
            public void handleResponse(McpResponse response) {
                successResponse = (CardRegistrationInfo) response;
                if (successResponse != null && "kb".equalsIgnoreCase(successResponse.getResponseCode())) {
                    if (finishSteps) {
                        showErrorDialog(successResponse.getResponseDescription(), finishSteps);
                    } else {
                        verifyInfoFragment = new VerifyInfoFragment();
                        verifyInfoFragment.setDashboardMenuItem(getDashboardMenuItem());
                        verifyInfoFragment.setResultListener(new BaseFragmentActivities.ResultListener() {

                            @Override
                            public void onResult(Object... result) {
                                isReturningFromVerify = true;
                                submitSocialEnrollment(isReturningFromVerify);
                            }

                            @Override
                            public void onDismiss() {

                            }
                        });
                        addContentFragment(verifyInfoFragment);
                    }
                } else {
                    // On the resubmit after VerifyInfoFragment, the content fragment is cleared
                    // instead; isReturningFromVerify then makes onActivityCreated show the success
                    // page.
                    if (finishSteps) {
                        clearContentFragment();
                        return;
                    }
                    showSuccessScreen();
                    goToNextStep();
                }
            }

            @Override
            public void handleMessage(String errorMessage) {
                // Errors reuse the same dialog; with finishSteps, its OK goes to the login screen.
                showErrorDialog(errorMessage, finishSteps);
            }
        }.execute(cardStatement);

    }

    /**
     * Counts pages that appear in the indicator and how many of them lie before the given child
     * index. Example: children programs, designs, user info, permissions, personal, address with
     * index 5 count user info and personal, so currentStepIndex is 2.
     */
    private void countVisibleSteps(int newChildId) {
        visibleStepCount = 0;
        currentStepIndex = 0;
        for (int i = 0; i < viewFlipper.getChildCount(); i++) {
            if (isStepVisible(viewFlipper.getChildAt(i).getId())) {
                visibleStepCount++;
                if (i < newChildId) {
                    currentStepIndex++;
                }
            }
        }
    }

    /**
     * All three layouts are hidden first, then the one whose label equals type ignoring case is
     * shown. An unmatched type leaves all three hidden, so submitIdentification sends nothing.
     */
    private void updateIdentificationFields(String type) {
        drivingLicenseLayout.setVisibility(View.GONE);
        ssnLayout.setVisibility(View.GONE);
        foreignIdLayout.setVisibility(View.GONE);
        if (getString(R.string.title_driving_license).equalsIgnoreCase(type)) {
            drivingLicenseLayout.setVisibility(View.VISIBLE);
            ssnLayout.setVisibility(View.GONE);
            foreignIdLayout.setVisibility(View.GONE);
        } else if (getString(R.string.title_Foreign_id).equalsIgnoreCase(type)) {
            drivingLicenseLayout.setVisibility(View.GONE);
            ssnLayout.setVisibility(View.GONE);
            foreignIdLayout.setVisibility(View.VISIBLE);
        } else if (getString(R.string.selector_ssn_opt).replace("*", "").equalsIgnoreCase(type)) {
            drivingLicenseLayout.setVisibility(View.GONE);
            ssnLayout.setVisibility(View.VISIBLE);
            foreignIdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the settings and clears the previous design. With a design page, it is inserted after
     * the current page, bound and shown. Without one, the first design, or none, is submitted
     * right away, so the flow goes from packages to user information.
     */
    private void submitCardProgram(CardProgramRequest cardProgramRequest) {
        new SavePackageDetailTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                scrollToTop();
                programConfig = (CardProgramSettings) response;
                selectedDesign = null;
                if (programConfig.isShowCardDesignStep()) {
                    if (viewFlipper.findViewById(R.id.movo_ccart_designs) == null) {
                        viewFlipper.addView(designsView, viewFlipper.getDisplayedChild() + 1);
                    }
                    setupDesignViews();
                    goToNextStep();
                } else {
                    if (programConfig.getCardDesignsList() != null && programConfig.getCardDesignsList().size() > 0) {
                        selectedDesign = (CardDesign) programConfig.getCardDesignsList().get(0);
                    } else {
                        selectedDesign = null;
                    }
                    submitDesignSelection();
                }
            }

            @Override
            public void handleMessage(String errorMessage) {

            }
        }.execute(cardProgramRequest);
    }

    /**
     * Skipped when the fragment is no longer attached, since getString and the dialog need a host.
     */
    private void showErrorDialog(String msg, final boolean finishSteps) {
        if (!isAdded()) {
            return;
        }
        DialogManager.getAlertDialog(activity, getTitle(), msg, getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (finishSteps) {
                    navigateToLogin();
                }
            }
        }).show();

    }

    /**
     * Inserts right after the displayed page, so the next goToNextStep shows it. A page already in
     * the flipper keeps its position.
     */
    private void addStepIfMissing(int stepID, View stepView) {
        if (viewFlipper.findViewById(stepID) == null) {
            viewFlipper.addView(stepView, viewFlipper.getDisplayedChild() + 1);
        }
    }

    /**
     * Called before a flip, while the displayed child is still the old one. Forward uses the next
     * page's id, back the previous one's. For billing and card billing address, the index passed
     * on is one lower, so those pages share the indicator position of the page before them; for
     * example, forward from address at 5 to billing at 6 passes 5.
     */
    public void updateStepNavigation(boolean isBackAction) {
        int ref = -1;
        int currentIndex = 0;
        if (isBackAction) {
            // At index 0 going back, ref stays -1 and the index 0, so the indicator is hidden.
            if (viewFlipper.getDisplayedChild() >= 1) {
                ref = viewFlipper.getChildAt(viewFlipper.getDisplayedChild() - 1).getId();
                if (viewFlipper.getChildAt(viewFlipper.getDisplayedChild() - 1).getId() == R.id.movo_ccart_billing_info || viewFlipper.getChildAt(viewFlipper.getDisplayedChild() - 1).getId() == R.id.movo_ccart_payment_address_info) {
                    currentIndex = viewFlipper.getDisplayedChild() - 2;
                } else {
                    currentIndex = viewFlipper.getDisplayedChild() - 1;
                }
            }
            if (!isStepVisible(ref) && ref != R.id.movo_ccart_billing_info && ref != R.id.movo_ccart_payment_address_info) {
                stepIndicator.setLayoutVisible(false);
            } else {
                stepIndicator.setLayoutVisible(true);
            }
        } else {
            // At the last child, getChildAt returns null, leaving ref -1 and the index 0, and the
            // indicator visibility is left unchanged.
            if (viewFlipper.getChildAt(viewFlipper.getDisplayedChild() + 1) != null) {
                ref = viewFlipper.getChildAt(viewFlipper.getDisplayedChild() + 1).getId();
                if (viewFlipper.getChildAt(viewFlipper.getDisplayedChild() + 1).getId() == R.id.movo_ccart_billing_info || viewFlipper.getChildAt(viewFlipper.getDisplayedChild() + 1).getId() == R.id.movo_ccart_payment_address_info) {
                    currentIndex = viewFlipper.getDisplayedChild();
                } else {
                    currentIndex = viewFlipper.getDisplayedChild() + 1;
                }
                if (!isStepVisible(ref) && ref != R.id.movo_ccart_billing_info && ref != R.id.movo_ccart_payment_address_info) {
                    stepIndicator.setLayoutVisible(false);
                } else {
                    stepIndicator.setLayoutVisible(true);
                }
            }

        }
        countVisibleSteps(currentIndex);
        stepIndicator.setStepCount(visibleStepCount);
        stepIndicator.setCurrentStep(currentStepIndex);

        // Defaults are reset first; the branch below then adjusts title, subtitle, buttons or
        // color for the incoming page.
        actionBar.setSubTitleVisibility(View.GONE);
        actionBar.setTitle(getTitle());
        actionBar.hideAllActions().showNextButton().showBackeButton();
        actionBar.setActionBarColor(ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));

        if (R.id.movo_ccart_options == ref) {
            actionBar.hideAllActions().showToggleButton();
            actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.enrollment_options_back_ground));
            actionBar.setTitle(R.string.movo_ccart_channels_step);
        } else if (R.id.movo_ccart_programs == ref || R.id.movo_ccart_designs == ref) {
            // program and design steps keep the default title
        } else if (R.id.movo_ccart_user_information == ref) {
            actionBar.setSubTitle(R.string.movo_ccart_user_information);
        } else if (R.id.movo_ccart_permissions_terms == ref) {
            actionBar.setTitle(R.string.movo_ccart_disclousre_information);
        } else if (R.id.movo_ccart_personal_info == ref) {
            actionBar.setSubTitle(R.string.Car_title_personalInformation);
        } else if (R.id.movo_ccart_address_info == ref) {
            actionBar.setSubTitle(R.string.movo_ccart_address);
        } else if (R.id.movo_ccart_billing_info == ref) {
            actionBar.setSubTitle(R.string.ccart_billing_information);
        } else if (R.id.movo_ccart_identification_info == ref) {
            actionBar.setSubTitle(R.string.movo_ccart_identification_information);
        } else if (R.id.movo_ccart_payment_info == ref) {
            actionBar.setSubTitle(R.string.ccart_payment_information);
        } else if (R.id.movo_ccart_payment_address_info == ref) {
            actionBar.setSubTitle(R.string.loadFunds_cc2c_Billingaddress);
        } else if (R.id.movo_ccart_confirmation_info == ref) {
            actionBar.setTitle(R.string.movo_ccart_verify_information);
            actionBar.hideAllActions().showConfirmButton().showBackeButton();
        } else if (R.id.movo_ccart_terms_conditions_info == ref) {
            // JavaScript is enabled on the terms view as that page becomes the next one, after
            // setupTermsWebView has started loading.
            final WebView webView = (WebView) contentView.findViewById(R.id.webview_terms_condition);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            actionBar.hideAllActions().showAgreeBtnRight().showBackeButton();
            actionBar.setSubTitle(R.string.movo_ccart_tts);
            actionBar.setSubTitleVisibility(View.VISIBLE);
        } else if (R.id.movo_ccart_success_info == ref) {
            actionBar.setTitle(R.string.movo_ccart_success);
            actionBar.hideAllActions().showToggleButton();
            actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.success_screen_background_color));
        }
    }

    /**
     * Stores the contact and token, then asks whether the social id is already linked. Payload "N"
     * switches to the "F" flow and restarts enrollment; any other payload shows an alert and
     * revokes the Facebook permissions.
     */
    @Override
    public void onFacebookContact(Contact contact) {
        this.contact = contact;
        this.contactId = contact.getId();
        socialAccessToken = SocialMediaHelper.getFacebookAccessToken(activity);
        SocialMediaRequest socialInfo = new SocialMediaRequest();
        socialInfo.setTokenSecret("");
        socialInfo.setAccessToken(socialAccessToken);
        socialInfo.setSocialId(contactId);
        socialInfo.setAppName(getStringOrDefault(R.string.send_money_fb_app_name));
        socialInfo.setSocialType("FACEBOOK");

        new IsSocialIdExistTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                SocialIdExistResponse socialMappingResponse = (SocialIdExistResponse) response;
                if ("N".equalsIgnoreCase(socialMappingResponse.getResponsePayload())) {
                    socialLoginType = "F";
                    startEnrollment();
                } else {
                    DialogManager.getAlertDialog(activity, getTitle(), " Social media user is already attached to some other card holder.", getString(R.string.btn_ok)).show();
                    revokeFacebookPermissions();
                }
            }

            @Override
            public void handleMessage(String errorMessage) {

            }
        }.execute(socialInfo);
    }

    @Override
    public void onFacebookError(FacebookException error) {
        DialogManager.getAlertDialog(activity, getTitle(), error.getMessage(), getString(R.string.btn_ok)).show();
    }

    /**
     * The page is looked up by id first, so removing a page that is already gone does nothing.
     */
    private void removeStepView(int stepID, View stepView) {
        if (viewFlipper.findViewById(stepID) != null) {
            viewFlipper.removeView(stepView);
        }
    }

    /**
     * Same check as the Facebook path, with the token secret added. Payload "N" switches to "T";
     * otherwise the Twitter session is logged out.
     */
    @Override
    public void onTwitterContact(Contact contact) {
        this.contact = contact;
        this.contactId = contact.getId();
        socialAccessToken = SocialMediaHelper.getTwitterAccessToken(activity);
        twitterAccessTokenSecret = SocialMediaHelper.getTwitterAccessTokenSecret(activity);
        SocialMediaRequest socialInfo = new SocialMediaRequest();
        socialInfo.setTokenSecret(twitterAccessTokenSecret);
        socialInfo.setAccessToken(socialAccessToken);
        socialInfo.setSocialId(contactId);
        socialInfo.setAppName(getStringOrDefault(R.string.send_money_twitter_app_name));
        socialInfo.setSocialType("TWITTER");

        new IsSocialIdExistTask(activity, contentView, R.string.processing, getTitle()) {
            @Override
            public void handleResponse(McpResponse response) {
                SocialIdExistResponse socialMappingResponse = (SocialIdExistResponse) response;
                if ("N".equalsIgnoreCase(socialMappingResponse.getResponsePayload())) {
                    socialLoginType = "T";
                    startEnrollment();
                } else {
                    DialogManager.getAlertDialog(activity, getTitle(), "Social media user is already attached to some other card holder.", getString(R.string.btn_ok)).show();
                    SocialMediaHelper.logoutTwitterUser(activity);
                }
            }

            @Override
            public void handleMessage(String errorMessage) {

            }
        }.execute(socialInfo);
    }

    @Override
    public void onFacebookLogin(LoginResult loginResult) {
    }

    /**
     * Only these five pages count toward the step indicator. Any other id, including -1, hides it
     * unless updateStepNavigation makes an exception for billing or card billing address.
     */
    public boolean isStepVisible(int id) {
        return R.id.movo_ccart_user_information == id || R.id.movo_ccart_personal_info == id || R.id.movo_ccart_address_info == id || R.id.movo_ccart_identification_info == id || R.id.movo_ccart_payment_info == id;
    }

    /**
     * Draws the design rows and starts a CardDesignImageTask on each getView call. The progress
     * view stays visible until the image arrives, and the list's click listener ignores rows whose
     * progress is still showing.
     */
    class DesignAdapter extends BaseAdapter {
        private int selectedPosition = -1;
        private List<CardDesign> designs;

        public DesignAdapter(List<CardDesign> designs) {
            this.designs = designs;
        }

        @Override
        public int getCount() {
            return designs != null ? designs.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CardDesign design = getItem(position);
            final DesignViewHolder holder;
            // Inflated rows keep their view holder in the tag, so recycled rows skip the lookups.
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_ccart_design, parent, false);
                holder = new DesignViewHolder();
                holder.container = convertView.findViewById(R.id.design_item_container);
                holder.indicator = (ImageView) convertView.findViewById(R.id.indicator);
                holder.designImage = (AspectRatioImageView) convertView.findViewById(R.id.design);
                holder.progress = convertView.findViewById(R.id.progress);
                convertView.setTag(holder);
            } else {
                holder = (DesignViewHolder) convertView.getTag();
            }
            DateRangeRecord designImageRequest = new DateRangeRecord();
            designImageRequest.isMovoEnrollment = isMovoEnrollment;
            designImageRequest.setCardDesignId(design.getCardDesignId());
            designImageRequest.setCardProgramId(selectedPackage.getDefCardPrgId());
            // A final copy of the holder for the task's callback, which hides this holder's
            // progress view when the image arrives.
            final DesignViewHolder capturedHolder = holder;
            new CardDesignImageTask(activity, convertView, R.string.processing, getTitle(), holder.designImage, false) {
                @Override
                public void handleResponse(McpResponse response) {
                    CardDesignInfo designInfo = (CardDesignInfo) response;
                    loadDesignImage(designInfo.getCardDesignImage(), capturedHolder.designImage);
                    capturedHolder.progress.setVisibility(View.GONE);
                }

                @Override
                public void handleMessage(String errorMessage) {

                }
            }.execute(designImageRequest);
            if (selectedPosition == position) {
                holder.container.setBackgroundColor(ContextCompat.getColor(activity, R.color.selected_design_bg));
                holder.indicator.setVisibility(View.VISIBLE);
            } else {
                holder.container.setBackgroundResource(ContextCompat.getColor(activity, android.R.color.transparent));
                holder.indicator.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * A null bitmap falls back to the default card icon; any exception while setting the image
         * is ignored.
         */
        private void loadDesignImage(Bitmap image, ImageView designImageView) {
            try {
                if (image == null) {
                    designImageView.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.default_card_icon));
                } else {
                    designImageView.setImageBitmap(image);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public CardDesign getItem(int position) {
            return designs.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class DesignViewHolder {
            private View container;
            private ImageView indicator;
            private AspectRatioImageView designImage;
            private View progress;
        }
    }

    /**
     * During getView, the highlighted row sets selectedPackage and packageItemView, so a selection
     * reaches the fragment only when the list redraws after setSelectedPosition.
     */
    class PackageAdapter extends BaseAdapter {
        private int selectedPosition = -1;
        private List<CardPack> packages;

        public PackageAdapter(List<CardPack> packages) {
            this.packages = packages;
        }

        /**
         * notifyDataSetChanged redraws the rows, and that redraw is what updates selectedPackage
         * and packageItemView.
         */
        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return packages != null ? packages.size() : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final CardPack object = getItem(position);
            PackageViewHolder holder;
            if (convertView == null) {
                convertView = activity.getLayoutInflater().inflate(R.layout.item_packag, parent, false);
                holder = new PackageViewHolder();
                holder.title = (TextView) convertView.findViewById(androidx.legacy.v4.R.id.title);
                holder.indicator = (ImageView) convertView.findViewById(R.id.indicater);
                holder.memberNumber = (MemberNumberEditText) convertView.findViewById(R.id.member_no);
                holder.confirmMemberNumber = (MemberNumberEditText) convertView.findViewById(R.id.confirm_member_no);
                holder.memberNumberLayout = convertView.findViewById(R.id.lyt_member_no);
                holder.submitButton = (Button) convertView.findViewById(R.id.btnSubmit);
                // A submit button inside the row runs the same submitPackageSelection as the
                // toolbar's Next.
                holder.submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        submitPackageSelection();
                    }
                });
                holder.container = convertView.findViewById(R.id.lyt_title);
                holder.description = (TextView) convertView.findViewById(R.id.description);
                convertView.setTag(holder);
            } else {
                holder = (PackageViewHolder) convertView.getTag();
            }
            holder.title.setText(object.getName());
            holder.description.setText(object.getPackDesc());
            if (selectedPosition == position) {
                holder.container.setBackgroundResource(R.drawable.item_package_title_selected);
                holder.indicator.setVisibility(View.VISIBLE);
                holder.title.setTextColor(ContextCompat.getColor(activity, android.R.color.white));
                // Member number fields and the row's submit button appear only for programs that
                // isSelectableProgram accepts.
                if (isSelectableProgram(object)) {
                    holder.memberNumberLayout.setVisibility(View.VISIBLE);
                    holder.submitButton.setVisibility(View.VISIBLE);
                    holder.memberNumber.setVisibility(View.VISIBLE);
                    holder.confirmMemberNumber.setVisibility(View.VISIBLE);
                }
                selectedPackage = object;
                packageItemView = convertView;
            } else {
                holder.memberNumberLayout.setVisibility(View.GONE);
                holder.container.setBackgroundResource(R.drawable.item_package_title);
                holder.indicator.setVisibility(View.GONE);
                holder.submitButton.setVisibility(View.GONE);
                holder.memberNumber.setVisibility(View.GONE);
                holder.confirmMemberNumber.setVisibility(View.GONE);
                holder.title.setTextColor(ContextCompat.getColor(activity, android.R.color.black));
            }
            return convertView;
        }

        @Override
        public CardPack getItem(int position) {
            return packages.get(position);
        }

        /**
         * True only when the card program link is "w" or "c" ignoring case; a null or any other
         * value gives false.
         */
        private boolean isSelectableProgram(CardPack object) {
            boolean isSelectable = object.getCardProgLink() != null;
            if (isSelectable && "w".equalsIgnoreCase(object.getCardProgLink())) {
                isSelectable = true;
            } else if (isSelectable && "c".equalsIgnoreCase(object.getCardProgLink())) {
                isSelectable = true;
            } else {
                isSelectable = false;
            }
            return isSelectable;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        class PackageViewHolder {
            private TextView title;
            private TextView description;
            private View container;
            private MemberNumberEditText memberNumber;
            private MemberNumberEditText confirmMemberNumber;
            private View memberNumberLayout;
            private ImageView indicator;
            private Button submitButton;
        }
    }
}
