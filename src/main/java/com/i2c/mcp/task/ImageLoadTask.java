/*
 * Loads the profile image through McpServiceProvider off the main thread and shows it in the given
 * ImageView; the parameters passed to execute are not read.
 */
package com.i2c.mcp.task;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import app.image.McpServiceProvider;

public class ImageLoadTask extends AsyncTask<Object, Integer, Bitmap>{
	 private Context context;
	 private ImageView imageView;
	 
	 public ImageLoadTask(Context context, ImageView imageView)
	 {
	   this.context = context;
	   this.imageView = imageView;
	 }
	 
	 @Override
	 protected void onPostExecute(Bitmap result) 
	 {
		 	// A null bitmap leaves whatever the view already shows.
		 	if (result != null) {
		 		imageView.setImageBitmap(result);
		 	}
	 }
	 
	 @Override
	 protected Bitmap doInBackground(Object... params) 
	 {
	  return McpServiceProvider.getInstance(context).getProfileImage();
	 }
	
}
