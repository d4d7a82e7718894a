/*
 * Inflates the dummy_fragment_view layout and returns it as the fragment's view, with no other
 * behaviour.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.fragment.BaseFragment;

public class DummyFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing null as the root means the layout's own root layout parameters are not resolved
        // against container.
        return inflater.inflate(R.layout.dummy_fragment_view, null);
    }
}
