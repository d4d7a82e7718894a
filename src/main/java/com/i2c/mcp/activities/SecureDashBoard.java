/*
 * Main signed-in dashboard. It sets up the sliding menu and decides which content fragments to
 * stack, based on SessionState flags and the user profile. It then pushes any required card-plan,
 * change-PIN or set-passcode screen on top of that content. An inactivity timer fires every
 * SessionState.sessionTimeoutMillis and compares the time against lastInteractionTime, which every
 * touch, key release and user interaction resets. After a full idle interval it shows an
 * enter-passcode screen or logs the user out. onCreate registers with EventBus before
 * loadDashboardContent runs. When the menu has an inbox item, the content fragments are pushed
 * only once the new-message count request answers. State is shared through the static fields of
 * SessionState and DeviceInfo.
 */
package com.i2c.mcp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.util.DeviceInfo;
import app.util.SessionState;
import core.mobile.app.common.AppUtil;
import app.banking.model.RestCardListResponse;
import app.banking.model.ResponseStatus;
import app.banking.model.NewMessageResponse;
import core.mobile.app.model.response.VirtualCardActivateEvent;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.FetchCardListConfigTask;
import com.i2c.mcp.task.ImageLoadTask;
import com.i2c.mcp.task.ImageUploadTask;
import com.i2c.mcp.task.NewMsgCountTask;
import com.i2c.mcp.task.StatusCheckTask;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.fragments.BaseFragmentActivities;
import com.i2c.mcp.fragments.ChangeCardPlan;
import com.i2c.mcp.fragments.ChangePin;
import com.i2c.mcp.fragments.ConcurrentSession;
import com.i2c.mcp.fragments.FragmentUpdateVirtualCardActivate;
import com.i2c.mcp.fragments.LinkCardFragment;
import com.i2c.mcp.fragments.Passcode;
import com.i2c.mcp.fragments.Profile;
import com.i2c.mcp.fragments.SubmenuFragment;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.touchobserver.TouchEventListener;
import com.i2c.mcp.touchobserver.TouchObserverService;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listheader.BaseLoggedUserInfoHeader;
import com.i2c.mobile.base.menu.BaseMenuAdapter;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.util.MediaUtil;
import com.i2c.mobile.base.util.UIUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

