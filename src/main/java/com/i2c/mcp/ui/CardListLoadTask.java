/*
 * Runs a filtered-cards request in the background and turns the response into callback results,
 * alerts or a logout. A progress dialog is shown before the request unless the three-argument
 * constructor turned it off, and it is dismissed before the result is handled. The filter value
 * goes in as the first execute argument.
 */
package com.i2c.mcp.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.image.McpServiceProvider;
import app.banking.model.FnfPrimaryCardsResponse;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

/**
 * This class fetches the primary cards list from server
 * using generic async task.
 */

public class CardListLoadTask extends BaseAsyncTask<String, Integer, FnfPrimaryCardsResponse> {

    private ProgressDialog progressDialog;
    private Context context;
    private ResultCallback callback;
    /**
     * Defaults to true; only the three-argument constructor can turn the progress dialog off.
     */
    private boolean showProgress = true;

    public CardListLoadTask(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
        if (context != null) {
            // The context must be a SecureDashBoard instance or this cast throws; a null context
            // skips the block.
            BaseDashboardActivity activity = (SecureDashBoard) context;
            if (activity.getCurrentContentFragment().getDashboardMenuItem() != null) {
                activity.getCurrentContentFragment().getDashboardMenuItem().getTaskId();
            }
        }
    }

    @Override
    protected FnfPrimaryCardsResponse doInBackground(String... param) {
        // Only the first execute argument is used, so execute needs at least one string.
        return McpServiceProvider.getInstance(context).fetchFilteredCards(param[0]);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (!showProgress) {
            return;
        }
        try {
            progressDialog = new ProgressDialog(this.context);
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
            View view = LayoutInflater.from(this.context).inflate(R.layout.mcp_custom_progress_dialog, null);
            TextView txtMessage = (TextView) view.findViewById(R.id.txtMessage);
            txtMessage.setText(context.getString(R.string.processing));
            progressDialog.setContentView(view);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPostExecute(FnfPrimaryCardsResponse result) {
        // Dismissed before branching, so every outcome, including a null result, clears the
        // progress dialog.
        CardUtils.dismissDialog(progressDialog);
        // Only the codes "00", "CS" and "ST" get their own handling. A null result, a null code or
        // any other code falls to the else branch and reports failure to the callback.
        if (result != null && result.getResponseCode() != null && ("00".equals(result.getResponseCode())
                || "CS".equals(result.getResponseCode()) || "ST".equals(result.getResponseCode()))) {
            // For "CS" the server description appears in an alert, the callback gets a null
            // response with that description, and then the "m_ConUserSes" menu item is opened.
            if ("CS".equals(result.getResponseCode())) {
                String msg = result.getResponseDescription();
                DialogUtils.createAlertBuilderWithButtonId(context, "Filter Card List", msg, R.string.alert_buttonText_ok).show();
                if (callback != null) {
                    callback.onResult(null, msg);
                }
                CardUtils.openMenuItem(context, "m_ConUserSes");
            } else if ("ST".equals(result.getResponseCode())) {
                // The description is stored in SessionState before logging out; the callback is
                // not called on this path.
                SessionState.sessionEndMessage = result.getResponseDescription();
                DialogUtils.logout(context, true, true);
            } else if ("00".equals(result.getResponseCode())) {
                if (callback != null) {
                    // Card decryption runs only when a callback exists, before it receives the
                    // response. The literal "00" is passed as the message.
                    CardUtils.decryptCards(result.getPrimaryCardsList());
                    callback.onResult(result, "00");
                }
            }
        } else {
            // If there is a response, its description is passed as the message; with none, an
            // empty string is passed.
            if (callback != null && result != null) {
                callback.onResult(null, result.getResponseDescription());
            } else if (callback != null) {
                callback.onResult(null, "");
            }
        }
    }

    public CardListLoadTask(Context context, ResultCallback callback, boolean showProgress) {
        this.context = context;
        this.showProgress = showProgress;
        this.callback = callback;
        if (context != null) {
            BaseDashboardActivity activity = (SecureDashBoard) context;
            if (activity.getCurrentContentFragment().getDashboardMenuItem() != null) {
                activity.getCurrentContentFragment().getDashboardMenuItem().getTaskId();
            }
        }
    }

}
