/*
 * The signed-out dashboard: it marks the user as logged out, shows the Login fragment, registers
 * for EventBus events, sends the FCM token when Play services are available, and stores the
 * verification parameters in SessionState. A MenuItem2 event, such as the "m_virtualupdate" item
 * that AppLinkActivity posts, closes any session dialog and opens the virtual card update fragment
 * on top. onResume shows at most one session dialog per instance, for a timed-out or a terminated
 * session. onDestroy clears the selected account and unregisters from EventBus.
 */
package com.i2c.mcp.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.banking.model.MenuItem2;
import app.banking.model.VerifyContactRequest;
import app.util.CardUtils;
import app.util.SessionState;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.fcm.SendFcmTokenTask;
import com.i2c.mcp.fragments.FragmentUpdateVirtualCardActivate;
import com.i2c.mcp.fragments.Login;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.VerificationParamsTask;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.menu.BaseMenuAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PublicDashBoard extends MCPDashboardActivity {

    /**
     * Kept so that onResume shows only one session dialog and onEvent can close it. The field is
     * never reset to null, so once it is set this instance shows no further session dialog.
     */
    public AlertDialog sessionDialog = null;

    @Override
    public String getInitialTitle() {
        return "";
    }

    @Override
    public BaseMenuAdapter getMenuAdapter() {
        return DashboardMenuManager.INSTANCE.createSlidingAdapter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded to the current content fragment; other results stop
        // here.
        if (resultCode == Activity.RESULT_OK) {
            getCurrentContentFragment().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs MCPDashboardActivity's session check and action bar setup first.
        super.onCreate(savedInstanceState);
        // Because the user is marked as logged out, checkSessionState in this activity tests the
        // dashboard menu items rather than the sliding ones.
        DialogUtils.setLoggedIn(this, false);
        setRightMenuEnabled(false);
        DashboardMenuManager.INSTANCE.setupDashboardToolbar(this);
        BaseFragment fragment = new Login();
        fragment.setDashboardMenuItem(DashboardMenuManager.INSTANCE.getLoginMenuItem());
        fragment.setDashboard(this);
        switchContentFragment(fragment, true);
        // Registration is paired with unregister in onDestroy, so EventBus stops delivering to
        // this activity once it is destroyed.
        EventBus.getDefault().register(this);

        if (checkPlayServices(this)) {
            fetchFcmToken();
        }

        // The verification params response is kept and any message is ignored.
        VerificationParamsTask vpt = new VerificationParamsTask(this, getWindow().getCurrentFocus(), R.string.processing, "", false, false) {

            @Override
            public void handleResponse(McpResponse response) {
                // The response is cast to VerifyContactRequest and stored in
                // SessionState.verificationParams.
                SessionState.verificationParams = (VerifyContactRequest) response;
            }

            @Override
            public void handleMessage(String message) {
                //do nothing
            }
        };
        vpt.execute(new McpRequest[]{});
    }

    @Override
    protected void onDestroy() {
        // Clears the selected account whenever the public dashboard is destroyed.
        SessionState.selectedAccount = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onEvent(MenuItem2 menuItem) {
        // Any session dialog is closed first so that it does not cover the fragment.
        if (sessionDialog != null) {
            sessionDialog.cancel();
            sessionDialog.dismiss();
        }

        // Every event adds a new fragment on top, whatever the menu item carries.
        addContentFragmentOnTop(new FragmentUpdateVirtualCardActivate());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key toggles the sliding menu only when the menu is enabled, but it is consumed
        // in both cases, so super never receives it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (isMenuEnabled()) {
                toggleMenu();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        // A timeout takes precedence: if both flags are set, only the timeout dialog appears, and
        // after that the non-null sessionDialog blocks the terminated message in this instance.
        if (SessionState.sessionTimedOutFlag) {
            if (sessionDialog == null) {
                sessionDialog = DialogUtils.showMessageDialog(PublicDashBoard.this, getString(R.string.session_time_out_title), getString(R.string.session_time_out_msg));
                // The flag is cleared only when a dialog is created; if a dialog already exists,
                // the flag stays set.
                SessionState.sessionTimedOutFlag = false;
            }
        } else if (SessionState.sessionTerminated && sessionDialog == null) {
            // A terminated session shows its dialog once and clears the flag.
            sessionDialog = DialogUtils.showMessageDialog(PublicDashBoard.this, getString(R.string.session_terminated_title), SessionState.sessionEndMessage);
            SessionState.sessionTerminated = false;
        }

        super.onResume();
    }

    private void sendFcmToken(final String token) {
        // dismissProgress is overridden with an empty body, so nothing happens when the task calls
        // it.
        SendFcmTokenTask sendReg = new SendFcmTokenTask(PublicDashBoard.this, token) {

            @Override
            public void dismissProgress() {
            }
        };
        sendReg.execute(new String[]{});
    }

    private void fetchFcmToken() {
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                // The token stays null if the task fails, has no result or returns an empty token,
                // and sendFcmToken is called with null in that case.
                String token = null;
                if (task.isSuccessful() && task.getResult() != null) {
                    if (!CardUtils.isNullOrEmptyValue(task.getResult().getToken())) {
                        token = task.getResult().getToken();
                    }
                }

                sendFcmToken(token);
            }
        });
    }

    public static boolean checkPlayServices(Context context) {
        // The request code given to the Play services error dialog.
        final int PLAY_SERVICES_RESOLUTION_REQUEST = 9653;
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);

        // Returns true only for SUCCESS. For a recoverable error it shows the error dialog and
        // still returns false, so no FCM token is fetched during that onCreate.
        if (status != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(status)) {
                GooglePlayServicesUtil.getErrorDialog(status, (Activity) context, PLAY_SERVICES_RESOLUTION_REQUEST).show();
            } else {
                return false;
            }
            return false;

        }
        return true;
    }
}
