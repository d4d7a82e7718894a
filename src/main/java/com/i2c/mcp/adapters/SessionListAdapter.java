/*
 * Shows the user's login sessions as rows with device OS version, IP, browser user agent, login
 * date and a numbered title, each with a button to end that session. Pressing the button runs a
 * KillSessionTask with the session's login serial number. Only a "00" response code triggers the
 * abstract onSessionKilled, where subclasses react. Rows are recycled through a view holder kept
 * in each view's tag.
 */
package com.i2c.mcp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.LoginSession;
import app.util.CardUtils;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.KillSessionTask;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

public abstract class SessionListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Replaced by the constructor argument; a null list is allowed and gives a count of zero.
     */
    List<LoginSession> sessions = new ArrayList<LoginSession>();

    public SessionListAdapter(Context context, List<LoginSession> sessions) {
        this.context = context;
        this.sessions = sessions;
    }

    @Override
    public int getCount() {
        if (sessions != null) {
            return sessions.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        SessionViewHolder holder;
        if (view == null) {
            holder = new SessionViewHolder();
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.session_list_row, null);
            holder.deviceType = (BaseTextView) view.findViewById(R.id.device_type_TextView);
            holder.ipAddress = (BaseTextView) view.findViewById(R.id.ip_adress_TextView);
            holder.userAgent = (BaseTextView) view.findViewById(R.id.user_agent_TextView);
            holder.loginDate = (BaseTextView) view.findViewById(R.id.login_date_TextView);
            holder.killButton = (BaseButton) view.findViewById(R.id.kill_session_Buton);
            holder.sessionTitle = (BaseTextView) view.findViewById(R.id.session_title_TextView);
            view.setTag(holder);
        } else {
            holder = (SessionViewHolder) view.getTag();
        }

        // The listener is set on every bind because a recycled view must act on the session at its
        // current position.
        holder.killButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                killSession(context, sessions.get(position).getLoginSerialNo());
            }
        });

        // Each field falls back to an empty string so a recycled row never shows the previous
        // session's value.
        if (!CardUtils.isNullOrEmptyValue(sessions.get(position).getUserAgentBean().getOsVersion())) {
            holder.deviceType.setText(sessions.get(position).getUserAgentBean().getOsVersion());
        } else {
            holder.deviceType.setText("");
        }
        if (!CardUtils.isNullOrEmptyValue(sessions.get(position).getLoginDate())) {
            holder.loginDate.setText(sessions.get(position).getLoginDate());
        } else {
            holder.loginDate.setText("");
        }
        if (!CardUtils.isNullOrEmptyValue(sessions.get(position).getUserAgentBean().getBrowserUserAgent())) {
            holder.userAgent.setText(sessions.get(position).getUserAgentBean().getBrowserUserAgent());
        } else {
            holder.userAgent.setText("");
        }
        if (!CardUtils.isNullOrEmptyValue(sessions.get(position).getUserAgentBean().getLoginIp())) {
            holder.ipAddress.setText(sessions.get(position).getUserAgentBean().getLoginIp());
        } else {
            holder.ipAddress.setText("");
        }

        // Titles are one-based: position 0 shows "Session 1".
        String sessionTitle = "Session " + (position + 1);
        holder.sessionTitle.setText(sessionTitle);
        return view;
    }

    private class SessionViewHolder {
        private TextView deviceType;
        private TextView ipAddress;
        private TextView userAgent;
        private TextView loginDate;
        private TextView sessionTitle;
        private TextView killButton;
    }


    /**
     * Starts the kill request for one session. Any response code other than "00", and any
     * handleMessage callback, causes nothing here.
     */
    private void killSession(final Context context, String loginSerialNo) {
        KillSessionTask task = new KillSessionTask(context, null, R.string.processing, "Kill Session", "m_ConUserSes", loginSerialNo) {

            @Override
            public void handleResponse(McpResponse response) {
                if (response.getResponseCode().equals("00")) {
                    onSessionKilled();
                }
            }

            @Override
            public void handleMessage(String responseCode) {

            }
        };

        task.execute();
    }


    /**
     * Called once the server answers the kill request with code "00".
     */
    protected abstract void onSessionKilled();
}
