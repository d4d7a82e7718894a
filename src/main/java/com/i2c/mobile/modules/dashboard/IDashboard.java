package com.i2c.mobile.modules.dashboard;

import android.os.Bundle;

import com.i2c.mobile.base.fragment.BaseFragment;

/**
 * What an activity hosting the dashboard provides: the content view, the left and right menus
 * with their fragments, and switching of the content fragment.
 */
public interface IDashboard {

    void setupContentView(Bundle savedInstanceState);

    void setupLeftView();

    void setupRightView();

    void configureSlidingMenu();

    void setMenuEnable(boolean state);

    void setLeftMenuEnabled(boolean state);

    void setRightMenuEnabled(boolean state);

    void setLeftFragment(BaseFragment fragment);

    void setRightFragment(BaseFragment fragment);

    void removeLeftFragment();

    void removeRightFragment();

    void resetContentFragment(BaseFragment fragment);

    void resetLeftFragment(BaseFragment fragment);

    void resetRightFragment(BaseFragment fragment);

    void switchContentFragment(BaseFragment fragment, boolean addInBackStack);

    void setTitle(String title);
}
