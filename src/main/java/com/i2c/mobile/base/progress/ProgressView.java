/*
 * Overlays a progress layout on top of an anchor view by reparenting. On the first show() this
 * RelativeLayout takes the anchor's place in its parent and holds the anchor plus the inflated
 * progress layout as children. Later show() and dismiss() calls only toggle the overlay's
 * visibility, and isProgressViewAdded makes repeated calls no-ops.
 */
package com.i2c.mobile.base.progress;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i2c.mobile.R;

public class ProgressView extends RelativeLayout {
    /**
     * The three-argument constructor leaves style at 0, which is STYLE_DEFAULT.
     */
    public static int STYLE_DEFAULT = 0;
    public static int STYLE_SMALL_PROGRESS = 1;
    private View anchor;
    /**
     * True while the overlay is visible; dismiss() clears it even though the wrapper stays in
     * place.
     */
    boolean isProgressViewAdded;
    private View progressView;
    private String progressMessage;
    private int style;

    public ProgressView(Context context, View anchor, String progressText) {
        super(context);
        this.anchor = anchor;
        this.progressMessage = progressText;
    }

    public ProgressView(Context context, View anchor, String progressText, int style) {
        super(context);
        this.anchor = anchor;
        this.style = style;
        this.progressMessage = progressText;
    }

    /**
     * Hides without unwrapping, so the anchor stays a child of this view after dismissal.
     */
    public void dismiss() {
        if (!this.isProgressViewAdded) {
            return;
        }
        this.progressView.setVisibility(View.GONE);
        this.isProgressViewAdded = false;
    }

    public void show() {
        if (this.isProgressViewAdded) {
            return;
        }
        View view = this.anchor;
        // With a null anchor nothing happens and the flag stays false.
        if (view != null) {
            if (this.progressView != null) {
                // Already wrapped by an earlier show(); the same overlay is only made visible again.
            } else if (view.findViewById(R.id.base_progress_iew) != null) {
                // If the anchor's own subtree already holds a progress view, it is reused: nothing
                // is reparented and the message is not applied.
                this.progressView = this.anchor.findViewById(R.id.base_progress_iew);
            } else {
                ViewGroup parent = (ViewGroup) this.anchor.getParent();
                // Inflating with a null root attaches no layout params, so they are copied from
                // the anchor on the next two lines.
                this.progressView = LayoutInflater.from(getContext()).inflate(this.style == STYLE_SMALL_PROGRESS ? R.layout.progress_view_small : R.layout.progress_view, (ViewGroup) null);
                setLayoutParams(this.anchor.getLayoutParams());
                this.progressView.setLayoutParams(this.anchor.getLayoutParams());
                if (parent != null) {
                    parent.removeView(this.anchor);
                    // The anchor must leave its parent before being added here, since a view has
                    // one parent; addView without an index puts the wrapper at the parent's end.
                    parent.addView(this);
                }
                addView(this.anchor);
                // Adding the progress view after the anchor makes it draw on top of it.
                addView(this.progressView);
                // The message is applied only on this first inflation; a null or empty message
                // leaves the layout's own visibility for the text.
                if (!TextUtils.isEmpty(this.progressMessage)) {
                    TextView txtProgressMessage = (TextView) this.progressView.findViewById(R.id.txtProgressMessage);
                    txtProgressMessage.setVisibility(View.VISIBLE);
                    txtProgressMessage.setText(this.progressMessage);
                }
            }
            this.progressView.setVisibility(View.VISIBLE);
            this.isProgressViewAdded = true;
        }
    }
}
