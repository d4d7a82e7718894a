/*
 * Confirmation screen shown after a virtual card upgrade. When the activity is created it sets the
 * success title and starts a card list refresh in the background. It tints the action bar with the
 * success color each time it resumes, sets the login background color on back, and resets the
 * color when destroyed.
 */
package com.i2c.mcp.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.CardListRefreshTask;

public class FragmentVirtualCardSuccess extends BaseFragmentActivities implements View.OnClickListener {

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		actionBar.setTitle(getStringOrDefault(R.string.movo_ccart_success));
		// executeOnExecutor with THREAD_POOL_EXECUTOR lets this refresh run in parallel instead of
		// queuing behind other AsyncTasks on the default serial executor.
		new CardListRefreshTask(activity, null).executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
	}

	@Override
	public boolean onBackPressed() {
		if (actionBar != null) {
			actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.login_background));
		}
		return super.onBackPressed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		inflateContentView(inflater, container, R.layout.virtual_card_success);
		return contentView;
	}

	@Override
	public void onDestroy() {
		resetActionBarColor();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (actionBar != null) {
			// This is applied in onResume rather than once, so the success color is restored every
			// time the screen comes back into view.
			actionBar.setActionBarColor(ContextCompat.getColor(activity, R.color.success_screen_background_color));
		}
	}
}
