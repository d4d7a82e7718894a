/*
 * Shows the fee list of one card program and lets the user switch the card to it after accepting
 * terms. onActivityCreated fills the header, the fee list and the change button. A click on that
 * button runs LoadTermsTask to fetch a terms URL, then showTermsDialog loads that URL in a WebView
 * and offers an agree dialog, and agreeing runs ChangePlanTask with the card number and program
 * id. The progressDialog field is shared across these steps: LoadTermsTask opens it, and the terms
 * load or its 30-second timeout closes it. onSaveInstanceState stores the plan, card number and
 * menu lock, and onActivityCreated restores them.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import app.banking.model.CardPlanResponse.CardProgram;
import app.banking.model.CardPlanResponse.ServiceFee;
import app.banking.model.ResponseStatus;
import app.banking.model.TermsStatus;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.AmountFormatter;

/**
 * A class to provide functionality of populating Card plan details
 * Scope: Public
 */
public class CardPlanDetail extends BaseFragmentActivities {
	/**
	 * Opened by LoadTermsTask's constructor. It is closed in onPostExecute when no terms page will
	 * load, and otherwise by showTermsDialog's progress callback or timeout.
	 */
	Dialog progressDialog = null;
	private boolean menuLocked;
	private String cardNumber = null;
	private CardProgram cardPlan;
	/**
	 * Called only after a successful plan change is acknowledged in the success dialog.
	 */
	private ResultListener planChangeCallback;

	public CardPlanDetail(String maskedPan, boolean menuLocked,
			CardProgram cardPlan, ResultListener callback) {

		this.menuLocked = menuLocked;
		this.cardNumber = maskedPan;
		this.cardPlan = cardPlan;
		this.planChangeCallback = callback;
	}

	/**
	 * Android recreates fragments through this constructor; the plan, card number and menu lock
	 * then come back from the state onSaveInstanceState saved.
	 */
	public CardPlanDetail() {
	}

	/**
	 * The card number and program id become params[0] and params[1] in doInBackground. The task's
	 * constructor shows its progress dialog before execute runs.
	 */
	private void sendPlanChange() {
		new ChangePlanTask().execute(cardNumber, cardPlan.getCardProgramId());
	}

	/**
	 * Shows the processing dialog on the calling thread before the terms URL is fetched in the
	 * background.
	 */
	public void loadTermsForPlanChange()
	{
		new LoadTermsTask(activity, contentView,R.string.alert_processing_text ).execute();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The bundle is read only when no plan came through the constructor. cardPlan must be
		// non-null after this block, since the action bar and header read its name.
		if (cardPlan == null && savedInstanceState != null) {
			cardPlan = (CardProgram) savedInstanceState.getSerializable("cardPlan");
			cardNumber = savedInstanceState.getString("cardNumber");
			menuLocked = savedInstanceState.getBoolean("menuLocked");
		}
		actionBar.setTitle(R.string.title_activity_card_plan_detail);
		actionBar.setSubTitleVisibility(View.VISIBLE);
		actionBar.setSubTitle(cardPlan.getCardProgramName());
		actionBar.hideAllActions()
		.setBackeButtonVisibility(View.VISIBLE);
		Button changePlanButton = (Button) contentView.findViewById(R.id.btnChangePlan);
		ListView planDetailListView = (ListView) contentView.findViewById(R.id.listCardPlanDetail);
		((TextView) contentView.findViewById(R.id.txtPlandetailHeading))
		.setText(cardPlan.getCardProgramName());
		// When the fee list is missing or empty, the list and the change button are hidden, so no
		// plan change can start from such a plan.
		if (cardPlan.getServiceFee() == null
				|| cardPlan.getServiceFee().size() == 0) {
			contentView.findViewById(R.id.PlandetailView).setVisibility(View.GONE);
			contentView.findViewById(R.id.btnChangePlan).setVisibility(View.GONE);
			contentView.findViewById(R.id.EmptyView).setVisibility(View.VISIBLE);
		} else {
			planDetailListView.setAdapter(new FeeListAdapter(cardPlan));
		}

		// For the current plan the button only carries a label and gets no listener. onClick
		// therefore sees btnChangePlan only for other plans.
		if(cardPlan.isCurrentCardProgram()){ 
			changePlanButton.setClickable(false);		
			changePlanButton.setText(getStringOrDefault(R.string.current_plan));
		}else
			changePlanButton.setOnClickListener(this);

		// The menu is locked when asked or when the profile's ShowPINScreen flag equals "Y" in any
		// case. Only the success path of ChangePlanTask re-enables it.
		if (menuLocked || (SessionState.userProfile.getShowPINScreen() != null && SessionState.userProfile.getShowPINScreen().equalsIgnoreCase("Y")))
			getDashboardActivity().disableMenu();
	}

