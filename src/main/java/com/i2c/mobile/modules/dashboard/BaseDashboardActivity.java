/*
 * Hosts a dashboard screen whose content area shows one current fragment on a back stack, with
 * optional sliding side menus, a navigation drawer, an action-bar popover and a bottom toolbar.
 * onCreate builds these in a fixed order: the subclass menu adapter first, then the content view
 * (restoring any saved content fragment), the sliding menu settings, the title, and the left and
 * right menu views. Menu taps arrive in onMenuClicked, which maps the item's task id to a fragment
 * class name through the app configuration, creates the fragment by name, trims the back stack and
 * switches it in through switchContentFragment. currentContentFragment is shared state set by the
 * switching methods, by onAttachFragment and by state restore, and it gets the first chance at
 * every back press. Runtime and overlay permission checks report success through
 * onPermissionsGranted, which subclasses override.
 */
package com.i2c.mobile.modules.dashboard;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.i2c.mobile.R;
import com.i2c.mobile.base.activities.BaseSlidingFragmentActivity;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.connectivity.network.NetworkObserver;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.IDashboardCallback;
import com.i2c.mobile.base.menu.BaseMenuAdapter;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.navigationdrawer.SimpleNavigationDrawer;
import com.i2c.mobile.base.reflection.ObjectFectory;
import com.i2c.mobile.base.thirdparty.quickaction.Popover;
import com.i2c.mobile.base.toolbar.ToolbarAdapter;
import com.i2c.mobile.base.toolbar.ToolbarView;
import com.i2c.mobile.base.util.ActionBarUtil;
import com.i2c.mobile.base.util.UIUtil;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseDashboardActivity extends BaseSlidingFragmentActivity
        implements IDashboard, IOnMenuClickListener, IDashboardCallback, NetworkObserver {

    /**
     * Request code used by requestAppPermissions when no code is given. onRequestPermissionsResult
     * handles only this code, so a subclass that passes its own code must handle that result
     * itself.
     */
    public static final int REQUEST_PERMISSION = 2211;
    /**
     * Default request code for the overlay settings screen opened by systemAlertWindowWithCheck.
     * That result comes back through startActivityForResult, not through the permission callback.
     */
    public static final int REQUEST_PERMISSION_WINDOW_ALERTS = 2212;
    /**
     * Set by requestAppPermissions when the system says a rationale should be shown for any
     * requested permission. After a denial, onRequestPermissionsResult then skips the
     * enable-in-settings dialog, because the explanation dialog was already shown for this
     * request.
     */
    boolean showRequestPermission;
    /**
     * Delay in milliseconds before closeMenu slides the menu shut.
     */
    private static final long SLIDE_DELAY = 80;

    /**
     * Root view inflated in setupContentView. setNavigationDrawer later moves it inside the
     * drawer, so it must exist and have a parent before any drawer is set.
     */
    protected View contentView;


    public SimpleNavigationDrawer getDrawer() {
        return drawer;
    }

    /**
     * Created only by setNavigationDrawer or setNavigationDrawerRight and null until then, which
     * is why onMenuClicked checks it before closing it.
     */
    private SimpleNavigationDrawer drawer;

    private View toolbar;
    private static final String TAG = BaseDashboardActivity.class.getName();
    /**
     * Bundle key under which onSaveInstanceState stores the current content fragment and
     * setupContentView reads it back.
     */
    private final String TAG_CONTENT_FRAGMENT = "mContentFragment";


    // drawer
    private boolean isNavigationDrawerAvailable;
    /**
     * Holds the action bar custom view that was showing before the sliding menu opened, so the
     * close listener can put it back.
     */
    protected View actionbarCustomView;
    /**
     * Only one popover is tracked. dismissPopupWindow clears it, and onOptionsItemSelected assigns
     * a new one for each submenu popover.
     */
    private Popover popupWindow;

    public View getActionbarCustomView() {
        return actionbarCustomView;
    }


    public Popover getPopupWindow() {
        return popupWindow;
    }

    public void setPopupWindow(Popover popupWindow) {
        this.popupWindow = popupWindow;
    }

    public void setActionbarCustomView(View actionbarCustomView) {
        this.actionbarCustomView = actionbarCustomView;
    }

    public View getToolbar() {
        return toolbar;
    }




    /**
     * Flag to store set if left menu will be shown
     */
    private boolean isLeftMenuEnabled = true;

    /**
     * Flag to store set if right menu will be shown
     */
    private boolean isRightMenuEnabled = true;
    protected BaseMenuAdapter menuAdapter;
    private DashboardMenu menu;
    /**
     * The fragment that back presses are offered to first and that is saved across recreation.
     * switchContentFragment, replaceFragment, setCurrentContentFragment, onAttachFragment and
     * state restore all assign it.
     */
    private BaseFragment currentContentFragment;
    /**
     * Starts true, so the first switchContentFragment leaves existing toasts on screen. That call
     * sets it to false, and every later switch clears all toasts.
     */
    boolean showNewMsgCount = true;

    public boolean isLeftMenuEnabled() {
        return isLeftMenuEnabled;
    }

    public boolean isRightMenuEnabled() {
        return isRightMenuEnabled;
    }

    public boolean isMenuEnabled() {
        return isRightMenuEnabled || isLeftMenuEnabled;
    }

    protected abstract String getInitialTitle();

    /**
     * Time of the last menu click, used to ignore a click that comes within one second of the
     * previous one. Zero means there has been no click yet.
     */
    private long previousClickTime = 0;

    /**
     * It gets called when any instance of base Fragment is attached to this
     * activity.
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        // Fragments in the menu frames go straight to the superclass, so they never become the
        // content fragment or change the title.
        if (fragment.getId() == R.id.menu_frame_left || fragment.getId() == R.id.menu_frame_right) {
            super.onAttachFragment(fragment);
            return;
        }
        try {
            // Every BaseFragment that attaches becomes the current content fragment, except
            // fragments placed in the left and right menu frames. A fragment that is not a
            // BaseFragment throws on the cast and is ignored, and the previous value is kept.
            currentContentFragment = (BaseFragment) fragment;
            String fragmentTitle = currentContentFragment.getTitle();
            // A null or empty fragment title leaves the action bar title unchanged.
            if (!TextUtils.isEmpty(fragmentTitle)) {
                setTitle(fragmentTitle);
            }
        } catch (Exception e) {
            // ignore
        }
        super.onAttachFragment(fragment);
    }

    @Override
    public void onBackPressed() {
        // The content fragment gets the first chance at the back press. Default handling runs only
        // when there is no content fragment or it returns false.
        if (currentContentFragment == null || !currentContentFragment.onBackPressed()) {
            super.onBackPressed();
            try {
                // close the activity once the content back stack is empty
                if (!isFinishing() && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    finish();
                }
            } catch (IllegalStateException e) {
                // ignore
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Both the superclass save and putFragment are inside one try. Any exception from either
        // one is dropped, and the content fragment is then not restored on recreation.
        try {
            super.onSaveInstanceState(outState);
            getSupportFragmentManager().putFragment(outState, TAG_CONTENT_FRAGMENT,
                    currentContentFragment);
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter must be fetched before the following steps. While menuAdapter is null,
        // configureSlidingMenu returns early and getDashboardMenu builds no menu.
        menuAdapter = getMenuAdapter();
        setupContentView(savedInstanceState);
        configureSlidingMenu();
        setTitle(getInitialTitle());
        setActionbarVisible(true);
        setupLeftView();
        setupRightView();
        // Register listener when the left menu will be shown/opened
        getSlidingMenu().setOnOpenListener(new SlidingMenu.OnOpenListener() {
            @Override
            public void onOpen() {
                // Clears the error popup on the focused field so it does not stay over the opening
                // menu.
                BaseDashboardActivity.this.clearFieldError();
                // When the adapter supplies a menu-specific action bar view, the current custom
                // view is saved first and then replaced, so onClose can restore it.
                if (menuAdapter != null
                        && menuAdapter.getCustomActionBarViewForMenu() != null) {
                    actionbarCustomView = getSupportActionBar()
                            .getCustomView();
                    getSupportActionBar()
                            .setCustomView(menuAdapter
                                    .getCustomActionBarViewForMenu());
                }
                // getCurrentFocus can return null when nothing has focus, so hiding the keyboard
                // is wrapped and any failure is ignored.
                try {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                } catch (Exception e) {
                    //ignore
                }
            }
        });
        // Register listener when the left menu will be closed/hidden
        getSlidingMenu().setOnCloseListener(new SlidingMenu.OnCloseListener() {
            @Override
            public void onClose() {
                // Restores only when a view was saved on open. actionbarCustomView is not cleared
                // afterwards, so the same view is restored on every later close.
                if (menuAdapter != null
                        && menuAdapter.getCustomActionBarViewForMenu() != null
                        && actionbarCustomView != null) {
                    getSupportActionBar().setCustomView(actionbarCustomView);
                }
            }
        });

        // Force the overflow menu button even on devices with a hardware menu key
        try {
            // sHasPermanentMenuKey is a private static field of ViewConfiguration. Setting it to
            // false through reflection makes the platform act as if the device had no hardware
            // menu key. Any failure, such as NoSuchFieldException from getDeclaredField, is
            // ignored.
            final ViewConfiguration config = ViewConfiguration.get(this);

            Field menuKeyField = ViewConfiguration.class
                    .getDeclaredField("sHasPermanentMenuKey");

            if (menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception ex) {
            // Ignore
        }
    }

    /**
     * It gets called when the application performs any common action.
     */
    public void actionMessageBar() {
    }

    /**
     * It clears content fragment stack margin from parameter.
     */
    @Override
    public void clearContentBackstackWithMargin(final int margin) {
        // Nothing is popped while the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // A margin of zero or less pops every entry. Example: 4 back stack entries and margin is 1, so
        // there are 3 pops. When margin is at least the count, nothing is popped.
        int size = getSupportFragmentManager().getBackStackEntryCount();
        int entriesToKeep;
        entriesToKeep = margin <= 0 ? 0 : margin;
        for (int i = 0; i < (size - entriesToKeep); i++) {
            // Each pop calls the superclass back handling directly. This skips the content
            // fragment's own onBackPressed and the finish-on-empty check in this class's
            // onBackPressed.
            super.onBackPressed();
        }
    }

    public void inboxMessageReadCallBack() {
    }

    protected boolean isTablet() {
        return false;
    }

    public void clearFieldError() {
        // Only the focused view's error is cleared. Errors on fields without focus stay in place.
        View view = getWindow().getCurrentFocus();

        if (view != null) {
            // EditText extends TextView, so both branches make the same setError call. Checking
            // EditText first only chooses the narrower cast.
            if (view instanceof EditText) {
                EditText currentEdit = (EditText) getWindow().getCurrentFocus();
                currentEdit.setError(null);
            } else if (view instanceof TextView) {
                TextView currentTextView = (TextView) getWindow()
                        .getCurrentFocus();
                currentTextView.setError(null);
            }
        }
    }

    protected void closeMenu() {
        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, normally the UI thread. showContent(true) animates the menu closed after
        // SLIDE_DELAY milliseconds.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSlidingMenu().showContent(true);
            }
        }, SLIDE_DELAY);
    }

    /**
     * Same as closeMenu with a delay chosen by the caller. onMenuClicked, switchContentFragment
     * and replaceFragment pass 50 ms.
     */
    protected void closeMenuDelayed(final int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSlidingMenu().showContent(true);
            }
        }, delay);
    }

    /**
     * Configure the sliding menu.
     */
    @Override
    public void configureSlidingMenu() {
        // Without an adapter the sliding menu keeps its default settings. Because onCreate calls
        // this after getMenuAdapter, the subclass adapter controls every value set below.
        if (this.menuAdapter == null) {
            return;
        }

        SlidingMenu slidingMenu = getSlidingMenu();
        slidingMenu.setMode(menuAdapter.getSlidingMode());
        // Swiping opens the menu only from the margin at the screen edge, not from anywhere in the
        // content.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setShadowWidth(menuAdapter.getMenuShadowWidth());
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
        slidingMenu.setBehindScrollScale(menuAdapter.getBehindScrollScale());
        slidingMenu.setFadeDegree(menuAdapter.getFadeDegree());
        slidingMenu.setBehindOffset(menuAdapter.getBehindOffset());
        setSlidingActionBarEnabled(menuAdapter.getSlidingActionBarEnabled());
    }

    /**
     * Disable both sliding menu.
     */
    public void disableMenu() {
        setRightMenuEnabled(false);
        setLeftMenuEnabled(false);
    }

    /**
     * Dismiss the popup window if it is shown.
     */
    public boolean dismissPopupWindow() {
        // Returns true only when a popover was present and has been dismissed.
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
            return true;
        }
        return false;
    }

    /**
     * Enable both sliding menu.
     */
    public void enableMenu() {
        setRightMenuEnabled(true);
        setLeftMenuEnabled(true);
    }

    public BaseFragment getCurrentContentFragment() {
        return currentContentFragment;
    }

    protected abstract BaseMenuAdapter getMenuAdapter();

    public DashboardMenu getMenu() {
        return menu;
    }

    protected View getDashboardMenu() {
        // Builds the menu once and caches it in menu. A later call, or a call made without an
        // adapter, returns an empty placeholder View and not a second menu.
        if (menu == null && menuAdapter != null) {
            menu = new DashboardMenu(this, menuAdapter, this);
            return menu;
        } else
            return new View(this);
    }

    public View getDashBoardView() {
        return contentView;
    }

    public void handleMenuURL(DashboardMenuItem dashboardMenuItem) {

    }

    protected BaseMenuAdapter getOptionMenuAdapter() {
        return null;
    }

    public BaseMenuAdapter getOptionSubMenuAdapter(
            DashboardMenuItem dashboardMenuItem) {
        return null;
    }

    /**
     * Subclass hook read by onMenuClicked. True keeps one back stack entry under the new screen,
     * and false lets the whole stack be cleared.
     */
    protected boolean shouldKeepDefaultContentFragmentInView() {
        return true;
    }

    protected boolean shouldOpenUrlInInternalWebview(
            DashboardMenuItem menuItem) {
        return true;
    }

    /**
     * When true, onMenuClicked gives the new fragment the menu item's name as its title.
     */
    public boolean shouldSetTitle() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The dashboard menu can consume the back key on key-up before the activity handles
            // it.
            if (menu != null && menu.onBackPressed()) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    // ///////////////////////////////////////////////////
    // Menu
    // ///////////////////////////////////////////////////

    /**
     * It gets called when menu clicked.
     */
    @Override
    public void onMenuClicked(final DashboardMenuItem item,
                              final DashboardMenuItem parentItem, View view, int ref,
                              long id) {
        long time = System.currentTimeMillis();
        // Debounce example: a first click is handled. A click 600 ms later is ignored but still
        // updates previousClickTime, so a third click 700 ms after that (1300 ms after the first)
        // is also ignored. Only a gap of more than 1000 ms since the last click of any kind gets
        // through.
        if ((previousClickTime == 0 || ((time - previousClickTime) > 1 * 1000))) {
            dismissPopupWindow();
            if (drawer != null) {
                drawer.closeDrawer();
            }
            boolean isMenuAvailable = false;

            // Items with no task id, or whose task id maps to no class name, fall through to the
            // "menu not available" toast.
            if (item.getTaskId() != null) {
                String menuClassName = BaseApplication.getAppConfiguration()
                        .getFragmentNameForTaskId(item.getTaskId());

                if (menuClassName != null) {
                    Object object = null;
                    // On tablets the class name followed by the tablet suffix resource is tried
                    // first. If that instance cannot be made, the plain class name is used.
                    if (isTablet()) {
                        object = ObjectFectory.createClassInstanceByName(
                                menuClassName + getString(R.string.tablet_class_suffix));
                    }

                    if (object == null) {
                        object = ObjectFectory
                                .createClassInstanceByName(menuClassName);
                    }
                    // A created object that is not a BaseFragment counts as unavailable and gets
                    // the toast. The instanceof test is also false for null.
                    if (object != null && object instanceof BaseFragment) {
                        isMenuAvailable = true;
                        // isFragmentAlreadyThere returns false in this class, so only a subclass
                        // override can stop the current screen from being opened again. In that
                        // case the menu just closes after 50 ms.
                        if (!isFragmentAlreadyThere(object)) {
                            // An item with a URL goes to handleMenuURL, which does nothing unless
                            // a subclass overrides it. The fragment created above is then not
                            // shown.
                            if (!TextUtils.isEmpty(item.getMenuUrl())) {
                                handleMenuURL(item);
                            } else {
                                // Margin example: with the default screen kept the margin is 1, so
                                // with 3 entries on the stack 2 are popped and the default stays
                                // under the new screen. If the new fragment asks for a forced full
                                // clear, the margin becomes 0 and all 3 are popped.
                                int margin = shouldKeepDefaultContentFragmentInView()
                                        ? 1
                                        : 0;
                                margin = ((BaseFragment) object)
                                        .shouldClearCompleteBackstackForcefully()
                                        ? 0
                                        : margin;
                                clearContentBackstackWithMargin(margin);
                                ((BaseFragment) object).setDashboardMenuItem(item);
                                switchContentFragment(((BaseFragment) object), true);
                                if (shouldSetTitle()) {
                                    ((BaseFragment) object).setTitle(item.getMenuName());
                                }
                            }
                        } else {
                            // This early return skips the toast but still records the click time.
                            closeMenuDelayed(50);
                            previousClickTime = time;
                            return;
                        }
                    }
                }
            }

            if (!isMenuAvailable) {
                Toast.makeText(getApplicationContext(),
                        getString(R.string.menu_not_available), Toast.LENGTH_LONG)
                        .show();
            }
        }
        // Updated whether or not the click was handled. This is what lets rapid repeated clicks
        // keep extending the ignore window.
        previousClickTime = time;
    }

    /**
     * when sub menu gets clicked.
     *
     * @param menuItem         - current selected dashboard menu item
     * @param object           - not used
     * @param selectedView     - view of the clicked action item
     * @param selectedPosition - position of the clicked item
     * @param selectedId       - item id
     */
    protected void onOptionMenuClicked(DashboardMenuItem menuItem,
                                       Object object, View selectedView, int selectedPosition,
                                       int selectedId) {
        // Forwarded with no parent item and an id of 0. The object argument is dropped.
        onMenuClicked(menuItem, null, selectedView, selectedPosition, 0);
    }

    /**
     * Called when any option menu gets clicked from ActionBar.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        if (item.getItemId() == android.R.id.home) {
            // The home button toggles the drawer or the left menu; it does not perform up
            // navigation.
            toggleMenu();
        } else if (getOptionMenuAdapter() != null) {

            // The menu item's order is used as the index into the option adapter's list, so action
            // bar items must be added in the same order as that list. An order past the end of the
            // list is ignored.
            int index = item.getOrder();
            List<DashboardMenuItem> dashboardItems = getOptionMenuAdapter()
                    .getDashboardMenuItems();
            if (dashboardItems != null && dashboardItems.size() > index) {
                DashboardMenuItem menuItem = dashboardItems.get(index);

                // The anchor view for the popover is looked up in the action bar by the item id.
                View view = new ActionBarUtil(this).getActionItem(item
                        .getItemId());
                // A popover opens only when the item has submenus, a submenu adapter exists and
                // the item asks to be shown in a popup. Otherwise the tap goes to the item's own
                // listener or, if it has none, to onOptionMenuClicked.
                if (menuItem.getSubMenus() != null
                        && !menuItem.getSubMenus().isEmpty()
                        && getOptionSubMenuAdapter(menuItem) != null
                        && menuItem.isShouldShowInPopup()) {
                    BaseMenuAdapter subMenuAdapter = getOptionSubMenuAdapter(
                            menuItem);
                    RelativeLayout popUpMenu = new DashboardMenu(this,
                            subMenuAdapter, this);
                    int Width = 300;
                    UIUtil.dipToPixels(BaseApplication.getContext(),
                            (float) Width);
                    // Height is the smaller of 400 dp and the rows' total height. Example: 3
                    // submenus with 120 px rows give 360 px; at a density of 2 the cap is 800 px,
                    // so 360 px is used.
                    int height = (int) UIUtil.dipToPixels(
                            BaseApplication.getContext(), 400.0F);
                    int totalHeight = menuItem.getSubMenus().size()
                            * subMenuAdapter.getMenuItemHeight();

                    height = Math.min(height, totalHeight);

                    // Width is 300 dp converted to pixels.
                    popUpMenu.setLayoutParams(new ViewGroup.LayoutParams(
                            (int) UIUtil.dipToPixels(
                                    BaseApplication.getContext(),
                                    (float) Width), height));

                    // The popover is stored so dismissPopupWindow, called at the start of the next
                    // menu click, can close it.
                    this.popupWindow = new Popover(this, popUpMenu);
                    // A color of 0 means the adapter set no arrow color, so the popover keeps its
                    // default.
                    if (getOptionMenuAdapter().getUpArrowColor() != 0) {
                        popupWindow.setUpArrowColor(
                                getOptionMenuAdapter().getUpArrowColor());
                    }
                    this.popupWindow.show(view);
                } else {
                    if (menuItem.getListener() != null) {
                        menuItem.getListener().onMenuClicked(menuItem, null,
                                view, index, 0L);
                    } else {
                        onOptionMenuClicked(menuItem, null, view, index, 0);
                    }
                }
            }
        }
        // The superclass still receives the item after it is handled here, and its result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode,
                                           final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // If request is cancelled, the result arrays are empty.
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum is 0 only when
                // every permission was granted. Example: three permissions with one denied sum to
                // -1.
                int permissionCheck = 0;
                for (int i : grantResults) {
                    permissionCheck += i;
                }
                // An empty result array, as for a cancelled request, counts as denied.
                if (grantResults.length > 0
                        && permissionCheck == PackageManager.PERMISSION_GRANTED) {
                    onPermissionsGranted(requestCode);
                } else {
                    // If the rationale dialog was shown for this request, a denial ends quietly.
                    // Otherwise the user is offered the app settings screen to enable the
                    // permission.
                    if (!showRequestPermission)
                        showPermissionDialog(requestCode, R.string.txt_enable_permission,
                                permissions);
                }
                break;
        }
    }

    /**
     * This method will be invoked when requested for permissions are granted
     * successfully.
     *
     * @param requestCode request code of the granted permissions
     */
    public void onPermissionsGranted(int requestCode) {
    }

    @Override
    public void removeContentFragment() {
        // The removal runs at once, so in replaceContetFragment and resetContentFragment it
        // happens before the new fragment is switched in. Called while a transaction runs (from a
        // fragment's onActivityCreated or onResume), it is queued to run after that transaction.
        try {
            getSupportFragmentManager().popBackStackImmediate();
        } catch (IllegalStateException ex) {
            try {
                getSupportFragmentManager().popBackStack();
            } catch (Exception e) {
                e.getStackTrace().toString();
            }
        } catch (Exception ex) {
            ex.getStackTrace().toString();
        }
    }

    @Override
    public void removeFragmentBackStack(BaseFragment currentFragment) {
        // The remove commit and popBackStack are both asynchronous. They are queued on the
        // fragment manager and run in that order.
        FragmentManager fragManger = getSupportFragmentManager();
        FragmentTransaction transaction = fragManger.beginTransaction();
        transaction.remove(currentFragment);
        transaction.commit();
        fragManger.popBackStack();
    }

    @Override
    public void removeLeftFragment() {
        setLeftFragment(null);
    }

    @Override
    public void removeRightFragment() {
        setRightFragment(null);
    }

    /**
     * Check if fragment is already in view or not
     *
     * @param fragment fragment instance to check
     * @return boolean fragment exist or not
     */
    protected boolean isFragmentAlreadyThere(Object fragment) {
        return false;
    }

    @Override
    /**
     * Shows the fragment over the current content, which stays on the back stack under it.
     */
    public void addContentFragmentOnTop(BaseFragment fragment) {
        // addInBackStack is true, so a back press returns to the previous content.
        switchContentFragment(fragment, true);
    }

    public void replaceContetFragment(BaseFragment fragment) {
        // Pops the top entry and then pushes the new fragment, so the back stack depth is
        // unchanged when there was an entry to pop.
        removeContentFragment();
        switchContentFragment(fragment, true);
    }

    /**
     * Unlike switchContentFragment, the new fragment is not added to the back stack and toasts are
     * not cleared.
     */
    public void replaceFragment(BaseFragment fragment) {
        fragment.setDashboard(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        this.currentContentFragment = fragment;
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.content_frame, fragment);
        // commitAllowingStateLoss lets the switch go ahead even after state has been saved. The
        // cost is that the change can be lost if the activity is then recreated.
        transaction.commitAllowingStateLoss();
        closeMenuDelayed(50);
    }

    public void requestAppPermissions(final String[] requestedPermissions) {
        requestAppPermissions(requestedPermissions, REQUEST_PERMISSION); //request for specified permission
    }

    public void requestAppPermissions(final String[] requestedPermissions, int rCode) {
        // Uses the same summing as onRequestPermissionsResult. When every permission is already
        // granted the total stays 0, and onPermissionsGranted runs at once with no system dialog.
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        showRequestPermission = false;
        for (String str : requestedPermissions) {
            permissionCheck = permissionCheck
                    + ContextCompat.checkSelfPermission(this, str);
            // The rationale flag is ORed over all permissions, so one permission that needs
            // explanation sends the whole set through the explanation dialog first.
            showRequestPermission = ((showRequestPermission)
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, str));

        }
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (showRequestPermission)
                showPermissionDialog(rCode,
                        R.string.txt_grant_permission, requestedPermissions);
            else
                ActivityCompat.requestPermissions(this, // Activity
                        requestedPermissions, // Permissions to Request
                        rCode // Request Code
                );
        } else {
            onPermissionsGranted(rCode);
        }
    }

    @Override
    public void resetContentFragment(BaseFragment fragment) {
        removeContentFragment();
        setContentFragment(fragment);
    }

    @Override
    public void resetLeftFragment(BaseFragment fragment) {
        removeLeftFragment();
        setLeftFragment(fragment);
    }

    @Override
    public void resetRightFragment(BaseFragment fragment) {
        removeRightFragment();
        setRightFragment(fragment);
    }

    @Override
    public void setContentFragment(BaseFragment fragment) {
        // Pops down to one entry and then pushes the new fragment. Example: 4 entries become 1,
        // then 2 after the push.
        clearContentBackstackWithMargin(1);
        switchContentFragment(fragment, true);
    }

    public void setCurrentContentFragment(BaseFragment fragment) {
        this.currentContentFragment = fragment;
    }

    @Override
    public void setLeftFragment(BaseFragment fragment) {
        // The fragment is given this activity as its dashboard before the transaction. Menu-frame
        // replacements are not added to the back stack.
        fragment.setDashboard(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_frame_left, fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void setLeftMenuEnabled(boolean state) {
        isLeftMenuEnabled = state;
        // Applies the new flag to the sliding menu at once.
        setMenusEnableDisable();
    }

    public void setMenu(DashboardMenu menu) {
        this.menu = menu;
    }

    /**
     * Replacing the adapter here neither reconfigures the sliding menu nor rebuilds the menu view.
     */
    public void setMenuAdapter(BaseMenuAdapter leftMenu) {
        this.menuAdapter = leftMenu;
    }

    @Override
    public void setMenuEnable(boolean state) {
        // Sets both flags before a single call to setMenusEnableDisable.
        isLeftMenuEnabled = state;
        isRightMenuEnabled = state;
        setMenusEnableDisable();
    }

    /**
     * Set up a navigation drawer with a menu built from the given adapter.
     */
    public void setNavigationDrawer(BaseMenuAdapter adapter) {
        if (adapter != null) {
            // A drawer replaces both sliding menus. Each call with an adapter builds a new drawer
            // and a new DashboardMenu.
            isNavigationDrawerAvailable = true;
            // disabling menu
            disableMenu();

            // implementing drawer
            drawer = new SimpleNavigationDrawer(this);
            DashboardMenu menu = new DashboardMenu(this, adapter, this);
            drawer.setMenuView(menu);
            setNavigationDrawer(drawer);
        } else {
            // A null adapter only clears the availability flag. A drawer already in the view tree
            // stays there.
            isNavigationDrawerAvailable = false;
        }
    }

    public void setNavigationDrawerRight(View view) {
        if (view != null) {
            isNavigationDrawerAvailable = true;
            // disabling menu
            disableMenu();

            // Reuses a drawer made by setNavigationDrawer, so the left and right views share one
            // drawer.
            if (drawer == null) {
                // implementing drawer
                drawer = new SimpleNavigationDrawer(this);
                setNavigationDrawer(drawer);
            }
            drawer.setMenuViewRight(view);
        } else {
            isNavigationDrawerAvailable = false;
        }
    }


    private void setNavigationDrawer(SimpleNavigationDrawer drawer) {
        // contentView must already have a parent, which setContentView in setupContentView
        // provides. It is moved into the drawer, and the drawer is appended to that parent with
        // contentView's layout params.
        ViewGroup parent = (ViewGroup) contentView.getParent();
        parent.removeView(contentView);
        drawer.setContentView(contentView);
        drawer.setLayoutParams(contentView.getLayoutParams());
        parent.addView(drawer);
        // customizing action bar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Sliding is turned off so that swipes open only the drawer.
        getSlidingMenu().setSlidingEnabled(false);
    }

    @Override
    public void setRightFragment(BaseFragment fragment) {
        fragment.setDashboard(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_frame_right, fragment);
        transaction.commitAllowingStateLoss();
    }

    public void storeRightMenuEnabled(boolean state) {
        // Unlike setRightMenuEnabled, this only stores the flag. The sliding menu is not updated
        // until another setter calls setMenusEnableDisable.
        isRightMenuEnabled = state;
    }

    @Override
    public void setRightMenuEnabled(boolean state) {
        isRightMenuEnabled = state;
        setMenusEnableDisable();
    }

    @Override
    public void setTitle(String title) {
        // The title goes straight to the support action bar, which must exist when this is called,
        // including from onCreate and onAttachFragment.
        getSupportActionBar().setTitle(title);
    }

    /**
     * it sets base toolbar
     *
     * @param adapter adapter supplying the toolbar items
     */

    public void setToolbar(ToolbarAdapter adapter) {
        if(adapter == null)
            return;

        // Each call creates a new ToolbarView and replaces whatever is in the bottom frame.
        toolbar = new ToolbarView(this);
        ((ToolbarView) toolbar).setAdapter(adapter);
        setToolbarView(toolbar);
    }

    private void setMenusEnableDisable() {
        // Starts enabled with edge touch and then narrows. With both flags false, touch is turned
        // off and the menu is disabled. The left menu wins when both flags are set, so this method
        // never sets LEFT_RIGHT. Example: left false and right true give RIGHT.
        getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        getSlidingMenu().setEnabled(true);
        if (!isLeftMenuEnabled && !isRightMenuEnabled) {
            getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
        }

        if (isLeftMenuEnabled) {
            getSlidingMenu().setMode(SlidingMenu.LEFT);
        } else if (isRightMenuEnabled) {
            getSlidingMenu().setMode(SlidingMenu.RIGHT);
        } else {
            getSlidingMenu().setEnabled(false);
        }
    }

    /**
     * setup the content view.
     */
    @Override
    public void setupContentView(Bundle savedInstanceState) {
        contentView = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.dashboard_content_frame, null);
        setContentView(contentView);
        // restore the content fragment saved in onSaveInstanceState
        if (savedInstanceState != null) {
            try {
                // A restored fragment is shown again without a back stack entry. A failed lookup
                // or cast leaves the field as it was.
                currentContentFragment = (BaseFragment) getSupportFragmentManager().getFragment(savedInstanceState,
                        TAG_CONTENT_FRAGMENT);
            } catch (Exception e) {
                // ignore
            }
        }
        // When nothing was restored, no content fragment is shown here.
        if (currentContentFragment != null) {
            switchContentFragment(currentContentFragment, false);
        }
    }

    /**
     * setup the left view.
     */
    @Override
    public void setupLeftView() {
        // setting left view

        if (findViewById(R.id.dashboard_menu_frame) == null) {
            // A layout without its own menu frame gets the dashboard menu behind the content and
            // opens it by edge swipe.
            setBehindContentView(getDashboardMenu());
            getSlidingMenu().setSlidingEnabled(true);
            // Enable left menu sliding
            getSlidingMenu().setTouchModeAbove(
                    SlidingMenu.TOUCHMODE_MARGIN);
        } else {
            // the layout has its own menu frame, so disable sliding
            setBehindContentView(new View(this));
            getSlidingMenu().setSlidingEnabled(false);
            getSlidingMenu().setTouchModeAbove(
                    SlidingMenu.TOUCHMODE_NONE);
        }
    }

    /**
     * setup the right view.
     */
    @Override
    public void setupRightView() {
        // The right secondary menu is always inflated from its layout. Whether it can be opened
        // depends on the mode set by setMenusEnableDisable.
        getSlidingMenu().setSecondaryMenu(R.layout.dashboard_menu_frame_right);
    }

    void showPermissionDialog(final int rcode, final int stringId,
                              final String[] requestedPermissions) {
        DialogManager.getCustomAlertDialog(this, R.string.app_name, stringId,
                R.string.btn_yes, R.string.btn_no,
                new DialogManager.BaseDialogOnClickListener() {

                    @Override
                    public void onNegativeButtonClicked(View parentView) {

                    }

                    @Override
                    public void onPositiveButtonClicked(View parentView) {
                        // The message resource id chooses the action: the enable text opens this
                        // app's details page in system settings, and the grant text repeats the
                        // permission request. No and cancel do nothing.
                        if (R.string.txt_enable_permission == stringId) {
                            Intent intent = new Intent();
                            intent.setAction(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse(
                                    "package:" + getPackageName()));
                            // Settings starts in a new task that keeps no history and stays out of
                            // recents.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(
                                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        } else if (R.string.txt_grant_permission == stringId) {
                            // Request Permissions
                            ActivityCompat.requestPermissions(BaseDashboardActivity.this,
                                    // Activity
                                    requestedPermissions, // Permissions to Request
                                    rcode // Request Code
                            );
                        }
                    }

                    @Override
                    public void onCancelButtonClicked(View parentView) {

                    }
                }).show();
    }

    public void showToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Replace the content fragment
     */
    @Override
    public void switchContentFragment(BaseFragment fragment,
                                      boolean addInBackStack) {
        // The first switch keeps existing toasts. Every later switch clears them through UIUtil
        // before showing the new fragment.
        if (showNewMsgCount) {
            showNewMsgCount = false;
        } else {
            UIUtil.clearAllToasts();
        }
        fragment.setDashboard(this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The field is set before the asynchronous commit, so getCurrentContentFragment returns
        // the new fragment at once, even before it is attached.
        this.currentContentFragment = fragment;
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.content_frame, fragment);
        // The back stack entry is named after the fragment's class name.
        if (fragment != null && addInBackStack)
            transaction.addToBackStack(fragment.getClass().getName());

        transaction.commitAllowingStateLoss();
        closeMenuDelayed(50);
    }

    public void systemAlertWindowWithCheck() {
        systemAlertWindowWithCheck(REQUEST_PERMISSION_WINDOW_ALERTS);
    }

    public void systemAlertWindowWithCheck(int rCode) {
        // The overlay permission check applies only from API 23. Below that level, or when
        // overlays are already allowed, onPermissionsGranted runs at once. Otherwise the settings
        // screen opens and its result arrives in onActivityResult with rCode. If that screen
        // cannot be started, nothing else happens.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            try {
                startActivityForResult(intent, rCode);
            } catch (Exception ex) {
            }
        } else {
            // overlay permission is already available
            onPermissionsGranted(rCode);
        }
    }

    /**
     * Toggle the menu
     */
    public void toggleMenu() {
        clearFieldError();
        // The drawer takes precedence. The sliding menu toggles only when the left menu is
        // enabled.
        if (isNavigationDrawerAvailable) {
            drawer.toggle();
        } else if (isLeftMenuEnabled) {
            toggle();

        }
    }

    /**
     * Set the given view as the bottom toolbar
     */
    public void setToolbar(View view) {
        if (view == null)
            return;
        toolbar = view;
        setToolbarView(toolbar);
    }

    private void setToolbarView(View view) {
        // The content layout must contain a bottom_tool_bar FrameLayout. Any earlier toolbar is
        // removed, and the new view is added at full width.
        FrameLayout frame = (FrameLayout) findViewById(R.id.bottom_tool_bar);

        frame.removeAllViews();
        frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Pops the back stack of the first child fragment manager that has entries.
     *
     * @return true if a back stack entry was popped
     */
    private boolean returnBackStackImmediate(FragmentManager fragmentManager) {
        List<Fragment> fgmts = fragmentManager.getFragments();
        if (fgmts != null && fgmts.size() > 0) {
            // Only the first fragment whose child manager has a back stack is examined. If its
            // popBackStackImmediate() returns false, the search goes down into that child's manager and never moves on
            // to later siblings.
            for (Fragment fragment : fgmts) {
                // Example: if fragment A's child manager has 2 entries and popping one succeeds,
                // true is returned without looking at fragment B.
                if (fragment != null && fragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    //check child fragment
                    if (fragment.getChildFragmentManager().popBackStackImmediate()) {
                        return true;
                    } else {
                        // The recursion searches only the grandchildren of this fragment. It
                        // returns false when none of them have a back stack.
                        return returnBackStackImmediate(fragment.getChildFragmentManager());
                    }
                }
            }
        }
        return false;
    }
}
