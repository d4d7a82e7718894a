/*
 * Fragment that shows a keyboard layout: onCreateView inflates it into the inherited contentView
 * and returns that same view, so the base fragment can reach it.
 */
package com.i2c.mobile.base.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.fragment.BaseFragment;

public class CustomAmountKeyboard extends BaseFragment {

    private RecyclerView keyboardView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        contentView = inflater.inflate(R.layout.keyboard_layout, container, false);
        return contentView;
    }
}
