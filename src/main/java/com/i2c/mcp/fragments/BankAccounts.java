/*
 * Lists the user's bank accounts and routes to the add, detail and verify screens. onResume loads
 * the list through AchAccountsTask when none is held, storing it in both the field and
 * SessionState; otherwise it redraws from the field. onActivityCreated asks the server which
 * account sections may be added, and the number of sections decides what the Add button does. An
 * empty or failed answer hides the Add button. Tapping a row opens BankAccountDetails for that
 * account, while the adapter's button listener opens VerifyBankAccount.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import app.banking.model.AchAccountSections;
import app.banking.model.BankAccountsResponse;
import app.model.AccountDetails;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.ResourceLookup;
import com.i2c.mcp.task.AchAccountEnabledSectionTask;
import com.i2c.mcp.task.AchAccountsTask;
import com.i2c.mcp.ui.BankAccountAdapter;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.menu.DashboardMenuItem;

import java.util.ArrayList;
import java.util.List;

public class BankAccounts extends BaseFragmentActivities {

	private List<AccountDetails> bankAccounts;
	/**
	 * Starts empty, so tapping Add before the sections reply arrives hides the button.
	 */
	private List<String> achSections=new ArrayList<String>();
	private void loadEnabledSections() {
		new AchAccountEnabledSectionTask(activity,contentView,R.string.processing,getTitle()) {
			@Override
			public void handleResponse(McpResponse result) {
				AchAccountSections achAccountSections=(AchAccountSections)result;
				achSections=achAccountSections.getACHAccountEnableSections();
				// Zero sections, or no list at all, means nothing can be added, so Add is hidden.
				if(achSections==null || achSections.size()==0)
				   actionBar.hideAddButton();
			}
			
			@Override
			public void handleMessage(String message) {
				actionBar.hideAddButton();
			}
		}.execute();
	}
	
	private void showAccountList() {
		// Null means the list has not loaded yet, so nothing is drawn.
		if (bankAccounts == null) {
			return;
		}
		// An empty list shows the no-records view in place of the list.
		if (bankAccounts.size() == 0) {
			
			showEmptyView(getString(R.string.passcode_no_record_found)
					, getString(R.string.no_account_found_msg2), R.drawable.no_data_bank_accounts);
			return;
		} else {
			hideEmptyView();
		}
		
		ListView list = (ListView) contentView.findViewById(R.id.listBankAccounts);
		// This listener handles a button inside each row; the button's tag holds its account, and
		// a tap opens that account's verification.
		BankAccountAdapter adapter = new BankAccountAdapter(activity, 0, bankAccounts, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AccountDetails account = (AccountDetails) v.getTag();
				DashboardMenuItem item = new DashboardMenuItem();
		        item.setMenuName(getString(R.string.title_verify_bank_account_step_1));
		        BaseFragment fragment = new VerifyBankAccount(account);
		        fragment.setDashboardMenuItem(item);
		        fragment.setDashboard(getDashboardActivity());
		        addContentFragment(fragment);
			}
		});
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
				// pos indexes the same list the adapter was built from, so it maps directly to the
				// tapped account.
				BankAccountDetails accountDetailsFragment = new BankAccountDetails(bankAccounts.get(pos));
				addContentFragment(accountDetailsFragment);
			}
		});
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions().showToggleButton().showAddButton().hideSubtitle();
        // A loaded list is replaced by the shared cache, which is cleared after a deletion
        if(bankAccounts != null) {
            bankAccounts = SessionState.bankAccounts;
        }
        // The sections are requested again each time the activity is created.
        loadEnabledSections();
    }
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.btnAdd) {
			// Two sections open a chooser. One section opens the add form directly, with its label
			// found by looking up the string resource named by that section. Any other count hides
			// Add.
			if(achSections.size()==2)
			    addContentFragment(new ACHAccountEnabledSection());
			else {
				if(achSections.size()==1){
					int idSection=ResourceLookup.getStringId(activity, achSections.get(0));
					addContentFragment(new BankAccountAddEdit(getString(idSection)));
				}else
					actionBar.hideAddButton();
			}
		}
		// Every click, including Add, still reaches the base class afterwards.
		super.onClick(v);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.bank_accounts);
		return contentView;
	}
	
	@Override
    public void onResume() {
		super.onResume();
        // After a deletion the cache, and so this field, is null, which triggers a fresh load
        // here.
        if(bankAccounts == null) {
        	new AchAccountsTask(activity,contentView,R.string.processing,getTitle()) {
				@Override
				public void handleResponse(McpResponse result) {
					BankAccountsResponse response=(BankAccountsResponse)result;
					bankAccounts = response.getBankAccounts();
					// The cache is written before the attached check, so the result is kept even
					// if the fragment has left its activity.
					SessionState.bankAccounts = bankAccounts;
					if(!isAdded())return;
					showAccountList();
				}
				
				@Override
				public void handleMessage(String message) {
					// A failure shows the same empty view as an empty list, but only while the
					// fragment is attached.
					if(!isAdded())return;
					showEmptyView(getStringOrDefault(R.string.passcode_no_record_found)
							, getStringOrDefault(R.string.no_account_found_msg2), R.drawable.no_data_bank_accounts);
				}				
			}.execute();
        } else {
        	showAccountList();
        }
	}
	
}
