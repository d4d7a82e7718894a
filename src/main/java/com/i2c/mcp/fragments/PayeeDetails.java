package com.i2c.mcp.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import app.model.Address;
import app.model.CardProgramConfig;
import app.model.Payee;
import app.banking.model.ResponseStatus;
import app.image.McpApi;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.FetchListDataTask;

import java.util.ArrayList;

public class PayeeDetails extends BaseFragmentActivities implements View.OnClickListener{

	/**
	 * The payee stays null when the default constructor is used. In that case refreshView only
	 * copies payeeName into the name field, if it is non-empty.
	 */
	private Payee payee = null;
	String payeeName = null;
	Address address;
	private ResultListener listener;
	@Override
	public void onDestroy() {
		super.onDestroy();
		// onActivityCreated shows a subtitle on the action bar, so it is cleared here to keep it
		// from carrying over to the next screen.
		this.clearSubtitle();
	}

	/**This method asks the user to confirm deleting the payee
	 * 
	 */
	private void confirmDelete() {

		// Yes starts the deletion through deletePayee. No only closes the dialog.
		buildPlainAlertDialog(activity, getString(R.string.payee_delete_alert_title),
						getString(R.string.payee_delete_alert_msg), "")
				.setPositiveButton(R.string.alert_buttonText_yes, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										deletePayee();
									}
								}).setNegativeButton(R.string.alert_buttonText_no, null).show();

	}
	
	
	/*	
		 * This class is responsible for deleting a payee from the server
		 */
	    private class DeletePayeeTask extends AsyncTask<ArrayList<String>, Integer, ResponseStatus> 
	    {
	    	Dialog dialog;
	    	
	    	/**
	    	 * Constructor 
	    	 * @param dialog dialog
	    	 */
	    	public DeletePayeeTask(Dialog dialog)
	    	{
	    		this.dialog=dialog;
	    	}
	    	
	    	/**This method accepts ArrayList as the parameter
	    	   * holding the payee serial number and account number
	    	   * returns ResponseStatus type object to Calling Method
	    	   */
	    	protected ResponseStatus doInBackground(ArrayList<String>... prop) 
	    	{
	    		// This runs off the UI thread. prop[0] is the two-element list built in
	    		// deletePayee.
	    		McpApi ins = McpServiceProvider.getInstance(activity);
	    		return ins.deletePayee(prop[0]);
	    	}

	    	/** This method accepts ResponseStatus type as the parameter
	    	    * this method dismisses the dialog
	    	    * if the responseCode is "RAU" the session expiry handling is run
	    	    * if the responseCode is "SMF" the alert for Server Maintenance is shown 
	    	    * if the responseCode is "00" the details of the selected payee are deleted from the cache
	    	    * else the error message is shown to the User
	    	   */
	    	protected void onPostExecute(ResponseStatus result) 
	    	{
	    		// The dismiss comes before every branch, so the progress dialog closes for every
	    		// outcome, including a null result.
	    		dialog.dismiss();
				if (result == null) {
					buildAlertDialogWithResTitle(activity, R.string.payee_delete_alert_title,
									activity.getResources().getString(com.i2c.mobile.R.string.mcp_NullResponse), R.string.alert_buttonText_ok)
							.show();
	    		}
	    		else if ("RAU".equals(result.getResponseCode()))
				{
						CardUtils.finishWithResult(activity);
					}
				else if ("SMF".equals(result.getResponseCode()))
				{
					buildAlertDialogWithResTitle(activity, R.string.payee_delete_alert_title,
									activity.getResources().getString(com.i2c.mobile.R.string.mcp_SMF), R.string.alert_buttonText_ok)
							.show();
	    		} 
				else if("00".equals(result.getResponseCode()))
	    		{
					// A cached payee is removed only when both its serial number and its account
					// number match the deleted payee. An entry that matches on just one of them
					// stays in SessionState.payees.
					for (int i = 0; i < SessionState.payees.size(); i++)
					{
						Payee payee = SessionState.payees.get(i);
						if (payee.getSerialNo().equals(PayeeDetails.this.payee.getSerialNo())
								&& payee.getAccountNumber().equals(PayeeDetails.this.payee.getAccountNumber()))
						{
							SessionState.payees.remove(i);
						}
					}
	    			buildAlertDialogFromResIds(activity, R.string.payee_delete_alert_title,
									R.string.payee_delete_successMsg_delete,
									0)
							.setPositiveButton(R.string.alert_buttonText_ok, new DialogInterface.OnClickListener()
									{
										public void onClick(DialogInterface dialog, int which)
										{
											// The screen closes only after the user acknowledges
											// the success message.
											clearContentFragment();
										}
									}).show();
				}
				else
	    		{
				buildAlertDialogWithResTitle(activity, R.string.payee_delete_alert_title,
								ErrorMessages.getErrorMessage(activity, result), R.string.alert_buttonText_ok)
						.show();
	    		}
	    	}
	    }
	
	/**
	 * Constructor
	 * @param payee
	 * @param payeeName
	 * @param resultListener
	 */
	public PayeeDetails(Payee payee, String payeeName,
			ResultListener resultListener) 
	{
		this.payee = payee;
		this.payeeName = payeeName;
		this.listener = resultListener;
	}

	/**
	 * Default Constructor
	 */
	public PayeeDetails()
	{
	}

	/** This method perform the delete action for the payee
	 */
	private void deletePayee() 
	{
		// The progress dialog is shown before the task starts, and DeletePayeeTask dismisses it in
		// onPostExecute. The list order, serial number then account number, matches what
		// DeletePayeeTask documents.
		Dialog dialog = createProgressDialogRes(activity, R.string.alert_processing_text);
		dialog.show();
		ArrayList<String> data = new ArrayList<String>();
		data.add(payee.getSerialNo());
		data.add(payee.getAccountNumber());
		new DeletePayeeTask(dialog).execute(data);
		
	}

	private void loadPayeeData() 
	{
		// The card program config is cached in SessionState, so it is fetched only once. While it
		// is still null, the view is filled only after the fetch succeeds. onError is empty, so on
		// failure refreshView never runs and the fields and action buttons stay unset.
		if(SessionState.cardProgramConfig != null)//card program config
		{
			refreshView();
		}
		else
		{
			new FetchListDataTask(activity, contentView, R.string.processing,getTitle(), true) 
			{
				@Override
				public void handleResponse(McpResponse response) {
					// The response must be a CardProgramConfig, or this cast throws
					// ClassCastException.
					SessionState.cardProgramConfig = (CardProgramConfig) response;
					refreshView();
				}

				@Override
				public void handleMessage(String message) {
				}
			}.execute();
		}
	}
	/**
	 * This method inflates and refreshes the view 
	 */
	private void refreshView() 
	{
		setActionState(1);
		if(payee != null)
		{
			bindPayee(payee);
		}
		else
		{	if(!CardUtils.isNullOrEmptyValue(payeeName))
				((EditText)contentView.findViewById(R.id.txtPayeeName)).setText(payeeName);
		}
	}
	
	/**
	 * This method set the state of action bar
	 * (1 shows the back and edit buttons, 2 hides all actions)
	 * @param stateMode
	 */
	private void setActionState(int stateMode) 
	{
		switch (stateMode) 
		{
		case 1:
			actionBar.hideAllActions();
			actionBar.setBackeButtonVisibility(View.VISIBLE);
			actionBar.setEditButtonVisibility(View.VISIBLE);
			break;

		case 2:
			actionBar.hideAllActions();

		default:
			break;
		}

	}
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		actionBar.setTitle(CardUtils.getMenuNameByTaskId("m_MyPayee"));		
		actionBar.setSubTitle(R.string.sub_title_detail)
				.showSubtitle();
		
		loadPayeeData();
		contentView.findViewById(R.id.btnDeltePayee).setOnClickListener(this);
	}
	
	@Override
	public boolean onBackPressed() 
	{
		// The fragment is closed here only while the back button is visible. Otherwise the
		// decision is left to the base class.
		if(isBackButtonVisible())
		{
			clearContentFragment();
			return true;
		}
		return super.onBackPressed();
	}
	
	
	/**
	 * This method initialize the payees details screen and sets the data on respective view
	 * @param payees
	 */
	private void bindPayee(Payee payees)
	{
		((TextView)contentView.findViewById(R.id.txtPayeeName)).setText(payee.getName());

		// Street1 and street2 are joined with a space, and the result is trimmed before display.
		// For example, an empty street1 with street2 "Apt 4" gives " Apt 4", which is shown as
		// "Apt 4".
		StringBuffer address = new StringBuffer();
		this.address = payee.getAddress();
		if (this.address != null)
		{
			if (!CardUtils.isNullOrEmptyValue(this.address.getStreet1()))
			{
				address.append(this.address.getStreet1());
			}
			if (!CardUtils.isNullOrEmptyValue(this.address.getStreet2()))
			{
				address.append(" " + this.address.getStreet2());
			}
		}
		// Each missing address part shows a single space rather than being left unset.
		if (this.address == null || CardUtils.isNullOrEmptyValue(this.address.getCity()))//City
		{
			((TextView)contentView.findViewById(R.id.txtPayeeCity)).setText(" ");
		}
		else
		{
		((TextView)contentView.findViewById(R.id.txtPayeeCity)).setText(this.address.getCity());
		}
		if (this.address == null || CardUtils.isNullOrEmptyValue(this.address.getState()))//State
		{
			((TextView)contentView.findViewById(R.id.txtPayeeState)).setText(" ");
		}
		else
		{
			((TextView)contentView.findViewById(R.id.txtPayeeState)).setText(CardUtils.getStateNameByCode(activity, this.address.getState()));

		}
		if (this.address == null || CardUtils.isNullOrEmptyValue(this.address.getZipCode()))//ZipCode
		{
			((TextView)contentView.findViewById(R.id.txtPayeeZipCode)).setText(" ");
		}
		else
		{
			((TextView)contentView.findViewById(R.id.txtPayeeZipCode)).setText(this.address.getZipCode());

		}
		if (address.length() == 0)//Address
		{
			((TextView)contentView.findViewById(R.id.txtPayeeAddress)).setText(" ");
		}
		else
		{
			((TextView)contentView.findViewById(R.id.txtPayeeAddress)).setText(address.toString().trim());
		}
		if (CardUtils.isNullOrEmptyValue(payee.getNick()))//PayeeNick
		{
			((TextView)contentView.findViewById(R.id.txtPayeeNickname)).setText(" ");
		}
		else
		{
			((TextView)contentView.findViewById(R.id.txtPayeeNickname)).setText(payee.getNick());
		}
		
		if (CardUtils.isNullOrEmptyValue(payee.getAccountNumber()))
		{
			((TextView)contentView.findViewById(R.id.txtPayeeAccountNo)).setText(" ");
		}
		else
		{
		((TextView)contentView.findViewById(R.id.txtPayeeAccountNo)).setText(""+payee.getAccountNumber());
		}
	}
	
	private KeyListener keyListener = new NumberKeyListener() {

		@Override
		public int getInputType() {
			return InputType.TYPE_NULL;
		}

		@Override
		protected char[] getAcceptedChars() {
			return new char[] {};
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		inflateContentView(inflater, container, R.layout.payee_details);
		return contentView;
	}


	/**
	   * this method executes processes corresponding to button click event
	   */
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.btnBack:
			onBackPressed();
			return;
		case R.id.btnEdit:
			// The edit screen receives the same listener that was passed to this screen.
			addContentFragment(new AddPayee(payee, 1,listener));
			return;
		case R.id.btnDeltePayee:
			confirmDelete();//delete
			return;
		}

	}
}
