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
import app.card.model.CardDetails;
import app.card.model.TerminalRecord;
import app.core.data.model.response.CashOutResponse;
import app.banking.model.DocumentAndPaymentMethods;
import app.banking.model.ServiceFeeResponse;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchListTask;
import com.i2c.mcp.task.ProcessCashoutTask;
import com.i2c.mcp.task.ServiceFeeTask3;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.widget.NonScrollListView;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.validation.LengthValidator;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseTextView;
import com.i2c.mobile.base.widget.EmailEditText;
import com.i2c.mobile.base.widget.GenBaseEditText;
import com.i2c.mobile.base.widget.MobilePhoneEditText;
import com.squareup.picasso.Picasso;
import com.i2c.mobile.base.widget.SimpleItemSelectorAdapter;
import com.i2c.mobile.base.widget.SimpleItemSelectorEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * This screen allows user to do cash out initiation
 *
 */
public class AllCashOut extends BaseFragmentActivities implements
		android.view.View.OnClickListener {

	private SimpleItemSelectorEditText paymentMethodSelector, documentTypeSelector;
	private GenBaseEditText documentNumberEdit, deliveryAddressEdit;
	private EmailEditText emailEdit;
	private MobilePhoneEditText phoneEdit;
	private CardSelectorView cardSelector;
	private BaseTextView availableBalanceView;
	private NonScrollListView sharedCardList, backupCardList, walletPurseList;
	private BaseTextView sharedHeading, backupHeading, walletsHeading;
	private LinearLayout sharedLayout, backupLayout, walletsLayout;
	
	/** The page flipper */
	private ViewFlipper pageFlipper;
	/** The input page */
	private View inputPage;
	/** The confirmation page */
	private View confirmationPage;
	/** The success page */
	private View successPage;

	private LinearLayout documentLayout;

	private double availableBalance,feeValue,netAmount;
	private List<PaymentService> paymentMethods;
	private List<DocumentType> documentTypes;
	private List<Card> sharedCards,backupCards;
	private List<PurseAccount> walletPurses;
	
	private String availableBalanceLabel,feeLabel,amountLabel,feeAmount;

	private boolean showCardAsPurses;

	private Card selectedCard;

	// Elements of Confirmation Screen
	private TextView cardHolderText,dateText,totalBalanceText,availableBalanceText,transFeeText,feeNoteText;
	
	/* Elements of Success Screen */
	private TextView dateSuccessText,confirmationNoText, amountSuccessText;
	private BaseButton transferHistoryButton;



	/**
	 * Inflates the pages and requests the payment options from the server
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		actionBar.hideAllActions().showToggleButton();
		inflatePages();
		loadPaymentOptions();

	}

	public boolean onBackPressed() {

		// Only the confirmation page steps back inside the flipper. From the input page or the
		// success page the back press goes to the default handling, so the user leaves this screen
		// rather than returning from success to confirmation.
		if (pageFlipper.getCurrentView().getId() == inputPage.getId()
				|| pageFlipper.getCurrentView().getId() == successPage.getId()) {
			return super.onBackPressed();

		} else {
			showPreviousPage();
			// Restores the input page action bar, because showConfirmation replaced it with Back
			// and Confirm buttons.
			actionBar.hideAllActions()
					.setTitle(R.string.all_cash_out).showProceedButton()
					.showToggleButton();
			return true;
		}
	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {

		// Navigation with in pages on BACK and CONFIRM taps
		case R.id.btnProceed:
			// Proceed does not open the confirmation page directly. It validates the inputs, then
			// fetches the fee, and the confirmation appears only when the fee response arrives.
			fetchServiceFee();

			break;
		case R.id.btnBack:

			onBackPressed();

			break;
			
		case R.id.btnConfirm:
			sendCashOutRequest();
			break;
			
		case R.id.btn_transfer_history:
			openTransferHistory();
			break;	
			
		}

	}
	
	/**
	 * Opens Transfer History Screen
	 */
	private void openTransferHistory(){
		addContentFragment((TransferHistory) CardUtils.newFragment(activity, TransferHistory.class));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.all_cash_out_pager);
		return contentView;
	}
	

	public void onDestroy(){
		super.onDestroy();
		// Undoes the action bar colour that showSuccess sets, so other screens do not inherit it.
		resetActionBarColor();
		clearSubtitle();
	}
	
	
	/**
	 * Set up the input page once the payment options are loaded.
	 */
	public void initInputPage() {
		// Runs from applyPaymentInfo only after the payment options response has been applied. The
		// input page views and adapters are therefore wired only once paymentMethods and
		// documentTypes are known.
		setupInputPage();
	}

	/**
	 * Fills the confirmation page from labels computed in the fee response handler, then moves one
	 * page forward. The flipper must be on the input page when this runs.
	 */
	public void showConfirmation(){

		actionBar.hideAllActions().showBackeButton().showConfirmButton();
		actionBar.setTitle(R.string.verify_heading);
		
		cardHolderText = (TextView) contentView.findViewById(R.id.txt_card_holder);		
		cardHolderText.setText(selectedCard.getNick());
		
		dateText = (TextView) contentView.findViewById(R.id.txt_date);		
		dateText.setText(CardUtils.getCurrentDate(activity));
		
		totalBalanceText = (TextView) contentView.findViewById(R.id.txt_total_avaliable_blnc);		
		totalBalanceText.setText(availableBalanceLabel);
		
		transFeeText = (TextView) contentView.findViewById(R.id.txt_trans_fee);		
		transFeeText.setText(feeLabel);
		
		availableBalanceText = (TextView) contentView.findViewById(R.id.txt_avaliable_blnc);		
		availableBalanceText.setText(amountLabel);
		
		feeNoteText = (TextView) contentView.findViewById(R.id.txt_fee);		
		feeNoteText.setText(getStringOrDefault(R.string.note)+" "+feeLabel+" "+getStringOrDefault(R.string.all_cash_out_note));

		// Relies on the flipper order input, confirmation, success set in inflatePages.
		showNextPage();

	}
	
	/**
	 * Set up the input page: action bar, views, validators and card selector
	 */
	public void setupInputPage() {

		actionBar.hideAllActions().showToggleButton().showProceedButton()
				.setTitle(R.string.all_cash_out);
		
		cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
		sharedLayout = (LinearLayout)contentView.findViewById(R.id.layout_shared);
		walletsLayout = (LinearLayout)contentView.findViewById(R.id.layout_wallets);
		backupLayout = (LinearLayout)contentView.findViewById(R.id.layout_backup);
		
		// Set up the shared balance expand and collapse functionality
		sharedHeading = (BaseTextView) contentView.findViewById(R.id.heading_shared_blnc);
		sharedHeading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Only VISIBLE and GONE are toggled. A list in any other visibility state ignores
				// the tap.
				switch (sharedCardList.getVisibility()) {
					case View.VISIBLE : 
											sharedCardList.setVisibility(View.GONE);
											sharedHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_right, 0);
											break;
					case View.GONE : 
											sharedCardList.setVisibility(View.VISIBLE);
											sharedHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
											break;
				}
				
			}
		});
		
		// Set up the backup balance expand and collapse functionality
		backupHeading = (BaseTextView) contentView.findViewById(R.id.heading_backup);
		backupHeading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				switch (backupCardList.getVisibility()) {
					case View.VISIBLE : 
											backupCardList.setVisibility(View.GONE);
											backupHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_right, 0);
											break;
					case View.GONE : 
											backupCardList.setVisibility(View.VISIBLE);
											backupHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
											break;
				}
			}
		});
		

		// Set up the wallets balance expand and collapse functionality
		walletsHeading = (BaseTextView) contentView.findViewById(R.id.heading_wallets);
		walletsHeading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				switch (walletPurseList.getVisibility()) {
					case View.VISIBLE : 
											walletPurseList.setVisibility(View.GONE);
											walletsHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_right, 0);
											break;
					case View.GONE : 
											walletPurseList.setVisibility(View.VISIBLE);
											walletsHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_up, 0);
											break;
				}
			}
		});
		
		
		// The toggle listeners above read these list fields when tapped, not when registered, so
		// finding the lists after registering the listeners is enough.
		sharedCardList = (NonScrollListView) contentView.findViewById(R.id.list_view_shared_card);
		backupCardList = (NonScrollListView) contentView.findViewById(R.id.list_view_backup);
		walletPurseList = (NonScrollListView) contentView.findViewById(R.id.list_view_wallets);
		
		documentLayout = (LinearLayout) contentView.findViewById(R.id.document_layout);
		
		paymentMethodSelector = (SimpleItemSelectorEditText) contentView
				.findViewById(R.id.sel_payment_method);

		paymentMethodSelector.setValidator(new EmptyValidator(getStringOrDefault(
				R.string.pay_type_error)));

		// The hint and adapter are set only when the list arrived. The empty validator is set
		// regardless, so a missing list still blocks Proceed.
		if (paymentMethods != null)
			paymentMethodSelector.setHint(getStringOrDefault(R.string.pay_type_hint));

		if (paymentMethods != null)
			paymentMethodSelector
					.setAdapter(new SimpleItemSelectorAdapter() {

						@Override
						public void showEmptyListAlert() {
							DialogManager.getAlertDialog(activity,
									getStringOrDefault(R.string.all_cash_out),

									getString(R.string.no_payment_pkg_found),
									getString(R.string.btn_ok)).show();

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
						public String getTitle() {
							// Reads element 0, so the list must hold at least one entry whenever
							// the title is requested.
							return CardUtils.isEmpty(paymentMethods
									.get(0).getPaymentName()) ? "Payment Title" : paymentMethods.get(0).getPaymentName();
						}

						@Override
						public int getDefaultSelectedIndex() {
							return 0;
						}

						@Override
						public void onItemSelected(String item, int position) {
							paymentMethodSelector
									.setText(item);

							// Document details are only asked for payment methods that need them
							if (CardUtils.isDocumentRequired(item, paymentMethods)) {
								documentLayout.setVisibility(LinearLayout.VISIBLE);
								
							}else{
								documentLayout.setVisibility(LinearLayout.GONE);
							}

						}
					});
		
		documentTypeSelector = (SimpleItemSelectorEditText) contentView
				.findViewById(R.id.sel_document_type);

		documentTypeSelector.setValidator(new EmptyValidator(getStringOrDefault(
				R.string.doc_type_error)));

		if (documentTypes != null)
			documentTypeSelector.setHint(getStringOrDefault(R.string.doc_type_hint));

		if (documentTypes != null)
			documentTypeSelector
					.setAdapter(new SimpleItemSelectorAdapter() {

						@Override
						public void showEmptyListAlert() {
							DialogManager.getAlertDialog(activity,
									getStringOrDefault(R.string.all_cash_out),

									getString(R.string.doc_type_no_found),
									getString(R.string.btn_ok)).show();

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
						public String getTitle() {

							return CardUtils.isEmpty(documentTypes
									.get(0).getDocumentTypeName()) ? "Document Title" : documentTypes.get(0).getDocumentTypeName();
						}

						@Override
						public void onItemSelected(String item, int position) {
							documentTypeSelector
									.setText(item);

						}
					});
		
		documentNumberEdit =   (GenBaseEditText) contentView.findViewById(R.id.txt_document_number);
		
		documentNumberEdit.setValidator(new EmptyValidator(getStringOrDefault(R.string.document_no_error)));
		// The document number must be 1 to 40 characters.
		documentNumberEdit.setValidator(new LengthValidator(getStringOrDefault(R.string.document_no_error_invalid),1,40));

		emailEdit = (EmailEditText) contentView.findViewById(R.id.txt_email_no);

		phoneEdit = (MobilePhoneEditText) contentView.findViewById(R.id.txt_phone_no);
		
		deliveryAddressEdit = (GenBaseEditText) contentView.findViewById(R.id.txt_delivery_address);

		// The delivery address may be 0 to 255 characters.
		deliveryAddressEdit.setValidator(new LengthValidator(getStringOrDefault(R.string.delivery_address_error_invalid), 0, 255));
		
		cardSelector.setCardSelectorAdapter(new CardPickerBase() {
			
			@Override
			public boolean isCardAutoSelected() {
				return true;
			}

			@Override
			public boolean isDefaultCurrencyOnly() {
				return true;
			}

			@Override
			public int getCardFilter() {
				return 1;
			}

			@Override
			public int getLabelResId() {
				return 0;
			}

			@Override
			public int getCustomLayoutResId() {
				// Return the Balance Info Header
				return R.layout.balance_info_header;
			}

			@Override
			public void onCardSelected(Card c) {

				// This is a reference comparison. Selecting the same Card object again keeps the
				// expanded lists and any contact details the user has edited. A different object
				// for the same card still resets them.
				if(selectedCard==c){      //Check if the selected card is already same
                    return;
                }
				selectedCard = c;
				// On a card change all three lists start collapsed, and each section is then shown
				// only if the new card has related items.
				sharedHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_right, 0);
				sharedCardList.setVisibility(View.GONE);
				backupHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_right, 0);
				backupCardList.setVisibility(View.GONE);
				walletsHeading.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_toggle_right, 0);
				walletPurseList.setVisibility(View.GONE);
				

				// If purses are avilable then show wallets part 
				if(hasWalletPurses(c.getReferenceNo())){
				
					walletsHeading.setVisibility(View.VISIBLE);
					walletsLayout.setVisibility(View.VISIBLE);
					bindWalletPurses();
					
				}else{
					
					walletsLayout.setVisibility(View.GONE);
					walletsHeading.setVisibility(View.GONE);
					
				}
				
				// If backup cards are available then show backup part 
				if(hasBackupCards(c.getReferenceNo())){
					
					backupLayout.setVisibility(View.VISIBLE);
					backupHeading.setVisibility(View.VISIBLE);
					bindBackupCards();
					
				}else{
					backupLayout.setVisibility(View.GONE);
					backupHeading.setVisibility(View.GONE);
				}
				
				// If shared cards are available then show shared part 
				if(hasSharedCards(c.getReferenceNo())){
					
					sharedLayout.setVisibility(View.VISIBLE);
					sharedHeading.setVisibility(View.VISIBLE);
					bindSharedCards();
					
				}else{
					sharedLayout.setVisibility(View.GONE);
					sharedHeading.setVisibility(View.GONE);
				}
				
				// Overwrites the email, phone and delivery address fields with the newly selected
				// card's values.
				populateBalance();

			}

			@Override
			public void onCardListEmptyChecked(Boolean isEmpty) {
				// Called to inform if card adapter has no cards to show
				if (isEmpty) {
					// With no cards to pick, the selector is disabled and setEmptyState hides the
					// Proceed button.
					cardSelector.setEnabled(false);
					
					setEmptyState(true, getStringOrDefault(R.string.all_cash_out),
							getStringOrDefault(R.string.cash_out_empty_msg));

				}



			}
		});
		
	
	}
	
	
	/**
	 * Inflate all the pages required from the view flipper. We only do this
	 * once when the fragment is created.
	 */
	private void inflatePages() {
		pageFlipper = (ViewFlipper) contentView
				.findViewById(R.id.all_cash_out_container);

		// Inflate the input page
		inputPage = LayoutInflater.from(activity).inflate(
				R.layout.all_cash_out, null);
		// These ids let onBackPressed tell which page the flipper is showing.
		inputPage.setId(R.id.all_cash_out_1);

		// Inflate the confirmation page
		confirmationPage = LayoutInflater.from(activity).inflate(
				R.layout.all_cash_out_confirmation, null);
		confirmationPage.setId(R.id.all_cash_out_c);

		// Inflate the success page
		successPage = LayoutInflater.from(activity).inflate(
				R.layout.all_cash_out_success, null);
		successPage.setId(R.id.all_cash_out_s);


		// Add pages to the page flipper
		pageFlipper.addView(inputPage);
		pageFlipper.addView(confirmationPage);
		pageFlipper.addView(successPage);


	}
	
	/**
	 * Populate top balance section in input screen
	 */
	private void populateBalance(){
		// Populate the email, phone and delivery address
		emailEdit.setText(selectedCard.getEmail());
		phoneEdit.setText(selectedCard.getMoibleNo());
	
			deliveryAddressEdit.setText(buildAddress());
		

		availableBalanceView = (BaseTextView) contentView.findViewById(R.id.txt_available_blnc);
		availableBalanceLabel = formatCardBalance(selectedCard);

		availableBalanceView.setText(availableBalanceLabel);
		
		/*Populate availbale balance*/
		try{
			// If rounding throws, availableBalance keeps its previous value: 0.0 before any card,
			// otherwise the earlier card's balance.
			double avBal = CardUtils.roundAmount(getSelectedBalance(), selectedCard.getCurrencyCode());
			availableBalance =avBal;

		}catch(Exception e){

			CardUtils.logInfo("Exception Blnce",e.getLocalizedMessage());

		}
	}

	/**
	 * Returns the balance of the selected card, the accumulative one when the
	 * card is set to show it
	 */
	private double getSelectedBalance(){
		double balance;
		// When the card is set to "A", the accumulative balance string is parsed. A value that is
		// not a number counts as 0.0.
		if ("A".equalsIgnoreCase(selectedCard.getBalanceToShow())) {
			balance = 0.0;
			try{
				balance = Double.parseDouble(selectedCard.getAccumulativeBalance());
			}catch(Exception e){
				// Keep 0 when the accumulative balance is not a number
			}
		} else {
			balance = selectedCard.getBalance();
		}
		return balance;
	}
	
	/**
	 * Bind backup cards to backup list view adapter
	 * It also show hide the heading view on which toggle is to be applied
	 */
	private void bindBackupCards(){
	
			SharedCardAdapter backupCardAdapter = new SharedCardAdapter(activity,backupCards,selectedCard,backupHeading);
			
			backupCardList.setAdapter(backupCardAdapter);
					
		
	}
	
	
	/**
	 * Bind wallet purses to wallets list view adapter
	 * It also show hide the heading view on which toggle is to be applied
	 */
	private void bindWalletPurses(){
		
		PurseAdapter walletPurseAdapter = new PurseAdapter(activity,walletPurses,selectedCard,walletsHeading);
			
		walletPurseList.setAdapter(walletPurseAdapter);
					
		
	}
	
	
	/**
	 * Bind shared cards to shared list view adapter
	 * It also show hide the heading view on which toggle is to be applied
	 */
	private void bindSharedCards(){
		
		SharedCardAdapter sharedCardAdapter = new SharedCardAdapter(activity,sharedCards,selectedCard,sharedHeading);
			
		sharedCardList.setAdapter(sharedCardAdapter);
				
			
	}
	

	/**
	 * Make the next page in the flipper visible
	 */
	private void showNextPage() {
		hideKeyborad();
		pageFlipper.setInAnimation(activity, R.anim.in_from_right);
		pageFlipper.setOutAnimation(activity, R.anim.out_to_left);
		pageFlipper.showNext();
	}

	/**
	 * Make the previous page in the flipper visible
	 */
	private void showPreviousPage() {

		pageFlipper.setInAnimation(activity, R.anim.in_from_left);
		pageFlipper.setOutAnimation(activity, R.anim.out_to_right);
		pageFlipper.showPrevious();
	}


	private boolean validateInputs(){
		// Checks run in order and stop at the first failure, so only one error is reported per
		// Proceed.
		if(!cardSelector.validateSelection()){
			return false;
		} else if(!paymentMethodSelector.validate()){
			return false;
		} else if(documentLayout.getVisibility() == LinearLayout.VISIBLE && !documentTypeSelector.validate()){
				return false;
		}else if(documentLayout.getVisibility() == LinearLayout.VISIBLE && !documentNumberEdit.validate()){
				return false;
		}else if(!CardUtils.isEmpty(emailEdit.toString()) &&  !emailEdit.validate()){
			return false;
		} else if(!CardUtils.isEmpty(phoneEdit.toString()) && !phoneEdit.validate()){
			return false;
		} else if(!CardUtils.isEmpty(deliveryAddressEdit.toString()) && !deliveryAddressEdit.validate()){
			return false;
		}
		
		return true;
	}
	
	
	private void sendCashOutRequest() {

		hideKeyborad();

		CardDetails cardDetails = new CardDetails();
		cardDetails.setCardReferenceNo(selectedCard.getReferenceNo());
		
		// When the document section is hidden, the document number and type code are left unset on
		// the request.
		if(documentLayout.getVisibility() == LinearLayout.VISIBLE){
			cardDetails.setDocumentNumber(documentNumberEdit.getText().toString());
			cardDetails.setDocumentTypeCode(CardUtils.getDocumentTypeCode(documentTypeSelector.getText().toString(), documentTypes));
		}
		cardDetails.setPaymentServiceId(CardUtils.getPaymentServiceId(paymentMethodSelector.getText().toString(),paymentMethods));
		cardDetails.setPaymentServiceCode(CardUtils.getPaymentServiceCode(paymentMethodSelector.getText().toString(),paymentMethods));
		cardDetails.setEmail(emailEdit.toString());
		cardDetails.setMobileNo(phoneEdit.toString());
		// Sends the fee exactly as the server returned it, not the rounded feeValue.
		cardDetails.setFee(feeAmount);
		// Requires the host activity to be a SecureDashBoard. Any other host makes this cast
		// throw.
		cardDetails.setTaskId(((SecureDashBoard) activity).getCurrentContentFragment().getDashboardMenuItem().getTaskId());
		cardDetails.setDeliveryAddress(deliveryAddressEdit.toString());

		new ProcessCashoutTask(activity, contentView,
				R.string.processing, getTitle()) {

			@Override
			public void handleResponse(McpResponse response) {

				CashOutResponse chkRes = (CashOutResponse) response;

				// Success needs both a response and a payload. showSuccess reads the payload
				// without checking it again.
				if (chkRes != null && chkRes.getResponsePayload()!=null) {

					showSuccess(chkRes);
					
				}else {

					DialogManager.getAlertDialog(
							activity,
							dialogTitle,
							context.getResources().getString(
									R.string.all_cash_failure),
							getString(R.string.btn_ok)).show();

				}


			}

			@Override
			public void handleMessage(String message) {
			}
		}.execute(cardDetails);

	}


	/**
	 * Task for loading payment options
	 */

	private void loadPaymentOptions() {

		new FetchListTask(activity, contentView,
				R.string.processing, getTitle()) {

			@Override
			public void handleResponse(McpResponse response) {

			if (response !=null) {

					try{
					// The cast sits inside the try, so a response of another type is logged
					// instead of crashing. The empty state below is still cleared in that case.
					DocumentAndPaymentMethods paymentMethodsPojo = (DocumentAndPaymentMethods) response;
					applyPaymentInfo(paymentMethodsPojo);

					}catch (Exception e) {

						CardUtils.logInfo("Response Parsing", e.getLocalizedMessage());
					}
					// Any non-null response hides the empty view and shows Proceed, even if
					// applyPaymentInfo threw.
					setEmptyState(false, getStringOrDefault(R.string.all_cash_out), getStringOrDefault(R.string.no_payment_pkg_found));


				} else {

					DialogManager.getAlertDialog(
							activity,
							dialogTitle,
							context.getResources().getString(
									R.string.data_payment_list),
							getString(R.string.btn_ok)).show();

					setEmptyState(true, getStringOrDefault(R.string.all_cash_out), getStringOrDefault(R.string.no_payment_pkg_found));
				}

			}	

			@Override
			public void handleMessage(String message) {
				// Handle Error Here

				setEmptyState(true, getStringOrDefault(R.string.all_cash_out), getStringOrDefault(R.string.no_payment_pkg_found));

			}

		}.execute();

	}

	/**
	 *  Fetch Service Fee from server
	 */

	@SuppressWarnings("unchecked")
	private void fetchServiceFee() {

		// Nothing is sent and the keyboard stays open while any input is invalid.
		if(!validateInputs()){
			return;
		}
		
		hideKeyborad();

		TerminalRecord terminalRecord = new TerminalRecord();
		terminalRecord.setCardReferenceNo(selectedCard.getReferenceNo());
		terminalRecord.setPaymentServiceCode(CardUtils.getPaymentServiceCode(paymentMethodSelector.getText().toString(),paymentMethods));


		new ServiceFeeTask3(activity, contentView,
				R.string.processing, getTitle(),"fetchFeeService.action") {

			@Override
			public void handleResponse(McpResponse response) {

				ServiceFeeResponse chkRes = null;

				if (response != null) {

					try{
						chkRes = (ServiceFeeResponse) response;
					}catch(Exception e){
						CardUtils.logInfo("Service Fee Parsing", e.getLocalizedMessage());
					}
					if(chkRes!=null){

						try{

							// Example: availableBalance 100.00 and fee "2.50" give feeValue 2.50
							// and netAmount 97.50, shown as the currency symbol followed by the
							// formatted 97.50. feeLabel is built from the raw fee string, while
							// netAmount uses the fee after rounding.
							feeValue = Double.parseDouble(chkRes.getFee());
							feeAmount = chkRes.getFee();
							feeLabel = selectedCard.getCurrencySymbol()+CardUtils.formatAmount(chkRes.getFee(), selectedCard.getCurrencyCode());
							feeValue = CardUtils.roundAmount(feeValue, selectedCard.getCurrencyCode());
							netAmount = availableBalance - feeValue;
							amountLabel = selectedCard.getCurrencySymbol()+CardUtils.formatDecimalAmount(netAmount+"", selectedCard.getCurrencyCode());

						}catch(Exception e){

							// If the fee cannot be parsed, feeValue becomes 0.0 and the
							// confirmation is not shown.
							feeValue = 0.0;
							CardUtils.logInfo("Service Fee Parsing", e.getLocalizedMessage());
							return;
						}
						// A null or non-fee response leaves the user on the input page with no
						// message.
						showConfirmation();
					}


				}

			}	

			@Override
			public void handleMessage(String message) {
			}
		}.execute(terminalRecord);

	}
	
	/**
	 * A Non Scrollable list view adapter to show shared or backup cards
	 *
	 */
	private class SharedCardAdapter extends BaseAdapter{

		private List<Card> items;
		private LayoutInflater inflater;
		private Context context;
		private String referenceNo;
		private BaseTextView emptyView;

		/**
		 * Constructor to provide context, the list of cards and the heading view
		 * @param ctx Context to be used for view creation
		 * @param list The list of cards
		 * @param parentCard Parent card for filtering
		 * @param tvEmpty Heading shown only when there are items
		 */
		public SharedCardAdapter(Context ctx, List<Card> list,Card parentCard,BaseTextView tvEmpty) {
			context = ctx;
			// referenceNo and emptyView must be set before filterByParent, which reads both.
			referenceNo = parentCard.getReferenceNo();
			emptyView = tvEmpty;
			items = filterByParent(list, parentCard);
			inflater = ((LayoutInflater) this.context.getSystemService("layout_inflater"));

		}

		/**
		 * A filter to select card that belong to the parent card
		 * @param list The list of cards to filter
		 * @param parentCard Parent card reference to filter the list of cards
		 * @return the cards that belong to the parent card
		 */
		private List<Card> filterByParent(List<Card> list,Card parentCard){

			List<Card> newList = new ArrayList<Card>();
			// When the list is null or empty the heading is hidden without a null check, so
			// tvEmpty must be non-null in that case.
			if(list != null && list.size() > 0){

				for(Card c : list){
					// Get Backup or Shared Cards which belong to the parent Card

					if(referenceNo != null && referenceNo.equalsIgnoreCase(c.getParentCardReferenceNo())) {
						newList.add(c);
					}
				}

				if(emptyView != null){
					if(newList.size()>0){
						emptyView.setVisibility(View.VISIBLE);
					}else{
						emptyView.setVisibility(View.GONE);
					}
				}

			}else{
				emptyView.setVisibility(View.GONE);
			}


			return newList;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if(view==null){
				view = inflater.inflate(R.layout.item_shared_card, null,false);
			}

			// Create the view holder
			ViewHolder holder = new ViewHolder();

			// Bind the views from the card layout
			bindViews(holder,view);

			// get the Card Name
			String cardName = CardUtils.getCardHolderName(items.get(position));

			// Get the Card Number
			String cardNumber =items.get(position).getNumber();


			holder.cardHolderName.setText(cardName);
			holder.cardNumber.setText(cardNumber);

			return view;
		}

		/**
		 * Connect the views from inflated layout to corresponding Holder class
		 * @param holder The view holder object
		 * @param view The corresponding inflated view
		 */
		private void bindViews(ViewHolder holder, View view) {
			holder.cardLabel = (BaseTextView) view
					.findViewById(R.id.tvSharedBalanceCardLabel);

			holder.cardHolderName = (BaseTextView) view
					.findViewById(R.id.tvSharedBalanceCardCHName);

			holder.cardNumber = (BaseTextView) view
					.findViewById(R.id.tvSharedBalanceCardNo);

		}
	}


	/**
	 * Holds the child views of a list item
	 */
	private class ViewHolder{
		BaseTextView cardLabel,cardHolderName,cardNumber,purseName,purseBalance,lastActivityLabel,lastActivityDate,exchangeRate;
		ImageView flagIcon;
	}

	
	/**
	 * Builds the comma separated address of the selected card
	 * @return the address
	 */
	public String buildAddress() {

		// Non-empty parts are joined with commas and no spaces. Example: address1 "1 Main St" and
		// city "Springfield" give "1 Main St,Springfield". If address1 is empty, the result starts
		// with a comma, as in ",Springfield".
		StringBuilder adr = new StringBuilder();

			if (!CardUtils.isEmpty(selectedCard.getAddress1()))
				adr.append(selectedCard.getAddress1());

			if (!CardUtils.isEmpty(selectedCard.getAddress2()))
				adr.append("," + selectedCard.getAddress2());

			if (!CardUtils.isEmpty(selectedCard.getAddress3()))
				adr.append("," + selectedCard.getAddress3());

			if (!CardUtils.isEmpty(selectedCard.getAddress4()))
				adr.append("," + selectedCard.getAddress4());

			if (!CardUtils.isEmpty(selectedCard.getAddress5()))
				adr.append("," + selectedCard.getAddress5());

			if (!CardUtils.isEmpty(selectedCard.getCity()))
				adr.append("," + selectedCard.getCity());

			if (!CardUtils.isEmpty(selectedCard.getState()))
				adr.append("," + selectedCard.getState());

			if (!CardUtils.isEmpty(selectedCard.getCountry()))
				adr.append("," + selectedCard.getCountry());

			if (!CardUtils.isEmpty(selectedCard.getZipCode()))
				adr.append("," + selectedCard.getZipCode());

		return adr.toString();

	}
	
	
	/**
	 * Show the Successful transaction screen
	 */
   	 public void showSuccess(CashOutResponse chkRes){ 
   	
   		actionBar.hideAllActions().showToggleButton(); 
   		actionBar.setTitle(R.string.title_confirmation);
   		actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.succes_screen_background));
   		
   		amountSuccessText = (TextView)contentView.findViewById(R.id.txt_amount_success);
   		amountSuccessText.setText(amountLabel);
   		
   		confirmationNoText = (TextView)contentView.findViewById(R.id.txt_confirmation_no);
		// The payload is non-null here because the cash out handler checks it before calling this
		// method.
		confirmationNoText.setText(chkRes.getResponsePayload().getTraceAuditNo());   
   		
		dateSuccessText = (TextView)contentView.findViewById(R.id.txt_date_success);
		
		
		// If date formatting throws, the date text stays as it was, while the amount and
		// confirmation number are still shown.
		try {
			dateSuccessText.setText(CardUtils.formatDate(activity, chkRes.getResponsePayload().getTransDate(),
					getStringOrDefault(R.string.all_cash_out_date_format), getStringOrDefault(R.string.app_date_format)));
			
		} catch (Exception e) {
			CardUtils.logInfo("Date Issue", e.getLocalizedMessage());
		}
		
		transferHistoryButton = (BaseButton)contentView.findViewById(R.id.btn_transfer_history);
		transferHistoryButton.setOnClickListener(this);
		
		new CardListRefreshTask(activity, null).execute();
   		showNextPage();
   	



   }
   
   
   /**
    * Balance display codes: "A" shows the accumulative balance, "C" shows the card balance, "N"
    * shows nothing, and any other code falls back to the card balance.
    */
   private String formatCardBalance(Card c){
		
		
		if(c!=null){
		if ("A".equalsIgnoreCase(c.getBalanceToShow()))
			return c.getCurrencySymbol() + CardUtils.formatAmount(c.getAccumulativeBalance(), c.getCurrencyCode());
		else if ("C".equalsIgnoreCase(c.getBalanceToShow()))
			return c.getCurrencySymbol() + CardUtils.formatAmount(String.valueOf(c.getBalance()),c.getCurrencyCode());
		else if ("N".equalsIgnoreCase(c.getBalanceToShow()))
			return "";
		}
		
		return c.getCurrencySymbol() + CardUtils.formatAmount(String.valueOf(c.getBalance()),c.getCurrencyCode());
	}
   
   private void applyPaymentInfo(DocumentAndPaymentMethods paymentMethodsPojo) {

		if (paymentMethodsPojo != null) {

	           try {

	        	   // The cast through List<?> is unchecked, so the element types are not verified
	        	   // here. The try only covers exceptions thrown by the getter.
	        	   documentTypes = (List<DocumentType>) (List<?>) paymentMethodsPojo.getDocumentType();

				} catch (Exception e) {
					CardUtils.logInfo("TypeCastDoc", e.getLocalizedMessage());
				}
	           try {

	        	   paymentMethods = (List<PaymentService>) (List<?>) paymentMethodsPojo.getPaymentMethod();

				} catch (Exception e) {
					CardUtils.logInfo("TypeCastPay", e.getLocalizedMessage());
				}
	           
	           // Copies the session purses into a new list, so later changes to the session list
	           // do not alter this list.
	           walletPurses = new ArrayList<PurseAccount>();
				if(SessionState.purseAccounts != null && SessionState.purseAccounts.size() > 0){
					walletPurses.addAll(SessionState.purseAccounts);
				}
				// Backup and shared cards are both secondary cards, told apart only by the "B" and
				// "D" filters.
				backupCards = CardUtils.getSessionCards(Card.TYPE_SECONDRY, "B");
				sharedCards = CardUtils.getSessionCards(Card.TYPE_SECONDRY, "D");
				
				// Must be read before initInputPage, because the PurseAdapter built during card
				// selection reads this flag.
				showCardAsPurses = activity.getResources().getBoolean(R.bool.show_card_as_purses);

				initInputPage();

		}

	}

	private void setEmptyState(boolean isEmpty, String title, String msg) {

		// The title and message strings are passed as the title and message of the empty view.
		if (isEmpty) {
			showEmptyView(title, msg, R.drawable.no_data_cart_activity);
			actionBar.setProceedButtonVisibility(View.GONE);
		} else {
			hideEmptyView();
			actionBar.setProceedButtonVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Check whether this reference contain wallet purses or not.
	 * 
	 * @param parentReference the parent card reference
	 * @return
	 * 	true if there are purses and false if it is 0
	 */
	private boolean hasWalletPurses(String parentReference){
		
		if(walletPurses == null || CardUtils.isEmpty(parentReference)){
			return false;
		}
		
		int size = walletPurses.size();
		for(int i = 0;i<size;i++){
			// Purses with an empty parent reference never match. The comparison ignores case.
			if(!CardUtils.isEmpty(walletPurses.get(i).getParentCardReferenceNo()) && parentReference.equalsIgnoreCase(walletPurses.get(i).getParentCardReferenceNo())){
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * Check whether this reference contain shared cards or not.
	 * 
	 * @param parentReference the parent card reference
	 * @return
	 * 	true if there are shared cards and false if there are none
	 */
	private boolean hasSharedCards(String parentReference){
		
		if(sharedCards == null || CardUtils.isEmpty(parentReference)){
			return false;
		}
		
		int size = sharedCards.size();
		for(int i = 0;i<size;i++){
			// Unlike hasWalletPurses, there is no emptiness check on the card's parent reference.
			// A null parent reference simply does not match.
			if(parentReference.equalsIgnoreCase(sharedCards.get(i).getParentCardReferenceNo())){
				return true;
			}
		}
		
		return false;
		
	}
	
	/**
	 * Check whether this reference contain backup cards or not.
	 * 
	 * @param parentReference the parent card reference
	 * @return
	 * 	true if there are backup cards and false if there are none
	 */
	private boolean hasBackupCards(String parentReference){
		
		if(backupCards == null || CardUtils.isEmpty(parentReference)){
			return false;
		}
		
		int size = backupCards.size();
		for(int i = 0;i<size;i++){
			if(parentReference.equalsIgnoreCase(backupCards.get(i).getParentCardReferenceNo())){
				return true;
			}
		}
		
		return false;
		
	}
   
	/**
	 * A ListView adapter to show Purse records in the list
	 */
	private class PurseAdapter extends BaseAdapter{

		private List<PurseAccount> purses = new ArrayList<PurseAccount>();
		private LayoutInflater inflater;
		private Context context;

		/**
		 * Constructor to provide Context and the list of Sources
		 *
		 * @param ctx The context to be used for inflating views
		 * @param list The list of purses
		 * @param parentCard The parent card for which purses will be shown
		 * @param emptyView Heading shown only when there are purses
		 */
		public PurseAdapter(Context ctx,List<PurseAccount> list,Card parentCard,BaseTextView emptyView) {
			context = ctx;

			// With the flag on, the parent card itself becomes the first row, so the rate of "1"
			// at position 0 applies to the card.
			if(showCardAsPurses){
				// Add card as Purse
				PurseAccount tempPurse = CardUtils.getCardAsPurse(parentCard);
				if(tempPurse != null){
					// Add the Parent Card as Purse
					purses.add(tempPurse);
				}
				if(parentCard.getPurseAccountListLocal() != null){
					// If Card has purses then add the purse
					purses.addAll(parentCard.getPurseAccountListLocal());
				}

			}else{
				if(parentCard.getPurseAccountListLocal() != null){
					// If Card has purses then add the purse
					purses.addAll(parentCard.getPurseAccountListLocal());
				}
			}

			if(emptyView != null){
				if(purses != null && purses.size() > 0){
					emptyView.setVisibility(View.VISIBLE);
					// Also drives walletsLayout, overriding the visibility chosen in
					// onCardSelected when the card's own purse list is empty.
					walletsLayout.setVisibility(View.VISIBLE);
				
				}else{
					emptyView.setVisibility(View.GONE);
					walletsLayout.setVisibility(View.GONE);
					
				}
			}

			inflater = ((LayoutInflater) this.context.getSystemService("layout_inflater"));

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
			View view = convertView;
			if(view==null){
				view = inflater.inflate(R.layout.item_purse_child,null,false);
			}
			ViewHolder holder = new ViewHolder();
			bindViews(holder, view);
			String pName = purses.get(position).getNickName();
			String balance = CardUtils.formatCurrency(purses.get(position).getCurrencySymbol(), purses.get(position).getAvailableBalance(), purses.get(position).getCurrencyCode());
			String lastActivityDate = CardUtils.formatActivityDate(purses.get(position).getLastActivityDate(), context);
			holder.purseName.setText(pName);
			holder.purseBalance.setText(balance);
			holder.lastActivityDate.setText(lastActivityDate);

			// If Image has been provided
			if(!CardUtils.isEmpty(purses.get(position).getFlagIconURL())){
				// When the flag image cannot be loaded, the default card icon is shown instead.
				Picasso.with(context).load(purses.get(position).getFlagIconURL()).error(R.drawable.default_card_icon).into(holder.flagIcon);
			}
			// If first card then card currency is the base currency
			if(showCardAsPurses && position == 0){
				holder.exchangeRate.setText("1");
			} else{
				holder.exchangeRate.setText(purses.get(position).getExchangeRate());
			}

			return view;
		}

		private void bindViews(ViewHolder holder, View view) {
			holder.purseName = (BaseTextView) view.findViewById(R.id.tvPurseAccountName);
			holder.purseBalance = (BaseTextView)view.findViewById(R.id.tvPurseAccountsBalance);
			holder.lastActivityLabel = (BaseTextView)view.findViewById(R.id.tvPurseLastActivityLabel);
			holder.lastActivityDate = (BaseTextView)view.findViewById(R.id.tvPurseLastActivityDate);
			holder.exchangeRate = (BaseTextView)view.findViewById(R.id.tvPurseExchangeRate);
			holder.flagIcon = ((ImageView) view.findViewById(R.id.ivPurseAccountsFlagIcon));
		}
	}
	
}
