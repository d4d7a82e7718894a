/*
 * Lets the user order a personalized card for the selected account, showing the service fee first.
 * onActivityCreated selects the first primary account from SessionState and starts
 * FetchCardOrderTask, which loads the account details. On a "00" status, showFeeDetails either
 * shows the fee and the ordering panel or shows the empty view. Tapping the fee asks for
 * confirmation, and OrderPersonalizedCardTask then sends the order for selectedCard. After a
 * successful order, the screen replaces itself with a fresh instance, which fetches the details
 * again.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.Card;
import app.banking.model.PersonalizedCardResponse;
import app.banking.model.ResponseStatus;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.CardPickerBase;
import com.i2c.mcp.ui.CardSelectorView;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

public class PersonalizedCardNew extends BaseFragmentActivities {
	private CardSelectorView cardSelector = null;
	private List<Card> cards;
	private Card selectedCard;
	
	
	/**
	 * The background work reads selectedCard when it runs, so a switch made while a request is
	 * pending sends the newer card's reference number.
	 */
	private void loadCardOrder() {


		if (selectedCard != null){
			new FetchCardOrderTask(activity,contentView,R.string.alert_processing_text).execute();
		}
			
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar.hideAllActions().showToggleButton();
		// With no account list at all, the method returns before any request is made or the
		// selector is wired.
		if(SessionState.accountsPrimary==null){
			return;
		}
		cards = new ArrayList<Card>();
		if (SessionState.accountsPrimary != null && SessionState.accountsPrimary.size() > 0) {
			cards.addAll(SessionState.accountsPrimary);
		}
		if(SessionState.accountsPrimary.size()>0){
            selectedCard = SessionState.accountsPrimary.get(0);
		}else{
			selectedCard = null;
		}
		// The first account's details are requested right away rather than waiting for the
		// selector.
		if(cards.size()>0){
			loadCardOrder();
		}
		cardSelector = (CardSelectorView) contentView.findViewById(R.id.cardSelectorView);
		cardSelector.setCardSelectorAdapter(new CardPickerBase() {

			@Override
			public void onCardSelected(Card card) {
				// A card that is the same object as the current one skips a second request for the
				// account already loaded.
				if (card == selectedCard) {
					return;
				}
				selectedCard = card;
				loadCardOrder();
			}


			@Override
			public boolean isCardAutoSelected() {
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
				return R.layout.balance_info_header;
			}

			@Override
			public void onCardListEmptyChecked(Boolean isEmpty) {
			}

			@Override
			public boolean isDefaultCurrencyOnly() {
				return false;
			}

		});
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.personalized_card);
		return contentView;
	}
	
	
	/**
	 * Only "Y", in any letter case, shows the fee and the ordering panel and hides the empty view;
	 * any other value shows the empty view and hides the panel. The displayed fee is the one
	 * formatted by formatAmountForCard for selectedCard. The click listener on the fee text is
	 * what starts the order.
	 */
	public void showFeeDetails(String showFee,String Value){
		 TextView txt = (TextView)contentView.findViewById(R.id.txtFee);
		if(showFee.equalsIgnoreCase("Y")){
		 txt.setVisibility(View.VISIBLE);
		contentView.findViewById(R.id.PersonalizeCardInfo).setVisibility(View.VISIBLE);
	    contentView.findViewById(R.id.EmptyView).setVisibility(View.GONE);
		txt.setText(CardUtils.formatAmountWithCurrency(Value,selectedCard.getCurrencyCode()));
		txt.setText(CardUtils.formatAmountForCard(selectedCard, Value));
		txt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
						// The dialog cannot be cancelled by back or an outside tap, so the user
						// must pick order or cancel; cancel only closes it.
						new AlertDialog.Builder(activity)
								.setTitle(R.string.addFnF_title_step3)
						.setMessage(
								R.string.order_personalized_msg)
						.setCancelable(false)
						.setPositiveButton(
								R.string.order_personalized_card_titile,
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog,
											int id) {
										new OrderPersonalizedCardTask().execute();
									}
								})
						.setNegativeButton(R.string.button_cancel,
								null).show();
			
			}
		});
		}else{
			contentView.findViewById(R.id.PersonalizeCardInfo).setVisibility(View.GONE);
			contentView.findViewById(R.id.EmptyView).setVisibility(View.VISIBLE);
		}
	}
	
	

	  /**
	   * Sends the order on a background thread with its own progress dialog, which the constructor
	   * opens; the task is created from the dialog button on the main thread.
	   */
	  private class OrderPersonalizedCardTask extends AsyncTask<String,Integer,ResponseStatus>{
		    
		  Dialog progressDialog;
		  public OrderPersonalizedCardTask(){
			  progressDialog = createProgressDialogRes(activity, R.string.alert_processing_text);
			  progressDialog.show();
		  }
		  
		 @Override
		protected ResponseStatus doInBackground(String... params) {
			// Uses whichever card is selected at the time the request runs.
			return McpServiceProvider.getInstance(activity).orderPersonalizedCard(selectedCard.getReferenceNo());
		 }  
		
		 @Override
		protected void onPostExecute(ResponseStatus result) {
			 // The progress dialog is dismissed first, so each outcome below appears without it.
			 progressDialog.dismiss();
			    // The result here is the status object itself, so a null result goes straight to
			    // the null-response alert.
			    if(result == null){
			    	buildAlertDialogFromResIds(activity,
							R.string.manage_cards_title,  com.i2c.mobile.R.string.mcp_NullResponse,
							R.string.alert_buttonText_ok).show();
			    }
			    else if ("RAU".equals(result.getResponseCode())) {
					CardUtils.finishWithResult(activity);
				} else if ("SMF".equals(result.getResponseCode())) {
					buildAlertDialogWithResTitle(activity,R.string.manage_cards_title, activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok).show();
				} 
			    else if (("00").equals(result.getResponseCode())) {
			    		new AlertDialog.Builder(activity)
			    		.setTitle("Success")
			    		.setMessage(
			    				"Your request for personalized card processed successfuly.")
			    				.setCancelable(false)
			    				.setPositiveButton(
			    						"Ok",
			    						new DialogInterface.OnClickListener() {
			    							public void onClick(
			    									DialogInterface dialog,
			    									int id) {
			    								 
			    								 // A new instance, given the same dashboard and menu
			    								 // item, replaces this one; its onActivityCreated
			    								 // fetches the account details again, so the panels
			    								 // are redrawn after the order.
			    								 PersonalizedCardNew fragment = new PersonalizedCardNew();
												 fragment.setDashboard(getDashboardActivity());
												 fragment.setDashboardMenuItem(getDashboardMenuItem());
													
												 replaceContentFragment(fragment);
			    							}

			    						}).show();
			    		
			    } else {
					buildAlertDialogWithResTitle(activity,R.string.manage_cards_title,  ErrorMessages.getErrorMessage(activity.getApplicationContext(), result),
							R.string.alert_buttonText_ok).show();
				}
			    
		}
	  }
	
	/**
	 * Fetches the selected card's account details; its constructor always shows the progress
	 * display.
	 */
	private class FetchCardOrderTask
			extends
			BaseAsyncTask<String, Integer, PersonalizedCardResponse> {

		public FetchCardOrderTask(Context context, View view, int msgId) {
			super(context, view, msgId);
				showProgress();	
			
		}
		@Override
		protected PersonalizedCardResponse doInBackground(String... params) {
			return McpServiceProvider.getInstance(activity).fetchAccountDetails(selectedCard.getReferenceNo());
		}

		@Override
		protected void onPostExecute(
				PersonalizedCardResponse result) {
			// Progress is hidden before the isAdded check, so it is cleared even when the fragment
			// is detached and the result is dropped.
			hideProgress();
				if(!isAdded()){
					
				return;	
				}
			if(result == null){
				buildAlertDialogFromResIds(activity,
						R.string.manage_cards_title,  com.i2c.mobile.R.string.mcp_NullResponse,
						R.string.alert_buttonText_ok).show();
			}
			else if ("CS".equals(result.getStatus()
					.getResponseCode())) {
				Dialog dialog = DialogUtils.createAlertBuilderWithTitleId(activity, R.string.manage_cards_title,
						result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).create();
				dialog.show();
				CardUtils.openMenuItem(activity,
						"m_ConUserSes");
			} else if ("ST".equals(result.getStatus()
					.getResponseCode())) {
				SessionState.sessionEndMessage = result
						.getStatus()
						.getResponseDesc();
				DialogUtils.logout(activity, true, true);
			}
			else if ("RAU".equals(result.getStatus().getResponseCode())) {
				CardUtils.finishWithResult(activity);
			} else if ("SMF".equals(result.getStatus().getResponseCode())) {
				buildAlertDialogWithResTitle(activity,R.string.manage_cards_title,
						activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF),
						R.string.alert_buttonText_ok).show();

			} else if (("00").equals(result.getStatus().getResponseCode())) {
				// Both values come from the account-details response: the flag chooses which panel
				// is shown and the second value is the fee amount.
				showFeeDetails(result.getShowOrderPersonalizedCard(), result.getOrderPersonalizedCardServiceFee());
				
			} else {
				// Any other code is turned into a message by ErrorMessages from the response's
				// status.
				buildAlertDialogWithResTitle(activity,R.string.manage_cards_title, ErrorMessages.getErrorMessage(activity.getApplicationContext(), result.getStatus()),
						R.string.alert_buttonText_ok).show();
			}
		}
	}
    
}
