/*
 * Shows the profile of the selected card as editable fields that the server describes. It fetches
 * the option lists once into `SessionState.profileOptions` and copies them into `fieldOptions`. It
 * then fetches the processing groups for the selected card and builds one collapsible section per
 * group, with one input widget per field chosen by its field type and given validators from its
 * `FieldConfig`. Country fields load each country's state list into `SessionState.statesByCountry`
 * and rebind the paired state selector, using the widgets registered in `selectorEditTexts` and
 * the keys kept in `countryValue` and `billCountryValue`. On Update, `submitProfile` validates the
 * widgets and maps the shown labels back to option keys. It then runs the verification step
 * through `openVerification` and the verification listener before `EditProfileTask` sends the
 * values.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import app.model.Card;
import app.model.CardTask;
import app.model.FieldConfig;
import app.model.OptionNode;
import app.model.ProcessingGroup;
import app.model.ProfileOptionsResponse;
import app.banking.model.DetailListResponse;
import app.banking.model.PaymentInfoResponse;
import app.banking.model.TransactionListResponse;
import app.card.model.CardFees;
import app.card.model.CardToken;
import app.model.card.ProfileFieldsRequest;
import app.util.CardUtils;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.EditProfileTask;
import com.i2c.mcp.task.FetchProfileAttributesTask;
import com.i2c.mcp.task.FetchProfileListTask;
import com.i2c.mcp.task.StatesListTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.util.MediaUtil;
import com.i2c.mobile.base.validation.BaseValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.validation.MinMaxValueValidator;
import com.i2c.mobile.base.validation.MultiValidator;
import com.i2c.mobile.base.validation.RegexValidator;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.BaseTextView;
import com.i2c.mobile.base.widget.DatePickerEditText;
import com.i2c.mobile.base.widget.DatePickerWithMinMaxDateEditText;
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
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Also acts as the click listener for the Update button and the profile image. All field state is
 * rebuilt whenever a different card's fields are loaded.
 */
public class ManageProfileFragment extends BaseFragmentActivities implements View.OnClickListener {

	/**
	 * Card strip at the top of the screen. Selecting a card in it drives which profile fields are
	 * fetched.
	 */
	private CardSelectorView cardSelector = null;

	/**
	 * Uses a one-element array so the anonymous task and selector callbacks can write it. It
	 * becomes true once the option maps exist, and only then does card selection fetch fields
	 * directly.
	 */
	private final boolean[] cardsLoaded = new boolean[]{false};

	/**
	 * Holds the state widgets under keys of the state field id plus "Selector" or "EditText".
	 * `buildProfileFields` fills it and `bindCountryAdapter` reads it when a country's state list
	 * becomes known.
	 */
	private Map<String, BaseEditText> selectorEditTexts = new HashMap<>();

	/**
	 * Entries line up by index with `countryFieldNames`: index 0 pairs `mblState` with
	 * `mblCountry`, and index 1 pairs `mblBillState` with `mblBillCountry`.
	 */
	private static final String[] stateFieldNames = {"mblState", "mblBillState"};

	/**
	 * Country field ids, indexed the same way as `stateFieldNames`. Choosing a value in one of
	 * these reloads the paired state list.
	 */
	private static final String[] countryFieldNames = {"mblCountry", "mblBillCountry"};

	/**
	 * These fields get a digits-only filter and hyphen formatting taken from the phone resources
	 * in `setupTextField`.
	 */
	private static final String[] phoneFieldNames = {"mblHomePhone", "mblMobileNo"};

	/**
	 * These fields get a digits-only filter and hyphen formatting taken from the zip code
	 * resources in `setupTextField`.
	 */
	private static final String[] zipFieldNames = {"mblZipCode", "mblBillZipCode"};

	/**
	 * Passed to `startActivityForResult` when picking a profile image. `onActivityResult` does not
	 * compare against it.
	 */
	public static int imagePickRequestCode = 121;
	/**
	 * Shown name of the chosen home country. `submitProfile` turns it back into a country key to
	 * find the state list for `mblState`.
	 */
	private String countryLabel = "";
	private String billCountryLabel = "";

	/**
	 * Avatar view: a tap on it asks for permissions, and the picked bitmap is shown in it.
	 */
	private ImageView profileImage;
	/**
	 * Holds the values first loaded for fields flagged `updateAllCards`, keyed by field id. An
	 * empty or null value is stored as "" so the comparison in `submitProfile` treats it like a
	 * missing value.
	 */
	private Map<String, String> originalValues = new HashMap<>();
	/**
	 * Set in `submitProfile` when a tracked value differs from `originalValues`. When true, the
	 * user is asked whether to apply the update to all profiles.
	 */
	private boolean valuesChanged = false;


	/**
	 * Starts loading the option lists before the card selector adapter is set. With cached
	 * options, `cardsLoaded` is already true when the first card is auto-selected, so its fields
	 * load at once.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		actionBar.hideAllActions();
		actionBar.setTitle(getTitle());
		actionBar.setToggleButtonVisibility(View.VISIBLE);
		actionBar.setUpdateButtonVisibility(View.VISIBLE);

		profileImage = (ImageView) contentView.findViewById(R.id.user_image);
		// This local is unused; `onCardSelected` looks the scroller up again.
		final ScrollView ProfileScroller = (ScrollView) contentView.findViewById(R.id.ProfileScroller);

		profileImage.setOnClickListener(this);
		// Loads the stored profile picture into the avatar before any fields arrive.
		DialogUtils.loadProfileImage(activity, profileImage);
		loadConfig();
		cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);

		// The `show_card_amount` resource flag alone decides whether the card strip is visible.
		if (!activity.getResources().getBoolean(R.bool.show_card_amount)) {
			cardSelector.setVisibility(View.GONE);
		} else {
			cardSelector.setVisibility(View.VISIBLE);
		}

		cardSelector.setCardSelectorAdapter(new CardPickerBase() {
			@Override
			public int getLabelResId() {
				return 0;
			}


			@Override
			public int getCustomLayoutResId() {
				return R.layout.balance_info_header;
			}

			@Override
			public int getDefaultIndex() {
				return 2;
			}

			@Override
			public int getCardFilter() {
				return 129;
			}

			// Icons, status and balance are shown only when `showPrimaryCardInMyProfile` is false,
			// and collapsing only when it is true. Each callback returns false once the fragment
			// is detached, so no resources are read from a missing activity.
			@Override
			public boolean isShowIcons() {
				final Activity currentActivity = getActivity();
				if (currentActivity == null || !isAdded()) {
					return false;
				}
				return !currentActivity.getResources().getBoolean(R.bool.showPrimaryCardInMyProfile);
			}

			@Override
			public boolean isCollapsible() {
				final Activity currentActivity = getActivity();
				if (currentActivity == null || !isAdded()) {
					return false;
				}
				return currentActivity.getResources().getBoolean(R.bool.showPrimaryCardInMyProfile);
			}

			@Override
			public boolean isShowStatus() {
				final Activity currentActivity = getActivity();
				if (currentActivity == null || !isAdded()) {
					return false;
				}
				return !currentActivity.getResources().getBoolean(R.bool.showPrimaryCardInMyProfile);
			}

			@Override
			public boolean isShowBalance() {
				final Activity currentActivity = getActivity();
				if (currentActivity == null || !isAdded()) {
					return false;
				}
				return !currentActivity.getResources().getBoolean(R.bool.showPrimaryCardInMyProfile);
			}

			@Override
			public boolean isDefaultCurrencyOnly() {
				return false;
			}

			@Override
			public boolean isEnabled() {
				return false;
			}

			@Override
			public boolean isCardAutoSelected() {
				return true;
			}

			// An empty card list shows the "no active card" placeholder and hides Update. A
			// non-empty list does nothing here.
			@Override
			public void onCardListEmptyChecked(Boolean isEmpty) {
				if (isEmpty) {
					updateCardState(true);
				}
			}

			// Scrolls to the top on every callback, then ignores a reselection of the same `Card`
			// object (compared by reference). If the option maps are not ready yet,
			// `populateOptionMaps` loads the fields later for `selectedCard`.
			@Override
			public void onCardSelected(Card msv) {

				ScrollView ProfileScroller = (ScrollView) contentView.findViewById(R.id.ProfileScroller);
				ProfileScroller.scrollTo(0, 0);
				if (msv == selectedCard) {
					return;
				}
				selectedCard = msv;

				if (cardsLoaded[0]) {
					loadProfileFields();
				}
			}
		});
	}

	/**
	 * Shows any result that carries a "data" bitmap extra, such as a camera thumbnail. The request
	 * and result codes are not checked, and results without extras are ignored.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data == null || data.getExtras() == null) {
			return;
		}
		Bitmap bitmap = (Bitmap) data.getExtras().get("data");
		if (bitmap != null) {
			profileImage.setImageBitmap(bitmap);
		}
	}

	@Override
	public boolean onBackPressed() {
		return super.onBackPressed();
	}

	/**
	 * Only the Update button and the profile image are handled. Other view ids fall through with
	 * no action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnUpdate:
				submitProfile();
				break;
			case R.id.user_image:
				// Asks for storage and camera permissions. The picker is launched from
				// `onPermissionsGranted` once they are granted.
				requestAppPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"});
				break;
		}
	}

	/**
	 * Inflates the profile layout. It asks for adjust-resize so the keyboard shrinks the window
	 * instead of covering the lower fields; a failure there is only logged.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		inflateContentView(inflater, container, R.layout.profile_new);

		try {
			getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		} catch (Exception e) {
			CardUtils.logInfo("Soft Input Pan Adjustment", "Soft Input Pan Adjustment");
		}
		return contentView;
	}

	/**
	 * Marks the device online, then opens the image chooser with `imagePickRequestCode`. Its
	 * result returns through `onActivityResult`.
	 */
	@Override
	public void onPermissionsGranted(int requestCode) {
		super.onPermissionsGranted(requestCode);
		DeviceInfo.isOnline = true;
		activity.startActivityForResult(MediaUtil.getImageSelectorIntent(activity), imagePickRequestCode);
	}

