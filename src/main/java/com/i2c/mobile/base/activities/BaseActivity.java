/*
 * Hosts a fragment-driven screen: onCreate inflates the layout, wires the toolbar and drawer
 * toggle, registers a back-stack listener and then adds a first fragment chosen from the launching
 * intent's extras. The fragment helpers all work on the container_body view, and the helpers named
 * addFragmentOnTop* record both the tag and the back-stack name as the fragment's simple class
 * name. The back-stack lookups by name depend on that name. The blur helpers keep the blurred root
 * in contentView so onDialogDismissed can remove the same overlay later. The bottom sheet menu,
 * the slider drawer menu and the footer bar are built from a DashboardConfig and placed into views
 * looked up from the layout.
 */
package com.i2c.mobile.base.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.i2c.mobile.R;
import com.i2c.mobile.base.adapter.RecyclerExpandableAdapter;
import com.i2c.mobile.base.blurry_helper.Blurry;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.dashboard.DashboardConfig;
import com.i2c.mobile.base.dashboard.DashboardView;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.dialog.DialogListener;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.fragment.ProgressVC;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.toolbar.BottombarView;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.modules.dashboard.BottomSheetFragment;

import java.util.List;
import java.util.Map;

public class BaseActivity extends AppCompatActivity implements DialogListener {
    public static final String KEY_PARENT_DASHBOARD_MENU = "KEY_PARENT_DASHBOARD_MENU";
    /**
     * Compared with the cache manager's menuType in showSliderMenu: equal selects the filtered
     * secure slider menus and their getChildMenu lists, otherwise the secure menus and their
     * getSubMenus lists.
     */
    public static final String MENU_VALUE_TYPE_NEW = "2";
    /**
     * Extras key read in displayDefaultView and displayView. Unlike the parent key it is not
     * final, so code that reassigns it changes the key both readers use.
     */
    public static String KEY_DASHBOARD_MENU = "KEY_DASHBOARD_MENU";
    public FrameLayout background_img;
    protected BottomSheetFragment bottomMenu;
    public FloatingActionButton bottomNavigationBtn;
    protected long DELAY_SWITCH_FRAGMENT_MS = 200;
    private Toolbar mToolbar;
    private DrawerLayout mDrawerLayout;
    private FrameLayout mFooterView;
    private ActionBarDrawerToggle mDrawerToggle;
    private DashboardMenuItem dashboardMenuItem;
    private DashboardMenuItem parentDashboardMenuItem;
    private DashboardView dashboardView;
    private ProgressVC progressDialogVC;
    /**
     * Refreshed by the back-stack listener to whatever fragment currently occupies container_body.
     */
    private Fragment visibleFragment;
    /**
     * Set only by catchAndBlurCurrentView. It stays null until a blur has run, which makes
     * onDialogDismissed a no-op before then.
     */
    ViewGroup contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this stays ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        super.onCreate(savedInstanceState);
        // Whatever layout a subclass returns must contain drawer_layout, footerView, a toolbar and
        // container_body, since the lookups below and the fragment helpers depend on them.
        setContentView(getLayoutResourceId());
        mToolbar = getToolbar();
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mFooterView = findViewById(R.id.footerView);
        setSupportActionBar(mToolbar);
        // Registered before the default fragment is added, so later pops already trigger the
        // manual onResume.
        getSupportFragmentManager().addOnBackStackChangedListener(getListener());
        // setUp needs mDrawerLayout and mToolbar assigned above. displayDefaultView runs last so
        // the first fragment lands in a fully wired screen.
        setUp();
        displayDefaultView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Fragments here are mostly stacked with add(), so popping the top one gives the fragment
     * underneath no lifecycle resume. This listener finds whatever now sits in container_body and
     * calls onResume() on it by hand, whether it is a BaseFragment or a plain Fragment.
     */
    private FragmentManager.OnBackStackChangedListener getListener() {
        return new FragmentManager.OnBackStackChangedListener() {
                    public void onBackStackChanged() {
                        FragmentManager manager = getSupportFragmentManager();
                        if (manager != null) {
                            visibleFragment = manager.findFragmentById(R.id.container_body);
                            if (visibleFragment != null) {
                                visibleFragment.onResume();
                            }
                        }
                    }
                };
    }

