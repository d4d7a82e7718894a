/*
 * Linear list view that can remove an ArrayAdapter item with a fade-out animation.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Adapter;
import android.widget.ArrayAdapter;

import com.i2c.mobile.base.libraries.linearlistview.LinearListView;

public class BaseListView extends LinearListView {

	public BaseListView(Context context) {
		super(context);
	}
	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public boolean removeItem(final int index){
		final Adapter a = getAdapter();
		if(a==null){return false;}
		// Removal fails, returning false, with no adapter, an index past the end, or an adapter
		// that is not an ArrayAdapter.
		if(a.getCount()<=index){return false;}
		if(a instanceof ArrayAdapter){
			final Animation anim = AnimationUtils.loadAnimation(getContext(), android.R.anim.fade_out);
			anim.setDuration(500);
		
			anim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					((ArrayAdapter)a).remove(a.getItem(index));
				}
			});
			// The child view at index is assumed to show adapter item index. The method returns
			// true before removal, and the item is looked up by index only when the 500 ms fade
			// ends.
			getChildAt(index).startAnimation(anim);
			
			
			return true;
		}else {
			return false;
		}
	}

}
