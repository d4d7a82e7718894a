/*
 * Lets the user search payees by name and pick one, with an address, to open the AddPayee form.
 * The search button or the keyboard's search action resets the paging fields and calls
 * performSearch, which checks the name field and starts PayeeSearchTask. The task either shows a
 * dialog for a status code or hands the response to showSearchResults. Results collect across
 * pages in payees and addressesByPayee, and a list footer asks for the next page while the
 * server's count says payees remain. A lone first-page match opens the form directly; otherwise
 * group and child clicks go through choosePayeeAddress.
 */
package com.i2c.mcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.model.Address;
import app.model.Payee;
import app.banking.model.PayeeAddressBook;
import app.util.CardUtils;
import app.util.ErrorMessages;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.ui.PayeeGroupAdapter;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddPayeeSearch extends BaseFragmentActivities implements View.OnClickListener {


    /**
     * Addresses keyed by the payee's overall group position in the list, not by its index within
     * one page, so they line up with the accumulated payees list.
     */
    private Map<Integer, List<Address>> addressesByPayee;
    /**
     * Every payee returned so far across all loaded pages, in list order; the adapter is rebuilt
     * from this whole list on each page.
     */
    private List<Payee> payees;
    ExpandableListView payeeList;
    View footerView;
    /**
     * Payees still left on the server. It is set from the response's payee count on the first page
     * and reduced by each page's size.
     */
    int remainingCount;
    /**
     * Zero-based page index sent with each search; the footer raises it and a failed load-more
     * lowers it again.
     */
    int searchCount = 0;
    /**
     * True once the footer has been tapped. It stays true for later pages until resetSearchState
     * clears it.
     */
    boolean loadingMore = false;
    /**
     * Number of payees shown before the current page, used as the base key for its addresses and
     * as the scroll target.
     */
    int selectionIndex = 0;
    /**
     * Name last read from the field; a footer tap reads the field again rather than reusing this
     * value.
     */
    private String payeeName;

    // Clears the payee name field.
    private void clearPayeeName() {
        ((TextView) contentView.findViewById(R.id.txtPayeeName)).setText("");
    }

    // Resets the paging state and the collected results before a new search.
    private void resetSearchState() {
        // Called before every fresh search but not before footer loads, so a new name always
        // starts again at page zero with empty results and no footer.
        loadingMore = false;
        searchCount = 0;
        remainingCount = 0;
        selectionIndex = 0;
        addressesByPayee = new HashMap<Integer, List<Address>>();
        payees = new ArrayList<Payee>();
        payeeList.removeFooterView(footerView);
    }

    /**
     * Reads the name field on every call, so a load-more request uses whatever text the field
     * holds at that moment.
     */
    private void performSearch() {
        payeeName = ((EditText) contentView.findViewById(R.id.txtPayeeName)).getText().toString();
        String alert = null;
        boolean isOK = true;
        // An empty or missing name shows a validation dialog and starts no task.
        if (CardUtils.isNullOrEmptyValue(payeeName)) {
            isOK = false;
            alert = getString(R.string.addPayee_validationMsg_payeeName);
        }
        if (!isOK) {
            buildAlertDialogWithResTitle(activity, R.string.addPayee_title_step1, alert, R.string.alert_buttonText_ok).show();
        } else {
            new PayeeSearchTask(activity, contentView, getString(R.string.processing_search_payee)).execute(payeeName);
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar.hideAllActions().showToggleButton().setCustomPayeeButtonVisibility(View.VISIBLE);
        contentView.findViewById(R.id.txtPayeeName).clearFocus();
        payeeList = (ExpandableListView) contentView.findViewById(R.id.listPayees);
        LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The footer is inflated once here and is only attached to the list when a first page
        // leaves payees remaining.
        footerView = layoutInflater.inflate(R.layout.footer_layout, null, false);
        contentView.findViewById(R.id.btnSearchPayee).setOnClickListener(this);
        contentView.findViewById(R.id.btnAddPayee).setOnClickListener(this);
        addressesByPayee = new HashMap<Integer, List<Address>>();
        payees = new ArrayList<Payee>();
        ((EditText) contentView.findViewById(R.id.txtPayeeName))
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            // The listener returns true only for the search action, so other
                            // editor actions keep their default handling.
                            resetSearchState();
                            performSearch();
                            handled = true;
                        }
                        return handled;
                    }
                });
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btnSearchPayee:
                hideKeyborad();
                resetSearchState();
                performSearch();
                break;
            // The custom-payee button and the add button both open an empty AddPayee form.
            case R.id.btnCustomPayee:
            case R.id.btnAddPayee:
                hideKeyborad();
                addContentFragment(new AddPayee(null, 0, resultListener));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.add_payee_search);

        return contentView;
    }


    /**
     * Runs one page of the payee search off the UI thread and sends the result to the dialogs or
     * to showSearchResults.
     */
    private class PayeeSearchTask extends BaseAsyncTask<String, Integer, PayeeAddressBook> {

        public PayeeSearchTask(Context context, View view, String message) {
            super(context, view, message);
            // The progress indicator appears as soon as the task is built, before execute is
            // called.
            showProgress();
        }

        @Override
        protected PayeeAddressBook doInBackground(String... params) {
            // loadingMore and searchCount are read when the background work runs, so they must
            // already hold the page being asked for.
            return McpServiceProvider.getInstance(activity).searchPayeeByName(params[0], loadingMore, searchCount);
        }

        @Override
        protected void onPostExecute(PayeeAddressBook response) {
            hideProgress();
            // If the fragment is no longer attached, the result is dropped after hiding progress,
            // since no dialog or view can be used.
            if (!AddPayeeSearch.this.isAdded()) {
                return;
            }
            if ((response == null) || (response.getStatus() == null)) {
                buildAlertDialogFromResIds(activity, R.string.addPayee_alert_title,
                        com.i2c.mobile.R.string.mcp_NullResponse, R.string.alert_buttonText_ok).show();
            } else {

                // Each listed status code has its own branch: one shows the server description and
                // removes the stored "m_ConUserSes" preference, one saves the description and logs
                // out, one starts reauthentication, and one shows a fixed message. Any other code
                // except "00" is turned into text by ErrorMessages.
                if ("CS".equals(response.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithTitleId(activity, R.string.addPayee_alert_title, response.getStatus().getResponseDesc(), R.string.alert_buttonText_ok)
                            .show();

                    CardUtils.removePreference(activity, "m_ConUserSes");
                } else if ("ST".equals(response.getStatus().getResponseCode())) {
                    SessionState.sessionEndMessage = response.getStatus().getResponseDesc();
                    DialogUtils.logout(activity, true, true);
                } else if ("RAU".equals(response.getStatus().getResponseCode())) {
                    CardUtils.handleReauthentication(activity);
                } else if ("SMF".equals(response.getStatus().getResponseCode())) {
                    buildAlertDialogFromResIds(activity, R.string.addPayee_alert_title,
                            com.i2c.mobile.R.string.mcp_SMF, R.string.alert_buttonText_ok).show();
                } else if (!"00".equals(response.getStatus().getResponseCode())) {
                    buildAlertDialogWithResTitle(activity, R.string.addPayee_alert_title,
                            ErrorMessages.getErrorMessage(activity, response.getStatus()), R.string.alert_buttonText_ok).show();
                } else {
                    showSearchResults(response);
                    return;
                }

            }

            // Every failure path reaches this point; only a success returns early from the else
            // branch above.
            if (loadingMore) {
                // The next footer tap requests the same page again with the same name.
                searchCount--;
                return;
            }
            // A failed first search clears the name field. A failed load-more keeps it, so the
            // footer can resend the same name.
            AddPayeeSearch.this.clearPayeeName();
        }

    }

    private void showSearchResults(PayeeAddressBook response) {
        // Only the first page's total is used; later pages just subtract their size. Example: a
        // count of "25" and a 10-payee first page leave 15, a second page of 10 leaves 5, and a
        // final 5 leaves 0. The count must be numeric text, or Integer.parseInt throws.
        if (searchCount < 1) {
            remainingCount = Integer.parseInt(response.getPayeeCount());
        }
        if (response.getPayees() != null) {
            remainingCount = remainingCount - response.getPayees().size();
        }
        CardUtils.logInfo("temp = ", "Payee Count = " + remainingCount);
        // An empty page, even during load-more, hides the list and shows the empty view with a
        // not-found dialog.
        if ((response.getPayees() == null) || (response.getPayees().size() == 0)) {
            contentView.findViewById(R.id.APEmptyView).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.listPayees).setVisibility(View.GONE);
            buildAlertDialogWithResTitle(activity, R.string.addPayee_alert_title,
                    getStringOrDefault(R.string.payee_not_found), R.string.alert_buttonText_ok).show();
        } else {
            // On the first page, a single payee with no address map, a null first entry, or exactly
            // one address skips the list.
            if ((searchCount < 1) && (response.getPayees().size() == 1) && ((response.getAddresses() == null)
                    || ((response.getAddresses().get(0) == null)) || (response.getAddresses().get(0).size() == 1))) {
                // A single match opens the payee form directly.
                Payee payee = response.getPayees().get(0);
                // With no address map or a null first entry the payee gets a null address;
                // otherwise it gets its only address.
                List<Address> payeeAddresses = response.getAddresses() == null ? null : response.getAddresses().get(0);
                payee.setAddress(payeeAddresses == null ? null : payeeAddresses.get(0));
                contentView.findViewById(R.id.APEmptyView).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.listPayees).setVisibility(View.GONE);
                addContentFragment(new AddPayee(payee, 2,null));
            } else {
                contentView.findViewById(R.id.APEmptyView).setVisibility(View.GONE);
                contentView.findViewById(R.id.listPayees).setVisibility(View.VISIBLE);
                List<Payee> tempPayees = response.getPayees();
                Map<Integer, List<Address>> tempAddresses = response.getAddresses();
                // Appends this page's payees after those already shown, so earlier pages stay in
                // the list.
                for (int i = 0; i < response.getPayees().size(); i++) {
                    payees.add(tempPayees.get(i));
                }
                // Address keys are offset by selectionIndex. Example: a first page of 10 uses keys
                // 0 to 9, and the next page's entries 0 to 9 go to keys 10 to 19.
                for (int i = 0; (tempAddresses != null) && (i < tempAddresses.size()); i++) {
                    addressesByPayee.put(selectionIndex + i, tempAddresses.get(i));
                }
                // The footer stays while the server count shows more payees and is removed once
                // the count reaches zero or below.
                if (remainingCount > 0) {
                    System.out.println("asa");
                    // The footer is added only on the first page; later pages reuse the one
                    // already attached.
                    if (searchCount < 1) {
                        payeeList.addFooterView(footerView);
                    }
                    footerView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The flag and the page index must be set before performSearch,
                            // because the task reads both when it runs.
                            loadingMore = true;
                            searchCount++;
                            performSearch();

                        }
                    });
                } else {
                    System.out.println("in Else Part");
                    payeeList.removeFooterView(footerView);
                }
                // A new adapter over the full accumulated lists replaces the old one, so all pages
                // appear together.
                PayeeGroupAdapter adapter = new PayeeGroupAdapter(activity, payees, addressesByPayee);
                payeeList.setAdapter(adapter);
                // Scrolls to the first payee of the new page, then moves the base past it for the
                // next page.
                payeeList.setSelection(selectionIndex);
                selectionIndex += response.getPayees().size();
                payeeList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        List<Address> adds = addressesByPayee.get(groupPosition);
                        // A payee with no addresses or just one is chosen right away, with a null
                        // address or its single address.
                        if ((adds == null) || (adds.size() == 0)) {
                            choosePayeeAddress(payees.get(groupPosition), null);
                            return true;
                        } else if (adds.size() == 1) {
                            choosePayeeAddress(payees.get(groupPosition), addressesByPayee.get(groupPosition).get(0));
                            return true;
                        } else {
                            // Returning false lets the list expand the group, so the user picks
                            // one of several addresses as a child row.
                            return false;
                        }
                    }
                });
                payeeList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                                long id) {
                        choosePayeeAddress(payees.get(groupPosition), addressesByPayee.get(groupPosition).get(
                                childPosition));
                        return true;
                    }

                });
            }

        }
    }

    /**
     * Callback given to the empty AddPayee form opened from the add buttons; the no-argument
     * constructor leaves it null.
     */
    private ResultListener resultListener;

    public AddPayeeSearch() {
        super();
    }

    public AddPayeeSearch(ResultListener callback) {
        super();
        resultListener = callback;
    }

    /**
     * Sets the chosen address, which may be null, on the payee and opens the AddPayee form for
     * that payee.
     */
    private void choosePayeeAddress(Payee p, Address add) {
        p.setAddress(add);

        addContentFragment(new AddPayee(p, 2));

    }
}