    /**
     * Blurs the activity's content root asynchronously with a dark tint of alpha 30 out of 255.
     * The root is kept in contentView so the matching onDialogDismissed removes this overlay.
     */
    public void catchAndBlurCurrentView() {
        contentView = getWindow().getDecorView().findViewById(android.R.id.content);
        Blurry.with(BaseActivity.this)
                .color(Color.argb(30, 0, 0,0))
                .radius(17)
                .sampling(2)
                .async()
                .onto(contentView);
    }

    public void onDialogDismissed() {
        if (contentView != null)
            Blurry.delete(contentView);
    }

    /**
     * Acts only when the sheet exists, has a dialog and is shown as a dialog. The blur is cleared
     * first because the menu button blurs the screen before showing the sheet.
     */
    protected void closeBottomMenu() {
        if (bottomMenu != null && bottomMenu.getDialog() != null && bottomMenu.getShowsDialog()) {
            onDialogDismissed();
            bottomMenu.getDialog().dismiss();
        }
    }

    public void closeMenu() {
        closeDrawers();
        closeBottomMenu();
    }

    /**
     * Manipulate the fragment transaction to add a fragment
     */
    public void addFragment(Fragment fragment) {
        if (fragment == null) {
            Toast.makeText(this, R.string.err_fragment_null, Toast.LENGTH_LONG).show();
            return;
        }
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        // Slides in from the right when added. Passing 0 for the exit animation means nothing
        // animates out, which fits add(): the fragment underneath stays in place.
        transaction.setCustomAnimations(R.anim.enter_from_right, 0, R.anim.enter_from_right,
                R.anim.exit_to_right);
        // Not added to the back stack, so Back does not undo this; the fragment simply stacks over
        // whatever is already in container_body.
        transaction.add(R.id.container_body, fragment);
        // Uses commit() rather than commitAllowingStateLoss(), so unlike replaceFragment this is
        // subject to the framework's saved-state check.
        transaction.commit();
    }

