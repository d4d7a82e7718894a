/*
 * Shows one bank account's details and lets the user edit, verify or delete it. The account comes
 * from the constructor or, after recreation, from the saved bundle. onActivityCreated fills the
 * views, decides which actions show, and wires the delete button to a confirmation dialog that
 * runs DeleteAchAccountTask. On success the shared account cache in SessionState is cleared, and
 * once the user acknowledges, the fragment removes itself. Edit and verify clicks open new content
 * fragments that carry the same account.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import core.shared.app.model.card.DeleteBankAccountRequest;
import app.model.AccountDetails;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.DeleteAchAccountTask;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.menu.DashboardMenuItem;

public class BankAccountDetails extends BaseFragmentActivities {

	/**
	 * The account on screen; it is set by the constructor or restored in onActivityCreated, saved
	 * in onSaveInstanceState, and passed on to the edit and verify screens.
	 */
	private AccountDetails bankAccount;
	
	public BankAccountDetails(AccountDetails info) {
		bankAccount = info;
	}
	/**
	 * Android recreates fragments through this constructor; bankAccount then comes back from the
	 * state onSaveInstanceState saved.
	 */
	public BankAccountDetails() {
		
	}
	private void showAccountDetails() {
		((TextView) contentView.findViewById(R.id.txtNickname)).setText(bankAccount.getAccountNickName());
		((TextView) contentView.findViewById(R.id.txtBankName)).setText(bankAccount.getBankName());
		// The account title is written only when it is non-empty; otherwise the field keeps
		// whatever text the layout gives it.
		if(!CardUtils.isNullOrEmptyValue(bankAccount.getAccountTitle()))
		((TextView) contentView.findViewById(R.id.txtNameOnAccount)).setText(bankAccount.getAccountTitle());
		// Account type and status codes become display labels through CardUtils, using the
		// activity's resources.
		String type = CardUtils.getAccountTypeName(bankAccount.getAccountType(),activity);
		((TextView) contentView.findViewById(R.id.txtAccountType)).setText(type);
		String status = CardUtils.getVerificationStatusLabel(bankAccount.getStatus(),activity);
		((TextView) contentView.findViewById(R.id.txtStatus)).setText(status);
		((TextView) contentView.findViewById(R.id.txtAccountNo)).setText(bankAccount.getMaskedAccountNo());
		((TextView) contentView.findViewById(R.id.txtRoutingNumber)).setText(bankAccount.getMaskedRoutingNo());
		((TextView) contentView.findViewById(R.id.txtComments)).setText("");
		
	}
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The saved copy is used only when no constructor argument supplied an account, so a fresh
        // instance keeps the one it was given.
        if (bankAccount == null && savedInstanceState != null) {
            bankAccount = (AccountDetails) savedInstanceState.getSerializable("bankAccount");
        }
        actionBar.hideAllActions();
        actionBar.setBackeButtonVisibility(View.VISIBLE);
        setTitle(CardUtils.getMenuNameByTaskId("m_ACHList"));
        actionBar.setSubTitle(R.string.sub_title_detail).showSubtitle();
        // Without an account the title and action bar are still set, but no details are filled in
        // and the delete button gets no listener.
        if (bankAccount == null) {
            return;
        }
        showAccountDetails();
        if(bankAccount.isEditAllowed()){
        	actionBar.showEditButton();
        }else{
        	actionBar.hideEditButton();
        }
        
        // Only a delete flag equal to "Y", in any case, keeps the delete button; null or any other
        // value hides it.
        if(!("Y".equalsIgnoreCase(bankAccount.getDeleteAllowed()))){
        	this.getView().findViewById(R.id.btnDeleteBankAccount).setVisibility(View.GONE);
        }
        // This check runs after the edit and delete checks, so a verifiable account shows Verify
        // instead of Edit and never shows the delete button, whatever the other flags say.
        if(bankAccount.isVerificationAllowed()){
        	actionBar.hideEditButton();
        	actionBar.showVerifyButton();
        	this.getView().findViewById(R.id.btnDeleteBankAccount).setVisibility(View.GONE);
        }
        this.getView().findViewById(R.id.btnDeleteBankAccount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation cannot be dismissed by tapping outside it; only OK starts the
                // deletion, and Cancel just closes the dialog.
                AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
                builder2.setTitle(activity.getString(R.string.delete_bank_account_message)).setCancelable(false)
                .setPositiveButton(activity.getString(R.string.alert_buttonText_ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                   	 // The request identifies the account by both its account number and its
                   	 // serial number.
                   	 final DeleteBankAccountRequest deleteAchAccountParams=new DeleteBankAccountRequest();
                   	 deleteAchAccountParams.setAccountNo(bankAccount.getAccountNo());
                   	 deleteAchAccountParams.setAccountSerialNo(bankAccount.getAccountSerialNo());
                   	 DeleteAchAccountTask deleteAchAccountTask=new DeleteAchAccountTask(getActivity(), contentView, R.string.processing, getTitle()) {
                            @Override
                            public void handleResponse(McpResponse response) {
                          	    // The cached account list is stale after a deletion
                          	    SessionState.bankAccounts = null;
                                // The success alert uses the fragment's own title and strings, and
                                // its OK button removes this detail screen from the content area.
                                DialogManager.getAlertDialog(BankAccountDetails.this.activity, 
        		            			BankAccountDetails.this.getTitle(),
        		            			BankAccountDetails.this.getString(R.string.bank_account_delete_msg), 
        		            			"")
        		            			.setPositiveButton(BankAccountDetails.this.getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
        		            				public void onClick(DialogInterface dialog, int id) {
        		            					BankAccountDetails.this.clearContentFragment();
        		            				}
        		            			}).show();
                            }
                            
                            @Override
                            public void handleMessage(String message) {
                            }
                        };
                        // The deletion starts here, and handleResponse runs later with the
                        // server's reply.
                        deleteAchAccountTask.execute(deleteAchAccountParams);
                    }
             
                })
                .setNegativeButton(activity.getString(R.string.alert_buttonText_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
                 AlertDialog alert = builder2.create();
                 alert.show();
            }
        });
    }
    
	@Override
	public boolean onBackPressed() {
		// When the back button is visible, the fragment closes itself and reports the press as
		// handled; otherwise the base class decides.
		if(isBackButtonVisible()) {
			clearContentFragment();
			return true;
		}
		return super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnBack:
				onBackPressed();
				break;
			// Edit opens the add/edit form, prefilled from the current account.
			case R.id.btnEdit:
				addContentFragment(new BankAccountAddEdit(bankAccount));
				break;
			case R.id.btnVerify:
				// Before it is added, the verify screen is given a menu item for its first-step
				// title and a reference to the dashboard.
				DashboardMenuItem item = new DashboardMenuItem();
		        item.setMenuName(getString(R.string.title_verify_bank_account_step_1));
		        BaseFragment fragment = new VerifyBankAccount(bankAccount);
		        fragment.setDashboardMenuItem(item);
		        fragment.setDashboard(getDashboardActivity());
		        addContentFragment(fragment);
				break;
		}
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The account is stored under the same key that onActivityCreated reads, so it survives
		// recreation through the no-argument constructor.
		outState.putSerializable("bankAccount", bankAccount);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.bank_account_details);
		return contentView;
	}
}
