/*
 * Holds static helpers that convert dp to pixels and show croutons, the in-activity bars from the
 * bundled crouton library. Each show method first cancels all croutons, so a new bar replaces any
 * earlier one. The network bar either confirms a connection or shows a disconnected layout whose
 * button opens the system settings. The message bar shows a count, and tapping it calls back into
 * the dashboard activity.
 */
package com.i2c.mobile.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.i2c.mobile.R;
import com.i2c.mobile.base.application.BaseApplication;
import com.i2c.mobile.base.connectivity.network.NetworkStatus;
import com.i2c.mobile.base.thirdparty.crouton.Configuration;
import com.i2c.mobile.base.thirdparty.crouton.Crouton;
import com.i2c.mobile.base.thirdparty.crouton.Style;
import com.i2c.mobile.base.widget.BaseTextView;
import com.i2c.mobile.modules.dashboard.BaseDashboardActivity;

public class UIUtil {


    public static void clearAllToasts() {
        Crouton.cancelAllCroutons();
    }

    /**
     * Uses the application context from BaseApplication, so it needs no view or activity. It
     * scales by display density: 16 dp at density 2.0 gives 32.0 px.
     */
    public static float dipToPixels(float dipValue) {
        Context context = BaseApplication.getContext();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * Does the same conversion with the caller's own resources and display metrics.
     */
    public static float dipToPixels(Context context, float dipValue) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, metrics);
    }

    /**
     * activityRootId names the view group that receives the disconnected bar. The connected
     * message goes through makeText without it.
     */
    public static void showNetworkInfoTosat(final Activity context, int activityRootId, NetworkStatus networkStatus) {
        clearAllToasts();

        if (networkStatus.isInternetConnected()) {
            Crouton.makeText(context, R.string.msg_network_connected, Style.CONFIRM).show();

        } else {
            LayoutInflater layouter = LayoutInflater.from(context);
            // Inflated with no parent; Crouton.make attaches the view later.
            View toastLayout = layouter.inflate(R.layout.internet_disconnected_view, null);

            toastLayout.findViewById(R.id.btn_network_settings).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UIUtil.startSettingsActivity(context);
                }
            });


            // an infinite duration keeps the bar shown until it is dismissed
            Configuration config = new Configuration.Builder().setDuration(Configuration.DURATION_INFINITE).build();
            Crouton.make(context, toastLayout, activityRootId).setConfiguration(config).show();
        }
    }

    public static void showNewMsgCountTosat(final BaseDashboardActivity context, int activityRootId, String newmsg) {
        clearAllToasts();

        LayoutInflater layouter = LayoutInflater.from(context);
        View toastLayout = layouter.inflate(R.layout.show_new_message_bar, null);

        RelativeLayout rlnewMsglay = (RelativeLayout) toastLayout.findViewById(R.id.newMessagesBar);
        rlnewMsglay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                context.actionMessageBar();
            }
        });

        BaseTextView tvNewMsg = (BaseTextView) toastLayout.findViewById(R.id.newMessageCount);
        tvNewMsg.setText(newmsg);

        // This bar hides itself after 20000 ms, while the disconnected bar stays until it is
        // dismissed.
        Configuration config = new Configuration.Builder().setDuration(20000).build();
        Crouton.make(context, toastLayout, activityRootId).setConfiguration(config).show();
    }

    public static void startSettingsActivity(Context context) {
        // Opens the system settings screen. The context must be able to start activities, as the
        // Activity passed from the network bar can.
        context.startActivity(new Intent(Settings.ACTION_SETTINGS));

    }

}
