/*
 * A toggle button whose background is a bitmap snapshot of one of two layout resources, chosen by
 * its checked state. Callers set both backgrounds by layout id. A listener added in each
 * constructor swaps the background whenever the checked state changes.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

public class RememberMeToggle extends ToggleButton {

	public RememberMeToggle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCheckChangeListener();
	}

	public RememberMeToggle(Context context) {
		super(context);
		setCheckChangeListener();
	}

	/**
	 * Both fields start null. If the state changes before the matching setter has run,
	 * setBackgroundDrawable(null) leaves the button with no background.
	 */
	private BitmapDrawable checkedBackground, unCheckedBackground;

	/**
	 * Storing a background does not apply it right away; it appears on the next change into the
	 * matching state.
	 */
	public void setCheckedStateBackground(int id) {
		checkedBackground = new BitmapDrawable(getResources(), getBitmapFromView(id));
	}

	public void setUnCheckedStateBackground(int id) {
		unCheckedBackground = new BitmapDrawable(getResources(), getBitmapFromView(id));
	}

	/**
	 * setChecked notifies the listener only when the value actually changes, so passing the
	 * current state does not refresh the background.
	 */
	public void setState(boolean isChecked) {
		setChecked(isChecked);
	}

	private void setCheckChangeListener() {
		setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					setBackgroundDrawable(checkedBackground);
				} else {
					setBackgroundDrawable(unCheckedBackground);
				}
			}
		});
	}

	// Renders the given layout resource off-screen into a bitmap
	private Bitmap getBitmapFromView(int id) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout layout = new RelativeLayout(getContext());
		inflater.inflate(id, layout, true);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		// UNSPECIFIED specs let the inflated layout take its natural wrap-content size, which then
		// sets the exact bitmap size.
		layout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED));
		layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

		// Bitmap.createBitmap throws IllegalArgumentException when the width or height is 0, so
		// the inflated layout must measure to a non-zero size.
		Bitmap bitmap = Bitmap.createBitmap(layout.getMeasuredWidth(), layout.getMeasuredHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas c = new Canvas(bitmap);
		layout.draw(c);
		return bitmap;
	}
}
