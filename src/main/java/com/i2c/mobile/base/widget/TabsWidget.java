/*
 * Builds a tab bar in a custom ViewPager whose tab titles switch between selected and unselected
 * colors, and which drives a second ViewPager that shows the module pages. getView inflates the
 * layout and creates the property map. applyProperties copies the configured styling into that map
 * and wires up the color handling, and setPropertiesAndAdapter hands the map, the item list and
 * both pagers to TabsPagerAdapter. Tab taps come back through onMethodCallback, which either turns
 * the module pager to that position or, for an image tab second to last, opens a dialog instead.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.i2c.mobile.R;
import com.i2c.mobile.base.activities.BaseActivity;
import com.i2c.mobile.base.adapter.TabsPagerAdapter;
import com.i2c.mobile.base.customview.ViewPagerWrapContent;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.dialog.DynamicDialog;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.TabPagerCallback;
import com.i2c.mobile.base.model.OrderedFragment;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This widget shows tabs in a view pager. After initialisation set the list of
 * tab items using {@link TabsWidget#setPropertiesAndAdapter} method.
 * <p>
 * Supported properties are selected and unselected text color, font size,
 * font name, tab bar scroll and widget margin.
 * </p>
 */
public class TabsWidget extends AbstractWidget implements TabPagerCallback {

    /**
     * Pager that shows the module pages; it stays null until setPropertiesAndAdapter has run.
     */
    private ViewPager moduleContainer;
    private ViewPagerWrapContent vpTabs;
    /**
     * Styling values handed to TabsPagerAdapter and read back when recoloring titles. The map is
     * created empty in getView and filled in applyProperties.
     */
    private Map<String, String> widgetProperties;
    private View view;
    /**
     * Same list that is given to the adapter, kept so onMethodCallback can tell whether a tab is
     * the image tab.
     */
    private List<OrderedFragment> items;

    /**
     * Constructor.
     *
     * @param context           reference to context
     * @param widgetProperties  Widget Properties
     * @param containerFragment container fragment
     */
    public TabsWidget(Context context,
            Map<String, String> widgetProperties,
            BaseFragment containerFragment
    ) {
        super(context, widgetProperties, containerFragment);
    }

