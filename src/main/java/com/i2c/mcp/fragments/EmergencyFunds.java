/*
 * Runs an emergency funds request as a three-page flow held in a ViewFlipper: an input form, a
 * confirmation page and a success page. On start it fetches document types and payment methods,
 * then builds the form and a card picker; picking a card fills contact fields and shows its shared
 * cards, backup cards and wallets in collapsible lists. Proceed validates the form and fetches a
 * service fee, which fills the confirmation page; Confirm sends the transfer and moves to the
 * success page. The fee fields set during the fee step are reused by the transfer request and both
 * later pages, so Confirm depends on Proceed having succeeded first.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.model.Card;
import app.model.DocumentType;
import app.model.PaymentService;
import app.model.PurseAccount;
import app.banking.model.DataPayloadResponse;
import app.banking.model.DocumentAndPaymentMethods;
import app.banking.model.ServiceFeeResponse;
import app.card.model.CardOptions;
import app.card.model.TerminalRecord;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.EmergencyFundsTransferTask;
import com.i2c.mcp.task.FetchListTask;
import com.i2c.mcp.task.ServiceFeeTask3;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.widget.NonScrollListView;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.widget.AmountEditText;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseTextView;
import com.i2c.mobile.base.widget.EmailEditText;
import com.i2c.mobile.base.widget.GenBaseEditText;
import com.i2c.mobile.base.widget.MobilePhoneEditText;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class EmergencyFunds extends BaseFragmentActivities implements
		View.OnClickListener {
	private SimpleItemSelectorEditText paymentMethodSelector;

	private SimpleItemSelectorEditText documentTypeSelector;

	private CardSelectorView cardSelector;

	private GenBaseEditText documentNumberInput;

	private MobilePhoneEditText phoneInput;

	private EmailEditText emailInput;

	private GenBaseEditText addressInput;

	private BaseButton transferHistoryButton;

	private ViewFlipper contentFlipper;

	/**
	 * Secondary cards with link type "D", loaded once in handleFetchedData and filtered per
	 * selected card by parent reference number.
	 */
	private List<Card> sharedCards;

	/**
	 * Secondary cards with link type "B", loaded and filtered the same way as sharedCards.
	 */
	private List<Card> backupCards;

	/**
	 * Own copy of the session-wide purse list, filled in handleFetchedData and used by
	 * hasPurseAccounts to decide whether the wallets section is shown.
	 */
	private List<PurseAccount> purseAccounts;

	private List<DocumentType> documentTypes;

	private List<PaymentService> paymentMethods;

	/**
	 * Card chosen in the picker; null until the first onCardSelected call, and read by every later
	 * step (fee request, confirmation, transfer).
	 */
	private Card selectedCard;

	/**
	 * Entered amount plus the rounded fee, set in the fee response handler and then formatted into
	 * totalDebitDisplay.
	 */
	private double totalAmount;

	private LinearLayout sharedLayout;

	private LinearLayout walletsLayout;

	private LinearLayout backupLayout;

	private LinearLayout documentLayout;

	private NonScrollListView sharedCardsList;

	private NonScrollListView walletsList;

	private BaseTextView sharedHeading;

	private BaseTextView walletsHeading;

	private BaseTextView backupHeading;

	private NonScrollListView backupCardsList;

	private AmountEditText amountInput;

	/**
	 * Read from a boolean resource; when true, the wallets list puts the parent card itself first
	 * as an account row.
	 */
	private boolean showCardAsPurses;

	private TextView cardHolderText;

	private TextView dateText;

	private TextView baseBalanceText;

	private TextView amountRequiredText;

	private TextView transFeeText;

	private TextView totalDebitText;

	private TextView feeText;

	private BaseTextView availableBalanceView;

	private String availableBalanceValue;

	private View inputView;

	private View confirmationView;

	private View successView;

	private TextView amountSuccessText;

	private TextView confirmationNoText;

	private TextView dateSuccessText;

	/**
	 * Fee parsed as a number and rounded for the card currency; reset to 0 when parsing the fee
	 * response fails.
	 */
	private double feeAmount;

	/**
	 * Fee exactly as the service returned it, sent unchanged with the transfer request.
	 */
	private String feeValue;

	/**
	 * Fee with the card currency symbol, shown on the confirmation page as the fee and inside the
	 * note text.
	 */
	private String feeDisplay;

	/**
	 * Amount plus fee with the currency symbol, shown on both the confirmation and success pages.
	 */
	private String totalDebitDisplay;

	/**
	 * Lists the cards whose parent reference number matches the selected card, used for both the
	 * shared and backup sections.
	 */
	private class CardListAdapter extends BaseAdapter {

		private Context context;

		private List<Card> cards;

		private LayoutInflater inflater;

		private String referenceNo;

		private BaseTextView emptyView;

		/**
		 * The reference number is stored before filtering because filterCards compares against
		 * this field, not against the parentCard argument.
		 */
		public CardListAdapter(Context context, List<Card> cards,
				Card parentCard, BaseTextView emptyTextView) {
			this.context = context;
			this.referenceNo = parentCard.getReferenceNo();
			this.emptyView = emptyTextView;
			this.cards = this.filterCards(cards, parentCard);

			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Keeps cards whose parent reference equals the selected card's reference, ignoring case;
		 * a null reference matches nothing. The passed heading view is shown when at least one
		 * card matches and hidden when none do, so a section with no rows loses its heading.
		 */
		private List<Card> filterCards(List<Card> cards, Card parentCard) {
			List<Card> filterCards = new ArrayList<Card>();

			if (cards != null && cards.size() > 0) {
				for (Card card : cards) {
					if (referenceNo != null
							&& referenceNo.equalsIgnoreCase(card
									.getParentCardReferenceNo())) {
						filterCards.add(card);
					}
				}

				if (this.emptyView != null) {
					if (filterCards.size() > 0) {
						this.emptyView.setVisibility(View.VISIBLE);
					} else {
						this.emptyView.setVisibility(View.GONE);
					}
				}

			} else {
				this.emptyView.setVisibility(View.GONE);
			}

			return filterCards;
		}

		@Override
		public int getCount() {
			return cards.size();
		}

		@Override
		public Object getItem(int position) {
			return cards.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * A recycled row is reused as is, but its child views are looked up again on every call
		 * because no holder is stored on the view.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			View view = convertView;

			if (view == null) {
				view = this.inflater.inflate(R.layout.item_shared_card, null,
						false);
			}

			holder = new ViewHolder();

			this.bindCardHolder(holder, view);

			String nick = CardUtils.getCardNick(cards.get(position));
			String cardNumber = cards.get(position).getNumber();

			holder.nameView.setText(nick);
			holder.cardNumberView.setText(cardNumber);

			return view;
		}

		/**
		 * Binds the shared-card row layout; only name and card number are given text in getView.
		 */
		private void bindCardHolder(ViewHolder holder, View view) {
			holder.labelView = (BaseTextView) view
					.findViewById(R.id.tvSharedBalanceCardLabel);
			holder.nameView = (BaseTextView) view
					.findViewById(R.id.tvSharedBalanceCardCHName);
			holder.cardNumberView = (BaseTextView) view
					.findViewById(R.id.tvSharedBalanceCardNo);

		}
	}

	/**
	 * Lists the selected card's wallet accounts, each with nick name, formatted balance, last
	 * activity date, flag icon and exchange rate.
	 */
	private class PurseAdapter extends BaseAdapter {

		private Context context;

		private List<PurseAccount> purses = new ArrayList<PurseAccount>();

		private LayoutInflater inflater;

		/**
		 * Rows are built from parentCard: with showCardAsPurses on, the card converted to an
		 * account comes first (when the conversion gives non-null), followed by the card's local
		 * purse list; otherwise only the local purse list.
		 */
		public PurseAdapter(Context context, List<PurseAccount> purses,
				Card parentCard, BaseTextView emptyTextView) {
			this.context = context;

			if (showCardAsPurses) {
				PurseAccount parentAccount = CardUtils
						.convertCardToAccount(parentCard);
				if (parentAccount != null) {
					this.purses.add(parentAccount);
				}

				if (parentCard.getPurseAccountListLocal() != null) {
					this.purses.addAll(parentCard.getPurseAccountListLocal());
				}

			} else {
				if (parentCard.getPurseAccountListLocal() != null) {
					this.purses.addAll(parentCard.getPurseAccountListLocal());
				}
			}

			// The heading and the whole wallets layout are shown only when at least one row was
			// added, e.g. a card with no local purses and showCardAsPurses off hides both.
			if (emptyTextView != null) {
				if (this.purses != null && this.purses.size() > 0) {
					emptyTextView.setVisibility(View.VISIBLE);
					walletsLayout.setVisibility(View.VISIBLE);
				} else {
					emptyTextView.setVisibility(View.GONE);
					walletsLayout.setVisibility(View.GONE);
				}
			}

			inflater = (LayoutInflater) this.context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return purses.size();
		}

		@Override
		public Object getItem(int position) {
			return purses.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;

			View view = convertView;

			if (view == null) {
				view = this.inflater.inflate(R.layout.item_purse_child, null,
						false);
			}

			holder = new ViewHolder();

			this.bindPurseHolder(holder, view);

			String nick = purses.get(position).getNickName();
			// The available balance is converted with Double.valueOf before formatting, so a
			// non-numeric balance string throws while the row is being built.
			String amount = CardUtils.formatAmountWithCurrencyCode(purses
					.get(position).getCurrencySymbol(), Double.valueOf(purses.get(position)
					.getAvailableBalance()), purses.get(position)
					.getCurrencyCode());
			String date = CardUtils.formatDateString(purses.get(position)
					.getLastActivityDate(), context);

			holder.purseNameView.setText(nick);
			holder.purseBalanceView.setText(amount);
			holder.activityDateView.setText(date);

			// The flag image loads only for a non-empty URL; a failed load shows the default card
			// icon instead.
			if (!CardUtils.isNullOrEmptyValue(purses.get(position)
					.getFlagIconURL())) {
				Picasso.with(context).load(purses.get(position).getFlagIconURL())
						.error(R.drawable.default_card_icon).into(holder.flagIcon);
			}

			// When showCardAsPurses is on, row 0 is the parent card's own account and shows an
			// exchange rate of "1".
			if (showCardAsPurses && position == 0) {
				holder.exchangeRateView.setText("1");
			} else {
				holder.exchangeRateView.setText(purses.get(position)
						.getExchangeRate());
			}

			return view;
		}

		private void bindPurseHolder(ViewHolder holder, View view) {
			holder.purseNameView = (BaseTextView) view
					.findViewById(R.id.tvPurseAccountName);
			holder.purseBalanceView = (BaseTextView) view
					.findViewById(R.id.tvPurseAccountsBalance);
			holder.activityLabelView = (BaseTextView) view
					.findViewById(R.id.tvPurseLastActivityLabel);
			holder.activityDateView = (BaseTextView) view
					.findViewById(R.id.tvPurseLastActivityDate);
			holder.exchangeRateView = (BaseTextView) view
					.findViewById(R.id.tvPurseExchangeRate);
			holder.flagIcon = (ImageView) view
					.findViewById(R.id.ivPurseAccountsFlagIcon);
		}

	}

	/**
	 * Builds the transfer request from the form and the fee step, then sends it. Document type and
	 * number go in only while the document section is visible, i.e. while the chosen payment
	 * method needs an ID document. Payment id and service id are both looked up from the selected
	 * payment method's display name.
	 */
	private void submitPayment() {
		super.hideKeyborad();

		CardOptions request = new CardOptions();
		request.setCardReferenceNo(selectedCard.getReferenceNo());
		if (documentLayout.getVisibility() == View.VISIBLE) {
			request.setDocumentNumber(this.documentNumberInput.getText().toString());
			request.setDocumentTypeId(CardUtils.getDocumentTypeIdByName(documentTypeSelector
					.getText().toString(), this.documentTypes));
		}
		request.setPaymentId(CardUtils.getPaymentIdByName(this.paymentMethodSelector
				.getText().toString(), this.paymentMethods));
		request.setAmount(amountInput.toString());
		request
				.setServiceId(CardUtils.getServiceIdByPaymentName(
						paymentMethodSelector.getText().toString(),
						this.paymentMethods));
		request.setEmail(emailInput.toString());
		request.setMobileNo(phoneInput.toString());
		// feeValue comes from the last successful fee response, so this must run after
		// fetchServiceFee reached the confirmation page.
		request.setFee(feeValue);
		// The task id is taken from the dashboard menu item of the activity's current content
		// fragment, which requires the host activity to be a SecureDashBoard.
		request.setTaskId(((SecureDashBoard) activity).getCurrentContentFragment()
				.getDashboardMenuItem().getTaskId());
		request.setDeliveryAddress(addressInput.toString());

		new EmergencyFundsTransferTask(activity, contentView,
				R.string.processing, getTitle()) {

			@Override
			public void handleResponse(McpResponse response) {
				DataPayloadResponse res = (DataPayloadResponse) response;
				if (res != null && res.getResponsePayload() != null) {

					showSuccess(res);

				} else {
					DialogManager.getAlertDialog(
							EmergencyFunds.this.activity,
							getTitle(),
							context.getResources().getString(
									R.string.all_cash_failure),
							EmergencyFunds.this.getString(R.string.btn_ok)).show();
				}
			}

			// Error messages get no handling here, so the user stays on the confirmation page.
			@Override
			public void handleMessage(String errorMessage) {
			}

		}.execute(request);
	}

	/**
	 * Only inflates the pager layout; the three pages are added later in initFlipper, once the
	 * activity exists.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.emergency_funds_pager);
		return contentView;
	}

	/**
	 * Loads the document types and payment methods the form needs and switches between the form
	 * and the empty state based on the result.
	 */
	private void fetchEmergencyData() {

		new FetchListTask(activity, contentView, R.string.processing,
				getTitle()) {

			@Override
			public void handleResponse(McpResponse response) {
				// Any non-null response hides the empty state and shows Proceed, even when the
				// cast or the data handling throws and is only logged, in which case the form is
				// not set up.
				if (response != null) {
					try {
						DocumentAndPaymentMethods parsedVo = (DocumentAndPaymentMethods) response;
						EmergencyFunds.this.handleFetchedData(parsedVo);
					} catch (Exception e) {
						CardUtils.logInfo("Response Parsing",
								e.getLocalizedMessage());
					}

					EmergencyFunds.this
							.showEmptyState(
									false,
									EmergencyFunds.this.getStringOrDefault(R.string.emergency_funds),
									EmergencyFunds.this.getStringOrDefault(R.string.no_payment_pkg_found));

				} else {

					// A null response shows an alert and then the empty state with Proceed hidden.
					DialogManager
							.getAlertDialog(
									EmergencyFunds.this.activity,
									getTitle(),
									context.getResources().getString(
											R.string.data_payment_list),
									EmergencyFunds.this.getString(R.string.btn_ok)).show();

					EmergencyFunds.this
							.showEmptyState(
									true,
									EmergencyFunds.this.getStringOrDefault(R.string.emergency_funds),
									EmergencyFunds.this.getStringOrDefault(R.string.no_payment_pkg_found));
				}
			}

			// An error message leads straight to the empty state without an alert.
			@Override
			public void handleMessage(String errorMessage) {
				EmergencyFunds.this
						.showEmptyState(
								true,
								EmergencyFunds.this.getStringOrDefault(R.string.emergency_funds),
								EmergencyFunds.this.getStringOrDefault(R.string.no_payment_pkg_found));
			}

		}.execute();
	}

	/**
	 * The flipper pages must exist before the fetch starts, since the response handler looks up
	 * form views inside them through contentView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		actionBar.hideAllActions().showToggleButton();
		initFlipper();

		this.fetchEmergencyData();

	}

	/**
	 * Joins the selected card's non-empty address lines, city, state, country and zip with commas
	 * and no spaces. Example: address1 "1 Main St", city "Springfield", zip "12345" gives "1 Main
	 * St,Springfield,12345"; with address1 empty and address2 "Apt 2", the result starts ",Apt 2".
	 */
	public String buildCardAddress() {
		StringBuilder address = new StringBuilder();
		if (!CardUtils.isNullOrEmptyValue(selectedCard.getAddress1())) {
			address.append(selectedCard.getAddress1());
		}

		if (!CardUtils.isNullOrEmptyValue(selectedCard.getAddress2())) {
			address.append("," + selectedCard.getAddress2());
		}

		if (!CardUtils.isNullOrEmptyValue(selectedCard.getAddress3())) {
			address.append("," + selectedCard.getAddress3());
		}

		if (!CardUtils.isNullOrEmptyValue(selectedCard.getAddress4())) {
			address.append("," + selectedCard.getAddress4());
		}

		if (!CardUtils.isNullOrEmptyValue(selectedCard.getAddress5())) {
			address.append("," + selectedCard.getAddress5());
		}

		if (!CardUtils.isNullOrEmptyValue(selectedCard.getCity())) {
			address.append("," + selectedCard.getCity());
		}

		if (!CardUtils.isNullOrEmptyValue(selectedCard.getState())) {
			address.append("," + selectedCard.getState());
		}

		if (!CardUtils.isNullOrEmptyValue(selectedCard.getCountry())) {
			address.append("," + selectedCard.getCountry());
		}

		if (!CardUtils.isNullOrEmptyValue(selectedCard.getZipCode())) {
			address.append("," + selectedCard.getZipCode());
		}

		return address.toString();
	}

	/**
	 * Page order is fixed by the addView order: input first, confirmation second, success third.
	 * showNextPage and showPreviousPage move by position, so reordering these calls changes which
	 * page each step shows.
	 */
	private void initFlipper() {
		contentFlipper = (ViewFlipper) contentView
				.findViewById(R.id.emergency_funds_container);

		inputView = LayoutInflater.from(activity).inflate(
				R.layout.emergency_funds, null);

		// Ids are set on the page roots so onBackPressed can tell which page is current by
		// comparing ids.
		inputView.setId(R.id.emergency_funds_1);

		confirmationView = LayoutInflater.from(activity).inflate(
				R.layout.emergency_funds_confirmation, null);

		confirmationView.setId(R.id.emergency_funds_c);

		successView = LayoutInflater.from(activity).inflate(
				R.layout.emergency_funds_success, null);

		successView.setId(R.id.emergency_funds_s);

		// The pages become part of contentView here, which is why later lookups of confirmation
		// and success views through contentView.findViewById find them.
		contentFlipper.addView(inputView);
		contentFlipper.addView(confirmationView);
		contentFlipper.addView(successView);

	}

	/**
	 * Wires the input page: section toggles, selectors, validators and the card picker. It runs
	 * after the fetched lists are stored, because the selector adapters are attached only when
	 * paymentMethods or documentTypes are non-null.
	 */
	public void setupInputForm() {

		actionBar.hideAllActions().showToggleButton().showProceedButton()
				.setTitle(R.string.emergency_funds);

		cardSelector = (CardSelectorView) contentView
				.findViewById(R.id.cardSelectorView);

		this.sharedLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_shared);
		this.walletsLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_wallets);
		this.backupLayout = (LinearLayout) contentView
				.findViewById(R.id.layout_backup);

		this.sharedHeading = (BaseTextView) contentView
				.findViewById(R.id.heading_shared_blnc);
		// Each heading toggles its list between VISIBLE and GONE and swaps the arrow: right when
		// collapsed, up when expanded. A list in any other visibility state is left as it is.
		sharedHeading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (sharedCardsList.getVisibility() == View.VISIBLE) {
					sharedCardsList.setVisibility(View.GONE);
					sharedHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.icon_toggle_right, 0);
				} else if (sharedCardsList.getVisibility() == View.GONE) {
					sharedCardsList.setVisibility(View.VISIBLE);
					sharedHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.icon_toggle_up, 0);
				}
			}
		});

		this.backupHeading = (BaseTextView) contentView
				.findViewById(R.id.heading_backup);

		backupHeading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (backupCardsList.getVisibility() == View.VISIBLE) {
					backupCardsList.setVisibility(View.GONE);
					backupHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.icon_toggle_right, 0);
				} else if (backupCardsList.getVisibility() == View.GONE) {
					backupCardsList.setVisibility(View.VISIBLE);
					backupHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							R.drawable.icon_toggle_up, 0);
				}
			}
		});

		this.walletsHeading = (BaseTextView) contentView
				.findViewById(R.id.heading_wallets);

		walletsHeading.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (walletsList.getVisibility() == View.VISIBLE) {
					walletsList.setVisibility(View.GONE);
					walletsHeading.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.icon_toggle_right, 0);
				} else if (walletsList.getVisibility() == View.GONE) {
					walletsList.setVisibility(View.VISIBLE);
					walletsHeading.setCompoundDrawablesWithIntrinsicBounds(0,
							0, R.drawable.icon_toggle_up, 0);
				}
			}
		});

		this.sharedCardsList = (NonScrollListView) contentView
				.findViewById(R.id.list_view_shared_card);
		this.backupCardsList = (NonScrollListView) contentView
				.findViewById(R.id.list_view_backup);
		this.walletsList = (NonScrollListView) contentView
				.findViewById(R.id.list_view_wallets);

		this.documentLayout = (LinearLayout) contentView
				.findViewById(R.id.document_layout);

		amountInput = (AmountEditText) contentView.findViewById(R.id.txt_amount);

		paymentMethodSelector = (SimpleItemSelectorEditText) contentView
				.findViewById(R.id.sel_payment_method);

		paymentMethodSelector
				.setValidator(new EmptyValidator(
						getStringOrDefault(R.string.pay_type_error)));

		if (paymentMethods != null) {
			paymentMethodSelector
					.setHint(getStringOrDefault(R.string.pay_type_hint));
		}

		if (paymentMethods != null) {
			paymentMethodSelector.setAdapter(new SimpleItemSelectorAdapter() {

				// When the names array has at least as many entries as the list (e.g. 3 methods, 3
				// names), the title is the literal "Payment Type"; otherwise (e.g. 3 methods, 2
				// names) it is the first method's name.
				@Override
				public String getTitle() {
					String[] paymentNames = CardUtils
							.getPaymentNames(paymentMethods);

					if (paymentNames == null || paymentMethods == null) {
						return paymentMethods.get(0).getPaymentName();
					} else if ((paymentMethods.size() - paymentNames.length) <= 0) {
						return "Payment Type";
					} else {
						return paymentMethods.get(0).getPaymentName();
					}
				}

				@Override
				public int getDefaultSelectedIndex() {
					return 0;
				}

				@Override
				public String[] getItemArray() {
					return CardUtils.getPaymentNames(paymentMethods);
				}

				@Override
				public String getErrorString() {
					return null;
				}

				@Override
				public void onItemSelected(String itemString, int selectedIndex) {
					paymentMethodSelector.setText(itemString);

					if (CardUtils.isIdDocRequired(itemString, paymentMethods)) {
						documentLayout.setVisibility(View.VISIBLE);
					} else {
						documentLayout.setVisibility(View.GONE);
					}
				}

				@Override
				public void showEmptyListAlert() {
					DialogManager
							.getAlertDialog(
									EmergencyFunds.this.activity,
									EmergencyFunds.this.getStringOrDefault(R.string.emergency_funds),
									EmergencyFunds.this.getString(R.string.no_payment_pkg_found),
									EmergencyFunds.this.getString(R.string.btn_ok)).show();
				}
			});
		}

		documentTypeSelector = (SimpleItemSelectorEditText) contentView
				.findViewById(R.id.sel_document_type);

		documentTypeSelector
				.setValidator(new EmptyValidator(
						getStringOrDefault(R.string.doc_type_error)));

		if (documentTypes != null) {
			documentTypeSelector
					.setHint(getStringOrDefault(R.string.doc_type_hint));
		}

		if (documentTypes != null) {
			documentTypeSelector.setAdapter(new SimpleItemSelectorAdapter() {

				// Same title rule as the payment selector: "Document Type" when there are at least
				// as many names as types, else the first type's name.
				@Override
				public String getTitle() {

					String[] docNames = CardUtils
							.getDocumentTypeNames(documentTypes);
					if (docNames == null || documentTypes == null) {
						return documentTypes.get(0).getDocumentTypeName();
					} else if (documentTypes.size() - docNames.length <= 0) {
						return "Document Type";
					} else {
						return documentTypes.get(0).getDocumentTypeName();
					}

				}

				@Override
				public String[] getItemArray() {
					return CardUtils.getDocumentTypeNames(documentTypes);
				}

				@Override
				public String getErrorString() {
					return null;
				}

				@Override
				public void onItemSelected(String itemString, int selectedIndex) {
					documentTypeSelector.setText(itemString);
				}

				@Override
				public void showEmptyListAlert() {
					DialogManager
							.getAlertDialog(
									EmergencyFunds.this.activity,
									EmergencyFunds.this.getStringOrDefault(R.string.emergency_funds),
									EmergencyFunds.this.getString(R.string.doc_type_no_found),
									EmergencyFunds.this.getString(R.string.btn_ok)).show();
				}
			});
		}

		documentNumberInput = (GenBaseEditText) contentView
				.findViewById(R.id.txt_document_number);
		documentNumberInput
				.setValidator(new EmptyValidator(
						getStringOrDefault(R.string.document_no_error)));
		// The document number must be 1 to 40 characters; it is validated only while the document
		// section is visible.
		documentNumberInput.setValidator(new LengthValidator(
				getStringOrDefault(R.string.document_no_error_invalid),
				1,
				40));

		emailInput = (EmailEditText) contentView.findViewById(R.id.txt_email_no);

		phoneInput = (MobilePhoneEditText) contentView
				.findViewById(R.id.txt_phone_no);

		addressInput = (GenBaseEditText) contentView
				.findViewById(R.id.txt_delivery_address);

		// The delivery address allows up to 255 characters and is validated only when not empty.
		addressInput.setValidator(new LengthValidator(
				getStringOrDefault(R.string.delivery_address_error_invalid),
				0,
				255));

		// The picker auto-selects a card, so onCardSelected can fire without user action; the
		// custom header layout shows the balance area that populateCardDetails fills.
		cardSelector.setCardSelectorAdapter(new CardPickerBase() {

			@Override
			public int getCardFilter() {
				return 1;
			}

			@Override
			public boolean isCardAutoSelected() {

				return true;
			}

			@Override
			public int getCustomLayoutResId() {
				return R.layout.balance_info_header;
			}

			@Override
			public boolean isDefaultCurrencyOnly() {
				return true;
			}

			// Called with the picker's empty-list result; the empty message string is passed as
			// both title and message.
			@Override
			public void onCardListEmptyChecked(Boolean isEmpty) {
				// An empty card list disables card selection and shows the empty state with Proceed
				// hidden. A non-empty one changes nothing.
				if (isEmpty) {
					cardSelector.setEnabled(false);
					EmergencyFunds.this
							.showEmptyState(
									true,
									EmergencyFunds.this.getStringOrDefault(R.string.emergency_funds_empty_msg),
									EmergencyFunds.this.getStringOrDefault(R.string.emergency_funds_empty_msg));
				}
			}

			// The early return compares object identity, so only the same Card instance skips the
			// refresh. Otherwise all three lists are collapsed first, then each section is shown
			// and bound only when the new card has matching items, and finally the contact fields
			// and balance are filled from the card.
			@Override
			public void onCardSelected(Card card) {
				if (selectedCard == card) {
					return;
				}
				selectedCard = card;

				// Collapse all sections before showing the new card's data
				sharedHeading
						.setCompoundDrawablesWithIntrinsicBounds(0, 0,
								R.drawable.icon_toggle_right, 0);
				sharedCardsList.setVisibility(View.GONE);
				backupHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_toggle_right, 0);
				backupCardsList.setVisibility(View.GONE);
				walletsHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.icon_toggle_right, 0);
				walletsList.setVisibility(View.GONE);

				if (hasPurseAccounts(card.getReferenceNo())) {
					walletsHeading.setVisibility(View.VISIBLE);
					walletsLayout.setVisibility(View.VISIBLE);
					EmergencyFunds.this.bindWalletCards();
				} else {
					walletsLayout.setVisibility(View.GONE);
					walletsHeading.setVisibility(View.GONE);
				}

				if (hasBackupCards(card.getReferenceNo())) {
					backupLayout.setVisibility(View.VISIBLE);
					backupHeading.setVisibility(View.VISIBLE);
					EmergencyFunds.this.bindBackupCards();
				} else {
					backupLayout.setVisibility(View.GONE);
					backupHeading.setVisibility(View.GONE);
				}

				if (hasSharedCards(card.getReferenceNo())) {
					sharedLayout.setVisibility(View.VISIBLE);
					sharedHeading.setVisibility(View.VISIBLE);
					EmergencyFunds.this.bindSharedCards();
				} else {
					sharedLayout.setVisibility(View.GONE);
					sharedHeading.setVisibility(View.GONE);
				}

				populateCardDetails();
			}

			@Override
			public int getLabelResId() {
				return 0;
			}
		});

	}

	/**
	 * True when any purse's non-empty parent reference equals referenceNo, ignoring case; false
	 * for a null list or an empty referenceNo.
	 */
	private boolean hasPurseAccounts(String referenceNo) {
		boolean hasPurseAccounts = false;
		if (this.purseAccounts != null
				&& !CardUtils.isNullOrEmptyValue(referenceNo)) {
			for (PurseAccount purseAccount : this.purseAccounts) {
				if (!CardUtils.isNullOrEmptyValue(purseAccount
						.getParentCardReferenceNo())
						&& referenceNo.equalsIgnoreCase(purseAccount
								.getParentCardReferenceNo())) {
					hasPurseAccounts = true;
					break;
				}
			}
		}

		return hasPurseAccounts;
	}

	/**
	 * Same matching as hasPurseAccounts over the shared cards, stopping at the first match.
	 */
	private boolean hasSharedCards(String referenceNo) {
		boolean hasSharedCard = false;

		if (this.sharedCards != null
				&& !CardUtils.isNullOrEmptyValue(referenceNo)) {
			for (Card card : this.sharedCards) {
				if (referenceNo.equalsIgnoreCase(card
						.getParentCardReferenceNo())) {
					hasSharedCard = true;
					break;
				}
			}
		}

		return hasSharedCard;
	}

	/**
	 * Same matching over the backup cards.
	 */
	private boolean hasBackupCards(String referenceNo) {
		boolean hasBackupCard = false;
		if (this.backupCards != null
				&& !CardUtils.isNullOrEmptyValue(referenceNo)) {
			for (Card card : this.backupCards) {
				if (referenceNo.equalsIgnoreCase(card
						.getParentCardReferenceNo())) {
					hasBackupCard = true;
					break;
				}
			}
		}

		return hasBackupCard;
	}

	/**
	 * Balance type "A" parses the accumulative balance string, and any parse failure gives 0.0
	 * (e.g. "12.50" gives 12.5, "abc" gives 0.0); every other type returns the card balance.
	 */
	private double getBalanceValue() {
		double balance = 0.00;

		if ("A"
				.equalsIgnoreCase(selectedCard.getBalanceToShow())) {
			try {
				balance = Double.parseDouble(selectedCard
						.getAccumulativeBalance());
			} catch (Exception e) {
				balance = 0.00;
			}
		} else {
			balance = selectedCard.getBalance();
		}

		return balance;
	}

	/**
	 * Overwrites email, phone and delivery address with the card's values on every card change,
	 * discarding anything the user typed for the previous card.
	 */
	private void populateCardDetails() {

		emailInput.setText(selectedCard.getEmail());
		phoneInput.setText(selectedCard.getMoibleNo());
		addressInput.setText(EmergencyFunds.this.buildCardAddress());
		availableBalanceView = (BaseTextView) contentView
				.findViewById(R.id.txt_available_blnc);
		// The available balance text follows the card's balance type through getBalanceText.
		availableBalanceValue = getBalanceText(selectedCard);
		availableBalanceView.setText(availableBalanceValue);
		try {
			CardUtils.roundAmount(getBalanceValue(),
					selectedCard.getCurrencyCode());
		} catch (Exception e) {
			CardUtils.logInfo("Exception Blnce", e.getLocalizedMessage());
		}
	}

	/**
	 * Each bind creates a new adapter for the current selectedCard, so it must run after
	 * selectedCard is updated.
	 */
	private void bindWalletCards() {
		PurseAdapter adapter = new PurseAdapter(activity, purseAccounts,
				selectedCard, walletsHeading);

		this.walletsList.setAdapter(adapter);
	}

	private void bindBackupCards() {
		CardListAdapter adapter = new CardListAdapter(activity, backupCards,
				selectedCard, backupHeading);

		this.backupCardsList.setAdapter(adapter);
	}

	private void bindSharedCards() {
		CardListAdapter adapter = new CardListAdapter(activity, sharedCards,
				selectedCard, sharedHeading);

		this.sharedCardsList.setAdapter(adapter);
	}

	/**
	 * One listener serves the action bar buttons and the success page's transfer history button;
	 * super.onClick runs first for every click.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btnProceed:
			EmergencyFunds.this.fetchServiceFee();
			break;
		case R.id.btnBack:
			onBackPressed();
			break;

		case R.id.btn_transfer_history:
			openTransferHistory();
			break;

		case R.id.btnConfirm:
			submitPayment();
			break;

		}
	}

	/**
	 * Hides the keyboard before sliding in the next page from the right.
	 */
	private void showNextPage() {
		super.hideKeyborad();
		contentFlipper.setInAnimation(activity, R.anim.in_from_right);
		contentFlipper.setOutAnimation(activity, R.anim.out_to_left);
		contentFlipper.showNext();
	}

	private void showPreviousPage() {
		contentFlipper.setInAnimation(activity, R.anim.in_from_left);
		contentFlipper.setOutAnimation(activity, R.anim.out_to_right);
		contentFlipper.showPrevious();
	}

	/**
	 * Fills the confirmation page from the selected card, the entered amount and the fee fields
	 * set by the fee response, then advances one page. It must be called while the input page is
	 * showing so that showNextPage lands on the confirmation page.
	 */
	public void showVerifyPage() {

		actionBar.hideAllActions().showBackeButton().showConfirmButton();
		actionBar.setTitle(R.string.verify);

		cardHolderText = (TextView) contentView
				.findViewById(R.id.txt_card_holder);
		cardHolderText.setText(selectedCard.getNick());

		dateText = (TextView) contentView.findViewById(R.id.txt_date);
		dateText.setText(CardUtils.getCurrentDateString(activity));

		baseBalanceText = (TextView) contentView.findViewById(R.id.txt_base_balance);
		// Base balance always uses the card balance, whatever the card's balance type, unlike the
		// input page.
		baseBalanceText.setText(selectedCard.getCurrencySymbol()
				+ CardUtils.formatAmountWithCurrency(
						String.valueOf(selectedCard.getBalance()),
						selectedCard.getCurrencyCode()));

		amountRequiredText = (TextView) contentView
				.findViewById(R.id.txt_amount_required);
		amountRequiredText.setText(selectedCard.getCurrencySymbol()
				+ CardUtils.formatAmountWithCurrency(amountInput.toString(),
						selectedCard.getCurrencyCode()));

		transFeeText = (TextView) contentView.findViewById(R.id.txt_trans_fee);

		transFeeText.setText(feeDisplay);

		totalDebitText = (TextView) contentView
				.findViewById(R.id.total_debit_amount);

		totalDebitText.setText(totalDebitDisplay);

		feeText = (TextView) contentView.findViewById(R.id.txt_fee);
		// The note joins the note label, formatted fee and note text with single spaces.
		feeText.setText(getStringOrDefault(R.string.note)
				+ " "
				+ feeDisplay
				+ " "
				+ getStringOrDefault(R.string.emergency_funds_note));

		showNextPage();
	}

	/**
	 * Switches the action bar to the success color, which onDestroy resets, then fills the amount,
	 * the trace audit number as confirmation number and the transaction date. A date that cannot
	 * be formatted is only logged and the page still shows.
	 */
	public void showSuccess(DataPayloadResponse res) {
		actionBar.hideAllActions().showToggleButton();
		actionBar.setTitle(R.string.title_confirmation);
		actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
				R.color.succes_screen_background));

		amountSuccessText = (TextView) contentView
				.findViewById(R.id.txt_amount_success);
		amountSuccessText.setText(totalDebitDisplay);

		confirmationNoText = (TextView) contentView
				.findViewById(R.id.txt_confirmation_no);
		confirmationNoText.setText(res.getResponsePayload().getTraceAuditNo());

		dateSuccessText = (TextView) contentView
				.findViewById(R.id.txt_date_success);
		try {

			dateSuccessText.setText(CardUtils
					.formatDateWith(activity, res.getResponsePayload()
							.getTransDate(), getStringOrDefault(R.string.all_cash_out_date_format),
							getStringOrDefault(R.string.app_date_format)));
		} catch (Exception ex) {
			CardUtils.logInfo("Date Issue", ex.getLocalizedMessage());
		}

		transferHistoryButton = (BaseButton) contentView
				.findViewById(R.id.btn_transfer_history);
		// The history button sits on the success page, so its listener is attached only once that
		// page is reached.
		transferHistoryButton.setOnClickListener(this);

		// Card data is refreshed after a transfer so balances elsewhere reflect the debit.
		new CardListRefreshTask(EmergencyFunds.this.activity, null).execute();

		this.showNextPage();
	}

	/**
	 * Opens the transfer history screen as a new content fragment on top of this one.
	 */
	private void openTransferHistory() {
		TransferHistory historyObject = (TransferHistory) CardUtils
				.createFragmentForClass(activity, TransferHistory.class);

		addContentFragment(historyObject);
	}

	/**
	 * From the input or success page, back is left to the base class. From the confirmation page
	 * it returns to the input page, restores the input page's title and buttons, and consumes the
	 * event.
	 */
	@Override
	public boolean onBackPressed() {

		if (contentFlipper.getCurrentView().getId() == inputView.getId()
				|| contentFlipper.getCurrentView().getId() == successView
						.getId()) {
			return super.onBackPressed();
		} else {
			this.showPreviousPage();
			actionBar.hideAllActions().setTitle(R.string.emergency_funds)
					.showProceedButton().showToggleButton();
			return true;
		}

	}

	/**
	 * Resets the action bar color because showSuccess changed it for the success page.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		resetActionBarColor();
		clearSubtitle();
	}

	/**
	 * Runs on Proceed: validates the form, then asks the fee service for the fee of the chosen
	 * service on the selected card. Nothing happens after a failed validation, a null response or
	 * a failed cast.
	 */
	private void fetchServiceFee() {

		if (!this.validateForm()) {
			return;
		}

		super.hideKeyborad();

		TerminalRecord request = new TerminalRecord();
		request.setCardReferenceNo(selectedCard.getReferenceNo());
		// The service id of this request is looked up from the
		// selected payment method's display name.
		request.setServiceId(CardUtils.getServiceIdByPaymentName(
				paymentMethodSelector.getText().toString(), this.paymentMethods));

		new ServiceFeeTask3(activity, contentView, R.string.processing,
				getTitle(), "fetchFeeService.action") {

			@Override
			public void handleResponse(McpResponse response) {
				if (response != null) {
					ServiceFeeResponse feeResponse = null;
					try {
						feeResponse = (ServiceFeeResponse) response;
					} catch (Exception e) {
						CardUtils.logInfo("Service Fee Parsing",
								e.getLocalizedMessage());
					}

					if (feeResponse != null) {

						try {
							// Example: fee "2.50" and amount "100" give feeAmount 2.5 (as long as
							// rounding for the currency leaves it unchanged) and totalAmount
							// 102.5, shown with the card's currency symbol.
							feeAmount = Double.parseDouble(feeResponse.getFee());
							feeValue = feeResponse.getFee();
							feeDisplay = selectedCard.getCurrencySymbol()
							+ CardUtils.formatAmountWithCurrency(feeResponse.getFee(),
									selectedCard.getCurrencyCode());
							feeAmount = CardUtils.roundAmount(feeAmount, selectedCard.getCurrencyCode());
							// If the amount text cannot be parsed here, feeValue and feeDisplay
							// already hold the new fee while totalAmount and totalDebitDisplay
							// keep their previous values.
							totalAmount = Double.parseDouble(amountInput
									.toString()) + feeAmount;
							totalDebitDisplay = selectedCard.getCurrencySymbol()
									+ CardUtils.formatAmountWithCurrency(
											String.valueOf(totalAmount), selectedCard
													.getCurrencyCode());
						} catch (Exception e) {

							// Any parse failure resets only feeAmount and stays on the input page
							// without a message.
							feeAmount = 0.00;
							return;
						}

						EmergencyFunds.this.showVerifyPage();
					}

				}
			}

			@Override
			public void handleMessage(String erroMessage) {
			}

		}.execute(request);
	}

	/**
	 * Checks the fields in order and stops at the first failure: card, amount, payment method, the
	 * document fields only when visible, then contact details, then the address. When at least one
	 * of email and phone is filled, only the filled ones are validated.
	 */
	private boolean validateForm() {

		if (!this.cardSelector.validateSelection()) {
			return false;
		}

		if (!this.amountInput.validate()) {
			return false;
		}

		if (!this.paymentMethodSelector.validate()) {
			return false;
		}

		if (this.documentLayout.getVisibility() == View.VISIBLE) {
			if (!this.documentTypeSelector.validate()) {
				return false;
			}

			if (!this.documentNumberInput.validate()) {
				return false;
			}
		}

		// With neither email nor phone given, the email field decides
		if (CardUtils.isNullOrEmptyValue(emailInput.toString())
				&& CardUtils.isNullOrEmptyValue(phoneInput.toString())) {
			return this.emailInput.validate();
		} else {

			if (!CardUtils.isNullOrEmptyValue(emailInput.toString())) {
				if (!this.emailInput.validate()) {
					return false;
				}
			}

			if (!CardUtils.isNullOrEmptyValue(phoneInput.toString())) {
				if (!this.phoneInput.validate()) {
					return false;
				}
			}

		}

		// An empty address is accepted; only a non-empty one must meet the length rule.
		if (!CardUtils.isNullOrEmptyValue(addressInput.toString())) {
			if (!this.addressInput.validate()) {
				return false;
			}
		}

		return true;
	}

	// "A": accumulative balance, "C": card balance, "N": no balance shown
	private String getBalanceText(Card balanceHolder) {
		if (balanceHolder != null) {
			if ("A".equalsIgnoreCase(balanceHolder
					.getBalanceToShow())) {
				return balanceHolder.getCurrencySymbol()
						+ CardUtils.formatAmountWithCurrency(
								balanceHolder.getAccumulativeBalance(),
								balanceHolder.getCurrencyCode());
			} else if ("C"
					.equalsIgnoreCase(balanceHolder.getBalanceToShow())) {
				return balanceHolder.getCurrencySymbol()
						+ CardUtils.formatAmountWithCurrency(
								String.valueOf(balanceHolder.getBalance()),
								balanceHolder.getCurrencyCode());
			} else if ("N"
					.equalsIgnoreCase(balanceHolder.getBalanceToShow())) {
				return "";
			}
		}
		// Any other balance type, including null, falls back to the card balance formatted with
		// its currency symbol.
		return balanceHolder.getCurrencySymbol() + CardUtils.formatAmountWithCurrency(String.valueOf(balanceHolder.getBalance()), balanceHolder.getCurrencyCode());
	}

	/**
	 * Stores the fetched lists, copies the session purse accounts, loads backup ("B") and shared
	 * ("D") secondary cards, reads the purse display flag and then builds the form. A failure
	 * reading either list is logged and leaves that field unchanged, and the form is still built.
	 */
	private void handleFetchedData(DocumentAndPaymentMethods parsedVo) {
		if (parsedVo != null) {

			try {
				this.documentTypes = parsedVo.getDocumentType();
			} catch (Exception e) {
				CardUtils.logInfo("TypeCastDoc", e.getLocalizedMessage());
			}

			try {
				this.paymentMethods = parsedVo.getPaymentMethod();
			} catch (Exception e) {
				CardUtils.logInfo("TypeCastPay", e.getLocalizedMessage());
			}

			// A new list is made each time, so the session list itself is not changed by later
			// use.
			purseAccounts = new ArrayList<PurseAccount>();

			if (SessionState.purseAccounts != null) {
				this.purseAccounts.addAll(SessionState.purseAccounts);
			}

			backupCards = CardUtils.getCardsByTypeAndLink(Card.TYPE_SECONDRY,
					"B");

			sharedCards = CardUtils.getCardsByTypeAndLink(Card.TYPE_SECONDRY,
					"D");

			// Must be read before showInputForm, because card selection can happen during form
			// setup and PurseAdapter reads this flag.
			this.showCardAsPurses = activity.getResources().getBoolean(
					R.bool.show_card_as_purses);

			this.showInputForm();

		}

	}

	/**
	 * true shows the empty view and hides Proceed; false hides the empty view and shows Proceed.
	 */
	private void showEmptyState(boolean flag, String title, String message) {
		if (flag) {
			// The title is used as the heading and the message is shown below it.
			showEmptyView(title, message, R.drawable.no_data_cart_activity);
			actionBar.setProceedButtonVisibility(View.GONE);
		} else {
			hideEmptyView();
			actionBar.setProceedButtonVisibility(View.VISIBLE);
		}
	}

	/**
	 * Entry point after data loads; all setup is done in setupInputForm.
	 */
	public void showInputForm() {
		setupInputForm();
	}

	/**
	 * Shared by both adapters: CardListAdapter fills the card fields and PurseAdapter fills the
	 * purse fields, and a new holder is made for each row.
	 */
	private class ViewHolder {
		BaseTextView labelView;

		BaseTextView nameView;

		BaseTextView cardNumberView;

		BaseTextView purseNameView;

		BaseTextView purseBalanceView;

		BaseTextView activityLabelView;

		BaseTextView activityDateView;

		BaseTextView exchangeRateView;

		ImageView flagIcon;
	}
}
