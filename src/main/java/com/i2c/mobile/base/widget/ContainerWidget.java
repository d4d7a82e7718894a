/*
 * A card-style container widget that wraps child widgets in an outer view with margins and an
 * optional shadow, plus an inner card with a rounded, bordered or image background. getView
 * inflates the layout and stores the view fields that every other method then relies on.
 * applyProperties reads the configured properties to set the margins, shadow, card background and
 * corner image. It then builds the child widgets from a child module's configuration:
 * loadDynamicData groups and sorts the dynamic entries, and setDynamicField turns each visible
 * group into a view, packing some of them into horizontal rows. animateContainer runs an optional
 * entry animation once the container has a measured height.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.i2c.mobile.R;
import com.i2c.mobile.animation.AnimationListener;
import com.i2c.mobile.animation.Animator;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.databases.WidgetProperties.WidgetInfo;
import com.i2c.mobile.base.enums.BorderType;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.manager.AppManager;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ContainerWidget extends AbstractWidget {

    private ImageView zigzagView;
    private ImageView ivUprRightImg;
    private View containerView;
    private FrameLayout cardView;

    /**
     * Static, so the value is shared by every ContainerWidget. It is read only by
     * addBorderIfEnabled, so it changes a border colour only on that widget's next
     * applyProperties.
     */
    private static boolean isSelected;

    List<WidgetInfo> appWidgetsProperties;
    List<List<WidgetInfo>> dynamicWidgets;

    /**
     * Runs at the end of both height animations. It returns the card to WRAP_CONTENT so the card
     * follows its content again instead of keeping the last animated pixel height.
     */
    AnimationListener.Stop animationStopListener = new AnimationListener.Stop() {
        @Override
        public void onStop() {
            cardView.getLayoutParams().height = FrameLayout.LayoutParams.WRAP_CONTENT;
        }
    };

    public ContainerWidget(Context context, Map<String, String> widgetProperties, BaseFragment parentFragment) {
        super(context, widgetProperties, parentFragment);
    }


    public void animateContainer(int previousContainerHeight){
        // A height of zero means the widget has not been laid out yet. The animation waits for the
        // first layout because translateYAnimation needs the measured height.
        if(getHeight() == 0){
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // The listener removes itself first, so the animation runs only once and not
                    // on every later relayout.
                    ContainerWidget.this.removeOnLayoutChangeListener(this);
                    animateView(previousContainerHeight);
                }
            });
        }else {
            animateView(previousContainerHeight);
        }

    }

    private void animateView(int previousContainerHeight) {
        if(isPropertyConfigured(PropertyId.ANIMATION_TYPE_OPTS.getPropertyId())){
            // The option must be numeric, or parseInt throws. Type 1 always scales and type 2
            // animates the height only when a previous height is known. Type 3 scales when there
            // is no previous height and otherwise animates the height. Type 4 fades and slides,
            // and any other value does nothing.
            int animationType  = Integer.parseInt(getPropertyValue(PropertyId.ANIMATION_TYPE_OPTS.getPropertyId()));
            switch (animationType){
                case 1:
                    scaleAnimation();
                    break;
                case 2:
                    if(previousContainerHeight != 0){
                        translateYAnimation(previousContainerHeight);
                    }
                    break;
                case 3:
                    if(previousContainerHeight == 0){
                        scaleAnimation();
                    }else {
                        translateYAnimation(previousContainerHeight);
                    }
                    break;
                case 4:
                    translateYAnimation();
                    break;
                default:
                    break;
            }
        }
    }

    private void scaleAnimation(){
        Animator.animate(cardView)
                .scale(0.8f, 0.9f, 1.0f)
                .duration(300)
                .start();
    }

    private void translateYAnimation(){
        // Fades the whole container from 0 to 1 and moves its translationY from 100 to 0, each
        // over 300 ms.
        Animator.animate(containerView)
                .alpha(0, 1)
                .duration(300)
                .andAnimate(containerView)
                .translationY(100, 0)
                .duration(300)
                .start();
    }


    private void translateYAnimation(final int previousContainerHeight){
        // This is the previous container height minus the current one. For example, 600 − 400 =
        // 200 means the container shrank, and 400 − 600 = −200 means it grew.
        int heightDiffernece = previousContainerHeight - getHeight();
        if(heightDiffernece > 0){ // previous was bigger
            // increase size to previous container's size
            if(cardView != null && cardView.getChildCount() >0){
                // getChildAt returns null when the index is past the last child, so this needs at
                // least two children. Child 1 must also be a ViewGroup for the cast when the
                // spacer is added below.
                if(cardView.getChildAt(1) != null){
                    // The spacer pads the card back up to its previous height, for example 200 px.
                    // Animating the spacer's height down to 0 then makes the card shrink smoothly
                    // to its new size.
                    final View animationDummyView = new View(context); // put a view having height equal to the difference of larger size with smaller view height
                    ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightDiffernece);
                    animationDummyView.setLayoutParams(params);

                    // The listener is registered before addView, so the layout that addView
                    // triggers fires it. By then the spacer has a real height to animate from.
                    cardView.getChildAt(1).addOnLayoutChangeListener(new OnLayoutChangeListener() {
                        @Override
                        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                            cardView.getChildAt(1).removeOnLayoutChangeListener(this);
                            Animator.animate(animationDummyView)
                                    .interpolator(new DecelerateInterpolator())
                                    .custom(new AnimationListener.Update() {
                                        @Override
                                        public void update(View v, float value) {
                                            animationDummyView.getLayoutParams().height = (int) value;
                                            animationDummyView.requestLayout();
                                        }
                                    }, animationDummyView.getHeight(), 0 ).duration(300).start().onStop(animationStopListener);
                        }
                    });
                    ((ViewGroup)cardView.getChildAt(1)).addView(animationDummyView); // add dummy to the layout
                }
            }
        }
        else {
            // This branch also covers a difference of zero, which animates from the current height
            // to itself. For example, with a difference of −200 and a card height of 580, the
            // card's layout height goes from 380 to 580.
            Animator.animate(cardView)
                    .interpolator(new DecelerateInterpolator())
                    .custom(new AnimationListener.Update() {
                                @Override
                                public void update(View v, float value) {
                                    cardView.getLayoutParams().height = (int) value;
                                    cardView.requestLayout();
                                }
                            }, (cardView.getHeight()+heightDiffernece), cardView.getHeight()
                    ).duration(300).start().onStop(animationStopListener);
        }
    }

    @Override
    public void applyProperties() {
        super.applyProperties();

        boolean isMarginApplied = false;
        int marginLeft=0;
        int marginTop=0;
        int marginRight=0;
        int marginBottom=0;

        // Margins are read only when the margin option is set to something other than "2" and at
        // least one margin property is configured.
        if (isPropertyConfigured(PropertyId.WIDGET_MARGIN_OPTS.getPropertyId()) && !getPropertyValue(PropertyId.WIDGET_MARGIN_OPTS.getPropertyId()).equals("2") && (isPropertyConfigured(PropertyId.WIDGET_MARGIN.getPropertyId()) || isPropertyConfigured(PropertyId.WIDGET_MARGIN_ANDROID.getPropertyId()))) {
            String margin;
            // The Android-specific margin takes precedence whenever it is non-empty, and the
            // generic one is the fallback.
            if (isPropertyConfigured(PropertyId.WIDGET_MARGIN_ANDROID.getPropertyId()) &&  !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.WIDGET_MARGIN_ANDROID.getPropertyId()))) {
                margin = getPropertyValue(PropertyId.WIDGET_MARGIN_ANDROID.getPropertyId());
            }else {
                margin = getPropertyValue(PropertyId.WIDGET_MARGIN.getPropertyId());
            }

            if (!BaseMethods.isNullOrEmptyString(margin)) {
                isMarginApplied = true;

                // The expected format is "left,top,right,bottom". For example, "10,5,10,0" passes
                // 10 through widthAdjustment for the sides and 5 and 0 through heightAdjustment.
                // Any other count of parts leaves all four margins at 0, yet isMarginApplied stays
                // true.
                String[] margins = margin.split(",");
                if (margins.length == 4) {
                    marginLeft = widthAdjustment(margins[0]);
                    marginTop = heightAdjustment(margins[1]);
                    marginRight = widthAdjustment(margins[2]);
                    marginBottom = heightAdjustment(margins[3]);
                }
            }
        }

        if (isPropertyConfigured(PropertyId.BOTTOM_IMG_NAME.getPropertyId())) {
            zigzagView.setVisibility(View.VISIBLE);

        }

        if (isPropertyConfigured(PropertyId.UPR_RYT_IMG_NAME.getPropertyId())) {
            if(!BaseMethods.isNullOrEmptyString(PropertyId.UPR_RYT_IMG_NAME.getPropertyId())){
                String value = getPropertyValue(PropertyId.UPR_RYT_IMG_NAME.getPropertyId());
                if(!BaseMethods.isNullOrEmptyString(value)) {
                    // getIdentifier looks the value up as a drawable name in this app's package.
                    int resId = getResources().getIdentifier(value, "drawable", context.getPackageName());
                    ivUprRightImg.setImageResource(resId);
                }
            }
        }

        // Either a positive elevation or a positive shadow spread switches on the shadow
        // background. Both values must parse as integers when configured.
        if((isPropertyConfigured(PropertyId.ELEVATION.getPropertyId()) && Integer.parseInt(getPropertyValue(PropertyId.ELEVATION.getPropertyId())) > 0)
                || (isPropertyConfigured(PropertyId.SHADOW_SPREAD.getPropertyId()) && Integer.parseInt(getPropertyValue(PropertyId.SHADOW_SPREAD.getPropertyId())) > 0)){

            // Only configured margins are pulled in by the offset. The bottom margin is reduced
            // only when it is positive.
            if(isMarginApplied){
                int offset = heightAdjustment("5");
                marginLeft = marginLeft - offset;
                marginRight = marginRight - offset;
                if(marginBottom>0){
                    marginBottom = marginBottom-offset;
                }
            }
            containerView.setBackground(ContextCompat.getDrawable(context,R.drawable.shadow_updated));
        } else {
            containerView.setBackground(null);
        }

        // addBorderIfEnabled always returns a drawable, so the card background is always replaced
        // here.
        GradientDrawable drawable = addBorderIfEnabled();
        if(drawable != null){
            cardView.setBackground(drawable);
        }

        // Runs after the border drawable, so a configured background image replaces the colour and
        // border. An unknown name gives id 0, which removes the background.
        if (isPropertyConfigured(PropertyId.BG_IMAGE.getPropertyId())){
            int imgId =  getResources().getIdentifier(getPropertyValue(PropertyId.BG_IMAGE.getPropertyId()),"drawable",context.getPackageName());
            cardView.setBackgroundResource(imgId);
        }

        // Margins are set even when none are configured, which resets them to zero. The cast needs
        // containerView to already have MarginLayoutParams from a parent, because getView inflates
        // it with no root.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) containerView.getLayoutParams();
        marginLayoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        containerView.setLayoutParams(marginLayoutParams);

        if (isPropertyConfigured(PropertyId.CHILD_VC_ID.getPropertyId())) {
            drawChildVC();

        }
    }

    private GradientDrawable addBorderIfEnabled() {
        // The radius goes through widthAdjustment. The fill comes from BG_COLOR when that is
        // non-empty.
        int radius = widthAdjustment(getPropertyValue(PropertyId.CONTAINER_CORNER_RADIUS.getPropertyId()));
        String backgroundColor = getPropertyValue(PropertyId.BG_COLOR.getPropertyId());

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);

        if(!BaseMethods.isNullOrEmptyString(backgroundColor)){
            drawable.setColor(Color.parseColor(backgroundColor));
        }

        // A border is drawn only when a border type is configured and it is not "0".
        if(isPropertyConfigured(PropertyId.BORDER_TYPE.getPropertyId())
                && !getPropertyValue(PropertyId.BORDER_TYPE.getPropertyId()).equals("0")  ){
            // The default stroke colour is transparent. The background colour replaces it, and
            // then the selected or normal border colour overrides both.
            int borderColors = Color.parseColor("#00ffffff");
            int borderWidth = 0;

            if(!BaseMethods.isNullOrEmptyString(backgroundColor)){
                int color = Color.parseColor(backgroundColor);
                borderColors = color;
            }

            // The border width is parsed as a plain integer and passed to setStroke without any
            // width adjustment.
            if(isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId())){
                borderWidth = Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId()));
            }

            if(isSelected){
                if(isPropertyConfigured(PropertyId.SELECTED_BORDER_COLOR.getPropertyId())){
                    borderColors = Color.parseColor(getPropertyValue(PropertyId.SELECTED_BORDER_COLOR.getPropertyId()));
                }
            }
            else{
                if(isPropertyConfigured(PropertyId.BORDER_COLOR.getPropertyId())){
                    borderColors = Color.parseColor(getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId()));
                }
            }

            // A plain border needs BORDER_WIDTH to be configured. A dashed border is drawn even
            // with a width of 0, using 8 dp dashes and 6 dp gaps.
            if(getPropertyValue(PropertyId.BORDER_TYPE.getPropertyId()).equals(BorderType.PLAIN_BORDER.getValue())) {
                if(isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId())){
                    drawable.setStroke(borderWidth, borderColors);
                }
            } else if(getPropertyValue(PropertyId.BORDER_TYPE.getPropertyId()).equals(BorderType.DASHED_BORDER.getValue())) {
                drawable.setStroke(borderWidth, borderColors, BaseMethods.dpToPx(8),
                        BaseMethods.dpToPx(6));
            }
        }

        return drawable;
    }

    /**
     * Backgrounds set on the widget go to the inner card, so the outer view stays free for the
     * shadow drawable.
     */
    @Override
    public void setBackground(Drawable drawable) {
        cardView.setBackground(drawable);
    }

    /**
     * Builds a vertical, centred column. It fills the column with the child module's grouped
     * widgets and then appends the column to the card.
     */
    private void drawChildVC() {

        LinearLayout containerLayout = new LinearLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        containerLayout.setLayoutParams(layoutParams);
        containerLayout.setGravity(Gravity.CENTER);
        containerLayout.setOrientation(LinearLayout.VERTICAL);

        // CHILD_VC_ID names the module whose widget properties are loaded through the config
        // manager.
        String widgetId = getPropertyValue(PropertyId.CHILD_VC_ID.getPropertyId());
        appWidgetsProperties =  AppManager.getConfigManager()
                .getModuleProperties(getContext(),widgetId);

        loadDynamicData();

        setDynamicField(containerLayout);

        cardView.addView(containerLayout);

    }

    private LinearLayout createRowLayout(String orderId) {

        LinearLayout rowLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowLayout.setLayoutParams(params);
        rowLayout.setOrientation(LinearLayout.HORIZONTAL);
        // The tag holds the row number. addChildToRow compares it to decide whether the next
        // widget joins this row.
        rowLayout.setTag(orderId);

        return rowLayout;
    }

    /**
     * Keeps only the entries whose is_dynamic value is "1". Each run of consecutive entries with
     * the same widget identifier becomes one group. For example, identifiers A, A, B, A give the
     * groups [A, A], [B] and [A].
     */
    private void loadDynamicData() {
        //One Parent can have multiple IDs, so for each parent need to create list


        List<WidgetInfo> dynamicFields = new ArrayList<>();
        Map<String,String> orderList = new LinkedHashMap<>();
        String previousKey = "1";
        // This becomes true once any dynamic entry is seen. It stops the initial previousKey of
        // "1" from flushing an empty first group.
        boolean isFirst = false;
        if (this.appWidgetsProperties !=null ){
            for (WidgetInfo property:this.appWidgetsProperties) {
                if(!BaseMethods.isNullOrEmptyString(property.get_is_dynamic()) && property.get_is_dynamic().equals("1"))
                {

                    if(!previousKey.equals(property.get_widget_identifier()) && isFirst){
                        putData(dynamicFields);
                        dynamicFields = new ArrayList<>();
                    }

                    dynamicFields.add(property);
                    isFirst = true;
                    previousKey = property.get_widget_identifier();
                }
            }

            // The last group is added here, because the loop only adds a group when the identifier
            // changes.
            if(isFirst){
                putData(dynamicFields);
            }

            if (this.dynamicWidgets != null && this.dynamicWidgets.size() >0) {
                Collections.sort(this.dynamicWidgets,  new Comparator<List<WidgetInfo>>() {

                    @Override
                    public int compare(List<WidgetInfo>  lhs, List<WidgetInfo>  rhs) {
                        // Groups are sorted by their first entry's order, read as a double. For
                        // example, "2", "1.2" and "1.1" sort to 1.1, 1.2, 2. The sort is stable,
                        // so equal orders keep their loaded order, and a null or non-numeric order
                        // throws.
                        double a = Double.parseDouble(lhs.get(0).get_dynamic_wdgt_order());
                        double b = Double.parseDouble(rhs.get(0).get_dynamic_wdgt_order());
                        return a == b ? 0 : a > b ? 1 : -1 ;
                    }});

                orderList.clear();
            }
        }
    }

    /**
     * Creates the list lazily and appends to it. Groups therefore accumulate across calls.
     */
    private void putData(List<WidgetInfo> dynamicFields) {
        if (this.dynamicWidgets == null){
            dynamicWidgets = new ArrayList<>();
        }

        dynamicWidgets.add(dynamicFields);
    }

    /**
     * Adds one BaseWidgetView per group to the given view, in the sorted order. Does nothing if no
     * groups were loaded.
     */
    public void setDynamicField(ViewGroup view) {

        if(this.dynamicWidgets == null){
            return;
        }

        // current row is kept across row widgets until a full-width widget is added
        LinearLayout parent = null;
        for (List<WidgetInfo> currentList: this.dynamicWidgets) {
            BaseWidgetView baseWidgetView = new BaseWidgetView(context, parentFragment);
            WidgetInfo widgetInfo = currentList.get(0);
            baseWidgetView.setWidgetIdentifier(widgetInfo.get_widget_identifier());
            baseWidgetView.setAppWidgetsProperties(currentList);
            baseWidgetView.setTag(widgetInfo.get_widget_identifier());

            // A group is hidden when any of its entries sets IS_VISIBLE to "0". A hidden group is
            // skipped without changing the current row.
            boolean isVisible = true;
            for (WidgetInfo wdgtinfo: currentList) {
                if (PropertyId.IS_VISIBLE.getPropertyId().equalsIgnoreCase(wdgtinfo.getWidgetProperties().get_property_id())
                        && "0".equals(wdgtinfo.getWidgetProperties().get_property_value())) {
                    isVisible = false;
                    break;
                }
            }

            if(isVisible){
                // An order with a dot marks a row widget, and the part before the dot names its
                // row. For example, the orders 1.1, 1.2, 2 and 3.1 give row "1" with two widgets,
                // then one full-width widget, then row "3".
                boolean isRowWidget = widgetInfo.get_dynamic_wdgt_order().contains(".");
                if(isRowWidget){
                    String tag = widgetInfo.get_dynamic_wdgt_order().split("\\.")[0];
                    parent = addChildToRow(view, parent, baseWidgetView, tag);
                }else{
                    view.addView(baseWidgetView);
                    // A full-width widget closes the current row. A later row widget with the same
                    // row number then starts a new row below it.
                    parent = null;
                }
            }
        }
    }

    /**
     * Returns the row that received the widget, which becomes the caller's current row.
     */
    private LinearLayout addChildToRow(ViewGroup view, LinearLayout parent, BaseWidgetView baseWidgetView, String tag) {
        if(parent ==  null){
            parent = createRowLayout(tag);
            view.addView(parent);
            parent.addView(baseWidgetView);

        }else {
            // The tag comparison ignores case. On a mismatch, the recursive call runs with a null
            // row, which creates a new row, adds it after the old one and places the widget in it.
            if(tag.equalsIgnoreCase((String) parent.getTag())){
                parent.addView(baseWidgetView);
            }else {
                parent = null;
                parent = addChildToRow(view,parent, baseWidgetView, tag);
            }
        }

        return parent;
    }

    @Override
    protected View getView() {
        // Inflates the layout with no parent and stores the card, bottom image and corner image.
        // The other methods all dereference these fields.
        containerView = getLayoutInflater().inflate(R.layout.container_widget,null,false);
        cardView = (FrameLayout) containerView.findViewById(R.id.cardView);
        zigzagView = (ImageView) containerView.findViewById(R.id.zigzagView);
        ivUprRightImg = (ImageView) containerView.findViewById(R.id.ivUprRightImg);
        return containerView;
    }

    public void setCornerImageVisibility(boolean visibility) {
        ivUprRightImg.setVisibility(visibility ? View.VISIBLE : View.GONE );
    }

    public void setSelectedView(boolean isSelected) {
        ContainerWidget.isSelected = isSelected;    }

    /**
     * Builds the card background from the alternate colours. Unconfigured properties fall back to
     * a radius of 0, no fill, a border width of 0 and border type 0, which draws no border.
     */
    public void setAlternateBackground() {

        int radius = isPropertyConfigured(PropertyId.CONTAINER_CORNER_RADIUS.getPropertyId()) ?
                widthAdjustment(getPropertyValue(PropertyId.CONTAINER_CORNER_RADIUS.getPropertyId())) : 0;
        String bgColor = isPropertyConfigured(PropertyId.ALT_BG_COLOR.getPropertyId()) ?
                getPropertyValue(PropertyId.ALT_BG_COLOR.getPropertyId()) : null;
        int borderWidth = isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId()) ?
                Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId())) : 0;
        Drawable drawable = getDrawableWithRadius(radius, bgColor,
                isPropertyConfigured(PropertyId.BORDER_TYPE.getPropertyId())
                        ? Integer.parseInt(getPropertyValue(PropertyId.BORDER_TYPE.getPropertyId())) : 0,
                borderWidth, isPropertyConfigured(PropertyId.ALT_BORDER_COLOR.getPropertyId())
                        ? getPropertyValue(PropertyId.ALT_BORDER_COLOR.getPropertyId()) : null);
        cardView.setBackground(drawable);
    }

    private GradientDrawable getDrawableWithRadius(float radius, String bgColor, int borderType, int borderWidth, String borderColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        if(!BaseMethods.isNullOrEmptyString(bgColor)){
            drawable.setColor(Color.parseColor(bgColor));
        }
        // The stroke colour is the given border colour if set, otherwise the background colour,
        // otherwise transparent.
        int strokeColor = !BaseMethods.isNullOrEmptyString(borderColor) ? Color.parseColor(borderColor)
                : !BaseMethods.isNullOrEmptyString(bgColor) ? Color.parseColor(bgColor) : Color.parseColor("#00ffffff");
        // The border type is compared as its decimal string, so a configured "01" parses to 1 and
        // matches as "1".
        if(String.valueOf(borderType).equals(BorderType.PLAIN_BORDER.getValue())) {
            if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId())) {
                drawable.setStroke(borderWidth, strokeColor);
            }
        } else if (String.valueOf(borderType).equals(BorderType.DASHED_BORDER.getValue())) {
            drawable.setStroke(borderWidth, strokeColor, BaseMethods.dpToPx(8),
                    BaseMethods.dpToPx(6));
        }
        return drawable;
    }
}
