package com.i2c.mcp.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.banking.model.MenuItem2;
import app.util.DeviceInfo;
import app.util.SessionState;

import com.i2c.mcp.dashboard.DashboardMenuManager;

import org.greenrobot.eventbus.EventBus;

public class AppLinkActivity extends AppCompatActivity {

    /**
     * Stores the value after "ref=" from the link, then either notifies the
     * running dashboard or starts the app from the splash screen.
     */
    private void handleDeepLink(Intent intent) {
        String link = intent.getData().toString();
        // lastIndexOf uses the final "ref=". If it is absent, the result is -1 and the link
        // is not handled.
        int index=new StringBuffer(link).lastIndexOf("ref=");
        if (index < 0) {
            finish();
            return;
        }
        DeviceInfo.CARD_REFERENCE_NO = link.substring( index+4);
        SessionState.isVirtualCardPending = true;
        if (DeviceInfo.isSignedIn && SessionState.userProfile!=null){
            EventBus.getDefault().post(new MenuItem2("m_virtualupdate"));
            finish();
        }
        else
        {
            // A non-empty dashboard menu is treated like a ready session: the event is posted
            // instead of restarting.
            if (DashboardMenuManager.INSTANCE.getAllDashboardMenuItems()!=null && DashboardMenuManager.INSTANCE.getAllDashboardMenuItems().size()>0)
            {
                EventBus.getDefault().post(new MenuItem2("m_virtualupdate"));
                finish();
            }
            else
            {
                Intent splashIntent = new Intent(this, Splash.class);
                startActivity(splashIntent);
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleDeepLink(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleDeepLink(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(DeviceInfo.virtualCardFlowFinished) finish();
    }
}
