/*
 * Runs the card upgrade screen as a wizard of eight pages held in one ViewFlipper. It moves from
 * card and program choice, through optional KYC personal and address forms and a web verification
 * step, to the plastic and shipping choice, extra shipping fields, a summary and a final result
 * page. Each Next tap goes through onClick, which checks the page on show and calls the matching
 * collect or load method. Most steps start a background task whose handleResponse builds the
 * following page and advances the flipper, so the child order set in inflatePages is what
 * showNextPage and showPreviousPage depend on. Form pages are generated from server field lists:
 * each field's type picks a widget, its limits become validators, and the widgets are kept in
 * per-group maps that the collect methods walk to fill personalValues, addressValues and
 * formValues, which submitUpgrade sends with the chosen card, program, shipping method and plastic
 * flag.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.image.ImageLoader;
import app.model.Card;
import app.model.CardFeeDetails;
import app.model.CardProgram2;
import app.model.FieldConfig;
import app.model.FraudParameter;
import app.model.OptionNode;
import app.model.ProcessGroup;
import app.model.ProcessingGroup;
import app.model.ProfileListResponse;
import app.model.ShippingMethod;
import app.card.model.CardHolderRef;
import app.card.common.model.request.KycVerificationRequest;
import app.card.model.PlasticOptionsRequest;
import app.card.common.model.request.ShippingInfoRequest;
import app.card.common.model.request.StatesListRequest;
import app.card.model.TransactionRecord;
import app.banking.model.AccountsOverview;
import app.banking.model.ChangeCardResponse;
import app.banking.model.DetailResponse;
import app.model.response.KycFormResponse;
import app.banking.model.ServiceDetailResponse;
import app.card.common.model.response.StatesListResponse;
import app.banking.model.StringListResponse;
import app.banking.model.TransactionResponse;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.ChangeOrUpgradeCardTask;
import com.i2c.mcp.task.FetchProfileListTask;
import com.i2c.mcp.task.FetchUpgradeShippingTask;
import com.i2c.mcp.task.KycFormTask;
import com.i2c.mcp.task.PlasticOptionsTask;
import com.i2c.mcp.task.StatesListTask;
import com.i2c.mcp.task.UpgradeCardDataTask;
import com.i2c.mcp.task.UpgradeCardEnabledSectionTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.AccountsOverviewCallback;
import com.i2c.mcp.model.BankLoadCallback;
import com.i2c.mobile.base.connectivity.dao.BaseResponse;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MinMaxValueValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.RegexValidator;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseCheckBox;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.BaseTextView;
import com.i2c.mobile.base.widget.BaseToggleButton;
import com.i2c.mobile.base.widget.CreditCardEditText;
import com.i2c.mobile.base.widget.DatePickerEditText;
import com.i2c.mobile.base.widget.DatePickerWithMinMaxDateEditText;
import com.i2c.mobile.base.widget.GenBaseEditText;
import com.i2c.mobile.base.widget.NameOnCardEditText;
import com.i2c.mobile.base.widget.PasswordEditText;
import com.i2c.mobile.base.widget.SelectorBaseEditText;
import com.i2c.mobile.base.widget.ShippingMethodEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;


import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses contentView, activity and actionBar from BaseFragmentActivities; onCreateView must have
 * inflated contentView before onActivityCreated binds the pages, since every find call below
 * searches it.
 */
public class UpGradeCard extends BaseFragmentActivities {

	/**
	 * Tells prepareFormData which form to build once the profile lists are available: addressInfo
	 * builds the KYC address page, shippingInfo requests the extra shipping fields for a new
	 * plastic.
	 */
	public enum UpgradeStep {
		shippingInfo,
		addressInfo
	};


	/**
	 * Set by goToAddressInfo or goToShippingInfo right before loadCardData; prepareFormData
	 * switches on it, so it has to be set before any profile list load finishes for a selected
	 * card.
	 */
	UpgradeStep upgradeStep;
	
	/**
	 * KYC group whose id is "2" in the card data response; loadSelectedCard stores the group with
	 * id "1" as personalInfoGroup, and any other group ids are not used.
	 */
	ProcessGroup addressInfoGroup;

	private LinearLayout addressRows;
	
	/**
	 * Paired by index with COUNTRY_FIELDS: the home country at index 0 drives the state field at
	 * index 0, the billing country at index 1 drives the billing state field at index 1.
	 */
	private static final String[] STATE_FIELDS = new String[] { "mblState", "mblBillState" };
	private static final String[] COUNTRY_FIELDS = new String[] { "mblCountry", "mblBillCountry" };
	/**
	 * Selector field ids whose options come from the card's streetTypes list instead of the
	 * session profile lists.
	 */
	private static final String[] STREET_TYPE_FIELDS = new String[] { "mblStreetType", "mblBillStreetType" };
	/**
	 * Field ids whose input is filtered to digits and gets hyphens inserted using the phone
	 * settings in applyFieldConfig; ZIP_FIELDS below is treated the same way with the zip code
	 * settings.
	 */
	private static final String[] PHONE_FIELDS = new String[] { "mblHomePhone", "mblMobileNo" };
	private static final String[] ZIP_FIELDS = new String[] { "mblZipCode", "mblBillZipCode" };
	private LinearLayout mainRowsContainer;
	private LinearLayout shippingRows;
	/**
	 * Payload for the selected card holding fees, quantity, program lists, shipping methods and
	 * KYC fields; nearly every later step reads it, so it must be loaded by loadSelectedCard
	 * before Next is handled.
	 */
	CardFeeDetails cardDetails;
	/**
	 * Limit parameters for the card; only the first entry is shown, in the card limit bar.
	 */
	List<FraudParameter> fraudParams;
	private LayoutInflater inflater;
	private LayoutInflater confirmedInflater;
	/**
	 * Values from the extra shipping fields page keyed by field id, with selector choices
	 * converted back from shown text; they are sent with the upgrade only when a plastic is
	 * chosen.
	 */
	private Map<String, String> formValues;
	/**
	 * The same inputs keyed by each field's label and holding the text as shown; the summary and
	 * result pages list their rows from it.
	 */
	Map<String, String> displayValues;
	/**
	 * KYC values collected on the personal page and sent both to the verification request and,
	 * when KYC is required, with the upgrade.
	 */
	private Map<String, String> personalValues;
	/**
	 * KYC values collected on the address page, used the same way as personalValues.
	 */
	private Map<String, String> addressValues;

	/**
	 * Holds the text "true" or "false"; isPlasticSelected reads it and submitUpgrade sends it
	 * unchanged as the new plastic flag. setupUpgradeScreen resets it to "false" on each entry to
	 * the shipping page.
	 */
	String plasticOption = "false";
	/**
	 * Groups of extra fields for a new plastic, loaded by loadShippingFields; the summaries show
	 * the first group's name as their header.
	 */
	private List<ProcessingGroup> shippingGroups;
	/**
	 * All KYC groups from the card data; only the ones with ids "1" and "2" are kept in
	 * personalInfoGroup and addressInfoGroup.
	 */
	List<ProcessGroup> verificationGroups;
	ProcessGroup personalInfoGroup;
	/**
	 * Copied from the card data; decides whether Next on the main page opens the personal page or
	 * goes straight to the shipping page, and whether KYC values are sent.
	 */
	private boolean kycRequired;
	/**
	 * Set only when KYC is required and the card data has a list; street type selectors and their
	 * collected keys use it.
	 */
	List<OptionNode> streetTypes;

	/**
	 * Widgets of each extra shipping group keyed by group id; the LinkedHashMap keeps groups in
	 * build order, so collectMainFields validates them top to bottom.
	 */
	private Map<String, ArrayList<BaseEditText>> mainGroupFields;
	private Map<String, ArrayList<BaseEditText>> addressFields;
	/**
	 * Row blocks of each shipping group by group id; a failing field's block is made visible so
	 * the error can be seen.
	 */
	private Map<String, LinearLayout> mainGroupRows;
	private Map<String, LinearLayout> addressLayouts;
	private Map<String, TextView> mainGroupHeaders;
	private Map<String, TextView> addressHeaders;
	private Map<String, LinearLayout> personalLayouts;
	private Map<String, TextView> personalHeaders;
	private Map<String, ArrayList<BaseEditText>> personalFields;

	/**
	 * Check boxes from the extra shipping page (type "A"); they are kept out of the field maps and
	 * checked for a mandatory tick after all fields pass.
	 */
	List<BaseCheckBox> personalCheckBoxes;
	/**
	 * Check boxes from the KYC address page, checked the same way in collectAddressInfo.
	 */
	List<BaseCheckBox> addressCheckBoxes;
	
	/**
	 * Holds the eight wizard pages; the current child's id tells onClick and onBackPressed which
	 * step is showing.
	 */
	ViewFlipper pageFlipper;
	private View mainPage, personalPage, addressPage, shippingPage, webviewPage, confirmationPage, confirmedPage, cardAddInfoPage;
	private LinearLayout personalRows;
	private LinearLayout confirmedRows;
	private BaseButton highValueButton;
	private BaseButton otherCardButton;
	/**
	 * Programs shown in the pager, switched between the high value and other lists by the two
	 * buttons; the pager adapter and setupUpgradeScreen both index it by its key set order, so the
	 * page on show and the chosen program agree.
	 */
	Map<String, CardProgram2> cardPrograms;
	private List<String> cardTypes;
	CardPagerAdapter cardPagerAdapter;
	/**
	 * Shipping methods keyed by method code; the shipping selector's callback looks up the picked
	 * code here.
	 */
	Map<String, ShippingMethod> shippingMethods;
	/**
	 * Card chosen in the picker; set only when the server reports at least one enabled program
	 * section, and needed by every request and by formatCurrency.
	 */
	private Card selectedCard;
	private CardSelectorView cardSelector;
	CreditCardEditText cardNumberEdit;
	NameOnCardEditText cardNameEdit;
	GenBaseEditText cardLimitEdit;
	ImageView preSlideButton, nextSlideButton, cardImage;
	ViewPager cardPager;
	private RelativeLayout cardLimitBar;
	private TextView noCardText;
	TextView cardLimitLabel;
	/**
	 * Program on the pager's current page when the shipping page was entered; its id goes in the
	 * plastic options request and the upgrade.
	 */
	private CardProgram2 selectedProgram;
	/**
	 * Null until a method is picked; with a plastic chosen, Next on the shipping page is refused
	 * while it is null, and the fee sums read its fee.
	 */
	private ShippingMethod selectedShipping;
	BaseTextView shippingFeeText;
	BaseTextView handlingFeeText;
	BaseTextView totalChargesText;
	ShippingMethodEditText shippingMethodEdit;
	private ImageLoader imageLoader;
	BaseToggleButton plasticToggle;
	LinearLayout shippingRow;
	RelativeLayout plasticSwitchBar;
	private TextView feeLabel;
	private BaseTextView cardNameText;
	private BaseTextView quantityText;
	private RelativeLayout totalBar;
	private RelativeLayout changeFeeBar;
	private ImageView confirmationCardImage;
	private ImageView confirmedCardImage;
	private BaseTextView confirmationCardName;
	private BaseTextView confirmedCardName;
	private View mandatoryLine;

	/**
	 * Selector options keyed by field id, rebuilt by prepareFormData from the session profile
	 * lists; bindSelector and the collect methods look options up here.
	 */
	private Map<String, ArrayList<OptionNode>> dropdownOptions ;
	/**
	 * State dropdown and free-text widgets keyed by state field id plus "Selector" or "EditText",
	 * so refreshStateSelector can refill them when the paired country changes.
	 */
	private Map<String, BaseEditText> selectorViews = new HashMap<String, BaseEditText>();
	/**
	 * Shown name of the chosen home country; the collect methods map it back to a code to find the
	 * cached states. selectedBillCountry does the same for the billing country.
	 */
	private String selectedCountry = "";
	private String selectedBillCountry = "";
	/**
	 * Server values of fields as first built, keyed by field id, with empty values stored as "";
	 * collectMainFields compares them with the entered values.
	 */
	private Map<String, String> originalValues = new HashMap<String, String>();
	/**
	 * Becomes true when any entered value differs from its original and is not cleared anywhere in
	 * this class; while true, moving to confirmation asks the user first.
	 */
	private boolean valuesChanged = false;
	private final boolean[] dataLoadedFlags = new boolean[] { false };
	private Map<String, BaseEditText> streetTypeViews = new HashMap<String, BaseEditText>();
	
	/**
	 * Inflates each page and gives its root the id that onClick and onBackPressed compare with the
	 * current view. The add order fixes the indices main 0, personal 1, address 2, web view 3,
	 * shipping 4, extra info 5, confirmation 6 and confirmed 7 that showNextPage and
	 * showPreviousPage step through.
	 */
	private void inflatePages(){
		pageFlipper = (ViewFlipper) contentView.findViewById(R.id.container_upgrade);
		mainPage = LayoutInflater.from(activity).inflate(R.layout.fragment_upgrade_card_main,null);
		mainPage.setId(R.id.fragment_upgrade_card_main);
		personalPage = LayoutInflater.from(activity).inflate(R.layout.upgrade__personal_info,null);
		personalPage.setId(R.id.upgrade__personal_info);
		addressPage = LayoutInflater.from(activity).inflate(R.layout.upgrade__address_info,null);
		addressPage.setId(R.id.upgrade__address_info);
		webviewPage = LayoutInflater.from(activity).inflate(R.layout.upgrade_webview, null);
		webviewPage.setId(R.id.upgrade_webview);
		shippingPage = LayoutInflater.from(activity).inflate(R.layout.upgrade_shipping, null);
		shippingPage.setId(R.id.upgrade_shipping);
		cardAddInfoPage = LayoutInflater.from(activity).inflate(R.layout.upgrade_card_add_info, null);
		cardAddInfoPage.setId(R.id.upgrade_card_add_info);
		confirmationPage = LayoutInflater.from(activity).inflate(R.layout.upgrade_confirmation, null);
		confirmationPage.setId(R.id.upgrade_confirmation);
		confirmedPage  = LayoutInflater.from(activity).inflate(R.layout.upgrade_confirmed, null);
		confirmedPage.setId(R.id.upgrade_confirmed);
		
		pageFlipper.addView(mainPage);
		pageFlipper.addView(personalPage);
		pageFlipper.addView(addressPage);
		pageFlipper.addView(webviewPage);
		pageFlipper.addView(shippingPage);
		pageFlipper.addView(cardAddInfoPage);
		pageFlipper.addView(confirmationPage);
		pageFlipper.addView(confirmedPage);

	}


	/**
	 * Animations are set before each page change; showNextPage and showPage use this forward pair,
	 * showPreviousPage and showPageBack the reverse pair.
	 */
	private void setForwardAnimation(){
		pageFlipper.setInAnimation(activity, R.anim.in_from_right);
		pageFlipper.setOutAnimation(activity, R.anim.out_to_left);		
	}
	private void setBackAnimation(){
		pageFlipper.setInAnimation(activity, R.anim.in_from_left);
		pageFlipper.setOutAnimation(activity, R.anim.out_to_right);		
	}

	/**
	 * The step is set before loadCardData because prepareFormData chooses the page to build from
	 * upgradeStep once the profile lists are ready.
	 */
	private void goToAddressInfo(){
		setUpgradeStep(UpgradeStep.addressInfo);
		loadCardData();
	}
	/**
	 * Adds the first shipping group's name as a bold header with no value; callers check that
	 * shippingGroups is not empty first.
	 */
	private void showShippingHeader(){
		addSummaryRow(shippingGroups.get(0).getProcGroupName(), "",true, false);
	}
	
	private void showQuantityRow(){
		addSummaryRow(activity.getResources().getString(R.string.lbl_upgrade_quanity_confirmation), cardDetails.getQuantity(),false, false);
	}
	private void collectAddInfo(){
		collectMainFields();
	}
	/**
	 * Prepares the confirmation page without switching to it; callers follow with showNextPage or
	 * showPage(confirmationPage).
	 */
	private void showVerificationPage(){
		actionBar.hideAllActions();
		actionBar.setSubTitle(R.string.upgrade_verify);
		actionBar.setToggleButtonVisibility(View.VISIBLE);
		actionBar.setConfirmButtonVisibility(View.VISIBLE);
		// Loads the design image of the chosen program, falling back to the default card icon.
		imageLoader.loadImage(CardUtils.buildCardDesignUrl(selectedProgram.getDesignId(), selectedProgram.getCardProgramId()), confirmationCardImage, R.drawable.default_card_icon);
		confirmationCardName.setText(selectedProgram.getName());
		buildSummaryRows();
	}
	private void showConfirmedShippingHeader(){
		addConfirmedRow(shippingGroups.get(0).getProcGroupName(), "",true, false);
	}
	
