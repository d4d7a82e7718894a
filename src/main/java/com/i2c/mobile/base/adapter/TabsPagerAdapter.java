/*
 * Supplies a ViewPager of tab headers whose page widths follow the width of each title's text,
 * plus one click handler per tab. The unselected text colour, font and size are read once from the
 * widget properties and applied to every inflated tab. Image tabs show an info icon instead of
 * text. A tap reports the tab's position and the tab count to the TabPagerCallback, which decides
 * what to do.
 */
package com.i2c.mobile.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.i2c.mobile.R;
import com.i2c.mobile.base.customview.ViewPagerWrapContent;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.listener.TabPagerCallback;
import com.i2c.mobile.base.model.OrderedFragment;
import com.i2c.mobile.base.util.BaseMethods;
import com.i2c.mobile.base.widget.BaseTextView;

import java.util.List;
import java.util.Map;

public class TabsPagerAdapter extends PagerAdapter {

    /**
     * The width passed in by the caller; page widths are fractions of it.
     */
    private final int screenWidth;
    Context mContext;
    List<OrderedFragment> items;
    String fontColor;
    private Map<String, String> widgetProperties;
    String fontName;
    private String textSize;
    private TabPagerCallback mAdapterCallback;
    private ViewPagerWrapContent vpTabs;
    private ViewPager moduleContainer;
    private float borderMargin;

    public TabsPagerAdapter(List<OrderedFragment> items, Context context, int width, ViewPagerWrapContent vpTabs, ViewPager moduleContainer, Map<String, String> widgetProperties, float borderMargin, TabPagerCallback callback) {
        this.mAdapterCallback = callback;
        this.items = items;
        this.mContext = context;
        this.widgetProperties = widgetProperties;
        this.screenWidth = width;
        this.vpTabs = vpTabs;
        this.moduleContainer = moduleContainer;
        this.borderMargin = borderMargin;
        if (widgetProperties.containsKey(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId())) {
            fontColor = widgetProperties.get(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId());
        }
        if (widgetProperties.containsKey(PropertyId.FONT_NAME.getPropertyId())) {
            fontName = widgetProperties.get(PropertyId.FONT_NAME.getPropertyId());
        }
        if (widgetProperties.containsKey(PropertyId.FONT_SIZE.getPropertyId())) {
            textSize = widgetProperties.get(PropertyId.FONT_SIZE.getPropertyId());
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    public List<OrderedFragment> getItems() {
        return items;
    }

    /**
     * Returns a fraction of the pager width. The last tab, and any tab whose child view does not
     * exist yet, takes the full width.
     */
    @Override
    public float getPageWidth(int position) {
        float borderRatio = 1f;
        View childAt = vpTabs.getChildAt(position);
        if (items != null && position == items.size() - 1) {
            borderRatio = 1;
        } else if (childAt != null) {
            // Page width is the tab title's text width relative to the screen width
            Paint textPaint = new Paint();

            // The text is measured at the same adjusted size the tab uses, converted to pixels, so
            // the ratio follows what is drawn.
            textPaint.setTextSize(BaseMethods.dpToPx((int) BaseMethods.getAdjustedTextSize(textSize, mContext)));
            float textWidth = textPaint.measureText(items.get(position).getTitleMsg());

            // Example with a width of 1080: text 270 px gives 0.25, which is below 0.55, so
            // borderMargin is added (0.35 if it is 0.1). Text 700 px gives about 0.648 + 0.18 =
            // 0.828. Text 1000 px gives about 1.106, which is clamped to 1.
            borderRatio = (textWidth / (float) screenWidth);
            if (borderRatio < 0.55f) {
                borderRatio += borderMargin;
            } else {
                borderRatio += 0.18f;
                if (borderRatio > 1) {
                    borderRatio = 1;
                }
            }
        }
        return borderRatio;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = LayoutInflater.from(mContext).
                inflate(R.layout.item_bar_tabs, container, false);
        // The title view is cast to BaseTextView, so item_bar_tabs must use that class for
        // txtTabsTitle.
        TextView tvTabName = (BaseTextView) view
                .findViewById(R.id.txtTabsTitle);
        RelativeLayout tabItem = view.findViewById(R.id.tabItem);
        ImageView imgInfo = view.findViewById(R.id.imgInfo);

        // Each style is applied only when its property was present and non-empty, so otherwise the
        // layout's defaults stay in place.
        if (!BaseMethods.isNullOrEmptyString(textSize)) {
            tvTabName.setTextSize(BaseMethods.getAdjustedTextSize(textSize, mContext));
        }

        if (!BaseMethods.isNullOrEmptyString(fontColor)) {
            tvTabName.setTextColor(Color.parseColor(fontColor));
        }
        if (!BaseMethods.isNullOrEmptyString(fontName)) {
            tvTabName.setTypeface(BaseMethods.getTypeface(mContext, fontName));
        }

        // Image tabs never get their title text set; only the info icon is shown.
        if (items.get(position).isImage()) {
            imgInfo.setVisibility(View.VISIBLE);
        } else {
            tvTabName.setText(items.get(position).getTitleMsg());
            imgInfo.setVisibility(View.GONE);
        }

        // The position tag lets callers find a tab's view by index inside the pager.
        view.setTag(position);
        container.addView(view);

        if (widgetProperties.containsKey(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId())) {
            fontColor = widgetProperties.get(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId());
        }
        tabItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // items.size() is read at click time, so the callback sees the current tab count.
                mAdapterCallback.onMethodCallback(position, items.size());
            }
        });
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

}
