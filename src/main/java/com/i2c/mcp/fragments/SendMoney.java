/*
 * Runs a multi-step send money flow inside one fragment. The sender picks a funding card, an
 * amount, comments and a recipient, either typed in or picked from phone contacts, Facebook or
 * Twitter. The fragment then looks up matching customers, fetches the service fee, shows a
 * confirmation, runs a verification step and submits the transfer. The steps are four inflated
 * views held in a ViewFlipper, and the second (choosing a customer) is removed or re-added
 * depending on how many customers the lookup returns. The sendMode string, set by whichever picker
 * or validation ran last, decides which recipient fields go into the lookup and the transfer
 * request. The flags requestDone, mapLoaded and verificationDone carry the transfer across the
 * verification fragment: its listener calls submitTransfer again, and onResume shows the success
 * step from details stored in SessionState.
 */
package com.i2c.mcp.fragments;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.model.Card;
import app.model.CardTask;
import app.model.Customer;
import app.model.SocialContact;
import app.model.TransferDetails;
import app.card.model.CardAccount;
import app.card.model.CardProfile;
import app.card.model.ProductLine;
import app.card.model.TerminalRecord;
import app.banking.model.ContactListResponse;
import app.banking.model.CustomerListResponse;
import app.banking.model.PaymentInfoResponse;
import app.banking.model.ServiceFeeResponse;
import app.banking.model.SharingOptions;
import app.image.ImageLoader;
import app.util.CardUtils;

import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchSendMoneyOptionsTask;
import com.i2c.mcp.task.FetchSocialMediaContactsTask;
import com.i2c.mcp.task.HuntCustomerTask;
import com.i2c.mcp.task.ServiceFeeTask3;
import com.i2c.mcp.task.SubmitSendMoneyTask;
import com.i2c.mcp.ui.CardListRefreshTask;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mcp.ui.ContactDetailAdapter;
import com.i2c.mobile.base.bo.Contact;
import com.i2c.mobile.base.bo.PhoneBO;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.CircleImageView;
import com.i2c.mobile.base.widget.PhoneEmailEditText;
import com.i2c.mobile.social.LocalContactsHelper;
import com.i2c.mobile.social.SocialMediaHelper;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Also serves as its own SocialMediaListener (registered in onActivityCreated), so Facebook and
 * Twitter results such as onFacebookContact, onTwitterContact and the failure callbacks arrive
 * back in this fragment.
 */
