/*
 * Gives dashboard content fragments shared setup for the host's action bar, session checks,
 * dialogs, views and a phone/email code check. On activity creation it binds the dashboard's
 * custom action bar, sends most of its buttons to this fragment's onClick, and sets the title from
 * the dashboard menu item. On resume it restarts at the splash screen when needed session data is
 * null, then reselects the menu item after a delay. Code verification runs beginVerification,
 * requestVerificationCodes, showVerificationDialog and submitVerificationCodes in that order,
 * passing contact data, the callback, code ids and the dialog through fields. The rest are helpers
 * for alert dialogs, empty views, visibility, keyboard and field errors.
 */
package com.i2c.mcp.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.card.model.CustomerContact;
import common.framework.api.model.request.VerificationRequest;
import app.banking.model.ContactCodeIds;
import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.activities.PublicDashBoard;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.activities.Splash;
import com.i2c.mcp.dashboard.DashboardMenuManager;
import com.i2c.mcp.models.McpRequest;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.util.DialogUtils;
import com.i2c.mcp.task.GenerateVerificationCodesTask;
import com.i2c.mcp.task.VerifyGeneratedCodesTask;
import com.i2c.mobile.R;
import com.i2c.mobile.actionbar.view.ActionBarView;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.dialog.DialogManager;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BitmapUtil;
import com.i2c.mobile.base.validation.AllIsWellValidator;
import com.i2c.mobile.base.validation.EmptyValidator;
import com.i2c.mobile.base.widget.AddressEditText;
import com.i2c.mobile.base.widget.BaseEditText;
import com.i2c.mobile.base.widget.NonEmptyPasswordEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for dashboard content fragments. It wires the shared action bar, keeps the session check on
 * resume, and runs the phone/email code verification flow. initContentViews (or
 * inflateContentView) must run before the helpers that use activity, contentView, layoutInflater
 * or contentContainer.
 */
public class BaseFragmentActivities extends BaseFragment implements View.OnClickListener {

    /**
     * Callback pair for a result made of any number of values and for a dismissal that gives no
     * result.
     */
    public interface ResultListener {
        void onResult(Object... listData);

        void onDismiss();
    }

    /**
     * Set only by beginVerification; the generate and verify task handlers call it with no null
     * check, so beginVerification must run before either task finishes.
     */
    private VerificationCallback callback;

    /**
     * onSuccess fires when no verification is required or the server accepts both codes; onFailure
     * fires when either task reports a message instead of a response.
     */
    public interface VerificationCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Code ids from the newest generate response; a resend replaces them, so submitted codes are
     * always paired with the ids of the latest codes sent.
     */
    private ContactCodeIds codeResponse;

    /**
     * Built in setupActionBar and installed as the toggle listener, replacing this fragment, so
     * toggle taps open or close the dashboard drawer instead of reaching onClick.
     */
    protected View.OnClickListener toggleClickListener;

    /**
     * Stored by initContentViews and later used by setContentLayout to inflate replacement layouts
     * into contentContainer.
     */
    protected LayoutInflater layoutInflater;

    /**
     * Root used by every findViewById helper here; it is null until initContentViews or
     * setContentLayout assigns it.
     */
    protected View contentView;

    /**
     * May be null; setContentLayout then inflates a detached view instead of attaching it.
     */
    protected ViewGroup contentContainer;

    /**
     * The action bar belongs to the dashboard activity and is shared by its fragments, which is
     * why onDestroy resets its colour and subtitle.
     */
    protected ActionBarView actionBar;

    /**
     * Kept with email so a resend can regenerate codes for the same contact without the caller
     * passing it again.
     */
    private String mobileNumber;

    private String email;

    /**
     * Created by showVerificationDialog; the resend path reads its fields, so it must already be
     * showing before requestVerificationCodes(false) gets a response.
     */
    private Dialog verificationDialog;


    /**
     * A logged-in session needs SessionState.accountsPrimary, while a public session needs the
     * dashboard menu item list; if the required value is null the app restarts at the splash
     * screen.
     */
    private void redirectIfSessionInvalid() {
        if (DialogUtils.isLoggedIn(activity)) {
            // Wrapping one value in an array makes allNotNull return false exactly when that value
            // is null.
            if (!allNotNull(new Object[]{SessionState.accountsPrimary})) {
                restartToSplash();
            }
        } else {
            if (!allNotNull(new Object[]{DashboardMenuManager.INSTANCE.getAllDashboardMenuItems()})) {
                restartToSplash();
            }
        }
    }

