/*
 * Runs a multi-step screen that finds a person by email, by name or by card number, shows their
 * profile, checks a nickname, asks for any verification data the server requires, then adds them
 * as a buddy and shows a confirmation. On start, bindViews loads the allowed search options into
 * an action-bar drop-down. A search either fills a list, and tapping a row opens the profile, or
 * goes straight to the profile. The add and add-now buttons then move to the verification and
 * confirmation steps. The fields step, isCardSearch, selectedFriend, itemDetail, searchTerm,
 * nickName and comment carry state between steps. onBackPressed uses step to rebuild the previous
 * screen.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import app.image.ImageLoader;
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
import common.foundation.app.model.response.AddBuddyResponse;
import app.banking.model.BuddyList;
import app.banking.model.ItemDetailResponse;
import app.banking.model.ItemListResponse3;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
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
 * Every step calls setContentLayout, which replaces the views, so anything that must survive a
 * step is kept in fields. step is 1 on the search screen, 2 on the profile, 3 on the verification
 * screen and 4 on the confirmation; onBackPressed branches on it.
 */
public class NewAddFriendsAndFamily extends BaseFragmentActivities implements View.OnClickListener {

	/**
	 * In a card search this holds the typed card number with its dashes removed, and the add
	 * request later sends it as the card reference number.
	 */
	private String searchTerm = "";
	/**
	 * firstName and lastName keep the name-search input so that going back from the profile can
	 * refill both fields and rerun the search. Several methods declare locals with the same names,
	 * which hide these fields.
	 */
	private String firstName;
	private String lastName;
	/**
	 * Replaced by the payload of each successful email or name search.
	 */
	private List<Friend> searchResults = new ArrayList<Friend>();
	/**
	 * The list the current adapter shows; the row-click handler indexes into it, so it must be the
	 * same list that was passed to the adapter.
	 */
	List<Friend> friends;

	FirstNameEditText firstNameField;
	LastNameEditText lastNameField;
	LinearLayout emailLayout;
	LinearLayout nameLayout;
	LinearLayout cardLayout;
	LinearLayout searchResultLayout;
	LinearLayout friendListLayout;
	ListView friendListView;
	ImageView searchIcon;
	TextView searchText;
	CreditCardEditText cardNoField;
	EmailEditText emailField;
	NickNameEditText nickNameField;
	/**
	 * The verification inputs below are non-null only when buildFormFields created them for the
	 * current step-3 screen, and the add-now handler copies only the non-null ones into the
	 * request.
	 */
	HomePhoneEditText phoneField;
	HomePhoneEditText homePhoneField;
	ZipcodeEditText zipCodeField;
	DateOfBirthEditText dobField;
	SSNLastFourDigitsEditText ssnField;

	private AddFriendsAdapter friendsAdapter;
	Friend selectedFriend;
	private ImageLoader imageLoader;

	/**
	 * The drop-down label last picked; the step-2 back handler compares it case-insensitively with
	 * the three option strings to decide which search to restore.
	 */
	private String searchType;
	/**
	 * Result of the card search. Whenever isCardSearch is true, the profile, verification and
	 * confirmation screens read from it instead of from selectedFriend.
	 */
	ItemDetail itemDetail;
	private String maskedCardNo;
	/**
	 * Taken from the tapped list row's image, so the profile and step-3 screens can show the
	 * avatar without loading it again.
	 */
	Bitmap avatarBitmap;

	private String nickName;
	/**
	 * Starts empty, is filled from the comment box when leaving step 2, and is sent with the add
	 * request and shown on the confirmation.
	 */
	private String comment = "";
	private int step = 1;
	
	/**
	 * Cleared and refilled each time step 3 is built; the add-now handler validates these fields
	 * in list order.
	 */
	private List<BaseEditText> validatedFields;
	/**
	 * The first failing field sets this to false, and the else branch of the add-now handler sets
	 * it back to true, so the next tap starts fresh.
	 */
	private boolean allFieldsValid = true;
	AddBuddyOptionsResponse addBuddyOptions;
	/**
	 * Index handed back to the drop-down so it reopens on the last choice.
	 */
	private int selectedSearchOption = 0;
	/**
	 * Picks the data source for all later screens: true reads itemDetail and maskedCardNo, false
	 * reads selectedFriend.
	 */
	private boolean isCardSearch = false;
	private String avatarUrl;

