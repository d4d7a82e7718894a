/*
 * Shows the contact profile of the card picked in a card selector and lets the user change the
 * email and phone numbers on it. When a different card is picked, the adapter set up in
 * onActivityCreated calls loadProfile. loadProfile clears the fields, nulls profile and starts
 * MyProfileInfoTask, whose response stores profile and fills the views through showProfile. The
 * update button runs saveProfile only once profile is non-null: it validates the three edit fields
 * and, after beginVerification succeeds, writes the edited values into that same profile object
 * and sends it with EditContactInfoTask. Tapping the image asks for camera and storage
 * permissions, and a grant opens an image picker whose bitmap result is shown in onActivityResult.
 */
package com.i2c.mcp.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import app.model.Card;
import app.model.ContactInfo;
import app.card.model.CardRequest2;
import app.banking.model.ProfileStatusResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.EditContactInfoTask;
import com.i2c.mcp.task.MyProfileInfoTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.util.MediaUtil;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.PhoneValidator;
import com.i2c.mobile.base.widget.EmailEditText;
import com.i2c.mobile.base.widget.HomePhoneEditText;
import com.i2c.mobile.base.widget.MobilePhoneEditText;

public class Profile extends BaseFragmentActivities implements View.OnClickListener {
    /**
     * Request code passed to startActivityForResult in onPermissionsGranted; onActivityResult
     * reads the bitmap without checking the request or result code.
     */
    public static int imageRequestCode = 121;
    /**
     * Card whose profile is shown; it is set only in onCardSelected, and its reference number keys
     * both the load and the save requests.
     */
    public Card card;
    /**
     * Last loaded profile. It is null while a load is pending or when the response held none, and
     * saveProfile edits this object in place before sending it.
     */
    private ContactInfo profile;
    private CardSelectorView cardSelector = null;
    private ImageView userImage;

    public Profile() {
    }

    // Resets the profile fields before the selected card's profile is loaded
    private void clearProfileFields() {
        ((TextView) contentView.findViewById(R.id.txtName)).setText("-");
        ((TextView) contentView.findViewById(R.id.txtGender)).setText("-");
        ((TextView) contentView.findViewById(R.id.txtNickname)).setText("-");
        ((TextView) contentView.findViewById(R.id.txtAddress)).setText("-");
        ((EditText) contentView.findViewById(R.id.edtEmail)).setText("-");
        ((EditText) contentView.findViewById(R.id.txtHomePhone)).setText("-");
        ((EditText) contentView.findViewById(R.id.edtMobile)).setText("-");
    }

    /**
     * Sets the selector title to CardUtils.getCardNick, a space and the card number, using an
     * empty number when the card has none; it does nothing while card is null.
     */
    private void loadProfile() {
        if (card != null) {
            String cardNumber = (CardUtils.isNullOrEmptyValue(card.getNumber())) ? "" : card.getNumber();
            String cardTitle = CardUtils.getCardNick(card) + " " + cardNumber;
            ((CardSelectorView) contentView.findViewById(R.id.cardSelectorView)).setText(cardTitle);

            // Clearing first and nulling profile means a slow or empty load shows dashes instead
            // of the previous card's data, and the update button stays inert until a new profile
            // arrives.
            clearProfileFields();
            profile = null;

            // The request is keyed by the card's reference number; the message callback is empty,
            // so only a response changes the screen.
            new MyProfileInfoTask(activity, contentView, R.string.processing_profile_load, card.getReferenceNo()) {
                @Override
                public void handleMessage(String message) {

                }

                @Override
                public void handleResponse(McpResponse response) {
                    // A null profile in the response leaves the cleared dash values showing.
                    profile = ((ProfileStatusResponse) response).getProfile();
                    if (profile != null) {
                        showProfile();
                    }
                }

            }.execute(new McpRequest[0]);
        }
    }

