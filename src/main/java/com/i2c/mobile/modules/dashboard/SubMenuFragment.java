/*
 * Shows a placeholder text view and, once the activity exists, attaches a left-side sliding menu
 * to that activity and opens it at once. onCreateView builds the text view in code with no layout
 * resource. The menu is built in onActivityCreated because it needs a non-null activity. It uses
 * dashboard_content_frame as its menu view, and super runs only after showMenu.
 */
package com.i2c.mobile.modules.dashboard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SubMenuFragment extends BaseFragment {
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        TextView text = new TextView(getActivity());
        text.setText("hello its menu - sub menu");

        return text;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // A new SlidingMenu is built and attached on every call, so each time the fragment's
        // activity is created another menu is attached.
        SlidingMenu menu = new SlidingMenu(getActivity());
        menu.setMode(SlidingMenu.LEFT);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.attachToActivity(getActivity(), SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.dashboard_content_frame);
        menu.showMenu();
        super.onActivityCreated(savedInstanceState);
    }
}
