/*
 * A configurable selectable button whose look and content come from a property map read through
 * isPropertyConfigured and getPropertyValue. getView inflates the layout and decides which child
 * views exist and whether the button is text-and-image (BOTH) or image-only (IMAGE).
 * applyProperties then fills text, image and subtitle, and in the BOTH case paints the initial
 * unselected background. setSelected switches between two looks: onWidgetSelected builds one from
 * the SELECTED_* keys and onResetButton builds the other from the unselected keys. Each look is a
 * LayerDrawable of border, optional shadow band and inner fill. getView must run first, because
 * the other methods draw onto rlLayoutConatiner and the child views it finds.
 */
package com.i2c.mobile.base.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.i2c.mobile.R;
import com.i2c.mobile.base.cache.CacheManager;
import com.i2c.mobile.base.databases.PropertyId;
import com.i2c.mobile.base.enums.TextGravity;
import com.i2c.mobile.base.fragment.BaseFragment;
import com.i2c.mobile.base.listener.IWidgetTouchListener;
import com.i2c.mobile.base.util.BaseMethods;

import java.util.Map;

public class SelectorButtonWidget extends AbstractWidget {
    /**
     * Receives onClick(this) from onResetButton only when clickPending is set; while it is null a
     * pending click stays pending.
     */
    IWidgetTouchListener touchListener;

    /**
     * The child views below are looked up in getView only when IMG_POSITION is configured;
     * otherwise they stay null and only the null-checked steps skip them.
     */
    private ImageView imageView;
    private TextView btnText;
    private TextView btnSubTitle;
    private LinearLayout llContentContainer;
    /**
     * Root returned by getView; both selection looks set their LayerDrawable as its background,
     * and onResetButton may also replace its layout params and elevation.
     */
    private RelativeLayout rlLayoutConatiner;
    String opacColor = "#0D000000";
    private final int disableTimer = 1000;
    private final String TEXT = "Text";
    private final String IMAGE = "Image";
    private final String BOTH = "Both";
    private final String LEFT = "left";
    private final String RIGHT = "right";
    private final String TOP = "top";
    private final String BOTTOM = "bottom";
    private final String CENTER = "center";
    /**
     * Consumed only by onResetButton, which fires touchListener and clears the flag after
     * repainting; onWidgetSelected leaves it untouched.
     */
    boolean clickPending = false;
    /**
     * Selection state kept here rather than passed to the superclass; isSelected reads it back.
     */
    boolean selected = false;


    /**
     * Null, BOTH or IMAGE, set by getView from IMG_POSITION; applyProperties uses it to choose
     * between the full text-and-image setup and the image-only setup.
     */
    private String btnType = null;
    /**
     * Overwritten with dpToPx(6) when onResetButton takes the borderless shadow path.
     */
    private int margin=6;

    /**
     * Only forwards to AbstractWidget; the views are created later by getView.
     */
    public SelectorButtonWidget(Context context, Map<String, String> attributes, BaseFragment fragment) {
        super(context, attributes, fragment);
    }

    /**
     * Reports the flag last stored by setSelected, not the superclass state.
     */
    @Override
    public boolean isSelected() {
        return selected;
    }

