/*
 * Walks a user through adding a new ACH bank account or renaming an existing one inside a view
 * flipper whose pages are the entry form, confirmation, terms and result, with the step field
 * tracking the current page. A null account means add mode: Next validates the form and builds a
 * request, a fee is fetched before confirmation, Confirm loads the agreement, and Agree creates
 * the account. When an account is given, only the nickname is editable and Confirm submits the
 * edit directly. Every successful submit reloads the account list into SessionState before the
 * result page is filled. Back navigation unwinds the same steps.
 */
package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import app.model.AccountDetails;
import app.card.model.AchAccountRequest;
import app.card.model.CardAddress;
import app.banking.model.AgreementDocument;
import app.banking.model.FeeResponse;
import app.banking.model.VerificationParams;
import app.banking.model.BankAccountListResponse;
import app.util.CardUtils;
import app.util.SessionState;
import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.CreateAchAccountTask;
import com.i2c.mcp.task.FetchAchAgreementTask;
import com.i2c.mcp.task.FetchAchFeeTask;
import com.i2c.mcp.task.EditAchAccountTask;
import com.i2c.mcp.task.FetchAchAccountsTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.widget.BankAccountNumberEditText;
import com.i2c.mobile.base.widget.BankAccountSelectorEditText;
import com.i2c.mobile.base.widget.BankNameEditText;
import com.i2c.mobile.base.widget.BankRoutingNumberEditText;
import com.i2c.mobile.base.widget.BaseViewFlipper;
import com.i2c.mobile.base.widget.CommentEditText;
import com.i2c.mobile.base.widget.NickNameBankEditText;

/**
 * class to add and edit bank accounts
 * 
 */
public class BankAccountAddEdit extends BaseFragmentActivities {

	/**
	 * Full-screen translucent dialog that shows the given layout; it is used by both help icons.
	 */
	public class HelpDialog extends Dialog implements android.view.View.OnClickListener {

