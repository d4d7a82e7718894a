// Stand-in for the SlidingMenu library's com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity (not served
// by Maven Central), on AppCompatActivity as the app's subclasses need (getSupportActionBar()). The layout given to
// setContentView becomes the SlidingMenu's content and setBehindContentView its menu.
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends AppCompatActivity {

    private SlidingMenu slidingMenu;

    public SlidingMenu getSlidingMenu() {
        if (slidingMenu == null) {
            slidingMenu = new SlidingMenu(this);
        }
        return slidingMenu;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(LayoutInflater.from(this).inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        SlidingMenu menu = getSlidingMenu();
        menu.setContent(view);
        if (menu.getParent() == null) {
            super.setContentView(menu, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setBehindContentView(View view) {
        getSlidingMenu().setMenu(view);
    }

    /**
     * Whether the action bar slides with the content. Here the menu always sits below the action bar, in the
     * content area, and the action bar stays put.
     */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled) {
    }

    public void toggle() {
        getSlidingMenu().toggle();
    }
}
