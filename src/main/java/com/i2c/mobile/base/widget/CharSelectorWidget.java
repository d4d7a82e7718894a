/*
 * Builds a horizontally scrolling character picker from a configured layout. getView inflates the
 * layout and caches its child views. applyProperties then sizes, shades and colors those views and
 * attaches the adapter, so getView must run first or every view field it touches is still null.
 * The two edge fade views get a fixed width, and a scroll listener shows or hides each one
 * depending on whether the list can still scroll toward that edge. The sub-container height is
 * kept in a static field that all instances share and that every applyProperties call rewrites.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.adapter.CharSelectorAdapter;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class CharSelectorWidget extends AbstractWidget {
    private final static String DEFAULT_STROKE_COLOR = "#00ffffff";
    /**
     * Shared by every instance and reassigned on each applyProperties call. It is kept as text
     * because heightAdjustment is called with a String.
     */
    private static String CHAR_SELECTOR_SUB_VIEW_HEIGHT = "52";
    private static final String BLUR_IMG_WIDTH = "50";
    private RecyclerView recyclerView;
    private LinearLayout charSelectorContainer;
    private View charSelectorWidgetLayout;
    private CharSelectorAdapter charSelectorAdapter;
    private View blurLeftView;
    private View blurRightView;
    private RelativeLayout charSelectorSubContainer;

    public CharSelectorWidget(Context context, Map<String, String> configProperties, BaseFragment parentFragment) {
        super(context, configProperties, parentFragment);

    }

    @Override
    protected void applyProperties() {

        super.applyProperties();

        // Resetting to 52 when no button height is configured stops a height set by an earlier
        // instance from carrying over to this one.
        if (isPropertyConfigured(PropertyId.BUTTON_HEIGHT.getPropertyId()))
            CHAR_SELECTOR_SUB_VIEW_HEIGHT = getPropertyValue(PropertyId.BUTTON_HEIGHT.getPropertyId());
        else
            CHAR_SELECTOR_SUB_VIEW_HEIGHT = "52";
        // The shadow background is used only when SHADOW_Y is set and parses to a positive
        // integer. Zero or a negative value leaves the layout's own background, and non-numeric
        // text makes Integer.parseInt throw.
        if (isPropertyConfigured(PropertyId.SHADOW_Y.getPropertyId()) && Integer.parseInt(getPropertyValue(PropertyId.SHADOW_Y.getPropertyId())) > 0)
            charSelectorContainer.setBackground(getResources().getDrawable(R.drawable.shadow_char_selector));
        // This runs after the height field is resolved above, because adjustView reads it.
        adjustView();
        GradientDrawable bgDrawable = getBgDrawable();
        if (bgDrawable != null)
            charSelectorSubContainer.setBackground(bgDrawable);
        setCharRecyclerAdapter();

    }

    private void adjustView() {
        ViewGroup.LayoutParams layoutParams = blurLeftView.getLayoutParams();
        layoutParams.width = widthAdjustment(BLUR_IMG_WIDTH);
        blurLeftView.setLayoutParams(layoutParams);

        layoutParams = blurRightView.getLayoutParams();
        layoutParams.width = widthAdjustment(BLUR_IMG_WIDTH);
        blurRightView.setLayoutParams(layoutParams);

        layoutParams = charSelectorSubContainer.getLayoutParams();
        layoutParams.height = heightAdjustment(CHAR_SELECTOR_SUB_VIEW_HEIGHT);
        charSelectorSubContainer.setLayoutParams(layoutParams);
    }


    /**
     * Corners come from CONTAINER_CORNER_RADIUS, and the fill comes from BG_COLOR when that is
     * non-empty. The stroke color defaults to the fill color, or to DEFAULT_STROKE_COLOR when no
     * fill is set, and BORDER_COLOR overrides either. A stroke is drawn only when BORDER_WIDTH is
     * configured, so BORDER_COLOR alone, with no width, adds no border.
     */
    private GradientDrawable getBgDrawable() {

        // rounded corner attribute
        int roundCornerValue = widthAdjustment(getPropertyValue(PropertyId.CONTAINER_CORNER_RADIUS.getPropertyId()));

        // fill color attribute
        String fillColorAsString = getPropertyValue(PropertyId.BG_COLOR.getPropertyId());

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(roundCornerValue);
        if (!BaseMethods.isNullOrEmptyString(fillColorAsString))
            drawable.setColor(Color.parseColor(fillColorAsString));

        int strokeWidth = 0;
        int strokeColorInt = Color.parseColor(BaseMethods.isNullOrEmptyString(fillColorAsString) ? DEFAULT_STROKE_COLOR : fillColorAsString);

        //border attribute

        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId()))
            strokeWidth = Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId()));
        if (isPropertyConfigured(PropertyId.BORDER_COLOR.getPropertyId()))
            strokeColorInt = Color.parseColor(getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId()));
        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId()))
            drawable.setStroke(strokeWidth, strokeColorInt);

        return drawable;
    }

    @Override
    protected View getView() {
        // With a null parent, the root's layout_ attributes are not turned into layout params at
        // this point.
        charSelectorWidgetLayout = getLayoutInflater().inflate(R.layout.char_selector_widget, null);
        initView();
        return charSelectorWidgetLayout;
    }

    private void initView() {
        recyclerView = (RecyclerView) charSelectorWidgetLayout.findViewById(R.id.charSelectorWgtRecyclerView);
        charSelectorContainer = (LinearLayout) charSelectorWidgetLayout.findViewById(R.id.charSelectorWgtContainer);
        blurLeftView = charSelectorWidgetLayout.findViewById(R.id.blurLeft);
        blurRightView = charSelectorWidgetLayout.findViewById(R.id.blurRight);
        charSelectorSubContainer = (RelativeLayout) charSelectorWidgetLayout.findViewById(R.id.charSelectorWgtSubContainer);
    }

    /**
     * Each call builds a new adapter and adds one more scroll listener to the same RecyclerView.
     */
    public void setCharRecyclerAdapter() {
        LinearLayoutManager linearLayoutManagers = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManagers);
        charSelectorAdapter = new CharSelectorAdapter(recyclerView, parentFragment,this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollHorizontally(-1) is false at the left edge. The left fade is hidden
                // only while the list is idle there, and any dragging or settling shows it again.
                // For example, settling at the start hides the left fade, while the right fade
                // stays visible if more items remain.
                if (!recyclerView.canScrollHorizontally(-1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    blurLeftView.setVisibility(View.GONE);
                } else {
                    blurLeftView.setVisibility(View.VISIBLE);

                }
                if (!recyclerView.canScrollHorizontally(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    blurRightView.setVisibility(View.GONE);

                } else {
                    blurRightView.setVisibility(View.VISIBLE);

                }
            }
        });
        recyclerView.setAdapter(charSelectorAdapter);
    }

    /**
     * setCharRecyclerAdapter must have run first, because charSelectorAdapter is assigned only
     * there.
     */
    public void setSelectedChar(String selectedChar) {
        charSelectorAdapter.setSelectedChar(selectedChar);
    }

}