public class SendMoney extends
		SocialMediaFragment implements SocialMediaFragment.SocialMediaListener {

	/**
	 * Holds the step views in order. showNext and showPrevious move through whatever children are
	 * attached, so removing the second view makes Next go straight from step one to step three.
	 */
	private ViewFlipper containerFlipper;
	/**
	 * Device contact built in onActivityResult; showContactDetails lists its phone numbers and
	 * emails for choosing.
	 */
	private Contact selectedContact;

	/**
	 * Transfer request filled field by field in submitTransfer and sent by SubmitSendMoneyTask. It
	 * is created once in initViews, so attributes merged from the verification answers stay on it
	 * for the resubmission.
	 */
	private CardProfile sendMoneyRequest;

	private CardSelectorView cardSelector;
	private BaseEditText amountInput;
	private BaseEditText commentsInput;
	private PhoneEmailEditText contactInput;
	private ListView customersList;

	private TextView fromAccountText;
	private TextView toContactText;
	private TextView amountText;
	private TextView feeText;
	private TextView totalAmountText;
	private TextView feeNoteText;
	private TextView amountSuccessText;
	private TextView transactionIdText;
	private TextView fromAccountConfirmationText;
	private TextView toContactConfirmationText;
	private TextView feeConfirmationText;
	private TextView amountConfirmationText;
	private TextView commentsText;

	private TextView transactionStatusText;
	private TextView paymentLoggedText;

	private View firstStepView;
	private View secondStepView;
	private View thirdStepView;
	private View fourthStepView;

	/**
	 * Recipient customer from the lookup, or null when none matched or several matched and none
	 * was tapped. submitTransfer sends its card reference, and the success text depends on whether
	 * it is set.
	 */
	private Customer selectedCustomer;

	/**
	 * Set only by the card selector callback; fetchServiceFee, populateConfirmation,
	 * submitTransfer and startVerification all read it.
	 */
	private Card selectedCard;

	/**
	 * Recipient kind. "M" is set for phone entries and "E" for emails (from contact entries and by
	 * validateAndSubmit), "F" and "T" by the Facebook and Twitter pickers, and "ED" is the
	 * starting value before any of these is decided.
	 */
	private String sendMode;

	/**
	 * Phone picked from a contact, cleaned and cut by formatPhone; used by the "M" branches when
	 * the field text is empty.
	 */
	private String selectedPhone;

	private String selectedEmail;
	/**
	 * Recipient chosen from the Facebook or Twitter list; the "F" and "T" branches read its user
	 * id and names, so those modes rely on it being set.
	 */
	private SocialContact socialContact;
	/**
	 * Chooses how SocialContactAdapter labels rows: first plus last name when true (Facebook), the
	 * single name when false (Twitter).
	 */
	private boolean fullNameMode;

	private ImageLoader imageLoader;
	private PhoneBO selectedPhoneBo;
	/**
	 * Marks the field text as a chosen Facebook name so the focus check accepts it; any later text
	 * change clears it.
	 */
	private boolean facebookContact;

	private DynamicVerificationFragment verificationFragment;

	/**
	 * requestDone means verification returned its answers, mapLoaded that those answers were
	 * non-empty and merged into the request, and verificationDone that the verification fragment
	 * was added.
	 */
	private boolean mapLoaded, requestDone, verificationDone;

	/**
	 * Moves focus to the contact field and removes any error shown on it, after a picker has
	 * filled it.
	 */
	private void focusContactInput() {
		contactInput.requestFocus();
		contactInput.setError(null);
	}

	/**
	 * Starts with no verification state and sendMode "ED", so the first Next decides the mode from
	 * the typed text.
	 */
	public SendMoney() {
		mapLoaded = false;
		fullNameMode = true;
		facebookContact = false;
		requestDone = false;
		verificationDone = false;
		sendMode = "ED";
		this.imageLoader = new ImageLoader();
	}

	/**
	 * Must run after onCreateView has inflated contentView. The step views are inflated and
	 * attached to the flipper first, so their widgets can then be found through contentView.
	 */
	private void initViews() {
		// Inflate all steps
		inflateSteps();

		this.cardSelector = (CardSelectorView) (contentView
				.findViewById(R.id.cardSelectorView));
		this.amountInput = (BaseEditText) (contentView
				.findViewById(R.id.edtAmount));
		this.commentsInput = (BaseEditText) (contentView
				.findViewById(R.id.edtComments));
		this.contactInput = (PhoneEmailEditText) (contentView
				.findViewById(R.id.edtToContact));
		// The clear icon is visible only while the field is locked by setContactEditable(false).
		// Confirming discards the picked recipient, unlocks and empties the field, and returns
		// sendMode to "ED" so validation decides it again.
		contentView.findViewById(R.id.img_clear).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!CardUtils.isNullOrEmptyValue(contactInput
								.toString())) {
							if (!contactInput.isEnabled()) {
								DialogManager.getAlertDialog(
										activity,
										getTitle(),
										"Are you sure, you want to discard existing selection?",
										R.string.btn_ok)
										.setPositiveButton(
												getStringOrDefault(R.string.btn_ok),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface arg0,
															int arg1) {
														setContactEditable(true);
														contactInput
																.setText("");
														sendMode = "ED";
														arg0.dismiss();
													}
												})
										.setNegativeButton(
												getStringOrDefault(com.i2c.mobile.R.string.btn_cancel),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														dialog.dismiss();
													}
												}).show();
							}
						}
					}
				});
		this.customersList = (ListView) (contentView
				.findViewById(R.id.list_customers));
		this.fromAccountText = (TextView) (contentView
				.findViewById(R.id.txtFromAccount));
		this.toContactText = (TextView) (contentView
				.findViewById(R.id.txtToContact));
		this.amountText = (TextView) (contentView.findViewById(R.id.txtAmount));
		this.feeText = (TextView) (contentView.findViewById(R.id.txtFee));
		this.totalAmountText = (TextView) (contentView
				.findViewById(R.id.txtTotalAmount));
		this.feeNoteText = (TextView) (contentView.findViewById(R.id.txtFeeNote));
		this.amountSuccessText = (TextView) (contentView
				.findViewById(R.id.txtAmount_success));
		this.transactionIdText = (TextView) (contentView
				.findViewById(R.id.txtTransactionId));
		this.fromAccountConfirmationText = (TextView) (contentView
				.findViewById(R.id.txtFromAccountConfirmation));
		this.toContactConfirmationText = (TextView) (contentView
				.findViewById(R.id.txtToContactConfirmation));
		this.feeConfirmationText = (TextView) (contentView
				.findViewById(R.id.txtFeeConfirmation));
		this.amountConfirmationText = (TextView) (contentView
				.findViewById(R.id.txtAmountConfirmation));
		this.commentsText = (TextView) (contentView
				.findViewById(R.id.txtComments));

		this.transactionStatusText = (TextView) (contentView
				.findViewById(R.id.txtTransactionStatus));
		this.paymentLoggedText = (TextView) (contentView
				.findViewById(R.id.payment_logged_msg));

		contentView.findViewById(R.id.btnSendMoreMoney).setOnClickListener(this);
		contentView.findViewById(R.id.btnSendReceiveHistory)
				.setOnClickListener(this);
		contentView.findViewById(R.id.imgPickContact).setOnClickListener(this);
		contentView.findViewById(R.id.imgPickFacebookContact)
				.setOnClickListener(this);
		contentView.findViewById(R.id.imgPickTwittercontact)
				.setOnClickListener(this);
		contentView.findViewById(R.id.btn_cancel).setOnClickListener(this);

		// Asks for the enabled sharing options and shows only the contact, Facebook and Twitter
		// picker icons they allow. On error nothing is changed, so the icons keep their layout
		// visibility.
		new FetchSendMoneyOptionsTask(activity, contentView,
				R.string.processing, getTitle()) {
			@Override
			public void handleResponse(McpResponse response) {

				SharingOptions options = (SharingOptions) response;

				if (options.isFacebookEnabled(activity)) {
					contentView.findViewById(R.id.imgPickFacebookContact)
							.setVisibility(View.VISIBLE);
				} else {
					contentView.findViewById(R.id.imgPickFacebookContact)
							.setVisibility(View.GONE);
				}

				if (options.isTwitterEnabled(activity)) {
					contentView.findViewById(R.id.imgPickTwittercontact)
							.setVisibility(View.VISIBLE);
				} else {
					contentView.findViewById(R.id.imgPickTwittercontact)
							.setVisibility(View.GONE);
				}

				if (options.isContactsEnabled(activity)) {
					contentView.findViewById(R.id.imgPickContact)
							.setVisibility(View.VISIBLE);
				} else {
					contentView.findViewById(R.id.imgPickContact).setVisibility(
							View.GONE);
				}
			}

			@Override
			public void handleMessage(final String errorMsg) {

			}
		}.execute();

		sendMoneyRequest = new CardProfile();

	}

	/**
	 * Looks up the "SEND_PAYMENT" fee for the selected card, so selectedCard must already be set by the
	 * card selector. On success the confirmation step is filled and shown. On failure the flow
	 * stays on the current step.
	 */
	private void fetchServiceFee() {
		TerminalRecord req = new TerminalRecord();
		req.setServiceId("SEND_PAYMENT");
		req.setCardReferenceNo(selectedCard.getReferenceNo());

		new ServiceFeeTask3(activity, contentView,
				R.string.processing_service_fee) {
			@Override
			public void handleResponse(McpResponse response) {
				// The flip goes to step three from step one when the second step was removed, or
				// from step two after a customer was tapped.
				populateConfirmation((ServiceFeeResponse) response);

				showNextStep();

			}

			@Override
			public void handleMessage(final String errorMsg) {

			}
		}.execute(req);
	}

	/**
	 * Looks up customers matching the recipient and picks the next step from the count. Zero or
	 * one match removes the customer-choice step and goes straight to the fee lookup, keeping a
	 * single match as the recipient. Two or more re-insert that step and show the list.
	 */
	private void fetchCustomers() {
		selectedCustomer = null;
		ProductLine req = new ProductLine();

		// Email and phone lookups send the typed value and fall back to the picked email. sendMode
		// is sent as the send money option in every branch, so the lookup knows which kind of key it got.
		if ("E".equalsIgnoreCase(sendMode) || "M".equals(sendMode)) {
			if (!CardUtils.isNullOrEmptyValue(contactInput.getText().toString())) {
				contactInput.setText(contactInput.toString());
				req.setContact(contactInput.toString());
			} else {
				req.setContact(selectedEmail);
			}
		} else if ("F".equalsIgnoreCase(sendMode)) {
			req.setSocialMediaAppName(getStringOrDefault(R.string.send_money_fb_app_name));
			req.setSocialMediaUserId(socialContact.getUserId());
			req.setSocialMediaSiteName("FACEBOOK");
		} else if ("T".equalsIgnoreCase(sendMode)) {
			req.setSocialMediaAppName(getStringOrDefault(R.string.send_money_twitter_app_name));
			req.setSocialMediaUserId(socialContact.getUserId());
			req.setSocialMediaSiteName("TWITTER");
		}
		req.setSendMoneyOption(sendMode);

		new HuntCustomerTask(activity, contentView, R.string.processing,
				getTitle(), true, false) {
			@Override
			public void handleResponse(McpResponse response) {
				List<Customer> customers = ((CustomerListResponse) response)
						.getCustomersList();

				// Example: with one customer returned, the second view is dropped,
				// selectedCustomer becomes that customer and the fee is fetched. With none,
				// selectedCustomer stays null from the reset at the top.
				if (customers == null || customers.size() == 0
						|| customers.size() == 1) {

					// findViewById on the flipper tells whether the second step is still attached,
					// since an earlier lookup may have removed it.
					if (containerFlipper
							.findViewById(R.id.send_money_2nd) != null) {
						containerFlipper.removeView(secondStepView);
					}

					if (customers != null && customers.size() == 1) {
						selectedCustomer = customers.get(0);

					}
					fetchServiceFee();

				} else {
					if (containerFlipper.findViewById(R.id.send_money_2nd) == null) {
						// Index 1 puts it back right after the first step, so the following
						// showNext lands on it.
						containerFlipper.addView(secondStepView, 1);
					}
					showCustomerList(customers);
					showNextStep();

				}

			}

			// A failed lookup does not stop the flow: it continues without a matched customer, and
			// the transfer is later sent with no target card reference.
			@Override
			public void handleMessage(String errorMsg) {
				if (containerFlipper.findViewById(R.id.send_money_2nd) != null) {
					containerFlipper.removeView(secondStepView);
				}
				fetchServiceFee();

			}

		}.execute(req);
	}

	/**
	 * Each step view gets a fixed id. This lets other methods compare getCurrentView().getId() to
	 * see which step is shown, and test whether the second step is attached.
	 */
	private void inflateSteps() {
		this.containerFlipper = (ViewFlipper) (contentView
				.findViewById(R.id.container_send_money));

		this.firstStepView = LayoutInflater.from(activity).inflate(
				R.layout.send_money_1st, null);
		this.firstStepView.setId(R.id.send_money_1st);

		this.secondStepView = LayoutInflater.from(activity).inflate(
				R.layout.send_money_2nd, null);
		this.secondStepView.setId(R.id.send_money_2nd);

		this.thirdStepView = LayoutInflater.from(activity).inflate(
				R.layout.send_money_3rd, null);
		this.thirdStepView.setId(R.id.send_money_3rd);

		this.fourthStepView = LayoutInflater.from(activity).inflate(
				R.layout.send_money_4th, null);
		this.fourthStepView.setId(R.id.send_money_4th);

		containerFlipper.addView(this.firstStepView);
		containerFlipper.addView(this.secondStepView);
		containerFlipper.addView(this.thirdStepView);
		containerFlipper.addView(this.fourthStepView);

	}

	/**
	 * Receives results from DynamicVerificationFragment. A PaymentInfoResponse means the
	 * verification parameters are ready, so the fragment is shown. Any other result is taken as
	 * the map of answers, which is merged into the request before submitTransfer runs again, now
	 * past its requestDone check.
	 */
	BaseFragmentActivities.ResultListener verificationListener = new BaseFragmentActivities.ResultListener() {

		@SuppressWarnings("unchecked")
		@Override
		public void onResult(Object... results) {
			if (results[0] instanceof PaymentInfoResponse) {
				verificationDone = true;
				addContentFragment(verificationFragment);
			} else {
				HashMap<String, String> result = (HashMap<String, String>) results[0];

				requestDone = true;

				if (result != null && result.size() > 0) {
					sendMoneyRequest.setAttributes(result);
					mapLoaded = true;
				}

				submitTransfer();

			}

		}

		// Dismissing verification drops mapLoaded, so onResume does not show the success step.
		@Override
		public void onDismiss() {
			mapLoaded = false;
		}

	};

	/**
	 * Confirm on step three always goes through submitTransfer, which starts verification on the
	 * first call.
	 */
	private void onConfirmClicked() {
		submitTransfer();

	}

	/**
	 * Next only acts on step one; on the other steps this does nothing.
	 */
	private void onNextClicked() {
		if (containerFlipper.getCurrentView().getId() == this.firstStepView
				.getId()) {
			validateAndSubmit();

		}

	}

	/**
	 * Builds the request from the current inputs and picks the recipient fields by sendMode. The
	 * phone and email branches prefer the field text and fall back to the picked value.
	 * TransferDetails is read from the confirmation TextViews, so populateConfirmation must
	 * already have run. Until verification has answered (requestDone false), nothing is sent and
	 * startVerification runs instead.
	 */
	private void submitTransfer() {

		this.sendMoneyRequest.setCardReferenceNo(selectedCard.getReferenceNo());
		this.sendMoneyRequest.setAmount(this.amountInput.getText().toString());
		this.sendMoneyRequest.setComments(this.commentsInput.getText()
				.toString());
		// Without a chosen customer, the target card reference is cleared.
		if (selectedCustomer != null) {
			this.sendMoneyRequest.setSelectedCardRef(selectedCustomer
					.getCardReferenceNo());
		} else {
			this.sendMoneyRequest.setSelectedCardRef(null);
		}

		this.sendMoneyRequest.setSendMode(sendMode);

		if ("M".equalsIgnoreCase(sendMode)) {
			if (!CardUtils.isNullOrEmptyValue(contactInput.getText().toString())) {
				this.sendMoneyRequest.setPhoneNumber(contactInput.toString());

			} else {
				this.sendMoneyRequest.setPhoneNumber(selectedPhone);
			}

		} else if ("E".equalsIgnoreCase(sendMode)) {
			if (!CardUtils.isNullOrEmptyValue(contactInput.getText().toString())) {
				this.sendMoneyRequest.setEmailAddress(contactInput.toString());

			} else {
				this.sendMoneyRequest.setEmailAddress(selectedEmail);
			}

		} else if ("F".equalsIgnoreCase(sendMode)) {
			this.sendMoneyRequest.setUserId(socialContact.getUserId());
			this.sendMoneyRequest.setProvider("FACEBOOK");
			this.sendMoneyRequest
					.setAppName(getStringOrDefault(R.string.send_money_fb_app_name));

			// Names from the social profile are sent only when no existing customer matched the
			// social id.
			if (selectedCustomer == null) {
				this.sendMoneyRequest.setFirstName(socialContact.getFirstName());
				this.sendMoneyRequest.setMiddleName(socialContact
						.getMiddleName());
				this.sendMoneyRequest.setLastName(socialContact.getLastName());
			}
		} else if ("T".equalsIgnoreCase(sendMode)) {
			this.sendMoneyRequest.setUserId(socialContact.getUserId());
			this.sendMoneyRequest.setProvider("TWITTER");
			this.sendMoneyRequest
					.setAppName(getStringOrDefault(R.string.send_money_twitter_app_name));

			if (selectedCustomer == null) {
				this.sendMoneyRequest.setFirstName(socialContact.getFirstName());
				this.sendMoneyRequest.setMiddleName(socialContact
						.getMiddleName());
				this.sendMoneyRequest.setLastName(socialContact.getLastName());
			}
		}

		final TransferDetails transferDetails = new TransferDetails();
		transferDetails.setAmount(this.amountText.getText().toString());
		transferDetails.setCardReferenceNo(this.fromAccountText.getText()
				.toString());
		transferDetails
				.setContactInfo(this.toContactText.getText().toString());
		transferDetails.setTotalAmount(this.totalAmountText.getText()
				.toString());
		transferDetails.setSelectedCustomer(selectedCustomer);
		transferDetails.setFee(this.feeText.getText().toString());

		if (requestDone) {

			new SubmitSendMoneyTask(activity, contentView,
					R.string.processing, getTitle()) {
				@Override
				public void handleResponse(McpResponse response) {
					// Saved in SessionState so onResume can rebuild the success step after the
					// verification fragment is removed.
					app.util.SessionState.sendMoneyDetails = transferDetails;

					// When the transfer went through the verification screen (all three flags
					// set), that screen is removed and onResume shows the success step from
					// SessionState.sendMoneyDetails.
					if (verificationDone && mapLoaded && requestDone) {
						removeCurrentFragment();
					}

					// The task only runs once requestDone is set, so this branch is taken when the
					// answer map was empty (mapLoaded false). In that case step four is filled
					// from the confirmation values and shown, and the card list is refreshed.
					if (!requestDone || !mapLoaded) {
						showTransferResult(response);
						showNextStep();
						new CardListRefreshTask(activity, null).execute();

					}

				}

				// On failure the verification fragment is removed if it was shown. Both flags are
				// cleared so the next Confirm starts verification again.
				@Override
				public void handleMessage(final String errorMsg) {
					if (verificationDone && mapLoaded) {
						removeCurrentFragment();
					}
					mapLoaded = requestDone = false;

				}
			}.execute(this.sendMoneyRequest);

		} else {
			startVerification();
		}

	}

	/**
	 * Fills step four from SessionState.sendMoneyDetails rather than from this fragment's
	 * confirmation views. It jumps straight there by index, since the flipper may hold three or
	 * four children.
	 */
	private void showSuccess() {
		TransferDetails details = app.util.SessionState.sendMoneyDetails;
		this.containerFlipper.setDisplayedChild(this.containerFlipper
				.indexOfChild(this.containerFlipper
						.findViewById(R.id.send_money_4th)));

		amountSuccessText.setText(details.getAmount());
		fromAccountConfirmationText.setText(details.getCardReferenceNo());
		toContactConfirmationText.setText(details.getContactInfo());
		amountConfirmationText.setText(details.getAmount());

		feeConfirmationText.setText(details.getFee());

		transactionIdText.setText("trans id will go here");

		// A matched customer means the money was sent. Without one the payment is only logged, and
		// a description with the app name put in is shown.
		if (details.getSelectedCustomer() != null) {
			transactionStatusText
					.setText(getStringOrDefault(R.string.send_successfully));
			paymentLoggedText.setVisibility(View.GONE);
		} else {
			transactionStatusText
					.setText(getStringOrDefault(R.string.payment_logged));
			String desc = getStringOrDefault(R.string.payment_logged_msg_description)
					.replace("%1$s", getStringOrDefault(R.string.app_name));
			paymentLoggedText.setText(desc);
			paymentLoggedText.setVisibility(View.VISIBLE);
		}

		((TextView) contentView
				.findViewById(R.id.txt_success_total_amount)).setText(details
				.getTotalAmount());

		// The success screen keeps only the toggle button, hides the subtitle and recolors the
		// bar.
		this.actionBar.hideAllActions().showToggleButton().hideSubtitle();
		this.setTitle(getString(R.string.title_confirmation));

		this.actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
				R.color.success_screen_background_color));
	}

	/**
	 * Hides the history button when no SendReceiveMoneyHistory fragment can be created, stores the
	 * chosen card from the selector, and colors the contact field by validity when it loses focus.
	 */
	private void setupListeners() {
		if (CardUtils.createFragmentForClass(activity,
				SendReceiveMoneyHistory.class) == null) {
			contentView.findViewById(R.id.btnSendReceiveHistory).setVisibility(
					View.GONE);
		}
		this.cardSelector.setCardSelectorAdapter(new CardPickerBase() {

			@Override
			public void onCardListEmptyChecked(Boolean isEmpty) {
			}

			@Override
			public void onCardSelected(Card selectedCard) {
				// The only place selectedCard is set; validateSelection checks that a card was
				// chosen before any lookup reads it.
				SendMoney.this.selectedCard = selectedCard;
			}

			@Override
			public boolean isDefaultCurrencyOnly() {
				return false;
			}

			@Override
			public int getCardFilter() {
				return 1;
			}

			@Override
			public int getLabelResId() {
				return R.string.label_from_account;
			}
		});
		this.contactInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// When focus leaves, the text counts as valid if it is a 10-character phone
				// number, matches this email pattern, or is a picked Facebook name. One color
				// marks it valid, another invalid, and gaining focus resets it to black.
				String emailTextString = "^^[A-Z0-9a-z~!#$%^&*()_\\-+'\"“”,.<:'\"]+@[A-Za-z0-9-.]+\\.[A-Za-z]{2,5}$";

				Pattern pattern = Pattern.compile(emailTextString,
						Pattern.CASE_INSENSITIVE);
				if (hasFocus) {
					contactInput.setTextColor(Color.parseColor("#000000"));

				} else {

					Matcher txtEmail = pattern.matcher(contactInput.getText()
							.toString());

					if ((BaseMethods.isPhoneNumber(contactInput.getText()
							.toString()) && contactInput.getText().toString()
							.length() == 10)
							|| txtEmail.find() || facebookContact) {

						contactInput.setTextColor(Color.parseColor("#4ba90a"));
					} else {
						contactInput.setTextColor(Color.parseColor("#FF0000"));

					}
				}
			}
		});

		this.contactInput.addTextChangedListener(new TextWatcher() {

			// Runs on every text change, including setText from the pickers, so
			// showFacebookContacts must set facebookContact after setting the text.
			public void afterTextChanged(Editable editable) {
				facebookContact = false;
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

	}

	/**
	 * Shows the picked contact's phone numbers, then its emails, in a cancelable ProgressDialog.
	 * Tapping one takes that entry's send money option as sendMode, fills and locks the field, and
	 * closes the dialog. Exceptions while building the dialog are caught and ignored, leaving the
	 * field unchanged.
	 */
	private void showContactDetails() {

		try {
			ProgressDialog progressDialog = new ProgressDialog(this.activity);

			progressDialog.setCancelable(true);
			progressDialog.setIndeterminate(true);

			View slideView = LayoutInflater.from(this.activity).inflate(
					R.layout.contact_details, null);

			progressDialog.show();

			if (this.selectedContact.getDisplayImage() != null) {
				((ImageView) slideView.findViewById(R.id.img_contact))
						.setImageBitmap(this.selectedContact.getDisplayImage());
			}
			((TextView) slideView.findViewById(R.id.txt_name)).setText(this.selectedContact.getName());

			ListView detailList = (ListView) slideView
					.findViewById(R.id.contact_detail);
			final ArrayList<PhoneBO> details = new ArrayList<PhoneBO>();

			details.addAll(this.selectedContact.getPhoneNumbers());
			details.addAll(this.selectedContact.getEmails());

			detailList.setAdapter(new ContactDetailAdapter(this.activity, 0,
					details));

			detailList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					selectedPhoneBo = details.get(position);
					// Phone entries were tagged "M" and emails "E" in onActivityResult, so this
					// sets the mode to match the tapped entry.
					sendMode = selectedPhoneBo.getSendMoneyOption();

					if ("M".equals(SendMoney.this.sendMode)) {
						// Phones are stripped of dashes, spaces and brackets, "+" becomes "00",
						// and formatPhone then cuts the result.
						SendMoney.this.contactInput.setText(formatPhone(selectedPhoneBo.getUserContactInfo().toString()
								.replace("-", "").replace(" ", "")
								.replace("(", "").replace(")", "")
								.replace("+", "00")));

					} else {
						SendMoney.this.contactInput.setText(selectedPhoneBo.getUserContactInfo());

					}

					setContactEditable(false);

					// Both selectedPhone and selectedEmail are set from the entry whatever its
					// kind; the lookup and submitTransfer read only the one that matches sendMode.
					selectedPhone = formatPhone(selectedPhoneBo.getUserContactInfo().toString().replace("-", "")
							.replace(" ", "").replace("(", "")
							.replace(")", "").replace("+", "00"));

					selectedEmail = selectedPhoneBo.getUserContactInfo();

					focusContactInput();
					progressDialog.dismiss();
				}
			});

			// The custom view is set after show(), once the dialog has created its own content, so
			// it replaces that content.
			progressDialog.setContentView(slideView);
		}catch(Exception e){
			
		}

	}

	/**
	 * Opens the system contact picker only if some activity can handle it; the result comes back
	 * to onActivityResult under request code 798.
	 */
	private void pickContact() {
		Intent pickContactIntent = new Intent(Intent.ACTION_PICK,
				ContactsContract.Contacts.CONTENT_URI);
		if (pickContactIntent.resolveActivity(this.activity
				.getPackageManager()) != null) {
			this.activity
					.startActivityForResult(pickContactIntent, 798);
		}
	}

	/**
	 * Hides the keyboard and slides in the next attached child from the right, so the target
	 * depends on which steps are present.
	 */
	private void showNextStep() {
		hideKeyborad();
		this.containerFlipper.setInAnimation(this.activity,
				R.anim.in_from_right);
		this.containerFlipper.setOutAnimation(this.activity,
				R.anim.out_to_left);
		this.containerFlipper.showNext();
	}

	/**
	 * Mirror of showNextStep: slides back to the previous attached child.
	 */
	private void showPreviousStep() {
		hideKeyborad();
		this.containerFlipper
				.setInAnimation(this.activity, R.anim.in_from_left);
		this.containerFlipper.setOutAnimation(this.activity,
				R.anim.out_to_right);
		this.containerFlipper.showPrevious();
	}

	/**
	 * Prepares the verification fragment with the chosen card and this menu item's task id, and
	 * asks it to fetch its parameters. Nothing is shown yet; verificationListener adds the
	 * fragment once a PaymentInfoResponse arrives.
	 */
	private void startVerification() {
		CardTask task = new CardTask();
		task.setCard(selectedCard);
		task.setRequestBean("verificationBean.");

		task.setTaskID(getDashboardMenuItem().getTaskId());

		this.verificationFragment = new DynamicVerificationFragment();
		this.verificationFragment.setModuleData(task);
		this.verificationFragment.setResultListener(verificationListener);

		verificationFragment.setDashboardMenuItem(getDashboardMenuItem());

		verificationFragment.fetchVerificationParams(activity);

	}

	/**
	 * While sendMode is "ED", "M" or "E" and the field holds text, the mode is decided again from
	 * that text: a phone number gives "M", anything else "E", and the field's own phone or email
	 * check applies. Social modes "F" and "T" keep their value. Otherwise the field gets a
	 * validator that always passes, since it holds a display name or nothing.
	 */
	private void validateAndSubmit() {

		if ((!CardUtils.isNullOrEmptyValue(contactInput.getText().toString()))
				&& ("ED".equalsIgnoreCase(sendMode)
						|| "M".equalsIgnoreCase(sendMode) || "E"
							.equalsIgnoreCase(sendMode))) {
			contactInput.setValidator(null);
			if (BaseMethods.isPhoneNumber(contactInput.toString())) {
				sendMode = "M";
			} else {
				sendMode = "E";
			}

		} else {
			contactInput.setValidator(new AllIsWellValidator());
		}

		// The card, amount and contact checks short-circuit in that order, so only the first
		// failing one runs and reports.
		if (cardSelector.validateSelection() && amountInput.validate()
				&& contactInput.validate()) {

			// An empty contact field that passed the always-passing validator still stops here
			// with an alert.
			if (CardUtils.isNullOrEmptyValue(contactInput.toString())) {
				DialogManager.getAlertDialog(activity,
						getTitle(), "Please select contact",
						getString(R.string.btn_ok)).show();
			} else {
				fetchCustomers();
			}
		}
	}

	/**
	 * Registers this fragment for social media callbacks, then builds views and listeners.
	 * initViews must come before setupListeners, which uses the views it finds.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setListener(this);
		initViews();
		setupListeners();

		this.actionBar.hideAllActions().showToggleButton()
				.showNextButton().showSubtitle()
				.setSubTitle(R.string.sub_title_move);
	}

	/**
	 * For each row of the picked contact, reads its phone numbers (spaces removed, tagged "M") and
	 * its emails (tagged "E") through separate queries on the contact id. It then alerts when
	 * there are none, fills the field directly for a single phone or a single email, or opens
	 * showContactDetails to choose.
	 */
	@Override
	public void onActivityResult(final int requestCode, final int resultCode,
			final Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if ((requestCode == 798) && (data != null)) {

			Uri uri = data.getData();
			ContentResolver cr = this.activity.getContentResolver();
			Cursor cursor = cr.query(uri, null, null, null, null);
			if (cursor.getCount() > 0) {

				while (cursor.moveToNext()) {
					selectedContact = new Contact();

					String id = cursor.getString(cursor
							.getColumnIndex(ContactsContract.Contacts._ID));
					String name = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
					selectedContact.setName(name);
					selectedContact.setId(id);

					Cursor phoneCursor = cr
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Phone.CONTACT_ID
											+ " = ?", new String[] { id }, null);

					ArrayList<PhoneBO> phones = new ArrayList<PhoneBO>();
					while (phoneCursor.moveToNext()) {
						PhoneBO phone = new PhoneBO();
						phone.setUserContactInfo(phoneCursor
								.getString(
										phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
								.replace(" ", ""));
						phone.setType(ContactsContract.CommonDataKinds.Phone.getTypeLabel(
								getResources(),
								phoneCursor.getInt(phoneCursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE)),
								"").toString());
						phone.setSendMoneyOption("M");
						phones.add(phone);
					}
					selectedContact.setPhoneNumbers(phones);
					facebookContact = false;
					phoneCursor.close();

					Cursor emailCursor = cr
							.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
									null,
									ContactsContract.CommonDataKinds.Email.CONTACT_ID
											+ " = ?", new String[] { id }, null);

					ArrayList<PhoneBO> emails = new ArrayList<PhoneBO>();
					while (emailCursor.moveToNext()) {

						String email = emailCursor
								.getString(emailCursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
						emailCursor
								.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE);

						emails.add(new PhoneBO(email, ContactsContract.CommonDataKinds.Email.getTypeLabel(
								getResources(),
								emailCursor.getInt(emailCursor
										.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE)),
								"").toString(), "E"));
					}
					selectedContact.setEmails(emails);
					emailCursor.close();

					selectedContact.setDisplayImage(LocalContactsHelper
							.getDisplayPhoto(this.activity, Long.valueOf(id)));
					// Example: one phone and no email fills the field with the cleaned, cut
					// number; one phone and one email opens the chooser. Unlike the chooser, the
					// direct fills leave the field editable.
					if (selectedContact.getPhoneNumbers().size() == 0
							&& selectedContact.getEmails().size() == 0) {
						DialogManager.getAlertDialog(activity, getTitle(),
								getString(R.string.email_phone_not_found),
								getString(R.string.btn_ok)).show();
					} else if (selectedContact.getPhoneNumbers().size() == 1
							&& selectedContact.getEmails().size() == 0) {
						
						contactInput.setText(formatPhone(((PhoneBO) selectedContact
								.getPhoneNumbers().get(0)).getUserContactInfo()
								.toString().replace("-", "").replace(" ", "")
								.replace("(", "").replace(")", "")
								.replace("+", "00")));
						selectedPhone = formatPhone(((PhoneBO) selectedContact
								.getPhoneNumbers().get(0)).getUserContactInfo()
								.toString().replace("-", "").replace(" ", "")
								.replace("(", "").replace(")", "")
								.replace("+", "00"));
						focusContactInput();
					} else if (selectedContact.getPhoneNumbers().size() == 0
							&& selectedContact.getEmails().size() == 1) {
						contactInput.setText(((PhoneBO) selectedContact.getEmails().get(0))
								.getUserContactInfo());
						selectedEmail = ((PhoneBO) selectedContact.getEmails().get(0))
								.getUserContactInfo();
						focusContactInput();
					} else {
						showContactDetails();
					}

				}

			}
			cursor.close();
		}
	}

	/**
	 * Back on the first or last step is handled by the base fragment. On the middle steps the
	 * action bar is set for the step being returned to, the flipper moves back one child, and true
	 * is returned.
	 */
	@Override
	public boolean onBackPressed() {
		if (containerFlipper.getCurrentView().getId() == this.firstStepView
				.getId()
				|| containerFlipper.getCurrentView().getId() == this.fourthStepView
						.getId()) {
			return super.onBackPressed();

		} else if (containerFlipper.getCurrentView().getId() == secondStepView
				.getId()) {
			this.actionBar.hideAllActions().showToggleButton().hideBackButton()
					.showNextButton()
					.setSubTitle(R.string.sub_title_move);

			// Leaving the customer list resets a phone or email mode to "ED", so the next Next
			// decides it again from the field.
			if (sendMode.equalsIgnoreCase("E")
					|| sendMode.equalsIgnoreCase("M"))
				sendMode = "ED";
		} else if (containerFlipper.getCurrentView().getId() == thirdStepView
				.getId()) {
			// Going back from step three lands on the customer list if it is attached, otherwise
			// on step one, and the action bar is set for that step.
			if (containerFlipper
					.findViewById(R.id.send_money_2nd) != null) {
				this.actionBar.hideAllActions().hideToggleButton()
						.showBackeButton().hideNextButton()
						.setSubTitle(R.string.subtitle_select_recepient);
			} else {
				this.actionBar.hideAllActions().showToggleButton()
						.hideBackButton().showNextButton()
						.setSubTitle(R.string.sub_title_move);
			}
		}

		showPreviousStep();
		return true;

	}

	/**
	 * Handles the action bar buttons and the step buttons registered in initViews; the keyboard is
	 * hidden first for each.
	 */
	@Override
	public void onClick(View v) {
		hideKeyborad();
		switch (v.getId()) {
		case R.id.btnBack:
			onBackPressed();
			break;

		case R.id.btnConfirm:
			onConfirmClicked();
			break;
		case R.id.btnNext:
			onNextClicked();
			break;

		case R.id.btnSendMoreMoney: {
			// Send more starts over with a new SendMoney fragment whose fields begin fresh from
			// the constructor.
			BaseFragment sendMoneyFragment = new SendMoney();
			sendMoneyFragment.setDashboard(getDashboardActivity());
			sendMoneyFragment.setDashboardMenuItem(getDashboardMenuItem());
			getDashboardActivity().setContentFragment(sendMoneyFragment);
		}
			break;
		case R.id.btnSendReceiveHistory: {
			BaseFragment sendReceiveMoneyHistoryFragment = new SendReceiveMoneyHistory();
			sendReceiveMoneyHistoryFragment.setDashboard(getDashboardActivity());
			sendReceiveMoneyHistoryFragment
					.setDashboardMenuItem(CardUtils
							.findMenuItemByTaskId("m_SRMoneyHist"));
			getDashboardActivity().setContentFragment(
					sendReceiveMoneyHistoryFragment);
		}
			break;

		case R.id.btn_cancel:
			clearContentFragment();
			break;

		case R.id.imgPickContact:

			// Contact picking waits for the contacts permission; pickContact runs from
			// onPermissionsGranted.
			requestAppPermissions(new String[]{android.Manifest.permission.READ_CONTACTS});

			break;

		case R.id.imgPickFacebookContact:
			app.util.DeviceInfo.isOnline = true;
			reloginFacebook();
			// fullNameMode decides how the list rows are labelled when the contacts later arrive
			// through onFacebookContact or onTwitterContact.
			fullNameMode = true;
			break;

		case R.id.imgPickTwittercontact:
			loginWithTwitter();
			fullNameMode = false;

			break;
		default:
			break;

		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// Inflates the fragment layout into contentView, which every other method searches for its
		// views.
		inflateContentView(inflater, container, R.layout.fragment_send_money);
		return contentView;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPermissionsGranted(int requestCode) {
		super.onPermissionsGranted(requestCode);
		app.util.DeviceInfo.isOnline = true;
		pickContact();
	}

	/**
	 * After verification answers were submitted, both flags are set, so step four is shown from
	 * SessionState. The flags are then cleared so a later resume does not show it again, and the
	 * card list is refreshed.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (requestDone && mapLoaded) {
			showSuccess();
			mapLoaded = false;
			requestDone = false;
			new CardListRefreshTask(activity, null).execute();
		}
	}

	@Override
	public void onTwitterLoginFailed() {
		DialogManager.getAlertDialog(activity, getTitle(), getStringOrDefault(R.string.twitter_login_failed),
				getString(R.string.btn_ok)).show();

	}

	@Override
	public void onFacebookNoProfile() {
		DialogManager.getAlertDialog(activity, getTitle(), getStringOrDefault(R.string.fb_profile_loading_failed),
				getString(R.string.btn_ok)).show();
	}

	@Override
	public void onFacebookCancel() {
		//if activity finished then cannot continue the routine
		if(!isAdded()) return;
		try {
			DialogManager.getAlertDialog(activity, getTitle(), getStringOrDefault(R.string.fb_profile_loading_failed),
					getString(R.string.btn_ok)).show();
		} catch (Exception e){
			CardUtils.logInfo(getTag(), e.getMessage());
		}
		
	}

	@Override
	public void onTwitterNoProfile() {
		DialogManager.getAlertDialog(activity, getTitle(), getStringOrDefault(R.string.twitter_profile_loading_failed),
				getString(R.string.btn_ok)).show();

	}

	/**
	 * Fetches the Twitter contacts with the stored access token and secret and the given contact's
	 * id, then shows them in a chooser. Errors are ignored.
	 */
	private void loadTwitterContacts(Contact contact) {
		CardAccount socialMediaRequest = new CardAccount();
		socialMediaRequest.setAccessToken(SocialMediaHelper
				.getTwitterAccessToken(this.activity));
		socialMediaRequest.setAccessTokenSecret(SocialMediaHelper
				.getTwitterAccessTokenSecret(this.activity));
		socialMediaRequest.setProvider("TWITTER");
		socialMediaRequest.setAppName(getStringOrDefault(R.string.send_money_twitter_app_name));
		socialMediaRequest.setUserId(contact.getId());

		new FetchSocialMediaContactsTask(this.activity, contentView,
				R.string.processing, getTitle()) {
			@Override
			public void handleResponse(McpResponse response) {

				List<SocialContact> contacts = ((ContactListResponse) response)
						.getContactList();

				showTwitterContacts(contacts);

			}

			@Override
			public void handleMessage(final String errorMsg) {

			}
		}.execute(socialMediaRequest);

	}

	/**
	 * Locks or unlocks the contact field. It stays focusable either way, so focusContactInput
	 * still works on a locked field. When locked, TYPE_NULL keeps the keyboard from editing it,
	 * and the clear icon is shown as the way to reset it.
	 */
	private void setContactEditable(boolean editable) {
		contactInput.setFocusable(true);
		contactInput.setFocusableInTouchMode(true);
		contactInput.setCursorVisible(editable);
		contactInput.setClearable(editable);
		contactInput.setEnabled(editable);
		contactInput.setClickable(editable);

		if (editable) {
			contentView.findViewById(R.id.img_clear).setVisibility(View.GONE);
			contactInput.setInputType(InputType.TYPE_CLASS_TEXT);

		} else {
			contentView.findViewById(R.id.img_clear).setVisibility(
					View.VISIBLE);
			contactInput.setInputType(InputType.TYPE_NULL);
		}

	}

	/*******************************************************************************/

	/** Populate confirmation screen **/
	/*******************************************************************************/

	private void populateConfirmation(final ServiceFeeResponse response) {
		// The card selector text may span several lines; only the first line is used as the
		// account label, here and in the fee note.
		String pickerLabel = cardSelector.getText().split("\n")[0];
		fromAccountText.setText(pickerLabel);

		if ("M".equalsIgnoreCase(sendMode)) {
			if (!CardUtils.isNullOrEmptyValue(contactInput.getText().toString())) {
				toContactText.setText(contactInput.toString());
				// Typed text is remembered only when nothing was picked earlier, so a picked value
				// keeps precedence.
				selectedPhone = selectedPhone == null ? contactInput.getText()
						.toString() : selectedPhone;

			} else {
				toContactText.setText(selectedPhone);
			}
		} else if ("E".equalsIgnoreCase(sendMode)) {
			if (!CardUtils.isNullOrEmptyValue(contactInput.getText().toString())) {
				toContactText.setText(contactInput.toString());
				selectedEmail = selectedEmail == null ? contactInput.getText()
						.toString() : selectedEmail;
			} else {
				toContactText.setText(selectedEmail);
			}
		} else if ("F".equalsIgnoreCase(sendMode)) {
			toContactText.setText(socialContact.getFirstName() + " "
					+ socialContact.getLastName());
		} else if ("T".equalsIgnoreCase(sendMode)) {
			toContactText.setText(socialContact.getName());
		}

		amountText.setText(CardUtils.formatAmountForCard(selectedCard, amountInput
				.getText().toString()));
		// Total is the amount plus the fee, parsed as doubles. For example, amount "25.00" and fee
		// "1.50" give 26.5 before card formatting. Both strings must parse as numbers, or
		// Double.valueOf throws.
		totalAmountText.setText(CardUtils.formatCardBalanceWithValue(selectedCard,
				Double.valueOf(amountInput.getText().toString())
						+ Double.valueOf(response.getFee())));
		feeText.setText(CardUtils.formatAmountForCard(selectedCard,
				response.getFee()));

		// The comments row appears on the confirmation only when comments were entered.
		if (CardUtils.isNullOrEmptyValue(commentsInput.getText().toString())) {
			contentView.findViewById(R.id.formRow7).setVisibility(View.GONE);
		} else {
			commentsText.setText(commentsInput.getText().toString());
			contentView.findViewById(R.id.formRow7).setVisibility(View.VISIBLE);
		}

		feeNoteText.setText(getStringOrDefault(R.string.note)
				+ CardUtils.formatAmountWithLabels(selectedCard.getCurrencySymbol(),
						response.getFee(), selectedCard.getCurrencyCode())
				+ " "
				+ getStringOrDefault(R.string.c2b_fee_deduction_msg)
				+ " " + pickerLabel);

		// The confirmation step offers Back and Confirm only.
		this.actionBar.hideAllActions().showBackeButton().showConfirmButton();
		this.actionBar.showSubtitle().setSubTitle(R.string.sub_title_verify);

	}

	/**
	 * Works like showFacebookContacts, but fills the field with getName and sets sendMode "T". A
	 * null or empty list shows an alert instead, and exceptions are ignored.
	 */
	private void showTwitterContacts(final List<SocialContact> contacts) {
		try {
			if ((contacts != null) && (contacts.size() != 0)) {
				ProgressDialog progressDialog = new ProgressDialog(activity);

				progressDialog.setCancelable(true);
				progressDialog.setIndeterminate(true);
				View slideView = LayoutInflater.from(activity).inflate(
						R.layout.social_media_contacts, null);

				progressDialog.show();

				ListView contactList = (ListView) slideView
						.findViewById(R.id.list_customers);
				contactList.setAdapter(new SocialContactAdapter(contacts));
				contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						socialContact = contacts.get(position);
						contactInput.setText(socialContact.getName());

						setContactEditable(false);

						focusContactInput();

						sendMode = "T";

						progressDialog.dismiss();
					}
				});

				progressDialog.setContentView(slideView);
			} else {
				DialogManager.getAlertDialog(activity,
						getTitle(), "No Twitter contact found",
						getString(R.string.btn_ok)).show();
			}
		}catch(Exception e){
			
		}

	}

	@Override
	public void onTwitterContact(Contact contact) {
		loadTwitterContacts(contact);

	}

	/**
	 * Shows the Facebook friends in a chooser. Picking one fills the locked field with first and
	 * last name, marks it as a Facebook contact and sets sendMode "F".
	 */
	private void showFacebookContacts(final List<SocialContact> contacts) {

		try {
			if ((contacts != null) && (contacts.size() != 0)) {
				ProgressDialog progressDialog = new ProgressDialog(activity);

				progressDialog.setCancelable(true);
				progressDialog.setIndeterminate(true);
				View slideView = LayoutInflater.from(activity).inflate(
						R.layout.social_media_contacts, null);

				progressDialog.show();

				ListView contactList = (ListView) slideView
						.findViewById(R.id.list_customers);
				contactList.setAdapter(new SocialContactAdapter(contacts));
				contactList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {

						socialContact = contacts.get(position);
						contactInput.setText(socialContact.getFirstName()
								+ " " + socialContact.getLastName());
						// Set after setText, whose text watcher clears this flag; the field is
						// then given the valid color right away.
						facebookContact = true;
						contactInput.setTextColor(Color.parseColor("#4ba90a"));

						setContactEditable(false);
						focusContactInput();
						sendMode = "F";
						progressDialog.dismiss();
					}
				});

				progressDialog.setContentView(slideView);
			} else {
				DialogManager.getAlertDialog(activity,
						getTitle(), "No Facebook contact found",
						getString(R.string.btn_ok)).show();
			}
		}catch(Exception e){
			
		}

	}

	// Keeps only the last 10 digits of a phone number
	private String formatPhone(String phone) {
		// Example: the 13-character "0012125550100" returns "2125550100"; anything of 10
		// characters or fewer is returned unchanged.
		if (phone.length() > 10) {
			return phone.substring(phone.length() - 10);
		} else {
			return phone;
		}
	}

	/**
	 * List adapter for social contacts. A view holder kept in the row tag lets recycled rows skip
	 * their view lookups.
	 */
	class SocialContactAdapter extends BaseAdapter {

		List<SocialContact> socialContacts = new ArrayList<SocialContact>();

		public SocialContactAdapter(List<SocialContact> contacts) {

			this.socialContacts = contacts;

		}

		@Override
		public int getCount() {
			return socialContacts.size();
		}

		@Override
		public Object getItem(int position) {
			return socialContacts.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ContactViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_social_media_contacts, null);

				holder = new ContactViewHolder();
				holder.image = (CircleImageView) convertView
						.findViewById(R.id.img_profile);

				holder.name = (TextView) convertView.findViewById(R.id.txt_name);

				convertView.setTag(holder);
			} else {
				holder = (ContactViewHolder) convertView.getTag();
			}

			if (holder != null) {
				SocialContact contact = socialContacts.get(position);

				if (contact != null) {

					// The profile picture is loaded only for contacts with a user id.
					if (contact.getUserId() != null) {
						imageLoader.loadImage(
								contact.getProfilePictureURL(), holder.image,
								com.i2c.mobile.R.drawable.ic_launcher);

					}
					holder.name.setText(contact.getFirstName() + " "
							+ contact.getLastName());

					if (fullNameMode) {
						holder.name.setText(contact.getFirstName() + " "
								+ contact.getLastName());
					} else {
						holder.name.setText(contact.getName());
					}

				}
			}

			return convertView;
		}

		class ContactViewHolder {
			CircleImageView image;
			TextView name;
		}

	}

	/**
	 * Lists lookup results with name, email, phone, and an address that the details button shows
	 * or hides.
	 */
	class CustomerAdapter extends BaseAdapter {

		List<Customer> customers = new ArrayList<Customer>();

		public CustomerAdapter(List<Customer> customerList) {
			this.customers = customerList;
		}

		@Override
		public int getCount() {
			return customers.size();
		}

		@Override
		public Object getItem(int position) {
			return customers.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			CustomerViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_customer, null);

				holder = new CustomerViewHolder();
				holder.image = (CircleImageView) convertView
						.findViewById(R.id.img_profile);

				holder.name = (TextView) convertView.findViewById(R.id.txt_name);
				holder.email = (TextView) convertView
						.findViewById(R.id.txt_email);
				holder.phone = (TextView) convertView
						.findViewById(R.id.txt_phone);
				holder.address = (TextView) convertView
						.findViewById(R.id.txt_address);

				holder.detailsButton = (Button) convertView
						.findViewById(R.id.btn_view_details);

				// The holder is captured in a final local so the click listener toggles this row's
				// own address view.
				final CustomerViewHolder clickHolder = holder;

				holder.detailsButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (clickHolder.address.getVisibility() == View.VISIBLE) {
							clickHolder.address.setVisibility(View.GONE);

							clickHolder.detailsButton
									.setText("View Details");
						} else {
							clickHolder.address.setVisibility(View.VISIBLE);

							clickHolder.detailsButton.setText("Hide Details");
						}
					}
				});
				convertView.setTag(clickHolder);
			} else {
				holder = (CustomerViewHolder) convertView.getTag();
			}

			if (holder != null) {
				Customer customer = customers.get(position);

				if (customer != null) {

					if (customer.getUserId() != null) {
						imageLoader.loadImage(CardUtils.buildProfileImageUrl(customer
								.getUserId()), holder.image,
								com.i2c.mobile.R.drawable.ic_launcher);

					}
					holder.name.setText(customer.getFirstName() + " "
							+ customer.getLastName());
					holder.email.setText(customer.getEmailAddress());
					holder.phone.setText(customer.getMobileNo());
					holder.address.setText(formatAddress(customer));
					// Each bind collapses the address and resets the button text, so a recycled
					// row does not keep another customer's expanded state.
					holder.address.setVisibility(View.GONE);
					holder.detailsButton.setText("View Details");

				}
			}

			return convertView;
		}

		class CustomerViewHolder {
			CircleImageView image;
			TextView name;
			TextView email;
			TextView phone;
			TextView address;
			Button detailsButton;
		}

	}

	/**
	 * Clears any earlier choice and sets the action bar for choosing a recipient: back only, no
	 * Next. Tapping a row continues to the fee lookup.
	 */
	private void showCustomerList(final List<Customer> customers) {
		selectedCustomer = null;
		this.actionBar.hideToggleButton().showBackeButton().hideNextButton()
				.setSubTitle("Select Recipient");

		customersList.setAdapter(new CustomerAdapter(customers));

		customersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				selectedCustomer = customers.get(position);
				fetchServiceFee();
			}
		});

	}

	/**
	 * Fills step four from this fragment's confirmation views, as showSuccess does from
	 * SessionState; the caller then flips to it.
	 */
	private void showTransferResult(final McpResponse response) {

		amountSuccessText.setText(amountText.getText().toString());

		fromAccountConfirmationText.setText(fromAccountText.getText()
				.toString());
		toContactConfirmationText.setText(this.toContactText.getText());
		amountConfirmationText.setText(amountText.getText().toString());

		feeConfirmationText.setText(feeText.getText().toString());

		transactionIdText.setText("trans id will go here");

		if (selectedCustomer != null) {
			transactionStatusText
					.setText(getStringOrDefault(R.string.send_successfully));
			paymentLoggedText.setVisibility(View.GONE);
		} else {
			transactionStatusText
					.setText(getStringOrDefault(R.string.payment_logged));
			String desc = getStringOrDefault(R.string.payment_logged_msg_description)
					.replace("%1$s", getStringOrDefault(R.string.app_name));
			paymentLoggedText.setText(desc);
			paymentLoggedText.setVisibility(View.VISIBLE);
		}

		((TextView) contentView
				.findViewById(R.id.txt_success_total_amount)).setText(totalAmountText
				.getText().toString());

		this.actionBar.hideAllActions().showToggleButton().hideSubtitle();
		this.setTitle(getString(R.string.title_confirmation));

		this.actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity,
				R.color.success_screen_background_color));

	}

	/**
	 * Joins the non-null parts in order, each followed by a comma except the country. For example,
	 * address1 "1 Main St", city "Springfield" and country "US" give "1 Main St,Springfield,US".
	 * Without a country, the text ends in a comma.
	 */
	private String formatAddress(final Customer customer) {
		StringBuilder addressBuilder = new StringBuilder();

		if (customer.getAddress1() != null) {
			addressBuilder.append(customer.getAddress1()).append(",");
		}
		if (customer.getAddress2() != null) {
			addressBuilder.append(customer.getAddress2()).append(",");
		}
		if (customer.getCity() != null) {
			addressBuilder.append(customer.getCity()).append(",");
		}
		if (customer.getState() != null) {
			addressBuilder.append(customer.getState()).append(",");
		}
		if (customer.getZipCode() != null) {
			addressBuilder.append(customer.getZipCode()).append(",");
		}
		if (customer.getCountry() != null) {
			addressBuilder.append(customer.getCountry());
		}
		return addressBuilder.toString();
	}

	/**
	 * The login result is not used here; the friend list is loaded from onFacebookContact.
	 */
	@Override
	public void onFacebookLogin(LoginResult result) {

	}

	/**
	 * Uses the stored Facebook access token and the contact's id to fetch the friend list.
	 */
	@Override
	public void onFacebookContact(Contact contact) {

		loadFacebookFriends(SocialMediaHelper.getFacebookAccessToken(activity), contact.getId());
	}

	@Override
	public void onFacebookError(FacebookException error) {
		//if activity finished then cannot continue the routine
		if(!isAdded()) return;
		try {
			DialogManager.getAlertDialog(activity, getTitle(), error.getMessage(),
					getString(R.string.btn_ok)).show();
		} catch (Exception e){
			CardUtils.logInfo(getTag(), e.getMessage());
		}
	}

	/**
	 * Requests the friend list for the given token and user id and shows it in a chooser. Errors
	 * leave the screen as it is.
	 */
	private void loadFacebookFriends(String accessToken, String id) {
		CardAccount socialMediaRequest = new CardAccount();
		socialMediaRequest.setAccessToken(accessToken);
		socialMediaRequest.setProvider("FACEBOOK");
		socialMediaRequest.setAppName(getStringOrDefault(R.string.send_money_fb_app_name));
		socialMediaRequest.setUserId(id);

		new FetchSocialMediaContactsTask(activity, contentView,
				R.string.processing, getTitle()) {
			@Override
			public void handleResponse(McpResponse response) {

				List<SocialContact> contacts = ((ContactListResponse) response)
						.getContactList();

				showFacebookContacts(contacts);

			}

			@Override
			public void handleMessage(final String errorMsg) {

			}
		}.execute(socialMediaRequest);

	}

}
