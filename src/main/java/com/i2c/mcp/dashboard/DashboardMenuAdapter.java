/*
 * Supplies the sliding menu shown after login. It builds a header with the user's picture, name,
 * last login time and a logout button, an optional logo footer, an offset and an icon color,
 * reading each from the activity's resources. The header view is built on the first request and
 * kept in a field. Its picture and logout buttons hand clicks to listener objects that reach back
 * through this adapter's activity field. The menu items are the list the manager filtered before
 * constructing this adapter, returned unchanged.
 */
package com.i2c.mcp.dashboard;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.util.CardUtils;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.task.ImageLoadTask;
import com.i2c.mobile.base.listheader.BaseLoggedUserInfoHeader;
import com.i2c.mobile.base.menu.DashboardMenuItem;
import com.i2c.mobile.base.menu.ExpandableMenuAdapter;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

import java.util.List;

class DashboardMenuAdapter extends ExpandableMenuAdapter {

    /**
     * PermissionClickListener and LogoutClickListener read this through the adapter, so it stays
     * package-visible.
     */
    final BaseDashboardActivity activity;
    final List dashboardMenuItems;
    /**
     * Null until the first getDashboardHeader call. After that, the same view is returned, so
     * profile data that changes later is not read again.
     */
    private View header = null;

    DashboardMenuAdapter(final DashboardMenuManager dashboardMenu, final List dashboardMenuItems, final BaseDashboardActivity activity) {
        this.dashboardMenuItems = dashboardMenuItems;
        this.activity = activity;
    }

    /**
     * Does nothing until a header exists. getDashboardHeader calls it right after setting the
     * picture, so the task loads into the header's own image view.
     */
    private void loadProfileImage() {
        if (header != null && header instanceof BaseLoggedUserInfoHeader) {
            ImageView imageView = ((BaseLoggedUserInfoHeader) header).getUserProfileImageView();
            new ImageLoadTask(activity, imageView).execute();
        }
    }

    @Override
    public int getBehindOffset() {
        return (int) activity.getResources().getDimension(R.dimen.sliding_menu_offset);
    }

    @Override
    public View getDashboardFooter() {
        if (activity.getResources().getBoolean(R.bool.Show_logo)) {
            View footer = LayoutInflater.from(activity).inflate(R.layout.menu_footer, null);
            if (!activity.getResources().getBoolean(R.bool.Show_logo_img)) {
                footer.findViewById(R.id.imgi2cLogo).setVisibility(View.GONE);
            }
            footer.setEnabled(false);
            return footer;
        } else {
            return null;
        }
    }

    @Override
    public View getDashboardHeader() {
        // The cached header skips the whole rebuild, including the image load and the session
        // lookups below.
        if (header != null) {
            return header;
        }
        String login_name = "";
        header = new BaseLoggedUserInfoHeader(activity, login_name);
        header.setTag("m_BaseLoggedUserInfoHeader");
        if (CardUtils.isTablet(activity)) {
            ((BaseLoggedUserInfoHeader) header).setBackGroundImage(com.i2c.mobile.R.drawable.menu_strip);
        } else {
            header.setBackgroundColor(ContextCompat.getColor(activity, R.color.menu_header_bg));
        }
        ((BaseLoggedUserInfoHeader) header).setUserPicture(R.drawable.userprofile, new PermissionClickListener(this));
        loadProfileImage();
        ((BaseLoggedUserInfoHeader) header).setRightButton("", 0, R.drawable.sidebar_logout_icon, new LogoutClickListener(this));
        // Without a user profile, the header keeps the empty name and shows no login time.
        if (SessionState.userProfile != null) {
            // Each part gets a trailing space when present. First "Ann" and last "Lee" give "Ann
            // Lee ", an empty last name gives "Ann ", and both empty give "".
            String name = ((!CardUtils.isNullOrEmptyValue(SessionState.userProfile.getFirstName())) ? (SessionState.userProfile.getFirstName() + " ") : "")
                    + ((!CardUtils.isNullOrEmptyValue(SessionState.userProfile.getLastName())) ? (SessionState.userProfile.getLastName() + " ") : "");
            ((BaseLoggedUserInfoHeader) header).setUserName(name);
            TextView textView = ((BaseLoggedUserInfoHeader) header).getLastLoginTimeTextView();
            textView.setTextColor(ContextCompat.getColor(activity, R.color.menu_header_username_text));
            // The float overload of setTextSize uses scaled pixels, so 11 and 16 follow the user's
            // font scale.
            textView.setTextSize(11.0f);
            textView = ((BaseLoggedUserInfoHeader) header).getUserNameTextView();
            textView.setTextColor(ContextCompat.getColor(activity, R.color.menu_header_username_text));
            textView.setTextSize(16.0f);
            if (!activity.getResources().getBoolean(R.bool.Show_login_name_slider)) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
            }
            if (!CardUtils.isNullOrEmptyValue(SessionState.userProfile.getLastLoginDate())) {
                // The stored date is parsed with the fixed pattern given here and rewritten in the
                // format held by the date_format string resource.
                String dt = CardUtils.reformatDate(SessionState.userProfile.getLastLoginDate(), "yyyy-MM-dd'T'HH:mm:ss", activity.getString(R.string.date_format));
                ((BaseLoggedUserInfoHeader) header).setLastLoginTime(activity.getString(R.string.last_login_title) + " " + dt);
            }
        }
        return header;
    }

    @Override
    public List<DashboardMenuItem> getDashboardMenuItems() {
        return dashboardMenuItems;
    }

    @Override
    public int getMenuIconColor() {
        // With the default_menu_icons flag off, every icon gets the shared menu color; otherwise
        // the base adapter's value is used.
        if (!activity.getResources().getBoolean(R.bool.default_menu_icons))
            return ContextCompat.getColor(activity, com.i2c.mobile.R.color.menu_icon_color);
        return super.getMenuIconColor();
    }

}
