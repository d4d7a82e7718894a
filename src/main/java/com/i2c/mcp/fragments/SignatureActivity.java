/*
 * Full-screen activity that lets the user draw a signature and returns it as PNG bytes. The custom
 * ActionBarView's cancel and confirm buttons both go to onClick. Cancel just finishes. Confirm
 * checks that the SignatureView has content and shows a blocking dialog if it is empty. Otherwise
 * it renders the view into a bitmap, compresses it and hands the bytes to
 * AssistedDirectDeposit.resultCallback before finishing. setupActionBar has to run before the
 * actionBar calls in onCreate, because it is what creates actionBar.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.SignatureView;
import com.i2c.mobile.actionbar.view.ActionBarView;

import java.io.ByteArrayOutputStream;

public class SignatureActivity extends AppCompatActivity implements View.OnClickListener
{
	protected ActionBar supportActionBar;
	protected ActionBarView actionBar;
	private SignatureView signatureView;
	
	/**
	 * Turns off the standard title, logo, home and up elements so only the custom view shows.
	 */
	private void configureActionBar()
	{
		supportActionBar.setDisplayShowCustomEnabled(true);
		supportActionBar.setDisplayShowTitleEnabled(false);
		supportActionBar.setDisplayUseLogoEnabled(false);
		supportActionBar.setDisplayHomeAsUpEnabled(false);
		supportActionBar.setDisplayShowHomeEnabled(false);
		// add the custom view to the action bar
		supportActionBar.setCustomView(actionBar);
	}
	
	private void setupActionBar()
	{
		supportActionBar = getSupportActionBar();
		actionBar = new ActionBarView(this);

		// set the on click listener on the confirm button
		actionBar.setConfirmOnClickListener(this);
		try 
		{
			// If the color lookup or setting it fails, the bar keeps its default background.
			int bg_color_res = ContextCompat.getColor(this, com.i2c.mobile.R.color.action_bar_background);
			actionBar.setBackgroundColor(bg_color_res);	
		}
		catch (Exception e) 
		{
			e.getStackTrace();
		}

		configureActionBar();
	}

	private void showSignatureMissingDialog()
	{
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(SignatureActivity.this);
		dialogBuilder.setTitle(R.string.signature_mandatory);
		// The dialog cannot be cancelled and its OK button only closes it, so the user stays on
		// the screen to sign.
		dialogBuilder.setMessage(R.string.signature_missing).setCancelable(false).setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int id)
			{
			}
		});

		AlertDialog alert = dialogBuilder.create();
		alert.show();
	}


	public void clearClicked(View v)
	{
		signatureView.clear();
	}


	public void saveSignature()
	{
		if (signatureView.isEmpty())
		{
			showSignatureMissingDialog();
			return;
		}

		Intent returnIntent = new Intent();

		// The bitmap matches the view's current size. RGB_565 has no alpha, so the view gets a
		// white background before drawing, which puts white behind the strokes.
		Bitmap bitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(), Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		signatureView.setBackgroundColor(Color.WHITE);
		signatureView.draw(canvas);

		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 100 has no effect for this format.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		// The bytes go out as a one-element Object array through a static callback, which must be
		// set before this activity runs.
		AssistedDirectDeposit.resultCallback.onResult(new Object[] { byteArray });
		finish();
	}

	@Override
	public void onClick(View view)
	{
		// Clicks from any other view id are ignored.
		switch(view.getId())
		{
			case R.id.btnCancel:
			{
				finish();
				break;
			}
			case R.id.btnConfirm:
			{
				saveSignature();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signature);
		signatureView = (SignatureView) findViewById(R.id.signatureView);
		setupActionBar();
		actionBar.setTitle(R.string.signature_title);
		actionBar.setConfirmButtonVisibility(View.VISIBLE);
		actionBar.setConfirmOnClickListener(this);
		actionBar.setCancelButtonVisibility(View.VISIBLE);
		actionBar.setCancelOnClickListener(this);
	}
}