	@Override
	public boolean onBackPressed() {
		// While this screen's back button shows, back closes this fragment instead of leaving it
		// to the base class.
		if(isBackButtonVisible()){
			clearContentFragment();
			return true;
		}
		return super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnChangePlan:
			loadTermsForPlanChange();
			break;

		case R.id.btnBack:
			onBackPressed();
			break;
		}
		super.onClick(v);
	}

	/**
	 * Reads the plan's fee list on every call and has no list of its own. Each row is inflated
	 * anew without reusing convertView, and every item id is 0.
	 */
	class FeeListAdapter extends BaseAdapter {

		private CardProgram cardProgram;

		public FeeListAdapter(CardProgram cardPlan) {
			this.cardProgram = cardPlan;
		}

		@Override
		public int getCount() {
			// A null program or fee list counts as zero rows, so the ListView never asks getItem
			// for a position.
			if (cardProgram != null && cardProgram.getServiceFee() != null)
				return cardProgram.getServiceFee().size();
			else
				return 0;

		}

		@Override
		public ServiceFee getItem(int position) {
			return cardProgram.getServiceFee().get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ServiceFee item = getItem(position);
			View view = null;
			view = LayoutInflater.from(activity).inflate(
					R.layout.item_card_plan_detail, null);

			((TextView) view.findViewById(R.id.txtPlanFeeName)).setText(item
					.getServiceName());
			((TextView) view.findViewById(R.id.txtPlanFeeAmount))
			.setText(AmountFormatter.formatAmount(item.getServiceFee(),
					cardProgram.getCurrencyCode()));
			return view;
		}
	}

	private class ChangePlanTask extends
	AsyncTask<String, Integer, ResponseStatus> {

		/**
		 * Separate from the outer progressDialog field, so this task opens and closes only its own
		 * dialog.
		 */
		Dialog progressDialog;

		public ChangePlanTask() {
			progressDialog = createProgressDialogRes(activity,
					R.string.processing_change_card_plan);
			progressDialog.show();
		}

		@Override
		protected ResponseStatus doInBackground(String... params) {
			return McpServiceProvider.getInstance(activity).changeCardPlan(
					params[0], params[1]);
		}

		@Override
		protected void onPostExecute(ResponseStatus result) {
			progressDialog.dismiss();
			// A null result shows the generic no-response alert. "RAU" finishes the activity,
			// "SMF" shows its own message, "00" is success, and any other code is mapped to text
			// by ErrorMessages.
			if (result == null) {
				buildAlertDialogFromResIds(activity,
						R.string.title_activity_card_plan_detail,
						com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
			}
			else if("RAU".equals(result.getResponseCode()))
			{
				CardUtils.finishWithResult(activity);
			}
			else if ("SMF".equals(result.getResponseCode())) {
				buildAlertDialogWithResTitle(activity,
						R.string.title_activity_card_plan_detail, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
			}
			else if ("00".equals(result.getResponseCode())) {
				// The plan name and "!" follow the success text, so a plan named Gold gives a
				// message ending "Gold!". OK re-enables the menu, notifies the opener and closes
				// this fragment.
				AlertDialog.Builder builder = buildAlertDialogWithResTitle(
						activity,
						R.string.title_activity_card_plan_detail,
						getStringOrDefault(R.string.current_plan_plan_changed_successfully) + cardPlan.getCardProgramName() + "!",
						R.string.alert_buttonText_ok);
				builder.setPositiveButton(getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						getDashboardActivity().enableMenu();
						// None after recreation: the opener's listener cannot be kept.
						if (planChangeCallback != null)
							planChangeCallback.onResult();
						clearContentFragment();
					}
				});
				builder.create().show();
			} else {
				buildAlertDialogWithResTitle(activity,
						R.string.title_activity_card_plan_detail,
						ErrorMessages.getErrorMessage(activity.getApplicationContext(), result), R.string.alert_buttonText_ok)
				.show();
			}
		}
	}

	private class LoadTermsTask extends AsyncTask<Object, Integer, TermsStatus> {
		public LoadTermsTask(Context context, View view,int messageID) {
			progressDialog = createProgressDialogRes(context, messageID);
			progressDialog.show();
			
		}

		@Override
		protected TermsStatus doInBackground(Object... params) {
			return McpServiceProvider.getInstance(activity).fetchTermsUrl();
		}
		
		@Override
		protected void onPostExecute(TermsStatus result) {
			// The dialog is closed here unless a "00" result brings a URL. In that case it stays
			// up while the page loads. The null check comes first, so getStatus is never called on
			// null.
			if (result == null || !"00".equals(result.getStatus().getResponseCode()) || result.getTermsUrl() == null)
				progressDialog.dismiss();
			if (result == null) {
					buildAlertDialogFromResIds(activity,
							R.string.title_activity_card_plan_detail,
							com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
				} else if("RAU".equals(result.getStatus().getResponseCode()))
				{
					CardUtils.finishWithResult(activity);
				} else if ("SMF".equals(result.getStatus().getResponseCode())) {
					buildAlertDialogWithResTitle(activity,
							R.string.title_activity_card_plan_detail, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
				} else if ("00".equals(result.getStatus().getResponseCode())) {
					// A "00" result without a URL offers Retry, which starts a new LoadTermsTask
					// with a fresh progress dialog. Cancel closes the alert only.
					if(result.getTermsUrl()!=null)
						showTermsDialog(result.getTermsUrl());
					else
					{
						
						AlertDialog.Builder builder = buildAlertDialogWithResTitle(
								activity,
								R.string.title_activity_card_plan_detail,
								getStringOrDefault(R.string.current_plan_try_again),
								R.string.alert_buttonText_ok);
						builder.setPositiveButton(getStringOrDefault(R.string.button_retry), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								new LoadTermsTask(activity, contentView,R.string.alert_processing_text).execute();
							}
						});
						builder.setNegativeButton(getStringOrDefault(R.string.button_cancel), new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								
							}
						});
						builder.create().show();
					}
				
			} else {
				buildAlertDialogWithResTitle(activity,
						R.string.title_activity_card_plan_detail,
						ErrorMessages.getErrorMessage(activity.getApplicationContext(), result.getStatus()), R.string.alert_buttonText_ok)
						.show();
			}
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The keys match those read back in onActivityCreated.
		outState.putSerializable("cardPlan", cardPlan);
		outState.putString("cardNumber", cardNumber);
		outState.putBoolean("menuLocked", menuLocked);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflateContentView(inflater, container,
				R.layout.activity_card_plan_detail);
		return contentView;

	}

	@Override
	public void onDestroy() {
		// Clears the subtitle that onActivityCreated set from the plan name.
		clearSubtitle();
		super.onDestroy();
	}
	
	/**
	 * The terms dialog is built only in the progress callback, once the page reports 100, and is
	 * skipped if the timeout has already tagged the view "terminated".
	 */
	void showTermsDialog(String url) {
		LayoutInflater factory = LayoutInflater.from(activity);
		final View textEntryView = factory.inflate(
				R.layout.webview_tem_condition, null);
		final WebView webView = (WebView) textEntryView
				.findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setAllowFileAccess(false);
		
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view,
					int newProgress) {
				if (newProgress == 100) { 
					// The tag check stops a page that finishes after the 30-second timeout from
					// opening a second dialog on top of the failure alert.
					if(view.getTag()==null || !view.getTag().equals("terminated"))
					{
						progressDialog.cancel();
						
						try {
							final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
							// Without cancel-on-outside or back, the user must pick Agree or
							// Cancel.
							dialogBuilder.setCancelable(false);
							dialogBuilder.setTitle(activity.getResources()
									.getString(R.string.terms_and_conditions));
							dialogBuilder.setView(textEntryView);
							
							// Agree sits in the negative-button slot, and that slot is the one
							// disabled until the checkbox is ticked.
							dialogBuilder.setNegativeButton(activity.getResources().getString(R.string.agree), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
									sendPlanChange();
									
								}
							});
							
							dialogBuilder.setNeutralButton(activity.getResources().getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialog,
										int which) {
								}
							});
							AlertDialog dialog = dialogBuilder.create();
							dialog.show();
							final Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
							negativeButton.setEnabled(false);
							((CheckBox)textEntryView.findViewById(R.id.checkBox)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
							
								@Override
								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									// Unticking the checkbox disables Agree again, so
									// sendPlanChange runs only while the box is checked.
									negativeButton.setEnabled(isChecked);
								}
							});
						} catch (Exception e) {
						}
						
					}
					
				}
			}
		});
		webView.loadUrl(url);
		// After 30 * 1000 = 30000 ms, a page still under 100 percent is tagged, stopped and
		// reported as unable to load. The progress dialog is cancelled here because the callback
		// will not do it.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if(webView.getProgress()<100)
				{
					webView.setTag("terminated");
					webView.stopLoading();
					progressDialog.cancel();
					try{
						buildPlainAlertDialog(activity,getStringOrDefault(R.string.title_activity_card_plan_detail), getStringOrDefault(R.string.current_plan_unable_to_load_terms),getStringOrDefault(com.i2c.mobile.R.string.button_ok)).show();
					}
					catch(Exception e){
						
					}
				
				}
			}
		}, 30 * 1000);
	}
}