		public HelpDialog(Context context, int layoutId) {
			super(context, android.R.style.Theme_Translucent_NoTitleBar);
			setContentView(layoutId);
			// The lookup returns null when the layout has no such id, so the close listener is
			// attached only when the button exists.
			ImageButton closeImg = (ImageButton) findViewById(R.id.cvvCloseImg);
			if (closeImg != null) {
				closeImg.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {
			cancel();
		}
	}

	/**
	 * Pages in order: form, confirmation, terms, result; show(3) jumps straight to the result
	 * page.
	 */
	private BaseViewFlipper flipper;
	private BankNameEditText bankNameEditText;
	private BankRoutingNumberEditText routingNoEditText, confirmRoutingNoEditText;
	private BankAccountNumberEditText accountNoEditText, confirmAccountNoEditText;
	private NickNameBankEditText nickNameEditText;
	private CommentEditText commentEditText;
	private BankAccountSelectorEditText accountTypeEditText;
	/**
	 * Built by validateAndProceed from the form fields; only the create path in submitAccount
	 * sends it.
	 */
	private AchAccountRequest accountRequest;

	/**
	 * Fee fetched in add mode before confirmation; showConfirmation reads its fee, so it must be
	 * set before that page is shown for a new account.
	 */
	private FeeResponse verification;
	/**
	 * Current page number, starting at 1 on the form. Each forward move increments it next to a
	 * flipper move, and goBackOneStep decrements it. In add mode this gives 1 form, 2
	 * confirmation, 3 terms, 4 result.
	 */
	private int step = 1;

	/**
	 * Null in add mode; set only by the edit constructor, and it switches every method to its edit
	 * branch.
	 */
	private AccountDetails account;
	/**
	 * Flow code for add mode, used as the request's ACH type and compared with "1" and "2" in
	 * showResult; it is kept in the saved instance state.
	 */
	private String flowType;
	private WebView webView;

	/**
	 * submits the new or edited account, then reloads the account list
	 */
	private void submitAccount() {
		// Create path: chains the create call and an account-list reload, so SessionState holds
		// the new list before the result page shows.
		if (account == null) {
			new CreateAchAccountTask(activity, contentView, R.string.processing, getTitle()) {

				@Override
				public void handleResponse(McpResponse response) {
					// Final so the nested reload callback can pass it to showResult for the
					// verification-text check.
					final VerificationParams verification = (VerificationParams) response;
					new FetchAchAccountsTask(BankAccountAddEdit.this.activity, BankAccountAddEdit.this.contentView, R.string.processing, getTitle()) {

						@Override
						public void handleResponse(McpResponse response) {
							SessionState.bankAccounts = ((BankAccountListResponse) response).getBankAccounts();
							// Moves from step 3 (terms) to 4, and showNext then moves from the
							// terms page to the result page.
							step++;
							showResult(verification);
							flipper.showNext();
						}

						@Override
						public void handleMessage(String message) {
							// A failed reload after a successful create still shows the result
							// page, without verification data, and nulls the cached list in
							// SessionState.
							step++;
							showResult(null);
							flipper.show(3);
							SessionState.bankAccounts = null;
						}
					}.execute();
				}

				// A create failure leaves the step and page unchanged, so the user stays on the
				// terms page.
				@Override
				public void handleMessage(String message) {
				}
			}.execute(accountRequest);
		} else {
			// The edit sends only the serial number, the new nickname and the account's existing
			// ACH type; the other form fields are not sent.
			CardAddress request = new CardAddress();
			request.setAccountSerialNo(account.getAccountSerialNo());
			request.setAccountNickName(nickNameEditText.getText().toString());
			request.setAchType(account.getAchType());
			new EditAchAccountTask(activity, contentView, R.string.processing, getTitle()) {

				@Override
				public void handleResponse(McpResponse response) {
					new FetchAchAccountsTask(BankAccountAddEdit.this.activity, BankAccountAddEdit.this.contentView, R.string.processing, getTitle()) {

						@Override
						public void handleResponse(McpResponse response) {
							SessionState.bankAccounts = ((BankAccountListResponse) response).getBankAccounts();
							// An edit reaches here from step 2, so step becomes 3 while the result
							// page is selected by index rather than by showNext.
							step++;
							showResult(null);
							flipper.show(3);
						}

						@Override
						public void handleMessage(String message) {
							step++;
							showResult(null);
							flipper.show(3);
							SessionState.bankAccounts = null;
						}
					}.execute();
				}

				// An edit failure leaves the confirmation page in place.
				@Override
				public void handleMessage(String message) {
				}
			}.execute(request);
		}
	}

	/**
	 * goes back one step and sets the action bar, or leaves on the first and last step
	 */
	private void goBackOneStep() {
		// The form (1) and result (4) have no earlier page, so the fragment is cleared instead of
		// flipping back.
		if (step == 1 || step == 4) {
			actionBar.hideSubtitle();
			clearContentFragment();
			return;
		} else if (step == 3) {
			setTitleRes(R.string.confirm_bank_account);
			actionBar.setSubTitle(R.string.sub_title_verify).showSubtitle();
			actionBar.hideAgreeBtnRight().showConfirmButton();
		} else if (step == 2) {
			if (account != null) {
				actionBar.setSubTitle(R.string.sub_title_edit).showSubtitle();
			} else {
				actionBar.setSubTitle(R.string.sub_title_add).showSubtitle();
			}
			actionBar.hideConfirmButton().showBackeButton().showNextButton();
		}
		// Reached only from steps 2 and 3, keeping step in line with the page after showPrevious.
		step--;
		flipper.showPrevious();
	}

	/**
	 * show agreement
	 */
	private void showTerms() {
		hideKeyborad();
		webView = (WebView) contentView.findViewById(R.id.webview_terms_condition);
		// On success the agreement source is chosen in order: remote URL, inline HTML from the
		// response, then bundled text. For example, an empty URL with non-empty data loads that
		// data as HTML.
		new FetchAchAgreementTask(activity, contentView, R.string.processing, getTitle()) {

			@Override
			public void handleResponse(McpResponse response) {
				actionBar.setSubTitle(R.string.terms_and_conditions);
				actionBar.hideConfirmButton().showAgreeBtnRight();
				AgreementDocument document = (AgreementDocument) response;
				if (!CardUtils.isNullOrEmptyValue(document.getAgreementURL())) {
					webView.loadUrl(document.getAgreementURL());
				} else if (!CardUtils.isNullOrEmptyValue(document.getAgreementData())) {
					webView.loadDataWithBaseURL("", document.getAgreementData(), "text/html", "UTF-8", "");
				} else {
					// The bundled text has its #name# placeholder replaced with the app name.
					String html = getString(R.string.bank_account_agreement).replace("#name#", getString(R.string.app_name));
					webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
				}
				// Moves from confirmation (2) to terms (3).
				step++;
				flipper.showNext();
			}

			// A failed fetch leaves the confirmation page and the step unchanged.
			@Override
			public void handleMessage(String message) {
			}
		}.execute();

	}

	/**
	 * set up basic views
	 */
	private void setupViews() {
		// The add subtitle is the default; it is overwritten below in edit mode.
		actionBar.setSubTitle(R.string.sub_title_add);
		if (account != null) {
			((TextView) contentView.findViewById(R.id.account_name)).setText(account.getAccountTitle());
		} else {
			// In add mode the legal name comes from the session profile; with no profile loaded,
			// the field keeps its layout text.
			if (SessionState.userProfile != null) {
				((TextView) contentView.findViewById(R.id.account_name)).setText(SessionState.userProfile.getFirstName() + " " + SessionState.userProfile.getLastName());
			}
		}
		bankNameEditText = (BankNameEditText) contentView.findViewById(R.id.bank_name);
		routingNoEditText = (BankRoutingNumberEditText) contentView.findViewById(R.id.bank_routing_no);
		confirmRoutingNoEditText = (BankRoutingNumberEditText) contentView.findViewById(R.id.confirm_bank_routing_no);
		accountNoEditText = (BankAccountNumberEditText) contentView.findViewById(R.id.bank_Account_no);
		confirmAccountNoEditText = (BankAccountNumberEditText) contentView.findViewById(R.id.confirm_bank_account);
		nickNameEditText = (NickNameBankEditText) contentView.findViewById(R.id.nick_name);
		commentEditText = (CommentEditText) contentView.findViewById(R.id.comments);
		accountTypeEditText = (BankAccountSelectorEditText) contentView.findViewById(R.id.account_type);

		// Both help icons are handled in onClick, which opens HelpDialog.
		contentView.findViewById(R.id.help_bank_routing_no).setOnClickListener(this);
		contentView.findViewById(R.id.help_bank_account_no).setOnClickListener(this);

		// In edit mode every field except the nickname is disabled, the confirmation rows and
		// comments are hidden, and the fields are filled from the account, using masked routing
		// and account numbers.
		if (account != null) {
			actionBar.setSubTitle(R.string.sub_title_edit);
			bankNameEditText.disableField();
			routingNoEditText.disableField();
			confirmRoutingNoEditText.disableField();
			accountNoEditText.disableField();
			confirmAccountNoEditText.disableField();
			accountTypeEditText.disableField();
			accountTypeEditText.setEnable(false);
			contentView.findViewById(R.id.lyt_confirm_routing_no).setVisibility(View.GONE);
			contentView.findViewById(R.id.lyt_confirm_bank_Account).setVisibility(View.GONE);
			contentView.findViewById(R.id.lyt_comments).setVisibility(View.GONE);
			contentView.findViewById(R.id.sep_comment).setVisibility(View.GONE);
			contentView.findViewById(R.id.sep_routing_no).setVisibility(View.GONE);
			contentView.findViewById(R.id.sep_bank_account).setVisibility(View.GONE);
			((TextView) contentView.findViewById(R.id.account_name)).setText(account.getAccountTitle());
			((TextView) contentView.findViewById(R.id.bank_name)).setText(account.getBankName());
			((TextView) contentView.findViewById(R.id.bank_routing_no)).setText(account.getMaskedRoutingNo());
			((TextView) contentView.findViewById(R.id.confirm_bank_routing_no)).setText(account.getMaskedRoutingNo());
			((TextView) contentView.findViewById(R.id.bank_Account_no)).setText(account.getMaskedAccountNo());
			((TextView) contentView.findViewById(R.id.confirm_bank_account)).setText(account.getMaskedAccountNo());
			((TextView) contentView.findViewById(R.id.nick_name)).setText(account.getAccountNickName());
			((TextView) contentView.findViewById(R.id.account_type)).setText(CardUtils.getAccountTypeName(account.getAccountType(),activity));
			// Focus and keyboard go to the nickname, the only editable field.
			nickNameEditText.requestFocus();
			showKeyboard(nickNameEditText);
			// The status row is shown only in edit mode, with the account's verification status
			// label.
			contentView.findViewById(R.id.lyt_status).setVisibility(View.VISIBLE);
			contentView.findViewById(R.id.sep_status).setVisibility(View.VISIBLE);
			((TextView) contentView.findViewById(R.id.status)).setText(CardUtils.getVerificationStatusLabel(account.getStatus(),activity));
		}
	}

	/**
	 * show verification
	 */
	private void showVerify() {
		hideKeyborad();
		// Only new accounts fetch a fee from the server; an edit goes straight to confirmation.
		if (account == null) {
			new FetchAchFeeTask(activity, contentView, R.string.processing, getTitle()) {

				@Override
				public void handleResponse(McpResponse response) {

					// Stored before showConfirmation, which reads it to fill the fee row.
					verification = (FeeResponse) response;
					actionBar.setSubTitle(R.string.sub_title_verify);
					showConfirmation();
					actionBar.hideNextButton().showConfirmButton();
				}

				@Override
				public void handleMessage(String message) {
					// On failure both Next and Confirm are hidden, and the step stays at 1.
					actionBar.hideNextButton().hideConfirmButton();
				}
			}.execute();
		} else {
			actionBar.setSubTitle(R.string.sub_title_verify);
			showConfirmation();
			actionBar.hideNextButton().showConfirmButton();
		}

	}

	/**
	 * moves to the confirmation screen and fills it from the entered values
	 */
	private void showConfirmation() {
		// Moves from the form (1) to confirmation (2) before the confirmation page is filled.
		step++;
		flipper.showNext();
		if (account != null) {
			((TextView) contentView.findViewById(R.id.account_name)).setText(account.getAccountTitle());
		} else {
			if (SessionState.userProfile != null) {
				((TextView) contentView.findViewById(R.id.account_name)).setText(SessionState.userProfile.getFirstName() + " " + SessionState.userProfile.getLastName());
			}
		}
		// Re-reads the same view ids as setupViews; accountTypeEditText is not re-read and keeps
		// its earlier reference.
		bankNameEditText = (BankNameEditText) contentView.findViewById(R.id.bank_name);
		routingNoEditText = (BankRoutingNumberEditText) contentView.findViewById(R.id.bank_routing_no);
		confirmRoutingNoEditText = (BankRoutingNumberEditText) contentView.findViewById(R.id.confirm_bank_routing_no);
		accountNoEditText = (BankAccountNumberEditText) contentView.findViewById(R.id.bank_Account_no);
		confirmAccountNoEditText = (BankAccountNumberEditText) contentView.findViewById(R.id.confirm_bank_account);
		nickNameEditText = (NickNameBankEditText) contentView.findViewById(R.id.nick_name);
		commentEditText = (CommentEditText) contentView.findViewById(R.id.comments);
		((TextView) contentView.findViewById(R.id.confirm_account_name)).setText(((TextView) contentView.findViewById(R.id.account_name)).getText());
		((TextView) contentView.findViewById(R.id.confirm_bank_name)).setText(bankNameEditText.getText().toString());
		((TextView) contentView.findViewById(R.id.confirm_screen_bank_routing_no)).setText(routingNoEditText.getText().toString());
		((TextView) contentView.findViewById(R.id.confirm_account_type)).setText(accountTypeEditText.getAccountType());
		((TextView) contentView.findViewById(R.id.confirm_bank_account_no)).setText(accountNoEditText.getText().toString());
		((TextView) contentView.findViewById(R.id.confirm_nick_name)).setText(nickNameEditText.getText().toString());
		// The fee row is hidden for edits. For new accounts the fetched fee is formatted with the
		// session's default currency symbol and code.
		if (account != null) {
			contentView.findViewById(R.id.lyt_fee).setVisibility(View.GONE);
		} else {
			((TextView) contentView.findViewById(R.id.confirm_fee)).setText((CardUtils.formatAmountWithCurrencyCode(SessionState.defaultCurrencySymbol, verification.getFee(),
					SessionState.defaultCurrencyCode)));
		}
	}

	/**
	 * fill the success details
	 */
	private void fillSuccessDetails() {
		// This title view may be missing from the layout, so it is filled only when found. It and
		// the routing and account numbers below pass through CardUtils.maskCardNumber with 4.
		if ((TextView) contentView.findViewById(R.id.success_bank_name_title) != null) {
			((TextView) contentView.findViewById(R.id.success_bank_name_title)).setText(bankNameEditText.getText().toString() + " "
					+ CardUtils.maskCardNumber(accountNoEditText.getText().toString(), 4));
		}
		((TextView) contentView.findViewById(R.id.success_legal_name_on_account)).setText(((TextView) contentView.findViewById(R.id.account_name)).getText());
		((TextView) contentView.findViewById(R.id.success_bank_name)).setText(bankNameEditText.getText().toString());
		((TextView) contentView.findViewById(R.id.success_bank_routing_no)).setText(CardUtils.maskCardNumber(routingNoEditText.getText().toString(), 4));
		((TextView) contentView.findViewById(R.id.success_account_type)).setText(accountTypeEditText.getAccountType());
		((TextView) contentView.findViewById(R.id.success_bank_acc_no)).setText(CardUtils.maskCardNumber(accountNoEditText.getText().toString(), 4));
		((TextView) contentView.findViewById(R.id.success_nick_name)).setText(nickNameEditText.getText().toString());
	}

	/**
	 * validate and proceed
	 */
	private void validateAndProceed() {
		// Links each confirmation field to its original before any validate() call runs on it.
		confirmRoutingNoEditText.setConfirmEditText(routingNoEditText);
		confirmAccountNoEditText.setConfirmEditText(accountNoEditText);
		// Edit mode checks only the nickname. Add mode checks every field left to right and stops
		// at the first failure. For example, an invalid routing number skips the confirmation,
		// account type and account number checks.
		if ((account != null && nickNameEditText.validate()) || (account == null && bankNameEditText.validate() && routingNoEditText.validate() && confirmRoutingNoEditText.validate()
				&& accountTypeEditText.validate() && accountNoEditText.validate() && confirmAccountNoEditText.validate() && nickNameEditText.validate() && commentEditText.validate())) {
			// A request is built in both modes, but only the create path sends it.
			accountRequest = new AchAccountRequest();
			accountRequest.setBankName(bankNameEditText.getText().toString());
			accountRequest.setRoutingNo(routingNoEditText.getText().toString());
			accountRequest.setConfirmRoutingNo(confirmRoutingNoEditText.getText().toString());
			accountRequest.setAccountTypeCode(accountTypeEditText.getAccountTypeCode());
			accountRequest.setAccountNo(accountNoEditText.getText().toString());
			accountRequest.setConfirmAccountNo(confirmAccountNoEditText.getText().toString());
			accountRequest.setNickName(nickNameEditText.getText().toString());
			// The ACH type comes from the existing account when editing, otherwise from flowType.
			if (account != null) {
				accountRequest.setAchType(account.getAchType());
			} else {
				accountRequest.setAchType(flowType);
			}
			accountRequest.setComment(commentEditText.getText().toString());
			// Fetches the fee in add mode, then moves to confirmation.
			showVerify();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Restores flowType only when no constructor has set it, as when the system recreates the
		// fragment through the no-arg constructor.
		if (flowType == null && savedInstanceState != null) {
			flowType = savedInstanceState.getString("flowType");
		}
		setTitle(CardUtils.getMenuNameByTaskId("m_ACHList"));
		// The form page starts with only Back and Next visible.
		actionBar.hideAllActions().showBackeButton().showNextButton();
		flipper = (BaseViewFlipper) contentView.findViewById(R.id.flipper);
		// This button may be absent from the layout, so the listener is attached only when it
		// exists.
		View btn = contentView.findViewById(R.id.btn_bank_accounts);
		if (btn != null)
			btn.setOnClickListener(this);
		// Needs contentView and actionBar ready, since it looks up the form fields and sets the
		// subtitle.
		setupViews();
	}

	@Override
	public boolean onBackPressed() {
		// While Back is shown, the press steps back through the pages. Otherwise, as on the result
		// page where all actions are hidden, it replaces this fragment with the account list.
		if (isBackButtonVisible()) {
			goBackOneStep();
		} else {
			BaseFragment fragment;
			fragment = new BankAccounts();
			fragment.setDashboardMenuItem(CardUtils.findMenuItemByTaskId("m_ACHList"));
			fragment.setDashboard(getDashboardActivity());
			replaceContentFragment(fragment);
		}
		// Returns true in every case, so the press is always consumed here.
		return true;
	}

	@Override
	public void onClick(View v) {
		// Next validates the form. Confirm leads to the terms page for new accounts or submits an
		// edit. Agree submits a new account.
		switch (v.getId()) {
		case R.id.btnNext:
			validateAndProceed();
			break;
		case R.id.btnConfirm:
			if (account == null) {
				showTerms();
			} else {
				submitAccount();
			}
			break;
		case R.id.btnBack:
			goBackOneStep();
			break;
		case R.id.btnAgree:
			submitAccount();
			break;
		// Opens the account list through switchContentFragment, while onBackPressed uses
		// replaceContentFragment.
		case R.id.btn_bank_accounts:
			BaseFragment fragment;
			fragment = new BankAccounts();
			fragment.setDashboardMenuItem(CardUtils.findMenuItemByTaskId("m_ACHList"));
			fragment.setDashboard(getDashboardActivity());
			getDashboardActivity().switchContentFragment(fragment, false);
			break;
		// Both help icons open the same help layout.
		case R.id.help_bank_routing_no:
			new HelpDialog(activity, R.layout.bank_account_info).show();
			break;
		case R.id.help_bank_account_no:
			new HelpDialog(activity, R.layout.bank_account_info).show();
			break;
		default:
			break;
		}
		// Runs after every click, whichever case matched.
		super.onClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// contentView must exist before onActivityCreated looks up the flipper and fields.
		inflateContentView(inflater, container, R.layout.fragment_add_edit_bank_account);
		return contentView;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only flowType is saved; the edited account is not.
		outState.putString("flowType", flowType);
	}

	@Override
	public void onDestroy() {
		// Undoes the success color set in showResult and clears the subtitle before the base
		// teardown.
		resetActionBarColor();
		clearSubtitle();
		super.onDestroy();
	}

	/**
	 * Instantiates a new bank account add edit.
	 */
	public BankAccountAddEdit() {
		// default constructor
	}

	/**
	 * Add mode with the given flow code; account stays null.
	 */
	public BankAccountAddEdit(String flow) {
		flowType = flow;
	}

	/**
	 * shows success result
	 */
	private void showResult(VerificationParams verification) {
		// The result header shows the bank name followed by the masked account number.
		hideKeyborad();
		setTitleRes(R.string.cheque_deposit_confirmation);
		actionBar.hideAllActions().showToggleButton().hideSubtitle();

		actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.succes_screen_background));
		((TextView) contentView.findViewById(R.id.bank_name_number)).setText(bankNameEditText.getText().toString() + " "
				+ CardUtils.maskCardNumber(accountNoEditText.getText().toString(), 4));
		// Edits always get the detailed account summary.
		if (account != null) {
			contentView.findViewById(R.id.lyt_confirmation_steps).setVisibility(View.GONE);
			contentView.findViewById(R.id.lyt_confirmation_account_detail).setVisibility(View.VISIBLE);
			fillSuccessDetails();
		} else {
			// flowType must be non-null here in add mode. For flow "1" the B2C flag decides, and
			// for "2" the C2B flag. When the flag is set, a processed message and the steps layout
			// are shown. Any other flow code leaves both layouts unchanged.
			if (flowType.equalsIgnoreCase("1")) {
				if (verification != null && !CardUtils.isNullOrEmptyValue(String.valueOf(verification.showVerificationTextForB2C())) && verification.showVerificationTextForB2C()) {
					((TextView) contentView.findViewById(R.id.txtTransactionStatus)).setText(CardUtils.getCardResourceString(activity, R.string.msg_processed_successfully, "m_ACHList", "s3"));
					contentView.findViewById(R.id.lyt_confirmation_steps).setVisibility(View.VISIBLE);
					contentView.findViewById(R.id.lyt_confirmation_account_detail).setVisibility(View.GONE);
				}else{
					// Without the flag, this resource boolean chooses between the
					// processed-message steps layout and the detailed summary.
					if(activity.getResources().getBoolean(R.bool.hide_views_on_confirmation_cupre_add_edit_account)){
						((TextView) contentView.findViewById(R.id.txtTransactionStatus)).setText(CardUtils.getCardResourceString(activity, R.string.msg_processed_successfully, "m_ACHList", "s3"));
						contentView.findViewById(R.id.lyt_confirmation_steps).setVisibility(View.VISIBLE);
						contentView.findViewById(R.id.lyt_confirmation_account_detail).setVisibility(View.GONE);
					}else {
						contentView.findViewById(R.id.lyt_confirmation_steps).setVisibility(View.GONE);
						contentView.findViewById(R.id.lyt_confirmation_account_detail).setVisibility(View.VISIBLE);
						fillSuccessDetails();
					}
				}
			} else if (flowType.equalsIgnoreCase("2")) {
				if (verification != null && !CardUtils.isNullOrEmptyValue(String.valueOf(verification.showVerificationTextForC2B())) && verification.showVerificationTextForC2B()) {
					((TextView) contentView.findViewById(R.id.txtTransactionStatus)).setText(CardUtils.getCardResourceString(activity, R.string.msg_processed_successfully, "m_ACHList", "s3"));
					contentView.findViewById(R.id.lyt_confirmation_steps).setVisibility(View.VISIBLE);
					contentView.findViewById(R.id.lyt_confirmation_account_detail).setVisibility(View.GONE);
				}else{
					if(activity.getResources().getBoolean(R.bool.hide_views_on_confirmation_cupre_add_edit_account)){
						((TextView) contentView.findViewById(R.id.txtTransactionStatus)).setText(CardUtils.getCardResourceString(activity, R.string.msg_processed_successfully, "m_ACHList", "s3"));
						contentView.findViewById(R.id.lyt_confirmation_steps).setVisibility(View.VISIBLE);
						contentView.findViewById(R.id.lyt_confirmation_account_detail).setVisibility(View.GONE);
					}else {
						contentView.findViewById(R.id.lyt_confirmation_steps).setVisibility(View.GONE);
						contentView.findViewById(R.id.lyt_confirmation_account_detail).setVisibility(View.VISIBLE);
						fillSuccessDetails();
					}
				}
			}
		}
	}

	/**
	 * edits an existing bank account
	 *
	 * @param account
	 *            the account
	 */
	public BankAccountAddEdit(AccountDetails account) {
		// Edit mode: the non-null account switches every branch to editing and supplies the
		// prefilled values.
		this.account = account;
	}

}
