/*
 * Hosts a supplied dashboard menu view and footer view inside a bottom sheet dialog that opens
 * fully expanded, and keeps the footer and sheet height in step with the menu level.
 * setBottomMenuView and setFooterView must be called before the fragment's activity is created,
 * because onActivityCreated moves both views into the containers found by onCreateView. The footer
 * icons are wired there too. When the menu opens or leaves a submenu, expandMenuCallback swaps the
 * footer icons between main-menu and submenu sets. In main-menu mode it caps the sheet at 60% of
 * screen height, and for a submenu it lets the sheet wrap its content. Every dismissal, including
 * cancel and the close icons, goes through dismiss so the DialogListener is told.
 */
package com.i2c.mobile.modules.dashboard;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.i2c.mobile.R;
import com.i2c.mobile.base.dashboard.DashboardView;
import com.i2c.mobile.base.dialog.DialogListener;
import com.i2c.mobile.base.listener.MenuExpandCallback;
import com.i2c.mobile.base.menu.DashboardMenuItem;

public class BottomSheetFragment extends BottomSheetDialogFragment implements View.OnClickListener, MenuExpandCallback {
    /**
     * Detached from any earlier parent and re-added into layoutContainer; its config supplies the
     * secure-menu flag and the click listener used for home and logout.
     */
    private DashboardView bottomMenuView = null;
    /**
     * Looked up by id for the footer icons and title, so its layout must contain ivLogout,
     * ivCloseSubmenu, ivBackSubmenu, ivHome, tvTitle and ivCloseMenu.
     */
    private View footerView = null;
    private View contentView;
    private FrameLayout layoutContainer;
    private FrameLayout footerContainer;

    /**
     * Called from dismiss before the dialog closes, so it must be set through setBottomMenuView
     * before any dismissal.
     */
    private DialogListener callBack = null;

    /**
     * Task ids put on newly built DashboardMenuItem objects, so footer logout and home taps reach
     * the config's listener the same way menu rows do.
     */
    public static final String LOGOUT_MENU_TASKID = "m_LogOut";
    public static final String HOME_MENU_TASKID = "m_Home";

    private ImageView ivCloseMenu, ivCloseSubmenu, ivBackSubmenu, ivHome, ivLogout;
    private TextView tvTitle;


    /**
     * Registers this fragment as the menu's expand callback, so submenu opens and closes inside
     * the menu view arrive at expandMenuCallback.
     */
    public void setBottomMenuView(DashboardView view, DialogListener callBack) {
        this.bottomMenuView = view;
        this.bottomMenuView.setExpandMenuCallBack(this);
        this.callBack = callBack;
    }

    public void setFooterView(View view) {
        this.footerView = view;
    }

    /**
     * Waits for the next global layout so the container's measured height is known. In main-menu
     * mode it caps the height only when already that tall: for a 2000px display the cap is 1200,
     * so a 1400px container becomes 1200 and a 900px one is left alone. Otherwise it resets to
     * wrap content. The listener removes itself, so each call resizes once.
     */
    private void mainMenuDisplayed(final View layoutContainer, final boolean menuParentsShown) {
        layoutContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (menuParentsShown) {
                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager()
                            .getDefaultDisplay()
                            .getMetrics(displayMetrics);
                    int height = (int) (displayMetrics.heightPixels * .60);
                    if (layoutContainer.getHeight() >= height) {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                        layoutContainer.setLayoutParams(params);
                    }
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutContainer.setLayoutParams(params);

                }
                // Releases (pre-Jelly Bean) only offers removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    layoutContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    layoutContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });
    }