	/**
	 * Maps a selector field id to its option list. A value may be null when the server sent no
	 * list for that field.
	 */
	private Map<String, ArrayList<OptionNode>> fieldOptions;
	/**
	 * Group id to header view. It is used to flip a header's arrow when validation opens a
	 * collapsed group.
	 */
	private Map<String, TextView> groupHeaders;
	/**
	 * A `LinkedHashMap`, so `submitProfile` walks groups in the order they were built and stops at
	 * the first invalid field on screen.
	 */
	private Map<String, ArrayList<BaseEditText>> groupEditTexts;
	/**
	 * Group id to the container of that group's field rows. Its visibility is what expands or
	 * collapses the group.
	 */
	private Map<String, LinearLayout> groupLayouts;
	/**
	 * Groups from the last successful attribute fetch; `buildProfileFields` renders from it.
	 */
	private List<ProcessingGroup> procGroups;
	public Card selectedCard;
	private LinearLayout dynamicMainRow;


	/***
	 * Loads the option lists unless they are already cached, then builds the option maps.
	 */

	private void loadConfig() {

		if (SessionState.profileOptions != null) {
			populateOptionMaps();
			cardsLoaded[0] = true;
		} else {
			final String noData = getString(R.string.no_data_list_found);
			new FetchProfileListTask(activity, contentView, R.string.processing, getTitle()) {

				@Override
				public void handleMessage(String msg) {
					showFieldsMessage(true, noData);
					cardsLoaded[0] = false;
				}

				@Override
				public void handleResponse(McpResponse result) {
					// A response that is not a `ProfileOptionsResponse` would fail at this cast.
					// Only a null result reaches the error branch.
					SessionState.profileOptions = (ProfileOptionsResponse) result;
					if (SessionState.profileOptions == null) {
						DialogManager.getAlertDialog(getActivity(), actionBar.getTitle().getText().toString(), R.string.no_data_list_found, R.string.btn_ok).show();
						showFieldsMessage(true, noData);
						cardsLoaded[0] = false;
					} else {
						populateOptionMaps();
						cardsLoaded[0] = true;
					}
				}
			}.execute();
		}


	}

	/***
	 * Maps each selector field to its option list.
	 */

	private void populateOptionMaps() {
		// Both country fields share the same countries list. Both state fields start with the
		// general states list, which `setupSelectorWithOther` swaps for a per-country list once a
		// country key is known. A card selected while options were loading has its fields loaded
		// here.
		fieldOptions = new HashMap<>();
		fieldOptions.put("mblGender", SessionState.profileOptions.getGenderList() == null ? null : (ArrayList<OptionNode>) SessionState.profileOptions.getGenderList());
		fieldOptions.put("mblCountry", SessionState.profileOptions.getCountriesList() == null ? null : (ArrayList<OptionNode>) SessionState.profileOptions.getCountriesList());
		fieldOptions.put("mblBillCountry", SessionState.profileOptions.getCountriesList() == null ? null : (ArrayList<OptionNode>) SessionState.profileOptions.getCountriesList());
		fieldOptions.put("mblForeignIdType", SessionState.profileOptions.getForeignIdTypeList() == null ? null : (ArrayList<OptionNode>) SessionState.profileOptions.getForeignIdTypeList());
		fieldOptions.put("mblNatureOfWork", SessionState.profileOptions.getNatureOfWorkList() == null ? null : (ArrayList<OptionNode>) SessionState.profileOptions.getNatureOfWorkList());
		fieldOptions.put("mblSourceOfFunds", SessionState.profileOptions.getSourceOfFundsList() == null ? null : (ArrayList<OptionNode>) SessionState.profileOptions.getSourceOfFundsList());
		fieldOptions.put("mblBillState", SessionState.profileOptions.getStatesList() == null ? null : (ArrayList<OptionNode>) SessionState.profileOptions.getStatesList());
		fieldOptions.put("mblState", SessionState.profileOptions.getStatesList() == null ? null : (ArrayList<OptionNode>) SessionState.profileOptions.getStatesList());
		fieldOptions.put("mblPreferredPhone", SessionState.profileOptions.getPreferredPhoneList() == null ? null : (ArrayList<OptionNode>) SessionState.profileOptions.getPreferredPhoneList());

		if (selectedCard != null) {
			loadProfileFields();
		}
	}

