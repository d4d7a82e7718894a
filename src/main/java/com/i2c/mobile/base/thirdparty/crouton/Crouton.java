/*
 * Shows a message view at the top of a chosen view group, or of the activity's content when that
 * group is absent, and removes it after the configured time. The makeText factories build a
 * colored, padded TextView and make wraps a caller's view. show attaches the view, records the
 * crouton in a shared static list and schedules hide on the main-thread handler. hide undoes all
 * three steps, and cancelAllCroutons calls it on every recorded crouton.
 */
package com.i2c.mobile.base.thirdparty.crouton;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A notification bar shown at the top of a view group (or of the activity's content when the view
 * group is not found) for the configured time.
 */
public class Crouton {

    /**
     * Croutons attached by show and not yet hidden; hide removes each one, and cancelAllCroutons
     * walks this list.
     */
    private static final List<Crouton> SHOWN = new ArrayList<>();
    /**
     * Bound to the main looper, so the delayed removal runs on the UI thread that owns the views.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private final Activity activity;
    private final View view;
    private final int viewGroupResId;
    /**
     * Used by show unless setConfiguration replaces it; it must be set before show to affect the
     * timer.
     */
    private Configuration configuration = Configuration.DEFAULT;

    /**
     * One instance per crouton, so hide can cancel exactly the callback that show posted.
     */
    private final Runnable removeRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private Crouton(Activity activity, View view, int viewGroupResId) {
        this.activity = activity;
        this.view = view;
        this.viewGroupResId = viewGroupResId;
    }

    public static Crouton makeText(Activity activity, CharSequence text, Style style) {
        TextView textView = new TextView(activity);
        // Ten density-independent pixels, for example 20 px on a density-2 screen.
        int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(style.backgroundColor);
        textView.setText(text);
        // A group id of 0 makes show fall back to the activity's content view.
        return new Crouton(activity, textView, 0);
    }

    public static Crouton makeText(Activity activity, int textResourceId, Style style) {
        return makeText(activity, activity.getString(textResourceId), style);
    }

    public static Crouton make(Activity activity, View customView, int viewGroupResId) {
        return new Crouton(activity, customView, viewGroupResId);
    }

    public Crouton setConfiguration(Configuration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void show() {
        // A finishing activity is skipped, so nothing is added or scheduled.
        if (activity.isFinishing()) {
            return;
        }
        ViewGroup parent = null;
        // The id is only used when it resolves to a ViewGroup; a missing or non-group view falls
        // through to android.R.id.content.
        if (viewGroupResId != 0) {
            View found = activity.findViewById(viewGroupResId);
            if (found instanceof ViewGroup) {
                parent = (ViewGroup) found;
            }
        }
        if (parent == null) {
            parent = activity.findViewById(android.R.id.content);
        }
        // A view can have only one parent, so it is detached first when shown again.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // In a FrameLayout the TOP gravity pins the bar to the top over the other children.
        if (parent instanceof FrameLayout) {
            parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        } else {
            // In other groups, index 0 puts the bar before the existing children.
            parent.addView(view, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        SHOWN.add(this);
        // With DURATION_INFINITE nothing is posted, and the crouton stays until hide runs through
        // cancelAllCroutons.
        if (configuration.durationInMilliseconds != Configuration.DURATION_INFINITE) {
            HANDLER.postDelayed(removeRunnable, configuration.durationInMilliseconds);
        }
    }

    private void hide() {
        // Removes any pending timer so an early hide leaves no stale callback.
        HANDLER.removeCallbacks(removeRunnable);
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        SHOWN.remove(this);
    }

    /**
     * Removes every crouton that is showing.
     */
    public static void cancelAllCroutons() {
        // Iterates over a copy because hide removes entries from SHOWN while the loop runs.
        for (Crouton crouton : new ArrayList<>(SHOWN)) {
            crouton.hide();
        }
    }
}