    /**
     * The flag is stored before repainting, so a listener fired from onResetButton already sees
     * isSelected() return false.
     */
    @Override
    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
        if (isSelected)
            onWidgetSelected();
        else
            onResetButton();

    }

    /**
     * Applies the unselected look. A property missing here leaves whatever the selected state set;
     * for example, a selected text color stays if TEXT_COLOR_UNSELECTED is absent. Ends by firing
     * the pending click when clickPending is set.
     */
    private void onResetButton() {
        // Each branch below assigns this, so the background set at the end is never null.
        LayerDrawable layerDrawable = null;
        // Unlike the subtitle check below, an empty configured value is not filtered out here, so
        // Color.parseColor throws IllegalArgumentException on it.
        if (btnText != null && isPropertyConfigured(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId()))
            btnText.setTextColor(Color.parseColor(getPropertyValue(PropertyId.TEXT_COLOR_UNSELECTED.getPropertyId())));

        // The subtitle returns to LBL_TEXT_COLOR, the same key that serves as its normal color.
        if (btnSubTitle != null && isPropertyConfigured(PropertyId.LBL_TEXT_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_TEXT_COLOR.getPropertyId())))
            btnSubTitle.setTextColor(Color.parseColor(getPropertyValue(PropertyId.LBL_TEXT_COLOR.getPropertyId())));

        if (imageView != null && isPropertyConfigured(PropertyId.UNSELECTED_IMG_COLOR.getPropertyId()))
            imageView.setColorFilter(Color.parseColor(getPropertyValue(PropertyId.UNSELECTED_IMG_COLOR.getPropertyId())));

        // Radius 0 gives square corners. When set, the value passes through widthAdjustment and is
        // used for every layer, so border, shadow and fill share the same rounding.
        float cornerRadius = 0;
        if (isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId()))) {
            String cornerValue = getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId());
            cornerRadius = widthAdjustment(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId()));
        }

        // Puts back the unselected image after a SELECTED_IMG_NAME swap. getIdentifier returns 0
        // for an unknown name, and getDrawable(0) then throws Resources.NotFoundException.
        if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())) {
            String imageName = getPropertyValue(PropertyId.IMG_NAME.getPropertyId());
            int resId = getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            Drawable drawable = getContext().getResources().getDrawable(resId);

            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }
        // The bordered path runs only when BORDER_WIDTH parses to a value above 0. "0" or a
        // negative value falls to the borderless path, and non-numeric text throws
        // NumberFormatException.
        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId()) && Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId())) > 0) {
            // The border shape is filled solid and the layers above are inset by borderThickness,
            // so only a ring of this fill stays visible. Without BORDER_COLOR it is left unfilled.
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(cornerRadius);
            if (isPropertyConfigured(PropertyId.BORDER_COLOR.getPropertyId()))
                border.setColor(Color.parseColor(getPropertyValue(PropertyId.BORDER_COLOR.getPropertyId())));


            GradientDrawable inside = new GradientDrawable();
            // BL_TR makes a multi-color fill run from the bottom-left corner to the top-right
            // corner.
            inside.setOrientation(GradientDrawable.Orientation.BL_TR);
            inside.setCornerRadius(cornerRadius);
            if (isPropertyConfigured(PropertyId.UNSELECTED_BG_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.UNSELECTED_BG_COLOR.getPropertyId()))) {

                String bgColor = getPropertyValue(PropertyId.UNSELECTED_BG_COLOR.getPropertyId());
                // The value is split on commas without trimming, so " #0000FF" after a comma fails
                // to parse. One part gives a solid fill and two give a two-stop gradient. Three
                // parts become {a,a,a,b,c} spread evenly, so a holds across the first half, blends
                // to b at three quarters and reaches c at the corner. Four or more parts set no
                // fill.
                String[] colorList = bgColor.split(",");
                if (colorList.length == 1) {
                    inside.setColor(Color.parseColor(bgColor));

                } else if (colorList.length == 2) {
                    int firstColor = Color.parseColor(colorList[0]);
                    int secondColor = Color.parseColor(colorList[1]);

                    inside.setColors(new int[]{firstColor, secondColor});
                } else if (colorList.length == 3) {
                    int firstColor = Color.parseColor(colorList[0]);
                    int secondColor = Color.parseColor(colorList[1]);
                    int thirdColor = Color.parseColor(colorList[2]);

                    inside.setColors(new int[]{firstColor, firstColor, firstColor, secondColor, thirdColor});
                }
            } else {
                // The white default exists only in the bordered path; the borderless path below
                // leaves the fill transparent when no background color is given.
                inside.setColor(Color.parseColor("#FFFFFF"));
            }
            // Used as a raw pixel inset for the LayerDrawable, with no width adjustment, unlike
            // the corner radius.
            int borderThickness = Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId()));

            // Only the exact string "1" turns the shadow on.
            if (isPropertyConfigured(PropertyId.IS_SHADOW_VISIBLE.getPropertyId()) && "1".equals(getPropertyValue(PropertyId.IS_SHADOW_VISIBLE.getPropertyId()))) {
                GradientDrawable shadow;
                // colors[1] stays 0, which is fully transparent, so the shadow fades from
                // SHADOW_COLOR at the bottom to nothing at the top. If SHADOW_COLOR is absent,
                // both stops are transparent.
                int[] colors = new int[2]; // Only using two colors
                if (isPropertyConfigured(PropertyId.SHADOW_COLOR.getPropertyId()))
                    colors[0] = Color.parseColor(getPropertyValue(PropertyId.SHADOW_COLOR.getPropertyId()));
                shadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
                shadow.setCornerRadius(cornerRadius);
                shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                // make an array of your shapes
                Drawable[] layers = {border, shadow, inside};

                // create a layer drawable that uses your array of shapes
                layerDrawable = new LayerDrawable(layers);

                // add bounds to your shapes
                layerDrawable.setLayerInset(0, 0, 0, 0, 0);

                // add bounds to your shapes
                layerDrawable.setLayerInset(1, borderThickness, borderThickness, borderThickness, borderThickness);

                // add bounds to your shapes
                layerDrawable.setLayerInset(2, borderThickness + 7, borderThickness + 0, borderThickness + 7, borderThickness + 7);

            } else {
                // make an array of your shapes
                Drawable[] layers = {border, inside};

                // create a layer drawable that uses your array of shapes
                layerDrawable = new LayerDrawable(layers);

                // add bounds to your shapes
                layerDrawable.setLayerInset(0, 0, 0, 0, 0);

                // add bounds to your shapes
                layerDrawable.setLayerInset(1, borderThickness, borderThickness, borderThickness, borderThickness);
            }
        } else {
            // Borderless look. The fill gets no default color here, so it is transparent unless
            // UNSELECTED_BG_COLOR is set.
            GradientDrawable inside = new GradientDrawable();
            inside.setOrientation(GradientDrawable.Orientation.BL_TR);
            inside.setCornerRadius(cornerRadius);
            if (isPropertyConfigured(PropertyId.UNSELECTED_BG_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.UNSELECTED_BG_COLOR.getPropertyId()))) {
                String bgColor = getPropertyValue(PropertyId.UNSELECTED_BG_COLOR.getPropertyId());
                String[] colorList = bgColor.split(",");
                if (colorList.length == 1) {

                    inside.setColor(Color.parseColor(bgColor));

                } else if (colorList.length == 2) {
                    int firstColor = Color.parseColor(colorList[0]);
                    int secondColor = Color.parseColor(colorList[1]);

                    inside.setColors(new int[]{firstColor, secondColor});
                } else if (colorList.length == 3) {
                    int firstColor = Color.parseColor(colorList[0]);
                    int secondColor = Color.parseColor(colorList[1]);
                    int thirdColor = Color.parseColor(colorList[2]);

                    inside.setColors(new int[]{firstColor, firstColor, firstColor, secondColor, thirdColor});
                }
            }
            // In this unselected borderless path, the layer list holds only the fill, inset 7px on
            // the left, right and bottom. The raised look comes from the container elevation and
            // margins set below.
            if (isPropertyConfigured(PropertyId.IS_SHADOW_VISIBLE.getPropertyId()) && "1".equals(getPropertyValue(PropertyId.IS_SHADOW_VISIBLE.getPropertyId()))) {
                GradientDrawable shadow;
                int[] colors = new int[2]; // Only using two colors
                if (isPropertyConfigured(PropertyId.SHADOW_COLOR.getPropertyId()))
                    colors[0] = Color.parseColor(getPropertyValue(PropertyId.SHADOW_COLOR.getPropertyId()));
                shadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
                shadow.setCornerRadius(cornerRadius);
                shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                // make an array of your shapes
                Drawable[] layers = {inside};

                // create a layer drawable that uses your array of shapes
                layerDrawable = new LayerDrawable(layers);

                // add bounds to your shapes
                layerDrawable.setLayerInset(0, 7, 0, 7, 7);

                //setcircle margin
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                // Replaces the container's layout params with MATCH_PARENT FrameLayout params, 6dp
                // margins on every side and 5dp elevation. onWidgetSelected never resets these, so
                // they persist after selection.
                margin = BaseMethods.dpToPx(6);
                params.setMargins(margin, margin, margin, margin);
                rlLayoutConatiner.setLayoutParams(params);
                rlLayoutConatiner.setElevation(BaseMethods.dpToPx(5));

            } else {
                // make an array of your shapes
                Drawable[] layers = {inside};

                // create a layer drawable that uses your array of shapes
                layerDrawable = new LayerDrawable(layers);

                // add bounds to your shapes
                layerDrawable.setLayerInset(0, 0, 0, 0, 0);

            }
        }
        // The background is applied before the pending click fires, so the listener runs against
        // the finished unselected look.
        rlLayoutConatiner.setBackground(layerDrawable);
        // The flag is cleared only when a listener exists to receive the click.
        if (touchListener != null && clickPending) {
            touchListener.onClick(this);
            clickPending = false;
        }
    }


    /**
     * Builds the selected look the same way onResetButton builds the unselected one, but reads the
     * SELECTED_* colors and image. BORDER_WIDTH, CORNER_RADIUS and IS_SHADOW_VISIBLE are shared,
     * so the geometry matches between states. It never fires the pending click, and the borderless
     * shadow here is a drawn layer rather than elevation.
     */
    private void onWidgetSelected() {
        LayerDrawable layerDrawable = null;
        // Empty values are skipped here, so an empty SELECTED_TEXT_COLOR keeps the current text
        // color.
        if (btnText != null && isPropertyConfigured(PropertyId.SELECTED_TEXT_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.SELECTED_TEXT_COLOR.getPropertyId())))
            btnText.setTextColor(Color.parseColor(getPropertyValue(PropertyId.SELECTED_TEXT_COLOR.getPropertyId())));

        if (btnSubTitle != null && isPropertyConfigured(PropertyId.SELECTED_LBL_TEXT_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.SELECTED_LBL_TEXT_COLOR.getPropertyId())))
            btnSubTitle.setTextColor(Color.parseColor(getPropertyValue(PropertyId.SELECTED_LBL_TEXT_COLOR.getPropertyId())));

        // The swapped image gets bounds chosen by SELECTED_IMG_POSITION before it is set. A
        // position outside the five names leaves the drawable's bounds as loaded.
        if (isPropertyConfigured(PropertyId.SELECTED_IMG_NAME.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.SELECTED_IMG_NAME.getPropertyId()))) {
            String imageName = getPropertyValue(PropertyId.SELECTED_IMG_NAME.getPropertyId());
            int resId = getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            Drawable drawable = getContext().getResources().getDrawable(resId);

            if (isPropertyConfigured(PropertyId.SELECTED_IMG_POSITION.getPropertyId())) {
                String position = getPropertyValue(PropertyId.SELECTED_IMG_POSITION.getPropertyId());

                // setBounds takes left, top, right, bottom, so LEFT gives (40, 40, 0, 0). The
                // comparisons are case-sensitive.
                if (position.equals(LEFT)) {
                    //left, top, right, and bottom
                    drawable.setBounds(40, 40, 0, 0);
                } else if (position.equals(RIGHT)) {
                    drawable.setBounds(0, 40, 40, 0);

                } else if (position.equals(TOP)) {
                    drawable.setBounds(0, 40, 0, 0);

                } else if (position.equals(BOTTOM)) {
                    drawable.setBounds(0, 0, 0, 40);

                } else if (position.equals(CENTER)) {
                    drawable.setBounds(0, 0, 0, 0);
                }

            } else {
                // With no position configured, the LEFT bounds are used.
                drawable.setBounds(40, 40, 0, 0);

            }

            if (imageView != null)
                imageView.setImageDrawable(drawable);
        }
        float cornerRadius = 0;
        if (imageView != null && isPropertyConfigured(PropertyId.SELECTED_IMG_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.SELECTED_IMG_COLOR.getPropertyId())))
            imageView.setColorFilter(Color.parseColor(getPropertyValue(PropertyId.SELECTED_IMG_COLOR.getPropertyId())));
        if (isPropertyConfigured(PropertyId.CORNER_RADIUS.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId()))) {
            String cornerValue = getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId());
            cornerRadius = widthAdjustment(getPropertyValue(PropertyId.CORNER_RADIUS.getPropertyId()));
        }

        // Same border test as the unselected look; only the border, fill and shadow colors differ.
        if (isPropertyConfigured(PropertyId.BORDER_WIDTH.getPropertyId()) && Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId())) > 0) {
            GradientDrawable border = new GradientDrawable();
            border.setCornerRadius(cornerRadius);
            if (isPropertyConfigured(PropertyId.SELECTED_BORDER_COLOR.getPropertyId()))
                border.setColor(Color.parseColor(getPropertyValue(PropertyId.SELECTED_BORDER_COLOR.getPropertyId())));


            GradientDrawable inside = new GradientDrawable();
            inside.setOrientation(GradientDrawable.Orientation.BL_TR);
            inside.setCornerRadius(cornerRadius);
            // With no SELECTED_BG_COLOR, the bordered fill is white; the parts are split and
            // mapped to colors exactly as in onResetButton.
            if (isPropertyConfigured(PropertyId.SELECTED_BG_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.SELECTED_BG_COLOR.getPropertyId()))) {
                String bgColor = getPropertyValue(PropertyId.SELECTED_BG_COLOR.getPropertyId());
                String[] colorList = bgColor.split(",");
                if (colorList.length == 1) {

                    inside.setColor(Color.parseColor(bgColor));

                } else if (colorList.length == 2) {
                    int firstColor = Color.parseColor(colorList[0]);
                    int secondColor = Color.parseColor(colorList[1]);

                    inside.setColors(new int[]{firstColor, secondColor});
                } else if (colorList.length == 3) {
                    int firstColor = Color.parseColor(colorList[0]);
                    int secondColor = Color.parseColor(colorList[1]);
                    int thirdColor = Color.parseColor(colorList[2]);

                    inside.setColors(new int[]{firstColor, firstColor, firstColor, secondColor, thirdColor});
                }
            } else {
                inside.setColor(Color.parseColor("#FFFFFF"));
            }
            int borderThickness = Integer.parseInt(getPropertyValue(PropertyId.BORDER_WIDTH.getPropertyId()));

            if (isPropertyConfigured(PropertyId.IS_SHADOW_VISIBLE.getPropertyId()) && "1".equals(getPropertyValue(PropertyId.IS_SHADOW_VISIBLE.getPropertyId()))) {
                GradientDrawable shadow;
                int[] colors = new int[2]; // Only using two colors
                // Without SELECTED_SHADOW_COLOR, both gradient stops stay transparent and the
                // shadow band draws nothing.
                if (isPropertyConfigured(PropertyId.SELECTED_SHADOW_COLOR.getPropertyId()))
                    colors[0] = Color.parseColor(getPropertyValue(PropertyId.SELECTED_SHADOW_COLOR.getPropertyId()));
                shadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
                shadow.setCornerRadius(cornerRadius);
                shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                // make an array of your shapes
                Drawable[] layers = {border, shadow, inside};

                // create a layer drawable that uses your array of shapes
                layerDrawable = new LayerDrawable(layers);

                // add bounds to your shapes
                layerDrawable.setLayerInset(0, 0, 0, 0, 0);

                // add bounds to your shapes
                layerDrawable.setLayerInset(1, borderThickness, borderThickness, borderThickness, borderThickness);

                // add bounds to your shapes
                layerDrawable.setLayerInset(2, borderThickness + 7, borderThickness + 0, borderThickness + 7, borderThickness + 7);

            } else {
                // make an array of your shapes
                Drawable[] layers = {border, inside};

                // create a layer drawable that uses your array of shapes
                layerDrawable = new LayerDrawable(layers);

                // add bounds to your shapes
                layerDrawable.setLayerInset(0, 0, 0, 0, 0);

                // add bounds to your shapes
                layerDrawable.setLayerInset(1, borderThickness, borderThickness, borderThickness, borderThickness);
            }
        } else {
            // Borderless selected look; without SELECTED_BG_COLOR, the fill stays transparent.
            GradientDrawable inside = new GradientDrawable();
            inside.setOrientation(GradientDrawable.Orientation.BL_TR);
            inside.setCornerRadius(cornerRadius);
            if (isPropertyConfigured(PropertyId.SELECTED_BG_COLOR.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.SELECTED_BG_COLOR.getPropertyId()))) {
                String bgColor = getPropertyValue(PropertyId.SELECTED_BG_COLOR.getPropertyId());
                String[] colorList = bgColor.split(",");
                if (colorList.length == 1) {

                    inside.setColor(Color.parseColor(bgColor));

                } else if (colorList.length == 2) {
                    int firstColor = Color.parseColor(colorList[0]);
                    int secondColor = Color.parseColor(colorList[1]);

                    inside.setColors(new int[]{firstColor, secondColor});
                } else if (colorList.length == 3) {
                    int firstColor = Color.parseColor(colorList[0]);
                    int secondColor = Color.parseColor(colorList[1]);
                    int thirdColor = Color.parseColor(colorList[2]);

                    inside.setColors(new int[]{firstColor, firstColor, firstColor, secondColor, thirdColor});
                }
            }
            // Here the shadow is drawn as a full-size layer with the fill inset 7px left, right
            // and bottom, giving a 7px band. The container's layout params and elevation are left
            // as onResetButton set them.
            if (isPropertyConfigured(PropertyId.IS_SHADOW_VISIBLE.getPropertyId()) && "1".equals(getPropertyValue(PropertyId.IS_SHADOW_VISIBLE.getPropertyId()))) {
                GradientDrawable shadow;
                int[] colors = new int[2]; // Only using two colors
                if (isPropertyConfigured(PropertyId.SELECTED_SHADOW_COLOR.getPropertyId()))
                    colors[0] = Color.parseColor(getPropertyValue(PropertyId.SELECTED_SHADOW_COLOR.getPropertyId()));
                shadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
                shadow.setCornerRadius(cornerRadius);
                shadow.setGradientType(GradientDrawable.LINEAR_GRADIENT);

                // make an array of your shapes
                Drawable[] layers = {shadow, inside};

                // create a layer drawable that uses your array of shapes
                layerDrawable = new LayerDrawable(layers);

                // add bounds to your shapes
                layerDrawable.setLayerInset(0, 0, 0, 0, 0);

                // add bounds to your shapes
                layerDrawable.setLayerInset(1, 7, 0, 7, 7);

            } else {
                // make an array of your shapes
                Drawable[] layers = {inside};

                // create a layer drawable that uses your array of shapes
                layerDrawable = new LayerDrawable(layers);

                // add bounds to your shapes
                layerDrawable.setLayerInset(0, 0, 0, 0, 0);
            }
        }
        // No pending-click dispatch follows, so a click marked pending waits for the next
        // onResetButton.
        rlLayoutConatiner.setBackground(layerDrawable);

    }

    /**
     * Inflates button_selector_widget and keeps the views the later styling needs. btnType is
     * fixed here, and applyProperties depends on it.
     */
    @Override
    protected View getView() {
        View view = getLayoutInflater().inflate(R.layout.button_selector_widget, null);
        rlLayoutConatiner = view.findViewById(R.id.rlLayoutConatiner);
        // Without IMG_POSITION, none of the content views are looked up and btnType stays null.
        // applyProperties then skips the text setup and only sets an image when imageView exists.
        if (isPropertyConfigured(PropertyId.IMG_POSITION.getPropertyId())) {
            llContentContainer = view.findViewById(R.id.llMenuView);

            btnText = llContentContainer.findViewById(R.id.txtMenuName);
            imageView = llContentContainer.findViewById(R.id.imgMenuIcon);
            btnSubTitle = llContentContainer.findViewById(R.id.txtSubTitle);
            llContentContainer.setVisibility(View.VISIBLE);

            btnText.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.VISIBLE);

            btnType = BOTH;

            // Center is matched ignoring case here, while applyProperties compares positions
            // case-sensitively. So "Center" makes the button image-only here but matches no
            // position branch later.
            if (CENTER.equalsIgnoreCase(getPropertyValue(PropertyId.IMG_POSITION.getPropertyId()))) {
                btnType = IMAGE;

                btnText.setVisibility(View.GONE);
                // The image-only layout lets the icon wrap its content and fixes the content
                // container height to heightAdjustment("70").
                imageView.getLayoutParams().height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                imageView.getLayoutParams().width = RelativeLayout.LayoutParams.WRAP_CONTENT;
                llContentContainer.getLayoutParams().height = heightAdjustment("70");
                imageView.invalidate();
                llContentContainer.invalidate();
            }
        }

        // Tags join the prefix, vcId and widgetId with no separator; for example, vcId 12 and
        // widgetId 3 give "Label:123".
        if (btnText != null)
            btnText.setTag("Label:" + this.vcId + this.widgetId);
        if (imageView != null)
            imageView.setTag("Image:" + this.vcId + this.widgetId);
        rlLayoutConatiner.setTag("Button:" + this.vcId + this.widgetId);

        // The widget itself carries the same tag as the container.
        setTag("Button:" + this.vcId + this.widgetId);

        // The container, not the inflated root, is handed back as the widget's view.
        return rlLayoutConatiner;
    }


    /**
     * Applies content and text styling after getView. The text-and-image path draws the unselected
     * background and positions label and image. Other cases only set the image. The subtitle is
     * configured in every case where it was found.
     */
    @Override
    protected void applyProperties() {
        // Base properties are applied first, so the values set below take precedence.
        super.applyProperties();
        String imgPosition;

        // BOTH path. Only this branch paints a background during applyProperties; image-only and
        // null types get one when setSelected is called.
        if (!BaseMethods.isNullOrEmptyString(btnType) && !btnType.equalsIgnoreCase(IMAGE)) {

            // If clickPending is already true at this point, this call also fires touchListener.
            onResetButton();

            // TOP is the default, though btnType is only set when IMG_POSITION is configured.
            if (isPropertyConfigured(PropertyId.IMG_POSITION.getPropertyId()))
                imgPosition = getPropertyValue(PropertyId.IMG_POSITION.getPropertyId());
            else
                imgPosition = TOP;

            if (isPropertyConfigured(PropertyId.LBL_ALIGNMENT.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_ALIGNMENT.getPropertyId()))) {
                if (isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMAGE_TXT_SPACING.getPropertyId()))) {
                    // This local value hides the margin field. The spacing becomes padding on the
                    // text side facing the image: with IMG_POSITION "left" and spacing "10",
                    // btnText gets heightAdjustment("10") as left padding. Center clears the
                    // padding, and an unknown position leaves it unchanged.
                    int margin = heightAdjustment(getPropertyValue(PropertyId.IMAGE_TXT_SPACING.getPropertyId()));

                    if (imgPosition.equals(LEFT) && isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId())) {
                        btnText.setPadding(margin, 0, 0, 0);

                    } else if (imgPosition.equals(RIGHT) && isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId())) {
                        btnText.setPadding(0, 0, margin, 0);

                    } else if (imgPosition.equals(TOP) && isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId())) {
                        btnText.setPadding(0, margin, 0, 0);

                    } else if (imgPosition.equals(BOTTOM) && isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId())) {
                        btnText.setPadding(0, 0, 0, margin);

                    } else if (imgPosition.equals(CENTER) && isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId())) {
                        btnText.setPadding(0, 0, 0, 0);
                    }
                }

                // Gravity is applied only when LBL_ALIGNMENT is set; the spacing above needs
                // LBL_ALIGNMENT too.
                btnText.setGravity(TextGravity.getEnum(getPropertyValue(PropertyId.LBL_ALIGNMENT.getPropertyId())));
            }

            // BTN_MSG_ID is shown as given; no message lookup is done here.
            if (isPropertyConfigured(PropertyId.BTN_MSG_ID.getPropertyId())) {
                btnText.setText(getPropertyValue(PropertyId.BTN_MSG_ID.getPropertyId()));
            }

            // textSizeAdjustment receives the property id rather than its value.
            if (!BaseMethods.isNullOrEmptyString(btnType) && !btnType.equalsIgnoreCase(IMAGE) && isPropertyConfigured(PropertyId.FONT_SIZE.getPropertyId()))
                btnText.setTextSize(textSizeAdjustment(PropertyId.FONT_SIZE.getPropertyId()));

            if (isPropertyConfigured(PropertyId.FONT_NAME.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.FONT_NAME.getPropertyId()))) {
                btnText.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.FONT_NAME.getPropertyId())));
            }

            // Loads the main image with the same position-to-bounds table as the selected image.
            // An empty name is skipped here but not in the image-only branch below.
            if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMG_NAME.getPropertyId()))) {
                String imageName = getPropertyValue(PropertyId.IMG_NAME.getPropertyId());
                int resId = getResources().getIdentifier(imageName, "drawable", context.getPackageName());
                Drawable drawable = getContext().getResources().getDrawable(resId);

                if (isPropertyConfigured(PropertyId.IMG_POSITION.getPropertyId())) {
                    String position = getPropertyValue(PropertyId.IMG_POSITION.getPropertyId());

                    if (position.equals(LEFT)) {
                        //left, top, right, and bottom
                        drawable.setBounds(40, 40, 0, 0);
                    } else if (position.equals(RIGHT)) {
                        drawable.setBounds(0, 40, 40, 0);

                    } else if (position.equals(TOP)) {
                        drawable.setBounds(0, 40, 0, 0);

                    } else if (position.equals(BOTTOM)) {
                        drawable.setBounds(0, 0, 0, 40);

                    } else if (position.equals(CENTER)) {
                        drawable.setBounds(0, 0, 0, 0);
                    }

                } else {
                    drawable.setBounds(40, 40, 0, 0);

                }

                imageView.setImageDrawable(drawable);
                // Repeats the padding and gravity steps above with the same values, so the result
                // is unchanged.
                if (isPropertyConfigured(PropertyId.LBL_ALIGNMENT.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_ALIGNMENT.getPropertyId()))) {
                    if (isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IMAGE_TXT_SPACING.getPropertyId()))) {
                        int margin = heightAdjustment(getPropertyValue(PropertyId.IMAGE_TXT_SPACING.getPropertyId()));

                        if (imgPosition.equals(LEFT) && isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId())) {
                            btnText.setPadding(margin, 0, 0, 0);

                        } else if (imgPosition.equals(RIGHT) && isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId())) {
                            btnText.setPadding(0, 0, margin, 0);

                        } else if (imgPosition.equals(TOP) && isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId())) {
                            btnText.setPadding(0, margin, 0, 0);

                        } else if (imgPosition.equals(BOTTOM) && isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId())) {
                            btnText.setPadding(0, 0, 0, margin);

                        } else if (imgPosition.equals(CENTER) && isPropertyConfigured(PropertyId.IMAGE_TXT_SPACING.getPropertyId())) {
                            btnText.setPadding(0, 0, 0, 0);
                        }
                    }

                    btnText.setGravity(TextGravity.getEnum(getPropertyValue(PropertyId.LBL_ALIGNMENT.getPropertyId())));
                }
            }
        } else if (isPropertyConfigured(PropertyId.IMG_NAME.getPropertyId())) {
            String imageName = getPropertyValue(PropertyId.IMG_NAME.getPropertyId());
            int resId = getResources().getIdentifier(imageName, "drawable", context.getPackageName());
            Drawable drawable = getContext().getResources().getDrawable(resId);

            if (isPropertyConfigured(PropertyId.IMG_POSITION.getPropertyId())) {
                String position = getPropertyValue(PropertyId.IMG_POSITION.getPropertyId());

                if (position.equals(LEFT)) {
                    //left, top, right, and bottom
                    drawable.setBounds(40, 40, 0, 0);
                } else if (position.equals(RIGHT)) {
                    drawable.setBounds(0, 40, 40, 0);

                } else if (position.equals(TOP)) {
                    drawable.setBounds(0, 40, 0, 0);

                } else if (position.equals(BOTTOM)) {
                    drawable.setBounds(0, 0, 0, 40);

                } else if (position.equals(CENTER)) {
                    drawable.setBounds(0, 0, 0, 0);
                }

            } else {
                drawable.setBounds(40, 40, 0, 0);

            }
            if (imageView != null) {
                imageView.setImageDrawable(drawable);
            }
        }

        // create label
        if (btnSubTitle != null) {
            // The subtitle is shown only for the exact value "1"; any other value hides it.
            if (isPropertyConfigured(PropertyId.IS_SUBTITLE_VISIBLE.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.IS_SUBTITLE_VISIBLE.getPropertyId())) && "1".equals(getPropertyValue(PropertyId.IS_SUBTITLE_VISIBLE.getPropertyId()))) {
                btnSubTitle.setVisibility(View.VISIBLE);
                //label font size
                if (isPropertyConfigured(PropertyId.LBL_FONT_SIZE.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_FONT_SIZE.getPropertyId()))) {
                    btnSubTitle.setTextSize(textSizeAdjustment(PropertyId.LBL_FONT_SIZE.getPropertyId()));
                }
                //Label Font Name
                if (isPropertyConfigured(PropertyId.LBL_FONT.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_FONT.getPropertyId()))) {
                    btnSubTitle.setTypeface(BaseMethods.getTypeface(context, getPropertyValue(PropertyId.LBL_FONT.getPropertyId())));
                }
                //Label Text Alignment
                if (isPropertyConfigured(PropertyId.LBL_TEXT_ALIGNMENT.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_TEXT_ALIGNMENT.getPropertyId()))) {
                    btnSubTitle.setGravity(TextGravity.getEnum(getPropertyValue(PropertyId.LBL_TEXT_ALIGNMENT.getPropertyId())));
                }
                // Label margin
                if (isPropertyConfigured(PropertyId.LBL_WIDGET_MARGIN.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_WIDGET_MARGIN.getPropertyId()))) {
                    // Expects four comma-separated parts: left, top, right, bottom. For "8,4,8,4",
                    // left and right go through widthAdjustment and top and bottom through
                    // heightAdjustment. Any other part count leaves the padding unchanged.
                    String margin = getPropertyValue(PropertyId.LBL_WIDGET_MARGIN.getPropertyId());
                    if (!BaseMethods.isNullOrEmptyString(margin)) {
                        String[] w = margin.split(",");
                        if (w.length == 4) {
                            btnSubTitle.setPadding(widthAdjustment(w[0]), heightAdjustment(w[1]), widthAdjustment(w[2]), heightAdjustment(w[3]));
                        }
                    }
                }

                if (isPropertyConfigured(PropertyId.SOURCE.getPropertyId())) {
                    // Subtitle text comes first from the fragment callback's shared data when it
                    // is non-empty, then from CacheManager widget data when the key exists.
                    // Otherwise the text is left as is.
                    if (this.parentFragment != null && this.parentFragment.baseModuleCallBack != null && !BaseMethods.isNullOrEmptyString(this.parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.SOURCE.getPropertyId())))) {
                        btnSubTitle.setText(this.parentFragment.baseModuleCallBack.getWidgetSharedData(getPropertyValue(PropertyId.SOURCE.getPropertyId())));
                    } else if (CacheManager.getInstance().getWidgetData().containsKey(getPropertyValue(PropertyId.SOURCE.getPropertyId()))) {
                        btnSubTitle.setText(CacheManager.getInstance().getWidgetData().containsKey(getPropertyValue(PropertyId.SOURCE.getPropertyId())) ? CacheManager.getInstance().getWidgetData().get(getPropertyValue(PropertyId.SOURCE.getPropertyId())) : "");
                    }

                }

                // Set after the SOURCE lookup, so LBL_MSG_ID overrides any text found there.
                if (isPropertyConfigured(PropertyId.LBL_MSG_ID.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()))) {
                    btnSubTitle.setText(getPropertyValue(PropertyId.LBL_MSG_ID.getPropertyId()));
                }

                // "-1" keeps the TextView's default line limit; other values must be integers or
                // parseInt throws NumberFormatException.
                if (isPropertyConfigured(PropertyId.MAX_LINES.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.MAX_LINES.getPropertyId())) && !"-1".equals(getPropertyValue(PropertyId.MAX_LINES.getPropertyId()))) {
                    btnSubTitle.setMaxLines(Integer.parseInt(getPropertyValue(PropertyId.MAX_LINES.getPropertyId())));
                }

                if (isPropertyConfigured(PropertyId.LINE_HEIGHT.getPropertyId()) && !BaseMethods.isNullOrEmptyString(getPropertyValue(PropertyId.LINE_HEIGHT.getPropertyId()))) {
                    // The converted height is added between lines with a multiplier of 1, so it
                    // adds to the normal spacing instead of scaling it.
                    btnSubTitle.setLineSpacing(convertPixelsToDp(heightAdjustment(getPropertyValue(PropertyId.LINE_HEIGHT.getPropertyId())), context), 1);
                }

            } else {
                // Hidden when IS_SUBTITLE_VISIBLE is absent, empty or anything other than "1".
                btnSubTitle.setVisibility(View.GONE);
            }
        }

    }

    /**
     * btnSubTitle is only looked up when IMG_POSITION is configured; otherwise this throws
     * NullPointerException, as do the two setters below.
     */
    public void setBtnSubTitle(String text) {
        btnSubTitle.setText(text);
    }

    /**
     * Replaces the icon directly, bypassing the position bounds and color filters used elsewhere;
     * the next setSelected call may swap it again.
     */
    public void setImageIcon(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    /**
     * Text set here can be overwritten by BTN_MSG_ID if applyProperties runs afterwards.
     */
    public void setText(String text) {
        btnText.setText(text);
    }
}
