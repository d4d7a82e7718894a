/*
 * Fragment version of the signature capture, using the same steps as the activity. Confirm checks
 * the SignatureView for content and shows a blocking dialog if it is empty. Otherwise it renders
 * the view onto white in an RGB_565 bitmap, compresses it to PNG and passes the bytes to the
 * saveTarget ResultListener. Both confirm and cancel then leave through onBackPressed. The click
 * handlers are wired to the action bar in onActivityCreated, after onCreateView has set
 * contentView for the view lookup.
 */
package com.i2c.mcp.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.i2c.mcp.achievecard.R;
import com.i2c.mcp.ui.SignatureView;
import com.i2c.mobile.actionbar.view.ActionBarView;
import com.i2c.mobile.base.fragment.BaseFragment;

import java.io.ByteArrayOutputStream;

public class SignatureFragment extends BaseFragment implements View.OnClickListener
{
	private SignatureView signatureView;
	private BaseFragmentActivities.ResultListener saveTarget;
	protected ActionBarView actionBar;
	
	private void showSignatureMissingDialog()
	{	
		// The dialog uses the dashboard activity as its context, since a fragment is not a
		// Context.
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getDashboardActivity());
		dialogBuilder.setTitle(R.string.signature_mandatory);
		dialogBuilder.setMessage(R.string.signature_missing)
			.setCancelable(false)
			.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() 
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
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
	    super.onActivityCreated(savedInstanceState);
	    // The lookup needs contentView, which onCreateView set earlier in the lifecycle.
	    signatureView = (SignatureView) contentView.findViewById(R.id.signatureView);
	    
	    actionBar.setTitle(R.string.signature_title);
	    actionBar.setConfirmButtonVisibility(View.VISIBLE);
	    actionBar.setConfirmOnClickListener(this);
	    actionBar.setCancelButtonVisibility(View.VISIBLE);
	    actionBar.setCancelOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) 
	{
		switch(view.getId()) 
		{
			case R.id.btnCancel:
				onBackPressed();
				break;
			case R.id.btnConfirm:
				saveSignature();
				break;
		}
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		
		// Inflating with a null parent means layout_* attributes on the layout's root are not
		// applied.
		contentView = inflater.inflate(R.layout.ccart_step_signature, null);
	    return contentView;
	}
	
	public void saveSignature()
	{
		if(signatureView.isEmpty())
		{
			showSignatureMissingDialog();
			return;
		}
		Intent returnIntent = new Intent();
		
		// Drawing into a bitmap the size of the view captures exactly what is on screen, with
		// white set behind the strokes because RGB_565 has no alpha.
		Bitmap bitmap = Bitmap.createBitmap(signatureView.getWidth(), signatureView.getHeight(),Bitmap.Config.RGB_565);
		Canvas canvas = new Canvas(bitmap);
		signatureView.setBackgroundColor(Color.WHITE);
		signatureView.draw(canvas);
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		byte[] byteArray = stream.toByteArray();
		// saveTarget must be non-null before the user confirms; the byte array is wrapped in a
		// one-element Object array.
		saveTarget.onResult(new Object[]{byteArray});
		onBackPressed();
	}
}
