/*
 * A ViewFlipper that moves between pages with directional slide animations and keeps a step
 * counter alongside. next and pre pick the animation pair, adjust stepCount by one and flip. show
 * jumps to any index, choosing the direction by comparing it with the displayed child. The
 * animation resources come from an adapter, which the constructor sets to the default anim set.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewFlipper;

import com.i2c.mobile.R;

public class BaseViewFlipper extends ViewFlipper {
	
	/**
	 * Starts at 1 and changes only through next, pre or setStepCount; show leaves it unchanged,
	 * and it is not tied to the displayed index.
	 */
	private int stepCount = 1;
	
	
	private BaseViewFlipperAdapter adapter;
	
	public abstract class BaseViewFlipperAdapter{
		
		public abstract int getInFromLeftAnimation();
		public abstract int getInFromRightAnimation();
		public abstract int getOutToLeftAnimation();
		public abstract int getOutToRightAnimation();
		
	}
	
	public BaseViewFlipper(Context context,AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new BaseViewFlipperAdapter() {
			
			@Override
			public int getOutToRightAnimation() {
				return R.anim.out_to_right;
				
			}
			
			@Override
			public int getOutToLeftAnimation() {
				return R.anim.out_to_left;
				
			}
			
			@Override
			public int getInFromRightAnimation() {
				return R.anim.in_from_right;
				
			}
			
			@Override
			public int getInFromLeftAnimation() {
				return R.anim.in_from_left;
				
			}
		});
	}
	
	private void setLeftToRightAnimation() {
		// With no adapter the flip still happens, using whatever animations were last set.
		if(adapter==null){
			return;
		}	
		setInAnimation(getContext(), adapter.getInFromLeftAnimation());
		setOutAnimation(getContext(), adapter.getOutToRightAnimation());
		
	}
	private void setRightToLeftAnimation() {
		if(adapter==null){
			return;
		}
		setInAnimation(getContext(), adapter.getInFromRightAnimation());
		setOutAnimation(getContext(), adapter.getOutToLeftAnimation());
		
	}
	
	public BaseViewFlipperAdapter getAdapter() {
		return adapter;
	}
	
	public int getStepCount() {
		return stepCount;
	}

	public void next() {
		setRightToLeftAnimation();
		stepCount++;
		showNext();
		
	}

	public void pre() {
		setLeftToRightAnimation();
		stepCount--;
		showPrevious();
	}
	
	public void setAdapter(BaseViewFlipperAdapter adapter) {
		this.adapter = adapter;
	}
	
	public void setStepCount(int stepCount) {
		this.stepCount = stepCount;
	}
	
	public void show(int pos){
		// An equal index counts as forward, so show(2) while child 2 is displayed uses the
		// right-to-left pair.
		if(pos<getDisplayedChild()){
			setLeftToRightAnimation();
		}
		else{
			setRightToLeftAnimation();
		}
		setDisplayedChild(pos);
	}
}
