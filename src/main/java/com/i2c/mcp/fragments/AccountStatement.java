/*
 * Drives an account-statement feature for one selected card over a ViewFlipper of screens: the
 * main options, a statement list, delivery options for generating a statement, and paper or
 * paperless subscription preferences. On creation it wires the views, hands the card picker a
 * callback that records selectedCard, and asks the server whether subscription is offered, which
 * decides if the subscribe option appears. Each server call is an anonymous task subclass whose
 * handleResponse updates views when the reply arrives. selectedCard, statements and selectedIndex
 * link the screens: the list fills statements, a row tap sets selectedIndex, and the fee and
 * generate steps read both.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.model.Card;
import app.model.StatementDelivery;
import app.card.model.CardHolderDetails;
import app.card.model.CardReferenceEntry;
import app.card.model.CardReferenceDetail;
import app.card.model.CardReferenceStore;
import app.card.model.SessionRecord;
import app.card.model.TerminalRecord;
import app.banking.model.DeliveryFeeInfo;
import app.banking.model.PaperlessListResponse;
import app.banking.model.ServiceFeeResponse;
import app.banking.model.StatementPreference;
import app.banking.model.StringListResponse2;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.AccountStatementsTask;
import com.i2c.mcp.task.AccountStatementServiceFeeTask;
import com.i2c.mcp.task.AccountStatementTask;
import com.i2c.mcp.task.FetchActStmtSubDataTask;
import com.i2c.mcp.task.ServiceFeeTask3;
import com.i2c.mcp.task.StatementSubscriptionTask;
import com.i2c.mcp.task.EnableAccountStatementTask;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public class AccountStatement extends BaseFragmentActivities {

	/**
	 * Assigned in collectViewTree and given cardSelectorCallback in onActivityCreated.
	 */
	private CardSelectorView cardSelector;
	
	private ViewFlipper viewFlipper;

	/**
	 * Both rows sit on the main screen and are clickable; checkSubscriptionEnabled's reply sets
	 * their visibility.
	 */
	private RelativeLayout subscribeLayout, generateLayout;
	ListView statementList;
	private StatementAdapter adapter;
	/**
	 * Reset to an empty list at the start of each loadStatements call, then replaced by the server
	 * list, which may be null; applyFeeDetails and generateStatement index it with selectedIndex.
	 */
	private List<StatementDelivery> statements;
	/**
	 * Each method that reads these checkboxes looks them up again first.
	 */
	CheckBox emailCheck, faxCheck, mailCheck, paperlessCheck, paperCheck;

	/**
	 * Written only by the picker callback. The subscribe and generate clicks check it for null,
	 * but the loaders they trigger dereference it directly.
	 */
	private Card selectedCard;

	/**
	 * Position of the last tapped row in the statement list; 0 until a row is tapped.
	 */
	private int selectedIndex = 0;

	private void reloadStatements() {
		loadStatements();
	}

	/**
	 * onCardSelected only stores the card and starts no reload, so a newly picked card is used the
	 * next time a screen is opened or a request is sent.
	 */
	private CardPickerBase cardSelectorCallback = new CardPickerBase() {

		@Override
		public void onCardSelected(Card card) {
			// Reference comparison: a different Card object with equal contents still replaces
			// selectedCard.
			if (selectedCard == card) {
				return;
			}
			selectedCard = card;

		}

		@Override
		public boolean isCardAutoSelected() {
			return true;
		}

		@Override
		public int getCardFilter() {
			return 3;
		}

		@Override
		public int getLabelResId() {
			return 0;
		}

		@Override
		public int getCustomLayoutResId() {
			return R.layout.balance_info_header;
		}

	};

	public AccountStatement() {
		super();
		// A second picker callback is built here but never used
		new CardPickerBase() {

			@Override
			public void onCardSelected(Card card) {
				if (selectedCard == card) {
					return;
				}
				selectedCard = card;
			}

			@Override
			public boolean isCardAutoSelected() {
				return true;
			}

			@Override
			public int getCardFilter() {
				return 3;
			}

			@Override
			public int getLabelResId() {
				return 0;
			}

			@Override
			public int getCustomLayoutResId() {
				return R.layout.balance_info_header;
			}

		};
	}

	/**
	 * Sends an empty request. Only the first string of the reply matters: "m_SubStmt", in any
	 * case, shows both options and sub_view. Any other value, or a null or empty payload, shows
	 * only the generate option. handleMessage does nothing, so on that path both rows keep their
	 * layout visibility.
	 */
	private void checkSubscriptionEnabled() {
		McpRequest fragRequest = new McpRequest();

		// Checks whether statement subscription is enabled
		EnableAccountStatementTask asTask = new EnableAccountStatementTask(
				activity, contentView, R.string.processing, this.getTitle()) {

			@Override
			public void handleResponse(McpResponse fillResponse) {
				StringListResponse2 resp = (StringListResponse2) fillResponse;

				if (resp != null && resp.getResponsePayload() != null && resp.getResponsePayload().size() > 0) {

					String firstItem = resp.getResponsePayload().get(0);
					if (firstItem.equalsIgnoreCase("m_SubStmt")) {
						generateLayout.setVisibility(View.VISIBLE);
						subscribeLayout.setVisibility(View.VISIBLE);
						contentView.findViewById(R.id.sub_view).setVisibility(View.VISIBLE);
					} else {
						generateLayout.setVisibility(View.VISIBLE);
						subscribeLayout.setVisibility(View.GONE);
						contentView.findViewById(R.id.sub_view).setVisibility(View.GONE);
					}

				} else {
					contentView.findViewById(R.id.sub_view).setVisibility(View.GONE);
					generateLayout.setVisibility(View.VISIBLE);
					subscribeLayout.setVisibility(View.GONE);
				}
			}

			@Override
			public void handleMessage(String message) {

			}

		};

		asTask.execute(fragRequest);
	}

	/**
	 * Runs after a statement row is tapped. The reply goes to applyFeeDetails, which also sets the
	 * delivery checkboxes from that row.
	 */
	private void loadStatementFees() {
		CardReferenceDetail cardRefDetail = new CardReferenceDetail();
		// Setting cardReferenceNo to send to server for fees
		cardRefDetail.setCardReferenceNo(selectedCard.getReferenceNo());

		AccountStatementServiceFeeTask serviceFeeTask = new AccountStatementServiceFeeTask(activity, contentView, R.string.processing,
				this.getTitle()) {

			@Override
			public void handleResponse(McpResponse fillResponse) {
				DeliveryFeeInfo feeTypes = (DeliveryFeeInfo) fillResponse;
				applyFeeDetails(feeTypes);

			}

			@Override
			public void handleMessage(String message) {

			}

		};
		serviceFeeTask.execute(cardRefDetail);
	}

	/**
	 * adapter.clear() empties the list the adapter was built on, which is the previous reply's
	 * list and not the new empty one assigned just above, so the old rows vanish while the request
	 * runs.
	 */
	private void loadStatements() {

		statements = new ArrayList<StatementDelivery>();
		if (adapter != null)
			adapter.clear();

		CardReferenceEntry cardRef = new CardReferenceEntry();

		cardRef.setCardReferenceNo(selectedCard.getReferenceNo());

		AccountStatementsTask task = new AccountStatementsTask(activity, contentView, R.string.processing,
				this.getTitle()) {

			@Override
			public void handleResponse(McpResponse fillResponse) {
				PaperlessListResponse response = (PaperlessListResponse) fillResponse;
				statements = response.getPaperlessList();

				if (statements == null || statements.size() == 0) {
					statementList.setVisibility(View.GONE);
					TextView stat = (TextView) contentView.findViewById(R.id.empty_statement);
					stat.setVisibility(View.VISIBLE);
				} else {

					((TextView) contentView.findViewById(R.id.empty_statement)).setVisibility(View.GONE);

					statementList.setVisibility(View.VISIBLE);
					// A new adapter is built on each reply's list rather than refilling the old
					// one.
					adapter = new StatementAdapter(activity, R.layout.item_statement, statements);
					statementList.setAdapter(adapter);
				}

			}

			@Override
			public void handleMessage(String message) {

				// statements was reset to an empty list when this request began, so reaching here
				// before a reply has filled it shows the empty label.
				if (statements == null || statements.size() == 0) {
					statementList.setVisibility(View.GONE);
					TextView stat = (TextView) contentView.findViewById(R.id.empty_statement);
					stat.setVisibility(View.VISIBLE);
				} else {

					((TextView) contentView.findViewById(R.id.empty_statement)).setVisibility(View.GONE);
					statementList.setVisibility(View.VISIBLE);
				}

			}
		};

		task.execute(cardRef);

	}

	private void loadPaperlessFee() {
		TerminalRecord cardRefDetail = new TerminalRecord();
		// Setting cardReferenceNo to send to server for fees
		cardRefDetail.setCardReferenceNo(selectedCard.getReferenceNo());
		// The service id carries the fee type code. It is PAPERLESS_STMT here and
		// PAPER_STMT in loadPaperFee.
		cardRefDetail.setServiceId("PAPERLESS_STMT");
		cardRefDetail.ignoreValue(selectedCard.getProgramId());

		ServiceFeeTask3 serviceFeeTask = new ServiceFeeTask3(activity, contentView, R.string.processing,
				this.getTitle()) {

			@Override
			public void handleResponse(McpResponse fillResponse) {
				ServiceFeeResponse fee = (ServiceFeeResponse) fillResponse;
				// A null reply shows a zero fee. For a fee of 1.5 and currency code USD the label
				// reads "(Fee: 1.5 USD)", with no currency symbol, unlike the labels in
				// applyFeeDetails.
				if (fee != null) {

					BaseTextView paperlessFeeTxt = (BaseTextView) contentView.findViewById(R.id.tvPaperlessStatementFee);
					paperlessFeeTxt.setText("(" + "Fee: " + fee.getServiceFee() + " "
							+ selectedCard.getCurrencyCode() + ")");
				} else {
					BaseTextView paperlessFeeTxt = (BaseTextView) contentView.findViewById(R.id.tvPaperlessStatementFee);
					paperlessFeeTxt.setText("(" + "Fee: " + 0.0 + " " + selectedCard.getCurrencyCode() + ")");

				}

				// The paper fee request is sent only after the paperless reply arrives, so the two
				// run one after the other; if the paperless call ends in handleMessage, the paper
				// fee label is never filled.
				loadPaperFee();
			}

			@Override
			public void handleMessage(String message) {

			}

		};
		serviceFeeTask.execute(cardRefDetail);
	}

	/**
	 * Same steps as loadPaperlessFee, with the PAPER_STMT service id, and it writes to
	 * tvPaperStatementFee.
	 */
	private void loadPaperFee() {
		TerminalRecord cardRefDetail = new TerminalRecord();
		// Setting cardReferenceNo to send to server for fees
		cardRefDetail.setCardReferenceNo(selectedCard.getReferenceNo());
		cardRefDetail.setServiceId("PAPER_STMT");
		cardRefDetail.ignoreValue(selectedCard.getProgramId());

		ServiceFeeTask3 serviceFeeTask = new ServiceFeeTask3(activity, contentView, R.string.processing,
				this.getTitle()) {

			@Override
			public void handleResponse(McpResponse fillResponse) {
				ServiceFeeResponse fee = (ServiceFeeResponse) fillResponse;
				if (fee != null) {

					BaseTextView paperlessFeeTxt = (BaseTextView) contentView.findViewById(R.id.tvPaperStatementFee);
					paperlessFeeTxt.setText("(" + "Fee: " + fee.getServiceFee() + " "
							+ selectedCard.getCurrencyCode() + ")");
				} else {
					BaseTextView paperlessFeeTxt = (BaseTextView) contentView.findViewById(R.id.tvPaperStatementFee);
					paperlessFeeTxt.setText("(" + "Fee: " + 0.0 + " " + selectedCard.getCurrencyCode() + ")");

				}
			}

			@Override
			public void handleMessage(String message) {
			}

		};
		serviceFeeTask.execute(cardRefDetail);
	}

	/**
	 * Steps up one screen. The list and subscribe screens go to the main screen with the toggle
	 * button, the generate screen goes to the list with the back button, and the main screen
	 * clears the fragment.
	 */
	private void navigateBack() {
		int viewId = viewFlipper.getCurrentView().getId();
		// viewId is read once before any branch runs, and each branch matches a different id, so
		// only one branch acts per call. Example: pressing back on the generate screen shows the
		// list; the next press then shows the main screen.
		if (viewId == R.id.stat_account_list_screen || viewId == R.id.subscribe_account_statement_screen) {
			actionBar.hideAllActions();
			actionBar.setToggleButtonVisibility(View.VISIBLE);
			viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(contentView
					.findViewById(R.id.account_statment_main)));
		}
		if (viewId == R.id.generate_statment_screen) {
			actionBar.hideAllActions();
			actionBar.showBackeButton();
			viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(contentView
					.findViewById(R.id.stat_account_list_screen)));
		}
		if (viewId == R.id.account_statment_main) {
			actionBar.hideAllActions();
			clearContentFragment();
		}
	}

	/**
	 * paperlessCheck and paperCheck are looked up here as well as in applyPreferenceChecks, so
	 * saving does not rely on loadStatementPreferences having returned first.
	 */
	private void saveStatementPreferences() {
		paperlessCheck = (CheckBox) contentView.findViewById(R.id.tglPaperlessStatement);
		paperCheck = (CheckBox) contentView.findViewById(R.id.tglPaperStatement);
		// The SessionRecord class holds the preferences
		// for paperless and paper statements
		SessionRecord preferences = new SessionRecord();

		// B = both, E = paperless only, P = paper only, N = none
		if (paperlessCheck.isChecked() && paperCheck.isChecked()) {
			preferences.setDeliveryFlag("B");
		} else if (paperlessCheck.isChecked()) {
			preferences.setDeliveryFlag("E");
		} else if (paperCheck.isChecked()) {
			preferences.setDeliveryFlag("P");
		} else {
			preferences.setDeliveryFlag("N");
		}
		// The subscribe screen, which holds the save action, is only opened when selectedCard is
		// non-null.
		preferences.setCardReferenceNo(selectedCard.getReferenceNo());
		StatementSubscriptionTask task = new StatementSubscriptionTask(activity, contentView, R.string.processing,
				this.getTitle()) {

			@Override
			public void handleResponse(McpResponse fillResponse) {
				// Shows the server's description, and OK returns the flipper to child 0, the same
				// child collectViewTree shows at start.
				buildAlertDialog(AccountStatement.this.getTitle(), fillResponse.getResponseDescription(),
						activity.getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								actionBar.hideAllActions();
								viewFlipper.setDisplayedChild(0);
							}
						}).show();
			}

			@Override
			public void handleMessage(String message) {
			}
		};

		task.execute(preferences);
	}

	private void loadStatementPreferences() {
		CardReferenceStore ref = new CardReferenceStore();
		ref.setCardReferenceNo(selectedCard.getReferenceNo());

		FetchActStmtSubDataTask asTask = new FetchActStmtSubDataTask(activity, contentView, R.string.processing,
				this.getTitle()) {

			@Override
			public void handleResponse(McpResponse fillResponse) {
				StatementPreference resp = (StatementPreference) fillResponse;
				/*
				 * Handling if no preferences are returned from server
				 */
				if (resp == null) {
					// Empty strings leave both checkboxes as they were, since
					// applyPreferenceChecks skips null or empty values.
					applyPreferenceChecks("", "");
					return;
				}
				applyPreferenceChecks(resp.getPaperlessStatement(), resp.getPaperStatement());
			}

			@Override
			public void handleMessage(String message) {
			}
		};

		asTask.execute(ref);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// This must run first: it assigns subscribeLayout, generateLayout, cardSelector and
		// viewFlipper, which the next lines and the checkSubscriptionEnabled response use.
		collectViewTree(contentView);
		subscribeLayout.setOnClickListener(this);
		generateLayout.setOnClickListener(this);

		actionBar.setToggleButtonVisibility(View.VISIBLE);
		actionBar.setTitle("Account Statements");
		// The callback must be attached before any screen is opened, because selectedCard is only
		// ever set through it.
		cardSelector.setCardSelectorAdapter(this.cardSelectorCallback);
		checkSubscriptionEnabled();

	}

	@Override
	public boolean onBackPressed() {
		navigateBack();
		return true;
	}

	@Override
	public void onClick(View v) {
		// Unlike ACHAccountEnabledSection, the base handler runs before this fragment's switch.
		super.onClick(v);

		switch (v.getId()) {
		case R.id.btnBack:

			navigateBack();
			break;
		case R.id.btnProceed:

			// Proceed does nothing unless the generate screen is showing; it then uses the row
			// recorded in selectedIndex.
			int viewId = viewFlipper.getCurrentView().getId();

			if (viewId == R.id.generate_statment_screen) {
				generateStatement(selectedIndex);
			}
			break;
		case R.id.layoutSubscribeAcctStatement:
			// Fills the subscribe header from the card, shows the save action, then starts the
			// preference load and the fee chain. These requests run at the same time, and each one
			// fills its own views when it returns.
			if (selectedCard != null) {
				((BaseTextView) contentView.findViewById(R.id.txtBalanceSub)).setText(CardUtils
						.formatCardBalance(selectedCard));

				((TextView) contentView.findViewById(R.id.txtCardAccountNumberSub)).setText(CardUtils.getCardLabel(
						activity, selectedCard));

				actionBar.hideAllActions();
				actionBar.showBackeButton();
				actionBar.showSaveButton();

				viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(contentView
						.findViewById(R.id.subscribe_account_statement_screen)));

				loadStatementPreferences();
				loadPaperlessFee();
			}

			break;
		// Opens the statement list and fetches a fresh list for the current card.
		case R.id.layoutGenerateStatement:
			if (selectedCard != null) {

				actionBar.hideAllActions();
				actionBar.showBackeButton();
				viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(contentView
						.findViewById(R.id.stat_account_list_screen)));
				reloadStatements();
			}
			break;
		case R.id.btnSave:
			// The save action is shown only when the subscribe screen opens.
			saveStatementPreferences();
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.fragment_account_statement);
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * Looks up the flipper and option rows, shows flipper child 0, and sets the row tap handler
	 * for the statement list.
	 */
	private void collectViewTree(View v) {
		viewFlipper = (ViewFlipper) v.findViewById(R.id.account_view_flipper);
		viewFlipper.setDisplayedChild(0);
		cardSelector = (CardSelectorView) v.findViewById(R.id.cardSelectorView);
		subscribeLayout = (RelativeLayout) v.findViewById(R.id.layoutSubscribeAcctStatement);
		generateLayout = (RelativeLayout) v.findViewById(R.id.layoutGenerateStatement);

		statementList = (ListView) v.findViewById(R.id.list_account_statement);

		statementList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
				// This must be set before loadStatementFees, because applyFeeDetails reads the
				// tapped row through statements.get(selectedIndex).
				selectedIndex = position;
				viewFlipper.setDisplayedChild(viewFlipper.indexOfChild(contentView
						.findViewById(R.id.generate_statment_screen)));
				actionBar.hideAllActions();
				actionBar.showProceedButton();
				actionBar.showBackeButton();
				loadStatementFees();
			}
		});

	}

	/**
	 * The checkboxes read here are looked up here as well as in applyFeeDetails, so they are
	 * present even if the fee request for the tapped row has not returned.
	 */
	private void generateStatement(int index) {
		emailCheck = (CheckBox) contentView.findViewById(R.id.tglEmail);
		faxCheck = (CheckBox) contentView.findViewById(R.id.tglFax);
		mailCheck = (CheckBox) contentView.findViewById(R.id.tglMail);
		// The delivery preferences are sent in the CardHolderDetails fields
		CardHolderDetails cardDetails = new CardHolderDetails();
		// Each box is sent as "Y" or "N": email goes in the phone field, mail in the zip field,
		// fax in the city field. Example: email and fax checked, mail unchecked gives phone "Y",
		// zip "N", city "Y".
		if (emailCheck.isChecked()) {
			cardDetails.setHolderPhone("Y");
		} else {
			cardDetails.setHolderPhone("N");
		}

		if (mailCheck.isChecked()) {
			cardDetails.setHolderZip("Y");
		} else {
			cardDetails.setHolderZip("N");
		}

		if (faxCheck.isChecked()) {
			cardDetails.setHolderCity("Y");
		} else {
			cardDetails.setHolderCity("N");
		}

		cardDetails.setCardReferenceNo(this.selectedCard.getReferenceNo());
		// The statement's file id is sent in the holder name field
		if (this.statements != null) {
			cardDetails.setHolderName(this.statements.get(selectedIndex).getFileId());
		}

		AccountStatementTask task = new AccountStatementTask(activity, contentView, R.string.processing,
				this.getTitle()) {

			@Override
			public void handleResponse(McpResponse response) {
				// The reply description is shown in a dialog, and OK returns to flipper child 0.
				buildAlertDialog(AccountStatement.this.getTitle(), response.getResponseDescription(),
						activity.getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								actionBar.hideAllActions();
								viewFlipper.setDisplayedChild(0);
							}
						}).show();
			}

			@Override
			public void handleMessage(String message) {
			}
		};

		task.execute(cardDetails);
	}

	/**
	 * Shows each statement's from-date in a row, reusing recycled rows through a ViewHolder stored
	 * in the view tag.
	 */
	public class StatementAdapter extends ArrayAdapter<StatementDelivery> {

		private Context context;

		public StatementAdapter(Context context, int resId, List<StatementDelivery> items) {
			super(context, resId, items);
			this.context = context;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			StatementDelivery rowItem = null;
			if (convertView == null) {

				LayoutInflater mInflater = LayoutInflater.from(context);
				// The row layout is fixed here, and the resource id given to the constructor only
				// reaches ArrayAdapter. Inflating with a null parent means the layout params of
				// the row's root are not applied.
				convertView = mInflater.inflate(R.layout.item_statement, null);

				holder = new ViewHolder();

				holder.dateText = (TextView) convertView.findViewById(R.id.txt_date);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (holder != null) {
				rowItem = getItem(position);
				holder.dateText.setText(rowItem.getFromDate());
			}

			return convertView;
		}

		class ViewHolder {
			TextView dateText;
		}
	}

	/**
	 * Fills the generate screen from the tapped statement and from the fee reply. Every fee label
	 * is "(Fee: " + symbol + fee + " " + code + ")", so a symbol of $, a fax fee of 2.00 and code
	 * USD give "(Fee: $2.00 USD)", and a null fee gives "(Fee: $0.0 USD)".
	 */
	private void applyFeeDetails(DeliveryFeeInfo feeTypes) {

		emailCheck = (CheckBox) contentView.findViewById(R.id.tglEmail);
		faxCheck = (CheckBox) contentView.findViewById(R.id.tglFax);
		mailCheck = (CheckBox) contentView.findViewById(R.id.tglMail);

		// Set the checkboxes from the selected statement
		String emailCheckStr = this.statements.get(selectedIndex).getEmailCheck();
		// Only "true", ignoring case, ticks a box; any other value, such as "yes", leaves it
		// unticked.
		if (emailCheckStr.equalsIgnoreCase("true")) {
			emailCheck.setChecked(true);
		} else {
			emailCheck.setChecked(false);
		}
		String faxCheckStr = this.statements.get(selectedIndex).getFaxCheck();
		if (faxCheckStr.equalsIgnoreCase("true")) {
			faxCheck.setChecked(true);
		} else {
			faxCheck.setChecked(false);
		}
		String mailCheckStr = this.statements.get(selectedIndex).getMailCheck();
		if (mailCheckStr.equalsIgnoreCase("true")) {
			mailCheck.setChecked(true);
		} else {
			mailCheck.setChecked(false);
		}

		// Setting fee values returned from the call in loadStatementFees
		if (feeTypes.getFaxFee() != null) {
			BaseTextView faxFee = (BaseTextView) contentView.findViewById(R.id.txt_fax_fee);
			faxFee.setText("(" + "Fee: " + selectedCard.getCurrencySymbol() + feeTypes.getFaxFee() + " "
					+ selectedCard.getCurrencyCode() + ")");
		} else {
			BaseTextView faxFee = (BaseTextView) contentView.findViewById(R.id.txt_fax_fee);
			faxFee.setText("(" + "Fee: " + selectedCard.getCurrencySymbol() + 0.0 + " "
					+ selectedCard.getCurrencyCode() + ")");
		}
		if (feeTypes.getEmailFee() != null) {
			BaseTextView emailFee = (BaseTextView) contentView.findViewById(R.id.txt_email_fee);
			emailFee.setText("(" + "Fee: " + selectedCard.getCurrencySymbol() + feeTypes.getEmailFee() + " "
					+ selectedCard.getCurrencyCode() + ")");
		} else {
			BaseTextView emailFee = (BaseTextView) contentView.findViewById(R.id.txt_email_fee);
			emailFee.setText("(" + "Fee: " + selectedCard.getCurrencySymbol() + 0.0 + " "
					+ selectedCard.getCurrencyCode() + ")");
		}
		if (feeTypes.getMailFee() != null) {
			BaseTextView mailFee = (BaseTextView) contentView.findViewById(R.id.txt_mail_fee);
			mailFee.setText("(" + "Fee: " + selectedCard.getCurrencySymbol() + feeTypes.getMailFee() + " "
					+ selectedCard.getCurrencyCode() + ")");
		} else {
			BaseTextView mailFee = (BaseTextView) contentView.findViewById(R.id.txt_mail_fee);
			mailFee
					.setText("(" + "Fee: " + selectedCard.getCurrencySymbol() + 0.0 + " " + selectedCard.getCurrencyCode() + ")");
		}

		// Setting the email address to the card's email
		BaseTextView emailAddressTxt = (BaseTextView) contentView.findViewById(R.id.tvEmailAddress);
		// The email text comes from the card, not from the fee reply.
		emailAddressTxt.setText(selectedCard.getEmail());

		// Setting the mailing address for the account
		if (feeTypes.getAddress() != null) {
			// With no address in the reply, the label keeps whatever text it had before.
			BaseTextView mailingAddressTxt = (BaseTextView) contentView.findViewById(R.id.tvMailingAddress);
			mailingAddressTxt.setText(feeTypes.getAddress());
		}

	}

	/**
	 * Returns the builder so callers can call show(). The dialog has only a positive button, and
	 * it runs the given listener.
	 */
	private AlertDialog.Builder buildAlertDialog(String title, String msg, String positiveText, DialogInterface.OnClickListener onclick) {
		return new AlertDialog.Builder(activity).setTitle(title).setMessage(msg)
				.setPositiveButton(positiveText, onclick);
	}

	/**
	 * A null or empty value leaves its checkbox unchanged; "true", ignoring case, ticks it; any
	 * other value unticks it. Example: ("TRUE", "no") ticks paperless and unticks paper, while
	 * ("", "") changes neither.
	 */
	private void applyPreferenceChecks(String paperLess, String paper) {

		paperlessCheck = (CheckBox) contentView.findViewById(R.id.tglPaperlessStatement);
		paperCheck = (CheckBox) contentView.findViewById(R.id.tglPaperStatement);

		if (!CardUtils.isNullOrEmptyValue(paperLess)) {
			if (paperLess.equalsIgnoreCase("true")) {
				paperlessCheck.setChecked(true);
			} else {
				paperlessCheck.setChecked(false);
			}
		}

		if (!CardUtils.isNullOrEmptyValue(paper)) {
			if (paper.equalsIgnoreCase("true")) {
				paperCheck.setChecked(true);
			} else {
				paperCheck.setChecked(false);
			}
		}
	}
}