	/**
	 * Shows the neutral search icon and prompt text in place of the result list; called whenever
	 * the search type changes.
	 */
	private void showSearchPrompt() {
		searchResultLayout.setVisibility(View.VISIBLE);
		int drawableId = R.drawable.search_screen_icon;
		int stringId = R.string.FNF_add;
		searchIcon.setImageResource(drawableId);
		searchText.setText(stringId);
		friendListLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Sends searchTerm as the card number. On success it stores itemDetail and moves to the step-2
	 * profile with the card field locked.
	 */
	private void searchByCard() {
		RemarkRecord remarkRecord = new RemarkRecord();
		remarkRecord.setCardNumber(searchTerm);
		new CheckBuddyCardTask(activity, this.contentView, R.string.processing, getTitle()) {

			@Override
			public void handleResponse(McpResponse responseObj) {
				ItemDetailResponse itemDetailResponse = (ItemDetailResponse) responseObj;
				itemDetail = itemDetailResponse.getResponsePayload();
				// step is changed before the layout swap so that back from here returns to the
				// search screen.
				step = 2;
				// From here on, findViewById returns views of the profile layout, not the search
				// layout.
				setContentLayout(R.layout.profile_addfriends_n_family);
				((CreditCardEditText) contentView.findViewById(R.id.edtcardno)).setHint("");
				((CreditCardEditText) contentView.findViewById(R.id.edtcardno)).setEnabled(false);
				actionBar.setBackeButtonVisibility(View.VISIBLE);
				actionBar.setAddButtonVisibility(View.VISIBLE);
				// Keeps only the last four characters behind one asterisk, so "4111111111111111"
				// becomes "*1111". searchTerm must have at least four characters here or substring
				// throws.
				maskedCardNo = "*"
						+ searchTerm.substring(searchTerm.length() - 4, searchTerm.length());
				// showFriendProfile takes its card-search branch here, so itemDetail and
				// maskedCardNo must both be set before this call.
				showFriendProfile();
			}

			@Override
			public void handleMessage(String string) {
				searchResultLayout.setVisibility(View.VISIBLE);
				int drawableId = R.drawable.no_search_result_icon;
				int stringId = R.string.FNF_Sorry_no_result;
				searchIcon.setImageResource(drawableId);
				searchText.setText(stringId);
				friendListLayout.setVisibility(View.INVISIBLE);
			}
		}.execute(remarkRecord);
	}

	/**
	 * Checks the nickname typed in NickNamed. Only on success, and only while step is still 2, is
	 * the step-3 verification screen built from the response.
	 */
	private void addFriend() {
		CheckBuddyNickRequest checkBuddyNickRequest = new CheckBuddyNickRequest();
		AsyncTask<McpRequest, Integer, McpResponse> task =  new CheckBuddyNickTask(activity, contentView, R.string.processing, getTitle()) {

			@Override
			public void handleResponse(McpResponse responseObj) {
				// Any step other than 2 leaves the response unused.
				if (step == 2) 
				{
					// The comment is read from the step-2 layout before setContentLayout below
					// replaces it; after the swap edtComment would no longer be this box.
					Editable editable = ((SimpleEditText) contentView
							.findViewById(R.id.edtComment)).getText();
					if (!editable.equals(""))
						comment = ((SimpleEditText) contentView
								.findViewById(R.id.edtComment)).getText()
								.toString();

					step = 3;
					setContentLayout(R.layout.profile_addnowfriends_n_family);
					
					// A boolean resource decides whether the message row is shown on this screen.
					if (activity.getResources().getBoolean(R.bool.show_message_field_in_new_friends_family_add)) {
						((LinearLayout) contentView.findViewById(R.id.formRow9))
						.setVisibility(View.VISIBLE);
					}
					((CreditCardEditText) contentView.findViewById(R.id.edtcardno)).setEnabled(false);
					((NickNameEditText) contentView.findViewById(R.id.edtnickname)).setEnabled(false);
					((NickNameEditText) contentView.findViewById(R.id.edtnickname)).setText(nickName);
					// City and state default to empty, so missing values show as blank text rather
					// than "null".
					String city = "";
					String state = "";
					// List search fills the card field with the friend's masked number, while card
					// search uses maskedCardNo built from the typed number; a null itemDetail
					// leaves card, name, city and state blank.
					if(isCardSearch == false){
						((CreditCardEditText) contentView.findViewById(R.id.edtcardno)).setText(selectedFriend.getMaskCardNo());
						String firstName = "";
						String lastName = "";
						if(!CardUtils.isNullOrEmptyValue(selectedFriend.getFirstName())){
							firstName = selectedFriend.getFirstName();
						}
						if(!CardUtils.isNullOrEmptyValue(selectedFriend.getLastName())){
							lastName = selectedFriend.getLastName();
						}
						((TextView) contentView.findViewById(R.id.txtName)).setText(firstName+" "+lastName);
						
						if(!CardUtils.isNullOrEmptyValue(selectedFriend.getCity())){
							city = selectedFriend.getCity();
						}
						if(!CardUtils.isNullOrEmptyValue(selectedFriend.getState())){
							state = selectedFriend.getState();
						}
					}else{
						if(itemDetail != null){
							((CreditCardEditText) contentView.findViewById(R.id.edtcardno)).setText(maskedCardNo);
							String firstName = "";
							String lastName = "";
							if(!CardUtils.isNullOrEmptyValue(itemDetail.getFirstName())){
								firstName = itemDetail.getFirstName();
							}
							if(!CardUtils.isNullOrEmptyValue(itemDetail.getLastName())){
								lastName = itemDetail.getLastName();
							}
							((TextView) contentView.findViewById(R.id.txtName)).setText(firstName+" "+lastName);
						
							if(!CardUtils.isNullOrEmptyValue(itemDetail.getCity())){
								city = itemDetail.getCity();
							}
							if(!CardUtils.isNullOrEmptyValue(itemDetail.getState())){
								state = itemDetail.getState();
							}
							
						}
					}
					((TextView) contentView.findViewById(com.i2c.mobile.R.id.city)).setText(city);
					((TextView) contentView.findViewById(com.i2c.mobile.R.id.state)).setText(state);
					((TextView) contentView.findViewById(R.id.edtComment2)).setText(comment);
					actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
					actionBar.hideAllActions();
					actionBar.setBackeButtonVisibility(View.VISIBLE);
					actionBar.setAddnowButtonVisibility(View.VISIBLE);
					// The nickname-check response carries the account detail that says whether
					// verification is required and which fields to ask for.
					AccountDetailResponse accountDetailResponse = (AccountDetailResponse) responseObj;
					// Reuses the bitmap taken from the list row when there is one. Otherwise the
					// image is loaded from a URL built from the user id, with the avatar drawable
					// as placeholder.
					if(isCardSearch == false && avatarBitmap != null){
						((AspectRatioImageView) contentView
								.findViewById(R.id.display_img_2)).setImageBitmap(avatarBitmap);
					}else{
						if(isCardSearch && itemDetail != null)
						{
							if (!CardUtils.isNullOrEmptyValue(itemDetail.getUserId())) {
								avatarUrl = CardUtils.buildProfileImageUrl(itemDetail.getUserId());
								imageLoader.loadImageInContext(activity,
										avatarUrl,
										(AspectRatioImageView) contentView
												.findViewById(R.id.display_img_2), R.drawable.avatar);
							}
						}else{
							if(selectedFriend!=null){
								if (!CardUtils.isNullOrEmptyValue(selectedFriend.getUserId())) {
									avatarUrl = CardUtils.buildProfileImageUrl(selectedFriend.getUserId());
								}
							}
							imageLoader.loadImageInContext(activity,
									avatarUrl,
									(AspectRatioImageView) contentView
											.findViewById(R.id.display_img_2), R.drawable.avatar);
						}
					}
					// Drops the inputs of any earlier step-3 screen so they are neither validated
					// nor sent; buildFormFields sets again only those the server asks for.
					validatedFields.clear();
					ssnField = null;
					dobField = null;
					homePhoneField = null;
					zipCodeField = null;
					phoneField = null;
					// Fields are built only when the flag equals "Y" in any case; otherwise the
					// add-now handler sends no verification data.
					if("Y".equalsIgnoreCase(accountDetailResponse.getResponsePayload().getIsVerificationRequired())){
						buildFormFields(accountDetailResponse.getResponsePayload().getVerificaionParams());
					}
				}

			}

			@Override
			public void handleMessage(String string) {
			}
		};
		// The nickname is put on the request after the task is built but before it runs.
		checkBuddyNickRequest.setNickName(((NickNameEditText)contentView.findViewById(R.id.NickNamed)).getText().toString());
	task.execute(checkBuddyNickRequest);

	}

	/**
	 * Finds the step-1 views and wires the three search buttons. It must run again after each
	 * return to the first layout, because the old references point at replaced views. It also
	 * makes a fresh validatedFields list and fetches the options again.
	 */
	private void bindViews() {
		contentView.findViewById(R.id.btn_email_search).setOnClickListener(this);
		contentView.findViewById(R.id.btn_name_search).setOnClickListener(this);
		contentView.findViewById(R.id.btn_cardno_search).setOnClickListener(this);
		emailLayout = ((LinearLayout) contentView.findViewById(R.id.ll_ByEmail));
		nameLayout = ((LinearLayout) contentView.findViewById(R.id.ll_ByName));
		cardLayout = ((LinearLayout) contentView.findViewById(R.id.ll_ByCardNo));
		searchResultLayout = ((LinearLayout) contentView.findViewById(R.id.ll_search));
		friendListLayout = ((LinearLayout) contentView.findViewById(R.id.ll_fnflist));
		friendListView = ((ListView) contentView.findViewById(R.id.listFnF));
		searchText = ((TextView) contentView.findViewById(R.id.search_text));
		searchIcon = ((ImageView) contentView.findViewById(R.id.iv_searchicon));
		emailField = ((EmailEditText) contentView.findViewById(R.id.edt_Email));
		cardNoField = ((CreditCardEditText) contentView.findViewById(R.id.edt_CardNo));
		firstNameField = (FirstNameEditText) contentView.findViewById(R.id.edt_Firstname);
		lastNameField = (LastNameEditText) contentView.findViewById(R.id.edt_Lastname);
		validatedFields = new ArrayList<BaseEditText>();
		
		loadAddBuddyOptions();
	}

	/**
	 * Sends searchTerm as the e-mail address; a successful result goes to showFriendList.
	 */
	private void searchByEmail() {

		CardBuddySearchRequest cardBuddySearchRequest = new CardBuddySearchRequest();
		cardBuddySearchRequest.setEmail(searchTerm);

		new SearchByEmailTask(activity, this.contentView, R.string.processing,
				getTitle()) {

			@Override
			public void handleResponse(McpResponse responseObj) {
				ItemListResponse3 buddyList = (ItemListResponse3) responseObj;
				searchResults = buddyList.getResponsePayload();
				showFriendList(searchResults);
			}

			@Override
			public void handleMessage(String string) {
				searchResultLayout.setVisibility(View.VISIBLE);
				int drawableId = R.drawable.no_search_result_icon;
				int stringId = R.string.FNF_Sorry_no_result;
				searchIcon.setImageResource(drawableId);
				searchText.setText(stringId);
				friendListLayout.setVisibility(View.INVISIBLE);
			}
		}.execute(cardBuddySearchRequest);
	}

	/**
	 * Uses the firstName and lastName fields rather than the text boxes, which lets the back
	 * handler rerun it after refilling the boxes.
	 */
	private void searchByName() {
		BuddySearchRequest buddySearchRequest = new BuddySearchRequest();
		buddySearchRequest.setFirstName(firstName);
		buddySearchRequest.setLastName(lastName);
		new BuddySearchTask(activity, this.contentView, R.string.processing,
				getTitle()) {

			@Override
			public void handleResponse(McpResponse responseObj) {
				ItemListResponse3 buddyList = (ItemListResponse3) responseObj;
				searchResults = buddyList.getResponsePayload();
				showFriendList(searchResults);
			}

			@Override
			public void handleMessage(String string) {
				searchResultLayout.setVisibility(View.VISIBLE);
				int drawableId = R.drawable.no_search_result_icon;
				int stringId = R.string.FNF_Sorry_no_result;
				searchIcon.setImageResource(drawableId);
				searchText.setText(stringId);
				friendListLayout.setVisibility(View.INVISIBLE);
			}
		}.execute(buddySearchRequest);
	}
	
	/**
	 * Takes no request body. A failure is ignored, so no drop-down is set up.
	 */
	private void loadAddBuddyOptions() {
		new AddFnfOptionsTask(activity, contentView, R.string.processing, getTitle()) {

			@Override
			public void handleResponse(McpResponse responseObj) {
				addBuddyOptions = (AddBuddyOptionsResponse) responseObj;
				showSearchOptions();
			}

			@Override
			public void handleMessage(String string) {
			}
		}.execute();
	}

	/**
	 * Tests the option codes E, N and C in either case. The drop-down order is always email, name,
	 * card, whatever order the codes arrive in, and only the codes present add an entry.
	 */
	void showSearchOptions() {
		
		ArrayList<String> searchOptions = new ArrayList<String>();

		if (addBuddyOptions.getAddBuddyOptions().contains("E")|| addBuddyOptions.getAddBuddyOptions().contains("e")) {
			searchOptions.add(activity.getResources().getString(R.string.search_fnf_by_email));
		}

		if (addBuddyOptions.getAddBuddyOptions().contains("N")|| addBuddyOptions.getAddBuddyOptions().contains("n")) {
			searchOptions.add(activity.getResources().getString(R.string.search_fnf_by_name));
		}

		if (addBuddyOptions.getAddBuddyOptions().contains("C")|| addBuddyOptions.getAddBuddyOptions().contains("c")) {
			searchOptions.add(activity.getResources().getString(R.string.search_fnf_by_card));
		}
		
		showSearchOptionsDropDown(searchOptions);
	}
	
	/**
	 * Fills the step-2 profile. With isCardSearch false, selectedFriend must be set and the avatar
	 * comes from avatarBitmap if it exists. With isCardSearch true, the avatar is loaded by user
	 * id, and a null itemDetail leaves the profile untouched.
	 */
	void showFriendProfile(){
		// These locals hide the name-search fields, so the values stored for the back handler are
		// not changed here.
		String firstName = "";
		String lastName = "";
		String city = "";
		String state = "";
		if (isCardSearch == false) {
			if (avatarBitmap != null) {
				((AspectRatioImageView) contentView
						.findViewById(R.id.display_img))
						.setImageBitmap(avatarBitmap);
			}

			if (!CardUtils.isNullOrEmptyValue(selectedFriend.getFirstName())) {
				firstName = selectedFriend.getFirstName();
			}
			if (!CardUtils.isNullOrEmptyValue(selectedFriend.getLastName())) {
				lastName = selectedFriend.getLastName();
			}
			((TextView) contentView.findViewById(R.id.txtName))
					.setText(firstName + " " + lastName);
			if (!CardUtils.isNullOrEmptyValue(selectedFriend.getCity())) {
				city = selectedFriend.getCity();
			}

			((TextView) contentView.findViewById(com.i2c.mobile.R.id.city)).setText(city);
			if (!CardUtils.isNullOrEmptyValue(selectedFriend.getState())) {
				state = selectedFriend.getState();
			}

			((TextView) contentView.findViewById(com.i2c.mobile.R.id.state)).setText(state);
			((CreditCardEditText) contentView.findViewById(R.id.edtcardno))
					.setEnabled(false);
			((CreditCardEditText) contentView.findViewById(R.id.edtcardno))
					.setText(selectedFriend.getMaskCardNo());
		} else {

			if (itemDetail != null) {
				if (!CardUtils.isNullOrEmptyValue(itemDetail.getUserId())) {
					avatarUrl = CardUtils.buildProfileImageUrl(itemDetail.getUserId());
					imageLoader.loadImageInContext(this.activity, avatarUrl,
							(AspectRatioImageView) contentView
									.findViewById(R.id.display_img), R.drawable.avatar);
				}
				
				if (!CardUtils.isNullOrEmptyValue(itemDetail.getFirstName())) {
					firstName = itemDetail.getFirstName();
				}
				if (!CardUtils.isNullOrEmptyValue(itemDetail.getLastName())) {
					lastName = itemDetail.getLastName();
				}
				((TextView) contentView.findViewById(R.id.txtName))
						.setText(firstName + " " + lastName);
				if (!CardUtils.isNullOrEmptyValue(itemDetail.getCity())) {
					city = itemDetail.getCity();
				}
				((TextView) contentView.findViewById(com.i2c.mobile.R.id.city)).setText(city);
				if (!CardUtils.isNullOrEmptyValue(itemDetail.getState())) {
					state = itemDetail.getState();
				}
				((TextView) contentView.findViewById(com.i2c.mobile.R.id.state)).setText(state);
				((CreditCardEditText) contentView.findViewById(R.id.edtcardno))
						.setEnabled(false);
				((CreditCardEditText) contentView.findViewById(R.id.edtcardno))
						.setText(maskedCardNo);
			}

		}
	
	}

	/**
	 * The title comes from the menu entry for task id "m_CardBuddy". Resize mode makes the layout
	 * shrink when the keyboard opens. imageLoader is created before bindViews because later steps
	 * use it.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setTitle(CardUtils.getMenuNameByTaskId("m_CardBuddy"));
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		imageLoader = new ImageLoader();
		bindViews();
	}

	/**
	 * Acts only when the back button is visible; otherwise the parent handles back. Steps 1 and 4
	 * close this screen, step 2 rebuilds the search screen, and step 3 rebuilds the profile.
	 */
	@Override
	public boolean onBackPressed() {
		if (isBackButtonVisible()) {
			hideKeyborad();
			if (step == 1) {
				clearContentFragment();
			} else if (step == 2) {
				// The layout must be set before bindViews, and bindViews must run before the
				// refill, so that the fields filled below are the new views; bindViews also
				// reloads the drop-down options.
				setContentLayout(R.layout.new_friends_and_family_add_1st);
				bindViews();
				// Email and name searches are rerun to restore the list, while a card search only
				// gets its number put back, with dashes already removed.
				if (activity.getResources().getString(R.string.search_fnf_by_email).equalsIgnoreCase(searchType)) {
					emailField.setText(searchTerm);
					searchByEmail();
				} else if (activity.getResources().getString(R.string.search_fnf_by_name).equalsIgnoreCase(searchType)) {
					firstNameField.setText(firstName);
					lastNameField.setText(lastName);
					searchByName();
				} else if (activity.getResources().getString(R.string.search_fnf_by_card).equalsIgnoreCase(searchType)) {
					cardNoField.setText(searchTerm);
				}
				// The searches started above do not change step on success, so step 1 is set here
				// directly.
				step = 1;
			} else if (step == 3) {
				// Rebuilds the profile with the saved nickname and comment; showFriendProfile then
				// fills the rest from the same source as before.
				setContentLayout(R.layout.profile_addfriends_n_family);
				actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
				actionBar.hideAllActions();
				actionBar.setBackeButtonVisibility(View.VISIBLE);
				actionBar.setAddButtonVisibility(View.VISIBLE);
				((NickNameEditText) contentView.findViewById(R.id.NickNamed))
						.setText(nickName);
				((SimpleEditText) contentView
						.findViewById(R.id.edtComment)).setText(comment);
				showFriendProfile();
				step = 2;
			} else if (step == 4) {
				clearContentFragment();
			}
			return true;
		} else {
			return super.onBackPressed();
		}
	}

	/**
	 * One listener serves buttons on all four layouts, so each id is only reachable while its
	 * layout is shown.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cardno_search:
			hideKeyborad();
			// The flag is set before validation, so a failed validation still switches the data
			// source.
			isCardSearch = true;
			if (((CreditCardEditText) contentView.findViewById(R.id.edt_CardNo))
					.validate()) {

				searchTerm = cardNoField.getText().toString();
				// For example "4111-1111-1111-1111" becomes "4111111111111111", which searchByCard
				// then masks to "*1111".
				searchTerm = searchTerm.replaceAll("-", "");
				searchByCard();

			}
			break;
		case R.id.btn_email_search:
			hideKeyborad();
			isCardSearch = false;
			if (((EmailEditText) contentView.findViewById(R.id.edt_Email))
					.validate()) {

				// In an email search searchTerm holds the typed email. The request carries it as the
				// e-mail address, and the back handler puts it back into the email field.
				searchTerm = emailField.getText().toString();
				searchByEmail();

			}
			break;
		case R.id.btn_name_search:
			hideKeyborad();
			isCardSearch = false;
			// Only the first-name field is validated; the last name is sent as typed, even when
			// empty.
			if (((FirstNameEditText) contentView.findViewById(R.id.edt_Firstname))
					.validate()) {

				firstName = firstNameField.getText().toString();
				lastName = lastNameField.getText().toString();
				searchByName();

			}
			break;
		case R.id.btnAdd:
			hideKeyborad();
			// Looked up on every tap because the layout that holds this field is recreated each
			// time step 2 is shown.
			nickNameField = (NickNameEditText) this.contentView
					.findViewById(R.id.NickNamed);
			if (nickNameField.validate()) {
				nickName = nickNameField.getText().toString();
				addFriend();
			}
			break;
		case R.id.btnAddnow:
			hideKeyborad();
			// The loop stops at the first field whose validate returns false.
			for (int i = 0; i < validatedFields.size(); i++) {
				if (!validatedFields.get(i).validate()) {
					allFieldsValid = false;
					break;
				}
			}

			if (allFieldsValid) {
				AddBuddyRequest addBuddyRequest = new AddBuddyRequest();
				// A card search sends the stripped card number as the reference; a list search
				// sends the chosen friend's card reference number.
				if(isCardSearch == true){
					addBuddyRequest.setCardReferenceNo(searchTerm);
				}else{
					addBuddyRequest.setCardReferenceNo(selectedFriend.getCardReferenceNo());
				}
				addBuddyRequest.setNickName(nickName);
				addBuddyRequest.setComment(comment);
				if (ssnField != null) {
					addBuddyRequest
							.setSsnLastFour(ssnField.getText().toString());
				}

				// The date of birth is sent in the widget's server parameter form, not as the
				// displayed text.
				if (dobField != null) {
					addBuddyRequest.setDateOfBirth(dobField
							.getServerParamDate().toString());
				}
				if (homePhoneField != null) {
					addBuddyRequest.setHomePhone(homePhoneField.getText()
							.toString());
				}
				if (zipCodeField != null) {
					addBuddyRequest.setZipCode(zipCodeField.getText()
							.toString());
				}
				if (phoneField != null) {
					addBuddyRequest.setPhone(phoneField.getText().toString());
				}
				// On success this moves to step 4: it shows the confirmation layout, wires its two
				// buttons, changes the title and colour, and fills the summary through
				// showBuddies.
				new AddBuddyTask(activity, this.contentView,
						R.string.processing, getTitle()) {

					@Override
					public void handleResponse(McpResponse responseObj) {

						AddBuddyResponse addBuddyResponse = (AddBuddyResponse) responseObj;
						step = 4;
						setContentLayout(R.layout.fnf_confirmation_screen);
						contentView.findViewById(R.id.btnFnFList)
								.setOnClickListener(NewAddFriendsAndFamily.this);
						contentView.findViewById(R.id.btnTransferfunds)
								.setOnClickListener(NewAddFriendsAndFamily.this);
						actionBar.hideAllActions().showToggleButton().hideSubtitle();
						setTitle(getString(R.string.title_confirmation));
						actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.success_screen_background_color));
						showBuddies(addBuddyResponse.getBuddies());
					}

					@Override
					public void handleMessage(String string) {
					}
				}.execute(addBuddyRequest);
			} else {
				allFieldsValid = true;
			}
			break;
		case R.id.btnBack:
			onBackPressed();
			break;
		case R.id.btnFnFList:
			hideKeyborad();
			clearContentFragment();
			break;
		case R.id.btnTransferfunds:
			// At step 4, onBackPressed closes this screen first. The transfer fragment for menu id
			// "m_ShareTransfer" is then added only if one was created.
			onBackPressed();
			CardToCardTransfer cardToCardTransfer = (CardToCardTransfer) CardUtils.createFragmentForMenuId(activity,"m_ShareTransfer");
			
			if (cardToCardTransfer != null) {
				addContentFragment(cardToCardTransfer);
			}
			break;
		}
	}

	/**
	 * Inflates the first-step layout into contentView; views are bound later, in
	 * onActivityCreated.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container,
				R.layout.new_friends_and_family_add_1st);
		return this.contentView;
	}

	/**
	 * Restores the action-bar colour and subtitle that the steps changed before the parent tears
	 * down.
	 */
	@Override
	public void onDestroy() {
		resetActionBarColor();
		clearSubtitle();
		super.onDestroy();
	}

	/**
	 * Sorts the list in place by each field's order value and returns the same list;
	 * buildFormFields ignores the return value and relies on the in-place sort.
	 */
	private List<VerificationField> sortByOrder(List<VerificationField> lst) {
		Collections.sort(lst, new Comparator<VerificationField>() {
			public int compare(VerificationField v1, VerificationField v2) {
				return v1.getOrderBy().compareTo(v2.getOrderBy());
			}
		});
		return lst;
	}

	/**
	 * Keeps the list in friends for the click handler, shows it through a new adapter, and falls
	 * back to the no-result prompt when the list is empty.
	 */
	private void showFriendList(List<Friend> friends) {
		
		this.friends = friends;
		this.friendsAdapter = new AddFriendsAdapter(this.activity, 0, friends,
				new OnFriendClickListener() {
					@Override
					public void onFriendClicked(int index, ImageView imageView) {
							// Tapping a row stores that friend and moves to the step-2 profile.
							step = 2;
							selectedFriend = NewAddFriendsAndFamily.this.friends.get(index);
							setContentLayout(R.layout.profile_addfriends_n_family);
							if (activity.getResources().getBoolean(R.bool.show_message_field_in_new_friends_family_add)) {
								((LinearLayout) contentView.findViewById(R.id.formRow7))
								.setVisibility(View.VISIBLE);
							}
							actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, com.i2c.mobile.R.color.action_bar_background));
							actionBar.hideAllActions();
							// The row's image is cast to BitmapDrawable, so the row must hold a
							// bitmap image for this to work.
							BitmapDrawable bitmapDrawable = null;
							Drawable drawable = ((ImageView) imageView
									.findViewById(R.id.img_profile))
									.getDrawable();
							if (drawable != null) {
								bitmapDrawable = ((BitmapDrawable) drawable);
								avatarBitmap = bitmapDrawable.getBitmap();
							}
							showFriendProfile();
							
							actionBar.setBackeButtonVisibility(View.VISIBLE);
							actionBar.setAddButtonVisibility(View.VISIBLE);
						}
				});
		friendListView.setAdapter(friendsAdapter);
		if (!friends.isEmpty()) {
			searchResultLayout.setVisibility(View.GONE);
			friendListLayout.setVisibility(View.VISIBLE);
		} else {
			searchResultLayout.setVisibility(View.VISIBLE);
			int drawableId = R.drawable.no_search_result_icon;
			int stringId = R.string.FNF_Sorry_no_result;
			searchIcon.setImageResource(drawableId);
			searchText.setText(stringId);
			friendListLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * The second argument is the tapped row view; the listener here looks inside it for
	 * img_profile.
	 */
	public interface OnFriendClickListener {
		public void onFriendClicked(int index, ImageView avatarBitmap);
	}
	
	/**
	 * Sorts the parameters, then for each one whose proc field id matches one of five DeviceInfo
	 * keys it inflates a labelled row into chkParametersLayout, sets its validators and adds it to
	 * validatedFields. Ids that match no key are skipped. If two parameters share a key, both rows
	 * are validated, but only the later one is sent.
	 */
	void buildFormFields(List<VerificationField> verificaionParams){
		this.sortByOrder(verificaionParams);
		LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.chkParametersLayout);
		for (int i = 0; i < verificaionParams.size(); i++) {
			if (DeviceInfo.last4SsnKey.equalsIgnoreCase(verificaionParams.get(i).getProcFieldId())) {
				LinearLayout layoutItem = (LinearLayout) layoutInflater
						.inflate(R.layout.last_four_ssn_numbers_item,
								null);
				((TextView) layoutItem
						.findViewById(R.id.lblsocialsecurityno))
						.setText(verificaionParams.get(i).getFieldName());
				layout.addView(layoutItem);
				ssnField = ((SSNLastFourDigitsEditText) layoutItem
						.findViewById(R.id.edtSSN));
				validatedFields.add(ssnField);

			} else if (DeviceInfo.dateOfBirthKey
					.equalsIgnoreCase(verificaionParams.get(i).getProcFieldId())) {
				LinearLayout layoutItem = (LinearLayout) layoutInflater
						.inflate(R.layout.date_of_birth_item, null);
				((TextView) layoutItem.findViewById(R.id.lbldateBirth))
						.setText(verificaionParams.get(i).getFieldName());
				layout.addView(layoutItem);
				dobField = ((DateOfBirthEditText) layoutItem
						.findViewById(R.id.edtdob));
				dobField.setValidator(new MultiValidator(
						BaseValidator.VALIDATION_RULE.ALL_TRUE)
						.add(new EmptyValidator(R.string.hint_dob)));
				validatedFields.add(dobField);
			} else if (DeviceInfo.last4HomeOrMobileKey
					.equalsIgnoreCase(verificaionParams.get(i).getProcFieldId())) {
				// Minimum and maximum lengths arrive as strings; a value that is not a number
				// makes parseInt throw NumberFormatException.
				int minLength = Integer.parseInt(verificaionParams.get(i)
						.getFieldMinLength());
				int maxLength = Integer.parseInt(verificaionParams.get(i)
						.getFieldMaxLength());
				LinearLayout layoutItem = (LinearLayout) layoutInflater
						.inflate(
								R.layout.last_four_of_home_or_mobile_no_item,
								null);
				layout.addView(layoutItem);
				((TextView) layoutItem.findViewById(R.id.lblphone))
						.setText(verificaionParams.get(i).getFieldName());
				homePhoneField = ((HomePhoneEditText) layoutItem
						.findViewById(R.id.edthomephone));
				// ALL_TRUE means the field passes only if it is non-empty, its length is within
				// the given bounds, and it matches the server's regex.
				homePhoneField.setValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE)
						.add(new EmptyValidator(
								com.i2c.mobile.R.string.error_empty_phone))
						.add(new LengthValidator(R.string.error_empty_home_phone_last4,minLength, maxLength))
						.add(new RegexValidator(
								com.i2c.mobile.R.string.regex_validate_error,verificaionParams.get(i).getFieldValidRegex())));

				validatedFields.add(homePhoneField);
			} else if (DeviceInfo.zipCodeKey
					.equalsIgnoreCase(verificaionParams.get(i).getProcFieldId())) {
				int minLength = Integer.parseInt(verificaionParams.get(i)
						.getFieldMinLength());
				int maxLength = Integer.parseInt(verificaionParams.get(i)
						.getFieldMaxLength());
				LinearLayout layoutItem = (LinearLayout) layoutInflater
						.inflate(R.layout.zip_or_postal_code_item, null);
				layout.addView(layoutItem);
				((TextView) layoutItem.findViewById(R.id.lblzipCode))
						.setText(verificaionParams.get(i).getFieldName());
				zipCodeField = ((ZipcodeEditText) layoutItem
						.findViewById(R.id.txtZipCode));
				// The length filter stops typing past the maximum, while the validator still
				// enforces the minimum.
				zipCodeField
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								maxLength) });
				zipCodeField
						.setValidator(new MultiValidator(
								BaseValidator.VALIDATION_RULE.ALL_TRUE)
								.add(new EmptyValidator(
										R.string.error_empty_zip))
								.add(new LengthValidator(com.i2c.mcp.resources.StringResourceIds.zip_code_dynamic_error + minLength + " , "
										+ maxLength, minLength, maxLength))
							.add(new RegexValidator(
								com.i2c.mobile.R.string.regex_validate_error,verificaionParams.get(i).getFieldValidRegex())));
				validatedFields.add(zipCodeField);
			} else if (DeviceInfo.homePhoneKey
					.equalsIgnoreCase(verificaionParams.get(i).getProcFieldId())) {

				int minLength = Integer.parseInt(verificaionParams.get(i)
						.getFieldMinLength());
				int maxLength = Integer.parseInt(verificaionParams.get(i)
						.getFieldMaxLength());
				LinearLayout layoutItem = (LinearLayout) layoutInflater
						.inflate(R.layout.phone_no_item, null);
				layout.addView(layoutItem);
				((TextView) layoutItem.findViewById(R.id.lblphone))
						.setText(verificaionParams.get(i).getFieldName());
				phoneField = ((HomePhoneEditText) layoutItem
						.findViewById(R.id.edthomephone));
				phoneField
						.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
								maxLength) });
				phoneField.setValidator(new MultiValidator(
						BaseValidator.VALIDATION_RULE.ALL_TRUE)
						.add(new EmptyValidator(
								com.i2c.mobile.R.string.error_empty_phone))
						.add(new LengthValidator(R.string.error_home_phone, minLength, maxLength))
						.add(new RegexValidator(
								com.i2c.mobile.R.string.regex_validate_error,verificaionParams.get(i).getFieldValidRegex())));
				validatedFields.add(phoneField);
			}
		}
	}
	
	/**
	 * Shows only the back button, then sets up the drop-down on the saved index. A pick is matched
	 * case-insensitively against the three option strings to show one search form and the prompt;
	 * a label that matches none changes only selectedSearchOption.
	 */
	void showSearchOptionsDropDown(List<String> searchOptions){
			
		actionBar.hideAllActions().showBackeButton();
		actionBar.setNavigationDropDown(activity, searchOptions, 
				selectedSearchOption, 
				R.layout.actionbar_navigation_list,
				R.layout.actionbar_navigation_list_dropdown,
				new BaseSherlockFragmentActivity.NavigationDropDownItemClickListener() {
			
			@Override
			public void onDropDownItemClicked(String itemName, int position) {
				// The index is saved before matching, so the drop-down reopens on it even when the
				// label matched nothing.
				selectedSearchOption = position;
					if (activity.getResources().getString(R.string.search_fnf_by_email).equalsIgnoreCase(itemName)) {
						searchType = itemName;
						setViewVisible(emailLayout, true);
						setViewVisible(nameLayout, false);
						setViewVisible(cardLayout, false);
						showSearchPrompt();
					} else if (activity.getResources().getString(R.string.search_fnf_by_name).equalsIgnoreCase(itemName)) {
						searchType = itemName;
						setViewVisible(emailLayout, false);
						setViewVisible(nameLayout, true);
						setViewVisible(cardLayout, false);
						showSearchPrompt();
					} else if (activity.getResources().getString(R.string.search_fnf_by_card).equalsIgnoreCase(itemName)) {
						searchType = itemName;
						setViewVisible(emailLayout, false);
						setViewVisible(nameLayout, false);
						setViewVisible(cardLayout, true);
						showSearchPrompt();
					}
			}
		});
	}
	
	/**
	 * Hides with GONE, so the chosen search form stands at the top of the page.
	 */
	private void setViewVisible(View view, boolean isTrue){
		if(isTrue) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}
	/**
	 * Fills the confirmation from the same source as the earlier steps and hides the comments row
	 * when no comment was given. It then replaces SessionState.fnfList with copies of the returned
	 * buddies; a null payload leaves the list empty.
	 */
	public void showBuddies(List<Buddy> responsePayload) {

		((TextView) contentView.findViewById(R.id.txtNickname))
				.setText(nickName);
		((TextView) contentView.findViewById(R.id.txtMsg)).setText(comment);
		contentView.findViewById(R.id.rowComments).setVisibility(CardUtils.isNullOrEmptyValue(comment) ? View.GONE : View.VISIBLE);
		String firstName = "";
		String lastName = "";
		if(isCardSearch == false){
			if(!CardUtils.isNullOrEmptyValue(selectedFriend.getFirstName())){
				firstName = selectedFriend.getFirstName();
			}
			if(!CardUtils.isNullOrEmptyValue(selectedFriend.getLastName())){
				lastName = selectedFriend.getLastName();
			}
			((TextView) contentView.findViewById(R.id.txtName)).setText(firstName+" "+lastName);
			
			// Account, state and city are set only when present, so the layout's own text stays
			// for any missing value.
			if(!CardUtils.isNullOrEmptyValue(selectedFriend.getMaskCardNo()))
				((TextView) contentView.findViewById(R.id.txtAccount)).setText(selectedFriend.getMaskCardNo());
			if(!CardUtils.isNullOrEmptyValue(selectedFriend.getState()))
			((TextView) contentView.findViewById(R.id.txtState)).setText(selectedFriend.getState());
			if(!CardUtils.isNullOrEmptyValue(selectedFriend.getCity()))
				((TextView) contentView.findViewById(R.id.txtcity)).setText(selectedFriend.getCity());
			
		}else{
			if(itemDetail != null) {
				if(!CardUtils.isNullOrEmptyValue(itemDetail.getFirstName())){
					firstName = itemDetail.getFirstName();
				}
				if(!CardUtils.isNullOrEmptyValue(itemDetail.getLastName())){
					lastName = itemDetail.getLastName();
				}
				((TextView) contentView.findViewById(R.id.txtName)).setText(firstName+" "+lastName);
				if(!CardUtils.isNullOrEmptyValue(itemDetail.getState()))
					((TextView) contentView.findViewById(R.id.txtState)).setText(itemDetail.getState());
				if(!CardUtils.isNullOrEmptyValue(itemDetail.getCity()))
					((TextView) contentView.findViewById(R.id.txtcity)).setText(itemDetail.getCity());
			}
			// In card search the masked account number is shown even when itemDetail is null.
			if(!CardUtils.isNullOrEmptyValue(maskedCardNo))
				((TextView) contentView.findViewById(R.id.txtAccount)).setText(maskedCardNo);
		}
		
		// A new list is assigned, so a list reference taken from fnfList before this point no
		// longer follows it.
		SessionState.fnfList = null;
		SessionState.fnfList = new ArrayList<Buddy>();
		if (responsePayload != null) {
			for (int i = 0; i < responsePayload.size(); i++) {
				// Copies the fields one by one into a new Buddy; createdAt is set only when
				// non-null, leaving the Buddy's own default otherwise.
				Buddy buddy = new Buddy();
				buddy.setBuddyNick(responsePayload.get(i).getBuddyNick());
				buddy.setBuddySerialNo(responsePayload.get(i).getBuddySerialNo());
				buddy.setCardReferenceNo(responsePayload.get(i).getCardReferenceNo());
				buddy.setMaskedCardNo(responsePayload.get(i).getMaskedCardNo());
				buddy.setFirstName(responsePayload.get(i).getFirstName());
				buddy.setLastName(responsePayload.get(i).getLastName());
				buddy.setComments(responsePayload.get(i).getComments());
				buddy.setCurrencyCode(responsePayload.get(i).getCurrencyCode());
				buddy.setCurrencySymbol(responsePayload.get(i).getCurrencySymbol());
				buddy.setCurrencyDesc(responsePayload.get(i).getCurrencyDesc());
				buddy.setUserId(responsePayload.get(i).getUserId());
				buddy.setCity(responsePayload.get(i).getCity());
				buddy.setState(responsePayload.get(i).getState());
				if (responsePayload.get(i).getCreatedAt() != null) {
					buddy.setCreatedAt(responsePayload.get(i).getCreatedAt());
				}
				SessionState.fnfList.add(buddy);
			}
		}
	}
}