    /**
     * With no dashboard attached yet, the host is cast to PublicDashBoard if it is one and to
     * SecureDashBoard otherwise, so any other host type throws ClassCastException here.
     */
    private void setupActionBar() {
        if (getDashboardActivity() == null) {
            if (activity instanceof PublicDashBoard) {
                setDashboard((PublicDashBoard) activity);
            } else {
                setDashboard((SecureDashBoard) activity);
            }
        }
        if (getDashboardActivity() != null) {
            getDashboardActivity().setActionBarColor(activity.getResources().getColor(R.color.action_bar_background));
            actionBar = (ActionBarView) getDashboardActivity().getActionbarCustomView();
            // Tints the toggle icon's drawable with the toggle colour so it matches the action bar
            // background set above.
            BitmapUtil.changeDrawableColor(getActivity(), actionBar.getBtnToggle().getDrawable(), activity.getResources().getColor(com.i2c.mcp.achievecard.R.color.toggle_button_color));
            actionBar.setActionBarColor(activity.getResources().getColor(R.color.action_bar_background));
            // Temporary, because the toggle listener is replaced by toggleClickListener at the end
            // of this block.
            actionBar.setToggleOnClickListener(this);
            actionBar.setBackOnClickListener(this);
            actionBar.setNextOnClickListener(this);
            actionBar.setConfirmOnClickListener(this);
            actionBar.setAddOnClickListener(this);
            actionBar.setAddnowOnClickListener(this);
            actionBar.setChangeOnClickListener(this);
            actionBar.setEditOnClickListener(this);
            actionBar.setPursesOnClickListener(this);
            actionBar.setLoadOnClickListener(this);
            actionBar.setTitle(getTitle());
            actionBar.setUpdateOnClickListener(this);
            actionBar.setCustomPayeeOnClickListener(this);
            actionBar.setSubmitOnClickListener(this);
            actionBar.setSendOnClickListener(this);
            actionBar.setFindOnClickListener(this);
            actionBar.setMapOnClickListener(this);
            actionBar.setRegisterOnClickListener(this);
            actionBar.setDoneOnClickListener(this);
            actionBar.setActivateOnClickListener(this);
            actionBar.setAgreeOnClickListener(this);
            actionBar.setVerifyOnClickListener(this);
            actionBar.setAddMovoCoinOnClickListener(this);
            actionBar.setReorderOnClickListener(this);
            actionBar.setSaveOnClickListener(this);
            actionBar.setCancelOnClickListener(this);
            actionBar.setResetOnClickListener(this);
            actionBar.setSendPinOnClickListener(this);
            actionBar.setLinkOnClickListener(this);
            actionBar.setUnlinkOnClickListener(this);
            actionBar.setApplyOnClickListener(this);
            actionBar.setProceedOnClickListener(this);
            actionBar.setFiltersOnClickListener(this);
            actionBar.setBackFOnClickListener(this);
            actionBar.setFiltersOnClickListener(this);
            actionBar.setNextContinueOnClickListener(this);
            actionBar.setLoadAmountOnClickListener(this);
            actionBar.setTransferMoneyOnClickListener(this);
            actionBar.setBadgeViewOnClickListener(this);
            // The right image button skips onClick and logs out directly through DialogUtils.
            actionBar.setImgBtnRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogUtils.logout(activity, true, false);
                }
            });

            toggleClickListener = new View.OnClickListener() {
                @Override
                public void onClick(
                        View v) {
                    getDashboardActivity().toggle();
                }
            };
            actionBar.setToggleOnClickListener(toggleClickListener);
        }
    }

    /**
     * Leaves only the drawer toggle visible; it does nothing if the action bar was never bound.
     */
    protected void resetActionBar() {
        if (actionBar != null) {
            actionBar.hideAllActions().showToggleButton();
        }
    }

    /**
     * Builds a fresh untitled dialog each call and makes it non-cancelable, so it closes only
     * through Cancel or a successful verify. Cancel dismisses without calling the callback, Verify
     * submits both codes against codeResponse, and Resend asks for new codes while keeping this
     * dialog open.
     */
    public void showVerificationDialog() {
        verificationDialog = new Dialog(getActivity());
        verificationDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        verificationDialog.setContentView(com.i2c.mcp.achievecard.R.layout.dialog_phone_email_confirmation);
        verificationDialog.setCancelable(false);
        final NonEmptyPasswordEditText phoneCode = (NonEmptyPasswordEditText) verificationDialog.findViewById(com.i2c.mcp.achievecard.R.id.edtPhoneVerificationCode);
        final NonEmptyPasswordEditText emailCode = (NonEmptyPasswordEditText) verificationDialog.findViewById(com.i2c.mcp.achievecard.R.id.edtEmailVerificationCode);
        emailCode.setBackgroundResource(com.i2c.mcp.achievecard.R.drawable.dialog_fields_border);
        phoneCode.setBackgroundResource(com.i2c.mcp.achievecard.R.drawable.dialog_fields_border);
        phoneCode.setValidator(new EmptyValidator(com.i2c.mcp.achievecard.R.string.error_empty_phone_varificiation_field));
        emailCode.setValidator(new EmptyValidator(com.i2c.mcp.achievecard.R.string.error_empty_email_varificiation_field));
        verificationDialog.findViewById(com.i2c.mcp.achievecard.R.id.btnCancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideKeyboardFor(phoneCode);
                hideKeyboardFor(emailCode);
                verificationDialog.dismiss();
            }
        });
        verificationDialog.findViewById(com.i2c.mcp.achievecard.R.id.btnVerify).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideKeyboardFor(phoneCode);
                hideKeyboardFor(emailCode);
                // Because of the short-circuit &&, an empty phone code stops the check before the
                // email field is validated, so only the phone error shows.
                if (phoneCode.validate() && emailCode.validate()) {
                    submitVerificationCodes(codeResponse, phoneCode.getText().toString(), emailCode.getText().toString());
                }

            }
        });
        verificationDialog.findViewById(com.i2c.mcp.achievecard.R.id.btnResend).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                hideKeyboardFor(phoneCode);
                hideKeyboardFor(emailCode);
                // Passing false makes the response clear both code fields instead of opening a
                // second dialog.
                requestVerificationCodes(false);
            }
        });
        verificationDialog.show();


    }

    /**
     * The bar gets the resource title here and then its text again through setTitle, which also
     * stores the title in the base fragment.
     */
    public void setTitleRes(
            int resId) {
        if (actionBar != null) {
            actionBar.setTitle(resId);
        }
        setTitle(getString(resId));
    }

    /**
     * If nothing has focus, getCurrentFocus returns null and the exception is swallowed, so only
     * the soft-input mode change takes effect.
     */
    @Override
    public void hideKeyborad() {
        try {
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), 0);
        } catch (Exception e) {

        }

    }

    /**
     * The action bar must be bound before the title is set, so that setTitle can reach it; a menu
     * item name then replaces the getTitle value that setupActionBar applied.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupActionBar();

        if (getDashboardMenuItem() != null) {
            setTitle(getDashboardMenuItem().getMenuName());
        }
    }

    /**
     * Empty by default; subclasses override it to handle the action-bar buttons that
     * setupActionBar wired to this fragment.
     */
    @Override
    public void onClick(View v) {


    }

    /**
     * The action bar outlives this fragment, so its default colour and an empty, hidden subtitle
     * are restored for the next fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (activity != null && actionBar != null) {
            actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.action_bar_background));
            actionBar.setSubTitle("").hideSubtitle();
        }
    }

    /**
     * Re-fetches the action bar if it is missing, which requires a dashboard activity here. The
     * session check runs before super.onResume and may finish the activity.
     */
    @Override
    public void onResume() {
        if (actionBar == null) {
            actionBar = (ActionBarView) getDashboardActivity()
                    .getActionbarCustomView();
        }
        redirectIfSessionInvalid();
        super.onResume();
        // After 100 ms the matching menu item is selected; failures such as a missing dashboard
        // are ignored.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                try {
                    DashboardMenuManager.INSTANCE.selectMenuItem(getDashboardActivity(), getDashboardMenuItem());
                } catch (Exception e) {

                }
            }
        }, 100);
    }

    @Override
    public void onStop() {
        // Hides the keyboard while the window still exists, before the base class stops.
        hideKeyborad();
        super.onStop();
    }

    @Override
    public void setTitle(String title) {
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
        super.setTitle(title);
    }

    /**
     * The platform's HIDE_IMPLICIT_ONLY constant is passed as the showSoftInput flags; any
     * exception, such as a null activity, is ignored.
     */
    @Override
    public void showKeyboard(EditText focusedET) {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.showSoftInput(focusedET, InputMethodManager.HIDE_IMPLICIT_ONLY);
        } catch (Exception e) {

        }
    }

    /**
     * Hide the Empty View if exist in the activity
     */
    protected void hideEmptyView() {
        // contentView must already be set; a layout with no EmptyView is left unchanged.
        View emptyView = contentView.findViewById(com.i2c.mcp.achievecard.R.id.EmptyView);
        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

    protected void clearSubtitle() {
        if (actionBar != null) {
            actionBar.hideSubtitle().setSubTitle("");
        }

    }

    /**
     * Looks the back button up in the activity's whole view hierarchy, not in contentView, because
     * the button belongs to the shared action bar.
     */
    protected boolean isBackButtonVisible() {

        if (activity != null) {
            View view = activity.findViewById(com.i2c.mcp.achievecard.R.id.btnBack);

            return view != null && view.getVisibility() == View.VISIBLE;
        }

        return false;
    }

    /**
     * Actions are cleared before the dashboard removes the fragment so the next one starts with an
     * empty bar; actionBar must be non-null.
     */
    protected void clearContentFragment() {
        actionBar.hideAllActions();
        getDashboard().removeContentFragment();
    }

    /**
     * CLEAR_TOP drops activities above an existing Splash, and finishing the host keeps the
     * dashboard from staying in the back stack.
     */
    public void restartToSplash() {
        Intent restartIntent = new Intent(activity, Splash.class);
        restartIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(restartIntent);
        activity.finish();
    }

    protected void resetSubmitButton() {
        if (actionBar != null) {
            actionBar.revertSubmitTextButton();
        }
    }

    protected void resetActionBarColor() {
        if (activity != null && actionBar != null) {
            actionBar.setActionBarColor(androidx.core.content.ContextCompat.getColor(activity, R.color.action_bar_background));
        }
    }

    /**
     * The positive button finishes the given context, which must be an Activity or the click
     * throws ClassCastException; the dialog cannot be cancelled with back or an outside tap.
     */
    public AlertDialog.Builder buildAlertDialog(final Context context, String title, String text, String btnText) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context).setTitle(title)
                .setMessage(text)
                .setPositiveButton(btnText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((Activity) context).finish();
                    }
                });
        alertDialog.setCancelable(false);
        return alertDialog;
    }

    protected void replaceContentFragment(BaseFragment fragment) {
        actionBar.hideAllActions();
        getDashboard().replaceContetFragment(fragment);
    }

    public Dialog createProgressDialog(
            Context context,
            String message) {
        return DialogManager.createProgressDialog(context, message);
    }

    /**
     * Resolves the message through the given context rather than the fragment, so it works while
     * the fragment is detached.
     */
    public Dialog createProgressDialogRes(
            Context context,
            int resId) {
        return createProgressDialog(context, context.getResources().getString(resId));
    }

    /**
     * Hellper method for setting a view's visibility to View.GONE
     */
    protected void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    protected void removeFragmentFromBackStack(BaseFragment fragment) {
        actionBar.hideAllActions();
        getDashboard().removeFragmentBackStack(fragment);
    }

    /**
     * With a null listener the positive button only dismisses the dialog.
     */
    public AlertDialog.Builder buildPlainAlertDialog(
            final Context context,
            String title,
            String text,
            String btnText) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton(btnText, null);
    }

    public AlertDialog.Builder buildAlertDialogWithListener(final Context context, String title, String text, String btnText, DialogInterface.OnClickListener listener) {
        return new AlertDialog.Builder(context).setTitle(title).setMessage(text).setPositiveButton(btnText, listener);
    }

    /**
     * Hides the keyboard and all actions, then swaps the container's children for the new layout.
     * With a non-null container, inflate attaches the layout and returns the container, so
     * contentView becomes the container; with a null container it becomes the new, unattached
     * root.
     */
    protected void setContentLayout(int resId) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        actionBar.hideAllActions();

        if (contentContainer != null) {
            contentContainer.removeAllViews();
        }
        contentView = layoutInflater.inflate(resId, contentContainer);
        contentView.setFocusableInTouchMode(true);
        contentView.setFocusable(true);
        CardUtils.hideKeyboard(activity);

    }


    /**
     * A button id of 0 gives an empty button label, while title and text ids must be valid or
     * getString throws Resources.NotFoundException.
     */
    public AlertDialog.Builder buildAlertDialogFromResIds(
            final Context context,
            int titleResId,
            int textResId,
            int btnTextResId) {
        Resources res = context.getResources();

        String title = res.getString(titleResId);
        String text = res.getString(textResId);
        // For example, an id of 0 yields "" rather than a failed lookup.
        String btnText = btnTextResId == 0 ? "" : res.getString(btnTextResId);
        return buildPlainAlertDialog(context, title, text, btnText);

    }

    public AlertDialog.Builder buildAlertDialogMixedIds(
            final Context context,
            String title,
            int textResId,
            int btnTextResId) {
        Resources res = context.getResources();

        String text = res.getString(textResId);
        String btnText = btnTextResId == 0 ? "" : res.getString(btnTextResId);
        return buildPlainAlertDialog(context, title, text, btnText);

    }

    /**
     * Uses the application context when the fragment has no activity, so string lookups still work
     * after detaching.
     */
    public String getStringOrDefault(int resId) {
        if (activity == null) {
            return BaseApplication.getContext().getString(resId);
        } else {
            return activity.getString(resId);
        }

    }

    /**
     * Stops at the first null; an empty argument list returns true.
     */
    public boolean allNotNull(
            Object... objList) {
        for (Object obj : objList) {
            if (obj == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Chooses the validator by current content: an empty field gets AllIsWellValidator, which
     * accepts it, and a non-empty field gets EmptyValidator with the empty-address message.
     */
    public void validateAddressField(
            AddressEditText addressEditText) {
        if (CardUtils.isNullOrEmptyValue(addressEditText.getText().toString())) {
            addressEditText.setValidator(new AllIsWellValidator());
        } else {
            addressEditText.setValidator(new EmptyValidator(com.i2c.mcp.achievecard.R.string.error_empty_address));
        }
    }

    public AlertDialog.Builder buildAlertDialogWithResButton(final Context context, String title, String text, int btnTextResId) {
        Resources res = context.getResources();
        String btnText = btnTextResId == 0 ? "" : res.getString(btnTextResId);
        return buildPlainAlertDialog(context, title, text, btnText);

    }

    public AlertDialog.Builder buildAlertDialogWithResTitle(
            final Context context,
            int titleResId,
            String text,
            int btnTextResId) {
        Resources res = context.getResources();

        String title = res.getString(titleResId);

        String btnText = btnTextResId == 0 ? "" : res.getString(btnTextResId);
        return buildPlainAlertDialog(context, title, text, btnText);

    }

    public AlertDialog.Builder buildAlertDialogResTitleListener(
            final Context context,
            int titleResId,
            String text,
            int btnTextResId,
            DialogInterface.OnClickListener listener) {
        Resources res = context.getResources();

        String title = res.getString(titleResId);

        String btnText = btnTextResId == 0 ? "" : res.getString(btnTextResId);
        return buildAlertDialogWithListener(context, title, text, btnText, listener);

    }

    public AlertDialog.Builder buildAlertDialogResButtonListener(
            final Context context,
            String title,
            String text,
            int btnTextResId,
            DialogInterface.OnClickListener listener) {
        Resources res = context.getResources();

        String btnText = btnTextResId == 0 ? "" : res.getString(btnTextResId);
        return buildAlertDialogWithListener(context, title, text, btnText, listener);
    }

    /**
     * Show the Empty View if exist in the activity
     */
    protected void showEmptyView(String msgOne, String msgTwo, int imgResourceId) {
        // Only the upper message and image are filled, and only when those views exist under
        // contentView.
        View emptyView = contentView.findViewById(com.i2c.mcp.achievecard.R.id.EmptyView);
        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            View txtMsg = contentView.findViewById(com.i2c.mcp.achievecard.R.id.txtNoFoundMessageUpside);
            if (txtMsg != null) {
                TextView msgTxt = (TextView) txtMsg;
                msgTxt.setText(msgOne);

            }
            View imageView = contentView.findViewById(com.i2c.mcp.achievecard.R.id.imageEmptyView);
            if (imageView != null) {
                ImageView imgView = (ImageView) imageView;
                imgView.setImageResource(imgResourceId);
            }
        }
    }

    /**
     * Same as showEmptyView, but looks views up inside the given view, so it works for empty views
     * outside contentView.
     */
    protected void showEmptyViewIn(String msgOne, String msgTwo, int imgResourceId, View emptyView) {

        if (emptyView != null) {
            emptyView.setVisibility(View.VISIBLE);
            View txtMsg = emptyView.findViewById(com.i2c.mcp.achievecard.R.id.txtNoFoundMessageUpside);
            if (txtMsg != null) {
                TextView msgTxt = (TextView) txtMsg;
                msgTxt.setText(msgOne);

            }
            View imageView = emptyView.findViewById(com.i2c.mcp.achievecard.R.id.imageEmptyView);
            if (imageView != null) {
                ImageView imgView = (ImageView) imageView;
                imgView.setImageResource(imgResourceId);
            }
        }
    }

    /**
     * attachToRoot is false, so the new view is not added to container; initContentViews then
     * clears the container's old children.
     */
    protected void inflateContentView(LayoutInflater flater, ViewGroup container, int layoutResId) {
        initContentViews(flater, flater.inflate(layoutResId, container, false), container);
    }

    /**
     * Stores the activity first, because the keyboard helpers and later helpers use it.
     */
    protected void initContentViews(LayoutInflater flater, View contentView, ViewGroup container) {
        activity = super.getActivity();
        CardUtils.hideKeyboard(activity);
        if (container != null) {
            container.removeAllViews();
        }

        this.contentView = contentView;
        this.contentView.setFocusable(true);
        contentContainer = container;
        layoutInflater = flater;
    }

    protected void addContentFragment(BaseFragment fragment) {
        actionBar.hideAllActions();
        getDashboard().addContentFragmentOnTop(fragment);

    }

    /**
     * Starts from the window's root view, not v, so every field on screen loses its error and
     * focus. A BaseEditText gets its own setError(null); any other TextView gets the platform's.
     */
    public void clearFieldErrors(
            View v) {
        List<View> viewTree = collectViewTree(v.getRootView());
        for (int index = 0; index < viewTree.size(); index++) {
            if (viewTree.get(index) instanceof BaseEditText) {
                ((BaseEditText) viewTree.get(index)).setError(null);
            } else if (viewTree.get(index) instanceof TextView) {
                ((TextView) viewTree.get(index)).setError(null);
            }
            viewTree.get(index).clearFocus();

        }
    }

    /**
     * Breadth-First Search algorithm used.
     */
    private List<View> collectViewTree(
            View rootView) {
        // The list serves as a FIFO queue, giving level order. For example, a root with children A
        // and B, where A holds C, yields root, A, B, C.
        List<View> allViews = new ArrayList<View>();
        List<View> queLevel = new ArrayList<View>();
        queLevel.add(rootView);
        while (!queLevel.isEmpty()) {
            View currentNode = queLevel.remove(0);
            allViews.add(currentNode);
            if (currentNode instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) currentNode;
                int totalChild = parent.getChildCount();

                for (int index = 0; index < totalChild; index++) {
                    View childView = parent.getChildAt(index);
                    queLevel.add(childView);
                }
            }
        }

        return allViews;

    }

    public void setAddressValidator(
            AddressEditText addressEdit) {
        // Empty input fails with the address error, and the single length filter caps input at 80
        // characters, replacing any earlier filters.
        addressEdit.setValidator(new EmptyValidator(com.i2c.mcp.achievecard.R.string.error_address3));
        InputFilter[] FilterArray;
        FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(80);
        addressEdit.setFilters(FilterArray);
    }

    /**
     * Shows or hides a label and a layout found in contentView, plus a view passed in; the ids
     * must exist there or findViewById returns null and the call throws.
     */
    public void setViewsVisibility(
            int txtViewID,
            int linearLayoutID,
            View view,
            boolean visibilityFlag) {
        if (visibilityFlag) {
            contentView.findViewById(txtViewID).setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
            contentView.findViewById(linearLayoutID).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(txtViewID).setVisibility(View.GONE);
            view.setVisibility(View.GONE);
            contentView.findViewById(linearLayoutID).setVisibility(View.GONE);

        }
    }

    /**
     * Like setViewsVisibility, but all three views are looked up by id in contentView.
     */
    public void setThreeViewsVisibility(final int txtViewID, final int linearLayoutID1, final int linearLayoutID2, final boolean visibilityFlag) {
        if (visibilityFlag) {
            contentView.findViewById(txtViewID).setVisibility(View.VISIBLE);
            contentView.findViewById(linearLayoutID2).setVisibility(View.VISIBLE);
            contentView.findViewById(linearLayoutID1).setVisibility(View.VISIBLE);
        } else {
            contentView.findViewById(txtViewID).setVisibility(View.GONE);
            contentView.findViewById(linearLayoutID2).setVisibility(View.GONE);
            contentView.findViewById(linearLayoutID1).setVisibility(View.GONE);
        }
    }

    /**
     * Pairs each typed code with its server id. Success dismisses the dialog before notifying the
     * callback; failure leaves it open so the user can retry or resend.
     */
    public void submitVerificationCodes(ContactCodeIds codeResponses, final String smsCode, final String emailCode) {
        VerificationRequest request = new VerificationRequest();
        request.setEmailCodeId(codeResponses.getEmailExternalCodeId());
        request.setSmsCodeId(codeResponses.getSmsExternalCodeId());
        request.setEmailCode(emailCode);
        request.setSmsCode(smsCode);
        new VerifyGeneratedCodesTask(activity, contentView, com.i2c.mcp.achievecard.R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                verificationDialog.dismiss();
                callback.onSuccess();

            }

            @Override
            public void handleMessage(String msg) {
                callback.onFailure();
            }
        }.execute(new McpRequest[]{request});
    }

    /**
     * Verification is needed when either flag is "Y" in any case, for example "y". If neither is
     * set, the callback succeeds at once with no network call; otherwise codes are requested and
     * the dialog opens.
     */
    public void beginVerification(final String mobileNumber, final String email, final VerificationCallback callback) {
        this.email = email;
        this.mobileNumber = mobileNumber;
        this.callback = callback;
        CustomerContact contact = new CustomerContact();
        if ("Y".equalsIgnoreCase(SessionState.verificationParams.getVRFY_MOBILENO())
                || "Y".equalsIgnoreCase(SessionState.verificationParams.getVRFY_EMAIL())) {
            if ("Y".equalsIgnoreCase(SessionState.verificationParams.getVRFY_MOBILENO())) {
                contact.setMobileNo(mobileNumber);
            } else if ("Y".equalsIgnoreCase(SessionState.verificationParams.getVRFY_EMAIL())) {
                contact.setEmailAddress(email);
            }

        } else {
            callback.onSuccess();
            return;
        }
        requestVerificationCodes(true);

    }

    /**
     * Sends the stored mobile number and email on every call. showDialog true opens the dialog
     * after the first response, false clears the fields of the dialog already showing, and a
     * failure message goes to callback.onFailure.
     */
    public void requestVerificationCodes(final boolean showDialog) {
        CustomerContact contact = new CustomerContact();
        contact.setMobileNo(mobileNumber);
        contact.setEmailAddress(email);
        new GenerateVerificationCodesTask(activity, contentView, com.i2c.mcp.achievecard.R.string.processing, getTitle()) {

            @Override
            public void handleResponse(McpResponse response) {
                // Replacing codeResponse before touching the dialog makes the next Verify tap use
                // the new ids.
                codeResponse = (ContactCodeIds) response;
                if (showDialog) {
                    showVerificationDialog();
                } else {
                    NonEmptyPasswordEditText phoneCode = (NonEmptyPasswordEditText) verificationDialog.findViewById(com.i2c.mcp.achievecard.R.id.edtPhoneVerificationCode);
                    NonEmptyPasswordEditText emailCode = (NonEmptyPasswordEditText) verificationDialog.findViewById(com.i2c.mcp.achievecard.R.id.edtEmailVerificationCode);
                    phoneCode.setText("");
                    emailCode.setText("");
                }
            }

            @Override
            public void handleMessage(String msg) {
                callback.onFailure();
            }
        }.execute(new McpRequest[]{contact});
    }

    /**
     * Uses the field's own window token, so it works inside the dialog, whose window is not the
     * activity's; HIDE_NOT_ALWAYS leaves a keyboard the user forced open.
     */
    public void hideKeyboardFor(EditText field) {
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(field.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
