package com.i2c.mobile.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages are existing child views of an already inflated container, found by id rather than
 * inflated.
 */
public class ViewPageAdapter extends PagerAdapter{

    private final int[] viewIds;
    private final View container;
    private final View[] views;

    /**
     * Id order is page order. A null array gives zero pages.
     */
    public ViewPageAdapter(View inflatedContainer, int... viewIds) {
        this.container= inflatedContainer;
        this.viewIds = viewIds;
        this.views = viewIds == null ? null : new View[viewIds.length];
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position,
                            final Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return viewIds==null?0:viewIds.length;
    }

    /**
     * Create the page for the given position. The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        // The view must exist in the container and have no parent at this point. addView throws
        // IllegalStateException for a view that already has a parent.
        if (views[position] == null) views[position] = this.container.findViewById(viewIds[position]);
        View vp = views[position];
        ((ViewPager) container).addView(vp);
        return vp;
    }

    /**
     * Determines whether a page View is associated with a specific key object
     * as returned by {@link #instantiateItem(ViewGroup, int)}. This method is
     * required for a PagerAdapter to function properly.
     *
     * @param view   Page View to check for association with <code>object</code>
     * @param object Object to check for association with <code>view</code>
     * @return true if <code>view</code> is associated with the key object <code>object</code>
     */
    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Identity check: the page key is the view itself.
        return view == (View) object;
    }
}
