/*
 * Runs a four-screen flow that links another cardholder as a buddy, keeping its progress in the
 * step field. It starts on the search screen, whose dropdown options come from the server, and
 * finds candidates by email, by name or by card number. A pick from the result list fills
 * linkedCard; a card-number hit fills foundBuddy and sets cardSearch, and every later screen reads
 * one or the other according to that flag. The nickname check returns the account details that
 * decide which verification fields to add. The add call then sends those values and shows the
 * confirmation, and the back button walks the steps in reverse.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.model.Buddy;
import app.model.Friend;
import app.model.ItemDetail;
import app.model.VerificationField;
import app.card.model.AddBuddyRequest;
import app.card.model.BuddySearchRequest;
import app.card.model.CardBuddySearchRequest;
import app.card.model.CheckBuddyNickRequest;
import app.card.model.RemarkRecord;
import app.banking.model.AccountDetailResponse;
import app.banking.model.AddBuddyOptionsResponse;
import app.banking.model.BuddyList;
import app.banking.model.ItemDetailResponse;
import app.banking.model.ItemListResponse3;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.AddBuddyTask;
import com.i2c.mcp.task.AddFnfOptionsTask;
import com.i2c.mcp.task.BuddySearchTask;
import com.i2c.mcp.task.CheckBuddyCardTask;
import com.i2c.mcp.task.CheckBuddyNickTask;
import com.i2c.mcp.task.SearchByEmailTask;
import com.i2c.mcp.ui.AddFriendsAdapter;
import com.i2c.mobile.base.activities.BaseSherlockFragmentActivity;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.RegexValidator;
import com.i2c.mobile.base.widget.AspectRatioImageView;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.CreditCardEditText;
import com.i2c.mobile.base.widget.DateOfBirthEditText;
import com.i2c.mobile.base.widget.EmailEditText;
import com.i2c.mobile.base.widget.FirstNameEditText;
import com.i2c.mobile.base.widget.HomePhoneEditText;
import com.i2c.mobile.base.widget.LastNameEditText;
import com.i2c.mobile.base.widget.NickNameEditText;
import com.i2c.mobile.base.widget.SSNLastFourDigitsEditText;
import com.i2c.mobile.base.widget.SimpleEditText;
import com.i2c.mobile.base.widget.ZipcodeEditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Adds a card buddy in steps: 1. search by email, name or card number,
 * 2. enter nickname and comment, 3. fill in verification fields and add,
 * 4. confirmation.
 */
public class LinkCardVerifyFragment extends BaseFragmentActivities implements View.OnClickListener {
    /**
     * Search-screen inputs, bound again by initSearchViews each time the search layout is rebuilt.
     */
    CreditCardEditText cardNoEditText;
    FirstNameEditText firstNameEditText;
    LastNameEditText lastNameEditText;
    EmailEditText emailEditText;
    HomePhoneEditText phoneEditText;
    /**
     * The two phone fields, SSN, birth date and zip stay null unless addVerificationFields creates
     * them; onClick sends a value only for fields that are non-null.
     */
    HomePhoneEditText lastFourPhoneEditText;
    ZipcodeEditText zipCodeEditText;
    DateOfBirthEditText dobEditText;
    SSNLastFourDigitsEditText ssnEditText;
    /**
     * Friend chosen from an email or name search; read only when cardSearch is false.
     */
    Friend linkedCard;
    private String nickName;
    private List<BaseEditText> validatedEditTexts;
    /**
     * Card number shown in place of the full one after a card search: an asterisk plus the last
     * four digits.
     */
    private String maskedCardNo;
    /**
     * Result of a card-number search; read only when cardSearch is true.
     */
    ItemDetail foundBuddy;
    /**
     * Decoded image shown in place of a download when non-null; no code shown here assigns it.
     */
    Bitmap displayBitmap;
    NickNameEditText nickNameEditText;
    private AddFriendsAdapter buddyAdapter;
    LinearLayout emailSearchLayout, nameSearchLayout, cardSearchLayout;
    LinearLayout searchLayout, fnfListLayout;
    ListView fnfListView;
    ImageView searchIcon;
    TextView searchTextView;
    /**
     * Dropdown text of the chosen search type; onBackPressed compares it with the option strings
     * to repeat that search.
     */
    private String searchType;
    private String searchFirstName;
    private String searchLastName;

    /**
     * Current screen: 1 search, 2 nickname and comment, 3 verification fields, 4 confirmation;
     * onBackPressed and the nickname response branch on it.
     */
    private int step = 1;

    /**
     * Position remembered so that setupSearchDropdown can select the same option again when the
     * search screen is rebuilt.
     */
    private int selectedSearchIndex = 0;

    /**
     * Holds the email for an email search, or the card number with dashes removed for a card
     * search; a card search sends it as the card reference when adding.
     */
    private String searchQuery = "";

    /**
     * Set to false by a failed check on the Add Now tap and set back to true in the same tap, so
     * each tap checks all fields again.
     */
    private boolean allFieldsValid = true;

    private String comment = "";
    /**
     * Selects the data source for screens 2 to 4 and for the add request: foundBuddy and
     * searchQuery when true, linkedCard otherwise.
     */
    private boolean cardSearch = false;

    private List<Friend> buddies = new ArrayList<Friend>();


