/*
 * Lists coupon offers for a chosen card and lets the user accept or decline one. Picking a card in
 * the card selector (or, when the picker reports an empty list, the first session account) and
 * picking a status in the action-bar drop-down or the Show Me selector both lead to loadCoupons.
 * loadCoupons starts ListCouponsTask, and on a "00" response showOffers fills the list. Tapping a
 * row stores its position; showOfferDetail then fills the detail page and caches couponId and
 * programId for the accept and decline tasks, and pushScreen flips the ViewFlipper forward.
 * backStackDepth counts the pushed pages, so back presses pop pages before they leave the
 * fragment.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.model.Card;
import app.model.Coupon;
import app.mobile.core.model.request.CouponRequest;
import app.banking.model.ActionResultInfo;
import app.banking.model.OffersResponse;
import app.util.DeviceInfo;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpBaseAsyncTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.CouponAdapter;
import com.i2c.mobile.base.activities.BaseSherlockFragmentActivity;
import com.i2c.mobile.base.json.JsonManager;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class ICouponOffers extends BaseFragmentActivities implements
		View.OnClickListener {
	/**
	 * Offer currently on the detail page. The redemption-info and terms click handlers read it, so
	 * those clicks rely on showOfferDetail having run first.
	 */
	private Coupon selectedOffer;
	/**
	 * Holds the screen's pages. pushScreen moves forward and popScreen moves back, and each keeps
	 * backStackDepth in step.
	 */
	private ViewFlipper flipper;
	private CardSelectorView cardSelector = null;
	/**
	 * Starting index into offerTypes. The ICoupon_Offers array needs at least seven entries, or
	 * offerTypes.get(selectedIndex) in loadCoupons throws.
	 */
	private int selectedIndex = 6;
	private List<Coupon> offers;
	private ListView offersList;
	private String[] offerNames;
	/**
	 * Row index last tapped in the offers list; showOfferDetail reads offers at this index.
	 */
	int selectedPosition = 0;
	/**
	 * Copied from the shown offer in showOfferDetail and posted by the accept and decline tasks.
	 */
	private String couponId, programId;
	/**
	 * Pages pushed beyond the list: pushScreen adds one, popScreen subtracts one, and
	 * onActivityCreated resets it to 0.
	 */
	private int backStackDepth = 0;
	private Card selectedCard;

	/**
	 * Static, so each setupOffers call rebuilds it and all instances share it. The status code
	 * sent to the server is looked up from it by selectedIndex.
	 */
	public static List<String> offerTypes;

	/**
	 * Does nothing until a card is selected. It writes the card title and the current offer type
	 * into the header, then starts a fresh list request only if no list task is running, so
	 * triggers that arrive during a request are dropped.
	 */
	private void loadCoupons() {

		final String noCard = "";

		if (selectedCard != null) {

			// A card without a number shows an empty string in its place.
			String cardNo = noCard;
			if (!CardUtils.isNullOrEmptyValue(selectedCard.getNumber())) {
				cardNo = selectedCard.getNumber();
			}
			final String nick = CardUtils.getCardNick(selectedCard);
			// Example: nick "Main" and number "1234" give "Main 1234" on the first line and the
			// formatted balance on the second.
			String cardTitle = nick + " " + cardNo + "\n" + CardUtils.formatCardBalance(selectedCard);
			((CardSelectorView) contentView
					.findViewById(R.id.cardSelectorView))
					.setText(cardTitle);
			((TextView) contentView.findViewById(R.id.txtShowMe)).setText(
					ICouponOffers.offerTypes.get(selectedIndex));
			if (listTask == null) {
				listTask = new ListCouponsTask(activity, contentView,
						R.string.processing_icoupon_list);
			}
			// An AsyncTask instance can run only once, so a new task is built for each load. A
			// task in the RUNNING state blocks a second load.
			if (listTask.getStatus() == AsyncTask.Status.PENDING || listTask.getStatus() == AsyncTask.Status.FINISHED) {
				listTask = new ListCouponsTask(activity, contentView,
						R.string.processing_icoupon_list);
				listTask.execute();
			}
		}
	}

	/**
	 * Packs the selected card's reference with the cached couponId and programId into a
	 * CouponRequest.
	 */
	private CouponRequest buildAcceptParams() {

		final String status = CardUtils.getStatusCodeByIndex(ICouponOffers.offerTypes,
				selectedIndex);

		CouponRequest params = new CouponRequest();
		params.setCardReferenceNo(selectedCard.getReferenceNo());
		params.setCouponId(couponId);
		params.setProgramId(programId);
		return params;
	}

	/**
	 * Packs the selected card's reference and the status code for the current selectedIndex into a
	 * CouponRequest.
	 */
	private CouponRequest buildListParams() {

		final String status = CardUtils.getStatusCodeByIndex(ICouponOffers.offerTypes,
				selectedIndex);

		CouponRequest params = new CouponRequest();
		params.setCardReferenceNo(selectedCard.getReferenceNo());
		params.setStatus(status);
		return params;
	}

	/**
	 * Last list task started; loadCoupons checks its status before starting another.
	 */
	ListCouponsTask listTask = null;

	/**
	 * Fetches the offers for the selected card and status in the background; handleResponse stores
	 * them and refreshes the list on success.
	 */
	private class ListCouponsTask extends McpBaseAsyncTask {
		private String responseText;

		public ListCouponsTask(Context context, View contentView,
				int loadingMessage) {

			super(context, contentView, loadingMessage);
		}

		@Override
		protected McpResponse doInBackground(McpRequest... params) {
			// The form fields are the card reference and the status code that offerTypes gives for
			// selectedIndex.
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			final String status = CardUtils.getStatusCodeByIndex(ICouponOffers.offerTypes,
					selectedIndex);

			nameValuePairs.add(new BasicNameValuePair("cardReferenceNo",
					selectedCard.getReferenceNo()));
			nameValuePairs.add(new BasicNameValuePair("status", status));

			final CouponRequest uReq = buildListParams();

			try {
				// A network or session failure is logged and gives a null result instead of a
				// response.
				responseText = sessionHelper.postForm("listCoupons.action", nameValuePairs);
			} catch (Exception e) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
				return null;
			}

			// The reply is expected to hold its data in responseObject, with a responsePayload
			// array inside. A parse failure is logged and leaves one or both of these null.
			JSONObject jsonResponse = null;
			JSONArray payload = null;
			try {
				jsonResponse = new JSONObject(responseText)
						.getJSONObject("responseObject");
				payload = jsonResponse.getJSONArray("responsePayload");
			} catch (Exception ex) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			}

			OffersResponse response = new OffersResponse();

			// The whole responseObject is mapped onto OffersResponse only when the payload array
			// was found. Otherwise an empty response carries only the code and description.
			if (payload != null) {
				response = JsonManager.getInstance().transformJsonToObject(
						jsonResponse.toString(), OffersResponse.class);
			}

			// Code and description are copied separately, so they are set even when the payload
			// was missing; a missing field is logged and skipped.
			try {
				response.setResponseCode(jsonResponse
						.getString("responseCode"));
				response.setResponseDescription(jsonResponse
						.getString("responseDescription"));
			} catch (Exception ex) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			}
			return response;
		}

		@Override
		public void handleMessage(String message) {

		}

		@Override
		public void handleResponse(McpResponse response) {

			// Only response code "00" counts as success; any other code leaves the list as it was.
			if ("00".equals(response.getResponseCode())) {
				/* Success */

				offers = ((OffersResponse) response).getOffers();
				showOffers();

			}
		}

		@Override
		protected void onPostExecute(McpResponse result) {
			super.onPostExecute(result);
		}
	};

	/**
	 * Posts rejectCoupon.action with the card reference, the current status code and the couponId
	 * of the offer on screen, then confirms
	 * with a dialog on success.
	 */
	private class RejectCouponTask extends McpBaseAsyncTask {
		private String responseText;

		public RejectCouponTask(Context context, View contentView,
				int loadingMessage) {

			super(context, contentView, loadingMessage);
		}

		@Override
		protected McpResponse doInBackground(McpRequest... params) {
			// Same form as the list request, plus the couponId cached by showOfferDetail, so the
			// detail page must have been shown first.
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			final String status = CardUtils.getStatusCodeByIndex(ICouponOffers.offerTypes,
					selectedIndex);
			nameValuePairs.add(new BasicNameValuePair("cardReferenceNo",
					selectedCard.getReferenceNo()));
			nameValuePairs.add(new BasicNameValuePair("status", status));
			nameValuePairs.add(new BasicNameValuePair("couponId", couponId));

			try {
				// A failed post is logged and gives a null result.
				responseText = sessionHelper.postForm("rejectCoupon.action", nameValuePairs);
			} catch (Exception e) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
				return null;
			}

			JSONObject jsonResponse = null;
			JSONArray payload = null;
			try {
				jsonResponse = new JSONObject(responseText)
						.getJSONObject("responseObject");
				payload = jsonResponse.getJSONArray("responsePayload");
			} catch (Exception ex) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			}

			// The reply is mapped onto ActionResultInfo only when a responsePayload array is
			// present; otherwise only the code and description are filled.
			ActionResultInfo response = new ActionResultInfo();

			if (payload != null) {
				response = JsonManager.getInstance().transformJsonToObject(
						jsonResponse.toString(), ActionResultInfo.class);
			}

			try {
				response.setResponseCode(jsonResponse
						.getString("responseCode"));
				response.setResponseDescription(jsonResponse
						.getString("responseDescription"));
			} catch (Exception ex) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			}
			return response;
		}

		@Override
		public void handleMessage(String message) {

		}

		@Override
		public void handleResponse(McpResponse response) {

			// On "00" a confirmation dialog opens. Its OK button reloads the list for the current
			// card and status, steps the flipper back one page and rebuilds the offer selectors.
			if ("00".equals(response.getResponseCode())) {
				/* Success */
				AlertDialog.Builder alert = new AlertDialog.Builder(ICouponOffers.this.activity);
				alert.setTitle(getTitle());
				alert.setMessage(R.string.icoupon_alert_title_Decline);
				alert.setPositiveButton(
						getStringOrDefault(R.string.alert_buttonText_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								ICouponOffers.this.loadCoupons();
								popScreen();
								// setupOffers rebuilds offerTypes and sets the drop-down back to
								// the current selectedIndex.
								setupOffers();

							}
						});

				alert.show();

			}

		}

		@Override
		protected void onPostExecute(McpResponse result) {
			super.onPostExecute(result);
		}
	};

	/**
	 * Posts acceptCoupon.action with the cached couponId and programId and the card's reference,
	 * then confirms with a dialog on success.
	 */
	private class AcceptCouponTask extends McpBaseAsyncTask {
		private String responseText;

		public AcceptCouponTask(Context context, View contentView,
				int loadingMessage) {

			super(context, contentView, loadingMessage);
		}

		@Override
		protected McpResponse doInBackground(McpRequest... params) {
			final List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

			nameValuePairs.add(new BasicNameValuePair("couponId", couponId));
			nameValuePairs.add(new BasicNameValuePair("programId", programId));
			nameValuePairs.add(new BasicNameValuePair("cardReferenceNo",
					selectedCard.getReferenceNo()));

			final CouponRequest uReq = buildAcceptParams();

			try {
				// A failed post is logged and gives a null result.
				responseText = sessionHelper.postForm("acceptCoupon.action", nameValuePairs);
			} catch (Exception e) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(e));
				return null;
			}

			JSONObject jsonResponse = null;
			JSONArray payload = null;
			try {
				jsonResponse = new JSONObject(responseText)
						.getJSONObject("responseObject");
				payload = jsonResponse.getJSONArray("responsePayload");
			} catch (Exception ex) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			}
			// Mapped from the reply only when a responsePayload array is present; otherwise only
			// the code and description are filled.
			ActionResultInfo response = new ActionResultInfo();

			if (payload != null) {
				response = JsonManager.getInstance().transformJsonToObject(
						jsonResponse.toString(), ActionResultInfo.class);
			}

			try {
				response.setResponseCode(jsonResponse
						.getString("responseCode"));
				response.setResponseDescription(jsonResponse
						.getString("responseDescription"));
			} catch (Exception ex) {
				CardUtils.logInfo(DeviceInfo.LOG_TAG, Log.getStackTraceString(ex));
			}
			return response;
		}

		@Override
		public void handleMessage(String message) {

		}

		@Override
		public void handleResponse(McpResponse response) {

			// On "00" the OK button reloads the list, returns one page and rebuilds the offer
			// selectors, the same as after a decline.
			if ("00".equals(response.getResponseCode())) {
				/* Success */
				AlertDialog.Builder alert = new AlertDialog.Builder(ICouponOffers.this.activity);
				alert.setTitle(getTitle());
				alert.setMessage(R.string.icoupon_alert_title_Accept);
				alert.setPositiveButton(
						getStringOrDefault(R.string.alert_buttonText_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int whichButton) {
								ICouponOffers.this.loadCoupons();
								popScreen();
								setupOffers();

							}
						});

				alert.show();

			}

		}

		@Override
		protected void onPostExecute(McpResponse result) {
			super.onPostExecute(result);
		}
	};

	/**
	 * At depth 0 it clears the content fragment. At depth 2, where the terms page sits on the
	 * detail page, it only resets the title before popping. At any other depth, such as 1 when
	 * leaving the detail page, it first restores the list page's action bar with its toggle and
	 * spinner.
	 */
	private void handleBack() {

		if (backStackDepth == 0) {
			this.clearContentFragment(); // clean the content Fragment
			return;
		}
		if (backStackDepth == 2) {
			this.setTitle(getTitle());
		} else {
			this.actionBar.hideAllActions().showToggleButton().showSpinnerRight();
			this.setTitle(getTitle());
		}
		this.popScreen();
	}

	/**
	 * Rebuilds offerTypes from the ICoupon_Offers string array and makes a display copy,
	 * offerNames, in which each space becomes a line break. The action-bar drop-down and the Show
	 * Me selector both show offerNames, and on a choice each stores the index in selectedIndex and
	 * reloads, so the index lines up with offerTypes.
	 */
	private void setupOffers() {

		ICouponOffers.offerTypes = new ArrayList<String>();
		String[] offersArray = activity.getResources().getStringArray(
				R.array.ICoupon_Offers);

		if (offersArray != null) {
			for (String offs : offersArray) {
				ICouponOffers.offerTypes.add(offs);
			}
		}

		final String cardListHeaderTitle = getString(R.string.icoupon_show_me_title);

		offerNames = new String[ICouponOffers.offerTypes.size()];
		ICouponOffers.offerTypes.toArray(offerNames);
		List<String> offers = new ArrayList<String>();
		for (int i = 0; i < offerNames.length; i++) {
			// replace swaps every space, so a name with two spaces spans three lines.
			if (offerNames[i].contains(" ")) {
				offerNames[i] = offerNames[i].replace(" ", "\n");
			}
		}
		offers.addAll(Arrays.asList(offerNames));
		// Set the action bar drop down
		this.actionBar.setNavigationDropDown(activity, offers,
				selectedIndex,
				R.layout.actionbar_navigation_list,
				R.layout.actionbar_navigation_list_dropdown,
				new BaseSherlockFragmentActivity.NavigationDropDownItemClickListener() {
					@Override
					public void onDropDownItemClicked(String paramString, int n) {
						selectedIndex = n;
						ICouponOffers.this.loadCoupons();
					}
				});

		// The selector lists offerNames under the Show Me title, and its error string is always
		// empty.
		SimpleItemSelectorEditText txtShowMe = (SimpleItemSelectorEditText) contentView
				.findViewById(R.id.txtShowMe);
		txtShowMe.setAdapter(new SimpleItemSelectorAdapter() {

			@Override
			public String[] getItemArray() {
				return offerNames;
			}

			@Override
			public String getTitle() {
				return cardListHeaderTitle;
			}

			@Override
			public void onItemSelected(String item, int index) {
				selectedIndex = index;
				ICouponOffers.this.loadCoupons();
			}

			@Override
			public String getErrorString() {
				return "";
			}
		});

		// Titles the list with the user profile's first name ("Jane's coupons"). Any exception, such as no
		// user profile in the session, leaves the title as it is.
		TextView txtCouponTitle = (TextView) getView().findViewById(R.id.txtCoponTitle);
		if(txtCouponTitle != null){
			try{
				String giftCardTitle = getString(R.string.icoupon_title_suffix);
				txtCouponTitle.setText(SessionState.userProfile.getFirstName() + giftCardTitle);
			}catch(Exception ex){
				
			}
		}
		
	}

	/**
	 * Shows the empty view when offers is null or has size 0. Otherwise it binds a new
	 * CouponAdapter and a row click that runs showOfferDetail before pushScreen, so the detail
	 * page is filled before it slides in.
	 */
	private void showOffers() {
		if (offers == null || offers.size() == 0) {

			this.setEmptyState(true);
			return;
		}
		this.setEmptyState(false);
		CouponAdapter adapter = new CouponAdapter(activity, 0, offers);
		offersList.setAdapter(adapter);

		offersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> paramAdapterView,
					View paramView, int index, long paramLong) {
				ICouponOffers.this.selectedPosition = index;
				showOfferDetail();
				pushScreen();

			}
		});

	}

	/**
	 * Resets the page depth, builds the offer selectors, then wires the card selector. No list
	 * loads until a card is picked or the empty-list fallback picks one.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		backStackDepth = 0;
		setupOffers();

		flipper = (ViewFlipper) contentView.findViewById(R.id.flipper);

		cardSelector = (CardSelectorView) contentView
				.findViewById(R.id.cardSelectorView);
		cardSelector
				.setCardSelectorAdapter(new CardPickerBase() {
					@Override
					public int getLabelResId() {
						return 0;
					}

					@Override
					public int getCustomLayoutResId() {
						return 0;
					}

					@Override
					public int getCardFilter() {
						return 9;
					}

					@Override
					public boolean isCardAutoSelected() {
						return true;
					}

					@Override
					public void onCardSelected(Card card) {
						// Picking the same card object again does not reload.
						if (card == selectedCard) {
							return;
						}
						selectedCard = card;
						ICouponOffers.this.loadCoupons();
					}

					@Override
					public void onCardListEmptyChecked(Boolean isEmpty) {
						// When the picker reports no cards, the first session account is used
						// instead, if one exists.
						if (isEmpty) {
							if (SessionState.getAccountList() != null
									&& SessionState.getAccountList()
											.size() > 0) {
								selectedCard = SessionState
										.getAccountList().get(0);
								ICouponOffers.this.loadCoupons();
							}
						}
					}

					@Override
					public boolean isDefaultCurrencyOnly() {
						return false;
					}

				});

		this.actionBar.hideAllActions().showSpinnerRight();
		this.actionBar.setToggleButtonVisibility(View.VISIBLE);

		// showOffers and setEmptyState use this list.
		this.offersList = (ListView) contentView.findViewById(R.id.listMyOffers);
	}

	/**
	 * Adds one to the depth, hides the keyboard and slides the next page in from the right.
	 */
	private void pushScreen() {
		backStackDepth++;

		this.hideKeyborad();
		flipper.setInAnimation(activity, R.anim.in_from_right);
		flipper.setOutAnimation(activity, R.anim.out_to_left);
		flipper.showNext();
	}

	/**
	 * Mirrors pushScreen: subtracts one from the depth and slides the previous page in from the
	 * left.
	 */
	private void popScreen() {
		backStackDepth--;

		flipper.setInAnimation(activity, R.anim.in_from_left);
		flipper.setOutAnimation(activity, R.anim.out_to_right);
		flipper.showPrevious();
	}

	@Override
	public boolean onBackPressed() {
		// While a detail or terms page is shown, a press only steps back a page and is consumed.
		// At the list page, the base class handles it.
		if (backStackDepth != 0) {
			this.handleBack();
			return true; // suppressed framework backpress handler
		}
		return super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Accept and Decline each start a new task that posts the ids cached by showOfferDetail.
		case R.id.btnAccept:

			AcceptCouponTask acceptTask = new AcceptCouponTask(activity,
					contentView, R.string.processing);
			acceptTask.execute();
			break;
		case R.id.btnBack:
			this.handleBack();
			break;
		case R.id.btnDecline:

			RejectCouponTask rejectTask = new RejectCouponTask(activity,
					this.contentView, R.string.processing);
			rejectTask.execute();
			break;

		// Opens the offer's info link in a web view fragment.
		case R.id.layout_redem_info:
			addContentFragment(new WebViewActivity(
					selectedOffer.getInfoLink(), false, 0));

			break;

		// Pushes the terms page, raising the depth to 2, so the next back press only resets the
		// title before popping.
		case R.id.layout_terms_conditions:
			this.pushScreen();
			actionBar.hideAllActions().setTitle(R.string.terms_and_conditions).setBackeButtonVisibility(View.VISIBLE);
			((TextView) contentView.findViewById(R.id.txt_terms_conditions))
					.setText(selectedOffer.getTerms());

			break;

		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflates icoupon_container into contentView, from which the other methods look up their
		// views.
		inflateContentView(inflater, container, R.layout.icoupon_container);
		return this.contentView;

	}

	/**
	 * Switches between the empty view and the list, so that exactly one of them is visible.
	 */
	private void setEmptyState(boolean empty) {
		if (empty) {
			contentView.findViewById(R.id.EmptyView).setVisibility(View.VISIBLE);
			offersList.setVisibility(View.GONE);
		} else {
			contentView.findViewById(R.id.EmptyView).setVisibility(View.GONE);
			offersList.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Fills the detail page from offers at selectedPosition and caches its couponId and programId.
	 * The redemption-info and terms rows are hidden when their value is null, and separator3 is
	 * hidden only when both rows are.
	 */
	public void showOfferDetail() {
		this.actionBar.hideAllActions();
		actionBar.setBackeButtonVisibility(View.VISIBLE);
		this.actionBar.hideSpinnerRight();
		
		this.setTitle(getTitle());
		selectedOffer = new Coupon();
		selectedOffer = offers.get(selectedPosition);
		final StringBuffer buffer = new StringBuffer();
		// Counts hidden link rows; at 2 both are gone and separator3 goes too.
		int disableCount = 0;

		// Links

		if (selectedOffer.getInfoLink() == null) {
			contentView.findViewById(R.id.layout_redem_info).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.separator2).setVisibility(View.GONE);
			disableCount++;

		} else {
			contentView.findViewById(R.id.layout_redem_info).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.separator2).setVisibility(
					View.VISIBLE);

		}

		if (selectedOffer.getTerms() == null) {
			contentView.findViewById(R.id.separator1).setVisibility(View.GONE);
			contentView.findViewById(R.id.layout_terms_conditions)
					.setVisibility(View.GONE);
			disableCount++;

		} else {
			contentView.findViewById(R.id.separator1).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.layout_terms_conditions)
					.setVisibility(View.VISIBLE);
		}

		if (disableCount == 2) {
			contentView.findViewById(R.id.separator3).setVisibility(View.GONE);
		} else {
			contentView.findViewById(R.id.separator3).setVisibility(
					View.VISIBLE);
		}

		// Basis "R", in any case, shows an amount with a currency, using 0.00 and USD when either
		// is empty. Example: value 5 and currency EUR give the offer_get text, "5 EUR " and the
		// alert_off text. Any other basis shows the value followed by "%".
		if ("R".equalsIgnoreCase(selectedOffer.getBasis())) {

			if (!CardUtils.isNullOrEmptyValue(selectedOffer.getCouponValue())) {
				buffer.append(getString(R.string.offer_get) + " "
						+ selectedOffer.getCouponValue() + " ");
				if (!CardUtils.isNullOrEmptyValue(selectedOffer.getCurrency())) {
					buffer.append(selectedOffer.getCurrency() + " "
							+ getString(R.string.alert_off));
				} else {
					buffer.append("USD " + getString(R.string.alert_off));
				}
			} else {
				buffer.append(getString(R.string.offer_get) + " " + "0.00"
						+ " ");
				if (!CardUtils.isNullOrEmptyValue(selectedOffer.getCurrency())) {
					buffer.append(selectedOffer.getCurrency() + " "
							+ getString(R.string.alert_off));
				} else {
					buffer.append("USD " + getString(R.string.alert_off));
				}
			}
		} else {
			buffer.append(getString(R.string.offer_get) + " "
					+ selectedOffer.getCouponValue() + "% ");
			buffer.append(" " + getString(R.string.alert_off));
		}

		((TextView) contentView.findViewById(R.id.txtOfferDetail))
				.setText(buffer.toString());
		if (CardUtils.isNullOrEmptyValue(selectedOffer.getRetailer())) {
			((TextView) contentView.findViewById(R.id.retailer))
					.setVisibility(View.GONE);

		} else {
			((TextView) contentView.findViewById(R.id.retailer))
					.setText("By " + selectedOffer.getRetailer());
			((TextView) contentView.findViewById(R.id.retailer))
					.setVisibility(View.VISIBLE);
		}

		((TextView) contentView.findViewById(R.id.txtDescriptiondetail))
				.setText(selectedOffer.getDesc());

		String expiryDate = "";
		if (selectedOffer.getExpiryDate() != null) {
			// Formatted with DeviceInfo.dateFormatSlash; with no expiry date the label ends in an
			// empty date.
			expiryDate = new SimpleDateFormat(DeviceInfo.dateFormatSlash)
					.format(selectedOffer.getExpiryDate().getTime());
		}
		
		
		ImageView imgLogo = (ImageView) contentView.findViewById(R.id.imgIcoupondetail);
		
		// With a program id, the logo is loaded from a URL built from it, with default_icopon_icon
		// passed to the loader. Without one, the dashboard coupon icon is shown.
		if (! CardUtils.isNullOrEmptyValue(selectedOffer.getProgramId())) {
			final String logoUrl = CardUtils.buildCouponLogoUrl(selectedOffer.getProgramId()); 
			DeviceInfo.imageLoader.loadImage(logoUrl, imgLogo, R.drawable.default_icopon_icon);
		} else {
			imgLogo.setImageResource(R.drawable.ic_dashboard_coupons);
		
		}
		
		((TextView) contentView.findViewById(R.id.txtExiperydetail))
				.setText(getString(R.string.expires_on) + " " + expiryDate);
		((TextView) contentView.findViewById(R.id.txtStatus)).setText(getString(R.string.status)+" : "+CardUtils.getInvitationStatusLabel(selectedOffer.getCouponStatus()));

		// Accept and Decline appear only for status N or I, in any case.
		if (selectedOffer.getCouponStatus().equalsIgnoreCase("N")
				|| selectedOffer.getCouponStatus().equalsIgnoreCase("I")) {
			contentView.findViewById(R.id.ButtonsPanel).setVisibility(
					View.VISIBLE);
		} else {
			// NOT Allow to Accept / Decline
			contentView.findViewById(R.id.ButtonsPanel).setVisibility(
					View.GONE);
		}

		// The inline terms section is hidden when the terms are null or empty.
		if (CardUtils.isNullOrEmptyValue(selectedOffer.getTerms())) {

			contentView.findViewById(R.id.txtTermsHading).setVisibility(
					View.GONE);
			contentView.findViewById(R.id.txtTermsandConditions)
					.setVisibility(View.GONE);

		} else {
			contentView.findViewById(R.id.txtTermsHading).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.txtTermsandConditions)
					.setVisibility(View.VISIBLE);

			((TextView) contentView.findViewById(R.id.txtTermsHading))
					.setText(getString(R.string.terms_and_conditions));
			((TextView) contentView.findViewById(R.id.txtTermsandConditions))
					.setText(selectedOffer.getTerms());
		}

		if (CardUtils.isNullOrEmptyValue(selectedOffer.getInfoLink())) {
			contentView.findViewById(R.id.txtLinkInfo).setVisibility(View.GONE);
			contentView.findViewById(R.id.txtLink).setVisibility(View.GONE);

		} else {
			contentView.findViewById(R.id.txtLinkInfo).setVisibility(
					View.VISIBLE);
			contentView.findViewById(R.id.txtLink).setVisibility(View.VISIBLE);
			((TextView) contentView.findViewById(R.id.txtLinkInfo))
					.setText(getString(R.string.redemption_information));
			((TextView) contentView.findViewById(R.id.txtLink))
					.setText(selectedOffer.getInfoLink());

		}

		// Cached for AcceptCouponTask, RejectCouponTask and buildAcceptParams.
		this.couponId = selectedOffer.getCouponId();
		this.programId = selectedOffer.getProgramId();

		// Click handling for these views goes through onClick.
		contentView.findViewById(R.id.btnAccept).setOnClickListener(this);
		contentView.findViewById(R.id.btnDecline).setOnClickListener(this);
		contentView.findViewById(R.id.layout_redem_info).setOnClickListener(
				this);
		contentView.findViewById(R.id.layout_terms_conditions)
				.setOnClickListener(this);
	}

}