	private void showConfirmedQuantityRow(){
		addConfirmedRow(activity.getResources().getString(R.string.lbl_upgrade_quanity_confirmation), cardDetails.getQuantity(),false, false);
	}
	/**
	 * Recolours the action bar and fills the result page; submitUpgrade calls it before moving
	 * from confirmation (index 6) to confirmed (index 7).
	 */
	private void showConfirmedScreen(){
		
		actionBar.hideAllActions();
		actionBar.setSubTitle("");
		actionBar.setTitle(R.string.title_confirmation);
		actionBar.setToggleButtonVisibility(View.VISIBLE);
		
		actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.success_screen_background_color));

		imageLoader.loadImage(CardUtils.buildCardDesignUrl(selectedProgram.getDesignId(), selectedProgram.getCardProgramId()), confirmedCardImage, R.drawable.default_card_icon);
		confirmedCardName.setText(selectedProgram.getName());
		buildConfirmedRows();
	}

	/**
	 * Fetches the profile lists once per session into SessionState.profileList and reuses them
	 * after that; either way prepareFormData then builds the page chosen by upgradeStep. An empty
	 * fetch result shows an alert and builds nothing.
	 */
	private void loadCardData(){
		if(SessionState.profileList == null){
			getString(R.string.no_data_list_found);
			new FetchProfileListTask(activity, contentView, R.string.processing, this.getTitle()){
				
				@Override
				public void handleResponse(McpResponse mResponse) {
					SessionState.profileList = (ProfileListResponse) mResponse;
					if(SessionState.profileList == null){
						DialogManager.getAlertDialog(UpGradeCard.this.getActivity(), UpGradeCard.this.actionBar.getTitle().getText().toString(), R.string.no_data_list_found,
								R.string.btn_ok).show();
						dataLoadedFlags[0] = false;
					}else{
						prepareFormData();
						dataLoadedFlags[0] = true;
					}
				}
				@Override
				public void handleMessage(String message) {
					dataLoadedFlags[0] = false;
				}
			}.execute();
		}else{
			prepareFormData();
			dataLoadedFlags[0] = true;
		}
	}
	private void showUpgradeOptions(){
		setupUpgradeScreen();
	}
	/**
	 * Sends the card reference with the collected personal and address values. A response with
	 * content advances one page, from the address page to the web view, loads the returned content
	 * there and waits for the callback; a null or empty response leaves the user on the address
	 * page.
	 */
	private void startKycVerification(){
		KycVerificationRequest kycRequest = new KycVerificationRequest();
		kycRequest.setCardReferenceNo(selectedCard.getReferenceNo());
		kycRequest.setPersonalInfo(personalValues);
		kycRequest.setAddressInfo(addressValues);
		new KycFormTask(activity, contentView, R.string.processing, getTitle()) {
			
			@Override
			public void handleResponse(McpResponse mResponse) {
				KycFormResponse webResponse = (KycFormResponse) mResponse;
				if (webResponse != null && webResponse.getResponse() != null) {
					showNextPage();
					WebViewContentView kycWebView = (WebViewContentView) UpGradeCard.this.contentView.findViewById(R.id.kycResponseWebview);
					kycWebView.loadData("https://portal.example/app/", webResponse.getResponse());
					// Next stays hidden while the verification page is open; both callback
					// outcomes show it again.
					hideNextButton();
					kycWebView.setCallBack(new BankLoadCallback() {

						@Override
						public void onResult(Map<String, String> params, boolean flag) {
							if (params != null && params.size() > 0) {
								// The verification page reports success as "00" or "=00"
								if (params.containsKey("responseCode") && ("=00".equalsIgnoreCase(params.get("responseCode"))
										|| "00".equalsIgnoreCase(params.get("responseCode")))) {
									showNextButton();
									// On success the flow jumps to the shipping page through
									// setupUpgradeScreen instead of stepping one page on.
									showUpgradeOptions();
								} else {
									showNextButton();
									// Any other code goes back one page to the address form and
									// shows the description from the returned parameters.
									showPreviousPage();
									DialogManager.getAlertDialog(UpGradeCard.this.activity, UpGradeCard.this.getTitle(),
											params.get("responseDescription"),
											UpGradeCard.this.getString(R.string.btn_ok)).show();
								}
							} else {
								// With no parameters back the user returns to the address form
								// without a message.
								showNextButton();
								showPreviousPage();
							}
						}

						@Override
						public void onError() {
						}
					});
				}
			}
			@Override
			public void handleMessage(String message) {
				
			}
		}.execute(kycRequest);
	}
	private void bindConfirmationViews()
	{
		confirmationCardImage = (ImageView) contentView.findViewById(R.id.upgrade_confirmation_card_img);
		confirmationCardName = (BaseTextView) contentView.findViewById(R.id.upGradeConfirmationCardName);

	}

	private void bindConfirmedViews()
	{
		confirmedCardImage = (ImageView) contentView.findViewById(R.id.upgrade_confirmed_card_img);
		confirmedCardName = (BaseTextView) contentView.findViewById(R.id.upGradeConfirmedCardName);
	}
	
	private void bindShippingViews(){
		cardImage = (ImageView) contentView.findViewById(R.id.upgrade_card_img);
		shippingRow = (LinearLayout) contentView.findViewById(R.id.upGradeSelectShippingMethodRow);
		plasticSwitchBar = (RelativeLayout) contentView.findViewById(R.id.upGradePlasticSwitchBar);
		feeLabel = (TextView) contentView.findViewById(R.id.lblUpgradShippingFee);
		shippingFeeText = (BaseTextView) contentView.findViewById(R.id.upgradShippingFee);
		plasticToggle = (BaseToggleButton) contentView.findViewById(R.id.upgradePlasticOptionToggle);
		shippingMethodEdit = (ShippingMethodEditText) contentView.findViewById(R.id.upgrad_shippingMethod);
		handlingFeeText = (BaseTextView) contentView.findViewById(R.id.upgradeShippingHandlingFee);
		totalChargesText = (BaseTextView) contentView.findViewById(R.id.upgrade_total_charges);
		quantityText = (BaseTextView) contentView.findViewById(R.id.valUpgradeCardQuantity);
		cardNameText = (BaseTextView) contentView.findViewById(R.id.upGradeCardName);
		totalBar = (RelativeLayout) contentView.findViewById(R.id.totalBar);
		changeFeeBar = (RelativeLayout) contentView.findViewById(R.id.changeUpgradeProgramFeeBar);
	}
	
	/**
	 * Binds the main page widgets and wires the pager arrows and the two program list buttons.
	 */
	private void bindCardViews(){

		cardNumberEdit = (CreditCardEditText) contentView.findViewById(R.id.edtUpgradeCardNo);
		cardNameEdit = (NameOnCardEditText) contentView.findViewById(R.id.edtUpgradeCardName);
		cardLimitEdit = (GenBaseEditText) contentView.findViewById(R.id.edtUpgradeCardLimit);
		cardPager = (ViewPager) contentView.findViewById(R.id.upGradeCardsPager);
		cardSelector = (CardSelectorView) contentView.findViewById(R.id.upgradeSelectorTextView);
		preSlideButton = (ImageView) contentView.findViewById(R.id.upGradePreSlide);
		nextSlideButton = (ImageView) contentView.findViewById(R.id.upGradeNextSlide);
		cardLimitLabel = (TextView) contentView.findViewById(R.id.lblUpgradeCardLimit);
		highValueButton = (BaseButton) contentView.findViewById(R.id.upGradeHighCard);
		otherCardButton = (BaseButton) contentView.findViewById(R.id.upGradeOtherCard);
		mandatoryLine = contentView.findViewById(R.id.mandatoryLine);
		cardLimitBar = (RelativeLayout) contentView.findViewById(R.id.upGradeCardLimitBar);
		noCardText = (TextView) contentView.findViewById(R.id.noCardFoundText);

		preSlideButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				previousCard();
			}
		});
		nextSlideButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				nextCard();
			}
		});
		highValueButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Ignored when already selected, so a repeated tap does not rebuild the pager;
				// otherwise the pager is refilled from the high value list and set back to its
				// first page by refreshPagerButtons.
				if(! highValueButton.isSelected()){
					cardPrograms = cardDetails.getHighValuePrograms();
					updateEmptyCardsText();
					// notifyDataSetChanged makes every page be recreated because CardPagerAdapter
					// reports POSITION_NONE for each item.
					cardPagerAdapter.notifyDataSetChanged();
					refreshPagerButtons();
					setButtonSelected(highValueButton,true);
					setButtonSelected(otherCardButton, false);
				}
				
			}
		});
		otherCardButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Same as the high value button but with the other programs list.
				if(! otherCardButton.isSelected()){
					cardPrograms = cardDetails.getOtherValuePrograms();
					updateEmptyCardsText();
					cardPagerAdapter.notifyDataSetChanged();
					refreshPagerButtons();
					setButtonSelected(highValueButton,false);
					setButtonSelected(otherCardButton,true);
				}
				
			}
		});
	}

	/**
	 * Order matters: pages must be in the flipper before the bind methods can find their widgets
	 * through contentView, and loadCardSelector runs last because its card callback uses those
	 * widgets.
	 */
	private void setupViews() {
		inflatePages();
		bindCardViews();
		bindShippingViews();
		bindConfirmationViews();
		bindConfirmedViews();
		loadCardSelector();
	}
	
	

	/**
	 * Requests the extra shipping fields for the selected card; a non-empty list replaces
	 * shippingGroups, otherwise an alert is shown and the previous value stays. buildShippingRows
	 * runs in both cases and advances one page, from the shipping page to the extra info page.
	 * Without a card or reference nothing happens.
	 */
	public void loadShippingFields(){
		if(selectedCard != null){
			String cardRef = selectedCard.getReferenceNo();
			if(!CardUtils.isNullOrEmptyValue(cardRef)){
				ShippingInfoRequest shippingRequest = new ShippingInfoRequest();
				shippingRequest.setCardReferenceNo(cardRef);
				new FetchUpgradeShippingTask(activity, contentView, R.string.processing, getTitle()){

					@Override
					public void handleResponse(McpResponse mResponse) {
						TransactionResponse response = (TransactionResponse) mResponse;
						if(response != null && response.getResponsePayload() != null
								&& response.getResponsePayload().getShippingVerificationFieldsList() !=  null
								&& response.getResponsePayload().getShippingVerificationFieldsList().size() >0){
							shippingGroups = response.getResponsePayload().getShippingVerificationFieldsList();
						} else{
							UpGradeCard.this.getStringOrDefault(R.string.no_field_found);
							DialogManager.getAlertDialog(UpGradeCard.this.getActivity(), UpGradeCard.this.getTitle().toString(), R.string.no_field_found,
									R.string.btn_ok).show();
						}
						buildShippingRows();
					}

					@Override
					public void handleMessage(String message) {
						UpGradeCard.this.getStringOrDefault(R.string.no_field_found);
					}
				}.execute(shippingRequest);
			}
		}

	}

	/**
	 * Fetches which program sections are enabled and gives the card picker an adapter whose
	 * selection callback loads the chosen card. An empty response only shows an error dialog and
	 * sets no adapter; a message result backs out through onBackPressed, which from the main page
	 * defers to the base class.
	 */
	private void loadCardSelector() {
		new UpgradeCardEnabledSectionTask(activity, contentView, R.string.processing, getTitle()) {

			@Override
			public void handleResponse(McpResponse mResponse) {
				StringListResponse webResponse = (StringListResponse) mResponse;
				if (webResponse == null || webResponse.getResponsePayload() == null) {
					DialogManager.getAlertDialog(UpGradeCard.this.activity, dialogTitle,
							context.getResources().getString(R.string.error_upgrade_card),
							UpGradeCard.this.getString(R.string.btn_ok)).show();
				} else {
					cardTypes = webResponse.getResponsePayload();
					CardPickerBase adapter = new CardPickerBase() {

						@Override
						public int getCardFilter() {
							return 1;
						}

						@Override
						public int getLabelResId() {
							return 0;
						}

						@Override
						public boolean isCardAutoSelected() {
							return true;
						}

						@Override
						public boolean isDefaultCurrencyOnly() {
							return false;
						}

						@Override
						public int getCustomLayoutResId() {
							return R.layout.balance_info_header;
						}

						@Override
						public void onCardSelected(Card selectedCard) {

							// Picking the card already loaded does nothing, so the pager and forms
							// keep their state.
							if(selectedCard == UpGradeCard.this.selectedCard){
								return;
							}
							setButtonSelected(highValueButton,true);
							setButtonSelected(otherCardButton, false);

							// With no enabled sections the card is not stored, so Next on the main
							// page still reports that no card is chosen.
							if(cardTypes == null || cardTypes.size() == 0){
								DialogManager.getAlertDialog(UpGradeCard.this.getActivity(), UpGradeCard.this.getTitle().toString()
										, R.string.error_select_upGrade_card,
										R.string.btn_ok).show();
							}else{
								// Section names from the server decide which list button stays;
								// when one is hidden the other is marked selected, and the divider
								// line is hidden too.
								if (!cardTypes.contains("m_HighValueCard")) {
									hideButton(highValueButton);
									setButtonSelected(otherCardButton, true);
								}
								if (!cardTypes.contains("m_OtherProducts")) {
									hideButton(otherCardButton);
									setButtonSelected(highValueButton, true);
								}
								UpGradeCard.this.contentView.findViewById(R.id.upGradeStartingView).setVisibility(View.GONE);
								UpGradeCard.this.selectedCard = selectedCard;
								loadSelectedCard();
							}
						}

						@Override
						public void onCardListEmptyChecked(Boolean isEmpty) {
						}

					};

					cardSelector.setCardSelectorAdapter(adapter);
				}
			}

			@Override
			public void handleMessage(String message) {
				UpGradeCard.this.onBackPressed();
			}
		}.execute();
	}
	/**
	 * Loads fees, programs, limits and KYC fields for selectedCard. With a payload it fills the
	 * limit bar, the KYC groups and a new pager adapter; without one, or on a message result, the
	 * Next button is hidden, which stops the flow on the main page.
	 */
	private void loadSelectedCard(){
		if(selectedCard != null){
			CardHolderRef ref = new CardHolderRef();
			ref.setCardReferenceNo(selectedCard.getReferenceNo());
			new UpgradeCardDataTask(activity, contentView, R.string.processing, getTitle()){

				@Override
				public void handleResponse(McpResponse mResponse) {
					// Next and the starting view are shown as soon as any response arrives, before
					// the payload is checked.
					actionBar.setNextButtonVisibility(View.VISIBLE);
					UpGradeCard.this.contentView.findViewById(R.id.upGradeStartingView).setVisibility(View.VISIBLE);
					cardNumberEdit.setText(selectedCard.getNumber());
					cardNameEdit.setText(selectedCard.getNick());
					DetailResponse response = (DetailResponse) mResponse;
					if (response != null && response.getResponsePayload() != null){

						cardDetails = response.getResponsePayload();

						kycRequired = cardDetails.isKYCRequired();
						if (isKycRequired() && cardDetails.getKycProcFields() != null
								&& cardDetails.getKycProcFields().getVerificationFields() != null
								&& cardDetails.getKycProcFields().getVerificationFields().size() > 0) {
							verificationGroups = cardDetails.getKycProcFields().getVerificationFields();

							// Groups are matched by id only; the last group with a given id wins
							// if the list repeats it.
							for (ProcessGroup group : verificationGroups) {
								if (group.getProcGroupId().equals("1")) {
									personalInfoGroup = group;
								} else {
									if (group.getProcGroupId().equals("2")) {
										addressInfoGroup = group;
									} 
								}
							}
						}
						if (isKycRequired() && cardDetails.getStreetTypes() != null) {
							streetTypes = cardDetails.getStreetTypes();
						}
						fraudParams = cardDetails.getFruadParamterDetailList();

						if(fraudParams != null && fraudParams.size() > 0){
							cardLimitBar.setVisibility(View.VISIBLE);

							// Only the first parameter is shown; a type other than "X" fills the
							// limit field with its minimum value, and "X" or a null type with its
							// maximum.
							FraudParameter fraudParam = fraudParams.get(0);
							cardLimitLabel.setText(fraudParam.getParamName());
							if (fraudParam.getParamType() != null &&
									!fraudParam.getParamType().equalsIgnoreCase("X")) {
								cardLimitEdit.setText(formatCurrency(fraudParam.getParamMinVal()));
							} else {
								cardLimitEdit.setText(formatCurrency(fraudParam.getParamMaxVal()));
							}
						}else{
							cardLimitBar.setVisibility(View.GONE);
						}

						// The pager starts from the high value programs, and a new adapter is
						// created for each card loaded.
						cardPrograms = cardDetails.getHighValuePrograms();
						updateEmptyCardsText();
						if (cardPrograms != null) {
							cardPagerAdapter = new CardPagerAdapter(getChildFragmentManager());
							cardPager.setAdapter(cardPagerAdapter );
							refreshPagerButtons();
						}

						
					}else{
						actionBar.setNextButtonVisibility(View.GONE);
					}
				}

				@Override
				public void handleMessage(String message) {
					actionBar.setNextButtonVisibility(View.GONE);
				}
			}.execute(ref);
			// Hides the arrow that has no page beyond it: the left one on the first program and
			// the right one on the last.
			cardPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

				@Override
				public void onPageSelected(int position) {
					if (position == 0) {
						preSlideButton.setVisibility(View.INVISIBLE);
						nextSlideButton.setVisibility(View.VISIBLE);
					} else if(position==cardPrograms.size()-1){
						preSlideButton.setVisibility(View.VISIBLE);
						nextSlideButton.setVisibility(View.INVISIBLE);
					} else{
						preSlideButton.setVisibility(View.VISIBLE);
						nextSlideButton.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onPageScrollStateChanged(int state) {
				}

				@Override
				public void onPageScrolled(int position, float positionOffset,
										   int positionOffsetPixels) {
				}
			});
		}
	}

	private void showPersonalInfo(){
		buildPersonalSection(personalInfoGroup);
	}
	
	private void goToShippingInfo(){
		setUpgradeStep(UpgradeStep.shippingInfo);
		loadCardData();
	}

	private void setUpgradeStep(UpgradeStep step){
		upgradeStep = step;
	}
	
	/**
	 * Loads the method names and codes from cardDetails and clears any shown choice; picking a
	 * method stores it from shippingMethods by code and recomputes the fees.
	 */
	private void setupShippingSelector(){
		shippingMethodEdit.setText("");
		shippingMethodEdit.setShippingMethod(cardDetails.getShippingMethodArray());
		shippingMethodEdit.setShippingMethodCode(cardDetails.getShippingMethodIdArray());

		shippingMethodEdit.setOnMethodChangeListener(new ShippingMethodEditText.OnMethodSelected() {

			@Override
			public void onMethodSelected(String method, String code) {
				selectedShipping = shippingMethods.get(code);
				CardUtils.logAppDetails("code", code);
				CardUtils.logAppDetails("shippingMethod", method);
				handlingFeeText.setText(formatCurrency(selectedShipping.getShippingMethodFee()));
				// The total is the upgrade fee plus the method fee, summed as doubles and
				// formatted, e.g. "10.00" and "2.50" give 12.5 before formatting.
				setAmountText(formatCurrency(String.valueOf(Double.parseDouble(cardDetails.getCardUpgradeFee()) + Double.parseDouble(selectedShipping.getShippingMethodFee()))));
				// A zero method fee hides the handling fee line; the upgrade fee bar hides when
				// the upgrade fee is zero, and the total bar hides only when both fees are zero.
				if(0.0 == Double.parseDouble(selectedShipping.getShippingMethodFee())){
					handlingFeeText.setVisibility(View.GONE);
				}else{
					handlingFeeText.setVisibility(View.VISIBLE);
				}
				if(0.0 == Double.parseDouble(cardDetails.getCardUpgradeFee())){
					changeFeeBar.setVisibility(View.GONE);
					if(0.0 == Double.parseDouble(selectedShipping.getShippingMethodFee())){
						totalBar.setVisibility(View.GONE);
					} else{
						totalBar.setVisibility(View.VISIBLE);
					}
				} else{
					changeFeeBar.setVisibility(View.VISIBLE);
					totalBar.setVisibility(View.VISIBLE);
				}
				
			}
		});
	}
	/**
	 * Resets the plastic choice and shipping selection on each entry to the shipping page, takes
	 * the program on the pager's current page and asks the server whether a new plastic can be
	 * offered for it. The page is shown only when that response arrives; until then the fee fields
	 * show the change program fee.
	 */
	private void setupUpgradeScreen(){
		selectedShipping = null;
		plasticToggle.setEnabled(true);
		plasticToggle.setChecked(false);
		contentView.findViewById(R.id.allCashoutPanel).setVisibility(View.GONE);
		shippingRow.setVisibility(View.GONE);
		plasticSwitchBar.setVisibility(View.GONE);
		plasticOption = "false";
		handlingFeeText.setText("");
		shippingMethods = cardDetails.getShippingMethods();
		// Looks the program up by position in the map's key order, the same order CardPagerAdapter
		// uses to build the pages.
		selectedProgram = cardPrograms.get(cardPrograms.keySet().toArray()[cardPager.getCurrentItem()]);
		imageLoader.loadImage(CardUtils.buildCardDesignUrl(selectedProgram.getDesignId(), selectedProgram.getCardProgramId()), cardImage, R.drawable.default_card_icon);
		cardNameText.setText(selectedProgram.getName());
		quantityText.setText(cardDetails.getQuantity());
		PlasticOptionsRequest request = new PlasticOptionsRequest();
		request.setCardReferenceNo(selectedCard.getReferenceNo());
		request.setCardProgramId(selectedProgram.getCardProgramId());
		shippingFeeText.setText(formatCurrency(cardDetails.getChangeProgramFee()));
		setAmountText(formatCurrency(cardDetails.getChangeProgramFee()));
		new PlasticOptionsTask(activity, contentView, R.string.processing, getTitle()){

			@Override
			public void handleResponse(McpResponse mResponse) {
				ServiceDetailResponse response = (ServiceDetailResponse) mResponse;
				if (response != null && response.getResponsePayload() != null) {
					showPage(shippingPage);
					// When the server marks the plastic as fixed, the toggle is locked on and the
					// upgrade fee and shipping row show at once, so a shipping method is still
					// needed before Next is accepted.
					if (response.getResponsePayload().getShowPlasticOption().equalsIgnoreCase("Y")) {
						if (response.getResponsePayload().getPlasticOptionDisabled().equalsIgnoreCase("true")) {
							plasticToggle.setEnabled(false);
							plasticToggle.setChecked(true);
							plasticOption = "true";
							feeLabel.setText(UpGradeCard.this.activity.getResources().getString(R.string.upgrade_card_fee));
							shippingFeeText.setText(formatCurrency(cardDetails.getCardUpgradeFee()));
							setAmountText(formatCurrency(cardDetails.getCardUpgradeFee()));
							UpGradeCard.this.contentView.findViewById(R.id.allCashoutPanel).setVisibility(View.VISIBLE);
							shippingRow.setVisibility(View.VISIBLE);
						}
						plasticSwitchBar.setVisibility(View.VISIBLE);
						if(0.0 == Double.parseDouble(cardDetails.getCardUpgradeFee())){
							changeFeeBar.setVisibility(View.GONE);
							totalBar.setVisibility(View.GONE);
						}else{
							changeFeeBar.setVisibility(View.VISIBLE);
							totalBar.setVisibility(View.VISIBLE);
						}
						setupShippingSelector();

					} else {
						// Without a plastic option only the change program fee applies, and its
						// bars hide when that fee is zero.
						UpGradeCard.this.contentView.findViewById(R.id.allCashoutPanel).setVisibility(View.GONE);
						shippingRow.setVisibility(View.GONE);
						plasticSwitchBar.setVisibility(View.GONE);
						feeLabel.setText(UpGradeCard.this.activity.getResources().getString(R.string.change_upgrade_card_fee));
						if(0.0 == Double.parseDouble(cardDetails.getChangeProgramFee())){
							changeFeeBar.setVisibility(View.GONE);
							totalBar.setVisibility(View.GONE);
						} else{
							changeFeeBar.setVisibility(View.VISIBLE);
							totalBar.setVisibility(View.VISIBLE);
						}
					}
				} else {
					DialogManager.getAlertDialog(UpGradeCard.this.getActivity(), UpGradeCard.this.actionBar.getTitle().getText().toString(), R.string.no_field_found, R.string.btn_ok).show();
				}
			}

			@Override
			public void handleMessage(String message) {
				UpGradeCard.this.getStringOrDefault(R.string.no_field_found);
			}
		}.execute(request);

		// Setting the listener again on each entry replaces the previous one. Turning plastic on
		// shows the upgrade fee, or its sum with the method fee once a method is chosen; turning
		// it off returns to the change program fee.
		plasticToggle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (plasticToggle.isChecked()) {
					contentView.findViewById(R.id.allCashoutPanel).setVisibility(View.VISIBLE);
					plasticOption = "true";
					shippingRow.setVisibility(View.VISIBLE);
					shippingFeeText.setText(formatCurrency(cardDetails.getCardUpgradeFee()));
					feeLabel.setText(activity.getResources().getString(R.string.upgrade_card_fee));
					if(selectedShipping == null){
						setAmountText(formatCurrency(cardDetails.getCardUpgradeFee()));
					}else{
						setAmountText(formatCurrency(String.valueOf(Double.parseDouble(cardDetails.getCardUpgradeFee()) + Double.parseDouble(selectedShipping.getShippingMethodFee()))));
					}
					// Zero rules as in the shipping selector: with no upgrade fee the total bar
					// shows only when a chosen method has a non-zero fee.
					if(0.0 == Double.parseDouble(cardDetails.getCardUpgradeFee())){
						changeFeeBar.setVisibility(View.GONE);
						if(selectedShipping == null){
							totalBar.setVisibility(View.GONE);
						} else if(0.0 == Double.parseDouble(selectedShipping.getShippingMethodFee())){
							totalBar.setVisibility(View.GONE);
						}else{
							totalBar.setVisibility(View.VISIBLE);
						}
					} else{
						changeFeeBar.setVisibility(View.VISIBLE);
						totalBar.setVisibility(View.VISIBLE);
					}
				} else {
					contentView.findViewById(R.id.allCashoutPanel).setVisibility(View.GONE);
					plasticOption = "false";
					shippingRow.setVisibility(View.GONE);
					setAmountText(formatCurrency(cardDetails.getChangeProgramFee()));
					shippingFeeText.setText(formatCurrency(cardDetails.getChangeProgramFee()));
					feeLabel.setText(activity.getResources().getString(R.string.change_upgrade_card_fee));
					if(0.0 == Double.parseDouble(cardDetails.getChangeProgramFee())){
						changeFeeBar.setVisibility(View.GONE);
						totalBar.setVisibility(View.GONE);
					}else{
						changeFeeBar.setVisibility(View.VISIBLE);
						totalBar.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}
	private void setAmountText(String amount){
		totalChargesText.setText(amount);
	}

	/**
	 * Anything other than the exact text "false" counts as selected.
	 */
	private boolean isPlasticSelected() {
		return !plasticOption.equals("false");
	}
	/**
	 * Jumps to a given page with the forward animation; used when the target is not the next
	 * child, e.g. from the web view straight to the shipping page.
	 */
	private void showPage(View roots){
		hideKeyborad();
		setForwardAnimation();
		pageFlipper.setDisplayedChild(pageFlipper.indexOfChild(roots));
	}
	
	/**
	 * Builds the selector option lists from the session profile lists, keyed by the field id that
	 * bindSelector looks up; home and billing fields share the same country and state lists. It
	 * then builds the page for upgradeStep, but only when a card has been chosen.
	 */
	private void prepareFormData(){
		dropdownOptions = new HashMap<String, ArrayList<OptionNode>>();
		dropdownOptions.put("mblGender", SessionState.profileList.getGenderList() == null ? null : (ArrayList<OptionNode>) SessionState.profileList.getGenderList());
		dropdownOptions.put("mblCountry", SessionState.profileList.getCountriesList() == null ? null : (ArrayList<OptionNode>) SessionState.profileList.getCountriesList());
		dropdownOptions.put("mblBillCountry", SessionState.profileList.getCountriesList() == null ? null : (ArrayList<OptionNode>) SessionState.profileList.getCountriesList());
		dropdownOptions.put("mblForeignIdType", SessionState.profileList.getForeignIdTypeList() == null ? null : (ArrayList<OptionNode>) SessionState.profileList.getForeignIdTypeList());
		dropdownOptions.put("mblNatureOfWork", SessionState.profileList.getNatureOfWorkList() == null ? null : (ArrayList<OptionNode>) SessionState.profileList.getNatureOfWorkList());
		dropdownOptions.put("mblSourceOfFunds", SessionState.profileList.getSourceOfFundsList() == null ? null : (ArrayList<OptionNode>) SessionState.profileList.getSourceOfFundsList());
		dropdownOptions.put("mblBillState", SessionState.profileList.getStatesList() == null ? null : (ArrayList<OptionNode>) SessionState.profileList.getStatesList());
		dropdownOptions.put("mblState", SessionState.profileList.getStatesList() == null ? null : (ArrayList<OptionNode>) SessionState.profileList.getStatesList());
		dropdownOptions.put("mblPreferredPhone", SessionState.profileList.getPreferredPhoneList() == null ? null : (ArrayList<OptionNode>) SessionState.profileList.getPreferredPhoneList());
		if(selectedCard != null ){
			switch (upgradeStep) {
				case addressInfo:
					buildAddressSection(addressInfoGroup);
					break;
				case shippingInfo:
					loadShippingFields();
					break;
				default:
					break;
			}
		}
		
	}

	private void updateEmptyCardsText() {
		if(cardPrograms == null || cardPrograms.size() == 0){
			noCardText.setVisibility(View.VISIBLE);
		}else{
			noCardText.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Steps to the next flipper child, so callers depend on the page order fixed by inflatePages.
	 */
	private void showNextPage(){
		hideKeyborad();
		setForwardAnimation();
		pageFlipper.showNext();
	}
	
	/**
	 * Steps back one child; the keyboard is hidden after the change rather than before.
	 */
	private void showPreviousPage(){
		setBackAnimation();
		pageFlipper.showPrevious();
		hideKeyborad();
	}
	
	private void showNextButton(){
		actionBar.setNextButtonVisibility(View.VISIBLE);
	}
	private void hideNextButton(){
		actionBar.setNextButtonVisibility(View.GONE);
	}
	public boolean isKycRequired() {
		return kycRequired;
	}
	
    /**
     * Joins the address lines with single spaces, puts a comma before the city, then adds state,
     * zip and country with spaces, using only keys present in formValues. For example mblAddress1
     * "A", mblCity "B" and mblZipCode "C" give "A, B C".
     */
    public String buildAddressText() {
        StringBuilder addressInfo = new StringBuilder();
            if (formValues.containsKey("mblAddress1")) {
                addressInfo.append(formValues.get("mblAddress1"));
            }
            if (formValues.containsKey("mblAddress2")) {
                addressInfo.append(" " + formValues.get("mblAddress2"));
            }
            if (formValues.containsKey("mblAddress3")) {
                addressInfo.append(" " + formValues.get("mblAddress3"));
            }
            if (formValues.containsKey("mblAddress4")) {
                addressInfo.append(" " + formValues.get("mblAddress4"));
            }
            if (formValues.containsKey("mblAddress5")) {
                addressInfo.append(" " + formValues.get("mblAddress5"));
            }
            if (formValues.containsKey("mblCity")) {
                addressInfo.append(", " + formValues.get("mblCity"));
            }
            if (formValues.containsKey("mblState")) {
                addressInfo.append(" " + formValues.get("mblState"));
            }
            if (formValues.containsKey("mblZipCode")) {
                addressInfo.append(" " + formValues.get("mblZipCode"));
            }
            if (formValues.containsKey("mblCountry")) {
                addressInfo.append(" " + formValues.get("mblCountry"));
            }
        return addressInfo.toString();
    }

    /**
     * Stops at the last program so the pager never moves past the end.
     */
    public void nextCard() {
		if(cardPager.getCurrentItem()==cardPrograms.size()-1){
			return;
		}
		cardPager.setCurrentItem(cardPager.getCurrentItem() + 1);
	}

	/**
	 * Stops at the first program.
	 */
	public void previousCard() {
		if(cardPager.getCurrentItem()==0){
			return;
		}
		cardPager.setCurrentItem(cardPager.getCurrentItem() - 1);
	}

	/**
	 * Resets the arrows for a fresh list: the left one is hidden, and with more than one program
	 * the pager returns to the first page and the right arrow shows; with one program neither
	 * arrow shows.
	 */
	public void refreshPagerButtons() {
		preSlideButton.setVisibility(View.GONE);
		if(cardPrograms.size() > 1){
			cardPager.setCurrentItem(0);
			nextSlideButton.setVisibility(View.VISIBLE);
		}else{
			nextSlideButton.setVisibility(View.INVISIBLE);
		}
	}


	/**
	 * Also hides mandatoryLine, since only one list button remains visible.
	 */
	private void hideButton(BaseButton button){
		mandatoryLine.setVisibility(View.GONE);
		button.setVisibility(View.GONE);
	}
	private void setButtonSelected(BaseButton button, boolean selected){
		button.setSelected(selected);
	}

	/**
	 * Rebuilds the confirmation rows from scratch on each call: quantity, then with plastic and
	 * shipping fields a header and one row per entered value, then the fee rows for the chosen
	 * mode.
	 */
	public void buildSummaryRows() {
		inflater =  (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mainRowsContainer = (LinearLayout) contentView.findViewById(R.id.dynamic_main_rows);
        mainRowsContainer.removeAllViews();
        showQuantityRow();
        
        if(shippingGroups != null && shippingGroups.size() >0 && isPlasticSelected()){
        	showShippingHeader();
            // A label gets a row only if some stored form value equals its shown text ignoring
            // case and that value's key is not an address part; address parts are shown together
            // in one row from buildAddressText. The break keeps each label to one row.
            for(String key : displayValues.keySet()){
            	for (String key2 : formValues.keySet()) {
					if(displayValues.get(key).equalsIgnoreCase(formValues.get(key2)) &&
							!key2.equalsIgnoreCase("mblAddress1") &&
							!key2.equalsIgnoreCase("mblAddress2") &&
							!key2.equalsIgnoreCase("mblAddress3") &&
							!key2.equalsIgnoreCase("mblAddress4") &&
							!key2.equalsIgnoreCase("mblAddress5") &&
									!key2.equalsIgnoreCase("mblCity") &&
									!key2.equalsIgnoreCase("mblState") &&
									!key2.equalsIgnoreCase("mblCountry") &&
									!key2.equalsIgnoreCase("mblZipCode")){
						addSummaryRow(key, displayValues.get(key), false, false);
						break;
					}
				}
            }
        } 
        // Without plastic the change program fee is both the fee and the total; with plastic the
        // total is the upgrade fee plus the chosen method's fee, so selectedShipping must be set.
        if(!isPlasticSelected()){
        	addSummaryRow(activity.getResources().getString(R.string.change_upgrade_card_fee), formatCurrency(cardDetails.getChangeProgramFee()), false, false);
        	addSummaryRow(activity.getResources().getString(R.string.lbl_upgrade_total_confirmation), formatCurrency(cardDetails.getChangeProgramFee()), true, true);
        }
        else{	
        	addSummaryRow(activity.getResources().getString(R.string.lbl_upgrade_address_confirmation), buildAddressText(), false, false);
        addSummaryRow(activity.getResources().getString(R.string.upgrade_handling_fee), formatCurrency(selectedShipping.getShippingMethodFee()), false, false);
        addSummaryRow(activity.getResources().getString(R.string.upgrade_card_fee), formatCurrency(cardDetails.getCardUpgradeFee()), false, false);
        addSummaryRow(activity.getResources().getString(R.string.lbl_upgrade_total_confirmation), formatCurrency(String.valueOf(Double.parseDouble(cardDetails.getCardUpgradeFee()) + Double.parseDouble(selectedShipping.getShippingMethodFee()))), true, true);}
	}

    /**
     * Inflates one read-only label and value row into mainRowsContainer; isBold bolds the label
     * and kellyText the value. buildSummaryRows sets the inflater and container before any call.
     */
    private void addSummaryRow(String title, String value, boolean isBold, boolean kellyText) {
        LinearLayout singleRow = (LinearLayout)inflater.inflate(R.layout.upgrade_sub_row, null);
        BaseTextView label = (BaseTextView) singleRow.findViewById(R.id.lbl_text);
        GenBaseEditText textField = (GenBaseEditText) singleRow.findViewById(R.id.edt_base_text);
        textField.setEnabled(false);
        textField.setFocusable(false);
        label.setText(title);
        textField.setText(value);
        if(isBold){
        	label.setTypeface(null, Typeface.BOLD);
        }
        if(kellyText){
        	textField.setTypeface(null, Typeface.BOLD);
        }
        mainRowsContainer.addView(singleRow);
    }

	/**
	 * Same rows as buildSummaryRows for the result page, except that the confirm email entry is
	 * also left out of the listed values.
	 */
	public void buildConfirmedRows() {
		confirmedInflater =  (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		confirmedRows = (LinearLayout) contentView.findViewById(R.id.dynamic_confirmed);
		confirmedRows.removeAllViews();
		showConfirmedQuantityRow();

		if(shippingGroups != null && shippingGroups.size() >0 && isPlasticSelected()){
			showConfirmedShippingHeader();
			for(String key : displayValues.keySet()){
				for (String key2 : formValues.keySet()) {
					if(displayValues.get(key).equalsIgnoreCase(formValues.get(key2)) &&
							!key2.equalsIgnoreCase("mblAddress1") &&
							!key2.equalsIgnoreCase("mblAddress2") &&
							!key2.equalsIgnoreCase("mblAddress3") &&
							!key2.equalsIgnoreCase("mblAddress4") &&
							!key2.equalsIgnoreCase("mblAddress5") &&
							!key2.equalsIgnoreCase("mblCity") &&
							!key2.equalsIgnoreCase("mblState") &&
							!key2.equalsIgnoreCase("mblCountry") &&
							!key2.equalsIgnoreCase("mblZipCode") &&
							!key2.equalsIgnoreCase("mblConfirmEmail") ){
						addConfirmedRow(key, displayValues.get(key), false, false);
						break;
					}
				}
			}
		}
		if(!isPlasticSelected()){
			addConfirmedRow(activity.getResources().getString(R.string.change_upgrade_card_fee), formatCurrency(cardDetails.getChangeProgramFee()), false, false);
			addConfirmedRow(activity.getResources().getString(R.string.lbl_upgrade_total_confirmation), formatCurrency(cardDetails.getChangeProgramFee()), true, true);
		}
		else{
			addConfirmedRow(activity.getResources().getString(R.string.lbl_upgrade_address_confirmation), buildAddressText(), false, false);
			addConfirmedRow(activity.getResources().getString(R.string.upgrade_handling_fee), formatCurrency(selectedShipping.getShippingMethodFee()), false, false);
			addConfirmedRow(activity.getResources().getString(R.string.upgrade_card_fee), formatCurrency(cardDetails.getCardUpgradeFee()), false, false);
			addConfirmedRow(activity.getResources().getString(R.string.lbl_upgrade_total_confirmation), formatCurrency(String.valueOf(Double.parseDouble(cardDetails.getCardUpgradeFee()) + Double.parseDouble(selectedShipping.getShippingMethodFee()))), true, true);}
	}

	/**
	 * Like addSummaryRow but with white text and the mandatory marker hidden, for the success
	 * background.
	 */
	private void addConfirmedRow(String title, String value, boolean isBold, boolean kellyText) {
		LinearLayout singleRow = (LinearLayout)confirmedInflater.inflate(R.layout.upgrade_sub_row, null);
		BaseTextView label = (BaseTextView) singleRow.findViewById(R.id.lbl_text);
		GenBaseEditText textField = (GenBaseEditText) singleRow.findViewById(R.id.edt_base_text);
		label.setTextColor(ContextCompat.getColor(activity, R.color.white));
		singleRow.findViewById(R.id.mandatoryDynamic).setVisibility(View.GONE);
		textField.setEnabled(false);
		textField.setTextColor(ContextCompat.getColor(activity, R.color.white));
		label.setText(title);
		textField.setText(value);
		if(isBold){
			label.setTypeface(null, Typeface.BOLD);
		}
		if(kellyText){
			textField.setTypeface(null, Typeface.BOLD);
		}
		confirmedRows.addView(singleRow);
	}

	/**
	 * Turns each shipping group that has fields into a header and a block of rows, one widget per
	 * field chosen by its type, and records the widgets per group id for collectMainFields. Groups
	 * without fields are skipped and do not count towards groupIndex, so the first group with
	 * fields is the one expanded. The method advances one page whether or not rows were made.
	 */
	public void buildShippingRows() {
		if (shippingGroups != null && shippingGroups.size() > 0) {
			mainGroupRows = new HashMap<String, LinearLayout>();
			mainGroupFields = new LinkedHashMap<String, ArrayList<BaseEditText>>();
			mainGroupHeaders = new HashMap<String, TextView>();
			personalCheckBoxes = new ArrayList<BaseCheckBox>();

			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			shippingRows = (LinearLayout) contentView.findViewById(R.id.dynamic_main_row);
			shippingRows.removeAllViews();
			LayoutInflater.from(activity);
			int groupIndex = 0;
			for (ProcessingGroup group : shippingGroups) {
				List<FieldConfig> procOptFields = group.getProcOptFieldList();
				if (procOptFields != null && procOptFields.size() > 0) {
					// Sorts the group's fields in place by their order value before any row is
					// built.
					sortFieldsByOrder(procOptFields);
					group.setProcOptFieldList(procOptFields);
					LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.upgrade_attributes_row, null);
					shippingRows.addView(layout);

					TextView header = (TextView) layout.findViewById(R.id.main_row);
					if(header !=null){
						header.setText(group.getProcGroupName());
						header.setTag(group.getProcGroupId());
						header.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
							}
						});
					}
					mainGroupHeaders.put(group.getProcGroupId(), header);

					ArrayList<BaseEditText> mFields = new ArrayList<BaseEditText>();

					LayoutInflater subInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					LinearLayout subRows = (LinearLayout) layout.findViewById(R.id.subRows);
					subRows.removeAllViews();

					for (FieldConfig field : group.getProcOptFieldList()) {

						LinearLayout subLayout = (LinearLayout)subInflater.inflate(R.layout.upgrade_sub_row, null);
						TextView label = (BaseTextView) subLayout.findViewById(R.id.lbl_text);
						if(label !=null){
							label.setText(field.getFieldName());
						}
						// Every shipping field's server value is recorded as an original, unlike
						// the KYC pages, which record only fields flagged to update all cards.
						recordOriginalValue(field);
						GenBaseEditText baseTextField = (GenBaseEditText) subLayout.findViewById(R.id.edt_base_text);
						baseTextField.setHorizontallyScrolling(false);
						LinearLayout selectorLayout = (LinearLayout) subLayout.findViewById(R.id.selector_layout);
						SimpleItemSelectorEditText selectorField = (SimpleItemSelectorEditText) subLayout.findViewById(R.id.simple_item_selector);
						SelectorBaseEditText selectorOtherField = (SelectorBaseEditText) subLayout.findViewById(R.id.edt_other_option);
						DatePickerWithMinMaxDateEditText dateEditText = (DatePickerWithMinMaxDateEditText) subLayout.findViewById(R.id.edt_date_generic);
						PasswordEditText passEditText = (PasswordEditText) subLayout.findViewById(R.id.password_edt_text);
						BaseCheckBox checkBoxField = (BaseCheckBox) subLayout.findViewById(R.id.edt_base_check_box);
						LinearLayout valuePanel = (LinearLayout) subLayout.findViewById(R.id.valuePanel);

						// Each row layout holds every widget kind; all start hidden and the type
						// below shows the one used.
						selectorLayout.setVisibility(View.GONE);
						baseTextField.setVisibility(View.GONE);
						selectorField.setVisibility(View.GONE);
						dateEditText.setVisibility(View.GONE);
						passEditText.setVisibility(View.GONE);
						selectorOtherField.setVisibility(View.GONE);
						checkBoxField.setVisibility(View.GONE);

						// A missing type gives a plain text field with the full set of validators.
						if(CardUtils.isNullOrEmptyValue(field.getFieldType())){
							showEditText(baseTextField);

							BaseEditText textField = attachValidator(baseTextField, field);
							applyFieldConfig(textField, field);
							textField.setTag(field.getProcFieldId());
							textField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());
							mFields.add(textField);
						}else{
							// Type letters map to cases: T text, D date, A check box, S dropdown
							// with a free-text partner, C read-only text, P password; any other
							// letter falls to the plain text default.
							int itemType = -1;
							if(field.getFieldType().equals("T")){
								itemType = 0;
							}else if(field.getFieldType().equals("D")){
								itemType = 1;
							}else if(field.getFieldType().equals("A")){
								itemType = 2;
							}else if(field.getFieldType().equals("S")) {
								itemType = 3;
							} else if(field.getFieldType().equals("C")) {
								itemType = 4;
							} else if (field.getFieldType().equals("P")) {
								itemType = 5;
							}
							switch(itemType){
							case 0:
								showEditText(baseTextField);
								BaseEditText textField = attachValidator(baseTextField, field);

								applyFieldConfig(textField, field);

								textField.setTag(field.getProcFieldId());
								textField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());

								mFields.add(textField);
								break;
							case 1:
								showEditText(dateEditText);
								dateEditText.setTag(field.getProcFieldId());
								DatePickerWithMinMaxDateEditText dateTextField = attachDateValidator(dateEditText, field);
								applyFieldConfig(dateTextField, field);
								mFields.add(dateTextField);
								dateTextField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());
								break;
							case 2:
								// The check box takes the label's place in the row
								LinearLayout.LayoutParams valueParams = (LinearLayout.LayoutParams) valuePanel.getLayoutParams();
								valueParams.weight = 0.0F;
								valuePanel.setLayoutParams(valueParams);
								LinearLayout.LayoutParams labelParams = (LinearLayout.LayoutParams) label.getLayoutParams();
								labelParams.weight = 1.0F;
								label.setLayoutParams(labelParams);

								// Check boxes are not put in mFields; collectMainFields checks
								// them separately through personalCheckBoxes.
								checkBoxField.setVisibility(View.VISIBLE);

								checkBoxField.setTag(field.getProcFieldId());
								checkBoxField.setMandatoryErrorMessage(field.getMandatoryErrorMessage());
								checkBoxField.setIsMandatory(field.getIsMandatory());

								personalCheckBoxes.add(checkBoxField);
								break;
							case 3:
								selectorLayout.setVisibility(View.VISIBLE);
								showEditText(selectorField);
								selectorField.setTag(field.getProcFieldId());
								selectorField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());

								selectorOtherField.setTag(field.getProcFieldId());
								selectorOtherField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());

								SimpleItemSelectorEditText dropField = attachSelectorValidator(selectorField, field);

								// State widgets are registered so refreshStateSelector can refill
								// them when the paired country changes; a refresh finds them only
								// if the state row was built before it runs.
								if(Arrays.asList(STATE_FIELDS).contains(field.getProcFieldId())){
									selectorViews.put(field.getProcFieldId()+"Selector", dropField);
									selectorViews.put(field.getProcFieldId()+"EditText", selectorOtherField);
								} else if (Arrays.asList(COUNTRY_FIELDS).contains(field.getProcFieldId())){
									// A stored country sets the shown home or billing country;
									// without one, the default country from resources is used when
									// it is in the list, setting both the home and billing choice
									// and writing the default into the field so the state lookup
									// below has a code.
									String selectedCountryValue;
									if (!CardUtils.isNullOrEmptyValue(field.getFieldValue())) {
										String countryValue = CardUtils.getValueForKey(field.getFieldValue(), dropdownOptions.get(field.getProcFieldId()));
										if (COUNTRY_FIELDS[0].equals(field.getProcFieldId())) {
											selectedCountry = countryValue;
										} else if (COUNTRY_FIELDS[1].equals(field.getProcFieldId())) {
											selectedBillCountry = countryValue;
										}
										selectedCountryValue = "";
									} else {
										selectedCountryValue = CardUtils.getValueForKey(activity.getResources().getString(R.string.default_country), dropdownOptions.get(field.getProcFieldId()));
										if (!CardUtils.isNullOrEmptyValue(selectedCountryValue)) {
											selectedCountry = selectedCountryValue;
											selectedBillCountry = selectedCountryValue;
											field.setFieldValue(activity.getResources().getString(R.string.default_country));
										}
									}

									// States are loaded once per country and cached in the session
									if (!CardUtils.isNullOrEmptyValue(field.getFieldValue())
											|| !CardUtils.isNullOrEmptyValue(selectedCountryValue)) {
										// A code already flagged "Y" is not requested again, even
										// if the list stored for it is null.
										if (SessionState.stateOptions.get(field.getFieldValue()) == null &&
												!DeviceInfo.yesValue.equals(SessionState.stateLoadedFlags.get(field.getFieldValue()))) {
											fetchCountryList(field.getFieldValue(), field.getFieldValue(), field);
										} else {
											refreshStateSelector(field, SessionState.stateOptions.get(field.getFieldValue()));
										}
									}
								}

								// Fills the dropdown items and the free-text partner for this
								// field.
								bindSelector(dropField, selectorOtherField, field);

								if(!CardUtils.isNullOrEmptyValue(field.getFieldDesc())){
									// The free-text hint reuses the field description with
									// "select" replaced by "Enter" in any letter case.
									selectorOtherField.setHint(field.getFieldDesc().replaceAll("(?i)select", "Enter"));
								}
								// Both widgets go into mFields with the same tag, dropdown first,
								// so a value from the free-text partner is stored after the
								// dropdown's.
								mFields.add(dropField);
								mFields.add(selectorOtherField);
								break;
							case 4:
								showEditText(baseTextField);
								baseTextField.setTag(field.getProcFieldId());
								baseTextField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());
								applyFieldConfig(baseTextField, field);
								// A stored birth date is converted from the server form to the
								// app's display form before the field is locked.
								if ("mblDateOfBirth".equals(field.getProcFieldId())) {
									String fieldValue = field.getFieldValue();
									if (!BaseMethods.isNullOrEmptyString(fieldValue)) {
										String appParamDate = DatePickerEditText.getAppParamDate(getActivity(), fieldValue);
										if (!BaseMethods.isNullOrEmptyString(appParamDate)) {
											baseTextField.setText(appParamDate);
										}
									}
								}
								if (baseTextField != null) {
									disableEditText(baseTextField);
								}
								// Unlike the KYC pages, the read-only field is added to mFields
								// here, so its value is collected and sent.
								mFields.add(baseTextField);
								break;
							case 5:
								passEditText.setTag(field.getProcFieldId());
								applyFieldConfig(passEditText, field);
								// Password fields get mandatory, length and regex checks but no
								// range check.
								mFields.add(attachPasswordValidator(passEditText, field));
								break;
							default:
								showEditText(baseTextField);
								BaseEditText displayField = attachValidator(baseTextField, field);
								applyFieldConfig(displayField, field);

								displayField.setTag(field.getProcFieldId());
								displayField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());

								mFields.add(displayField);
								break;
							}
						}
						subRows.addView(subLayout);
					}

					// Only the first group starts expanded
					if(subRows != null){
						if (groupIndex == 0) {
							subRows.setVisibility(View.VISIBLE);
						} else {
							subRows.setVisibility(View.GONE);
						}
					}
					// The block and widgets are stored under the group id so a failing field can
					// reopen its block.
					mainGroupRows.put(group.getProcGroupId(), subRows);
					mainGroupFields.put(group.getProcGroupId(), mFields);
					groupIndex++;
				}
			}
		} else {
			getStringOrDefault(R.string.no_field_found);
		}
		showNextPage();
	}

	/**
	 * Validates the address page in field order and stops at the first failing field, showing its
	 * block; only when every field and mandatory check box passes does it start KYC verification.
	 */
	public void collectAddressInfo(){
    	if(addressFields != null){

			hideKeyborad();

    		addressValues = new HashMap<String, String>();


    		for(Map.Entry<String, ArrayList<BaseEditText>> entry : addressFields.entrySet()){
    			for (BaseEditText field : entry.getValue()) {
    				// A field explicitly marked not mandatory and left empty is skipped; a field
    				// with a null flag is still validated.
    				if(DeviceInfo.noValue.equals(field.getIsMandatory()) && CardUtils.isNullOrEmptyValue(field.getText().toString())){
    					continue;
    				}
    				// Birth dates are validated and sent in server format.
    				if(field.getTag().equals("mblDateOfBirth")){
    					if(field.validate()){
    						String serverDate = DatePickerEditText.geServerParamDate(getActivity(), field.getText().toString(), false);
    						addressValues.put(field.getTag().toString(), serverDate);
    					}else{
    						LinearLayout selectedLayout = addressLayouts.get(entry.getKey());
    						if(selectedLayout != null){
    							selectedLayout.setVisibility(View.VISIBLE);
    						}
    						TextView header = addressHeaders.get(entry.getKey());
							return;
    					}
    				} else if(field instanceof SelectorBaseEditText){
						try {
							SelectorBaseEditText selectedField = ((SelectorBaseEditText)field);
							if (selectedField.isOtherField()) {
								if (selectedField.validate()) {
									try {
										if (Arrays.asList(STATE_FIELDS).contains(selectedField.getTag())) {
											addressValues.put(field.getTag().toString(), field.toString());
										} else {
											addressValues.put(field.getTag().toString()+"Other", field.toString());
										}
									} catch (Exception exp) {
										CardUtils.logInfo("Casting Exception", exp.getMessage());
									}
								} else {
									LinearLayout selectedLayout = addressLayouts.get(entry.getKey());
									if (selectedLayout != null) {
										selectedLayout.setVisibility(View.VISIBLE);
									}
									TextView header = addressHeaders.get(entry.getKey());
										return;
								}
							} else {
								addressValues.put(field.getTag().toString()+"Other", "");
							}
						} catch (Exception exp) {
						}
    				} else{if(field.validate()){
    					if(field instanceof SimpleItemSelectorEditText ){
    						// State choices are turned back into codes using the cached states of
    						// the country chosen for that address, home or billing; since the
    						// dropdown is checked before its free-text partner, a typed state
    						// replaces the value stored here.
    						if(Arrays.asList(STATE_FIELDS).contains(field.getTag())){
								if(STATE_FIELDS[0].equals(field.getTag())){
									String country = CardUtils.getKeyByValue(selectedCountry, dropdownOptions.get("mblCountry"));
									List<OptionNode> states = SessionState.stateOptions.get(country);
									String value = CardUtils.getKeyByValue(field.toString(), states);
									addressValues.put(field.getTag().toString(), value);
								}else if(STATE_FIELDS[1].equals(field.getTag())){
									String country = CardUtils.getKeyByValue(selectedBillCountry, dropdownOptions.get("mblBillCountry"));
									List<OptionNode> states = SessionState.stateOptions.get(country);
									String value = CardUtils.getKeyByValue(field.toString(), states);
									addressValues.put(field.getTag().toString(), value);
								}
							}else if(Arrays.asList(STREET_TYPE_FIELDS).contains(field.getTag())) {
								String value = CardUtils.getKeyByValue(field.toString(), streetTypes);
								addressValues.put(field.getTag().toString(), value);
							}else{
    							String value = CardUtils.getKeyByValue(field.toString(), dropdownOptions.get(field.getTag()));
    							addressValues.put(field.getTag().toString(), value);
    						}
    					} else {
							addressValues.put(field.getTag().toString(), field.toString());
						}
    				}else{
    					LinearLayout selectedLayout = addressLayouts.get(entry.getKey());
    					if (selectedLayout != null) {
							selectedLayout.setVisibility(View.VISIBLE);
						}
    					TextView header = addressHeaders.get(entry.getKey());
						return;
    				}}
    			}
    		}
    		// Any check box not explicitly optional must be ticked; the first unticked one shows
    		// its error and stops the step.
    		for (BaseCheckBox addressCheckBox : addressCheckBoxes) {
				if (!DeviceInfo.noValue.equals(addressCheckBox.getIsMandatory()) && addressCheckBox.isChecked() == false) {
					addressCheckBox.setError();
					return;
				}
			}
    		if(addressValues != null){
    			startKycVerification();
    		}
    	}
    }
	
	
    /**
     * Builds the single KYC address group as one expanded block using the same widget rules as
     * buildShippingRows, then advances one page, from the personal page to the address page.
     * Street type dropdowns take their options from streetTypes.
     */
    private void buildAddressSection(ProcessGroup addressGroup){
		if(addressGroup != null && addressGroup.getProcOptFieldList().size() >0){
			addressLayouts = new HashMap<String, LinearLayout>();
			addressFields = new LinkedHashMap<String, ArrayList<BaseEditText>>();
			addressHeaders = new HashMap<String, TextView>();
            addressCheckBoxes = new ArrayList<BaseCheckBox>();

			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			addressRows = (LinearLayout) contentView.findViewById(R.id.dynamic_main_row_addr);
			addressRows.removeAllViews();

			List<FieldConfig> procOptFields = addressGroup.getProcOptFieldList();
			sortFieldsByOrder(procOptFields);
			addressGroup.setProcOptFieldList(procOptFields);
			LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.upgrade_attributes_row, null);
			addressRows.addView(layout);

			TextView header = (TextView) layout.findViewById(R.id.main_row);
			if(header !=null){
				header.setText(addressGroup.getProcGroupName());
                header.setTag(addressGroup.getProcGroupId());
                header.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
			}
			
			addressHeaders.put(personalInfoGroup.getProcGroupId(), header);
			
			ArrayList<BaseEditText> mFields = new ArrayList<BaseEditText>();

			LayoutInflater subInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout subRows = (LinearLayout) layout.findViewById(R.id.subRows); 
			subRows.removeAllViews();
			
			for (FieldConfig field : addressGroup.getProcOptFieldList()) {

				LinearLayout subLayout = (LinearLayout)subInflater.inflate(R.layout.upgrade_sub_row, null);
				TextView label = (BaseTextView) subLayout.findViewById(R.id.lbl_text);
				if(label !=null){
					label.setText(field.getFieldName());
				}
				// Only fields flagged to update all cards are recorded as originals on this page.
				if(DeviceInfo.yesValue.equalsIgnoreCase(field.getUpdateAllCards())){
					recordOriginalValue(field);
				}
				GenBaseEditText baseTextField = (GenBaseEditText) subLayout.findViewById(R.id.edt_base_text);
				baseTextField.setHorizontallyScrolling(false);
				LinearLayout selectorLayout = (LinearLayout) subLayout.findViewById(R.id.selector_layout);
				SimpleItemSelectorEditText selectorField = (SimpleItemSelectorEditText) subLayout.findViewById(R.id.simple_item_selector);
				SelectorBaseEditText selectorOtherField = (SelectorBaseEditText) subLayout.findViewById(R.id.edt_other_option);
				DatePickerWithMinMaxDateEditText dateEditText = (DatePickerWithMinMaxDateEditText) subLayout.findViewById(R.id.edt_date_generic);
				PasswordEditText passEditText = (PasswordEditText) subLayout.findViewById(R.id.password_edt_text);
                BaseCheckBox checkBoxField = (BaseCheckBox) subLayout.findViewById(R.id.edt_base_check_box);
				
				selectorLayout.setVisibility(View.GONE);
				baseTextField.setVisibility(View.GONE);
				selectorField.setVisibility(View.GONE);
				dateEditText.setVisibility(View.GONE);
				passEditText.setVisibility(View.GONE);
				selectorOtherField.setVisibility(View.GONE);
                checkBoxField.setVisibility(View.GONE);

				if(CardUtils.isNullOrEmptyValue(field.getFieldType())){
					showEditText(baseTextField);
					
					BaseEditText textField = attachValidator(baseTextField, field);
					applyFieldConfig(textField, field);
					textField.setTag(field.getProcFieldId());
					textField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());
					mFields.add(textField);
				}else{
					int itemType = -1;
					if(field.getFieldType().equals("T")){
						itemType = 0;
					}else if(field.getFieldType().equals("D")){
						itemType = 1;
					}else if(field.getFieldType().equals("A")){
						itemType = 2;
					}else if(field.getFieldType().equals("S")) {
						itemType = 3;
					} else if(field.getFieldType().equals("C")) {
                        itemType = 4;
                    } else if (field.getFieldType().equals("P")) {
                        itemType = 5;
                    }
					switch(itemType){
					case 0:
						showEditText(baseTextField);
						BaseEditText textField = attachValidator(baseTextField, field);
						
						applyFieldConfig(textField, field);
						
						textField.setTag(field.getProcFieldId());
						textField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());
						
						mFields.add(textField);
						break;
					case 1:
						showEditText(dateEditText);
						dateEditText.setTag(field.getProcFieldId());
						DatePickerWithMinMaxDateEditText dateTextField = attachDateValidator(dateEditText, field);
						applyFieldConfig(dateTextField, field);
						mFields.add(dateTextField);
						break;
					case 2:
						// The check box is shown without the weight change that the shipping rows
						// apply.
						checkBoxField.setVisibility(View.VISIBLE);
						
						checkBoxField.setTag(field.getProcFieldId());
                        checkBoxField.setMandatoryErrorMessage(field.getMandatoryErrorMessage());
                        checkBoxField.setIsMandatory(field.getIsMandatory());

                        addressCheckBoxes.add(checkBoxField);
						break;
					case 3:
						selectorLayout.setVisibility(View.VISIBLE);
						showEditText(selectorField);
						selectorField.setTag(field.getProcFieldId());
						selectorField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());
						
						selectorOtherField.setTag(field.getProcFieldId());
						selectorOtherField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());
						
						SimpleItemSelectorEditText dropField = attachSelectorValidator(selectorField, field);

						if(Arrays.asList(STATE_FIELDS).contains(field.getProcFieldId())){
							selectorViews.put(field.getProcFieldId()+"Selector", dropField);
							selectorViews.put(field.getProcFieldId()+"EditText", selectorOtherField);
						} else if (Arrays.asList(COUNTRY_FIELDS).contains(field.getProcFieldId())){

							String selectedCountryValue;
							if (!CardUtils.isNullOrEmptyValue(field.getFieldValue())) {
								String countryValue = CardUtils.getValueForKey(field.getFieldValue(), dropdownOptions.get(field.getProcFieldId()));
								if (COUNTRY_FIELDS[0].equals(field.getProcFieldId())) {
									selectedCountry = countryValue;
								} else if (COUNTRY_FIELDS[1].equals(field.getProcFieldId())) {
									selectedBillCountry = countryValue;
								}
								selectedCountryValue = "";
							} else {
								selectedCountryValue = CardUtils.getValueForKey(activity.getResources().getString(R.string.default_country), dropdownOptions.get(field.getProcFieldId()));
								if (!CardUtils.isNullOrEmptyValue(selectedCountryValue)) {
									selectedCountry = selectedCountryValue;
									selectedBillCountry = selectedCountryValue;
									field.setFieldValue(activity.getResources().getString(R.string.default_country));
								}
							}
							
							if (!CardUtils.isNullOrEmptyValue(field.getFieldValue())
									|| !CardUtils.isNullOrEmptyValue(selectedCountryValue)) {
								if (SessionState.stateOptions.get(field.getFieldValue()) == null &&
										!DeviceInfo.yesValue.equals(SessionState.stateLoadedFlags.get(field.getFieldValue()))) {
									fetchCountryList(field.getFieldValue(), field.getFieldValue(), field);
								} else {
									refreshStateSelector(field, SessionState.stateOptions.get(field.getFieldValue()));
								}
							}
						} else if (Arrays.asList(STREET_TYPE_FIELDS).contains(field.getProcFieldId())) {
							streetTypeViews.put(field.getProcFieldId()+"Selector", dropField);
							streetTypeViews.put(field.getProcFieldId()+"EditText", selectorOtherField);
						}
						
						bindSelector(dropField, selectorOtherField, field);
						// Street type dropdowns then get a fresh adapter from
						// refreshStreetSelector, replacing the one bindSelector set.
						if (Arrays.asList(STREET_TYPE_FIELDS).contains(field.getProcFieldId())) {
							refreshStreetSelector(dropField, selectorOtherField, field, streetTypes);
						}
						
						if(!CardUtils.isNullOrEmptyValue(field.getFieldDesc())){
							selectorOtherField.setHint(field.getFieldDesc().replaceAll("(?i)select", "Enter"));
						} 
						mFields.add(dropField);
						mFields.add(selectorOtherField);
						break;
					case 4:
						showEditText(baseTextField);
						baseTextField.setTag(field.getProcFieldId());
						baseTextField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());
						applyFieldConfig(baseTextField, field);
						if ("mblDateOfBirth".equals(field.getProcFieldId())) {
							String fieldValue = field.getFieldValue();
							if (!BaseMethods.isNullOrEmptyString(fieldValue)) {
								String appParamDate = DatePickerEditText.getAppParamDate(getActivity(), fieldValue);
								if (!BaseMethods.isNullOrEmptyString(appParamDate)) {
									baseTextField.setText(appParamDate);
								}
							}
						}
						if (baseTextField != null) {
							disableEditText(baseTextField);
						}
						// Read-only fields are not added to mFields here, so they are shown but
						// not collected.
						break;
                    case 5:
                        passEditText.setTag(field.getProcFieldId());
                        applyFieldConfig(passEditText, field);
                        mFields.add(attachPasswordValidator(passEditText, field));
                        break;
					default:
						showEditText(baseTextField);
						BaseEditText displayField = attachValidator(baseTextField, field);
						applyFieldConfig(displayField, field);
						
						displayField.setTag(field.getProcFieldId());
						displayField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());
						
						mFields.add(displayField);
						break;
					}
				}
				subRows.addView(subLayout);
			}

			if(subRows != null){
				subRows.setVisibility(View.VISIBLE);
			}
			//Save Merged Rows for Later Display
			addressLayouts.put(personalInfoGroup.getProcGroupId(), subRows);
			addressFields.put(personalInfoGroup.getProcGroupId(), mFields);
		} else {

			getStringOrDefault(R.string.no_field_found);
		}
		showNextPage();
    }

	/**
	 * Builds the KYC personal group like the address page but with no check box type, and advances
	 * one page, from the main page to the personal page.
	 */
	private void buildPersonalSection(ProcessGroup personalGroup){

		if(personalGroup != null && personalGroup.getProcOptFieldList().size() >0){
			personalLayouts = new HashMap<String, LinearLayout>();
			personalFields = new LinkedHashMap<String, ArrayList<BaseEditText>>();
			personalHeaders = new HashMap<String, TextView>();

			LayoutInflater inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			personalRows = (LinearLayout) contentView.findViewById(R.id.dynamic_main_row_personal);
			personalRows.removeAllViews();
			LayoutInflater.from(activity);

			List<FieldConfig> procOptFields = personalGroup.getProcOptFieldList();
			sortFieldsByOrder(procOptFields);
			personalGroup.setProcOptFieldList(procOptFields);
			LinearLayout layout = (LinearLayout)inflater.inflate(R.layout.upgrade_attributes_row, null);
			personalRows.addView(layout);

			TextView header = (TextView) layout.findViewById(R.id.main_row);
			if(header !=null){
				header.setText(personalGroup.getProcGroupName());

				header.setTag(personalGroup.getProcGroupId());
				header.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});
			}

			personalHeaders.put(personalGroup.getProcGroupId(), header);

			ArrayList<BaseEditText> mFields = new ArrayList<BaseEditText>();

			LayoutInflater subInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			LinearLayout subRows = (LinearLayout) layout.findViewById(R.id.subRows); 
			subRows.removeAllViews();

			for (FieldConfig field : personalGroup.getProcOptFieldList()) {

				LinearLayout subLayout = (LinearLayout)subInflater.inflate(R.layout.upgrade_sub_row, null);
				TextView label = (BaseTextView) subLayout.findViewById(R.id.lbl_text);
				if(label !=null){
					label.setText(field.getFieldName());
				}
				if(DeviceInfo.yesValue.equalsIgnoreCase(field.getUpdateAllCards())){
					recordOriginalValue(field);
				}
				GenBaseEditText baseTextField = (GenBaseEditText) subLayout.findViewById(R.id.edt_base_text);
				baseTextField.setHorizontallyScrolling(false);
				LinearLayout selectorLayout = (LinearLayout) subLayout.findViewById(R.id.selector_layout);
				SimpleItemSelectorEditText selectorField = (SimpleItemSelectorEditText) subLayout.findViewById(R.id.simple_item_selector);
				SelectorBaseEditText selectorOtherField = (SelectorBaseEditText) subLayout.findViewById(R.id.edt_other_option);
				DatePickerWithMinMaxDateEditText dateEditText = (DatePickerWithMinMaxDateEditText) subLayout.findViewById(R.id.edt_date_generic);
				PasswordEditText passEditText = (PasswordEditText) subLayout.findViewById(R.id.password_edt_text);

				selectorLayout.setVisibility(View.GONE);
				baseTextField.setVisibility(View.GONE);
				selectorField.setVisibility(View.GONE);
				dateEditText.setVisibility(View.GONE);
				passEditText.setVisibility(View.GONE);
				selectorOtherField.setVisibility(View.GONE);

				if(CardUtils.isNullOrEmptyValue(field.getFieldType())){
					showEditText(baseTextField);

					BaseEditText textField = attachValidator(baseTextField, field);
					applyFieldConfig(textField, field);
					textField.setTag(field.getProcFieldId());
					textField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());
					mFields.add(textField);
				}else{
					// Here S maps to the dropdown case and "A" has no case, so it falls to the
					// plain text default.
					int itemType = -1;
					if(field.getFieldType().equals("T")){
						itemType = 0;
					}else if(field.getFieldType().equals("D")){
						itemType = 1;
					}else if(field.getFieldType().equals("S")){
						itemType = 2;
					} else if (field.getFieldType().equals("C")) {
						itemType = 3;
					} else if (field.getFieldType().equals("P")) {
						itemType = 4;
					}
					switch(itemType){
					case 0:
						showEditText(baseTextField);
						BaseEditText textField = attachValidator(baseTextField, field);

						applyFieldConfig(textField, field);

						textField.setTag(field.getProcFieldId());
						textField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());

						mFields.add(textField);
						break;
					case 1:
						showEditText(dateEditText);
						dateEditText.setTag(field.getProcFieldId());
						DatePickerWithMinMaxDateEditText dateTextField = attachDateValidator(dateEditText, field);
						applyFieldConfig(dateTextField, field);
						mFields.add(dateTextField);
						break;
					case 2:
						selectorLayout.setVisibility(View.VISIBLE);
						showEditText(selectorField);
						selectorField.setTag(field.getProcFieldId());
						selectorField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());

						selectorOtherField.setTag(field.getProcFieldId());
						selectorOtherField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());

						SimpleItemSelectorEditText dropField = attachSelectorValidator(selectorField, field);

						if(Arrays.asList(STATE_FIELDS).contains(field.getProcFieldId())){
							selectorViews.put(field.getProcFieldId()+"Selector", dropField);
							selectorViews.put(field.getProcFieldId()+"EditText", selectorOtherField);
						} else if (Arrays.asList(COUNTRY_FIELDS).contains(field.getProcFieldId())){
							String selectedCountryValue;
							if (!CardUtils.isNullOrEmptyValue(field.getFieldValue())) {
								String countryValue = CardUtils.getValueForKey(field.getFieldValue(), dropdownOptions.get(field.getProcFieldId()));
								if (COUNTRY_FIELDS[0].equals(field.getProcFieldId())) {
									selectedCountry = countryValue;
								} else if (COUNTRY_FIELDS[1].equals(field.getProcFieldId())) {
									selectedBillCountry = countryValue;
								}
								selectedCountryValue = "";
							} else {
								selectedCountryValue = CardUtils.getValueForKey(activity.getResources().getString(R.string.default_country), dropdownOptions.get(field.getProcFieldId()));
								if (!CardUtils.isNullOrEmptyValue(selectedCountryValue)) {
									selectedCountry = selectedCountryValue;
									selectedBillCountry = selectedCountryValue;
									field.setFieldValue(activity.getResources().getString(R.string.default_country));
								}
							}
							
							if (!CardUtils.isNullOrEmptyValue(field.getFieldValue())
									|| !CardUtils.isNullOrEmptyValue(selectedCountryValue)) {
								if (SessionState.stateOptions.get(field.getFieldValue()) == null &&
										!DeviceInfo.yesValue.equals(SessionState.stateLoadedFlags.get(field.getFieldValue()))) {
									fetchCountryList(field.getFieldValue(), field.getFieldValue(), field);
								} else {
									refreshStateSelector(field, SessionState.stateOptions.get(field.getFieldValue()));
								}
							}
						}
						bindSelector(dropField, selectorOtherField, field);
						if(!CardUtils.isNullOrEmptyValue(field.getFieldDesc())){
							selectorOtherField.setHint(field.getFieldDesc().replaceAll("(?i)select", "Enter"));
						}
						mFields.add(dropField);
						mFields.add(selectorOtherField);
						break;
					case 3:
						showEditText(baseTextField);
						baseTextField.setTag(field.getProcFieldId());
						baseTextField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());
						applyFieldConfig(baseTextField, field);
						if ("mblDateOfBirth".equals(field.getProcFieldId())) {
							String fieldValue = field.getFieldValue();
							if (!BaseMethods.isNullOrEmptyString(fieldValue)) {
								String appParamDate = DatePickerEditText.getAppParamDate(getActivity(), fieldValue);
								if (!BaseMethods.isNullOrEmptyString(appParamDate)) {
									baseTextField.setText(appParamDate);
								}
							}
						}
						if (baseTextField != null) {
							disableEditText(baseTextField);
						}
						break;
					case 4:
						passEditText.setTag(field.getProcFieldId());
						applyFieldConfig(passEditText, field);
						mFields.add(attachPasswordValidator(passEditText, field));
						break;
					default:
						showEditText(baseTextField);
						BaseEditText displayField = attachValidator(baseTextField, field);
						applyFieldConfig(displayField, field);

						displayField.setTag(field.getProcFieldId());
						displayField.setTag(R.string.upgrade_dynamic_labels_tag, field.getFieldName());

						mFields.add(displayField);
						break;
					}
				}
				subRows.addView(subLayout);
			}

			if(subRows != null){
				subRows.setVisibility(View.VISIBLE);
			}
			//Save Merged Rows for Later Display
			personalLayouts.put(personalGroup.getProcGroupId(), subRows);
			personalFields.put(personalGroup.getProcGroupId(), mFields);
		} else {
			getStringOrDefault(R.string.no_field_found);
		}
		showNextPage();
	}

	/**
	 * Sorts in place by orderBy compared as text, and rewrites any one-character orderBy with a
	 * leading zero, so both the list and its fields change.
	 */
	private List<FieldConfig> sortFieldsByOrder(List<FieldConfig> procOptFields) {

		if (procOptFields != null) {
			Collections.sort(procOptFields, new Comparator<FieldConfig>() {

				@Override
				public int compare(FieldConfig field1, FieldConfig field2) {
					// Single digit orders are zero padded so they sort as text
					if (1 == field1.getOrderBy().length()) {
						StringBuilder sb = new StringBuilder(field1.getOrderBy());
						sb.insert(0,0);
						field1.setOrderBy(sb.toString());
					}
					if (1 == field2.getOrderBy().length()) {
						StringBuilder sb = new StringBuilder(field2.getOrderBy());
						sb.insert(0,0);
						field2.setOrderBy(sb.toString());
					}
					// With padding "5" becomes "05" and sorts before "12"; without it "5" would
					// follow "12". Only one character is padded, so orders of up to two digits
					// sort in number order.
					return (field1.getOrderBy().compareTo(field2.getOrderBy()));
				}
			});
		}
		return procOptFields;
	}

	/**
	 * Jumps back to a given page with the reverse animation when the target is not the previous
	 * child.
	 */
	private void showPageBack(View page){
		hideKeyborad();
		setBackAnimation();
		pageFlipper.setDisplayedChild(pageFlipper.indexOfChild(page));
	}
	
	private void submitUpgrade(){
		// With plastic, the shipping method and the upgrade and shipping fees are sent. Without
		// plastic, the change program fee goes as the change card fee and as the total.
		TransactionRecord recordRequest = new TransactionRecord();
		recordRequest.setCardReferenceNo(selectedCard.getReferenceNo());
		recordRequest.setToCardProgramId(selectedProgram.getCardProgramId());
		if(isPlasticSelected()){
			recordRequest.setShippingMethod(selectedShipping.getShippingMethodId());
			recordRequest.setShippingMethodDesc(selectedShipping.getShippingMethodDesc());
			recordRequest.setShippingFee(formatCurrency(selectedShipping.getShippingMethodFee()));
			recordRequest.setUpgradeFee(formatCurrency(cardDetails.getCardUpgradeFee()));
			recordRequest.setTotalUpgradeFee(formatCurrency(String.valueOf(Double.parseDouble(cardDetails.getCardUpgradeFee()) + Double.parseDouble(selectedShipping.getShippingMethodFee()))));
		}else{
			recordRequest.setShippingMethod("");
			recordRequest.setChangeCardFee(formatCurrency(cardDetails.getChangeProgramFee()));
			recordRequest.setTotalUpgradeFee(formatCurrency(cardDetails.getChangeProgramFee()));
		}
		
		// The plastic choice is sent as the text "true" or "false".
		recordRequest.setGenerateNewPlastic(plasticOption);
		
		// Extra shipping values go only when a plastic is chosen and some were collected.
		if(formValues != null && formValues.size() > 0 && isPlasticSelected()){
			recordRequest.setFormValues(formValues);
		}
		
		// KYC values go only when the card requires KYC.
		if(isKycRequired()){
			recordRequest.setPersonalValues(personalValues);
			recordRequest.setAddressValues(addressValues);
		}
		recordRequest.setCardsQuantity(cardDetails.getQuantity());
		
		new ChangeOrUpgradeCardTask(activity, contentView, R.string.processing, getTitle()){

			@Override
			public void handleResponse(McpResponse mResponse) {
				BaseResponse response = (ChangeCardResponse) mResponse;
				// Only code "00" counts as success; the result page is filled and shown when the
				// card list refresh reports back, and any other response shows an error dialog and
				// stays on the confirmation page.
				if (response != null && "00".equals(response.getResponseCode())) {
					new CardListRefreshTask(UpGradeCard.this.activity, new AccountsOverviewCallback(){
						@Override
						public void onResult(AccountsOverview accounts){
							showConfirmedScreen();
							showNextPage();
						}
					}).execute();
				} else {
					DialogManager.getAlertDialog(UpGradeCard.this.activity, dialogTitle,
							context.getResources().getString(R.string.no_field_found),
							UpGradeCard.this.getString(R.string.btn_ok)).show();		
				}
			}

			@Override
			public void handleMessage(String message) {
				
			}
		}.execute(recordRequest);
	}
	
	/**
	 * Stores the value the server sent for a field, with null or empty stored as "", so
	 * collectMainFields can compare it with an empty entry the same way.
	 */
	private void recordOriginalValue(FieldConfig field){
		if(field != null){
			if(CardUtils.isNullOrEmptyValue(field.getFieldValue())){
				originalValues.put(field.getProcFieldId(), "");
			}else{
				originalValues.put(field.getProcFieldId(), field.getFieldValue());
			}
		}
	}

    /**
     * Same walk as collectAddressInfo for the personal page, with a confirm email check and no
     * check box pass; when every field passes it moves on by loading the address step.
     */
    public void collectPersonalInfo() {
        if (personalFields != null) {
			hideKeyborad();
            personalValues = new HashMap<String, String>();
            for (Map.Entry<String, ArrayList<BaseEditText>> entry : personalFields.entrySet()) {
                for (BaseEditText field : entry.getValue()) {
                    if (DeviceInfo.noValue.equals(field.getIsMandatory()) && CardUtils.isNullOrEmptyValue(field.getText().toString())) {
                        continue;
                    }
                    if (field.getTag().equals("mblDateOfBirth")) {
                        if (field.validate()) {
                            String serverDate = DatePickerEditText.geServerParamDate(getActivity(), field.getText().toString(), false);
                            personalValues.put(field.getTag().toString(), serverDate);
                        } else {
                            LinearLayout selectedLayout = personalLayouts.get(entry.getKey());
                            if (selectedLayout != null) {
                                selectedLayout.setVisibility(View.VISIBLE);
                            }
                            TextView header = personalHeaders.get(entry.getKey());
                            return;
                        }
                    } else if (field instanceof SelectorBaseEditText) {
                        try {
                            SelectorBaseEditText selectedField = ((SelectorBaseEditText) field);
                            if (selectedField.isOtherField()) {
                                if (selectedField.validate()) {
                                    try {
                                        if (Arrays.asList(STATE_FIELDS).contains(selectedField.getTag())) {
                                            personalValues.put(field.getTag().toString(), field.toString());
                                        } else {
                                            personalValues.put(field.getTag().toString() + "Other", field.toString());
                                        }
                                    } catch (Exception exp) {
                                        CardUtils.logInfo("Casting Exception", exp.getMessage());
                                    }
                                } else {
                                    LinearLayout selectedLayout = personalLayouts.get(entry.getKey());
                                    if (selectedLayout != null) {
                                        selectedLayout.setVisibility(View.VISIBLE);
                                    }
                                    TextView header = personalHeaders.get(entry.getKey());
                                    return;
                                }
                            } else {
                                personalValues.put(field.getTag().toString() + "Other", "");
                            }
                        } catch (Exception exp) {
                        }
                    } else {
                        if (field.validate()) {
                            if (field instanceof SimpleItemSelectorEditText) {
                                if (Arrays.asList(STATE_FIELDS).contains(field.getTag())) {
                                    if (STATE_FIELDS[0].equals(field.getTag())) {
                                        String country = CardUtils.getKeyByValue(selectedCountry, dropdownOptions.get("mblCountry"));
                                        List<OptionNode> states = SessionState.stateOptions.get(country);
                                        String value = CardUtils.getKeyByValue(field.toString(), states);
                                        personalValues.put(field.getTag().toString(), value);
                                    } else if (STATE_FIELDS[1].equals(field.getTag())) {
                                        String country = CardUtils.getKeyByValue(selectedBillCountry, dropdownOptions.get("mblBillCountry"));
                                        List<OptionNode> states = SessionState.stateOptions.get(country);
                                        String value = CardUtils.getKeyByValue(field.toString(), states);
                                        personalValues.put(field.getTag().toString(), value);
                                    }
                                } else {
                                    String value = CardUtils.getKeyByValue(field.toString(), dropdownOptions.get(field.getTag()));
                                    personalValues.put(field.getTag().toString(), value);
                                }
                            } else if (field.getTag().toString().equalsIgnoreCase("mblConfirmEmail")) {
                                if (!personalValues.get("mblEmail").equals(field.toString())) {
                                    field.setError(activity.getResources().getString(R.string.email_same_error));
                                    LinearLayout selectedLayout = personalLayouts.get(entry.getKey());
                                    if (selectedLayout != null) {
                                        selectedLayout.setVisibility(View.VISIBLE);
                                    }
                                    return;
                                } else {
                                    personalValues.put(field.getTag().toString(), field.toString());
                                }
                            } else {
                                personalValues.put(field.getTag().toString(), field.toString());
                            }
                        } else {
                            LinearLayout selectedLayout = personalLayouts.get(entry.getKey());
                            if (selectedLayout != null) {
                                selectedLayout.setVisibility(View.VISIBLE);
                            }
                            TextView header = personalHeaders.get(entry.getKey());
                            return;
                        }
                    }
                }
            }
            if (personalValues != null) {
				goToAddressInfo();
			}
        }
    }

	/**
	 * Collects the extra shipping fields into formValues, field id to stored value, and
	 * displayValues, label to shown text, stopping at the first invalid field or unticked
	 * mandatory check box. It then compares with the originals and either asks the user to confirm
	 * the profile change or goes straight to the confirmation page.
	 */
	public void collectMainFields(){
		if(mainGroupFields != null){
			hideKeyborad();
			formValues = new HashMap<String, String>();
			displayValues = new LinkedHashMap<String, String>();

			for(Map.Entry<String, ArrayList<BaseEditText>> entry : mainGroupFields.entrySet()){
				for (BaseEditText field : entry.getValue()) {
					if(DeviceInfo.noValue.equals(field.getIsMandatory()) && CardUtils.isNullOrEmptyValue(field.getText().toString())){
						continue;
					}
					if(field.getTag().equals("mblDateOfBirth")){
						if(field.validate()){
							String serverDate = DatePickerEditText.geServerParamDate(getActivity(), field.getText().toString(), false);
							formValues.put(field.getTag().toString(), serverDate);
							displayValues.put(field.getTag(R.string.upgrade_dynamic_labels_tag).toString(), serverDate);
						}else{
							LinearLayout selectedLayout = mainGroupRows.get(entry.getKey());
							if(selectedLayout != null){
								selectedLayout.setVisibility(View.VISIBLE);
							}
							TextView header = mainGroupHeaders.get(entry.getKey());
							return;
						}
					} else if(field instanceof SelectorBaseEditText){
						try {
							SelectorBaseEditText selectedField = ((SelectorBaseEditText)field);
							if (selectedField.isOtherField()) {
								if (selectedField.validate()) {
									try {
										if (Arrays.asList(STATE_FIELDS).contains(selectedField.getTag())) {
											formValues.put(field.getTag().toString(), field.toString());
											displayValues.put(field.getTag(R.string.upgrade_dynamic_labels_tag).toString(), field.getText().toString());
										} else {
											formValues.put(field.getTag().toString()+"Other", field.toString());
											displayValues.put(field.getTag(R.string.upgrade_dynamic_labels_tag).toString(), field.getText().toString());
										}
									} catch (Exception exp) {
										CardUtils.logInfo("Casting Exception", exp.getMessage());
									}
								} else {
									LinearLayout selectedLayout = mainGroupRows.get(entry.getKey());
									if (selectedLayout != null) {
										selectedLayout.setVisibility(View.VISIBLE);
									}
									TextView header = mainGroupHeaders.get(entry.getKey());
									return;
								}
							} else {
								formValues.put(field.getTag().toString()+"Other", "");
							}
						} catch (Exception exp) {
						}
					}else{
						if(field.validate()){
							if(field instanceof SimpleItemSelectorEditText ){

								if(Arrays.asList(STATE_FIELDS).contains(field.getTag())){
									if(STATE_FIELDS[0].equals(field.getTag())){
										String country = CardUtils.getKeyByValue(selectedCountry, dropdownOptions.get("mblCountry"));
										List<OptionNode> states = SessionState.stateOptions.get(country);
										// Dropdowns store their shown text under the label and the
										// mapped value under the field id.
										displayValues.put(field.getTag(R.string.upgrade_dynamic_labels_tag).toString(), field.getText().toString());
										String value = CardUtils.getKeyByValue(field.toString(), states);
										formValues.put(field.getTag().toString(), value);
									}else if(STATE_FIELDS[1].equals(field.getTag())){
										String country = CardUtils.getKeyByValue(selectedBillCountry, dropdownOptions.get("mblBillCountry"));
										List<OptionNode> states = SessionState.stateOptions.get(country);
										displayValues.put(field.getTag(R.string.upgrade_dynamic_labels_tag).toString(), field.getText().toString());										
										String value = CardUtils.getKeyByValue(field.toString(), states);
										formValues.put(field.getTag().toString(), value);
									}
								}else{
									// mblStreetType options come from streetTypes, all others from
									// the profile lists.
									String value = CardUtils.getKeyByValue(field.toString(), "mblStreetType".equals(field.getTag()) ? streetTypes : dropdownOptions.get(field.getTag()));
									formValues.put(field.getTag().toString(), value);
									displayValues.put(field.getTag(R.string.upgrade_dynamic_labels_tag).toString(), field.getText().toString());
								}
							}else if(field.getTag().toString().equalsIgnoreCase("mblConfirmEmail")){
                                // The confirm field is compared with the collected mblEmail, which
                                // must already be in formValues.
                                if (!formValues.get("mblEmail").equals(field.toString())) {
                                    field.setError(activity.getResources().getString(R.string.email_same_error));
                                    LinearLayout selectedLayout = mainGroupRows.get(entry.getKey());
									if (selectedLayout != null)
										selectedLayout.setVisibility(View.VISIBLE);
									return;
								} else {
									formValues.put(field.getTag().toString(), field.toString());
								}
							}else{
								formValues.put(field.getTag().toString(), field.toString());
							}

							// The confirm email is kept out of displayValues; every other field's
							// shown text is stored under its label.
							if (!field.getTag().toString().equalsIgnoreCase("mblConfirmEmail")) {
								displayValues.put(field.getTag(R.string.upgrade_dynamic_labels_tag).toString(), field.getText().toString());
							}
						} else {
							LinearLayout selectedLayout = mainGroupRows.get(entry.getKey());
							if(selectedLayout != null){
								selectedLayout.setVisibility(View.VISIBLE);
							}
							TextView header = mainGroupHeaders.get(entry.getKey());
							return;
						}
					}
				}
			}
			for (BaseCheckBox personalCheckBox : personalCheckBoxes) {
				if (!DeviceInfo.noValue.equals(personalCheckBox.getIsMandatory()) && personalCheckBox.isChecked() == false) {
					personalCheckBox.setError();
					return;
				}
			}
			// Any original whose form value differs, with a missing value treated as "", sets
			// valuesChanged; e.g. an original "" and an entered "A" differ.
			for (Map.Entry<String, String> original : originalValues.entrySet()) {
				String originalValue = original.getKey();
				String value = original.getValue();
				try {
					String newValue = formValues.get(originalValue);
					if (CardUtils.isNullOrEmptyValue(newValue)) {
						newValue = "";
					}
					if (!value.equals(newValue)) {
						 valuesChanged = true;
						 break;
					}
				} catch (Exception e) {
					CardUtils.logInfo("NullPtr", e.getLocalizedMessage());
				}
			}
			// Without a card reference nothing further happens and the page stays.
			String updatedReferenceNo = selectedCard != null ? selectedCard.getReferenceNo() : "";
			if (!CardUtils.isNullOrEmptyValue(updatedReferenceNo)) {
				String isUpdatedCardsExist = "N";
				if (valuesChanged) {
					// Yes moves on to the confirmation page; No and cancel stay on the extra info
					// page.
					DialogManager.getCustomAlertDialog(activity, R.string.upgrade_card, R.string.profile_upGrade_messgae,
							R.string.btn_yes, R.string.btn_no,
							new DialogManager.BaseDialogOnClickListener() {
						
						@Override
						public void onPositiveButtonClicked(View v) {
							showVerificationPage();
							showNextPage();
						}
						 @Override
						 public void onNegativeButtonClicked(View v) {
							
						 }
						@Override
						public void onCancelButtonClicked(View v) {
							
						}
					}).show();
				} else {
					if (formValues != null) {
						showVerificationPage();
						showNextPage();
					}
				}
			}
		}
	}
	private void showErrorDialog(int resId){
		DialogManager.getAlertDialog(activity, getTitle(), activity.getResources().getString(resId),
				getString(R.string.btn_ok)).show();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflates the screen container; the wizard pages are added to it later in
		// onActivityCreated.
		inflateContentView(inflater,container,R.layout.fragment_upgrade );

		imageLoader = new ImageLoader();
		imageLoader.setDebugEnabled(true);
		return contentView;
	}
	/**
	 * Next is routed by the current page id and the confirm button submits; on the web view,
	 * confirmation and result pages Next does nothing.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		if (id == R.id.btnConfirm) {
			submitUpgrade();
		} else if (id == R.id.btnNext) {
			if(pageFlipper.getCurrentView().getId() == mainPage.getId()){
				// Needs a loaded card with at least one program in the current list.
				if((selectedCard!=null)&&cardPrograms!=null&&cardPrograms.size()>0){
					proceedAfterCardSelect();
				}else{
					showErrorDialog(R.string.error_select_upGrade_card);
				}
			}else if(pageFlipper.getCurrentView().getId() == shippingPage.getId()){
				// With a plastic a shipping method is required and the extra shipping fields are
				// loaded next; without one the flow skips to the confirmation page.
				if(isPlasticSelected()){
					if(selectedShipping == null){
						showErrorDialog(R.string.error_select_upGrade_shipping_method);
					}
					else{
						goToShippingInfo();
					}
				}else{
					showVerificationPage();
					showPage(confirmationPage);
				}
			}else if(pageFlipper.getCurrentView().getId() == cardAddInfoPage.getId()){
				collectAddInfo();
			} else if(pageFlipper.getCurrentView().getId() == personalPage.getId()){
				collectPersonalInfo();
			}else if(pageFlipper.getCurrentView().getId() == addressPage.getId()){
				collectAddressInfo();
			}
		}
	}
	/**
	 * Parses the text as a double and formats it with the selected card's currency symbol and
	 * code; it needs selectedCard set, and text that is not a number throws NumberFormatException.
	 */
	private String formatCurrency(final String balance) {
		return CardUtils.formatPrefixedAmount(
				selectedCard.getCurrencySymbol(), Double.valueOf(balance).doubleValue(), selectedCard.getCurrencyCode());

	}
	public void showEditText(BaseEditText edit){
		if(edit!=null){
			edit.setVisibility(View.VISIBLE);
		}
	}
	public void disableEditText(BaseEditText edit) {

		if (edit != null) {
			edit.setEnabled(false);
		}
	}

	/**
	 * Picks the keyboard from the field's data type: none or unknown gives multi-line text, "N" a
	 * number pad for passwords and a phone pad otherwise, "A" text limited to letters, "T" text
	 * password, email for mblEmail or multi-line text.
	 */
	public BaseEditText applyInputType(BaseEditText edit1, FieldConfig field) {

		if (field == null || edit1 == null)
			return edit1;
		if (CardUtils.isNullOrEmptyValue(field.getFieldDataType())) {
			edit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
		} else {
			switch (field.getFieldDataType()) {
				case "N":
					if (edit1 instanceof PasswordEditText) {
						edit1.setInputType(InputType.TYPE_CLASS_NUMBER
								| InputType.TYPE_NUMBER_VARIATION_PASSWORD);
					} else {
						edit1.setInputType(InputType.TYPE_CLASS_PHONE);
					}
					break;
				case "A":
					edit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
					edit1.setDegits(getStringOrDefault(com.i2c.mobile.R.string.alphabets_only));
					break;
				case "T":
					if (edit1 instanceof PasswordEditText) {
						edit1.setInputType(InputType.TYPE_CLASS_TEXT
								| InputType.TYPE_TEXT_VARIATION_PASSWORD);
					} else {
						if ("mblEmail".equals(field.getProcFieldId())) {
							edit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
						} else {
							edit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
						}
					}
					break;
				default:
					edit1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
			}
		}
		return edit1;
	}
	/**
	 * Requests states for subCode, caches the payload in the session under that code with a "Y"
	 * flag, then refills the state dropdown paired with the field; exceptions and message results
	 * leave the cache unchanged.
	 */
	private void fetchCountryList(final String code, final String subCode, final FieldConfig field) {
		StatesListRequest statesRequest = new StatesListRequest();
		statesRequest.setCountryCode(subCode);
		new StatesListTask(activity, contentView, R.string.processing, getTitle()){
			@Override
			public void handleResponse(McpResponse mResponse) {
				if (mResponse != null) {
					try {
						StatesListResponse res = (StatesListResponse) mResponse;
						if (res != null) {
							SessionState.stateOptions.put(subCode, res.getResponsePayload());
							SessionState.stateLoadedFlags.put(subCode, "Y");
							List<OptionNode> states = res.getResponsePayload();
							refreshStateSelector(field, states);
						} else {
							refreshStateSelector(field, null);
						}
					} catch (Exception exp) {
					}
				}
			}
			@Override
			public void handleMessage(String message) {
			}
		}.execute(statesRequest);
	}

	/**
	 * Applies a field's length, digit filter, hyphen rules, mandatory flag, keyboard, hint and
	 * starting value to a widget, and returns the widget.
	 */
	public BaseEditText applyFieldConfig(BaseEditText edit1, FieldConfig field) {
		if(edit1 != null && field != null){
			// 255 is used when the field has no maximum length or it is not a number.
			int maxLength = 255;
			if(!CardUtils.isNullOrEmptyValue(field.getFieldMaxLength())){
				try{
					maxLength = Integer.parseInt(field.getFieldMaxLength());
				}catch(Exception exp){
				}
			}
			int[] hyphenPattern = null;
			int maxHyphens = 0;
			int hyphenAfterDigits = 0;
			// Phone and zip fields are digits only and get hyphens inserted while typing
			if(Arrays.asList(PHONE_FIELDS).contains(field.getProcFieldId())){
				edit1.setDegits(activity.getResources().getString(R.string.digits_text_filter_digits_only));
				try{
					hyphenAfterDigits = Integer.parseInt(activity.getResources().getString(R.string.phone_number_hyphen_after_digit));
					hyphenPattern = activity.getResources().getIntArray(R.array.phone_number_hyphen_pattern);
					maxHyphens = Integer.parseInt(activity.getResources().getString(R.string.phone_number_max_hyphnes));
				}catch(Exception exp){
				}
			}else if(Arrays.asList(ZIP_FIELDS).contains(field.getProcFieldId())){
				edit1.setDegits(activity.getResources().getString(R.string.digits_text_filter_digits_only));
				try{
					hyphenAfterDigits = Integer.parseInt(activity.getResources().getString(R.string.zip_code_hyphen_after_digit));
					hyphenPattern = activity.getResources().getIntArray(R.array.zip_code_hyphen__pattern);
					maxHyphens = Integer.parseInt(activity.getResources().getString(R.string.zip_code__max_hyphnes));
				}catch(Exception exp){
				}
			}
			if(hyphenAfterDigits > 0){
				edit1.setHyphenAfterDigits(hyphenAfterDigits);
				edit1.setMaxHyphen(maxHyphens);
				// Hyphens count towards the length, e.g. a 10 digit field with at most 2 hyphens
				// allows 12 characters.
				maxLength += maxHyphens;
			}
			// The hyphen pattern is applied only when hyphen insertion is on and the pattern has
			// entries.
			if(hyphenAfterDigits > 0 && hyphenPattern != null && hyphenPattern.length > 0){
				edit1.setHyphenPattern(hyphenPattern);
			}
			edit1.setMaxLength(maxLength);
			edit1.setIsMandatory(field.getIsMandatory());
			edit1 = applyInputType(edit1, field);
			edit1.setHint(field.getFieldDesc());
			// Validation runs even while the widget is hidden.
			edit1.setValidateInCaseofInvisible(true);
			// Date pickers get the stored value through setDateText; other widgets get it as plain
			// text.
			if(!BaseMethods.isNullOrEmptyString(field.getFieldValue()) && edit1 instanceof DatePickerWithMinMaxDateEditText){
				((DatePickerWithMinMaxDateEditText) edit1).setDateText(field.getFieldValue());
			}else if(!BaseMethods.isNullOrEmptyString(field.getFieldValue())){
				edit1.setText(field.getFieldValue());
			}
		}
		return edit1;
	}

	/**
	 * Adds an empty check only when the mandatory flag equals DeviceInfo.yesValue.
	 */
	public MultiValidator addMandatoryValidator(MultiValidator validator,FieldConfig fields){
		if(validator !=null && fields.getIsMandatory() != null && DeviceInfo.yesValue.equals(fields.getIsMandatory())){
			validator.add(new EmptyValidator(fields.getMandatoryErrorMessage()));
		}
		return validator;
	}
	
	/**
	 * Runs if either length limit is set; a limit that is missing or not a number is passed to
	 * LengthValidator as -1.
	 */
	public MultiValidator addLengthValidator(MultiValidator validator, FieldConfig fields){
		if(fields.getFieldMaxLength() != null || fields.getFieldMinLength() !=null){
			int fieldMaxLength = -1;
			int fieldMinLength = -1;
			try{
				fieldMaxLength = Integer.parseInt(fields.getFieldMaxLength());
			}catch(Exception exp){
				CardUtils.logInfo("StringToNumber", exp.getMessage());
			}
			try{
				fieldMinLength = Integer.parseInt(fields.getFieldMinLength());
			}catch(Exception exp){
				CardUtils.logInfo("StringToNumber", exp.getMessage());
			}
			if(validator !=null){
				validator.add(new LengthValidator(fields.getInvalidErrorMessage(), fieldMinLength, fieldMaxLength));
			}
		}
		return validator;
	}
	
	/**
	 * Adds a pattern check whenever the field has a pattern.
	 */
	public MultiValidator addRegexValidator(MultiValidator validator, FieldConfig fields){
		if(validator !=null && fields.getFieldValidRegex() != null){
			validator.add(new RegexValidator(fields.getInvalidErrorMessage(), fields.getFieldValidRegex()));
		}
		return validator;
	}
	
	/**
	 * ALL_TRUE means the field passes only if every added check passes: mandatory, length, pattern
	 * and range.
	 */
	public BaseEditText attachValidator(BaseEditText edit, FieldConfig field){
		if(edit != null && field != null){
			MultiValidator validator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
			validator = addMandatoryValidator(validator, field);
			validator = addLengthValidator(validator, field);
			validator = addRegexValidator(validator, field);
			validator = addRangeValidator(validator, field);

			edit.setValidator(validator);
		}
		return edit;
	}

	/**
	 * Same as attachValidator without the range check.
	 */
	public PasswordEditText attachPasswordValidator(PasswordEditText edit, FieldConfig field){
		if(edit != null && field != null){
			MultiValidator validator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
			validator = addMandatoryValidator(validator, field);
			validator = addLengthValidator(validator, field);
			validator = addRegexValidator(validator, field);

			edit.setValidator(validator);
		}
		return edit;
	}

	/**
	 * Adds a range check when either bound is set, with a type of 0 none, 1 minimum, 2 maximum or
	 * 3 both.
	 */
	public MultiValidator addRangeValidator(MultiValidator validator, FieldConfig fields){
		if(validator !=null){
			if(fields.getFieldMinValue() == null && fields.getFieldMaxValue() == null){
				return validator;
			}
			// Range types: 0 none, 1 min only, 2 max only, 3 both
			int fieldMinValue = 0;
			int fieldMaxValue = 0;
			int rangeValueType = 0;
			if(fields.getFieldMinValue() != null && fields.getFieldMaxValue() != null){
				try{
					fieldMinValue = Integer.parseInt(fields.getFieldMinValue());
					fieldMaxValue = Integer.parseInt(fields.getFieldMaxValue());
					rangeValueType = 3;
				}catch(Exception exp){
					CardUtils.logInfo("StringToInteger", exp.getMessage());
					fieldMaxValue = 0;
					rangeValueType = 0;
				}
			}
			if(fields.getFieldMinValue() != null && rangeValueType == 0){
				try{
					fieldMinValue = Integer.parseInt(fields.getFieldMinValue());
					rangeValueType = 1;
				}catch(Exception exp){
					fieldMinValue = -1;
				}
			}
			if(fields.getFieldMaxValue() != null && rangeValueType == 0){
				try{
					fieldMaxValue = Integer.parseInt(fields.getFieldMaxValue());
					rangeValueType = 2;
				}catch(Exception exp){
					fieldMaxValue = -1;
				}
			}
			if(validator !=null){
				validator.add(new MinMaxValueValidator(fields.getInvalidErrorMessage(), fieldMinValue, fieldMaxValue, rangeValueType));
			}
		}
		return validator;
	}

	/**
	 * Sets up a dropdown and its free-text partner for a field. When there are options, the stored
	 * value is shown in the dropdown, or through the "other" option and the free-text box if it is
	 * not in the list; with no options only the free-text box shows and the dropdown is hidden and
	 * made optional.
	 */
	public void bindSelector(final SimpleItemSelectorEditText dropField, final SelectorBaseEditText selectorOtherField, final FieldConfig field){
		final String[] items ;
		
		if(field != null){
			String baseHint = "";
			
			if(!CardUtils.isNullOrEmptyValue(field.getFieldDesc())){
				baseHint = field.getFieldDesc().replaceAll("(?i)select", "enter");
			}

			int maxLength = 255;
			if(!CardUtils.isNullOrEmptyValue(field.getFieldMaxLength())){
				try{
					maxLength = Integer.parseInt(field.getFieldMaxLength());
				}catch(Exception exp){
					
				}
			}
			// The free-text partner gets the field's configuration and starting value first, then
			// its validator is replaced below.
			applyFieldConfig(selectorOtherField, field);

			MultiValidator validator = buildValidator(field);
			if(validator != null){
				selectorOtherField.setValidator(validator);
			}

			final String uSelectorValue = field.getFieldValue();

			final List<OptionNode> options;
			// Street type dropdowns read streetTypes; all other fields read the session option
			// lists by field id.
			if (field.getProcFieldId().equals("mblStreetType")) {
				options = streetTypes;
			} else {
				options = dropdownOptions.get(field.getProcFieldId());
			}

			items = CardUtils.getValueArray(options);

			// The dropdown cannot take focus, so a tap opens the picker instead of the keyboard.
			dropField.setFocusable(false);
			dropField.setFocusableInTouchMode(false);

			if (items != null && items.length > 0) {
				String selectedValue = CardUtils.getValueForKey(uSelectorValue, options);
				String otherValue =  CardUtils.getOtherOptionValue(options);
				// A stored value missing from the list is shown through the "other" option
				if (!CardUtils.isNullOrEmptyValue(uSelectorValue) &&
						CardUtils.isNullOrEmptyValue(selectedValue) &&
						!CardUtils.isNullOrEmptyValue(otherValue)) {
					selectorOtherField.setVisibility(View.VISIBLE);
					selectorOtherField.setOtherField(true);
					dropField.setText(otherValue);
					dropField.setIsMandatory(DeviceInfo.yesValue);
					selectorOtherField.setText(uSelectorValue);
				} else {
					selectorOtherField.setText(uSelectorValue);
					selectorOtherField.setVisibility(View.GONE);
					selectorOtherField.setOtherField(false);
					dropField.setText(selectedValue);
					dropField.setIsMandatory(DeviceInfo.yesValue);
				}

				dropField.setAdapter(new SimpleItemSelectorAdapter() {

					@Override
					public void showEmptyListAlert() {
						buildAlertDialogResButtonListener(activity, getTitle(), UpGradeCard.this.getString(R.string.empty_selector_message), R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).show();
					}
					@Override
					public String[] getItemArray() {
						return items;
					}

					@Override
					public String getTitle() {
						// Falls back to a fixed title when the field has no description.
						if (!CardUtils.isNullOrEmptyValue(field.getFieldDesc()) && field.getFieldDesc().length() > 0) {
							return field.getFieldDesc();
						}
						return "Select an Item";
					}

					@Override
					public void onItemSelected(String selectedString, int position) {
						
						// Items may be fewer than options, so the difference is added to the
						// picked position to reach the matching option, e.g. 12 options and 11
						// items give an offset of 1, and picking item 0 reads option 1.
						int veryfyInt = options.size() - items.length;
						dropField.setText(items[position]);
						// Choosing a country updates the shown home or billing country and loads
						// or reuses that country's states for the paired state dropdown.
						if (Arrays.asList(COUNTRY_FIELDS).contains(field.getProcFieldId())) {
							if (COUNTRY_FIELDS[0].equals(field.getProcFieldId())) {
								selectedCountry = selectedString;
							} else if (COUNTRY_FIELDS[1].equals(field.getProcFieldId())) {
								selectedBillCountry = selectedString;
							}
							String code = CardUtils.getKeyByValue(selectedString, dropdownOptions.get(field.getProcFieldId()));
							if (selectedString != null && code != null) {
								if (SessionState.stateOptions.get(code) == null &&
										!DeviceInfo.yesValue.equals(SessionState.stateLoadedFlags.get(code))) {
									fetchCountryList(selectedString, code, field);
								} else {
									List<OptionNode> listData = SessionState.stateOptions.get(code);
									refreshStateSelector(field, listData);
								}
							}
						}
						// An option flagged to show "other" opens the free-text box, filled with
						// the stored value only when that value is not in the list.
						if (options.get(position + veryfyInt).isShowOtherOption()) {
							selectorOtherField.setVisibility(View.VISIBLE);
							selectorOtherField.setOtherField(true);
							String otherValue =  CardUtils.getValueForKey(uSelectorValue, options);
							if (!CardUtils.isNullOrEmptyValue(uSelectorValue) && CardUtils.isNullOrEmptyValue(otherValue)) {
								selectorOtherField.setText(uSelectorValue);
							} else {
								selectorOtherField.setText("");
							}
						} else {
							selectorOtherField.setVisibility(View.GONE);
							selectorOtherField.setOtherField(false);
							dropField.setFocusable(false);
							dropField.setFocusableInTouchMode(false);
						}
					}

					@Override
					public String getErrorString() {
						return field.getMandatoryErrorMessage();
					}
				});

				// These calls replace the mandatory flag set above with the field's own flag.
				selectorOtherField.setMaxLength(maxLength);
				dropField.setMaxLength(maxLength);
				selectorOtherField.setIsMandatory(field.getIsMandatory());
				dropField.setIsMandatory(field.getIsMandatory());
				selectorOtherField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				dropField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				selectorOtherField.setHint(baseHint);
				dropField.setHint(field.getFieldDesc());
				selectorOtherField.setValidateInCaseofInvisible(true);
				dropField.setValidateInCaseofInvisible(true);
			} else {
				selectorOtherField.setVisibility(View.VISIBLE);
				selectorOtherField.setOtherField(true);
				if (!BaseMethods.isNullOrEmptyString(uSelectorValue)) {
					selectorOtherField.setText(uSelectorValue);
				}
				selectorOtherField.setMaxLength(maxLength);
				selectorOtherField.setIsMandatory(field.getIsMandatory());
				selectorOtherField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				selectorOtherField.setHint(baseHint);
				selectorOtherField.setValidateInCaseofInvisible(true);
				dropField.setValidateInCaseofInvisible(true);
				dropField.setVisibility(View.GONE);
				dropField.setIsMandatory(DeviceInfo.noValue);
			}
		}
	}

	/**
	 * Gives a street type dropdown a new adapter over optionsData; ids outside STREET_TYPE_FIELDS,
	 * null widgets or a null adapter leave it unchanged.
	 */
	public void refreshStreetSelector(SimpleItemSelectorEditText dropField, SelectorBaseEditText selectorOtherField, FieldConfig field, List<OptionNode> optionsData) {
		if (Arrays.asList(STREET_TYPE_FIELDS).contains(field.getProcFieldId())) {
			if (dropField != null && selectorOtherField != null) {
				SimpleItemSelectorAdapter sAdapter = createSelectorAdapter(dropField, selectorOtherField, optionsData, field);
				if (sAdapter != null) {
					dropField.setAdapter(sAdapter);
				}
			}
		}
	}
	/**
	 * Finds the state dropdown and free-text pair registered for the country's paired state field
	 * and gives the dropdown a new adapter over optionsData; nothing changes if the pair was not
	 * registered.
	 */
	public void refreshStateSelector(FieldConfig field, List<OptionNode> optionsData) {

		if (Arrays.asList(COUNTRY_FIELDS).contains(field.getProcFieldId())) {
			if (field.getProcFieldId().equals(COUNTRY_FIELDS[0])) {
				SimpleItemSelectorEditText dropField = null;
				SelectorBaseEditText selectorOtherField = null;
				try {
					dropField = (SimpleItemSelectorEditText) selectorViews.get(STATE_FIELDS[0] + "Selector");
					selectorOtherField = (SelectorBaseEditText) selectorViews.get(STATE_FIELDS[0] + "EditText");
				} catch (Exception exp) {
					CardUtils.logInfo("Casting Exception", exp.getMessage());
					selectorOtherField = null;
				}
				if (dropField != null && selectorOtherField != null) {
					SimpleItemSelectorAdapter sAdapter = createSelectorAdapter(dropField, selectorOtherField, optionsData, field);
					if (sAdapter != null) {
						dropField.setAdapter(sAdapter);
					}
				}
			} else if (field.getProcFieldId().equals(COUNTRY_FIELDS[1])) {
				SimpleItemSelectorEditText dropField = null;
				SelectorBaseEditText selectorOtherField = null;
				try {
					dropField = (SimpleItemSelectorEditText) selectorViews.get(STATE_FIELDS[1] + "Selector");
					selectorOtherField = (SelectorBaseEditText) selectorViews.get(STATE_FIELDS[1] + "EditText");
				} catch (Exception exp) {
					CardUtils.logInfo("Casting Exception", exp.getMessage());
					selectorOtherField = null;
				}
				if (dropField != null && selectorOtherField != null) {
					SimpleItemSelectorAdapter sAdapter = createSelectorAdapter(dropField, selectorOtherField, optionsData, field);
					if (sAdapter != null) {
						dropField.setAdapter(sAdapter);
					}
				}
			}
		}
	}
	/**
	 * Keeps the state already entered if it is in the new list, otherwise clears it, and returns
	 * an adapter over the new options. With no options it hides the dropdown, turns the free-text
	 * box on and returns null so the caller sets no adapter.
	 */
	public SimpleItemSelectorAdapter createSelectorAdapter(final SimpleItemSelectorEditText dropField, final SelectorBaseEditText selectorOtherField, final List<OptionNode> optionsData, final FieldConfig field) {
		final String[] items = CardUtils.getValueArray(optionsData);
		if (items != null && items.length > 0) {
			String stateValue = dropField.getText().toString();
			String otherValue = selectorOtherField.getText().toString();

			// An empty dropdown falls back to the free-text value, so a state typed earlier is
			// kept if it now appears in the list.
			if (BaseMethods.isNullOrEmptyString(stateValue) && !BaseMethods.isNullOrEmptyString(otherValue)) {
				stateValue = otherValue;
			} else if (BaseMethods.isNullOrEmptyString(stateValue)){
				stateValue = "";
			}
			dropField.setVisibility(View.VISIBLE);
			dropField.setValidateInCaseofInvisible(true);
			stateValue = CardUtils.getValueForKey(stateValue, optionsData);
			if (!CardUtils.isNullOrEmptyValue(stateValue)) {
				dropField.setText(stateValue);
			} else {
				dropField.setText("");
			}
			selectorOtherField.setVisibility(View.GONE);
			selectorOtherField.setOtherField(false);
			SimpleItemSelectorAdapter selectorAdapter = new SimpleItemSelectorAdapter() {

				@Override
				public void showEmptyListAlert() {
					buildAlertDialogResButtonListener(activity, getTitle(), UpGradeCard.this.getString(R.string.empty_selector_message), R.string.alert_buttonText_ok, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}).show();
				}
				@Override
				public String[] getItemArray() {
					return items;
				}

				@Override
				public String getTitle() {
					return UpGradeCard.this.getStringOrDefault(R.string.lcl_spinner_state_title);
				}

				@Override
				public void onItemSelected(String selectedString, int position) {
					// Same offset rule as in bindSelector: the picked position plus the difference
					// between options and items indexes optionsData.
					int veryfyInt = optionsData.size() - items.length;
					dropField.setText(items[position]);
					if (optionsData.get(position + veryfyInt).isShowOtherOption()) {
						selectorOtherField.setVisibility(View.VISIBLE);
						selectorOtherField.setOtherField(true);
					} else{
						selectorOtherField.setVisibility(View.GONE);
						selectorOtherField.setOtherField(false);
					}
				}

				@Override
				public String getErrorString() {
					return field.getMandatoryErrorMessage();
				}
			};
			return selectorAdapter;
		} else {
			dropField.setVisibility(View.GONE);
			dropField.setValidateInCaseofInvisible(false);
			selectorOtherField.setVisibility(View.VISIBLE);
			String otherValue = selectorOtherField.getText().toString();

			if (CardUtils.isNullOrEmptyValue(otherValue)) {
				selectorOtherField.setText("");
			} else {
				selectorOtherField.setText(otherValue);
			}

			selectorOtherField.setOtherField(true);
		}
		return null;
	}
	
	/**
	 * Builds the validator for a dropdown's free-text partner, with "select" replaced by "enter"
	 * in the messages. The mandatory check uses the adjusted mandatory message, and length,
	 * pattern and range use the adjusted invalid message.
	 */
	public MultiValidator buildValidator(FieldConfig field) {

		MultiValidator mValidator = null;

		if (field != null) {
			String baseHint = "";
			String otherHint = "";

			if (!CardUtils.isNullOrEmptyValue(field.getInvalidErrorMessage())) {
				baseHint = field.getInvalidErrorMessage().replaceAll("(?i)select", "enter");
			}

			if (!CardUtils.isNullOrEmptyValue(field.getMandatoryErrorMessage())) {
				otherHint = field.getMandatoryErrorMessage().replaceAll("(?i)select", "enter");
			}

			mValidator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);

			if(field.getIsMandatory() != null && DeviceInfo.yesValue.equals(field.getIsMandatory())){
				mValidator.add(new EmptyValidator(otherHint));
			}

			if (field.getFieldMaxLength() != null || field.getFieldMinLength() != null) {
				int fieldMaxLength = -1;
				int fieldMinLength = -1;
				try{
					fieldMaxLength = Integer.parseInt(field.getFieldMaxLength());
				}catch(Exception exp){
					CardUtils.logInfo("StringToNumber", exp.getMessage());
				}
				try{
					fieldMinLength = Integer.parseInt(field.getFieldMinLength());
				}catch(Exception exp){
					CardUtils.logInfo("StringToNumber", exp.getMessage());
				}
				mValidator.add(new LengthValidator(baseHint, fieldMinLength, fieldMaxLength));
			}
			if (field.getFieldValidRegex() != null) {
				mValidator.add(new RegexValidator(baseHint, field.getFieldValidRegex()));
			}
			if (field.getFieldMinValue() != null || field.getFieldMaxValue() !=null){
				// Range types: 0 none, 1 min only, 2 max only, 3 both
				int fieldMinValue = 0;
				int parsedMaxValue = 0;
				int parsedRangeType = 0;
				if(field.getFieldMinValue() != null && field.getFieldMaxValue() != null){
					try{
						fieldMinValue = Integer.parseInt(field.getFieldMinValue());
						parsedMaxValue = Integer.parseInt(field.getFieldMaxValue());
						parsedRangeType = 3;
					}catch(Exception exp){
						CardUtils.logInfo("StringToInteger", exp.getMessage());
						parsedMaxValue = 0;
						parsedRangeType = 0;
					}
				}
				// The range type ends the same way as in addRangeValidator: both bounds as type 3,
				// else the minimum alone as type 1, else the maximum alone as type 2.
				if(field.getFieldMinValue() != null && parsedRangeType == 0){
					try{
						fieldMinValue = Integer.parseInt(field.getFieldMinValue());
						parsedRangeType = 1;
					}catch(Exception exp){
						fieldMinValue = -1;
					}
				}
				int fieldMaxValue = -1;
				int rangeValueType = 0;
				if(field.getFieldMaxValue() != null && parsedRangeType == 0){
					try{
						fieldMaxValue = Integer.parseInt(field.getFieldMaxValue());
						rangeValueType = 2;
					}catch(Exception exp){
					}
				}else{
					fieldMaxValue = parsedMaxValue;
					rangeValueType = parsedRangeType;
				}
				mValidator.add(new MinMaxValueValidator(baseHint, fieldMinValue, fieldMaxValue, rangeValueType));
			}
		}
		return mValidator;
	}

	/**
	 * Dropdowns only get a mandatory check and cannot take focus.
	 */
	public SimpleItemSelectorEditText attachSelectorValidator(SimpleItemSelectorEditText edit, FieldConfig field) {
		if (edit != null && field != null) {
			edit.setFocusableInTouchMode(false);
			edit.setFocusable(false);
			edit.setValidator(addMandatoryValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE), field));
		}
		return edit;
	}
	
	/**
	 * Sets the picker's age limits from the field's maximum and minimum values; values that are
	 * empty or not numbers are ignored.
	 */
	public DatePickerWithMinMaxDateEditText applyAgeLimits(DatePickerWithMinMaxDateEditText edit, FieldConfig field){
		if (edit != null && field != null) {
			String maxDateString = field.getFieldMaxValue();
			String minDateString = field.getFieldMinValue();
			if (!BaseMethods.isNullOrEmptyString(maxDateString)) {
				try {
					int maxValue = Integer.parseInt(maxDateString);
					edit.setAgeMaxLimit(maxValue);
				} catch (Exception exp) {

				}
			}
			if (!BaseMethods.isNullOrEmptyString(minDateString)) {
				try {
					int minValue = Integer.parseInt(minDateString);
					edit.setAgeMinLimit(minValue);
				} catch (Exception exp) {

				}
			}
		}
		return edit;
	}
	
	/**
	 * Date fields get the age limits and only a mandatory check.
	 */
	public DatePickerWithMinMaxDateEditText attachDateValidator(DatePickerWithMinMaxDateEditText edit, FieldConfig field){
		if(edit != null && field != null){
			edit.setFocusableInTouchMode(false);
			edit.setFocusable(false);
			MultiValidator validator = addMandatoryValidator(new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE), field);
			edit = applyAgeLimits(edit, field);
			edit.setValidator(validator);
		}
		return edit;
	}
	/**
	 * Builds the pages and starts the enabled section request once the activity exists, with all
	 * actions hidden until a card loads.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar.hideAllActions();
		actionBar.setToggleButtonVisibility(View.VISIBLE);
		setupViews();
	}
	/**
	 * Backs out of the screen only from the main or result page; elsewhere it returns true and
	 * moves within the wizard.
	 */
	@Override
	public boolean onBackPressed() {
		if(pageFlipper.getCurrentView().getId() == mainPage.getId() || pageFlipper.getCurrentView().getId() == confirmedPage.getId()){
			return super.onBackPressed();
		}else{
			// Leaving the web view shows Next again, then falls through to step back to the
			// address page.
			if(pageFlipper.getCurrentView().getId() == webviewPage.getId()){
				showNextButton();
			}
			// With KYC the shipping page goes back to the address page, skipping the web view;
			// without KYC it goes to the main page.
			if (isKycRequired() && pageFlipper.getCurrentView().getId() == shippingPage.getId()) {
				showPageBack(addressPage);
				return true;
			} else if (pageFlipper.getCurrentView().getId() == shippingPage.getId()){
				showPageBack(mainPage);
				return true;
			} else if(pageFlipper.getCurrentView().getId() == confirmationPage.getId()){
				actionBar.setNextButtonVisibility(View.VISIBLE);
				actionBar.setConfirmButtonVisibility(View.GONE);
				actionBar.setSubTitle("");
				// Without a plastic the extra info page was skipped, so back goes to the shipping
				// page; with a plastic it steps back one page to the extra info page.
				if(plasticOption.equals("false")){
					showPageBack(shippingPage);
					return true;
				}
			}
			showPreviousPage();
			return true;
		}
	}

	/**
	 * Builds one slider page per program in cardPrograms key order, showing amounts in the
	 * selected card's currency.
	 */
	private class CardPagerAdapter extends FragmentStatePagerAdapter {
		public CardPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getItemPosition(Object object){
			return POSITION_NONE;
		}

		@Override
		public Fragment getItem(int position) {
			UpgradeCardSliderFragment upgradeCardSliderFragment = new UpgradeCardSliderFragment();
			upgradeCardSliderFragment.setCardProgram(cardPrograms
					.get(cardPrograms.keySet().toArray()[position]));
			upgradeCardSliderFragment.setCurrencyInfo(
					UpGradeCard.this.selectedCard.getCurrencySymbol(),
					UpGradeCard.this.selectedCard.getCurrencyCode(),
					UpGradeCard.this.getTitle());
			return upgradeCardSliderFragment;
		}

		@Override
		public int getCount() {
			return cardPrograms.size();
		}
	}

	/**
	 * With KYC the personal page comes next; without it the flow goes straight to the shipping
	 * page through setupUpgradeScreen.
	 */
	private void proceedAfterCardSelect() {
		if (isKycRequired()) {
			showPersonalInfo();
		} else {
			showUpgradeOptions();
		}
	}

}