    private void showProfile() {
        if (profile == null) {
            return;
        }
        // Empty name parts are skipped and the rest joined with spaces, e.g. first "Ann", empty
        // middle and last "Lee" give "Ann Lee"; the middle name is added only when the
        // middle_name_show_profile resource is true, and trim drops the leading space when the
        // first name is empty.
        String profileInfo = "";

        if (!CardUtils.isNullOrEmptyValue(profile.getFirstName())) {
            profileInfo = profile.getFirstName();
        }
        if (!CardUtils.isNullOrEmptyValue(profile.getMiddleName()))
            if (activity.getResources().getBoolean(R.bool.middle_name_show_profile))

                profileInfo = profileInfo + " " + profile.getMiddleName();
        if (!CardUtils.isNullOrEmptyValue(profile.getLastName())) {
            profileInfo = profileInfo + " " + profile.getLastName();
        }
        ((TextView) contentView.findViewById(R.id.txtName)).setText(profileInfo.trim());

        // Read-only text fields fall back to "-" when the value is null or empty.
        String gender = profile.getGender();
        if (CardUtils.isNullOrEmptyValue(gender)) {
            gender = "-";
        }

        ((TextView) contentView.findViewById(R.id.txtGender)).setText(gender);

        String nickName = profile.getNickname();
        if (CardUtils.isNullOrEmptyValue(nickName)) {
            nickName = "-";
        }
        ((TextView) contentView.findViewById(R.id.txtNickname)).setText(nickName);

        // Email and mobile fall back to an empty string, while home phone falls back to "-"; a
        // home phone left as "-" is later sent as an empty string because saveProfile strips
        // dashes.
        String emailAddress = profile.getEmail();
        if (CardUtils.isNullOrEmptyValue(emailAddress)) {
            emailAddress = "";
        }
        ((EditText) contentView.findViewById(R.id.edtEmail)).setText(emailAddress);

        // The null assignment is followed by the same emptiness test, so any null or empty home
        // phone ends as "-".
        String phoneHome = profile.getPhoneHome();
        if (CardUtils.isNullOrEmptyValue(phoneHome)) {
            phoneHome = null;

        }
        if (CardUtils.isNullOrEmptyValue(phoneHome)) {
            phoneHome = "-";
        }
        ((EditText) contentView.findViewById(R.id.txtHomePhone)).setText(phoneHome);


        String phoneMobile = profile.getPhoneMobile();
        if (CardUtils.isNullOrEmptyValue(phoneMobile)) {
            phoneMobile = null;
        }
        if (CardUtils.isNullOrEmptyValue(phoneMobile)) {
            phoneMobile = "";
        }
        ((EditText) contentView.findViewById(R.id.edtMobile)).setText(phoneMobile);

        // Joins the non-empty parts, e.g. "1 Main St", "Apt 2", "Springfield", "IL", "62701", "US"
        // give "1 Main St Apt 2, Springfield, IL 62701, US"; trim removes only surrounding
        // whitespace.
        String address = "";

        if (!CardUtils.isNullOrEmptyValue(profile.getAddress1())) {
            address = profile.getAddress1();
        }

        if (!CardUtils.isNullOrEmptyValue(profile.getAddress2())) {
            address = address + " " + profile.getAddress2();
        }

        if (!CardUtils.isNullOrEmptyValue(profile.getCity())) {
            address = address + ", " + profile.getCity();
        }

        if (!CardUtils.isNullOrEmptyValue(profile.getState())) {
            address = address + ", " + profile.getState();
        }

        if (!CardUtils.isNullOrEmptyValue(profile.getPostalCode())) {
            address = address + " " + profile.getPostalCode();
        }

        if (!CardUtils.isNullOrEmptyValue(profile.getCountry())) {
            address = address + ", " + profile.getCountry();
        }

        address = address.trim();
        ((TextView) contentView.findViewById(R.id.txtAddress)).setText(address);
    }

    /**
     * When the boolean phone-validation resource is false, the mobile field's validator is
     * replaced. It gets AllIsWellValidator if CardUtils reports mobile.toString() as empty.
     * Otherwise it gets a MultiValidator that needs all of non-empty, a length within
     * min_length_phone and max_length_phone, and phone format. When the resource is true, the
     * field keeps the validator it already has.
     */
    private void saveProfile() {
        hideKeyborad();
        EmailEditText email = ((EmailEditText) contentView.findViewById(R.id.edtEmail));
        MobilePhoneEditText mobile = ((MobilePhoneEditText) contentView.findViewById(R.id.edtMobile));
        HomePhoneEditText homePhone = ((HomePhoneEditText) contentView.findViewById(R.id.txtHomePhone));

        if (!activity.getResources().getBoolean(R.bool.bendigo_phone_validated)) {
            if (CardUtils.isNullOrEmptyValue(mobile.toString())) {
                mobile.setValidator(new AllIsWellValidator());
            } else {
                mobile.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
                        .add(new EmptyValidator(R.string.empty_mobile_phone))
                        .add(new LengthValidator(R.string.error_mobile_phone, activity.getResources().getInteger(R.integer.min_length_phone), activity.getResources().getInteger(R.integer.max_length_phone)))
                        .add(new PhoneValidator((R.string.error_mobile_phone_validate))));
            }
        }

