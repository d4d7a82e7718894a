/*
 * Offers to open an external app, or to view its store page when that app is not installed.
 * onResume looks up the views, records whether the package is installed in appInstalled, and sets
 * the button and message text. The button's onClick shows a dialog whose message and OK action
 * both depend on appInstalled: OK launches the app through launchAllpointApp or opens a store page
 * with ACTION_VIEW, and Cancel does nothing.
 */
package com.i2c.mcp.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mobile.base.dialog.DialogManager;

public class Allpoint extends BaseFragmentActivities {

    private Button ingoButton;
    private TextView ingoMsg, ingoMsgSecond, ingoMsgFee;

    private boolean appInstalled = false;
    /**
     * The one package name used for the install check, the launch intent and the store page.
     */
    private String allpointPackage = "com.allpoint";

    private void launchAllpointApp() {
        PackageManager manager = activity.getPackageManager();
        Intent i = null;
        try {
            // A null launch intent is treated the same as a missing package, so the launch fails
            // without any message.
            i = manager.getLaunchIntentForPackage(allpointPackage);
            if (i == null) {
                throw new PackageManager.NameNotFoundException();
            }
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            startActivity(i);
        } catch (PackageManager.NameNotFoundException e) {

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the dashboard's support action bar for this screen.
        getDashboardActivity().getSupportActionBar().show();

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_ingo) {
            // The dialog text matches the current install state, so it agrees with what OK will
            // do.
            String messageText = appInstalled ? getString(R.string.open_allpoint_msg) : getString(R.string.install_ingo_msg);
            DialogManager.getAlertDialog(activity, getTitle(), messageText, activity.getResources().getString(R.string.btn_ok))
                    .setPositiveButton(getString(R.string.btn_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (appInstalled) {
                        launchAllpointApp();
                    } else {
                        try {
                            // When no activity can handle the store page intent, the exception is
                            // swallowed and nothing opens.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=" + allpointPackage)));

                        } catch (ActivityNotFoundException anfe) {

                        }
                    }

                }
            }).setNegativeButton(getString(com.i2c.mobile.R.string.btn_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        inflateContentView(inflater, container, R.layout.allpoint);
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        actionBar.hideAllActions().showToggleButton();
        ingoButton = (Button) contentView.findViewById(R.id.btn_ingo);
        ingoButton.setOnClickListener(this);
        ingoMsg = (TextView) contentView.findViewById(R.id.ingo_msg);
        ingoMsgSecond = (TextView) contentView.findViewById(R.id.ingo_msg_2nd);
        ingoMsgFee = (TextView) contentView.findViewById(R.id.ingo_msg_fee);
        // Checked on every resume, so installing the app while this screen is in the background
        // switches the button to open mode.
        appInstalled = isPackageInstalled(allpointPackage);

        if (appInstalled) {
            ingoButton.setText(getString(R.string.open_allpoint_msg));
            ingoMsg.setText(getString(R.string.msg_allpoint));
            ingoMsgSecond.setVisibility(View.GONE);
            ingoMsgFee.setVisibility(View.GONE);
        } else {
            ingoMsg.setText(getString(R.string.msg_allpoint));
            ingoButton.setText(getString(R.string.install_allpoint));
            // When this string is non-empty, "#MenuName#" is replaced by the screen title in bold.
            // For example, title "Cash" gives "<b>Cash</b>". The two extra texts are shown only in
            // that case.
            String msg2nd = getString(R.string.ingo_msg_2nd);
            ingoMsgSecond.setVisibility(View.GONE);
            ingoMsgFee.setVisibility(View.GONE);
            if (!CardUtils.isNullOrEmptyValue(msg2nd)) {
                msg2nd = msg2nd.replace("#MenuName#", "<b>" + getTitle() + "</b>");
                ingoMsgSecond.setText(Html.fromHtml(msg2nd));
                ingoMsgSecond.setVisibility(View.VISIBLE);
                ingoMsgFee.setVisibility(View.VISIBLE);
            }
        }
    }

    public boolean isPackageInstalled(String packagename) {
        PackageManager pm = activity.getPackageManager();
        try {
            // The package is looked up by name; a NameNotFoundException means it is not installed.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
