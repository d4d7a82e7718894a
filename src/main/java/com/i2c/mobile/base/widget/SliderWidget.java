/*
 * Hosts a full-size swipeable pager whose pages are fragments. Pages come either from the
 * comma-separated `VC_LIST` property or, without it, from view controllers stored for the widget's
 * `TASK_ID`. Those are filtered to the Slider type and sorted. `getView` must create the pager
 * before `loadWidgetVClist` adds page listeners and before `setAdapter` attaches the fragments. On
 * each page selection, the host fragment's background cross-fades to a drawable looked up by name
 * from the page position.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.i2c.mobile.base.customview.SliderViewPager;
import com.i2c.mobile.base.databases.DatabaseHandler;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.databases.WidgetProperties.ViewControllerDao;
import com.i2c.mobile.base.enums.VCTypes;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.model.FiltersContainerCallback;
import com.i2c.mobile.base.model.OrderedFragment;
import com.i2c.mobile.base.sliderPage.adapter.SliderWidgetAdapter;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SliderWidget extends AbstractWidget {

	private SliderViewPager viewPager;
	private List<String> vcList = new ArrayList<>();
	private List<OrderedFragment> orderedFragments;
	private List<Fragment> fragmentsList = new ArrayList<>();

	/**
	 * Cross-fade length in milliseconds for background changes.
	 */
	private static int SLIDER_WIDGET_ANIMATION_DURATION = 1500;
	/**
	 * Drawable name prefix. The page at position 0 uses this prefix followed by "1".
	 */
	private static String SLIDER_IMAGES_NAME = "login_intro_bg_";
	private static String SLIDER_REPEATING_CONTROLLER_CLASS_NAME = "com.i2c.mcpcc.login.fragments.carousel.SliderController";
	
	public SliderWidget(Context context, Map<String, String> properties,
                        BaseFragment fragment) {
		super(context, properties, fragment);		
	}

	/**
	 * Each comma-separated entry becomes a fragment of the same controller class, with that entry
	 * passed as its `VC_ID` argument. Example: "a,b" yields two pages receiving "a" and "b". Every
	 * `OrderedFragment` stores the class name as its vcId, not the entry.
	 */
	private void handleRepeatedPages(String vcListString) {
		orderedFragments = new ArrayList<>();
		String[] vcArray = vcListString.split(",");
		for (int i = 0; i < vcArray.length; i++) {
			OrderedFragment orderedFragment = new OrderedFragment();
			orderedFragment.setVcId(SLIDER_REPEATING_CONTROLLER_CLASS_NAME);
			Fragment fragment = BaseMethods.createFragment(SLIDER_REPEATING_CONTROLLER_CLASS_NAME);
			Bundle bundle = new Bundle();
			bundle.putString(PropertyId.VC_ID.getPropertyId(), vcArray[i]);
			fragment.setArguments(bundle);
			orderedFragment.setFragment(fragment);
			orderedFragments.add(orderedFragment);
			// Needs `viewPager`, so `getView` must have run first.
			setViewPagerChangeListsner();
		}

	}

	/**
	 * Builds a cross-fade from the current background of the fragment's root view to the new
	 * drawable. When the root has no background, it uses the background of the parent fragment's
	 * view instead.
	 */
	private void setBGwithAniamtion(Drawable drawable) {
		View rootView = parentFragment.getView();
		Drawable oldDrawable = null;
		Drawable newDrawable = drawable;

		oldDrawable = rootView.getBackground();

		if (oldDrawable == null) {

			oldDrawable = parentFragment.getParentFragment().getView().getBackground();
		}
		Drawable[] drawables = new Drawable[]{oldDrawable, newDrawable};
		TransitionDrawable trans = new TransitionDrawable(drawables);
		trans.setCrossFadeEnabled(true);
		trans.startTransition(SLIDER_WIDGET_ANIMATION_DURATION);

		// `setBackground` only exists from Jelly Bean onward; older versions use the equivalent
		// call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			rootView.setBackgroundDrawable(trans);
		} else {
			rootView.setBackground(trans);
		}
	}

	private void setViewPagerChangeListsner() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Looks up the drawable by name. For example, selecting position 2 loads
				// prefix+"3". The fade runs only while `parentFragment` is set.
				int previousDrawableID = getResources().getIdentifier(SLIDER_IMAGES_NAME + (position + 1), "drawable", context.getPackageName());
				Drawable drawable = getResources().getDrawable(previousDrawableID);

				if (parentFragment != null) {
					setBGwithAniamtion(drawable);
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

	}

	@Override
	protected void applyProperties() {
		super.applyProperties();		
    }

	/**
	 * Replaces `fragmentsList` with the fragments of `orderedFragments`, in order, so
	 * `orderedFragments` must be loaded first.
	 */
	public List<Fragment> getVCList() {
		fragmentsList = new ArrayList<Fragment>();
		for (OrderedFragment orderedFragment : orderedFragments) {
			fragmentsList.add(orderedFragment.getFragment());
		}
		return fragmentsList;
	}

	public List<OrderedFragment> getVCListWithTitles() {
		return orderedFragments;
	}

	@Override
    protected View getView() {
		// Each call creates a new pager, discarding any earlier one. The generated id gives
		// fragment-backed pager adapters a container id for their pages.
		viewPager = new SliderViewPager(context , null);
    	viewPager.setId(View.generateViewId());
    	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
    	viewPager.setLayoutParams(layoutParams);
    	return viewPager;
	}

	public SliderViewPager getViewPager() {
		return viewPager;
	}

	/**
	 * The `VC_LIST` path is taken when that property is configured. Otherwise pages are read from
	 * the database for `TASK_ID`. Either way, `fragmentsList` is rebuilt at the end.
	 */
	public void loadWidgetVClist() {
		if (isPropertyConfigured(PropertyId.VC_LIST.getPropertyId()) && isPropertyConfigured(PropertyId.VC_LIST.getPropertyId())) {
			String vcListString = getPropertyValue(PropertyId.VC_LIST.getPropertyId());
			if (!BaseMethods.isNullOrEmptyString(vcListString)) {
				handleRepeatedPages(vcListString);
			}
		} else {
			String parentTaskId = getPropertyValue(PropertyId.TASK_ID.getPropertyId());
			DatabaseHandler handler = new DatabaseHandler(context);
			List<ViewControllerDao> dpcVCMap = handler.getVcDetailsForTaskId(parentTaskId);
			ConcurrentHashMap<String, ConcurrentHashMap<String, String>> filteredVCMap = null;

			filteredVCMap = BaseMethods.filterVcPropertiesMapByVcType(BaseMethods.getVCPropertiesMap(dpcVCMap),
							VCTypes.Slider.getValue());

			orderedFragments = BaseMethods.getSortedFragmentsListByVcType(context, filteredVCMap);
		}
		fragmentsList = getVCList();
	}

	/**
	 * Removes only the first page whose vcId matches, then the first fragment with the same
	 * `toString()`. If no vcId matches, both lists stay unchanged. Call it before `setAdapter` for
	 * the removal to change the pages shown.
	 */
	public void removeSpecificVCFromList(String vcId) {
		String removedController = "";
		for (int i = 0; i < orderedFragments.size(); i++) {
			if (vcId.equals(orderedFragments.get(i).getVcId())) {
				removedController = orderedFragments.get(i).getFragment().toString();
				orderedFragments.remove(i);
				break;
			}
		}
		for (int i = 0; i < fragmentsList.size(); i++) {
			if (removedController.equals(fragmentsList.get(i).toString())) {
				fragmentsList.remove(i);
				break;
			}
		}
	}

	public void setAdapter(FragmentManager fragmentManager, FiltersContainerCallback containerCallback) {

		viewPager.setSwipeEnabled(true);
		// Setting the offscreen limit to the page count keeps every fragment alive while swiping.
		viewPager.setOffscreenPageLimit(fragmentsList.size());
		SliderWidgetAdapter adapter = new SliderWidgetAdapter(fragmentManager, fragmentsList, containerCallback);
		viewPager.setAdapter(adapter);
	}

	public void setSwipeEnable(boolean isSwipable) {
		viewPager.setSwipeEnabled(isSwipable);
	}

	public void setViewPager(SliderViewPager viewPager) {
		this.viewPager = viewPager;
	}

}
