/*
 * Locates internal action bar views by walking the view hierarchy and reading private fields by
 * name through reflection. The constructor detects the activity's action bar type from its
 * superclass names and finds the home button for that type. It then accepts the button's
 * grandparent, or that view's parent, whose class name contains "ActionBarView". The getters read
 * fields such as mActionMenuPresenter, mMenuView, mChildren, mTitleView, mSpinner and
 * mOverflowButton, and return null when a field is missing or inaccessible.
 */
package com.i2c.mobile.base.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import java.lang.reflect.Field;

public class ActionBarUtil {

    private Activity mActivity;
    /**
     * Set once in setup; every getter reads its fields from this view.
     */
    private ViewParent mActionBarView;
    /**
     * The concrete action bar view class, which declares mTitleView and mSpinner.
     */
    private Class mActionBarViewClass;
    /**
     * The direct superclass, where mActionMenuPresenter is looked up.
     */
    private Class mAbsActionBarViewClass;

    /**
     * The order matters: the type decides how the home button is found, and the home button
     * locates the action bar view. Construction throws a RuntimeException when no home view
     * exists, and an IllegalStateException when no matching ancestor is found.
     */
    public ActionBarUtil(Activity activity) {
        mActivity = activity;

        ActionBarType actionbarType = searchForActivitySuperClass(mActivity);
        ViewParent abView = getActionBarView(actionbarType);
        setup(abView);
    }

    private void setup(ViewParent abView) {

        String className = abView.getClass().getName();
        // Uses a substring match on the full class name, so any class whose name contains it is
        // accepted. Only the view itself and one parent are checked.
        if (className.contains("ActionBarView")) {
            mActionBarView = abView;
        } else {
            abView = abView.getParent();
            String parentClassName = abView.getClass().getName();
            if (parentClassName.contains("ActionBarView")) {
                mActionBarView = abView;
            } else {
                throw new IllegalStateException(
                        "Cannot find ActionBarView for Activity, instead found "
                                + className + " and "
                                + parentClassName);
            }
        }

        mActionBarViewClass = mActionBarView.getClass();
        mAbsActionBarViewClass = mActionBarView.getClass().getSuperclass();
    }

    /**
     * Get the appropriate ActionBar View
     *
     * @param actionBarType The type of the ActionBar that is being used.
     * @return the ActionBar View.
     */
    public ViewParent getActionBarView(ActionBarType actionBarType) {
        if (actionBarType == ActionBarType.ACTIONBAR_SHERLOCK) {
            return getSherlockHomeButton().getParent().getParent();
        } else if (actionBarType == ActionBarType.APP_COMPAT) {
            return getAppCompactHomeButton().getParent().getParent();
        } else {
            return getHomeButton().getParent().getParent();
        }
    }

    /**
     * Gets the View of an action menu item by its resource ID.
     *
     * @param iD The MenuItem's Resource ID.
     * @return The MenuItem View, or null if it cannot be found.
     */
    public View getActionItem(int iD) {

        // Follows presenter, then menu view, then the children array. The menu view is read from
        // the presenter's superclass. mChildren is read from a class 4, 3 or 2 superclass levels
        // up, chosen by the package text in the menu view's class name. Only
        // IllegalAccessException and NoSuchFieldException are caught; other exceptions propagate.
        try {
            Field actionMenuPresenterField = mAbsActionBarViewClass
                    .getDeclaredField("mActionMenuPresenter");
            actionMenuPresenterField.setAccessible(true);
            Object actionMenuPresenter = actionMenuPresenterField
                    .get(mActionBarView);

            Field actionMenuViewField = actionMenuPresenter.getClass()
                    .getSuperclass().getDeclaredField("mMenuView");
            actionMenuViewField.setAccessible(true);
            Object actionMenuView = actionMenuViewField
                    .get(actionMenuPresenter);

            Field childrenField;
            if (actionMenuView.getClass().toString()
                    .contains("com.actionbarsherlock")) {
                childrenField = actionMenuView.getClass().getSuperclass()
                        .getSuperclass().getSuperclass().getSuperclass()
                        .getDeclaredField("mChildren");
            } else if (actionMenuView.getClass().toString()
                    .contains("androidx.appcompact")) {
                childrenField = actionMenuView.getClass().getSuperclass()
                        .getSuperclass().getSuperclass()
                        .getDeclaredField("mChildren");
            } else {
                childrenField = actionMenuView.getClass().getSuperclass()
                        .getSuperclass().getDeclaredField("mChildren");
            }

            childrenField.setAccessible(true);

            // The children array can contain null slots, which are skipped. The first child with
            // the given id is returned.
            for (Object view : (Object[]) childrenField.get(actionMenuView)) {
                if (view != null && ((View) view).getId() == iD) {
                    return (View) view;
                }
            }

        } catch (IllegalAccessException | NoSuchFieldException e) {
            return null;
        }

        return null;
    }

