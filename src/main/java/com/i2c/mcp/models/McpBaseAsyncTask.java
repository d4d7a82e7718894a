/*
 * Base for MCP background requests that shows progress and routes each server response by its
 * code. onPreExecute shows either a local ProgressDialog with a custom layout or the base class
 * progress, chosen by useBaseProgress, and fetches the McpApi for subclasses. onPostExecute maps
 * the response code to a subclass call, a dialog, navigation or logout, then clears whichever
 * progress was shown. Subclasses implement handleResponse for the success codes and handleMessage
 * for messages, and may override isIgnoredResponseCode to skip routing. useBaseProgress must be
 * set before execution and is cleared after each completed run.
 */
package com.i2c.mcp.models;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.image.McpApi;
import app.image.McpServiceProvider;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mobile.R;
import com.i2c.mobile.base.asynctask.BaseAsyncTask;
import com.i2c.mobile.base.dialog.DialogManager;

public abstract class McpBaseAsyncTask extends BaseAsyncTask<McpRequest, Integer, McpResponse> {
    protected ProgressDialog progressDialog;
    /**
     * Set in onPreExecute, so it is null until the task starts.
     */
    protected McpApi sessionHelper;
    public String rawResponse;
    public Context context;
    protected String dialogTitle;
    /**
     * When false, no progress of either kind is shown or hidden.
     */
    protected boolean progressEnabled = true;
    protected boolean useBaseProgress = false;
    private String progressMessage;
    /**
     * Only the six-argument constructor can turn it off; it gates most response dialogs.
     */
    private boolean showDialogs = true;
    private Activity activity;

    //region Constructors

    public McpBaseAsyncTask(Context context, View view, int progressMessageId) {
        super(context, view, progressMessageId);
        this.context = context;
        // The message is resolved at construction, so progressMessageId must name a string
        // resource or getString throws.
        progressMessage = this.context.getResources().getString(progressMessageId);
    }

    public McpBaseAsyncTask(Context context, View view, int progressMessageId, String dialogTitle) {
        super(context, view, progressMessageId);
        this.context = context;
        this.dialogTitle = dialogTitle;
        progressMessage = this.context.getResources().getString(progressMessageId);
    }

    public McpBaseAsyncTask(Context context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled) {
        super(context, view, progressMessageId);
        this.progressEnabled = progressEnabled;
        this.context = context;
        this.dialogTitle = dialogTitle;
        progressMessage = this.context.getResources().getString(progressMessageId);
    }

    public McpBaseAsyncTask(Context context, View view, int progressMessageId, String dialogTitle, boolean progressEnabled, boolean showdialogs) {
        super(context, view, progressMessageId);
        this.context = context;
        progressMessage = this.context.getString(progressMessageId);
        this.dialogTitle = dialogTitle;
        this.progressEnabled = progressEnabled;
        this.showDialogs = showdialogs;
    }

    //endregion