    /**
     * Applies the custom properties to the widget specific views.
     */
    @Override
    protected void applyProperties() {
        // Uses view, vpTabs and widgetProperties, so it depends on getView having run first.
        super.applyProperties();
        // Handling properties for widget views
        if (isPropertyConfigured(PropertyId.TEXT_COLOR_SELECTED.getPropertyId())) {
            widgetProperties.put(PropertyId.TEXT_COLOR_SELECTED.getPropertyId(),
                                 getPropertyValue(PropertyId.TEXT_COLOR_SELECTED.getPropertyId())
            );
        }
        if (isPropertyConfigured(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId())) {
            widgetProperties.put(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId(),
                                 getPropertyValue(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId())
            );
        }
        if (isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId())) {
            widgetProperties.put(PropertyId.FONT_SIZE.getPropertyId(),
                                 getPropertyValue(PropertyId.FONT_SIZE.getPropertyId())
            );
        }
        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
            widgetProperties.put(PropertyId.FONT_NAME.getPropertyId(),
                                 getPropertyValue(PropertyId.FONT_NAME.getPropertyId())
            );
        }
        if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId())) {
            widgetProperties.put(PropertyId.FONT_NAME.getPropertyId(),
                                 getPropertyValue(PropertyId.FONT_NAME.getPropertyId())
            );
        }
        if (isPropertyConfigured(PropertyId.TAB_BAR_SCROLL.getPropertyId())) {
            widgetProperties.put(PropertyId.TAB_BAR_SCROLL.getPropertyId(),
                                 getPropertyValue(PropertyId.TAB_BAR_SCROLL.getPropertyId())
            );
        }

        // Handling the widget's base view margin
        String widgetMargin = "";
        // The Android-only margin wins when it is set and non-empty. Otherwise the generic margin
        // is used, and if neither is set all sides stay 0.
        if (isPropertyConfigured(PropertyId.WIDGET_MARGIN_ANDROID.getPropertyId())
                && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.WIDGET_MARGIN_ANDROID.getPropertyId()))) {
            widgetMargin = getPropertyValue(PropertyId.WIDGET_MARGIN_ANDROID.getPropertyId());
        } else if (isPropertyConfigured(PropertyId.WIDGET_MARGIN.getPropertyId())) {
            widgetMargin = getPropertyValue(PropertyId.WIDGET_MARGIN.getPropertyId());
        }

        String left = "0", top = "0", right = "0", bottom = "0";

        if (!BaseMethods.isNullOrEmptyString(widgetMargin)) {
            // Expects left,top,right,bottom, so "10,5,10,5" gives left 10, top 5, right 10 and
            // bottom 5. Any other number of parts leaves all four at 0.
            String[] margins = widgetMargin.split(",");

            if (margins.length == 4) {
                left = margins[0];
                top = margins[1];
                right = margins[2];
                bottom = margins[3];
            }
        }

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view
                .getLayoutParams();
        // Left and right go through widthAdjustment, and top and bottom go through
        // heightAdjustment.
        params.setMargins(
                widthAdjustment(left),
                heightAdjustment(top),
                widthAdjustment(right),
                heightAdjustment(bottom)
        );

        // With swiping off, the selected tab changes only through setCurrentItem calls.
        vpTabs.setSwipeDisabled(true);
        vpTabs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                handleTabsTextColor(position);
            }

            @Override
            public void onPageScrolled(
                    int position, float positionOffset,
                    int positionOffsetPixels
            ) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Posted so it runs after the pager has laid out its children. It colors child 0 as
        // selected because a ViewPager starts on page 0.
        vpTabs.post(new Runnable() {
            @Override
            public void run() {
                if (widgetProperties.containsKey(PropertyId.TEXT_COLOR_SELECTED.getPropertyId())) {
                    String selectedColor = widgetProperties.get(PropertyId.TEXT_COLOR_SELECTED.getPropertyId());
                    setTextColorInPager(vpTabs.getChildAt(0), selectedColor);
                }

            }
        });
    }

    @Override
    protected View getView() {

        // Inflate view for the widget
        view = LayoutInflater.from(getContext()).inflate(
                R.layout.layout_tabs_widget, null);
        vpTabs = (ViewPagerWrapContent) view.findViewById(R.id.selectorTabs);
        // Initialise hash map for widget properties
        widgetProperties = new HashMap<>();
        return view;
    }

    public ViewPagerWrapContent getViewPager() {
        return vpTabs;
    }

    /**
     * Paints every child title in the unselected color, then the one at position in the selected
     * color. position is used directly as a child index of vpTabs.
     */
    public void handleTabsTextColor(int position) {
        for (int i = 0; i < vpTabs.getChildCount(); i++) {
            if (widgetProperties.containsKey(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId())) {
                String unselectedColor = widgetProperties.get(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId());
                setTextColorInPager(vpTabs.getChildAt(i), unselectedColor);
            }
        }
        if (widgetProperties.containsKey(PropertyId.TEXT_COLOR_SELECTED.getPropertyId())) {
            String selectedColor = widgetProperties.get(PropertyId.TEXT_COLOR_SELECTED.getPropertyId());
            setTextColorInPager(vpTabs.getChildAt(position), selectedColor);
        }
    }

    String class_path = "com.i2c.mcpcc.cardsummary.dialogbox.CashBackSummaryDialog";

    @Override
    public void onMethodCallback(int position, int lastIndex) {
        if (position == lastIndex - 1) {
            if (items.get(position).isImage()) {
                DynamicDialog dialog = (DynamicDialog) BaseMethods.createFragmentWithConstructor(
                        class_path, Context.class, context);
                if (dialog != null) {
                    ((BaseActivity) context).showBlurredDialog(dialog);
                }

            } else {
                if (position > -1) {
                    moduleContainer.setCurrentItem(position);
                }
            }
        } else {
            if (position > -1) {
                moduleContainer.setCurrentItem(position);
            }
        }
    }

    /**
     * @param items          list of modules which will viewed as pager items on
     *                       tab click
     * @param context        reference to context
     * @param moduleId       Module Id
     * @param moduleContainer reference to moduleContainer view pager
     *                       {@link ViewPager}
     * @param displayPercent screen percent left for the modules below
     */
    public void setPropertiesAndAdapter(
            List<OrderedFragment> items,
            Context context,
            int moduleId,
            ViewPager moduleContainer,
            float displayPercent) {

        // Must run before any tab tap reaches onMethodCallback, which reads moduleContainer and
        // items.
        this.moduleContainer = moduleContainer;
        this.items = items;
        TabsPagerAdapter tabPagerAdapter = new TabsPagerAdapter(items, context,
                moduleId, vpTabs, moduleContainer, widgetProperties,
                displayPercent, this);
        // The offscreen limit equals the item count, so every tab page stays attached and
        // handleTabsTextColor can reach each title.
        vpTabs.setOffscreenPageLimit(items.size());
        vpTabs.setAdapter(tabPagerAdapter);
    }

    /**
     * Finds the title TextView in one tab page and colors it. A null page, a page without that
     * TextView, or an empty color is skipped, while a string Color.parseColor cannot read throws
     * IllegalArgumentException.
     */
    public void setTextColorInPager(View currentPagerView, String bgColor) {
        if (currentPagerView != null) {
            TextView txtTitle = (TextView) currentPagerView
                    .findViewById(R.id.txtTabsTitle);
            if (txtTitle != null && (!BaseMethods.isNullOrEmptyString(bgColor))) {
                txtTitle.setTextColor(Color.parseColor(bgColor));
            }
        }
    }

    /**
     * Replaces the tab pager, and later adapter setup uses this one. The page listener added in
     * applyProperties stays on the pager it was added to.
     */
    public void setViewPager(ViewPagerWrapContent vpTabs) {
        this.vpTabs = vpTabs;
    }

    /**
     * @param items          list of modules which will viewed as pager items on
     *                       tab click
     * @param context        reference to context
     * @param moduleId       Module Id
     * @param moduleContainer reference to moduleContainer view pager
     *                       {@link ViewPager}
     * @param displayPercent screen percent left for the modules below
     * @param addImage       boolean value to add image tab in the tabs
     * @param position       position of image view in tabs
     */
    public void setPropertiesAndAdapter(
            List<OrderedFragment> items,
            Context context,
            int moduleId,
            ViewPager moduleContainer,
            float displayPercent,
            boolean addImage,
            int position) {
        // Inserts a marker OrderedFragment flagged as an image into the caller's own list at
        // position. The list must therefore accept add, and position must be from 0 to its size.
        // The enlarged list is then used exactly as in the other overload.
        if (addImage) {
            OrderedFragment orderedFragment = new OrderedFragment();
            orderedFragment.setImage(true);
            items.add(position, orderedFragment);
        }
        this.moduleContainer = moduleContainer;
        this.items = items;
        TabsPagerAdapter tabPagerAdapter = new TabsPagerAdapter(items, context,
                moduleId, vpTabs, moduleContainer, widgetProperties,
                displayPercent, this);
        vpTabs.setOffscreenPageLimit(items.size());
        vpTabs.setAdapter(tabPagerAdapter);
    }
}