    /**
     * @return The Overflow {@link View}
     */
    public View getOverflowView() {
        View overflowView = null;
        try {
            Field actionMenuPresenterField = mAbsActionBarViewClass
                    .getDeclaredField("mActionMenuPresenter");
            actionMenuPresenterField.setAccessible(true);
            Object actionMenuPresenter = actionMenuPresenterField
                    .get(mActionBarView);

            // Unlike mMenuView, mOverflowButton is looked up on the presenter's own class, not its
            // superclass.
            Field overflowButtonField = actionMenuPresenter.getClass()
                    .getDeclaredField("mOverflowButton");
            overflowButtonField.setAccessible(true);
            overflowView = (View) overflowButtonField.get(actionMenuPresenter);
        } catch (IllegalAccessException | NoSuchFieldException e) {
            return null;
        }

        return overflowView;
    }

    /**
     * Get the {@link View} for the Up Button
     *
     * @return The Home {@link View}
     */
    public View getHomeButton() {
        View home = mActivity.findViewById(android.R.id.home);
        if (home == null) {
            throw new RuntimeException(
                    "insertShowcaseViewWithType cannot be used when the theme has no ActionBar");

        }
        return home;
    }

    /**
     * Get the {@link View} for the ActionBar Title
     *
     * @return The Title {@link View}
     */
    public View getTitleView() {
        try {
            Field titleTextViewField = mActionBarViewClass
                    .getDeclaredField("mTitleView");
            titleTextViewField.setAccessible(true);
            return (View) titleTextViewField.get(mActionBarView);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Get the {@link View} for the ActionBar Spinner
     *
     * @return The SpinnerView {@link View}
     */
    public View getSpinnerView() {
        try {
            Field spinnerField = mActionBarViewClass
                    .getDeclaredField("mSpinner");
            spinnerField.setAccessible(true);
            return (View) spinnerField.get(mActionBarView);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }

    /**
     * Searches the Activity's class hierarchy for the ActionBar Activity Type.
     */
    public ActionBarType searchForActivitySuperClass(Activity activity) {
        Class<?> currentClass = activity.getClass();

        while (currentClass != Activity.class) {
            if (currentClass.getSimpleName().equals("SherlockActivity")
                    || currentClass.getSimpleName()
                    .equals("SherlockFragmentActivity")) {
                return ActionBarType.ACTIONBAR_SHERLOCK;
            } else if (currentClass.getSimpleName().equals("ActionBarActivity")) {
                return ActionBarType.APP_COMPAT;
            }

            currentClass = currentClass.getSuperclass();
        }

        return ActionBarType.STANDARD;
    }

    public View getSherlockHomeButton() {
        View home = mActivity.findViewById(android.R.id.home);
        if (home == null) {

            // Failed to get home button ID the conventional way, try the
            // alternate
            int homeId = mActivity.getResources().getIdentifier(
                    "abs__home", "id", mActivity.getPackageName());
            home = mActivity.findViewById(homeId);
            if (home == null) {
                throw new RuntimeException(
                        "insertShowcaseViewWithType cannot be used when the theme has no ActionBar");
            }
        }
        return home;
    }

    public View getAppCompactHomeButton() {
        View home = mActivity.findViewById(android.R.id.home);
        if (home == null) {

            // Failed to get home button ID the conventional way, try the
            // alternate

            int homeId = mActivity.getResources().getIdentifier("home", "id",
                    mActivity.getPackageName());
            home = mActivity.findViewById(homeId);
            if (home == null) {
                throw new RuntimeException(
                        "insertShowcaseViewWithType cannot be used when the theme has no ActionBar");
            }
        }
        return home;
    }

    /**
     * Gets the View of an action menu item by its title.
     *
     * @param title The MenuItem's String.
     * @return The MenuItem View, or null if it cannot be found.
     */
    public View getActionItem(String title) {

        try {
            Field actionMenuPresenterField = mAbsActionBarViewClass
                    .getDeclaredField("mActionMenuPresenter");
            actionMenuPresenterField.setAccessible(true);
            Object actionMenuPresenter = actionMenuPresenterField
                    .get(mActionBarView);

            Field actionMenuViewField = actionMenuPresenter.getClass()
                    .getSuperclass().getDeclaredField("mMenuView");
            actionMenuViewField.setAccessible(true);
            Object actionMenuView = actionMenuViewField
                    .get(actionMenuPresenter);

            Field childrenField;
            if (actionMenuView.getClass().toString()
                    .contains("com.actionbarsherlock")) {
                childrenField = actionMenuView.getClass().getSuperclass()
                        .getSuperclass().getSuperclass().getSuperclass()
                        .getDeclaredField("mChildren");
            } else if (actionMenuView.getClass().toString()
                    .contains("androidx.appcompact")) {
                childrenField = actionMenuView.getClass().getSuperclass()
                        .getSuperclass().getSuperclass()
                        .getDeclaredField("mChildren");
            } else {
                childrenField = actionMenuView.getClass().getSuperclass()
                        .getSuperclass().getDeclaredField("mChildren");
            }

            childrenField.setAccessible(true);

            // Only TextView children are compared. getText returns a CharSequence, so the match
            // holds only when that object's equals accepts the String, as with plain String text.
            for (Object view : (Object[]) childrenField.get(actionMenuView)) {
                if (view != null && view instanceof TextView) {
                    if (!((TextView) view).getText().equals(title)) {
                        continue;
                    } else {
                        return (View) view;
                    }
                }
            }

        } catch (IllegalAccessException | NoSuchFieldException e) {
            return null;
        }

        return null;
    }

}
