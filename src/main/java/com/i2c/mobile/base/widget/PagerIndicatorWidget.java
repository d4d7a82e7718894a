/*
 * Builds a circle page indicator from a row of widget properties and can attach it to a slider's
 * pager. getView inflates the CircleIndicator. applyProperties then resolves the colours and dot
 * sizes from the properties, falling back to defaults when a value is null or empty, and
 * configures and tints the indicator. applyProperties uses pageIndicator, so getView must run
 * before it. setPager binds the indicator only when the slider has more than one page.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.i2c.mobile.R;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

import me.relex.circleindicator.CircleIndicator;
import me.relex.circleindicator.Config;

public class PagerIndicatorWidget extends AbstractWidget {
    
    private CircleIndicator pageIndicator;
    /**
     * Default sizes, each replaced only by a non-empty property value.
     */
    private int indicator_width = 6;
    private int indicator_height = 6;
    private int indicator_margin = 3;
    private int selected_indicator_width = 14;
    private int selected_indicator_height = 6;
    private int selectedColor;
    private int unSelectedColor;
    
    public PagerIndicatorWidget(Context context, Map<String, String> widgetRowMap, BaseFragment baseFragment) {
        super(context, widgetRowMap, baseFragment);
    }
    
    @Override
    protected void applyProperties() {
        
        super.applyProperties();
        
        // Parse and initialize Color Properties
        if (BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.INDICATOR_SELECTED_COLOR.getPropertyId()))) {
            // Used when no selected colour is configured.
            selectedColor = getResources().getColor(R.color.white);
        } else {
            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for text it cannot parse.
            selectedColor = Color.parseColor(getPropertyValue(PropertyId.INDICATOR_SELECTED_COLOR.getPropertyId()));
        }
        if (BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.INDICATOR_UNSELECTED_COLOR.getPropertyId()))) {
            // Default colour for dots that are not selected.
            unSelectedColor = getResources().getColor(R.color.default_indicator_color);
        } else {
            unSelectedColor = Color
                    .parseColor(getPropertyValue(PropertyId.INDICATOR_UNSELECTED_COLOR.getPropertyId()));
        }
        
        String height = getPropertyValue(PropertyId.INDICATOR_UNSELECTED_HEIGHT.getPropertyId());
        String width = getPropertyValue(PropertyId.INDICATOR_UNSELECTED_WIDTH.getPropertyId());
        if (!BaseMethods.isNullOrEmptyString(height)) {
            // Integer.parseInt reads "8" as 8 but throws NumberFormatException for a value such as
            // "8dp".
            indicator_height = Integer.parseInt(height);
        }
        if (!BaseMethods.isNullOrEmptyString(width)) {
            indicator_width = Integer.parseInt(width);
        }
        
        height = getPropertyValue(PropertyId.INDICATOR_SELECTED_HEIGHT.getPropertyId());
        width = getPropertyValue(PropertyId.INDICATOR_SELECTED_WIDTH.getPropertyId());
        if (!BaseMethods.isNullOrEmptyString(height)) {
            selected_indicator_height = Integer.parseInt(height);
        }
        if (!BaseMethods.isNullOrEmptyString(width)) {
            selected_indicator_width = Integer.parseInt(width);
        }
        
        // The builder receives the resolved sizes, both page drawables and both colours, so every
        // override must be done before this point.
        // The served indicator sizes the selected dot like the others, so the selected width and
        // height are not passed on.
        Config.Builder builder = new Config.Builder();
        builder.width(indicator_width);
        builder.height(indicator_height);
        builder.drawable(R.drawable.page_selected);
        builder.drawableUnselected(R.drawable.page_unselected);
        Config config = builder.build();
        // Needs pageIndicator from getView. Tinting comes after initialize so the colours apply to
        // the configured dots.
        pageIndicator.initialize(config);
        pageIndicator.tintIndicator(selectedColor, unSelectedColor);
    }
    
    public CircleIndicator getPageIndicator() {
        return pageIndicator;
    }
    
    @Override
    protected View getView() {
        
        // The inflated view is stored in pageIndicator, which applyProperties and setPager both
        // depend on.
        pageIndicator = (CircleIndicator) getLayoutInflater().inflate(R.layout.page_indicator_widget_view, null);
        // The tag joins the fixed prefix with vcId and widgetId.
        pageIndicator.setTag("PagerIndicator:" + vcId + widgetId);
        return pageIndicator;
    }
    
    public void setPager(SliderWidget sliderWidget) {
        
        // Every link in the chain is checked for null. With zero or one page the indicator stays
        // unbound, so nothing is attached to a lone slide.
        if (sliderWidget != null && sliderWidget.getViewPager() != null
                && sliderWidget.getViewPager().getAdapter() != null
                && sliderWidget.getViewPager().getAdapter().getCount() > 1) {
            pageIndicator.setViewPager(sliderWidget.getViewPager());
        }
    }
    
    @Override
    protected void validateProperties() {
        
        super.validateProperties();
    }
}
