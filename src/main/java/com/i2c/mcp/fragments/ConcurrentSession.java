/*
 * Lists the user's other logged-in sessions and lets the user either keep working or end all of
 * them. Behaviour depends on two SessionState flags. When showConcurrentSessions is set, the menu
 * is disabled and the exit paths go to openDashboard, which clears the flag, starts
 * SecureDashBoard and finishes the host activity. concurrentSessionCode "SLE" hides the keep-alive
 * controls at first. onActivityCreated shows a list already held in SessionState or fetches one
 * with ConcurrentUserSessionTask. Killing one session through the adapter reloads the list;
 * killing all of them empties it.
 */
package com.i2c.mcp.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.model.LoginSession;
import app.banking.model.SessionListResponse;
import app.util.SessionState;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.activities.SecureDashBoard;
import com.i2c.mcp.adapters.SessionListAdapter;
import com.i2c.mcp.models.McpResponse;
import com.i2c.mcp.task.ConcurrentUserSessionTask;
import com.i2c.mcp.task.KillAllSessionsTask;
import com.i2c.mobile.base.widget.BaseButton;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Concurrent session fragment
 */
public class ConcurrentSession extends BaseFragmentActivities implements View.OnClickListener {

	/** The keep alive button. */
	BaseButton keepAliveButton, killAllButton;
	/** The header1 text. */
	BaseTextView header1Text;
	/** The header2 text. */
	BaseTextView header2Text;
	/** The label text. */
	BaseTextView labelText;
	/**
	 * mainLayout and labelText swap visibility: the label shows when there are no sessions to
	 * list.
	 */
	RelativeLayout keepAliveLayout, mainLayout;
	private List<LoginSession> sessions;
	/**
	 * Set once a single session is killed from the list. Only after that does a reload under code
	 * "SLE" show the keep-alive controls again.
	 */
	boolean listLoaded = false;

    private void setupActionBar() {

        // The title is a fixed string, not a resource.
        setTitle("Concurrent Session");

    }

	/**
	 * Inits the views.
	 */
	private void initViews() {
		header1Text = (BaseTextView) contentView.findViewById(R.id.txt_header_1);
		header2Text = (BaseTextView) contentView.findViewById(R.id.txt_header_2);
		keepAliveButton = (BaseButton) contentView.findViewById(R.id.keep_alive_Button);
		killAllButton = (BaseButton) contentView.findViewById(R.id.kill_all_Button);
		keepAliveLayout = (RelativeLayout) contentView.findViewById(R.id.keep_alive_Rel);
		labelText = (BaseTextView) contentView.findViewById(R.id.concurrent_labl_TextView);
		LinearLayout topLLayout = (LinearLayout) contentView.findViewById(R.id.top_Linear);
		mainLayout = (RelativeLayout) contentView.findViewById(R.id.mainRel);
		keepAliveButton.setOnClickListener(this);
		killAllButton.setOnClickListener(this);
		// When the flag is set and the code is "SLE", the keep-alive controls start hidden.
		// loadSessions shows them again after a kill if sessions remain.
		if (SessionState.showConcurrentSessions && "SLE".equals(SessionState.concurrentSessionCode)) {
			keepAliveButton.setVisibility(View.GONE);
			keepAliveLayout.setVisibility(View.GONE);

		}
	}

	/**
	 * Call KillAll Sessions
	 * 
	 */
	private void killAllSessions() {
		new KillAllSessionsTask(getActivity(), null, R.string.processing, "kill all Session",
				"m_ConUserSes") {

			@Override
			public void handleResponse(McpResponse response) {
				// Only response code "00" counts as success; any other code leaves the screen
				// unchanged. On success without the flag, the list becomes empty, which hides both
				// buttons and shows the empty label.
				if (response.getResponseCode().equals("00")) {
					if (SessionState.showConcurrentSessions) {
						openDashboard();
					} else {
						sessions = new ArrayList<LoginSession>();
						showSessions(sessions);

					}

				}
			}

			@Override
			public void handleMessage(String message) {

			}
		}.execute();

	}

