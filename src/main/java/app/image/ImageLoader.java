/*
 * Shows an image in an ImageView with Picasso: loadImage takes the Context from BaseApplication
 * and hands off to loadImageInContext, which sets the default drawable, encodes spaces in the id
 * and starts the Picasso request.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.i2c.mobile.base.application.BaseApplication;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Extracts the image loading concern from the component.
 * 
 */
public class ImageLoader {

	public void loadImage(String id, ImageView imageView, int defaultImage) {
		Context context = BaseApplication.getContext();
		loadImageInContext(context, id, imageView, defaultImage);
	}

	@SuppressWarnings("deprecation")
	public void loadImageInContext(Context context, String id, ImageView imageView, int defaultImage) {
		imageView.setImageResource(defaultImage);
		// A null id throws NullPointerException here, after the default image is already shown.
		id = id.replace(" ", "%20");
		if(context == null){
			context = BaseApplication.getContext();
		}
		
		RequestCreator requestCreator = Picasso.with(context).load(id);
		// Only a positive resource id is passed to Picasso as the placeholder.
		if(defaultImage > 0) {
			requestCreator.placeholder(defaultImage).into(imageView);
		}
		else{
			requestCreator.into(imageView);
			
		}

	}
	
	@SuppressWarnings("unused")
	public void setDebugEnabled(boolean debug) {
	}

}