    /**
     * Runs after the content view exists, so initSearchViews can look up its child views.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitle(CardUtils.getMenuNameByTaskId("m_CardBuddy"));
        initSearchViews();
    }

    /**
     * @category Search UI
     */
    private void showSearchPrompt() {
        // Restores the neutral search prompt and hides any earlier result list; called each time a
        // search type is picked from the dropdown.
        searchLayout.setVisibility(View.VISIBLE);
        searchIcon
                .setImageResource(R.drawable.search_screen_icon);
        searchTextView.setText(R.string.FNF_add);
        fnfListLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * @category Check Card Buddy Card
     */
    private void checkBuddyCard() {
        // Only the card number, with dashes already removed by onClick, goes into the request.
        RemarkRecord remarkRecord = new RemarkRecord();
        remarkRecord.setCardNumber(searchQuery);

        CheckBuddyCardTask task = new CheckBuddyCardTask(activity,
                contentView, R.string.processing, getTitle()) {
            @Override
            public void handleMessage(String message) {
                // Any failure message from the task shows the no-result state instead of the list.
                searchLayout.setVisibility(View.VISIBLE);
                searchIcon
                        .setImageResource(R.drawable.no_search_result_icon);
                searchTextView.setText(R.string.FNF_Sorry_no_result);
                fnfListLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void handleResponse(McpResponse response) {
                // On a hit the result goes into foundBuddy, and the flow moves to screen 2 on a
                // new layout with back and add actions.
                ItemDetailResponse tmpResponse = (ItemDetailResponse) response;
                foundBuddy = tmpResponse.getResponsePayload();
                step = 2;

                // Update UI
                setContentLayout(R.layout.profile_addfriends_n_family);
                actionBar.setBackeButtonVisibility(View.VISIBLE);
                actionBar.setAddButtonVisibility(View.VISIBLE);
                // Masks the number to its last four digits, e.g. "4111111111111111" becomes
                // "*1111"; needs searchQuery to hold at least four characters.
                maskedCardNo = "*"
                        + searchQuery.substring(searchQuery.length() - 4,
                        searchQuery.length());

                // Must follow setContentLayout, since showFoundCard looks up views in the new
                // layout.
                showFoundCard();
            }
        };
        task.execute(remarkRecord);
    }

    /**
     * @category Check Nick
     */
    private void checkBuddyNick() {
        // Checks the nickname typed on screen 2; the response also carries the account details
        // that decide which verification fields screen 3 needs.
        CheckBuddyNickRequest checkBuddyNickRequest = new CheckBuddyNickRequest();
        CheckBuddyNickTask checkBuddyNickTask = new CheckBuddyNickTask(
                activity, contentView, R.string.processing, getTitle()) {

            @Override
            public void handleMessage(String message) {
            }

            @Override
            public void handleResponse(McpResponse response) {
                // A response that arrives when the flow is not on screen 2 changes nothing.
                if (step == 2) {
                    // Saves the comment before setContentLayout replaces the screen-2 views;
                    // onBackPressed and showConfirmation read it later.
                    if (!((SimpleEditText) contentView
                            .findViewById(R.id.edtComment)).getText()
                            .equals("")) {
                        comment = ((SimpleEditText) contentView
                                .findViewById(R.id.edtComment)).getText()
                                .toString();
                    }
                    // Clears the list and the optional field references so nothing from an earlier
                    // pass through screen 3 is checked or sent; addVerificationFields fills them
                    // again.
                    step = 3;
                    validatedEditTexts = new ArrayList<>();
                    ssnEditText = null;
                    dobEditText = null;
                    lastFourPhoneEditText = null;
                    zipCodeEditText = null;
                    phoneEditText = null;

                    // Update UI
                    setContentLayout(R.layout.profile_addnowfriends_n_family);
                    ((CreditCardEditText) contentView
                            .findViewById(R.id.edtcardno)).setEnabled(false);
                    ((NickNameEditText) contentView
                            .findViewById(R.id.edtnickname))
                            .setEnabled(false);
                    ((NickNameEditText) contentView
                            .findViewById(R.id.edtnickname))
                            .setText(nickName);
                    // City and state come from the same source as the name: linkedCard after a
                    // list pick, foundBuddy after a card search.
                    String city = null, state = null;
                    if (!cardSearch) {
                        ((CreditCardEditText) contentView
                                .findViewById(R.id.edtcardno))
                                .setText(linkedCard.getMaskCardNo());
                        ((TextView) contentView.findViewById(R.id.txtName))
                                .setText(linkedCard.getFirstName() + " "
                                        + linkedCard.getLastName());
                        city = linkedCard.getCity();
                        state = linkedCard.getState();
                    } else {
                        if (foundBuddy != null) {
                            ((CreditCardEditText) contentView
                                    .findViewById(R.id.edtcardno))
                                    .setText(maskedCardNo);
                            ((TextView) contentView.findViewById(R.id.txtName))
                                    .setText(foundBuddy.getFirstName() + " "
                                            + foundBuddy.getLastName());
                            city = foundBuddy.getCity();
                            state = foundBuddy.getState();
                        }
                    }

                    // A missing city or state shows as empty text rather than null.
                    if (city == null)
                        city = "";
                    if (state == null)
                        state = "";
                    ((TextView) contentView.findViewById(com.i2c.mobile.R.id.city))
                            .setText(city);
                    ((TextView) contentView.findViewById(com.i2c.mobile.R.id.state))
                            .setText(state);
                    ((TextView) contentView.findViewById(R.id.edtComment2))
                            .setText(comment);

                    // Resets the action bar to the standard color and leaves only back and Add
                    // Now, which onClick handles as btnBack and btnAddnow.
                    actionBar.setActionBarColor(ContextCompat
                            .getColor(activity,
                                    com.i2c.mobile.R.color.action_bar_background));
                    actionBar.hideAllActions();
                    actionBar.setBackeButtonVisibility(View.VISIBLE);
                    actionBar.setAddnowButtonVisibility(View.VISIBLE);
                    AccountDetailResponse accountDetails = null;
                    // The nickname response is read as account details; the verification flag and
                    // parameters come from its payload.
                    accountDetails = ((AccountDetailResponse) response);
                    // A bitmap that is already decoded wins. Otherwise the image loads by user id,
                    // from foundBuddy for a card search and from linkedCard otherwise. An empty
                    // id loads nothing.
                    if (displayBitmap != null) {
                        ((AspectRatioImageView) contentView
                                .findViewById(R.id.display_img_2))
                                .setImageBitmap(displayBitmap);
                    } else {
                        if (cardSearch) {
                            if (foundBuddy != null && !CardUtils.isNullOrEmptyValue(foundBuddy
                                    .getUserId())) {
                                DialogUtils
                                        .loadImageFromUrl(activity,
                                                (AspectRatioImageView) contentView
                                                        .findViewById(R.id.display_img_2),
                                                foundBuddy.getUserId());
                            }
                        } else {
                            if (!CardUtils.isNullOrEmptyValue(linkedCard
                                    .getUserId())) {
                                DialogUtils
                                        .loadImageFromUrl(activity,
                                                (AspectRatioImageView) contentView
                                                        .findViewById(R.id.display_img_2),
                                                linkedCard.getUserId());
                            }
                        }
                    }

                    // Fields are added only when the flag is "Y" in any case; otherwise
                    // validatedEditTexts stays empty and Add Now sends no verification values.
                    if ("Y".equalsIgnoreCase(accountDetails
                            .getResponsePayload().getIsVerificationRequired())) {
                        addVerificationFields(accountDetails
                                .getResponsePayload().getVerificaionParams());
                    }

                }
            }
        };

        // The nickname is read from the screen-2 field when the request is built; onClick has
        // already validated it and copied it into nickName.
        checkBuddyNickRequest
                .setBuddyNick(((NickNameEditText) contentView
                        .findViewById(R.id.NickNamed))
                        .getText().toString());

        checkBuddyNickTask.execute(checkBuddyNickRequest);
    }

    /**
     * Binds the search-screen views after each inflate of the search layout; the earlier
     * references point into a layout that has been replaced.
     */
    private void initSearchViews() {

        contentView.findViewById(R.id.btn_email_search).setOnClickListener(
                this);
        contentView.findViewById(R.id.btn_name_search).setOnClickListener(
                this);
        contentView.findViewById(R.id.btn_cardno_search).setOnClickListener(
                this);

        emailSearchLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_ByEmail);
        nameSearchLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_ByName);
        cardSearchLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_ByCardNo);
        searchLayout = (LinearLayout) contentView.findViewById(R.id.ll_search);
        fnfListLayout = (LinearLayout) contentView
                .findViewById(R.id.ll_fnflist);
        fnfListView = (ListView) contentView.findViewById(R.id.listFnF);
        searchTextView = (TextView) contentView.findViewById(R.id.search_text);
        searchIcon = (ImageView) contentView.findViewById(R.id.iv_searchicon);