    @Override
    protected void onPostExecute(McpResponse result) {
        super.onPostExecute(result);

        // The context must be an Activity; any other Context fails this cast.
        activity = (Activity) context;
        // A cancelled task returns here, before the progress cleanup below and before
        // useBaseProgress is reset.
        if (isCancelled()) {
            return;
        }
        // While the activity is finishing, no handler runs, so no dialog is shown on a closing
        // window; the progress is still cleared.
        if (activity instanceof Activity && !activity.isFinishing()) {

            // All three values must be present; a response with a code but no description takes
            // the missing-response branch.
            if (result != null && result.getResponseCode() != null && result.getResponseDescription() != null) {
                // An ignored code skips all routing, but progress is still cleared below.
                if (!isIgnoredResponseCode(result.getResponseCode())) {
                    // Codes here match with exact case, while WTL, kb, kf and kr ignore case; for
                    // example "KB" reaches handleResponse but "rau" falls to the failed-response
                    // branch.
                    if ("RAU".equals(result.getResponseCode())) {
                        // Reauthentication finishes the screen with a result and passes a fixed
                        // message, without a dialog.
                        CardUtils.finishWithResult(context);
                        handleMessage("Reauthenticate");
                    } else if ("SMF".equals(result.getResponseCode())) {
                        if (showDialogs) {
                            // Shows the fixed SMF message from resources, not the server
                            // description.
                            DialogManager.getAlertDialog(context, dialogTitle, context.getResources().getString(R.string.mcp_SMF), "OK").show();
                        }
                        handleMessage(context.getResources().getString(R.string.mcp_SMF));
                    } else if ("CS".equals(result.getResponseCode())) {
                        if (showDialogs) {
                            DialogManager.getAlertDialog(context, dialogTitle, result.getResponseDescription(), "OK").show();
                        }
                        // After the dialog, opens the m_ConUserSes menu item; handleMessage is not
                        // called.
                        CardUtils.openMenuItem(context, "m_ConUserSes");
                    } else if ("VFD".equals(result.getResponseCode())) {
                        if (showDialogs) {
                            DialogManager.getAlertDialog(context, dialogTitle, result.getResponseDescription(), "OK").show();
                        }
                        handleMessage("Invalid or missing param");
                    } else if ("CPS".equals(result.getResponseCode())) {
                        // The change-PIN flag is set before the same menu item is opened.
                        SessionState.changePinRequired = true;
                        CardUtils.openMenuItem(context, "m_ConUserSes");
                    } else if ("ST".equals(result.getResponseCode())) {
                        // The server description is kept as the session end message and passed to
                        // handleMessage, and then the user is logged out.
                        SessionState.sessionEndMessage = result.getResponseDescription();
                        handleMessage(result.getResponseDescription());
                        DialogUtils.logout(context, true, true);
                    } else if ("SSL".equals(result.getResponseCode())) {
                        if (showDialogs) {
                            // A force-close dialog with the SSL message and button text.
                            DialogManager.getAlertDialogForceClose(context, dialogTitle, context.getResources().getString(com.i2c.mcp.achievecard.R.string.ssl_exception), context.getResources().getString(com.i2c.mcp.achievecard.R.string.ssl_exception_button)).show();
                        }
                        handleMessage(context.getResources().getString(com.i2c.mcp.achievecard.R.string.ssl_exception));
                    } else if ("SD".equals(result.getResponseCode())) {
                        try {
                            // The SD dialog does not check showDialogs; it is skipped only when
                            // the current dashboard fragment's task id equals m_PurseChain,
                            // ignoring case, and shown for any other context.
                            if ((context instanceof SecureDashBoard) && (((SecureDashBoard) context).getCurrentContentFragment() != null) && ((SecureDashBoard) context).getCurrentContentFragment().getDashboardMenuItem() != null) {
                                if (!"m_PurseChain".equalsIgnoreCase(((SecureDashBoard) context).getCurrentContentFragment().getDashboardMenuItem().getTaskId())) {
                                    DialogManager.getAlertDialog(context, dialogTitle, result.getResponseDescription(), context.getResources().getString(com.i2c.mcp.achievecard.R.string.ssl_exception_button)).show();
                                }
                            } else {
                                DialogManager.getAlertDialog(context, dialogTitle, result.getResponseDescription(), context.getResources().getString(com.i2c.mcp.achievecard.R.string.ssl_exception_button)).show();
                            }
                            // handleMessage receives the code itself, not the description.
                            handleMessage(result.getResponseCode());
                        } catch (Exception e) {
                            // Any exception here is only logged, and handleMessage is then
                            // skipped.
                            CardUtils.logInfo("MCPBaseAsyncTask", e.getLocalizedMessage());
                        }
                    } else if ("WTL".equalsIgnoreCase(result.getResponseCode())) {
                        // WTL is ignored

                    } else if ("00".equals(result.getResponseCode())) {
                        // Only "00", kb, kf and kr reach handleResponse, with the full response.
                        handleResponse(result);
                    } else if ("kb".equalsIgnoreCase(result.getResponseCode())) {
                        handleResponse(result);
                    } else if ("kf".equalsIgnoreCase(result.getResponseCode())) {
                        handleResponse(result);

                    } else if ("kr".equalsIgnoreCase(result.getResponseCode())) {
                        handleResponse(result);

                    } else {
                        // Failed response
                        if (showDialogs) {
                            // Any other code counts as a failure: its description is shown when
                            // dialogs are on and is passed to handleMessage.
                            DialogManager.getAlertDialog(context, dialogTitle, result.getResponseDescription(), "OK").show();
                        }
                        handleMessage(result.getResponseDescription());
                    }
                }
            } else {
                // Missing response
                if (showDialogs) {
                    DialogManager.getAlertDialog(context, dialogTitle, context.getResources().getString(R.string.mcp_NullResponse), "OK").show();
                }
                handleMessage(context.getResources().getString(R.string.mcp_NullResponse));
            }
        }

        // useBaseProgress picks the base class hideProgress over dismissing the local dialog.
        // It is reset after, so the next run builds a new dialog.
        if (progressEnabled) {
            if (useBaseProgress) {
                hideProgress();
            } else {
                dismissProgress();
            }
        }
        useBaseProgress = false;
    }

    @Override
    protected void onPreExecute() {
        if (progressEnabled) {
            if (useBaseProgress) {
                // When useBaseProgress is set, the base class progress is reused and no local
                // dialog is built.
                showProgress();
            } else {
                try {
                    progressDialog = new ProgressDialog(context);
                    progressDialog.setMessage(progressMessage);
                    progressDialog.setCancelable(false);
                    progressDialog.setIndeterminate(true);
                    // The custom layout is set after show(), since the dialog installs its own
                    // layout when first shown and would replace an earlier content view.
                    progressDialog.show();
                    LayoutInflater inflater = LayoutInflater.from(context);
                    View infalutedlayout = inflater.inflate(com.i2c.mcp.achievecard.R.layout.mcp_custom_progress_dialog, null);
                    ((TextView) infalutedlayout.findViewById(com.i2c.mcp.achievecard.R.id.txtMessage)).setText(progressMessage);
                    progressDialog.setContentView(infalutedlayout);
                } catch (Exception ex) {
                }
            }
        }
        // Fetched on each start, so sessionHelper is set before the background work begins.
        sessionHelper = McpServiceProvider.getInstance(context);
        super.onPreExecute();
    }


    private void dismissProgress() {
        try {
            // Only a showing dialog is dismissed; a null dialog, from a failed build or from base
            // progress use, is skipped, and any dismissal exception is ignored.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    //region handle Response

    public abstract void handleResponse(McpResponse mcpResponse);

    /**
     * The default ignores no code; a subclass returning true for a code skips every branch of
     * onPostExecute for it.
     */
    protected boolean isIgnoredResponseCode(String responseCode) {
        return false;
    }

    //endregion

    public abstract void handleMessage(String msg);
}
