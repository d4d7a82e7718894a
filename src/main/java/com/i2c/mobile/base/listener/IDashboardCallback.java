package com.i2c.mobile.base.listener;

import com.i2c.mobile.base.fragment.BaseFragment;

/**
 * What a content fragment asks of the dashboard that hosts it.
 */
public interface IDashboardCallback {

    void setContentFragment(BaseFragment fragment);

    void addContentFragmentOnTop(BaseFragment fragment);

    void replaceContetFragment(BaseFragment fragment);

    void removeContentFragment();

    void removeFragmentBackStack(BaseFragment currentFragment);

    void clearContentBackstackWithMargin(int margin);
}
