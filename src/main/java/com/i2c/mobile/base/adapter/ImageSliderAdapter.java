package com.i2c.mobile.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.i2c.mobile.base.model.ImageSliderItem;

import java.util.List;

/**
 * Pages come from a caller-supplied layout. The view ids are passed in, so any layout containing
 * some or all of them works.
 */
public class ImageSliderAdapter extends PagerAdapter {

    private final int resId;
    private final int imageId;
    private final int titleId;
    private final int subTitleId;
    private final int comingSoon;
    private final Context context;
    private final List<ImageSliderItem> items;


    public ImageSliderAdapter(Context context, List<ImageSliderItem> items, int resId, int imageId, int titleId, int subTitleId, int comingSoon) {
        this.context = context;
        this.items = items;
        this.resId = resId;
        this.imageId = imageId;
        this.titleId = titleId;
        this.comingSoon = comingSoon;
        this.subTitleId = subTitleId;
    }


    /**
     * Any id missing from the layout gives null, and that part is skipped. A bitmap wins over a
     * resource id. A resource id of 0 or less leaves the image untouched.
     */
    private void populateView(View view, ImageSliderItem sliderItem) {
        ImageView bgImage = view.findViewById(imageId);
        TextView title = view.findViewById(titleId);
        TextView comingSoon = view.findViewById(this.comingSoon);
        TextView subTitle = view.findViewById(subTitleId);
        if (bgImage != null) {
            if (sliderItem.getBgImageBitmap() != null) {
                bgImage.setImageBitmap(sliderItem.getBgImageBitmap());
            } else if (sliderItem.getBgImageResId() > 0) {
                bgImage.setImageResource(sliderItem.getBgImageResId());
            }
        }
        if (title != null) {
            title.setText(sliderItem.getTitle());
        }
        if (comingSoon != null) {
            if (sliderItem.isDeveloped()) {
                // INVISIBLE keeps the label's space, so the page layout does not shift between
                // developed and undeveloped items.
                comingSoon.setVisibility(View.INVISIBLE);
            } else {
                comingSoon.setVisibility(View.VISIBLE);
                comingSoon.setText("COMING SOON");
            }
        }
        if (subTitle != null) {
            subTitle.setText(sliderItem.getSubTitle());
        }
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position,
                            final Object object) {
        // The object is the view returned by instantiateItem.
        container.removeView((View) object);
    }

    /**
     * Return the number of views available.
     */
    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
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
        // Inflated without a parent, so the container supplies the layout params when the view is
        // added.
        View view = View.inflate(context, resId, null);
        populateView(view, items.get(position));

        // The view itself is returned as the page key, which isViewFromObject compares by
        // identity.
        container.addView(view, 0);
        return view;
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
        return view == object;
    }
}