    @Override
    public int getTheme() {
        return R.style.BottomSheetDialogTheme;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.BottomSheetDialogTheme;
        // A View may have only one parent, so a menu or footer still attached to an earlier host
        // must be removed first or addView throws IllegalStateException.
        if (bottomMenuView.getParent() != null)
            ((ViewGroup) bottomMenuView.getParent()).removeView(bottomMenuView);
        layoutContainer.addView(bottomMenuView);
        if (footerView.getParent() != null)
            ((ViewGroup) footerView.getParent()).removeView((ViewGroup) footerView);
        footerContainer.addView(footerView);
        // Makes the height changes from mainMenuDisplayed animate; the inflated layoutContainer
        // must already carry a LayoutTransition, since getLayoutTransition returns null otherwise.
        layoutContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        ivLogout = footerView.findViewById(R.id.ivLogout);
        ivCloseSubmenu = footerView.findViewById(R.id.ivCloseSubmenu);
        ivBackSubmenu = footerView.findViewById(R.id.ivBackSubmenu);
        ivHome = footerView.findViewById(R.id.ivHome);
        tvTitle = footerView.findViewById(R.id.tvTitle);
        ivCloseMenu = footerView.findViewById(R.id.ivCloseMenu);
        // Non-secure menus hide home and logout from the start.
        if (bottomMenuView != null) {
            if (!bottomMenuView.getConfig().isSecureMenu()) {
                if (ivHome != null)
                    ivHome.setVisibility(View.GONE);
                if (ivLogout != null)
                    ivLogout.setVisibility(View.GONE);
            }
        }
        ivLogout.setOnClickListener(this);
        ivCloseSubmenu.setOnClickListener(this);
        ivBackSubmenu.setOnClickListener(this);
        ivHome.setOnClickListener(this);
        ivCloseMenu.setOnClickListener(this);

        // Back presses and outside taps cancel the dialog; routing them to dismiss makes callBack
        // hear about them too.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                dismiss();
            }
        });
        // Forces the expanded state on show so the sheet does not stop at its peek height.
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                FrameLayout bottomSheet = (FrameLayout) getDialog().findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    /**
     * Home and logout are sent as new items with null views and -1 positions; both close icons
     * dismiss; back steps the menu up one level and switches the footer to main-menu mode.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivLogout:
                DashboardMenuItem item = new DashboardMenuItem();
                item.setTaskId(LOGOUT_MENU_TASKID);
                bottomMenuView.getConfig().getListener().onMenuClicked(item, null,
                        null, -1, -1);
                break;
            case R.id.ivHome:
                DashboardMenuItem homeItem = new DashboardMenuItem();
                homeItem.setTaskId(HOME_MENU_TASKID);
                bottomMenuView.getConfig().getListener().onMenuClicked(homeItem, null,
                        null, -1, -1);
                break;
            case R.id.ivCloseSubmenu:
            case R.id.ivCloseMenu:
                dismiss();
                break;
            case R.id.ivBackSubmenu:
                bottomMenuView.onBackPressed(true);
                expandMenuCallback(null, false);
                break;
            default:
                break;
        }

    }

    @Override
    public void dismiss() {
        callBack.onDialogDismissed();
        super.dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1)
            setWhiteNavigationBar(dialog);
        return dialog;
    }

    /**
     * Builds a two-layer window background: the first GradientDrawable has no color, and the white
     * layer is inset from the top by the full display height. On a 2000px display, white starts at
     * y=2000, so it fills only what lies below the reported display area, where the navigation bar
     * sits.
     */
    private void setWhiteNavigationBar(Dialog dialog) {
        Window window = dialog.getWindow();
        if (window != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            window.getWindowManager().getDefaultDisplay().getMetrics(metrics);

            GradientDrawable dimDrawable = new GradientDrawable();

            GradientDrawable navigationBarDrawable = new GradientDrawable();
            navigationBarDrawable.setShape(GradientDrawable.RECTANGLE);
            navigationBarDrawable.setColor(Color.WHITE);

            Drawable[] layers = {dimDrawable, navigationBarDrawable};

            LayerDrawable windowBackground = new LayerDrawable(layers);
            windowBackground.setLayerInsetTop(1, metrics.heightPixels);

            window.setBackgroundDrawable(windowBackground);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here because the dialog attaches the returned view itself.
        contentView = inflater.inflate(R.layout.fragment_bottom_menu, container, false);
        layoutContainer = contentView.findViewById(R.id.layoutContainer);
        footerContainer = contentView.findViewById(R.id.footerContainer);
        // The first sizing uses main-menu mode, the 60% cap.
        mainMenuDisplayed(layoutContainer, true);
        return contentView;
    }

    /**
     * Dismisses on ACTION_OUTSIDE and returns false, so the event is never reported as consumed.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            System.out.println("TOuch outside the dialog ******************** ");
            dismiss();
        }
        return false;
    }

    /**
     * Public ways to change menu level that also bring the footer and height into line, the same
     * as the menu's own callback.
     */
    public void showParentMenu() {
        bottomMenuView.onBackPressed(false);
        expandMenuCallback(null, false);
    }

    public void showChildMenus(int index) {
        bottomMenuView.showChildMenus(index);
        expandMenuCallback(null, true);
    }

    /**
     * The fade-in is loaded inside try, so if loading fails the views still switch, only without
     * animation. Submenu mode hides home, close and logout, shows close-submenu, back and the
     * title, sets the title from the item when one is given, and lifts the height cap. Main-menu
     * mode shows home and logout only for secure menus, hides the submenu controls and restores
     * the cap. Both end by refreshing the list.
     */
    @Override
    public void expandMenuCallback(DashboardMenuItem menuDisplayed, boolean isSubMenuShown) {
        Animation animation = null;
        try {
            animation = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_in);
        } catch (Exception ignore) {
        }
        if (isSubMenuShown) {
            ivHome.setVisibility(View.GONE);
            ivCloseMenu.setVisibility(View.GONE);
            ivLogout.setVisibility(View.GONE);
            if (animation != null) {
                ivCloseSubmenu.setAnimation(animation);
                ivBackSubmenu.setAnimation(animation);
                tvTitle.setAnimation(animation);
            }
            ivCloseSubmenu.setVisibility(View.VISIBLE);
            ivBackSubmenu.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.VISIBLE);
            if (menuDisplayed != null) {
                tvTitle.setText(menuDisplayed.getMenuName());
            }
            // After onActivityCreated the menu's parent is layoutContainer, so this resizes that
            // container.
            this.mainMenuDisplayed((View) this.bottomMenuView.getParent(), false);

        } else {
            if (this.bottomMenuView.getConfig().isSecureMenu()) {
                if (animation != null) {
                    ivHome.setAnimation(animation);
                    ivLogout.setAnimation(animation);
                }
                if (ivHome != null)
                    ivHome.setVisibility(View.VISIBLE);
                if (ivLogout != null)
                    ivLogout.setVisibility(View.VISIBLE);
            }
            // Without the close icon it returns here, so submenu controls stay as they are and
            // notifyMenu is skipped.
            if (ivCloseMenu == null) return;
            ivCloseSubmenu.setVisibility(View.GONE);
            ivBackSubmenu.setVisibility(View.GONE);
            tvTitle.setVisibility(View.GONE);
            if (animation != null) {
                ivCloseMenu.setAnimation(animation);
            }
            ivCloseMenu.setVisibility(View.VISIBLE);
            this.mainMenuDisplayed((View) this.bottomMenuView.getParent(), true);
        }
        this.notifyMenu();
    }

    /**
     * Redraws the list rows for the new menu level; nothing happens while the list has no adapter.
     */
    public void notifyMenu() {
        if (bottomMenuView.getMenuListView().getAdapter() != null)
            bottomMenuView.getMenuListView().getAdapter().notifyDataSetChanged();
    }
}