	/**
	 * Loads the profile fields of the selected card, or shows the empty view
	 * when there is no card reference number.
	 */
	@SuppressWarnings("ConstantConditions")
	public void loadProfileFields() {
		// Three outcomes: a card with a reference number starts the attribute fetch; a card
		// without one, or no card at all, shows the "no active card" placeholder.
		if (selectedCard != null) {
			String refNo = selectedCard.getReferenceNo();
			if (!CardUtils.isNullOrEmptyValue(refNo)) {

				ProfileFieldsRequest fields = new ProfileFieldsRequest();
				fields.setCardReferenceNo(refNo);

				// Runs on the thread pool executor, so the fetch is not queued behind other
				// `AsyncTask`s waiting on the default serial executor.
				new FetchProfileAttributesTask(activity, contentView, R.string.processing, getTitle()) {

					@Override
					public void handleMessage(String msg) {
						String errorMsg = getStringOrDefault(R.string.no_field_found);
						showFieldsMessage(true, errorMsg);
					}

					@SuppressWarnings("ConstantConditions")
					@Override
					public void handleResponse(McpResponse result) {
						// The null check stops the second test from being reached when the
						// response is null. `buildProfileFields` runs on both paths, and with no
						// groups it shows the "no field found" message; any exception it throws is
						// only logged.
						TransactionListResponse response = (TransactionListResponse) result;
						boolean valid = true;
						valid &= response != null;
						valid = valid && response.getResponsePayload() != null;

						if (valid) {
							procGroups = response.getResponsePayload();
							showFieldsMessage(false, "");
						} else {
							String errorMsg = getStringOrDefault(R.string.no_field_found);
							showFieldsMessage(true, errorMsg);

							DialogManager.getAlertDialog(getActivity(), actionBar.getTitle().getText().toString()
									, R.string.no_field_found, R.string.btn_ok).show();
						}
						try {
							buildProfileFields();
						} catch (Exception e) {
							CardUtils.logInfo("Illegal State Argument", "Illegal State Argument");
						}
					}

				}.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, fields);
				return;
			}
			updateCardState(true);
			return;
		}
		updateCardState(true);
	}

	/***
	 * Expands or collapses the field group under the given header.
	 */


	private void toggleGroup(TextView header) {

		// The header's tag holds its group id, which keys `groupLayouts`. Only VISIBLE and GONE
		// are handled: visible turns to collapsed with a right arrow and an "expand" description,
		// gone turns to expanded with an up arrow and a "collapse" description.
		if (header != null) {
			LinearLayout subRows = groupLayouts.get(header.getTag().toString());
			int visibility = groupLayouts.get(header.getTag().toString()).getVisibility();
			switch (visibility) {
				case View.VISIBLE:
					groupLayouts.get(header.getTag().toString()).setVisibility(View.GONE);
					subRows.setVisibility(View.GONE);
					header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_right, 0);
					header.setContentDescription(activity.getResources().getString(com.i2c.mobile.R.string.expand) + header.getText().toString());
					break;
				case View.GONE:
					groupLayouts.get(header.getTag().toString()).setVisibility(View.VISIBLE);
					subRows.setVisibility(View.VISIBLE);
					header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
					header.setContentDescription(activity.getResources().getString(com.i2c.mobile.R.string.collapse) + header.getText().toString());
					break;
			}
		}
	}

	/**
	 * True shows the "no active card" placeholder and hides Update; false hides the empty view and
	 * shows Update again.
	 */
	private void updateCardState(boolean showPlaceHolder) {
		if (showPlaceHolder) {
			showEmptyView(getString(R.string.profile_no_active_card), getString(R.string.profile_empty_msg), R.drawable.no_data_cart_activity);
			actionBar.setUpdateButtonVisibility(View.GONE);
		} else {
			hideEmptyView();
			actionBar.setUpdateButtonVisibility(View.VISIBLE);
		}
	}


	/**
	 * Makes the field non-focusable so the date can only be set through its picker. It gets only
	 * the mandatory check plus the age limits from `applyDateLimits`.
	 */
	public DatePickerWithMinMaxDateEditText setupDateField(DatePickerWithMinMaxDateEditText edtText, FieldConfig field) {
		if (edtText != null && field != null) {

			edtText.setFocusableInTouchMode(false);
			edtText.setFocusable(false);

			MultiValidator validator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
			validator = addMandatoryValidator(validator, field);
			edtText = applyDateLimits(edtText, field);
			edtText.setValidator(validator);
		}
		return edtText;
	}

	/**
	 * Reads the field's max and min values as whole years for the age limits; for example, a min
	 * value "18" becomes `setAgeMinLimit(18)`. A value that does not parse is logged and that
	 * limit is left unset.
	 */
	public DatePickerWithMinMaxDateEditText applyDateLimits(DatePickerWithMinMaxDateEditText edtDate, FieldConfig field) {
		if (edtDate != null && field != null) {
			String maxLimit = field.getFieldMaxValue();
			String minLimit = field.getFieldMinValue();

			if (!BaseMethods.isNullOrEmptyString(maxLimit)) {
				try {
					edtDate.setAgeMaxLimit(Integer.parseInt(maxLimit));
				} catch (Exception ex) {
					CardUtils.logInfo("Parsing String to Integer", "Parsing String to Integer");
				}
			}

			if (!BaseMethods.isNullOrEmptyString(minLimit)) {
				try {
					edtDate.setAgeMinLimit(Integer.parseInt(minLimit));
				} catch (Exception ex) {
					CardUtils.logInfo("Parsing String to Integer", "Parsing String to Integer");
				}
			}
		}
		return edtDate;
	}

	/**
	 * Selector text cannot be typed, and only the mandatory check is attached. The options are
	 * supplied later by `setupSelectorWithOther`.
	 */
	public SimpleItemSelectorEditText setupSelectorField(SimpleItemSelectorEditText selectorBaseEditText, FieldConfig field) {
		if (selectorBaseEditText != null && field != null) {
			selectorBaseEditText.setFocusableInTouchMode(false);
			selectorBaseEditText.setFocusable(false);

			MultiValidator validator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
			validator = addMandatoryValidator(validator, field);

			selectorBaseEditText.setValidator(validator);
		}
		return selectorBaseEditText;
	}


	/***
	 * Builds the full validator of a field, with "select" in its messages replaced by "enter".
	 */
	public MultiValidator buildFieldValidator(FieldConfig field) {
		if (field != null) {

			String errorMsg = CardUtils.isNullOrEmptyValue(field.getInvalidErrorMessage()) ? "" : field.getInvalidErrorMessage().replaceAll("(?i)select", "enter");
			String reqErrMsg = CardUtils.isNullOrEmptyValue(field.getMandatoryErrorMessage()) ? "" : field.getMandatoryErrorMessage().replaceAll("(?i)select", "enter");
			// Validators.
			MultiValidator validator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);

			// Mandatory validation.
			if (field.getIsMandatory() != null && DeviceInfo.yesValue.equals(field.getIsMandatory())) {
				validator.add(new EmptyValidator(reqErrMsg));
			}
			// Setting length validation.
			int minLength, maxLength;
			// -1 stands for a bound that is missing or not numeric. It is passed to
			// `LengthValidator` as is whenever at least one bound string is present.
			minLength = maxLength = -1;

			if (field.getFieldMaxLength() != null || field.getFieldMinLength() != null) {
				try {
					maxLength = Integer.parseInt(field.getFieldMaxLength());
				} catch (Exception e) {
					CardUtils.logInfo("StringToNumber", "StringToNumber");
				}

				try {
					minLength = Integer.parseInt(field.getFieldMinLength());
				} catch (Exception e) {
					CardUtils.logInfo("StringToNumber", "StringToNumber");
				}
				LengthValidator lenValidator = new LengthValidator(errorMsg, minLength, maxLength);
				validator.add(lenValidator);
			}
			/*Regex validator.*/
			if (field.getFieldValidRegex() != null) {
				validator.add(new RegexValidator(errorMsg, field.getFieldValidRegex()));
			}

			/*Min/max value validator.*/
			if (field.getFieldMinValue() != null || field.getFieldMaxValue() != null) {
				// `range` tells `MinMaxValueValidator` which bounds count: 3 both, 1 only min, 2
				// only max, 0 none. For example, min "1" and max "x": the first block sets min to
				// 1 but fails on max, so range stays 0. The min block then sets range to 1, and
				// the max block is skipped.
				int min = 0, max = 0, range = 0;

				if (field.getFieldMinValue() != null && field.getFieldMaxValue() != null) {
					try {
						min = Integer.parseInt(field.getFieldMinValue());
						max = Integer.parseInt(field.getFieldMaxValue());
						range = 3;
					} catch (Exception e) {
						CardUtils.logInfo("StringToInteger", "StringToInteger");
					}
				}


				if (field.getFieldMinValue() != null && range == 0) {
					try {
						min = Integer.parseInt(field.getFieldMinValue());
						range = 1;
					} catch (Exception e) {
						min = -1;
					}
				}

				if (field.getFieldMaxValue() != null && range == 0) {
					try {
						max = Integer.parseInt(field.getFieldMaxValue());
						range = 2;
					} catch (Exception e) {
						max = -1;
					}
				}
				MinMaxValueValidator minMaxValidator = new MinMaxValueValidator(errorMsg, min, max, range);
				validator.add(minMaxValidator);
			}
			return validator;
		}
		return null;
	}


	/**
	 * Data type codes: null, empty or unknown give multi-line text. "A" allows alphabets only, "N"
	 * gives a numeric password or phone keypad, and "T" gives a text password, an email keyboard
	 * for `mblEmail`, or multi-line text.
	 */
	public BaseEditText applyInputType(BaseEditText edtText, FieldConfig field) {
		if (field != null && edtText != null) {
			if (CardUtils.isNullOrEmptyValue(field.getFieldDataType())) {
				edtText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				return edtText;
			}
			String fieldDataType = field.getFieldDataType();
			switch (fieldDataType) {
				case "A":
					edtText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
					edtText.setDegits(getStringOrDefault(com.i2c.mobile.R.string.alphabets_only));
					break;
				case "N":
					if (edtText instanceof PasswordEditText) {
						edtText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
					} else {
						edtText.setInputType(InputType.TYPE_CLASS_PHONE);
					}
					break;
				case "T":
					if (edtText instanceof PasswordEditText) {

						edtText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					} else {
						if ("mblEmail".equals(field.getProcFieldId())) {
							edtText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
						} else {
							edtText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
						}

					}
					break;
				default:
					edtText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
					break;
			}
		}
		return edtText;
	}

	public void disableField(BaseEditText edtBaseText) {
		if (edtBaseText != null) {
			edtBaseText.setEnabled(false);
		}
	}

	public void showField(BaseEditText edtBaseText) {
		if (edtBaseText != null) {
			edtBaseText.setVisibility(View.VISIBLE);
		}
	}


	/***
	 * Sorts the fields by their orderBy value.
	 *
	 * @param actual
	 */

	private List<FieldConfig> sortFieldsByOrder(List<FieldConfig> actual) {
		if (actual != null) {
			Collections.sort(actual, new Comparator<FieldConfig>() {
				@Override
				public int compare(FieldConfig v1, FieldConfig v2) {
					int orderValue1 = 0;
					int orderValue2 = 0;
					try {
						orderValue1 = Integer.parseInt(v1.getOrderBy());
						orderValue2 = Integer.parseInt(v2.getOrderBy());
					} catch (Exception e) {
						CardUtils.logInfo("Sorting", "Sorting");
					}
					return orderValue1 - orderValue2;
				}
			});
		}
		return actual;
	}

	/***
	 * setup the profile fields by using group config.
	 */
	public void buildProfileFields() {
		if (procGroups != null && procGroups.size() > 0) {
			groupLayouts = new HashMap<>();
			groupEditTexts = new LinkedHashMap<>();
			groupHeaders = new HashMap<>();


			LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			dynamicMainRow = (LinearLayout) contentView.findViewById(R.id.dynamic_main_row);
			// Clears sections from a previously selected card before adding the new ones.
			dynamicMainRow.removeAllViews();
			LayoutInflater li = LayoutInflater.from(activity);
			int counter = 0;

			for (ProcessingGroup config : procGroups) {
				List<FieldConfig> fieldsList = config.getProcOptFieldList();

				if (fieldsList != null && fieldsList.size() > 0) {
					fieldsList = sortFieldsByOrder(fieldsList);
					config.setProcOptFieldList(fieldsList);
					// Inflated with no parent and then added, so the row's own layout params from
					// the XML are not applied against the container.
					LinearLayout row = (LinearLayout) inflater.inflate(R.layout.profile_main_row, null);
					dynamicMainRow.addView(row);
					final TextView header = (TextView) row.findViewById(R.id.main_row);

					if (header != null) {
						header.setText(config.getProcGroupName());
						// The group id in the tag is how `toggleGroup` finds this header's rows in
						// `groupLayouts`.
						header.setTag(config.getProcGroupId());
						if (counter == 0) {
							header.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
							header.setContentDescription(activity.getResources().getString(com.i2c.mobile.R.string.collapse) + header.getText().toString());
						} else {
							header.setContentDescription(activity.getResources().getString(com.i2c.mobile.R.string.expand) + header.getText().toString());
						}
						header.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								toggleGroup(header);
							}
						});
					}
					groupHeaders.put(config.getProcGroupId(), header);
					ArrayList<BaseEditText> fields = new ArrayList<>();
					LayoutInflater subRowInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					final LinearLayout subRows = (LinearLayout) row.findViewById(R.id.subRows);

					/* Setup edit text views. */
					subRows.removeAllViews();
					for (FieldConfig subField : config.getProcOptFieldList()) {
						BaseEditText edtBaseText = null;

						SelectorBaseEditText edtSelectorText = null;
						DatePickerWithMinMaxDateEditText edtDateText = null;
						PasswordEditText edt_passText = null;

						LinearLayout subRow = (LinearLayout) subRowInflater.inflate(R.layout.profile_sub_row, null);

						TextView lblgroup = (BaseTextView) subRow.findViewById(R.id.lbl_text);
						if (lblgroup != null) {
							// An asterisk marks a mandatory field. This check ignores case, while
							// the validators compare against `DeviceInfo.yesValue` exactly.
							if ("Y".equalsIgnoreCase(subField.getIsMandatory())) {
								lblgroup.setText(subField.getFieldName() + "*");
							} else {
								lblgroup.setText(subField.getFieldName());
							}
						}

						// Only fields flagged to update all cards are snapshotted. These are the
						// values `submitProfile` compares to decide whether to ask about applying
						// the change to all profiles.
						if (DeviceInfo.yesValue.equalsIgnoreCase(subField.getUpdateAllCards())) {
							storeOriginalValue(subField);
						}

						// Every sub row holds all widget kinds. All are hidden next, and the field
						// type decides which one is shown, tagged with the field id and added to
						// the group's list.
						edtBaseText = (GenBaseEditText) subRow.findViewById(R.id.edt_base_text);
						edtBaseText.setHorizontallyScrolling(false);

						final LinearLayout simpleSelectorlayout = (LinearLayout) subRow.findViewById(R.id.selector_layout);
						final SimpleItemSelectorEditText otherEdtSelectorText = (SimpleItemSelectorEditText) subRow.findViewById(R.id.simple_item_selector);


						edtSelectorText = (SelectorBaseEditText) subRow.findViewById(R.id.edt_other_option);

						edtDateText = (DatePickerWithMinMaxDateEditText) subRow.findViewById(R.id.edt_date_generic);
						edt_passText = (PasswordEditText) subRow.findViewById(R.id.password_edt_text);

						simpleSelectorlayout.setVisibility(View.GONE);
						edtBaseText.setVisibility(View.GONE);
						otherEdtSelectorText.setVisibility(View.GONE);
						edtDateText.setVisibility(View.GONE);
						edt_passText.setVisibility(View.GONE);
						edtSelectorText.setVisibility(View.GONE);

						// A field with no type is handled like a plain text field.
						if (CardUtils.isNullOrEmptyValue(subField.getFieldType())) {
							showField(edtBaseText);

							edtBaseText = attachValidator(edtBaseText, subField);
							edtBaseText = setupTextField(edtBaseText, subField);

							edtBaseText.setTag(subField.getProcFieldId());
							fields.add(edtBaseText);

						} else {
							switch (subField.getFieldType()) {

								case "T": {
									showField(edtBaseText);

									/* first and last names get the text type and a name pattern */
									if ("mblFirstName".equalsIgnoreCase(subField.getProcFieldId())
											|| "mblLastName".equalsIgnoreCase(subField.getProcFieldId())) {
										subField.setFieldDataType("T");
										// Requires a leading letter or digit followed by letters,
										// digits, hyphens or apostrophes. The lookahead rejects
										// whitespace next to a hyphen or a doubled apostrophe.
										subField.setFieldValidRegex("^(?!.*\\s''|.*''\\s|.*\\s-|.*-\\s)[a-zA-Z0-9][a-zA-Z0-9-'']*");
									}

									edtBaseText = attachValidator(edtBaseText, subField);
									edtBaseText = setupTextField(edtBaseText, subField);
									edtBaseText.setTag(subField.getProcFieldId());
									fields.add(edtBaseText);
								}
								break;
								// The date widget is tagged before setup. `setupTextField` fills
								// it through `setDateText` rather than `setText`.
								case "D": {
									showField(edtDateText);
									edtDateText.setTag(subField.getProcFieldId());

									DatePickerWithMinMaxDateEditText dateText = setupDateField(edtDateText, subField);
									setupTextField(dateText, subField);


									fields.add(dateText);

								}
								break;
								// A selector field uses two widgets under the same tag: the pick
								// list and a free-text box for an "other" answer. Both go into the
								// group list, and `submitProfile` handles each by its class.
								case "S": {
									simpleSelectorlayout.setVisibility(View.VISIBLE);
									otherEdtSelectorText.setVisibility(View.VISIBLE);

									otherEdtSelectorText.setTag(subField.getProcFieldId());
									edtSelectorText.setTag(subField.getProcFieldId());

									SimpleItemSelectorEditText selectorEditText = setupSelectorField(otherEdtSelectorText, subField);

									// State widgets are registered here for `bindCountryAdapter`.
									// A country processed before its state field finds nothing
									// registered, so that binding does nothing.
									if (Arrays.asList(stateFieldNames).contains(subField.getProcFieldId())) {
										selectorEditTexts.put(subField.getProcFieldId() + "Selector", selectorEditText);
										selectorEditTexts.put(subField.getProcFieldId() + "EditText", edtSelectorText);
									} else if (Arrays.asList(countryFieldNames).contains(subField.getProcFieldId())) {
										String countryValue_ = "";

										// Keeps both the shown name and the key of the country. An
										// empty value falls back to the `default_country`
										// resource, but only if that key exists in the countries
										// list; the fallback is also written into the field.
										if (!CardUtils.isNullOrEmptyValue(subField.getFieldValue())) {
											countryValue_ = CardUtils.getValueForKey(subField.getFieldValue(), fieldOptions.get(subField.getProcFieldId()));
											if (countryFieldNames[0].equals(subField.getProcFieldId())) {
												countryLabel = countryValue_;
												countryValue = subField.getFieldValue();
											} else if (countryFieldNames[1].equals(subField.getProcFieldId())) {
												billCountryLabel = countryValue_;
												billCountryValue = subField.getFieldValue();
											}
										} else {
											countryValue_ = CardUtils.getValueForKey(activity.getResources().getString(R.string.default_country), fieldOptions.get(subField.getProcFieldId()));
											if (!CardUtils.isNullOrEmptyValue(countryValue_)) {
												if (countryFieldNames[0].equals(subField.getProcFieldId())) {
													countryLabel = countryValue_;
													countryValue = activity.getResources().getString(R.string.default_country);
												} else if (countryFieldNames[1].equals(subField.getProcFieldId())) {
													billCountryLabel = countryValue_;
													billCountryValue = activity.getResources().getString(R.string.default_country);
												}
												subField.setFieldValue(activity.getResources().getString(R.string.default_country));
											}
										}

										if (!CardUtils.isNullOrEmptyValue(subField.getFieldValue()) || !CardUtils.isNullOrEmptyValue(countryValue_)) {

											// `statesLoaded` marks countries already fetched, so a
											// country whose fetch returned no list is not fetched
											// again. It is bound with a null list instead, which
											// switches the state to free text.
											List<OptionNode> states = SessionState.statesByCountry.get(subField.getFieldValue());

											if (states == null && !DeviceInfo.yesValue.equals(SessionState.statesLoaded.get(subField.getFieldValue()))) {

												loadStateList(subField.getFieldValue(), subField.getFieldValue(), subField);

											} else {

												bindCountryAdapter(subField, SessionState.statesByCountry.get(subField.getFieldValue()));
											}
										}

									}

									// Runs after the country handling above, so state fields pick
									// up the per-country list in `countryValue` or
									// `billCountryValue` when it is cached.
									setupSelectorWithOther(selectorEditText, edtSelectorText, subField);
									String hint = "";
									if (!CardUtils.isNullOrEmptyValue(subField.getFieldDesc())) {
										// Replaces the lower-case "enter" hint set in
										// `setupSelectorWithOther` with a capitalised "Enter"
										// version.
										hint = subField.getFieldDesc().replaceAll("(?i)select", "Enter");
										edtSelectorText.setHint(hint);
									}
									fields.add(selectorEditText);
									fields.add(edtSelectorText);

								}
								break;
								// Gets the common text setup and then a validator chain without
								// min/max checks. This branch does not call `showField` on the
								// password widget.
								case "P": {
									edt_passText.setTag(subField.getProcFieldId());
									edt_passText = (PasswordEditText) setupTextField(edt_passText, subField);
									edt_passText = setupPasswordField(edt_passText, subField);
									fields.add(edt_passText);
								}
								break;
								// Read-only display field. A country key is shown as its name and
								// its key is remembered for submit, and a birth date is
								// reformatted to the app's date format. The widget is disabled at
								// the end, but it stays in the group list and is still read by
								// `submitProfile`.
								case "C": {
									showField(edtBaseText);
									edtBaseText.setTag(subField.getProcFieldId());
									edtBaseText = setupTextField(edtBaseText, subField);

									if (Arrays.asList(countryFieldNames).contains(subField.getProcFieldId())
											&& !CardUtils.isNullOrEmptyValue(subField.getFieldValue())) {
										String countryValue_ = "";

										if (!CardUtils.isNullOrEmptyValue(subField.getFieldValue())) {
											String countryName = CardUtils.getValueForKey(subField.getFieldValue(), fieldOptions.get(subField.getProcFieldId()));
											edtBaseText.setText(countryName);
											if (countryFieldNames[0].equals(subField.getProcFieldId())) {
												countryLabel = countryName;
												countryValue = subField.getFieldValue();
											} else if (countryFieldNames[1].equals(subField.getProcFieldId())) {
												billCountryLabel = countryName;
												billCountryValue = subField.getFieldValue();
											}
										} else {
											countryValue_ = CardUtils.getValueForKey(activity.getResources().getString(R.string.default_country), fieldOptions.get(subField.getProcFieldId()));
											if (!CardUtils.isNullOrEmptyValue(countryValue_)) {
												if (countryFieldNames[0].equals(subField.getProcFieldId())) {
													countryLabel = countryValue_;
													countryValue = activity.getResources().getString(R.string.default_country);
												} else if (countryFieldNames[1].equals(subField.getProcFieldId())) {
													billCountryLabel = countryValue_;
													billCountryValue = activity.getResources().getString(R.string.default_country);
												}
												subField.setFieldValue(activity.getResources().getString(R.string.default_country));
											}
										}


										if (!CardUtils.isNullOrEmptyValue(subField.getFieldValue()) || !CardUtils.isNullOrEmptyValue(countryValue_)) {

											List<OptionNode> states = SessionState.statesByCountry.get(subField.getFieldValue());

											if (states == null && !DeviceInfo.yesValue.equals(SessionState.statesLoaded.get(subField.getFieldValue()))) {

												loadStateList(subField.getFieldValue(), subField.getFieldValue(), subField);

											} else {

												bindCountryAdapter(subField, SessionState.statesByCountry.get(subField.getFieldValue()));
											}
										}
									}

									if ("mblDateOfBirth".equals(subField.getProcFieldId())) {
										String dob = subField.getFieldValue();
										if (!BaseMethods.isNullOrEmptyString(dob)) {
											String formattedDob = DatePickerEditText.getAppParamDate(getActivity(), dob);
											if (!BaseMethods.isNullOrEmptyString(formattedDob)) {
												edtBaseText.setText(formattedDob);
											}
										}
									}

									if (edtBaseText != null) {
										disableField(edtBaseText);
									}
								}
								break;


								// Any unknown type gets the same handling as type "T", without the
								// name override.
								default:

									showField(edtBaseText);

									BaseEditText baseEditText = attachValidator(edtBaseText, subField);

									baseEditText = setupTextField(baseEditText, subField);

									baseEditText.setTag(subField.getProcFieldId());
									fields.add(baseEditText);

							}
						}
						subRows.addView(subRow);
					}
					// The first built group starts expanded and every later one collapsed. This
					// matches the arrow icons set on the headers above.
					if (subRows != null) {
						if (counter == 0) {
							subRows.setVisibility(View.VISIBLE);
						} else {
							subRows.setVisibility(View.GONE);
						}
					}


					// Both maps share the group id as key. `submitProfile` relies on this to open
					// the right section when a field fails.
					groupLayouts.put(config.getProcGroupId(), subRows);
					groupEditTexts.put(config.getProcGroupId(), fields);
					counter++;

				}
			}
		} else {
			// With no groups, the old views are cleared and the "no field found" placeholder is
			// shown.
			String errorMsg = getStringOrDefault(R.string.no_field_found);
			showFieldsMessage(true, errorMsg);
		}
	}


	/**
	 * False means the next `submitVerificationRequest` opens verification first. True means the
	 * verification answers are in and the edit is sent.
	 */
	boolean updatePending = false;
	/**
	 * Set once the verification fragment has been added, so it is removed after the update ends,
	 * whether it succeeds or fails.
	 */
	boolean verificationPending = false;
	/**
	 * The profile request kept between the two phases. The listener attaches the verification
	 * answers to it before resubmitting.
	 */
	CardFees verificationRequest;
	DynamicVerificationFragment verificationFragment;
	/**
	 * A `PaymentInfoResponse` means the verification parameters have arrived, so the fragment is
	 * shown. Any other first parameter is taken as a map of verification answers; it is attached
	 * if not empty, and the stored request is resubmitted with `updatePending` set.
	 */
	ResultListener verificationListener = new ResultListener() {

		@SuppressWarnings("unchecked")
		@Override
		public void onResult(Object... params) {

			if (params[0] instanceof PaymentInfoResponse) {
				verificationPending = true;
				addContentFragment(verificationFragment);
			} else {
				HashMap<String, Object> verificationFields = (HashMap<String, Object>) params[0];
				updatePending = true;
				if (verificationFields != null && verificationFields.size() > 0) {
					verificationRequest.setVerificationFields(verificationFields);
				}
				submitVerificationRequest(verificationRequest);
			}
		}

		@Override
		public void onDismiss() {
		}
	};

	/**
	 * A two-phase entry point. The first call stores the request and starts verification, and the
	 * listener calls back in once answers exist. Flow: `submitProfile` → here (`updatePending`
	 * false) → `openVerification` → listener with `PaymentInfoResponse` → fragment shown →
	 * listener with answers → here (`updatePending` true) → `EditProfileTask`.
	 */
	public void submitVerificationRequest(CardFees fields) {

		verificationRequest = fields;
		if (updatePending) {
			new EditProfileTask(activity, contentView, R.string.processing_profile, getTitle()) {

				@Override
				public void handleMessage(String msg) {
					// Resetting `updatePending` makes the next Update go through verification
					// again.
					updatePending = false;
					if (verificationPending) {
						removeCurrentFragment();
					}
				}

				@Override
				public void handleResponse(McpResponse result) {

					// The dialog cannot be cancelled, so the user must press OK. OK closes the
					// verification fragment and reloads the fields, which refreshes the values and
					// `originalValues` from the server.
					DialogManager.getAlertDialog(activity, ManageProfileFragment.this.getTitle(),
							ManageProfileFragment.this.getString(R.string.update_profile_message),
							ManageProfileFragment.this.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									if (verificationPending) {
										removeCurrentFragment();
									}
									loadProfileFields();
								}
							}).show().setCancelable(false);
					updatePending = false;
				}
			}.execute(fields);
		} else {
			openVerification();
		}

	}

	/**
	 * Builds the module data that the verification fragment needs from the selected card and the
	 * dashboard task id. Once fetched, the results come back through `verificationListener`.
	 */
	private void openVerification() {

		CardTask moduleData = new CardTask();
		moduleData.setCard(selectedCard);

		moduleData.setRequestBean("verificationBean.");
		moduleData.setTaskID(getDashboardMenuItem().getTaskId());

		verificationFragment = new DynamicVerificationFragment();
		verificationFragment.setModuleData(moduleData);
		verificationFragment.setResultListener(verificationListener);
		verificationFragment.setDashboardMenuItem(getDashboardMenuItem());
		verificationFragment.fetchVerificationParams(activity);
	}

	/**
	 * Does nothing before any fields were built. Groups are walked in build order. A field marked
	 * exactly `DeviceInfo.noValue` is sent raw without validation; any other field is validated.
	 * The first failure expands its group, turns its arrow up and aborts the whole submit.
	 */
	public void submitProfile() {

		if (groupEditTexts == null) {
			return;
		}

		hideKeyborad();

		final CardFees fields = new CardFees();
		final HashMap<String, Object> values = new HashMap<>();

		for (Map.Entry<String, ArrayList<BaseEditText>> entry : groupEditTexts.entrySet()) {

			for (BaseEditText field : entry.getValue()) {
				if (DeviceInfo.noValue.equals(field.getIsMandatory()) && field.getText() != null) {
					values.put(field.getTag().toString(), field.getText().toString());
				} else {

					// The birth date is validated and then converted from the display format to
					// the server date format.
					if (field.getTag().equals("mblDateOfBirth")) {
						if (!field.validate()) {
							LinearLayout sub_row = groupLayouts.get(entry.getKey());
							if (sub_row != null) {
								sub_row.setVisibility(View.VISIBLE);
							}
							TextView titleLayout = groupHeaders.get(entry.getKey());
							if (titleLayout != null) {
								titleLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
							}

							return;
						} else {
							String value = DatePickerEditText.geServerParamDate(getActivity(), field.getText().toString(), false);
							values.put(field.getTag().toString(), value);
						}

					} else if (field instanceof SelectorBaseEditText) {
						SelectorBaseEditText selectorText;
						try {
							selectorText = (SelectorBaseEditText) field;
							if (selectorText.isOtherField()) {
								if (selectorText.validate()) {

									try {
										if (Arrays.asList(stateFieldNames).contains(selectorText.getTag())) {
											values.put(field.getTag().toString(), field.toString());
										} else {
											values.put(field.getTag().toString() + "Other", field.toString());
										}
									} catch (Exception e) {
										CardUtils.logInfo("Casting Exception", "Casting Exception");
									}
								} else {
									LinearLayout sub_row = groupLayouts.get(entry.getKey());
									if (sub_row != null) {
										sub_row.setVisibility(View.VISIBLE);
									}
									TextView titleLayout = groupHeaders.get(entry.getKey());
									if (titleLayout != null) {
										titleLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
									}

									return;
								}
							} else {
								values.put(field.getTag().toString() + "Other", "");
							}
						} catch (Exception e) {

						}
					} else {
						if (!field.validate()) {
							LinearLayout sub_row = groupLayouts.get(entry.getKey());
							if (sub_row != null) {
								sub_row.setVisibility(View.VISIBLE);
							}
							TextView titleLayout = groupHeaders.get(entry.getKey());
							if (titleLayout != null) {
								titleLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
							}
							return;
						}
						// Shown labels are turned back into option keys. A state first finds the
						// key of its country's shown name, then that country's cached state list,
						// then the state's key in that list. A label not in the list yields
						// whatever `getKeyByValue` returns for a miss.
						if (field instanceof SimpleItemSelectorEditText) {
							if (Arrays.asList(stateFieldNames).contains(field.getTag())) {
								if (stateFieldNames[0].equals(field.getTag())) {

									String countryKey = CardUtils.getKeyByValue(countryLabel, fieldOptions.get("mblCountry"));
									List<OptionNode> states = SessionState.statesByCountry.get(countryKey);
									String stateVal = CardUtils.getKeyByValue(field.toString(), states);
									values.put(field.getTag().toString(), stateVal);
								} else if (stateFieldNames[1].equals(field.getTag())) {

									String countryKey = CardUtils.getKeyByValue(billCountryLabel, fieldOptions.get("mblBillCountry"));
									List<OptionNode> states = SessionState.statesByCountry.get(countryKey);
									String stateVal = CardUtils.getKeyByValue(field.toString(), states);
									values.put(field.getTag().toString(), stateVal);
								}
							} else {
								String valKey = CardUtils.getKeyByValue(field.toString(), fieldOptions.get(field.getTag()));
								values.put(field.getTag().toString(), valKey);
							}
						} else {

							// Text-based country fields send the stored `countryValue` key instead
							// of the shown name whenever that key is set.
							if (Arrays.asList(countryFieldNames).contains(field.getTag().toString()) && !CardUtils.isNullOrEmptyValue(countryValue)) {
								values.put(field.getTag().toString(), countryValue);
							} else {
								values.put(field.getTag().toString(), field.toString());
							}
						}
					}
				}
			}
		}

		// Stops at the first tracked field whose submitted value differs; a missing or empty value
		// counts as "". For example, an original "" with no value submitted is not a change, while
		// "" against "12 Main St" is.
		Iterator<Map.Entry<String, String>> it = originalValues.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			String key = entry.getKey();
			String val = entry.getValue();
			try {
				String value = (String) values.get(key);
				if (CardUtils.isNullOrEmptyValue(value)) {
					value = "";
				}
				if (!val.equals(value)) {
					valuesChanged = true;
					break;
				}
			} catch (Exception ex) {
				CardUtils.logInfo("NullPtr", "NullPtr");
			}
		}

		// Without a card reference number the submit stops silently after validation.
		String cardRef = "";
		if (selectedCard != null) {
			cardRef = selectedCard.getReferenceNo();
		}

		if (!CardUtils.isNullOrEmptyValue(cardRef)) {
			fields.setCardReferenceNo(cardRef);
		} else {
			return;
		}
		// Default answer when nothing tracked changed: the update is not applied to all profiles.
		final String[] updateAllProfile = {"N"};


		// Yes and No both add their answer to the values and start the verification step. Cancel
		// leaves nothing submitted.
		if (valuesChanged) {
			DialogManager.getCustomAlertDialog(activity, R.string.profile, R.string.apply_to_all_profile_message
					, R.string.btn_yes, R.string.btn_no, new DialogManager.BaseDialogOnClickListener() {

						@Override
						public void onPositiveButtonClicked(View view) {
							if (values != null) {
								values.put("updateAllProfile", DeviceInfo.yesValue);
							}
							fields.setProfileFields(values);
							submitVerificationRequest(fields);
						}

						@Override
						public void onNegativeButtonClicked(View view) {
							if (values != null) {
								values.put("updateAllProfile", DeviceInfo.noValue);
							}
							fields.setProfileFields(values);
							submitVerificationRequest(fields);
						}

						@Override
						public void onCancelButtonClicked(View view) {
						}

					}
			).show();
		} else {
			values.put("updateAllProfile", updateAllProfile[0]);
			fields.setProfileFields(values);
			submitVerificationRequest(fields);
		}
	}

	/**
	 * Option keys of the chosen home and billing countries. They pick the per-country state list
	 * in `setupSelectorWithOther` and are sent for text-based country fields.
	 */
	private String countryValue;
	private String billCountryValue;

	/**
	 * An empty value is stored as "" so the change check compares like with like.
	 */
	private void storeOriginalValue(FieldConfig subField) {
		if (subField != null) {
			if (CardUtils.isNullOrEmptyValue(subField.getFieldValue())) {
				originalValues.put(subField.getProcFieldId(), "");
			} else {
				originalValues.put(subField.getProcFieldId(), subField.getFieldValue());
			}
		}
	}

	/**
	 * `field` must be a country field. Its index picks the paired state widgets from
	 * `selectorEditTexts`, and they get a new adapter built from `countriesList` (the state list
	 * for that country). A null adapter means the state was switched to free-text entry. Missing
	 * or wrongly typed widgets leave it unchanged.
	 */
	public void bindCountryAdapter(FieldConfig field, final List<OptionNode> countriesList) {

		if (Arrays.asList(countryFieldNames).contains(field.getProcFieldId())) {


			if (field.getProcFieldId().equals(countryFieldNames[0])) {

				SimpleItemSelectorEditText otherEdtSelectorText = null;
				SelectorBaseEditText edtSelectorText = null;

				try {
					String tag = stateFieldNames[0] + "Selector";
					otherEdtSelectorText = (SimpleItemSelectorEditText) selectorEditTexts.get(tag);

					edtSelectorText = (SelectorBaseEditText) selectorEditTexts.get(stateFieldNames[0] + "EditText");
				} catch (Exception e) {
					CardUtils.logInfo("Casting Exception", "Casting Exception");
				}
				if (otherEdtSelectorText != null && edtSelectorText != null) {


					SimpleItemSelectorAdapter adapter = createSelectorAdapter(otherEdtSelectorText, edtSelectorText, countriesList, field);

					if (adapter != null) {
						otherEdtSelectorText.setAdapter(adapter);
					}
				}
			} else if (field.getProcFieldId().equals(countryFieldNames[1])) {
				SimpleItemSelectorEditText otherEdtSelectorText_ = null;
				SelectorBaseEditText edtSelectorText_ = null;
				try {
					String tag = stateFieldNames[1] + "Selector";
					otherEdtSelectorText_ = (SimpleItemSelectorEditText) selectorEditTexts.get(tag);
					edtSelectorText_ = (SelectorBaseEditText) selectorEditTexts.get(stateFieldNames[1] + "EditText");
				} catch (Exception e) {
					CardUtils.logInfo("Casting Exception", "Casting Exception");
				}

				if (otherEdtSelectorText_ != null && edtSelectorText_ != null) {

					SimpleItemSelectorAdapter adapter = createSelectorAdapter(otherEdtSelectorText_, edtSelectorText_, countriesList, field);
					if (adapter != null) {
						otherEdtSelectorText_.setAdapter(adapter);
					}
				}
			}
		}

	}

	/**
	 * Builds the state pick list from `nodes` via their labels. With no labels, the pick list is
	 * hidden and not validated, and the free-text box becomes the active "other" input, keeping
	 * any text already typed. Null is returned so the caller keeps the old adapter.
	 */
	public SimpleItemSelectorAdapter createSelectorAdapter(final SimpleItemSelectorEditText simpleSelectorWidget, final SelectorBaseEditText otherEdtSelector, final List<OptionNode> nodes, final FieldConfig field) {

		final String[] items = CardUtils.getValueArray(nodes);

		if (items == null || items.length <= 0) {
			simpleSelectorWidget.setVisibility(View.GONE);
			simpleSelectorWidget.setValidateInCaseofInvisible(false);
			otherEdtSelector.setVisibility(View.VISIBLE);

			String otherOption = otherEdtSelector.getText().toString();

			if (CardUtils.isNullOrEmptyValue(otherOption)) {
				otherEdtSelector.setText("");
			} else {
				otherEdtSelector.setText(otherOption);
			}

			otherEdtSelector.setOtherField(true);
			return null;

		} else {

			String value = CardUtils.getKeyByValue(simpleSelectorWidget.getText().toString(), nodes);
			String otherValue = otherEdtSelector.getText().toString();

			// The current value is the key of the shown state and falls back to any typed free
			// text. It is kept only if it is a key in the new list, so switching country clears a
			// state the new country lacks.
			if (BaseMethods.isNullOrEmptyString(value) && !BaseMethods.isNullOrEmptyString(otherValue)) {
				value = otherValue;
			} else if (BaseMethods.isNullOrEmptyString(value)) {
				value = "";
			}


			// Validation of the pick list is turned back on in case an earlier empty list switched
			// it off.
			simpleSelectorWidget.setVisibility(View.VISIBLE);
			simpleSelectorWidget.setValidateInCaseofInvisible(true);

			String textValue_ = CardUtils.getValueForKey(value, nodes);
			if (!CardUtils.isNullOrEmptyValue(textValue_)) {
				simpleSelectorWidget.setText(textValue_);
			} else {
				simpleSelectorWidget.setText("");
			}

			// The free-text box is hidden and leaves "other" mode, so `submitProfile` sends an
			// empty "Other" value until an option that shows it is picked.
			otherEdtSelector.setVisibility(View.GONE);
			otherEdtSelector.setOtherField(false);


			return new SimpleItemSelectorAdapter() {

				@Override
				public void showEmptyListAlert() {
					buildAlertDialogResButtonListener(activity, getTitle(), getString(R.string.empty_selector_message), R.string.alert_buttonText_ok,

							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int arg1) {
									arg0.dismiss();
								}
							}).show();
				}

				@Override
				public String[] getItemArray() {
					return items;
				}

				@Override
				public void onItemSelected(String arg0, int position) {

					// `startIdx` aligns label positions with node positions when `getValueArray`
					// returned fewer labels than nodes, taking the extra nodes to be at the front.
					// With 10 nodes and 9 labels, position 0 reads node 1.
					int startIdx = nodes.size() - items.length;
					String valInternal = items[position];
					simpleSelectorWidget.setText(valInternal);

					// Only an option flagged to show "other" turns on the free-text box, which
					// then takes part in validation and submit.
					if (nodes.get(position + startIdx).isShowOtherOption()) {
						otherEdtSelector.setVisibility(View.VISIBLE);
						otherEdtSelector.setOtherField(true);

					} else {
						otherEdtSelector.setVisibility(View.GONE);
						otherEdtSelector.setOtherField(false);
					}
				}

				@Override
				public String getTitle() {
					return getStringOrDefault(R.string.lcl_spinner_state_title);
				}

				@Override
				public String getErrorString() {
					return field.getMandatoryErrorMessage();
				}
			};
		}
	}


	/**
	 * Sets up a selector field's pick list and its free-text partner together. State fields use
	 * the cached list for the known country key when there is one. If there are options, the
	 * stored key is shown as its label; a stored value that is not a known key is shown in the
	 * free-text box when the list has an "other" option. With no options, only the free-text box
	 * is used.
	 */
	public void setupSelectorWithOther(final SimpleItemSelectorEditText otherEdtSelectorText, final SelectorBaseEditText edtSelectorText, final FieldConfig fieldConfig) {

		if (fieldConfig != null) {
			String inpuHint = "";
			String tempHint = "";

			if (!CardUtils.isNullOrEmptyValue(fieldConfig.getFieldDesc())) {
				tempHint = fieldConfig.getFieldDesc().replaceAll("(?i)select", "enter");
				inpuHint = tempHint;
			}

			// Defaults to 255 characters when the max length is missing or not numeric.
			int maxLength = 255;
			if (!CardUtils.isNullOrEmptyValue(fieldConfig.getFieldMaxLength())) {
				try {
					maxLength = Integer.parseInt(fieldConfig.getFieldMaxLength());
				} catch (Exception e) {
					maxLength = 255;
				}
			}
			setupTextField(edtSelectorText, fieldConfig);
			MultiValidator validator = buildFieldValidator(fieldConfig);

			if (validator != null) {
				edtSelectorText.setValidator(validator);
			}

			// Starts from the general option list. A state with a known country switches to that
			// country's cached list, which is null if the country was never fetched; a null list
			// leads to the free-text branch below.
			List<OptionNode> states = fieldOptions.get(fieldConfig.getProcFieldId());

			if (stateFieldNames[0].equalsIgnoreCase(fieldConfig.getProcFieldId()) && !CardUtils.isNullOrEmptyValue(countryValue) ||
					stateFieldNames[1].equalsIgnoreCase(fieldConfig.getProcFieldId()) && !CardUtils.isNullOrEmptyValue(billCountryValue)) {


				if (stateFieldNames[0].equalsIgnoreCase(fieldConfig.getProcFieldId())) {
					states = SessionState.statesByCountry.get(countryValue);
				} else if (stateFieldNames[1].equalsIgnoreCase(fieldConfig.getProcFieldId())) {
					states = SessionState.statesByCountry.get(billCountryValue);
				}
			}

			final String[] items = CardUtils.getValueArray(states);
			otherEdtSelectorText.setFocusable(false);
			otherEdtSelectorText.setFocusableInTouchMode(false);

			// Current value of the field.
			final String existingVal = fieldConfig.getFieldValue();

			String textValue_ = "";

			if (items != null && items.length > 0) {


				// The stored key is looked up in `fieldOptions`, not in the per-country `states`.
				// A state key found only in the country list therefore yields an empty label here.
				textValue_ = CardUtils.getValueForKey(existingVal, fieldOptions.get(fieldConfig.getProcFieldId()));
				String otherOption = CardUtils.getOtherOptionValue(states);

				if (!CardUtils.isNullOrEmptyValue(existingVal) && CardUtils.isNullOrEmptyValue(textValue_) && !CardUtils.isNullOrEmptyValue(otherOption)) {

					edtSelectorText.setVisibility(View.VISIBLE);
					edtSelectorText.setOtherField(true);

					otherEdtSelectorText.setText(otherOption);
					otherEdtSelectorText.setIsMandatory(((DeviceInfo) null).yesValue);
					edtSelectorText.setText(existingVal);
				} else {

					edtSelectorText.setText(existingVal);
					edtSelectorText.setVisibility(View.GONE);
					edtSelectorText.setOtherField(false);

					otherEdtSelectorText.setText(textValue_);
					otherEdtSelectorText.setIsMandatory(((DeviceInfo) null).yesValue);

				}

				// Each pick updates the shown label. A country pick also reloads or rebinds the
				// paired state list, and the picked option's "other" flag decides whether the
				// free-text box takes part.
				otherEdtSelectorText.setAdapter(new SimpleItemSelectorAdapter() {


					@Override
					public void showEmptyListAlert() {
						buildAlertDialogResButtonListener(activity, getTitle(), getString(R.string.empty_selector_message), R.string.alert_buttonText_ok,

								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										arg0.dismiss();
									}
								}).show();
					}

					@Override
					public String getTitle() {
						if (!CardUtils.isNullOrEmptyValue(fieldConfig.getFieldDesc()) && fieldConfig.getFieldDesc().length() > 0) {
							return fieldConfig.getFieldDesc();
						}

						return "Select an Item";

					}

					@Override
					public String[] getItemArray() {
						return items;
					}

					@Override
					public void onItemSelected(String selectedLabel, int position) {
						// Same position offset as in `createSelectorAdapter`, but counted against
						// the list in `fieldOptions`.
						int startIdx = fieldOptions.get(fieldConfig.getProcFieldId()).size() - items.length;
						otherEdtSelectorText.setText(items[position]);

						// Remembers the picked country name for `submitProfile`. It then turns the
						// name into a key and either fetches that country's states or binds the
						// ones already cached.
						if (Arrays.asList(countryFieldNames).contains(fieldConfig.getProcFieldId())) {

							if (countryFieldNames[0].equals(fieldConfig.getProcFieldId())) {
								countryLabel = selectedLabel;
							} else if (countryFieldNames[1].equals(fieldConfig.getProcFieldId())) {
								billCountryLabel = selectedLabel;
							}

							String selectedValue = CardUtils.getKeyByValue(selectedLabel, fieldOptions.get(fieldConfig.getProcFieldId()));
							if (selectedLabel != null && selectedValue != null) {

								List<OptionNode> states = SessionState.statesByCountry.get(selectedValue);

								if (states == null && !DeviceInfo.yesValue.equals(SessionState.statesLoaded.get(selectedValue))) {

									loadStateList(selectedLabel, selectedValue, fieldConfig);

								} else {

									List<OptionNode> states_ = SessionState.statesByCountry.get(selectedValue);
									bindCountryAdapter(fieldConfig, states_);
								}

							}
						}


						// When a pick shows "other", the stored value is restored into the
						// free-text box only if it was not a known key; otherwise the box is
						// cleared for new input.
						if (fieldOptions.get(fieldConfig.getProcFieldId()).get(position + startIdx).isShowOtherOption()) {
							edtSelectorText.setVisibility(View.VISIBLE);
							edtSelectorText.setOtherField(true);

							String label = CardUtils.getValueForKey(existingVal, fieldOptions.get(fieldConfig.getProcFieldId()));
							if (!CardUtils.isNullOrEmptyValue(existingVal) && CardUtils.isNullOrEmptyValue(label)) {
								edtSelectorText.setText(existingVal);
							} else {
								edtSelectorText.setText("");
							}
						} else {
							edtSelectorText.setVisibility(View.GONE);
							edtSelectorText.setOtherField(false);
							otherEdtSelectorText.setFocusable(false);
							otherEdtSelectorText.setFocusableInTouchMode(false);
						}
					}

					@Override
					public String getErrorString() {
						return fieldConfig.getMandatoryErrorMessage();
					}
				});

				// Length, mandatory flag, input type and hints are applied to both widgets after
				// the adapter is set. Both stay validated even while hidden, which
				// `setValidateInCaseofInvisible` allows.
				edtSelectorText.setMaxLength(maxLength);
				otherEdtSelectorText.setMaxLength(maxLength);

				edtSelectorText.setIsMandatory(fieldConfig.getIsMandatory());
				otherEdtSelectorText.setIsMandatory(fieldConfig.getIsMandatory());

				edtSelectorText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				otherEdtSelectorText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
				edtSelectorText.setHint(inpuHint);
				otherEdtSelectorText.setHint(fieldConfig.getFieldDesc());
				edtSelectorText.setValidateInCaseofInvisible(true);
				otherEdtSelectorText.setValidateInCaseofInvisible(true);


			} else {

				// With no options, the free-text box is the only input. It keeps the stored value
				// and takes the field's mandatory flag, while the hidden pick list is marked not
				// mandatory.
				edtSelectorText.setVisibility(View.VISIBLE);
				edtSelectorText.setOtherField(true);


				if (!BaseMethods.isNullOrEmptyString(existingVal)) {
					edtSelectorText.setText(existingVal);
				}

				edtSelectorText.setMaxLength(maxLength);

				edtSelectorText.setIsMandatory(fieldConfig.getIsMandatory());

				edtSelectorText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);

				edtSelectorText.setHint(inpuHint);

				edtSelectorText.setValidateInCaseofInvisible(true);
				otherEdtSelectorText.setValidateInCaseofInvisible(true);

				otherEdtSelectorText.setVisibility(View.GONE);
				otherEdtSelectorText.setIsMandatory(((DeviceInfo) null).noValue);
			}
		}
	}

	/**
	 * Fetches the states for one country key, caches the payload under that key and marks the key
	 * as loaded, then rebinds the paired state widgets. A failure message does nothing, so the
	 * state widgets keep their previous setup.
	 */
	private void loadStateList(final String countryLabel_, final String countryValue_, final FieldConfig fieldConfig) {
		CardToken token = new CardToken();
		token.setCountryCode(countryValue_);
		new StatesListTask(activity, contentView, R.string.processing, getTitle()) {

			@Override
			public void handleMessage(String msg) {
			}

			@Override
			public void handleResponse(McpResponse result) {


				if (result != null) {
					try {

						DetailListResponse response = (DetailListResponse) result;

						if (response != null) {

							SessionState.statesByCountry.put(countryValue_, response.getResponsePayload());
							SessionState.statesLoaded.put(countryValue_, "Y");

							List<OptionNode> states_ = response.getResponsePayload();
							bindCountryAdapter(fieldConfig, states_);

						} else {
							bindCountryAdapter(fieldConfig, null);
						}

					} catch (Exception ex) {
					}
				}
			}
		}.execute(token);
	}

	/**
	 * Password fields get mandatory, length and regex checks only, with messages taken from the
	 * field as is.
	 */
	public PasswordEditText setupPasswordField(PasswordEditText passwordField, FieldConfig field) {
		if (passwordField != null && field != null) {
			MultiValidator validator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
			validator = addMandatoryValidator(validator, field);
			validator = addLengthValidator(validator, field);
			validator = addRegexValidator(validator, field);
			// apply validations.
			passwordField.setValidator(validator);
		}
		return passwordField;
	}

	/**
	 * Adds a regex check only when the field has a pattern, using the invalid message unchanged.
	 */
	public MultiValidator addRegexValidator(MultiValidator validator, FieldConfig field) {
		if (validator != null) {
			if (field.getFieldValidRegex() != null) {
				validator.add(new RegexValidator(field.getInvalidErrorMessage(), field.getFieldValidRegex()));
			}
		}
		return validator;

	}

	/**
	 * Uses the same `range` codes and parsing order as `buildFieldValidator`: 3 both, 1 min only,
	 * 2 max only, 0 none. Unlike that method, the invalid message is passed unchanged.
	 */
	public MultiValidator addMinMaxValidator(MultiValidator validator, FieldConfig field) {
		/*Min/max value validator.*/
		if (validator != null) {
			if (field.getFieldMinValue() != null || field.getFieldMaxValue() != null) {
				int min = 0, max = 0, range = 0;

				if (field.getFieldMinValue() != null && field.getFieldMaxValue() != null) {
					try {
						min = Integer.parseInt(field.getFieldMinValue());
						max = Integer.parseInt(field.getFieldMaxValue());
						range = 3;
					} catch (Exception e) {
						CardUtils.logInfo("StringToInteger", "StringToNumber");
					}
				}


				if (field.getFieldMinValue() != null && range == 0) {
					try {
						min = Integer.parseInt(field.getFieldMinValue());
						range = 1;
					} catch (Exception e) {
						min = -1;
					}
				}

				if (field.getFieldMaxValue() != null && range == 0) {
					try {
						max = Integer.parseInt(field.getFieldMaxValue());
						range = 2;
					} catch (Exception e) {
						max = -1;
					}
				}
				MinMaxValueValidator minMaxValidator = new MinMaxValueValidator(field.getInvalidErrorMessage(), min, max, range);
				validator.add(minMaxValidator);
			}
		}
		return validator;

	}


	/**
	 * A field counts as mandatory only when its flag equals `DeviceInfo.yesValue` exactly.
	 */
	public MultiValidator addMandatoryValidator(MultiValidator validator, FieldConfig field) {
		// Mandatory validation.
		if (validator != null) {
			if (field.getIsMandatory() != null && DeviceInfo.yesValue.equals(field.getIsMandatory())) {
				validator.add(new EmptyValidator(field.getMandatoryErrorMessage()));
			}
		}
		return validator;

	}

	/**
	 * A missing or non-numeric bound becomes -1 before both bounds go to `LengthValidator`. The
	 * validator is added as long as either bound string is present.
	 */
	public MultiValidator addLengthValidator(MultiValidator validator, FieldConfig field) {
		// Setting length validation.
		int minLength, maxLength;
		minLength = maxLength = -1;

		if (field.getFieldMaxLength() != null || field.getFieldMinLength() != null) {
			try {
				maxLength = Integer.parseInt(field.getFieldMaxLength());
			} catch (Exception e) {
				CardUtils.logInfo("StringToNumber", "StringToNumber");
			}
			try {
				minLength = Integer.parseInt(field.getFieldMinLength());
			} catch (Exception e) {
				CardUtils.logInfo("StringToNumber", "StringToNumber");
			}
			if (validator != null) {
				LengthValidator lenValidator = new LengthValidator(field.getInvalidErrorMessage(), minLength, maxLength);
				validator.add(lenValidator);
			}
		}
		return validator;

	}

	/**
	 * The `ALL_TRUE` rule means the field passes only if the mandatory, length, regex and min/max
	 * checks all pass. They are added in that order.
	 */
	public BaseEditText attachValidator(BaseEditText editText, FieldConfig field) {
		if (editText != null && field != null) {
			MultiValidator validator = new MultiValidator(BaseValidator.VALIDATION_RULE.ALL_TRUE);
			validator = addMandatoryValidator(validator, field);
			validator = addLengthValidator(validator, field);
			validator = addRegexValidator(validator, field);
			validator = addMinMaxValidator(validator, field);

			editText.setValidator(validator);
		}
		return editText;
	}

	/**
	 * Applies length, mandatory flag, input type, hint and the stored value. Phone and zip fields
	 * become digits-only with hyphen settings from resources, and the hyphens are added to the max
	 * length: a max of 10 with 2 hyphens allows 12 characters. A hyphen pattern is used only when
	 * hyphens are on and the pattern array is not empty.
	 */
	public BaseEditText setupTextField(BaseEditText editText, FieldConfig field) {
		if (editText != null && field != null) {

			int maxLength = 255;
			if (!CardUtils.isNullOrEmptyValue(field.getFieldMaxLength())) {
				try {
					maxLength = Integer.parseInt(field.getFieldMaxLength());
				} catch (Exception e) {
					maxLength = 255;
				}
			}
			int hyphenAfterDigits = 0;
			int maxHyphens = 0;
			int[] zipCodeHyphenAfterDigitPattern = null;

			/* restrict to enter only digits for the phone number. */
			if (ArrayUtils.contains(phoneFieldNames, field.getProcFieldId())) {
				editText.setDegits(activity.getResources().getString(R.string.digits_text_filter_digits_only));
				try {
					hyphenAfterDigits = Integer.parseInt(activity.getResources().getString(R.string.phone_number_hyphen_after_digit));
					zipCodeHyphenAfterDigitPattern = activity.getResources().getIntArray(R.array.phone_number_hyphen_pattern);
					maxHyphens = Integer.parseInt(activity.getResources().getString(R.string.phone_number_max_hyphnes));
				} catch (Exception ex) {
					CardUtils.logInfo("Hyphen Parsing Exception", "Hyphen Parsing Exception");
				}


			}/* restrict to enter only digits for the zip code. */
			else if (ArrayUtils.contains(zipFieldNames, field.getProcFieldId())) {
				editText.setDegits(activity.getResources().getString(R.string.digits_text_filter_digits_only));

				try {
					hyphenAfterDigits = Integer.parseInt(activity.getResources().getString(R.string.zip_code_hyphen_after_digit));
					zipCodeHyphenAfterDigitPattern = activity.getResources().getIntArray(R.array.zip_code_hyphen__pattern);
					maxHyphens = Integer.parseInt(activity.getResources().getString(R.string.zip_code__max_hyphnes));
				} catch (Exception ex) {
					CardUtils.logInfo("Hyphen Parsing Exception", "Hyphen Parsing Exception");
				}
			}


			if (hyphenAfterDigits > 0) {
				editText.setHyphenAfterDigits(hyphenAfterDigits);
				editText.setMaxHyphen(maxHyphens);
				maxLength += maxHyphens;
			}


			if (hyphenAfterDigits > 0 && zipCodeHyphenAfterDigitPattern != null && zipCodeHyphenAfterDigitPattern.length > 0) {
				editText.setHyphenPattern(zipCodeHyphenAfterDigitPattern);
			}


			editText.setMaxLength(maxLength);
			editText.setIsMandatory(field.getIsMandatory());
			editText = (BaseEditText) applyInputType(editText, field);

			editText.setHint(field.getFieldDesc());
			editText.setValidateInCaseofInvisible(true);
			// An empty stored value leaves whatever text the widget already has.
			if (!BaseMethods.isNullOrEmptyString(field.getFieldValue())) {
				if (editText instanceof DatePickerWithMinMaxDateEditText) {
					((DatePickerWithMinMaxDateEditText) editText).setDateText(field.getFieldValue());
				} else {
					editText.setText(field.getFieldValue());
				}
			}
		}
		return editText;
	}


	/**
	 * The placeholder view also clears any built field sections and hides Update, so nothing stale
	 * can be submitted. The non-placeholder path restores the Update button.
	 */
	private void showFieldsMessage(boolean showPlaceholder, String errorMessage) {
		if (showPlaceholder) {
			if (dynamicMainRow != null) {
				dynamicMainRow.removeAllViews();
			}

			showEmptyView(errorMessage, getString(R.string.no_data_list_found), R.drawable.no_data_cart_activity);
			actionBar.setUpdateButtonVisibility(View.GONE);
		} else {
			hideEmptyView();
			actionBar.setUpdateButtonVisibility(View.VISIBLE);
		}
	}

}
