/*
 * Shows a full-screen, translucent, title-less dialog built from a caller-supplied layout, and
 * cancels it when the layout's close image button is tapped.
 */
package com.i2c.mcp.activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageButton;

import com.i2c.mcp.achievecard.R;

public class CvvDialog extends Dialog implements android.view.View.OnClickListener {

	public CvvDialog(Context context, int layoutResId) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(layoutResId);
		// The close button is optional: a layout without cvvCloseImg just gets no tap handler.
		ImageButton cancelImage=  (ImageButton) findViewById(R.id.cvvCloseImg);
		if (cancelImage != null)
			cancelImage.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		this.cancel();
	}


}