        // The validate calls run left to right and stop at the first failure, so a bad email skips
        // the phone checks; only when all pass does verification start with the mobile and email
        // values.
        if (email.validate() && mobile.validate() && homePhone.validate()) {
            beginVerification(mobile.toString(), email.getText().toString(), new BaseFragmentActivities.VerificationCallback() {
                @Override
                public void onSuccess() {

                    createProgressDialogRes(activity, R.string.alert_processing_text);

                    // The old mobile is read before profile is overwritten below and has its
                    // dashes removed, e.g. "555-123-4567" becomes "5551234567".
                    CardRequest2 cardRequest = new CardRequest2();
                    if ((profile != null && profile.getPhoneMobile() != null)) {
                        cardRequest.setOldPhoneMobile(profile.getPhoneMobile().replaceAll("-", "").trim());
                    }
                    // profile is changed in place, so the loaded object keeps the edited email and
                    // phones even if the request then fails; dashes and outer spaces are removed
                    // from both phones.
                    if (email.getText() != null)
                        profile.setEmail(email.getText().toString());
                    if (mobile.getText() != null)
                        profile.setPhoneMobile(mobile.getText().toString().replace("-", "").trim());
                    if (homePhone.getText() != null)
                        profile.setPhoneHome(homePhone.getText().toString().replace("-", "").trim());

                    cardRequest.setContactInfo(profile);
                    cardRequest.setReferenceNo(card.getReferenceNo());

                    // The response callback shows the success alert for whatever response it
                    // receives and copies the email field into SessionState.userProfile.
                    new EditContactInfoTask(activity, contentView, R.string.alert_processing_text, cardRequest, card.getReferenceNo()) {
                        @Override
                        public void handleMessage(String message) {

                        }

                        @Override
                        public void handleResponse(McpResponse response) {
                            buildAlertDialogFromResIds(activity, R.string.myProfile_alert_title, R.string.editProfile_successMsg_update, R.string.alert_buttonText_ok).show();
                            SessionState.userProfile.setEmail(((EmailEditText) contentView.findViewById(R.id.edtEmail)).getText().toString());
                        }
                    }.execute(new McpRequest[0]);
                }

                @Override
                public void onFailure() {

                }
            });
        }
    }

    /**
     * Leaves only the toggle and update buttons in the action bar, loads the stored image and
     * hides the card selector unless show_card_amount is true; the adapter is set either way.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        actionBar.hideAllActions();
        actionBar.setToggleButtonVisibility(View.VISIBLE);

        actionBar.setUpdateButtonVisibility(View.VISIBLE);
        userImage = (ImageView) contentView.findViewById(R.id.user_image);
        userImage.setOnClickListener(this);
        DialogUtils.loadProfileImage(activity, userImage);
        cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
        if (!activity.getResources().getBoolean(R.bool.show_card_amount))
            cardSelector.setVisibility(View.GONE);

        else
            cardSelector.setVisibility(View.VISIBLE);

        contentView.findViewById(R.id.btnEditProfile).setOnClickListener(this);
        contentView.findViewById(R.id.btnUpdate).setOnClickListener(this);

        cardSelector.setCardSelectorAdapter(new CardPickerBase() {
            @Override
            public boolean isCardAutoSelected() {
                return true;
            }

            @Override
            public void onCardSelected(Card paymentCard) {
                // Every selection scrolls to the top. Picking the current card again returns
                // before reloading, since cards are compared by reference.
                ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.ProfileScroller);
                scrollView.scrollTo(0, 0);
                if (paymentCard == card) {
                    return;
                }

                card = paymentCard;
                loadProfile();
            }

            @Override
            public boolean isNameShownWithNumber() {
                // Returns the showFirstNameinCardSelector resource value.
                if (activity.getResources().getBoolean(R.bool.showFirstNameinCardSelector))
                    return true;
                else
                    return false;
            }


            @Override
            public void onCardListEmptyChecked(Boolean isEmpty) {
                // Only an empty list is handled; a non-empty list never calls
                // setEmptyState(false).
                if (isEmpty) {
                    setEmptyState(true);
                }
            }

            @Override
            public int getLabelResId() {
                return 0;
            }

            @Override
            public int getCardFilter() {
                return 129;
            }

            @Override
            public int getCustomLayoutResId() {
                return 0;
            }

            @Override
            public int getDefaultIndex() {
                return 2;
            }

            @Override
            public boolean isDefaultCurrencyOnly() {
                return false;
            }


        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without extras, or whose "data" extra is not a bitmap, leave the image
        // unchanged.
        if (data == null || data.getExtras() == null) {
            return;
        }
        Bitmap photo = (Bitmap) data.getExtras().get("data");
        if (photo != null) {
            userImage.setImageBitmap(photo);
        }
    }

    @Override
    public void onClick(View v) {
        // EditProfile receives profile, which is null while a load is pending; the update button
        // does nothing until a profile has loaded.
        switch (v.getId()) {
            case R.id.btnEditProfile:
                addContentFragment(new EditProfile(profile, card));
                break;

            case R.id.btnUpdate:
                if (profile != null) {
                    saveProfile();
                }
                break;

            case R.id.user_image:
                requestAppPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA});
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.profile);
        return contentView;
    }

    /**
     * Runs after the permissions requested from the image tap are granted, then launches the image
     * selector from the host activity with imageRequestCode.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);
        DeviceInfo.isOnline = true;

        Activity activity = this.activity;
        activity.startActivityForResult(MediaUtil.getImageSelectorIntent(activity), imageRequestCode);
    }

    /**
     * Switches between the empty message and normal content; hiding the update button in the empty
     * state keeps saving from being started.
     */
    private void setEmptyState(boolean isEmpty) {
        if (isEmpty) {
            showEmptyView(getString(R.string.profile_empty_msg),
                    getString(R.string.no_transcation_found_msg2), R.drawable.no_data_cart_activity);
            actionBar.setUpdateButtonVisibility(View.GONE);
        } else {
            hideEmptyView();
            actionBar.setUpdateButtonVisibility(View.VISIBLE);
        }
    }
}
