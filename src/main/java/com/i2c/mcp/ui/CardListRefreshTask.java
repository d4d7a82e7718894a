/*
 * Runs a balance refresh in the background through McpServiceProvider and applies the returned
 * AccountsOverview to the shared SessionState. onPreExecute builds a spinner dialog that cannot be
 * cancelled, doInBackground performs the fetch, and onPostExecute dismisses the dialog and
 * branches on the response code in the result's status. Three response codes are handled: one
 * shows an alert and opens a menu item, one stores the message and logs out, and one copies purse
 * accounts, cards and credit cards into SessionState before invoking the callback. The context
 * must be an Activity, because onPostExecute casts it to check whether it is finishing.
 */
package com.i2c.mcp.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.banking.model.AccountsOverview;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;

import java.util.ArrayList;

/**
 * The input parameters are not read; the result type is the AccountsOverview returned by the
 * service call.
 */
public class CardListRefreshTask extends BaseAsyncTask<Object, Integer, AccountsOverview> {

    private AccountsOverviewCallback callback;

    private Context context;

    private ProgressDialog progressDialog;

    /**
     * When false, the dialog is still created and configured but is not shown; the field is
     * package-private, so it can also be changed after construction.
     */
    boolean showProgress = true;

    /**
     * Uses the default of showing the progress dialog.
     */
    public CardListRefreshTask(Context context, AccountsOverviewCallback callback) {
        this.context = context;
        this.callback = callback;

    }

    public CardListRefreshTask(Context context, AccountsOverviewCallback callback,boolean showProgress) {
        this.context = context;
        this.callback = callback;
        this.showProgress=showProgress;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Every step sits in one try block, so an inflation or resource failure only loses the
        // dialog and does not stop the task.
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            if(showProgress){
                progressDialog.show();
            }
            View dialogView =
                    LayoutInflater.from(context).inflate(R.layout.mcp_custom_progress_dialog, null);
            TextView message = (TextView) dialogView.findViewById(R.id.txtMessage);
            message.setText(context.getString(R.string.processing));
            progressDialog.setContentView(dialogView);
        } catch (Exception ex) {
            // the progress dialog is optional, failures are ignored
        }
    }

    @Override
    protected AccountsOverview doInBackground(Object... params) {
        // Runs off the main thread; a null return is tolerated by onPostExecute, which then only
        // dismisses the dialog.
        return McpServiceProvider.getInstance(context).fetchUpdatedBalances();
    }

    @Override
    protected void onPostExecute(AccountsOverview result) {
        // Dismissed before the finishing check, so the dialog is closed even when the Activity is
        // going away.
        CardUtils.dismissDialog(progressDialog);
        if (!((Activity) context).isFinishing()) {
            // A null result or a missing status falls through with no alert, no SessionState
            // change and no callback.
            if (result != null && result.getStatus() != null) {
                // Response codes are compared literally; any code other than the three listed
                // leaves state untouched and skips the callback.
                if ("CS".equals(result.getStatus().getResponseCode())) {
                    DialogUtils.createAlertBuilderWithButtonId(context, "Refresh Card List",
                            result.getStatus().getResponseDesc(), R.string.alert_buttonText_ok).show();
                    CardUtils.openMenuItem(context, "m_ConUserSes");
                } else if ("ST".equals(result.getStatus().getResponseCode())) {
                    // The status description is saved to SessionState before the logout call is
                    // made.
                    SessionState.statusMessage = result.getStatus().getResponseDesc();
                    DialogUtils.logout(context, true, true);
                } else if ("00".equals(result.getStatus().getResponseCode())) {
                    // Only this branch records the refresh time, updates SessionState and notifies
                    // the callback.
                    SessionState.lastRefreshTime = CardUtils.getCurrentDateText(context);
                    // Each list is replaced only when the response includes it, so a missing list
                    // keeps the previous session value.
                    if (result.getAvailablePurseAccountList() != null) {
                        SessionState.availablePurseAccounts = result.getAvailablePurseAccountList();
                    }
                    if (result.getPurseAccountList() != null) {
                        SessionState.purseAccounts = result.getPurseAccountList();
                    }
                    if (result.getCardsList() != null) {
                        // After the cards are set, the cache and then the index are rebuilt from
                        // them, in that order.
                        SessionState.setCards(result.getCardsList());
                        SessionState.updateCardCache();
                        SessionState.updateCardIndex();
                    }
                    // Credit cards are replaced only by a non-empty list; an empty list keeps the
                    // earlier cards, and a null session list is replaced by an empty one below, so
                    // after this branch it is not null.
                    if (result.getCreditCardsList() != null && result.getCreditCardsList().size() > 0) {
                        SessionState.creditCards = result.getCreditCardsList();
                    }
                    if (SessionState.creditCards == null) {
                        SessionState.creditCards = new ArrayList<>();
                        CardUtils.logInfo("Save CreditCards", "" + SessionState.creditCards.size());
                    }
                    // The callback is optional and runs only after SessionState has been updated.
                    if (callback != null) {
                        callback.onResult(result);
                    }
                }
            }
        }
    }
}