public class SecureDashBoard extends MCPDashboardActivity implements
        View.OnClickListener, TouchEventListener {


    /**
     * Time of the latest touch, key release or user interaction. The timer task measures idle time
     * from it and also moves it forward after each timeout, so the next timeout needs another full
     * idle interval.
     */
    private long lastInteractionTime = System.currentTimeMillis();

    /**
     * Only ever set to true, when a menu item's task id contains m_InboxMsgs. While true,
     * loadDashboardContent leaves showing the content fragments to the message-count response.
     */
    private boolean hasInboxMessage;

    /**
     * Replaced on every scheduleInactivityTimer call, and cancelled in onDestroy and when an idle
     * timeout logs the user out.
     */
    public Timer timer;

    public TimerTask timerTask;



    @Override
    protected String getInitialTitle() {
        return "";
    }



    /**
     * super.onCreate runs first so the base class can build the views that loadDashboardContent
     * uses. Registering with EventBus before loading lets onEvent receive VirtualCardActivateEvent
     * from then on.
     */
    @Override
    @Subscribe
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The right menu is turned back on only by a passcode screen's onResult callback in this
        // class.
        setRightMenuEnabled(false);
        EventBus.getDefault().register(this);
        loadDashboardContent();

    }

    /**
     * Runs from onCreate and again after request REQUEST_PERMISSION_WINDOW_ALERTS is granted. Each run builds a new Timer and
     * stores it in `timer`.
     */
    private void loadDashboardContent() {

        setRightMenuEnabled(false);
        // The sliding menu must exist before showContentFragment, which looks up the main menu
        // item through getSlidingMenuItems.
        DashboardMenuManager.INSTANCE.setupSlidingMenu(this);
        // Scheduling cancels any earlier timer, so running this method again after the
        // overlay-permission result does not leave two timers counting.
        scheduleInactivityTimer();
        // The status check runs only when a fragment can be built for the m_Alerts task.
        if(AppUtil.getFragment(this, "m_Alerts")!=null) {
            new StatusCheckTask(this).execute("");
        }
        if (AppUtil.getFragment(this, "m_SpendingControls") != null
                || AppUtil.getFragment(this, "m_MerchRestrictions") != null) {
            // The card list is fetched when either spending controls or merchant restrictions has
            // a fragment. The response is stored in SessionState.cardListResponse, and messages
            // from the task are ignored.
            new FetchCardListConfigTask(this, contentView, R.string.processing,
                    "") {

                @Override
                public void handleResponse(McpResponse response) {

                    SessionState.cardListResponse = (RestCardListResponse) response;
                }

                @Override
                public void handleMessage(String msg) {

                }
            }.execute();
        }

        if(SessionState.dashboardMenuItems!= null){

            // Matching uses contains, so any task id that includes m_InboxMsgs counts. The loop
            // stops at the first match, so the count request is sent once per load.
            for(DashboardMenuItem obj : SessionState.dashboardMenuItems) {
                if (obj.getTaskId() != null && obj.getTaskId().contains("m_InboxMsgs")) {
                    hasInboxMessage = true;
                    fetchNewMessageCount();
                    break;
                }
            }

        }

        // Without an inbox item the screens are shown at once. Otherwise fetchNewMessageCount's
        // response shows them, so each load runs these three calls once, in this order.
        if(!hasInboxMessage) {
            showContentFragment();
            showCardPlanIfRequired();
            showSetPasscodeIfRequired();
        }
    }

    /**
     * Pushes ChangePin when the profile's ShowPINScreen flag equals "Y", ignoring case. The
     * fragment gets a menu item built here with task id m_ChangeCardPin and the set_pin_title
     * text. Returns whether a screen was pushed; a null profile or a null flag gives false.
     */
    private boolean showChangePinIfRequired() {

        if (SessionState.userProfile != null
                && SessionState.userProfile.getShowPINScreen() != null
                && SessionState.userProfile.getShowPINScreen().equalsIgnoreCase(
                "Y")) {
            BaseFragment change_pin = new ChangePin(true);
            change_pin.setDashboard(this);
            DashboardMenuItem dashboardMenuItem = new DashboardMenuItem();
            dashboardMenuItem.setTaskId("m_ChangeCardPin");
            dashboardMenuItem.setMenuName(getResources().getString(
                    R.string.set_pin_title));
            change_pin.setDashboardMenuItem(dashboardMenuItem);
            addContentFragmentOnTop(change_pin);
            return true;

        } else {
            return false;
        }
    }

    /**
     * Branches are tried in priority order: concurrent sessions, then link card required, then
     * card just linked, then the default screen. Each fragment pushed later sits above the ones
     * pushed before it.
     */
    private void showContentFragment() {

        if(SessionState.showConcurrentSessions) {
            BaseFragment concurrentSession;
            // The fragment configured for m_ConUserSes is used when one can be built; otherwise a
            // plain ConcurrentSession is created.
            if(AppUtil.getFragment(this, "m_ConUserSes") != null){
                concurrentSession = AppUtil.getFragment(this, "m_ConUserSes");
            } else {
                concurrentSession = new ConcurrentSession();
            }
            concurrentSession.setDashboard(this);
            // If setting the title throws, the exception is only logged and the fragment is still
            // pushed.
            try {
                concurrentSession.setTitle(getString(R.string.m_ConUserSes));
            } catch (Exception e) {
                AppUtil.log("Null Ptr", e.getLocalizedMessage());
            }
            addContentFragmentOnTop(concurrentSession);
        } else if(SessionState.linkCardRequired) {
            LinkCardFragment linkCardFragment = new LinkCardFragment();
            linkCardFragment.setDashboard(this);
            try {
                linkCardFragment.setTitle(getString(R.string.link_card));
            } catch (Exception e) {

                AppUtil.log("Null Ptr", e.getLocalizedMessage());
            }
            addContentFragmentOnTop(linkCardFragment);
        } else if(SessionState.cardJustLinked) {
            // After a card is linked, the m_StatementV2 screen is preferred when a profile is
            // loaded and that task is enabled.
            BaseFragment fragment = null;
            if(SessionState.userProfile != null && AppUtil.isTaskEnabled("m_StatementV2")) {
                fragment = AppUtil.getFragment(this, "m_StatementV2");
                if (fragment != null) {
                    fragment.setDashboard(this);
                }
            }
            if(fragment == null) {
                // Fallback is the menu item that findMenuItemByType returns for type "m". That
                // item supplies the fragment, its title and its menu item.
                DashboardMenuItem mainMenuItem = AppUtil.findMenuItemByType(
                        DashboardMenuManager.INSTANCE.getSlidingMenuItems(), "m");
                if (mainMenuItem != null)
                    fragment = AppUtil.getFragment(this,
                            mainMenuItem.getTaskId());
                if (mainMenuItem != null && fragment != null) {
                    fragment.setTitle(mainMenuItem.getMenuName());
                    fragment.setDashboard(this);
                    fragment.setDashboardMenuItem(mainMenuItem);
                }

            }

            // When the chosen fragment is a child item (menu type "s" with a parent) and the
            // dashboard is not sliding, the parent's submenu fragment is pushed first so it sits
            // beneath the child.
            if (fragment != null && !(fragment instanceof SubmenuFragment)
                    && fragment.getDashboardMenuItem().getParent() != null
                    && "s"
                    .equalsIgnoreCase(fragment
                            .getDashboardMenuItem().getMenuType())
                    && !DashboardMenuManager.INSTANCE.isDashboardSliding()) {
                BaseFragment submenuFragment = AppUtil
                        .getFragment(
                                this,
                                fragment.getDashboardMenuItem()
                                        .getParent().getTaskId());
                if (submenuFragment != null) {
                    submenuFragment.setDashboard(this);
                    addContentFragmentOnTop(submenuFragment);
                }

            }
            if (fragment != null) {
                fragment.setDashboard(this);
                addContentFragmentOnTop(fragment);
            }
            // A pending redirect is pushed above the card-linked screens. redirectTaskId is
            // cleared before the fragment is checked, so the redirect is used up even if no
            // fragment can be built for it.
            if (!AppUtil
                    .isEmpty(SessionState.redirectTaskId)
                    && SessionState.userProfile != null && AppUtil.isTaskEnabled(SessionState.redirectTaskId)) {
                BaseFragment screenFragment = AppUtil.getFragment(
                        this, SessionState.redirectTaskId);
                SessionState.redirectTaskId = "";
                if (screenFragment != null) {
                    screenFragment.setDashboard(this);
                    addContentFragmentOnTop(screenFragment);
                }
            }
        } else {
            BaseFragment fragment = null;
            // The profile's default screen is used only when it is non-empty and its task is
            // enabled. Otherwise the branch falls back to the main "m" menu item, as the
            // card-linked branch does.
            if (SessionState.userProfile != null
                    && !AppUtil
                    .isEmpty(SessionState.userProfile.getDefaultScreen())
                    && AppUtil.isTaskEnabled(
                    SessionState.userProfile.getDefaultScreen())) {
                fragment = AppUtil
                        .getFragment(this,
                                SessionState.userProfile.getDefaultScreen());
                if (fragment != null) {
                    fragment.setDashboard(this);
                }
            }

            if (fragment == null) {
                DashboardMenuItem mainMenuItem = AppUtil.findMenuItemByType(
                        DashboardMenuManager.INSTANCE.getSlidingMenuItems(), "m");
                if (mainMenuItem != null)
                    fragment = AppUtil.getFragment(this,
                            mainMenuItem.getTaskId());
                if (mainMenuItem != null && fragment != null) {
                    fragment.setTitle(mainMenuItem.getMenuName());
                    fragment.setDashboard(this);
                    fragment.setDashboardMenuItem(mainMenuItem);
                }

            }

            // Same parent-submenu step as in the card-linked branch: the parent is pushed before a
            // child item of type "s".
            if (fragment != null && !(fragment instanceof SubmenuFragment)
                    && fragment.getDashboardMenuItem().getParent() != null
                    && "s"
                    .equalsIgnoreCase(fragment
                            .getDashboardMenuItem().getMenuType())
                    && !DashboardMenuManager.INSTANCE.isDashboardSliding()) {
                BaseFragment submenuFragment = AppUtil
                        .getFragment(
                                this,
                                fragment.getDashboardMenuItem()
                                        .getParent().getTaskId());
                if (submenuFragment != null) {
                    submenuFragment.setDashboard(this);
                    addContentFragmentOnTop(submenuFragment);
                }

            }
            if (fragment != null) {
                fragment.setDashboard(this);
                addContentFragmentOnTop(fragment);
            }

        }
    }

    /**
     * SessionState.selectedIndex carries the new-message count set in fetchNewMessageCount, not a list
     * position.
     */
    private void refreshMessageCount() {
        if (getMenu() != null) {
            getMenu().setNewMessageCount(SessionState.selectedIndex);
            getMenu().getMenuListView().invalidateViews();
        }
    }

    /**
     * On response code "00" with a count above zero, the count string is stored, the menu badge is
     * redrawn and a toast is shown. For example, "3" gives a badge of 3, while "0" shows nothing.
     * The content screens are then shown whatever the count.
     */
    private void fetchNewMessageCount() {
        new NewMsgCountTask(this, contentView, R.string.processing) {
            @Override
            public void handleResponse(McpResponse response) {
                NewMessageResponse msgResponse = (NewMessageResponse) response;
                if (msgResponse != null
                        && "00".equals(msgResponse.getResponseCode())
                        && msgResponse.getNewMsgCount() != null
                        && Integer.parseInt(msgResponse.getNewMsgCount()) > 0) {
                    SessionState.selectedIndex = msgResponse
                            .getNewMsgCount();
                    refreshMessageCount();
                    UIUtil.showNewMsgCountTosat(SecureDashBoard.this,
                            R.layout.dashboard_content_frame,
                            msgResponse.getNewMsgCount());

                }
                // These calls run in handleResponse and not in handleMessage.
                showContentFragment();
                showCardPlanIfRequired();
                showSetPasscodeIfRequired();
            }

            @Override
            public void handleMessage(String msg) {

            }

        }.execute();

    }

    /**
     * Opens the inbox fragment on top, with the menu's name for m_InboxMsgs as the title. Nothing
     * is pushed when no inbox fragment can be built.
     */
    @Override
    public void actionMessageBar() {

        super.actionMessageBar();
        BaseFragment fragment = AppUtil.getFragment(
                this, "m_InboxMsgs");
        if (fragment != null) {
            setTitle(AppUtil.getMenuName("m_InboxMsgs"));
            addContentFragmentOnTop(fragment);
        }
    }

    @Override
    protected BaseMenuAdapter getMenuAdapter() {
        if (SessionState.linkCardRequired) {
            return DashboardMenuManager.INSTANCE.createDashboardAdapter(this);
        } else {
            return DashboardMenuManager.INSTANCE.createDashboardAdapter(this);
        }
    }


    /**
     * After the base class handles a read message, the badge is redrawn from the count held in
     * SessionState.selectedIndex.
     */
    @Override
    public void inboxMessageReadCallBack() {

        super.inboxMessageReadCallBack();
        refreshMessageCount();
    }

    /**
     * Adds an invisible overlay view whose touches reset the inactivity timer.
     */
    public void addInactivityTouchOverlay() {

        WindowManager windowManager = (WindowManager)getApplicationContext().getSystemService(Context.WINDOW_SERVICE);

        FrameLayout xFrameLayout = new FrameLayout (getApplicationContext());
        // A 1-pixel-wide, full-height frame whose touch listener returns false. Touches it sees
        // reset the timer without being consumed.
        FrameLayout.LayoutParams parameters = new FrameLayout.LayoutParams (1
                , FrameLayout.LayoutParams.MATCH_PARENT);
        xFrameLayout.setLayoutParams (parameters);
        xFrameLayout.setOnTouchListener (new View.OnTouchListener () {
            @Override
            public boolean onTouch (View paramView, MotionEvent paramMotionEvent) {

                resetInactivityTimer();
                return false;

            }
        });

        // NOT_FOCUSABLE and NOT_TOUCH_MODAL let touches outside this 1x1 window reach other
        // windows. WATCH_OUTSIDE_TOUCH still reports those touches to the window as
        // ACTION_OUTSIDE.
        int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams (
                1, 1,
                WindowManager.LayoutParams.TYPE_PHONE, flags, PixelFormat.TRANSPARENT);

        parameters.gravity = Gravity.TOP|Gravity.LEFT;

        // The window is added only when the API level is below 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            windowManager.addView (xFrameLayout, localLayoutParams);
        }

    }


    /**
     * Initializes the SDK if needed and does nothing when there is no current access token.
     * Otherwise it sends a Graph API DELETE to /me/permissions/. The callback logs out locally
     * whatever the response holds, including an error.
     */
    public void revokeFacebookPermissions() {

        if (!FacebookSdk.isInitialized()) {

            FacebookSdk.sdkInitialize(SecureDashBoard.this);

        }

        if (AccessToken.getCurrentAccessToken() == null) {
            return;
        }
        new com.facebook.GraphRequest(AccessToken.getCurrentAccessToken(), "/me/permissions/",
                null, HttpMethod.DELETE, new GraphRequest.Callback() { //remove fb app permission
            @Override
            public void onCompleted(GraphResponse graphResponse) {

                LoginManager.getInstance().logOut();

            }
        }).executeAsync();

    }

    /**
     * methods to implement preffered card plan
     */

    public boolean showCardPlanIfRequired() {

        // ShowCardPlanScreen value "1" pushes the plan screen with logout false, and "2" pushes it
        // with logout true. Any other value except "0" pushes it with the logout setting left as
        // it is. "0", a null value or a null profile falls through to the change-PIN check, so at
        // most one of the two screens is pushed per call. Returns true when a screen was pushed.
        if (SessionState.userProfile != null) {
            String cardPlan = SessionState.userProfile.getShowCardPlanScreen();
            if (cardPlan != null) {
                if (!"0".equalsIgnoreCase(cardPlan)) {
                    ChangeCardPlan changeCardPlan = (ChangeCardPlan) AppUtil
                            .getFragmentByClass(this, ChangeCardPlan.class);
                    changeCardPlan.setPendingDialog(true);
                    if ("1".equalsIgnoreCase(cardPlan)) {
                        changeCardPlan.setLogout(false);
                    } else if ("2".equalsIgnoreCase(cardPlan)) {
                        changeCardPlan.setLogout(true);
                    }
                    changeCardPlan.setDashboard(this);
                    addContentFragmentOnTop(changeCardPlan);

                    return true;
                } else {
                    return showChangePinIfRequired();
                }

            }
        }
        return showChangePinIfRequired();

    }

    /**
     * When SessionState.enforcePasscode is "Y" and no passcode is set yet, a Passcode screen in
     * set mode is pushed. Success turns the right menu back on; dismissing it logs the user out.
     * Called after showCardPlanIfRequired, so it sits above any plan or PIN screen.
     */
    public void showSetPasscodeIfRequired(){

        String defaultFlag = SessionState.enforcePasscode;
        if (defaultFlag != null && "Y".equalsIgnoreCase(defaultFlag)) {
            if (!isPinCodeEnabled()) {
                Intent intent = new Intent(SecureDashBoard.this, Passcode.class);
                intent.putExtra("SetPasscode", true);
                intent.putExtra("isFromLogin", true);
                Passcode passcode = new Passcode(intent, new BaseFragmentActivities.ResultListener() {
                    @Override
                    public void onResult(Object... results) {
                        setRightMenuEnabled(true);
                    }
                    @Override
                    public void onDismiss() {
                        DialogUtils.logout(getApplicationContext(), true, false);
                    }
                });
                addContentFragmentOnTop(passcode);
                setRightMenuEnabled(false);
            }
        }
    }


    /**
     * Handles activity results, including the selected profile image
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {


        // On RESULT_OK the picked image is decoded and uploaded when not null. It is then passed,
        // possibly null, in the "data" extra to the current content fragment with the original
        // request and result codes. Other result codes for this request are dropped.
        if (requestCode == Profile.imageRequestCode) {
            if (resultCode == Activity.RESULT_OK) {

                Bitmap bitmap = MediaUtil.getImage(SecureDashBoard.this, data);

                if (bitmap != null) {


                    uploadProfilePicture(bitmap);
                }
                Intent intent = new Intent();
                intent.putExtra("data", bitmap);
                getCurrentContentFragment().onActivityResult(requestCode,
                        resultCode, intent);
            }
        } else if(REQUEST_PERMISSION_WINDOW_ALERTS == requestCode) {
            // This result is routed to onPermissionsGranted on API 23+, which checks overlay
            // permission and then loads the dashboard.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                onPermissionsGranted(requestCode);
            }
        } else {
            // Any other request goes to the current content fragment unchanged.
            getCurrentContentFragment().onActivityResult(requestCode, resultCode, data);
        }

    }




    /**
     * An open menu is closed first. Next, the current fragment may consume the press. At the last
     * back-stack entry an exit dialog is shown instead of leaving the activity; otherwise the
     * default pop runs.
     */
    @Override
    public void onBackPressed() {

        if (getSlidingMenu().isMenuShowing()) {
            toggleMenu();
        } else if (getCurrentContentFragment() != null
                && getCurrentContentFragment().onBackPressed()) {

        } else {
            if (getSupportFragmentManager().getBackStackEntryCount() == 1) {
                DialogUtils.showExitDialog(this);
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onClick(View v) {

        // Only the back button's id is handled; other clicks do nothing.
        if (v.getId() == R.id.btnBack) {
            onBackPressed();
        }
    }

    /**
     * Each VirtualCardActivateEvent pushes a new update fragment, so repeated events stack
     * repeated screens.
     */
    @Subscribe
    public void onEvent(VirtualCardActivateEvent event) {
        FragmentUpdateVirtualCardActivate fragmentUpdateVirtualCardActivateActivate = new FragmentUpdateVirtualCardActivate();
        addContentFragmentOnTop(fragmentUpdateVirtualCardActivateActivate);
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent e) {

        // Every key release counts as activity: a null event makes onTouchEvent reset the
        // inactivity timer.
        onTouchEvent(null, null);

        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU:
                // The menu key opens or closes the menu only when a sliding menu is in use and
                // enabled, but the key is consumed in every case.
                if (DashboardMenuManager.INSTANCE.isDashboardSliding()
                        || DashboardMenuManager.INSTANCE.isSliding()) {
                    if (isMenuEnabled() && getSlidingMenu().isEnabled()) {
                        toggleMenu();
                    }
                }
                return true;

            case KeyEvent.KEYCODE_BACK:
                onBackPressed();
                return true;

        }
        return super.onKeyUp(keyCode, e);
    }

    @Override
    public void onPermissionsGranted(int requestCode) {
        super.onPermissionsGranted(requestCode);
        // For REQUEST_PERMISSION the image picker opens, and isOnline is set true so the next onResume skips the
        // passcode prompt. onResume then clears the flag.
        if (requestCode == REQUEST_PERMISSION) {
            DeviceInfo.isOnline = true;
            startActivityForResult(MediaUtil.getImageSelectorIntent(this),
                    Profile.imageRequestCode);
        }else if(requestCode == REQUEST_PERMISSION_WINDOW_ALERTS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    addInactivityTouchOverlay();
                }
            }
            // The dashboard loads whether or not overlay permission was granted; only the overlay
            // depends on canDrawOverlays.
            loadDashboardContent();
        }
    }

    /**
     * On resume
     */
    @Override
    protected void onResume() {
        // DeviceInfo.isTablet is checked and set before the passcode push, so a second prompt is not
        // stacked while it stays true. The action bar is hidden only while that prompt is up.
        if (!DeviceInfo.isOnline && DeviceInfo.isSignedIn
                && isPinCodeEnabled()) {

            if (!DeviceInfo.isTablet) {
                getSupportActionBar().hide();
                Intent intent = new Intent(SecureDashBoard.this, Passcode.class);
                intent.putExtra("EnterPasscode", true);

                DeviceInfo.isTablet = true;
                Passcode passcode = new Passcode(intent, new BaseFragmentActivities.ResultListener() {
                    @Override
                    public void onResult(Object... results) {
                        getSupportActionBar().show();
                        setRightMenuEnabled(true);
                    }
                    @Override
                    public void onDismiss() {
                        DialogUtils.logout(getApplicationContext(), true, false);

                    }
                });
                addContentFragmentOnTop(passcode);
                setRightMenuEnabled(false);
            }
        }
        // The picker flag lasts one resume, so later resumes prompt as usual.
        if (DeviceInfo.isOnline) {
            DeviceInfo.isOnline = false;
        }

        super.onResume();
    }

    /**
     * Undoes onCreate's setup: it unregisters from EventBus and removes the touch listener. The
     * timer is cancelled so no task runs against a destroyed activity.
     */
    @Override
    protected void onDestroy() {

        TouchObserverService.removeTouchListener(this);
        EventBus.getDefault().unregister(this);
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        super.onDestroy();
    }


    /**
     * Only ACTION_UP resets the timer, so a drag counts once when the finger lifts. A null event
     * comes from onKeyUp.
     */
    @Override
    public void onTouchEvent(View v, MotionEvent event) {

        if (event == null) {
            resetInactivityTimer();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            resetInactivityTimer();
        }
    }

    /**
     * Activity calls this for each key, touch and trackball event it dispatches, so any
     * interaction postpones the timeout.
     */
    @Override
    public void onUserInteraction() {
        resetInactivityTimer();
    }

    public void resetInactivityTimer() {
        lastInteractionTime = System.currentTimeMillis();
    }


    public void scheduleInactivityTimer() {
        // The check runs on the UI thread because it pushes fragments and changes menu state. Idle
        // time is measured against lastInteractionTime.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Since checks run once per interval, the lock comes between one and two
                        // intervals after the last activity. For example, with a timeout of 300000
                        // ms and a last touch at 100000, the tick at 300000 sees 200000 ms idle
                        // and does nothing. The tick at 600000 sees 500000 ms and fires.
                        if (System.currentTimeMillis() - lastInteractionTime >= SessionState.sessionTimeoutMillis) {

                            lastInteractionTime = System.currentTimeMillis();


                            // With a passcode set, a timeout asks for it unless a prompt is
                            // already up (DeviceInfo.isTablet). Without a passcode, or when not
                            // signed in, the session ends instead.
                            if (!DeviceInfo.isOnline && DeviceInfo.isSignedIn
                                    && isPinCodeEnabled()) {

                                if (!DeviceInfo.isTablet) {
                                    Intent intent = new Intent(SecureDashBoard.this, Passcode.class);
                                    intent.putExtra("EnterPasscode", true);


                                    DeviceInfo.isTablet = true;
                                    Passcode passcode = new Passcode(intent, new BaseFragmentActivities.ResultListener() {
                                        @Override
                                        public void onResult(Object... results) {
                                            setRightMenuEnabled(true);
                                        }
                                        @Override
                                        public void onDismiss() {
                                            DialogUtils.logout(getApplicationContext(), true, false);

                                        }
                                    });
                                    addContentFragmentOnTop(passcode);
                                    setRightMenuEnabled(false);
                                }
                            } else {
                                // The timer is stopped before logout so no further ticks run
                                // during it.
                                SessionState.sessionTimedOutFlag = true;
                                timer.cancel();
                                timer.purge();
                                DialogUtils.logout(SecureDashBoard.this, true, false);

                            }
                            if(DeviceInfo.isOnline) {
                                DeviceInfo.isOnline = false;
                            }
                        }
                    }
                });
            }
        };
        // The old timer is cancelled first so repeated scheduling never leaves two timers running.
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        timer = new Timer();
        // The first check comes one full interval after scheduling. java.util.Timer throws
        // IllegalArgumentException if sessionTimeoutMillis is zero or negative.
        timer.scheduleAtFixedRate(timerTask, SessionState.sessionTimeoutMillis, SessionState.sessionTimeoutMillis);
    }

    /**
     * This method is for Profile pic upload task
     */

    private void uploadProfilePicture(Bitmap bitmap) {

        // On success it shows a confirmation dialog and reloads the header photo through
        // ImageLoadTask when the header is a BaseLoggedUserInfoHeader. A failure is silent.
        ImageUploadTask task = new ImageUploadTask(SecureDashBoard.this) {
            @Override
            public void onSuccess(ResponseStatus mcpResponse) {

                DialogManager.getAlertDialog(SecureDashBoard.this, "Profile",
                        "Profile picture has been updated successfully.", "Ok").show();

                View headerView = getMenu().getHeaderView();

                if (headerView != null && headerView instanceof BaseLoggedUserInfoHeader) {
                    ImageView imageView = ((BaseLoggedUserInfoHeader) headerView).getUserProfileImageView();
                    ImageLoadTask imageLoadTask = new ImageLoadTask(SecureDashBoard.this, imageView);
                    imageLoadTask.execute();
                }
            }

            @Override
            public void onFailure(ResponseStatus mcpResponse) {
            }
        };


        task.execute(bitmap);
    }

}