	/**
	 * Loads the concurrent user sessions.
	 */
	private void loadSessions() {
		new ConcurrentUserSessionTask(getActivity(), null, R.string.processing, "Concurrent Session",
				"m_ConUserSes") {

			@Override
			public void handleResponse(McpResponse response) {
				sessions = null;
				// The previous list is dropped and replaced by the server's list, which may be
				// null.
				sessions = ((SessionListResponse) response).getSessions();
				if (null != sessions) {
					if (sessions.size() > 0) {
						// With sessions left after a single kill under "SLE", both buttons, the
						// keep-alive layout and the list come back and the empty label is hidden.
						if (listLoaded && "SLE".equals(SessionState.concurrentSessionCode)) {
							keepAliveButton.setVisibility(View.VISIBLE);
							keepAliveLayout.setVisibility(View.VISIBLE);
							killAllButton.setVisibility(View.VISIBLE);
							labelText.setVisibility(View.GONE);
							mainLayout.setVisibility(View.VISIBLE);

						}
					} else if (sessions.size() < 1) {
						// An empty list while the flag is set sends the user on to the dashboard.
						// Without the flag, the empty label replaces the main layout.
						if (SessionState.showConcurrentSessions) {
							openDashboard();

						} else {
							labelText.setVisibility(View.VISIBLE);
							mainLayout.setVisibility(View.GONE);

						}
					}
					showSessions(sessions);
				} else {
					// A null list is treated like an empty one for display, but showSessions is
					// not called.
					labelText.setVisibility(View.VISIBLE);
					mainLayout.setVisibility(View.GONE);

				}
			}

			@Override
			public void handleMessage(String message) {

			}
		}.execute();
	}

	/**
	 * Sets the header text.
	 */
	private void setHeaderText() {

		// The alternate header is shown only once: the flag is reset right after, so the next
		// visit uses the default texts.
		if (SessionState.showOtherUserLoggedIn) {

			header1Text.setText(R.string.another_user_logged_2);
			header2Text.setText(R.string.select_the_option);

			/* set to false to set Text Default */
			SessionState.showOtherUserLoggedIn = false;
		} else {
			// set Header Text
			header1Text.setText(R.string.another_user_logged);
			header2Text.setText(R.string.select_the_option);
		}
	}

	/**
	 * Clears the timeout flag and opens the dashboard.
	 */
	void openDashboard() {
		// Clearing the flag first means a later visit to this screen follows the normal path: the
		// menu stays enabled and keep alive works through the back stack.
		SessionState.showConcurrentSessions = false;
		Intent in = new Intent(activity, SecureDashBoard.class);
		startActivity(in);
		activity.finish();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		setupActionBar();
		initViews();
		setHeaderText();
		// When timed out, a list already held in SessionState.userSessions is shown without a
		// server call. Both operands of & are plain reads.
		if (SessionState.showConcurrentSessions & SessionState.userSessions != null) {

			showSessions(SessionState.userSessions);
		} else {
			loadSessions();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.keep_alive_Button : {
				if (SessionState.showConcurrentSessions) {

					openDashboard();

				} else {
					// Without the flag, keep alive clears the dashboard's content back stack with
					// a margin of 1 instead of starting a new activity.
					getDashboardActivity().clearContentBackstackWithMargin(1);
				}
				break;
			}
			case R.id.kill_all_Button : {
				killAllSessions();
				break;
			}

		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

		super.inflateContentView(inflater, container, R.layout.concurrent_session);
		if (SessionState.showConcurrentSessions) {

			// While the flag is set, the dashboard menu is disabled, which leaves the buttons on
			// this screen as the way out.
			getDashboardActivity().disableMenu();

		}
		return contentView;
	}

	private void showSessions(List<LoginSession> sessions) {
		// An empty list hides both buttons. Because labelText is the ListView's empty view, the
		// list then shows the label.
		if (sessions.size() < 1) {
			keepAliveButton.setVisibility(View.GONE);
			killAllButton.setVisibility(View.GONE);
		}
		SessionListAdapter adapter = new SessionListAdapter(getActivity(), sessions) {

			@Override
			protected void onSessionKilled() {
				// Marking listLoaded before the reload is what lets loadSessions bring back the
				// keep-alive controls under "SLE".
				listLoaded = true;
				loadSessions();
			}
		};
		ListView viewById = (ListView) contentView.findViewById(R.id.list_view_session);
		viewById.setEmptyView(labelText);
		viewById.setAdapter(adapter);
	}
}
