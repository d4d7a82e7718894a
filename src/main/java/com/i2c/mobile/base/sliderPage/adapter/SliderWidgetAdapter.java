/*
 * Pager adapter over a caller-owned list of fragments. getItem returns the list entry at the
 * position, first giving it the shared container callback when it is a BaseFragment. The count is
 * the list's size.
 */
package com.i2c.mobile.base.sliderPage.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.model.FiltersContainerCallback;

import java.util.List;

/**
 * Pages of a slider widget. Each BaseFragment page gets the slider's container callback.
 */
public class SliderWidgetAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;
    private final FiltersContainerCallback containerCallback;

    public SliderWidgetAdapter(FragmentManager fragmentManager, List<Fragment> fragments, FiltersContainerCallback containerCallback) {
        // Only the current page is resumed; the other pages are held at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // The list is not copied, so changes to the caller's list show up in getCount and getItem.
        this.fragments = fragments;
        this.containerCallback = containerCallback;
    }

    @Override
    public Fragment getItem(int position) {
        // Hands out the stored instance rather than creating a new one, and sets the callback
        // again on each request.
        Fragment fragment = fragments.get(position);
        if (fragment instanceof BaseFragment) {
            ((BaseFragment) fragment).setModuleContainerCallback(containerCallback);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