        emailEditText = (EmailEditText) contentView
                .findViewById(R.id.edt_Email);

        cardNoEditText = (CreditCardEditText) contentView
                .findViewById(R.id.edt_CardNo);
        firstNameEditText = (FirstNameEditText) contentView
                .findViewById(R.id.edt_Firstname);
        lastNameEditText = (LastNameEditText) contentView
                .findViewById(R.id.edt_Lastname);

        // A fresh list so that no fields from an earlier screen 3 are checked.
        validatedEditTexts = new ArrayList<>();
        // The dropdown is built only when the options response arrives, so the search forms stay
        // in their layout state until then.
        loadAddFnfOptions();

    }

    /**
     * @category Search By Email
     */
    private void searchByEmail() {
        // Results go into buddies and on to showSearchResults; a failure message shows the
        // no-result prompt.
        CardBuddySearchRequest cardBuddySearchRequest = new CardBuddySearchRequest();
        cardBuddySearchRequest.setEmail(searchQuery);
        SearchByEmailTask task = new SearchByEmailTask(activity,
                contentView, R.string.processing, getTitle()) {

            @Override
            public void handleMessage(String message) {
                searchLayout.setVisibility(View.VISIBLE);
                searchIcon
                        .setImageResource(R.drawable.no_search_result_icon);
                searchTextView.setText(R.string.FNF_Sorry_no_result);
                fnfListLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void handleResponse(McpResponse response) {
                ItemListResponse3 itemListResponse = (ItemListResponse3) response;
                buddies = itemListResponse.getResponsePayload();
                showSearchResults(buddies);
            }

        };
        task.execute(cardBuddySearchRequest);
    }

    /**
     * @category Search By Name
     */
    private void searchByName() {
        // Sends both names as typed; onClick validates only the first name, so the last name may
        // be empty.
        BuddySearchRequest buddySearchRequest = new BuddySearchRequest();
        buddySearchRequest.setFirstName(searchFirstName);
        buddySearchRequest.setLastName(searchLastName);
        BuddySearchTask task = new BuddySearchTask(activity,
                contentView, R.string.processing, getTitle()) {

            @Override
            public void handleMessage(String message) {
                searchLayout.setVisibility(View.VISIBLE);
                searchIcon
                        .setImageResource(R.drawable.no_search_result_icon);
                searchTextView.setText(R.string.FNF_Sorry_no_result);
                fnfListLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void handleResponse(McpResponse response) {

                ItemListResponse3 buddySearchResponse = (ItemListResponse3) response;
                buddies = buddySearchResponse.getResponsePayload();

                showSearchResults(buddies);

            }
        };
        task.execute(buddySearchRequest);
    }

    /**
     * @category Add FnF Options
     */
    private void loadAddFnfOptions() {
        // Asks the server which search types are allowed and builds the action-bar dropdown from
        // the answer.
        AddFnfOptionsTask task = new AddFnfOptionsTask(activity,
                contentView, R.string.processing, getTitle()) {

            @Override
            public void handleMessage(String message) {
            }

            @Override
            public void handleResponse(final McpResponse response) {
                // Option codes match in either case and are added in the fixed order email, name,
                // card; e.g. "ec" gives the email and card entries only.
                List<String> searchOptions = new ArrayList<String>();
                AddBuddyOptionsResponse resp = (AddBuddyOptionsResponse) response;
                if (resp.getAddBuddyOptions().contains("E")
                        || resp.getAddBuddyOptions().contains("e")) {
                    searchOptions.add(activity.getResources().getString(
                            R.string.search_fnf_by_email));
                }
                if (resp.getAddBuddyOptions().contains("N")
                        || resp.getAddBuddyOptions().contains("n")) {
                    searchOptions.add(activity.getResources().getString(
                            R.string.search_fnf_by_name));
                }
                if (resp.getAddBuddyOptions().contains("C")
                        || resp.getAddBuddyOptions().contains("c")) {
                    searchOptions.add(activity.getResources().getString(
                            R.string.search_fnf_by_card));
                }
                // setupSearchDropdown matches each picked entry by its text, not by its position.
                setupSearchDropdown(searchOptions);

            }

        };
        task.execute();
    }

    /**
     * Fills the screen-2 layout with the chosen cardholder, or with nothing when a card search has
     * not set foundBuddy.
     */
    void showFoundCard() {
        // After a list pick the image appears only if displayBitmap is set; after a card search it
        // loads by user id when that id is non-empty.
        if (!cardSearch) {
            if (displayBitmap != null) {
                ((AspectRatioImageView) contentView
                        .findViewById(R.id.display_img))
                        .setImageBitmap(displayBitmap);
            }
            ((TextView) contentView.findViewById(R.id.txtName))
                    .setText(linkedCard.getFirstName() + " "
                            + linkedCard.getLastName());
            ((TextView) contentView.findViewById(com.i2c.mobile.R.id.city)).setText(linkedCard
                    .getCity());
            ((TextView) contentView.findViewById(com.i2c.mobile.R.id.state))
                    .setText(linkedCard.getState());
            ((CreditCardEditText) contentView.findViewById(R.id.edtcardno))
                    .setEnabled(false);
            ((CreditCardEditText) contentView.findViewById(R.id.edtcardno))
                    .setText(linkedCard.getMaskCardNo());
        } else {
            if (foundBuddy != null) {
                if (!CardUtils.isNullOrEmptyValue(foundBuddy.getUserId())) {
                    DialogUtils.loadImageFromUrl(activity,
                            (AspectRatioImageView) contentView
                                    .findViewById(R.id.display_img),
                            foundBuddy.getUserId());
                }
                ((TextView) contentView.findViewById(R.id.txtName))
                        .setText(foundBuddy.getFirstName() + " "
                                + foundBuddy.getLastName());
                ((TextView) contentView.findViewById(com.i2c.mobile.R.id.city))
                        .setText(foundBuddy.getCity());
                ((TextView) contentView.findViewById(com.i2c.mobile.R.id.state))
                        .setText(foundBuddy.getState());
                ((CreditCardEditText) contentView.findViewById(R.id.edtcardno))
                        .setEnabled(false);
                ((CreditCardEditText) contentView.findViewById(R.id.edtcardno))
                        .setText(maskedCardNo);
            }

        }
    }

    /**
     * Inflates the search screen first; later steps swap the content with setContentLayout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container,
                R.layout.new_friends_and_family_add_1st);
        return contentView;
    }

    @Override
    public boolean onBackPressed() {
        // With no back button shown, the press goes to the parent.
        if (isBackButtonVisible()) {
            hideKeyborad();

            // Each branch rebuilds the previous screen from the saved fields, since every step
            // replaces the whole layout.
            if (step == 4) {
                clearContentFragment();
            } else if (step == 3) {
                // Going from 3 back to 2 puts the saved nickname and comment back into the new
                // fields; the verification values are dropped and rebuilt on the next check.
                setContentLayout(R.layout.profile_addfriends_n_family);
                actionBar.setActionBarColor(ContextCompat.getColor(activity,
                        com.i2c.mobile.R.color.action_bar_background));
                actionBar.hideAllActions();
                actionBar.setBackeButtonVisibility(View.VISIBLE);
                actionBar.setAddButtonVisibility(View.VISIBLE);
                ((NickNameEditText) contentView.findViewById(R.id.NickNamed))
                        .setText(nickName);
                ((SimpleEditText) contentView.findViewById(R.id.edtComment))
                        .setText(comment);
                // Must run after setContentLayout, since it looks up views in the new layout.
                showFoundCard();
                step = 2;
            } else if (step == 2) {
                // Going from 2 back to 1 rebuilds the search screen and, for email or name, runs
                // the same search again so the result list reappears.
                setContentLayout(R.layout.new_friends_and_family_add_1st);
                initSearchViews();
                if (activity.getResources().getString(
                        R.string.search_fnf_by_email)
                        .equalsIgnoreCase(searchType)) {
                    emailEditText.setText(searchQuery);
                    searchByEmail();
                } else if (activity.getResources().getString(
                        R.string.search_fnf_by_name).equalsIgnoreCase(
                        searchType)) {
                    firstNameEditText.setText(searchFirstName);
                    lastNameEditText.setText(searchLastName);
                    searchByName();
                } else if (activity.getResources().getString(
                        R.string.search_fnf_by_card).equalsIgnoreCase(
                        searchType)) {
                    // A card search only puts the number back into the field; it is not run again.
                    cardNoEditText.setText(searchQuery);
                }
                step = 1;
            } else if (step == 1) {
                clearContentFragment();
            }
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // Every button on all four screens, and the search buttons, send their taps here.
        switch (v.getId()) {
            case R.id.btnAdd:
                // The nickname must pass its own check before the server check; nickName keeps the
                // accepted value for screen 3 and the add request.
                nickNameEditText = (NickNameEditText) contentView
                        .findViewById(R.id.NickNamed);
                if (nickNameEditText.validate()) {
                    nickName = nickNameEditText.getText().toString();
                    checkBuddyNick();
                }
                break;
            case R.id.btnAddnow:
                // Stops at the first field that fails, so only that field's check runs and
                // reports.
                for (int i = 0; i < validatedEditTexts.size(); i++) {
                    if (!validatedEditTexts.get(i).validate()) {
                        allFieldsValid = false;
                        break;
                    }
                }
                // Builds the add request from state saved on the earlier screens; the card
                // reference depends on how the card was found.
                if (allFieldsValid) {
                    AddBuddyRequest addBuddyRequest = new AddBuddyRequest();
                    if (cardSearch) {
                        addBuddyRequest.setCardReferenceNo(searchQuery);
                    } else {
                        addBuddyRequest
                                .setCardReferenceNo(linkedCard.getCardReferenceNo());
                    }

                    addBuddyRequest.setBuddyNick(nickName);
                    addBuddyRequest.setComments(comment);

                    // Each verification value is sent only if its field was created for this
                    // screen 3.
                    if (ssnEditText != null) {
                        addBuddyRequest.setSsnLastFour(ssnEditText.getText()
                                .toString());
                    }
                    // The birth date goes in the form getServerParamDate returns, not as typed.
                    if (dobEditText != null) {
                        addBuddyRequest.setDateOfBirth(dobEditText
                                .getServerParamDate().toString());
                    }
                    if (lastFourPhoneEditText != null) {
                        addBuddyRequest.setHomePhoneLastFour(lastFourPhoneEditText
                                .getText().toString());
                    }
                    if (zipCodeEditText != null) {
                        addBuddyRequest.setZipCode(zipCodeEditText.getText()
                                .toString());
                    }
                    if (phoneEditText != null) {
                        addBuddyRequest.setPhoneNo(phoneEditText.getText()
                                .toString());
                    }

                    // On success the response's buddy list goes to showConfirmation, which also
                    // replaces the session buddy list.
                    new AddBuddyTask(activity, contentView,
                            R.string.processing, getTitle()) {
                        @Override
                        public void handleMessage(String message) {
                        }

                        @Override
                        public void handleResponse(McpResponse response) {
                            BuddyList buddyResponse = (BuddyList) response;
                            // Screen 4 wires its two buttons to this fragment, so they reach the
                            // btnFnFList and btnTransferfunds cases.
                            step = 4;
                            setContentLayout(R.layout.fnf_confirmation_screen);
                            contentView.findViewById(R.id.btnFnFList)
                                    .setOnClickListener(
                                            LinkCardVerifyFragment.this);
                            contentView.findViewById(R.id.btnTransferfunds)
                                    .setOnClickListener(
                                            LinkCardVerifyFragment.this);
                            actionBar.hideAllActions().showToggleButton()
                                    .hideSubtitle();
                            setTitle(getString(R.string.title_confirmation));

                            actionBar.setActionBarColor(ContextCompat
                                    .getColor(activity,
                                            R.color.success_screen_background_color));
                            showConfirmation(buddyResponse.getBuddies());
                        }
                    }.execute(addBuddyRequest);
                } else {
                    // Resets the flag so the next tap checks again.
                    allFieldsValid = true;
                }
                break;
            case R.id.btnFnFList:
                hideKeyborad();
                clearContentFragment();
                break;
            case R.id.btnTransferfunds:
                // Opens the card-to-card transfer screen on top of this one.
                addContentFragment((CardToCardTransfer) CardUtils.createFragmentForClass(
                        activity, CardToCardTransfer.class));
                break;
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.btn_email_search:
                // Sets the flag before validation, so the mode changes even when the input fails
                // its check.
                cardSearch = false;
                if (((EmailEditText) contentView.findViewById(R.id.edt_Email))
                        .validate()) {
                    searchQuery = emailEditText.getText().toString();
                    searchByEmail();
                }
                break;
            case R.id.btn_name_search:
                cardSearch = false;
                // Only the first name is checked; the last name is sent as typed.
                if (((FirstNameEditText) contentView
                        .findViewById(R.id.edt_Firstname)).validate()) {
                    searchFirstName = firstNameEditText.getText().toString();
                    searchLastName = lastNameEditText.getText().toString();
                    searchByName();
                }
                break;
            case R.id.btn_cardno_search:
                cardSearch = true;
                if (((CreditCardEditText) contentView
                        .findViewById(R.id.edt_CardNo)).validate()) {
                    searchQuery = cardNoEditText.getText().toString();
                    // Strips dashes so the masked suffix and the card reference use digits only,
                    // e.g. "4111-1111-1111-1111" becomes "4111111111111111".
                    searchQuery = searchQuery.replaceAll("-", "");
                    checkBuddyCard();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Puts back the action-bar color and subtitle that screens 3 and 4 changed, before the
        // parent tears down.
        resetActionBarColor();
        clearSubtitle();
        super.onDestroy();
    }

    private void showSearchResults(final List<Friend> buddies) {
        // The click handler reads the list passed in here, so the index matches the list the
        // adapter shows.
        buddyAdapter = new AddFriendsAdapter(activity, 0, buddies, new NewAddFriendsAndFamily.OnFriendClickListener() {
            @Override
            public void onFriendClicked(int index, ImageView imageView) {
                // A friend picked from the results leads on to step 2, as a card found by its
                // number does.
                linkedCard = buddies.get(index);
                step = 2;
                setContentLayout(R.layout.profile_addfriends_n_family);
                actionBar.setBackeButtonVisibility(View.VISIBLE);
                actionBar.setAddButtonVisibility(View.VISIBLE);
                showFoundCard();
            }
        });
        fnfListView.setAdapter(buddyAdapter);

        // An empty result shows the same no-result prompt as a failure message.
        if (!buddies.isEmpty()) {
            searchLayout.setVisibility(View.GONE);
            fnfListLayout.setVisibility(View.VISIBLE);

        } else {
            searchLayout.setVisibility(View.VISIBLE);
            searchIcon.setImageResource(R.drawable.no_search_result_icon);
            searchTextView.setText(R.string.FNF_Sorry_no_result);
            fnfListLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sorts the given list in place by getOrderBy and returns that same list.
     */
    private List<VerificationField> sortByOrder(
            List<VerificationField> fieldsList) {
        Collections.sort(fieldsList, new Comparator<VerificationField>() {

            @Override
            public int compare(VerificationField o1, VerificationField o2) {

                return (o1.getOrderBy().compareTo(o2.getOrderBy()));
            }

        });

        return fieldsList;
    }

    /**
     * @category Add Verification Fields
     */
    void addVerificationFields(List<VerificationField> fieldList) {

        // Fields are added in the server's order, so the on-screen order follows getOrderBy.
        fieldList = sortByOrder(fieldList);
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout dateOfBirthLayout;
        LinearLayout socialSecurityLayout;
        LinearLayout phoneNoLayout;
        LinearLayout homeOrMobilePhoneLayout;
        LinearLayout zipOrPostalCodeLayout;
        LinearLayout transactionParamsLayout;
        // Each field is matched by its id against the known keys, ignoring case; an unmatched id
        // adds nothing. A repeated id adds a second row, and the later one replaces the field
        // reference used for the request, while both stay in validatedEditTexts.
        for (int i = 0; i < fieldList.size(); i++) {

            // No validator is set for the SSN field here, so it keeps the checks it already has.
            if (DeviceInfo.last4SsnKey
                    .equalsIgnoreCase(fieldList.get(i).getProcFieldId())) {
                socialSecurityLayout = (LinearLayout) inflater.inflate(
                        R.layout.last_four_ssn_numbers_item, null);
                transactionParamsLayout = (LinearLayout) contentView
                        .findViewById(R.id.chkParametersLayout);

                ((TextView) socialSecurityLayout
                        .findViewById(R.id.lblsocialsecurityno))
                        .setText(fieldList.get(i).getFieldName());
                transactionParamsLayout.addView(socialSecurityLayout);
                ssnEditText = (SSNLastFourDigitsEditText) socialSecurityLayout.findViewById(R.id.edtSSN);
                validatedEditTexts.add(ssnEditText);
            } else if (DeviceInfo.dateOfBirthKey.equalsIgnoreCase(fieldList.get(i).getProcFieldId())) {
                dateOfBirthLayout = (LinearLayout) inflater.inflate(R.layout.date_of_birth_item, null);
                transactionParamsLayout = (LinearLayout) contentView.findViewById(R.id.chkParametersLayout);
                ((TextView) dateOfBirthLayout.findViewById(R.id.lbldateBirth)).setText(fieldList.get(i).getFieldName());
                transactionParamsLayout.addView(dateOfBirthLayout);
                dobEditText = (DateOfBirthEditText) dateOfBirthLayout.findViewById(R.id.edtdob);
                // Birth date is checked only for being empty.
                dobEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.hint_dob)));
                validatedEditTexts.add(dobEditText);
            } else if (DeviceInfo.last4HomeOrMobileKey.equalsIgnoreCase(fieldList.get(i).getProcFieldId())) {
                // Minimum and maximum lengths come from the server as strings; a non-numeric value
                // makes parseInt throw NumberFormatException.
                int MIN_LENGHT = Integer.parseInt(fieldList.get(i).getFieldMinLength());
                int MAX_LENGHT = Integer.parseInt(fieldList.get(i).getFieldMaxLength());
                homeOrMobilePhoneLayout = (LinearLayout) inflater.inflate(R.layout.last_four_of_home_or_mobile_no_item, null);
                transactionParamsLayout = (LinearLayout) contentView.findViewById(R.id.chkParametersLayout);
                transactionParamsLayout.addView(homeOrMobilePhoneLayout);
                ((TextView) homeOrMobilePhoneLayout.findViewById(R.id.lblphone)).setText(fieldList.get(i).getFieldName());
                lastFourPhoneEditText = (HomePhoneEditText) homeOrMobilePhoneLayout.findViewById(R.id.edthomephone);
                // Empty, length and server-regex checks must all pass; unlike zip and phone, no
                // input filter caps the length while typing.
                lastFourPhoneEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(com.i2c.mobile.R.string.error_empty_phone)).add(new LengthValidator(R.string.error_empty_home_phone_last4, MIN_LENGHT,
                        MAX_LENGHT)).add(new RegexValidator(com.i2c.mobile.R.string.regex_validate_error, fieldList.get(i).getFieldValidRegex())));
                validatedEditTexts.add(lastFourPhoneEditText);
            } else if (DeviceInfo.zipCodeKey.equalsIgnoreCase(fieldList.get(i).getProcFieldId())) {
                int MIN_LENGHT = Integer.parseInt(fieldList.get(i).getFieldMinLength());
                int MAX_LENGHT = Integer.parseInt(fieldList.get(i).getFieldMaxLength());
                zipOrPostalCodeLayout = (LinearLayout) inflater.inflate(R.layout.zip_or_postal_code_item, null);
                transactionParamsLayout = (LinearLayout) contentView.findViewById(R.id.chkParametersLayout);
                transactionParamsLayout.addView(zipOrPostalCodeLayout);
                ((TextView) zipOrPostalCodeLayout.findViewById(R.id.lblzipCode)).setText(fieldList.get(i).getFieldName());
                zipCodeEditText = (ZipcodeEditText) zipOrPostalCodeLayout.findViewById(R.id.txtZipCode);
                // The filter keeps typing within the maximum, so the length check mainly reports
                // input shorter than the minimum.
                zipCodeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGHT)});
                // The length message is the resource number plus the minimum, followed by the maximum
                zipCodeEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(R.string.error_empty_zip)).add(new LengthValidator(com.i2c.mcp.resources.StringResourceIds.zip_code_dynamic_error + MIN_LENGHT + " , " + MAX_LENGHT, MIN_LENGHT, MAX_LENGHT)).add(new RegexValidator(com.i2c.mobile.R.string.regex_validate_error,
                        fieldList.get(i).getFieldValidRegex())));
                validatedEditTexts.add(zipCodeEditText);

            } else if (DeviceInfo.homePhoneKey.equalsIgnoreCase(fieldList.get(i).getProcFieldId())) {
                int MIN_LENGHT = Integer.parseInt(fieldList.get(i).getFieldMinLength());
                int MAX_LENGHT = Integer.parseInt(fieldList.get(i).getFieldMaxLength());
                phoneNoLayout = (LinearLayout) inflater.inflate(R.layout.phone_no_item, null);
                transactionParamsLayout = (LinearLayout) contentView.findViewById(R.id.chkParametersLayout);
                transactionParamsLayout.addView(phoneNoLayout);
                ((TextView) phoneNoLayout.findViewById(R.id.lblphone)).setText(fieldList.get(i).getFieldName());
                phoneEditText = (HomePhoneEditText) phoneNoLayout.findViewById(R.id.edthomephone);
                // Same pattern as zip: typing is capped at the maximum and the three checks must
                // all pass.
                phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LENGHT)});
                phoneEditText.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE).add(new EmptyValidator(com.i2c.mobile.R.string.error_empty_phone)).add(new LengthValidator(R.string.error_home_phone, MIN_LENGHT, MAX_LENGHT)).add(new RegexValidator(com.i2c.mobile.R.string.regex_validate_error,
                        fieldList.get(i).getFieldValidRegex())));
                validatedEditTexts.add(phoneEditText);

            }
        }
    }

    /**
     * Replaces the action-bar actions with back plus a dropdown of the allowed search types; no
     * search form is chosen until an entry is picked.
     */
    void setupSearchDropdown(List<String> searchOptions) {
        actionBar.hideAllActions().showBackeButton();
        // The starting selection is selectedSearchIndex, so a rebuilt search screen shows the type
        // picked before.
        actionBar.setNavigationDropDown(activity, searchOptions,
                selectedSearchIndex, R.layout.actionbar_navigation_list,
                R.layout.actionbar_navigation_list_dropdown,
                new BaseSherlockFragmentActivity.NavigationDropDownItemClickListener() {

                    @Override
                    public void onDropDownItemClicked(String string,
                                                      int currentIndex) {
                        if (activity
                                .getResources()
                                .getString(R.string.search_fnf_by_email)
                                .equalsIgnoreCase(string)) {
                            // Each branch saves the index and text for the back path, shows one
                            // search form and resets the prompt.
                            selectedSearchIndex = 0;
                            searchType = string;
                            setViewVisible(emailSearchLayout, true);
                            setViewVisible(nameSearchLayout, false);
                            setViewVisible(cardSearchLayout, false);
                            showSearchPrompt();
                        } else if (activity.getResources()
                                .getString(R.string.search_fnf_by_name)
                                .equalsIgnoreCase(string)) {
                            selectedSearchIndex = 1;
                            searchType = string;
                            setViewVisible(emailSearchLayout, false);
                            setViewVisible(nameSearchLayout, true);
                            setViewVisible(cardSearchLayout, false);
                            showSearchPrompt();
                        } else if (activity.getResources()
                                .getString(R.string.search_fnf_by_card)
                                .equalsIgnoreCase(string)) {
                            selectedSearchIndex = 2;
                            searchType = string;
                            setViewVisible(emailSearchLayout, false);
                            setViewVisible(nameSearchLayout, false);
                            setViewVisible(cardSearchLayout, true);
                            showSearchPrompt();
                        }
                    }
                });
    }

    /**
     * Switches a search form between VISIBLE and GONE.
     */
    private void setViewVisible(final View view, final boolean isVisible) {
        if (isVisible) {
            // Hidden layouts are GONE, so the chosen search form stands at the top of the page.
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the screen-4 layout from nickName, comment and the chosen cardholder, then replaces
     * the session buddy list with the one from the add response.
     */
    public void showConfirmation(
            List<Buddy> buddyLists) {
        ((TextView) contentView.findViewById(R.id.txtNickname))
                .setText(nickName);
        ((TextView) contentView.findViewById(R.id.txtMsg)).setText(comment);
        // The comment row is shown only when a comment was entered.
        contentView.findViewById(R.id.rowComments).setVisibility(CardUtils.isNullOrEmptyValue(comment) ? View.GONE : View.VISIBLE);
        // Same source rule as earlier screens: linkedCard after a list pick, foundBuddy and the
        // masked number after a card search.
        if (!cardSearch) {
            ((TextView) contentView.findViewById(R.id.txtName))
                    .setText(linkedCard.getFirstName() + " "
                            + linkedCard.getLastName());
            ((TextView) contentView.findViewById(R.id.txtAccount))
                    .setText(linkedCard.getMaskCardNo());
            ((TextView) contentView.findViewById(R.id.txtState))
                    .setText(linkedCard.getState());
            ((TextView) contentView.findViewById(R.id.txtcity))
                    .setText(linkedCard.getCity());
        } else {
            ((TextView) contentView.findViewById(R.id.txtName))
                    .setText(foundBuddy.getFirstName() + " "
                            + foundBuddy.getLastName());
            ((TextView) contentView.findViewById(R.id.txtAccount))
                    .setText(maskedCardNo);
            ((TextView) contentView.findViewById(R.id.txtState))
                    .setText(foundBuddy.getState());
            ((TextView) contentView.findViewById(R.id.txtcity))
                    .setText(foundBuddy.getCity());
        }

        // Always a new list, so any earlier session buddy list is dropped; a null response list
        // leaves it empty.
        SessionState.fnfList = null;
        SessionState.fnfList = new ArrayList<>();
        if (buddyLists != null) {
            for (int i = 0; i < buddyLists.size(); i++) {
                // Each buddy is copied field by field into a new object rather than stored by
                // reference.
                Buddy buddy = new Buddy();
                buddy.setBuddyNick(buddyLists.get(i).getBuddyNick());
                buddy.setBuddySerialNo(buddyLists.get(i).getBuddySerialNo());
                buddy.setCardReferenceNo(buddyLists.get(i).getCardReferenceNo());
                buddy.setMaskedCardNo(buddyLists.get(i).getMaskedCardNo());
                buddy.setFirstName(buddyLists.get(i).getFirstName());
                buddy.setLastName(buddyLists.get(i).getLastName());
                buddy.setComments(buddyLists.get(i).getComments());
                buddy.setCurrencyCode(buddyLists.get(i).getCurrencyCode());
                buddy.setCurrencySymbol(buddyLists.get(i).getCurrencySymbol());
                buddy.setCurrencyDesc(buddyLists.get(i).getCurrencyDesc());
                buddy.setUserId(buddyLists.get(i).getUserId());
                buddy.setCity(buddyLists.get(i).getCity());
                buddy.setState(buddyLists.get(i).getState());
                buddy.setCreatedAt(buddyLists.get(i).getCreatedAt());
                SessionState.fnfList.add(buddy);
            }
        }
    }

}