    public void replaceFragment(Fragment fragment) {
        if (fragment == null) {
            Toast.makeText(this, R.string.err_fragment_null, Toast.LENGTH_LONG).show();
            return;
        }
        FragmentTransaction transaction =
                getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.enter_from_right, 0, R.anim.enter_from_right,
                R.anim.exit_to_right);
        // replace() removes every fragment currently added to container_body before adding this
        // one, again without a back-stack entry.
        transaction.replace(R.id.container_body, fragment);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Walks every fragment the manager holds, comparing class names case-insensitively. A fragment
     * of baseFragment's class gets onResume() called directly. Every other fragment triggers one
     * synchronous pop of the top back-stack entry, so the number of pops equals the number of
     * non-matching fragments, whichever ones those are. Example: fragments [Home, A, B] with a
     * Home instance gives one manual resume and two pops.
     */
    public void removeAllOtherFragments(BaseFragment baseFragment) {

        if (baseFragment == null) {
            Toast.makeText(this, R.string.err_fragment_null, Toast.LENGTH_LONG).show();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragments = manager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.getClass().toString().equalsIgnoreCase(baseFragment.getClass().toString())) {
                        fragment.onResume();
                    } else {
                        manager.popBackStackImmediate();
                    }
                }
            }
        }
    }

    /**
     * The fragment's tag and back-stack name are both its simple class name, which lets
     * goToFragment, clearBackStackInclusive and getFragmentFromBackStack find it later.
     */
    public void addFragmentOnTopWithoutAnimation(Fragment fragment) {
        if (fragment == null) {
            Toast.makeText(this, R.string.err_fragment_null, Toast.LENGTH_LONG).show();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setCustomAnimations(0, 0);
        transaction.add(R.id.container_body, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        // Runs the commit synchronously, so the fragment is attached by the time this method
        // returns.
        manager.executePendingTransactions();
    }

    public void addFragmentOnTopWithFadeAnimation(Fragment fragment) {
        if (fragment == null) {
            Toast.makeText(this, R.string.err_fragment_null, Toast.LENGTH_LONG).show();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // The two-argument form leaves the pop animations at 0, so popping this entry back off is
        // not animated.
        transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
        transaction.add(R.id.container_body, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    public void addFragmentOnTop(Fragment fragment) {
        if (fragment == null) {
            Toast.makeText(this, R.string.err_fragment_null, Toast.LENGTH_LONG).show();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Slide in from the right on add, out to the right on exit, and the same pair for pop, so
        // Back reverses the motion.
        transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_right, R.anim.enter_from_right,
                R.anim.exit_to_right);
        transaction.add(R.id.container_body, fragment, fragment.getClass().getSimpleName());
        transaction.addToBackStack(fragment.getClass().getSimpleName());
        transaction.commitAllowingStateLoss();
        manager.executePendingTransactions();
    }

    /**
     * Queues the removal of the given fragment, then queues a pop of the top back-stack entry,
     * whichever entry that is. Neither step has run when this method returns.
     */
    public void removeTopFragment(BaseFragment baseFragment) {
        if (baseFragment == null) {
            Toast.makeText(this, R.string.err_fragment_null, Toast.LENGTH_LONG).show();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.remove(baseFragment);
        transaction.commit();
        manager.popBackStack();
    }

    /**
     * If baseFragment is not among the visible fragments, every visible fragment is removed. These
     * removals are not recorded on the back stack. Example: visible [Home, A, B] with baseFragment
     * A removes only B.
     */
    public void removeTopFragments(BaseFragment baseFragment) {
        if (baseFragment == null) {
            Toast.makeText(this, R.string.err_fragment_null, Toast.LENGTH_LONG).show();
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null) {
            for (int i = fragmentList.size() - 1; i >= 0; i--) {
                Fragment fragment = fragmentList.get(i);
                // Walks fragments from the top down, handling only visible ones. It stops at
                // baseFragment, and each fragment above it is removed in its own transaction.
                if (fragment != null && fragment.isVisible()) {
                    if (fragment == baseFragment) {
                        break;
                    }
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.remove(fragment);
                    transaction.commit();
                }
            }
        }
    }

    /**
     * Pops every entry from index 1 upward inclusive, leaving only the bottom entry. Example:
     * [Home, A, B] leaves Home. Requires at least two back-stack entries, because
     * getBackStackEntryAt(1) is read unconditionally.
     */
    public void goToFirstFragment() {
        FragmentManager fm = getSupportFragmentManager();
        fm.popBackStack(fm.getBackStackEntryAt(1).getName(),
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * fragmentTag must not be null. At the first entry whose name matches fragmentTag, the name
     * of the entry after it is used, if there is one. Example: with [Home, A, B] and tag "Home",
     * entry Home matches and the name of A is passed.
     */
    public void goToFragment(String fragmentTag) {
        FragmentManager fm = getSupportFragmentManager();
        for (int cnt = 0; cnt < fm.getBackStackEntryCount(); ++cnt) {
            if (fm.getBackStackEntryAt(cnt) != null) {
                if (fragmentTag.equalsIgnoreCase(fm.getBackStackEntryAt(cnt).getName())
                        && cnt + 1 < fm.getBackStackEntryCount()) {
                    // Popping the next entry inclusively leaves the matched entry on top. The pop
                    // is queued, not run immediately. No match, or a match only on the last entry,
                    // leaves the stack untouched.
                    fm.popBackStack(fm.getBackStackEntryAt(cnt + 1).getName(),
                            FragmentManager.POP_BACK_STACK_INCLUSIVE);
                    break;
                }
            }
        }
    }

    /**
     * Queues a pop down through the most recent entry with this name, including that entry.
     */
    public void clearBackStackInclusive(String tagName) {
        getSupportFragmentManager().popBackStack(tagName, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Only fragments added with a tag can be found here. The addFragmentOnTop* helpers use the
     * simple class name; addFragment and replaceFragment set no tag.
     */
    public Fragment getFragmentFromBackStack(String tagName) {
        FragmentManager fm = getSupportFragmentManager();
        return fm.findFragmentByTag(tagName);
    }

    public void showFooter() {
        mFooterView.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the footer before adding, so only this view remains. showBottombarMenu adds to the
     * same footerView without clearing.
     */
    public void setFooterView(View footerView) {
        mFooterView.removeAllViews();
        mFooterView.addView(footerView);
        showFooter();
    }

    public void hideFooter() {
        mFooterView.setVisibility(View.GONE);
    }

    /**
     * Does nothing until setUp has created the toggle.
     */
    public void removeNavigationDrawerDefaultIcon() {
        if (mDrawerToggle != null) {
            mDrawerToggle.setDrawerIndicatorEnabled(false);
            mDrawerToggle.syncState();
        }
    }


    /**
     * Overridable hook, called in onCreate before setSupportActionBar; the returned toolbar
     * becomes the action bar.
     */
    protected Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.toolbar);
    }

    protected int getLayoutResourceId() {
        return R.layout.activity_main;
    }

    /**
     * Filled from the launch intent's extras in onCreate and used there to pick the first
     * fragment.
     */
    public DashboardMenuItem getDashboardMenuItem() {
        return dashboardMenuItem;
    }

    public void setDashboardMenuItem(DashboardMenuItem dashboardMenuItem) {
        this.dashboardMenuItem = dashboardMenuItem;
    }

    public DashboardMenuItem getParentDashboardMenuItem() {
        return parentDashboardMenuItem;
    }

    public void setParentDashboardMenuItem(DashboardMenuItem parentDashboardMenuItem) {
        this.parentDashboardMenuItem = parentDashboardMenuItem;
    }

    /**
     * Forces the window's soft input mode to always-hidden, then hides the keyboard for the
     * focused view. Exceptions are swallowed; for example, when nothing has focus
     * getCurrentFocus() returns null and the resulting exception is caught.
     */
    public void hideKeyborad() {
        try {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception ex) {
        }
    }

    /**
     * Creates the toggle that ties the drawer to the toolbar's navigation icon; the drawer methods
     * below rely on mDrawerToggle being set here.
     */
    public void setUp() {
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, mToolbar, R.string.drawer_open,
                R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                // This will make sure to Always keyboard are hide in every cases
                hideKeyborad();
                // Forces the options menu to be rebuilt so it can reflect the new drawer state.
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                // This will make sure to Always keyboard are hide in every cases
                hideKeyborad();
                invalidateOptionsMenu();
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // This will make sure to Always keyboard are hide in every cases
                hideKeyborad();
                // Fades the toolbar to half opacity as the drawer opens: offset 0 gives alpha 1,
                // 0.5 gives 0.75, and fully open (1) gives 0.5.
                mToolbar.setAlpha(1 - slideOffset / 2);
            }
        };

        mDrawerLayout.addDrawerListener(mDrawerToggle);
        // syncState is deferred to the drawer's message queue, so it runs after onCreate returns
        // rather than during it.
        mDrawerLayout.post(new Runnable() {
            @Override
            public void run() {
                mDrawerToggle.syncState();
            }
        });
    }

    /**
     * Locks both drawers closed and hides the drawer indicator.
     */
    public void disableDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerToggle.onDrawerStateChanged(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerToggle.syncState();
    }

    /**
     * Unlocks the drawers but does not re-enable the indicator that disableDrawer hid;
     * setHomeButtonVisibility(true) restores it.
     */
    public void enableDrawer() {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerToggle.onDrawerStateChanged(DrawerLayout.LOCK_MODE_UNLOCKED);
        mDrawerToggle.syncState();
    }

    public void closeDrawer(int gravity) {
        mDrawerLayout.closeDrawer(gravity);
    }

    /**
     * Any exception from DrawerLayout, such as one thrown when no drawer has the requested
     * gravity, is swallowed. closeDrawer has no such guard.
     */
    public void openDrawer(int gravity) {
        try {
            mDrawerLayout.openDrawer(gravity);
        } catch (Exception ex) {

        }
    }

    public void closeDrawers() {
        mDrawerLayout.closeDrawers();
    }

    public boolean isDrawerOpen() {
        if (mDrawerLayout.isDrawerOpen(Gravity.LEFT) || mDrawerLayout.isDrawerOpen(Gravity.RIGHT)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Needs the support action bar from onCreate and the toggle from setUp; otherwise these calls
     * are made on null.
     */
    public void setHomeButtonVisibility(boolean isVisible) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(isVisible);
        getSupportActionBar().setHomeButtonEnabled(isVisible);
        mDrawerToggle.setDrawerIndicatorEnabled(isVisible);
    }

    /**
     * Opens the URL in a Chrome Custom Tab colored with colorPrimary and showing the page title.
     * Uri.parse does no validation of strURL.
     */
    public void openURL(String strURL) {

        androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
        builder.setToolbarColor
                (androidx.core.content.ContextCompat.getColor(this, R.color.colorPrimary));
        builder.setShowTitle(true);
        // launch the desired Url in a custom tab
        builder.build().launchUrl(BaseActivity.this, Uri.parse(strURL));
    }

    /**
     * Returns quietly if the layout has no bottom_navigation_btn. dashboardView and its
     * "BottomMenu" widget properties are created once and reused, but each call applies the new
     * config, builds a fresh BottomSheetFragment in bottomMenu and replaces the button's click
     * listener.
     */
    public void showBottomSheetMenu(DashboardConfig config) {
        bottomNavigationBtn = findViewById(R.id.bottom_navigation_btn);
        if (bottomNavigationBtn == null) {
            return;
        }
        if (dashboardView == null) {
            dashboardView = new DashboardView(this);
            List<WidgetInfo> listOfWidgetProperties = AppManager.getConfigManager().getModuleProperties(this, "BottomMenu");
            dashboardView.setWidgetProperties(listOfWidgetProperties);
        }
        bottomNavigationBtn.show();
        dashboardView.setConfigurations(config);
        bottomMenu = new BottomSheetFragment();
        View view = getLayoutInflater().inflate(R.layout.bottom_menu_action_layout, null);
        bottomMenu.setBottomMenuView(dashboardView, this);
        bottomMenu.setFooterView(view);
        bottomNavigationBtn.setTag("MenuButton");
        bottomNavigationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catchAndBlurCurrentView();
                if (bottomMenu.isVisible())
                    return;
                // The sheet opens on the current screen's own menu item, unless that is null or
                // the same as the config's selection, in which case the config's selection is
                // used.
                DashboardMenuItem screenSelectedMenu = ((BaseFragment) getVisibleFragment()).getDashboardMenuItem();
                DashboardMenuItem navigationMenuSelectedItem = config.getSelectedMenu();
                DashboardMenuItem parentMenuItem = null;
                DashboardMenuItem currentMenuItem;
                if (screenSelectedMenu == null || screenSelectedMenu.isSame(navigationMenuSelectedItem))
                    currentMenuItem = navigationMenuSelectedItem;
                else
                    currentMenuItem = screenSelectedMenu;
                if (currentMenuItem != null) {
                    boolean isChildMenu = false;
                    int showMenuAtPosition = 0;
                    // find the top-level menu matching the current item, directly or through one of its children
                    for (showMenuAtPosition = 0; showMenuAtPosition < config.getMenus().size(); showMenuAtPosition++) {
                        List<DashboardMenuItem> childMenu = config.getMenus().get(showMenuAtPosition).getChildMenu();
                        if (currentMenuItem.isSame(config.getMenus().get(showMenuAtPosition))) {
                            parentMenuItem = config.getMenus().get(showMenuAtPosition);
                            break;
                        }
                        if (childMenu != null && childMenu.size() > 0) {
                            for (int i = 0; i < childMenu.size(); i++) {
                                if (currentMenuItem.isSame(childMenu.get(i))) {
                                    parentMenuItem = config.getMenus().get(showMenuAtPosition);
                                    isChildMenu = true;
                                    break;
                                }
                            }
                        }
                        // The inner break exits only the child loop, so this second check ends the
                        // outer search. showMenuAtPosition then holds the parent's index.
                        if (parentMenuItem != null)
                            break;
                    }
                    // Example: menus [Cards, Payments] where Payments has children [Transfer,
                    // BillPay]; with BillPay current, the parent found is Payments at position 1
                    // and showChildMenus(1) is called. Cards itself would match directly and show
                    // the parent menu.
                    if (isChildMenu && parentMenuItem != null) {
                        bottomMenu.showChildMenus(showMenuAtPosition);
                    } else
                        bottomMenu.showParentMenu();
                    // Stores the chosen item so the config's selection matches what the sheet
                    // opens on.
                    config.setSelectedMenu(currentMenuItem);
                }
                bottomMenu.show(getSupportFragmentManager().beginTransaction(), "dialog");
            }
        });
    }

    /**
     * Replaces anything already in drawer_container_right and forces its gravity to the right
     * edge, making it the right-hand drawer.
     */
    public void setRightMenu(View menu){
        FrameLayout rightMenuFrame = findViewById(R.id.drawer_container_right);
        rightMenuFrame.removeAllViews();
        rightMenuFrame.setVisibility(View.VISIBLE);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rightMenuFrame.getLayoutParams();
        params.gravity = Gravity.RIGHT;
        rightMenuFrame.setLayoutParams(params);
        rightMenuFrame.addView(menu);
    }

    public void enableRightDrawer(){
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    public void disableRightDrawer(){
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }

    public void closeRightDrawer(){
        mDrawerLayout.closeDrawer(Gravity.RIGHT);
    }

    public void openRightDrawer(){
        mDrawerLayout.openDrawer(Gravity.RIGHT);
    }

    /**
     * Sets dashboardMenuItem from the extras even when that key is absent, leaving it null. The
     * parent item is only set when present. The choice of first fragment then goes to
     * addDefaultFragment.
     */
    private void displayDefaultView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setDashboardMenuItem((DashboardMenuItem) bundle.getSerializable(KEY_DASHBOARD_MENU));
            if (bundle.getSerializable(KEY_PARENT_DASHBOARD_MENU) != null) {
                setParentDashboardMenuItem((DashboardMenuItem) bundle.getSerializable(KEY_PARENT_DASHBOARD_MENU));
            }
        }
        addDefaultFragment(dashboardMenuItem);
    }

    /**
     * Same extras handling as displayDefaultView, but routes through the protected openFragment so
     * a subclass can change the choice.
     */
    private void displayView() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            setDashboardMenuItem((DashboardMenuItem) bundle.getSerializable(KEY_DASHBOARD_MENU));
            if (bundle.getSerializable(KEY_PARENT_DASHBOARD_MENU) != null) {
                setParentDashboardMenuItem((DashboardMenuItem) bundle.getSerializable(KEY_PARENT_DASHBOARD_MENU));
            }
        }
        openFragment(dashboardMenuItem);
    }

    /**
     * Precedence: a non-empty menu URL gives a web view fragment; otherwise a non-empty submenu
     * list gives getSubMenuFragment; otherwise the task-id lookup runs, also when the item is
     * null. The chosen fragment gets the intent's extras as arguments and is added without a
     * back-stack entry.
     */
    protected void openFragment(DashboardMenuItem dashboardMenuItem) {
        Fragment fragment;
        if (dashboardMenuItem != null && !(BaseMethods.isNullOrEmptyString(dashboardMenuItem.getMenuUrl())))
            fragment = BaseMethods.getWebViewActivity(this, dashboardMenuItem);
        else if (dashboardMenuItem != null && dashboardMenuItem.getSubMenus() != null && dashboardMenuItem.getSubMenus().size() > 0)
            fragment = getSubMenuFragment(dashboardMenuItem);
        else
            fragment = BaseMethods.getFragmentForTaskId(this, dashboardMenuItem);
        if (fragment != null) {
            fragment.setArguments(getIntent().getExtras());
            addFragment(fragment);
        }
    }

    private void addDefaultFragment(DashboardMenuItem dashboardMenuItem) {
        Fragment fragment;
        if (dashboardMenuItem != null && !(BaseMethods.isNullOrEmptyString(dashboardMenuItem.getMenuUrl())))
            fragment = BaseMethods.getWebViewActivity(this, dashboardMenuItem);
        else if (dashboardMenuItem != null && dashboardMenuItem.getSubMenus() != null && dashboardMenuItem.getSubMenus().size() > 0)
            fragment = getSubMenuFragment(dashboardMenuItem);
        else
            fragment = BaseMethods.getFragmentForTaskId(this, dashboardMenuItem);
        if (fragment != null) {
            fragment.setArguments(getIntent().getExtras());
            addFragment(fragment);
        }
    }

    /**
     * Base version returns a plain empty Fragment for items with submenus; subclasses can override
     * it to supply a real one.
     */
    protected Fragment getSubMenuFragment(DashboardMenuItem dashboardMenuItem) {
        return new Fragment();
    }

    /**
     * Builds a new DashboardView for the drawer. When a child item's task id matches the current
     * dashboardMenuItem, it expands that child's parent row and records the row's position in the
     * config.
     */
    public void showSliderMenu(final DashboardConfig config) {
        DashboardView dashBoard = new DashboardView(this);
        dashBoard.setConfigurations(config);
        List<DashboardMenuItem> sliderMenuList = null;
        if (MENU_VALUE_TYPE_NEW.equals(AppManager.getCacheManager().menuType)) {
            sliderMenuList = BaseMethods.getFilteredMenuItems(CacheManager.getInstance().getSecureSliderMenus());
        } else {
            sliderMenuList = CacheManager.getInstance().getSecureMenus();
        }
        if (sliderMenuList != null) {
            for (int i = 0; i < sliderMenuList.size(); i++) {
                List<DashboardMenuItem> sliderChildMenuList = null;
                if (MENU_VALUE_TYPE_NEW.equals(AppManager.getCacheManager().menuType)) {
                    sliderChildMenuList = sliderMenuList.get(i).getChildMenu();
                } else {
                    sliderChildMenuList = sliderMenuList.get(i).getSubMenus();
                }
                // The break leaves only the inner loop. If several parents hold a child with the
                // current task id, each is expanded in turn and the last one is recorded in the
                // config. Nothing is expanded without dashboardMenuItem, and every child list must
                // be non-null.
                for (int j = 0; dashboardMenuItem != null && j < sliderChildMenuList.size(); j++) {
                    if (sliderChildMenuList.get(j).getTaskId().equalsIgnoreCase(dashboardMenuItem.getTaskId())) {
                        ((RecyclerExpandableAdapter) dashBoard.getMenuListView().getAdapter()).collapseAllParents();
                        ((RecyclerExpandableAdapter) dashBoard.getMenuListView().getAdapter()).expandParent(i);
                        dashBoard.getConfig().setAlreadyExpanded(true);
                        dashBoard.getConfig().setAlreadyExpandedPosition(i);
                        break;
                    }
                }
            }
        }
        // Adds the new menu view without removing earlier ones, and places the container on the
        // side given by config.getDirection().
        FrameLayout rightMenuFrame = findViewById(R.id.drawe_container);
        rightMenuFrame.setVisibility(View.VISIBLE);
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) rightMenuFrame.getLayoutParams();
        params.gravity = config.getDirection();
        rightMenuFrame.setLayoutParams(params);
        rightMenuFrame.addView(dashBoard);
    }

    /**
     * The footer is shown only when the config has at least one menu, but the bar is added either
     * way, and earlier footer content is not cleared.
     */
    public void showBottombarMenu(DashboardConfig dashboardConfig) {
        BottombarView bottomBar = new BottombarView(this);
        bottomBar.setConfigurations(dashboardConfig);
        FrameLayout footerView = findViewById(R.id.footerView);
        footerView.setVisibility(dashboardConfig != null && dashboardConfig.getMenus() != null && dashboardConfig.getMenus().size() > 0 ? View.VISIBLE : View.GONE);
        footerView.addView(bottomBar);
    }


    /**
     * Blurs the screen before showing the dialog; the blur stays until onDialogDismissed runs.
     */
    public void showBlurredDialog(Dialog dialog) {
        catchAndBlurCurrentView();
        dialog.show();
    }

    public void showBottomBlurredDialog(FragmentManager manager, BottomSheetDialogFragment dialog) {
        catchAndBlurCurrentView();
        dialog.show(manager, "dialog");
    }

    /**
     * Created lazily on first use and then reused; the isShowing check prevents a second show() on
     * a dialog already on screen.
     */
    public void showProgressDialogVC() {
        if (progressDialogVC == null)
            progressDialogVC = new ProgressVC(this);
        if (!progressDialogVC.isShowing())
            progressDialogVC.show();
    }

    public void hideProgressDialogVC() {
        if (progressDialogVC != null && progressDialogVC.isShowing()) {
            progressDialogVC.dismiss();
        }
    }

    /**
     * Restarts the loading animation only while the dialog is showing and has a loading widget.
     */
    public void resetProgressDialogVCAnimation() {
        if (progressDialogVC != null && progressDialogVC.isShowing()) {
            if (progressDialogVC.loadingWidget != null)
                progressDialogVC.loadingWidget.startAnimation();
        }
    }

    public FloatingActionButton getBottomNavigationButton() {
        return bottomNavigationBtn;
    }

    public String getLabelProperties(Context context, String taskId , String vcId, String vcWidgetId) {

        // Argument order differs from this method's: vcWidgetId comes first.
        Map<String, String> widgetProperties = BaseMethods.getWidgetProperties(context, vcWidgetId, taskId, vcId, "label", "lbl_msg");
        // Stays empty when no properties are found. If the map lacks the label-message key, get()
        // returns null instead.
        String labelString = "";
        if (widgetProperties != null) {

            labelString = widgetProperties.get(PropertyId.LBL_MSG_ID.getPropertyId());
        }
        return labelString;
    }

    /**
     * Events passed to onAppEventReceived; LOGOUT is the only one defined.
     */
    public enum AppEvent {
        LOGOUT
    }

    /**
     * Empty in the base class, so an event is ignored unless a subclass overrides this.
     */
    public void onAppEventReceived(AppEvent appEvent, Object... values) {

    }

    /**
     * The bottom sheet click handler casts this result to BaseFragment and reads its menu item.
     * The base class returns null, so a subclass that uses showBottomSheetMenu needs to return the
     * fragment actually on screen.
     */
    public Fragment getVisibleFragment(){
        return null;
    }
}
